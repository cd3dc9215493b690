/*
 * Posts a schedule JSON body to a URL on a background thread, then brings the local SQLite
 * favorite tables in line with the schedules the server sends back. doInBackground writes the body
 * and reads the whole reply into one string, or returns the marker "falseNoConnetion" on any
 * exception. onPostExecute, on the UI thread, clears appointment rows when the reply is a success,
 * calls insertSyncedRecords, notifies the optional listener and dismisses the dialog.
 * insertSyncedRecords first removes local schedules whose keys the reply lacks, then updates or
 * inserts one row per returned schedule in Agenda_Favorite or Activity_Favorite by type, and adds
 * a device calendar event for newly inserted Custom schedules. Database steps pair DatabaseManager
 * openDatabase with closeDatabase, and these pairs nest, since insertSyncedRecords holds one open
 * while updateOther or insertOther opens another.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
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

public class PostScheduleAsyncTask extends AsyncTask<String, Integer, String> {

    /**
     * Request body, used only in doInBackground; a null value makes the toString call throw, so
     * the task ends with the "falseNoConnetion" marker.
     */
    String scheduleJsonString = null;
    Context context = null;
    /**
     * Built in every run by onPreExecute but shown only when displayPrograssDialog is true; the
     * isShowing checks before dismiss leave a never-shown dialog alone.
     */
    ProgressDialog progressDialog = null;
    /**
     * Reassigned on every openDatabase call by whichever method runs, so it only holds the handle
     * from the most recent open.
     */
    SQLiteDatabase database = null;
    boolean displayPrograssDialog = false;
    /**
     * Stays null when the three-argument constructor is used, and onPostExecute then skips the
     * callback.
     */
    onSyncFinisher syncListener = null;

    public PostScheduleAsyncTask(Context context, String scheduleJsonString, boolean displayPrograssDialog) {
        this.scheduleJsonString = scheduleJsonString;
        this.context = context;
        this.displayPrograssDialog = displayPrograssDialog;
    }

    /**
     * Same as the other constructor, plus a listener that onPostExecute calls after the synced
     * records are written.
     */
    public PostScheduleAsyncTask(Context context, String scheduleJsonString, boolean displayPrograssDialog, onSyncFinisher syncListener) {
        this.scheduleJsonString = scheduleJsonString;
        this.context = context;
        this.displayPrograssDialog = displayPrograssDialog;
        this.syncListener = syncListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created whether or not it will be shown, so the later dismiss checks always have an
        // object; setCancelable(false) stops the back key from closing it while the sync runs.
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Syncing schedule");
        if(displayPrograssDialog) {
            progressDialog.show();
        }

    }

    @Override
    protected String doInBackground(String... params) {
        String returnString = null;
        HttpURLConnection httpUrlConnection = null;

        try {

            URL postUrl = new URL(params[0]);
            Log.d("TAG", "doInBackground: UELELELE--->"+postUrl);
            Log.d("TAG", "prepareJsonSchedule: scheduleJsonString--->"+scheduleJsonString);

            httpUrlConnection = (HttpURLConnection) postUrl.openConnection();
            httpUrlConnection.setDoOutput(true);

            httpUrlConnection.setRequestMethod("POST");
            // A chunk length of 0 selects the default chunk size, so the body is streamed without
            // a Content-Length header.
            httpUrlConnection.setChunkedStreamingMode(0);
            httpUrlConnection.setRequestProperty("Content-Type",
                    "application/json");
            httpUrlConnection.setRequestProperty("Content-Language", "en-US");
            httpUrlConnection.setUseCaches(false);
            // The header value is taken as is from ApplicationClass.BasicAuth.
            httpUrlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            httpUrlConnection.connect();

            DataOutputStream wr = new DataOutputStream(
                    httpUrlConnection.getOutputStream());
            // When convertToUTF8 returns null the raw string is written instead.
            // DataOutputStream.writeBytes writes only the low eight bits of each char.
            String scheduleJson = NetworkCheck.convertToUTF8(scheduleJsonString.toString());
            if(scheduleJson != null) {
                wr.writeBytes(scheduleJson);
            }else
            {
                wr.writeBytes(scheduleJsonString);
            }

            // The stream is flushed and closed before getInputStream, so the whole body is sent
            // before the reply is read.
            wr.flush();
            wr.close();

            // HttpURLConnection throws an IOException here for status codes of 400 and above, so
            // error replies reach the catch and return the marker instead of an error body.
            InputStream inputStream = httpUrlConnection.getInputStream();

            // read in the response
            BufferedReader rd = new BufferedReader(new InputStreamReader(
                    inputStream));

            // Lines are joined with their breaks dropped; JSON treats newlines as whitespace, so a
            // multi-line reply still parses.
            StringBuffer buff = new StringBuffer();
            String line = "";

            while ((line = rd.readLine()) != null) {

                buff.append(line);

            }

            rd.close();
            httpUrlConnection.getResponseCode();
            returnString = buff.toString();

        } catch (Exception e) {
            e.printStackTrace();
            if (httpUrlConnection != null)
                httpUrlConnection.disconnect();

            // onPostExecute compares against this exact text, ignoring case, to tell failure from
            // a real reply.
            return "falseNoConnetion";
        } finally {
            // Also runs after the return in the catch block, so the connection is released on both
            // paths.
            if (httpUrlConnection != null)
                httpUrlConnection.disconnect();
        }

        return returnString;
    }

    @Override
    protected void onPostExecute(String responseString) {
        super.onPostExecute(responseString);

        // responseString is never null here: doInBackground returns either the marker or a
        // StringBuffer's text, which may be empty.
        if (!responseString.equalsIgnoreCase("falseNoConnetion")) {
            try {
                // Appointment rows are deleted only when the response parses, has IsSuccess true
                // and carries the keys insertSyncedRecords needs. The delete must stay ahead of
                // insertSyncedRecords, or appointments would be updated in place rather than
                // rebuilt.
                database = DatabaseManager.getInstance().openDatabase();

                //Delete all records for 'Appointments Schedule' type as now all the schedules will be replaced with new content in response.
                if (isSuccessResponse(responseString)) {
                    // The where argument is the Appointments_Schedule resource text, which
                    // insertOther and updateOther store as Favorited_Type for appointment rows.
                    // The returned count is only logged.
                    int cnt = database.delete(
                            "Activity_Favorite",
                            "Favorited_Type = ?",
                            new String[] {context.getResources().getString(R.string.Appointments_Schedule)});
                    Log.d("del1..", "" + cnt);
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }finally{
                DatabaseManager.getInstance().closeDatabase();
            }



            // Runs even when the delete above threw, because that exception is caught and only
            // printed; insertSyncedRecords checks IsSuccess again on its own.
            insertSyncedRecords(responseString);
            // Called for every reply that is not the marker, including unparseable or unsuccessful
            // ones, after the database writes and before the dialog closes.
            if (syncListener != null) {
                syncListener.onScyncFinished();
            }

            //Closing the dialog
            try {
                if (context != null && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
        {
            // On failure nothing in the database changes and the listener is not called; only the
            // dialog is closed.
            try
            {
                if(context != null && progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns true only when the reply is a JSON object with EventKey and UserProfileKey present
     * and Result.IsSuccess true. A missing key, a non-object Result or unparseable text raises
     * JSONException, which gives false. For example
     * {"EventKey":"E1","UserProfileKey":"U1","Result":{"IsSuccess":true}} gives true, and the same
     * object without UserProfileKey gives false.
     */
    private boolean isSuccessResponse(String responseString)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(responseString);
            jsonObject.getString("EventKey");
            jsonObject.getString("UserProfileKey");
            return jsonObject.getJSONObject("Result").getBoolean("IsSuccess");
        }catch (JSONException e)
        {
            return false;
        }
    }

    /**
     * A JSONException anywhere outside the per-record database try ends the whole method at the
     * outer catch. For example, a schedule without DeleteFlag stops processing of that schedule
     * and of every one after it, while earlier ones stay written.
     */
    public void insertSyncedRecords(String responseString)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(responseString);
            JSONObject jsonObjectResult = jsonObject.getJSONObject("Result");
            // When IsSuccess is false nothing more is written, and onPostExecute has deleted no
            // appointments.
            if(jsonObjectResult.getBoolean("IsSuccess"))
            {
            }
            else
            {
                return;
            }
            // Both keys are required; if either is missing the method returns before any local row
            // is deleted.
            String eventKey = jsonObject.getString("EventKey");
            String userProfileKey = jsonObject.getString("UserProfileKey");

            // Starts empty, so if the Schedules check fails or getJSONArray throws,
            // deleteRecordsNotPresentInResponse finds no key in the reply and deletes every local
            // schedule the lookup returns for this event.
            JSONArray scheduleArray = new JSONArray();
            if(NetworkCheck.nullCheckWithField(jsonObject,"Schedules")){
                try {
                    scheduleArray = jsonObject.getJSONArray("Schedules");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            //Delete all the records which are not present in synced response
            deleteRecordsNotPresentInResponse(eventKey, scheduleArray);

            // Deletion runs before the loop, so rows for keys present in the reply survive and are
            // then updated or inserted below.
            if(scheduleArray.length() > 0)
            {

                for(int i=0; i<scheduleArray.length(); i++)
                {
                    JSONObject scheduleObject = scheduleArray.getJSONObject(i);

                    // Optional fields default to empty strings, so a field missing from the reply
                    // is stored as "" and the null checks in the insert and update methods pass
                    // for every value sent from here.
                    String localKey = "";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"LocalKey")){
                        localKey = scheduleObject.getString("LocalKey");
                    }
                    String scheduleType = "";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"ScheduleType")){
                        scheduleType = scheduleObject.getString("ScheduleType");
                    }

                    // Unlike the other fields, DeleteFlag has no presence check; it is passed on
                    // as 1 or 0 and stored as the text "1" or "0".
                    boolean deleteFlag = scheduleObject.getBoolean("DeleteFlag");

                    String company = "";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"Company")){
                        company = scheduleObject.getString("Company");
                    }
                    String email = "";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"Email")){
                        email = scheduleObject.getString("Email");
                    }
                    String firstName = "";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"FirstName")){
                        firstName = scheduleObject.getString("FirstName");
                    }
                    String lastName = "";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"LastName")){
                        lastName = scheduleObject.getString("LastName");
                    }
                    String phone = "";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"Phone")){
                        phone = scheduleObject.getString("Phone");
                    }

                    // The date is read as MM/dd/yyyy in the device's default zone and stored as
                    // epoch milliseconds in text form, which is local midnight of that day. An
                    // unparseable date is stored as "0" and a missing one as "". getLongdate
                    // formats this value back in the same zone.
                    String scheduleDateString = "";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"ScheduleDate")){
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        try {
                            Date date = simpleDateFormat.parse(scheduleObject.getString("ScheduleDate"));
                            long millis = date.getTime();
                            scheduleDateString = String.valueOf(millis);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            scheduleDateString = String.valueOf(0L);
                        }

                    }

                    // The UTC start and end are kept as the reply's text without parsing; only
                    // appointment and Custom rows store them.
                    String StartDateInUTC="";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"StartDateTimeUTC")){
                        StartDateInUTC = scheduleObject.getString("StartDateTimeUTC");
                    }

                    String EndDateInUTC="";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"EndDateTimeUTC")){
                        EndDateInUTC = scheduleObject.getString("EndDateTimeUTC");
                    }

                    String scheduleEndTimeString = "";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"ScheduleEndTime")){
                        scheduleEndTimeString = scheduleObject.getString("ScheduleEndTime");
                    }
                    String locationDescription = "";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"ScheduleLocationDescription")){
                        locationDescription = scheduleObject.getString("ScheduleLocationDescription");
                    }
                    String scheduleNameString = "";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"ScheduleName")){
                        scheduleNameString = scheduleObject.getString("ScheduleName");
                    }

                    String scheduleStartTimeString = "";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"ScheduleStartTime")){
                        scheduleStartTimeString = scheduleObject.getString("ScheduleStartTime");
                    }

                    String title = "";
                    if(NetworkCheck.nullCheckWithField(scheduleObject,"Title")){
                        title = scheduleObject.getString("Title");
                    }


                    // Opened per schedule for the existence check and closed in the finally below,
                    // so each record has its own open and close around the nested calls.
                    database = DatabaseManager.getInstance().openDatabase();
                    MeetingCaddiesSQLiteQueries meetingCaddiesSQLiteQueries = new MeetingCaddiesSQLiteQueries();
                    try {
                        // The type is matched, ignoring case, against resource strings. Session,
                        // Exhibitor, Registered, Appointments and Custom all go to
                        // Activity_Favorite through updateOther or insertOther; Agenda goes to
                        // Agenda_Favorite. A type matching none of these is skipped with no write.
                        if (scheduleType.equalsIgnoreCase(context.getString(R.string.Session_Schedule))) {
                            // A count above zero means a row for this event and key already
                            // exists, so it is updated rather than inserted again.
                            if(meetingCaddiesSQLiteQueries.isRecordExistInACTIVITY_FAVOURITE_TABLE(database, context, eventKey, localKey) > 0){
                                updateOther(localKey, eventKey, scheduleNameString, scheduleDateString, locationDescription, scheduleStartTimeString, scheduleEndTimeString, deleteFlag?1:0, scheduleType, firstName, lastName, StartDateInUTC, EndDateInUTC);
                            }else{
                                insertOther(localKey, eventKey, scheduleNameString, scheduleDateString, locationDescription, scheduleStartTimeString, scheduleEndTimeString, deleteFlag?1:0, scheduleType, firstName, lastName, StartDateInUTC, EndDateInUTC);
                            }

                        } else if (scheduleType.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule)) || scheduleType.equalsIgnoreCase(context.getString(R.string.Registerd_Schedule))) {
                            if(meetingCaddiesSQLiteQueries.isRecordExistInACTIVITY_FAVOURITE_TABLE(database, context, eventKey, localKey) > 0){
                                updateOther(localKey, eventKey, scheduleNameString, scheduleDateString, locationDescription, scheduleStartTimeString, scheduleEndTimeString, deleteFlag?1:0, scheduleType, firstName, lastName, StartDateInUTC, EndDateInUTC);
                            }else{
                                insertOther(localKey, eventKey, scheduleNameString, scheduleDateString, locationDescription, scheduleStartTimeString, scheduleEndTimeString, deleteFlag?1:0, scheduleType, firstName, lastName, StartDateInUTC, EndDateInUTC);
                            }
                        } else if(scheduleType.equalsIgnoreCase(context.getString(R.string.Agenda_Schedule))) {
                            // For an existing agenda entry only the sync and deleted flags are
                            // rewritten; the name, date and times from the reply are not applied.
                            if(meetingCaddiesSQLiteQueries.isRecordExistInAgenda_FAVOURITE_TABLE(database, context, eventKey, localKey) > 0){
                                updateAgendaSchedule(localKey, eventKey, deleteFlag?1:0);
                            }else{



                                insertAgendaSchedule(localKey, eventKey, scheduleNameString, scheduleDateString, scheduleStartTimeString, scheduleEndTimeString, deleteFlag?1:0);
                            }
                        }else if (scheduleType.equalsIgnoreCase(context.getString(R.string.Appointments_Schedule))) {
                            // After a successful reply onPostExecute has already deleted the
                            // appointment rows, so this branch normally takes the insert path.
                            if(meetingCaddiesSQLiteQueries.isRecordExistInACTIVITY_FAVOURITE_TABLE(database, context, eventKey, localKey) > 0){
                                updateOther(localKey, eventKey, scheduleNameString, scheduleDateString, locationDescription, scheduleStartTimeString, scheduleEndTimeString, deleteFlag?1:0, scheduleType, firstName, lastName, StartDateInUTC, EndDateInUTC);
                            }else{
                                insertOther(localKey, eventKey, scheduleNameString, scheduleDateString, locationDescription, scheduleStartTimeString, scheduleEndTimeString, deleteFlag?1:0, scheduleType, firstName, lastName, StartDateInUTC, EndDateInUTC);
                            }
                        }
                        else if (scheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))) {
                            if(meetingCaddiesSQLiteQueries.isRecordExistInACTIVITY_FAVOURITE_TABLE(database, context, eventKey, localKey) > 0){
                                updateOther(localKey, eventKey, scheduleNameString, scheduleDateString, locationDescription, scheduleStartTimeString, scheduleEndTimeString, deleteFlag?1:0, scheduleType, firstName, lastName, StartDateInUTC, EndDateInUTC);
                            }else{
                                insertOther(localKey, eventKey, scheduleNameString, scheduleDateString, locationDescription, scheduleStartTimeString, scheduleEndTimeString, deleteFlag?1:0, scheduleType, firstName, lastName, StartDateInUTC, EndDateInUTC);
                            }
                        }

                    }catch(Exception e)
                    {
                        // A failing record is skipped
                    }finally{
                        DatabaseManager.getInstance().closeDatabase();
                    }

                }
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets Agenda_Sync_Flag to "0" and Agenda_Is_Deleted_ to the flag text on the row matching
     * event and agenda key. With no matching row nothing is changed and nothing is inserted.
     * Exceptions are printed, and the database is closed in the finally.
     */
    public void updateAgendaSchedule(String localKey, String eventKey, int deleteFlag)
    {
        try
        {
            database = DatabaseManager.getInstance().openDatabase();

            ContentValues cv = new ContentValues();

            cv.put("Agenda_Key", localKey);
            cv.put("Event_Key", eventKey);
            cv.put("Agenda_Sync_Flag", "0");
            cv.put("Agenda_Is_Deleted_", deleteFlag+"");

            database.update("Agenda_Favorite", cv, "Event_Key = ? AND Agenda_Key = ? ", new String[]{eventKey, localKey});
        }catch(Exception e)
        {
            e.printStackTrace();
        }finally{
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Agenda rows never get a calendar event: Agenda_EventId is always "0". Date and times are
     * added only when non-null, so a null leaves those columns to the table default.
     */
    public void insertAgendaSchedule(String localKey, String eventKey, String scheduleNameString, String scheduleDateString, String scheduleStartTimeString, String scheduleEndTimeString, int deleteFlag)
    {
        try {

            database = DatabaseManager.getInstance().openDatabase();
            ContentValues cv = new ContentValues();

            cv.put("Agenda_Key", localKey);
            cv.put("Event_Key", eventKey);
            cv.put("Agenda_Name", scheduleNameString);
            if(scheduleDateString != null) {
                cv.put("Agenda_Date", scheduleDateString);
            }
            if(scheduleStartTimeString != null) {
                cv.put("Agenda_Time_Start", scheduleStartTimeString);
            }
            cv.put("Agenda_EventId", "0");
            if(scheduleEndTimeString != null) {
                cv.put("Agenda_Time_End", scheduleEndTimeString);
            }
            cv.put("Agenda_Sync_Flag", "0");
            cv.put("Agenda_Is_Deleted_", deleteFlag+"");



            database.insert("Agenda_Favorite", null, cv);
        }catch(Exception e)
        {
            e.printStackTrace();
        }finally{
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Builds the same columns as insertOther except Activity_EventId and A_PresenterName, so an
     * existing row keeps its stored calendar event id. Exceptions are printed and the database is
     * closed in the finally.
     */
    public void updateOther(String localKey, String eventKey, String scheduleNameString, String scheduleDateString, String locationDescription, String scheduleStartTimeString, String scheduleEndTimeString, int deleteFlag, String scheduleType, String firstName, String lastName, String startUTC, String endUTC)
    {
        try {

            ContentValues cv = new ContentValues();
            cv.put("Activity_Key", localKey);
            cv.put("Event_Key", eventKey);

            if(scheduleType.equalsIgnoreCase(context.getString(R.string.Appointments_Schedule))) {
                // Appointment names come from the person's names joined by one space, so "Ann" and
                // "Lee" give "Ann Lee", and two empty names give a single space.
                cv.put("Activity_Name", firstName+" "+lastName);
            }else{
                cv.put("Activity_Name", scheduleNameString);
            }

            if (scheduleDateString != null) {
                cv.put("Activity_Date", scheduleDateString);
            }
            if (locationDescription != null) {
                cv.put("Location", locationDescription);
            }
            if (scheduleStartTimeString != null) {
                cv.put("Activity_Stime", scheduleStartTimeString);
            }
            if (scheduleEndTimeString != null) {
                cv.put("Activity_Etime", scheduleEndTimeString);
            }
            // The UTC columns are written only for Custom and Appointments types. Their puts
            // depend on firstName and lastName being non-null rather than on the UTC values;
            // insertSyncedRecords always passes non-null names.
            if(scheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))) {

                if (firstName != null) {
                    cv.put("Activity_StartDateTimeUTC", startUTC);
                }
                if (lastName != null) {
                    cv.put("Activity_EndDateTimeUTC", endUTC);
                }
            }

            if(scheduleType.equalsIgnoreCase(context.getString(R.string.Appointments_Schedule))) {

                if (firstName != null) {
                    cv.put("Activity_StartDateTimeUTC", startUTC);
                }
                if (lastName != null) {
                    cv.put("Activity_EndDateTimeUTC", endUTC);
                }
            }

            // Any sync from the server resets Activity_Sync_Flag to "0" and stores the deleted
            // flag as "0" or "1" text.
            cv.put("Activity_Is_Deleted_", deleteFlag + "");
            cv.put("Activity_Sync_Flag", "0");

            try {
                // Favorited_Type codes are AF, RF, EA and CF, while appointments store the resource
                // string itself. onPostExecute relies on that string to delete appointments before
                // each sync.
                if (scheduleType.equalsIgnoreCase(context.getString(R.string.Session_Schedule))) {
                    cv.put("Favorited_Type", "AF");
                } else if (scheduleType.equalsIgnoreCase(context.getString(R.string.Registerd_Schedule))) {
                    cv.put("Favorited_Type", "RF");
                } else if (scheduleType.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule))) {
                    cv.put("Favorited_Type", "EA");
                }else if(scheduleType.equalsIgnoreCase(context.getString(R.string.Appointments_Schedule))) {
                    cv.put("Favorited_Type", context.getString(R.string.Appointments_Schedule));
                } else if(scheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))) {
                    cv.put("Favorited_Type", "CF");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            database = DatabaseManager.getInstance().openDatabase();
            // Matches on event and activity key. The count is zero when no row matches, and no
            // insert follows in that case.
            long count =  database.update(
                    "Activity_Favorite",
                    cv,
                    "Event_Key = ? AND Activity_Key = ? ",
                    new String[] { eventKey, localKey });

            Log.d("countinsert...", ""+count);
        }catch(Exception e)
        {
            e.printStackTrace();
        }finally{
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Unlike updateOther, the final insert here has no try block. An exception from openDatabase
     * passes up to the per-record catch in insertSyncedRecords, which skips that record;
     * SQLiteDatabase.insert itself reports a failed insert by returning -1.
     */
    public void insertOther(String localKey, String eventKey, String scheduleNameString, String scheduleDateString, String locationDescription, String scheduleStartTimeString, String scheduleEndTimeString, int deleteFlag, String scheduleType, String firstName, String lastName, String startUTC, String endUTC)
    {

        ContentValues cv = new ContentValues();
        cv.put("Activity_Key", localKey);
        cv.put("Event_Key", eventKey);
        if(scheduleType.equalsIgnoreCase(context.getString(R.string.Appointments_Schedule))) {
            cv.put("Activity_Name", firstName+" "+lastName);
        }else{
            cv.put("Activity_Name", scheduleNameString);
        }

        if(scheduleDateString != null) {
            cv.put("Activity_Date", scheduleDateString);
        }
        if(locationDescription != null) {
            cv.put("Location", locationDescription);
        }

        if(scheduleStartTimeString != null) {
            cv.put("Activity_Stime", scheduleStartTimeString);
        }
        if(scheduleEndTimeString != null) {
            cv.put("Activity_Etime", scheduleEndTimeString);
        }

        if(scheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))) {

            if(firstName != null) {
                cv.put("Activity_StartDateTimeUTC", startUTC);
            }
            if(lastName != null) {
                cv.put("Activity_EndDateTimeUTC", endUTC);
            }
        }

        if(scheduleType.equalsIgnoreCase(context.getString(R.string.Appointments_Schedule))) {
            if(firstName != null) {
                cv.put("Activity_StartDateTimeUTC", startUTC);
            }
            if(lastName != null) {
                cv.put("Activity_EndDateTimeUTC", endUTC);
            }
        }

        // Default event id; for Custom schedules it is replaced below once a calendar event is
        // created.
        cv.put("Activity_EventId", "0");
        cv.put("Activity_Sync_Flag", "0");
        cv.put("Activity_Is_Deleted_", deleteFlag+"");

        try {

            if(scheduleType.equalsIgnoreCase(context.getString(R.string.Session_Schedule))) {
                cv.put("Favorited_Type", "AF");
            }else if(scheduleType.equalsIgnoreCase(context.getString(R.string.Registerd_Schedule))){
                cv.put("Favorited_Type", "RF");
            }else if(scheduleType.equalsIgnoreCase(context.getString(R.string.Exhibitor_Schedule))){
                cv.put("Favorited_Type", "EA");
            }else if(scheduleType.equalsIgnoreCase(context.getString(R.string.Appointments_Schedule))){
                cv.put("Favorited_Type", context.getString(R.string.Appointments_Schedule));
            }else if(scheduleType.equalsIgnoreCase(context.getString(R.string.Custom_Schedule))){
                cv.put("Favorited_Type", "CF");

                // Both instants come from getLongdate, and each is 0 if its text does not parse.
                // startmillis is built from the end time and written as the event end. For
                // example, date "0" with end "10:00 AM" on a device in UTC gives 36000000.
                long millis  = getLongdate(scheduleDateString,scheduleStartTimeString);
                long startmillis  = getLongdate(scheduleDateString,scheduleEndTimeString);
                // Insert Event
                try{
                    String calendarEventID = null;

                    // A calendar event is written only for Custom schedules and only on insert.
                    // Below API 8 neither branch runs, so Activity_EventId stays null. API 8 to 13
                    // writes raw columns to the URI from returnCalenderEventUri. API 14 and up
                    // uses CalendarContract. Both paths target the first writable calendar (else id 1).
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        ContentValues event = new ContentValues();
                        event.put("calendar_id", NetworkCheck.getEventCalendarId(context, 1));
                        event.put("title",scheduleNameString);
                        event.put("description", locationDescription);
                        event.put("dtstart", millis);
                        event.put("dtend", startmillis);
                        // Only this older path marks the event all-day and sets status and
                        // visibility; the CalendarContract path below sets none of these.
                        event.put("allDay", 1);
                        event.put("eventStatus", 1);
                        event.put("visibility", 1);
                        // Both paths set the UTC zone id, matching getLongdate, which parses the
                        // times as UTC.
                        event.put("eventTimezone", TimeZone.getTimeZone("UTC").getID());
                        Uri eventsUri = Uri.parse(returnCalenderEventUri());
                        Uri url = context.getContentResolver().insert(eventsUri, event);
                        calendarEventID =  url.getLastPathSegment();
                    }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        ContentResolver cr = context.getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.DTSTART, millis);
                        values.put(CalendarContract.Events.DTEND, startmillis);
                        values.put(CalendarContract.Events.TITLE, scheduleNameString);
                        values.put(CalendarContract.Events.DESCRIPTION, locationDescription);
                        values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(context, 1));
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                        // Writing to CalendarContract needs the calendar write permission; without
                        // it the insert throws SecurityException, which the catch below ignores,
                        // leaving the row's event id at "0".
                        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                        calendarEventID =  uri.getLastPathSegment();
                    }

                    // Any failure in the calendar insert, including a null returned Uri, skips
                    // this line. The row is still inserted with event id "0".
                    cv.put("Activity_EventId", calendarEventID);
                }catch(Exception e)
                {
                    // Calendar insert failures are ignored
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every Activity_Favorite row inserted here gets an empty presenter name.
        cv.put("A_PresenterName","");

        database =  DatabaseManager.getInstance().openDatabase();
        // The insert runs whether or not the calendar step worked, so the schedule row is written
        // even when no calendar event exists.
        database.insert("Activity_Favorite", null, cv);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Deletes each local schedule of the event whose key matches no LocalKey in the reply,
     * ignoring case; Agenda_Schedule entries are removed from Agenda_Favorite and all other types
     * from Activity_Favorite. For example, local keys A, B and C against reply keys A and C delete
     * only B. Matching ignores type, and each existing entry scans the whole reply.
     */
    public void deleteRecordsNotPresentInResponse(String eventKey, JSONArray jsonArray)
    {
        // If getAllSchedulesArray throws, the array stays empty and nothing is deleted.
        JSONArray existingArray = new JSONArray();
        try {
            existingArray = CommonMethodsForSyncSchedules.getAllSchedulesArray(context, eventKey);
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        if(existingArray.length() > 0)
        {

            for(int i=0; i<existingArray.length(); i++)
            {
                try {
                    // Entries are read by their Type and Key fields; an entry missing either
                    // throws, and the catch below skips it without deleting.
                    JSONObject jsonObject = existingArray.getJSONObject(i);

                    String type = jsonObject.getString("Type");
                    String key = jsonObject.getString("Key");

                    boolean isFound = false;
                    for(int k=0; k<jsonArray.length(); k++)
                    {
                        // A reply entry without LocalKey throws here, which skips the current
                        // local entry entirely, so that entry is kept even if a later reply entry
                        // matches it.
                        JSONObject jsonObject1 = jsonArray.getJSONObject(k);
                        if(jsonObject1.getString("LocalKey").toString().equalsIgnoreCase(key))
                        {
                            isFound = true;
                            break;
                        }
                    }

                    if(!isFound)
                    {
                        if(type.equalsIgnoreCase(context.getResources().getString(R.string.Agenda_Schedule)))
                        {
                            try {

                                database = DatabaseManager.getInstance().openDatabase();

                                int cnt = database.delete(
                                        "Agenda_Favorite",
                                        "Event_Key = ? AND Agenda_Key = ?",
                                        new String[] { eventKey, key });
                                Log.d("del1..", "" + cnt);
                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }finally{
                                DatabaseManager.getInstance().closeDatabase();
                            }
                        }else
                        {
                            try {

                                database = DatabaseManager.getInstance().openDatabase();

                                int cnt = database.delete(
                                        "Activity_Favorite",
                                        "Event_Key = ? AND Activity_Key = ?",
                                        new String[] { eventKey, key });
                                Log.d("del1..", "" + cnt);
                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }finally{
                                DatabaseManager.getInstance().closeDatabase();
                            }
                        }
                    }
                }catch(JSONException e)
                {
                    // Malformed entries are skipped
                }
            }

        }
    }

    /**
     * Gives the raw calendar events URI for the API level: the legacy authority at 7 and below,
     * com.android.calendar from 8 to 13, and null from 14 on, where insertOther uses
     * CalendarContract instead.
     */
    public String returnCalenderEventUri() {
        String calenderEventUri = null;
        if (Build.VERSION.SDK_INT <= 7) {
            // API level 7 and below.
            calenderEventUri = "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            calenderEventUri = "content://com.android.calendar/events";
        }

        return calenderEventUri;
    }

    /**
     * Joins a date held as epoch-millisecond text with a time text and returns UTC epoch
     * milliseconds. The date is re-formatted as MM/dd/yyyy in the device's default zone, in which
     * insertSyncedRecords parsed it, before the join. For example, on a device in UTC, date "0"
     * and time "09:30 AM" give "01/01/1970 09:30 AM", which is 34200000. Any failure
     * returns 0.
     */
    public long getLongdate(String date, String time)
    {

        String dateStr = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            // Formatting in the default zone undoes the parse in insertSyncedRecords, so the
            // stored local midnight turns back into the same day text.
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            // A null, empty or non-numeric date throws here and leaves dateStr null, so the text
            // to parse starts with "null" and the method returns 0.
            long fbmill = Long.parseLong(date);
            dateStr = simpleDateFormat.format(new Date(fbmill));
        } catch (Exception e) {
        }

        long milis = 0;
        String finalDate = dateStr+" "+time;
        // The schedule's times are written with English AM/PM, so they are read in US English whatever the phone's language.
        SimpleDateFormat simpleDate1 = new SimpleDateFormat("MM/dd/yyyy hh:mm a", java.util.Locale.US);
        // The joined day and time are read as a UTC clock time, so the same wall time gives the
        // same result on any device, while the day part depends on the device zone.
        simpleDate1.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = null;
        try {
            d = simpleDate1.parse(finalDate);
            milis = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milis;

    }

    /**
     * Callback for callers that need to know when the sync has written its records; onPostExecute
     * calls it on the UI thread before the dialog is dismissed.
     */
    interface onSyncFinisher
    {
        public void onScyncFinished();
    }
}
