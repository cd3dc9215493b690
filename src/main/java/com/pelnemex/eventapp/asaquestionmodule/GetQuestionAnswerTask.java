/*
 * Fetches the question list on a background thread and hands the raw body to the listener on the
 * main thread. AsyncTask runs onPreExecute, doInBackground and onPostExecute in that order, and
 * the failure field carries the reason from the worker thread to onPostExecute. An AsyncTask can
 * be executed only once, so each request needs a new instance.
 */
package com.pelnemex.eventapp.asaquestionmodule;

import android.os.AsyncTask;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the question list (Event/questions?EventKey=...) passed to execute. When showRefreshing is
 * true the swipe layout shows its spinner while loading; the listener stops it. onSuccess gets a
 * non-empty body answered with 200, onFailuer is called otherwise.
 */
public class GetQuestionAnswerTask extends AsyncTask<String, Void, String> {

    SwipeRefreshLayout swipeRefreshLayout;
    boolean showRefreshing;
    qamodulelistener listener;
    String failure = null;

    public GetQuestionAnswerTask(SwipeRefreshLayout swipeRefreshLayout, boolean showRefreshing, qamodulelistener listener) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.showRefreshing = showRefreshing;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The spinner is turned on only if it is not already running, for example after a pull by
        // the user.
        if (showRefreshing && swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            // The auto-refresh URL carries a DownloadDate with a space in it.
            URL url = new URL(params[0].replace(" ", "%20"));
            Log.d("TAG", "GetQuestionAnswerTask: url-->" + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Every request carries the shared basic-auth value from ApplicationClass.
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.setUseCaches(false);
            conn.connect();
            int status = conn.getResponseCode();
            // For any status other than 200 the body is not read, and the reason becomes for
            // example "HTTP 404".
            if (status != 200) {
                failure = "HTTP " + status;
                return null;
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without separators, so the line breaks of the body are lost.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // getMessage() may be null, so onFailuer can receive null.
            failure = e.getMessage();
            return null;
        } finally {
            // Runs on every path, the early return and the exception path included, so the
            // connection is always released.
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
        // A 200 answer with an empty body counts as a failure with a null reason, because failure
        // was never set.
        if (result != null && result.length() > 0) {
            listener.onSuccess(result);
        } else {
            listener.onFailuer(failure);
        }
    }
}
