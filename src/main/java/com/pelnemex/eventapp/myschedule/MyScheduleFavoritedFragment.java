/*
 * Shows the signed-in user's saved schedule for the current event as one list, where date header
 * strings are followed by ActivitiesClass entries. The list is filled from the Activity_Favorite
 * and Agenda_Favorite tables and drawn by UpcomingAndMyScheduleListAdapter. Tapping an entry opens
 * its detail screen. The calendar button adds or removes an entry: on API 23 and later it first
 * asks for calendar permission, keeping the entry in fields until the result arrives. A toggle
 * updates the local favorite tables, may delete or create a device calendar event with a reminder,
 * posts the change when the user is registered and online, and edits the list in place. Bottom
 * buttons open a custom schedule form, share the schedule as a PDF, or run a full sync that then
 * rebuilds the list.
 */
package com.pelnemex.eventapp.myschedule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.AgendaInfoDateWiseList;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.CustomScheduleActivity;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.SyncSchedulesOnLogInAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.PresentationsInfoFragment;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.GeneratePdfReport;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.File;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Depends on MainFragmentsContainerActivity.mActivity for the clicked position, the return scroll
 * position and fragment navigation, and on its parent fragment's view for the search field and
 * clear button.
 */
public class MyScheduleFavoritedFragment extends Fragment {
    /**
     * The entry from the last calendar-button tap. Because onRequestPermissionsResult receives no
     * entry, it must finish the toggle from this field and isAdd.
     */
    ActivitiesClass ActClass;
    /**
     * The add-or-remove choice from the last calendar-button tap, read by
     * onRequestPermissionsResult together with ActClass.
     */
    boolean isAdd;
    private ViewGroup rootLayout;
    /**
     * Holds date header strings and ActivitiesClass entries in display order. The same object is
     * passed to the adapter, so removals and getMyScheduleList's clear-and-refill show on screen
     * after notifyDataSetChanged. It stays null without arguments, and onCreateView would then
     * throw on its size.
     */
    ArrayList<Object> SessionList = null;
    /**
     * First read from the arguments, then replaced in onCreateView by the application's current
     * event key. Every favorite-table query and sync body in this class filters on this value.
     */
    String EventKey = null;
    String DataFilterKey = null;
    /**
     * Nothing here sets it to true; it is passed as-is to ActivityInfo.
     */
    boolean ComeFromMap = false;
    /**
     * Minutes before the start for the device calendar reminder. The reminder dialog sets it right
     * before calling ReminderAfterAccept, which reads it. A value of 0 means no reminder row and
     * no HAS_ALARM flag on the event.
     */
    int MinutesReminder = 0;
    ApplicationResource AppResource = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;

    MenuNameValueSingleton menuobject = null;
    /**
     * Stores the result of handleTopBannerOnOrientation; the listener it adds is removed in
     * onPause and onDestroy.
     */
    private boolean    keyboardListenersAttached = false;
    /**
     * Created in onCreateView. Every path that calls notifyDataSetChanged needs the view to have
     * been created first.
     */
    UpcomingAndMyScheduleListAdapter mAdapter = null;
    Theme thm =null;

    public MyScheduleFavoritedFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the prepared list, event key and filter key into the arguments. The list goes in
     * through putSerializable, so its items must be serializable whenever the bundle is written
     * out.
     */
    public static MyScheduleFavoritedFragment newInstance(String strEventKey, String strFilterKey, ArrayList<Object> MyscheduleList) {
        MyScheduleFavoritedFragment fragment = new MyScheduleFavoritedFragment();
        Bundle args = new Bundle();

        args.putSerializable("SessionList", MyscheduleList);
        args.putString("EventKey", strEventKey);
        args.putString("DataFilterKey", strFilterKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // An unchecked cast: the bundle hands back the list as it was stored, typed as
            // ArrayList<Object>.
            SessionList = (ArrayList<Object>) getArguments().getSerializable("SessionList");
            EventKey = getArguments().getString("EventKey");
            DataFilterKey = getArguments().getString("DataFilterKey");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The entry last tapped in the list, saved by onItemClicked before a detail screen
            // opens. On return, only that entry is re-checked, because the detail screen may have
            // added it to or removed it from the schedule.
            int position = MainFragmentsContainerActivity.mActivity.getClickedPos();
            if (SessionList.size() > 0 && SessionList.get(position) instanceof ActivitiesClass) {
                try {
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                    // Column 1 is Activity_Is_Deleted_. A row with "0" marks the entry as in the
                    // schedule; any other value, or no row, marks it as not added.
                    Cursor cWFavoriteList = db.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{((ActivitiesClass) SessionList.get(position)).getEAC_EventActivityKEY(), EventKey}, null, null, null);
                    if (cWFavoriteList.getCount() > 0) {
                        cWFavoriteList.moveToFirst();
                        if (cWFavoriteList.getString(1).equalsIgnoreCase("0")) {
                            ((ActivitiesClass) SessionList.get(position)).setAddedToMySchedule(true);
                        } else
                            ((ActivitiesClass) SessionList.get(position)).setAddedToMySchedule(false);
                    } else
                        ((ActivitiesClass) SessionList.get(position)).setAddedToMySchedule(false);
                    cWFavoriteList.close();
                    mAdapter.notifyDataSetChanged();
                } catch (Exception er) {
                    ((ActivitiesClass) SessionList.get(position)).setAddedToMySchedule(false);
                    mAdapter.notifyDataSetChanged();
                } finally {
                    // Pairs with the openDatabase above and runs even when the query throws.
                    DatabaseManager.getInstance().closeDatabase();
                }
            }
        } catch (Exception e) {
            // A stored position past the end of the list makes get throw. The exception is caught
            // here, and the list keeps its current state.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 1 comes from onCalendarButtonClicked and code 2 from the Sync dialog. Both request
        // READ_CALENDAR then WRITE_CALENDAR, so grantResults[0] and [1] hold those two answers in
        // that order.
        switch (requestCode) {
            case 1:
                // An empty result array (an interrupted request) does nothing for code 1, and the
                // pending ActClass stays set.
                if (grantResults.length > 0)
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        // Both granted: the pending toggle finishes with calendar access. Agenda
                        // ("AG") and presentation ("PN") entries use the overload that takes the
                        // entry first; all other types use the Activity_Favorite overload.
                        if (ActClass.getType().equalsIgnoreCase("AG") || ActClass.getType().equalsIgnoreCase("PN"))
                            addToFavrite(ActClass, isAdd, true);
                        else
                            addToFavrite(isAdd, ActClass, true);
                    } else {
                        // Either denied: the toggle still finishes in the app database. Passing
                        // false means no calendar event is deleted or created and no reminder is
                        // offered.
                        if (ActClass.getType().equalsIgnoreCase("AG") || ActClass.getType().equalsIgnoreCase("PN"))
                            addToFavrite(ActClass, isAdd, false);
                        else
                            addToFavrite(isAdd, ActClass, false);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                break;
            case 2:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        // The full sync runs whether or not calendar access was granted.
                        SyncAllSchedulesManually();
                    } else {
                        SyncAllSchedulesManually();
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
        }
    }

