/*
 * Holds one attendee's profile and registration record as a mutable bean. Nearly every value is a
 * String that starts as null, and each setter stores its argument unchanged, with no parsing or
 * checks. Several getters and setters use names that differ from the fields they reach, so look up
 * the field behind an accessor before renaming either one. The class also orders attendees by last
 * name, and it carries two transient flags for favorite and notes state that belong to the object
 * in memory rather than to the stored record.
 */
package com.pelnemex.eventapp.models;

/**
 * The natural ordering uses only LastName and equals is not overridden. Two attendees named Smith
 * therefore compare as 0 but are still unequal, so a TreeSet or TreeMap keyed on this class keeps
 * only one of them.
 */
public class AttendeesModelClass implements Comparable<AttendeesModelClass>{

    /**
     * Money values stay as raw strings, so arithmetic or formatting must parse them first, and
     * null or empty input passes through as is.
     */
    String ERE_Amount = null;

    String ERE_Balance = null;
    /**
     * This field is public and is also reached through getIsOptIN and setIsOptIN, so a direct
     * write and a setter call change the same value. It stays 0 until something assigns it.
     */
    public int isOptIN=0;
    /**
     * Both display flags start false, so a freshly built attendee reports itself hidden from the
     * message center and the attendee list until a setter runs.
     */
    boolean DisplayInMessageCenter=false;
    boolean DisplayInAttendeeList=false;
    /**
     * The address lines are declared in the order 1, 3, 2. Their accessors are
     * getERE_AddressLine1, getERE_Addressline2 with a lowercase l, and getERE_AddressLine3.
     */
    String AddressLine1 = null;
    String AddressLine3= null;
    String AddressLine2=null;
    String BadgeName = null;
    String City= null;
    /**
     * This field is read and written only through getERE_ClientEventKEY and setERE_ClientEventKEY.
     */
    String EventKey=null;
    /**
     * This field is exposed as getERE_CompanyName and setERE_CompanyName.
     */
    String Employer=null;
    String Country=null;
    String Description= null;
    String DetailInfo=null;
    String Email=null;
    /**
     * This field is exposed as getERE_EventRegistrationKey and setERE_EventRegistrationKey.
     */
    String EventUserProfileKey=null;
    String FirstName = null;
    /**
     * This field is reached through getERE_Image. It is a separate value from ERE_ProfileImage, so
     * setting one leaves the other null.
     */
    String ProfileImage = null;
    /**
     * compareTo dereferences this field on both attendees, so a null here makes sorting throw a
     * NullPointerException.
     */
    String LastName=null;
    String MiddleName=null;
    String Notes=null;
    String ERE_ProfileImage=null;
    String UserProfileKEY=null;
    String PostalCode=null;
    String ERE_Paid=null;
    String ERE_Province=null;
    String EndDateTime= null;
    String Fax=null;
    String NickName= null;
    String RegistrationDate= null;
    /**
     * The four ShareDisplay values are strings, not booleans, so callers must compare their
     * contents rather than test them as flags.
     */
    String ShareDisplayAddress =null;
    String ShareDisplayEmail = null;
    String ShareDisplayEmployerInfo = null;
    String ShareDisplayPhone=null;
    String StartDateTime=null;
    String UserProfileID=null;
    String Phone=null;
    String Prefix = null;
    String RegistrationType=null;
    String State = null;
    String Suffix = null;
    String Summary= null;
    String Title = null;
    String FacebookPageURL = null;
    String GooglePlusPageURL = null;
    String LinkedInPageURL = null;
    String TwitterPageURL = null;

    String Keywords=null;
    String ClientKEY= null;
    /**
     * These flags are transient, so Java serialization, and any serializer that honors the
     * modifier, leaves them out. A deserialized attendee starts with both false until they are set
     * again.
     */
    transient boolean isAttFavorited = false;
    transient boolean isAttNotesAdded = false;



