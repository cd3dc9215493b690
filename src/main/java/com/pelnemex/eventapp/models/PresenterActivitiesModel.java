/*
 * Holds the parsed form of a presenter-activities payload: a root "Activities" array of Activities
 * entries and a "Settings" object of type PActSetting, each field tied to its JSON key by Gson's
 * @SerializedName. The nested types are non-static inner classes, so code creating one needs a
 * model instance, e.g. model.new Activities(). The accessors only read and store references.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PresenterActivitiesModel {
    /**
     * Package-private and null until set or parsed; an absent "Activities" key leaves it null, not
     * empty.
     */
    @SerializedName("Activities")
    ArrayList<Activities> ActList = null;
    /**
     * Returns the stored list itself, so callers that sort or filter it in place change this
     * model.
     */
    public ArrayList<Activities> getActList() {
        return ActList;
    }

    public void setActList(ArrayList<Activities> list) {
        this.ActList = list;
    }

    public PActSetting getSett() {
        return sett;
    }

    public void setSett(PActSetting sett) {
        this.sett = sett;
    }

    /**
     * Root "Settings" object; it is declared after its accessors and also starts null.
     */
    @SerializedName("Settings")
    PActSetting sett = null;


    /**
     * One activity row. Every value, including the date and the start and end times, is kept as
     * the raw JSON string, with no parsing and no check that start precedes end.
     */
    public class Activities {
        @SerializedName("EndDateTimeUTC")
        String EndDateTimeUTC = null;
        @SerializedName("StartDateTimeUTC")
        String StartDateTimeUTC = null;
        @SerializedName("EAC_ActivityName")
        String EAC_ActivityName = null;
        @SerializedName("EAC_Image")
        String EAC_Image = null;
        @SerializedName("EAC_Date")
        String EAC_Date = null;
        @SerializedName("EAC_EndTime")
        String EAC_EndTime = null;
        @SerializedName("EAC_EventActivityKEY")
        String EAC_EventActivityKEY = null;
        @SerializedName("EAC_StartTime")
        String EAC_StartTime = null;
        @SerializedName("ELR_Name")
        String ELR_Name = null;

        public String getEndDateTimeUTC() {
            return EndDateTimeUTC;
        }

        public void setEndDateTimeUTC(String value) {
            this.EndDateTimeUTC = value;
        }

        public String getStartDateTimeUTC() {
            return StartDateTimeUTC;
        }

        public void setStartDateTimeUTC(String value) {
            this.StartDateTimeUTC = value;
        }

        public String getEAC_Image() {
            return EAC_Image;
        }

        public void setEAC_Image(String value) {
            this.EAC_Image = value;
        }

        public String getEAC_ActivityName() {
            return EAC_ActivityName;
        }

        public void setEAC_ActivityName(String value) {
            this.EAC_ActivityName = value;
        }

        public String getEAC_Date() {
            return EAC_Date;
        }

        public void setEAC_Date(String value) {
            this.EAC_Date = value;
        }

        public String getEAC_EndTime() {
            return EAC_EndTime;
        }

        public void setEAC_EndTime(String value) {
            this.EAC_EndTime = value;
        }

        public String getEAC_EventActivityKEY() {
            return EAC_EventActivityKEY;
        }

        public void setEAC_EventActivityKEY(String value) {
            this.EAC_EventActivityKEY = value;
        }

        public String getEAC_StartTime() {
            return EAC_StartTime;
        }

        public void setEAC_StartTime(String value) {
            this.EAC_StartTime = value;
        }

        public String getELR_Name() {
            return ELR_Name;
        }

        public void setELR_Name(String value) {
            this.ELR_Name = value;
        }

    }

    /**
     * Holds one location label string from the root settings; it is null when the JSON omits that
     * key.
     */
    public class PActSetting {
        @SerializedName("SAC_LocationLabel")
        String SAC_LocationLabel = null;

        public String getSAC_LocationLabel() {
            return SAC_LocationLabel;
        }

        public void setSAC_LocationLabel(String value) {
            this.SAC_LocationLabel = value;
        }

    }

}
