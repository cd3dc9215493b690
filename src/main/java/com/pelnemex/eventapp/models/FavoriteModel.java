/*
 * Maps a JSON object through Gson whose "Settings" key holds a block of display settings, which is
 * deserialized into the nested FavoriteSetting. FavoriteSetting pairs boolean display flags with
 * string headings for sections such as activities, agenda, exhibitors, presenters, sponsors,
 * tasks, presentations and attendees, and it also holds three key strings. Each field's Java name
 * matches its @SerializedName key. Renaming a field leaves the JSON mapping unchanged as long as
 * the annotation value stays the same.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class FavoriteModel {

	/**
	 * This stays null until it is set, or until deserialization finds a "Settings" key, so callers
	 * that read flags through it need a null check first.
	 */
	@SerializedName("Settings")
	public FavoriteSetting favSetting = null;
	
	
	public FavoriteSetting getFavSetting() {
		return favSetting;
	}

	public void setFavSetting(FavoriteSetting favSetting) {
		this.favSetting = favSetting;
	}

	/**
	 * This is a non-static inner class, so creating one with new requires an enclosing
	 * FavoriteModel instance, written as outerModel.new FavoriteSetting().
	 */
	public class FavoriteSetting{
		
		/**
		 * Every field here starts as false or null, and Gson leaves a field untouched when its key
		 * is missing from the JSON. Settings absent from the payload therefore read as false or
		 * null.
		 */
		@SerializedName("DisplayPrepopulatedActivity")
		boolean DisplayPrepopulatedActivity = false;

		@SerializedName("SFA_ActivityHeading")
		String SFA_ActivityHeading = null;
		
		@SerializedName("SFA_ActivitySettingKEY")
		String SFA_ActivitySettingKEY = null;
		
		@SerializedName("SFA_AgendaHeading")
		String SFA_AgendaHeading = null;
		
		@SerializedName("SFA_ClientEventKEY")
		String SFA_ClientEventKEY = null;
		
		/**
		 * Except for SFA_DisplayListImage, each SFA_Display* flag has a matching SFA_*Heading
		 * string. The flag and its heading are independent fields, so either one can be set
		 * without the other.
		 */
		@SerializedName("SFA_DisplayActivity")
		boolean SFA_DisplayActivity = false;

		@SerializedName("SFA_DisplayAgenda")
		boolean SFA_DisplayAgenda = false;

		@SerializedName("SFA_DisplayExhibitor")
		boolean SFA_DisplayExhibitor = false;

		@SerializedName("SFA_DisplayListImage")
		boolean SFA_DisplayListImage = false;

		@SerializedName("SFA_DisplayPresenter")
		boolean SFA_DisplayPresenter = false;

		@SerializedName("SFA_DisplaySponsor")
		boolean SFA_DisplaySponsor = false;

		@SerializedName("SFA_DisplayTask")
		boolean SFA_DisplayTask = false;
		
		@SerializedName("SFA_ExhibitorHeading")
		String SFA_ExhibitorHeading = null;
		
		@SerializedName("SFA_ListPageTemplateKEY")
		String SFA_ListPageTemplateKEY = null;
		
		@SerializedName("SFA_PresenterHeading")
		String SFA_PresenterHeading = null;
		
		@SerializedName("SFA_SponsorHeading")
		String SFA_SponsorHeading = null;
		
		@SerializedName("SFA_TaskHeading")
		String SFA_TaskHeading = null;
		
		
		/**
		 * AttendeeHeading, PresentationHeading, DisplayPresentation and DisplayAttendee carry no
		 * SFA_ prefix in their JSON keys, unlike most fields above. A payload that prefixes these
		 * keys will not populate them.
		 */
		@SerializedName("AttendeeHeading")
		String AttendeeHeading = null;
		
		@SerializedName("PresentationHeading")
		String PresentationHeading = null;
		
		@SerializedName("DisplayPresentation")
		boolean DisplayPresentation = false;
		
		@SerializedName("DisplayAttendee")
		boolean DisplayAttendee = false;

		
		
		
		public boolean isDisplayPrepopulatedActivity() {
			return DisplayPrepopulatedActivity;
		}

		public void setDisplayPrepopulatedActivity(
				boolean displayPrepopulatedActivity) {
			DisplayPrepopulatedActivity = displayPrepopulatedActivity;
		}

		public String getSFA_ActivityHeading() {
			return SFA_ActivityHeading;
		}

		public void setSFA_ActivityHeading(String sFA_ActivityHeading) {
			SFA_ActivityHeading = sFA_ActivityHeading;
		}

		/**
		 * SFA_ActivitySettingKEY, SFA_ClientEventKEY and SFA_ListPageTemplateKEY are opaque
		 * strings passed through unchanged, and nothing here checks or parses them.
		 */
		public String getSFA_ActivitySettingKEY() {
			return SFA_ActivitySettingKEY;
		}

		public void setSFA_ActivitySettingKEY(String sFA_ActivitySettingKEY) {
			SFA_ActivitySettingKEY = sFA_ActivitySettingKEY;
		}

		public String getSFA_AgendaHeading() {
			return SFA_AgendaHeading;
		}

		public void setSFA_AgendaHeading(String sFA_AgendaHeading) {
			SFA_AgendaHeading = sFA_AgendaHeading;
		}

		public String getSFA_ClientEventKEY() {
			return SFA_ClientEventKEY;
		}

		public void setSFA_ClientEventKEY(String sFA_ClientEventKEY) {
			SFA_ClientEventKEY = sFA_ClientEventKEY;
		}

		/**
		 * Returns only the stored flag and does not take DisplayPrepopulatedActivity or any other
		 * setting into account.
		 */
		public boolean isSFA_DisplayActivity() {
			return SFA_DisplayActivity;
		}

		public void setSFA_DisplayActivity(boolean sFA_DisplayActivity) {
			SFA_DisplayActivity = sFA_DisplayActivity;
		}

		public boolean isSFA_DisplayAgenda() {
			return SFA_DisplayAgenda;
		}

		public void setSFA_DisplayAgenda(boolean sFA_DisplayAgenda) {
			SFA_DisplayAgenda = sFA_DisplayAgenda;
		}

		public boolean isSFA_DisplayExhibitor() {
			return SFA_DisplayExhibitor;
		}

		public void setSFA_DisplayExhibitor(boolean sFA_DisplayExhibitor) {
			SFA_DisplayExhibitor = sFA_DisplayExhibitor;
		}

		public boolean isSFA_DisplayListImage() {
			return SFA_DisplayListImage;
		}

		public void setSFA_DisplayListImage(boolean sFA_DisplayListImage) {
			SFA_DisplayListImage = sFA_DisplayListImage;
		}

		public boolean isSFA_DisplayPresenter() {
			return SFA_DisplayPresenter;
		}

		public void setSFA_DisplayPresenter(boolean sFA_DisplayPresenter) {
			SFA_DisplayPresenter = sFA_DisplayPresenter;
		}

		public boolean isSFA_DisplaySponsor() {
			return SFA_DisplaySponsor;
		}

		public void setSFA_DisplaySponsor(boolean sFA_DisplaySponsor) {
			SFA_DisplaySponsor = sFA_DisplaySponsor;
		}

		public boolean isSFA_DisplayTask() {
			return SFA_DisplayTask;
		}

		public void setSFA_DisplayTask(boolean sFA_DisplayTask) {
			SFA_DisplayTask = sFA_DisplayTask;
		}

		public String getSFA_ExhibitorHeading() {
			return SFA_ExhibitorHeading;
		}

		public void setSFA_ExhibitorHeading(String sFA_ExhibitorHeading) {
			SFA_ExhibitorHeading = sFA_ExhibitorHeading;
		}

		public String getSFA_ListPageTemplateKEY() {
			return SFA_ListPageTemplateKEY;
		}

		public void setSFA_ListPageTemplateKEY(String sFA_ListPageTemplateKEY) {
			SFA_ListPageTemplateKEY = sFA_ListPageTemplateKEY;
		}

		public String getSFA_PresenterHeading() {
			return SFA_PresenterHeading;
		}

		public void setSFA_PresenterHeading(String sFA_PresenterHeading) {
			SFA_PresenterHeading = sFA_PresenterHeading;
		}

		public String getSFA_SponsorHeading() {
			return SFA_SponsorHeading;
		}

		public void setSFA_SponsorHeading(String sFA_SponsorHeading) {
			SFA_SponsorHeading = sFA_SponsorHeading;
		}

		public String getSFA_TaskHeading() {
			return SFA_TaskHeading;
		}

		public void setSFA_TaskHeading(String sFA_TaskHeading) {
			SFA_TaskHeading = sFA_TaskHeading;
		}

		public String getPresentationHeading() {
			return PresentationHeading;
		}

		public void setPresentationHeading(String presentationHeading) {
			PresentationHeading = presentationHeading;
		}

		public boolean isDisplayPresentation() {
			return DisplayPresentation;
		}

		public void setDisplayPresentation(boolean displayPresentation) {
			DisplayPresentation = displayPresentation;
		}

		public String getAttendeeHeading() {
			return AttendeeHeading;
		}

		public void setAttendeeHeading(String attendeeHeading) {
			AttendeeHeading = attendeeHeading;
		}

		public boolean isDisplayAttendee() {
			return DisplayAttendee;
		}

		public void setDisplayAttendee(boolean displayAttendee) {
			DisplayAttendee = displayAttendee;
		}
		
		
		
	}
	
	
}
