// Stand-in for the Kontakt SDK's BeaconChangelog (that SDK is not served): the beacons changed since a changelog id.
package com.kontakt.sdk.android.changelog;

import com.kontakt.sdk.android.model.Beacon;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeaconChangelog {

    private final long id;
    private final List<Beacon> beacons;

    private BeaconChangelog(long id, List<Beacon> beacons) {
        this.id = id;
        this.beacons = beacons;
    }

    public long getId() {
        return id;
    }

    public List<Beacon> getBeacons() {
        return beacons;
    }

    /** Reads "id" and the "beacons" array. */
    public static BeaconChangelog from(JSONObject json) {
        try {
            List<Beacon> beacons = new ArrayList<>();
            JSONArray array = JSONUtils.hasJSONKey(json, "beacons") ? json.getJSONArray("beacons") : new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                beacons.add(Beacon.from(array.getJSONObject(i)));
            }
            return new BeaconChangelog(JSONUtils.getLong(json, "id", 0), beacons);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
