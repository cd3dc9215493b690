/*
 * Holds a list of comments and a result status read from one JSON object, with Gson filling the
 * outer "List" and "Result" keys and the two inner classes holding the nested objects. CommentList
 * orders itself newest first by parsing its update time, so a list of comments can be sorted
 * directly. ResultClass mirrors the status fields of a response. Both are non-static inner
 * classes, so code that builds them by hand needs an enclosing CommentListClass instance.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommentListClass {

	
	/**
	 * Starts as an empty list rather than null, so callers that read it before anything fills it
	 * get zero items.
	 */
	@SerializedName ("List") ArrayList<CommentList> commentlist = new ArrayList<CommentList>();
	@SerializedName("Result") ResultClass result = null;
	
	
	public ArrayList<CommentList> getCommentlist() {
		return commentlist;
	}


	public void setCommentlist(ArrayList<CommentList> commentlist) {
		this.commentlist = commentlist;
	}


	public ResultClass getResult() {
		return result;
	}


	public void setResult(ResultClass result) {
		this.result = result;
	}

	
	public class ResultClass   {
		@SerializedName("AdditionalData") String AdditionalData = null;
	    @SerializedName("IsSuccess") boolean IsSuccess = false;
	    @SerializedName("Message") String Message = null;
	    /**
	     * Bound to the JSON key "PrimaryKe", not "PrimaryKey", so only a response that spells the
	     * key that way fills it.
	     */
	    @SerializedName("PrimaryKe") String PrimaryKe = null;
	    @SerializedName("Status") String Status = null;
	    
	    
	    
	    public ResultClass() {
	        
	    }
	    
	    
		public String getAdditionalData() {
			return AdditionalData;
		}
		public void setAdditionalData(String additionalData) {
			this.AdditionalData = additionalData;
		}
		public boolean isSuccess() {
			return IsSuccess;
		}
		public void setSuccess(boolean isSuccess) {
			this.IsSuccess = isSuccess;
		}
		public String getMessage() {
			return Message;
		}
		public void setMessage(String message) {
			this.Message = message;
		}
		public String getPrimaryKe() {
			return PrimaryKe;
		}
		public void setPrimaryKe(String primaryKe) {
			this.PrimaryKe = primaryKe;
		}
		public String getStatus() {
			return Status;
		}
		public void setStatus(String status) {
			this.Status = status;
		}
	}
	

public class CommentList implements Comparable<CommentList> {

	@SerializedName("Employer") String Employer = null;
    @SerializedName("FirstName") String FirstName = null;
    @SerializedName("LastName") String LastName = null;
    @SerializedName("ProfileImage") String ProfileImage = null;
    @SerializedName("Title") String Title = null;
    @SerializedName("ActivityCommentKey") String ActivityCommentKey = null;
    @SerializedName("Comment") String Comment = null;
    @SerializedName("DeviceID") String DeviceID = null;
    @SerializedName("UpdateDateUTC") String UpdateDateUTC = null;
    @SerializedName("UserProfileKey") String UserProfileKey = null;
    
    
    
	
	
	// Newest comments first.
	@Override
	public int compareTo(CommentList o) {
	    // The pattern reads hours with kk, which runs 1 to 24, and names no zone, so both strings
	    // are parsed in the default time zone. A fresh formatter is made for each comparison.
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
	    

	    try {
	    	Date otherDate = format.parse(o.getUpdateDateUTC());
			Date mydate = format.parse(UpdateDateUTC);
			// Comparing the other time to this one reverses the natural order: with this at 1000
			// ms and o at 2000 ms the result is 1, so this sorts after the newer o.
			return Long.valueOf(otherDate.getTime()).compareTo( Long.valueOf(mydate.getTime()));
	    } catch (ParseException e) {
			e.printStackTrace();
	    }
	    

		// Reached only when a time string fails to parse; 0 makes the pair count as equal, so such
		// a comment ties with the comment it is compared to.
		return 0;
	}
	
	
	
	

	public String getEmployer() {
		return Employer;
	}

	public void setEmployer(String employer) {
		this.Employer = employer;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		this.FirstName = firstName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		this.LastName = lastName;
	}

	public String getProfileImage() {
		return ProfileImage;
	}

	public void setProfileImage(String profileImage) {
		this.ProfileImage = profileImage;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getActivityCommentKey() {
		return ActivityCommentKey;
	}

	public void setActivityCommentKey(String activityCommentKey) {
		this.ActivityCommentKey = activityCommentKey;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		this.Comment = comment;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(String deviceID) {
		this.DeviceID = deviceID;
	}

	public String getUpdateDateUTC() {
		return UpdateDateUTC;
	}

	public void setUpdateDateUTC(String updateDateUTC) {
		this.UpdateDateUTC = updateDateUTC;
	}

	public String getUserProfileKey() {
		return UserProfileKey;
	}

	public void setUserProfileKey(String userProfileKey) {
		this.UserProfileKey = userProfileKey;
	}
    
	
	
	
	
}
	
	
}
