// Stand-in for the Kontakt SDK's ActionMapChangelog (that SDK is not served): changed actions grouped by beacon id.
package com.kontakt.sdk.android.changelog;

import com.kontakt.sdk.android.model.Beacon;
import com.kontakt.sdk.core.interfaces.model.Action;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionMapChangelog {

    private final long id;
    private final Map<UUID, List<Action<Beacon>>> actions;

    private ActionMapChangelog(long id, Map<UUID, List<Action<Beacon>>> actions) {
        this.id = id;
        this.actions = actions;
    }

    public long getId() {
        return id;
    }

    public Map<UUID, List<Action<Beacon>>> getActions() {
        return actions;
    }

    /**
     * Reads "id" and the "beacons" object (beacon id to array of actions). Only beacon ids in the
     * filter are kept; a null or empty filter keeps all.
     */
    public static ActionMapChangelog from(JSONObject json, Set<UUID> beaconFilter) {
        try {
            Map<UUID, List<Action<Beacon>>> map = new HashMap<>();
            JSONObject beacons = JSONUtils.hasJSONKey(json, "beacons") ? json.getJSONObject("beacons") : new JSONObject();
            Iterator<String> keys = beacons.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                UUID beaconId = UUID.fromString(key);
                if (beaconFilter == null || beaconFilter.isEmpty() || beaconFilter.contains(beaconId)) {
                    map.put(beaconId, ActionChangelog.actions(beacons.getJSONArray(key)));
                }
            }
            return new ActionMapChangelog(JSONUtils.getLong(json, "id", 0), map);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
