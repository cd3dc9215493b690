/*
 * Gson data model for a payload of custom elements. The outer object holds a "CustomElements"
 * array, and each entry carries keys, names, a profile-page flag, one "Settings" object and an
 * "ElementItemList" array of items. Every field is bound to its JSON key by @SerializedName, so
 * Java field names can change freely, but the annotation strings must match the payload exactly as
 * spelled. The nested types are inner (non-static) classes, so building one by hand needs an
 * enclosing instance, e.g. model.new CustomElement(). Getters and setters hand references straight
 * through, with no copying or checks.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root of the payload, filled from the top-level JSON object.
 */
public class CustomElementsListModel {
	
	/**
	 * Stays null, not empty, when "CustomElements" is absent or JSON null, so callers must
	 * null-check before iterating.
	 */
	@SerializedName("CustomElements")
	ArrayList<CustomElement> CustEleList = null;
	
	/**
	 * One custom element; being an inner class, creating one in code requires an existing
	 * CustomElementsListModel to qualify the new expression.
	 */
	public class CustomElement{
		
		/**
		 * The three ECE_*KEY values are kept as plain text; nothing in this class parses or
		 * compares them.
		 */
		@SerializedName("ECE_ClientAssociationKEY")
		String ECE_ClientAssociationKEY = null;
		
		@SerializedName("ECE_ClientEventKEY")
		String ECE_ClientEventKEY = null;
		
		@SerializedName("ECE_CustomElementKEY")
		String ECE_CustomElementKEY = null;
		
		@SerializedName("ECE_CustomElementName")
		String ECE_CustomElementName = null;
		
		/**
		 * The JSON key is read as "ECE_Desciption" exactly, and the getter and setter carry the
		 * same spelling.
		 */
		@SerializedName("ECE_Desciption")
		String ECE_Desciption = null;
		
		@SerializedName("ECE_DisplayName")
		String ECE_DisplayName = null;
		
		/**
		 * Primitive, so a missing key leaves it false and an omitted value cannot be told apart
		 * from an explicit false.
		 */
		@SerializedName("ECE_ShowProfilePage")
		boolean ECE_ShowProfilePage = false;
		
		/**
		 * One nested settings object shared by all items of this element; null when the payload
		 * omits "Settings".
		 */
		@SerializedName("Settings")
		CustomElementSettings CustomSetting = null;
		
		/**
		 * Each entry of this list is one ElementItemList object; the list is null when the key is
		 * absent.
		 */
		@SerializedName("ElementItemList")
		ArrayList<ElementItemList> CustomList = null;

		public String getECE_ClientAssociationKEY() {
			return ECE_ClientAssociationKEY;
		}

		public void setECE_ClientAssociationKEY(String ECE_ClientAssociationKEY) {
			this.ECE_ClientAssociationKEY = ECE_ClientAssociationKEY;
		}

		public String getECE_ClientEventKEY() {
			return ECE_ClientEventKEY;
		}

		public void setECE_ClientEventKEY(String ECE_ClientEventKEY) {
			this.ECE_ClientEventKEY = ECE_ClientEventKEY;
		}

		public String getECE_CustomElementKEY() {
			return ECE_CustomElementKEY;
		}

		public void setECE_CustomElementKEY(String ECE_CustomElementKEY) {
			this.ECE_CustomElementKEY = ECE_CustomElementKEY;
		}

		public String getECE_CustomElementName() {
			return ECE_CustomElementName;
		}

		public void setECE_CustomElementName(String ECE_CustomElementName) {
			this.ECE_CustomElementName = ECE_CustomElementName;
		}

		public String getECE_Desciption() {
			return ECE_Desciption;
		}

		public void setECE_Desciption(String ECE_Desciption) {
			this.ECE_Desciption = ECE_Desciption;
		}

		public String getECE_DisplayName() {
			return ECE_DisplayName;
		}

		public void setECE_DisplayName(String ECE_DisplayName) {
			this.ECE_DisplayName = ECE_DisplayName;
		}

		/**
		 * Uses the "is" prefix, so bean-style tools see the property as ECE_ShowProfilePage.
		 */
		public boolean isECE_ShowProfilePage() {
			return ECE_ShowProfilePage;
		}

