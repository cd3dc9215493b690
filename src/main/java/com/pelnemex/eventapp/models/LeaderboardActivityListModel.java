/*
 * Holds a leaderboard activity response as Gson-mapped fields: a Result status block, a list of
 * Activities entries, event key and user strings, and a UserProfile block with one user's rank and
 * points. Each field carries a @SerializedName whose key must match the JSON exactly, so renaming
 * a Java field leaves the mapping unchanged but editing an annotation changes which key is read.
 * The three nested types are non-static inner classes, so building one by hand needs an enclosing
 * model, as in model.new Result(). Getters return the held objects themselves, so edits made
 * through them change this model.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * LeaderBoard Activity List Model Class
 */

public class LeaderboardActivityListModel {
	/**
	 * Starts as an empty Result rather than null, and Gson builds this class through its
	 * no-argument constructor, so a response without a Result key still gives getResultObj an
	 * object whose isSuccess is false.
	 */
	@SerializedName("Result")
    public Result resultObj = new Result();
    /**
     * Package-private, so code outside this package reaches it only through the getter, which
     * returns this same list; adding to the returned list changes the model.
     */
    @SerializedName("Activities")
    ArrayList<Activities> activitiesArrayList = new ArrayList<>();
	/**
	 * Defaults to null and stays null when the key is absent; a default Gson instance leaves null
	 * fields out when serializing, so these keys then vanish from the output.
	 */
	@SerializedName("EventKey")
	String EventKey=null;
	@SerializedName("User")
	String User=null;
    /**
     * Like resultObj, it starts as an empty object, so getUserProfileObj returns non-null until
     * setUserProfileObj is given null.
     */
    @SerializedName("UserProfile")
    public UserProfile userProfileObj = new UserProfile();
	public Result getResultObj() {
		return resultObj;
	}
	public void setResultObj(Result resultObj) {
		this.resultObj = resultObj;
	}
	public ArrayList<Activities> getActivitiesArrayList() {
		return activitiesArrayList;
	}
	/**
	 * Replaces the reference rather than copying entries; passing null makes
	 * getActivitiesArrayList return null until a list is set again.
	 */
	public void setActivitiesArrayList(ArrayList<Activities> activitiesArrayList) {
		this.activitiesArrayList = activitiesArrayList;
	}
	public String getEventKey() {
		return EventKey;
	}
	public void setEventKey(String EventKey) {
		this.EventKey=EventKey;
	}

	public String getUser() {
		return User;
	}
	public void setUser(String User) {
		this.User=User;
	}
    public UserProfile getUserProfileObj() {
        return userProfileObj;
    }
    public void setUserProfileObj(UserProfile userProfileObj) {
        this.userProfileObj = userProfileObj;
    }
    /**
     * Status block of the response; IsSuccess is a primitive, so a missing key reads as false,
     * while the String fields read as null.
     */
    public class Result{
		@SerializedName("AdditionalData")
		String AdditionalData=null;
		@SerializedName("IsSuccess")
		boolean IsSuccess=false;
		@SerializedName("Message")
		String Message=null;
		@SerializedName("PrimaryKey")
		String PrimaryKey=null;
		@SerializedName("Status")
		String Status=null;
		public String getAdditionalData() {
			return AdditionalData;
		}
		public void setAdditionalData(String data) {
			this.AdditionalData=data;
		}
		public boolean isSuccess() {
			return IsSuccess;
		}
		public void setSuccess(boolean isSuccess) {
			this.IsSuccess=isSuccess;
		}
		public String getMessage() {
			return Message;
		}
		public void setMessage(String message) {
			this.Message=message;
		}
		public String getPrimaryKey() {
			return PrimaryKey;
		}
		public void setPrimaryKey(String primaryKey) {
			this.PrimaryKey=primaryKey;
		}

