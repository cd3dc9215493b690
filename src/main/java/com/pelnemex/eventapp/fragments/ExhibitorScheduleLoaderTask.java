/*
 * Runs one GET on a background thread and turns every outcome into a usable ExhibitorSchedule.
 * onPreExecute opens a blocking dialog on the UI thread, doInBackground fetches the body and
 * parses it with Gson, and onPostExecute closes the dialog and passes the result on. The schedule
 * the handler receives is never null and its schedule list is never null, so the handler can
 * iterate over it without checks.
 */
package com.pelnemex.eventapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.models.ExhibitorSchedule;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs an exhibitor's appointment slots (Event/Exhibitor/Schedules?EventKey=&ExhibitorKey=) while a
 * progress dialog shows, and hands them to handler.onResultData(ExhibitorSchedule). A failed
 * request or an unreadable body gives an empty schedule, so the screen still shows the event days.
 */
public class ExhibitorScheduleLoaderTask extends AsyncTask<String, Void, ExhibitorSchedule> {

    Context context;
    PostExecuteDataHandler handler;
    ProgressDialog pd = null;

    public ExhibitorScheduleLoaderTask(Context context, PostExecuteDataHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // If building or showing the dialog throws, the error is only printed and the request
            // still runs. pd may then be null or not showing, which is why onPostExecute checks
            // both.
            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ExhibitorSchedule doInBackground(String... params) {
        HttpURLConnection conn = null;
        ExhibitorSchedule schedule = null;
        try {
            // params[0] must be the full request URL with its query already built. Unlike
            // GetAttendeetask, spaces are not escaped here.
            URL url = new URL(params[0]);
            Log.d("TAG", "ExhibitorScheduleLoaderTask: url-->" + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.setUseCaches(false);
            conn.connect();
            // Any other status leaves schedule null, and that falls through to the empty default
            // below.
            if (conn.getResponseCode() == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops the line breaks, so the lines are joined with nothing between
                // them, which does no harm to JSON.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                Gson gson = new GsonBuilder().create();
                // Gson returns null for an empty body, and the default below covers that case as
                // well.
                schedule = gson.fromJson(sb.toString(), ExhibitorSchedule.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The two defaults also catch a bad URL, a network failure and a parse exception, since
        // each of these leaves schedule null or without a list.
        if (schedule == null) {
            schedule = new ExhibitorSchedule();
        }
        if (schedule.getSchedules() == null) {
            schedule.setSchedules(new java.util.ArrayList<ExhibitorSchedule.Schedule>());
        }
        return schedule;
    }

    @Override
    protected void onPostExecute(ExhibitorSchedule result) {
        super.onPostExecute(result);
        try {
            // This runs on the UI thread after doInBackground. The guard skips a dialog that was
            // never created or is already closed.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handler != null) {
            handler.onResultData(result);
        }
    }
}
