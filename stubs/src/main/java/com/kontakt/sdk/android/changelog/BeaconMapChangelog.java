// Stand-in for the Kontakt SDK's BeaconMapChangelog (that SDK is not served): changed beacons grouped by venue id.
package com.kontakt.sdk.android.changelog;

import com.kontakt.sdk.android.model.Beacon;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeaconMapChangelog {

    private final long id;
    private final Map<UUID, List<Beacon>> beacons;

    private BeaconMapChangelog(long id, Map<UUID, List<Beacon>> beacons) {
        this.id = id;
        this.beacons = beacons;
    }

    public long getId() {
        return id;
    }

    public Map<UUID, List<Beacon>> getBeacons() {
        return beacons;
    }

    /**
     * Reads "id" and the "venues" object (venue id to array of beacons). Only venue ids in the
     * filter are kept; a null or empty filter keeps all.
     */
    public static BeaconMapChangelog from(JSONObject json, Set<UUID> venueFilter) {
        try {
            Map<UUID, List<Beacon>> map = new HashMap<>();
            JSONObject venues = JSONUtils.hasJSONKey(json, "venues") ? json.getJSONObject("venues") : new JSONObject();
            Iterator<String> keys = venues.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                UUID venueId = UUID.fromString(key);
                if (venueFilter == null || venueFilter.isEmpty() || venueFilter.contains(venueId)) {
                    List<Beacon> list = new ArrayList<>();
                    JSONArray array = venues.getJSONArray(key);
                    for (int i = 0; i < array.length(); i++) {
                        list.add(Beacon.from(array.getJSONObject(i)));
                    }
                    map.put(venueId, list);
                }
            }
            return new BeaconMapChangelog(JSONUtils.getLong(json, "id", 0), map);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
