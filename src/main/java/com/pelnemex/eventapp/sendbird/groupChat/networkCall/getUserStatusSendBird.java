/*
 * Reads the stored Sendbird client info, asks the Sendbird Platform API for that user and hands
 * the raw JSON body to the listener. doInBackground chooses the user id, builds the users URL and
 * runs a blocking OkHttp GET with both API token headers. onPreExecute prepares a progress dialog
 * on the UI thread, and onPostExecute dismisses it before calling the listener. With no stored
 * client info, or when the request fails, the listener gets an empty string instead of JSON.
 */
package com.pelnemex.eventapp.sendbird.groupChat.networkCall;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.sendbird.sendbird_login.ClientInfoSendBirdModel;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Looks up the current user in the Sendbird Platform API and returns the raw JSON body. A progress
 * dialog can be shown while the request runs.
 */
public class getUserStatusSendBird extends AsyncTask<Void, Void, String> {

    ProgressDialog pd = null;
    String ProgressMessage = null;
    boolean isProgressVisible = false;
    /**
     * Set on the background thread in doInBackground and used only to build the request path.
     */
    String userID;

    Context context;
    SendbirdResultInterface listener = null;

    public getUserStatusSendBird(Context context, boolean isProgressVisible, SendbirdResultInterface listener) {
        this.context = context;
        this.listener = listener;
        this.isProgressVisible = isProgressVisible;
    }


    @Override
    protected String doInBackground(Void... voids) {
        String url = "";
        String response = "";

        // Without client info stored for ClientKey nothing is asked, and the empty body is passed
        // on as after a failed call.
        ClientInfoSendBirdModel senderinfo = writeRegistrationData.getClientInfoSendBird(context, ApplicationClass.ClientKey);
        if (senderinfo == null) {
            return response;
        }

        // use the username as user id, or the e-mail when there is no username
        if (!TextUtils.isEmpty(senderinfo.getUsername())) {
            userID = senderinfo.getUsername();
        } else {
            userID = senderinfo.getSenderemail();
        }

        // For example, the user id "ann" gives the path "/v3/users/ann" on the host built from
        // SENDBIRD_APP_ID.
        url = "https://api-" + ApplicationClass.SENDBIRD_APP_ID + ".sendbird.com/v3/users/" + userID;

        Log.d("TAG", "doInBackground: url--->" + url);

        // A new client is built on every run of the task.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .build();
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .method("GET", null)
                    .addHeader("SENDBIRDORGANIZATIONAPITOKEN", ApplicationClass.SENDBIRD_ORGANIZATION_API_TOKEN)
                    .addHeader("Api-Token", ApplicationClass.SENDBIRD_API_TOKEN)
                    .build();
            // execute blocks, which is allowed here because doInBackground runs off the UI thread.
            // A non-2xx status does not throw, so an error body also reaches the listener, and the
            // caller must check the JSON.
            Response response1 = client.newCall(request).execute();
            Log.d("TAG", "doInBackground:responseCode--->" + response1.code());

            try {
                // string() reads the whole body into memory and closes it.
                response = response1.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        try {
            // Clears any dialog this instance still shows before a new one replaces it.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
                pd = null;
            }
            // The dialog is always created, but shown only when isProgressVisible is set.
            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            if (!TextUtils.isEmpty(ProgressMessage)) {
                pd.setMessage(ProgressMessage);
            } else {
                pd.setMessage("Please wait...");
            }
            // The conditions are checked left to right, so with isProgressVisible false the cast
            // is skipped and any Context works. Otherwise the context must be a
            // MainFragmentsContainerActivity, and a failing cast is caught below, so the request
            // still runs without a dialog.
            if (isProgressVisible && !((MainFragmentsContainerActivity) context).isFinishing() && context != null) {
                pd.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(final String success) {
        super.onPostExecute(success);
        if (this.pd != null && this.pd.isShowing()) {
            this.pd.dismiss();
        }

        Log.d("TAG", "onPostExecute: result---->" + success);
        if (isProgressVisible && pd != null) {
            pd.dismiss();
        }

        // doInBackground returns "" rather than null, so a failure reaches the listener as an
        // empty string.
        if (success != null) {
            listener.getResponseData(success);
        } else {
            listener.getResponseData(null);
        }
    }

}
