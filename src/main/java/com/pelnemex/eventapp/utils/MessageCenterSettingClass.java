/*
 * Loads an event's message-center display settings from a JSON file under the app's files
 * directory and exposes them through plain getters and setters. The constructor reads
 * <eventkey>/MessageCenter.json with Gson through NetworkCheck.readJson. It then copies each value
 * of the parsed model's message setting into this object's own fields. getMessageSetting keeps one
 * shared instance in a static field and builds it on the first call. When the file cannot be read
 * or parsed, every field keeps its default of null or false.
 */
package com.pelnemex.eventapp.utils;

import android.content.Context;

import com.pelnemex.eventapp.models.MessageCenterDetails;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;

public class MessageCenterSettingClass {
	/**
	 * Shared instance handed out by getMessageSetting. It stays null until the first call, and
	 * after that every caller sees the same object, including any changes made through its
	 * setters.
	 */
	public static MessageCenterSettingClass obj_MessageSetting = null;
	Context c = null;
	String eventkey = null;
	/**
	 * Parsed file contents. They stay null when reading fails, and that null check decides whether
	 * the values below are copied.
	 */
	MessageCenterDetails messages = null;

	/**
	 * Builds the instance only while obj_MessageSetting is null, and later calls do not use their
	 * arguments. Because the field is public, code that resets it to null makes the next call read
	 * the file again. The file read runs on the calling thread.
	 */
	public static MessageCenterSettingClass getMessageSetting(Context c,
			String eventkey) {
		if (obj_MessageSetting == null) {
			obj_MessageSetting = new MessageCenterSettingClass(c, eventkey);
		}
		return obj_MessageSetting;
	}

