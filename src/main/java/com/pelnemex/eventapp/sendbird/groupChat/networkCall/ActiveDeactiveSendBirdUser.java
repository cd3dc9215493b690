/*
 * Switches the current Sendbird user between active and inactive with one PUT to the Sendbird
 * platform API, off the main thread. onPreExecute shows a progress dialog. doInBackground resolves
 * the user ID from the stored client info and sends the is_active flag. onPostExecute closes the
 * dialog and passes the raw response text, or "" on failure, to the SendbirdResultInterface.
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
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ActiveDeactiveSendBirdUser extends AsyncTask<Void,Void,String> {
    ProgressDialog pd = null;
    /**
     * Dialog text when non-empty; while it is null or empty the dialog shows "Please wait...".
     */
    String ProgressMessage = null;
    Context context;
     boolean activeStatus;
     SendbirdResultInterface resultInterface;
     /**
      * Set in doInBackground and used there only to build the request URL.
      */
     String userID;
    public ActiveDeactiveSendBirdUser(Context mcontext, boolean activeStatus,SendbirdResultInterface sendbirdResultInterface) {
        this.context = mcontext;
        this.activeStatus = activeStatus;
        this.resultInterface = sendbirdResultInterface;
    }

    @Override
    protected String doInBackground(Void... voids) {

        String responseBody = "";
        // When no client info is stored for ApplicationClass.ClientKey, no request is made and ""
        // goes to the callback.
        ClientInfoSendBirdModel clientInfo = writeRegistrationData.getClientInfoSendBird(context, ApplicationClass.ClientKey);
        if(clientInfo==null){
            return responseBody;
        }

        // Prefers the username as the Sendbird user ID. When the username is null or empty, the
        // sender email becomes the last path segment of the URL.
        if(!TextUtils.isEmpty(clientInfo.getUsername())){
            userID =clientInfo.getUsername();
        }else{
            userID =clientInfo.getSenderemail();
        }
        String url = "https://api-"+ApplicationClass.SENDBIRD_APP_ID+".sendbird.com/v3/users/"+userID;
        Log.d("TAG", "doInBackground: url--->"+url);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");


        JsonObject jsonObject = new JsonObject();

        // Only is_active is put in the body, e.g. {"is_active":false} when deactivating.
        jsonObject.addProperty("is_active", activeStatus);
         Log.d("TAG", "doInBackground: jsonObject--->"+jsonObject);

        RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));
        Log.d("TAG", "doInBackground: body--->"+body);
        OkHttpClient client = new OkHttpClient().newBuilder()
                .build();
        Response response = null;
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .method("PUT", body)
                    .addHeader("SENDBIRDORGANIZATIONAPITOKEN", ApplicationClass.SENDBIRD_ORGANIZATION_API_TOKEN)
                    .addHeader("Api-Token",ApplicationClass.SENDBIRD_API_TOKEN)
                    .build();
            // execute() blocks, which works here because doInBackground runs on a worker thread.
            // An IOException leaves response null, and the task then returns "".
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response != null) {
            try {
                // string() reads the whole body. An error status still yields its body text, so
                // the callback must inspect the content rather than assume success.
                responseBody = response.body().string();
                Log.d("TAG", "doInBackground: response--body-->"+responseBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return responseBody;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(pd!=null && pd.isShowing()){
            pd.dismiss();
        }
        Log.d("TAG", "onPostExecute: result---->"+result);
        // Runs on the main thread. result is "" when there is no client info, the call failed or
        // the body could not be read.
        resultInterface.getResponseData(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
                pd = null;
            }
            // Any dialog this instance already shows is dismissed first, so two never stack.
            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            if (!TextUtils.isEmpty(ProgressMessage)) {
                pd.setMessage(ProgressMessage);
            } else {
                pd.setMessage("Please wait...");
            }
            // The context must be a MainFragmentsContainerActivity. If the cast throws, the
            // exception is caught and no dialog is shown; if the activity is finishing, show() is
            // skipped. The request runs in both cases.
            if (!((MainFragmentsContainerActivity) context).isFinishing() && context != null) {
                pd.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
