/*
 * Holds analytics settings read from one JSON object: app identifiers, a CountlyURL value and time
 * zone names. The zone's offset is nested in a TimeZoneUTCOffset object under the
 * "TimeZoneUTCOffset" key. Gson fills each field by its @SerializedName key, and each field has a
 * getter and a setter. Every leaf value is a string, so callers that need the offset as a number
 * must parse OffsetMinutes themselves.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class CountlyAnalyticsModels {

	
	/**
	 * The Java field TimeZone is bound to the JSON key "TimeZoneUTCOffset", so the field can be
	 * renamed freely but the annotation must keep that key. The field stays null when the JSON has
	 * no such object.
	 */
	@SerializedName("TimeZoneUTCOffset") TimeZoneUTCOffset TimeZone = null;
	
	
	
	public TimeZoneUTCOffset getTimeZone() {
		return TimeZone;
	}
	public void setTimeZone(TimeZoneUTCOffset timeZone) {
		this.TimeZone = timeZone;
	}
	/**
	 * A non-static inner class, so an instance built by hand needs an enclosing
	 * CountlyAnalyticsModels.
	 */
	public class TimeZoneUTCOffset {
		
		
		@SerializedName("DateTime") 
		String DateTime = null;
	    
		/**
		 * Kept as a string, so an offset such as "-300" has to go through Integer.parseInt before
		 * it can be added to a time. A missing key leaves it null.
		 */
		@SerializedName("OffsetMinutes") 
		String OffsetMinutes = null;

		public String getDateTime() {
			return DateTime;
		}

		public void setDateTime(String dateTime) {
			this.DateTime = dateTime;
		}

		public String getOffsetMinutes() {
			return OffsetMinutes;
		}

		public void setOffsetMinutes(String offsetMinutes) {
			this.OffsetMinutes = offsetMinutes;
		}
		
		
		
		
	}
	
	
	
	/**
	 * These fields are declared after the nested class but belong to the outer object, so their
	 * keys sit beside "TimeZoneUTCOffset" in the same JSON object.
	 */
	@SerializedName("AppID") 					String AppID = null;
	@SerializedName("CountlyURL") 				String CountlyURL = null;
    @SerializedName("AppKey") 					String AppKey = null;
    @SerializedName("ApplicationName") 			String ApplicationName = null;
    @SerializedName("Category") 				String Category = null;
    @SerializedName("ClientKey") 				String ClientKey = null;
    @SerializedName("CountlyAnalyticsSettingKey") String CountlyAnalyticsSettingKey = null;
    @SerializedName("IAPEventKey") 				String IAPEventKey = null;
    @SerializedName("Icon") 					String Icon = null;
    @SerializedName("TimeZoneAbbreviation") 	String TimeZoneAbbreviation = null;
    @SerializedName("TimeZoneDisplayName") 		String TimeZoneDisplayName = null;
    @SerializedName("TimeZoneKEY") 				String TimeZoneKEY = null;
    @SerializedName("TimeZoneName") 			String TimeZoneName = null;
	
	
    public String getAppID() {
		return AppID;
	}
	public void setAppID(String appID) {
		this.AppID = appID;
	}
	/**
	 * Within this class only deserialization writes CountlyURL, because the setter below does not
	 * touch the field. The getter returns null when the key was absent.
	 */
	public String getCountlyURL() {
		return CountlyURL;
	}
	// The given value is ignored.
	public void setCountlyURL(String countlyURL) {
	}
	public String getAppKey() {
		return AppKey;
	}
	public void setAppKey(String appKey) {
		this.AppKey = appKey;
	}
	public String getApplicationName() {
		return ApplicationName;
	}
	public void setApplicationName(String applicationName) {
		this.ApplicationName = applicationName;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		this.Category = category;
	}
	public String getClientKey() {
		return ClientKey;
	}
	public void setClientKey(String clientKey) {
		this.ClientKey = clientKey;
	}
	public String getCountlyAnalyticsSettingKey() {
		return CountlyAnalyticsSettingKey;
	}
	public void setCountlyAnalyticsSettingKey(String countlyAnalyticsSettingKey) {
		this.CountlyAnalyticsSettingKey = countlyAnalyticsSettingKey;
	}
	public String getIAPEventKey() {
		return IAPEventKey;
	}
	public void setIAPEventKey(String iAPEventKey) {
		this.IAPEventKey = iAPEventKey;
	}
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		this.Icon = icon;
	}
	public String getTimeZoneAbbreviation() {
		return TimeZoneAbbreviation;
	}
	public void setTimeZoneAbbreviation(String timeZoneAbbreviation) {
		this.TimeZoneAbbreviation = timeZoneAbbreviation;
	}
	public String getTimeZoneDisplayName() {
		return TimeZoneDisplayName;
	}
	public void setTimeZoneDisplayName(String timeZoneDisplayName) {
		this.TimeZoneDisplayName = timeZoneDisplayName;
	}
	public String getTimeZoneKEY() {
		return TimeZoneKEY;
	}
	public void setTimeZoneKEY(String timeZoneKEY) {
		this.TimeZoneKEY = timeZoneKEY;
	}
	public String getTimeZoneName() {
		return TimeZoneName;
	}
	public void setTimeZoneName(String timeZoneName) {
		this.TimeZoneName = timeZoneName;
	}
	
	
	
	
	
	
	
}
