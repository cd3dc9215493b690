/*
 * Shows an exhibitor appointment form in one of two modes, chosen by the "isEdit" argument. In
 * view mode it reads one saved row from the Activity_Favorite table, fills the fields and locks
 * the contact fields. In schedule mode it prefills the date, the times and the registered client's
 * details. On send it validates the form, makes sure calendar permissions are held and posts a
 * JSON request to the server. A SUCCESS reply leads through a reminder dialog to
 * addToPhoneCalendarANDDB, which writes a device calendar event, stores the appointment locally
 * and may sync it, with ExhibitorName, LongDate, ekey and MinutesReminder carrying state between
 * these steps.
 */
package com.pelnemex.eventapp.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.utils.Client;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form views and the appointment state shared by the network callback, the reminder
 * dialog and the calendar writer.
 */
public class ViewEditAppointmentFragment extends BaseFragment {

    View	view									= null;
    /**
     * In view mode the contact and notes fields are disabled. The start and end time texts are
     * later parsed as "hh:mm AM/PM" strings to build the calendar event.
     */
    EditText ed_date, ed_stime, ed_etime, ed_firstname,ed_lastname,ed_email,ed_phone,ed_title,ed_comp,ed_notes;
    /**
     * ExhibitorName comes from the arguments and becomes the calendar title and the stored
     * Activity_Name. ekey is the current event key, used in the local query, both requests and the
     * stored row.
     */
    String  ExhibitorName							= null, ekey;
    Theme thm										= null;
    /**
     * Reminder lead time in minutes, set by the dialog in addNewCalendarEvent before
     * addToPhoneCalendarANDDB reads it. A value of 0 means no alarm flag and no reminder row.
     */
    int MinutesReminder = 0;
    /**
     * LongDate holds epoch milliseconds after a "(" followed by a "-" or "+" offset, and
     * addToPhoneCalendarANDDB parses it in that form.
     */
    String LongDate = null, CalendarEventId = null;
    /**
     * isEdit selects view mode.
     */
    boolean isEdit =  false;
    /**
     * Activity_Key of the row shown in view mode.
     */
    String PrimaryKey = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_viewedit_appointment, null);

        // getArguments() must be non-null. This mode needs ExhibitorName, isEdit and LongDate,
        // plus PrimaryKey in view mode or Date, StartTime, EndTime and HeaderKey in schedule mode.
        ExhibitorName = this.getArguments().getString("ExhibitorName");
        isEdit = this.getArguments().getBoolean("isEdit");
        mainFragmentActivity.setHeaderLabel("Schedule Appointment");
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

        // The Theme is fetched for the current event key and supplies every color set below.
        thm=Theme.getInstance(getActivity(), ekey);
        LongDate = this.getArguments().getString("LongDate");
        Button btn_next = (Button) view.findViewById(R.id.btn_send);

        LinearLayout inner			= (LinearLayout)view.findViewById(R.id.inner_content);
        inner.setBackgroundColor(thm.getPageBackColor());

        ((TextView)view.findViewById(R.id.txt_date)).setTextColor(thm.getPageForeColor());
        ((TextView)view.findViewById(R.id.sep)).setBackgroundColor(thm.getPageForeColor());
        ((TextView)view.findViewById(R.id.txt_stime)).setTextColor(thm.getPageForeColor());
        ((TextView)view.findViewById(R.id.txt_etime)).setTextColor(thm.getPageForeColor());
        ((TextView)view.findViewById(R.id.txt_firstname)).setTextColor(thm.getPageForeColor());
        ((TextView)view.findViewById(R.id.txt_lastname)).setTextColor(thm.getPageForeColor());

        ((TextView)view.findViewById(R.id.email)).setTextColor(thm.getPageForeColor());
        ((TextView)view.findViewById(R.id.phone)).setTextColor(thm.getPageForeColor());
        ((TextView)view.findViewById(R.id.txt_title)).setTextColor(thm.getPageForeColor());
        ((TextView)view.findViewById(R.id.txt_comp)).setTextColor(thm.getPageForeColor());
        ((TextView)view.findViewById(R.id.txt_note)).setTextColor(thm.getPageForeColor());

        // The send button is only used for scheduling; view mode shows a stored record with no
        // action.
        if(isEdit)
        {
            btn_next.setVisibility(View.GONE);

        }else{
            btn_next.setVisibility(View.VISIBLE);
        }
        btn_next.setTextColor(thm.getHeaderForeColor());
        // View.setBackground needs API 16 (JELLY_BEAN), so older devices use setBackgroundDrawable
        // instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            btn_next.setBackground(thm.getGradientColorWithRoundForBtn());
        }
        else {
            btn_next.setBackgroundDrawable(thm.getGradientColorWithRoundForBtn());
        }


        // The label shows the exhibitor from the arguments; view mode later replaces it with the
        // name from the stored row.
        TextView txt_exh				= (TextView)view.findViewById(R.id.txt_exhibitorname);
        txt_exh.setTextColor(thm.getPageForeColor());
        if(!TextUtils.isEmpty(ExhibitorName))
        {
            txt_exh.setText("Exhibitor : "+ExhibitorName);

        }
        ed_date = (EditText)view.findViewById(R.id.ed_date);
        ed_stime = (EditText)view.findViewById(R.id.ed_stime);
        ed_etime = (EditText)view.findViewById(R.id.ed_etime);

        ed_firstname = (EditText)view.findViewById(R.id.ed_firstname);
        ed_lastname = (EditText)view.findViewById(R.id.ed_lastname);
        ed_email = (EditText)view.findViewById(R.id.ed_email);
        ed_phone = (EditText)view.findViewById(R.id.ed_phone);
        ed_title = (EditText)view.findViewById(R.id.ed_title);
        ed_comp = (EditText)view.findViewById(R.id.ed_comp);
        ed_notes = (EditText)view.findViewById(R.id.ed_notes);


        // In view mode each contact and notes field is both disabled and made non-clickable, so
        // the stored record cannot be edited.
        if(isEdit == true)
        {
            mainFragmentActivity.setHeaderLabel("Appointment");
            ed_firstname.setEnabled(false);
            ed_firstname.setClickable(false);
            ed_lastname.setEnabled(false);
            ed_lastname.setClickable(false);
            ed_email.setEnabled(false);
            ed_email.setClickable(false);
            ed_phone.setEnabled(false);
            ed_phone.setClickable(false);
            ed_title.setEnabled(false);
            ed_title.setClickable(false);
            ed_comp.setEnabled(false);
            ed_comp.setClickable(false);
            ed_notes.setEnabled(false);
            ed_notes.setClickable(false);

            PrimaryKey = this.getArguments().getString("PrimaryKey");
            SQLiteDatabase db =  DatabaseManager.getInstance().openDatabase();
            // Selects only non-deleted EA rows of the current event with this Activity_Key, the
            // same values addToPhoneCalendarANDDB writes, so a saved appointment is found again
            // here. The cursor indices 0 to 10 below follow the order of this column array.
            Cursor cursor = db.query("Activity_Favorite", new String[]{
                    "Activity_Date", "Activity_Stime",
                    "Activity_Etime", "EA_Fname",
                    "EA_Lname", "EA_Email",
                    "EA_Phone", "EA_Title",
                    "EA_Company", "Location","Activity_Name"}, "Favorited_Type = ? and Event_Key = ? and Activity_Key = ? and Activity_Is_Deleted_ = ?", new String[]{
                    "EA", ekey, PrimaryKey,"0"}, null, null, null);
            cursor.moveToFirst();
            // With no matching row the fields stay empty, and when several rows match only the
            // first is read.
            if(cursor.getCount()>0)
            {
                // The sign found in the stored date is passed to the helper along with the date; a
                // date with neither sign passes an empty sign.
                String sign = "";
                if (cursor.getString(0).contains("-")) {
                    sign = "-";
                } else if (cursor.getString(0).contains("+")) {
                    sign = "+";
                }
                // The pattern "EEEE, MMMM d" gives the weekday, the month name and the day number,
                // for example "Monday, March 4".
                String dateString = NetworkCheck.getDateStringInStringFormat(sign, cursor.getString(0), "EEEE, MMMM d");
                ed_date.setText(dateString);
                ed_stime.setText(cursor.getString(1));
                ed_etime.setText(cursor.getString(2));
                ed_firstname.setText(cursor.getString(3));
                ed_lastname.setText(cursor.getString(4));
                ed_email.setText(cursor.getString(5));
                ed_phone.setText(cursor.getString(6));
                ed_title.setText(cursor.getString(7));
                ed_comp.setText(cursor.getString(8));
                // Index 9 is the Location column, which addToPhoneCalendarANDDB fills from the
                // notes field, so notes make a round trip through it.
                ed_notes.setText(cursor.getString(9));
                txt_exh.setText("");
                // Index 10 is Activity_Name, the exhibitor name saved with the appointment. It
                // replaces the label text cleared just above.
                if(!TextUtils.isEmpty(cursor.getString(10)))
                {
                    txt_exh.setText("Exhibitor :- "+cursor.getString(10));
                }
            }
            // The cursor is closed before closeDatabase, which pairs with the openDatabase call
            // above.
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

        }else{

            // In schedule mode the date and times come preselected from the arguments; missing or
            // empty values leave the fields as inflated.
            if(!TextUtils.isEmpty(this.getArguments().getString("Date")))
                ed_date.setText(this.getArguments().getString("Date"));

            if(!TextUtils.isEmpty(this.getArguments().getString("StartTime")))
                ed_stime.setText(this.getArguments().getString("StartTime"));

            if(!TextUtils.isEmpty(this.getArguments().getString("EndTime")))
                ed_etime.setText(this.getArguments().getString("EndTime"));

            // Contact details are prefilled only when a client is registered. Each value is copied
            // only if NetworkCheck.nullCheck accepts it, and the user can still type any field
            // left empty.
            if (writeRegistrationData.checkPreferencesClientRegister(
                    getActivity(), ApplicationClass.ClientKey) == true)
            {
                Client info = writeRegistrationData.getClientInfo(getActivity(),
                        ApplicationClass.ClientKey);

                if(info != null)
                {
                    if(NetworkCheck.nullCheck(info.getFirstname()))
                    {
                        ed_firstname.setText(info.getFirstname());
                    }
                    if(NetworkCheck.nullCheck(info.getLastname()))
                    {
                        ed_lastname.setText(info.getLastname());
                    }
                    if(NetworkCheck.nullCheck(info.getSenderEmail()))
                    {
                        ed_email.setText(info.getSenderEmail());
                    }
                    if(NetworkCheck.nullCheck(info.getSenderPhone()))
                    {
                        ed_phone.setText(info.getSenderPhone());
                    }
                    if(NetworkCheck.nullCheck(info.getTitle()))
                    {
                        ed_title.setText(info.getTitle());
                    }
                    if(NetworkCheck.nullCheck(info.getSenderCompany()))
                    {
                        ed_comp.setText(info.getSenderCompany());
                    }
                }
            }

            // Send handler: it validates first, then makes sure calendar access is held before
            // posting, because a successful reply ends in a write to the device calendar.
            btn_next.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    boolean rslt = true;

                    // The else-if chain reports only the first empty required field. Title,
                    // company and notes may stay empty.
                    if(TextUtils.isEmpty(ed_firstname.getText().toString()))
                    {
                        showMessage("Please enter First Name.");
                        rslt = false;

                    }
                    else if(TextUtils.isEmpty(ed_lastname.getText().toString()))
                    {
                        showMessage("Please enter Last Name.");
                        rslt = false;

                    }
                    else if(TextUtils.isEmpty(ed_email.getText().toString()))
                    {
                        showMessage("Please enter Email.");
                        rslt = false;

                    }
                    else if(TextUtils.isEmpty(ed_phone.getText().toString()))
                    {
                        showMessage("Please enter Phone.");
                        rslt = false;

                    }

                    if(rslt == true)
                    {
                        // From API 23, calendar permissions are granted at runtime. READ and WRITE
                        // must both be held; otherwise they are requested with code 1, and
                        // onRequestPermissionsResult resumes the post.
                        if (Build.VERSION.SDK_INT >= 23)
                        {
                            if (ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                            {
                                postDataAfterReminder();

                            }else{
                                requestPermissions(new String[] { Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR }, 1);

                            }

                        }else{
                            postDataAfterReminder();

                        }
                    }
                }
            });
        }

        return view;

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request code 1, from the send handler, is handled. An empty result array, as when
        // the request is interrupted, does nothing.
        if(requestCode == 1 && grantResults.length > 0)
        {
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            {
                postDataAfterReminder();
            }
            else
            {
                // When permission is denied nothing is posted, and the user has to press send
                // again.
                super.onRequestPermissionsResult( requestCode, permissions, grantResults );
            }
        }
    }

    /**
     * Builds the ScheduleAppointment request from the form and the stored registration, then
     * starts SendScheduleAsyncTask. It runs before any reminder is chosen, because the reminder
     * dialog appears only after the server reply.
     */
    public void postDataAfterReminder()
    {
        {
            // The client record only supplies the username here and may be null when nobody is
            // registered.
            Client clnt = writeRegistrationData.getClientInfo(getActivity(),ApplicationClass.ClientKey);

            String fname = ed_firstname.getText().toString();
            String lname = ed_lastname.getText().toString();
            String company = ed_comp.getText().toString();
            String title = ed_title.getText().toString();
            String email = ed_email.getText().toString();
            String phone = ed_phone.getText().toString();
            String notes = ed_notes.getText().toString();

            // User falls back to an empty string when no client is stored or the client has no
            // username, so the JSON always carries the key.
            String User = "";
            if(clnt != null)
            {
                if(!TextUtils.isEmpty(clnt.getUsername()))
                {
                    User = clnt.getUsername();
                }else{
                    User = "";
                }

            }else{
                User = "";
            }

            String UserProfileKEY = "";
            // The member profile key is read from preferences, and a missing or empty key is sent
            // as an empty string.
            if(TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)))
            {
                UserProfileKEY = "";

            }else{
                UserProfileKEY = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
            }

            JSONObject json= new JSONObject();
            try
            {
                json.put("EventKey", ekey);
                // HeaderKey is passed through from the arguments unchanged. If it is null,
                // JSONObject.put removes the key instead of storing a value.
                json.put("ExhibitorAppointmentHeaderKey", this.getArguments().getString("HeaderKey"));
                json.put("Description", "");
                json.put("Notes",notes);
                json.put("UserProfileKEY",UserProfileKEY);
                json.put("FirstName", fname);
                json.put("LastName", lname);
                json.put("Title", title);
                json.put("Employer", company);
                json.put("Phone", phone);
                json.put("Email", email);
                json.put("User", User);
            }catch(JSONException e){}

            // The request is sent when either connectivity check passes. When neither passes, the
            // method ends with no request and no message.
            boolean rslt = NetworkCheck.checkNetworkConnection(getActivity());
            if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || rslt)
            {
                try
                {
                    // The endpoint is the event base URL plus event/Exhibitor/ScheduleAppointment,
                    // and the task's reply drives the rest of the flow.
                    new SendScheduleAsyncTask(getActivity(), json).execute(ApplicationClass.EventsUrl+"event/Exhibitor/ScheduleAppointment");

                }catch(Exception e)
                {

                }

            }
        }
    }
    /**
     * Posts the appointment JSON off the main thread and shows a blocking progress dialog
     * meanwhile. Back on the main thread, it maps the reply's Status to a calendar step or a
     * message.
     */
    class SendScheduleAsyncTask extends AsyncTask<String, Void, String>
    {
        Context context = null;
        JSONObject ScheduleElements 	= null;
        ProgressDialog	progressDialog  = null;

        public SendScheduleAsyncTask(Context ctx, JSONObject items)
        {
            this.ScheduleElements	= items;
            this.context = ctx;
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the form stays covered while the request is in
            // flight; onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }
        @Override
        protected String doInBackground(String... arg0) {
            String rslt 			= "";
            HttpURLConnection conn	= null;
            try
            {
                // The single execute argument is the full endpoint URL.
                String urlString 		= arg0[0];
                URL obUrl				= new URL ( urlString );
                conn 					= (HttpURLConnection)obUrl.openConnection();
                conn.setDoOutput(true);

                conn.setRequestMethod("POST");
                // A chunk length of 0 selects the default chunk size, so the body is streamed
                // without a Content-Length header.
                conn.setChunkedStreamingMode(0);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                conn.setRequestProperty("Content-Language", "en-US");
                conn.setUseCaches(false);

                conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

                conn.connect();
                //Send request
                DataOutputStream wr = new DataOutputStream (
                        conn.getOutputStream ());
                // The body is the JSON text encoded as UTF-8, matching the application/json
                // content type.
                wr.write(ScheduleElements.toString().getBytes("UTF-8"));
                wr.flush ();
                wr.close ();

                //Get Response
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuffer response = new StringBuffer();
                // Lines are joined with '\r' in place of the stripped line breaks, and JSON
                // parsing ignores that whitespace.
                while((line = rd.readLine()) != null)
                {
                    response.append(line);
                    response.append('\r');
                }
                rd.close();
                rslt = response.toString();

            }catch(Exception e)
            {

            }finally
            {
                // disconnect runs on success and on failure alike, releasing the connection.
                if(conn != null) {
                    conn.disconnect();
                }
            }
            // Any failure returns "". The JSONObject constructor then throws in onPostExecute, and
            // that catch prints the trace and shows an error message.
            return rslt;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so every outcome below closes it.
            if(context != null)
            {
                if(progressDialog != null)
                {
                    progressDialog.dismiss();
                }
            }
            try
            {
                JSONObject main = new JSONObject(result);
                // SUCCESS carries the server PrimaryKey, which becomes Activity_Key of the stored
                // row and is what view mode later looks up. BOOKED gets its own message, and every
                // other status gets the generic one.
                if (main.getString("Status").equalsIgnoreCase("SUCCESS")) {
                    addNewCalendarEvent(main.getString("PrimaryKey"));

                } else if (main.getString("Status").equalsIgnoreCase("BOOKED")) {
                    showMessage("Oops, Too late!\nAll slots are booked. Please select some other slot.");

                } else if (main.getString("Status").equalsIgnoreCase("HEADER_NOT_FOUND")) {
                    showMessage("Something went wrong\nPlease try again.");

                } else if (main.getString("Status").equalsIgnoreCase("ERROR")) {
                    showMessage("Something went wrong\nPlease try again.");

                } else {
                    showMessage("Something went wrong\nPlease try again.");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                showMessage("Something went wrong\nPlease try again.");
            }
        }
    }

    /**
     * Shows a list of reminder choices; the picked index sets MinutesReminder and then calls
     * addToPhoneCalendarANDDB with the server key. Dismissing the dialog without picking writes
     * nothing.
     */
    public void addNewCalendarEvent(final String PrimaryKey)
    {
        final CharSequence[] items={"10 Minutes", "30 minutes", "1 hour", "2 hours","No Reminder"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("Adding this to your calendar, would you like a reminder?");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                // The index follows the items array: 0 gives 10 minutes, 1 gives 30, 2 gives 60, 3
                // gives 120, and 4, No Reminder, gives 0. Adding an item needs a matching case
                // here.
                switch(arg1){
                    case 0:
                        MinutesReminder = 10;
                        addToPhoneCalendarANDDB(PrimaryKey);
                        break;
                    case 1:
                        MinutesReminder = 30;
                        addToPhoneCalendarANDDB(PrimaryKey);
                        break;
                    case 2:
                        MinutesReminder = 60;
                        addToPhoneCalendarANDDB(PrimaryKey);
                        break;
                    case 3:
                        MinutesReminder = 120;
                        addToPhoneCalendarANDDB(PrimaryKey);
                        break;
                    case 4:
                        MinutesReminder = 0;
                        addToPhoneCalendarANDDB(PrimaryKey);
                        break;
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
    /**
     * Turns LongDate and the time fields into start and end instants and inserts a device calendar
     * event, plus a reminder when MinutesReminder is not 0. It then saves the appointment in
     * Activity_Favorite. An exception in the calendar part returns before the database write, and
     * the outer finally closes the database on every path.
     */
    public void addToPhoneCalendarANDDB(String PrimaryKey)
    {
        // eventId is the id of the new calendar row, stored later as Activity_EventId.
        String eventId="";
        try{
            Date dateSupported = null;
            SQLiteDatabase db = null;
            //adding to phone calendar
            try
            {
                db= DatabaseManager.getInstance().openDatabase();

                // The epoch milliseconds sit between "(" and the offset sign. For
                // "/Date(1000+0000)/", "(" is at index 5 and "+" at index 10, so substring(6, 10)
                // gives 1000 milliseconds. The offset itself is not applied.
                if(LongDate.contains("-"))
                {
                    int firIndex = LongDate.toString().indexOf("(");
                    int dMinus = LongDate.toString().indexOf("-");

                    String sb = LongDate.toString().substring(firIndex + 1,dMinus);
                    long milliseconds = Long.valueOf(sb);
                    dateSupported = new Date(milliseconds);
                }
                else
                {
                    int firIndex = LongDate.toString().indexOf("(");
                    int dMinus = LongDate.toString().indexOf("+");

                    String sb = LongDate.toString().substring(firIndex + 1,dMinus);
                    long milliseconds = Long.valueOf(sb);
                    dateSupported = new Date(milliseconds);
                }
                // Year, month and day are read in UTC from those milliseconds, so the day is the
                // UTC date of the timestamp.
                TimeZone UTC = TimeZone.getTimeZone("UTC");
                Calendar calDate = Calendar.getInstance(UTC);
                calDate.setTime(dateSupported);
                int dateYear, dateMonth, dateDay;
                dateYear = calDate.get(Calendar.YEAR);
                dateMonth = calDate.get(Calendar.MONTH);//it returns month starting with 0 for Jan and 1 for Feb and so on
                dateDay = calDate.get(Calendar.DAY_OF_MONTH);

                // This calendar uses the device's default zone, so the parsed hour and minute are
                // local wall-clock time on the UTC-derived day.
                Calendar startdateTimeCalendar = Calendar.getInstance();
                // Joining and then splitting on " - " puts the start text at index 0 and the end
                // text at index 1. For example, "09:00 AM" and "10:30 AM" give ["09:00 AM", "10:30
                // AM"].
                String[] fromTime = (ed_stime.getText().toString()+" - " + ed_etime.getText().toString()).split(" - "); // 09:00 AM
                int sHour,sMinute;
                String[] sStr = fromTime[0].split(":"); //09 04 - to set 09 and 04 separately
                sHour = Integer.parseInt(sStr[0].replaceFirst("^0",""));//1st take out 0 and than convert to integer;
                // Converts to 24-hour time. "02:30 PM" becomes hour 14, "12:xx PM" stays 12 and
                // "12:xx AM" becomes 0.
                if (fromTime[0].contains("PM") && sHour != 12) {

                    sHour += 12;//convert 12 hour format to 24 hour
                } else if (fromTime[0].contains("AM") && sHour == 12) {
                    sHour = 0;
                }
                // sStr[1] starts with the two minute digits. For "00 AM", substring(0, 2) gives
                // "00", the regex leaves "0" and the minute is 0; "30 AM" gives 30.
                sMinute = Integer.parseInt(sStr[1].substring(0, 2).replaceFirst("^0+(?!$)", ""));//strip leading zeros but keep at least one digit
                //to set exact date. and if we not set it will take it as current date
                startdateTimeCalendar.set(dateYear, dateMonth, dateDay, sHour, sMinute);
                // Calendar.getInstance() starts at the current moment, and set(year, month, day,
                // hour, minute) keeps its seconds and milliseconds. Both are zeroed so the event
                // starts exactly on the minute.
                startdateTimeCalendar.set(Calendar.SECOND, 0);
                startdateTimeCalendar.set(Calendar.MILLISECOND, 0);
                long startTime = startdateTimeCalendar.getTimeInMillis();

                Calendar enddateTimeCalendar = Calendar.getInstance();
                String eMInute;
                // The end time is parsed the same way: "10:30 AM" gives hour 10, and "12:15 AM"
                // gives hour 0.
                String[] eStr = fromTime[1].split(":"); //09 04 - to set 09 and 04 separately
                sHour = Integer.parseInt(eStr[0].replaceFirst("^0", ""));//1st take out 0 and than convert to integer;
                if (fromTime[1].contains("PM") && sHour != 12) {
                    sHour += 12;//convert 12 hour format to 24 hour
                } else if (fromTime[1].contains("AM") && sHour == 12) {
                    sHour = 0;
                }
                // Only one leading zero is removed, so "05" becomes "5" and "00" becomes "0",
                // which still parses to 0.
                eMInute = eStr[1].substring(0, 2).replaceFirst("^0", "");//take out a leading 0
                sMinute = Integer.parseInt(eMInute);
                //to set exact date. and if we not set it will take it as current date
                enddateTimeCalendar.set(dateYear, dateMonth, dateDay, sHour, sMinute);
                enddateTimeCalendar.set(Calendar.SECOND, 0);
                enddateTimeCalendar.set(Calendar.MILLISECOND, 0);

                long endTime = enddateTimeCalendar.getTimeInMillis();

                // API 8 to 13 predate CalendarContract, so raw column names are sent to the
                // provider URI from returnCalenderEventUri.
                if(android.os.Build.VERSION.SDK_INT > 7 && android.os.Build.VERSION.SDK_INT < 14)
                {
                    ContentValues values = new ContentValues();
                    values.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
                    values.put("title", ExhibitorName);
                    values.put("description", ed_notes.getText().toString());
                    values.put("dtstart", startTime);
                    values.put("dtend", endTime);
                    values.put("allDay", 1);
                    values.put("eventStatus", 1);
                    values.put("visibility", 1);
                    // hasAlarm is set only when a reminder was chosen.
                    if(MinutesReminder != 0)
                    {
                        values.put("hasAlarm", 1);
                    }
                    values.put("eventTimezone", UTC.getID());

                    Uri uri_cal = Uri.parse(returnCalenderEventUri());
                    Uri eventuri = getActivity().getContentResolver().insert(uri_cal, values);
                    eventId = eventuri.getLastPathSegment();
                    return;
                }
                else if(android.os.Build.VERSION.SDK_INT >= 14)
                {
                    // Default calendar ID
                    int calendarID = 1;
                    // On API 14 and up the CalendarContract columns are used, with the calendar id
                    // taken from NetworkCheck.getEventCalendarId.
                    ContentResolver cr = getActivity().getContentResolver();
                    // Create new event
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Events.DTSTART, startTime);
                    values.put(CalendarContract.Events.DTEND, endTime);
                    values.put(CalendarContract.Events.TITLE,ExhibitorName);
                    values.put(CalendarContract.Events.DESCRIPTION,ed_notes.getText().toString());
                    values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), calendarID));
                    // The event timezone is recorded as UTC, while the instants were built from
                    // local wall-clock times.
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, UTC.getID());
                    if(MinutesReminder != 0)
                    {
                        values.put(CalendarContract.Events.HAS_ALARM, 1);
                    }
                    // insert returns the new event's URI; its last path segment is the event id,
                    // used for the reminder and saved locally.
                    Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                    eventId = uri.getLastPathSegment();
                    // Without an id there is no event to attach a reminder to. The method stops
                    // before both the reminder and the database write, and the finally still
                    // closes the database.
                    if (eventId == null)
                    {
                        return;
                    }
                    // Create new (saved) event reminder
                    if(MinutesReminder != 0)
                    {
                        Uri calendarRemindersUri = null;
                        if(android.os.Build.VERSION.SDK_INT > 7 && android.os.Build.VERSION.SDK_INT < 14)
                        {
                            calendarRemindersUri = Uri.parse(returnCalenderEventUri()+"reminders");

                        }else
                            calendarRemindersUri = CalendarContract.Reminders.CONTENT_URI;
                        // The reminder links to the event by EVENT_ID and fires as an alert
                        // MinutesReminder minutes before the start.
                        ContentValues reminders = new ContentValues();
                        reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
                        reminders.put(CalendarContract.Reminders.METHOD,CalendarContract.Reminders.METHOD_ALERT);
                        reminders.put(CalendarContract.Reminders.MINUTES,MinutesReminder);
                        cr.insert(calendarRemindersUri, reminders);

                    }
                }
                else
                {
                    return;
                }
            }catch(Exception e)
            {
                // A parse or provider failure is only logged, and nothing is saved locally.
                e.printStackTrace();
                return;
            }
            try
            {
                // The row mirrors what view mode in onCreateView reads back: the notes go into
                // Location, the exhibitor into Activity_Name and the server key into Activity_Key.
                ContentValues cv = new ContentValues();
                cv.put("Activity_Name", ExhibitorName);
                if(LongDate != null)
                {
                    cv.put("Activity_Date", LongDate);
                }
                if(ed_notes.getText().toString() != null)
                {
                    cv.put("Location", ed_notes.getText().toString());
                }
                if(String.valueOf(ed_stime.getText().toString()) != null)
                {
                    cv.put("Activity_Stime", String.valueOf(ed_stime.getText().toString()));
                }
                if(String.valueOf(ed_etime.getText().toString()) != null)
                {
                    cv.put("Activity_Etime", String.valueOf(ed_etime.getText().toString()));
                }
                cv.put("Activity_EventId", eventId);
                cv.put("Event_Key", ekey);
                cv.put("EA_Fname", ed_firstname.getText().toString());
                cv.put("EA_Lname", ed_lastname.getText().toString());
                cv.put("EA_Email", ed_email.getText().toString());
                cv.put("EA_Phone", ed_phone.getText().toString());
                cv.put("EA_Title", ed_title.getText().toString());
                cv.put("EA_Company", ed_comp.getText().toString());
                cv.put("Activity_Key", PrimaryKey);
                cv.put("Activity_Sync_Flag", "1");
                // The view-mode query finds this row only when Activity_Is_Deleted_ is "0" and
                // Favorited_Type is "EA".
                cv.put("Activity_Is_Deleted_", "0");
                try
                {
                    cv.put("Favorited_Type", "EA");

                }catch (Exception e){
                    e.printStackTrace();
                }

                // SQLiteDatabase.insert returns -1 on failure, so the follow-up steps run only
                // when a row was written.
                long id = db.insert("Activity_Favorite", null, cv);

                if (id > 0) {
                    String sign = "";
                    String SyncDate = "";
                    SyncDate = "";
                    // The sync date is LongDate formatted as yyyy-MM-dd, with the sign found in
                    // the date handed to the helper.
                    if (LongDate != null) {
                        if (LongDate.contains("-")) {
                            sign = "-";
                            SyncDate = NetworkCheck.getDateStringInStringFormat(sign, LongDate, "yyyy-MM-dd");
                        } else if (LongDate.contains("+")) {
                            sign = "+";
                            SyncDate = NetworkCheck.getDateStringInStringFormat(sign, LongDate, "yyyy-MM-dd");
                        } else {
                            SyncDate = NetworkCheck.getDateStringInStringFormat(sign, LongDate, "yyyy-MM-dd");
                        }
                    }

                    // The schedule is synced only for a registered client and when the Wi-Fi check
                    // passes. The local row and the calendar event stay either way.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(PrimaryKey, ed_notes.getText().toString(), SyncDate);
                    }
                    showMessage("Event is Added to Phone Calendar");
                    // This step is reached only after a successful insert; on any failure the form
                    // stays open.
                    mainFragmentActivity.popFragments();
                }
            }catch(Exception e)
            {

            }
        }
        finally{
            // Pairs with the openDatabase call in the first inner try, including the early
            // returns.
            DatabaseManager.getInstance().closeDatabase();
        }
    }
    public String returnCalenderEventUri()
    {
        Uri calendarEventsUri = null;
        if(android.os.Build.VERSION.SDK_INT <= 7)
        {
            calendarEventsUri = Uri.parse("content://calendar/events");

        }else if(android.os.Build.VERSION.SDK_INT > 7 && android.os.Build.VERSION.SDK_INT < 14)
        {
            calendarEventsUri = Uri.parse("content://com.android.calendar/events");
        }
        else //above
        {
            calendarEventsUri = null;
        }
        if(calendarEventsUri != null)
            return calendarEventsUri.toString();
        else
            return null;
    }

    /**
     * Builds the sync payload with EventKey, UserProfileKey and a Schedules array. When
     * CommonMethodsForSyncSchedules reports schedules waiting to sync, the array comes from
     * getSchedulesArray and the entry built here is not added. Otherwise the array holds only this
     * one entry.
     */
    public String prepareJsonSchedule(String LocalKey, String Locationdesc,String date)
    {
        JSONObject jsnObj = new JSONObject();
        JSONArray schdArray = new JSONArray();
        JSONObject jsnObj2 = null;
        try {
            jsnObj.put("EventKey", ekey);
            jsnObj.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            jsnObj2 = new JSONObject();
            jsnObj2.put("LocalKey", LocalKey);
            jsnObj2.put("ScheduleDate", date); //yyyy-MM-dd
            if(String.valueOf(ed_stime.getText().toString()) != null)
            {
                jsnObj2.put("ScheduleStartTime", ed_stime.getText().toString());
            }
            if(String.valueOf(ed_etime.getText().toString()) != null)
            {
                jsnObj2.put("ScheduleEndTime", ed_etime.getText().toString());
            }
            jsnObj2.put("ScheduleLocationDescription", Locationdesc);
            jsnObj2.put("ScheduleName", ExhibitorName);
            // ScheduleType is the text of the Exhibitor_Schedule string resource, and DeleteFlag
            // is sent as the string "false", not a boolean.
            jsnObj2.put("ScheduleType", getActivity().getResources().getString(R.string.Exhibitor_Schedule));
            jsnObj2.put("DeleteFlag", "false");
            if(CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), ekey) > 0)
            {
                schdArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), ekey);

            }else{
                schdArray.put(jsnObj2);
            }
            jsnObj.put("Schedules", schdArray);

        } catch (JSONException e) {
            // On a JSON error the object built so far is still serialized and returned.
            e.printStackTrace();
        }
        return jsnObj.toString();
    }
    /**
     * Starts PostScheduleAsyncTask with the payload and the sync URL, passing false as its third
     * argument. Any exception while starting the task is ignored.
     */
    public void syncSchedule(String LocalKey, String Locationdesc, String date)
    {
        try
        {
            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(LocalKey,Locationdesc,date), false).execute(ApplicationClass.syncUrl);

        }catch(Exception e)
        {

        }
    }
}
