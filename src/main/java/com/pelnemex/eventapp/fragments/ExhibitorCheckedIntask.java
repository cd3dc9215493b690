package com.pelnemex.eventapp.fragments;

import org.json.JSONArray;

/**
 * Posts an exhibitor check-in scan ({"EventKey", "Profiles":[{ExhibitorKey, UserProfileKey,
 * ScanDateTime, ...}]}) to Event/Exhibitor/CheckIn. On success the exhibitor key is added to the
 * signed-in member's entry in files/<EventKey>/ExhibitorScan.json ({"<memberKey>":["<key>", ...]}).
 * The handler gets the response body, or null when the request failed or the server did not report
 * success.
 */
public class ExhibitorCheckedIntask extends MemberKeysPostTask {

    String exhibitorKey;

    public ExhibitorCheckedIntask(String exhibitorKey, String eventKey, String postData, onPostResulthandler handler) {
        super("Event/Exhibitor/CheckIn", "ExhibitorScan.json", eventKey, postData, handler);
        this.exhibitorKey = exhibitorKey;
    }

    @Override
    protected JSONArray update(JSONArray keys) throws Exception {
        return addOnce(keys, exhibitorKey);
    }
}
