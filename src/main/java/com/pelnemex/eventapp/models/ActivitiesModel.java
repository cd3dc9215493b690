/*
 * Holds the parsed activities payload: a list of activities plus one object of display settings,
 * bound to JSON keys through Gson's @SerializedName annotations. Gson reads the "Activities" and
 * "Settings" keys into the top-level fields and fills the nested lists inside each activity
 * (rooms, tracks, presentations, survey mappings, legends and others) the same way. Each nested
 * type is a non-static inner class, so code that builds one with new needs an enclosing instance.
 * ActivitiesList, TrackList and Presentations each define a natural ordering by name or title for
 * sorting. The rest is get/set pairs that hand back the stored references as they are, with no
 * copying, conversion or validation.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, so its three fields start null and stay null when
 * the matching key is absent from the parsed JSON.
 */
public class ActivitiesModel  {

    private ArrayList<ActivitiesList> ActivitiesWithoutLocalTZ = null;

    /**
     * A missing "Activities" key leaves this null rather than empty, so iterating over
     * getActivities() without a null check throws NullPointerException.
     */
    @SerializedName("Activities")
    private ArrayList<ActivitiesList> Activities = null;
    /**
     * The JSON key "Settings" differs from the field name, so renaming the field does not affect
     * parsing, but changing the annotation string does.
     */
    @SerializedName("Settings")
    private Settings ActivitySetting = null;

    /**
     * Returns the stored list itself, not a copy, so sorting or filtering the result changes what
     * this model holds.
     */
    public ArrayList<ActivitiesList> getActivitiesWithoutLocalTZ() {
        return ActivitiesWithoutLocalTZ;
    }
    public void setActivitiesWithoutLocalTZ(ArrayList<ActivitiesList> activitiesWithoutLocalTZ) {
        ActivitiesWithoutLocalTZ = activitiesWithoutLocalTZ;
    }
    /**
     * Same list reference Gson filled; a caller that sorts it with Collections.sort uses
     * ActivitiesList.compareTo and reorders the model in place.
     */
    public ArrayList<ActivitiesList> getActivities() {
        return Activities;
    }

    public void setActivities(ArrayList<ActivitiesList> activities) {
        Activities = activities;
    }
    
    public Settings getActivitySetting() {
        return ActivitySetting;
    }

    /**
     * Replaces the whole settings object; the new value is not merged with the old one.
     */
    public void setActivitySetting(Settings activitySetting) {
        ActivitySetting = activitySetting;
    }

    /**
     * Screen switches and label texts read from the "Settings" object. As a non-static inner
     * class, building one outside Gson needs an ActivitiesModel, as in model.new Settings(). Most
     * fields are package-private, so code outside this package must use the accessors.
     */
    public class Settings {
        /**
         * Kept as text, not a boolean, so whatever the server sends arrives unchanged; this class
         * does no conversion, and testing it as a flag means comparing strings.
         */
        @SerializedName("DisplayCheckIn")
        public String DisplayCheckIn = null;
        /**
         * Also plain text; like DisplayCheckIn, both are public, so code can read or write them
         * without the accessors.
         */
        @SerializedName("CheckInCheckOutVisibility")
        public String CheckInCheckOutVisibility = null;
        /**
         * Primitive boolean, so a missing key or a JSON null leaves it false, never null; the same
         * holds for every primitive flag in this class.
         */
        @SerializedName("DisplayDescriptionInList")
        boolean DisplayDescriptionInList = false;
        /**
         * Screen-level switch; ActivitiesList has its own ShowRating read from the same key name
         * inside each activity, and the two are stored separately.
         */
        @SerializedName("ShowRating")
        boolean ShowRating = false;
        /**
         * Label text stays null when the key is absent; nothing in this class supplies a default
         * text for any of the SAC_ labels.
         */
        @SerializedName("SAC_AdditionalInfoLabel")
        String SAC_AdditionalInfoLabel = null;
        @SerializedName("DisplayRotatingSponsorBanner")
        boolean DisplayRotatingSponsorBanner = false;

        @SerializedName("SAC_DescriptionLabel")
        String SAC_DescriptionLabel = null;
        @SerializedName("SAC_DetailInfoLabel")
        String SAC_DetailInfoLabel = null;
        /**
         * First of the SAC_Display flags; each one pairs with nothing else in this class, so
         * showing or hiding a section depends only on the single boolean.
         */
        @SerializedName("SAC_DisplayAdditionalInfo")
        boolean SAC_DisplayAdditionalInfo = false;
        @SerializedName("SAC_DisplayDocument")
        boolean SAC_DisplayDocument = false;
        @SerializedName("SAC_DisplayImage")
        boolean SAC_DisplayImage = false;
        /**
         * Separate from SAC_DisplayListImage; both flags are stored as sent and this class does
         * not combine them.
         */
        @SerializedName("SAC_DisplayListDefaultImage")
        boolean SAC_DisplayListDefaultImage = false;
        @SerializedName("SAC_DisplayListImage")
        boolean SAC_DisplayListImage = false;
        @SerializedName("SAC_DisplayLocation")
        boolean SAC_DisplayLocation = false;
        @SerializedName("SAC_DisplayMap")
        boolean SAC_DisplayMap = false;
        @SerializedName("SAC_DisplayPoll")
        boolean SAC_DisplayPoll = false;
        @SerializedName("SAC_DisplayPresenter")
        boolean SAC_DisplayPresenter = false;
        /**
         * Profile image flags come in the same default/actual pair as the list image flags above.
         */
        @SerializedName("SAC_DisplayProfileDefaultImage")
        boolean SAC_DisplayProfileDefaultImage = false;
        @SerializedName("SAC_DisplayProfileImage")
        boolean SAC_DisplayProfileImage = false;
        @SerializedName("SAC_DisplayRegistration")
        boolean SAC_DisplayRegistration = false;
        @SerializedName("SAC_DisplaySurvey")
        boolean SAC_DisplaySurvey = false;
        @SerializedName("SAC_DisplayTrack")
        boolean SAC_DisplayTrack = false;
        @SerializedName("SAC_DocumentLabel")
        String SAC_DocumentLabel = null;
        @SerializedName("SAC_NotesLabel")
        String SAC_NotesLabel = null;
        @SerializedName("SAC_PresenterLabel")
        String SAC_PresenterLabel = null;
        @SerializedName("SAC_ProfilePageHeading")
        String SAC_ProfilePageHeading = null;
        @SerializedName("SAC_SummaryLabel")
        String SAC_SummaryLabel = null;
        @SerializedName("SAC_SurveyCompletionLabel")
        String SAC_SurveyCompletionLabel = null;
        @SerializedName("SAC_SurveyLabel")
        String SAC_SurveyLabel = null;
        /**
         * Heading text for the list screen; null when the key is missing.
         */
        @SerializedName("SAC_ListPageHeading")
        String SAC_ListPageHeading = null;
        /**
         * Sits next to the SAC_ block but uses an unprefixed JSON key, so the exact key spelling
         * must be kept when editing.
         */
        @SerializedName("DisplayTypeListPage")
        boolean DisplayTypeListPage = false;
        @SerializedName("DisplayAbstract")
        boolean DisplayAbstract = false;
        /**
         * Paired with DisplayAbstract; the label is stored even when the flag is false.
         */
        @SerializedName("AbstractLabel")
        String AbstractLabel = null;
        @SerializedName("DisplayFavoriteButton")
        boolean DisplayFavoriteButton = false;
        @SerializedName("SAC_PollLabel")
        String SAC_PollLabel = null;
        /**
         * Comment and like switches; the two AuthenticationRequired flags below are kept
         * independently of them.
         */
        @SerializedName("DisplayComments")
        boolean DisplayComments=false;
        @SerializedName("DisplayLikes")
        boolean DisplayLikes=false;

