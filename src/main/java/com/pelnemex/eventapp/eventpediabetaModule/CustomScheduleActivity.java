/*
 * A fragment form where the user adds or edits a custom schedule entry with a title, a
 * description, a day, and start and end times. In edit mode it first fills the fields from the
 * "CF" row in the local Activity_Favorite table. The date and time pickers write the day into
 * long_date, which is read in UTC, and the times into the fields as text. Add rebuilds the start
 * and end instants from that text, checks the input and calendar permission, and may ask for a
 * reminder. ReminderAfterAccept then writes the device calendar event and the table row. When the
 * client is registered and online it posts the schedule and returns to the previous screen once
 * the post is done; otherwise it returns at once.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.utils.AppPermissionUtill;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomScheduleActivity extends BaseFragment
{
    /**
     * Theme of the current event; it colours the page background, labels and buttons.
     */
    Theme thm=null;
    /**
     * Key of the current event, taken from the application object; every query and every row
     * written here is scoped by it.
     */
    String ekey = null;
    /**
     * Local Activity_Key of the entry being edited, from the arguments. In edit mode
     * ReminderAfterAccept may replace it with the stored key or with a fresh UUID.
     */
    String ActivityFavKey=null;
    /**
     * True when the form edits an existing entry. Then the end time is not filled in
     * automatically, and saving updates the calendar event and the row instead of inserting them.
     */
    boolean isEdit=false;
    /**
     * Device calendar event id as text, from the arguments. Edit mode needs it; Long.parseLong
     * turns it into the id of the calendar event to update.
     */
    String CalendarEventId = null;
    /**
     * long_date is the chosen day as epoch milliseconds read in UTC. long_start_time and
     * long_end_time are the full start and end instants in the device zone, and the Add check
     * compares them.
     */
    long long_date,long_start_time,long_end_time;
    /**
     * Minutes before the start for the calendar alert, set from the reminder list. 0 means no
     * reminder row is inserted and HAS_ALARM is not set.
     */
    int MinutesReminder = 0;
    /**
     * Start and end as produced by NetworkCheck.getMilliDateTimeUTC. They are stored on the row
     * only when both are non-empty, and they are always sent in the sync body.
     */
    String startDateTimeUTC,endDateTimeUTC;
    /**
     * year, month and day seed the pickers. month is 0-based as Calendar gives it, except after
     * showDate stores the picker's month plus one; each click handler reloads all three before a
     * picker reads them.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Last hour (0–23) and minute picked in the time dialog, copied here before the instant is
     * built.
     */
    private int hour;
    private int minute;
    /**
     * Scratch calendar reloaded by each click handler. It holds either the current time or the
     * chosen day read in UTC.
     */
    private Calendar calendar;
    View customScheduleActivityView=null;
    EditText ed_end_time;
    EditText ed_start_time;
    String headerLabel=null;
    /**
     * Tells the shared time picker which field it serves: 1 for the start field, 2 for the end
     * field.
     */
    int type=1;
    private ViewGroup rootLayout;
    private boolean keyboardListenersAttached = false;

    /**
     * Builds the form from the arguments "date", "isEdit", "CalendarEventId" and "ActivityFavKey",
     * applies the event theme, and wires every clickable view to one OnCustomScheduleButtonClicked
     * listener. In edit mode it also loads the stored entry into the fields. The database handle
     * is released in finally.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        customScheduleActivityView= inflater.inflate(R.layout.layout_customschedule_activity, null);
        Bundle bundle=getArguments();
        headerLabel=getArguments().getString("MenuName");
        ekey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
        CalendarEventId=bundle.getString("CalendarEventId");
        ActivityFavKey=bundle.getString("ActivityFavKey");
        isEdit = bundle.getBoolean("isEdit");
        thm = Theme.getInstance(getActivity(), ekey);
        LinearLayout linearLayout=(LinearLayout)customScheduleActivityView.findViewById(R.id.inner_content);
        linearLayout.setBackgroundColor(thm.getPageBackColor());
        mainFragmentActivity.setHeaderLabel("New Event");
        EditText ed_date=(EditText)customScheduleActivityView.findViewById(R.id.ed_date);
        // Starts from the current moment, so long_date and both instants have values even when no
        // date argument is given.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        long_date=calendar.getTimeInMillis();
        String timeOffset = "";
        String date=bundle.getString("date");
        // With no date argument the date field stays empty and long_date stays at now, so Add
        // reports a missing date until one is picked.
        if(!TextUtils.isEmpty(date)){
            // The sign found in the text is passed to the formatter together with the raw value.
            if(date.contains("-")){
                timeOffset="-";
            }else if(date.contains("+")){
                timeOffset="+";
            }else {
                timeOffset="";
            }

            // Long.parseLong accepts only a plain integer with an optional sign, so the argument
            // is expected as epoch milliseconds; other text throws here.
            long_date=Long.parseLong(date);
            ed_date.setText(NetworkCheck.getDateStringInStringFormat(
                    timeOffset, date, "MMMM dd, yyyy"));
        }
        EditText ed_name=(EditText)customScheduleActivityView.findViewById(R.id.ed_name);
        EditText ed_description=(EditText)customScheduleActivityView.findViewById(R.id.ed_description);
        ed_end_time=(EditText)customScheduleActivityView.findViewById(R.id.ed_end_time);
        // Both instants start at now while both fields show "12:00 AM"; setUpStartEndTimeinMillies
        // recomputes them from the field text when Add is pressed.
        startDateTimeUTC=NetworkCheck.getMilliDateTimeUTC(calendar.getTimeInMillis());
        long_start_time=calendar.getTimeInMillis();
        ed_start_time=(EditText)customScheduleActivityView.findViewById(R.id.ed_start_time);
        ed_start_time.setText("12:00 AM");
        ed_end_time.setText("12:00 AM");
        long_end_time=calendar.getTimeInMillis();
        ed_date.setOnClickListener(new OnCustomScheduleButtonClicked());
        ed_start_time.setOnClickListener(new OnCustomScheduleButtonClicked());
        ed_end_time.setOnClickListener(new OnCustomScheduleButtonClicked());
        TextView txt_name=(TextView)customScheduleActivityView.findViewById(R.id.txt_name);
        txt_name.setTextColor(thm.getPageForeColor());
        TextView txt_description=(TextView)customScheduleActivityView.findViewById(R.id.txt_description);
        txt_description.setTextColor(thm.getPageForeColor());
        TextView txt_date=(TextView)customScheduleActivityView.findViewById(R.id.txt_date);
        txt_date.setTextColor(thm.getPageForeColor());
        TextView txt_start_time=(TextView)customScheduleActivityView.findViewById(R.id.txt_start_time);
        txt_start_time.setTextColor(thm.getPageForeColor());
        TextView txt_end_time=(TextView)customScheduleActivityView.findViewById(R.id.txt_end_time);
        txt_end_time.setTextColor(thm.getPageForeColor());
        Button btn_Add=(Button)customScheduleActivityView.findViewById(R.id.btn_Add);
        btn_Add.setTextColor(thm.getHeaderForeColor());
        // View.setBackground exists from API 16, so older platforms go through the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT>15)
        {
            btn_Add.setBackground(thm.getGradientColorWithRound());
        }
        else {
            btn_Add.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        btn_Add.setOnClickListener(new OnCustomScheduleButtonClicked());
        Button btn_Cancel=(Button)customScheduleActivityView.findViewById(R.id.btn_Cancel);
        btn_Cancel.setTextColor(thm.getHeaderForeColor());
        if(Build.VERSION.SDK_INT>15)
        {
            btn_Cancel.setBackground(thm.getGradientColorWithRound());
        }
        else {
            btn_Cancel.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        // With a key, the row is matched by key and calendar id, otherwise by calendar id alone,
        // in both cases among the CF rows of this event.
        if(isEdit && CalendarEventId != null){
            try{
                SQLiteDatabase database= DatabaseManager.getInstance().openDatabase();
                Cursor cursor;
                if(ActivityFavKey!=null && ActivityFavKey.length()>0){
                    cursor=database.query("Activity_Favorite", new String[]{"Activity_Name","Activity_Date","Location","Activity_Stime","Activity_Etime","Activity_StartDateTimeUTC","Activity_EndDateTimeUTC" }, "Event_Key = ? and Activity_Key = ? and Favorited_Type = ? and Activity_EventId = ? ", new String[]{ekey,ActivityFavKey,"CF",CalendarEventId},null, null, null);
                }else {
                    cursor=database.query("Activity_Favorite", new String[]{"Activity_Name","Activity_Date","Location","Activity_Stime","Activity_Etime","Activity_StartDateTimeUTC","Activity_EndDateTimeUTC" }, "Event_Key = ? and Favorited_Type = ? and Activity_EventId = ? ", new String[]{ekey,"CF",CalendarEventId},null, null, null);
                }
                // Only the first matching row is used; with no match every field keeps its
                // default.
                cursor.moveToFirst();
                if(cursor.getCount()>0){
                    ed_name.setText(cursor.getString(0));
                    // The description field is stored in and read from the Location column.
                    ed_description.setText(cursor.getString(2));
                    SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd, yyyy", java.util.Locale.US);
                    outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String stringDate=cursor.getString(1);
                    String utcDate=null;
                    timeOffset = "";
                    boolean isUTCSet=false;
                    // The day comes from the stored UTC start, else from the UTC end. An empty
                    // value or "0" counts as unset, and then the Activity_Date text is used as
                    // stored.
                    if(cursor.getString(5)!=null && cursor.getString(5).length()>0 && !cursor.getString(5).equalsIgnoreCase("0")) {
                        utcDate=cursor.getString(5);
                        isUTCSet=true;
                    }else if(cursor.getString(6)!=null && cursor.getString(6).length()>0 && !cursor.getString(6).equalsIgnoreCase("0")){
                        utcDate=cursor.getString(6);
                        isUTCSet=true;
                    }
                    if(isUTCSet){
                        try{
                            // The millis sit between "(" and "+". Text without "+" makes substring
                            // throw, and the catch keeps the stored Activity_Date.
                            Date dateVal = new Date((long) Long.valueOf(utcDate.substring(
                                    utcDate.indexOf("(") + 1,
                                    utcDate.indexOf("+"))));

                            Date d = new Date(dateVal.getTime());
                            // sdf prints the instant as wall time in the device zone. utcDay then
                            // reads back only its yyyy/MM/dd part, because parse(String) ignores
                            // trailing text.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss a", java.util.Locale.US);
                            sdf.setTimeZone(java.util.TimeZone.getDefault());
                            SimpleDateFormat utcDay = new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.US);
                            utcDay.setTimeZone(TimeZone.getTimeZone("UTC"));
                            // The start's local day becomes midnight UTC of that day, as showDate
                            // stores it. The rebuilt text carries a "-0000" suffix, so the "-"
                            // branch below parses it. For example "/Date(1500-0000)/" yields 1500.
                            stringDate="/Date(" + utcDay.parse(sdf.format(d)).getTime() + "-0000)/";
                        }catch (Exception e){
                            // keeps the stored Activity_Date
                        }
                    }
                    // Three stored forms are read. Text with '-' holds the millis before the last
                    // '-'; text with '+' holds them between "(" and "+"; any other text is the
                    // millis itself.
                    try{
                    if(stringDate.contains("-")){
                        timeOffset="-";
                    }else if(stringDate.contains("+")){
                        timeOffset="+";
                    }
                    String formattedDate=null;
                    if(timeOffset.equals("-")){
                        int index=stringDate.indexOf("(");
                        if(index==-1){
                            index=stringDate.indexOf("(-");
                        }
                        long_date= Long.valueOf(stringDate.substring(index + 1, stringDate.lastIndexOf("-")));
                        // Formatted in UTC, so the shown day matches the day stored as UTC
                        // milliseconds whatever the device zone.
                        formattedDate=outputFormat.format(new Date(long_date));
                    }else if(timeOffset.equals("+")){
                        long_date= Long.valueOf(stringDate.substring(
                                stringDate.indexOf("(") + 1,
                                stringDate.indexOf("+")));
                        formattedDate=outputFormat.format(new Date(long_date));
                    }else {
                        long_date=Long.valueOf(stringDate);
                        formattedDate=outputFormat.format(new Date(long_date));
                    }
                    if(formattedDate!=null){
                        ed_date.setText(formattedDate);
                    }
                    // The times default to the stored Stime and Etime text. A set UTC start or end
                    // replaces them with local time text from NetworkCheck, using the sign found
                    // in it; a failing conversion keeps the stored text.
                    String ActivityFavtime=cursor.getString(3);
                    String ActivityFavendTime=cursor.getString(4);
                    try{
                    if(cursor.getString(5)!=null && cursor.getString(5).length()>0 && !cursor.getString(5).equalsIgnoreCase("0")) {
                        if(cursor.getString(5).contains("-")){
                            timeOffset="-";
                        }else if(cursor.getString(5).contains("+")){
                            timeOffset="+";
                        }
                        ActivityFavtime=NetworkCheck.getTimeFromDateTimeInLocalTZ(timeOffset, cursor.getString(5));
                    }
                    if(cursor.getString(6)!=null && cursor.getString(6).length()>0 && !cursor.getString(6).equalsIgnoreCase("0")){
                        if(cursor.getString(6).contains("-")){
                            timeOffset="-";
                        }else if(cursor.getString(6).contains("+")){
                            timeOffset="+";
                        }
                        ActivityFavendTime=NetworkCheck.getTimeFromDateTimeInLocalTZ(timeOffset,cursor.getString(6));
                    }
                    }catch (Exception e){
                    }
                    ed_start_time.setText(ActivityFavtime);
                    ed_end_time.setText(ActivityFavendTime);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Releases the handle taken from DatabaseManager.openDatabase on every path,
                // including after an exception.
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        btn_Cancel.setOnClickListener(new OnCustomScheduleButtonClicked());
        rootLayout=(ViewGroup)customScheduleActivityView.findViewById(R.id.inner_content);
        // The keyboard handling set up here is removed again in onPause and onDestroy.
        keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(),rootLayout);
        return customScheduleActivityView;
    }
    @Override
    public void onPause() {
        super.onPause();
        writeRegistrationData.removeKeyBoardListener(rootLayout);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        writeRegistrationData.removeKeyBoardListener(rootLayout);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Hides the soft keyboard before a picker opens. When nothing has focus, getCurrentFocus
     * returns null, the call throws, and the catch only prints it.
     */
    public void hideKeybord(){
        try{
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Sits between Add (or the permission result) and saving. With permission it lists the
     * reminder choices and saves only once an item is tapped, so dismissing the list saves
     * nothing. Without permission it saves at once, with no reminder and no calendar event.
     */
    public void addNewCalendarEvent(final boolean permission){
        if (permission){
            final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour","2 hours", "No Reminder"};

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);

            builder.setTitle("Adding this to your calendar, would you like a reminder?");
            builder.setItems(items, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index tapped in items: 10, 30, 60 or 120 minutes, or 0 for "No
                    // Reminder".
                    switch(which){
                        case 0:
                            MinutesReminder = 10;
                            ReminderAfterAccept(permission);
                            break;
                        case 1:
                            MinutesReminder = 30;
                            ReminderAfterAccept(permission);
                            break;
                        case 2:
                            MinutesReminder = 60;
                            ReminderAfterAccept(permission);
                            break;
                        case 3:
                            MinutesReminder = 120;
                            ReminderAfterAccept(permission);
                            break;
                        case 4:
                            MinutesReminder = 0;
                            ReminderAfterAccept(permission);
                            break;

                    }

                }
            });
            AlertDialog dialog  = builder.create();
            dialog.show();

        }else {
            MinutesReminder = 0;
            ReminderAfterAccept(permission);
        }

    }
    /**
     * Returns the events URI of the legacy calendar provider: one form for API 7 and below,
     * another for API 8 to 13, and null from API 14. Callers in this class reach it only below API
     * 14, where CalendarContract is not used.
     */
    public String returnCalenderEventUri(){
        if(Build.VERSION.SDK_INT<=7){
            return "content://calendar/events";
        }else if(Build.VERSION.SDK_INT>7 && Build.VERSION.SDK_INT<14){
            return "content://com.android.calendar/events";
        }
        return null;
    }
    /**
     * Saves the form. It builds the start and end instants, writes the device calendar event when
     * permission is true, then inserts or updates the Activity_Favorite row and either syncs or
     * goes back. It reads long_date, the time fields, the UTC strings, MinutesReminder, isEdit and
     * CalendarEventId, and it may change long_date and ActivityFavKey. Any exception is printed,
     * and the database is released in finally.
     */
    public void ReminderAfterAccept(boolean permission){
        try {
            SQLiteDatabase database= DatabaseManager.getInstance().openDatabase();
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd, yyyy", java.util.Locale.US);
            SimpleDateFormat outputFormat3 = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
            outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            outputFormat3.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The chosen day as "MMMM dd, yyyy" in UTC; each stored row's day is turned into the
            // same form so the two can be compared.
            String NewCalDate= outputFormat.format(new Date(long_date));
            Log.d("TAG", "ReminderAfterAccept: Event-->NewCalDate----->"+NewCalDate);
            // Default Activity_Date for the row: the day's milliseconds as plain text. It is
            // replaced below when a stored row falls on the same day.
            String date=String.valueOf(long_date);
            Log.d("TAG", "ReminderAfterAccept: Event-->date----->"+date);
            // The day as yyyy-MM-dd in UTC, sent as ScheduleDate when syncing.
            String addToCalendarDate= outputFormat3.format(new Date(long_date));
            // Scans every non-deleted row of the event, whatever its Favorited_Type. Only CF rows
            // have their day rebuilt from the UTC columns.
            Cursor cursor = database.query("Activity_Favorite", new String[]{"Activity_Date","Favorited_Type", "Activity_StartDateTimeUTC","Activity_EndDateTimeUTC"
            }, "Event_Key = ? AND Activity_Is_Deleted_ = ?  ", new String[]{ekey, "0"},
                    null, null, null);
            cursor.moveToFirst();
            // looks for a stored schedule on the same day and takes over its date
            for (int i = 0; i < cursor.getCount(); i++) {
                String CalDate = cursor.getString(0);
                Log.d("TAG", "ReminderAfterAccept: Event-->CalDate----->"+CalDate);
                if (cursor.getString(1).equalsIgnoreCase("CF")) {
                    String utcDate=null;
                    boolean isUTCSet=false;
                    if(cursor.getString(2)!=null && cursor.getString(2).length()>0 && !cursor.getString(2).equalsIgnoreCase("0")){
                        utcDate=cursor.getString(2);
                        isUTCSet=true;
                    }else if(cursor.getString(3)!=null && cursor.getString(3).length()>0 && !cursor.getString(3).equalsIgnoreCase("0")) {
                        utcDate=cursor.getString(3);
                        isUTCSet=true;
                    }
                    if(isUTCSet){
                        try{
                            Date dateVal = new Date((long) Long.valueOf(utcDate.substring(
                                    utcDate.indexOf("(") + 1,
                                    utcDate.indexOf("+"))));

                            Date d = new Date(dateVal.getTime());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss a", java.util.Locale.US);
                            sdf.setTimeZone(java.util.TimeZone.getDefault());
                            SimpleDateFormat utcDay = new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.US);
                            utcDay.setTimeZone(TimeZone.getTimeZone("UTC"));
                            // the start's local day, as midnight UTC like showDate's
                            CalDate="/Date(" + utcDay.parse(sdf.format(d)).getTime() + "-0000)/";
                        }catch (Exception e ){
                            // keeps the stored Activity_Date
                        }
                    }
                }
                // The same three stored forms are read as in onCreateView.
                String timeOffset="";
                if(CalDate.contains("-")){
                    timeOffset="-";
                }else if(CalDate.contains("+")){
                    timeOffset="+";
                }
                long longDate=0;
                String date1=null;
                if(timeOffset.equals("-")){
                    int index=CalDate.indexOf("(");
                    if(index==-1){
                        index=CalDate.indexOf("(-");
                    }
                    longDate = Long.valueOf(CalDate.substring(index + 1, CalDate.lastIndexOf("-")));
                    date1=outputFormat.format(new Date(longDate));
                }else if(timeOffset.equals("+")){
                    longDate = Long.valueOf(CalDate.substring(
                            CalDate.indexOf("(") + 1,
                            CalDate.indexOf("+")));
                    date1=outputFormat.format(new Date(longDate));
                }else {
                    longDate=Long.valueOf(CalDate);
                    date1=outputFormat.format(new Date(longDate));
                }
                // On a match, long_date takes that row's millis and date takes its raw
                // Activity_Date text rather than the rebuilt one, so entries on the same day share
                // one stored date string. The first match wins.
                if(NewCalDate.equals(date1)){
                    long_date=Long.valueOf(longDate);
                    date=cursor.getString(0);
                    break;
                }
                cursor.moveToNext();
            }
            // Year, month and day of long_date are read in UTC, the zone showDate stores it in,
            // and then used as a calendar day in the device zone.
            int currentYear,currentMonth,currentDay;
            Date currentDate = new Date(long_date);
            Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utcCalendar.setTime(currentDate);
            currentYear = utcCalendar.get(Calendar.YEAR);
            currentMonth = utcCalendar.get(Calendar.MONTH);
            currentDay = utcCalendar.get(Calendar.DAY_OF_MONTH);
            // Uses the device zone, so the event starts at the typed wall time on that day.
            Calendar Starbeginsat = Calendar.getInstance();
            String tiime=ed_start_time.getText().toString()+" - "+ed_end_time.getText().toString();
            // The two field texts are joined with " - " and split again into [start, end]; each
            // part is then split on ':'. For example "9:05 AM - 3:45 PM" gives ["9", "05 AM"] and
            // ["3", "45 PM"].
            String[] timsplit=tiime.split(" - ");
            String[] timsplit2=timsplit[0].split(":");
            String[] timsplit3=timsplit[1].split(":");
            int hourval = 0;
            try {
                // replaceFirst drops a single leading zero, so "09" becomes "9". A failed parse
                // leaves 0 and is only printed.
                hourval =  Integer.parseInt(timsplit2[0].replaceFirst("^0",""));

            } catch(NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            // A PM hour other than 12 moves to the afternoon, and 12 AM is midnight. For example
            // "3:45 PM" gives hour 15 and minute 45, and "12:00 AM" gives hour 0.
            if(timsplit[0].contains("PM") && hourval!=12){
                hourval=hourval+12;
            }else if(timsplit[0].contains("AM") && hourval==12){
                hourval=0;
            }
            int minute = 0;
            try {
                // Keeps the first two characters after ':' and strips leading zeros but keeps the
                // last digit, so "05 AM" gives 5 and "00 AM" gives 0.
                minute =  Integer.parseInt( timsplit2[1].substring(0,2).replaceFirst("^0+(?!$)",""));

            } catch(NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            Starbeginsat.set(currentYear,currentMonth,currentDay, hourval,minute);
            long startMillis = Starbeginsat.getTimeInMillis();
            Calendar Endbeginsat = Calendar.getInstance();
            int minuteval = 0;
            int hourval2 = 0;
            try {
                hourval2 =  Integer.parseInt(timsplit3[0].replaceFirst("^0",""));
                minuteval =  Integer.parseInt( timsplit3[1].substring(0,2).replaceFirst("^0","") );

            } catch(NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            // The end hour follows the same AM/PM rules as the start. For example "3:45 PM" gives
            // 15, and "12:10 AM" gives hour 0 with minute 10.
            if(timsplit[1].contains("PM") && hourval2!=12){
                Endbeginsat.set(currentYear,currentMonth,currentDay, hourval2+12,minuteval);
            }else if(timsplit[1].contains("AM") && hourval2==12){
                Endbeginsat.set(currentYear,currentMonth,currentDay, 0,minuteval);
            }else {
                Endbeginsat.set(currentYear,currentMonth,currentDay, hourval2,minuteval);
            }
            long endMillis = Endbeginsat.getTimeInMillis();
            EditText ed_name=(EditText)customScheduleActivityView.findViewById(R.id.ed_name);
            EditText ed_description=(EditText)customScheduleActivityView.findViewById(R.id.ed_description);
            // Edit mode rewrites the existing calendar event and row; otherwise a new event and a
            // new row are created.
            if(isEdit && CalendarEventId!=null) {
                long eventID=0;
                if(permission) {
                    // Below API 14 the legacy provider is updated with raw column names; allDay,
                    // eventStatus and visibility are sent only on this path.
                    if (Build.VERSION.SDK_INT < 14) {
                        ContentValues event = new ContentValues();
                        event.put("calendar_id", NetworkCheck.getEventCalendarId(requireActivity(), 1));
                        event.put("title", ed_name.getText().toString());
                        event.put("description", ed_description.getText().toString());
                        event.put("dtstart", startMillis);
                        event.put("dtend", endMillis);
                        event.put("allDay", 1);
                        event.put("eventStatus", 1);
                        event.put("visibility", 1);
                        if(MinutesReminder!=0) {
                            event.put("hasAlarm", 1);
                        }
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        event.put("eventTimezone",timeZone.getID());
                        String baseStr = returnCalenderEventUri();
                        Uri baseUri = Uri.parse(baseStr);
                        // The stored event id is appended to the events URI, so the update reaches
                        // only that event.
                        Uri postData = ContentUris.withAppendedId(baseUri, Long.parseLong(CalendarEventId));
                        requireActivity().getContentResolver().update(postData, event, null, null);
                    }else {
                        Uri uri;
                        // From API 14 the event is addressed through CalendarContract.Events with
                        // the stored id. Times go in as epoch millis, and the event zone is UTC.
                        eventID = Long.parseLong(CalendarEventId);
                        uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        ContentValues cv = new ContentValues();
                        cv.put(CalendarContract.Events.DTSTART, startMillis);
                        cv.put(CalendarContract.Events.DTEND, endMillis);
                        cv.put(CalendarContract.Events.TITLE, ed_name.getText().toString());
                        cv.put(CalendarContract.Events.DESCRIPTION, ed_description.getText().toString());
                        cv.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(requireActivity(), 1));
                        cv.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                        if(MinutesReminder!=0) {
                            cv.put(CalendarContract.Events.HAS_ALARM, 1);
                        }
                        requireActivity().getContentResolver().update(uri, cv, null, null);
                    }

                    // The reminder row links to the stored event id. method 1 is
                    // CalendarContract.Reminders.METHOD_ALERT.
                    if (MinutesReminder != 0) {
                        Uri reminders = null;
                        if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                            reminders = Uri.parse(returnCalenderEventUri() + "reminders");
                        } else {
                            reminders = CalendarContract.Reminders.CONTENT_URI;
                        }
                        ContentValues reminder = new ContentValues();
                        reminder.put("event_id", CalendarEventId);
                        reminder.put("method", 1);
                        reminder.put("minutes", MinutesReminder);
                        requireActivity().getContentResolver().insert(reminders, reminder);
                    }

                }


                try{

                    // The key is re-read from the stored row, found by the calendar event id as in
                    // onCreateView when no key came with the screen. A fresh UUID is used only if
                    // no key is known by now.
                    boolean hasKey = ActivityFavKey!=null && ActivityFavKey.length()>0;
                    cursor = database.query("Activity_Favorite", new String[]{"Activity_Key" }, "Favorited_Type = ? and Event_Key = ? and " + (hasKey ? "Activity_Key = ?" : "Activity_EventId = ?"),
                            new String[]{"CF", ekey, hasKey ? ActivityFavKey : CalendarEventId},null, null, null);
                    cursor.moveToFirst();
                    if(cursor.getCount()>0){
                        ActivityFavKey=cursor.getString(0);
                    }

                    try{
                        String uuid= UUID.randomUUID().toString();
                        if(ActivityFavKey==null){
                            ActivityFavKey=uuid;
                        }
                    }catch (Exception e){

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }



                // The whole row is rewritten and marked again with Activity_Sync_Flag "1".
                ContentValues cv_insert = new ContentValues();
                cv_insert.put("Activity_Key", ActivityFavKey);
                cv_insert.put("Activity_EventId", CalendarEventId);
                cv_insert.put("Activity_Name", ed_name.getText().toString());
                // date is null only when the matched row's Activity_Date was null; the column is
                // then left out and the update keeps its stored value.
                if(date!=null) {
                    cv_insert.put("Activity_Date", String.valueOf(date));
                }
                if(ed_description.getText().toString()!=null) {
                    cv_insert.put("Location",ed_description.getText().toString());
                }
                if(String.valueOf(ed_start_time.getText().toString())!=null) {
                    cv_insert.put("Activity_Stime",String.valueOf(ed_start_time.getText().toString()));
                }
                if(String.valueOf(ed_end_time.getText().toString())!=null) {
                    cv_insert.put("Activity_Etime",String.valueOf(ed_end_time.getText().toString()));
                }
                // The UTC columns are written only when both strings are present, so the row never
                // gets one without the other.
                if(startDateTimeUTC!=null && endDateTimeUTC!=null && startDateTimeUTC.length()>0 && endDateTimeUTC.length()>0) {
                    cv_insert.put("Activity_StartDateTimeUTC",startDateTimeUTC);
                    cv_insert.put("Activity_EndDateTimeUTC",endDateTimeUTC);
                }
                cv_insert.put("Event_Key", ekey);
                cv_insert.put("Favorited_Type","CF");
                cv_insert.put("Activity_Sync_Flag","1");
                cv_insert.put("Activity_Is_Deleted_","0");
                try{
                    // The row is matched by event key, Activity_Key and type CF. Only a changed
                    // row leads on to sync or back navigation; when none matches, the form stays
                    // open.
                    long count=database.update("Activity_Favorite",cv_insert,"Event_Key = ? and Activity_Key = ? and Favorited_Type = ? " , new String[]{ekey,ActivityFavKey,"CF"});
                    if(count>0){
                        // Syncs only for a registered client with a network connection. Otherwise
                        // the screen goes back at once, and the row keeps Activity_Sync_Flag "1".
                        if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)){
                            if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity())){
                                syncSchedule(ActivityFavKey, ed_description.getText().toString(), addToCalendarDate,String.valueOf(ed_start_time.getText().toString()), String.valueOf(ed_end_time.getText().toString()), ed_name.getText().toString());
                            }else {
                                loadBackstackView();
                            }

                        }else{
                            loadBackstackView();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                String eventID=null;
                if(permission){
                    // API 8 to 13 insert into the legacy provider. API 7 and below match neither
                    // branch, so no calendar event is made and eventID stays null.
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        ContentValues event = new ContentValues();
                        event.put("calendar_id", NetworkCheck.getEventCalendarId(requireActivity(), 1));
                        event.put("title", ed_name.getText().toString());
                        event.put("description", ed_description.getText().toString());
                        event.put("dtstart", startMillis);
                        event.put("dtend", endMillis);
                        event.put("allDay", 1);
                        event.put("eventStatus", 1);
                        event.put("visibility", 1);
                        if(MinutesReminder!=0) {
                            event.put("hasAlarm", 1);
                        }
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        event.put("eventTimezone",timeZone.getID());
                        String baseStr = returnCalenderEventUri();
                        Uri baseUri = Uri.parse(baseStr);
                        // The new event's id is the last path segment of the URI the provider
                        // returns.
                        Uri postData = requireActivity().getContentResolver().insert(baseUri, event);
                        eventID = postData.getLastPathSegment();
                        Log.d("TAG", "ReminderAfterAccept: Event_Id1---000-->"+eventID);
                        Log.d("TAG", "ReminderAfterAccept: event---000-->"+event);
                    } else if (Build.VERSION.SDK_INT >= 14) {
                        Uri uri;
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        ContentResolver cr = requireActivity().getContentResolver();
                        ContentValues cv = new ContentValues();
                        cv.put(CalendarContract.Events.DTSTART, startMillis);
                        cv.put(CalendarContract.Events.DTEND, endMillis);
                        cv.put(CalendarContract.Events.TITLE, ed_name.getText().toString());
                        cv.put(CalendarContract.Events.DESCRIPTION, ed_description.getText().toString());
                        cv.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(requireActivity(), 1));
                        cv.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                        if(MinutesReminder!=0) {
                            cv.put(CalendarContract.Events.HAS_ALARM, 1);
                        }
                        uri = cr.insert(CalendarContract.Events.CONTENT_URI, cv);
                        // A calendar that takes no event gives no uri; the entry is then kept without one.
                        eventID = uri != null ? uri.getLastPathSegment() : null;

                        Log.d("TAG", "ReminderAfterAccept: Event_Id1---111-->"+eventID);
                        if (eventID != null) {
                            // A reminder is added only when the event got an id and a non-zero
                            // reminder was chosen.
                            if(MinutesReminder!=0) {
                                Uri reminders = null;
                                if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                                    reminders = Uri.parse(returnCalenderEventUri() + "reminders");
                                } else {
                                    reminders = CalendarContract.Reminders.CONTENT_URI;
                                }
                                ContentValues reminder = new ContentValues();
                                reminder.put("event_id", eventID);
                                reminder.put("method", 1);
                                reminder.put("minutes", MinutesReminder);
                                Log.d("TAG", "ReminderAfterAccept: postData---Event_Id1-->"+eventID);
                                Log.d("TAG", "ReminderAfterAccept: postData---111-->"+reminders);
                                Log.d("TAG", "ReminderAfterAccept: cv---111-->"+reminder);
                                // Calendar permission is checked again through AppPermissionUtill
                                // before the reminder is inserted; if the check fails, only a log
                                // line is written.
                                if(AppPermissionUtill.checkCalenderPermission(getContext()))
                                {
                                     cr = getActivity().getContentResolver();
                                    // The new reminder's id is taken from the returned URI, and
                                    // that reminder is queried back by id. The result only decides
                                    // which log line is written.
                                    uri = cr.insert(reminders, reminder);
                                    long eventId = Long.parseLong(uri.getLastPathSegment());
                                    Uri deleteUri = null;
                                    deleteUri = ContentUris.withAppendedId(reminders, eventId);
                                    Cursor cur = getActivity().managedQuery(deleteUri, null, null, null, null);
                                    if (cur.getCount() == 1) {
                                        Log.d("TAG", "ReminderAfterAccept: "+"Added" );
                                    } else {
                                        Log.d("TAG", "ReminderAfterAccept: "+"Not_Added" );
                                    }


                                }

                                else {
                                    Log.d("PermissoinGranted", "addToFavrite: permission---->"+"false");
                                }                            }
                        }
                    }
                }

                // Each new row gets a fresh random UUID as Activity_Key, and the same key is sent
                // as LocalKey when syncing.
                String uuid=null;
                try{
                     uuid= UUID.randomUUID().toString();
                }catch (Exception e){

                }

                ContentValues cv_insert = new ContentValues();
                cv_insert.put("Activity_Key", uuid);
                cv_insert.put("Activity_Name", ed_name.getText().toString());
                if(date!=null) {
                    cv_insert.put("Activity_Date", String.valueOf(date));
                }
                if(ed_description.getText().toString()!=null) {
                    cv_insert.put("Location",ed_description.getText().toString());
                }
                if(String.valueOf(ed_start_time.getText().toString())!=null) {
                    cv_insert.put("Activity_Stime",String.valueOf(ed_start_time.getText().toString()));
                }
                if(String.valueOf(ed_end_time.getText().toString())!=null) {
                    cv_insert.put("Activity_Etime",String.valueOf(ed_end_time.getText().toString()));
                }
                if(startDateTimeUTC!=null && endDateTimeUTC!=null && startDateTimeUTC.length()>0 && endDateTimeUTC.length()>0) {
                    cv_insert.put("Activity_StartDateTimeUTC",startDateTimeUTC);
                    cv_insert.put("Activity_EndDateTimeUTC",endDateTimeUTC);
                }
                // Without calendar permission, or when the calendar took no event, Activity_EventId
                // is "0", and "0" is treated as unset elsewhere.
                if(permission && eventID != null) {
                    cv_insert.put("Activity_EventId", eventID);
                }else {
                    cv_insert.put("Activity_EventId", "0");
                }
                cv_insert.put("Event_Key", ekey);
                cv_insert.put("Favorited_Type","CF");
                cv_insert.put("Activity_Sync_Flag","1");
                cv_insert.put("Activity_Is_Deleted_","0");
                // SQLiteDatabase.insert returns the new row id, or -1 on failure. Only a positive
                // id leads to the message, the sync or going back.
                long result=database.insert("Activity_Favorite", null, cv_insert);
                if(result>0){
                    showMessage("Event is Added to Calendar");
                    if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)){
                        if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity())){
                            syncSchedule(uuid, ed_description.getText().toString(), addToCalendarDate,String.valueOf(ed_start_time.getText().toString()), String.valueOf(ed_end_time.getText().toString()), ed_name.getText().toString());
                        }else {
                            loadBackstackView();
                        }
                    }else{
                        loadBackstackView();
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * One listener class serves the date field, both time fields and both buttons, and dispatches
     * on the view id.
     */
    public class OnCustomScheduleButtonClicked implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ed_date:
                    hideKeybord();
                    // The date picker opens on the currently chosen day, read in UTC as showDate stores it.
                    calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendar.setTime(new Date(long_date));
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    setDate();
                    break;
                case R.id.ed_start_time:
                    hideKeybord();
                    // Resets year, month, day, hour and minute to now before the picker opens;
                    // onTimeSet builds its instant from these values.
                    calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                    new TimePickerFragment(CustomScheduleActivity.this).show(getFragmentManager(), "timePicker");
                    // DialogFragment.show commits its transaction asynchronously, so
                    // onCreateDialog runs after type is set here and reads the right field.
                    type=1;
                    break;
                case R.id.ed_end_time:
                    hideKeybord();
                    calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                    new TimePickerFragment(CustomScheduleActivity.this).show(getFragmentManager(), "timePicker");
                    type=2;
                    break;
                case R.id.btn_Add:
                    // Recomputes both instants from the field text first, so the order check below
                    // compares the times now shown.
                    setUpStartEndTimeinMillies();
                    EditText ed_name=(EditText)customScheduleActivityView.findViewById(R.id.ed_name);
                    EditText ed_description=(EditText)customScheduleActivityView.findViewById(R.id.ed_description);
                    EditText ed_date=(EditText)customScheduleActivityView.findViewById(R.id.ed_date);
                    if(ed_name.getText().toString().isEmpty()){
                        showMessage("Please enter title.");
                    }else if(ed_date.getText().toString().isEmpty()){
                        showMessage("Please enter date.");
                    }else if(ed_start_time.getText().toString().isEmpty()){
                        showMessage("Please enter start date.");
                    }else if(ed_end_time.getText().toString().isEmpty()){
                        showMessage("Please enter end date.");
                    }else if(long_start_time>long_end_time){
                        showMessage("Event start time should not be greater than end time");
                    }else{
                        // From API 23 calendar access is a runtime permission. Both read and write
                        // must be granted; otherwise they are requested, and
                        // onRequestPermissionsResult continues the flow with request code 1.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.READ_CALENDAR)
                                    == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(getActivity(),
                                            Manifest.permission.WRITE_CALENDAR)
                                            == PackageManager.PERMISSION_GRANTED) {
                                addNewCalendarEvent(true);
                            }else {
                                requestPermissions(new String[]{
                                        Manifest.permission.READ_CALENDAR,
                                        Manifest.permission.WRITE_CALENDAR}, 1);
                            }
                        }else {
                            addNewCalendarEvent(true);
                        }


                    }
                    break;
                case R.id.btn_Cancel:
                    // Cancel leaves the form without saving anything.
                    loadBackstackView();
                    break;
            }
        }
    }
    /**
     * Resumes the Add flow after the calendar permission prompt for request code 1; other codes
     * are ignored.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                     int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // grantResults follow the order requested, READ_CALENDAR then WRITE_CALENDAR.
                    // Unless both are granted, the entry is saved without a device calendar event.
                    if (grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        addNewCalendarEvent(true);
                    }else {
                        addNewCalendarEvent(false);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
            }
        }
    }
    /**
     * Leaves the form by popping the host activity's fragment stack; this runs after saving, after
     * syncing and on Cancel.
     */
    private void loadBackstackView(){
        mainFragmentActivity.popFragments();
    }
    /**
     * A dialog fragment that opens a TimePickerDialog seeded from the field chosen by
     * instance.type, then writes the picked time back into the form and its instants.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        CustomScheduleActivity instance;
        /**
         * setTargetFragment records the form, so that a re-created picker can find it again in
         * onCreateDialog.
         */
        public TimePickerFragment(CustomScheduleActivity mainclass) {
            instance = mainclass;
            setTargetFragment(mainclass, 0);
        }
        /**
         * No-argument constructor used by the fragment manager when it re-creates the picker;
         * instance stays null until onCreateDialog sets it.
         */
        public TimePickerFragment() {
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A picker made anew by the fragment manager (the phone turned) reports to the form restored with it.
            if (instance == null) {
                instance = (CustomScheduleActivity) getTargetFragment();
            }
            // Start from the time currently shown in the edited field
            int hour = 0;
            int minute = 0;
            // Converts the field text to a 24-hour start value for the picker. "3:15 PM" gives 15,
            // "12:00 AM" gives 0 and "12:30 PM" gives 12. Text without an AM/PM token throws on the
            // lookup, the exception is caught, and the hour stays as written.
            if(instance.type==1){
                String time=instance.ed_start_time.getText().toString();
                String timeSplit[]=time.split(" ");
                String sizeSplit[]=timeSplit[0].split(":");
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR, Integer.parseInt(sizeSplit[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(sizeSplit[1]));
                hour=Integer.parseInt(sizeSplit[0]);
                try{
                    if((hour==12) != timeSplit[1].equalsIgnoreCase("PM")){
                        hour=hour+12;
                        if (hour == 24){
                            hour=0;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                minute=Integer.parseInt(sizeSplit[1]);
            }else if(instance.type==2){
                String time=instance.ed_end_time.getText().toString();
                String timeSplit[]=time.split(" ");
                String sizeSplit[]=timeSplit[0].split(":");
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR, Integer.parseInt(sizeSplit[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(sizeSplit[1]));
                hour=Integer.parseInt(sizeSplit[0]);
                try{
                    if((hour==12) != timeSplit[1].equalsIgnoreCase("PM")){
                        hour=hour+12;
                        if (hour == 24){
                            hour=0;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                minute=Integer.parseInt(sizeSplit[1]);
            }
            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The instant built here uses year, month and day, which the time-field click set to
            // today; Add rebuilds it on the chosen day.
            if(instance.type==1){
                instance.hour=hourOfDay;
                instance.minute=minute;
                Calendar mcurrentTime = Calendar.getInstance();
                mcurrentTime.set(instance.year,instance.month,instance.day, instance.hour, instance.minute);
                instance.startDateTimeUTC=NetworkCheck.getMilliDateTimeUTC(mcurrentTime.getTimeInMillis());
                instance.long_start_time=mcurrentTime.getTimeInMillis();
                EditText ed_start_time=(EditText)instance.customScheduleActivityView.findViewById(R.id.ed_start_time);
                instance.updateTime(instance.hour, instance.minute,ed_start_time);
                if(!instance.isEdit){
                    // new events end 30 minutes after the chosen start
                    EditText ed_end_time=(EditText)instance.customScheduleActivityView.findViewById(R.id.ed_end_time);
                    long addMinutes=30;
                    long durationInMillis = TimeUnit.MINUTES.toMillis(addMinutes);
                    // For example a 23:45 start gives an end of 0:15, shown as "12:15 AM" in
                    // 12-hour mode. long_end_time is not set here; Add recomputes it from the
                    // text.
                    long startTimeInMillis = instance.long_start_time;
                    startTimeInMillis += durationInMillis;
                    Date convertedDate = new Date(startTimeInMillis);
                    Calendar calen = Calendar.getInstance();
                    calen.setTime(convertedDate);
                    // updateTime takes the 24-hour hour, whatever the phone's clock format.
                    int ab = calen.get(Calendar.HOUR_OF_DAY);
                    int bc = calen.get(Calendar.MINUTE);
                    instance.updateTime(ab,bc,ed_end_time);
                }
            }else if(instance.type==2){
                // Sets only the end; the start is left alone, and the order check waits for Add.
                instance.hour=hourOfDay;
                instance.minute=minute;
                Calendar mcurrentTime = Calendar.getInstance();
                mcurrentTime.set(instance.year,instance.month,instance.day, instance.hour, instance.minute);
                instance.endDateTimeUTC=NetworkCheck.getMilliDateTimeUTC(mcurrentTime.getTimeInMillis());
                instance.long_end_time=mcurrentTime.getTimeInMillis();
                EditText ed_end_time=(EditText)instance.customScheduleActivityView.findViewById(R.id.ed_end_time);
                instance.updateTime(instance.hour, instance.minute,ed_end_time);
            }
        }
    }
    /**
     * Writes an hour (0–23) and a minute into a field. In 12-hour mode the text is "h:mm AM/PM":
     * 15 and 5 give "3:05 PM", 0 and 30 give "12:30 AM", 12 and 0 give "12:00 PM". In 24-hour mode
     * it is "15:05 " with a trailing space and no marker. The hour is never zero-padded; the
     * parsers in this class expect this shape.
     */
    private void updateTime(int hours, int mins, EditText dttxt) {
        try {
            int mhours = hours;
            int mminutes = mins;
            String timeSet = "";
            if (!DateFormat.is24HourFormat(getActivity())) {
                if (mhours > 12) {
                    mhours -= 12;
                    timeSet = "PM";
                } else if (hours == 0) {
                    mhours += 12;
                    timeSet = "AM";
                } else if (hours == 12) {
                    timeSet = "PM";
                } else {
                    timeSet = "AM";
                }
            }
            String minutes = "";
            // Minutes below 10 get a leading zero, so the part after ':' always begins with two
            // digits.
            if (mminutes < 10) {
                minutes = "0" + mminutes;
            } else {
                minutes = String.valueOf(mminutes);
            }
            dttxt.setText(new StringBuilder().append(mhours).append(":").append(minutes).append(" ").append(timeSet));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Rebuilds long_start_time/long_end_time and both UTC strings from the field text and the day
     * of long_date, read in UTC as showDate stores it. The hour is padded to two digits, so
     * "3:45 PM" is parsed as "<day> 03:45 PM".
     */
    public void setUpStartEndTimeinMillies(){
        // Default locale but UTC zone, so the text is long_date's day as showDate stored it.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        formatDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The fields' AM/PM is written in English (updateTime), so it is read in US English whatever the phone's language.
        SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd hh:mm a", java.util.Locale.US);
        // Reads 24-hour text such as "15:05 "; parse(String) ignores the trailing space. Like
        // formatTime it has no zone set, so both parse as wall time in the device zone.
        SimpleDateFormat formatTime2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat formatTime3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentDate = new Date(this.long_date);
        String CurrentFormattedDate = formatDate.format(currentDate);
        DecimalFormat formatter = new DecimalFormat("00");
        // The hour part is padded with DecimalFormat("00") to fit hh or HH, and the text after ':'
        // is kept with its AM/PM marker.
        int numHours = Integer.parseInt(ed_start_time.getText().toString().split(":")[0]);
        String tiime2=formatter.format(numHours)+":"+ed_start_time.getText().toString().split(":")[1];
        String Date_with_Start_time=CurrentFormattedDate+" "+tiime2;
        // If parsing fails, d stays at long_date, the chosen day itself.
        Date d = currentDate;
        try
        {
            if( Date_with_Start_time.contains("AM") || Date_with_Start_time.contains("PM") )
            {
                d = formatTime.parse (Date_with_Start_time);
            }
            else {
                d = formatTime2.parse(Date_with_Start_time);
            }
        }
        catch (ParseException parseException)
        {
            parseException.printStackTrace();
        }
        Calendar Starbeginsat = Calendar.getInstance();
        Starbeginsat.setTime(d);
        String tiime=ed_start_time.getText().toString()+" - "+ed_end_time.getText().toString();
        String[] timsplit=tiime.split(" - ");
        String[] timsplit2=timsplit[0].split(":");
        String[] timsplit3=timsplit[1].split(":");
        int hourval = 0;
        try {
            hourval =  Integer.parseInt(timsplit2[0].replaceFirst("^0",""));

        } catch(NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        int minuteval = 0;
        try {
            minuteval =  Integer.parseInt( timsplit2[1].substring(0,2).replaceFirst("^0+(?!$)","") );

        } catch(NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        startDateTimeUTC=NetworkCheck.getMilliDateTimeUTC(Starbeginsat.getTimeInMillis());
        long_start_time=Starbeginsat.getTimeInMillis();
        //end time
        String tiime2_et=formatter.format(Integer.parseInt(ed_end_time.getText().toString().split(":")[0]))+":"+ed_end_time.getText().toString().split(":")[1];
        String Date_with_end_time=CurrentFormattedDate+" "+tiime2_et;
        // If the end fails to parse, it falls back to the parsed start, so the pair still passes
        // the start/end check.
        Date d_et = d;
        try
        {
            if( Date_with_end_time.contains("AM") || Date_with_end_time.contains("PM") )
            {
                d_et = formatTime.parse (Date_with_end_time);
            }
            else {
                d_et = formatTime2.parse(Date_with_end_time);
            }
        }
        catch (ParseException parseException)
        {
            parseException.printStackTrace();
        }
        Calendar Endbeginsat = Calendar.getInstance();
        Endbeginsat.setTime(d_et);
        int minuteval_et = 0;
        int hourval2 = 0;
        try {
            hourval2 =  Integer.parseInt(timsplit3[0].replaceFirst("^0",""));
            minuteval_et = Integer.parseInt( timsplit3[1].substring(0,2).replaceFirst("^0","") );

        } catch(NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        endDateTimeUTC=NetworkCheck.getMilliDateTimeUTC(Endbeginsat.getTimeInMillis());
        long_end_time=Endbeginsat.getTimeInMillis();

    }
    /**
     * A dialog fragment that opens a DatePickerDialog on the form's current day and hands the
     * picked day to showDate.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        CustomScheduleActivity instance;
        /**
         * setTargetFragment records the form so that a re-created picker can reach it in
         * onCreateDialog.
         */
        public DatePickerFragment(CustomScheduleActivity mainclass) {
            instance = mainclass;
            setTargetFragment(mainclass, 0);
        }
        public DatePickerFragment() {
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A picker made anew by the fragment manager (the phone turned) reports to the form restored with it.
            if (instance == null) {
                instance = (CustomScheduleActivity) getTargetFragment();
            }

            // Opens on instance.year, month and day, which the date-field click set to the chosen
            // day in UTC, with month 0-based as DatePickerDialog expects.
            return new DatePickerDialog(getActivity(), this, instance.year,
                    instance.month, instance.day);
        }
        @Override
        public void onDateSet(DatePicker view, int yr, int month, int day) {
            EditText ed_date = (EditText) instance.customScheduleActivityView.findViewById(R.id.ed_date);
            // The picker's month is 0-based; showDate takes it 1-based and subtracts one again.
            instance.showDate(yr, month + 1, day, ed_date);
        }
    }
    /**
     * Stores the picked day and sets long_date to that day in UTC with hour and minute 0. It shows
     * the day as "MMMM dd, yyyy" in UTC, so the text matches the stored day whatever the device
     * zone.
     */
    private void showDate(int year, int month, int day, EditText etxt) {
        this.year = year;
        this.month = month;
        this.day = day;
        Calendar calendarUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendarUtc.set(this.year, this.month - 1, this.day, 0, 0);
        long_date = calendarUtc.getTimeInMillis();
        try {
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd, yyyy", java.util.Locale.US);
            outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String date = outputFormat.format(new Date(long_date));
            etxt.setText(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Opens the date picker. year, month and day must already be set, because the dialog reads
     * them when it is created.
     */
    public void setDate() {
        DialogFragment newFragment = new DatePickerFragment(CustomScheduleActivity.this);
        newFragment.show(getFragmentManager(), "datePicker");

    }
    /**
     * Builds the sync body: EventKey, UserProfileKey and a Schedules array. The array holds this
     * one schedule, unless CommonMethodsForSyncSchedules reports schedules to sync for the event;
     * then the array from getSchedulesArray is sent and the object built here is dropped. A
     * JSONException is printed, and the partly filled object is still returned.
     */
    public String prepareJsonSchedule(String ActivityFavKey,String Descriptions,String date,String StartTime,String EndTime,String Name){
        JSONObject mainObject=new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try{
            mainObject.put("EventKey",ekey);
            mainObject.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            JSONObject event=new JSONObject();
            event.put("LocalKey", ActivityFavKey);
            event.put("ScheduleDate", date);
            if(String.valueOf(EndTime)!=null){
                event.put("ScheduleEndTime", EndTime);
            }
            if(String.valueOf(StartTime)!=null) {
                event.put("ScheduleStartTime", StartTime);
            }
            event.put("ScheduleLocationDescription", Descriptions);
            event.put("ScheduleName", Name);
            // The UTC strings come from fields rather than parameters, so they hold whatever
            // setUpStartEndTimeinMillies or the time picker last wrote.
            event.put("StartDateTimeUTC", startDateTimeUTC);
            event.put("EndDateTimeUTC", endDateTimeUTC);
            // The schedule type is the text of the Custom_Schedule string resource.
            event.put("ScheduleType", getActivity().getResources().getString(R.string.Custom_Schedule));
            event.put("DeleteFlag", "false");
            if(CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(),ekey) > 0){
                jsonArray =CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(),ekey);
            }else {
                jsonArray.put(event);
            }
            mainObject.put("Schedules",jsonArray);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return mainObject.toString();
    }
    /**
     * Posts the JSON body to ApplicationClass.syncUrl through PostScheduleAsyncTask, and returns
     * to the previous screen once the task reports that the sync is finished. If starting the task
     * throws, the exception is swallowed and the form stays open.
     */
    public void syncSchedule(final String ActivityFavKey, final String Descriptions,final String date,final String StartTime,final String EndTime,final String Name){
        try {
            new PostScheduleAsyncTask(getActivity(),prepareJsonSchedule(ActivityFavKey, Descriptions, date, StartTime, EndTime, Name),false, new PostScheduleAsyncTask.onSyncFinisher() {
                @Override
                public void onScyncFinished() {
                    loadBackstackView();
                }
            }).execute(ApplicationClass.syncUrl);
        } catch (Exception e) {
        }
    }
}
