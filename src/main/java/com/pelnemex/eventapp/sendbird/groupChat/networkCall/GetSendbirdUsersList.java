/*
 * Sends an authorised GET to a caller-supplied Sendbird URL on a worker thread and hands the raw
 * response text to the listener on the main thread. The URL is used as given, so the caller
 * chooses the endpoint and any query parameters. No dialog is shown.
 */
package com.pelnemex.eventapp.sendbird.groupChat.networkCall;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetSendbirdUsersList extends AsyncTask<Void,Void,String> {
    private final Context context;
    private final SendbirdResultInterface listener;
    private String url = "";

    public GetSendbirdUsersList(Context mcontext, String url,SendbirdResultInterface Listener){
        this.context = mcontext;
        this.listener = Listener;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... voids) {

        String responseBody = "";



        OkHttpClient client = new OkHttpClient().newBuilder()
                .build();
        Response response = null;
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .method("GET", null)
                    .addHeader("SENDBIRDORGANIZATIONAPITOKEN", ApplicationClass.SENDBIRD_ORGANIZATION_API_TOKEN)
                    .addHeader("Api-Token",ApplicationClass.SENDBIRD_API_TOKEN)
                    .build();
            // If execute throws, responseBody stays "", and the listener receives that in place of
            // JSON.
            response = client.newCall(request).execute();

            try {
                // string() reads and closes the body; its text is returned for any status code,
                // error responses included.
                responseBody = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return responseBody;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

            // Called even when the request failed, with "" in that case.
            listener.getResponseData(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
}
