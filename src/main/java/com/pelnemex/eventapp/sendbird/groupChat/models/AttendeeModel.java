/*
 * Holds the parsed form of an attendee response: Gson fills a top-level object that has a Result
 * block with the call outcome and an Attendee block with profile and registration fields. Each
 * @SerializedName string is the exact JSON key, so a Java field can be renamed freely but changing
 * the string breaks the mapping. @Expose matters only when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation, and then a new field without it is never filled. Keys
 * absent from the JSON leave fields at Java defaults: null for text, 0 for int and false for
 * boolean. Accessors only read or write one field each.
 */
package com.pelnemex.eventapp.sendbird.groupChat.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//A POJO model class to be deserialized from response JSON

public class AttendeeModel {
    /**
     * Outcome block. It is null when the JSON has no Result key, so check it before reading status
     * or success from it.
     */
    @Expose
    @SerializedName("Result")
    private ResultEntity mResult;
    /**
     * Profile block. It is null when the JSON has no Attendee key, and nothing here ties its
     * presence to what Result reports, so a success result can still come with a null attendee.
     */
    @Expose
    @SerializedName("Attendee")
    private AttendeeEntity mAttendee;

    public ResultEntity getResult() {
        return mResult;
    }

    /**
     * Stores the reference as given; assigning a reference makes no copy, so later changes to the
     * passed object show through this model.
     */
    public void setResult(ResultEntity result) {
        this.mResult = result;
    }

    public AttendeeEntity getAttendee() {
        return mAttendee;
    }

    public void setAttendee(AttendeeEntity attendee) {
        this.mAttendee = attendee;
    }


    /**
     * Call outcome as the server sends it, split into one boolean flag and four free-text values
     * that are passed through without checks.
     */
    public static class ResultEntity {
        /**
         * Free text; no set of allowed values is enforced here, so any comparison against expected
         * statuses belongs to the caller.
         */
        @Expose
        @SerializedName("Status")
        private String mStatus;

        @Expose
        @SerializedName("Message")
        private String mMessage;

        /**
         * Kept as text even when the server sends a number, because Gson's String adapter returns
         * a JSON number's literal text, for example 42 becomes "42".
         */
        @Expose
        @SerializedName("PrimaryKey")
        private String mPrimarykey;
        /**
         * Declared String, so a scalar value is read as text, but a JSON object or array under
         * this key makes Gson's parsing fail for the whole response.
         */
        @Expose
        @SerializedName("AdditionalData")
        private String mAdditionaldata;


        /**
         * Primitive boolean, so a response without IsSuccess reads as false and looks exactly like
         * a reported failure; callers can't tell the two apart from this field.
         */
        @Expose
        @SerializedName("IsSuccess")
        private boolean mIssuccess;
        //Getters and Setters...


        public String getStatus() {
            return mStatus;
        }

        public void setStatus(String status) {
            this.mStatus = status;
        }

        public String getPrimarykey() {
            return mPrimarykey;
        }

        public void setPrimarykey(String primarykey) {
            this.mPrimarykey = primarykey;
        }


        public String getMessage() {
            return mMessage;
        }

        public void setMessage(String message) {
            this.mMessage = message;
        }

        /**
         * The only typed success signal in this block; Status and Message are separate text and
         * are not consulted when this value is returned.
         */
        public boolean getIssuccess() {
            return mIssuccess;
        }

        public void setIssuccess(boolean issuccess) {
            this.mIssuccess = issuccess;
        }

        public String getAdditionaldata() {
            return mAdditionaldata;
        }

        public void setAdditionaldata(String additionaldata) {
            this.mAdditionaldata = additionaldata;
        }
    }

