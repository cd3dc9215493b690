/*
 * Shows a fragment listing abstracts grouped by the first letter of their title in an expandable
 * list, with a letter strip beside it for jumping between groups and a search box that filters by
 * title, abstract code or program code. Data flows from onCreateView to a loader whose background
 * callback picks a source list by abstractTypeFlag. createList then sorts it and wires the search
 * field, and loadList builds the letter groups plus the alphabet and sections index tables.
 * loadOnPostExecute then creates the adapter and updateList draws the letter strip. Favouriting
 * starts in AddtoCalenderCall and passes through an optional permission request and a reminder
 * dialog into addToFavrite and ReminderAfterAccept, which write the Activity_Favorite table,
 * device calendar events and reminders, and post a schedule sync. Fields such as addCalAbstract,
 * flagDelete, MinutesReminder and the Activity*_ strings carry state across those asynchronous
 * hops.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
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
import com.pelnemex.eventapp.models.AbstractsModelList.AbstractsList;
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
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AddToCalenderInterface so the expandable adapter can be handed this fragment and
 * route its add-to-calendar action back into AddtoCalenderCall.
 */
public class AbsractTitleListActivity extends BaseFragment implements AddToCalenderInterface {

    /**
     * Root view, built once: onCreateView does all inflation and wiring only while this is null,
     * so a fragment returning from the back stack reuses the same view, list and listeners.
     */
    View abstractTitleListActivityView;
    String headerLabel;
    /**
     * Pixel height of the letter strip, read again at touch time because it is only known once
     * layout has run.
     */
    private int sideIndexHeight;
    /**
     * Number of entries in alphabet, set by updateList and used by displayListItem as the divisor
     * that splits the strip into equal slices.
     */
    private int indexListSize;
    private String Eventkey = null;
    int textlength = 0;
    Set<String> Set_of_Single_Char = new LinkedHashSet<>();
    /**
     * Created in onCreateView and fed from the root view's touch listener; its listener moves the
     * stored side-index point as the finger scrolls.
     */
    private GestureDetector mGestureDetector;
    private int SavePosition = 0;
    Theme thm = null;
    /**
     * Last touch point in the letter strip. The strip's touch listener sets it absolutely and
     * SideIndexGestureListener moves it by scroll distances. Being static, it is shared by every
     * instance of this fragment.
     */
    private static float sideIndexX, sideIndexY;
    /**
     * One Object[3] per letter run in rows: {letter, row index of its section header, row index of
     * its last item}, in the order the letters first appear in the list passed to loadList.
     */
    private List<Object[]> alphabet = new ArrayList<>();
    /**
     * Letter to row index of that letter's section header in rows; a letter seen again later
     * overwrites the earlier index.
     */
    private HashMap<String, Integer> sections = new HashMap<>();
    AbstractTitleListAdapter adapter = new AbstractTitleListAdapter(getActivity());
    ProgressDialog pd = null;
    ArrayList<Object> list = new ArrayList<>();
    Spinner sp_sortlbl = null;
    /**
     * Flat list of Section header rows and Item rows rebuilt by every loadList call; alphabet and
     * sections hold indexes into it.
     */
    List<AbstractTitleListAdapter.Row> rows = new ArrayList<>();
    public ExpandableListView expandableListView;
    ExpandableAllListAdapter expandableAllListAdapter;
    /**
     * Fetched per event key inside the background load; it supplies the all, presentation and
     * poster lists.
     */
    AbstractModuleSingleton AbstractObject;
    /**
     * Selects the source list in the loader: 0 all abstracts, 1 presentations, 2 posters; any
     * other value throws IllegalStateException there.
     */
    int abstractTypeFlag = 0;
    /**
     * When non-null, loadList keeps only abstracts whose DataFilterKey passes
     * NetworkCheck.nullCheck and equals this value ignoring case.
     */
    String DataFilterKey = null;
    /**
     * Letter to the abstracts under it, in the order they were iterated. loadList assigns a new
     * map here instead of filling the old one, so any adapter built earlier still holds the
     * previous map.
     */
    public HashMap<String, ArrayList<AbstractsList>> listDataChildMain = new HashMap<>();
    /**
     * Group headers in String order; a group's position is its index here, and onChildClick uses
     * it to look up listDataChildMain.
     */
    public List<String> listDataHeaderStr = new ArrayList<>();
    public HashMap<String, AbstractsList> abstractsListHashMap = new HashMap<>();
    AddToCalenderInterface addToCalenderInterface;
    /**
     * Group currently expanded; -1 until the first expansion. The expand listener collapses it
     * before recording a new one, keeping at most one group open.
     */
    public int previousGroup = -1;
    /**
     * Abstract of the latest favourite action, kept so onRequestPermissionsResult can resume the
     * same abstract after the permission dialog.
     */
    AbstractsList addCalAbstract;
    ApplicationResource AppResource = null;
    /**
     * True when AddtoCalenderCall found an existing favourite row; onRequestPermissionsResult
     * passes it back to addToFavrite to resume the matching branch.
     */
    Boolean flagDelete = false;
    private String PresenterImagePathToAddInFavrite = null;
    /**
     * Reminder lead time chosen in the dialog (10, 30, 60 or 120, or 0 for none);
     * ReminderAfterAccept reads it after the dialog closes, and 0 means no reminder row or alarm
     * flag is written.
     */
    int MinutesReminder = 0;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Copied from the abstract in AddtoCalenderCall. In ReminderAfterAccept a null or empty start
     * or end time replaces the computed time with 00:00 or 23:59 of ActivityDate_, and the stored
     * row gets 12:00 AM or 11:59 PM.
     */
    private String ActivityEndTime_ = null, ActivityDate_ = null, ActivityStartTime_ = null;
    /**
     * ActivityLocation_ goes into the calendar event and the favourite row. A null presenter name
     * is stored as an empty string.
     */
    private String ActivityLocation_ = "", PresenterNameToAddInFavrite = null;
    private String ActivityStartTime_EndTime = null;
    private String ActivityFormatedDate = null;
    /**
     * Written into the favourite row as Activity_imagepath. AddtoCalenderCall replaces it only
     * when the abstract's image passes NetworkCheck.nullCheck, otherwise the previous value stays.
     */
    String ImagePath = "";
    String DefaultImageFlag = "false";
    String ImageFalg = "false";

    public AbsractTitleListActivity() {
    }