		public void setECE_ShowProfilePage(boolean ECE_ShowProfilePage) {
			this.ECE_ShowProfilePage = ECE_ShowProfilePage;
		}

		/**
		 * Returns the stored settings object itself, so changes made through it alter this
		 * element.
		 */
		public CustomElementSettings getCustomSetting() {
			return CustomSetting;
		}

		public void setCustomSetting(CustomElementSettings customSetting) {
			CustomSetting = customSetting;
		}

		public ArrayList<ElementItemList> getCustomList() {
			return CustomList;
		}

		/**
		 * Keeps the caller's list by reference; later edits to that list show up here.
		 */
		public void setCustomList(ArrayList<ElementItemList> customList) {
			CustomList = customList;
		}


		/**
		 * One item of a custom element, with generic slots (Boolean, DateTime, Numeric, ShortInfo
		 * and DetailInfo in three numbered copies, Time in two). All are Strings except
		 * CEI_SortOrder, so typed values arrive as text and callers parse them as needed.
		 */
		public class ElementItemList{
			
			/**
			 * Unlike the other fields it is private and has no initializer, but it still starts as
			 * null.
			 */
			@SerializedName("AdditionalInfoList")
			private ArrayList<EventAdditionalInfoList> AdditionalInfoList;

        public ArrayList<EventAdditionalInfoList> getAdditionalInfoList() {
            return AdditionalInfoList;
        }

        public void setAdditionalInfoList(ArrayList<EventAdditionalInfoList> additionalInfoList) {
            AdditionalInfoList = additionalInfoList;
        }

        /**
         * Held as String rather than boolean. Gson's string reading also accepts a JSON true or
         * false and stores its text, e.g. "true", so callers compare or parse the text.
         */
        @SerializedName("CEI_Boolean1")
			String CEI_Boolean1 = null;
			
			@SerializedName("CEI_Boolean2")
			String CEI_Boolean2 = null;
			
			@SerializedName("CEI_Boolean3")
			String CEI_Boolean3 = null;
			
			@SerializedName("CEI_Credential")
			String CEI_Credential = null;
			
			@SerializedName("CEI_CustomElementItemKEY")
			String CEI_CustomElementItemKEY = null;
			
			@SerializedName("CEI_CustomElementItemName")
			String CEI_CustomElementItemName = null;
			
			/**
			 * Shares its key stem with ECE_CustomElementKEY on the enclosing element; nothing here
			 * checks that the two agree.
			 */
			@SerializedName("CEI_CustomElementKEY")
			String CEI_CustomElementKEY = null;
			
			/**
			 * Date-time text as received. The matching SCE_DateTime1Format lives in the settings
			 * object, and nothing in this class applies it.
			 */
			@SerializedName("CEI_DateTime1")
			String CEI_DateTime1 = null;
			
			@SerializedName("CEI_DateTime2")
			String CEI_DateTime2 = null;
			
			@SerializedName("CEI_DateTime3")
			String CEI_DateTime3 = null;
			
			@SerializedName("CEI_DetailInfo1")
			String CEI_DetailInfo1 = null;
			
			@SerializedName("CEI_DetailInfo2")
			String CEI_DetailInfo2 = null;
			
			@SerializedName("CEI_DetailInfo3")
			String CEI_DetailInfo3 = null;
			
			@SerializedName("CEI_Email")
			String CEI_Email = null;
			
			@SerializedName("CEI_Employer")
			String CEI_Employer = null;
			
			/**
			 * Image and thumbnail are stored as the strings received; nothing here loads or checks
			 * them.
			 */
			@SerializedName("CEI_Image")
			String CEI_Image = null;
			
			/**
			 * Numeric slot kept as String: Gson turns a JSON number such as 12.5 into the text
			 * "12.5", and any parsing or overflow handling is left to the caller.
			 */
			@SerializedName("CEI_Numeric1")
			String CEI_Numeric1 = null;
			
			@SerializedName("CEI_Numeric2")
			String CEI_Numeric2 = null;
			
			@SerializedName("CEI_Numeric3")
			String CEI_Numeric3 = null;
			
