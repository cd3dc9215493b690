/*
 * Maps a JSON attendee payload onto Gson-bound objects. An outer holder carries the attendee list
 * under "Attendees", a Setting object under "Settings" and a single attendee under "Attendee".
 * Each @SerializedName links a JSON key to a field whose Java name often differs, while most
 * accessors are named after the key, so getERE_CompanyName reads the field Employer. Both nested
 * classes are inner, not static, so every instance holds a hidden reference to an enclosing
 * AttendeesModel. Attendee records order themselves by last name and then first name through
 * compareTo, and two transient flags hold client-side state that neither Gson nor Java
 * serialization carries.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field in this class or its inner classes changes that value, and
 * copies written before the change then fail to deserialize with InvalidClassException.
 */
public class AttendeesModel implements Serializable {
    /**
     * Gson fills this from the "Attendees" array. An absent key leaves it null rather than an
     * empty list, so callers must check for null before iterating or sorting it.
     */
    @SerializedName("Attendees")
    private ArrayList<AttendeeiesInfoModel> data;
    /**
     * Display and sorting settings for the attendee screens; stays null when the JSON has no
     * "Settings" object.
     */
    @SerializedName("Settings")
    private AttendeesModel.Setting Settings;
    /**
     * Holds one attendee record bound from "Attendee", separate from the list in data; nothing
     * here links the two. The field is public as well as exposed through accessors, so code can
     * replace it without going through the setter.
     */
    @SerializedName("Attendee")
    public AttendeesModel.AttendeeiesInfoModel AttendeeOnlineObject;

    /**
     * Returns the stored list itself, not a copy, so sorting or editing it in place changes this
     * model. Collections.sort on it with natural ordering uses AttendeeiesInfoModel.compareTo.
     */
    public ArrayList<AttendeeiesInfoModel> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getData.
     */
    public void setData(ArrayList<AttendeeiesInfoModel> data) {
        this.data = data;
    }

    public Setting getSettings() {
        return Settings;
    }

    /**
     * The parameter differs from the field only in case, so this assignment writes the field and
     * does not shadow it.
     */
    public void setSettings(Setting settings) {
        Settings = settings;
    }

    public AttendeeiesInfoModel getAttendeeOnlineObject() {
        return AttendeeOnlineObject;
    }

    public void setAttendeeOnlineObject(AttendeeiesInfoModel attendeeOnlineObject) {
        AttendeeOnlineObject = attendeeOnlineObject;
    }

    /**
     * Inner class, so creating one outside Gson needs an enclosing instance, as in outer.new
     * Setting(). Its fields are package-private, so code in this package can reach them without
     * the accessors.
     */
    public class Setting implements Serializable{
        public Setting() {
        }