    /**
     * Attendee profile as one flat object. ERE_ keys sit beside unprefixed ones, and the Java
     * types mirror the server's values: text for ids, dates, URLs and several flags, int for share
     * settings, points and money amounts, boolean only for IsOptIn.
     */
    public static class AttendeeEntity {
        /**
         * Identifier kept as opaque text; no format or length is checked, and it is null when the
         * key is absent.
         */
        @Expose
        @SerializedName("UserProfileKEY")
        private String mUserprofilekey;
        @Expose
        @SerializedName("UserProfileID")
        private String mUserprofileid;

        /**
         * Dates here and in the other date fields stay raw strings; nothing parses them, so
         * whatever format the server sends reaches callers unchanged and they must parse it
         * themselves.
         */
        @Expose
        @SerializedName("UpdateDate")
        private String mUpdatedate;
        @Expose
        @SerializedName("TwitterPageURL")
        private String mTwitterpageurl;
        /**
         * Start and end (EndDateTime) are independent strings; nothing here checks that the start
         * comes before the end or that either is present.
         */
        @Expose
        @SerializedName("StartDateTime")
        private String mStartdatetime;
        /**
         * Share settings are ints, not booleans. An absent key gives 0, a JSON value of 1.0 reads
         * as 1, and a fractional value such as 1.5 makes Gson's int parsing throw, because
         * JsonReader.nextInt rejects numbers that change when cast to int.
         */
        @Expose
        @SerializedName("ShareDisplayPhone")
        private int mSharedisplayphone;
        @Expose
        @SerializedName("ShareDisplayEmployerInfo")
        private int mSharedisplayemployerinfo;
        @Expose
        @SerializedName("ShareDisplayEmail")
        private int mSharedisplayemail;
        @Expose
        @SerializedName("ShareDisplayAddress")
        private int mSharedisplayaddress;
        @Expose
        @SerializedName("RegistrationDate")
        private String mRegistrationdate;
        /**
         * Rank is text even though Points below is numeric, so ordering by rank needs the caller's
         * own conversion.
         */
        @Expose
        @SerializedName("Rank")
        private String mRank;
        @Expose
        @SerializedName("ProfileImageUpdateDate")
        private String mProfileimageupdatedate;
        @Expose
        @SerializedName("PostalCode")
        private String mPostalcode;
        /**
         * Parsed as int; a value beyond the int range, such as 3000000000, makes parsing fail
         * rather than wrapping around.
         */
        @Expose
        @SerializedName("Points")
        private int mPoints;
        @Expose
        @SerializedName("NickName")
        private String mNickname;
        @Expose
        @SerializedName("LinkedInPageURL")
        private String mLinkedinpageurl;
        @Expose
        @SerializedName("Keywords")
        private String mKeywords;
        /**
         * The only boolean in this block; an absent key reads as false, so an attendee with no
         * opt-in data is treated the same as one who declined.
         */
        @Expose
        @SerializedName("IsOptIn")
        private boolean mIsoptin;

        /**
         * Held as text, so a JSON boolean under this key arrives as the string "true" or "false"
         * through Gson's String adapter; compare it as a string, not with boolean logic.
         */
        @Expose
        @SerializedName("IsActive")
        private String mIsactive;
        @Expose
        @SerializedName("GooglePlusPageURL")
        private String mGooglepluspageurl;
        @Expose
        @SerializedName("Fax")
        private String mFax;
        @Expose
        @SerializedName("FacebookPageURL")
        private String mFacebookpageurl;

        @Expose
        @SerializedName("EndDateTime")
        private String mEnddatetime;
        /**
         * ERE_ keys map to fields whose names drop the underscore, for example ERE_FirstName goes
         * to mEreFirstname; matching uses the annotation string, never the field name.
         */
        @Expose
        @SerializedName("ERE_Website")
        private String mEreWebsite;
        @Expose
        @SerializedName("ERE_Title")
        private String mEreTitle;
        @Expose
        @SerializedName("ERE_Summary")
        private String mEreSummary;


