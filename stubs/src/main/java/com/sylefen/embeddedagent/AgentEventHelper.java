// Stand-in for the embedded agent SDK's AgentEventHelper (that SDK is not served): records plain and
// timed events in the agent's event store.
package com.sylefen.embeddedagent;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AgentEventHelper {

    private AgentEventHelper() {
    }

    static void sendEvent(Context context, String eventName, List<String> varStrings) {
        if (context == null) {
            Log.w("EA", "Agent not configured, event dropped: " + eventName);
            return;
        }
        try {
            AgentEventsIOHelper.addEvent(context, new AgentEvent(AgentConfigIOHelper.loadConfig(context), eventName, varStrings, screenSize(context)));
        } catch (JSONException e) {
            Log.w("EA", "Could not record event " + eventName, e);
        }
    }

    /** Returns the unique name that endTimedEvent takes, or null when nothing was recorded. */
    static String startTimedEvent(Context context, String eventName, List<String> varStrings) {
        if (context == null) {
            Log.w("EA", "Agent not configured, timed event dropped: " + eventName);
            return null;
        }
        try {
            String uniqueName = eventName + "_" + UUID.randomUUID();
            AgentTimedEvent event = new AgentTimedEvent(AgentConfigIOHelper.loadConfig(context), eventName, varStrings, screenSize(context));
            JSONObject active = AgentEventsIOHelper.loadActiveTimedEvents(context);
            active.put(uniqueName, event);
            AgentEventsIOHelper.writeActiveTimedEvents(context, active);
            return uniqueName;
        } catch (JSONException e) {
            Log.w("EA", "Could not start timed event " + eventName, e);
            return null;
        }
    }

    /** Finishes the running timed event and moves it to the event store; unknown names are ignored. */
    static void endTimedEvent(Context context, String uniqueEventName, List<String> varStrings) {
        if (context == null || uniqueEventName == null) {
            return;
        }
        JSONObject active = AgentEventsIOHelper.loadActiveTimedEvents(context);
        JSONObject stored = active.optJSONObject(uniqueEventName);
        if (stored == null) {
            Log.w("EA", "No running timed event " + uniqueEventName);
            return;
        }
        AgentTimedEvent event = new AgentTimedEvent(stored);
        try {
            if (varStrings != null) {
                event.put("end_var_strings", new JSONArray(varStrings));
            }
        } catch (JSONException e) {
            Log.w("EA", "Could not add end strings", e);
        }
        event.finish();
        active.remove(uniqueEventName);
        AgentEventsIOHelper.writeActiveTimedEvents(context, active);
        AgentEventsIOHelper.addEvent(context, event);
    }

    /** Width and height of the screen in inches. */
    private static double[] screenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new double[]{metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi};
    }
}
