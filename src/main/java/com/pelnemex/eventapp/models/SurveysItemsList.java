/*
 * Holds one survey definition as parsed from JSON by Gson: the survey's display texts and flags
 * sit at the top level, and its questions are nested below. The nesting has three levels. The
 * survey owns a list of SurveyElementsList entries, and each entry owns its own ElementItems list
 * and ElementRanges list. Each @SerializedName ties a field to a JSON key, so a Java field name
 * can differ from its key, as SurveysList does for "SurveyElements". No method does more than read
 * or write one field, and the nested objects share no state beyond the lists that hold them.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SurveysItemsList {

	@SerializedName("CSU_ClientKEY")
	String CSU_ClientKEY = null;

	@SerializedName("CSU_ClientSurveyKEY")
	String CSU_ClientSurveyKEY = null;

	@SerializedName("CSU_ConfirmationText")
	String CSU_ConfirmationText = null;

	@SerializedName("CSU_Description")
	String CSU_Description = null;

	@SerializedName("CSU_Name")
	String CSU_Name = null;

	@SerializedName("CSU_NextText")
	String CSU_NextText = null;

	@SerializedName("CSU_PreviousText")
	String CSU_PreviousText = null;

	/**
	 * Read from JSON true or false; an absent key leaves false.
	 */
	@SerializedName("CSU_RepeatTitle")
	boolean CSU_RepeatTitle = false;

	/**
	 * Kept as an int rather than a boolean, so any whole number the JSON sends is stored as is; it
	 * is 0 when the key is absent.
	 */
	@SerializedName("CSU_ShowDemographics")
	int CSU_ShowDemographics = 0;

	@SerializedName("CSU_ShowQuestionNumber")
	boolean CSU_ShowQuestionNumber = false;

	@SerializedName("CSU_SubmitText")
	String CSU_SubmitText = null;

	@SerializedName("CSU_SuccessfulCompletionMessage")
	String CSU_SuccessfulCompletionMessage = null;

	@SerializedName("CSU_Title")
	String CSU_Title = null;

	@SerializedName("CSU_Type")
	String CSU_Type = null;

	@SerializedName("CSU_ViewResultText")
	String CSU_ViewResultText = null;

	@SerializedName("SurveyElements")
	ArrayList<SurveyElementsList> SurveysList = null;

	public String getCSU_ClientKEY() {
		return CSU_ClientKEY;
	}

	public void setCSU_ClientKEY(String cSU_ClientKEY) {
		CSU_ClientKEY = cSU_ClientKEY;
	}

	public String getCSU_ClientSurveyKEY() {
		return CSU_ClientSurveyKEY;
	}

	public void setCSU_ClientSurveyKEY(String cSU_ClientSurveyKEY) {
		CSU_ClientSurveyKEY = cSU_ClientSurveyKEY;
	}

	public String getCSU_ConfirmationText() {
		return CSU_ConfirmationText;
	}

	public void setCSU_ConfirmationText(String cSU_ConfirmationText) {
		CSU_ConfirmationText = cSU_ConfirmationText;
	}

	public String getCSU_Description() {
		return CSU_Description;
	}

	public void setCSU_Description(String cSU_Description) {
		CSU_Description = cSU_Description;
	}

	public String getCSU_Name() {
		return CSU_Name;
	}

	public void setCSU_Name(String cSU_Name) {
		CSU_Name = cSU_Name;
	}

	public String getCSU_NextText() {
		return CSU_NextText;
	}

	public void setCSU_NextText(String cSU_NextText) {
		CSU_NextText = cSU_NextText;
	}

	public String getCSU_PreviousText() {
		return CSU_PreviousText;
	}

	public void setCSU_PreviousText(String cSU_PreviousText) {
		CSU_PreviousText = cSU_PreviousText;
	}

	public boolean isCSU_RepeatTitle() {
		return CSU_RepeatTitle;
	}

	public void setCSU_RepeatTitle(boolean cSU_RepeatTitle) {
		CSU_RepeatTitle = cSU_RepeatTitle;
	}

	public int getCSU_ShowDemographics() {
		return CSU_ShowDemographics;
	}

	public void setCSU_ShowDemographics(int cSU_ShowDemographics) {
		CSU_ShowDemographics = cSU_ShowDemographics;
	}

	public boolean isCSU_ShowQuestionNumber() {
		return CSU_ShowQuestionNumber;
	}

	public void setCSU_ShowQuestionNumber(boolean cSU_ShowQuestionNumber) {
		CSU_ShowQuestionNumber = cSU_ShowQuestionNumber;
	}

	public String getCSU_SubmitText() {
		return CSU_SubmitText;
	}

	public void setCSU_SubmitText(String cSU_SubmitText) {
		CSU_SubmitText = cSU_SubmitText;
	}

	public String getCSU_SuccessfulCompletionMessage() {
		return CSU_SuccessfulCompletionMessage;
	}

	public void setCSU_SuccessfulCompletionMessage(
			String cSU_SuccessfulCompletionMessage) {
		CSU_SuccessfulCompletionMessage = cSU_SuccessfulCompletionMessage;
	}

	public String getCSU_Title() {
		return CSU_Title;
	}

	public void setCSU_Title(String cSU_Title) {
		CSU_Title = cSU_Title;
	}

	public String getCSU_Type() {
		return CSU_Type;
	}

	public void setCSU_Type(String cSU_Type) {
		CSU_Type = cSU_Type;
	}

	public String getCSU_ViewResultText() {
		return CSU_ViewResultText;
	}

	public void setCSU_ViewResultText(String cSU_ViewResultText) {
		CSU_ViewResultText = cSU_ViewResultText;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries through it changes this
	 * survey's element list directly.
	 */
	public ArrayList<SurveyElementsList> getSurveysList() {
		return SurveysList;
	}

	public void setSurveysList(ArrayList<SurveyElementsList> surveysList) {
		SurveysList = surveysList;
	}

	/**
	 * One element of the survey, carrying its label, type names, sort order and keys, plus the
	 * choice items and numeric ranges that belong to it. It is declared as a non-static inner
	 * class, so each instance is tied to an enclosing SurveysItemsList.
	 */
	public class SurveyElementsList {
		@SerializedName("LSE_DisplayName")
		String LSE_DisplayName = null;

		@SerializedName("LSE_SurveyElementTypeName")
		String LSE_SurveyElementTypeName = null;

		@SerializedName("Matrix")
		String Matrix = null;

		@SerializedName("SEL_ClientSurveyKEY")
		String SEL_ClientSurveyKEY = null;

		@SerializedName("SEL_Label")
		String SEL_Label = null;

		/**
		 * Stored as given and never applied here, so any ordering by this value is up to the
		 * caller; values 2, 0, 1 stay in JSON order unless someone sorts them.
		 */
		@SerializedName("SEL_SortOrder")
		int SEL_SortOrder = 0;

		@SerializedName("SEL_SurveyElementKEY")
		String SEL_SurveyElementKEY = null;

		@SerializedName("SEL_SurveyElementTypeKEY")
		String SEL_SurveyElementTypeKEY = null;
		
		/**
		 * The field name differs from its JSON key "ElementItems". This list and ItemsRange may
		 * each be null when the element sends no such array.
		 */
		@SerializedName("ElementItems")
		ArrayList<ElementItems> ItemList = null;
		
		@SerializedName("ElementRanges")
		ArrayList<ElementRanges> ItemsRange=null;

		public String getLSE_DisplayName() {
			return LSE_DisplayName;
		}

		public void setLSE_DisplayName(String lSE_DisplayName) {
			LSE_DisplayName = lSE_DisplayName;
		}

		public String getLSE_SurveyElementTypeName() {
			return LSE_SurveyElementTypeName;
		}

		public void setLSE_SurveyElementTypeName(
				String lSE_SurveyElementTypeName) {
			LSE_SurveyElementTypeName = lSE_SurveyElementTypeName;
		}

		public String getMatrix() {
			return Matrix;
		}

		public void setMatrix(String matrix) {
			Matrix = matrix;
		}

		public String getSEL_ClientSurveyKEY() {
			return SEL_ClientSurveyKEY;
		}

		public void setSEL_ClientSurveyKEY(String sEL_ClientSurveyKEY) {
			SEL_ClientSurveyKEY = sEL_ClientSurveyKEY;
		}

		public String getSEL_Label() {
			return SEL_Label;
		}

		public void setSEL_Label(String sEL_Label) {
			SEL_Label = sEL_Label;
		}

		public int getSEL_SortOrder() {
			return SEL_SortOrder;
		}

		public void setSEL_SortOrder(int sEL_SortOrder) {
			SEL_SortOrder = sEL_SortOrder;
		}

		public String getSEL_SurveyElementKEY() {
			return SEL_SurveyElementKEY;
		}

		public void setSEL_SurveyElementKEY(String sEL_SurveyElementKEY) {
			SEL_SurveyElementKEY = sEL_SurveyElementKEY;
		}

		public String getSEL_SurveyElementTypeKEY() {
			return SEL_SurveyElementTypeKEY;
		}

		public void setSEL_SurveyElementTypeKEY(String sEL_SurveyElementTypeKEY) {
			SEL_SurveyElementTypeKEY = sEL_SurveyElementTypeKEY;
		}

		/**
		 * Hands out the live list, not a copy, the same way getSurveysList does.
		 */
		public ArrayList<ElementItems> getItemList() {
			return ItemList;
		}

		public void setItemList(ArrayList<ElementItems> itemList) {
			ItemList = itemList;
		}

		public ArrayList<ElementRanges> getItemsRange() {
			return ItemsRange;
		}

		public void setItemsRange(ArrayList<ElementRanges> itemsRange) {
			ItemsRange = itemsRange;
		}
		
		/**
		 * One selectable item within an element, holding a label, its own sort order and two keys;
		 * instances exist only inside an enclosing SurveyElementsList.
		 */
		public class ElementItems
		{

			@SerializedName("SEI_Label")
			String SEI_Label=null;
			
			/**
			 * Like SEL_SortOrder, this is stored but never used for sorting in this class, and it
			 * is 0 when the key is missing.
			 */
			@SerializedName("SEI_SortOrder")
			int SEI_SortOrder=0;
			
			@SerializedName("SEI_SurveyElementItemKEY")
			String SEI_SurveyElementItemKEY=null;
			
			@SerializedName("SEI_SurveyElementKEY")
			String SEI_SurveyElementKEY=null;

			public String getSEI_Label() {
				return SEI_Label;
			}

			public void setSEI_Label(String sEI_Label) {
				SEI_Label = sEI_Label;
			}

			public int getSEI_SortOrder() {
				return SEI_SortOrder;
			}

			public void setSEI_SortOrder(int sEI_SortOrder) {
				SEI_SortOrder = sEI_SortOrder;
			}

			public String getSEI_SurveyElementItemKEY() {
				return SEI_SurveyElementItemKEY;
			}

			public void setSEI_SurveyElementItemKEY(String sEI_SurveyElementItemKEY) {
				SEI_SurveyElementItemKEY = sEI_SurveyElementItemKEY;
			}

			public String getSEI_SurveyElementKEY() {
				return SEI_SurveyElementKEY;
			}

			public void setSEI_SurveyElementKEY(String sEI_SurveyElementKEY) {
				SEI_SurveyElementKEY = sEI_SurveyElementKEY;
			}
			
			
		}
		
		/**
		 * A numeric scale attached to an element, with a text label for each of its two ends and
		 * keys for the range and its element.
		 */
		public class ElementRanges
		{
			/**
			 * Both bounds are plain ints stored exactly as received, and either one is 0 if its
			 * key is missing.
			 */
			@SerializedName("SER_MaxRange")
			int SER_MaxRange=0;
			
			@SerializedName("SER_MaxRangeLabel")
			String SER_MaxRangeLabel=null;
			
			@SerializedName("SER_MinRange")
			int SER_MinRange=0;
			
			@SerializedName("SER_MinRangeLabel")
			String SER_MinRangeLabel=null;
			
			@SerializedName("SER_SurveyElementKEY")
			String SER_SurveyElementKEY=null;
			
			@SerializedName("SER_SurveyElementRangeKEY")
			String SER_SurveyElementRangeKEY=null;
			
			public int getSER_MaxRange() {
				return SER_MaxRange;
			}
			public void setSER_MaxRange(int sER_MaxRange) {
				SER_MaxRange = sER_MaxRange;
			}
			public String getSER_MaxRangeLabel() {
				return SER_MaxRangeLabel;
			}
			public void setSER_MaxRangeLabel(String sER_MaxRangeLabel) {
				SER_MaxRangeLabel = sER_MaxRangeLabel;
			}
			public int getSER_MinRange() {
				return SER_MinRange;
			}
			public void setSER_MinRange(int sER_MinRange) {
				SER_MinRange = sER_MinRange;
			}
			public String getSER_MinRangeLabel() {
				return SER_MinRangeLabel;
			}
			public void setSER_MinRangeLabel(String sER_MinRangeLabel) {
				SER_MinRangeLabel = sER_MinRangeLabel;
			}
			public String getSER_SurveyElementKEY() {
				return SER_SurveyElementKEY;
			}
			public void setSER_SurveyElementKEY(String sER_SurveyElementKEY) {
				SER_SurveyElementKEY = sER_SurveyElementKEY;
			}
			public String getSER_SurveyElementRangeKEY() {
				return SER_SurveyElementRangeKEY;
			}
			public void setSER_SurveyElementRangeKEY(String sER_SurveyElementRangeKEY) {
				SER_SurveyElementRangeKEY = sER_SurveyElementRangeKEY;
			}
			
			
		}
		
		
	}

}