			@SerializedName("CEI_Phone")
			String CEI_Phone = null;
			
			@SerializedName("CEI_ShortInfo1")
			String CEI_ShortInfo1 = null;
			
			@SerializedName("CEI_ShortInfo2")
			String CEI_ShortInfo2 = null;
			
			@SerializedName("CEI_ShortInfo3")
			String CEI_ShortInfo3 = null;
			
			/**
			 * The only int in the item. A missing key leaves 0, so all items without it share 0. A
			 * quoted number such as "3" is also accepted, while text that is not an int makes Gson
			 * throw a JsonSyntaxException.
			 */
			@SerializedName("CEI_SortOrder")
			int CEI_SortOrder = 0;
			
			@SerializedName("CEI_Thumbnail")
			String CEI_Thumbnail = null;
			
			@SerializedName("CEI_Time1")
			String CEI_Time1 = null;
			
			@SerializedName("CEI_Time2")
			String CEI_Time2 = null;
			
			@SerializedName("CEI_Title")
			String CEI_Title = null;
			
			@SerializedName("CEI_WebSite")
			String CEI_WebSite = null;

			public String getCEI_Boolean1() {
				return CEI_Boolean1;
			}

			public void setCEI_Boolean1(String cEI_Boolean1) {
				CEI_Boolean1 = cEI_Boolean1;
			}

			public String getCEI_Boolean2() {
				return CEI_Boolean2;
			}

			public void setCEI_Boolean2(String cEI_Boolean2) {
				CEI_Boolean2 = cEI_Boolean2;
			}

			public String getCEI_Boolean3() {
				return CEI_Boolean3;
			}

			public void setCEI_Boolean3(String cEI_Boolean3) {
				CEI_Boolean3 = cEI_Boolean3;
			}

			public String getCEI_Credential() {
				return CEI_Credential;
			}

			public void setCEI_Credential(String cEI_Credential) {
				CEI_Credential = cEI_Credential;
			}

			public String getCEI_CustomElementItemKEY() {
				return CEI_CustomElementItemKEY;
			}

			public void setCEI_CustomElementItemKEY(String cEI_CustomElementItemKEY) {
				CEI_CustomElementItemKEY = cEI_CustomElementItemKEY;
			}

			public String getCEI_CustomElementItemName() {
				return CEI_CustomElementItemName;
			}

			public void setCEI_CustomElementItemName(String cEI_CustomElementItemName) {
				CEI_CustomElementItemName = cEI_CustomElementItemName;
			}

			public String getCEI_CustomElementKEY() {
				return CEI_CustomElementKEY;
			}

			public void setCEI_CustomElementKEY(String cEI_CustomElementKEY) {
				CEI_CustomElementKEY = cEI_CustomElementKEY;
			}

			public String getCEI_DateTime1() {
				return CEI_DateTime1;
			}

			public void setCEI_DateTime1(String cEI_DateTime1) {
				CEI_DateTime1 = cEI_DateTime1;
			}

			public String getCEI_DateTime2() {
				return CEI_DateTime2;
			}

			public void setCEI_DateTime2(String cEI_DateTime2) {
				CEI_DateTime2 = cEI_DateTime2;
			}

			public String getCEI_DateTime3() {
				return CEI_DateTime3;
			}

			public void setCEI_DateTime3(String cEI_DateTime3) {
				CEI_DateTime3 = cEI_DateTime3;
			}

			public String getCEI_DetailInfo1() {
				return CEI_DetailInfo1;
			}

			public void setCEI_DetailInfo1(String cEI_DetailInfo1) {
				CEI_DetailInfo1 = cEI_DetailInfo1;
			}

			public String getCEI_DetailInfo2() {
				return CEI_DetailInfo2;
			}

			public void setCEI_DetailInfo2(String cEI_DetailInfo2) {
				CEI_DetailInfo2 = cEI_DetailInfo2;
			}

			public String getCEI_DetailInfo3() {
				return CEI_DetailInfo3;
			}

			public void setCEI_DetailInfo3(String cEI_DetailInfo3) {
				CEI_DetailInfo3 = cEI_DetailInfo3;
			}

			public String getCEI_Email() {
				return CEI_Email;
			}

