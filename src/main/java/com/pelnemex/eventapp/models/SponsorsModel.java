/*
 * Holds the Gson-mapped form of a sponsors payload: a root object whose "Sponsors" array becomes a
 * list of SponsorsList entries and whose "Settings" object becomes one SponsorsSetting of display
 * flags and label strings. Each JSON key is bound through @SerializedName, so Java field names can
 * be renamed freely but the annotation strings must keep matching the feed. SponsorsList also
 * carries transient fields that Gson skips; app code fills these in after parsing to track image,
 * favourite, header, filter and featured state per entry. SponsorsList implements Comparable so a
 * parsed list can be sorted by EST_SortOrder, then SortOrder, then lowercased sponsor name.
 */
package com.pelnemex.eventapp.models;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root of one parse; neither field has an initializer, so each stays null when its key is missing
 * from the JSON, and callers must check before iterating or reading settings.
 */
public class SponsorsModel {
	/**
	 * The JSON key is "Sponsors" while the field and its element type are both named SponsorsList;
	 * Gson matches the annotation string, not the field name.
	 */
	@SerializedName("Sponsors")
	private ArrayList<SponsorsList> SponsorsList;

	/**
	 * Returns the held list itself rather than a copy, so sorting or removing through the result
	 * changes this model.
	 */
	public ArrayList<SponsorsList> getSponsorsList() {
		return SponsorsList;
	}

	public void setSponsorsList(ArrayList<SponsorsList> sponsorsList) {
		SponsorsList = sponsorsList;
	}
	
	/**
	 * The key is plural "Settings" but holds a single object, not an array.
	 */
	@SerializedName("Settings")
	private SponsorsSetting Setting;
	
	public SponsorsSetting getSetting() {
		return Setting;
	}

	public void setSetting(SponsorsSetting setting) {
		Setting = setting;
	}

/**
 * A non-static inner class, so each instance is tied to an enclosing SponsorsModel, and code
 * outside must create one through an outer instance, as in model.new SponsorsSetting().
 */
public class SponsorsSetting {
		
	/**
	 * Every boolean here starts false and every String starts null, the same as Java's defaults,
	 * so a key missing from the feed leaves that feature off or that label unset rather than
	 * failing.
	 */
	@SerializedName("RandomizeRotatingBanner")
	boolean RandomizeRotatingBanner = false;
	
	public boolean isRandomizeRotatingBanner() {
		return RandomizeRotatingBanner;
	}
	public void setRandomizeRotatingBanner(boolean randomizeRotatingBanner) {
		RandomizeRotatingBanner = randomizeRotatingBanner;
	}
	
	/**
	 * The SSP_ label strings are passed through exactly as received; null means the key was absent
	 * or sent as null.
	 */
	@SerializedName("SSP_AddressInfoLabel")
	String SSP_AddressInfoLabel = null;
	
	public String getSSP_AddressInfoLabel() {
		return SSP_AddressInfoLabel;
	}
	public void setSSP_AddressInfoLabel(String sSP_AddressInfoLabel) {
		SSP_AddressInfoLabel = sSP_AddressInfoLabel;
	}

	@SerializedName("SSP_ContactInfoLabel")
	String SSP_ContactInfoLabel = null;
	
	public String getSSP_ContactInfoLabel() {
		return SSP_ContactInfoLabel;
	}
	public void setSSP_ContactInfoLabel(String sSP_ContactInfoLabel) {
		SSP_ContactInfoLabel = sSP_ContactInfoLabel;
	}
	
	@SerializedName("SSP_DescriptionLabel")
	String SSP_DescriptionLabel = null;
	
	public String getSSP_DescriptionLabel() {
		return SSP_DescriptionLabel;
	}
	public void setSSP_DescriptionLabel(String sSP_DescriptionLabel) {
		SSP_DescriptionLabel = sSP_DescriptionLabel;
	}
	
	@SerializedName("SSP_DetailInfoLabel")
	String SSP_DetailInfoLabel = null;
	
	public String getSSP_DetailInfoLabel() {
		return SSP_DetailInfoLabel;
	}
	public void setSSP_DetailInfoLabel(String sSP_DetailInfoLabel) {
		SSP_DetailInfoLabel = sSP_DetailInfoLabel;
	}
	
