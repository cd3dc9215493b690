package com.pelnemex.eventapp.calender_acc;

import java.util.ArrayList;
import java.util.List;

/**
 * A calendar account and its calendars. Two accounts with the same name are equal, which is how
 * NetworkCheck.getAccountCalendars groups the calendars by account.
 */
public class CalendarAccount {

	String name;
	List<CalendarAcc> calendars = new ArrayList<CalendarAcc>();

	public CalendarAccount(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<CalendarAcc> getCalendars() {
		return calendars;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CalendarAccount)) {
			return false;
		}
		String other = ((CalendarAccount) o).name;
		return name == null ? other == null : name.equals(other);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
