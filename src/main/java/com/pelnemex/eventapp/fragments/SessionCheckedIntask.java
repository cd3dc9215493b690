package com.pelnemex.eventapp.fragments;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a session check-in or check-out ({"EventKey", "Profiles":[{ActivityKEY, Type "IN"/"OUT",
 * IsDeleted, ...}]}) to Event/Activity/CheckIn. On success the signed-in member's entry in
 * files/<EventKey>/CheckedIn.json ({"<memberKey>":["<activityKey>", ...]}) is updated: a check-in
 * adds the activity key, a check-in with IsDeleted "1" removes it, a check-out leaves it. The handler
 * gets the response body, or null when the request failed or the server did not report success.
 */
public class SessionCheckedIntask extends MemberKeysPostTask {

    Context context;
    String activityKey;
    String isDelete;

    public SessionCheckedIntask(Context context, String activityKey, String eventKey, String isDelete,
                                String postData, onPostResulthandler handler) {
        super("Event/Activity/CheckIn", "CheckedIn.json", eventKey, postData, handler);
        this.context = context;
        this.activityKey = activityKey;
        this.isDelete = isDelete;
    }

    /**
     * Keeps CheckedIn.json in step with the posted check-in.
     */
    @Override
    protected JSONArray update(JSONArray old) throws Exception {
        String type = "IN";
        try {
            JSONObject body = new JSONObject(postData);
            type = body.getJSONArray("Profiles").getJSONObject(0).optString("Type", "IN");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type.equalsIgnoreCase("OUT")) {
            return null;
        }
        JSONArray keys = new JSONArray();
        for (int i = 0; i < old.length(); i++) {
            if (!old.getString(i).equalsIgnoreCase(activityKey)) {
                keys.put(old.getString(i));
            }
        }
        if (!"1".equals(isDelete)) {
            keys.put(activityKey);
        }
        return keys;
    }
}
