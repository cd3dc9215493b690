package com.pelnemex.eventapp.calender_acc;

/**
 * One calendar of the device's calendar provider, as listed by NetworkCheck.getAccountCalendars.
 */
public class CalendarAcc {

	long id;
	String name;
	int color;

	public CalendarAcc(long id, String name, int color) {
		this.id = id;
		this.name = name;
		this.color = color;
	}
}
