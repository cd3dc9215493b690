/*
 * Runs one authorised GET off the main thread and delivers the reply on the main thread.
 * doInBackground builds the address from the shared base URL and the event key, reads the reply
 * into one string and returns it. AsyncTask then passes that string to onPostExecute, which
 * forwards it to the receiver. A non-200 status or any thrown exception becomes null, so the
 * receiver gets a single call with either the body or null.
 */
package com.pelnemex.eventapp.connectionmodule;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the event's category settings (Event/Category/Settings?EventKey=; JSON {"Settings":{
 * DisplayCategories, CategorySectionLabel, ...}}, read as models.CategorySetting) and hands the
 * body to the receiver, or null on failure.
 */
public class CategorySettingClass extends AsyncTask<Void, Void, String> {

    /**
     * Receives the category settings JSON, or null.
     */
    public interface categorySetting {
        void onCatagoryResult(String result);
    }

    Context context;
    String eventKey;
    categorySetting receiver;

    public CategorySettingClass(Context context, String eventKey, categorySetting receiver) {
        this.context = context;
        this.eventKey = eventKey;
        this.receiver = receiver;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(ApplicationClass.EventsUrl + "Event/Category/Settings?EventKey=" + eventKey);
            Log.d("TAG", "CategorySettingClass: url-->" + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.setUseCaches(false);
            conn.connect();
            // Only 200 counts as success. Any other status, even another 2xx code, returns null
            // without reading the body.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line breaks, so a body of "{\n}" is returned as "{}".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // When the receiver is null, the result is simply dropped.
        if (receiver != null) {
            receiver.onCatagoryResult(result);
        }
    }
}
