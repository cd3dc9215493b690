/*
 * Holds one block of additional information parsed from JSON by Gson. Each @SerializedName
 * annotation binds a field to the JSON key of the same spelling. All six values are plain strings
 * that start as null and stay null when their key is absent. The getters and setters only read and
 * replace them.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class EventAdditionalInfoList {

    @SerializedName("Description")
    String Description =  null;

    @SerializedName("DetailInfo")
    String DetailInfo =  null;

    @SerializedName("Heading")
    String Heading =  null;

    @SerializedName("Notes")
    String Notes =  null;

    @SerializedName("Summary")
    String Summary =  null;

    /**
     * Kept as a string like the other fields, so it is compared and stored as text rather than as
     * a number.
     */
    @SerializedName("AdditionalInfoKEY")
    String AdditionalInfoKEY =  null;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDetailInfo() {
        return DetailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        DetailInfo = detailInfo;
    }

    public String getHeading() {
        return Heading;
    }

    public void setHeading(String heading) {
        Heading = heading;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getAdditionalInfoKEY() {
        return AdditionalInfoKEY;
    }

    public void setAdditionalInfoKEY(String additionalInfoKEY) {
        AdditionalInfoKEY = additionalInfoKEY;
    }
}
