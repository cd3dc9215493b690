/*
 * Represents one presenter parsed by Gson from JSON. It holds name, contact and profile text,
 * social page links, type and sort fields, and nested presentations, activities, additional info
 * and documents under their own keys. Gson skips the transient fields when reading and when
 * writing, so the favourite flag, image drawable, feature name and the two runtime flags are false
 * or null after every parse. They are filled only through their setters. compareTo supplies the
 * natural order used when a presenter list is sorted without a Comparator.
 */
package com.pelnemex.eventapp.models;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Comparable lets Collections.sort or a sorted collection order presenters by name directly.
 */
public class PresentersListModel implements Comparable<PresentersListModel> {

	/**
	 * Nested objects and lists stay null when their keys are missing. A presenter sent without
	 * presentations yields null from getPresenterPresentations(), not an empty model.
	 */
	@SerializedName("PresenterPresentations")
	PresenterPresentationsModel PresenterPresentations = null;
	@SerializedName("PresenterActivities")
	PresenterActivitiesModel PresenterActivities = null;
	@SerializedName("PresenterAdditionalInfoList")
	ArrayList<EventAdditionalInfoList> PresenterAdditionalInfoList = null;
	/**
	 * The field name DocList differs from its JSON key "PresenterDocumentList"; the annotation,
	 * not the field name, decides which key is read.
	 */
	@SerializedName("PresenterDocumentList")
	ArrayList<EventDocumentList> DocList = null;

	@SerializedName("EPR_Credential")
	String EPR_Credential = null;
	@SerializedName("EPR_Description")
	String EPR_Description = null;
	@SerializedName("EPR_Email")
	String EPR_Email = null;
	@SerializedName("EPR_Employer")
	String EPR_Employer = null;
	@SerializedName("EPR_FirstName")
	String EPR_FirstName = null;
	@SerializedName("EPR_Image")
	String EPR_Image = null;
	@SerializedName("EPR_LastName")
	String EPR_LastName = null;
	@SerializedName("EPR_MiddleName")
	String EPR_MiddleName = null;
	@SerializedName("EPR_Phone")
	String EPR_Phone = null;
	@SerializedName("EPR_Prefix")
	String EPR_Prefix = null;
	@SerializedName("EPR_PresenterKEY")
	String EPR_PresenterKEY = null;
	@SerializedName("EPR_Suffix")
	String EPR_Suffix = null;
	@SerializedName("EPR_Title")
	String EPR_Title = null;
	@SerializedName("EPR_WebSite")
	String EPR_WebSite = null;
	@SerializedName("EPR_DetailInfo")
	String EPR_DetailInfo = null;
	@SerializedName("EPR_Notes")
	String EPR_Notes = null;
	@SerializedName("EPR_Summary")
	String EPR_Summary = null;
	@SerializedName("EPT_DisplayName")
	String EPT_DisplayName = null;
	@SerializedName("EPT_PresenterTypeName")
	String EPT_PresenterTypeName = null;
	/**
	 * A primitive, so a presenter without this key reads as 0 and can't be told apart from one
	 * sent with 0.
	 */
	@SerializedName("EPT_SortOrder")
	int EPT_SortOrder = 0;

	@SerializedName("PSI_FacebookPageURL")
	String PSI_FacebookPageURL = null;
	@SerializedName("PSI_GooglePlusPageURL")
	String PSI_GooglePlusPageURL = null;
	@SerializedName("PSI_LinkedInPageURL")
	String PSI_LinkedInPageURL = null;
	@SerializedName("PSI_TwitterPageURL")
	String PSI_TwitterPageURL = null;
	@SerializedName("Keywords")
	String Keywords = null;

	@SerializedName("DataFilterKey")
	String DataFilterKey = null;

	/**
	 * A per-presenter flag. PresentersModel.PresenterSetting has its own ShowRating, parsed from a
	 * different object, and nothing in this class combines the two.
	 */
	@SerializedName("ShowRating")
	boolean ShowRating = false;

	/**
	 * IsFeatured comes from the JSON, while presenterfeatured is transient and set only at
	 * runtime. isFeatured() and isPresenterfeatured() therefore read different fields and can
	 * disagree.
	 */
	@SerializedName("IsFeatured")
	boolean IsFeatured = false;
	transient boolean presenterfeatured = false;

	/**
	 * Runtime-only state that Gson neither fills nor emits. After a fresh parse FeatureName is
	 * null, Fav and PresenterNotesAvalible are false, and PresenterImage is null until their
	 * setters run.
	 */
	transient String FeatureName = null;
	private transient boolean Fav = false;
	private transient Drawable PresenterImage = null;
	transient boolean PresenterNotesAvalible = false;