        /**
         * Both authentication flags are plain booleans with false as the result for a missing key,
         * so absent data reads as not required.
         */
        @SerializedName("AuthenticationRequiredForLikes")
        boolean AuthenticationRequiredForLikes=false;
        @SerializedName("AuthenticationRequiredForComments")
        boolean AuthenticationRequiredForComments=false;


        /**
         * Paired with PresentationsLabel; each Presentations entry also carries its own
         * PresentationsLabel field, read from a different JSON object.
         */
        @SerializedName("DisplayPresentations")
        boolean DisplayPresentations = false;

        @SerializedName("PresentationsLabel")
        String PresentationsLabel = null;

        /**
         * Join and watch button texts are stored as sent; null when the key is absent.
         */
        @SerializedName("VirtualJoinButtonLabel")
        String VirtualJoinButtonLabel = null;

        @SerializedName("VirtualWatchButtonLabel")
        String VirtualWatchButtonLabel = null;

        /**
         * Boxed Boolean, unlike the other flags, so it can be true, false or null; a missing key
         * or JSON null leaves it null.
         */
        @SerializedName("DisplayLiveChat")
        Boolean DisplayLiveChat = null;

        /**
         * Label text for live chat; the channel address itself lives per activity in
         * ActivitiesList.LiveChatChannelURL.
         */
        @SerializedName("LiveChatLabel")
        String LiveChatLabel = null;

        /**
         * Gson fills these fields by reflection without calling any setter, so logic added to a
         * setter here does not run during parsing.
         */
        public String getVirtualJoinButtonLabel() {
            return VirtualJoinButtonLabel;
        }

        public void setVirtualJoinButtonLabel(String virtualJoinButtonLabel) {
            VirtualJoinButtonLabel = virtualJoinButtonLabel;
        }

        public String getVirtualWatchButtonLabel() {
            return VirtualWatchButtonLabel;
        }

        public void setVirtualWatchButtonLabel(String virtualWatchButtonLabel) {
            VirtualWatchButtonLabel = virtualWatchButtonLabel;
        }

        /**
         * Returns the boxed value as it is; writing if (getDisplayLiveChat()) unboxes a null and
         * throws NullPointerException, while Boolean.TRUE.equals(getDisplayLiveChat()) treats null
         * as false.
         */
        public Boolean getDisplayLiveChat() {
            return DisplayLiveChat;
        }

        public void setDisplayLiveChat(Boolean displayLiveChat) {
            DisplayLiveChat = displayLiveChat;
        }

        public String getLiveChatLabel() {
            return LiveChatLabel;
        }

        public void setLiveChatLabel(String liveChatLabel) {
            LiveChatLabel = liveChatLabel;
        }

        /**
         * Returns the raw string; no parsing or validation takes place here.
         */
        public String getCheckInCheckOutVisibility() {
            return CheckInCheckOutVisibility;
        }

        public void setCheckInCheckOutVisibility(String checkInCheckOutVisibility) {
            CheckInCheckOutVisibility = checkInCheckOutVisibility;
        }

        public boolean isDisplayPresentations() {
            return DisplayPresentations;
        }

        public void setDisplayPresentations(boolean displayPresentations) {
            DisplayPresentations = displayPresentations;
        }

        public String getPresentationsLabel() {
            return PresentationsLabel;
        }

        public void setPresentationsLabel(String presentationsLabel) {
            PresentationsLabel = presentationsLabel;
        }

        public boolean isDisplayDescriptionInList() {
            return DisplayDescriptionInList;
        }

        public void setDisplayDescriptionInList(boolean displayDescriptionInList) {
            DisplayDescriptionInList = displayDescriptionInList;
        }

        /**
         * Named like a flag but returns the stored string unchanged.
         */
        public String getDisplayCheckIn() {
            return DisplayCheckIn;
        }

        public void setDisplayCheckIn(String displayCheckIn) {
            DisplayCheckIn = displayCheckIn;
        }

        public boolean isDisplayFavoriteButton() {
            return DisplayFavoriteButton;
        }

        public void setDisplayFavoriteButton(boolean displayFavoriteButton) {
            DisplayFavoriteButton = displayFavoriteButton;
        }

        public String getAbstractLabel() {
            return AbstractLabel;
        }

        public void setAbstractLabel(String abstractLabel) {
            AbstractLabel = abstractLabel;
        }

        public boolean isDisplayAbstract() {
            return DisplayAbstract;
        }

        public void setDisplayAbstract(boolean displayAbstract) {
            DisplayAbstract = displayAbstract;
        }

        /**
         * Reads the screen-level flag, not the per-activity one of the same name.
         */
        public boolean isShowRating() {
            return ShowRating;
        }

        public void setShowRating(boolean showRating) {
            ShowRating = showRating;
        }

        public String getSAC_AdditionalInfoLabel() {
            return SAC_AdditionalInfoLabel;
        }

        public void setSAC_AdditionalInfoLabel(String SAC_AdditionalInfoLabel) {
            this.SAC_AdditionalInfoLabel = SAC_AdditionalInfoLabel;
        }

        public String getSAC_DescriptionLabel() {
            return SAC_DescriptionLabel;
        }

        public void setSAC_DescriptionLabel(String SAC_DescriptionLabel) {
            this.SAC_DescriptionLabel = SAC_DescriptionLabel;
        }

        public String getSAC_DetailInfoLabel() {
            return SAC_DetailInfoLabel;
        }

        public void setSAC_DetailInfoLabel(String SAC_DetailInfoLabel) {
            this.SAC_DetailInfoLabel = SAC_DetailInfoLabel;
        }

        /**
         * Like every is-accessor in this class, returns a primitive, so a missing key already
         * reads as false.
         */
        public boolean isSAC_DisplayAdditionalInfo() {
            return SAC_DisplayAdditionalInfo;
        }

        public void setSAC_DisplayAdditionalInfo(boolean SAC_DisplayAdditionalInfo) {
            this.SAC_DisplayAdditionalInfo = SAC_DisplayAdditionalInfo;
        }

        public boolean isSAC_DisplayDocument() {
            return SAC_DisplayDocument;
        }

        public void setSAC_DisplayDocument(boolean SAC_DisplayDocument) {
            this.SAC_DisplayDocument = SAC_DisplayDocument;
        }

        public boolean isSAC_DisplayImage() {
            return SAC_DisplayImage;
        }

        public void setSAC_DisplayImage(boolean SAC_DisplayImage) {
            this.SAC_DisplayImage = SAC_DisplayImage;
        }

        public boolean isSAC_DisplayListDefaultImage() {
            return SAC_DisplayListDefaultImage;
        }

        public void setSAC_DisplayListDefaultImage(boolean SAC_DisplayListDefaultImage) {
            this.SAC_DisplayListDefaultImage = SAC_DisplayListDefaultImage;
        }

