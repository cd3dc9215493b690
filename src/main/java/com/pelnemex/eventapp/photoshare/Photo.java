/*
 * Typed accessors for a Parse object registered under the class name Photo. Each getter and setter
 * pair reads or writes one column whose key comes from Constants, so renaming a column means
 * changing only that constant. The uploader is a ParseUser pointer, the full image and thumbnail
 * are ParseFiles, and the client key, event key, content and deleted flag are plain strings.
 */
package com.pelnemex.eventapp.photoshare;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("Photo")
public class Photo extends ParseObject {
	public ParseUser getPhotoUser() {
		return getParseUser(Constants.PARSE_PHOTO_USER);
	}

	public void setPhotoUser(ParseUser value) {
		put(Constants.PARSE_PHOTO_USER, value);
	}
	
	public ParseFile getPhotoImage() {
		return getParseFile(Constants.PARSE_PHOTO_IMAGE);
	}

	public void setPhotoImage(ParseFile value) {
		put(Constants.PARSE_PHOTO_IMAGE, value);
	}
	
	public ParseFile getPhotoThumbnail() {
		return getParseFile(Constants.PARSE_PHOTO_THUMB);
	}

	public void setPhotoThumbnail(ParseFile value) {
		put(Constants.PARSE_PHOTO_THUMB, value);
	}
	
	public String getClientKey() {
		return getString(Constants.PARSE_PHOTO_CLIKEY);
	}
	
	public void setClientKey(String value) {
		put(Constants.PARSE_PHOTO_CLIKEY, value);
	}
	
	public String getEventKey() {
		return getString(Constants.PARSE_PHOTO_EVTKEY);
	}
	
	public void setEventKey(String value) {
		put(Constants.PARSE_PHOTO_EVTKEY, value);
	}

	/**
	 * The deleted marker is read as a string, not a boolean, so callers compare its text value.
	 */
	public String getIsDeleted() {
		return getString(Constants.PARSE_PHOTO_COL_ISDEL);
	}
	
	public void setIsDeleted(String value) {
		put(Constants.PARSE_PHOTO_COL_ISDEL, value);
	}
	
	public void setContent(String value) {
		put(Constants.PARSE_PHOTO_CONTENT, value);
	}

	public String getContent() {
		return getString(Constants.PARSE_PHOTO_CONTENT);
	}

	
}
