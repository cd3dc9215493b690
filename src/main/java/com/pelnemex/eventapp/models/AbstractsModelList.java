/*
 * Holds the parsed form of an abstracts response, annotated for Gson so that each JSON key maps
 * onto a field by its @SerializedName string. The top-level object keeps the "Abstracts" array as
 * a list of AbstractsList records and the "Settings" object as one AbstractSettings. Each
 * AbstractsList carries its own lists of TrackList entries, authors and activities, plus title,
 * code, category, type and timing fields. Nearly all of these are strings kept exactly as
 * received; DisplayOrder is the one int. AbstractSettings is a flat set of label strings and
 * display flags with no logic of its own. Beyond plain accessors, the only behaviour is
 * AbstractsList.compareTo, which orders records by title ignoring case. The nested types are inner
 * classes, not static ones, so code that builds one with new needs an enclosing AbstractsModelList
 * instance.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Container for one response. The JSON key spelling in each annotation, not the Java field name,
 * decides what gets filled. Either field stays null when its key is missing, so readers must check
 * before iterating the list or reading settings.
 */
public class AbstractsModelList {

    /**
    	 * Abstract Entity
    	 */
    @SerializedName("Abstracts")
    ArrayList<AbstractsList> AbstractsModelList = null;

    /**
     * A single settings object for the whole response rather than one per record, so all abstracts
     * in the list are read against the same labels and flags.
     */
    @SerializedName("Settings")
    AbstractSettings Settings = null;

    /**
     * Returns the stored reference directly. It is null when the response had no "Settings" key or
     * sent JSON null, so callers must null-check before reading any label or flag.
     */
    public AbstractSettings getSettings() {
        return Settings;
    }

    /**
     * Replaces the whole settings object without merging it with earlier values; passing null
     * clears it.
     */
    public void setSettings(AbstractSettings settings) {
        Settings = settings;
    }

