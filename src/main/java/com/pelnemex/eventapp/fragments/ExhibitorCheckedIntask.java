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
 * Posts an exhibitor check-in scan ({"EventKey", "Profiles":[{ExhibitorKey, UserProfileKey,
 * ScanDateTime, ...}]}) to Event/Exhibitor/CheckIn. On success the exhibitor key is added to the
 * signed-in member's entry in files/<EventKey>/ExhibitorScan.json ({"<memberKey>":["<key>", ...]}).
 * The handler gets the response body, or null when the request failed or the server did not report
 * success.
 */
public class ExhibitorCheckedIntask extends AsyncTask<Void, Void, String> {

    String exhibitorKey;
    String eventKey;
    String postData;
    onPostResulthandler handler;

    public ExhibitorCheckedIntask(String exhibitorKey, String eventKey, String postData, onPostResulthandler handler) {
        this.exhibitorKey = exhibitorKey;
        this.eventKey = eventKey;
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
            URL url = new URL(ApplicationClass.EventsUrl + "Event/Exhibitor/CheckIn");
            Log.d("TAG", "ExhibitorCheckedIntask: url-->" + url);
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
            try {
                JSONObject obj = new JSONObject(result);
                if (!obj.optBoolean("IsSuccess", true)) {
                    return null;
                }
            } catch (Exception e) {
                // not JSON: the status code alone decides
            }
            saveExhibitorScan();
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

    private void saveExhibitorScan() {
        try {
            String memberKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
                    ApplicationClass.getInstance(), ApplicationClass.ClientKey);
            if (memberKey == null) {
                memberKey = "";
            }
            File dir = new File(ApplicationClass.getInstance().getFilesDir(), eventKey);
            dir.mkdirs();
            File file = new File(dir, "ExhibitorScan.json");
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
                    all = new JSONObject(sb.toString());
                } catch (Exception e) {
                    all = new JSONObject();
                }
            }
            JSONArray keys = all.optJSONArray(memberKey);
            if (keys == null) {
                keys = new JSONArray();
            }
            for (int i = 0; i < keys.length(); i++) {
                if (keys.getString(i).equalsIgnoreCase(exhibitorKey)) {
                    return;
                }
            }
            keys.put(exhibitorKey);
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
