/*
 * Holds one set of social-media links and identifiers for Gson parsing. Each String field maps
 * through @SerializedName to the JSON key of the same name, and the class offers one getter and
 * one setter per field with no checks. There is no nested type, and every value is a plain string
 * that may be null when its key is missing from the JSON.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class SocialInfoList {

    /**
     * The fields are package-private, so classes in the same package can read them without the
     * getters. Renaming a field is safe only while its annotation keeps the JSON key.
     */
    @SerializedName("FacebookFeedURL")
    String FacebookFeedURL = null;

    @SerializedName("FacebookID")
    String FacebookID = null;

    @SerializedName("FacebookPageURL")
    String FacebookPageURL = null;

    @SerializedName("GooglePlusFeedURL")
    String GooglePlusFeedURL = null;

    @SerializedName("GooglePlusPageURL")
    String GooglePlusPageURL = null;

    @SerializedName("LinkedInFeedURL")
    String LinkedInFeedURL = null;

    @SerializedName("LinkedInPageURL")
    String LinkedInPageURL = null;

    @SerializedName("RSSFeedURL")
    String RSSFeedURL = null;

    @SerializedName("SocialInfoKey")
    String SocialInfoKey = null;

    @SerializedName("TwitterFeedURL")
    String TwitterFeedURL = null;

    @SerializedName("TwitterPageURL")
    String TwitterPageURL = null;

    @SerializedName("TwitterSearchText")
    String TwitterSearchText = null;

    @SerializedName("TwitterUserName")
    String TwitterUserName = null;

    /**
     * Each getter returns the value exactly as parsed, with no trimming or URL checks, and gives
     * null when the key was missing.
     */
    public String getFacebookFeedURL() {
        return FacebookFeedURL;
    }

    public void setFacebookFeedURL(String facebookFeedURL) {
        FacebookFeedURL = facebookFeedURL;
    }

    public String getFacebookID() {
        return FacebookID;
    }

    public void setFacebookID(String facebookID) {
        FacebookID = facebookID;
    }

    public String getFacebookPageURL() {
        return FacebookPageURL;
    }

    public void setFacebookPageURL(String facebookPageURL) {
        FacebookPageURL = facebookPageURL;
    }

    public String getGooglePlusFeedURL() {
        return GooglePlusFeedURL;
    }

    public void setGooglePlusFeedURL(String googlePlusFeedURL) {
        GooglePlusFeedURL = googlePlusFeedURL;
    }

    public String getGooglePlusPageURL() {
        return GooglePlusPageURL;
    }

    public void setGooglePlusPageURL(String googlePlusPageURL) {
        GooglePlusPageURL = googlePlusPageURL;
    }

    public String getLinkedInFeedURL() {
        return LinkedInFeedURL;
    }

    public void setLinkedInFeedURL(String linkedInFeedURL) {
        LinkedInFeedURL = linkedInFeedURL;
    }

    public String getLinkedInPageURL() {
        return LinkedInPageURL;
    }

    public void setLinkedInPageURL(String linkedInPageURL) {
        LinkedInPageURL = linkedInPageURL;
    }

    public String getRSSFeedURL() {
        return RSSFeedURL;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is needed. Without it the
     * assignment would set the parameter to itself and leave the field unchanged.
     */
    public void setRSSFeedURL(String RSSFeedURL) {
        this.RSSFeedURL = RSSFeedURL;
    }

    public String getSocialInfoKey() {
        return SocialInfoKey;
    }

    public void setSocialInfoKey(String socialInfoKey) {
        SocialInfoKey = socialInfoKey;
    }

    public String getTwitterFeedURL() {
        return TwitterFeedURL;
    }

    public void setTwitterFeedURL(String twitterFeedURL) {
        TwitterFeedURL = twitterFeedURL;
    }

    public String getTwitterPageURL() {
        return TwitterPageURL;
    }

    public void setTwitterPageURL(String twitterPageURL) {
        TwitterPageURL = twitterPageURL;
    }

    public String getTwitterSearchText() {
        return TwitterSearchText;
    }

    public void setTwitterSearchText(String twitterSearchText) {
        TwitterSearchText = twitterSearchText;
    }

    public String getTwitterUserName() {
        return TwitterUserName;
    }

    public void setTwitterUserName(String twitterUserName) {
        TwitterUserName = twitterUserName;
    }
}
