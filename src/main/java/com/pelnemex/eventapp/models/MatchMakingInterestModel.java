/*
 * Carries a response decoded by Gson that pairs a status object under "Result" with an "Interests"
 * array. Each element of that array becomes a MatchMakingInterest holding a key, a name and a
 * selection flag. The status is typed as MatchMakingProductsModel.ResultVal, so this response and
 * the products response share one status shape, and any change to that class changes parsing here
 * too.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MatchMakingInterestModel {

    @SerializedName("Result")
    MatchMakingProductsModel.ResultVal resultVal=null;
    @SerializedName("Interests")
    ArrayList<MatchMakingInterest> interestList=null;

    public ArrayList<MatchMakingInterest> getInterestList() {
        return interestList;
    }

    public void setInterestList(ArrayList<MatchMakingInterest> interestList) {
        this.interestList = interestList;
    }

    public MatchMakingProductsModel.ResultVal getResultVal() {
        return resultVal;
    }

    public void setResultVal(MatchMakingProductsModel.ResultVal resultVal) {
        this.resultVal = resultVal;
    }

    /**
     * Inner class, so direct construction needs an enclosing model instance. IsSelected is
     * primitive, so an absent key reads as false.
     */
    public class MatchMakingInterest{

        @SerializedName("IsSelected")
        boolean IsSelected=false;
        @SerializedName("EventInterestKey")
        String EventInterestKey=null;

        @SerializedName("Name")
        String Name=null;

        public String getName() {
            return Name;
        }

        public void setName(String value) {
            this.Name = value;
        }

        public boolean isSelected() {
            return IsSelected;
        }

        /**
         * Changes only this in-memory object; nothing in this class sends the change anywhere.
         */
        public void setSelected(boolean value) {
            this.IsSelected = value;
        }

        public String getEventInterestKey() {
            return EventInterestKey;
        }

        public void setEventInterestKey(String value) {
            this.EventInterestKey = value;
        }
    }

    /**
     * Has the same five keys as MatchMakingProductsModel.ResultVal, but the Result key above binds
     * to that other class, not to this one.
     */
    public class ResultVal{

        @SerializedName("AdditionalData")
        String AdditionalData = null;
        @SerializedName("IsSuccess")
        boolean IsSuccess=false;
        @SerializedName("Message")
        String Message=null;
        @SerializedName("PrimaryKey")
        String PrimaryKey=null;
        @SerializedName("Status")
        String Status=null;

        public String getAdditionalData() {
            return AdditionalData;
        }

        public void setAdditionalData(String value) {
            this.AdditionalData = value;
        }

        public boolean isSuccess() {
            return IsSuccess;
        }

        public void setSuccess(boolean value) {
            this.IsSuccess = value;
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
}
