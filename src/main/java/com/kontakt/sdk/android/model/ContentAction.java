/*
 * Models an immutable content action tied to a beacon: its id, the proximity it applies at, the
 * content's length, type, URL and category, plus optional file data. Instances come from the
 * constructor, from Builder (blank or seeded from an existing action), from a JSONObject, or from
 * a Parcel. Equality compares id, content length, URL and type. The hash is cached at construction
 * from those same values plus the fixed CONTENT action type. Parcel transfer stores fields in a
 * Bundle but does not write file data, and writing also calls remove on the attached beacon's
 * action collection.
 */
package com.kontakt.sdk.android.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.core.ContentCategory;
import com.kontakt.sdk.core.Proximity;
import com.kontakt.sdk.core.http.FileData;
import com.kontakt.sdk.core.interfaces.model.Action;
import com.kontakt.sdk.core.util.HashCodeBuilder;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentAction implements Parcelable, com.kontakt.sdk.core.interfaces.model.ContentAction<Beacon> {

    private final UUID id;
    private final Proximity proximity;
    private final Beacon beacon;
    private final int contentLength;
    private final String contentType;
    private final String contentUrl;
    private final ContentCategory contentCategory;
    private final FileData fileData;
    /**
     * Cached from id, contentLength, contentUrl, contentType and getType(). Because getType()
     * always returns CONTENT, that last term is the same for every instance.
     */
    private final int hashCode;

    public ContentAction(UUID id, Proximity proximity, Beacon beacon, int contentLength, String contentType, String contentUrl, ContentCategory contentCategory, FileData fileData) {
        this.id = id;
        this.proximity = proximity;
        this.beacon = beacon;
        this.contentLength = contentLength;
        this.contentType = contentType;
        this.contentUrl = contentUrl;
        this.contentCategory = contentCategory;
        this.fileData = fileData;

        this.hashCode = HashCodeBuilder.init()
                .append(id)
                .append(contentLength)
                .append(contentUrl)
                .append(contentType)
                .append(getType())
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o == null || !(o instanceof ContentAction)) {
            return false;
        }

        ContentAction that = (ContentAction) o;

        // Equal only when id, content length, URL and type all match. Proximity, beacon, category
        // and file data play no part, which matches the values fed into the cached hash.
        return !(!that.id.equals(id) || that.contentLength != contentLength || !that.contentUrl.equals(contentUrl)
                || !that.contentType.equals(contentType));
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public UUID getId() {
        return id;
    }

    @Override
    public Proximity getProximity() {
        return proximity;
    }

    /**
     * Constant: every ContentAction reports CONTENT, and the constructor relies on this when it
     * builds the hash.
     */
    @Override
    public Action.ActionType getType() {
        return Action.ActionType.CONTENT;
    }

    @Override
    public Beacon getBeacon() {
        return beacon;
    }

    @Override
    public int getContentLength() {
        return contentLength;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getContentUrl() {
        return contentUrl;
    }

    @Override
    public ContentCategory getContentCategory() {
        return contentCategory;
    }

    @Override
    public FileData getFileData() {
        return fileData;
    }

    /**
     * Reads back the keys written by writeToParcel, with the URL stored under "content". fileData
     * is passed as null because the Bundle never holds it.
     */
    public static final Creator<ContentAction> CREATOR = new Creator<ContentAction>() {
        @Override
        public ContentAction createFromParcel(Parcel source) {
            Bundle bundle = source.readBundle(this.getClass().getClassLoader());

            UUID id = (UUID) bundle.getSerializable("id");
            Proximity proximity = (Proximity) bundle.getSerializable("proximity");
            Beacon beacon = bundle.getParcelable("beacon");
            int contentLength = bundle.getInt("contentLength");
            String contentType = bundle.getString("contentType");
            String contentUrl = bundle.getString("content");
            ContentCategory contentCategory = (ContentCategory) bundle.getSerializable("contentCategory");

            return new ContentAction(id, proximity, beacon, contentLength, contentType, contentUrl, contentCategory, null);
        }

        @Override
        public ContentAction[] newArray(int size) {
            return new ContentAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle(getClass().getClassLoader());
        bundle.putSerializable("id", id);
        bundle.putSerializable("proximity", proximity);
        // Unless the flags equal PARCELABLE_WRITE_RETURN_VALUE, remove(this) is called on the
        // collection the beacon's getContentActions returns, and this happens before the beacon is
        // put into the Bundle below. Nothing here re-adds the action after writing.
        if (flags != Parcelable.PARCELABLE_WRITE_RETURN_VALUE) {
            if (beacon != null) {
                beacon.getContentActions().remove(this);
            }
        }
        bundle.putParcelable("beacon", beacon);
        bundle.putInt("contentLength", contentLength);
        bundle.putString("contentType", contentType);
        bundle.putString("content", contentUrl);
        bundle.putSerializable("contentCategory", contentCategory);

        dest.writeBundle(bundle);
    }

    /**
     * Any JSONException is rethrown as IllegalArgumentException. A missing "proximity" key throws
     * through json.getString. A missing "beacon" gives a null beacon, and a missing
     * "contentCategory" gives UNKNOWN.
     */
    public static ContentAction from(JSONObject json, FileData fileData) {
        try {
            UUID id = JSONUtils.getUUIDOrNull(json, "id");
            Beacon b = JSONUtils.hasJSONKey(json, "beacon") ? Beacon.from(json.getJSONObject("beacon")) : null;
            Proximity proximity = Proximity.valueOf(json.getString("proximity"));
            int contentLength = JSONUtils.getInt(json, "contentLength", 0);
            String contentType = JSONUtils.getStringOrEmpty(json, "contentType");
            String contentUrl = JSONUtils.getStringOrEmpty(json, "content");
            ContentCategory contentCategory = JSONUtils.hasJSONKey(json, "contentCategory") ? ContentCategory.valueOf(json.getString("contentCategory"))
                : ContentCategory.UNKNOWN;

            return new ContentAction(id, proximity, b, contentLength, contentType, contentUrl, contentCategory, fileData);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Same parse with no file data attached.
     */
    public static ContentAction from(JSONObject json) {
        return ContentAction.from(json, null);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies every field of the given action except fileData, which stays null unless setFileData
     * is called before build().
     */
    public static Builder builder(ContentAction action) {
        return new Builder(action);
    }

    public static class Builder {

        private UUID id;
        private Proximity proximity;
        private Beacon beacon;
        private int contentLength;
        private String contentType;
        private String contentUrl;
        private ContentCategory contentCategory;
        private FileData fileData;

        private Builder(ContentAction action) {
            this.id = action.id;
            this.proximity = action.proximity;
            this.beacon = action.beacon;
            this.contentLength = action.contentLength;
            this.contentType = action.contentType;
            this.contentUrl = action.contentUrl;
            this.contentCategory = action.contentCategory;
        }

        private Builder() {
        }

        public Builder setId(UUID id) {
            this.id = id;
            return this;
        }

        public Builder setProximity(Proximity proximity) {
            this.proximity = proximity;
            return this;
        }

        public Builder setBeacon(Beacon beacon) {
            this.beacon = beacon;
            return this;
        }

        public Builder setContentLength(int contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentCategory(ContentCategory contentCategory) {
            this.contentCategory = contentCategory;
            return this;
        }

        public Builder setFileData(FileData fileData) {
            this.fileData = fileData;
            return this;
        }

        /**
         * No validation is done; unset fields arrive as null, or 0 for the length.
         */
        public ContentAction build() {
            return new ContentAction(id, proximity, beacon, contentLength, contentType, contentUrl, contentCategory, fileData);
        }
    }
}
