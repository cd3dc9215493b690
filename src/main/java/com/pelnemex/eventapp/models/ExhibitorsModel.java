/*
 * Holds the exhibitor data that Gson builds from JSON. The top-level object has an "Exhibitors"
 * array and a "Settings" object, and each key is bound to a field by @SerializedName, so the JSON
 * key, not the Java field name, decides what gets filled. ExhibitorsModel owns one
 * ExhibitorSettings and a list of ExhibitorsList entries. Each entry owns its own ExhibitorBooths
 * list plus document, product and activity data. Apart from accessors, the only logic is a
 * case-insensitive name ordering of entries, so the code that reads these objects decides what
 * each flag and label means. Fields marked transient are skipped by Gson and carry app-side state
 * that callers fill in after parsing.
 */
package com.pelnemex.eventapp.models;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root of the parsed response. Both fields stay null when the JSON lacks their keys, so callers
 * must null-check getExbList() and getSettings() before iterating the list or reading labels.
 */
public class ExhibitorsModel {

	/**
	 * Gson matches the annotation string, not the field name. Renaming ExbList is harmless, but a
	 * typo in "Exhibitors" raises no error and just leaves the list null.
	 */
	@SerializedName("Exhibitors")
	ArrayList<ExhibitorsList> ExbList = null;

	/**
	 * Gson parses a single nested object here, using ExhibitorSettings' own key mapping.
	 */
	@SerializedName("Settings")
	ExhibitorSettings Settings = null;

	/**
	 * Returns the stored list itself, not a copy. Sorting or removing entries through it changes
	 * what every other holder of this model sees.
	 */
	public ArrayList<ExhibitorsList> getExbList() {
		return ExbList;
	}

	/**
	 * Stores the reference as given, with no null check or copy. Later changes the caller makes to
	 * the same list show up here.
	 */
	public void setExbList(ArrayList<ExhibitorsList> exbList) {
		ExbList = exbList;
	}

	/**
	 * Returns null when "Settings" was absent, so every label or flag lookup through it needs a
	 * guard.
	 */
	public ExhibitorSettings getSettings() {
		return Settings;
	}

	public void setSettings(ExhibitorSettings settings) {
		Settings = settings;
	}

	/**
	 * Non-static inner class, so code outside ExhibitorsModel can only create one through an
	 * enclosing instance (model.new ExhibitorSettings()). It holds text labels and on/off switches
	 * keyed by the JSON names. A missing key leaves a label null and a switch false. Every
	 * initializer in these classes equals the Java default (null, false or 0), so parsed results
	 * are the same whether or not Gson runs a constructor.
	 */
	public class ExhibitorSettings{
		@SerializedName("SEX_AdditionalInfoLabel")
		String SEX_AdditionalInfoLabel = null;
		@SerializedName("ExhibitorIndustryPartnerLevelLabel")
		String ExhibitorIndustryPartnerLevelLabel = null;
		@SerializedName("ExhibitorCategoryLabel")
		String ExhibitorCategoryLabel = null;
		@SerializedName("ExhibitorTypeLabel")
		String ExhibitorTypeLabel = null;
		/**
		 * No initializer, but a primitive boolean still starts false. An absent key therefore
		 * reads the same as an explicit false.
		 */
		@SerializedName("DisplayProfilePageOnBanner")
		boolean DisplayProfilePageOnBanner;
		/**
		 * Plain pass-through; no fallback value is applied when the key was missing.
		 */
		public boolean isDisplayProfilePageOnBanner() {
			return DisplayProfilePageOnBanner;
		}

		public void setDisplayProfilePageOnBanner(boolean displayProfilePageOnBanner) {
			DisplayProfilePageOnBanner = displayProfilePageOnBanner;
		}

