/*
 * Holds ten attendee-page settings as strings (labels, headings and four image-display values)
 * behind plain getters and setters, with no parsing or checks.
 */
package com.pelnemex.eventapp.models;

public class AttendeeSettingClass {
    /**
     * Every field starts null, so each getter returns null until its setter runs.
     */
    String DescriptionLabel = null;
    String DetailInfoLabel = null;
    /**
     * These four display values are Strings here, while the same-named settings in
     * AttendeeOnlineModel are booleans. Any true or false reading of them is left to callers.
     */
    String DisplayListDefaultImage = null;
    String DisplayListImage = null;
    String DisplayProfileDefaultImage = null;
    String DisplayProfileImage = null;
    String ListPageHeading = null;
    String NotesLabel = null;
    String ProfilePageHeading = null;
    String SummaryLabel = null;

    /**
     * The accessor names carry an SRE_ prefix that the fields lack. A field-based mapper such as
     * Gson would use the unprefixed field names as JSON keys, not these method names.
     */
    public String getSRE_DescriptionLabel() {
        return DescriptionLabel;
    }

    public void setSRE_DescriptionLabel(String value) {
        this.DescriptionLabel = value;
    }

    public String getSRE_DetailInfoLabel() {
        return DetailInfoLabel;
    }

    public void setSRE_DetailInfoLabel(String value) {
        this.DetailInfoLabel = value;
    }

    public String getSRE_DisplayListDefaultImage() {
        return DisplayListDefaultImage;
    }

    public void setSRE_DisplayListDefaultImage(String value) {
        this.DisplayListDefaultImage = value;
    }

    public String getSRE_DisplayListImage() {
        return DisplayListImage;
    }

    public void setSRE_DisplayListImage(String value) {
        this.DisplayListImage = value;
    }

    public String getSRE_DisplayProfileDefaultImage() {
        return DisplayProfileDefaultImage;
    }

    public void setSRE_DisplayProfileDefaultImage(String value) {
        this.DisplayProfileDefaultImage = value;
    }

    public String getSRE_DisplayProfileImage() {
        return DisplayProfileImage;
    }

    public void setSRE_DisplayProfileImage(String value) {
        this.DisplayProfileImage = value;
    }

    public String getSRE_ListPageHeading() {
        return ListPageHeading;
    }

    public void setSRE_ListPageHeading(String value) {
        this.ListPageHeading = value;
    }

    public String getSRE_NotesLabel() {
        return NotesLabel;
    }

    public void setSRE_NotesLabel(String value) {
        this.NotesLabel = value;
    }

    public String getSRE_ProfilePageHeading() {
        return ProfilePageHeading;
    }

    public void setSRE_ProfilePageHeading(String value) {
        this.ProfilePageHeading = value;
    }

    public String getSRE_SummaryLabel() {
        return SummaryLabel;
    }

    public void setSRE_SummaryLabel(String value) {
        this.SummaryLabel = value;
    }
}
