/*
 * Holds one event's details as Gson fills them from JSON. Every field, including those of the two
 * nested classes, is bound to a JSON key by @SerializedName, so the annotation string decides
 * which key feeds which field, not the Java name. Scalar values are kept as plain strings, dates
 * and time zone included. The nested EventPlanner and EventInfoSetting objects, the two ArrayLists
 * and the agenda object hold the structured parts. The accessors only read and write fields, with
 * no checks or conversions, so parsing dates, flags or time zones is left to whoever reads them.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Instances come from Gson or from the implicit no-argument constructor. Nothing here validates a
 * value, so every object-typed getter may return null.
 */
public class EventInfo {

    /**
     * The string fields from here to CEV_DetailInfo start as null, which is also what an absent
     * key leaves behind. A null therefore means the JSON either omitted the value or sent null.
     */
    @SerializedName("CEV_ClientKEY")
    String CEV_ClientKEY = null;
    @SerializedName("CEV_MemberFuseURL")
    String CEV_MemberFuseURL = null;
    @SerializedName("CEV_StartDate")
    String CEV_StartDate = null;
    @SerializedName("CEV_URL")
    String CEV_URL = null;
    @SerializedName("CEV_LongName")
    String CEV_LongName = null;
    @SerializedName("ELO_City")
    String ELO_City = null;
    @SerializedName("ELO_State")
    String ELO_State = null;
    @SerializedName("ELO_Country")
    String ELO_Country = null;
    /**
     * The JSON key spells date with a lowercase d. Gson matches key names exactly, so a payload
     * that sends CEV_EndDate would leave this field null.
     */
    @SerializedName("CEV_Enddate")
    String CEV_Enddate = null;
    @SerializedName("ELO_Name")
    String ELO_Name = null;
    @SerializedName("TimeZone")
    String TimeZone = null;
    @SerializedName("QuestionAccessCode")
    String QuestionAccessCode = null;
    @SerializedName("CEV_Logo")
    String CEV_Logo = null;
    @SerializedName("CEV_Image")
    String CEV_Image = null;
    @SerializedName("CEV_Description")
    String CEV_Description = null;
    @SerializedName("CEV_DetailInfo")
    String CEV_DetailInfo = null;

    /**
     * Unlike the fields around it, this one has no explicit initializer. As an instance field it
     * still starts as null, so a missing key behaves the same way.
     */
    @SerializedName("StartDateTimeUTC")
    String StartDateTimeUTC;

    @SerializedName("EndDateTimeUTC")
    String EndDateTimeUTC;

    @SerializedName("CEV_Notes")
    String CEV_Notes = null;
    @SerializedName("CEV_Summary")
    String CEV_Summary = null;
    @SerializedName("ELO_AddressLine1")
    String ELO_AddressLine1 = null;
    @SerializedName("ELO_AddressLine2")
    String ELO_AddressLine2 = null;
    @SerializedName("ELO_AddressLine3")
    String ELO_AddressLine3 = null;
    @SerializedName("ELO_PostalCode")
    String ELO_PostalCode = null;
    /**
     * The Java field is named ELO_Phone but the JSON key is CEV_Phone. Renaming the field does not
     * change which key is read; only the annotation does.
     */
    @SerializedName("CEV_Phone")
    String ELO_Phone = null;

    /**
     * Likewise, ELO_Email is filled from the key CEV_Email, not from a key named after the field.
     */
    @SerializedName("CEV_Email")
    String ELO_Email = null;
    @SerializedName("DateInfo")
    String DateInfo = null;


    /**
     * Agenda data arrives as one nested object, not a list. Gson builds an EventAgendaListModels
     * from the EventAgendaList value, or leaves null when the key is absent.
     */
    @SerializedName("EventAgendaList")
    private EventAgendaListModels AgendaListObject = null;

