/*
 * Typed accessors for a Parse "AbuseReport" record, each reading or writing one column named in
 * Constants: the reported photo and related activity as object pointers, the reporting user, and
 * text fields for the reason, status, admin notes and deletion flag.
 */
package com.pelnemex.eventapp.photoshare;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("AbuseReport")
public class AbuseReport extends ParseObject {

	public ParseObject getPhoto() {
		return getParseObject(Constants.PARSE_ABUSE_REPORT_PHOTO);
	}

	public void setPhoto(ParseObject photo) {
		put(Constants.PARSE_ABUSE_REPORT_PHOTO, photo);
	}

	public ParseObject getActivity() {
		return getParseObject(Constants.PARSE_ABUSE_REPORT_ACTIVITY);
	}

	public void setActivity(ParseObject activity) {
		put(Constants.PARSE_ABUSE_REPORT_ACTIVITY, activity);
	}

	/**
	 * Read as a ParseUser pointer; gives null when the column is unset.
	 */
	public ParseUser getFromUser() {
		return getParseUser(Constants.PARSE_ABUSE_REPORT_FMUSER);
	}

	public void setFromUser(ParseUser fromUser) {
		put(Constants.PARSE_ABUSE_REPORT_FMUSER, fromUser);
	}

	public String getReason() {
		return getString(Constants.PARSE_ABUSE_REPORT_REASON);
	}

	public void setReason(String reason) {
		put(Constants.PARSE_ABUSE_REPORT_REASON, reason);
	}

	/**
	 * The deletion flag is kept as a string, not a boolean, so callers compare text values.
	 */
	public String getIsDeleted() {
		return getString(Constants.PARSE_ABUSE_REPORT_ISDEL);
	}

	public void setIsDeleted(String isDeleted) {
		put(Constants.PARSE_ABUSE_REPORT_ISDEL, isDeleted);
	}

	public String getStatus() {
		return getString(Constants.PARSE_ABUSE_REPORT_STATUS);
	}

	public void setStatus(String status) {
		put(Constants.PARSE_ABUSE_REPORT_STATUS, status);
	}

	public String getAdminNotes() {
		return getString(Constants.PARSE_ABUSE_REPORT_ADMIN_NOTES);
	}

	public void setAdminNotes(String adminNotes) {
		put(Constants.PARSE_ABUSE_REPORT_ADMIN_NOTES, adminNotes);
	}

}