	/**
	 * The SSP_Display flags are independent booleans; nothing in this class links a flag to its
	 * matching label, so a flag can be true while its label is null.
	 */
	@SerializedName("SSP_DisplayAddressInfo")
	boolean SSP_DisplayAddressInfo = false;
	
	/**
	 * Accessors mix get- and is- prefixes; Gson reads and writes the fields directly, so accessor
	 * names have no effect on parsing.
	 */
	public boolean getSSP_DisplayAddressInfo() {
		return SSP_DisplayAddressInfo;
	}
	public void setSSP_DisplayAddressInfo(boolean sSP_DisplayAddressInfo) {
		SSP_DisplayAddressInfo = sSP_DisplayAddressInfo;
	}
	
	@SerializedName("SSP_DisplayContactInfo")
	boolean SSP_DisplayContactInfo = false;
	
	public boolean getSSP_DisplayContactInfo() {
		return SSP_DisplayContactInfo;
	}
	public void setSSP_DisplayContactInfo(boolean sSP_DisplayContactInfo) {
		SSP_DisplayContactInfo = sSP_DisplayContactInfo;
	}
	
	@SerializedName("SSP_DisplayDocument")
	boolean SSP_DisplayDocument = false;
	
	public boolean getSSP_DisplayDocument() {
		return SSP_DisplayDocument;
	}
	public void setSSP_DisplayDocument(boolean sSP_DisplayDocument) {
		SSP_DisplayDocument = sSP_DisplayDocument;
	}
		
	@SerializedName("SSP_DisplayListDefaultImage")
	boolean SSP_DisplayListDefaultImage = false;
	
	public boolean getSSP_DisplayListDefaultImage() {
		return SSP_DisplayListDefaultImage;
	}
	public void setSSP_DisplayListDefaultImage(boolean sSP_DisplayListDefaultImage) {
		SSP_DisplayListDefaultImage = sSP_DisplayListDefaultImage;
	}
	
	@SerializedName("SSP_DisplayListImage")
	boolean SSP_DisplayListImage = false;
	
	public boolean getSSP_DisplayListImage() {
		return SSP_DisplayListImage;
	}
	public void setSSP_DisplayListImage(boolean sSP_DisplayListImage) {
		SSP_DisplayListImage = sSP_DisplayListImage;
	}
	
	@SerializedName("SSP_DisplayProduct")
	boolean SSP_DisplayProduct = false;
	
	public boolean getSSP_DisplayProduct() {
		return SSP_DisplayProduct;
	}
	public void setSSP_DisplayProduct(boolean sSP_DisplayProduct) {
		SSP_DisplayProduct = sSP_DisplayProduct;
	}
	
	@SerializedName("SSP_DisplayProfileDefaultImage")
	boolean SSP_DisplayProfileDefaultImage = false;
	
	public boolean getSSP_DisplayProfileDefaultImage() {
		return SSP_DisplayProfileDefaultImage;
	}
	public void setSSP_DisplayProfileDefaultImage(boolean sSP_DisplayProfileDefaultImage) {
		SSP_DisplayProfileDefaultImage = sSP_DisplayProfileDefaultImage;
	}
	
	@SerializedName("SSP_DisplayProfileImage")
	boolean SSP_DisplayProfileImage = false;
	
	public boolean getSSP_DisplayProfileImage() {
		return SSP_DisplayProfileImage;
	}
	public void setSSP_DisplayProfileImage(boolean sSP_DisplayProfileImage) {
		SSP_DisplayProfileImage = sSP_DisplayProfileImage;
	}
	
	/**
	 * Unlike most neighbouring flags, this one has an is- getter.
	 */
	@SerializedName("SSP_DisplayProfilePageOnBanner")
	boolean SSP_DisplayProfilePageOnBanner = false;
	
	public boolean isSSP_DisplayProfilePageOnBanner() {
		return SSP_DisplayProfilePageOnBanner;
	}
	public void setSSP_DisplayProfilePageOnBanner(boolean sSP_DisplayProfilePageOnBanner) {
		SSP_DisplayProfilePageOnBanner = sSP_DisplayProfilePageOnBanner;
	}
	
