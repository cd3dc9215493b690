/*
 * Carries an event key and a list of comments, each a nested object that Gson maps from the JSON
 * keys named in @SerializedName. The list starts empty rather than null, so iterating it before
 * any data is set yields nothing instead of throwing.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActivityComment {

	@SerializedName("EventKey")
	String EventKey=null;
	
	public String getEventKey() {
		return EventKey;
	}

	public void setEventKey(String value) {
		this.EventKey=value;
	}
	
	/**
	 * setCommentlist replaces the list reference outright, so passing null makes later
	 * getCommentlist calls return null.
	 */
	@SerializedName("Comments")
	ArrayList<CommentsClass> commentlist=new ArrayList<CommentsClass>();

	public ArrayList<CommentsClass> getCommentlist() {
		return commentlist;
	}	

	public void setCommentlist(ArrayList<CommentsClass> commentlist) {
		this.commentlist = commentlist;
	}

	/**
	 * CommentsClass is a non-static inner class, so each instance is tied to an enclosing
	 * ActivityComment, and code outside must create one as outer.new CommentsClass().
	 */
	public class CommentsClass
	{
		
		@SerializedName("EntityKey")
		String EntityKey=null;
		
		public String getEntityKey() {
			return EntityKey;
		}

		public void setEntityKey(String value) {
			this.EntityKey=value;
		}

		@SerializedName("UserProfileKey")
		String UserProfileKey=null;
		
		public String getUserProfileKey() {
			return UserProfileKey;
		}

		public void setUserProfileKey(String value) {
			this.UserProfileKey=value;
		}
		
		@SerializedName("DeviceID")
		String DeviceID=null;
		
		public String getDeviceID() {
			return DeviceID;
		}	

		public void setDeviceID(String value) {
			this.DeviceID=value;
		}

		@SerializedName("Comment")
		String Comment=null;
		
		public String getComment() {
			return Comment;
		}	

		public void setComment(String value) {
			this.Comment=value;
		}

		/**
		 * Each comment keeps its own deleted flag instead of being removed from the list, and the
		 * flag defaults to false when the key is absent.
		 */
		@SerializedName("IsDeleted")
		boolean IsDeleted=false;
		
		public boolean isDeleted() {
			return IsDeleted;
		}	

		public void setDeleted(boolean isDeleted) {
			IsDeleted=isDeleted;
		}
		
		@SerializedName("ActivityCommentKey")
		String ActivityCommentKey=null;
		
		public String getActivityCommentKey() {
			return ActivityCommentKey;
		}

		public void setActivityCommentKey(String value) {
			this.ActivityCommentKey=value;
		}
	}
}
