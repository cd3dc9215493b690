// Stand-in for the embedded agent SDK's AgentEvent (that SDK is not served): one recorded event as JSON.
package com.sylefen.embeddedagent;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AgentEvent extends JSONObject {

    /**
     * @param agentConfig the agent's config slots (app id in 1, agent id in 6)
     * @param name        the event's name
     * @param varStrings  extra strings, or null
     * @param screenSize  width and height in inches, or null
     */
    AgentEvent(Map<Integer, String> agentConfig, String name, List<String> varStrings, double[] screenSize) throws JSONException {
        long now = System.currentTimeMillis();
        put("name", name);
        put("app_id", agentConfig.get(1));
        put("agent_id", agentConfig.get(6));
        put("time_raw", now);
        put("time", AgentEnvironmentHelper.longToDate(now));
        if (varStrings != null) {
            put("var_strings", new JSONArray(varStrings));
        }
        if (screenSize != null) {
            put("screen_size", new JSONArray().put(screenSize[0]).put(screenSize[1]));
        }
    }

    /** Copies a stored event. */
    AgentEvent(JSONObject event) {
        Iterator<String> keys = event.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                put(key, event.get(key));
            } catch (JSONException ignored) {
                // keys come from the event itself
            }
        }
    }

    /** Set by timed events when they start. */
    long getStartTime() throws JSONException {
        return getLong("start_time_raw");
    }
}
