/*
 * Shows the event's abstracts grouped by subcategory in an expandable list, and lets the user mark
 * or unmark an abstract as a schedule favorite that is mirrored into the device calendar.
 * onCreateView builds the screen once and calls loadList, which picks one of three abstract lists
 * from AbstractModuleSingleton, optionally filters it by DataFilterKey, and hands the groups to
 * ExpandableAllListAdapter with this fragment as the AddToCalenderInterface callback.
 * AddtoCalenderCall checks the Activity_Favorite table, stores the chosen abstract and a removal
 * flag in fields, and requests calendar permission when needed; onRequestPermissionsResult replays
 * the next step from those same fields. addToFavrite then toggles or creates the favorite and may
 * ask for a reminder, and ReminderAfterAccept writes the calendar event, the reminder and the
 * database row. Server sync runs through syncSchedule when checkPreferencesClientRegister and
 * checkNetworkConnectionWithWifi both pass.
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

import androidx.annotation.NonNull;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: It shows all abstracts which are available in your event by Category
 */
public class AbstractTopicByListActivity extends BaseFragment implements AddToCalenderInterface {
    /**
     * Inflated root view, kept in a field so that later onCreateView calls return it as is,
     * without setting up the screen or loading the list again.
     */
    View abstractTypeByListActivityView;
    public ExpandableListView expandableListView;
    ExpandableAllListAdapter expandableAllListAdapter;
    /**
     * Set once in onCreateView from the application. Every Activity_Favorite query, update and
     * delete below is scoped by this key together with the abstract key.
     */
    private String Eventkey = null;                                                                     //Event Key as String
    int textlength = 0;
    Set<String> Set_of_Single_Char = new LinkedHashSet<String>();
    private int SavePosition = 0;                                                                       //While pausing, the current list position is saved in this variable
    Theme thm = null;                                                                               //Get Themes from Theme class
    SessionByListAdapter adapter = new SessionByListAdapter(getActivity());
    ProgressDialog pd = null;                                                                       //It is a process dialog
    ArrayList<Object> list = new ArrayList<Object>();
    Spinner sp_sortlbl = null;                                                                      //An object of spinner
    /**
     * Optional filter taken from the fragment arguments. When it is non-null, loadList keeps only
     * abstracts whose DataFilterKey equals it, ignoring case; when it is null, nothing is
     * filtered.
     */
    String DataFilterKey = null;
    String headerLabel;
    /**
     * Maps each group header, a subcategory name, to its abstracts in sorted order. Together with
     * listDataHeaderStr it backs the expandable adapter and the child click lookup. loadList only
     * adds to it and never clears it.
     */
    public HashMap<String, ArrayList<AbstractsModelList.AbstractsList>> listDataChildMain = new HashMap<String, ArrayList<AbstractsModelList.AbstractsList>>();
    /**
     * Group headers in the order the expandable list shows them. Group index i in the list is the
     * key for that group's children in listDataChildMain.
     */
    public List<String> listDataHeaderStr = new ArrayList<String>();
    /**
     * Selects the list that loadList reads: 0 calls getAbstractsModelList, 1 calls
     * getAbstractsModelListPresentation and 2 calls getAbstractsModelListPoster. Any other value
     * throws inside loadList, where the catch leaves the list without an adapter.
     */
    int abstractTypeFlag = 0;
    ApplicationResource AppResource = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole setup runs only while the view is still null. This matters because loadList
        // appends headers on every call, so a second run would add each group a second time.
        if (abstractTypeByListActivityView == null) {
            abstractTypeByListActivityView = inflater.inflate(R.layout.abstract_expandale_list_view, null);
            // getArguments() is dereferenced without a check, so the fragment must be given an
            // arguments Bundle. Its "Name" entry becomes the screen's header label.
            headerLabel = getArguments().getString("Name");
            Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            mainFragmentActivity.setHeaderLabel(headerLabel);
            thm = Theme.getInstance(getActivity(), Eventkey);
            LinearLayout inner_content = (LinearLayout) abstractTypeByListActivityView.findViewById(R.id.inner_content);
            inner_content.setBackgroundColor(thm.getPageBackColor());
            DataFilterKey = getArguments().getString("DataFilterKey");
            // The sort spinner and the search bar belong to the shared layout and are hidden on
            // this screen.
            LinearLayout ll_spinner = (LinearLayout) abstractTypeByListActivityView.findViewById(R.id.ll_spinner);
            ll_spinner.setVisibility(View.GONE);
            LinearLayout SearchEditTextLinearlayout = (LinearLayout) abstractTypeByListActivityView.findViewById(R.id.SearchEditTextLinearlayout);
            SearchEditTextLinearlayout.setVisibility(View.GONE);
            AppResource = ApplicationResource.getInstance(getActivity());
            countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
            menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);
            expandableListView = abstractTypeByListActivityView.findViewById(R.id.expandableListView);
            // A missing "abstractTypeFlag" defaults to 0, which selects the full abstract list.
            abstractTypeFlag = getArguments().getInt("abstractTypeFlag",0);
            Log.d("TAG", "onCreateView: abstractTypeFlag==----->"+abstractTypeFlag);
            ListView lv = (ListView) abstractTypeByListActivityView.findViewById(R.id.Attendieslist);
            // Runs after expandableListView, Eventkey and abstractTypeFlag are set, because
            // loadList reads all three. If it ran earlier, setAdapter would hit a null view, and
            // the catch would swallow that failure.
            loadList();
            // Row clicks on the flat ListView read the abstract key from the row's
            // AttendiesrKeyTextView and open AbstractProfileActivity with it as "AbstractKey". Any
            // failure, such as a row without that view, is ignored by the empty catch.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        TextView AttendiesrKeyTextView = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);
                        Fragment Fragment;
                        Fragment = new AbstractProfileActivity();
                        Bundle _Bundle = new Bundle();
                        _Bundle.putString("AbstractKey", AttendiesrKeyTextView.getText().toString());
                        Fragment.setArguments(_Bundle);
                        mainFragmentActivity.pushFragments(Fragment, true, true, false);
                    } catch (Exception exception) {

                    }
                }
            });

            // The side letter index in the layout is hidden because this screen has no
            // alphabetical index.
            LinearLayout sideIndex = (LinearLayout) abstractTypeByListActivityView.findViewById(R.id.sideIndex);
            sideIndex.setVisibility(View.GONE);

            ImageButton clearButtion = (ImageButton) abstractTypeByListActivityView.findViewById(R.id.clearButtion);     //It's clear button

            // The clear button empties the search box and hides the keyboard through
            // clearSearchBox.
            clearButtion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSearchBox(v);
                }
            });

            /*
             * Child click opens the abstract profile
             * */
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    Log.d("TAG", "onChildClick: childPosition--->"+childPosition);
                    // groupPosition indexes listDataHeaderStr, whose string is the key into
                    // listDataChildMain; childPosition then picks the abstract in that group.
                    // Example: with headers ["Cardiology", "Oncology"], groupPosition 1 and
                    // childPosition 0 give the first Oncology abstract in sorted order.
                    AbstractsModelList.AbstractsList hashMap=listDataChildMain.get(listDataHeaderStr.get(groupPosition)).get(childPosition);
                    // The abstract is serialized to JSON only for the log line below.
                    String payloadStr = new GsonBuilder().create().toJson(hashMap);
                    Log.d("TAG", "loadOnResume: payloadStr--->"+payloadStr);
                    Log.d("TAG", "onChildClick: getEventAbstractKEY--->"+hashMap.getEventAbstractKEY());
                    Fragment Fragment;
                    Fragment = new AbstractProfileActivity();
                    Bundle _Bundle = new Bundle();
                    // Only the abstract key is passed to the profile screen through the Bundle.
                    _Bundle.putString("AbstractKey", hashMap.getEventAbstractKEY());
                    Fragment.setArguments(_Bundle);
                    mainFragmentActivity.pushFragments(Fragment, true, true, false);
                    // Returning false tells ExpandableListView the click was not consumed, after
                    // the profile fragment has already been pushed.
                    return false;
                }
            });

            // Only one group stays expanded at a time
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                // Holds the position of the last expanded group, starting at -1 before any group
                // opens. It lives in the listener object, so it persists between expansions.
                int previousGroup = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    // Expanding the group that is already recorded skips the collapse, so that
                    // group stays open.
                    if(groupPosition != previousGroup) {
                        expandableListView.collapseGroup(previousGroup);
                    }
                    previousGroup = groupPosition;
                }

            });
        }

        return abstractTypeByListActivityView;
    }

    /**
     * @Description: Groups the abstracts by subcategory and shows them in the expandable list
     */
    public void loadList() {
        try {
            // Lookup from each abstract key to its abstract, filled from the whole unfiltered list
            // and given to the adapter.
            HashMap<String, AbstractsModelList.AbstractsList> hm = new HashMap<String, AbstractsModelList.AbstractsList>();
            ArrayList<AbstractsModelList.AbstractsList> arr = null;
            AbstractModuleSingleton abstract_instance = AbstractModuleSingleton.getAbstract_instance(getActivity(),Eventkey);
            // The switch maps abstractTypeFlag to one singleton getter, so a single fragment class
            // serves all three kinds of list.
            switch (abstractTypeFlag) {
                case 0:
                    arr = abstract_instance.getAbstractsModelList();
                    break;
                case 1:
                    arr = abstract_instance.getAbstractsModelListPresentation();
                    break;
                case 2:
                    arr = abstract_instance.getAbstractsModelListPoster();
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + abstractTypeFlag);
            }
            // With no data the method returns before building groups, so no adapter is set and the
            // list stays empty.
            if (arr == null) {
                return;
            }
            // Sorts by AbstractsList's natural ordering. Children are appended below in arr order,
            // so this sort sets the order of the abstracts inside each group.
            Collections.sort(arr);

            // The TreeSet drops duplicate subcategory names and orders headers by String's
            // case-sensitive natural order, so "Zeta" comes before "alpha".
            Set<String> listActivityGroupList = new TreeSet<String>();
            // With a filter, only subcategories that have at least one matching abstract become
            // groups. Without one, every subcategory accepted by NetworkCheck.nullCheck does.
            // Abstracts whose subcategory fails that check get no group and are not shown.
            if(DataFilterKey!=null){
                for (AbstractsModelList.AbstractsList aa : arr) {
                    if (NetworkCheck.nullCheck(aa.getDataFilterKey())) {
                        if (aa.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                            if (NetworkCheck.nullCheck(aa.getAbstractSubCategotyName()))
                                listActivityGroupList.add(aa.getAbstractSubCategotyName());
                        }
                    }
                }
            }else{
                for (AbstractsModelList.AbstractsList aa : arr) {
                    if (NetworkCheck.nullCheck(aa.getAbstractSubCategotyName()))
                        listActivityGroupList.add(aa.getAbstractSubCategotyName());
                }
            }
            List<Object> list = new ArrayList<Object>();
            for (String s : listActivityGroupList) {
                list.add(new SessionByListAdapter.Section(s));
                // Each header gets a new child list, which is stored in listDataChildMain under
                // the header string.
                ArrayList<AbstractsModelList.AbstractsList>  listDataChild = new ArrayList<AbstractsModelList.AbstractsList>();
                // Children are matched by exact, case-sensitive subcategory name and, with a
                // filter key, by DataFilterKey ignoring case.
                for (AbstractsModelList.AbstractsList aa : arr) {
                    // A row can belong to only one group, because it must equal that group's
                    // subcategory exactly.
                    if (s.equals(aa.getAbstractSubCategotyName()) && (DataFilterKey == null || DataFilterKey.equalsIgnoreCase(aa.getDataFilterKey()))) {
                        list.add(new SessionByListAdapter.Item(aa));
                        listDataChild.add(aa);
                    }
                }
                Log.d("TAG", "loadList: listDataChild--->"+listDataChild.size());
                // The header is appended in the same loop pass that stores its children, which
                // keeps listDataHeaderStr[i] paired with its entry in listDataChildMain.
                listDataHeaderStr.add(s);
                listDataChildMain.put(s,listDataChild);
            }

            try {
                // If two abstracts share a key, the later one in sorted order replaces the earlier
                // one in hm. A failure here is caught on its own, so the adapter is still built.
                for (AbstractsModelList.AbstractsList a : arr) {
                    hm.put(a.getEventAbstractKEY(), a);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // this is passed as the AddToCalenderInterface, which lets the adapter call
            // AddtoCalenderCall for a row.
            expandableAllListAdapter = new ExpandableAllListAdapter(getActivity(), listDataHeaderStr, listDataChildMain, hm,"",this);
            expandableListView.setAdapter(expandableAllListAdapter);

        } catch (Exception exception) {
            // Any exception stops the rest of the load. Headers and children added before the
            // failure stay in the fields.
            exception.printStackTrace();
        }
    }

    /**
     * @param v
     * @Description: It clears search box when user press clear button
     */
    public void clearSearchBox(View v) {
        // Empties the search box, which is hidden on this screen, and then hides the soft keyboard
        // using the window token of the view that currently has focus.
        EditText searchTextBox = (EditText) abstractTypeByListActivityView.findViewById(R.id.AttendeesSearch);
        searchTextBox.setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * @Description: Returns true when the value is not null, not "null" and not blank
     */
    public boolean nullCheck(String Value) {
        // Example: null, "null", "" and "   " all return false, while "null " returns true because
        // it is trimmed only for the blank test.
        if (Value != null && !Value.equals("null") && !Value.trim().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the first visible row of the flat ListView in SavePosition each time the
        // fragment pauses.
        SavePosition = ((ListView) abstractTypeByListActivityView.findViewById(R.id.Attendieslist)).getFirstVisiblePosition();
    }

    /**
     * Abstract from the latest AddtoCalenderCall. It is kept in a field so that
     * onRequestPermissionsResult can continue with it after the permission dialog.
     */
    AbstractsModelList.AbstractsList addCalAbstract;
    /**
     * Image path written into the favorite row. It is only overwritten when the tapped abstract
     * has an image that passes nullCheck.
     */
    String ImagePath = "";
    /**
     * DefaultImageFlag and ImageFalg are written into the favorite row as Default_ImageFlag and
     * ImageFlag; the code here never changes them from "false".
     */
    String DefaultImageFlag = "false";
    String ImageFalg = "false";
    /**
     * Set to true when the tapped abstract already has a favorite row, which sends
     * onRequestPermissionsResult down the toggle path instead of the create path.
     */
    Boolean flagDelete = false;
    private String PresenterImagePathToAddInFavrite = null;
    /**
     * Reminder lead time in minutes chosen in the dialog: 10, 30, 60 or 120. A value of 0 means no
     * reminder, and the reminder inserts and the hasAlarm flags are skipped.
     */
    int MinutesReminder = 0;
    CountlyAnalyticsSingleton countlyAnalytics = null; //For CountlyAnalytics class
    MenuNameValueSingleton menuobject = null;    //For setting Label name
    private String ActivityEndTime_ = null;
    /**
     * ActivityDate_ and the start and end times are copied from the abstract in AddtoCalenderCall.
     * An empty start or end time makes ReminderAfterAccept use day bounds and store "12:00 AM" or
     * "11:59 PM" instead.
     */
    private String ActivityDate_ = null;
    private String ActivityStartTime_ = null;
    /**
     * The location stays "" here; it goes into the legacy calendar event, the API 14+ description
     * and the row's Location column.
     */
    private String ActivityLocation_ = "";
    /**
     * Never assigned in this class, so A_PresenterName is stored as "".
     */
    private String PresenterNameToAddInFavrite = null;
    private String ActivityStartTime_EndTime = null;
    private String ActivityFormatedDate = null;

    @Override
    public void AddtoCalenderCall(Context context, int position, AbstractsModelList.AbstractsList abstractList) {
        // The abstract and its date and times are saved to fields because a permission request
        // returns at once, and the result callback needs these values to carry on.
        addCalAbstract = abstractList;
        PresenterImagePathToAddInFavrite = abstractList.getImage();
        ActivityFormatedDate = ActivityDate_ = addCalAbstract.getEAC_Date();
        ActivityStartTime_ = addCalAbstract.getStartTime();
        ActivityEndTime_ = addCalAbstract.getEndTime();
        String payloadStr = new GsonBuilder().create().toJson(addCalAbstract);
        Log.d("TAG", "loadOnResume: addCalAbstract--->"+payloadStr);
        if (NetworkCheck.nullCheck(abstractList.getImage()))
            ImagePath = abstractList.getImage();
        Cursor cursor = null;
        // Only Resources.NotFoundException is caught. Any other exception, for example from the
        // query, leaves this method before the cursor and database are closed.
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            String Query = "Activity_Key = ? and Event_Key = ?";
            String[] fields = new String[]{"Activity_Key", "Favorited_Type"};
            // Looks up this abstract's favorite row for the current event. Column 1 of the result
            // is Favorited_Type.
            cursor = db.query("Activity_Favorite", fields, Query, new String[]{abstractList.getEventAbstractKEY(), Eventkey}, null, null, null);
            if (cursor.getCount() > 0) {//This is for unmark_as_Fav
                cursor.moveToFirst();
                // A favorite of type "RF" cannot be removed from this screen. The code shows an
                // alert and returns, closing the cursor and database first because the normal
                // close at the end is skipped.
                if (cursor.getString(1).equalsIgnoreCase("RF")){
                    NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                    cursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    return;
                }else {
                    // An existing row that is not "RF" takes the toggle path, and flagDelete
                    // records this for the permission callback.
                    flagDelete = true;
                    // On API 23 and above calendar access needs a runtime grant. The request code
                    // 1 matches the check in onRequestPermissionsResult, which then calls
                    // addToFavrite with flagDelete and addCalAbstract.
                    if (Build.VERSION.SDK_INT >= 23) {

                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                            addToFavrite(true, true, addCalAbstract);
                        } else {
                            // requestPermissions does not block, so addToFavrite is not called
                            // here; the permission callback calls it later.
                            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                        }
                    } else {
                        addToFavrite(true, true, addCalAbstract);
                    }
                }
            } else {//This is for Mark_as_Fav
                // No row exists yet, so the create path runs, with flagDelete false for the
                // permission callback.
                flagDelete = false;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(false, true, addCalAbstract);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                    }
                } else {
                    addToFavrite(false, true, addCalAbstract);
                }
            }
            // The cursor and database are closed after addToFavrite returns. Any reminder dialog
            // it opened opens its own handle later in ReminderAfterAccept.
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * deleteFlag true means a favorite row already exists and is toggled. False means a new
     * favorite is created through ReminderAfterAccept. permission says whether calendar events may
     * be deleted or written.
     */
    private void addToFavrite(Boolean deleteFlag, Boolean permission, AbstractsModelList.AbstractsList abstractList) {
        // An activity feed entry is posted only for new favorites, and only when feeds are enabled
        // and either network check passes. A failure in the feed call is printed and does not stop
        // the favorite.
        if (!deleteFlag && PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()) &&
                (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) ||
                        NetworkCheck.checkNetworkConnection(getActivity()))) {
            ActivityFeeds activityFeeds = new ActivityFeeds();
            try {
                activityFeeds.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY,
                        abstractList.getEventAbstractKEY(), ApplicationClass.ClientKey, Eventkey, abstractList.getEventAbstractKEY(), false, PresenterImagePathToAddInFavrite);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
            // Toggle path: the row is flipped between active and removed, instead of being
            // deleted.
            if (deleteFlag) {
                SQLiteDatabase db =  DatabaseManager.getInstance().openDatabase();
                boolean isDeletedFlag = false;
                String[] field_final = {"Activity_EventId"};
                // Reads the stored device calendar event id. moveToFirst on an empty cursor is
                // harmless because getCount is checked before reading.
                Cursor cursor = db.query("Activity_Favorite", field_final, "Activity_Key = ? and Event_Key = ?", new String[]{abstractList.getEventAbstractKEY(), Eventkey}, null, null, null);
                cursor.moveToFirst();
                try {
                    if (cursor.getCount() > 0) {
                        // The device event is deleted only when an id is stored and calendar
                        // permission is available; in any case the database toggle below still
                        // runs.
                        if (cursor.getString(0) != null && permission) {

                            // API 14 and above delete through CalendarContract. Older versions use
                            // the legacy URI from returnCalenderEventUri and skip the stored id
                            // "0", which means the row has no device event.
                            if (Build.VERSION.SDK_INT >= 14) {
                                Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,Long.parseLong(cursor.getString(0)));
                                Log.d("TAG", "addToFavrite: cursorr---->"+cursor.getString(0));
                                Log.d("TAG", "addToFavrite: deleteUri---->"+eventUri);
                                Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->"+11111);
                                getActivity().getContentResolver().delete(eventUri, null, null);
                            } else {
                                Uri deleteEventsUri = Uri.parse(returnCalenderEventUri());
                                Uri eventUri = ContentUris.withAppendedId(deleteEventsUri, Long.parseLong(cursor.getString(0)));
                                if (!cursor.getString(0).equals("0")) {
                                    getActivity().getContentResolver().delete(eventUri, null, null);//Calendar provider before API 14
                                }
                                Log.d("TAG", "addToFavrite: cursorr---->"+cursor.getString(0));
                                Log.d("TAG", "addToFavrite: DeleteEventsUri---->"+deleteEventsUri);
                                Log.d("TAG", "addToFavrite: eventUri---->"+eventUri);
                                Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->"+11111);
                            }

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // Reads the current deleted marker; "0" means the favorite is active.
                    String[] field_Is_Deleted = {"Activity_Is_Deleted_"};
                    Cursor cursorisDeleted = db.query("Activity_Favorite", field_Is_Deleted, "Activity_Key = ? and Event_Key = ?", new String[]{abstractList.getEventAbstractKEY(), Eventkey}, null, null, null);
                    cursorisDeleted.moveToFirst();
                    if (cursorisDeleted.getCount() > 0) {
                        // isDeletedFlag is true when the stored value is anything other than "0".
                        // A null value throws, the catch prints it, and the flag stays false.
                        isDeletedFlag = !cursorisDeleted.getString(0).equalsIgnoreCase("0") ? true : false;
                    }

                    cursorisDeleted.close();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                long insertFlag = 0;
                try {
                    ContentValues SetupProfile = new ContentValues();
                    SetupProfile.put("Activity_Key", abstractList.getEventAbstractKEY());
                    SetupProfile.put("Event_Key", Eventkey);
                    // Flips the marker: an active row becomes "1" (removed), and a removed row
                    // becomes "0" (restored). Activity_Sync_Flag "1" marks the row for the next
                    // sync.
                    if (!isDeletedFlag) {
                        SetupProfile.put("Activity_Is_Deleted_", "1");
                    } else {
                        SetupProfile.put("Activity_Is_Deleted_", "0");
                    }

                    SetupProfile.put("Activity_Sync_Flag", "1");

                    String where = "Event_Key = ? AND Activity_Key = ? ";
                    // update returns the number of rows changed. With 0, neither the message nor
                    // the reminder dialog below is shown.
                    insertFlag = db.update("Activity_Favorite", SetupProfile, where, new String[]{Eventkey, abstractList.getEventAbstractKEY()});
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (insertFlag > 0) {
                    // The row was active and is now removed. The server is told with DeleteFlag
                    // true, the remove message is shown and the list is refreshed.
                    if (!isDeletedFlag) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                            syncSchedule(true, abstractList);
                        // Uses the configured "APP.FavoriteRemoveSuccessMessage" text, or a local
                        // fallback, and replaces {MENU_NAME} with the menu name, whose fallback is
                        // "My Schedule".
                        String FavoriteAddSuccessMessage = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                        showMessage(getActivity(), FavoriteAddSuccessMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                        expandableAllListAdapter.notifyDataSetChanged();

                    } else {
                        // The row was removed and is now restored. With permission the user picks
                        // a reminder; without it MinutesReminder is 0, and ReminderAfterAccept
                        // runs at once.
                        if (permission) {
                            final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View titleView1 = inflater1.inflate(R.layout.custom_title, null);
                            TextView customtitletextView = (TextView) titleView1.findViewById(R.id.txtCustomTitle);
                            customtitletextView.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                            builder.setCustomTitle(titleView1);
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {

                                    // Maps the picked item index to minutes: 0 gives 10, 1 gives
                                    // 30, 2 gives 60, 3 gives 120 and 4 gives 0 (no reminder).
                                    // ReminderAfterAccept runs only after a pick, so dismissing
                                    // the dialog writes nothing.
                                    switch (item) {
                                        case 0:
                                            MinutesReminder = 10;
                                            ReminderAfterAccept(permission, abstractList);
                                            break;
                                        case 1:
                                            MinutesReminder = 30;
                                            ReminderAfterAccept(permission, abstractList);
                                            break;
                                        case 2:
                                            MinutesReminder = 60;
                                            ReminderAfterAccept(permission, abstractList);
                                            break;
                                        case 3:
                                            MinutesReminder = 120;
                                            ReminderAfterAccept(permission, abstractList);
                                            break;
                                        case 4:
                                            MinutesReminder = 0;
                                            ReminderAfterAccept(permission, abstractList);
                                            break;
                                    }
                                }

                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            MinutesReminder = 0;
                            ReminderAfterAccept(permission, abstractList);
                        }
                    }
                }
                // Closes the cursor and database for the toggle path. The new-favorite path opens
                // neither.
                cursor.close();
                DatabaseManager.getInstance().closeDatabase();
            }else {

                // New favorite: the same reminder choice as the restore path, leading to the same
                // ReminderAfterAccept call.
                if(permission){

                    final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View titleView1 = inflater1.inflate(R.layout.custom_title, null);
                    TextView customtitletextView = (TextView) titleView1.findViewById(R.id.txtCustomTitle);
                    customtitletextView.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                    builder.setCustomTitle(titleView1);
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // Same mapping as above: item 0 gives 10 minutes, 1 gives 30, 2 gives
                            // 60, 3 gives 120 and 4 gives 0.
                            switch (item) {
                                case 0:
                                    MinutesReminder=10;
                                    ReminderAfterAccept(permission, abstractList);
                                    break;
                                case 1:
                                    MinutesReminder=30;
                                    ReminderAfterAccept(permission, abstractList);
                                    break;
                                case 2:
                                    MinutesReminder=60;
                                    ReminderAfterAccept(permission, abstractList);
                                    break;
                                case 3:
                                    MinutesReminder=120;
                                    ReminderAfterAccept(permission, abstractList);
                                    break;
                                case 4:
                                    MinutesReminder=0;
                                    ReminderAfterAccept(permission, abstractList);

                                    break;
                            }
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }else{
                    // Without calendar permission no dialog is shown, and the favorite is stored
                    // with no reminder and no device event.
                    MinutesReminder=0;
                    ReminderAfterAccept(permission, abstractList);
                }
            }
    }

    /**
     * Returns the legacy calendar events URI for API 7 and below, the com.android.calendar URI for
     * API 8 to 13, and null for API 14 and above, where callers use CalendarContract instead.
     */
    public String returnCalenderEventUri() {

        String CalUri = null;

        if (Build.VERSION.SDK_INT <= 7) {
            CalUri = "content://calendar/events";
        } else {
            if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                CalUri = "content://com.android.calendar/events";
            }
        }
        return CalUri;
    }

    /**
     * Builds the schedule JSON and posts it to ApplicationClass.syncUrl with
     * PostScheduleAsyncTask. Exceptions while building or starting the task are printed and
     * ignored.
     */
    public void syncSchedule(boolean deleteFlag, AbstractsModelList.AbstractsList plenarySessionsModel) {
        try {

            String payload = prepareJsonSchedule(deleteFlag, plenarySessionsModel);
            PostScheduleAsyncTask postSchedule = new PostScheduleAsyncTask(getActivity(),payload,false);
            postSchedule.execute(new String[]{ApplicationClass.syncUrl});

        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }

    /**
     * @param deleteFlag
     * @param plenarySessionsModel
     * @return
     * @Description: Builds the JSON payload used to sync the schedules
     */
    public String prepareJsonSchedule(boolean deleteFlag,final AbstractsModelList.AbstractsList plenarySessionsModel) {

        // The top-level object carries the event key, the member profile key and a "Schedules"
        // array.
        JSONObject jObjMain = new JSONObject();
        JSONObject jObj;
        JSONArray jArrSessionSchedules = new JSONArray();
        try {
            jObjMain.put("EventKey", Eventkey);
            jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

            jObj = new JSONObject();
            jObj.put("LocalKey", plenarySessionsModel.getEventAbstractKEY());
            String formattedDateStr;
            // The separator given to getDateStringInStringFormat is "-" if the date contains it,
            // else "+" if present, else "". A null date throws NullPointerException, which this
            // catch does not handle, so it reaches syncSchedule's catch and nothing is sent.
            if(plenarySessionsModel.getDate().contains("-")){
                formattedDateStr= NetworkCheck.getDateStringInStringFormat("-",plenarySessionsModel.getDate(),"yyyy-MM-dd");
            }else if(plenarySessionsModel.getDate().contains("+")){
                formattedDateStr= NetworkCheck.getDateStringInStringFormat("+",plenarySessionsModel.getDate(),"yyyy-MM-dd");
            }else{
                formattedDateStr= NetworkCheck.getDateStringInStringFormat("",plenarySessionsModel.getDate(),"yyyy-MM-dd");
            }

            jObj.put("ScheduleDate", formattedDateStr);

            // Missing or blank times fall back to the whole day: start "12:00 AM" and end "11:59
            // PM".
            if (plenarySessionsModel.getEndTime() != null && plenarySessionsModel.getEndTime().trim().length() > 0) {
                jObj.put("ScheduleEndTime", plenarySessionsModel.getEndTime());
            } else {
                jObj.put("ScheduleEndTime", "11:59 PM");
            }
            jObj.put("ScheduleName", plenarySessionsModel.getAbstractTitle());

            if (plenarySessionsModel.getStartTime() != null && plenarySessionsModel.getStartTime().trim().length() > 0) {
                jObj.put("ScheduleStartTime", plenarySessionsModel.getStartTime());
            } else {
                jObj.put("ScheduleStartTime", "12:00 AM");
            }
            jObj.put("ScheduleType", getActivity().getResources().getString(R.string.Abstract_Schedule));
            // DeleteFlag tells the server whether the schedule entry is being removed.
            jObj.put("DeleteFlag", deleteFlag);

            // When schedules are already waiting to sync, the stored array from
            // CommonMethodsForSyncSchedules is sent in place of the single entry built here;
            // otherwise the array holds only that entry.
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {
                jArrSessionSchedules = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
            } else {
                jArrSessionSchedules.put(jObj);
            }
            jObjMain.put("Schedules", jArrSessionSchedules);
            Log.d("TAG", "prepareJsonSchedule:jObjMain---->"+jObjMain);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a JSONException, whatever fields were added before it are still returned.
        return jObjMain.toString();
    }

    /**
     * Every call in this class passes addToFavrite's permission value as deleteFlag, so here true
     * means calendar access is granted. Converts the abstract's UTC start and end to local epoch
     * times, writes a device event and reminder when permitted, and stores the favorite row.
     */
    public void ReminderAfterAccept(final Boolean deleteFlag, final AbstractsModelList.AbstractsList abstractList) {

        try {
            try {
                // Analytics failures are caught on their own so they cannot stop the calendar
                // work.
                countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), abstractList.getAbstractTitle(), abstractList.getAbstractTitle(), abstractList.getEpochDateTime());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            long epochstart;
            long epochEnd;
            String Event_Id = null;
            // Set to true right after openDatabase, so the finally block closes the database only
            // if it was actually opened.
            boolean databaseOpened = false;
            try {



                Calendar timeAM = Calendar.getInstance();

                TimeZone tz = timeAM.getTimeZone();
                // getRawOffset excludes daylight saving, which is why an hour is added below when
                // DST is in effect.
                int offset = tz.getRawOffset();


                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                simpleDateFormat.setTimeZone(tz);

                ///////////////////////////// Start time /////////////////////////////
                String StartDateTime = abstractList.getStartDateTimeUTC();
                // The UTC string is parsed as if it were local wall time and then moved by the raw
                // offset. Example: "… 09:00:00" in a zone at +2h gives 11:00 local, or 12:00 when
                // DST applies.
                Date startUtc = simpleDateFormat.parse(StartDateTime);

                Date keepdate = new Date(startUtc.getTime() + offset);
                timeAM.setTime(new Date(startUtc.getTime() + offset));

                int year = timeAM.get(Calendar.YEAR);
                int month = timeAM.get(Calendar.MONTH);
                int day = timeAM.get(Calendar.DAY_OF_MONTH);
                int hour = timeAM.get(Calendar.HOUR_OF_DAY);

                // Adds the DST hour the raw offset left out. hour can reach 24, which the lenient
                // Calendar.set rolls into the next day.
                if(tz.inDaylightTime(keepdate)){
                    hour=hour+1;
                }


                int minute = timeAM.get(Calendar.MINUTE);
                Calendar beginTimeAM = Calendar.getInstance();
                // Calendar.set changes only the fields given, so seconds and milliseconds keep the
                // values of the moment getInstance ran.
                beginTimeAM.set(year, month, day, hour, minute);

                ///////////////////////////// End time /////////////////////////////

                Calendar timePM = Calendar.getInstance();


                StartDateTime = abstractList.getEndDateTimeUTC();
                Date startUtcPM = simpleDateFormat.parse(StartDateTime);
                Calendar endTimePM = Calendar.getInstance();

                Date keepdateEnd = new Date(startUtcPM.getTime() + offset);
                timePM.setTime(new Date(startUtcPM.getTime() + offset));

                year = timePM.get(Calendar.YEAR);
                month = timePM.get(Calendar.MONTH);
                day = timePM.get(Calendar.DAY_OF_MONTH);
                hour = timePM.get(Calendar.HOUR_OF_DAY);


                if(tz.inDaylightTime(keepdateEnd)){
                    hour=hour+1;
                }

                minute = timePM.get(Calendar.MINUTE);
                endTimePM.set(year, month, day, hour, minute);

                epochstart = beginTimeAM.getTimeInMillis();
                epochEnd = endTimePM.getTimeInMillis();

                // A missing start or end time replaces the computed epoch with 00:00 or 23:59 of
                // ActivityDate_ from getDefaultStartEndTime.
                if (ActivityStartTime_ == null || ActivityStartTime_.length() == 0) {
                    epochstart = getDefaultStartEndTime(true, ActivityDate_);
                }

                if (ActivityEndTime_ == null || ActivityEndTime_.length() == 0) {
                    epochEnd = getDefaultStartEndTime(false, ActivityDate_);
                }
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                databaseOpened = true;
                String[] field = {"Activity_EventId"};
                // The stored Activity_EventId decides the branch below: an existing row with an
                // id, or no row.
                Cursor cursor = db.query("Activity_Favorite", field, "Activity_Key = ? and Event_Key = ?", new String[]{abstractList.getEventAbstractKEY(), Eventkey}, null, null, null);
                cursor.moveToFirst();
                // Event_Id stays null when no row exists or the stored column is null.
                if (cursor.getCount() > 0) {
                    Event_Id = cursor.getString(0);
                }

                // A stored row with an event id means the abstract was already a favorite. Its old
                // device event is removed, the stored id is reset to "0", and a new event is
                // written to the first writable calendar (else id 3), whose id is then stored.
                if (Event_Id != null) {

                    // Deletes the old device event only when permission is granted. API 13 and
                    // below use the legacy URI, and API 14 and above use CalendarContract.
                    if (deleteFlag) {

                        if (Build.VERSION.SDK_INT < 14) {
                            String toDoUriString = returnCalenderEventUri();
                            Uri deleteUri = Uri.parse(toDoUriString);
                            deleteUri = ContentUris.withAppendedId(deleteUri, Long.parseLong(cursor.getString(0)));
                            getActivity().getContentResolver().delete(deleteUri, null, null);
                        } else {
                            Uri deleteEventsUri = CalendarContract.Events.CONTENT_URI;
                            Uri eventUri = ContentUris.withAppendedId(deleteEventsUri, Long.parseLong(cursor.getString(0)));
                            int rows = requireActivity().getContentResolver().delete(eventUri, null, null);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->" + 111);
                            Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(cursor.getString(0))+"1");
                            Log.d("TAG", "addToFavrite: deleteUri---->" + eventUri);
                            Log.d("TAG", "addToFavrite: rows---->" + rows);
                        }
                    }


                    // Resets the stored id to "0" before inserting the new event, so a failed
                    // insert leaves no stale id behind.
                    ContentValues SetupProfile = new ContentValues();
                    SetupProfile.put("Activity_EventId", "0");
                    db.update("Activity_Favorite", SetupProfile, "Activity_Key = ? and Event_Key = ?", new String[]{abstractList.getEventAbstractKEY(), Eventkey});
                    // Syncs with DeleteFlag false, because the favorite is being restored.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                        syncSchedule(false, abstractList);
                    Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->"+22222);
                    try {
                        // The event insert needs calendar permission. Without it only the database
                        // reset above and the success message remain.
                        if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                            Log.d("TAG", "onClick: EventINFOADDADAD000---Event_long_Name-->" + abstractList.getAbstractTitle());
                            final ContentValues values = new ContentValues();
                            values.put(CalendarContract.Events.DTSTART, epochstart);
                            values.put(CalendarContract.Events.DTEND, epochEnd);
                            values.put(CalendarContract.Events.TITLE, abstractList.getAbstractTitle());
                            values.put(CalendarContract.Events.DESCRIPTION, abstractList.getDetailInfo());
                            values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 3));
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                            Uri uri = null;

                            // insert returns the new event's URI, whose last path segment is its
                            // numeric id. That id is stored as Activity_EventId and used for the
                            // reminder.
                            Uri subEvent = getActivity().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
                            long e = Long.parseLong(subEvent.getLastPathSegment());
                            uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, e);
                            ContentValues eventIdValues = new ContentValues();
                            eventIdValues.put("Activity_EventId", String.valueOf(e));
                            db.update("Activity_Favorite", eventIdValues, "Activity_Key = ? and Event_Key = ?", new String[]{abstractList.getEventAbstractKEY(), Eventkey});
                            // A reminder row is added only for a nonzero lead time. It uses the
                            // alert method and is tied to the new event id.
                            if (MinutesReminder != 0) {
                                ContentValues reminderValues = new ContentValues();
                                reminderValues.put(CalendarContract.Reminders.EVENT_ID, e);
                                reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                reminderValues.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                                getActivity().getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                            }
                            // This query only checks whether the inserted event can be read back,
                            // and the result is only logged.
                            Cursor cur = getActivity().managedQuery(uri, null, null, null, null);
                            int count = cur.getCount();
                            if (count == 1) {
                                Log.d("TAG", "ReminderAfterAccept: Added");
                                // Exists!
                            } else {
                                Log.d("TAG", "ReminderAfterAccept: Not_Added");
                            }
                        } else {

                            Log.d("PermissoinGranted", "addToFavrite: permission---->" + false);

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    expandableAllListAdapter.notifyDataSetChanged();
                    String FavoriteAddSuccessMessage = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), FavoriteAddSuccessMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    cursor.close();
                    expandableAllListAdapter.notifyDataSetChanged();
                } else {
                    // This branch has no stored id, and it creates the device event only when
                    // permission is granted.
                    cursor.close();

                    if (deleteFlag) {
                        String toDoUriString;
                        // API 8 to 13 go through the legacy provider URI as an all-day event on
                        // the first writable calendar (else id 1). API 14 and above use CalendarContract. API 7 and below
                        // create no event, so Event_Id stays null.
                        if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                            ContentValues toDoEvent = new ContentValues();
                            // The legacy event is all-day, in UTC, visible, with status 1.
                            // hasAlarm is set only when a reminder was chosen.
                            toDoEvent.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                            toDoEvent.put(CalendarContract.Events.TITLE, abstractList.getAbstractTitle());
                            toDoEvent.put(CalendarContract.Events.DESCRIPTION, abstractList.getDetailInfo());
                            toDoEvent.put(CalendarContract.Events.EVENT_LOCATION, ActivityLocation_);
                            toDoEvent.put(CalendarContract.Events.DTSTART, epochstart);
                            toDoEvent.put(CalendarContract.Events.DTEND, epochEnd);
                            toDoEvent.put(CalendarContract.Events.ALL_DAY, 1);
                            toDoEvent.put(CalendarContract.Events.STATUS, 1);
                            toDoEvent.put("visibility", 1);
                            if (MinutesReminder != 0) {
                                toDoEvent.put("hasAlarm", 1);
                            }
                            toDoEvent.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());
                            toDoUriString = returnCalenderEventUri();
                            Uri CalendarURI = Uri.parse(toDoUriString);
                            Uri newEvent = getActivity().getContentResolver().insert(CalendarURI, toDoEvent);

                            // The new event id is taken from the returned URI and is stored in the
                            // row later.
                            Event_Id = newEvent.getLastPathSegment();
                        } else {
                            if (Build.VERSION.SDK_INT >= 14) {

                                // API 14 and above insert through CalendarContract in UTC. The
                                // description joins the detail text, the location and the title
                                // with spaces.
                                TimeZone timezone = TimeZone.getTimeZone("UTC");
                                ContentResolver cr = getActivity().getContentResolver();
                                ContentValues values = new ContentValues();
                                values.put(CalendarContract.Events.DTSTART, epochstart);
                                values.put(CalendarContract.Events.DTEND, epochEnd);
                                values.put(CalendarContract.Events.TITLE, abstractList.getAbstractTitle());
                                values.put(CalendarContract.Events.DESCRIPTION, abstractList.getDetailInfo() + " " + ActivityLocation_ + " " + abstractList.getAbstractTitle());
                                values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                                values.put(CalendarContract.Events.EVENT_TIMEZONE, timezone.getID());


                                if (MinutesReminder != 0) {
                                    values.put("hasAlarm", 1);
                                }

                                Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                                Event_Id = uri.getLastPathSegment();
                            }

                        }
                    }
                    try {
                        // A reminder is added only with permission and a nonzero lead time, and it
                        // needs the Event_Id from the insert just above.
                        if (deleteFlag && MinutesReminder != 0) {
                            Uri REMINDERS_URI = null;
                            if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                                REMINDERS_URI = Uri.parse(returnCalenderEventUri() + "reminders");
                            } else {
                                // When account calendars are found, the reminder URI acts as a
                                // sync adapter for the first account's name with type "LOCAL".
                                // Otherwise only the sync adapter flag is set.
                                if (null != NetworkCheck.getAccountCalendars(getContext()) &&
                                        NetworkCheck.getAccountCalendars(getContext()).size() > 0) {
                                    Log.d("TAG", "ReminderAfterAccept: account_name---->" + NetworkCheck.getAccountCalendars(getContext()).get(0).getName());
                                    REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, NetworkCheck.getAccountCalendars(getContext()).get(0).getName())
                                            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL").build();
                                } else {
                                    REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").build();
                                }


                            }
                            try {
                                if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                                    // This attaches the reminder to Event_Id from the insert
                                    // above.
                                    final ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
                                    final ContentValues cv = new ContentValues();
                                    Uri uri1;

                                    // On API 7 and below no event was inserted, so Event_Id is
                                    // null. parseLong then throws, the inner catch prints it, and
                                    // no reminder is added.
                                    long e = Long.parseLong(Event_Id);
                                    uri1 = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, e);
                                    Cursor cur = getActivity().managedQuery(uri1, null, null, null, null);
                                    int count = cur.getCount();
                                    if (count == 1) {
                                        // Exists!
                                        Log.d("TAG", "ReminderAfterAccept: Added");
                                    } else {
                                        Log.d("TAG", "ReminderAfterAccept: Not_Added");
                                    }

                                    cv.put(CalendarContract.Reminders.EVENT_ID, e);
                                    cv.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                    // Reuses the local minute variable to carry the reminder lead
                                    // time.
                                    minute = MinutesReminder;
                                    cv.put(CalendarContract.Reminders.MINUTES, minute);
                                    cvList.add(cv);
                                    // bulkInsert writes the single reminder row to the URI chosen
                                    // above.
                                    getActivity().getContentResolver().bulkInsert(REMINDERS_URI, cvList.toArray(new ContentValues[cvList.size()]));


                                } else {
                                    Log.d("PermissoinGranted", "addToFavrite: permission---->" + false);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                        // Builds the full favorite row for this abstract and event, with
                        // Favorited_Type "ABF", the deleted marker "0" and the sync flag "1".
                        ContentValues SetupProfile = new ContentValues();
                        SetupProfile.put("Activity_Key", abstractList.getEventAbstractKEY());
                        SetupProfile.put("Activity_Name", abstractList.getAbstractTitle());

                        if (ActivityDate_ != null) {
                            SetupProfile.put("Activity_Date", ActivityDate_);
                        }

                        if (ActivityLocation_ != null) {
                            SetupProfile.put("Location", ActivityLocation_);
                        }

                        // Missing times are stored as the whole-day defaults, matching those sent
                        // by prepareJsonSchedule.
                        if (ActivityStartTime_ != null && ActivityStartTime_.length() > 0) {
                            SetupProfile.put("Activity_Stime", ActivityStartTime_);
                        } else
                            SetupProfile.put("Activity_Stime", "12:00 AM");

                        if (ActivityEndTime_ != null && ActivityEndTime_.length() > 0) {
                            SetupProfile.put("Activity_Etime", ActivityEndTime_);
                        } else
                            SetupProfile.put("Activity_Etime", "11:59 PM");

                        // The device event id is stored only when permission was granted.
                        // Otherwise "0" is stored, meaning there is no device event.
                        if (deleteFlag) {
                            SetupProfile.put("Activity_EventId", Event_Id);
                        } else
                            SetupProfile.put("Activity_EventId", "0");

                        SetupProfile.put("Event_Key", Eventkey);
                        SetupProfile.put("Activity_imagepath", ImagePath);
                        SetupProfile.put("ImageFlag", ImageFalg);
                        SetupProfile.put("Default_ImageFlag", DefaultImageFlag);
                        SetupProfile.put("Activity_Sync_Flag", "1");
                        SetupProfile.put("Activity_Is_Deleted_", "0");

                        try {
                            SetupProfile.put("Favorited_Type", "ABF");
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        if (PresenterNameToAddInFavrite != null)
                            SetupProfile.put("A_PresenterName", PresenterNameToAddInFavrite);
                        else
                            SetupProfile.put("A_PresenterName", "");

                        // Any existing row for this abstract and event, such as one with a null
                        // id, is deleted first, so after a successful insert the newly inserted
                        // row is the only one for this pair.
                        try {
                            db.delete("Activity_Favorite","Activity_Key = ? and Event_Key = ?", new String[]{abstractList.getEventAbstractKEY(), Eventkey});
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->"+7777);
                        // SQLiteDatabase.insert returns the new row id, or -1 on error. Sync and
                        // the success message run only on success.
                        long insertFlag = db.insert("Activity_Favorite", null, SetupProfile);
                        if (insertFlag > 0) {
                            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                                syncSchedule(false, abstractList);
                            Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->"+8888);
                            String FavoriteAddSuccessMessage = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                            showMessage(getActivity(), FavoriteAddSuccessMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Refreshes the list on both branches so that the row's favorite state is redrawn.
                expandableAllListAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {

                // Closes the database, if it was opened above, on every path including after exceptions.
                if (databaseOpened) {
                    // Returns the handle opened in this method to DatabaseManager.
                    DatabaseManager.getInstance().closeDatabase();
                }

            }

        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Returns midnight (00:00) or 23:59 of the given date in local time. Returns 0 if the date
     * is null or cannot be parsed.
     */
    public long getDefaultStartEndTime(boolean isStart, String startDate) {


        // If parsing fails, 0 is returned and is then used as the event's start or end epoch.
        long epoch = 0;

        try {

            String formatedDate = "";
            // The separator is chosen the same way as in prepareJsonSchedule: "-" first, then "+",
            // then "". A null date throws, and the catch returns 0.
            if(startDate.contains("-")) {
                 formatedDate = NetworkCheck.getDateStringInStringFormat("-", startDate, "yyyy-MM-dd");
            }else if(startDate.contains("+")) {
                 formatedDate = NetworkCheck.getDateStringInStringFormat("+", startDate, "yyyy-MM-dd");
            }else {
                 formatedDate = NetworkCheck.getDateStringInStringFormat("", startDate, "yyyy-MM-dd");
            }
            Calendar StartTimeCal = Calendar.getInstance();
            TimeZone tz = StartTimeCal.getTimeZone();
            // The date is parsed in the device time zone, so year, month and day are local
            // calendar values.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            simpleDateFormat.setTimeZone(tz);
            Date startUtcAM = simpleDateFormat.parse(formatedDate);
            StartTimeCal.setTime(startUtcAM);
            int year = StartTimeCal.get(Calendar.YEAR);
            int month = StartTimeCal.get(Calendar.MONTH);
            int day = StartTimeCal.get(Calendar.DAY_OF_MONTH);
            int hour = StartTimeCal.get(Calendar.HOUR_OF_DAY);
            int minute = StartTimeCal.get(Calendar.MINUTE);
            // Keeps only the date and forces the time. Example: isStart true gives 00:00 of that
            // day, and false gives 23:59.
            if (isStart) {
                hour = 0;
                minute = 0;
            } else {
                hour = 23;
                minute = 59;
            }

            Calendar beginTimeAM = Calendar.getInstance();
            // As in ReminderAfterAccept, set leaves seconds and milliseconds from the current
            // moment.
            beginTimeAM.set(year, month, day, hour, minute);
            if (isStart) {
                epoch = beginTimeAM.getTimeInMillis();
            } else {
                epoch = beginTimeAM.getTimeInMillis();
            }


        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return epoch;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only request code 1, which comes from AddtoCalenderCall, is handled. Only
        // grantResults[0] is checked, which is READ_CALENDAR, the first permission requested.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Continues with the state saved before the request: flagDelete picks toggle or
                // create, and addCalAbstract is the tapped abstract.
                addToFavrite(flagDelete, true, addCalAbstract);

            } else {

                // On denial the favorite is still stored or toggled, but with permission false: no
                // device event is written or deleted and no reminder dialog is shown.
                addToFavrite(flagDelete, false, addCalAbstract);

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
