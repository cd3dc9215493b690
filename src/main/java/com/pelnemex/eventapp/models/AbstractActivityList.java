/*
 * Holds one activity entry as Gson maps it from the JSON keys named in each @SerializedName. Every
 * value is kept as a String, with a plain getter and setter for each field. No field is parsed or
 * checked: dates, times, keys and image references arrive and leave as raw text. Any key missing
 * from the JSON leaves its field at its null initializer. No method ties fields together, so a
 * caller that needs a start or end time must pick among the several time forms itself.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class AbstractActivityList {
	@SerializedName("EAC_ActivityCode")
	String EAC_ActivityCode=null;
	
	public String getEAC_ActivityCode() {
		return EAC_ActivityCode;
	}	

	public void setEAC_ActivityCode(String value) {
		this.EAC_ActivityCode=value;
	}

	@SerializedName("EAC_ActivityName")
	String EAC_ActivityName=null;
	
	public String getEAC_ActivityName() {
		return EAC_ActivityName;
	}	

	public void setEAC_ActivityName(String value) {
		this.EAC_ActivityName=value;
	}

	/**
	 * The date is stored as text, and this class assumes no format, so whoever reads the value
	 * must parse it.
	 */
	@SerializedName("EAC_Date")
	String EAC_Date=null;
	
	public String getEAC_Date() {
		return EAC_Date;
	}	

	public void setEAC_Date(String value) {
		this.EAC_Date=value;
	}

	@SerializedName("EAC_Description")
	String EAC_Description=null;
	
	public String getEAC_Description() {
		return EAC_Description;
	}	

	public void setEAC_Description(String value) {
		this.EAC_Description=value;
	}

	/**
	 * Three end-time forms (plain, "1" and "24H") are kept as separate strings, and setting one
	 * never updates the others, so a caller changing a time must set each form it relies on.
	 */
	@SerializedName("EAC_EndTime")
	String EAC_EndTime=null;
	
	public String getEAC_EndTime() {
		return EAC_EndTime;
	}	

	public void setEAC_EndTime(String value) {
		this.EAC_EndTime=value;
	}

	@SerializedName("EAC_EndTime1")
	String EAC_EndTime1=null;
	
	public String getEAC_EndTime1() {
		return EAC_EndTime1;
	}	

	public void setEAC_EndTime1(String value) {
		this.EAC_EndTime1=value;
	}

	@SerializedName("EAC_EndTime24H")
	String EAC_EndTime24H=null;
	
	public String getEAC_EndTime24H() {
		return EAC_EndTime24H;
	}	

	public void setEAC_EndTime24H(String value) {
		this.EAC_EndTime24H=value;
	}

	/**
	 * The key fields from here on are stored as text rather than numbers, so leading zeros or
	 * letters come through a round trip unchanged.
	 */
	@SerializedName("EAC_EventActivityKEY")
	String EAC_EventActivityKEY=null;
	
	public String getEAC_EventActivityKEY() {
		return EAC_EventActivityKEY;
	}	

	public void setEAC_EventActivityKEY(String value) {
		this.EAC_EventActivityKEY=value;
	}

	@SerializedName("EAC_EventActivityTypeKEY")
	String EAC_EventActivityTypeKEY=null;
	
	public String getEAC_EventActivityTypeKEY() {
		return EAC_EventActivityTypeKEY;
	}	

	public void setEAC_EventActivityTypeKEY(String value) {
		this.EAC_EventActivityTypeKEY=value;
	}

	@SerializedName("EAC_EventLocationKEY")
	String EAC_EventLocationKEY=null;
	
	public String getEAC_EventLocationKEY() {
		return EAC_EventLocationKEY;
	}	

	public void setEAC_EventLocationKEY(String value) {
		this.EAC_EventLocationKEY=value;
	}

	@SerializedName("EAC_EventLocationRoomKEY")
	String EAC_EventLocationRoomKEY=null;
	
	public String getEAC_EventLocationRoomKEY() {
		return EAC_EventLocationRoomKEY;
	}	

	public void setEAC_EventLocationRoomKEY(String value) {
		this.EAC_EventLocationRoomKEY=value;
	}

	@SerializedName("EAC_EventTrackKEY")
	String EAC_EventTrackKEY=null;
	
	public String getEAC_EventTrackKEY() {
		return EAC_EventTrackKEY;
	}	

	public void setEAC_EventTrackKEY(String value) {
		this.EAC_EventTrackKEY=value;
	}

	@SerializedName("EAC_Image")
	String EAC_Image=null;
	
	public String getEAC_Image() {
		return EAC_Image;
	}	

	public void setEAC_Image(String value) {
		this.EAC_Image=value;
	}
	
	@SerializedName("EAC_RelatedActivityKEY")
	String EAC_RelatedActivityKEY=null;
	
	public String getEAC_RelatedActivityKEY() {
		return EAC_RelatedActivityKEY;
	}	

	public void setEAC_RelatedActivityKEY(String value) {
		this.EAC_RelatedActivityKEY=value;
	}

	/**
	 * Like the end times, the three start-time forms are independent strings, with no check that
	 * they agree or that start comes before end.
	 */
	@SerializedName("EAC_StartTime")
	String EAC_StartTime=null;
	
	public String getEAC_StartTime() {
		return EAC_StartTime;
	}	

	public void setEAC_StartTime(String value) {
		this.EAC_StartTime=value;
	}

	@SerializedName("EAC_StartTime1")
	String EAC_StartTime1=null;
	
	public String getEAC_StartTime1() {
		return EAC_StartTime1;
	}	

	public void setEAC_StartTime1(String value) {
		this.EAC_StartTime1=value;
	}

	@SerializedName("EAC_StartTime24H")
	String EAC_StartTime24H=null;
	
	public String getEAC_StartTime24H() {
		return EAC_StartTime24H;
	}	

	public void setEAC_StartTime24H(String value) {
		this.EAC_StartTime24H=value;
	}

	@SerializedName("EAC_Thumbnail")
	String EAC_Thumbnail=null;
	
	public String getEAC_Thumbnail() {
		return EAC_Thumbnail;
	}	

	public void setEAC_Thumbnail(String value) {
		this.EAC_Thumbnail=value;
	}

	/**
	 * Although named for epoch time, this value is a String, so arithmetic or sorting needs an
	 * explicit parse; sorting the text directly would misorder values of different lengths.
	 */
	@SerializedName("EpochDateTime")
	String EpochDateTime=null;
	
	public String getEpochDateTime() {
		return EpochDateTime;
	}	

	public void setEpochDateTime(String value) {
		this.EpochDateTime=value;
	}
	
	@SerializedName("FormattedDate")
	String FormattedDate=null;
	
	public String getFormattedDate() {
		return FormattedDate;
	}	

	public void setFormattedDate(String value) {
		this.FormattedDate=value;
	}
	
	/**
	 * This combined start-and-end string is stored separately from the individual time fields and
	 * is not derived from them here.
	 */
	@SerializedName("StartEndTime")
	String StartEndTime=null;
	
	public String getStartEndTime() {
		return StartEndTime;
	}	

	public void setStartEndTime(String value) {
		this.StartEndTime=value;
	}
	
	
}