        public boolean isSAC_DisplayListImage() {
            return SAC_DisplayListImage;
        }

        public void setSAC_DisplayListImage(boolean SAC_DisplayListImage) {
            this.SAC_DisplayListImage = SAC_DisplayListImage;
        }

        public boolean isSAC_DisplayLocation() {
            return SAC_DisplayLocation;
        }

        public void setSAC_DisplayLocation(boolean SAC_DisplayLocation) {
            this.SAC_DisplayLocation = SAC_DisplayLocation;
        }

        public boolean isSAC_DisplayMap() {
            return SAC_DisplayMap;
        }

        public void setSAC_DisplayMap(boolean SAC_DisplayMap) {
            this.SAC_DisplayMap = SAC_DisplayMap;
        }

        public boolean isSAC_DisplayPoll() {
            return SAC_DisplayPoll;
        }

        public void setSAC_DisplayPoll(boolean SAC_DisplayPoll) {
            this.SAC_DisplayPoll = SAC_DisplayPoll;
        }

        public boolean isSAC_DisplayPresenter() {
            return SAC_DisplayPresenter;
        }

        public void setSAC_DisplayPresenter(boolean SAC_DisplayPresenter) {
            this.SAC_DisplayPresenter = SAC_DisplayPresenter;
        }

        public boolean isSAC_DisplayProfileDefaultImage() {
            return SAC_DisplayProfileDefaultImage;
        }

        public void setSAC_DisplayProfileDefaultImage(boolean SAC_DisplayProfileDefaultImage) {
            this.SAC_DisplayProfileDefaultImage = SAC_DisplayProfileDefaultImage;
        }

        public boolean isSAC_DisplayProfileImage() {
            return SAC_DisplayProfileImage;
        }

        public void setSAC_DisplayProfileImage(boolean SAC_DisplayProfileImage) {
            this.SAC_DisplayProfileImage = SAC_DisplayProfileImage;
        }

        public boolean isSAC_DisplayRegistration() {
            return SAC_DisplayRegistration;
        }

        public void setSAC_DisplayRegistration(boolean SAC_DisplayRegistration) {
            this.SAC_DisplayRegistration = SAC_DisplayRegistration;
        }

        public boolean isSAC_DisplaySurvey() {
            return SAC_DisplaySurvey;
        }

        public void setSAC_DisplaySurvey(boolean SAC_DisplaySurvey) {
            this.SAC_DisplaySurvey = SAC_DisplaySurvey;
        }

        public boolean isSAC_DisplayTrack() {
            return SAC_DisplayTrack;
        }

        public void setSAC_DisplayTrack(boolean SAC_DisplayTrack) {
            this.SAC_DisplayTrack = SAC_DisplayTrack;
        }

        public String getSAC_DocumentLabel() {
            return SAC_DocumentLabel;
        }

        public void setSAC_DocumentLabel(String SAC_DocumentLabel) {
            this.SAC_DocumentLabel = SAC_DocumentLabel;
        }

        public String getSAC_NotesLabel() {
            return SAC_NotesLabel;
        }

        public void setSAC_NotesLabel(String SAC_NotesLabel) {
            this.SAC_NotesLabel = SAC_NotesLabel;
        }

        public String getSAC_PresenterLabel() {
            return SAC_PresenterLabel;
        }

        public void setSAC_PresenterLabel(String SAC_PresenterLabel) {
            this.SAC_PresenterLabel = SAC_PresenterLabel;
        }

        public String getSAC_ProfilePageHeading() {
            return SAC_ProfilePageHeading;
        }

        public void setSAC_ProfilePageHeading(String SAC_ProfilePageHeading) {
            this.SAC_ProfilePageHeading = SAC_ProfilePageHeading;
        }

        public String getSAC_SummaryLabel() {
            return SAC_SummaryLabel;
        }

        public void setSAC_SummaryLabel(String SAC_SummaryLabel) {
            this.SAC_SummaryLabel = SAC_SummaryLabel;
        }

        public String getSAC_SurveyCompletionLabel() {
            return SAC_SurveyCompletionLabel;
        }

        public void setSAC_SurveyCompletionLabel(String SAC_SurveyCompletionLabel) {
            this.SAC_SurveyCompletionLabel = SAC_SurveyCompletionLabel;
        }

        public String getSAC_SurveyLabel() {
            return SAC_SurveyLabel;
        }

        public void setSAC_SurveyLabel(String SAC_SurveyLabel) {
            this.SAC_SurveyLabel = SAC_SurveyLabel;
        }

        /**
         * Returns the flag stored from "DisplayRotatingSponsorBanner"; sponsorship data for each
         * activity is in ActivitiesList.SponsorshipsList.
         */
        public boolean isDisplayRotatingSponsorBanner() {
            return DisplayRotatingSponsorBanner;
        }

        public void setDisplayRotatingSponsorBanner(boolean displayRotatingSponsorBanner) {
            DisplayRotatingSponsorBanner = displayRotatingSponsorBanner;
        }

        public boolean isDisplayTypeListPage() {
            return DisplayTypeListPage;
        }

        public void setDisplayTypeListPage(boolean displayTypeListPage) {
            DisplayTypeListPage = displayTypeListPage;
        }

        public String getSAC_ListPageHeading() {
            return SAC_ListPageHeading;
        }

        public void setSAC_ListPageHeading(String SAC_ListPageHeading) {
            this.SAC_ListPageHeading = SAC_ListPageHeading;
        }

        public String getSAC_PollLabel() {
            return SAC_PollLabel;
        }

        public void setSAC_PollLabel(String SAC_PollLabel) {
            this.SAC_PollLabel = SAC_PollLabel;
        }

        public boolean isDisplayComments() {
            return DisplayComments;
        }

        public void setDisplayComments(boolean displayComments) {
            DisplayComments = displayComments;
        }

        public boolean isDisplayLikes() {
            return DisplayLikes;
        }

        public void setDisplayLikes(boolean displayLikes) {
            DisplayLikes = displayLikes;
        }

        /**
         * Only reports the stored flag; nothing here checks whether a user is signed in.
         */
        public boolean isAuthenticationRequiredForLikes() {
            return AuthenticationRequiredForLikes;
        }

        public void setAuthenticationRequiredForLikes(boolean authenticationRequiredForLikes) {
            AuthenticationRequiredForLikes = authenticationRequiredForLikes;
        }

        public boolean isAuthenticationRequiredForComments() {
            return AuthenticationRequiredForComments;
        }

        public void setAuthenticationRequiredForComments(boolean authenticationRequiredForComments) {
            AuthenticationRequiredForComments = authenticationRequiredForComments;
        }
    }


    /**
     * One activity entry from the "Activities" array. A non-static inner class of ActivitiesModel,
     * so new needs a model instance, and its own nested types in turn need an ActivitiesList.
     * Natural ordering is by activity name, case-folded.
     */
    public class ActivitiesList implements Comparable<ActivitiesList>{

        /**
         * The UTC start and end stay unparsed strings; any time-zone conversion happens outside
         * this class.
         */
        @SerializedName("StartDateTimeUTC")
        String StartDateTimeUTC;

        @SerializedName("EndDateTimeUTC")
        String EndDateTimeUTC;

        /**
         * Boxed Boolean with no initializer, so it is null when the key is absent; getVirtual
         * returns that null unchanged.
         */
        @SerializedName("IsVirtual")
        Boolean IsVirtual;

