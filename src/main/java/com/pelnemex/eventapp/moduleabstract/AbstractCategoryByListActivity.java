/*
 * Lists conference abstracts grouped by category in an expandable list, and lets the user add or
 * remove an abstract from their personal schedule. onCreateView reads the fragment arguments and
 * calls loadList. loadList picks a list from AbstractModuleSingleton, groups it by category and
 * builds an ExpandableAllListAdapter, passing this fragment as the adapter's
 * AddToCalenderInterface callback. AddtoCalenderCall checks the Activity_Favorite row and the
 * calendar permissions, then addToFavrite either toggles the row's deleted flag or asks for a
 * reminder, and ReminderAfterAccept writes the device calendar event, the reminder and the row,
 * then syncs through syncSchedule. The fields addCalAbstract, flagDelete, MinutesReminder and the
 * Activity*_ strings carry state across the permission request and the dialog callbacks, so
 * AddtoCalenderCall must run before onRequestPermissionsResult or any dialog choice.
 */
package com.pelnemex.eventapp.moduleabstract;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.AbstractsModelList;
import com.pelnemex.eventapp.photoshare.ActivityFeeds;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.utils.AppPermissionUtill;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that backs the abstracts-by-category screen and acts as the add-to-calendar callback
 * for its list adapter.
 */
public class AbstractCategoryByListActivity extends BaseFragment implements AddToCalenderInterface {
    /**
     * Cached root view. onCreateView inflates and wires it only while this is null, so returning
     * to the fragment reuses the same view, listeners and loaded groups instead of loading them a
     * second time.
     */
    View abstractTypeByListActivityView;
    /**
     * Current event key from the application object. Every Activity_Favorite query filters on it
     * together with the abstract key, and the theme and menu lookups are scoped by it.
     */
    private String Eventkey = null;
    int textlength = 0;
    Set<String> Set_of_Single_Char = new LinkedHashSet<String>();
    private int SavePosition = 0;

    Theme thm = null;
    SessionByListAdapter adapter = new SessionByListAdapter(getActivity());
    ProgressDialog pd = null;
    ArrayList<Object> list = new ArrayList<Object>();
    Spinner sp_sortlbl = null;
    String headerLabel;
    /**
     * Optional filter from the arguments. When it is set, loadList builds groups only from
     * categories of items whose data filter key matches it, ignoring case.
     */
    String DataFilterKey = null;
    /**
     * Expandable list that shows one group per category name, with the abstracts of that category
     * as its children.
     */
    public ExpandableListView expandableListView;
    // Load Sub Item in hash map
    public HashMap<String, ArrayList<AbstractsModelList.AbstractsList>> listDataChildMain = new HashMap<String, ArrayList<AbstractsModelList.AbstractsList>>();

    //the headers for which the subitems will be added
    public List<String> listDataHeaderStr = new ArrayList<String>();
    /**
     * Selects the source list in loadList: 0 is all abstracts, 1 is presentations, 2 is posters.
     * Any other value throws inside loadList's try block, so the list stays empty.
     */
    int abstractTypeFlag = 0;
    ApplicationResource AppResource = null;
    /**
     * Records whether a favourite row already existed when AddtoCalenderCall ran.
     * onRequestPermissionsResult passes it back to addToFavrite so the same branch resumes after
     * the permission prompt.
     */
    Boolean flagDelete = false;

    /**
     * Image path of the abstract, sent with the activity feed entry when a new favourite is added.
     */
    private String PresenterImagePathToAddInFavrite = null;

    /**
     * Reminder lead time in minutes, set from the dialog choice just before ReminderAfterAccept
     * runs. A value of 0 means no reminder row and no HAS_ALARM flag.
     */
    int MinutesReminder = 0;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;

