// Stand-in for the embedded agent SDK's AgentEventsIOHelper (that SDK is not served): the stored events
// waiting for upload and the timed events still running.
package com.sylefen.embeddedagent;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AgentEventsIOHelper {

    private static final String EVENTS = "events.json";
    private static final String ACTIVE_TIMED = "active_timed_events.json";

    private AgentEventsIOHelper() {
    }

    /** Timed events by unique name. */
    static synchronized void writeActiveTimedEvents(Context context, JSONObject events) {
        AgentIOHelper.writeText(context, ACTIVE_TIMED, events.toString());
    }

    static synchronized JSONObject loadActiveTimedEvents(Context context) {
        String text = AgentIOHelper.readText(context, ACTIVE_TIMED);
        try {
            return text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            Log.w("EA", "Stored timed events unreadable", e);
            return new JSONObject();
        }
    }

    static synchronized void addEvent(Context context, JSONObject event) {
        AgentIOHelper.writeText(context, EVENTS, loadEvents(context).put(event).toString());
    }

    /** Events not yet uploaded, oldest first. */
    static synchronized JSONArray loadEvents(Context context) {
        String text = AgentIOHelper.readText(context, EVENTS);
        try {
            return text == null ? new JSONArray() : new JSONArray(text);
        } catch (JSONException e) {
            Log.w("EA", "Stored events unreadable", e);
            return new JSONArray();
        }
    }

    /** Drops the first count events (those uploaded). */
    static synchronized void removeEvents(Context context, int count) {
        JSONArray events = loadEvents(context);
        JSONArray rest = new JSONArray();
        for (int i = count; i < events.length(); i++) {
            rest.put(events.opt(i));
        }
        AgentIOHelper.writeText(context, EVENTS, rest.toString());
    }
}
