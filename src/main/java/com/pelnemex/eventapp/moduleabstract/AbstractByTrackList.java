/*
 * Lists abstracts grouped under their track names in an expandable list, with a text filter, and
 * lets the user add an abstract to a stored schedule and the device calendar or take it off again.
 * onCreateView loads abstracts from AbstractModuleSingleton into trackAbstractMap through
 * LoadAbstractAsyncTask's callbacks, then setTrackAdapter sorts and binds that map; each change in
 * the search box builds a filtered map from it and binds that instead. Schedule changes start at
 * AddtoCalenderCall, which may ask for calendar permissions and then resumes in
 * onRequestPermissionsResult. addToFavrite then flips the soft-delete flag of an existing
 * Activity_Favorite row or leads, through ReminderAfterAccept, to a calendar event, an optional
 * reminder and a stored row. Fields holding the chosen abstract, its date and times and the
 * reminder minutes carry state between these steps, so AddtoCalenderCall must run before the
 * others.
 */
package com.pelnemex.eventapp.moduleabstract;

import android.Manifest;
import android.app.AlertDialog;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.AbstractsModelList;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.photoshare.ActivityFeeds;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.utils.AppPermissionUtill;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one abstracts-by-track screen. It builds its view once and keeps it, and it is
 * handed to every ExpandableAllListAdapter it creates as the AddToCalenderInterface, so schedule
 * actions raised by the adapter come back into AddtoCalenderCall.
 */
public class AbstractByTrackList extends BaseFragment implements AddToCalenderInterface {

    /**
     * Root view, inflated on the first onCreateView and reused after that; all setup in
     * onCreateView runs only while this is still null.
     */
    View abstractByTrackListView;
    String headerLabel;
    ActivityClassSingleton ActModel = null;
    /**
     * Current event key from ApplicationClass; it scopes every Activity_Favorite query and update,
     * the theme, the menu names and the sync payload.
     */
    private String Eventkey = null;
    Theme thm = null;
    /**
     * Track name mapped to the abstracts in that track, rebuilt by loadAbstractByTrackList. It is
     * the unfiltered source for every search pass, and setTrackAdapter sorts its lists in place
     * when it is bound.
     */
    HashMap<String, ArrayList<AbstractsModelList.AbstractsList>> trackAbstractMap = new HashMap<>();
    /**
     * Optional "DataFilterKey" argument; when it is non-null, only abstracts whose own
     * DataFilterKey equals it, ignoring case, are grouped.
     */
    String DataFilterKey = null;


    /**
     * Binds a track map to the list. Track names are sorted case-insensitively to set the group
     * order, and each track's abstracts are sorted in place by their natural ordering. The map
     * given here, not a copy of it, becomes listDataChildMain, so the child-click handler resolves
     * positions against exactly what was bound. Each call creates a new adapter, which is how
     * search results replace the list. Any exception is swallowed.
     */
    public void setTrackAdapter(HashMap<String, ArrayList<AbstractsModelList.AbstractsList>> trackabstractmap) {
        listDataChildMain = new HashMap<String, ArrayList<AbstractsModelList.AbstractsList>>();
        listDataHeaderStr = new ArrayList<String>();
        ArrayList<Object> listDataHeaderDetail = new ArrayList<Object>();
        listDataHeaderDetail.clear();
        try {
            // The key set is copied so that it can be sorted. For example, the keys "oncology",
            // "Cardiology" and "Pediatrics" sort to Cardiology, oncology, Pediatrics, because case
            // is ignored.
            ArrayList<String> listofKeys = new ArrayList<>(trackabstractmap.keySet());
            Collections.sort(listofKeys, String.CASE_INSENSITIVE_ORDER);
            for (String key : listofKeys) {
                listDataHeaderDetail.add(key);
                // This sort changes the caller's lists. When the call comes from the search
                // watcher, the lists of tracks that matched as a whole are the same objects held
                // in trackAbstractMap.
                Collections.sort(trackabstractmap.get(key));
                listDataHeaderDetail.addAll(trackabstractmap.get(key));
            }
            listDataChildMain = trackabstractmap;
            listDataHeaderStr = listofKeys;

            // The adapter receives the sorted names, the map, abstractsListHashMap unchanged, the
            // label "Track" and this fragment as its calendar callback.
            expandableAllListAdapter = new ExpandableAllListAdapter(getActivity(), listDataHeaderStr, listDataChildMain, abstractsListHashMap, "Track", AbstractByTrackList.this);
            expandableListView.setAdapter(expandableAllListAdapter);
        } catch (Exception ex) {

        }

    }

    ExpandableAllListAdapter expandableAllListAdapter;
    public ExpandableListView expandableListView;

