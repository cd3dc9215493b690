/*
 * Runs an authenticated HTTP GET off the main thread and passes the reply text to a
 * DataResponseListener on the main thread. The constructor fixes the URL, the listener and whether
 * a non-cancelable progress dialog is used. onPreExecute shows the dialog, doInBackground fetches,
 * and onPostExecute dismisses the dialog before calling the listener.
 */
package com.pelnemex.eventapp.apptask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetDataFromServerTask extends AsyncTask<Void, Void, String> {


    Context context;
    ProgressDialog pd = null;
    String urls;
    DataResponseListener listener;
    /**
     * When false, pd stays null for the task's whole life, which is why onPostExecute checks both
     * the flag and the reference.
     */
    boolean isProgressVisible = false;


    public GetDataFromServerTask(Context context,String url, boolean isshow, DataResponseListener listener){
       this.context = context;
       this.urls = url;
       this.listener = listener;
       this.isProgressVisible =isshow;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    if (isProgressVisible) {
         pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
         pd.setMessage("Please wait...");
         pd.setCancelable(false);
         pd.show();

        }
        }


    @Override
    protected void onPostExecute(String jsonRespString)
    {

        super.onPostExecute(jsonRespString);

        if (isProgressVisible) {
            if (pd != null) {
                pd.dismiss();
            }
        }

        //Call the listener from parent Activity.
        if(jsonRespString != null) {
            // Both branches pass the same value, so the listener runs on every outcome: the body
            // text, an empty string for an unhandled status, or null after an exception.
            listener.getResponseData(jsonRespString);
        }
        else{
            listener.getResponseData(null);
        }
    }

    @Override
    protected String doInBackground(Void... params) {

        HttpURLConnection conn = null;

        try {
            // Create a URL for the desired page
            URL Req_url = new URL(urls);

            Log.d("TAG", "GetDataFromServerTask: url-->"+Req_url);
            conn = (HttpURLConnection) Req_url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-length", "0");
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            // Both timeouts are in milliseconds, so 500000 allows up to 500 seconds to connect and
            // again up to 500 seconds between reads.
            conn.setConnectTimeout(500000);
            conn.setReadTimeout(500000);
            conn.connect();

            int status = conn.getResponseCode();

            StringBuilder jsonResults = new StringBuilder();

            // Only 200 and 201 are read; any other status leaves jsonResults empty, so the caller
            // gets "" rather than null.
            switch (status) {
                case 200:
                case 201:
                    // Read the response
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String line;
                    // readLine strips line terminators, so a body of the two lines "[1," and "2]"
                    // arrives as "[1,2]".
                    while ((line = br.readLine()) != null) {
                        jsonResults.append(line);
                    }
                    break;
            }

            Log.d("TAG", "GetDataFromServerTask: jsonRespString-->"+jsonResults.toString());

            return jsonResults.toString();

        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
