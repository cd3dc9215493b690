/*
 * Holds one expense header: meeting details, keys, approval values, a submission deadline, a
 * stored total and the list of ExpenceNew lines that belong to it. It is a mutable data holder
 * with get/set pairs and no logic, so every value is exactly what the caller last stored.
 */
package com.pelnemex.eventapp.expenses;

import java.util.ArrayList;

public class Header {

	/**
	 * Several fields share one declaration, and each still starts as null.
	 */
	String MeetingDate = null, MeetingLocation = null, MeetingName = null,
			MemberProfileKEY = null;
	double AdvanceAmount = 0;
	String ApprovalStatus = null;

	public String getMeetingDate() {
		return MeetingDate;
	}

	public void setMeetingDate(String meetingDate) {
		MeetingDate = meetingDate;
	}

	public String getMeetingLocation() {
		return MeetingLocation;
	}

	public void setMeetingLocation(String meetingLocation) {
		MeetingLocation = meetingLocation;
	}

	public String getMeetingName() {
		return MeetingName;
	}

	public void setMeetingName(String meetingName) {
		MeetingName = meetingName;
	}

	public String getMemberProfileKEY() {
		return MemberProfileKEY;
	}

	public void setMemberProfileKEY(String memberProfileKEY) {
		MemberProfileKEY = memberProfileKEY;
	}

	public double getAdvanceAmount() {
		return AdvanceAmount;
	}

	public void setAdvanceAmount(double advanceAmount) {
		AdvanceAmount = advanceAmount;
	}

	public String getApprovalStatus() {
		return ApprovalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		ApprovalStatus = approvalStatus;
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

	public String getAttendanceVerified() {
		return AttendanceVerified;
	}

	public void setAttendanceVerified(String attendanceVerified) {
		AttendanceVerified = attendanceVerified;
	}

	public String getClientEventKEY() {
		return ClientEventKEY;
	}

	public void setClientEventKEY(String clientEventKEY) {
		ClientEventKEY = clientEventKEY;
	}

	public String getClientKEY() {
		return ClientKEY;
	}

	public void setClientKEY(String clientKEY) {
		ClientKEY = clientKEY;
	}

	public String getEntryDate() {
		return EntryDate;
	}

	public void setEntryDate(String entryDate) {
		EntryDate = entryDate;
	}

	public String getExpenseHeaderKEY() {
		return ExpenseHeaderKEY;
	}

	public void setExpenseHeaderKEY(String expenseHeaderKEY) {
		ExpenseHeaderKEY = expenseHeaderKEY;
	}

	public String getExpenseRcptNo() {
		return ExpenseRcptNo;
	}

	public void setExpenseRcptNo(String expenseRcptNo) {
		ExpenseRcptNo = expenseRcptNo;
	}

	public ArrayList<ExpenceNew> getExpensesList() {
		return ExpensesList;
	}

	public void setExpensesList(ArrayList<ExpenceNew> expensesList) {
		ExpensesList = expensesList;
	}

	public boolean isOnlyLineItems() {
		return OnlyLineItems;
	}

	public void setOnlyLineItems(boolean onlyLineItems) {
		OnlyLineItems = onlyLineItems;
	}

	/**
	 * Separate from the ApprovedAmount on each ExpenceNew line; nothing here adds the line values
	 * into this one.
	 */
	double ApprovedAmount = 0;
	String ApprovedBy = null;
	String ApprovedDate = null;
	String AttendanceVerified = null;

	String ClientEventKEY = null, ClientKEY = null, EntryDate = null,
			ExpenseHeaderKEY = null, ExpenseRcptNo = null;
	/**
	 * Starts as an empty list, so getExpensesList never returns null unless null is passed to
	 * setExpensesList. The setter stores the given list itself and the getter returns that same
	 * object, so adding lines through the returned list changes this header.
	 */
	ArrayList<ExpenceNew> ExpensesList = new ArrayList<ExpenceNew>();
	boolean OnlyLineItems = false;

	public String getExpenseSubmitDeadline() {
		return ExpenseSubmitDeadline;
	}

	public void setExpenseSubmitDeadline(String expenseSubmitDeadline) {
		ExpenseSubmitDeadline = expenseSubmitDeadline;
	}

	public double getTotal() {
		return Total;
	}

	public void setTotal(double total) {
		Total = total;
	}

	/**
	 * A lowercase field behind getBuildFrom and setBuildFrom; it is null until set.
	 */
	String buildfrom = null;
	public String getBuildFrom() {
		return buildfrom;
	}

	public void setBuildFrom(String buildfrom) {
		this.buildfrom = buildfrom;
	}

	/**
	 * Starts at 0 and is never summed from ExpensesList, so a header that was never given a total
	 * reads as 0 even when its list has lines.
	 */
	double Total = 0;

	/**
	 * Kept as text with no parsing or comparison here.
	 */
	String ExpenseSubmitDeadline = null;

	public void setToal(double total2) {
	}

}
