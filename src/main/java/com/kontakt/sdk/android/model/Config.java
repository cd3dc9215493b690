/*
 * Holds an immutable set of beacon settings: an id, the beacon's unique id, a proximity UUID,
 * major, minor, transmit power and interval. A Config is built directly, through Builder, from a
 * JSONObject, or back from a Parcel. Identity rests on the beacon unique id alone. equals compares
 * only that id, and the cached hash is computed from only that id, so two configs with different
 * settings for the same beacon are equal. Parcel transfer wraps every field in a Bundle, and
 * writeToParcel and CREATOR must keep their keys in step.
 */
package com.kontakt.sdk.android.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.core.util.HashCodeBuilder;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.UUID;

import org.json.JSONObject;

public class Config implements com.kontakt.sdk.core.interfaces.model.Config, Parcelable {

    private final UUID id;
    private final String uniqueId;
    private final UUID proximityUUID;
    private final int major;
    private final int minor;
    private final int txPower;
    private final int interval;
    /**
     * Computed once in the constructor from uniqueId, which is final, so the cached value stays
     * consistent with equals for the object's whole life.
     */
    private final int hashCode;

    public Config(UUID id, String uniqueId, UUID proximityUUID, int major, int minor, int txPower, int interval) {
        this.id = id;
        this.uniqueId = uniqueId;
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.interval = interval;

        this.hashCode = HashCodeBuilder.init()
                .append(uniqueId)
                .build();
    }

    public UUID getId() {
        return id;
    }

    @Override
    public String getBeaconUniqueId() {
        return uniqueId;
    }

    public UUID getProximityUUID() {
        return proximityUUID;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getTxPower() {
        return txPower;
    }

    public int getInterval() {
        return interval;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o == null || !(o instanceof Config)) {
            return false;
        }

        Config that = (Config) o;

        // Null-aware comparison: two configs whose unique ids are both null are equal, and a null
        // id never equals a non-null one.
        return uniqueId == null ? that.uniqueId == null : uniqueId.equals(that.uniqueId);
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    /**
     * Rebuilds a Config from the Bundle written by writeToParcel. The keys read here must match
     * those written there, including "proximity" for the proximity UUID.
     */
    public static final Creator<Config> CREATOR = new Creator<Config>() {

        @Override
        public Config createFromParcel(Parcel in) {
            Bundle bundle = in.readBundle(getClass().getClassLoader());

            UUID id = (UUID) bundle.getSerializable("id");
            String uniqueId = bundle.getString("uniqueId");
            UUID uuid = (UUID) bundle.getSerializable("proximity");
            int major = bundle.getInt("major");
            int minor = bundle.getInt("minor");
            int txPower = bundle.getInt("txPower");
            int interval = bundle.getInt("interval");

            return new Config(id, uniqueId, uuid, major, minor, txPower, interval);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields go into one Bundle, so CREATOR reads them back by key rather than depending
        // on write order.
        Bundle bundle = new Bundle(getClass().getClassLoader());
        bundle.putSerializable("id", id);
        bundle.putString("uniqueId", uniqueId);
        bundle.putSerializable("proximity", proximityUUID);
        bundle.putInt("major", major);
        bundle.putInt("minor", minor);
        bundle.putInt("txPower", txPower);
        bundle.putInt("interval", interval);

        dest.writeBundle(bundle);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Missing numeric keys fall back to the 0 passed as default here. For example, a JSON object
     * without "txPower" yields txPower 0, not the Builder's own default of -1.
     */
    public static Config from(JSONObject json) {
        Builder b = builder();
        b.setId(JSONUtils.getUUIDOrNull(json, "id"))
                .setBeaconUniqueId(JSONUtils.getStringOrEmpty(json, "uniqueId"))
                .setProximityUUID(JSONUtils.getUUIDOrNull(json, "proximity"))
                .setMajor(JSONUtils.getInt(json, "major", 0))
                .setMinor(JSONUtils.getInt(json, "minor", 0))
                .setTxPower(JSONUtils.getInt(json, "txPower", 0))
                .setInterval(JSONUtils.getInt(json, "interval", 0));

        return b.build();
    }

    public static class Builder {

        private String uniqueId;
        private UUID id;
        private UUID proximityUUID;
        private int major = 0;
        private int minor = 0;
        /**
         * Applies only when setTxPower is never called; from() always calls it, so this -1 never
         * reaches a Config parsed from JSON.
         */
        private int txPower = -1;
        private int interval = 0;

        private Builder() {
        }

        /**
         * Nothing is checked here; unset fields go through as null or the defaults above.
         */
        public Config build() {
            return new Config(id, uniqueId, proximityUUID, major, minor, txPower, interval);
        }

        public Builder setBeaconUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setId(UUID id) {
            this.id = id;
            return this;
        }

        public Builder setProximityUUID(UUID proximityUUID) {
            this.proximityUUID = proximityUUID;
            return this;
        }

        public Builder setMajor(int major) {
            this.major = major;
            return this;
        }

        public Builder setMinor(int minor) {
            this.minor = minor;
            return this;
        }

        public Builder setTxPower(int txPower) {
            this.txPower = txPower;
            return this;
        }

        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }
    }
}
