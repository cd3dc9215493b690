/*
 * Fetches the messaging keys for one event in the background while a non-cancelable progress
 * dialog blocks the screen. On the UI thread the response is used twice, each in its own try block
 * so one failing doesn't skip the other. First it is mapped with Gson into a SendBird model that
 * is stored in preferences and initializes SendBird. Then it is read as raw JSON to set the static
 * Config pub/sub keys and persist all three keys for the event. getKeys is a separate fetch helper
 * with longer timeouts that returns parsed JSON or null.
 */
package com.pelnemex.eventapp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.pubnub_push.Config;
import com.pelnemex.eventapp.sendbird.groupChat.models.EventpediaSendBirdModel;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Data_Preference_Manager;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadPubnunKeys extends AsyncTask<String, Void, String> {
    Context context = null;
    String EventKey = null;
    public static String TAG = DownloadPubnunKeys.class.getSimpleName();
    ProgressDialog pb = null;

    public DownloadPubnunKeys(Context context, String eventKey) {
        this.context = context;
        this.EventKey = eventKey;
        pb = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pb.setCancelable(false);
        pb.setTitle("Please wait...");
        pb.show();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // The request URL is the event key appended to the base URL. readJSONFeed catches its
            // own network errors and returns an empty string, so null only comes from an exception
            // that escapes it.
            return readJSONFeed(ApplicationClass.pubnubKeysByEventUrl + EventKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Example: an empty response skips the Gson block, then new JSONObject("") in the second
        // block throws, so nothing is stored and only an error is logged.
        if (s != null) {
            try {
                if (!TextUtils.isEmpty(s)) {
                    JSONObject jsonObject = new JSONObject(s);
                    // Extra fields are added to the JSON before Gson maps it, so the stored model
                    // also carries the download date and the event key.
                    jsonObject.put("DownloadDate", ApplicationSettingClass.UpdatedDateString);
                    jsonObject.put("EventKey", EventKey);
                    Log.d(TAG, "doInBackground: jsonObject-222-> keys received for " + EventKey);

                    EventpediaSendBirdModel keysData = new Gson().fromJson(jsonObject.toString(), EventpediaSendBirdModel.class);
                    if (keysData != null) {
                        // SendBird is flagged and initialized only when the publish key is
                        // non-empty; otherwise earlier stored SendBird data is left untouched.
                        if (!TextUtils.isEmpty(keysData.getKeys().getPublishkey())) {
                            SendBird_Data_Preference_Manager.setIsHasSendBirdData(context, true);
                            SendBird_Data_Preference_Manager.setSendBirdData(context, keysData);
                            ApplicationClass.initializeSendbird(context);
                        }

                    }
                }
                // These logs read back whatever is stored in preferences, not necessarily what
                // this response held. A failure while reading is caught by the catch below.
                Log.d(TAG, "onPostExecute: KeysData--->" + SendBird_Data_Preference_Manager.getSendBirdData(context).getKeys().getAppname());
                Log.d(TAG, "onPostExecute: sendBirdPreferenceManager--->" + SendBird_Data_Preference_Manager.getIsHasSendBirdData(context));
                Log.d(TAG, "onPostExecute: sendBirdPreferenceManager--->" + !TextUtils.isEmpty(SendBird_Data_Preference_Manager.getSendBirdData(context).getKeys().getPublishkey()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject mainObj = new JSONObject(s);
                // getJSONObject throws when "Keys" is absent, which skips all saving in this block
                // and lands in the error log.
                JSONObject dataObj = mainObj.getJSONObject("Keys");
                String SubscribeKey = "";
                String SecretKey = "";
                String PublishKey = "";
                if (dataObj != null) {
                    // isNull is true both for a missing key and for a JSON null. In either case
                    // the local stays an empty string and Config keeps its previous value.
                    if (!dataObj.isNull("SubscribeKey") && dataObj.getString("SubscribeKey") != null) {
                        SubscribeKey = dataObj.getString("SubscribeKey");
                        Config.SUB_KEY = SubscribeKey;
                    }
                    if (!dataObj.isNull("SecretKey") && dataObj.getString("SecretKey") != null) {
                        // The secret key is only persisted below; it is never copied into Config.
                        SecretKey = dataObj.getString("SecretKey");

                    }
                    if (!dataObj.isNull("PublishKey") && dataObj.getString("PublishKey") != null) {
                        PublishKey = dataObj.getString("PublishKey");
                        Config.PUB_KEY = PublishKey;
                    }
                }
                // Saved even when some keys are still empty strings, so a partial response
                // overwrites the stored keys for this event.
                writeRegistrationData.savePubnubKeys(context, SecretKey, SubscribeKey, PublishKey, EventKey);
            } catch (Exception e) {
                Log.e(TAG, "onPostExecute: push keys not saved", e);
            }
        }
        // Runs on every path, including a null result, so the progress dialog never stays open
        // after the task ends.
        pb.cancel();
    }

    /**
     * Performs a GET with basic authorization and 5-second connect and read timeouts. It returns
     * the body with line breaks removed, or an empty string on any non-2xx status or network
     * error. The connection is always released in finally.
     */
    public String readJSONFeed(String URL) {
        StringBuilder stringBuilder = new StringBuilder();
        HttpURLConnection httpConnection = null;
        try {
            URL url = new URL(URL);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestMethod("GET");
            httpConnection.setRequestProperty("Content-length", "0");
            httpConnection.setUseCaches(false);
            httpConnection.setAllowUserInteraction(false);
            httpConnection.setConnectTimeout(5000);
            httpConnection.setReadTimeout(5000);

            httpConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            httpConnection.connect();

            int status = httpConnection.getResponseCode();

            // Only 200 and 201 read the body. For example, a 404 falls through the switch and the
            // method returns "".
            switch (status) {
                case 200:
                case 201:
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
            }

        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (ProtocolException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Uses 30-second timeouts and reads the body without checking the status. HttpURLConnection
     * throws IOException from getInputStream on error statuses, so those end up returning null, as
     * do bad URLs, timeouts and unparseable JSON.
     */
    public JSONObject getKeys(String Url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(Url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);

            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

            conn.getResponseCode();

            BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(conn.getInputStream())));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            JSONObject jsonObj = new JSONObject(response.toString());
            return jsonObj;

        } catch (MalformedURLException e) {

        } catch (SocketTimeoutException e) {

        } catch (IOException e) {
        } catch (JSONException e) {

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
