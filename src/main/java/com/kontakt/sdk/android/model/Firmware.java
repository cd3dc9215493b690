/*
 * Describes an immutable firmware release: id, importance flag, valid-versions string, name,
 * description, download URL and optional file data. A Firmware is created by constructor, Builder,
 * JSON parsing or a Parcel, and the six-argument constructor delegates with null file data.
 * Equality and the cached hash both use id, importance, valid versions and description, leaving
 * name, URL and file data out. Parcel transfer stores fields in a Bundle by key without the file
 * data, so a Firmware read from a Parcel has none.
 */
package com.kontakt.sdk.android.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.core.http.FileData;
import com.kontakt.sdk.core.util.HashCodeBuilder;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.UUID;

import org.json.JSONObject;

public class Firmware implements Parcelable, com.kontakt.sdk.core.interfaces.model.Firmware {

    private final UUID id;
    private final boolean important;
    private final String description;
    private final String validVersions;
    private final String name;
    private final String url;
    private final FileData fileData;
    /**
     * Built once in the constructor from the same four values that equals compares, so equal
     * firmwares share a hash.
     */
    private final int hashCode;

    public Firmware(UUID id, boolean important, String validVersions, String name, String description, String url) {
        this(id, important, validVersions, name, description, url, null);
    }

    public Firmware(UUID id, boolean important, String validVersions, String name, String description, String url, FileData fileData) {
        this.id = id;
        this.important = important;
        this.description = description;
        this.validVersions = validVersions;
        this.name = name;
        this.url = url;
        this.fileData = fileData;

        hashCode = HashCodeBuilder.init()
                .append(id)
                .append(important)
                .append(validVersions)
                .append(description)
                .build();
    }

    @Override
    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getValidVersions() {
        return validVersions;
    }

    public boolean isImportant() {
        return important;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public FileData getFileData() {
        return fileData;
    }

    public static final Creator<Firmware> CREATOR = new Creator<Firmware>() {
        @Override
        public Firmware createFromParcel(Parcel in) {
            Bundle bundle = in.readBundle(this.getClass().getClassLoader());

            UUID id = (UUID) bundle.getSerializable("id");
            boolean story = bundle.getBoolean("important");
            String description = bundle.getString("description");
            String validVersions = bundle.getString("validVersions");
            String name = bundle.getString("name");
            // Defaults to an empty string when the key is absent. from(), by contrast, leaves a
            // missing URL null, so the same release can carry "" or null depending on its source.
            String url = bundle.getString("url", "");

            // Uses the six-argument constructor, so fileData ends up null.
            return new Firmware(id, story, validVersions, name, description, url);
        }

        @Override
        public Firmware[] newArray(int size) {
            return new Firmware[size];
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
        bundle.putBoolean("important", important);
        bundle.putString("validVersions", validVersions);
        bundle.putString("name", name);
        bundle.putString("description", description);
        bundle.putString("url", url);
        dest.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o == null || !(o instanceof Firmware)) {
            return false;
        }

        Firmware that = (Firmware) o;

        // Requires id, importance, description and validVersions all to match. For example, two
        // releases differing only in name or URL are equal.
        return !(!id.equals(that.id)
                || important != that.important || !description.equals(that.description) || !validVersions.equals(that.validVersions));
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    /**
     * Text fields other than url are read through getStringOrEmpty. url falls back to null and
     * important to false when their keys are absent. The given fileData is attached unchanged.
     */
    public static Firmware from(JSONObject json, FileData fileData) {
        UUID id = JSONUtils.getUUIDOrNull(json, "id");
        boolean important = JSONUtils.getBoolean(json, "important", false);
        String validVersions = JSONUtils.getStringOrEmpty(json, "validVersions");
        String name = JSONUtils.getStringOrEmpty(json, "name");
        String description = JSONUtils.getStringOrEmpty(json, "description");
        String url = JSONUtils.getString(json, "url", null);

        return new Firmware(id, important, validVersions, name, description, url, fileData);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private UUID id;
        private boolean important;
        private String validVersions;
        private String name;
        private String description;
        private String url;
        private FileData fileData;

        private Builder() {
        }

        public Builder setId(UUID id) {
            this.id = id;
            return this;
        }

        public Builder setImportant(boolean important) {
            this.important = important;
            return this;
        }

        public Builder setValidVersions(String validVersions) {
            this.validVersions = validVersions;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Sets the file data that build() passes on to the seven-argument constructor.
         */
        public Builder setFile(FileData fileData) {
            this.fileData = fileData;
            return this;
        }

        /**
         * No field is required; unset id and strings stay null, and important stays false.
         */
        public Firmware build() {
            return new Firmware(id, important, validVersions, name, description, url, fileData);
        }
    }
}
