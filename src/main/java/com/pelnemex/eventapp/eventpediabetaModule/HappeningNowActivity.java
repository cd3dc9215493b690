/*
 * Builds a "happening now" screen for one event: it reads the event's cached activities and
 * agendas, keeps today's items that are running now or start within the next four hours, and shows
 * them in up to two tabs of a TabHost. getHappeningNow, run from onActivityCreated, groups
 * activities under "start end" header strings ordered by sortTime. It stores each tab's row list
 * in ObjectKeyValueList under the tab's menu name, and records the tab order in TabName. The tab
 * change listener puts in one nested HappeningNowActivityFragment per tab. That fragment reads the
 * outer fragment's fields to find its rows through tHost's current tab index, and its search box
 * filters those rows into arr_sort. onPause keeps the current tab index in the host activity so
 * that the next build can select it again.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel.ActivitiesList;
import com.pelnemex.eventapp.models.ActivitiesModel.ActivitiesList.ActivityRooms;
import com.pelnemex.eventapp.models.EventAgendaListModels.Agendas;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The outer fragment holds all the data the tabs show; the nested tab fragments and adapters read
 * and write its package-private fields directly, so these fields are shared state across all of
 * them.
 */
public class HappeningNowActivity extends BaseFragment {
	
    /**
     * Set in onCreateView by casting the host activity; used for the header label, for saving the
     * current tab, for pushing detail screens, and as the adapter's context.
     */
    public MainFragmentsContainerActivity mainFragmentActivity;
    /**
     * Set to this in onCreateView and handed to each new tab fragment, so that it can reach
     * TabName, ObjectKeyValueList, tHost and Search.
     */
    HappeningNowActivity fragObj = null;
    /**
     * Tab ids in the order the tabs were added, so TabName.get(tHost.getCurrentTab()) gives the
     * key into ObjectKeyValueList; it is cleared together with the tabs so that indices stay
     * aligned.
     */
    ArrayList<String> TabName = new ArrayList<String>();
    /**
     * Maps a tab name to its rows: the sessions list mixes String header rows and ActivitiesClass
     * rows, and the agenda list holds Agendas rows.
     */
    HashMap<String, ArrayList<Object>> ObjectKeyValueList = new HashMap<String, ArrayList<Object>>();
    Theme theme = null;
    /**
     * Taken from the "ekey" argument; it selects the theme, the menu names, the per-event files
     * folder and the favorite and note rows.
     */
    String Eventkey = null;
    /**
     * Length of the search text at the last change, written by the text watcher and read within
     * the same pass.
     */
    int textlength = 0;
    /**
     * Filtered rows of the current tab; it is cleared and refilled on every text change, and the
     * list adapter is built over this same list object.
     */
    private ArrayList<Object> arr_sort = new ArrayList<Object>();
    ActivityClassSingleton ActModel = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Number of tabs built by the last getHappeningNow (0, 1 or 2); 0 shows the "nothing
     * happening" toast and 2 turns on the separator and tab restore.
     */
    int tabCount = 0;
    /**
     * Index of the last clicked row in the adapter's list; a tab fragment scrolls back to it when
     * its view is made again, such as after returning from a detail screen.
     */
    int positiontoscroll=0;
    /**
     * Search field of the tab fragment whose view was made last; the tab listener clears it on
     * every tab change.
     */
    EditText Search = null;
    /**
     * View inflated in onCreateView; onActivityCreated finds the tab host and the content layout
     * in it, so it must be set first.
     */
    View root = null;
    
    @Override
	public void onPause() {
		super.onPause();
		
		mainFragmentActivity.setCurrentHappeningtab(tHost.getCurrentTab());
	}
    
    /**
     * Set up in onActivityCreated; its current tab index is also the index into TabName used by
     * the tab fragments and the search.
     */
    TabHost tHost;

