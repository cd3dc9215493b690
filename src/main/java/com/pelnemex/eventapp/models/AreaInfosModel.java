/*
 * Holds the area-info data that Gson builds from JSON. The @SerializedName keys map a top-level
 * "AreaInfos" array into AreaList and a "Settings" object into Setting. Each AreaInfosList entry
 * carries address fields plus EAC_ category and EAI_ item fields. Its compareTo lets a list of
 * entries be sorted by category sort order and then by category name. AreaInfoSettings holds
 * display labels, page headings and on/off display flags. The two transient fields in each entry
 * are skipped by Gson, so they stay at 0 and null until code sets them.
 */
package com.pelnemex.eventapp.models;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AreaInfosModel {

	/**
	 * The JSON key "AreaInfos" differs from the field name, so this annotation is what routes the
	 * array into AreaList. Renaming the field keeps the mapping, but changing the string breaks
	 * it. If the key is absent, the field stays null, so callers of getAreaList must handle null.
	 */
	@SerializedName("AreaInfos")
	ArrayList<AreaInfosList> AreaList=null;
	/**
	 * As with AreaList, the key "Settings" differs from the field name, and the field stays null
	 * when the JSON has no such object.
	 */
	@SerializedName("Settings")
	AreaInfoSettings Setting=null;
	public AreaInfosModel() {
		
	}
	
	 
	
	/**
	 * Returns the stored list itself, so sorting it, for example with Collections.sort, reorders
	 * this model's entries in place.
	 */
	public ArrayList<AreaInfosList> getAreaList() {
		return AreaList;
	}
	public void setAreaList(ArrayList<AreaInfosList> areaList) {
		AreaList = areaList;
	}



	public AreaInfoSettings getSetting() {
		return Setting;
	}



	public void setSetting(AreaInfoSettings setting) {
		Setting = setting;
	}



	/**
	 * As a non-static inner class, each instance belongs to an AreaInfosModel instance, so code
	 * outside the model creates one with model.new AreaInfosList().
	 */
	public  class AreaInfosList implements Comparable<AreaInfosList>{
		@SerializedName("AddressLine1")
		String AddressLine1=null;
		@SerializedName("AddressLine2")
		String AddressLine2=null;
		@SerializedName("AddressLine3")
		String AddressLine3=null;
		@SerializedName("City")
		String City=null;
		@SerializedName("Country")
		String Country=null;
		@SerializedName("PostalCode")
		String PostalCode=null;
		@SerializedName("State")
		String State=null;
		@SerializedName("EAC_Category")
		String EAC_Category=null;
		@SerializedName("EAC_Description")
		String EAC_Description=null;
		@SerializedName("EAC_EventAreaCategoryKEY")
		String EAC_EventAreaCategoryKEY=null;
		@SerializedName("EAC_Image")
		String EAC_Image=null;
		/**
		 * Starts at 0, which, unlike -1, takes part in the sort-order step of compareTo.
		 */
		@SerializedName("EAC_SortOrder")
		int EAC_SortOrder=0;
		@SerializedName("EAI_Description")
		String EAI_Description=null;
		@SerializedName("EAI_DetailInfo")
		String EAI_DetailInfo=null;
		@SerializedName("EAI_Email")
		String EAI_Email=null;
		@SerializedName("EAI_EventAreaInfoKEY")
		String EAI_EventAreaInfoKEY=null;
		@SerializedName("EAI_Image")
		String EAI_Image=null;
		@SerializedName("EAI_Notes")
		String EAI_Notes=null;
		@SerializedName("EAI_Phone")
		String EAI_Phone=null;
		@SerializedName("EAI_Summary")
		String EAI_Summary=null;
		@SerializedName("EAI_Title")
		String EAI_Title=null;
		@SerializedName("EAI_URL")
		String EAI_URL=null;
		@SerializedName("Keywords")
		String Keywords=null;
		/**
		 * Being transient, this count is neither read from nor written to JSON by Gson; it holds 0
		 * until setAreaInfoTotalCount is called.
		 */
		transient int  AreaInfoTotalCount=0;
		/**
		 * Also transient, because a Drawable is a loaded image rather than JSON data; it is null
		 * until setAreainfoImage is called.
		 */
		transient Drawable AreainfoImage =null;


		public AreaInfosList() {

		}


		public String getAddressLine1() {
			return AddressLine1;
		}

		public void setAddressLine1(String addressLine1) {
			AddressLine1 = addressLine1;
		}

		public String getAddressLine2() {
			return AddressLine2;
		}

		public void setAddressLine2(String addressLine2) {
			AddressLine2 = addressLine2;
		}

		public String getAddressLine3() {
			return AddressLine3;
		}

		public void setAddressLine3(String addressLine3) {
			AddressLine3 = addressLine3;
		}

		public String getCity() {
			return City;
		}

		public void setCity(String city) {
			City = city;
		}

		public String getCountry() {
			return Country;
		}

		public void setCountry(String country) {
			Country = country;
		}

		public String getPostalCode() {
			return PostalCode;
		}

		public void setPostalCode(String postalCode) {
			PostalCode = postalCode;
		}

		public String getState() {
			return State;
		}

		public void setState(String state) {
			State = state;
		}

		public String getEAC_Category() {
			return EAC_Category;
		}

		public void setEAC_Category(String eAC_Category) {
			EAC_Category = eAC_Category;
		}

		public String getEAC_Description() {
			return EAC_Description;
		}

		public void setEAC_Description(String eAC_Description) {
			EAC_Description = eAC_Description;
		}

		public String getEAC_EventAreaCategoryKEY() {
			return EAC_EventAreaCategoryKEY;
		}

		public void setEAC_EventAreaCategoryKEY(String eAC_EventAreaCategoryKEY) {
			EAC_EventAreaCategoryKEY = eAC_EventAreaCategoryKEY;
		}

		public String getEAC_Image() {
			return EAC_Image;
		}

		public void setEAC_Image(String eAC_Image) {
			EAC_Image = eAC_Image;
		}

		public int getEAC_SortOrder() {
			return EAC_SortOrder;
		}

		public void setEAC_SortOrder(int eAC_SortOrder) {
			EAC_SortOrder = eAC_SortOrder;
		}

		public String getEAI_Description() {
			return EAI_Description;
		}

		public void setEAI_Description(String eAI_Description) {
			EAI_Description = eAI_Description;
		}

		public String getEAI_DetailInfo() {
			return EAI_DetailInfo;
		}

		public void setEAI_DetailInfo(String eAI_DetailInfo) {
			EAI_DetailInfo = eAI_DetailInfo;
		}

		public String getEAI_Email() {
			return EAI_Email;
		}

		public void setEAI_Email(String eAI_Email) {
			EAI_Email = eAI_Email;
		}

		public String getEAI_EventAreaInfoKEY() {
			return EAI_EventAreaInfoKEY;
		}

		public void setEAI_EventAreaInfoKEY(String eAI_EventAreaInfoKEY) {
			EAI_EventAreaInfoKEY = eAI_EventAreaInfoKEY;
		}

		public String getEAI_Image() {
			return EAI_Image;
		}

		public void setEAI_Image(String eAI_Image) {
			EAI_Image = eAI_Image;
		}

		public String getEAI_Notes() {
			return EAI_Notes;
		}

		public void setEAI_Notes(String eAI_Notes) {
			EAI_Notes = eAI_Notes;
		}

		public String getEAI_Phone() {
			return EAI_Phone;
		}

		public void setEAI_Phone(String eAI_Phone) {
			EAI_Phone = eAI_Phone;
		}

		public String getEAI_Summary() {
			return EAI_Summary;
		}

		public void setEAI_Summary(String eAI_Summary) {
			EAI_Summary = eAI_Summary;
		}

		public String getEAI_Title() {
			return EAI_Title;
		}

		public void setEAI_Title(String eAI_Title) {
			EAI_Title = eAI_Title;
		}

		public String getEAI_URL() {
			return EAI_URL;
		}

		public void setEAI_URL(String eAI_URL) {
			EAI_URL = eAI_URL;
		}

		public String getKeywords() {
			return Keywords;
		}

		public void setKeywords(String keywords) {
			Keywords = keywords;
		}


		public int getAreaInfoTotalCount() {
			return AreaInfoTotalCount;
		}


		public void setAreaInfoTotalCount(int areaInfoTotalCount) {
			AreaInfoTotalCount = areaInfoTotalCount;
		}


		public Drawable getAreainfoImage() {
			return AreainfoImage;
		}


		public void setAreainfoImage(Drawable areainfoImage) {
			AreainfoImage = areainfoImage;
		}

		// Sort order first (a value of -1 means unsorted), then category name ignoring case
		@Override
		public int compareTo(AreaInfosList another) {
			// Starting at 0 means that when the sort-order step is skipped, the category name
			// alone decides the result.
			int result=0;
			// The sort-order step runs only when neither side is -1. For example, orders 2 and 5
			// give a negative result, while -1 against 4 skips this step and leaves the decision
			// to the category names.
			if(getEAC_SortOrder()!=-1 && another.getEAC_SortOrder()!=-1)
			{
				// Integer.compareTo returns the sign without subtracting the two values, so even
				// extreme sort orders cannot overflow.
				result=Integer.valueOf(getEAC_SortOrder()).compareTo(another.getEAC_SortOrder());
			}
			// Equal sort orders fall through here. For example, with 3 and 3, "Food" against "art"
			// compares "food" with "art" and gives a positive result, so Food sorts after art.
			if(result==0)
			{
				// Both entries need a non-null EAC_Category, since toString is called on each one.
				// The no-argument toLowerCase uses the device's default locale.
				result=getEAC_Category().toString().toLowerCase().compareTo(another.getEAC_Category().toString().toLowerCase());
			}

			return result;
		}


	}


	/**
	 * Also a non-static inner class tied to its model, with only the implicit constructor. Its
	 * labels and flags are plain values read from the "Settings" object.
	 */
	public class AreaInfoSettings
	{

		/**
		 * Label strings start as null and stay null when the JSON omits them, so display code
		 * needs a fallback text.
		 */
		@SerializedName("SAI_ContactLabel")
		String SAI_ContactLabel=null;
		@SerializedName("SAI_DescriptionLabel")
		String SAI_DescriptionLabel=null;
		@SerializedName("SAI_DetailInfoLabel")
		String SAI_DetailInfoLabel=null;
		/**
		 * Display flags start false, so any flag missing from the JSON reads as off.
		 */
		@SerializedName("SAI_DisplayAreaCategoryListImage")
		boolean SAI_DisplayAreaCategoryListImage=false;
		@SerializedName("SAI_DisplayContact")
		boolean SAI_DisplayContact=false;
		@SerializedName("SAI_DisplayListDefaultImage")
		boolean SAI_DisplayListDefaultImage=false;
		@SerializedName("SAI_DisplayListImage")
		boolean SAI_DisplayListImage=false;
		@SerializedName("SAI_DisplayLocation")
		boolean SAI_DisplayLocation=false;
		@SerializedName("SAI_DisplayProfileDefaultImage")
		boolean SAI_DisplayProfileDefaultImage=false;
		@SerializedName("SAI_DisplayProfileImage")
		boolean SAI_DisplayProfileImage=false;
		@SerializedName("SAI_ListPageHeading")
		String SAI_ListPageHeading=null;
		@SerializedName("SAI_LocationLabel")
		String SAI_LocationLabel=null;
		@SerializedName("SAI_NotesLabel")
		String SAI_NotesLabel=null;
		@SerializedName("SAI_ProfilePageHeading")
		String SAI_ProfilePageHeading=null;
		@SerializedName("SAI_SummaryLabel")
		String SAI_SummaryLabel=null;
		/**
		 * Unlike the other settings keys, this JSON key has no SAI_ prefix, so the annotation
		 * string must keep that exact spelling.
		 */
		@SerializedName("DisplayTypeListPage")
		boolean DisplayTypeListPage=false;


		public String getSAI_ContactLabel() {
			return SAI_ContactLabel;
		}


		public void setSAI_ContactLabel(String sAI_ContactLabel) {
			SAI_ContactLabel = sAI_ContactLabel;
		}


		public String getSAI_DescriptionLabel() {
			return SAI_DescriptionLabel;
		}


		public void setSAI_DescriptionLabel(String sAI_DescriptionLabel) {
			SAI_DescriptionLabel = sAI_DescriptionLabel;
		}


		public String getSAI_DetailInfoLabel() {
			return SAI_DetailInfoLabel;
		}


		public void setSAI_DetailInfoLabel(String sAI_DetailInfoLabel) {
			SAI_DetailInfoLabel = sAI_DetailInfoLabel;
		}


		/**
		 * Boolean getters in this class use the is prefix, while string fields use get.
		 */
		public boolean isSAI_DisplayAreaCategoryListImage() {
			return SAI_DisplayAreaCategoryListImage;
		}


		public void setSAI_DisplayAreaCategoryListImage(
				boolean sAI_DisplayAreaCategoryListImage) {
			SAI_DisplayAreaCategoryListImage = sAI_DisplayAreaCategoryListImage;
		}


		public boolean isSAI_DisplayContact() {
			return SAI_DisplayContact;
		}


		public void setSAI_DisplayContact(boolean sAI_DisplayContact) {
			SAI_DisplayContact = sAI_DisplayContact;
		}


		public boolean isSAI_DisplayListDefaultImage() {
			return SAI_DisplayListDefaultImage;
		}


		public void setSAI_DisplayListDefaultImage(boolean sAI_DisplayListDefaultImage) {
			SAI_DisplayListDefaultImage = sAI_DisplayListDefaultImage;
		}


		public boolean isSAI_DisplayListImage() {
			return SAI_DisplayListImage;
		}


		public void setSAI_DisplayListImage(boolean sAI_DisplayListImage) {
			SAI_DisplayListImage = sAI_DisplayListImage;
		}


		public boolean isSAI_DisplayLocation() {
			return SAI_DisplayLocation;
		}


		public void setSAI_DisplayLocation(boolean sAI_DisplayLocation) {
			SAI_DisplayLocation = sAI_DisplayLocation;
		}


		public boolean isSAI_DisplayProfileDefaultImage() {
			return SAI_DisplayProfileDefaultImage;
		}


		public void setSAI_DisplayProfileDefaultImage(
				boolean sAI_DisplayProfileDefaultImage) {
			SAI_DisplayProfileDefaultImage = sAI_DisplayProfileDefaultImage;
		}


		public boolean isSAI_DisplayProfileImage() {
			return SAI_DisplayProfileImage;
		}


		public void setSAI_DisplayProfileImage(boolean sAI_DisplayProfileImage) {
			SAI_DisplayProfileImage = sAI_DisplayProfileImage;
		}


		public String getSAI_ListPageHeading() {
			return SAI_ListPageHeading;
		}


		public void setSAI_ListPageHeading(String sAI_ListPageHeading) {
			SAI_ListPageHeading = sAI_ListPageHeading;
		}


		public String getSAI_LocationLabel() {
			return SAI_LocationLabel;
		}


		public void setSAI_LocationLabel(String sAI_LocationLabel) {
			SAI_LocationLabel = sAI_LocationLabel;
		}


		public String getSAI_NotesLabel() {
			return SAI_NotesLabel;
		}


		public void setSAI_NotesLabel(String sAI_NotesLabel) {
			SAI_NotesLabel = sAI_NotesLabel;
		}


		public String getSAI_ProfilePageHeading() {
			return SAI_ProfilePageHeading;
		}


		public void setSAI_ProfilePageHeading(String sAI_ProfilePageHeading) {
			SAI_ProfilePageHeading = sAI_ProfilePageHeading;
		}


		public String getSAI_SummaryLabel() {
			return SAI_SummaryLabel;
		}


		public void setSAI_SummaryLabel(String sAI_SummaryLabel) {
			SAI_SummaryLabel = sAI_SummaryLabel;
		}


		/**
		 * Returns the flag mapped from "DisplayTypeListPage", which is false unless the JSON sets
		 * it to true.
		 */
		public boolean isDisplayTypeListPage() {
			return DisplayTypeListPage;
		}


		public void setDisplayTypeListPage(boolean displayTypeListPage) {
			DisplayTypeListPage = displayTypeListPage;
		}

	}



}
