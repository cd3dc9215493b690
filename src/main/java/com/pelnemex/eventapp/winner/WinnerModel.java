/*
 * Gson-annotated response that holds a list of Winner records and a Result status block. The
 * fields of each Winner are filled from the JSON keys named in @SerializedName, and the adapter
 * reads those values to build the list rows. String fields start as empty strings. The getters for
 * cheese name, company, original cheesemaker, country and state also replace a null with "" and
 * store it, so callers can call trim on the value without a null check. Winner and Result are
 * non-static inner classes, so creating one outside Gson needs an enclosing WinnerModel instance.
 */
package com.pelnemex.eventapp.winner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

//Purpose: Model class for Winner
public class WinnerModel {
    /**
     * This field has no initializer, so it stays null when the response has no Winners key;
     * callers must check for null before iterating.
     */
    @SerializedName("Winners")
    ArrayList<Winner> winnerList;
    /**
     * Status block of the response; it is null when the Result key is absent.
     */
    @SerializedName("Result")
    Result result;

    public ArrayList<Winner> getWinnerList() {
        return winnerList;
    }

    public void setWinnerList(ArrayList<Winner> winnerList) {
        this.winnerList = winnerList;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Winner implements Serializable {
        /**
         * The adapter shows a best-of-show badge only for the values 1 to 3; the int default of 0
         * means no badge.
         */
        @SerializedName("BestOfShowPlacement")
        int BestOfShowPlacement;
        @SerializedName("CategorySortOrder")
        int CategorySortOrder;
        /**
         * The regular placement: values 1 to 3 give a badge and a label in the adapter, and 0 or
         * any other value gives neither.
         */
        @SerializedName("Placement")
        int Placement;

        boolean noteAvailable=false;
        boolean addedToFav=false;

        public boolean isAddedToFav() {
            return addedToFav;
        }

        public void setAddedToFav(boolean addedToFav) {
            this.addedToFav = addedToFav;
        }

        public boolean isNoteAvailable() {
            return noteAvailable;
        }

        public void setNoteAvailable(boolean noteAvailable) {
            this.noteAvailable = noteAvailable;
        }

        /**
         * Every String field starts as "", so a record built through its constructor never returns
         * null from a getter before a setter runs.
         */
        @SerializedName("Category")
        String Category = "";
        @SerializedName("CategoryLetterDetail")
        String CategoryLetterDetail = "";
        @SerializedName("CategoryLetters")
        String CategoryLetters = "";
        @SerializedName("CategoryName")
        String CategoryName = "";
        @SerializedName("CheeseKey")
        String CheeseKey = "";
        @SerializedName("CheeseName")
        String CheeseName = "";
        @SerializedName("CompanyName")
        String CompanyName = "";
        @SerializedName("ContactName")
        String ContactName = "";
        @SerializedName("Country")
        String Country = "";
        @SerializedName("Email")
        String Email = "";
        @SerializedName("EventKey")
        String EventKey = "";

        public int getBestOfShowPlacement() {
            return BestOfShowPlacement;
        }

        public void setBestOfShowPlacement(int bestOfShowPlacement) {
            BestOfShowPlacement = bestOfShowPlacement;
        }

        public int getCategorySortOrder() {
            return CategorySortOrder;
        }

        public void setCategorySortOrder(int categorySortOrder) {
            CategorySortOrder = categorySortOrder;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }

        public String getCategoryLetterDetail() {
            return CategoryLetterDetail;
        }

        public void setCategoryLetterDetail(String categoryLetterDetail) {
            CategoryLetterDetail = categoryLetterDetail;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        @SerializedName("Farmstead")
        String Farmstead = "";
        @SerializedName("MilkTreatment")
        String MilkTreatment = "";
        @SerializedName("OriginalCheesemaker")
        String OriginalCheesemaker = "";
        @SerializedName("SourceOfMilk")
        String SourceOfMilk = "";
        @SerializedName("StateProvince")
        String StateProvince = "";
        @SerializedName("Website")
        String Website = "";

        public String getCategoryLetters() {
            return CategoryLetters;
        }

        public void setCategoryLetters(String categoryLetters) {
            CategoryLetters = categoryLetters;
        }

        public String getCheeseKey() {
            return CheeseKey;
        }

        public void setCheeseKey(String cheeseKey) {
            CheeseKey = cheeseKey;
        }

        /**
         * Normalizes null to "": if CheeseName was set to null, the first call stores "" and
         * returns it, and the adapter's trimmed-length check then hides the field.
         */
        public String getCheeseName() {
            if (CheeseName == null) {
                CheeseName = "";
            }
            return CheeseName;
        }

        public void setCheeseName(String cheeseName) {
            CheeseName = cheeseName;
        }

        /**
         * Same null-to-empty normalization as getCheeseName, and the stored value stays "" for
         * later calls.
         */
        public String getCompanyName() {
            if (CompanyName == null) {
                CompanyName = "";
            }
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public void setContactName(String contactName) {
            ContactName = contactName;
        }

        /**
         * Normalizes null to "" so the adapter can join the country with the state without a null
         * check.
         */
        public String getCountry() {
            if (Country == null) {
                Country = "";
            }
            return Country;
        }

        public void setCountry(String country) {
            Country = country;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getEventKey() {
            return EventKey;
        }

        public void setEventKey(String eventKey) {
            EventKey = eventKey;
        }

        public String getFarmstead() {
            return Farmstead;
        }

        public void setFarmstead(String farmstead) {
            Farmstead = farmstead;
        }

        public String getMilkTreatment() {
            return MilkTreatment;
        }

        public void setMilkTreatment(String milkTreatment) {
            MilkTreatment = milkTreatment;
        }

        /**
         * Normalizes null to ""; the adapter displays this value in its contact-name view.
         */
        public String getOriginalCheesemaker() {
            if (OriginalCheesemaker == null) {
                OriginalCheesemaker = "";
            }
            return OriginalCheesemaker;
        }

        public void setOriginalCheesemaker(String originalCheesemaker) {
            OriginalCheesemaker = originalCheesemaker;
        }

        public int getPlacement() {
            return Placement;
        }

        public void setPlacement(int placement) {
            Placement = placement;
        }

        public String getSourceOfMilk() {
            return SourceOfMilk;
        }

        public void setSourceOfMilk(String sourceOfMilk) {
            SourceOfMilk = sourceOfMilk;
        }

        /**
         * Normalizes null to ""; the adapter shows this value before the country, separated by a
         * comma.
         */
        public String getStateProvince() {
            if (StateProvince == null) {
                StateProvince = "";
            }
            return StateProvince;
        }

        public void setStateProvince(String stateProvince) {
            StateProvince = stateProvince;
        }

        public String getWebsite() {
            return Website;
        }

        public void setWebsite(String website) {
            Website = website;
        }

    }

    /**
     * Status block of the response: a success flag, a message, a status, a key and any additional
     * data.
     */
    public class Result {
        @SerializedName("AdditionalData")
        String AdditionalData = "";
        /**
         * Primitive flag, so it reads false when IsSuccess is missing from the JSON.
         */
        @SerializedName("IsSuccess")
        boolean IsSuccess;
        @SerializedName("Message")
        String Message = "";
        @SerializedName("PrimaryKey")
        String PrimaryKey = "";
        @SerializedName("Status")
        String Status = "";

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

        /**
         * Returns IsSuccess; the matching setter is named setSuccess.
         */
        public boolean isSuccess() {
            return IsSuccess;
        }

        public void setSuccess(boolean success) {
            IsSuccess = success;
        }
    }
}
