/*
 * Wraps a survey feed parsed by Gson: the "Mappings" array becomes MappingList and the "Surveys"
 * array becomes SurveysLists, and each stays null until it is set or present in the JSON.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Surveys {
	
	@SerializedName("Mappings")
	ArrayList<SurveyMappings> MappingList = null;
	
	public ArrayList<SurveyMappings> getMappingList() {
		return MappingList;
	}
	
	public void setMappingList(ArrayList<SurveyMappings> mappingList) {
		MappingList = mappingList;
	}
	
	@SerializedName("Surveys")
	ArrayList<SurveysItemsList> SurveysLists = null;
	
	public ArrayList<SurveysItemsList> getSurveysLists() {
		return SurveysLists;
	}
	
	public void setSurveysLists(ArrayList<SurveysItemsList> surveysLists) {
		SurveysLists = surveysLists;
	}
	
}
