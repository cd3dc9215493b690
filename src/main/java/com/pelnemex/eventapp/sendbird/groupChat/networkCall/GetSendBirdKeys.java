/*
 * Downloads per-event push and Sendbird keys from the app server and stores them. The constructor
 * builds the progress dialog, onPreExecute shows it, and doInBackground fetches
 * pubnubKeysByEventUrl plus the event key through readJSONFeed. onPostExecute parses the same JSON
 * twice: once into an EventpediaSendBirdModel, kept in SendBird_Data_Preference_Manager before
 * Sendbird is initialised, and once for the raw "Keys" values copied into Config and
 * writeRegistrationData. Each parse has its own try block, so a failure in one does not skip the
 * other, and the callback receives the raw text in every case.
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
import com.pelnemex.eventapp.pubnub_push.Config;
import com.pelnemex.eventapp.sendbird.groupChat.models.EventpediaSendBirdModel;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Data_Preference_Manager;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONObject;

public class GetSendBirdKeys extends AsyncTask<Void,Void,String> {

   private String TAG = GetSendBirdKeys.class.getSimpleName();
   private Context context;
   private String EventKey;
   private ProgressDialog progressDialog = null;
   private SendbirdResultInterface resultInterface;

    public GetSendBirdKeys(Context context, String eventKey, SendbirdResultInterface sendbirdResultInterface) {
     this.context = context;
     this.EventKey = eventKey;
     this.resultInterface = sendbirdResultInterface;
     // Built here, so onPreExecute only needs to set the message and show it.
     progressDialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);

    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // readJSONFeed itself returns "" on errors; onPostExecute receives null only when an
            // exception escapes that call.
            return readJSONFeed(ApplicationClass.pubnubKeysByEventUrl+EventKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(progressDialog!=null && progressDialog.isShowing()){
         progressDialog.dismiss();
        }
        Log.d("TAG", "onPostExecute: result---->"+result);

        try {
            if (!TextUtils.isEmpty(result)) {
             JSONObject jsonObject = new JSONObject(result);
             // DownloadDate and EventKey are added to the server JSON before conversion, so the
             // stored model records when and for which event it was fetched.
             jsonObject.put("DownloadDate", ApplicationSettingClass.UpdatedDateString);
             jsonObject.put("EventKey", EventKey);
             Log.d(TAG, "doInBackground: jsonObject-222->"+jsonObject);
             EventpediaSendBirdModel eventpediaSendBirdModel = new Gson().fromJson(jsonObject.toString(), EventpediaSendBirdModel.class);
             // The model is stored and Sendbird initialised only when the publish key is
             // non-empty; otherwise earlier stored data is left as it was.
             if(eventpediaSendBirdModel!=null && !TextUtils.isEmpty(eventpediaSendBirdModel.getKeys().getPublishkey())){
              SendBird_Data_Preference_Manager.setIsHasSendBirdData(context,true);
              SendBird_Data_Preference_Manager.setSendBirdData(context,eventpediaSendBirdModel);
              ApplicationClass.initializeSendbird(context);
             }
            }
            // These reads run inside the same try, so any exception they throw is caught here and
            // does not stop the second block.
            Log.d(TAG, "onPostExecute: KeysData--->"+SendBird_Data_Preference_Manager.getSendBirdData(context).getKeys().getAppname());
            Log.d(TAG, "onPostExecute: sendBirdPreferenceManager--->"+SendBird_Data_Preference_Manager.getIsHasSendBirdData(context));
            Log.d(TAG, "onPostExecute: sendBirdPreferenceManager--->"+SendBird_Data_Preference_Manager.getSendBirdData(context).getKeys().getPublishkey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An empty or null result makes this parse throw, so no push keys are saved, but the
            // callback below still runs.
            JSONObject reader = new JSONObject(result);
            // getJSONObject throws when "Keys" is missing or is not an object, which also skips
            // saving.
            JSONObject keysData =  reader.getJSONObject("Keys");
            String strSubKey = "";
            String strSecretKey = "";
            String strPublishKey = "";

            if (keysData != null) {
                // isNull is true for a missing key or a JSON null, and such keys keep their ""
                // default. For example, {"Keys":{"SubscribeKey":"s","PublishKey":"p"}} saves "" as
                // the secret key. Only the subscribe and publish keys are also copied into Config.
                if (!keysData.isNull("SubscribeKey") && keysData.getString("SubscribeKey") != null) {
                    strSubKey = keysData.getString("SubscribeKey");
                    Config.SUB_KEY = strSubKey;
                }
                if (!keysData.isNull("SecretKey") && keysData.getString("SecretKey") != null) {
                    strSecretKey = keysData.getString("SecretKey");
                }
                if (!keysData.isNull("PublishKey") && keysData.getString("PublishKey") != null) {
                    strPublishKey = keysData.getString("PublishKey");
                    Config.PUB_KEY = strPublishKey;
                }
            }
            // All three values are saved together with EventKey, each one "" where it was absent.
            writeRegistrationData.savePubnubKeys(context, strSecretKey, strSubKey, strPublishKey, EventKey);
        } catch (Exception e) {
            Log.e(TAG, "onPostExecute: push keys not saved", e);
        }


        // Called after both blocks, so the listener receives the result even when parsing or
        // saving failed.
        resultInterface.getResponseData(result);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // For a fresh task the dialog is not showing yet, so this sets the text on the dialog
            // built in the constructor.
            progressDialog.setMessage("Please wait...");
            // If the context is not a MainFragmentsContainerActivity, the cast throws and the
            // catch below skips the dialog. The download still runs.
            if (!((MainFragmentsContainerActivity) context).isFinishing() && context != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous GET that returns the body text on 200 or 201, and "" for any other status or for
     * an I/O error. It must run off the main thread, as it does from doInBackground.
     */
    public String readJSONFeed(String url) {
        StringBuilder stringBuilder = new StringBuilder();
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Content-length", "0");
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setAllowUserInteraction(false);
            // Connecting and reading each give up after 5 seconds. The IOException path then
            // returns whatever had been appended so far, usually "".
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            httpURLConnection.connect();
            int responsecode = httpURLConnection.getResponseCode();
            if (responsecode == HttpURLConnection.HTTP_OK || responsecode == HttpURLConnection.HTTP_CREATED) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                // readLine drops line breaks, so multi-line JSON is joined into one line. This is
                // harmless for JSON, where line breaks outside strings are only whitespace.
                while (true) {
                    String s = bufferedReader.readLine();
                    if (s != null) {
                        stringBuilder.append(s);
                    } else {
                        break;
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, errors included, so the connection is always released.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return stringBuilder.toString();
    }


}
