/*
 * Holds one attendee-directory response parsed by Gson: the attendee list, a small "Settings"
 * object and a larger "DetailedSettings" object, each bound to its JSON key through
 * @SerializedName. Each attendee entry keeps its name, address, company, profile-image and key
 * values as plain strings, plus two transient flags that the app sets locally and that never
 * travel through JSON. Attendee entries implement Comparable, so a list of them can be sorted
 * case-insensitively by last name and then by first name. The three nested types are inner, not
 * static, classes, so code that builds one directly needs an enclosing AttendeeOnlineModel
 * instance. The settings types only hold flags and labels and contain no logic.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The fields are package-private, so code in this package can read them without the accessors. The
 * model keeps each list and settings object by reference.
 */
public class AttendeeOnlineModel {
    /**
     * Bound to the top-level "Attendees" array. The field has no initializer, so it stays null
     * when the key is absent, not an empty list.
     */
    @SerializedName("Attendees")
    ArrayList<OnlineAttendeeList> OnlineAttList;
    /**
     * Bound to "Settings". Its two list-image flags are separate fields from the same-named flags
     * in DetailedSetting, and nothing here keeps them in step.
     */
    @SerializedName("Settings")
    AttendeeSetting Setting;
    /**
     * Bound to "DetailedSettings", which carries the sorting switches, sort labels, page headings
     * and image flags.
     */
    @SerializedName("DetailedSettings")
    AttendeeDetailedSetting DetailedSetting;

