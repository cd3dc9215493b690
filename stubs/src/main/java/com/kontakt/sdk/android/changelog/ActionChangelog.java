// Stand-in for the Kontakt SDK's ActionChangelog (that SDK is not served): the actions changed since a changelog id.
package com.kontakt.sdk.android.changelog;

import com.kontakt.sdk.android.model.Beacon;
import com.kontakt.sdk.android.model.BrowserAction;
import com.kontakt.sdk.android.model.ContentAction;
import com.kontakt.sdk.core.interfaces.model.Action;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionChangelog {

    private final long id;
    private final List<Action<Beacon>> actions;

    private ActionChangelog(long id, List<Action<Beacon>> actions) {
        this.id = id;
        this.actions = actions;
    }

    public long getId() {
        return id;
    }

    public List<Action<Beacon>> getActions() {
        return actions;
    }

    /** Reads "id" and the "actions" array; each item is a content or browser action by its "actionType". */
    public static ActionChangelog from(JSONObject json) {
        try {
            JSONArray array = JSONUtils.hasJSONKey(json, "actions") ? json.getJSONArray("actions") : new JSONArray();
            return new ActionChangelog(JSONUtils.getLong(json, "id", 0), actions(array));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static List<Action<Beacon>> actions(JSONArray array) throws JSONException {
        List<Action<Beacon>> actions = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            String type = JSONUtils.getStringOrEmpty(object, "actionType");
            if ("CONTENT".equals(type)) {
                actions.add(ContentAction.from(object));
            } else if ("BROWSER".equals(type)) {
                actions.add(BrowserAction.from(object));
            }
        }
        return actions;
    }
}