    /**
     * Maps the stored touch Y to a letter slot and scrolls the list to that group. Example: a
     * strip 400 px high with 8 entries gives 50 px per slot, so Y 130 truncates to slot 2, the
     * third letter. The slot number is used directly as the group position.
     */
    public void displayListItem() {
        LinearLayout sideIndex = abstractTitleListActivityView.findViewById(R.id.sideIndex);
        // Height is read at touch time because the strip only has a real height after layout.
        sideIndexHeight = sideIndex.getHeight();
        // compute number of pixels for every side index item
        double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

        // compute the item index for given event position belongs to
        int itemPosition = (int) (sideIndexY / pixelPerIndexItem);

        // A touch at or past the bottom edge yields a slot equal to or beyond alphabet.size() and
        // is ignored.
        if (itemPosition < alphabet.size()) {

            Object[] model = alphabet.get(itemPosition);

            // The letter's row index from sections is only logged; itemPosition is the group
            // position in the packed position below.
            int subitemPosition = sections.get(model[0]);

            Log.d("TAG", "displayListItem: subitemPosition--->" + subitemPosition);
            // Collapsing the open group first keeps its children from shifting the flat position
            // computed for the target group.
            expandableListView.collapseGroup(previousGroup);
            // Converts the group position to a packed position and then to the flat row index that
            // setSelection expects.
            final long pos = expandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(itemPosition));
            Log.d("TAG", "displayListItem: index--->" + pos);
            expandableListView.setSelection((int) pos);
        }
    }

    /**
     * Runs the full setup only on first creation; later calls return the cached root with its list
     * and state intact.
     */
    @Override
    public View onCreateView(LayoutInflater Inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (abstractTitleListActivityView == null) {

            // Requires arguments: "Name" becomes the header title, "DataFilterKey" may be absent
            // (no filtering), and "abstractTypeFlag" defaults to 0.
            headerLabel = this.getArguments().getString("Name");
            DataFilterKey = this.getArguments().getString("DataFilterKey");
            Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            mainFragmentActivity.setHeaderLabel(headerLabel);
            thm = thm.getInstance(getActivity(), Eventkey);
            abstractTypeFlag = this.getArguments().getInt("abstractTypeFlag", 0);
            Log.d("TAG", "onCreateView: abstractTypeFlag==----->" + abstractTypeFlag);

            // This fragment is the calendar callback handed to every ExpandableAllListAdapter
            // built here.
            addToCalenderInterface = this;
            AppResource = ApplicationResource.getInstance(getActivity());
            countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
            menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);

            abstractTitleListActivityView = Inflater.inflate(R.layout.abstract_expandale_list_view, null);

            // Forwards root-view touches to the gesture detector and reports them consumed only
            // when it handles them; any exception counts as not consumed. The detector is assigned
            // further down, before onCreateView returns.
            abstractTitleListActivityView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean onTouch = false;
                    try {
                        if (mGestureDetector.onTouchEvent(event)) {
                            onTouch = true;
                        }
                    } catch (Exception e) {
                        onTouch = false;
                    }
                    return onTouch;
                }
            });
            LinearLayout innerContentLayout = abstractTitleListActivityView.findViewById(R.id.inner_content);
            // Page background comes from the event's Theme instance.
            innerContentLayout.setBackgroundColor(thm.getPageBackColor());

            expandableListView = abstractTitleListActivityView.findViewById(R.id.expandableListView);

            View headerView = abstractTitleListActivityView.findViewById(R.id.ll_spinner);
            // The sort spinner header in this layout is hidden on this screen.
            headerView.setVisibility(View.GONE);


            // Index tables are emptied before the loader refills them through loadList.
            alphabet.clear();
            sections.clear();

            mGestureDetector = new GestureDetector(getActivity(), new SideIndexGestureListener());
            // Callbacks for LoadAbstractAsyncTask: loadDoInBackground fills the fields below, and
            // loadOnPostExecute reads them to build the adapter and letter strip;
            // loadAuthorProfile does nothing here.
            AuthorLoaderInterface ali = new AuthorLoaderInterface() {
                @Override
                public void loadDoInBackground() {

                    AbstractObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);

                    // createList must run before loadList: it sorts the list in place, and
                    // loadList starts a new letter run whenever the first letter changes, so an
                    // unsorted list would give the same letter several alphabet entries.
                    switch (abstractTypeFlag) {
                        case 0: // All
                            ArrayList<AbstractsList> Abstractslist = AbstractObject.getAbstractsModelList();
                            createList(Abstractslist);

                            loadList(Abstractslist);
                            break;

                        case 1: // Presentation List
                            ArrayList<AbstractsList> presentationlist = AbstractObject.getAbstractsModelListPresentation();
                            createList(presentationlist);

                            loadList(presentationlist);
                            break;

                        case 2: // Poster Number List
                            ArrayList<AbstractsList> posterlist = AbstractObject.getAbstractsModelListPoster();
                            createList(posterlist);

                            loadList(posterlist);
                            break;

                        // Flags other than 0, 1 and 2 abort the load with an exception.
                        default:
                            throw new IllegalStateException("Unexpected value: " + abstractTypeFlag);
                    }
                }

                @Override
                public void loadOnPostExecute() {

                    // The adapter receives the current header list and child map. Because loadList
                    // replaces those fields with new objects, a fresh adapter must be built after
                    // every loadList, as the search watcher also does.
                    expandableAllListAdapter = new ExpandableAllListAdapter(getActivity(), listDataHeaderStr, listDataChildMain, abstractsListHashMap,"Track", addToCalenderInterface);
                    expandableListView.setAdapter(expandableAllListAdapter);

                    // The letter strip is drawn after the adapter is set, from the alphabet table
                    // filled during the load.
                    updateList();
                }

                @Override
                public void loadAuthorProfile() {

                }
            };

            LoadAbstractAsyncTask authorAsyncTask = new LoadAbstractAsyncTask(getActivity(), ali);
            authorAsyncTask.execute();

            // The clear button empties the search box. Any text watcher already registered then
            // reruns the filter with an empty query, which matches every abstract that has a
            // title, abstract code or program code.
            ImageButton clearButton = abstractTitleListActivityView.findViewById(R.id.clearButtion);
            clearButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clearSearchBox(v);

                }
            });

            // Resolves the tapped abstract through its group's letter and child index, then pushes
            // AbstractProfileActivity with its EventAbstractKEY. Returning false leaves the click
            // unconsumed.
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {

                    Log.d("TAG", "onChildClick: childPosition--->" + childPosition);
                    AbstractsList eventSpeakerInfo = listDataChildMain.get(listDataHeaderStr.get(groupPosition)).get(childPosition);

                    String payloadStr = new GsonBuilder().create().toJson(eventSpeakerInfo);
                    Log.d("TAG", "loadOnResume: payloadStr--->" + payloadStr);

                    Log.d("TAG", "onChildClick: getEventAbstractKEY--->" + eventSpeakerInfo.getEventAbstractKEY());

                    Fragment fragment = new AbstractProfileActivity();
                    Bundle bundle = new Bundle();
                    bundle.putString("AbstractKey", eventSpeakerInfo.getEventAbstractKEY());
                    fragment.setArguments(bundle);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);

                    return false;
                }
            });

            // Keeps a single group open: expanding a different group collapses the one recorded in
            // previousGroup.
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {
                    if (groupPosition != previousGroup)
                        expandableListView.collapseGroup(previousGroup);
                    previousGroup = groupPosition;
                }
            });
        }

        return abstractTitleListActivityView;
    }

    /**
     * Rebuilds rows, alphabet, sections, listDataHeaderStr and listDataChildMain from the given
     * list. Example with titles Apple, Axe, Bee: rows become [A header 0, Apple 1, Axe 2, B header
     * 3, Bee 4]. On reaching Bee, alphabet gets {A, 0, 2} and Count becomes 3; the final block
     * adds {B, 3, 4}. sections ends as A→0, B→3, and the groups map as A→[Apple, Axe], B→[Bee].
     */
    public void loadList(ArrayList<AbstractsList> Abstractslist) {

        alphabet.clear();
        sections.clear();

        try {
            Log.d("TAG", "loadList: Abstractslist--->" + Abstractslist.size());
            HashMap<String, ArrayList<AbstractsList>> pSpCatSpList = new HashMap<>();
            listDataChildMain.clear();
            listDataHeaderStr.clear();
            rows = new ArrayList<>();
            String strCat = null;

            int Count = 0;
            // Matches a single digit, so titles starting with 0 to 9 are grouped under "#". Other
            // non-letter first characters stay as their own group.
            Pattern p = Pattern.compile("[0-9]");


            // Filtered branch: only abstracts matching DataFilterKey enter the groups and index.
            if (DataFilterKey != null) {
                for (AbstractsList abstractsList : Abstractslist) {
                    if (NetworkCheck.nullCheck(abstractsList.getDataFilterKey()) && abstractsList.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {

                        // Upper-cased first character of the title. An empty title makes substring
                        // throw; the catch at the end prints it and leaves the tables as built up
                        // to that abstract.
                        String firstLetterName = abstractsList.getAbstractTitle().toUpperCase().substring(0, 1);

                        Matcher m = p.matcher(firstLetterName);
                        boolean b = m.matches();
                        if (b) {
                            firstLetterName = "#";
                        }

                        // A change of letter closes the previous run: its entry records the run's
                        // header index (Count) and the last row added so far.
                        if (strCat != null) {
                            if (!firstLetterName.equals(strCat)) {
                                Object[] objStrings = new Object[3];
                                objStrings[0] = strCat.toUpperCase(Locale.UK);
                                objStrings[1] = Count;
                                objStrings[2] = rows.size() - 1;
                                alphabet.add(objStrings);
                                // Count becomes rows.size(), the index where the next section
                                // header is about to be added.
                                Count = rows.size() - 1 + 1;
                            }
                        }

                        // Adds a header row and records its index only when the letter differs
                        // from the previous abstract's letter.
                        if (!firstLetterName.equals(strCat)) {
                            rows.add(new AbstractTitleListAdapter.Section(firstLetterName));
                            sections.put(firstLetterName, Count);
                        }
                        rows.add(new AbstractTitleListAdapter.Item(abstractsList));

                        strCat = firstLetterName;

                        // Appends to the letter's bucket, creating it on first use. Buckets merge
                        // every abstract with that letter, even when the runs are not consecutive.
                        if (pSpCatSpList.containsKey(firstLetterName)) {
                            ArrayList<AbstractsList> al = new ArrayList<>();
                            al = pSpCatSpList.get(firstLetterName);
                            al.add(abstractsList);
                            pSpCatSpList.put(firstLetterName, al);

                        } else {
                            ArrayList<AbstractsList> al = new ArrayList<>();
                            al.add(abstractsList);
                            pSpCatSpList.put(firstLetterName, al);

                        }
                    }
                    ArrayList<String> al = new ArrayList<>(pSpCatSpList.keySet());
                    Log.d("TAG", "loadList: al--->" + al);

                    // The field now points at the new map, so an adapter created before this call
                    // still holds the old map.
                    listDataChildMain = pSpCatSpList;
                    listDataHeaderStr = al;
                    // Natural String order puts "#" ahead of the letters, because '#' sorts before
                    // 'A'.
                    Collections.sort(listDataHeaderStr);
                }
            } else {
                // Unfiltered branch: every abstract in the list is grouped and indexed.
                Log.d("TAG", "loadList: Abstractslist--->" + Abstractslist.size());
                for (AbstractsList abstractsList : Abstractslist) {
                    String firstLetterName = abstractsList.getAbstractTitle().toUpperCase().substring(0, 1);

                    Matcher m = p.matcher(firstLetterName);
                    boolean b = m.matches();
                    if (b) {
                        firstLetterName = "#";
                    }

                    if (strCat != null) {
                        if (!firstLetterName.equals(strCat)) {
                            Object[] objStrings = new Object[3];
                            objStrings[0] = strCat.toUpperCase(Locale.UK);
                            objStrings[1] = Count;
                            objStrings[2] = rows.size() - 1;
                            alphabet.add(objStrings);
                            Count = rows.size() - 1 + 1;
                        }
                    }

                    if (!firstLetterName.equals(strCat)) {
                        rows.add(new AbstractTitleListAdapter.Section(firstLetterName));
                        sections.put(firstLetterName, Count);
                    }
                    rows.add(new AbstractTitleListAdapter.Item(abstractsList));

                    strCat = firstLetterName;

                    if (pSpCatSpList.containsKey(firstLetterName)) {
                        ArrayList<AbstractsList> al = new ArrayList<>();
                        al = pSpCatSpList.get(firstLetterName);
                        al.add(abstractsList);
                        pSpCatSpList.put(firstLetterName, al);

                    } else {
                        ArrayList<AbstractsList> al = new ArrayList<>();
                        al.add(abstractsList);
                        pSpCatSpList.put(firstLetterName, al);

                    }
                }
                // Header list is taken from the map's keys once the loop ends, then sorted below.
                ArrayList<String> al = new ArrayList<>(pSpCatSpList.keySet());
                Log.d("TAG", "loadList: al--->" + al);

                listDataChildMain = pSpCatSpList;
                listDataHeaderStr = al;
                Collections.sort(listDataHeaderStr);
            }


            // Closes the last run. With no matching abstracts strCat stays null, alphabet stays
            // empty, and updateList draws no letters.
            if (strCat != null) {
                Object[] objStrings = new Object[3];
                objStrings[0] = strCat.toUpperCase(Locale.UK);
                objStrings[1] = Count;
                objStrings[2] = rows.size() - 1;
                alphabet.add(objStrings);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Redraws the letter strip from alphabet, thinning the labels when they would be shorter than
     * 20 px. Example: a 300 px strip allows 15 labels. With 27 letters, halving gives 13, so delta
     * is 27 / 13 = 2 and labels are drawn for entries 1, 3, 5 and so on up to 27, 14 in all.
     */
    public void updateList() {

        LinearLayout sideIndex = abstractTitleListActivityView.findViewById(R.id.sideIndex);
        sideIndex.removeAllViews();
        indexListSize = alphabet.size();
        // With no letters the strip is left empty and indexListSize stays 0.
        if (indexListSize < 1) {
            return;
        }

        // Integer division happens before floor, so a strip not yet laid out (height 0) gives 0.
        // Halving then reaches 0 and delta falls back to 1, showing every letter.
        int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);
        int tmpIndexListSize = indexListSize;
        while (tmpIndexListSize > indexMaxSize) {
            tmpIndexListSize = tmpIndexListSize / 2;
        }
        double delta;
        if (tmpIndexListSize > 0) {
            // Integer division: the step is truncated before it becomes a double.
            delta = indexListSize / tmpIndexListSize;
        } else {
            delta = 1;
        }

        for (double i = 1; i <= indexListSize; i = i + delta) {

            // The loop counter is 1-based, so one is subtracted to index alphabet.
            Object[] tmpIndexItem = alphabet.get((int) i - 1);
            String tmpLetter = tmpIndexItem[0].toString();

            TextView tmpTV = new TextView(getActivity());
            tmpTV.setTextColor(thm.getHeaderBackColor());
            // An empty letter is still added, but hidden.
            if (tmpLetter.equals("")) {
                tmpTV.setVisibility(View.GONE);
            } else {
                tmpTV.setVisibility(View.VISIBLE);
            }
            tmpTV.setText(tmpLetter);
            tmpTV.setGravity(Gravity.CENTER);
            tmpTV.setTextSize(12);
            // Weight 1 gives every label an equal share of the strip height.
            tmpTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            sideIndex.addView(tmpTV);
        }

        sideIndexHeight = sideIndex.getHeight();

        // Records the absolute touch point and jumps to that letter's group. Returning false
        // leaves the event unconsumed.
        sideIndex.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                sideIndexX = event.getX();
                sideIndexY = event.getY();
                displayListItem();

                return false;
            }
        });
    }

    /**
     * Follows a finger dragging along the strip: scroll distances are previous minus current
     * position, so subtracting them moves the stored point with the finger. It jumps only while
     * both coordinates are non-negative.
     */
    class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            sideIndexX = sideIndexX - distanceX;
            sideIndexY = sideIndexY - distanceY;

            if (sideIndexX >= 0 && sideIndexY >= 0) {
                displayListItem();
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Sorts the given list in place with AbstractsList's natural order, then wires the search
     * field and the plain ListView. A null list does nothing, and any exception during wiring is
     * swallowed.
     */
    private void createList(final ArrayList<AbstractsList> Abstractslist) {
        if (Abstractslist != null) {
            try {

                ListView lvAttendies = abstractTitleListActivityView.findViewById(R.id.Attendieslist);
                Collections.sort(Abstractslist);

                EditText eText = (EditText) abstractTitleListActivityView.findViewById(R.id.AttendeesSearch);

                // Click and touch on the search field both call setSearchForAttendees. Each call
                // adds one more TextWatcher, and every registered watcher reruns the filter on
                // each text change.
                eText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setSearchForAttendees(Abstractslist);
                    }
                });

                eText.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        setSearchForAttendees(Abstractslist);
                        return false;
                    }
                });

                // Reads the abstract key from the tapped row's AttendiesrKeyTextView and opens
                // AbstractProfileActivity with it; failures are ignored.
                lvAttendies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {

                            TextView AttendeeKeyTV = view.findViewById(R.id.AttendiesrKeyTextView);

                            Fragment fragment = new AbstractProfileActivity();
                            Bundle bundle = new Bundle();
                            bundle.putString("AbstractKey", AttendeeKeyTV.getText().toString());
                            fragment.setArguments(bundle);
                            mainFragmentActivity.pushFragments(fragment, true, true, false);

                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Registers a watcher that filters the list captured here, not the currently shown subset.
     * Typing therefore always searches the full source list passed to createList.
     */
    private void setSearchForAttendees(final ArrayList<AbstractsList> abstractsList) {

        EditText eText = (EditText) abstractTitleListActivityView.findViewById(R.id.AttendeesSearch);

        eText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

                EditText eText = (EditText) abstractTitleListActivityView.findViewById(R.id.AttendeesSearch);
                ImageButton clearButton = abstractTitleListActivityView.findViewById(R.id.clearButtion);
                String str_FirstName = eText.getText().toString();

                // Clear button visibility tracks whether the box holds text; the before and after
                // callbacks hide it again when empty.
                if (str_FirstName.equals(""))
                    clearButton.setVisibility(View.GONE);

                clearButton.setVisibility(View.VISIBLE);
                ArrayList<AbstractsList> listForSearch = new ArrayList<>();
                listForSearch.clear();
                // Query and titles are both lower-cased and run through
                // NetworkCheck.abstractTitleASCII before comparing. Codes are only lower-cased.
                // Because contains includes startsWith, any substring of the title, abstract code
                // or program code matches; for example "12" matches program code "P12A".
                String textToSearch = NetworkCheck.abstractTitleASCII(arg0.toString().toLowerCase());
                for (AbstractsList abstractList : abstractsList) {
                    String abstractName = NetworkCheck.abstractTitleASCII(abstractList.getAbstractTitle().toString().toLowerCase());
                    if ((NetworkCheck.nullCheck(abstractList.getAbstractTitle()) && (abstractName.startsWith(textToSearch) || abstractName.contains(textToSearch)))
                            || (NetworkCheck.nullCheck(abstractList.getAbstractCode()) && (abstractList.getAbstractCode().toLowerCase().startsWith(textToSearch) || abstractList.getAbstractCode().toLowerCase().contains(textToSearch)))
                            || (NetworkCheck.nullCheck(abstractList.getProgramCode()) && (abstractList.getProgramCode().toLowerCase().startsWith(textToSearch) || abstractList.getProgramCode().toLowerCase().contains(textToSearch)))
                    ) {
                        listForSearch.add(abstractList);
                    }
                }

                // Same order as the initial load: regroup the matches, build a new adapter over
                // the replaced fields, then redraw the letter strip.
                loadList(listForSearch);

                expandableAllListAdapter = new ExpandableAllListAdapter(getActivity(), listDataHeaderStr, listDataChildMain, abstractsListHashMap,"Track", addToCalenderInterface);
                expandableListView.setAdapter(expandableAllListAdapter);

                updateList();
            }

            // Hides the clear button when the box is already empty before the change.
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

                EditText eText = (EditText) abstractTitleListActivityView.findViewById(R.id.AttendeesSearch);
                ImageButton clearButton = abstractTitleListActivityView.findViewById(R.id.clearButtion);
                String str_FirstName = eText.getText().toString();

                if (str_FirstName.equals(""))
                    clearButton.setVisibility(View.GONE);

            }

            // Hides the clear button when the change left the box empty.
            @Override
            public void afterTextChanged(Editable arg0) {
                EditText eText = (EditText) abstractTitleListActivityView.findViewById(R.id.AttendeesSearch);
                ImageButton clearButton = abstractTitleListActivityView.findViewById(R.id.clearButtion);
                String str_FirstName = eText.getText().toString();

                if (str_FirstName.equals(""))
                    clearButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Setting empty text fires the registered watchers, which restore the unfiltered grouping. The
     * soft keyboard is then hidden using the focused view's window token.
     */
    public void clearSearchBox(View v) {
        EditText eText = abstractTitleListActivityView.findViewById(R.id.AttendeesSearch);
        eText.setText("");

        // Hide Keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * True only for a non-null string that is neither the literal "null" nor blank: null, "null"
     * and "   " give false, and "x" gives true.
     */
    public boolean nullCheck(String strJson) {
        if (strJson != null && !strJson.equals("null") && !strJson.trim().equals("")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Starts a favourite toggle and keeps the abstract and its times in fields for the later
     * steps. An existing row with Favorited_Type "RF" shows an alert and stops. Any other existing
     * row sets flagDelete and takes the toggle path; no row takes the add path. On API 23 and
     * above, without both calendar permissions, it requests them with code 1 and
     * onRequestPermissionsResult continues from the stored fields.
     */
    @Override
    public void AddtoCalenderCall(Context context, int postion, AbstractsList abstractModal) {

        addCalAbstract = abstractModal;
        PresenterImagePathToAddInFavrite = abstractModal.getImage();
        // ActivityDate_ later supplies default start and end times and the stored Activity_Date.
        ActivityFormatedDate = ActivityDate_ = addCalAbstract.getEAC_Date();
        ActivityStartTime_ = addCalAbstract.getStartTime();
        ActivityEndTime_ = addCalAbstract.getEndTime();

        String payloadStr = new GsonBuilder().create().toJson(addCalAbstract);
        Log.d("TAG", "loadOnResume: addCalAbstract--->" + payloadStr);

        if (NetworkCheck.nullCheck(abstractModal.getImage())) {
            ImagePath = abstractModal.getImage();
        }
        Cursor cursor;
        try {
            // Looks up this abstract's favourite row for the current event; the second column
            // decides the "RF" case.
            cursor = DatabaseManager.getInstance().openDatabase().query("Activity_Favorite", new String[]{"Activity_Key", "Favorited_Type"}, "Activity_Key = ? and Event_Key = ?",
                    new String[]{abstractModal.getEventAbstractKEY(), Eventkey}, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor.getString(1).equalsIgnoreCase("RF")) {
                    cursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    // Cursor and database are closed before this early return, because the shared
                    // close further down is skipped.
                    NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                    return;
                }
                flagDelete = true;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(true, true, addCalAbstract);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                    }
                } else {
                    addToFavrite(true, true, addCalAbstract);
                }

            } else {
                flagDelete = false;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(false, true, addCalAbstract);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                    }
                } else {
                    addToFavrite(false, true, addCalAbstract);
                }
            }
            // Closed after addToFavrite returns. A reminder dialog opened there finishes later and
            // opens the database again on its own.
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * flag true means a favourite row exists: remove its calendar event and flip
     * Activity_Is_Deleted_. flag false means a new favourite: ask for a reminder when calendar
     * access is allowed, then ReminderAfterAccept writes the row. permission_ok false skips every
     * calendar write.
     */
    private void addToFavrite(Boolean flag, Boolean permission_ok, AbstractsList addCalAbstract) {

        // For a new favourite an activity feed entry is posted first, only when feeds are enabled
        // and a connection is reported.
        if (!flag) {

            // Add edit Favorite
            if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()) == true) {

                if ((NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity()))) {

                    try {
                        ActivityFeeds activityFeeds = new ActivityFeeds();
                        activityFeeds.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY, addCalAbstract.getEventAbstractKEY(), ApplicationClass.ClientKey, Eventkey,
                                addCalAbstract.getEventAbstractKEY(), false, PresenterImagePathToAddInFavrite);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }


        // Toggle path for an existing row.
        if (flag) {

            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

            Uri deleteUri = null;

            // Reads the stored calendar event id so the device event can be deleted before the row
            // is flipped.
            Cursor cursor = database.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?",
                    new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey}, null, null, null);

            cursor.moveToFirst();

            try {
                
                // moveToFirst on an empty cursor leaves no current row, so the count and null
                // check guard getString.
                if (cursor.getCount() > 0 && cursor.getString(0) != null) {
                    if (permission_ok) {

                        // API 14 and above use the CalendarContract events URI; older levels use
                        // returnCalenderEventUri.
                        if (Build.VERSION.SDK_INT >= 14) {
                            // Delete event from calendar.
                            deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                            Log.d("TAG", "addToFavrite: cursorr---->" + cursor.getString(0));
                            Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                            getActivity().getContentResolver().delete(deleteUri, null, null);
                        } else {
                            Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                            Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri,
                                    Long.parseLong(cursor.getString(0)));

                            // "0" is the id stored when no device event exists
                            // (ReminderAfterAccept writes it without permission or after deleting
                            // an event), so no delete is attempted.
                            if (!cursor.getString(0).equals("0")) {
                                getActivity().getContentResolver().delete(eventUri, null, null);
                            }
                            Log.d("TAG", "addToFavrite: cursorr---->" + cursor.getString(0));
                            Log.d("TAG", "addToFavrite: DeleteEventsUri---->" + DeleteEventsUri);
                            Log.d("TAG", "addToFavrite: eventUri---->" + eventUri);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Flip logic. Stored "0" gives Activity_Is_Favourite false, writes "1", then sends a
            // delete sync and the removal message. Stored "1" gives true, writes "0", then goes to
            // the reminder step to re-add. A missing row also gives false, but the update matches
            // nothing, so nothing more happens.
            long insterId = 0;
            boolean Activity_Is_Favourite = false;
            try {
              
                Cursor cursor1 = database.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?",
                        new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey}, null, null, null);
                cursor1.moveToFirst();

                if (cursor1.getCount() > 0) {
                    if (cursor1.getString(0).equalsIgnoreCase("0")) {
                        Activity_Is_Favourite = false;
                    } else {
                        Activity_Is_Favourite = true;
                    }

                } else {
                    Activity_Is_Favourite = false;
                }
                cursor1.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ContentValues record = new ContentValues();
                record.put("Activity_Key", addCalAbstract.getEventAbstractKEY());
                record.put("Event_Key", Eventkey);
                if (!Activity_Is_Favourite) {
                    record.put("Activity_Is_Deleted_", "1");
                } else {
                    record.put("Activity_Is_Deleted_", "0");
                }
                record.put("Activity_Sync_Flag", "1");

                // update returns the number of rows changed; zero skips every follow-up below.
                insterId = database.update("Activity_Favorite", record, "Event_Key = ? AND Activity_Key = ? ",
                        new String[]{Eventkey, addCalAbstract.getEventAbstractKEY()});
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (insterId > 0) {
                if (!Activity_Is_Favourite) {

                    // Server sync needs a registered client and the Wi-Fi connection check to
                    // pass; otherwise only the local row changes.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) == true
                            && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true, addCalAbstract);
                    }

                    // Message text comes from app resource key APP.FavoriteRemoveSuccessMessage,
                    // falling back to a string plus the schedule menu name; {MENU_NAME} in either
                    // is replaced with that menu name.
                    String removeSuccessMessage = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), removeSuccessMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    // Redraws rows so the adapter can show the changed favourite state.
                    expandableAllListAdapter.notifyDataSetChanged();


                } else {
                    // Re-add path. The dialog only appears when calendar access is allowed;
                    // otherwise no reminder is set and ReminderAfterAccept runs at once.
                    if (permission_ok) {
                        // Choice index to minutes: 0→10, 1→30, 2→60, 3→120, 4→0 (no reminder).
                        // MinutesReminder is set before ReminderAfterAccept runs.
                        CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View customTitleView = inflater.inflate(R.layout.custom_title, null);
                        TextView titleText = (TextView) customTitleView.findViewById(R.id.txtCustomTitle);
                        titleText.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        builder.setCustomTitle(customTitleView);
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch (item) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(permission_ok, addCalAbstract);
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(permission_ok, addCalAbstract);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(permission_ok, addCalAbstract);
                                        break;
                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(permission_ok, addCalAbstract);
                                        break;
                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(permission_ok, addCalAbstract);
                                        break;
                                }
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        MinutesReminder = 0;
                        ReminderAfterAccept(permission_ok, addCalAbstract);
                    }
                }
            }
            // Closes the cursor and database for the toggle path; ReminderAfterAccept, reached
            // later from the dialog, opens its own connection.
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } else {
            // New favourite: same reminder choice as the re-add path, or straight to
            // ReminderAfterAccept without a reminder when calendar access is denied.
            if (permission_ok) {
                CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customTitleView = inflater.inflate(R.layout.custom_title, null);
                TextView titleText = (TextView) customTitleView.findViewById(R.id.txtCustomTitle);
                titleText.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                builder.setCustomTitle(customTitleView);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                MinutesReminder = 10;
                                ReminderAfterAccept(permission_ok, addCalAbstract);
                                break;
                            case 1:
                                MinutesReminder = 30;
                                ReminderAfterAccept(permission_ok, addCalAbstract);
                                break;
                            case 2:
                                MinutesReminder = 60;
                                ReminderAfterAccept(permission_ok, addCalAbstract);
                                break;
                            case 3:
                                MinutesReminder = 120;
                                ReminderAfterAccept(permission_ok, addCalAbstract);
                                break;
                            case 4:
                                MinutesReminder = 0;
                                ReminderAfterAccept(permission_ok, addCalAbstract);
                                break;
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                MinutesReminder = 0;
                ReminderAfterAccept(permission_ok, addCalAbstract);
            }
        }
    }

    /**
     * Events URI for API levels below 14: 7 and below use the older authority, 8 to 13 the
     * com.android.calendar one. It returns null from 14 up, so callers use it only in their pre-14
     * branches.
     */
    public String returnCalenderEventUri() {
        String eventUri = null;
        if (Build.VERSION.SDK_INT <= 7) {
            eventUri = "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            eventUri = "content://com.android.calendar/events";
        }

        return eventUri;
    }

    /**
     * Builds the schedule JSON and hands it to PostScheduleAsyncTask for ApplicationClass.syncUrl;
     * failures while building or starting are printed and ignored.
     */
    public void syncSchedule(boolean DeleteFlag, AbstractsList addCalAbstract) {

        try {
            PostScheduleAsyncTask postScheduleAsyncTask = new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(DeleteFlag, addCalAbstract), false);
            postScheduleAsyncTask.execute(ApplicationClass.syncUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds {EventKey, UserProfileKey, Schedules:[...]}, where the schedule object holds
     * LocalKey, ScheduleDate, ScheduleEndTime, ScheduleName, ScheduleStartTime, ScheduleType and
     * DeleteFlag. On a JSONException the fields put so far are still returned.
     */
    public String prepareJsonSchedule(boolean DeleteFlag, AbstractsList addCalAbstract) {
        JSONArray jArrSchedules = new JSONArray();
        JSONObject jObjSchedule = new JSONObject();
        JSONObject jObjMain = new JSONObject();

        try {

            jObjMain.put("EventKey", Eventkey);

            String userProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
            jObjMain.put("UserProfileKey", userProfileKey);

            jObjSchedule.put("LocalKey", addCalAbstract.getEventAbstractKEY());

            // The separator handed to the date formatter depends on whether the raw date contains
            // "-", "+" or neither; the output is always requested as yyyy-MM-dd.
            String Activitydate = addCalAbstract.getDate();
            if (addCalAbstract.getDate().contains("-")) {
                Activitydate = NetworkCheck.getDateStringInStringFormat("-", addCalAbstract.getDate(), "yyyy-MM-dd");
            } else if (addCalAbstract.getDate().contains("+")) {
                Activitydate = NetworkCheck.getDateStringInStringFormat("+", addCalAbstract.getDate(), "yyyy-MM-dd");
            } else {
                Activitydate = NetworkCheck.getDateStringInStringFormat("", addCalAbstract.getDate(), "yyyy-MM-dd");
            }
            jObjSchedule.put("ScheduleDate", Activitydate);

            // A blank end time is sent as 11:59 PM, and a blank start time as 12:00 AM.
            if (addCalAbstract.getEndTime() != null && addCalAbstract.getEndTime().trim().length() > 0) {
                jObjSchedule.put("ScheduleEndTime", addCalAbstract.getEndTime());
            } else {
                jObjSchedule.put("ScheduleEndTime", "11:59 PM");
            }
            jObjSchedule.put("ScheduleName", addCalAbstract.getAbstractTitle());

            // Holds the start time only when the abstract has a non-blank one.
            String ActivityStartTime = null;
            if (addCalAbstract.getStartTime() != null && addCalAbstract.getStartTime().trim().length() > 0) {
                ActivityStartTime = addCalAbstract.getStartTime();
                jObjSchedule.put("ScheduleStartTime", ActivityStartTime);
            } else {
                jObjSchedule.put("ScheduleStartTime", "12:00 AM");
            }
            jObjSchedule.put("ScheduleType", getActivity().getResources().getString(R.string.Abstract_Schedule));
            // true asks the server to remove the schedule, false to add it.
            jObjSchedule.put("DeleteFlag", DeleteFlag);


            // When stored schedules are waiting to sync, the array is replaced by that stored
            // list, and this abstract's object is not added.
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {
                jArrSchedules = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
            } else {
                jArrSchedules.put(jObjSchedule);
            }

            jObjMain.put("Schedules", jArrSchedules);
            Log.d("TAG", "prepareJsonSchedule:jObjMain---->" + jObjMain);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObjMain.toString();
    }

    // ==================================  Reminder and Syn On line  ==================================

    public void ReminderAfterAccept(Boolean permission_ok, AbstractsList addCalAbstract) {

        // Adds or re-adds a favourite: converts the abstract's UTC times to device-local calendar
        // times, writes or replaces the device calendar event and optional reminder, then updates
        // the local favourite row and sync. A row with a stored event id takes the re-add branch;
        // no row takes the new-favourite branch. The analytics call runs first, and its failures
        // are ignored.
        try {
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), addCalAbstract.getAbstractTitle(), addCalAbstract.getAbstractTitle(), addCalAbstract.getEpochDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Get current timezone offset.
            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = calendar.getTimeZone();
            // Raw offset of the device zone, without daylight saving.
            int gmtOffset = timeZone.getRawOffset();  // in millis

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(timeZone);
            // Parses the UTC start string in the device zone, then adds the raw offset and one
            // more hour when in daylight time. Example: 14:00 UTC in a zone at UTC+1 with DST
            // active gives 14:00 + 1 h = 15:00, then 16:00, the local wall time.
            java.util.Date myDate = sdf.parse(addCalAbstract.getStartDateTimeUTC());
            myDate = new Date(myDate.getTime() + (long) gmtOffset);

            calendar.setTime(myDate);

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int startHour = calendar.get(Calendar.HOUR_OF_DAY);

            if (timeZone.inDaylightTime(myDate)) {
                startHour++;
            }
            int minute = calendar.get(Calendar.MINUTE);

            calendar = Calendar.getInstance();
            // A fresh Calendar receives only date, hour and minute, so seconds and milliseconds
            // stay those of the current moment.
            calendar.set(year, month, day, startHour, minute);

            Calendar endCalendar = Calendar.getInstance();
            // The end time takes the same offset and daylight-hour adjustment as the start.
            java.util.Date myDate1 = sdf.parse(addCalAbstract.getEndDateTimeUTC());

            Calendar endSourceCalendar = Calendar.getInstance();
            myDate1 = new Date(myDate1.getTime() + (long) gmtOffset);
            endSourceCalendar.setTime(myDate1);
            year = endSourceCalendar.get(Calendar.YEAR);
            month = endSourceCalendar.get(Calendar.MONTH);
            day = endSourceCalendar.get(Calendar.DAY_OF_MONTH);
            int endHour = endSourceCalendar.get(Calendar.HOUR_OF_DAY);

            if (timeZone.inDaylightTime(myDate1)) {
                endHour++;
            }
            int endmin = endSourceCalendar.get(Calendar.MINUTE);

            endCalendar.set(year, month, day, endHour, endmin);

            long startMillis = calendar.getTimeInMillis();
            long endMillis = endCalendar.getTimeInMillis();

            // A null or empty start or end time on the abstract is replaced by 00:00 or 23:59 of
            // ActivityDate_ from getDefaultStartEndTime.
            if (ActivityStartTime_ == null || ActivityStartTime_.length() == 0) {
                startMillis = getDefaultStartEndTime(true, ActivityDate_);
            }
            if (ActivityEndTime_ == null || ActivityEndTime_.length() == 0) {
                endMillis = getDefaultStartEndTime(false, ActivityDate_);
            }

            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

            String eventID = null;
            // The stored Activity_EventId selects the branch: any value, including "0", means a
            // row exists (re-add); no row means a new favourite.
            Cursor cursor = database.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?",
                    new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey}, null, null, null);
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                eventID = cursor.getString(0);
            }
            // Re-add branch: delete the old device event, mark the id "0", sync, insert a new
            // event and reminder, and store the new id.
            if (eventID != null) {
                // To delete event from calendar.
                if (permission_ok) {
                    // Pre-14 levels delete through returnCalenderEventUri; later ones through
                    // CalendarContract.
                    if (Build.VERSION.SDK_INT < 14) {
                        Uri deleteUri = null;
                        deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(cursor.getString(0)));
                        getActivity().getContentResolver().delete(deleteUri, null, null);
                    } else {
                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));

                        int rows = requireActivity().getContentResolver().delete(deleteUri, null, null);
                        Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->111");
                        Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(cursor.getString(0)) + "1");
                        Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                        Log.d("TAG", "addToFavrite: rows---->" + rows);
                    }
                }

                // Update Event id zero when calendar entry is removed
                ContentValues record = new ContentValues();
                // "0" marks that no device event is linked to this favourite.
                record.put("Activity_EventId", "0");

                database.update("Activity_Favorite", record, "Activity_Key = ? and Event_Key = ?",
                        new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey});

                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) == true
                        && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                    syncSchedule(false, addCalAbstract);
                }
                Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->22222");

                try {
                    // The new event is written only when AppPermissionUtill reports calendar
                    // permission; otherwise the row keeps "0".
                    if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                        Log.d("TAG", "onClick: EventINFOADDADAD000---Event_long_Name-->" + addCalAbstract.getAbstractTitle());

                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values2 = new ContentValues();
                        values2.put(CalendarContract.Events.DTSTART, startMillis);
                        values2.put(CalendarContract.Events.DTEND, endMillis);
                        values2.put(CalendarContract.Events.TITLE, addCalAbstract.getAbstractTitle());
                        values2.put(CalendarContract.Events.DESCRIPTION, addCalAbstract.getDetailInfo());
                        values2.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 3));
                        values2.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                        // The insert returns the new event's URI; its last path segment is the
                        // event id stored back into the row.
                        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values2);
                        long eventsID = Long.parseLong(uri.getLastPathSegment());

                        ContentValues eventRecord = new ContentValues();
                        eventRecord.put("Activity_EventId", String.valueOf(eventsID));
                        database.update("Activity_Favorite", eventRecord, "Activity_Key = ? and Event_Key = ?",
                                new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey});
                        // A reminder row is added only for a non-zero lead time.
                        if (MinutesReminder != 0) {
                            ContentValues reminderValues = new ContentValues();
                            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventsID);
                            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                            reminderValues.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                        }

                        Uri evtUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventsID);
                        // The event is queried back only to log whether the insert is visible.
                        Cursor cursors = getActivity().managedQuery(evtUri, null, null, null, null);
                        if (cursors.getCount() == 1) {
                            Log.d("TAG", "ReminderAfterAccept: Added");
                        } else {
                            Log.d("TAG", "ReminderAfterAccept: Not_Added");
                        }
                    } else {
                        Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                expandableAllListAdapter.notifyDataSetChanged();
                // Add message uses APP.FavoriteAddSuccessMessage with the same fallback and
                // {MENU_NAME} replacement as the removal message.
                String addSuccessMessage = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), addSuccessMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));

                cursor.close();

                expandableAllListAdapter.notifyDataSetChanged();

            } else {
                // New-favourite branch: the cursor is closed first, since only its count was
                // needed.
                cursor.close();
                if (permission_ok) {
                    // API 8 to 13: an all-day event in UTC with location, status and visibility
                    // set, inserted through the older events URI.
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {

                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1)); // id for the calendar on the device
                        values.put(CalendarContract.Events.TITLE, addCalAbstract.getAbstractTitle());
                        values.put(CalendarContract.Events.DESCRIPTION, addCalAbstract.getDetailInfo());
                        values.put(CalendarContract.Events.EVENT_LOCATION, ActivityLocation_);
                        values.put(CalendarContract.Events.DTSTART, startMillis);
                        values.put(CalendarContract.Events.DTEND, endMillis);
                        values.put(CalendarContract.Events.ALL_DAY, 1);
                        values.put(CalendarContract.Events.STATUS, 1);
                        values.put("visibility", 1);
                        if (MinutesReminder != 0)
                            values.put(CalendarContract.Events.HAS_ALARM, 1);

                        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());

                        Uri calenderuri = Uri.parse(returnCalenderEventUri());
                        Uri uri = getActivity().getContentResolver().insert(calenderuri,
                                values);

                        eventID = uri.getLastPathSegment();

                    } else if (Build.VERSION.SDK_INT >= 14) {
                        TimeZone tz = TimeZone.getTimeZone("UTC");

                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values2 = new ContentValues();
                        values2.put(CalendarContract.Events.DTSTART, startMillis);
                        values2.put(CalendarContract.Events.DTEND, endMillis);
                        values2.put(CalendarContract.Events.TITLE, addCalAbstract.getAbstractTitle());
                        values2.put(CalendarContract.Events.DESCRIPTION, addCalAbstract.getDetailInfo() + " " + ActivityLocation_ + " " + addCalAbstract.getAbstractTitle());
                        values2.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                        values2.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
                        if (MinutesReminder != 0)
                            values2.put(CalendarContract.Events.HAS_ALARM, 1);
                        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values2);
                        eventID = uri.getLastPathSegment();
                    }
                }

                try {
                    // Reminder rows are written only with calendar access and a non-zero lead
                    // time.
                    if (permission_ok && MinutesReminder != 0) {

                        Uri remindersuriforeventss = null;
                        if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                            // Pre-14 reminders URI is the events URI string with "reminders"
                            // appended.
                            remindersuriforeventss = Uri.parse(returnCalenderEventUri() + "reminders");
                        } else {

                            // With at least one account calendar, the reminders URI carries the
                            // sync-adapter flag, the first account's name and the local account
                            // type; otherwise only the sync-adapter flag.
                            if (NetworkCheck.getAccountCalendars(getContext()) != null && NetworkCheck.getAccountCalendars(getContext()).size() > 0) {
                                Log.d("TAG", "ReminderAfterAccept: account_name---->" + NetworkCheck.getAccountCalendars(getContext()).get(0).getName());
                                remindersuriforeventss = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, NetworkCheck.getAccountCalendars(getContext()).get(0).getName())
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
                            } else {
                                remindersuriforeventss = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").build();
                            }
                        }

                        try {
                            if (AppPermissionUtill.checkCalenderPermission(getContext())) {

                                ArrayList<ContentValues> reminderValues = new ArrayList<ContentValues>();
                                ContentValues values = new ContentValues();

                                // eventID comes from the insert above; if it is missing, parsing
                                // throws and the catch skips the reminder.
                                long eventsID = Long.parseLong(eventID);

                                Uri evtUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventsID);
                                Cursor cursors = getActivity().managedQuery(evtUri, null, null, null, null);
                                if (cursors.getCount() == 1) {
                                    Log.d("TAG", "ReminderAfterAccept: Added");
                                } else {
                                    Log.d("TAG", "ReminderAfterAccept: Not_Added");
                                }

                                values.put(CalendarContract.Reminders.EVENT_ID, eventsID);
                                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                values.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                                reminderValues.add(values);

                                getActivity().getContentResolver().bulkInsert(remindersuriforeventss, reminderValues.toArray(
                                        new ContentValues[reminderValues.size()]));

                            } else {
                                Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }

                    // Favourite row for the new entry. Blank times are stored as 12:00 AM and
                    // 11:59 PM, the event id is "0" without calendar access, and the row is marked
                    // unsynced and not deleted.
                    ContentValues values3 = new ContentValues();
                    values3.put("Activity_Key", addCalAbstract.getEventAbstractKEY());
                    values3.put("Activity_Name", addCalAbstract.getAbstractTitle());

                    if (ActivityDate_ != null) {
                        values3.put("Activity_Date", ActivityDate_);
                    }

                    if (ActivityLocation_ != null) {
                        values3.put("Location", ActivityLocation_);
                    }

                    if (ActivityStartTime_ != null && ActivityStartTime_.length() > 0) {
                        values3.put("Activity_Stime", ActivityStartTime_);
                    } else {
                        values3.put("Activity_Stime", "12:00 AM");
                    }
                    if (ActivityEndTime_ != null && ActivityEndTime_.length() > 0) {
                        values3.put("Activity_Etime", ActivityEndTime_);
                    } else {
                        values3.put("Activity_Etime", "11:59 PM");
                    }
                    if (permission_ok) {
                        values3.put("Activity_EventId", eventID);
                    } else {
                        values3.put("Activity_EventId", "0");
                    }
                    values3.put("Event_Key", Eventkey);
                    values3.put("Activity_imagepath", ImagePath);
                    values3.put("ImageFlag", ImageFalg);
                    values3.put("Default_ImageFlag", DefaultImageFlag);
                    values3.put("Activity_Sync_Flag", "1");
                    values3.put("Activity_Is_Deleted_", "0");
                    try {
                        values3.put("Favorited_Type", "ABF");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (PresenterNameToAddInFavrite != null) {
                        values3.put("A_PresenterName", PresenterNameToAddInFavrite);
                    } else {
                        values3.put("A_PresenterName", "");
                    }
                    // Delete then insert replaces any row for this abstract and event, so this
                    // path leaves one row per pair.
                    try {
                        database.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?",
                                new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->7777");
                    // insert returns the new row id, or -1 on failure; only success triggers the
                    // sync and the message.
                    long Id = database.insert("Activity_Favorite", null, values3);
                    if (Id > 0) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) == true
                                && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(false, addCalAbstract);
                        }
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->8888");
                        String addSuccessMessage = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                        showMessage(getActivity(), addSuccessMessage.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Redraws the list so the adapter can reflect the new favourite state.
            expandableAllListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the database opened for this method on every exit, including after
            // exceptions.
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Returns local epoch millis at 00:00 (startTime true) or 23:59 (false) of the given day. The
     * date is normalised to yyyy-MM-dd the same way as in prepareJsonSchedule and parsed in the
     * device zone. Seconds and milliseconds come from the current moment, and any failure, such as
     * a null date, returns 0.
     */
    public long getDefaultStartEndTime(boolean startTime, String date) {
        long timeInMilliSec = 0;

        try {

            String Activitydate = date;
            if (date.contains("-")) {
                Activitydate = NetworkCheck.getDateStringInStringFormat("-", date, "yyyy-MM-dd");
            } else if (date.contains("+")) {
                Activitydate = NetworkCheck.getDateStringInStringFormat("+", date, "yyyy-MM-dd");
            } else {
                Activitydate = NetworkCheck.getDateStringInStringFormat("", date, "yyyy-MM-dd");
            }

            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = calendar.getTimeZone();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(timeZone);
            java.util.Date myDate = sdf.parse(Activitydate);
            calendar.setTime(myDate);

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int startHour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            if (startTime) {
                startHour = 0;
                minute = 0;
            } else {
                startHour = 23;
                minute = 59;
            }

            calendar = Calendar.getInstance();
            calendar.set(year, month, day, startHour, minute);

            timeInMilliSec = calendar.getTimeInMillis();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeInMilliSec;
    }

    /**
     * Continues a favourite toggle after the request made with code 1, using the stored flagDelete
     * and addCalAbstract. Only the first result (READ_CALENDAR) is checked: granted runs with
     * calendar writes, denied runs without them. An empty result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For Marshmallow or later.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addToFavrite(flagDelete, true, addCalAbstract);
            } else {
                addToFavrite(flagDelete, false, addCalAbstract);
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