		public String getStatus() {
			return Status;
		}
		public void setStatus(String status) {
			this.Status=status;
		}
	}
	/**
	 * One activity entry. Points and DisplayAsFeed arrive as strings, so numeric or flag use needs
	 * parsing by the caller, while SortOrder, TrackingEnabled, UseForLeaderBoard and UserProfileID
	 * are ints that read as 0 when their keys are absent.
	 */
	public class Activities{
		@SerializedName("Content")
		String Content=null;
		@SerializedName("Description")
		String Description=null;
		@SerializedName("Device")
		String Device=null;
		@SerializedName("DisplayAsFeed")
		String DisplayAsFeed=null;
		@SerializedName("DisplayName")
		String DisplayName=null;
		@SerializedName("Email")
		String Email=null;
		@SerializedName("Employer")
		String Employer=null;
		@SerializedName("EventKey")
		String EventKey=null;
		@SerializedName("FirstName")
		String FirstName=null;
		@SerializedName("ImagePath")
		String ImagePath=null;
		/**
		 * Primitive boolean, so an absent key yields false, never null.
		 */
		@SerializedName("IsDeleted")
		boolean IsDeleted=false;
		@SerializedName("LastName")
		String LastName=null;
		@SerializedName("Phone")
		String Phone=null;
		@SerializedName("Points")
		String Points=null;
		@SerializedName("ReferenceKey")
		String ReferenceKey=null;
		@SerializedName("SortOrder")
		int SortOrder=0;
		@SerializedName("Title")
		String Title=null;
		@SerializedName("TrackingEnabled")
		int TrackingEnabled=0;
		@SerializedName("UseForLeaderBoard")
		int UseForLeaderBoard=0;
		@SerializedName("UserActivityCategory")
		String UserActivityCategory=null;
		@SerializedName("UserActivityKey")
		String UserActivityKey=null;
		@SerializedName("UserActivityType")
		String UserActivityType=null;
		@SerializedName("UserActivityTypeKey")
		String UserActivityTypeKey=null;
		@SerializedName("UserActivityTypeName")
		String UserActivityTypeName=null;
		@SerializedName("UserProfileID")
		int UserProfileID=0;
		@SerializedName("UserProfileKey")
		String UserProfileKey=null;
		public String getContent() {
			return Content;
		}
		public void setContent(String content) {
			this.Content=content;
		}
		public String getDescription() {
			return Description;
		}
		public void setDescription(String description) {
			this.Description=description;
		}
		public String getDevice() {
			return Device;
		}
		public void setDevice(String device) {
			this.Device=device;
		}
		public String getDisplayAsFeed() {
			return DisplayAsFeed;
		}
		public void setDisplayAsFeed(String displayAsFeed) {
			this.DisplayAsFeed=displayAsFeed;
		}
		public String getDisplayName() {
			return DisplayName;
		}
		public void setDisplayName(String displayName) {
			this.DisplayName=displayName;
		}
		public String getEmail() {
			return Email;
		}
		public void setEmail(String email) {
			this.Email=email;
		}
		public String getEmployer() {
			return Employer;
		}
		public void setEmployer(String employer) {
			this.Employer=employer;
		}
		public String getEventKey() {
			return EventKey;
		}
		public void setEventKey(String eventKey) {
			this.EventKey=eventKey;
		}
		public String getFirstName() {
			return FirstName;
		}
		public void setFirstName(String firstName) {
			this.FirstName=firstName;
		}
		public String getImagePath() {
			return ImagePath;
		}
		public void setImagePath(String imagePath) {
			this.ImagePath=imagePath;
		}
		public boolean isDeleted() {
			return IsDeleted;
		}
		public void setDeleted(boolean isDeleted) {
			this.IsDeleted=isDeleted;
		}
		public String getLastName() {
			return LastName;
		}
		public void setLastName(String lastName) {
			this.LastName=lastName;
		}
		public String getPhone() {
			return Phone;
		}
		public void setPhone(String phone) {
			this.Phone=phone;
		}
		public String getPoints() {
			return Points;
		}
		public void setPoints(String points) {
			this.Points=points;
		}
		public String getReferenceKey() {
			return ReferenceKey;
		}
		public void setReferenceKey(String referenceKey) {
			this.ReferenceKey=referenceKey;
		}
		/**
		 * SortOrder is only carried here; nothing in this class orders entries by it.
		 */
		public int getSortOrder() {
			return SortOrder;
		}
		public void setSortOrder(int sortOrder) {
			this.SortOrder=sortOrder;
		}
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			this.Title=title;
		}
		public int getTrackingEnabled() {
			return TrackingEnabled;
		}
		public void setTrackingEnabled(int TrackingEnabled) {
			this.TrackingEnabled=TrackingEnabled;
		}
		public int getUseForLeaderBoard() {
			return UseForLeaderBoard;
		}
		public void setUseForLeaderBoard(int useForLeaderBoard) {
			this.UseForLeaderBoard=useForLeaderBoard;
		}


