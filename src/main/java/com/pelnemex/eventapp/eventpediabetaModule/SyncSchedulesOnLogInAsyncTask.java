/*
 * Downloads a user's schedules for an event from a URL and mirrors them into the local
 * Activity_Favorite and Agenda_Favorite tables. doInBackground only fetches the response body, or
 * returns the marker "falseNoConnetion" on any failure, and all database work then runs in
 * onPostExecute on the UI thread. After a successful fetch, every appointment-type row is deleted
 * first. insertSyncedRecords then removes local schedules that are missing from the response and
 * updates or inserts each returned schedule, choosing the table by its ScheduleType. New custom
 * schedules may also be added to the device calendar, and the optional calenderResume callback
 * runs last.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single String parameter is the sync URL, progress is never published, and the String result
 * is the raw response body or the failure marker.
 */
public class SyncSchedulesOnLogInAsyncTask extends AsyncTask<String, Integer , String> {

    /**
     * Supplied by the caller. callCalenderOnResume is invoked once per successful fetch, after the
     * appointment purge and insertSyncedRecords have finished, and never when the fetch failed.
     */
    public interface calenderResume{
        void callCalenderOnResume();
    }
    /**
     * Stays null when the two-argument constructor is used, in which case onPostExecute skips the
     * callback.
     */
    calenderResume  calenderResumeCallback;
    String scheduleJsonString=null;
    Context context=null;
    /**
     * pd is created in onPreExecute on every run but shown only when displayPrograssDialog is
     * true, and both branches of onPostExecute dismiss it if it is showing and context is
     * non-null. db1 is reassigned by each method right after openDatabase, before it is used.
     */
    ProgressDialog pd=null;    SQLiteDatabase db1=null;
    public SyncSchedulesOnLogInAsyncTask(Context context,boolean displayPrograssDialog) {
        this.context = context;
        this.displayPrograssDialog = displayPrograssDialog;
    }
    /**
     * Same as the two-argument form, but also stores the hook that runs after a successful sync.
     */
    public SyncSchedulesOnLogInAsyncTask(Context context,boolean displayPrograssDialog,calenderResume  calenderResumeCallback) {
        this.context = context;
        this.displayPrograssDialog = displayPrograssDialog;
        this.calenderResumeCallback=calenderResumeCallback;
    }

