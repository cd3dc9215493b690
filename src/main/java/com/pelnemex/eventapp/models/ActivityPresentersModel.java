/*
 * Wraps a presenter list and one settings object, which Gson maps from the "Presenters" and
 * "Settings" keys. Each presenter holds only String fields, most of them name, contact and image
 * parts, plus a key and a role read from keys with a different prefix. Both top-level fields are
 * public and start as null. When the JSON leaves out either key, that field stays null, so callers
 * must check for null before use.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActivityPresentersModel {

	/**
	 * Holds only the presenter label text, and a single instance sits beside the whole presenter
	 * list.
	 */
	public class PresenterSetting
	{
		@SerializedName("SAC_PresenterLabel")
		String SAC_PresenterLabel=null;
		
		public String getSAC_PresenterLabel() {
			return SAC_PresenterLabel;
		}	
		
		public void setSAC_PresenterLabel(String value) {
			this.SAC_PresenterLabel=value;
		}
	}
	
	/**
	 * The name parts (prefix, first, middle, last and suffix) are separate fields, and no method
	 * joins them, so display code must assemble each part and check it for null itself.
	 */
	public class Presenters
	{
		@SerializedName("EPR_Description")
		String EPR_Description=null;

		public String getEPR_Description() {
			return EPR_Description;
		}

		public void setEPR_Description(String value) {
			this.EPR_Description=value;
		}
		
		@SerializedName("EPR_Email")
		String EPR_Email=null;

		public String getEPR_Email() {
			return EPR_Email;
		}

		public void setEPR_Email(String value) {
			this.EPR_Email=value;
		}
		
		@SerializedName("EPR_Employer")
		String EPR_Employer=null;

		public String getEPR_Employer() {
			return EPR_Employer;
		}

		public void setEPR_Employer(String value) {
			this.EPR_Employer=value;
		}
		
		@SerializedName("EPR_FirstName")
		String EPR_FirstName=null;

		public String getEPR_FirstName() {
			return EPR_FirstName;
		}

		public void setEPR_FirstName(String value) {
			this.EPR_FirstName=value;
		}
		
		@SerializedName("EPR_Image")
		String EPR_Image=null;

		public String getEPR_Image() {
			return EPR_Image;
		}

		public void setEPR_Image(String value) {
			this.EPR_Image=value;
		}
		
		@SerializedName("EPR_LastName")
		String EPR_LastName=null;

		public String getEPR_LastName() {
			return EPR_LastName;
		}

		public void setEPR_LastName(String value) {
			this.EPR_LastName=value;
		}

		
		@SerializedName("EPR_MiddleName")
		String EPR_MiddleName=null;

		public String getEPR_MiddleName() {
			return EPR_MiddleName;
		}

		public void setEPR_MiddleName(String value) {
			this.EPR_MiddleName=value;
		}
		
		@SerializedName("EPR_Phone")
		String EPR_Phone=null;

		public String getEPR_Phone() {
			return EPR_Phone;
		}

		public void setEPR_Phone(String value) {
			this.EPR_Phone=value;
		}
		
		
		@SerializedName("EPR_Prefix")
		String EPR_Prefix=null;

		public String getEPR_Prefix() {
			return EPR_Prefix;
		}

		public void setEPR_Prefix(String value) {
			this.EPR_Prefix=value;
		}
		
		
		@SerializedName("EPR_Suffix")
		String EPR_Suffix=null;

		public String getEPR_Suffix() {
			return EPR_Suffix;
		}

		public void setEPR_Suffix(String value) {
			this.EPR_Suffix=value;
		}
		
		
		@SerializedName("EPR_Thumbnail")
		String EPR_Thumbnail=null;

		public String getEPR_Thumbnail() {
			return EPR_Thumbnail;
		}

		public void setEPR_Thumbnail(String value) {
			this.EPR_Thumbnail=value;
		}
		
		@SerializedName("EPR_Title")
		String EPR_Title=null;

		public String getEPR_Title() {
			return EPR_Title;
		}

		public void setEPR_Title(String value) {
			this.EPR_Title=value;
		}
		
		@SerializedName("EPR_WebSite")
		String EPR_WebSite=null;

		public String getEPR_WebSite() {
			return EPR_WebSite;
		}

		public void setEPR_WebSite(String value) {
			this.EPR_WebSite=value;
		}
		
		/**
		 * The two APR_ fields come from keys with a different prefix than the EPR_ fields. The
		 * getter and setter for this key are declared further down, after the credential field.
		 */
		@SerializedName("APR_PresenterKEY")
		String APR_PresenterKEY=null;

		@SerializedName("APR_PresenterRole")
		String APR_PresenterRole=null;

		public String getAPR_PresenterRole() {
			return APR_PresenterRole;
		}

		public void setAPR_PresenterRole(String value) {
			this.APR_PresenterRole=value;
		}
		
		@SerializedName("EPR_Credential")
		String EPR_Credential=null;

		public String getEPR_Credential() {
			return EPR_Credential;
		}

		public void setEPR_Credential(String value) {
			this.EPR_Credential=value;
		}

		public String getAPR_PresenterKEY() {
			return APR_PresenterKEY;
		}

		public void setAPR_PresenterKEY(String value) {
			this.APR_PresenterKEY=value;
		}
	}
	
	/**
	 * This list stays null rather than empty when the key is absent, unlike the lists in the
	 * comment and like models, so any loop over Pre needs a null check first.
	 */
	@SerializedName("Presenters")
	public ArrayList<Presenters> Pre=null; 
	
	/**
	 * This field is also null when its key is absent, and in that case calling
	 * presetting.getSAC_PresenterLabel() without a check throws a NullPointerException.
	 */
	@SerializedName("Settings")
	public PresenterSetting presetting=null;
	
}
