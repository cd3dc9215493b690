package com.pelnemex.eventapp.calendarview;

import java.util.Calendar;

/**
 * One appointment slot drawn by WeekView from startTime to endTime. The name is what the box
 * shows (the exhibitor schedule passes its free slot count); the other strings are the schedule's
 * own values, handed back when the box is tapped.
 */
public class WeekViewEvent {

    private long mId;
    private String mName;
    private Calendar mStartTime;
    private Calendar mEndTime;
    private int mColor;
    private String date;
    private String exhibitorAppointmentHeaderKey;
    private String formatedStartTime;
    private String formatedEndTime;
    private String longdate;

    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime, String date,
                         String exhibitorAppointmentHeaderKey, String formatedStartTime,
                         String formatedEndTime, String longdate) {
        this.mId = id;
        this.mName = name;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.date = date;
        this.exhibitorAppointmentHeaderKey = exhibitorAppointmentHeaderKey;
        this.formatedStartTime = formatedStartTime;
        this.formatedEndTime = formatedEndTime;
        this.longdate = longdate;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public Calendar getEndTime() {
        return mEndTime;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    public String getDate() {
        return date;
    }

    public String getExhibitorAppointmentHeaderKey() {
        return exhibitorAppointmentHeaderKey;
    }

    public String getFormatedStartTime() {
        return formatedStartTime;
    }

    public String getFormatedEndTime() {
        return formatedEndTime;
    }

    public String getLongdate() {
        return longdate;
    }
}