		public String getExhibitorIndustryPartnerLevelLabel() {
			return ExhibitorIndustryPartnerLevelLabel;
		}
		/**
		 * Like every setter here, it stores the value unchecked, so null or empty labels are kept
		 * as is.
		 */
		public void setExhibitorIndustryPartnerLevelLabel(
				String exhibitorIndustryPartnerLevelLabel) {
			ExhibitorIndustryPartnerLevelLabel = exhibitorIndustryPartnerLevelLabel;
		}
		public String getExhibitorCategoryLabel() {
			return ExhibitorCategoryLabel;
		}
		public void setExhibitorCategoryLabel(String exhibitorCategoryLabel) {
			ExhibitorCategoryLabel = exhibitorCategoryLabel;
		}
		public String getExhibitorTypeLabel() {
			return ExhibitorTypeLabel;
		}
		public void setExhibitorTypeLabel(String exhibitorTypeLabel) {
			ExhibitorTypeLabel = exhibitorTypeLabel;
		}
		/**
		 * These fields are declared after some accessors. Declaration order has no effect on Gson,
		 * which maps each field by its annotation.
		 */
		@SerializedName("SEX_AddressLabel")
		String SEX_AddressLabel = null;
		@SerializedName("SEX_BoothLabel")
		String SEX_BoothLabel = null;
		@SerializedName("SEX_ContactLabel")
		String SEX_ContactLabel = null;
		@SerializedName("SEX_DescriptionLabel")
		String SEX_DescriptionLabel = null;
		@SerializedName("SEX_DetailInfoLabel")
		String SEX_DetailInfoLabel = null;
		/**
		 * The SEX_Display switches are primitive booleans, so they can never be null. A missing
		 * key simply leaves them false.
		 */
		@SerializedName("SEX_DisplayAdditionalInfo")
		boolean SEX_DisplayAdditionalInfo = false;
		@SerializedName("SEX_DisplayAddress")
		boolean SEX_DisplayAddress = false;
		@SerializedName("SEX_DisplayBooth")
		boolean SEX_DisplayBooth = false;
		@SerializedName("SEX_DisplayContact")
		boolean SEX_DisplayContact = false;
		@SerializedName("SEX_DisplayDocument")
		boolean SEX_DisplayDocument = false;
		/**
		 * The list-image and list-default-image switches are separate fields. This class does not
		 * enforce any relationship between them, so a caller may see both true or both false.
		 */
		@SerializedName("SEX_DisplayListDefaultImage")
		boolean SEX_DisplayListDefaultImage = false;
		@SerializedName("SEX_DisplayListImage")
		boolean SEX_DisplayListImage = false;
		@SerializedName("SEX_DisplayMap")
		boolean SEX_DisplayMap = false;
		@SerializedName("SEX_DisplayProduct")
		boolean SEX_DisplayProduct = false;
		/**
		 * The profile-image switches pair up the same way as the list-image ones, with no check
		 * between them.
		 */
		@SerializedName("SEX_DisplayProfileDefaultImage")
		boolean SEX_DisplayProfileDefaultImage = false;
		@SerializedName("SEX_DisplayProfileImage")
		boolean SEX_DisplayProfileImage = false;
		@SerializedName("SEX_DisplaySocialInfo")
		boolean SEX_DisplaySocialInfo = false;
		@SerializedName("SEX_DocumentLabel")
		String SEX_DocumentLabel = null;
		@SerializedName("SEX_ListPageHeading")
		String SEX_ListPageHeading = null;
		@SerializedName("SEX_NotesLabel")
		String SEX_NotesLabel = null;
		@SerializedName("SEX_ProductLabel")
		String SEX_ProductLabel = null;
		@SerializedName("SEX_ProfilePageHeading")
		String SEX_ProfilePageHeading = null;
		@SerializedName("SEX_SocialInfoLabel")
		String SEX_SocialInfoLabel = null;
		@SerializedName("SEX_SummaryLabel")
		String SEX_SummaryLabel = null;
		/**
		 * These three Display...Button values are Strings, unlike the boolean SEX_Display
		 * switches. Callers get the raw JSON text and must interpret it themselves, and an absent
		 * key yields null rather than false.
		 */
		@SerializedName("DisplayMeetingButton")
		String DisplayMeetingButton = null;
		@SerializedName("DisplayPhotoButton")
		String DisplayPhotoButton = null;
		@SerializedName("DisplayVisitedButton")
		String DisplayVisitedButton = null;
		/**
		 * Primitive boolean, so it defaults to false when "DisplayTypeListPage" is not sent.
		 */
		@SerializedName("DisplayTypeListPage")
		boolean DisplayTypeListPage = false;

