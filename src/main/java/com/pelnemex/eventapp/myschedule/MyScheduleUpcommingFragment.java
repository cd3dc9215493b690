/*
 * Shows a list of event sessions in a RecyclerView and lets the user add or remove each one from a
 * local favorites table, Activity_Favorite, optionally mirrored in the device calendar with a
 * reminder. A tap opens the session details and records the row position in the host activity, so
 * onResume can refresh that row's favorite state when this fragment comes back. The calendar
 * button first settles calendar permissions. addToFavrite then either toggles the stored row or,
 * when a favorite is to be added, hands off to ReminderAfterAccept, which writes the calendar
 * event, the reminder and the row. After a successful change, a registered client with a
 * connection posts the schedule through syncSchedule, and the adapter is redrawn.
 */
package com.pelnemex.eventapp.myschedule;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance works on one event (EventKey) and the session list given to newInstance. Most
 * queries on Activity_Favorite filter by Activity_Key and Event_Key together, so a session's
 * favorite state is kept per event.
 */
public class MyScheduleUpcommingFragment extends Fragment {

    /**
     * Elements are plain Objects. onResume and onCreateView treat only ActivitiesClass instances
     * as sessions and skip the rest.
     */
    ArrayList<Object> SessionList = null;
    String EventKey = null;
    String DataFilterKey = null;
    /**
     * Read only in onCreateView: with an empty list, the no-upcoming message appears only when
     * this is tab 0.
     */
    int CurrentTab;
    /**
     * True when the application's flagUserComeFrom is "MAP". It is set in onCreateView and
     * forwarded to the detail screen on a tap.
     */
    boolean ComeFromMap = false;
    /**
     * Reminder lead time in minutes, shared between the reminder dialog and ReminderAfterAccept.
     * The dialog sets it to 10, 30, 60, 120 or 0 before the call, and 0 means no alarm flag and no
     * reminder row.
     */
    int MinutesReminder=0;
    /**
     * AppResource, countlyAnalytics and menuobject are assigned in onCreateView. The favorite
     * methods use them directly, so they rely on onCreateView having run first.
     */
    ApplicationResource AppResource=null;
    /**
     * isAdd and ActClass keep the last calendar-button click, so onRequestPermissionsResult can
     * finish it once the permission dialog returns.
     */
    boolean isAdd=false;
    ActivitiesClass ActClass=null;
    CountlyAnalyticsSingleton countlyAnalytics=null;
    MenuNameValueSingleton menuobject=null;

    /**
     * Static, so it is shared by every instance of this fragment. onDestroyView clears it only
     * while it still points at this instance's list.
     */
    public static RecyclerView recycler_view_sessions;
    /**
     * Built in onCreateView over SessionList. The favorite methods call notifyDataSetChanged on it
     * after changing an item's added flag.
     */
    UpcomingAndMyScheduleListAdapter mAdapter=null;


