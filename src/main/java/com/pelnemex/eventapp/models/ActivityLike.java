/*
 * Mirrors the comment model for likes: an event key plus an initially empty list of per-user like
 * entries, mapped by Gson from the keys named in @SerializedName.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActivityLike {

	@SerializedName("EventKey")
	String EventKey=null;
	
	public String getEventKey() {
		return EventKey;
	}

	public void setEventKey(String value) {
		this.EventKey=value;
	}
	
	@SerializedName("Likes")
	ArrayList<ActivityLikes> actlist=new ArrayList<ActivityLikes>();

	public ArrayList<ActivityLikes> getActlist() {
		return actlist;
	}	

	/**
	 * Replaces the list reference itself, so a null passed here is what getActlist returns
	 * afterwards.
	 */
	public void setActlist(ArrayList<ActivityLikes> actlist) {
		this.actlist = actlist;
	}

	/**
	 * ActivityLikes is a non-static inner class, so code outside must supply an enclosing
	 * ActivityLike to create one, as in like.new ActivityLikes().
	 */
	public class ActivityLikes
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

		/**
		 * The like value is an int starting at 0, and nothing here limits it to 0 or 1, so its
		 * range is whatever the JSON carries.
		 */
		@SerializedName("Like")
		int Like=0;
		
		public int getLike() {
			return Like;
		}	

		public void setLike(int like) {
			Like=like;
		}

		@SerializedName("IsDeleted")
		boolean IsDeleted=false;
		
		public boolean isDeleted() {
			return IsDeleted;
		}	

		public void setDeleted(boolean isDeleted) {
			IsDeleted=isDeleted;
		}
	}
}
