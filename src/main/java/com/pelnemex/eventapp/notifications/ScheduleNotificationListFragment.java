package com.pelnemex.eventapp.notifications;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.DateAndSessionList;
import com.pelnemex.eventapp.models.NotificationsModel;
import com.pelnemex.eventapp.moduleabstract.AbstractModuleSingleton;
import com.pelnemex.eventapp.my_calender.CalenderListAdapter;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.pelnemex.eventapp.eventpediabetaModule.CustomScheduleActivity;
import com.pelnemex.eventapp.models.FavActivities;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import android.database.Cursor;
import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.PresentationsModel;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.models.AbstractsModelList;
import java.util.HashSet;
import java.util.Iterator;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.CalendarContract;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import android.content.ContentResolver;
import com.pelnemex.eventapp.utils.AppPermissionUtill;
import java.util.Calendar;
import android.app.Dialog;
import android.database.SQLException;
import android.provider.CalendarContract.Events;
import android.view.Window;
import android.widget.Button;
import com.pelnemex.eventapp.eventpediabetaModule.AgendaInfoDateWiseList;
import com.pelnemex.eventapp.fragments.PresentationsInfoFragment;
import com.pelnemex.eventapp.fragments.ViewEditAppointmentFragment;
import com.pelnemex.eventapp.moduleabstract.AbstractProfileActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import com.pelnemex.eventapp.eventpediabetaModule.SyncSchedulesOnLogInAsyncTask;
import com.pelnemex.eventapp.utils.GeneratePdfReport;

/*
 * Schedule list opened from a notification: marks the notification as read
 * and shows the personalised schedule and session lists.
 *
 * Fragment with two tabs, My Schedule and My Sessions. It also opens the custom-appointment
 * screen, syncs schedules and exports a PDF.
 *
 * Fragment that also acts as a click listener and as the callback for CalenderListAdapter and
 * MySessionListAdapter.
 *
 * Builds the schedule notification list: walks the favourite activities stored
 * for an event, groups them by date and records each date entry.
 *
 * Groups this event's favourited agenda sessions by day into ObjectList.
 *
 * Groups an event's favorite presentations into per-day session lists.
 *
 * Session list screen that marks sessions as favourites. It records them in the local
 * Activity_Favorite table and mirrors them as device calendar events.
 *
 * This fragment handles clicks on calendar entries. The fields below carry a pending phone
 * calendar change across a runtime permission request.
 */