			public void setCEI_Email(String cEI_Email) {
				CEI_Email = cEI_Email;
			}

			public String getCEI_Employer() {
				return CEI_Employer;
			}

			public void setCEI_Employer(String cEI_Employer) {
				CEI_Employer = cEI_Employer;
			}

			public String getCEI_Image() {
				return CEI_Image;
			}

			public void setCEI_Image(String cEI_Image) {
				CEI_Image = cEI_Image;
			}

			public String getCEI_Numeric1() {
				return CEI_Numeric1;
			}

			public void setCEI_Numeric1(String cEI_Numeric1) {
				CEI_Numeric1 = cEI_Numeric1;
			}

			public String getCEI_Numeric2() {
				return CEI_Numeric2;
			}

			public void setCEI_Numeric2(String cEI_Numeric2) {
				CEI_Numeric2 = cEI_Numeric2;
			}

			public String getCEI_Numeric3() {
				return CEI_Numeric3;
			}

			public void setCEI_Numeric3(String cEI_Numeric3) {
				CEI_Numeric3 = cEI_Numeric3;
			}

			public String getCEI_Phone() {
				return CEI_Phone;
			}

			public void setCEI_Phone(String cEI_Phone) {
				CEI_Phone = cEI_Phone;
			}

			public String getCEI_ShortInfo1() {
				return CEI_ShortInfo1;
			}

			public void setCEI_ShortInfo1(String cEI_ShortInfo1) {
				CEI_ShortInfo1 = cEI_ShortInfo1;
			}

			public String getCEI_ShortInfo2() {
				return CEI_ShortInfo2;
			}

			public void setCEI_ShortInfo2(String cEI_ShortInfo2) {
				CEI_ShortInfo2 = cEI_ShortInfo2;
			}

			public String getCEI_ShortInfo3() {
				return CEI_ShortInfo3;
			}

			public void setCEI_ShortInfo3(String cEI_ShortInfo3) {
				CEI_ShortInfo3 = cEI_ShortInfo3;
			}

			/**
			 * Returns 0 when the payload carried no CEI_SortOrder.
			 */
			public int getCEI_SortOrder() {
				return CEI_SortOrder;
			}

			public void setCEI_SortOrder(int cEI_SortOrder) {
				CEI_SortOrder = cEI_SortOrder;
			}

			public String getCEI_Thumbnail() {
				return CEI_Thumbnail;
			}

			public void setCEI_Thumbnail(String cEI_Thumbnail) {
				CEI_Thumbnail = cEI_Thumbnail;
			}

			public String getCEI_Time1() {
				return CEI_Time1;
			}

			public void setCEI_Time1(String cEI_Time1) {
				CEI_Time1 = cEI_Time1;
			}

			public String getCEI_Time2() {
				return CEI_Time2;
			}

			public void setCEI_Time2(String cEI_Time2) {
				CEI_Time2 = cEI_Time2;
			}

			public String getCEI_Title() {
				return CEI_Title;
			}

			public void setCEI_Title(String cEI_Title) {
				CEI_Title = cEI_Title;
			}

			public String getCEI_WebSite() {
				return CEI_WebSite;
			}

			public void setCEI_WebSite(String cEI_WebSite) {
				CEI_WebSite = cEI_WebSite;
			}
			
		}
		
		/**
		 * Display configuration for one element's items. It holds per-slot labels whose names
		 * mirror the item fields (SCE_Boolean1Label beside CEI_Boolean1 and so on), date-time
		 * formats, page headings and on/off switches. The class only stores these values; any
		 * pairing of a label with its slot is done by callers.
		 */
		public class CustomElementSettings{
			
			@SerializedName("SCE_AdditionalInfoLabel")
			String SCE_AdditionalInfoLabel = null;
			
			@SerializedName("SCE_Boolean1Label")
			String SCE_Boolean1Label = null;
			
			@SerializedName("SCE_Boolean2Label")
			String SCE_Boolean2Label = null;
			
			@SerializedName("SCE_Boolean3Label")
			String SCE_Boolean3Label = null;
			
