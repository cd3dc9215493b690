/*
 * Holds one favorited activity as plain in-memory values: four int fields, several strings and two
 * UTC date-time strings, all set together by the constructor and readable or replaceable through
 * getters and setters. No field is validated, converted or derived from another, so the int fields
 * and the string times can disagree when they are set separately.
 */
package com.pelnemex.eventapp.models;

public class FavActivities {

	/**
	 * These fields and the ones below are package-private, so classes in this package can read and
	 * write them directly without going through the setters.
	 */
	int StH, EtH, StMin, EtMin;
	String SessionName = null, ActLocation = null, oriStartTime = null, Type = null,
			eventActivityKey = null, oriEndTime = null;

	String UTC_StartDateTime, UTC_EndDateTime;

	public String getType() {
		return Type;
	}

	public void setType(String activityType) {
		this.Type = activityType;
	}

	/**
	 * The int arguments come in the order StH, EtH, StMin, EtMin, not as a start pair followed by
	 * an end pair, and OriStartTime comes before OriEndTime. Because neighbouring arguments share
	 * a type, swapping them still compiles.
	 */
	public FavActivities(int StH, int EtH, int StMin, int EtMin,
			String SessionName, String ActLocation, String OriStartTime, String OriEndTime,
			String eventActivityKey, String activityType, String UTC_StartDateTime, String UTC_EndDateTime) {
		super();
		this.StH = StH;
		this.EtH = EtH;
		this.StMin = StMin;
		this.EtMin = EtMin;
		this.SessionName = SessionName;
		this.ActLocation = ActLocation;
		this.oriStartTime = OriStartTime;
		this.oriEndTime = OriEndTime;
		this.eventActivityKey = eventActivityKey;
		this.Type = activityType;
		this.UTC_StartDateTime = UTC_StartDateTime;
		this.UTC_EndDateTime = UTC_EndDateTime;
	}

	public String getOriStartTime() {
		return oriStartTime;
	}

	public String getEventActivityKey() {
		return eventActivityKey;
	}

	public void setEventActivityKey(String eventActivityKey) {
		this.eventActivityKey = eventActivityKey;
	}

	public void setOriStartTime(String oriStartTime) {
		this.oriStartTime = oriStartTime;
	}

	public String getOriEndTime() {
		return oriEndTime;
	}

	public void setOriEndTime(String oriEndTime) {
		this.oriEndTime = oriEndTime;
	}

	public String getUTC_EndDateTime() {
		return UTC_EndDateTime;
	}

	public void setUTC_EndDateTime(String uTC_EndDateTime) {
		UTC_EndDateTime = uTC_EndDateTime;
	}

	public String getUTC_StartDateTime() {
		return UTC_StartDateTime;
	}

	public void setUTC_StartDateTime(String uTC_StartDateTime) {
		UTC_StartDateTime = uTC_StartDateTime;
	}

	public int getStH() {
		return StH;
	}

	public void setStH(int stH) {
		StH = stH;
	}

	public int getEtH() {
		return EtH;
	}

	public void setEtH(int etH) {
		EtH = etH;
	}

	public int getStMin() {
		return StMin;
	}

	public void setStMin(int stMin) {
		StMin = stMin;
	}

	public int getEtMin() {
		return EtMin;
	}

	public void setEtMin(int etMin) {
		EtMin = etMin;
	}

	public String getSessionName() {
		return SessionName;
	}

	public void setSessionName(String sessionName) {
		SessionName = sessionName;
	}

	/**
	 * Exposes the ActLocation field under a longer name, and setActivityLocation writes that same
	 * field.
	 */
	public String getActivityLocation() {
		return ActLocation;
	}

	public void setActivityLocation(String activityLocation) {
		ActLocation = activityLocation;
	}

}
