/*
 * Plain holder for a PubNub subscribe/publish key pair and an event key. Each constructor fills
 * only one of these.
 */
package com.pelnemex.eventapp.utils;

public class PubnubInfo {

	/**
	 * The subscribe key comes first and the publish key second. Field initializers run before this
	 * body, so these arguments replace the empty-string defaults.
	 */
	public PubnubInfo(String SubscribeKey, String PublishKey) {
		this.SubscribeKey = SubscribeKey;
		this.PublishKey = PublishKey;
	}

	String SubscribeKey = "";
	String PublishKey = "";

	String Eventkey = null;

	public PubnubInfo(String eventkey) {
		this.Eventkey = eventkey;
	}

	public String getSubscribeKey() {
		return SubscribeKey;
	}

	public void setSubscribeKey(String subscribeKey) {
		SubscribeKey = subscribeKey;
	}

	public String getPublishKey() {
		return PublishKey;
	}

	public void setPublishKey(String publishKey) {
		PublishKey = publishKey;
	}

	public String getEventkey() {
		return Eventkey;
	}

	public void setEventkey(String eventkey) {
		Eventkey = eventkey;
	}

}