        /**
         * The ten SRE_-prefixed JSON keys bind to fields with the prefix dropped, while their
         * getters and setters keep it, so getSRE_NotesLabel reads NotesLabel. An absent key leaves
         * each of these fields null.
         */
        @SerializedName("SRE_DescriptionLabel")
        String DescriptionLabel = null;
        @SerializedName("SRE_DetailInfoLabel")
        String DetailInfoLabel = null;
        @SerializedName("SRE_DisplayListDefaultImage")
        String DisplayListDefaultImage = null;
        @SerializedName("SRE_DisplayListImage")
        String DisplayListImage = null;
        @SerializedName("SRE_DisplayProfileDefaultImage")
        String DisplayProfileDefaultImage = null;
        @SerializedName("SRE_DisplayProfileImage")
        String DisplayProfileImage = null;
        @SerializedName("SRE_ListPageHeading")
        String ListPageHeading = null;
        @SerializedName("SRE_NotesLabel")
        String NotesLabel = null;
        @SerializedName("SRE_ProfilePageHeading")
        String ProfilePageHeading = null;
        @SerializedName("SRE_SummaryLabel")
        String SummaryLabel = null;
        /**
         * Kept as strings exactly as the JSON gives them; nothing here turns them into true or
         * false, so any check on their content lives with the caller.
         */
        @SerializedName("DisplayBadgeName")
        String DisplayBadgeName = null;
        @SerializedName("DisplayRegistrationType")
        String DisplayRegistrationType = null;
        /**
         * AllowSorting is a separate flag from the six SortableBy flags below. Nothing in this
         * class links them, so a SortableBy flag can be true while AllowSorting is false, and any
         * rule combining them belongs to the caller. A missing key leaves each flag false.
         */
        @SerializedName("AllowSorting")
        boolean AllowSorting = false;
        @SerializedName("SortableByCountry")
        boolean SortableByCountry = false;
        /**
         * Each SortableBy boolean is paired with a Label string from its own key, so a label can
         * arrive null even when its flag is true.
         */
        @SerializedName("SortableByCountryLabel")
        String SortableByCountryLabel = null;
        @SerializedName("SortableByFirstName")
        boolean SortableByFirstName = false;
        @SerializedName("SortableByFirstNameLabel")
        String SortableByFirstNameLabel = null;
        @SerializedName("SortableByLastName")
        boolean SortableByLastName = false;
        @SerializedName("SortableByLastNameLabel")
        String SortableByLastNameLabel = null;
        @SerializedName("SortableByOrganization")
        boolean SortableByOrganization = false;
        @SerializedName("SortableByOrganizationLabel")
        String SortableByOrganizationLabel = null;
        @SerializedName("SortableByState")
        boolean SortableByState = false;
        @SerializedName("SortableByStateLabel")
        String SortableByStateLabel = null;
        @SerializedName("SortableByChapter")
        boolean SortableByChapter = false;
        @SerializedName("SortableByChapterLabel")
        String SortableByChapterLabel = null;


        /**
         * The SRE_ accessors read and write the unprefixed fields directly with no defaulting, so
         * a null from the JSON comes back as null.
         */
        public String getSRE_DescriptionLabel() {
            return DescriptionLabel;
        }


        public void setSRE_DescriptionLabel(String value) {
            this.DescriptionLabel = value;
        }

        
        public String getSRE_DetailInfoLabel() {
            return DetailInfoLabel;
        }

        
        public void setSRE_DetailInfoLabel(String value) {
            this.DetailInfoLabel = value;
        }

        
        public String getSRE_DisplayListDefaultImage() {
            return DisplayListDefaultImage;
        }

        
        public void setSRE_DisplayListDefaultImage(String value) {
            this.DisplayListDefaultImage = value;
        }

        
        public String getSRE_DisplayListImage() {
            return DisplayListImage;
        }

        
        public void setSRE_DisplayListImage(String value) {
            this.DisplayListImage = value;
        }

        
        public String getSRE_DisplayProfileDefaultImage() {
            return DisplayProfileDefaultImage;
        }

        
        public void setSRE_DisplayProfileDefaultImage(String value) {
            this.DisplayProfileDefaultImage = value;
        }

        
        public String getSRE_DisplayProfileImage() {
            return DisplayProfileImage;
        }

        
        public void setSRE_DisplayProfileImage(String value) {
            this.DisplayProfileImage = value;
        }

        
        public String getSRE_ListPageHeading() {
            return ListPageHeading;
        }

        
        public void setSRE_ListPageHeading(String value) {
            this.ListPageHeading = value;
        }

        
        public String getSRE_NotesLabel() {
            return NotesLabel;
        }

        
        public void setSRE_NotesLabel(String value) {
            this.NotesLabel = value;
        }

        
        public String getSRE_ProfilePageHeading() {
            return ProfilePageHeading;
        }

        
        public void setSRE_ProfilePageHeading(String value) {
            this.ProfilePageHeading = value;
        }

        
        public String getSRE_SummaryLabel() {
            return SummaryLabel;
        }

        
        public void setSRE_SummaryLabel(String value) {
            this.SummaryLabel = value;
        }


