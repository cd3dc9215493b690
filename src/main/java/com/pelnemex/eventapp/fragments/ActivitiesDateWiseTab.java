package com.pelnemex.eventapp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.AllActivityCommonInterface;
import com.pelnemex.eventapp.eventpediabetaModule.AllActivityCommonTask;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.MySessionModelList;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.utils.AppPermissionUtill;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance is retained across configuration changes (setRetainInstance in onActivityCreated),
 * so these fields outlive the view. This is why each view creation clears and rebuilds the tab
 * lists instead of assuming they are empty.
 */
public class ActivitiesDateWiseTab extends BaseFragment {
    /**
     * AC, adapter and pos (together with flagDelete) hold the session whose calendar icon was
     * tapped while the runtime permission dialog is open. onRequestPermissionsResult reads them
     * back to finish the request, so they must be set before requestPermissions is called.
     */
    ActivitiesClass AC;
    SessionCustomAdapter adapter;
    Bundle extras;
    LinearLayout sponsor_banner;
    int pos;
    /**
     * Tab titles in the "EEEE, MMMM dd" pattern, in the order of the map returned by
     * PrepareSessionData1. Index i here matches index i of DateList and
     * ArrayListOfActivityDataList, and each title is also the key into ActList.
     */
    final ArrayList<String> TabName = new ArrayList<String>();
    /**
     * Raw date keys exactly as they appear in the activity data. They are reformatted on demand
     * for the short tab label ("EEE dd") and for the month header ("MMMM yyyy").
     */
    final ArrayList<String> DateList = new ArrayList<String>();
    /**
     * Entries of the sort popup. onCreateView rebuilds it with exactly two entries, and
     * sortByValue is compared against these strings.
     */
    final ArrayList<String> categoryList = new ArrayList<String>();
    /**
     * Minutes chosen in the reminder dialog: 10, 30, 60, 120, or 0 for no reminder.
     * ReminderAfterAccept sets HAS_ALARM on the calendar event only when this is non-zero.
     */
    int MinutesReminder = 0;
    /**
     * Length of the current search text. It is written by the page's TextWatcher and decides
     * whether every entry is kept (0) or entries are matched against the text.
     */
    int textlength = 0;
    SQLiteDatabase db1 = null;
    Boolean flagDelete;
    ApplicationResource AppResource = null;
    /**
     * flag selects which activities PrepareSessionData1 keeps: "2" favorites only, "1" and "4" all
     * shown activities, and any other value those whose type name equals MenuName. With "4" the
     * list is further narrowed to sessions happening now. flagFavorite keeps the value received in
     * the arguments, so leaving the Favorites sort can restore it.
     */
    String flag = "0", flagFavorite = "0";
    boolean first = false;
    /**
     * Last result of PrepareSessionData1: date key mapped to a list in which each time-header
     * String is followed by its ActivitiesClass rows.
     */
    HashMap<String, ArrayList<Object>> AdapterHash = null;
    /**
     * Same lists as AdapterHash, keyed by tab title instead of raw date. Pages look up their rows
     * here with TabName.get(pos).
     */
    HashMap<String, ArrayList<Object>> ActList = new HashMap<String, ArrayList<Object>>();
    int SavePosiotion = 0;
    private TabLayout tabLayout;
    /**
     * Title of the tab to open when coming from a calendar screen, or "" for none.
     * loadPostExecuteData calls equals on it whenever tabs exist, so the argument has to be
     * present.
     */
    String DateFromCalenderActivity = null;
    boolean TypeFlag = false;

    boolean ComeFromOther = false;
    boolean ComeFromMap = false;
    File file = null;
    GsonBuilder builder = null;
    Gson gson = null;
    Theme thm = null;
    SectionsPagerAdapter mSectionsPagerAdapter = null;
    ViewPager mViewPager = null;
    /**
     * Row index used to scroll today's page. loadPostExecuteData sets it to the header whose start
     * hour matches the current hour, and a row click overwrites it with the clicked position.
     */
    int positiontoscroll = 0;

