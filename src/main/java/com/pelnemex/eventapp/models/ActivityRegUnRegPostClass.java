/*
 * Request body holding event, activity and user keys plus a Type string, which Gson writes under
 * the keys named in @SerializedName. Any field left unset stays null.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class ActivityRegUnRegPostClass {

	@SerializedName("EventKey")
	String EventKey=null;
	
	public String getEventKey() {
		return EventKey;
	}

	public void setEventKey(String value) {
		this.EventKey=value;
	}
	
	@SerializedName("ActivityKey")
	String ActivityKey=null;
	
	public String getActivityKey() {
		return ActivityKey;
	}

	public void setActivityKey(String value) {
		this.ActivityKey=value;
	}
	
	@SerializedName("UserProfileKey")
	String UserProfileKey=null;
	
	public String getUserProfileKey() {
		return UserProfileKey;
	}

	public void setUserProfileKey(String value) {
		this.UserProfileKey=value;
	}
	
	/**
	 * Type is free text, and this class enforces no set of allowed values.
	 */
	@SerializedName("Type")
	String Type=null;
	
	public String getType() {
		return Type;
	}

	public void setType(String value) {
		this.Type=value;
	}
	
}
