package com.pelnemex.eventapp.calendarview;

import java.util.Calendar;

/**
 * Formats the day labels of the header row and the hour labels of the time column of a WeekView.
 */
public interface DateTimeInterpreter {
    String interpretDate(Calendar date);

    String interpretTime(int hour, int minutes);
}
