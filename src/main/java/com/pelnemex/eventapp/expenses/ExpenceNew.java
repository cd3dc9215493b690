/*
 * Holds the state of one expense line as mutable fields with get/set pairs and no logic of its
 * own; Header keeps these in its ExpensesList. Amounts are doubles, while dates, keys and labels
 * are plain strings that nothing here parses. Flags such as IsDeleted, ifEdit and IsFileRemoved
 * start false. The fields are package-private, so code in the same package can read or write them
 * without going through the accessors.
 */
package com.pelnemex.eventapp.expenses;

import android.graphics.Bitmap;

public class ExpenceNew {
	/**
	 * Starts at 0, the same as an unset double, so a new line cannot tell an amount that was never
	 * set from a real zero; ApprovedAmount behaves the same way.
	 */
	double Amount = 0;
	/**
	 * Only stored here; nothing in this class removes the line or filters on this flag, so code
	 * that walks Header's list must check it itself.
	 */
	boolean IsDeleted = false;
	public boolean isIsDeleted() {
		return IsDeleted;
	}
	public void setIsDeleted(boolean isDeleted) {
		IsDeleted = isDeleted;
	}
	public boolean isIfEdit() {
		return ifEdit;
	}
	public void setIfEdit(boolean ifEdit) {
		this.ifEdit = ifEdit;
	}
	/**
	 * Defaults to false for a newly built line and changes only through setIfEdit or direct field
	 * access from the same package.
	 */
	boolean ifEdit = false;
	/**
	 * Holds a reference to the Bitmap, not a copy; the getter returns that same object, so a
	 * change made through either one is seen by both.
	 */
	Bitmap currentUploadedBitmap = null;
	double ApprovedAmount = 0;
	String ApprovedBy = null;
	String ApprovedDate = null;
	double ExpenseCalcValue = 0;
	String ExpenseCategoryDisplayName = null;
	String ExpenseCategoryKEY = null;
	String ExpenseCategoryName = null;
	/**
	 * Stored as text and never parsed or checked here, so it holds whatever format the caller set,
	 * or null.
	 */
	String ExpenseDate = null;
	String ExpenseDescription = null;
	String ExpenseElementCalculatedFieldLabel = null;
	String ExpenseElementDescription = null;
	String ExpenseElementDetailInfo = null;
	/**
	 * Held as a double and never evaluated here; ExpenseElementIsCalculated beside it is a
	 * separate flag, and this class does not tie the two together.
	 */
	double ExpenseElementExpression = 0;
	boolean ExpenseElementIsCalculated = false;
	String ExpenseElementKEY = null;
	String ExpenseElementNotes = null;
	String ExpenseElementSummary = null;
	/**
	 * Shares its name with a field on Header, but nothing in this class links the two; any
	 * matching is done by callers.
	 */
	String ExpenseHeaderKEY = null;
	String ExpenseLineKEY = null;
	String ExpenseTitle = null;
	String FileExtension = null;
	/**
	 * ImagePath, FileExtension and currentUploadedBitmap sit beside this field, so one line can
	 * carry an image in several forms; this class keeps them independent and never brings them
	 * into step.
	 */
	String ImageBase64String = null;
	String ImagePath = null;
	/**
	 * Independent of the image fields: setting it to true does not clear ImagePath,
	 * ImageBase64String or the bitmap.
	 */
	boolean IsFileRemoved = false;
	String Status = null;
	String ExpenseNote = null;
	public double getAmount() {
		return Amount;
	}
	public void setAmount(double amount) {
		Amount = amount;
	}
	public double getApprovedAmount() {
		return ApprovedAmount;
	}
	public void setApprovedAmount(double approvedAmount) {
		ApprovedAmount = approvedAmount;
	}
	public String getApprovedBy() {
		return ApprovedBy;
	}
	public void setApprovedBy(String approvedBy) {
		ApprovedBy = approvedBy;
	}
	public String getApprovedDate() {
		return ApprovedDate;
	}
	public void setApprovedDate(String approvedDate) {
		ApprovedDate = approvedDate;
	}
	public double getExpenseCalcValue() {
		return ExpenseCalcValue;
	}
	public void setExpenseCalcValue(double expenseCalcValue) {
		ExpenseCalcValue = expenseCalcValue;
	}
	public String getExpenseCategoryDisplayName() {
		return ExpenseCategoryDisplayName;
	}
	public void setExpenseCategoryDisplayName(String expenseCategoryDisplayName) {
		ExpenseCategoryDisplayName = expenseCategoryDisplayName;
	}
	public String getExpenseCategoryKEY() {
		return ExpenseCategoryKEY;
	}
	public void setExpenseCategoryKEY(String expenseCategoryKEY) {
		ExpenseCategoryKEY = expenseCategoryKEY;
	}
	public String getExpenseCategoryName() {
		return ExpenseCategoryName;
	}
	public void setExpenseCategoryName(String expenseCategoryName) {
		ExpenseCategoryName = expenseCategoryName;
	}
	public String getExpenseDate() {
		return ExpenseDate;
	}
	public void setExpenseDate(String expenseDate) {
		ExpenseDate = expenseDate;
	}
	public String getExpenseDescription() {
		return ExpenseDescription;
	}
	public void setExpenseDescription(String expenseDescription) {
		ExpenseDescription = expenseDescription;
	}
	public String getExpenseElementCalculatedFieldLabel() {
		return ExpenseElementCalculatedFieldLabel;
	}
	public void setExpenseElementCalculatedFieldLabel(
			String expenseElementCalculatedFieldLabel) {
		ExpenseElementCalculatedFieldLabel = expenseElementCalculatedFieldLabel;
	}
	public String getExpenseElementDescription() {
		return ExpenseElementDescription;
	}
	public void setExpenseElementDescription(String expenseElementDescription) {
		ExpenseElementDescription = expenseElementDescription;
	}
	public String getExpenseElementDetailInfo() {
		return ExpenseElementDetailInfo;
	}
	public void setExpenseElementDetailInfo(String expenseElementDetailInfo) {
		ExpenseElementDetailInfo = expenseElementDetailInfo;
	}
	public double getExpenseElementExpression() {
		return ExpenseElementExpression;
	}
	public void setExpenseElementExpression(double expenseElementExpression) {
		ExpenseElementExpression = expenseElementExpression;
	}
	public boolean isExpenseElementIsCalculated() {
		return ExpenseElementIsCalculated;
	}
	public void setExpenseElementIsCalculated(boolean expenseElementIsCalculated) {
		ExpenseElementIsCalculated = expenseElementIsCalculated;
	}
	public String getExpenseElementKEY() {
		return ExpenseElementKEY;
	}
	public void setExpenseElementKEY(String expenseElementKEY) {
		ExpenseElementKEY = expenseElementKEY;
	}
	public String getExpenseElementNotes() {
		return ExpenseElementNotes;
	}
	public void setExpenseElementNotes(String expenseElementNotes) {
		ExpenseElementNotes = expenseElementNotes;
	}
	public String getExpenseElementSummary() {
		return ExpenseElementSummary;
	}
	public void setExpenseElementSummary(String expenseElementSummary) {
		ExpenseElementSummary = expenseElementSummary;
	}
	public String getExpenseHeaderKEY() {
		return ExpenseHeaderKEY;
	}
	public void setExpenseHeaderKEY(String expenseHeaderKEY) {
		ExpenseHeaderKEY = expenseHeaderKEY;
	}
	public String getExpenseLineKEY() {
		return ExpenseLineKEY;
	}
	public void setExpenseLineKEY(String expenseLineKEY) {
		ExpenseLineKEY = expenseLineKEY;
	}
	public String getExpenseTitle() {
		return ExpenseTitle;
	}
	public void setExpenseTitle(String expenseTitle) {
		ExpenseTitle = expenseTitle;
	}
	public String getFileExtension() {
		return FileExtension;
	}
	public void setFileExtension(String fileExtension) {
		FileExtension = fileExtension;
	}
	public String getImageBase64String() {
		return ImageBase64String;
	}
	public void setImageBase64String(String imageBase64String) {
		ImageBase64String = imageBase64String;
	}
	public String getImagePath() {
		return ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	public boolean isIsFileRemoved() {
		return IsFileRemoved;
	}
	public void setIsFileRemoved(boolean isFileRemoved) {
		IsFileRemoved = isFileRemoved;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public Bitmap getCurrentUploadedBitmap() {
		return currentUploadedBitmap;
	}
	public void setCurrentUploadedBitmap(Bitmap currentUploadedBitmap) {
		this.currentUploadedBitmap = currentUploadedBitmap;
	}
	public String getExpenseNote() {
		return ExpenseNote;
	}
	public void setExpenseNote(String expenseNote) {
		ExpenseNote = expenseNote;
	}

	/**
	 * Declared last but works like every other field: it is null until setCEE_SyncID is called.
	 * Expense_Category has a field with the same name.
	 */
	String CEE_SyncID = null;
	public String getCEE_SyncID() {
		return CEE_SyncID;
	}
	public void setCEE_SyncID(String cEE_SyncID) {
		CEE_SyncID = cEE_SyncID;
	}
	
}