	@SerializedName("SSP_DisplaySocialInfo")
	boolean SSP_DisplaySocialInfo = false;
	
	public boolean getSSP_DisplaySocialInfo() {
		return SSP_DisplaySocialInfo;
	}
	public void setSSP_DisplaySocialInfo(boolean sSP_DisplaySocialInfo) {
		SSP_DisplaySocialInfo = sSP_DisplaySocialInfo;
	}
	
	@SerializedName("SSP_DocumentLabel")
	String SSP_DocumentLabel = null;
	
	public String getSSP_DocumentLabel() {
		return SSP_DocumentLabel;
	}
	public void setSSP_DocumentLabel(String sSP_DocumentLabel) {
		SSP_DocumentLabel = sSP_DocumentLabel;
	}
	
	@SerializedName("SSP_NotesLabel")
	String SSP_NotesLabel = null;
	
	public String getSSP_NotesLabel() {
		return SSP_NotesLabel;
	}
	public void setSSP_NotesLabel(String sSP_NotesLabel) {
		SSP_NotesLabel = sSP_NotesLabel;
	}
	
	@SerializedName("SSP_ProductLabel")
	String SSP_ProductLabel = null;
	
	public String getSSP_ProductLabel() {
		return SSP_ProductLabel;
	}
	public void setSSP_ProductLabel(String sSP_ProductLabel) {
		SSP_ProductLabel = sSP_ProductLabel;
	}
	
	@SerializedName("SSP_ProfilePageHeading")
	String SSP_ProfilePageHeading = null;
	
	public String getSSP_ProfilePageHeading() {
		return SSP_ProfilePageHeading;
	}
	public void setSSP_ProfilePageHeading(String sSP_ProfilePageHeading) {
		SSP_ProfilePageHeading = sSP_ProfilePageHeading;
	}
	
	@SerializedName("SSP_SocialInfoLabel")
	String SSP_SocialInfoLabel = null;
	
	public String getSSP_SocialInfoLabel() {
		return SSP_SocialInfoLabel;
	}
	public void setSSP_SocialInfoLabel(String sSP_SocialInfoLabel) {
		SSP_SocialInfoLabel = sSP_SocialInfoLabel;
	}
	
	@SerializedName("SSP_SummaryLabel")
	String SSP_SummaryLabel = null;
	
	public String getSSP_SummaryLabel() {
		return SSP_SummaryLabel;
	}
	public void setSSP_SummaryLabel(String sSP_SummaryLabel) {
		SSP_SummaryLabel = sSP_SummaryLabel;
	}
	
	@SerializedName("SSP_ListPageHeading")
	String SSP_ListPageHeading = null;
	
	public String getSSP_ListPageHeading() {
		return SSP_ListPageHeading;
	}
	public void setSSP_ListPageHeading(String sSP_ListPageHeading) {
		SSP_ListPageHeading = sSP_ListPageHeading;
	}
	
	/**
	 * DisplayTypeListPage and HideSponsorName carry no SSP_ prefix but are read from the same
	 * "Settings" object.
	 */
	@SerializedName("DisplayTypeListPage")
	boolean DisplayTypeListPage = false;
	
	public boolean isDisplayTypeListPage() {
		return DisplayTypeListPage;
	}
	public void setDisplayTypeListPage(boolean displayTypeListPage) {
		DisplayTypeListPage = displayTypeListPage;
	}
	
	@SerializedName("HideSponsorName")
	boolean HideSponsorName = false;
	
	public boolean isHideSponsorName() {
		return HideSponsorName;
	}
	public void setHideSponsorName(boolean hideSponsorName) {
		HideSponsorName = hideSponsorName;
	}
	
	
	}
	
	
	/**
	 * One sponsor entry from the "Sponsors" array; also a non-static inner class of SponsorsModel.
	 * Fields fall into three groups: JSON-bound values, nested Document and Products lists, and
	 * transient view state set after parsing.
	 */
	public class SponsorsList  implements Comparable<SponsorsList>{
		
		@SerializedName("ESS_AddressLine1")
		String ESS_AddressLine1 =null;
		
		public String getESS_AddressLine1() {
			return ESS_AddressLine1;
		}
		public void setESS_AddressLine1(String eSS_AddressLine1) {
			ESS_AddressLine1 = eSS_AddressLine1;
		}
		
