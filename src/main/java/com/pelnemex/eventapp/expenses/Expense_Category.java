/*
 * Holds the settings of one expense category and its element as mutable fields with get/set pairs;
 * nothing here computes, checks or combines them. The CEE_ and LEC_ name prefixes group the
 * values, and several of them share names with ExpenceNew fields, such as the category key,
 * display name and calculated-field label. The fields are package-private, so code in the same
 * package can bypass the accessors.
 */
package com.pelnemex.eventapp.expenses;

public class Expense_Category {

	/**
	 * Starts at 0. Nothing here uses CEE_RateEffectiveOnOrAfter to choose between Rate and
	 * CEE_PreviousRate, so any caller that needs the right rate must do that comparison itself.
	 */
	double Rate = 0;
	public double getRate() {
		return Rate;
	}
	public void setRate(double rate) {
		Rate = rate;
	}
	public String getCEE_CalculatedFieldLabel() {
		return CEE_CalculatedFieldLabel;
	}
	public void setCEE_CalculatedFieldLabel(String cEE_CalculatedFieldLabel) {
		CEE_CalculatedFieldLabel = cEE_CalculatedFieldLabel;
	}
	public String getCEE_Description() {
		return CEE_Description;
	}
	public void setCEE_Description(String cEE_Description) {
		CEE_Description = cEE_Description;
	}
	public String getCEE_DetailInfo() {
		return CEE_DetailInfo;
	}
	public void setCEE_DetailInfo(String cEE_DetailInfo) {
		CEE_DetailInfo = cEE_DetailInfo;
	}
	public String getCEE_ExpenseElementKEY() {
		return CEE_ExpenseElementKEY;
	}
	public void setCEE_ExpenseElementKEY(String cEE_ExpenseElementKEY) {
		CEE_ExpenseElementKEY = cEE_ExpenseElementKEY;
	}
	public double getCEE_Expression() {
		return CEE_Expression;
	}
	public void setCEE_Expression(double cEE_Expression) {
		CEE_Expression = cEE_Expression;
	}
	public boolean getCEE_IsCalculated() {
		return CEE_IsCalculated;
	}
	public void setCEE_IsCalculated(boolean cEE_IsCalculated) {
		CEE_IsCalculated = cEE_IsCalculated;
	}
	public String getCEE_Notes() {
		return CEE_Notes;
	}
	public void setCEE_Notes(String cEE_Notes) {
		CEE_Notes = cEE_Notes;
	}
	public String getCEE_Summary() {
		return CEE_Summary;
	}
	public void setCEE_Summary(String cEE_Summary) {
		CEE_Summary = cEE_Summary;
	}
	public String getLEC_DisplayName() {
		return LEC_DisplayName;
	}
	public void setLEC_DisplayName(String lEC_DisplayName) {
		LEC_DisplayName = lEC_DisplayName;
	}
	public String getLEC_ExpenseCategoryKEY() {
		return LEC_ExpenseCategoryKEY;
	}
	public void setLEC_ExpenseCategoryKEY(String lEC_ExpenseCategoryKEY) {
		LEC_ExpenseCategoryKEY = lEC_ExpenseCategoryKEY;
	}
	public String getLEC_ExpenseCategoryName() {
		return LEC_ExpenseCategoryName;
	}
	public void setLEC_ExpenseCategoryName(String lEC_ExpenseCategoryName) {
		LEC_ExpenseCategoryName = lEC_ExpenseCategoryName;
	}
	public boolean isCEE_AvailableInAdvanceOfEvent() {
		return CEE_AvailableInAdvanceOfEvent;
	}
	public void setCEE_AvailableInAdvanceOfEvent(
			boolean cEE_AvailableInAdvanceOfEvent) {
		CEE_AvailableInAdvanceOfEvent = cEE_AvailableInAdvanceOfEvent;
	}
	public String getCEE_DateHelper() {
		return CEE_DateHelper;
	}
	public void setCEE_DateHelper(String cEE_DateHelper) {
		CEE_DateHelper = cEE_DateHelper;
	}
	public boolean isCEE_ReceiptRequired() {
		return CEE_ReceiptRequired;
	}
	public void setCEE_ReceiptRequired(boolean cEE_ReceiptRequired) {
		CEE_ReceiptRequired = cEE_ReceiptRequired;
	}

	String CEE_CalculatedFieldLabel = null;
	String CEE_Description = null;
	String CEE_DetailInfo = null;
	String CEE_ExpenseElementKEY = null;
	/**
	 * A double, not text, copied in and out unchanged; this class never applies it to Rate or to
	 * an amount.
	 */
	double CEE_Expression = 0;
	boolean CEE_IsCalculated = false;
	String CEE_Notes = null;
	String CEE_Summary = null;
	String LEC_DisplayName = null;
	String LEC_ExpenseCategoryKEY = null;
	String LEC_ExpenseCategoryName = null;
	/**
	 * Has no initializer, so it starts as false like any boolean field; CEE_ReceiptRequired below
	 * behaves the same way.
	 */
	boolean CEE_AvailableInAdvanceOfEvent;
	String CEE_DateHelper = null;

	boolean CEE_ReceiptRequired;
	/**
	 * An int, not a boolean, starting at 0. This class gives no meaning to particular values, so
	 * callers must agree on them; CEE_NoteRequired below works the same way.
	 */
	int CEE_DescriptionRequired;
	
	int CEE_NoteRequired;
	String CEE_NoteLabel = null;
	String CEE_DescriptionLabel = null;
	/**
	 * Kept as a string with no parsing, so any date comparison against it happens in calling code.
	 */
	String CEE_RateEffectiveOnOrAfter = null;
 
	double CEE_PreviousRate = 0;
	
	

	public int getCEE_DescriptionRequired() {
		return CEE_DescriptionRequired;
	}

	public void setCEE_DescriptionRequired(int cEE_DescriptionRequired) {
		CEE_DescriptionRequired = cEE_DescriptionRequired;
	}

	public int getCEE_NoteRequired() {
		return CEE_NoteRequired;
	}

	public void setCEE_NoteRequired(int cEE_NoteRequired) {
		CEE_NoteRequired = cEE_NoteRequired;
	}

	public String getCEE_NoteLabel() {
		return CEE_NoteLabel;
	}

	public void setCEE_NoteLabel(String cEE_NoteLabel) {
		CEE_NoteLabel = cEE_NoteLabel;
	}

	public String getCEE_DescriptionLabel() {
		return CEE_DescriptionLabel;
	}

	public void setCEE_DescriptionLabel(String cEE_DescriptionLabel) {
		CEE_DescriptionLabel = cEE_DescriptionLabel;
	}

	public String getCEE_RateEffectiveOnOrAfter() {
		return CEE_RateEffectiveOnOrAfter;
	}

	public void setCEE_RateEffectiveOnOrAfter(String cEE_RateEffectiveOnOrAfter) {
		CEE_RateEffectiveOnOrAfter = cEE_RateEffectiveOnOrAfter;
	}

	public double getCEE_PreviousRate() {
		return CEE_PreviousRate;
	}

	public void setCEE_PreviousRate(double cEE_PreviousRate) {
		CEE_PreviousRate = cEE_PreviousRate;
	}

	/**
	 * Null until set. ExpenceNew has a field with the same name, but nothing here copies a value
	 * between them.
	 */
	String CEE_SyncID = null;
	public String getCEE_SyncID() {
		return CEE_SyncID;
	}
	public void setCEE_SyncID(String cEE_SyncID) {
		CEE_SyncID = cEE_SyncID;
	}
}
