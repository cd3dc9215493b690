/*
 * Holds the parsed form of a presentations payload. The root has a "Presentations" array and a
 * "Settings" object, and each presentation carries its own "Presenters" block (a presenter list
 * plus a label setting), a "Rooms" array and a "SurveyMappings" array. Gson's @SerializedName ties
 * every field to its JSON key except three: calenderFlag and PresenterLabel fall back to Gson's
 * field naming policy, and the transient SurveyName is skipped. All nested types are non-static
 * inner classes, so building one in Java code needs an enclosing instance, e.g. model.new
 * Presentations(). The accessors only read and store references; nothing here parses, checks or
 * copies a value.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root object for one presentations response. Both fields start null and stay null when the
 * matching key is absent from the JSON, so callers must null-check the list and the settings
 * before use.
 */
public class PresentationsModel {

    /**
     * Maps the top-level "Presentations" array. The field is package-private, so classes in this
     * package can reach it directly as well as through the accessors.
     */
    @SerializedName("Presentations")
    ArrayList<Presentations> presentationsArrayList = null;

    /**
     * Returns the list-level settings found under the root "Settings" key, not the
     * per-presentation presenter settings held inside Presenters.
     */
    public Settings getSettingObj() {
        return settingObj;
    }

    /**
     * Replaces the root settings reference; null is accepted and makes getSettingObj() return null
     * afterwards.
     */
    public void setSettingObj(Settings settingObj) {
        this.settingObj = settingObj;
    }

    /**
     * Root-level "Settings" object, typed as the model-level Settings class below; it is private,
     * so only the two accessors reach it.
     */
    @SerializedName("Settings")
    private Settings settingObj = null;

