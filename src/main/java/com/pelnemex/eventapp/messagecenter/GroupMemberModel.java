/*
 * Gson model for a JSON object whose "Attendees" array becomes a list of Member records, one per
 * attendee. Each Member field carries a SerializedName that matches its JSON key exactly. Renaming
 * a Java field therefore does not change the mapping, but editing an annotation string does. Keys
 * missing from the JSON leave the booleans false and the strings null. The getters and setters
 * only read and write fields; nothing here validates, parses or copies values.
 */
package com.pelnemex.eventapp.messagecenter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupMemberModel {

    /**
     * Starts as an empty list, so a JSON object without an "Attendees" key still yields a list
     * that can be iterated instead of null.
     */
    @SerializedName("Attendees")
    ArrayList<Member> memberList = new ArrayList<>();

    /**
     * Returns the stored list itself, so callers that add or remove members change this model
     * directly.
     */
    public ArrayList<Member> getMemberList() {
        return memberList;
    }

    /**
     * Stores the given reference as it is; passing null makes later getMemberList calls return
     * null.
     */
    public void setMemberList(ArrayList<Member> memberList) {
        this.memberList = memberList;
    }

    /**
     * Declared as a non-static inner class, so each Member is tied to an enclosing
     * GroupMemberModel instance; code outside that instance needs outer.new Member() to create
     * one.
     */
    public class Member{


        /**
         * Both display flags default to false, so an attendee record without these keys reads as
         * hidden from both the message center and the attendee list.
         */
        @SerializedName("DisplayInMessageCenter")
        boolean DisplayInMessageCenter=false;
        @SerializedName("DisplayInAttendeeList")
        boolean DisplayInAttendeeList=false;
        @SerializedName("ERE_City")
        String ERE_City=null;
        @SerializedName("ERE_CompanyName")
        String ERE_CompanyName=null;
        @SerializedName("ERE_Country")
        String ERE_Country=null;
        @SerializedName("ERE_EventRegistrationKey")
        String ERE_EventRegistrationKey=null;
        @SerializedName("ERE_FirstName")
        String ERE_FirstName=null;
        @SerializedName("ERE_LastName")
        String ERE_LastName=null;
        @SerializedName("ERE_ProfileImage")
        String ERE_ProfileImage=null;
        @SerializedName("ERE_State")
        String ERE_State=null;
        @SerializedName("ERE_Title")
        String ERE_Title=null;
        @SerializedName("Keywords")
        String Keywords=null;
        @SerializedName("PostalCode")
        String PostalCode=null;
        /**
         * Both update dates are kept as the raw strings from the JSON; no date parsing or
         * comparison happens in this class.
         */
        @SerializedName("ProfileImageUpdateDate")
        String ProfileImageUpdateDate=null;
        @SerializedName("UpdateDate")
        String UpdateDate=null;
        @SerializedName("UserProfileKEY")
        String UserProfileKEY=null;

        /**
         * Empty constructor; every field keeps its declared default until a setter or
         * deserialization assigns it.
         */
        public Member() {

        }

        public boolean isDisplayInMessageCenter() {
            return DisplayInMessageCenter;
        }

        public void setDisplayInMessageCenter(boolean displayInMessageCenter) {
            DisplayInMessageCenter = displayInMessageCenter;
        }

        public boolean isDisplayInAttendeeList() {
            return DisplayInAttendeeList;
        }

        public void setDisplayInAttendeeList(boolean displayInAttendeeList) {
            DisplayInAttendeeList = displayInAttendeeList;
        }

        public String getERE_City() {
            return ERE_City;
        }

        public void setERE_City(String ERE_City) {
            this.ERE_City = ERE_City;
        }

        public String getERE_CompanyName() {
            return ERE_CompanyName;
        }

        public void setERE_CompanyName(String ERE_CompanyName) {
            this.ERE_CompanyName = ERE_CompanyName;
        }

        public String getERE_Country() {
            return ERE_Country;
        }

        public void setERE_Country(String ERE_Country) {
            this.ERE_Country = ERE_Country;
        }

        public String getERE_EventRegistrationKey() {
            return ERE_EventRegistrationKey;
        }

        public void setERE_EventRegistrationKey(String ERE_EventRegistrationKey) {
            this.ERE_EventRegistrationKey = ERE_EventRegistrationKey;
        }

        public String getERE_FirstName() {
            return ERE_FirstName;
        }

        public void setERE_FirstName(String ERE_FirstName) {
            this.ERE_FirstName = ERE_FirstName;
        }

        public String getERE_LastName() {
            return ERE_LastName;
        }

        public void setERE_LastName(String ERE_LastName) {
            this.ERE_LastName = ERE_LastName;
        }

        public String getERE_ProfileImage() {
            return ERE_ProfileImage;
        }

        public void setERE_ProfileImage(String ERE_ProfileImage) {
            this.ERE_ProfileImage = ERE_ProfileImage;
        }

        public String getERE_State() {
            return ERE_State;
        }

        public void setERE_State(String ERE_State) {
            this.ERE_State = ERE_State;
        }

        public String getERE_Title() {
            return ERE_Title;
        }

        public void setERE_Title(String ERE_Title) {
            this.ERE_Title = ERE_Title;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String keywords) {
            Keywords = keywords;
        }

        public String getPostalCode() {
            return PostalCode;
        }

        public void setPostalCode(String postalCode) {
            PostalCode = postalCode;
        }

        public String getProfileImageUpdateDate() {
            return ProfileImageUpdateDate;
        }

        public void setProfileImageUpdateDate(String profileImageUpdateDate) {
            ProfileImageUpdateDate = profileImageUpdateDate;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String updateDate) {
            UpdateDate = updateDate;
        }

        public String getUserProfileKEY() {
            return UserProfileKEY;
        }

        public void setUserProfileKEY(String userProfileKEY) {
            UserProfileKEY = userProfileKEY;
        }
    }
}