		/**
		 * HideInList is only stored here; any filtering of hidden entries happens in the code that
		 * reads it.
		 */
		@SerializedName("HideInList")
		boolean HideInList = false;
		/**
		 * "Document" and "Products" are parsed as nested arrays of EventDocumentList and
		 * ProductList; both fields stay null when the keys are absent, not empty lists.
		 */
		@SerializedName("Document")
		private ArrayList<EventDocumentList> DocList;
		@SerializedName("Products")
		private ArrayList<ProductList> prodList;
		
		public ArrayList<EventDocumentList> getDocList() {
			return DocList;
		}
		public void setDocList(ArrayList<EventDocumentList> docList) {
			DocList = docList;
		}

		public ArrayList<ProductList> getProdList() {
			return prodList;
		}
		public void setProdList(ArrayList<ProductList> prodList) {
			this.prodList = prodList;
		}

		private ArrayList<String> BannerActionValueList = new ArrayList<String>();
		
		private ArrayList<Integer> BannerClickActionList = new ArrayList<Integer>();
		
		/**
		 * BannerActionValue and BannerClickAction arrive as a pair, a text value and an int code;
		 * the code defaults to 0 when missing.
		 */
		@SerializedName("BannerActionValue")
		String BannerActionValue = null;
		@SerializedName("BannerClickAction")
		int BannerClickAction = 0;
		
		/**
		 * Kept as a String, so any code that uses the interval as a number must parse it and
		 * handle null or non-numeric text.
		 */
		@SerializedName("BannerTimeInterval")
		String BannerTimeInterval = null;
		
		@SerializedName("ESS_AddressLine2")
		String ESS_AddressLine2 = null;
		@SerializedName("ESS_AddressLine3")
		String ESS_AddressLine3 = null;
		@SerializedName("ESS_BannerImage")
		String ESS_BannerImage = null;
		@SerializedName("ESS_BigLogo")
		String ESS_BigLogo = null;
		@SerializedName("ESS_City")
		String ESS_City = null;
		@SerializedName("ESS_ContactName")
		String ESS_ContactName = null;
		@SerializedName("ESS_Country")
		String ESS_Country = null;
		@SerializedName("ESS_Description")
		String ESS_Description = null;
		@SerializedName("ESS_DetailInfo")
		String ESS_DetailInfo = null;
		@SerializedName("ESS_Email")
		String ESS_Email = null;
		/**
		 * Both KEY fields are stored as raw strings with no check that they refer to anything.
		 */
		@SerializedName("ESS_EventSponsorKEY")
		String ESS_EventSponsorKEY = null;
		@SerializedName("ESS_EventSponsorTypeKEY")
		String ESS_EventSponsorTypeKEY = null;
		@SerializedName("ESS_Fax")
		String ESS_Fax = null;
		@SerializedName("ESS_Notes")
		String ESS_Notes = null;
		@SerializedName("ESS_Phone")
		String ESS_Phone = null;
		@SerializedName("ESS_PostalCode")
		String ESS_PostalCode = null;
		/**
		 * ESS_ShowBanner is text, not a boolean, so callers decide how its value maps to showing a
		 * banner.
		 */
		@SerializedName("ESS_ShowBanner")
		String ESS_ShowBanner = null;
		@SerializedName("ESS_SmallLogo")
		String ESS_SmallLogo = null;
		@SerializedName("ESS_SponsorName")
		String ESS_SponsorName = null;
		@SerializedName("ESS_State")
		String ESS_State = null;
		@SerializedName("ESS_Summary")
		String ESS_Summary = null;
		@SerializedName("ESS_Title")
		String ESS_Title = null;
		@SerializedName("ESS_WebSite")
		String ESS_WebSite = null;
		@SerializedName("EST_DisplayName")
		String EST_DisplayName = null;
		/**
		 * EST_SortOrder is the first key in compareTo; the value -1 turns that comparison off for
		 * any pair that includes it.
		 */
		@SerializedName("EST_SortOrder")
		int EST_SortOrder = 0;
		