        @Expose
        @SerializedName("ERE_Suffix")
        private String mEreSuffix;
        @Expose
        @SerializedName("ERE_State")
        private String mEreState;
        @Expose
        @SerializedName("ERE_RegistrationType")
        private String mEreRegistrationtype;
        @Expose
        @SerializedName("ERE_Province")
        private String mEreProvince;
        @Expose
        @SerializedName("ERE_ProfileImage")
        private String mEreProfileimage;
        @Expose
        @SerializedName("ERE_Prefix")
        private String mErePrefix;
        @Expose
        @SerializedName("ERE_Phone")
        private String mErePhone;

        /**
         * Integer flag or count; the same whole-number rule as the share settings applies, so 1.0
         * parses and 0.5 does not.
         */
        @Expose
        @SerializedName("ERE_Paid")
        private int mErePaid;

        @Expose
        @SerializedName("ERE_Notes")
        private String mEreNotes;
        @Expose
        @SerializedName("ERE_MiddleName")
        private String mEreMiddlename;
        @Expose
        @SerializedName("ERE_LastName")
        private String mEreLastname;
        @Expose
        @SerializedName("ERE_Image")
        private String mEreImage;
        @Expose
        @SerializedName("ERE_FirstName")
        private String mEreFirstname;
        @Expose
        @SerializedName("ERE_EventRegistrationKey")
        private String mEreEventregistrationkey;
        @Expose
        @SerializedName("ERE_Email")
        private String mEreEmail;
        @Expose
        @SerializedName("ERE_DetailInfo")
        private String mEreDetailinfo;
        @Expose
        @SerializedName("ERE_Description")
        private String mEreDescription;

        @Expose
        @SerializedName("ERE_Country")
        private String mEreCountry;

        @Expose
        @SerializedName("ERE_CompanyName")
        private String mEreCompanyname;
        @Expose
        @SerializedName("ERE_ClientEventKEY")
        private String mEreClienteventkey;

        @Expose
        @SerializedName("ERE_City")
        private String mEreCity;
        /**
         * Money values are whole-number ints. A balance of 12.5 makes JsonReader.nextInt throw and
         * the whole response fails to parse, while 12.0 is accepted as 12, so the server must send
         * integral amounts.
         */
        @Expose
        @SerializedName("ERE_Balance")
        private int mEreBalance;

        @Expose
        @SerializedName("ERE_BadgeName")
        private String mEreBadgename;
        /**
         * Same whole-number rule as the balance; an absent key gives 0, which can't be told apart
         * from a real zero amount.
         */
        @Expose
        @SerializedName("ERE_Amount")
        private int mEreAmount;
        /**
         * The key casing differs from ERE_AddressLine1 below ("line" against "Line"); key matching
         * is case-sensitive, so each string must match the server's key exactly or the field stays
         * null.
         */
        @Expose
        @SerializedName("ERE_Addressline2")
        private String mEreAddressline2;
        @Expose
        @SerializedName("ERE_AddressLine1")
        private String mEreAddressline1;
        /**
         * Display flags here and in DisplayInAttendeeList are text, not boolean, so callers must
         * compare them as strings; an absent key gives null, not false.
         */
        @Expose
        @SerializedName("DisplayInMessageCenter")
        private String mDisplayinmessagecenter;
        @Expose
        @SerializedName("DisplayInAttendeeList")
        private String mDisplayinattendeelist;
        @Expose
        @SerializedName("Designation")
        private String mDesignation;

        @Expose
        @SerializedName("ClientKEY")
        private String mClientkey;
        /**
         * Chat user id kept as text; it is null when the key is absent, so callers that open a
         * chat with it must check for null first.
         */
        @Expose
        @SerializedName("ChatUserId")
        private String mChatuserid;
        @Expose
        @SerializedName("Chapter")
        private String mChapter;
        @Expose
        @SerializedName("Categories")
        private String mCategories;
        /**
         * Integer setting like the share fields; the value is returned raw, and what a nonzero
         * value means is left to the caller.
         */
        @Expose
        @SerializedName("AllowVideoCall")
        private int mAllowvideocall;