		public String getUserActivityCategory() {
			return UserActivityCategory;
		}
		public void setUserActivityCategory(String userActivityCategory) {
			this.UserActivityCategory=userActivityCategory;
		}
		public String getUserActivityKey() {
			return UserActivityKey;
		}
		public void setUserActivityKey(String userActivityKey) {
			this.UserActivityKey=userActivityKey;
		}

		public String getUserActivityType() {
			return UserActivityType;
		}
		public void setUserActivityType(String userActivityType) {
			this.UserActivityType=userActivityType;
		}
		public String getUserActivityTypeKey() {
			return UserActivityTypeKey;
		}
		public void setUserActivityTypeKey(String userActivityTypeKey) {
			this.UserActivityTypeKey=userActivityTypeKey;
		}


		public String getUserActivityTypeName() {
			return UserActivityTypeName;
		}
		public void setUserActivityTypeName(String userActivityTypeName) {
			this.UserActivityTypeName=userActivityTypeName;
		}
		public int getUserProfileID() {
			return UserProfileID;
		}
		public void setUserProfileID(int userProfileID) {
			this.UserProfileID=userProfileID;
		}
		public String getUserProfileKey() {
			return UserProfileKey;
		}
		public void setUserProfileKey(String  userProfileKey) {
			this.UserProfileKey=userProfileKey;
		}


	}
	/**
	 * Profile summary for one user. RankNo and Points are strings, so comparing them as text
	 * orders "10" before "9"; they must be parsed to numbers before ranking.
	 */
	public class UserProfile{
		@SerializedName("Employer")
		String Employer=null;
		@SerializedName("EventUserProfileKey")
		String EventUserProfileKey=null;
		@SerializedName("FirstName")
		String FirstName=null;
		@SerializedName("LastName")
		String LastName=null;
		@SerializedName("Points")
		String Points=null;
		@SerializedName("ProfileImage")
		String ProfileImage=null;
		@SerializedName("RankNo")
		String RankNo=null;
		@SerializedName("Title")
		String Title=null;
		@SerializedName("UserProfileKey")
		String UserProfileKey=null;
		public String getEmployer() {
			return Employer;
		}
		public void setEmployer(String employer) {
			this.Employer=employer;
		}
		public String getEventUserProfileKey() {
			return EventUserProfileKey;
		}
		public void setEventUserProfileKey(String userActivityTypeKey) {
			this.EventUserProfileKey=userActivityTypeKey;
		}
		public String getFirstName() {
			return FirstName;
		}
		public void setFirstName(String firstName) {
			this.FirstName=firstName;
		}
		public String getLastName() {
			return LastName;
		}
		public void setLastName(String lastName) {
			this.LastName=lastName;
		}

		public String getPoints() {
			return Points;
		}
		/**
		 * Each setter in this class stores its argument in the field its own name refers to,
		 * whatever the parameter is called; for example setPoints writes Points and setRankNo
		 * writes RankNo.
		 */
		public void setPoints(String userprofileID) {
			this.Points=userprofileID;
		}
		public String getProfileImage() {
			return ProfileImage;
		}
		public void setProfileImage(String userProfileKey) {
			this.ProfileImage=userProfileKey;
		}
		public String getRankNo() {
			return RankNo;
		}
		public void setRankNo(String userActivityKey) {
			this.RankNo=userActivityKey;
		}
		public String getTitle() {
			return Title;
		}
		public void setTitle(String userActivityKey) {
			this.Title=userActivityKey;
		}
		public String getUserProfileKey() {
			return UserProfileKey;
		}
		public void setUserProfileKey(String userActivityKey) {
			this.UserProfileKey=userActivityKey;
		}
	}
}
