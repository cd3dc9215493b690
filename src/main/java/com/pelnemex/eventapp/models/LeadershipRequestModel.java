/*
 * Builds a request body pairing an event key and user with a list of activities, each carrying
 * keys, content, an image path and a deleted flag, for Gson to serialize under the @SerializedName
 * keys. Strings start empty rather than null, so a default Gson instance, which drops null fields,
 * still writes every key with an empty value unless a setter stores null. Activity is a non-static
 * inner class, so new entries are made through an existing model, as in request.new Activity(),
 * then added to the list from getActivities.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Leadership Request Model Class
 */

public class LeadershipRequestModel {

    @SerializedName("EventKey")
    public String EventKey = "";
    @SerializedName("User")
    public String User = "";
    /**
     * Starts empty so getActivities returns a list until setActivities is given null; the getter
     * returns this list itself, so adding to it changes the request.
     */
    @SerializedName("Activities")
    public ArrayList<Activity> Activities = new ArrayList<Activity>();

    public String getEventKey() {
        return EventKey;
    }

    public void setEventKey(String eventkey) {
        this.EventKey = eventkey;
    }

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        this.User = user;
    }

    public ArrayList<Activity> getActivities() {
        return Activities;
    }

    public void setActivities(ArrayList<Activity> activites) {
        this.Activities = activites;
    }

    public class Activity {

        @SerializedName("UserActivityKey")
        String UserActivityKey = "";
        @SerializedName("UserActivityTypeKey")
        String UserActivityTypeKey = "";
        @SerializedName("UserProfileKey")
        String UserProfileKey = "";
        @SerializedName("Content")
        String Content = "";
        @SerializedName("ReferenceKey")
        String ReferenceKey = "";
        @SerializedName("ImagePath")
        String ImagePath = "";
        /**
         * Primitive, so it is always written as true or false.
         */
        @SerializedName("IsDeleted")
        boolean IsDeleted = false;

        public String getUserActivityKey() {
            return UserActivityKey;
        }

        public void setUserActivityKey(String userActivityKey) {
            this.UserActivityKey = userActivityKey;
        }

        public String getUserActivityTypeKey() {
            return UserActivityTypeKey;
        }

        public void setUserActivityTypeKey(String userActivityTypeKey) {
            this.UserActivityTypeKey = userActivityTypeKey;
        }

        public String getUserProfileKey() {
            return UserProfileKey;
        }

        public void setUserProfileKey(String userProfileKey) {
            this.UserProfileKey = userProfileKey;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            this.Content = content;
        }

        public String getReferenceKey() {
            return ReferenceKey;
        }

        public void setReferenceKey(String referenceKey) {
            this.ReferenceKey = referenceKey;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String imagePath) {
            this.ImagePath = imagePath;
        }

        public boolean isDeleted() {
            return IsDeleted;
        }

        public void setDeleted(boolean deleted) {
            this.IsDeleted = deleted;
        }

    }
}
