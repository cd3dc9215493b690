/*
 * Holds presentation data that Gson parses from JSON with a "Settings" object and a
 * "Presentations" array. The @SerializedName keys must match the JSON exactly, including case.
 * PPSetting carries headings and labels, and each Presentations entry carries one presentation's
 * keys, title and times, all as strings. Nothing is computed or checked here, so getters return
 * exactly what was parsed or last set.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PresenterPresentationsModel {

	/**
	 * Stays null when the JSON has no "Settings" key, so reading a label through getSett() without
	 * a null check would throw.
	 */
	@SerializedName("Settings")
	PPSetting sett = null;
	/**
	 * Stays null, not empty, when the "Presentations" key is absent; an empty JSON array gives an
	 * empty list instead.
	 */
	@SerializedName("Presentations")
	ArrayList<Presentations> presentationsList = null;

	public PPSetting getSett() {
		return sett;
	}

	public void setSett(PPSetting sett) {
		this.sett = sett;
	}

	/**
	 * Returns the stored list itself, so adding, removing or sorting through this reference
	 * changes the model's contents.
	 */
	public ArrayList<Presentations> getPresentationsList() {
		return presentationsList;
	}

	/**
	 * Stores the given reference without copying, so later changes to the caller's list show
	 * through getPresentationsList().
	 */
	public void setPresentationsList(ArrayList<Presentations> presentationsList) {
		this.presentationsList = presentationsList;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing
	 * PresenterPresentationsModel; creating one directly needs an outer instance, as in model.new
	 * PPSetting().
	 */
	public class PPSetting {
		@SerializedName("DescriptionLabel")
		String DescriptionLabel = null;
		@SerializedName("ListPageHeading")
		String ListPageHeading = null;
		@SerializedName("PresentationsLabel")
		String PresentationsLabel = null;
		@SerializedName("PresentersLabel")
		String PresentersLabel = null;
		@SerializedName("ProfilePageHeading")
		String ProfilePageHeading = null;

		public String getDescriptionLabel() {
			return DescriptionLabel;
		}

		public void setDescriptionLabel(String descriptionLabel) {
			DescriptionLabel = descriptionLabel;
		}

		public String getListPageHeading() {
			return ListPageHeading;
		}

		public void setListPageHeading(String listPageHeading) {
			ListPageHeading = listPageHeading;
		}

		public String getPresentationsLabel() {
			return PresentationsLabel;
		}

		public void setPresentationsLabel(String presentationsLabel) {
			PresentationsLabel = presentationsLabel;
		}

		public String getPresentersLabel() {
			return PresentersLabel;
		}

		public void setPresentersLabel(String presentersLabel) {
			PresentersLabel = presentersLabel;
		}

		public String getProfilePageHeading() {
			return ProfilePageHeading;
		}

		public void setProfilePageHeading(String profilePageHeading) {
			ProfilePageHeading = profilePageHeading;
		}

	}

	/**
	 * One entry of the "Presentations" array. Dates and times stay raw strings, so callers have to
	 * do any parsing or ordering by StartTime or the UTC values.
	 */
	public class Presentations {
		@SerializedName("EndTime")
		String EndTime = null;
		@SerializedName("EventPresentationKey")
		String EventPresentationKey = null;
		@SerializedName("PresentationCode")
		String PresentationCode = null;
		@SerializedName("PresentationDate")
		String PresentationDate = null;
		@SerializedName("PresentationTitle")
		String PresentationTitle = null;
		@SerializedName("PresenterKey")
		String PresenterKey = null;
		@SerializedName("StartTime")
		String StartTime = null;
		/**
		 * FormattedDate is a separate JSON key beside PresentationDate; neither is derived from
		 * the other, so setting one leaves the other unchanged.
		 */
		@SerializedName("FormattedDate")
		String FormattedDate = null;
		/**
		 * The UTC start and end are kept apart from StartTime and EndTime and are not checked
		 * against them; an end earlier than the start is stored as given.
		 */
		@SerializedName("StartDateTimeUTC")
		String StartDateTimeUTC = null;
		@SerializedName("EndDateTimeUTC")
		String EndDateTimeUTC = null;

		public String getStartDateTimeUTC() {
			return StartDateTimeUTC;
		}

		public void setStartDateTimeUTC(String startDateTimeUTC) {
			StartDateTimeUTC = startDateTimeUTC;
		}

		public String getEndDateTimeUTC() {
			return EndDateTimeUTC;
		}

		public void setEndDateTimeUTC(String endDateTimeUTC) {
			EndDateTimeUTC = endDateTimeUTC;
		}

		public String getFormattedDate() {
			return FormattedDate;
		}

		public void setFormattedDate(String formattedDate) {
			FormattedDate = formattedDate;
		}

		public String getEndTime() {
			return EndTime;
		}

		public void setEndTime(String endTime) {
			EndTime = endTime;
		}

		public String getEventPresentationKey() {
			return EventPresentationKey;
		}

		public void setEventPresentationKey(String eventPresentationKey) {
			EventPresentationKey = eventPresentationKey;
		}

		public String getPresentationCode() {
			return PresentationCode;
		}

		public void setPresentationCode(String presentationCode) {
			PresentationCode = presentationCode;
		}

		public String getPresentationDate() {
			return PresentationDate;
		}

		public void setPresentationDate(String presentationDate) {
			PresentationDate = presentationDate;
		}

		public String getPresentationTitle() {
			return PresentationTitle;
		}

		public void setPresentationTitle(String presentationTitle) {
			PresentationTitle = presentationTitle;
		}

		public String getPresenterKey() {
			return PresenterKey;
		}

		public void setPresenterKey(String presenterKey) {
			PresenterKey = presenterKey;
		}

		public String getStartTime() {
			return StartTime;
		}

		public void setStartTime(String startTime) {
			StartTime = startTime;
		}

	}
}
