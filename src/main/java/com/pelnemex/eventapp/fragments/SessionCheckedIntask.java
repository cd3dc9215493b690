package com.pelnemex.eventapp.fragments;

import android.content.Context;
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
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a session check-in or check-out ({"EventKey", "Profiles":[{ActivityKEY, Type "IN"/"OUT",
 * IsDeleted, ...}]}) to Event/Activity/CheckIn. On success the signed-in member's entry in
 * files/<EventKey>/CheckedIn.json ({"<memberKey>":["<activityKey>", ...]}) is updated: a check-in
 * adds the activity key, a check-in with IsDeleted "1" removes it, a check-out leaves it. The handler
 * gets the response body, or null when the request failed or the server did not report success.
 */
public class SessionCheckedIntask extends AsyncTask<Void, Void, String> {

    Context context;
    String activityKey;
    String eventKey;
    String isDelete;
    String postData;
    onPostResulthandler handler;

    public SessionCheckedIntask(Context context, String activityKey, String eventKey, String isDelete,
                                String postData, onPostResulthandler handler) {
        this.context = context;
        this.activityKey = activityKey;
        this.eventKey = eventKey;
        this.isDelete = isDelete;
        this.postData = postData;
        this.handler = handler;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (postData == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            URL url = new URL(ApplicationClass.EventsUrl + "Event/Activity/CheckIn");
            Log.d("TAG", "SessionCheckedIntask: url-->" + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.setUseCaches(false);
            conn.connect();

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.write(postData.getBytes("UTF-8"));
            wr.flush();
            wr.close();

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
                if (!obj.optBoolean("IsSuccess", true)) {
                    return null;
                }
            } catch (Exception e) {
                // not JSON: the status code alone decides
            }
            saveCheckedIn();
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

    /**
     * Keeps CheckedIn.json in step with the posted check-in.
     */
    private void saveCheckedIn() {
        try {
            String type = "IN";
            try {
                JSONObject body = new JSONObject(postData);
                type = body.getJSONArray("Profiles").getJSONObject(0).optString("Type", "IN");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (type.equalsIgnoreCase("OUT")) {
                return;
            }
            boolean remove = "1".equals(isDelete);
            String memberKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
                    ApplicationClass.getInstance(), ApplicationClass.ClientKey);
            if (memberKey == null) {
                memberKey = "";
            }

            File dir = new File(ApplicationClass.getInstance().getFilesDir(), eventKey);
            dir.mkdirs();
            File file = new File(dir, "CheckedIn.json");
            JSONObject all = new JSONObject();
            if (file.exists()) {
                try {
                    StringBuilder sb = new StringBuilder();
                    BufferedReader br = new BufferedReader(new java.io.FileReader(file));
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    all = new JSONObject(sb.toString());
                } catch (Exception e) {
                    all = new JSONObject();
                }
            }
            JSONArray old = all.optJSONArray(memberKey);
            JSONArray keys = new JSONArray();
            if (old != null) {
                for (int i = 0; i < old.length(); i++) {
                    if (!old.getString(i).equalsIgnoreCase(activityKey)) {
                        keys.put(old.getString(i));
                    }
                }
            }
            if (!remove) {
                keys.put(activityKey);
            }
            all.put(memberKey, keys);

            FileOutputStream fos = new FileOutputStream(file, false);
            fos.write(all.toString().getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (handler != null) {
            handler.onResultHandle(result);
        }
    }
}