		/**
		 * The accessor pairs from here on only read or write their field. None of them trims,
		 * defaults or validates a value.
		 */
		public String getSEX_AdditionalInfoLabel() {
			return SEX_AdditionalInfoLabel;
		}
		public void setSEX_AdditionalInfoLabel(String sEX_AdditionalInfoLabel) {
			SEX_AdditionalInfoLabel = sEX_AdditionalInfoLabel;
		}
		public String getSEX_AddressLabel() {
			return SEX_AddressLabel;
		}
		public void setSEX_AddressLabel(String sEX_AddressLabel) {
			SEX_AddressLabel = sEX_AddressLabel;
		}
		public String getSEX_BoothLabel() {
			return SEX_BoothLabel;
		}
		public void setSEX_BoothLabel(String sEX_BoothLabel) {
			SEX_BoothLabel = sEX_BoothLabel;
		}
		public String getSEX_ContactLabel() {
			return SEX_ContactLabel;
		}
		public void setSEX_ContactLabel(String sEX_ContactLabel) {
			SEX_ContactLabel = sEX_ContactLabel;
		}
		public String getSEX_DescriptionLabel() {
			return SEX_DescriptionLabel;
		}
		public void setSEX_DescriptionLabel(String sEX_DescriptionLabel) {
			SEX_DescriptionLabel = sEX_DescriptionLabel;
		}
		public String getSEX_DetailInfoLabel() {
			return SEX_DetailInfoLabel;
		}
		public void setSEX_DetailInfoLabel(String sEX_DetailInfoLabel) {
			SEX_DetailInfoLabel = sEX_DetailInfoLabel;
		}
		/**
		 * The is-prefixed getters return the primitive flag directly, so they never throw. They
		 * return false when the key was absent.
		 */
		public boolean isSEX_DisplayAdditionalInfo() {
			return SEX_DisplayAdditionalInfo;
		}
		public void setSEX_DisplayAdditionalInfo(boolean sEX_DisplayAdditionalInfo) {
			SEX_DisplayAdditionalInfo = sEX_DisplayAdditionalInfo;
		}
		public boolean isSEX_DisplayAddress() {
			return SEX_DisplayAddress;
		}
		public void setSEX_DisplayAddress(boolean sEX_DisplayAddress) {
			SEX_DisplayAddress = sEX_DisplayAddress;
		}
		public boolean isSEX_DisplayBooth() {
			return SEX_DisplayBooth;
		}
		public void setSEX_DisplayBooth(boolean sEX_DisplayBooth) {
			SEX_DisplayBooth = sEX_DisplayBooth;
		}
		public boolean isSEX_DisplayContact() {
			return SEX_DisplayContact;
		}
		public void setSEX_DisplayContact(boolean sEX_DisplayContact) {
			SEX_DisplayContact = sEX_DisplayContact;
		}
		public boolean isSEX_DisplayDocument() {
			return SEX_DisplayDocument;
		}
		public void setSEX_DisplayDocument(boolean sEX_DisplayDocument) {
			SEX_DisplayDocument = sEX_DisplayDocument;
		}
		public boolean isSEX_DisplayListDefaultImage() {
			return SEX_DisplayListDefaultImage;
		}
		public void setSEX_DisplayListDefaultImage(boolean sEX_DisplayListDefaultImage) {
			SEX_DisplayListDefaultImage = sEX_DisplayListDefaultImage;
		}
		public boolean isSEX_DisplayListImage() {
			return SEX_DisplayListImage;
		}
		public void setSEX_DisplayListImage(boolean sEX_DisplayListImage) {
			SEX_DisplayListImage = sEX_DisplayListImage;
		}
		public boolean isSEX_DisplayMap() {
			return SEX_DisplayMap;
		}
		public void setSEX_DisplayMap(boolean sEX_DisplayMap) {
			SEX_DisplayMap = sEX_DisplayMap;
		}
		public boolean isSEX_DisplayProduct() {
			return SEX_DisplayProduct;
		}
		public void setSEX_DisplayProduct(boolean sEX_DisplayProduct) {
			SEX_DisplayProduct = sEX_DisplayProduct;
		}
		public boolean isSEX_DisplayProfileDefaultImage() {
			return SEX_DisplayProfileDefaultImage;
		}
		public void setSEX_DisplayProfileDefaultImage(
				boolean sEX_DisplayProfileDefaultImage) {
			SEX_DisplayProfileDefaultImage = sEX_DisplayProfileDefaultImage;
		}
		public boolean isSEX_DisplayProfileImage() {
			return SEX_DisplayProfileImage;
		}
		public void setSEX_DisplayProfileImage(boolean sEX_DisplayProfileImage) {
			SEX_DisplayProfileImage = sEX_DisplayProfileImage;
		}
		public boolean isSEX_DisplaySocialInfo() {
			return SEX_DisplaySocialInfo;
		}
		public void setSEX_DisplaySocialInfo(boolean sEX_DisplaySocialInfo) {
			SEX_DisplaySocialInfo = sEX_DisplaySocialInfo;
		}
		public String getSEX_DocumentLabel() {
			return SEX_DocumentLabel;
		}
		public void setSEX_DocumentLabel(String sEX_DocumentLabel) {
			SEX_DocumentLabel = sEX_DocumentLabel;
		}
		public String getSEX_ListPageHeading() {
			return SEX_ListPageHeading;
		}
		public void setSEX_ListPageHeading(String sEX_ListPageHeading) {
			SEX_ListPageHeading = sEX_ListPageHeading;
		}
		public String getSEX_NotesLabel() {
			return SEX_NotesLabel;
		}
		public void setSEX_NotesLabel(String sEX_NotesLabel) {
			SEX_NotesLabel = sEX_NotesLabel;
		}
		public String getSEX_ProductLabel() {
			return SEX_ProductLabel;
		}
		public void setSEX_ProductLabel(String sEX_ProductLabel) {
			SEX_ProductLabel = sEX_ProductLabel;
		}
		public String getSEX_ProfilePageHeading() {
			return SEX_ProfilePageHeading;
		}
		public void setSEX_ProfilePageHeading(String sEX_ProfilePageHeading) {
			SEX_ProfilePageHeading = sEX_ProfilePageHeading;
		}
		public String getSEX_SocialInfoLabel() {
			return SEX_SocialInfoLabel;
		}
		public void setSEX_SocialInfoLabel(String sEX_SocialInfoLabel) {
			SEX_SocialInfoLabel = sEX_SocialInfoLabel;
		}
		public String getSEX_SummaryLabel() {
			return SEX_SummaryLabel;
		}
		public void setSEX_SummaryLabel(String sEX_SummaryLabel) {
			SEX_SummaryLabel = sEX_SummaryLabel;
		}


		/**
		 * Reads the same DisplayTypeListPage flag described at its declaration; nothing else in
		 * the class sets it.
		 */
		public boolean isDisplayTypeListPage() {
			return DisplayTypeListPage;
		}
		public void setDisplayTypeListPage(boolean displayTypeListPage) {
			DisplayTypeListPage = displayTypeListPage;
		}
		/**
		 * Returns the raw text, or null when the key was absent. A comparison such as
		 * "true".equals(value) avoids a NullPointerException here.
		 */
		public String getDisplayMeetingButton() {
			return DisplayMeetingButton;
		}
		public void setDisplayMeetingButton(String displayMeetingButton) {
			DisplayMeetingButton = displayMeetingButton;
		}
		public String getDisplayPhotoButton() {
			return DisplayPhotoButton;
		}
		public void setDisplayPhotoButton(String displayPhotoButton) {
			DisplayPhotoButton = displayPhotoButton;
		}
		/**
		 * Same String handling as the meeting and photo button values above.
		 */
		public String getDisplayVisitedButton() {
			return DisplayVisitedButton;
		}
		public void setDisplayVisitedButton(String displayVisitedButton) {
			DisplayVisitedButton = displayVisitedButton;
		}
	}

	/**
	 * Non-static inner class. Each instance is one element of the "Exhibitors" array. It
	 * implements Comparable, so Collections.sort on the model's list orders entries by display
	 * name, ignoring case.
	 */
	public class ExhibitorsList implements Comparable<ExhibitorsList> {