    public ArrayList<Presentations> getPresentationsArrayList() {
        return presentationsArrayList;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up through this model.
     */
    public void setPresentationsArrayList(ArrayList<Presentations> presentationsArrayList) {
        this.presentationsArrayList = presentationsArrayList;
    }

    /**
     * Labels, headings, template keys and display switches that apply to the whole presentations
     * list. Inside Presenters the simple name Settings means a different nested class, so code
     * there that needs this one must write PresentationsModel.Settings.
     */
    public class Settings {
        /**
         * Each annotation string matches its field name, and the annotation keeps the JSON key
         * fixed even if the field is renamed or a different Gson naming policy is configured.
         */
        @SerializedName("ClientEventKey")
        String ClientEventKey = null;
        @SerializedName("DescriptionLabel")
        String DescriptionLabel = null;
        @SerializedName("DetailInfoLabel")
        String DetailInfoLabel = null;
        /**
         * Primitive, so it reads false rather than null when the JSON omits the key; callers get a
         * plain yes or no with no unset state.
         */
        @SerializedName("DisplayPresenters")
        boolean DisplayPresenters = false;
        @SerializedName("ListPageHeading")
        String ListPageHeading = null;
        @SerializedName("ListPageTemplateKey")
        String ListPageTemplateKey = null;
        @SerializedName("NotesLabel")
        String NotesLabel = null;
        @SerializedName("PresentationSettingKey")
        String PresentationSettingKey = null;
        @SerializedName("PresentersLabel")
        String PresentersLabel = null;
        @SerializedName("ProfilePageHeading")
        String ProfilePageHeading = null;
        @SerializedName("ProfilePageTemplateKey")
        String ProfilePageTemplateKey = null;
        @SerializedName("SummaryLabel")
        String SummaryLabel = null;

        /**
         * Also primitive: a missing "ShowRating" key reads as false, which cannot be told apart
         * from an explicit false in the payload.
         */
        @SerializedName("ShowRating")
        boolean ShowRating = false;

         public boolean isShowRating() {
            return ShowRating;
        }

        public void setShowRating(boolean showRating) {
            ShowRating = showRating;
        }

        public String getClientEventKey() {
            return ClientEventKey;
        }

        public void setClientEventKey(String value) {
            this.ClientEventKey = value;
        }

        public String getDescriptionLabel() {
            return DescriptionLabel;
        }

        public void setDescriptionLabel(String value) {
            this.DescriptionLabel = value;
        }

        public String getDetailInfoLabel() {
            return DetailInfoLabel;
        }

        public void setDetailInfoLabel(String value) {
            this.DetailInfoLabel = value;
        }

        public boolean isDisplayPresenters() {
            return DisplayPresenters;
        }

        public void setDisplayPresenters(boolean displayPresenters) {
            DisplayPresenters = displayPresenters;
        }

        public String getListPageHeading() {
            return ListPageHeading;
        }

        public void setListPageHeading(String value) {
            this.ListPageHeading = value;
        }

        public String getListPageTemplateKey() {
            return ListPageTemplateKey;
        }

        public void setListPageTemplateKey(String value) {
            this.ListPageTemplateKey = value;
        }

        public String getNotesLabel() {
            return NotesLabel;
        }

        public void setNotesLabel(String value) {
            this.NotesLabel = value;
        }

        public String getPresentationSettingKey() {
            return PresentationSettingKey;
        }

        public void setPresentationSettingKey(String value) {
            this.PresentationSettingKey = value;
        }

        public String getPresentersLabel() {
            return PresentersLabel;
        }

        public void setPresentersLabel(String value) {
            this.PresentersLabel = value;
        }

        public String getProfilePageHeading() {
            return ProfilePageHeading;
        }

        public void setProfilePageHeading(String value) {
            this.ProfilePageHeading = value;
        }

        public String getProfilePageTemplateKey() {
            return ProfilePageTemplateKey;
        }

        public void setProfilePageTemplateKey(String value) {
            this.ProfilePageTemplateKey = value;
        }

        public String getSummaryLabel() {
            return SummaryLabel;
        }

        public void setSummaryLabel(String value) {
            this.SummaryLabel = value;
        }

    }

    /**
     * Wrapper for a presentation's "Presenters" JSON object, which nests its own "Presenters"
     * array and its own "Settings" object. Presentations.presenterObj holds one of these per
     * presentation.
     */
    public class Presenters {
        /**
         * Starts as an empty list when an instance is built in Java code, but the setter can still
         * replace it with null, so readers should not assume non-null.
         */
        @SerializedName("Presenters")
        ArrayList<PresentationPresenter> presenterArrayList = new ArrayList<>();
        /**
         * The type here is the nested Presenters.Settings below, which holds only a presenter
         * label, because that inner declaration shadows the model-level Settings within this
         * class.
         */
        @SerializedName("Settings")
        Settings settingsObj = null;

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this object.
         */
        public ArrayList<PresentationPresenter> getPresenterArrayList() {
            return presenterArrayList;
        }

        /**
         * Accepts null and stores the reference without copying it.
         */
        public void setPresenterArrayList(ArrayList<PresentationPresenter> presenterArrayList) {
            this.presenterArrayList = presenterArrayList;
        }

        public Settings getSettingsObj() {
            return settingsObj;
        }

        public void setSettingsObj(Settings settingsObj) {
            this.settingsObj = settingsObj;
        }

        /**
         * Settings for the presenters block. Its one field carries no annotation, so Gson maps it
         * by its own name, "PresenterLabel" under the default naming policy.
         */
        public class Settings
        {
            String PresenterLabel = null;

            public String getPresenterLabel() {
                return PresenterLabel;
            }

            public void setPresenterLabel(String value) {
                this.PresenterLabel = value;
            }
        }

        /**
         * One presenter entry of a presentation's presenter list. Its enclosing instance is a
         * Presenters, not the model, so code creating one writes presenters.new
         * PresentationPresenter().
         */
        public class PresentationPresenter {
            @SerializedName("EPR_Credential")
            String EPR_Credential = null;
            @SerializedName("EPR_Description")
            String EPR_Description = null;
            @SerializedName("EPR_Email")
            String EPR_Email = null;
            /**
             * Unlike its neighbours it has no "= null" initializer, but an uninitialized String
             * field is null anyway, so the behaviour is the same.
             */
            @SerializedName("EPR_MiddleName")
            String EPR_MiddleName;
            @SerializedName("EPR_Employer")
            String EPR_Employer = null;
            @SerializedName("EPR_FirstName")
            String EPR_FirstName = null;
            @SerializedName("EPR_Image")
            String EPR_Image = null;
            @SerializedName("EPR_LastName")
            String EPR_LastName = null;
            @SerializedName("EPR_Phone")
            String EPR_Phone = null;
            @SerializedName("EPR_Prefix")
            String EPR_Prefix = null;
            /**
             * EPR_PresenterKEY and PresenterKey come from two different JSON keys and are kept
             * separately; nothing here checks that they agree.
             */
            @SerializedName("EPR_PresenterKEY")
            String EPR_PresenterKEY = null;
            @SerializedName("EPR_Suffix")
            String EPR_Suffix = null;
            @SerializedName("EPR_Thumbnail")
            String EPR_Thumbnail = null;
            @SerializedName("EPR_Title")
            String EPR_Title = null;
            @SerializedName("EPR_WebSite")
            String EPR_WebSite = null;
            @SerializedName("Notes")
            String Notes = null;
            @SerializedName("PresentationKey")
            String PresentationKey = null;
            /**
             * Key values are held as strings, so matching them against other records needs equals
             * rather than ==, and a key missing from the JSON reads as null.
             */
            @SerializedName("PresentationPresenterKey")
            String PresentationPresenterKey = null;
            @SerializedName("PresenterKey")
            String PresenterKey = null;
            /**
             * PresenterRole is free text from the payload; no set of allowed values is enforced
             * here.
             */
            @SerializedName("PresenterRole")
            String PresenterRole = null;

            public String getEPR_Credential() {
                return EPR_Credential;
            }

            public void setEPR_Credential(String value) {
                this.EPR_Credential = value;
            }

            public String getEPR_Description() {
                return EPR_Description;
            }

            public void setEPR_Description(String value) {
                this.EPR_Description = value;
            }

            public String getEPR_Email() {
                return EPR_Email;
            }

            public void setEPR_Email(String value) {
                this.EPR_Email = value;
            }

            public String getEPR_Employer() {
                return EPR_Employer;
            }

            public void setEPR_Employer(String value) {
                this.EPR_Employer = value;
            }

            public String getEPR_FirstName() {
                return EPR_FirstName;
            }

            public void setEPR_FirstName(String value) {
                this.EPR_FirstName = value;
            }

            public String getEPR_Image() {
                return EPR_Image;
            }

            public void setEPR_Image(String value) {
                this.EPR_Image = value;
            }

            public String getEPR_LastName() {
                return EPR_LastName;
            }

            public void setEPR_LastName(String value) {
                this.EPR_LastName = value;
            }

            public String getEPR_MiddleName() {
                return EPR_MiddleName;
            }

            public void setEPR_MiddleName(String value) {
                this.EPR_MiddleName = value;
            }

            public String getEPR_Phone() {
                return EPR_Phone;
            }

            public void setEPR_Phone(String value) {
                this.EPR_Phone = value;
            }

            public String getEPR_Prefix() {
                return EPR_Prefix;
            }

            public void setEPR_Prefix(String value) {
                this.EPR_Prefix = value;
            }

            public String getEPR_PresenterKEY() {
                return EPR_PresenterKEY;
            }

            public void setEPR_PresenterKEY(String value) {
                this.EPR_PresenterKEY = value;
            }

            public String getEPR_Suffix() {
                return EPR_Suffix;
            }

            public void setEPR_Suffix(String value) {
                this.EPR_Suffix = value;
            }

            public String getEPR_Thumbnail() {
                return EPR_Thumbnail;
            }

            public void setEPR_Thumbnail(String value) {
                this.EPR_Thumbnail = value;
            }

            public String getEPR_Title() {
                return EPR_Title;
            }

            public void setEPR_Title(String value) {
                this.EPR_Title = value;
            }

            public String getEPR_WebSite() {
                return EPR_WebSite;
            }

            public void setEPR_WebSite(String value) {
                this.EPR_WebSite = value;
            }

            public String getNotes() {
                return Notes;
            }

            public void setNotes(String value) {
                this.Notes = value;
            }

            public String getPresentationKey() {
                return PresentationKey;
            }

            public void setPresentationKey(String value) {
                this.PresentationKey = value;
            }

            public String getPresentationPresenterKey() {
                return PresentationPresenterKey;
            }

            public void setPresentationPresenterKey(String value) {
                this.PresentationPresenterKey = value;
            }

            public String getPresenterKey() {
                return PresenterKey;
            }

            public void setPresenterKey(String value) {
                this.PresenterKey = value;
            }

            public String getPresenterRole() {
                return PresenterRole;
            }

            public void setPresenterRole(String value) {
                this.PresenterRole = value;
            }



        }
    }

    /**
     * One room entry from a presentation's "Rooms" array; every value, including Floor and
     * HandicapAccess, is kept as the raw JSON string.
     */
    public class Rooms {
        @SerializedName("ActivityKEY")
        String ActivityKEY = null;
        @SerializedName("ActivityRoomKEY")
        String ActivityRoomKEY = null;
        @SerializedName("EventLocationKEY")
        String EventLocationKEY = null;
        @SerializedName("EventMapKEY")
        String EventMapKEY = null;
        @SerializedName("Floor")
        String Floor = null;
        /**
         * Stored as a String, not a boolean, so whatever text the server sends is kept unchanged
         * and callers must interpret it themselves.
         */
        @SerializedName("HandicapAccess")
        String HandicapAccess = null;
        /**
         * The image-map keys sit beside the room keys as plain strings; this class does not
         * resolve them to anything.
         */
        @SerializedName("ImageMapCoordinateKEY")
        String ImageMapCoordinateKEY = null;
        @SerializedName("ImageMapShapeKEY")
        String ImageMapShapeKEY = null;
        @SerializedName("LocationRoomKEY")
        String LocationRoomKEY = null;
        @SerializedName("Name")
        String Name = null;
        @SerializedName("RoomType")
        String RoomType = null;

        public String getActivityKEY() {
            return ActivityKEY;
        }

        public void setActivityKEY(String value) {
            this.ActivityKEY = value;
        }

        public String getActivityRoomKEY() {
            return ActivityRoomKEY;
        }

        public void setActivityRoomKEY(String value) {
            this.ActivityRoomKEY = value;
        }

        public String getEventLocationKEY() {
            return EventLocationKEY;
        }

        public void setEventLocationKEY(String value) {
            this.EventLocationKEY = value;
        }

        public String getEventMapKEY() {
            return EventMapKEY;
        }

        public void setEventMapKEY(String value) {
            this.EventMapKEY = value;
        }

        public String getFloor() {
            return Floor;
        }

        public void setFloor(String value) {
            this.Floor = value;
        }

        public String getHandicapAccess() {
            return HandicapAccess;
        }

        public void setHandicapAccess(String value) {
            this.HandicapAccess = value;
        }

        public String getImageMapCoordinateKEY() {
            return ImageMapCoordinateKEY;
        }

        public void setImageMapCoordinateKEY(String value) {
            this.ImageMapCoordinateKEY = value;
        }

        public String getImageMapShapeKEY() {
            return ImageMapShapeKEY;
        }

        public void setImageMapShapeKEY(String value) {
            this.ImageMapShapeKEY = value;
        }

        public String getLocationRoomKEY() {
            return LocationRoomKEY;
        }

        public void setLocationRoomKEY(String value) {
            this.LocationRoomKEY = value;
        }

        public String getName() {
            return Name;
        }

        public void setName(String value) {
            this.Name = value;
        }

        public String getRoomType() {
            return RoomType;
        }

        public void setRoomType(String value) {
            this.RoomType = value;
        }


    }

    /**
     * One entry of the root "Presentations" array. It combines schedule strings, text fields, a
     * presenter block, a room list and survey mappings, plus a calenderFlag that has no annotated
     * JSON key.
     */
    public class Presentations {
        @SerializedName("ClientEventKey")
        String ClientEventKey = null;
        @SerializedName("Description")
        String Description = null;
        @SerializedName("DetailInfo")
        String DetailInfo = null;
        /**
         * Start and end are each supplied three ways (UTC date-time, display time, 24-hour time)
         * and kept as raw strings; no conversion or consistency check between them is done here.
         */
        @SerializedName("EndDateTimeUTC")
        String EndDateTimeUTC = null;
        @SerializedName("EndTime")
        String EndTime = null;
        @SerializedName("EndTime24H")
        String EndTime24H = null;
        /**
         * Also a String despite the name; turning it into a number is up to the caller, and
         * Long.parseLong throws on null or non-numeric text.
         */
        @SerializedName("EpochDateTime")
        String EpochDateTime = null;
        @SerializedName("EventPresentationKey")
        String EventPresentationKey = null;
        @SerializedName("FormattedDate")
        String FormattedDate = null;
        @SerializedName("Keywords")
        String Keywords = null;
        @SerializedName("Notes")
        String Notes = null;
        @SerializedName("PresentationCode")
        String PresentationCode = null;
        @SerializedName("PresentationDate")
        String PresentationDate = null;
        @SerializedName("PresentationTitle")
        String PresentationTitle = null;
        @SerializedName("StartDateTimeUTC")
        String StartDateTimeUTC = null;
        @SerializedName("StartTime")
        String StartTime = null;
        @SerializedName("StartTime24H")
        String StartTime24H = null;
        @SerializedName("Summary")
        String Summary = null;
        @SerializedName("ActivityName")
        String ActivityName = null;
        @SerializedName("EventActivityKey")
        String EventActivityKey = null;
        /**
         * Maps the presentation's "Presenters" object, not an array, to a Presenters wrapper. It
         * starts null, so a presentation without that key has no presenter list at all rather than
         * an empty one.
         */
        @SerializedName("Presenters")
        private Presenters presenterObj = null;

        /**
         * The "SurveyMappings" array; null until set or parsed, unlike roomsArrayList, whose
         * initializer gives an empty list.
         */
        @SerializedName("SurveyMappings")
        private ArrayList<SurveyMappings> surveyMappings = null;

        public ArrayList<SurveyMappings> getSurveyMappings() {
            return surveyMappings;
        }

        public void setSurveyMappings(ArrayList<SurveyMappings> surveyMappings) {
            this.surveyMappings = surveyMappings;
        }




        /**
         * Not transient, so Gson both reads and writes it. With the default naming policy its key
         * is "calenderFlag", spelled exactly as the field.
         */
        String calenderFlag = null;

        public String getCalenderFlag() {
            return calenderFlag;
        }

        public void setCalenderFlag(String calenderFlag) {
            this.calenderFlag = calenderFlag;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String value) {
            this.ActivityName = value;
        }

        public String getEventActivityKey() {
            return EventActivityKey;
        }

        public void setEventActivityKey(String value) {
            this.EventActivityKey = value;
        }

        /**
         * May return null when the payload had no "Presenters" object; callers should check before
         * calling getPresenterArrayList() on it.
         */
        public Presenters getPresenterObj() {
            return presenterObj;
        }

        /**
         * Replacing the wrapper also replaces its presenter list and its presenter Settings, since
         * both live inside it.
         */
        public void setPresenterObj(Presenters presenterObj) {
            this.presenterObj = presenterObj;
        }
        /**
         * The "Rooms" array of this presentation. The initializer gives an empty list, but the
         * setter accepts null, so readers should still guard against it.
         */
        @SerializedName("Rooms")
        ArrayList<Rooms> roomsArrayList = new ArrayList<>();
        public String getClientEventKey() {
            return ClientEventKey;
        }

        public void setClientEventKey(String value) {
            this.ClientEventKey = value;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String value) {
            this.Description = value;
        }

        public String getDetailInfo() {
            return DetailInfo;
        }

        public void setDetailInfo(String value) {
            this.DetailInfo = value;
        }

        public String getEndDateTimeUTC() {
            return EndDateTimeUTC;
        }

        public void setEndDateTimeUTC(String value) {
            this.EndDateTimeUTC = value;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String value) {
            this.EndTime = value;
        }

        public String getEndTime24H() {
            return EndTime24H;
        }

        public void setEndTime24H(String value) {
            this.EndTime24H = value;
        }

        public String getEpochDateTime() {
            return EpochDateTime;
        }

        public void setEpochDateTime(String value) {
            this.EpochDateTime = value;
        }

        public String getEventPresentationKey() {
            return EventPresentationKey;
        }

        public void setEventPresentationKey(String value) {
            this.EventPresentationKey = value;
        }

        public String getFormattedDate() {
            return FormattedDate;
        }

        public void setFormattedDate(String value) {
            this.FormattedDate = value;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String value) {
            this.Keywords = value;
        }

        public String getNotes() {
            return Notes;
        }

        public void setNotes(String value) {
            this.Notes = value;
        }

        public String getPresentationCode() {
            return PresentationCode;
        }

        public void setPresentationCode(String value) {
            this.PresentationCode = value;
        }

        public String getPresentationDate() {
            return PresentationDate;
        }

        public void setPresentationDate(String value) {
            this.PresentationDate = value;
        }

        public String getPresentationTitle() {
            return PresentationTitle;
        }

        public void setPresentationTitle(String value) {
            this.PresentationTitle = value;
        }

        public String getStartDateTimeUTC() {
            return StartDateTimeUTC;
        }

        public void setStartDateTimeUTC(String value) {
            this.StartDateTimeUTC = value;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String value) {
            this.StartTime = value;
        }

        public String getStartTime24H() {
            return StartTime24H;
        }

        public void setStartTime24H(String value) {
            this.StartTime24H = value;
        }

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String value) {
            this.Summary = value;
        }

        /**
         * Returns the live list, so changes made through it are visible to every holder of this
         * Presentations.
         */
        public ArrayList<Rooms> getRoomsArrayList() {
            return roomsArrayList;
        }

        public void setRoomsArrayList(ArrayList<Rooms> roomsArrayList) {
            this.roomsArrayList = roomsArrayList;
        }

        /**
         * One survey link for a presentation, from its "SurveyMappings" array. All fields come
         * from JSON except SurveyName.
         */
        public class SurveyMappings {
            @SerializedName("LST_DisplayName")
            String LST_DisplayName = null;
            @SerializedName("LST_ProductName")
            String LST_ProductName = null;
            @SerializedName("LST_SurveyTypeName")
            String LST_SurveyTypeName = null;
            /**
             * The SMA_ and LST_ values are stored as given. The accessors below are grouped
             * differently from the field order, but each one maps to the field of the same name.
             */
            @SerializedName("SMA_ClientSurveyKEY")
            String SMA_ClientSurveyKEY = null;
            @SerializedName("SMA_EndDateTime")
            String SMA_EndDateTime = null;
            @SerializedName("SMA_MappingElementKEY")
            String SMA_MappingElementKEY = null;
            @SerializedName("SMA_ParentKEY")
            String SMA_ParentKEY = null;
            /**
             * Start and end of the mapping are raw strings; any comparison with the current time
             * needs parsing by the caller.
             */
            @SerializedName("SMA_StartDateTime")
            String SMA_StartDateTime = null;
            @SerializedName("SMA_SurveyMappingKEY")
            String SMA_SurveyMappingKEY = null;
            @SerializedName("SMA_SurveyTypeKEY")
            String SMA_SurveyTypeKEY = null;

            /**
             * Transient, so Gson neither reads nor writes it: it is null after parsing and is lost
             * if the object is serialized and parsed again. Only setSurveyName fills it.
             */
            transient String SurveyName =  null;

            public String getLST_DisplayName() {
                return LST_DisplayName;
            }

            public void setLST_DisplayName(String value) {
                this.LST_DisplayName = value;
            }

            public String getLST_ProductName() {
                return LST_ProductName;
            }

            public void setLST_ProductName(String value) {
                this.LST_ProductName = value;
            }

            public String getLST_SurveyTypeName() {
                return LST_SurveyTypeName;
            }

            public void setLST_SurveyTypeName(String value) {
                this.LST_SurveyTypeName = value;
            }

            public String getSMA_EndDateTime() {
                return SMA_EndDateTime;
            }

            public void setSMA_EndDateTime(String value) {
                this.SMA_EndDateTime = value;
            }

            public String getSMA_ParentKEY() {
                return SMA_ParentKEY;
            }

            public void setSMA_ParentKEY(String value) {
                this.SMA_ParentKEY = value;
            }

            public String getSMA_StartDateTime() {
                return SMA_StartDateTime;
            }

            public void setSMA_StartDateTime(String value) {
                this.SMA_StartDateTime = value;
            }

            public String getSMA_SurveyTypeKEY() {
                return SMA_SurveyTypeKEY;
            }

            public void setSMA_SurveyTypeKEY(String value) {
                this.SMA_SurveyTypeKEY = value;
            }

            public String getSMA_ClientSurveyKEY() {
                return SMA_ClientSurveyKEY;
            }

            public void setSMA_ClientSurveyKEY(String value) {
                this.SMA_ClientSurveyKEY = value;
            }

            public String getSMA_MappingElementKEY() {
                return SMA_MappingElementKEY;
            }

            public void setSMA_MappingElementKEY(String value) {
                this.SMA_MappingElementKEY = value;
            }

            public String getSMA_SurveyMappingKEY() {
                return SMA_SurveyMappingKEY;
            }

            public void setSMA_SurveyMappingKEY(String value) {
                this.SMA_SurveyMappingKEY = value;
            }

            /**
             * Returns null unless setSurveyName was called on this same instance, since no JSON
             * key feeds the field.
             */
            public String getSurveyName() {
                return SurveyName;
            }

            public void setSurveyName(String value) {
                this.SurveyName = value;
            }


        }
    }
}
