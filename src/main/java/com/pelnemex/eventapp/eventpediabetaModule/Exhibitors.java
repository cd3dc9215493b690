/*
 * Holds one exhibitor's data for an event listing (names, contact details, booth, category,
 * products, image references and display flags) and orders exhibitors by display name. Every field
 * starts as null or false and is set only through setters or direct package access; nothing is
 * validated or derived. Several flags are kept as strings, so callers compare their text rather
 * than test a boolean. The display name must be set before any sorting, because compareTo reads
 * it.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.graphics.drawable.Drawable;

/**
 * Implementing Comparable lets a list of exhibitors be sorted with Collections.sort using the name
 * order defined in compareTo.
 */
public class Exhibitors implements Comparable<Exhibitors> {
	private String EET_DisplayName = null;
	private String EEX_ClientEventKEY = null;
	private String EEX_DisplayName = null;
	private String EEX_Phone = null;
	private String EEX_Email = null;
	private String EEX_Description = null;
	private String EEX_Image = null;
	private String EEX_ImageFlag = null;
	private String BoothId = null;
	private String ContactFlag = null;
	private String SEX_DisplayListImageFlag = null;
	private String SEX_DisplayListDefaultImageFlag = null;
	private String SEX_DisplayBoothFlag = null;
	/**
	 * isVisited is private, but the next three fields and ImageDefFlag are package-private, so
	 * other classes in this package can read or write them without the accessors.
	 */
	private boolean isVisited = false;
	boolean isNotesAvalible = false;
	boolean isFavAdded = false;
	/**
	 * Holds an already loaded image in memory, kept apart from the EEX_Image string.
	 */
	Drawable ExhibitorImage = null;
	private String ImageFlag = null;
	private String EEX_Category = null;
	String ImageDefFlag = null;
	private String BoothHeading = null;
	private String EEX_Products = null;
	
	public Drawable getExhibitorImage() {
		return ExhibitorImage;
	}

	public void setExhibitorImage(Drawable flag) {
		this.ExhibitorImage = flag;
	}

	/**
	 * Backed by isNotesAvalible; no other field stores this value.
	 */
	public boolean isNotAvalible() {
		return this.isNotesAvalible;
	}

	public void setNotAvalible(boolean flag) {
		this.isNotesAvalible = flag;
	}
	public boolean isFavAdded() {
		return this.isFavAdded;
	}

	public void setFavAdded(boolean flag) {
		this.isFavAdded = flag;
	}
	
	public boolean isVisited() {
		return this.isVisited;
	}

	public void setVisited(boolean flag) {
		this.isVisited = flag;
	}

	public String getSEX_DisplayListImageFlag() {
		return SEX_DisplayListImageFlag;
	}

	public void setSEX_DisplayListImageFlag(String sEX_DisplayListImageFlag) {
		SEX_DisplayListImageFlag = sEX_DisplayListImageFlag;
	}

	public String getSEX_DisplayListDefaultImageFlag() {
		return SEX_DisplayListDefaultImageFlag;
	}

	public void setSEX_DisplayListDefaultImageFlag(
			String sEX_DisplayListDefaultImageFlag) {
		SEX_DisplayListDefaultImageFlag = sEX_DisplayListDefaultImageFlag;
	}

	public String getSEX_DisplayBoothFlag() {
		return SEX_DisplayBoothFlag;
	}

	public void setSEX_DisplayBoothFlag(String sEX_DisplayBoothFlag) {
		SEX_DisplayBoothFlag = sEX_DisplayBoothFlag;
	}

	public String getImageFlag() {
		return ImageFlag;
	}

	public String getImageDefFlag() {
		return ImageDefFlag;
	}

	public void setImageDefFlag(String imageDefFlag) {
		ImageDefFlag = imageDefFlag;
	}

	public void setImageFlag(String imageFlag) {
		ImageFlag = imageFlag;
	}

	public String getContactFlag() {
		return ContactFlag;
	}

	public void setContactFlag(String contactFlag) {
		ContactFlag = contactFlag;
	}

	public String getBoothId() {
		return BoothId;
	}

	public void setBoothId(String boothId) {
		BoothId = boothId;
	}

	public String getBoothHeading() {
		return BoothHeading;
	}

	public void setBoothHeading(String boothHeading) {
		BoothHeading = boothHeading;
	}

	public String getEEX_ClientEventKEY() {
		return EEX_ClientEventKEY;
	}

	public void setEEX_ClientEventKEY(String eEX_ClientEventKEY) {
		EEX_ClientEventKEY = eEX_ClientEventKEY;
	}

	public String getEEX_ImageFlag() {
		return EEX_ImageFlag;
	}

	public void setEEX_ImageFlag(String eEX_ImageFlag) {
		EEX_ImageFlag = eEX_ImageFlag;
	}

	public void setEET_DisplayName(String EET_DisplayName) {
		this.EET_DisplayName = EET_DisplayName;
	}

	public String getEET_DisplayName() {
		return this.EET_DisplayName;
	}

	public void setEEX_Image(String EEX_Image) {
		this.EEX_Image = EEX_Image;
	}

	public String getEEX_Image() {
		return this.EEX_Image;
	}

	public void setEEX_DisplayName(String EEX_DisplayName) {
		this.EEX_DisplayName = EEX_DisplayName;
	}

	public String getEEX_DisplayName() {
		return this.EEX_DisplayName;
	}

	public void setEEX_Phone(String EEX_Phone) {
		this.EEX_Phone = EEX_Phone;
	}

	public String getEEX_Phone() {
		return this.EEX_Phone;
	}

	public void setEEX_Email(String EEX_Email) {
		this.EEX_Email = EEX_Email;
	}

	public String getEEX_Email() {
		return this.EEX_Email;
	}

	public void setEEX_Description(String EEX_Description) {
		this.EEX_Description = EEX_Description;
	}

	public String getEEX_Description() {
		return this.EEX_Description;
	}

	/**
	 * This pair reads and writes the same field as get/setEEX_ClientEventKEY, so a call to either
	 * setter replaces the value the other getter returns.
	 */
	public void setEET_ExhibitorTypeKEY(String EET_ExhibitorTypeKEY) {
		this.EEX_ClientEventKEY = EET_ExhibitorTypeKEY;
	}

	public String getEET_ExhibitorTypeKEY() {
		return this.EEX_ClientEventKEY;
	}

	public void setEEX_Products(String EEX_Products) {
		this.EEX_Products = EEX_Products;
	}

	public String getEEX_Products() {
		return this.EEX_Products;
	}

	/**
	 * Compares lower-cased display names, so case does not affect order: "apple" vs "Banana"
	 * becomes "apple" vs "banana" and gives a negative result, while a plain compareTo would put
	 * "Banana" first because upper-case letters sort before lower-case ones. If either display
	 * name is null, the toLowerCase call throws a NullPointerException.
	 */
	public int compareTo(Exhibitors another) {
		String Name1 = this.getEEX_DisplayName().toLowerCase();
		String name2 = another.getEEX_DisplayName().toLowerCase();
		return Name1.compareTo(name2);
	}

	/**
	 * Stores into EEX_Category; the accessor names keep the Catagory spelling, so callers must use
	 * that spelling.
	 */
	public void setEEX_Catagory(String catagory) {
		EEX_Category = catagory;
	}

	public String getEEX_Catagory() {
		return EEX_Category;
	}

}