        /**
         * Public field with accessors as well, so writes can bypass the setter.
         */
        @SerializedName("CheckInCode")
        public String CheckInCode = null;

        /**
         * JSON key "Rooms" is read into RoomList; renaming the field is harmless, changing the
         * annotation string breaks parsing of rooms.
         */
        @SerializedName("Rooms")
        public ArrayList<ActivityRooms> RoomList = null;

        /**
         * Element type comes from AbstractsModelList; this class only stores the list as parsed.
         */
        @SerializedName("Abstracts")
        public ArrayList<AbstractsModelList.AbstractsList> AbstraList = null;

        /**
         * Registration switch and cap are stored separately; nothing here enforces the cap or
         * gives 0 a meaning.
         */
        @SerializedName("ShowRegistration")
        boolean ShowRegistration = false;

        /**
         * Primitive int, so a missing key or JSON null leaves 0.
         */
        @SerializedName("RegistrationCap")
        int RegistrationCap = 0;

        /**
         * Element type Legents is an inner class of ActivitiesModel, not of ActivitiesList.
         */
        @SerializedName("Legends")
        private ArrayList<Legents> Legends = null;

        @SerializedName("QuestionAccessCode")
        String QuestionAccessCode = null;

        /**
         * Per-activity rating switch, independent of Settings.ShowRating.
         */
        @SerializedName("ShowRating")
        boolean ShowRating = false;

        /**
         * Only flag in ActivitiesList initialized to true; every other boolean here starts false.
         */
        @SerializedName("ShowInList")
        boolean ShowInList = true;

        /**
         * The sort key for compareTo; a null name here or on the other side throws
         * NullPointerException during sorting.
         */
        @SerializedName("EAC_ActivityName")
        String EAC_ActivityName = null;

        /**
         * Date and times are stored as the display strings sent; the 24-hour variants further down
         * are separate keys, not derived from these.
         */
        @SerializedName("EAC_Date")
        String EAC_Date = null;

        @SerializedName("EAC_Description")
        String EAC_Description = null;

        @SerializedName("EAC_EndTime")
        String EAC_EndTime = null;

        /**
         * Identifier of the activity, kept as a string.
         */
        @SerializedName("EAC_EventActivityKEY")
        String EAC_EventActivityKEY = null;


        @SerializedName("EAC_Image")
        String EAC_Image = null;

        @SerializedName("EAC_StartTime")
        String EAC_StartTime = null;

        @SerializedName("EAC_Thumbnail")
        String EAC_Thumbnail = null;

        @SerializedName("EAC_DetailInfo")
        String EAC_DetailInfo = null;

        @SerializedName("EAC_Notes")
        String EAC_Notes = null;

        @SerializedName("EAC_Summary")
        String EAC_Summary = null;
        @SerializedName("ECT_DisplayName")
        String ECT_DisplayName = null;
        /**
         * Primitive int with 0 for a missing key; compareTo does not use it.
         */
        @SerializedName("ECT_SortOrder")
        int ECT_SortOrder = 0;
        @SerializedName("ELR_ImageMapCoordinateKEY")
        String ELR_ImageMapCoordinateKEY = null;
        @SerializedName("ELR_Name")
        String ELR_Name = null;
        @SerializedName("ECT_ActivityTypeName")
        String ECT_ActivityTypeName = null;
        /**
         * Presenter first and last names are separate strings; nothing here joins them.
         */
        @SerializedName("EPR_FirstName")
        String EPR_FirstName = null;

        @SerializedName("EPR_LastName")
        String EPR_LastName = null;
        @SerializedName("ETR_Name")
        String ETR_Name = null;
        @SerializedName("IMC_EventMapKEY")
        String IMC_EventMapKEY = null;

        /**
         * One string, not a list; any splitting into words is left to callers.
         */
        @SerializedName("Keywords")
        String Keywords = null;

        /**
         * Stored independently of EAC_StartTime; the two can disagree and nothing here checks
         * them.
         */
        @SerializedName("EAC_StartTime24H")
        String EAC_StartTime24H = null;

        @SerializedName("EAC_EndTime24H")
        String EAC_EndTime24H = null;

        @SerializedName("DataFilterKey")
        String DataFilterKey = null;

        /**
         * Read and written through getEAC_EventActivityTypeKEY and setEAC_EventActivityTypeKEY, so
         * searching for an ECT_ getter finds nothing.
         */
        @SerializedName("ECT_ActivityTypeKEY")
        String ECT_ActivityTypeKEY = null;
        
        /**
         * Private field filled from "SurveyMappings"; the list elements are the SurveyMappings
         * inner class below.
         */
        @SerializedName("SurveyMappings")
        private ArrayList<SurveyMappings> surveymap = null;

        /**
         * A single object, not a list, filled from "ActivityPresenters".
         */
        @SerializedName("ActivityPresenters")
        private ActivityPresentersModel ActivityPresenters = null;

        /**
         * Additional-info and document lists use key names that differ from the field names; the
         * annotation strings decide what Gson reads.
         */
        @SerializedName("ActivityAdditionalInfoList")
        private ArrayList<EventAdditionalInfoList> AddInfoList = null;

        @SerializedName("ActivityDocumentList")
        private ArrayList<EventDocumentList> DocList = null;

        /**
         * Filled from "TrackList"; elements sort alphabetically through TrackList.compareTo.
         */
        @SerializedName("TrackList")
        private ArrayList<TrackList> trackList = null;

        /**
         * Holds AgendaList links of activity key to agenda key.
         */
        @SerializedName("AgendaList")
        private ArrayList<AgendaList> AgList = null;

        /**
         * Filled from "Presentations"; elements sort by title through Presentations.compareTo.
         */
        @SerializedName("Presentations")
        private ArrayList<Presentations> activityPresentations = null;

        /**
         * First of the AVI_ meeting fields; all are strings except the two boxed Boolean flags,
         * and each stays null when its key is absent.
         */
        @SerializedName("AVI_AttendeePassword")
        String AVI_AttendeePassword = null;
        @SerializedName("AVI_DialNumber")
        String AVI_DialNumber = null;
        @SerializedName("AVI_EndDateTime")
        String AVI_EndDateTime = null;
        /**
         * Boxed, so a missing key gives null rather than false; unboxing it directly throws
         * NullPointerException.
         */
        @SerializedName("AVI_IsBBBMeeting")
        Boolean AVI_IsBBBMeeting = null;
        @SerializedName("AVI_IsThirdPartyMeeting")
        Boolean AVI_IsThirdPartyMeeting = null;
        @SerializedName("AVI_MeetingID")
        String AVI_MeetingID = null;
        @SerializedName("AVI_MeetingName")
        String AVI_MeetingName = null;
        @SerializedName("AVI_ModeratorPassword")
        String AVI_ModeratorPassword = null;
        @SerializedName("AVI_PresentationURL")
        String AVI_PresentationURL = null;
        @SerializedName("AVI_StartDateTime")
        String AVI_StartDateTime = null;
        @SerializedName("AVI_ThirdPartyMeetingURL")
        String AVI_ThirdPartyMeetingURL = null;
        @SerializedName("AVI_VoiceBridge")
        String AVI_VoiceBridge = null;

        /**
         * Stored as a string; no URL parsing or checking happens here.
         */
        @SerializedName("LiveChatChannelURL")
        String LiveChatChannelURL = null;


