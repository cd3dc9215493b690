/*
 * Gson model for a user profile exchanged as JSON. Each private field carries a @SerializedName
 * giving its exact JSON key, and an @Expose, so it is included whether or not the Gson instance
 * requires that annotation. The getters and setters only return and store field values, with no
 * checking or conversion, so values arrive exactly as the JSON holds them. Social links sit in the
 * nested SocialinfoEntity, which Gson fills from the "SocialInfo" object. Some fields are declared
 * between accessors rather than at the top; where a field sits has no effect on its JSON key.
 */
package com.pelnemex.eventapp.sendbird.groupChat.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class updateUserProfileSendBird {


    /**
     * Every String field is null until it is set or read from JSON. A default Gson instance leaves
     * null fields out when serializing, so only populated values are written.
     */
    @SerializedName("Summary")
    @Expose
    private String mSummary;
    @SerializedName("Notes")
    @Expose
    private String mNotes;
    /**
     * "EventKey" differs from "EventKEY" (mEventkey, below) only in letter case. JSON keys are
     * case-sensitive, so Gson treats them as two separate properties, and each field must be
     * filled on its own.
     */
    @SerializedName("EventKey")
    @Expose
    private String mEventkeys;
    @SerializedName("Chapter")
    @Expose
    private String mChapter;
    /**
     * The four ShareDisplay flags are held as text, so whatever string form the server uses passes
     * through unchanged; nothing in this class interprets them.
     */
    @SerializedName("ShareDisplayPhone")
    @Expose
    private String mSharedisplayphone;
    @SerializedName("ShareDisplayEmail")
    @Expose
    private String mSharedisplayemail;
    @SerializedName("ShareDisplayAddress")
    @Expose
    private String mSharedisplayaddress;
    @SerializedName("ShareDisplayEmployerInfo")
    @Expose
    private String mSharedisplayemployerinfo;
    /**
     * UserProfileKEY, ClientKEY and EventKEY use an upper-case KEY in their JSON names. A key
     * spelled any other way in the payload leaves the matching field null.
     */
    @SerializedName("UserProfileKEY")
    @Expose
    private String mUserprofilekey;
    @SerializedName("ProfileImage")
    @Expose
    private String mProfileimage;
    @SerializedName("ClientKEY")
    @Expose
    private String mClientkey;
    @SerializedName("EventKEY")
    @Expose
    private String mEventkey;
    @SerializedName("City")
    @Expose
    private String mCity;
    @SerializedName("Country")
    @Expose
    private String mCountry;
    @SerializedName("PostalCode")
    @Expose
    private String mPostalcode;
    @SerializedName("State")
    @Expose
    private String mState;
    @SerializedName("Employer")
    @Expose
    private String mEmployer;
    @SerializedName("Email")
    @Expose
    private String mEmail;
    @SerializedName("Phone")
    @Expose
    private String mPhone;
    @SerializedName("FirstName")
    @Expose
    private String mFirstname;
    @SerializedName("LastName")
    @Expose
    private String mLastname;



    /**
     * As a primitive int, this field stays 0 when "DisplayInAttendeeList" is missing or null in
     * the JSON. Unlike the String fields, it is always written out on serialization.
     */
    @SerializedName("DisplayInAttendeeList")
    @Expose
    private int mDisplayinattendeelist;
    /**
     * Nested object that stays null when "SocialInfo" is absent, so callers of getSocialinfo()
     * must check for null before reading the links.
     */
    @SerializedName("SocialInfo")
    @Expose
    private SocialinfoEntity mSocialinfo;

    /**
     * Reads the "EventKey" value, not "EventKEY"; getEventkey() returns the latter.
     */
    public String getEventkeys() {
        return mEventkeys;
    }

    public void setEventkeys(String eventkeys) {
        mEventkeys = eventkeys;
    }

    public String getUserprofilekey() {
        return mUserprofilekey;
    }

    public void setUserprofilekey(String userprofilekey) {
        mUserprofilekey = userprofilekey;
    }

    public String getClientkey() {
        return mClientkey;
    }

    public void setClientkey(String clientkey) {
        mClientkey = clientkey;
    }

    public String getProfileimage() {
        return mProfileimage;
    }

    public void setProfileimage(String profileimage) {
        mProfileimage = profileimage;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    /**
     * Backed by mUsername, which is declared after its accessors under the JSON key "UserName".
     */
    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    @SerializedName("UserName")
    @Expose
    private String mUsername;

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getPostalcode() {
        return mPostalcode;
    }

    public void setPostalcode(String postalcode) {
        mPostalcode = postalcode;
    }

    public String getEmployer() {
        return mEmployer;
    }

    public void setEmployer(String employer) {
        mEmployer = employer;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    /**
     * The three address lines are independent keys, AddressLine1 to AddressLine3. Nothing joins
     * them, so a caller that needs one address string must combine them itself.
     */
    public String getAddressline3() {
        return mAddressline3;
    }

    public void setAddressline3(String addressline3) {
        mAddressline3 = addressline3;
    }

    public String getAddressline2() {
        return mAddressline2;
    }

    public void setAddressline2(String addressline2) {
        mAddressline2 = addressline2;
    }

    public String getAddressline1() {
        return mAddressline1;
    }

    public void setAddressline1(String addressline1) {
        mAddressline1 = addressline1;
    }

    @SerializedName("AddressLine3")
    @Expose
    private String mAddressline3;
    @SerializedName("AddressLine2")
    @Expose
    private String mAddressline2;
    @SerializedName("AddressLine1")
    @Expose
    private String mAddressline1;
    @SerializedName("Title")
    @Expose
    private String mTitle;

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    @SerializedName("Suffix")
    @Expose
    private String mSuffix;
    @SerializedName("Prefix")
    @Expose
    private String mPrefix;
    @SerializedName("NickName")
    @Expose
    private String mNickname;
    @SerializedName("MiddleName")
    @Expose
    private String mMiddlename;
    @SerializedName("Fax")
    @Expose
    private String mFax;

    public String getDesignation() {
        return mDesignation;
    }

    public void setDesignation(String designation) {
        mDesignation = designation;
    }

    @SerializedName("Designation")
    @Expose
    private String mDesignation;

    public String getLastname() {
        return mLastname;
    }

    public void setLastname(String lastname) {
        mLastname = lastname;
    }

    public String getFax() {
        return mFax;
    }

    public void setFax(String fax) {
        mFax = fax;
    }


    public String getSuffix() {
        return mSuffix;
    }

    public void setSuffix(String suffix) {
        mSuffix = suffix;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public void setPrefix(String prefix) {
        mPrefix = prefix;
    }

    public String getMiddlename() {
        return mMiddlename;
    }

    public void setMiddlename(String middlename) {
        mMiddlename = middlename;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getChapter() {
        return mChapter;
    }

    public void setChapter(String chapter) {
        mChapter = chapter;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String notes) {
        mNotes = notes;
    }


    /**
     * DetailInfo, Summary, Notes and Description each map to their own JSON key; setting one
     * leaves the others untouched.
     */
    public String getDetailinfo() {
        return mDetailinfo;
    }

    public void setDetailinfo(String detailinfo) {
        mDetailinfo = detailinfo;
    }

    @SerializedName("DetailInfo")
    @Expose
    private String mDetailinfo;


    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    @SerializedName("Description")
    @Expose
    private String mDescription;


    public String getFirstname() {
        return mFirstname;
    }

    public void setFirstname(String firstname) {
        mFirstname = firstname;
    }

    public String getSharedisplayemployerinfo() {
        return mSharedisplayemployerinfo;
    }

    public void setSharedisplayemployerinfo(String sharedisplayemployerinfo) {
        mSharedisplayemployerinfo = sharedisplayemployerinfo;
    }

    public String getSharedisplayaddress() {
        return mSharedisplayaddress;
    }

    public void setSharedisplayaddress(String sharedisplayaddress) {
        mSharedisplayaddress = sharedisplayaddress;
    }

    public String getSharedisplayemail() {
        return mSharedisplayemail;
    }

    public void setSharedisplayemail(String sharedisplayemail) {
        mSharedisplayemail = sharedisplayemail;
    }

    public String getSharedisplayphone() {
        return mSharedisplayphone;
    }

    public void setSharedisplayphone(String sharedisplayphone) {
        mSharedisplayphone = sharedisplayphone;
    }

    /**
     * Returns the "EventKEY" value; getEventkeys() returns the differently cased "EventKey".
     */
    public String getEventkey() {
        return mEventkey;
    }

    public void setEventkey(String eventkey) {
        mEventkey = eventkey;
    }

    /**
     * A missing key also gives 0, so here a stored 0 and an absent value look the same.
     */
    public int getDisplayinattendeelist() {
        return mDisplayinattendeelist;
    }

    public void setDisplayinattendeelist(int displayinattendeelist) {
        mDisplayinattendeelist = displayinattendeelist;
    }

    public SocialinfoEntity getSocialinfo() {
        return mSocialinfo;
    }

    public void setSocialinfo(SocialinfoEntity socialinfo) {
        mSocialinfo = socialinfo;
    }

    public static class SocialinfoEntity {
        @SerializedName("FacebookPageURL")
        @Expose
        private String mFacebookpageurl;
        @SerializedName("LinkedInPageURL")
        @Expose
        private String mLinkedinpageurl;
        @SerializedName("GooglePlusPageURL")
        @Expose
        private String mGooglepluspageurl;
        @SerializedName("TwitterPageURL")
        @Expose
        private String mTwitterpageurl;

        public String getGooglepluspageurl() {
            return mGooglepluspageurl;
        }

        public void setGooglepluspageurl(String googlepluspageurl) {
            mGooglepluspageurl = googlepluspageurl;
        }

        public String getLinkedinpageurl() {
            return mLinkedinpageurl;
        }

        public void setLinkedinpageurl(String linkedinpageurl) {
            mLinkedinpageurl = linkedinpageurl;
        }

        public String getTwitterpageurl() {
            return mTwitterpageurl;
        }

        public void setTwitterpageurl(String twitterpageurl) {
            mTwitterpageurl = twitterpageurl;
        }

        public String getFacebookpageurl() {
            return mFacebookpageurl;
        }

        public void setFacebookpageurl(String facebookpageurl) {
            mFacebookpageurl = facebookpageurl;
        }


    }
}
