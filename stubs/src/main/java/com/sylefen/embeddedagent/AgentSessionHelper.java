// Stand-in for the embedded agent SDK's AgentSessionHelper (that SDK is not served): sessions from
// pause/resume, and upload of the stored events when a new session starts.
package com.sylefen.embeddedagent;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AgentSessionHelper {

    private static final String SESSION = "session.json";
    /** A resume within this time after a pause continues the same session. */
    private static final long SESSION_TIMEOUT_MS = 30000L;

    private AgentSessionHelper() {
    }

    static synchronized void onPauseSessionCheck(Context context) {
        JSONObject session = load(context);
        try {
            if (!session.has("start")) {
                session.put("start", System.currentTimeMillis());
            }
            session.put("pause", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        AgentIOHelper.writeText(context, SESSION, session.toString());
    }

    /**
     * Continues the session when the pause was short. Otherwise the finished session is stored as
     * an event, a new one starts and the stored events are uploaded.
     */
    static synchronized void onResumeSessionCheck(Context context) {
        JSONObject session = load(context);
        long now = System.currentTimeMillis();
        long pause = session.optLong("pause", 0);
        try {
            if (session.has("start") && (pause == 0 || now - pause <= SESSION_TIMEOUT_MS)) {
                session.remove("pause");
                AgentIOHelper.writeText(context, SESSION, session.toString());
                return;
            }
            if (session.has("start")) {
                JSONObject record = new AgentEvent(AgentConfigIOHelper.loadConfig(context), "session", null, null);
                record.put("session_start", session.getLong("start"));
                record.put("session_end", pause);
                record.put("duration", (pause - session.getLong("start")) / 1000.0);
                AgentEventsIOHelper.addEvent(context, record);
            }
            JSONObject fresh = new JSONObject();
            fresh.put("start", now);
            AgentIOHelper.writeText(context, SESSION, fresh.toString());
        } catch (JSONException e) {
            Log.w("EA", "Session check failed", e);
            return;
        }
        uploadEvents(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static JSONObject load(Context context) {
        String text = AgentIOHelper.readText(context, SESSION);
        try {
            return text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Posts the stored events to the data endpoint the server gave (slot 8) and drops them on success. */
    private static void uploadEvents(final Context context) {
        final HashMap<Integer, String> config = AgentConfigIOHelper.loadConfig(context);
        final String endpoint = config.get(8);
        if (endpoint == null || endpoint.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray events = AgentEventsIOHelper.loadEvents(context);
                if (events.length() == 0) {
                    return;
                }
                try {
                    JSONObject body = new JSONObject();
                    body.put("app_id", config.get(1));
                    body.put("agent_id", config.get(6));
                    body.put("events", events);
                    HttpResponse response = AgentConnection.makeConnection(
                            AgentConnection.buildPostRequest(endpoint, AgentConnection.JSONToEntity(body)));
                    int status = response == null ? 0 : response.getStatusLine().getStatusCode();
                    if (status >= 200 && status < 300) {
                        AgentEventsIOHelper.removeEvents(context, events.length());
                    }
                } catch (RuntimeException | JSONException e) {
                    Log.w("EA", "Event upload failed", e);
                }
            }
        }, "EmbeddedAgentUpload").start();
    }
}