        @SerializedName("AVI_WelcomeMessage")
        String AVI_WelcomeMessage = null;

        /**
         * Per-activity boolean, distinct from the Settings-level DisplayCheckIn string.
         */
        @SerializedName("ShowCheckIn")
        boolean ShowCheckIn = false;

        /**
         * Public field with accessors; elements are the Sponsorships inner class below.
         */
        @SerializedName("Sponsorships")
        public ArrayList <Sponsorships> SponsorshipsList = null;

        /**
         * Accessor named without Is; returns the boxed IsVirtual, which may be null.
         */
        public Boolean getVirtual() {
            return IsVirtual;
        }

        public void setVirtual(Boolean virtual) {
            IsVirtual = virtual;
        }

        public String getAVI_AttendeePassword() {
            return AVI_AttendeePassword;
        }

        public void setAVI_AttendeePassword(String AVI_AttendeePassword) {
            this.AVI_AttendeePassword = AVI_AttendeePassword;
        }

        public String getLiveChatChannelURL() {
            return LiveChatChannelURL;
        }

        public void setLiveChatChannelURL(String liveChatChannelURL) {
            LiveChatChannelURL = liveChatChannelURL;
        }

        public String getAVI_DialNumber() {
            return AVI_DialNumber;
        }

        public void setAVI_DialNumber(String AVI_DialNumber) {
            this.AVI_DialNumber = AVI_DialNumber;
        }

        public String getAVI_EndDateTime() {
            return AVI_EndDateTime;
        }

        public void setAVI_EndDateTime(String AVI_EndDateTime) {
            this.AVI_EndDateTime = AVI_EndDateTime;
        }

        /**
         * Returns the boxed value unchanged, so null is a possible result alongside true and
         * false.
         */
        public Boolean getAVI_IsBBBMeeting() {
            return AVI_IsBBBMeeting;
        }

        public void setAVI_IsBBBMeeting(Boolean AVI_IsBBBMeeting) {
            this.AVI_IsBBBMeeting = AVI_IsBBBMeeting;
        }

        public Boolean getAVI_IsThirdPartyMeeting() {
            return AVI_IsThirdPartyMeeting;
        }

        public void setAVI_IsThirdPartyMeeting(Boolean AVI_IsThirdPartyMeeting) {
            this.AVI_IsThirdPartyMeeting = AVI_IsThirdPartyMeeting;
        }

        public String getAVI_MeetingID() {
            return AVI_MeetingID;
        }

        public void setAVI_MeetingID(String AVI_MeetingID) {
            this.AVI_MeetingID = AVI_MeetingID;
        }

        public String getAVI_MeetingName() {
            return AVI_MeetingName;
        }

        public void setAVI_MeetingName(String AVI_MeetingName) {
            this.AVI_MeetingName = AVI_MeetingName;
        }

        public String getAVI_ModeratorPassword() {
            return AVI_ModeratorPassword;
        }

        public void setAVI_ModeratorPassword(String AVI_ModeratorPassword) {
            this.AVI_ModeratorPassword = AVI_ModeratorPassword;
        }

        public String getAVI_PresentationURL() {
            return AVI_PresentationURL;
        }

        public void setAVI_PresentationURL(String AVI_PresentationURL) {
            this.AVI_PresentationURL = AVI_PresentationURL;
        }

        public String getAVI_StartDateTime() {
            return AVI_StartDateTime;
        }

        public void setAVI_StartDateTime(String AVI_StartDateTime) {
            this.AVI_StartDateTime = AVI_StartDateTime;
        }

        public String getAVI_ThirdPartyMeetingURL() {
            return AVI_ThirdPartyMeetingURL;
        }

        public void setAVI_ThirdPartyMeetingURL(String AVI_ThirdPartyMeetingURL) {
            this.AVI_ThirdPartyMeetingURL = AVI_ThirdPartyMeetingURL;
        }

        public String getAVI_VoiceBridge() {
            return AVI_VoiceBridge;
        }

        public void setAVI_VoiceBridge(String AVI_VoiceBridge) {
            this.AVI_VoiceBridge = AVI_VoiceBridge;
        }

        public String getAVI_WelcomeMessage() {
            return AVI_WelcomeMessage;
        }

        public void setAVI_WelcomeMessage(String AVI_WelcomeMessage) {
            this.AVI_WelcomeMessage = AVI_WelcomeMessage;
        }

        public boolean isShowCheckIn() {
            return ShowCheckIn;
        }

        public void setShowCheckIn(boolean showCheckIn) {
            ShowCheckIn = showCheckIn;
        }

        /**
         * Returns the stored list reference, which may be null when "Sponsorships" was absent.
         */
        public ArrayList <Sponsorships> getSponsorshipsList() {
            return SponsorshipsList;
        }

        public void setSponsorshipsList(ArrayList <Sponsorships> sponsorshipsList) {
            SponsorshipsList = sponsorshipsList;
        }

        public ArrayList<Presentations> getActivityPresentations() {
            return activityPresentations;
        }

        public void setActivityPresentations(ArrayList<Presentations> activityPresentations) {
            this.activityPresentations = activityPresentations;
        }

        public boolean isShowRegistration() {
            return ShowRegistration;
        }

        public void setShowRegistration(boolean showRegistration) {
            ShowRegistration = showRegistration;
        }

        /**
         * Returns 0 both when the server sent 0 and when the key was missing; the two cases cannot
         * be told apart here.
         */
        public int getRegistrationCap() {
            return RegistrationCap;
        }

        public void setRegistrationCap(int registrationCap) {
            RegistrationCap = registrationCap;
        }

        public ArrayList<Legents> getLegends() {
            return Legends;
        }

        public void setLegends(ArrayList<Legents> legends) {
            Legends = legends;
        }

        public String getQuestionAccessCode() {
            return QuestionAccessCode;
        }

        public void setQuestionAccessCode(String questionAccessCode) {
            QuestionAccessCode = questionAccessCode;
        }

        /**
         * Returns the raw UTC string; no parsing or time-zone adjustment.
         */
        public String getEndDateTimeUTC() {
            return EndDateTimeUTC;
        }

        public void setEndDateTimeUTC(String endDateTimeUTC) {
            EndDateTimeUTC = endDateTimeUTC;
        }

        public String getStartDateTimeUTC() {
            return StartDateTimeUTC;
        }

        public void setStartDateTimeUTC(String startDateTimeUTC) {
            StartDateTimeUTC = startDateTimeUTC;
        }

        public boolean isShowRating() {
            return ShowRating;
        }

        public void setShowRating(boolean showRating) {
            ShowRating = showRating;
        }

        public boolean isShowInList() {
            return ShowInList;
        }

        public void setShowInList(boolean showInList) {
            ShowInList = showInList;
        }

        public String getCheckInCode() {
            return CheckInCode;
        }

        public void setCheckInCode(String checkInCode) {
            CheckInCode = checkInCode;
        }

        /**
         * The list holds AbstractsModelList.AbstractsList elements exactly as Gson built them.
         */
        public ArrayList<AbstractsModelList.AbstractsList> getAbstraList() {
            return AbstraList;
        }

        public void setAbstraList(ArrayList<AbstractsModelList.AbstractsList> abstraList) {
            AbstraList = abstraList;
        }