		/**
		 * The SPS_ URL strings are not validated or normalised here.
		 */
		@SerializedName("SPS_FacebookPageURL")
		String SPS_FacebookPageURL = null;
		@SerializedName("SPS_GooglePlusPageURL")
		String SPS_GooglePlusPageURL = null;
		@SerializedName("SPS_LinkedInPageURL")
		String SPS_LinkedInPageURL = null;
		@SerializedName("SPS_TwitterPageURL")
		String SPS_TwitterPageURL = null;
		
		
		public String getESS_AddressLine2() {
			return ESS_AddressLine2;
		}
		public void setESS_AddressLine2(String eSS_AddressLine2) {
			ESS_AddressLine2 = eSS_AddressLine2;
		}
		public String getESS_AddressLine3() {
			return ESS_AddressLine3;
		}
		public void setESS_AddressLine3(String eSS_AddressLine3) {
			ESS_AddressLine3 = eSS_AddressLine3;
		}
		public String getESS_BannerImage() {
			return ESS_BannerImage;
		}
		public void setESS_BannerImage(String eSS_BannerImage) {
			ESS_BannerImage = eSS_BannerImage;
		}
		
		public String getBannerTimeInterval() {
			return BannerTimeInterval;
		}
		public void setBannerTimeInterval(String bannerTimeInterval) {
			BannerTimeInterval = bannerTimeInterval;
		}
		public String getESS_BigLogo() {
			return ESS_BigLogo;
		}
		public void setESS_BigLogo(String eSS_BigLogo) {
			ESS_BigLogo = eSS_BigLogo;
		}
		public String getESS_City() {
			return ESS_City;
		}
		public void setESS_City(String eSS_City) {
			ESS_City = eSS_City;
		}
		public String getESS_ContactName() {
			return ESS_ContactName;
		}
		public void setESS_ContactName(String eSS_ContactName) {
			ESS_ContactName = eSS_ContactName;
		}
		public String getESS_Country() {
			return ESS_Country;
		}
		public void setESS_Country(String eSS_Country) {
			ESS_Country = eSS_Country;
		}
		public String getESS_Description() {
			return ESS_Description;
		}
		public void setESS_Description(String eSS_Description) {
			ESS_Description = eSS_Description;
		}
		public String getESS_DetailInfo() {
			return ESS_DetailInfo;
		}
		public void setESS_DetailInfo(String eSS_DetailInfo) {
			ESS_DetailInfo = eSS_DetailInfo;
		}
		public String getESS_Email() {
			return ESS_Email;
		}
		public void setESS_Email(String eSS_Email) {
			ESS_Email = eSS_Email;
		}
		public String getESS_EventSponsorKEY() {
			return ESS_EventSponsorKEY;
		}
		public void setESS_EventSponsorKEY(String eSS_EventSponsorKEY) {
			ESS_EventSponsorKEY = eSS_EventSponsorKEY;
		}
		public String getESS_EventSponsorTypeKEY() {
			return ESS_EventSponsorTypeKEY;
		}
		public void setESS_EventSponsorTypeKEY(String eSS_EventSponsorTypeKEY) {
			ESS_EventSponsorTypeKEY = eSS_EventSponsorTypeKEY;
		}
		public String getESS_Fax() {
			return ESS_Fax;
		}
		public void setESS_Fax(String eSS_Fax) {
			ESS_Fax = eSS_Fax;
		}
		public String getESS_Notes() {
			return ESS_Notes;
		}
		public void setESS_Notes(String eSS_Notes) {
			ESS_Notes = eSS_Notes;
		}
		public String getESS_Phone() {
			return ESS_Phone;
		}
		public void setESS_Phone(String eSS_Phone) {
			ESS_Phone = eSS_Phone;
		}
		public String getESS_PostalCode() {
			return ESS_PostalCode;
		}
		public void setESS_PostalCode(String eSS_PostalCode) {
			ESS_PostalCode = eSS_PostalCode;
		}
		public String getESS_ShowBanner() {
			return ESS_ShowBanner;
		}
		public void setESS_ShowBanner(String eSS_ShowBanner) {
			ESS_ShowBanner = eSS_ShowBanner;
		}
		public String getESS_SmallLogo() {
			return ESS_SmallLogo;
		}
		public void setESS_SmallLogo(String eSS_SmallLogo) {
			ESS_SmallLogo = eSS_SmallLogo;
		}
		public String getESS_SponsorName() {
			return ESS_SponsorName;
		}
		public void setESS_SponsorName(String eSS_SponsorName) {
			ESS_SponsorName = eSS_SponsorName;
		}
		public String getESS_State() {
			return ESS_State;
		}
		public void setESS_State(String eSS_State) {
			ESS_State = eSS_State;
		}
		public String getESS_Summary() {
			return ESS_Summary;
		}
		public void setESS_Summary(String eSS_Summary) {
			ESS_Summary = eSS_Summary;
		}
		public String getESS_Title() {
			return ESS_Title;
		}
		public void setESS_Title(String eSS_Title) {
			ESS_Title = eSS_Title;
		}
		public String getESS_WebSite() {
			return ESS_WebSite;
		}
		public void setESS_WebSite(String eSS_WebSite) {
			ESS_WebSite = eSS_WebSite;
		}
		public String getEST_DisplayName() {
			return EST_DisplayName;
		}
		public void setEST_DisplayName(String eST_DisplayName) {
			EST_DisplayName = eST_DisplayName;
		}
		public int getEST_SortOrder() {
			return EST_SortOrder;
		}
		public void setEST_SortOrder(int eST_SortOrder) {
			EST_SortOrder = eST_SortOrder;
		}
		public String getSPS_FacebookPageURL() {
			return SPS_FacebookPageURL;
		}
		public void setSPS_FacebookPageURL(String sPS_FacebookPageURL) {
			SPS_FacebookPageURL = sPS_FacebookPageURL;
		}
		public String getSPS_GooglePlusPageURL() {
			return SPS_GooglePlusPageURL;
		}
		public void setSPS_GooglePlusPageURL(String sPS_GooglePlusPageURL) {
			SPS_GooglePlusPageURL = sPS_GooglePlusPageURL;
		}
		public String getSPS_LinkedInPageURL() {
			return SPS_LinkedInPageURL;
		}
		public void setSPS_LinkedInPageURL(String sPS_LinkedInPageURL) {
			SPS_LinkedInPageURL = sPS_LinkedInPageURL;
		}
		public String getSPS_TwitterPageURL() {
			return SPS_TwitterPageURL;
		}
		public void setSPS_TwitterPageURL(String sPS_TwitterPageURL) {
			SPS_TwitterPageURL = sPS_TwitterPageURL;
		}
		