    /**
     * The field has the same name as the inner class EventPlanner. Where an expression could mean
     * either, Java picks the variable, so EventPlanner.something inside EventInfo refers to this
     * instance's field. The type is only meant where a type is expected, as in this declaration.
     */
    @SerializedName("EventPlanner")
    private EventPlanner EventPlanner;

    /**
     * Both lists stay null, not empty, when their keys are missing, so code that iterates them
     * needs a null check first.
     */
    @SerializedName("EventDocumentList")
    private ArrayList<EventDocumentList> DocList;
    @SerializedName("EventAdditionalInfoList")
    private ArrayList<EventAdditionalInfoList> AdditionalInfoList;
    @SerializedName("Settings")
    private EventInfoSetting Settings;

    public String getCEV_Enddate() {
        return CEV_Enddate;
    }

    public void setCEV_Enddate(String CEV_Enddate) {
        this.CEV_Enddate = CEV_Enddate;
    }

    /**
     * Returns the raw text from the JSON; no UTC parsing or validation happens here.
     */
    public String getStartDateTimeUTC() {
        return StartDateTimeUTC;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which is why the
     * assignment reaches the field without this. Renaming the parameter to match the field exactly
     * would turn the line into a self-assignment and leave the field unchanged.
     */
    public void setStartDateTimeUTC(String startDateTimeUTC) {
        StartDateTimeUTC = startDateTimeUTC;
    }

    public String getEndDateTimeUTC() {
        return EndDateTimeUTC;
    }

    /**
     * Same case rule as setStartDateTimeUTC: the lowercase parameter is what lets the bare field
     * name on the left hit the field.
     */
    public void setEndDateTimeUTC(String endDateTimeUTC) {
        EndDateTimeUTC = endDateTimeUTC;
    }

    public String getQuestionAccessCode() {
        return QuestionAccessCode;
    }

    public void setQuestionAccessCode(String QuestionAccessCode) {
        this.QuestionAccessCode = QuestionAccessCode;
    }

    /**
     * Null when the JSON had no Settings object, so callers must check before reading any setting
     * through it.
     */
    public EventInfoSetting getSettings() {
        return Settings;
    }

    /**
     * Relies on the same parameter-case difference to assign the field without this.
     */
    public void setSettings(EventInfoSetting settings) {
        Settings = settings;
    }

    /**
     * By the obscuring rule noted on the field, this returns the field, not the type. The result
     * is null when the JSON carried no EventPlanner object.
     */
    public EventPlanner getEventPlanner() {
        return EventPlanner;
    }

    public void setEventPlanner(EventPlanner eventPlanner) {
        EventPlanner = eventPlanner;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it are visible
     * through this object.
     */
    public ArrayList<EventDocumentList> getDocList() {
        return DocList;
    }

    public void setDocList(ArrayList<EventDocumentList> docList) {
        DocList = docList;
    }

    /**
     * Like getDocList, this hands out the live list, which may be null.
     */
    public ArrayList<EventAdditionalInfoList> getAdditionalInfoList() {
        return AdditionalInfoList;
    }

    public void setAdditionalInfoList(ArrayList<EventAdditionalInfoList> additionalInfoList) {
        AdditionalInfoList = additionalInfoList;
    }

    /**
     * Returns the single agenda object Gson built, or null when EventAgendaList was absent.
     */
    public EventAgendaListModels getAgendaListObject() {
        return AgendaListObject;
    }

    public void setAgendaListObject(EventAgendaListModels AgendaListObject) {
        this.AgendaListObject = AgendaListObject;
    }

    public String getCEV_Image() {
        return CEV_Image;
    }

    public void setCEV_Image(String CEV_Image) {
        this.CEV_Image = CEV_Image;
    }

    public String getCEV_LongName() {
        return CEV_LongName;
    }

    public void setCEV_LongName(String CEV_LongName) {
        this.CEV_LongName = CEV_LongName;
    }

    public String getDateInfo() {
        return DateInfo;
    }

    public void setDateInfo(String DateInfo) {
        this.DateInfo = DateInfo;
    }

    public String getELO_City() {
        return ELO_City;
    }

    public void setELO_City(String ELO_City) {
        this.ELO_City = ELO_City;
    }

    public String getELO_Country() {
        return ELO_Country;
    }

    public void setELO_Country(String ELO_Country) {
        this.ELO_Country = ELO_Country;
    }

    public String getELO_State() {
        return ELO_State;
    }

    public void setELO_State(String ELO_State) {
        this.ELO_State = ELO_State;
    }

    public String getCEV_Description() {
        return CEV_Description;
    }

    public void setCEV_Description(String CEV_Description) {
        this.CEV_Description = CEV_Description;
    }

    public String getCEV_DetailInfo() {
        return CEV_DetailInfo;
    }

    public void setCEV_DetailInfo(String CEV_DetailInfo) {
        this.CEV_DetailInfo = CEV_DetailInfo;
    }

    public String getCEV_Notes() {
        return CEV_Notes;
    }

    public void setCEV_Notes(String CEV_Notes) {
        this.CEV_Notes = CEV_Notes;
    }

    public String getCEV_Summary() {
        return CEV_Summary;
    }

    public void setCEV_Summary(String CEV_Summary) {
        this.CEV_Summary = CEV_Summary;
    }

    public String getCEV_URL() {
        return CEV_URL;
    }

    public void setCEV_URL(String CEV_URL) {
        this.CEV_URL = CEV_URL;
    }

    public String getELO_AddressLine1() {
        return ELO_AddressLine1;
    }

    public void setELO_AddressLine1(String ELO_AddressLine1) {
        this.ELO_AddressLine1 = ELO_AddressLine1;
    }

    public String getELO_AddressLine2() {
        return ELO_AddressLine2;
    }

    public void setELO_AddressLine2(String ELO_AddressLine2) {
        this.ELO_AddressLine2 = ELO_AddressLine2;
    }

    public String getELO_AddressLine3() {
        return ELO_AddressLine3;
    }

    public void setELO_AddressLine3(String ELO_AddressLine3) {
        this.ELO_AddressLine3 = ELO_AddressLine3;
    }

    public String getELO_Email() {
        return ELO_Email;
    }

    public void setELO_Email(String ELO_Email) {
        this.ELO_Email = ELO_Email;
    }

    public String getELO_Name() {
        return ELO_Name;
    }

    public void setELO_Name(String ELO_Name) {
        this.ELO_Name = ELO_Name;
    }

    public String getELO_Phone() {
        return ELO_Phone;
    }

    public void setELO_Phone(String ELO_Phone) {
        this.ELO_Phone = ELO_Phone;
    }

    public String getELO_PostalCode() {
        return ELO_PostalCode;
    }

    public void setELO_PostalCode(String ELO_PostalCode) {
        this.ELO_PostalCode = ELO_PostalCode;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String TimeZone) {
        this.TimeZone = TimeZone;
    }

    public String getCEV_MemberFuseURL() {
        return CEV_MemberFuseURL;
    }

    public void setCEV_MemberFuseURL(String CEV_MemberFuseURL) {
        this.CEV_MemberFuseURL = CEV_MemberFuseURL;
    }

    public String getCEV_StartDate() {
        return CEV_StartDate;
    }

    public void setCEV_StartDate(String CEV_StartDate) {
        this.CEV_StartDate = CEV_StartDate;
    }

    public String getCEV_ClientKEY() {
        return CEV_ClientKEY;
    }

    public void setCEV_ClientKEY(String CEV_ClientKEY) {
        this.CEV_ClientKEY = CEV_ClientKEY;
    }

    public String getCEV_Logo() {
        return CEV_Logo;
    }

    public void setCEV_Logo(String CEV_Logo) {
        this.CEV_Logo = CEV_Logo;
    }

    /**
     * This field is declared after the accessors, but field order has no effect on Gson. A missing
     * key leaves it false.
     */
    @SerializedName("DisplayDeviceLocalTime")
    boolean DisplayDeviceLocalTime = false;

    /**
     * As a non-static inner class, each EventPlanner belongs to an enclosing EventInfo, so code
     * that builds one by hand must write info.new EventPlanner(). Its three string fields come
     * from the EventPlanner JSON object and default to null.
     */
    public class EventPlanner {
        @SerializedName("EPL_Name")
        String EPL_Name = null;

        @SerializedName("EPL_ContactName")
        String EPL_ContactName = null;

        @SerializedName("EPL_Email")
        String EPL_Email = null;

        public String getEPL_ContactName() {
            return EPL_ContactName;
        }

        public void setEPL_ContactName(String EPL_ContactName) {
            this.EPL_ContactName = EPL_ContactName;
        }

        public String getEPL_Email() {
            return EPL_Email;
        }

        public void setEPL_Email(String EPL_Email) {
            this.EPL_Email = EPL_Email;
        }

        public String getEPL_Name() {
            return EPL_Name;
        }

        public void setEPL_Name(String EPL_Name) {
            this.EPL_Name = EPL_Name;
        }

    }

    /**
     * This settings object is read from the Settings key and is also a non-static inner class, so
     * it needs an enclosing EventInfo when built by hand. Its fields mix types: some flags are
     * booleans, CurtainButtonStatus and SEV_TrackActivities are ints, and the remaining switches
     * and labels are strings.
     */
    public class EventInfoSetting {
        @SerializedName("SEV_DisplayLocation")
        boolean SEV_DisplayLocation = false;

        /**
         * Unlike SEV_DisplayLocation, this and the other SEV_Display switches declared as String
         * hold whatever text the JSON carries. Callers compare that text rather than testing a
         * boolean, and get null when the key is absent.
         */
        @SerializedName("SEV_DisplayDrivingDirection")
        String SEV_DisplayDrivingDirection = null;

        @SerializedName("SEV_DisplayProfileImage")
        String SEV_DisplayProfileImage = null;

        @SerializedName("SEV_DisplayProfileDefaultImage")
        String SEV_DisplayProfileDefaultImage = null;

        @SerializedName("SEV_DrivingDirectionLabel")
        String SEV_DrivingDirectionLabel = null;

        @SerializedName("SEV_PlannerLabel")
        String SEV_PlannerLabel = null;

        @SerializedName("SEV_DocumentLabel")
        String SEV_DocumentLabel = null;

        @SerializedName("SEV_AdditionalInfoLabel")
        String SEV_AdditionalInfoLabel = null;

        @SerializedName("SEV_DescriptionLabel")
        String SEV_DescriptionLabel = null;

        @SerializedName("SEV_DetailInfoLabel")
        String SEV_DetailInfoLabel = null;

        @SerializedName("SEV_DisplayAdditionalInfo")
        String SEV_DisplayAdditionalInfo = null;

        @SerializedName("SEV_DisplayDocument")
        String SEV_DisplayDocument = null;

        @SerializedName("SEV_NotesLabel")
        String SEV_NotesLabel = null;

        @SerializedName("SEV_SummaryLabel")
        String SEV_SummaryLabel = null;

        @SerializedName("SEV_DisplayPlanner")
        String SEV_DisplayPlanner = null;

        /**
         * The boolean settings default to false, so an absent key and an explicit false read the
         * same through their is-getters.
         */
        @SerializedName("DisplayWizard")
        boolean DisplayWizard = false;

        @SerializedName("DisplayEventLevelSponsorSplash")
        boolean DisplayEventLevelSponsorSplash = false;

        @SerializedName("SEV_ProfilePageHeading")
        String SEV_ProfilePageHeading = null;

        @SerializedName("CurtainButtonLabel")
        String CurtainButtonLabel = null;

        /**
         * An int that stays 0 when the key is absent, so 0 cannot be told apart from a missing
         * value.
         */
        @SerializedName("CurtainButtonStatus")
        int CurtainButtonStatus = 0;

        @SerializedName("CurtainWelcomeText")
        String CurtainWelcomeText = null;

        @SerializedName("DisplayCurtain")
        boolean DisplayCurtain = false;

        /**
         * As with CurtainButtonStatus, 0 here means either the JSON sent 0 or it left the key out.
         */
        @SerializedName("SEV_TrackActivities")
        int SEV_TrackActivities = 0;

        @SerializedName("TrackLeaderboardActivities")
        boolean TrackLeaderboardActivities = false;

        public String getSEV_ProfilePageHeading() {
            return SEV_ProfilePageHeading;
        }

        public void setSEV_ProfilePageHeading(String SEV_ProfilePageHeading) {
            this.SEV_ProfilePageHeading = SEV_ProfilePageHeading;
        }

        public boolean isDisplayEventLevelSponsorSplash() {
            return DisplayEventLevelSponsorSplash;
        }


        public void setDisplayEventLevelSponsorSplash(boolean DisplayEventLevelSponsorSplash) {
            this.DisplayEventLevelSponsorSplash = DisplayEventLevelSponsorSplash;
        }

        public boolean isDisplayWizard() {
            return DisplayWizard;
        }

        public void setDisplayWizard(boolean DisplayWizard) {
            this.DisplayWizard = DisplayWizard;
        }

        public String getSEV_AdditionalInfoLabel() {
            return SEV_AdditionalInfoLabel;
        }

        public void setSEV_AdditionalInfoLabel(String SEV_AdditionalInfoLabel) {
            this.SEV_AdditionalInfoLabel = SEV_AdditionalInfoLabel;
        }

        public String getSEV_DescriptionLabel() {
            return SEV_DescriptionLabel;
        }

        public void setSEV_DescriptionLabel(String SEV_DescriptionLabel) {
            this.SEV_DescriptionLabel = SEV_DescriptionLabel;
        }

        public String getSEV_DetailInfoLabel() {
            return SEV_DetailInfoLabel;
        }

        public void setSEV_DetailInfoLabel(String SEV_DetailInfoLabel) {
            this.SEV_DetailInfoLabel = SEV_DetailInfoLabel;
        }

        /**
         * Returns the raw string for this switch, possibly null; no conversion to a flag is done
         * here.
         */
        public String getSEV_DisplayAdditionalInfo() {
            return SEV_DisplayAdditionalInfo;
        }

        public void setSEV_DisplayAdditionalInfo(String SEV_DisplayAdditionalInfo) {
            this.SEV_DisplayAdditionalInfo = SEV_DisplayAdditionalInfo;
        }

        public String getSEV_DisplayDocument() {
            return SEV_DisplayDocument;
        }

        public void setSEV_DisplayDocument(String SEV_DisplayDocument) {
            this.SEV_DisplayDocument = SEV_DisplayDocument;
        }

        public String getSEV_DisplayDrivingDirection() {
            return SEV_DisplayDrivingDirection;
        }

        public void setSEV_DisplayDrivingDirection(String SEV_DisplayDrivingDirection) {
            this.SEV_DisplayDrivingDirection = SEV_DisplayDrivingDirection;
        }

        public String getSEV_DisplayPlanner() {
            return SEV_DisplayPlanner;
        }

        public void setSEV_DisplayPlanner(String SEV_DisplayPlanner) {
            this.SEV_DisplayPlanner = SEV_DisplayPlanner;
        }

        public String getSEV_DisplayProfileDefaultImage() {
            return SEV_DisplayProfileDefaultImage;
        }

        public void setSEV_DisplayProfileDefaultImage(String SEV_DisplayProfileDefaultImage) {
            this.SEV_DisplayProfileDefaultImage = SEV_DisplayProfileDefaultImage;
        }

        public String getSEV_DisplayProfileImage() {
            return SEV_DisplayProfileImage;
        }

        public void setSEV_DisplayProfileImage(String SEV_DisplayProfileImage) {
            this.SEV_DisplayProfileImage = SEV_DisplayProfileImage;
        }

        public String getSEV_DocumentLabel() {
            return SEV_DocumentLabel;
        }

        public void setSEV_DocumentLabel(String SEV_DocumentLabel) {
            this.SEV_DocumentLabel = SEV_DocumentLabel;
        }

        public String getSEV_DrivingDirectionLabel() {
            return SEV_DrivingDirectionLabel;
        }

        public void setSEV_DrivingDirectionLabel(String SEV_DrivingDirectionLabel) {
            this.SEV_DrivingDirectionLabel = SEV_DrivingDirectionLabel;
        }

        public String getSEV_NotesLabel() {
            return SEV_NotesLabel;
        }

        public void setSEV_NotesLabel(String SEV_NotesLabel) {
            this.SEV_NotesLabel = SEV_NotesLabel;
        }

        public String getSEV_PlannerLabel() {
            return SEV_PlannerLabel;
        }

        public void setSEV_PlannerLabel(String SEV_PlannerLabel) {
            this.SEV_PlannerLabel = SEV_PlannerLabel;
        }

        public String getSEV_SummaryLabel() {
            return SEV_SummaryLabel;
        }

        public void setSEV_SummaryLabel(String SEV_SummaryLabel) {
            this.SEV_SummaryLabel = SEV_SummaryLabel;
        }

        /**
         * This is the one display switch held as a boolean; false covers both an absent key and an
         * explicit false.
         */
        public boolean isSEV_DisplayLocation() {
            return SEV_DisplayLocation;
        }

        public void setSEV_DisplayLocation(boolean SEV_DisplayLocation) {
            this.SEV_DisplayLocation = SEV_DisplayLocation;
        }

        public String getCurtainButtonLabel() {
            return CurtainButtonLabel;
        }

        /**
         * Like the outer setters, this assigns without this because the parameter name starts
         * lowercase and the field starts uppercase.
         */
        public void setCurtainButtonLabel(String curtainButtonLabel) {
            CurtainButtonLabel = curtainButtonLabel;
        }

        /**
         * Returns the raw int with no range check; callers decide what each value means.
         */
        public int getCurtainButtonStatus() {
            return CurtainButtonStatus;
        }

        public void setCurtainButtonStatus(int curtainButtonStatus) {
            CurtainButtonStatus = curtainButtonStatus;
        }

        public String getCurtainWelcomeText() {
            return CurtainWelcomeText;
        }

        public void setCurtainWelcomeText(String curtainWelcomeText) {
            CurtainWelcomeText = curtainWelcomeText;
        }

        public boolean isDisplayCurtain() {
            return DisplayCurtain;
        }

        public void setDisplayCurtain(boolean displayCurtain) {
            // Same case rule: the lowercase parameter keeps this from becoming a self-assignment.
            DisplayCurtain = displayCurtain;
        }

        public int getSEV_TrackActivities() {
            return SEV_TrackActivities;
        }

        public void setSEV_TrackActivities(int SEV_TrackActivities) {
            this.SEV_TrackActivities = SEV_TrackActivities;
        }

        public boolean isTrackLeaderboardActivities() {
            return TrackLeaderboardActivities;
        }

        public void setTrackLeaderboardActivities(boolean trackLeaderboardActivities) {
            // Relies on the same lowercase-parameter rule to reach the uppercase field.
            TrackLeaderboardActivities = trackLeaderboardActivities;
        }
    }

    /**
     * These accessors sit after the nested classes but still act on the EventInfo field
     * DisplayDeviceLocalTime, not on anything in EventInfoSetting.
     */
    public boolean isDisplayDeviceLocalTime() {
        return DisplayDeviceLocalTime;
    }

    public void setDisplayDeviceLocalTime(boolean displayDeviceLocalTime) {
        // Same parameter-case rule as the other setters that omit this.
        DisplayDeviceLocalTime = displayDeviceLocalTime;
    }
}