        public String getDisplayBadgeName() {
            return DisplayBadgeName;
        }

        
        public void setDisplayBadgeName(String value) {
            this.DisplayBadgeName = value;
        }

        
        public String getDisplayRegistrationType() {
            return DisplayRegistrationType;
        }

        
        public void setDisplayRegistrationType(String value) {
            this.DisplayRegistrationType = value;
        }

        
        /**
         * Each boolean getter returns false when its key was absent or false in the JSON.
         */
        public boolean isAllowSorting() {
            return AllowSorting;
        }

        
        public void setAllowSorting(boolean value) {
            this.AllowSorting = value;
        }

        
        public boolean isSortableByCountry() {
            return SortableByCountry;
        }

        
        public void setSortableByCountry(boolean value) {
            this.SortableByCountry = value;
        }

        
        public String getSortableByCountryLabel() {
            return SortableByCountryLabel;
        }

        
        public void setSortableByCountryLabel(String value) {
            this.SortableByCountryLabel = value;
        }

        
        public boolean isSortableByFirstName() {
            return SortableByFirstName;
        }

        
        public void setSortableByFirstName(boolean value) {
            this.SortableByFirstName = value;
        }

        
        public String getSortableByFirstNameLabel() {
            return SortableByFirstNameLabel;
        }

        
        public void setSortableByFirstNameLabel(String value) {
            this.SortableByFirstNameLabel = value;
        }

        
        public boolean isSortableByLastName() {
            return SortableByLastName;
        }

        
        public void setSortableByLastName(boolean value) {
            this.SortableByLastName = value;
        }

        
        public String getSortableByLastNameLabel() {
            return SortableByLastNameLabel;
        }

        
        public void setSortableByLastNameLabel(String value) {
            this.SortableByLastNameLabel = value;
        }

        
        public boolean isSortableByOrganization() {
            return SortableByOrganization;
        }

        
        public void setSortableByOrganization(boolean value) {
            this.SortableByOrganization = value;
        }

        
        public String getSortableByOrganizationLabel() {
            return SortableByOrganizationLabel;
        }

        
        public void setSortableByOrganizationLabel(String value) {
            this.SortableByOrganizationLabel = value;
        }

        
        public boolean isSortableByState() {
            return SortableByState;
        }

        
        public void setSortableByState(boolean value) {
            this.SortableByState = value;
        }

        
        public String getSortableByStateLabel() {
            return SortableByStateLabel;
        }

        
        public void setSortableByStateLabel(String value) {
            this.SortableByStateLabel = value;
        }

        
        public boolean isSortableByChapter() {
            return SortableByChapter;
        }

        
        public void setSortableByChapter(boolean value) {
            this.SortableByChapter = value;
        }

        
        public String getSortableByChapterLabel() {
            return SortableByChapterLabel;
        }

        
        public void setSortableByChapterLabel(String value) {
            this.SortableByChapterLabel = value;
        }
    }

