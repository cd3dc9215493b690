/*
 * Wraps a list of schedule entries that Gson reads from the Schedules array of a JSON object. Each
 * entry keeps its date, times, slot count and status as strings. Its dateSecond value is not part
 * of the JSON and is stored only through its setter.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExhibitorSchedule
{
    @SerializedName("Schedules")
    ArrayList<Schedule> schedules=new ArrayList<>();

    /**
     * Returns the list itself, so adding or removing entries through it changes this object.
     */
    public ArrayList<Schedule> getSchedules()
    {
        return schedules;
    }

    public void setSchedules(ArrayList<Schedule> schedules)
    {
        this.schedules=schedules;
    }

    /**
     * This is a non-static inner class, so a Schedule built outside Gson is made with outer.new
     * Schedule(), which ties it to an ExhibitorSchedule instance.
     */
    public class Schedule
    {
        @SerializedName("Date")
        String Date=null;

        @SerializedName("EndTime")
        String EndTime=null;

        @SerializedName("ExhibitorAppointmentHeaderKey")
        String ExhibitorAppointmentHeaderKey=null;

        @SerializedName("FormattedDate")
        String FormattedDate=null;

        /**
         * The slot count is held as text, so callers needing a number must parse it and handle
         * null.
         */
        @SerializedName("NoOfSlots")
        String NoOfSlots=null;

        @SerializedName("StartTime")
        String StartTime=null;

        @SerializedName("Status")
        String Status=null;

        /**
         * The empty constructor leaves every string field at its null initial value and dateSecond
         * at 0.
         */
        public Schedule()
        {

        }

        /**
         * Marked transient, so Gson neither reads it from nor writes it to JSON. It is 0 until
         * setDateSecond is called, and only that setter assigns it in the code here.
         */
        transient long dateSecond;

        public String getDate()
        {
            return Date;
        }

        public void setDate(String Date)
        {
            this.Date=Date;
        }

        public String getEndTime()
        {
            return EndTime;
        }

        public void setEndTime(String EndTime)
        {
            this.EndTime=EndTime;
        }

        public String getExhibitorAppointmentHeaderKey()
        {
            return ExhibitorAppointmentHeaderKey;
        }

        public void setExhibitorAppointmentHeaderKey(String ExhibitorAppointmentHeaderKey)
        {
            this.ExhibitorAppointmentHeaderKey=ExhibitorAppointmentHeaderKey;
        }

        public String getFormattedDate()
        {
            return FormattedDate;
        }

        public void setFormattedDate(String FormattedDate)
        {
            this.FormattedDate=FormattedDate;
        }

        public String getNoOfSlots()
        {
            return NoOfSlots;
        }

        public void setNoOfSlots(String NoOfSlots)
        {
            this.NoOfSlots=NoOfSlots;
        }

        public String getStartTime()
        {
            return StartTime;
        }

        public void setStartTime(String StartTime)
        {
            this.StartTime=StartTime;
        }

        public String getStatus()
        {
            return Status;
        }

        public void setStatus(String Status)
        {
            this.Status=Status;
        }

        public long getDateSecond()
        {
            return dateSecond;
        }

        public void setDateSecond(long dateSecond)
        {
            this.dateSecond=dateSecond;
        }

    }
}
