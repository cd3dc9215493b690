/*
 * Maps a JSON leaderboard response through Gson into a "Result" status block and a "List" array of
 * entries. Result holds a success flag, message, status, primary key and additional data, and each
 * List entry holds a person's name, employer, title, profile image, points and rank. Both
 * top-level fields are initialized when the object is constructed. A response missing either key
 * therefore still yields a non-null Result and an empty list.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaderBoardListModel {

	@SerializedName("Result")
	public Result resultObj = new Result();
	
	/**
	 * Inside this class the name List refers to the nested List class below, not java.util.List,
	 * so this holds leaderboard entries.
	 */
	@SerializedName("List")
	ArrayList<List> leaderArrayList = new ArrayList<List>();

	
	public Result getResultObj() {
		return resultObj;
	}

	public void setResultObj(Result resultObj) {
		this.resultObj = resultObj;
	}



	public ArrayList<List> getLeaderArrayList() {
		return leaderArrayList;
	}

	public void setLeaderArrayList(ArrayList<List> leaderArrayList) {
		this.leaderArrayList = leaderArrayList;
	}



	public class Result{
		
		@SerializedName("AdditionalData")
	       String AdditionalData = null;
		
		/**
		 * Defaults to false, so a Result whose JSON lacks "IsSuccess" reads as unsuccessful.
		 */
		@SerializedName("IsSuccess")
	       boolean IsSuccess = false;
		
		@SerializedName("Message")
	       String Message = null;
		
		@SerializedName("PrimaryKey")
	       String PrimaryKey = null;
		
		@SerializedName("Status")
	       String Status = null;

		public String getAdditionalData() {
			return AdditionalData;
		}

		public void setAdditionalData(String additionalData) {
			AdditionalData = additionalData;
		}

		/**
		 * Named isSuccess rather than isIsSuccess, and it returns the IsSuccess field, while
		 * setSuccess writes that same field.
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
	
 /**
  * This is a non-static inner class, so constructing an entry directly needs an enclosing
  * LeaderBoardListModel instance.
  */
 public class List{

	 @SerializedName("Employer")
       String Employer = null;
	 
	 @SerializedName("EventUserProfileKey")
       String EventUserProfileKey = null;

	 @SerializedName("FirstName")
       String FirstName = null;
	 
	 @SerializedName("LastName")
       String LastName = null;
	 
	 /**
	  * Points and Rank are strings, so sorting entries by them compares text unless the caller
	  * parses them first; for example, "10" sorts before "9".
	  */
	 @SerializedName("Points")
       String Points = null;
	 
	 @SerializedName("ProfileImage")
       String ProfileImage = null;

	 @SerializedName("Title")
       String Title = null;
	 
	 @SerializedName("UserProfileKey")
       String UserProfileKey = null;
	 
	 @SerializedName("Rank")
       String Rank = null;


	 
	 public String getEmployer() {
		return Employer;
	}


	public void setEmployer(String employer) {
		Employer = employer;
	}


	public String getEventUserProfileKey() {
		return EventUserProfileKey;
	}


	public void setEventUserProfileKey(String eventUserProfileKey) {
		EventUserProfileKey = eventUserProfileKey;
	}


	public String getFirstName() {
		return FirstName;
	}


	public void setFirstName(String firstName) {
		FirstName = firstName;
	}


	public String getLastName() {
		return LastName;
	}


	public void setLastName(String lastName) {
		LastName = lastName;
	}


	public String getPoints() {
		return Points;
	}


	public void setPoints(String points) {
		Points = points;
	}


	public String getProfileImage() {
		return ProfileImage;
	}


	public void setProfileImage(String profileImage) {
		ProfileImage = profileImage;
	}


	public String getTitle() {
		return Title;
	}


	public void setTitle(String title) {
		Title = title;
	}


	public String getUserProfileKey() {
		return UserProfileKey;
	}


	public void setUserProfileKey(String userProfileKey) {
		UserProfileKey = userProfileKey;
	}


	public String getRank() {
		return Rank;
	}


	public void setRank(String rank) {
		Rank = rank;
	}


	
	 
	
}
}
