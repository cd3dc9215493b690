/*
 * Runs one authenticated GET off the UI thread, between a non-cancelable progress dialog that
 * onPreExecute opens and onPostExecute closes. The raw body, unparsed, goes to
 * listener.getLeadsModel on the UI thread. The listener gets null for any status other than 200
 * and for any exception, so it must handle null.
 */
package com.pelnemex.eventapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.profileScan.ScanQRcodeFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the lead lookup URL passed to execute (Event/LeadInfo?EventKey=...) while a progress dialog
 * shows, and hands the body to the listener: the JSON text on status 200, otherwise null.
 */
public class GetAttendeetask extends AsyncTask<String, Void, String> {

    Context context;
    ScanQRcodeFragment.getLeadsListener listener;
    ProgressDialog pd = null;

    public GetAttendeetask(Context context, ScanQRcodeFragment.getLeadsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            // Only spaces are percent-encoded, so "a b" becomes "a%20b"; every other character
            // passes through as it was given.
            URL url = new URL(params[0].replace(" ", "%20"));
            Log.d("TAG", "GetAttendeetask: url-->" + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.setUseCaches(false);
            conn.connect();
            // Returning here still runs the finally block, so the connection is disconnected on
            // this path too.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                // The lines are joined without breaks; the body is passed on as one string.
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
        try {
            // Dialog creation may have failed in onPreExecute, so pd can be null here.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no listener the result is simply dropped.
        if (listener != null) {
            listener.getLeadsModel(result);
        }
    }
}
