/*
 * Shared base for scan and check-in posts. doInBackground sends postData as UTF-8 JSON. It counts
 * as success only a status 200 whose body does not say IsSuccess false, and in that case it calls
 * saveMemberKeys before it returns the body. onPostExecute then hands the body, or null, to the
 * handler on the UI thread. saveMemberKeys reads the per-event file, passes the member's array to
 * the subclass's update, and rewrites the whole file unless update returns null.
 * ExhibitorCheckedIntask, for one, uses addOnce as its update.
 */
package com.pelnemex.eventapp.fragments;

import android.os.AsyncTask;
import android.util.Log;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a scan or check-in body to EventsUrl + path. On success the signed-in member's list of keys
 * in files/<EventKey>/<fileName> ({"<memberKey>":["<key>", ...]}) is updated by {@link #update}. The
 * handler gets the response body, or null when the request failed or the server did not report
 * success.
 */
public abstract class MemberKeysPostTask extends AsyncTask<Void, Void, String> {

    String path;
    String fileName;
    String eventKey;
    String postData;
    onPostResulthandler handler;

    protected MemberKeysPostTask(String path, String fileName, String eventKey, String postData, onPostResulthandler handler) {
        this.path = path;
        this.fileName = fileName;
        this.eventKey = eventKey;
        this.postData = postData;
        this.handler = handler;
    }

    /**
     * Returns the member's new list of keys, or null to leave the file as it is.
     */
    protected abstract JSONArray update(JSONArray keys) throws Exception;

    @Override
    protected String doInBackground(Void... params) {
        // With no body nothing is sent, and the handler gets null.
        if (postData == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            // The URL is EventsUrl followed directly by path; no separator is added between them.
            URL url = new URL(ApplicationClass.EventsUrl + path);
            Log.d("TAG", getClass().getSimpleName() + ": url-->" + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.setUseCaches(false);
            conn.connect();

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            // The body is encoded as UTF-8, which matches the JSON content type set above.
            wr.write(postData.getBytes("UTF-8"));
            wr.flush();
            wr.close();

            // Any status other than 200 returns null before the body is read; finally still
            // disconnects.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = rd.readLine()) != null) {
                response.append(line);
            }
            rd.close();

            String result = response.toString();
            // A body that says IsSuccess false counts as a failure.
            try {
                JSONObject obj = new JSONObject(result);
                // A missing IsSuccess defaults to true. For example, {"IsSuccess":false} fails,
                // while {} or {"Data":1} passes.
                if (!obj.optBoolean("IsSuccess", true)) {
                    return null;
                }
            } catch (Exception e) {
                // not JSON: the status code alone decides
            }
            // The file is written only after the server has accepted the post, and before the
            // handler runs, so the handler already sees the new keys on disk.
            saveMemberKeys();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void saveMemberKeys() {
        try {
            String memberKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
                    ApplicationClass.getInstance(), ApplicationClass.ClientKey);
            // Without a member key, the list is kept under the key "" instead of being skipped.
            if (memberKey == null) {
                memberKey = "";
            }
            // Each event has its own folder under the app's private files directory. mkdirs does
            // nothing when the folder already exists.
            File dir = new File(ApplicationClass.getInstance().getFilesDir(), eventKey);
            dir.mkdirs();
            File file = new File(dir, fileName);
            JSONObject all = new JSONObject();
            if (file.exists()) {
                try {
                    StringBuilder sb = new StringBuilder();
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    // A file that cannot be read or is not JSON counts as empty, so the rewrite
                    // starts over from an empty object.
                    all = new JSONObject(sb.toString());
                } catch (Exception e) {
                    all = new JSONObject();
                }
            }
            JSONArray keys = all.optJSONArray(memberKey);
            // update always receives a non-null array; a member with no entry yet starts from [].
            keys = update(keys == null ? new JSONArray() : keys);
            if (keys == null) {
                return;
            }
            // Only this member's entry is replaced; the other members' arrays in the object are
            // written back as they were read.
            all.put(memberKey, keys);

            // false means the file is overwritten: the whole object replaces the old contents.
            FileOutputStream fos = new FileOutputStream(file, false);
            fos.write(all.toString().getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keys with {@code key} added once (compared without case); null when it is there already.
     */
    protected static JSONArray addOnce(JSONArray keys, String key) throws Exception {
        // This is a linear scan that ignores case. With ["AB12"], adding "ab12" returns null and
        // the file stays as it is, while adding "CD34" gives ["AB12","CD34"].
        for (int i = 0; i < keys.length(); i++) {
            if (keys.getString(i).equalsIgnoreCase(key)) {
                return null;
            }
        }
        // put appends to the same array and returns it, so the array passed in is the one that
        // changes.
        return keys.put(key);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // This runs on the UI thread; a null handler drops the result.
        if (handler != null) {
            handler.onResultHandle(result);
        }
    }
}
