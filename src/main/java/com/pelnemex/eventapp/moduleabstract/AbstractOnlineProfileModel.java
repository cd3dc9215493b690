/*
 * Holds the parsed form of a JSON response that has a "Result" status block and an "Abstract"
 * record. The abstract nests lists of tracks, documents, activities and authors, and each of these
 * has its own static class here. Gson fills every field through its @SerializedName key, so each
 * key string must match the JSON exactly as written; the Java field names play no part in the
 * mapping. Apart from the two compareTo methods, every method here only returns or replaces a
 * stored field, with no checks or conversions. So missing keys leave most String and List fields
 * null, booleans false and ints 0. Abstracts are ordered by title, and authors by last name then
 * first name, both ignoring case.
 */
package com.pelnemex.eventapp.moduleabstract;

import com.pelnemex.eventapp.models.AuthorsListModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the response. Either part can be null when the JSON lacks its key or sends null, so
 * callers should check getResult() and getAbstract() before using them.
 */
public class AbstractOnlineProfileModel {

    /**
     * The key "Result" binds this field. Renaming the Java field is harmless, but changing the
     * annotation string would leave the field null after parsing.
     */
    @SerializedName("Result")
    @Expose
    private ResultEntity Result;
    /**
     * Binds the "Abstract" JSON object. Most of this model's data sits under it.
     */
    @SerializedName("Abstract")
    @Expose
    private AbstractEntity Abstract;

    /**
     * Returns the stored instance itself, not a copy. Changes made through it are seen by every
     * other holder of this model.
     */
    public ResultEntity getResult() {
        return Result;
    }

    public void setResult(ResultEntity Result) {
        this.Result = Result;
    }

    /**
     * Returns the same AbstractEntity object Gson built, or null if the key was missing.
     */
    public AbstractEntity getAbstract() {
        return Abstract;
    }

    public void setAbstract(AbstractEntity Abstract) {
        this.Abstract = Abstract;
    }

    /**
     * Flat status block of the response with only scalar fields. When a key is missing, its String
     * field stays null and IsSuccess stays false.
     */
    public static class ResultEntity {
        /**
         * Stored exactly as received; no code here compares it against known values.
         */
        @SerializedName("Status")
        @Expose
        private String Status;
        /**
         * Held as a String, so if the JSON sends a number here, Gson keeps its text and callers
         * must parse it themselves.
         */
        @SerializedName("PrimaryKey")
        @Expose
        private String PrimaryKey;
        @SerializedName("Message")
        @Expose
        private String Message;
        /**
         * A primitive boolean, so a missing "IsSuccess" key and an explicit false both read as
         * false. Callers cannot tell the two cases apart.
         */
        @SerializedName("IsSuccess")
        @Expose
        private boolean IsSuccess;
        /**
         * Declared as a String, so the JSON must send a string, number or boolean here. A nested
         * object or array under "AdditionalData" makes Gson throw during parsing.
         */
        @SerializedName("AdditionalData")
        @Expose
        private String AdditionalData;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getPrimaryKey() {
            return PrimaryKey;
        }

        public void setPrimaryKey(String PrimaryKey) {
            this.PrimaryKey = PrimaryKey;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        /**
         * The getter keeps the "get" prefix even though the field is a boolean. Code that looks
         * for an "is" accessor will not find one.
         */
        public boolean getIsSuccess() {
            return IsSuccess;
        }

        public void setIsSuccess(boolean IsSuccess) {
            this.IsSuccess = IsSuccess;
        }

        public String getAdditionalData() {
            return AdditionalData;
        }

        public void setAdditionalData(String AdditionalData) {
            this.AdditionalData = AdditionalData;
        }
    }