	/**
	 * Public, so calling new directly builds an independent instance that is not stored in
	 * obj_MessageSetting.
	 */
	public MessageCenterSettingClass(Context c, String eventkey) {
		this.c = c;
		this.eventkey = eventkey;
		Gson gson = new GsonBuilder().create();
		try {
			// The child path starts with a slash, and File joins it under the files directory:
			// with key "E1" the result is <filesDir>/E1/MessageCenter.json.
			File file = new File(c.getApplicationContext().getFilesDir()
					.toString(), "/" + eventkey + "/MessageCenter.json");

			messages = NetworkCheck.readJson(gson, file,
					MessageCenterDetails.class);

		} catch (JsonSyntaxException e) {
			// Each of the three read failures is only printed. Construction goes on with messages
			// left null.
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// The values are copied once, here. The getters read only these copied fields, not the
		// model.
		if (messages != null) {
			setContextMenuOptedInLabel(messages.getMessageSetting()
					.getContextMenuOptedInLabel());
			setContextMenuOptedOutLabel(messages.getMessageSetting()
					.getContextMenuOptedOutLabel());
			setDisplayContextMenu(messages.getMessageSetting()
					.isDisplayContextMenu());
			setDisplayListDefaultImage(messages.getMessageSetting()
					.isDisplayListDefaultImage());
			setDisplayListImage(messages.getMessageSetting()
					.isDisplayListImage());
			setDisplayOnlyOptInUsersInList(messages.getMessageSetting()
					.isDisplayOnlyOptInUsersInList());
			setDisplayOnProfile(messages.getMessageSetting()
					.isDisplayOnProfile());
			setDisplayGroup(messages.getMessageSetting().isDisplayGroup());
			setAllowCall(messages.getMessageSetting().isAllowCall());

			setDisplayUserListDefaultImage(messages.getMessageSetting()
					.isDisplayUserListDefaultImage());
			setDisplayUserListImage((messages.getMessageSetting()
					.isDisplayUserListImage()));
			setListPageHeading(messages.getMessageSetting()
					.getListPageHeading());
			setMessageWindowHeading(messages.getMessageSetting()
					.getMessageWindowHeading());
			setProfileOptInLabel(messages.getMessageSetting()
					.getProfileOptInLabel());
			setProfileOptOutLabel(messages.getMessageSetting()
					.getProfileOptOutLabel());

			setDefaultOptIn(messages.getMessageSetting().isDefaultOptIn());
			setUserListHeading(messages.getMessageSetting()
					.getUserListHeading());
		}

	}

	/**
	 * Defaults used when no model was parsed: null for the label and heading strings, false for
	 * every display and permission flag.
	 */
	String ContextMenuOptedInLabel = null;
	String ContextMenuOptedOutLabel = null;
	boolean DisplayContextMenu = false;
	boolean DisplayListDefaultImage = false;
	boolean DisplayListImage = false;
	boolean DisplayOnProfile = false;
	boolean DisplayOnlyOptInUsersInList = false;

	boolean DisplayUserListDefaultImage = false;
	boolean DisplayUserListImage = false;
	String ListPageHeading = null;
	String MessageWindowHeading = null;
	String ProfileOptInLabel = null;
	String ProfileOptOutLabel = null;
	String UserListHeading = null;
	boolean DisplayGroup = false;
	boolean AllowCall = false;

	public String getContextMenuOptedInLabel() {
		return ContextMenuOptedInLabel;
	}

	public void setContextMenuOptedInLabel(String contextMenuOptedInLabel) {
		ContextMenuOptedInLabel = contextMenuOptedInLabel;
	}

	public String getContextMenuOptedOutLabel() {
		return ContextMenuOptedOutLabel;
	}

	public void setContextMenuOptedOutLabel(String contextMenuOptedOutLabel) {
		ContextMenuOptedOutLabel = contextMenuOptedOutLabel;
	}

	public boolean isDisplayContextMenu() {
		return DisplayContextMenu;
	}

	public void setDisplayContextMenu(boolean displayContextMenu) {
		DisplayContextMenu = displayContextMenu;
	}

	public boolean isDisplayListDefaultImage() {
		return DisplayListDefaultImage;
	}

	public void setDisplayListDefaultImage(boolean displayListDefaultImage) {
		DisplayListDefaultImage = displayListDefaultImage;
	}

	public boolean isDisplayListImage() {
		return DisplayListImage;
	}

	public void setDisplayListImage(boolean displayListImage) {
		DisplayListImage = displayListImage;
	}

	public boolean isDisplayOnProfile() {
		return DisplayOnProfile;
	}

	public void setDisplayOnProfile(boolean displayOnProfile) {
		DisplayOnProfile = displayOnProfile;
	}

	public boolean isDisplayOnlyOptInUsersInList() {
		return DisplayOnlyOptInUsersInList;
	}

	public void setDisplayOnlyOptInUsersInList(
			boolean displayOnlyOptInUsersInList) {
		DisplayOnlyOptInUsersInList = displayOnlyOptInUsersInList;
	}

	public boolean isDisplayUserListDefaultImage() {
		return DisplayUserListDefaultImage;
	}

	public void setDisplayUserListDefaultImage(
			boolean displayUserListDefaultImage) {
		DisplayUserListDefaultImage = displayUserListDefaultImage;
	}

	public boolean isDisplayUserListImage() {
		return DisplayUserListImage;
	}

	public void setDisplayUserListImage(boolean displayUserListImage) {
		DisplayUserListImage = displayUserListImage;
	}

	public String getListPageHeading() {
		return ListPageHeading;
	}

	public void setListPageHeading(String listPageHeading) {
		ListPageHeading = listPageHeading;
	}

	public String getMessageWindowHeading() {
		return MessageWindowHeading;
	}

	public void setMessageWindowHeading(String messageWindowHeading) {
		MessageWindowHeading = messageWindowHeading;
	}

	public String getProfileOptInLabel() {
		return ProfileOptInLabel;
	}

	public void setProfileOptInLabel(String profileOptInLabel) {
		ProfileOptInLabel = profileOptInLabel;
	}

	public String getProfileOptOutLabel() {
		return ProfileOptOutLabel;
	}

	public void setProfileOptOutLabel(String profileOptOutLabel) {
		ProfileOptOutLabel = profileOptOutLabel;
	}

	public String getUserListHeading() {
		return UserListHeading;
	}

	public void setUserListHeading(String userListHeading) {
		UserListHeading = userListHeading;
	}

	public boolean isDisplayGroup() {
		return DisplayGroup;
	}

	public void setDisplayGroup(boolean displayGroup) {
		DisplayGroup = displayGroup;
	}

	public boolean isAllowCall() {
		return AllowCall;
	}

	public void setAllowCall(boolean allowCall) {
		AllowCall = allowCall;
	}

	/**
	 * Filled from isDefaultOptIn by the constructor, in the same way as the fields declared above.
	 */
	boolean IsDefaultOptIn = false;

	public boolean isDefaultOptIn() {
		return IsDefaultOptIn;
	}

	public void setDefaultOptIn(boolean isDefaultOptIn) {
		IsDefaultOptIn = isDefaultOptIn;
	}

}
