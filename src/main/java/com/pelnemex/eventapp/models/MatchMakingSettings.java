/*
 * Holds matchmaking configuration decoded by Gson, made up of a "Settings" object of titles,
 * descriptions and display flags and a "Result" status object. Settings covers five sections
 * (complete, edit profile, interest topic, product service and setting), each with a title, a
 * description and a Display boolean. Three further strings stand alone as messages. Nothing here
 * decides what to show; callers read the flags and text through the getters.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class MatchMakingSettings {

    /**
     * The field shares its name with its type. In type positions Java resolves Settings to the
     * nested class, and in expressions it resolves to this field.
     */
    @SerializedName("Settings")
    Settings Settings=null;

    /**
     * Same name-and-type overlap as the Settings field above.
     */
    @SerializedName("Result")
    Result Result=null;


    /**
     * Returns null when the response had no "Settings" key, so check it before calling getters on
     * the result.
     */
    public MatchMakingSettings.Settings getSettings() {
        return Settings;
    }

    /**
     * The assignment targets the field, because in an expression a simple name resolves to a
     * variable before a type. The parameter is lowercase, so the two do not clash.
     */
    public void setSettings(MatchMakingSettings.Settings settings) {
        Settings = settings;
    }

    /**
     * Likewise null when there is no "Result" key.
     */
    public MatchMakingSettings.Result getResult() {
        return Result;
    }

    public void setResult(MatchMakingSettings.Result result) {
        Result = result;
    }

    /**
     * Status block with the same keys as the ResultVal classes in the matchmaking models, but it
     * is a separate type, so the three are not interchangeable in Java.
     */
    public class Result {

        /**
         * Primitive, so a missing key reads as false, i.e. not successful.
         */
        @SerializedName("IsSuccess")
        boolean IsSuccess=false;
        @SerializedName("AdditionalData")
        String AdditionalData=null;
        @SerializedName("Message")
        String Message=null;
        @SerializedName("PrimaryKey")
        String PrimaryKey=null;
        @SerializedName("Status")
        String Status=null;

        public boolean isSuccess() {
            return IsSuccess;
        }

        public void setSuccess(boolean value) {
            this.IsSuccess = value;
        }

        public String getAdditionalData() {
            return AdditionalData;
        }

        public void setAdditionalData(String value) {
            this.AdditionalData = value;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String value) {
            this.Message = value;
        }

        public String getPrimaryKey() {
            return PrimaryKey;
        }

        public void setPrimaryKey(String value) {
            this.PrimaryKey = value;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String value) {
            this.Status = value;
        }
    }



    /**
     * Inner class holding the configuration values. Strings default to null and flags to false
     * when their keys are missing, so a flag is true only when the JSON says so or a setter sets
     * it.
     */
    public class Settings {

        /**
         * Titles and descriptions come in pairs per section. A section's text may be present even
         * when its Display flag is false, since nothing here links them.
         */
        @SerializedName("CompleteDescription")
        String CompleteDescription=null;
        @SerializedName("CompleteTitle")
        String CompleteTitle=null;
        @SerializedName("DisplayComplete")
        boolean DisplayComplete=false;
        @SerializedName("DisplayEditProfile")
        boolean DisplayEditProfile=false;
        @SerializedName("DisplayInterestTopic")
        boolean DisplayInterestTopic=false;
        @SerializedName("DisplaySetting")
        boolean DisplaySetting=false;
        @SerializedName("DisplayProductService")
        boolean DisplayProductService=false;
        @SerializedName("EditProfileDescription")
        String EditProfileDescription=null;
        @SerializedName("EditProfileTitle")
        String EditProfileTitle=null;
        @SerializedName("InterestTopicDescription")
        String InterestTopicDescription=null;
        @SerializedName("InterestTopicTitle")
        String InterestTopicTitle=null;
        @SerializedName("ProductServiceDescription")
        String ProductServiceDescription=null;
        @SerializedName("ProductServiceTitle")
        String ProductServiceTitle=null;
        @SerializedName("SettingDescription")
        String SettingDescription=null;
        @SerializedName("SettingTitle")
        String SettingTitle=null;
        /**
         * These three messages have no Display flag of their own, so nothing in this class gates
         * whether they are shown.
         */
        @SerializedName("CompletePageConfirmationMessage")
        String CompletePageConfirmationMessage=null;
        @SerializedName("MatchMakingResultDescription")
        String MatchMakingResultDescription=null;
        @SerializedName("MatchMakingWelcomeMessage")
        String MatchMakingWelcomeMessage=null;

        public String getCompletePageConfirmationMessage() {
            return CompletePageConfirmationMessage;
        }

        public void setCompletePageConfirmationMessage(String value) {
            this.CompletePageConfirmationMessage = value;
        }

        public String getMatchMakingResultDescription() {
            return MatchMakingResultDescription;
        }

        public void setMatchMakingResultDescription(String value) {
            this.MatchMakingResultDescription = value;
        }

        public String getMatchMakingWelcomeMessage() {
            return MatchMakingWelcomeMessage;
        }

        public void setMatchMakingWelcomeMessage(String value) {
            this.MatchMakingWelcomeMessage = value;
        }

        public String getSettingTitle() {
            return SettingTitle;
        }

        public void setSettingTitle(String value) {
            this.SettingTitle = value;
        }

        public String getCompleteDescription() {
            return CompleteDescription;
        }

        public void setCompleteDescription(String value) {
            this.CompleteDescription = value;
        }

        public String getCompleteTitle() {
            return CompleteTitle;
        }

        public void setCompleteTitle(String value) {
            this.CompleteTitle = value;
        }

        public boolean isDisplayComplete() {
            return DisplayComplete;
        }

        /**
         * Setters change only this in-memory object. Gson writes the fields directly by reflection
         * and does not call them.
         */
        public void setDisplayComplete(boolean value) {
            this.DisplayComplete = value;
        }

        public boolean isDisplayEditProfile() {
            return DisplayEditProfile;
        }

        public void setDisplayEditProfile(boolean value) {
            this.DisplayEditProfile = value;
        }

        public boolean isDisplayInterestTopic() {
            return DisplayInterestTopic;
        }

        public void setDisplayInterestTopic(boolean value) {
            this.DisplayInterestTopic = value;
        }

        public boolean isDisplaySetting() {
            return DisplaySetting;
        }

        public void setDisplaySetting(boolean value) {
            this.DisplaySetting = value;
        }

        public boolean isDisplayProductService() {
            return DisplayProductService;
        }

        public void setDisplayProductService(boolean value) {
            this.DisplayProductService = value;
        }

        public String getEditProfileDescription() {
            return EditProfileDescription;
        }

        public void setEditProfileDescription(String value) {
            this.EditProfileDescription = value;
        }

        public String getEditProfileTitle() {
            return EditProfileTitle;
        }

        public void setEditProfileTitle(String value) {
            this.EditProfileTitle = value;
        }

        public String getInterestTopicDescription() {
            return InterestTopicDescription;
        }

        public void setInterestTopicDescription(String value) {
            this.InterestTopicDescription = value;
        }

        public String getInterestTopicTitle() {
            return InterestTopicTitle;
        }

        public void setInterestTopicTitle(String value) {
            this.InterestTopicTitle = value;
        }

        public String getProductServiceDescription() {
            return ProductServiceDescription;
        }

        public void setProductServiceDescription(String value) {
            this.ProductServiceDescription = value;
        }

        public String getProductServiceTitle() {
            return ProductServiceTitle;
        }

        public void setProductServiceTitle(String value) {
            this.ProductServiceTitle = value;
        }

        public String getSettingDescription() {
            return SettingDescription;
        }

        public void setSettingDescription(String value) {
            this.SettingDescription = value;
        }
    }
}