    /**
     * The main abstract record. Most fields are plain strings copied from the JSON, and the nested
     * lists hold related tracks, documents, activities and authors. Its natural order compares
     * titles ignoring case.
     */
    public static class AbstractEntity implements Comparable<AbstractEntity> {
        /**
         * Key of this abstract as sent by the server. It is kept as a String whatever JSON type
         * arrives.
         */
        @SerializedName("EventAbstractKEY")
        @Expose
        private String EventAbstractKEY;
        @SerializedName("AbstractTypeKEY")
        @Expose
        private String AbstractTypeKEY;
        @SerializedName("AbstractCode")
        @Expose
        private String AbstractCode;
        @SerializedName("AbstractTitle")
        @Expose
        private String AbstractTitle;
        @SerializedName("AbstractTypeName")
        @Expose
        private String AbstractTypeName;
        @SerializedName("AbstractTypeDisplayName")
        @Expose
        private String AbstractTypeDisplayName;
        /**
         * The key "AbstractTypeDecsription" must stay spelled exactly as the server sends it.
         * Correcting the spelling in the annotation would make the field always null.
         */
        @SerializedName("AbstractTypeDecsription")
        @Expose
        private String AbstractTypeDecsription;
        /**
         * A primitive boolean, so it defaults to false when "IsReviewed" is absent.
         */
        @SerializedName("IsReviewed")
        @Expose
        private boolean IsReviewed;
        @SerializedName("Keywords")
        @Expose
        private String Keywords;
        @SerializedName("Notes")
        @Expose
        private String Notes;
        @SerializedName("Summary")
        @Expose
        private String Summary;
        @SerializedName("References")
        @Expose
        private String References;
        @SerializedName("Results")
        @Expose
        private String Results;
        /**
         * Several separate keys carry date and time values for the same abstract. Each is stored
         * verbatim as a String, and nothing here parses them or keeps them consistent with each
         * other.
         */
        @SerializedName("FormattedDate")
        @Expose
        private String FormattedDate;
        /**
         * Stored as text even if the JSON sends a number. Callers need to parse it, for example
         * with Long.parseLong, and handle null when the key is missing.
         */
        @SerializedName("EpochDateTime")
        @Expose
        private String EpochDateTime;
        @SerializedName("Date")
        @Expose
        private String Date;
        @SerializedName("StartTime")
        @Expose
        private String StartTime;
        /**
         * The 24-hour and non-24-hour start and end values are independent fields. Setting one
         * never updates the other.
         */
        @SerializedName("StartTime24H")
        @Expose
        private String StartTime24H;
        @SerializedName("EndTime24H")
        @Expose
        private String EndTime24H;
        @SerializedName("EndTime")
        @Expose
        private String EndTime;
        /**
         * A primitive int, so an absent key gives 0. In any ordering by this value, such records
         * sit together with records whose order really is 0.
         */
        @SerializedName("AuthorTypeSortOrder")
        @Expose
        private int AuthorTypeSortOrder;
        @SerializedName("AuthorTypeName")
        @Expose
        private String AuthorTypeName;
        @SerializedName("AuthorTypeKEY")
        @Expose
        private String AuthorTypeKEY;
        @SerializedName("AuthorTypeDisplayName")
        @Expose
        private String AuthorTypeDisplayName;
        @SerializedName("AuthorTypeDescription")
        @Expose
        private String AuthorTypeDescription;
        /**
         * This key uses the spelling "Category", while the other category fields below use
         * "Categoty". Each annotation must match its own JSON key as written.
         */
        @SerializedName("AbstractCategoryKEY")
        @Expose
        private String AbstractCategoryKEY;
        @SerializedName("AbstractAuthorKEY")
        @Expose
        private String AbstractAuthorKEY;
        @SerializedName("DataFilterName")
        @Expose
        private String DataFilterName;
        @SerializedName("DataFilterKey")
        @Expose
        private String DataFilterKey;
        @SerializedName("DataFilterDisplayName")
        @Expose
        private String DataFilterDisplayName;
        @SerializedName("DetailInfo")
        @Expose
        private String DetailInfo;
        /**
         * The key string "Disclousers" is matched literally against the JSON.
         */
        @SerializedName("Disclousers")
        @Expose
        private String Disclousers;
        @SerializedName("Conclusions")
        @Expose
        private String Conclusions;
        @SerializedName("ProgramCode")
        @Expose
        private String ProgramCode;
        /**
         * Holds whatever string the server sends under "Image". No format or path check happens
         * here.
         */
        @SerializedName("Image")
        @Expose
        private String Image;

        /**
         * These accessors come before the fields they read. Member order in Java has no effect on
         * compilation or on Gson's key mapping.
         */
        public String getAbstractSubCategotyDescription() {
            return AbstractSubCategotyDescription;
        }

        public void setAbstractSubCategotyDescription(String AbstractSubCategotyDescription) {
            this.AbstractSubCategotyDescription = AbstractSubCategotyDescription;
        }

        public String getAbstractSubCategotyDisplayName() {
            return AbstractSubCategotyDisplayName;
        }

        public void setAbstractSubCategotyDisplayName(String AbstractSubCategotyDisplayName) {
            this.AbstractSubCategotyDisplayName = AbstractSubCategotyDisplayName;
        }

        public String getAbstractSubCategotyName() {
            return AbstractSubCategotyName;
        }

        public void setAbstractSubCategotyName(String AbstractSubCategotyName) {
            this.AbstractSubCategotyName = AbstractSubCategotyName;
        }

        /**
         * The three "AbstractSubCategoty" keys below are matched literally and filled
         * independently of each other.
         */
        @SerializedName("AbstractSubCategotyDescription")
        @Expose
        private String AbstractSubCategotyDescription;
        @SerializedName("AbstractSubCategotyDisplayName")
        @Expose
        private String AbstractSubCategotyDisplayName;
        @SerializedName("AbstractSubCategotyName")
        @Expose
        private String AbstractSubCategotyName;

        /**
         * Returns the sub-category sort order as a String, unlike the int category sort order.
         * Comparing these as strings puts "10" before "9", so numeric ordering needs
         * Integer.parseInt plus handling of null and non-numeric text.
         */
        public String getAbstractSubCategotySortOrder() {
            return AbstractSubCategotySortOrder;
        }

        public void setAbstractSubCategotySortOrder(String AbstractSubCategotySortOrder) {
            this.AbstractSubCategotySortOrder = AbstractSubCategotySortOrder;
        }

        /**
         * Declared as a String. Gson stores a JSON number here as its text rather than rejecting
         * it.
         */
        @SerializedName("AbstractSubCategotySortOrder")
        @Expose
        private String AbstractSubCategotySortOrder;

        /**
         * Reads the field bound to "TrackList", although its name differs from both the JSON key
         * and setTrackList. It returns the live list, or null when the key is absent.
         */
        public List<TrackListEntity> getAbstractTracks() {
            return TrackList;
        }

