// Stand-in for the Kontakt SDK's Profile model (that SDK is not served): a named set of beacon settings.
package com.kontakt.sdk.android.model;

import com.kontakt.sdk.core.util.HashCodeBuilder;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.UUID;

import org.json.JSONObject;

public class Profile {

    private final String name;
    private final UUID proximityUUID;
    private final int interval;
    private final int txPower;

    public Profile(String name, UUID proximityUUID, int interval, int txPower) {
        this.name = name;
        this.proximityUUID = proximityUUID;
        this.interval = interval;
        this.txPower = txPower;
    }

    public String getName() {
        return name;
    }

    public UUID getProximityUUID() {
        return proximityUUID;
    }

    public int getInterval() {
        return interval;
    }

    public int getTxPower() {
        return txPower;
    }

    /** Reads "name", "proximity", "interval" and "txPower". */
    public static Profile from(JSONObject json) {
        return new Profile(JSONUtils.getStringOrEmpty(json, "name"), JSONUtils.getUUIDOrNull(json, "proximity"),
                JSONUtils.getInt(json, "interval", 0), JSONUtils.getInt(json, "txPower", 0));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Profile && name.equals(((Profile) o).name);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.init().append(name).build();
    }
}
