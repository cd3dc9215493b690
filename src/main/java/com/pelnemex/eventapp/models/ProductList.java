/*
 * Holds one product's name, short info and detail info as strings, which Gson maps from the
 * "Name", "ShortInfo" and "DetailInfo" keys. Any key that is absent leaves its field null.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class ProductList {

	@SerializedName("DetailInfo")
	String DetailInfo = null;
	@SerializedName("Name")
	String Name = null;
	@SerializedName("ShortInfo")
	String ShortInfo = null;

	public String getDetailInfo() {
		return DetailInfo;
	}

	public void setDetailInfo(String detailInfo) {
		DetailInfo = detailInfo;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getShortInfo() {
		return ShortInfo;
	}

	public void setShortInfo(String shortInfo) {
		ShortInfo = shortInfo;
	}

}