    /**
     * Builds the screen the first time only. It reads the "Name", "DataFilterKey" and
     * "abstractTypeFlag" arguments, so getArguments must not be null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (abstractTypeByListActivityView == null) {
            abstractTypeByListActivityView = inflater.inflate(R.layout.abstract_expandale_list_view, null);

            headerLabel = getArguments().getString("Name");
            // Must be set before Theme, MenuNameValueSingleton and loadList run, because each of
            // them is keyed by the event.
            Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            mainFragmentActivity.setHeaderLabel(headerLabel);
            thm = Theme.getInstance(getActivity(), Eventkey);

            LinearLayout scrollButtons_ = (LinearLayout) abstractTypeByListActivityView
                    .findViewById(R.id.inner_content);
            // Paints the inner content area with the event theme's page background colour.
            scrollButtons_.setBackgroundColor(thm.getPageBackColor());

            DataFilterKey = getArguments().getString("DataFilterKey");

            LinearLayout ll_spinner = (LinearLayout) abstractTypeByListActivityView
                    .findViewById(R.id.ll_spinner);
            // This screen hides the sort spinner, the search box and the side index, so only the
            // expandable list is shown.
            ll_spinner.setVisibility(View.GONE);
            LinearLayout ll_search=(LinearLayout)abstractTypeByListActivityView
                    .findViewById(R.id.SearchEditTextLinearlayout);
            ll_search.setVisibility(View.GONE);

            AppResource = ApplicationResource.getInstance(getActivity());
            countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
            menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);

            expandableListView = (ExpandableListView) abstractTypeByListActivityView
                    .findViewById(R.id.expandableListView);

            // 0 for all abstracts, 1 for presentations, 2 for posters
            abstractTypeFlag = getArguments().getInt("abstractTypeFlag", 0);
            Log.d("TAG", "onCreateView: abstractTypeFlag==----->" + abstractTypeFlag);
            // Flat list from the shared layout. Its click handler reads the abstract key from the
            // row's hidden key text view.
            ListView listview_ = (ListView) abstractTypeByListActivityView
                    .findViewById(R.id.Attendieslist);

            // Must come after expandableListView and abstractTypeFlag are assigned, because
            // loadList reads both.
            loadList();

            listview_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Any failure while reading the key or pushing the fragment is swallowed, so
                    // the click simply does nothing.
                    try {
                        TextView AbstractKey = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);

                        // Opens the abstract detail screen. The only argument it receives is the
                        // abstract key.
                        Fragment newFrgament = new AbstractProfileActivity();
                        Bundle bundle = new Bundle();
                        bundle.putString("AbstractKey", AbstractKey.getText().toString());
                        newFrgament.setArguments(bundle);
                        mainFragmentActivity.pushFragments(newFrgament, true, true, false);
                    } catch (Exception e) {
                    }
                }
            });


            LinearLayout sideIndex = (LinearLayout) abstractTypeByListActivityView
                    .findViewById(R.id.sideIndex);
            sideIndex.setVisibility(View.GONE);

            // The clear button empties the search box and closes the keyboard, even though this
            // screen keeps the search row hidden.
            ImageButton clearButtion = (ImageButton) abstractTypeByListActivityView.findViewById(R.id.clearButtion);
            clearButtion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSearchBox(v);
                }
            });


// Listview on child click listener
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {


                    // Resolves the child by the group's header string and then by child index.
                    // This works because the same listDataHeaderStr and listDataChildMain objects
                    // were handed to the adapter, so group positions line up with this list.
                    AbstractsModelList.AbstractsList abstractsModelList = listDataChildMain.get(listDataHeaderStr.get(groupPosition)).get(childPosition);


                    Fragment newFrgament=new AbstractProfileActivity();
                    Bundle bundle=new Bundle();
                    bundle.putString("AbstractKey",abstractsModelList.getEventAbstractKEY());
                    newFrgament.setArguments(bundle);
                    mainFragmentActivity.pushFragments(newFrgament,true,true,false);



                    // Returning false tells ExpandableListView the click was not consumed, so its
                    // default child-click handling still runs after the navigation.
                    return false;
                }
            });


            // Listview Group expanded listener
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                // Position of the last expanded group. It is kept per listener instance and starts
                // at -1 before any group has been opened.
                int previousGroup = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    // Gives accordion behaviour, with only one category open at a time. For
                    // example, if group 0 is open and the user expands group 2, group 0 is
                    // collapsed and previousGroup becomes 2.
                    if (groupPosition != previousGroup)
                        expandableListView.collapseGroup(previousGroup);
                    previousGroup = groupPosition;

                }
            });


        }
        return abstractTypeByListActivityView;

    }


    /**
     * Builds the category groups and hands them to ExpandableAllListAdapter. It appends to
     * listDataHeaderStr and listDataChildMain without clearing them, which is consistent only
     * because onCreateView calls it once, in the first-inflation branch.
     */
    public void loadList() {
        try {
            ArrayList<AbstractsModelList.AbstractsList> arrayListsActivity = null;
            // Lookup from abstract key to item, passed to the adapter. If two items share a key,
            // the later one in sorted order wins.
            HashMap<String, AbstractsModelList.AbstractsList> hashMapListMain = new HashMap<String, AbstractsModelList.AbstractsList>();

            AbstractModuleSingleton abstractSingleObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);

            switch (abstractTypeFlag) {
                case 0:
                    arrayListsActivity = abstractSingleObject.getAbstractsModelList();
                    break;
                case 1:
                    arrayListsActivity = abstractSingleObject.getAbstractsModelListPresentation();
                    break;
                case 2:
                    arrayListsActivity = abstractSingleObject.getAbstractsModelListPoster();
                    break;
                default:
                    // This exception is caught by the outer catch, so an unknown flag only prints
                    // a stack trace and no adapter is set.
                    throw new IllegalStateException("Unexpected value: " + abstractTypeFlag);
            }

            // A missing source list leaves the expandable list without an adapter, so the screen
            // shows no groups.
            if (arrayListsActivity == null) {
                return;
            }
            // Sorts by the natural order of AbstractsList. Children are collected by scanning this
            // sorted list, so the order inside each group follows it.
            Collections.sort(arrayListsActivity);

            // TreeSet both removes duplicate names and sorts them. For example, categories
            // "Oncology", "Cardiology", "Oncology" become the groups Cardiology, Oncology.
            Set<String> activityCategoryNameSet = new TreeSet<>();
            if (DataFilterKey != null) {
                for (AbstractsModelList.AbstractsList item : arrayListsActivity) {

                    // An item adds its category only if its filter key passes
                    // NetworkCheck.nullCheck and equals DataFilterKey ignoring case, and its
                    // category name also passes nullCheck.
                    if (NetworkCheck.nullCheck(item.getDataFilterKey()) && item.getDataFilterKey().equalsIgnoreCase(DataFilterKey)
                            && NetworkCheck.nullCheck(item.getAbstractCategotyName())) {
                        activityCategoryNameSet.add(item.getAbstractCategotyName());
                    }

                }
            } else {
                // Without a filter, every item whose category passes NetworkCheck.nullCheck
                // contributes that category.
                for (AbstractsModelList.AbstractsList item : arrayListsActivity) {
                    if (NetworkCheck.nullCheck(item.getAbstractCategotyName())) {
                        activityCategoryNameSet.add(item.getAbstractCategotyName());
                    }

                }
            }

            Iterator iteratorSection = activityCategoryNameSet.iterator();
            List<Object> listObject = new ArrayList<Object>();


            // For each category in sorted order, collects every item whose category name equals
            // the key exactly. It then appends the key to the header list and stores the children
            // under it, so the header index and the map key stay in step.
            while (iteratorSection.hasNext()) {
                String key = (String) iteratorSection.next();
                listObject.add(new SessionByListAdapter.Section(key));

                ArrayList<AbstractsModelList.AbstractsList> listDataChild = new ArrayList<>();


                for (AbstractsModelList.AbstractsList item : arrayListsActivity) {
                    if (key.equals(item.getAbstractCategotyName())) {
                        listObject.add(new SessionByListAdapter.Item(item));
                        listDataChild.add(item);
                    }
                }
                Log.d("TAG", "loadList: listDataChild--->" + listDataChild.size());
                listDataHeaderStr.add(key);
                listDataChildMain.put(key, listDataChild);

            }


            try {
                // Fills the key-to-item map. A failure here is logged and the adapter is still
                // built with whatever was added.
                for (AbstractsModelList.AbstractsList activitiesModelClass : arrayListsActivity) {
                    hashMapListMain.put(activitiesModelClass.getEventAbstractKEY(), activitiesModelClass);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // The adapter gets the header list, the child map, the key map, an empty string and
            // this fragment as its AddToCalenderInterface, which is how AddtoCalenderCall is
            // reached from list rows.
            expandableAllListAdapter = new ExpandableAllListAdapter(getActivity(), listDataHeaderStr, listDataChildMain, hashMapListMain, "", this);
            expandableListView.setAdapter(expandableAllListAdapter);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties the search field and hides the soft keyboard. getCurrentFocus must return a view, or
     * the token lookup throws.
     */
    public void clearSearchBox(View v) {
        EditText searchbox = (EditText) abstractTypeByListActivityView.findViewById(R.id.AttendeesSearch);
        searchbox.setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * True only for non-null text that is not the literal "null" and not blank. For example, "  "
     * gives false, "null" gives false and "A1" gives true.
     */
    public boolean nullCheck(String value) {
        return value != null && !value.equals("null") && !value.trim().equals("");
    }

    /**
     * Remembers the first visible row of the flat list when the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        ListView listview_ = (ListView) abstractTypeByListActivityView
                .findViewById(R.id.Attendieslist);
        SavePosition = listview_.getFirstVisiblePosition();
    }

    /**
     * Schedule fields for the favourite row. AddtoCalenderCall copies them from the abstract, and
     * ReminderAfterAccept reads them for default times and column values.
     */
    private String ActivityEndTime_ = null, ActivityDate_ = null, ActivityStartTime_ = null,
            ActivityLocation_ = "";

    private String PresenterNameToAddInFavrite = null, ActivityStartTime_EndTime = null,
            ActivityFormatedDate = null;

    /**
     * Image path and flags written into the Activity_Favorite row. ImagePath is replaced only when
     * the abstract's image passes NetworkCheck.nullCheck.
     */
    String ImagePath = "";
    String DefaultImageFlag = "false";
    String ImageFalg = "false";
    /**
     * The abstract being added or removed. It is kept so onRequestPermissionsResult can continue
     * with the same item after the system permission prompt.
     */
    AbstractsModelList.AbstractsList addCalAbstract;
    ExpandableAllListAdapter expandableAllListAdapter;

    /**
     * Entry point from the list adapter. It records the abstract's date, times and image, then
     * decides between the remove path and the add path by looking for an existing favourite row
     * for this abstract and event.
     */
    @Override
    public void AddtoCalenderCall(Context mContextIS, int CalenderAdd_id, AbstractsModelList.AbstractsList abstractsList) {
        this.addCalAbstract = abstractsList;
        PresenterImagePathToAddInFavrite = abstractsList.getImage();
        // The abstract's date goes into both ActivityFormatedDate and ActivityDate_. ActivityDate_
        // is the one later used for default start and end times and for the Activity_Date column.
        ActivityFormatedDate = ActivityDate_ = addCalAbstract.getEAC_Date();
        ActivityStartTime_ = addCalAbstract.getStartTime();
        ActivityEndTime_ = addCalAbstract.getEndTime();

        Log.d("TAG", "loadOnResume: addCalAbstract--->" + new GsonBuilder().create().toJson(addCalAbstract));

        if (NetworkCheck.nullCheck(abstractsList.getImage())) {
            ImagePath = abstractsList.getImage();
        }

        try {
            // Column 0 is the key and column 1 is the favourite type. At most the first matching
            // row is examined.
            Cursor tableCheckCursor = DatabaseManager.getInstance().openDatabase().query("Activity_Favorite", new String[]{"Activity_Key", "Favorited_Type"}, "Activity_Key = ? and Event_Key = ?",
                    new String[]{abstractsList.getEventAbstractKEY(), Eventkey},
                    null, null, null);
            if (tableCheckCursor.getCount() > 0) {
                tableCheckCursor.moveToFirst();
                // Rows of type "RF" cannot be removed from this screen. An alert is shown, and the
                // cursor and database are closed before the early return, because the shared close
                // below is skipped.
                if (tableCheckCursor.getString(1).equalsIgnoreCase("RF")) {
                    tableCheckCursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                    return;

                } else {
                    // An existing row of any other type takes the remove or reinstate path.
                    flagDelete = true;
                    // From API 23 both READ_CALENDAR and WRITE_CALENDAR must be granted at run
                    // time. If either is missing, request code 1 is sent and work resumes in
                    // onRequestPermissionsResult using flagDelete and addCalAbstract.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                android.Manifest.permission.READ_CALENDAR)
                                == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_CALENDAR)
                                == PackageManager.PERMISSION_GRANTED) {
                            addToFavrite(true, true, this.addCalAbstract);
                        } else {
                            String[] permission = {android.Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
                            requestPermissions(permission, 1);
                        }
                    } else {
                        addToFavrite(true, true, this.addCalAbstract);
                    }

                }
            } else {
                // No row yet, so this is a new favourite. addToFavrite will show the reminder
                // dialog, or store it directly when permission is refused.
                flagDelete = false;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(false, true, this.addCalAbstract);
                    } else {
                        String[] permission = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
                        requestPermissions(permission, 1);
                    }
                } else {
                    addToFavrite(false, true, this.addCalAbstract);
                }
            }

            // Closes the cursor and database on every path except the "RF" return, which closes
            // them itself.
            tableCheckCursor.close();
            DatabaseManager.getInstance().closeDatabase();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * isDeleteEvent true means a row exists: any device calendar event is deleted and the row's
     * deleted flag is flipped. false means a new favourite: a reminder is requested and
     * ReminderAfterAccept stores it. permission says whether calendar access may be used.
     */
    private void addToFavrite(Boolean isDeleteEvent, Boolean permission, AbstractsModelList.AbstractsList item) {
        if (!isDeleteEvent) {
            // A new favourite also posts an implicit activity feed entry, but only when feeds are
            // enabled and a network check passes. Feed failures are logged and do not stop the
            // add.
            if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
                if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity())) {
                    try {
                        ActivityFeeds activeFead = new ActivityFeeds();
                        activeFead.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY, item.getEventAbstractKEY(), ApplicationClass.ClientKey
                                , Eventkey, item.getEventAbstractKEY(), false, PresenterImagePathToAddInFavrite);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        if (isDeleteEvent) {

            // Opened here and closed at the end of this branch, after the cursor, on every path
            // that does not throw past the inner catches.
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{item.getEventAbstractKEY(), Eventkey}, null,
                    null, null);
            cursor.moveToFirst();

            try {
                // Activity_EventId holds the device calendar event id. A device event is deleted
                // only if the row has one and calendar permission was given.
                if (cursor.getCount() > 0 && cursor.getString(0) != null) {
                    if (permission) {
                        // Before API 14 the legacy events URI from returnCalenderEventUri is used,
                        // and id "0" is skipped. "0" is the value written when no device event
                        // exists.
                        if (Build.VERSION.SDK_INT < 14) {
                            Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                            Uri eventUri = ContentUris
                                    .withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));
                            if (!cursor.getString(0).equals("0"))
                                getActivity().getContentResolver().delete(eventUri, null,
                                        null);
                            Log.d("TAG", "addToFavrite: cursorr---->" + cursor.getString(0));
                            Log.d("TAG", "addToFavrite: DeleteEventsUri---->" + DeleteEventsUri);
                            Log.d("TAG", "addToFavrite: eventUri---->" + eventUri);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                        } else {
                            // From API 14 the event is deleted through CalendarContract.Events by
                            // its numeric id. A non-numeric id throws here and is caught below.
                            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));

                            Log.d("TAG", "addToFavrite: cursorr---->" + cursor.getString(0));
                            Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                            getActivity().getContentResolver().delete(deleteUri, null,
                                    null);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // true when the favourite row is currently marked as deleted
            boolean isDeletedContain = false;

            try {
                Cursor c = db.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"},
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{item.getEventAbstractKEY(), Eventkey}, null,
                        null, null);
                c.moveToFirst();

                // Activity_Is_Deleted_ "0" means the favourite is active, and any other value
                // means it is deleted. With no row the flag stays false.
                if (c.getCount() > 0) {
                    if (c.getString(0).equalsIgnoreCase("0")) {
                        isDeletedContain = false;
                    } else {
                        isDeletedContain = true;
                    }
                }

                c.close();

            } catch (Exception e) {
                e.printStackTrace();
            }


            boolean isActivityUpdated = false;
            try {
                ContentValues cv = new ContentValues();

                cv.put("Activity_Key", item.getEventAbstractKEY());
                cv.put("Event_Key", Eventkey);
                // Flips the state. An active row is marked deleted with "1", and a deleted row is
                // reinstated with "0". Activity_Sync_Flag "1" marks the row for upload.
                if (!isDeletedContain) {
                    cv.put("Activity_Is_Deleted_", "1");
                } else {
                    cv.put("Activity_Is_Deleted_", "0");
                }
                cv.put("Activity_Sync_Flag", "1");

                // update returns the number of matching rows, so isActivityUpdated is true only
                // when this abstract's row for the event exists.
                isActivityUpdated = db.update("Activity_Favorite", cv, "Event_Key = ? AND Activity_Key = ? ", new String[]{Eventkey, item.getEventAbstractKEY()}) > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // delete sync to server
            if (isActivityUpdated) {

                // The row was active and is now removed. The removal is synced with DeleteFlag
                // true when the client is registered and the Wi-Fi network check passes, then a
                // message is shown and the list is refreshed.
                if (!isDeletedContain) {
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                            ApplicationClass.ClientKey)
                            && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true, item);
                    }

                    // Takes the configured message for APP.FavoriteRemoveSuccessMessage, or builds
                    // a default from the removedfavorite string plus the schedule menu name. Any
                    // {MENU_NAME} placeholder is then replaced with the name menuobject returns
                    // for MyCalender.
                    String FavoriteRemoveSuccessMessage = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",getResources().getString(R.string.removedfavorite)
                            + " " + menuobject.getMenuName("MyCalender", "My Schedule"));

                    FavoriteRemoveSuccessMessage=FavoriteRemoveSuccessMessage.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule"));

                    showMessage(getActivity(), FavoriteRemoveSuccessMessage);

                    expandableAllListAdapter.notifyDataSetChanged();

                }
                else {
                    // The row was deleted and is now reinstated. With permission the user picks a
                    // reminder, and ReminderAfterAccept recreates the calendar entry.
                    if(permission)
                    {
                        // Dialog positions map to minutes: 0 is 10, 1 is 30, 2 is 60, 3 is 120,
                        // and 4 is 0 (no reminder).
                        final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour",
                                "2 hours", "No Reminder"};
                        AlertDialog.Builder RadBtndialog = new AlertDialog.Builder(
                                getActivity());
                        LayoutInflater inflater = (LayoutInflater) getActivity()
                                .getSystemService(
                                        Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.custom_title, null);
                        TextView title = (TextView) layout
                                .findViewById(R.id.txtCustomTitle);
                        title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        RadBtndialog.setCustomTitle(layout);
                        RadBtndialog.setItems(items, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(permission, item);
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(permission, item);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(permission, item);
                                        break;
                                    case 3:
                                        // Two hours, stored as minutes because the Reminders
                                        // MINUTES column is in minutes.
                                        MinutesReminder = 2 * 60;
                                        ReminderAfterAccept(permission, item);
                                        break;
                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(permission, item);
                                        break;
                                }
                            }

                        });
                        // The dialog is asynchronous, so ReminderAfterAccept runs only when the
                        // user taps an item. Dismissing the dialog skips it.
                        RadBtndialog.create().show();

                    }else {

                        // Without calendar permission no reminder is offered, and
                        // ReminderAfterAccept stores only the app-side state.
                        MinutesReminder = 0;
                        ReminderAfterAccept(permission, item);
                    }

                }
            }
            // Closes the lookup cursor from the start of the remove branch. The dialog callbacks
            // reopen the database through ReminderAfterAccept.
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

        } else {
            // Same reminder choice as the reinstate branch, used for a brand-new favourite.
            // Nothing is stored until an item is tapped.
            if(permission) {
                final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour",
                        "2 hours", "No Reminder"};
                AlertDialog.Builder RadBtndialog = new AlertDialog.Builder(
                        getActivity());
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.custom_title, null);
                TextView title = (TextView) layout
                        .findViewById(R.id.txtCustomTitle);
                title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                RadBtndialog.setCustomTitle(layout);
                RadBtndialog.setItems(items, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                MinutesReminder = 10;
                                ReminderAfterAccept(permission, item);
                                break;
                            case 1:
                                MinutesReminder = 30;
                                ReminderAfterAccept(permission, item);
                                break;
                            case 2:
                                MinutesReminder = 60;
                                ReminderAfterAccept(permission, item);
                                break;
                            case 3:
                                MinutesReminder = 2 * 60;
                                ReminderAfterAccept(permission, item);
                                break;
                            case 4:
                                MinutesReminder = 0;
                                ReminderAfterAccept(permission, item);
                                break;
                        }
                    }

                });
                RadBtndialog.create().show();

            }else {
                MinutesReminder = 0;
                ReminderAfterAccept(permission, item);
            }

        }
    }

    /**
     * Returns the provider events URI for old platforms: API 7 and below, or API 8 to 13. It
     * returns null from API 14, and every caller uses it only under an SDK below 14.
     */
    public String returnCalenderEventUri() {
        String CalendarURL = null;
        if (Build.VERSION.SDK_INT <= 7) {
            // this build constant is for Eclair and lower
            CalendarURL = "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            // this build constant is for Froyo through Honeycomb
            CalendarURL = "content://com.android.calendar/events";
        } else {
            return null;
        }
        return CalendarURL;
    }

    /**
     * Posts the JSON from prepareJsonSchedule to ApplicationClass.syncUrl through
     * PostScheduleAsyncTask. Any failure while building or starting the task is only logged.
     */
    public void syncSchedule(boolean eventRemove, AbstractsModelList.AbstractsList data) {
        try {
            PostScheduleAsyncTask postUserQueryAsyncTask = new PostScheduleAsyncTask(getActivity(),
                    prepareJsonSchedule(eventRemove, data), false);
            postUserQueryAsyncTask.execute(ApplicationClass.syncUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the sync body {EventKey, UserProfileKey, Schedules:[...]}, where each schedule entry
     * holds the abstract key, date, times, title, type and DeleteFlag.
     */
    public String prepareJsonSchedule(boolean eventRemove, AbstractsModelList.AbstractsList item) {
        JSONObject jObjMain = new JSONObject();

        JSONArray jsonArray = new JSONArray();

        try {
            jObjMain.put("EventKey", Eventkey);
            jObjMain.put(
                    "UserProfileKey",
                    writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
                            getActivity(), ApplicationClass.ClientKey));

            JSONObject jobjSchedule = new JSONObject();
            jobjSchedule.put("LocalKey", item.getEventAbstractKEY());
            String formatedDate = "";
            // Picks the separator passed to NetworkCheck.getDateStringInStringFormat. It checks
            // for "-" first, then "+", otherwise passes an empty separator, and the target pattern
            // is always yyyy-MM-dd. item.getDate() must not be null, or the JSON step throws.
            if (item.getDate().contains("-")) {
                formatedDate = NetworkCheck.getDateStringInStringFormat("-", item.getDate(),
                        "yyyy-MM-dd");
            } else if (item.getDate().contains("+")) {
                formatedDate = NetworkCheck.getDateStringInStringFormat("+", item.getDate(),
                        "yyyy-MM-dd");
            } else {
                formatedDate = NetworkCheck.getDateStringInStringFormat("", item.getDate(),
                        "yyyy-MM-dd");
            }

            jobjSchedule.put("ScheduleDate", formatedDate);

            // A missing or blank end time becomes "11:59 PM" and a missing start time becomes
            // "12:00 AM". For example, an end time of "   " trims to empty, so "11:59 PM" is sent.
            if (item.getEndTime() != null && item.getEndTime().trim().length() > 0) {
                jobjSchedule.put("ScheduleEndTime",  item.getEndTime());
            } else {
                jobjSchedule.put("ScheduleEndTime", "11:59 PM");
            }

            jobjSchedule.put("ScheduleName", item.getAbstractTitle());

            if (item.getStartTime() != null && item.getStartTime().trim().length() > 0)
                jobjSchedule.put("ScheduleStartTime", item.getStartTime());
            else
                jobjSchedule.put("ScheduleStartTime", "12:00 AM");

            jobjSchedule.put("ScheduleType", getActivity().getResources().getString(R.string.Abstract_Schedule));

            // true asks the server to remove the schedule entry, and false asks it to add or keep
            // it.
            jobjSchedule.put("DeleteFlag", eventRemove);

            // When CommonMethodsForSyncSchedules reports pending schedules for the event, the
            // array from getSchedulesArray is sent in place of the single entry built above.
            // Otherwise only that entry is sent.
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {
                jsonArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
            } else {
                jsonArray.put(jobjSchedule);
            }

            jObjMain.put("Schedules", jsonArray);

            Log.d("TAG", "prepareJsonSchedule:jObjMain---->"+jObjMain);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        // A JSONException is logged and the object filled so far is still returned as text.
        return jObjMain.toString();
    }

    /**
     * Writes the favourite into the device calendar and Activity_Favorite after the reminder
     * choice. An existing row gets its device event replaced, and a missing row gets a new event
     * and a new row. The database is closed in the finally block on every path.
     */
    public void ReminderAfterAccept(Boolean permission, AbstractsModelList.AbstractsList item) {

        try {
            // Records the mark-favourite action in analytics. Failures are logged and do not block
            // the save.
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), item.getAbstractTitle(), item.getAbstractTitle(), item.getEpochDateTime());
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        long StartDateEvent = 0, EndDateEvent = 0;

        try {

            // get start/end date/time for add to calender
            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = calendar.getTimeZone();
            // The raw offset excludes daylight saving, so one hour is added below when the date
            // falls in daylight time.
            int offSet = timeZone.getRawOffset();

            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(timeZone);
            // The UTC start string is parsed as if it were local time and then shifted by the raw
            // offset. For example, "… 09:00:00" in a zone with raw offset +2h reads as 11:00, or
            // 12:00 if the zone is then in daylight time.
            Date conDate = sdf.parse(item.getStartDateTimeUTC());
            conDate = new Date(conDate.getTime() + offSet);
            calendar.setTime(conDate);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int date = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            if (timeZone.inDaylightTime(conDate)) {
                hour = hour + 1;
            }

            Calendar calendar1 = Calendar.getInstance();

            calendar1.set(year, month, date, hour, minute);

            Calendar calendar2 = Calendar.getInstance();
            // The end time gets the same UTC-to-local shift as the start, including the one-hour
            // daylight adjustment.
            Date conDate1 = sdf.parse(item.getEndDateTimeUTC());
            Calendar endCalendar = Calendar.getInstance();
            conDate1 = new Date(conDate1.getTime() + offSet);

            endCalendar.setTime(conDate1);
            calendar2.set(endCalendar.get(Calendar.YEAR),
                    endCalendar.get(Calendar.MONTH),
                    endCalendar.get(Calendar.DATE),
                    timeZone.inDaylightTime(conDate1) ? endCalendar.get(Calendar.HOUR_OF_DAY) + 1 : endCalendar.get(Calendar.HOUR_OF_DAY),
                    endCalendar.get(Calendar.MINUTE));


            StartDateEvent = calendar1.getTimeInMillis();
            EndDateEvent = calendar2.getTimeInMillis();

            // A blank start time means the event starts at 00:00 on ActivityDate_, and a blank end
            // time means it ends at 23:59. Both values come from getDefaultStartEndTime.
            if (ActivityStartTime_ == null || ActivityStartTime_.length() == 0) {
                StartDateEvent = getDefaultStartEndTime(true, ActivityDate_);
            }

            if (ActivityEndTime_ == null || ActivityEndTime_.length() == 0) {
                EndDateEvent = getDefaultStartEndTime(false, ActivityDate_);
            }
            String Event_Id1 = null;

            // Looks up the stored device event id. A non-null value means a row exists and its
            // calendar event is replaced rather than a new row created.
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{item.getEventAbstractKEY(), Eventkey},
                    null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                Event_Id1 = cursor.getString(0);
            }

            if (Event_Id1 != null) {

                // Deletes the old device event first. The legacy URI is used below API 14, and
                // CalendarContract.Events from 14 on.
                if (permission) {
                    int rows;
                    if (Build.VERSION.SDK_INT < 14) {
                        Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                        Uri eventUri = ContentUris
                                .withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));

                        rows = getActivity().getContentResolver().delete(eventUri, null,
                                null);
                    }else {

                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,  Long.parseLong(cursor.getString(0)));
                        rows = requireActivity().getContentResolver().delete(deleteUri, null, null);

                        Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->111");
                        Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(cursor.getString(0))+1);
                        Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                        Log.d("TAG", "addToFavrite: rows---->" + rows);
                    }
                }

                ContentValues cv1 = new ContentValues();
                // Resets the stored id to "0" before inserting again, so if the insert fails the
                // row points at no device event.
                cv1.put("Activity_EventId", "0");
                db.update("Activity_Favorite", cv1, "Activity_Key = ? and Event_Key = ?", new String[]{item.getEventAbstractKEY(), Eventkey});

                // Syncs as an add (DeleteFlag false) only when the client is registered and the
                // Wi-Fi network check passes.
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)
                        && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                    syncSchedule(false, item);
                }
                Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->22222");
                try {
                    // With calendar access, inserts the new event in the device time zone on the
                    // calendar chosen by NetworkCheck.getEventCalendarId with argument 3. It then
                    // stores the new id and adds the reminder directly when MinutesReminder is not
                    // 0.
                    if (AppPermissionUtill.checkCalenderPermission(getContext())) {

                        Log.d("TAG", "onClick: EventINFOADDADAD000---Event_long_Name-->" + item.getAbstractTitle());
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.DTSTART, StartDateEvent);
                        values.put(CalendarContract.Events.DTEND, EndDateEvent);
                        values.put(CalendarContract.Events.TITLE, item.getAbstractTitle());
                        values.put(CalendarContract.Events.DESCRIPTION, item.getDetailInfo());
                        values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 3));
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                        Uri eventUri1 = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                        // The provider returns the new event's URI, and its last path segment is
                        // the numeric event id.
                        long eventID = Long.parseLong(eventUri1.getLastPathSegment());
                        ContentValues cv2 = new ContentValues();
                        cv2.put("Activity_EventId", String.valueOf(eventID));
                        db.update("Activity_Favorite", cv2, "Activity_Key = ? and Event_Key = ?", new String[]{item.getEventAbstractKEY(), Eventkey});
                        if (MinutesReminder != 0) {
                            ContentValues reminder = new ContentValues();
                            reminder.put(CalendarContract.Reminders.EVENT_ID, eventID);
                            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                            reminder.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
                        }
                        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
                        // Reads the event back only to log whether exactly one row exists, and the
                        // outcome does not change what is stored.
                        Cursor ccr = getActivity().managedQuery(uri, null, null, null, null);
                        if(ccr.getCount() == 1)
                        {
                            Log.d("TAG", "ReminderAfterAccept: Added");
                        }else{
                            Log.d("TAG", "ReminderAfterAccept: Not_Added");
                        }
                    }else{
                        Log.d("PermissoinGranted", "addToFavrite: permission---->" + false);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                expandableAllListAdapter.notifyDataSetChanged();

                // Same message building as the remove case, but using
                // APP.FavoriteAddSuccessMessage and the addedfavorite string.
                String FavoriteAddSuccessMessage = AppResource.getValue("APP.FavoriteAddSuccessMessage",getResources().getString(R.string.addedfavorite)
                        + " " + menuobject.getMenuName("MyCalender","My Schedule"));

                FavoriteAddSuccessMessage=FavoriteAddSuccessMessage.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule"));

                showMessage(getActivity(), FavoriteAddSuccessMessage);

                cursor.close();
                expandableAllListAdapter.notifyDataSetChanged();

            } else {
                // No existing row, so a new device event, optional reminder and new
                // Activity_Favorite row are created.
                cursor.close();
                String eventUri = null;
                try {

                    if (permission) {


                        // API 8 to 13 writes an all-day event with the legacy provider URI into
                        // the first writable calendar (else id 1). API 14 and later go through CalendarContract.
                        if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                            // this build constant is for Froyo through
                            // Honeycomb

                            ContentValues event = new ContentValues();
                            // The legacy insert uses the calendar id from
                            // NetworkCheck.getEventCalendarId with argument 1.
                            event.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                            event.put(Events.TITLE, item.getAbstractTitle());
                            event.put(Events.DESCRIPTION, item.getDetailInfo());
                            event.put(Events.EVENT_LOCATION, ActivityLocation_);

                            event.put(Events.DTSTART, StartDateEvent);
                            event.put(Events.DTEND, EndDateEvent);
                            // The legacy insert marks the event all-day, confirmed and visible.
                            // HAS_ALARM is set only when a reminder will be added.
                            event.put(Events.ALL_DAY, 1);
                            event.put(Events.STATUS, 1);
                            event.put("visibility", 1);
                            if (MinutesReminder != 0) {
                                event.put(Events.HAS_ALARM, 1);
                            }
                            TimeZone tz = TimeZone.getTimeZone("UTC");
                            event.put(Events.EVENT_TIMEZONE, tz.getID());

                            Uri uri1 = Uri.parse(returnCalenderEventUri());
                            Uri insertedUri = getActivity().getContentResolver()
                                    .insert(uri1, event);
                            // Only the id segment of the inserted URI is kept, and it is later
                            // parsed for the reminder and stored in Activity_EventId.
                            eventUri = insertedUri.getLastPathSegment();

                        } else if (android.os.Build.VERSION.SDK_INT >= 14) {
                            // This build constant is for Ice Cream
                            // Sandwich and later
                            TimeZone tz = TimeZone.getTimeZone("UTC");
                            ContentResolver cr = getActivity().getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Events.DTSTART, StartDateEvent);
                            values.put(CalendarContract.Events.DTEND, EndDateEvent);
                            values.put(CalendarContract.Events.TITLE, item.getAbstractTitle());
                            // The description joins the detail text, the location and the title
                            // with spaces.
                            values.put(CalendarContract.Events.DESCRIPTION,item.getDetailInfo()
                                    + " " + ActivityLocation_ + " "
                                    + item.getAbstractTitle());
                            values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                            // Events from API 14 are stored with the UTC time zone id, unlike the
                            // replacement path above, which uses the device's default zone.
                            values.put(CalendarContract.Events.EVENT_TIMEZONE,
                                    tz.getID());
                            if (MinutesReminder != 0) {
                                values.put(CalendarContract.Events.HAS_ALARM, 1);
                            }

                            Uri uri1 = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                            eventUri = uri1.getLastPathSegment();


                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A reminder is added only with calendar permission and a non-zero lead time.
                    if (permission && MinutesReminder != 0) {

                        Uri eventUri2 = null;

                        // Chooses the reminders URI: the legacy events URI plus "reminders" on API
                        // 8 to 13. Otherwise it uses CalendarContract.Reminders as a sync adapter,
                        // adding the first account calendar's name and the local account type when
                        // NetworkCheck.getAccountCalendars returns any.
                        if (Build.VERSION.SDK_INT > 7
                                && Build.VERSION.SDK_INT < 14) {
                            eventUri2 = Uri.parse(returnCalenderEventUri()
                                    + "reminders");
                        } else if (NetworkCheck.getAccountCalendars(getContext()) != null && NetworkCheck.getAccountCalendars(getContext()).size() > 0) {
                            Log.d("TAG", "ReminderAfterAccept: account_name---->" +
                                    "" + NetworkCheck.getAccountCalendars(getContext()).get(0).getName());
                            eventUri2 = CalendarContract.Reminders.CONTENT_URI
                                    .buildUpon()
                                    .appendQueryParameter(
                                            CalendarContract.CALLER_IS_SYNCADAPTER,
                                            "true")
                                    .appendQueryParameter(
                                            CalendarContract.Calendars.ACCOUNT_NAME,
                                            NetworkCheck.getAccountCalendars(getContext()).get(0).getName())
                                    .appendQueryParameter(
                                            CalendarContract.Calendars.ACCOUNT_TYPE,
                                            CalendarContract.ACCOUNT_TYPE_LOCAL)
                                    .build();
                        } else {
                            eventUri2 = CalendarContract.Reminders.CONTENT_URI
                                    .buildUpon()
                                    .appendQueryParameter(
                                            CalendarContract.CALLER_IS_SYNCADAPTER,
                                            "true").build();
                        }

                        try {
                            if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                                List<ContentValues> values = new ArrayList<>();

                                ContentValues reminder = new ContentValues();

                                // If the event insert failed, eventUri is null and parsing throws.
                                // The inner catch then skips the reminder, but the favourite row
                                // is still written below.
                                long eventID = Long.parseLong(eventUri);
                                Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
                                Cursor ccr = getActivity().managedQuery(uri, null, null, null, null);
                                if(ccr.getCount() == 1)
                                {
                                    Log.d("TAG", "ReminderAfterAccept: Added");
                                }else{
                                    Log.d("TAG", "ReminderAfterAccept: Not_Added");
                                }

                                reminder.put(CalendarContract.Reminders.EVENT_ID, eventID);
                                reminder.put(CalendarContract.Reminders.METHOD,
                                        CalendarContract.Reminders.METHOD_ALERT);
                                reminder.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                                values.add(reminder);
                                // Inserts the single reminder row for the event through the URI
                                // chosen above.
                                getActivity().getContentResolver().bulkInsert(eventUri2,
                                        values.toArray(new ContentValues[values.size()]));
                            }else{
                                Log.d("PermissoinGranted", "addToFavrite: permission---->" + false);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    // Builds the full Activity_Favorite row, using "12:00 AM" and "11:59 PM" as
                    // the default times, as in prepareJsonSchedule.
                    ContentValues cv = new ContentValues();

                    cv.put("Activity_Key", item.getEventAbstractKEY());
                    cv.put("Activity_Name", item.getAbstractTitle());
                    if (ActivityDate_ != null) {
                        cv.put("Activity_Date", ActivityDate_);
                    }

                    if (ActivityLocation_ != null) {
                        cv.put("Location", ActivityLocation_);
                    }

                    if (ActivityStartTime_ != null
                            && ActivityStartTime_.length() > 0)
                        cv.put("Activity_Stime", ActivityStartTime_);
                    else
                        cv.put("Activity_Stime", "12:00 AM");

                    if (ActivityEndTime_ != null
                            && ActivityEndTime_.length() > 0)
                        cv.put("Activity_Etime", ActivityEndTime_);
                    else
                        cv.put("Activity_Etime", "11:59 PM");
                    // Stores the device event id when permission was given, and "0" otherwise. The
                    // delete paths treat "0" as no device event.
                    if (permission)
                        cv.put("Activity_EventId", eventUri);
                    else
                        cv.put("Activity_EventId", "0");
                    cv.put("Event_Key", Eventkey);
                    cv.put("Activity_imagepath", ImagePath);
                    cv.put("ImageFlag", ImageFalg);
                    cv.put("Default_ImageFlag", DefaultImageFlag);
                    cv.put("Activity_Sync_Flag", "1");
                    cv.put("Activity_Is_Deleted_", "0");
                    try {
                        // Tags the row as type "ABF". AddtoCalenderCall refuses removal only for
                        // type "RF", so these rows can be toggled from this screen.
                        cv.put("Favorited_Type", "ABF");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (PresenterNameToAddInFavrite != null) {
                        cv.put("A_PresenterName", PresenterNameToAddInFavrite);
                    } else {
                        cv.put("A_PresenterName", "");
                    }

                    try {
                        // Removes any earlier row for the same abstract and event first, so the
                        // insert leaves exactly one row for that key pair.
                        db.delete("Activity_Favorite",
                                "Activity_Key = ? and Event_Key = ?",
                                new String[]{item.getEventAbstractKEY(), Eventkey});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->7777");
                    // insert returns the new row id, or -1 on failure, so the sync and success
                    // message happen only when the row was written.
                    long result = db.insert("Activity_Favorite", null, cv);
                    if (result > 0) {
                        if (writeRegistrationData.checkPreferencesClientRegister(
                                        getActivity(), ApplicationClass.ClientKey)
                                && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(false, item);
                        }
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->8888");
                        String FavoriteAddSuccessMessage = AppResource.getValue("APP.FavoriteAddSuccessMessage",getResources().getString(R.string.addedfavorite)
                                + " " + menuobject.getMenuName("MyCalender", "My Schedule"));

                        FavoriteAddSuccessMessage=FavoriteAddSuccessMessage.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule"));


                        showMessage(getActivity(), FavoriteAddSuccessMessage);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Refreshes the list so rows can reflect the new favourite state. This runs on both
            // the replace and the create paths.
            expandableAllListAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the shared database handle on every path, including after an exception.
            // Cursors are closed earlier inside each branch.
            DatabaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Returns the epoch millis for 00:00 (start) or 23:59 (end) on the day in startDate, or 0 if
     * anything fails, including a null startDate.
     */
    public long getDefaultStartEndTime(boolean isStartTime, String startDate) {

        // Stays 0 when any step throws, which is the documented failure result.
        long StartDateEvent = 0;
        try {

            String Start_Date_Event = null;
            // Normalises the date to yyyy-MM-dd using the same separator rule as
            // prepareJsonSchedule.
            if (startDate.contains("-")) {
                Start_Date_Event = NetworkCheck.getDateStringInStringFormat("-",
                        startDate, "yyyy-MM-dd");
            } else if (startDate.contains("+")) {
                Start_Date_Event = NetworkCheck.getDateStringInStringFormat("+",
                        startDate, "yyyy-MM-dd");
            } else {
                Start_Date_Event = NetworkCheck.getDateStringInStringFormat("",
                        startDate, "yyyy-MM-dd");
            }
            // get start/end date/time for add to calender
            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = calendar.getTimeZone();

            // The date is parsed as midnight in the device time zone. The hour and minute read
            // after it are then overwritten below.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(timeZone);

            Date conDate = sdf.parse(Start_Date_Event);
            calendar.setTime(conDate);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int date = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // For example, a date D gives D 00:00 local for the start and D 23:59 local for the
            // end.
            if (isStartTime) {
                minute = 0;
                hour = 0;
            } else {
                minute = 59;
                hour = 23;
            }

            Calendar calendar1 = Calendar.getInstance();

            calendar1.set(year, month, date, hour, minute);

            StartDateEvent = calendar1.getTimeInMillis();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return StartDateEvent;
    }

    /**
     * Handles request code 1 from AddtoCalenderCall. Only the first result, READ_CALENDAR, is
     * checked, and addToFavrite resumes with the saved flagDelete and addCalAbstract.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addToFavrite(flagDelete, true, addCalAbstract);
            } else {
                // On denial the favourite is still processed with permission false. No device
                // event is touched, and a new favourite is stored with Activity_EventId "0" and no
                // reminder.
                addToFavrite(flagDelete, false, addCalAbstract);
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
