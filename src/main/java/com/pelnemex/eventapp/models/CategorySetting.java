/*
 * Maps the category settings response: its top-level Settings key fills one Settings object
 * holding category labels, messages, button captions and the DisplayCategories switch. Callers
 * reach it through getCategorySettings() or the public field directly, and both give null when the
 * JSON has no Settings key. Inside, each string stays null and the flag stays false for any absent
 * key, and the class adds no defaults or checks of its own.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class CategorySetting {

    public Settings getCategorySettings() {
        return categorySettings;
    }

    public void setCategorySettings(Settings categorySettings) {
        this.categorySettings = categorySettings;
    }

    /**
     * Public as well as wrapped by a getter and setter, so code can assign it directly without
     * going through setCategorySettings.
     */
    @SerializedName("Settings")
    public Settings categorySettings;

    /**
     * Non-static inner class, so direct construction needs an enclosing CategorySetting, as
     * setting.new Settings().
     */
    public class Settings {

        public String getCancelButtonLabel() {
            return CancelButtonLabel;
        }

        public void setCancelButtonLabel(String cancelButtonLabel) {
            CancelButtonLabel = cancelButtonLabel;
        }

        /**
         * Null when absent; no default caption is supplied here, as with SaveButtonLabel.
         */
        @SerializedName("CancelButtonLabel")
        String CancelButtonLabel = null;

        public String getCategoryLabel() {
            return CategoryLabel;
        }

        public void setCategoryLabel(String categoryLabel) {
            CategoryLabel = categoryLabel;
        }

        @SerializedName("CategoryLabel")
        String CategoryLabel = null;

        public String getCategorySectionLabel() {
            return CategorySectionLabel;
        }

        public void setCategorySectionLabel(String categorySectionLabel) {
            CategorySectionLabel = categorySectionLabel;
        }

        @SerializedName("CategorySectionLabel")
        String CategorySectionLabel = null;

        public String getCategorySelectionPageHeader() {
            return CategorySelectionPageHeader;
        }

        public void setCategorySelectionPageHeader(String categorySelectionPageHeader) {
            CategorySelectionPageHeader = categorySelectionPageHeader;
        }

        @SerializedName("CategorySelectionPageHeader")
        String CategorySelectionPageHeader = null;

        public String getCategorySelectionPageMessage() {
            return CategorySelectionPageMessage;
        }

        public void setCategorySelectionPageMessage(String categorySelectionPageMessage) {
            CategorySelectionPageMessage = categorySelectionPageMessage;
        }

        @SerializedName("CategorySelectionPageMessage")
        String CategorySelectionPageMessage = null;

        public String getCategorySettingKey() {
            return CategorySettingKey;
        }

        public void setCategorySettingKey(String categorySettingKey) {
            CategorySettingKey = categorySettingKey;
        }

        /**
         * CategorySettingKey and ClientEventKey are raw strings, not checked against each other or
         * against any event.
         */
        @SerializedName("CategorySettingKey")
        String CategorySettingKey = null;

        public String getClientEventKey() {
            return ClientEventKey;
        }

        public void setClientEventKey(String clientEventKey) {
            ClientEventKey = clientEventKey;
        }

        @SerializedName("ClientEventKey")
        String ClientEventKey = null;

        public boolean isDisplayCategories() {
            return DisplayCategories;
        }

        public void setDisplayCategories(boolean displayCategories) {
            DisplayCategories = displayCategories;
        }

        /**
         * Primitive false default, so a response without DisplayCategories reads as false.
         */
        @SerializedName("DisplayCategories")
        boolean DisplayCategories = false;

        public String getNoCategorySelectedAlertMessage() {
            return NoCategorySelectedAlertMessage;
        }

        public void setNoCategorySelectedAlertMessage(String noCategorySelectedAlertMessage) {
            NoCategorySelectedAlertMessage = noCategorySelectedAlertMessage;
        }

        /**
         * NoCategorySelectedAlertMessage and NoCategorySelectedMessage are separate strings;
         * neither falls back to the other when null.
         */
        @SerializedName("NoCategorySelectedAlertMessage")
        String NoCategorySelectedAlertMessage = null;

        public String getNoCategorySelectedMessage() {
            return NoCategorySelectedMessage;
        }

        public void setNoCategorySelectedMessage(String noCategorySelectedMessage) {
            NoCategorySelectedMessage = noCategorySelectedMessage;
        }

        @SerializedName("NoCategorySelectedMessage")
        String NoCategorySelectedMessage = null;

        public String getNoCategoryTextboxLabel() {
            return NoCategoryTextboxLabel;
        }

        public void setNoCategoryTextboxLabel(String noCategoryTextboxLabel) {
            NoCategoryTextboxLabel = noCategoryTextboxLabel;
        }

        /**
         * Null when absent; this class gives no fallback label for the text box.
         */
        @SerializedName("NoCategoryTextboxLabel")
        String NoCategoryTextboxLabel = null;

        public String getSaveButtonLabel() {
            return SaveButtonLabel;
        }

        public void setSaveButtonLabel(String saveButtonLabel) {
            SaveButtonLabel = saveButtonLabel;
        }

        @SerializedName("SaveButtonLabel")
        String SaveButtonLabel = null;


    }
}