		/**
		 * Package-private, like most fields here, so code in the same package can read or replace
		 * it without going through setBooths(). It is null when the entry has no "Booths" key.
		 */
		@SerializedName("Booths")
		ArrayList<ExhibitorBooths> booths = null;

		/**
		 * DocList and prodList are private and have no initializer. They are null, not empty, when
		 * their keys are missing.
		 */
		@SerializedName("Documents")
		private ArrayList<EventDocumentList> DocList;
		
		@SerializedName("Products")
		private ArrayList<ProductList> prodList;

		/**
		 * A single booth id on the exhibitor itself, parsed separately from the booths list.
		 * Nothing in this class keeps the two consistent.
		 */
		@SerializedName("EBO_BoothID")
		String EBO_BoothID = null;
		/**
		 * A nested object parsed with PresenterActivitiesModel's own mapping. It is null when the
		 * key is absent.
		 */
		@SerializedName("ExhibitorActivities")
		PresenterActivitiesModel ExhibitorActivities = null;
		@SerializedName("EET_DisplayName")
		String EET_DisplayName = null;
		@SerializedName("EET_ExhibitorTypeKEY")
		String EET_ExhibitorTypeKEY = null;
		/**
		 * Defaults to 0 when absent, so an entry without a sort order ties with one that sends 0.
		 * compareTo() does not use this value.
		 */
		@SerializedName("EET_SortOrder")
		int EET_SortOrder = 0;
		@SerializedName("EEX_AddressLine1")
		String EEX_AddressLine1 = null;
		@SerializedName("EEX_AddressLine2")
		String EEX_AddressLine2 = null;
		@SerializedName("EEX_AddressLine3")
		String EEX_AddressLine3 = null;
		@SerializedName("EEX_City")
		String EEX_City = null;
		@SerializedName("EEX_ContactName")
		String EEX_ContactName = null;
		@SerializedName("EEX_Country")
		String EEX_Country = null;
		@SerializedName("EEX_Description")
		String EEX_Description = null;
		@SerializedName("EEX_Detailinfo")
		String EEX_Detailinfo = null;
		@SerializedName("EEX_DisplayName")
		String EEX_DisplayName = null;
		@SerializedName("EEX_Email")
		String EEX_Email = null;
		@SerializedName("EEX_EventExhibitorKEY")
		String EEX_EventExhibitorKEY = null;
		@SerializedName("EEX_Fax")
		String EEX_Fax = null;
		@SerializedName("EEX_Image")
		String EEX_Image = null;
		@SerializedName("EEX_Logo")
		String EEX_Logo = null;
		@SerializedName("EEX_Notes")
		String EEX_Notes = null;
		@SerializedName("EEX_Phone")
		String EEX_Phone = null;
		@SerializedName("EEX_PostalCode")
		String EEX_PostalCode = null;
		@SerializedName("EEX_State")
		String EEX_State = null;
		@SerializedName("EEX_Summary")
		String EEX_Summary = null;
		@SerializedName("EEX_Title")
		String EEX_Title = null;
		@SerializedName("EEX_WebSite")
		String EEX_WebSite = null;
		@SerializedName("EXS_FacebookPageURL")
		String EXS_FacebookPageURL = null;
		@SerializedName("EXS_GooglePlusPageURL")
		String EXS_GooglePlusPageURL = null;
		@SerializedName("EXS_LinkedInPageURL")
		String EXS_LinkedInPageURL = null;
		@SerializedName("EXS_TwitterPageURL")
		String EXS_TwitterPageURL = null;
		/**
		 * The map keys on the exhibitor are independent of the EventMapKEY and
		 * ImageMapCoordinateKEY held by each booth. This class never reconciles them.
		 */
		@SerializedName("IMC_EventMapKEY")
		String IMC_EventMapKEY = null;
		@SerializedName("IMC_ImageMapCoordinateKEY")
		String IMC_ImageMapCoordinateKEY = null;
		/**
		 * ShowBanner and HideInList have no initializer and default to false. An exhibitor is
		 * therefore listed and shows no banner unless the JSON says otherwise.
		 */
		@SerializedName("ShowBanner")
		boolean ShowBanner;
		@SerializedName("HideInList")
		boolean HideInList;
		@SerializedName("Keywords")
		String Keywords = null;
		@SerializedName("DataFilterKey")
		String DataFilterKey = null;
		@SerializedName("BannerActionValue")
		String BannerActionValue = null;
		@SerializedName("BannerClickOpenIn")
		String BannerClickOpenIn = null;
		@SerializedName("BannerImage")
		String BannerImage = null;
		/**
		 * The banner interval is kept as a String, so any numeric use needs parsing by the caller,
		 * and a null must be handled.
		 */
		@SerializedName("BannerTimeInterval")
		String BannerTimeInterval = null;
		/**
		 * The banner action is an int that is 0 when absent. The class assigns no meaning to any
		 * particular value.
		 */
		@SerializedName("BannerClickAction")
		int BannerClickAction = 0;
		@SerializedName("EET_ExhibitorTypeName")
		String EET_ExhibitorTypeName = null;
		@SerializedName("ExhibitorCategoryDisplayName")
		String ExhibitorCategoryDisplayName = null;
		@SerializedName("ExhibitorCategoryKey")
		String ExhibitorCategoryKey = null;
		@SerializedName("ExhibitorCategoryName")
		String ExhibitorCategoryName = null;
		@SerializedName("ExhibitorIndustryPartnerDisplayName")
		String ExhibitorIndustryPartnerDisplayName = null;
		@SerializedName("ExhibitorIndustryPartnerLevelKey")
		String ExhibitorIndustryPartnerLevelKey = null;
		@SerializedName("ExhibitorIndustryPartnerLevelName")
		String ExhibitorIndustryPartnerLevelName = null;
		/**
		 * The IsScheduled field is read and written through two accessor pairs,
		 * isScheduled()/setScheduled() and isIsScheduled()/setIsScheduled(). Both pairs touch this
		 * one field.
		 */
		@SerializedName("IsScheduled")
		boolean IsScheduled = false;
		/**
		 * Both category and partner sort orders default to 0 when absent. No method in this class
		 * sorts by them.
		 */
		@SerializedName("ExhibitorCategorySortOrder")
		int ExhibitorCategorySortOrder = 0;
		@SerializedName("ExhibitorIndustryPartnerSortOrder")
		int ExhibitorIndustryPartnerSortOrder = 0;
		/**
		 * transient: Gson neither reads nor writes it. It is always null right after parsing and
		 * is dropped if the object is serialized again, until setBoothName() fills it.
		 */
		transient String BoothName = null;