    /**
     * On the first call this inflates the layout and reads the "Name", "DataFilterKey" and
     * "abstractTypeFlag" (default 0) arguments. It applies the theme background, hides the spinner
     * and the side index, wires the list listeners and starts the asynchronous load. Later calls
     * skip all of this and return the cached view, so the loaded list, the filter and the
     * listeners stay as they were when the fragment is shown again.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (abstractByTrackListView == null) {
            // Inflated with a null parent, so no container's layout parameters are applied to the
            // root.
            abstractByTrackListView = layoutInflater.inflate(R.layout.abstract_expandale_list_view, null);

            headerLabel = this.getArguments().getString("Name");
            // Read before the Theme, the menu names and the load callbacks, since each of them
            // uses Eventkey.
            Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            DataFilterKey = this.getArguments().getString("DataFilterKey");
            // The "Name" argument becomes the title shown by the hosting activity.
            mainFragmentActivity.setHeaderLabel(headerLabel);
            thm = Theme.getInstance(getActivity(), Eventkey);
            LinearLayout layout = (LinearLayout) abstractByTrackListView.findViewById(R.id.inner_content);
            layout.setBackgroundColor(thm.getPageBackColor());
            LinearLayout Spinnerlayout = (LinearLayout) abstractByTrackListView.findViewById(R.id.ll_spinner);
            Spinnerlayout.setVisibility(View.GONE);
            AppResource = ApplicationResource.getInstance(getActivity());
            countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
            menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);
            expandableListView = (ExpandableListView) abstractByTrackListView.findViewById(R.id.expandableListView);
            // Selects the source list in loadAbstractByTrackList: 0, 1 or 2. Any other value makes
            // that method throw; it catches the error, so the map stays empty.
            abstractTypeFlag = this.getArguments().getInt("abstractTypeFlag", 0);
            Log.d("TAG", "onCreateView: abstractTypeFlag==----->" + abstractTypeFlag);
            // Loading is split into callbacks: loadDoInBackground fills trackAbstractMap, and
            // loadOnPostExecute binds it and wires the search box and the plain list's item
            // clicks. loadAuthorProfile does nothing on this screen.
            LoadAbstractAsyncTask loadAbstractAsyncTask = new LoadAbstractAsyncTask(getActivity(), new AuthorLoaderInterface() {
                @Override
                public void loadDoInBackground() {
                    ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
                    // When the activities singleton is null or has no activities, nothing is
                    // grouped and an empty map is bound.
                    if (ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {

                        loadAbstractByTrackList(ActModel.getActivities());

                    }
                }

                @Override
                public void loadOnPostExecute() {
                    setTrackAdapter(trackAbstractMap);
                    ListView list = (ListView) abstractByTrackListView.findViewById(R.id.Attendieslist);
                    EditText inputSearch = (EditText) abstractByTrackListView.findViewById(R.id.AttendeesSearch);
                    // Clicking or touching the search box calls setSearchForList, which attaches
                    // the filtering watcher. onTouch returns false, so the EditText still gets the
                    // touch for focus and cursor placement.
                    inputSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setSearchForList();
                        }
                    });
                    inputSearch.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            setSearchForList();
                            return false;
                        }
                    });
                    // Handler for the separate Attendieslist ListView. It reads the abstract key
                    // from a TextView inside the tapped row and, when the key passes
                    // NetworkCheck.nullCheck, pushes an AbstractProfileActivity fragment with it
                    // as "AbstractKey". Any error is ignored.
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            try {
                                TextView abstractKey = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);
                                if (abstractKey != null && NetworkCheck.nullCheck(abstractKey.getText().toString())) {
                                    AbstractProfileActivity attendeesProfileFragment;
                                    attendeesProfileFragment = new AbstractProfileActivity();
                                    Bundle args = new Bundle();
                                    args.putString("AbstractKey", abstractKey.getText().toString());
                                    attendeesProfileFragment.setArguments(args);
                                    mainFragmentActivity.pushFragments(attendeesProfileFragment, true, true, false);


                                }
                            } catch (Exception ex) {
                            }
                        }
                    });

                }

                @Override
                public void loadAuthorProfile() {

                }
            });
            loadAbstractAsyncTask.execute();
            LinearLayout sideIndex = (LinearLayout) abstractByTrackListView.findViewById(R.id.sideIndex);
            sideIndex.setVisibility(View.GONE);
            // The clear button empties the search box through clearSearchBox.
            ImageButton clearButtonInner = (ImageButton) abstractByTrackListView.findViewById(R.id.clearButtion);
            clearButtonInner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSearchBox(view);
                }
            });
            // Resolves the tapped abstract from listDataHeaderStr and listDataChildMain.
            // setTrackAdapter replaces both on every bind, so group and child positions refer to
            // whichever list is shown now, filtered or not. The abstract's profile is then opened
            // by its EventAbstractKEY. Returning false leaves the click unconsumed.
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                            int childPosition, long id) {
                    Log.d("TAG", "onChildClick: childPosition--->"+childPosition);
                    // groupPosition picks the track name, and childPosition indexes that track's
                    // sorted list.
                    AbstractsModelList.AbstractsList item = listDataChildMain.get(listDataHeaderStr.get(groupPosition)).get(childPosition);
                    Gson gsonObj1 = new GsonBuilder().create();
                    String payloadStr = gsonObj1.toJson(item);
                    Log.d("TAG", "loadOnResume: payloadStr--->"+payloadStr);
                    Log.d("TAG", "onChildClick: getEventAbstractKEY--->"+item.getEventAbstractKEY());
                    AbstractProfileActivity abstractProfileFragment=new AbstractProfileActivity();
                    Bundle args = new Bundle();
                    args.putString("AbstractKey",item.getEventAbstractKEY());
                    abstractProfileFragment.setArguments(args);
                    mainFragmentActivity.pushFragments(abstractProfileFragment, true, true, false);
                    return false;
                }
            });
            // Expanding a group collapses the group expanded before it, so opening a track closes
            // the one that was open. previousGroup starts at -1, meaning no group has been
            // expanded yet.
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                int previousGroup = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    if (groupPosition != previousGroup) {
                        expandableListView.collapseGroup(previousGroup);
                    }
                    previousGroup = groupPosition;
                }
            });

        }
        return abstractByTrackListView;
    }

    /**
     * Rebuilds trackAbstractMap from scratch. abstractTypeFlag picks which of the three
     * AbstractModuleSingleton lists is read, and a null list leaves the map empty. Exceptions,
     * including the one thrown for an unknown flag, are printed, and they stop the grouping
     * wherever it has got to.
     */
    private void loadAbstractByTrackList(ArrayList<ActivitiesModel.ActivitiesList> activitiesLists) {
        trackAbstractMap.clear();
        try {
            ArrayList<AbstractsModelList.AbstractsList> abstractsLists = null;
            AbstractModuleSingleton abstract_singlton = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
            switch (abstractTypeFlag) {
                case 0:
                    abstractsLists = abstract_singlton.getAbstractsModelList();
                    break;
                case 1:
                    abstractsLists = abstract_singlton.getAbstractsModelListPresentation();
                    break;
                case 2:
                    abstractsLists = abstract_singlton.getAbstractsModelListPoster();
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + abstractTypeFlag);
            }
            // A missing source list returns after the clear, leaving no groups.
            if (abstractsLists == null) {
                return;
            }
            // With a filter key, an abstract is grouped only if its own key passes
            // NetworkCheck.nullCheck and matches ignoring case; without one, every abstract in the
            // list is grouped.
            if (DataFilterKey != null)
                for (AbstractsModelList.AbstractsList abstractsList : abstractsLists) {
                    if (NetworkCheck.nullCheck(abstractsList.getDataFilterKey()) && abstractsList.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                        createTrackAbstractList(abstractsList);
                    }
                }
            else for (AbstractsModelList.AbstractsList abstractsList : abstractsLists) {
                createTrackAbstractList(abstractsList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds the abstract to the list of each of its tracks, creating the list the first time a
     * track name is seen. An abstract with two tracks therefore shows in two groups, and one with
     * no tracks, or a null track list, shows in none. For example, abstract A with tracks
     * "Imaging" and "Genetics", followed by B with "Imaging", gives Imaging→[A, B] and
     * Genetics→[A].
     */
    private void createTrackAbstractList(AbstractsModelList.AbstractsList abstractsList) {
        if (abstractsList.getAbstractTracks() != null && abstractsList.getAbstractTracks().size() > 0) {
            for (AbstractsModelList.TrackList trackList : abstractsList.getAbstractTracks()) {
                // Both branches leave the track name mapped to a list that contains this abstract;
                // in the first branch the existing list is appended to and put back under the same
                // key.
                if (trackAbstractMap.containsKey(trackList.getName())) {
                    ArrayList<AbstractsModelList.AbstractsList> abstractsLists = new ArrayList<>();
                    abstractsLists = trackAbstractMap.get(trackList.getName());
                    abstractsLists.add(abstractsList);
                    trackAbstractMap.put(trackList.getName(), abstractsLists);
                } else {
                    ArrayList<AbstractsModelList.AbstractsList> abstractsLists = new ArrayList<>();
                    abstractsLists.add(abstractsList);
                    trackAbstractMap.put(trackList.getName(), abstractsLists);
                }

            }
        }
    }

    /**
     * Data last handed to the adapter; the child-click handler reads this map and
     * listDataHeaderStr to turn positions back into abstracts.
     */
    public HashMap<String, ArrayList<AbstractsModelList.AbstractsList>> listDataChildMain = new HashMap<String, ArrayList<AbstractsModelList.AbstractsList>>();
    public List<String> listDataHeaderStr = new ArrayList<String>();
    /**
     * Passed unchanged to every new ExpandableAllListAdapter.
     */
    public HashMap<String, AbstractsModelList.AbstractsList> abstractsListHashMap = new HashMap<String, AbstractsModelList.AbstractsList>();
    /**
     * Value 0, 1 or 2 from the "abstractTypeFlag" argument; see loadAbstractByTrackList.
     */
    int abstractTypeFlag = 0;
    ApplicationResource AppResource = null;
    /**
     * Set by AddtoCalenderCall to true when an Activity_Favorite row already exists for the
     * abstract. onRequestPermissionsResult passes it back to addToFavrite as favFlag once the
     * permission prompt is answered.
     */
    Boolean flagDelete = false;
    private String PresenterImagePathToAddInFavrite = null;
    /**
     * Reminder lead time in minutes picked in the dialog: 10, 30, 60 or 120, or 0 for none.
     * ReminderAfterAccept adds a reminder only when it is not zero.
     */
    int MinutesReminder = 0;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * ActivityEndTime_, ActivityDate_ and ActivityStartTime_ are copied from the abstract in
     * AddtoCalenderCall. ReminderAfterAccept uses them for the whole-day default event times and
     * for the columns of the stored favorite row.
     */
    private String ActivityEndTime_ = null;
    private String ActivityDate_ = null;
    private String ActivityStartTime_ = null;
    /**
     * Written into the calendar event and into the Location column of the favorite row.
     */
    private String ActivityLocation_ = "";
    private String PresenterNameToAddInFavrite = null;
    private String ActivityStartTime_EndTime = null;
    private String ActivityFormatedDate = null;
    /**
     * Image path stored in the favorite row. AddtoCalenderCall sets it from the abstract's image
     * when that passes NetworkCheck.nullCheck; otherwise it keeps whatever value it held before.
     */
    String ImagePath = "";
    String DefaultImageFlag = "false";
    String ImageFalg = "false";

    /**
     * Attaches a TextWatcher to the search box that rebuilds the grouped list on each change.
     * Every pass starts from the full trackAbstractMap, so deleting characters widens the results
     * again.
     */
    private void setSearchForList() {
        EditText inputSearch = (EditText) abstractByTrackListView.findViewById(R.id.AttendeesSearch);
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                EditText editSearhBox = (EditText) abstractByTrackListView.findViewById(R.id.AttendeesSearch);
                ImageButton clearButtonInner = (ImageButton) abstractByTrackListView.findViewById(R.id.clearButtion);
                if (editSearhBox.getText().toString().equals("")) {
                    clearButtonInner.setVisibility(View.GONE);
                }
                clearButtonInner.setVisibility(View.VISIBLE);
                HashMap<String, ArrayList<AbstractsModelList.AbstractsList>> searchlistDataChild = new HashMap<>();
                searchlistDataChild.clear();
                Set<String> strings = trackAbstractMap.keySet();
                Iterator<String> iterator = strings.iterator();
                // Matching is a case-insensitive substring test using the default locale's
                // lower-casing. An empty query is contained in every string, so clearing the box
                // binds every track again.
                String query = cs.toString();
                String lowerCaseQuery = query.toLowerCase();
                // A matching track keeps all its abstracts; otherwise only matching abstracts are kept
                while (iterator.hasNext()) {
                    String temptValue = iterator.next();
                    ArrayList<AbstractsModelList.AbstractsList> abstractsLists = trackAbstractMap.get(temptValue);
                    // A track name that contains the query, such as "onc" in "Oncology", keeps its
                    // whole abstract list, shared with trackAbstractMap.
                    if (temptValue.toLowerCase().startsWith(lowerCaseQuery) || temptValue.toLowerCase().contains(lowerCaseQuery)) {
                        searchlistDataChild.put(temptValue, abstractsLists);
                    } else {
                        ArrayList<AbstractsModelList.AbstractsList> listAbstract = new ArrayList();
                        listAbstract.clear();
                        // An abstract stays if its title, AbstractCode or ProgramCode contains the
                        // query; each field is tested only when it passes NetworkCheck.nullCheck.
                        // For example, with the query "12", an abstract in "Cardiology" whose
                        // title lacks "12" but whose code is "P-120" is kept. A track with no
                        // matching abstracts is left out.
                        for (AbstractsModelList.AbstractsList abstractslist : abstractsLists) {
                            if ((NetworkCheck.nullCheck(abstractslist.getAbstractTitle()) && (abstractslist.getAbstractTitle().toLowerCase().startsWith(lowerCaseQuery) || abstractslist.getAbstractTitle().toLowerCase().contains(lowerCaseQuery))) ||
                                    (NetworkCheck.nullCheck(abstractslist.getAbstractCode()) && (abstractslist.getAbstractCode().toLowerCase().startsWith(lowerCaseQuery) || abstractslist.getAbstractCode().toLowerCase().contains(lowerCaseQuery))) ||
                                    (NetworkCheck.nullCheck(abstractslist.getProgramCode()) && (abstractslist.getProgramCode().toLowerCase().startsWith(lowerCaseQuery) || abstractslist.getProgramCode().toLowerCase().contains(lowerCaseQuery)))) {
                                listAbstract.add(abstractslist);
                            }
                        }
                        if (listAbstract.size() > 0)
                            searchlistDataChild.put(temptValue, listAbstract);
                    }
                }
                // The filtered map is bound and becomes listDataChildMain, while trackAbstractMap
                // keeps every track. Lists reused from whole-track matches may still be re-sorted
                // in place.
                setTrackAdapter(searchlistDataChild);
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {


                EditText editSearhBox = (EditText) abstractByTrackListView.findViewById(R.id.AttendeesSearch);
                ImageButton clearButtonInner = (ImageButton) abstractByTrackListView.findViewById(R.id.clearButtion);
                if (editSearhBox.getText().toString().equals("")) {
                    clearButtonInner.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // afterTextChanged runs after onTextChanged, so when the box ends up empty the
                // clear button is left hidden, even though onTextChanged made it visible.
                EditText editSearhBox = (EditText) abstractByTrackListView.findViewById(R.id.AttendeesSearch);
                ImageButton clearButtonInner = (ImageButton) abstractByTrackListView.findViewById(R.id.clearButtion);
                if (editSearhBox.getText().toString().equals("")) {
                    clearButtonInner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Emptying the text fires any attached watcher, which binds the full track list again. The
     * soft keyboard is then hidden if some view has focus.
     */
    public void clearSearchBox(View view) {
        EditText EditTextSearhBox = (EditText) abstractByTrackListView.findViewById(R.id.AttendeesSearch);
        EditTextSearhBox.setText("");


        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * The abstract most recently passed to AddtoCalenderCall; the permission callback resumes with
     * it.
     */
    AbstractsModelList.AbstractsList addCalAbstract;

    /**
     * Entry point from the adapter for adding an abstract to the schedule or taking it off. It
     * stores the abstract and its image, date and times in fields, then looks up the abstract's
     * Activity_Favorite row for this event. A row of type "RF" is refused with an alert. An
     * existing row goes to addToFavrite(true, ...) to be toggled; no row goes to
     * addToFavrite(false, ...) to be created. On API 23 and above, if either calendar permission
     * is missing, both are requested with code 1 and onRequestPermissionsResult continues the
     * flow.
     */
    @Override
    public void AddtoCalenderCall(Context context, int pos, AbstractsModelList.AbstractsList abstract_info) {
        this.addCalAbstract = abstract_info;
        this.PresenterImagePathToAddInFavrite = addCalAbstract.getImage();
        this.ActivityDate_ = this.addCalAbstract.getEAC_Date();
        this.ActivityStartTime_ = this.addCalAbstract.getStartTime();
        this.ActivityEndTime_ = this.addCalAbstract.getEndTime();
        this.ActivityFormatedDate = ActivityDate_;
        Gson gsonObj1 = new GsonBuilder().create();
        String payloadStr = gsonObj1.toJson(this.addCalAbstract);
        Log.d("TAG", "loadOnResume: addCalAbstract--->" + payloadStr);


        if (NetworkCheck.nullCheck(abstract_info.getImage())) {
            ImagePath = abstract_info.getImage();
        }

        try {
            // Only Resources.NotFoundException is caught here, so other failures from the query or
            // the alert reach the caller.
            SQLiteDatabase db1 = DatabaseManager.getInstance().openDatabase();
            final Cursor cursor = db1.query("Activity_Favorite", new String[]{"Activity_Key", "Favorited_Type"},
                    "Activity_Key = ? and Event_Key = ?",
                    new String[]{abstract_info.getEventAbstractKEY(), Eventkey}, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // This early return closes the cursor and the database itself, because the close
                // calls at the end are skipped.
                if (cursor.getString(1).equalsIgnoreCase("RF")) {
                    cursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                    return;
                }
                // Set before any permission request, so onRequestPermissionsResult can take the
                // same branch later.
                flagDelete = true;
                // Below API 23, calendar permissions are granted at install time, so addToFavrite
                // is called at once with permission true.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED) {
                        // Permission is already available
                        addToFavrite(true, true, this.addCalAbstract);
                    } else {
                        // Permission is missing and must be requested.
                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                1);
                    }
                } else {
                    addToFavrite(true, true, this.addCalAbstract);
                }
            } else {
                flagDelete = false;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED) {
                        // Permission is already available
                        addToFavrite(false, true, this.addCalAbstract);
                    } else {
                        // Permission is missing and must be requested.
                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                1);
                    }
                } else {
                    addToFavrite(false, true, this.addCalAbstract);
                }


            }
            // Also reached right after a permission request, so the cursor and the database are
            // closed before the user answers.
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles both directions of the toggle. favFlag true means a row exists: its calendar event
     * is deleted when permission is true, then Activity_Is_Deleted_ is flipped and the row is
     * marked for sync. A row that is now removed is synced as a delete and reported; a row that is
     * now restored goes on to the reminder choice. favFlag false means a new favorite, which goes
     * straight to the reminder choice after an optional feed post. Without permission the dialog
     * is skipped and no reminder is set.
     */
    private void addToFavrite(Boolean favFlag, final Boolean permission, AbstractsModelList.AbstractsList abstracListFav) {

        // Post the new favorite to the activity feed
        if (!favFlag && PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()) && (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity()))) {
            // The feed post is only for new favorites, and only when the feed preference is on and
            // either network check passes. A failure here is printed and does not stop the
            // favorite.
            try {
                ActivityFeeds activityFeeds = new ActivityFeeds();
                activityFeeds.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY, abstracListFav.getEventAbstractKEY(), ApplicationClass.ClientKey, Eventkey, abstracListFav.getEventAbstractKEY(), false, this.PresenterImagePathToAddInFavrite);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (favFlag) {
            // Opened here and closed at the end of this branch, after the dialog is shown but
            // before the user chooses; ReminderAfterAccept opens the database again itself.
            final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            Cursor cursor1 = db.query("Activity_Favorite", new String[]{"Activity_EventId"},
                    "Activity_Key = ? and Event_Key = ?",
                    new String[]{abstracListFav.getEventAbstractKEY(), Eventkey}, null, null, null);
            cursor1.moveToFirst();
            try {
                // A stored event id means a calendar event exists for this favorite. On API 14 and
                // above it is deleted through CalendarContract.Events; on older devices it goes
                // through the legacy URI, and the id "0", which stands for no event, is skipped
                // there.
                if (cursor1.getCount() > 0 && cursor1.getString(0) != null) {
                    if (permission) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            Uri deleteUri = null;
                            deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor1.getString(0)));
                            Log.d("TAG", "addToFavrite: cursorr---->" + cursor1.getString(0));
                            Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                            int rows = 0;
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                            rows = getActivity().getContentResolver().delete(deleteUri, null, null);
                        } else {
                            Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                            Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(cursor1.getString(0)));
                            if (!cursor1.getString(0).equals("0")) {
                                getActivity().getContentResolver().delete(eventUri, null, null);
                            }
                            Log.d("TAG", "addToFavrite: cursorr---->" + cursor1.getString(0));
                            Log.d("TAG", "addToFavrite: DeleteEventsUri---->" + DeleteEventsUri);
                            Log.d("TAG", "addToFavrite: eventUri---->" + eventUri);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Activity_Is_Deleted_ is "0" for an active favorite, and any other value counts as
            // deleted. If there is no row, or the read fails, Is_Deleted stays false, so the
            // update below marks the row deleted.
            boolean Is_Deleted = false;
            try {
                Cursor cursor2 = db.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"},
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{abstracListFav.getEventAbstractKEY(), Eventkey}, null, null, null);
                cursor2.moveToFirst();
                if (cursor2.getCount() > 0) {
                    Is_Deleted = !cursor2.getString(0).equalsIgnoreCase("0");
                } else {
                    Is_Deleted = false;
                }
                cursor2.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The flag is flipped instead of the row being removed: an active row ("0") becomes
            // "1" and a deleted row becomes "0". Activity_Sync_Flag is set to "1" either way.
            // result is the number of rows updated, and stays 0 if the update throws.
            long result = 0;
            try {
                ContentValues values1 = new ContentValues();
                values1.put("Activity_Key", abstracListFav.getEventAbstractKEY());
                values1.put("Event_Key", Eventkey);
                if (!Is_Deleted) {
                    values1.put("Activity_Is_Deleted_", "1");
                } else {
                    values1.put("Activity_Is_Deleted_", "0");
                }
                values1.put("Activity_Sync_Flag", "1");
                String whereClause = "Event_Key = ? AND Activity_Key = ? ";
                String[] whereArgs = new String[]{Eventkey, abstracListFav.getEventAbstractKEY()};
                result = (long) db.update("Activity_Favorite", values1, whereClause, whereArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // If no row was updated, nothing is synced or reported.
            if (result > 0) {
                // The row was active and is now marked deleted. The schedule is posted with
                // DeleteFlag true only when checkPreferencesClientRegister and
                // checkNetworkConnectionWithWifi both pass.
                if (!Is_Deleted) {
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                        syncSchedule(true, abstracListFav);
                    // The message comes from the "APP.FavoriteRemoveSuccessMessage" resource, or a
                    // default built from a string resource and the schedule menu name; any
                    // {MENU_NAME} placeholder is then replaced by that menu name.
                    String msgRemoveFromFav = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    msgRemoveFromFav = msgRemoveFromFav.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), msgRemoveFromFav);
                    expandableAllListAdapter.notifyDataSetChanged();
                } else {
                    if (permission) {
                        // Dialog rows map to reminder minutes by index: 0→10, 1→30, 2→60, 3→120
                        // and 4→0 for no reminder. Each choice stores MinutesReminder and then
                        // calls ReminderAfterAccept with the same abstract and permission.
                        final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View customTitleView = inflater.inflate(R.layout.custom_title, null);
                        TextView title = (TextView) customTitleView.findViewById(R.id.txtCustomTitle);
                        title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        builder.setCustomTitle(customTitleView);
                        // Copied into final locals so that the dialog listener can capture them.
                        final AbstractsModelList.AbstractsList finalAbstracListFav = abstracListFav;
                        final Boolean finalPermission = permission;
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(finalPermission, finalAbstracListFav);
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(finalPermission, finalAbstracListFav);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(finalPermission, finalAbstracListFav);
                                        break;
                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(finalPermission, finalAbstracListFav);
                                        break;
                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(finalPermission, finalAbstracListFav);
                                        break;
                                }
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        MinutesReminder = 0;
                        ReminderAfterAccept(permission, abstracListFav);
                    }
                }
            }
            cursor1.close();
            DatabaseManager.getInstance().closeDatabase();
        } else if (permission) {
            final CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customTitleView = inflater.inflate(R.layout.custom_title, null);
            TextView title = (TextView) customTitleView.findViewById(R.id.txtCustomTitle);
            title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
            builder.setCustomTitle(customTitleView);
            final AbstractsModelList.AbstractsList finalAbstracListFav = abstracListFav;
            final Boolean finalPermission = permission;
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            MinutesReminder = 10;
                            ReminderAfterAccept(finalPermission, finalAbstracListFav);
                            break;
                        case 1:
                            MinutesReminder = 30;
                            ReminderAfterAccept(finalPermission, finalAbstracListFav);
                            break;
                        case 2:
                            MinutesReminder = 60;
                            ReminderAfterAccept(finalPermission, finalAbstracListFav);
                            break;
                        case 3:
                            MinutesReminder = 120;
                            ReminderAfterAccept(finalPermission, finalAbstracListFav);
                            break;
                        case 4:
                            MinutesReminder = 0;
                            ReminderAfterAccept(finalPermission, finalAbstracListFav);
                            break;
                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // Without calendar permission no reminder is offered, and ReminderAfterAccept stores
            // the favorite with the event id "0".
            MinutesReminder = 0;
            ReminderAfterAccept(permission, abstracListFav);
        }

    }

    /**
     * Returns the legacy calendar events URI for the device's API level: the old authority up to
     * API 7, the com.android.calendar authority from 8 to 13, and null from 14 on, where every
     * caller in this class uses CalendarContract instead.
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
     * Posts one schedule change to ApplicationClass.syncUrl with a PostScheduleAsyncTask, and
     * isDelete becomes the payload's DeleteFlag. Any failure while building or starting the post,
     * including a null date inside prepareJsonSchedule, is printed and dropped.
     */
    public void syncSchedule(boolean isDelete, AbstractsModelList.AbstractsList abstractlist) {
        String jsonData = "";

        try {

            jsonData = prepareJsonSchedule(isDelete, abstractlist);

            PostScheduleAsyncTask saveSchedule = new PostScheduleAsyncTask(getActivity(),
                    jsonData, false);
            saveSchedule.execute(ApplicationClass.syncUrl);
        } catch (Exception varEx) {
            varEx.printStackTrace();
        }
    }

    /**
     * Builds the sync payload {EventKey, UserProfileKey, Schedules:[...]}. The schedule entry
     * holds the abstract key as LocalKey, its date in yyyy-MM-dd form, its title, its schedule
     * type and DeleteFlag, and missing times default to "12:00 AM" and "11:59 PM". When
     * CommonMethodsForSyncSchedules reports pending schedules, Schedules is set to the array it
     * returns and the entry built here is not added.
     */
    public String prepareJsonSchedule(boolean deleteFlag, AbstractsModelList.AbstractsList abstractinfo) {

        JSONObject jObjMain = new JSONObject();
        JSONObject jObjSchedule = null;
        JSONArray jArySchedule = new JSONArray();
        try {
            jObjMain.put("EventKey", Eventkey);
            jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            jObjSchedule = new JSONObject();
            jObjSchedule.put("LocalKey", abstractinfo.getEventAbstractKEY());
            String formatedscheduledate = "";
            // The date is converted to yyyy-MM-dd by NetworkCheck.getDateStringInStringFormat,
            // given "-" or "+" when the string contains one and an empty separator otherwise. A
            // null date throws here, outside the JSONException handler.
            if (abstractinfo.getDate().contains("-")) {
                formatedscheduledate = NetworkCheck.getDateStringInStringFormat("-", abstractinfo.getDate(), "yyyy-MM-dd");
            } else if (abstractinfo.getDate().contains("+")) {
                formatedscheduledate = NetworkCheck.getDateStringInStringFormat("+", abstractinfo.getDate(), "yyyy-MM-dd");
            } else {
                formatedscheduledate = NetworkCheck.getDateStringInStringFormat("", abstractinfo.getDate(), "yyyy-MM-dd");
            }
            jObjSchedule.put("ScheduleDate", formatedscheduledate);
            // Null, blank or whitespace-only times count as missing and get the defaults.
            if (abstractinfo.getEndTime() != null && abstractinfo.getEndTime().trim().length() > 0) {
                jObjSchedule.put("ScheduleEndTime", abstractinfo.getEndTime());
            } else {
                jObjSchedule.put("ScheduleEndTime", "11:59 PM");
            }


            jObjSchedule.put("ScheduleName", abstractinfo.getAbstractTitle());
            if (abstractinfo.getStartTime() != null && abstractinfo.getStartTime().trim().length() > 0) {
                jObjSchedule.put("ScheduleStartTime", abstractinfo.getStartTime());
            } else {
                jObjSchedule.put("ScheduleStartTime", "12:00 AM");
            }

            jObjSchedule.put("ScheduleType", getActivity().getResources().getString(R.string.Abstract_Schedule));
            jObjSchedule.put("DeleteFlag", deleteFlag);
            // A count above zero from isScheduleAvailableToSync switches to the helper's array of
            // pending schedules.
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {
                jArySchedule = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
            } else {
                jArySchedule.put(jObjSchedule);
            }
            jObjMain.put("Schedules", jArySchedule);
            Log.d("TAG", "prepareJsonSchedule:jObjMain---->" + jObjMain);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returned even if a JSONException stopped the build part-way, so the payload may lack
        // later keys.
        return jObjMain.toString();
    }

    /**
     * Creates or refreshes the calendar entry for a favorite and stores the favorite row. Start
     * and end come from the abstract's UTC strings, and are replaced by whole-day defaults when
     * the times copied in AddtoCalenderCall are empty. If a row with an event id exists, as for a
     * restored favorite, its old event is deleted, a new one is inserted and the new id is stored.
     * Otherwise an event and an optional reminder are inserted and a new "ABF" row is written.
     * Failures in each stage are printed.
     */
    public void ReminderAfterAccept(Boolean permission, AbstractsModelList.AbstractsList abstractinfo) {
        try {
            try {
                // An analytics failure is printed and the rest still runs.
                countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), abstractinfo.getAbstractTitle(), abstractinfo.getAbstractTitle(), abstractinfo.getEpochDateTime());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            long AEnDTTmLong = 0;
            long AStTimeStmp = 0;
            Calendar beginTime = Calendar.getInstance();
            final TimeZone timeZone = beginTime.getTimeZone();
            // The raw offset leaves out daylight saving; the hour is raised by one below when the
            // instant falls in DST.
            final int offset = timeZone.getRawOffset();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(timeZone);
            // The UTC string is parsed as if it were local time, and adding the zone's raw offset
            // turns it into local wall-clock time. For example, in a zone with a +2 h raw offset
            // and no DST, a time of 09:00:00 parses as 09:00 local; adding 2 h gives 11:00, which
            // is 09:00 UTC as seen locally. In DST the hour becomes 12.
            Date dt = dateFormat.parse(abstractinfo.getStartDateTimeUTC());

            Date mills = new Date(dt.getTime() + (long) offset);
            beginTime.setTime(mills);
            int year = beginTime.get(Calendar.YEAR);
            int month = beginTime.get(Calendar.MONTH);
            int day = beginTime.get(Calendar.DAY_OF_MONTH);
            int hour = beginTime.get(Calendar.HOUR_OF_DAY);

            // Adding one may make the hour 24; Calendar.set on the default lenient calendar rolls
            // that into the next day.
            if (timeZone.inDaylightTime(mills)) {
                hour = hour + 1;
            }
            int minute = beginTime.get(Calendar.MINUTE);
            Calendar startTime = Calendar.getInstance();
            // set with five fields leaves seconds and milliseconds at the current clock's values.
            startTime.set(year, month, day, hour, minute);

            // The end instant is parsed from the end string by the same steps.
            Date dt1 = dateFormat.parse(abstractinfo.getEndDateTimeUTC());

            final Calendar endTime = Calendar.getInstance();
            // The end time goes through the same offset and DST steps as the start.
            Date mills1 = new Date(dt1.getTime() + (long) offset);
            endTime.setTime(mills1);

            year = endTime.get(Calendar.YEAR);
            month = endTime.get(Calendar.MONTH);
            day = endTime.get(Calendar.DAY_OF_MONTH);
            hour = endTime.get(Calendar.HOUR_OF_DAY);

            if (timeZone.inDaylightTime(mills1)) {
                hour = hour + 1;
            }

            minute = endTime.get(Calendar.MINUTE);

            Calendar endTime1 = Calendar.getInstance();
            endTime1.set(year, month, day, hour, minute);

            AStTimeStmp = startTime.getTimeInMillis();
            AEnDTTmLong = endTime1.getTimeInMillis();

            //Setting default time
            if (this.ActivityStartTime_ == null || this.ActivityStartTime_.length() == 0) {
                // The defaults are taken from ActivityDate_, set by AddtoCalenderCall, not from
                // abstractinfo, and getDefaultStartEndTime returns 0 if it fails.
                AStTimeStmp = getDefaultStartEndTime(true, this.ActivityDate_);
            }
            if (this.ActivityEndTime_ == null || this.ActivityEndTime_.length() == 0) {
                AEnDTTmLong = getDefaultStartEndTime(false, this.ActivityDate_);
            }
            // Opened here; the outer finally calls closeDatabase on every way out.
            final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            String Event_Id = null;
            try {


                final Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_EventId"},
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{abstractinfo.getEventAbstractKEY(), Eventkey}, null, null, null);

                cursor.moveToFirst();
                // Event_Id is non-null only when a row exists, and a stored "0" still takes the
                // existing-row branch.
                if (cursor.getCount() > 0)
                    Event_Id = cursor.getString(0);


                // Existing-row branch, reached for a restored favorite. With permission, the old
                // event is deleted; then the row's event id is reset to "0" and the schedule is
                // synced. A new event is inserted when AppPermissionUtill.checkCalenderPermission
                // passes.
                if (Event_Id != null) {
                    if (permission) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            final Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                            final Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));
                            getActivity().getContentResolver().delete(eventUri, null, null);
                        } else {
                            long id = Long.parseLong(cursor.getString(0));

                            Uri deleteUri = null;
                            deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
                            int rows = requireActivity().getContentResolver().delete(deleteUri, null, null);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->111");
                            Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + id + "1");

                            Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                            Log.d("TAG", "addToFavrite: rows---->" + rows);
                        }
                    }


                    final ContentValues cv = new ContentValues();
                    // Reset first, so if the insert below fails the row is left showing no event.
                    cv.put("Activity_EventId", "0");

                    String WS_CALENDER_DELETE = "Activity_Key = ? and Event_Key = ?";
                    db.update("Activity_Favorite", cv, WS_CALENDER_DELETE,
                            new String[]{abstractinfo.getEventAbstractKEY(), Eventkey});
                    // Synced with DeleteFlag false, under the same registration and network checks
                    // as elsewhere.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                        syncSchedule(false, abstractinfo);
                    Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->22222");
                    try {
                        if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                            Log.d("TAG", "onClick: EventINFOADDADAD000---Event_long_Name-->" + abstractinfo.getAbstractTitle());
                            int calID = 3;
                            ContentResolver cr1 = getActivity().getContentResolver();
                            ContentValues values1 = new ContentValues();
                            values1.put(CalendarContract.Events.DTSTART, AStTimeStmp);
                            values1.put(CalendarContract.Events.DTEND, AEnDTTmLong);
                            values1.put(CalendarContract.Events.TITLE, abstractinfo.getAbstractTitle());
                            values1.put(CalendarContract.Events.DESCRIPTION, abstractinfo.getDetailInfo());
                            values1.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), calID));
                            // This event uses the device's default time zone, while the new-row
                            // path below writes UTC.
                            values1.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                            final Uri uri1 = cr1.insert(CalendarContract.Events.CONTENT_URI, values1);

                            // The new event id is the last path segment of the insert URI. It is
                            // stored in Activity_EventId, so a later toggle can delete this event.
                            long eventID1 = Long.parseLong(uri1.getLastPathSegment());
                            Uri url1 = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID1);

                            // The event is read back only to log whether it exists.
                            Cursor cursor1 = getActivity().managedQuery(url1,
                                    null,
                                    null,
                                    null,
                                    null);
                            int cursorCount1 = cursor1.getCount();
                            if (cursorCount1 == 1)
                                Log.d("TAG", "ReminderAfterAccept: Added");
                            else Log.d("TAG", "ReminderAfterAccept: Not_Added");
                            final ContentValues cvEvent = new ContentValues();
                            cvEvent.put("Activity_EventId", String.valueOf(eventID1));
                            db.update("Activity_Favorite", cvEvent, WS_CALENDER_DELETE,
                                    new String[]{abstractinfo.getEventAbstractKEY(), Eventkey});
                            // The reminder is attached straight to the new event through
                            // CalendarContract.Reminders, only when a lead time was chosen.
                            if (MinutesReminder != 0) {
                                ContentValues reminderValues = new ContentValues();
                                reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID1);
                                reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                reminderValues.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                                cr1.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                            }


                        } else {
                            Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                    expandableAllListAdapter.notifyDataSetChanged();
                    // Uses the "APP.FavoriteAddSuccessMessage" resource or a default, with
                    // {MENU_NAME} replaced by the schedule menu name.
                    String msgRemoveFromFav = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    msgRemoveFromFav = msgRemoveFromFav.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), msgRemoveFromFav);
                    cursor.close();
                    expandableAllListAdapter.notifyDataSetChanged();

                } else {
                    // No-row branch. The API level decides how the event is created: 8 to 13 use
                    // legacy column names and URI with allDay set, and 14 and above use
                    // CalendarContract with the UTC zone and a description joining the details,
                    // location and title. HAS_ALARM is set only when a reminder was chosen. Below
                    // API 8 no event is created and Event_Id stays null.
                    cursor.close();

                    if (permission) {
                        int calenderid = 1;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {


                            ContentValues eventValues = new ContentValues();
                            eventValues.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), calenderid));
                            eventValues.put("title", abstractinfo.getAbstractTitle());
                            eventValues.put("description", abstractinfo.getDetailInfo());
                            eventValues.put("eventLocation", this.ActivityLocation_);
                            eventValues.put("dtstart", AStTimeStmp);
                            eventValues.put("dtend", AEnDTTmLong);
                            eventValues.put("allDay", 1);
                            eventValues.put("eventStatus", 1);
                            eventValues.put("visibility", 1);
                            if (MinutesReminder != 0) {
                                eventValues.put("hasAlarm", 1);
                            }
                            TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
                            eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, utcTimeZone.getID());
                            final Uri EventsUri = Uri.parse(returnCalenderEventUri());
                            Uri eventUri = getActivity().getContentResolver().insert(EventsUri, eventValues);
                            // The event id is the last path segment of the URI returned by the
                            // insert, kept as a string for the favorite row.
                            Event_Id = eventUri.getLastPathSegment();

                        }


                        //Insert Event Into System Calender.
                        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                            TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
                            ContentResolver cr = getActivity().getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Events.DTSTART, AStTimeStmp);
                            values.put(CalendarContract.Events.DTEND, AEnDTTmLong);
                            values.put(CalendarContract.Events.TITLE, abstractinfo.getAbstractTitle());
                            values.put(CalendarContract.Events.DESCRIPTION, abstractinfo.getDetailInfo() + " " + this.ActivityLocation_ + " " + abstractinfo.getAbstractTitle());
                            values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), calenderid));
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, utcTimeZone.getID());
                            if (MinutesReminder != 0) {
                                values.put(CalendarContract.Events.HAS_ALARM, 1);
                            }
                            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

                            Event_Id = uri.getLastPathSegment();

                        }
                    }
                    try {
                        // On 8 to 13 the reminder URI is built from the legacy string. On 14 and
                        // above it is the Reminders URI marked as a sync-adapter call, with the
                        // first account calendar's name and the type "LOCAL" when
                        // NetworkCheck.getAccountCalendars returns any.
                        if (permission && MinutesReminder != 0) {
                            Uri reminders = null;
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                                reminders = Uri.parse(returnCalenderEventUri() + "reminders");
                            else {
                                if (NetworkCheck.getAccountCalendars(getContext()) != null && NetworkCheck.getAccountCalendars(getContext()).size() > 0) {
                                    String account_name = NetworkCheck.getAccountCalendars(getContext()).get(0).getName();
                                    Log.d("TAG", "ReminderAfterAccept: account_name---->" + account_name);
                                    reminders = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account_name)
                                            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL").build();

                                } else
                                    reminders = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                            .build();
                            }
                            try {
                                if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                                    List<ContentValues> cvList = new ArrayList<ContentValues>();
                                    ContentValues cv = new ContentValues();
                                    // A null Event_Id makes parseLong throw; the catch below
                                    // prints it and the favorite row is still written.
                                    long eventID1 = Long.parseLong(Event_Id);
                                    Uri url1 = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID1);

                                    Cursor cursor1 = getActivity().managedQuery(url1,
                                            null,
                                            null,
                                            null,
                                            null);
                                    int cursorCount1 = cursor1.getCount();
                                    if (cursorCount1 == 1)
                                        Log.d("TAG", "ReminderAfterAccept: Added");
                                    else Log.d("TAG", "ReminderAfterAccept: Not_Added");
                                    // The reminder is attached to the event inserted above, whose
                                    // id is stored in Event_Id.
                                    cv.put(CalendarContract.Reminders.EVENT_ID, eventID1);
                                    cv.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                    cv.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                                    cvList.add(cv);

                                    // A single reminder row is inserted with bulkInsert, linked to
                                    // the new event.
                                    getActivity().getContentResolver().bulkInsert(reminders, cvList.toArray(new ContentValues[0]));
                                } else {
                                    Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }

                        }
                        // Builds the full favorite row. Missing times default as in the sync
                        // payload, the event id is "0" without permission, and the row is marked
                        // active ("0"), pending sync ("1") and of type "ABF".
                        final ContentValues cv = new ContentValues();
                        cv.put("Activity_Key", abstractinfo.getEventAbstractKEY());
                        cv.put("Activity_Name", abstractinfo.getAbstractTitle());
                        if (this.ActivityDate_ != null)
                            cv.put("Activity_Date", this.ActivityDate_);
                        if (this.ActivityLocation_ != null)
                            cv.put("Location", this.ActivityLocation_);
                        if (this.ActivityStartTime_ != null && this.ActivityStartTime_.length() > 0)
                            cv.put("Activity_Stime", this.ActivityStartTime_);
                        else
                            cv.put("Activity_Stime", "12:00 AM");
                        if (this.ActivityEndTime_ != null && this.ActivityEndTime_.length() > 0)
                            cv.put("Activity_Etime", this.ActivityEndTime_);
                        else
                            cv.put("Activity_Etime", "11:59 PM");

                        if (permission) {

                            cv.put("Activity_EventId", Event_Id);
                        } else
                            cv.put("Activity_EventId", "0");
                        cv.put("Event_Key", Eventkey);
                        cv.put("Activity_imagepath", ImagePath);
                        cv.put("ImageFlag", ImageFalg);
                        cv.put("Default_ImageFlag", DefaultImageFlag);
                        cv.put("Activity_Sync_Flag", "1");
                        cv.put("Activity_Is_Deleted_", "0");
                        try {
                            cv.put("Favorited_Type", "ABF");

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (this.PresenterNameToAddInFavrite != null) {
                            cv.put("A_PresenterName", this.PresenterNameToAddInFavrite);
                        } else cv.put("A_PresenterName", "");
                        try {
                            String Activity_Name_Text = "Activity_Key = ? and Event_Key = ?";
                            // Any existing row for this key and event is deleted first, so adding
                            // again replaces the row instead of adding a second one.
                            db.delete("Activity_Favorite", Activity_Name_Text, new String[]{abstractinfo.getEventAbstractKEY(), Eventkey});


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->7777");
                        // insert returns -1 on failure, so the sync and the success message below
                        // happen only when a row was written.
                        long IdRow = db.insert("Activity_Favorite", null, cv);

                        if (IdRow > 0) {
                            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                                syncSchedule(false, abstractinfo);
                            Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->8888");
                            String msgRemoveFromFav = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                            msgRemoveFromFav = msgRemoveFromFav.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                            showMessage(getActivity(), msgRemoveFromFav);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                expandableAllListAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // closeDatabase runs whether the steps above finished or threw.
            DatabaseManager.getInstance().closeDatabase();
        }
    }


    /**
     * Returns epoch millis for 00:00 of the given date when startTime is true, or 23:59 when
     * false, in the device zone. Any failure, including a null date, returns 0.
     */
    public long getDefaultStartEndTime(boolean startTime, String abstractDate) {
        long timeStamp = 0;
        try {
            String datereplace = abstractDate;
            // Same date conversion as in prepareJsonSchedule, giving a yyyy-MM-dd string.
            if (abstractDate.contains("-")) {
                datereplace = NetworkCheck.getDateStringInStringFormat("-", abstractDate, "yyyy-MM-dd");
            } else if (abstractDate.contains("+")) {
                datereplace = NetworkCheck.getDateStringInStringFormat("+", abstractDate, "yyyy-MM-dd");
            } else {
                datereplace = NetworkCheck.getDateStringInStringFormat("", abstractDate, "yyyy-MM-dd");
            }

            Calendar beginTime = Calendar.getInstance();
            final TimeZone timeZone = beginTime.getTimeZone();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setTimeZone(timeZone);
            // Parsed in the device zone, so dt is local midnight of that day, and only its year,
            // month and day are kept. For some day D, startTime true gives D 00:00 local and false
            // gives D 23:59 local, both as epoch milliseconds.
            Date dt = dateFormat.parse(datereplace);

            beginTime.setTime(dt);
            int year = beginTime.get(Calendar.YEAR);
            int month = beginTime.get(Calendar.MONTH);
            int day = beginTime.get(Calendar.DAY_OF_MONTH);
            // Start of day by default, end of day for the end time
            int hour = 0;
            int minute = 0;
            if (startTime == false) {
                hour = 23;
                minute = 59;
            }

            Calendar startTime1 = Calendar.getInstance();
            // As in ReminderAfterAccept, seconds and milliseconds keep the current clock's values.
            startTime1.set(year, month, day, hour, minute);
            timeStamp = startTime1.getTimeInMillis();
        } catch (Exception ex) {
            timeStamp = 0;
            ex.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Continues the flow paused by requestPermissions with code 1 in AddtoCalenderCall, using
     * flagDelete and addCalAbstract again. Only grantResults[0], the READ_CALENDAR result, is
     * checked. If it is denied, the favorite is still toggled or stored, but with permission
     * false, which skips the permission-gated event deletes and the reminder dialog. An empty
     * result array, as when the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // CALENDAR permission has been granted, continue.
                    addToFavrite(flagDelete, true, addCalAbstract);
                } else {
                    addToFavrite(flagDelete, false, addCalAbstract);
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }


}