    /**
     * Handles agenda and presentation entries, and does work only when IsAdd is true. It deletes
     * the linked calendar event, flips the entry's Is_Deleted flag in Agenda_Favorite or
     * Presentation_Favorite, and posts the change. It then shows a message and removes the entry
     * and, when left empty, its date header from the list.
     */
    private void addToFavrite(ActivitiesClass AC, Boolean IsAdd, boolean isPermissionAllow) {
        Cursor c;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // With IsAdd false, the method only closes the database it opened.
        if (IsAdd == true) {
            //if user come on my schedule page by click on ancer link and click on add Tag button(+).
            if (AC.getType().equalsIgnoreCase("AG"))
                c = db.query("Agenda_Favorite", new String[]{"Agenda_EventId"}, "Agenda_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
            else if (AC.getType().equalsIgnoreCase("PN"))
                c = db.query("Presentation_Favorite", new String[]{"Presentation_EventId"}, "Presentation_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
            else
                c = null;
            // Column 0 is the stored calendar event id; "0" means no device event was created for
            // the entry.
            c.moveToFirst();

            if (c.getCount() > 0) {
                if (!c.getString(0).equals("0")) {
                    // Without calendar permission the device event is left alone, and only the app
                    // tables change.
                    if (isPermissionAllow) {

                        // Below ICE_CREAM_SANDWICH the calendar is reached through the legacy URI
                        // from returnCalenderEventUri, because CalendarContract exists only from
                        // that level on.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                            // Run queries on Android 2.0 and below
                            Uri calendarEvent1 = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(c.getString(0)));
                            if (!c.getString(0).equals("0"))
                                getActivity().getContentResolver().delete(calendarEvent1, null, null);

                        } else {
                            // A failed calendar delete is swallowed, so the favorite row is still
                            // toggled below.
                            try {
                                Uri calendarEvent = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c.getString(0)));
                                getActivity().getContentResolver().delete(calendarEvent, null, null);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
            //if previously add schedule and again click on add button (+), then first check that schedule is deleted or not.
            //if it is deleted then in activity favorite table  activity_is_deleted flag set to 0.
            boolean flag = false;
            // flag ends true only when a row exists and its Is_Deleted value is not "0". No row, a
            // "0" value or any exception leaves it false. Example: a stored "1" gives true, and
            // the update below writes "0".
            try {
                Cursor cursor;
                if (AC.getType().equalsIgnoreCase("AG"))
                    cursor = db.query("Agenda_Favorite", new String[]{"Agenda_Is_Deleted_"}, "Agenda_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
                else if (AC.getType().equalsIgnoreCase("PN"))
                    cursor = db.query("Presentation_Favorite", new String[]{"Presentation_Is_Deleted_"}, "Presentation_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
                else
                    cursor = null;
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    if ((cursor.getString(0)).equalsIgnoreCase("0"))
                        flag = false;
                    else
                        flag = true;
                }
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            } catch (Exception e) {

            }
            // The count of rows updated. It stays 0 when no row matches, when the type is neither
            // AG nor PN, or when the update throws, and then no sync, message or list change
            // follows.
            long IsAdd1 = 0;
            try {
                ContentValues cv;
                if (AC.getType().equalsIgnoreCase("AG")) {
                    cv = new ContentValues();
                    cv.put("Agenda_Key", AC.getEAC_EventActivityKEY());
                    cv.put("Event_Key", EventKey);
                    // This flips the flag. An entry now in the schedule (flag false) is written as
                    // deleted "1", and a deleted one is restored to "0". Sync_Flag is set to "1"
                    // on every flip.
                    if (!flag)
                        cv.put("Agenda_Is_Deleted_", "1");
                    else
                        cv.put("Agenda_Is_Deleted_", "0");
                    cv.put("Agenda_Sync_Flag", "1");

                    //update the agenda favorite table when agenda is added into or removed from my schedule.
                    IsAdd1 = db.update("Agenda_Favorite", cv, "Event_Key = ? AND Agenda_Key = ? ", new String[]{EventKey, AC.getEAC_EventActivityKEY()});
                } else if (AC.getType().equalsIgnoreCase("PN")) {
                    cv = new ContentValues();
                    cv.put("Presentation_Key", AC.getEAC_EventActivityKEY());
                    cv.put("Event_Key", EventKey);
                    if (!flag)
                        cv.put("Presentation_Is_Deleted_", "1");
                    else
                        cv.put("Presentation_Is_Deleted_", "0");
                    cv.put("Presentation_Sync_Flag", "1");

                    //update the presentations favorite table when presentation is added into or removed from my schedule.
                    IsAdd1 = db.update("Presentation_Favorite", cv, "Event_Key = ? AND Presentation_Key = ? ", new String[]{EventKey, AC.getEAC_EventActivityKEY()});
                }
            } catch (Exception er) {
                er.printStackTrace();
            }
            if (IsAdd1 > 0) {

                // This is the removal branch. A delete is posted to the server only for a
                // registered client with a connection; otherwise only the local row changes.
                if (!flag) {
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true, AC);
                    }

                    // The text comes from the app resource key, with a fallback of the string
                    // resource plus the "MyCalender" menu name (default "My Schedule"). Any
                    // {MENU_NAME} placeholder is then replaced with that menu name.
                    String menuName = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), menuName.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));

                    // This loop finds the entry's index by key, case-insensitively. If no key
                    // matches, pos ends equal to the list size.
                    try {
                        int pos = 0;
                        for (Object obj : SessionList) {
                            if (obj instanceof ActivitiesClass) {
                                if (((ActivitiesClass) obj).getEAC_EventActivityKEY().equalsIgnoreCase(AC.getEAC_EventActivityKEY())) {
                                    break;
                                }
                            }
                            pos++;
                        }
                        // When the next item is another entry, the date header still has entries,
                        // so only this one is removed.
                        if (SessionList.size() > pos + 1 && SessionList.get(pos + 1) instanceof ActivitiesClass)
                            SessionList.remove(pos);
                        else {
                            // When the entry is the last of its day but an entry comes before it,
                            // the header stays. When a header comes before it, that header would
                            // be left empty and is removed too. Example: removing B from ["Mon",
                            // A, "Tue", B] takes index 3, then index 2, leaving ["Mon", A].
                            if (SessionList.get(pos - 1) instanceof ActivitiesClass) {
                                SessionList.remove(pos);
                            } else {
                                SessionList.remove(pos);
                                // Index pos is removed first so the header at pos - 1 keeps its
                                // index. Removing the header first would shift the entry down to
                                // pos - 1, and remove(pos) would then take the wrong item.
                                SessionList.remove(pos - 1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mAdapter.notifyDataSetChanged();

                } else {
                    // The restore branch posts a non-delete change. It then runs the same index
                    // lookup and removal on the list as the removal branch.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(false, AC);
                    }
                    String menuName = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), menuName.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    try {
                        int pos = 0;
                        for (Object obj : SessionList) {
                            if (obj instanceof ActivitiesClass) {
                                if (((ActivitiesClass) obj).getEAC_EventActivityKEY().equalsIgnoreCase(AC.getEAC_EventActivityKEY())) {
                                    break;
                                }
                            }
                            pos++;
                        }
                        if (SessionList.size() > pos + 1 && SessionList.get(pos + 1) instanceof ActivitiesClass)
                            SessionList.remove(pos);
                        else {
                            if (SessionList.get(pos - 1) instanceof ActivitiesClass) {
                                SessionList.remove(pos);
                            } else {
                                SessionList.remove(pos);
                                SessionList.remove(pos - 1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
            // The event-id cursor is closed only in the IsAdd branch, where it was opened.
            c.close();
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Adds a session to Activity_Favorite, or refreshes its existing row. With calendar access it
     * may create a device event and a reminder. It then posts the change, shows a message and
     * marks AC as added. MinutesReminder must be set before the call, and the caller decides
     * isPermissionAllow.
     */
    public void ReminderAfterAccept(ActivitiesClass AC, boolean isPermissionAllow) {
        String type = "";
        String date = "";
        try {
            try {
                // The date string goes to the converter with "-" or "+" according to the sign it
                // contains. It produces the "MM/dd/yyyy" date sent with the analytics event.
                if (AC.getEAC_Date().contains("-")) {
                    type = "-";
                    date = NetworkCheck.getDateStringInStringFormat(type, AC.getEAC_Date(), "MM/dd/yyyy");
                } else {
                    type = "+";
                    date = NetworkCheck.getDateStringInStringFormat(type, AC.getEAC_Date(), "MM/dd/yyyy");
                }
                String value1 = "";

                // The analytics event is sent with the "Sessions" menu name, the mark-favorite
                // label, and the entry's name, key and date. A failure there is only logged, and
                // the add goes on.
                value1 = menuobject.getMenuName("ActivityTypeList", "Sessions");

                countlyAnalytics.sendEventData(value1, getResources().getString(R.string.action_mark_fav), AC.getEAC_ActivityName(), AC.getEAC_EventActivityKEY(), date);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
            Cursor cursor = null;
            String acDate = AC.getEAC_Date();
            Cursor cRepeat = null;
            try {
                //check this activity is already exist in activity_favorite table or not.
                SimpleDateFormat format = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                // Looks through this event's stored rows for one whose date falls on the same day
                // as AC's date, comparing both as "MMMM dd, yyyy" in the US locale. When one is
                // found, that row's exact date string is reused, so rows for one day store
                // identical date text.
                cRepeat = DatabaseManager.getInstance().openDatabase().query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ?", new String[]{EventKey}, null, null, null);
                cRepeat.moveToFirst();
                boolean checkRepeat = false;
                // AC's own date is converted only when the table has rows for the event; otherwise
                // the loop below never runs, and the original string is kept.
                if (cRepeat.getCount() > 0) {
                    String ACDateSign = "";
                    // The milliseconds are the text between "(" and the sign: the last "-", or the
                    // first "+". Example: a value shaped like "(1500+0100)" yields 1500, which is
                    // then formatted as a day.
                    if (acDate.contains("-")) {
                        ACDateSign = "-";
                    } else if (acDate.contains("+")) {
                        ACDateSign = "+";
                    }
                    if (ACDateSign.equals("-")) {
                        int startIndex = acDate.indexOf("(");
                        if (startIndex == -1) {
                            startIndex = acDate.indexOf("(-");
                        }
                        int lastIndex = acDate.lastIndexOf("-");
                        String strDate = acDate.substring(startIndex + 1, lastIndex);
                        long milliseconds = Long.valueOf(strDate);
                        acDate = format.format(new Date(milliseconds));
                    } else if (ACDateSign.equals("+")) {
                        int startIndex = acDate.indexOf("(");
                        int lastIndex = acDate.indexOf("+");
                        String strDate = acDate.substring(startIndex + 1, lastIndex);
                        long milliseconds = Long.valueOf(strDate);
                        acDate = format.format(new Date(milliseconds));
                    }
                }

                // Each stored date is parsed the same way. A stored value with no sign is read
                // whole as milliseconds.
                for (int i = 0; i < cRepeat.getCount(); i++) {
                    String retAcDate = cRepeat.getString(0);
                    String dateSign = "";
                    if (retAcDate.contains("-")) {
                        dateSign = "-";
                    } else if (retAcDate.contains("+")) {
                        dateSign = "+";
                    }
                    String retDate = "";
                    if (dateSign.equals("-")) {
                        int startIndex = retAcDate.indexOf("(");
                        if (startIndex == -1) {
                            startIndex = retAcDate.indexOf("(-");
                        }
                        int lastIndex = retAcDate.lastIndexOf("-");
                        String strDate = retAcDate.substring(startIndex + 1, lastIndex);
                        long milliseconds = Long.valueOf(strDate);
                        retDate = format.format(new Date(milliseconds));
                    } else if (dateSign.equals("+")) {
                        int startIndex = retAcDate.indexOf("(");
                        int lastIndex = retAcDate.indexOf("+");
                        String strDate = retAcDate.substring(startIndex + 1, lastIndex);
                        long milliseconds = Long.valueOf(strDate);
                        retDate = format.format(new Date(milliseconds));
                    } else {
                        long milliseconds = Long.valueOf(retAcDate);
                        retDate = format.format(new Date(milliseconds));
                    }
                    // On a same-day match, the stored string replaces acDate, and the search
                    // stops.
                    if (acDate.equals(retDate)) {
                        acDate = cRepeat.getString(0);
                        checkRepeat = true;
                        break;
                    }
                    cRepeat.moveToNext();
                }
                // no stored row has the same day, so keep the activity's own date
                if (!checkRepeat) {
                    acDate = AC.getEAC_Date();
                }
            } catch (Exception er) {
                // A parse failure is only logged. acDate then keeps whatever it held at that
                // point, either AC's original string or its formatted day.
                er.printStackTrace();
            } finally {
                if (cRepeat != null)
                    cRepeat.close();
                DatabaseManager.getInstance().closeDatabase();
            }

            // Gets the id of the device event inserted below. It stays null when there is no
            // permission or no insert, and the outer catch sets it to "0".
            String randomNumber = null;
            try {
                // The UTC start and end strings are parsed in the device's time zone. Their year,
                // month, day, hour and minute are then copied into a UTC calendar, so the same
                // clock figures count as UTC. Example: a start of 14:30:00 becomes 14:30 UTC on
                // any device zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = format.parse(AC.getStartDateTimeUTC());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(d);

                int year1 = calendar.get(Calendar.YEAR);
                int month1 = calendar.get(Calendar.MONTH);
                int day1 = calendar.get(Calendar.DAY_OF_MONTH);
                int hours1 = calendar.get(Calendar.HOUR_OF_DAY);
                int mins1 = calendar.get(Calendar.MINUTE);
                Calendar calendar1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar1.set(year1, month1, day1, hours1, mins1);
                //users activity start time to milisecond.
                long sdate = calendar1.getTimeInMillis();

                calendar1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                d = format.parse(AC.getEndDateTimeUTC());
                calendar = Calendar.getInstance();
                calendar.setTime(d);
                year1 = calendar.get(Calendar.YEAR);
                month1 = calendar.get(Calendar.MONTH);
                day1 = calendar.get(Calendar.DAY_OF_MONTH);
                hours1 = calendar.get(Calendar.HOUR_OF_DAY);
                mins1 = calendar.get(Calendar.MINUTE);

                calendar1.set(year1, month1, day1, hours1, mins1);
                //users activity end time to milisecond.
                long edate = calendar1.getTimeInMillis();
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                // Any row for this entry counts as existing here, whether or not it is marked
                // deleted.
                cursor = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
                cursor.moveToFirst();
                String iD = null;
                if (cursor.getCount() > 0) {
                    iD = cursor.getString(0);
                }
                // activity is already in the activity favorite table.
                if (iD != null) {
                    // Existing row: the device event it points to is deleted, and its stored id is
                    // set to "0". No new calendar event or reminder is made on this path, whatever
                    // MinutesReminder holds.
                    if (isPermissionAllow) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                            // Run queries on Android 2.0 and below
                            Uri calendarEvent1 = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(cursor.getString(0)));
                            getActivity().getContentResolver().delete(calendarEvent1, null, null);

                        } else {
                            Uri calendarEvent = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                            getActivity().getContentResolver().delete(calendarEvent, null, null);
                        }
                    }
                    //replace data in activity favorite table from all schedule table
                    ContentValues newValue = new ContentValues();
                    newValue.put("Activity_EventId", "0");
                    long iRowID = db.update("Activity_Favorite", newValue, "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey});

                    // When the row was updated, the same sync, message and added flag follow as
                    // for a new row.
                    if (iRowID > 0) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(false, AC);
                        }

                        String menuName = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                        showMessage(getActivity(), menuName.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                        AC.setAddedToMySchedule(true);
                        mAdapter.notifyDataSetChanged();
                    }
                    cursor.close();
                } else {

                    //if activity add into calender first time.
                    // A calendar that takes no event skips only the calendar part; the id is then "0",
                    // as without permission, and the row, the sync and the message stay.
                    try {
                    if (isPermissionAllow) {
                        // Between API 8 and 13 the event goes through the legacy URI with raw
                        // column names, and is marked all-day. From API 14 it goes through
                        // CalendarContract.Events. Both take the calendar id from
                        // getEventCalendarId and use the UTC zone.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            ContentValues event = new ContentValues();
                            event.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));

                            event.put(CalendarContract.Events.TITLE, AC.getEAC_ActivityName().trim());
                            event.put(CalendarContract.Events.DESCRIPTION, AC.getEAC_ActivityName().trim());
                            event.put(CalendarContract.Events.EVENT_LOCATION, AC.getELR_Name());
                            event.put(CalendarContract.Events.DTSTART, sdate);
                            event.put(CalendarContract.Events.DTEND, edate);
                            event.put(CalendarContract.Events.ALL_DAY, 1);
                            event.put("eventStatus", 1);
                            event.put("visibility", 1);
                            if (MinutesReminder != 0)
                                event.put(CalendarContract.EventsEntity.HAS_ALARM, 1);
                            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());
                            Uri baseUri;
                            baseUri = Uri.parse(returnCalenderEventUri());
                            Uri returnUri = getActivity().getContentResolver().insert(baseUri, event);
                            // The last path segment of the returned URI is the new event's row id.
                            // It is stored in the favorite row and used for the reminder and later
                            // deletes.
                            randomNumber = returnUri.getLastPathSegment();

                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                            TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");

                            ContentResolver cr = getActivity().getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Events.DTSTART, sdate);
                            values.put(CalendarContract.Events.DTEND, edate);
                            values.put(CalendarContract.Events.TITLE, AC.getEAC_ActivityName().trim());
                            // The description is the name, the location name and the name again,
                            // each trimmed.
                            values.put(CalendarContract.Events.DESCRIPTION, AC.getEAC_ActivityName().trim() + " " + AC.getELR_Name().trim() + " " + AC.getEAC_ActivityName().trim());
                            values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZoneUTC.getID());
                            if (MinutesReminder != 0)
                                values.put(CalendarContract.EventsEntity.HAS_ALARM, 1);
                            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                            randomNumber = uri.getLastPathSegment();
                        }
                    }
                    //if finally minute is set then add reminder of event.
                    if (MinutesReminder != 0 && isPermissionAllow) {
                        Uri uri1;
                        // On API 8 to 13 reminders use a path built from the legacy URI. Otherwise
                        // they use CalendarContract.Reminders as a sync adapter. When
                        // getAccountCalendars returns any calendars, the first one's name and the
                        // "LOCAL" account type are added as well.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            uri1 = Uri.parse(returnCalenderEventUri() + "reminders");
                        } else {
                            if (NetworkCheck.getAccountCalendars(getContext()) != null && NetworkCheck.getAccountCalendars(getContext()).size() > 0) {
                                Log.d("Jordan Code", "ReminderAfterAccept: account_name---->" + NetworkCheck.getAccountCalendars(getContext()).get(0).getName());

                                uri1 = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, NetworkCheck.getAccountCalendars(getContext()).get(0).getName())
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL")
                                        .build();
                            } else {
                                uri1 = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                        .build();
                            }
                        }
                        try {
                            ArrayList<ContentValues> list = new ArrayList<ContentValues>();
                            ContentValues remindervalues = new ContentValues();
                            ContentResolver cr = getActivity().getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Events.DTSTART, sdate);
                            values.put(CalendarContract.Events.DTEND, edate);
                            values.put(CalendarContract.Events.TITLE, AC.getEAC_ActivityName().trim());
                            values.put(CalendarContract.Events.DESCRIPTION, AC.getEAC_ActivityName().trim() + " " + AC.getELR_Name().trim() + " " + AC.getEAC_ActivityName().trim());
                            values.put(CalendarContract.Events.CALENDAR_ID, 3);

                            String timeZone = TimeZone.getDefault().getID();
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone);
                            // The reminder goes on the event inserted above, whose id is stored.
                            long eventId = Long.parseLong(randomNumber);
                            Uri pathUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                            // A managed query on the new event checks that it exists; the count is
                            // only logged and changes nothing.
                            Cursor cur = getActivity().managedQuery(pathUri, null, null, null, null);
                            //  if it returns 1 then event added
                            if (cur.getCount() == 1) {
                                Log.d("TAG", "ReminderAfterAccept: Added");
                            } else {
                                Log.d("TAG", "ReminderAfterAccept: Not_Added");
                            }
                            // One reminder row is inserted: an alert MinutesReminder minutes
                            // before the start. Example: choosing "30 minutes" writes MINUTES 30
                            // for the new event id.
                            remindervalues.put(CalendarContract.Reminders.EVENT_ID, eventId);
                            remindervalues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                            remindervalues.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                            list.add(remindervalues);
                            getActivity().getContentResolver().bulkInsert(uri1, list.toArray(new ContentValues[0]));

                        } catch (Exception er) {
                            // A reminder failure is only logged. The event id and the favorite row
                            // are still written below.
                            er.printStackTrace();

                        }
                    }
                    } catch (Exception e) {
                        randomNumber = "0";
                        e.printStackTrace();
                    }

                    // The row is built field by field. Name, image path and presenter are always
                    // set; date, location and times are skipped when null.
                    ContentValues newValue = new ContentValues();
                    newValue.put("Activity_Key", AC.getEAC_EventActivityKEY());
                    //set activity name in activity favorite
                    newValue.put("Activity_Name", AC.getEAC_ActivityName().trim());
                    if (acDate != null)
                        newValue.put("Activity_Date", acDate);
                    if (AC.getELR_Name() != null)
                        newValue.put("Location", AC.getELR_Name());
                    if (AC.getEAC_StartTime() != null)
                        newValue.put("Activity_Stime", AC.getEAC_StartTime());
                    if (AC.getEAC_EndTime() != null)
                        newValue.put("Activity_Etime", AC.getEAC_EndTime());
                    // With calendar access the row links to the event just created; without it,
                    // or when the calendar took no event, "0" records that no event exists.
                    if (isPermissionAllow)
                        newValue.put("Activity_EventId", randomNumber);
                    else
                        newValue.put("Activity_EventId", "0");
                    newValue.put("Event_Key", EventKey);
                    newValue.put("Activity_imagepath", AC.getEAC_Imagepath());
                    // The activity settings' two image flags are stored as "true" or "false" text.
                    // getMyScheduleList reads them back with Boolean.parseBoolean.
                    ActivityClassSingleton Act_ClsSingle = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
                    newValue.put("ImageFlag", "" + Act_ClsSingle.getActivitySetting().isSAC_DisplayListImage());
                    newValue.put("Default_ImageFlag", "" + Act_ClsSingle.getActivitySetting().isSAC_DisplayListDefaultImage());
                    // A new row is written as in the schedule ("0"), of type "AF", with Sync_Flag
                    // "1".
                    newValue.put("Activity_Sync_Flag", "1");
                    newValue.put("Activity_Is_Deleted_", "0");
                    try {
                        newValue.put("Favorited_Type", "AF");
                    } catch (Exception ef) {
                        ef.printStackTrace();
                    }
                    if (AC.getPresenterlistString() != null) {
                        newValue.put("A_PresenterName", AC.getPresenterlistString());
                    } else {
                        newValue.put("A_PresenterName", "");
                    }

                    //remove any existing row of this activity before inserting it again.
                    try {
                        db.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey});
                    } catch (Exception er) {

                    }
                    // insert returns -1 on failure, so only a real row id leads on to the sync,
                    // the message and the added flag.
                    long iRowID = db.insert("Activity_Favorite", null, newValue);
                    if (iRowID > 0) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(false, AC);
                        }

                        String menuName = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                        showMessage(getActivity(), menuName.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                        AC.setAddedToMySchedule(true);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception er) {
                // Any failure in the lookup or the write shows the "Unable to add" message.
                // Calendar changes made before the failure stay.
                er.printStackTrace();
                showMessage(getActivity(), "Unable to add this to " + menuobject.getMenuName("MyCalender", "My Schedule") + ".");
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {

        } finally {
            // Closes the connection on every path, including the silent outer catch.
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Posts one schedule change in the background to syncUrl; flagDelete is true for a removal.
     * Errors while building the body or starting the task are ignored, and the local change stays.
     */
    private void syncSchedule(boolean flagDelete, ActivitiesClass AC) {
        try {
            String json = prepareJsonSchedule(flagDelete, AC);
            new PostScheduleAsyncTask(getActivity(), json, false).execute(ApplicationClass.syncUrl);
        } catch (Exception e) {
        }
    }

    /**
     * The body holds EventKey, UserProfileKey and a Schedules array. When the helper reports
     * schedules waiting to sync for the event, the array is its full list, and the entry built
     * here is not sent; otherwise the array holds only this entry.
     */
    private String prepareJsonSchedule(boolean flagDelete, ActivitiesClass AC) {
        JSONObject json = new JSONObject();
        JSONArray arraySchedule = new JSONArray();
        try {
            json.put("EventKey", EventKey);
            json.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("LocalKey", AC.getEAC_EventActivityKEY());
            // ScheduleDate is written as "yyyy-MM-dd", with "-", "+" or "" passed to the converter
            // according to the sign found in the date string.
            jsonObject1.put("ScheduleDate", AC.getEAC_Date().contains("-") ? NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "yyyy-MM-dd") : AC.getEAC_Date().contains("+") ? NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "yyyy-MM-dd") : NetworkCheck.getDateStringInStringFormat("", AC.getEAC_Date(), "yyyy-MM-dd"));
            jsonObject1.put("ScheduleEndTime", AC.getEAC_EndTime());
            try {
                jsonObject1.put("ScheduleLocationDescription", AC.getELR_Name());
            } catch (Exception e) {
                jsonObject1.put("ScheduleLocationDescription", "");
                e.printStackTrace();
            }

            jsonObject1.put("ScheduleName", AC.getEAC_ActivityName());
            jsonObject1.put("ScheduleStartTime", AC.getEAC_StartTime());
            jsonObject1.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
            // DeleteFlag is a JSON boolean: true when the entry left the schedule, false when it
            // was added.
            jsonObject1.put("DeleteFlag", flagDelete);
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), EventKey) > 0) {
                arraySchedule = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), EventKey);
            } else {
                arraySchedule.put(jsonObject1);
            }
            json.put("Schedules", arraySchedule);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Shows a long toast centred on the screen.
     */
    public void showMessage(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns the legacy events URI for API 7 and below, and the newer authority for API 8 to 13.
     * From API 14 it returns null, and callers then use CalendarContract instead.
     */
    public String returnCalenderEventUri() {
        String uri = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            uri = "content://calendar/events";

        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uri = "content://com.android.calendar/events";
        }
        return uri;
    }

    /**
     * Handles session and custom entries stored in Activity_Favorite. With IsAdd true it flips an
     * existing row. A favorite of type "RF" is refused with an alert; otherwise any device event
     * is deleted. A removal is synced and dropped from the list, while a restore leads to
     * ReminderAfterAccept. With IsAdd false it goes straight to the reminder choice for a new
     * entry.
     */
    private void addToFavrite(Boolean IsAdd, ActivitiesClass AC, boolean isPermissionAllow) {

        if (IsAdd == true) {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor c = db.query("Activity_Favorite", new String[]{"Activity_EventId", "Favorited_Type"}, "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
            c.moveToFirst();
            try {
                // No row, or a null event id, skips the calendar delete.
                if (c.getCount() <= 0 || c.getString(0) == null) {
                } else {
                    // Rows of type "RF" are refused before anything changes. The alert explains,
                    // and the method returns right away.
                    if (c.getString(1).equalsIgnoreCase("RF")) {
                        c.close();
                        NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                        return;
                    }
                    if (isPermissionAllow) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            // Run queries on Android 2.0 and below
                            Uri calendarEvent = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(c.getString(0)));
                            // An id of "0" means no device event exists, so nothing is deleted.
                            if (!c.getString(0).equals("0"))
                                getActivity().getContentResolver().delete(calendarEvent, null, null);
                        } else {
                            Uri calendarEvent = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c.getString(0)));
                            getActivity().getContentResolver().delete(calendarEvent, null, null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same rule as the agenda version: true only when a row exists and its flag is not
            // "0".
            boolean isActivityDeleted = false;
            try {
                Cursor cActivityFav = db.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
                cActivityFav.moveToFirst();
                if (cActivityFav.getCount() > 0) {
                    if ((cActivityFav.getString(0)).equalsIgnoreCase("0"))
                        isActivityDeleted = false;
                    else
                        isActivityDeleted = true;
                }
                try {
                    cActivityFav.close();
                } catch (Exception ef) {
                }
            } catch (Exception er) {
            }
            long IsAdd1 = 0;
            try {
                ContentValues cv = new ContentValues();
                cv.put("Activity_Key", AC.getEAC_EventActivityKEY());
                cv.put("Event_Key", EventKey);
                // This flips the flag: "0" becomes "1" (removed), and any other value becomes "0"
                // (restored). Sync_Flag is set to "1" either way.
                if (!isActivityDeleted)
                    cv.put("Activity_Is_Deleted_", "1");
                else
                    cv.put("Activity_Is_Deleted_", "0");
                cv.put("Activity_Sync_Flag", "1");
                IsAdd1 = db.update("Activity_Favorite", cv, "Event_Key = ? AND Activity_Key = ? ", new String[]{EventKey, AC.getEAC_EventActivityKEY()});
            } catch (Exception er) {
                er.printStackTrace();
            }
            // When no row matched, no rows are updated, and nothing else happens.
            if (IsAdd1 > 0) {
                if (!isActivityDeleted) {
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true, AC);
                    }
                    String menuName = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), menuName.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    // The entry is marked not added before being removed from the list, so any
                    // other holder of the object sees the change.
                    AC.setAddedToMySchedule(false);
                    try {
                        int pos = 0;
                        for (Object obj : SessionList) {
                            if (obj instanceof ActivitiesClass) {
                                if (((ActivitiesClass) obj).getEAC_EventActivityKEY().equalsIgnoreCase(AC.getEAC_EventActivityKEY())) {
                                    break;
                                }
                            }
                            pos++;
                        }
                        if (SessionList.size() > pos + 1 && SessionList.get(pos + 1) instanceof ActivitiesClass)
                            SessionList.remove(pos);
                        else {
                            if (SessionList.get(pos - 1) instanceof ActivitiesClass) {
                                SessionList.remove(pos);
                            } else {
                                SessionList.remove(pos);
                                SessionList.remove(pos - 1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A restore with calendar access asks for a reminder first. Each choice sets
                    // MinutesReminder and then calls ReminderAfterAccept, which finds the existing
                    // row and takes its existing-row path.
                    if (isPermissionAllow) {
                        // The item index maps to minutes: 0 gives 10, 1 gives 30, 2 gives 60, 3
                        // gives 120, and 4 gives 0 for no reminder.
                        final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.custom_title, null);
                        TextView t = (TextView) layout.findViewById(R.id.txtCustomTitle);
                        t.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        builder.setCustomTitle(layout);
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch (item) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(AC, isPermissionAllow);
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(AC, isPermissionAllow);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(AC, isPermissionAllow);
                                        break;
                                    case 3:
                                        MinutesReminder = 60 * 2;
                                        ReminderAfterAccept(AC, isPermissionAllow);
                                        break;
                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(AC, isPermissionAllow);
                                        break;
                                }
                            }
                        });
                        builder.create().show();
                    } else {
                        // Without calendar access there is no dialog, and the row is handled with
                        // no reminder.
                        MinutesReminder = 0;
                        ReminderAfterAccept(AC, isPermissionAllow);
                    }
                }
            }
            // The cursor and connection are closed right after the dialog is shown. Its callbacks
            // later open their own connection inside ReminderAfterAccept.
            c.close();
            DatabaseManager.getInstance().closeDatabase();
        } else {
            // A new entry with calendar access asks for a reminder, then creates the row, event
            // and reminder. Without access, it creates only the row, with event id "0".
            if (isPermissionAllow) {
                final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.custom_title, null);
                TextView t = (TextView) layout.findViewById(R.id.txtCustomTitle);
                t.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                builder.setCustomTitle(layout);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                MinutesReminder = 10;
                                ReminderAfterAccept(AC, isPermissionAllow);
                                break;
                            case 1:
                                MinutesReminder = 30;
                                ReminderAfterAccept(AC, isPermissionAllow);
                                break;
                            case 2:
                                MinutesReminder = 60;
                                ReminderAfterAccept(AC, isPermissionAllow);
                                break;
                            case 3:
                                MinutesReminder = 60 * 2;
                                ReminderAfterAccept(AC, isPermissionAllow);
                                break;
                            case 4:
                                MinutesReminder = 0;
                                ReminderAfterAccept(AC, isPermissionAllow);
                                break;
                        }
                    }
                });
                builder.create().show();
            } else {
                MinutesReminder = 0;
                ReminderAfterAccept(AC, isPermissionAllow);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This replaces the event key from the arguments, so later queries use the application's
        // current event.
        EventKey = ApplicationClass.getInstance().getCurrentEventKey();

        View rootView = inflater.inflate(R.layout.fragment_my_schedule_favorited, container, false);

        RecyclerView rvUpcommingdates = (RecyclerView) rootView.findViewById(R.id.recycler_view_schedulesessions);
        AppResource = ApplicationResource.getInstance(getActivity());
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);

        // The adapter gets the shared SessionList and the root view. Search text already in the
        // parent fragment's ed_search is applied at once, so the list stays filtered when this
        // view is rebuilt. The parent's view must contain ed_search.
        mAdapter = new UpcomingAndMyScheduleListAdapter(getActivity(), EventKey, listItemsClickedListener, SessionList, rootView);
        EditText ed_search = (EditText) getParentFragment().getView().findViewById(R.id.ed_search);
        if (!TextUtils.isEmpty(ed_search.getText().toString()))
            mAdapter.getFilter().filter(ed_search.getText().toString());
        TextView txtNoSchedule = rootView.findViewById(R.id.txt_noupcomming);
        // An empty list shows the no-schedule text. With a search word or an active filter list,
        // that text switches to the no-results message.
        if (SessionList.size() <= 0) {
            txtNoSchedule.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(ed_search.getText().toString()) || MainFragmentsContainerActivity.mActivity.getMyScheduleFilterlistSize() > 0)
                txtNoSchedule.setText("Oops! No data is found based on keyword entered. Please check spelling or try different keyword.");
        } else
            txtNoSchedule.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvUpcommingdates.setLayoutManager(layoutManager);
        rvUpcommingdates.setItemAnimator(new DefaultItemAnimator());
        rvUpcommingdates.setAdapter(mAdapter);

        thm = Theme.getInstance(getActivity(), ApplicationClass.getInstance().getCurrentEventKey());
        // Only for the event matching ASSHEventKey, a watermark is shown at about 30% opacity.
        // Below HONEYCOMB this uses background alpha 76 of 255, and from HONEYCOMB on, view alpha
        // 0.3.
        if (EventKey.equalsIgnoreCase(ApplicationClass.ASSHEventKey)) {
            ImageView mImageViewWaterMark = (ImageView) rootView.findViewById(R.id.imageview_watermark);
            mImageViewWaterMark.setVisibility(View.VISIBLE);
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                    mImageViewWaterMark.getBackground().setAlpha(76);
                else {
                    mImageViewWaterMark.setAlpha(0.3f);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Chooses where to scroll. position becomes the first entry dated today, and pos the first
        // of today's entries whose start hour equals the current hour. Headers are skipped because
        // only ActivitiesClass items are checked.
        CharSequence todaysDate = DateFormat.format("EEEE, MMMM dd yyyy", System.currentTimeMillis());
        int pos = 0, position = 0;
        for (; pos < SessionList.size(); pos++) {
            try {
                if (SessionList.get(pos) instanceof ActivitiesClass) {
                    ActivitiesClass ac = (ActivitiesClass) SessionList.get(pos);
                    String acDate = "";
                    if (ac.getEAC_Date().contains("-")) {
                        acDate = NetworkCheck.getDateStringInStringFormat("-", ac.getEAC_Date(), "EEEE, MMMM dd yyyy");
                    } else {
                        acDate = NetworkCheck.getDateStringInStringFormat("+", ac.getEAC_Date(), "EEEE, MMMM dd yyyy");
                    }
                    if (todaysDate.toString().equalsIgnoreCase(acDate)) {
                        // position keeps its first match. A match at index 0 leaves it 0, which
                        // later reads the same as no match.
                        if (position == 0) {
                            position = pos;
                        }
                        String[] arrTime = (ac.getEAC_StartTime() + " " + ac.getEAC_EndTime()).split(" ");
                        // Example: "09:30 AM" and "11:00 AM" split into ["09:30", "AM", "11:00",
                        // "AM"]. The regex strips leading zeros but keeps a lone "0", so "09"
                        // becomes 9.
                        int startHour = Integer.parseInt(arrTime[0].split(":")[0].replaceFirst("^0+(?!$)", ""));
                        int endHour = Integer.parseInt(arrTime[2].split(":")[0].replaceFirst("^0+(?!$)", ""));
                        // PM hours are moved to 24-hour form. Example: "01:15 PM" gives 13, while
                        // 12 PM stays 12 and 12 AM becomes 0.
                        if (arrTime[1].equals("PM") && startHour != 12) {
                            startHour = startHour + 12;
                        } else if (arrTime[1].equals("AM") && startHour == 12) {
                            startHour = 0;
                        }
                        if (arrTime.length == 4 && arrTime[3].equals("PM")) {

                        }
                        // The break leaves pos on the matching entry. Going past the end leaves
                        // pos equal to the list size, which is reset below.
                        if (getCurrentHour() == startHour)
                            break;

                    }
                }
            } catch (Exception e) {
                // A malformed date or time on one entry is logged and skipped, and the search goes
                // on with the next item.
                e.printStackTrace();
            }
        }
        // no session starts in the current hour
        if (pos >= SessionList.size()) {
            pos = 0;
        }


        // Scroll priority: a return position kept by the activity comes first, then the entry
        // starting this hour, then the first entry of today. Otherwise the list stays at the top.
        try {
            //scroll to orientation positon of list item.
            if (MainFragmentsContainerActivity.mActivity.getReturnPos() > 0)
                layoutManager.scrollToPositionWithOffset(MainFragmentsContainerActivity.mActivity.getReturnPos(), 0);
            else if (pos > 0)
                layoutManager.scrollToPositionWithOffset(pos, 0);
            else if (position > 0)
                layoutManager.scrollToPositionWithOffset(position, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayout rlbottomPannel = rootView.findViewById(R.id.rlbottomPannel);
        // setBackground exists from API 16; earlier levels use the older setBackgroundDrawable
        // with the same themed drawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            rlbottomPannel.setBackground(thm.getMenuImageColorWithRectangle());
        } else {
            rlbottomPannel.setBackgroundDrawable(thm.getMenuImageColorWithRectangle());
        }

        RelativeLayout btnPdf = rootView.findViewById(R.id.btn_exportPdfSchedule);
        RelativeLayout btnSync = rootView.findViewById(R.id.btn_SyncSchedule);
        RelativeLayout btnCustomeSchedule = rootView.findViewById(R.id.btn_customSchedule);
        try {
            // The Sync button and its divider show only for a registered client; a failure in the
            // check leaves the layout's default visibility.
            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                btnSync.setVisibility(View.VISIBLE);
                TextView btnDevider = rootView.findViewById(R.id.txtBtnDevider1);
                btnDevider.setVisibility(View.VISIBLE);
            } else {
                btnSync.setVisibility(View.GONE);
                TextView btnDevider = rootView.findViewById(R.id.txtBtnDevider1);
                btnDevider.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        // The three buttons share one listener class that switches on the view id.
        btnPdf.setOnClickListener(new OnButtonClicked());
        btnSync.setOnClickListener(new OnButtonClicked());
        btnCustomeSchedule.setOnClickListener(new OnButtonClicked());

        ImageButton clearButtion = (ImageButton) getParentFragment().getView().findViewById(R.id.clearButtion);
        // Done, Search or Enter hides the keyboard and filters the adapter. Returning false lets
        // the default editor handling run as well.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    mAdapter.getFilter().filter(ed_search.getText().toString());
                }
                return false;
            }
        });
        // The clear button is shown only while the search field holds text; each of the three
        // callbacks re-checks the current text.
        ed_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (ed_search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ed_search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_search.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                } else {
                    clearButtion.setVisibility(View.VISIBLE);
                }
            }
        });

        // The filter is reset before the text is cleared, so the full list comes back even though
        // clearing the text does not itself filter.
        clearButtion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAdapter.getFilter().filter("");
                ed_search.setText("");

            }
        });
        rootLayout = (ViewGroup) rootView.findViewById(R.id.flRootLayout);
        // The listener added here is removed again in onPause and onDestroy through
        // removeKeyBoardListener.
        keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
        return rootView;
    }

    class OnButtonClicked implements View.OnClickListener {
        public OnButtonClicked() {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_customSchedule:
                    // Opens the custom schedule form in add mode, with an empty date and the
                    // "Sessions" menu name.
                    Fragment newFrag = new CustomScheduleActivity();
                    Bundle bundle = new Bundle();
                    bundle.putString("MenuName", menuobject.getMenuName("ActivityTypeList", "Sessions"));
                    bundle.putString("date" , "");
                    newFrag.setArguments(bundle);
                    MainFragmentsContainerActivity.mActivity.pushFragments(newFrag, true, true, false);
                    break;
                case R.id.btn_exportPdfSchedule:
                    // Exporting needs at least one saved favorite, as counted by hasFav; otherwise
                    // a prompt asks the user to add a session.
                    if (hasFav())
                        exportPDF();
                    else
                        showMessage(getActivity(), "Please add session first, then export a PDF.");
                    break;
                case R.id.btn_SyncSchedule:
                    //manual sync data
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            try {
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.setContentView(R.layout.dialog_box);
                            dialog.setCancelable(true);
                            Button yesButton = (Button) dialog.findViewById(R.id.dialog_ok);
                            yesButton.setText("Yes");
                            yesButton.requestFocus();
                            Button noButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                            noButton.setText("No");
                            yesButton.setTextColor(thm.getHeaderBackColor());
                            noButton.setTextColor(thm.getHeaderBackColor());
                            TextView titleTv = (TextView) dialog.findViewById(R.id.title);
                            TextView msgTv = (TextView) dialog.findViewById(R.id.message);
                            titleTv.setText("Alert");
                            msgTv.setText("This will sync your schedule added from different devices. Do you want to sync?");
                            yesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                                            SyncAllSchedulesManually();
                                        else
                                            MyScheduleFavoritedFragment.this.requestPermissions(new String[]{android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR}, 2);
                                    } else
                                        SyncAllSchedulesManually();
                                }
                            });
                            noButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            // The dialog is shown only while the activity is not finishing, since
                            // showing it on a closing window fails.
                            if (!getActivity().isFinishing())
                                dialog.show();
                        } else {
                            showMessage(getActivity(), "No network available.");
                        }
                    } else {
                        showMessage(getActivity(), "Please Login first, then Sync.");
                    }
                    break;
            }
        }
    }

    UpcomingAndMyScheduleListAdapter.OnListItemsClickedListener listItemsClickedListener = new UpcomingAndMyScheduleListAdapter.OnListItemsClickedListener() {
        @Override
        public void onItemClicked(int position, ActivitiesClass AC) {

            // Stored so onResume can re-check this entry's saved state after the detail screen
            // closes.
            MainFragmentsContainerActivity.mActivity.setClickedPos(position);

            // Routes by entry type. "CF" opens the custom schedule form for editing, "AG" the
            // agenda list, "PN" the presentation details, and any other type the activity details.
            if (AC.getType().equalsIgnoreCase("CF")) {
                Fragment newFrag = new CustomScheduleActivity();
                Bundle bundle = new Bundle();
                bundle.putString("ekey", ApplicationClass.getInstance().getCurrentEventKey());
                bundle.putString("ActivityFavKey", AC.getEAC_EventActivityKEY());
                // For Activity_Favorite rows, getMyScheduleList fills this flag with
                // Activity_EventId, so the form receives the linked device event id.
                bundle.putString("CalendarEventId", AC.getCalenderAddRemoveFlag());
                bundle.putBoolean("isEdit", true);
                bundle.putString("MenuName", menuobject.getMenuName("ActivityTypeList", "Sessions"));
                newFrag.setArguments(bundle);
                MainFragmentsContainerActivity.mActivity.pushFragments(newFrag, true, true, false);

            } else if (AC.getType().equalsIgnoreCase("AG")) {
                Fragment newFrag = new AgendaInfoDateWiseList();
                Bundle bundle = new Bundle();
                bundle.putString("AgendakEY", AC.getEAC_EventActivityKEY());
                // Reloads the menu names for the current event key before reading the agenda menu
                // name.
                menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ApplicationClass.getInstance().getCurrentEventKey());
                bundle.putString("Name", menuobject.getMenuName("AgendaList", "Agenda"));
                newFrag.setArguments(bundle);
                MainFragmentsContainerActivity.mActivity.pushFragments(newFrag, true, true, false);
            } else if (AC.getType().equalsIgnoreCase("PN")) {
                Fragment newFrag = new PresentationsInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("PresentationKey", AC.getEAC_EventActivityKEY());
                newFrag.setArguments(bundle);
                MainFragmentsContainerActivity.mActivity.pushFragments(newFrag, true, true, false);

            } else {
                Fragment newFrag = new ActivityInfo();
                Bundle bundle = new Bundle();
                bundle.putString("ActivityKey", AC.getEAC_EventActivityKEY());
                bundle.putBoolean("ComeFromMap", ComeFromMap);
                bundle.putBoolean("isActivtyList", true);
                bundle.putString("DataFilterKey", DataFilterKey);
                newFrag.setArguments(bundle);
                MainFragmentsContainerActivity.mActivity.pushFragments(newFrag, true, true, false);
            }
        }

        @Override
        public void onCalendarButtonClicked(int position, boolean isAdd, ActivitiesClass AC) {
            // Stored before any permission request, because the result callback can only read the
            // entry and choice from these fields.
            MyScheduleFavoritedFragment.this.isAdd = isAdd;
            MyScheduleFavoritedFragment.this.ActClass = AC;
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    if (AC.getType().equalsIgnoreCase("AG") || AC.getType().equalsIgnoreCase("PN"))
                        addToFavrite(AC, isAdd, true);
                    else
                        addToFavrite(isAdd, AC, true);
                } else
                    MyScheduleFavoritedFragment.this.requestPermissions(new String[]{android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR}, 1);
            } else {
                // Below API 23 calendar permissions are granted at install, so the calendar path
                // is taken without asking.
                if (AC.getType().equalsIgnoreCase("AG") || ActClass.getType().equalsIgnoreCase("PN"))
                    addToFavrite(AC, isAdd, true);
                else
                    addToFavrite(isAdd, AC, true);
            }
        }

        @Override
        public void onListLongPress(int pos, final ActivitiesClass AC) {
            final Dialog dialog2 = new Dialog(getActivity(), R.style.ThemeDialogCustom);
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog2.setContentView(R.layout.dialog_box);
            dialog2.setCancelable(true);
            final Button okBtn = (Button) dialog2.findViewById(R.id.dialog_ok);
            okBtn.requestFocus();
            Button cancalBtn = (Button) dialog2.findViewById(R.id.dialog_cancel);
            TextView txtTitle = (TextView) dialog2.findViewById(R.id.title);
            TextView msgTv = (TextView) dialog2.findViewById(R.id.message);
            okBtn.setText(AppResource.getValue("APP.FavoriteRemoveOKButtonLabel", "Delete"));
            cancalBtn.setText(AppResource.getValue("APP.FavoriteRemoveCancelButtonLabel", "Cancel"));
            // The title and message come from resource keys, falling back to text built with the
            // "MyBriefcase" menu name (default "My Favorites"). The placeholder is replaced in
            // either case.
            txtTitle.setText(AppResource.getValue("APP.FavoriteRemoveTitle", menuobject.getMenuName("MyBriefcase", "My Favorites") + ("" + " Delete")).replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
            msgTv.setText(AppResource.getValue("APP.FavoriteRemoveMessage", "Do you want to remove this from " + menuobject.getMenuName("MyBriefcase", "My Favorites") + "?").replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                        Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey}, null, null, null);
                        cursor.moveToFirst();
                        String iD = null;
                        if (cursor.getCount() > 0) {
                            iD = cursor.getString(0);
                        }
                        // A device event is deleted only when a real id is stored; null or "0"
                        // means none exists.
                        if (iD != null && !iD.equals("0")) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                // Run queries on Android 2.0 and below
                                Uri calendarEvent = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(cursor.getString(0)));
                                getActivity().getContentResolver().delete(calendarEvent, null, null);
                            } else {
                                Uri calendarEvent = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                                int rows = getActivity().getContentResolver().delete(calendarEvent, null, null);
                                Log.i("delete a event", "" + rows);
                            }

                        }
                        cursor.close();
                        try {
                            long flag = db.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{AC.getEAC_EventActivityKEY(), EventKey});
                            // Only an actual row deletion shows the message and changes the list.
                            // With nothing deleted, the dialog just closes.
                            if (flag > 0) {
                                String menuName = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", "This has been removed from " + menuobject.getMenuName("MyBriefcase", "My Favorites"));
                                showMessage(getActivity(), menuName.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
                                Log.i("delete a event", "" + flag);
                                try {
                                    int pos = 0;
                                    for (Object obj : SessionList) {
                                        if (obj instanceof ActivitiesClass) {
                                            if (((ActivitiesClass) obj).getEAC_EventActivityKEY().equalsIgnoreCase(AC.getEAC_EventActivityKEY())) {
                                                break;
                                            }
                                        }
                                        pos++;
                                    }
                                    // The same header-aware removal as in the toggles: the entry
                                    // goes, and its date header goes too when no entry is left
                                    // under it.
                                    if (SessionList.size() > pos + 1 && SessionList.get(pos + 1) instanceof ActivitiesClass)
                                        SessionList.remove(pos);
                                    else {
                                        if (SessionList.get(pos - 1) instanceof ActivitiesClass) {
                                            SessionList.remove(pos);
                                        } else {
                                            SessionList.remove(pos);
                                            SessionList.remove(pos - 1);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog closes after the attempt. An exception caught by the outer
                        // catch skips this, and the dialog stays open.
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        DatabaseManager.getInstance().closeDatabase();
                    }
                }
            });
            cancalBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
            });
            if (!getActivity().isFinishing())
                dialog2.show();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Returns the current hour, 0 to 23, in the device's default time zone. onCreateView compares
     * it with start hours converted to 24-hour form.
     */
    public int getCurrentHour() {
        Time t = new Time(System.currentTimeMillis());
        int hours = t.getHours();
        return hours;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    //Sync all schedules manually when "Sync" button is clicked.
    public void SyncAllSchedulesManually() {
        // When schedules wait to sync, the full pending array is posted. Otherwise the server copy
        // is fetched, and the callback rebuilds the list through getMyScheduleList once that task
        // finishes.
        try {
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), ApplicationClass.getInstance().getCurrentEventKey()) > 0) {
                String jsonObject = prepareSyncData();
                new PostScheduleAsyncTask(getActivity(), jsonObject, true).execute(ApplicationClass.syncUrl);
            } else {
                // The query string is appended straight onto syncOnLogInUrl, which must already
                // end where "EventKey=" can follow.
                String syncUrl = ApplicationClass.syncOnLogInUrl + "EventKey=" + ApplicationClass.getInstance().getCurrentEventKey() + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                new SyncSchedulesOnLogInAsyncTask(getActivity(), true, new SyncSchedulesOnLogInAsyncTask.calenderResume() {
                    @Override
                    public void callCalenderOnResume() {
                        getMyScheduleList();
                    }
                }).execute(syncUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds SessionList from the database. It reads non-deleted Activity_Favorite and
     * Agenda_Favorite rows, sorts them by time, and groups them under one header string per day.
     */
    private void getMyScheduleList() {
        // Clears the list object the adapter holds rather than building a new one.
        SessionList.clear();
        ArrayList<ActivitiesClass> myScheduler = new ArrayList<ActivitiesClass>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            // The column indices used below: 0 name, 1 date, 2 and 3 start and end time, 4
            // location, 5 key, 6 event id, 7 presenter, 8 image path, 9 and 10 image flags, 11
            // Favorited_Type.
            Cursor cAllSchedule = db.query("Activity_Favorite", new String[]{"Activity_Name", "Activity_Date", "Activity_Stime", "Activity_Etime", "Location",
                    "Activity_Key", "Activity_EventId", "A_PresenterName", "Activity_imagepath", "ImageFlag", "Default_ImageFlag", "Favorited_Type"}, "Event_Key = ? AND Activity_Is_Deleted_ = ? ", new String[]{EventKey, "0"}, null, null, null);
            if (cAllSchedule.getCount() > 0) {
                //get activity type object
                ActivityClassSingleton Act_ClsSingle = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
                cAllSchedule.moveToFirst();
                for (int i = 0; i < cAllSchedule.getCount(); i++) {
                    String strType = cAllSchedule.getString(11);
                    // Only rows typed null, "AF", "PF" or "CF" are listed; any other type, such as
                    // "RF" or "EA", is skipped here.
                    if (strType == null || strType.equals("AF") || strType.equals("PF") || strType.equals("CF")) {
                        String strImagePath;
                        ActivitiesModel.ActivitiesList objact = null;
                        // Entries other than custom ones take their details from the cached
                        // activity model. When no model is found, or the entry is custom, the
                        // stored columns are used instead.
                        if (!"CF".equals(strType))
                            objact = Act_ClsSingle.getActivityModel(cAllSchedule.getString(5));
                        ActivitiesClass objClass = new ActivitiesClass();
                        // A row stored before Favorited_Type existed has none; it is a session.
                        objClass.setType(strType == null ? "AF" : strType);
                        if (objact != null) {
                            objClass.setEAC_ActivityName(objact.getEAC_ActivityName());
                            objClass.setEAC_Date(objact.getEAC_Date());
                            String milliseconds = null;
                            // The sort key is the text between "(" and the last sign, or the whole
                            // string when neither sign appears. Example: "(1500+0100)" gives 1500.
                            if (objact.getEAC_Date().contains("-")) {
                                int startIndex = objact.getEAC_Date().indexOf("(");
                                int lastIndex = objact.getEAC_Date().lastIndexOf("-");
                                milliseconds = objact.getEAC_Date().substring(startIndex + 1, lastIndex);
                            } else if (objact.getEAC_Date().contains("+")) {
                                int startIndex = objact.getEAC_Date().indexOf("(");
                                int lastIndex = objact.getEAC_Date().lastIndexOf("+");
                                milliseconds = objact.getEAC_Date().substring(startIndex + 1, lastIndex);
                            }
                            if (milliseconds == null)
                                objClass.setMilliseconds(Long.valueOf(objact.getEAC_Date()));
                            else
                                objClass.setMilliseconds(Long.valueOf(milliseconds));
                            objClass.setEAC_StartTime(objact.getEAC_StartTime());
                            objClass.setEAC_EndTime(objact.getEAC_EndTime());
                            objClass.setELR_Name(objact.getELR_Name());
                            objClass.setEAC_EventActivityKEY(objact.getEAC_EventActivityKEY());
                            // CalenderAddRemoveFlag carries the stored calendar event id, which
                            // onItemClicked passes to the custom schedule form.
                            objClass.setCalenderAddRemoveFlag(cAllSchedule.getString(6));
                            String A_PresenterName = cAllSchedule.getString(7) != null ? cAllSchedule.getString(7) : "";
                            strImagePath = cAllSchedule.getString(8);
                            objClass.setEAC_Imagepath(strImagePath);
                            objClass.setEndDateTimeUTC(objact.getEndDateTimeUTC());
                            objClass.setStartDateTimeUTC(objact.getStartDateTimeUTC());
                            boolean ImageFlag = Boolean.parseBoolean(cAllSchedule.getString(9));
                            objClass.setSAC_DisplayListImageFlag(ImageFlag);

                            boolean DefaultImageFlag = Boolean.parseBoolean(cAllSchedule.getString(10));
                            objClass.setSAC_DisplayListDefaultImage(DefaultImageFlag);
                            objClass.setPresenterUnderFavriteActivity(A_PresenterName);
                            objClass.setAddedToMySchedule(true);
                        } else {
                            objClass.setEAC_StartTime(cAllSchedule.getString(2));
                            objClass.setEAC_EndTime(cAllSchedule.getString(3));
                            objClass.setEAC_ActivityName(cAllSchedule.getString(0));
                            objClass.setEAC_Date(cAllSchedule.getString(1));
                            objClass.setActivityLocation(cAllSchedule.getString(4));
                            objClass.setEAC_EventActivityKEY(cAllSchedule.getString(5));
                            String milliseconds = null;
                            if (cAllSchedule.getString(1).contains("-")) {
                                int startIndex = cAllSchedule.getString(1).indexOf("(");
                                int lastIndex = cAllSchedule.getString(1).lastIndexOf("-");
                                milliseconds = cAllSchedule.getString(1).substring(startIndex + 1, lastIndex);
                            } else if (cAllSchedule.getString(1).contains("+")) {
                                int startIndex = cAllSchedule.getString(1).indexOf("(");
                                int lastIndex = cAllSchedule.getString(1).lastIndexOf("+");
                                milliseconds = cAllSchedule.getString(1).substring(startIndex + 1, lastIndex);
                            }
                            if (milliseconds == null)
                                objClass.setMilliseconds(Long.valueOf(cAllSchedule.getString(1)));
                            else
                                objClass.setMilliseconds(Long.valueOf(milliseconds));
                            objClass.setCalenderAddRemoveFlag(cAllSchedule.getString(6));

                            String A_PresenterName = cAllSchedule.getString(7) != null ? cAllSchedule.getString(7) : "";
                            objClass.setPresenterUnderFavriteActivity(A_PresenterName);
                            objClass.setAddedToMySchedule(true);
                        }
                        myScheduler.add(objClass);
                    }
                    cAllSchedule.moveToNext();
                }
            }
            cAllSchedule.close();
            // Only agenda rows of the event whose Agenda_Is_Deleted_ is "0" are read. Column 9
            // of this query is that deleted flag.
            Cursor cAGFavList = db.query("Agenda_Favorite", new String[]{"Agenda_Key", "Agenda_Name", "Agenda_Time_Start", "Agenda_Time_End", "Event_Key", "Cal_Id", "Agenda_EventId", "Agenda_Date", "Agenda_Sync_Flag", "Agenda_Is_Deleted_"}, "Event_Key = ? AND Agenda_Is_Deleted_ = ? ", new String[]{EventKey, "0"}, null, null, null);
            cAGFavList.moveToFirst();
            if (cAGFavList.getCount() > 0) {
                cAGFavList.moveToFirst();
                for (int i = 0; i < cAGFavList.getCount(); i++) {
                    ActivitiesClass objClass = new ActivitiesClass();
                    objClass.setType("AG");
                    objClass.setEAC_StartTime(cAGFavList.getString(2));
                    objClass.setEAC_EndTime(cAGFavList.getString(3));
                    objClass.setEAC_Date(cAGFavList.getString(7));
                    objClass.setEAC_ActivityName(cAGFavList.getString(1));
                    objClass.setActivityLocation("");
                    objClass.setEAC_EventActivityKEY(cAGFavList.getString(0));
                    objClass.setCalenderAddRemoveFlag(cAGFavList.getString(9));
                    String milliseconds = null;
                    if (cAGFavList.getString(7).contains("-")) {
                        int startIndex = cAGFavList.getString(7).indexOf("(");
                        int lastIndex = cAGFavList.getString(7).lastIndexOf("-");
                        milliseconds = cAGFavList.getString(7).substring(startIndex + 1, lastIndex);
                    } else if (cAGFavList.getString(7).contains("+")) {
                        int startIndex = cAGFavList.getString(7).indexOf("(");
                        int lastIndex = cAGFavList.getString(7).lastIndexOf("+");
                        milliseconds = cAGFavList.getString(7).substring(startIndex + 1, lastIndex);
                    }
                    if (milliseconds == null)
                        objClass.setMilliseconds(Long.valueOf(cAGFavList.getString(7)));
                    else
                        objClass.setMilliseconds(Long.valueOf(milliseconds));
                    objClass.setPresenterUnderFavriteActivity("");
                    objClass.setAddedToMySchedule(true);
                    myScheduler.add(objClass);
                    cAGFavList.moveToNext();
                }
            }
            cAGFavList.close();

            DatabaseManager.getInstance().closeDatabase();
            // Sorts newest first and then reverses, giving oldest first. Collections.sort is
            // stable, so entries with equal milliseconds end in the reverse of their read order.
            Collections.sort(myScheduler, new Comparator<ActivitiesClass>() {
                public int compare(ActivitiesClass o1, ActivitiesClass o2) {
                    return Long.valueOf(o2.getMilliseconds()).compareTo(Long.valueOf(o1.getMilliseconds()));
                }
            });
            Collections.reverse(myScheduler);

            //Add Unique Date to outer loop for arrengment of sorting all list by date
            Set<String> myUniqueDateArrayList = new LinkedHashSet<String>();
            // The LinkedHashSet keeps first-seen order and drops exactly equal strings. Different
            // strings for the same day survive here and are merged in the loop below.
            for (int i = 0; i < myScheduler.size(); i++) {
                myUniqueDateArrayList.add(myScheduler.get(i).getEAC_Date());
            }

            //Sort Inner List by Start Time & End Time
            MyScheduleTabListFragment scheduleTabObj = new MyScheduleTabListFragment();
            // sortTime from MyScheduleTabListFragment is reached through a throwaway instance. Its
            // result is the source of entries in the final grouping loop.
            ArrayList<ActivitiesClass> listInnerLoopSort = scheduleTabObj.sortTime(myScheduler, myUniqueDateArrayList);

            ArrayList<String> myUniqueDateArrayListSorting = new ArrayList<String>(myUniqueDateArrayList);

            ArrayList<String> myUniqueDateArrayListRemoveRapeateDate = new ArrayList<String>();
            // Keeps the first date string seen for each formatted day. Example: two strings whose
            // formatted days match give one header, using the string that came first.
            for (String acDate : myUniqueDateArrayListSorting) {
                String ACDate = "";
                if (acDate.contains("-")) {
                    ACDate = NetworkCheck.getDateStringInStringFormat("-", acDate, "EEEE, MMMM dd, yyyy");
                } else if (acDate.contains("+")) {
                    ACDate = NetworkCheck.getDateStringInStringFormat("+", acDate, "EEEE, MMMM dd, yyyy");
                } else {
                    ACDate = NetworkCheck.getDateStringInStringFormat("", acDate, "EEEE, MMMM dd, yyyy");
                }

                boolean isCheckRepeat = false;
                for (String retDate : myUniqueDateArrayListRemoveRapeateDate) {
                    String retACDate = "";
                    if (retDate.contains("-")) {
                        retACDate = NetworkCheck.getDateStringInStringFormat("-", retDate, "EEEE, MMMM dd, yyyy");
                    } else if (retDate.contains("+")) {
                        retACDate = NetworkCheck.getDateStringInStringFormat("+", retDate, "EEEE, MMMM dd, yyyy");
                    } else {
                        retACDate = NetworkCheck.getDateStringInStringFormat("", retDate, "EEEE, MMMM dd, yyyy");
                    }

                    if (retACDate.equalsIgnoreCase(ACDate)) {
                        isCheckRepeat = true;
                        break;
                    }
                }

                if (!isCheckRepeat) {
                    myUniqueDateArrayListRemoveRapeateDate.add(acDate);
                }
            }

            // Each kept day gets its header string, followed by every entry of listInnerLoopSort
            // whose formatted day matches, in that list's order.
            for (String myuniqueDate : myUniqueDateArrayListRemoveRapeateDate) {
                SessionList.add(myuniqueDate);
                String scheduleDate = "";
                if (myuniqueDate.contains("-")) {
                    scheduleDate = NetworkCheck.getDateStringInStringFormat("-", myuniqueDate, "EEEE, MMMM dd, yyyy");
                } else if (myuniqueDate.contains("+")) {
                    scheduleDate = NetworkCheck.getDateStringInStringFormat("+", myuniqueDate, "EEEE, MMMM dd, yyyy");
                } else {
                    scheduleDate = NetworkCheck.getDateStringInStringFormat("", myuniqueDate, "EEEE, MMMM dd, yyyy");
                }

                // Inner Loop To Filter Sessions According to Start Time & End Time
                for (ActivitiesClass objactclass : listInnerLoopSort) {
                    String acDate = "";
                    if (objactclass.getEAC_Date().contains("-")) {
                        acDate = NetworkCheck.getDateStringInStringFormat("-", objactclass.getEAC_Date(), "EEEE, MMMM dd, yyyy");
                    } else if (objactclass.getEAC_Date().contains("+")) {
                        acDate = NetworkCheck.getDateStringInStringFormat("+", objactclass.getEAC_Date(), "EEEE, MMMM dd, yyyy");
                    } else {
                        acDate = NetworkCheck.getDateStringInStringFormat("", objactclass.getEAC_Date(), "EEEE, MMMM dd, yyyy");
                    }
                    if (acDate.equalsIgnoreCase(scheduleDate)) {
                        SessionList.add(objactclass);
                    }
                }
            }
        } catch (Exception er) {

        }
        mAdapter.notifyDataSetChanged();
    }

    //Prepare simple string data for sync all schedules.
    public String prepareSyncData() {
        // Sends every pending schedule for the current event in one body, using the same EventKey
        // and UserProfileKey fields as the single-entry sync.
        JSONArray arraySchedule = new JSONArray();
        arraySchedule = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), ApplicationClass.getInstance().getCurrentEventKey());
        JSONObject json = new JSONObject();
        try {
            json.put("EventKey", ApplicationClass.getInstance().getCurrentEventKey());
            json.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            json.put("Schedules", arraySchedule);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The PDF is built on the calling thread while a non-cancelable progress dialog is shown. The
     * file path is rebuilt here rather than returned by genPDF: the app's files directory from API
     * 29 (Q), or external storage before it.
     */
    public void exportPDF() {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setCancelable(false);
        pd.setTitle("Generating report please wait...");
        pd.show();

        try {
            GeneratePdfReport br = new GeneratePdfReport(getActivity(), SessionList, ApplicationClass.getInstance().getCurrentEventKey());
            br.genPDF();
            pd.cancel();
            Log.d("TAG", "exportPDF: See attached report--111-->");

            File f = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                f = new File(getActivity().getFilesDir() + "//" + "schedules" + "/" + "schedule" + ".pdf");
            } else {
                f = new File(Environment.getExternalStorageDirectory() + "//" + "schedules" + "/" + "schedule" + ".pdf");
            }


            Log.d("TAG", "genPDF: file---->66666666666---->" + f.getAbsoluteFile());

            String type = NetworkCheck.getMimeType(f.getAbsoluteFile());
            Log.d("TAG", "genPDF: file---->mimetype---->" + type);
            // The FileProvider authority is the package name plus ".provider_paths", which must
            // match a provider declared for the app, or getUriForFile throws.
            Uri fileUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider_paths", f);

            // The share intent streams the file. setDataAndType then replaces the type with the
            // one from getMimeType, and the read-permission flag lets the receiving app open the
            // content URI.
            Intent intent = ShareCompat.IntentBuilder.from(getActivity())
                    .setStream(fileUri) // uri from FileProvider
                    .setType("application/pdf")
                    .getIntent()
                    .setAction(Intent.ACTION_SEND)
                    .setDataAndType(fileUri, type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getActivity().startActivity(intent);

        } catch (ActivityNotFoundException ex) {
            // When no app can handle the intent, a short toast is shown instead.
            Toast.makeText(getActivity(), "Gmail is not available on this device.", Toast.LENGTH_SHORT).show();
        }
    }

    public Intent getSendEmailIntent(Context context, String address, String subject, String message, String attachmentUri) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/text");
        email.putExtra(Intent.EXTRA_EMAIL, new String[0]);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, message);

        // Set the path to the attachment file
        Uri fileUri = Uri.parse("content://" + context.getPackageName() + ".provider/" + attachmentUri);

        email.putExtra(Intent.EXTRA_STREAM, fileUri);

        return email;
    }

    /**
     * Returns true when the current event has any non-deleted favorite row. Failing that, it
     * returns true for any "EA" row, and then for any "CF" row, whatever their deleted flag. Any
     * exception returns false.
     */
    public boolean hasFav() {
        SQLiteDatabase mDatabase = DatabaseManager.getInstance().openDatabase();
        boolean flag = false;
        try {
            Cursor c = mDatabase.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? AND Activity_Is_Deleted_ = ? ", new String[]{ApplicationClass.getInstance().getCurrentEventKey(), "0"}, null, null, null);
            c.moveToFirst();
            if (c.getCount() > 0)
                flag = true;
            c.close();
            if (!flag) {
                Cursor cAF = mDatabase.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? ", new String[]{ApplicationClass.getInstance().getCurrentEventKey(), "EA"}, null, null, null);
                cAF.moveToFirst();
                if (cAF.getCount() > 0)
                    flag = true;
                cAF.close();
            }
            if (!flag) {
                //Custom
                Cursor cAF = mDatabase.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? ", new String[]{ApplicationClass.getInstance().getCurrentEventKey(), "CF"}, null, null, null);
                cAF.moveToFirst();
                if (cAF.getCount() > 0)
                    flag = true;
                cAF.close();
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        return flag;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the keyboard listener added by handleTopBannerOnOrientation in onCreateView.
        writeRegistrationData.removeKeyBoardListener(rootLayout);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed again on destroy as well as on pause.
        writeRegistrationData.removeKeyBoardListener(rootLayout);
    }
}
