/*
 * Maps a Categories array into entries holding a category text, its client key and a selection
 * flag; the getter returns the stored list itself, so calling setSelected on an element changes
 * the model's own data.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoriesModel {

    public ArrayList<Categories> getCategorieseslist() {
        return categorieseslist;
    }

    public void setCategorieseslist(ArrayList<Categories> categorieseslist) {
        this.categorieseslist = categorieseslist;
    }

    /**
     * Inside this class the name Categories means the nested type below, not the top-level
     * Categories class of the same package; both read the same JSON key but expect different
     * element fields.
     */
    @SerializedName("Categories")
    ArrayList<Categories> categorieseslist;

    public class Categories {
        @SerializedName("Category")
        String Category = null;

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

        @SerializedName("ClientCategoryKey")
        String ClientCategoryKey = null;
        /**
         * Primitive false default, so an entry without IsSelected reads as unselected.
         */
        @SerializedName("IsSelected")
        boolean IsSelected = false;
    }
}
