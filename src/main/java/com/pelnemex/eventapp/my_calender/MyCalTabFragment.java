package com.pelnemex.eventapp.my_calender;

import com.pelnemex.eventapp.eventpediabetaModule.CalendarTabActivity;

/**
 * The "MyCalender" menu screen: the user's favourited sessions, agenda items and custom schedules
 * in one tab per event day, with custom-schedule, sync and PDF export buttons. It is the same
 * calendar screen that a "my schedule" notification opens (CalendarTabActivity, argument
 * "MenuName"), named in the package the menu opens it from.
 */
public class MyCalTabFragment extends CalendarTabActivity {
}
