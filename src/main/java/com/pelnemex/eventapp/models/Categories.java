/*
 * Maps a JSON object whose Categories array becomes a list of CategoriesClass items, each a key
 * and name pair; the list stays null when the key is missing, and getCategorylist() returns that
 * list itself.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Categories {

    public ArrayList<CategoriesClass> getCategorylist() {
        return Categorylist;
    }

    public void setCategorylist(ArrayList<CategoriesClass> categorylist) {
        Categorylist = categorylist;
    }

    @SerializedName("Categories")
    ArrayList<CategoriesClass> Categorylist;

    /**
     * Non-static inner class, so building one in code needs an enclosing Categories instance.
     */
    public class CategoriesClass {
        @SerializedName("CategoryKey")
        String CategoryKey;

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public String getCategoryKey() {
            return CategoryKey;
        }

        public void setCategoryKey(String categoryKey) {
            CategoryKey = categoryKey;
        }

        @SerializedName("CategoryName")
        String CategoryName;
    }
}
