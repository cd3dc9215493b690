/*
 * Shows one tab's list of event sessions in a RecyclerView, lets the user filter it through the
 * parent fragment's search box, and adds sessions to or removes them from the app's My Schedule.
 * The schedule lives in the SQLite table Activity_Favorite, where each row is keyed by activity
 * key plus EventKey. Tapping a row's calendar button checks calendar permissions and then calls
 * addToFavrite. That method either flips the row's Activity_Is_Deleted_ flag, or asks for a
 * reminder and calls ReminderAfterAccept to write the row, the device calendar event and its
 * reminder. Each change is posted through PostScheduleAsyncTask when the registration and network
 * checks pass, and the adapter is then redrawn. The fields ActClass, isAdd and MinutesReminder
 * carry state across the permission request and the reminder dialog, so they must be set before
 * the calls that read them.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.pelnemex.eventapp.utils.AppPermissionUtill;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySchduleSessionFragment extends Fragment  {
    /**
     * Static, so each call to onCreateView replaces it, and it refers to the list of the most
     * recently created instance until that instance is destroyed.
     */
    public static RecyclerView recycler_view_sessions;
    /**
     * Mixed list taken from the arguments. Only entries that are ActivitiesClass are treated as
     * sessions. onResume and the favorite methods change a session's added flag in place and then
     * notify the adapter.
     */
    ArrayList<Object> SessionList = null;
    /**
     * Event scope for every Activity_Favorite query, update and delete in this class, always
     * paired with the session's activity key.
     */
    String EventKey = null;
    /**
     * Only passed on, unchanged, to the detail fragment opened from a row.
     */
    String DataFilterKey = null;
    /**
     * Set in onCreateView from the application's flagUserComeFrom and forwarded to the detail
     * fragment.
     */
    boolean ComeFromMap = false;
    /**
     * Reminder lead time in minutes, chosen in the dialog as 10, 30, 60 or 120, or 0 for no
     * reminder. It must be set before ReminderAfterAccept runs, because that method reads it to
     * decide on hasAlarm and on writing a reminder row.
     */
    int MinutesReminder = 0;
    ApplicationResource AppResource = null;
    /**
     * isAdd and ActClass hold the tapped session and its added state, saved by
     * onCalendarButtonClicked. onRequestPermissionsResult receives neither of them, so it reads
     * these fields to finish the same toggle.
     */
    boolean isAdd = false;
    ActivitiesClass ActClass = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    SessionListAdapter mAdapter = null;
    /**
     * Tab index from the arguments. With value 1, an empty list shows the no-match message in
     * onCreateView.
     */
    int CurrentTab;
    /**
     * Root view handed to writeRegistrationData for its keyboard listener. onPause and
     * onDestroyView remove that listener again.
     */
    private ViewGroup rootLayout;
    /**
     * Callbacks raised by the adapter's rows: open details, long press and the calendar toggle.
     */
    SessionListAdapter.OnListItemsClickedListener listItemsClickedListener = new SessionListAdapter.OnListItemsClickedListener() {
        @Override
        public void onItemClicked(int getpos, ActivitiesClass actlcls) {
            // Saved on the activity so that onResume, when this fragment shows again, knows which
            // single session to re-read from the table.
            MainFragmentsContainerActivity.mActivity.setClickedPos(getpos);
            Fragment fragment = new ActivityInfo();
            Bundle bundle = new Bundle();
            // The detail screen receives the activity key, the come-from-map flag, isActivtyList
            // as true and the same filter key.
            bundle.putString("ActivityKey", actlcls.getEAC_EventActivityKEY());
            bundle.putBoolean("ComeFromMap", ComeFromMap);
            bundle.putBoolean("isActivtyList", true);
            bundle.putString("DataFilterKey", DataFilterKey);
            fragment.setArguments(bundle);
            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
        }

        @Override
        public void onListLongPress(int getpos, ActivitiesClass actlcls) {
        }

        @Override
        public void onCalendarButtonClicked(int getpos, boolean actlclsIsAdded, ActivitiesClass actlcls) {
            // Saved before the permission check, because the permission result arrives in a
            // separate callback that has no session argument.
            ActClass=actlcls;
            isAdd=actlclsIsAdded;
            // Runtime permissions exist only from API 23. Below that the calendar permissions are
            // granted at install, so the toggle runs at once with calendar writes allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR);
                int hasWriteCalenderPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR);
                // READ_CALENDAR and WRITE_CALENDAR are both required. If either is missing, both
                // are requested under code 1, and onRequestPermissionsResult handles the answer.
                if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED || hasWriteCalenderPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                } else {
                    // The third argument, true, lets addToFavrite delete and create device
                    // calendar events.
                    addToFavrite(actlclsIsAdded, actlcls, true);
                }
            } else {
                addToFavrite(actlclsIsAdded, actlcls, true);
            }
        }
    };
    private boolean keyboardListenersAttached = false;

    /**
     * Packs the arguments that onCreate reads back under the same keys. The list goes in as a
     * Serializable, so its elements must be serializable as well whenever the bundle is saved.
     */
    public static MySchduleSessionFragment newInstance(String eventId, String DataFilterKey,
                                                       ArrayList<Object> sessionList, int currentTab) {
        MySchduleSessionFragment fragment = new MySchduleSessionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SessionList", sessionList);
        bundle.putString("EventKey", eventId);
        bundle.putString("DataFilterKey", DataFilterKey);
        bundle.putInt("CurrentTab", currentTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Position stored by onItemClicked. It indexes SessionList directly and is not range
            // checked here, so a stale value throws and is absorbed by the outer catch.
            int pos = MainFragmentsContainerActivity.mActivity.getClickedPos();


            // Only a session at that position is refreshed. The size check skips an empty list,
            // and header or other non-session entries are left alone.
            if (SessionList.size() > 0 && SessionList.get(pos) instanceof ActivitiesClass) {
                try {
                    SQLiteDatabase _database = DatabaseManager.getInstance().openDatabase();

                    // Reads this session's favorite row. Column 1, Activity_Is_Deleted_, holds "0"
                    // for an entry that is currently in My Schedule.
                    Cursor c = _database.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{((ActivitiesClass) SessionList.get(pos)).getEAC_EventActivityKEY(), EventKey}, null, null, null);
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        // "0" marks the session as added. Any other value, or no row at all, marks
                        // it as not added.
                        if (c.getString(1).equalsIgnoreCase("0")) {
                            ((ActivitiesClass) SessionList.get(pos)).setAddedToMySchedule(true);
                        }

                        else {
                            ((ActivitiesClass) SessionList.get(pos)).setAddedToMySchedule(false);
                        }
                    } else {
                        ((ActivitiesClass) SessionList.get(pos)).setAddedToMySchedule(false);
                    }
                    c.close();
                    mAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    ((ActivitiesClass) SessionList.get(pos)).setAddedToMySchedule(false);
                    // On a failed read the session has just been marked not added, and the list is
                    // redrawn with that state rather than keeping its old one.
                    mAdapter.notifyDataSetChanged();
                } finally {
                    // Runs on both paths, paired with the openDatabase call above.
                    DatabaseManager.getInstance().closeDatabase();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance. onCreateView calls SessionList.size()
        // with no null check, so a missing argument bundle leaves the list null and makes that
        // call throw.
        if (getArguments() != null) {
            SessionList = (ArrayList<Object>) getArguments().getSerializable("SessionList");
            EventKey = getArguments().getString("EventKey");
            DataFilterKey = getArguments().getString("DataFilterKey");
            CurrentTab = getArguments().getInt("CurrentTab");
        }
        Log.d("TAG", "onCreate: kshkjshkjdshkjhsdjkhdskjsddsdsdfdffdffd");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 1 is the one used by onCalendarButtonClicked. Any other code has no matching
            // case and is ignored.
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Indexes 0 and 1 follow the order of the request, READ_CALENDAR then
                    // WRITE_CALENDAR. Calendar writes need both to be granted.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(isAdd, ActClass, true);
                    } else {
                        // When either permission is denied, the toggle still runs with false.
                        // addToFavrite then skips its calendar deletion, and ReminderAfterAccept
                        // skips the calendar writes guarded by its flag.
                        addToFavrite(isAdd, ActClass, false);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
            }
        }
    }

    /**
     * Puts a session into My Schedule and, when flag is true, into the device calendar, with an
     * optional reminder of MinutesReminder minutes. It first picks the date string to store, then
     * turns the session's UTC start and end into local millis. If a favorite row already exists,
     * it deletes that row's old calendar event when flag is true and inserts a new one when
     * calendar permission is held, keeping the row. Otherwise it creates the event and reminder
     * and writes a fresh row.
     */
    public void ReminderAfterAccept(ActivitiesClass bAct, boolean flag) {
        try {
            try {
                String getDate = "";
                // The sign found in the raw date is passed to NetworkCheck to tell it how to split
                // the value. Any exception in this block only loses the analytics event, and the
                // add carries on.
                if (bAct.getEAC_Date().contains("-"))
                    getDate = NetworkCheck.getDateStringInStringFormat("-", bAct.getEAC_Date(), "MM/dd/yyyy");
                else
                    getDate = NetworkCheck.getDateStringInStringFormat("+", bAct.getEAC_Date(), "MM/dd/yyyy");

                countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"),
                        getResources().getString(R.string.action_mark_fav),
                        bAct.getEAC_ActivityName(), bAct.getEAC_EventActivityKEY(), getDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The default stored date is the session's own raw date string. The block below may
            // replace it with a same-day string already stored for this event.
            String appdate = bAct.getEAC_Date();
            try {
                String dateTime = bAct.getEAC_Date();
                SimpleDateFormat df = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

                // Loads every stored favorite date for this event, so one falling on the same
                // calendar day as this session can be found.
                Cursor cursor = DatabaseManager.getInstance().openDatabase().query("Activity_Favorite",
                        new String[]{"Activity_Date"}, "Event_Key = ?",
                        new String[]{EventKey}, null, null, null);
                cursor.moveToFirst();
                // With no favorites yet, the raw date is kept and the loop below does not run.
                if (cursor.getCount() <= 0) {
                    appdate = bAct.getEAC_Date();
                } else {
                    // Otherwise this session's date is reduced to day text for comparison. The
                    // digits after "(" are read as epoch millis and formatted with df as month
                    // name, day and year in US English.
                    String format = "";
                    if (dateTime.contains("-"))
                        format = "-";
                    else if (dateTime.contains("+"))
                        format = "+";
                    if (format.equals("-")) {
                        int hypPos = dateTime.indexOf("(");
                        if (hypPos == -1)
                            hypPos = dateTime.indexOf("(-");
                        // The digits end at the last "-", so a negative offset is cut off: for
                        // text ending "(1000-0500)" the substring is 1000. With "+", the first "+"
                        // ends the digits instead.
                        dateTime = dateTime.substring(hypPos + 1, dateTime.lastIndexOf("-"));
                        appdate = df.format(new Date(Long.valueOf(dateTime)));
                    } else if (format.equals("+")) {
                        dateTime = dateTime.substring(dateTime.indexOf("(") + 1, dateTime.indexOf("+"));
                        appdate = df.format(new Date(Long.valueOf(dateTime)));
                    }

                }

                // Each stored date is reduced to the same day text. The first one equal to this
                // session's day replaces appdate with that stored raw string, so sessions on the
                // same day store the same date value.
                boolean iscreated = false;
                for (int i = 0; i < cursor.getCount(); i++) {
                    String getval = cursor.getString(0);
                    String getFormat = "";
                    if (getval.contains("-"))
                        getFormat = "-";
                    else if (getval.contains("+"))
                        getFormat = "+";


                    if (getFormat.equals("-")) {
                        int startPos = getval.indexOf("(");
                        if (startPos == -1)
                            startPos = getval.indexOf("(-");
                        getval = getval.substring(startPos + 1, getval.lastIndexOf("-"));
                        Long ts = Long.valueOf(getval);
                        String dt = df.format(new Date(ts));
                        if (appdate.equals(dt)) {
                            iscreated = true;
                            // A match breaks before moveToNext, so the cursor still points at the
                            // matching row when its raw value is read.
                            appdate = cursor.getString(0);
                            break;
                        }
                    } else if (getFormat.equals("+")) {
                        long ts = Long.valueOf(getval.substring(getval.indexOf("(") + 1, getval.
                                indexOf("+")));
                        String dt = df.format(new Date(ts));
                        if (appdate.equals(dt)) {
                            iscreated = true;
                            appdate = cursor.getString(0);
                            break;
                        }
                    } else {
                        // Stored dates with neither sign are read as plain epoch millis.
                        long ts = Long.valueOf(getval);
                        String dt = df.format(new Date(ts));
                        if (appdate.equals(dt)) {
                            iscreated = true;
                            appdate = cursor.getString(0);
                            break;
                        }
                    }
                    cursor.moveToNext();
                }
                cursor.close();

                // Without a match, the raw session date is restored, replacing the day text set
                // above.
                if (!iscreated)
                    appdate = bAct.getEAC_Date();

            } catch (Exception ex) {
                // An exception is printed and leaves appdate with whatever value it held when the
                // error was thrown, which may be the formatted day text.
                ex.printStackTrace();
            } finally {
                // Closes the database opened for the date query above.
                DatabaseManager.getInstance().closeDatabase();
            }
            try {
                long startDate = 0;
                long endDate = 0;
                // The start is parsed from getStartDateTimeUTC in "yyyy-MM-dd HH:mm:ss" as if it
                // were local time. It is then shifted by the zone's raw offset, so its local
                // fields give the local wall time.
                Calendar sCalendar = Calendar.getInstance();
                TimeZone tZone = sCalendar.getTimeZone();
                int tzOffset = tZone.getRawOffset();
                SimpleDateFormat simpleSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                simpleSDF.setTimeZone(tZone);
                Date sdate = simpleSDF.parse(bAct.getStartDateTimeUTC());
                // Example: with a raw offset of -5 hours, 14:00:00 parses as 14:00 local and
                // shifting gives 09:00. While the zone is in daylight time, the step below makes
                // it 10:00.
                Date dd = new Date(sdate.getTime() + tzOffset);

                sCalendar.setTime(dd);

                int mYear = sCalendar.get(Calendar.YEAR);
                int mMonth = sCalendar.get(Calendar.MONTH);
                int mDay = sCalendar.get(Calendar.DAY_OF_MONTH);

                int mHour = sCalendar.get(Calendar.HOUR_OF_DAY);
                // getRawOffset leaves out daylight saving, so one hour is added by hand in
                // daylight time. The hour may reach 24, which a lenient Calendar rolls into the
                // next day.
                if (tZone.inDaylightTime(dd))
                    mHour = mHour + +1;
                int mMinute = sCalendar.get(Calendar.MINUTE);
                // A fresh Calendar keeps the current second and millisecond, because set changes
                // only the five fields it is given.
                Calendar eCalendar = Calendar.getInstance();
                eCalendar.set(mYear, mMonth, mDay, mHour, mMinute);
                Calendar eventEndCalendar = Calendar.getInstance();
                // The end time goes through the same parse, shift and daylight step as the start.
                Date dst2 = simpleSDF.parse(bAct.getEndDateTimeUTC());
                Calendar calendar2 = Calendar.getInstance();
                Date date2 = new Date(dst2.getTime() + tzOffset);
                calendar2.setTime(date2);
                int mYear2 = calendar2.get(Calendar.YEAR);
                int mMonth2 = calendar2.get(Calendar.MONTH);
                int mDay2 = calendar2.get(Calendar.DAY_OF_MONTH);
                int mHour2 = calendar2.get(Calendar.HOUR_OF_DAY);
                if (tZone.inDaylightTime(date2))
                    mHour2 = mHour2 + +1;
                int mMinute2 = calendar2.get(Calendar.MINUTE);
                eventEndCalendar.set(mYear2, mMonth2, mDay2, mHour2, mMinute2);

                startDate = eCalendar.getTimeInMillis();

                endDate = eventEndCalendar.getTimeInMillis();

                // A session with no start time begins at 00:00 of appdate's day, and one with no
                // end time ends at 23:59 of it. These override the UTC values computed above.
                if (bAct.getEAC_StartTime() == null || bAct.
                        getEAC_StartTime().trim().length() == 0) {

                    startDate = getDefaultStartEndTime(true, appdate);
                }
                if (bAct.getEAC_EndTime() == null || bAct.getEAC_EndTime().trim().length() == 0)
                    endDate = getDefaultStartEndTime(false, appdate);

                // Null when this session has no favorite row yet. Otherwise it holds the row's
                // stored calendar event id, where "0" means no event.
                String currentMonthEvents;
                // This connection serves both branches below and is closed in the finally at the
                // end of the method.
                SQLiteDatabase _database = DatabaseManager.getInstance().openDatabase();
                Cursor cursor = _database.query("Activity_Favorite",
                        new String[]{"Activity_EventId"},
                        "Activity_Key = ? and Event_Key = ?", new String[]{bAct.getEAC_EventActivityKEY(), EventKey}, null, null, null);
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    currentMonthEvents = cursor.getString(0);
                } else
                    currentMonthEvents = null;

                if (currentMonthEvents != null) {
                    if (flag) {
                        // Below API 14 the legacy events URI from returnCalenderEventUri is used.
                        // From API 14 CalendarContract is used, and a stored "0" skips the delete;
                        // rows is only logged.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {


                            Uri eventsUri = Uri.parse(returnCalenderEventUri());
                            Uri url = android.content.ContentUris.withAppendedId(eventsUri, Long.parseLong(cursor.getString(0)));

                            getActivity().getContentResolver().delete(url, null, null);
                        } else {
                            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));

                            int rows = "0".equalsIgnoreCase(cursor.getString(0)) ? 0 : requireActivity().getContentResolver().delete(uri, null, null);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->111");
                            Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(cursor.getString(0)) + 1);
                            Log.d("TAG", "addToFavrite: deleteUri---->" + uri);
                            Log.d("TAG", "addToFavrite: rows---->" + rows);
                        }
                    }

                    // The row's event id is reset to "0" before the new insert, so it never names
                    // the deleted event if the insert fails.
                    ContentValues values = new ContentValues();

                    values.put("Activity_EventId", "0");
                    _database.update("Activity_Favorite", values,
                            "Activity_Key = ? and Event_Key = ?", new String[]{bAct.getEAC_EventActivityKEY(), EventKey});

                    // The row is posted to the server here, before the new calendar event exists,
                    // and only when both checks pass.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) &&
                            NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(false, bAct);
                    }

                    Log.d("TAG", "ReminderAfterAccept: LLOOPPPPPP--->111");

                    // A calendar that takes no event skips only the calendar part; the row keeps "0".
                    try {
                    // This insert depends on the calendar permission check, not on flag. It uses
                    // the calendar id for argument 3 and the device time zone, then writes the new
                    // event id back into the row.
                    if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                        ContentResolver cr1 = getActivity().getContentResolver();
                        ContentValues calendarEvent = new ContentValues();
                        calendarEvent.put(CalendarContract.Events.DTSTART, startDate);
                        calendarEvent.put(CalendarContract.Events.DTEND, endDate);
                        calendarEvent.put(CalendarContract.Events.TITLE, bAct.getEAC_ActivityName().trim());
                        calendarEvent.put(CalendarContract.Events.DESCRIPTION, bAct.getEAC_ActivityName().trim()+" "+bAct.getELR_Name().trim()+" "+bAct.getEAC_ActivityName().trim());
                        calendarEvent.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 3));
                        calendarEvent.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

                        Uri uri = cr1.insert(CalendarContract.Events.CONTENT_URI, calendarEvent);
                        // The insert returns a URI whose last segment is the new event's numeric
                        // id.
                        long Event_Id = Long.parseLong(uri.getLastPathSegment());//returns the event id
                        ContentValues eventIdValues = new ContentValues();
                        eventIdValues.put("Activity_EventId", String.valueOf(Event_Id));
                        _database.update("Activity_Favorite", eventIdValues,
                                "Activity_Key = ? and Event_Key = ?", new String[]{bAct.getEAC_EventActivityKEY(), EventKey});
                        Uri testUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Event_Id);

                        // Only logs whether the new event can be read back; a count of 1 means it
                        // exists. The result changes nothing.
                        int contactsCount =  getActivity()
                                .managedQuery(testUri, null, null, null, null).getCount();
                        if (contactsCount == 1){
                            Log.d("TAG", "ReminderAfterAccept: Added");
                        }
                        else{
                            Log.d("TAG", "ReminderAfterAccept: Not_Added");
                        }
                    }else{
                        Log.d("PermissoinGranted", "addToFavrite: permission---->false");

                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                    // The configured message may contain {MENU_NAME}, which is replaced by the
                    // schedule menu's name. The fallback is the resource text followed by that
                    // name.
                    String text = AppResource.getValue("APP.FavoriteAddSuccessMessage", (getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule")));
                    showMessage(getActivity(), text.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    // This path does not change Activity_Is_Deleted_. A caller restoring a removed
                    // entry, as addToFavrite does, sets it to "0" before calling.
                    bAct.setAddedToMySchedule(true);
                    mAdapter.notifyDataSetChanged();
                    cursor.close();

                } else {
                    cursor.close();
                    // The calendar is written only when flag is true, which callers pass when
                    // calendar permission was granted. Otherwise the activity is stored in the app
                    // schedule alone, with event id "0", as it is when the calendar takes no event.
                    try {
                    // API 8 to 13 use the legacy URI with raw column names and an all-day flag.
                    // API 14 and up use CalendarContract with the UTC zone. Below API 8 neither
                    // branch runs, and currentMonthEvents stays null.
                    if (flag) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                            ContentValues values = new ContentValues();
                            values.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
                            values.put("title", bAct.getEAC_ActivityName().trim());
                            values.put("description", bAct.getEAC_ActivityName().trim());
                            values.put("eventLocation", bAct.getELR_Name());
                            values.put("dtstart", startDate);
                            values.put("dtend", endDate);
                            values.put("allDay", 1);
                            values.put("eventStatus", 1);
                            values.put("visibility", 1);
                            // hasAlarm is set only when a reminder lead time was chosen.
                            if (MinutesReminder != 0)
                                values.put("hasAlarm", 1);
                            values.put("eventTimezone", TimeZone.getTimeZone("UTC").getID());
                            Uri eventsUri = Uri.parse(returnCalenderEventUri());
                            Uri uri = getActivity().getContentResolver().insert(eventsUri,
                                    values);

                            Log.d("TAG", "ReminderAfterAccept:111 eventsUri--->" + eventsUri);
                            Log.d("TAG", "ReminderAfterAccept:222 url--->" + eventsUri);

                            // The new event's id is the last path segment of the insert URI. It is
                            // stored in the row and used for the reminder below.
                            currentMonthEvents = uri.getLastPathSegment();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            TimeZone timeZone = TimeZone.getTimeZone("UTC");
                            ContentResolver cr = getActivity().getContentResolver();
                            ContentValues calendarEvent = new ContentValues();
                            calendarEvent.put(CalendarContract.Events.DTSTART, startDate);
                            calendarEvent.put(CalendarContract.Events.DTEND, endDate);
                            calendarEvent.put(CalendarContract.Events.TITLE, bAct.getEAC_ActivityName().trim());
                            calendarEvent.put(CalendarContract.Events.DESCRIPTION, bAct.getEAC_ActivityName().trim()+" "+bAct.getELR_Name().trim()+" "+bAct.getEAC_ActivityName().trim());
                            calendarEvent.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                            calendarEvent.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                            if (MinutesReminder != 0)
                                calendarEvent.put(CalendarContract.Events.HAS_ALARM, 1);
                            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, calendarEvent);
                            currentMonthEvents = uri.getLastPathSegment();
                        }
                    }
                    if (flag) {
                        // A reminder is written only when flag is true and the lead time is not
                        // zero.
                        if (MinutesReminder != 0) {
                            Uri REMINDERS_URI;
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                // The legacy reminders URI is the events URI with "reminders"
                                // appended directly.
                                REMINDERS_URI = Uri.parse(returnCalenderEventUri() + "reminders");
                            } else {
                                // From API 14 the reminders URI is marked as coming from a sync
                                // adapter. When NetworkCheck lists account calendars, the first
                                // one's name is added with the local account type.
                                if (NetworkCheck.getAccountCalendars(getContext()) != null&&NetworkCheck.getAccountCalendars(getContext()).size()>0) {

                                    Log.d("Dev Code", "ReminderAfterAccept: account_name---->"+NetworkCheck.getAccountCalendars(getContext()).get(0).getName());
                                    REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                            .appendQueryParameter("account_name", NetworkCheck.getAccountCalendars(getContext()).get(0).getName())
                                            .appendQueryParameter("account_type", CalendarContract.ACCOUNT_TYPE_LOCAL).build();

                                } else {
                                    REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").build();
                                }

                            }

                            try {
                                List<ContentValues> reminders = new ArrayList<>();
                                ContentValues remindervalues = new ContentValues();
                                
                                ContentResolver cr1 = getActivity().getContentResolver();
                                ContentValues calendarEvent1 = new ContentValues();
                                calendarEvent1.put(CalendarContract.Events.DTSTART, startDate);
                                calendarEvent1.put(CalendarContract.Events.DTEND, endDate);
                                calendarEvent1.put(CalendarContract.Events.TITLE, bAct.getEAC_ActivityName().trim());
                                calendarEvent1.put(CalendarContract.Events.DESCRIPTION, bAct.getEAC_ActivityName().trim()+" "+bAct.getELR_Name().trim()+" "+bAct.getEAC_ActivityName().trim());
                                calendarEvent1.put(CalendarContract.Events.CALENDAR_ID, 3);
                                calendarEvent1.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

                                // Parses the id taken from the insert above. If no event was
                                // created and the id is still null, parsing throws, the catch
                                // below prints it, and no reminder is written.
                                long Event_Id = Long.parseLong(currentMonthEvents);//the event inserted above
                                Uri testUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Event_Id);

                                int contactsCount =  getActivity()
                                        .managedQuery(testUri, null, null, null, null).getCount();
                                if (contactsCount == 1){
                                    Log.d("TAG", "ReminderAfterAccept: Added");
                                }
                                else{
                                    Log.d("TAG", "ReminderAfterAccept: Not_Added");
                                }


                                // The reminder is tied to the event inserted above, whose id the
                                // row stores, with MinutesReminder minutes before the start.
                                remindervalues.put(CalendarContract.Reminders.EVENT_ID, Event_Id);
                                remindervalues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                remindervalues.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                                reminders.add(remindervalues);

                                Log.d("TAG", "ReminderAfterAccept: REMINDERS_URI--->"+REMINDERS_URI);
                                Log.d("TAG", "ReminderAfterAccept: reminderValues--->"+reminders);

                                // bulkInsert takes an array, so the one-element list is converted
                                // to one. A failure is printed, and the row is still written
                                // afterwards.
                                getActivity().getContentResolver().bulkInsert(REMINDERS_URI, reminders.toArray(new ContentValues[0]));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                    } catch (Exception e) {
                        // Any failure in the calendar step records "0" as the event id, so the row
                        // is still saved, just without a calendar link.
                        currentMonthEvents = "0";
                        e.printStackTrace();
                    }

                    // New row for this session. An empty start or end time falls back to "12:00
                    // AM" or "11:59 PM", matching the 00:00 and 23:59 defaults used for the
                    // calendar event.
                    ContentValues values = new ContentValues();
                    values.put("Activity_Key", bAct.getEAC_EventActivityKEY());
                    values.put("Activity_Name", bAct.getEAC_ActivityName().trim());
                    if (appdate != null)
                        values.put("Activity_Date", appdate);

                    if (bAct.getELR_Name() != null)
                        values.put("Location", bAct.getELR_Name());
                    if (bAct.getEAC_StartTime() != null && bAct.
                            getEAC_StartTime().trim().length() > 0)
                        values.put("Activity_Stime", bAct.getEAC_StartTime());
                    else values.put("Activity_Stime", "12:00 AM");
                    if (bAct.getEAC_EndTime() != null && bAct.
                            getEAC_EndTime().trim().length() > 0)
                        values.put("Activity_Etime", bAct.getEAC_EndTime());
                    else values.put("Activity_Etime", "11:59 PM");
                    // Without calendar access the id is "0", the value the rest of this class
                    // reads as no calendar event.
                    if (flag)
                        values.put("Activity_EventId", currentMonthEvents);
                    else values.put("Activity_EventId", "0");
                    values.put("Event_Key", EventKey);
                    values.put("Activity_imagepath", bAct.getEAC_Imagepath());
                    // The image display flags come from the event's activity settings and are
                    // stored as the text "true" or "false".
                    ActivityClassSingleton act_instance =
                            ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
                    values.put("ImageFlag", "" +
                            act_instance.getActivitySetting().isSAC_DisplayListImage());
                    values.put("Default_ImageFlag", "" +
                            act_instance.getActivitySetting().isSAC_DisplayListDefaultImage());
                    // Sync flag "1" and deleted flag "0" mark the row as active and waiting to
                    // sync. Type "AF" sets it apart from "RF" rows, which addToFavrite refuses to
                    // remove.
                    values.put("Activity_Sync_Flag", "1");
                    values.put("Activity_Is_Deleted_", "0");
                    try {
                        values.put("Favorited_Type", "AF");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bAct.getPresenterlistString() != null)
                        values.put("A_PresenterName", bAct.getPresenterlistString());
                    else values.put("A_PresenterName", "");


                    // Removes any existing row for this key pair so the insert cannot leave a
                    // duplicate. A failed delete is ignored.
                    try {
                        _database.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?",
                                new String[]{bAct.getEAC_EventActivityKEY(), EventKey});
                    } catch (Exception ex) {
                    }
                    // insert returns the new row id, or -1 on failure. On failure no message is
                    // shown and the session is not marked as added.
                    long status = _database.insert("Activity_Favorite", null, values);
                    if (status > 0) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) &&
                                NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(false, bAct);
                        }

                        Log.d("TAG", "ReminderAfterAccept: LLOOPPPPPP--->333");

                        // A calendar event is created here only when none was created above.
                        if (flag && currentMonthEvents == null) {
                        ContentResolver cr1 = getActivity().getContentResolver();
                        ContentValues calendarEvent1 = new ContentValues();
                        calendarEvent1.put(CalendarContract.Events.DTSTART, startDate);
                        calendarEvent1.put(CalendarContract.Events.DTEND, endDate);
                        calendarEvent1.put(CalendarContract.Events.TITLE, bAct.getEAC_ActivityName().trim());
                        calendarEvent1.put(CalendarContract.Events.DESCRIPTION,bAct.getEAC_ActivityName().trim()+" "+bAct.getELR_Name().trim()+" "+bAct.getEAC_ActivityName().trim());
                        calendarEvent1.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 3));
                        calendarEvent1.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

                        Uri uri1 = cr1.insert(CalendarContract.Events.CONTENT_URI, calendarEvent1);
                        // The id of this late event is not written back to the row.
                        long Event_Id = Long.parseLong(uri1.getLastPathSegment());//returns the event id
                        Uri testUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Event_Id);

                        int contactsCount =  getActivity()
                                .managedQuery(testUri, null, null, null, null).getCount();
                        if (contactsCount == 1){
                            Log.d("TAG", "ReminderAfterAccept: Added");
                        }
                        else{
                            Log.d("TAG", "ReminderAfterAccept: Not_Added");
                        }
                        }
                        String text = AppResource.getValue("APP.FavoriteAddSuccessMessage", (getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule")));
                        showMessage(getActivity(), text.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                        bAct.setAddedToMySchedule(true);
                        mAdapter.notifyDataSetChanged();
                    }

                }
            } catch (Exception ex) {
                // Any failure in the time math or the table writes lands here and is printed. The
                // finally closes the database either way.
                ex.printStackTrace();
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Returns local epoch millis for 00:00 of DateTime's day when start_time is true, or 23:59
     * when it is false, and 0 if anything fails. DateTime is first rewritten to yyyy-MM-dd by
     * NetworkCheck, using the sign it contains as the format hint, and then parsed at local
     * midnight.
     */
    public long getDefaultStartEndTime(boolean start_time, String DateTime) {
        try {
            String getDate = "";
            if (DateTime.contains("-"))
                getDate = NetworkCheck.getDateStringInStringFormat("-", DateTime, "yyyy-MM-dd");
            else if (DateTime.contains("+"))
                getDate = NetworkCheck.getDateStringInStringFormat("+", DateTime, "yyyy-MM-dd");
            else
                getDate = NetworkCheck.getDateStringInStringFormat("", DateTime, "yyyy-MM-dd");
            Calendar sCalendar = Calendar.getInstance();
            TimeZone tZone = sCalendar.getTimeZone();
            SimpleDateFormat simpleSDF = new SimpleDateFormat("yyyy-MM-dd");
            simpleSDF.setTimeZone(tZone);
            Date sdate = simpleSDF.parse(getDate);
            Date dd = new Date(sdate.getTime());
            sCalendar.setTime(dd);
            int mYear = sCalendar.get(Calendar.YEAR);
            int mMonth = sCalendar.get(Calendar.MONTH);
            int mDay = sCalendar.get(Calendar.DAY_OF_MONTH);
            int mHour = sCalendar.get(Calendar.HOUR_OF_DAY);
            int mMinutes = sCalendar.get(Calendar.MINUTE);
            // The hour and minute read from the midnight calendar are replaced here by the fixed
            // start or end of the day.
            if (!start_time) {
                mHour = 23;
                mMinutes = 59;
            } else {
                mHour = 0;
                mMinutes = 0;
            }
            // Seconds and milliseconds come from the current time, so the end value is 23:59 plus
            // the current seconds.
            Calendar eCalendar = Calendar.getInstance();
            eCalendar.set(mYear, mMonth, mDay, mHour, mMinutes);
            return eCalendar.getTimeInMillis();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Posts this session's schedule change in the background to ApplicationClass.syncUrl. When
     * isDeletedFavorite is true, the change is reported as a removal. Any exception while building
     * or starting the task is dropped.
     */
    private void syncSchedule(boolean isDeletedFavorite, ActivitiesClass bActDetailsModel) {
        try {
            PostScheduleAsyncTask postScheduleAsyncTask =
                    new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isDeletedFavorite, bActDetailsModel), false);
            postScheduleAsyncTask.execute(ApplicationClass.syncUrl);
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the sync body as a JSON string: an object with EventKey, UserProfileKey and a
     * Schedules array. Each block catches its own JSONException, so a failed put still returns the
     * parts already built.
     */
    private String prepareJsonSchedule(boolean isDeletedFavorite, ActivitiesClass bActDetailsModel) {
        JSONObject bSheduleObject = new JSONObject();

        try {
            bSheduleObject.put("EventKey", EventKey);
            bSheduleObject.put("UserProfileKey", writeRegistrationData.
                    checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject objUserDetails = new JSONObject();
        JSONArray arrayPosts = new JSONArray();

        try {
            objUserDetails.put("LocalKey", bActDetailsModel.getEAC_EventActivityKEY());

            // ScheduleDate is the session date as yyyy-MM-dd. The sign in the raw value, or ""
            // when there is none, is passed as the parse hint.
            objUserDetails.put("ScheduleDate", bActDetailsModel.getEAC_Date().contains("-") ?
                    NetworkCheck.getDateStringInStringFormat("-", bActDetailsModel.getEAC_Date(), "yyyy-MM-dd") :
                    bActDetailsModel.getEAC_Date().contains("+") ?
                            NetworkCheck.getDateStringInStringFormat("+", bActDetailsModel.getEAC_Date(), "yyyy-MM-dd") :
                            NetworkCheck.getDateStringInStringFormat("", bActDetailsModel.getEAC_Date(), "yyyy-MM-dd"));

            // Overwritten below, where an empty or missing end time becomes "11:59 PM".
            objUserDetails.put("ScheduleEndTime", bActDetailsModel.getEAC_EndTime());
            try {
                objUserDetails.put("ScheduleLocationDescription", bActDetailsModel.getELR_Name());
            } catch (Exception e) {
                objUserDetails.put("ScheduleLocationDescription", "");
                e.printStackTrace();
            }
            objUserDetails.put("ScheduleName", bActDetailsModel.getEAC_ActivityName());
            if (bActDetailsModel.getEAC_EndTime() != null && bActDetailsModel.
                    getEAC_EndTime().trim().length() > 0)
                objUserDetails.put("ScheduleEndTime", bActDetailsModel.getEAC_EndTime());
            else objUserDetails.put("ScheduleEndTime", "11:59 PM");
            objUserDetails.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
            // The delete flag is sent as a JSON boolean, true for a removal.
            objUserDetails.put("DeleteFlag", isDeletedFavorite);

            // When schedules are waiting to sync for this event, the array from getSchedulesArray
            // is sent instead, and this session's own entry is not added.
            int count = CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), EventKey);
            if (count > 0) {
                arrayPosts = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), EventKey);

            } else {
                arrayPosts.put(objUserDetails);
            }
            bSheduleObject.put("Schedules", arrayPosts);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return bSheduleObject.toString();
    }

    /**
     * Shows a long toast centered on the screen.
     */
    public void showMessage(Context context, String pMessage) {
        Toast toast = Toast.makeText(context, pMessage, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public String returnCalenderEventUri() {
        String url = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1)
            url = "content://calendar/events";
        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            url = "content://com.android.calendar/events";

        return url;
    }

    /**
     * Toggles a session in My Schedule. When isAdded is true, it first deletes the session's
     * calendar event if permitted and the id is not "0", then flips the row's Activity_Is_Deleted_
     * between "0" and "1". A flip to "1" removes the entry and syncs the removal; a flip to "0"
     * restores it through ReminderAfterAccept. When isAdded is false, it goes straight to the
     * reminder step.
     */
    private void addToFavrite(Boolean isAdded, final ActivitiesClass bActDetailsModel, final boolean isPermissionGrant) {
        if (isAdded) {
            SQLiteDatabase _database = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = _database.query("Activity_Favorite",
                    new String[]{"Activity_EventId", "Favorited_Type"},
                    "Activity_Key = ? and Event_Key = ?", new String[]{bActDetailsModel.getEAC_EventActivityKEY(), EventKey}, null, null, null);
            cursor.moveToFirst();
            long noOfDeleted = 0;

            try {
                // A missing row or a null event id skips both the type check and the calendar
                // delete.
                if (cursor.getCount() > 0 && cursor.getString(0) != null) {
                    // "RF" entries cannot be removed here. The cursor and database are closed
                    // before returning, because the normal close at the end is skipped.
                    if (cursor.getString(1).equalsIgnoreCase("RF")) {
                        cursor.close();
                        DatabaseManager.getInstance().closeDatabase();
                        NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                        return;
                    } else {
                        if (isPermissionGrant) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                Uri eventsUri = Uri.parse(returnCalenderEventUri());
                                Uri url = android.content.ContentUris.withAppendedId(eventsUri, Long.parseLong(cursor.getString(0)));
                                // On the legacy path the id "0" means there is no calendar event,
                                // so nothing is deleted.
                                if (!"0".equalsIgnoreCase(cursor.getString(0)))
                                    getActivity().getContentResolver().delete(url, null, null);
                            } else {
                                Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));

                                int rows1="0".equalsIgnoreCase(cursor.getString(0)) ? 0 : requireActivity().getContentResolver().delete(uri, null, null);
                                Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->222222");
                                Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->"+Long.parseLong(cursor.getString(0))+1);
                                Log.d("TAG", "addToFavrite: deleteUri---->"+uri);
                                Log.d("TAG", "addToFavrite: rows---->"+rows1);
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // currentStatus is true when the row is marked deleted, meaning any value other than
            // "0". It is false when the row is active or missing.
            boolean currentStatus = false;
            try {
                Cursor cursor1 = _database.query("Activity_Favorite",
                        new String[]{"Activity_Is_Deleted_"},
                        "Activity_Key = ? and Event_Key = ?", new String[]{bActDetailsModel.getEAC_EventActivityKEY(), EventKey}, null, null, null);
                cursor1.moveToFirst();
                if (cursor1.getCount() > 0) {
                    currentStatus = cursor1.getString(0).equalsIgnoreCase("0") ? false : true;
                } else
                    currentStatus = false;


                cursor1.close();
            } catch (Exception ex) {
            }

            try {
                ContentValues values = new ContentValues();
                values.put("Activity_Key", bActDetailsModel.getEAC_EventActivityKEY());
                values.put("Event_Key", EventKey);
                // Flips the flag: an active row becomes deleted, and a deleted row becomes active
                // again. Activity_Sync_Flag "1" marks the row for the next sync.
                if (!currentStatus) {
                    values.put("Activity_Is_Deleted_", "1");
                } else {
                    values.put("Activity_Is_Deleted_", "0");
                }
                values.put("Activity_Sync_Flag", "1");
                // Returns the number of rows changed. It is 0 when no row exists, and then nothing
                // else happens.
                noOfDeleted = _database.update("Activity_Favorite", values, "Event_Key = ? AND Activity_Key = ? ",
                        new String[]{EventKey, bActDetailsModel.getEAC_EventActivityKEY()});

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (noOfDeleted > 0) {
                // !currentStatus means the row was active and has just been marked deleted.
                if (!currentStatus) {
                    //remove schedule on server while removetomyschedule
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) &&
                            NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true, bActDetailsModel);
                    }

                    String text = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", (getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule")));
                    showMessage(getActivity(), text.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    bActDetailsModel.setAddedToMySchedule(false);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On restore with permission, the user picks a reminder first. Dialog items 0
                    // to 4 map to 10, 30, 60, 120 and 0 minutes.
                    if (isPermissionGrant) {
                        final String[] options = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View customTitle = layoutInflater.inflate(R.layout.custom_title, null);
                        TextView header_title = (TextView) customTitle.findViewById(R.id.txtCustomTitle);
                        header_title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        builder.setCustomTitle(customTitle);
                        builder.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(bActDetailsModel, isPermissionGrant);
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(bActDetailsModel, isPermissionGrant);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(bActDetailsModel, isPermissionGrant);
                                        break;
                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(bActDetailsModel, isPermissionGrant);
                                        break;
                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(bActDetailsModel, isPermissionGrant);
                                        break;

                                }
                            }
                        });
                        builder.create().show();
                    } else {
                        // Without permission no reminder is offered, and ReminderAfterAccept runs
                        // at once with flag false.
                        MinutesReminder = 0;
                        ReminderAfterAccept(bActDetailsModel, isPermissionGrant);
                    }
                }


            }
            // Closed here on every path except the "RF" return. A dialog choice runs later, after
            // this close, and ReminderAfterAccept opens the database itself.
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } else {
            // Not yet added: the same reminder choice as the restore branch. Nothing is read or
            // written before ReminderAfterAccept runs.
            if (isPermissionGrant) {
                final String[] options = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customTitle = layoutInflater.inflate(R.layout.custom_title, null);
                TextView header_title = (TextView) customTitle.findViewById(R.id.txtCustomTitle);
                header_title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                builder.setCustomTitle(customTitle);
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                MinutesReminder = 10;
                                ReminderAfterAccept(bActDetailsModel, isPermissionGrant);
                                break;
                            case 1:
                                MinutesReminder = 30;
                                ReminderAfterAccept(bActDetailsModel, isPermissionGrant);
                                break;
                            case 2:
                                MinutesReminder = 60;
                                ReminderAfterAccept(bActDetailsModel, isPermissionGrant);
                                break;
                            case 3:
                                MinutesReminder = 120;
                                ReminderAfterAccept(bActDetailsModel, isPermissionGrant);
                                break;
                            case 4:
                                MinutesReminder = 0;
                                ReminderAfterAccept(bActDetailsModel, isPermissionGrant);
                                break;

                        }
                    }
                });
                builder.create().show();
            } else {
                MinutesReminder = 0;
                ReminderAfterAccept(bActDetailsModel, isPermissionGrant);
            }
        }
    }

    /**
     * Builds the list, chooses a starting scroll position, then wires the parent fragment's search
     * box and clear button to the adapter's filter.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_schdule_session, container, false);
        this.AppResource = ApplicationResource.getInstance(getActivity());
        // flagUserComeFrom must be non-null here, since equals is called on it.
        ComeFromMap = ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equals("MAP") ? true : false;
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        // Menu names resolved for this event supply the text of the toast messages.
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
        // Assigns the static field, so it now refers to this instance's list.
        recycler_view_sessions = view.findViewById(R.id.recycler_view_sessions);
        mAdapter = new SessionListAdapter(getActivity(), EventKey, listItemsClickedListener, SessionList, view);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        recycler_view_sessions.setLayoutManager(mLayoutManager1);
        recycler_view_sessions.setItemAnimator(new DefaultItemAnimator());
        recycler_view_sessions.setAdapter(mAdapter);


        // scrollPosition ends as the first index greater than zero that holds a session dated
        // today. A match at index 0 leaves it at 0, and a later match can still set it.
        int scrollPosition = 0;
        // Position of today's session that starts in the current hour
        int currentHourPosition = 0;
        // Today's date in the same "EEEE, MMMM dd yyyy" pattern that NetworkCheck is asked for
        // below. The comparison ignores case.
        CharSequence systemTime = DateFormat.format("EEEE, MMMM dd yyyy", System.currentTimeMillis());
        for (int i = 0; i < SessionList.size(); i++) {
            try {
                if (SessionList.get(i) instanceof ActivitiesClass) {
                    ActivitiesClass model = (ActivitiesClass) SessionList.get(i);
                    // A date that contains no "-" is always parsed with the "+" hint.
                    String dateStr = model.getEAC_Date().contains("-") ?
                            NetworkCheck.getDateStringInStringFormat("-", model.getEAC_Date(), "EEEE, MMMM dd yyyy") :
                            NetworkCheck.getDateStringInStringFormat("+", model.getEAC_Date(), "EEEE, MMMM dd yyyy");
                    if (systemTime.toString().equalsIgnoreCase(dateStr)) {
                        if (scrollPosition == 0) {
                            scrollPosition = i;
                        }
                        // Example: "03:00 PM" and "04:30 PM" join to "03:00 PM 04:30 PM". That
                        // splits into four parts: start time, its AM/PM, end time and its AM/PM.
                        String dateTime = model.getEAC_StartTime() + " " + model.getEAC_EndTime();
                        String dateTimeSplit[] = dateTime.split(" ");
                        // The regex strips leading zeros but keeps a lone "0", so "03" gives 3 and
                        // "00" gives 0.
                        int smHr = Integer.parseInt(dateTimeSplit[0].split(":")[0].replaceFirst("^0+(?!$)", ""));
                        int emHr = Integer.parseInt(dateTimeSplit[2].split(":")[0].replaceFirst("^0+(?!$)", ""));
                        // 12 PM stays 12; any other PM hour gets 12 added, so "03:00 PM" gives 15
                        // to match the 0–23 hour from getCurrentHour. 12 AM becomes 0.
                        if (dateTimeSplit[1].equals("PM")) {
                            if (smHr != 12)
                                smHr = smHr + 12;
                        } else if (dateTimeSplit[1].equals("AM") && smHr == 12) {
                            smHr = 0;
                        }
                        if (dateTimeSplit.length == 4) {
                            if (dateTimeSplit[3].equals("PM")) {
                            }
                        }
                        // The first session today that starts in the current hour wins and ends
                        // the loop. A missing or malformed time throws, and only that item is
                        // skipped.
                        if (getCurrentHour() == (smHr)) {
                            currentHourPosition = i;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            // Scroll priority: a return position saved on the activity, then the current-hour
            // session, then the first of today's sessions. A value of 0 counts as none at each
            // step, and the chosen item is placed at the top.
            if (MainFragmentsContainerActivity.mActivity.getReturnPos() > 0) {
                mLayoutManager1.scrollToPositionWithOffset(MainFragmentsContainerActivity.mActivity.getReturnPos(), 0);
            } else if (currentHourPosition > 0) {
                mLayoutManager1.scrollToPositionWithOffset(currentHourPosition, 0);
            } else if (scrollPosition > 0) {
                mLayoutManager1.scrollToPositionWithOffset(scrollPosition, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The search box and clear button come from the parent fragment's view. This fragment must
        // therefore sit inside a fragment whose view holds both ids.
        final EditText ed_search = (EditText) getParentFragment().getView().findViewById(R.id.ed_search);

        // Text already in the box is applied at once to the new adapter.
        if (!TextUtils.isEmpty(ed_search.getText().toString())) {
            mAdapter.getFilter().filter(ed_search.getText().toString());
        }

        TextView txt_no = (TextView) view.findViewById(R.id.txt_noupcomming);
        // The message appears only for tab 1 with an empty list. Other tabs show nothing when
        // empty.
        if (this.SessionList.size() <= 0 && CurrentTab == 1) {
            txt_no.setVisibility(View.VISIBLE);
            txt_no.setText("Oops! No data is found based on keyword entered. Please check spelling or try different keyword.");
        } else {
            txt_no.setVisibility(View.GONE);
        }

        final ImageButton clearButtion = (ImageButton) getParentFragment().getView().findViewById(R.id.clearButtion);
        // setOnEditorActionListener replaces any earlier listener on the shared box, so search
        // actions reach the adapter of the most recently created view.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                        (actionId == KeyEvent.KEYCODE_ENTER) ||
                        (actionId == EditorInfo.IME_ACTION_DONE)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mAdapter.getFilter().filter(ed_search.getText().toString());
                }
                // Returning false lets the keyboard's default handling go on after filtering.
                return false;
            }
        });
        // addTextChangedListener adds to earlier watchers rather than replacing them, so each
        // onCreateView call adds one more. They only toggle the clear button.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (ed_search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear button is visible exactly while the box holds text.
                if (ed_search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                } else {
                    clearButtion.setVisibility(View.VISIBLE);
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
                // The filter is reset first and the box emptied next. The watcher then hides the
                // button.
                mAdapter.getFilter().filter("");
                ed_search.setText("");
            }
        });


        rootLayout = (ViewGroup) view.findViewById(R.id.flRootLayout);
        // The listener attached here for rootLayout is removed in onPause and again in
        // onDestroyView.
        keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);


        return view;
    }

    /**
     * Returns the local hour of the day, 0 to 23, taken from the current time through
     * java.sql.Time's getHours.
     */
    public int getCurrentHour() {
        Time now = new Time(System.currentTimeMillis());
        int currentHour = now.getHours();
        return currentHour;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the keyboard listener attached for rootLayout in onCreateView.
        writeRegistrationData.removeKeyBoardListener(rootLayout);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        writeRegistrationData.removeKeyBoardListener(rootLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The parent tab page reads the list in its own onDestroyView to keep the scroll
        // position, so it is let go here, once this fragment itself is gone.
        if (recycler_view_sessions != null && recycler_view_sessions.getAdapter() == mAdapter)
            recycler_view_sessions = null;
    }
}
