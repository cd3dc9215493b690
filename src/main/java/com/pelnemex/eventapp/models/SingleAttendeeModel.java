/*
 * Maps a JSON object whose "Leads" array Gson turns into a list of Leads records, each a flat set
 * of string fields for one person. The model does no lookup, sorting or filtering itself, so
 * callers pick the record they need from the list.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SingleAttendeeModel {

    /**
     * The Java field name differs from its JSON key, because the "Leads" array is stored as
     * Attendee. The list is null if the key is absent and empty if the array is empty, so check
     * both before taking element 0.
     */
    @SerializedName("Leads")
    ArrayList<Leads> Attendee = null;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this model.
     */
    public ArrayList<Leads> getAttendee() {
        return Attendee;
    }

    public void setAttendee(ArrayList<Leads> attendee) {
        Attendee = attendee;
    }

    /**
     * This is a non-static inner class, so building one outside Gson needs an enclosing
     * SingleAttendeeModel instance. Each annotation must match its JSON key, and absent keys leave
     * their fields null.
     */
    public class Leads {
        @SerializedName("CustomerID")
        String CustomerID = null;

        @SerializedName("Email")
        String Email = null;

        @SerializedName("Employer")
        String Employer = null;

        @SerializedName("EventUserProfileKey")
        String EventUserProfileKey = null;

        @SerializedName("FirstName")
        String FirstName = null;

        @SerializedName("LastName")
        String LastName = null;

        @SerializedName("Phone")
        String Phone = null;

        @SerializedName("Title")
        String Title = null;

        @SerializedName("UserProfileKey")
        String UserProfileKey = null;

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String customerID) {
            CustomerID = customerID;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getEmployer() {
            return Employer;
        }

        public void setEmployer(String employer) {
            Employer = employer;
        }

        public String getEventUserProfileKey() {
            return EventUserProfileKey;
        }

        public void setEventUserProfileKey(String eventUserProfileKey) {
            EventUserProfileKey = eventUserProfileKey;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getUserProfileKey() {
            return UserProfileKey;
        }

        public void setUserProfileKey(String userProfileKey) {
            UserProfileKey = userProfileKey;
        }
    }
}