		/**
		 * This IsFeatured comes from JSON. The transient featured field below is a separate flag,
		 * and setting one never changes the other.
		 */
		@SerializedName("IsFeatured")
		boolean IsFeatured = false;

		/**
		 * featured and featuredname are transient app-side values. After parsing they are false
		 * and null, whatever the JSON says about IsFeatured.
		 */
		transient boolean featured = false;
		transient  String featuredname=null;
		/**
		 * The only private transient flag. Like the other transient fields it starts false after
		 * every parse, so a visited state set earlier is lost when the data is parsed again.
		 */
		private transient boolean isVisited = false;
		transient boolean isNotesAvalible = false;

		/**
		 * Transient, so a favourite mark is not kept in the JSON and resets to false on each fresh
		 * parse.
		 */
		transient boolean isFavAdded = false;
		/**
		 * Returns null until a caller has set it, because Gson skips the transient field.
		 */
		public String getBoothName() {
			return BoothName;
		}

		public void setBoothName(String boothName) {
			BoothName = boothName;
		}

		/**
		 * Returns the live list, or null when "Documents" was absent. Callers should check before
		 * iterating.
		 */
		public ArrayList<EventDocumentList> getDocList() {
			return DocList;
		}
		public void setDocList(ArrayList<EventDocumentList> docList) {
			DocList = docList;
		}
		/**
		 * Same ownership as the document list: the returned list is the model's own instance.
		 */
		public ArrayList<ProductList> getProdList() {
			return prodList;
		}
		public void setProdList(ArrayList<ProductList> prodList) {
			this.prodList = prodList;
		}

		/**
		 * May return null. It holds the entry's own ExhibitorBooths instances, so edits to a booth
		 * show through every reference to it.
		 */
		public ArrayList<ExhibitorBooths> getBooths() {
			return booths;
		}
		public void setBooths(ArrayList<ExhibitorBooths> booths) {
			this.booths = booths;
		}
		public String getEBO_BoothID() {
			return EBO_BoothID;
		}
		public void setEBO_BoothID(String eBO_BoothID) {
			EBO_BoothID = eBO_BoothID;
		}
		public String getEET_DisplayName() {
			return EET_DisplayName;
		}
		public void setEET_DisplayName(String eET_DisplayName) {
			EET_DisplayName = eET_DisplayName;
		}
		public String getEET_ExhibitorTypeKEY() {
			return EET_ExhibitorTypeKEY;
		}
		public void setEET_ExhibitorTypeKEY(String eET_ExhibitorTypeKEY) {
			EET_ExhibitorTypeKEY = eET_ExhibitorTypeKEY;
		}
		/**
		 * Returns 0 both for a missing key and for an explicit 0.
		 */
		public int getEET_SortOrder() {
			return EET_SortOrder;
		}
		public void setEET_SortOrder(int eET_SortOrder) {
			EET_SortOrder = eET_SortOrder;
		}
		public String getEEX_AddressLine1() {
			return EEX_AddressLine1;
		}
		public void setEEX_AddressLine1(String eEX_AddressLine1) {
			EEX_AddressLine1 = eEX_AddressLine1;
		}
		public String getEEX_AddressLine2() {
			return EEX_AddressLine2;
		}
		public void setEEX_AddressLine2(String eEX_AddressLine2) {
			EEX_AddressLine2 = eEX_AddressLine2;
		}
		public String getEEX_AddressLine3() {
			return EEX_AddressLine3;
		}
		public void setEEX_AddressLine3(String eEX_AddressLine3) {
			EEX_AddressLine3 = eEX_AddressLine3;
		}
		public String getEEX_City() {
			return EEX_City;
		}
		public void setEEX_City(String eEX_City) {
			EEX_City = eEX_City;
		}
		public String getEEX_ContactName() {
			return EEX_ContactName;
		}
		public void setEEX_ContactName(String eEX_ContactName) {
			EEX_ContactName = eEX_ContactName;
		}
		public String getEEX_Country() {
			return EEX_Country;
		}
		public void setEEX_Country(String eEX_Country) {
			EEX_Country = eEX_Country;
		}
		public String getEEX_Description() {
			return EEX_Description;
		}
		/**
		 * The activity accessors sit between the description getter and setter. Their order in the
		 * class has no effect.
		 */
		public PresenterActivitiesModel getExhibitorActivities() {
			return ExhibitorActivities;
		}

