/*
 * Holds one custom property item: its key, item name, date as text and in milliseconds, image
 * path, prefix and suffix. compareTo orders items by item name without regard to case, so sorting
 * a list of them puts them in alphabetical order of name.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.annotation.SuppressLint;

/**
 * CustomElements class is usd to bind the custom properties data
 */
@SuppressLint("DefaultLocale")
public class CustomElements implements Comparable<CustomElements> {

	private String  CustomElement_key = null, CustomElement_ItemName = null,
			CustomElement_Date = null, CustomElement_ImagePath = null,prefix=null,sufix=null;

	/**
	 * Kept apart from CustomElement_Date; the setters do not derive one from the other.
	 */
	private long DateMilliSeconds;
	
	public long getDateMilliSeconds() {
		return DateMilliSeconds;
	}

	public void setDateMilliSeconds(long dateMilliSeconds) {
		DateMilliSeconds = dateMilliSeconds;
	}

	
	public String getCustomElement_key() {
		return CustomElement_key;
	}

	public void setCustomElement_key(String customElement_key) {
		CustomElement_key = customElement_key;
	}

	public String getCustomElement_ItemName() {
		return CustomElement_ItemName;
	}

	public void setCustomElement_ItemName(String customElement_ItemName) {
		CustomElement_ItemName = customElement_ItemName;
	}

	public String getCustomElement_Date() {
		return CustomElement_Date;
	}

	public void setCustomElement_Date(String customElement_Date) {
		CustomElement_Date = customElement_Date;
	}

	public String getCustomElement_ImagePath() {
		return CustomElement_ImagePath;
	}

	public void setCustomElement_ImagePath(String customElement_ImagePath) {
		CustomElement_ImagePath = customElement_ImagePath;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSufix() {
		return sufix;
	}

	public void setSufix(String sufix) {
		this.sufix = sufix;
	}

	@Override
	public int compareTo(CustomElements another) {
		// Both names are lower-cased before comparing, so "apple" sorts before "Banana"; a null
		// item name on either side throws NullPointerException.
		return CustomElement_ItemName.toLowerCase().compareTo(another.getCustomElement_ItemName().toLowerCase());
	}

}
