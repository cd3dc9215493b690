/*
 * Shows agenda items in a RecyclerView and lets the user add or remove each one from a local
 * Agenda_Favorite SQLite table. The change is mirrored in the device calendar when calendar
 * permission is held, and posted to the sync URL when the client is registered and the network
 * check passes. A calendar tap stores the position, item and added state in fields, then calls
 * addToFavrite at once, or later through onRequestPermissionsResult, which replays those fields.
 * addToFavrite either flips the soft-delete flag of an existing row or inserts a new one, and on
 * success updates the item's flag and refreshes the adapter. onCreateView sets up the adapter and
 * singletons that addToFavrite uses, scrolls to today's items and wires the parent's search box;
 * onResume rechecks the last clicked row against the table.
 */
package com.pelnemex.eventapp.myschedule;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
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
import com.pelnemex.eventapp.eventpediabetaModule.AgendaInfoDateWiseList;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyScheduleAgendaFragment extends Fragment {

    /**
     * Holds list rows of mixed types. onResume and onCreateView act only on elements that are
     * EventAgendaListModels.Agendas; addToFavrite casts the element at the stored position
     * directly, so that position must point at an Agendas row.
     */
    ArrayList<Object> AgendaList = new ArrayList<>();
    /**
     * Read from the arguments in onCreate when they exist, then replaced in onCreateView by the
     * application's current event key; that later value is the one every query, insert and sync
     * payload here uses.
     */
    String EventKey=null;

    private ViewGroup rootLayout;
    private boolean keyboardListenersAttached = false;

    /**
     * Bridges adapter taps to this fragment: a row tap opens the agenda detail screen, a calendar
     * tap starts the add or remove flow.
     */
    AgendaListAdapter.OnListItemsClickedListener listItemsClickedListener = new AgendaListAdapter.OnListItemsClickedListener() {
        @Override
        public void onItemClicked(int pos, EventAgendaListModels.Agendas agenda) {
            // Recorded on the activity so that onResume, when this fragment shows again, knows
            // which row to recheck against the database.
            MainFragmentsContainerActivity.mActivity.setClickedPos(pos);
            Fragment fragment = new AgendaInfoDateWiseList();
            Bundle bundle = new Bundle();
            MenuNameValueSingleton menu_instance = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
            bundle.putString("AgendakEY", agenda.getEAG_EventAgendaKEY());
            // The title comes from the menu-name singleton, with "Agenda" passed alongside the
            // "AgendaList" key.
            bundle.putString("Name", menu_instance.getMenuName("AgendaList" ,"Agenda"));
            fragment.setArguments(bundle);
            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
        }

        @Override
        public void onCalendarClicked(int pos, EventAgendaListModels.Agendas agenda) {

            // A null item does nothing, and the pending fields below keep their earlier values.
            if(agenda!=null) {

                // Position, item and added state are kept in fields because a permission request
                // answers through onRequestPermissionsResult, which replays addToFavrite from
                // them.
                isAdded = agenda.isAddedToDB();
                MyScheduleAgendaFragment.this.pos = pos;
                AG = agenda;
                // An item already known to the database takes the toggle path (isAdded true); any
                // other item takes the insert path.
                if (agenda.isAddedToDB()) {
                    // The two check results are added together: PERMISSION_GRANTED is 0 and
                    // PERMISSION_DENIED is -1, so the sum equals GRANTED only when both are
                    // granted (0 + 0 = 0, while 0 + -1 = -1). Request code 1 is the one matched in
                    // onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //We will check if permission granted by User OR not
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR)
                                + ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR)
                                == PackageManager.PERMISSION_GRANTED) {
                            //We will add or delete event if permissions granted OR not
                            addToFavrite(pos, AG, true, true);

                        } else {
                            //If user not give permissions to access than we will ask for permission
                            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                        }
                        // This will be runs into the devices which are running with API < 23
                    }else{
                        // Below API 23 calendar permissions are granted at install time, so
                        // permission is passed as granted.
                        addToFavrite(pos, AG, true, true);
                    }
                } else {
                    // if version is >= Marshmallow then we need to ask for permissions
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //We will check if permission granted by User OR not
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR)
                                + ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR)
                                == PackageManager.PERMISSION_GRANTED) {
                            //We will add or delete event if permissions granted OR not
                            addToFavrite(pos, AG, false, true);

                        } else {
                            //If user not give permissions to access than we will ask for permission
                            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                        }
                        // This will be runs into the devices which are running with API < 23
                    }else{
                        // Same as above for an item not yet in the database: the insert path, with
                        // permission passed as granted.
                        addToFavrite(pos, AG, false, true);
                    }
                }
            }
        }
    };


    /**
     * Pending action for the permission flow: the row position and agenda last tapped on the
     * calendar icon; isAdded below holds that item's database state.
     */
    int pos;EventAgendaListModels.Agendas AG;
    boolean isAdded=false;
    /**
     * Created in onCreateView; addToFavrite calls notifyDataSetChanged on it after every
     * successful write, so that method needs the view to have been built.
     */
    AgendaListAdapter mAdapter=null;
    /**
     * Static, so it is reachable without a fragment reference; each onCreateView overwrites it
     * with that instance's list.
     */
    public  static RecyclerView recycler_view_agendas;
    /**
     * AppResource, countlyAnalytics and menuobject are fetched in onCreateView and used by
     * addToFavrite for toast texts and analytics.
     */
    ApplicationResource AppResource = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;



    /**
     * Needed for the framework to recreate the fragment; a fragment made this way starts with an
     * empty agenda list.
     */
    public MyScheduleAgendaFragment(){}
    /**
     * The list is stored by reference, so item flags set here are seen by whoever holds the same
     * list.
     */
    public MyScheduleAgendaFragment(ArrayList<Object> agendaList) {
        AgendaList = agendaList;
    }

    /**
     * Builds the fragment through the list constructor, so the fragment and the caller share one
     * list object.
     */
    public static MyScheduleAgendaFragment newInstance(String EvenKey, String param2 ,ArrayList<Object> agendaList) {
        MyScheduleAgendaFragment fragment = new MyScheduleAgendaFragment(agendaList);
        Bundle args = new Bundle();
        args.putString("EventKey", EvenKey);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them EventKey stays null until onCreateView sets it.
        if (getArguments() != null) {
            EventKey = getArguments().getString("EventKey");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // Only the row whose position the activity last stored is refreshed. A position
            // outside the list throws from get and lands in the outer catch, leaving every row as
            // it was.
            int pos = MainFragmentsContainerActivity.mActivity.getClickedPos();
            if(AgendaList.size()>0) {
                if (AgendaList.get(pos) instanceof EventAgendaListModels.Agendas) {

                    try {

                        // Agenda_Is_Deleted_ "0" means the item is in the schedule; any other
                        // value, or no row at all, means it is not. For example a row holding "1"
                        // marks the item as not added.
                        Cursor cur = DatabaseManager.getInstance().openDatabase().query("Agenda_Favorite", new String[]{"Agenda_Is_Deleted_"}, "Agenda_Key = ? and Event_Key = ?", new String[]{((EventAgendaListModels.Agendas) AgendaList.get(pos)).getEAG_EventAgendaKEY(), EventKey}, null, null, null);
                        if (cur.getCount() > 0) {
                            cur.moveToFirst();
                            if (cur.getString(0).equalsIgnoreCase("0")) {
                                ((EventAgendaListModels.Agendas) AgendaList.get(pos)).setAddedToMySchedule(true);

                            } else {
                                ((EventAgendaListModels.Agendas) AgendaList.get(pos)).setAddedToMySchedule(false);

                            }
                        } else {
                            ((EventAgendaListModels.Agendas) AgendaList.get(pos)).setAddedToMySchedule(false);

                        }
                        cur.close();
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        ((EventAgendaListModels.Agendas) AgendaList.get(pos)).setAddedToMySchedule(false);
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                    }finally {
                        // Pairs with the openDatabase call in the query above, whether or not that
                        // query succeeded.
                        DatabaseManager.getInstance().closeDatabase();
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Replays the calendar tap stored in pos, AG and isAdded once the user answers request code 1;
     * an empty result array, which a cancelled dialog gives, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // It will worked when user can give permission to crud event
        if(requestCode==1 && grantResults.length > 0){
            // Indexes follow the request order: 0 is READ_CALENDAR and 1 is WRITE_CALENDAR, and
            // both must be granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // With permission denied the same write still runs; isPermissionGranted decides
                // whether the device calendar is changed as well.
                addToFavrite(pos, AG,isAdded ,true);
            } else {
                //It will worked when user will deny access
                addToFavrite(pos,AG, isAdded,false);
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Adds or removes the agenda in Agenda_Favorite and the device calendar. With isAdded true a
     * row already exists: its calendar event is deleted when permitted, then Agenda_Is_Deleted_ is
     * flipped, turning "0" into "1" (removed) or any other value into "0" (added back, with a new
     * calendar event when permitted). With isAdded false a new row is inserted and a calendar
     * event made. Each successful write is synced with DeleteFlag "true" for removal and "false"
     * otherwise, shown in a toast, and copied into the item's flag.
     */
    private void addToFavrite(int pos,  EventAgendaListModels.Agendas agenda,Boolean isAdded,Boolean isPermissionGranted) {

        // Opened once for both paths and closed at the end of the method.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
       if(isAdded) {
        // Agenda_EventId holds the device calendar event id, or "0" when no event was made for the
        // row.
        Cursor cur = db.query("Agenda_Favorite", new String[]{"Agenda_EventId"}, "Agenda_Key = ? and Event_Key = ?", new String[]{agenda.getEAG_EventAgendaKEY(), EventKey}, null, null, null);
        cur.moveToFirst();
        // Calendar deletion needs a row, a stored event id other than "0" and granted permission.
        if ( cur.getCount() > 0&&!cur.getString(0).equals("0")&&isPermissionGranted) {
            // Below API 14 there is no CalendarContract, so the older events URI string is used.
            if (Build.VERSION.SDK_INT < 14) {
                Uri eventDeleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(cur.getString(0)));
                if(!cur.getString(0).equals("0"))
                    getActivity().getContentResolver().delete(eventDeleteUri, null, null);
            }else {
                try {
                    // The stored id is appended to the events URI; a non-numeric id or a provider
                    // error lands in the empty catch, and the flag toggle below still runs.
                    Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cur.getString(0)));
                    int rows = requireActivity().getContentResolver().delete(deleteUri, null, null);
                    Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->" + "111");
                    Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(cur.getString(0))+1);
                    Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                    Log.d("TAG", "addToFavrite: rows---->" + rows);
                } catch (Exception e) { }
            }
        }

            // is_Event_exist is 1 when the row exists and is currently marked deleted (flag not
            // "0"), and 0 when the row is active, missing or the query fails. It picks the
            // direction of the toggle below.
            int is_Event_exist=0;
            try{
                Cursor curDeleted = db.query("Agenda_Favorite", new String[]{"Agenda_Is_Deleted_"}, "Agenda_Key = ? and Event_Key = ?", new String[]{agenda.getEAG_EventAgendaKEY(), EventKey}, null, null, null);
                curDeleted.moveToFirst();
                if ( curDeleted.getCount() > 0&&!curDeleted.getString(0).equalsIgnoreCase("0") ) {
                    is_Event_exist=1;
                }
                // The close has its own catch so a failure there does not reset is_Event_exist
                // through the outer catch.
                try{curDeleted.close();}catch (Exception e){}

            }catch (Exception e){ is_Event_exist=0; }


        // res is the number of rows updated; it stays 0 when no row matches, and then no sync,
        // toast or item change follows.
        long res=0;
        try {
            ContentValues values_update = new ContentValues();
            values_update.put("Agenda_Key", agenda.getEAG_EventAgendaKEY());
            values_update.put("Event_Key", EventKey);
            // Flag flip: an active row (is_Event_exist 0) becomes "1", a deleted one becomes "0".
            // Agenda_Sync_Flag "1" is set on every change.
            if(is_Event_exist==0)
                values_update.put("Agenda_Is_Deleted_", "1");
            else
                values_update.put("Agenda_Is_Deleted_", "0");
            values_update.put("Agenda_Sync_Flag", "1");
            // The where arguments are EventKey then the agenda key, in the order of the
            // placeholders.
            res = db.update("Agenda_Favorite", values_update, "Event_Key = ?" + " AND " + "Agenda_Key = ? ", new String[]{EventKey, agenda.getEAG_EventAgendaKEY()});
        }catch (Exception e){
            // A failed update counts as no change.
            res=0;
           e.printStackTrace();
        }


        if (res > 0) {
            // The row was just marked deleted: this is the removal branch.
            if(is_Event_exist==0) {

                // The server is told only when the client is registered and NetworkCheck reports a
                // connection; otherwise only the local row changes, with its sync flag set.
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                    syncSchedule("true", agenda);

                // getValue receives the key and a text made of the local string and the menu name;
                // any {MENU_NAME} in the result is then replaced with the menu name.
                String failMessage = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " "
                        + menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), failMessage.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));

                ((EventAgendaListModels.Agendas) AgendaList.get(pos)).setAddedToMySchedule(false);
                mAdapter.notifyDataSetChanged();

            }else{

                // The row was just restored: sync with DeleteFlag "false", then recreate the
                // calendar event.
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                    syncSchedule("false", agenda);

                Log.d("TAG", "ReminderAfterAccept: LLOOPPPPPP--->" + "222");
                // Both UTC strings must match yyyy-MM-dd HH:mm:ss. A ParseException, a calendar that
                // takes no event, or a denied calendar permission, skips only the calendar insert; the
                // toast and the item state are still updated.
                long millisecondsstartDate=0;
                long millisecondsendDate=0;
                   // This if has no braces, so its body is the whole try below; without permission
                   // every calendar step is skipped and the toast still runs.
                   if (isPermissionGranted)
                   try {
                       // Parsing in UTC turns the stored UTC text straight into epoch
                       // milliseconds; a time one hour later than another yields 3,600,000 more.
                       SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                       simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                       Date dateDD = simpleDateFormat.parse(agenda.getStartDateTimeUTC());
                       millisecondsstartDate = dateDD.getTime();

                       Date dateDDendDate = simpleDateFormat.parse(agenda.getEndDateTimeUTC());
                       millisecondsendDate = dateDDendDate.getTime();

                       System.out.println("millisecondsstartDate-->"+millisecondsstartDate);
                       System.out.println("millisecondsendDate-->"+millisecondsendDate);

                       ContentResolver cr = getActivity().getContentResolver();
                       ContentValues values = new ContentValues();
                       values.put(CalendarContract.Events.DTSTART, millisecondsstartDate);
                       values.put(CalendarContract.Events.DTEND, millisecondsendDate);
                       // A null activity name throws here, and the catch below skips the rest of
                       // the calendar insert.
                       values.put(CalendarContract.Events.TITLE, agenda.getEAG_Activity().trim());
                       values.put(CalendarContract.Events.DESCRIPTION, agenda.getEAG_Description());
                       int calenId = 3;
                       values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), calenId));
                       // The calendar provider needs an event time zone on insert; DTSTART and
                       // DTEND are absolute milliseconds, so the device zone here does not move
                       // the event.
                       values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                       Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                       // The returned URI's last segment is the new calendar event id, written back
                       // to Agenda_EventId so that a removal deletes the event.
                       long Event_Id = Long.parseLong(uri.getLastPathSegment());
                       ContentValues eventIdValues = new ContentValues();
                       eventIdValues.put("Agenda_EventId", String.valueOf(Event_Id));
                       db.update("Agenda_Favorite", eventIdValues, "Event_Key = ? AND Agenda_Key = ? ", new String[]{EventKey, agenda.getEAG_EventAgendaKEY()});
                       Uri event_uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Event_Id);
                       // The query only confirms in the log whether exactly one event exists at
                       // the new id.
                       Cursor eventCursor = getActivity().managedQuery(event_uri, null, null, null, null);
                       if (eventCursor.getCount() == 1) {
                           Log.d("TAG", "ReminderAfterAccept: Added");
                       } else {
                           Log.d("TAG", "ReminderAfterAccept: Not_Added");
                       }

                   }catch(Exception r){  r.printStackTrace();}

                // Same message pattern as removal, with the add key and text.
                String successMessage = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " "
                        + menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), successMessage.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));

                ((EventAgendaListModels.Agendas) AgendaList.get(pos)).setAddedToMySchedule(true);
                mAdapter.notifyDataSetChanged();
            }
        }
        // The Agenda_EventId cursor stays open across the toggle and is closed only here, at the
        // end of the isAdded branch.
        cur.close();
        }
       else
       {

           // Analytics for marking a favorite is sent only on this first-insert path; the date
           // goes as null when nullCheck rejects it, and any failure is ignored so the insert
           // still happens.
           try {
               String AgendadateFormat = null;
               if(NetworkCheck.nullCheck(agenda.getEAG_Date())){
                   if (agenda.getEAG_Date().contains("-")) {

                       AgendadateFormat = NetworkCheck.getDateStringInStringFormat("-", agenda.getEAG_Date(),"MM/dd/yyyy");
                   }else{
                       AgendadateFormat =NetworkCheck.getDateStringInStringFormat("+", agenda.getEAG_Date(),"MM/dd/yyyy");
                   }
               }
               countlyAnalytics.sendEventData(menuobject.getMenuName("AgendaList" ,"Agenda"),getResources().getString(R.string.action_mark_fav), agenda.getEAG_Activity(),agenda.getEAG_EventAgendaKEY(),AgendadateFormat);
           } catch (Exception e) { }


           // New rows start active, with sync flag "1" and "0" for Agenda_EventId until a calendar
           // event id is written back.
           ContentValues values = new ContentValues();
           values.put("Agenda_Key", agenda.getEAG_EventAgendaKEY());
           values.put("Event_Key", EventKey);
           values.put("Agenda_Name", agenda.getEAG_Activity());
           if(agenda.getEAG_Date()!=null)
           values.put("Agenda_Date", agenda.getEAG_Date());
           // Blank or missing times fall back to 12:00 AM and 11:59 PM, the same defaults
           // prepareJsonSchedule sends.
           if(agenda.getEAG_StartTime()!=null&&agenda.getEAG_StartTime().trim().length()!=0)
           values.put("Agenda_Time_Start", agenda.getEAG_StartTime());
           else
           values.put("Agenda_Time_Start", "12:00 AM");

           values.put("Agenda_EventId", "0");

           if(agenda.getEAG_EndTime()!=null&&agenda.getEAG_EndTime().trim().length()!=0)
               values.put("Agenda_Time_End",  agenda.getEAG_EndTime());
           else
               values.put("Agenda_Time_End", "11:59 PM");

           values.put("Agenda_Sync_Flag", "1");
           values.put("Agenda_Is_Deleted_", "0");

           // SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a real insert
           // goes on to sync, calendar and toast.
           long res = db.insert("Agenda_Favorite", null, values);
           if (res > 0) {

               if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                   syncSchedule("false", agenda);

               Log.d("TAG", "ReminderAfterAccept: LLOOPPPPPP--->" + "111");

               Log.d("TAG", "addToFavrite: addToFavrite: datdatdat-->" + agenda.getEAG_StartTime());
               Log.d("TAG", "addToFavrite: addToFavrite: getStartDateTimeUTC-->" + agenda.getStartDateTimeUTC());
               Log.d("TAG", "addToFavrite: addToFavrite: getEndDateTimeUTC-->" + agenda.getEndDateTimeUTC());
               Log.d("TAG", "addToFavrite: addToFavrite: getEAG_EndTime-->" + agenda.getEAG_EndTime());
               // The agenda's UTC start and end, date and time of day, in epoch milliseconds
               DateTimeFormatter formatter =
                       DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
               // Both UTC strings must match yyyy-MM-dd HH:mm:ss here; these parses sit outside
               // any catch, so a mismatch throws out of the method to its caller.
               LocalDateTime datestart = LocalDateTime.parse(agenda.getStartDateTimeUTC(), formatter);
               // Reading the parsed time at offset UTC gives the same epoch value the
               // SimpleDateFormat path computes in the re-add branch.
               long millisecondsSinceEpochStart =
                       datestart.toInstant(ZoneOffset.UTC).toEpochMilli();
               System.out.println("millisecondsSinceEpochStart-->"+millisecondsSinceEpochStart);
               LocalDateTime datestartEmd = LocalDateTime.parse(agenda.getEndDateTimeUTC(), formatter);
               long millisecondsSinceEpochEmd =
                       datestartEmd.toInstant(ZoneOffset.UTC).toEpochMilli();
               System.out.println("millisecondsSinceEpochEmd-->"+millisecondsSinceEpochEmd);


               // The device calendar is written only with calendar permission. A calendar that takes
               // no event skips only the calendar insert, as when the item is added again above.
               try {
               // Same calendar insert as in the re-add branch; the new event id is stored on the
               // row just inserted.
               if (isPermissionGranted) {
               ContentResolver cr = getActivity().getContentResolver();
               ContentValues values_calender = new ContentValues();
               values_calender.put(CalendarContract.Events.DTSTART, millisecondsSinceEpochStart);
               values_calender.put(CalendarContract.Events.DTEND, millisecondsSinceEpochEmd);
               values_calender.put(CalendarContract.Events.TITLE, agenda.getEAG_Activity().trim());
               values_calender.put(CalendarContract.Events.DESCRIPTION, agenda.getEAG_Description());
               int calenId = 3;
               values_calender.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), calenId));
               values_calender.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
               Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values_calender);
               long Event_Id = Long.parseLong(uri.getLastPathSegment());
               ContentValues eventIdValues = new ContentValues();
               eventIdValues.put("Agenda_EventId", String.valueOf(Event_Id));
               db.update("Agenda_Favorite", eventIdValues, "Event_Key = ? AND Agenda_Key = ? ", new String[]{EventKey, agenda.getEAG_EventAgendaKEY()});
               Uri event_uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Event_Id);
               Cursor cur = getActivity().managedQuery(event_uri, null, null, null, null);
               if (cur.getCount() == 1) {
                   Log.d("TAG", "ReminderAfterAccept: Added");
               } else {
                   Log.d("TAG", "ReminderAfterAccept: Not_Added");
               }
               }
               }catch(Exception r){  r.printStackTrace();}

               // Shown after the calendar step whether or not that step succeeded.
               String successMessage = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " "
                       + menuobject.getMenuName("MyCalender", "My Schedule"));
               showMessage(getActivity(), successMessage.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
               ((EventAgendaListModels.Agendas) AgendaList.get(pos)).setAddedToMySchedule(true);
               mAdapter.notifyDataSetChanged();
           }
       }
       // Pairs with the openDatabase at the start of the method.
       DatabaseManager.getInstance().closeDatabase();
    }


    /**
     * Gives the legacy calendar events URI for API 7 and below or for 8 to 13, and null from API
     * 14 on; its only caller runs below API 14, where a value is always returned.
     */
    public String returnCalenderEventUri() {
        String calenderEventUri = null;
        if (Build.VERSION.SDK_INT <= 7) {
            calenderEventUri = "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14/*Build.VERSION_CODES.ICE_CREAM_SANDWICH*/) {
            calenderEventUri = "content://com.android.calendar/events";
        }
        return calenderEventUri;
    }

    public void showMessage(Context ctx, String msg)
    {
        // A long toast, centered on screen.
        Toast toast = Toast.makeText(ctx,msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Builds the sync body {EventKey, UserProfileKey, Schedules:[...]}. The schedule object
     * carries the agenda key as LocalKey, the date as yyyy-MM-dd, start and end times with
     * defaults, the name, the type string and DeleteFlag. A JSONException stops the filling and
     * returns what was put so far.
     */
    public String prepareJsonSchedule(String isDeleted,EventAgendaListModels.Agendas agendas) {

        JSONObject scheduleObj  = new JSONObject();
        JSONArray scheduleArray = new JSONArray();
        try {
            scheduleObj.put("EventKey", EventKey);
            scheduleObj.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            JSONObject innerobj = new JSONObject();
            innerobj.put("LocalKey", agendas.getEAG_EventAgendaKEY());

            if(agendas!=null) {
                // The first argument to getDateStringInStringFormat is "-" or "+" when the stored
                // date contains that character, otherwise an empty string.
                if (agendas.getEAG_Date().contains("-")) {
                    innerobj.put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("-", agendas.getEAG_Date(),"yyyy-MM-dd"));
                }else if (agendas.getEAG_Date().contains("+")) {
                    innerobj.put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("+", agendas.getEAG_Date(),"yyyy-MM-dd"));
                }else{
                    innerobj.put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("", agendas.getEAG_Date(),"yyyy-MM-dd"));
                }

                if(agendas.getEAG_EndTime()!=null&&agendas.getEAG_EndTime().trim().length()!=0)
                    innerobj.put("ScheduleEndTime", agendas.getEAG_EndTime());
                else
                    innerobj.put("ScheduleEndTime", "11:59 PM");

                try{
                    innerobj.put("ScheduleLocationDescription", "");
                }catch (Exception e){
                    innerobj.put("ScheduleLocationDescription", "");
                    e.printStackTrace();
                }

                innerobj.put("ScheduleName", agendas.getEAG_Activity());

                if(agendas.getEAG_StartTime()!=null&&agendas.getEAG_StartTime().trim().length()!=0)
                    innerobj.put("ScheduleStartTime", agendas.getEAG_StartTime());
                else
                    innerobj.put("ScheduleStartTime", "12:00 AM");
            }

            // ScheduleType is read from resources through getActivity(), so the fragment must be
            // attached.
            innerobj.put("ScheduleType", getActivity().getResources().getString(R.string.Agenda_Schedule));
            innerobj.put("DeleteFlag", isDeleted);

            // When isScheduleAvailableToSync returns a positive count, the array from
            // getSchedulesArray is sent instead and the object built above is left out.
            int sz = CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(),EventKey) ;
            if(sz>0){
                scheduleArray= CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(),EventKey);
            }else{
                scheduleArray.put(innerobj);
            }
            scheduleObj.put("Schedules", scheduleArray);

        } catch (JSONException e) {      e.printStackTrace(); }
        return scheduleObj.toString();
    }

    /**
     * Posts the JSON on a PostScheduleAsyncTask to ApplicationClass.syncUrl; isDeleted is the
     * string "true" or "false". A failure to build or start the task is ignored, so the local
     * change stands.
     */
    public void syncSchedule(String isDeleted,EventAgendaListModels.Agendas agendas){

        try {
            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isDeleted,agendas), false).execute(ApplicationClass.syncUrl);
        } catch (Exception e) { }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // EventKey must be set before the adapter and menu singleton are built from it, and the
        // singletons below must exist before any calendar tap reaches addToFavrite.
        EventKey = ApplicationClass.getInstance().getCurrentEventKey();
        View view= inflater.inflate(R.layout.fragment_my_schedule_agenda,container,false);
        recycler_view_agendas = (RecyclerView)view.findViewById(R.id.recycler_view_agendas);
        mAdapter= new AgendaListAdapter(getActivity(), EventKey, listItemsClickedListener, AgendaList,view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view_agendas.setLayoutManager(layoutManager);
        recycler_view_agendas.setItemAnimator(new DefaultItemAnimator());
        recycler_view_agendas.setAdapter(mAdapter);
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        AppResource = ApplicationResource.getInstance(getActivity());
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);


        // Today is formatted with the same pattern the agenda dates are converted to, so the two
        // strings can be compared directly.
        CharSequence today  = DateFormat.format("EEEE, MMMM dd yyyy", System.currentTimeMillis());

        // pos_day is the first index dated today and pos the first item of today whose start hour
        // equals the current hour; a value of 0 in either causes no scroll.
        int pos=0;
        int pos_day=0;
        for (int i = 0; i < AgendaList.size(); i++) {
            try {
                if (AgendaList.get(i) instanceof EventAgendaListModels.Agendas) {

                    EventAgendaListModels.Agendas agenda = (EventAgendaListModels.Agendas) AgendaList.get(i);

                    String AgendadateFormat = null;
                    if (agenda.getEAG_Date().contains("-")) {
                        AgendadateFormat = NetworkCheck.getDateStringInStringFormat("-", agenda.getEAG_Date(), "EEEE, MMMM dd yyyy");
                    } else {
                        AgendadateFormat = NetworkCheck.getDateStringInStringFormat("+", agenda.getEAG_Date(), "EEEE, MMMM dd yyyy");
                    }

                    if (today.toString().equalsIgnoreCase(AgendadateFormat)) {

                        if(pos_day==0)
                            pos_day=i;

                        // Each time is expected as "hh:mm AM", giving four tokens. For example
                        // "09:30 AM" and "01:15 PM" give 09:30, AM, 01:15, PM, and the start hour
                        // "09" becomes 9. A PM start other than 12 adds 12, so 1 PM becomes 13,
                        // matching getCurrentHour's 0–23. 12 AM becomes 0. A malformed time throws,
                        // and only that item is skipped.
                        String st = agenda.getEAG_StartTime() + " " + agenda.getEAG_EndTime();
                        String[] tokens = st.split(" ");
                        // The pattern strips leading zeros but keeps a lone last digit, so "00"
                        // becomes "0" rather than an empty string.
                        int getDigitStart = Integer.parseInt(tokens[0].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));
                        int getDigitEnd = Integer.parseInt(tokens[2].split(":")[0].toString().replaceFirst("^0+(?!$)", ""));

                        if (tokens[1].equals("PM") && getDigitStart != 12) {
                            getDigitStart = getDigitStart + 12;
                        } else if (tokens[1].equals("AM") && getDigitStart == 12) {
                            getDigitStart = 0;
                        }

                        if (tokens.length == 4) {
                            if (tokens[3].equals("PM") && getDigitEnd != 12) {
                            }
                        }
                        // The loop stops at the first match, so the earliest matching row wins.
                        if (getCurrentHour() == getDigitStart) {
                            pos = i;
                            break;
                        }
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        }

        try{

            // Scroll priority: a stored agenda position above 0, then the item starting this hour,
            // then the first item of today.
            if(MainFragmentsContainerActivity.mActivity.getAgendaclickedPos() >0)
                layoutManager.scrollToPositionWithOffset(MainFragmentsContainerActivity.mActivity.getAgendaclickedPos(), 0);
            else if(pos>0)
                layoutManager.scrollToPositionWithOffset(pos, 0);
            else if(pos_day>0)
                layoutManager.scrollToPositionWithOffset(pos_day, 0);
        }catch (Exception e){e.printStackTrace();}


        // The empty-list text is set once here, from the list size when the view is created.
        TextView txt_noupcomming = (TextView) view.findViewById(R.id.txt_noupcomming);
        // The search field and clear button belong to the parent fragment's view, so this fragment
        // must sit in a parent whose view already exists.
        final EditText editSearchText = (EditText) getParentFragment().getView().findViewById(R.id.ed_search);
        // A query already in the box is applied to the new adapter so the list matches it.
        if(!TextUtils.isEmpty(editSearchText.getText().toString())){
            mAdapter.getFilter().filter(editSearchText.getText().toString());
        }

        if(AgendaList.size()>0){
            txt_noupcomming.setVisibility(View.GONE);
        }else{
            txt_noupcomming.setVisibility(View.VISIBLE);
            txt_noupcomming.setText("Oops! No data is found based on keyword entered. Please check spelling or try different keyword.");
        }

        final ImageButton clearButtion = (ImageButton) getParentFragment().getView().findViewById(R.id.clearButtion);
        editSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Filtering runs only on these editor actions or the clear button, not on each
                // keystroke; the keyboard is hidden first. Returning false also leaves the event
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mAdapter.getFilter().filter(editSearchText.getText().toString());
                }
                return false;
            }
        });

        // The watcher only shows or hides the clear button: hidden for empty text, shown
        // otherwise.
        editSearchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if(editSearchText.getText().toString().equals(""))
                    clearButtion.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(editSearchText.getText().toString().equals(""))
                    clearButtion.setVisibility(View.GONE);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(editSearchText.getText().toString().equals(""))
                    clearButtion.setVisibility(View.GONE);
                else
                    clearButtion.setVisibility(View.VISIBLE);
            }
        });

        // Resets the filter, then clears the text, which through the watcher hides the button.
        clearButtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getFilter().filter("");
                editSearchText.setText("");
            }
        });


        rootLayout = (ViewGroup) view.findViewById(R.id.flRootLayout);
        // The returned flag is kept in keyboardListenersAttached; the listener on rootLayout is
        // removed in onPause and again in onDestroyView.
        keyboardListenersAttached=writeRegistrationData.handleTopBannerOnOrientation(getActivity(),rootLayout);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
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
        if (recycler_view_agendas != null && recycler_view_agendas.getAdapter() == mAdapter)
            recycler_view_agendas = null;
    }

    /**
     * java.sql.Time inherits Date.getHours, which reads the hour 0–23 in the default time zone;
     * any exception gives 0, which matches only items starting at midnight.
     */
    public int getCurrentHour() {
        int hour = 0;
        try {
            Time now = new Time(System.currentTimeMillis());
            hour = now.getHours();
        } catch (Exception ex) {
            hour = 0;
        }
        return hour;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() { super.onDetach(); }

}
