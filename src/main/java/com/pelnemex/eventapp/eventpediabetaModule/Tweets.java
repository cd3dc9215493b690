/*
 * Holds seven string fields, each with a setter and each except id_str with a getter; no field is
 * checked or converted.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

/**
 * One tweet as shown in the Twitter lists.
 */
public class Tweets {
	/**
	 * Every field starts null, so a getter returns null until its setter has run.
	 */
	String name = null;
	String content = null;
	String id = null;
	String id_str = null;
	String created_date = null;
	String profileImageUrl = null;
	String screen_name = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setId_str(String id_str) {
		this.id_str = id_str;
	}

	public String getCreated_date() {
		return created_date;
	}

	public void setCreated_date(String created_date) {
		this.created_date = created_date;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}
}