        public ArrayList<ActivityRooms> getRoomList() {
            return RoomList;
        }

        public void setRoomList(ArrayList<ActivityRooms> roomList) {
            RoomList = roomList;
        }

        /**
         * May return null when "SurveyMappings" was missing; each element's SurveyName starts
         * null.
         */
        public ArrayList<SurveyMappings> getSurveymap() {
            return surveymap;
        }

        public void setSurveymap(ArrayList<SurveyMappings> surveymap) {
            this.surveymap = surveymap;
        }

        public ActivityPresentersModel getActivityPresenters() {
            return ActivityPresenters;
        }

        public void setActivityPresenters(ActivityPresentersModel activityPresenters) {
            ActivityPresenters = activityPresenters;
        }

        public ArrayList<EventAdditionalInfoList> getAddInfoList() {
            return AddInfoList;
        }

        public void setAddInfoList(ArrayList<EventAdditionalInfoList> addInfoList) {
            AddInfoList = addInfoList;
        }

        public ArrayList<EventDocumentList> getDocList() {
            return DocList;
        }

        public void setDocList(ArrayList<EventDocumentList> docList) {
            DocList = docList;
        }

        public ArrayList<TrackList> getTrackList() {
            return trackList;
        }

        public void setTrackList(ArrayList<TrackList> trackList) {
            this.trackList = trackList;
        }

        public ArrayList<AgendaList> getAgList() {
            return AgList;
        }

        public void setAgList(ArrayList<AgendaList> agList) {
            AgList = agList;
        }

        public String getEAC_ActivityName() {
            return EAC_ActivityName;
        }

        public void setEAC_ActivityName(String EAC_ActivityName) {
            this.EAC_ActivityName = EAC_ActivityName;
        }

        public String getEAC_Date() {
            return EAC_Date;
        }

        public void setEAC_Date(String EAC_Date) {
            this.EAC_Date = EAC_Date;
        }

        public String getEAC_Description() {
            return EAC_Description;
        }

        public void setEAC_Description(String EAC_Description) {
            this.EAC_Description = EAC_Description;
        }

        public String getEAC_EndTime() {
            return EAC_EndTime;
        }

        public void setEAC_EndTime(String EAC_EndTime) {
            this.EAC_EndTime = EAC_EndTime;
        }

        public String getEAC_EventActivityKEY() {
            return EAC_EventActivityKEY;
        }

        public void setEAC_EventActivityKEY(String EAC_EventActivityKEY) {
            this.EAC_EventActivityKEY = EAC_EventActivityKEY;
        }

        public String getEAC_Image() {
            return EAC_Image;
        }

        public void setEAC_Image(String EAC_Image) {
            this.EAC_Image = EAC_Image;
        }

        public String getEAC_StartTime() {
            return EAC_StartTime;
        }

        public void setEAC_StartTime(String EAC_StartTime) {
            this.EAC_StartTime = EAC_StartTime;
        }

        public String getEAC_Thumbnail() {
            return EAC_Thumbnail;
        }

        public void setEAC_Thumbnail(String EAC_Thumbnail) {
            this.EAC_Thumbnail = EAC_Thumbnail;
        }

        public String getEAC_DetailInfo() {
            return EAC_DetailInfo;
        }

        public void setEAC_DetailInfo(String EAC_DetailInfo) {
            this.EAC_DetailInfo = EAC_DetailInfo;
        }

        public String getEAC_Notes() {
            return EAC_Notes;
        }

        public void setEAC_Notes(String EAC_Notes) {
            this.EAC_Notes = EAC_Notes;
        }

        public String getEAC_Summary() {
            return EAC_Summary;
        }

        public void setEAC_Summary(String EAC_Summary) {
            this.EAC_Summary = EAC_Summary;
        }

        public String getECT_DisplayName() {
            return ECT_DisplayName;
        }

        public void setECT_DisplayName(String ECT_DisplayName) {
            this.ECT_DisplayName = ECT_DisplayName;
        }

        public int getECT_SortOrder() {
            return ECT_SortOrder;
        }

        public void setECT_SortOrder(int ECT_SortOrder) {
            this.ECT_SortOrder = ECT_SortOrder;
        }

        public String getELR_ImageMapCoordinateKEY() {
            return ELR_ImageMapCoordinateKEY;
        }

        public void setELR_ImageMapCoordinateKEY(String ELR_ImageMapCoordinateKEY) {
            this.ELR_ImageMapCoordinateKEY = ELR_ImageMapCoordinateKEY;
        }

        public String getELR_Name() {
            return ELR_Name;
        }

        public void setELR_Name(String ELR_Name) {
            this.ELR_Name = ELR_Name;
        }

        public String getECT_ActivityTypeName() {
            return ECT_ActivityTypeName;
        }

        public void setECT_ActivityTypeName(String ECT_ActivityTypeName) {
            this.ECT_ActivityTypeName = ECT_ActivityTypeName;
        }

        public String getEPR_FirstName() {
            return EPR_FirstName;
        }

        public void setEPR_FirstName(String EPR_FirstName) {
            this.EPR_FirstName = EPR_FirstName;
        }

        public String getEPR_LastName() {
            return EPR_LastName;
        }

        public void setEPR_LastName(String EPR_LastName) {
            this.EPR_LastName = EPR_LastName;
        }

        public String getETR_Name() {
            return ETR_Name;
        }

        public void setETR_Name(String ETR_Name) {
            this.ETR_Name = ETR_Name;
        }

        public String getIMC_EventMapKEY() {
            return IMC_EventMapKEY;
        }

        public void setIMC_EventMapKEY(String IMC_EventMapKEY) {
            this.IMC_EventMapKEY = IMC_EventMapKEY;
        }

        /**
         * Reads the ECT_ActivityTypeKEY field even though the name says EAC_; the value comes from
         * the JSON key "ECT_ActivityTypeKEY".
         */
        public String getEAC_EventActivityTypeKEY() {
            return ECT_ActivityTypeKEY;
        }

        /**
         * Writes ECT_ActivityTypeKEY, so a serialized object emits this value under the
         * "ECT_ActivityTypeKEY" key.
         */
        public void setEAC_EventActivityTypeKEY(String EAC_EventActivityTypeKEY) {
            this.ECT_ActivityTypeKEY = EAC_EventActivityTypeKEY;
        }

        public String getDataFilterKey() {
            return DataFilterKey;
        }

        public void setDataFilterKey(String DataFilterKey) {
            this.DataFilterKey = DataFilterKey;
        }

        public String getEAC_StartTime24H() {
            return EAC_StartTime24H;
        }

        public void setEAC_StartTime24H(String EAC_StartTime24H) {
            this.EAC_StartTime24H = EAC_StartTime24H;
        }

        public String getEAC_EndTime24H() {
            return EAC_EndTime24H;
        }

        public void setEAC_EndTime24H(String EAC_EndTime24H) {
            this.EAC_EndTime24H = EAC_EndTime24H;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String keywords) {
            Keywords = keywords;
        }