        /**
         * Carries no ERE_ prefix, unlike the other two address fields, so it comes from a
         * different JSON key family and must stay spelled this way.
         */
        @Expose
        @SerializedName("AddressLine3")
        private String mAddressline3;


        //Getters and Setters...


        public String getUserprofilekey() {
            return mUserprofilekey;
        }

        public void setUserprofilekey(String userprofilekey) {
            this.mUserprofilekey = userprofilekey;
        }

        public String getUserprofileid() {
            return mUserprofileid;
        }

        public void setUserprofileid(String userprofileid) {
            this.mUserprofileid = userprofileid;
        }

        public String getUpdatedate() {
            return mUpdatedate;
        }

        public void setUpdatedate(String updatedate) {
            this.mUpdatedate = updatedate;
        }

        public String getTwitterpageurl() {
            return mTwitterpageurl;
        }

        public void setTwitterpageurl(String twitterpageurl) {
            this.mTwitterpageurl = twitterpageurl;
        }

        public String getStartdatetime() {
            return mStartdatetime;
        }

        public void setStartdatetime(String startdatetime) {
            this.mStartdatetime = startdatetime;
        }

        public int getSharedisplayphone() {
            return mSharedisplayphone;
        }

        public void setSharedisplayphone(int sharedisplayphone) {
            this.mSharedisplayphone = sharedisplayphone;
        }

        public int getSharedisplayemployerinfo() {
            return mSharedisplayemployerinfo;
        }

        public void setSharedisplayemployerinfo(int sharedisplayemployerinfo) {
            this.mSharedisplayemployerinfo = sharedisplayemployerinfo;
        }

        public int getSharedisplayemail() {
            return mSharedisplayemail;
        }

        public void setSharedisplayemail(int sharedisplayemail) {
            this.mSharedisplayemail = sharedisplayemail;
        }

        public int getSharedisplayaddress() {
            return mSharedisplayaddress;
        }

        public void setSharedisplayaddress(int sharedisplayaddress) {
            this.mSharedisplayaddress = sharedisplayaddress;
        }

        public String getRegistrationdate() {
            return mRegistrationdate;
        }

        public void setRegistrationdate(String registrationdate) {
            this.mRegistrationdate = registrationdate;
        }

        public String getRank() {
            return mRank;
        }

        public void setRank(String rank) {
            this.mRank = rank;
        }

        public String getProfileimageupdatedate() {
            return mProfileimageupdatedate;
        }

        public void setProfileimageupdatedate(String profileimageupdatedate) {
            this.mProfileimageupdatedate = profileimageupdatedate;
        }

        public String getPostalcode() {
            return mPostalcode;
        }

        public void setPostalcode(String postalcode) {
            this.mPostalcode = postalcode;
        }

        public int getPoints() {
            return mPoints;
        }

        public void setPoints(int points) {
            this.mPoints = points;
        }

        public String getNickname() {
            return mNickname;
        }

        public void setNickname(String nickname) {
            this.mNickname = nickname;
        }

        public String getLinkedinpageurl() {
            return mLinkedinpageurl;
        }

        public void setLinkedinpageurl(String linkedinpageurl) {
            this.mLinkedinpageurl = linkedinpageurl;
        }

        public String getKeywords() {
            return mKeywords;
        }

        public void setKeywords(String keywords) {
            this.mKeywords = keywords;
        }

        /**
         * Returns false both for an explicit false and for a response that lacked IsOptIn.
         */
        public boolean getIsoptin() {
            return mIsoptin;
        }

        public void setIsoptin(boolean isoptin) {
            this.mIsoptin = isoptin;
        }

        /**
         * Returns the raw text, or null when absent; it is not converted to boolean here.
         */
        public String getIsactive() {
            return mIsactive;
        }