    /**
     * Attaches a touch listener that hides the soft keyboard, and only to the given view itself,
     * not its children; an EditText is skipped so touching a field does not close its own
     * keyboard.
     */
    private void onTapOutsideBehaviour(View view)
    {
        try {
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeybord();
                        // Returning false leaves the touch unconsumed, so the view's normal touch
                        // handling still runs.
                        return false;
                    }
                });
            }

        } catch (Exception e) {
        }
    }
    /**
     * Hides the keyboard for the window of the focused view; when nothing has focus or the
     * fragment is detached, the exception is swallowed and nothing happens.
     */
    public void hideKeybord()
    {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e)
        {}
    }
   
    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    /**
     * The framework makes the fragment again through this no-argument constructor when it restores
     * it.
     */
    public HappeningNowActivity()
    {}
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle b = getArguments();
        // The caller must supply an arguments Bundle with "ekey" and "Name"; b is used without a
        // null check.
        Eventkey = b.getString("ekey");
        theme = Theme.getInstance(getActivity(),Eventkey);

          menuobject=MenuNameValueSingleton.getMenu_instance(getActivity(),Eventkey);

        LinearLayout HappeningNow = (LinearLayout) root.findViewById(R.id.inner_content);
        HappeningNow.setBackgroundColor(theme.getPageBackColor());

        tHost = (TabHost) root.findViewById(android.R.id.tabhost);
        // setup() is required before adding tabs to a TabHost found by id outside a TabActivity.
        tHost.setup();
        // Tabs, tab names and row lists are all cleared so that a rebuild does not leave stale
        // tabs or misaligned indices.
        tHost.clearAllTabs();
        TabName.clear();
        mainFragmentActivity.setHeaderLabel(b.getString("Name"));
        ObjectKeyValueList.clear();
        // Only this content layout gets the hide-keyboard touch listener.
        onTapOutsideBehaviour(HappeningNow);
        getHappeningNow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned view.
        root = inflater.inflate(R.layout.layout_happeningnowactivity, null);
        // The host must be a MainFragmentsContainerActivity, or this cast throws.
        mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
        this.fragObj = this;
        // A shown tab fragment kept from before the screen was made anew would make its view before the
        // tabs and their data are built again; it is dropped, and the tab listener adds it anew.
        if (savedInstanceState != null)
            for (Fragment tab : getChildFragmentManager().getFragments())
                getChildFragmentManager().beginTransaction().remove(tab).commitNow();
        return root;
    }

    /**
     * Collects today's activities, groups those in the four-hour window under sorted "start end"
     * headers, builds the Sessions and Agenda tabs from whichever lists are non-empty, and shows a
     * toast when neither is.
     */
    private void getHappeningNow() {
        try {
            // A null model means no data for this event; the method returns with no tabs and no
            // toast.
            ActModel = ActivityClassSingleton.getAct_instance(getActivity(),Eventkey);
            if (ActModel==null)
                return;

            String CurrentDate = null, CurrentTime = null;
            // Intializing temporary String and valid starting time of Current Activities to be fetched happening now activities list

            CurrentDate = (String) DateFormat.format("EEEE, MMMM dd",
                    System.currentTimeMillis());

            // The 24-hour "kk:mm" text is split and rejoined from its first two fields, which
            // yields the same hour:minute string that is then parsed with the same pattern.
            CurrentTime = (String) DateFormat.format("kk:mm",
                    System.currentTimeMillis());
            String[] temp = CurrentTime.split(":");

            CurrentTime = temp[0] + ":" + temp[1];
            ArrayList<ActivitiesClass> activitiesObjectList = new ArrayList<ActivitiesClass>();
            // Replaced by the result of sortTime once all slots are known.
            ArrayList<String> STARTTIMEEND = new ArrayList<String>();
            // A LinkedHashSet keeps one entry per start=end=date combination, so activities
            // sharing a slot produce a single header.
            Set<String> allTimes = new LinkedHashSet<String>();

            if (ActModel.getActivities() != null
                    && ActModel.getActivities().size() > 0) {

                for (ActivitiesList profile : ActModel.getActivities()) {
                    // Keeps only activities flagged to show in the list whose date, converted to
                    // the same "EEEE, MMMM dd" text, equals today's; the first argument is "-" or
                    // "+" depending on whether the raw date contains a minus sign.
                    if (profile.isShowInList() && (((profile.getEAC_Date().contains("-")) ? NetworkCheck.getDateStringInStringFormat("-",profile.getEAC_Date(),"EEEE, MMMM dd") : NetworkCheck.getDateStringInStringFormat("+",profile.getEAC_Date(),"EEEE, MMMM dd")).equals(CurrentDate.toString()))) {
                        ActivitiesClass profileobject = new ActivitiesClass();
                        profileobject.setEAC_ActivityName(profile.getEAC_ActivityName());
                        try {
                            // Room names are joined with ", " and names that fail nullCheck are
                            // skipped, so rooms "Hall A" and "Hall B" give "Hall A, Hall B".
                            if (profile.getRoomList() != null) {
                                String locationString = "";

                                for (ActivityRooms fsv : profile
                                        .getRoomList()) {

                                    if (NetworkCheck.nullCheck(fsv
                                            .getName()))
                                        if (locationString.length() > 0)
                                            locationString += ", "
                                                    + fsv.getName();
                                        else
                                            locationString += fsv
                                                    .getName();

                                }
                                profileobject.setELR_Name(locationString);
                            } else {
                                // Without a room list the single ELR_Name is used, or "" when it
                                // fails nullCheck.
                                if (NetworkCheck.nullCheck(profile.getELR_Name()))
                                    profileobject.setELR_Name(profile.getELR_Name());
                                else
                                    profileobject.setELR_Name("");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (NetworkCheck.nullCheck(profile
                                .getEPR_FirstName())) {

                            // The presenter text is only the EPR_FirstName field, or "" when it
                            // fails nullCheck.
                            profileobject.setPresenterlistString(profile.getEPR_FirstName());
                        }
                        else
                            profileobject.setPresenterlistString("");
                        profileobject.setEAC_Date(profile.getEAC_Date());

                        // All four values are held as int milliseconds.
                        int CurrentTimeInMillis = 0, StartingTimeInMillis = 0, EndTimeInMillis = 0, SpanTimeInMillis = 0;
                        try {
                            String EAC_StartTime = profile.getEAC_StartTime24H();
                            String EAC_EndTime = profile.getEAC_EndTime24H();
                            // Parsing only hour and minute gives Dates on one base day, so getTime
                            // compares times of day and the values stay within one day's
                            // milliseconds, small enough for int.
                            SimpleDateFormat sdfPlaying = new SimpleDateFormat(
                                    "kk:mm");
                            Date PlayingTime = sdfPlaying.parse(CurrentTime);
                            // The window test uses the 24-hour start and end fields, while the
                            // slot key and header text use the display start and end fields.
                            Date StartTime = sdfPlaying.parse(EAC_StartTime);
                            Date EndTime = sdfPlaying
                                    .parse(EAC_EndTime);
                            CurrentTimeInMillis = (int) PlayingTime.getTime();
                            StartingTimeInMillis = (int) StartTime.getTime();
                            EndTimeInMillis = (int) EndTime.getTime();
                            // The window reaches four hours ahead on the same day; a start after
                            // midnight parses to a smaller value than the current time and does
                            // not fall inside it.
                            SpanTimeInMillis = 60 * 60 * 4 * 1000
                                    + CurrentTimeInMillis;// +4 hours

                            // Running now: at 10:00 an activity from 09:30 to 11:00 passes because
                            // 09:30 <= 10:00 <= 11:00.
                            if (StartingTimeInMillis <= CurrentTimeInMillis
                                    && CurrentTimeInMillis <= EndTimeInMillis) {
                                // The key is "start=end=date"; later only the first two parts are
                                // taken, split on "=".
                                allTimes.add(profile.getEAC_StartTime()
                                        + "=" + profile.getEAC_EndTime() + "="
                                        + profile.getEAC_Date());
                            }

                            else if (CurrentTimeInMillis <= StartingTimeInMillis
                                    && StartingTimeInMillis <= SpanTimeInMillis) {
                                allTimes.add(profile.getEAC_StartTime()
                                        + "=" + profile.getEAC_EndTime() + "="
                                        + profile.getEAC_Date());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        profileobject.setEAC_EventActivityKEY(profile
                                .getEAC_EventActivityKEY());

                        profileobject.setEAC_EndTime(profile.getEAC_EndTime());
                        profileobject.setEAC_StartTime(profile
                                .getEAC_StartTime());

                        // The list image flags are copied from the event's activity settings;
                        // without settings they keep their defaults in ActivitiesClass.
                        if (ActModel.getActivitySetting() != null) {
                            profileobject.setSAC_DisplayListImageFlag(ActModel.getActivitySetting().isSAC_DisplayListImage());
                            profileobject.setSAC_DisplayListDefaultImage(ActModel.getActivitySetting().isSAC_DisplayListDefaultImage());
                        }

                        profileobject.setEAC_Imagepath(profile.getEAC_Image());
                        if (profile.getTrackList() != null) {

                            // More than one track marks the row as multitrack; exactly one track
                            // supplies the row's color code instead.
                            if (profile.getTrackList().size() > 1)
                                profileobject.setMultitrack(true);
                            else if (profile.getTrackList().size() > 0) {
                                profileobject.setColorCode(profile
                                        .getTrackList().get(0)
                                        .getColorCode());
                            }
                        }

                        // Check if note is added for this item
                        NotesModel noteModel = null;
                        // Notes are kept per event in files/<Eventkey>/ActivityNotes.json, and the
                        // file is read again for each activity in the loop.
                        File directory = new File(getActivity().getFilesDir()
                                .toString()
                                + "/"
                                + Eventkey + "/");
                        File file = new File(directory,"ActivityNotes.json");
                        Gson gson = new GsonBuilder().create();
                        // Reading file contents
                        if (file.exists())
                            try {
                                // A read failure leaves noteModel null, so the row keeps no note
                                // flag.
                                noteModel = NetworkCheck.readJson(gson, file, NotesModel.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (JsonIOException e) {
                                e.printStackTrace();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        try {
                            if (noteModel != null) {
                                // The first note whose profile key and event key both match
                                // decides; a note of only whitespace counts as no note, and the
                                // loop stops there.
                                for (NotesModel.Notes notes : noteModel.notes) {
                                    if (notes
                                            .getProfileKey()
                                            .equals(profile
                                                    .getEAC_EventActivityKEY())
                                            && notes.getEventKey()
                                            .equals(Eventkey)) {
                                        if (notes.getNote().trim().length() > 0)
                                            profileobject.setNoteAdded(true);
                                        else
                                            profileobject.setNoteAdded(false);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while matching, such as a note with a null field,
                            // marks the row as having no note.
                            profileobject.setNoteAdded(false);
                            Log.i("", e.getMessage());
                        }

                        activitiesObjectList.add(profileobject);
                    }
                }
            }

            // A flat list for the Sessions tab: each header string is followed by the activities
            // whose "start end" text equals it.
            ArrayList<Object> happeningNowData = new ArrayList<Object>();
            ArrayList<String> TABDATA = new ArrayList<String>();
            Iterator<String> stringIterator = allTimes.iterator();
            while (stringIterator.hasNext()) {
                String time = stringIterator.next();
                String tm[] = time.split("=");
                // Each entry becomes "start end" in display form, for example "09:30 AM 11:00 AM",
                // the form sortTime expects.
                TABDATA.add(tm[0] + " " + tm[1]);
            }
            STARTTIMEEND = sortTime(TABDATA);
            Iterator<String> ST = STARTTIMEEND.iterator();
            while (ST.hasNext()) {
                String currenttime = ST.next();
                happeningNowData.add(currenttime);

                // Each activity is compared with each header, so an activity appears only under a
                // header that exactly matches its own start and end text.
                for (ActivitiesClass object : activitiesObjectList) {
                    String CTIME = object.getEAC_StartTime() + " "
                            + object.getEAC_EndTime();
                    if (CTIME.equals(currenttime)) {
                        happeningNowData.add(object);
                    }

                }
            }

            tHost.clearAllTabs();
            // Set before the tabs are added, so the selection TabHost makes when the first tab is
            // added also runs it and puts in that tab's list fragment.
            tHost.setOnTabChangedListener(new OnTabChangeListener() {
                public void onTabChanged(String tabId) {
                    hideKeybord();
                    // Search still belongs to the previous tab's view; clearing it fires that
                    // field's watcher, which rebinds the old list with all its rows.
                    if (Search != null)
                    {
                        Search.setText("");
                        Search.requestFocus();
                    }
                    // All indicators are reset to the unselected look, grey text and hidden
                    // underline, before the selected one is highlighted below.
                    for (int i = 0; i < tHost.getTabWidget().getTabCount(); i++) {
                        TextView tv = (TextView) tHost.getTabWidget()
                                .getChildTabViewAt(i).findViewById(R.id.selector);
                        tv.setBackgroundColor(theme.getHeaderBackColor());

                        TextView tf = (TextView) tHost.getTabWidget()
                                .getChildTabViewAt(i).findViewById(R.id.tabsText);

                        tf.setTextColor(Color.parseColor("#666666"));
                        tv.setVisibility(View.INVISIBLE);
                    }

                    // Tab fragments are found by tags equal to the tab names; both are detached
                    // and only the selected one is attached or created, so each keeps its instance
                    // between switches.
                    FragmentManager fm = getChildFragmentManager();
                    HappeningNowActivityFragment sessionsFragment =	(HappeningNowActivityFragment) fm.findFragmentByTag(menuobject.getMenuName("ActivityTypeList","Sessions"));
                    HappeningNowActivityFragment agendaFragment =	(HappeningNowActivityFragment) fm.findFragmentByTag(menuobject.getMenuName("AgendaList","Agenda"));


                    FragmentTransaction pu = fm.beginTransaction();
                    if (sessionsFragment!=null)
                    { pu.detach(sessionsFragment);}

                    if (agendaFragment!=null)
                    { pu.detach(agendaFragment); }

                    // The tab id is compared, ignoring case, with the sessions name; any other id
                    // is treated as the agenda tab.
                    if (tabId.equalsIgnoreCase(menuobject.getMenuName("ActivityTypeList","Sessions"))) {
                        TextView tv = (TextView) tHost.getTabWidget()
                                .getChildTabViewAt(tHost.getCurrentTab())
                                .findViewById(R.id.selector);
                        tv.setBackgroundColor(theme.getHeaderBackColor());
                        tv.setVisibility(View.VISIBLE);

                        TextView tf = (TextView) tHost.getTabWidget()
                                .getChildTabViewAt(tHost.getCurrentTab())
                                .findViewById(R.id.tabsText);

                        tf.setTextColor(theme.getHeaderBackColor());

                        if (sessionsFragment==null)
                        {
                          	 // A new fragment gets this outer fragment through its constructor;
                          	 // one made again by the framework finds it in onCreate instead.
                          	 pu.add(R.id.realtabcontent, new HappeningNowActivityFragment(fragObj),menuobject.getMenuName("ActivityTypeList","Sessions"));
                        }
                        else
                        {    pu.attach(sessionsFragment);
                        }

                    } else {
                        TextView tv = (TextView) tHost.getTabWidget()
                                .getChildTabViewAt(tHost.getCurrentTab())
                                .findViewById(R.id.selector);
                        tv.setBackgroundColor(theme.getHeaderBackColor());
                        tv.setVisibility(View.VISIBLE);
                        TextView tf = (TextView) tHost.getTabWidget()
                                .getChildTabViewAt(tHost.getCurrentTab())
                                .findViewById(R.id.tabsText);

                        tf.setTextColor(theme.getHeaderBackColor());
                        if (agendaFragment==null)
                        {
                           	pu.add(R.id.realtabcontent, new HappeningNowActivityFragment(fragObj),menuobject.getMenuName("AgendaList","Agenda"));
                        }
                        else
                        {   pu.attach(agendaFragment);

                        }
                    }

                    // No transaction is committed once the host activity is finishing.
                    if (!getActivity().isFinishing())
                        pu.commit();
                }
            });

            // The Sessions tab is added only when at least one slot exists; its menu name serves
            // as TabSpec tag, map key and fragment tag.
            if (happeningNowData.size() > 0) {
                TabName.add(menuobject.getMenuName("ActivityTypeList","Sessions"));
                ObjectKeyValueList.put(menuobject.getMenuName("ActivityTypeList","Sessions"), happeningNowData);
                TabSpec tabSpec = tHost.newTabSpec(menuobject.getMenuName("ActivityTypeList","Sessions"));
                tabSpec.setIndicator(makeTabIndicator(menuobject.getMenuName("ActivityTypeList","Sessions")));
                // Each tab gets an empty view from DummyTabContent; the real list lives in the
                // fragment placed in realtabcontent.
                tabSpec.setContent(new DummyTabContent(getActivity().getBaseContext()));
                tHost.addTab(tabSpec);
                // tabCount is set afresh on every build, before the agenda tab may add one.
                tabCount = 1;

            } else {
                tabCount = 0;
            }

            // Get Agendas Array List
            ArrayList<Object> agendasListArray = getAgendasList(CurrentDate
                    .toString());
            if (agendasListArray.size() > 0) {
                tabCount = tabCount + 1;
                TabName.add(menuobject.getMenuName("AgendaList","Agenda"));
                ObjectKeyValueList.put(menuobject.getMenuName("AgendaList","Agenda"), agendasListArray);
                TabSpec tabSpec = tHost.newTabSpec(menuobject.getMenuName("AgendaList","Agenda"));
                tabSpec.setIndicator(makeTabIndicator(menuobject.getMenuName("AgendaList","Agenda")));
                tabSpec.setContent(new DummyTabContent(getActivity().getBaseContext()));
                tHost.addTab(tabSpec);
            }

            try {
                // With two tabs the first indicator shows its separator and the saved tab index is
                // restored; with one tab the saved index is ignored.
                if (tHost.getTabWidget().getTabCount() > 0 && tabCount>1) {
                    TextView tf = (TextView) tHost.getTabWidget()
                            .getChildTabViewAt(0).findViewById(R.id.sep);

                    tf.setVisibility(View.VISIBLE);
                    tHost.setCurrentTab(mainFragmentActivity.getCurrentHappeningtab());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // With a single tab the underline is stretched to the text's width by aligning
                // both of its edges to tabsText and removing margins.
                if (tHost.getTabWidget().getTabCount() == 1) {
                    TextView tt = (TextView) tHost.getTabWidget()
                            .getChildTabViewAt(0)
                            .findViewById(R.id.selector);

                    RelativeLayout.LayoutParams layoutParms = ((RelativeLayout.LayoutParams) tt
                            .getLayoutParams());
                    layoutParms.addRule(RelativeLayout.ALIGN_RIGHT,
                            R.id.tabsText);
                    layoutParms.addRule(RelativeLayout.ALIGN_LEFT, R.id.tabsText);
                    layoutParms.setMargins(0, 0, 0, 0);
                    tt.setLayoutParams(layoutParms);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }



            // No tab means neither list had anything today within the window, so the user is told
            // to check later.
            if (tabCount==0)
            {
                Toast toastnoMenu = Toast.makeText(getActivity(), "There is no activity happening now, please check back later.", Toast.LENGTH_LONG);
                toastnoMenu.setGravity(Gravity.CENTER, 0, 0);
                toastnoMenu.show();
            }

        } catch (Exception e) {
            // Any other failure, including one thrown from getAgendasList, stops the build partway
            // and is only logged, skipping the tab restore and the toast.
            e.printStackTrace();
        }

    }

    /**
     * One "start end" slot in minutes since midnight; compareTo reads the argument's flag,
     * comparing start minutes when it is 1 and end minutes otherwise, which lets sortTime sort
     * first by start and then groups by end.
     */
    public class ListValue implements Comparable<ListValue> {
        String originalTime;
        int fromTime, toTime;
        int flag;

        @Override
        @SuppressLint ("NewApi")
        public int compareTo(ListValue obj) {
            if (obj.flag == 1) {
                if (fromTime > obj.fromTime)
                    return +1;
                if (fromTime < obj.fromTime)
                    return -1;

                else
                    return 0;
            } else if (obj.flag == 1) {
                return 0;
            } else {
                if (toTime > obj.toTime)
                    return +1;
                if (toTime < obj.toTime)
                    return -1;

                else
                    return 0;
            }
        }
    }

    /**
     * Builds a tab indicator whose underline uses the header color and stays hidden until the tab
     * listener marks the tab selected; theme must already be set.
     */
    private View makeTabIndicator(String title) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_happening_nowtabs, null);

        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        TextView tabLine = (TextView) view.findViewById(R.id.selector);
        tabLine.setBackgroundColor(theme.getHeaderBackColor());
        tabLine.setVisibility(View.INVISIBLE);
        tv.setText(title);
        return view;
    }

    /**
     * Binds three kinds of row: String headers, ActivitiesClass rows and Agendas rows; a fresh
     * view is inflated on every call and convertView is not reused.
     */
    private class HappeningNowListAdapter extends ArrayAdapter<Object> {
        private LayoutInflater inflater = null;
        ArrayList<Object> objects = null;
        DisplayImageOptions options = null;

        public HappeningNowListAdapter(ArrayList<Object> subjects) {
            // The host activity is the context, and the list object itself is kept in objects for
            // position lookups.
            super(mainFragmentActivity,R.layout.activity_list_datewise_header_with_time, subjects);
            objects = subjects;
            inflater = (LayoutInflater) mainFragmentActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Missing or failed images show the noimageavailable drawable, and loaded images are
            // cached in memory and on disc.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.noimageavailable)
                    .showImageOnFail(R.drawable.noimageavailable)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @SuppressLint("NewApi")
		public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = null;
            try {
                // A header row is a slot string split on spaces and rejoined with " - " before the
                // third part, so "09:30 AM 11:00 AM" shows as "09:30 AM - 11:00 AM".
                if (objects.get(position) instanceof String) {
                    rowView = inflater.inflate(R.layout.activity_list_datewise_header_with_time,parent, false);
                    TextView tv1 = (TextView) rowView
                            .findViewById(R.id.header_activities_menu_details);

                    tv1.setTextColor(theme.getPageForeColor());

                    String temp = objects.get(position).toString();
                    String values[]=temp.split(" ");
                    // A string starting with a space splits into an empty first part and is shown
                    // unchanged.
                    if(values[0].equals(""))
                    {
                        tv1.setText(objects.get(position).toString());
                    }
                    else
                    {
                        if(values.length==1)
                        {
                            String a=values[0];
                            tv1.setText(a);
                        }
                        else
                            if(values.length==2)
                            {
                                String a=values[0]+" "+values[1];
                                tv1.setText(a);
                            }
                            else
                                if(values.length==3)
                                {
                                    String a=values[0]+" "+values[1]+" - "+values[2];
                                    tv1.setText(a);
                                }
                                else
                                {String a=values[0]+" "+values[1]+" - "+values[2]+" "+values[3];
                                    tv1.setText(a);
                                }
                    }
                    // Header rows return before the click listener is set, so only item rows open
                    // a detail screen.
                    return rowView;

                } else {
                    rowView = inflater.inflate(R.layout.layout_happeningnowlist_items, parent, false);

                }

                // These views exist in the item layout and are shared by activity and agenda rows.
                ImageView favImage = (ImageView) rowView.findViewById(R.id.activity_menu_details_image);
                TextView txtEAC_ActivityName_Header_ListVIew = (TextView) rowView.findViewById(R.id.txtEAC_ActivityName);
                txtEAC_ActivityName_Header_ListVIew.setTextColor(theme.getItemHeaderForeColor());
                TextView txtEPR_FirstName_ListVIew = (TextView) rowView.findViewById(R.id.txtEPR_FirstName);
                TextView txtELR_Name_ListVIew = (TextView) rowView.findViewById(R.id.txtLocationELR_Name);

                TextView Activity_Key = (TextView) rowView.findViewById(R.id.Activity_Key);

                ImageView activityImage = (ImageView)rowView.findViewById(R.id.activity_image);
                TextView txtStartTime = (TextView) rowView.findViewById(R.id.txtDate);

                LinearLayout imageLayout = (LinearLayout) rowView.findViewById(R.id.activityimageLayout);
                RelativeLayout detailLayout = (RelativeLayout) rowView.findViewById(R.id.activity_details_layout);

                ImageView noteImage = (ImageView) rowView.findViewById(R.id.noteTrack);

                if (objects.get(position) instanceof ActivitiesClass) {
                    ActivitiesClass activityClassObj = (ActivitiesClass) objects.get(position);
                    // A row in Activity_Favorite for this activity key and event key shows the
                    // favorite icon; the database is opened and closed through DatabaseManager
                    // each time a row is bound.
                    SQLiteDatabase translationDatabase = DatabaseManager.getInstance().openDatabase();
                    String[] columns = {"Activity_Key"};
                    String whereClause = "Activity_Key = ?" + " and "+ "Event_Key = ?";
                    String[] whereArgs = {activityClassObj.getEAC_EventActivityKEY(),Eventkey};
                    Cursor favCursor = translationDatabase.query("Activity_Favorite",columns, whereClause, whereArgs, null, null,null);
                    if (favCursor.getCount() > 0)
                        favImage.setVisibility(View.VISIBLE);
                    else
                        favImage.setVisibility(View.GONE);

                    if (favCursor != null) {
                        favCursor.close();
                    }

                    DatabaseManager.getInstance().closeDatabase();
                    if (activityClassObj.getEAC_ActivityName() != null) {
                        txtEAC_ActivityName_Header_ListVIew.setText(activityClassObj.getEAC_ActivityName());
                    }

                    // The presenter line is hidden when its text is empty or the literal "null",
                    // which frees room for the layout adjustments below.
                    if (activityClassObj.getPresenterlistString().equals(null)
                            || activityClassObj.getPresenterlistString().equals("")
                            || activityClassObj.getPresenterlistString().equals("null")) {
                        txtEPR_FirstName_ListVIew.setVisibility(View.GONE);
                        txtEPR_FirstName_ListVIew.setText("");
                    }
                    else {

                        txtEPR_FirstName_ListVIew.setVisibility(View.VISIBLE);
                        txtEPR_FirstName_ListVIew.setText(activityClassObj.getPresenterlistString());

                    }

                    // The time line shows "start - end" when the end passes nullCheck, otherwise
                    // the start alone.
                    txtStartTime.setText("");

                    if (NetworkCheck.nullCheck(activityClassObj.getEAC_EndTime()))
                    {
                        txtStartTime.setText(activityClassObj.getEAC_StartTime() + " - " + activityClassObj.getEAC_EndTime());
                    }
                    else
                    {
                        txtStartTime.setText(activityClassObj.getEAC_StartTime());
                    }

                    if (activityClassObj.getELR_Name().equals(null)
                            || activityClassObj.getELR_Name().equals("")
                            || activityClassObj.getELR_Name().equals("null")) {
                        txtELR_Name_ListVIew.setVisibility(View.GONE);
                        txtELR_Name_ListVIew.setText("");
                    } else {
                        txtELR_Name_ListVIew.setVisibility(View.VISIBLE);
                        txtELR_Name_ListVIew.setText(activityClassObj.getELR_Name());

                    }

                    try {
                        String ApplicationFolderQuote = getActivity().getApplicationContext()
                                .getFilesDir().toString();
                        if (ActModel.getActivitySetting().isSAC_DisplayListImage() && activityClassObj.getEAC_Imagepath() != null && !activityClassObj.getEAC_Imagepath().isEmpty()){
                            String py = activityClassObj.getEAC_Imagepath();
                            String imageName = py.replace("\\", "/");
                            imageLayout.setVisibility(View.VISIBLE);
                            imageLoader.displayImage("file://" + ApplicationFolderQuote + "/" +imageName, activityImage, options);
                        }
                        else
                        {
                            if(ActModel.getActivitySetting().isSAC_DisplayListDefaultImage()){
                                activityImage.setImageResource(R.drawable.noimageavailable);
                                imageLayout.setVisibility(View.VISIBLE);
                            }else{
                                imageLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Any failure here, such as missing activity settings, hides the image
                        // area.
                        imageLayout.setVisibility(View.GONE);
                    }

                    // When both secondary lines are hidden, the name is given a 50-pixel minimum
                    // height and centered vertically; when only the location shows, the detail
                    // layout is centered instead.
                    if (txtEPR_FirstName_ListVIew.getVisibility() == View.GONE
                            && txtELR_Name_ListVIew.getVisibility() == View.GONE) {

                        txtEAC_ActivityName_Header_ListVIew.setMinimumHeight(50);
                        txtEAC_ActivityName_Header_ListVIew.setGravity(Gravity.CENTER_VERTICAL);

                        txtEAC_ActivityName_Header_ListVIew.setPadding(5, 0, 9, 0);
                    } else if (txtEPR_FirstName_ListVIew.getVisibility() == View.GONE
                            && txtELR_Name_ListVIew.getVisibility() == View.VISIBLE) {
                        detailLayout.setMinimumHeight(50);
                        detailLayout.setGravity(Gravity.CENTER_VERTICAL);
                        detailLayout.setPadding(5, 0, 9, 0);
                    }
                    // The key is placed in a view of the row so that the click handler can read it
                    // back from the clicked view.
                    if (activityClassObj.getEAC_EventActivityKEY() != null) {
                        Activity_Key.setText(activityClassObj.getEAC_EventActivityKEY());
                    }
                    if (activityClassObj.isNoteAdded())
                        noteImage.setVisibility(View.VISIBLE);
                    else
                        noteImage.setVisibility(View.GONE);
                } else if (objects.get(position) instanceof Agendas) {
                    Agendas agendaClassObj = (Agendas) objects.get(position);
                    // For an agenda row the first line shows its time range, and it is hidden when
                    // both start and end are empty.
                    if (TextUtils.isEmpty(agendaClassObj.getEAG_StartTime())
                            && TextUtils.isEmpty(agendaClassObj.getEAG_EndTime()))
                        txtEAC_ActivityName_Header_ListVIew.setVisibility(View.GONE);
                    else {

                        if (NetworkCheck.nullCheck(agendaClassObj.getEAG_EndTime()))
                        {
                            txtEAC_ActivityName_Header_ListVIew.setText(agendaClassObj.getEAG_StartTime() + " - " + agendaClassObj.getEAG_EndTime());
                        }
                        else
                        {
                            txtEAC_ActivityName_Header_ListVIew.setText(agendaClassObj.getEAG_StartTime());
                        }
                    }
                    // Same favorite test as for activities, against the Agenda_Favorite table and
                    // the agenda key.
                    SQLiteDatabase translationDatabase = DatabaseManager.getInstance().openDatabase();
                    String[] columns = {"Agenda_Key"};
                    String whereClause = "Agenda_Key = ?" + " and "+ "Event_Key = ?";
                    String[] whereArgs = {agendaClassObj.getEAG_EventAgendaKEY(),Eventkey};
                    Cursor favCursor = translationDatabase.query("Agenda_Favorite",columns, whereClause, whereArgs, null, null,null);

                    if (favCursor.getCount() > 0)
                        favImage.setVisibility(View.VISIBLE);
                    else
                        favImage.setVisibility(View.GONE);

                    noteImage.setVisibility(View.GONE);
                    if (favCursor != null) {
                        favCursor.close();
                    }
                    DatabaseManager.getInstance().closeDatabase();
                    // Agenda notes come from files/<Eventkey>/AgendaNotes.json, read again for
                    // every agenda row bound.
                    NotesModel noteModel = null;
                    String watchlistfilename=getActivity().getFilesDir().toString()+"/"+Eventkey;
                    File file = new File(watchlistfilename,"AgendaNotes.json");
                    if (file.exists()) {
                        Gson gson = new GsonBuilder().create();
                        // Reading file contents
                        try {
                            noteModel = NetworkCheck.readJson(gson, file, NotesModel.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        try {

                            // The first note matching this agenda and event decides: non-blank
                            // text shows the note icon; when the file failed to read, noteModel is
                            // null and the catch hides the icon.
                            for (NotesModel.Notes noteobj : noteModel.notes) {
                                if (noteobj.getProfileKey().equals(agendaClassObj.getEAG_EventAgendaKEY()) && noteobj.getEventKey().equals(Eventkey)) {
                                    if (noteobj.getNote().trim().length() > 0) {
                                        noteImage.setVisibility(View.VISIBLE);
                                        break;
                                    } else
                                        noteImage.setVisibility(View.GONE);
                                    break;
                                } else
                                    noteImage.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            noteImage.setVisibility(View.GONE);
                            Log.i("", e.getMessage());
                        }

                    } else {
                        noteImage.setVisibility(View.GONE);
                    }

                    // The agenda's activity text goes in the presenter line and its description in
                    // the location line; the separate time line is hidden because the time is
                    // already in the first line.
                    if (!TextUtils.isEmpty(agendaClassObj.getEAG_Activity()))
                        txtEPR_FirstName_ListVIew.setText(agendaClassObj.getEAG_Activity());

                    if (NetworkCheck.nullCheck(agendaClassObj.getEAG_Description())) {
                        txtELR_Name_ListVIew.setText(agendaClassObj.getEAG_Description());
                        txtELR_Name_ListVIew.setVisibility(View.VISIBLE);
                    } else {
                        txtELR_Name_ListVIew.setVisibility(View.GONE);
                    }
                    txtStartTime.setVisibility(View.GONE);
                    Activity_Key.setText(agendaClassObj.getEAG_EventAgendaKEY());
                }

                // A click keeps the row position for scrolling back and opens ActivityInfo or
                // AgendaInfoDateWiseList with keys read from the row; position indexes the
                // adapter's own list, which is the filtered list while a search is active.
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        TextView activityKey = (TextView) clickedView.findViewById(R.id.Activity_Key);
                        String activityKeyString = activityKey.getText().toString();
                        if (activityKeyString != null) {

                            positiontoscroll=position;
                            Fragment contentFrag = null;
                            Bundle args = new Bundle();
                            if (objects.get(position) instanceof ActivitiesClass) {
                                contentFrag = new ActivityInfo();
                                args.putString("ActivityKey", activityKeyString);
                                args.putString("EventKey", Eventkey);
                            }else if (objects.get(position) instanceof Agendas) {
                                contentFrag = new AgendaInfoDateWiseList();
                                args.putString("AgendakEY",activityKeyString);
                                args.putString("Eventkey",Eventkey);
                            }
                            args.putBoolean("ComeFromMap",false);
                            args.putBoolean("isActivtyList",true);
                            contentFrag.setArguments(args);
                            mainFragmentActivity.pushFragments(contentFrag, true, true, false);
                        }
                    }
                });

                return rowView;
            } catch (Exception e) {
                // an already inflated row is still shown when binding it fails
                return rowView != null ? rowView : convertView;
            }

        }

    }

    /**
     * Shows one tab's list with a search box; it keeps no rows of its own and reads the outer
     * fragment's lists through tHost's current tab index when its view is made.
     */
    public static class HappeningNowActivityFragment extends Fragment {
        HappeningNowActivity fragObj = null;

        ArrayList<Object> activityObjectList = null;
        String Key = "0";

        /**
         * Used by the tab listener to hand over the outer fragment.
         */
        public HappeningNowActivityFragment(HappeningNowActivity fragObj) {
            this.fragObj = fragObj;
        }

        /**
         * Used by the framework when it makes the fragment again.
         */
        public HappeningNowActivityFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment made anew by the fragment manager (the phone turned) gets its parent here.
            if (fragObj == null)
                fragObj = (HappeningNowActivity) getParentFragment();
        }

        @Override
        public View onCreateView(final LayoutInflater inflater,
                final ViewGroup container, Bundle savedInstanceState) {


            // The layout supplies the list, the search field and the clear button.
            View rootView = inflater.inflate(R.layout.layout_happeningnow,
                    container, false);
            ListView FavListView = (ListView) rootView.findViewById(R.id.favListView);

            // The rows are those of the tab that is current when the view is made, which is the
            // tab just selected, since the listener adds the fragment after the switch.
            FavListView.setAdapter(fragObj.new HappeningNowListAdapter(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab()))));
            // Row 0 is already at the top, so scrolling is done only for a later row.
            if(fragObj.positiontoscroll > 0) {
                FavListView.setSelectionFromTop(fragObj.positiontoscroll, 0);
            }

            ImageButton clearButtion = (ImageButton) rootView.findViewById(R.id.clearButtion);
            // The outer fragment's Search is overwritten each time a tab view is made, so it
            // always points at the newest tab's field.
            fragObj.Search = (EditText) rootView.findViewById(R.id.ed_Search);
            fragObj.Search.setText("");
            // Emptying the text fires the watcher, which rebinds the full list; the keyboard is
            // then hidden.
            clearButtion.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    fragObj.Search.setText("");

                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fragObj.Search.getWindowToken(), 0);
                }
            });

            addSearchTOEditTextActivity(fragObj.Search, FavListView,
                    clearButtion);

            return rootView;
        }

        /**
         * Filters the current tab's rows as the text changes and rebinds the list to the filtered
         * rows.
         */
        private void addSearchTOEditTextActivity(final EditText searchActivity,
                final ListView list_of_Fav_Activity, final ImageButton clearButtion) {
            searchActivity.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(final CharSequence s, final int start,
                        final int before, final int count) {
                    // When the text becomes empty, afterTextChanged runs after this method and
                    // hides the button again.
                    if (searchActivity.getText().toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                    clearButtion.setVisibility(View.VISIBLE);
                    fragObj.textlength = s.length();
                    fragObj.arr_sort.clear();

                    // Search text per row: a header is its own string; an activity joins name,
                    // presenter and location with spaces; an agenda joins its activity text and
                    // combined time.
                    for (int i = 0; i < fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).size(); i++) {
                        String textforSearch = null;
                        if (fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i) instanceof String) {
                            textforSearch = (String) fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i);
                        } else if (fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i) instanceof ActivitiesClass) {

                            ActivitiesClass activityClassObject = (ActivitiesClass) fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i);

                            if (activityClassObject.getEAC_ActivityName() != null) {

                                textforSearch = activityClassObject.getEAC_ActivityName();
                            }

                            if (activityClassObject.getPresenterlistString() != null) {

                                textforSearch += " " + activityClassObject.getPresenterlistString();
                            }

                            if (activityClassObject.getELR_Name() != null) {
                                textforSearch += " " + activityClassObject.getELR_Name();
                            }

                        } else if (fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i) instanceof Agendas) {

                            Agendas agendaClassObject = (Agendas) fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i);

                            if (agendaClassObject.getEAG_Activity() != null) {

                                textforSearch = agendaClassObject.getEAG_Activity();
                            }

                            if (agendaClassObject.getAgendaCombinedTime() != null) {
                                textforSearch += " " + agendaClassObject.getAgendaCombinedTime();
                            }

                        }

                        // With an empty query every row is kept in its original order.
                        if (fragObj.textlength == 0) {
                            fragObj.arr_sort.add(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i));
                        }
                        // A row matches when its text is at least as long as the query and starts
                        // with it or contains it, ignoring case.
                        if (fragObj.textlength <= textforSearch.length()) {
                            if (fragObj.textlength != 0) {
                                if (s.toString().equalsIgnoreCase((String) textforSearch.subSequence(0, fragObj.textlength))
                                        || (textforSearch.toLowerCase().contains(s.toString().toLowerCase()))) {
                                    // A matching header brings along every item row after it up to
                                    // the next header, so typing "09:30" keeps that slot's header
                                    // and all of its activities.
                                    if (fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i) instanceof String) {
                                        fragObj.arr_sort.add(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i));

                                        for (int inner = i+1; inner < fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).size(); inner++) {
                                            if(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(inner) instanceof ActivitiesClass) {
                                                fragObj.arr_sort.add(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(inner));
                                            } else if(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(inner) instanceof Agendas) {
                                                fragObj.arr_sort.add(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(inner));
                                            } else
                                                break;
                                        }
                                    } else if (!fragObj.arr_sort.contains(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i))) {
                                        fragObj.arr_sort.add(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i));
                                    }
                                }
                            }
                        }
                    }

                    // A new adapter is built over arr_sort on every change, and arr_sort is
                    // cleared and refilled on the next one.
                    list_of_Fav_Activity.setAdapter(fragObj.new HappeningNowListAdapter(fragObj.arr_sort));
                }

                @Override
                public void beforeTextChanged(final CharSequence s,
                        final int start, final int count, final int after) {
                    // When the text was empty before this change the button is hidden here;
                    // onTextChanged then shows it again.
                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }
                }

            });

        }

    }

    /**
     * Reads files/<Eventkey>/Info.json and returns today's agendas that are running or start
     * within four hours; if the file cannot be read, eventInfo stays null and the loop throws to
     * getHappeningNow's catch.
     */
    private ArrayList<Object> getAgendasList(String currentDate) {
        ArrayList<Object> allAgendasListArray = new ArrayList<Object>();
        ArrayList<Agendas> agendasList = new ArrayList<Agendas>();
        File myFile = new File(getActivity().getApplicationContext().getFilesDir().toString(),"/"+Eventkey+"/Info.json");
        Gson gson = new GsonBuilder().create();
        EventInfo eventInfo = null;
        try {
            eventInfo = NetworkCheck.readJson(gson, myFile, EventInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        for (Agendas obj : eventInfo.getAgendaListObject().getAG()) {
            // The agenda date is turned into the same "EEEE, MMMM dd" text as the activity dates
            // and compared with today's.
            String agendaDate=(obj.getEAG_Date().contains("-")) ? NetworkCheck.getDateStringInStringFormat("-",obj.getEAG_Date(),"EEEE, MMMM dd") : NetworkCheck.getDateStringInStringFormat("+",obj.getEAG_Date(),"EEEE, MMMM dd");
            if (agendaDate.equals(currentDate)) {
                String CurrentTime = null;
                int aTime = 0, bTime = 0, cTime = 0, setDurationTime = 0;
                // Agenda times use the 12-hour "hh:mm aa" pattern in the US locale; "02:15 PM"
                // splits into "02" and "15 PM" and is rebuilt as the same text before parsing.
                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa",Locale.US);
                CurrentTime = dateFormat.format(System.currentTimeMillis());
                String[] temp2 = CurrentTime.split(":");
                String[] space = temp2[1].split(" ");
                CurrentTime = temp2[0] + ":"
                        + space[0] + " "
                        + space[1];
                try {
                    String EAG_StartingTime = obj.getEAG_StartTime();
                    String EAG_EndTime = obj.getEAG_EndTime();
                    Date date2 = dateFormat.parse(CurrentTime);
                    Date startTime = dateFormat.parse(EAG_StartingTime);
                    Date EndTime = dateFormat.parse(EAG_EndTime);
                    aTime = (int) date2.getTime();
                    bTime = (int) startTime.getTime();
                    cTime = (int) EndTime.getTime();
                    // Same window as for activities: at 02:15 PM an agenda running from 01:00 PM
                    // to 03:00 PM passes the first test, and one starting at 05:00 PM passes the
                    // second.
                    setDurationTime = 60 * 60 * 4 * 1000 + aTime;// +4 hours
                    if (bTime <= aTime && aTime <= cTime) {
                        agendasList.add(obj);
                    }
                    else if (aTime <= bTime && bTime <= setDurationTime) {
                        agendasList.add(obj);
                    }

                } catch (Exception e) {
                    // An agenda with unparsable times is skipped; the others are still checked.
                    e.printStackTrace();
                }
            }
        }

        // Copied into an Object list so that it can be stored as tab rows in ObjectKeyValueList.
        if (agendasList!=null && agendasList.size()>0)
        {allAgendasListArray.addAll(agendasList);}

        return allAgendasListArray;
    }

    /**
     * Orders "h:mm AM h:mm PM" slot strings by start minute and, among equal starts, by end
     * minute, returning the original strings. For example "10:00 AM 11:00 AM", "09:00 AM 10:00 AM"
     * and "09:00 AM 09:30 AM" come back with the 09:30 AM end first, then the 10:00 AM end, then
     * the 10:00 AM start.
     */
    public ArrayList<String> sortTime(ArrayList<String> time) {

        ArrayList<ListValue> arrlist = new ArrayList<ListValue>();
        for (int i = 0; i < time.size(); i++) {
            int th1 = 0, tm1 = 0, time_in_min1 = 0;
            try {
                // A start hour or minute that fails to parse stays 0.
                th1 = Integer
                        .parseInt(time.get(i).split(" ")[0].split(":")[0]);
                System.out.println("th1.............." + th1);
            } catch (Exception e) {
            }

            try {
                tm1 = Integer.parseInt(time.get(i).split(" ")[0].split(":")[1]);
            } catch (Exception e) {
            }
            System.out.println("tm1.............." + tm1);
            // The AM/PM part is read outside any try, so a string without a space throws here and
            // ends the build in getHappeningNow's catch.
            String ampm1 = time.get(i).split(" ")[1];
            System.out.println("ampm1.............." + ampm1);
            // 12-hour to 24-hour: "01:00 PM" gives hour 13 and 780 minutes, and "12:15 AM" gives
            // hour 0 and 15 minutes.
            if (ampm1.toLowerCase().contains("pm") && th1 != 12) {
                th1 += 12;
            } else if (ampm1.toLowerCase().contains("am") && th1 == 12) {
                th1 = 0;
            }
            time_in_min1 = th1 * 60 + tm1;
            System.out.println("timeFrom................" + time_in_min1);

            int th2 = 0, tm2 = 0, time_in_min2 = 0;
            try {
                // The end is read only when there are at least three space-separated parts;
                // otherwise toTime stays 0.
                if (time.get(i).split(" ").length >= 3) {
                    th2 = Integer.parseInt(time.get(i).split(" ")[2]
                            .split(":")[0]);
                }
            } catch (Exception e) {
                Log.i("Rxception", e.getMessage());
            }

            System.out.println("th2.............." + th2);

            try {
                tm2 = Integer.parseInt(time.get(i).split(" ")[2]
                        .split(":")[1]);
            } catch (Exception e) {
            }
            System.out.println("tm2.............." + tm2);

            String ampm2 = null;

            try {
                ampm2 = time.get(i).split(" ")[3];
            } catch (Exception e) {
            }
            System.out.println("ampm2.............." + ampm2);
            // Only PM is adjusted for the end hour, and only when the hour is not 12.
            if (ampm2 != null && ampm2.toLowerCase().contains("pm")
                    && th2 != 12) {
                th2 += 12;
            }
            time_in_min2 = th2 * 60 + tm2;
            System.out.println("timeTo................" + time_in_min2);
            ListValue value = new ListValue();
            value.fromTime = time_in_min1;
            value.originalTime = time.get(i);
            value.toTime = time_in_min2;
            // Flag 1 makes the first sort compare start minutes.
            value.flag = 1;
            arrlist.add(value);

        }

        // Collections.sort is stable, so entries with equal starts keep their input order.
        Collections.sort(arrlist);
        ArrayList<ListValue> sortedTime = new ArrayList<ListValue>();
        ArrayList<Integer> timeSet = new ArrayList<Integer>();

        for (int i = 0; i < arrlist.size(); i++) {
            boolean isFrmTimeSame = false;

            // timeSet holds the start minutes already output; avoidRepeat returns true only when
            // the start is absent, so each start value is handled once, at its first position.
            if (timeSet.size() > 0)
                isFrmTimeSame = avoidRepeat(arrlist.get(i).fromTime, timeSet);

            if (timeSet.size() == 0 || isFrmTimeSame) {
                ArrayList<ListValue> multipleValues = new ArrayList<ListValue>();

                int count = 0;

                for (int j = 0; j < arrlist.size(); j++) {

                    System.out.println("time from..after.." + arrlist.get(i).originalTime);

                    // All other entries with the same start are gathered; setting flag 2 on the
                    // shared objects makes the next sort compare end minutes.
                    if (i != j) {
                        if (arrlist.get(i).fromTime == arrlist.get(j).fromTime) {

                            ListValue value = new ListValue();
                            value = arrlist.get(j);
                            value.flag = 2;
                            multipleValues.add(value);

                            count++;
                        }
                    }
                }
                // Entry i joins its group only when it has partners, and its start is recorded as
                // done.
                if (count > 0) {
                    ListValue value = new ListValue();
                    value = arrlist.get(i);
                    value.flag = 2;
                    multipleValues.add(value);
                    timeSet.add(value.fromTime);
                    System.out.println("count > 0........" + value.originalTime);

                }
                // A start with no partners is output directly.
                if (count == 0) {
                    sortedTime.add(arrlist.get(i));
                    timeSet.add(arrlist.get(i).fromTime);
                } else {

                    for (int k = 0; k < multipleValues.size(); k++) {
                        System.out.println("time from else before...." + multipleValues.get(k).originalTime);
                    }
                    System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + multipleValues.size());
                    // After sorting, reversing and sorting again, the group ends up ascending by
                    // end minute, and the group is output as a block.
                    Collections.sort(multipleValues);
                    Collections.reverse(multipleValues);

                    for (int k = 0; k < multipleValues.size(); k++) {
                        System.out.println("time from else middle...." + multipleValues.get(k).originalTime);
                    }

                    Collections.sort(multipleValues);
                    System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + multipleValues.size());

                    sortedTime.addAll(multipleValues);

                    for (int k = 0; k < multipleValues.size(); k++) {
                        System.out.println("time from else after...." + multipleValues.get(k).originalTime);
                    }

                }

            }

        }
        // Only the original strings are returned, in the order worked out above.
        ArrayList<String> timeString = new ArrayList<String>();
        for (int l = 0; l < sortedTime.size(); l++) {
            System.out.println("time from...." + sortedTime.get(l).fromTime);
            timeString.add(sortedTime.get(l).originalTime);
        }
        return timeString;
    }

    /**
     * Returns false when time is already in timeSet and true otherwise.
     */
    public boolean avoidRepeat(int time, ArrayList<Integer> timeSet) {
        for (int i = 0; i < timeSet.size(); i++) {
            if (time == timeSet.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * TabHost requires content for each tab; this supplies a blank View because the list is shown
     * by a fragment in realtabcontent.
     */
    public class DummyTabContent implements TabHost.TabContentFactory {
        private Context mContext;

        public DummyTabContent(Context context) {
            mContext = context;
        }

        public View createTabContent(String tag) {
            View v = new View(mContext);
            return v;
        }

    }

}
