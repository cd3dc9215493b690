/*
 * Downloads the signed-in member's preset activities for an event and stores them as favorites
 * marked "PF" in the local Activity_Favorite table. onPreExecute shows a progress dialog, and
 * doInBackground performs an authenticated GET and returns the body or null. onPostExecute runs on
 * the UI thread, replaces the event's "PF" rows in one transaction, then dismisses the dialog and
 * either opens the follow-up fragment or shows a result toast. Each row's date string is matched
 * to any stored favorite on the same calendar day. The context passed in must be a
 * MainFragmentsContainerActivity, since onPostExecute casts it.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadPrepopulatedUserActivitiesTask extends AsyncTask<Void, Void, String> {

    String eventkey = "";
    String userprofilekey = "";
    Context context = null;
    /**
     * Created in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog pd = null;
    /**
     * Fragment pushed after the sync; when it is null, a toast reports the outcome instead.
     */
    Fragment aftersignInFragment;

    public LoadPrepopulatedUserActivitiesTask(Context context, String eventkey, Fragment returnFragment)
    {
        this.context = context;
        this.eventkey = eventkey;
        this.aftersignInFragment = returnFragment;
    }

    @Override
    protected String doInBackground(Void... params)
    {
        String str = "";
        StringBuilder strBuildResponse = new StringBuilder();
        HttpURLConnection urlConnection = null;
        try {
            // The query carries the event key and the member profile key looked up for
            // ApplicationClass.ClientKey.
            String Jsonurl = ApplicationClass.EventsUrl + "event/userprofile/activities?eventkey=" + eventkey + "&userprofilekey=";
            Jsonurl = Jsonurl + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context,ApplicationClass.ClientKey);
            URL url = new URL(Jsonurl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty( "Content-length", "0" );
            urlConnection.setUseCaches( false );
            urlConnection.setAllowUserInteraction( false );
            // Connecting and reading each time out after 30 seconds; a timeout lands in the catch
            // and yields null.
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);

            urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

            urlConnection.connect();
            int status = urlConnection.getResponseCode();

            // Any other status returns null, so onPostExecute skips the database step.
            if (status == 200 || status == 201)
            {
                // Each line is appended with a trailing newline, which does not affect the JSON
                // parsing in onPostExecute.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;

                try {
                    while ((line = bufferedReader.readLine()) != null) {
                        strBuildResponse.append(line + "\n");
                    }
                } finally {
                    bufferedReader.close();
                }
            } else {
                return null;
            }
        }catch (Exception e) {
            // Any failure, such as a malformed URL or a dropped connection, returns null, the same
            // as a bad status.
            return null;
        } finally {
            // Runs on every path, including the early returns, so disconnect is reached whenever a
            // connection was opened.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        str = strBuildResponse.toString();

        return str;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);


        // The context must be this activity type; the cast runs for every result, null included.
        MainFragmentsContainerActivity activity = (MainFragmentsContainerActivity) context;

        if (result != null) {
            SQLiteDatabase sqlDb = null;
            try {
                sqlDb = DatabaseManager.getInstance().openDatabase();
                // The delete and the inserts below are one transaction, so a failure keeps the
                // earlier "PF" rows.
                sqlDb.beginTransaction();

                // Remove the previously prepopulated favorites of this event before storing the fetched ones
                sqlDb.delete("Activity_Favorite", "Event_Key = ? and Favorited_Type = ?", new String[]{eventkey, "PF"});

                // A body without an Activities array throws here, and the delete is rolled back.
                JSONObject obj = new JSONObject(result);
                JSONArray list = obj.getJSONArray("Activities");

                // One ContentValues object is reused for every row; each key is set on every pass,
                // so no value carries over from the previous activity.
                ContentValues Att = new ContentValues();
                // Display settings come from the locally cached Activities file. If that file or
                // its Settings fields are missing, the exception aborts the whole sync.
                String EActivitiesFile = NetworkCheck.getStringFromJsonFile(context, eventkey, "Activities").toString();
                JSONObject jsonObject = new JSONObject(EActivitiesFile);

                JSONObject settingsobj1 = jsonObject.getJSONObject("Settings");
                String ActivityDefaultImage = settingsobj1.getString("SAC_DisplayListDefaultImage");
                String ActivityShowBanner = settingsobj1.getString("SAC_DisplayListImage");

                // A JSONException on any item, such as an absent EPR_FirstName, ends the loop.
                // The rows inserted for earlier items are then rolled back with the delete.
                for (int i = 0; i < list.length(); i++) {
                    // Day strings use UTC and a US locale, so two dates compare equal only when
                    // both fall on the same UTC day. Example: 86400000 ms formats as "Friday,
                    // January 02".
                    SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMMM dd", Locale.US);
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                    String Actdate = "";
                    // Falls back to the raw activity date when no stored favorite shares its day
                    String compdate = list.getJSONObject(i).getString("EAC_Date");
                    Cursor cursor = null;
                    try{
                        boolean Inside = false;

                        String agdate = list.getJSONObject(i).getString("EAC_Date");
                        String testDateStr = agdate;
                        String patternH = "-";
                        String str = testDateStr;
                        String patternstr = "";
                        // The separator picks the parse: a dash wins over a plus, and with
                        // neither, the whole string is read as milliseconds.
                        if(str.contains("-"))
                        {
                            patternstr = "-";
                        }else if(str.contains("+"))
                        {
                            patternstr = "+";
                        }

                        if(patternstr.equals(patternH))
                        {
                            Inside = true;
                        }

                        if(Inside)
                        {
                            String escaped = testDateStr;
                            int start = escaped.indexOf("(");
                            if (start == -1)
                            {
                                start = escaped.indexOf("(-");
                            }
                            // The milliseconds are taken between the first "(" and the last "-".
                            // Example: "/Date(86400000-0000)/" gives 86400000. A string with a
                            // dash but no "(" is read from index 0.
                            int end = escaped.lastIndexOf("-");
                            String millis = escaped.substring(start + 1,end);
                            // A value that is not a number throws and skips the favorite lookup,
                            // so compdate keeps the raw EAC_Date.
                            long milliSec = Long.valueOf(millis);

                            Actdate = formatter.format(new Date(milliSec));
                        }else
                        {
                            if (patternstr.equals("+"))
                            {
                                String escaped = testDateStr;
                                int start = escaped.indexOf("(");
                                int end = escaped.indexOf("+");
                                String millis = escaped.substring(start + 1,end);
                                long milliSec = Long.valueOf(millis);

                                Actdate = formatter.format(new Date(milliSec));

                            }else
                            {
                                long milliSec = Long.valueOf(agdate);
                                Actdate = formatter.format(new Date(milliSec));
                            }
                        }

                        // Reads every favorite of the event. The PF rows were deleted above, but
                        // rows this loop has already inserted are visible here, since they use the
                        // same database object inside the open transaction.
                        cursor = sqlDb.query("Activity_Favorite", new String[]{"Activity_Date"},"Event_Key = ?", new String[]{eventkey}, null, null, null);
                        cursor.moveToFirst();
                        // The first stored date on the same day wins, and its exact stored string
                        // replaces the activity date. A stored date that fails to parse ends the
                        // search for this activity.
                        for (int m = 0; m < cursor.getCount(); m ++){
                            String adate = cursor.getString(0);
                            String patternstrt = "";
                            if(adate.contains("-"))
                            {
                                patternstrt = "-";
                            }else if (adate.contains("+"))
                            {
                                patternstrt = "+";
                            }
                            if(patternstrt.equals("-"))
                            {
                                String escaped = adate;
                                int start = escaped.indexOf("(");
                                if (start == -1)
                                {
                                    start = escaped.indexOf("(-");
                                }
                                int end = escaped.lastIndexOf("-");
                                String millis = escaped.substring(start + 1, end);
                                long milliSec = Long.valueOf(millis);
                                adate = formatter.format(new Date(milliSec));

                            }else
                                    if (patternstrt.equals("+"))
                                    {
                                        String escaped = adate;
                                        int start = escaped.indexOf("(");
                                        int end = escaped.indexOf("+");
                                        String millis = escaped.substring(start + 1,end);
                                        long milliSec = Long.valueOf(millis);
                                        adate = formatter.format(new Date(milliSec));
                                    }else
                                    {
                                        long milliSec = Long.valueOf(adate);
                                        adate = formatter.format(new Date(milliSec));
                                    }

                            if(Actdate.equals(adate))
                            {
                                compdate = cursor.getString(0).toString();
                                break;
                            }
                            cursor.moveToNext();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }


                    // This is either the matching stored string or, when nothing matched or
                    // parsing failed, the raw EAC_Date.
                    Actdate = compdate;

                    Att.put("Activity_Key", list.getJSONObject(i).getString("EAC_EventActivityKEY"));
                    Att.put("Activity_Name", list.getJSONObject(i).getString("EAC_ActivityName"));
                    Att.put("Activity_Date", Actdate);

                    // ELR_Name and EAC_Thumbnail are optional; a field that
                    // NetworkCheck.nullCheckWithField rejects is stored as an empty string.
                    if (NetworkCheck.nullCheckWithField(list.getJSONObject(i),"ELR_Name")) {
                        Att.put("Location", list.getJSONObject(i).getString("ELR_Name"));
                    } else {
                        Att.put("Location", "");
                    }

                    Att.put("Activity_Stime", list.getJSONObject(i).getString("EAC_StartTime"));
                    Att.put("Activity_Etime", list.getJSONObject(i).getString("EAC_EndTime"));
                    Att.put("Activity_EventId", "0");
                    Att.put("Event_Key", eventkey);

                    if (NetworkCheck.nullCheckWithField(list.getJSONObject(i),"EAC_Thumbnail")) {
                        Att.put("Activity_imagepath", list.getJSONObject(i).getString("EAC_Thumbnail"));
                    }else {
                        Att.put("Activity_imagepath", "");
                    }

                    // Both display flags come from the cached Settings and are the same for every
                    // row of this sync.
                    Att.put("ImageFlag", ActivityShowBanner);
                    Att.put("Default_ImageFlag", ActivityDefaultImage);
                    Att.put("Activity_Sync_Flag", "1");
                    Att.put("Activity_Is_Deleted_", "0");

                    try
                    {
                        // The PF type is what the delete above matches, so the next sync replaces
                        // the rows stored here.
                        Att.put("Favorited_Type", "PF");

                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                    StringBuffer SpearkerBuffEdit  = new StringBuffer();

                    // The presenter name is the first and last names joined by a space; with only
                    // a first name X, the stored value is "X " with a trailing space.
                    if (NetworkCheck.nullCheck(list.getJSONObject(i).getString("EPR_FirstName"))) {
                        SpearkerBuffEdit.append(list.getJSONObject(i).getString("EPR_FirstName") + " ");
                    }
                    if (NetworkCheck.nullCheck(list.getJSONObject(i).getString("EPR_LastName"))) {
                        SpearkerBuffEdit.append(list.getJSONObject(i).getString("EPR_LastName"));
                    }

                    Att.put("A_PresenterName", SpearkerBuffEdit.toString());

                    // The insert's return value is not checked, so a row SQLite rejects is skipped
                    // and the loop continues.
                    sqlDb.insert("Activity_Favorite", null, Att);

                }
                // Reached only when every item has been processed; this commits the delete and all
                // inserts together.
                sqlDb.setTransactionSuccessful();

            } catch (Exception e) {
                // Null makes the toast below report the failure.
                result = null;
            } finally {
                // The inTransaction check covers the case where openDatabase or beginTransaction
                // failed before a transaction started.
                if (sqlDb != null && sqlDb.inTransaction()) {
                    sqlDb.endTransaction();
                }
                // Called after openDatabase on both success and failure paths.
                DatabaseManager.getInstance().closeDatabase();
            }
        }

        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }

        // With no follow-up fragment a toast tells whether the fetch and the inserts succeeded.
        if (aftersignInFragment != null)
        {
            // The follow-up fragment is pushed whether or not the sync succeeded.
            activity.pushFragments(aftersignInFragment, true,true, true);
        }else
        {
            Toast tst2;
            tst2 = Toast.makeText(context, result != null ? "Sync Completed" : "Sync Failed", Toast.LENGTH_SHORT);
            tst2.setGravity(Gravity.CENTER, 0, 0);
            tst2.show();
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, and the dialog stays up until
        // onPostExecute.
        pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage("please wait..");
        pd.show();
    }
}