    /**
     * Packs the arguments that onCreate reads back under the same keys. The list goes in as a
     * Serializable, so its elements must also be serializable when the arguments are written out
     * with saved state.
     */
    public static MyScheduleUpcommingFragment newInstance(String EventKey,String DataFilterKey,ArrayList<Object> sessionsList,int CurrentTab) {
        MyScheduleUpcommingFragment fragment = new MyScheduleUpcommingFragment();
        Bundle args = new Bundle();

        args.putSerializable("SessionList", sessionsList);
        args.putString("EventKey",EventKey);
        args.putString("DataFilterKey",DataFilterKey);
        args.putInt("CurrentTab",CurrentTab);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs each time the fragment returns to the foreground, for example when coming back from the
     * detail screen pushed by onItemClicked, so the tapped row reflects any favorite change made
     * there.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // refresh the favorite state of the item that was opened last
            int clickedPos = MainFragmentsContainerActivity.mActivity.getClickedPos();
            // A stored position beyond the end of this list throws here and reaches the outer
            // catch, which leaves the adapter as it is.
            if (SessionList.size() > 0 && SessionList.get(clickedPos) instanceof ActivitiesClass) {
                ActivitiesClass clickedActivity = (ActivitiesClass) SessionList.get(clickedPos);
                try {
                    Cursor cursor = DatabaseManager.getInstance().openDatabase().query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{clickedActivity.getEAC_EventActivityKEY(), EventKey}, null, null, null);
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // A session counts as a favorite only while its row's Activity_Is_Deleted_
                        // is "0". A missing row or any other value shows it as not added.
                        clickedActivity.setAddedToMySchedule(cursor.getString(1).equalsIgnoreCase("0"));
                    } else {
                        clickedActivity.setAddedToMySchedule(false);
                    }
                    cursor.close();
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A query error marks the item as not added and still redraws the list.
                    clickedActivity.setAddedToMySchedule(false);
                    mAdapter.notifyDataSetChanged();
                } finally {
                    // Runs after both the success and the error path, pairing with the
                    // openDatabase call above.
                    DatabaseManager.getInstance().closeDatabase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast of the Serializable stored by newInstance. With no arguments,
            // SessionList stays null, and onCreateView and onResume need it non-null.
            SessionList = (ArrayList<Object>) getArguments().getSerializable("SessionList");
            EventKey = getArguments().getString("EventKey");
            DataFilterKey = getArguments().getString("DataFilterKey");
            CurrentTab = getArguments().getInt("CurrentTab");
        }
    }

    /**
     * Callbacks from the adapter's rows. A long press does nothing.
     */
    UpcomingAndMyScheduleListAdapter.OnListItemsClickedListener listItemsClickedListener =new UpcomingAndMyScheduleListAdapter.OnListItemsClickedListener() {

        @Override
        public void onListLongPress(int pos, ActivitiesClass obj) {
        }

        @Override
        public void onItemClicked(int pos, ActivitiesClass obj) {

            // Stored in the host activity so onResume can find the same row when this fragment is
            // shown again.
            MainFragmentsContainerActivity.mActivity.setClickedPos(pos);

            ActivityInfo fragInfo = new ActivityInfo();
            Bundle arg = new Bundle();
            arg.putString("ActivityKey", obj.getEAC_EventActivityKEY());
            arg.putBoolean("ComeFromMap",ComeFromMap);
            arg.putBoolean("isActivtyList", true);
            arg.putString("DataFilterKey",DataFilterKey);
            fragInfo.setArguments(arg);
            MainFragmentsContainerActivity.mActivity.pushFragments(fragInfo, true, true,false);
        }

        @Override
        public void onCalendarButtonClicked(int pos, boolean isAdd, ActivitiesClass obj) {
            // Saved in fields before any permission request, because the result arrives later in
            // onRequestPermissionsResult without these arguments.
            ActClass=obj;

            MyScheduleUpcommingFragment.this.isAdd=isAdd;
            // Runtime permissions apply from API 23. Below that, the calendar path is always
            // taken, with permission true.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_CALENDAR)!=PackageManager.PERMISSION_GRANTED)
                {
                    // Request code 1 is the only code onRequestPermissionsResult acts on. Both
                    // permissions are asked for together.
                    requestPermissions(new String[]{
                            Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR}, 1);

                } else {

                    addToFavrite(isAdd,obj,true);
                }
            }else
            {
                addToFavrite(isAdd,obj,true);
            }

        }
    };



    /**
     * Returns epoch millis for 00:00 (isStartDate) or 23:59 (otherwise) of the day named by date,
     * in the device time zone. date is first normalised to yyyy-MM-dd by NetworkCheck, with "-" or
     * "+" passed as the separator depending on which one the string holds, checked in that order,
     * else an empty separator. Any failure returns 0, which ReminderAfterAccept then uses as the
     * start or end time as it stands.
     */
    public long getDefaultStartEndTime(boolean isStartDate, String date) {

        try {
            String dt = "";
            // A string holding both characters takes the "-" branch.
            if(date.contains("-")){
                dt = NetworkCheck.getDateStringInStringFormat("-", date, "yyyy-MM-dd");
            }else if(date.contains("+")){
                dt = NetworkCheck.getDateStringInStringFormat("+", date, "yyyy-MM-dd");
            }
            else
            {
                dt = NetworkCheck.getDateStringInStringFormat("", date, "yyyy-MM-dd");
            }

            Calendar mCalendar = Calendar.getInstance();
            TimeZone mTimeZone = mCalendar.getTimeZone();
            // getRawOffset leaves out daylight saving. At UTC+2 it is 7,200,000 ms. The parsed
            // midnight is already local, so the fields are read back without this offset.
            int mGMTOffset = mTimeZone.getRawOffset();

            // Parsed in the device zone, so ab is local midnight of that day, and the calendar
            // fields read below name that same day.
            SimpleDateFormat mDateTimeFormat=new SimpleDateFormat("yyyy-MM-dd");
            mDateTimeFormat.setTimeZone(mTimeZone);
            Date ab=mDateTimeFormat.parse(dt);
            Date d=new Date(ab.getTime());
            mCalendar.setTime(d);


            int y = mCalendar.get(Calendar.YEAR);
            int m = mCalendar.get(Calendar.MONTH);
            int dd = mCalendar.get(Calendar.DAY_OF_MONTH);
            int hh = mCalendar.get(Calendar.HOUR_OF_DAY);
            int min = mCalendar.get(Calendar.MINUTE);
            // The parsed hour and minute are overwritten, so the result is always the start or the
            // end of the day.
            hh = 0;
            min = 0;
            if(!isStartDate){
                hh = 23;
                min = 59;
            }
            // A fresh calendar in the default zone. cal.set takes y, the 0-based month m and dd as
            // read above.
            Calendar cal = Calendar.getInstance();
            cal.set(y,m,dd,hh,min);
            return cal.getTimeInMillis();
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Only request code 1 is handled. An empty grantResults leaves the pending click unfinished.
     * Otherwise the favorite change goes ahead either way, using the calendar only when both
     * permissions were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    // Indexes 0 and 1 follow the order of the request: READ_CALENDAR, then
                    // WRITE_CALENDAR.
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                     addToFavrite(isAdd,ActClass,true);
                    }else
                    {
                        // Denial still changes the app favorite. With permission false, every
                        // calendar provider call is skipped and "0" is stored as the event id.
                        addToFavrite(isAdd,ActClass,false);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            default:
        }
    }




    /**
     * Completes adding a session. It logs an analytics event and picks the Activity_Date string to
     * store. It computes the calendar start and end. It then either clears the linked calendar
     * event of an existing row, or inserts a calendar event, an optional reminder and a fresh row.
     * MinutesReminder must already be set by the caller. With permission false, every calendar
     * provider call is skipped.
     */
    public void ReminderAfterAccept(ActivitiesClass activitiesClassObjectt,boolean permission)
    {
        String day = "";
        try {
            // The analytics day is MM/dd/yyyy. Here a date with neither separator goes through the
            // "+" branch, unlike the three-way checks in the other methods.
            if(activitiesClassObjectt.getEAC_Date().contains("-")){
                day = NetworkCheck.getDateStringInStringFormat("-", activitiesClassObjectt.getEAC_Date(), "MM/dd/yyyy");
            }else {
                day = NetworkCheck.getDateStringInStringFormat("+", activitiesClassObjectt.getEAC_Date(), "MM/dd/yyyy");
            }

            // Analytics failures are caught on their own, so they do not stop the save below.
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList","Sessions"),
                    getResources().getString(R.string.action_mark_fav),
                    activitiesClassObjectt.getEAC_ActivityName(), activitiesClassObjectt.getEAC_EventActivityKEY(),day);

        } catch (Exception e) {
            e.printStackTrace();
        }




        String date = activitiesClassObjectt.getEAC_Date();
        String separator = "";
        String mDateFormatNew = "";
        Cursor cursor = null;
        try {
            // Days are compared as "MMMM dd, yyyy" in Locale.US, so two timestamps match when they
            // fall on the same local calendar day, whatever their time of day.
            mDateFormatNew = "MMMM dd, yyyy";
            Locale localeNew = Locale.US;
            SimpleDateFormat sdfNew = new SimpleDateFormat(mDateFormatNew, localeNew);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            // Reads every stored favorite of this event, not only this session, to find one on the
            // same day.
            cursor = db.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ?", new String[]{EventKey}, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() <= 0) {
                date = activitiesClassObjectt.getEAC_Date();
            } else {
                if (date.contains("-")) {
                    separator = "-";
                } else if (date.contains("+")) {
                    separator = "+";
                } else {
                    separator = "";
                }
                // The ticks are the text between "(" and the last "-". For example, "(1500-0500)"
                // gives "1500", and "(-1500-0500)" gives "-1500", because the start is found at
                // "(" and the minus sign is kept.
                if (separator.equals("-")) {
                    int start = date.indexOf("(");
                    int startDate = 0;
                    if (start == -1) {
                        startDate = date.indexOf("(-");
                    } else {
                        startDate = start;
                    }

                    int EndDate = date.lastIndexOf("-");
                    date = date.substring(startDate + 1, EndDate);
                    date = sdfNew.format(new Date(Long.valueOf(date)));
                } else if (separator.equals("+")) {
                    // With "+", the ticks end at the first "+": "(1500+0100)" gives "1500". With
                    // neither separator, date is left unformatted and compared as it stands.
                    date = date.substring(date.indexOf("(") + 1, date.indexOf("+"));
                    date = sdfNew.format(new Date(Long.valueOf(date)));
                }
                // look for a stored favorite on the same day and reuse its date string
                boolean isFound = false;
                // The cursor advances only on a mismatch. On a match the loop stops with the
                // cursor on that row, so getString(0) returns the matching stored string.
                for (int i = 0; i < cursor.getCount(); i++) {
                    String presentDate = cursor.getString(0);
                    if (presentDate.contains("-")) {
                        separator = "-";
                    } else if (presentDate.contains("+")) {
                        separator = "+";
                    } else {
                        separator = "";
                    }
                    long date_fetch;
                    if (separator.equals("-")) {
                        int start = presentDate.indexOf("(");
                        int startDate = 0;
                        if (start == -1) {
                            startDate = presentDate.indexOf("(-");
                        } else {
                            startDate = start;
                        }

                        int EndDate = presentDate.lastIndexOf("-");
                        date_fetch = Long.valueOf(presentDate.substring(startDate + 1, EndDate));
                        presentDate = sdfNew.format(new Date(date_fetch));
                    } else if (separator.equals("+")) {
                        date_fetch = Long.valueOf(presentDate.substring(presentDate.indexOf("(") + 1, presentDate.indexOf("+")));
                        presentDate = sdfNew.format(new Date(date_fetch));
                    } else {
                        // A stored value with no separator is read as plain epoch millis. A
                        // non-numeric one throws, and the catch falls back to the activity's own
                        // date.
                        date_fetch = Long.valueOf(presentDate);
                        presentDate = sdfNew.format(new Date(date_fetch));
                    }
                    if (!date.equals(presentDate)) {
                        cursor.moveToNext();
                    } else {
                        // Reuses the stored string, so this favorite gets the same Activity_Date
                        // value as the one already saved for that day.
                        date = cursor.getString(0);
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    date = activitiesClassObjectt.getEAC_Date();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any parsing or query error falls back to the activity's own date string.
            date = activitiesClassObjectt.getEAC_Date();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }


        long startMillis = 0;
        long endMillis = 0;
        try {
            // The pattern has no zone, so the strings are read as device-local wall-clock times.
            // Their fields are then copied into new calendars to get startMillis and endMillis.
            SimpleDateFormat mDateTimeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A parse failure here goes to the outer catch, and nothing below runs: no calendar
            // event, no row, no message.
            Date ab=mDateTimeFormat.parse(activitiesClassObjectt.getStartDateTimeUTC());
            Calendar mCalendar=Calendar.getInstance();
            mCalendar.setTime(ab);
            int y = mCalendar.get(Calendar.YEAR);
            int m = mCalendar.get(Calendar.MONTH);
            int dd = mCalendar.get(Calendar.DAY_OF_MONTH);
            int hh = mCalendar.get(Calendar.HOUR_OF_DAY);
            int min = mCalendar.get(Calendar.MINUTE);
            Calendar beginTime = Calendar.getInstance();
            beginTime.set(y, m, dd, hh, min);
            Calendar endTime = Calendar.getInstance();
            Date ab2=mDateTimeFormat.parse(activitiesClassObjectt.getEndDateTimeUTC());
            Calendar mCalendar2=Calendar.getInstance();
            mCalendar2.setTime(ab2);
            endTime.set(mCalendar2.get(Calendar.YEAR),mCalendar2.get(Calendar.MONTH),mCalendar2.get(Calendar.DAY_OF_MONTH),mCalendar2.get(Calendar.HOUR_OF_DAY),mCalendar2.get(Calendar.MINUTE));

            startMillis = beginTime.getTimeInMillis();
            endMillis = endTime.getTimeInMillis();

            // An empty start or end time means the whole day. The day taken from date gives 00:00
            // and 23:59.
            if(activitiesClassObjectt.getEAC_StartTime() == null || activitiesClassObjectt.getEAC_StartTime().trim().length() == 0 ) {
                startMillis = getDefaultStartEndTime(true,date);
            }
            if(activitiesClassObjectt.getEAC_EndTime() == null || activitiesClassObjectt.getEAC_EndTime().trim().length() == 0 ) {
                endMillis = getDefaultStartEndTime(false,date);
            }
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            // Activity_EventId decides the branch. A null value, meaning no row or a null column,
            // leads to a new calendar event and row. Any stored value, "0" included, leads to the
            // update branch below.
            cursor = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{activitiesClassObjectt.getEAC_EventActivityKEY(), EventKey}, null, null, null);

            cursor.moveToFirst();
            String EventId = null;
            if (cursor.getCount() > 0) {
                EventId = cursor.getString(0);
            }
            // Existing row, for example one re-enabled by addToFavrite. The linked calendar event
            // is deleted when permission allows and the id is reset to "0"; no new calendar event
            // is inserted here.
            if(EventId !=null){
                if (permission)
                {


                    if (Build.VERSION.SDK_INT < 14) {

                        Uri deleteUri = null;

                        // Below API 14 the id is appended to the legacy events URI from
                        // returnCalenderEventUri. A non-numeric id throws into the outer catch.
                        deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(cursor.getString(0)));

                        getActivity().getContentResolver().delete(deleteUri, null, null);

                    } else {
                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                        getActivity().getContentResolver().delete(deleteUri, null, null);
                    }
                }

                ContentValues values = new ContentValues();
                values.put("Activity_EventId", "0");

                // The row itself stays in place. Only its event id changes, so
                // Activity_Is_Deleted_ and the other columns keep their values.
                db.update("Activity_Favorite", values, "Activity_Key = ? and Event_Key = ?", new String[]{activitiesClassObjectt.getEAC_EventActivityKEY(), EventKey});

                // Syncing needs both a registered client and a connection. Otherwise the change is
                // only saved locally.
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)
                        && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {

                    syncSchedule(false,activitiesClassObjectt);
                }




                // The configured message may hold a {MENU_NAME} placeholder, which is replaced
                // with the menu's name. The built-in fallback already includes that name.
                String favoriteSuccessMsg = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                String failureMsg = favoriteSuccessMsg.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), failureMsg);

                // Flags the same object the adapter shows, then redraws the list.
                activitiesClassObjectt.setAddedToMySchedule(true);

                mAdapter.notifyDataSetChanged();

                cursor.close();

            }else
            {


                // A calendar that takes no event skips only the calendar part; the id is then "0",
                // as without permission, and the row, the sync and the message stay.
                try {
                if (permission) {
                    // Below API 14 the event goes to the first writable calendar (else id 1) through the legacy provider URI.
                    // allDay is set to 1 here whatever the activity's times are.
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        ContentValues values = new ContentValues();
                        values.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
                        values.put("title", activitiesClassObjectt.getEAC_ActivityName().trim());
                        values.put("description", activitiesClassObjectt.getEAC_ActivityName().trim());
                        values.put("eventLocation", activitiesClassObjectt.getELR_Name());
                        values.put("dtstart", startMillis);
                        values.put("dtend", endMillis);
                        values.put("allDay", 1); // 0 for false, 1 for true
                        values.put("eventStatus", 1);
                        values.put("visibility", 1); // 0:Default, 1:Confidential, 2:Private, 3:Public
                        if (MinutesReminder != 0) {
                            values.put("hasAlarm", 1);
                        } // 0 for false, 1 for true
                        values.put("eventTimezone", TimeZone.getTimeZone("UTC").getID());
                        Uri eventUri = Uri.parse(returnCalenderEventUri());
                        Uri event = getActivity().getContentResolver().insert(eventUri, values);
                        // The new event id is the last path segment of the returned URI. A null
                        // URI throws, and the catch below stores "0".
                        EventId = event.getLastPathSegment();

                    } else if ((Build.VERSION.SDK_INT >= 14)) {
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values = new ContentValues();
                        // From API 14 the event is written to the first writable calendar (else id 1) through
                        // CalendarContract. EVENT_TIMEZONE is the id of the UTC zone,
                        // and HAS_ALARM is set only when a reminder was chosen.
                        values.put(CalendarContract.Events.DTSTART, startMillis);
                        values.put(CalendarContract.Events.DTEND, endMillis);
                        values.put(CalendarContract.Events.TITLE, activitiesClassObjectt.getEAC_ActivityName().trim());
                        values.put(CalendarContract.Events.DESCRIPTION, activitiesClassObjectt.getEAC_ActivityName().trim() + " " + activitiesClassObjectt.getELR_Name().trim() + " " + activitiesClassObjectt.getEAC_ActivityName().trim());
                        values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                        if (MinutesReminder != 0) {
                            values.put(CalendarContract.Events.HAS_ALARM, 1);
                        }

                        Uri eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                        // Same rule from API 14: the id comes from the inserted event's URI, and a
                        // failed insert ends in the catch with "0".
                        EventId = eventUri.getLastPathSegment();

                    }


                    // A reminder is added only when MinutesReminder is non-zero, after EventId
                    // holds the id of the event inserted above.
                    if(permission)
                    {
                        if (MinutesReminder != 0) {
                            // The reminders URI depends on API level. Below 14 it is built from
                            // the legacy events URI. From 14 it carries the sync-adapter flag,
                            // plus the first account calendar's name and the local account type
                            // when the device has account calendars.
                            Uri calanderReminderUri = null;
                            if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                                calanderReminderUri = Uri.parse(returnCalenderEventUri() + "reminders");
                            } else if(NetworkCheck.getAccountCalendars(getContext())!=null && NetworkCheck.getAccountCalendars(getContext()).size() > 0){
                                Log.d("Sam Code", "ReminderAfterAccept: account_name---->"+NetworkCheck.getAccountCalendars(getContext()).get(0).getName());
                                calanderReminderUri = CalendarContract.Reminders.CONTENT_URI
                                        .buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER , "true")
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, NetworkCheck.getAccountCalendars(getContext()).get(0).getName())
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                                        .build();
                            }else{
                                calanderReminderUri = CalendarContract.Reminders.CONTENT_URI
                                        .buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER , "true")
                                        .build();
                            }

                            try {
                                ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();

                                ContentValues Revalues = new ContentValues();

                                ContentResolver cr = getActivity().getContentResolver();

                                ContentValues event = new ContentValues();

                                // These values describe the event in the device zone. The
                                // reminder row below is tied to EventId, the event inserted
                                // above.
                                event.put(CalendarContract.Events.CALENDAR_ID, 3);
                                event.put(CalendarContract.Events.DTSTART, startMillis);
                                event.put(CalendarContract.Events.DTEND, endMillis);
                                event.put(CalendarContract.Events.TITLE, activitiesClassObjectt.getEAC_ActivityName().trim());
                                event.put(CalendarContract.Events.DESCRIPTION, activitiesClassObjectt.getEAC_ActivityName().trim() + " " + activitiesClassObjectt.getELR_Name().trim() + " " + activitiesClassObjectt.getEAC_ActivityName().trim());

                                event.put(CalendarContract.Events.EVENT_TIMEZONE,TimeZone.getDefault().getID());

                                // A non-numeric EventId throws here and is caught just below, so
                                // the event stays without a reminder.
                                long eventID = Long.parseLong(EventId);

                                Uri eventItemUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,eventID);
                                // Only logs whether the event can be read back. The outcome does
                                // not change what follows.
                                Cursor eventCursor = getActivity().managedQuery(eventItemUri, null, null, null, null);
                                int count = eventCursor.getCount();
                                if (count == 1){
                                    Log.d("TAG", "ReminderAfterAccept: Added");
                                } else {
                                    Log.d("TAG", "ReminderAfterAccept: Not_Added");
                                }

                                // One reminder row: the alert method, MinutesReminder minutes
                                // before the event with this id.
                                Revalues.put(CalendarContract.Reminders.EVENT_ID, eventID);
                                Revalues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                Revalues.put(CalendarContract.Reminders.MINUTES, MinutesReminder);

                                contentValues.add(Revalues);

                                cr.bulkInsert(calanderReminderUri, contentValues.toArray(new ContentValues[]{}));

                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    }



                }
                } catch (Exception e) {
                    EventId = "0";
                    e.printStackTrace();
                }

                // Builds the complete row, which replaces any earlier row for this session and
                // event.
                ContentValues values = new ContentValues();

                values.put("Activity_Key", activitiesClassObjectt.getEAC_EventActivityKEY());
                values.put("Activity_Name", activitiesClassObjectt.getEAC_ActivityName().trim());
                if (date != null) {
                    values.put("Activity_Date", date);
                }
                if (activitiesClassObjectt.getELR_Name() != null) {
                    values.put("Location", activitiesClassObjectt.getELR_Name());
                }
                // Empty times are stored as "12:00 AM" and "11:59 PM", the same defaults that
                // prepareJsonSchedule sends.
                if(activitiesClassObjectt.getEAC_StartTime() == null || activitiesClassObjectt.getEAC_StartTime().trim().length() == 0 ) {

                    values.put("Activity_Stime", "12:00 AM");
                }else
                {
                    values.put("Activity_Stime", activitiesClassObjectt.getEAC_StartTime());
                }
                if(activitiesClassObjectt.getEAC_EndTime() == null || activitiesClassObjectt.getEAC_EndTime().trim().length() == 0 ) {

                    values.put("Activity_Etime", "11:59 PM");
                }else
                {
                    values.put("Activity_Etime", activitiesClassObjectt.getEAC_EndTime());
                }
                // Without permission, EventId is still null here, so "0" is stored explicitly.
                if (permission) {
                    values.put("Activity_EventId", EventId);
                } else {
                    values.put("Activity_EventId", "0");
                }

                values.put("Event_Key", EventKey);
                values.put("Activity_imagepath", activitiesClassObjectt.getEAC_Imagepath());

                // The list-image flags come from the event's activity settings and are stored as
                // "true" or "false" strings.
                ActivityClassSingleton actClassObj=ActivityClassSingleton.getAct_instance(getActivity(),EventKey);



                values.put("ImageFlag", actClassObj.getActivitySetting().isSAC_DisplayListImage()+"");
                values.put("Default_ImageFlag", actClassObj.getActivitySetting().isSAC_DisplayListDefaultImage()+"");
                // Sync flag "1" and deleted flag "0" make the row active. Favorited_Type "AF"
                // marks it apart from "RF" rows, which addToFavrite will not remove.
                values.put("Activity_Sync_Flag", "1");
                values.put("Activity_Is_Deleted_","0");

                try
                {
                    values.put("Favorited_Type","AF");
                }catch (Exception e)
                {
                    e.printStackTrace();
                }


                if(activitiesClassObjectt.getPresenterlistString() !=null){
                    values.put("A_PresenterName", activitiesClassObjectt.getPresenterlistString());
                }else
                {
                    values.put("A_PresenterName","");
                }

                try
                {

                    // Delete followed by insert acts as an upsert. A delete error is ignored, and
                    // the insert still runs.
                    db.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[] { activitiesClassObjectt.getEAC_EventActivityKEY(), EventKey });

                }catch (Exception e)
                {

                }
                // insert returns the new row id, or -1 on failure, so the sync, the message and
                // the list update happen only when the row was written.
                if (db.insert("Activity_Favorite", null, values) > 0) {

                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)
                            && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {

                        syncSchedule(false,activitiesClassObjectt);
                    }
                    String favoriteSuccessMsg = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    String failureMsg = favoriteSuccessMsg.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), failureMsg);

                    activitiesClassObjectt.setAddedToMySchedule(true);

                    mAdapter.notifyDataSetChanged();

                }

            }



        } catch (Exception e) {
            // failures while saving are ignored
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }


    }


    /**
     * Posts the JSON from prepareJsonSchedule to ApplicationClass.syncUrl using
     * PostScheduleAsyncTask. isDeleteFlag true reports a removal. Exceptions while building the
     * body or starting the task are dropped.
     */
    private void syncSchedule(boolean isDeleteFlag,ActivitiesClass activitiesClass)
    {
        try {
            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isDeleteFlag,activitiesClass),false).execute(ApplicationClass.syncUrl);
        }catch (Exception e)
        {

        }

    }


    /**
     * Builds the request body: EventKey, the stored UserProfileKey and a Schedules array. The
     * array holds this one session, unless CommonMethodsForSyncSchedules reports schedules for
     * this event; then its array is sent instead and the object built here is left out. A
     * JSONException stops the build, and whatever was added so far is returned.
     */
    private String prepareJsonSchedule(boolean isDeleteFlag,ActivitiesClass activitiesClass) {

        JSONObject json = new JSONObject();
        JSONArray scheduleArray=new JSONArray();
        try {
            json.put("EventKey", EventKey);
            json.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            JSONObject schedulObj=new JSONObject();
            schedulObj.put("LocalKey",activitiesClass.getEAC_EventActivityKEY());
            String day = "";
            // ScheduleDate is sent as yyyy-MM-dd, with the same three-way separator choice as
            // getDefaultStartEndTime.
            if(activitiesClass.getEAC_Date().contains("-")){
                day = NetworkCheck.getDateStringInStringFormat("-", activitiesClass.getEAC_Date(), "yyyy-MM-dd");
            }else if(activitiesClass.getEAC_Date().contains("+")){
                day = NetworkCheck.getDateStringInStringFormat("+", activitiesClass.getEAC_Date(), "yyyy-MM-dd");
            }
            else
            {
                day = NetworkCheck.getDateStringInStringFormat("", activitiesClass.getEAC_Date(), "yyyy-MM-dd");
            }
            schedulObj.put("ScheduleDate",day);
            try {
                schedulObj.put("ScheduleLocationDescription",activitiesClass.getELR_Name());
            } catch (Exception e) {
                schedulObj.put("ScheduleLocationDescription","");
                e.printStackTrace();
            }
            schedulObj.put("ScheduleName",activitiesClass.getEAC_ActivityName());
            if(activitiesClass.getEAC_StartTime() == null || activitiesClass.getEAC_StartTime().trim().length() == 0 ) {

                schedulObj.put("ScheduleStartTime","12:00 AM");
            }else
            {
                schedulObj.put("ScheduleStartTime",activitiesClass.getEAC_StartTime());
            }
            if(activitiesClass.getEAC_EndTime() == null || activitiesClass.getEAC_EndTime().trim().length() == 0 ) {

                schedulObj.put("ScheduleEndTime","11:59 PM");
            }else
            {
                schedulObj.put("ScheduleEndTime",activitiesClass.getEAC_EndTime());
            }

            schedulObj.put("ScheduleType",getActivity().getResources().getString(R.string.Session_Schedule));

            // DeleteFlag is true only when called from addToFavrite's removal path.
            schedulObj.put("DeleteFlag",isDeleteFlag);


            if(CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(),EventKey)> 0 )
            {
                scheduleArray=CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(),EventKey);

            }else
            {
                scheduleArray.put(schedulObj);
            }

            json.put("Schedules",scheduleArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    /**
     * Shows a long toast centred on screen. context must be non-null, so callers pass
     * getActivity() while the fragment is attached.
     */
    public void showMessage(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Only the pre-API-14 branches use this. Up to API 7 it returns the old calendar authority,
     * and from API 8 to 13 com.android.calendar. From API 14 it returns null, and CalendarContract
     * URIs are used instead.
     */
    public String returnCalenderEventUri() {

        String calendarUriString = null;

        if (Build.VERSION.SDK_INT <= 7) {
            calendarUriString = "content://calendar/events";

        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            calendarUriString = "content://com.android.calendar/events";

        }

        return calendarUriString;
    }

    /**
     * Handles the calendar button once permissions are settled. isChecked true toggles an existing
     * Activity_Favorite row. An active row is marked deleted, synced with the delete flag and
     * shown as removed; a deleted row is re-enabled and finished by ReminderAfterAccept. isChecked
     * false goes straight to ReminderAfterAccept. With permission, the reminder choice is asked in
     * a dialog first; without it, MinutesReminder is 0.
     */
    private void addToFavrite(Boolean isChecked,ActivitiesClass ActivitiesClassObject,boolean permission) {

        if (isChecked) {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            String favoriteType = "";
            // Only a row with a non-null event id takes part in the type check and calendar delete
            // below.
            Cursor cursor = db.query("Activity_Favorite", new String[] { "Activity_EventId","Favorited_Type" }, "Activity_Key = ? and Event_Key = ?", new String[] { ActivitiesClassObject.getEAC_EventActivityKEY(), EventKey }, null, null, null);
            cursor.moveToFirst();

            try {
                if ((cursor.getCount() > 0) && (cursor.getString(0) != null)) {
                    favoriteType = cursor.getString(1);
                    // Rows typed "RF" cannot be removed from here. An alert is shown, the cursor
                    // and database are closed, and nothing changes.
                    if(favoriteType.equalsIgnoreCase("RF")){
                        cursor.close();
                        NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                        DatabaseManager.getInstance().closeDatabase();
                        return ;
                    } else {
                        // Any linked calendar event is deleted first, whichever way the row is
                        // toggled next. Below API 14 an id of "0" is skipped; from API 14 the
                        // delete is issued for it too.
                        if (permission) {
                            String calendarUriString = returnCalenderEventUri();
                            Uri deleteUri = null;
                            if (Build.VERSION.SDK_INT < 14) {
                                deleteUri = ContentUris.withAppendedId(Uri.parse(calendarUriString), Long.parseLong(cursor.getString(0)));
                                if (!cursor.getString(0).equals("0")) {
                                    getActivity().getContentResolver().delete(deleteUri, null, null);
                                }
                            } else if ((Build.VERSION.SDK_INT >= 14)) {
                                deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                                getActivity().getContentResolver().delete(deleteUri, null, null);
                            }
                        }
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // isDeleted is true when the row's Activity_Is_Deleted_ is anything but "0". No row,
            // or a read error, leaves it false.
            boolean isDeleted = false;
            try {
                Cursor querryCursor = db.query("Activity_Favorite", new String[] { "Activity_Is_Deleted_" }, "Activity_Key = ? and Event_Key = ?", new String[] { ActivitiesClassObject.getEAC_EventActivityKEY(), EventKey }, null, null, null);
                querryCursor.moveToFirst();
                if (querryCursor.getCount() > 0) {
                    if (querryCursor.getString(0).equalsIgnoreCase("0"))
                        isDeleted = false;
                    else

                        isDeleted = true;

                } else
                    isDeleted = false;
                querryCursor.close();
            } catch (Exception e) {
            }
            ContentValues values = new ContentValues();
            values.put("Activity_Key", ActivitiesClassObject.getEAC_EventActivityKEY());
            values.put("Event_Key", EventKey);
            long check;
            // Flips the stored flag: an active row becomes "1" (removed), and a removed row
            // becomes "0" (added again).
            if(!isDeleted) {
                values.put("Activity_Is_Deleted_","1");
            }
            else {
                values.put("Activity_Is_Deleted_","0");
            }

            values.put("Activity_Sync_Flag", "1");
            try {
                // update returns the number of rows changed. With no row for this session it is 0,
                // nothing else happens and the press has no visible effect.
                check = db.update("Activity_Favorite",values,"Event_Key = ? AND Activity_Key = ? ",new String[]{EventKey,ActivitiesClassObject.getEAC_EventActivityKEY()});
            } catch (Exception e) {
                e.printStackTrace();
                check = 0;
            }
            if (check > 0) {
                if (!isDeleted) {
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)
                            && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true,ActivitiesClassObject);
                    }
                    String favoriteSuccessMsg = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    String failureMsg = favoriteSuccessMsg.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), failureMsg);

                    ActivitiesClassObject.setAddedToMySchedule(false);

                    mAdapter.notifyDataSetChanged();

                } else
                {
                    // ReminderAfterAccept runs later, from the dialog's click handler, after this
                    // method has closed the cursor and database below, so it opens the database
                    // itself.
                    if (permission) {
                        // Choices map by index to 10, 30, 60, 120 and 0 minutes.
                        final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        LayoutInflater li_InFlate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view_Titel = li_InFlate.inflate(R.layout.custom_title, null);
                        TextView txtCustomTitle = (TextView) view_Titel.findViewById(R.id.txtCustomTitle);
                        txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        builder.setCustomTitle(view_Titel);
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {

                                switch (item) {

                                    case 0:
                                        MinutesReminder=10;
                                        ReminderAfterAccept(ActivitiesClassObject,permission);
                                        break;
                                    case 1:
                                        MinutesReminder=30;
                                        ReminderAfterAccept(ActivitiesClassObject,permission);
                                        break;
                                    case 2:
                                        MinutesReminder=60;
                                        ReminderAfterAccept(ActivitiesClassObject,permission);
                                        break;
                                    case 3:
                                        MinutesReminder=120;
                                        ReminderAfterAccept(ActivitiesClassObject,permission);
                                        break;
                                    case 4:
                                        MinutesReminder=0;
                                        ReminderAfterAccept(ActivitiesClassObject,permission);
                                        break;


                                }
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();

                    } else {
                        MinutesReminder=0;
                        ReminderAfterAccept(ActivitiesClassObject,permission);


                    }


                }

            }
            // Closed on every path through the isChecked branch except the "RF" return, which
            // closes them itself.
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

        } else
        {
            // Adding with calendar access uses the same reminder dialog as above; each choice sets
            // MinutesReminder before ReminderAfterAccept runs.
            if (permission) { final CharSequence[] items = { "10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder" };

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                LayoutInflater li_InFlate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view_Titel = li_InFlate.inflate(R.layout.custom_title, null);
                TextView txtCustomTitle = (TextView) view_Titel.findViewById(R.id.txtCustomTitle);
                txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                builder.setCustomTitle(view_Titel);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        switch(item)
                        {

                            case 0:
                                MinutesReminder=10;
                                ReminderAfterAccept(ActivitiesClassObject,permission);
                                break;
                            case 1:
                                MinutesReminder=30;
                                ReminderAfterAccept(ActivitiesClassObject,permission);
                                break;
                            case 2:
                                MinutesReminder=60;
                                ReminderAfterAccept(ActivitiesClassObject,permission);
                                break;
                            case 3:
                                MinutesReminder=120;
                                ReminderAfterAccept(ActivitiesClassObject,permission);
                                break;
                            case 4:
                                MinutesReminder=0;
                                ReminderAfterAccept(ActivitiesClassObject,permission);
                                break;


                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();




            }else
            {
                // Without calendar access there is no reminder, so MinutesReminder is reset to 0
                // before saving.
                MinutesReminder=0;
                ReminderAfterAccept(ActivitiesClassObject,permission);

            }


        }




    }
    /**
     * Sets up the singletons the favorite methods need and binds the adapter to SessionList. It
     * scrolls to a useful row, then wires the parent fragment's search field and clear button to
     * the adapter's filter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_my_schedule_upcomming, container, false);


        AppResource=ApplicationResource.getInstance(getActivity());

        // Throws if the application's flagUserComeFrom is null.
        ComeFromMap = ((ApplicationClass)getActivity().getApplication()).flagUserComeFrom.equals("MAP");
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);

        recycler_view_sessions = (RecyclerView)rootView.findViewById(R.id.recycler_view_sessions);

        mAdapter = new UpcomingAndMyScheduleListAdapter(getActivity(),EventKey,listItemsClickedListener,SessionList,rootView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_sessions.setLayoutManager(mLayoutManager);
        recycler_view_sessions.setItemAnimator(new DefaultItemAnimator());
        recycler_view_sessions.setAdapter(mAdapter);


        // Today, in the same "EEEE, MMMM dd yyyy" pattern used for each session below, so matching
        // is by day only.
        CharSequence currenttime = DateFormat.format("EEEE, MMMM dd yyyy", System.currentTimeMillis());
        int presenterNameIndex = 0,index_count = -1;


        // find today's first session and the one starting in the current hour
        for(int i = 0 ; i< SessionList.size(); i ++) {

            // Each item is tried on its own. A session with a malformed date or time is skipped by
            // the catch, and the loop goes on.
            try {
                if (SessionList.get(i) instanceof ActivitiesClass) {

                    ActivitiesClass activitiesClassObjectt = ((ActivitiesClass) SessionList.get(i));
                    String newDate = "";
                    if(activitiesClassObjectt.getEAC_Date().contains("-")){
                        newDate = NetworkCheck.getDateStringInStringFormat("-", activitiesClassObjectt.getEAC_Date(), "EEEE, MMMM dd yyyy");
                    }else {
                        newDate = NetworkCheck.getDateStringInStringFormat("+", activitiesClassObjectt.getEAC_Date(), "EEEE, MMMM dd yyyy");
                    }

                    if (currenttime.toString().equalsIgnoreCase(newDate)) {

                        // index_count keeps the first of today's sessions, -1 until one is
                        // found.
                        if (index_count == -1){
                            index_count = i;
                        }
                        // Start and end are joined and split on spaces. For example, "01:30 PM
                        // 02:30 PM" gives ["01:30","PM","02:30","PM"]. str[2] needs an end time,
                        // so a session without one throws, though it may already be in
                        // index_count.
                        String presentertime = activitiesClassObjectt.getEAC_StartTime()+" "+activitiesClassObjectt.getEAC_EndTime();
                        String[] str = presentertime.split(" ");
                        // The regex strips leading zeros but keeps a final digit: "01" becomes "1"
                        // and "00" becomes "0".
                        Integer stime = Integer.parseInt(str[0].split(":")[0].replaceFirst("^0+(?!$)", ""));
                        Integer etime = Integer.parseInt(str[2].split(":")[0].replaceFirst("^0+(?!$)", ""));
                        // Converts to 24-hour time to compare with getCurrentHour: 1 PM becomes
                        // 13, 12 PM stays 12 and 12 AM becomes 0.
                        if(str[1].equals("PM") && stime!=12){
                            stime = stime + 12;
                        } else if (str[1].equals("AM") && stime == 12) {
                            stime = 0;
                        }
                        if(str.length==4) {
                            if (str[3].equals("PM")) {
                            }
                        }

                        // The first of today's sessions that starts in the current hour wins and
                        // ends the search.
                        if(getCurrentHour() == stime){
                            presenterNameIndex = i;
                            break;
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        try {
            // Scroll priority: a return position kept by the host activity, then the session
            // starting this hour, then today's first session. An index of 0 in any of them causes
            // no scroll, since the list already starts there.
            if(MainFragmentsContainerActivity.mActivity.getReturnPos()>0) {
                mLayoutManager.scrollToPositionWithOffset(MainFragmentsContainerActivity.mActivity.getReturnPos(), 0);

            }else if(presenterNameIndex > 0){
                mLayoutManager.scrollToPositionWithOffset(presenterNameIndex,0);
            }else if(index_count > 0){
                mLayoutManager.scrollToPositionWithOffset(index_count,0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The search field and clear button belong to the parent fragment's view, so this fragment
        // must be nested and the parent's view must already exist.
        final EditText ed_search = (EditText)getParentFragment().getView().findViewById(R.id.ed_search);

        // A query already typed, for example before this page was recreated, is applied again to
        // the new adapter.
        if (!TextUtils.isEmpty(ed_search.getText().toString())) {
            mAdapter.getFilter().filter(ed_search.getText().toString());
        }

        TextView txt_noupcomming = (TextView) rootView.findViewById(R.id.txt_noupcomming);
        // With an empty list the message shows only on tab 0; other tabs show an empty list.
        if (SessionList.size() > 0 || CurrentTab != 0 ) {
            txt_noupcomming.setVisibility(View.GONE);
        } else {
            txt_noupcomming.setVisibility(View.VISIBLE);
            txt_noupcomming.setText("There is nothing upcoming within 4 hours");
        }


        final ImageButton clearButtion=(ImageButton)getParentFragment().getView().findViewById(R.id.clearButtion);

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Filters when the input is confirmed. Returning false lets the field handle the
                // action as well.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    mAdapter.getFilter().filter(ed_search.getText().toString());


                }
                return false;
            }
        });

        // The clear button is visible while the field holds text. The checks in the before and
        // after callbacks can only hide it.
        ed_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (ed_search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                } else {
                    clearButtion.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (ed_search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ed_search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }
            }
        });

        clearButtion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Resets the filter directly as well as emptying the field, because typing alone
                // does not filter; filtering happens only on confirm or here.
                mAdapter.getFilter().filter("");
                ed_search.setText("");
            }
        });

        rootLayout = rootView.findViewById(R.id.flRootLayout);
        // The returned flag records whether keyboard listeners were attached to rootLayout.
        // onPause and onDestroy remove them.
        keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(),rootLayout);
        return rootView;
    }

    /**
     * Hour of day, 0 to 23, of the current time in the device zone.
     */
    public int getCurrentHour(){
        Time now = new Time(System.currentTimeMillis());
        return now.getHours();
    }

    /**
     * Root of the inflated layout. It is given to the banner helper in onCreateView and to
     * removeKeyBoardListener in onPause and onDestroy.
     */
    private ViewGroup rootLayout;
    private boolean keyboardListenersAttached = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Because the field is static, another instance may already have replaced it, so it is
        // cleared only if it still refers to this view's list.
        if (getView() != null && recycler_view_sessions == getView().findViewById(R.id.recycler_view_sessions)) {
            recycler_view_sessions = null;
        }
        super.onDestroyView();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Also called in onDestroy, so a fragment destroyed after a pause calls the helper twice
        // for the same layout.
        writeRegistrationData.removeKeyBoardListener(rootLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        writeRegistrationData.removeKeyBoardListener(rootLayout);
    }

}
