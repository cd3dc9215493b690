/*
 * Sends a user's opt-in status for an event to a server endpoint and reports the outcome to a
 * result handler. onPreExecute shows a blocking progress dialog on the Activity passed in.
 * doInBackground builds a JSON body and posts it with the static POST helper. onPostExecute closes
 * the dialog, parses the reply and calls the handler with either the opt-in value or an error
 * text. On success it also stores the registration key and the opt-in, video-call and chat-id
 * values in preferences.
 */
package com.pelnemex.eventapp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.messagecenter.UpdatePubnubAsyncTaskResultHandler;
import com.pelnemex.eventapp.sendbird.preferenceManagers.User_Preference_Manager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePubnubStatusAsyncTask extends AsyncTask<String, Void, String> {

    Context c = null;
    String EventKey = "";
    String EventUserProfileKEY = "";
    /**
     * Only 1 means opted in; any other value is sent and stored as false.
     */
    int IsOptIn = 0;
    JSONObject jobj = null;
    ProgressDialog pb = null;
    UpdatePubnubAsyncTaskResultHandler handler = null;
    private String ChatUserId;
    /**
     * Sent and stored exactly as given, with no range check.
     */
    private int AllowVideoCall;

    public UpdatePubnubStatusAsyncTask(Context context, String Event_Key,
                                       String EventUserProfile_KEY, int Is_OptIn, UpdatePubnubAsyncTaskResultHandler hand,String chatuserid, int allowVideoCall) {
        c = context;
        EventKey = Event_Key;
        EventUserProfileKEY = EventUserProfile_KEY;
        IsOptIn = Is_OptIn;
        pb = new ProgressDialog(c);
        handler = hand;
        ChatUserId =chatuserid;
        AllowVideoCall =allowVideoCall;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        try {
            // The cast requires c to be an Activity; any other context throws ClassCastException,
            // which is caught and printed, and no dialog is shown. A finishing activity also gets
            // no dialog.
            if(!((Activity) c).isFinishing()) {
                if (pb != null && !pb.isShowing()) {
                    // The dialog cannot be dismissed by the user; it stays until onPostExecute
                    // cancels it.
                    pb.setCancelable(false);
                    pb.setTitle("Please wait...");
                    pb.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... urls) {

        Log.d("TAG", "doInBackground: EventUserProfileKEY---111--->"+EventUserProfileKEY);
        // The profile key given to the constructor is replaced here by the global value; the two
        // log lines show the key before and after.
        EventUserProfileKEY = ApplicationClass.EventUserProfileKEY;
        Log.d("TAG", "doInBackground: EventUserProfileKEY---222--->"+ApplicationClass.EventUserProfileKEY);
        jobj = new JSONObject();


        try {

            jobj.put("EventKey", EventKey);
            if (IsOptIn == 1)
                jobj.put("IsOptIn", true);
            else
                jobj.put("IsOptIn", false);

            // The same key is sent under two names, EventUserProfileKEY and UserProfileKey.
            jobj.put("EventUserProfileKEY", EventUserProfileKEY);

            jobj.put("UserProfileKey",EventUserProfileKEY);
            // only sent when a chat user id was given
            if(!TextUtils.isEmpty(ChatUserId)) {
                jobj.put("ChatUserId", ChatUserId);
            }
            jobj.put("AllowVideoCall", AllowVideoCall);
        } catch (JSONException e1) {
            // A failed put is printed, and the body built up to that point is still posted.
            e1.printStackTrace();
        }
        Log.d("TAG", "UpdatePubnubStatusAsyncTask: jobj--->"+jobj);
        // POST returns an empty string on a network or HTTP error, which onPostExecute reports as
        // a failure.
        return POST(ApplicationClass.pubnubUpdateStatusUrl, jobj);
    }

    // onPostExecute displays the results of the AsyncTask.
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // This unconditional cancel closes the dialog even when the check below is skipped because
        // the activity is finishing or the cast fails.
        pb.cancel();

        try {
            if(!((Activity) c).isFinishing()) {
                if (pb != null && pb.isShowing()) {
                    pb.cancel();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String primary_key = "";
        boolean isSuccess = false;
        try {

            // An empty result from POST fails to parse here, and the handler is told the update
            // failed.
            JSONObject myJson = new JSONObject(result);
            // All five keys must be present, or the handler is told the update failed. Message and
            // AdditionalData are read only to require them.
            isSuccess = myJson.getBoolean("IsSuccess");
            String status = myJson.getString("Status");
            myJson.getString("Message");
            primary_key = myJson.getString("PrimaryKey");
            myJson.getString("AdditionalData");

            // Both conditions must hold: for example, IsSuccess true with Status "FAILED" gives
            // the not-registered message.
            if (isSuccess == true && status.equalsIgnoreCase("SUCCESS")) {
                // The handler is called before the preference writes below, so anything it reads
                // from preferences still holds the old values.
                handler.onResultHandler(IsOptIn);
                // The server's PrimaryKey is saved against this event key.
                writeRegistrationData.saveEventRegistrationKey(c,
                        primary_key, EventKey);


                try {
                    if (c != null) {
                        if(IsOptIn == 1)
                        User_Preference_Manager.setIsOptInSendBirdData(c, true);
                        else {
                            User_Preference_Manager.setIsOptInSendBirdData(c, false);
                        }
                        // Stored on every success, including when the value is 0.
                        User_Preference_Manager.setAllowVideoCallSendBirdData(c, AllowVideoCall);
                        if(!TextUtils.isEmpty(ChatUserId)){
                            User_Preference_Manager.setChatUserIdSendBirdData(c, ChatUserId);
                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }


            } else {
                handler.onResultHandler("You are not registered as an attendee for this event.");

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached for a reply that is not JSON, a reply missing any of the five keys, or an
            // empty reply.
            handler.onResultHandler("Something went wrong\nPlease try again.");
        } catch (Exception e) {
            // Any other exception, for example from a null handler, is printed, and the handler
            // gets no message from this catch.
            e.printStackTrace();
        }
        // The log tag carries the opt-in value, for example "result 1...".
        Log.d("result " + IsOptIn + "...", result);
    }

    /**
     * Posts prodObj as a JSON body with the shared Authorization header and returns the reply
     * lines, each followed by '\r'; for example, lines "a" and "b" give "a\rb\r". For a bad URL, a
     * protocol error or an I/O error it returns "". An HTTP error status also returns "", because
     * getInputStream throws IOException for it.
     */
    public static String POST(String url, JSONObject prodObj) {
        InputStream inputStream = null;
        String result = "";
        HttpURLConnection connection = null;

        try {

            URL url1 = new URL(url);

            // make POST request to the given URL
            connection = (HttpURLConnection) (url1.openConnection());

            connection.setDoOutput(true);

            connection.setRequestMethod("POST");
            // Chunked streaming with the default chunk size sends the body without a
            // Content-Length header.
            connection.setChunkedStreamingMode(0);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Content-Language", "en-US");

            connection.setUseCaches(false);
            connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            connection.connect();

            DataOutputStream wr = new DataOutputStream(
                    connection.getOutputStream());
            // writeBytes sends one byte per char, keeping only the low eight bits, so only
            // characters up to U+00FF pass through unchanged.
            wr.writeBytes(prodObj.toString());
            wr.flush();
            wr.close();
            inputStream = connection.getInputStream();

            if (inputStream != null) {
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        inputStream));
                String inputLine = "";
                StringBuffer response1 = new StringBuffer();

                while ((inputLine = br.readLine()) != null) {
                    response1.append(inputLine);
                    response1.append('\r');
                }
                br.close();
                result = response1.toString();
            } else {
                result = "Did not work!";
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            // The connection is released in finally on both the success path and the error path.
            if (connection != null) {
                connection.disconnect();
            }

        }

        return result;
    }
}
