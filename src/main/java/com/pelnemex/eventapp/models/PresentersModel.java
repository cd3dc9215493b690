/*
 * Holds presenter data parsed by Gson: a "Presenters" array of PresentersListModel entries and a
 * "Settings" object of display switches and label text. The switches in PresenterSetting act on
 * nothing themselves; they are plain booleans for other code to read. Each is false when its key
 * is absent. getAP and setAP expose the presenter array under a name unrelated to its JSON key, so
 * follow the annotation when tracing where the list comes from.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PresentersModel {

	/**
	 * Null, not empty, when the "Presenters" key is missing. Sorting this list with
	 * Collections.sort uses PresentersListModel.compareTo, which orders by last name and then
	 * first name.
	 */
	@SerializedName("Presenters")
	ArrayList<PresentersListModel> PreList = null;
	@SerializedName("Settings")
	PresenterSetting setting = null;

	/**
	 * Returns the stored list reference, so sorting or filtering it in place changes what every
	 * later getAP() caller sees.
	 */
	public ArrayList<PresentersListModel> getAP() {
		return PreList;
	}

	/**
	 * Replaces the reference without copying; passing null makes getAP() return null.
	 */
	public void setAP(ArrayList<PresentersListModel> pList) {
		PreList = pList;
	}

	public PresenterSetting getSetting() {
		return setting;
	}

	public void setSetting(PresenterSetting setting) {
		this.setting = setting;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing PresentersModel. Gson fills it
	 * from the "Settings" object.
	 */
	public class PresenterSetting {
		/**
		 * Every boolean here starts false, so a settings object that lacks a key turns that
		 * display option off rather than on.
		 */
		@SerializedName("DisplayPresentations")
		boolean DisplayPresentations = false;
		@SerializedName("SPR_ActivityLabel")
		String SPR_ActivityLabel = null;
		@SerializedName("SPR_AdditionalInfoLabel")
		String SPR_AdditionalInfoLabel = null;
		@SerializedName("SPR_DescriptionLabel")
		String SPR_DescriptionLabel = null;
		@SerializedName("SPR_DetailInfoLabel")
		String SPR_DetailInfoLabel = null;
		@SerializedName("SPR_DisplayActivity")
		boolean SPR_DisplayActivity = false;
		@SerializedName("SPR_DisplayAdditionalInfo")
		boolean SPR_DisplayAdditionalInfo = false;
		@SerializedName("SPR_DisplayDocument")
		boolean SPR_DisplayDocument = false;
		/**
		 * List and profile images each have two flags, one for the presenter's own image and one
		 * for a default image. These are independent fields, and nothing here stops both being
		 * true or both being false.
		 */
		@SerializedName("SPR_DisplayListDefaultImage")
		boolean SPR_DisplayListDefaultImage = false;
		@SerializedName("SPR_DisplayListImage")
		boolean SPR_DisplayListImage = false;
		@SerializedName("SPR_DisplayProfileDefaultImage")
		boolean SPR_DisplayProfileDefaultImage = false;
		@SerializedName("SPR_DisplayProfileImage")
		boolean SPR_DisplayProfileImage = false;
		@SerializedName("SPR_DisplaySocialInfo")
		boolean SPR_DisplaySocialInfo = false;
		/**
		 * Label strings stay null when their keys are missing, so showing one directly could show
		 * no text or throw where the caller needs a non-null value.
		 */
		@SerializedName("SPR_DocumentLabel")
		String SPR_DocumentLabel = null;
		@SerializedName("SPR_ListPageHeading")
		String SPR_ListPageHeading = null;
		@SerializedName("SPR_NotesLabel")
		String SPR_NotesLabel = null;
		@SerializedName("SPR_ProfilePageHeading")
		String SPR_ProfilePageHeading = null;
		@SerializedName("SPR_SocialInfoLabel")
		String SPR_SocialInfoLabel = null;
		@SerializedName("SPR_SummaryLabel")
		String SPR_SummaryLabel = null;
		/**
		 * DisplayTypeListPage and ShowRating share the JSON object with the SPR_ fields but use
		 * unprefixed keys, and they are matched exactly as written.
		 */
		@SerializedName("DisplayTypeListPage")
		boolean DisplayTypeListPage = false;
		/**
		 * A list-level rating switch, separate from each presenter's own ShowRating field, which
		 * is parsed from the presenter object.
		 */
		@SerializedName("ShowRating")
		boolean ShowRating = false;

		public boolean isDisplayPresentations() {
			return DisplayPresentations;
		}

		public void setDisplayPresentations(boolean displayPresentations) {
			DisplayPresentations = displayPresentations;
		}

		public String getSPR_ActivityLabel() {
			return SPR_ActivityLabel;
		}

		public void setSPR_ActivityLabel(String sPR_ActivityLabel) {
			SPR_ActivityLabel = sPR_ActivityLabel;
		}

		public String getSPR_AdditionalInfoLabel() {
			return SPR_AdditionalInfoLabel;
		}

		public void setSPR_AdditionalInfoLabel(String sPR_AdditionalInfoLabel) {
			SPR_AdditionalInfoLabel = sPR_AdditionalInfoLabel;
		}

		public String getSPR_DescriptionLabel() {
			return SPR_DescriptionLabel;
		}

		public void setSPR_DescriptionLabel(String sPR_DescriptionLabel) {
			SPR_DescriptionLabel = sPR_DescriptionLabel;
		}

		public String getSPR_DetailInfoLabel() {
			return SPR_DetailInfoLabel;
		}

		public void setSPR_DetailInfoLabel(String sPR_DetailInfoLabel) {
			SPR_DetailInfoLabel = sPR_DetailInfoLabel;
		}

		public boolean isSPR_DisplayActivity() {
			return SPR_DisplayActivity;
		}

		public void setSPR_DisplayActivity(boolean sPR_DisplayActivity) {
			SPR_DisplayActivity = sPR_DisplayActivity;
		}

		public boolean isSPR_DisplayAdditionalInfo() {
			return SPR_DisplayAdditionalInfo;
		}

		public void setSPR_DisplayAdditionalInfo(boolean sPR_DisplayAdditionalInfo) {
			SPR_DisplayAdditionalInfo = sPR_DisplayAdditionalInfo;
		}

		public boolean isSPR_DisplayDocument() {
			return SPR_DisplayDocument;
		}

		public void setSPR_DisplayDocument(boolean sPR_DisplayDocument) {
			SPR_DisplayDocument = sPR_DisplayDocument;
		}

		public boolean isSPR_DisplayListDefaultImage() {
			return SPR_DisplayListDefaultImage;
		}

		public void setSPR_DisplayListDefaultImage(boolean sPR_DisplayListDefaultImage) {
			SPR_DisplayListDefaultImage = sPR_DisplayListDefaultImage;
		}

		public boolean isSPR_DisplayListImage() {
			return SPR_DisplayListImage;
		}

		public void setSPR_DisplayListImage(boolean sPR_DisplayListImage) {
			SPR_DisplayListImage = sPR_DisplayListImage;
		}

		public boolean isSPR_DisplayProfileDefaultImage() {
			return SPR_DisplayProfileDefaultImage;
		}

		public void setSPR_DisplayProfileDefaultImage(boolean sPR_DisplayProfileDefaultImage) {
			SPR_DisplayProfileDefaultImage = sPR_DisplayProfileDefaultImage;
		}

		public boolean isSPR_DisplayProfileImage() {
			return SPR_DisplayProfileImage;
		}

		public void setSPR_DisplayProfileImage(boolean sPR_DisplayProfileImage) {
			SPR_DisplayProfileImage = sPR_DisplayProfileImage;
		}

		public boolean isSPR_DisplaySocialInfo() {
			return SPR_DisplaySocialInfo;
		}

		public void setSPR_DisplaySocialInfo(boolean sPR_DisplaySocialInfo) {
			SPR_DisplaySocialInfo = sPR_DisplaySocialInfo;
		}

		public String getSPR_DocumentLabel() {
			return SPR_DocumentLabel;
		}

		public void setSPR_DocumentLabel(String sPR_DocumentLabel) {
			SPR_DocumentLabel = sPR_DocumentLabel;
		}

		public String getSPR_ListPageHeading() {
			return SPR_ListPageHeading;
		}

		public void setSPR_ListPageHeading(String sPR_ListPageHeading) {
			SPR_ListPageHeading = sPR_ListPageHeading;
		}

		public String getSPR_NotesLabel() {
			return SPR_NotesLabel;
		}

		public void setSPR_NotesLabel(String sPR_NotesLabel) {
			SPR_NotesLabel = sPR_NotesLabel;
		}

		public String getSPR_ProfilePageHeading() {
			return SPR_ProfilePageHeading;
		}

		public void setSPR_ProfilePageHeading(String sPR_ProfilePageHeading) {
			SPR_ProfilePageHeading = sPR_ProfilePageHeading;
		}

		public String getSPR_SocialInfoLabel() {
			return SPR_SocialInfoLabel;
		}

		public void setSPR_SocialInfoLabel(String sPR_SocialInfoLabel) {
			SPR_SocialInfoLabel = sPR_SocialInfoLabel;
		}

		public String getSPR_SummaryLabel() {
			return SPR_SummaryLabel;
		}

		public void setSPR_SummaryLabel(String sPR_SummaryLabel) {
			SPR_SummaryLabel = sPR_SummaryLabel;
		}

		public boolean isDisplayTypeListPage() {
			return DisplayTypeListPage;
		}

		public void setDisplayTypeListPage(boolean displayTypeListPage) {
			DisplayTypeListPage = displayTypeListPage;
		}

		public boolean isShowRating() {
			return ShowRating;
		}

		public void setShowRating(boolean showRating) {
			ShowRating = showRating;
		}
	}
}
