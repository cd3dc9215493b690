// Stand-in for the embedded agent SDK's AgentConfigIOHelper (that SDK is not served): stores the agent's
// numbered config slots and its configuration groups as JSON files.
package com.sylefen.embeddedagent;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AgentConfigIOHelper {

    private static final String CONFIG = "config.json";
    private static final String GROUPS = "config_groups.json";

    private AgentConfigIOHelper() {
    }

    /** The stored slots; empty when nothing is stored yet. */
    static synchronized HashMap<Integer, String> loadConfig(Context context) {
        HashMap<Integer, String> config = new HashMap<>();
        String text = AgentIOHelper.readText(context, CONFIG);
        if (text != null) {
            try {
                JSONObject json = new JSONObject(text);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    config.put(Integer.valueOf(key), json.getString(key));
                }
            } catch (JSONException | NumberFormatException e) {
                Log.w("EA", "Stored config unreadable, starting empty", e);
            }
        }
        return config;
    }

    static synchronized void writeConfig(Context context, HashMap<Integer, String> config) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<Integer, String> entry : config.entrySet()) {
                if (entry.getValue() != null) {
                    json.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        } catch (JSONException e) {
            Log.w("EA", "Could not build config", e);
            return;
        }
        AgentIOHelper.writeText(context, CONFIG, json.toString());
    }

    /** The stored list of groups (id, version, name); empty when none is stored. */
    static synchronized JSONArray loadConfigGroups(Context context) {
        String text = AgentIOHelper.readText(context, GROUPS);
        if (text != null) {
            try {
                return new JSONArray(text);
            } catch (JSONException e) {
                Log.w("EA", "Stored config groups unreadable", e);
            }
        }
        return new JSONArray();
    }

    static synchronized void writeConfigGroups(Context context, JSONArray groups) {
        AgentIOHelper.writeText(context, GROUPS, groups.toString());
    }

    /** Stores one group's items (key to item object) under the group's name. */
    static synchronized void writeConfigGroup(Context context, JSONObject items, String groupName) {
        AgentIOHelper.writeText(context, groupFile(groupName), items.toString());
    }

    /** The items of the named group, or null when it is not stored. */
    static synchronized JSONObject loadConfigGroup(Context context, String groupName) {
        if (groupName == null) {
            return null;
        }
        String text = AgentIOHelper.readText(context, groupFile(groupName));
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            Log.w("EA", "Stored group unreadable: " + groupName, e);
            return null;
        }
    }

    private static String groupFile(String groupName) {
        try {
            return "group_" + URLEncoder.encode(groupName, "UTF-8") + ".json";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
