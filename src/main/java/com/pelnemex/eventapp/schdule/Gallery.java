/*
 * Holds one gallery entry: an image file path plus a show flag, a check flag with an in-memory
 * bitmap, or a nested list of entries. Each constructor fills only its own subset and leaves the
 * other fields null or false. Being Serializable lets an entry travel in a Bundle, which the pager
 * fragment reads under the "Images" key.
 */
package com.pelnemex.eventapp.schdule;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class Gallery implements Serializable {

	/**
	 * A fixed id stops Java serialization from deriving one from the class shape.
	 */
	private static final long serialVersionUID = -7481823619087781142L;
	// fields
	String FilePath = null;
	Bitmap Ib = null;
	/**
	 * Set only by the list constructor or setFl. The other constructors leave it null.
	 */
	ArrayList<Gallery> fl = null;
	boolean checkFlag = false;
	boolean isShow = false;

	/**
	 * Path-and-visibility form: checkFlag stays false and the bitmap stays null.
	 */
	public Gallery(String FilePath, boolean isShow) {
		this.FilePath = FilePath;
		this.isShow = isShow;
	}

	// constructors
	public Gallery(String f1, boolean f, Bitmap ib) {
		this.FilePath = f1;
		this.checkFlag = f;
		this.Ib = ib;
	}

	public Gallery(ArrayList<Gallery> a) {
		this.fl = a;
	}

	public Bitmap getIb() {
		return Ib;
	}

	public void setIb(Bitmap ba) {

		this.Ib = ba;
	}

	public ArrayList<Gallery> getFl() {
		return fl;
	}

	public void setFl(ArrayList<Gallery> ba) {
		this.fl = ba;
	}

	public String getFilePath() {
		return FilePath;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public boolean isCheckFlag() {
		return checkFlag;
	}

	public void setCheckFlag(boolean checkFlag) {
		this.checkFlag = checkFlag;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setisShow(boolean isShow) {
		this.isShow = isShow;
	}
}
