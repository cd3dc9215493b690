/*
 * Holds a server reply about bingo exhibitor scans as plain Gson-bound objects: a list of scan
 * records plus a result block with a success flag and a message. Each field is bound to its JSON
 * key by @SerializedName, so the Java names differ from the wire names. @Expose only takes effect
 * when a Gson instance is built with excludeFieldsWithoutExposeAnnotation. The classes hold data
 * only and do no checking, so any key missing from the JSON leaves its field at the Java default.
 */
package com.pelnemex.eventapp.gamification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BingoExhibitorsScannedModel {

    /**
     * Gson fills this from the "ScanData" JSON array in array order; if the key is absent or null
     * the list stays null, so callers must check before iterating.
     */
    @SerializedName("ScanData")
    @Expose
    private List<ScandataEntity> scandata;
    @SerializedName("Result")
    @Expose
    private ResultEntity result;

    public List<ScandataEntity> getScandata() {
        return scandata;
    }

    public void setScandata(List<ScandataEntity> scandata) {
        this.scandata = scandata;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * One scan record; every value, including the timestamp and the keys, is kept as the raw
     * string received, with no parsing or validation.
     */
    public class ScandataEntity {

        @SerializedName("UserProfileKey")
        @Expose
        private String userprofilekey;
        @SerializedName("UserLastName")
        @Expose
        private String userlastname;
        @SerializedName("UserFirstName")
        @Expose
        private String userfirstname;
        @SerializedName("ScanType")
        @Expose
        private String scantype;
        /**
         * Stored exactly as sent; nothing here turns it into a date, so sorting or comparing scans
         * by time needs the caller to parse it first.
         */
        @SerializedName("ScanDateTime")
        @Expose
        private String scandatetime;
        @SerializedName("ExhibitorName")
        @Expose
        private String exhibitorname;
        @SerializedName("ExhibitorKey")
        @Expose
        private String exhibitorkey;

        public String getUserprofilekey() {
            return userprofilekey;
        }

        public void setUserprofilekey(String userprofilekey) {
            this.userprofilekey = userprofilekey;
        }

        public String getUserlastname() {
            return userlastname;
        }

        public void setUserlastname(String userlastname) {
            this.userlastname = userlastname;
        }

        public String getUserfirstname() {
            return userfirstname;
        }

        public void setUserfirstname(String userfirstname) {
            this.userfirstname = userfirstname;
        }

        public String getScantype() {
            return scantype;
        }

        public void setScantype(String scantype) {
            this.scantype = scantype;
        }

        public String getScandatetime() {
            return scandatetime;
        }

        public void setScandatetime(String scandatetime) {
            this.scandatetime = scandatetime;
        }

        public String getExhibitorname() {
            return exhibitorname;
        }

        public void setExhibitorname(String exhibitorname) {
            this.exhibitorname = exhibitorname;
        }

        public String getExhibitorkey() {
            return exhibitorkey;
        }

        public void setExhibitorkey(String exhibitorkey) {
            this.exhibitorkey = exhibitorkey;
        }
    }

    /**
     * Declared static, so it can be created on its own without an enclosing
     * BingoExhibitorsScannedModel; it has the same keys as BingoSetting.ResultEntity but is a
     * separate type, so values of the two are not interchangeable.
     */
    public static class ResultEntity {

        @SerializedName("PrimaryKey")
        @Expose
        private String primarykey;
        @SerializedName("Message")
        @Expose
        private String message;
        /**
         * A primitive, so an absent "IsSuccess" key reads back as false rather than null, and
         * callers cannot tell a missing flag from an explicit failure.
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