    /**
     * One attendee record. Comparable gives a list of these its default order, while equals and
     * hashCode are not overridden, so two records with the same names stay distinct in a HashSet
     * even though compareTo returns 0 for them. As an inner class it holds a hidden reference to
     * its enclosing AttendeesModel, so Java serialization of one record also writes that holder,
     * including its whole list.
     */
    public class AttendeeiesInfoModel implements Comparable<AttendeeiesInfoModel>, Serializable {
        /**
         * Amount, balance and paid values are held as raw strings from the JSON; no number or
         * currency parsing happens here, so callers parse them and handle null.
         */
        @SerializedName("ERE_Amount")
        String ERE_Amount = null;
        @SerializedName("ERE_Balance")
        String ERE_Balance = null;
        @SerializedName("Chapter")
        String Chapter = null;
        @SerializedName("ERE_Website")
        String ERE_Website = null;
        /**
         * UpdateDate, ProfileImageUpdateDate, RegistrationDate, StartDateTime and EndDateTime are
         * all kept as the JSON strings, with no parsing or time zone handling in this class.
         */
        @SerializedName("UpdateDate")
        String UpdateDate = null;
        @SerializedName("ProfileImageUpdateDate")
        String ProfileImageUpdateDate = null;
        /**
         * These three fields carry no annotation, so under Gson's default naming their JSON keys
         * are the field names themselves: "IsOptIn", "AllowVideoCall" and "ChatUserId".
         */
        public Boolean IsOptIn = false;
        /**
         * Being an int, a JSON value that is not a whole number makes Gson fail the whole parse;
         * the meaning of each number is not set in this class.
         */
        public int AllowVideoCall = 0;
        public String ChatUserId = "";
        /**
         * DisplayInMessageCenter and DisplayInAttendeeList are separate flags that read false when
         * absent; nothing in this class filters on them.
         */
        @SerializedName("DisplayInMessageCenter")
        boolean DisplayInMessageCenter = false;
        @SerializedName("DisplayInAttendeeList")
        boolean DisplayInAttendeeList = false;
        /**
         * The three address keys differ in form: ERE_AddressLine1, ERE_Addressline2 with a
         * lowercase l, and AddressLine3 with no prefix. Gson matches keys case-sensitively, so
         * each annotation must keep its exact spelling.
         */
        @SerializedName("ERE_AddressLine1")
        String AddressLine1 = null;
        @SerializedName("AddressLine3")
        String AddressLine3 = null;
        @SerializedName("ERE_Addressline2")
        String AddressLine2 = null;
        @SerializedName("ERE_BadgeName")
        String BadgeName = null;
        @SerializedName("ERE_City")
        String City = null;
        /**
         * Here the field name differs from its key: ERE_ClientEventKEY fills EventKey, and below
         * ERE_CompanyName fills Employer and ERE_EventRegistrationKey fills EventUserProfileKey.
         * Their accessors follow the key names, not the field names.
         */
        @SerializedName("ERE_ClientEventKEY")
        String EventKey = null;
        @SerializedName("ERE_CompanyName")
        String Employer = null;
        @SerializedName("ERE_Country")
        String Country = null;
        @SerializedName("ERE_Description")
        String Description = null;
        @SerializedName("ERE_DetailInfo")
        String DetailInfo = null;
        @SerializedName("ERE_Email")
        String Email = null;
        @SerializedName("ERE_EventRegistrationKey")
        String EventUserProfileKey = null;
        @SerializedName("ERE_FirstName")
        String FirstName = null;
        /**
         * Two image values come from different keys: ERE_Image fills ProfileImage, read by
         * getERE_Image, while ERE_ProfileImage fills the field of the same name, read by
         * getERE_ProfileImage. They are independent, so setting one leaves the other unchanged.
         */
        @SerializedName("ERE_Image")
        String ProfileImage = null;
        @SerializedName("ERE_LastName")
        String LastName = null;
        @SerializedName("ERE_MiddleName")
        String MiddleName = null;
        @SerializedName("ERE_Notes")
        String Notes = null;
        @SerializedName("ERE_ProfileImage")
        String ERE_ProfileImage = null;
        @SerializedName("UserProfileKEY")
        String UserProfileKEY = null;
        @SerializedName("PostalCode")
        String PostalCode = null;
        @SerializedName("ERE_Paid")
        String ERE_Paid = null;
        @SerializedName("ERE_Province")
        String ERE_Province = null;
        @SerializedName("EndDateTime")
        String EndDateTime = null;
        @SerializedName("Fax")
        String Fax = null;
        @SerializedName("NickName")
        String NickName = null;
        @SerializedName("RegistrationDate")
        String RegistrationDate = null;
        /**
         * The ShareDisplay values are strings, not booleans, taken verbatim from the JSON, so
         * callers decide how to read them.
         */
        @SerializedName("ShareDisplayAddress")
        String ShareDisplayAddress = null;
        @SerializedName("ShareDisplayEmail")
        String ShareDisplayEmail = null;
        @SerializedName("ShareDisplayEmployerInfo")
        String ShareDisplayEmployerInfo = null;
        @SerializedName("ShareDisplayPhone")
        String ShareDisplayPhone = null;
        @SerializedName("StartDateTime")
        String StartDateTime = null;
        @SerializedName("UserProfileID")
        String UserProfileID = null;
        @SerializedName("ERE_Phone")
        String Phone = null;
        @SerializedName("ERE_Prefix")
        String Prefix = null;
        @SerializedName("ERE_RegistrationType")
        String RegistrationType = null;
        @SerializedName("ERE_State")
        String State = null;
        @SerializedName("ERE_Suffix")
        String Suffix = null;
        @SerializedName("ERE_Summary")
        String Summary = null;
        @SerializedName("ERE_Title")
        String Title = null;
        /**
         * Profile link fields are stored as given, without any URL check; each stays null when its
         * key is missing.
         */
        @SerializedName("FacebookPageURL")
        String FacebookPageURL = null;
        @SerializedName("GooglePlusPageURL")
        String GooglePlusPageURL = null;
        @SerializedName("LinkedInPageURL")
        String LinkedInPageURL = null;
        @SerializedName("TwitterPageURL")
        String TwitterPageURL = null;
        @SerializedName("Keywords")
        String Keywords = null;
        @SerializedName("ClientKEY")
        String ClientKEY = null;
        @SerializedName("Designation")
        String Designation = null;
        /**
         * Reads false when the key is missing; its getter is isIsActive.
         */
        @SerializedName("IsActive")
        boolean IsActive = false;

