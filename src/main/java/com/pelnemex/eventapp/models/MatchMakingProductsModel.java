/*
 * Carries a response decoded by Gson with a status object under "Result" and a "ProductServices"
 * array. Each element of that array becomes a MatchMakingProduct with a key, a name and a
 * selection flag. Its ResultVal class is also the status type used by MatchMakingInterestModel, so
 * editing its fields or keys affects both responses.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MatchMakingProductsModel {

    @SerializedName("Result")
    ResultVal resultVal=null;
    @SerializedName("ProductServices")
    ArrayList<MatchMakingProduct> productList=null;

    /**
     * Returns the stored list itself, not a copy. It is null when the response had no
     * "ProductServices" key.
     */
    public ArrayList<MatchMakingProduct> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<MatchMakingProduct> productList) {
        this.productList = productList;
    }

    public ResultVal getResultVal() {
        return resultVal;
    }

    public void setResultVal(ResultVal resultVal) {
        this.resultVal = resultVal;
    }

    /**
     * Inner class, so outside Gson it must be built through an enclosing instance, e.g. model.new
     * MatchMakingProduct().
     */
    public class MatchMakingProduct{
        @SerializedName("IsSelected")
        boolean IsSelected=false;
        @SerializedName("EventProductServiceKey")
        String EventProductServiceKey=null;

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

        public void setSelected(boolean value) {
            this.IsSelected = value;
        }

        public String getEventProductServiceKey() {
            return EventProductServiceKey;
        }

        public void setEventProductServiceKey(String value) {
            this.EventProductServiceKey = value;
        }
    }

    /**
     * Status fields read as null or false when their keys are missing, so isSuccess() returns
     * false for a response without "IsSuccess".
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
