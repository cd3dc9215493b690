/*
 * Maps one survey mapping record from JSON through Gson, with one @SerializedName key per field
 * and plain getters and setters. There is no logic: every field is a String that starts null and
 * holds the feed value as received. The LST_ fields hold names and the SMA_ fields hold keys and
 * start and end times.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class SurveyMappings {
	
	@SerializedName("LST_DisplayName")
	String LST_DisplayName = null;
	
	public String getLST_DisplayName() {
		return LST_DisplayName;
	}
	public void setLST_DisplayName(String lST_DisplayName) {
		LST_DisplayName = lST_DisplayName;
	}
	
	@SerializedName("LST_ProductName")
	String LST_ProductName = null;
	
	public String getLST_ProductName() {
		return LST_ProductName;
	}
	public void setLST_ProductName(String lST_ProductName) {
		LST_ProductName = lST_ProductName;
	}
	
	@SerializedName("LST_SurveyTypeName")
	String LST_SurveyTypeName = null;
	
	public String getLST_SurveyTypeName() {
		return LST_SurveyTypeName;
	}
	public void setLST_SurveyTypeName(String lST_SurveyTypeName) {
		LST_SurveyTypeName = lST_SurveyTypeName;
	}
	
	/**
	 * The SMA_ KEY strings are stored as given; nothing here checks that they match a survey, type
	 * or parent record.
	 */
	@SerializedName("SMA_ClientSurveyKEY")
	String SMA_ClientSurveyKEY = null;
	
	public String getSMA_ClientSurveyKEY() {
		return SMA_ClientSurveyKEY;
	}
	public void setSMA_ClientSurveyKEY(String sMA_ClientSurveyKEY) {
		SMA_ClientSurveyKEY = sMA_ClientSurveyKEY;
	}
	
	/**
	 * Start and end times stay as unparsed strings, so any date comparison or range check must
	 * parse them first and handle null.
	 */
	@SerializedName("SMA_EndDateTime")
	String SMA_EndDateTime = null;
	
	public String getSMA_EndDateTime() {
		return SMA_EndDateTime;
	}	
	public void setSMA_EndDateTime(String sMA_EndDateTime) {
		SMA_EndDateTime = sMA_EndDateTime;
	}
	
	@SerializedName("SMA_MappingElementKEY")
	String SMA_MappingElementKEY = null;
	
	public String getSMA_MappingElementKEY() {
		return SMA_MappingElementKEY;
	}
	public void setSMA_MappingElementKEY(String sMA_MappingElementKEY) {
		SMA_MappingElementKEY = sMA_MappingElementKEY;
	}
	
	/**
	 * Null when the feed omits a parent, so code following this link must allow for that.
	 */
	@SerializedName("SMA_ParentKEY")
	String SMA_ParentKEY = null;

	public String getSMA_ParentKEY() {
		return SMA_ParentKEY;
	}
	
	public void setSMA_ParentKEY(String sMA_ParentKEY) {
		SMA_ParentKEY = sMA_ParentKEY;
	}
	
	@SerializedName("SMA_StartDateTime")
	String SMA_StartDateTime = null;
	
	public String getSMA_StartDateTime() {
		return SMA_StartDateTime;
	}
	public void setSMA_StartDateTime(String sMA_StartDateTime) {
		SMA_StartDateTime = sMA_StartDateTime;
	}
	
	@SerializedName("SMA_SurveyMappingKEY")
	String SMA_SurveyMappingKEY = null;
	
	public String getSMA_SurveyMappingKEY() {
		return SMA_SurveyMappingKEY;
	}
	
	public void setSMA_SurveyMappingKEY(String sMA_SurveyMappingKEY) {
		SMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
	}
	
	@SerializedName("SMA_SurveyTypeKEY")
	String SMA_SurveyTypeKEY = null;
	
	public String getSMA_SurveyTypeKEY() {
		return SMA_SurveyTypeKEY;
	}
	
	public void setSMA_SurveyTypeKEY(String sMA_SurveyTypeKEY) {
		SMA_SurveyTypeKEY = sMA_SurveyTypeKEY;
	}
	

}
