/*
 * Sends PostString as a chunked, authenticated JSON POST off the main thread and shows a progress
 * dialog, with an optional custom message, while it runs. onPreExecute replaces any earlier dialog
 * and shows the new one only when the host activity is not finishing. doInBackground writes the
 * body and then reads the reply. onPostExecute dismisses the dialog and forwards a non-null reply
 * to the listener. The two constructors differ only in whether ProgressMessage is set.
 */
package com.pelnemex.eventapp.apptask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a JSON body and passes the response text to the listener. A 2xx status reads the normal
 * stream and any other status reads the error stream, so error bodies reach the listener as well.
 * After an exception the listener is not called.
 */
public class PostDataToServerTask extends AsyncTask<Void, Void, String> {

    Context context;
    ProgressDialog pd = null;
    String urls;
    String PostString;
    DataResponseListener listener;

    /**
     * Null when the task is built with the shorter constructor, which makes onPreExecute fall back
     * to "Please wait...".
     */
    String ProgressMessage = null;

    public PostDataToServerTask(Context context, String url, String postData,
                                DataResponseListener listener) {
        this.context = context;
        this.urls = url;
        this.PostString = postData;
        this.listener = listener;
    }

    public PostDataToServerTask(Context context, String url, String postData, String progressMessage,
                                DataResponseListener listener) {
        this.context = context;
        this.urls = url;
        this.PostString = postData;
        this.listener = listener;
        this.ProgressMessage = progressMessage;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = null;

        try {
            URL Req_url = new URL(urls);
            Log.d("TAG", "doInBackground: url--->"+Req_url);
            Log.d("TAG", "doInBackground: PostString--->"+PostString);
            conn = (HttpURLConnection) Req_url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // A chunk length of 0 selects the default size, so the body is streamed without a
            // Content-Length header.
            conn.setChunkedStreamingMode(0);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.setUseCaches(false);
            conn.connect();

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

            String PString, ConvertedPostData;
            // A null postData throws NullPointerException here; it is caught, so no reply reaches
            // the listener. When convertToUTF8 returns null, the raw string is sent.
            ConvertedPostData = NetworkCheck.convertToUTF8(PostString.toString());
            if (ConvertedPostData != null) {
                PString = ConvertedPostData;
            } else {
                PString = PostString;
            }
            // writeBytes sends only the low eight bits of each char, one byte per char.
            wr.writeBytes(PString);

            wr.flush();
            wr.close();

            // The status is read only after the body has been written and closed; this call
            // completes the exchange and waits for the server's reply.
            int responseCode = conn.getResponseCode();

            InputStream is;
            StringBuffer response = new StringBuffer();

            // Any 2xx status counts as success here and is read from the normal stream.
            // getErrorStream can return null when there is no body, and the reader then throws
            // into the catch.
            if (responseCode >= 200 && responseCode < 300) {
                is = conn.getInputStream();
            } else {

                is = conn.getErrorStream();
            }

            BufferedReader rd = new BufferedReader(new InputStreamReader(is));

            String line;

            while ((line = rd.readLine()) != null) {
                response.append(line);
            }

            rd.close();
            return response.toString();
        } catch (Exception e) {

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String jsonRespString)
    {
        super.onPostExecute(jsonRespString);

        // isShowing covers the case where onPreExecute created the dialog but did not show it.
        if(pd!=null && pd.isShowing())
        {
            pd.dismiss();
        }

        //Call the listener from parent Activity.
        if(jsonRespString != null)
            listener.getResponseData(jsonRespString);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
                pd = null;
            }

            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            if (!TextUtils.isEmpty(ProgressMessage)) {
                pd.setMessage(ProgressMessage);
            } else {
                pd.setMessage("Please wait...");
            }

            // context must be a MainFragmentsContainerActivity; any other type throws
            // ClassCastException, which is caught and logged, so the request still runs, just
            // without a dialog.
            if (!((MainFragmentsContainerActivity) context).isFinishing()) {
                if (context != null) {
                    pd.show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
