/*
 * Holds the Gson-mapped shape of an author response: an AuthorSetting block of display flags,
 * labels and page headings under "Settings", a list of AuthorsList entries under "Authors", a
 * single AuthorsList under "Author", and a ResultEntity status block under "Result". Each nested
 * type is a plain bean whose fields are filled from the JSON key named in its @SerializedName and
 * read back through getters and setters. AuthorsList entries order themselves by lower-cased last
 * name and then first name, so a list of them can be passed straight to Collections.sort. Any key
 * missing from the JSON leaves its field at null, false or 0, and the getters pass those values
 * through unchanged.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AuthorsListModel {

    /**
     * One settings block for the whole response rather than one per author; it stays null when the
     * response has no Settings key, so readers must check it before using its labels or flags.
     */
    @SerializedName("Settings")
    AuthorSetting setting = null;
    /**
     * Filled in JSON array order and not sorted on read; callers wanting name order must sort it,
     * which uses AuthorsList.compareTo.
     */
    @SerializedName("Authors")
    ArrayList<AuthorsList> AuthList = null;

    /**
     * Single author record, kept apart from AuthList; a response may fill this field, the list,
     * both or neither.
     */
    @Expose
    @SerializedName("Author")
    private AuthorsList Author;
    /**
     * Status block; null when the response has no Result key, so getResult() then returns null
     * rather than a failed result.
     */
    @Expose
    @SerializedName("Result")
    private ResultEntity Result;

    public AuthorSetting getSetting() {
        return setting;
    }

    public void setSetting(AuthorSetting setting) {
        this.setting = setting;
    }

    /**
     * Returns the list field itself, not a copy; sorting or editing it in place changes what later
     * calls to this getter return.
     */
    public ArrayList<AuthorsList> getAuthList() {
        return AuthList;
    }

    /**
     * Stores the given reference as is; passing null makes getAuthList() return null again.
     */
    public void setAuthList(ArrayList<AuthorsList> authList) {
        AuthList = authList;
    }

    public AuthorsList getAuthor() {
        return Author;
    }

    public void setAuthor(AuthorsList Author) {
        this.Author = Author;
    }

    public ResultEntity getResult() {
        return Result;
    }

    public void setResult(ResultEntity Result) {
        this.Result = Result;
    }

    /**
     * Static, unlike AuthorsList and AuthorSetting, so code can create it with new
     * AuthorsListModel.ResultEntity() without an enclosing model instance.
     */
    public static class ResultEntity {
        @Expose
        @SerializedName("Status")
        private String Status;
        /**
         * Kept as a String, so whatever key text the server returns is held unchanged with no
         * numeric parsing.
         */
        @Expose
        @SerializedName("PrimaryKey")
        private String PrimaryKey;
        @Expose
        @SerializedName("Message")
        private String Message;
        /**
         * Primitive boolean: a missing IsSuccess key leaves false, so such a response reads as not
         * successful through getIsSuccess().
         */
        @Expose
        @SerializedName("IsSuccess")
        private boolean IsSuccess;
        /**
         * Free-form text; nothing in this class parses or splits it.
         */
        @Expose
        @SerializedName("AdditionalData")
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
     * Non-static inner class: creating one in code needs an enclosing model, as model.new
     * AuthorsList(). Its natural order comes from compareTo, and its other members each map one
     * key of an author record.
     */
    public class AuthorsList implements Comparable<AuthorsList> {

        @Override
        public int compareTo(AuthorsList comparestu) {
            // A null part becomes an empty string, so a missing name never throws here; the space
            // keeps the parts apart, so "ab"+"c" gives "ab c" and "a"+"bc" gives "a bc", which
            // differ. toLowerCase() without a Locale uses the device's default locale.
            String FullName1 = ((LastName == null ? "" : LastName.toLowerCase()) + " " + (FirstName == null ? "" : FirstName.toLowerCase()));
            // Reads the other author through its getters with the same null handling; a null
            // argument itself throws NullPointerException at the first getter call.
            String FullName2 = ((comparestu.getLastName() == null ? "" : comparestu.getLastName().toLowerCase()) + " " + (comparestu.getFirstName() == null ? "" : comparestu.getFirstName().toLowerCase()));
            // String.compareTo compares UTF-16 code units, so the space (code 32) sorts before
            // letters and digits, and a key that is a prefix of another sorts first.
            return FullName1.compareTo(FullName2);
        }

        /**
         * Address parts are held as separate raw strings; nothing here joins or formats them, and
         * this class never reads AuthorSetting's DisplayAddress flag.
         */
        @SerializedName("AddressLine1")
        String AddressLine1 = null;

        /**
         * Returns the list field itself, so changes made through the result show on this author;
         * null when the JSON had no Abstracts key.
         */
        public ArrayList<AbstractsModelList.AbstractsList> getAuthAbstactList() {
            return AuthAbstactList;
        }

        /**
         * Stores the caller's list reference, so later edits to that list also change this author.
         */
        public void setAuthAbstactList(ArrayList<AbstractsModelList.AbstractsList> authAbstactList) {
            AuthAbstactList = authAbstactList;
        }

        /**
         * Social details arrive as one SocialInfoList object under SocialInfo, not as an array
         * like the other three collections.
         */
        public SocialInfoList getAuthSocialInfoList() {
            return AuthSocialInfoList;
        }

        public void setAuthSocialInfoList(SocialInfoList authSocialInfoList) {
            AuthSocialInfoList = authSocialInfoList;
        }

        /**
         * Null, not empty, when AdditionalInfoList is absent, so callers iterating it need a null
         * check.
         */
        public ArrayList<EventAdditionalInfoList> getAuthAddinfoList() {
            return AuthAddinfoList;
        }

        public void setAuthAddinfoList(ArrayList<EventAdditionalInfoList> authAddinfoList) {
            AuthAddinfoList = authAddinfoList;
        }

        /**
         * Backed by the DocumentList key and follows the same null-when-absent rule as the other
         * collections.
         */
        public ArrayList<EventDocumentList> getAuthDocumentList() {
            return AuthDocumentList;
        }

        public void setAuthDocumentList(ArrayList<EventDocumentList> authDocumentList) {
            AuthDocumentList = authDocumentList;
        }

        public String getAddressLine1() {
            return AddressLine1;
        }

        public void setAddressLine1(String addressLine1) {
            AddressLine1 = addressLine1;
        }

        /**
         * Each address line is independent; an empty or null line one does not shift lines two and
         * three.
         */
        @SerializedName("AddressLine2")
        String AddressLine2 = null;

        public String getAddressLine2() {
            return AddressLine2;
        }

        public void setAddressLine2(String addressLine2) {
            AddressLine2 = addressLine2;
        }

        @SerializedName("AddressLine3")
        String AddressLine3 = null;

        public String getAddressLine3() {
            return AddressLine3;
        }

        public void setAddressLine3(String addressLine3) {
            AddressLine3 = addressLine3;
        }

        /**
         * Stored apart from PersonKEY, AbstractAuthorKEY and PersonAuthorKEY; this class keeps all
         * four as independent strings and never derives one from another.
         */
        @SerializedName("AuthorKEY")
        String AuthorKEY = null;

        public String getAuthorKEY() {
            return AuthorKEY;
        }

        public void setAuthorKEY(String authorKEY) {
            AuthorKEY = authorKEY;
        }

        @SerializedName("City")
        String City = null;

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        /**
         * Kept per author as sent; nothing here checks it against the ClientEventKey of any other
         * model.
         */
        @SerializedName("ClientEventKey")
        String ClientEventKey = null;

        public String getClientEventKey() {
            return ClientEventKey;
        }

        public void setClientEventKey(String clientEventKey) {
            ClientEventKey = clientEventKey;
        }

        @SerializedName("Country")
        String Country = null;

        public String getCountry() {
            return Country;
        }

        public void setCountry(String country) {
            Country = country;
        }

        @SerializedName("Credential")
        String Credential = null;

        public String getCredential() {
            return Credential;
        }

        public void setCredential(String credential) {
            Credential = credential;
        }

        @SerializedName("Description")
        String Description = null;

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        @SerializedName("DetailInfo")
        String DetailInfo = null;

        public String getDetailInfo() {
            return DetailInfo;
        }

        public void setDetailInfo(String detailInfo) {
            DetailInfo = detailInfo;
        }

        @SerializedName("Email")
        String Email = null;

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        @SerializedName("Employer")
        String Employer = null;

        public String getEmployer() {
            return Employer;
        }

        public void setEmployer(String employer) {
            Employer = employer;
        }

        @SerializedName("Fax")
        String Fax = null;

        public String getFax() {
            return Fax;
        }

        public void setFax(String fax) {
            Fax = fax;
        }

        /**
         * Second part of the compareTo key; a null or missing FirstName sorts before any non-empty
         * first name under the same last name.
         */
        @SerializedName("FirstName")
        String FirstName = null;

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        @SerializedName("Image")
        String Image = null;

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        /**
         * Primitive with a false default, so an author with no IsWebsiteActive key reads as
         * inactive.
         */
        @SerializedName("IsWebsiteActive")
        boolean IsWebsiteActive = false;

        public boolean isIsWebsiteActive() {
            return IsWebsiteActive;
        }

        public void setIsWebsiteActive(boolean isWebsiteActive) {
            IsWebsiteActive = isWebsiteActive;
        }

        /**
         * Kept as one string; nothing in this class splits it into separate keywords.
         */
        @SerializedName("Keywords")
        String Keywords = null;

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String keywords) {
            Keywords = keywords;
        }

        /**
         * First part of the compareTo key, so changing LastName can move an author in a sorted
         * list; a null LastName makes the key start with a space, which sorts ahead of last names
         * starting with a letter or digit.
         */
        @SerializedName("LastName")
        String LastName = null;

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        /**
         * Not part of compareTo, so authors differing only in middle name compare as 0.
         */
        @SerializedName("MiddleName")
        String MiddleName = null;

        public String getMiddleName() {
            return MiddleName;
        }

        public void setMiddleName(String middleName) {
            MiddleName = middleName;
        }

        @SerializedName("PersonKEY")
        String PersonKEY = null;

        public String getPersonKEY() {
            return PersonKEY;
        }

        public void setPersonKEY(String personKEY) {
            PersonKEY = personKEY;
        }

        @SerializedName("Phone")
        String Phone = null;

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        @SerializedName("PostalCode")
        String PostalCode = null;

        public String getPostalCode() {
            return PostalCode;
        }

        public void setPostalCode(String postalCode) {
            PostalCode = postalCode;
        }

        /**
         * Prefix, Suffix and Title are also left out of the sort key.
         */
        @SerializedName("Prefix")
        String Prefix = null;

        public String getPrefix() {
            return Prefix;
        }

        public void setPrefix(String prefix) {
            Prefix = prefix;
        }

        @SerializedName("Province")
        String Province = null;

        public String getProvince() {
            return Province;
        }

        public void setProvince(String province) {
            Province = province;
        }

        /**
         * Held as one raw string; any list inside it stays unsplit here.
         */
        @SerializedName("Specialties")
        String Specialties = null;

        public String getSpecialties() {
            return Specialties;
        }

        public void setSpecialties(String specialties) {
            Specialties = specialties;
        }

        @SerializedName("State")
        String State = null;

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        @SerializedName("Suffix")
        String Suffix = null;

        public String getSuffix() {
            return Suffix;
        }

        public void setSuffix(String suffix) {
            Suffix = suffix;
        }

        @SerializedName("Summary")
        String Summary = null;

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String summary) {
            Summary = summary;
        }

        @SerializedName("Title")
        String Title = null;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        @SerializedName("WebSite")
        String WebSite = null;

        public String getWebSite() {
            return WebSite;
        }

        public void setWebSite(String webSite) {
            WebSite = webSite;
        }

        @SerializedName("Affiliations")
        String Affiliations = null;

        public String getAffiliations() {
            return Affiliations;
        }

        public void setAffiliations(String affiliations) {
            Affiliations = affiliations;
        }

        /**
         * The four AuthorType fields are read independently; this class does not check that they
         * describe the same type.
         */
        @SerializedName("AuthorTypeDescription")
        String AuthorTypeDescription = null;

        public String getAuthorTypeDescription() {
            return AuthorTypeDescription;
        }

        public void setAuthorTypeDescription(String authorTypeDescription) {
            AuthorTypeDescription = authorTypeDescription;
        }

        @SerializedName("AuthorTypeDisplayName")
        String AuthorTypeDisplayName = null;

        public String getAuthorTypeDisplayName() {
            return AuthorTypeDisplayName;
        }

        public void setAuthorTypeDisplayName(String authorTypeDisplayName) {
            AuthorTypeDisplayName = authorTypeDisplayName;
        }

        @SerializedName("AuthorTypeKEY")
        String AuthorTypeKEY = null;

        public String getAuthorTypeKEY() {
            return AuthorTypeKEY;
        }

        public void setAuthorTypeKEY(String authorTypeKEY) {
            AuthorTypeKEY = authorTypeKEY;
        }

        @SerializedName("AuthorTypeName")
        String AuthorTypeName = null;

        public String getAuthorTypeName() {
            return AuthorTypeName;
        }

        public void setAuthorTypeName(String authorTypeName) {
            AuthorTypeName = authorTypeName;
        }

        /**
         * Set per author record from the JSON; they are separate from the entries in
         * AuthAbstactList and not matched against them here.
         */
        @SerializedName("AbstractAuthorKEY")
        String AbstractAuthorKEY = null;

        public String getAbstractAuthorKEY() {
            return AbstractAuthorKEY;
        }

        public void setAbstractAuthorKEY(String abstractAuthorKEY) {
            AbstractAuthorKEY = abstractAuthorKEY;
        }

        @SerializedName("AbstractKEY")
        String AbstractKEY = null;

        public String getAbstractKEY() {
            return AbstractKEY;
        }

        public void setAbstractKEY(String abstractKEY) {
            AbstractKEY = abstractKEY;
        }

        /**
         * Primitive false default, so an author reads as not a presenter unless the server sends
         * true.
         */
        @SerializedName("IsPresenter")
        boolean IsPresenter = false;

        public boolean isIsPresenter() {
            return IsPresenter;
        }

        public void setIsPresenter(boolean isPresenter) {
            IsPresenter = isPresenter;
        }

        public String getNotes() {
            return Notes;
        }

        public void setNotes(String notes) {
            Notes = notes;
        }

        @SerializedName("Notes")
        String Notes = null;

        /**
         * SortOrder is not used by compareTo; ordering by it needs a separate Comparator, for
         * example one using Integer.compare on getSortOrder().
         */
        public int getSortOrder() {
            return SortOrder;
        }

        public void setSortOrder(int sortOrder) {
            SortOrder = sortOrder;
        }

        /**
         * Primitive int, so a missing SortOrder key leaves 0 and those authors tie with any sent
         * as 0.
         */
        @SerializedName("SortOrder")
        int SortOrder = 0;
        /**
         * These fields sit below their accessors; Java allows that, and Gson maps them by
         * annotation, not by position in the class.
         */
        @SerializedName("SocialInfo")
        SocialInfoList AuthSocialInfoList = null;
        @SerializedName("AdditionalInfoList")
        ArrayList<EventAdditionalInfoList> AuthAddinfoList = null;
        @SerializedName("Abstracts")
        ArrayList<AbstractsModelList.AbstractsList> AuthAbstactList = null;
        @SerializedName("DocumentList")
        ArrayList<EventDocumentList> AuthDocumentList = null;

        public String getPersonAuthorKEY() {
            return PersonAuthorKEY;
        }

        public void setPersonAuthorKEY(String personAuthorKEY) {
            PersonAuthorKEY = personAuthorKEY;
        }

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            Thumbnail = thumbnail;
        }

        /**
         * Separate from Image; each keeps its own raw string and neither falls back to the other
         * here.
         */
        @SerializedName("Thumbnail")
        String Thumbnail = null;
        @SerializedName("PersonAuthorKEY")
        String PersonAuthorKEY = null;


    }

    /**
     * Non-static inner class like AuthorsList, so direct construction needs an enclosing model. It
     * holds display switches, labels and page headings; every boolean is false and every string
     * null when its key is missing.
     */
    public class AuthorSetting {
        public boolean isDisplayAddress() {
            return DisplayAddress;
        }

        public void setDisplayAddress(boolean displayAddress) {
            DisplayAddress = displayAddress;
        }

        /**
         * Reads false unless the server sends true for DisplayAddress.
         */
        @SerializedName("DisplayAddress")
        boolean DisplayAddress = false;

        public String getAddressLabel() {
            return AddressLabel;
        }

        public void setAddressLabel(String addressLabel) {
            AddressLabel = addressLabel;
        }

        /**
         * Null when absent; this class supplies no fallback text for any label.
         */
        @SerializedName("AddressLabel")
        String AddressLabel = null;

        public String getAbstractLabel() {
            return AbstractLabel;
        }

        public void setAbstractLabel(String abstractLabel) {
            AbstractLabel = abstractLabel;
        }

        @SerializedName("AbstractLabel")
        String AbstractLabel = null;

        public String getAdditionalInfoLabel() {
            return AdditionalInfoLabel;
        }

        public void setAdditionalInfoLabel(String additionalInfoLabel) {
            AdditionalInfoLabel = additionalInfoLabel;
        }

        @SerializedName("AdditionalInfoLabel")
        String AdditionalInfoLabel = null;

        public String getAffiliationsLabel() {
            return AffiliationsLabel;
        }

        public void setAffiliationsLabel(String affiliationsLabel) {
            AffiliationsLabel = affiliationsLabel;
        }

        @SerializedName("AffiliationsLabel")
        String AffiliationsLabel = null;

        public String getAuthorSettingKEY() {
            return AuthorSettingKEY;
        }

        public void setAuthorSettingKEY(String authorSettingKEY) {
            AuthorSettingKEY = authorSettingKEY;
        }

        /**
         * Identifier of the settings record, kept as a raw string.
         */
        @SerializedName("AuthorSettingKEY")
        String AuthorSettingKEY = null;

        public String getDescriptionLabel() {
            return DescriptionLabel;
        }

        public void setDescriptionLabel(String descriptionLabel) {
            DescriptionLabel = descriptionLabel;
        }

        @SerializedName("DescriptionLabel")
        String DescriptionLabel = null;

        public String getDetailInfoLabel() {
            return DetailInfoLabel;
        }

        public void setDetailInfoLabel(String detailInfoLabel) {
            DetailInfoLabel = detailInfoLabel;
        }

        @SerializedName("DetailInfoLabel")
        String DetailInfoLabel = null;

        public boolean isDisplayAbstract() {
            return DisplayAbstract;
        }

        public void setDisplayAbstract(boolean displayAbstract) {
            DisplayAbstract = displayAbstract;
        }

        /**
         * Each Display flag and each label are independent fields; nothing ties a flag's value to
         * whether a label on the same topic is set.
         */
        @SerializedName("DisplayAbstract")
        boolean DisplayAbstract = false;

        public boolean isDisplayAdditionalInfo() {
            return DisplayAdditionalInfo;
        }

        public void setDisplayAdditionalInfo(boolean displayAdditionalInfo) {
            DisplayAdditionalInfo = displayAdditionalInfo;
        }

        @SerializedName("DisplayAdditionalInfo")
        boolean DisplayAdditionalInfo = false;

        public boolean isDisplayDocument() {
            return DisplayDocument;
        }

        public void setDisplayDocument(boolean displayDocument) {
            DisplayDocument = displayDocument;
        }

        @SerializedName("DisplayDocument")
        boolean DisplayDocument = false;

        public boolean isDisplayListDefaultImage() {
            return DisplayListDefaultImage;
        }

        public void setDisplayListDefaultImage(boolean displayListDefaultImage) {
            DisplayListDefaultImage = displayListDefaultImage;
        }

        /**
         * DisplayListDefaultImage and DisplayListImage are separate flags that may both be true;
         * this class sets no precedence between them.
         */
        @SerializedName("DisplayListDefaultImage")
        boolean DisplayListDefaultImage = false;

        public boolean isDisplayListImage() {
            return DisplayListImage;
        }

        public void setDisplayListImage(boolean displayListImage) {
            DisplayListImage = displayListImage;
        }

        @SerializedName("DisplayListImage")
        boolean DisplayListImage = false;

        public boolean isDisplayProfileDefaultImage() {
            return DisplayProfileDefaultImage;
        }

        public void setDisplayProfileDefaultImage(boolean displayProfileDefaultImage) {
            DisplayProfileDefaultImage = displayProfileDefaultImage;
        }

        /**
         * Profile image flags work the same way as the list image pair, with no precedence set
         * here.
         */
        @SerializedName("DisplayProfileDefaultImage")
        boolean DisplayProfileDefaultImage = false;

        public boolean isDisplayProfileImage() {
            return DisplayProfileImage;
        }

        public void setDisplayProfileImage(boolean displayProfileImage) {
            DisplayProfileImage = displayProfileImage;
        }

        @SerializedName("DisplayProfileImage")
        boolean DisplayProfileImage = false;

        public boolean isDisplaySocialInfo() {
            return DisplaySocialInfo;
        }

        public void setDisplaySocialInfo(boolean displaySocialInfo) {
            DisplaySocialInfo = displaySocialInfo;
        }

        @SerializedName("DisplaySocialInfo")
        boolean DisplaySocialInfo = false;

        public String getDocumentLabel() {
            return DocumentLabel;
        }

        public void setDocumentLabel(String documentLabel) {
            DocumentLabel = documentLabel;
        }

        @SerializedName("DocumentLabel")
        String DocumentLabel = null;

        public String getListPageHeading() {
            return ListPageHeading;
        }

        public void setListPageHeading(String listPageHeading) {
            ListPageHeading = listPageHeading;
        }

        /**
         * Headings stay null when absent, with no default text.
         */
        @SerializedName("ListPageHeading")
        String ListPageHeading = null;

        public String getListPageTemplateKEY() {
            return ListPageTemplateKEY;
        }

        public void setListPageTemplateKEY(String listPageTemplateKEY) {
            ListPageTemplateKEY = listPageTemplateKEY;
        }

        /**
         * Template keys are raw strings; nothing here resolves them to a template.
         */
        @SerializedName("ListPageTemplateKEY")
        String ListPageTemplateKEY = null;

        public String getNotesLabel() {
            return NotesLabel;
        }

        public void setNotesLabel(String notesLabel) {
            NotesLabel = notesLabel;
        }

        @SerializedName("NotesLabel")
        String NotesLabel = null;

        public String getProfilePageHeading() {
            return ProfilePageHeading;
        }

        public void setProfilePageHeading(String profilePageHeading) {
            ProfilePageHeading = profilePageHeading;
        }

        @SerializedName("ProfilePageHeading")
        String ProfilePageHeading = null;

        public String getProfilePageTemplateKEY() {
            return ProfilePageTemplateKEY;
        }

        public void setProfilePageTemplateKEY(String profilePageTemplateKEY) {
            ProfilePageTemplateKEY = profilePageTemplateKEY;
        }

        /**
         * Kept apart from ListPageTemplateKEY; the two keys are not compared here.
         */
        @SerializedName("ProfilePageTemplateKEY")
        String ProfilePageTemplateKEY = null;

        public String getSocialInfoLabel() {
            return SocialInfoLabel;
        }

        public void setSocialInfoLabel(String socialInfoLabel) {
            SocialInfoLabel = socialInfoLabel;
        }

        @SerializedName("SocialInfoLabel")
        String SocialInfoLabel = null;

        public String getSummaryLabel() {
            return SummaryLabel;
        }

        public void setSummaryLabel(String summaryLabel) {
            SummaryLabel = summaryLabel;
        }

        @SerializedName("SummaryLabel")
        String SummaryLabel = null;

        public String getTypePageHeading() {
            return TypePageHeading;
        }

        public void setTypePageHeading(String typePageHeading) {
            TypePageHeading = typePageHeading;
        }

        /**
         * Null when the TypePageHeading key is absent, like the other headings.
         */
        @SerializedName("TypePageHeading")
        String TypePageHeading = null;


    }
}