    /**
     * Returns the stored list itself, so sorting or removing entries through this reference
     * changes the model. It may return null when the response had no "Attendees" key.
     */
    public ArrayList<OnlineAttendeeList> getOnlineAttList() {
        return OnlineAttList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up through getOnlineAttList.
     */
    public void setOnlineAttList(ArrayList<OnlineAttendeeList> onlineAttList) {
        OnlineAttList = onlineAttList;
    }

    public AttendeeSetting getSetting() {
        return Setting;
    }

    public void setSetting(AttendeeSetting setting) {
        Setting = setting;
    }

    /**
     * One attendee entry. Because it is an inner class, direct construction needs an outer
     * instance, as in model.new OnlineAttendeeList().
     */
    public class OnlineAttendeeList implements Comparable<OnlineAttendeeList>{
        /**
         * Gson skips transient fields in both directions. This flag therefore starts at false
         * after every parse and is never sent back; only setAttFavorited changes it.
         */
        transient boolean isAttFavorited = false;
        /**
         * Handled the same way as isAttFavorited: a fresh parse resets it to false, and it is
         * never serialized.
         */
        transient boolean isAttNotesAdded = false;

        /**
         * The two display booleans are declared false, so an entry counts as hidden from the list
         * and from the message center unless the JSON says otherwise.
         */
        @SerializedName("DisplayInAttendeeList")
        boolean DisplayInAttendeeList = false;
        @SerializedName("DisplayInMessageCenter")
        boolean DisplayInMessageCenter = false;

        /**
         * Keys, names, places and dates below are all kept as raw strings. Nothing in this class
         * parses, trims or validates them.
         */
        @SerializedName("ERE_ClientEventKEY")
        String ERE_ClientEventKEY = null;
        @SerializedName("ERE_City")
        String ERE_City = null;
        @SerializedName("ERE_CompanyName")
        String ERE_CompanyName = null;
        @SerializedName("ERE_Country")
        String ERE_Country = null;
        @SerializedName("ERE_EventRegistrationKey")
        String ERE_EventRegistrationKey = null;
        @SerializedName("ERE_FirstName")
        String ERE_FirstName = null;
        @SerializedName("ERE_LastName")
        String ERE_LastName = null;
        @SerializedName("ERE_ProfileImage")
        String ERE_ProfileImage = null;
        @SerializedName("ERE_State")
        String ERE_State = null;
        @SerializedName("ERE_Title")
        String ERE_Title = null;
        @SerializedName("PostalCode")
        String PostalCode = null;
        /**
         * Kept exactly as the JSON sends it. Any date format is interpreted by callers, not here.
         */
        @SerializedName("ProfileImageUpdateDate")
        String ProfileImageUpdateDate = null;
        /**
         * A second raw date string, separate from ProfileImageUpdateDate. This class does no
         * ordering or comparison on it.
         */
        @SerializedName("UpdateDate")
        String UpdateDate = null;
        @SerializedName("UserProfileKEY")
        String UserProfileKEY = null;
        @SerializedName("ERE_Prefix")
        String ERE_Prefix = null;

        @SerializedName("ERE_MiddleName")
        String ERE_MiddleName = null;
        @SerializedName("ERE_Suffix")
        String ERE_Suffix = null;
        @SerializedName("Designation")
        String Designation = null;
        @SerializedName("UserProfileID")
        String UserProfileID = null;
        @SerializedName("Keywords")
        String Keywords = null;
        @SerializedName("Chapter")
        String Chapter = null;

        public String getERE_ClientEventKEY() {
            return ERE_ClientEventKEY;
        }

        public void setERE_ClientEventKEY(String ERE_ClientEventKEY) {
            this.ERE_ClientEventKEY = ERE_ClientEventKEY;
        }

        public String getChapter() {
            return Chapter;
        }

        public void setChapter(String chapter) {
            Chapter = chapter;
        }
        public Boolean IsOptIn = false;
        /**
         * A plain int declared as 0. This class gives no meaning to particular values.
         */
        public int AllowVideoCall = 0;
        public String ChatUserId;

        /**
         * Returns the boxed value. A caller that writes if (getIsOptIn()) unboxes it and throws
         * NullPointerException when the field holds null.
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

        public String getChatUserId() {
            return ChatUserId;
        }

        public void setChatUserId(String chatUserId) {
            ChatUserId = chatUserId;
        }

        /**
         * Reads local-only state. The value is never filled from or written to JSON.
         */
        public boolean isAttFavorited() {
            return isAttFavorited;
        }

        /**
         * The only writer of isAttFavorited apart from its declared default, so any favorite state
         * must be reapplied after a new parse.
         */
        public void setAttFavorited(boolean attFavorited) {
            isAttFavorited = attFavorited;
        }

        public boolean isAttNotesAdded() {
            return isAttNotesAdded;
        }

        /**
         * Sets the local notes flag. Like the favorite flag, it is lost when a fresh response
         * replaces the entries.
         */
        public void setAttNotesAdded(boolean attNotesAdded) {
            isAttNotesAdded = attNotesAdded;
        }

        public boolean isDisplayInAttendeeList() {
            return DisplayInAttendeeList;
        }

        public void setDisplayInAttendeeList(boolean value) {
            this.DisplayInAttendeeList = value;
        }

        public boolean isDisplayInMessageCenter() {
            return DisplayInMessageCenter;
        }

        public void setDisplayInMessageCenter(boolean value) {
            this.DisplayInMessageCenter = value;
        }

        public String getERE_City() {
            return ERE_City;
        }

        public void setERE_City(String value) {
            this.ERE_City = value;
        }

        public String getERE_CompanyName() {
            return ERE_CompanyName;
        }

        public void setERE_CompanyName(String value) {
            this.ERE_CompanyName = value;
        }

        public String getERE_Country() {
            return ERE_Country;
        }

        public void setERE_Country(String value) {
            this.ERE_Country = value;
        }

        public String getERE_EventRegistrationKey() {
            return ERE_EventRegistrationKey;
        }

        public void setERE_EventRegistrationKey(String value) {
            this.ERE_EventRegistrationKey = value;
        }

        public String getERE_FirstName() {
            return ERE_FirstName;
        }

        public void setERE_FirstName(String value) {
            this.ERE_FirstName = value;
        }

        public String getERE_LastName() {
            return ERE_LastName;
        }

        public void setERE_LastName(String value) {
            this.ERE_LastName = value;
        }

        public String getERE_ProfileImage() {
            return ERE_ProfileImage;
        }

        public void setERE_ProfileImage(String value) {
            this.ERE_ProfileImage = value;
        }

        public String getERE_State() {
            return ERE_State;
        }

        public void setERE_State(String value) {
            this.ERE_State = value;
        }

        public String getERE_Title() {
            return ERE_Title;
        }

        public void setERE_Title(String value) {
            this.ERE_Title = value;
        }

        public String getPostalCode() {
            return PostalCode;
        }

        public void setPostalCode(String value) {
            this.PostalCode = value;
        }

        public String getProfileImageUpdateDate() {
            return ProfileImageUpdateDate;
        }

        public void setProfileImageUpdateDate(String value) {
            this.ProfileImageUpdateDate = value;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String value) {
            this.UpdateDate = value;
        }

        public String getUserProfileKEY() {
            return UserProfileKEY;
        }

        public void setUserProfileKEY(String value) {
            this.UserProfileKEY = value;
        }

        public String getERE_Prefix() {
            return ERE_Prefix;
        }

        public void setERE_Prefix(String ERE_Prefix) {
            this.ERE_Prefix = ERE_Prefix;
        }

        public String getERE_MiddleName() {
            return ERE_MiddleName;
        }

        public void setERE_MiddleName(String ERE_MiddleName) {
            this.ERE_MiddleName = ERE_MiddleName;
        }

        public String getERE_Suffix() {
            return ERE_Suffix;
        }

        public void setERE_Suffix(String ERE_Suffix) {
            this.ERE_Suffix = ERE_Suffix;
        }

        public String getDesignation() {
            return Designation;
        }

        public void setDesignation(String designation) {
            Designation = designation;
        }

        public String getUserProfileID() {
            return UserProfileID;
        }

        public void setUserProfileID(String userProfileID) {
            UserProfileID = userProfileID;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String keywords) {
            Keywords = keywords;
        }

        /**
         * Orders two entries by last name, then by first name, after lowercasing both sides. The
         * method never reads ERE_MiddleName, Prefix or Suffix. It reads the other entry's names
         * through its getters, so it uses the same values as any other caller.
         */
        @Override
        public int compareTo(OnlineAttendeeList o) {
            // A name left null by an absent JSON key compares as "".
            int flag= Objects.toString(this.ERE_LastName, "").toLowerCase().compareTo(Objects.toString(o.getERE_LastName(), "").toLowerCase());
            // First names are read only on a last-name tie. Equal full names give 0 even for
            // different attendees; List.sort is stable, so such ties keep their incoming order.
            if (flag==0){
                // Worked example: "Smith, anna" against "SMITH, Bob" lowercases both last names to
                // "smith", giving 0. The method then compares "anna" with "bob"; 'a' minus 'b' is
                // -1, so Anna sorts first.
                flag=Objects.toString(this.ERE_FirstName, "").toLowerCase().compareTo(Objects.toString(o.getERE_FirstName(), "").toLowerCase());
            }
            // The sign follows String.compareTo on the lowercased text, which compares UTF-16 char
            // values. For example, "émile" sorts after "zed" because 'é' is 233 and 'z' is 122.
            // The lowercasing uses the default locale, so the order can differ with the device
            // locale.
            return flag;
        }
    }

    /**
     * Holds only the two list-image flags from the "Settings" object, both declared false.
     */
    public class AttendeeSetting {
        @SerializedName("SRE_DisplayListDefaultImage")
        boolean SRE_DisplayListDefaultImage = false;
        @SerializedName("SRE_DisplayListImage")
         boolean SRE_DisplayListImage = false;

        public boolean isSRE_DisplayListDefaultImage() {
            return SRE_DisplayListDefaultImage;
        }

        public void setSRE_DisplayListDefaultImage(boolean value) {
            this.SRE_DisplayListDefaultImage = value;
        }

        public boolean isSRE_DisplayListImage() {
            return SRE_DisplayListImage;
        }

        public void setSRE_DisplayListImage(boolean value) {
            this.SRE_DisplayListImage = value;
        }
    }

    public AttendeeDetailedSetting getDetailedSetting() {
        return DetailedSetting;
    }

    public void setDetailedSetting(AttendeeDetailedSetting detailedSetting) {
        DetailedSetting = detailedSetting;
    }

    /**
     * Bound to "DetailedSettings". Each SortableByX flag pairs with a SortableByXLabel string.
     * This class stores every flag independently and never checks AllowSorting against them.
     */
    public class AttendeeDetailedSetting {
        @SerializedName("AllowSorting")
        boolean AllowSorting = false;
        @SerializedName("DisplayBadgeName")
        boolean DisplayBadgeName = false;
        @SerializedName("DisplayRegistrationType")
        boolean DisplayRegistrationType = false;
        @SerializedName("ERE_DisplayProfileDefaultImage")
        boolean ERE_DisplayProfileDefaultImage = false;
        @SerializedName("ERE_DisplayProfileImage")
        boolean ERE_DisplayProfileImage = false;
        @SerializedName("SRE_DescriptionLabel")
        String SRE_DescriptionLabel = null;
        @SerializedName("SRE_DetailInfoLabel")
        String SRE_DetailInfoLabel = null;
        /**
         * These two keys share names with the fields in AttendeeSetting but are read from the
         * "DetailedSettings" object. The two sets of values can disagree.
         */
        @SerializedName("SRE_DisplayListDefaultImage")
        boolean SRE_DisplayListDefaultImage = false;
        @SerializedName("SRE_DisplayListImage")
        boolean SRE_DisplayListImage = false;
        @SerializedName("SRE_DisplayProfileDefaultImage")
        boolean SRE_DisplayProfileDefaultImage = false;
        @SerializedName("SRE_DisplayProfileImage")
        boolean SRE_DisplayProfileImage = false;
        @SerializedName("SRE_ListPageHeading")
        String SRE_ListPageHeading = null;
        @SerializedName("SRE_ListPageTemplateKEY")
        String SRE_ListPageTemplateKEY = null;
        @SerializedName("SRE_NotesLabel")
        String SRE_NotesLabel = null;
        @SerializedName("SRE_ProfilePageHeading")
        String SRE_ProfilePageHeading = null;
        @SerializedName("SRE_ProfilePageTemplateKEY")
        String SRE_ProfilePageTemplateKEY = null;
        @SerializedName("SRE_SummaryLabel")
        String SRE_SummaryLabel = null;
        @SerializedName("SortableByCountry")
        boolean SortableByCountry = false;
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
        /**
         * Pairs with SortableByChapterLabel, which is declared further down after its accessors.
         * Java and Gson do not depend on field position, so that field binds like the others.
         */
        @SerializedName("SortableByChapter")
        boolean SortableByChapter = false;

        public boolean isSortableByChapter() {
            return SortableByChapter;
        }

        public void setSortableByChapter(boolean sortableByChapter) {
            SortableByChapter = sortableByChapter;
        }

        /**
         * Returns null until "SortableByChapterLabel" is present in the JSON or set here.
         */
        public String getSortableByChapterLabel() {
            return SortableByChapterLabel;
        }

        public void setSortableByChapterLabel(String sortableByChapterLabel) {
            SortableByChapterLabel = sortableByChapterLabel;
        }

        /**
         * Its declared null initializer holds whenever the key is absent, the same as for the
         * other label fields.
         */
        @SerializedName("SortableByChapterLabel")
        String SortableByChapterLabel = null;

        public boolean isAllowSorting() {
            return AllowSorting;
        }

        /**
         * Stores the flag only. Turning it off does not clear or change any SortableByX flag.
         */
        public void setAllowSorting(boolean value) {
            this.AllowSorting = value;
        }

        public boolean isDisplayBadgeName() {
            return DisplayBadgeName;
        }

        public void setDisplayBadgeName(boolean value) {
            this.DisplayBadgeName = value;
        }

        public boolean isDisplayRegistrationType() {
            return DisplayRegistrationType;
        }

        public void setDisplayRegistrationType(boolean value) {
            this.DisplayRegistrationType = value;
        }

        public boolean isERE_DisplayProfileDefaultImage() {
            return ERE_DisplayProfileDefaultImage;
        }

        public void setERE_DisplayProfileDefaultImage(boolean value) {
            this.ERE_DisplayProfileDefaultImage = value;
        }

        public boolean isERE_DisplayProfileImage() {
            return ERE_DisplayProfileImage;
        }

        public void setERE_DisplayProfileImage(boolean value) {
            this.ERE_DisplayProfileImage = value;
        }

        public String getSRE_DescriptionLabel() {
            return SRE_DescriptionLabel;
        }

        public void setSRE_DescriptionLabel(String value) {
            this.SRE_DescriptionLabel = value;
        }

        public String getSRE_DetailInfoLabel() {
            return SRE_DetailInfoLabel;
        }

        public void setSRE_DetailInfoLabel(String value) {
            this.SRE_DetailInfoLabel = value;
        }

        public boolean isSRE_DisplayListDefaultImage() {
            return SRE_DisplayListDefaultImage;
        }

        public void setSRE_DisplayListDefaultImage(boolean value) {
            this.SRE_DisplayListDefaultImage = value;
        }

        public boolean isSRE_DisplayListImage() {
            return SRE_DisplayListImage;
        }

        public void setSRE_DisplayListImage(boolean value) {
            this.SRE_DisplayListImage = value;
        }

        public boolean isSRE_DisplayProfileDefaultImage() {
            return SRE_DisplayProfileDefaultImage;
        }

        public void setSRE_DisplayProfileDefaultImage(boolean value) {
            this.SRE_DisplayProfileDefaultImage = value;
        }

        public boolean isSRE_DisplayProfileImage() {
            return SRE_DisplayProfileImage;
        }

        public void setSRE_DisplayProfileImage(boolean value) {
            this.SRE_DisplayProfileImage = value;
        }

        public String getSRE_ListPageHeading() {
            return SRE_ListPageHeading;
        }

        public void setSRE_ListPageHeading(String value) {
            this.SRE_ListPageHeading = value;
        }

        public String getSRE_ListPageTemplateKEY() {
            return SRE_ListPageTemplateKEY;
        }

        public void setSRE_ListPageTemplateKEY(String value) {
            this.SRE_ListPageTemplateKEY = value;
        }

        public String getSRE_NotesLabel() {
            return SRE_NotesLabel;
        }

        public void setSRE_NotesLabel(String value) {
            this.SRE_NotesLabel = value;
        }

        public String getSRE_ProfilePageHeading() {
            return SRE_ProfilePageHeading;
        }

        public void setSRE_ProfilePageHeading(String value) {
            this.SRE_ProfilePageHeading = value;
        }

        public String getSRE_ProfilePageTemplateKEY() {
            return SRE_ProfilePageTemplateKEY;
        }

        public void setSRE_ProfilePageTemplateKEY(String value) {
            this.SRE_ProfilePageTemplateKEY = value;
        }

        public String getSRE_SummaryLabel() {
            return SRE_SummaryLabel;
        }

        public void setSRE_SummaryLabel(String value) {
            this.SRE_SummaryLabel = value;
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
    }
}
