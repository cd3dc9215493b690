/*
 * Plain holder for one comment on a photo: the user text, comment text, creation time, the user's
 * thumbnail as bytes or URL, and the ParseObject records for the comment and the photo. Each
 * setter keeps the reference it is given and each getter hands back that same reference.
 */
package com.pelnemex.eventapp.photoactivity;

import com.parse.ParseObject;

public class CommentList {

	String user = null;
	String comment = null;
	String createdAT = null;
	/**
	 * The array is stored as passed, so later changes to it by the caller show through
	 * getUserprofileThumbData().
	 */
	byte[] userprofileThumbData =null;
	String userThumbnailUrl = null;
	/**
	 * Both ParseObject fields start null and hold whatever records the caller sets.
	 */
	ParseObject CommentObject = null;
	ParseObject PhotoObj = null;
	/**
	 * @return the photoObj
	 */
	public ParseObject getPhotoObj() {
		return PhotoObj;
	}

	/**
	 * @param photoObj the photoObj to set
	 */
	public void setPhotoObj(ParseObject photoObj) {
		PhotoObj = photoObj;
	}

	/**
	 * @return the commentObject
	 */
	public ParseObject getCommentObject() {
		return CommentObject;
	}

	/**
	 * @param commentObject the commentObject to set
	 */
	public void setCommentObject(ParseObject commentObject) {
		CommentObject = commentObject;
	}

	public String getUserThumbnailUrl() {
		return userThumbnailUrl;
	}

	public void setUserThumbnailUrl(String userThumbnailUrl) {
		this.userThumbnailUrl = userThumbnailUrl;
	}

	public byte[] getUserprofileThumbData() {
		return userprofileThumbData;
	}

	public void setUserprofileThumbData(byte[] userprofileThumbData) {
		this.userprofileThumbData = userprofileThumbData;
	}

	public String getCreatedAT() {
		return createdAT;
	}

	public void setCreatedAT(String createdAT) {
		this.createdAT = createdAT;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
