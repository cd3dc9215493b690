// Stand-in for the embedded agent SDK's AgentConfigHelper (that SDK is not served): the endpoint setting,
// lookups of config group items and the trigger for config updates.
package com.sylefen.embeddedagent;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

final class AgentConfigHelper {

    /**
     * Base URL of the agent's server. Empty until the EmbeddedAgent_configurationEndpoint string
     * resource sets it (AgentConfigService); with no endpoint the agent makes no request.
     */
    static String EmbeddedAgent_API_URL = "";

    private AgentConfigHelper() {
    }

    /** The stored item for the key in the named group, or null. */
    static JSONObject getConfigGroupItem(String key, String groupName) {
        JSONObject group = AgentConfigIOHelper.loadConfigGroup(EmbeddedAgent.getContext(), groupName);
        return group == null ? null : group.optJSONObject(key);
    }

    /** Asks the config service to refresh; it decides by the stored update time. */
    static void checkForConfigUpdates(Context context) {
        try {
            Intent intent = new Intent(context, AgentConfigService.class);
            intent.putExtra("update", true);
            context.startService(intent);
        } catch (RuntimeException e) {
            Log.w("EA", "Could not start the config service", e);
        }
    }
}
