/*
 * Holds the text fields of a single note: the activity it belongs to, exhibitor contact details,
 * the date, time and note text, a note type, keys and profile types, plus a millisecond value. All
 * string fields start as null, and the long starts at 0 until a setter runs. The getters and
 * setters only read and write fields, with no parsing or checks. Dates and times stay as whatever
 * strings callers supply.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

public class NoteList {
	
	/**
	 * Stays null until setActivityname is called; the getter returns null for a note that never
	 * had a name set.
	 */
	private String Activityname=null;
	private String activityIndicator = null;
	private String exhibitorBooth =null ;
	private String Employer =null ;
	private String Title=null;	
	private String exhibitorContactPerson=null;
	private String Phone=null;
	private String Email=null;
	private String Website=null;

	
	/**
	 * Date and time are kept as separate strings, so nothing here checks that they agree with
	 * milliseconds.
	 */
	private String ActivityDate=null;
	private String ActivityTime =null;
	private String ActivityNotes=null;
	private String noteType = null;
	private String ActivityKey = null;
	private String ActivityProfileType =null;
	private String PresenterProfileType =null;
	
	
	
	

	/**
	 * Primitive field, so an unset note reports 0 rather than null.
	 */
	private long milliseconds;
	
	
	public String getEmployer() {
		return Employer;
	}
	
	public void setEmployer(String Employer) {
		this.Employer = Employer;
	}	
	
	public String getTitle() {
		return Title;
	}
	public void setTitle(String Title) {
		this.Title = Title;
	}	
	
	public String getExhibitorBooth() {
		return exhibitorBooth;
	}
	public void setExhibitorBooth(String exhibitorBooth) {
		this.exhibitorBooth = exhibitorBooth;
	}
	public String getExhibitorContactPerson() {
		return this.exhibitorContactPerson;
	}
	public void setExhibitorContactPerson(String exhibitorContactPerson) {
		this.exhibitorContactPerson = exhibitorContactPerson;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String Phone) {
		this.Phone = Phone;
	}	
	
	
	public String getEmail() {
		return Email;
	}
	public void setEmail(String Email) {
		this.Email = Email;
	}	
	
	
	public String getWebsite() {
		return Website;
	}
	public void setWebsite(String Website) {
		this.Website = Website;
	}	
	
	  public String getActivityIndicator() {
			return activityIndicator;
		}
		public void setActivityIndicator(String activityIndicator) {
			this.activityIndicator = activityIndicator;
		}
		
	
	public String getActivityname()
	{
		return Activityname;
	}
	public void setActivityname(String Activityname)
	{
		this.Activityname=Activityname;
	}

	public String getActivityDate()
	{
		return ActivityDate;
	}
	public void setActivityDate(String ActivityDate)
	{
		this.ActivityDate=ActivityDate;
	}
	
	
	public String getActivityTime()
	{
		return ActivityTime;
	}
	public void setActivityTime(String ActivityTime)
	{
		this.ActivityTime=ActivityTime;
	}
	
	
	public String getActivityNotes()
	{
		return ActivityNotes;
	
	}
	public void setActivityNotes(String ActivityNotes)
	{
		this.ActivityNotes=ActivityNotes;
	}
	

	public String getNoteType() {
		return noteType;
	}
	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}


	public long getMilliseconds() {
		return milliseconds;
	}
	/**
	 * Returns the value just stored, so a caller can set and use it in one expression, e.g. long t
	 * = note.setMilliseconds(1000L) leaves t at 1000.
	 */
	public long setMilliseconds(long milliseconds) {
		this.milliseconds = milliseconds;
		return this.milliseconds;
	}
	
	
	public String getActivityKey() {
		return ActivityKey;
	}
	/**
	 * The parameter name differs from the field only in case, so the bare field name here already
	 * means the field, not the parameter.
	 */
	public void setActivityKey(String activityKey) {
		ActivityKey = activityKey;
	}
	
	
	public String getActivityProfileType() {
		return this.ActivityProfileType;
	}
	/**
	 * Activity and presenter profile types are independent fields; setting one leaves the other
	 * unchanged.
	 */
	public void setActivityProfileType(String activityProfileType) {
		this.ActivityProfileType = activityProfileType;
	}
	
	
	public String getPresenterProfileType() {
		return this.PresenterProfileType;
	}
	public void setPresenterProfileType(String PresenterProfileType) {
		this.PresenterProfileType = PresenterProfileType;
	}
}