		public boolean isHideInList() {
			return HideInList;
		}
		public void setHideInList(boolean hideInList) {
			HideInList = hideInList;
		}
		public void setBannerClickActionList(ArrayList<Integer> bannerClickActionList) {
			BannerClickActionList = bannerClickActionList;
		}
		public int getBannerClickAction() {
			return BannerClickAction;
		}
		public void setBannerClickAction(int bannerClickAction) {
			BannerClickAction = bannerClickAction;
		}
		public String getBannerActionValue() {
			return BannerActionValue;
		}
		public void setBannerActionValue(String bannerActionValue) {
			BannerActionValue = bannerActionValue;
		}
			
		/**
		 * SortOrder is the second key in compareTo, used only when the EST_SortOrder step gives 0
		 * or is skipped.
		 */
		@SerializedName("SortOrder")
		int SortOrder = 0;
		
		public int getSortOrder() {
			return SortOrder;
		}
		public void setSortOrder(int sortOrder) {
			SortOrder = sortOrder;
		}
		
		/**
		 * EST_SponsorTypeName and EST_DisplayName are separate feed values; neither is derived
		 * from the other.
		 */
		@SerializedName("EST_SponsorTypeName")
		String EST_SponsorTypeName = null;
		
		public String getEST_SponsorTypeName() {
			return EST_SponsorTypeName;
		}
		public void setEST_SponsorTypeName(String eST_SponsorTypeName) {
			EST_SponsorTypeName = eST_SponsorTypeName;
		}
		
		/**
		 * DataFilterKey and Keywords are plain strings held for filtering and search code
		 * elsewhere; no splitting or lowercasing happens here.
		 */
		@SerializedName("DataFilterKey")
		String DataFilterKey = null;
		public String getDataFilterKey() {
			return DataFilterKey;
		}
		public void setDataFilterKey(String dataFilterKey) {
			DataFilterKey = dataFilterKey;
		}
		
