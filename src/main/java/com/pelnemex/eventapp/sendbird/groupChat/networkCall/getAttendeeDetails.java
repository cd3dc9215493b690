/*
 * Fetches one attendee's details for an event from the events service on a background thread and
 * hands the raw response body to a listener on the UI thread. doInBackground builds a GET query
 * from the event key and the user profile key, sends the shared Basic auth header and joins the
 * body into one string. Any IOException leaves the result as an empty string, and onPostExecute
 * passes that on just as it would a real body.
 */
package com.pelnemex.eventapp.sendbird.groupChat.networkCall;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class getAttendeeDetails extends AsyncTask<Void, Void, String> {

    private String ProgressMessage = null;
    private String evtkey, attendeeUserProfileKey;
    private Context context;
    /**
     * Called without a null check in onPostExecute, so it must be non-null.
     */
    private SendbirdResultInterface listener = null;

    public getAttendeeDetails(Context context, String evtkey, String attendeeUserProfileKey, SendbirdResultInterface listener) {
        this.context = context;
        this.evtkey = evtkey;
        this.attendeeUserProfileKey = attendeeUserProfileKey;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String url = null;
        URL obj = null;
        String response = "";
        HttpURLConnection conn = null;
        InputStream stream = null;
        BufferedReader reader = null;
        StringBuffer buffer = null;

        Log.d("TAG", "getAttendeeDetails: url--->" + url);
        try {

            // Both keys go into the query as they are, so they must already be valid in a URL
            // query.
            obj = new URL(ApplicationClass.EventsUrl + "Event/Attendee/Details?EventKey=" + evtkey + "&UserProfileKey=" + attendeeUserProfileKey);

            conn = (HttpURLConnection) obj.openConnection();

            conn.setRequestMethod("GET");

            conn.setRequestProperty("Content-length", "0");
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            // Each limit is 5000 ms; a timeout throws an IOException, which is caught below and
            // leaves the empty result.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.connect();
            int status = conn.getResponseCode();

            // HttpURLConnection throws here for error statuses (400 and above), so an error body
            // is never read and the result stays empty.
            stream = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(stream));
            buffer = new StringBuffer();
            String line = "";
            // readLine drops line breaks, so a multi-line body comes back as one joined line.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            response = buffer.toString();

            Log.d("TAG", "getAttendeeDetails: response--status-->" + status);
            Log.d("TAG", "getAttendeeDetails: response--body-->" + response);


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return response;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(final String success) {
        super.onPostExecute(success);

        // doInBackground always returns a non-null string, so the listener gets the body or an
        // empty string.
        if (success != null) {
            listener.getResponseData(success);
        } else {
            listener.getResponseData(null);
        }
    }


}