    CountlyAnalyticsSingleton countlyAnalytics = null;
    DisplayImageOptions options = null;
    ListCountSingleton TypeList = null;
    String MenuTypeName = "ActivityTypeList";
    MenuNameValueSingleton menuobject = null;
    /**
     * ListCount above 100 makes the full-list path build data through AllActivityCommonTask and
     * ResumeTask instead of inline.
     */
    int i = 0, ListCount = 0;
    String ProgressLoadingMessage = null;
    MySessionModelList mySessionModelList = null;
    ActivityClassSingleton ActModel = null;
    ResumeTask task = null;
    View sessionView = null;
    /**
     * When non-null, PrepareSessionData1 keeps only activities whose DataFilterKey equals this
     * value, ignoring case.
     */
    String DataFilterKey = null;
    /**
     * Keys of the sessions in the user's schedule, as returned by getActivityFavoritekeyList. It
     * is null when that query fails, which is why callers test for null before size().
     */
    ArrayList<String> list = null;
    /**
     * Current sort choice, either "Date & Time" or "Favorites". It is compared with categoryList
     * entries to colour the sort popup.
     */
    String sortByValue = "Date & Time";
    boolean isMySession = false;
    /**
     * remPosFromProfile and isfromProfile are set when a row opens the detail screen. The next
     * page view created reads them once to restore the list position, then clears the flag.
     */
    int remPosFromProfile = 0;
    boolean isfromProfile = false;
    /**
     * Page shown when the tabs are rebound. onPause saves it, and loadRefreshBackground resets it
     * to 0 when fewer tabs exist.
     */
    private int selectedTabPosition = 0;
    private String MenuName = null,Eventkey = null, coordKey = null;
    /**
     * arr_sort collects the current search result; each page's adapter gets its own copy.
     */
    private final ArrayList<Object> arr_sort = new ArrayList<>();
    /**
     * One row list per tab, in TabName order. loadPostExecuteData scans it to find the header
     * matching the current or requested hour.
     */
    private final ArrayList<ArrayList<Object>> ArrayListOfActivityDataList = new ArrayList<>();


    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Hides the soft keyboard when the user touches the given view. Because the listener returns
     * false, the touch is not consumed and the view (here the pager) still handles its own swipes;
     * EditText views are left alone so typing still works.
     */
    private void onTapOutsideBehaviour(View view) {

        try{
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeybord();
                        return false;
                    }

                });
            }
        }catch (Exception e){

        }
    }

    /**
     * Hides the keyboard using the window token of the currently focused view. When nothing has
     * focus the chained call throws, and the empty catch turns the method into a no-op.
     */
    public void hideKeybord() {

        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(((null == getActivity().getCurrentFocus()) ? null : getActivity().getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Remembers the visible page so that loadRefreshPostExexcute can return to it after the tabs
     * are rebuilt.
     */
    @Override
    public void onPause() {

        super.onPause();
        if (mViewPager != null) {
            selectedTabPosition = mViewPager.getCurrentItem();
        }
    }
    /**
     * The loaders may hide the host activity's sponsor banner, so it is shown again when this view
     * goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sponsor_banner != null) {
            sponsor_banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the arguments and then fills the tab lists by one of three paths. A full list with
     * more than 100 items is built through AllActivityCommonTask. A smaller full list is built
     * inline. In my-session mode the list comes from a cached session list or from a download.
     * getArguments() must be non-null, since every flag below is read from it without a check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        sessionView = inflater.inflate(R.layout.layout_datetabs, container, false);

        super.onCreate(savedInstanceState);

        sponsor_banner = (LinearLayout) getActivity().findViewById(R.id.sponsor_banner);

        extras = getArguments();

        AppResource = ApplicationResource.getInstance(getActivity().getApplicationContext());
        // isMySession decides which data source is used here and whether onActivityCreated
        // rebuilds the tabs again.
        isMySession = extras.getBoolean("isMySession");
        ComeFromOther = extras.getBoolean("ComeFromOther");
        ComeFromMap = extras.getBoolean("ComeFromMap");
        TypeFlag = extras.getBoolean("TypeFlag");
        ComeFromOther = extras.getBoolean("ComeFromOther");
        flag = extras.getString("flag");
        flagFavorite = flag;
        DataFilterKey = extras.getString("DataFilterKey");

        DateFromCalenderActivity = extras.getString("calenderDate");
        ApplicationClass instance = (ApplicationClass) getActivity().getApplication();
        Eventkey = instance.getCurrentEventKey();

        // Favorite keys are read before the sort check below, because the Favorites sort is only
        // valid when at least one favorite exists.
        list = getActivityFavoritekeyList();

        // The field starts as "Date & Time", but a retained instance can still hold "Favorites"
        // from before. With no favorites left, the sort falls back to Date & Time and flag "1"
        // (all activities).
        if (sortByValue != null && sortByValue.equals("Favorites")) {
            if (list != null && list.size() > 0) {
                flag = "2";
            } else {
                sortByValue = "Date & Time";
                flag = "1";
            }
        }


        // Cleared first because the retained instance keeps the list, and adding without clearing
        // would duplicate the entries on every view creation.
        categoryList.clear();
        categoryList.add("Date & Time");
        categoryList.add("Favorites");

        if (categoryList.size() > 2) {
            categoryList.add("Clear Filter");
        }

        MenuName = ((ApplicationClass) getActivity().getApplication()).getHeaderLabelName();
        mainFragmentActivity.setHeaderLabel(MenuName);
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        builder = new GsonBuilder();
        gson = builder.create();
        thm = Theme.getInstance(getActivity(), Eventkey);
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);

        TypeList = ListCountSingleton.getInstance(getActivity(), Eventkey, MenuTypeName, DataFilterKey);
        ListCount = extras.getInt("ListCount");

        // Image options for session images: a placeholder for an empty or failing path, memory and
        // disk caching, and RGB_565 decoding, which uses two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.noimageavailable)
                .showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        LinearLayout inner_content = sessionView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        // The parallel tab lists are emptied together so that their indexes stay aligned when they
        // are refilled below.
        ActList.clear();
        TabName.clear();
        DateList.clear();
        ArrayListOfActivityDataList.clear();
        if (!isMySession) {
            // The shared singleton field is reset so that the getAct_instance call that follows
            // builds the full activity list for this event rather than the one left by a
            // my-session screen.
            ActivityClassSingleton.act_instance = null;
            try {
                // Lists with more than 100 entries are handed to AllActivityCommonTask with a
                // loading message. loadDoInBackground builds the data, and loadOnPostExecute sets
                // the banner and binds the pager.
                if (ListCount > 100) {
                    ProgressLoadingMessage = "Loading...";
                    new AllActivityCommonTask(getActivity(), ProgressLoadingMessage, new AllActivityCommonInterface() {
                        public void loadDoInBackground() {
                            try {
                                ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
                                AdapterHash = PrepareSessionData1(MenuName, 0);

                                // AdapterHash is a LinkedHashMap, so keys arrive in sorted date
                                // order. Each key appends one entry to every parallel list.
                                // Whether the key contains "-" decides the sign argument passed to
                                // getDateStringInStringFormat.
                                for (String key : AdapterHash.keySet()) {
                                    ArrayListOfActivityDataList.add(AdapterHash.get(key));
                                    String TabDate = " ";
                                    if (key.contains("-")) {
                                        TabDate = NetworkCheck.getDateStringInStringFormat("-", key, "EEEE, MMMM dd");
                                    } else {
                                        TabDate = NetworkCheck.getDateStringInStringFormat("+", key, "EEEE, MMMM dd");
                                    }

                                    ActList.put(TabDate, AdapterHash.get(key));

                                    TabName.add(TabDate);

                                    DateList.add(key);

                                }
                            } catch (Exception e) {

                            }
                        }

                        // The sponsor banner is shown only when the activity settings exist and
                        // ask for a rotating banner; in every other case it is hidden.
                        public void loadOnPostExecute() {
                            try {
                                if (ActModel.getActivitySetting() != null) {
                                    if (ActModel.getActivitySetting().isDisplayRotatingSponsorBanner()) {
                                        if (sponsor_banner != null) {
                                            sponsor_banner.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (sponsor_banner != null) {
                                            sponsor_banner.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    if (sponsor_banner != null) {
                                        sponsor_banner.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception x) {
                                x.printStackTrace();
                            }
                            Log.d("***execute ****", "*************");
                            loadPostExecuteData();
                        }
                    }).execute();

                } else {
                    Log.d("***Load ****", "*************");
                    // Small lists are built inline. onActivityCreated later rebuilds the same
                    // lists once more with loadRefreshBackground (mode 1), which is where the map
                    // filter is applied.
                    loadBackgroundData();

                    loadPostExecuteData();

                }

            } catch (Exception e) {
                ProgressLoadingMessage = "Loading...";
                e.printStackTrace();
            }
        } else {
            // A session list kept by the retained instance is reused. Otherwise it is downloaded,
            // and the download task's onPostExecute builds the tabs.
            if (mySessionModelList != null && mySessionModelList.getGroups() != null && mySessionModelList.getGroups().size() > 0) {
                try {

                    list = getActivityFavoritekeyList();
                    // ListCount is taken from the number of groups so that later checks against
                    // 100 reflect the my-session list.
                    ListCount = mySessionModelList.getGroups().size();

                    ActivityClassSingleton.act_instance = null;
                    // The singleton is rebuilt from the downloaded groups, so PrepareSessionData1
                    // below sees only the user's sessions.
                    ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey, mySessionModelList.getGroups());
                    if (ActModel.getActivitySetting() != null) {
                        if (ActModel.getActivitySetting().isDisplayRotatingSponsorBanner()) {
                            if (sponsor_banner != null) {
                                sponsor_banner.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (sponsor_banner != null) {
                                sponsor_banner.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (sponsor_banner != null) {
                            sponsor_banner.setVisibility(View.GONE);
                        }
                    }
                    AdapterHash = PrepareSessionData1(MenuName, 0);

                    for (String key : AdapterHash.keySet()) {
                        ArrayListOfActivityDataList.add(AdapterHash.get(key));
                        String TabDate = " ";
                        if (key.contains("-")) {
                            TabDate = NetworkCheck.getDateStringInStringFormat("-", key, "EEEE, MMMM dd");
                        } else {
                            TabDate = NetworkCheck.getDateStringInStringFormat("+", key, "EEEE, MMMM dd");
                        }

                        ActList.put(TabDate, AdapterHash.get(key));

                        TabName.add(TabDate);

                        DateList.add(key);

                    }
                    Log.d("***On Create View ****", "*************");
                    loadPostExecuteData();
                    // After the first bind, this binds again and moves to selectedTabPosition, so
                    // a retained page index is restored.
                    loadRefreshPostExexcute();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                }
            } else {
                // The view is returned before the download finishes. The tabs stay empty until the
                // task's onPostExecute fills them.
                DownloadMySessionListAsyncTask downloadMySessionListAsyncTask = new DownloadMySessionListAsyncTask(getActivity());
                downloadMySessionListAsyncTask.execute();
            }
        }

        return sessionView;
    }

    /**
     * Builds the data inline for the small full list. It does the same work as the background task
     * body, and also sets the banner visibility in the same step.
     */
    private void loadBackgroundData() {
        ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
        if (ActModel.getActivitySetting() != null) {
            if (ActModel.getActivitySetting().isDisplayRotatingSponsorBanner()) {
                if (sponsor_banner != null) {
                    sponsor_banner.setVisibility(View.VISIBLE);
                }
            } else {
                if (sponsor_banner != null) {
                    sponsor_banner.setVisibility(View.GONE);
                }
            }
        } else {
            if (sponsor_banner != null) {
                sponsor_banner.setVisibility(View.GONE);
            }
        }
        AdapterHash = PrepareSessionData1(MenuName, 0);
        for (String key : AdapterHash.keySet()) {
            ArrayListOfActivityDataList.add(AdapterHash.get(key));
            String TabDate = " ";
            if (key.contains("-")) {
                TabDate = NetworkCheck.getDateStringInStringFormat("-", key, "EEEE, MMMM dd");
            } else {
                TabDate = NetworkCheck.getDateStringInStringFormat("+", key, "EEEE, MMMM dd");
            }
            ActList.put(TabDate, AdapterHash.get(key));
            TabName.add(TabDate);
            DateList.add(key);
        }
    }

    /**
     * Creates the pager adapter and binds the tabs. The adapter is attached here only when today's
     * date is one of the tabs or a requested calendar date matches a tab. In other cases the later
     * loadRefreshPostExexcute call attaches it. A NumberFormatException from the "startHour"
     * argument ends the method early.
     */
    private void loadPostExecuteData() {
        try {
            mSectionsPagerAdapter = new SectionsPagerAdapter(
                    getChildFragmentManager());

            mViewPager = (ViewPager) sessionView.findViewById(R.id.pager);
            onTapOutsideBehaviour(mViewPager);
            tabLayout = (TabLayout) sessionView.findViewById(R.id.tabs);
            tabLayout.setSelectedTabIndicatorColor(thm.getHeaderBackColor());
            tabLayout.setTabTextColors(Color.parseColor("#808080"), thm.getHeaderBackColor());

            // The selected-tab indicator height is set to 12 pixels.
            tabLayout.setSelectedTabIndicatorHeight(3 * 4);

            mViewPager.setOnPageChangeListener(pageListener);
            // Today is formatted with the same pattern as TabName, so a plain string comparison
            // finds today's tab.
            CharSequence currentDate = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());


            for (int i = 0; i < TabName.size(); i++) {
                if (currentDate.toString().equals(TabName.get(i))) {
                    if (TabName.size() > 0) {
                        mViewPager.setAdapter(mSectionsPagerAdapter);
                        afterSetAdapter();
                    }
                    selectedTabPosition = i;
                    Log.d("****Tab***", TabName.size() + " " + selectedTabPosition);
                    if (currentDate.toString().equals(TabName.get(selectedTabPosition))) {
                        Log.d("****TabP***", TabName.size() + " " + selectedTabPosition);

                        positiontoscroll = 0;
                        for (int m = 0; m < ArrayListOfActivityDataList.get(selectedTabPosition).size(); m++) {
                            try {
                                // A header looks like "09:30 PM 10:30 PM": start time and end
                                // time, each with AM/PM, joined by spaces as built in
                                // PrepareSessionData1. Splitting on spaces gives the hour from
                                // token 0 and the AM/PM marker from token 1.
                                if (ArrayListOfActivityDataList.get(selectedTabPosition).get(m) instanceof String) {
                                    String value = "" + ArrayListOfActivityDataList.get(selectedTabPosition).get(m);
                                    String[] timeTo = value.split(" ");
                                    // The regex removes leading zeros but keeps one digit, so "09"
                                    // becomes "9" and "00" becomes "0". With "09:30 PM" the hour
                                    // is 9, and the PM rule below turns it into 21.
                                    int th1 = Integer.parseInt(timeTo[0].split(":")[0].replaceFirst("^0+(?!$)", ""));
                                    // A header with fewer than three tokens throws here, and the
                                    // catch moves on to the next header.
                                    int th2 = Integer.parseInt(timeTo[2].split(":")[0].replaceFirst("^0+(?!$)", ""));
                                    String AmPm2 = timeTo[1];
                                    if (AmPm2.equals("PM")) {
                                        if (th1 != 12)
                                            th1 = th1 + 12;
                                    }
                                    if (timeTo.length == 4) {
                                        String AmPm11 = timeTo[3];
                                        if (AmPm11.equals("PM")) {
                                        }
                                    }
                                    // Only an exact hour match chooses the scroll row. If the
                                    // current hour is 21, the first header starting at 9 PM is
                                    // picked; with no match positiontoscroll stays 0.
                                    int hourOfDay = getCurrentHour();

                                    if (hourOfDay == th1) {
                                        positiontoscroll = m;
                                        break;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The adapter is bound after positiontoscroll is known, so the pages created
                    // by this bind scroll to the right row.
                    if (TabName.size() >= 1) {
                        mViewPager.setAdapter(mSectionsPagerAdapter);
                        afterSetAdapter();
                    }
                    break;

                }
            }

            // The calendar-date path applies only when the caller passed a tab title. "startHour"
            // must then parse as an integer hour (0 to 23) to compare with header start hours.
            if (TabName.size() >= 1) {

                if (!DateFromCalenderActivity.equals("")) {
                    String end_date_time = extras.getString("startHour");

                    int hourOfDay = Integer
                            .parseInt(end_date_time);
                    for (int i = 0; i < TabName.size(); i++) {
                        if (DateFromCalenderActivity.equals(TabName.get(i))) {
                            selectedTabPosition = i;

                            positiontoscroll = 0;
                            for (int m = 0; m < ArrayListOfActivityDataList.get(selectedTabPosition).size(); m++) {

                                if (ArrayListOfActivityDataList.get(selectedTabPosition).get(m) instanceof String) {

                                    String value = "" + ArrayListOfActivityDataList.get(selectedTabPosition).get(m);
                                    String[] timeTo = value.split(" ");
                                    int th1 = Integer.parseInt(timeTo[0].split(":")[0].replaceFirst("^0+(?!$)", ""));
                                    String AmPm1 = timeTo[1];
                                    int th2 = 0;
                                    // Here the end time is optional, so a header with only a start
                                    // time is still considered.
                                    if (timeTo.length > 2) {
                                        th2 = Integer.parseInt(timeTo[2].split(":")[0].replaceFirst("^0+(?!$)", ""));
                                    }
                                    if (AmPm1.equals("PM")) {
                                        if (th1 != 12)
                                            th1 = th1 + 12;
                                    }
                                    if (timeTo.length == 4) {

                                        String AmPm2 = timeTo[3];
                                        if (AmPm2.equals("PM")) {
                                        }
                                    }

                                    // The first header whose 24-hour start hour equals the
                                    // requested hour becomes the scroll target, for example 14 for
                                    // a "02:00 PM …" header.
                                    if (hourOfDay == th1) {
                                        positiontoscroll = m;

                                        break;
                                    }

                                }

                            }

                            if (TabName.size() > 0) {
                                mViewPager.setAdapter(mSectionsPagerAdapter);
                                afterSetAdapter();
                            }
                            break;
                        }
                    }
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles the tab strip after each bind. setupWithViewPager recreates the tabs, so the custom
     * views and the highlight must be applied after it. A single tab is centred, up to seven tabs
     * share the width, and more than seven scroll.
     */
    private void afterSetAdapter() {

        try {
            try {
                if (TabName.size() == 1) {
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                } else {
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TabName.size() > 7) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            tabLayout.setupWithViewPager(mViewPager);
            int pixel = getActivity().getResources().getDisplayMetrics().widthPixels;

            float scale = getActivity().getResources().getDisplayMetrics().density;
            // pixel / 16 is integer division, and the scale is multiplied in and then divided out
            // again, so a 1080-pixel-wide screen gives tabs 67 pixels wide.
            float dpWidthInPx = pixel / 16 * scale;
            float dpWidthInDp = dpWidthInPx / scale;
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View view = mSectionsPagerAdapter.getTabView(i);
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        (int) dpWidthInDp, LinearLayout.LayoutParams.WRAP_CONTENT));
                tab.setCustomView(view);
            }
            Log.e("Error..." + tabLayout.getTabCount(), "" + selectedTabPosition);


            // The selected tab gets a white background, header-coloured text and a bold second
            // line. This matches what pageListener applies when the page changes.
            try {
                tabLayout.getTabAt(selectedTabPosition).getCustomView()
                        .setBackgroundColor(Color.parseColor("#FFFFFF"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            ((TextView) tabLayout.getTabAt(selectedTabPosition)
                    .getCustomView().findViewById(R.id.txt1))
                    .setTextColor(thm.getHeaderBackColor());
            TextView tv2 = (TextView) tabLayout.getTabAt(selectedTabPosition)
                    .getCustomView().findViewById(R.id.txt2);
            tv2.setTextColor(thm.getHeaderBackColor());
            tv2.setTypeface(null, Typeface.BOLD);

            // The month header above the tabs shows the selected date as "MMMM yyyy". An
            // out-of-range selectedTabPosition throws, and the outer catch leaves the header
            // unchanged.
            String temp = "";
            TextView DropdownName = (TextView) sessionView
                    .findViewById(R.id.txt_date);
            if (DateList.get(selectedTabPosition).contains("-")) {
                temp = NetworkCheck.getDateStringInStringFormat("-",
                        DateList.get(selectedTabPosition), "MMMM yyyy");
            } else {
                temp = NetworkCheck.getDateStringInStringFormat("+",
                        DateList.get(selectedTabPosition), "MMMM yyyy");

            }

            DropdownName.setText(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FragmentStatePagerAdapter that builds one MeBookmarkActivityFragment per tab. Its page count
     * and titles come straight from TabName, so the lists must be filled before the adapter is
     * attached.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returning null means the pager stores no page state, so pages are always created fresh
         * from the current lists.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Builds the custom tab view. The date is formatted as "EEE dd" and split at the first
         * space, so a value like "Mon 05" becomes "Mon" on the first line and "05" on the second.
         * A value with no space throws, and the view is returned without text.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(getActivity()).inflate(
                    R.layout.custom_tab, null);
            try {
                String tabName = " ";
                if (DateList.get(position).contains("-")) {
                    tabName = NetworkCheck.getDateStringInStringFormat("-",
                            DateList.get(position), "EEE dd");
                } else {
                    tabName = NetworkCheck.getDateStringInStringFormat("+",
                            DateList.get(position), "EEE dd");
                }
                TextView tv1 = (TextView) v.findViewById(R.id.txt1);
                TextView tv2 = (TextView) v.findViewById(R.id.txt2);

                tv1.setText(tabName.substring(0, tabName.indexOf(" ")));
                tv2.setText(tabName.substring(tabName.indexOf(" ") + 1));


            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
        }

        /**
         * Each page gets its full date title, its index and this fragment. The title lets the page
         * tell whether it shows today, and the index lets it read its rows from ActList.
         */
        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            try {
                String sessionDate = " ";
                if (DateList.get(position).contains("-")) {
                    sessionDate = NetworkCheck.getDateStringInStringFormat("-",
                            DateList.get(position), "EEEE, MMMM dd");
                } else {
                    sessionDate = NetworkCheck.getDateStringInStringFormat("+",
                            DateList.get(position), "EEEE, MMMM dd");
                }
                fragment = new MeBookmarkActivityFragment(sessionDate, position, ActivitiesDateWiseTab.this);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return fragment;

        }

        @Override
        public int getCount() {
            return TabName.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            try {
                return TabName.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Handles tab changes. Every tab is reset to the unselected style, then the chosen tab is
     * highlighted, the month header is updated, and the search box is cleared.
     */
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (tabLayout != null && tabLayout.getTabCount() > 0) {
                TextView DropdownName = (TextView) sessionView
                        .findViewById(R.id.txt_date);
                String tempDate = "";
                for (int i = 0; i < tabLayout.getTabCount(); i++) {

                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    View view = tab.getCustomView();
                    TextView tv = ((TextView) view.findViewById(R.id.txt1));
                    tv.setTextColor(Color.parseColor("#808080"));

                    TextView tv2 = (TextView) view.findViewById(R.id.txt2);
                    tv2.setTextColor(Color.parseColor("#808080"));
                    tv2.setTypeface(null,Typeface.NORMAL);
                    tabLayout.getTabAt(position).getCustomView()
                            .setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                ((TextView) tabLayout
                        .getTabAt(position).getCustomView()
                        .findViewById(R.id.txt1))
                        .setTextColor(thm.getHeaderBackColor());

                TextView tv2 = (TextView) tabLayout
                        .getTabAt(position).getCustomView()
                        .findViewById(R.id.txt2);
                tv2.setTextColor(thm.getHeaderBackColor());
                tv2.setTypeface(null, Typeface.BOLD);

                if (DateList.get(position).contains("-")) {
                    tempDate = NetworkCheck.getDateStringInStringFormat("-",
                            DateList.get(position), "MMMM yyyy");
                } else {
                    tempDate = NetworkCheck.getDateStringInStringFormat("+",
                            DateList.get(position), "MMMM yyyy");
                }

                DropdownName.setText(tempDate);

                // Views are looked up in this fragment's root view. Clearing the search text here
                // avoids carrying a filter over to the new page; errors are ignored.
                try {
                    EditText ed_Search = (EditText) sessionView.findViewById(R.id.ed_Search);
                    ed_Search.setText("");
                    ListView list = (ListView) sessionView
                            .findViewById(R.id.favListView);
                    list.requestLayout();
                    hideKeybord();
                } catch (Exception e) {

                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        // Called repeatedly during a swipe; it only logs the position, offset and pixel offset.
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            Log.i("Values======", "1st " + arg0 + "2nd " + arg1 + "3rd  " + arg2);
        }
    };


    /**
     * One page of the pager. It keeps a reference to the parent fragment and reads the parent's
     * ActList, TabName, sort state and scroll fields directly. Sort changes made here rebuild the
     * parent's lists.
     */
    public static class MeBookmarkActivityFragment extends Fragment {
        ActivitiesDateWiseTab instance;
        /**
         * Bundle key under which the page index is saved and restored.
         */
        String Key = "0";
        ListView favListView;
        int pos;
        ArrayList<Object> activityObjectList = null;
        ListView tempListView = null;

        RelativeLayout filterTextRelativelayout;

        String selectedDate;

        /**
         * The page index, date title and parent are passed in here rather than through arguments.
         */
        public MeBookmarkActivityFragment(String date, int position, ActivitiesDateWiseTab instance) {
            pos = position;
            this.instance = instance;
            selectedDate = date;
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        /**
         * The saved index is restored only here, which runs after onCreateView. The list built in
         * onCreateView therefore uses the index given to the constructor.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (savedInstanceState != null) {
                pos = savedInstanceState.getInt(Key);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(Key, pos);
        }

        /**
         * Builds the page: the sort popup, the session list for this date, the initial scroll
         * position and the search box behaviour.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_list_item, container,
                    false);
            favListView = (ListView) view.findViewById(R.id.favListView);
            tempListView = favListView;

            // Sort entries come from the parent's categoryList, so both the popup and the parent
            // see the same choices.
            SpinnerAdapter adp = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, instance.categoryList);

            filterTextRelativelayout = (RelativeLayout) view.findViewById(R.id.filterTextRelativelayout);

            filterTextRelativelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A title-less dialog with a transparent window background shows the sort
                    // choices and dismisses itself after any pick.
                    Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.custom_sort_popup);

                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    ImageView ivCloseActionPopup = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);
                    ListView lvActionPopup = (ListView) dialog.findViewById(R.id.lvActionPopup);
                    TextView txtNoData = (TextView) dialog.findViewById(R.id.txtNoData);
                    dialog.setCancelable(true);
                    dialog.show();
                    ivCloseActionPopup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    lvActionPopup.setAdapter(adp);
                    lvActionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position2, long id) {
                            try {

                                // Choosing Favorites sets flag "2" and rebuilds the tabs, but only
                                // if there is at least one favorite; otherwise the choice reverts
                                // and a toast is shown. Any other choice restores the original
                                // flag from flagFavorite before rebuilding.
                                instance.sortByValue = instance.categoryList.get(position2);

                                if (instance.sortByValue.equals("Favorites")) {

                                    if (instance.list != null && instance.list.size() > 0) {

                                        instance.flag = "2";
                                        instance.loadRefreshBackground();
                                        instance.loadRefreshPostExexcute();
                                    } else {
                                        instance.sortByValue = "Date & Time";
                                        showMessage(getActivity(), "Alert\nNo data available");
                                    }

                                } else {
                                    instance.flag = instance.flagFavorite;
                                    instance.loadRefreshBackground();
                                    instance.loadRefreshPostExexcute();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            dialog.dismiss();
                        }
                    });

                }
            });


            // The page shows the parent's rows for its tab title. If the index no longer matches a
            // tab, the exception is caught and the list stays empty.
            try {
                favListView.setAdapter(instance.new SessionCustomAdapter(
                        ((getActivity())), instance.ActList.get(instance.TabName.get(pos))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only today's page scrolls to positiontoscroll, because that index was computed for
            // today's headers.
            if (DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis()).toString().equals(selectedDate)) {
                favListView.setSelectionFromTop(instance.positiontoscroll, 0);
            }

            ImageButton clearButtion = (ImageButton) view.findViewById(R.id.clearButtion);
            EditText Search = (EditText) view.findViewById(R.id.ed_Search);
            Search.setText("");

            // Clears the search field, which runs the watcher with empty text and restores the
            // full list, then hides the keyboard.
            clearButtion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Search.setText("");
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(Search.getWindowToken(), 0);
                }
            });

            Search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    addSearchTOEditTextActivity(Search, tempListView, clearButtion);
                }
            });

            // Returning false lets the EditText still take focus and place the cursor after the
            // watcher is attached.
            Search.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    addSearchTOEditTextActivity(Search, tempListView, clearButtion);
                    return false;
                }
            });

            // One-shot restore after coming back from a session's detail screen: the flag is
            // cleared so later page creations keep their normal position.
            if (instance.isfromProfile) {
                instance.isfromProfile = false;
                favListView.setSelectionFromTop(instance.remPosFromProfile, 0);
            }

            return view;
        }

        /**
         * Shows a short toast centred on the screen.
         */
        public void showMessage(Context mContext, String Msg) {

            Toast toast = Toast.makeText(mContext, Msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }

        /**
         * Filters this page's rows as the user types. Each entry is matched on its search text:
         * for a header, the header string itself; for a session, its name, presenter list,
         * location and keywords joined by spaces. Empty text keeps every entry. Otherwise an entry
         * matches when its text starts with the search text or contains it, ignoring case.
         */
        private void addSearchTOEditTextActivity(final EditText searchActivity,
                                                 final ListView list_of_Fav_Activity, final ImageButton clearButtion) {

            searchActivity.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {

                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }
                }

                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    // The button is set to GONE and then to VISIBLE on every change;
                    // afterTextChanged then hides it again when the field becomes empty.
                    if (searchActivity.getText().toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                    clearButtion.setVisibility(View.VISIBLE);

                    instance.textlength = s.length();
                    // arr_sort is shared through the parent and rebuilt from scratch on each
                    // keystroke.
                    instance.arr_sort.clear();

                    for (int i = 0; i < instance.ActList.get(instance.TabName.get(pos)).size(); i++) {
                        String name = null;
                        if (instance.ActList.get(instance.TabName.get(pos)).get(i) instanceof String) {
                            name = (String) instance.ActList.get(instance.TabName.get(pos)).get(i);
                        } else {
                            ActivitiesClass AC = (ActivitiesClass) instance.ActList.get(instance.TabName.get(pos)).get(i);
                            if (AC.getEAC_ActivityName() != null)
                                name = AC.getEAC_ActivityName();
                            if (AC.getPresenterlistString() != null)
                                name = name + " " + AC.getPresenterlistString();
                            if (AC.getELR_Name() != null)
                                name = name + " " + AC.getELR_Name();
                            if (AC.getKeyWords() != null)
                                name = name + " " + AC.getKeyWords();

                        }

                        if (instance.textlength == 0)
                            instance.arr_sort.add(instance.ActList.get(instance.TabName.get(pos)).get(i));
                        if (instance.textlength <= name.length()) {
                            if (instance.textlength != 0 && (s.toString().equalsIgnoreCase((String) name.subSequence(0, instance.textlength)) || (name.toLowerCase().contains(s.toString().toLowerCase())))) {

                                // A matching header brings along every session row that follows it
                                // up to the next header. For example, typing "09" keeps a "09:00
                                // AM 10:00 AM" header together with all of its sessions. A
                                // matching session is added on its own, without its header.
                                if ((instance.ActList.get(instance.TabName.get(pos)).get(i) instanceof String)) {
                                    instance.arr_sort.add(instance.ActList.get(instance.TabName.get(pos)).get(i));
                                    for (int j = i + 1; j < instance.ActList.get(instance.TabName.get(pos)).size(); j++) {
                                        if (instance.ActList.get(instance.TabName.get(pos)).get(j) instanceof ActivitiesClass) {
                                            instance.arr_sort.add(instance.ActList.get(instance.TabName.get(pos)).get(j));
                                        } else {
                                            break;
                                        }
                                    }
                                } else {
                                    instance.arr_sort.add(instance.ActList.get(instance.TabName.get(pos)).get(i));

                                }

                            }
                        }
                    }

                    // The adapter receives a copy, so the next keystroke clearing arr_sort does
                    // not change the list on screen.
                    list_of_Fav_Activity.setAdapter(instance.new SessionCustomAdapter(
                            ((getActivity())), new ArrayList<Object>(instance.arr_sort)));
                }
            });
        }


        /**
         * Sort-popup adapter that draws the entry equal to the parent's sortByValue in one colour
         * and every other entry in another.
         */
        class SpinnerAdapter extends ArrayAdapter<String> {
            List<String> objects = null;

            public SpinnerAdapter(Context context, int resource, List<String> objects) {
                super(context, resource, objects);
                this.objects = objects;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                return getCustomView(position, convertView, parent);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = getCustomView(position, convertView, parent);
                TextView txt_category = (TextView) view.findViewById(R.id.txt_category);

                if (instance.sortByValue.equals(objects.get(position))) {
                    txt_category.setTextColor(Color.parseColor("#333333"));
                } else {
                    txt_category.setTextColor(Color.parseColor("#999999"));
                }
                return view;
            }

            /**
             * Reuses row views through a ViewHolder stored as the view tag. The text and colour
             * are set on every call, because a reused row may have belonged to another entry.
             */
            public View getCustomView(int position, View convertView,
                                      ViewGroup parent) {
                LayoutInflater inflater = (getActivity()).getLayoutInflater();

                ViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);
                    holder = new ViewHolder();
                    holder.txt_category = ((TextView) convertView.findViewById(R.id.txt_category));
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                if (instance.sortByValue.equals(objects.get(position))) {
                    holder.txt_category.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.txt_category.setTextColor(Color.parseColor("#999999"));
                }
                holder.txt_category.setText(objects.get(position));


                return convertView;
            }

            class ViewHolder {
                TextView txt_category;
            }
        }


    }

    /**
     * Rebuilds the tab data, then rebinds the pager, on the UI thread after the task completes.
     */
    class ResumeTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the main thread after the background step, rebuilding the lists and then
         * rebinding the pager.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loadRefreshBackground();
            loadRefreshPostExexcute();
        }

        /**
         * There is no background work; the task only defers the rebuild to a later main-thread
         * callback.
         */
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

    /**
     * Rebinds the existing adapter to the pager and returns to selectedTabPosition. It needs
     * mViewPager and mSectionsPagerAdapter from loadPostExecuteData; if they are missing, the
     * exception is caught and nothing is shown.
     */
    private void loadRefreshPostExexcute() {
        try {

            if (TabName.size() > 0) {
                mViewPager.setAdapter(mSectionsPagerAdapter);
                afterSetAdapter();
                mViewPager.setCurrentItem(selectedTabPosition);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds all four parallel lists using PrepareSessionData1 in mode 1, which applies the
     * map-coordinate filter when the user came from the map. The database is opened and closed as
     * a pair around the work.
     */
    private void loadRefreshBackground() {

        db1 = DatabaseManager.getInstance().openDatabase();
        AdapterHash = PrepareSessionData1(MenuName, 1);
        ActList.clear();
        TabName.clear();
        DateList.clear();
        ArrayListOfActivityDataList.clear();

        for (String key : AdapterHash.keySet()) {


            ArrayListOfActivityDataList.add(AdapterHash.get(key));
            String TabDate = " ";
            if (key.contains("-")) {
                TabDate = NetworkCheck.getDateStringInStringFormat("-", key, "EEEE, MMMM dd");
            } else {
                TabDate = NetworkCheck.getDateStringInStringFormat("+", key, "EEEE, MMMM dd");
            }

            ActList.put(TabDate, AdapterHash.get(key));

            TabName.add(TabDate);

            DateList.add(key);


        }


        try {
            // If the saved page no longer exists, for example index 5 when only three tabs remain,
            // the first tab is selected instead.
            if (TabName.size() <= selectedTabPosition) {
                selectedTabPosition = 0;
            }
        } catch (Exception e) {
        }
        DatabaseManager.getInstance().closeDatabase();

    }

    /**
     * For the full session list the tabs are rebuilt once more here, deferred through a task when
     * there are more than 100 activities. The my-session list skips this and is built in
     * onCreateView or in the download task.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!isMySession) {
            // Retaining the instance keeps the cached lists, sort choice and session list across
            // configuration changes.
            setRetainInstance(true);
            // Above 100 items the rebuild is deferred through ResumeTask; smaller lists are
            // rebuilt and rebound immediately.
            if (ListCount > 100) {
                task = new ResumeTask();
                task.execute();
            } else {
                loadRefreshBackground();
                loadRefreshPostExexcute();
            }

        }

    }

    /**
     * Current hour of day from 0 to 23 in the device zone, taken from a java.sql.Time built from
     * the current time. Headers are compared against it.
     */
    public int getCurrentHour() {
        Time time = new Time(System.currentTimeMillis());
        return time.getHours();
    }

    /**
     * List adapter whose entries are either String time headers or ActivitiesClass rows. Each
     * getView inflates a new row and queries the database for that session's schedule state, so
     * the icon reflects the table at the moment the row is drawn.
     */
    private class SessionCustomAdapter extends ArrayAdapter<Object> {
        ArrayList<Object> objects = null;
        Context context = null;
        SessionCustomAdapter adapterTemp = null;
        private LayoutInflater inflater = null;

        public SessionCustomAdapter(Context context, ArrayList<Object> data) {
            super(context, R.layout.activity_list_datewise_header_with_time,
                    data);
            this.objects = data;
            this.context = context;
            inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            adapterTemp = this;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View rowView = null;
            try {
                // String entries get the header layout, filled further down; session entries get
                // the detail layout and return inside their own branch.
                if (objects.get(position) instanceof String) {
                    rowView = inflater.inflate(R.layout.activity_list_datewise_header_with_time, parent, false);
                } else {
                    final ActivitiesClass Ac = (ActivitiesClass) objects.get(position);
                    rowView = inflater.inflate(R.layout.activities_menu_header_below_details, parent, false);

                    try {
                        ImageView img_calender = (ImageView) rowView
                                .findViewById(R.id.activity_menu_details_image);
                        // The calendar icon shows the "added" image only when a schedule row
                        // exists and its Activity_Is_Deleted_ value is "0". A missing row or a
                        // soft-deleted row shows the grey icon.
                        db1 = DatabaseManager.getInstance().openDatabase();
                        Cursor cc = db1.query(
                                "Activity_Favorite",
                                new String[]{"Activity_Key",
                                        "Activity_Is_Deleted_"},
                                "Activity_Key = ? and Event_Key = ?",
                                new String[]{Ac.getEAC_EventActivityKEY(),
                                        Eventkey}, null, null, null);
                        if (cc.getCount() > 0) {

                            cc.moveToFirst();

                            if (cc.getString(1).equalsIgnoreCase("0")) {

                                img_calender.setImageResource(R.drawable.blue_calendar_added);
                                img_calender.setVisibility(View.VISIBLE);
                            } else {
                                img_calender.setImageResource(R.drawable.grey_calendar);
                                img_calender.setVisibility(View.VISIBLE);
                            }
                        } else {
                            img_calender.setImageResource(R.drawable.grey_calendar);
                            img_calender.setVisibility(View.VISIBLE);
                        }
                        cc.close();
                        DatabaseManager.getInstance().closeDatabase();

                        img_calender.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // On tap the schedule row is read again to decide the action. A
                                // row of type "RF" cannot be removed here and only shows an alert.
                                // An existing row of another type is toggled with flagDelete true.
                                // No row means a new entry with flagDelete false.
                                db1 = DatabaseManager.getInstance().openDatabase();
                                Cursor cc = db1
                                        .query("Activity_Favorite",
                                                new String[]{"Activity_Key",
                                                        "Favorited_Type"},
                                                "Activity_Key = ? and Event_Key = ?",
                                                new String[]{
                                                        Ac.getEAC_EventActivityKEY(),
                                                        Eventkey}, null, null,
                                                null);

                                if (cc.getCount() > 0) {
                                    cc.moveToFirst();

                                    if (cc.getString(1)
                                            .equalsIgnoreCase("RF")) {
                                        // Cursor and database are closed before the early return
                                        // so each openDatabase is still matched by a
                                        // closeDatabase.
                                        cc.close();
                                        DatabaseManager.getInstance().closeDatabase();
                                        NetworkCheck
                                                .showAlert(
                                                        getActivity(),
                                                        getActivity()
                                                                .getResources()
                                                                .getString(
                                                                        R.string.msg_remove_reg_fav));
                                        return;

                                    } else {
                                        int positiontofav = positiontoscroll;
                                        // The tap is stored in the parent's fields before any
                                        // permission request, so onRequestPermissionsResult can
                                        // finish it with the same session and adapter.
                                        ActivitiesDateWiseTab.this.flagDelete = true;
                                        ActivitiesDateWiseTab.this.AC = Ac;
                                        ActivitiesDateWiseTab.this.pos = position;
                                        ActivitiesDateWiseTab.this.adapter = adapterTemp;
                                        // From Android M on, calendar read and write permissions
                                        // are checked at run time. If either is missing they are
                                        // requested with code 1, and the action continues in
                                        // onRequestPermissionsResult; older versions go straight
                                        // on.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                            if (ContextCompat.checkSelfPermission(ActivitiesDateWiseTab.this.getActivity(), android.Manifest.permission.READ_CALENDAR)
                                                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ActivitiesDateWiseTab.this.getActivity(), android.Manifest.permission.WRITE_CALENDAR)
                                                    == PackageManager.PERMISSION_GRANTED){
                                                addToFavrite(flagDelete, AC, adapterTemp, position, true);
                                            }
                                            else {

                                                ActivitiesDateWiseTab.this.requestPermissions(new String[]{android.Manifest.permission.READ_CALENDAR
                                                        , android.Manifest.permission.WRITE_CALENDAR
                                                }, 1);
                                            }
                                        } else {
                                            addToFavrite(flagDelete, AC, adapterTemp, position, true);
                                        }
                                    }

                                } else {
                                    int positiontofav = positiontoscroll;
                                    ActivitiesDateWiseTab.this.flagDelete = false;
                                    ActivitiesDateWiseTab.this.AC = Ac;
                                    ActivitiesDateWiseTab.this.adapter = adapterTemp;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                        if (ContextCompat.checkSelfPermission(ActivitiesDateWiseTab.this.getActivity(), android.Manifest.permission.READ_CALENDAR)
                                                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ActivitiesDateWiseTab.this.getActivity(), android.Manifest.permission.WRITE_CALENDAR)
                                                == PackageManager.PERMISSION_GRANTED) {
                                            addToFavrite(false, Ac, adapterTemp, position, true);
                                        }
                                        else {
                                            ActivitiesDateWiseTab.this.requestPermissions(new String[]{android.Manifest.permission.READ_CALENDAR
                                                    , android.Manifest.permission.WRITE_CALENDAR}, 1);
                                        }

                                    } else {
                                        addToFavrite(false, Ac, adapterTemp, position, true);
                                    }
                                }
                                cc.close();
                                DatabaseManager.getInstance().closeDatabase();
                            }
                        });

                        TextView txt_Activity_name = (TextView) rowView
                                .findViewById(R.id.txtEAC_ActivityName);
                        TextView description = (TextView) rowView
                                .findViewById(R.id.txtDescription);
                        // The description is shown only when the list setting allows it and the
                        // text passes nullCheck.
                        if (Ac.isShowDescription()) {
                            if (NetworkCheck.nullCheck(Ac.getEAC_Description())) {
                                description.setVisibility(View.VISIBLE);
                                description.setText(Ac.getEAC_Description());
                            } else {
                                description.setVisibility(View.GONE);
                            }
                        } else {
                            description.setVisibility(View.GONE);
                        }
                        txt_Activity_name
                                .setTextColor(thm.getItemHeaderForeColor());
                        TextView txt_Presentername_value = (TextView) rowView
                                .findViewById(R.id.txtEPR_FirstName);
                        TextView txt_location = (TextView) rowView
                                .findViewById(R.id.txtLocationELR_Name);
                        TextView txt_trackSono = (TextView) rowView
                                .findViewById(R.id.Activity_Key);
                        final ImageView imgActivityImage = (ImageView) rowView
                                .findViewById(R.id.activity_image);
                        txt_Activity_name.setText(Ac.getEAC_ActivityName());
                        String PresenterName = Ac.getPresenterlistString();
                        // The presenter line is hidden when the value is empty or the literal text
                        // "null", and its text is cleared so a hidden row carries no stale value.
                        if (!PresenterName.equals(null)
                                && !PresenterName.equals("")
                                && !PresenterName.equals("null")) {
                            txt_Presentername_value.setVisibility(View.VISIBLE);
                            txt_Presentername_value.setText(Ac.getPresenterlistString());
                        } else {
                            txt_Presentername_value.setVisibility(View.GONE);
                            txt_Presentername_value.setText("");
                        }

                        String Location = Ac.getELR_Name();

                        if (!Location.equals(null) && !Location.equals("")
                                && !Location.equals("null")) {

                            txt_location.setVisibility(View.VISIBLE);
                            txt_location.setText(Ac.getELR_Name());
                        } else {
                            txt_location.setVisibility(View.GONE);
                            txt_location.setText("");
                        }
                        LinearLayout imageLayout = (LinearLayout) rowView.findViewById(R.id.activityimageLayout);
                        // The list image is read from the app's files directory, with backslashes
                        // in the stored path turned into forward slashes. If images are off but
                        // the default image is on, the placeholder is shown. If both are off, or
                        // anything throws, the image area is hidden.
                        try {
                            String ActivityImagePath = context.getApplicationContext().getFilesDir().toString();
                            if (ActModel.getActivitySetting().isSAC_DisplayListImage() && Ac.getEAC_Imagepath() != null && !Ac.getEAC_Imagepath().isEmpty()) {
                                String Logoimg = Ac.getEAC_Imagepath().replace("\\", "/");
                                imageLayout.setVisibility(View.VISIBLE);
                                imageLoader.displayImage("file://" + ActivityImagePath + "/" + Logoimg, imgActivityImage, options);
                            } else if (ActModel.getActivitySetting().isSAC_DisplayListDefaultImage()) {
                                imgActivityImage.setImageResource(R.drawable.noimageavailable);
                                imageLayout.setVisibility(View.VISIBLE);
                            } else {
                                imageLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            imageLayout.setVisibility(View.GONE);
                        }

                        // With neither presenter nor location shown, the title is centred
                        // vertically at a minimum height of 50. With only the location shown, the
                        // details block is centred instead.
                        if (txt_Presentername_value.getVisibility() == View.GONE
                                && txt_location.getVisibility() == View.GONE) {
                            txt_Activity_name.setMinimumHeight(50);
                            txt_Activity_name.setGravity(Gravity.CENTER_VERTICAL);
                            txt_Activity_name.setPadding(5, 0, 9, 0);

                        } else if (txt_Presentername_value.getVisibility() == View.GONE
                                && txt_location.getVisibility() == View.VISIBLE) {

                            RelativeLayout rl_Layout = (RelativeLayout) rowView
                                    .findViewById(R.id.activity_details_layout);
                            rl_Layout.setMinimumHeight(50);
                            rl_Layout.setGravity(Gravity.CENTER_VERTICAL);
                            rl_Layout.setPadding(5, 0, 9, 0);
                        }
                        txt_trackSono.setText(Ac.getEAC_EventActivityKEY());
                        ImageView img_NoteTrac = (ImageView) rowView.findViewById(R.id.noteTrack);
                        if (Ac.isNoteAdded()) {
                            img_NoteTrac.setVisibility(View.GONE);
                        } else {
                            img_NoteTrac.setVisibility(View.GONE);
                        }

                        // ll_sponsoredByMain
                        try {
                            // Sponsor images are first filtered to those whose files decode to a
                            // bitmap, then laid out three per row. For example, five decodable
                            // images give two rows: images 0 to 2, then images 3 and 4.
                            LinearLayout ll_sponsoredByMain = (LinearLayout) rowView.findViewById(R.id.ll_sponsoredByMain);
                            ll_sponsoredByMain.setVisibility(View.GONE);
                            LinearLayout ll_sponsoredBy = (LinearLayout) rowView.findViewById(R.id.ll_sponsoredByMain);
                            File Sponsorfile;
                            ArrayList<String> al = new ArrayList<String>();
                            for (int spo = 0; spo < Ac.getSponsorshipsArrayList().size(); spo++) {
                                Bitmap imageBitmap;
                                try {
                                    Sponsorfile = new File(getActivity().getApplicationContext().getFilesDir().toString(), Ac.getSponsorshipsArrayList().get(spo).getSponsorshipImage());
                                    imageBitmap = BitmapFactory.decodeFile(Sponsorfile.getAbsolutePath());
                                } catch (Exception ex) {
                                    imageBitmap = null;
                                    ex.printStackTrace();
                                }


                                if (imageBitmap != null) {
                                    al.add(Ac.getSponsorshipsArrayList().get(spo).getSponsorshipImage());
                                }
                            }

                            if (al.size() > 0) {
                                int k = 0;
                                try {

                                    // i steps by three while k walks the images one slot at a
                                    // time, so k always points at the next image to place.
                                    for (int i = 0; i < al.size(); i = i + 3) {

                                        ll_sponsoredByMain.setVisibility(View.VISIBLE);

                                        View vstaff = LayoutInflater.from(getActivity()).inflate(R.layout.sponsored_by_row_at_activitylist_layout, null);
                                        ImageView imgOne = (ImageView) vstaff.findViewById(R.id.imgOne);
                                        ImageView imgTwo = (ImageView) vstaff.findViewById(R.id.imgTwo);
                                        ImageView imgThree = (ImageView) vstaff.findViewById(R.id.imgThree);
                                        try {
                                            Bitmap imageBitmap = BitmapFactory.decodeFile(new File(getActivity().getApplicationContext().getFilesDir().toString(), al.get(k)).getAbsolutePath());
                                            imgOne.setImageBitmap(imageBitmap);
                                            imgOne.setVisibility(View.VISIBLE);


                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        k++;
                                        try {
                                            if (k < al.size()) {
                                                Bitmap imageBitmap = BitmapFactory.decodeFile(new File(getActivity().getApplicationContext().getFilesDir().toString(), al.get(k)).getAbsolutePath());
                                                imgTwo.setImageBitmap(imageBitmap);
                                                imgTwo.setVisibility(View.VISIBLE);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        k++;
                                        try {
                                            if (k < Ac.getSponsorshipsArrayList().size()) {
                                                Bitmap imageBitmap = BitmapFactory.decodeFile(new File(getActivity().getApplicationContext().getFilesDir().toString(), al.get(k)).getAbsolutePath());
                                                imgThree.setImageBitmap(imageBitmap);
                                                imgThree.setVisibility(View.VISIBLE);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }


                                        ll_sponsoredBy.addView(vstaff);
                                        k++;
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                     /* This is the code for providing info to corresponding activity */

                        rowView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Remembers the clicked row for scrolling back. When the position
                                // is greater than 1, one is subtracted for the restore, so
                                // position 4 reopens with row 3 at the top. Then the row opens the
                                // session's ActivityInfo screen with the current filter flag and
                                // DataFilterKey.
                                positiontoscroll = position;
                                remPosFromProfile = position;
                                isfromProfile = true;
                                if (position > 1) {
                                    remPosFromProfile = remPosFromProfile - 1;
                                }

                                boolean addToBackStack = true;
                                boolean animate = true;
                                boolean popBackTillThis = false;

                                ActivityInfo LI = new ActivityInfo();

                                Bundle data = new Bundle();
                                data.putString("ActivityKey", Ac.getEAC_EventActivityKEY());
                                data.putBoolean("ComeFromMap", ComeFromMap);
                                data.putBoolean("isMySession", ActivitiesDateWiseTab.this.isMySession);
                                // With the Favorites sort active but no favorites left, the sort
                                // label is reset to the first category before the detail screen
                                // opens.
                                if (sortByValue != null && sortByValue.equals("Favorites")) {
                                    data.putString("flag", flag);
                                    if (list == null || list.size() <= 0) {
                                        sortByValue = categoryList.get(0);
                                    }
                                } else {
                                    data.putString("flag", flag);
                                }
                                data.putBoolean("isActivtyList", true);
                                data.putString("DataFilterKey", DataFilterKey);

                                LI.setArguments(data);
                                mainFragmentActivity.pushFragments(LI, addToBackStack, animate, popBackTillThis);

                            }
                        });
                        return rowView;
                    } catch (Exception ex) {
                        return rowView;
                    }
                }

                // The header text is built from the space-separated tokens of the entry. "09:00 AM
                // 10:30 AM" becomes "09:00 AM - 10:30 AM". " 10:30 AM" (no start time) splits into
                // an empty first token and becomes " - 10:30 AM". "09:00 AM " (no end time) leaves
                // two tokens and becomes "09:00 AM - ".
                try {
                    TextView txt_activityHeader = (TextView) rowView
                            .findViewById(R.id.header_activities_menu_details);
                    txt_activityHeader.setTextColor(thm.getPageForeColor());
                    ImageView dash_arrow = (ImageView) rowView.findViewById(R.id.imageView1);
                    dash_arrow.setVisibility(View.VISIBLE);
                    String startTimefromStringArray = objects.get(position).toString();
                    String[] time = startTimefromStringArray.split(" ");
                    // split drops trailing empty strings, so a header made only of spaces yields
                    // no tokens and shows " - ".
                    if (time.length == 0) {
                        String nostars = " - ";
                        txt_activityHeader.setText(nostars);
                    } else if (time.length == 1) {
                        String nostars = time[0];
                        txt_activityHeader.setText(nostars);
                    } else if (time.length == 2) {
                        String nostars = time[0] + " " + time[1] + " - ";
                        txt_activityHeader.setText(nostars);
                    } else if (time.length == 3) {
                        String nostars = "";
                        if (time[0].equals("")) {
                            nostars = " - " + time[1] + " " + time[2];
                        } else {
                            nostars = time[0] + " " + time[1] + " - " + time[2];
                        }

                        txt_activityHeader.setText(nostars);
                    } else {

                        String nostars = time[0] + " " + time[1] + " - "
                                + time[2] + " " + time[3];
                        txt_activityHeader.setText(nostars);
                    }
                } catch (Exception e) {


                }


                return rowView;

            } catch (Exception ex) {

            }
            return convertView;
        }
    }

    /**
     * Returns the keys of schedule rows for this event whose Activity_Is_Deleted_ is "0". Rows
     * typed "CF", "EA" or "ABF" are skipped. When either flag is "4", only rows dated today are
     * kept. In my-session mode the result is then narrowed to the downloaded sessions. Any
     * database error returns null.
     */
    private ArrayList<String> getActivityFavoritekeyList() {
        ArrayList<String> list = new ArrayList<String>();
        Cursor cc = null;

        try {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            cc = database.query("Activity_Favorite", new String[]{"Activity_Key", "Favorited_Type", "Activity_Date"},
                    "Event_Key = ? AND Activity_Is_Deleted_ = ?",
                    new String[]{Eventkey, "0"}, null, null, null);
            while (cc.moveToNext()) {
                if (cc.getString(1).equals("CF") || cc.getString(1).equals("EA") || cc.getString(1).equals("ABF")) {
                } else {
                    if (flag.equals("4") || flagFavorite.equals("4")) {
                        // The stored Activity_Date is formatted with the "-" sign and compared
                        // with today's date in the same "EEEE, MMMM dd" pattern.
                        String ActivityFilter = NetworkCheck.getDateStringInStringFormat("-", cc.getString(2), "EEEE, MMMM dd");
                        CharSequence currentDate = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());
                        if (currentDate.toString().equals(ActivityFilter)) {
                            list.add(cc.getString(0));
                        }
                    } else {
                        list.add(cc.getString(0));
                    }

                }
            }

        } catch (Exception ex) {
            return null;

        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        // This checks the list field, that is, the result from the previous call, not the list
        // built above, before switching flag to "2".
        if (sortByValue != null && sortByValue.equals("Favorites")) {
            if (this.list != null && this.list.size() > 0) {
                flag = "2";
            }
        }


        ArrayList<String> list1 = new ArrayList<String>();
        try {
            // For my-session mode, keys are kept in the order of the downloaded groups, and only
            // those also in the favorites are kept, compared without regard to case.
            if (isMySession) {
                for (int l = 0; l < mySessionModelList.getGroups().size(); l++) {

                    MySessionModelList.MySessionModel model = mySessionModelList.getGroups().get(l);
                    String activityKey = model.getActivityKey();

                    for (String str : list) {
                        if (activityKey.equalsIgnoreCase(str)) {
                            list1.add(str);
                        }
                    }

                }

                if (sortByValue != null && sortByValue.equals("Favorites")) {
                    if (this.list != null && this.list.size() > 0) {
                        flag = "2";
                    }
                }
                return list1;
            } else {
                return list;
            }
        } catch (Exception ex) {
            return null;
        }

    }

    /**
     * Returns true if any activity dated today is in progress now or starts within the next four
     * hours. Times are parsed with "kk:mm", so each becomes a millisecond value within one day (at
     * most 86,400,000), which fits in an int and keeps its order after the cast.
     */
    public boolean isSessionHappeningNow() {
        CharSequence currentDate = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());
        Set<String> filterDateStartTime = new LinkedHashSet<String>();
        String[] dt = ((String) DateFormat.format("kk:mm", System.currentTimeMillis())).split(":");
        String CurrentTime = dt[0] + ":" + dt[1];

        List<ActivitiesModel.ActivitiesList> newList = ActModel.getActivities();
        if (newList != null && newList.size() > 0) {

            for (ActivitiesModel.ActivitiesList model : newList) {
                String date = " ";
                if (model.getEAC_Date().contains("-")) {
                    date = NetworkCheck.getDateStringInStringFormat("-", model.getEAC_Date(), "EEEE, MMMM dd");
                } else {
                    date = NetworkCheck.getDateStringInStringFormat("+", model.getEAC_Date(), "EEEE, MMMM dd");
                }
                if (date.equals(currentDate)) {
                    try {
                        String timeFrom24 = model.getEAC_StartTime24H();
                        String timeTo24 = model.getEAC_EndTime24H();

                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "kk:mm");

                        Date startAMValue = sdf.parse(CurrentTime);
                        Date startValue = sdf.parse(timeFrom24);
                        Date endValue = sdf.parse(timeTo24);

                        int startAM = (int) startAMValue.getTime();
                        int start = (int) startValue.getTime();

                        int end = (int) endValue.getTime();

                        int startpSecond = start;
                        int endSecond = end;

                        // sessions starting within the next four hours also count
                        int StartAtTime = startAM + (1000 * 60 * 60 * 4);
                        // Example: at 13:00, a 12:30–14:00 session counts because it is in
                        // progress, and a 15:30 session counts because it starts within four
                        // hours, but an 18:00 session does not.
                        if (startpSecond <= startAM && startAM <= endSecond) {

                            filterDateStartTime.add(model.getEAC_StartTime() + "=" + model.getEAC_EndTime() + "=" + model.getEAC_Date());
                        } else if (startAM <= startpSecond && startpSecond <= StartAtTime) {

                            filterDateStartTime.add(model.getEAC_StartTime() + "=" + model.getEAC_EndTime() + "=" + model.getEAC_Date());
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        if (filterDateStartTime.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the tab data. The activities are filtered by flag, DataFilterKey and menu type, and
     * each kept activity is converted into an ActivitiesClass. The result is grouped by date and
     * then by time slot. The mode parameter (named flag) only enables the map filter when it is 1;
     * the selection itself reads the field this.flag. Returns an empty map when there are no
     * activities.
     */
    private HashMap<String, ArrayList<Object>> PrepareSessionData1(String MenuName, int flag) {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        ArrayList<ActivitiesClass> arraylist = new ArrayList<ActivitiesClass>();
        Set<String> activityDate = new LinkedHashSet<String>();
        HashMap<String, ArrayList<Object>> activityDataList = new LinkedHashMap<String, ArrayList<Object>>();
        Set<String> activityDateStartTime = new LinkedHashSet<String>();

        List<ActivitiesModel.ActivitiesList> al = null;
        try {
            al = ActModel.getActivities();
        } catch (Exception ex) {
            ex.printStackTrace();
            return activityDataList;
        }

        if (al == null) {
            return activityDataList;
        }

        try {
            if (flag == 1) {
                ApplicationClass appObj = (ApplicationClass) getActivity().getApplication();
                // When the user arrived from the map, only activities in a room whose coordinate
                // key equals the "mapCoordKey" argument are kept. The marker is then cleared, so
                // only the first refresh after arriving applies the filter.
                if (appObj.flagUserComeFrom.equals("MAP")) {
                    coordKey = extras.getString("mapCoordKey");
                    ArrayList<ActivitiesModel.ActivitiesList> filterList = new ArrayList<ActivitiesModel.ActivitiesList>();
                    for (ActivitiesModel.ActivitiesList model : ActModel.getActivities()) {

                        // Activities with a room list match when any of their rooms has the key;
                        // activities without a room list are checked against their single
                        // coordinate key.
                        if (model.getRoomList() != null) {
                            for (ActivitiesModel.ActivitiesList.ActivityRooms activityRooms : model.getRoomList()) {
                                // ELR_ImageMapCoordinateKEY
                                if (activityRooms.getImageMapCoordinateKEY().equals(coordKey)) {
                                    filterList.add(model);
                                    break;
                                }
                            }
                        } else {
                            if (model.getELR_ImageMapCoordinateKEY().equals(coordKey)) {
                                filterList.add(model);
                            }
                        }

                    }
                    ArrayList<ActivitiesModel.ActivitiesList> filterList_ = new ArrayList<ActivitiesModel.ActivitiesList>();
                    try {
                        ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "";
                    } catch (Exception x) {
                    }
                    al = filterList;
                }
            }
        } catch (Exception e) {
        }

        NotesModel aModel = null;
        try {
            // Notes are read from ActivityNotes.json under the event's folder in the app files
            // directory. A missing or unreadable file leaves aModel null, and then no row gets a
            // note flag.
            File yourFile = new File(this.getActivity().getFilesDir().toString() + "/" + Eventkey, "ActivityNotes.json");
            boolean exists = yourFile.exists();

            if (exists) {
                FileReader fileReader = null;
                try {
                    fileReader = new FileReader(yourFile);
                    aModel = gson.fromJson(fileReader, NotesModel.class);
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                } catch (JsonIOException ex) {
                    ex.printStackTrace();
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                } finally {
                    if (fileReader != null) {
                        try {
                            fileReader.close();
                        } catch (IOException ex) {
                        }
                    }
                }
            }

            boolean happeningNow = false;
            // The happening-now check is computed once per build and only when flag "4" is in
            // effect; every kept activity is then passed through getHappeneningNow instead of
            // being added directly.
            if (this.flag.equals("4") || this.flagFavorite.equals("4")) {
                happeningNow = isSessionHappeningNow();
            }

            // With a DataFilterKey, activities hidden from the list or whose filter key is empty
            // or different are skipped. The branches that follow match the unfiltered loop below.
            if (DataFilterKey != null) {
                for (ActivitiesModel.ActivitiesList activitiesList : al) {
                    if (!activitiesList.isShowInList()) {
                        continue;
                    }
                    if (NetworkCheck.nullCheck(activitiesList.getDataFilterKey())) {
                        if (activitiesList.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {

                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                    ActivitiesClass activitiesClass = new ActivitiesClass();
                    // Favorites mode adds an activity once for every entry in list equal to its
                    // key.
                    if (this.flag.equals("2")) {
                        try {
                            String temp = activitiesList.getEAC_EventActivityKEY();
                            if (list.size() > 0 && NetworkCheck.nullCheck(temp)) {
                                for (int j = 0; j < list.size(); j++) {

                                    if (list.get(j).equals(temp)) {
                                        if (happeningNow) {
                                            getHappeneningNow(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                                        } else {
                                            getActivitiesListData(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else if (this.flag.equals("1")) {
                        try {
                            if (happeningNow) {
                                getHappeneningNow(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                            } else {
                                getActivitiesListData(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;

                    } else if (this.flag.equals("4")) {
                        try {
                            if (happeningNow) {
                                getHappeneningNow(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                            } else {
                                getActivitiesListData(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                            }
                        } catch (Exception ex) {
                        }

                    } else if (activitiesList.getECT_ActivityTypeName().equalsIgnoreCase(MenuName)) {
                        try {
                            if (happeningNow) {
                                getHappeneningNow(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                            } else {
                                getActivitiesListData(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                            }
                        } catch (Exception ex) {
                        }


                    } else if (MenuName.equalsIgnoreCase("No Type") && activitiesList.getECT_DisplayName().trim().length() == 0) {
                        if (happeningNow) {
                            getHappeneningNow(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                        } else {
                            getActivitiesListData(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                        }

                    }
                }
            } else {
                for (ActivitiesModel.ActivitiesList activitiesList : al) {

                    if (!activitiesList.isShowInList()) {
                        continue;
                    }
                    ActivitiesClass activitiesClass = new ActivitiesClass();
                    if (this.flag.equals("2")) {
                        try {
                            String temp = activitiesList.getEAC_EventActivityKEY();
                            if (list.size() > 0 && NetworkCheck.nullCheck(temp)) {
                                for (int j = 0; j < list.size(); j++) {

                                    if (list.get(j).equals(temp)) {
                                        if (happeningNow) {
                                            getHappeneningNow(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                                        } else {
                                            getActivitiesListData(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else if (this.flag.equals("1")) {
                        try {
                            if (happeningNow) {
                                getHappeneningNow(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                            } else {
                                getActivitiesListData(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        continue;

                    } else if (this.flag.equals("4")) {
                        try {
                            if (happeningNow) {
                                getHappeneningNow(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                            } else {
                                getActivitiesListData(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                            }
                        } catch (Exception ex) {
                        }

                    } else if (activitiesList.getECT_ActivityTypeName().equalsIgnoreCase(MenuName)) {
                        try {
                            if (happeningNow) {
                                getHappeneningNow(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                            } else {
                                getActivitiesListData(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                            }
                        } catch (Exception ex) {
                        }
                    } else if (MenuName.equalsIgnoreCase("No Type") && activitiesList.getECT_DisplayName().trim().length() == 0) {
                        if (happeningNow) {
                            getHappeneningNow(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                        } else {
                            getActivitiesListData(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                        }
                    }
                }
            }

            // Dates are sorted as plain strings, and the activities by ActivitiesClass's own
            // ordering. For each date, the time slots recorded as "start=end=date" are turned into
            // "start end" headers and ordered by sortTime.
            LinkedHashMap<String, ArrayList<String>> arr = new LinkedHashMap<String, ArrayList<String>>();
            ArrayList<String> arrList = new ArrayList<String>(activityDateStartTime);
            ArrayList<String> activityDate1 = new ArrayList<String>(activityDate);
            Collections.sort(activityDate1);
            Collections.sort(arraylist);

            for (String singleDate : activityDate1) {
                ArrayList<String> arrListTemp = new ArrayList<>();
                for (String singleDateStartTime : arrList) {
                    // An entry belongs to a date when the whole "start=end=date" string contains
                    // that date. For example "09:00 AM=10:00 AM=<date>" yields the header "09:00
                    // AM 10:00 AM".
                    if (singleDateStartTime.contains(singleDate)) {
                        String[] timeFromTo = singleDateStartTime.split("=");
                        arrListTemp.add(timeFromTo[0] + " " + timeFromTo[1]);
                    }
                }

                arr.put(singleDate, sortTime(arrListTemp));

            }


            for (String singleDateStartTime : arr.keySet()) {
                ArrayList<String> templist = new ArrayList<>();
                templist = arr.get(singleDateStartTime);

                ArrayList<Object> ActivityList_new = new ArrayList<>();
                for (String singleTime : templist) {
                    ActivityList_new.add(singleTime);
                    // Under each header go the activities whose "start end" text equals the header
                    // and whose date equals the key. The value list therefore alternates between a
                    // header and that header's rows.
                    for (ActivitiesClass activitiesClass : arraylist) {
                        String date_Time = activitiesClass.getEAC_StartTime() + " " + activitiesClass.getEAC_EndTime();
                        if (date_Time.equals(singleTime) && activitiesClass.getEAC_Date().equals(singleDateStartTime)) {
                            ActivityList_new.add(activitiesClass);
                        }
                    }
                }
                activityDataList.put(singleDateStartTime, ActivityList_new);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return activityDataList;

    }

    /**
     * Same four-hour window as isSessionHappeningNow, applied to a single activity. It is added
     * only if it is dated today and is either running now or starts no more than four hours from
     * now.
     */
    private void getHappeneningNow(ArrayList<ActivitiesClass> arraylist, Set<String> activityDate, Set<String> activityDateStartTime, NotesModel aModel, ActivitiesModel.ActivitiesList activitiesList, ActivitiesClass activitiesClass) {
        CharSequence currentDate = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());

        String[] dt = ((String) DateFormat.format("kk:mm", System.currentTimeMillis())).split(":");
        String CurrentTime = dt[0] + ":" + dt[1];

        String date = " ";
        if (activitiesList.getEAC_Date().contains("-")) {
            date = NetworkCheck.getDateStringInStringFormat("-", activitiesList.getEAC_Date(), "EEEE, MMMM dd");
        } else {
            date = NetworkCheck.getDateStringInStringFormat("+", activitiesList.getEAC_Date(), "EEEE, MMMM dd");
        }
        if (date.equals(currentDate)) {
            try {
                String timeFrom24 = activitiesList.getEAC_StartTime24H();
                String timeTo24 = activitiesList.getEAC_EndTime24H();


                SimpleDateFormat sdf = new SimpleDateFormat(
                        "kk:mm");

                Date startAMValue = sdf.parse(CurrentTime);
                Date startValue = sdf.parse(timeFrom24);
                Date endValue = sdf.parse(timeTo24);

                int startAM = (int) startAMValue.getTime();
                int start = (int) startValue.getTime();

                int end = (int) endValue.getTime();

                int startpSecond = start;
                int endSecond = end;

                int StartAtTime = startAM + (1000 * 60 * 60 * 4);
                if (startpSecond <= startAM && startAM <= endSecond) {

                    getActivitiesListData(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                } else if (startAM <= startpSecond && startpSecond <= StartAtTime) {

                    getActivitiesListData(arraylist, activityDate, activityDateStartTime, aModel, activitiesList, activitiesClass);
                }

            } catch (
                    Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Copies one activity into the row model and records its date and its "start=end=date" slot in
     * the caller's sets, which drop duplicates. Finally it appends the row to arraylist, so an
     * activity appears in the tabs only if it passes through here.
     */
    private void getActivitiesListData(ArrayList<ActivitiesClass> arraylist, Set<String> activityDate, Set<String> activityDateStartTime, NotesModel aModel, ActivitiesModel.ActivitiesList activitiesList, ActivitiesClass activitiesClass) {
        activitiesClass.setSponsorshipsArrayList(activitiesList.getSponsorshipsList());
        activitiesClass.setEAC_ActivityName((activitiesList.getEAC_ActivityName()));
        activitiesClass.setStartDateTimeUTC(activitiesList.getStartDateTimeUTC());
        activitiesClass.setEndDateTimeUTC(activitiesList.getEndDateTimeUTC());
        activitiesClass.setELR_Name((activitiesList.getELR_Name()));
        activitiesClass.setEAC_Imagepath((activitiesList.getEAC_Image()));
        activitiesClass.setEAC_Description((activitiesList.getEAC_Description()));
        if (ActModel != null) {
            if (ActModel.getActivitySetting() != null) {
                activitiesClass.setShowDescription(ActModel.getActivitySetting().isDisplayDescriptionInList());
            }
        }

        try {
            // With a room list, the location becomes the room names that pass nullCheck, joined
            // with ", ", for example "Hall A, Hall B". Without one, the single location name is
            // used, or "" when it is empty.
            if (activitiesList.getRoomList() != null) {
                String RoomName = "";
                for (ActivitiesModel.ActivitiesList.ActivityRooms rooms : activitiesList.getRoomList()) {
                    if (NetworkCheck.nullCheck(rooms.getName())) {
                        if (RoomName.length() > 0) {
                            RoomName = RoomName + ", " + rooms.getName();
                        } else {
                            RoomName = RoomName + "" + rooms.getName();
                        }
                    }
                }
                activitiesClass.setELR_Name((RoomName));
            } else {
                if (NetworkCheck.nullCheck(activitiesList.getELR_Name())) {
                    activitiesClass.setELR_Name((activitiesList.getELR_Name()));
                } else {
                    activitiesClass.setELR_Name((""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (NetworkCheck.nullCheck(activitiesList.getEPR_FirstName())) {
            activitiesClass
                    .setPresenterlistString(activitiesList.getEPR_FirstName());
        } else {
            activitiesClass.setPresenterlistString("");
        }
        activitiesClass
                .setEAC_Date((activitiesList.getEAC_Date()));
        activitiesClass
                .setEAC_EventActivityKEY((activitiesList.getEAC_EventActivityKEY()));
        activitiesClass.setEAC_EndTime((activitiesList.getEAC_EndTime()));
        activitiesClass
                .setEAC_StartTime((activitiesList.getEAC_StartTime()));
        activitiesClass.setKeyWords(activitiesList.getKeywords());
        if (ActModel.getActivitySetting() != null) {
            activitiesClass.setSAC_DisplayListImageFlag(ActModel.getActivitySetting().isSAC_DisplayListImage());
            activitiesClass.setSAC_DisplayListDefaultImage(ActModel.getActivitySetting().isSAC_DisplayListDefaultImage());
        }
        activitiesClass.setEAC_Imagepath((activitiesList.getEAC_Image()));

        activityDate.add(activitiesList.getEAC_Date());
        activityDateStartTime.add(activitiesList.getEAC_StartTime() + "=" + activitiesList.getEAC_EndTime() + "=" + activitiesList.getEAC_Date());
        // More than one track marks the row as multitrack; exactly one track gives the row that
        // track's colour code.
        if (activitiesList.getTrackList() != null) {
            if (activitiesList.getTrackList().size() > 1) {
                activitiesClass.setMultitrack(true);
            } else if (activitiesList.getTrackList().size() > 0) {
                activitiesClass.setColorCode(activitiesList.getTrackList().get(0).getColorCode());
            }
        }
        if (aModel != null) {
            try {
                // The first note whose profile key equals the activity key and whose event key
                // matches decides the flag: true when its trimmed text is not empty.
                for (NotesModel.Notes note : aModel.notes) {
                    if (note.getProfileKey().equals(activitiesList.getEAC_EventActivityKEY()) && note.getEventKey().equals(Eventkey)) {

                        boolean NoteFlag = note.getNote().trim().length() > 0 ? true : false;
                        activitiesClass.setNoteAdded(NoteFlag);
                        break;
                    }
                }
            } catch (Exception ex) {
                activitiesClass.setNoteAdded(false);
                Log.i("", ex.getMessage());
            }
        }

        arraylist.add(activitiesClass);
    }

    /**
     * Sort key for one "start end" header, in minutes since midnight. When the other value's flag
     * is 1 the order is by start time, otherwise by end time. sortTime sets flag 2 on groups that
     * share a start time, so those groups end up ordered by end time.
     */
    public class ListValue implements Comparable<ListValue> {
        int fromTime, toTime, flag;


        @Override
        public int compareTo(ListValue another) {

            if (another.flag == 1) {
                return (this.fromTime - another.fromTime);
            } else if (another.flag == 1) {
                return 0;
            } else {
                return (this.toTime - another.toTime);
            }
        }

        String originalTime;
    }

    /**
     * Returns true when time does not occur in src, so sortTime handles each start time only once.
     */
    public boolean avoidRepeat(int time, ArrayList<Integer> src) {
        boolean resp = true;
        for (int i = 0; i < src.size(); i++) {
            if (time == src.get(i)) {
                resp = false;
                break;
            }
        }
        return resp;
    }

    /**
     * Orders headers of the form "hh:mm AM hh:mm PM" by start time, and headers with the same
     * start by end time. Example: "08:00 AM 09:00 AM", "09:00 AM 11:00 AM" and "09:00 AM 10:00 AM"
     * come out as 08–09, 09–10, 09–11.
     */
    public ArrayList<String> sortTime(ArrayList<String> arrayList) {
        ArrayList<String> sortedList = new ArrayList<>();
        ArrayList<ListValue> list = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            int th1 = 0, th2 = 0, tm1 = 0, tm2 = 0;
            String ampm1 = "am", ampm2 = null;
            try {
                th1 = Integer.parseInt(arrayList.get(i).split(" ")[0].split(":")[0]);
                System.out.println("th1.............." + th1);
            } catch (Exception e) {
            }
            try {
                tm1 = Integer.parseInt(arrayList.get(i).split(" ")[0].split(":")[1]);
            } catch (Exception e) {
            }
            System.out.println("tm1.............." + tm1);
            try {
                ampm1 = arrayList.get(i).split(" ")[1];
            } catch (Exception e) {
            }
            // A 12 AM start counts as hour 0, and a PM start other than 12 adds 12, so "01:15 PM"
            // gives 13*60+15 = 795 minutes. Missing parts stay 0, with the marker defaulting to
            // "am".
            if (ampm1.equalsIgnoreCase("am"))
                if (th1 == 12)
                    th1 = 0;
            System.out.println("ampm1.............." + ampm1);
            if (ampm1 != null)
                if (ampm1.toLowerCase().contains("pm"))
                    if (th1 != 12)
                        th1 = th1 + 12;
            int timeFrom = (th1 * 60) + tm1;
            System.out.println("timeFrom................" + timeFrom);
            try {
                if (arrayList.get(i).split(" ").length >= 3) {
                    th2 = Integer.parseInt(arrayList.get(i).split(" ")[2].split(":")[0]);
                }
            } catch (Exception ex) {
                Log.i("Rxception", ex.getMessage());
            }
            System.out.println("th2.............." + th2);
            try {
                tm2 = Integer.parseInt(arrayList.get(i).split(" ")[2].split(":")[1]);
            } catch (Exception e) {
            }
            System.out.println("tm2.............." + tm2);
            try {
                ampm2 = arrayList.get(i).split(" ")[3];
            } catch (Exception e) {
            }
            System.out.println("ampm2.............." + ampm2);
            // The end time uses only the PM rule; "11:00 AM" gives 660 minutes.
            if (ampm2 != null)
                if (ampm2.toLowerCase().contains("pm"))
                    if (th2 != 12)
                        th2 = th2 + 12;
            int timeTo = (th2 * 60) + tm2;
            System.out.println("timeTo................" + timeTo);
            ListValue listValue = new ListValue();
            listValue.fromTime = timeFrom;
            listValue.originalTime = arrayList.get(i);
            listValue.toTime = timeTo;
            listValue.flag = 1;
            list.add(listValue);

        }

        // The first sort uses start minutes because every value still has flag 1 at this point.
        Collections.sort(list);
        ArrayList<ListValue> list1 = new ArrayList<>();
        ArrayList<Integer> fromTimes = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            boolean b1 = false;
            if (fromTimes.size() > 0) {
                b1 = avoidRepeat(list.get(i).fromTime, fromTimes);
            }
            // A start time seen for the first time either goes straight to the output or, if other
            // entries share it, is gathered with them as a flag-2 group. Later entries with the
            // same start are skipped, because the group already holds them.
            if (fromTimes.size() == 0 || b1) {
                ArrayList<ListValue> list2 = new ArrayList<>();
                int count = 0;
                for (int j = 0; j < list.size(); j++) {
                    System.out.println("time from..after.." + list.get(i).originalTime);
                    if (i == j)
                        continue;
                    if (list.get(i).fromTime == list.get(j).fromTime) {
                        ListValue listValue = new ListValue();
                        listValue = list.get(j);
                        listValue.flag = 2;
                        list2.add(listValue);
                        count++;
                    }
                }

                if (count > 0) {
                    ListValue listValue = new ListValue();
                    listValue = list.get(i);
                    listValue.flag = 2;
                    list2.add(listValue);
                    fromTimes.add(listValue.fromTime);
                    System.out.println("count > 0........" + listValue.originalTime);
                }
                if (count == 0) {
                    list1.add(list.get(i));
                    fromTimes.add(list.get(i).fromTime);
                } else {
                    for (int j = 0; j < list2.size(); j++) {
                        System.out.println("time from else before...." + list2.get(j).originalTime);
                    }
                    System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + list2.size());
                    // Sorting after setting flag 2 orders the group by end time; Collections.sort
                    // is stable, so equal end times keep their current order.
                    Collections.sort(list2);
                    Collections.reverse(list2);
                    for (int j = 0; j < list2.size(); j++) {
                        System.out.println("time from else middle...." + list2.get(j).originalTime);
                    }
                    Collections.sort(list2);
                    System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + list2.size());
                    list1.addAll(list2);
                    for (int j = 0; j < list2.size(); j++) {
                        System.out.println("time from else after...." + list2.get(j).originalTime);
                    }
                }
            }
        }

        for (int k = 0; k < list1.size(); k++) {
            System.out.println("time from...." + list1.get(k).fromTime);
            sortedList.add(list1.get(k).originalTime);

        }

        return sortedList;
    }

    /**
     * Shown when the my-session download has no groups. Its single OK button sets the back-pressed
     * marker and pops this fragment, returning the user to the previous screen.
     */
    public void showMessageForNodata() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button buttonPos = (Button) dialog.findViewById(R.id.dialog_ok);
        buttonPos.setText("OK");
        buttonPos.requestFocus();
        Button buttonNeg = (Button) dialog.findViewById(R.id.dialog_cancel);
        buttonPos.setTextColor(thm.getHeaderBackColor());
        buttonNeg.setVisibility(View.GONE);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.GONE);
        message.setText("There is no session setup or you have no assigned sessions.");

        buttonPos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((ApplicationClass) getActivity().getApplication()).setBackPressed(true);
                mainFragmentActivity.popFragments();
            }
        });


        dialog.show();
    }

    /**
     * Finishes the calendar-icon tap that asked for permissions with code 1. Both results granted
     * continue with calendar access. Otherwise the schedule change still goes through, but without
     * touching the device calendar.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {

                if (grantResults.length > 0) {
                    // Both calendar permissions were requested together, so two results are read.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(flagDelete, AC, adapter, pos, true);
                    } else {
                        addToFavrite(flagDelete, AC, adapter, pos, false);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }
    }

    /**
     * flagDelete true means a schedule row already exists. That row is toggled between active and
     * soft-deleted, and its calendar event is deleted when permission allows. flagDelete false
     * means a new entry: the reminder question is asked when permission was granted, and otherwise
     * the entry is saved without a calendar event.
     */
    private void addToFavrite(Boolean flagDelete, final ActivitiesClass AC, final SessionCustomAdapter adapter, final int pos, boolean permissionGranted) {
        if (flagDelete) {
            int rows = 0;
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            Cursor c = database.query("Activity_Favorite", new String[]{
                            "Activity_EventId", "Favorited_Type"},
                    "Activity_Key = ? and Event_Key = ?", new String[]{
                            AC.getEAC_EventActivityKEY(), Eventkey}, null, null,
                    null);

            c.moveToFirst();
            try {
                if (c.getCount() > 0) {

                    // A row typed "RF" is refused with an alert, and the method returns after
                    // closing the cursor and the database.
                    if (c.getString(0) != null) {
                        if (c.getString(1).equalsIgnoreCase("RF")) {

                            c.close();
                            NetworkCheck
                                    .showAlert(
                                            getActivity(),
                                            getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                            DatabaseManager.getInstance().closeDatabase();
                            return;
                        }
                        if (permissionGranted) {
                            // Below SDK 14 the event is deleted through the legacy content URI,
                            // and a stored id of "0" is skipped because it marks a row without a
                            // calendar entry. From SDK 14 on, CalendarContract is used.
                            if (Build.VERSION.SDK_INT < 14) {
                                Uri deleteUri = null;
                                deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(c.getString(0)));
                                if (!c.getString(0).equals("0")) {
                                    ContentResolver cr = requireActivity().getContentResolver();
                                    rows = cr.delete(deleteUri, null, null);
                                }

                            } else {

                                //deleting for device calender

                                Uri deleteUri = null;
                                deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c.getString(0)));

                                ContentResolver cr = requireActivity().getContentResolver();
                                rows = cr.delete(deleteUri, null, null);

                                Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->111");
                                Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(c.getString(0)) + 1);
                                Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                                Log.d("TAG", "addToFavrite: rows---->" + rows);


                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            long status = 0;
            boolean isDeleted = false;

            try {
                Cursor cc1 = database.query("Activity_Favorite",
                        new String[]{"Activity_Is_Deleted_"},
                        "Activity_Key = ? and Event_Key = ?", new String[]{
                                AC.getEAC_EventActivityKEY(),
                                Eventkey}, null, null, null);
                cc1.moveToFirst();

                if (cc1.getCount() > 0) {
                    // isDeleted is true when the stored flag is anything other than "0", that is,
                    // when the row is currently soft-deleted.
                    isDeleted = !(cc1.getString(0).equalsIgnoreCase("0"));
                }
                cc1.close();
            } catch (Exception e) {
            }

            try {
                ContentValues values = new ContentValues();
                values.put("Activity_Key",
                        AC.getEAC_EventActivityKEY());
                values.put("Event_Key", Eventkey);
                // The soft-delete flag is flipped, so an active row becomes "1" and a deleted one
                // becomes "0". Activity_Sync_Flag is set to "1" in both cases.
                if (!isDeleted) {
                    values.put("Activity_Is_Deleted_", "1");
                } else {
                    values.put("Activity_Is_Deleted_", "0");
                }
                values.put("Activity_Sync_Flag", "1");
                status = database
                        .update("Activity_Favorite",
                                values,
                                "Event_Key = ? AND Activity_Key = ? ",
                                new String[]{

                                        Eventkey,
                                        AC.getEAC_EventActivityKEY()});
            } catch (Exception e) {
                e.printStackTrace();
            }

            // update returns the number of rows changed, so 0 means nothing was written and no
            // message or refresh follows.
            if (status > 0) {

                if (!isDeleted) {

                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true, AC);
                    }

                    // The message text can be overridden by the APP.FavoriteRemoveSuccessMessage
                    // resource, and a {MENU_NAME} placeholder is replaced by the schedule menu's
                    // name (default "My Schedule").
                    String addFavText = getResources().getString(
                            R.string.removedfavorite)
                            + " "
                            + menuobject.getMenuName("MyCalender", "My Schedule");
                    addFavText = AppResource.getValue(
                            "APP.FavoriteRemoveSuccessMessage", addFavText);
                    addFavText = addFavText.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), addFavText);
                    AC.setAddedToMySchedule(false);
                    list = getActivityFavoritekeyList();

                    // Under the Favorites sort the tabs are rebuilt with flag "2" while favorites
                    // remain. With none left the view falls back to all activities with the Date &
                    // Time sort. If the list is null, only the toast is shown.
                    if (sortByValue.equals("Favorites")) {
                        if (list != null && list.size() > 0) {
                            flag = "2";
                            loadRefreshBackground();
                            loadRefreshPostExexcute();
                        } else {
                            if (list != null && list.size() == 0) {
                                flag = "1";
                                sortByValue = "Date & Time";
                                loadRefreshBackground();
                                loadRefreshPostExexcute();
                            }
                            showMessage(getActivity(), "Alert\nNo data available");
                        }
                    }
                    // Redrawing the rows makes getView re-read the schedule table, which updates
                    // the calendar icon.
                    adapter.notifyDataSetChanged();
                } else {

                    if (permissionGranted) {


                        // The selected index maps to the reminder in minutes: 0→10, 1→30, 2→60,
                        // 3→120, 4→0 (no reminder). Every choice then continues in
                        // ReminderAfterAccept with permission granted.
                        final CharSequence[] alertDialogOption = {"10 Minutes"
                                , "30 minutes",
                                "1 hour",
                                "2 hours",
                                "No Reminder"};
                        AlertDialog.Builder alt_bld = new AlertDialog.Builder(
                                getActivity());
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.custom_title, null);
                        TextView title_tv = (TextView) layout.findViewById(R.id.txtCustomTitle);
                        title_tv.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        alt_bld.setCustomTitle(layout);
                        alt_bld.setItems(alertDialogOption,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        switch (item) {
                                            case 0:
                                                MinutesReminder = 10;
                                                ReminderAfterAccept(AC, adapter, pos, true);
                                                break;
                                            case 1:
                                                MinutesReminder = 30;
                                                ReminderAfterAccept(AC, adapter, pos, true);
                                                break;
                                            case 2:
                                                MinutesReminder = 60;
                                                ReminderAfterAccept(AC, adapter, pos, true);
                                                break;
                                            case 3:
                                                MinutesReminder = 120;
                                                ReminderAfterAccept(AC, adapter, pos, true);
                                                break;
                                            case 4:
                                                MinutesReminder = 0;
                                                ReminderAfterAccept(AC, adapter, pos, true);
                                                break;
                                        }
                                    }

                                });
                        AlertDialog alert = alt_bld.create();
                        alert.show();
                    } else {
                        MinutesReminder = 0;
                        ReminderAfterAccept(AC, adapter, pos, permissionGranted);
                    }
                }
            }
            // Closes the cursor and the database opened at the start of the removal path.
            c.close();

            DatabaseManager.getInstance().closeDatabase();
        } else {

            if (permissionGranted) {
                final CharSequence[] alertDialogOption = {"10 Minutes"
                        , "30 minutes",
                        "1 hour",
                        "2 hours",
                        "No Reminder"};
                AlertDialog.Builder alt_bld = new AlertDialog.Builder(
                        getActivity());
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.custom_title, null);
                TextView title_tv = (TextView) layout.findViewById(R.id.txtCustomTitle);
                title_tv.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                alt_bld.setCustomTitle(layout);
                alt_bld.setItems(alertDialogOption,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch (item) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(AC, adapter, pos, true);
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(AC, adapter, pos, true);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(AC, adapter, pos, true);
                                        break;
                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(AC, adapter, pos, true);
                                        break;
                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(AC, adapter, pos, true);
                                        break;
                                }
                            }

                        });
                AlertDialog alert = alt_bld.create();
                alert.show();
            } else {
                MinutesReminder = 0;
                ReminderAfterAccept(AC, adapter, pos, permissionGranted);
            }
        }
    }

    /**
     * Adds a session to the schedule. It logs an analytics event and computes the start and end
     * times. If the row already exists and calendar permission is missing, it only resets that
     * row's event id. Otherwise it creates the calendar event when permitted, replaces the
     * schedule row, syncs and updates the list.
     */
    public void ReminderAfterAccept(final ActivitiesClass AC, final SessionCustomAdapter adapter, final int pos, boolean permissionGranted) {

        String date = "";

        try {
            if (AC.getEAC_Date().contains("-")) {
                // The analytics event carries the session date formatted as MM/dd/yyyy.
                date = NetworkCheck.getDateStringInStringFormat("-", AC.getEAC_Date(), "MM/dd/yyyy");
            } else {
                date = NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "MM/dd/yyyy");
            }
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), AC.getEAC_ActivityName(), AC.getEAC_EventActivityKEY(), date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String ActivityDate = AC.getEAC_Date();

        Log.d("TAG", "ReminderAfterAccept: ActivityDate_--000--->" + ActivityDate);
        try {
            Long startTime = Long.valueOf(0);
            Long endTime = Long.valueOf(0);

            // The UTC text "yyyy-MM-dd HH:mm:ss" is parsed as device-local time, and the zone's
            // raw offset is added. One more hour is added when daylight time is in effect. For
            // example, in a zone at UTC+2 with no daylight time, 10:00 UTC becomes 12:00 local.
            // The resulting fields then build a device-zone Calendar.
            final Calendar startCal = Calendar.getInstance();
            TimeZone mTz = startCal.getTimeZone();
            int offsetFromUtc = mTz.getRawOffset();
            SimpleDateFormat DateStartFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateStartFormat.setTimeZone(mTz);
            Date StartDate = DateStartFormat.parse(AC.getStartDateTimeUTC());
            long timeStart = StartDate.getTime();
            Date dateout1 = new Date(timeStart + offsetFromUtc);
            startCal.setTime(dateout1);
            int year = startCal.get(startCal.YEAR);
            int monthOfYear = startCal.get(startCal.MONTH);
            int day = startCal.get(startCal.DAY_OF_MONTH);
            int startHour = startCal.get(startCal.HOUR_OF_DAY);
            boolean timeStart_ = mTz.inDaylightTime(dateout1);
            if (timeStart_) {
                startHour = startHour + 1;
            }
            int startMinute = startCal.get(startCal.MINUTE);

            Calendar cal = Calendar.getInstance();
            cal.set(year, monthOfYear, day, startHour, startMinute);

            Calendar endCal2 = Calendar.getInstance();

            Date endDate = DateStartFormat.parse(AC.getEndDateTimeUTC());
            Calendar endCal1 = Calendar.getInstance();
            Date endDate_ = new Date(endDate.getTime() + offsetFromUtc);
            endCal1.setTime(endDate_);
            int endYear = endCal1.get(endCal1.YEAR);
            int endMonthOfYear = endCal1.get(endCal1.MONTH);
            int endDay = endCal1.get(endCal1.DAY_OF_MONTH);
            int endHour = endCal1.get(endCal1.HOUR_OF_DAY);

            boolean timeStart1_ = mTz.inDaylightTime(endDate_);
            if (timeStart1_) {
                endHour = endHour + 1;
            }
            int endMinute = endCal1.get(endCal1.MINUTE);

            endCal2.set(endYear, endMonthOfYear, endDay, endHour, endMinute);

            startTime = cal.getTimeInMillis();
            endTime = endCal2.getTimeInMillis();
            // A session with no start or end text uses 00:00 or 23:59 of its own day from
            // getDefaultStartEndTime.
            if (AC.getEAC_StartTime() == null || AC.getEAC_StartTime().length() == 0) {
                startTime = getDefaultStartEndTime(true, AC.getEAC_Date());
            }
            if (AC.getEAC_EndTime() == null || AC.getEAC_EndTime().length() == 0) {
                endTime = getDefaultStartEndTime(false, AC.getEAC_Date());
            }
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            Cursor cc = database.query("Activity_Favorite",
                    new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?",
                    new String[]{AC.getEAC_EventActivityKEY(), Eventkey}, null, null,
                    null);
            cc.moveToFirst();
            String eventID = null;
            // eventID is non-null only when a schedule row already exists for this session and
            // event.
            if (cc.getCount() > 0) {
                eventID = cc.getString(0);
            }

            if (eventID != null && !permissionGranted) {
                // already in the schedule without calendar access: reset its event id
                // Setting Activity_EventId to "0" marks the row as having no device calendar
                // entry. This path returns before any new calendar entry is created or the row is
                // rewritten.
                ContentValues eventIdValues = new ContentValues();
                eventIdValues.put("Activity_EventId", "0");
                database.update("Activity_Favorite", eventIdValues,
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{AC.getEAC_EventActivityKEY(), Eventkey});
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                    syncSchedule(false, AC);
                }

                String addFavText = getResources().getString(
                        R.string.addedfavorite)
                        + " "
                        + menuobject.getMenuName("MyCalender", "My Schedule");
                addFavText = AppResource.getValue("APP.FavoriteAddSuccessMessage",
                        addFavText);
                addFavText = addFavText.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), addFavText);
                AC.setAddedToMySchedule(true);
                list = getActivityFavoritekeyList();
                adapter.notifyDataSetChanged();
                cc.close();
                return;
            }
            // eventID is reset, so it stays null unless a calendar insert below succeeds; that
            // value is then stored in the row when permission was granted.
            cc.close();
            eventID = null;

            if (permissionGranted) {
                // On SDK 8 to 13 the event is inserted as an all-day confirmed event through the
                // legacy URI. The new row's id is the last path segment of the returned URI.
                if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                    ContentValues eventcv = new ContentValues();
                    eventcv.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(requireActivity(), 1));
                    eventcv.put(CalendarContract.Events.TITLE, AC.getEAC_ActivityName().trim());
                    eventcv.put(CalendarContract.Events.DESCRIPTION, AC.getEAC_ActivityName().trim());
                    eventcv.put(CalendarContract.Events.EVENT_LOCATION, AC.getELR_Name());
                    eventcv.put(CalendarContract.Events.DTSTART, startTime);
                    eventcv.put(CalendarContract.Events.DTEND, endTime);
                    eventcv.put(CalendarContract.Events.ALL_DAY, 1);
                    eventcv.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
                    eventcv.put("visibility", 1);
                    if (MinutesReminder != 0)
                        eventcv.put(CalendarContract.Events.HAS_ALARM, 1);
                    eventcv.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());
                    final Uri calendarURL = Uri.parse(returnCalenderEventUri());
                    Uri calendarout = null;
                    try {
                        calendarout = requireActivity().getApplicationContext().getContentResolver().insert(calendarURL, eventcv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    eventID = calendarout.getLastPathSegment();


                } else if (Build.VERSION.SDK_INT < 14) {

                } else {
                    // From SDK 14 on, the event is inserted through CalendarContract in the
                    // calendar chosen by getEventCalendarId, with the UTC zone id. A failed insert
                    // is swallowed and leaves eventID null.
                    TimeZone mTz1 = TimeZone.getTimeZone("UTC");
                    ContentResolver cr = requireActivity().getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Events.DTSTART, startTime);
                    values.put(CalendarContract.Events.DTEND, endTime);
                    values.put(CalendarContract.Events.TITLE, AC.getEAC_ActivityName().trim());
                    values.put(CalendarContract.Events.DESCRIPTION, AC.getEAC_ActivityName().trim() + " " + AC.getELR_Name().trim() + " " + AC.getEAC_ActivityName().trim());
                    values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(requireActivity(), 1));
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, mTz1.getID());
                    if (MinutesReminder != 0)
                        values.put(CalendarContract.Events.HAS_ALARM, 1);

                    try {
                        eventID = cr.insert(CalendarContract.Events.CONTENT_URI, values).getLastPathSegment();
                    } catch (Exception e) {
                    }

                    // A second copy goes into calendar 3 in the device's own zone when the
                    // permission helper agrees. Its id is only checked, not stored, so eventID
                    // still refers to the first entry.
                    if (AppPermissionUtill.checkCalenderPermission(this.getContext())) {

                        ContentResolver cr1 = getActivity().getContentResolver();
                        ContentValues values1 = new ContentValues();
                        values1.put(CalendarContract.Events.DTSTART, startTime);
                        values1.put(CalendarContract.Events.DTEND, endTime);
                        values1.put(CalendarContract.Events.TITLE, AC.getEAC_ActivityName().trim());
                        values1.put(CalendarContract.Events.DESCRIPTION, AC.getEAC_ActivityName().trim() + " " + AC.getELR_Name().trim() + " " + AC.getEAC_ActivityName().trim());
                        values1.put(CalendarContract.Events.CALENDAR_ID, 3);
                        values1.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                        Uri eventUri = cr1.insert(CalendarContract.Events.CONTENT_URI, values1);
                        long eventID1 = Long.parseLong(eventUri.getLastPathSegment());
                        Uri uri_calenderadd = null;
                        uri_calenderadd = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID1);
                        // The second copy's id is looked up once more, and the outcome is only
                        // logged.
                        Cursor cursor11 = getActivity().managedQuery(uri_calenderadd, null, null, null, null);
                        if (cursor11.getCount() == 1) {
                            Log.d("TAG", "ReminderAfterAccept: Added");
                        } else {
                            Log.d("TAG", "ReminderAfterAccept: Not_Added");
                        }
                    } else {
                        Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                    }
                }

            }

            if (permissionGranted) {
                if (MinutesReminder != 0) {
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        Uri EVENT_REMINDERS_URI = Uri.parse(returnCalenderEventUri() + "reminders");
                    } else {
                        Uri EVENT_REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").build();
                    }
                }
            }

            // Values for the replacement schedule row. Missing times default to "01:00 AM" and
            // "11:59 PM", the same defaults prepareJsonSchedule sends.
            ContentValues values = new ContentValues();
            values.put("Activity_Key",
                    AC.getEAC_EventActivityKEY());
            values.put("Activity_Name",
                    AC.getEAC_ActivityName().trim());
            if (ActivityDate != null) {
                values.put("Activity_Date",
                        ActivityDate);
                AC.setEAC_Date(ActivityDate);
                Log.d("Jordan", "ReminderAfterAccept: ActivityDate_----->" + ActivityDate);
            }
            if (AC.getELR_Name() != null) {
                values.put("Location",
                        AC.getELR_Name());
            }

            if (AC.getEAC_StartTime() == null || AC.getEAC_StartTime().length() == 0) {
                values.put("Activity_Stime", "01:00 AM");
            } else {
                values.put("Activity_Stime", AC.getEAC_StartTime());
            }

            if (AC.getEAC_EndTime() == null || AC.getEAC_EndTime().length() == 0) {
                values.put("Activity_Etime", "11:59 PM");
            } else {
                values.put("Activity_Etime", AC.getEAC_EndTime());
            }
            // The calendar event id is stored only when permission was granted; otherwise "0"
            // marks the row as having no device calendar entry.
            if (permissionGranted) {
                values.put("Activity_EventId", eventID);
            } else {
                values.put("Activity_EventId", "0");
            }
            values.put("Event_Key", Eventkey);
            values.put("Activity_imagepath", AC.getEAC_Imagepath());
            ActivityClassSingleton model1 = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
            // The image settings are stored as the strings "true" or "false".
            values.put("ImageFlag", model1.getActivitySetting().isSAC_DisplayListImage() + "");
            values.put("Default_ImageFlag", model1.getActivitySetting().isSAC_DisplayListDefaultImage() + "");
            values.put("Activity_Sync_Flag", "1");
            values.put("Activity_Is_Deleted_", "0");
            try {
                // New entries are typed "AF"; "RF" rows cannot be removed from this screen, and
                // "CF", "EA" and "ABF" rows are left out of the favorites list.
                values.put("Favorited_Type", "AF");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AC.getPresenterlistString() != null) {
                values.put("A_PresenterName",
                        AC.getPresenterlistString());
            } else {
                values.put("A_PresenterName", "");
            }

            // Deleting before inserting replaces any earlier row for this session and event,
            // including a soft-deleted one, so at most one row per session remains.
            try {
                database.delete("Activity_Favorite",
                        "Activity_Key = ? and Event_Key = ?", new String[]{
                                AC.getEAC_EventActivityKEY(), Eventkey});
            } catch (Exception e) {
            }

            long status2 = database.insert("Activity_Favorite", null, values);
            // insert returns the new row id, or -1 on failure, so the sync, message and refresh
            // run only after a successful write.
            if (status2 > 0) {
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                    syncSchedule(false, AC);
                }

                String addFavText = getResources().getString(
                        R.string.addedfavorite)
                        + " "
                        + menuobject.getMenuName("MyCalender", "My Schedule");
                addFavText = AppResource.getValue("APP.FavoriteAddSuccessMessage",
                        addFavText);
                addFavText = addFavText.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), addFavText);
                AC.setAddedToMySchedule(true);
                list = getActivityFavoritekeyList();
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The early return in the existing-row branch also passes through this finally, so the
            // database opened above is closed on every path.
            DatabaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Returns millis for 00:00 (start) or 23:59 (end) on the session day in the device zone.
     * Returns 0 if the date cannot be parsed.
     */
    public long getDefaultStartEndTime(boolean isStart, String SessionDate) {
        // Returns 0 when parsing fails, and ReminderAfterAccept then passes that value on as the
        // start or end time.
        long value = 0;
        try {
            int year = 0;
            int monthOfYear = 0;
            int day = 0;
            int startHour = 0;
            int startMinute = 0;
            String date = "";
            // The sign argument follows the date text: "-" if present, "+" otherwise if present,
            // and "" if neither.
            if (SessionDate.contains("-")) {
                date = NetworkCheck.getDateStringInStringFormat("-",
                        SessionDate, "yyyy-MM-dd");
            } else if (SessionDate.contains("+")) {
                date = NetworkCheck.getDateStringInStringFormat("+",
                        SessionDate, "yyyy-MM-dd");
            } else {
                date = NetworkCheck.getDateStringInStringFormat("",
                        SessionDate, "yyyy-MM-dd");
            }


            final Calendar startCal = Calendar.getInstance();
            TimeZone mTz = startCal.getTimeZone();

            SimpleDateFormat DateStartFormat = new SimpleDateFormat("yyyy-MM-dd");
            DateStartFormat.setTimeZone(mTz);
            Date StartDate = DateStartFormat.parse(date);
            long timeStart = StartDate.getTime();
            Date dateout1 = new Date(timeStart);
            startCal.setTime(dateout1);
            year = startCal.get(startCal.YEAR);
            monthOfYear = startCal.get(startCal.MONTH);
            day = startCal.get(startCal.DAY_OF_MONTH);
            startHour = startCal.get(startCal.HOUR_OF_DAY);
            startMinute = startCal.get(startCal.MINUTE);
            // Only the date part is kept; the time is forced to 00:00 for a start and 23:59 for an
            // end.
            if (isStart) {
                startHour = 0;
                startMinute = 0;
            } else {
                startHour = 23;
                startMinute = 59;
            }
            final Calendar cal = Calendar.getInstance();
            cal.set(year, monthOfYear, day, startHour, startMinute);
            value = cal.getTimeInMillis();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    /**
     * Returns the legacy calendar events URI for SDK 7 and below, and another one for SDK 8 to 13.
     * From SDK 14 it returns null, and callers use CalendarContract instead.
     */
    public String returnCalenderEventUri() {
        String str = null;
        if (Build.VERSION.SDK_INT <= 7) {
            str = "content://calendar/events";
        } else if ((Build.VERSION.SDK_INT > 7) && (Build.VERSION.SDK_INT < 14)) {
            str = "content://com.android.calendar/events";
        }
        return str;
    }

    /**
     * Sends a GET with the app's Authorization header and returns the body as one string, with
     * lines joined without separators. Only 200 and 201 read a body (the 200 case falls through to
     * 201). Other statuses and any I/O error return "".
     */
    public String readJSONFeed(String URL) {
        StringBuilder stringBuilder = new StringBuilder();
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(URL);
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-length", "0");
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            urlConnection.setAllowUserInteraction(false);
            urlConnection.connect();
            int statusCode = urlConnection.getResponseCode();
            switch (statusCode) {
                case HttpURLConnection.HTTP_OK:

                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader buffereReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));


                    String line;
                    while ((line = buffereReader.readLine()) != null) {
                        stringBuilder.append(line);

                    }
                    break;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e2) {
            e2.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }


        return stringBuilder.toString();
    }

    /**
     * Posts the schedule JSON to the sync URL in a PostScheduleAsyncTask. Any error while
     * preparing or starting it is ignored.
     */
    private void syncSchedule(boolean isRemove, ActivitiesClass AC) {
        try {
            String[] params = new String[]{ApplicationClass.syncUrl};
            String json = prepareJsonSchedule(isRemove, AC);

            PostScheduleAsyncTask postScheduleAsyncTask = new PostScheduleAsyncTask(getActivity(), json, false);
            postScheduleAsyncTask.execute(params);
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the sync payload with the event key, the member profile key and a Schedules array.
     * The array holds one entry for this session, with DeleteFlag marking a removal. When
     * CommonMethodsForSyncSchedules reports pending schedules, their array is sent instead and
     * this entry is not added.
     */
    private String prepareJsonSchedule(boolean isRemove, ActivitiesClass AC) {
        JSONObject mainObject = new JSONObject();
        JSONArray finalarray = new JSONArray();
        try {
            mainObject.put("EventKey", Eventkey);

            mainObject.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

            JSONObject Schedules = new JSONObject();
            Schedules.put("LocalKey", AC.getEAC_EventActivityKEY());

            String date = "";
            if (AC.getEAC_Date().contains("-")) {
                date = NetworkCheck.getDateStringInStringFormat("-",
                        AC.getEAC_Date(), "yyyy-MM-dd");

            } else if (AC.getEAC_Date().contains("+")) {

                date = NetworkCheck.getDateStringInStringFormat("+", AC.getEAC_Date(), "yyyy-MM-dd");
            } else {
                date = NetworkCheck.getDateStringInStringFormat("", AC.getEAC_Date(), "yyyy-MM-dd");

            }

            Schedules.put("ScheduleDate", date);
            if (AC.getEAC_EndTime() == null || AC.getEAC_EndTime().length() == 0) {
                Schedules.put("ScheduleEndTime", "11:59 PM");
            } else {
                Schedules.put("ScheduleEndTime", AC.getEAC_EndTime());
            }
            try {
                Schedules.put("ScheduleLocationDescription", AC.getELR_Name());
            } catch (Exception ex) {
                Schedules.put("ScheduleLocationDescription", "");
                ex.printStackTrace();
            }
            Schedules.put("ScheduleName", AC.getEAC_ActivityName());
            if (AC.getEAC_StartTime() == null || AC.getEAC_StartTime().length() == 0) {
                Schedules.put("ScheduleStartTime", "01:00 AM");
            } else {
                Schedules.put("ScheduleStartTime", AC.getEAC_StartTime());
            }
            // The schedule type text comes from the Session_Schedule string resource.
            Schedules.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
            Schedules.put("DeleteFlag", isRemove);

            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {
                finalarray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);

            } else {
                finalarray.put(Schedules);
            }
            mainObject.put("Schedules", finalarray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainObject.toString();
    }

    /**
     * Downloads the user's session list in my-session mode. A non-cancellable progress dialog is
     * shown meanwhile. If the list has groups the tabs are built afterwards; otherwise the no-data
     * dialog appears.
     */
    public class DownloadMySessionListAsyncTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog = null;
        Context context = null;

        public DownloadMySessionListAsyncTask(Context context) {
            this.context = context;
            progressDialog = new ProgressDialog(getActivity());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String json = "";
            // The request URL is the my-session URL, the event key and the member profile key,
            // joined with "&UserProfileKey=".
            String URL = ApplicationClass.getMySessionUrl + Eventkey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
            json = readJSONFeed(URL);
            mySessionModelList = gson.fromJson(json, MySessionModelList.class);

            // With at least one group, the singleton is rebuilt from these groups so that
            // PrepareSessionData1 sees only the user's sessions.
            if (mySessionModelList != null && mySessionModelList.getGroups() != null && mySessionModelList.getGroups().size() > 0) {

                ListCount = mySessionModelList.getGroups().size();
                ActivityClassSingleton.act_instance = null;
                ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey, mySessionModelList.getGroups());

            }

            return json;
        }

        @Override
        protected void onPostExecute(String o) {
            // The dialog is cancelled first, so it closes even if building the tabs fails below.
            if (progressDialog != null)
                progressDialog.cancel();
            try {
                if (mySessionModelList != null && mySessionModelList.getGroups() != null && mySessionModelList.getGroups().size() > 0) {

                    if (ActModel.getActivitySetting() != null) {
                        if (ActModel.getActivitySetting().isDisplayRotatingSponsorBanner()) {
                            if (sponsor_banner != null) {
                                sponsor_banner.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (sponsor_banner != null) {
                                sponsor_banner.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (sponsor_banner != null) {
                            sponsor_banner.setVisibility(View.GONE);
                        }
                    }
                    // Builds the tabs from the downloaded sessions in the same way as the cached
                    // path in onCreateView.
                    AdapterHash = PrepareSessionData1(MenuName, 0);

                    for (String key : AdapterHash.keySet()) {


                        ArrayListOfActivityDataList.add(AdapterHash.get(key));
                        String TabDate = " ";
                        if (key.contains("-")) {
                            TabDate = NetworkCheck.getDateStringInStringFormat("-", key, "EEEE, MMMM dd");
                        } else {
                            TabDate = NetworkCheck.getDateStringInStringFormat("+", key, "EEEE, MMMM dd");
                        }

                        ActList.put(TabDate, AdapterHash.get(key));

                        TabName.add(TabDate);

                        DateList.add(key);


                    }
                    // The favorites are read again now that the session list exists, because
                    // my-session mode narrows them to the downloaded sessions.
                    list = getActivityFavoritekeyList();
                    Log.d("***In Post Execute ****", "*************");
                    loadPostExecuteData();
                    loadRefreshPostExexcute();
                } else {
                    showMessageForNodata();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