	public PresenterPresentationsModel getPresenterPresentations() {
		return PresenterPresentations;
	}

	public void setPresenterPresentations(PresenterPresentationsModel presenterPresentations) {
		PresenterPresentations = presenterPresentations;
	}

	public PresenterActivitiesModel getPresenterActivities() {
		return PresenterActivities;
	}

	public void setPresenterActivities(PresenterActivitiesModel presenterActivities) {
		PresenterActivities = presenterActivities;
	}

	/**
	 * Returns the parsed list reference itself, or null if the key was absent.
	 */
	public ArrayList<EventAdditionalInfoList> getPresenterAdditionalInfoList() {
		return PresenterAdditionalInfoList;
	}

	public void setPresenterAdditionalInfoList(ArrayList<EventAdditionalInfoList> presenterAdditionalInfoList) {
		PresenterAdditionalInfoList = presenterAdditionalInfoList;
	}

	public ArrayList<EventDocumentList> getDocList() {
		return DocList;
	}

	public void setDocList(ArrayList<EventDocumentList> docList) {
		DocList = docList;
	}

	public String getEPR_Description() {
		return EPR_Description;
	}

	public void setEPR_Description(String ePR_Description) {
		EPR_Description = ePR_Description;
	}

	public String getEPR_Email() {
		return EPR_Email;
	}

	public void setEPR_Email(String ePR_Email) {
		EPR_Email = ePR_Email;
	}

	public String getEPR_Employer() {
		return EPR_Employer;
	}

	public void setEPR_Employer(String ePR_Employer) {
		EPR_Employer = ePR_Employer;
	}

	public String getEPR_FirstName() {
		return EPR_FirstName;
	}

	public void setEPR_FirstName(String ePR_FirstName) {
		EPR_FirstName = ePR_FirstName;
	}

	public String getEPR_Image() {
		return EPR_Image;
	}

	public void setEPR_Image(String ePR_Image) {
		EPR_Image = ePR_Image;
	}

	public String getEPR_LastName() {
		return EPR_LastName;
	}

	public void setEPR_LastName(String ePR_LastName) {
		EPR_LastName = ePR_LastName;
	}

	public String getEPR_MiddleName() {
		return EPR_MiddleName;
	}

	public void setEPR_MiddleName(String ePR_MiddleName) {
		EPR_MiddleName = ePR_MiddleName;
	}

	public String getEPR_Phone() {
		return EPR_Phone;
	}

	public void setEPR_Phone(String ePR_Phone) {
		EPR_Phone = ePR_Phone;
	}

	public String getEPR_Prefix() {
		return EPR_Prefix;
	}

	public void setEPR_Prefix(String ePR_Prefix) {
		EPR_Prefix = ePR_Prefix;
	}

	public String getEPR_PresenterKEY() {
		return EPR_PresenterKEY;
	}

	public void setEPR_PresenterKEY(String ePR_PresenterKEY) {
		EPR_PresenterKEY = ePR_PresenterKEY;
	}

	public String getEPR_Suffix() {
		return EPR_Suffix;
	}

	public void setEPR_Suffix(String ePR_Suffix) {
		EPR_Suffix = ePR_Suffix;
	}

	public String getEPR_Title() {
		return EPR_Title;
	}

	public void setEPR_Title(String ePR_Title) {
		EPR_Title = ePR_Title;
	}

	public String getEPR_WebSite() {
		return EPR_WebSite;
	}

	public void setEPR_WebSite(String ePR_WebSite) {
		EPR_WebSite = ePR_WebSite;
	}

	public String getEPR_DetailInfo() {
		return EPR_DetailInfo;
	}

	public void setEPR_DetailInfo(String ePR_DetailInfo) {
		EPR_DetailInfo = ePR_DetailInfo;
	}

	public String getEPR_Notes() {
		return EPR_Notes;
	}

	public void setEPR_Notes(String ePR_Notes) {
		EPR_Notes = ePR_Notes;
	}

	public String getEPR_Summary() {
		return EPR_Summary;
	}

	public void setEPR_Summary(String ePR_Summary) {
		EPR_Summary = ePR_Summary;
	}

	public String getEPT_DisplayName() {
		return EPT_DisplayName;
	}

	public void setEPT_DisplayName(String ePT_DisplayName) {
		EPT_DisplayName = ePT_DisplayName;
	}

