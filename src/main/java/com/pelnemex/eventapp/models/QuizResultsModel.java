/*
 * Holds a quiz result reply read from JSON with Gson: per-question answer records under
 * "QuizResults", a date string under "QuizDate" and a status object under "Result". All three
 * start as null rather than empty, so a caller must check for null before iterating the list or
 * reading the result. Each @SerializedName string must match the reply's key exactly.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuizResultsModel {

    @SerializedName("QuizResults") ArrayList<QuizResultsClass> quizResultList=null;
    /**
     * Date kept as text; nothing here parses it.
     */
    @SerializedName("QuizDate") String QuizDate = null;
    @SerializedName("Result") private ResultClass result=null;

    public ArrayList<QuizResultsClass> getQuizResultList() {
        return quizResultList;
    }
    public void setQuizResultList(ArrayList<QuizResultsClass> quizResultList) {
        this.quizResultList = quizResultList;
    }

    public String getQuizDate() {
        return QuizDate;
    }
    public void setQuizDate(String quizDate) {
        this.QuizDate = quizDate;
    }

    public ResultClass getResult() {
        return result;
    }


    public void setResult(ResultClass result) {
        this.result = result;
    }

    /**
     * One answer record: three plain key strings. Nothing here checks that they refer to a
     * question or option in a loaded QuizModel.
     */
    public class QuizResultsClass {

        @SerializedName("AnswerKey") String AnswerKey = null;
        @SerializedName("SurveyElementItemResponseKey") String SurveyElementItemResponseKey = null;
        @SerializedName("SurveyElementKey") String SurveyElementKey = null;


        public String getAnswerKey() {
            return AnswerKey;
        }
        public void setAnswerKey(String answerKey) {
            this.AnswerKey = answerKey;
        }
        public String getSurveyElementItemResponseKey() {
            return SurveyElementItemResponseKey;
        }
        public void setSurveyElementItemResponseKey(String surveyElementItemResponseKey) {
            this.SurveyElementItemResponseKey = surveyElementItemResponseKey;
        }
        public String getSurveyElementKey() {
            return SurveyElementKey;
        }
        public void setSurveyElementKey(String surveyElementKey) {
            this.SurveyElementKey = surveyElementKey;
        }
    }

    /**
     * Outcome of the call. IsSuccess is primitive, so it reads false when unset, while Message,
     * Status and the other strings can be null.
     */
    public class ResultClass {
        @SerializedName("AdditionalData") String AdditionalData=null;
        @SerializedName("IsSuccess") boolean IsSuccess = false;
        @SerializedName("Message") String Message = null;
        @SerializedName("PrimaryKey") String PrimaryKey = null;
        @SerializedName("Status") String Status = null;

        public String getAdditionalData() {
            return AdditionalData;
        }
        public void setAdditionalData(String additionalData) {
            this.AdditionalData = additionalData;
        }
        /**
         * Named isSuccess while the field keeps the Is prefix. Gson binds the field by its
         * annotation, not by this method name.
         */
        public boolean isSuccess() {
            return IsSuccess;
        }
        public void setSuccess(boolean success) {
            this.IsSuccess = success;
        }

        public String getMessage() {
            return Message;
        }
        public void setMessage(String message) {
            this.Message = message;
        }
        public String getPrimaryKey() {
            return PrimaryKey;
        }
        public void setPrimaryKey(String primaryKey) {
            this.PrimaryKey = primaryKey;
        }
        public String getStatus() {
            return Status;
        }
        public void setStatus(String status) {
            this.Status = status;
        }
    }
}