    public AttendeesModelClass() {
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
     * This returns the public isOptIN field.
     */
    public int getIsOptIN() {
        return isOptIN;
    }

    public void setIsOptIN(int isOptIN) {
        this.isOptIN = isOptIN;
    }

    public boolean isDisplayInMessageCenter() {
        return DisplayInMessageCenter;
    }

    public void setDisplayInMessageCenter(boolean value) {
        this.DisplayInMessageCenter = value;
    }

    public String getERE_AddressLine1() {
        return AddressLine1;
    }

    public void setERE_AddressLine1(String value) {
        this.AddressLine1 = value;
    }

    /**
     * The lowercase l in Addressline2 differs from the Line1 and Line3 accessors, so reflection or
     * name-based binding must use this exact spelling.
     */
    public String getERE_Addressline2() {
        return AddressLine2;
    }

    public void setERE_Addressline2(String value) {
        this.AddressLine2 = value;
    }

    public String getERE_AddressLine3() {
        return AddressLine3;
    }

    public void setERE_AddressLine3(String value) {
        this.AddressLine3 = value;
    }

    public String getERE_BadgeName() {
        return BadgeName;
    }

    public void setERE_BadgeName(String value) {
        this.BadgeName = value;
    }

    public String getERE_City() {
        return City;
    }

    public void setERE_City(String value) {
        this.City = value;
    }

    public String getERE_ClientEventKEY() {
        return EventKey;
    }

    public void setERE_ClientEventKEY(String value) {
        this.EventKey = value;
    }

    public String getERE_CompanyName() {
        return Employer;
    }

    public void setERE_CompanyName(String value) {
        this.Employer = value;
    }

    public String getERE_Country() {
        return Country;
    }

    public void setERE_Country(String value) {
        this.Country = value;
    }

    public String getERE_Description() {
        return Description;
    }

    public void setERE_Description(String value) {
        this.Description = value;
    }

    public String getERE_DetailInfo() {
        return DetailInfo;
    }

    public void setERE_DetailInfo(String value) {
        this.DetailInfo = value;
    }

    public String getERE_Email() {
        return Email;
    }

    public void setERE_Email(String value) {
        this.Email = value;
    }

    public String getERE_EventRegistrationKey() {
        return EventUserProfileKey;
    }

    public void setERE_EventRegistrationKey(String value) {
        this.EventUserProfileKey = value;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String value) {
        this.FirstName = value;
    }

    /**
     * This returns ProfileImage, not ERE_ProfileImage. getERE_ProfileImage further down reads the
     * other field.
     */
    public String getERE_Image() {
        return ProfileImage;
    }

    public void setERE_Image(String value) {
        this.ProfileImage = value;
    }

    public String getERE_LastName() {
        return LastName;
    }

    public void setERE_LastName(String value) {
        this.LastName = value;
    }

    public String getERE_MiddleName() {
        return MiddleName;
    }

    public void setERE_MiddleName(String value) {
        this.MiddleName = value;
    }

    public String getERE_Notes() {
        return Notes;
    }

    public void setERE_Notes(String value) {
        this.Notes = value;
    }

    public String getERE_Phone() {
        return Phone;
    }

    public void setERE_Phone(String value) {
        this.Phone = value;
    }

    public String getERE_Prefix() {
        return Prefix;
    }

    public void setERE_Prefix(String value) {
        this.Prefix = value;
    }

    public String getERE_RegistrationType() {
        return RegistrationType;
    }

    public void setERE_RegistrationType(String value) {
        this.RegistrationType = value;
    }

    public String getERE_State() {
        return State;
    }

    public void setERE_State(String value) {
        this.State = value;
    }

    public String getERE_Suffix() {
        return Suffix;
    }

    public void setERE_Suffix(String value) {
        this.Suffix = value;
    }

    public String getERE_Summary() {
        return Summary;
    }

    public void setERE_Summary(String value) {
        this.Summary = value;
    }

    public String getERE_Title() {
        return Title;
    }

    public void setERE_Title(String value) {
        this.Title = value;
    }

    public String getFacebookPageURL() {
        return FacebookPageURL;
    }

    public void setFacebookPageURL(String value) {
        this.FacebookPageURL = value;
    }

    public String getGooglePlusPageURL() {
        return GooglePlusPageURL;
    }

    public void setGooglePlusPageURL(String value) {
        this.GooglePlusPageURL = value;
    }

    public String getLinkedInPageURL() {
        return LinkedInPageURL;
    }

    public void setLinkedInPageURL(String value) {
        this.LinkedInPageURL = value;
    }


    public String getTwitterPageURL() {
        return TwitterPageURL;
    }

    public void setTwitterPageURL(String value) {
        this.TwitterPageURL = value;
    }

    public String getShareDisplayEmployerInfo() {
        return ShareDisplayEmployerInfo;
    }

    public void setShareDisplayEmployerInfo(String value) {
        this.ShareDisplayEmployerInfo = value;
    }

    public String getShareDisplayPhone() {
        return ShareDisplayPhone;
    }

    public void setShareDisplayPhone(String value) {
        this.ShareDisplayPhone = value;
    }

    public String getStartDateTime() {
        return StartDateTime;
    }

    public void setStartDateTime(String value) {
        this.StartDateTime = value;
    }

    public String getUserProfileID() {
        return UserProfileID;
    }

    public void setUserProfileID(String value) {
        this.UserProfileID = value;
    }

    public String getShareDisplayEmail() {
        return ShareDisplayEmail;
    }

    public void setShareDisplayEmail(String value) {
        this.ShareDisplayEmail = value;
    }

    public String getShareDisplayAddress() {
        return ShareDisplayAddress;
    }

    public void setShareDisplayAddress(String value) {
        this.ShareDisplayAddress = value;
    }

    public String getRegistrationDate() {
        return RegistrationDate;
    }

    public void setRegistrationDate(String value) {
        this.RegistrationDate = value;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String value) {
        this.NickName = value;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String value) {
        this.Fax = value;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public void setEndDateTime(String value) {
        this.EndDateTime = value;
    }

    public String getERE_Province() {
        return ERE_Province;
    }

    public void setERE_Province(String value) {
        this.ERE_Province = value;
    }

    public String getERE_Paid() {
        return ERE_Paid;
    }

    public void setERE_Paid(String value) {
        this.ERE_Paid = value;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String value) {
        this.PostalCode = value;
    }

    public String getUserProfileKEY() {
        return UserProfileKEY;
    }

    public void setUserProfileKEY(String value) {
        this.UserProfileKEY = value;
    }

    public String getERE_ProfileImage() {
        return ERE_ProfileImage;
    }

    public void setERE_ProfileImage(String value) {
        this.ERE_ProfileImage = value;
    }

    public String getClientKEY() {
        return ClientKEY;
    }

    public void setClientKEY(String value) {
        this.ClientKEY = value;
    }

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String value) {
        this.Keywords = value;
    }


    /*
    Orders attendees by last name, ignoring case
     */
    @Override
    public int compareTo(AttendeesModelClass other) {
        // Both last names are lowercased before String.compareTo runs. Without that step "Zane"
        // would sort before "adams", because 'Z' is 90 and 'a' is 97. After lowercasing, "adams"
        // comes first. Equal names give 0, so a stable sort such as Collections.sort keeps their
        // input order. A null LastName on either side throws NullPointerException.
        return this.LastName.toLowerCase().compareTo(other.getERE_LastName().toLowerCase() );
    }

    /**
     * The value comes only from setAttFavorited or the default false, and nothing in this class
     * derives it from other fields.
     */
    public boolean isAttFavorited() {
        return isAttFavorited;
    }

    public void setAttFavorited(boolean attFavorited) {
        isAttFavorited = attFavorited;
    }

    /**
     * Like the favorite flag, this is set only through setAttNotesAdded and does not look at
     * whether Notes holds text.
     */
    public boolean isAttNotesAdded() {
        return isAttNotesAdded;
    }

    public void setAttNotesAdded(boolean attNotesAdded) {
        isAttNotesAdded = attNotesAdded;
    }

}
