/*
 * Describes, through Gson `@SerializedName` bindings, the JSON shape of a member-schedule payload.
 * The top-level object's "Schedules" array maps to a list of `MemberSchedules`, and its "Result"
 * object maps to `Result`. `MemberScheduleSingletone` parses a stored file into this model and
 * then groups the list by member key.
 */
package com.pelnemex.eventapp.member_schedule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberScheduleModel {

	/**
	 * The "Schedules" array has no initializer, so it stays null when the key is absent from the
	 * JSON; the loader checks for null and for an empty list before iterating.
	 */
	@SerializedName("Schedules")
	ArrayList<MemberSchedules> memberSchedulesList;

	/**
	 * Response status block: a success flag plus message, additional data, primary key and status
	 * strings.
	 */
	@SerializedName("Result")
	Result result;

	public ArrayList<MemberSchedules> getmemberSchedulesList() {
		return memberSchedulesList;
	}

	public void setmemberSchedulesList(ArrayList<MemberSchedules> memberSchedulesList) {
		this.memberSchedulesList = memberSchedulesList;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}


	/**
	 * Every string starts as "" and `IsSuccess` starts as false.
	 */
	public class Result{

		@SerializedName("IsSuccess")
		boolean IsSuccess;

		@SerializedName("AdditionalData")
		String AdditionalData = "";

		@SerializedName("Message")
		String Message = "";

		@SerializedName("PrimaryKey")
		String PrimaryKey = "";

		@SerializedName("Status")
		String Status = "";


		public String getAdditionalData() {
			return AdditionalData;
		}

		public void setAdditionalData(String additionalData) {
			this.AdditionalData = additionalData;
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

		public boolean isSuccess() {
			return IsSuccess;
		}

		public void setSuccess(boolean success) {
			this.IsSuccess = success;
		}
	}

	/**
	 * One schedule row. It is static, so it can be created without an enclosing
	 * `MemberScheduleModel`. Fields start as "", so a key missing from the JSON reads as an empty
	 * string; an explicit JSON null still gives null, which is why the search screen null-checks
	 * names and numbers.
	 */
	public static class MemberSchedules implements Serializable {

		@SerializedName("AccessCode")
		String AccessCode = "";

		@SerializedName("BoothNumber")
		String BoothNumber = "";

		/**
		 * Grouping key in `MemberScheduleSingletone`, and the value passed as MEMBER_KEY when a
		 * member is opened from search.
		 */
		@SerializedName("MemberKey")
		String MemberKey = "";

		/**
		 * Only this field is matched against the search text.
		 */
		@SerializedName("MemberName")
		String MemberName = "";

		@SerializedName("MemberNumber")
		String MemberNumber = "";

		@SerializedName("MemberOtherReference")
		String MemberOtherReference = "";

		@SerializedName("MemberScheduleKey")
		String MemberScheduleKey = "";

		/**
		 * The date and start time are kept as raw strings; nothing in this code parses them.
		 */
		@SerializedName("ScheduleDate")
		String ScheduleDate = "";

		@SerializedName("StartTime")
		String StartTime = "";

		@SerializedName("SupplierName")
		String SupplierName = "";

		@SerializedName("SupplierNumber")
		String SupplierNumber = "";
		
		public String getAccessCode() {
			return AccessCode;
		}

		public void setAccessCode(String accessCode) {
			this.AccessCode = accessCode;
		}

		public String getBoothNumber() {
			return BoothNumber;
		}

		public void setBoothNumber(String boothNumber) {
			this.BoothNumber = boothNumber;
		}

		public String getMemberKey() {
			return MemberKey;
		}

		public void setMemberKey(String memberKey) {
			this.MemberKey = memberKey;
		}

		public String getMemberName() {
			return MemberName;
		}

		public void setMemberName(String memberName) {
			this.MemberName = memberName;
		}

		public String getMemberNumber() {
			return MemberNumber;
		}

		public void setMemberNumber(String memberNumber) {
			this.MemberNumber = memberNumber;
		}

		public String getMemberOtherReference() {
			return MemberOtherReference;
		}

		public void setMemberOtherReference(String memberOtherReference) {
			this.MemberOtherReference = memberOtherReference;
		}

		public String getMemberScheduleKey() {
			return MemberScheduleKey;
		}

		public void setMemberScheduleKey(String memberScheduleKey) {
			this.MemberScheduleKey = memberScheduleKey;
		}

		public String getScheduleDate() {
			return ScheduleDate;
		}

		public void setScheduleDate(String scheduleDate) {
			this.ScheduleDate = scheduleDate;
		}

		public String getStartTime() {
			return StartTime;
		}

		public void setStartTime(String startTime) {
			this.StartTime = startTime;
		}

		public String getSupplierName() {
			return SupplierName;
		}

		public void setSupplierName(String supplierName) {
			this.SupplierName = supplierName;
		}

		public String getSupplierNumber() {
			return SupplierNumber;
		}

		public void setSupplierNumber(String supplierNumber) {
			this.SupplierNumber = supplierNumber;
		}

	}
}
