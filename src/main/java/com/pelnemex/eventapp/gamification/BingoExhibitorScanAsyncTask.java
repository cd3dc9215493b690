package com.pelnemex.eventapp.gamification;

import android.content.Context;

import com.pelnemex.eventapp.fragments.MemberKeysPostTask;
import com.pelnemex.eventapp.fragments.onPostResulthandler;

import org.json.JSONArray;

/**
 * Posts a bingo exhibitor scan ({"EventKey", "Profiles":[{ExhibitorKey, ScanType "Bingo",
 * UserProfileKey, ScanDateTime, ...}]}) to Event/Bingo/Scan. On success the exhibitor key is added to the
 * signed-in member's entry in files/<EventKey>/BingoExhibitorScan.json ({"<memberKey>":["<key>", ...]}).
 * The handler gets the response body, or null when the request failed or the server did not report
 * success.
 */
public class BingoExhibitorScanAsyncTask extends MemberKeysPostTask {

    Context context;
    String exhibitorKey;

    public BingoExhibitorScanAsyncTask(Context context, String exhibitorKey, String eventKey, String postData, onPostResulthandler handler) {
        super("Event/Bingo/Scan", "BingoExhibitorScan.json", eventKey, postData, handler);
        this.context = context;
        this.exhibitorKey = exhibitorKey;
    }

    @Override
    protected JSONArray update(JSONArray keys) throws Exception {
        return addOnce(keys, exhibitorKey);
    }
}
