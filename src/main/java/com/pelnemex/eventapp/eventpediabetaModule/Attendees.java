/*
 * Holds an attendee's name parts, title, company, registration key, image path and two display
 * flags as plain strings, every field starting as null. Attendees are ordered by last name
 * ignoring case, with a null last name sorting before any non-null one.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

public class Attendees implements Comparable<Attendees> {


	private String ERE_Prefix = null;
	private String ERE_Suffix = null;
	private String ERE_MiddleName = null;
	private String SRE_DisplayListImageFlag = null;
	private String SRE_DisplayListDefaultImageFlag = null;
	private String ERE_ImagePath = null;
	private String ERE_FirstName = null;
	private String ERE_LastName = null;
	private String ERE_Title = null;
	private String ERE_CompanyName = null;
	private String ERE_EventRegistrationKey = null;

	public String getERE_Prefix(){
		return ERE_Prefix;
	}
	public void setERE_Prefix(String ERE_Prefix){
		this.ERE_Prefix = ERE_Prefix;
	}
	public String getERE_Suffix(){
		return ERE_Suffix;
	}
	public void setERE_Suffix(String ERE_Suffix){
		this.ERE_Suffix = ERE_Suffix;
	}
	public String getERE_MiddleName(){
		return ERE_MiddleName;
	}
	public void setERE_MiddleName(String ERE_MiddleName){
		this.ERE_MiddleName = ERE_MiddleName;
	}
	public String getSRE_DisplayListImageFlag(){
		return SRE_DisplayListImageFlag;
	}
	public void setSRE_DisplayListImageFlag(String SRE_DisplayListImageFlag){
		this.SRE_DisplayListImageFlag = SRE_DisplayListImageFlag;
	}
	public String getSRE_DisplayListDefaultImageFlag(){
		return SRE_DisplayListDefaultImageFlag;
	}
	public void setSRE_DisplayListDefaultImageFlag(String SRE_DisplayListDefaultImageFlag){
		this.SRE_DisplayListDefaultImageFlag = SRE_DisplayListDefaultImageFlag;
	}
	public void setERE_ImagePath(String ERE_ImagePath) {
		this.ERE_ImagePath = ERE_ImagePath;
	}
	public String getERE_ImagePath(){
		return ERE_ImagePath;
	}
	public void setERE_FirstName(String ERE_FirstName) {
		this.ERE_FirstName = ERE_FirstName;
	}
	public String getERE_FirstName() {
		return ERE_FirstName;
	}
	public void setERE_LastName(String ERE_LastName) {
		this.ERE_LastName = ERE_LastName;
	}
	public String getERE_LastName() {
		return ERE_LastName;
	}
	public void setERE_Title(String ERE_Title) {
		this.ERE_Title = ERE_Title;
	}
	public String getERE_Title() {
		return ERE_Title;
	}
	public void setERE_CompanyName(String ERE_CompanyName) {
		this.ERE_CompanyName = ERE_CompanyName;
	}
	public String getERE_CompanyName() {
		return ERE_CompanyName;
	}
	public void setERE_EventRegistrationKey(String ERE_EventRegistrationKey) {
		this.ERE_EventRegistrationKey = ERE_EventRegistrationKey;
	}
	public String getERE_EventRegistrationKey() {
		return ERE_EventRegistrationKey;
	}
	@Override
	public int compareTo(Attendees another) {
		String mine = this.getERE_LastName();
		String theirs = another.getERE_LastName();
		if (mine == null || theirs == null) {
			return mine == null ? (theirs == null ? 0 : -1) : 1;
		}
		int result = mine.toLowerCase().compareTo(theirs.toLowerCase());
		return result;
	}
}