			/**
			 * Format text for CEI_DateTime1, kept raw and not validated here, so a bad pattern
			 * only fails where a caller applies it.
			 */
			@SerializedName("SCE_DateTime1Format")
			String SCE_DateTime1Format = null;
			
			@SerializedName("SCE_DateTime1Label")
			String SCE_DateTime1Label = null;
			
			@SerializedName("SCE_DateTime2Format")
			String SCE_DateTime2Format = null;
			
			@SerializedName("SCE_DateTime2Label")
			String SCE_DateTime2Label = null;
			
			@SerializedName("SCE_DateTime3Format")
			String SCE_DateTime3Format = null;
			
			@SerializedName("SCE_DateTime3Label")
			String SCE_DateTime3Label = null;
			
			@SerializedName("SCE_DetailInfo1Label")
			String SCE_DetailInfo1Label = null;
			
			@SerializedName("SCE_DetailInfo2Label")
			String SCE_DetailInfo2Label = null;
			
			@SerializedName("SCE_DetailInfo3Label")
			String SCE_DetailInfo3Label = null;
			
			/**
			 * Each SCE_Display* flag is a primitive defaulting to false, so an omitted key turns
			 * that option off. This key is read as "SCE_DisplayAdditionalDesciption" exactly.
			 */
			@SerializedName("SCE_DisplayAdditionalDesciption")
			boolean SCE_DisplayAdditionalDesciption = false;
			
			@SerializedName("SCE_DisplayDateOrDateRange")
			boolean SCE_DisplayDateOrDateRange = false;
			
			@SerializedName("SCE_DisplayFlagCounter")
			boolean SCE_DisplayFlagCounter = false;
			
			@SerializedName("SCE_DisplayListDefaultImage")
			boolean SCE_DisplayListDefaultImage = false;
			
			@SerializedName("SCE_DisplayListImage")
			boolean SCE_DisplayListImage = false;
			
			@SerializedName("SCE_DisplayProfileDefaultImage")
			boolean SCE_DisplayProfileDefaultImage = false;
			
			@SerializedName("SCE_DisplayProfileImage")
			boolean SCE_DisplayProfileImage = false;
			
			@SerializedName("SCE_DisplayTime")
			boolean SCE_DisplayTime = false;
			
			/**
			 * Headings for the list and profile pages; null when absent.
			 */
			@SerializedName("SCE_ListPageHeading")
			String SCE_ListPageHeading = null;
			
			@SerializedName("SCE_Numeric1Label")
			String SCE_Numeric1Label = null;
			
			@SerializedName("SCE_Numeric2Label")
			String SCE_Numeric2Label = null;
			
			@SerializedName("SCE_Numeric3Label")
			String SCE_Numeric3Label = null;
			
			@SerializedName("SCE_ProfilePageHeading")
			String SCE_ProfilePageHeading = null;
			
			@SerializedName("SCE_ShortInfo1Label")
			String SCE_ShortInfo1Label = null;
			
			@SerializedName("SCE_ShortInfo2Label")
			String SCE_ShortInfo2Label = null;
			
			@SerializedName("SCE_ShortInfo3Label")
			String SCE_ShortInfo3Label = null;
			
			@SerializedName("SCE_Time1Label")
			String SCE_Time1Label = null;
			
			@SerializedName("SCE_Time2Label")
			String SCE_Time2Label = null;
			
			/**
			 * Besides the hidden enclosing instance that every inner-class constructor receives,
			 * it takes no arguments and sets nothing beyond the field initializers.
			 */
			public CustomElementSettings() {
				
			}

			public String getSCE_AdditionalInfoLabel() {
				return SCE_AdditionalInfoLabel;
			}

			public void setSCE_AdditionalInfoLabel(String sCE_AdditionalInfoLabel) {
				SCE_AdditionalInfoLabel = sCE_AdditionalInfoLabel;
			}

			public String getSCE_Boolean1Label() {
				return SCE_Boolean1Label;
			}

			public void setSCE_Boolean1Label(String sCE_Boolean1Label) {
				SCE_Boolean1Label = sCE_Boolean1Label;
			}

			public String getSCE_Boolean2Label() {
				return SCE_Boolean2Label;
			}

