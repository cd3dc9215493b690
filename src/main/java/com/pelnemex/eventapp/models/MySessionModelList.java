/*
 * Maps a session-list JSON response onto Java objects through Gson. The "Groups" array becomes a
 * list of MySessionModel entries, and the "Result" object becomes a status record. Each session
 * entry holds activity code, key and name, image flags and path, location, presenters, rooms and
 * several date and time values. Every date and time is kept as a string exactly as parsed, so any
 * conversion or comparison falls to the code that reads them.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class MySessionModelList {

	/**
	 * Starts as an empty list, so a response without "Groups" still yields a list, but a setter
	 * call or an explicit JSON null can leave it null.
	 */
	@SerializedName("Groups")
	ArrayList<MySessionModel> Groups = new ArrayList<MySessionModelList.MySessionModel>();
	/**
	 * Null until parsed or set, so callers must check it before calling isSuccess.
	 */
	@SerializedName("Result")
	Result result = null;

	public ArrayList<MySessionModel> getGroups() {
		return Groups;
	}

	public void setGroups(ArrayList<MySessionModel> groups) {
		Groups = groups;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * Non-static inner class; building one by hand needs list.new MySessionModel().
	 */
	public class MySessionModel {

		@SerializedName("DisplayListDefaultImage")
		boolean DisplayListDefaultImage = false;
		@SerializedName("DisplayListImage")
		boolean DisplayListImage = false;
		@SerializedName("ActivityCode")
		String ActivityCode = null;
		@SerializedName("ActivityKey")
		String ActivityKey = null;
		@SerializedName("ActivityName")
		String ActivityName = null;
		/**
		 * Date, StartTime and EndTime sit beside the UTC start and end strings, and nothing here
		 * keeps the two forms consistent.
		 */
		@SerializedName("Date")
		String Date = null;
		@SerializedName("EndDateTimeUTC")
		String EndDateTimeUTC = null;
		@SerializedName("EndTime")
		String EndTime = null;
		@SerializedName("ImagePath")
		String ImagePath = null;
		@SerializedName("ImageUpdateDate")
		String ImageUpdateDate = null;
		@SerializedName("LocationLabel")
		String LocationLabel = null;
		/**
		 * Presenters and Rooms are single strings rather than lists, and this class does not split
		 * them.
		 */
		@SerializedName("Presenters")
		String Presenters = null;
		@SerializedName("Rooms")
		String Rooms = null;
		@SerializedName("StartDateTimeUTC")
		String StartDateTimeUTC = null;
		@SerializedName("StartTime")
		String StartTime = null;
		@SerializedName("UpdateDate")
		String UpdateDate = null;

		public boolean isDisplayListDefaultImage() {
			return DisplayListDefaultImage;
		}

		public void setDisplayListDefaultImage(boolean displayListDefaultImage) {
			DisplayListDefaultImage = displayListDefaultImage;
		}

		public boolean isDisplayListImage() {
			return DisplayListImage;
		}

		public void setDisplayListImage(boolean displayListImage) {
			DisplayListImage = displayListImage;
		}

		public String getActivityCode() {
			return ActivityCode;
		}

		public void setActivityCode(String activityCode) {
			ActivityCode = activityCode;
		}

		public String getActivityKey() {
			return ActivityKey;
		}

		public void setActivityKey(String activityKey) {
			ActivityKey = activityKey;
		}

		public String getActivityName() {
			return ActivityName;
		}

		public void setActivityName(String activityName) {
			ActivityName = activityName;
		}

		public String getDate() {
			return Date;
		}

		public void setDate(String date) {
			Date = date;
		}

		public String getEndDateTimeUTC() {
			return EndDateTimeUTC;
		}

		public void setEndDateTimeUTC(String endDateTimeUTC) {
			EndDateTimeUTC = endDateTimeUTC;
		}

		public String getEndTime() {
			return EndTime;
		}

		public void setEndTime(String endTime) {
			EndTime = endTime;
		}

		public String getImagePath() {
			return ImagePath;
		}

		public void setImagePath(String imagePath) {
			ImagePath = imagePath;
		}

		public String getImageUpdateDate() {
			return ImageUpdateDate;
		}

		public void setImageUpdateDate(String imageUpdateDate) {
			ImageUpdateDate = imageUpdateDate;
		}

		public String getLocationLabel() {
			return LocationLabel;
		}

		public void setLocationLabel(String locationLabel) {
			LocationLabel = locationLabel;
		}

		public String getPresenters() {
			return Presenters;
		}

		public void setPresenters(String presenters) {
			Presenters = presenters;
		}

		public String getRooms() {
			return Rooms;
		}

		public void setRooms(String rooms) {
			Rooms = rooms;
		}

		public String getStartDateTimeUTC() {
			return StartDateTimeUTC;
		}

		public void setStartDateTimeUTC(String startDateTimeUTC) {
			StartDateTimeUTC = startDateTimeUTC;
		}

		public String getStartTime() {
			return StartTime;
		}

		public void setStartTime(String startTime) {
			StartTime = startTime;
		}

		public String getUpdateDate() {
			return UpdateDate;
		}

		public void setUpdateDate(String updateDate) {
			UpdateDate = updateDate;
		}

	}

	/**
	 * Status record for the response, holding a success flag, message, additional data, primary
	 * key and status, all stored as parsed.
	 */
	public class Result {

		/**
		 * A missing "IsSuccess" key leaves the flag false, so such a response reads as not
		 * successful.
		 */
		@SerializedName("IsSuccess")
		boolean IsSuccess = false;
		@SerializedName("Message")
		String Message = null;
		@SerializedName("AdditionalData")
		String AdditionalData = null;
		@SerializedName("PrimaryKey")
		String PrimaryKey = null;
		@SerializedName("Status")
		String Status = null;

		/**
		 * The getter and setter are named isSuccess and setSuccess, without the field's "Is"
		 * prefix.
		 */
		public boolean isSuccess() {
			return IsSuccess;
		}

		public void setSuccess(boolean isSuccess) {
			IsSuccess = isSuccess;
		}

		public String getMessage() {
			return Message;
		}

		public void setMessage(String message) {
			Message = message;
		}

		public String getAdditionalData() {
			return AdditionalData;
		}

		public void setAdditionalData(String additionalData) {
			AdditionalData = additionalData;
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

	}

}