        /**
         * Case-folded ordering by activity name, used when a list of activities is sorted. The
         * other side is read through its getter; either name being null throws
         * NullPointerException.
         */
        @Override
        public int compareTo(ActivitiesList o) {
            // Lowercases both names, then String.compareTo returns the difference at the first
            // differing char, or the length difference. Example: "Keynote" vs "breakout" gives 'k'
            // minus 'b', 107 minus 98 = 9, so Keynote sorts after; "Lunch" vs "lunch break" gives
            // 5 minus 11 = -6.
            return this.EAC_ActivityName.toLowerCase().compareTo(o.getEAC_ActivityName().toLowerCase());
        }
        /**
         * A room linked to an activity. As an inner class of ActivitiesList, building one with new
         * needs an activity instance, as in activity.new ActivityRooms().
         */
        public class ActivityRooms {
            /**
             * JSON key spelled "ActivityKEY"; Sponsorships, Presentations and Legents use
             * "ActivityKey", and Gson matches keys case-sensitively, so the spellings are not
             * interchangeable.
             */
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
             * Primitive, so a missing key reads as no handicap access.
             */
            @SerializedName("HandicapAccess")
            boolean HandicapAccess = false;
            /**
             * Room-level coordinate key; the activity also stores ELR_ImageMapCoordinateKEY, and
             * this class does not link the two.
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

            public void setActivityKEY(String activityKEY) {
                ActivityKEY = activityKEY;
            }

            public String getActivityRoomKEY() {
                return ActivityRoomKEY;
            }

            public void setActivityRoomKEY(String activityRoomKEY) {
                ActivityRoomKEY = activityRoomKEY;
            }

            public String getEventLocationKEY() {
                return EventLocationKEY;
            }

            public void setEventLocationKEY(String eventLocationKEY) {
                EventLocationKEY = eventLocationKEY;
            }

            public String getEventMapKEY() {
                return EventMapKEY;
            }

            public void setEventMapKEY(String eventMapKEY) {
                EventMapKEY = eventMapKEY;
            }

            public String getFloor() {
                return Floor;
            }

            public void setFloor(String floor) {
                Floor = floor;
            }

            public boolean isHandicapAccess() {
                return HandicapAccess;
            }

            public void setHandicapAccess(boolean handicapAccess) {
                HandicapAccess = handicapAccess;
            }

            public String getImageMapCoordinateKEY() {
                return ImageMapCoordinateKEY;
            }

            public void setImageMapCoordinateKEY(String imageMapCoordinateKEY) {
                ImageMapCoordinateKEY = imageMapCoordinateKEY;
            }

            public String getImageMapShapeKEY() {
                return ImageMapShapeKEY;
            }

            public void setImageMapShapeKEY(String imageMapShapeKEY) {
                ImageMapShapeKEY = imageMapShapeKEY;
            }

            public String getLocationRoomKEY() {
                return LocationRoomKEY;
            }

            public void setLocationRoomKEY(String locationRoomKEY) {
                LocationRoomKEY = locationRoomKEY;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getRoomType() {
                return RoomType;
            }

            public void setRoomType(String roomType) {
                RoomType = roomType;
            }
        }


        /**
         * A sponsorship attached to one activity; inner class of ActivitiesList, so new needs an
         * activity instance.
         */
        public class Sponsorships {
            /**
             * JSON key "ActivityKey" with lower-case ey, unlike the "ActivityKEY" used by rooms,
             * tracks and agenda links.
             */
            @SerializedName("ActivityKey")
            String ActivityKey = null;

            @SerializedName("ActivitySponsorshipKey")
            String ActivitySponsorshipKey = null;

            /**
             * Banner image and plain image are separate strings; either may be null on its own.
             */
            @SerializedName("SponsorshipBannerImage")
            String SponsorshipBannerImage = null;

            @SerializedName("SponsorshipImage")
            String SponsorshipImage = null;

            @SerializedName("SponsorshipKey")
            String SponsorshipKey = null;

            @SerializedName("SponsorshipName")
            String SponsorshipName = null;
            @SerializedName("SponsorshipType")
            String SponsorshipType = null;

            public String getActivityKey() {
                return ActivityKey;
            }

            public void setActivityKey(String activityKey) {
                ActivityKey = activityKey;
            }

            public String getActivitySponsorshipKey() {
                return ActivitySponsorshipKey;
            }

            public void setActivitySponsorshipKey(String activitySponsorshipKey) {
                ActivitySponsorshipKey = activitySponsorshipKey;
            }

            public String getSponsorshipBannerImage() {
                return SponsorshipBannerImage;
            }

            public void setSponsorshipBannerImage(String sponsorshipBannerImage) {
                SponsorshipBannerImage = sponsorshipBannerImage;
            }

            public String getSponsorshipImage() {
                return SponsorshipImage;
            }

            public void setSponsorshipImage(String sponsorshipImage) {
                SponsorshipImage = sponsorshipImage;
            }

            public String getSponsorshipKey() {
                return SponsorshipKey;
            }

            public void setSponsorshipKey(String sponsorshipKey) {
                SponsorshipKey = sponsorshipKey;
            }

            public String getSponsorshipName() {
                return SponsorshipName;
            }

            public void setSponsorshipName(String sponsorshipName) {
                SponsorshipName = sponsorshipName;
            }

            public String getSponsorshipType() {
                return SponsorshipType;
            }

            public void setSponsorshipType(String sponsorshipType) {
                SponsorshipType = sponsorshipType;
            }
        }

        /**
         * A track an activity belongs to; natural ordering is by track name, ignoring case.
         */
        public class TrackList implements Comparable<TrackList>{
            /**
             * Colour stored as the string sent; no parsing into a colour value happens here.
             */
            @SerializedName("ColorCode")
            String ColorCode = null;
            @SerializedName("Name")
            String Name = null;
            @SerializedName("ActivityKEY")
            String ActivityKEY = null;
            @SerializedName("TrackKEY")
            String TrackKEY = null;

            public String getColorCode() {
                return ColorCode;
            }

            public void setColorCode(String colorCode) {
                ColorCode = colorCode;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getActivityKEY() {
                return ActivityKEY;
            }

            public void setActivityKEY(String activityKEY) {
                ActivityKEY = activityKEY;
            }

            public String getTrackKEY() {
                return TrackKEY;
            }

            public void setTrackKEY(String trackKEY) {
                TrackKEY = trackKEY;
            }

            /**
             * Case-insensitive ordering by name. This name being null throws NullPointerException
             * on the call, and a null name on the other side throws too.
             */
            @Override
            public int compareTo(TrackList o) {
                // compareToIgnoreCase folds case char by char; "design" vs "Business" compares 'd'
                // with 'b', giving 100 minus 98 = 2, so design sorts after Business.
                return Name.compareToIgnoreCase(o.getName());// sort tracks alphabetically.
            }
        }

        /**
         * A link between an activity key and an agenda key, nothing more.
         */
        public class AgendaList {
            @SerializedName("ActivityKEY")
            String ActivityKEY = null;
            @SerializedName("AgendaKEY")
            String AgendaKEY = null;

            public String getActivityKEY() {
                return ActivityKEY;
            }

            public void setActivityKEY(String activityKEY) {
                ActivityKEY = activityKEY;
            }

            public String getAgendaKEY() {
                return AgendaKEY;
            }

            public void setAgendaKEY(String agendaKEY) {
                AgendaKEY = agendaKEY;
            }
        }

        /**
         * A presentation held by an activity; natural ordering is by title, case-folded.
         */
        public class Presentations implements Comparable<Presentations>{