	public String getEPT_PresenterTypeName() {
		return EPT_PresenterTypeName;
	}

	public void setEPT_PresenterTypeName(String ePT_PresenterTypeName) {
		EPT_PresenterTypeName = ePT_PresenterTypeName;
	}

	public int getEPT_SortOrder() {
		return EPT_SortOrder;
	}

	public void setEPT_SortOrder(int ePT_SortOrder) {
		EPT_SortOrder = ePT_SortOrder;
	}

	public String getPSI_FacebookPageURL() {
		return PSI_FacebookPageURL;
	}

	public void setPSI_FacebookPageURL(String pSI_FacebookPageURL) {
		PSI_FacebookPageURL = pSI_FacebookPageURL;
	}

	public String getPSI_GooglePlusPageURL() {
		return PSI_GooglePlusPageURL;
	}

	public void setPSI_GooglePlusPageURL(String pSI_GooglePlusPageURL) {
		PSI_GooglePlusPageURL = pSI_GooglePlusPageURL;
	}

	public String getPSI_LinkedInPageURL() {
		return PSI_LinkedInPageURL;
	}

	public void setPSI_LinkedInPageURL(String pSI_LinkedInPageURL) {
		PSI_LinkedInPageURL = pSI_LinkedInPageURL;
	}

	public String getPSI_TwitterPageURL() {
		return PSI_TwitterPageURL;
	}

	public void setPSI_TwitterPageURL(String pSI_TwitterPageURL) {
		PSI_TwitterPageURL = pSI_TwitterPageURL;
	}

	public String getEPR_Credential() {
		return EPR_Credential;
	}

	public void setEPR_Credential(String ePR_Credential) {
		EPR_Credential = ePR_Credential;
	}

	public boolean isShowRating() {
		return ShowRating;
	}

	public void setShowRating(boolean showRating) {
		ShowRating = showRating;
	}

	public boolean isFeatured() {
		return IsFeatured;
	}

	public void setFeatured(boolean isFeatured) {
		IsFeatured = isFeatured;
	}

	public boolean isPresenterfeatured() {
		return presenterfeatured;
	}

	public void setPresenterfeatured(boolean sessionfeatured) {
		this.presenterfeatured = sessionfeatured;
	}

	public String getFeatureName() {
		return FeatureName;
	}

	public void setFeatureName(String FeatureName) {
		this.FeatureName = FeatureName;
	}

	public String getDataFilterKey() {
		return DataFilterKey;
	}

	public void setDataFilterKey(String dataFilterKey) {
		DataFilterKey = dataFilterKey;
	}

	public String getKeywords() {
		return Keywords;
	}

	public void setKeywords(String keywords) {
		Keywords = keywords;
	}

	public boolean isFav() {
		return Fav;
	}

	public void setFav(boolean Fav) {
		this.Fav = Fav;
	}

	/**
	 * The Drawable lives only in memory. Because the field is transient, a model rebuilt from JSON
	 * comes back with null here, and the image has to be set again.
	 */
	public Drawable getPresenterImage() {
		return PresenterImage;
	}

	public void setPresenterImage(Drawable PresenterImage) {
		this.PresenterImage = PresenterImage;
	}

	public boolean isPresenterNotesAvalible() {
		return PresenterNotesAvalible;
	}

	public void setPresenterNotesAvalible(boolean PresenterNotesAvalible) {
		this.PresenterNotesAvalible = PresenterNotesAvalible;
	}

	// Orders by last name, then by first name, ignoring case
	@Override
	public int compareTo(PresentersListModel compareFruit) {

		// A name left null by an absent JSON key compares as "". Example: "smith" against "Smith"
		// gives 0, so first names decide.
		int compareQuantity = Objects.toString(EPR_LastName, "").compareToIgnoreCase(Objects.toString(compareFruit.getEPR_LastName(), ""));

		// A null argument has already thrown NullPointerException at
		// compareFruit.getEPR_LastName() before this test runs.
		if (compareQuantity == 0) {
			// Reached only on a case-insensitive last-name tie. Presenters matching on both names
			// compare as 0, and EPT_SortOrder plays no part in the order.
			return Objects.toString(EPR_FirstName, "").compareToIgnoreCase(Objects.toString(compareFruit.getEPR_FirstName(), ""));
		} else {
			// Returns compareToIgnoreCase's raw result, so only its sign matters. "Adams" against
			// "Baker" first differs at a and b and gives -1, which places Adams first.
			return compareQuantity;
		}
	}

}
