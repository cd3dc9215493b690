/*
 * Holds the data for one sponsor in an event listing: its key, type, name, image reference,
 * contact details, display-image settings and favorite and notes flags. Every field is reached
 * through a plain getter and setter, and the only logic is compareTo, which sorts sponsors by name
 * without regard to case.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.graphics.drawable.Drawable;

public class Sponsors implements Comparable<Sponsors>{
	String SponsorsKey=null;
	String SponsorsType=null;
	String SponsorsName=null;
	String SponsorsImage=null;
	String SponsersMail=null;
	String SponsersPhone=null;
	String SSP_DisplayListImageFlag=null;
	String SSP_DisplayListDefaultImage=null;
	boolean NotesAvalible=false;
	/**
	 * The loaded Drawable is kept apart from the SponsorsImage string, so a setter call is needed
	 * to fill it.
	 */
	Drawable SponsorImage=null;
	boolean AddedToFav=false;
	String TrackFirstColor=null;
	private String ContactFlag=null;


	public String getTrackFirstColor() {
		return TrackFirstColor;
	}


	public void setTrackFirstColor(String trackFirstColor) {
		TrackFirstColor = trackFirstColor;
	}


	public boolean isAddedToFav() {
		return AddedToFav;
	}


	public void setAddedToFav(boolean addedToFav) {
		AddedToFav = addedToFav;
	}


	public Drawable getSponsorImage() {
		return SponsorImage;
	}


	public void setSponsorImage(Drawable sponsorImage) {
		SponsorImage = sponsorImage;
	}


	public boolean isNotesAvalible() {
		return NotesAvalible;
	}


	public void setNotesAvalible(boolean notesAvalible) {
		NotesAvalible = notesAvalible;
	}


	public String getSSP_DisplayListDefaultImage() {
		return SSP_DisplayListDefaultImage;
	}


	public void setSSP_DisplayListDefaultImage(String sSP_DisplayListDefaultImage) {
		SSP_DisplayListDefaultImage = sSP_DisplayListDefaultImage;
	}


	public String getSSP_DisplayListImageFlag() {
		return SSP_DisplayListImageFlag;
	}


	public void setSSP_DisplayListImageFlag(String sSP_DisplayListImageFlag) {
		SSP_DisplayListImageFlag = sSP_DisplayListImageFlag;
	}


	public String getContactFlag() {
		return ContactFlag;
	}


	public void setContactFlag(String contactFlag) {
		ContactFlag = contactFlag;
	}


	public String getSponsersMail() {
		return SponsersMail;
	}


	public void setSponsersMail(String sponsersMail) {
		SponsersMail = sponsersMail;
	}


	public String getSponsersPhone() {
		return SponsersPhone;
	}


	public void setSponsersPhone(String sponsersPhone) {
		SponsersPhone = sponsersPhone;
	}


	public Sponsors() {
		
	}


	public String getSponsorsKey() {
		return SponsorsKey;
	}


	public void setSponsorsKey(String sponsorsKey) {
		SponsorsKey = sponsorsKey;
	}


	public String getSponsorsType() {
		return SponsorsType;
	}


	public void setSponsorsType(String sponsorsType) {
		SponsorsType = sponsorsType;
	}


	public String getSponsorsName() {
		return SponsorsName;
	}


	public void setSponsorsName(String sponsorsName) {
		SponsorsName = sponsorsName;
	}


	public String getSponsorsImage() {
		return SponsorsImage;
	}


	public void setSponsorsImage(String sponsorsImage) {
		SponsorsImage = sponsorsImage;
	}


	@Override
	public int compareTo(Sponsors another) {
		// Both names are lowercased before comparing; for example, "Beta" against "alpha" gives a
		// positive result, so "alpha" sorts first, whereas a plain comparison would put "Beta"
		// first. A null name on either side throws a NullPointerException.
		return (SponsorsName.toLowerCase()).compareTo(another.getSponsorsName().toLowerCase());
	}
	
	

}
