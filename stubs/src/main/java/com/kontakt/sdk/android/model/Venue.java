// Stand-in for the Kontakt SDK's Venue model (that SDK is not served): a venue with an optional image.
package com.kontakt.sdk.android.model;

import com.kontakt.sdk.core.http.FileData;
import com.kontakt.sdk.core.util.HashCodeBuilder;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.UUID;

import org.json.JSONObject;

public class Venue {

    private final UUID id;
    private final String name;
    private final String description;
    private final FileData imageData;

    public Venue(UUID id, String name, String description, FileData imageData) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.imageData = imageData;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public FileData getImageData() {
        return imageData;
    }

    /** Reads "id", "name" and "description"; the image comes from the caller. */
    public static Venue from(JSONObject json, FileData imageData) {
        return new Venue(JSONUtils.getUUIDOrNull(json, "id"), JSONUtils.getStringOrEmpty(json, "name"),
                JSONUtils.getStringOrEmpty(json, "description"), imageData);
    }

    public static Builder builder(Venue venue) {
        return new Builder(venue);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Venue)) {
            return false;
        }
        Venue that = (Venue) o;
        return (id == null ? that.id == null : id.equals(that.id)) && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.init().append(id).append(name).build();
    }

    public static final class Builder {

        private final UUID id;
        private final String name;
        private final String description;
        private FileData imageData;

        private Builder(Venue venue) {
            this.id = venue.id;
            this.name = venue.name;
            this.description = venue.description;
            this.imageData = venue.imageData;
        }

        public Builder setImageData(FileData imageData) {
            this.imageData = imageData;
            return this;
        }

        public Venue build() {
            return new Venue(id, name, description, imageData);
        }
    }
}
