/*
 * Holds one date string for DateAdapter together with whether it is the selected entry;
 * DateAdapter's click handler rewrites that flag.
 */
package com.pelnemex.eventapp.myschedule;

public class DateHeader {

    String HeaderDate = null;
    boolean isSelected = false;

    public DateHeader(String HeaderDate, boolean isSelected) {
        this.HeaderDate = HeaderDate;
        this.isSelected = isSelected;
    }

    public String getHeaderDate() {
        return HeaderDate;
    }

    public void setHeaderDate(String headerDate) {
        HeaderDate = headerDate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