		public void setExhibitorActivities(PresenterActivitiesModel exhibitorActivities) {
			ExhibitorActivities = exhibitorActivities;
		}

		public void setEEX_Description(String eEX_Description) {
			EEX_Description = eEX_Description;
		}
		public String getEEX_Detailinfo() {
			return EEX_Detailinfo;
		}
		public void setEEX_Detailinfo(String eEX_Detailinfo) {
			EEX_Detailinfo = eEX_Detailinfo;
		}
		/**
		 * This value is what compareTo() orders by, so a null here breaks sorting the list.
		 */
		public String getEEX_DisplayName() {
			return EEX_DisplayName;
		}
		public void setEEX_DisplayName(String eEX_DisplayName) {
			EEX_DisplayName = eEX_DisplayName;
		}
		public String getEEX_Email() {
			return EEX_Email;
		}
		public void setEEX_Email(String eEX_Email) {
			EEX_Email = eEX_Email;
		}
		public String getEEX_EventExhibitorKEY() {
			return EEX_EventExhibitorKEY;
		}
		public void setEEX_EventExhibitorKEY(String eEX_EventExhibitorKEY) {
			EEX_EventExhibitorKEY = eEX_EventExhibitorKEY;
		}
		public String getEEX_Fax() {
			return EEX_Fax;
		}
		public void setEEX_Fax(String eEX_Fax) {
			EEX_Fax = eEX_Fax;
		}
		public String getEEX_Image() {
			return EEX_Image;
		}
		public void setEEX_Image(String eEX_Image) {
			EEX_Image = eEX_Image;
		}
		public String getEEX_Logo() {
			return EEX_Logo;
		}
		public void setEEX_Logo(String eEX_Logo) {
			EEX_Logo = eEX_Logo;
		}
		public String getEEX_Notes() {
			return EEX_Notes;
		}
		public void setEEX_Notes(String eEX_Notes) {
			EEX_Notes = eEX_Notes;
		}
		public String getEEX_Phone() {
			return EEX_Phone;
		}
		public void setEEX_Phone(String eEX_Phone) {
			EEX_Phone = eEX_Phone;
		}
		public String getEEX_PostalCode() {
			return EEX_PostalCode;
		}
		public void setEEX_PostalCode(String eEX_PostalCode) {
			EEX_PostalCode = eEX_PostalCode;
		}
		public String getEEX_State() {
			return EEX_State;
		}
		public void setEEX_State(String eEX_State) {
			EEX_State = eEX_State;
		}
		public String getEEX_Summary() {
			return EEX_Summary;
		}
		public void setEEX_Summary(String eEX_Summary) {
			EEX_Summary = eEX_Summary;
		}
		public String getEEX_Title() {
			return EEX_Title;
		}
		public void setEEX_Title(String eEX_Title) {
			EEX_Title = eEX_Title;
		}
		public String getEEX_WebSite() {
			return EEX_WebSite;
		}
		public void setEEX_WebSite(String eEX_WebSite) {
			EEX_WebSite = eEX_WebSite;
		}
		public String getEXS_FacebookPageURL() {
			return EXS_FacebookPageURL;
		}
		public void setEXS_FacebookPageURL(String eXS_FacebookPageURL) {
			EXS_FacebookPageURL = eXS_FacebookPageURL;
		}
		public String getEXS_GooglePlusPageURL() {
			return EXS_GooglePlusPageURL;
		}
		public void setEXS_GooglePlusPageURL(String eXS_GooglePlusPageURL) {
			EXS_GooglePlusPageURL = eXS_GooglePlusPageURL;
		}
		public String getEXS_LinkedInPageURL() {
			return EXS_LinkedInPageURL;
		}
		public void setEXS_LinkedInPageURL(String eXS_LinkedInPageURL) {
			EXS_LinkedInPageURL = eXS_LinkedInPageURL;
		}
		public String getEXS_TwitterPageURL() {
			return EXS_TwitterPageURL;
		}
		public void setEXS_TwitterPageURL(String eXS_TwitterPageURL) {
			EXS_TwitterPageURL = eXS_TwitterPageURL;
		}
		public String getIMC_EventMapKEY() {
			return IMC_EventMapKEY;
		}
		public void setIMC_EventMapKEY(String iMC_EventMapKEY) {
			IMC_EventMapKEY = iMC_EventMapKEY;
		}
		public String getIMC_ImageMapCoordinateKEY() {
			return IMC_ImageMapCoordinateKEY;
		}
		public void setIMC_ImageMapCoordinateKEY(String iMC_ImageMapCoordinateKEY) {
			IMC_ImageMapCoordinateKEY = iMC_ImageMapCoordinateKEY;
		}
		/**
		 * Returns false when "ShowBanner" was absent.
		 */
		public boolean isShowBanner() {
			return ShowBanner;
		}
		public void setShowBanner(boolean showBanner) {
			ShowBanner = showBanner;
		}
		public String getBannerActionValue() {
			return BannerActionValue;
		}
		public void setBannerActionValue(String bannerActionValue) {
			BannerActionValue = bannerActionValue;
		}
		public String getBannerClickOpenIn() {
			return BannerClickOpenIn;
		}
		public void setBannerClickOpenIn(String bannerClickOpenIn) {
			BannerClickOpenIn = bannerClickOpenIn;
		}
		public String getBannerImage() {
			return BannerImage;
		}
		public void setBannerImage(String bannerImage) {
			BannerImage = bannerImage;
		}
		public String getBannerTimeInterval() {
			return BannerTimeInterval;
		}
		public void setBannerTimeInterval(String bannerTimeInterval) {
			BannerTimeInterval = bannerTimeInterval;
		}
		/**
		 * false unless the JSON sends true. Callers filter on it themselves; this class never
		 * removes hidden entries.
		 */
		public boolean isHideInList() {
			return HideInList;
		}
		public void setHideInList(boolean hideInList) {
			HideInList = hideInList;
		}
		/**
		 * Returns 0 when the key is missing, the same as an explicit 0.
		 */
		public int getBannerClickAction() {
			return BannerClickAction;
		}
		public void setBannerClickAction(int bannerClickAction) {
			BannerClickAction = bannerClickAction;
		}
		public String getEET_ExhibitorTypeName() {
			return EET_ExhibitorTypeName;
		}
		public void setEET_ExhibitorTypeName(String eET_ExhibitorTypeName) {
			EET_ExhibitorTypeName = eET_ExhibitorTypeName;
		}
		public String getExhibitorCategoryDisplayName() {
			return ExhibitorCategoryDisplayName;
		}
		public void setExhibitorCategoryDisplayName(String exhibitorCategoryDisplayName) {
			ExhibitorCategoryDisplayName = exhibitorCategoryDisplayName;
		}
		public String getExhibitorCategoryKey() {
			return ExhibitorCategoryKey;
		}
		public void setExhibitorCategoryKey(String exhibitorCategoryKey) {
			ExhibitorCategoryKey = exhibitorCategoryKey;
		}
		public String getExhibitorCategoryName() {
			return ExhibitorCategoryName;
		}
		public void setExhibitorCategoryName(String exhibitorCategoryName) {
			ExhibitorCategoryName = exhibitorCategoryName;
		}
		public String getExhibitorIndustryPartnerDisplayName() {
			return ExhibitorIndustryPartnerDisplayName;
		}
		public void setExhibitorIndustryPartnerDisplayName(
				String exhibitorIndustryPartnerDisplayName) {
			ExhibitorIndustryPartnerDisplayName = exhibitorIndustryPartnerDisplayName;
		}
		public String getExhibitorIndustryPartnerLevelKey() {
			return ExhibitorIndustryPartnerLevelKey;
		}
		public void setExhibitorIndustryPartnerLevelKey(
				String exhibitorIndustryPartnerLevelKey) {
			ExhibitorIndustryPartnerLevelKey = exhibitorIndustryPartnerLevelKey;
		}
		public String getExhibitorIndustryPartnerLevelName() {
			return ExhibitorIndustryPartnerLevelName;
		}
		public void setExhibitorIndustryPartnerLevelName(
				String exhibitorIndustryPartnerLevelName) {
			ExhibitorIndustryPartnerLevelName = exhibitorIndustryPartnerLevelName;
		}
		/**
		 * Reads the same field as isIsScheduled(), so both getters always agree.
		 */
		public boolean isScheduled() {
			return IsScheduled;
		}
		public void setScheduled(boolean isScheduled) {
			IsScheduled = isScheduled;
		}

