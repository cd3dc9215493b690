/*
 * Holds the bingo configuration delivered as JSON: display texts for the list and profile pages,
 * the messages shown after a scan, and a result block from the server. BingoScanFragment builds
 * one with a plain Gson instance from its "BingoSetting" argument. It reads the profile page
 * heading for its header and the error text for a mismatched exhibitor scan. Because that Gson
 * does not exclude fields without @Expose, every field here is bound by its @SerializedName key
 * either way. Fields whose keys are missing stay null, or false for the flag.
 */
package com.pelnemex.eventapp.gamification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BingoSetting {

    @SerializedName("Settings")
    @Expose
    private SettingsEntity settings;
    @SerializedName("Result")
    @Expose
    private ResultEntity result;

    public SettingsEntity getSettings() {
        return settings;
    }

    public void setSettings(SettingsEntity settings) {
        this.settings = settings;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * All values are plain strings copied from the JSON with no defaults, so a missing key reaches
     * the screen as null.
     */
    public static class SettingsEntity {

        @SerializedName("ClientEventKey")
        @Expose
        private String clienteventkey;
        @SerializedName("BingoSettingKey")
        @Expose
        private String bingosettingkey;
        @SerializedName("ListPageHeading")
        @Expose
        private String listpageheading;
        /**
         * Used by BingoScanFragment as the app header label when its view is created; a null here
         * is passed to setHeaderLabel unchanged.
         */
        @SerializedName("ProfilePageHeading")
        @Expose
        private String profilepageheading;
        @SerializedName("ListPageHeaderHelpText")
        @Expose
        private String listpageheaderhelptext;
        /**
         * Shown when a scanned code names a different exhibitor. If this key is absent, showAlert
         * receives null, its equalsIgnoreCase check throws, and onActivityResult's catch shows
         * "Invalid QR code" instead.
         */
        @SerializedName("ErrorMessageTextAfterBingoScan")
        @Expose
        private String errormessagetextafterbingoscan;
        @SerializedName("ScanButtonLabel")
        @Expose
        private String scanbuttonlabel;
        @SerializedName("SuccessMessageTextAfterBingoScan")
        @Expose
        private String successmessagetextafterbingoscan;

        public String getSuccessmessagetextafterbingoscan() {
            return successmessagetextafterbingoscan;
        }

        public void setSuccessmessagetextafterbingoscan(String successmessagetextafterbingoscan) {
            this.successmessagetextafterbingoscan = successmessagetextafterbingoscan;
        }

        public String getScanbuttonlabel() {
            return scanbuttonlabel;
        }

        public void setScanbuttonlabel(String scanbuttonlabel) {
            this.scanbuttonlabel = scanbuttonlabel;
        }

        public String getProfilepageheading() {
            return profilepageheading;
        }

        public void setProfilepageheading(String profilepageheading) {
            this.profilepageheading = profilepageheading;
        }

        public String getListpageheading() {
            return listpageheading;
        }

        public void setListpageheading(String listpageheading) {
            this.listpageheading = listpageheading;
        }

        public String getListpageheaderhelptext() {
            return listpageheaderhelptext;
        }

        public void setListpageheaderhelptext(String listpageheaderhelptext) {
            this.listpageheaderhelptext = listpageheaderhelptext;
        }

        public String getErrormessagetextafterbingoscan() {
            return errormessagetextafterbingoscan;
        }

        public void setErrormessagetextafterbingoscan(String errormessagetextafterbingoscan) {
            this.errormessagetextafterbingoscan = errormessagetextafterbingoscan;
        }

        public String getClienteventkey() {
            return clienteventkey;
        }

        public void setClienteventkey(String clienteventkey) {
            this.clienteventkey = clienteventkey;
        }

        public String getBingosettingkey() {
            return bingosettingkey;
        }

        public void setBingosettingkey(String bingosettingkey) {
            this.bingosettingkey = bingosettingkey;
        }
    }

    /**
     * Same JSON keys as the result block in BingoExhibitorsScannedModel but a separate class, so a
     * value of one cannot be assigned to the other.
     */
    public static class ResultEntity {

        @SerializedName("PrimaryKey")
        @Expose
        private String primarykey;
        @SerializedName("Message")
        @Expose
        private String message;
        /**
         * Primitive, so a missing "IsSuccess" key leaves it false rather than null.
         */
        @SerializedName("IsSuccess")
        @Expose
        private boolean issuccess;
        @SerializedName("Status")
        @Expose
        private String status;
        @SerializedName("AdditionalData")
        @Expose
        private String additionaldata;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPrimarykey() {
            return primarykey;
        }

        public void setPrimarykey(String primarykey) {
            this.primarykey = primarykey;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean getIssuccess() {
            return issuccess;
        }

        public void setIssuccess(boolean issuccess) {
            this.issuccess = issuccess;
        }

        public String getAdditionaldata() {
            return additionaldata;
        }

        public void setAdditionaldata(String additionaldata) {
            this.additionaldata = additionaldata;
        }
    }
}