			public void setSCE_Boolean2Label(String sCE_Boolean2Label) {
				SCE_Boolean2Label = sCE_Boolean2Label;
			}

			public String getSCE_Boolean3Label() {
				return SCE_Boolean3Label;
			}

			public void setSCE_Boolean3Label(String sCE_Boolean3Label) {
				SCE_Boolean3Label = sCE_Boolean3Label;
			}

			public String getSCE_DateTime1Format() {
				return SCE_DateTime1Format;
			}

			public void setSCE_DateTime1Format(String sCE_DateTime1Format) {
				SCE_DateTime1Format = sCE_DateTime1Format;
			}

			public String getSCE_DateTime1Label() {
				return SCE_DateTime1Label;
			}

			public void setSCE_DateTime1Label(String sCE_DateTime1Label) {
				SCE_DateTime1Label = sCE_DateTime1Label;
			}

			public String getSCE_DateTime2Format() {
				return SCE_DateTime2Format;
			}

			public void setSCE_DateTime2Format(String sCE_DateTime2Format) {
				SCE_DateTime2Format = sCE_DateTime2Format;
			}

			public String getSCE_DateTime2Label() {
				return SCE_DateTime2Label;
			}

			public void setSCE_DateTime2Label(String sCE_DateTime2Label) {
				SCE_DateTime2Label = sCE_DateTime2Label;
			}

			public String getSCE_DateTime3Format() {
				return SCE_DateTime3Format;
			}

			public void setSCE_DateTime3Format(String sCE_DateTime3Format) {
				SCE_DateTime3Format = sCE_DateTime3Format;
			}

			public String getSCE_DateTime3Label() {
				return SCE_DateTime3Label;
			}

			public void setSCE_DateTime3Label(String sCE_DateTime3Label) {
				SCE_DateTime3Label = sCE_DateTime3Label;
			}

			public String getSCE_DetailInfo1Label() {
				return SCE_DetailInfo1Label;
			}

			public void setSCE_DetailInfo1Label(String sCE_DetailInfo1Label) {
				SCE_DetailInfo1Label = sCE_DetailInfo1Label;
			}

			public String getSCE_DetailInfo2Label() {
				return SCE_DetailInfo2Label;
			}

			public void setSCE_DetailInfo2Label(String sCE_DetailInfo2Label) {
				SCE_DetailInfo2Label = sCE_DetailInfo2Label;
			}

			public String getSCE_DetailInfo3Label() {
				return SCE_DetailInfo3Label;
			}

			public void setSCE_DetailInfo3Label(String sCE_DetailInfo3Label) {
				SCE_DetailInfo3Label = sCE_DetailInfo3Label;
			}

			/**
			 * The is-prefixed getter keeps the field's spelling, so callers must use
			 * isSCE_DisplayAdditionalDesciption.
			 */
			public boolean isSCE_DisplayAdditionalDesciption() {
				return SCE_DisplayAdditionalDesciption;
			}

			public void setSCE_DisplayAdditionalDesciption(boolean sCE_DisplayAdditionalDesciption) {
				SCE_DisplayAdditionalDesciption = sCE_DisplayAdditionalDesciption;
			}

			public boolean isSCE_DisplayDateOrDateRange() {
				return SCE_DisplayDateOrDateRange;
			}

			public void setSCE_DisplayDateOrDateRange(boolean sCE_DisplayDateOrDateRange) {
				SCE_DisplayDateOrDateRange = sCE_DisplayDateOrDateRange;
			}

			public boolean isSCE_DisplayFlagCounter() {
				return SCE_DisplayFlagCounter;
			}

			public void setSCE_DisplayFlagCounter(boolean sCE_DisplayFlagCounter) {
				SCE_DisplayFlagCounter = sCE_DisplayFlagCounter;
			}

			public boolean isSCE_DisplayListDefaultImage() {
				return SCE_DisplayListDefaultImage;
			}

			public void setSCE_DisplayListDefaultImage(boolean sCE_DisplayListDefaultImage) {
				SCE_DisplayListDefaultImage = sCE_DisplayListDefaultImage;
			}

			public boolean isSCE_DisplayListImage() {
				return SCE_DisplayListImage;
			}

