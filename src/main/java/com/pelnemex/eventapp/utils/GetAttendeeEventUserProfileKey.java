/*
 * Fetches a JSON reply with a GET request off the main thread. When the reply reports success and
 * carries a non-blank PrimaryKey, it stores that key for the given event through
 * writeRegistrationData and then hands the raw reply to the listener. Otherwise the listener
 * receives null. onPreExecute may show a blocking dialog, doInBackground returns the body or null,
 * and onPostExecute dismisses the dialog and then calls the listener once on every path.
 */
package com.pelnemex.eventapp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAttendeeEventUserProfileKey extends AsyncTask<Void,Void,String> {
    Context context;
    String urls;
    ProgressDialog pd = null;
    boolean isProgressVisible = false;
    String EventKey;
    DataResponseListener listener;
    /**
     * The listener must not be null, because every branch of onPostExecute calls it.
     */
    public GetAttendeeEventUserProfileKey(Context context, String EventKey, String url, boolean isProgressVisible, DataResponseListener listener) {
        this.context = context;
        this.urls = url;
        this.isProgressVisible = isProgressVisible;
        this.EventKey = EventKey;
        this.listener = listener;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isProgressVisible) {
            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Please wait...");
            // The dialog cannot be dismissed by the user, so it stays up until onPostExecute
            // removes it.
            pd.setCancelable(false);
            pd.show();
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // pd is only created when isProgressVisible was true at onPreExecute.
        if (isProgressVisible && pd != null) {
            pd.dismiss();
        }
        if (s != null) {
            try {
                JSONObject object = new JSONObject(s);
                // All four checks must pass. For example, {"IsSuccess":true,"PrimaryKey":"  "}
                // fails because the trimmed key has length zero, so nothing is saved and the
                // listener gets null. A non-boolean IsSuccess makes getBoolean throw, which lands
                // in the catch below.
                if(object.has("IsSuccess") && object.getBoolean("IsSuccess") && object.has("PrimaryKey") && object.getString("PrimaryKey") != null && object.getString("PrimaryKey").trim().length() > 0){
                    // The key is saved before the listener runs, so the listener can already read
                    // it.
                    writeRegistrationData.saveEventRegistrationKey(context,object.getString("PrimaryKey"),EventKey);
                    listener.getResponseData(s);
                }else{
                    listener.getResponseData(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.getResponseData(null);
            }
        }else{
            listener.getResponseData(null);
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        int responseCode;
        HttpURLConnection urlConnection = null;
        String response = null;
        try {
            URL url = new URL(urls);
            urlConnection = (HttpURLConnection) url
                    .openConnection();
            urlConnection.setRequestMethod("GET");

            urlConnection.setRequestProperty("Content-length", "0");
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);
            // Both timeouts are 500000 ms, which is 500 seconds each.
            urlConnection.setConnectTimeout(500000);
            urlConnection.setReadTimeout(500000);
            urlConnection.connect();
            responseCode = urlConnection.getResponseCode();
            StringBuilder sb = new StringBuilder();
            // Any status other than 200 or 201 leaves sb empty, so the response is "" rather than
            // null. new JSONObject("") then throws, and the listener gets null.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream()));
                String line;
                while ((line = br.readLine()) != null) {
                    // Lines are joined without separators, which JSON parsing does not need.
                    sb.append(line);
                }
            }
            response = sb.toString();
        } catch (Exception e) {
            // a failed request yields null
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response;
    }
}
