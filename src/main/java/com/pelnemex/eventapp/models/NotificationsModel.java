package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for Notification.json, the answer of event/Notifications: the list under
 * "Notifications" and the labels under "Settings".
 */
public class NotificationsModel {

	/**
	 * Stays null when the file has no "Settings" key.
	 */
	@SerializedName("Settings")
	public NotificationSetting nSetting = null;

	/**
	 * Stays null when the file has no "Notifications" key, so callers check it before reading.
	 */
	@SerializedName("Notifications")
	public ArrayList<Notifications> notificationList = null;

	public NotificationSetting getnSetting() {
		return nSetting;
	}

	public static class NotificationSetting {

		@SerializedName("SUP_ListPageHeading")
		String SUP_ListPageHeading = null;

		@SerializedName("SUP_DescriptionLabel")
		String SUP_DescriptionLabel = null;

		public String getSUP_ListPageHeading() {
			return SUP_ListPageHeading;
		}

		public String getSUP_DescriptionLabel() {
			return SUP_DescriptionLabel;
		}
	}

	/**
	 * One update. The dates are the server's formatted strings, kept as given.
	 */
	public static class Notifications {

		@SerializedName("EUP_EventUpdateKEY")
		String EUP_EventUpdateKEY = null;

		@SerializedName("EUP_Title")
		String EUP_Title = null;

		@SerializedName("EUP_Description")
		String EUP_Description = null;

		@SerializedName("EUP_CreateDate_Formatted")
		String EUP_CreateDate_Formatted = null;

		@SerializedName("EUP_AlertActionDate_Formatted")
		String EUP_AlertActionDate_Formatted = null;

		public String getEUP_EventUpdateKEY() {
			return EUP_EventUpdateKEY;
		}

		public String getEUP_Title() {
			return EUP_Title;
		}

		public String getEUP_Description() {
			return EUP_Description;
		}

		public String getEUP_CreateDate_Formatted() {
			return EUP_CreateDate_Formatted;
		}

		public String getEUP_AlertActionDate_Formatted() {
			return EUP_AlertActionDate_Formatted;
		}
	}
}
