/*
 * Shows the abstracts of an event grouped under their sessions in an expandable list, with a
 * search box, and lets the user favourite an abstract into a local table, the device calendar and
 * a server schedule. onCreateView reads the fragment arguments and runs loadList on a background
 * task to fill the group headers and child lists. The post-execute step then binds
 * ExpandableAllListAdapter and wires the search box, whose text changes rerun loadList on a
 * filtered copy of the sessions. Favouriting enters through AddtoCalenderCall, which checks the
 * Activity_Favorite row and calendar permission before handing over to addToFavrite and then
 * ReminderAfterAccept. When permission must be requested, onRequestPermissionsResult resumes the
 * flow from the fields flagDelete and addCalAbstract saved by AddtoCalenderCall.
 */
package com.pelnemex.eventapp.moduleabstract;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.AbstractsModelList.AbstractsList;
import com.pelnemex.eventapp.models.ActivitiesModel.ActivitiesList;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;

/**
 * Implements AddToCalenderInterface so that the list adapter can call AddtoCalenderCall with the
 * tapped abstract. The fragment passes itself to each adapter it builds through the
 * addToCalenderInterface field.
 */
public class AbstractSessionByListActivity extends BaseFragment implements AddToCalenderInterface {
    /**
     * Static, so the side index coordinates are shared by every instance of this fragment and
     * survive a new instance. They move only by the scroll deltas that SideIndexGestureListener
     * subtracts from them.
     */
    private static float sideIndexX;
    private static float sideIndexY;
    View abstractSessionByListActivityView;
    String headerLabel;
    AddToCalenderInterface addToCalenderInterface;
    public ExpandableListView expandableListView;
    private String Eventkey = null;
    /**
     * Divisor in displayListItem that splits the side index height into one slot per index entry.
     */
    private int indexListSize;
    int textlength = 0;
    /**
     * Kept in insertion order by LinkedHashSet, so iteration follows the order in which entries
     * were added.
     */
    Set<String> Set_of_Single_Char = new LinkedHashSet<String>();
    /**
     * First visible row of Attendieslist, recorded in onPause.
     */
    private int SavePosition = 0;
    private int sideIndexHeight;
    Theme thm = null;
    /**
     * Each entry's first element is a section key that is looked up in sections. Both collections
     * are cleared in onCreateView and at the start of every loadList pass.
     */
    private List<Object[]> alphabet = new ArrayList<>();
    /**
     * Maps a section key from alphabet to the list position that displayListItem scrolls to.
     */
    private HashMap<String, Integer> sections = new HashMap<>();
    private GestureDetector mGestureDetector;
    SessionByListAdapter adapter = new SessionByListAdapter(getActivity());
    ProgressDialog pd = null;
    ArrayList<Object> list = new ArrayList();
    Spinner sp_sortlbl = null;
    ActivityClassSingleton ActModel = null;
    /**
     * Flat sequence of Section rows, each followed by its Item rows, mirroring the groups. Each
     * loadList branch replaces this list with a new one rather than clearing it.
     */
    List<SessionByListAdapter.Row> rows = new ArrayList<SessionByListAdapter.Row>();
    /**
     * Read from the "DataFilterKey" argument. When it is non-null, loadList keeps only abstracts
     * whose filter key matches it, ignoring case.
     */
    String DataFilterKey = null;
    /**
     * Maps a session name to the abstracts shown under it. If two sessions share a name, put
     * replaces the earlier child list, while listDataHeaderStr holds the name twice, so both
     * groups show the later children.
     */
    public HashMap<String, ArrayList<AbstractsList>> listDataChildMain = new HashMap<String, ArrayList<AbstractsList>>();
    /**
     * Group order for the expandable list: a group position indexes this list, and the name found
     * there keys listDataChildMain.
     */
    public List<String> listDataHeaderStr = new ArrayList<String>();
    /**
     * Filled only by the unfiltered branch of loadList, keyed by event abstract key. Nothing in
     * the shown code clears it, so keys from earlier passes stay in it.
     */
    public HashMap<String, AbstractsList> abstractsListHashMap = new HashMap<String, AbstractsList>();
    ExpandableAllListAdapter expandableAllListAdapter;
    /**
     * Picks which AbstractModuleSingleton list loadList reads and, when there is no filter key,
     * which sessions pass. Any value other than 0, 1 or 2 makes loadList throw
     * IllegalStateException. That throw reaches the caller, because the first switch runs before
     * loadList's try block.
     */
    int abstractTypeFlag = 0;
    ApplicationResource AppResource = null;
    /**
     * Abstract being favourited. It is kept in a field so that onRequestPermissionsResult can
     * resume the flow after the permission dialog closes.
     */
    AbstractsList addCalAbstract;
    /**
     * Set to true by AddtoCalenderCall when a favourite row already exists and is not of type
     * "RF", otherwise false. It is passed back to addToFavrite as asyncFlag after a permission
     * result.
     */
    Boolean flagDelete = false;
    private String PresenterImagePathToAddInFavrite = null;
    /**
     * Minutes chosen in the reminder dialog: 10, 30, 60 or 120, or 0 for no reminder. A value of 0
     * stops ReminderAfterAccept from inserting any reminder row.
     */
    int MinutesReminder = 0;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    //  add calender parameter
    private String ActivityFormatedDate = null, ActivityEndTime_ = null, ActivityDate_ = null, ActivityStartTime_ = null, ActivityLocation_ = "";
    private String PresenterNameToAddInFavrite = null;
    private String ActivityStartTime_EndTime = null;
    /**
     * ImagePath changes only when the abstract's image passes NetworkCheck.nullCheck. The two flag
     * fields are written as the strings "false" into the favourite row.
     */
    String ImagePath = "", DefaultImageFlag = "false", ImageFalg = "false";


    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so one
     * must exist; all inputs arrive through getArguments instead.
     */
    public AbstractSessionByListActivity() {
    }

    /**
     * Maps the finger's y position on the side index to an index entry and scrolls the list to
     * that entry's section. Example: height 260 and indexListSize 26 give 10 pixels per entry, so
     * sideIndexY 35 selects entry 3. If indexListSize is 0, the double division yields infinity,
     * and any finite y then maps to entry 0.
     */
    public void displayListItem() {


        LinearLayout sideIndex = (LinearLayout) abstractSessionByListActivityView.findViewById(R.id.sideIndex);
        sideIndexHeight = sideIndex.getHeight();
        double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;
        int itemPosition = (int) (sideIndexY / pixelPerIndexItem);
        // Entries past the end of alphabet are ignored, so a y beyond the last slot leaves the
        // list where it is.
        if (itemPosition < alphabet.size()) {
            Object[] indexItem = alphabet.get(itemPosition);
            // Each key in alphabet must have an entry in sections, because the Integer it returns
            // is unboxed into an int here.
            int listPosition = sections.get(indexItem[0]);
            ListView listView = (ListView) abstractSessionByListActivityView.findViewById(R.id.Attendieslist);

            listView.setSelection(listPosition);


        }

    }

