/*
 * Fetches the notification groups for one event and user profile from the server, then optionally
 * registers the device for them. onPreExecute runs first on the UI thread and resets the category
 * key list. doInBackground then fills that list from the response's "Categories" and may save the
 * whole response to a file. onPostExecute hands the list to ApplicationClass.registerDevice, but
 * only when registration was requested.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The task reads the context, keys and flag set by the constructor, and shares
 * clientCategoryKeyList between the background and UI-thread steps.
 */
public class GetGroupsForNotificationAsyncTask extends AsyncTask {
    String eventKey, userProfileKey;
    Context context;
    ProgressDialog pd;
    boolean registerDevice;
    ArrayList<String> clientCategoryKeyList;

    public GetGroupsForNotificationAsyncTask(Context con, String eKey, String upKey, boolean reg) {
        context = con;
        eventKey = eKey;
        userProfileKey = upKey;
        registerDevice = reg;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created only in registration mode, so pd stays null otherwise, and
        // onPostExecute relies on that.
        if (registerDevice) {
            pd = new ProgressDialog(context);
            pd.setTitle("Please wait...");
            pd.show();
        }
        // The list is created fresh before each run, so keys from an earlier response never carry
        // over.
        clientCategoryKeyList = new ArrayList<String>();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            // notiGroupsUrl must already end where the event key goes, since only the profile key
            // gets its own query parameter.
            String urlString = ApplicationClass.notiGroupsUrl + eventKey + "&UserProfileKey=" + userProfileKey;
            URL url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-length", "0");
            urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            urlConnection.connect();

            int status = urlConnection.getResponseCode();

            // Only 200 and 201 are read; any other status leaves the list empty and writes no
            // file.
            switch (status) {
                case 200:
                case 201:
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    br.close();
                    JSONObject globalObject = new JSONObject(sb.toString());

                    // isNull is true for a missing key and for JSON null alike, so either one
                    // skips the section.
                    if (!globalObject.isNull("Categories")) {
                        JSONArray categoriesArray;
                        categoriesArray = globalObject.getJSONArray("Categories");
                        if (categoriesArray.length() > 0) {
                            for (int i = 0; i < categoriesArray.length(); i++) {
                                JSONObject categoryObject = (JSONObject) categoriesArray.get(i);
                                // For example, a Categories array holding
                                // {"ClientCategoryKey":"a"} and {"ClientCategoryKey":null} yields
                                // the list ["a"].
                                if (!categoryObject.isNull("ClientCategoryKey")) {
                                    clientCategoryKeyList.add(categoryObject.getString("ClientCategoryKey"));
                                }
                            }
                        }
                    }

                    if (!globalObject.isNull("Tags")) {
                        JSONArray tagsArray = globalObject.getJSONArray("Tags");
                        if (tagsArray.length() > 0) {
                            // When Tags is non-empty, the entire response is stored, not just the
                            // tags, and any earlier UserCategories.json is overwritten.
                            File categoriesFile = new File(context.getFilesDir() + "/", "UserCategories.json");
                            String jsonStr = globalObject.toString();
                            FileOutputStream outputStream;
                            outputStream = new FileOutputStream(categoriesFile, false);
                            outputStream.write(jsonStr.getBytes());
                            outputStream.close();
                        }
                    }
                    break;
                default:
                    break;
            }
            urlConnection.disconnect();

        } catch (Exception e) {
            // Any network, JSON or file error ends the fetch here, and null is still returned, so
            // onPostExecute runs with whatever keys were collected.
            Log.e("GetGroupsForNotification", "Failed to fetch notification groups", e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // A non-null pd implies registerDevice was true, so this check already gates registration
        // to that mode.
        if (context != null && pd != null) {
            pd.dismiss();
            if (registerDevice) {
                ApplicationClass applicationClass = (ApplicationClass) context.getApplicationContext();
                // The list may be empty if the request failed or returned no category keys.
                applicationClass.registerDevice(context, eventKey, clientCategoryKeyList);
            }

        }
    }
}