        /**
         * Gson skips transient fields by default, and Java serialization skips them too, so these
         * two flags never come from the JSON and read false after any round trip; the client must
         * set them again.
         */
        transient boolean isAttFavorited = false;
        transient boolean isAttNotesAdded = false;


        public String getChapter() {
            return Chapter;
        }

        
        public void setChapter(String value) {
            this.Chapter = value;
        }

        
        public String getUpdateDate() {
            return UpdateDate;
        }

        
        public void setUpdateDate(String value) {
            this.UpdateDate = value;
        }

        
        public String getProfileImageUpdateDate() {
            return ProfileImageUpdateDate;
        }

        
        public void setProfileImageUpdateDate(String value) {
            this.ProfileImageUpdateDate = value;
        }

        
        public String getERE_Website() {
            return ERE_Website;
        }

        
        public void setERE_Website(String value) {
            this.ERE_Website = value;
        }

        
        public String getERE_Balance() {
            return ERE_Balance;
        }

        
        public void setERE_Balance(String value) {
            this.ERE_Balance = value;
        }

        
        public String getERE_Amount() {
            return ERE_Amount;
        }

        
        public void setERE_Amount(String value) {
            this.ERE_Amount = value;
        }

        
        public boolean isDisplayInAttendeeList() {
            return DisplayInAttendeeList;
        }

        
        public void setDisplayInAttendeeList(boolean value) {
            this.DisplayInAttendeeList = value;
        }

        /**
         * Returns the boxed value, which can be null after a JSON null or setIsOptIn(null);
         * unboxing that in a condition throws NullPointerException.
         */
        public Boolean getIsOptIn() {
            return IsOptIn;
        }

        public void setIsOptIn(Boolean isOptIn) {
            IsOptIn = isOptIn;
        }

        public int getAllowVideoCall() {
            return AllowVideoCall;
        }

        public void setAllowVideoCall(int allowVideoCall) {
            AllowVideoCall = allowVideoCall;
        }

        /**
         * Returns whatever Gson stored; a JSON null under "ChatUserId" leaves the field null.
         */
        public String getChatUserId() {
            return ChatUserId;
        }

        public void setChatUserId(String chatUserId) {
            ChatUserId = chatUserId;
        }

        public boolean isDisplayInMessageCenter() {
            return DisplayInMessageCenter;
        }

        public void setDisplayInMessageCenter(boolean value) {
            DisplayInMessageCenter = value;
        }

        public String getERE_AddressLine1() {
            return AddressLine1;
        }

        public void setERE_AddressLine1(String value) {
            AddressLine1 = value;
        }

        public String getERE_Addressline2() {
            return AddressLine2;
        }

        public void setERE_Addressline2(String value) {

            AddressLine2 = value;
        }

        public String getERE_AddressLine3() {
            return AddressLine3;
        }

        public void setERE_AddressLine3(String value) {
            AddressLine3 = value;
        }

