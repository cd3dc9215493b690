// Stand-in for the embedded agent SDK's AgentConfigConnection (that SDK is not served): the config
// requests to the agent's server. Every method returns the answer's "data" object, or null.
package com.sylefen.embeddedagent;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

final class AgentConfigConnection extends AgentConnection {

    private AgentConfigConnection() {
    }

    /** First run: registers this device (POST agents). */
    static JSONObject makeInitialRequest(Context context, HashMap<Integer, String> agentConfig) {
        try {
            String url = baseUrl(agentConfig) + "agents";
            return responseToJSON(makeConnection(buildPostRequest(url, JSONToEntity(deviceInfo(context, agentConfig)))));
        } catch (RuntimeException | JSONException e) {
            Log.w("EA", "Initial config request failed", e);
            return null;
        }
    }

    /** Later runs: sends the device again under the stored agent id (PUT agents/<id>). */
    static JSONObject makeUpdateRequest(Context context, HashMap<Integer, String> agentConfig) {
        try {
            String url = baseUrl(agentConfig) + "agents/" + agentConfig.get(6);
            return responseToJSON(makeConnection(buildPutRequest(url, JSONToEntity(deviceInfo(context, agentConfig)))));
        } catch (RuntimeException | JSONException e) {
            Log.w("EA", "Config update request failed", e);
            return null;
        }
    }

    /** One configuration group with its items (GET configuration_groups/<id>). */
    static JSONObject makeConfigGroupRequest(HashMap<Integer, String> agentConfig, String groupId) {
        try {
            HttpGet get = new HttpGet(baseUrl(agentConfig) + "configuration_groups/" + groupId + "?app_id=" + agentConfig.get(1));
            return responseToJSON(makeConnection(get));
        } catch (RuntimeException e) {
            Log.w("EA", "Config group request failed", e);
            return null;
        }
    }

    private static String baseUrl(HashMap<Integer, String> agentConfig) {
        String url = agentConfig.get(13);
        return url == null ? AgentConfigHelper.EmbeddedAgent_API_URL : url;
    }

    private static JSONObject deviceInfo(Context context, HashMap<Integer, String> agentConfig) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("app_id", agentConfig.get(1));
        json.put("device_id", AgentEnvironmentHelper.getDeviceID(context, agentConfig));
        json.put("app_version", AgentEnvironmentHelper.getAppVersion(context));
        json.put("agent_version", EmbeddedAgent.EMBEDDED_AGENT_VERSION);
        json.put("os_version", Build.VERSION.RELEASE);
        json.put("manufacturer", Build.MANUFACTURER);
        json.put("model", Build.MODEL);
        json.put("capacity", AgentEnvironmentHelper.getDeviceCapacity());
        json.put("environment", agentConfig.get(17));
        return json;
    }
}