    /**
     * Turns drags on the root view into side index coordinates, then lets displayListItem pick a
     * section.
     */
    class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector reports the distance as the previous position minus the current one.
            // Subtracting it therefore moves the stored point with the finger: y 50 with distanceY
            // -10 becomes 60.
            sideIndexX = sideIndexX - distanceX;
            sideIndexY = sideIndexY - distanceY;

            // Only positions at or beyond the top-left corner trigger a jump, so a drag that goes
            // above or left of the origin does nothing until it comes back.
            if (sideIndexX >= 0 && sideIndexY >= 0) {
                displayListItem();
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and loaded only the first time. A later onCreateView, such as on
        // return from the back stack, reuses the cached view with its adapter and search state
        // instead of loading again.
        if (abstractSessionByListActivityView == null) {
            // getArguments() must be non-null here, since it is dereferenced directly. A missing
            // "Name" key yields a null header label.
            headerLabel = getArguments().getString("Name");      // header label
            DataFilterKey = getArguments().getString("DataFilterKey");
            Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            mainFragmentActivity.setHeaderLabel(headerLabel);
            thm = Theme.getInstance(getActivity(), Eventkey);
            abstractTypeFlag = getArguments().getInt("abstractTypeFlag", 0);
            // 0 standard
            // 1 for getAbstractsModelListPresentation (abstract)
            // 2 for getAbstractsModelListPoster (poster)
            Log.d("TAG", "onCreateView: abstractTypeFlag==----->" + abstractTypeFlag);
            // Stored in a field so the anonymous callbacks below can hand the fragment to each new
            // ExpandableAllListAdapter.
            addToCalenderInterface = this;
            AppResource = ApplicationResource.getInstance(getActivity());
            countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
            menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);

            abstractSessionByListActivityView = inflater.inflate(R.layout.abstract_expandale_list_view, null);
            // Touches on the root view go to mGestureDetector. Any exception is swallowed and the
            // touch is reported as unhandled. The detector is assigned a few lines below, before
            // any touch can be delivered.
            abstractSessionByListActivityView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    boolean result = false;
                    try {
                        result = mGestureDetector.onTouchEvent(event);
                    } catch (Exception ignored) {

                    }
                    return result;
                }
            });


            LinearLayout innerContent = (LinearLayout) abstractSessionByListActivityView.findViewById(R.id.inner_content);
            // The page background colour comes from the event theme loaded above with the current
            // event key.
            innerContent.setBackgroundColor(thm.getPageBackColor());

            //   ll_spinner is hidden
            LinearLayout layoutSpinner = (LinearLayout) abstractSessionByListActivityView.findViewById(R.id.ll_spinner);
            layoutSpinner.setVisibility(View.GONE);


            // The section index is reset before the gesture detector is created, so no stale
            // entries from an earlier load can be selected.
            alphabet.clear();
            sections.clear();
            mGestureDetector = new GestureDetector(getActivity(), new SideIndexGestureListener());

            expandableListView = abstractSessionByListActivityView.findViewById(R.id.expandableListView);


            abstractTypeFlag = getArguments().getInt("abstractTypeFlag", 0);
            // 0 standard
            // 1 for getAbstractsModelListPresentation (abstract)
            // 2 for getAbstractsModelListPoster (poster)
            Log.d("TAG", "onCreateView: abstractTypeFlag==----->" + abstractTypeFlag);


            // Data is built in loadDoInBackground and bound in loadOnPostExecute, which reads the
            // header list and child map that loadList assigned. If the singleton has no
            // activities, loadList never runs and the adapter is built from the initial empty
            // collections.
            new LoadAbstractAsyncTask(getActivity(), new AuthorLoaderInterface() {
                @Override
                public void loadDoInBackground() {
                    // ActModel is assigned on the background thread. The search listeners below
                    // read it later and skip filtering while it is null or empty.
                    ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);

                    if (ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
                        loadList(ActModel.getActivities());
                    }

                }

                @Override
                public void loadOnPostExecute() {
                    // The adapter receives the collections that loadList has just replaced, so it
                    // must be created after loadList rather than reused from an earlier pass.
                    expandableAllListAdapter = new ExpandableAllListAdapter(getActivity(), listDataHeaderStr, listDataChildMain, abstractsListHashMap, "Track", addToCalenderInterface);
                    expandableListView.setAdapter(expandableAllListAdapter);
                    ///  set search
                    final EditText Search = (EditText) abstractSessionByListActivityView.findViewById(R.id.AttendeesSearch);
                    // Both this click listener and the touch listener call setSearchForList, and
                    // each call adds another TextWatcher to the same EditText. Every tap or touch
                    // therefore adds a listener that reruns the filter on each text change.
                    Search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
                                setSearchForList(Search, ActModel.getActivities());
                            }
                        }
                    });
                    Search.setOnTouchListener(new View.OnTouchListener() {


                        public boolean onTouch(View v, MotionEvent event) {
                            if (ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
                                setSearchForList(Search, ActModel.getActivities());
                            }
                            // Returning false leaves the touch unconsumed, so the EditText still
                            // takes focus, places the cursor and fires its click listener.
                            return false;
                        }
                    });

                }

                @Override
                public void loadAuthorProfile() {

                }
            }).execute();

            /// side index
            LinearLayout layout = (LinearLayout) abstractSessionByListActivityView.findViewById(R.id.sideIndex);
            // With the side index gone, displayListItem is reached only through drags on the root
            // view.
            layout.setVisibility(View.GONE);


            // Clearing the search text empties the box, which fires the registered TextWatchers
            // and rebuilds the full list.
            ImageButton ClearButton = abstractSessionByListActivityView.findViewById(R.id.clearButtion);
            ClearButton.setOnClickListener(new ImageButton.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clearSearchBox(v);
                }

            });


            // for listview item click

            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                    Log.d("TAG", "onChildClick: childPosition--->" + childPosition);
                    AbstractsList modelValue = listDataChildMain.get(listDataHeaderStr.get(groupPosition)).get(childPosition);
                    Gson gson = new GsonBuilder().create();
                    String payloadStr = gson.toJson(modelValue);
                    Log.d("TAG", "loadOnResume: payloadStr--->" + payloadStr);
                    Log.d("TAG", "onChildClick: getEventAbstractKEY--->" + modelValue.getEventAbstractKEY());
                    Fragment moduleFragmentProfile = new AbstractProfileActivity();
                    Bundle top_bar_bundle = new Bundle();
                    top_bar_bundle.putString("AbstractKey", modelValue.getEventAbstractKEY());
                    moduleFragmentProfile.setArguments(top_bar_bundle);
                    mainFragmentActivity.pushFragments(moduleFragmentProfile, true, true, false);
                    // Returning false reports the click as unhandled to ExpandableListView after
                    // the profile fragment has been pushed.
                    return false;


                }


            });


            // Listview Group click listener
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                // Default position
                int previousGroup = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    if (groupPosition != previousGroup)

                        // Collapse the expanded group
                        expandableListView.collapseGroup(previousGroup);
                    previousGroup = groupPosition;
                }
            });

        }

        return abstractSessionByListActivityView;
    }

    /**
     * Sorts the given activities in place and rebuilds rows, listDataHeaderStr and
     * listDataChildMain as new objects. An adapter created earlier therefore keeps the old
     * collections, and callers construct a new adapter afterwards. Exceptions after the model list
     * is chosen are caught and logged, which leaves whatever groups were built before the failure.
     */
    public void loadList(ArrayList<ActivitiesList> ActElementList) {
        alphabet.clear();
        sections.clear();
        // Collections.sort needs ActivitiesList to be Comparable and reorders the caller's list,
        // including the singleton's list when the search passes it through.
        Collections.sort(ActElementList);
        ArrayList<AbstractsList> abstractListFromModel = new ArrayList<>();
        AbstractModuleSingleton abstrModel = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
        switch (abstractTypeFlag) {
            case 0:
                abstractListFromModel = abstrModel.getAbstractsModelList();
                break;
            case 1:
                abstractListFromModel = abstrModel.getAbstractsModelListPresentation();
                break;
            case 2:
                abstractListFromModel = abstrModel.getAbstractsModelListPoster();
                //  add for poster filter
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + abstractTypeFlag);
        }
        try {
            // Filtered path: a session is examined only when it is shown in lists and has
            // abstracts, and the model list for the chosen type exists.
            if (DataFilterKey != null) {
                listDataChildMain = new HashMap<>();
                listDataHeaderStr = new ArrayList<>();
                rows = new ArrayList<>();
                for (ActivitiesList actList : ActElementList) {
                    if (actList.isShowInList()) {
                        if (actList.getAbstraList() != null && actList.getAbstraList().size() > 0) {
                            if (abstractListFromModel != null) {

                                // The loop stops at the first model abstract whose filter key
                                // matches. The activity then lists each of its abstracts carrying
                                // the filter key that the chosen list (all, presentations or
                                // posters) holds.
                                for (AbstractsList abstractModelObject : abstractListFromModel) {
                                    if (NetworkCheck.nullCheck(abstractModelObject.getDataFilterKey())) {
                                        if (abstractModelObject.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                            rows.add(new SessionByListAdapter.Section(actList.getEAC_ActivityName()));
                                            ArrayList<AbstractsList> listDataChild = new ArrayList<>();
                                            int count = 0;
                                            for (AbstractsList actListSingle : actList.getAbstraList()) {
                                                // An abstract is kept only if its filter key equals
                                                // DataFilterKey, ignoring case, and its key also
                                                // appears in the chosen model list. getValPos does a
                                                // linear search, so the work grows with the session
                                                // size times the model list size.
                                                if (DataFilterKey.equalsIgnoreCase(actListSingle.getDataFilterKey()) && getValPos(abstractListFromModel, actListSingle.getEventAbstractKEY()) != -1) {
                                                    rows.add(new SessionByListAdapter.Item(actListSingle));
                                                    listDataChild.add(actListSingle);
                                                    count++;
                                                }
                                            }
                                            // When no abstract survives, the trailing Section row
                                            // is dropped from rows. The header and its empty child
                                            // list are still added below, so the expandable list
                                            // shows the session with no children.
                                            if (count == 0) {
                                                if (rows.size() > 0) {
                                                    rows.remove(rows.size() - 1);
                                                }
                                            }
                                            Log.d("TAG", "loadList: listDataChild-1111-->" + listDataChild.size());
                                            listDataHeaderStr.add(actList.getEAC_ActivityName());
                                            listDataChildMain.put(actList.getEAC_ActivityName(), listDataChild);
                                            // Leaving the model loop here means a session yields
                                            // at most one group, however many model abstracts
                                            // carry the filter key.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Unfiltered path: every abstract of a qualifying session is listed, with no check
                // against the model list.
                rows = new ArrayList<>();
                listDataChildMain = new HashMap<>();
                listDataHeaderStr = new ArrayList<>();

                try {
                    // A null model list makes this loop throw. The catch logs it, the key map is
                    // left unchanged, and the grouping below still runs.
                    for (AbstractsList abstractModelObject : abstractListFromModel) {
                        abstractsListHashMap.put(abstractModelObject.getEventAbstractKEY(), abstractModelObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (ActivitiesList actList : ActElementList) {
                    switch (abstractTypeFlag) {
                        // Type 0 takes every session shown in lists that has abstracts.
                        case 0:

                            if (actList.isShowInList()) {
                                if (actList.getAbstraList() != null && actList.getAbstraList().size() > 0) {
                                    rows.add(new SessionByListAdapter.Section(actList.getEAC_ActivityName()));
                                    ArrayList<AbstractsList> listDataChild = new ArrayList<>();
                                    for (AbstractsList item : actList.getAbstraList()) {
                                        rows.add(new SessionByListAdapter.Item(item));
                                        listDataChild.add(item);
                                    }
                                    Log.d("TAG", "loadList: listDataChild--22222->" + listDataChild.size());
                                    listDataHeaderStr.add(actList.getEAC_ActivityName());
                                    listDataChildMain.put(actList.getEAC_ActivityName(), listDataChild);
                                }

                            }
                            break;
                        case 1:
                            if (actList.isShowInList()) {
                                // Type 1 skips sessions whose activity type name is "poster
                                // session", ignoring case. A null type name throws here, and the
                                // outer catch then stops the pass with the groups built so far.
                                if (!actList.getECT_ActivityTypeName().equalsIgnoreCase("poster session")) {
                                    if (actList.getAbstraList() != null && actList.getAbstraList().size() > 0) {
                                        rows.add(new SessionByListAdapter.Section(actList.getEAC_ActivityName()));
                                        ArrayList<AbstractsList> listDataChild = new ArrayList<>();
                                        for (AbstractsList item : actList.getAbstraList()) {
                                            rows.add(new SessionByListAdapter.Item(item));
                                            listDataChild.add(item);
                                        }

                                        Log.d("TAG", "loadList: listDataChild--22222->" + listDataChild.size());
                                        listDataHeaderStr.add(actList.getEAC_ActivityName());
                                        listDataChildMain.put(actList.getEAC_ActivityName(), listDataChild);
                                    }
                                }
                            }
                            break;

                        case 2:
                            //// add poster filter
                            if (actList.isShowInList()) {
                                // Type 2 is the mirror of type 1 and keeps only sessions whose
                                // type name is "poster session", ignoring case.
                                if (actList.getECT_ActivityTypeName().equalsIgnoreCase("poster session")) {
                                    if (actList.getAbstraList() != null && actList.getAbstraList().size() > 0) {
                                        rows.add(new SessionByListAdapter.Section(actList.getEAC_ActivityName()));
                                        ArrayList<AbstractsList> listDataChild = new ArrayList<>();
                                        for (AbstractsList item : actList.getAbstraList()) {
                                            rows.add(new SessionByListAdapter.Item(item));
                                            listDataChild.add(item);
                                        }

                                        Log.d("TAG", "loadList: listDataChild--22222->" + listDataChild.size());
                                        listDataHeaderStr.add(actList.getEAC_ActivityName());
                                        listDataChildMain.put(actList.getEAC_ActivityName(), listDataChild);
                                    }
                                }
                            }
                            break;


                        default:
                            throw new IllegalStateException("Unexpected value: " + abstractTypeFlag);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first index whose event abstract key equals the given one, or -1 when none does.
     * The key must be non-null, because equals is called on it. Example: keys [A, B, B] with B
     * give 1.
     */
    private int getValPos(ArrayList<AbstractsList> abstractsLists, String eventAbstractKEY) {
        for (int i = 0; i < abstractsLists.size(); i++) {
            if (eventAbstractKEY.equals(abstractsLists.get(i).getEventAbstractKEY())) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Adds a TextWatcher that refilters actSearch on each change and rebinds a fresh adapter.
     * actSearch is read at the time of each change, not copied when the watcher is added.
     */
    protected void setSearchForList(EditText editxt, ArrayList<ActivitiesList> actSearch) {


        editxt.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                /// for clear button visibility
                ImageButton ClearButton = abstractSessionByListActivityView.findViewById(R.id.clearButtion);
                if (editxt.getText().toString().equals("")) {
                    ClearButton.setVisibility(View.GONE);

                }
                ClearButton.setVisibility(View.VISIBLE);

                ArrayList<ActivitiesList> actiList = new ArrayList<ActivitiesList>();
                actiList.clear();
                for (ActivitiesList activity : actSearch) {
                    // Sessions whose abstract list is null are never included in a search result.
                    if (activity.getAbstraList() != null) {

                        // A session whose name contains the query, ignoring case, is kept whole
                        // with every abstract. Otherwise only its abstracts whose title, abstract
                        // code or program code contain the query are kept. Example: "car" keeps
                        // session "Cardiology" whole, and keeps only abstract code "CAR-12" from
                        // session "Oncology". An empty query keeps every session that has a usable
                        // name.
                        if (NetworkCheck.nullCheck(activity.getEAC_ActivityName()) &&
                                (activity.getEAC_ActivityName().toLowerCase().startsWith(s.toString().toLowerCase())
                                        || activity.getEAC_ActivityName().toLowerCase()
                                        .contains(s.toString().toLowerCase().toLowerCase()))) {
                            actiList.add(activity);
                        } else {
                            ArrayList<AbstractsList> filterList = new ArrayList<>();
                            filterList.clear();
                            for (AbstractsList abstractsList : activity.getAbstraList()) {


                                if ((NetworkCheck.nullCheck(abstractsList.getAbstractTitle()) &&
                                        (abstractsList.getAbstractTitle().toLowerCase().startsWith(s.toString().toLowerCase())
                                                || abstractsList.getAbstractTitle().toLowerCase()
                                                .contains(s.toString().toLowerCase())))
                                        ||
                                        (NetworkCheck.nullCheck(abstractsList.getAbstractCode()) &&
                                                (abstractsList.getAbstractCode().toLowerCase().startsWith(s.toString().toLowerCase())
                                                        || abstractsList.getAbstractCode().toLowerCase()
                                                        .contains(s.toString().toLowerCase())))

                                        ||
                                        (NetworkCheck.nullCheck(abstractsList.getProgramCode()) &&
                                                (abstractsList.getProgramCode().toLowerCase().startsWith(s.toString().toLowerCase())
                                                        || abstractsList.getProgramCode().toLowerCase()
                                                        .contains(s.toString().toLowerCase())))


                                ) {
                                    filterList.add(abstractsList);
                                }
                            }
                            // Sessions with no matching abstract are dropped. Matching ones are
                            // added as copies carrying only those abstracts.
                            if (filterList.size() > 0) {
                                // A copy carries the matching abstracts, so the cached session keeps its own list.
                                Gson gson = new GsonBuilder().create();
                                ActivitiesList filtered = gson.fromJson(gson.toJson(activity), ActivitiesList.class);
                                filtered.setAbstraList(filterList);
                                actiList.add(filtered);
                            }
                        }
                    }
                }

                // The filtered list is sorted and grouped as in the first load, including the
                // abstractTypeFlag and DataFilterKey rules. A new adapter replaces the old one on
                // each change, so groups that were expanded close.
                loadList(actiList);
                expandableAllListAdapter = new ExpandableAllListAdapter(getActivity(), listDataHeaderStr, listDataChildMain, abstractsListHashMap, "Track", addToCalenderInterface);
                expandableListView.setAdapter(expandableAllListAdapter);

            }

            // Reads the text before the change is applied, so the clear button is hidden while the
            // box is still empty as typing starts.
            public void beforeTextChanged(CharSequence s,
                                          int start, int before, int count) {

                //// for clear button visibility
                ImageButton ClearButton = abstractSessionByListActivityView.findViewById(R.id.clearButtion);
                if (editxt.getText().toString().equals("")) {
                    ClearButton.setVisibility(View.GONE);

                }
            }

            // Runs after the change and hides the clear button once the box has become empty, for
            // example after the last character is deleted.
            public void afterTextChanged(Editable s) {
                //// for clear button visibility
                ImageButton ClearButton = abstractSessionByListActivityView.findViewById(R.id.clearButtion);
                if (editxt.getText().toString().equals("")) {
                    ClearButton.setVisibility(View.GONE);

                }


            }

        });


    }

    /**
     * setText("") fires every registered TextWatcher, so the list is rebuilt from an empty query
     * before the keyboard is hidden. The activity must have a focused view, because its window
     * token is read.
     */
    public void clearSearchBox(View v) {
        EditText editxt = (EditText) abstractSessionByListActivityView.findViewById(R.id.AttendeesSearch);
        editxt.setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * True only for a non-null string that is neither the literal "null" nor blank after trimming.
     * Examples: null, "null" and "  " give false, "a" gives true. "NULL" gives true, because the
     * comparison is case-sensitive.
     */
    public boolean nullCheck(String str) {
        if (str != null && !str.equals("null") && !str.trim().equals(""))
            return true;
        return false;
    }

    /**
     * The inflated layout must contain Attendieslist, because the lookup result is used directly.
     * Its first visible position is kept in SavePosition.
     */
    @Override
    public void onPause() {

        super.onPause();
        ListView lv = (ListView) abstractSessionByListActivityView.findViewById(R.id.Attendieslist);
        SavePosition = lv.getFirstVisiblePosition();
    }


    /**
     * Entry point from the adapter. It records the abstract and its date and times in fields that
     * ReminderAfterAccept reads later, then decides between blocking, toggling an existing
     * favourite and creating a new one.
     */
    @Override
    public void AddtoCalenderCall(Context contxt, int position, AbstractsList abstractObj) {
        addCalAbstract = abstractObj;

        PresenterImagePathToAddInFavrite = abstractObj.getImage();

        ActivityDate_ = addCalAbstract.getEAC_Date();
        ActivityStartTime_ = addCalAbstract.getStartTime();
        ActivityEndTime_ = addCalAbstract.getEndTime();
        ActivityFormatedDate = ActivityDate_;

        Gson gson = new GsonBuilder().create();
        String payloadStr = gson.toJson(addCalAbstract);
        Log.d("TAG", "loadOnResume: addCalAbstract--->" + payloadStr);

        if (NetworkCheck.nullCheck(abstractObj.getImage())) {
            ImagePath = abstractObj.getImage();
        }

        // An existing row of type "RF" blocks the change with msg_remove_reg_fav. Any other
        // existing row sets flagDelete and is toggled through addToFavrite(true, ...). No row
        // means a new favourite through addToFavrite(false, ...). On API 23 and later both
        // calendar permissions are needed first, otherwise request code 1 is raised and
        // onRequestPermissionsResult continues.
        try {
            String query;
            Cursor cur;
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            query = "Activity_Key = ? and Event_Key = ?";
            cur = db.query("Activity_Favorite", new String[]{"Activity_Key", "Favorited_Type"}, query, new String[]{abstractObj.getEventAbstractKEY(), Eventkey}, null, null, null);
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                if (cur.getString(1).equalsIgnoreCase("RF")) {
                    // The cursor and database are closed before the early return, because the
                    // shared close further down is skipped on this path.
                    cur.close();
                    DatabaseManager.getInstance().closeDatabase();
                    Resources resources = getActivity().getResources();
                    NetworkCheck.showAlert(getActivity(), resources.getString(R.string.msg_remove_reg_fav));
                    return;
                } else {
                    flagDelete = true;
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(getActivity(), READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                            addToFavrite(true, true, addCalAbstract);
                        } else {
                            requestPermissions(new String[]{READ_CALENDAR, WRITE_CALENDAR}, 1);
                        }
                    } else {  ////If lower then marshmallow
                        addToFavrite(true, true, addCalAbstract);
                    }
                }
            } else {
                flagDelete = false;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(), READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(false, true, addCalAbstract);
                    } else {
                        requestPermissions(new String[]{READ_CALENDAR, WRITE_CALENDAR}, 1);
                    }
                } else {  ////If lower then marshmallow
                    addToFavrite(false, true, addCalAbstract);
                }
            }
            cur.close();
            DatabaseManager.getInstance().closeDatabase();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * asyncFlag true means a favourite row already exists and is toggled. False means a new
     * favourite is created. cameFrom is true when calendar permission is in hand and false after a
     * denial, in which case no dialog is shown and no calendar event is touched.
     */
    private void addToFavrite(Boolean asyncFlag, Boolean cameFrom, AbstractsList addCalAbstract) {

        // An activity feed entry is posted only for a new favourite, and only when the feed
        // preference is on and either network check passes.
        if (!asyncFlag && PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()) && (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity()))) {

            try {
                ActivityFeeds actFeed = new ActivityFeeds();
                actFeed.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY, addCalAbstract.getEventAbstractKEY(), ApplicationClass.ClientKey, Eventkey, addCalAbstract.getEventAbstractKEY(), false,
                        PresenterImagePathToAddInFavrite);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (asyncFlag) {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            String query;
            Cursor cursor1;
            query = "Activity_Key = ? and Event_Key = ?";
            cursor1 = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, query, new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey}, null, null, null);
            cursor1.moveToFirst();

            try {
                // If the row stores a calendar event id and permission is in hand, that event is
                // deleted before the row is toggled. On API 14 and later CalendarContract.Events
                // is used; below 14 the legacy URI is used and id "0" is skipped. A non-numeric id
                // makes parseLong throw, and the catch logs it.
                if (cursor1.getCount() > 0 && cursor1.getString(0) != null && cameFrom) {
                    Uri DeletEventsUri;
                    Uri deleteUri;
                    if (Build.VERSION.SDK_INT >= 14) {
                        DeletEventsUri = CalendarContract.Events.CONTENT_URI;
                        deleteUri = ContentUris.withAppendedId(DeletEventsUri, Long.parseLong(cursor1.getString(0)));
                        Log.d("TAG", "addToFavrite: cursorr---->" + cursor1.getString(0));
                        Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                        Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                        int rows = getActivity().getContentResolver().delete(deleteUri, null, null);
                    } else {  //  for api below 14
                        DeletEventsUri = Uri.parse(returnCalenderEventUri());
                        Uri eventUri = ContentUris.withAppendedId(DeletEventsUri, Long.parseLong(cursor1.getString(0)));
                        if (!cursor1.getString(0).equals("0")) {
                            int rows = getActivity().getContentResolver().delete(eventUri, null, null);
                        }

                        Log.d("TAG", "addToFavrite: cursorr---->" + cursor1.getString(0));
                        Log.d("TAG", "addToFavrite: DeleteEventsUri---->" + DeletEventsUri);
                        Log.d("TAG", "addToFavrite: eventUri---->" + eventUri);
                        Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // updateFlag is true when the row's Activity_Is_Deleted_ is anything but "0", meaning
            // the row is currently marked removed.
            boolean updateFlag = false;
            try {
                Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"}, query, new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey}, null, null, null);
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    if (!cursor.getString(0).equalsIgnoreCase("0")) {
                        updateFlag = true;
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            long insert = 0;
            try {
                ContentValues cv = new ContentValues();
                cv.put("Activity_Key", addCalAbstract.getEventAbstractKEY());
                cv.put("Event_Key", Eventkey);
                // The deleted mark is flipped. Example: a row holding "0" gives updateFlag false,
                // is written "1", is synced with DeleteFlag true and shows the removal message. A
                // row holding "1" is written "0" and goes on to the reminder step.
                if (!updateFlag) {
                    cv.put("Activity_Is_Deleted_", "1");

                } else {
                    cv.put("Activity_Is_Deleted_", "0");

                }
                cv.put("Activity_Sync_Flag", "1");

                // update returns the number of rows changed. The branch below runs only when at
                // least one row matched the event and abstract keys.
                insert = db.update("Activity_Favorite", cv, "Event_Key = ? AND Activity_Key = ? ", new String[]{Eventkey, addCalAbstract.getEventAbstractKEY()});

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (insert > 0) {  ///Sync event for delete
                if (!updateFlag) {  // removed from favourites

                    // The server sync runs only for a registered client while
                    // checkNetworkConnectionWithWifi passes. Otherwise the row keeps
                    // Activity_Sync_Flag "1" for a later sync.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {

                            syncSchedule(true, addCalAbstract);
                        }
                    }

                    // The message comes from the app resources, with the string resource plus menu
                    // name as fallback. Any {MENU_NAME} placeholder is replaced with the
                    // "MyCalender" menu name.
                    String msg = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", (getResources().getString(R.string.removedfavorite)) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), msg.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    expandableAllListAdapter.notifyDataSetChanged();
                } else {
                    if (cameFrom) {
                        // Dialog positions map to minutes as 0 to 10, 1 to 30, 2 to 60, 3 to 120
                        // and 4 to 0. Every choice then calls ReminderAfterAccept, which opens the
                        // database on its own.
                        CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        // Set the title by the Builder class

                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View vg = inflater.inflate(R.layout.custom_title, null);
                        TextView tv = vg.findViewById(R.id.txtCustomTitle);
                        tv.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        builder.setCustomTitle(vg);

                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch (item) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(cameFrom, addCalAbstract);

                                        break;

                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(cameFrom, addCalAbstract);

                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(cameFrom, addCalAbstract);

                                        break;
                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(cameFrom, addCalAbstract);

                                        break;

                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(cameFrom, addCalAbstract);
                                        break;


                                }
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else { // no calendar permission
                        MinutesReminder = 0;
                        ReminderAfterAccept(cameFrom, addCalAbstract);
                    }

                }
            }
            // cursor1 and the database are closed after both outcomes. The dialog callbacks run
            // later and do not depend on this connection.
            cursor1.close();
            DatabaseManager.getInstance().closeDatabase();
        } else {


            // New favourite: the same reminder dialog is shown when permission is in hand,
            // otherwise ReminderAfterAccept runs at once with no reminder.
            if (cameFrom) {
                CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // add a list of reminder options
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View vg = inflater.inflate(R.layout.custom_title, null);
                TextView tv = vg.findViewById(R.id.txtCustomTitle);
                tv.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                builder.setCustomTitle(vg);

                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                MinutesReminder = 10;
                                ReminderAfterAccept(cameFrom, addCalAbstract);

                                break;

                            case 1:
                                MinutesReminder = 30;
                                ReminderAfterAccept(cameFrom, addCalAbstract);

                                break;
                            case 2:
                                MinutesReminder = 60;
                                ReminderAfterAccept(cameFrom, addCalAbstract);

                                break;
                            case 3:
                                MinutesReminder = 120;
                                ReminderAfterAccept(cameFrom, addCalAbstract);

                                break;

                            case 4:
                                MinutesReminder = 0;
                                ReminderAfterAccept(cameFrom, addCalAbstract);
                                break;
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();

            } else {
                MinutesReminder = 0;
                ReminderAfterAccept(cameFrom, addCalAbstract);
            }

        }

    }

    /**
     * Returns the legacy calendar events URI for API 7 and below or API 8 to 13, and null for API
     * 14 and later. Every caller in this class reaches it only below API 14, where it is parsed.
     */
    public String returnCalenderEventUri() {
        if (Build.VERSION.SDK_INT <= 7)   //  for low api of eclair
        {
            return "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) //  for api 8 to 13
        {
            return "content://com.android.calendar/events";
        } else {
            return null;
        }
    }


    ///// for favorite schedule sync

    public void syncSchedule(boolean deleteFlag, AbstractsList abstractsList) {
        try {
            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(deleteFlag, abstractsList), false).execute(new String[]{ApplicationClass.syncUrl});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an object with EventKey, UserProfileKey and a Schedules array. When
     * CommonMethodsForSyncSchedules reports pending schedules for the event, its stored array is
     * sent in place of the single entry built here. JSON errors are logged, and whatever was put
     * before the error is returned.
     */
    public String prepareJsonSchedule(boolean flag, AbstractsList abstractsList) {

        JSONObject jObjMain = new JSONObject();
        JSONObject jObjChild;
        try {
            JSONArray jsnArr = new JSONArray();
            jObjMain.put("EventKey", Eventkey);

            jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

            jObjChild = new JSONObject();

            jObjChild.put("LocalKey", abstractsList.getEventAbstractKEY());
            String ActivityFormatedDate = abstractsList.getDate();
            // The date is normalised to yyyy-MM-dd according to the separator it contains. "-" is
            // checked first, so a date holding both "-" and "+" is read with "-". A null date
            // throws NullPointerException, which the JSONException catch does not cover.
            if (abstractsList.getDate().contains("-")) {
                ActivityFormatedDate = NetworkCheck.getDateStringInStringFormat("-", abstractsList.getDate(), "yyyy-MM-dd");
            } else if (abstractsList.getDate().contains("+")) {
                ActivityFormatedDate = NetworkCheck.getDateStringInStringFormat("+", abstractsList.getDate(), "yyyy-MM-dd");
            } else {
                ActivityFormatedDate = NetworkCheck.getDateStringInStringFormat("", abstractsList.getDate(), "yyyy-MM-dd");
            }
            jObjChild.put("ScheduleDate", ActivityFormatedDate);
            // A missing or blank end time is sent as "11:59 PM" and a missing start time as "12:00
            // AM", covering the whole day, the same defaults used for the local row.
            if (abstractsList.getEndTime() != null && abstractsList.getEndTime().trim().length() > 0) {
                jObjChild.put("ScheduleEndTime", abstractsList.getEndTime());
            } else {
                jObjChild.put("ScheduleEndTime", "11:59 PM");
            }


            jObjChild.put("ScheduleName", abstractsList.getAbstractTitle());
            if (abstractsList.getStartTime() != null && abstractsList.getStartTime().trim().length() > 0)
                jObjChild.put("ScheduleStartTime", abstractsList.getStartTime());
            else {
                jObjChild.put("ScheduleStartTime", "12:00 AM");
            }
            jObjChild.put("ScheduleType", getActivity().getResources().getString(R.string.Abstract_Schedule));


            // True when the sync comes from a removal in addToFavrite, false when it comes from an
            // add in ReminderAfterAccept.
            jObjChild.put("DeleteFlag", flag);

            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {
                jsnArr = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
            } else {
                jsnArr.put(jObjChild);
            }
            jObjMain.put("Schedules", jsnArr);


            Log.d("TAG", "prepareJsonSchedule:jObjMain---->" + jObjMain);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObjMain.toString();
    }

    /**
     * Sends analytics, computes the calendar start and end, then either refreshes an existing
     * favourite row or inserts a new one. Any failure is swallowed, and the database, once opened, is closed in
     * finally.
     */
    public void ReminderAfterAccept(Boolean cameFrom, AbstractsList addCalAbstract) {

        try {
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), addCalAbstract.getAbstractTitle(), addCalAbstract.getAbstractTitle(), addCalAbstract.getEpochDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String query;
        boolean databaseOpened = false;
        try {

            String calID = null;
            Cursor cursor;

            // Adding the raw offset to a string parsed in the local zone makes the calendar fields
            // show the string's clock time converted from UTC to local. Example: "10:00:00" parsed
            // in a UTC+5:30 zone is 04:30 UTC. Adding 5.5 hours gives 10:00 UTC, which the
            // calendar reads as 15:30.
            Calendar calendar = Calendar.getInstance();

            TimeZone growingTimeZone = calendar.getTimeZone();
            int mGMTOffset = growingTimeZone.getRawOffset();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(growingTimeZone);
            Date date = sdf.parse(addCalAbstract.getStartDateTimeUTC());
            long utcInMillisec = mGMTOffset + date.getTime();
            calendar.setTime(new Date(utcInMillisec));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // getRawOffset leaves out daylight saving, so one hour is added when the instant falls
            // in daylight time. Example: 10:00 UTC in a UTC+1 zone in summer becomes 12:00 rather
            // than 11:00.
            if (growingTimeZone.inDaylightTime(new Date(utcInMillisec))) {
                hour += 1;
            }
            int minute = calendar.get(Calendar.MINUTE);
            Calendar beginTime = Calendar.getInstance();
            // set leaves the seconds and milliseconds of the current moment in beginTime, so start
            // carries those leftover seconds.
            beginTime.set(year, month, day, hour, minute);
            calendar = Calendar.getInstance();


            // The end time is computed from getEndDateTimeUTC by the same steps.
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = sdf.parse(addCalAbstract.getEndDateTimeUTC());
            calendar = Calendar.getInstance();
            utcInMillisec = mGMTOffset + date.getTime();
            calendar.setTime(new Date(utcInMillisec));
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (growingTimeZone.inDaylightTime(new Date(utcInMillisec))) {
                hour += 1;
            }
            minute = calendar.get(Calendar.MINUTE);
            Calendar endTime = Calendar.getInstance();
            endTime.set(year, month, day, hour, minute);
            long start = beginTime.getTimeInMillis();
            long end = endTime.getTimeInMillis();

            // An empty start time means the event starts at 00:00 on ActivityDate_, and an empty
            // end time means it ends at 23:59. getDefaultStartEndTime returns 0 if that date
            // cannot be parsed.
            if (ActivityStartTime_ == null || ActivityStartTime_.length() == 0) {
                start = getDefaultStartEndTime(true, ActivityDate_);
            }
            if (ActivityEndTime_ == null || ActivityEndTime_.length() == 0) {
                end = getDefaultStartEndTime(false, ActivityDate_);
            }

            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            databaseOpened = true;
            query = "Activity_Key = ? and Event_Key = ?";
            cursor = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, query, new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey}, null, null, null);
            cursor.moveToFirst();
            // calID holds the stored event id when a row exists. It stays null when there is no
            // row, or when the row's event id column is null.
            if (cursor.getCount() > 0) {
                calID = cursor.getString(0);
            }
            // A non-null calID means a favourite row already exists. It gets a new calendar event,
            // whose id replaces the stored event id ("0" when none is made), instead of being inserted.
            if (calID != null) {
                // With permission in hand, the calendar event whose id is stored in the row is
                // deleted first. A non-numeric id makes parseLong throw, which skips to the outer
                // catch and only closes the database.
                if (cameFrom) {   //  for unfav
                    if (Build.VERSION.SDK_INT < 14) { //  for api below 14
                        Uri DeletEventsUri = Uri.parse(returnCalenderEventUri());
                        Uri deleteUri = ContentUris.withAppendedId(DeletEventsUri, Long.parseLong(cursor.getString(0)));
                        int rows = getActivity().getContentResolver().delete(deleteUri, null, null);
                    } else {
                        Uri DeletEventsUri = CalendarContract.Events.CONTENT_URI;
                        Uri deleteUri = ContentUris.withAppendedId(DeletEventsUri, Long.parseLong(cursor.getString(0)));
                        int rows = requireActivity().getContentResolver().delete(deleteUri, null, null);
                        Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->" + 111);
                        Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(cursor.getString(0)) + "" + 1);
                        Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                        Log.d("TAG", "addToFavrite: rows---->" + rows);
                    }
                }
                ContentValues cv = new ContentValues();
                // The id is reset to "0" before the new event is created, so the row holds "0" if
                // the insert below fails or permission is missing.
                cv.put("Activity_EventId", "0");
                int ReminderRow = db.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?", new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey});

                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {

                        syncSchedule(false, addCalAbstract);
                    }
                }
                Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->22222");

                try {
                    // The event is written with the calendar id chosen by getEventCalendarId(...,
                    // 3) and the device's default time zone. The new event id is stored in the
                    // row, and a reminder row is added only when MinutesReminder is nonzero.
                    if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                        Log.d("TAG", "onClick: EventINFOADDADAD000---Event_long_Name-->" + addCalAbstract.getAbstractTitle());
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values = new ContentValues();

                        values.put(CalendarContract.Events.DTSTART, start);
                        values.put(CalendarContract.Events.DTEND, end);
                        values.put(CalendarContract.Events.TITLE, addCalAbstract.getAbstractTitle());
                        values.put(CalendarContract.Events.DESCRIPTION, addCalAbstract.getDetailInfo());
                        values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 3));
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                        Uri eventsUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

                        long eventId = Long.parseLong(eventsUri.getLastPathSegment());
                        ContentValues idCv = new ContentValues();
                        idCv.put("Activity_EventId", String.valueOf(eventId));
                        db.update("Activity_Favorite", idCv, "Activity_Key = ? and Event_Key = ?", new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey});
                        if (MinutesReminder != 0) {
                            ContentValues reminderCv = new ContentValues();
                            reminderCv.put(CalendarContract.Reminders.EVENT_ID, eventId);
                            reminderCv.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                            reminderCv.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderCv);
                        }
                        Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                        // This query only confirms that exactly one event exists under the new id
                        // and logs the outcome; it changes nothing.
                        Cursor eventCursor = getActivity().managedQuery(eventUri, null, null, null, null);
                        if (eventCursor.getCount() == 1) {
                            Log.d("TAG", "ReminderAfterAccept: Added");
                        } else {
                            Log.d("TAG", "ReminderAfterAccept: Not_Added");
                        }
                    } else {
                        Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                expandableAllListAdapter.notifyDataSetChanged();
                String msg = AppResource.getValue("APP.FavoriteAddSuccessMessage", (getResources().getString(R.string.addedfavorite)) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), msg.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                cursor.close();
                expandableAllListAdapter.notifyDataSetChanged();

            } else {
                // A calendar event is created only when permission is in hand. API 8 to 13 uses
                // the legacy provider's column names, and API 14 and later uses CalendarContract.
                // Both pass UTC as the event time zone, and calID becomes the new event id.
                if (cameFrom) {  // for add new add to calender
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) { //  for api 8 to 13
                        ContentValues addEvents = new ContentValues();
                        addEvents.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
                        addEvents.put("title", addCalAbstract.getAbstractTitle());
                        addEvents.put("description", addCalAbstract.getDetailInfo());
                        addEvents.put("eventLocation", ActivityLocation_);

                        addEvents.put(CalendarContract.Events.DTSTART, start);
                        addEvents.put(CalendarContract.Events.DTEND, end);
                        addEvents.put("allDay", 1);
                        addEvents.put("eventStatus", 1);
                        addEvents.put("visibility", 1);
                        if (MinutesReminder != 0) {
                            addEvents.put("hasAlarm", 1);
                        }
                        addEvents.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());

                        Uri cvContain = Uri.parse(returnCalenderEventUri());
                        Uri cvPathUri = getActivity().getContentResolver().insert(cvContain, addEvents);
                        calID = cvPathUri.getLastPathSegment();
                    } else if (Build.VERSION.SDK_INT >= 14) {
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");

                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values = new ContentValues();

                        values.put(CalendarContract.Events.DTSTART, start);
                        values.put(CalendarContract.Events.DTEND, end);
                        values.put(CalendarContract.Events.TITLE, addCalAbstract.getAbstractTitle());
                        values.put(CalendarContract.Events.DESCRIPTION, addCalAbstract.getDetailInfo() + " " + ActivityLocation_ + " " + addCalAbstract.getAbstractTitle());
                        values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                        if (MinutesReminder != 0) {
                            values.put("hasAlarm", 1);
                        }


                        Uri eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                        calID = eventUri.getLastPathSegment();
                    }
                }
                try {
                    // The reminder rows are attached to the event inserted above,
                    // identified by calID.
                    if (cameFrom && MinutesReminder != 0) {  // add a reminder

                        Uri reminderUri = null;
                        if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) { //  for api 8 to 13
                            reminderUri = Uri.parse(returnCalenderEventUri() + "reminders");
                        } else {

                            // On API 14 and later the reminder URI is marked as coming from a sync
                            // adapter. It is tagged with the first account calendar's name when
                            // NetworkCheck returns any calendars, otherwise it carries no account.
                            if (NetworkCheck.getAccountCalendars(getContext()) != null && NetworkCheck.getAccountCalendars(getContext()).size() > 0) {
                                Log.d("TAG", "ReminderAfterAccept: account_name---->" + NetworkCheck.getAccountCalendars(getContext()).get(0).getName());
                                reminderUri = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, NetworkCheck.getAccountCalendars(getContext()).get(0).getName()).appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();

                            } else {
                                reminderUri = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").build();

                            }
                        }


                        try {
                            if (AppPermissionUtill.checkCalenderPermission(getContext())) {

                                ArrayList cVal = new ArrayList();
                                ContentValues cVal1 = new ContentValues();

                                long eventId = Long.parseLong(calID);
                                Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                                Cursor eventCursor = getActivity().managedQuery(eventUri, null, null, null, null);
                                if (eventCursor.getCount() == 1) {
                                    Log.d("TAG", "ReminderAfterAccept: Added");
                                } else {
                                    Log.d("TAG", "ReminderAfterAccept: Not_Added");
                                }

                                // Method 1 equals CalendarContract.Reminders.METHOD_ALERT, the
                                // value written directly at the other reminder insert.
                                cVal1.put(CalendarContract.Reminders.EVENT_ID, eventId);
                                cVal1.put(CalendarContract.Reminders.METHOD, 1);
                                cVal1.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                                cVal.add(cVal1);


                                getActivity().getContentResolver().bulkInsert(reminderUri, (ContentValues[]) cVal.
                                        toArray(new ContentValues[0]));
                            } else {
                                Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The full favourite row is rebuilt. Empty times get the same "12:00 AM" and
                    // "11:59 PM" defaults as the sync JSON, and Activity_EventId is "0" when no
                    // calendar event was made.
                    ContentValues cv = new ContentValues();
                    cv.put("Activity_Key", addCalAbstract.getEventAbstractKEY());
                    cv.put("Activity_Name", addCalAbstract.getAbstractTitle());
                    if (ActivityDate_ != null)
                        cv.put("Activity_Date", ActivityDate_);
                    if (ActivityLocation_ != null)
                        cv.put("Location", ActivityLocation_);

                    if (ActivityStartTime_ != null && ActivityStartTime_.length() > 0)
                        cv.put("Activity_Stime", ActivityStartTime_);
                    else {
                        cv.put("Activity_Stime", "12:00 AM");
                    }
                    if (ActivityEndTime_ != null && ActivityEndTime_.length() > 0)
                        cv.put("Activity_Etime", ActivityEndTime_);
                    else {
                        cv.put("Activity_Etime", "11:59 PM");
                    }

                    if (cameFrom)
                        cv.put("Activity_EventId", calID);
                    else
                        cv.put("Activity_EventId", "0");
                    cv.put("Event_Key", Eventkey);
                    cv.put("Activity_imagepath", ImagePath);
                    cv.put("ImageFlag", ImageFalg);
                    cv.put("Default_ImageFlag", DefaultImageFlag);

                    // it is used in sync schedule value should 1 for sync
                    cv.put("Activity_Sync_Flag", "1");

                    // it is used for is deleted for calander value should 0
                    cv.put("Activity_Is_Deleted_", "0");


                    try {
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
                        // A row may already exist here with a null event id, so any row for this
                        // abstract and event is deleted before the insert to keep one row per
                        // pair.
                        db.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->" + 7777);
                    // insert returns -1 on failure, so the sync and success message run only when
                    // the row was written.
                    long insert1 = db.insert("Activity_Favorite", null, cv);
                    if (insert1 > 0) {

                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                            if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {

                                syncSchedule(false, addCalAbstract);
                            }
                        }
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->" + 8888);

                        String msg = AppResource.getValue("APP.FavoriteAddSuccessMessage", (getResources().getString(R.string.addedfavorite)) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                        showMessage(getActivity(), msg.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.close();
            }


            expandableAllListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database is closed only if this call opened it, so a date parse failure before
            // the open never closes a connection held elsewhere.
            if (databaseOpened) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * Normalises the date string by its separator, parses it as yyyy-MM-dd in the default zone,
     * and returns that day at 00:00 when isStart is true or 23:59 otherwise. A null or unparsable
     * date is caught and returns 0.
     */
    public long getDefaultStartEndTime(boolean isStart, String startDate) {

        try {
            String ActivityFormatedDate = startDate;
            if (startDate.contains("-")) {
                ActivityFormatedDate = NetworkCheck.getDateStringInStringFormat("-", startDate, "yyyy-MM-dd");
            } else if (startDate.contains("+")) {
                ActivityFormatedDate = NetworkCheck.getDateStringInStringFormat("+", startDate, "yyyy-MM-dd");
            } else {
                ActivityFormatedDate = NetworkCheck.getDateStringInStringFormat("", startDate, "yyyy-MM-dd");
            }
            Calendar calendar = Calendar.getInstance();

            TimeZone growingTimeZone = calendar.getTimeZone();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(growingTimeZone);
            Date date = sdf.parse(ActivityFormatedDate);
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            if (isStart) {
                hour = 0;
                minute = 0;
            } else {
                hour = 23;
                minute = 59;
            }

            Calendar beginTime = Calendar.getInstance();
            // As in ReminderAfterAccept, set keeps the current seconds and milliseconds, so the
            // result carries them.
            beginTime.set(year, month, day, hour, minute);
            long start = beginTime.getTimeInMillis();
            return start;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;

        }


    }


    /**
     * Request code 1 comes from AddtoCalenderCall. Only the first result, READ_CALENDAR, is
     * checked. A grant resumes with calendar work, and a denial still records the favourite
     * without touching the calendar. An empty result array, as when the request is cancelled, does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // flagDelete and addCalAbstract still hold what AddtoCalenderCall set
                        // before it requested permission, so the same favourite is toggled or
                        // created.
                        addToFavrite(flagDelete, true, addCalAbstract);
                    } else {
                        addToFavrite(flagDelete, false, addCalAbstract);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
        }
    }


}