			public void setSCE_DisplayListImage(boolean sCE_DisplayListImage) {
				SCE_DisplayListImage = sCE_DisplayListImage;
			}

			public boolean isSCE_DisplayProfileDefaultImage() {
				return SCE_DisplayProfileDefaultImage;
			}

			public void setSCE_DisplayProfileDefaultImage(boolean sCE_DisplayProfileDefaultImage) {
				SCE_DisplayProfileDefaultImage = sCE_DisplayProfileDefaultImage;
			}

			public boolean isSCE_DisplayProfileImage() {
				return SCE_DisplayProfileImage;
			}

			public void setSCE_DisplayProfileImage(boolean sCE_DisplayProfileImage) {
				SCE_DisplayProfileImage = sCE_DisplayProfileImage;
			}

			public boolean isSCE_DisplayTime() {
				return SCE_DisplayTime;
			}

			public void setSCE_DisplayTime(boolean sCE_DisplayTime) {
				SCE_DisplayTime = sCE_DisplayTime;
			}

			public String getSCE_ListPageHeading() {
				return SCE_ListPageHeading;
			}

			public void setSCE_ListPageHeading(String sCE_ListPageHeading) {
				SCE_ListPageHeading = sCE_ListPageHeading;
			}

			public String getSCE_Numeric1Label() {
				return SCE_Numeric1Label;
			}

			public void setSCE_Numeric1Label(String sCE_Numeric1Label) {
				SCE_Numeric1Label = sCE_Numeric1Label;
			}

			public String getSCE_Numeric2Label() {
				return SCE_Numeric2Label;
			}

			public void setSCE_Numeric2Label(String sCE_Numeric2Label) {
				SCE_Numeric2Label = sCE_Numeric2Label;
			}

			public String getSCE_Numeric3Label() {
				return SCE_Numeric3Label;
			}

			public void setSCE_Numeric3Label(String sCE_Numeric3Label) {
				SCE_Numeric3Label = sCE_Numeric3Label;
			}

			public String getSCE_ProfilePageHeading() {
				return SCE_ProfilePageHeading;
			}

			public void setSCE_ProfilePageHeading(String sCE_ProfilePageHeading) {
				SCE_ProfilePageHeading = sCE_ProfilePageHeading;
			}

			public String getSCE_ShortInfo1Label() {
				return SCE_ShortInfo1Label;
			}

			public void setSCE_ShortInfo1Label(String sCE_ShortInfo1Label) {
				SCE_ShortInfo1Label = sCE_ShortInfo1Label;
			}

			public String getSCE_ShortInfo2Label() {
				return SCE_ShortInfo2Label;
			}

			public void setSCE_ShortInfo2Label(String sCE_ShortInfo2Label) {
				SCE_ShortInfo2Label = sCE_ShortInfo2Label;
			}

			public String getSCE_ShortInfo3Label() {
				return SCE_ShortInfo3Label;
			}

			public void setSCE_ShortInfo3Label(String sCE_ShortInfo3Label) {
				SCE_ShortInfo3Label = sCE_ShortInfo3Label;
			}

			public String getSCE_Time1Label() {
				return SCE_Time1Label;
			}

			public void setSCE_Time1Label(String sCE_Time1Label) {
				SCE_Time1Label = sCE_Time1Label;
			}

			public String getSCE_Time2Label() {
				return SCE_Time2Label;
			}

			public void setSCE_Time2Label(String sCE_Time2Label) {
				SCE_Time2Label = sCE_Time2Label;
			}
			
		}
		
		/**
		 * Receives the enclosing CustomElementsListModel implicitly; every field keeps its
		 * initializer value until set.
		 */
		public CustomElement() {
			
		}
		
	}


	/**
	 * Leaves CustEleList null; code that fills the model by hand must call setCustEleList before
	 * reading the list.
	 */
	public CustomElementsListModel() {
		
	}

	/**
	 * Returns the live list, or null if nothing was parsed or set.
	 */
	public ArrayList<CustomElement> getCustEleList() {
		return CustEleList;
	}

	public void setCustEleList(ArrayList<CustomElement> custEleList) {
		CustEleList = custEleList;
	}
}