            @SerializedName("ActivityKey")
            String ActivityKey = null;
            @SerializedName("ActivityPresentationKey")
            String ActivityPresentationKey = null;
            /**
             * Local start and end times are plain strings, kept apart from the UTC pair below.
             */
            @SerializedName("EndTime")
            String EndTime = null;
            @SerializedName("Notes")
            String Notes = null;
            @SerializedName("PresentationCode")
            String PresentationCode = null;
            @SerializedName("PresentationDate")
            String PresentationDate = null;
            @SerializedName("PresentationKey")
            String PresentationKey = null;
            @SerializedName("PresentationTitle")
            String PresentationTitle = null;
            /**
             * Per-presentation label, read from the presentation object, not from
             * Settings.PresentationsLabel.
             */
            @SerializedName("PresentationsLabel")
            String PresentationsLabel = null;
            @SerializedName("StartTime")
            String StartTime = null;

            /**
             * UTC end and start stay raw strings; nothing here checks them against StartTime or
             * EndTime.
             */
            @SerializedName("EndDateTimeUTC")
            String EndDateTimeUTC = null;
            @SerializedName("StartDateTimeUTC")
            String StartDateTimeUTC = null;


            /**
             * Presenter role stored as sent; null when absent.
             */
            @SerializedName("APR_PresenterRole")
            String APR_PresenterRole = null;

            public String getEndDateTimeUTC() {
                return EndDateTimeUTC;
            }

            public void setEndDateTimeUTC(String endDateTimeUTC) {
                EndDateTimeUTC = endDateTimeUTC;
            }

            public String getStartDateTimeUTC() {
                return StartDateTimeUTC;
            }

            public void setStartDateTimeUTC(String startDateTimeUTC) {
                StartDateTimeUTC = startDateTimeUTC;
            }

            public String getAPR_PresenterRole() {
                return APR_PresenterRole;
            }

            public void setAPR_PresenterRole(String APR_PresenterRole) {
                this.APR_PresenterRole = APR_PresenterRole;
            }

            public String getActivityKey() {
                return ActivityKey;
            }

            public void setActivityKey(String activityKey) {
                ActivityKey = activityKey;
            }

            public String getActivityPresentationKey() {
                return ActivityPresentationKey;
            }

            public void setActivityPresentationKey(String activityPresentationKey) {
                ActivityPresentationKey = activityPresentationKey;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String endTime) {
                EndTime = endTime;
            }

            public String getNotes() {
                return Notes;
            }

            public void setNotes(String notes) {
                Notes = notes;
            }

            public String getPresentationCode() {
                return PresentationCode;
            }

            public void setPresentationCode(String presentationCode) {
                PresentationCode = presentationCode;
            }

            public String getPresentationDate() {
                return PresentationDate;
            }

            public void setPresentationDate(String presentationDate) {
                PresentationDate = presentationDate;
            }

            public String getPresentationKey() {
                return PresentationKey;
            }

            public void setPresentationKey(String presentationKey) {
                PresentationKey = presentationKey;
            }

            public String getPresentationTitle() {
                return PresentationTitle;
            }

            public void setPresentationTitle(String presentationTitle) {
                PresentationTitle = presentationTitle;
            }

            public String getPresentationsLabel() {
                return PresentationsLabel;
            }

            public void setPresentationsLabel(String presentationsLabel) {
                PresentationsLabel = presentationsLabel;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String startTime) {
                StartTime = startTime;
            }

            /**
             * Reads the other side's PresentationTitle field directly, which the same class
             * allows; a null title on either side throws NullPointerException.
             */
            @Override
            public int compareTo(Presentations o) {
                // Lowercases both titles, then String.compareTo: "Q&A" vs "opening" becomes "q&a"
                // vs "opening", 'q' minus 'o' = 113 minus 111 = 2, so Q&A sorts after.
                return this.PresentationTitle.toLowerCase().compareTo(o.PresentationTitle.toLowerCase());
            }
        }

        /**
         * Links an activity to a survey through three keys; the survey name is held apart from the
         * parsed data.
         */
        public class SurveyMappings {

            /**
             * transient, so Gson's default exclusion skips it in both parsing and output; it stays
             * null until setSurveyName is called.
             */
            transient String SurveyName = null;
            /**
             * SMA_ keys are stored as sent; nothing here resolves them to other objects.
             */
            @SerializedName("SMA_ClientSurveyKEY")
            String SMA_ClientSurveyKEY = null;
            @SerializedName("SMA_MappingElementKEY")
            String SMA_MappingElementKEY = null;
            @SerializedName("SMA_SurveyMappingKEY")
            String SMA_SurveyMappingKEY = null;

            public String getSMA_ClientSurveyKEY() {
                return SMA_ClientSurveyKEY;
            }

            public void setSMA_ClientSurveyKEY(String SMA_ClientSurveyKEY) {
                this.SMA_ClientSurveyKEY = SMA_ClientSurveyKEY;
            }

            public String getSMA_MappingElementKEY() {
                return SMA_MappingElementKEY;
            }

            public void setSMA_MappingElementKEY(String SMA_MappingElementKEY) {
                this.SMA_MappingElementKEY = SMA_MappingElementKEY;
            }

            public String getSMA_SurveyMappingKEY() {
                return SMA_SurveyMappingKEY;
            }

            public void setSMA_SurveyMappingKEY(String SMA_SurveyMappingKEY) {
                this.SMA_SurveyMappingKEY = SMA_SurveyMappingKEY;
            }

            /**
             * Returns null unless setSurveyName was called, since parsing never fills this field.
             */
            public String getSurveyName() {
                return SurveyName;
            }

            public void setSurveyName(String surveyName) {
                SurveyName = surveyName;
            }
        }

    }

    /**
     * A legend entry for an activity. An inner class of ActivitiesModel, not ActivitiesList, so
     * new needs a model instance, as in model.new Legents(). No field has an initializer.
     */
    public class Legents {

        @SerializedName("ActivityKey")
        String ActivityKey;

        @SerializedName("ActivityLegendKey")
        String ActivityLegendKey;

        /**
         * Image path stored as the string sent.
         */
        @SerializedName("ImagePath")
        String ImagePath;

        @SerializedName("LegendKey")
        String LegendKey;

        @SerializedName("LegendName")
        String LegendName;

        /**
         * Primitive int, 0 when missing; nothing in this class sorts legends by it.
         */
        @SerializedName("SortOrder")
        int SortOrder;

        /**
         * Returns the stored key string, null when absent.
         */
        public String getActivityLegendKey() {
            return ActivityLegendKey;
        }

        public void setActivityLegendKey(String activityLegendKey) {
            ActivityLegendKey = activityLegendKey;
        }

        public String getActivityKey() {
            return ActivityKey;
        }

        public void setActivityKey(String activityKey) {
            ActivityKey = activityKey;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String imagePath) {
            ImagePath = imagePath;
        }

        public String getLegendKey() {
            return LegendKey;
        }

        public void setLegendKey(String legendKey) {
            LegendKey = legendKey;
        }

        public String getLegendName() {
            return LegendName;
        }

        public void setLegendName(String legendName) {
            LegendName = legendName;
        }

        /**
         * Returns the raw sort number; callers that want legends in order must sort by it
         * themselves.
         */
        public int getSortOrder() {
            return SortOrder;
        }

        public void setSortOrder(int sortOrder) {
            SortOrder = sortOrder;
        }

    }



}