		@SerializedName("Keywords")
		String Keywords = null;
		
		public String getKeywords() {
			return Keywords;
		}
		public void setKeywords(String keywords) {
			Keywords = keywords;
		}
		
		@SerializedName("ColorCode")
		String ColorCode = null;
		
		public String getColorCode() {
			return ColorCode;
		}
		public void setColorCode(String colorCode) {
			ColorCode = colorCode;
		}
		
		/**
		 * Transient fields are skipped by Gson, so after each parse they hold their defaults and
		 * must be set again by app code; they are also never written back out to JSON.
		 */
		transient boolean NotesAvalible = false;
		
		public boolean isNotesAvalible() {
			return NotesAvalible;
		}
		public void setNotesAvalible(boolean notesAvalible) {
			NotesAvalible = notesAvalible;
		}
		
		/**
		 * Holds a loaded Android Drawable per entry; as a transient field it is never parsed from
		 * or written to JSON.
		 */
		transient Drawable SponsorImage = null;
		
		public Drawable getSponsorImage() {
			return SponsorImage;
		}
		public void setSponsorImage(Drawable sponsorImage) {
			SponsorImage = sponsorImage;
		}
		
		transient boolean AddedToFav = false;
		
		public boolean isAddedToFav() {
			return AddedToFav;
		}
		public void setAddedToFav(boolean addedToFav) {
			AddedToFav = addedToFav;
		}

		/**
		 * headername, filerType and featuredname are transient labels assigned by app code, not
		 * read from the feed.
		 */
		transient String headername = null;
		
		public String getHeadername() {
			return headername;
		}
		public void setHeadername(String headername) {
			this.headername = headername;
		}

		transient String filerType = null;

		public String getFilerType() {
			return filerType;
		}
		public void setFilerType(String filerType) {
			this.filerType = filerType;
		}

		transient String featuredname = null;

		public String getFeaturedname() {
			return featuredname;
		}
		public void setFeaturedname(String featuredname) {
			this.featuredname = featuredname;
		}
		
		/**
		 * This transient featured flag is independent of the JSON-bound IsFeatured below;
		 * setFeatured does not change IsFeatured, and the reverse is also true.
		 */
		transient boolean featured = false;
		public boolean isFeatured() {
			return featured;
		}
		public void setFeatured(boolean featured) {
			this.featured = featured;
		}

		/**
		 * IsFeatured comes from the feed; its getter is isIsFeatured because the field name
		 * already starts with "Is".
		 */
		@SerializedName("IsFeatured")
		boolean IsFeatured = false;
		
		public boolean isIsFeatured() {
			return IsFeatured;
		}
		public void setIsFeatured(boolean isFeatured) {
			IsFeatured = isFeatured;
		}

		// Orders by sponsor type (skipped when either is -1), then sort order, then name
		@Override
		public int compareTo(SponsorsList another) {
			// Starting at 0 means a skipped EST_SortOrder step counts as a tie and falls through
			// to SortOrder.
			int value = 0;
			
			// Example: EST_SortOrder 2 against 5 gives -1 and that is returned directly; -1
			// against 5 skips this step, leaving value at 0.
			if((getEST_SortOrder() != -1) && (another.getEST_SortOrder() != -1))
				value = Integer.valueOf(getEST_SortOrder()).compareTo(another.getEST_SortOrder());
			
			if(value == 0)
			{
				// Example: equal EST_SortOrder, then SortOrder 3 against 1 gives 1, so this entry
				// sorts after the other.
				value = Integer.valueOf(getSortOrder()).compareTo(another.getSortOrder());
				if(value == 0)
				{
					// Both names are lowercased before comparing, so "Acme" and "acme" give 0;
					// both names must be non-null here, because toString and toLowerCase are
					// called on each.
					return getESS_SponsorName().toString().toLowerCase().compareTo(another.getESS_SponsorName().toString().toLowerCase());					
				}
			}
			
			// Reached only when the EST_SortOrder step or the SortOrder step gave a non-zero
			// result.
			return value;
		}

	}
	
}
