/*
 * Maps a message center JSON payload onto Java objects through Gson, pairing an identity block
 * read from "MessageCenter" with a settings block read from "Settings". The identity block carries
 * app name, client event key, key name and message center key. The settings block carries display
 * flags, opted-in and opted-out labels, headings with their template keys, and a default opt-in
 * flag. Both blocks start null and stay null when their JSON key is absent, so their getters can
 * return null. The classes only store values; no method here derives one from another.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class MessageCenterDetails {
	
	

	/**
	 * Read from the JSON key "MessageCenter" despite its field name. It is private, unlike the
	 * settings field, which is package-private.
	 */
	@SerializedName("MessageCenter")
	private MessageCenter MessageKeys=null;

	/**
	 * Read from the JSON key "Settings"; being package-private, it can be reached by classes in
	 * the same package without the getter.
	 */
	@SerializedName("Settings")
	MessageCenterSettings MessageSetting=null;


	public MessageCenter getMessageKeys() {
		return MessageKeys;
	}

	public void setMessageKeys(MessageCenter key) {
		MessageKeys = key;
	}

	public MessageCenterSettings getMessageSetting() {
		return MessageSetting;
	}

	public void setMessageSetting(MessageCenterSettings setting) {
		MessageSetting = setting;
	}


	/**
	 * Non-static inner class: each instance holds a reference to a MessageCenterDetails, and
	 * creating one by hand needs details.new MessageCenterSettings().
	 */
	public  class MessageCenterSettings{
		
		
		boolean DisplayGroup=false;
		boolean AllowCall=false;
		/**
		 * The opted-in and opted-out labels come as a pair, but each is null when its own key is
		 * missing, independently of the other.
		 */
		@SerializedName("ContextMenuOptedInLabel")
		String ContextMenuOptedInLabel=null;
		@SerializedName("ContextMenuOptedOutLabel")
		String ContextMenuOptedOutLabel=null;
		@SerializedName("DisplayContextMenu")
		boolean DisplayContextMenu=false;
		@SerializedName("DisplayListDefaultImage")
		boolean DisplayListDefaultImage=false;
		@SerializedName("DisplayListImage")
		boolean DisplayListImage=false;
		@SerializedName("DisplayOnProfile")
		boolean DisplayOnProfile=false;
		/**
		 * A missing key leaves each boolean false, so an absent key and an explicit false cannot
		 * be told apart after parsing.
		 */
		@SerializedName("DisplayOnlyOptInUsersInList")
		boolean DisplayOnlyOptInUsersInList=false;
		@SerializedName("DisplayUserListDefaultImage")
		boolean DisplayUserListDefaultImage=false;
		@SerializedName("DisplayUserListImage")
		boolean DisplayUserListImage=false;
		/**
		 * Headings and template keys come in three pairs, for the list page, the message window
		 * and the user list; each is a separate nullable string.
		 */
		@SerializedName("ListPageHeading")
		String ListPageHeading=null;
		@SerializedName("ListPageTemplateKey")
		String ListPageTemplateKey=null;
		@SerializedName("MessageCenterSettingKey")
		String MessageCenterSettingKey=null;
		@SerializedName("MessageWindowHeading")
		String MessageWindowHeading=null;
		@SerializedName("MessageWindowTemplateKey")
		String MessageWindowTemplateKey=null;
		
		@SerializedName("ProfileOptInLabel")
		String ProfileOptInLabel=null;
		@SerializedName("ProfileOptOutLabel")
		String ProfileOptOutLabel=null;
		@SerializedName("UserListHeading")
		String UserListHeading=null;
		@SerializedName("UserListTemplateKey")
		String UserListTemplateKey=null;
		
		/**
		 * Defaults to false. The getter drops the "Is" prefix and is named isDefaultOptIn.
		 */
		@SerializedName("IsDefaultOptIn")
		boolean IsDefaultOptIn=false;
		
		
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

		public String getListPageTemplateKey() {
			return ListPageTemplateKey;
		}

		public void setListPageTemplateKey(String listPageTemplateKey) {
			ListPageTemplateKey = listPageTemplateKey;
		}

		public String getMessageCenterSettingKey() {
			return MessageCenterSettingKey;
		}

		public void setMessageCenterSettingKey(String messageCenterSettingKey) {
			MessageCenterSettingKey = messageCenterSettingKey;
		}

		public String getMessageWindowHeading() {
			return MessageWindowHeading;
		}

		public void setMessageWindowHeading(String messageWindowHeading) {
			MessageWindowHeading = messageWindowHeading;
		}

		public String getMessageWindowTemplateKey() {
			return MessageWindowTemplateKey;
		}

		public void setMessageWindowTemplateKey(String messageWindowTemplateKey) {
			MessageWindowTemplateKey = messageWindowTemplateKey;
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

		public String getUserListTemplateKey() {
			return UserListTemplateKey;
		}

		public void setUserListTemplateKey(String userListTemplateKey) {
			UserListTemplateKey = userListTemplateKey;
		}

		public boolean isDefaultOptIn() {
			return IsDefaultOptIn;
		}

		public void setDefaultOptIn(boolean isDefaultOptIn) {
			IsDefaultOptIn = isDefaultOptIn;
		}
		
		
	}
	@SuppressWarnings("unused")
	public class MessageCenter {

		@SerializedName("AppName")
		String AppName=null;

		/**
		 * Each key below is a plain string stored as parsed, with no format or presence checks.
		 */
		@SerializedName("ClientEventKey")
		String ClientEventKey=null;

		@SerializedName("KeyName")
		String KeyName=null;

		@SerializedName("MessageCenterKey")
		String MessageCenterKey=null;

		public String getAppName() {
			return AppName;
		}

		public void setAppName(String appName) {
			AppName = appName;
		}

		public String getClientEventKey() {
			return ClientEventKey;
		}

		public void setClientEventKey(String clientEventKey) {
			ClientEventKey = clientEventKey;
		}

		public String getKeyName() {
			return KeyName;
		}

		public void setKeyName(String keyName) {
			KeyName = keyName;
		}

		public String getMessageCenterKey() {
			return MessageCenterKey;
		}

		public void setMessageCenterKey(String messageCenterKey) {
			MessageCenterKey = messageCenterKey;
		}



	}

	

}