        public String getERE_BadgeName() {
            return BadgeName;
        }

        public void setERE_BadgeName(String value) {
            BadgeName = value;
        }

        public String getERE_City() {
            return City;
        }

        public void setERE_City(String value) {
            City = value;
        }

        public String getERE_ClientEventKEY() {
            return EventKey;
        }

        public void setERE_ClientEventKEY(String value) {
            EventKey = value;
        }

        public String getERE_CompanyName() {
            return Employer;
        }

        public void setERE_CompanyName(String value) {
            Employer = value;
        }

        public String getERE_Country() {
            return Country;
        }

        public void setERE_Country(String value) {
            Country = value;
        }

        public String getERE_Description() {
            return Description;
        }

        public void setERE_Description(String value) {
            Description = value;
        }

        public String getERE_DetailInfo() {
            return DetailInfo;
        }

        public void setERE_DetailInfo(String value) {
            DetailInfo = value;
        }

        public String getERE_Email() {
            return Email;
        }

        public void setERE_Email(String value) {
            Email = value;
        }

        public String getERE_EventRegistrationKey() {
            return EventUserProfileKey;
        }

        public void setERE_EventRegistrationKey(String value) {
            EventUserProfileKey = value;
        }

        /**
         * Unlike most name accessors here it has no ERE_ prefix, though it reads the field bound
         * to ERE_FirstName; compareTo calls it on the other record for the tie-break.
         */
        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String value) {
            FirstName = value;
        }

        public String getERE_Image() {
            return ProfileImage;
        }

        public void setERE_Image(String value) {
            ProfileImage = value;
        }

        /**
         * compareTo reads the other record's last name through this getter, so changing it changes
         * the sort order.
         */
        public String getERE_LastName() {
            return LastName;
        }

        public void setERE_LastName(String value) {
            LastName = value;
        }

        public String getERE_MiddleName() {
            return MiddleName;
        }

        public void setERE_MiddleName(String value) {
            MiddleName = value;
        }

        public String getERE_Notes() {
            return Notes;
        }

        public void setERE_Notes(String value) {
            Notes = value;
        }

        public String getERE_Phone() {
            return Phone;
        }

        public void setERE_Phone(String value) {
            Phone = value;
        }

        public String getERE_Prefix() {
            return Prefix;
        }

        public void setERE_Prefix(String value) {
            Prefix = value;
        }

        public String getERE_RegistrationType() {
            return RegistrationType;
        }

        public void setERE_RegistrationType(String value) {
            RegistrationType = value;
        }

        public String getERE_State() {
            return State;
        }

        public void setERE_State(String value) {
            State = value;
        }

        public String getERE_Suffix() {
            return Suffix;
        }

        public void setERE_Suffix(String value) {
            Suffix = value;
        }

        public String getERE_Summary() {
            return Summary;
        }

        public void setERE_Summary(String value) {
            Summary = value;
        }

        public String getERE_Title() {
            return Title;
        }

        public void setERE_Title(String value) {
            Title = value;
        }

        public String getFacebookPageURL() {
            return FacebookPageURL;
        }

        public void setFacebookPageURL(String value) {
            FacebookPageURL = value;
        }

        public String getGooglePlusPageURL() {
            return GooglePlusPageURL;
        }

        public void setGooglePlusPageURL(String value) {
            GooglePlusPageURL = value;
        }

        public String getLinkedInPageURL() {
            return LinkedInPageURL;
        }

        public void setLinkedInPageURL(String value) {
            LinkedInPageURL = value;
        }

        public String getTwitterPageURL() {
            return TwitterPageURL;
        }

        public void setTwitterPageURL(String value) {
            TwitterPageURL = value;
        }

        public String getShareDisplayEmployerInfo() {
            return ShareDisplayEmployerInfo;
        }

        public void setShareDisplayEmployerInfo(String value) {
            ShareDisplayEmployerInfo = value;
        }

        public String getShareDisplayPhone() {
            return ShareDisplayPhone;
        }

        public void setShareDisplayPhone(String value) {
            ShareDisplayPhone = value;
        }

