/*
 * Pairs one quiz item with its mapping and client keys, an attempted flag and a completion date,
 * all set once by the constructor. Only getters are exposed, though the fields are
 * package-private, so same-package code can still assign them.
 */
package com.pelnemex.eventapp.models;

public class QuizListModel {

    String SMA_SurveyMappingKEY=null;
    String SMA_ClientSurveyKEY=null;
    QuizModel.SurveysList QuizItem=null;
    /**
     * The field and its getter share the name isAttempted, which Java allows because fields and
     * methods live in separate namespaces.
     */
    boolean  isAttempted=false;
    /**
     * Stored as the string passed to the constructor, null allowed; nothing here parses it.
     */
    String  CompletedDate=null;

    public QuizListModel(String smA_SurveyMappingKEY, String smA_ClientSurveyKEY, QuizModel.SurveysList quizItem, boolean isAttempted, String CompletedDate){

        this.SMA_SurveyMappingKEY=smA_SurveyMappingKEY;
        this.SMA_ClientSurveyKEY=smA_ClientSurveyKEY;
        this.QuizItem=quizItem;
        this.isAttempted=isAttempted;
        this.CompletedDate=CompletedDate;
    }


    public String getSMA_SurveyMappingKEY() {
        return SMA_SurveyMappingKEY;
    }

    public String getSMA_ClientSurveyKEY() {
        return SMA_ClientSurveyKEY;
    }

    public QuizModel.SurveysList getQuizItem() {
        return QuizItem;
    }

    public boolean isAttempted() {
        return isAttempted;
    }

    public String getCompletedDate() {
        return CompletedDate;
    }
}