        public void setIsactive(String isactive) {
            this.mIsactive = isactive;
        }

        public String getGooglepluspageurl() {
            return mGooglepluspageurl;
        }

        public void setGooglepluspageurl(String googlepluspageurl) {
            this.mGooglepluspageurl = googlepluspageurl;
        }

        public String getFax() {
            return mFax;
        }

        public void setFax(String fax) {
            this.mFax = fax;
        }

        public String getFacebookpageurl() {
            return mFacebookpageurl;
        }

        public void setFacebookpageurl(String facebookpageurl) {
            this.mFacebookpageurl = facebookpageurl;
        }

        public String getEnddatetime() {
            return mEnddatetime;
        }

        public void setEnddatetime(String enddatetime) {
            this.mEnddatetime = enddatetime;
        }

        public String getEreWebsite() {
            return mEreWebsite;
        }

        public void setEreWebsite(String ereWebsite) {
            this.mEreWebsite = ereWebsite;
        }

        public String getEreTitle() {
            return mEreTitle;
        }

        public void setEreTitle(String ereTitle) {
            this.mEreTitle = ereTitle;
        }

        public String getEreSummary() {
            return mEreSummary;
        }

        public void setEreSummary(String ereSummary) {
            this.mEreSummary = ereSummary;
        }

        public String getEreSuffix() {
            return mEreSuffix;
        }

        public void setEreSuffix(String ereSuffix) {
            this.mEreSuffix = ereSuffix;
        }

        public String getEreState() {
            return mEreState;
        }

        public void setEreState(String ereState) {
            this.mEreState = ereState;
        }

        public String getEreRegistrationtype() {
            return mEreRegistrationtype;
        }

        public void setEreRegistrationtype(String ereRegistrationtype) {
            this.mEreRegistrationtype = ereRegistrationtype;
        }

        public String getEreProvince() {
            return mEreProvince;
        }

        public void setEreProvince(String ereProvince) {
            this.mEreProvince = ereProvince;
        }

        public String getEreProfileimage() {
            return mEreProfileimage;
        }

        public void setEreProfileimage(String ereProfileimage) {
            this.mEreProfileimage = ereProfileimage;
        }

        public String getErePrefix() {
            return mErePrefix;
        }

        public void setErePrefix(String erePrefix) {
            this.mErePrefix = erePrefix;
        }

        public String getErePhone() {
            return mErePhone;
        }

        public void setErePhone(String erePhone) {
            this.mErePhone = erePhone;
        }

        /**
         * Returns 0 when ERE_Paid was absent, the same as an explicit zero.
         */
        public int getErePaid() {
            return mErePaid;
        }

        public void setErePaid(int erePaid) {
            this.mErePaid = erePaid;
        }

        public String getEreNotes() {
            return mEreNotes;
        }

        public void setEreNotes(String ereNotes) {
            this.mEreNotes = ereNotes;
        }

        public String getEreMiddlename() {
            return mEreMiddlename;
        }

        public void setEreMiddlename(String ereMiddlename) {
            this.mEreMiddlename = ereMiddlename;
        }

        public String getEreLastname() {
            return mEreLastname;
        }

        public void setEreLastname(String ereLastname) {
            this.mEreLastname = ereLastname;
        }

        public String getEreImage() {
            return mEreImage;
        }

        public void setEreImage(String ereImage) {
            this.mEreImage = ereImage;
        }

        public String getEreFirstname() {
            return mEreFirstname;
        }

        public void setEreFirstname(String ereFirstname) {
            this.mEreFirstname = ereFirstname;
        }

        public String getEreEventregistrationkey() {
            return mEreEventregistrationkey;
        }

        public void setEreEventregistrationkey(String ereEventregistrationkey) {
            this.mEreEventregistrationkey = ereEventregistrationkey;
        }

        public String getEreEmail() {
            return mEreEmail;
        }