    /**
     * Hands back the list held by this object, not a copy, so sorting or removing entries through
     * it changes what later callers see. Sorting it by natural order goes through
     * AbstractsList.compareTo, which needs every title to be non-null.
     */
    public ArrayList<AbstractsList> getAbstractsModelList() {
        return AbstractsModelList;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * through this model.
     */
    public void setAbstractsModelList(ArrayList<AbstractsList> abstractsModelList) {
        this.AbstractsModelList = abstractsModelList;
    }

    /**
     * Flat bag of display settings in which each string label or boolean flag is bound to one JSON
     * key. Most flags have a label with the same stem, for example DisplayAuthor with AuthorLabel,
     * but some labels have no flag and some flags have no label. As an inner class, a hand-built
     * instance needs an outer object, e.g. list.new AbstractSettings().
     */
    public class AbstractSettings {

        /**
         * No method here interprets this key; it is only stored and returned.
         */
        @SerializedName("AbstractSettingKEY")
        String AbstractSettingKEY = null;

        /**
         * Label strings start as null and stay null when their key is absent, so a caller that
         * shows a label has to supply its own fallback text.
         */
        @SerializedName("ActivityLabel")
        String ActivityLabel = null;

        @SerializedName("AuthorLabel")
        String AuthorLabel = null;

        /**
         * Heading text for the category page; unlike most section labels, it has no display flag
         * of its own.
         */
        @SerializedName("CategoryPageHeading")
        String CategoryPageHeading = null;

        @SerializedName("CollaboratorLabel")
        String CollaboratorLabel = null;

        @SerializedName("ConclusionsLabel")
        String ConclusionsLabel = null;

        /**
         * DetailInfoLabel has no Display flag among these fields, so nothing in this class can
         * switch it off.
         */
        @SerializedName("DetailInfoLabel")
        String DetailInfoLabel = null;

        /**
         * Gson matches on the annotation string, so "DisclousersLabel" must stay spelled exactly
         * as the payload sends it. Renaming the Java field is harmless as long as the annotation
         * is kept.
         */
        @SerializedName("DisclousersLabel")
        String DisclousersLabel = null;

        /**
         * Each boolean flag starts as false, which is also its value when the key is missing, so a
         * flag reads false unless the payload sets it true.
         */
        @SerializedName("DisplayActivity")
        boolean DisplayActivity = false;

        @SerializedName("DisplayAuthor")
        boolean DisplayAuthor = false;

        @SerializedName("DisplayCollaborator")
        boolean DisplayCollaborator = false;

        @SerializedName("DisplayConclusions")
        boolean DisplayConclusions = false;

        /**
         * Pairs with DisclousersLabel above, and both keys use the same spelling.
         */
        @SerializedName("DisplayDisclousers")
        boolean DisplayDisclousers = false;

        /**
         * Pairs with DocumentLabel, which is declared further down among the other label strings
         * rather than next to this flag.
         */
        @SerializedName("DisplayDocument")
        boolean DisplayDocument = false;

        @SerializedName("DisplayJudge")
        boolean DisplayJudge = false;

        /**
         * The two list-image flags, like the two profile-image flags below, have no label strings;
         * they are plain on/off settings.
         */
        @SerializedName("DisplayListDefaultImage")
        boolean DisplayListDefaultImage = false;

        @SerializedName("DisplayListImage")
        boolean DisplayListImage = false;

        @SerializedName("DisplayMethods")
        boolean DisplayMethods = false;

        @SerializedName("DisplayObjectives")
        boolean DisplayObjectives = false;

        @SerializedName("DisplayPresenter")
        boolean DisplayPresenter = false;

        @SerializedName("DisplayProfileDefaultImage")
        boolean DisplayProfileDefaultImage = false;

        @SerializedName("DisplayProfileImage")
        boolean DisplayProfileImage = false;

        @SerializedName("DisplayReferences")
        boolean DisplayReferences = false;

        @SerializedName("DisplayResults")
        boolean DisplayResults = false;

        @SerializedName("DisplayReviewer")
        boolean DisplayReviewer = false;

        @SerializedName("DocumentLabel")
        String DocumentLabel = null;

        @SerializedName("IntroductionLabel")
        String IntroductionLabel = null;

        @SerializedName("JudgeLabel")
        String JudgeLabel = null;

        /**
         * ListPageHeading and ListPageTemplateKEY belong to the list page, as ProfilePageHeading
         * and ProfilePageTemplateKEY belong to the profile page. The template keys are opaque
         * strings that nothing here checks.
         */
        @SerializedName("ListPageHeading")
        String ListPageHeading = null;

        @SerializedName("ListPageTemplateKEY")
        String ListPageTemplateKEY = null;

        @SerializedName("MethodsLabel")
        String MethodsLabel = null;

        /**
         * NotesLabel, IntroductionLabel and SummaryLabel have no Display flag, so they cannot be
         * hidden through this class.
         */
        @SerializedName("NotesLabel")
        String NotesLabel = null;

        @SerializedName("ObjectivesLabel")
        String ObjectivesLabel = null;

        @SerializedName("PresenterLabel")
        String PresenterLabel = null;

        @SerializedName("ProfilePageHeading")
        String ProfilePageHeading = null;

        @SerializedName("ProfilePageTemplateKEY")
        String ProfilePageTemplateKEY = null;

        @SerializedName("ReferencesLabel")
        String ReferencesLabel = null;

        @SerializedName("ResultsLabel")
        String ResultsLabel = null;

        @SerializedName("ReviewerLabel")
        String ReviewerLabel = null;

        @SerializedName("SummaryLabel")
        String SummaryLabel = null;

        /**
         * From here the fields form a second group of grouping and search settings: "By" labels
         * with Display...By flags, then "Find" labels with Display...Find flags. Their accessors
         * are declared in a different order from the fields, so look them up by name.
         */
        @SerializedName("AbstractByGroupLabel")
        String AbstractByGroupLabel = null;

        @SerializedName("DateByLabel")
        String DateByLabel = null;

        @SerializedName("DisplayAbstractByGroup")
        boolean DisplayAbstractByGroup = false;

        @SerializedName("DisplayDateBy")
        boolean DisplayDateBy = false;

        @SerializedName("DisplayFindByGroup")
        boolean DisplayFindByGroup = false;

        @SerializedName("DisplaySessionBy")
        boolean DisplaySessionBy = false;

        @SerializedName("DisplayTitleBy")
        boolean DisplayTitleBy = false;

        @SerializedName("DisplayTrackBy")
        boolean DisplayTrackBy = false;

        @SerializedName("DisplayTypeBy")
        boolean DisplayTypeBy = false;

        /**
         * FindByGroupLabel pairs with DisplayFindByGroup for the search group as a whole, while
         * each Find label below has its own flag.
         */
        @SerializedName("FindByGroupLabel")
        String FindByGroupLabel = null;

        @SerializedName("SessionByLabel")
        String SessionByLabel = null;

        @SerializedName("TitleByLabel")
        String TitleByLabel = null;

        @SerializedName("TrackByLabel")
        String TrackByLabel = null;

        @SerializedName("TypeByLabel")
        String TypeByLabel = null;

        /**
         * AbstractNoFindLabel and AuthorFindLabel pair with DisplayAbstractNoFind and
         * DisplayAuthorFind, which are declared just after them.
         */
        @SerializedName("AbstractNoFindLabel")
        String AbstractNoFindLabel = null;

        @SerializedName("AuthorFindLabel")
        String AuthorFindLabel = null;

        @SerializedName("DisplayAuthorFind")
        boolean DisplayAuthorFind = false;

        @SerializedName("DisplayAbstractNoFind")
        boolean DisplayAbstractNoFind = false;

        /**
         * TypeLabel has no Display flag; the type grouping pair is TypeByLabel with DisplayTypeBy.
         */
        @SerializedName("TypeLabel")
        String TypeLabel = null;

        /**
         * The label for this flag, CategoryByLabel, is declared further down, after the
         * sub-category fields.
         */
        @SerializedName("DisplayCategoryBy")
        boolean DisplayCategoryBy = false;

        /**
         * Organization, title and sub-category search each come as a label followed by its flag.
         */
        @SerializedName("OrganizationFindLabel")
        String OrganizationFindLabel = null;

        @SerializedName("DisplayOrganizationFind")
        boolean DisplayOrganizationFind = false;

        @SerializedName("TitleFindLabel")
        String TitleFindLabel = null;

        @SerializedName("DisplayTitleFind")
        boolean DisplayTitleFind = false;

        @SerializedName("SubCategoryFindLabel")
        String SubCategoryFindLabel = null;

        @SerializedName("DisplaySubCategoryFind")
        boolean DisplaySubCategoryFind = false;

        @SerializedName("SubCategoryByLabel")
        String SubCategoryByLabel = null;

        @SerializedName("DisplaySubCategoryBy")
        boolean DisplaySubCategoryBy = false;


        /**
         * SubCategoryLabel, CategoryLabel and AbstractCodeLabel are plain labels with no flags.
         */
        @SerializedName("SubCategoryLabel")
        String SubCategoryLabel = null;

        @SerializedName("CategoryByLabel")
        String CategoryByLabel = null;

        @SerializedName("CategoryLabel")
        String CategoryLabel = null;

        @SerializedName("AbstractCodeLabel")
        String AbstractCodeLabel = null;

        /**
         * Boolean accessors use the is prefix and string accessors use get. Each one reads or
         * writes its field directly, with no checks, conversion or defaults.
         */
        public boolean isDisplayAuthorFind() {
            return DisplayAuthorFind;
        }

        /**
         * This parameter is lower-cased, so the bare field name refers to the field and no this.
         * is needed; Java names are case-sensitive.
         */
        public void setDisplayAuthorFind(boolean displayAuthorFind) {
            DisplayAuthorFind = displayAuthorFind;
        }

        public boolean isDisplayAbstractNoFind() {
            return DisplayAbstractNoFind;
        }

        public void setDisplayAbstractNoFind(boolean displayAbstractNoFind) {
            DisplayAbstractNoFind = displayAbstractNoFind;
        }

        public String getAuthorFindLabel() {
            return AuthorFindLabel;
        }

        public void setAuthorFindLabel(String authorFindLabel) {
            AuthorFindLabel = authorFindLabel;
        }

        public String getAbstractNoFindLabel() {
            return AbstractNoFindLabel;
        }

        public void setAbstractNoFindLabel(String abstractNoFindLabel) {
            AbstractNoFindLabel = abstractNoFindLabel;
        }

        public String getAbstractByGroupLabel() {
            return AbstractByGroupLabel;
        }

        public void setAbstractByGroupLabel(String abstractByGroupLabel) {
            AbstractByGroupLabel = abstractByGroupLabel;
        }

        public String getDateByLabel() {
            return DateByLabel;
        }

        public void setDateByLabel(String dateByLabel) {
            DateByLabel = dateByLabel;
        }

        public boolean isDisplayAbstractByGroup() {
            return DisplayAbstractByGroup;
        }

        public void setDisplayAbstractByGroup(boolean displayAbstractByGroup) {
            DisplayAbstractByGroup = displayAbstractByGroup;
        }

        public boolean isDisplayDateBy() {
            return DisplayDateBy;
        }

        public void setDisplayDateBy(boolean displayDateBy) {
            DisplayDateBy = displayDateBy;
        }

        public boolean isDisplayFindByGroup() {
            return DisplayFindByGroup;
        }

        public void setDisplayFindByGroup(boolean displayFindByGroup) {
            DisplayFindByGroup = displayFindByGroup;
        }

        public boolean isDisplaySessionBy() {
            return DisplaySessionBy;
        }

        public void setDisplaySessionBy(boolean displaySessionBy) {
            DisplaySessionBy = displaySessionBy;
        }

        public boolean isDisplayTitleBy() {
            return DisplayTitleBy;
        }

        public void setDisplayTitleBy(boolean displayTitleBy) {
            DisplayTitleBy = displayTitleBy;
        }

        public boolean isDisplayTrackBy() {
            return DisplayTrackBy;
        }

        public void setDisplayTrackBy(boolean displayTrackBy) {
            DisplayTrackBy = displayTrackBy;
        }

        public boolean isDisplayTypeBy() {
            return DisplayTypeBy;
        }

        public void setDisplayTypeBy(boolean displayTypeBy) {
            DisplayTypeBy = displayTypeBy;
        }

        public String getFindByGroupLabel() {
            return FindByGroupLabel;
        }

        public void setFindByGroupLabel(String findByGroupLabel) {
            FindByGroupLabel = findByGroupLabel;
        }

        public String getSessionByLabel() {
            return SessionByLabel;
        }

        public void setSessionByLabel(String sessionByLabel) {
            SessionByLabel = sessionByLabel;
        }

        public String getTitleByLabel() {
            return TitleByLabel;
        }

        public void setTitleByLabel(String titleByLabel) {
            TitleByLabel = titleByLabel;
        }

        public String getTrackByLabel() {
            return TrackByLabel;
        }

        public void setTrackByLabel(String trackByLabel) {
            TrackByLabel = trackByLabel;
        }

        public String getTypeByLabel() {
            return TypeByLabel;
        }

        public void setTypeByLabel(String typeByLabel) {
            TypeByLabel = typeByLabel;
        }

        public String getAbstractSettingKEY() {
            return AbstractSettingKEY;
        }

        /**
         * The parameter has the same capitalised name as the field, so this. is required. Without
         * it, the assignment would write the parameter to itself and leave the field unchanged.
         */
        public void setAbstractSettingKEY(String AbstractSettingKEY) {
            this.AbstractSettingKEY = AbstractSettingKEY;
        }

        public String getActivityLabel() {
            return ActivityLabel;
        }

        public void setActivityLabel(String ActivityLabel) {
            this.ActivityLabel = ActivityLabel;
        }

        public String getAuthorLabel() {
            return AuthorLabel;
        }

        public void setAuthorLabel(String AuthorLabel) {
            this.AuthorLabel = AuthorLabel;
        }

        public String getCategoryPageHeading() {
            return CategoryPageHeading;
        }

        public void setCategoryPageHeading(String CategoryPageHeading) {
            this.CategoryPageHeading = CategoryPageHeading;
        }

        public String getCollaboratorLabel() {
            return CollaboratorLabel;
        }

        public void setCollaboratorLabel(String CollaboratorLabel) {
            this.CollaboratorLabel = CollaboratorLabel;
        }

        public String getConclusionsLabel() {
            return ConclusionsLabel;
        }

        public void setConclusionsLabel(String ConclusionsLabel) {
            this.ConclusionsLabel = ConclusionsLabel;
        }

        public String getDetailInfoLabel() {
            return DetailInfoLabel;
        }

        public void setDetailInfoLabel(String DetailInfoLabel) {
            this.DetailInfoLabel = DetailInfoLabel;
        }

        public String getDisclousersLabel() {
            return DisclousersLabel;
        }

        public void setDisclousersLabel(String DisclousersLabel) {
            this.DisclousersLabel = DisclousersLabel;
        }

        /**
         * Each of these setters changes only this settings object, which is the single Settings
         * instance held by the outer object.
         */
        public boolean isDisplayActivity() {
            return DisplayActivity;
        }

        public void setDisplayActivity(boolean DisplayActivity) {
            this.DisplayActivity = DisplayActivity;
        }

        public boolean isDisplayAuthor() {
            return DisplayAuthor;
        }

        public void setDisplayAuthor(boolean DisplayAuthor) {
            this.DisplayAuthor = DisplayAuthor;
        }

        public boolean isDisplayCollaborator() {
            return DisplayCollaborator;
        }

        public void setDisplayCollaborator(boolean DisplayCollaborator) {
            this.DisplayCollaborator = DisplayCollaborator;
        }

        public boolean isDisplayConclusions() {
            return DisplayConclusions;
        }

        public void setDisplayConclusions(boolean DisplayConclusions) {
            this.DisplayConclusions = DisplayConclusions;
        }

        public boolean isDisplayDisclousers() {
            return DisplayDisclousers;
        }

        public void setDisplayDisclousers(boolean DisplayDisclousers) {
            this.DisplayDisclousers = DisplayDisclousers;
        }

        public boolean isDisplayDocument() {
            return DisplayDocument;
        }

        public void setDisplayDocument(boolean DisplayDocument) {
            this.DisplayDocument = DisplayDocument;
        }

        public boolean isDisplayJudge() {
            return DisplayJudge;
        }

        public void setDisplayJudge(boolean DisplayJudge) {
            this.DisplayJudge = DisplayJudge;
        }

        public boolean isDisplayListDefaultImage() {
            return DisplayListDefaultImage;
        }

        public void setDisplayListDefaultImage(boolean DisplayListDefaultImage) {
            this.DisplayListDefaultImage = DisplayListDefaultImage;
        }

        public boolean isDisplayListImage() {
            return DisplayListImage;
        }

        public void setDisplayListImage(boolean DisplayListImage) {
            this.DisplayListImage = DisplayListImage;
        }

        public boolean isDisplayMethods() {
            return DisplayMethods;
        }

        public void setDisplayMethods(boolean DisplayMethods) {
            this.DisplayMethods = DisplayMethods;
        }

        public boolean isDisplayObjectives() {
            return DisplayObjectives;
        }

        public void setDisplayObjectives(boolean DisplayObjectives) {
            this.DisplayObjectives = DisplayObjectives;
        }

        public boolean isDisplayPresenter() {
            return DisplayPresenter;
        }

        public void setDisplayPresenter(boolean DisplayPresenter) {
            this.DisplayPresenter = DisplayPresenter;
        }

        public boolean isDisplayProfileDefaultImage() {
            return DisplayProfileDefaultImage;
        }

        public void setDisplayProfileDefaultImage(boolean DisplayProfileDefaultImage) {
            this.DisplayProfileDefaultImage = DisplayProfileDefaultImage;
        }

        public boolean isDisplayProfileImage() {
            return DisplayProfileImage;
        }

        public void setDisplayProfileImage(boolean DisplayProfileImage) {
            this.DisplayProfileImage = DisplayProfileImage;
        }

        public boolean isDisplayReferences() {
            return DisplayReferences;
        }

        public void setDisplayReferences(boolean DisplayReferences) {
            this.DisplayReferences = DisplayReferences;
        }

        public boolean isDisplayResults() {
            return DisplayResults;
        }

        public void setDisplayResults(boolean DisplayResults) {
            this.DisplayResults = DisplayResults;
        }

        public boolean isDisplayReviewer() {
            return DisplayReviewer;
        }

        public void setDisplayReviewer(boolean DisplayReviewer) {
            this.DisplayReviewer = DisplayReviewer;
        }

        public String getDocumentLabel() {
            return DocumentLabel;
        }

        public void setDocumentLabel(String DocumentLabel) {
            this.DocumentLabel = DocumentLabel;
        }

        public String getIntroductionLabel() {
            return IntroductionLabel;
        }

        public void setIntroductionLabel(String IntroductionLabel) {
            this.IntroductionLabel = IntroductionLabel;
        }

        public String getJudgeLabel() {
            return JudgeLabel;
        }

        public void setJudgeLabel(String JudgeLabel) {
            this.JudgeLabel = JudgeLabel;
        }

        public String getListPageHeading() {
            return ListPageHeading;
        }

        public void setListPageHeading(String ListPageHeading) {
            this.ListPageHeading = ListPageHeading;
        }

        public String getListPageTemplateKEY() {
            return ListPageTemplateKEY;
        }

        public void setListPageTemplateKEY(String ListPageTemplateKEY) {
            this.ListPageTemplateKEY = ListPageTemplateKEY;
        }

        public String getMethodsLabel() {
            return MethodsLabel;
        }

        public void setMethodsLabel(String MethodsLabel) {
            this.MethodsLabel = MethodsLabel;
        }

        public String getNotesLabel() {
            return NotesLabel;
        }

        public void setNotesLabel(String NotesLabel) {
            this.NotesLabel = NotesLabel;
        }

        public String getObjectivesLabel() {
            return ObjectivesLabel;
        }

        public void setObjectivesLabel(String ObjectivesLabel) {
            this.ObjectivesLabel = ObjectivesLabel;
        }

        public String getPresenterLabel() {
            return PresenterLabel;
        }

        public void setPresenterLabel(String PresenterLabel) {
            this.PresenterLabel = PresenterLabel;
        }

        public String getProfilePageHeading() {
            return ProfilePageHeading;
        }

        public void setProfilePageHeading(String ProfilePageHeading) {
            this.ProfilePageHeading = ProfilePageHeading;
        }

        public String getProfilePageTemplateKEY() {
            return ProfilePageTemplateKEY;
        }

        public void setProfilePageTemplateKEY(String ProfilePageTemplateKEY) {
            this.ProfilePageTemplateKEY = ProfilePageTemplateKEY;
        }

        public String getReferencesLabel() {
            return ReferencesLabel;
        }

        public void setReferencesLabel(String ReferencesLabel) {
            this.ReferencesLabel = ReferencesLabel;
        }

        public String getResultsLabel() {
            return ResultsLabel;
        }

        public void setResultsLabel(String ResultsLabel) {
            this.ResultsLabel = ResultsLabel;
        }

        public String getReviewerLabel() {
            return ReviewerLabel;
        }

        public void setReviewerLabel(String ReviewerLabel) {
            this.ReviewerLabel = ReviewerLabel;
        }

        public String getSummaryLabel() {
            return SummaryLabel;
        }

        public void setSummaryLabel(String SummaryLabel) {
            this.SummaryLabel = SummaryLabel;
        }

        public String getTypeLabel() {
            return TypeLabel;
        }

        public void setTypeLabel(String typeLabel) {
            TypeLabel = typeLabel;
        }

        public boolean isDisplayCategoryBy() {
            return DisplayCategoryBy;
        }

        public void setDisplayCategoryBy(boolean displayCategoryBy) {
            DisplayCategoryBy = displayCategoryBy;
        }

        public String getSubCategoryLabel() {
            return SubCategoryLabel;
        }

        public void setSubCategoryLabel(String subCategoryLabel) {
            SubCategoryLabel = subCategoryLabel;
        }

        public String getCategoryByLabel() {
            return CategoryByLabel;
        }

        public void setCategoryByLabel(String categoryByLabel) {
            CategoryByLabel = categoryByLabel;
        }

        public String getCategoryLabel() {
            return CategoryLabel;
        }

        public void setCategoryLabel(String categoryLabel) {
            CategoryLabel = categoryLabel;
        }

        public String getAbstractCodeLabel() {
            return AbstractCodeLabel;
        }

        public void setAbstractCodeLabel(String abstractCodeLabel) {
            AbstractCodeLabel = abstractCodeLabel;
        }


        /**
         * Accessors for the organization, title and sub-category search settings; each setter
         * overwrites its field with no validation.
         */
        public String getOrganizationFindLabel() {
            return OrganizationFindLabel;
        }

        public void setOrganizationFindLabel(String organizationFindLabel) {
            OrganizationFindLabel = organizationFindLabel;
        }

        public boolean isDisplayOrganizationFind() {
            return DisplayOrganizationFind;
        }

        public void setDisplayOrganizationFind(boolean displayOrganizationFind) {
            DisplayOrganizationFind = displayOrganizationFind;
        }

        public String getTitleFindLabel() {
            return TitleFindLabel;
        }

        public void setTitleFindLabel(String titleFindLabel) {
            TitleFindLabel = titleFindLabel;
        }

        public boolean isDisplayTitleFind() {
            return DisplayTitleFind;
        }

        public void setDisplayTitleFind(boolean displayTitleFind) {
            DisplayTitleFind = displayTitleFind;
        }

        public String getSubCategoryFindLabel() {
            return SubCategoryFindLabel;
        }

        public void setSubCategoryFindLabel(String subCategoryFindLabel) {
            SubCategoryFindLabel = subCategoryFindLabel;
        }



        public boolean isDisplaySubCategoryFind() {
            return DisplaySubCategoryFind;
        }

        public void setDisplaySubCategoryFind(boolean displaySubCategoryFind) {
            DisplaySubCategoryFind = displaySubCategoryFind;
        }

        public String getSubCategoryByLabel() {
            return SubCategoryByLabel;
        }

        public void setSubCategoryByLabel(String subCategoryByLabel) {
            SubCategoryByLabel = subCategoryByLabel;
        }

        public boolean isDisplaySubCategoryBy() {
            return DisplaySubCategoryBy;
        }

        public void setDisplaySubCategoryBy(boolean displaySubCategoryBy) {
            DisplaySubCategoryBy = displaySubCategoryBy;
        }
    }

    /**
     * One record from the "Abstracts" array. Nested lists hold its tracks, authors and activities,
     * and the remaining fields are strings copied from the JSON plus DisplayOrder as an int.
     * Natural ordering uses only the title, so two records whose titles differ only in case
     * compare as equal even when every other field differs.
     */
    public class AbstractsList implements Comparable<AbstractsList> {

        /**
         * Abstract Track List
         */
        @SerializedName("TrackList")
        ArrayList<TrackList> abstractTracks = null;
        /**
         * Author entries use the AuthorsList type nested in AuthorsListModel, so parsing the
         * "Authors" key depends on that class's field mapping.
         */
        @SerializedName("Authors")
        ArrayList<AuthorsListModel.AuthorsList> AuthList = null;

        /**
         * Like the other lists here, this stays null rather than becoming an empty list when its
         * key is missing, so callers must check before iterating.
         */
        @SerializedName("Activities")
        ArrayList<AbstractActivityList> AbsActivityList = null;

        /**
         * The JSON keys spell "Categoty", and the accessors keep that spelling. Changing the
         * annotation string would break the match with the payload, but the getter and setter
         * names can be renamed freely.
         */
        @SerializedName("AbstractCategotyDisplayName")
        String AbstractCategotyDisplayName = null;

        @SerializedName("AbstractSubCategotyDisplayName")
        String AbstractSubCategotyDisplayName = null;

        @SerializedName("AbstractTypeDisplayName")
        String AbstractTypeDisplayName = null;

        /**
         * EAC_Date is kept exactly as sent; this class does no parsing or formatting on it or on
         * any other date or time string.
         */
        @SerializedName("EAC_Date")
        String EAC_Date = null;

        @SerializedName("AbstractType")
        String AbstractType = null;

        @SerializedName("ActivityTypeName")
        String ActivityTypeName = null;

        /**
         * The two UTC times and DetailInfo start as empty strings instead of null when an instance
         * is built with new. An explicit JSON null still sets them to null.
         */
        @SerializedName("StartDateTimeUTC")
        String StartDateTimeUTC = "";

        @SerializedName("EndDateTimeUTC")
        String EndDateTimeUTC = "";

        @SerializedName("DetailInfo")
        String DetailInfo = "";

        @SerializedName("AbstractSubCategotyName")
        String AbstractSubCategotyName = null;

        @SerializedName("AbstractCode")
        String AbstractCode = null;

        @SerializedName("AbstractTitle")
        String AbstractTitle = null;

        @SerializedName("Date")
        String Date = null;

        @SerializedName("EndTime")
        String EndTime = null;

        @SerializedName("EndTime24H")
        String EndTime24H = null;

        /**
         * EpochDateTime is a String, not a number, so any arithmetic or comparison on it needs the
         * caller to convert it first.
         */
        @SerializedName("EpochDateTime")
        String EpochDateTime = null;

        /**
         * EventAbstractKEY is only stored. compareTo ignores it, so a record's key plays no part
         * in its ordering.
         */
        @SerializedName("EventAbstractKEY")
        String EventAbstractKEY = null;

        @SerializedName("FormattedDate")
        String FormattedDate = null;

        @SerializedName("ProgramCode")
        String ProgramCode = null;

        @SerializedName("StartTime")
        String StartTime = null;

        @SerializedName("StartTime24H")
        String StartTime24H = null;

        @SerializedName("AbstractCategotyName")
        String AbstractCategotyName = null;

        @SerializedName("AbstractTypeName")
        String AbstractTypeName = null;

        @SerializedName("Image")
        String Image = null;

        /**
         * DataFilterKey is carried through untouched; nothing in this class filters on it.
         */
        @SerializedName("DataFilterKey")
        String DataFilterKey = null;

        /**
         * A primitive int, so a missing key leaves it at 0. A JSON value that is not a number
         * makes Gson fail the parse instead of falling back to 0.
         */
        @SerializedName("DisplayOrder")
        int DisplayOrder;

        /**
         * compareTo does not look at this value, so sorting by display order needs its own
         * comparator over getDisplayOrder(), which would put 1, 2, 3 in ascending order.
         */
        public int getDisplayOrder() {
            return DisplayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            DisplayOrder = displayOrder;
        }

        public String getStartDateTimeUTC() {
            return StartDateTimeUTC;
        }

        public void setStartDateTimeUTC(String startDateTimeUTC) {
            StartDateTimeUTC = startDateTimeUTC;
        }

        public String getEndDateTimeUTC() {
            return EndDateTimeUTC;
        }

        public void setEndDateTimeUTC(String endDateTimeUTC) {
            EndDateTimeUTC = endDateTimeUTC;
        }

        public String getDetailInfo() {
            return DetailInfo;
        }

        public void setDetailInfo(String detailInfo) {
            DetailInfo = detailInfo;
        }

        /**
         * Returns the list field itself, which is null when "TrackList" was absent. Its elements
         * are the TrackList instances defined below.
         */
        public ArrayList<TrackList> getAbstractTracks() {
            return abstractTracks;
        }

        public void setAbstractTracks(ArrayList<TrackList> abstractTracks) {
            this.abstractTracks = abstractTracks;
        }

        public ArrayList<AuthorsListModel.AuthorsList> getAuthList() {
            return AuthList;
        }

        public void setAuthList(ArrayList<AuthorsListModel.AuthorsList> authList) {
            AuthList = authList;
        }

        public ArrayList<AbstractActivityList> getAbsActivityList() {
            return AbsActivityList;
        }

        public void setAbsActivityList(ArrayList<AbstractActivityList> absActivityList) {
            AbsActivityList = absActivityList;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public String getAbstractCategotyDisplayName() {
            return AbstractCategotyDisplayName;
        }

        public void setAbstractCategotyDisplayName(String abstractCategotyDisplayName) {
            AbstractCategotyDisplayName = abstractCategotyDisplayName;
        }

        public String getAbstractSubCategotyDisplayName() {
            return AbstractSubCategotyDisplayName;
        }

        public void setAbstractSubCategotyDisplayName(String abstractSubCategotyDisplayName) {
            AbstractSubCategotyDisplayName = abstractSubCategotyDisplayName;
        }

        public String getAbstractTypeDisplayName() {
            return AbstractTypeDisplayName;
        }

        public void setAbstractTypeDisplayName(String abstractTypeDisplayName) {
            AbstractTypeDisplayName = abstractTypeDisplayName;
        }

        public String getEAC_Date() {
            return EAC_Date;
        }

        public void setEAC_Date(String EAC_Date) {
            this.EAC_Date = EAC_Date;
        }

        public String getAbstractCategotyName() {
            return AbstractCategotyName;
        }

        public void setAbstractCategotyName(String abstractCategotyName) {
            AbstractCategotyName = abstractCategotyName;
        }

        public String getAbstractType() {
            return AbstractType;
        }

        public void setAbstractType(String abstractType) {
            AbstractType = abstractType;
        }

        public String getActivityTypeName() {
            return ActivityTypeName;
        }

        public void setActivityTypeName(String activityTypeName) {
            ActivityTypeName = activityTypeName;
        }

        public String getAbstractTypeName() {
            return AbstractTypeName;
        }

        public void setAbstractTypeName(String abstractTypeName) {
            AbstractTypeName = abstractTypeName;
        }

        public String getAbstractCode() {
            return AbstractCode;
        }

        public void setAbstractCode(String abstractCode) {
            AbstractCode = abstractCode;
        }

        public String getAbstractTitle() {
            return AbstractTitle;
        }

        public void setAbstractTitle(String abstractTitle) {
            AbstractTitle = abstractTitle;
        }

        /**
         * Date is a String field; java.util.Date is not imported here, so the name does not clash
         * with it.
         */
        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        /**
         * EndTime and EndTime24H are independent strings. Setting one does not update the other,
         * so a caller changing the end time must set both.
         */
        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getEndTime24H() {
            return EndTime24H;
        }

        public void setEndTime24H(String endTime24H) {
            EndTime24H = endTime24H;
        }

        public String getEpochDateTime() {
            return EpochDateTime;
        }

        public void setEpochDateTime(String epochDateTime) {
            EpochDateTime = epochDateTime;
        }

        public String getEventAbstractKEY() {
            return EventAbstractKEY;
        }

        public void setEventAbstractKEY(String eventAbstractKEY) {
            EventAbstractKEY = eventAbstractKEY;
        }

        /**
         * FormattedDate is filled only from JSON or by setFormattedDate; this class never derives
         * it from Date or EpochDateTime.
         */
        public String getFormattedDate() {
            return FormattedDate;
        }

        public void setFormattedDate(String formattedDate) {
            FormattedDate = formattedDate;
        }

        public String getProgramCode() {
            return ProgramCode;
        }

        public void setProgramCode(String programCode) {
            ProgramCode = programCode;
        }

        /**
         * StartTime and StartTime24H are likewise separate, and both must be set to keep them
         * consistent.
         */
        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getStartTime24H() {
            return StartTime24H;
        }

        public void setStartTime24H(String startTime24H) {
            StartTime24H = startTime24H;
        }

        public String getAbstractSubCategotyName() {
            return AbstractSubCategotyName;
        }

        public void setAbstractSubCategotyName(String abstractSubCategotyName) {
            AbstractSubCategotyName = abstractSubCategotyName;
        }

        public String getDataFilterKey() {
            return DataFilterKey;
        }

        public void setDataFilterKey(String dataFilterKey) {
            DataFilterKey = dataFilterKey;
        }

        /**
         * Orders records alphabetically by title, ignoring case. Both titles are lower-cased with
         * the default locale and then compared by String.compareTo, which compares char values.
         * For example, "apple" against "Banana" becomes "apple" vs "banana", giving a negative
         * result, so "apple" sorts first; "Zeta" and "zeta" give 0. Both records must have a
         * non-null title, or toLowerCase throws NullPointerException.
         */
        @Override
        public int compareTo(AbstractsList other) {
            // Equal lower-cased titles yield 0 whatever the other fields hold, so a stable sort
            // such as Collections.sort keeps those records in their input order.
            return AbstractTitle.toLowerCase().compareTo(other.getAbstractTitle().toLowerCase());
        }
    }

    /**
     * One track attached to an abstract, read from each entry of that record's "TrackList" array.
     * Like the other nested types it is an inner class, so direct construction needs an outer
     * AbstractsModelList.
     */
    public class TrackList {

        /**
         * ColorCode is stored as the raw string from the payload with no parsing or format check
         * here, so a caller that turns it into a colour must handle a null or malformed value.
         */
        @SerializedName("ColorCode")
        String ColorCode = null;

        @SerializedName("Name")
        String Name = null;

        /**
         * TrackKEY is the track's key as sent; nothing here enforces uniqueness within or across
         * the track lists of different abstracts.
         */
        @SerializedName("TrackKEY")
        String TrackKEY = null;

        /**
         * Plain accessors; the getters return null for any key the entry lacked.
         */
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

        public String getTrackKEY() {
            return TrackKEY;
        }

        public void setTrackKEY(String trackKEY) {
            TrackKEY = trackKEY;
        }

    }

}
