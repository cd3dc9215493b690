/*
 * Runs one background GET for the member's matchmaking results of an event, saves the body as a
 * JSON file and hands it to a listener. Android calls onPreExecute on the UI thread to show a
 * progress dialog, then doInBackground off that thread for the request, then onPostExecute back on
 * the UI thread, which closes the dialog, writes the file and notifies the listener. The listener
 * is called only when a body came back; on failure the dialog just closes.
 */
package com.pelnemex.eventapp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.matchmaking.MatchmakingPostResultHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MatchMakingAsyncTask extends AsyncTask<Void, Void, String> {
    ProgressDialog pd = null;
    String EventKey = null;
    Context context = null;
    /**
     * Receives the outcome; which of its two methods is called depends on toMatchMakingResult.
     */
    MatchmakingPostResultHandler listener;
    boolean toMatchMakingResult;

    public MatchMakingAsyncTask(String eventkey, Context context, MatchmakingPostResultHandler listener, boolean sendToMatchMakingResultActivity) {
        this.EventKey = eventkey;
        this.context = context;
        this.listener = listener;
        this.toMatchMakingResult = sendToMatchMakingResultActivity;

    }

    /**
     * Fetches the matchmaking results of the current member for this event.
     *
     * @return the response body (only for status 200 or 201), or null on failure
     */
    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection urlConnection = null;
        try {
            StringBuilder sb = null;
            try {
                // The profile key is read from stored preferences here, and writeFile uses the
                // same lookup to pick the folder, so the request and the saved file refer to the
                // same member.
                String link = ApplicationClass.EventsUrl + "Event/UserProfile/Matches?EventKey=" + EventKey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);
                URL url = new URL(link);
                urlConnection = (HttpURLConnection) url.openConnection();
                {

                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Content-length", "0");
                    urlConnection.setUseCaches(false);
                    urlConnection.setAllowUserInteraction(false);
                    // Both timeouts are 2 * 60 * 1000 = 120000 ms, so connecting and reading may
                    // each take two minutes.
                    urlConnection.setConnectTimeout(2 * 60 * 1000);
                    urlConnection.setReadTimeout(2 * 60 * 1000);
                    urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                    urlConnection.connect();
                    int status = urlConnection.getResponseCode();
                    sb = new StringBuilder();
                    // Any status other than 200 or 201 skips the read and returns null, so the
                    // saved result is kept.
                    switch (status) {

                        case 200:
                        case 201:
                            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                            String line;
                            // readLine drops line breaks, so a body sent over several lines is
                            // joined into one string; a JSON body still parses the same way.
                            while ((line = br.readLine()) != null) {
                                sb.append(line);
                            }

                            break;
                        default:
                            return null;
                    }

                    return sb.toString();
                }
            } catch (Exception ex) {
            }

        } finally {
            // Runs on every exit, including the returns inside the try, so the connection is
            // released whether a body, null or a swallowed exception came out.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // Reached when an exception was swallowed above.
        return null;
    }

    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage("Matching…." + "Please wait" + "……");
        pd.show();

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }

        // A null result means the request failed or returned another status; then no file is
        // written and the listener is not called.
        if (result != null) {

            // The file is written before the listener runs, so a next screen reached through
            // handleResultInNextActivity can read the saved JSON.
            writeFile(context, result);
            if (toMatchMakingResult) {
                listener.handleResultInNextActivity(true);
            } else
                listener.handleResult(result);

        }
    }

    /**
     * Writes the matchmaking JSON into the event's member directory.
     *
     * @param context
     * @param json the JSON to write
     */
    public void writeFile(Context context, String json) {

        // The folder is filesDir/EventKey/profile key; for example event key E1 and profile key P9
        // give files/E1/P9/MatchMakingJson.json.
        String path1 = context.getFilesDir() + "/" + EventKey + "/" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);
        File dir = new File(path1);
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
        }
        try {

            File sampleFile = new File(dir, "MatchMakingJson" + ".json");

            // The stream opens without append, so each run replaces the earlier result for this
            // member and event.
            FileOutputStream jsonfileOutPutStream = new FileOutputStream(sampleFile);
            jsonfileOutPutStream.write(json.getBytes());
            jsonfileOutPutStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called even when the write above failed, because that exception is only printed.
        writeRegistrationData.saveInMatchmakingModuleFirstTime(context, EventKey);
    }
}
