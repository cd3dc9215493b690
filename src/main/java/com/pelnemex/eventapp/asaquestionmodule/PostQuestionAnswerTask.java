/*
 * Sends postData as a UTF-8 JSON body with the basic-auth header on a background thread and
 * returns the reply to the listener on the main thread. The failure field carries the reason from
 * doInBackground to onPostExecute. A null postData throws inside the try block and ends as an
 * onFailuer call. Each request needs a new instance, since an AsyncTask runs only once.
 */
package com.pelnemex.eventapp.asaquestionmodule;

import android.os.AsyncTask;
import android.util.Log;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a Q&A body to the URL passed to execute (Event/Question/Insert, Like, Approve, Delete or
 * Event/Answer/Delete). The listener's onSuccess gets the response when the server answers 200 and
 * does not report IsSuccess false; any other outcome calls onFailuer.
 */
public class PostQuestionAnswerTask extends AsyncTask<String, Void, String> {

    String postData;
    qamodulelistener listener;
    String failure = null;

    public PostQuestionAnswerTask(String postData, qamodulelistener listener) {
        this.postData = postData;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(params[0]);
            Log.d("TAG", "PostQuestionAnswerTask: url-->" + url);
            conn = (HttpURLConnection) url.openConnection();
            // Needed before writing a request body to the connection.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.setUseCaches(false);
            conn.connect();

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            // The body goes out as UTF-8 bytes, matching the JSON content type set above.
            wr.write(postData.getBytes("UTF-8"));
            wr.flush();
            wr.close();

            int status = conn.getResponseCode();
            // For any status other than 200 the reply body is skipped and the reason becomes for
            // example "HTTP 500".
            if (status != 200) {
                failure = "HTTP " + status;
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
                // A reply of {"IsSuccess":false,"Message":"x"} ends as onFailuer("x"); a reply
                // without IsSuccess counts as success, because the default is true.
                JSONObject obj = new JSONObject(result);
                if (!obj.optBoolean("IsSuccess", true)) {
                    // A missing Message gives an empty reason, not null.
                    failure = obj.optString("Message", "");
                    return null;
                }
            } catch (Exception e) {
                // not JSON: the status code alone decides
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            failure = e.getMessage();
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
        if (listener == null) {
            return;
        }
        // Only null means failure here, so a 200 answer with an empty body still reaches
        // onSuccess, unlike in GetQuestionAnswerTask.
        if (result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailuer(failure);
        }
    }
}