        public void setEreEmail(String ereEmail) {
            this.mEreEmail = ereEmail;
        }

        public String getEreDetailinfo() {
            return mEreDetailinfo;
        }

        public void setEreDetailinfo(String ereDetailinfo) {
            this.mEreDetailinfo = ereDetailinfo;
        }

        public String getEreDescription() {
            return mEreDescription;
        }

        public void setEreDescription(String ereDescription) {
            this.mEreDescription = ereDescription;
        }

        public String getEreCountry() {
            return mEreCountry;
        }

        public void setEreCountry(String ereCountry) {
            this.mEreCountry = ereCountry;
        }

        public String getEreCompanyname() {
            return mEreCompanyname;
        }

        public void setEreCompanyname(String ereCompanyname) {
            this.mEreCompanyname = ereCompanyname;
        }

        public String getEreClienteventkey() {
            return mEreClienteventkey;
        }

        public void setEreClienteventkey(String ereClienteventkey) {
            this.mEreClienteventkey = ereClienteventkey;
        }

        public String getEreCity() {
            return mEreCity;
        }

        public void setEreCity(String ereCity) {
            this.mEreCity = ereCity;
        }

        /**
         * Returns the parsed whole-number balance, 0 when absent; fractional inputs never reach
         * here because parsing already failed.
         */
        public int getEreBalance() {
            return mEreBalance;
        }

        public void setEreBalance(int ereBalance) {
            this.mEreBalance = ereBalance;
        }

        public String getEreBadgename() {
            return mEreBadgename;
        }

        public void setEreBadgename(String ereBadgename) {
            this.mEreBadgename = ereBadgename;
        }

        public int getEreAmount() {
            return mEreAmount;
        }

        public void setEreAmount(int ereAmount) {
            this.mEreAmount = ereAmount;
        }

        public String getEreAddressline2() {
            return mEreAddressline2;
        }

        public void setEreAddressline2(String ereAddressline2) {
            this.mEreAddressline2 = ereAddressline2;
        }

        public String getEreAddressline1() {
            return mEreAddressline1;
        }

        public void setEreAddressline1(String ereAddressline1) {
            this.mEreAddressline1 = ereAddressline1;
        }

        public String getDisplayinmessagecenter() {
            return mDisplayinmessagecenter;
        }

        public void setDisplayinmessagecenter(String displayinmessagecenter) {
            this.mDisplayinmessagecenter = displayinmessagecenter;
        }

        public String getDisplayinattendeelist() {
            return mDisplayinattendeelist;
        }

        public void setDisplayinattendeelist(String displayinattendeelist) {
            this.mDisplayinattendeelist = displayinattendeelist;
        }

        public String getDesignation() {
            return mDesignation;
        }

        public void setDesignation(String designation) {
            this.mDesignation = designation;
        }

        public String getClientkey() {
            return mClientkey;
        }

        public void setClientkey(String clientkey) {
            this.mClientkey = clientkey;
        }

        /**
         * Null when the response had no ChatUserId, so callers must check before using it as an
         * id.
         */
        public String getChatuserid() {
            return mChatuserid;
        }

        public void setChatuserid(String chatuserid) {
            this.mChatuserid = chatuserid;
        }

        public String getChapter() {
            return mChapter;
        }

        public void setChapter(String chapter) {
            this.mChapter = chapter;
        }

        public String getCategories() {
            return mCategories;
        }

        public void setCategories(String categories) {
            this.mCategories = categories;
        }

        /**
         * Returns the raw int; the caller decides what each value means.
         */
        public int getAllowvideocall() {
            return mAllowvideocall;
        }

        public void setAllowvideocall(int allowvideocall) {
            this.mAllowvideocall = allowvideocall;
        }

        public String getAddressline3() {
            return mAddressline3;
        }

        public void setAddressline3(String addressline3) {
            this.mAddressline3 = addressline3;
        }
    }
}
