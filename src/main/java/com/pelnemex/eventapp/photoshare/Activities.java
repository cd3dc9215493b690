/*
 * Typed accessors for a Parse "Activity" record that logs one user action. The record holds who
 * acted and who was targeted, the action type and content, the client and event keys, an image
 * path and device details, each stored under a column named in Constants. ActivityFeeds fills
 * these fields and saves the object.
 */
package com.pelnemex.eventapp.photoshare;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("Activity")
public class Activities extends ParseObject {

	/**
	 * Free text; ActivityFeeds stores the OS release and device brand here as "VERSION.RELEASE
	 * {..} BRAND {..}".
	 */
	public String getDeviceInfo() {
		return getString(Constants.PARSE_ACTIVITY_COL_DEVICE);
	}

	public void setDeviceInfo(String deviceInfo) {
		put(Constants.PARSE_ACTIVITY_COL_DEVICE, deviceInfo);
	}
	
	/**
	 * A plain string path, not a Parse file; ActivityFeeds writes either a prefixed URL or an
	 * empty string.
	 */
	public String getActivityImagePath() {
		return getString(Constants.PARSE_ACTIVITY_COL_ACTIVITY_IMAGE);
	}

	public void setActivityImagePath(String activityImagePath) {
		put(Constants.PARSE_ACTIVITY_COL_ACTIVITY_IMAGE, activityImagePath);
	}
	
	/**
	 * Read as a ParseUser pointer, though the setter below stores whatever string it is given.
	 */
	public ParseUser getProfileKey() {
		return getParseUser(Constants.PARSE_PROFILE_KEY);
	}

	public void setProfileKey(String profileKey) {
		put(Constants.PARSE_PROFILE_KEY, profileKey);
	}
	
	/**
	 * The acting user, as a pointer; ActivityFeeds sets the current Parse user or null.
	 */
	public ParseUser getFromUser() {
		return getParseUser(Constants.PARSE_ACTIVITY_FMUSER);
	}

	public void setFromUser(ParseUser fromUser) {
		put(Constants.PARSE_ACTIVITY_FMUSER, fromUser);

	}

	/**
	 * The user the activity is aimed at; nothing in ActivityFeeds sets it.
	 */
	public ParseUser getToUser() {
		return getParseUser(Constants.PARSE_ACTIVITY_TOUSER);

	}

	public void setToUser(ParseUser toUser) {
		put(Constants.PARSE_ACTIVITY_TOUSER, toUser);
	}

	public String getType() {
		return getString(Constants.PARSE_ACTIVITY_COL_TYPE);
	}

	public void setType(String type) {
		put(Constants.PARSE_ACTIVITY_COL_TYPE, type);

	}

	public String getContent() {

		return getString(Constants.PARSE_ACTIVITY_CONTENT);
	}

	public void setContent(String content) {
		put(Constants.PARSE_ACTIVITY_CONTENT, content);
	}

	public ParseObject getPostedPhoto() {

		return getParseObject(Constants.PARSE_ACTIVITY_COL_PHOTO);
	}

	public void setPostedPhoto(ParseObject postedPhoto) {
		put(Constants.PARSE_ACTIVITY_COL_PHOTO, postedPhoto);
	}

	public String getClientKey() {
		return getString(Constants.PARSE_ACTIVITY_CLIKEY);
	}

	public void setClientKey(String clientKey) {
		put(Constants.PARSE_ACTIVITY_CLIKEY, clientKey);
	}

	public String getEventKey() {

		return getString(Constants.PARSE_ACTIVITY_EVTKEY);
	}

	public void setEventKey(String eventKey) {
		put(Constants.PARSE_ACTIVITY_EVTKEY, eventKey);
	}

	/**
	 * ActivityFeeds stores "0" for false and "1" for true as text.
	 */
	public String getIsDeleted() {
		return getString(Constants.PARSE_ACTIVITY_COL_ISDEL);

	}

	public void setIsDeleted(String isDeleted) {
		put(Constants.PARSE_ACTIVITY_COL_ISDEL, isDeleted);

	}

}
