// Stand-in for the Kontakt SDK's BrowserAction model (that SDK is not served): a URL to open near a beacon.
package com.kontakt.sdk.android.model;

import com.kontakt.sdk.core.Proximity;
import com.kontakt.sdk.core.interfaces.model.Action;
import com.kontakt.sdk.core.util.HashCodeBuilder;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserAction implements com.kontakt.sdk.core.interfaces.model.BrowserAction<Beacon> {

    private final UUID id;
    private final Proximity proximity;
    private final Beacon beacon;
    private final String url;

    public BrowserAction(UUID id, Proximity proximity, Beacon beacon, String url) {
        this.id = id;
        this.proximity = proximity;
        this.beacon = beacon;
        this.url = url;
    }

    @Override
    public UUID getId() {
        return id;
    }

    @Override
    public Proximity getProximity() {
        return proximity;
    }

    @Override
    public Action.ActionType getType() {
        return Action.ActionType.BROWSER;
    }

    @Override
    public Beacon getBeacon() {
        return beacon;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BrowserAction)) {
            return false;
        }
        BrowserAction that = (BrowserAction) o;
        return (id == null ? that.id == null : id.equals(that.id)) && (url == null ? that.url == null : url.equals(that.url));
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.init().append(id).append(url).build();
    }

    /** Reads "id", "proximity", "url" and an optional "beacon" object. */
    public static BrowserAction from(JSONObject json) {
        try {
            Beacon beacon = JSONUtils.hasJSONKey(json, "beacon") ? Beacon.from(json.getJSONObject("beacon")) : null;
            Proximity proximity = JSONUtils.hasJSONKey(json, "proximity") ? Proximity.valueOf(json.getString("proximity")) : Proximity.UNKNOWN;
            return new BrowserAction(JSONUtils.getUUIDOrNull(json, "id"), proximity, beacon, JSONUtils.getStringOrEmpty(json, "url"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private UUID id;
        private Proximity proximity;
        private Beacon beacon;
        private String url;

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

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public BrowserAction build() {
            return new BrowserAction(id, proximity, beacon, url);
        }
    }
}
