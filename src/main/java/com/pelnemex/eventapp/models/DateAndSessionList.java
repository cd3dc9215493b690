/*
 * Holds one entry of date-grouped session data: a date string with its long dateSecond value and a
 * list of FavActivities, plus HeaderDate, an isHeader flag and a single FavActivities set through
 * setters. Nothing in the class ties these fields together or keeps them consistent.
 */
package com.pelnemex.eventapp.models;

import java.util.ArrayList;

public class DateAndSessionList {

	String Date = null;
	long dateSecond;

	/**
	 * The no-arg constructor starts this as an empty list, but the three-argument constructor
	 * replaces it with the list passed in, null included, by reference.
	 */
	ArrayList<FavActivities> ListOfSession = new ArrayList<>();
	String HeaderDate = null;
	boolean isHeader = false;

	FavActivities favActivities;

	public DateAndSessionList() {

	}

	public DateAndSessionList(String date,
			ArrayList<FavActivities> listOfSession, long dateSecond) {
		Date = date;
		ListOfSession = listOfSession;
		this.dateSecond = dateSecond;
	}

	public long getDateSecond() {
		return dateSecond;
	}

	public void setDateSecond(long dateSecond) {
		this.dateSecond = dateSecond;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public ArrayList<FavActivities> getListOfSession() {
		return ListOfSession;
	}

	public void setListOfSession(ArrayList<FavActivities> listOfSession) {
		ListOfSession = listOfSession;
	}

	public boolean isHeader() {
		return isHeader;
	}

	public void setHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}

	public String getHeaderDate() {
		return HeaderDate;
	}

	public void setHeaderDate(String headerDate) {
		HeaderDate = headerDate;
	}

	public FavActivities getFavActivities() {
		return favActivities;
	}

	public void setFavActivities(FavActivities favActivities) {
		this.favActivities = favActivities;
	}

}
