/*
 * Fetches an event list with an authenticated GET and keeps the one event whose key matches
 * ApplicationClass.EventKey. It stores the login and profile keys derived from that event and
 * reports the string "true" or "false" to a DataResponseListener. doInBackground fills
 * AllEventObjectList and returns "ok", or null after any exception. onPostExecute then reads that
 * list on the main thread, so the two methods share state only through the fields. The progress
 * dialog shown in onPreExecute is dismissed before the listener runs, provided context is
 * non-null.
 */
package com.pelnemex.eventapp.apptask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.applogin.UserData;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.EventClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.utils.ClientAuth;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetEventDetailsTask extends AsyncTask<String, Integer, String> {
    private ProgressDialog pd = null;
    private boolean ErrorException = false;
    private Context context;
    /**
     * Stays null until doInBackground runs and then holds at most one event, because the parsing
     * loop stops at the first match; onPostExecute reads it after the background work finishes.
     */
    ArrayList<EventClass> AllEventObjectList = null;
    ArrayList<String> AllImageRelativePath = new ArrayList<>();
    DataResponseListener listener;

    public GetEventDetailsTask(Context context, DataResponseListener listener) {
        this.context = context;
        this.listener = listener;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This dialog is dismissed in onPostExecute only when context is non-null.
        pd = new ProgressDialog(context);
        pd.setMessage(context.getString(R.string.progressDialog_message));
        pd.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected String doInBackground(String... params) {
        AllEventObjectList = new ArrayList<>();
        HttpURLConnection conn = null;
        BufferedReader br = null;
        try {
            StringBuilder sb = new StringBuilder();
            // params[0] must be the full request URL; calling execute with no argument throws
            // here, and the catch turns that into a null result.
            URL url = new URL(params[0]);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-length", "0");
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            conn.setConnectTimeout(40000);
            conn.setReadTimeout(40000);
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.connect();
            int status = conn.getResponseCode();

            // A status other than 200 or 201 leaves sb empty, and new JSONArray("") then throws,
            // so the task ends with null and the listener gets "false".
            switch (status) {
                case 200:
                case 201:
                    br = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
            }

            String jsonString = sb.toString();
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i1);
                // only the event whose CEV_ClientEventKEY matches the configured event key is used
                if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
                    // Every object up to the match is read for CEV_ClientEventKEY, and getString
                    // throws if one lacks it, which sends the whole loop into the catch.
                    if (jsonObject.getString("CEV_ClientEventKEY").equalsIgnoreCase(ApplicationClass.EventKey)) {
                        // For the matched object, each getString below and the getBoolean for
                        // CEV_RequireLoginFlag also throw on a missing key, so all of these fields
                        // are required.
                        EventClass eventObject = new EventClass();
                        eventObject.setClienteventKey(jsonObject.getString("CEV_ClientEventKEY"));
                        eventObject.setCevClientkey(jsonObject.getString("CEV_ClientKEY"));
                        eventObject.setCEV_Code(jsonObject.getString("CEV_Code"));
                        eventObject.setCEV_Enddate(jsonObject.getString("CEV_Enddate"));
                        eventObject.setCEV_EventTypeKEY(jsonObject.getString("CEV_EventTypeKEY"));
                        eventObject.setCEV_Image(jsonObject.getString("CEV_Image"));
                        AllImageRelativePath.add(jsonObject.getString("CEV_Image"));
                        eventObject.setCEV_LongName(jsonObject.getString("CEV_LongName"));
                        eventObject.setCEV_ShortName(jsonObject.getString("CEV_ShortName"));
                        eventObject.setCEV_StartDate(jsonObject.getString("CEV_StartDate"));
                        eventObject.setDateInfo(jsonObject.getString("DateInfo"));
                        eventObject.setELO_City(jsonObject.getString("ELO_City"));
                        eventObject.setELO_Country(jsonObject.getString("ELO_Country"));
                        eventObject.setELO_State(jsonObject.getString("ELO_State"));
                        eventObject.setCEV_Icon(jsonObject.getString("CEV_Icon"));
                        eventObject.setCEV_Logo(jsonObject.getString("CEV_Logo"));
                        // OnlyAttendeeCanAccess is optional: when it is absent or JSON null, the
                        // setter is skipped and the EventClass default applies, unlike
                        // CEV_RequireLoginFlag, which must be present.
                        if (!jsonObject.isNull("OnlyAttendeeCanAccess")) {
                            eventObject.setOnlyAttendeeCanAccess(jsonObject.getBoolean("OnlyAttendeeCanAccess"));
                        }
                        eventObject.setCEV_RequireLoginFlag(jsonObject.getBoolean("CEV_RequireLoginFlag"));
                        // When nullCheckWithField rejects a field, "" is stored instead, so the
                        // getters used in onPostExecute return a string rather than null.
                        if (NetworkCheck.nullCheckWithField(jsonObject, "CEV_AccessCode")) {
                            eventObject.setCEV_AccessCode(jsonObject.getString("CEV_AccessCode"));
                        } else {
                            eventObject.setCEV_AccessCode("");
                        }
                        if (NetworkCheck.nullCheckWithField(jsonObject, "UserProfileKey")) {
                            eventObject.setUserProfileKey(jsonObject.getString("UserProfileKey"));
                        } else {
                            eventObject.setUserProfileKey("");
                        }
                        if (NetworkCheck.nullCheckWithField(jsonObject, "EventUserProfileKey")) {
                            eventObject.setEventUserProfileKey(jsonObject.getString("EventUserProfileKey"));
                        } else {
                            eventObject.setEventUserProfileKey("");
                        }
                        AllEventObjectList.add(eventObject);
                        // Stops at the first match, so duplicate event keys later in the array are
                        // ignored.
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ErrorException = true;
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // "ok" only marks that no exception occurred; if nothing matched, the list is empty and
        // onPostExecute reports "false".
        return "ok";
    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);
        // Starts as "false" and becomes "true" only when a matched event carries a UserProfileKey;
        // every other path, including a null context, leaves it "false".
        String success = "false";//true is has value and false when not
        if (context != null) {
            if (pd != null) {
                pd.dismiss();
            }

            if (result != null) {
                if (AllEventObjectList != null && AllEventObjectList.size() > 0) {
                    EventClass eventClass = AllEventObjectList.get(0);
                    /**set the user profile key in db class**/
                    // user profile key has value, set success to true
                    if (NetworkCheck.nullCheck(eventClass.getUserProfileKey())) {
                        success = "true";
                        // The remembered login is parsed with Gson into UserData; when nothing is
                        // stored or parsing yields null, username and password stay empty strings.
                        String strLoginJson = writeRegistrationData.getRememberAppLoginData(context);
                        String username = "";
                        String password = "";
                        if (strLoginJson != null) {
                            GsonBuilder gsonBuilder1 = new GsonBuilder();
                            Gson gson = gsonBuilder1.create();
                            UserData data = gson.fromJson(strLoginJson, UserData.class);
                            if (data != null) {
                                username = data.getUserName();
                                password = data.getPass();
                            }
                        }
                        ClientAuth clientAuth = new ClientAuth(eventClass.getUserProfileKey(), username, password);
                        // The mapping is keyed by the lowercased client key, while the next call
                        // passes ApplicationClass.ClientKey unchanged.
                        writeRegistrationData.saveClientMapping(context, ApplicationClass.ClientKey.toLowerCase(), clientAuth);

                        // write user profile key, client key and event profile key
                        writeRegistrationData.saveClientMemprofileKey(context, eventClass.getUserProfileKey(), ApplicationClass.ClientKey, eventClass.getEventUserProfileKey());

                        //check event is only for attendee to access, and if yes then if event user profile key is not available, show login screen to generate event
                        if (eventClass.isOnlyAttendeeCanAccess()) {
                            // Example: UserProfileKey "u1", OnlyAttendeeCanAccess true and
                            // EventUserProfileKey "" give "false"; with OnlyAttendeeCanAccess
                            // false, the result stays "true" whatever EventUserProfileKey holds.
                            // The keys above are saved in either case.
                            if (!NetworkCheck.nullCheck(eventClass.getEventUserProfileKey())) {
                                // EVENT PROFILE KEY NOT PRESENT, SHOW LOGIN SCREEN, CHANGE SUCCESS TO FALSE
                                success = "false";
                            }else {
                                // if event user profile key is available, shw event screen, make success true
                                success = "true";
                            }
                        }
                    }
                }
            }
        }

        // Called on every path, so the caller always receives "true" or "false", never null.
        listener.getResponseData(success);
    }
}
