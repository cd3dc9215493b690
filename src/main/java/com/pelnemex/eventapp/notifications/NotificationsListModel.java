/*
 * Serializable value holder for one notification as shown in a list: title, description, dates and
 * their headings, type, read state, its update key and deep-link details. Being Serializable, an
 * instance can be put in a Bundle or Intent extra. Every accessor plainly stores or returns its
 * field with no checks, so the strings start null, the booleans false and the priority 0 until a
 * caller sets them.
 */
package com.pelnemex.eventapp.notifications;

import java.io.Serializable;

public class NotificationsListModel  implements Serializable{
	String NotificationTitle = null;
	String NotificationDesc = null;
	String NotificationDate = null;
	String NotificationDescHeading = null;
	String NotificationDateHeading = null;
	int    NotificationPriority = 0;
	String EUP_Type ;
	String NotificationAlertDate = null;
	String DateToPullPersonalSchedule;
	/**
	 * Read state kept only as set by callers; nothing here looks it up.
	 */
	boolean isRead = false;
	/**
	 * Key that identifies the notification; the detail screen matches its argument against a key
	 * with this name.
	 */
	String EUP_EventUpdateKEY =  null;
	String deepLinkValue = null;
	String DeepLinkProfileName = null;
	/**
	 * Flag read through isDeepLink() alongside deepLinkValue and DeepLinkProfileName, which are
	 * set separately and not checked against it.
	 */
	boolean isDeepLink = false;
	
	public String getDeepLinkValue() {
		return deepLinkValue;
	}
	public void setDeepLinkValue(String deepLinkValue) {
		this.deepLinkValue = deepLinkValue;
	}
	public String getDeepLinkProfileName() {
		return DeepLinkProfileName;
	}
	public void setDeepLinkProfileName(String deepLinkProfileName) {
		DeepLinkProfileName = deepLinkProfileName;
	}
	public boolean isDeepLink() {
		return isDeepLink;
	}
	public void setDeepLink(boolean isDeepLink) {
		this.isDeepLink = isDeepLink;
	}
	public String getEUP_EventUpdateKEY() {
		return EUP_EventUpdateKEY;
	}
	public void setEUP_EventUpdateKEY(String eUP_EventUpdateKEY) {
		EUP_EventUpdateKEY = eUP_EventUpdateKEY;
	}
	public boolean isRead() {
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public void setNotificationAlertDate(String notificationAlertDate) {
		NotificationAlertDate = notificationAlertDate;
	}
	public String getNotificationAlertDate() {
		return NotificationAlertDate;
	}

	public void setNotificationTitle(String notificationTitle) {
		NotificationTitle = notificationTitle;
	}

	public String getNotificationTitle() {
		return NotificationTitle;
	}

	public void setNotificationDesc(String notificationDesc) {
		NotificationDesc = notificationDesc;
	}

	public String getNotificationDesc() {
		return NotificationDesc;
	}
	
	public void setNotificationDate(String notificationDate) {
		NotificationDate = notificationDate;
	}
	

	public String getNotificationDate() {
		return NotificationDate;
	}

	public void setNotificationDescHeading(String notificationDescHeading) {
		NotificationDescHeading = notificationDescHeading;
	}
	

	public String getNotificationDescHeading() {
		return NotificationDescHeading;
	}

	
	public void setNotificationDateHeading(String notificationDateHeading) {
		NotificationDateHeading = notificationDateHeading;
	}

	
	public String getNotificationDateHeading() {
		return NotificationDateHeading;
	}

	public String getEUP_Type() {
		return EUP_Type;
	}

	public void setEUP_Type(String eUP_Type) {
		EUP_Type = eUP_Type;
	}

	public String getDateToPullPersonalSchedule() {
		return DateToPullPersonalSchedule;
	}

	public void setDateToPullPersonalSchedule(
			String dateToPullPersonalSchedule) {
		DateToPullPersonalSchedule = dateToPullPersonalSchedule;
	}
}