        /**
         * Replaces the list reference. Any list that was handed out earlier through
         * getAbstractTracks no longer belongs to this entity.
         */
        public void setTrackList(List<TrackListEntity> TrackList) {
            this.TrackList = TrackList;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        /**
         * The Introduction, Methods and Objectives fields are stored verbatim as Strings. Nothing
         * here trims them or converts null to empty.
         */
        @SerializedName("Introduction")
        @Expose
        private String Introduction;
        @SerializedName("Methods")
        @Expose
        private String Methods;
        @SerializedName("Objectives")
        @Expose
        private String Objectives;
        @SerializedName("AbstractCategotyName")
        @Expose
        private String AbstractCategotyName;
        @SerializedName("AbstractCategotyDisplayName")
        @Expose
        private String AbstractCategotyDisplayName;
        @SerializedName("AbstractCategotyDescription")
        @Expose
        private String AbstractCategotyDescription;
        /**
         * A primitive int, unlike the String sub-category sort order. A non-numeric JSON value
         * under this key makes Gson throw while parsing, and a missing key gives 0.
         */
        @SerializedName("AbstractCategotySortOrder")
        @Expose
        private int AbstractCategotySortOrder;
        /**
         * The declared element type tells Gson which class to build for each array entry. Changing
         * the generic parameter changes what the list holds after parsing.
         */
        @SerializedName("Activities")
        @Expose
        private List<ActivitiesEntity> Activities;
        /**
         * Each entry is built as an AuthorsEntity. The list is null, not empty, when "Authors" is
         * missing.
         */
        @SerializedName("Authors")
        @Expose
        private List<AuthorsEntity> Authors;
        /**
         * Each entry becomes a DocumentsEntity. If "Documents" is absent the field stays null, so
         * callers must check it before iterating.
         */
        @SerializedName("Documents")
        @Expose
        private List<DocumentsEntity> Documents;
        /**
         * Bound to "TrackList", and read by getAbstractTracks rather than a same-named getter.
         */
        @SerializedName("TrackList")
        @Expose
        private List<TrackListEntity> TrackList;

        /**
         * Returns "" rather than null when the value was never set, unless JSON or a caller stored
         * null explicitly.
         */
        public String getStartDateTimeUTC() {
            return StartDateTimeUTC;
        }

        public void setStartDateTimeUTC(String StartDateTimeUTC) {
            this.StartDateTimeUTC = StartDateTimeUTC;
        }

        public String getEndDateTimeUTC() {
            return EndDateTimeUTC;
        }

        public void setEndDateTimeUTC(String EndDateTimeUTC) {
            this.EndDateTimeUTC = EndDateTimeUTC;
        }

        @SerializedName("StartDateTimeUTC")
        String StartDateTimeUTC = "";
        /**
         * Same arrangement as StartDateTimeUTC. Its "" default comes from the field initializer,
         * which runs because Gson can use the implicit no-argument constructor of this static
         * class.
         */
        @SerializedName("EndDateTimeUTC")
        String EndDateTimeUTC = "";

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public String getResults() {
            return Results;
        }

        public void setResults(String Results) {
            this.Results = Results;
        }

        public String getReferences() {
            return References;
        }

        public void setReferences(String References) {
            this.References = References;
        }

        public String getObjectives() {
            return Objectives;
        }

        public void setObjectives(String Objectives) {
            this.Objectives = Objectives;
        }

        public String getNotes() {
            return Notes;
        }

        public void setNotes(String Notes) {
            this.Notes = Notes;
        }

        public String getMethods() {
            return Methods;
        }

        public void setMethods(String Methods) {
            this.Methods = Methods;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String Keywords) {
            this.Keywords = Keywords;
        }

        public boolean getIsReviewed() {
            return IsReviewed;
        }

        public void setIsReviewed(boolean IsReviewed) {
            this.IsReviewed = IsReviewed;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        /**
         * Returns the list bound to "Documents" under a different name. The caller gets the same
         * list instance, so adding or removing items changes this entity.
         */
        public List<DocumentsEntity> getAbsDocList() {
            return Documents;
        }

        /**
         * Stores the given reference without copying it. Later changes to the caller's list show
         * up here.
         */
        public void setDocuments(List<DocumentsEntity> Documents) {
            this.Documents = Documents;
        }

        public String getDisclousers() {
            return Disclousers;
        }

        public void setDisclousers(String Disclousers) {
            this.Disclousers = Disclousers;
        }

        public String getDetailInfo() {
            return DetailInfo;
        }

        public void setDetailInfo(String DetailInfo) {
            this.DetailInfo = DetailInfo;
        }

        public String getDataFilterName() {
            return DataFilterName;
        }

        public void setDataFilterName(String DataFilterName) {
            this.DataFilterName = DataFilterName;
        }

        public String getDataFilterKey() {
            return DataFilterKey;
        }

        public void setDataFilterKey(String DataFilterKey) {
            this.DataFilterKey = DataFilterKey;
        }

        public String getDataFilterDisplayName() {
            return DataFilterDisplayName;
        }

        public void setDataFilterDisplayName(String DataFilterDisplayName) {
            this.DataFilterDisplayName = DataFilterDisplayName;
        }

        public String getConclusions() {
            return Conclusions;
        }

        public void setConclusions(String Conclusions) {
            this.Conclusions = Conclusions;
        }

        /**
         * Returns the live "Authors" list. Sorting it in place reorders the authors held by this
         * entity.
         */
        public List<AuthorsEntity> getAuthList() {
            return Authors;
        }

        public void setAuthors(List<AuthorsEntity> Authors) {
            this.Authors = Authors;
        }

        /**
         * Returns the live list bound to "Activities", or null when the key was absent.
         */
        public List<ActivitiesEntity> getAbsActivityList() {
            return Activities;
        }

        public void setActivities(List<ActivitiesEntity> Activities) {
            this.Activities = Activities;
        }

        /**
         * The type name, display name and description are separate JSON keys. Nothing here derives
         * one from another.
         */
        public String getAbstractTypeName() {
            return AbstractTypeName;
        }

        public void setAbstractTypeName(String AbstractTypeName) {
            this.AbstractTypeName = AbstractTypeName;
        }

        public String getAbstractTypeDisplayName() {
            return AbstractTypeDisplayName;
        }

        public void setAbstractTypeDisplayName(String AbstractTypeDisplayName) {
            this.AbstractTypeDisplayName = AbstractTypeDisplayName;
        }

        public String getAbstractTypeDecsription() {
            return AbstractTypeDecsription;
        }

        public void setAbstractTypeDecsription(String AbstractTypeDecsription) {
            this.AbstractTypeDecsription = AbstractTypeDecsription;
        }

        /**
         * Returns 0 both for a missing key and for a real order of 0.
         */
        public int getAbstractCategotySortOrder() {
            return AbstractCategotySortOrder;
        }

        public void setAbstractCategotySortOrder(int AbstractCategotySortOrder) {
            this.AbstractCategotySortOrder = AbstractCategotySortOrder;
        }

        public String getAbstractCategotyName() {
            return AbstractCategotyName;
        }

        public void setAbstractCategotyName(String AbstractCategotyName) {
            this.AbstractCategotyName = AbstractCategotyName;
        }

        public String getAbstractCategotyDisplayName() {
            return AbstractCategotyDisplayName;
        }

        public void setAbstractCategotyDisplayName(String AbstractCategotyDisplayName) {
            this.AbstractCategotyDisplayName = AbstractCategotyDisplayName;
        }

        public String getAbstractCategotyDescription() {
            return AbstractCategotyDescription;
        }

        public void setAbstractCategotyDescription(String AbstractCategotyDescription) {
            this.AbstractCategotyDescription = AbstractCategotyDescription;
        }

        public String getStartTime24H() {
            return StartTime24H;
        }

        public void setStartTime24H(String StartTime24H) {
            this.StartTime24H = StartTime24H;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getProgramCode() {
            return ProgramCode;
        }

        public void setProgramCode(String ProgramCode) {
            this.ProgramCode = ProgramCode;
        }

        public String getFormattedDate() {
            return FormattedDate;
        }

        public void setFormattedDate(String FormattedDate) {
            this.FormattedDate = FormattedDate;
        }

        /**
         * Returns the key as received. It is not checked for null or blank values.
         */
        public String getEventAbstractKEY() {
            return EventAbstractKEY;
        }

        public void setEventAbstractKEY(String EventAbstractKEY) {
            this.EventAbstractKEY = EventAbstractKEY;
        }

        public String getEpochDateTime() {
            return EpochDateTime;
        }

        public void setEpochDateTime(String EpochDateTime) {
            this.EpochDateTime = EpochDateTime;
        }

        public String getEndTime24H() {
            return EndTime24H;
        }

        public void setEndTime24H(String EndTime24H) {
            this.EndTime24H = EndTime24H;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public int getAuthorTypeSortOrder() {
            return AuthorTypeSortOrder;
        }

        public void setAuthorTypeSortOrder(int AuthorTypeSortOrder) {
            this.AuthorTypeSortOrder = AuthorTypeSortOrder;
        }

        public String getAuthorTypeName() {
            return AuthorTypeName;
        }

        public void setAuthorTypeName(String AuthorTypeName) {
            this.AuthorTypeName = AuthorTypeName;
        }

        public String getAuthorTypeKEY() {
            return AuthorTypeKEY;
        }

        public void setAuthorTypeKEY(String AuthorTypeKEY) {
            this.AuthorTypeKEY = AuthorTypeKEY;
        }

        public String getAuthorTypeDisplayName() {
            return AuthorTypeDisplayName;
        }

        public void setAuthorTypeDisplayName(String AuthorTypeDisplayName) {
            this.AuthorTypeDisplayName = AuthorTypeDisplayName;
        }

        public String getAuthorTypeDescription() {
            return AuthorTypeDescription;
        }

        public void setAuthorTypeDescription(String AuthorTypeDescription) {
            this.AuthorTypeDescription = AuthorTypeDescription;
        }

        public String getAbstractTypeKEY() {
            return AbstractTypeKEY;
        }

        public void setAbstractTypeKEY(String AbstractTypeKEY) {
            this.AbstractTypeKEY = AbstractTypeKEY;
        }

        public String getAbstractTitle() {
            return AbstractTitle;
        }

        public void setAbstractTitle(String AbstractTitle) {
            this.AbstractTitle = AbstractTitle;
        }

        public String getAbstractCode() {
            return AbstractCode;
        }

        public void setAbstractCode(String AbstractCode) {
            this.AbstractCode = AbstractCode;
        }

        public String getAbstractCategoryKEY() {
            return AbstractCategoryKEY;
        }

        public void setAbstractCategoryKEY(String AbstractCategoryKEY) {
            this.AbstractCategoryKEY = AbstractCategoryKEY;
        }

        public String getAbstractAuthorKEY() {
            return AbstractAuthorKEY;
        }

        public void setAbstractAuthorKEY(String AbstractAuthorKEY) {
            this.AbstractAuthorKEY = AbstractAuthorKEY;
        }

        /**
         * Orders abstracts by AbstractTitle, ignoring case by lower-casing both titles with the
         * default locale. For example, "beta" against "Alpha" compares "beta" with "alpha" and
         * gives a positive result, so Alpha sorts first. Titles that differ only in case compare
         * as 0. A null title on either side throws NullPointerException, so sorting needs every
         * title to be present.
         */
        @Override
        public int compareTo(AbstractEntity another) {
            // Lower-casing both sides before compareTo is what makes the order case-insensitive.
            // Without it every uppercase letter would sort before every lowercase one, and "Zeta"
            // would come before "alpha".
            return this.AbstractTitle.toLowerCase().compareTo(another.getAbstractTitle().toLowerCase());

        }
    }

    /**
     * Track entries taken from the "TrackList" array. Each holds a key, a name and a colour
     * string, all stored as received.
     */
    public static class TrackListEntity {
        @SerializedName("TrackKEY")
        @Expose
        private String TrackKEY;
        @SerializedName("Name")
        @Expose
        private String Name;
        /**
         * Stored as the raw string under "ColorCode". Any parsing into a colour value must handle
         * null and malformed text.
         */
        @SerializedName("ColorCode")
        @Expose
        private String ColorCode;

        public String getTrackKEY() {
            return TrackKEY;
        }

        public void setTrackKEY(String TrackKEY) {
            this.TrackKEY = TrackKEY;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getColorCode() {
            return ColorCode;
        }

        public void setColorCode(String ColorCode) {
            this.ColorCode = ColorCode;
        }
    }

    /**
     * Document entries from the "Documents" array. The prefixed keys (EDO_, LDT_) are matched
     * literally, and its three boolean flags default to false when their keys are missing.
     */
    public static class DocumentsEntity {
        @SerializedName("EDO_EventDocumentKEY")
        @Expose
        private String EDO_EventDocumentKEY;
        @SerializedName("EDO_ClientEventKEY")
        @Expose
        private String EDO_ClientEventKEY;
        @SerializedName("EDO_DocumentTypeKEY")
        @Expose
        private String EDO_DocumentTypeKEY;
        @SerializedName("EDO_ID")
        @Expose
        private String EDO_ID;
        @SerializedName("EDO_Name")
        @Expose
        private String EDO_Name;
        @SerializedName("EDO_Description")
        @Expose
        private String EDO_Description;
        @SerializedName("EDO_DetailInfo")
        @Expose
        private String EDO_DetailInfo;
        @SerializedName("EDO_Code")
        @Expose
        private String EDO_Code;
        @SerializedName("EDO_Notes")
        @Expose
        private String EDO_Notes;
        /**
         * The path string is kept exactly as sent. Nothing here resolves or checks it.
         */
        @SerializedName("EDO_Path")
        @Expose
        private String EDO_Path;
        /**
         * EDO_RequireLoginFlag, IsAuthenticationRequired and IsExternal are separate primitive
         * booleans, each filled from its own key. No code here keeps them in agreement.
         */
        @SerializedName("EDO_RequireLoginFlag")
        @Expose
        private boolean EDO_RequireLoginFlag;
        /**
         * Kept as a String, so a numeric size in the JSON arrives as its text and must be parsed
         * before any arithmetic.
         */
        @SerializedName("EDO_Size")
        @Expose
        private String EDO_Size;
        @SerializedName("EDO_Summary")
        @Expose
        private String EDO_Summary;
        @SerializedName("IsAuthenticationRequired")
        @Expose
        private boolean IsAuthenticationRequired;
        @SerializedName("IsExternal")
        @Expose
        private boolean IsExternal;
        @SerializedName("LDT_Description")
        @Expose
        private String LDT_Description;
        @SerializedName("LDT_DocumentTypeName")
        @Expose
        private String LDT_DocumentTypeName;
        /**
         * The key "LDT_FileSufix" must match the server's spelling exactly for this field to be
         * filled.
         */
        @SerializedName("LDT_FileSufix")
        @Expose
        private String LDT_FileSufix;
        @SerializedName("LDT_FileViewer")
        @Expose
        private String LDT_FileViewer;
        /**
         * The MIME type is stored as sent. It is not checked against the file suffix.
         */
        @SerializedName("LDT_MIMEType")
        @Expose
        private String LDT_MIMEType;
        @SerializedName("AccessCode")
        @Expose
        private String AccessCode;
        @SerializedName("Keywords")
        @Expose
        private String Keywords;
        /**
         * Defaults to false when "IsPoster" is missing.
         */
        @SerializedName("IsPoster")
        @Expose
        private boolean IsPoster;
        @SerializedName("Categories")
        @Expose
        private String Categories;
        /**
         * Not the same key as EDO_Notes. The two notes fields are filled separately.
         */
        @SerializedName("AbstractDocumentNotes")
        @Expose
        private String AbstractDocumentNotes;
        @SerializedName("AbstractDocumentKEY")
        @Expose
        private String AbstractDocumentKEY;

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String Keywords) {
            this.Keywords = Keywords;
        }

        public boolean getIsPoster() {
            return IsPoster;
        }

        public void setIsPoster(boolean IsPoster) {
            this.IsPoster = IsPoster;
        }

        public String getAbstractDocumentNotes() {
            return AbstractDocumentNotes;
        }

        public void setAbstractDocumentNotes(String AbstractDocumentNotes) {
            this.AbstractDocumentNotes = AbstractDocumentNotes;
        }

        public String getAbstractDocumentKEY() {
            return AbstractDocumentKEY;
        }

        public void setAbstractDocumentKEY(String AbstractDocumentKEY) {
            this.AbstractDocumentKEY = AbstractDocumentKEY;
        }

        public String getLDT_MIMEType() {
            return LDT_MIMEType;
        }

        public void setLDT_MIMEType(String LDT_MIMEType) {
            this.LDT_MIMEType = LDT_MIMEType;
        }

        public String getLDT_FileViewer() {
            return LDT_FileViewer;
        }

        public void setLDT_FileViewer(String LDT_FileViewer) {
            this.LDT_FileViewer = LDT_FileViewer;
        }

        public String getLDT_FileSufix() {
            return LDT_FileSufix;
        }

        public void setLDT_FileSufix(String LDT_FileSufix) {
            this.LDT_FileSufix = LDT_FileSufix;
        }

        public String getLDT_DocumentTypeName() {
            return LDT_DocumentTypeName;
        }

        public void setLDT_DocumentTypeName(String LDT_DocumentTypeName) {
            this.LDT_DocumentTypeName = LDT_DocumentTypeName;
        }

        public String getLDT_Description() {
            return LDT_Description;
        }

        public void setLDT_Description(String LDT_Description) {
            this.LDT_Description = LDT_Description;
        }

        public boolean getIsExternal() {
            return IsExternal;
        }

        public void setIsExternal(boolean IsExternal) {
            this.IsExternal = IsExternal;
        }

        public boolean getIsAuthenticationRequired() {
            return IsAuthenticationRequired;
        }

        public void setIsAuthenticationRequired(boolean IsAuthenticationRequired) {
            this.IsAuthenticationRequired = IsAuthenticationRequired;
        }

        public String getEDO_Summary() {
            return EDO_Summary;
        }

        public void setEDO_Summary(String EDO_Summary) {
            this.EDO_Summary = EDO_Summary;
        }

        public String getEDO_Size() {
            return EDO_Size;
        }

        public void setEDO_Size(String EDO_Size) {
            this.EDO_Size = EDO_Size;
        }

        public boolean getEDO_RequireLoginFlag() {
            return EDO_RequireLoginFlag;
        }

        public void setEDO_RequireLoginFlag(boolean EDO_RequireLoginFlag) {
            this.EDO_RequireLoginFlag = EDO_RequireLoginFlag;
        }

        public String getEDO_Path() {
            return EDO_Path;
        }

        public void setEDO_Path(String EDO_Path) {
            this.EDO_Path = EDO_Path;
        }

        public String getEDO_Notes() {
            return EDO_Notes;
        }

        public void setEDO_Notes(String EDO_Notes) {
            this.EDO_Notes = EDO_Notes;
        }

        public String getEDO_Name() {
            return EDO_Name;
        }

        public void setEDO_Name(String EDO_Name) {
            this.EDO_Name = EDO_Name;
        }

        public String getEDO_ID() {
            return EDO_ID;
        }

        public void setEDO_ID(String EDO_ID) {
            this.EDO_ID = EDO_ID;
        }

        public String getEDO_EventDocumentKEY() {
            return EDO_EventDocumentKEY;
        }

        public void setEDO_EventDocumentKEY(String EDO_EventDocumentKEY) {
            this.EDO_EventDocumentKEY = EDO_EventDocumentKEY;
        }

        public String getEDO_DocumentTypeKEY() {
            return EDO_DocumentTypeKEY;
        }

        public void setEDO_DocumentTypeKEY(String EDO_DocumentTypeKEY) {
            this.EDO_DocumentTypeKEY = EDO_DocumentTypeKEY;
        }

        public String getEDO_DetailInfo() {
            return EDO_DetailInfo;
        }

        public void setEDO_DetailInfo(String EDO_DetailInfo) {
            this.EDO_DetailInfo = EDO_DetailInfo;
        }

        public String getEDO_Description() {
            return EDO_Description;
        }

        public void setEDO_Description(String EDO_Description) {
            this.EDO_Description = EDO_Description;
        }

        public String getEDO_Code() {
            return EDO_Code;
        }

        public void setEDO_Code(String EDO_Code) {
            this.EDO_Code = EDO_Code;
        }

        public String getEDO_ClientEventKEY() {
            return EDO_ClientEventKEY;
        }

        public void setEDO_ClientEventKEY(String EDO_ClientEventKEY) {
            this.EDO_ClientEventKEY = EDO_ClientEventKEY;
        }

        public String getCategories() {
            return Categories;
        }

        public void setCategories(String Categories) {
            this.Categories = Categories;
        }

        public String getAccessCode() {
            return AccessCode;
        }

        public void setAccessCode(String AccessCode) {
            this.AccessCode = AccessCode;
        }
    }

    public static class ActivitiesEntity {
        @SerializedName("EAC_EventActivityKEY")
        @Expose
        private String EAC_EventActivityKEY;
        @SerializedName("EAC_EventActivityTypeKEY")
        @Expose
        private String EAC_EventActivityTypeKEY;
        @SerializedName("EAC_EventLocationKEY")
        @Expose
        private String EAC_EventLocationKEY;
        @SerializedName("EAC_ActivityCode")
        @Expose
        private String EAC_ActivityCode;
        @SerializedName("EAC_ActivityName")
        @Expose
        private String EAC_ActivityName;
        @SerializedName("EAC_Date")
        @Expose
        private String EAC_Date;
        @SerializedName("EAC_Description")
        @Expose
        private String EAC_Description;
        /**
         * EAC_EndTime, EAC_EndTime1 and EAC_EndTime24H are three independent keys. Nothing here
         * relates them, and the same holds for the three start-time fields.
         */
        @SerializedName("EAC_EndTime")
        @Expose
        private String EAC_EndTime;
        @SerializedName("EAC_EndTime1")
        @Expose
        private String EAC_EndTime1;
        @SerializedName("EAC_EndTime24H")
        @Expose
        private String EAC_EndTime24H;
        @SerializedName("EAC_EventLocationRoomKEY")
        @Expose
        private String EAC_EventLocationRoomKEY;
        @SerializedName("EAC_EventTrackKEY")
        @Expose
        private String EAC_EventTrackKEY;
        @SerializedName("EAC_Image")
        @Expose
        private String EAC_Image;
        @SerializedName("EAC_RelatedActivityKEY")
        @Expose
        private String EAC_RelatedActivityKEY;
        @SerializedName("EAC_StartTime")
        @Expose
        private String EAC_StartTime;
        /**
         * Stored separately from EAC_StartTime. Reading one gives no information about the other.
         */
        @SerializedName("EAC_StartTime1")
        @Expose
        private String EAC_StartTime1;
        @SerializedName("EAC_StartTime24H")
        @Expose
        private String EAC_StartTime24H;
        @SerializedName("EAC_Thumbnail")
        @Expose
        private String EAC_Thumbnail;
        @SerializedName("EndDateTimeUTC")
        @Expose
        private String EndDateTimeUTC;
        @SerializedName("EpochDateTime")
        @Expose
        private String EpochDateTime;
        @SerializedName("FormattedDate")
        @Expose
        private String FormattedDate;
        @SerializedName("RoomInfo")
        @Expose
        private String RoomInfo;
        /**
         * Exposed and null by default when the key is missing, the same as EndDateTimeUTC in this
         * class.
         */
        @SerializedName("StartDateTimeUTC")
        @Expose
        private String StartDateTimeUTC;
        /**
         * A single pre-joined string as sent by the server. It is not built from the separate
         * start and end fields.
         */
        @SerializedName("StartEndTime")
        @Expose
        private String StartEndTime;

        public String getStartEndTime() {
            return StartEndTime;
        }

        public void setStartEndTime(String StartEndTime) {
            this.StartEndTime = StartEndTime;
        }

        public String getStartDateTimeUTC() {
            return StartDateTimeUTC;
        }

        public void setStartDateTimeUTC(String StartDateTimeUTC) {
            this.StartDateTimeUTC = StartDateTimeUTC;
        }

        public String getRoomInfo() {
            return RoomInfo;
        }

        public void setRoomInfo(String RoomInfo) {
            this.RoomInfo = RoomInfo;
        }

        public String getFormattedDate() {
            return FormattedDate;
        }

        public void setFormattedDate(String FormattedDate) {
            this.FormattedDate = FormattedDate;
        }

        public String getEpochDateTime() {
            return EpochDateTime;
        }

        public void setEpochDateTime(String EpochDateTime) {
            this.EpochDateTime = EpochDateTime;
        }

        public String getEndDateTimeUTC() {
            return EndDateTimeUTC;
        }

        public void setEndDateTimeUTC(String EndDateTimeUTC) {
            this.EndDateTimeUTC = EndDateTimeUTC;
        }

        public String getEAC_Thumbnail() {
            return EAC_Thumbnail;
        }

        public void setEAC_Thumbnail(String EAC_Thumbnail) {
            this.EAC_Thumbnail = EAC_Thumbnail;
        }

        public String getEAC_StartTime24H() {
            return EAC_StartTime24H;
        }

        public void setEAC_StartTime24H(String EAC_StartTime24H) {
            this.EAC_StartTime24H = EAC_StartTime24H;
        }

        public String getEAC_StartTime1() {
            return EAC_StartTime1;
        }

        public void setEAC_StartTime1(String EAC_StartTime1) {
            this.EAC_StartTime1 = EAC_StartTime1;
        }

        public String getEAC_StartTime() {
            return EAC_StartTime;
        }

        public void setEAC_StartTime(String EAC_StartTime) {
            this.EAC_StartTime = EAC_StartTime;
        }

        public String getEAC_RelatedActivityKEY() {
            return EAC_RelatedActivityKEY;
        }

        public void setEAC_RelatedActivityKEY(String EAC_RelatedActivityKEY) {
            this.EAC_RelatedActivityKEY = EAC_RelatedActivityKEY;
        }

        public String getEAC_Image() {
            return EAC_Image;
        }

        public void setEAC_Image(String EAC_Image) {
            this.EAC_Image = EAC_Image;
        }

        public String getEAC_EventTrackKEY() {
            return EAC_EventTrackKEY;
        }

        public void setEAC_EventTrackKEY(String EAC_EventTrackKEY) {
            this.EAC_EventTrackKEY = EAC_EventTrackKEY;
        }

        public String getEAC_EventLocationRoomKEY() {
            return EAC_EventLocationRoomKEY;
        }

        public void setEAC_EventLocationRoomKEY(String EAC_EventLocationRoomKEY) {
            this.EAC_EventLocationRoomKEY = EAC_EventLocationRoomKEY;
        }

        public String getEAC_EventLocationKEY() {
            return EAC_EventLocationKEY;
        }

        public void setEAC_EventLocationKEY(String EAC_EventLocationKEY) {
            this.EAC_EventLocationKEY = EAC_EventLocationKEY;
        }

        public String getEAC_EventActivityTypeKEY() {
            return EAC_EventActivityTypeKEY;
        }

        public void setEAC_EventActivityTypeKEY(String EAC_EventActivityTypeKEY) {
            this.EAC_EventActivityTypeKEY = EAC_EventActivityTypeKEY;
        }

        public String getEAC_EventActivityKEY() {
            return EAC_EventActivityKEY;
        }

        public void setEAC_EventActivityKEY(String EAC_EventActivityKEY) {
            this.EAC_EventActivityKEY = EAC_EventActivityKEY;
        }

        public String getEAC_EndTime24H() {
            return EAC_EndTime24H;
        }

        public void setEAC_EndTime24H(String EAC_EndTime24H) {
            this.EAC_EndTime24H = EAC_EndTime24H;
        }

        public String getEAC_EndTime1() {
            return EAC_EndTime1;
        }

        public void setEAC_EndTime1(String EAC_EndTime1) {
            this.EAC_EndTime1 = EAC_EndTime1;
        }

        public String getEAC_EndTime() {
            return EAC_EndTime;
        }

        public void setEAC_EndTime(String EAC_EndTime) {
            this.EAC_EndTime = EAC_EndTime;
        }

        public String getEAC_Description() {
            return EAC_Description;
        }

        public void setEAC_Description(String EAC_Description) {
            this.EAC_Description = EAC_Description;
        }

        public String getEAC_Date() {
            return EAC_Date;
        }

        public void setEAC_Date(String EAC_Date) {
            this.EAC_Date = EAC_Date;
        }

        public String getEAC_ActivityName() {
            return EAC_ActivityName;
        }

        public void setEAC_ActivityName(String EAC_ActivityName) {
            this.EAC_ActivityName = EAC_ActivityName;
        }

        public String getEAC_ActivityCode() {
            return EAC_ActivityCode;
        }

        public void setEAC_ActivityCode(String EAC_ActivityCode) {
            this.EAC_ActivityCode = EAC_ActivityCode;
        }
    }

    /**
     * Author entries from the "Authors" array. Its natural order is declared against
     * AuthorsListModel.AuthorsList rather than against AuthorsEntity, so compareTo accepts only
     * objects of that other type.
     */
    public static class AuthorsEntity  implements Comparable<AuthorsListModel.AuthorsList>{
        @SerializedName("AbstractAuthorKEY")
        @Expose
        private String AbstractAuthorKEY;
        @SerializedName("AbstractKEY")
        @Expose
        private String AbstractKEY;
        @SerializedName("PersonKEY")
        @Expose
        private String PersonKEY;
        /**
         * Held as a String. It is stored separately from the abstract's own title.
         */
        @SerializedName("Title")
        @Expose
        private String Title;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getSortOrder() {
            return SortOrder;
        }

        public void setSortOrder(int SortOrder) {
            this.SortOrder = SortOrder;
        }

        /**
         * A primitive int, so authors with no "SortOrder" key all get 0 and tie with one another.
         */
        @SerializedName("SortOrder")
        @Expose
        private int SortOrder;
        @SerializedName("FirstName")
        @Expose
        private String FirstName;
        @SerializedName("LastName")
        @Expose
        private String LastName;
        @SerializedName("Employer")
        @Expose
        private String Employer;
        @SerializedName("Notes")
        @Expose
        private String Notes;
        /**
         * Defaults to false when "IsPresenter" is missing.
         */
        @SerializedName("IsPresenter")
        @Expose
        private boolean IsPresenter;
        @SerializedName("Image")
        @Expose
        private String Image;
        /**
         * Sort order of the author type, stored independently of SortOrder. A missing key gives 0.
         */
        @SerializedName("AuthorTypeSortOrder")
        @Expose
        private int AuthorTypeSortOrder;
        @SerializedName("AuthorTypeName")
        @Expose
        private String AuthorTypeName;
        @SerializedName("AuthorTypeKEY")
        @Expose
        private String AuthorTypeKEY;
        @SerializedName("AuthorTypeDisplayName")
        @Expose
        private String AuthorTypeDisplayName;
        @SerializedName("AuthorTypeDescription")
        @Expose
        private String AuthorTypeDescription;

        public String getPersonKEY() {
            return PersonKEY;
        }

        public void setPersonKEY(String PersonKEY) {
            this.PersonKEY = PersonKEY;
        }

        public String getNotes() {
            return Notes;
        }

        public void setNotes(String Notes) {
            this.Notes = Notes;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String LastName) {
            this.LastName = LastName;
        }

        public boolean getIsPresenter() {
            return IsPresenter;
        }

        public void setIsPresenter(boolean IsPresenter) {
            this.IsPresenter = IsPresenter;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String FirstName) {
            this.FirstName = FirstName;
        }

        public String getEmployer() {
            return Employer;
        }

        public void setEmployer(String Employer) {
            this.Employer = Employer;
        }

        public int getAuthorTypeSortOrder() {
            return AuthorTypeSortOrder;
        }

        public void setAuthorTypeSortOrder(int AuthorTypeSortOrder) {
            this.AuthorTypeSortOrder = AuthorTypeSortOrder;
        }

        public String getAuthorTypeName() {
            return AuthorTypeName;
        }

        public void setAuthorTypeName(String AuthorTypeName) {
            this.AuthorTypeName = AuthorTypeName;
        }

        public String getAuthorTypeKEY() {
            return AuthorTypeKEY;
        }

        public void setAuthorTypeKEY(String AuthorTypeKEY) {
            this.AuthorTypeKEY = AuthorTypeKEY;
        }

        public String getAuthorTypeDisplayName() {
            return AuthorTypeDisplayName;
        }

        public void setAuthorTypeDisplayName(String AuthorTypeDisplayName) {
            this.AuthorTypeDisplayName = AuthorTypeDisplayName;
        }

        public String getAuthorTypeDescription() {
            return AuthorTypeDescription;
        }

        public void setAuthorTypeDescription(String AuthorTypeDescription) {
            this.AuthorTypeDescription = AuthorTypeDescription;
        }

        public String getAbstractKEY() {
            return AbstractKEY;
        }

        public void setAbstractKEY(String AbstractKEY) {
            this.AbstractKEY = AbstractKEY;
        }

        public String getAbstractAuthorKEY() {
            return AbstractAuthorKEY;
        }

        public void setAbstractAuthorKEY(String AbstractAuthorKEY) {
            this.AbstractAuthorKEY = AbstractAuthorKEY;
        }

        /**
         * Builds a "last first" key for each side, lower-cased with the default locale, and
         * compares the two strings. For example, Smith/Ann gives "smith ann" and Smith/Bob gives
         * "smith bob", so the result is negative. A null first or last name on either side throws
         * NullPointerException.
         */
        @Override
        public int compareTo(AuthorsListModel.AuthorsList another) {
            // The space between last and first name keeps surnames apart. "li ann" against "lin
            // bo" compares a space with 'n', and since the space is lower, Li sorts before Lin
            // whatever the first names are.
            String strone = LastName.toLowerCase() + " " + FirstName.toLowerCase();
            String strTwo = another.getLastName().toLowerCase() + " " + another.getFirstName().toLowerCase();
            // A plain String compareTo on the combined keys. A 0 result means both names match
            // when case is ignored, not that the two are the same author.
            return strone.compareTo(strTwo);


        }
    }
}
