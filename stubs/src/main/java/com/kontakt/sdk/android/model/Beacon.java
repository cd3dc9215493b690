// Stand-in for the Kontakt SDK's Beacon model (that SDK is not served): a beacon parsed from the API's JSON,
// with the content and browser actions attached to it.
package com.kontakt.sdk.android.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.core.util.HashCodeBuilder;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Beacon implements Parcelable, com.kontakt.sdk.core.interfaces.model.Beacon {

    private final UUID id;
    private final String uniqueId;
    private final UUID proximityUUID;
    private final int major;
    private final int minor;
    private final int interval;
    private final int txPower;
    private final List<ContentAction> contentActions = new ArrayList<>();
    private final List<BrowserAction> browserActions = new ArrayList<>();

    public Beacon(UUID id, String uniqueId, UUID proximityUUID, int major, int minor, int interval, int txPower) {
        this.id = id;
        this.uniqueId = uniqueId;
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
        this.interval = interval;
        this.txPower = txPower;
    }

    public UUID getId() {
        return id;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public UUID getProximityUUID() {
        return proximityUUID;
    }

    @Override
    public int getMajor() {
        return major;
    }

    @Override
    public int getMinor() {
        return minor;
    }

    @Override
    public int getInterval() {
        return interval;
    }

    @Override
    public int getTxPower() {
        return txPower;
    }

    /** The live list: callers may change it. */
    public List<ContentAction> getContentActions() {
        return contentActions;
    }

    /** The live list: callers may change it. */
    public List<BrowserAction> getBrowserActions() {
        return browserActions;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Beacon)) {
            return false;
        }
        Beacon that = (Beacon) o;
        return eq(uniqueId, that.uniqueId) && eq(proximityUUID, that.proximityUUID) && major == that.major && minor == that.minor;
    }

    /** The actions are left out: they point back at this beacon. */
    @Override
    public int hashCode() {
        return HashCodeBuilder.init().append(uniqueId).append(proximityUUID).append(major).append(minor).build();
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Reads "id", "uniqueId", "proximity", "major", "minor", "interval", "txPower" and the
     * "actions" array, whose items go to the content or browser list by their "actionType".
     */
    public static Beacon from(JSONObject json) {
        try {
            Beacon beacon = new Beacon(JSONUtils.getUUIDOrNull(json, "id"),
                    JSONUtils.getStringOrEmpty(json, "uniqueId"),
                    JSONUtils.getUUIDOrNull(json, "proximity"),
                    JSONUtils.getInt(json, "major", 0),
                    JSONUtils.getInt(json, "minor", 0),
                    JSONUtils.getInt(json, "interval", 0),
                    JSONUtils.getInt(json, "txPower", 0));
            JSONArray actions = JSONUtils.hasJSONKey(json, "actions") ? json.getJSONArray("actions") : new JSONArray();
            for (int i = 0; i < actions.length(); i++) {
                JSONObject action = actions.getJSONObject(i);
                String type = JSONUtils.getStringOrEmpty(action, "actionType");
                if ("CONTENT".equals(type)) {
                    beacon.contentActions.add(ContentAction.from(action));
                } else if ("BROWSER".equals(type)) {
                    beacon.browserActions.add(BrowserAction.from(action));
                }
            }
            return beacon;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private UUID id;
        private String uniqueId;
        private UUID proximityUUID;
        private int major;
        private int minor;
        private int interval;
        private int txPower;

        private Builder() {
        }

        public Builder setId(UUID id) {
            this.id = id;
            return this;
        }

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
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

        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public Builder setTxPower(int txPower) {
            this.txPower = txPower;
            return this;
        }

        public Beacon build() {
            return new Beacon(id, uniqueId, proximityUUID, major, minor, interval, txPower);
        }
    }

    public static final Creator<Beacon> CREATOR = new Creator<Beacon>() {
        @Override
        public Beacon createFromParcel(Parcel in) {
            Bundle bundle = in.readBundle(getClass().getClassLoader());
            Beacon beacon = new Beacon((UUID) bundle.getSerializable("id"), bundle.getString("uniqueId"),
                    (UUID) bundle.getSerializable("proximity"), bundle.getInt("major"), bundle.getInt("minor"),
                    bundle.getInt("interval"), bundle.getInt("txPower"));
            ArrayList<ContentAction> actions = bundle.getParcelableArrayList("contentActions");
            if (actions != null) {
                beacon.contentActions.addAll(actions);
            }
            return beacon;
        }

        @Override
        public Beacon[] newArray(int size) {
            return new Beacon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** Browser actions are not parcelled. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle(getClass().getClassLoader());
        bundle.putSerializable("id", id);
        bundle.putString("uniqueId", uniqueId);
        bundle.putSerializable("proximity", proximityUUID);
        bundle.putInt("major", major);
        bundle.putInt("minor", minor);
        bundle.putInt("interval", interval);
        bundle.putInt("txPower", txPower);
        bundle.putParcelableArrayList("contentActions", new ArrayList<>(contentActions));
        dest.writeBundle(bundle);
    }
}
