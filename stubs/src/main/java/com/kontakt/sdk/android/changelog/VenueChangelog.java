// Stand-in for the Kontakt SDK's VenueChangelog (that SDK is not served): the venues changed since a changelog id.
package com.kontakt.sdk.android.changelog;

import com.kontakt.sdk.android.model.Venue;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VenueChangelog {

    private final long id;
    private final List<Venue> venues;

    private VenueChangelog(long id, List<Venue> venues) {
        this.id = id;
        this.venues = venues;
    }

    public long getId() {
        return id;
    }

    public List<Venue> getVenues() {
        return venues;
    }

    /** Reads "id" and the "venues" array. */
    public static VenueChangelog from(JSONObject json) {
        try {
            List<Venue> venues = new ArrayList<>();
            JSONArray array = JSONUtils.hasJSONKey(json, "venues") ? json.getJSONArray("venues") : new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                venues.add(Venue.from(array.getJSONObject(i), null));
            }
            return new VenueChangelog(JSONUtils.getLong(json, "id", 0), venues);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
