/*
 * Fetches the event's categories for the member signed in on this device, then hands the reply
 * body, or null, to the receiver on the main thread. doInBackground first reads the stored member
 * key for the app's client key. It builds the query from that key and the event key, and reads the
 * authorised GET reply into one string. onPostExecute passes that string on. A non-200 status or
 * any exception gives null, and the connection is released in every case.
 */
package com.pelnemex.eventapp.connectionmodule;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the connection categories of the event with the signed-in member's choices
 * (Event/UserProfile/Categories?EventKey=&UserProfileKey=; JSON {"Categories":[{Category,
 * ClientCategoryKey, IsSelected}]}) and hands the body to the receiver, or null on failure.
 */
public class Categorytask extends AsyncTask<Void, Void, String> {

    /**
     * Receives the categories JSON, or null.
     */
    public interface categoryReceviced {
        void onCatagoryResult(String result);
    }

    Context context;
    String eventKey;
    categoryReceviced receiver;

    public Categorytask(Context context, String eventKey, categoryReceviced receiver) {
        this.context = context;
        this.eventKey = eventKey;
        this.receiver = receiver;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            // This runs on the background thread. When no member key is stored, the lookup gives
            // null.
            String memberKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);
            // A null member key is sent as an empty value, for example
            // "...EventKey=E1&UserProfileKey=", rather than as the text "null".
            URL url = new URL(ApplicationClass.EventsUrl + "Event/UserProfile/Categories?EventKey=" + eventKey
                    + "&UserProfileKey=" + (memberKey == null ? "" : memberKey));
            Log.d("TAG", "Categorytask: url-->" + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.setUseCaches(false);
            conn.connect();
            // Any status other than 200 ends the task with null, and the body is not read.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined with no separator, so the line breaks between them are lost.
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
        // With no receiver, the fetched result is discarded.
        if (receiver != null) {
            receiver.onCatagoryResult(result);
        }
    }
}
