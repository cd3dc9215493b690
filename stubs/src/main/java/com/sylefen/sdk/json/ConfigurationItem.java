// Stand-in for the embedded agent SDK's ConfigurationItem (that SDK is not served): turns a downloaded
// configuration group into the stored form, key to item.
package com.sylefen.sdk.json;

import com.sylefen.sdk.adapter.AgentIOHelperAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationItem {

    private final JSONObject group;
    private AgentIOHelperAdapter adapter;

    /** The group as the server sends it: its items are in "configuration_items". */
    public ConfigurationItem(JSONObject group) {
        this.group = group;
    }

    public void setAgentIOHelperAdapter(AgentIOHelperAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Each item (with "key", "type", "value", "id", "updated_at") is stored under its key. The file
     * of a "File" item is downloaded now, under the name the agent reads it by (id plus the
     * update time), unless it is already stored.
     */
    public JSONObject convertToLocalConfiguration() throws JSONException {
        JSONObject local = new JSONObject();
        JSONArray items = group.optJSONArray("configuration_items");
        if (items == null) {
            return local;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            local.put(item.getString("key"), item);
            if ("File".equals(item.optString("type")) && adapter != null) {
                String updatedAt = item.optString("updated_at");
                if (updatedAt.length() >= 19) {
                    String fileName = item.getString("id") + updatedAt.substring(5, 19).replace(" ", "_");
                    if (adapter.loadFile(fileName) == null) {
                        byte[] bytes = new ConfigurationHelper().downloadFileToBytes(item.getString("value"));
                        if (bytes != null) {
                            adapter.writeFile(fileName, bytes);
                        }
                    }
                }
            }
        }
        return local;
    }
}
