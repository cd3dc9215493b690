/*
 * Holds a response status read from JSON, with Gson matching each capitalized JSON key to the
 * field of the same name through @SerializedName. Plain getters and setters expose the five
 * values, which stay null or false when their key is missing.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class CheckAttendeeModel {

	 @SerializedName("AdditionalData") String AdditionalData = null;
     @SerializedName("IsSuccess") boolean IsSuccess = false;
     @SerializedName("Message") String Message = null;
     @SerializedName("PrimaryKey") String PrimaryKey = null;
     @SerializedName("Status") String Status = null;
     
     
	public String getAdditionalData() {
		return AdditionalData;
	}
	public void setAdditionalData(String additionalData) {
		this.AdditionalData = additionalData;
	}
	/**
	 * The accessor pair drops the "Is" prefix of the JSON key, so callers use isSuccess() and
	 * setSuccess().
	 */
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
	public String getPrimaryKey() {
		return PrimaryKey;
	}
	public void setPrimaryKey(String primaryKey) {
		this.PrimaryKey = primaryKey;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		this.Status = status;
	}
     
	
	
	
}