        public String getStartDateTime() {
            return StartDateTime;
        }

        public void setStartDateTime(String value) {
            StartDateTime = value;

        }

        public String getUserProfileID() {
            return UserProfileID;
        }

        public void setUserProfileID(String value) {
            UserProfileID = value;
        }

        public String getShareDisplayEmail() {
            return ShareDisplayEmail;
        }

        public void setShareDisplayEmail(String value) {
            ShareDisplayEmail = value;
        }

        public String getShareDisplayAddress() {
            return ShareDisplayAddress;

        }

        public void setShareDisplayAddress(String value) {
            ShareDisplayAddress = value;
        }

        public String getRegistrationDate() {
            return RegistrationDate;
        }

        public void setRegistrationDate(String value) {
            RegistrationDate = value;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String value) {
            NickName = value;
        }

        public String getFax() {
            return Fax;
        }

        public void setFax(String value) {
            Fax = value;

        }

        public String getEndDateTime() {
            return EndDateTime;

        }

        public void setEndDateTime(String value) {
            EndDateTime = value;
        }

        public String getERE_Province() {
            return ERE_Province;
        }

        public void setERE_Province(String value) {
            ERE_Province = value;
        }

        public String getERE_Paid() {
            return ERE_Paid;
        }

        public void setERE_Paid(String value) {
            ERE_Paid = value;
        }

        public String getPostalCode() {
            return PostalCode;
        }

        public void setPostalCode(String value) {
            PostalCode = value;
        }

        public String getUserProfileKEY() {
            return UserProfileKEY;
        }

        public void setUserProfileKEY(String value) {
            UserProfileKEY = value;
        }

        public String getERE_ProfileImage() {
            return ERE_ProfileImage;
        }

        public void setERE_ProfileImage(String value) {
            ERE_ProfileImage = value;
        }

        public String getDesignation() {
            return Designation;
        }

        public void setDesignation(String value) {
            Designation = value;
        }

        public String getClientKEY() {
            return ClientKEY;
        }

        public void setClientKEY(String value) {
            ClientKEY = value;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String value) {
            Keywords = value;
        }

        // Orders by last name, then by first name, ignoring case.
        @Override
        public int compareTo(AttendeeiesInfoModel another) {
            int ret;
            // A name left null by an absent JSON key compares as "". toLowerCase() uses the
            // device's default locale, so the order can differ between locales; in a Turkish
            // locale, for example, "I" lowercases to a dotless i.
            ret = Objects.toString(LastName, "").toLowerCase().compareTo(Objects.toString(another.getERE_LastName(), "").toLowerCase());
            if (ret == 0) {
                // This line runs only on a last-name tie. Equal first and last names return 0,
                // which a TreeSet or TreeMap treats as the same attendee, keeping only one of them.
                ret = Objects.toString(FirstName, "").toLowerCase().compareTo(Objects.toString(another.getFirstName(), "").toLowerCase());
            }
            // The result is String.compareTo's raw difference, not just -1, 0 or 1, so callers
            // should test only its sign. For example "Smith" against "Smyth" lowercases to "smith"
            // and "smyth", which first differ at index 2, giving 'i' - 'y' = -16. A missing last
            // name against "Adams" compares "" with "adams" and gives -5, so attendees without a
            // last name sort first.
            return ret;
        }

        /**
         * Set only on the client; a record freshly parsed by Gson reads false here.
         */
        public boolean isAttFavorited() {
            return isAttFavorited;
        }

        public void setAttFavorited(boolean attFavorited) {
            isAttFavorited = attFavorited;
        }

        /**
         * Same lifecycle as the favorited flag: the value lives only in memory and is lost
         * whenever the record is serialized.
         */
        public boolean isAttNotesAdded() {
            return isAttNotesAdded;
        }

        public void setAttNotesAdded(boolean attNotesAdded) {
            isAttNotesAdded = attNotesAdded;
        }

        public boolean isIsActive() {
            return IsActive;
        }

        
        public void setIsActive(boolean value) {
            this.IsActive = value;
        }
    }
}