public class ScheduleNotificationListFragment extends BaseFragment implements View.OnClickListener, CalenderListAdapter.CalnederListInterface
 ,MySessionListAdapter.SessionListInterface {
  /**
   * Header row above the schedule list; initView makes it visible and fills txtHeaderDate with the
   * personalised date in "EEEE, MMMM dd" form.
   */
  private LinearLayoutCompat layHeader;
  /**
   * Shows PersonlizedScheduleDate converted from MM-dd-yyyy; initView sets it, and the
   * add-appointment click sets it again after pushing the new fragment.
   */
  private TextView txtHeaderDate;
  /**
   * Log tag built from the class's simple name; used by the onCreate and agendaListOfObject debug
   * logs.
   */
  String TAG = ScheduleNotificationListFragment.class.getSimpleName();
  /**
   * Schedule tab list; its adapter reads calenderObjectList, which showMyScheduleList clears and
   * refills on the main thread.
   */
  private RecyclerView ScheduleRecyclerView;
  /**
   * Container of the schedule tab; onClick shows it and hides laySession for the schedule tab, and
   * does the reverse for the session tab.
   */
  private FrameLayout layMySchedule;
  /**
   * Container of the session tab, holding sessionRecyclerView and its empty-state text.
   */
  private LinearLayout laySession;
  /**
   * Session tab list; hidden until showDateWiseSeeion finds at least one session for the chosen
   * date.
   */
  private RecyclerView sessionRecyclerView;
  /**
   * Empty-state text for the session tab, shown by showDateWiseSeeion when activitiesLists is
   * empty and coloured with the theme header colour.
   */
  private TextView txtNoDataAvailbleSession;
  /**
   * Session last passed to callAddTOCalSession; kept so that the permission result for request
   * code 11 can call addToFavrite on the same session once the user answers.
   */
  private ActivitiesModel.ActivitiesList activitiesList;
  /**
   * Favourite key of the item whose phone calendar change is pending or in progress;
   * completePendingCalendarChange finds the Agenda, Presentation or Activity favourite rows by
   * this key.
   */
  private String activityKetTextViewValue;
  /**
   * Start in milliseconds of an event whose calendar insert waits for permission (request codes 2
   * and 3); read by completePendingCalendarChange.
   */
  private long tempStartMillis;
  /**
   * End in milliseconds of the same pending insert.
   */
  private long tempEndMillis;
  /**
   * Title of the pending calendar insert; it also ends the event's description.
   */
  private String tempSessionName;
  /**
   * Location text placed in the middle of the pending insert's description.
   */
  private String tempActLocation;
  /**
   * Device calendar event id waiting for deletion while permission is requested with code 4, 5 or
   * 6; completePendingCalendarChange deletes the Events row with this id.
   */
  private long cursValue;
  /**
   * Menu name from the "MenuName" argument, handed on to CustomScheduleActivity when an
   * appointment is added or a CF entry is opened for editing.
   */
  private String ActivityName;
  /**
   * Current event key from ApplicationClass; it selects the per-event singletons, the directory
   * getFilesDir()/Eventkey and the Event_Key of the database rows read and written here.
   */
  private String Eventkey;
  /**
   * Day entries of the schedule; built in the background by prepareMySchduleObj and replaced there
   * by the filtered, sorted list, then read by showMyScheduleList, getAgendaLongDate,
   * getPresentationsByLongDate and exportPDF.
   */
  private ArrayList<DateAndSessionList> ObjectList;
  /**
   * Key of the notification that opened the screen; starts as "" but onCreate replaces it with the
   * argument, which is null when the bundle has no "NotifyKey".
   */
  private String NotifyKey = "";
  /**
   * The one day both tabs show, as MM-dd-yyyy text; showMyScheduleList and prepareSessionData
   * compare dates formatted that way against it, so an empty value leaves the schedule tab empty.
   */
  private String PersonlizedScheduleDate = "";
  /**
   * PDF export button; its click checks hasFav and, on some Android versions, storage permissions
   * before exportPDF runs.
   */
  private AppCompatImageView ivPrintPdf;
  /**
   * Schedule tab label; text from the "MyCalender" menu name, highlighted while its tab is
   * selected.
   */
  private MaterialTextView txtMySchedule;
  /**
   * Session tab label; text from the "ActivityTypeList" menu name.
   */
  private MaterialTextView txtMySession;
  /**
   * Empty-state text for the schedule tab, shown when showMyScheduleList produces no row for the
   * chosen day.
   */
  private TextView txtNoDataAvailble;
  /**
   * Sync button; visible and clickable only for a registered client, as decided in initView.
   */
  private AppCompatImageView ivSync;
  /**
   * Opens CustomScheduleActivity to add an appointment on the chosen day.
   */
  private AppCompatImageView ivAddAppointment;
  /**
   * Calendar event id returned by the last insert from a calendar dialog; set to null before each
   * insert so that an insert which does not happen leaves no id to store.
   */
  private String EventId = null;
  private String activityKey = null;
  /**
   * Label and message lookup with fallback text, used for the dialog buttons and the phone
   * calendar messages.
   */
  private ApplicationResource AppRes = null;
  /**
   * Analytics helper; ReminderAfterAccept sends a mark-favourite event through it.
   */
  private CountlyAnalyticsSingleton countlyAnalytics = null;
  /**
   * Menu names for this event, set in onCreate next to menuobject.
   */
  private MenuNameValueSingleton menuNameValueSingleton = null;
  /**
   * Abstract data for this event; prepareMySchduleObj loads it before activityListOfObject and
   * getActivityListByDate look up ABF rows through it.
   */
  private AbstractModuleSingleton AbstractObject = null;
  /**
   * Per-event colours for text, strokes and icon backgrounds; initView and every dialog read their
   * colours from it.
   */
  private Theme theme = null;
  /**
   * Bound once to calenderObjectList; showMyScheduleList calls notifyDataSetChanged after
   * refilling that same list.
   */
  private CalenderListAdapter calenderListAdapter;
  /**
   * Created with the activitiesLists instance present in initView; showDateWiseSeeion later passes
   * the current list through setList.
   */
  private MySessionListAdapter mySessionListAdapter;
  /**
   * One row per saved session of the chosen day, each a DateAndSessionList holding the day's date
   * and one FavActivities; the adapter keeps this instance, so it is cleared and refilled rather
   * than replaced.
   */
  ArrayList<DateAndSessionList> calenderObjectList = new ArrayList<>();
  /**
   * "start-end" title text of the pending calendar insert, placed first in its description.
   */
  private String tempSessionStartMin;
  /**
   * Activity data read by prepareSessionData, whose activities it filters by date.
   */
  private ActivityClassSingleton activityClassSingleton = null;
  /**
   * Sessions on the chosen date; loadOnResume replaces it with a new empty list and
   * prepareSessionData appends to it without clearing.
   */
  private ArrayList<ActivitiesModel.ActivitiesList> activitiesLists = new ArrayList<>();
  /**Database opened through DatabaseManager
   * */
  private SQLiteDatabase db1 = null;
  /**
   * Second ApplicationResource, taken from the application context; used for the add and remove
   * favourite messages.
   */
  private ApplicationResource AppResource = null;
  /**
   * Menu names used for the tab labels, the favourite messages and the analytics event.
   */
  private MenuNameValueSingleton menuobject = null;
  /**
   * Reminder length picked in the reminder dialog: 10, 30, 60, 120, or 0 for none;
   * ReminderAfterAccept marks a new calendar event as having an alarm only when it is not 0.
   */
  private int MinutesReminder = 0;
  /**
   * True when the session given to callAddTOCalSession already had a favourite row; the permission
   * result for code 11 passes it to addToFavrite as isflag.
   */
  private boolean flagDelete = false;

  /**
   * Resolves the event key and the per-event helpers, then, when arguments are present, reads them
   * and marks the notification as read. Failures in the helper setup are only logged, and the
   * argument step still runs after them.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      // Read first because the theme, menu and database lookups below are all keyed by it.
      Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
      countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
      theme = Theme.getInstance(getActivity(), Eventkey);
      AppRes = ApplicationResource.getInstance(getActivity());
      menuNameValueSingleton = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);
      // Keeps a database handle in db1; callAddTOCalSession reopens db1 before each use.
      db1 = DatabaseManager.getInstance().openDatabase();
      AppResource = ApplicationResource.getInstance(getActivity().getApplicationContext());
      menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);
      // Debug logs of the two tab names, with placeholder defaults.
      Log.d(TAG, "onCreate: MyCalender--->" + menuobject.getMenuName("MyCalender", "My Schedule......."));
      Log.d(TAG, "onCreate: ActivityTypeList--->" + menuobject.getMenuName("ActivityTypeList", "Session......"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Without arguments NotifyKey stays "" and PersonlizedScheduleDate stays "", so no
    // notification is marked and showMyScheduleList skips every entry.
    if (getArguments() != null) {
      // Bundle.getString returns null for a missing key, so each of these fields may become null
      // here.
      ActivityName = getArguments().getString("MenuName");
      NotifyKey = getArguments().getString("NotifyKey");
      PersonlizedScheduleDate = getArguments().getString("PersonlizedScheduleDate");
      // The notification is marked read only when arguments exist; any failure inside
      // changeNotificationState is logged and the screen still opens.
      try {
/////////////change Notification
        changeNotificationState(getContext());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Inflates the layout without attaching it to the container; initView finds every view in it.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_schedule_notification_list, container, false);
  }

  /**
   * initView must run first, because both background tasks end by writing to views and adapters
   * that initView creates.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    // Starts loading both tabs once the views exist.
    loadOnResume();
  }

  /**
   * Resets both data lists and starts the two loading tasks; called on first display, after a CF
   * entry is removed, after a pending removal with code 5, and when a sync fetch finishes. Both
   * tasks use AsyncTask.execute, which runs tasks one after another on the shared serial executor,
   * so the schedule build completes before the session filter starts.
   */
  private void loadOnResume() {
    try {
      // A fresh list; prepareMySchduleObj clears it again before rebuilding.
      ObjectList = new ArrayList<>();
      // Replacing the field rather than clearing it gives prepareSessionData an empty list to
      // fill, while the session adapter keeps its old list until showDateWiseSeeion calls setList.
      activitiesLists = new ArrayList<>();
      // Fills ObjectList, then shows the schedule list for the chosen day.
      new prepareMyScheduleData().execute();
      // Fills activitiesLists, then shows the session tab.
      new prepareSessionData().execute();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    /**
     * Builds the personal schedule in the background, then shows the list.
     */
    // Builds the schedule data in the background, then shows the list
    class prepareMyScheduleData extends AsyncTask<String, Void, String> {
        /**
         * Loading dialog shown in onPreExecute and dismissed in onPostExecute, both on the main
         * thread.
         */
        ProgressDialog pd = null;

        public prepareMyScheduleData() {
        }

        /**
         * Builds ObjectList off the main thread and returns a fixed non-null string, so
         * onPostExecute shows the list after every run; errors inside prepareMySchduleObj are
         * caught there and only logged.
         */
        @Override
        protected String doInBackground(String[] param) {
            prepareMySchduleObj();
            return "ProcessingDone";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the container activity held in MainFragmentsContainerActivity.mActivity as the
            // dialog's context, with the holo light dialog theme.
            pd = new ProgressDialog(MainFragmentsContainerActivity.mActivity, android.app.AlertDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Loading...");
            pd.show();
        }

        /**
         * Dismisses the dialog only if it is still showing, then fills calenderObjectList for the
         * chosen day from the rebuilt ObjectList.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (result != null) {
                showMyScheduleList(getContext());
            }
        }
    }

  /**
   * Marks NotifyKey as read. It loads Notification.json through Gson to set the header label and
   * find a matching notification, scans the same file as raw JSON for the key, appends the key to
   * the "Notification" array of ReadNotify.json when it is not yet there, lowers the app's unread
   * count by one for a new key, and rewrites ReadNotify.json. A key already recorded leaves the
   * count unchanged, so reopening the same notification does not lower it twice.
   */
  private void changeNotificationState(Context context) {
    Gson gson = new GsonBuilder().create();
    String path = getActivity().getApplicationContext().getFilesDir()
        .toString();
    // Notification file path: getFilesDir()/Eventkey/Notification.json.
    File file = new File(path, "/" + Eventkey + "/" + "Notification.json");
    NotificationsModel model = null;
    try {
      // A missing file leaves model null, so the header and the read list stay unchanged.
      if (file.exists()) {
        // Parse errors are logged and also leave model null.
        model = NetworkCheck.readJson(gson, file, NotificationsModel.class);
      }
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    } catch (JsonIOException e) {
      e.printStackTrace();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    // Both the model and its notification list must be present before anything is changed.
    if (model != null && model.notificationList != null) {
      // The header text comes from the notification settings' list page heading; this line is
      // outside the loop's try, so a null setting throws out to the catch in onCreate.
      mainFragmentActivity.setHeaderLabel(model.getnSetting().getSUP_ListPageHeading());
      // Every model entry whose key matches goes through the steps below; a repeated key is
      // already in ReadNotify on its second pass, so the count still drops only once.
      for (NotificationsModel.Notifications notifications : model.notificationList) {
        try {
          // Both this match and the JSON scan below ignore case; the key is recorded as the file
          // spells it.
          if (notifications.getEUP_EventUpdateKEY().equalsIgnoreCase(NotifyKey)) {

            // Reads the same notification file again as text so it can be scanned with org.json by
            // key.
            StringBuilder string_notify = NetworkCheck
                .getStringFromJsonFile(getActivity(), Eventkey, "Notification");

            // ReadNotify.json sits beside Notification.json in the event directory.
            String path_to_read = getActivity().getFilesDir() + "/"
                + Eventkey;

            JSONObject jobj = new JSONObject();
            JSONArray readNotificationArray = new JSONArray();
            // Base name of the read list; NetworkCheck.getStringFromJsonFile is given the same
            // name without its extension.
            String readNotfiyFileName = "ReadNotify";

            File ReadnotifyFilepath = new File(path_to_read, readNotfiyFileName
                + ".json");
            // A missing, empty or unparseable ReadNotify file leaves an empty object and array, so
            // the first notification read creates the file with one key.
            if (ReadnotifyFilepath.exists()) {
              StringBuilder read_notify = NetworkCheck
                  .getStringFromJsonFile(getActivity(), Eventkey,
                      "ReadNotify");
              if (read_notify != null && read_notify.length() > 0) {
                try {
                  jobj = new JSONObject(read_notify.toString());
                  // Read keys are stored under "Notification", while the source file lists its
                  // notifications under "Notifications".
                  readNotificationArray = jobj.getJSONArray("Notification");
                } catch (JSONException e1) {
                  e1.printStackTrace();
                }
              }
            }
            try {
              JSONArray mArray;
              String KEY = "";
              try {
                // A null string_notify throws a NullPointerException here, which passes the
                // JSONException catch and reaches the empty catch at the end, so ReadNotify is not
                // rewritten.
                JSONObject temp = new JSONObject(string_notify.toString());
                mArray = temp.getJSONArray("Notifications");
                for (int i = 0; i < mArray.length(); i++) {
                  JSONObject nexObj = mArray.getJSONObject(i);
                  // getString throws JSONException for an entry without this key, which stops the
                  // scan; the read list is then written back unchanged.
                  KEY = nexObj.getString("EUP_EventUpdateKEY");
                  if (KEY.equalsIgnoreCase(NotifyKey)) {
                    // The read keys are copied into a list of strings so that contains can test
                    // them.
                    ArrayList<String> objList = new ArrayList<String>();
                    // j equals the current length, so put(j, KEY) appends: with three keys already
                    // read, the new one goes to index 3.
                    int j = readNotificationArray.length();
                    for (int t = 0; t < readNotificationArray.length(); t++) {
                      objList.add(readNotificationArray.get(t).toString());
                    }
                    // This check is case-sensitive, while the matches above ignore case, so a key
                    // recorded in different case is appended as a new key.
                    if (!objList.contains(KEY)) {
                      readNotificationArray.put(j, KEY);

                      /////////////decrement count

                      int count = ((ApplicationClass) getActivity().getApplicationContext()).getNotificationCount();
                      ((ApplicationClass) getActivity().getApplicationContext()).setNotificationCount(count - 1);
                      // Runs after the app-wide count drops by one, e.g. 3 becomes 2; the count is
                      // not compared with zero first, so 0 becomes -1. The badge is then redrawn
                      // from the new count.
                      mainFragmentActivity.setupNoticationCount();
                    }
                    // Only the first matching entry of the raw file is handled.
                    break;
                  }
                }

              } catch (JSONException e) {
                e.printStackTrace();
              }

              // The whole read list is written back even when nothing was added.
              jobj.put("Notification", readNotificationArray);
              String jsondata = jobj.toString();
              // false means overwrite: the file is truncated and then holds only the new JSON.
              FileOutputStream fos = new FileOutputStream(
                  ReadnotifyFilepath, false);
              try {
                // String.getBytes uses the platform default charset.
                fos.write(jsondata.getBytes());
              } finally {
                // Closes the stream even when the write throws.
                fos.close();
              }
            } catch (FileNotFoundException e) {
              e.printStackTrace();
            } catch (Exception e) {

            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Rebuilds ObjectList in a fixed order: getEventDate adds one date-only entry per display day,
   * then activityListOfObject, agendaListOfObject and presentationListOfObject add entries that
   * carry sessions. A filter pass builds filteredList from those entries, and the result is sorted
   * by milliseconds, newest day first. It runs on the AsyncTask background thread; any exception
   * is logged and leaves ObjectList as far as it had got.
   */
  private void prepareMySchduleObj() {
    try {
      // Clearing first keeps a rebuild started from the schedule tab from stacking new entries on
      // old ones.
      ObjectList.clear();
      // Date-only entries come first: each has an "EEEE, MMMM dd" date string, a null session list
      // and the day's milliseconds.
      getEventDate();

      // Must be set before activityListOfObject, whose ABF branch calls
      // AbstractObject.getAbstractData.
      AbstractObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);

      ArrayList<DateAndSessionList> filteredList = new ArrayList<>();
      // tempList is the same list object as ObjectList, so the loop below also visits the entries
      // the next three calls append.
      ArrayList<DateAndSessionList> tempList = ObjectList;

      // Activities, then agenda items, then presentations: agendaListOfObject and
      // presentationListOfObject look for day entries already in ObjectList, so the activity
      // entries must exist before they run.
      activityListOfObject();
      agendaListOfObject();
      presentationListOfObject();


      // For each entry, the first entry of ObjectList whose date, reformatted to "EEEE, MMMM dd",
      // equals this entry's date string is added in its place; with no match the entry itself is
      // added. One entry can therefore land in filteredList several times.
      for (DateAndSessionList items : tempList) {
        String currentDate = items.getDate();
        boolean flag = false;
        for (DateAndSessionList item : ObjectList) {
          String futureDate = item.getDate();
          String futureDateStr = "";

          // Picks the separator NetworkCheck needs to read the stored date: "-" or "+" for an
          // offset form, or "" for a plain value.
          if (futureDate.contains("-")) {
            futureDateStr = "-";
          } else if (futureDate.contains("+")) {
            futureDateStr = "+";
          }

          String futureDateStrRecieved = NetworkCheck.getDateStringInStringFormat(futureDateStr, futureDate, "EEEE, MMMM dd");

          // Case-insensitive text compare of two day strings; the day format has no year.
          if (futureDateStrRecieved.equalsIgnoreCase(currentDate)) {
            flag = true;
            filteredList.add(item);
            break;
          }

        }
        if (!flag) {
          filteredList.add(items);
        }
      }

      // From here on ObjectList is the filtered list, and the sort below orders that same object.
      ObjectList = filteredList;


      // newest date first
      Collections.sort(filteredList, new Comparator<DateAndSessionList>() {
        // Descending by milliseconds: entries at 2000 and 1000 sort as 2000, then 1000.
        // Long.compareTo avoids the overflow that subtracting two longs could cause.
        public int compare(DateAndSessionList o1, DateAndSessionList o2) {
          return Long.valueOf(o2.getDateSecond()).compareTo(Long.valueOf(o1.getDateSecond()));
        }
      });


    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Finds the views, sets the first tab state with the schedule tab highlighted, writes the chosen
   * day into the header, colours the tabs and the round icon buttons, shows the sync button only
   * for registered clients, and attaches both adapters.
   */
  private void initView(View v) {
    ivSync = (AppCompatImageView) v.findViewById(R.id.ivSync);
    ivPrintPdf = (AppCompatImageView) v.findViewById(R.id.ivPrintPdf);
    ivAddAppointment = (AppCompatImageView) v.findViewById(R.id.ivAddAppointment);
    txtMySchedule = (MaterialTextView) v.findViewById(R.id.txtMySchedule);
    txtMySession = (MaterialTextView) v.findViewById(R.id.txtMySession);
    ScheduleRecyclerView = (RecyclerView) v.findViewById(R.id.ScheduleRecyclerView);
    txtNoDataAvailble = (TextView) v.findViewById(R.id.txtNoDataAvailble);
    layMySchedule = (FrameLayout) v.findViewById(R.id.layMySchedule);
    layHeader = (LinearLayoutCompat) v.findViewById(R.id.layHeader);
    txtHeaderDate = (TextView) v.findViewById(R.id.txtHeaderDate);

    laySession = (LinearLayout) v.findViewById(R.id.laySession);
    sessionRecyclerView = (RecyclerView) v.findViewById(R.id.sessionRecyclerView);
    txtNoDataAvailbleSession = (TextView) v.findViewById(R.id.txtNoDataAvailbleSession);

    // The schedule list starts visible; showMyScheduleList later swaps it for the empty text when
    // the day has no sessions.
    layMySchedule.setVisibility(View.VISIBLE);
    ScheduleRecyclerView.setVisibility(View.VISIBLE);
    txtNoDataAvailble.setVisibility(View.GONE);

    // The session container starts visible but empty: its list and its empty text are both hidden
    // until showDateWiseSeeion decides which one to show.
    laySession.setVisibility(View.VISIBLE);
    sessionRecyclerView.setVisibility(View.GONE);
    txtNoDataAvailbleSession.setVisibility(View.GONE);
    txtNoDataAvailbleSession.setText(getResources().getString(R.string.noSessionMsg));
    txtNoDataAvailbleSession.setTextColor(theme.getHeaderBackColor());

    txtHeaderDate.setTextColor(theme.getHeaderBackColor());
    try {
      layHeader.setVisibility(View.VISIBLE);
      // MM-dd-yyyy to "EEEE, MMMM dd"; a conversion failure is logged and the header keeps its
      // layout text.
      txtHeaderDate.setText(NetworkCheck.convertDate(PersonlizedScheduleDate, "MM-dd-yyyy", "EEEE, MMMM dd"));
    } catch (Exception e) {
      e.printStackTrace();
    }

    txtNoDataAvailble.setText(getResources().getString(R.string.noScheduleMsg));
    txtNoDataAvailble.setTextColor(theme.getHeaderBackColor());
    // Tab names come from the event's menu; the layout text stays when the menu lookup failed in
    // onCreate.
    if (menuobject != null) {
      txtMySchedule.setText(menuobject.getMenuName("MyCalender", "My Schedule"));
      txtMySession.setText(menuobject.getMenuName("ActivityTypeList", "Session"));
    }
    txtMySchedule.setTextColor(theme.getHeaderBackColor());
    // The unselected tab uses the gray profile text colour; onClick swaps the two colours on each
    // tab change.
    txtMySession.setTextColor((getResources().getColor(R.color.darkGrayTextColorAtMyProfile)));
    txtMySchedule.setOnClickListener(this);
    txtMySession.setOnClickListener(this);
    // A transparent fill with a header-coloured stroke marks the selected tab and a #BBBBBB stroke
    // the other one; each corner radius is 10.
    txtMySchedule.setBackground(theme.setRectangleWithCornerWithStroke("#00000000", theme.getHeaderBackColorStr(), 10.0f, 10.0f, 10.0f, 10.0f));
    txtMySession.setBackground(theme.setRectangleWithCornerWithStroke("#00000000", "#BBBBBB", 10.0f, 10.0f, 10.0f, 10.0f));
    // Icons are tinted with the header foreground colour over a circle in the header background
    // colour.
    this.ivPrintPdf.setColorFilter(theme.getHeaderForeColor());
    this.ivSync.setColorFilter(theme.getHeaderForeColor());
    this.ivAddAppointment.setColorFilter(theme.getHeaderForeColor());
    ivPrintPdf.setBackground(theme.drawCircle(theme.getHeaderBackColor(),theme.getHeaderBackColor()));
    ivSync.setBackground(theme.drawCircle(theme.getHeaderBackColor(),theme.getHeaderBackColor()));
    ivAddAppointment.setBackground(theme.drawCircle(theme.getHeaderBackColor(),theme.getHeaderBackColor()));
    ivPrintPdf.setOnClickListener(this);
    this.ivAddAppointment.setOnClickListener(this);

    // Registration is read from preferences under ApplicationClass.ClientKey; without it the sync
    // button is hidden and gets no listener.
    try {
      boolean registered = writeRegistrationData.checkPreferencesClientRegister(getActivity(),
          ApplicationClass.ClientKey);
      if (registered) {
        this.ivSync.setVisibility(View.VISIBLE);
        this.ivSync.setOnClickListener(this);
      } else {
        this.ivSync.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The adapter keeps calenderObjectList itself, so later refills only need
    // notifyDataSetChanged.
    calenderListAdapter = new CalenderListAdapter(getContext(), theme, calenderObjectList, this);
    ScheduleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    ScheduleRecyclerView.setAdapter(calenderListAdapter);

    // This adapter receives the list held now; loadOnResume replaces activitiesLists right after,
    // which is why showDateWiseSeeion calls setList.
    mySessionListAdapter = new MySessionListAdapter(getContext(),theme,activitiesLists,this);
    sessionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    sessionRecyclerView.setAdapter(mySessionListAdapter);
  }



    /**
     * Dispatches the screen's clicks by view id. The schedule tab reruns the full background
     * build, the session tab only redisplays the sessions already loaded, and the other three
     * start adding an appointment, a sync, or a PDF export.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Highlights the schedule tab and greys the session tab, the reverse of the session
            // case below.
            case R.id.txtMySchedule:
                txtMySchedule.setTextColor(theme.getHeaderBackColor());
                txtMySession.setTextColor(getResources().getColor(R.color.darkGrayTextColorAtMyProfile));

                txtMySchedule.setBackground(theme.setRectangleWithCornerWithStroke("#00000000", theme.getHeaderBackColorStr(), 10, 10, 10, 10));
                txtMySession.setBackground(theme.setRectangleWithCornerWithStroke("#00000000", "#BBBBBB", 10, 10, 10, 10));

                layMySchedule.setVisibility(View.VISIBLE);
                laySession.setVisibility(View.GONE);

                // A new task on each click, since an AsyncTask instance runs only once; ObjectList
                // is rebuilt from the database and files every time.
                prepareMyScheduleData prepareMyScheduleData = new prepareMyScheduleData();
                prepareMyScheduleData.execute();
                break;
            case R.id.txtMySession:
                txtMySchedule.setTextColor(getResources().getColor(R.color.darkGrayTextColorAtMyProfile));
                txtMySession.setTextColor(theme.getHeaderBackColor());

                txtMySchedule.setBackground(theme.setRectangleWithCornerWithStroke("#00000000", "#BBBBBB", 10, 10, 10, 10));
                txtMySession.setBackground(theme.setRectangleWithCornerWithStroke("#00000000", theme.getHeaderBackColorStr(), 10, 10, 10, 10));

                layMySchedule.setVisibility(View.GONE);
                laySession.setVisibility(View.VISIBLE);

                // Shows activitiesLists as last filled by prepareSessionData; nothing is reloaded
                // here.
                showDateWiseSeeion(getContext());
                break;
            case R.id.ivAddAppointment:
                Fragment fragment = new CustomScheduleActivity();
                Bundle bundleTwo = new Bundle();
                bundleTwo.putString("MenuName", ActivityName);
                // The day is passed as the string form of whatever
                // NetworkCheck.ConvertStringToDate returns for the MM-dd-yyyy text.
                bundleTwo.putString("date", String.valueOf(NetworkCheck.ConvertStringToDate(PersonlizedScheduleDate, "MM-dd-yyyy")));
                fragment.setArguments(bundleTwo);
                // Pushes the appointment screen onto the container's fragment stack.
                mainFragmentActivity.pushFragments(fragment, true, true, false);
                // Rewrites the header date after the push.
                txtHeaderDate.setText(NetworkCheck.convertDate(PersonlizedScheduleDate, "MM-dd-yyyy", "EEEE, MMMM dd"));
                break;
            case R.id.ivSync:
                // SyncSchdeules checks login and network and asks for confirmation before syncing.
                SyncSchdeules(getContext());
                break;
            case R.id.ivPrintPdf:
                // Export needs at least one saved session. From Android M up to Android 9, both
                // storage permissions must already be granted, or they are requested instead of
                // exporting. From Android Q the report is in the app's files directory and needs none.
                if (hasFav()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        int permissionCheck1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

                        if (permissionCheck == PackageManager.PERMISSION_GRANTED && permissionCheck1 == PackageManager.PERMISSION_GRANTED) {
                            try {
                                exportPDF();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            allowPermissionForFile();
                        }

                    } else {
                        // No storage permission is needed below Android M, nor from Android Q
                        try {
                            exportPDF();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    // With no saved item to list, a message is shown and no report is generated.
                    showMessage("Please add session first, then export a PDF.");
                }

                break;
        }


    }


    /**
     * Shows the session list when activitiesLists has entries, handing the adapter that current
     * list, and otherwise shows the empty text.
     */
    private void showDateWiseSeeion(Context context) {
        if (activitiesLists.size() > 0) {
            txtNoDataAvailbleSession.setVisibility(View.GONE);
            sessionRecyclerView.setVisibility(View.VISIBLE);
            // Needed because loadOnResume replaces activitiesLists after the adapter was created
            // with the earlier instance.
            mySessionListAdapter.setList(activitiesLists);
        } else {
            txtNoDataAvailbleSession.setVisibility(View.VISIBLE);
            sessionRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Flattens ObjectList into calenderObjectList for the adapter. It keeps entries that have
     * sessions and whose date, formatted MM-dd-yyyy, equals PersonlizedScheduleDate ignoring case,
     * sorts each kept entry's sessions in place, and adds one row per session. Date-only entries
     * from getEventDate have null session lists and never produce rows, while several entries on
     * the same day each add their rows.
     */
    private void showMyScheduleList(Context context) {
        // The adapter holds this list, so it is emptied rather than replaced.
        calenderObjectList.clear();
        DateAndSessionList dateAndSessionList;
        // 12-hour pattern with an AM/PM marker, such as "09:30 AM"; shared by the comparator
        // below.
        final SimpleDateFormat dateFormat2 = new SimpleDateFormat("hh:mm aa");
        for (int i = 0; i < ObjectList.size(); i++) {
            dateAndSessionList = new DateAndSessionList();
            if (ObjectList.get(i).getListOfSession() != null && ObjectList.get(i).getListOfSession().size() > 0) {
                // An empty chosen day shows nothing at all.
                if (!TextUtils.isEmpty(PersonlizedScheduleDate)) {
                    if (!TextUtils.isEmpty(ObjectList.get(i).getDate())) {
                        // Stored dates come in several forms; NetworkCheck reduces each to
                        // MM-dd-yyyy so it can be compared with the argument.
                        String currentDate = NetworkCheck.getFormatedDate(ObjectList.get(i).getDate(), "MM-dd-yyyy");
                        if (currentDate.equalsIgnoreCase(PersonlizedScheduleDate)) {
                            if (ObjectList.get(i).getListOfSession() != null && ObjectList.get(i).getListOfSession().size() > 0) {
                                // Order sessions by start time, then by end time
                                Collections.sort(ObjectList.get(i).getListOfSession(), new Comparator<FavActivities>() {
                                    // Start times decide and equal starts fall back to end times:
                                    // "09:00 AM" against "10:30 AM" gives a negative result, so
                                    // the earlier session comes first. If a start time fails to
                                    // parse, both results stay 0 and the pair counts as equal.
                                    public int compare(FavActivities obj1, FavActivities obj2) {

                                        int startComapreTime = 0;
                                        int endComapreTime = 0;
                                        try {
                                            startComapreTime = dateFormat2.parse(obj1.getOriStartTime()).compareTo(dateFormat2.parse(obj2.getOriStartTime()));

                                            endComapreTime = dateFormat2.parse(obj1.getOriEndTime()).compareTo(dateFormat2.parse(obj2.getOriEndTime()));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        if (startComapreTime != 0) {
                                            return startComapreTime;
                                        }

                                        return endComapreTime;
                                    }
                                });
                                // Each session gets its own wrapper carrying the day's date, which
                                // gives one adapter row per session.
                                for (FavActivities activities : ObjectList.get(i).getListOfSession()) {
                                    DateAndSessionList dateAndSessionList1 = new DateAndSessionList();
                                    dateAndSessionList1.setDate(ObjectList.get(i).getDate());
                                    dateAndSessionList1.setFavActivities(activities);
                                    calenderObjectList.add(dateAndSessionList1);

                                }

                            }

                        }

                    }

                }
            }
        }

        // Shows the list or the empty text; notifyDataSetChanged redraws from the refilled list.
        if (calenderObjectList.size() > 0) {
            txtNoDataAvailble.setVisibility(View.GONE);
            ScheduleRecyclerView.setVisibility(View.VISIBLE);
            calenderListAdapter.notifyDataSetChanged();

        } else {
            txtNoDataAvailble.setVisibility(View.VISIBLE);
            ScheduleRecyclerView.setVisibility(View.GONE);
        }

    }


    /**
     * Method to get the event dates and prepare the object list to be shown onto the list.
     */
    public void getEventDate() {
        try {
            try {
                // Maps each display day ("EEEE, MMMM dd") to the last raw date string seen for it,
                // so each source below can add at most one ObjectList entry per day; a later
                // source replaces the raw value an earlier one stored for the same day.
                HashMap<String, String> hash = new HashMap<>();
                // Clearing the static instance makes getAct_instance rebuild the activity data for
                // the current Eventkey instead of returning a cached one.
                ActivityClassSingleton.act_instance = null;
                ActivityClassSingleton activityObject = ActivityClassSingleton.
                        getAct_instance(getActivity(), Eventkey);
                Locale locale = Locale.getDefault();
                // Day and month names follow the device locale; the zone is the device zone when
                // useDeviceTimeZone is set, otherwise UTC.
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd", locale);
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    sdf.setTimeZone(TimeZone.getDefault());
                } else {
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                }

                Set<String> DateList = new LinkedHashSet<>();

                // Activities from the event's activity data; only those with a UTC start are used.
                if ((activityObject != null) && (activityObject.getActivities() != null)) {
                    for (ActivitiesModel.ActivitiesList activityList : activityObject.getActivities()) {
                        if (NetworkCheck.nullCheck(activityList.getStartDateTimeUTC())) {
                            // NetworkCheck gives the activity's date in device time, with EAC_Date
                            // as the fallback.
                            String dateOfActivity = NetworkCheck.getDateInDeviceTimeZone(
                                    activityList.getStartDateTimeUTC(), activityList.getEAC_Date());
                            // Raw dates are "/Date(ms-offset)/", "/Date(ms+offset)/" or a plain
                            // millisecond string; the sign picks how the milliseconds are cut out.
                            String sign = dateOfActivity.contains("-") ? "-" : dateOfActivity.contains("+") ? "+" : "";
                            String dateString = "";
                            if (sign.equals("-")) {
                                int index = dateOfActivity.indexOf("(");
                                if (index == -1) {
                                    index = dateOfActivity.indexOf("(-");
                                }
                                int lastIndex = dateOfActivity.lastIndexOf("-");
                                // "/Date(1000-0000)/" is cut between "(" and the last "-", giving
                                // 1000. A value with no parseable number throws here, and since
                                // this loop has no catch of its own the whole method ends at the
                                // outer catch, before any favourite is read and with no date-only
                                // entry added.
                                long from = Long.valueOf(dateOfActivity.substring(index + 1, lastIndex));
                                Date date = new Date(from);
                                dateString = sdf.format(date);
                            } else if (sign.equals("+")) {
                                // For "+" the cut ends at the first "+": "/Date(1000+0000)/" gives
                                // 1000.
                                long from = Long.valueOf(dateOfActivity.substring(dateOfActivity.indexOf("(") + 1, dateOfActivity.indexOf("+")));
                                Date date = new Date(from);
                                dateString = sdf.format(date);
                            } else {
                                // A plain value must be all digits, such as "1000".
                                long from = Long.valueOf(dateOfActivity);
                                Date date = new Date(from);
                                dateString = sdf.format(date);
                            }
                            hash.put(dateString, dateOfActivity);
                            DateList.add(dateOfActivity);
                        }
                    }
                }

                // Favourites from the database come next; the finally below closes this open.
                try {
                    //Open the database to fetch the sessions.
                    SQLiteDatabase sqldb = DatabaseManager.getInstance().openDatabase();
                    Cursor sessionCursor, appointmentsCursor;
                    Cursor EACCursor;


                    //Session Favorite
                    sessionCursor = sqldb.query("Activity_Favorite",
                            new String[]{"Activity_Date", "Activity_StartDateTimeUTC", "Activity_EndDateTimeUTC"},
                            "Event_Key = ? and Favorited_Type = ? and Activity_Is_Deleted_ = ? "
                            , new String[]{Eventkey, "CF", "0"}, null, null, null);
                    // Reads the CF rows of this event that are not deleted.
                    sessionCursor.moveToFirst();
                    for (int i = 0; i < sessionCursor.getCount(); i++) {
                        String date = sessionCursor.getString(0);
                        // Uses the UTC start when present and not "0", else the UTC end, else
                        // Activity_Date.
                        if (sessionCursor.getString(1) != null && !sessionCursor.getString(1).equalsIgnoreCase("0")) {
                            date = sessionCursor.getString(1);
                        } else if (sessionCursor.getString(2) != null && !sessionCursor.getString(2).equalsIgnoreCase("0")) {
                            date = sessionCursor.getString(2);
                        }
                        String sign = date.contains("-") ? "-" : date.contains("+") ? "+" : "";
                        String dateString = "";
                        if (sign.equals("-")) {
                            int index = date.indexOf("(");
                            if (index == -1) {
                                index = date.indexOf("(-");
                            }
                            int lastIndex = date.lastIndexOf("-");
                            long from = Long.valueOf(date.substring(index + 1, lastIndex));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        } else if (sign.equals("+")) {
                            long from = Long.valueOf(date.substring(date.indexOf("(") + 1, date.indexOf("+")));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        } else {
                            // CF values are cut by the same rules as the activity dates above.
                            long from = Long.valueOf(date);
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        }
                        // The raw value is chosen again the same way, so the map stores exactly
                        // the string parsed above.
                        String dateOfActivity = sessionCursor.getString(0);
                        if (sessionCursor.getString(1) != null && !sessionCursor.getString(1).equalsIgnoreCase("0")) {
                            dateOfActivity = sessionCursor.getString(1);
                        } else if (sessionCursor.getString(2) != null && !sessionCursor.getString(2).equalsIgnoreCase("0")) {
                            dateOfActivity = sessionCursor.getString(2);
                        }
                        hash.put(dateString, dateOfActivity);
                        DateList.add(dateOfActivity);
                        sessionCursor.moveToNext();
                    }
                    // Each cursor is closed before the next query.
                    sessionCursor.close();


                    //Appointment Favorite
                    appointmentsCursor = sqldb.query("Activity_Favorite",
                            new String[]{"Activity_Date", "Activity_StartDateTimeUTC", "Activity_EndDateTimeUTC"},
                            "Event_Key = ? and Favorited_Type = ? and Activity_Is_Deleted_ = ? "
                            , new String[]{Eventkey, getResources().getString(R.string.Appointments_Schedule), "0"}, null, null, null);
                    // Appointment rows, whose Favorited_Type is the Appointments_Schedule string
                    // resource.
                    appointmentsCursor.moveToFirst();
                    for (int i = 0; i < appointmentsCursor.getCount(); i++) {
                        String date = appointmentsCursor.getString(0);
                        if (appointmentsCursor.getString(1) != null && !appointmentsCursor.getString(1).equalsIgnoreCase("0")) {
                            // Appointment UTC strings go through getMilliDateTimeUTC with
                            // Activity_Date as the fallback, producing a form the cutting rules
                            // below can read.
                            date = NetworkCheck.getMilliDateTimeUTC(appointmentsCursor.getString(1), appointmentsCursor.getString(0));
                        } else if (appointmentsCursor.getString(2) != null && !appointmentsCursor.getString(2).equalsIgnoreCase("0")) {
                            date = NetworkCheck.getMilliDateTimeUTC(appointmentsCursor.getString(2), appointmentsCursor.getString(0));
                        }
                        String sign = date.contains("-") ? "-" : date.contains("+") ? "+" : "";
                        String dateString = "";
                        if (sign.equals("-")) {
                            int index = date.indexOf("(");
                            if (index == -1) {
                                index = date.indexOf("(-");
                            }
                            int lastIndex = date.lastIndexOf("-");
                            long from = Long.valueOf(date.substring(index + 1, lastIndex));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        } else if (sign.equals("+")) {
                            long from = Long.valueOf(date.substring(date.indexOf("(") + 1, date.indexOf("+")));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);

                        } else {
                            long from = Long.valueOf(date);
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        }
                        String dateOfActivity = appointmentsCursor.getString(0);
                        if (appointmentsCursor.getString(1) != null && !appointmentsCursor.getString(1).equalsIgnoreCase("0")) {
                            dateOfActivity = NetworkCheck.getMilliDateTimeUTC(appointmentsCursor.getString(1), appointmentsCursor.getString(0));
                        } else if (appointmentsCursor.getString(2) != null && !appointmentsCursor.getString(2).equalsIgnoreCase("0")) {
                            dateOfActivity = NetworkCheck.getMilliDateTimeUTC(appointmentsCursor.getString(2), appointmentsCursor.getString(0));
                        }
                        hash.put(dateString, dateOfActivity);
                        DateList.add(dateOfActivity);
                        appointmentsCursor.moveToNext();
                    }
                    appointmentsCursor.close();


                    //EAC Favorite
                    EACCursor = sqldb.query("Activity_Favorite",
                            new String[]{"Activity_Date"},
                            "Event_Key = ? and Favorited_Type = ? and Activity_Is_Deleted_ = ? "
                            , new String[]{Eventkey, "EA", "0"}, null, null, null);
                    // EA rows use only Activity_Date.
                    EACCursor.moveToFirst();
                    for (int i = 0; i < EACCursor.getCount(); i++) {
                        String date = EACCursor.getString(0);
                        String sign = date.contains("-") ? "-" : date.contains("+") ? "+" : "";
                        String dateString = "";
                        if (sign.equals("-")) {
                            int index = date.indexOf("(");
                            if (index == -1) {
                                index = date.indexOf("(-");
                            }
                            int lastIndex = date.lastIndexOf("-");
                            long from = Long.valueOf(date.substring(index + 1, lastIndex));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);


                        } else if (sign.equals("+")) {
                            long from = Long.valueOf(date.substring(date.indexOf("(") + 1, date.indexOf("+")));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);


                        } else {
                            long from = Long.valueOf(date);
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);


                        }
                        // The raw Activity_Date is stored unchanged for EA rows.
                        hash.put(dateString, EACCursor.getString(0));
                        DateList.add(EACCursor.getString(0));
                        EACCursor.moveToNext();
                    }
                    EACCursor.close();

                    String INTERNAL_FILE_DIRECTORY = getActivity().getApplicationContext()
                            .getFilesDir().toString();
                    String fileEventInfoPath = "/" + Eventkey + "/" + "Info.json";
                    // Agenda items come from the event's Info.json.
                    File infoFileToStore = new File(INTERNAL_FILE_DIRECTORY,
                            fileEventInfoPath);
                    // GSON Create a new Gson instance
                    final Gson gson = new GsonBuilder().create();
                    // NetworkCheck.readJson() reads the file through Gson, closes it, and takes the class
                    // of the object to be created
                    EventInfo eventInfoObject = null;
                    // A missing or unreadable file leaves eventInfoObject null; the agenda loop
                    // below then throws, and its catch skips the presentation step as well.
                    try {
                        eventInfoObject = NetworkCheck.readJson(gson, infoFileToStore, EventInfo.class);
                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                    } catch (JsonIOException e1) {
                        e1.printStackTrace();
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }

                    try {
                        // With the device zone setting on, each agenda's start and end times
                        // ("hh:mm a") and its date are rewritten in place to device time before
                        // the dates are collected.
                        if (ApplicationSettingClass.useDeviceTimeZone) {
                            if (eventInfoObject.getAgendaListObject() != null) {
                                if (eventInfoObject.getAgendaListObject().getAG() != null) {
                                    for (int i = 0; i < eventInfoObject.getAgendaListObject().getAG().size(); i++) {
                                        EventAgendaListModels.Agendas agendaObject = eventInfoObject.getAgendaListObject().getAG().get(i);
                                        if (agendaObject.getStartDateTimeUTC() != null) {
                                            agendaObject.setEAG_StartTime(NetworkCheck.
                                                    getTimeInDeviceTimeZone(agendaObject.getStartDateTimeUTC(), "hh:mm a"));
                                            String dateOfActivity = NetworkCheck.getDateInDeviceTimeZone(
                                                    agendaObject.getStartDateTimeUTC(), agendaObject.getEAG_Date());
                                            if (dateOfActivity != null) {
                                                agendaObject.setEAG_Date(dateOfActivity);
                                            }
                                        }
                                        if (agendaObject.getEndDateTimeUTC() != null) {
                                            agendaObject.setEAG_EndTime(NetworkCheck.
                                                    getTimeInDeviceTimeZone(agendaObject.getEndDateTimeUTC(), "hh:mm a"));
                                        }
                                        // Removing and re-adding the same object at i keeps the
                                        // list's order and size.
                                        eventInfoObject.getAgendaListObject().getAG().remove(i);
                                        eventInfoObject.getAgendaListObject().getAG().add(i, agendaObject);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failed time zone conversion is ignored silently.
                    }

                    // Every agenda item in the file adds its day, whether or not it was saved as a
                    // favourite.
                    for (EventAgendaListModels.Agendas agendas : eventInfoObject.getAgendaListObject().getAG()) {
                        // Each agenda's day is taken from its UTC start, with EAG_Date as the
                        // fallback.
                        String dateOfActivity = NetworkCheck.getDateInDeviceTimeZone(
                                agendas.getStartDateTimeUTC(), agendas.getEAG_Date());
                        String date = dateOfActivity.contains("-") ? "-" : dateOfActivity.contains("+") ? "+" : "";
                        String dateString = "";
                        if (date.equals("-")) {
                            int index = dateOfActivity.indexOf("(");
                            if (index == -1) {
                                index = dateOfActivity.indexOf("(-");
                            }
                            long from = Long.valueOf(dateOfActivity.substring(index + 1, dateOfActivity.lastIndexOf("-")));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        } else if (date.equals("+")) {
                            long from = Long.valueOf(dateOfActivity.substring(dateOfActivity.indexOf("(") + 1, dateOfActivity.indexOf("+")));
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        } else {
                            long from = Long.valueOf(dateOfActivity);
                            Date date1 = new Date(from);
                            dateString = sdf.format(date1);
                        }
                        hash.put(dateString, dateOfActivity);
                        DateList.add(dateOfActivity);
                    }

                    String INTERNAL_FILE_DIRECTORY1 = getActivity().getApplicationContext()
                            .getFilesDir().toString();
                    String fileEventLocationsPath = "/" + Eventkey + "/"
                            + "presentations.json";

                    // Presentations come from the event's presentations.json.
                    final File presentationsModelFileToStore = new File(INTERNAL_FILE_DIRECTORY1,
                            fileEventLocationsPath);

                    PresentationsModel presentationsObject = null;
                    try {
                        // Parse errors here reach the catches at the end of this block, which skip
                        // the presentation days.
                        presentationsObject = NetworkCheck.readJson(gson, presentationsModelFileToStore, PresentationsModel.class);
                        try {
                            // Same in-place device-time rewrite as for agendas, with "hh:mm a"
                            // times.
                            if (ApplicationSettingClass.useDeviceTimeZone) {
                                for (int i = 0; i < presentationsObject.getPresentationsArrayList().size(); i++) {
                                    PresentationsModel.Presentations presentationObject = presentationsObject.getPresentationsArrayList().get(i);
                                    if (presentationObject.getStartDateTimeUTC() != null) {
                                        presentationObject.setStartTime(NetworkCheck.
                                                getTimeInDeviceTimeZone(presentationObject.getStartDateTimeUTC(), "hh:mm a"));
                                        String dateOfActivity = NetworkCheck.getDateInDeviceTimeZone(
                                                presentationObject.getStartDateTimeUTC(), presentationObject.getPresentationDate());
                                        if (dateOfActivity != null) {
                                            presentationObject.setPresentationDate(dateOfActivity);
                                        }
                                    }
                                    if (presentationObject.getEndDateTimeUTC() != null) {
                                        presentationObject.setEndTime(NetworkCheck.
                                                getTimeInDeviceTimeZone(presentationObject.getEndDateTimeUTC(), "hh:mm a"));
                                    }
                                    presentationsObject.getPresentationsArrayList().remove(i);
                                    presentationsObject.getPresentationsArrayList().add(i, presentationObject);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Like agenda items, every presentation in the file adds its day.
                        if (presentationsObject.getPresentationsArrayList() != null) {
                            for (PresentationsModel.Presentations presentations : presentationsObject.getPresentationsArrayList()) {

                                String dateOfActivity = NetworkCheck.getDateInDeviceTimeZone(
                                        presentations.getStartDateTimeUTC(), presentations.getPresentationDate());
                                String date = dateOfActivity.contains("-") ? "-" : dateOfActivity.contains("+") ? "+" : "";
                                String dateString = "";
                                if (date.equals("-")) {
                                    int index = dateOfActivity.indexOf("(");
                                    if (index == -1) {
                                        index = dateOfActivity.indexOf("(-");
                                    }
                                    long from = Long.valueOf(dateOfActivity.substring(index + 1, dateOfActivity.lastIndexOf("-")));
                                    Date date1 = new Date(from);
                                    dateString = sdf.format(date1);

                                } else if (date.equals("+")) {
                                    long from = Long.valueOf(dateOfActivity.substring(dateOfActivity.indexOf("(") + 1, dateOfActivity.indexOf("+")));
                                    Date date1 = new Date(from);
                                    dateString = sdf.format(date1);

                                } else {
                                    long from = Long.valueOf(dateOfActivity);
                                    Date date1 = new Date(from);
                                    dateString = sdf.format(date1);

                                }

                                hash.put(dateString, dateOfActivity);
                                DateList.add(dateOfActivity);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Paired with the openDatabase above; runs even when a step threw.
                    DatabaseManager.getInstance().closeDatabase();
                }

                // One raw value per display day; HashMap order is unspecified, so entries are
                // added here in any order until prepareMySchduleObj sorts them.
                Collection<String> c = hash.values();

                ArrayList<String> list = new ArrayList<String>(c);
                // Each raw value becomes a date-only entry holding the display day, a null session
                // list and the milliseconds, cut by the same rules as above.
                for (String DateSet : list) {
                    String sign = DateSet.contains("-") ? "-" : DateSet.contains("+") ? "+" : "";
                    if (sign.equals("-")) {
                        int index = DateSet.indexOf("(");
                        if (index == -1) {
                            index = DateSet.indexOf("(-");
                        }
                        long from = Long.valueOf(DateSet.substring(index + 1, DateSet.lastIndexOf("-")));
                        Date date = new Date(from);
                        String dateString = sdf.format(date);
                        // For example "/Date(1000-0000)/" adds an entry whose dateSecond is 1000.
                        ObjectList.add(new DateAndSessionList(dateString, null, from));
                    } else if (sign.equals("+")) {
                        long from = Long.valueOf(DateSet.substring(DateSet.indexOf("(") + 1, DateSet.indexOf("+")));
                        Date date = new Date(from);
                        String dateString = sdf.format(date);
                        ObjectList.add(new DateAndSessionList(dateString, null, from));
                    } else {
                        long from = Long.valueOf(DateSet);
                        Date date = new Date(from);
                        String dateString = sdf.format(date);
                        ObjectList.add(new DateAndSessionList(dateString, null, from));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable undeclared) {
            // Throwables that escape the inner try are rethrown unchanged through rethrow$.
            throw rethrow$(undeclared);
        }
    }


    /**
     * Returns the saved agenda items on the same day as agendaStartDate. It reads every
     * Agenda_Favorite row of the event, resolves each Agenda_Key in eventInfo, builds an
     * ActivitiesClass of type AGE with an empty location, and keeps it when both dates formatted
     * "EEEE, MMMM dd" match ignoring case. Rows without a matching agenda are skipped; the format
     * has no year, so the same weekday, month and day in another year would also match.
     */
    public ArrayList<ActivitiesClass> getAgendaListByDate(String agendaStartDate, EventInfo eventInfo) {
        // Opened here and closed before returning; agendaListOfObject holds its own open around
        // each call.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String Agenda_Name = "Agenda_Name";
        String Agenda_Date = "Agenda_Date";
        String Agenda_StartTime = "Agenda_Time_Start";
        String Agenda_EndTime = "Agenda_Time_End";
        String Agenda_EventAgendaKEY = "Agenda_Key";
        String Agenda_EventKEY = "Agenda_EventId";
        String table_name = "Agenda_Favorite";
        // Column 4 of this projection is Agenda_Key.
        Cursor cur = db.query(table_name, new String[]{Agenda_Name,
                Agenda_Date, Agenda_StartTime, Agenda_EndTime,
                Agenda_EventAgendaKEY, Agenda_EventKEY}, "Event_Key = ?",
                new String[]{Eventkey}, null, null, null);
        cur.moveToFirst();
        ArrayList<ActivitiesClass> favoriteList = new ArrayList<ActivitiesClass>();
        for (int i = 0; i < cur.getCount(); i++) {
            ActivitiesClass activity = new ActivitiesClass();
            // The key lookup ignores case, as getAgendaObject does.
            EventAgendaListModels.Agendas object = getAgendaObject(eventInfo, cur.getString(4));
            if (object != null) {
                activity.setEAC_ActivityName(object.getEAG_Activity());
                activity.setEAC_Date(object.getEAG_Date());
                activity.setEAC_StartTime(object.getEAG_StartTime());
                activity.setEAC_EndTime(object.getEAG_EndTime());
                activity.setEndDateTimeUTC(object.getEndDateTimeUTC());
                activity.setStartDateTimeUTC(object.getStartDateTimeUTC());
                activity.setActivityLocation("");
                activity.setEAC_EventActivityKEY(cur.getString(4));
                activity.setType("AGE");
                try {
                    String actualdate = null;
                    String start_permission = "";
                    // A null EAC_Date throws here and the catch skips that row.
                    if (activity.getEAC_Date().contains("-")) {
                        start_permission = "-";
                    } else if (activity.getEAC_Date().contains("+")) {
                        start_permission = "+";
                    }
                    actualdate = NetworkCheck.getDateStringInStringFormat(start_permission, activity.getEAC_Date(),
                            "EEEE, MMMM dd");
                    String start_nd_permission = "";
                    if (agendaStartDate.contains("-")) {
                        start_nd_permission = "-";
                    } else if (agendaStartDate.contains("+")) {
                        start_nd_permission = "+";
                    }
                    String favoriteDate = NetworkCheck.getDateStringInStringFormat(start_nd_permission, agendaStartDate,
                            "EEEE, MMMM dd");
                    // Both sides use the same pattern, so only the day matters, not the time.
                    if (actualdate
                            .equalsIgnoreCase(favoriteDate)) {
                        favoriteList.add(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cur.moveToNext();
        }
        cur.close();
        DatabaseManager.getInstance().closeDatabase();
        return favoriteList;
    }

    /**
     * Linear search of eventInfo's agenda list for a key, ignoring case; the first match wins.
     * Returns null for a null eventInfo, an empty list, no match, or any exception such as a null
     * agenda list object.
     */
    public EventAgendaListModels.Agendas getAgendaObject(EventInfo eventInfo, String EventAgendaKEY) {
        try {
            if (eventInfo != null && eventInfo.getAgendaListObject().getAG().size() > 0) {
                for (EventAgendaListModels.Agendas object : eventInfo
                        .getAgendaListObject().getAG()) {
                    // An agenda with a null key throws and ends the search with null, even when a
                    // later agenda would match.
                    if (object.getEAG_EventAgendaKEY().equalsIgnoreCase(
                            EventAgendaKEY))
                        return object;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns every non-deleted Activity_Favorite row of the event whose day matches
     * activity_date, as ActivitiesClass objects. How times and dates are filled depends on
     * Favorited_Type: ABF rows read the abstract, AF, PF and RF rows read the activity model, CF
     * rows convert their stored UTC strings, appointment rows follow the device time zone setting,
     * and any other type uses the stored columns. Location, key and type always come from the row.
     */
    public ArrayList<ActivitiesClass> getActivityListByDate(
            String activity_date) {
        // Forces a fresh activity singleton for the current event.
        ActivityClassSingleton.act_instance = null;
        ActivityClassSingleton act_instance = ActivityClassSingleton
                .getAct_instance(getActivity(), Eventkey);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String activityName = "Activity_Name";
        String activityDate = "Activity_Date";
        String StartTime = "Activity_Stime";
        String EndTime = "Activity_Etime";
        String EAC_Location = "Location";

        String EAC_EventActivityKEY = "Activity_Key";
        String EAC_EventKEY = "Activity_EventId";
        String presenterName = "A_PresenterName";
        String Type = "Favorited_Type";
        String ActivityStartDateTimeUTC = "Activity_StartDateTimeUTC";
        String ActivityEndDateTimeUTC = "Activity_EndDateTimeUTC";

        String table_name = "Activity_Favorite";
        // Column order matters below: 0 name, 1 date, 2 start, 3 end, 4 location, 5 key, 8 type, 9
        // and 10 the UTC start and end.
        Cursor cur = db.query(table_name, new String[]{activityName,
                        activityDate, StartTime, EndTime, EAC_Location,
                        EAC_EventActivityKEY, EAC_EventKEY, presenterName,
                        Type, ActivityStartDateTimeUTC, ActivityEndDateTimeUTC},
                "Event_Key = ? and Activity_Is_Deleted_ = ? ",
                new String[]{Eventkey, "0"}, null, null, null);
        cur.moveToFirst();

        ArrayList<ActivitiesClass> favoriteList = new ArrayList<ActivitiesClass>();
        try {
            // An exception outside the per-row try ends the loop but keeps the rows collected so
            // far.
            for (int i = 0; i < cur.getCount(); i++) {
                ActivitiesClass activity = new ActivitiesClass();
                // A null type throws on the next line and ends the loop through the outer catch.
                String type = cur.getString(8);
                if (type.equals("ABF")) {
                    // getting Abstracts
                    AbstractsModelList.AbstractsList object = AbstractObject
                            .getAbstractData(cur.getString(5));
                    // With no abstract for the key only the row's location, key and type get set;
                    // the missing date then makes the day check skip the row.
                    if (object != null) {
                        activity.setEndDateTimeUTC(object.getEndDateTimeUTC());
                        activity.setStartDateTimeUTC(object.getStartDateTimeUTC());
                        // A blank model time falls back to the stored time.
                        if (object.getStartTime() != null && object.getStartTime().trim().length() > 0) {
                            activity.setEAC_StartTime(object.getStartTime());
                        } else {
                            activity.setEAC_StartTime(cur.getString(2));
                        }

                        if (object.getEndTime() != null && object.getEndTime().trim().length() > 0) {
                            activity.setEAC_EndTime(object.getEndTime());
                        } else {
                            activity.setEAC_EndTime(cur.getString(3));
                        }

                        activity.setEAC_ActivityName(object.getAbstractTitle());
                        try {
                            // Date from the abstract's UTC start, with its EAC_Date as the
                            // fallback.
                            String actualdate = NetworkCheck
                                    .getMilliDateTimeUTC(object.getStartDateTimeUTC(), object.getEAC_Date());
                            activity.setEAC_Date(actualdate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type.equals("AF") || type.equals("PF")
                        || type.equals("RF")) {

                    ActivitiesModel.ActivitiesList object = act_instance
                            .getActivityModel(cur.getString(5));
                    if (object != null) {
                        activity.setEndDateTimeUTC(object.getEndDateTimeUTC());
                        activity.setStartDateTimeUTC(object.getStartDateTimeUTC());
                        // Only AF rows fall back to the stored times; PF and RF rows take the
                        // model's times as they are.
                        if (type.equals("AF")) {
                            if (object.getEAC_StartTime() != null && object.getEAC_StartTime().trim().length() > 0) {
                                activity.setEAC_StartTime(object.getEAC_StartTime());
                            } else {
                                activity.setEAC_StartTime(cur.getString(2));
                            }

                            if (object.getEAC_EndTime() != null && object.getEAC_EndTime().trim().length() > 0) {
                                activity.setEAC_EndTime(object.getEAC_EndTime());
                            } else {
                                activity.setEAC_EndTime(cur.getString(3));
                            }
                        } else {
                            activity.setEAC_StartTime(object.getEAC_StartTime());
                            activity.setEAC_EndTime(object.getEAC_EndTime());
                        }
                        activity.setEAC_ActivityName(object.getEAC_ActivityName());
                        try {
                            String actualdate = NetworkCheck
                                    .getMilliDateTimeUTC(object.getStartDateTimeUTC(),
                                            object.getEAC_Date());
                            activity.setEAC_Date(actualdate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type.equals("CF")) {
                    // CF rows keep their own UTC strings in columns 9 and 10.
                    String startDateTimeUTC = cur.getString(9);
                    String endDateTimeUTC = cur.getString(10);
                    // Set first to the raw start; replaced at the end of this branch.
                    activity.setEAC_Date(cur.getString(9));
                    // Normalised to "yyyy-MM-dd HH:mm:ss", the pattern activityListOfObject parses
                    // for CF rows.
                    activity.setEndDateTimeUTC(NetworkCheck.getFormatedDate(endDateTimeUTC, "yyyy-MM-dd HH:mm:ss"));
                    activity.setStartDateTimeUTC(NetworkCheck.getFormatedDate(startDateTimeUTC, "yyyy-MM-dd HH:mm:ss"));
                    // Times are converted to local time only when both UTC strings are present and
                    // non-empty; otherwise the stored Activity_Stime and Activity_Etime are used.
                    if (startDateTimeUTC != null && endDateTimeUTC != null && startDateTimeUTC.length() > 0 && endDateTimeUTC.length() > 0) {
                        try {
                            String start_permission = "";
                            if (startDateTimeUTC.contains("-")) {
                                start_permission = "-";
                            } else if (startDateTimeUTC
                                    .contains("+")) {
                                start_permission = "+";
                            }
                            // NetworkCheck turns the UTC string into a local time text, told which
                            // sign the string carries.
                            String gotTime = NetworkCheck.getTimeFromDateTimeInLocalTZ(start_permission, startDateTimeUTC);
                            activity.setEAC_StartTime(gotTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            String start_permission = "";
                            if (endDateTimeUTC.contains("-")) {
                                start_permission = "-";
                            } else if (endDateTimeUTC
                                    .contains("+")) {
                                start_permission = "+";
                            }
                            String gotTime = NetworkCheck.getTimeFromDateTimeInLocalTZ(start_permission, endDateTimeUTC);
                            activity.setEAC_EndTime(gotTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.setEAC_StartTime(cur.getString(2));
                        activity.setEAC_EndTime(cur.getString(3));
                    }

                    activity.setEAC_ActivityName(cur.getString(0));

                    String actualdate = activity.getEAC_Date();
                    try {
                        // With a usable start, the date becomes getMilliDateTimeUTC of the raw
                        // start, with the raw start as the fallback.
                        if (activity.getStartDateTimeUTC() != null && !activity.getStartDateTimeUTC().equalsIgnoreCase("0")) {
                            actualdate = NetworkCheck.getMilliDateTimeUTC(startDateTimeUTC,
                                    cur.getString(9));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.setEAC_Date(actualdate);
                } else if (type.equals(getResources().getString(
                        R.string.Appointments_Schedule))) {
                    String startDateTimeUTC = cur.getString(9);
                    String endDateTimeUTC = cur.getString(10);
                    activity.setEndDateTimeUTC(endDateTimeUTC);
                    activity.setStartDateTimeUTC(startDateTimeUTC);
                    // With the device zone setting on, times and date come from the UTC strings;
                    // otherwise from the stored time and date columns.
                    if (ApplicationSettingClass.useDeviceTimeZone) {
                        if (startDateTimeUTC != null) {
                            String gotTime = NetworkCheck
                                    .getTimeInDeviceTimeZone(
                                            startDateTimeUTC, "hh:mm a");
                            activity.setEAC_StartTime(gotTime);

                            // A null result leaves the date unset, and the day check below then
                            // skips the row.
                            String gotDate = NetworkCheck
                                    .getDateInDeviceTimeZone(startDateTimeUTC,
                                            null);
                            if (gotDate != null) {
                                activity.setEAC_Date(gotDate);
                            }
                        }
                        if (endDateTimeUTC != null) {
                            String gotTime = NetworkCheck
                                    .getTimeInDeviceTimeZone(endDateTimeUTC,
                                            "hh:mm a");
                            activity.setEAC_EndTime(gotTime);
                        }
                    } else {
                        String starttime = cur.getString(2);
                        String endtime = cur.getString(3);
                        String date = cur.getString(1);
                        activity.setEAC_StartTime(starttime);
                        activity.setEAC_EndTime(endtime);
                        activity.setEAC_Date(date);
                    }
                    String name = cur.getString(0);
                    activity.setEAC_ActivityName(name);
                    String date = activity.getEAC_Date();
                    activity.setEAC_Date(date);


                } else {
                    // Types not handled above use the stored name, date and times.
                    activity.setEAC_StartTime(cur.getString(2));
                    activity.setEAC_EndTime(cur.getString(3));
                    activity.setEAC_ActivityName(cur.getString(0));
                    activity.setEAC_Date(cur.getString(1));
                }
                // Set for every row, after the type branch.
                activity.setActivityLocation(cur.getString(4));
                activity.setEAC_EventActivityKEY(cur.getString(5));
                activity.setType(cur.getString(8));
                try {
                    String actualdate = null;
                    String start_permission = "";
                    if (activity.getEAC_Date().contains("-")) {
                        start_permission = "-";
                    } else if (activity.getEAC_Date().contains("+")) {
                        start_permission = "+";
                    }
                    // The row's day and the wanted day are both formatted "EEEE, MMMM dd" and
                    // compared ignoring case.
                    actualdate = NetworkCheck.getDateStringInStringFormat(
                            start_permission, activity.getEAC_Date(),
                            "EEEE, MMMM dd");

                    String favoriteDate = null;
                    String start_nd_permission = "";
                    if (activity_date.contains("-")) {
                        start_nd_permission = "-";
                    } else if (activity_date.contains("+")) {
                        start_nd_permission = "+";
                    }
                    favoriteDate = NetworkCheck.getDateStringInStringFormat(
                            start_nd_permission, activity_date,
                            "EEEE, MMMM dd");
                    // Matches keep their database order.
                    if (actualdate.equalsIgnoreCase(favoriteDate)) {
                        favoriteList.add(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cur.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        cur.close();
        DatabaseManager.getInstance().closeDatabase();
        return favoriteList;
    }

	
	/**
	 * Groups the event's saved activity rows by day and appends one ObjectList entry per day. The
	 * first pass works out a millisecond value for each row, keys it by its UTC day in dd/MM/yyyy
	 * and keeps the first value per day. The second pass calls getActivityListByDate for each kept
	 * value and turns every returned activity into a FavActivities with 24-hour start and end
	 * fields.
	 */
	public void activityListOfObject(){
		try{
			int CursorCount;
			
			// Raw millisecond strings, one per day, expanded in the second pass.
			Set<String> DateCheckSet = new HashSet<String>();
			// dd/MM/yyyy UTC day keys, used only to reject a second row on a day already taken.
			Set<String> DateCheckMilliSet = new HashSet<String>();
			
			// Forces a fresh activity singleton for the current event.
			ActivityClassSingleton.act_instance = null;
			ActivityClassSingleton ActivityObj = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
			ArrayList<FavActivities> list = null;
			try{
				
				// Same projection as getActivityListByDate: 1 date, 5 key, 8 type, 9 and 10 the
				// UTC start and end.
				Cursor cur = DatabaseManager.getInstance().openDatabase().query("Activity_Favorite",
						new String[] { "Activity_Name", "Activity_Date",
								"Activity_Stime", "Activity_Etime", "Location",
								"Activity_Key", "Activity_EventId", "A_PresenterName","Favorited_Type","Activity_StartDateTimeUTC","Activity_EndDateTimeUTC" },
						"Event_Key = ? And Activity_Is_Deleted_ = ? ",
						 new String[] { Eventkey , "0"  }, null, null, null);
				
				CursorCount = cur.getCount();
				
				// moveToFirst is needed only when there are rows; the loop below does not run
				// otherwise.
				if (cur.getCount() > 0) {
					cur.moveToFirst();
				}
				SimpleDateFormat UtcDateTime;
				for (int i = 0; i < CursorCount; i++) {
					
					try{
						// Day keys are in UTC whatever the device zone setting says.
						UtcDateTime = new SimpleDateFormat("dd/MM/yyyy");
						UtcDateTime.setTimeZone(TimeZone.getTimeZone("UTC"));
						
						String _Type = cur.getString(8);
						// Starts as the stored Activity_Date; each branch below replaces it when
						// it can.
						String utcTime = cur.getString(1);
						
						// CF is matched ignoring case, the appointment type exactly.
						if(_Type.equalsIgnoreCase("CF")||_Type.equals(getString(R.string.Appointments_Schedule))){
							
							String FormattedEndTime = "";
							boolean isTimeAvailable = false;
							
							// The UTC start is preferred; the UTC end is used only when the start
							// is missing, empty or "0". CF values are taken raw, appointment
							// values go through getMilliDateTimeUTC with Activity_Date as the
							// fallback.
							if(cur.getString(9)!=null &&(cur.getString(9).length()>0&&!cur.getString(9).equalsIgnoreCase("0"))){
								
								if(_Type.equalsIgnoreCase("CF")){
									FormattedEndTime = cur.getString(9);
								}else{
									FormattedEndTime = NetworkCheck.getMilliDateTimeUTC(cur.getString(9),cur.getString(1));
								}
								isTimeAvailable = true;
							}else
							
							if(cur.getString(10)!=null&&(cur.getString(10).length()>0&&!cur.getString(10).equalsIgnoreCase("0"))){
								
								if(_Type.equalsIgnoreCase("CF")){
									FormattedEndTime = cur.getString(10);
								}else{
									FormattedEndTime = NetworkCheck.getMilliDateTimeUTC(cur.getString(10),cur.getString(1));
								}
								isTimeAvailable = true;
							}else{
								
								// With neither UTC value the stored date is kept.
								FormattedEndTime = utcTime;
							}
							
							if(isTimeAvailable){
								try{
									// The number must sit between "(" and the first "+"; a value
									// without "+" throws, the catch logs it, and utcTime stays the
									// stored date.
									String Time = FormattedEndTime.substring(FormattedEndTime.indexOf("(") + 1,FormattedEndTime.indexOf("+"));

									long DateTime = Long.valueOf(Time);
									Date DateTimeCheck = new Date(DateTime);
									Date d = new Date(DateTimeCheck.getTime());
									// Formats and parses back in one zone, the device zone or UTC
									// by the setting, then wraps the result as "/Date(ms-0000)/"
									// so the cut below finds the number before the last "-".
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss a", Locale.US);	
									if (ApplicationSettingClass.useDeviceTimeZone) {
										sdf.setTimeZone(TimeZone.getDefault());
									} else {
										sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
									}
									
									utcTime = "/Date(" + (sdf.parse(sdf.format(d)).getTime()) +"-0000)/";
								}catch(Exception e){
									
									e.printStackTrace();
								}
							}

						}else if(_Type.equals("ABF")){
							
							// ABF rows take the abstract's UTC start, with its EAC_Date as the
							// fallback; with no abstract the stored date is kept.
							AbstractsModelList.AbstractsList ObjectData = AbstractObject.getAbstractData(cur.getString(5));
							if(ObjectData!=null){
								try{
									utcTime = NetworkCheck.getMilliDateTimeUTC(ObjectData.getStartDateTimeUTC()
											,ObjectData.getEAC_Date());
								}catch(Exception e){
									
									e.printStackTrace();
								}
							}
							
						}else if(_Type.equalsIgnoreCase("AF")||_Type.equalsIgnoreCase("PF")||_Type.equalsIgnoreCase("RF")){
							
							// AF, PF and RF rows do the same with the activity model.
							ActivitiesModel.ActivitiesList ObjectData = ActivityObj.getActivityModel(cur.getString(5));
							if(ObjectData!=null){
								try{
									utcTime = NetworkCheck.getMilliDateTimeUTC(ObjectData.getStartDateTimeUTC()
											,ObjectData.getEAC_Date());
									
								}catch(Exception e){
									
									e.printStackTrace();
								}
							}
						}
						
						// Cuts "/Date(1000-0000)/" and "/Date(1000+0000)/" both to "1000"; a plain
						// "1000" passes unchanged.
						if(utcTime.contains("-")){
							utcTime = utcTime.substring(utcTime.indexOf("(") + 1,utcTime.lastIndexOf("-"));
						}else if(utcTime.contains("+")){
							utcTime = utcTime.substring(utcTime.indexOf("(") + 1,utcTime.lastIndexOf("+"));
						}
						// A value that is not a number throws here and the catch skips the row.
						String UnformattedDate = UtcDateTime.format(new Date(Long.parseLong(utcTime)));
						
						// keep only the first entry of each calendar day
						if(!DateCheckMilliSet.contains(UnformattedDate)){
							// The first row seen on each day decides the value stored; later rows
							// on that day are still picked up through getActivityListByDate in the
							// second pass.
							DateCheckSet.add(utcTime);
							DateCheckMilliSet.add(UnformattedDate);
						}
					}catch(Exception e){
						
						e.printStackTrace();
					}
					
					cur.moveToNext();
				}
				
				// HashSet order is unspecified, so days are appended in any order;
				// prepareMySchduleObj sorts them afterwards.
				Iterator<String> iterator = DateCheckSet.iterator();
				
				while(iterator.hasNext()){
					
					String date = iterator.next();
					
					if(TextUtils.isEmpty(date)){
						
						continue;
					}
					
					// Every saved activity whose day matches this value.
					ArrayList<ActivitiesClass> Object = getActivityListByDate(date);
					// A new list per day, so the entries added here never share session lists.
					list = new ArrayList<FavActivities>();
									
					for (int j = 0; j < Object.size(); j++) {
						
						// the key of the entry becomes the date of the last activity
						date = Object.get(j).getEAC_Date();
						// Display end time, which may be replaced by "11:59 PM" below.
						String EndTime = Object.get(j).getEAC_EndTime();
						
						String StartDate = null;
						
						// StartDate is built from the UTC end and EndDate from the UTC start, each
						// as "yyyy/MM/dd"; below only whether they differ matters.
						if(NetworkCheck.nullCheck(Object.get(j).getEndDateTimeUTC())){
							
							// CF rows were normalised to this pattern in getActivityListByDate,
							// and appointment strings are parsed with it as stored; other types go
							// through NetworkCheck.
							if(Object.get(j).getType().equalsIgnoreCase("CF")||Object.get(j).getType().equalsIgnoreCase(getString(R.string.Appointments_Schedule))){
								
								Date Convertdate = null;
								
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
		
								try {
									// A parse failure leaves Convertdate null, and formatting null
									// throws at dayFormat below; only the catch at the end of the
									// method takes that exception, so the remaining days are not
									// added.
									Convertdate = sdf.parse(Object.get(j).getEndDateTimeUTC());
									
								} catch (ParseException e) {
									e.printStackTrace();
								}
								
								SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
								
								// The zone is set after the parse, so the parse used sdf's default
								// zone; dayFormat formats in the default zone.
								if(ApplicationSettingClass.useDeviceTimeZone){
									
									sdf.setTimeZone(TimeZone.getDefault());
								}else{
									sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
								}
									
								StartDate = dayFormat.format(Convertdate);
							}else{
								StartDate = NetworkCheck.getTimeInDeviceTimeZone(Object.get(j).getEndDateTimeUTC(), "yyyy/MM/dd");
							}
						}else{
							
							// Without a UTC end the day text is empty and the end shown is "11:59
							// PM".
							StartDate = "";
							EndTime = "11:59 PM";
						}
						
						String EndDate = null;
						
						if(NetworkCheck.nullCheck(Object.get(j).getStartDateTimeUTC())){
							
							if(Object.get(j).getType().equalsIgnoreCase("CF")||Object.get(j).getType().equalsIgnoreCase(getString(R.string.Appointments_Schedule))){
								
								Date Convertdate = null;
								
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
								try {
									Convertdate = sdf.parse(Object.get(j).getStartDateTimeUTC());
								} catch (ParseException e) {
									e.printStackTrace();
								}
								
								SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
								
								if(ApplicationSettingClass.useDeviceTimeZone){
									
									sdf.setTimeZone(TimeZone.getDefault());
								}else{
									sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
								}
									
								EndDate = dayFormat.format(Convertdate);
							}else{
								EndDate = NetworkCheck.getTimeInDeviceTimeZone(Object.get(j).getStartDateTimeUTC(), "yyyy/MM/dd");
							}				
						}else{
							
							EndDate = "";
						}
						
						String ETime = EndTime;
						
						if (ApplicationSettingClass.useDeviceTimeZone){
								
							// With the device zone setting, a session whose start and end fall on
							// different days, or that has only one of the two, is shown ending at
							// "11:59 PM".
							if(!EndDate.equalsIgnoreCase(StartDate)){
								ETime = "11:59 PM";
							}
						}
							
						int Hour = 0,Minute = 0; 
						
						if(NetworkCheck.nullCheck(Object.get(j).getEAC_StartTime())){
							
							// "02:30 PM" splits into "02" and "30 PM", giving hour 14 and minute
							// 30; "12:15 AM" gives hour 0, and "12:00 PM" stays 12.
							String[] StartTime = Object.get(j).getEAC_StartTime().split(":");
							// Drops one leading zero: "09" becomes "9" and "00" becomes "0".
							Hour = Integer.parseInt(StartTime[0].replaceFirst("^0",""));
							if(StartTime[1].contains("PM")){
								if(Hour<12){
									Hour = Hour + 12;
								}
								if(Hour==24){
									Hour = 0;
								}
							}
							if(StartTime[1].contains("AM")){
								if(Hour==12){
									Hour = 0;
								}
							}
							Minute = Integer.parseInt(StartTime[1].split(" ")[0].replaceFirst("^0",""));
						}
						
						int Hour1 = 0, Minute2 = 0;
						
						// ETime only decides whether to parse; the numbers come from the
						// activity's own end time, so a session shown ending at "11:59 PM" still
						// carries its real end hour and minute.
						if(NetworkCheck.nullCheck(ETime)){
							
							String[] EndTimes = Object.get(j).getEAC_EndTime().split(":");
							Hour1 = Integer.parseInt(EndTimes[0].replaceFirst("^0",""));
							if(EndTimes[1].contains("PM")){
								if(Hour1<12){
									Hour1 = Hour1 + 12;
								}
								if(Hour1==24){
									Hour1 = 0;
								}
							}
							if(EndTimes[1].contains("AM")){
								if(Hour1==12){
									Hour1 = 0;
								}
							}
							Minute2 = Integer.parseInt(EndTimes[1].split(" ")[0].replaceFirst("^0",""));
						}
						
						// Arguments follow the order Hour, Hour1, Minute, Minute2, then name,
						// location, start text, end text, key, type and both UTC strings.
						list.add(new FavActivities(Hour, Hour1, Minute, Minute2,Object.get(j).getEAC_ActivityName(),Object.get(j).getActivityLocation(),Object.get(j).getEAC_StartTime(),	ETime,Object.get(j).getEAC_EventActivityKEY(),Object.get(j).getType(),Object.get(j).getStartDateTimeUTC(),Object.get(j).getEndDateTimeUTC()));
					}
					
					long dateTime;
					
					// date is either a "/Date(...)" value set from getEAC_Date or, when
					// getActivityListByDate returned no activities, the plain millisecond string.
					if(date.contains("-")){
						
						// The millisecond cut ends at the last "-".
						dateTime = Long.valueOf(date.substring(date.indexOf("(") + 1,date.lastIndexOf("-")));
					}else if(date.contains("+")){
						
						dateTime = Long.valueOf(date.substring(date.indexOf("(") + 1,date.lastIndexOf("+")));
					}else{
						
						dateTime = Long.valueOf(date);
					}
									
					// Added even when the day's list is empty; the entry's date string is the last
					// activity's EAC_Date, and its milliseconds come from that string.
					ObjectList.add(new DateAndSessionList(date, list, dateTime));
				}
			}catch(Exception e){
				
				e.printStackTrace();
			}finally{
				
				// Paired with the openDatabase in the query above; getActivityListByDate opens and
				// closes its own handle for each day.
				DatabaseManager.getInstance().closeDatabase();
			}
		}catch(Throwable thrown){
			throw rethrow$(thrown);
		}
	}






    /**
     * Returns, as text, the milliseconds of the first ObjectList entry on the same day as date,
     * compared as "MMMM dd, yyyy" in US English and the default zone, or returns date unchanged
     * when no entry shares the day. For "/Date(5000-0000)/" and an entry with dateSecond 1000 on
     * that day, the result is "1000".
     */
    public String getAgendaLongDate(String date){
        // "-" when present, else "+", else "" for a plain number.
        String type ="-";
        if (!date.contains("-")){
            if (date.contains("+")){
                type = "+";
            }else {
                type ="";
            }
        }
        SimpleDateFormat dateformat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);


        long dateLong=0l;
        String dateString="";
        if (type.equals("")){
             dateLong =Long.valueOf(date);
             dateString = dateformat.format(new Date(dateLong));
        }else{
             // Cuts between "(" and the last sign.
             dateLong = Long.valueOf(date.substring(date.indexOf("(")+1, date.lastIndexOf(type)));
             dateString = dateformat.format(new Date(dateLong));
        }

        String dateStringLongFormat=date;
        for(DateAndSessionList model :ObjectList){
            String agendaDate = dateformat.format(new Date(model.getDateSecond()));
            // The first entry on the same day wins.
            if (agendaDate.equalsIgnoreCase(dateString)){
                dateStringLongFormat = ""+model.getDateSecond();
                break;
            }
        }

        return dateStringLongFormat;
    }
    /**
     * Adds the event's saved agenda items to ObjectList, one entry per date. It reads non-deleted
     * Agenda_Favorite rows and Info.json, collects one date per dd/MM/yyyy day, then for each date
     * gets that day's items through getAgendaListByDate and turns them into FavActivities. An item
     * whose day already has an ObjectList entry is appended to that entry's session list, and a
     * new entry for the date is added at the end in every case.
     */
    public void agendaListOfObject() {
        // Date values to expand, one per day.
        Set<String> mAgendaDateList=new HashSet<>();
        // dd/MM/yyyy day keys, used only to reject a second row on a day already taken.
        Set<String> mAgendaDateListExt=new HashSet<>();
        SQLiteDatabase db;
        Cursor cursor = null;
        try {
            db= DatabaseManager.getInstance().openDatabase();
            // Columns used: 1 the stored date, 4 Agenda_Key.
            cursor = db.query("Agenda_Favorite",
                    new String[]{"Agenda_Name", "Agenda_Date", "Agenda_Time_Start",
                            "Agenda_Time_End", "Agenda_Key", "Agenda_EventId"},
                    "Event_Key = ? And Agenda_Is_Deleted_ = ?", new String[]{Eventkey, "0"},
                    null, null, null);

            String type;
            // Nothing is added when no saved agenda item exists; the finally still closes the
            // database.
            if (cursor.getCount() > 0) {

                File file1 = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/Info.json");
                Gson gson = new GsonBuilder().create();
                EventInfo Info = null;
                try {
                    // A missing or unreadable Info.json leaves Info null; getAgendaObject then
                    // returns null and the stored dates are used.
                    Info = NetworkCheck.readJson(gson, file1, EventInfo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }



            /*Getting data in Device Time Zone*/
                try {
                    // Same device-time rewrite of agenda times and dates as in getEventDate; this
                    // copy of Info is the one getAgendaListByDate reads below.
                    if(ApplicationSettingClass.useDeviceTimeZone) {
                        if (Info.getAgendaListObject() != null && Info.getAgendaListObject().getAG() != null) {
                            for (int m = 0; m < Info.getAgendaListObject().getAG().size(); m++) {
                                if (Info.getAgendaListObject().getAG().get(m).getStartDateTimeUTC() != null) {
                                    String dummyStartTime = NetworkCheck.getTimeInDeviceTimeZone(Info.getAgendaListObject().getAG().get(m).getStartDateTimeUTC(), "hh:mm a");
                                    Info.getAgendaListObject().getAG().get(m).setEAG_StartTime(dummyStartTime);
                                    String value = NetworkCheck.getDateInDeviceTimeZone(Info.getAgendaListObject().getAG().get(m).getStartDateTimeUTC(), Info.getAgendaListObject().getAG().get(m).getEAG_Date());
                                    if(value!=null) {
                                        Info.getAgendaListObject().getAG().get(m).setEAG_Date(value);
                                    }
                                }
                                if (Info.getAgendaListObject().getAG().get(m).getEndDateTimeUTC() != null) {
                                    String dummyStartTime = NetworkCheck.getTimeInDeviceTimeZone(Info.getAgendaListObject().getAG().get(m).getEndDateTimeUTC(), "hh:mm a");
                                    Info.getAgendaListObject().getAG().get(m).setEAG_EndTime(dummyStartTime);
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    // Agendas keep their stored times when the conversion fails
                }

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                    try {
                        // Starts from the stored Agenda_Date; the agenda's own EAG_Date replaces
                        // it when the key resolves.
                        String date = cursor.getString(1);
                        try {
                            new ActivitiesClass();
                            EventAgendaListModels.Agendas agendaObject = getAgendaObject(Info, cursor.getString(4));
                            if(agendaObject!=null){
                                date = agendaObject.getEAG_Date();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //Returns Date In dd/MM/yyyy format
                        if (date.contains("-")) {
                            type = "-";
                        } else if (date.contains("+")) {
                            type = "+";
                        } else {
                            type = "";
                        }
                        // Plain values are kept as they are; signed values are stored as
                        // String.valueOf of the milliseconds NetworkCheck returns for their
                        // dd/MM/yyyy day, so no "(" form reaches the second loop from here.
                        if (type.equals("")) {
                            // The dd/MM/yyyy text is the day key.
                            String dateStringDDMMYY = NetworkCheck.getDateStringInStringFormat(type, date, "dd/MM/yyyy");
                            String datStringLong = String.valueOf(NetworkCheck.getDateStringInLongVal(type, date, "dd/MM/yyyy"));

                            //Check for date. If found then dont add to list
                            if (!mAgendaDateListExt.contains(dateStringDDMMYY)) {
                                mAgendaDateList.add(date);
                                mAgendaDateListExt.add(dateStringDDMMYY);
                            }
                        } else {
                            String dateStringDDMMYY = NetworkCheck.getDateStringInStringFormat(type, date, "dd/MM/yyyy");
                            String datStringLong = String.valueOf(NetworkCheck.getDateStringInLongVal(type, date, "dd/MM/yyyy"));

                            //Check for date. If found then dont add to list
                            if (!mAgendaDateListExt.contains(dateStringDDMMYY)) {
                                mAgendaDateList.add(datStringLong);
                                mAgendaDateListExt.add(dateStringDDMMYY);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reassigned for each date; after a match it points at an existing entry's list.
                ArrayList<FavActivities> listOfSession;
                for (String DateofAgenda : mAgendaDateList) {

                    //Get the activities of this date
                    ArrayList<ActivitiesClass> ActivityList = getAgendaListByDate(DateofAgenda, Info);
                    // Fresh list for this date, used until an existing day entry is found.
                    listOfSession = new ArrayList<>();
                    for (int p = 0; p < ActivityList.size(); p++) {
                        //Check if date carries an offset sign or not
                        if (DateofAgenda.contains("-")) {
                            // The value's sign decides the matching rule: a plain value matches an
                            // existing entry by dd/MM/yyyy day, a signed one by exact
                            // milliseconds.
                            type = "-";
                        } else if (DateofAgenda.contains("+")) {
                            type = "+";
                        } else {
                            type = "";
                        }

                        //Date is a plain millisecond value
                        if (type.equals("")) {

                            //Getting Date in String Format dd/MM/yyyy
                            long DateInMiliSeconds = Long.valueOf(DateofAgenda);
                            // This date's day as dd/MM/yyyy.
                            String DateInSring = NetworkCheck.getDateStringInStringFormat("", DateofAgenda, "dd/MM/yyyy");
                            //Compare with List in Activity Object
                            boolean DateExist = false;
                            int DateFoundIndex = 0;
                            // Counts entries before the match; the index is used only when
                            // DateExist is true.
                            for (DateAndSessionList ListOfDate : ObjectList) {
                                //ObjectList =Date +List
                                String DateKey = ListOfDate.getDateSecond() + "";
                                String DateKeyInString = NetworkCheck.getDateStringInStringFormat("", DateKey, "dd/MM/yyyy");
                                // Each entry's dateSecond is formatted the same way, so only the
                                // day is compared.
                                if (DateInSring.equalsIgnoreCase(DateKeyInString)) {
                                    DateExist = true;
                                    break;
                                }
                                DateFoundIndex++;
                            }
                            if (DateExist) {
                                // Appends into the existing day's list, so the entry found and the
                                // new entry added after this loop share one list.
                                listOfSession = ObjectList.get(DateFoundIndex).getListOfSession();

                                //Start Time Hour&Minutes
                                int startHour = 0, startMinute = 0;
                                //End Time Hour&Minutes
                                int endHour = 0, endMinute = 0;

                                String endDateType = ActivityList.get(p).getEAC_EndTime();

                                String fullDateTimeStart = "";
                                String fullDateTimeEnd = "";
                                if (NetworkCheck.nullCheck(ActivityList.get(p).getStartDateTimeUTC())) {
                                    fullDateTimeStart = NetworkCheck.getTimeInDeviceTimeZone(ActivityList.get(p).getStartDateTimeUTC(), "yyyy/MM/dd");
                                }
                                if (NetworkCheck.nullCheck(ActivityList.get(p).getEndDateTimeUTC())) {
                                    fullDateTimeEnd = NetworkCheck.getTimeInDeviceTimeZone(ActivityList.get(p).getEndDateTimeUTC(), "yyyy/MM/dd");
                                } else {
                                    // Without a UTC end the displayed end is "11:59 PM"; the hour
                                    // and minute are still parsed from EAC_EndTime.
                                    endDateType = "11:59 PM";
                                }

                                // Under the device zone setting, a start and end on different days
                                // also show "11:59 PM".
                                if (ApplicationSettingClass.useDeviceTimeZone) {
                                    if (!fullDateTimeStart.equalsIgnoreCase(fullDateTimeEnd)) {
                                        endDateType = "11:59 PM";
                                    }
                                }
                                // Same 12-hour to 24-hour conversion as in activityListOfObject:
                                // "02:30 PM" gives 14 and 30.
                                if (NetworkCheck.nullCheck(ActivityList.get(p).getEAC_StartTime())) {
                                    String startTime[] = ActivityList.get(p).getEAC_StartTime().split(":");
                                    startHour = Integer.parseInt(startTime[0].replaceFirst("^0", ""));
                                    if (startTime[1].contains("PM")) {
                                        if (startHour < 12) {
                                            startHour += 12;
                                        }
                                        if (startHour == 24) {
                                            startHour = 0;
                                        }
                                    }
                                    if (startTime[1].contains("AM") && startHour == 12) {
                                        startHour = 0;
                                    }
                                    startMinute = Integer.parseInt(startTime[1].split(" ")[0].replaceFirst("^0", ""));
                                }
                                if (NetworkCheck.nullCheck(endDateType)) {
                                    String endTime[] = ActivityList.get(p).getEAC_EndTime().split(":");
                                    endHour = Integer.parseInt(endTime[0].replaceFirst("^0", ""));
                                    if (endTime[1].contains("PM")) {
                                        if (endHour < 12) {
                                            endHour += 12;
                                        }
                                        if (endHour == 24) {
                                            endHour = 0;
                                        }
                                    }
                                    if (endTime[1].contains("AM") && endHour == 12) {
                                        endHour = 0;
                                    }
                                    endMinute = Integer.parseInt(endTime[1].split(" ")[0].replaceFirst("^0", ""));
                                }
                                // A matched date-only entry from getEventDate has a null list; a
                                // new list is made, which only the entry added after the loop
                                // holds.
                                if (listOfSession == null) {
                                    listOfSession = new ArrayList<FavActivities>();
                                }

                                try {
                                    if (ActivityList.get(p) != null) {


                                        listOfSession.add(new FavActivities(startHour, endHour, startMinute, endMinute,
                                                ActivityList.get(p).getEAC_ActivityName(), ActivityList.get(p).getActivityLocation(), ActivityList.get(p).getEAC_StartTime(), endDateType, ActivityList.get(p).getEAC_EventActivityKEY()
                                                , ActivityList.get(p).getType(), ActivityList.get(p).getStartDateTimeUTC(), ActivityList.get(p).getEndDateTimeUTC()));
                                    }
                                } catch (Exception e) {
                                    Log.d(TAG, "agendaListOfObject: Error=--->");
                                    e.printStackTrace();
                                }
                            } else {

                                // No entry for this day yet: the item goes into the list kept for
                                // this date.
                                String endTime = ActivityList.get(p).getEAC_EndTime();

                                String fullDateTimeEnd = "";
                                String fullDateTimeStart = "";
                                if (NetworkCheck.nullCheck(ActivityList.get(p).getEndDateTimeUTC())) {
                                    fullDateTimeEnd = NetworkCheck.getTimeInDeviceTimeZone(ActivityList.get(p).getEndDateTimeUTC(), "yyyy/MM/dd");
                                } else {
                                    endTime = "11:59 PM";
                                }

                                if (NetworkCheck.nullCheck(ActivityList.get(p).getStartDateTimeUTC())) {
                                    fullDateTimeStart = NetworkCheck.getTimeInDeviceTimeZone(ActivityList.get(p).getStartDateTimeUTC(), "yyyy/MM/dd");
                                }

                                if (ApplicationSettingClass.useDeviceTimeZone) {

                                    if (!fullDateTimeStart.equalsIgnoreCase(fullDateTimeEnd)) {
                                        endTime = "11:59 PM";
                                    }
                                }
                                //Start Time Hour&Minutes
                                int startHour = 0, startMinute = 0;
                                //End Time Hour&Minutes
                                int endHour = 0, endMinute = 0;

                                if (NetworkCheck.nullCheck(ActivityList.get(p).getEAC_StartTime())) {
                                    String startTime[] = ActivityList.get(p).getEAC_StartTime().split(":");
                                    startHour = Integer.parseInt(startTime[0].replaceFirst("^0", ""));
                                    if (startTime[1].contains("PM")) {
                                        if (startHour < 12) {
                                            startHour += 12;
                                        }
                                        if (startHour == 24) {
                                            startHour = 0;
                                        }
                                    }
                                    if (startTime[1].contains("AM") && startHour == 12) {
                                        startHour = 0;
                                    }
                                    startMinute = Integer.parseInt(startTime[1].split(" ")[0].replaceFirst("^0", ""));
                                }
                                if (NetworkCheck.nullCheck(endTime)) {
                                    String endTimeSeperated[] = ActivityList.get(p).getEAC_EndTime().split(":");
                                    endHour = Integer.parseInt(endTimeSeperated[0].replaceFirst("^0", ""));
                                    if (endTimeSeperated[1].contains("PM")) {
                                        if (endHour < 12) {
                                            endHour += 12;
                                        }
                                        if (endHour == 24) {
                                            endHour = 0;
                                        }
                                    }
                                    if (endTimeSeperated[1].contains("AM") && endHour == 12) {
                                        endHour = 0;
                                    }
                                    endMinute = Integer.parseInt(endTimeSeperated[1].split(" ")[0].replaceFirst("^0", ""));
                                }

                                listOfSession.add(new FavActivities(startHour, endHour, startMinute, endMinute,
                                        ActivityList.get(p).getEAC_ActivityName(), ActivityList.get(p).getActivityLocation(), ActivityList.get(p).getEAC_StartTime(), endTime, ActivityList.get(p).getEAC_EventActivityKEY()
                                        , ActivityList.get(p).getType(), ActivityList.get(p).getStartDateTimeUTC(), ActivityList.get(p).getEndDateTimeUTC()));
                            }
                        } else {
                            //Date carries an offset sign: take the milliseconds between "(" and the sign
                            long DateInMiliSeconds = Long.valueOf(DateofAgenda.substring(DateofAgenda.indexOf("(") + 1, DateofAgenda.lastIndexOf(type)));

                            //Check in List Of Object of Activity if Date is added already
                            boolean DateExist = false;
                            // Signed values match only an entry whose dateSecond equals the cut
                            // milliseconds exactly.
                            int DateFoundIndex = 0;
                            for (DateAndSessionList ListOfDate : ObjectList) {
                                //ObjectList =Date +List
                                long DateKey = ListOfDate.getDateSecond();

                                //Date found in ObjectList and the List of Session is Selected from ObjectList
                                if (DateInMiliSeconds == DateKey) {
                                    DateExist = true;
                                    break;
                                }
                                DateFoundIndex++;
                            }
                            if (DateExist) {
                                // A matched entry whose list is null makes the add below throw,
                                // and the method's catch ends the agenda step.
                                listOfSession = ObjectList.get(DateFoundIndex).getListOfSession();
                            }
                            //Start Time Hour&Minutes
                            int startHour = 0, startMinute = 0;
                            //End Time Hour&Minutes
                            int endHour = 0, endMinute = 0;

                            String endDateType = ActivityList.get(p).getEAC_EndTime();

                            String fullDateTimeStart = "";
                            String fullDateTimeEnd = "";
                            if (NetworkCheck.nullCheck(ActivityList.get(p).getStartDateTimeUTC())) {
                                fullDateTimeStart = NetworkCheck.getTimeInDeviceTimeZone(ActivityList.get(p).getStartDateTimeUTC(), "yyyy/MM/dd");
                            }
                            if (NetworkCheck.nullCheck(ActivityList.get(p).getEndDateTimeUTC())) {
                                fullDateTimeEnd = NetworkCheck.getTimeInDeviceTimeZone(ActivityList.get(p).getEndDateTimeUTC(), "yyyy/MM/dd");
                            } else {
                                endDateType = "11:59 PM";
                            }

                            if (ApplicationSettingClass.useDeviceTimeZone) {
                                if (!fullDateTimeStart.equalsIgnoreCase(fullDateTimeEnd)) {
                                    endDateType = "11:59 PM";
                                }
                            }
                            if (NetworkCheck.nullCheck(ActivityList.get(p).getEAC_StartTime())) {
                                String startTime[] = ActivityList.get(p).getEAC_StartTime().split(":");
                                startHour = Integer.parseInt(startTime[0].replaceFirst("^0", ""));
                                if (startTime[1].contains("PM")) {
                                    if (startHour < 12) {
                                        startHour += 12;
                                    }
                                    if (startHour == 24) {
                                        startHour = 0;
                                    }
                                }
                                if (startTime[1].contains("AM") && startHour == 12) {
                                    startHour = 0;
                                }
                                startMinute = Integer.parseInt(startTime[1].split(" ")[0].replaceFirst("^0", ""));
                            }
                            if (NetworkCheck.nullCheck(endDateType)) {
                                String endTime[] = ActivityList.get(p).getEAC_EndTime().split(":");
                                endHour = Integer.parseInt(endTime[0].replaceFirst("^0", ""));
                                if (endTime[1].contains("PM")) {
                                    if (endHour < 12) {
                                        endHour += 12;
                                    }
                                    if (endHour == 24) {
                                        endHour = 0;
                                    }
                                }
                                if (endTime[1].contains("AM") && endHour == 12) {
                                    endHour = 0;
                                }
                                endMinute = Integer.parseInt(endTime[1].split(" ")[0].replaceFirst("^0", ""));
                            }

                            listOfSession.add(new FavActivities(startHour, endHour, startMinute, endMinute,
                                    ActivityList.get(p).getEAC_ActivityName(), ActivityList.get(p).getActivityLocation(), ActivityList.get(p).getEAC_StartTime(), endDateType, ActivityList.get(p).getEAC_EventActivityKEY()
                                    , ActivityList.get(p).getType(), ActivityList.get(p).getStartDateTimeUTC(), ActivityList.get(p).getEndDateTimeUTC()));

                        }

                    }



                    if (DateofAgenda.contains("-")) {
                        type = "-";
                    } else if (DateofAgenda.contains("+")) {
                        type = "+";
                    } else {
                        type = "";
                    }
                    // Both branches add the same kind of entry: the date value as stored, this
                    // date's session list, and the day's milliseconds from NetworkCheck.
                    if (type.equals("")) {
                        String dateStringDDMMYYY = NetworkCheck.getDateStringInStringFormat(type, DateofAgenda, "dd/MM/yyyy");
                        long DataInMiliSeconds = NetworkCheck.getDateStringInLongVal(type, DateofAgenda, "dd/MM/yyyy");

                        String datStringLong = String.valueOf(DataInMiliSeconds);

                        ObjectList.add(new DateAndSessionList(DateofAgenda, listOfSession, DataInMiliSeconds));
                    } else {
                        String dateStringDDMMYYY = NetworkCheck.getDateStringInStringFormat(type, DateofAgenda, "dd/MM/yyyy");
                        long DataInMiliSeconds = NetworkCheck.getDateStringInLongVal(type, DateofAgenda, "dd/MM/yyyy");

                        String datStringLong = String.valueOf(DataInMiliSeconds);


                        ObjectList.add(new DateAndSessionList(DateofAgenda, listOfSession, DataInMiliSeconds));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the database opened at the top; getAgendaListByDate closes its own opens
            // inside.
            DatabaseManager.getInstance().closeDatabase();
        }
    }


    /**
     * Returns the event's saved presentations on the same day as date, as ActivitiesClass objects
     * of type PRE with an empty location. Each Presentation_Favorite row is resolved through
     * getPresentationObject and rows without a presentation are skipped; the day test compares
     * "EEEE, MMMM dd" text ignoring case, so the year is not compared.
     */
    public ArrayList<ActivitiesClass> getPresentationListByDate(String date, PresentationsModel presentationModel) {
        SQLiteDatabase database1 = DatabaseManager.getInstance().openDatabase();

        // Reads every row of the event; column 4 is Presentation_Key.
        Cursor cursor1 = database1.query("Presentation_Favorite", new String[]{"Presentation_Name", "Presentation_Date", "Presentation_Time_Start", "Presentation_Time_End", "Presentation_Key", "Presentation_EventId"}, "Event_Key = ?", new String[]{Eventkey}, null, null, null);
        cursor1.moveToFirst();

        ArrayList<ActivitiesClass> list = new ArrayList<>();

        for (int j = 0; j < cursor1.getCount(); j++) {
            String longFormat;

            ActivitiesClass object = new ActivitiesClass();

            PresentationsModel.Presentations presentation = getPresentationObject(presentationModel, cursor1.getString(4));
            if (presentation != null) {
                object.setEAC_ActivityName(presentation.getPresentationTitle());
                object.setEAC_Date(presentation.getPresentationDate());
                object.setEAC_StartTime(presentation.getStartTime());
                object.setEAC_EndTime(presentation.getEndTime());
                object.setEndDateTimeUTC(presentation.getEndDateTimeUTC());
                object.setStartDateTimeUTC(presentation.getStartDateTimeUTC());
                object.setActivityLocation("");
                object.setEAC_EventActivityKEY(cursor1.getString(4));
                object.setType("PRE");

                try {
                    // A null presentation date throws here and the catch skips that row.
                    if (object.getEAC_Date().contains("-"))
                        longFormat = "-";
                    else if (object.getEAC_Date().contains("+"))
                        longFormat = "+";
                    else
                        longFormat = "";
                    String formattedString = NetworkCheck.getDateStringInStringFormat(longFormat, object.getEAC_Date(), "EEEE, MMMM dd");

                    if (date.contains("-"))
                        longFormat = "-";
                    else if (date.contains("+"))
                        longFormat = "+";
                    else
                        longFormat = "";

                    String Date = NetworkCheck.getDateStringInStringFormat(longFormat, date, "EEEE, MMMM dd");
                    if (formattedString.equalsIgnoreCase(Date))
                        list.add(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            cursor1.moveToNext();
        }

        // Paired with the open at the top.
        cursor1.close();
        DatabaseManager.getInstance().closeDatabase();

        return list;
    }


    /**
     * Returns the first presentation whose key matches presentationKey, ignoring case. Returns null for a null
     * or empty model, for no match, or when an exception is thrown while searching.
     */
    public PresentationsModel.Presentations getPresentationObject(PresentationsModel presentationModel, String presentationKey) {

        try {

            if (presentationModel != null) {
                if (presentationModel.getPresentationsArrayList().size() > 0) {
                    ArrayList<PresentationsModel.Presentations> Presentations_list = presentationModel.getPresentationsArrayList();
                    for (PresentationsModel.Presentations presentationTemp : Presentations_list) {
                        if (presentationTemp.getEventPresentationKey().equalsIgnoreCase(presentationKey)) {
                            return presentationTemp;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps a presentation date to the milliseconds, as text, of the first ObjectList entry on the
     * same day, compared as "MMMM dd, yyyy" in US English; returns dateString unchanged when there
     * is no such entry. For "/Date(5000+0000)/" and an entry with dateSecond 1000 on that day, the
     * result is "1000".
     */
    public String getPresentationsByLongDate(String dateString) {
        String longFormat;
        if (dateString.contains("-"))
            longFormat = "-";
        else if (dateString.contains("+"))
            longFormat = "+";
        else
            longFormat = "";

        long longDate;
        String SelectedDate = "";
        SimpleDateFormat filterFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        if (longFormat.equals("")) {
            longDate = Long.valueOf(dateString);
            SelectedDate = filterFormat.format(new Date(longDate));
        } else {
            // Cuts between "(" and the last sign.
            longDate = Long.valueOf(dateString.substring(dateString.indexOf("(") + 1, dateString.lastIndexOf(longFormat)));
            SelectedDate = filterFormat.format(new Date(longDate));
        }

        for (int eventId = 0; eventId < ObjectList.size(); eventId++) {
            DateAndSessionList object = ObjectList.get(eventId);
            String localDate = filterFormat.format(new Date(object.getDateSecond()));
            // The first entry on the same day wins.
            if (localDate.equalsIgnoreCase(SelectedDate)) {
                dateString = object.getDateSecond() + "";
                break;
            }
        }
        return dateString;
    }

    /**
     * Adds saved presentations to ObjectList. It reads non-deleted Presentation_Favorite rows and
     * presentations.json, keeps one millisecond value per dd/MM/yyyy day, then for each value gets
     * that day's presentations and turns them into FavActivities. A presentation whose date maps
     * to an existing entry is appended to that entry's list; after each day a new entry is added
     * holding the last list used.
     */
    public void presentationListOfObject() {
        // Millisecond strings to expand, one per day.
        Set<String> dateList = new HashSet<>();
        // dd/MM/yyyy day keys in the default zone, used to skip later rows on a day already taken.
        Set<String> docDateList = new HashSet<>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = db.query("Presentation_Favorite", new String[]{"Presentation_Name", "Presentation_Date", "Presentation_Time_Start", "Presentation_Time_End", "Presentation_Key", "Presentation_EventId"}, "Event_Key = ? And Presentation_Is_Deleted_ = ?", new String[]{Eventkey, "0"}, null, null, null);

            // No saved presentation: returns at once, and the finally still closes the database.
            if (cursor.getCount() <= 0) {
                return;
            }


            PresentationsModel presentationModel = null;

            File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/presentations.json");
            Gson gson = new GsonBuilder().create();
            try {
                // A missing or unreadable file leaves presentationModel null; each row then keeps
                // its stored date.
                presentationModel = NetworkCheck.readJson(gson, file, PresentationsModel.class);

                // With the device zone setting, each presentation's start and end times and its
                // date are rewritten in place before use.
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    for (int i = 0; i < presentationModel.getPresentationsArrayList().size(); i++) {
                        PresentationsModel.Presentations presentationTemp = presentationModel.getPresentationsArrayList().get(i);
                        if (presentationTemp.getStartDateTimeUTC() != null) {
                            presentationTemp.setStartTime(NetworkCheck.getTimeInDeviceTimeZone(presentationTemp.getStartDateTimeUTC(), "hh:mm a"));
                            String dateValue = NetworkCheck.getDateInDeviceTimeZone(presentationTemp.getStartDateTimeUTC(), presentationTemp.getPresentationDate());
                            if (dateValue != null)
                                presentationTemp.setPresentationDate(dateValue);
                        }
                        if (presentationTemp.getEndDateTimeUTC() != null) {
                            presentationTemp.setEndTime(NetworkCheck.getTimeInDeviceTimeZone(presentationTemp.getEndDateTimeUTC(), "hh:mm a"));
                        }
                        presentationModel.getPresentationsArrayList().remove(i);
                        presentationModel.getPresentationsArrayList().add(i, presentationTemp);
                    }
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                try {
                    // The day key uses the default zone.
                    SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy");
                    String longDateValue = cursor.getString(1);

                    try {
                        PresentationsModel.Presentations presentation = getPresentationObject(presentationModel, cursor.getString(4));
                        // The non-short-circuit & calls length() even for a null start, and a null
                        // presentation also throws; both are caught and the row keeps its stored
                        // Presentation_Date.
                        if (presentation.getStartDateTimeUTC() != null & presentation.getStartDateTimeUTC().length() > 0) {
                            longDateValue = presentation.getStartDateTimeUTC();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String longFormat;
                    if (longDateValue.contains("-"))
                        longFormat = "-";
                    else if (longDateValue.contains("+"))
                        longFormat = "+";
                    else
                        longFormat = "";

                    if (longFormat.equals("")) {
                        // A plain value is stored as it is.
                        String s = spf.format(new Date(Long.parseLong(longDateValue)));
                        if (!docDateList.contains(s)) {
                            dateList.add(longDateValue);
                            docDateList.add(s);
                        }
                    } else {
                        // A signed value is cut to its milliseconds before being stored.
                        longDateValue = longDateValue.substring(longDateValue.indexOf("(") + 1, longDateValue.lastIndexOf(longFormat));
                        String s = spf.format(new Date(Long.parseLong(longDateValue)));
                        if (!docDateList.contains(s)) {
                            dateList.add(longDateValue);
                            docDateList.add(s);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cursor.moveToNext();
            }

            for (String date : dateList) {
                // The day's presentations, matched by "EEEE, MMMM dd" text.
                ArrayList<ActivitiesClass> presentationList = getPresentationListByDate(date, presentationModel);
                // Starts empty for each day; replaced by an existing entry's list when a
                // presentation's date maps to one.
                ArrayList<FavActivities> list = new ArrayList<>();

                for (int i = 0; i < presentationList.size(); i++) {
                    String longFormat;

                    //Activity Date
                    date = getPresentationsByLongDate(presentationList.get(i).getEAC_Date());

                    // date now holds an existing entry's milliseconds or the presentation's own
                    // date value.
                    if (date.contains("-"))
                        longFormat = "-";
                    else if (date.contains("+"))
                        longFormat = "+";
                    else
                        longFormat = "";


                    //Activity Start Time

                    int hour_S = 0, min_S = 0, hour_E = 23, min_E = 59;
                    // Missing times keep the defaults of 0:00 start and 23:59 end.
                    if (NetworkCheck.nullCheck(presentationList.get(i).getEAC_StartTime())) {
                        String startTime = presentationList.get(i).getEAC_StartTime();
                        String[] arr = startTime.split(":");
                        hour_S = Integer.parseInt(arr[0].replaceFirst("^0", ""));
                        // Only PM is handled here: "02:15 PM" gives 14, while "12:30 AM" gives 12.
                        if (arr[1].contains("PM")) {
                            if (hour_S < 12) {
                                hour_S += 12;
                            }
                            if (hour_S == 24) {
                                hour_S = 0;
                            }
                        }
                        min_S = Integer.parseInt(arr[1].split(" ")[0].replaceFirst("^0", ""));
                    }

                    //Activity End Time
                    if (NetworkCheck.nullCheck(presentationList.get(i).getEAC_EndTime())) {
                        // "10:45 AM" gives hour 10 and minute 45.
                        String endTime = presentationList.get(i).getEAC_EndTime();
                        String[] arr = endTime.split(":");
                        hour_E = Integer.parseInt(arr[0].replaceFirst("^0", ""));
                        if (arr[1].contains("PM")) {
                            if (hour_E < 12) {
                                hour_E += 12;
                            }
                            if (hour_E == 24) {
                                hour_E = 1;
                            }
                        }
                        min_E = Integer.parseInt(arr[1].split(" ")[0].replaceFirst("^0", ""));
                    }

                    if (longFormat.equals("")) {
                        // Exact millisecond match; getPresentationsByLongDate made date equal to
                        // an entry's dateSecond when one shares the day.
                        long longActivityDate = Long.valueOf(date);

                        ArrayList<DateAndSessionList> listOfDates = ObjectList;
                        Iterator<DateAndSessionList> iterator = listOfDates.iterator();
                        int position = 0;
                        boolean found = false;
                        while (iterator.hasNext()) {
                            DateAndSessionList object = iterator.next();
                            if (object.getDateSecond() == longActivityDate) {
                                // Appends into the matched entry's list; a null list there, as
                                // date-only entries from getEventDate have, throws and the catch
                                // ends the presentation step.
                                list = ObjectList.get(position).getListOfSession();

                                // Display texts default to "12:00 AM" and "11:59 PM" when a time
                                // is missing.
                                String startTime = presentationList.get(i).getEAC_StartTime() != null && presentationList.get(i).getEAC_StartTime().length() > 0 ? presentationList.get(i).getEAC_StartTime() : "12:00 AM";
                                String endTime = presentationList.get(i).getEAC_EndTime() != null && presentationList.get(i).getEAC_EndTime().length() > 0 ? presentationList.get(i).getEAC_EndTime() : "11:59 PM";
                                list.add(new FavActivities(hour_S, hour_E, min_S, min_E, presentationList.get(i).getEAC_ActivityName(), presentationList.get(i).getActivityLocation(), startTime, endTime, presentationList.get(i).getEAC_EventActivityKEY(), presentationList.get(i).getType(), presentationList.get(i).getStartDateTimeUTC(), presentationList.get(i).getEndDateTimeUTC()));
                                found = true;

                                break;
                            }
                            position++;
                        }

                        // No existing date entry: keep the session in the current list
                        if (!found) {
                            String startTime = presentationList.get(i).getEAC_StartTime() != null && presentationList.get(i).getEAC_StartTime().length() > 0 ? presentationList.get(i).getEAC_StartTime() : "12:00 AM";
                            String endTime = presentationList.get(i).getEAC_EndTime() != null && presentationList.get(i).getEAC_EndTime().length() > 0 ? presentationList.get(i).getEAC_EndTime() : "11:59 PM";
                            list.add(new FavActivities(hour_S, hour_E, min_S, min_E, presentationList.get(i).getEAC_ActivityName(), presentationList.get(i).getActivityLocation(), startTime, endTime, presentationList.get(i).getEAC_EventActivityKEY(), presentationList.get(i).getType(), presentationList.get(i).getStartDateTimeUTC(), presentationList.get(i).getEndDateTimeUTC()));
                        }

                    } else {
                        long longActivityDate = Long.valueOf(date.substring(date.indexOf("(") + 1, date.lastIndexOf(longFormat)));

                        ArrayList<DateAndSessionList> listOfDates = ObjectList;
                        Iterator<DateAndSessionList> iterator = listOfDates.iterator();
                        int position = 0;
                        boolean found = false;
                        while (iterator.hasNext()) {
                            DateAndSessionList object = iterator.next();
                            if (object.getDateSecond() == longActivityDate) {
                                list = ObjectList.get(position).getListOfSession();
                                String startTime = presentationList.get(i).getEAC_StartTime() != null && presentationList.get(i).getEAC_StartTime().length() > 0 ? presentationList.get(i).getEAC_StartTime() : "12:00 AM";
                                String endTime = presentationList.get(i).getEAC_EndTime() != null && presentationList.get(i).getEAC_EndTime().length() > 0 ? presentationList.get(i).getEAC_EndTime() : "11:59 PM";
                                list.add(new FavActivities(hour_S, hour_E, min_S, min_E, presentationList.get(i).getEAC_ActivityName(), presentationList.get(i).getActivityLocation(), startTime, endTime, presentationList.get(i).getEAC_EventActivityKEY(), presentationList.get(i).getType(), presentationList.get(i).getStartDateTimeUTC(), presentationList.get(i).getEndDateTimeUTC()));
                                found = true;

                                break;
                            }
                            position++;
                        }

                        // No existing date entry: keep the session in the current list
                        if (!found) {
                            String startTime = presentationList.get(i).getEAC_StartTime() != null && presentationList.get(i).getEAC_StartTime().length() > 0 ? presentationList.get(i).getEAC_StartTime() : "12:00 AM";
                            String endTime = presentationList.get(i).getEAC_EndTime() != null && presentationList.get(i).getEAC_EndTime().length() > 0 ? presentationList.get(i).getEAC_EndTime() : "11:59 PM";
                            list.add(new FavActivities(hour_S, hour_E, min_S, min_E, presentationList.get(i).getEAC_ActivityName(), presentationList.get(i).getActivityLocation(), startTime, endTime, presentationList.get(i).getEAC_EventActivityKEY(), presentationList.get(i).getType(), presentationList.get(i).getStartDateTimeUTC(), presentationList.get(i).getEndDateTimeUTC()));
                        }
                    }
                }

                // Add the date with its collected sessions
                String longFormat;
                if (date.contains("-"))
                    longFormat = "-";
                else if (date.contains("+"))
                    longFormat = "+";
                else
                    longFormat = "";

                // The new entry's date is the last value date held, and its milliseconds are cut
                // from it.
                if (longFormat.equals("")) {
                    long longDate = Long.valueOf(date);
                    ObjectList.add(new DateAndSessionList(date, list, longDate));
                } else {
                    long longDate = Long.valueOf(date.substring(date.indexOf("(") + 1, date.lastIndexOf(longFormat)));
                    ObjectList.add(new DateAndSessionList(date, list, longDate));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the database opened at the top.
            DatabaseManager.getInstance().closeDatabase();
        }
    }




    /**
     * Adapter callback for a tapped schedule row; the row's entry carries one session.
     */
    @Override
    public void onCalenderListClick(int i,DateAndSessionList dateAndSessionList) {
        onCalnederClickOpenOper(i,dateAndSessionList,getContext());
    }

    /**
     * Opens ActivityInfo for the tapped session by its key, with flags saying it was not opened
     * from the map or the activity list.
     */
    @Override
    public void onSessionListClick(int position,ActivitiesModel.ActivitiesList activitiesList) {
        /**
         * This My session List is to open the each session information
         * */
        Fragment fragment = new ActivityInfo();
        Bundle b = new Bundle();
        b.putString("ActivityKey", activitiesList.getEAC_EventActivityKEY());
        b.putBoolean("ComeFromMap", false);
        b.putBoolean("isActivtyList", false);
        b.putString("flag", "");

        fragment.setArguments(b);
        mainFragmentActivity.pushFragments(fragment, true, true, false);

    }

    /*
    * this onSesssionAddtoCal Interface for Add or remove the Favrite my session
    * */
    @Override
    public void onSessionAddtoCal(int position,ActivitiesModel.ActivitiesList activitiesList) {
        // Failures while toggling are logged.
        try {
            callAddTOCalSession(position,activitiesList);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

        /**
         * Called from onSessionAddtoCal
         *
         * */
        private void callAddTOCalSession(int position,ActivitiesModel.ActivitiesList activitiesList){
            // Decides whether a tapped session is removed or added. It stores the session in
            // activitiesList, looks up its Activity_Favorite row for this event, blocks RF rows
            // with an alert, and otherwise calls addToFavrite with isflag true for an existing row
            // or false for none. On Android M and later both calendar permissions are checked
            // first; without them code 11 is requested, and the permission result makes the same
            // call with flagDelete.
            this.activitiesList = activitiesList;
            try {
                Cursor query=null;
                // Reopens through DatabaseManager and keeps the handle in db1.
                db1= DatabaseManager.getInstance().openDatabase();
                /**
                 * Checks whether the session is already in the favorite table;
                 * registered favorites ("RF") can't be removed here
                 * **/
                query=db1.query("Activity_Favorite",new String[]{"Activity_Key","Favorited_Type"}, "Activity_Key = ? and Event_Key = ?", new String[]{activitiesList.getEAC_EventActivityKEY(), Eventkey}, null, null, null);
                if(query.getCount()>0){
                    query.moveToFirst();
                    // Only the first matching row is examined.
                    if(query.getString(1).equalsIgnoreCase("RF")){
                        query.close();
                        // Shows the message and returns before any change.
                        NetworkCheck.showAlert(getActivity(),getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                        DatabaseManager.getInstance().closeDatabase();
                        return;
                    }else {
                        // Remembered for the permission result, which repeats this call.
                        flagDelete = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int hasReadCalenderPermission = ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.READ_CALENDAR);
                            int hasWriteCalenderPermission = ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.WRITE_CALENDAR);
                            if (hasReadCalenderPermission == PackageManager.PERMISSION_GRANTED &&
                                    hasWriteCalenderPermission == PackageManager.PERMISSION_GRANTED) {
                                addToFavrite(true,position,true,activitiesList);
                            } else {
                                requestPermissions(
                                        new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                        11);
                            }
                        } else {
                            addToFavrite(true,position,true,activitiesList);
                        }
                    }

                }else{
                    // No row yet: the session will be added.
                    flagDelete = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasReadCalenderPermission = ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_CALENDAR);
                        int hasWriteCalenderPermission = ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_CALENDAR);
                        if (hasReadCalenderPermission == PackageManager.PERMISSION_GRANTED &&
                                hasWriteCalenderPermission == PackageManager.PERMISSION_GRANTED) {
                            addToFavrite(false,position,true,activitiesList);
                        } else {
                            requestPermissions(
                                    new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                    11);
                        }
                    } else {
                        addToFavrite(false,position,true,activitiesList);
                    }

                }
                // Both branches close the cursor and the database here; the RF path closed them
                // before returning.
                query.close();
                DatabaseManager.getInstance().closeDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    /**
     * isflag false goes straight to the reminder step, which inserts the row. isflag true toggles
     * the existing row: it removes the linked device calendar event when isCall, then flips
     * Activity_Is_Deleted_ and sets the sync flag. A row that was active becomes deleted, is
     * posted as a deletion and reported removed; a row that was deleted is restored and continues
     * to the reminder step.
     */
    private void addToFavrite(Boolean isflag, int position,boolean isCall,ActivitiesModel.ActivitiesList activitiesList){
        if (isflag) {
            int updateresult = 0;
            Cursor query=null;
            SQLiteDatabase database= DatabaseManager.getInstance().openDatabase();
            // Column 0 holds the device calendar event id, column 1 the type.
            query=database.query("Activity_Favorite",new String[]{"Activity_EventId","Favorited_Type"}, "Activity_Key = ? and Event_Key = ?", new String[]{activitiesList.getEAC_EventActivityKEY(), Eventkey}, null, null, null);
            query.moveToFirst();
            try {
                // A null event id means there is no device event to delete.
                if(query.getCount()>0&& query.getString(0)!=null ){
                    if(query.getString(1).equalsIgnoreCase("RF")){
                        query.close();
                        NetworkCheck.showAlert(getActivity(),getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                        DatabaseManager.getInstance().closeDatabase();
                        return;
                    }
                    // SDK level, compared with 14 below.
                    int dbVersion=android.os.Build.VERSION.SDK_INT;
                    if(isCall) {
                        // Remove the matching event from the device calendar
                        if (dbVersion < 14) {
                            // Below API 14 the old events URI is used and id "0" is skipped.
                            Uri deleteUri = null;
                            deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(query.getString(0)));
                            if (!(query.getString(0).equals("0")))
                                requireActivity().getContentResolver().delete(deleteUri, null, null);
                        } else {
                            Uri deleteUri;
                            // From API 14 the event is deleted through CalendarContract; a
                            // non-numeric id throws and the catch carries on to the toggle.
                            deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(query.getString(0)));
                            requireActivity().getContentResolver().delete(deleteUri, null, null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // True when the row is currently deleted, that is, when the session is being restored.
            boolean verifyCheck = false;
            try {
                Cursor cursorOld = database.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{activitiesList.getEAC_EventActivityKEY(), Eventkey}, null, null, null);
                cursorOld.moveToFirst();
                if (cursorOld.getCount() > 0) {
                    if (cursorOld.getString(0).equalsIgnoreCase("0")) {
                        verifyCheck = false;
                    } else {
                        verifyCheck = true;
                    }
                }
                cursorOld.close();
            } catch (Exception e) {

            }
            try {
                ContentValues updatevalues = new ContentValues();
                updatevalues.put("Activity_Key",activitiesList.getEAC_EventActivityKEY());
                updatevalues.put("Event_Key", Eventkey);
                // Flips the flag: a stored "0" is written as "1", anything else as "0".
                if(!verifyCheck)
                    updatevalues.put("Activity_Is_Deleted_", "1");
                else
                    updatevalues.put("Activity_Is_Deleted_", "0");
                updatevalues.put("Activity_Sync_Flag", "1");
                updateresult = database.update("Activity_Favorite", updatevalues, "Event_Key = ? AND Activity_Key = ? ", new String[]{Eventkey, activitiesList.getEAC_EventActivityKEY()});
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nothing is reported when no row was updated.
            if (updateresult > 0) {
                if (!verifyCheck) {
                    // Deletions are posted only for a registered client with a connection.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true, activitiesList);
                    }
                    String scheduleText = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    // {MENU_NAME} in the resource text is replaced with the schedule's menu name.
                    scheduleText = scheduleText.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), scheduleText);
                    mySessionListAdapter.notifyDataSetChanged();

                } else {
                    if (isCall) {
                        /***
                         * call for alarm dailoge
                         * */
                        final CharSequence operations[] = new CharSequence[]{"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater1.inflate(R.layout.custom_title, null);
                        TextView title = (TextView) view.findViewById(R.id.txtCustomTitle);
                        title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        builder.setCustomTitle(view);
                        builder.setItems(operations, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(activitiesList, position, isCall);
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(activitiesList, position, isCall);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(activitiesList, position, isCall);
                                        break;
                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(activitiesList, position, isCall);
                                        break;
                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(activitiesList, position, isCall);
                                        break;
                                }
                            }
                        });
                        builder.create().show();
                    } else {
                        // Without isCall no dialog is shown and no reminder is set.
                        MinutesReminder = 0;
                        ReminderAfterAccept(activitiesList, position, isCall);
                    }
                }
            }
            // Closes the cursor and database opened for this branch.
            query.close();
            DatabaseManager.getInstance().closeDatabase();
        }else{
            if (isCall) {
                /***
                 * call for alarm dailoge
                 * */
                final CharSequence operations[] = new CharSequence[]{"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                // Same reminder dialog as above; every choice leads to ReminderAfterAccept, which
                // writes the new row.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater1.inflate(R.layout.custom_title, null);
                TextView title = (TextView) view.findViewById(R.id.txtCustomTitle);
                title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                builder.setCustomTitle(view);
                builder.setItems(operations, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                MinutesReminder = 10;
                                ReminderAfterAccept(activitiesList, position, isCall);
                                break;
                            case 1:
                                MinutesReminder = 30;
                                ReminderAfterAccept(activitiesList, position, isCall);
                                break;
                            case 2:
                                MinutesReminder = 60;
                                ReminderAfterAccept(activitiesList, position, isCall);
                                break;
                            case 3:
                                MinutesReminder = 120;
                                ReminderAfterAccept(activitiesList, position, isCall);
                                break;
                            case 4:
                                MinutesReminder = 0;
                                ReminderAfterAccept(activitiesList, position, isCall);
                                break;
                        }

                    }
                });
                builder.create().show();

            } else {
                MinutesReminder = 0;
                ReminderAfterAccept(activitiesList, position, isCall);
            }

        }
    }

    /**
     * Returns the calendar events URI for API levels before 14: the older provider path up to
     * ECLAIR_MR1, the com.android.calendar path from there up to ICE_CREAM_SANDWICH, and null from
     * API 14 on, where the callers use CalendarContract instead.
     */
    public String returnCalenderEventUri() {
        String CalURI = null;
        /***
         * Calendar events URI for older platform versions; null from Ice Cream Sandwich on
         * **/
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion <= Build.VERSION_CODES.ECLAIR_MR1) {
            CalURI = "content://calendar/events";
        } else if (sdkVersion > Build.VERSION_CODES.ECLAIR_MR1
                && sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CalURI = "content://com.android.calendar/events";
        }
        return CalURI;
    }

    /**
     * Posts the JSON from prepareJsonSchedule to ApplicationClass.syncUrl in a
     * PostScheduleAsyncTask; deleteFlag true posts a removal. A failure while building the body,
     * such as a null session date, is logged and nothing is posted.
     */
    private void syncSchedule(boolean deleteFlag, ActivitiesModel.ActivitiesList activitiesList) {
        try {
            PostScheduleAsyncTask postScheduleAsyncTask = new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(deleteFlag, activitiesList), false);
            postScheduleAsyncTask.execute(ApplicationClass.syncUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body with EventKey, UserProfilEventkey and a Schedules array. When
     * CommonMethodsForSyncSchedules reports pending schedules, the array comes from it and this
     * session's object is not included; otherwise the array holds only this session. Missing times
     * default to "01:00 AM" start and "11:59 PM" end.
     */
    private String prepareJsonSchedule(boolean deleteFlag, ActivitiesModel.ActivitiesList activitiesList) {
        JSONObject modifiedProfile = new JSONObject();
        JSONArray scheduleArray = new JSONArray();
        try {
            modifiedProfile.put("EventKey", Eventkey);
            // The member profile key from registration preferences; the key name here differs from
            // the "UserProfileKey" used by prepareSyncData.
            modifiedProfile.put("UserProfilEventkey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

            JSONObject internalObject = new JSONObject();
            internalObject.put("LocalKey", activitiesList.getEAC_EventActivityKEY());

            // ScheduleDate is the session's date as yyyy-MM-dd, read with the sign its stored form
            // carries.
            String scheduleDate = "";
            if (activitiesList.getEAC_Date().contains("-")) {
                scheduleDate = NetworkCheck.getDateStringInStringFormat("-", activitiesList.getEAC_Date(), "yyyy-MM-dd");
            } else if (activitiesList.getEAC_Date().contains("+")) {
                scheduleDate = NetworkCheck.getDateStringInStringFormat("+", activitiesList.getEAC_Date(), "yyyy-MM-dd");
            } else {
                scheduleDate = NetworkCheck.getDateStringInStringFormat("", activitiesList.getEAC_Date(), "yyyy-MM-dd");
            }

            internalObject.put("ScheduleDate", scheduleDate);

            String ScheduleEndTime = "11:59 PM";
            if (activitiesList.getEAC_EndTime() != null && activitiesList.getEAC_EndTime().length() != 0) {
                ScheduleEndTime = activitiesList.getEAC_EndTime();
            }
            internalObject.put("ScheduleEndTime", ScheduleEndTime);
            // A failing location lookup sends an empty description.
            try {
                internalObject.put("ScheduleLocationDescription", activitiesList.getELR_Name());
            } catch (Exception e) {
                internalObject.put("ScheduleLocationDescription", "");
                e.printStackTrace();
            }
            internalObject.put("ScheduleName", activitiesList.getEAC_ActivityName());

            String ScheduleStartTime = "01:00 AM";
            if (activitiesList.getEAC_StartTime() != null && activitiesList.getEAC_StartTime().length() != 0) {
                ScheduleStartTime = activitiesList.getEAC_StartTime();
            }
            internalObject.put("ScheduleStartTime", ScheduleStartTime);
            // The schedule type text is the Session_Schedule string resource.
            internalObject.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
            internalObject.put("DeleteFlag", deleteFlag);

            // Pending schedules take precedence over the single object built above.
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {
                scheduleArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
            } else {
                scheduleArray.put(internalObject);
            }
            modifiedProfile.put("Schedules", scheduleArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modifiedProfile.toString();
    }


    /**
     * Writes a session into the schedule. After an analytics event, it turns the session's UTC
     * start and end into device calendar milliseconds. If an Activity_Favorite row with a non-null
     * Activity_EventId exists, even "0", it deletes that device event when addOrRemove, resets the
     * id to "0", posts a sync and reports success. Otherwise it inserts a device event when
     * addOrRemove and replaces the row with a fresh AF row holding the new event id, then posts
     * and reports.
     */
    public void ReminderAfterAccept(ActivitiesModel.ActivitiesList calenderListValue, int position, boolean addOrRemove) {
        ContentValues values = null;
        try {
            // Analytics for marking a session as favourite
            String Date = "";
            // Analytics failures are logged and do not stop the write.
            try {
                // A date without "-" is read with "+"; the date is sent as MM/dd/yyyy.
                if (calenderListValue.getEAC_Date().contains("-")) {
                    Date = NetworkCheck.getDateStringInStringFormat("-", calenderListValue.getEAC_Date(), "MM/dd/yyyy");
                } else {
                    Date = NetworkCheck.getDateStringInStringFormat("+", calenderListValue.getEAC_Date(), "MM/dd/yyyy");
                }


                countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions")
                        , getResources().getString(R.string.action_mark_fav), calenderListValue.getEAC_ActivityName(), calenderListValue.getEAC_EventActivityKEY(), Date);


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Kept before anything changes and written back as Activity_Date.
            String ActivityDate = calenderListValue.getEAC_Date();


            long startTime = 0;
            long endTime = 0;
            String eventId = null;
            SQLiteDatabase db = null;
            Cursor CheckFavAvailableorNot = null;
            try {
                // The device zone and its raw offset, which leaves out daylight saving.
                java.util.TimeZone tz = java.util.Calendar.getInstance().getTimeZone();
                int timeZoneOffset = tz.getRawOffset();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(tz);
                // The UTC start is parsed as "yyyy-MM-dd HH:mm:ss" in the device zone; a missing
                // or unparseable value throws, and the catch below ends the method before any
                // calendar or database write.
                Date curDateTime = sdf.parse(calenderListValue.getStartDateTimeUTC());
                // Adds the raw offset, e.g. 3600000 for a zone one hour ahead: a parsed 10:00
                // yields fields of 11:00.
                curDateTime = new java.util.Date(curDateTime.getTime() + timeZoneOffset);
                java.util.Calendar startDate = java.util.Calendar.getInstance();
                startDate.setTime(curDateTime);

                int year, month, day, hour, min;
                year = startDate.get(java.util.Calendar.YEAR);
                month = startDate.get(java.util.Calendar.MONTH);
                day = startDate.get(java.util.Calendar.DAY_OF_MONTH);
                hour = startDate.get(java.util.Calendar.HOUR_OF_DAY); // individual hour
                min = startDate.get(java.util.Calendar.MINUTE);
                boolean isDLS = tz.inDaylightTime(curDateTime);

                // During daylight time one more hour is added, so that example gives 12:00.
                if (isDLS == true) {
                    hour = hour + 1;
                }

                Calendar beginTime = Calendar.getInstance();
                // Calendar.set changes only these fields, so the seconds and milliseconds keep the
                // current time's values.
                beginTime.set(year, month, day, hour, min);


                java.util.Calendar endDate = java.util.Calendar.getInstance();

                // The end goes through the same steps as the start.
                curDateTime = sdf.parse(calenderListValue.getEndDateTimeUTC());

                Calendar endTimea = Calendar.getInstance();

                curDateTime = new java.util.Date(curDateTime.getTime() + timeZoneOffset);
                endTimea.setTime(curDateTime);
                int year1, month1, day1, hour1, min1;
                year1 = endTimea.get(java.util.Calendar.YEAR);
                month1 = endTimea.get(java.util.Calendar.MONTH);
                day1 = endTimea.get(java.util.Calendar.DAY_OF_MONTH);
                hour1 = endTimea.get(java.util.Calendar.HOUR_OF_DAY); // individual hour
                min1 = endTimea.get(java.util.Calendar.MINUTE);
                boolean isDLS1 = tz.inDaylightTime(curDateTime);

                if (isDLS1 == true) {
                    hour1 = hour1 + 1;
                }

                endDate.set(year1, month1, day1, hour1, min1);
                startTime = beginTime.getTimeInMillis();
                endTime = endDate.getTimeInMillis();

                // Blank time texts replace the computed values with the day's 00:00 and 23:59 from
                // getDefaultStartEndTime.
                if (calenderListValue.getEAC_StartTime() == null || calenderListValue.getEAC_StartTime().length() == 0) {
                    startTime = getDefaultStartEndTime(true, calenderListValue.getEAC_Date());
                }

                if (calenderListValue.getEAC_EndTime() == null || calenderListValue.getEAC_EndTime().length() == 0) {
                    endTime = getDefaultStartEndTime(false, calenderListValue.getEAC_Date());
                }

                db = DatabaseManager.getInstance().openDatabase();

                CheckFavAvailableorNot = db.query("Activity_Favorite", new String[]{"Activity_EventId"},
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{calenderListValue.getEAC_EventActivityKEY(), Eventkey}, null, null, null);
                CheckFavAvailableorNot.moveToFirst();
                // Only the first row's id is read.
                if (CheckFavAvailableorNot.getCount() > 0) {
                    eventId = CheckFavAvailableorNot.getString(0);
                }

                if (eventId != null) {
                    if (addOrRemove) {
                        // Below API 14 the old URI is used; from 14, CalendarContract.Events.
                        if (Build.VERSION.SDK_INT < 14) {
                            // remove the event

                            Uri deleteUri = null;
                            deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(CheckFavAvailableorNot.getString(0)));
                            requireActivity().getContentResolver().delete(deleteUri, null, null);
                        } else {
                            // remove the event

                            Uri deleteUri = null;
                            deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(CheckFavAvailableorNot.getString(0)));
                            requireActivity().getContentResolver().delete(deleteUri, null, null);

                        }
                    }

                    // Reset whether or not an event was deleted.
                    values = new ContentValues();
                    values.put("Activity_EventId", "0");
                    db.update("Activity_Favorite", values,
                            "Activity_Key = ? and Event_Key = ?",
                            new String[]{calenderListValue.getEAC_EventActivityKEY(), Eventkey});


                    // A registered, connected client posts the session as an addition.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(false, calenderListValue);
                    }
                    String strFavSuccess = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), strFavSuccess.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    mySessionListAdapter.notifyDataSetChanged();
                    // The cursor is closed on this branch; the database closes in the finally.
                    CheckFavAvailableorNot.close();


                } else {

                    // Reached when there is no row, or a row whose id is null.
                    if (addOrRemove) {

                        // This older path writes the event as all-day into the first writable calendar (else id 1) and sets
                        // STATUS and visibility directly by column value.
                        if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                            // Values for the older provider: an all-day event in UTC, with STATUS
                            // and visibility 1.
                            values = new ContentValues();
                            values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(requireActivity(), 1));
                            values.put(CalendarContract.Events.TITLE, calenderListValue.getEAC_ActivityName().trim());

                            values.put(CalendarContract.Events.DESCRIPTION, calenderListValue.getEAC_ActivityName().trim());
                            values.put(CalendarContract.Events.EVENT_LOCATION, calenderListValue.getELR_Name());
                            values.put(CalendarContract.Events.DTSTART, startTime);
                            values.put(CalendarContract.Events.DTEND, endTime);
                            values.put(CalendarContract.Events.ALL_DAY, 1);
                            values.put(CalendarContract.Events.STATUS, 1);
                            values.put("visibility", 1);

                            // Marks the event as having an alarm only when a reminder was chosen.
                            if (MinutesReminder != 0) {
                                values.put(CalendarContract.Events.HAS_ALARM, 1);
                            }

                            java.util.TimeZone timezone = java.util.TimeZone.getTimeZone("UTC");
                            String tzone = timezone.getID();
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, tzone);


                            Uri eventsUri = Uri.parse(returnCalenderEventUri());
                            Uri eventUri;
                            try {
                                eventUri = requireActivity().getApplicationContext().getContentResolver()
                                        .insert(eventsUri, values);
                            } catch (Exception e) {
                                e.printStackTrace();
                                eventUri = null;
                            }
                            // A failed insert leaves eventUri null; reading its last segment then
                            // throws, and the catch ends the method before the row is written.
                            eventId = eventUri.getLastPathSegment();
                        } else if (Build.VERSION.SDK_INT >= 14) {
                            Uri eventUri;
                            java.util.TimeZone timezone = java.util.TimeZone.getTimeZone("UTC");
                            ContentResolver cr1 = requireActivity().getContentResolver();
                            values = new ContentValues();
                            values.put(CalendarContract.Events.DTSTART, startTime);
                            values.put(CalendarContract.Events.DTEND, endTime);

                            values.put(CalendarContract.Events.TITLE, calenderListValue.getEAC_ActivityName().trim());
                            // The description is name, location and name again; a null location
                            // throws at trim.
                            values.put(CalendarContract.Events.DESCRIPTION, calenderListValue.getEAC_ActivityName().trim() + " " + calenderListValue.getELR_Name().trim() + " " + calenderListValue.getEAC_ActivityName().trim());

                            values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(requireActivity(), 1));
                            String tzone = timezone.getID();

                            // Stored with the UTC zone id.
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, tzone);

                            if (MinutesReminder != 0) {
                                values.put(CalendarContract.Events.HAS_ALARM, 1);
                            }

                            try {

                                // The provider returns the new event's URI, whose last segment is
                                // its id; a failed insert is swallowed and eventId stays null, so
                                // the row below is written with a null id.
                                eventUri = cr1.insert(CalendarContract.Events.CONTENT_URI, values);
                                eventId = eventUri.getLastPathSegment();

                            } catch (Exception e) {
                            }

                            // This check runs only with calendar permission and a stored eventId.
                            // It looks up the calendar-1 event by that id and logs whether it
                            // exists. Only the calendar-1 id from above is kept in eventId.
                            if (AppPermissionUtill.checkCalenderPermission(getContext()) && eventId != null) {
                                long generatedEventId = Long.parseLong(eventId);
                                Uri myEvent = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, generatedEventId);
                                Cursor cursor = getActivity().managedQuery(myEvent, null, null, null, null);
                                int row = cursor.getCount();
                                if (row == 1) {
                                    Log.d("TAG", "ReminderAfterAccept: Added");
                                } else {
                                    Log.d("TAG", "ReminderAfterAccept: Not_Added");
                                }
                            } else {
                                Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                            }


                        }

                    }

                    try {

                        if (addOrRemove) {
                            if (MinutesReminder != 0) {
                                Uri url;
                                if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                                    url = Uri.parse(returnCalenderEventUri() + "reminders");
                                } else {
                                    url = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").build();
                                }
                            }
                        }

                        // The replacement row, built field by field.
                        values = new ContentValues();
                        values.put("Activity_Key", calenderListValue.getEAC_EventActivityKEY());
                        values.put("Activity_Name", calenderListValue.getEAC_ActivityName().trim());

                        if (ActivityDate != null) {
                            values.put("Activity_Date", ActivityDate);
                            calenderListValue.setEAC_Date(ActivityDate);
                            Log.d("Robin", "ReminderAfterAccept: ActivityDate_----->" + ActivityDate);

                        }

                        if (calenderListValue.getELR_Name() != null) {
                            values.put("Location", calenderListValue.getELR_Name());
                        }

                        String startTime_Temp = calenderListValue.getEAC_StartTime();

                        // Missing times are stored as "01:00 AM" and "11:59 PM", the same defaults
                        // the sync body uses.
                        if (calenderListValue.getEAC_StartTime() == null || calenderListValue.getEAC_StartTime().length() == 0) {
                            startTime_Temp = "01:00 AM";
                        }
                        values.put("Activity_Stime", startTime_Temp);


                        String endTime_Temp = calenderListValue.getEAC_EndTime();

                        if (calenderListValue.getEAC_EndTime() == null || calenderListValue.getEAC_EndTime().length() == 0) {
                            endTime_Temp = "11:59 PM";
                        }
                        values.put("Activity_Etime", endTime_Temp);

                        // The new calendar event id when addOrRemove, else "0".
                        if (addOrRemove) {

                            values.put("Activity_EventId", eventId);
                        } else {
                            values.put("Activity_EventId", "0");
                        }

                        values.put("Event_Key", Eventkey);
                        values.put("Activity_imagepath", calenderListValue.getEAC_Image());

                        // Image display flags come from the activity settings and are stored as
                        // "true" or "false".
                        ActivityClassSingleton act_instance = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
                        String imageflag = "" + act_instance.getActivitySetting().isSAC_DisplayListImage();
                        String dflag = "" + act_instance.getActivitySetting().isSAC_DisplayListDefaultImage();
                        values.put("ImageFlag", imageflag);
                        values.put("Default_ImageFlag", dflag);
                        // The new row is marked for sync and not deleted.
                        values.put("Activity_Sync_Flag", "1");
                        values.put("Activity_Is_Deleted_", "0");

                        try {
                            // Stored as AF whatever type the row had before.
                            values.put("Favorited_Type", "AF");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        values.put("A_PresenterName", "");

                        // Removes any row for this key and event so the insert below replaces it.
                        try {
                            db.delete("Activity_Favorite",
                                    "Activity_Key = ? and Event_Key = ?",
                                    new String[]{calenderListValue.getEAC_EventActivityKEY(), Eventkey});
                        } catch (Exception e) {

                        }

                        // insert returns the new row id, or -1 on failure; only a positive id
                        // counts as success.
                        long result = db.insert("Activity_Favorite", null, values);
                        String strFavSuccess = "";
                        if (result > 0) {
                            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                                syncSchedule(false, calenderListValue);
                            }
                            strFavSuccess = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                            showMessage(getActivity(), strFavSuccess.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                            mySessionListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the database on every path through this block.
                DatabaseManager.getInstance().closeDatabase();
            }


        } catch (Throwable thrown) {
            // Rethrows escaping throwables unchanged.
            throw rethrow$(thrown);
        }

    }

    /**
     * Returns the default start (00:00) or end (23:59) time in milliseconds for the given
     * activity date; 0 if the date cannot be parsed.
     */
    public long getDefaultStartEndTime(boolean isAddStartDate, String date) {
        long timeInMiliSeconds = 0;
        String Date = "";
        try {
            // Reads the date, with its sign, into yyyy-MM-dd text.
            if (date.contains("-")) {
                Date = NetworkCheck.getDateStringInStringFormat("-", date, "yyyy-MM-dd");
            } else if (date.contains("+")) {
                Date = NetworkCheck.getDateStringInStringFormat("+", date, "yyyy-MM-dd");
            } else {
                Date = NetworkCheck.getDateStringInStringFormat("", date, "yyyy-MM-dd");
            }

            java.util.Calendar calForObject = java.util.Calendar.getInstance();
            TimeZone tz = calForObject.getTimeZone();
            // Raw offset of the device zone, leaving out daylight saving.
            int timeZoneOffset = tz.getRawOffset();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(tz);
            // The day is parsed at device midnight and then shifted by the raw offset, e.g.
            // +3600000 moves it to 01:00 of the same day before the fields are read.
            Date curDateTime = sdf.parse(Date);
            // Same raw-offset shift as in ReminderAfterAccept.
            curDateTime = new java.util.Date(curDateTime.getTime() + timeZoneOffset);
            calForObject.setTime(curDateTime);

            int year, month, day;
            year = calForObject.get(java.util.Calendar.YEAR);
            month = calForObject.get(java.util.Calendar.MONTH);
            day = calForObject.get(java.util.Calendar.DAY_OF_MONTH);

            // Start of day is 00:00 and end of day is 23:59.
            int hour = 0;
            int min;
            if (isAddStartDate) {
                min = 0;
            } else {
                hour = 23;
                min = 59;
            }

            Calendar beginTime = Calendar.getInstance();
            // Only year, month, day, hour and minute are set, so the result keeps the current
            // seconds and milliseconds; no daylight hour is added here.
            beginTime.set(year, month, day, hour, min);
            timeInMiliSeconds = beginTime.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 0 when the date could not be parsed.
        return timeInMiliSeconds;
    }


    /**
     * Opens the dialog for a clicked calendar entry. Depending on the entry type it offers
     * opening the entry, deleting it, or adding it to / removing it from the phone calendar.
     */
    private void onCalnederClickOpenOper(final int position,
                                         final DateAndSessionList entity, Context contxt) {

        // Title text is "start-end" from the original times, e.g. "09:00 AM-10:00 AM".
        String sessionStartMin = entity.getFavActivities().getOriStartTime()
                + "-" + entity.getFavActivities().getOriEndTime();
        String sessionName = entity.getFavActivities().getSessionName();
        String actLocation = entity.getFavActivities().getActivityLocation();

        // Each branch builds its own dialog for one type: CF, the appointment type, EA, AGE, PRE,
        // and every other type.
        if (entity.getFavActivities().getType().equals("CF")) {

            try {
                final Dialog dialog = new Dialog(getActivity(),
                        R.style.ThemeDialogCustom);
                // Opened here and closed by the Delete handler together with the cursor.
                SQLiteDatabase db1 = DatabaseManager.getInstance()
                        .openDatabase();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception et) {
                    et.printStackTrace();
                }
                // Shared three-button layout: profile, ok and cancel.
                dialog.setContentView(R.layout.dialog_box_all_buttons);
                dialog.setCancelable(true);
                String columns[] = {"Activity_EventId"};
                String where = "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ";
                String args1[] = {entity.getFavActivities()
                        .getEventActivityKey(), "CF", Eventkey};
                final Cursor c_ser = db1.query("Activity_Favorite", columns,
                        where, args1, null, null, null);
                c_ser.moveToFirst();
                // No row gives a null id, and the check below then throws; the catch logs it and
                // no dialog appears.
                final String Event_Id;
                if (c_ser.getCount() > 0) {
                    Event_Id = c_ser.getString(0);

                } else {
                    Event_Id = null;
                }

                // set the custom dialog components - text and buttons
                Button profile = (Button) dialog.findViewById(R.id.dialog_profile);
                // The profile button opens the entry for editing in CustomScheduleActivity.
                profile.setText(AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
                profile.setTextColor(theme.getHeaderBackColor());
                profile.setVisibility(View.VISIBLE);

                Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
                // Both cases show the same "Delete" button; the difference lies in the click
                // handler.
                if (!Event_Id.equals("0")) {

                    dialogButton.setText("Delete");
                    dialogButton.setVisibility(View.VISIBLE);
                } else {

                    dialogButton.setText("Delete");
                    dialogButton.setVisibility(View.VISIBLE);
                }
                // if decline button is clicked, close the custom dialog
                Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                cancel.setText(AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
                cancel.setVisibility(View.VISIBLE);

                dialogButton.setTextColor(theme.getHeaderBackColor());
                cancel.setTextColor(theme.getHeaderBackColor());

                TextView text = (TextView) dialog.findViewById(R.id.title);
                TextView text1 = (TextView) dialog.findViewById(R.id.message);

                text.setText(sessionStartMin);
                // The message gets the session name and location on two lines.
                text1.append(sessionName);
                text1.append("\n");
                text1.append(actLocation);

                profile.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Fragment fragment = new CustomScheduleActivity();
                        Bundle bundle = new Bundle();
                        bundle.putString("Eventkey", Eventkey);
                        bundle.putString("ActivityFavKey", entity
                                .getFavActivities().getEventActivityKey());
                        // Read from the cursor still open from the query above; in this branch
                        // only the Delete handler closes it.
                        bundle.putString("CalendarEventId", c_ser.getString(0));
                        // Edit mode, with this entry's favourite key and calendar event id.
                        bundle.putBoolean("isEdit", true);
                        bundle.putString("MenuName", ActivityName);
                        fragment.setArguments(bundle);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });

                dialogButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A stored id other than "0" means a device event exists: it is deleted
                        // first, and the row is marked deleted only when the provider removed at
                        // least one event.
                        if (!Event_Id.equals("0")) {
                            int iNumRowsAffected = 0;
                            if (Build.VERSION.SDK_INT < 14) {
                                Uri deleteUri = null;

                                deleteUri = ContentUris.withAppendedId(
                                        Uri.parse(returnCalenderEventUri()),
                                        Long.parseLong(c_ser.getString(0)));
                                iNumRowsAffected = getActivity()
                                        .getContentResolver().delete(deleteUri,
                                                null, null);
                            } else if (Build.VERSION.SDK_INT >= 14) {
                                activityKetTextViewValue = entity.getFavActivities().getEventActivityKey();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        Uri deleteUri = null;

                                        deleteUri = ContentUris.withAppendedId(
                                                Events.CONTENT_URI,
                                                Long.parseLong(c_ser.getString(0)));
                                        iNumRowsAffected = getActivity()
                                                .getContentResolver().delete(deleteUri,
                                                        null, null);
                                    } else {
                                        // Without permission the id waits in cursValue and code 5
                                        // is requested; completePendingCalendarChange then deletes
                                        // the event and marks the CF row deleted, so this handler
                                        // reports nothing now because no event was removed yet.
                                        cursValue = Long.parseLong(c_ser.getString(0));
                                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 5);

                                    }
                                } else {
                                    Uri deleteUri = null;

                                    deleteUri = ContentUris.withAppendedId(
                                            Events.CONTENT_URI,
                                            Long.parseLong(c_ser.getString(0)));
                                    iNumRowsAffected = getActivity()
                                            .getContentResolver().delete(deleteUri,
                                                    null, null);
                                }
                            }
                            if (iNumRowsAffected > 0) {

                                try {
                                    Cursor cur = null;
                                    String[] mProjection = {

                                            "Activity_Key",
                                            "Activity_Date",
                                            "Activity_Stime",
                                            "Activity_Etime",
                                    };

                                    String selection = "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ";
                                    String selectionArgs[] = {
                                            entity.getFavActivities()
                                                    .getEventActivityKey(),
                                            "CF", Eventkey};
                                    cur = db1.query("Activity_Favorite",
                                            mProjection, selection, selectionArgs,
                                            null, null, null);
                                    cur.moveToFirst();
                                    SimpleDateFormat sdf = null;
                                    if (cur.getCount() > 0) {
                                        sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        String activitykey = cur.getString(0);
                                        String activityDateStr = cur.getString(1);
                                        String startTime = cur.getString(2);
                                        String endTime = cur.getString(3);
                                        Long longDateStr = null;
                                        String delimeter = "";
                                        if (activityDateStr.contains("-")) {
                                            delimeter = "-";
                                        } else if (activityDateStr.contains("+")) {
                                            delimeter = "+";
                                        }
                                        if (delimeter.equals("-")) {
                                            int braceStartsAt1 = activityDateStr
                                                    .indexOf("(");
                                            if (braceStartsAt1 == -1) {
                                                braceStartsAt1 = activityDateStr
                                                        .indexOf("(-");
                                            }
                                            int braceEndsAt = activityDateStr
                                                    .lastIndexOf("-");
                                            String longDateString = activityDateStr
                                                    .substring(braceStartsAt1 + 1,
                                                            braceEndsAt);
                                            longDateStr = Long
                                                    .valueOf(longDateString);
                                            Date currentDate = new Date(longDateStr);
                                            String date = sdf.format(currentDate);
                                        } else if (delimeter.equals("+")) {
                                            int braceStartsAt = activityDateStr
                                                    .indexOf("(");
                                            int breaceEndsAt = activityDateStr
                                                    .indexOf("+");
                                            String longDateString = activityDateStr
                                                    .substring(braceStartsAt + 1,
                                                            breaceEndsAt);
                                            longDateStr = Long
                                                    .valueOf(longDateString);
                                            Date currentDate = new Date(longDateStr);
                                            String date = sdf.format(currentDate);
                                        } else {
                                            Date currentDate = new Date(
                                                    Long.valueOf(activityDateStr));
                                            String date = sdf.format(currentDate);
                                        }

                                    }

                                } catch (Exception e) {
                                    // an unreadable stored date is ignored here
                                }
                                // Soft delete: Activity_Is_Deleted_ and Activity_Sync_Flag are set
                                // to "1" for this CF row.
                                ContentValues cv = new ContentValues();
                                cv.put("Activity_Is_Deleted_", "1");
                                cv.put("Activity_Sync_Flag", "1");
                                String where1 = "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ";
                                String args11[] = {
                                        entity.getFavActivities()
                                                .getEventActivityKey(), "CF",
                                        Eventkey};

                                long result = db1.update("Activity_Favorite", cv,
                                        where1, args11);
                                if (result > 0) {
                                    showMessage(getActivity(), AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage",
                                            "This item has been removed from the Calendar"));

                                    // Reloads both tabs so the removed item disappears.
                                    loadOnResume();

                                }
                            }
                            // Cursor and database are closed after the click, whatever the result.
                            c_ser.close();

                            DatabaseManager.getInstance().closeDatabase();
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        } else {
                            // No device event: the CF row is soft-deleted directly.
                            try {
                                Cursor cur = null;
                                String[] mProjection = {

                                        "Activity_Key",
                                        "Activity_Date",
                                        "Activity_Stime",
                                        "Activity_Etime",
                                };

                                String selection = "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ";
                                String selectionArgs[] = {
                                        entity.getFavActivities()
                                                .getEventActivityKey(),
                                        "CF", Eventkey};
                                cur = db1.query("Activity_Favorite",
                                        mProjection, selection, selectionArgs,
                                        null, null, null);
                                cur.moveToFirst();
                                SimpleDateFormat sdf = null;
                                if (cur.getCount() > 0) {
                                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    String activitykey = cur.getString(0);
                                    String activityDateStr = cur.getString(1);
                                    String startTime = cur.getString(2);
                                    String endTime = cur.getString(3);
                                    Long longDateStr = null;
                                    String delimeter = "";
                                    if (activityDateStr.contains("-")) {
                                        delimeter = "-";
                                    } else if (activityDateStr.contains("+")) {
                                        delimeter = "+";
                                    }
                                    if (delimeter.equals("-")) {
                                        int braceStartsAt1 = activityDateStr
                                                .indexOf("(");
                                        if (braceStartsAt1 == -1) {
                                            braceStartsAt1 = activityDateStr
                                                    .indexOf("(-");
                                        }
                                        int braceEndsAt = activityDateStr
                                                .lastIndexOf("-");
                                        String longDateString = activityDateStr
                                                .substring(braceStartsAt1 + 1,
                                                        braceEndsAt);
                                        longDateStr = Long
                                                .valueOf(longDateString);
                                        Date currentDate = new Date(longDateStr);
                                        String date = sdf.format(currentDate);
                                    } else if (delimeter.equals("+")) {
                                        int braceStartsAt = activityDateStr
                                                .indexOf("(");
                                        int breaceEndsAt = activityDateStr
                                                .indexOf("+");
                                        String longDateString = activityDateStr
                                                .substring(braceStartsAt + 1,
                                                        breaceEndsAt);
                                        longDateStr = Long
                                                .valueOf(longDateString);
                                        Date currentDate = new Date(longDateStr);
                                        String date = sdf.format(currentDate);
                                    } else {
                                        Date currentDate = new Date(
                                                Long.valueOf(activityDateStr));
                                        String date = sdf.format(currentDate);
                                    }

                                }

                            } catch (Exception e) {
                                // an unreadable stored date is ignored here
                            }

                            ContentValues cv = new ContentValues();
                            cv.put("Activity_Is_Deleted_", "1");
                            cv.put("Activity_Sync_Flag", "1");
                            String where1 = "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ";
                            String args11[] = {
                                    entity.getFavActivities()
                                            .getEventActivityKey(), "CF",
                                    Eventkey};

                            long result = db1.update("Activity_Favorite", cv,
                                    where1, args11);
                            if (result > 0) {
                                showMessage(getActivity(), AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage",
                                        "This item has been removed from the Calendar"));
                                loadOnResume();

                            }
                            c_ser.close();

                            DatabaseManager.getInstance().closeDatabase();


                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                // The dialog is not shown over a finishing activity.
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (entity.getFavActivities().getType()
                .equals(getResources().getString(R.string.Appointments_Schedule))) {

            // Appointment rows get an information-only dialog: the profile button, relabelled
            // Cancel, just closes it.
            try {
                final Dialog dialog = new Dialog(getActivity(),
                        R.style.ThemeDialogCustom);
                SQLiteDatabase db1 = DatabaseManager.getInstance()
                        .openDatabase();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception et) {
                    et.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box_all_buttons);
                dialog.setCancelable(true);
                String columns[] = {"Activity_EventId"};
                String where = "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ";
                String args1[] = {
                        entity.getFavActivities().getEventActivityKey(),
                        getResources().getString(R.string.Appointments_Schedule), Eventkey};
                final Cursor c_ser = db1.query("Activity_Favorite", columns,
                        where, args1, null, null, null);
                c_ser.moveToFirst();
                if (c_ser.getCount() > 0) {
                    c_ser.getString(0);
                }
                // Closed at once, since no handler in this dialog reads the cursor.
                c_ser.close();
                DatabaseManager.getInstance().closeDatabase();

                // set the custom dialog components - text and buttons
                Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
                Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);

                dialogButton.setTextColor(theme.getHeaderBackColor());
                // INVISIBLE keeps the ok button's space in the layout while hiding it.
                dialogButton.setVisibility(View.INVISIBLE);
                Button profile = (Button) dialog.findViewById(R.id.dialog_profile);
                profile.setText(AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
                profile.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.INVISIBLE);
                cancel.setTextColor(theme.getHeaderBackColor());

                TextView text = (TextView) dialog.findViewById(R.id.title);
                TextView text1 = (TextView) dialog.findViewById(R.id.message);

                text.setText(sessionStartMin);
                text1.append(sessionName);
                text1.append("\n");
                text1.append(actLocation);

                profile.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });


                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (entity.getFavActivities().getType().equals("EA")) {

            // EA rows open ViewEditAppointmentFragment in edit mode by the entry's key, with the
            // other arguments empty.
            Fragment viewEditFragment = new ViewEditAppointmentFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEdit", true);
            bundle.putString("PrimaryKey", entity.getFavActivities()
                    .getEventActivityKey());
            bundle.putString("exhibitorKey", "");
            bundle.putString("ExhibitorName", "");
            bundle.putString("Date", "");
            bundle.putString("StartTime", "");
            bundle.putString("EndTime", "");
            bundle.putString("HeaderKey", "");
            bundle.putString("LongDate", "");

            viewEditFragment.setArguments(bundle);
            mainFragmentActivity.pushFragments(viewEditFragment, true, true, false);
        }
        // for Agenda
        else if (entity.getFavActivities().getType().equals("AGE")) {

            // Agenda items: the start and end milliseconds are computed first, then the dialog
            // offers add or remove on the phone calendar, the agenda's info screen, and cancel.
            try {


                final Dialog dialog = new Dialog(getActivity(),
                        R.style.ThemeDialogCustom);

                Calendar deviceDateTimeCalender = Calendar.getInstance();
                TimeZone timeZone = deviceDateTimeCalender.getTimeZone();
                // Raw offset of the device zone, leaving out daylight saving.
                int offsetInMillis = timeZone.getRawOffset();
                SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                // Stored UTC strings are read in the device zone or in UTC, following the setting.
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    dateTimeFormatter.setTimeZone(TimeZone.getDefault());
                } else {
                    dateTimeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                }

                long startDateMilliseconds = dateTimeFormatter.parse(
                        entity.getFavActivities().getUTC_StartDateTime())
                        .getTime();
                // Parsed time plus the raw offset: with a one hour offset, 10:00 gives fields of
                // 11:00.
                Date dateObjectInGmtFormat = new Date(startDateMilliseconds
                        + offsetInMillis);

                deviceDateTimeCalender.setTime(dateObjectInGmtFormat);
                int myyear = deviceDateTimeCalender.get(Calendar.YEAR);
                int mymonth = deviceDateTimeCalender.get(Calendar.MONTH);
                int myday = deviceDateTimeCalender.get(Calendar.DAY_OF_MONTH);

                int hourOfDay = deviceDateTimeCalender
                        .get(Calendar.HOUR_OF_DAY);
                // One hour more during daylight time, giving 12:00 in that example.
                if (timeZone.inDaylightTime(dateObjectInGmtFormat)) {
                    hourOfDay = hourOfDay + 1;
                }
                int minute = deviceDateTimeCalender.get(Calendar.MINUTE);
                Calendar fcalendar = Calendar.getInstance();
                // A start shown as "12:00 AM" begins at the start of the entry's day: hour 0, or 1
                // in daylight time, minute 0.
                if (entity.getFavActivities().getOriStartTime()
                        .equalsIgnoreCase("12:00 AM")) {
                    try {
                        String dayString;
                        if (entity.getDate().contains("-")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("-",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else if (entity.getDate().contains("+")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("+",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("",
                                            entity.getDate(), "yyyy-MM-dd");
                        }
                        Calendar dayCalender = Calendar.getInstance();
                        TimeZone dayTimeZone = dayCalender.getTimeZone();
                        int dayOffsetInMillis = dayTimeZone.getRawOffset();
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        if (ApplicationSettingClass.useDeviceTimeZone) {
                            formatter.setTimeZone(TimeZone.getDefault());
                        } else {
                            formatter.setTimeZone(TimeZone
                                    .getTimeZone("UTC"));
                        }

                        long standardDateMilliseconds = formatter.parse(
                                dayString).getTime();
                        Date dayDate = new Date(
                                standardDateMilliseconds + dayOffsetInMillis);

                        dayCalender.setTime(dayDate);
                        fcalendar.set(dayCalender.get(Calendar.YEAR),
                                dayCalender.get(Calendar.MONTH),
                                dayCalender.get(Calendar.DAY_OF_MONTH),
                                dayTimeZone.inDaylightTime(dayDate) ? 1 : 0, 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // Otherwise the computed hour and minute are used.
                    fcalendar.set(myyear, mymonth, myday, hourOfDay, minute);

                }
                // The end goes through the same conversion.
                Date fetchedDate1 = dateTimeFormatter.parse(entity.getFavActivities().getUTC_EndDateTime());
                Calendar tempCalender = Calendar.getInstance();
                dateObjectInGmtFormat = new Date(fetchedDate1.getTime() + offsetInMillis);
                tempCalender.setTime(dateObjectInGmtFormat);
                int _myYear = tempCalender.get(Calendar.YEAR);
                int _myMonth = tempCalender.get(Calendar.MONTH);
                int _myDay = tempCalender.get(Calendar.DAY_OF_MONTH);
                int _hrs = tempCalender.get(Calendar.HOUR_OF_DAY);
                if (timeZone.inDaylightTime(dateObjectInGmtFormat)) {
                    _hrs = _hrs + 1;
                }

                int _mins = tempCalender.get(Calendar.MINUTE);
                Calendar tcal = Calendar.getInstance();

                // When the start text is "11:59 AM" the end becomes 23:59 of the entry's day, or
                // hour 24 minute 59 in daylight time, which the lenient Calendar rolls to 00:59 of
                // the next day.
                if (entity.getFavActivities().getOriStartTime()
                        .equalsIgnoreCase("11:59 AM")) {
                    try {
                        String dayString;
                        if (entity.getDate().contains("-")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("-",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else if (entity.getDate().contains("+")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("+",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("",
                                            entity.getDate(), "yyyy-MM-dd");
                        }
                        Calendar dayCalender = Calendar.getInstance();
                        TimeZone dayTimeZone = dayCalender.getTimeZone();
                        int dayOffsetInMillis = dayTimeZone.getRawOffset();
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        if (ApplicationSettingClass.useDeviceTimeZone) {
                            formatter.setTimeZone(TimeZone.getDefault());
                        } else {
                            formatter.setTimeZone(TimeZone
                                    .getTimeZone("UTC"));
                        }

                        long standardDateMilliseconds = formatter.parse(
                                dayString).getTime();
                        Date dayDate = new Date(
                                standardDateMilliseconds + dayOffsetInMillis);

                        dayCalender.setTime(dayDate);

                        tcal.set(dayCalender.get(Calendar.YEAR),
                                dayCalender.get(Calendar.MONTH),
                                dayCalender.get(Calendar.DAY_OF_MONTH),
                                dayTimeZone.inDaylightTime(dayDate) ? 24
                                        : 23, 59);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    tcal.set(_myYear, _myMonth, _myDay, _hrs, _mins);
                }
                // Calendar.set keeps the current seconds and milliseconds in both values.
                long endMillis = tcal.getTimeInMillis();
                long startMillis = fcalendar.getTimeInMillis();
                SQLiteDatabase db1 = DatabaseManager.getInstance()
                        .openDatabase();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception et) {
                    et.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box_all_buttons);
                dialog.setCancelable(true);
                String columns[] = {"Agenda_EventId"};
                String where = "Event_Key = ? and Agenda_Key = ? ";
                String args1[] = {Eventkey,
                        entity.getFavActivities().getEventActivityKey()};
                // The agenda favourite row for this event and key.
                final Cursor c_ser = db1.query("Agenda_Favorite", columns,
                        where, args1, null, null, null);
                c_ser.moveToFirst();
                final String Event_Id;
                if (c_ser.getCount() > 0) {
                    Event_Id = c_ser.getString(0);

                } else {
                    Event_Id = null;
                }

                // set the custom dialog components - text and buttons
                Button profile = (Button) dialog.findViewById(R.id.dialog_profile);
                // A null id throws here, the catch logs it and no dialog is shown.
                if (!Event_Id.equals("0")) {

                    // The profile button switches between remove and add by whether a non-"0"
                    // event id is stored.
                    profile.setText(AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
                    profile.setVisibility(View.VISIBLE);
                } else {

                    profile.setText(AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
                    profile.setVisibility(View.VISIBLE);
                }

                Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
                // The ok button opens the agenda info screen.
                dialogButton.setText(AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
                dialogButton.requestFocus();

                // if decline button is clicked, close the custom dialog
                Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                cancel.setText(AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
                cancel.setVisibility(View.VISIBLE);

                TextView text = (TextView) dialog.findViewById(R.id.title);
                TextView text1 = (TextView) dialog.findViewById(R.id.message);

                text.setText(sessionStartMin);
                text1.append(sessionName);
                text1.append("\n");
                text1.append(actLocation);

                // add the event to or remove it from the phone calendar
                profile.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removal: deletes the device event, then sets Agenda_EventId to "0" if
                        // the provider removed it.
                        if (!Event_Id.equals("0")) {
                            int iNumRowsAffected = 0;
                            if (Build.VERSION.SDK_INT < 14) {
                                Uri deleteUri = null;

                                deleteUri = ContentUris.withAppendedId(
                                        Uri.parse(returnCalenderEventUri()),
                                        Long.parseLong(c_ser.getString(0)));
                                iNumRowsAffected = getActivity()
                                        .getContentResolver().delete(deleteUri,
                                                null, null);


                            } else if (Build.VERSION.SDK_INT >= 14) {
                                activityKetTextViewValue = entity.getFavActivities().getEventActivityKey();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        Uri deleteUri = null;

                                        deleteUri = ContentUris.withAppendedId(
                                                Events.CONTENT_URI,
                                                Long.parseLong(c_ser.getString(0)));
                                        iNumRowsAffected = getActivity()
                                                .getContentResolver().delete(deleteUri,
                                                        null, null);
                                    } else {
                                        // Without permission the id waits in cursValue and code 4
                                        // is requested; completePendingCalendarChange then sets
                                        // Agenda_EventId and Presentation_EventId to "0" for the
                                        // key.
                                        cursValue = Long.parseLong(c_ser.getString(0));
                                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 4);

                                    }
                                } else {
                                    Uri deleteUri = null;

                                    deleteUri = ContentUris.withAppendedId(
                                            Events.CONTENT_URI,
                                            Long.parseLong(c_ser.getString(0)));
                                    iNumRowsAffected = getActivity()
                                            .getContentResolver().delete(deleteUri,
                                                    null, null);
                                }
                            }
                            if (iNumRowsAffected > 0) {
                                ContentValues cv = new ContentValues();
                                cv.put("Agenda_EventId", "0");
                                String where = "Agenda_Key = ? and Event_Key = ?";
                                String args1[] = {
                                        entity.getFavActivities()
                                                .getEventActivityKey(),
                                        Eventkey};

                                long result = db1.update("Agenda_Favorite", cv,
                                        where, args1);
                                if (result > 0) {
                                    showMessage(getActivity(),
                                            AppRes.getValue(
                                                    "FAVORITE.PhoneCalendarRemovedMessage",
                                                    "This item has been removed from the Phone Calendar"));

                                }
                            }
                            c_ser.close();
                            DatabaseManager.getInstance().closeDatabase();

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        } else {

                            // Reset so that a path which inserts nothing stores nothing.
                            EventId = null;
                            // insert in phone Calendar.

                            // -- For API 8+
                            if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                                // Older provider columns by name: an all-day event with status and
                                // visibility 1 and an alarm.
                                ContentValues event = new ContentValues();
                                event.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
                                event.put("title", sessionName);
                                event.put("description", sessionName);
                                event.put("eventLocation", actLocation);
                                event.put("dtstart", startMillis);
                                event.put("dtend", endMillis);
                                event.put("allDay", 1);

                                // status: 0~ tentative; 1~ confirmed; 2~ canceled
                                event.put("eventStatus", 1);
                                event.put("visibility", 1);
                                event.put("hasAlarm", 1);
                                event.put(
                                        "eventTimezone",
                                        java.util.TimeZone.getTimeZone("UTC")
                                                .getDisplayName());

                                String eventUriString = returnCalenderEventUri();
                                Uri eventUri = Uri.parse(eventUriString);

                                Uri returnUri = getActivity().getContentResolver()
                                        .insert(eventUri, event);

                                // The returned URI's last segment is the new event's id.
                                EventId = returnUri.getLastPathSegment();
                            }
                            // -- For API 14+
                            else if (Build.VERSION.SDK_INT >= 14) {

                                activityKey = entity.getFavActivities().getEventActivityKey();
                                // completePendingCalendarChange uses this key to find the rows
                                // once permission is granted.
                                activityKetTextViewValue = entity.getFavActivities().getEventActivityKey();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        java.util.TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                        ContentResolver cr = getActivity().getContentResolver();
                                        ContentValues values = new ContentValues();
                                        values.put(Events.DTSTART, startMillis);
                                        values.put(Events.DTEND, endMillis);
                                        values.put(Events.TITLE, sessionName);
                                        // The description is the "start-end" text, the location
                                        // and the name.
                                        values.put(Events.DESCRIPTION, sessionStartMin + " " + actLocation + " " + sessionName);
                                        // The event is written to the first writable calendar, or to
                                        // calendar id 1 when there is none.
                                        values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                                        values.put(Events.EVENT_TIMEZONE, timeZone.getID());
                                        Uri uri = cr.insert(Events.CONTENT_URI, values);
                                        EventId = uri.getLastPathSegment();
                                    } else {
                                        // Without permission the event values wait in the temp
                                        // fields and code 2 is requested;
                                        // completePendingCalendarChange then inserts them and
                                        // stores the id on the Agenda and Presentation rows with
                                        // this key.
                                        tempStartMillis = startMillis;
                                        tempEndMillis = endMillis;
                                        tempSessionName = sessionName;
                                        tempActLocation = actLocation;
                                        tempSessionStartMin = sessionStartMin;
                                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 2);

                                    }
                                } else {
                                    java.util.TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                    ContentResolver cr = getActivity().getContentResolver();
                                    ContentValues values = new ContentValues();
                                    values.put(Events.DTSTART, startMillis);
                                    values.put(Events.DTEND, endMillis);
                                    values.put(Events.TITLE, sessionName);
                                    values.put(Events.DESCRIPTION, sessionStartMin + " " + actLocation + " " + sessionName);
                                    values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                                    values.put(Events.EVENT_TIMEZONE, timeZone.getID());
                                    Uri uri = cr.insert(Events.CONTENT_URI, values);
                                    EventId = uri.getLastPathSegment();
                                }
                            }

                            if (EventId != null) {
                                // This update matches Agenda_Key and Event_Key, like the lookup and
                                // the removal above.
                                String where = "Agenda_Key = ? and Event_Key = ?";
                                ContentValues cv = new ContentValues();
                                cv.put("Agenda_EventId", EventId);
                                SQLiteDatabase db1 = DatabaseManager
                                        .getInstance().openDatabase();
                                // The row is found by key and event, like the lookup above.
                                long result = db1.update("Agenda_Favorite", cv,
                                        where,
                                        new String[]{entity.getFavActivities()
                                                .getEventActivityKey(), Eventkey});
                                if (result > 0) {

                                    showMessage(getActivity(),
                                            AppRes.getValue("FAVORITE.PhoneCalendarAddMessage",
                                                    "This item has been added to the Phone Calendar"));

                                }
                                // Closes the database opened for this update.
                                DatabaseManager.getInstance().closeDatabase();
                            }

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }

                    }
                });

                // for go to profile button
                dialogButton.setOnClickListener(new View.OnClickListener() {

                    // Records the tapped position in ApplicationClass.calenderReturnFlag, then
                    // opens AgendaInfoDateWiseList for the agenda key.
                    @Override
                    public void onClick(View v) {
                        ((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = position;
                        String activities_key = entity.getFavActivities()
                                .getEventActivityKey();

                        Fragment fragment = new AgendaInfoDateWiseList();
                        Bundle bundle = new Bundle();
                        bundle.putString("AgendakEY", activities_key);
                        bundle.putString("Name", "Agenda");
                        fragment.setArguments(bundle);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });

                // ...and here the action on cancel button click
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (entity.getFavActivities().getType().equals("PRE")) {

            // Presentations: the same start and end computation and the same three actions as
            // agenda items, against Presentation_Favorite, with the ok button opening
            // PresentationsInfoFragment.
            try {


                final Dialog dialog = new Dialog(getActivity(),
                        R.style.ThemeDialogCustom);

                Calendar deviceDateTimeCalender = Calendar.getInstance();
                TimeZone timeZone = deviceDateTimeCalender.getTimeZone();
                int offsetInMillis = timeZone.getRawOffset();
                SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    dateTimeFormatter.setTimeZone(TimeZone.getDefault());
                } else {
                    dateTimeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                }

                long startDateMilliseconds = dateTimeFormatter.parse(
                        entity.getFavActivities().getUTC_StartDateTime())
                        .getTime();
                Date dateObjectInGmtFormat = new Date(startDateMilliseconds
                        + offsetInMillis);

                deviceDateTimeCalender.setTime(dateObjectInGmtFormat);
                int myyear = deviceDateTimeCalender.get(Calendar.YEAR);
                int mymonth = deviceDateTimeCalender.get(Calendar.MONTH);
                int myday = deviceDateTimeCalender.get(Calendar.DAY_OF_MONTH);

                int hourOfDay = deviceDateTimeCalender
                        .get(Calendar.HOUR_OF_DAY);
                if (timeZone.inDaylightTime(dateObjectInGmtFormat)) {
                    hourOfDay = hourOfDay + 1;
                }
                int minute = deviceDateTimeCalender.get(Calendar.MINUTE);
                Calendar fcalendar = Calendar.getInstance();
                if (entity.getFavActivities().getOriStartTime()
                        .equalsIgnoreCase("12:00 AM")) {
                    try {
                        String dayString;
                        if (entity.getDate().contains("-")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("-",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else if (entity.getDate().contains("+")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("+",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("",
                                            entity.getDate(), "yyyy-MM-dd");
                        }
                        Calendar dayCalender = Calendar.getInstance();
                        TimeZone dayTimeZone = dayCalender.getTimeZone();
                        int dayOffsetInMillis = dayTimeZone.getRawOffset();
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        if (ApplicationSettingClass.useDeviceTimeZone) {
                            formatter.setTimeZone(TimeZone.getDefault());
                        } else {
                            formatter.setTimeZone(TimeZone
                                    .getTimeZone("UTC"));
                        }

                        long standardDateMilliseconds = formatter.parse(
                                dayString).getTime();
                        Date dayDate = new Date(
                                standardDateMilliseconds + dayOffsetInMillis);

                        dayCalender.setTime(dayDate);
                        fcalendar.set(dayCalender.get(Calendar.YEAR),
                                dayCalender.get(Calendar.MONTH),
                                dayCalender.get(Calendar.DAY_OF_MONTH),
                                dayTimeZone.inDaylightTime(dayDate) ? 1 : 0, 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    fcalendar.set(myyear, mymonth, myday, hourOfDay, minute);

                }
                Date fetchedDate1 = dateTimeFormatter.parse(entity.getFavActivities().getUTC_EndDateTime());
                Calendar tempCalender = Calendar.getInstance();
                dateObjectInGmtFormat = new Date(fetchedDate1.getTime() + offsetInMillis);
                tempCalender.setTime(dateObjectInGmtFormat);
                int _myYear = tempCalender.get(Calendar.YEAR);
                int _myMonth = tempCalender.get(Calendar.MONTH);
                int _myDay = tempCalender.get(Calendar.DAY_OF_MONTH);
                int _hrs = tempCalender.get(Calendar.HOUR_OF_DAY);
                if (timeZone.inDaylightTime(dateObjectInGmtFormat)) {
                    _hrs = _hrs + 1;
                }

                int _mins = tempCalender.get(Calendar.MINUTE);
                Calendar tcal = Calendar.getInstance();

                if (entity.getFavActivities().getOriStartTime()
                        .equalsIgnoreCase("11:59 AM")) {
                    try {
                        String dayString;
                        if (entity.getDate().contains("-")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("-",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else if (entity.getDate().contains("+")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("+",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("",
                                            entity.getDate(), "yyyy-MM-dd");
                        }
                        Calendar dayCalender = Calendar.getInstance();
                        TimeZone dayTimeZone = dayCalender.getTimeZone();
                        int dayOffsetInMillis = dayTimeZone.getRawOffset();
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        // This end-of-day parse uses the device zone regardless of the setting,
                        // unlike the agenda branch.
                        formatter.setTimeZone(dayTimeZone);

                        long standardDateMilliseconds = formatter.parse(
                                dayString).getTime();
                        Date dayDate = new Date(
                                standardDateMilliseconds + dayOffsetInMillis);

                        dayCalender.setTime(dayDate);

                        tcal.set(dayCalender.get(Calendar.YEAR),
                                dayCalender.get(Calendar.MONTH),
                                dayCalender.get(Calendar.DAY_OF_MONTH),
                                dayTimeZone.inDaylightTime(dayDate) ? 24
                                        : 23, 59);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    tcal.set(_myYear, _myMonth, _myDay, _hrs, _mins);
                }
                long endMillis = tcal.getTimeInMillis();
                long startMillis = fcalendar.getTimeInMillis();
                SQLiteDatabase db1 = DatabaseManager.getInstance()
                        .openDatabase();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception et) {
                    et.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box_all_buttons);
                dialog.setCancelable(true);
                String columns[] = {"Presentation_EventId"};
                String where = "Event_Key = ? and Presentation_Key = ? ";
                String args1[] = {Eventkey,
                        entity.getFavActivities().getEventActivityKey()};
                // The presentation favourite row for this event and key.
                final Cursor c_ser = db1.query("Presentation_Favorite", columns,
                        where, args1, null, null, null);
                c_ser.moveToFirst();
                final String Event_Id;
                if (c_ser.getCount() > 0) {
                    Event_Id = c_ser.getString(0);

                } else {
                    Event_Id = null;
                }

                // set the custom dialog components - text and buttons
                Button profile = (Button) dialog.findViewById(R.id.dialog_profile);
                if (!Event_Id.equals("0")) {

                    profile.setText(AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
                    profile.setVisibility(View.VISIBLE);
                } else {

                    profile.setText(AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
                    profile.setVisibility(View.VISIBLE);
                }

                Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
                dialogButton.setText(AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
                dialogButton.requestFocus();

                // if decline button is clicked, close the custom dialog
                Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                cancel.setText(AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
                cancel.setVisibility(View.VISIBLE);

                TextView text = (TextView) dialog.findViewById(R.id.title);
                TextView text1 = (TextView) dialog.findViewById(R.id.message);

                text.setText(sessionStartMin);
                text1.append(sessionName);
                text1.append("\n");
                text1.append(actLocation);

                profile.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!Event_Id.equals("0")) {
                            int iNumRowsAffected = 0;
                            if (Build.VERSION.SDK_INT < 14) {
                                Uri deleteUri = null;

                                deleteUri = ContentUris.withAppendedId(
                                        Uri.parse(returnCalenderEventUri()),
                                        Long.parseLong(c_ser.getString(0)));
                                iNumRowsAffected = getActivity()
                                        .getContentResolver().delete(deleteUri,
                                                null, null);


                            } else if (Build.VERSION.SDK_INT >= 14) {
                                activityKetTextViewValue = entity.getFavActivities().getEventActivityKey();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        Uri deleteUri = null;

                                        deleteUri = ContentUris.withAppendedId(
                                                Events.CONTENT_URI,
                                                Long.parseLong(c_ser.getString(0)));
                                        iNumRowsAffected = getActivity()
                                                .getContentResolver().delete(deleteUri,
                                                        null, null);
                                    } else {
                                        cursValue = Long.parseLong(c_ser.getString(0));
                                        // The same code 4 as agendas; the pending removal resets
                                        // the id on both tables.
                                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 4);

                                    }
                                } else {
                                    Uri deleteUri = null;

                                    deleteUri = ContentUris.withAppendedId(
                                            Events.CONTENT_URI,
                                            Long.parseLong(c_ser.getString(0)));
                                    iNumRowsAffected = getActivity()
                                            .getContentResolver().delete(deleteUri,
                                                    null, null);
                                }
                            }
                            if (iNumRowsAffected > 0) {
                                ContentValues cv = new ContentValues();
                                cv.put("Presentation_EventId", "0");
                                String where = "Presentation_Key = ? and Event_Key = ?";
                                String args1[] = {
                                        entity.getFavActivities()
                                                .getEventActivityKey(),
                                        Eventkey};

                                long result = db1.update("Presentation_Favorite",
                                        cv, where, args1);
                                if (result > 0) {
                                    showMessage(getActivity(),
                                            AppRes.getValue(
                                                    "FAVORITE.PhoneCalendarRemovedMessage",
                                                    "This item has been removed from the Phone Calendar"));

                                }
                            }
                            c_ser.close();
                            DatabaseManager.getInstance().closeDatabase();

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        } else {

                            EventId = null;
                            // insert in phone Calendar.
                            // -- For API 8+
                            if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                                ContentValues event = new ContentValues();
                                event.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
                                event.put("title", sessionName);
                                event.put("description", sessionName);
                                event.put("eventLocation", actLocation);
                                event.put("dtstart", startMillis);
                                event.put("dtend", endMillis);
                                event.put("allDay", 1);

                                // status: 0~ tentative; 1~ confirmed; 2~ canceled
                                event.put("eventStatus", 1);
                                event.put("visibility", 1);
                                event.put("hasAlarm", 1);
                                event.put(
                                        "eventTimezone",
                                        java.util.TimeZone.getTimeZone("UTC")
                                                .getDisplayName());

                                String eventUriString = returnCalenderEventUri();
                                Uri eventUri = Uri.parse(eventUriString);

                                Uri returnUri = getActivity().getContentResolver()
                                        .insert(eventUri, event);

                                EventId = returnUri.getLastPathSegment();
                            }
                            // -- For API 14+
                            else if (Build.VERSION.SDK_INT >= 14) {

                                activityKey = entity.getFavActivities().getEventActivityKey();
                                activityKetTextViewValue = entity.getFavActivities().getEventActivityKey();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        java.util.TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                        ContentResolver cr = getActivity().getContentResolver();
                                        ContentValues values = new ContentValues();
                                        values.put(Events.DTSTART, startMillis);
                                        values.put(Events.DTEND, endMillis);
                                        values.put(Events.TITLE, sessionName);
                                        values.put(Events.DESCRIPTION, sessionStartMin + " " + actLocation + " " + sessionName);
                                        values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                                        values.put(Events.EVENT_TIMEZONE, timeZone.getID());
                                        Uri uri = cr.insert(Events.CONTENT_URI, values);
                                        EventId = uri.getLastPathSegment();
                                    } else {
                                        tempStartMillis = startMillis;
                                        tempEndMillis = endMillis;
                                        tempSessionName = sessionName;
                                        tempActLocation = actLocation;
                                        tempSessionStartMin = sessionStartMin;
                                        // Code 2 as for agendas; the id is later stored on both
                                        // tables by key.
                                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 2);

                                    }
                                } else {
                                    java.util.TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                    ContentResolver cr = getActivity().getContentResolver();
                                    ContentValues values = new ContentValues();
                                    values.put(Events.DTSTART, startMillis);
                                    values.put(Events.DTEND, endMillis);
                                    values.put(Events.TITLE, sessionName);
                                    values.put(Events.DESCRIPTION, sessionStartMin + " " + actLocation + " " + sessionName);
                                    values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                                    values.put(Events.EVENT_TIMEZONE, timeZone.getID());
                                    Uri uri = cr.insert(Events.CONTENT_URI, values);
                                    EventId = uri.getLastPathSegment();
                                }
                            }

                            if (EventId != null) {
                                // This update matches Presentation_Key alone, so a row with that
                                // key in any event gets the id.
                                String where = "Presentation_Key = ?";
                                ContentValues cv = new ContentValues();
                                cv.put("Presentation_EventId", EventId);
                                SQLiteDatabase db1 = DatabaseManager
                                        .getInstance().openDatabase();
                                long result = db1.update("Presentation_Favorite",
                                        cv, where,
                                        new String[]{entity.getFavActivities()
                                                .getEventActivityKey()});
                                if (result > 0) {

                                    showMessage(getActivity(),
                                            AppRes.getValue("FAVORITE.PhoneCalendarAddMessage",
                                                    "This item has been added to the Phone Calendar"));

                                }
                                DatabaseManager.getInstance().closeDatabase();
                            }

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }

                    }
                });

                // for go to profile button
                dialogButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = position;
                        String activities_key = entity.getFavActivities()
                                .getEventActivityKey();

                        Fragment fragment = new PresentationsInfoFragment();
                        Bundle bundle = new Bundle();
                        // PresentationsInfoFragment opens with the presentation key.
                        bundle.putString("PresentationKey", activities_key);
                        fragment.setArguments(bundle);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });

                // ...and here the action on cancel button click
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // Every other type (AF, PF, RF, ABF and the rest) uses Activity_Favorite with the same
            // start and end computation.
            try {
                final Dialog dialog = new Dialog(getActivity(),
                        R.style.ThemeDialogCustom);

                Calendar deviceDateTimeCalender = Calendar.getInstance();
                TimeZone timeZone = deviceDateTimeCalender.getTimeZone();
                int offsetInMillis = timeZone.getRawOffset();
                SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    dateTimeFormatter.setTimeZone(TimeZone.getDefault());
                } else {
                    dateTimeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                }

                long startDateMilliseconds = dateTimeFormatter.parse(
                        entity.getFavActivities().getUTC_StartDateTime())
                        .getTime();
                Date dateObjectInGmtFormat = new Date(startDateMilliseconds
                        + offsetInMillis);

                deviceDateTimeCalender.setTime(dateObjectInGmtFormat);
                int myyear = deviceDateTimeCalender.get(Calendar.YEAR);
                int mymonth = deviceDateTimeCalender.get(Calendar.MONTH);
                int myday = deviceDateTimeCalender.get(Calendar.DAY_OF_MONTH);

                int hourOfDay = deviceDateTimeCalender
                        .get(Calendar.HOUR_OF_DAY);
                if (timeZone.inDaylightTime(dateObjectInGmtFormat)) {
                    hourOfDay = hourOfDay + 1;
                }
                int minute = deviceDateTimeCalender.get(Calendar.MINUTE);

                Date fetchedDate1 = dateTimeFormatter.parse(entity.getFavActivities().getUTC_EndDateTime());
                Calendar tempCalender = Calendar.getInstance();
                dateObjectInGmtFormat = new Date(fetchedDate1.getTime() + offsetInMillis);
                tempCalender.setTime(dateObjectInGmtFormat);
                int _myYear = tempCalender.get(Calendar.YEAR);
                int _myMonth = tempCalender.get(Calendar.MONTH);
                int _myDay = tempCalender.get(Calendar.DAY_OF_MONTH);
                int _hrs = tempCalender.get(Calendar.HOUR_OF_DAY);
                if (timeZone.inDaylightTime(dateObjectInGmtFormat)) {
                    _hrs = _hrs + 1;
                }
                int _mins = tempCalender.get(Calendar.MINUTE);

                // both ends start from the stored times; the special cases below may replace them
                Calendar fcalendar = Calendar.getInstance();
                fcalendar.set(myyear, mymonth, myday, hourOfDay, minute);
                Calendar tcal = Calendar.getInstance();
                tcal.set(_myYear, _myMonth, _myDay, _hrs, _mins);

                // Same "12:00 AM" start rule as the agenda branch.
                if (entity.getFavActivities().getOriStartTime()
                        .equalsIgnoreCase("12:00 AM")) {
                    try {
                        String dayString;
                        if (entity.getDate().contains("-")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("-",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else if (entity.getDate().contains("+")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("+",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("",
                                            entity.getDate(), "yyyy-MM-dd");
                        }
                        Calendar dayCalender = Calendar.getInstance();
                        TimeZone dayTimeZone = dayCalender.getTimeZone();
                        int dayOffsetInMillis = dayTimeZone.getRawOffset();
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        if (ApplicationSettingClass.useDeviceTimeZone) {
                            formatter.setTimeZone(TimeZone.getDefault());
                        } else {
                            formatter.setTimeZone(TimeZone
                                    .getTimeZone("UTC"));
                        }

                        long standardDateMilliseconds = formatter.parse(
                                dayString).getTime();
                        Date dayDate = new Date(
                                standardDateMilliseconds + dayOffsetInMillis);

                        dayCalender.setTime(dayDate);
                        fcalendar.set(dayCalender.get(Calendar.YEAR),
                                dayCalender.get(Calendar.MONTH),
                                dayCalender.get(Calendar.DAY_OF_MONTH),
                                dayTimeZone.inDaylightTime(dayDate) ? 1 : 0, 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    fcalendar.set(myyear, mymonth, myday, hourOfDay, minute);

                }

                // Same "11:59 AM" end rule as the agenda branch.
                if (entity.getFavActivities().getOriStartTime()
                        .equalsIgnoreCase("11:59 AM")) {
                    try {
                        String dayString;
                        if (entity.getDate().contains("-")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("-",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else if (entity.getDate().contains("+")) {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("+",
                                            entity.getDate(), "yyyy-MM-dd");
                        } else {
                            dayString = NetworkCheck
                                    .getDateStringInStringFormat("",
                                            entity.getDate(), "yyyy-MM-dd");
                        }
                        Calendar dayCalender = Calendar.getInstance();
                        TimeZone dayTimeZone = dayCalender.getTimeZone();
                        int dayOffsetInMillis = dayTimeZone.getRawOffset();
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        if (ApplicationSettingClass.useDeviceTimeZone) {
                            formatter.setTimeZone(TimeZone.getDefault());
                        } else {
                            formatter.setTimeZone(TimeZone
                                    .getTimeZone("UTC"));
                        }

                        long standardDateMilliseconds = formatter.parse(
                                dayString).getTime();
                        Date dayDate = new Date(
                                standardDateMilliseconds + dayOffsetInMillis);

                        dayCalender.setTime(dayDate);

                        tcal.set(dayCalender.get(Calendar.YEAR),
                                dayCalender.get(Calendar.MONTH),
                                dayCalender.get(Calendar.DAY_OF_MONTH),
                                dayTimeZone.inDaylightTime(dayDate) ? 24
                                        : 23, 59);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    tcal.set(_myYear, _myMonth, _myDay, _hrs, _mins);
                }


                long startMillis = fcalendar.getTimeInMillis();
                long endMillis = tcal.getTimeInMillis();

                SQLiteDatabase db1 = DatabaseManager.getInstance()
                        .openDatabase();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                } catch (Exception et) {
                    et.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box_all_buttons);
                dialog.setCancelable(true);
                String columns[] = {"Activity_EventId"};
                // Matched by key and event only, whatever the row's type.
                String where = "Activity_Key = ? and Event_Key = ?";
                String args1[] = {
                        entity.getFavActivities().getEventActivityKey(),
                        Eventkey};
                final Cursor c_ser = db1.query("Activity_Favorite", columns,
                        where, args1, null, null, null);
                c_ser.moveToFirst();
                final String Event_Id;
                if (c_ser.getCount() > 0) {
                    Event_Id = c_ser.getString(0);

                } else {
                    Event_Id = null;
                }

                // set the custom dialog components - text and buttons
                Button profile = (Button) dialog.findViewById(R.id.dialog_profile);
                if (!Event_Id.equals("0")) {
                    profile.setText(AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
                    profile.setVisibility(View.VISIBLE);
                } else {
                    profile.setText(AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
                    profile.setVisibility(View.VISIBLE);
                }

                Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
                dialogButton.setText(AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
                dialogButton.requestFocus();
                // if decline button is clicked, close the custom dialog
                Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                cancel.setText(AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
                cancel.setVisibility(View.VISIBLE);


                TextView text = (TextView) dialog.findViewById(R.id.title);
                TextView text1 = (TextView) dialog.findViewById(R.id.message);

                text.setText(sessionStartMin);
                text1.append(sessionName);
                text1.append("\n");
                text1.append(actLocation);

                profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Event_Id.equals("0")) {
                            int iNumRowsAffected = 0;
                            if (Build.VERSION.SDK_INT < 14) {
                                Uri deleteUri = null;

                                deleteUri = ContentUris.withAppendedId(
                                        Uri.parse(returnCalenderEventUri()),
                                        Long.parseLong(c_ser.getString(0)));
                                iNumRowsAffected = getActivity()
                                        .getContentResolver().delete(deleteUri,
                                                null, null);


                            } else if (Build.VERSION.SDK_INT >= 14) {
                                activityKetTextViewValue = entity.getFavActivities().getEventActivityKey();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        Uri deleteUri = null;

                                        deleteUri = ContentUris.withAppendedId(
                                                Events.CONTENT_URI,
                                                Long.parseLong(c_ser.getString(0)));
                                        iNumRowsAffected = getActivity()
                                                .getContentResolver().delete(deleteUri,
                                                        null, null);
                                    } else {
                                        // Removal without permission uses code 6;
                                        // completePendingCalendarChange then sets Activity_EventId
                                        // to "0".
                                        cursValue = Long.parseLong(c_ser.getString(0));
                                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 6);

                                    }
                                } else {
                                    Uri deleteUri = null;

                                    deleteUri = ContentUris.withAppendedId(
                                            Events.CONTENT_URI,
                                            Long.parseLong(c_ser.getString(0)));
                                    iNumRowsAffected = getActivity()
                                            .getContentResolver().delete(deleteUri,
                                                    null, null);
                                }
                            }
                            if (iNumRowsAffected > 0) {
                                ContentValues cv = new ContentValues();
                                cv.put("Activity_EventId", "0");
                                String where = "Activity_Key = ? and Event_Key = ?";
                                String args1[] = {
                                        entity.getFavActivities()
                                                .getEventActivityKey(),
                                        Eventkey};

                                long result = db1.update("Activity_Favorite", cv,
                                        where, args1);
                                if (result > 0) {

                                    showMessage(getActivity(),
                                            AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage",
                                                    "This item has been removed from the Phone Calendar"));

                                }
                            }
                            c_ser.close();
                            DatabaseManager.getInstance().closeDatabase();

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        } else {

                            EventId = null;
                            // insert in phone Calendar.

                            // -- For API 8+
                            if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                                ContentValues event = new ContentValues();
                                event.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
                                event.put("title", sessionName);
                                event.put("description", sessionName);
                                event.put("eventLocation", actLocation);
                                event.put("dtstart", startMillis);
                                event.put("dtend", endMillis);
                                event.put("allDay", 1);
                                // status: 0~ tentative; 1~ confirmed; 2~
                                // canceled
                                event.put("eventStatus", 1);
                                event.put("visibility", 1);
                                event.put("hasAlarm", 1);
                                event.put("eventTimezone",
                                        java.util.TimeZone
                                                .getTimeZone(
                                                        "UTC")
                                                .getDisplayName());

                                String eventUriString = returnCalenderEventUri();
                                Uri eventUri = Uri.parse(eventUriString);

                                Uri returnUri = getActivity()
                                        .getContentResolver().insert(
                                                eventUri, event);

                                EventId = returnUri.getLastPathSegment();
                            }
                            // -- For API 14+
                            else if (Build.VERSION.SDK_INT >= 14) {


                                // activityKetTextViewValue is set only on the permission path
                                // below, where completePendingCalendarChange needs it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                        java.util.TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                        ContentResolver cr = getActivity().getContentResolver();
                                        ContentValues values = new ContentValues();
                                        values.put(Events.DTSTART, startMillis);
                                        values.put(Events.DTEND, endMillis);
                                        values.put(Events.TITLE, sessionName);
                                        values.put(Events.DESCRIPTION, sessionStartMin + " " + actLocation + " " + sessionName);
                                        values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                                        values.put(Events.EVENT_TIMEZONE, timeZone.getID());
                                        Uri uri = cr.insert(Events.CONTENT_URI, values);
                                        EventId = uri.getLastPathSegment();
                                    } else {

                                        // This path closes the dialog before requesting
                                        // permission.
                                        dialog.dismiss();
                                        tempStartMillis = startMillis;
                                        tempEndMillis = endMillis;
                                        tempSessionName = sessionName;
                                        tempActLocation = actLocation;
                                        tempSessionStartMin = sessionStartMin;
                                        activityKetTextViewValue = entity.getFavActivities().getEventActivityKey();
                                        // Code 3: once granted, the inserted event's id goes to
                                        // Activity_Favorite by key and event.
                                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 3);

                                    }
                                } else {
                                    java.util.TimeZone timeZone = TimeZone.getTimeZone("UTC");
                                    ContentResolver cr = getActivity().getContentResolver();
                                    ContentValues values = new ContentValues();
                                    values.put(Events.DTSTART, startMillis);
                                    values.put(Events.DTEND, endMillis);
                                    values.put(Events.TITLE, sessionName);
                                    values.put(Events.DESCRIPTION, sessionStartMin + " " + actLocation + " " + sessionName);
                                    values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                                    values.put(Events.EVENT_TIMEZONE, timeZone.getID());
                                    Uri uri = cr.insert(Events.CONTENT_URI, values);
                                    EventId = uri.getLastPathSegment();
                                }
                            }

                            if (EventId != null) {
                                // The update matches Activity_Key and Event_Key, with no
                                // Favorited_Type.
                                String where = "Activity_Key = ? and Event_Key = ?";
                                ContentValues cv = new ContentValues();
                                cv.put("Activity_EventId", EventId);
                                SQLiteDatabase db1 = DatabaseManager
                                        .getInstance().openDatabase();
                                long result = db1.update("Activity_Favorite", cv,
                                        where,
                                        new String[]{entity
                                                .getFavActivities()
                                                .getEventActivityKey(), Eventkey});

                                if (result > 0) {

                                    showMessage(getActivity(),
                                            AppRes.getValue(
                                                    "FAVORITE.PhoneCalendarAddMessage",
                                                    "This item has been added to the Phone Calendar"));

                                }
                                DatabaseManager.getInstance().closeDatabase();
                            }

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }

                    }
                });

                // for go to profile button
                dialogButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = position;
                        String activities_key = entity
                                .getFavActivities().getEventActivityKey();

                        // && binds before ||, so the test reads (non-empty and AF) or PF; types
                        // other than AF, PF and ABF open nothing and leave the dialog open.
                        if (!TextUtils.isEmpty(entity.getFavActivities().getType()) &&
                                entity.getFavActivities().getType().equals("AF") || entity.getFavActivities().getType().equals("PF")) {

                            Fragment fragment = new ActivityInfo();
                            Bundle bundle = new Bundle();
                            bundle.putString("ActivityKey", activities_key);
                            // Tells ActivityInfo it was opened from the calendar.
                            bundle.putBoolean("callfromCalender", true);
                            fragment.setArguments(bundle);
                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        } else if (!TextUtils.isEmpty(entity.getFavActivities().getType()) &&
                                entity.getFavActivities().getType().equals("ABF")) {
                            Fragment fragment = new AbstractProfileActivity();
                            Bundle bundle = new Bundle();
                            // ABF entries open the abstract profile by key.
                            bundle.putString("AbstractKey", entity.getFavActivities().getEventActivityKey());
                            fragment.setArguments(bundle);
                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                });


                // ...and here the action on cancel button click
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }






    /**
     * Asks before a manual sync. A client that is not registered, or has no connection, gets a
     * message instead. On Yes, with both calendar permissions or below Android M the sync runs at
     * once; otherwise code 1 is requested, and its result runs the sync whether granted or not.
     */
    private void SyncSchdeules(Context mContext) {

        if(writeRegistrationData.checkPreferencesClientRegister(getActivity(),ApplicationClass.ClientKey)) {

            if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box);
                dialog.setCancelable(true);

                Button button = (Button) dialog.findViewById(R.id.dialog_ok);
                // Yes confirms the sync; No only closes the dialog.
                button.setText("Yes");
                button.requestFocus();
                Button button1 = (Button) dialog.findViewById(R.id.dialog_cancel);
                button1.setText("No");

                button.setTextColor(theme.getHeaderBackColor());
                button1.setTextColor(theme.getHeaderBackColor());
                TextView messagetext = (TextView) dialog.findViewById(R.id.title);
                TextView messagetext1 = (TextView) dialog.findViewById(R.id.message);
                messagetext.setText("Alert");
                messagetext1.setText("This will sync your schedule added from different devices. Do you want to sync?");
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR)
                                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR)
                                    == PackageManager.PERMISSION_GRANTED) {
                                dialog.dismiss();
                                SyncAllSchedulesManually();
                            } else {
                                dialog.dismiss();
                                requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                        1);
                            }
                        } else {
                            dialog.dismiss();
                            SyncAllSchedulesManually();
                        }
                    }
                });
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                // Shown only while the activity is not finishing.
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
            } else {
                showMessage("No network available.");
            }
        }else {
            showMessage("Please Login first, then Sync.");
        }
    }

    public void SyncAllSchedulesManually() {
        try {
            int isScheduleAvailable = CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey);
            if (isScheduleAvailable > 0) {
                PostScheduleAsyncTask postScheduleAsyncTask1 = new PostScheduleAsyncTask(getActivity(), prepareSyncData(), true);
                postScheduleAsyncTask1.execute(ApplicationClass.syncUrl);
            } else {
                String param = "EventKey=" + Eventkey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                SyncSchedulesOnLogInAsyncTask syncSchedulesOnLogInAsyncTask = new SyncSchedulesOnLogInAsyncTask(getActivity(), true,
                        new SyncSchedulesOnLogInAsyncTask.calenderResume() {
                            @Override
                            public void callCalenderOnResume() {
                                loadOnResume();
                            }
                        });
                syncSchedulesOnLogInAsyncTask.execute(ApplicationClass.syncOnLogInUrl + param);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String prepareSyncData() {
        JSONObject obj = new JSONObject();
        JSONArray scheduleArray = new JSONArray();
        scheduleArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
        try {
            obj.put("EventKey", Eventkey);
            obj.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            obj.put("Schedules", scheduleArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();

    }

    /**
     * Checks whether the event has any favorited activities or agenda items.
     *
     * @return true if at least one favorite exists, false otherwise or on error
     */
    public boolean hasFav() {
        boolean hasNotes = false;
        try {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            Cursor cursorFav = database.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? AND " + "Activity_Is_Deleted_ = ? ", new String[]{Eventkey, "0"}, null, null, null);
            cursorFav.moveToFirst();

            if (cursorFav.getCount() > 0) {
                hasNotes = true;
            }
            cursorFav.close();
            if (!hasNotes) {
                cursorFav = database.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? ", new String[]{Eventkey, "EA"}, null, null, null);
                cursorFav.moveToFirst();
                if (cursorFav.getCount() > 0) {
                    hasNotes = true;
                }
                cursorFav.close();
            }

            if (!hasNotes) {
                cursorFav = database.query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ? and Favorited_Type = ? ", new String[]{Eventkey, "CF"}, null, null, null);
                cursorFav.moveToFirst();
                if (cursorFav.getCount() > 0) {
                    hasNotes = true;
                }
                cursorFav.close();
            }

            if (!hasNotes) {
                cursorFav = database.query("Agenda_Favorite", new String[]{"Agenda_Date"}, "Event_Key = ?", new String[]{Eventkey}, null, null, null);
                cursorFav.moveToFirst();
                if (cursorFav.getCount() > 0) {
                    hasNotes = true;
                }
                cursorFav.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        return hasNotes;
    }

    public void exportPDF() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Generating report please wait...");
        progressDialog.show();

        try {

            new GeneratePdfReport(getActivity(), ObjectList).genPDF(Eventkey);
            progressDialog.cancel();
            File filelocation = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                filelocation = new File(getActivity().getFilesDir() + "//schedules/schedule.pdf");
            } else {
                filelocation = new File(Environment.getExternalStorageDirectory() + "//schedules/schedule.pdf");
            }

            String mimeType = NetworkCheck.getMimeType(filelocation.getAbsoluteFile());

            Uri uri = null;
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()
                    + ".provider_paths", filelocation);
            Intent intent = ShareCompat.IntentBuilder.from(getActivity()).setStream(uri).setType("application/pdf").getIntent().setAction(Intent.ACTION_SEND)
                    .setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                getActivity().startActivity(intent);

        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();

            Toast.makeText(getActivity(), "Gmail is not available on this device.", Toast.LENGTH_SHORT).show();
        }
    }

    private void allowPermissionForFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    143);
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    1432);
        }
    }

    /**
     * Request codes: 1 is calendar sync, 11 is add to favorite, 2 to 6 complete a deferred phone
     * calendar change, 143 and 1432 are PDF export. An
     * empty grantResults means the request was interrupted, and then nothing runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                        SyncAllSchedulesManually();
                    }else {
                        SyncAllSchedulesManually();
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            case 11:
                if (grantResults.length > 0) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(flagDelete, 0, true, activitiesList);
                    } else {
                        addToFavrite(flagDelete, 0, true, activitiesList);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            case 143:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            exportPDF();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        completePendingCalendarChange(requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1432:
                if (grantResults.length > 0) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            exportPDF();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;

        }

    }

    /**
     * Collects the activities of the personalized schedule date in the background,
     * then shows them.
     */
    class prepareSessionData extends AsyncTask<String, Void, String> {

        ProgressDialog pd = null;

        @Override
        protected String doInBackground(String... params) {

            activityClassSingleton = ActivityClassSingleton
                    .getAct_instance(getActivity(), Eventkey);
            // Keeps only activities whose date, formatted as MM-dd-yyyy, equals
            // PersonlizedScheduleDate ignoring case, so that field must be set in the same format
            // before the task runs.
            for (ActivitiesModel.ActivitiesList list : activityClassSingleton
                    .getActivities()) {
                String Eac_Date = NetworkCheck.getFormatedDate(
                        list.getEAC_Date(), "MM-dd-yyyy");
                if (Eac_Date.equalsIgnoreCase(PersonlizedScheduleDate)) {
                    activitiesLists.add(list);
                }
            }
            return "ProcessingDone";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(MainFragmentsContainerActivity.mActivity,
                    ProgressDialog.STYLE_SPINNER);
            pd.setMessage("Loading...");
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (result != null) {
                showDateWiseSeeion(getContext());
            }
        }

    }

    // Completes a phone calendar insert (codes 2, 3) or removal (codes 4, 5, 6) held in the temp fields.
    private void completePendingCalendarChange(int requestCode) {
        boolean isAdd = requestCode == 2 || requestCode == 3;
        String eventId = "0";
        ContentResolver cr = getActivity().getContentResolver();
        if (isAdd) {
            ContentValues values = new ContentValues();
            values.put(Events.DTSTART, tempStartMillis);
            values.put(Events.DTEND, tempEndMillis);
            values.put(Events.TITLE, tempSessionName);
            values.put(Events.DESCRIPTION, tempSessionStartMin + " " + tempActLocation + " " + tempSessionName);
            values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
            values.put(Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());
            eventId = cr.insert(Events.CONTENT_URI, values).getLastPathSegment();
        } else if (cr.delete(ContentUris.withAppendedId(Events.CONTENT_URI, cursValue), null, null) <= 0) {
            return;
        }
        String[] tables = (requestCode == 2 || requestCode == 4) ? new String[]{"Agenda", "Presentation"} : new String[]{"Activity"};
        long result = 0;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues cv = new ContentValues();
            if (requestCode == 5) {
                cv.put("Activity_Is_Deleted_", "1");
                cv.put("Activity_Sync_Flag", "1");
                result = db.update("Activity_Favorite", cv, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ", new String[]{activityKetTextViewValue, "CF", Eventkey});
            } else {
                for (String t : tables) {
                    cv.clear();
                    cv.put(t + "_EventId", eventId);
                    result += db.update(t + "_Favorite", cv, t + "_Key = ? and Event_Key = ?", new String[]{activityKetTextViewValue, Eventkey});
                }
            }
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        if (result > 0) {
            showMessage(getActivity(), isAdd ? AppRes.getValue("FAVORITE.PhoneCalendarAddMessage", "This item has been added to the Phone Calendar")
                    : AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", requestCode == 5 ? "This item has been removed from the Calendar" : "This item has been removed from the Phone Calendar"));
            if (requestCode == 5) {
                loadOnResume();
            }
        }
    }

    // Rethrows t as it is, without wrapping it; the catch (Throwable) blocks above call it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
        throw (T) t;
    }
}
