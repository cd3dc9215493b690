/*
 * Holds schedule display settings read from JSON with Gson, wrapped under a single "Settings" key.
 * The inner SchedulSetting pairs five boolean display flags (activity, agenda, my schedule,
 * upcoming, track) with a label string for each, plus two key strings. The wrapper's field starts
 * as null, so a caller reading settings must check it before use.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class ScaheduleSettings {

   /**
    * Starts null and stays null when the payload has no "Settings" object, so getSetting can
    * return null.
    */
   @SerializedName("Settings")SchedulSetting setting=null;

    public SchedulSetting getSetting() {
        return setting;
    }

    /**
     * Stores the reference as given; nothing copies or checks it.
     */
    public void setSetting(SchedulSetting setting) {
        this.setting = setting;
    }

    /**
     * A non-static inner class, so making one by hand takes settings.new SchedulSetting(). Flags
     * are primitive booleans and read false when unset. Labels are Strings that can be null, so a
     * caller that shows them needs a fallback text.
     */
    public class SchedulSetting {
        /**
         * ActivityLabel
         */
        @SerializedName("ActivityLabel") String ActivityLabel = null;
        /**
         * AgendaLabel
         */
        @SerializedName("AgendaLabel") String AgendaLabel = null;
        /**
         * ClientEventKey
         */
        @SerializedName("ClientEventKey") String ClientEventKey = null;
        /**
         * DisplayActivity
         */
        @SerializedName("DisplayActivity") boolean DisplayActivity = false;
        /**
         * DisplayAgenda
         */
        @SerializedName("DisplayAgenda") boolean DisplayAgenda = false;
        /**
         * DisplayMySchedule
         */
        @SerializedName("DisplayMySchedule") boolean DisplayMySchedule = false;
        /**
         * DisplayUpcoming
         */
        @SerializedName("DisplayUpcoming") boolean DisplayUpcoming = false;
        /**
         * MyScheduleLabel
         */
        @SerializedName("MyScheduleLabel") String MyScheduleLabel = null;
        /**
         * ScheduleSettingKey
         */
        @SerializedName("ScheduleSettingKey") String ScheduleSettingKey = null;
        /**
         * UpcomingLabel
         */
        @SerializedName("UpcomingLabel") String UpcomingLabel = null;

        /**
         * DisplayTrack
         */
        @SerializedName("DisplayTrack") boolean DisplayTrack = false;

        /**
         * TrackLabel
         */
        @SerializedName("TrackLabel") String TrackLabel = null;

        /**
         * Accessor names follow the field names without the leading capital, with an is prefix for
         * booleans. Gson ignores these methods and reads and writes the annotated fields directly.
         */
        public boolean isDisplayTrack() {
            return DisplayTrack;
        }

        public void setDisplayTrack(boolean displayTrack) {
            DisplayTrack = displayTrack;
        }

        public String getTrackLabel() {
            return TrackLabel;
        }

        public void setTrackLabel(String trackLabel) {
            TrackLabel = trackLabel;
        }

        /**
         * Each getter returns the stored value unchanged; a null label means none was set.
         */
        public String getActivityLabel() {
            return ActivityLabel;
        }
        public void setActivityLabel(String activityLabel) {
            this.ActivityLabel = activityLabel;
        }
        public String getAgendaLabel() {
            return AgendaLabel;
        }
        public void setAgendaLabel(String agendaLabel) {
            this.AgendaLabel = agendaLabel;
        }
        /**
         * ClientEventKey and ScheduleSettingKey are plain strings with no format checks here.
         */
        public String getClientEventKey() {
            return ClientEventKey;
        }
        public void setClientEventKey(String clientEventKey) {
            this.ClientEventKey = clientEventKey;
        }
        /**
         * Display flags are stored independently of their labels, so a flag can be true while its
         * label is null.
         */
        public boolean isDisplayActivity() {
            return DisplayActivity;
        }
        public void setDisplayActivity(boolean displayActivity) {
            this.DisplayActivity = displayActivity;
        }
        public boolean isDisplayAgenda() {
            return DisplayAgenda;
        }
        public void setDisplayAgenda(boolean displayAgenda) {
            this.DisplayAgenda = displayAgenda;
        }
        public boolean isDisplayMySchedule() {
            return DisplayMySchedule;
        }
        public void setDisplayMySchedule(boolean displayMySchedule) {
            this.DisplayMySchedule = displayMySchedule;
        }
        public boolean isDisplayUpcoming() {
            return DisplayUpcoming;
        }
        public void setDisplayUpcoming(boolean displayUpcoming) {
            this.DisplayUpcoming = displayUpcoming;
        }
        public String getMyScheduleLabel() {
            return MyScheduleLabel;
        }
        public void setMyScheduleLabel(String myScheduleLabel) {
            this.MyScheduleLabel = myScheduleLabel;
        }
        public String getScheduleSettingKey() {
            return ScheduleSettingKey;
        }
        public void setScheduleSettingKey(String scheduleSettingKey) {
            this.ScheduleSettingKey = scheduleSettingKey;
        }
        public String getUpcomingLabel() {
            return UpcomingLabel;
        }
        public void setUpcomingLabel(String upcomingLabel) {
            this.UpcomingLabel = upcomingLabel;
        }

    }

}