    /**
     * Set by both constructors. It only decides whether the dialog is shown, never whether it is
     * created.
     */
    boolean displayPrograssDialog=false;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the UI thread, where the dialog has to be built.
        // setCancelable(false) keeps it up until onPostExecute dismisses it.
        pd=new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setCancelable(false);
        pd.setMessage("Syncing schedule");
        if (displayPrograssDialog) {
            pd.show();
        }
    }

    @Override
    protected String doInBackground(String... params) {

        HttpURLConnection con = null;
        // Only the first argument is read, and execute must be given at least one, because
        // params[0] is read before the try block and would throw there.
        String urldata = params[0];
        StringBuilder buf=new StringBuilder();
        try {
            URL url = new URL(urldata);
            con = (HttpURLConnection) url.openConnection();
            // Every request carries ApplicationClass.BasicAuth as its Authorization header.
            con.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            // HttpURLConnection.getInputStream throws for HTTP error statuses (4xx and 5xx), so
            // those responses also reach the catch block and yield the failure marker instead of
            // an error body.
            BufferedInputStream in = new BufferedInputStream(con.getInputStream());
            con.getResponseCode();
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line;
            // readLine drops line breaks, so the body is joined into one line. JSON still parses,
            // since breaks between tokens are only whitespace and raw breaks cannot occur inside
            // JSON strings.
            while ((line = br.readLine()) != null) {
                buf.append(line);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            if (con != null) {
                con.disconnect();
            }
            // Any exception, such as a bad URL, no network or a read error, returns this marker,
            // and onPostExecute compares against it ignoring case.
            return "falseNoConnetion";
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        // An empty body returns "". That passes the marker check, so onPostExecute still deletes
        // the appointment rows before insertSyncedRecords fails to parse the text and writes
        // nothing.
        return buf.toString();
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        String response=result;
        // Any string other than the marker counts as success here, including a body whose
        // Result.IsSuccess is false.
        if (!response.equalsIgnoreCase("falseNoConnetion")) {
            if (context!= null) {
                if (pd!=null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
            try {
                // Deletes every row whose Favorited_Type equals the Appointments_Schedule string,
                // across all events and not only the one in the response. updateOther and
                // insertOther write that same string for appointments, so appointments are rebuilt
                // from the response on each sync and normally take the insert path.
                db1 = DatabaseManager.getInstance().openDatabase();
                int countDel=db1.delete("Activity_Favorite", "Favorited_Type" + " = ?",
                        new String[]{
                                context.getResources().getString(R.string.Appointments_Schedule)
                        });
                Log.d("del1..", countDel + "");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // closeDatabase is in finally so that each openDatabase is paired with a close
                // even when the delete throws, and every other method in the class keeps the same
                // pairing.
                DatabaseManager.getInstance().closeDatabase();
            }
            // Runs even when the delete above failed, because that exception is caught.
            insertSyncedRecords(result);
            if (calenderResumeCallback != null) {
                calenderResumeCallback.callCalenderOnResume();
            }
        }else {
            // On failure the local tables are left as they were and the callback is not called.
            if (context!= null) {
                if (pd!=null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }
    }

    /**
     * Parses the response object, which must have Result.IsSuccess true and must contain EventKey
     * and UserProfileKey, or nothing is deleted or written. Each schedule is then routed by
     * ScheduleType: Agenda_Schedule goes to Agenda_Favorite, while the Session, Exhibitor,
     * Registerd, Appointments and Custom types go to Activity_Favorite, and any other type is
     * skipped. A row found by event key and LocalKey is updated, and otherwise a new row is
     * inserted.
     */
    public void insertSyncedRecords(String result) {
        try {
            JSONArray schedulesJsonArray = new JSONArray();
            // A JSONException outside the per-schedule database try, such as one from a malformed
            // body, jumps to the final catch and stops all further processing, but rows already
            // written stay in place.
            JSONObject jsonobjMain = new JSONObject(result);
            JSONObject resultJsonObj = jsonobjMain.getJSONObject("Result");
            boolean IsSuccess = resultJsonObj.getBoolean("IsSuccess");
            if (IsSuccess) {
                String eventKey = jsonobjMain.getString("EventKey");
                // The value is discarded, but getString throws when the key is missing, so a
                // response without UserProfileKey ends the method before any pruning.
                jsonobjMain.getString("UserProfileKey");
                if (NetworkCheck.nullCheckWithField(jsonobjMain, "Schedules")){

                    try {
                        // The array stays empty when NetworkCheck.nullCheckWithField rejects the
                        // Schedules field or getJSONArray fails.
                        schedulesJsonArray = jsonobjMain.getJSONArray("Schedules");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // remove local schedules of this event that the server no longer returns
                deleteRecordsNotPresentInResponse(eventKey, schedulesJsonArray);
                // When the array is empty, the pruning call just above has already removed every
                // local schedule of this event that getAllSchedulesArray lists, and nothing is
                // inserted.
                if (schedulesJsonArray.length() > 0) {
                    for (int i = 0; i < schedulesJsonArray.length(); i++) {
                        JSONObject jsonobj = schedulesJsonArray.getJSONObject(i);
                        String Schedule_Key="";
                        // A missing field keeps "" rather than null. The null checks inside the
                        // insert and update helpers therefore never skip a column for values from
                        // this loop, and a missing LocalKey gives an empty key.
                        if (NetworkCheck.nullCheckWithField(jsonobj, "LocalKey")) {
                            Schedule_Key = jsonobj.getString("LocalKey");
                        }
                        String Schedule_Type="";
                        if (NetworkCheck.nullCheckWithField(jsonobj, "ScheduleType")) {
                            Schedule_Type = jsonobj.getString("ScheduleType");
                        }
                        // getBoolean is not guarded here. A schedule without a boolean DeleteFlag
                        // throws JSONException, which skips that schedule and every later schedule
                        // in the array. The flag is stored as 1 or 0.
                        int isDeleted = jsonobj.getBoolean("DeleteFlag") ? 1 : 0;
                        String firstName="";
                        String lastName="";
                        String Active_Date="";
                        if (NetworkCheck.nullCheckWithField(jsonobj, "Company")) {
                            jsonobj.getString("Company");
                        }
                        if (NetworkCheck.nullCheckWithField(jsonobj, "Email")) {
                            jsonobj.getString("Email");
                        }
                        if (NetworkCheck.nullCheckWithField(jsonobj, "FirstName")) {
                            firstName = jsonobj.getString("FirstName");
                        }
                        if (NetworkCheck.nullCheckWithField(jsonobj, "LastName")) {
                            lastName = jsonobj.getString("LastName");
                        }
                        if (NetworkCheck.nullCheckWithField(jsonobj, "Phone")) {
                            jsonobj.getString("Phone");
                        }

                        // A ScheduleDate in "MM/dd/yyyy" form is read in UTC and becomes UTC
                        // midnight in milliseconds, kept as text: "01/02/1970" gives "86400000". A
                        // date that fails to parse stores "0", and with no ScheduleDate at all
                        // Active_Date stays "".
                        if (NetworkCheck.nullCheckWithField(jsonobj, "ScheduleDate")) {
                            long alartMillis = 0;
                            try {
                                SimpleDateFormat apiformat = new SimpleDateFormat("MM/dd/yyyy");
                                apiformat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date alartdate = apiformat.parse(jsonobj.getString("ScheduleDate"));
                                alartMillis = alartdate.getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Active_Date = String.valueOf(alartMillis);
                        }
                        String StartDateTimeUTC="";
                        String EndDateTimeUTC="";
                        if (NetworkCheck.nullCheckWithField(jsonobj, "StartDateTimeUTC")) {
                            StartDateTimeUTC = jsonobj.getString("StartDateTimeUTC");
                        }
                        if (NetworkCheck.nullCheckWithField(jsonobj, "EndDateTimeUTC")) {
                            EndDateTimeUTC = jsonobj.getString("EndDateTimeUTC");
                        }

                        String ScheduleEndTime="";
                        String ScheduleLocation="";
                        String ScheduleName="";
                        String ScheduleStartTime="";
                        if (NetworkCheck.nullCheckWithField(jsonobj, "ScheduleEndTime")) {
                            ScheduleEndTime = jsonobj.getString("ScheduleEndTime");
                        }
                        if (NetworkCheck.nullCheckWithField(jsonobj, "ScheduleLocationDescription")) {
                            ScheduleLocation = jsonobj.getString("ScheduleLocationDescription");
                        }
                        if (NetworkCheck.nullCheckWithField(jsonobj, "ScheduleName")) {
                            ScheduleName = jsonobj.getString("ScheduleName");
                        }
                        if (NetworkCheck.nullCheckWithField(jsonobj, "ScheduleStartTime")) {
                            ScheduleStartTime = jsonobj.getString("ScheduleStartTime");
                        }
                        if (NetworkCheck.nullCheckWithField(jsonobj, "Title")) {
                            jsonobj.getString("Title");
                        }

                        MeetingCaddiesSQLiteQueries meetingcaddiesSqlliteQueries = new MeetingCaddiesSQLiteQueries();
                        try {
                            // The insert and update helpers open and close the database
                            // themselves, so their calls nest inside this open/close pair, which
                            // brackets the existence check.
                            db1 = DatabaseManager.getInstance().openDatabase();
                            // The Session, Exhibitor, Registerd, Appointments and Custom types all
                            // take the same activity path. Only the type string passed on differs,
                            // and the helpers use it to choose Activity_Name and Favorited_Type.
                            // All type comparisons ignore case.
                            if (Schedule_Type.equalsIgnoreCase(context.getString(R.string.Session_Schedule))) {
                                int ac_favexist = meetingcaddiesSqlliteQueries.isRecordExistInACTIVITY_FAVOURITE_TABLE(db1, context, eventKey, Schedule_Key);
                                if (ac_favexist > 0) {
                                    updateOther(Schedule_Key, eventKey, ScheduleName, Active_Date, ScheduleLocation, ScheduleStartTime, ScheduleEndTime, isDeleted, Schedule_Type,firstName,lastName,StartDateTimeUTC,EndDateTimeUTC);
                                } else {
                                    insertOther(Schedule_Key, eventKey, ScheduleName, Active_Date, ScheduleLocation, ScheduleStartTime, ScheduleEndTime, isDeleted, Schedule_Type,firstName,lastName,StartDateTimeUTC,EndDateTimeUTC);
                                }

                            } else if (Schedule_Type.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule)) || Schedule_Type.equalsIgnoreCase(context.getString(R.string.Registerd_Schedule))) {
                                int ac_favexist = meetingcaddiesSqlliteQueries.isRecordExistInACTIVITY_FAVOURITE_TABLE(db1, context, eventKey, Schedule_Key);
                                if (ac_favexist > 0) {
                                    updateOther(Schedule_Key, eventKey, ScheduleName, Active_Date, ScheduleLocation, ScheduleStartTime, ScheduleEndTime, isDeleted, Schedule_Type,firstName,lastName,StartDateTimeUTC,EndDateTimeUTC);
                                } else {
                                    insertOther(Schedule_Key, eventKey, ScheduleName, Active_Date, ScheduleLocation, ScheduleStartTime, ScheduleEndTime, isDeleted, Schedule_Type,firstName,lastName,StartDateTimeUTC,EndDateTimeUTC);
                                }
                            } else if (Schedule_Type.equalsIgnoreCase(context.getString(R.string.Agenda_Schedule))) {
                                // Agenda rows are checked in their own table. An existing agenda
                                // favorite only gets its keys, sync flag and delete flag
                                // refreshed, not its name, date or times.
                                int a_favexist = meetingcaddiesSqlliteQueries.isRecordExistInAgenda_FAVOURITE_TABLE(db1, context, eventKey, Schedule_Key);
                                if (a_favexist > 0) {
                                    updateAgendaSchedule(Schedule_Key, eventKey, isDeleted);
                                } else {
                                    insertAgendaSchedule(Schedule_Key, eventKey, ScheduleName, Active_Date, ScheduleStartTime, ScheduleEndTime, isDeleted);
                                }

                            } else if (Schedule_Type.equalsIgnoreCase(context.getString(R.string.Appointments_Schedule)) ) {
                                int ac_favexist = meetingcaddiesSqlliteQueries.isRecordExistInACTIVITY_FAVOURITE_TABLE(db1, context, eventKey, Schedule_Key);
                                if (ac_favexist > 0) {
                                    updateOther(Schedule_Key, eventKey, ScheduleName, Active_Date, ScheduleLocation, ScheduleStartTime, ScheduleEndTime, isDeleted, Schedule_Type,firstName,lastName,StartDateTimeUTC,EndDateTimeUTC);
                                } else {
                                    insertOther(Schedule_Key, eventKey, ScheduleName, Active_Date, ScheduleLocation, ScheduleStartTime, ScheduleEndTime, isDeleted, Schedule_Type,firstName,lastName,StartDateTimeUTC,EndDateTimeUTC);
                                }
                            }
                            else if (Schedule_Type.equalsIgnoreCase(context.getString(R.string.Custom_Schedule)) ) {
                                int ac_favexist = meetingcaddiesSqlliteQueries.isRecordExistInACTIVITY_FAVOURITE_TABLE(db1, context, eventKey, Schedule_Key);
                                if (ac_favexist > 0) {
                                    updateOther(Schedule_Key, eventKey, ScheduleName, Active_Date, ScheduleLocation, ScheduleStartTime, ScheduleEndTime, isDeleted, Schedule_Type,firstName,lastName,StartDateTimeUTC,EndDateTimeUTC);
                                } else {
                                    insertOther(Schedule_Key, eventKey, ScheduleName, Active_Date, ScheduleLocation, ScheduleStartTime, ScheduleEndTime, isDeleted, Schedule_Type,firstName,lastName,StartDateTimeUTC,EndDateTimeUTC);
                                }
                            }

                        } catch (Exception e) {
                            // skip this schedule and go on with the next one
                        } finally {
                            DatabaseManager.getInstance().closeDatabase();
                        }

                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the event's local schedules as objects with "Type" and "Key" and deletes each one
     * whose Key matches no LocalKey in the server array. The scan is nested, so its cost is the
     * local count times the server count. If the local list cannot be loaded, it stays empty and
     * nothing is deleted.
     */
    public void deleteRecordsNotPresentInResponse(String eventkey, JSONArray jsonSchedulearrayfromServer) {
        JSONArray allSchedulesFromDBArray = new JSONArray();
        try {
            allSchedulesFromDBArray = CommonMethodsForSyncSchedules.getAllSchedulesArray(context, eventkey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (allSchedulesFromDBArray.length() > 0) {
            for (int i = 0; i < allSchedulesFromDBArray.length(); i++) {
                try {
                    JSONObject jsonObject = allSchedulesFromDBArray.getJSONObject(i);

                    // A local entry missing Type or Key, or any server entry missing LocalKey,
                    // throws a JSONException that is caught per local entry, so that local
                    // schedule is kept.
                    String scheduleTypeFromdb = jsonObject.getString("Type");
                    String scheduleKeyFromdb = jsonObject.getString("Key");

                    boolean scheduleKeyExistInServerResponse = false;
                    for (int j = 0; j < jsonSchedulearrayfromServer.length(); j++) {
                        JSONObject jsonObjectServerResponseSchedule = jsonSchedulearrayfromServer.getJSONObject(j);

                        String scheduleKeyFromServerResponseSchedule = jsonObjectServerResponseSchedule.getString("LocalKey");
                        // Keys are matched ignoring case, so a local "ab" counts as present when
                        // the server sends "AB".
                        if (scheduleKeyFromServerResponseSchedule.toString().equalsIgnoreCase(scheduleKeyFromdb)) {
                            scheduleKeyExistInServerResponse = true;
                            break;
                        }
                    }
                    if (scheduleKeyExistInServerResponse) {
                        // still present on the server, keep it
                    } else {
                        // Agenda entries are deleted from Agenda_Favorite by Agenda_Key. Every
                        // other type is deleted from Activity_Favorite by Activity_Key, and each
                        // delete opens and closes the database on its own.
                        if (scheduleTypeFromdb.equalsIgnoreCase(context.getResources().getString(R.string.Agenda_Schedule))) {
                            try {
                                db1 = DatabaseManager.getInstance().openDatabase();
                                int countDel=db1.delete("Agenda_Favorite", "Event_Key" + " = ? AND " + "Agenda_Key" + " = ?",
                                        new String[]{
                                                eventkey,
                                                scheduleKeyFromdb
                                        });
                                Log.d("del1..", countDel + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                DatabaseManager.getInstance().closeDatabase();
                            }
                        } else {
                            try {
                                db1 = DatabaseManager.getInstance().openDatabase();
                                int countDel= db1.delete("Activity_Favorite", "Event_Key" + " = ? AND " + "Activity_Key" + " = ?",
                                        new String[]{
                                                eventkey,
                                                scheduleKeyFromdb
                                        });
                                Log.d("del1..", countDel + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                DatabaseManager.getInstance().closeDatabase();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // skip entries that cannot be read
                }
            }
        }
    }


    /**
     * Updates the row matched by event key and agenda key, resetting Agenda_Sync_Flag to "0" and
     * writing the delete flag as "0" or "1". The key columns are rewritten with the same values
     * they were matched on, and if no row matches, nothing changes and nothing is inserted.
     */
    public void updateAgendaSchedule(String Schedule_Key, String eventKey, int isDeleted) {

        try {
            db1 = DatabaseManager.getInstance().openDatabase();
            ContentValues updatevalues = new ContentValues();
            updatevalues.put("Agenda_Key", Schedule_Key);
            updatevalues.put("Event_Key", eventKey);
            updatevalues.put("Agenda_Sync_Flag", "0");
            updatevalues.put("Agenda_Is_Deleted_", "" + isDeleted);
            db1.update("Agenda_Favorite", updatevalues, "Event_Key" + " = ? AND " + "Agenda_Key" + " = ? ", new String[]{
                    eventKey, Schedule_Key
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Inserts a new Agenda_Favorite row with Agenda_EventId and Agenda_Sync_Flag both set to "0".
     * A null date or time argument leaves that column out of the row, although the callers in this
     * class pass "" instead of null. Insert errors are not reported to the caller.
     */
    public void insertAgendaSchedule(String Agenda_Key, String eventKey, String Agenda_Name, String Agenda_Date, String Agenda_Time_Start, String Agenda_Time_End, int Agenda_Is_Deleted_) {
        try {
            db1 = DatabaseManager.getInstance().openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("Agenda_Key", Agenda_Key);
            contentValues.put("Event_Key", eventKey);
            contentValues.put("Agenda_Name", Agenda_Name);
            if (Agenda_Date != null) {
                contentValues.put("Agenda_Date", Agenda_Date);
            }
            if (Agenda_Time_Start != null) {
                contentValues.put("Agenda_Time_Start", Agenda_Time_Start);
            }
            contentValues.put("Agenda_EventId", "0");
            if (Agenda_Time_End != null) {
                contentValues.put("Agenda_Time_End", Agenda_Time_End);
            }
            contentValues.put("Agenda_Sync_Flag", "0");

            contentValues.put("Agenda_Is_Deleted_", "" + Agenda_Is_Deleted_);

            db1.insert("Agenda_Favorite", null, contentValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Updates the Activity_Favorite row matched by event key and activity key, using the columns
     * insertOther writes except Activity_EventId and A_PresenterName. A calendar event id stored
     * on insert therefore survives updates, and no calendar event is created here.
     */
    public void updateOther(String Schedule_Key, String eventKey, String Schedule_Name, String Schedule_Date, String schedule_location, String Schedule_Start_TIme, String Schedule_End_Time, int isDeleted, String scheduleType,String Firstname,String lastname,String StartDateTimeUTC,String EndDateTimeUTC) {

        try {
            db1 = DatabaseManager.getInstance().openDatabase();
            ContentValues updatevalues = new ContentValues();
            updatevalues.put("Activity_Key", Schedule_Key);
            updatevalues.put("Event_Key", eventKey);

            // Appointments are named after the person: a first name "A" and last name "B" give "A
            // B", and two empty names give a single space. Other types use ScheduleName.
            if (scheduleType.equalsIgnoreCase(context.getString(R.string.Appointments_Schedule))){
                updatevalues.put("Activity_Name", Firstname + " " + lastname);
            }else {
                updatevalues.put("Activity_Name", Schedule_Name);
            }

            if (Schedule_Date != null) {
                updatevalues.put("Activity_Date", Schedule_Date);
            }
            if (schedule_location != null) {
                updatevalues.put("Location", schedule_location);
            }
            if (Schedule_Start_TIme != null) {
                updatevalues.put("Activity_Stime", Schedule_Start_TIme);
            }
            if (Schedule_End_Time != null) {
                updatevalues.put("Activity_Etime", Schedule_End_Time);
            }
            // The UTC start and end columns are written only for the Custom and Appointments
            // types, so other types keep whatever those columns already hold.
            if (scheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))){
                if (Firstname != null) {
                    updatevalues.put("Activity_StartDateTimeUTC", StartDateTimeUTC);
                }
                if (lastname != null) {
                    updatevalues.put("Activity_EndDateTimeUTC", EndDateTimeUTC);
                }
            }
            if (scheduleType.equalsIgnoreCase(context.getString(R.string.Appointments_Schedule))){
                if (Firstname != null) {
                    updatevalues.put("Activity_StartDateTimeUTC", StartDateTimeUTC);
                }
                if (lastname != null) {
                    updatevalues.put("Activity_EndDateTimeUTC", EndDateTimeUTC);
                }
            }

            updatevalues.put("Activity_Is_Deleted_", "" + isDeleted);
            updatevalues.put("Activity_Sync_Flag", "0");

            // Maps the schedule type to the stored Favorited_Type code. Appointments store the
            // Appointments_Schedule string itself, which is the value the purge in onPostExecute
            // matches, and a type that matches no branch leaves the column untouched.
            try {
                if (scheduleType.equalsIgnoreCase(context.getString(R.string.Session_Schedule))) {
                    updatevalues.put("Favorited_Type", "AF");
                } else if (scheduleType.equalsIgnoreCase(context.getString(R.string.Registerd_Schedule))) {
                    updatevalues.put("Favorited_Type", "RF");
                } else if (scheduleType.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule))) {
                    updatevalues.put("Favorited_Type", "EA");
                }else if(scheduleType.equalsIgnoreCase(context.getString(R.string.Appointments_Schedule))){
                    updatevalues.put("Favorited_Type", context.getString(R.string.Appointments_Schedule));
                }
                else if(scheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))){
                    updatevalues.put("Favorited_Type", "CF");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // update returns the number of rows changed, which is logged here. A result of 0 means
            // no row matched, and nothing is inserted in its place.
            long uid = db1.update("Activity_Favorite", updatevalues, "Event_Key" + " = ? AND " + "Activity_Key" + " = ? ", new String[]{
                    eventKey, Schedule_Key
            });
            Log.d("countinsert...", uid + "");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

    }


    /**
     * Builds a full Activity_Favorite row with the same naming and type-code rules as updateOther
     * and inserts it. Activity_EventId starts as "0" and is replaced only for Custom schedules
     * that get a calendar event, and A_PresenterName is always "".
     */
    public void insertOther(String Schedule_Key, String eventKey, String Schedule_Name, String Active_Date, String schedule_location, String Schedule_Start_TIme, String Schedule_End_Time, int isDeleted, String scheduletype,String Firstname,String lastname,String StartDateTimeUTC,String EndDateTimeUTC) {
        long id = 0;
        ContentValues contentValues = new ContentValues();
        contentValues.put("Activity_Key", Schedule_Key);
        contentValues.put("Event_Key", eventKey);
        if (scheduletype.equalsIgnoreCase(context.getString(R.string.Appointments_Schedule))){
            contentValues.put("Activity_Name", Firstname + " " + lastname);
        }else {
            contentValues.put("Activity_Name", Schedule_Name);
        }
        if (Active_Date != null) {
            contentValues.put("Activity_Date", Active_Date);
        }
        if (schedule_location != null) {
            contentValues.put("Location", schedule_location);
        }
        if (Schedule_Start_TIme != null) {
            contentValues.put("Activity_Stime", Schedule_Start_TIme);
        }
        if (Schedule_End_Time != null) {
            contentValues.put("Activity_Etime", Schedule_End_Time);
        }
        if (scheduletype.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))){
            if (Firstname != null) {
                contentValues.put("Activity_StartDateTimeUTC", StartDateTimeUTC);
            }
            if (lastname != null) {
                contentValues.put("Activity_EndDateTimeUTC", EndDateTimeUTC);
            }
        }
        if (scheduletype.equalsIgnoreCase(context.getString(R.string.Appointments_Schedule))){
            if (Firstname != null) {
                contentValues.put("Activity_StartDateTimeUTC", StartDateTimeUTC);
            }
            if (lastname != null) {
                contentValues.put("Activity_EndDateTimeUTC", EndDateTimeUTC);
            }
        }
        contentValues.put("Activity_EventId", "0");
        contentValues.put("Activity_Sync_Flag", "0");

        contentValues.put("Activity_Is_Deleted_", "" + isDeleted);

        try {
            if (scheduletype.equalsIgnoreCase(context.getString(R.string.Session_Schedule))) {
                contentValues.put("Favorited_Type", "AF");
            } else if (scheduletype.equalsIgnoreCase(context.getString(R.string.Registerd_Schedule))) {
                contentValues.put("Favorited_Type", "RF");
            } else if (scheduletype.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule))) {
                contentValues.put("Favorited_Type", "EA");
            } else if (scheduletype.equalsIgnoreCase(context.getString(R.string.Appointments_Schedule))) {
                contentValues.put("Favorited_Type", context.getString(R.string.Appointments_Schedule));
            }
            else if (scheduletype.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))) {
                contentValues.put("Favorited_Type", "CF");
                // Both times use the day from Active_Date. getLongdate returns 0 when the combined
                // text fails to parse, so a custom schedule without a ScheduleDate gets calendar
                // times at the epoch.
                long sltimemillis=getLongdate(Active_Date,Schedule_Start_TIme);
                long endtimemillis=getLongdate(Active_Date,Schedule_End_Time);

                // calendar failures are ignored; the schedule is stored anyway
                try {
                    // Both calendar permissions must be granted, or no calendar event is made and
                    // Activity_EventId stays "0".
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        String eventID = null;
                        // For SDK 8 to 13 the events URI comes from returnCalenderEventUri, and
                        // from 14 on CalendarContract.Events.CONTENT_URI is used. Both paths
                        // insert into the first writable calendar (else id 1) with the UTC display name as time zone.
                        if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                            ContentValues event = new ContentValues();
                            event.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(context, 1));
                            event.put(CalendarContract.Events.TITLE, Schedule_Name);
                            event.put(CalendarContract.Events.DESCRIPTION, schedule_location);
                            event.put(CalendarContract.Events.DTSTART, sltimemillis);
                            event.put(CalendarContract.Events.DTEND, endtimemillis);
                            event.put(CalendarContract.Events.ALL_DAY, 1);
                            event.put(CalendarContract.Events.STATUS, 1);
                            event.put("visibility", 1);
                            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());

                            String cal_uri = returnCalenderEventUri();
                            Uri url = Uri.parse(cal_uri);
                            Uri resultUri = context.getContentResolver().insert(url, event);
                            // The new event's id is the last segment of the URI that insert
                            // returns. If insert returns null, the resulting NullPointerException
                            // is swallowed below and Activity_EventId keeps "0".
                            eventID = resultUri.getLastPathSegment();

                        } else if (Build.VERSION.SDK_INT >= 14) {

                            TimeZone tz = TimeZone.getTimeZone("UTC");
                            ContentResolver cr = context.getContentResolver();

                            ContentValues values = new ContentValues();

                            // On SDK 14 and above the event is not marked all-day and no status or
                            // visibility is set, unlike in the older branch.
                            values.put(CalendarContract.Events.DTSTART, sltimemillis);
                            values.put(CalendarContract.Events.DTEND, endtimemillis);
                            values.put(CalendarContract.Events.TITLE, Schedule_Name);
                            values.put(CalendarContract.Events.DESCRIPTION, schedule_location);
                            values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(context, 1));
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());

                            Uri eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                            eventID = eventUri.getLastPathSegment();

                        }
                        // Replaces the "0" put earlier with the calendar event id as text. This
                        // happens before the database insert below, so the row is stored with the
                        // id.
                        contentValues.put("Activity_EventId", eventID);

                    }
                    else{
                        contentValues.put("Activity_EventId", "0");
                    }
                } catch (Exception e) {
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set on every inserted activity row, while updateOther never touches this column.
        contentValues.put("A_PresenterName", "");
        try {
            db1 = DatabaseManager.getInstance().openDatabase();
            // SQLiteDatabase.insert returns the new row id, or -1 on failure without throwing. id
            // stays 0 only when openDatabase or insert throws.
            id = db1.insert("Activity_Favorite", null, contentValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        Log.d("countinsert...", id + "");


    }
    /**
     * Picks the calendar events URI by SDK level: one provider authority for SDK 7 and below,
     * another for SDK 8 to 13, and null from SDK 14 on. insertOther calls this only in its 8-to-13
     * branch, because from SDK 14 on it uses CalendarContract.Events.CONTENT_URI instead.
     */
    public String returnCalenderEventUri() {
        String cal_uri;
        if (Build.VERSION.SDK_INT <= 7) {
            cal_uri = "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            cal_uri = "content://com.android.calendar/events";
        } else {
            return null;
        }
        return cal_uri;
    }
    /**
     * Turns the millisecond day string produced by insertSyncedRecords back into "MM/dd/yyyy" in
     * UTC, appends the time text, and parses the result with "MM/dd/yyyy hh:mm a" in UTC. For
     * example, "86400000" and "10:30 AM" are combined into "01/02/1970 10:30 AM". A non-numeric
     * date such as "" leaves "null" at the front of the text, and any text that fails to parse
     * returns 0.
     */
    public long getLongdate(String scheduleDate, String time) {
        String DatebeforeMillis=null;
        try {
            SimpleDateFormat apiformat = new SimpleDateFormat("MM/dd/yyyy");
            apiformat.setTimeZone(TimeZone.getTimeZone("UTC"));
            long timemillis=Long.parseLong(scheduleDate);
            Date date=new Date(timemillis);
            DatebeforeMillis=apiformat.format(date);

        }catch (Exception ex){

        }
        String datetime=DatebeforeMillis+" "+time;
        long startmillis=0;
        try {
            // The schedule's times are written with English AM/PM, so they are read in US English whatever the phone's language.
            SimpleDateFormat apiformat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", java.util.Locale.US);
            apiformat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date alartdate= null;
            alartdate = apiformat.parse(datetime);
            startmillis = alartdate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();

        }

        // insertOther passes this value straight into DTSTART or DTEND, so a failed parse puts
        // that end of the event at the epoch.
        return startmillis;
    }

}
