/*
 * Plain holder for five optional text fields: heading, description, summary, detailed info and
 * notes. Each starts as null, and the getters and setters read and write it with no validation or
 * conversion. The fields are package-private, so classes in this package can also reach them
 * directly.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

public class AdditionalInfo {
	String AdditionalInfoHeading = null;
	String AdditionalInfoDescription = null;
	String AdditionalInfoSummery = null;
	String AdditionalInfoDetailInfo = null;
	String AdditionalInfoNotes=null;

	public String getAdditionalInfoHeading() {
		return AdditionalInfoHeading;
	}
	
	public void setAdditionalInfoHeading(String additionalInfoHeading) {
		AdditionalInfoHeading = additionalInfoHeading;
	}
	
	public String getAdditionalInfoDescription() {
		return AdditionalInfoDescription;
	}
	
	public void setAdditionalInfoDescription(String additionalInfoDescription) {
		AdditionalInfoDescription = additionalInfoDescription;
	}
	
	public String getAdditionalInfoSummery() {
		return AdditionalInfoSummery;
	}
	
	public void setAdditionalInfoSummery(String additionalInfoSummery) {
		AdditionalInfoSummery = additionalInfoSummery;
	}
	
	public String getAdditionalInfoDetailInfo() {
		return AdditionalInfoDetailInfo;
	}
	
	public void setAdditionalInfoDetailInfo(String additionalInfoDetailInfo) {
		AdditionalInfoDetailInfo = additionalInfoDetailInfo;
	}

	public String getAdditionalInfoNotes() {
		return AdditionalInfoNotes;
	}

	public void setAdditionalInfoNotes(String additionalInfoNotes) {
		AdditionalInfoNotes = additionalInfoNotes;
	}
}
