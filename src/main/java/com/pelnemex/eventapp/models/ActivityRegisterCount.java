/*
 * Wraps one ActionCountClass under the "ActionCount" key, giving a capacity, a running count, an
 * action value and whether the current user has acted. The wrapper field starts as null and stays
 * null when the key is missing.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class ActivityRegisterCount {

	public class ActionCountClass
	{
		@SerializedName("CapActionValue")
		String CapActionValue=null;
		
		public String getCapActionValue() {
			return CapActionValue;
		}	
		
		public void setCapActionValue(String value) {
			this.CapActionValue=value;
		}

		/**
		 * No check ties MaxCap to TotalActionCount, so a total above the cap is stored as given.
		 */
		@SerializedName("MaxCap")
		int MaxCap=0;
		public int getMaxCap() {
			return MaxCap;
		}

		public void setMaxCap(int maxCap) {
			MaxCap = maxCap;
		}
		
		/**
		 * This field has no initializer, but as an int it still defaults to 0, the same starting
		 * value as MaxCap.
		 */
		@SerializedName("TotalActionCount")
		int TotalActionCount;
		public int getTotalActionCount() {
			return TotalActionCount;
		}

		public void setTotalActionCount(int totalActionCount) {
			TotalActionCount = totalActionCount;
		}

		@SerializedName("UserActionDone")
		boolean UserActionDone=false;
		
		public boolean isUserActionDone() {
			return UserActionDone;
		}

		public void setUserActionDone(boolean userActionDone) {
			UserActionDone = userActionDone;
		}	
		
	}
	@SerializedName("ActionCount")
	public ActionCountClass activityRegClass=null; 
	public ActionCountClass getActivityRegClass() {
		return activityRegClass;
	}

	public void setActivityRegClass(ActionCountClass activityRegClass) {
		this.activityRegClass = activityRegClass;
	}

}