		public int getExhibitorCategorySortOrder() {
			return ExhibitorCategorySortOrder;
		}
		public void setExhibitorCategorySortOrder(int exhibitorCategorySortOrder) {
			ExhibitorCategorySortOrder = exhibitorCategorySortOrder;
		}
		public int getExhibitorIndustryPartnerSortOrder() {
			return ExhibitorIndustryPartnerSortOrder;
		}
		public void setExhibitorIndustryPartnerSortOrder(
				int exhibitorIndustryPartnerSortOrder) {
			ExhibitorIndustryPartnerSortOrder = exhibitorIndustryPartnerSortOrder;
		}
		public String getDataFilterKey() {
			return DataFilterKey;
		}
		public void setDataFilterKey(String dataFilterKey) {
			DataFilterKey = dataFilterKey;
		}
		/**
		 * Second accessor pair for IsScheduled. A write through setScheduled() is read here, and
		 * the reverse also holds.
		 */
		public boolean isIsScheduled() {
			return IsScheduled;
		}
		public void setIsScheduled(boolean isScheduled) {
			IsScheduled = isScheduled;
		}

		/**
		 * Transient, so it stays null after parsing until setFeaturedname() is called.
		 */
		public String getFeaturedname() {
			return featuredname;
		}

		public void setFeaturedname(String featuredname) {
			this.featuredname = featuredname;
		}

		/**
		 * Returns the transient app-side flag, not the JSON IsFeatured. It is false after parsing
		 * even when the JSON had IsFeatured true.
		 */
		public boolean isFeatured() {
			return featured;
		}

		public void setFeatured(boolean featured) {
			this.featured = featured;
		}

		/**
		 * Returns the IsFeatured value that Gson parsed from JSON.
		 */
		public boolean isIsFeatured() {
			return IsFeatured;
		}

		public void setIsFeatured(boolean isFeatured) {
			IsFeatured = isFeatured;
		}

		public String getKeywords() {
			return Keywords;
		}

		public void setKeywords(String keywords) {
			Keywords = keywords;
		}

		/**
		 * The method and the private field share the name isVisited. Java keeps fields and methods
		 * in separate namespaces, so both compile and this getter returns the field.
		 */
		public boolean isVisited() {
			return isVisited;
		}

		public void setVisited(boolean isVisited) {
			this.isVisited = isVisited;
		}

		/**
		 * Transient flag, false after every parse until setNotesAvalible() is called.
		 */
		public boolean isNotesAvalible() {
			return isNotesAvalible;
		}

