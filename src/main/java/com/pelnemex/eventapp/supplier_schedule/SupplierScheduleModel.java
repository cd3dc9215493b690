/*
 * Gson mapping for a supplier-schedule JSON document. It has a "Result" status object and a
 * "Schedules" array of rows. Each row carries supplier, member, booth, access and timing fields as
 * strings. SupplierScheduleSingltone parses a file into this class and groups the rows by supplier
 * key.
 */
package com.pelnemex.eventapp.supplier_schedule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SupplierScheduleModel {

    /**
     * Status block of the response. The singleton and the search screen read only the schedule
     * list, never this.
     */
    @SerializedName("Result")
    Result result;

    public ArrayList<SupplierSchedules> getSupplierSchedulesList() {
        return supplierSchedulesList;
    }

    public void setSupplierSchedulesList(ArrayList<SupplierSchedules> supplierSchedulesList) {
        this.supplierSchedulesList = supplierSchedulesList;
    }

    /**
     * Has no initializer, so it is null when the JSON lacks "Schedules". The singleton checks for
     * null and for size before it iterates.
     */
    @SerializedName("Schedules")
    ArrayList<SupplierSchedules> supplierSchedulesList;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Non-static inner class that carries the response's success flag, message, status, primary
     * key and extra data as plain strings.
     */
    public class Result {

        /**
         * A primitive boolean, so it reads false whenever it is not set from the JSON.
         */
        @SerializedName("IsSuccess")
        boolean IsSuccess;

        public String getAdditionalData() {
            return AdditionalData;
        }

        public void setAdditionalData(String additionalData) {
            AdditionalData = additionalData;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getPrimaryKey() {
            return PrimaryKey;
        }

        public void setPrimaryKey(String primaryKey) {
            PrimaryKey = primaryKey;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public boolean isSuccess() {
            return IsSuccess;
        }

        public void setSuccess(boolean success) {
            IsSuccess = success;
        }

        @SerializedName("AdditionalData")
        String AdditionalData = "";

        @SerializedName("Message")
        String Message = "";

        @SerializedName("PrimaryKey")
        String PrimaryKey = "";

        @SerializedName("Status")
        String Status = "";

    }

    /**
     * One schedule row. Several rows can share a SupplierKey, and the singleton groups rows by
     * that key. It is Serializable so that a row can be stored or passed as a whole.
     */
    public static class SupplierSchedules implements Serializable {

        /**
         * The empty-string defaults apply when a key is absent from the JSON. An explicit JSON
         * null replaces the default with null, which is why readers check these fields for null.
         */
        @SerializedName("AccessCode")
        String AccessCode = "";

        @SerializedName("BoothNumber")
        String BoothNumber = "";

        @SerializedName("MemberCompany")
        String MemberCompany = "";

        @SerializedName("MemberNumber")
        String MemberNumber = "";

        /**
         * Dates and start times stay as the strings received. This class does no parsing or
         * formatting.
         */
        @SerializedName("ScheduleDate")
        String ScheduleDate = "";

        @SerializedName("ScheduleNumber")
        String ScheduleNumber = "";

        @SerializedName("StartTime")
        String StartTime = "";

        /**
         * Grouping key in the singleton's map, and the SUPPLIER_KEY value passed on when a search
         * result is tapped.
         */
        @SerializedName("SupplierKey")
        String SupplierKey = "";

        /**
         * Matched case-insensitively by the search screen, which skips an entry whose name is
         * null.
         */
        @SerializedName("SupplierName")
        String SupplierName = "";

        /**
         * Shown as the second line of a search-result row, and hidden when null.
         */
        @SerializedName("SupplierNumber")
        String SupplierNumber = "";

        @SerializedName("SupplierScheduleKey")
        String SupplierScheduleKey = "";

        public String getAccessCode() {
            return AccessCode;
        }

        public void setAccessCode(String accessCode) {
            AccessCode = accessCode;
        }

        public String getBoothNumber() {
            return BoothNumber;
        }

        public void setBoothNumber(String boothNumber) {
            BoothNumber = boothNumber;
        }

        public String getMemberCompany() {
            return MemberCompany;
        }

        public void setMemberCompany(String memberCompany) {
            MemberCompany = memberCompany;
        }

        public String getMemberNumber() {
            return MemberNumber;
        }

        public void setMemberNumber(String memberNumber) {
            MemberNumber = memberNumber;
        }
        public String getScheduleDate() {
            return ScheduleDate;
        }

        public void setScheduleDate(String scheduleDate) {
            ScheduleDate = scheduleDate;
        }

        public String getScheduleNumber() {
            return ScheduleNumber;
        }

        public void setScheduleNumber(String scheduleNumber) {
            ScheduleNumber = scheduleNumber;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getSupplierKey() {
            return SupplierKey;
        }

        public void setSupplierKey(String supplierKey) {
            SupplierKey = supplierKey;
        }

        public String getSupplierName() {
            return SupplierName;
        }

        public void setSupplierName(String supplierName) {
            SupplierName = supplierName;
        }

        public String getSupplierNumber() {
            return SupplierNumber;
        }

        public void setSupplierNumber(String supplierNumber) {
            SupplierNumber = supplierNumber;
        }

        public String getSupplierScheduleKey() {
            return SupplierScheduleKey;
        }

        public void setSupplierScheduleKey(String supplierScheduleKey) {
            SupplierScheduleKey = supplierScheduleKey;
        }

    }




}
