/*
 * Plain holder for one group entry: its category name, its client category key, an attendee count
 * and a selection flag that callers toggle through setSelected.
 */
package com.pelnemex.eventapp.messagecenter;

public class GroupsModel {

    String Category=null;
    String ClientCategoryKey=null;
    int AttendeeCount;
    /**
     * Unlike the strings, the count and the flag have no explicit initializers, so they start at 0
     * and false.
     */
    boolean IsSelected;

    public GroupsModel() {

    }

    public int getAttendeeCount() {
        return AttendeeCount;
    }

    public void setAttendeeCount(int attendeeCount) {
        AttendeeCount = attendeeCount;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getClientCategoryKey() {
        return ClientCategoryKey;
    }

    public void setClientCategoryKey(String clientCategoryKey) {
        ClientCategoryKey = clientCategoryKey;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }
}