		public void setNotesAvalible(boolean isNotesAvalible) {
			this.isNotesAvalible = isNotesAvalible;
		}

		/**
		 * Reads the transient favourite flag, false after every parse.
		 */
		public boolean isFavAdded() {
			return isFavAdded;
		}

		public void setFavAdded(boolean isFavAdded) {
			this.isFavAdded = isFavAdded;
		}

		/**
		 * Holds a loaded Android Drawable for the exhibitor image. Because it is transient, Gson
		 * never tries to read or write it, and it is null after parsing until setExhibitorImage()
		 * is called.
		 */
		transient Drawable ExhibitorImage = null;

		public Drawable getExhibitorImage() {
			return ExhibitorImage;
		}

		public void setExhibitorImage(Drawable exhibitorImage) {
			ExhibitorImage = exhibitorImage;
		}

		/**
		 * Lower-cases both display names with the default locale, then compares them char by char.
		 * For "apple" vs "Banana" it compares "apple" to "banana" and gets 'a'(97) - 'b'(98) = -1,
		 * so apple sorts first; a plain compareTo would give 'a'(97) - 'B'(66) = 31 and put Banana
		 * first. "ACME" and "acme" give 0, and Collections.sort keeps equal entries in their input
		 * order. A null EEX_DisplayName on either side throws NullPointerException.
		 */
		public int compareTo(ExhibitorsList dis) {
			return this.EEX_DisplayName.toLowerCase().compareTo(dis.getEEX_DisplayName().toLowerCase());
		}

	}

	/**
	 * Non-static inner class. Each instance is one element of an exhibitor's "Booths" array.
	 * AllowSharing is the only non-String field, and every String is null when its key is absent.
	 */
	public class ExhibitorBooths{

		/**
		 * Primitive boolean, so a missing "AllowSharing" key reads as false.
		 */
		@SerializedName("AllowSharing")
		boolean AllowSharing = false;
		/**
		 * BoothDisplayID and BoothID are separate strings, and this class does not link or check
		 * them against each other.
		 */
		@SerializedName("BoothDisplayID")
		String BoothDisplayID = null;
		@SerializedName("BoothID")
		String BoothID = null;
		@SerializedName("BoothSize")
		String BoothSize = null;
		@SerializedName("BoothType")
		String BoothType = null;
		@SerializedName("EventBoothKEY")
		String EventBoothKEY = null;
		/**
		 * These map keys describe the booth itself and are stored apart from the exhibitor-level
		 * IMC_ keys, with nothing here keeping them in step.
		 */
		@SerializedName("EventMapKEY")
		String EventMapKEY = null;
		@SerializedName("ImageMapCoordinateKEY")
		String ImageMapCoordinateKEY = null;
		@SerializedName("ImageMapShapeKEY")
		String ImageMapShapeKEY = null;
		@SerializedName("Location")
		String Location = null;
		@SerializedName("Notes")
		String Notes = null;
		@SerializedName("SetupInfo")
		String SetupInfo = null;

		/**
		 * Returns false when the key was missing.
		 */
		public boolean isAllowSharing() {
			return AllowSharing;
		}
		public void setAllowSharing(boolean allowSharing) {
			AllowSharing = allowSharing;
		}
		public String getBoothDisplayID() {
			return BoothDisplayID;
		}
		public void setBoothDisplayID(String boothDisplayID) {
			BoothDisplayID = boothDisplayID;
		}
		/**
		 * May return null. The same id is not copied into the exhibitor's EBO_BoothID.
		 */
		public String getBoothID() {
			return BoothID;
		}
		public void setBoothID(String boothID) {
			BoothID = boothID;
		}
		public String getBoothSize() {
			return BoothSize;
		}
		public void setBoothSize(String boothSize) {
			BoothSize = boothSize;
		}
		public String getBoothType() {
			return BoothType;
		}
		public void setBoothType(String boothType) {
			BoothType = boothType;
		}
		public String getEventBoothKEY() {
			return EventBoothKEY;
		}
		public void setEventBoothKEY(String eventBoothKEY) {
			EventBoothKEY = eventBoothKEY;
		}
		/**
		 * Returns the booth's own map key, or null when absent.
		 */
		public String getEventMapKEY() {
			return EventMapKEY;
		}
		public void setEventMapKEY(String eventMapKEY) {
			EventMapKEY = eventMapKEY;
		}
		/**
		 * Read alongside getEventMapKEY() for the same booth. Either may be null on its own.
		 */
		public String getImageMapCoordinateKEY() {
			return ImageMapCoordinateKEY;
		}
		public void setImageMapCoordinateKEY(String imageMapCoordinateKEY) {
			ImageMapCoordinateKEY = imageMapCoordinateKEY;
		}
		public String getImageMapShapeKEY() {
			return ImageMapShapeKEY;
		}
		public void setImageMapShapeKEY(String imageMapShapeKEY) {
			ImageMapShapeKEY = imageMapShapeKEY;
		}
		/**
		 * Returns the raw Location text unchanged, or null.
		 */
		public String getLocation() {
			return Location;
		}
		public void setLocation(String location) {
			Location = location;
		}
		public String getNotes() {
			return Notes;
		}
		public void setNotes(String notes) {
			Notes = notes;
		}
		/**
		 * Returns null when "SetupInfo" was not sent.
		 */
		public String getSetupInfo() {
			return SetupInfo;
		}
		public void setSetupInfo(String setupInfo) {
			SetupInfo = setupInfo;
		}



	}
}
