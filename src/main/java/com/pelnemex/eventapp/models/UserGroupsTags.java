/*
 * Holds the list of tags parsed by Gson from the JSON array "Tags", each with a category name, a
 * key, an attendee count and a selected flag that setSelected can change after parsing.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserGroupsTags {

    @SerializedName("Tags")
    ArrayList<Tags> TagList;

    /**
     * Returns the stored list itself, so toggling a tag through it changes this object; the list
     * is null if "Tags" was missing.
     */
    public ArrayList<Tags> getTagList() {
        return TagList;
    }

    public void setTagList(ArrayList<Tags> tagList) {
        TagList = tagList;
    }

    public class Tags {
        @SerializedName("AttendeeCount")
        int AttendeeCount = 0;

        @SerializedName("Category")
        String Category = null;

        @SerializedName("ClientCategoryKey")
        String ClientCategoryKey = null;

        /**
         * The JSON key "IsSelected" is read and written through isSelected and setSelected, and it
         * is false when the key is absent.
         */
        @SerializedName("IsSelected")
        boolean IsSelected = false;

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

}
