/*
 * Loads the signed-in user's connections for the current event from the server and shows them in a
 * ViewPager with one tab per connection group. Each group holds sessions, exhibitors, presenters,
 * sponsors or attendees, and each page can toggle that item's favorite row in the local SQLite
 * tables. The outer fragment runs ConnectionsTask and groups the result by menu name into
 * ConnectionMap, with the sorted keys in KeysNames and the tab titles in menuDisplayNames, then
 * hands these to SectionsPagerAdapter. The static page fragments reach back through
 * getParentFragment() for the event key, theme, resources, menu names and analytics, so they must
 * be children of this fragment. The session page also writes and removes device calendar events
 * and reminders and posts a schedule sync. On the first visit an intro dialog is shown and loading
 * waits for its OK button; an empty result leads to a category-settings fetch and a prompt to pick
 * categories.
 */
package com.pelnemex.eventapp.connectionmodule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.AttendeeOnlineProfile;
import com.pelnemex.eventapp.eventpediabetaModule.AttendeesInfo;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.ExhibitorInfo;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.SponsersInfo;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.MenuActivity;
import com.pelnemex.eventapp.fragments.MenuClickListener;
import com.pelnemex.eventapp.fragments.MenuTileFragment;
import com.pelnemex.eventapp.fragments.PresenterInfo;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.AttendeeOnlineModel;
import com.pelnemex.eventapp.models.CategorySetting;
import com.pelnemex.eventapp.models.ConnectionModel;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.Theme;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionsModuleFragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView and returned from it; onDestroyView detaches it from its
     * container, which needs onCreateView to have got as far as the inflate call.
     */
    View ConnectionView = null;
    /**
     * Current event key, read from the application object on every onCreateView. It goes into the
     * connections URL and, through getParentFragment(), into every favorite-table query the page
     * fragments make.
     */
    String EventKey = null;

    /**
     * Theme for the current event; the tab strip, the dialog buttons, the FAB and the row text
     * colors all take their colors from it.
     */
    Theme thm = null;
    /**
     * Groups connections by their menu name, such as "Activity" or "Exhibitor".
     * ConnectionsTask.onPostExecute fills it, and SectionsPagerAdapter.getItem reads the list for
     * a page from it by key.
     */
    HashMap<String, ArrayList<ConnectionModel.Connections>> ConnectionMap = new HashMap<String, ArrayList<ConnectionModel.Connections>>();
    /**
     * Tab titles in the same order as KeysNames. getCount returns its size, so it sets how many
     * pages the pager shows.
     */
    ArrayList<String> menuDisplayNames = new ArrayList<String>();
    ViewPager mViewPager;
    /**
     * Sorted keys of ConnectionMap; the index of a pager position in this list picks both the
     * group to show and, through menuDisplayNames, its title.
     */
    ArrayList<String> KeysNames = new ArrayList<String>();
    /**
     * Holds this fragment so that SectionsPagerAdapter can be built on its child fragment manager;
     * that is what makes getParentFragment() in each page return this instance.
     */
    Fragment fragment;
    /**
     * Supplies configurable strings by key with a fallback, such as the favorite added and removed
     * messages and the no-network texts.
     */
    ApplicationResource AppResource = null;
    /**
     * Resolves the configured menu names (for example "ActivityTypeList" or "MyBriefcase") with a
     * default, used in dialog text, messages and analytics.
     */
    MenuNameValueSingleton menuobject = null;
    /**
     * Analytics sender; the session, presenter, sponsor and exhibitor pages each send one event
     * when an item is favorited.
     */
    CountlyAnalyticsSingleton countlyAnalytics = null;

    @Override
    public void onDestroyView() {
        // Removing ConnectionView from its old parent lets the same view object be attached again
        // without the "child already has a parent" error.
        super.onDestroyView();
        if (ConnectionView.getParent() != null) {
            ((ViewGroup) ConnectionView.getParent()).removeView(ConnectionView);
        }
    }

    /**
     * Gives a non-EditText view a touch listener that hides the soft keyboard. The listener
     * returns false, so the touch is not consumed and the view still handles it; here this keeps
     * swiping in the pager working.
     */
    private void onTapOutsideBehaviour(View view) {
        try {
            //if the view is not an instance of EditText
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        // Hide the keypad if the touch is outside EditText
                        hideKeybord();
                        return false;
                    }

                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard using the window token of the view that has focus. With no focused
     * view, getCurrentFocus() returns null and the call throws; the exception is caught and only
     * printed.
     */
    public void hideKeybord() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The event key must be set before the Theme, MenuNameValueSingleton and connection
            // lookups below, since each of them is built for that key.
            EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            thm = Theme.getInstance(getActivity(), EventKey);
            AppResource = ApplicationResource.getInstance(getActivity());
            fragment = this;
            // The header label comes from the "MenuName" argument that the caller put in the
            // fragment's arguments bundle.
            mainFragmentActivity.setHeaderLabel(getArguments().getString("MenuName"));
            // setRetainInstance(true) keeps this instance and its fields across configuration
            // changes. onPostExecute appends to these collections, so they are emptied here before
            // a new load; otherwise the groups and titles from an earlier load would be doubled.
            ConnectionMap.clear();
            menuDisplayNames.clear();
            KeysNames.clear();
            menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
            countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
            ConnectionView = inflater.inflate(R.layout.fragment_connections_module, container, false);
            LinearLayout inner = (LinearLayout) ConnectionView.findViewById(R.id.inner_content);
            inner.setBackgroundColor(thm.getPageBackColor());
            // The layout's match actions at the bottom are match-making's: Connections hides their bar.
            ((View) ConnectionView.findViewById(R.id.butMatchNow).getParent()).setVisibility(View.GONE);
            mViewPager = (ViewPager) ConnectionView.findViewById(R.id.pager);
            // Only the pager gets the tap-to-hide-keyboard behavior; touches on other views in
            // this layout leave the keyboard as it is.
            onTapOutsideBehaviour(mViewPager);
            PagerTabStrip pagerTabStrip = PagerTabStrip.class.cast(ConnectionView.findViewById(R.id.pager_title_strip));
            // The tab strip shows just an indicator under the current tab in the header color on
            // white, and titles other than the current one are drawn at half opacity.
            pagerTabStrip.setDrawFullUnderline(false);
            pagerTabStrip.setTabIndicatorColor(thm.getHeaderBackColor());
            pagerTabStrip.setBackgroundColor(Color.WHITE);
            pagerTabStrip.setNonPrimaryAlpha(.5f);

            // Spacing is 20 px between titles and the text size is 16 dip, so the titles scale
            // with screen density.
            pagerTabStrip.setTextSpacing(20);
            pagerTabStrip.setTextColor(thm.getHeaderBackColor());
            pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);

            // Switching pages hides the soft keyboard. The scroll callbacks are left empty because
            // only a completed page change matters here.
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    try {
                        hideKeybord();
                    } catch (Exception e) {
                    }
                }


                @Override
                public void onPageScrollStateChanged(int state) {

                }


                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

            });

            // When the stored flag check returns false, the flag is saved and the intro dialog is
            // shown; the connections load only after its OK button, so the first visit waits for
            // the user. On later visits the load starts at once.
            if (!writeRegistrationData.isFirstTimeInConnectionModule(getActivity(), EventKey)) {
                writeRegistrationData.saveInConnectionModuleFirstTime(getActivity(), EventKey);
                showDialoug();
            } else {
                new ConnectionsTask().execute();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return ConnectionView;

    }

    /**
     * Called by each page's onCreateView with that page's root view, since the FAB and its label
     * live in the page layout. The FAB opens the category dialog: when NetworkCheck reports a
     * connection it first fetches the category settings and passes the JSON result to
     * ConnectionCatagoryDialogClass with true.
     */
    private void calledFabAction(View ConnectionView) {
        FloatingActionButton fab = (FloatingActionButton) ConnectionView.findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        TextView spkOrExibTxt = (TextView) ConnectionView.findViewById(R.id.txt_int);
        spkOrExibTxt.setTextColor(thm.getHeaderForeColor());
        fab.setBackgroundTintList(ColorStateList.valueOf(thm.getHeaderBackColor()));
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                    new CategorySettingClass(getActivity(), EventKey, new CategorySettingClass.categorySetting() {
                        @Override
                        public void onCatagoryResult(String result) {
                            ConnectionCatagoryDialogClass dialogClass = new ConnectionCatagoryDialogClass(getActivity());
                            dialogClass.displayCategoryDialog(result, true);
                        }
                    }).execute();
                } else {
                    // Offline, the no-network title and message are joined with a newline into a
                    // single message, each falling back to its default text when AppResource has
                    // no value.
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                }
            }
        });

    }

    /**
     * Intro dialog for the first visit. Only the OK button is shown, and it starts ConnectionsTask
     * after dismissing. The dialog is cancelable, so closing it with back dismisses it without
     * starting the load.
     */
    public void showDialoug() {

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // A transparent window background lets the rounded or custom background of dialog_box
            // show instead of the platform dialog frame.
            dialog.getWindow()
                    .setBackgroundDrawableResource(
                            android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button ok_btn = (Button) dialog.findViewById(R.id.dialog_ok);
        ok_btn.setText("Ok");
        ok_btn.requestFocus();
        Button cancel_btn = (Button) dialog.findViewById(R.id.dialog_cancel);
        ok_btn.setTextColor(thm.getHeaderBackColor());
        cancel_btn.setTextColor(thm.getHeaderBackColor());
        cancel_btn.setText("No");
        cancel_btn.setVisibility(View.GONE);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.GONE);
        // The three module names come from the menu configuration, with "sessions", "exhibitors"
        // and "attendees" used when none is configured.
        message.setText("This module displays " + menuobject.getMenuName("ActivityTypeList", "sessions") + ", " + menuobject.getMenuName("ExhibitorTypeList", "exhibitors") + " and " + menuobject.getMenuName("EventRegistrantList", "attendees") + " that match your interests. You need to specify your interests so we can make the connections for you.  You can go to \u201cmy profile\u201d to update your interests.");
        ok_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                new ConnectionsTask().execute();
            }
        });

        dialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps the fields (ConnectionMap, KeysNames, menuDisplayNames)
        // alive across configuration changes; onCreateView clears them before each load.
        setRetainInstance(true);
    }

    /**
     * Prompt shown when the server returned no connections list. Result is the category-settings
     * JSON. When it parses and carries a NoCategorySelectedAlertMessage, that trimmed text is
     * shown; when Result is null a built-in sentence is used; otherwise the layout's own message
     * text stays.
     */
    public void showDialoug(final String Result) {

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow()
                    .setBackgroundDrawableResource(
                            android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button ok_btn = (Button) dialog.findViewById(R.id.dialog_ok);
        ok_btn.setText("Yes");
        ok_btn.requestFocus();
        Button cancel_btn = (Button) dialog.findViewById(R.id.dialog_cancel);
        ok_btn.setTextColor(thm.getHeaderBackColor());
        cancel_btn.setTextColor(thm.getHeaderBackColor());
        cancel_btn.setText("No");
        cancel_btn.setVisibility(View.VISIBLE);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        if (Result != null) {
            Gson gson = new GsonBuilder().create();
            CategorySetting catSetting = gson.fromJson(Result, CategorySetting.class);
            if (catSetting != null && catSetting.getCategorySettings() != null && catSetting.getCategorySettings().getNoCategorySelectedAlertMessage() != null) {
                message.setText(catSetting.getCategorySettings().getNoCategorySelectedAlertMessage().trim());
            }
        } else {
            message.setText("You have not selected any Category, please select atleast one.");
        }
        ok_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Yes opens the category dialog with the same settings JSON and false, unlike the
                // FAB, which passes true.
                new ConnectionCatagoryDialogClass(getActivity()).displayCategoryDialog(Result, false);
                dialog.dismiss();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // No leaves the module. On phones this fragment's entry is popped from mStacks
                    // and the tile or list menu, whichever the activity uses, is pushed. On
                    // tablets the stored menu type and position are replayed through
                    // MenuClickListener.
                    if (!ApplicationClass.isTablet) {
                        BaseFragment baseFragment;
                        if (MainFragmentsContainerActivity.mActivity.isTile()) {
                            baseFragment = new MenuTileFragment();
                        } else {
                            baseFragment = new MenuActivity();
                        }
                        MainFragmentsContainerActivity.mActivity.mStacks.pop();
                        MainFragmentsContainerActivity.mActivity.pushFragments(baseFragment, true, true, false);
                    } else {
                        MenuClickListener listener = new MenuClickListener(getActivity(), MainFragmentsContainerActivity.mActivity.getMenuList(), EventKey);
                        listener.handleMenuClicked(((ApplicationClass) getActivity().getApplicationContext()).getMenuType(), ((ApplicationClass) getActivity().getApplicationContext()).getMenuposition(), null);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Fetches the connections JSON off the UI thread while a progress dialog is shown.
     * doInBackground returns the body for status 200 or 201, an empty string for any other status,
     * and null when an exception is thrown. onPostExecute turns the result into the pager's data.
     */
    public class ConnectionsTask extends AsyncTask<Void, Void, String> {
        ProgressDialog pd = null;

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {

                // The event key and the member profile key stored in preferences for
                // ApplicationClass.ClientKey are appended as query parameters to the events base
                // URL.
                URL url = new URL(ApplicationClass.EventsUrl + "Event/UserProfile/Connections?EventKey=" + EventKey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-length", "0");
                conn.setUseCaches(false);
                conn.setAllowUserInteraction(false);
                // Both the connect and the read timeout are 50 000 ms, that is 50 seconds each, so
                // a stalled server keeps the progress dialog up for up to that long per phase.
                conn.setConnectTimeout(50000);
                conn.setReadTimeout(50000);

                String authString = ApplicationClass.BasicAuth;
                // The Authorization header is sent exactly as ApplicationClass.BasicAuth holds it;
                // nothing is encoded here.
                conn.setRequestProperty("Authorization", authString);

                conn.connect();

                int status = conn.getResponseCode();

                StringBuilder sb = new StringBuilder();
                switch (status) {
                    case 200:
                    case 201:
                        // Lines are appended without their line breaks; JSON does not depend on
                        // them, so parsing is unaffected.
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                }
                // any other status yields an empty body
                return sb.toString();
            } catch (Exception ex) {
            } finally {
                // The connection is closed on every path, and any error while closing is ignored.
                try {
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception ex) {
                }
            }
            // Reached only when an exception was thrown above; onPostExecute then does nothing
            // with a null result.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created in onPreExecute, which runs on the UI thread, so the dialog is on screen
            // before the request starts.
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Connections left before they arrived have no screen to fill.
            if (getActivity() == null) {
                return;
            }
            // A null result, from a failed request, shows nothing further. An empty string, from a
            // non-2xx status, parses to null with Gson and so takes the category prompt path
            // below.
            if (result != null) {
                Gson gson = new GsonBuilder().create();
                ConnectionModel logoModel = null;
                try {
                    // Malformed JSON is caught here, leaving logoModel null, which also leads to
                    // the category prompt.
                    logoModel = gson.fromJson(result, ConnectionModel.class);
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
                if (logoModel != null && logoModel.getConnectionsList() != null) {
                    ArrayList<ConnectionModel.Connections> listModel = null;
                    // Groups by menu name in response order. For example, items tagged Exhibitor,
                    // Activity, Exhibitor give {Activity:[a], Exhibitor:[e1, e2]}. Each new list
                    // is created holding one item, so no list in the map is empty.
                    for (ConnectionModel.Connections model : logoModel.getConnectionsList()) {
                        if (ConnectionMap.containsKey(model.getMenuName())) {
                            listModel = ConnectionMap.get(model.getMenuName());
                            listModel.add(model);
                            ConnectionMap.put(model.getMenuName(), listModel);
                        } else {
                            listModel = new ArrayList<ConnectionModel.Connections>();
                            listModel.add(model);
                            ConnectionMap.put(model.getMenuName(), listModel);
                        }
                    }
                    //all keys
                    if (ConnectionMap.size() > 0) {
                        // The keys are sorted as plain strings, so the pages run Activity,
                        // Attendee, Exhibitor, Presenter, Sponsor when all five are present. The
                        // title of each page is the display name of the first item in its group.
                        KeysNames = new ArrayList<String>(ConnectionMap.keySet());
                        Collections.sort(KeysNames);
                        for (String key : KeysNames) {
                            if (ConnectionMap.get(key) != null && ConnectionMap.get(key).size() > 0)
                                menuDisplayNames.add(ConnectionMap.get(key).get(0).getMenuDisplayName());
                        }
                    }

                    // A new adapter is built on the child fragment manager for each finished load
                    // and replaces any earlier one.
                    SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                } else {
                    // A response without a connections list means the user has no matches. The
                    // category settings are fetched so that showDialoug(String) can show the
                    // configured "no category selected" message.
                    new CategorySettingClass(getActivity(), EventKey, new CategorySettingClass.categorySetting() {
                        @Override
                        public void onCatagoryResult(String result) {
                            showDialoug(result);
                        }
                    }).execute();
                }
            }
        }
    }

    /**
     * Builds one page fragment per key in KeysNames and takes titles from menuDisplayNames; the
     * two lists share indexes because both follow the sorted key order.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(Fragment fragment) {
            super(fragment.getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            Fragment frg = null;
            ArrayList<ConnectionModel.Connections> connectionList;
            // The position indexes KeysNames, and the list for that key comes from ConnectionMap.
            // The switch below matches the five key strings exactly, case included.
            connectionList = ConnectionMap.get(KeysNames.get(position));
            switch (KeysNames.get(position)) {
                case "Activity":
                    // Sessions are ordered by their yyyy-MM-dd date. A pair where either date
                    // fails to parse compares as equal, so those items keep their relative order
                    // because the sort is stable. The list in ConnectionMap is sorted in place.
                    Collections.sort(connectionList, new Comparator<ConnectionModel.Connections>() {
                        @Override
                        public int compare(ConnectionModel.Connections connections, ConnectionModel.Connections t1) {
                            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date date1 = null;
                            Date date2 = null;
                            try {
                                date1 = sdf.parse(connections.getDate());
                                date2 = sdf.parse(t1.getDate());
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            if (date1 != null && date2 != null) {
                                return date1.compareTo(date2);
                            }
                            return 0;
                        }
                    });
                    // The LinkedHashSet keeps the distinct dates in sorted order. Each date is
                    // then written as a header String followed by its sessions. Example: A(day2),
                    // B(day1), C(day2) gives [day1, B, day2, A, C].
                    Set<String> set = new LinkedHashSet<String>();
                    ArrayList<Object> listWithHeaders = new ArrayList<Object>();
                    for (ConnectionModel.Connections items : connectionList) {
                        set.add(items.getDate());
                    }
                    for (String s : set) {
                        listWithHeaders.add(s);
                        for (ConnectionModel.Connections items : connectionList) {
                            if (items.getDate().equals(s)) {
                                listWithHeaders.add(items);
                            }
                        }
                    }
                    // The page receives the mixed list, in which a String element is a date header
                    // and a Connections element is a session row.
                    frg = new ActivityConnectionFragment(listWithHeaders);
                    break;
                case "Exhibitor":
                    // Exhibitors, presenters, sponsors and attendees are each ordered by name with
                    // String.compareTo, which is case-sensitive: "Zeta" sorts before "apple".
                    Collections.sort(connectionList, new Comparator<ConnectionModel.Connections>() {
                        @Override
                        public int compare(ConnectionModel.Connections lhs, ConnectionModel.Connections rhs) {
                            return lhs.getName().compareTo(rhs.getName());
                        }
                    });
                    frg = new ExhibitorConnectionFragment(connectionList);
                    break;
                case "Presenter":
                    Collections.sort(connectionList, new Comparator<ConnectionModel.Connections>() {
                        @Override
                        public int compare(ConnectionModel.Connections lhs, ConnectionModel.Connections rhs) {
                            return lhs.getName().compareTo(rhs.getName());
                        }
                    });
                    frg = new PresenterConnectionFragment(connectionList);
                    break;
                case "Sponsor":
                    Collections.sort(connectionList, new Comparator<ConnectionModel.Connections>() {
                        @Override
                        public int compare(ConnectionModel.Connections lhs, ConnectionModel.Connections rhs) {
                            return lhs.getName().compareTo(rhs.getName());
                        }
                    });
                    frg = new SponsorsConnectionFragment(connectionList);
                    break;
                case "Attendee":
                    Collections.sort(connectionList, new Comparator<ConnectionModel.Connections>() {
                        @Override
                        public int compare(ConnectionModel.Connections lhs, ConnectionModel.Connections rhs) {
                            return lhs.getName().compareTo(rhs.getName());
                        }
                    });
                    frg = new AttendeeConnectionFragment(connectionList);
                    break;
            }
            return frg;
        }

        @Override
        public int getCount() {
            // The page count follows menuDisplayNames, which has one entry per key in KeysNames.
            return menuDisplayNames.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return menuDisplayNames.get(position);
        }

        /**
         * Returning null means the adapter saves no page states or fragment references of its own.
         */
        public Parcelable saveState() {
            return null;
        }

    }

    /**
     * Session page. Its list mixes String date headers with Connections rows. It lets the user add
     * a session to "my schedule": a row in Activity_Favorite, a device calendar event and an
     * optional reminder, or remove it again.
     */
    public static class ActivityConnectionFragment extends Fragment {
        ArrayList<Object> ActivityList = null;

        /**
         * Used by SectionsPagerAdapter to hand over the header-and-row list built in getItem.
         */
        public ActivityConnectionFragment(ArrayList<Object> ActivityList) {
            this.ActivityList = ActivityList;

        }

        /**
         * The no-argument constructor lets the fragment manager re-create the page; the list is
         * then null and onCreateView shows an empty page.
         */
        public ActivityConnectionFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rooView = inflater.inflate(R.layout.layout_connectionlist, container, false);
            // A page made anew by the fragment manager (the phone turned) has no list to show yet:
            // the connections load again and the pager makes new pages.
            if (ActivityList == null) {
                return rooView;
            }
            ListView ActivityListView = (ListView) rooView.findViewById(R.id.favListView);
            ((ConnectionsModuleFragment) getParentFragment()).calledFabAction(rooView);
            ActivityConnectionListAdadpter adapter = new ActivityConnectionListAdadpter(getActivity(), R.layout.items_conncetionlist, ActivityList);
            ActivityListView.setAdapter(adapter);
            return rooView;
        }

        /**
         * Row view and item of the calendar icon tapped last. The click listener sets them before
         * addToCalendar, and the permission callback, addToFavrite and ReminderAfterAccept read
         * them later, so a newer tap replaces them.
         */
        private View Actview = null;
        ConnectionModel.Connections Actcon;

        /**
         * Request code 1 is the one the calendar icon listener uses. Both results, read calendar
         * at index 0 and write calendar at index 1, must be granted before the add or remove runs
         * with the stored Actcon and Actview.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {
            if (requestCode == 1 && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    addToCalendar();
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }

        /**
         * Chooses the direction of the toggle. A session counted as scheduled (check returns 1)
         * takes the removal path in addToFavrite, and any other takes the add path with the
         * reminder dialog.
         */
        public void addToCalendar() {
            if (checkActivityAddToSchuduleNew(Actcon.getPrimaryKey()) > 0) {
                addToFavrite(Actview, true);
            } else {
                addToFavrite(Actview, false);
            }
        }

        /**
         * Returns 1 only when the first matching row has Favorited_Type "AF", "PF" or none and
         * Activity_Is_Deleted_ "0". No row, another type, or a deleted mark returns 0. Every
         * return closes the cursor and the database.
         */
        private int checkActivityAddToSchuduleNew(String key) {

            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor mCursor = db.query("Activity_Favorite", new String[]{"Activity_Key", "Favorited_Type", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{key, ((ConnectionsModuleFragment) getParentFragment()).EventKey}, null, null, null);
            // moveToFirst must run before getString, and the count check guards the case where no
            // row matched.
            mCursor.moveToFirst();
            if (mCursor.getCount() > 0) {
                String favoritedType = mCursor.getString(1);
                if (favoritedType == null || favoritedType.equals("AF") || favoritedType.equals("PF")) {
                    String isDeleted = mCursor.getString(2);
                    if (isDeleted.equalsIgnoreCase("0")) {
                        mCursor.close();
                        DatabaseManager.getInstance().closeDatabase();
                        return 1;
                    } else {
                        mCursor.close();
                        DatabaseManager.getInstance().closeDatabase();
                        return 0;
                    }
                } else {
                    mCursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    return 0;
                }
            }
            mCursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return 0;
        }

        /**
         * Reminder lead time in minutes, set by the reminder dialog just before
         * ReminderAfterAccept: 10, 30, 60, 120, or 0 for no reminder. When it is 0 no alarm flag
         * or reminder row is written.
         */
        int MinutesReminder = 0;

        /**
         * Writes the scheduled session that Actcon names. It sends an analytics event, turns the
         * UTC start and end strings into device-local times, then either removes an earlier
         * calendar event or inserts a new event, an optional reminder and a fresh
         * Activity_Favorite row. It finishes with an optional sync and a row icon update.
         */
        public void ReminderAfterAccept(View v) {

            try {
                // The date is reformatted from yyyy-MM-dd to MM/dd/yyyy for the analytics event; a
                // parse failure skips only the analytics call.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = formatter.parse(Actcon.getDate());
                SimpleDateFormat formatterOut = new SimpleDateFormat("MM/dd/yyyy");
                String ActivityDate = formatterOut.format(date);
                ((ConnectionsModuleFragment) getParentFragment()).countlyAnalytics.sendEventData(((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), Actcon.getName(), Actcon.getPrimaryKey(), ActivityDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            long timeInMilliseconds = 0;

            long endTimeinMilliseconds = 0;
            try {
                Calendar cal = Calendar.getInstance();
                TimeZone tmz = cal.getTimeZone();
                // getRawOffset is the zone's standard offset, without daylight saving; the
                // daylight hour is added separately below.
                long deviceTimeZoneInOffset = tmz.getRawOffset();
                //24hr format
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                format.setTimeZone(tmz);
                ////Start Date TImes
                Date strtDate = format.parse(Actcon.getStartDateTimeUTC());
                strtDate.setTime(strtDate.getTime() + deviceTimeZoneInOffset);
                cal.setTime(strtDate);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                // Parsing in the device zone already applied the daylight offset during daylight
                // time, so one more hour is added to match. Hour 23 then becomes 24, which the
                // lenient Calendar rolls into 00 of the next day.
                if (tmz.inDaylightTime(strtDate)) {
                    hour = hour + 1;
                }
                int min = cal.get(Calendar.MINUTE);
                Calendar beginTime = Calendar.getInstance();
                // Only year through minute are set, so the seconds and milliseconds of beginTime
                // carry over from the moment Calendar.getInstance() was called.
                beginTime.set(year, month, day, hour, min);
                timeInMilliseconds = beginTime.getTimeInMillis();
                ////EnD Date TImes
                Calendar endTime = Calendar.getInstance();
                // The end time goes through the same shift and daylight adjustment as the start.
                Date strtDate1 = format.parse(Actcon.getEndDateTimeUTC());
                Calendar cal1 = Calendar.getInstance();
                strtDate1.setTime(strtDate1.getTime() + deviceTimeZoneInOffset);
                cal1.setTime(strtDate1);
                int year1 = cal1.get(Calendar.YEAR);
                int month1 = cal1.get(Calendar.MONTH);
                int day1 = cal1.get(Calendar.DAY_OF_MONTH);
                int hour1 = cal1.get(Calendar.HOUR_OF_DAY);
                if (tmz.inDaylightTime(strtDate1)) {
                    hour1 = hour1 + 1;
                }
                int min1 = cal1.get(Calendar.MINUTE);
                endTime.set(year1, month1, day1, hour1, min1);
                endTimeinMilliseconds = endTime.getTimeInMillis();
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                String eventID = null;
                // Reads the stored calendar event id of the row for this session and event. The id
                // is taken only when the row is live, meaning Activity_Is_Deleted_ is "0".
                Cursor mCursorcheck = db.query("Activity_Favorite", new String[]{"Activity_EventId", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{Actcon.getPrimaryKey(), ((ConnectionsModuleFragment) getParentFragment()).EventKey}, null, null, null);
                mCursorcheck.moveToFirst();
                if (mCursorcheck.getCount() > 0 && "0".equals(mCursorcheck.getString(1))) {
                    eventID = mCursorcheck.getString(0);
                }
                mCursorcheck.close();
                // A stored Activity_EventId on a live row means a device calendar event was written
                // for this activity earlier. That event is removed and the column is set to "0", and no new
                // event is inserted on this path.
                if (eventID != null) {
                    int iNumRowsDeleted = 0;
                    long eventID2 = Long.parseLong(eventID);
                    // Builds below API 14 delete through the older events URI from
                    // returnCalenderEventUri, and builds from API 14 on use
                    // CalendarContract.Events.CONTENT_URI.
                    if (Build.VERSION.SDK_INT <
                            Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        Uri eventUri = ContentUris
                                .withAppendedId(
                                        Uri.parse(returnCalenderEventUri()),
                                        eventID2);

                        iNumRowsDeleted = getActivity().getContentResolver().delete(eventUri,
                                null, null);
                    } else {
                        Uri eventUri = ContentUris
                                .withAppendedId(
                                        CalendarContract.Events.CONTENT_URI,
                                        eventID2);

                        iNumRowsDeleted = getActivity().getContentResolver().delete(eventUri,
                                null, null);
                    }
                    // Only when the calendar event was actually deleted is Activity_EventId reset
                    // to "0", so the row no longer points at a removed event.
                    if (iNumRowsDeleted > 0) {
                        ContentValues values = new ContentValues();
                        values.put("Activity_EventId", "0");
                        long update = db.update("Activity_Favorite", values, "Activity_Key = ? and Event_Key = ?", new String[]{Actcon.getPrimaryKey(), ((ConnectionsModuleFragment) getParentFragment()).EventKey});
                        if (update > 0) {
                            // The schedule is posted only when the client is registered and
                            // NetworkCheck reports a Wi-Fi connection; false marks the entry as
                            // not deleted.
                            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                                syncSchedule(false);
                            String Addmessage = ((ConnectionsModuleFragment) getParentFragment()).AppResource.getValue("APP.FavoriteAddSuccessMessage", (getResources().getString(R.string.addedfavorite) + " " + ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyCalender", "My Schedule")));
                            ((ConnectionsModuleFragment) getParentFragment()).showMessage(getActivity(), Addmessage.replace("{MENU_NAME}", ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyCalender", "My Schedule")));
                            ImageView img = (ImageView) Actview.findViewById(R.id.myschdule_image);
                            img.setImageResource(R.drawable.blue_calendar);
                        }
                    } else {

                        // When no calendar event was deleted, the row is left as it is, and the
                        // same sync, message and icon change follow.
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                            syncSchedule(false);
                        String Addmessage = ((ConnectionsModuleFragment) getParentFragment()).AppResource.getValue("APP.FavoriteAddSuccessMessage", (getResources().getString(R.string.addedfavorite) + " " + ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyCalender", "My Schedule")));
                        ((ConnectionsModuleFragment) getParentFragment()).showMessage(getActivity(), Addmessage.replace("{MENU_NAME}", ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyCalender", "My Schedule")));
                        ImageView img = (ImageView) Actview.findViewById(R.id.myschdule_image);
                        img.setImageResource(R.drawable.blue_calendar);
                    }
                } else {

                    // This branch runs when there is no matching row, the row is marked deleted, or
                    // the row has no Activity_EventId. Only APIs 8 to 13 and 14 and up insert an event. On API 7
                    // and below, eventID stays null, and neither the calendar nor the table is
                    // written.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        ContentValues values = new ContentValues();
                        // Both insert branches write to the first writable calendar (else id 1) and set eventTimezone to the
                        // id of the UTC zone.
                        values.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
                        values.put("title", Actcon.getName());
                        values.put("description", Actcon.getName());
                        values.put("eventLocation", Actcon.getLine3());
                        values.put("dtstart", timeInMilliseconds);
                        values.put("dtend", endTimeinMilliseconds);
                        // The API 8 to 13 insert marks the event all-day, while the API 14 and
                        // later insert below does not set all-day.
                        values.put("allDay", 1);
                        values.put("eventStatus", 1);
                        values.put("visibility", 1);
                        if (MinutesReminder != 0)
                            values.put("hasAlarm", 1);
                        values.put("eventTimezone", TimeZone.getTimeZone("UTC").getID());
                        Uri uri = Uri.parse(returnCalenderEventUri());
                        Uri result = getActivity().getContentResolver().insert(uri, values);
                        // The new event's id is the last path segment of the returned URI, and it
                        // is later stored in Activity_EventId.
                        eventID = result.getLastPathSegment();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(Events.DTSTART, timeInMilliseconds);
                        values.put(Events.DTEND, endTimeinMilliseconds);
                        values.put(Events.TITLE, Actcon.getName());
                        values.put(Events.DESCRIPTION, Actcon.getName() + " " + Actcon.getLine3() + " " + Actcon.getName());
                        values.put(Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                        values.put(Events.EVENT_TIMEZONE, timeZone.getID());
                        if (MinutesReminder != 0)
                            values.put(Events.HAS_ALARM, 1);
                        Uri uri = cr.insert(Events.CONTENT_URI, values);
                        eventID = uri.getLastPathSegment();
                    }
                    // Runs only after an insert produced an id, so on API 7 and below neither a
                    // reminder nor a table row is written.
                    if (eventID != null) {
                        if (MinutesReminder != 0) {
                            Uri REMINDERS_URI;
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                // API 8 to 13 builds the reminders URI from the older events URI;
                                // API 14 and later use Reminders.CONTENT_URI. The reminder uses
                                // alert delivery with MinutesReminder minutes of lead time.
                                REMINDERS_URI = Uri.parse(returnCalenderEventUri() + "reminders");
                            } else {
                                REMINDERS_URI = Reminders.CONTENT_URI;
                            }
                            ContentValues values = new ContentValues();
                            values.put(Reminders.EVENT_ID, eventID);
                            values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
                            values.put(Reminders.MINUTES, MinutesReminder);
                            getActivity().getContentResolver().insert(REMINDERS_URI, values);
                        }
                        ContentValues values = new ContentValues();
                        values.put("Activity_Key", Actcon.getPrimaryKey());
                        values.put("Activity_Name", Actcon.getName());
                        // The stored date comes from the activity model held by
                        // ActivityClassSingleton, not from the connection item.
                        ActivityClassSingleton mActvityObject = ActivityClassSingleton.getAct_instance(getActivity(), ((ConnectionsModuleFragment) getParentFragment()).EventKey);
                        if (mActvityObject.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date() != null)
                            values.put("Activity_Date", mActvityObject.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date());
                        if (Actcon.getLine3() != null)
                            values.put("Location", Actcon.getLine3());
                        if (Actcon.getStartTime() != null)
                            values.put("Activity_Stime", Actcon.getStartTime());
                        if (Actcon.getEndTime() != null)
                            values.put("Activity_Etime", Actcon.getEndTime());
                        values.put("Activity_EventId", eventID);
                        values.put("Event_Key", ((ConnectionsModuleFragment) getParentFragment()).EventKey);
                        values.put("Activity_imagepath", Actcon.getImagePath());
                        values.put("ImageFlag", Actcon.isDisplayListImage());
                        values.put("Default_ImageFlag", Actcon.isDisplayListDefaultImage());
                        values.put("Activity_Sync_Flag", "0");
                        values.put("Activity_Is_Deleted_", "0");
                        try {
                            // "AF" is one of the Favorited_Type values that
                            // checkActivityAddToSchuduleNew accepts as scheduled, so the icon
                            // shows blue after this insert.
                            values.put("Favorited_Type", "AF");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (Actcon.getLine2() != null)
                            values.put("A_PresenterName", Actcon.getLine2());
                        else
                            values.put("A_PresenterName", "");
                        try {
                            // Any old row for this session and event, including one marked
                            // deleted, is removed before the insert, so this path leaves one row
                            // with the new event id.
                            db.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{Actcon.getPrimaryKey(), ((ConnectionsModuleFragment) getParentFragment()).EventKey});
                        } catch (Exception e) {
                        }
                        long rowID = db.insert("Activity_Favorite", null, values);

                        // A positive row id means the insert worked. Only then does the optional
                        // sync run, the "added" message show and the tapped row's icon turn blue.
                        if (rowID > 0) {
                            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                                syncSchedule(false);
                            String Addmessage = ((ConnectionsModuleFragment) getParentFragment()).AppResource.getValue("APP.FavoriteAddSuccessMessage", (getResources().getString(R.string.addedfavorite) + " " + ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyCalender", "My Schedule")));
                            ((ConnectionsModuleFragment) getParentFragment()).showMessage(getActivity(), Addmessage.replace("{MENU_NAME}", ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyCalender", "My Schedule")));
                            ImageView img = (ImageView) Actview.findViewById(R.id.myschdule_image);
                            img.setImageResource(R.drawable.blue_calendar);

                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                // The database is closed in finally, so each run of this method gives back the
                // connection it opened, whether it fails or returns early.
                DatabaseManager.getInstance().closeDatabase();
            }
        }

        public String returnCalenderEventUri() {
            String calenderEventUri = null;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
                calenderEventUri = "content://calendar/events";

            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                calenderEventUri = "content://com.android.calendar/events";

            }
            return calenderEventUri;
        }

        /**
         * Toggles the scheduled state. IsDeleted true means the session is scheduled now: its
         * calendar event is deleted and the row is marked deleted. False shows the reminder
         * dialog, and ReminderAfterAccept writes the row only once an option is picked.
         */
        private void addToFavrite(final View v, final Boolean IsDeleted) {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            if (IsDeleted) {
                Uri DeleteGoogleCalenderEventUri;
                Cursor mCursorcheck = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{Actcon.getPrimaryKey(), ((ConnectionsModuleFragment) getParentFragment()).EventKey}, null, null, null);
                mCursorcheck.moveToFirst();
                if (mCursorcheck.getCount() > 0) {
                    // Below API 14 a stored id of "0", meaning no event, skips the delete; from
                    // API 14 on the delete is issued for whatever id is stored.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        DeleteGoogleCalenderEventUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(mCursorcheck.getString(0)));
                        if (!mCursorcheck.getString(0).equals("0"))
                            getActivity().getContentResolver().delete(DeleteGoogleCalenderEventUri, null, null);
                    } else {
                        DeleteGoogleCalenderEventUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(mCursorcheck.getString(0)));
                        getActivity().getContentResolver().delete(DeleteGoogleCalenderEventUri, null, null);
                    }
                }
                // Flag stays 0 when the row is live and becomes 1 when it is already marked
                // deleted; the update below flips the mark to the other value.
                int Flag = 0;
                try {
                    Cursor ActivityFavCursor = db.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{Actcon.getPrimaryKey(), ((ConnectionsModuleFragment) getParentFragment()).EventKey}, null, null, null);
                    ActivityFavCursor.moveToFirst();
                    if (ActivityFavCursor.getCount() > 0) {
                        String isDeleted = ActivityFavCursor.getString(0);
                        if (!isDeleted.equalsIgnoreCase("0")) {
                            Flag = 1;
                        }
                    }
                    try {
                        ActivityFavCursor.close();
                    } catch (Exception e2) {
                    }
                } catch (Exception e) {
                }
                long rowId = 0;
                try {
                    ContentValues cvNew = new ContentValues();
                    cvNew.put("Activity_Key", Actcon.getPrimaryKey());
                    cvNew.put("Event_Key", ((ConnectionsModuleFragment) getParentFragment()).EventKey);
                    if (Flag == 0)
                        cvNew.put("Activity_Is_Deleted_", "1");
                    else
                        cvNew.put("Activity_Is_Deleted_", "0");
                    // Sync flag "1" marks the row as changed locally.
                    cvNew.put("Activity_Sync_Flag", "1");
                    // A positive count means the row was found and changed, and only then does any
                    // message or dialog follow.
                    rowId = db.update("Activity_Favorite", cvNew, "Event_Key = ? AND " + "Activity_Key" + " = ? ", new String[]{((ConnectionsModuleFragment) getParentFragment()).EventKey, Actcon.getPrimaryKey()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rowId > 0) {

                    // A row that was live is now marked deleted: the optional sync posts a delete,
                    // the removal message shows and the row icon turns grey. A row that was
                    // already marked deleted gets the reminder dialog instead, so the add runs
                    // again.
                    if (Flag == 0) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                            syncSchedule(true);
                        String Addmessage = ((ConnectionsModuleFragment) getParentFragment()).AppResource.getValue("APP.FavoriteRemoveSuccessMessage", (getResources().getString(R.string.removedfavorite) + " " + ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyCalender", "My Schedule")));
                        ((ConnectionsModuleFragment) getParentFragment()).showMessage(getActivity(), Addmessage.replace("{MENU_NAME}", ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyCalender", "My Schedule")));
                        ImageView img = (ImageView) Actview.findViewById(R.id.myschdule_image);
                        img.setImageResource(R.drawable.grey_calendar);
                    } else {

                        // The option index maps to minutes: 0→10, 1→30, 2→60, 3→120, 4→0 (no
                        // reminder). Each choice then runs ReminderAfterAccept.
                        final CharSequence[] options = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.custom_title, null);
                        TextView textView = (TextView) layout.findViewById(R.id.txtCustomTitle);
                        textView.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        builder.setCustomTitle(layout);
                        builder.setItems(options, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(v);
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(v);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(v);
                                        break;
                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(v);
                                        break;
                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(v);
                                        break;


                                }

                            }

                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                // The event-id cursor stays open until the update and dialog setup are done.
                mCursorcheck.close();
            } else {

                // Add path: nothing is written until the user picks an option, so dismissing the
                // dialog leaves the session unscheduled.
                final CharSequence[] options = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.custom_title, null);
                TextView textView = (TextView) layout.findViewById(R.id.txtCustomTitle);
                textView.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                builder.setCustomTitle(layout);
                builder.setItems(options, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                MinutesReminder = 10;
                                ReminderAfterAccept(v);
                                break;
                            case 1:
                                MinutesReminder = 30;
                                ReminderAfterAccept(v);
                                break;
                            case 2:
                                MinutesReminder = 60;
                                ReminderAfterAccept(v);
                                break;
                            case 3:
                                MinutesReminder = 120;
                                ReminderAfterAccept(v);
                                break;
                            case 4:
                                MinutesReminder = 0;
                                ReminderAfterAccept(v);
                                break;


                        }

                    }

                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            // Closes the connection opened at the top; ReminderAfterAccept opens its own
            // connection when a reminder option is picked later.
            DatabaseManager.getInstance().closeDatabase();
        }

        /**
         * Builds the sync body {EventKey, UserProfileKey, Schedules:[one entry]}. The entry's
         * name, date, times and location come from the ActivityClassSingleton model for Actcon's
         * key, and DeleteFlag carries isDeleted.
         */
        public String prepareJsonSchedule(boolean isDeleted) {
            JSONObject scheduleRequest = new JSONObject();
            JSONArray schedules = new JSONArray();
            ActivityClassSingleton mActvityObject = ActivityClassSingleton.getAct_instance(getActivity(), ((ConnectionsModuleFragment) getParentFragment()).EventKey);
            try {
                scheduleRequest.put("EventKey", ((ConnectionsModuleFragment) getParentFragment()).EventKey);
                scheduleRequest.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                JSONObject schedule = new JSONObject();
                schedule.put("LocalKey", Actcon.getPrimaryKey());
                // The date string is passed on with "-" when it contains a hyphen and "+"
                // otherwise; NetworkCheck.getDateStringInStringFormat does the conversion to
                // yyyy-MM-dd.
                schedule.put("ScheduleDate", mActvityObject.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date().contains("-")
                        ? NetworkCheck.getDateStringInStringFormat("-", mActvityObject.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date(), "yyyy-MM-dd")
                        : NetworkCheck.getDateStringInStringFormat("+", mActvityObject.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date(), "yyyy-MM-dd"));
                schedule.put("ScheduleEndTime", mActvityObject.getActivityModel(Actcon.getPrimaryKey()).getEAC_EndTime());
                try {
                    // The location is the name of the first room; no room list, an empty list or
                    // any other failure gives an empty string.
                    schedule.put("ScheduleLocationDescription", mActvityObject.getActivityModel(Actcon.getPrimaryKey()).getRoomList().get(0).getName());
                } catch (Exception e) {
                    schedule.put("ScheduleLocationDescription", "");
                    e.printStackTrace();
                }
                schedule.put("ScheduleName", mActvityObject.getActivityModel(Actcon.getPrimaryKey()).getEAC_ActivityName());
                schedule.put("ScheduleStartTime", mActvityObject.getActivityModel(Actcon.getPrimaryKey()).getEAC_StartTime());
                schedule.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
                schedule.put("DeleteFlag", isDeleted);
                schedules.put(schedule);
                scheduleRequest.put("Schedules", schedules);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return scheduleRequest.toString();
        }

        public void syncSchedule(boolean isDeleted) {
            try {
                // Posts the JSON to ApplicationClass.syncUrl in the background; any error in
                // starting the task is ignored.
                new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isDeleted), false).execute(new String[]{ApplicationClass.syncUrl});
            } catch (Exception e) {
            }
        }

        /**
         * Binds the mixed list: a String element becomes a date header row, and a Connections
         * element becomes a session row with a calendar icon, name, time range and presenter line.
         */
        public class ActivityConnectionListAdadpter extends ArrayAdapter<Object> {
            Context context;
            ArrayList<Object> ActivityList = null;

            public ActivityConnectionListAdadpter(Context context,
                                                  int textViewResourceId, ArrayList<Object> favList) {
                super(context, R.layout.items_conncetionlist, favList);
                this.context = context;
                ActivityList = favList;

            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                // A recycled view is reused only when its tag is this ViewHolder type; otherwise a
                // new row is inflated and tagged.
                if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.items_conncetionlist, parent, false);
                    holder = new ViewHolder();
                    holder.ActivtySchduleName = (TextView) convertView.findViewById(R.id.my_schdule_activity_name);
                    holder.ActivtySchduleName.setTextColor(((ConnectionsModuleFragment) getParentFragment()).thm.getItemHeaderForeColor());
                    holder.ActivityDate = (TextView) convertView.findViewById(R.id.activity_date);
                    holder.ActivityDate.setTextColor(((ConnectionsModuleFragment) getParentFragment()).thm.getPageForeColor());
                    holder.ActivtiyTime = (TextView) convertView.findViewById(R.id.activity_Time);
                    holder.Activtykey = (TextView) convertView.findViewById(R.id.Activity_Key);
                    holder.activity_date_sep = (TextView) convertView.findViewById(R.id.activity_date_sep);
                    holder.image = (ImageView) convertView.findViewById(R.id.myschdule_image);
                    holder.Activity_Presenter = (TextView) convertView.findViewById(R.id.myschdule_activity_presenter);
                    holder.rel_items = (RelativeLayout) convertView.findViewById(R.id.rel_items);
                    convertView.setTag(holder);

                }
                if (ActivityList.get(position) instanceof String) {
                    // Header rows get an empty key, so the row click handler below opens nothing
                    // for them.
                    holder.Activtykey.setText("");

                    if (ActivityList.get(position) != null) {
                        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                        Date newDate = null;
                        try {
                            holder.ActivityDate.setVisibility(View.VISIBLE);
                            newDate = spf.parse((String) ActivityList.get(position));
                            // The header date is reshown with the full month name, for example day
                            // 5 of a month becomes "<Month> 05, <year>". A parse failure is only
                            // printed.
                            spf = new SimpleDateFormat("MMMM dd, yyyy");
                            String date = spf.format(newDate);
                            holder.ActivityDate.setText(date);
                            holder.activity_date_sep.setVisibility(View.VISIBLE);
                            holder.rel_items.setVisibility(View.GONE);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (ActivityList.get(position) instanceof ConnectionModel.Connections) {
                    holder.ActivityDate.setVisibility(View.GONE);
                    holder.activity_date_sep.setVisibility(View.GONE);
                    holder.rel_items.setVisibility(View.VISIBLE);
                    ConnectionModel.Connections listItems = (ConnectionModel.Connections) ActivityList.get(position);
                    try {
                        // Each bound session row queries Activity_Favorite; scheduled rows show
                        // the blue "added" icon, and others, or any failure, the grey one.
                        if (checkActivityAddToSchuduleNew(listItems.getPrimaryKey()) <= 0) {
                            holder.image.setImageResource(R.drawable.grey_calendar);

                        } else {
                            holder.image.setImageResource(R.drawable.blue_calendar_added);

                        }
                    } catch (Exception e) {
                        holder.image.setImageResource(R.drawable.grey_calendar);
                    }
                    // The listener carries this row's item and view, so a tap updates the icon on
                    // the row that was tapped.
                    holder.image.setOnClickListener(new addToCalenderActivityClickListener(listItems, convertView));

                    if (listItems.getName() != null && !listItems.getName().equals("null") && !listItems.getName().trim().equals("")) {
                        holder.ActivtySchduleName.setVisibility(View.VISIBLE);
                        holder.ActivtySchduleName.setText(listItems.getName().trim());
                    }
                    String activity_time = "";
                    // Empty values drop out of the range: start "9:00" with end "10:00" gives
                    // "9:00 - 10:00", and only an end gives " - 10:00".
                    String startTime = TextUtils.isEmpty(listItems.getStartTime()) ? "" : listItems.getStartTime();
                    String endTime = TextUtils.isEmpty(listItems.getEndTime()) ? "" : " - " + listItems.getEndTime();
                    activity_time = startTime + endTime;
                    if (activity_time != null && !activity_time.equals("null") && !activity_time.trim().equals("")) {
                        holder.ActivtiyTime.setVisibility(View.VISIBLE);
                        holder.ActivtiyTime.setText(activity_time);
                    }

                    holder.Activtykey.setText(listItems.getPrimaryKey());
                    // The presenter line is shown when NetworkCheck.nullCheck accepts Line2 and
                    // hidden otherwise.
                    if (NetworkCheck.nullCheck(listItems.getLine2())) {
                        holder.Activity_Presenter.setVisibility(View.VISIBLE);
                        holder.Activity_Presenter.setText(listItems.getLine2());
                    } else {
                        holder.Activity_Presenter.setVisibility(View.GONE);
                    }

                }
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String eventkey2;
                        // The key is read back from the row's hidden key TextView. An empty key,
                        // as on a header row, opens nothing.
                        eventkey2 = ((TextView) v.findViewById(R.id.Activity_Key)).getText().toString();
                        if (!TextUtils.isEmpty(eventkey2)) {
                            Fragment nextFrag = new ActivityInfo();
                            Bundle args = new Bundle();
                            args.putString("ActivityKey", eventkey2);
                            nextFrag.setArguments(args);
                            // Opens ActivityInfo for the session key through the container
                            // activity's fragment stack.
                            MainFragmentsContainerActivity.mActivity.pushFragments(nextFrag, true, true, false);
                        }
                    }

                });
                return convertView;
            }

            class addToCalenderActivityClickListener implements View.OnClickListener {

                ConnectionModel.Connections con;
                private View view = null;

                public addToCalenderActivityClickListener(ConnectionModel.Connections con, View v) {
                    this.con = con;
                    this.view = v;
                }

                /**
                 * Stores the item and row for addToCalendar and the permission callback. From API
                 * 23 on, both calendar permissions must be granted first; otherwise they are
                 * requested with code 1 through this fragment, whose onRequestPermissionsResult
                 * resumes the toggle.
                 */
                public void onClick(View v) {
                    Actcon = con;
                    Actview = view;

                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                            addToCalendar();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);

                        }
                    } else {
                        addToCalendar();
                    }
                }
            }

            class ViewHolder {
                TextView ActivtySchduleName;
                TextView ActivityDate;
                TextView Activity_Presenter;
                TextView ActivtiyTime;
                TextView Activtykey;
                ImageView image;
                TextView activity_date_sep;
                RelativeLayout rel_items;

            }
        }
    }

    /**
     * Presenter page: lists presenters with a favorite star backed by the Presenter_Favorite
     * table, and opens PresenterInfo on a row tap.
     */
    public static class PresenterConnectionFragment extends Fragment {
        ArrayList<ConnectionModel.Connections> PresenterList = null;

        public PresenterConnectionFragment(ArrayList<ConnectionModel.Connections> PresenterList) {
            this.PresenterList = PresenterList;
        }

        public PresenterConnectionFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootview = inflater.inflate(R.layout.layout_connectionlist, container, false);
            // A page made anew by the fragment manager (the phone turned) has no list to show yet:
            // the connections load again and the pager makes new pages.
            if (PresenterList == null) {
                return rootview;
            }
            ListView PresenterListView = (ListView) rootview.findViewById(R.id.favListView);
            ((ConnectionsModuleFragment) getParentFragment()).calledFabAction(rootview);
            // The layout id passed in is not used for rows; getView inflates
            // list_connection_presenter itself.
            PresenterConnectionListAdadpter adapter = new PresenterConnectionListAdadpter(getActivity(), R.layout.items_conncetionlist, PresenterList);
            PresenterListView.setAdapter(adapter);
            return rootview;
        }

        public class PresenterConnectionListAdadpter extends ArrayAdapter<ConnectionModel.Connections> {
            Context context;
            ArrayList<ConnectionModel.Connections> PresenterList = null;

            public PresenterConnectionListAdadpter(Context context,
                                                   int textViewResourceId, ArrayList<ConnectionModel.Connections> favList) {
                super(context, R.layout.items_conncetionlist, favList);
                this.context = context;
                PresenterList = favList;

            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.list_connection_presenter, parent, false);
                    holder = new ViewHolder();
                    holder.txt_presenter_name = (TextView) convertView.findViewById(R.id.txt_presenter_name);
                    holder.txt_presenter_name.setTextColor(((ConnectionsModuleFragment) getParentFragment()).thm.getItemHeaderForeColor());
                    holder.presenter_Key = (TextView) convertView.findViewById(R.id.presenter_Key);
                    holder.img_contact = (ImageView) convertView.findViewById(R.id.img_contact);
                    holder.txt_organisation = (TextView) convertView.findViewById(R.id.txt_organisation);
                    holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
                    convertView.setTag(holder);
                }
                try {
                    // The star is blue when Presenter_Favorite has a row for this presenter and
                    // event, and grey when it has none or the check fails.
                    if (checkAddToSchdule(PresenterList.get(position).getPrimaryKey()) <= 0) {

                        holder.img_contact.setImageResource(R.drawable.grey_favorite);
                    } else {

                        holder.img_contact.setImageResource(R.drawable.blue_favorited);
                    }
                } catch (Exception e) {
                    holder.img_contact.setImageResource(R.drawable.grey_favorite);
                }

                // The listener is made anew on each bind, so it always holds the row's current
                // position and view.
                holder.img_contact.setOnClickListener(new addToContactClickListener(position, convertView));
                if (PresenterList.get(position).getName() != null && !PresenterList.get(position).getName().equals("null") && !PresenterList.get(position).getName().trim().equals("")) {
                    holder.txt_presenter_name.setVisibility(View.VISIBLE);
                    holder.txt_presenter_name.setText(PresenterList.get(position).getName().trim());

                }

                holder.presenter_Key.setText(PresenterList.get(position).getPrimaryKey());
                // For presenters Line3 is shown as the title and Line2 as the organisation.
                if (NetworkCheck.nullCheck(PresenterList.get(position).getLine3())) {
                    holder.txt_title.setVisibility(View.VISIBLE);
                    holder.txt_title.setText(PresenterList.get(position).getLine3());
                }
                if (NetworkCheck.nullCheck(PresenterList.get(position).getLine2())) {
                    holder.txt_organisation.setVisibility(View.VISIBLE);
                    holder.txt_organisation.setText(PresenterList.get(position).getLine2());
                }
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String PresenterKEy;
                        // The presenter key is read back from the row's hidden key TextView set
                        // during binding.
                        PresenterKEy = ((TextView) v.findViewById(R.id.presenter_Key)).getText().toString();
                        Fragment presenterInfo = new PresenterInfo();
                        Bundle args = new Bundle();
                        args.putString("PresenterKey", PresenterKEy);
                        presenterInfo.setArguments(args);
                        MainFragmentsContainerActivity.mActivity.pushFragments(presenterInfo, true, true, false);

                    }
                });
                return convertView;
            }

            /**
             * Returns 1 when at least one Presenter_Favorite row matches the key and event, else
             * 0; only the count is read, so no moveToFirst is needed.
             */
            private int checkAddToSchdule(String key) {

                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                Cursor mCursor = db.query("Presenter_Favorite", new String[]{"Presenter_Key"}, "Presenter_Key = ? and Event_Key = ?", new String[]{key, ((ConnectionsModuleFragment) getParentFragment()).EventKey}, null, null, null);

                if (mCursor.getCount() > 0) {

                    mCursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    return 1;

                }
                mCursor.close();
                DatabaseManager.getInstance().closeDatabase();
                return 0;
            }

            class addToContactClickListener implements View.OnClickListener {
                View view = null;
                int Presenterposition = 0;

                public addToContactClickListener(int position, View v) {
                    Presenterposition = position;
                    view = v;
                }

                /**
                 * Decides the toggle from the row's presence in Presenter_Favorite. The cursor
                 * stays open while addToFavrite opens and closes the database itself, and is
                 * closed afterwards.
                 */
                public void onClick(View v) {
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                    Cursor mCursor = db.query("Presenter_Favorite", new String[]{"Presenter_Key"}, "Presenter_Key = ? and Event_Key = ?", new String[]{PresenterList.get(Presenterposition).getPrimaryKey(), ((ConnectionsModuleFragment) getParentFragment()).EventKey}, null, null, null);

                    if (mCursor.getCount() > 0) {
                        addToFavrite(v, true);
                    } else {
                        addToFavrite(v, false);
                    }

                    mCursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                }

                private void addToFavrite(final View v, final Boolean IsDeleted) {
                    long update = 0;
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                    if (IsDeleted) {

                        // Removing deletes the favorite row. The message and grey star appear only
                        // when a row was actually deleted.
                        long rowsAffected = db.delete("Presenter_Favorite", "Presenter_Key = ? and Event_Key = ?", new String[]{PresenterList.get(Presenterposition).getPrimaryKey(), ((ConnectionsModuleFragment) getParentFragment()).EventKey});
                        if (rowsAffected > 0) {
                            String Addmessage = ((ConnectionsModuleFragment) getParentFragment()).AppResource.getValue("APP.FavoriteRemoveSuccessMessage", (getResources().getString(R.string.removedfavorite) + " " + ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ((ConnectionsModuleFragment) getParentFragment()).showMessage(getActivity(), Addmessage.replace("{MENU_NAME}", ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView img = (ImageView) view.findViewById(R.id.img_contact);
                            img.setImageResource(R.drawable.grey_favorite);
                        }
                    } else {
                        // Analytics failures are ignored so that they cannot stop the favorite
                        // from being saved.
                        try {
                            ((ConnectionsModuleFragment) getParentFragment()).countlyAnalytics.sendEventData(((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("PresenterTypeList", "Speakers"), getResources().getString(R.string.action_mark_fav), PresenterList.get(Presenterposition).getName(), PresenterList.get(Presenterposition).getPrimaryKey(), null);
                        } catch (Exception e) {
                        }
                        // Line2 is stored as the employer and Line3 as the title. ContactId starts
                        // at 0, and the image path is written only when the item has one.
                        ContentValues harduCodeMenu = new ContentValues();
                        harduCodeMenu.put("Presenter_Key", PresenterList.get(Presenterposition).getPrimaryKey());
                        harduCodeMenu.put("Presenter_Name", PresenterList.get(Presenterposition).getName());
                        harduCodeMenu.put("Presenter_Employer", PresenterList.get(Presenterposition).getLine2());
                        harduCodeMenu.put("Presenter_Title", PresenterList.get(Presenterposition).getLine3());
                        harduCodeMenu.put("ImageFlag", PresenterList.get(Presenterposition).isDisplayListImage());
                        harduCodeMenu.put("Default_ImageFlag", PresenterList.get(Presenterposition).isDisplayListDefaultImage());
                        if (PresenterList.get(Presenterposition).getImagePath() != null) {
                            harduCodeMenu.put("Presenter_ImagePath", PresenterList.get(Presenterposition).getImagePath());
                        }
                        harduCodeMenu.put("Event_Key", ((ConnectionsModuleFragment) getParentFragment()).EventKey);
                        harduCodeMenu.put("Presenter_Email", PresenterList.get(Presenterposition).getEmail());
                        harduCodeMenu.put("Presenter_Phone", PresenterList.get(Presenterposition).getPhone());
                        harduCodeMenu.put("ContactId", 0);
                        update = db.insert("Presenter_Favorite", null, harduCodeMenu);
                        // A positive row id means the insert worked; the "added" message fills
                        // {MENU_NAME} with the favorites menu name and the star turns blue.
                        if (update > 0) {
                            String Addmessage = ((ConnectionsModuleFragment) getParentFragment()).AppResource.getValue("APP.FavoriteAddSuccessMessage", (getResources().getString(R.string.addedfavorite) + " " + ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ((ConnectionsModuleFragment) getParentFragment()).showMessage(getActivity(), Addmessage.replace("{MENU_NAME}", ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView img = (ImageView) view.findViewById(R.id.img_contact);
                            img.setImageResource(R.drawable.blue_favorited);
                        }
                    }
                    DatabaseManager.getInstance().closeDatabase();
                }
            }

            class ViewHolder {
                TextView txt_presenter_name;
                TextView txt_title;
                TextView txt_organisation;
                TextView presenter_Key;
                ImageView img_contact;

            }
        }
    }

    /**
     * Attendee page: lists attendees with a heart backed by the is_Favorited column of
     * Attendees_Contact, and opens either the online or the local profile on a row tap.
     */
    public static class AttendeeConnectionFragment extends Fragment {
        ArrayList<ConnectionModel.Connections> AttendeeList = null;

        public AttendeeConnectionFragment(ArrayList<ConnectionModel.Connections> AttendeeList) {
            this.AttendeeList = AttendeeList;
        }

        public AttendeeConnectionFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View AttendeeView = inflater.inflate(R.layout.layout_connectionlist, container, false);
            // A page made anew by the fragment manager (the phone turned) has no list to show yet:
            // the connections load again and the pager makes new pages.
            if (AttendeeList == null) {
                return AttendeeView;
            }
            ListView AttendeeListView = (ListView) AttendeeView.findViewById(R.id.favListView);
            ((ConnectionsModuleFragment) getParentFragment()).calledFabAction(AttendeeView);
            AttendeeConnectionListAdadpter adapter = new AttendeeConnectionListAdadpter(getActivity(), R.layout.items_conncetionlist, AttendeeList);
            AttendeeListView.setAdapter(adapter);
            return AttendeeView;
        }

        public class AttendeeConnectionListAdadpter extends ArrayAdapter<ConnectionModel.Connections> {
            Context context;
            ArrayList<ConnectionModel.Connections> AttendeesList = null;

            public AttendeeConnectionListAdadpter(Context context,
                                                  int textViewResourceId, ArrayList<ConnectionModel.Connections> favList) {
                super(context, R.layout.items_conncetionlist, favList);
                this.context = context;
                AttendeesList = favList;

            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.list_connection_presenter, parent, false);
                    holder = new ViewHolder();
                    holder.txt_Attendee_name = (TextView) convertView.findViewById(R.id.txt_presenter_name);
                    holder.txt_Attendee_name.setTextColor(((ConnectionsModuleFragment) getParentFragment()).thm.getItemHeaderForeColor());
                    holder.Attendee_Key = (TextView) convertView.findViewById(R.id.presenter_Key);
                    holder.img_contact = (ImageView) convertView.findViewById(R.id.img_contact);
                    holder.txt_organisation = (TextView) convertView.findViewById(R.id.txt_organisation);
                    holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
                    convertView.setTag(holder);
                }
                try {
                    // The heart is blue only when a row exists and its is_Favorited text parses as
                    // true; otherwise, or on failure, it is grey.
                    if (checkAddedTofavorite(AttendeesList.get(position).getPrimaryKey()) <= 0) {
                        holder.img_contact.setImageResource(R.drawable.grey_heart);
                    } else {
                        holder.img_contact.setImageResource(R.drawable.blue_heart);
                    }
                } catch (Exception e) {
                    holder.img_contact.setImageResource(R.drawable.grey_heart);
                }

                holder.img_contact.setOnClickListener(new addToContactClickListener(position, convertView));
                if (AttendeesList.get(position).getName() != null && !AttendeesList.get(position).getName().equals("null") && !AttendeesList.get(position).getName().trim().equals("")) {
                    holder.txt_Attendee_name.setVisibility(View.VISIBLE);
                    holder.txt_Attendee_name.setText(AttendeesList.get(position).getName().trim());

                }
                holder.Attendee_Key.setText(AttendeesList.get(position).getPrimaryKey());
                // For attendees Line2 is shown as the title and Line3 as the organisation, the
                // reverse of the presenter page.
                if (NetworkCheck.nullCheck(AttendeesList.get(position).getLine2())) {
                    holder.txt_title.setVisibility(View.VISIBLE);
                    holder.txt_title.setText(AttendeesList.get(position).getLine2());
                }
                if (NetworkCheck.nullCheck(AttendeesList.get(position).getLine3())) {
                    holder.txt_organisation.setVisibility(View.VISIBLE);
                    holder.txt_organisation.setText(AttendeesList.get(position).getLine3());
                }
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String AtteendeeKey;
                        AtteendeeKey = ((TextView) v.findViewById(R.id.presenter_Key)).getText().toString();

                        Fragment fragment = null;

                        AttendeeOnlineModel.OnlineAttendeeList mAttendee = null;
                        // The cached online attendee record for this key supplies the update dates
                        // compared below.
                        SingletonOnlineAttendeeClass singleton = SingletonOnlineAttendeeClass.get_Objects(getActivity(), ((ConnectionsModuleFragment) getParentFragment()).EventKey);
                        mAttendee = singleton.getAttendee(AtteendeeKey);

                        // The online profile opens when both NetworkCheck checks pass and the item
                        // is missing, either of its update dates differs from the cached record's,
                        // or both of its dates are null. Example: update date X against cached Y
                        // gives AttendeeOnlineProfile. Otherwise, and always when offline,
                        // AttendeesInfo opens.
                        if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext()) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {
                            if (AttendeesList.get(position) == null) {
                                fragment = new AttendeeOnlineProfile();
                            } else if ((AttendeesList.get(position).getUpdateDate() != null &&
                                    !mAttendee.getUpdateDate().equalsIgnoreCase(AttendeesList.get(position).getUpdateDate())) ||
                                    (AttendeesList.get(position).getProfileImageUpdateDate() != null && !mAttendee.getProfileImageUpdateDate().equalsIgnoreCase(AttendeesList.get(position).getProfileImageUpdateDate()))) {
                                fragment = new AttendeeOnlineProfile();
                            } else if (AttendeesList.get(position).getUpdateDate() == null &&
                                    AttendeesList.get(position).getProfileImageUpdateDate() == null) {
                                fragment = new AttendeeOnlineProfile();
                            } else {
                                fragment = new AttendeesInfo();
                            }
                        } else {
                            fragment = new AttendeesInfo();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("attendeesKey", AtteendeeKey);
                        fragment.setArguments(bundle);
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);

                    }
                });
                return convertView;
            }

            /**
             * Only a row for the key whose is_Favorited is "true" counts.
             */
            public int checkAddedTofavorite(String Key) {

                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                Cursor mCursor = db.query("Attendees_Contact", new String[]{"is_Favorited"}, "Attendee_Key = ? and Event_Key = ?", new String[]{Key, ((ConnectionsModuleFragment) getParentFragment()).EventKey}, null, null, null);
                mCursor.moveToFirst();
                if (mCursor.getCount() > 0 && Boolean.parseBoolean(mCursor.getString(0))) {
                    mCursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    return 1;
                } else {
                    mCursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    return 0;
                }

            }


            class addToContactClickListener implements View.OnClickListener {
                View view = null;
                int position = 0;

                public addToContactClickListener(int position, View v) {
                    this.position = position;
                    view = v;
                }

                /**
                 * A missing row and a row with is_Favorited other than "true" both take the add
                 * path; only a stored "true" takes the removal path.
                 */
                public void onClick(View v) {
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                    Cursor mCursor = db.query("Attendees_Contact", new String[]{"is_Favorited"}, "Attendee_Key = ? and Event_Key = ?", new String[]{AttendeesList.get(position).getPrimaryKey(), ((ConnectionsModuleFragment) getParentFragment()).EventKey}, null, null, null);
                    mCursor.moveToFirst();
                    if (mCursor.getCount() > 0) {
                        if (Boolean.parseBoolean(mCursor.getString(0))) {
                            addToFavrite(v, true);
                        } else {
                            addToFavrite(v, false);
                        }
                    } else {
                        addToFavrite(v, false);
                    }
                    mCursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                }

                private void addToFavrite(final View v, final Boolean IsDeleted) {
                    long update = 0;
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                    if (IsDeleted) {
                        final ContentValues cvNew = new ContentValues();
                        // Removing keeps the contact row and sets is_Favorited to "false"; the row
                        // itself is never deleted here.
                        cvNew.put("is_Favorited", "false");
                        update = db.update("Attendees_Contact", cvNew, "Attendee_Key = ? and Event_Key = ?", new String[]{AttendeesList.get(position).getPrimaryKey(), ((ConnectionsModuleFragment) getParentFragment()).EventKey});
                        if (update > 0) {
                            String Addmessage = ((ConnectionsModuleFragment) getParentFragment()).AppResource.getValue("APP.FavoriteRemoveSuccessMessage", (getResources().getString(R.string.removedfavorite) + " " + ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ((ConnectionsModuleFragment) getParentFragment()).showMessage(getActivity(), Addmessage.replace("{MENU_NAME}", ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView img = (ImageView) view.findViewById(R.id.img_contact);
                            img.setImageResource(R.drawable.grey_heart);
                        }
                    } else {
                        // Adding sets an existing row back to "true", and inserts a new row only
                        // when none exists.
                        final ContentValues cvNew = new ContentValues();
                        cvNew.put("Attendee_Key", AttendeesList.get(position).getPrimaryKey());
                        cvNew.put("Attendee_Name", AttendeesList.get(position).getName());
                        // Line3 is stored as the employer and Line2 as the title, matching what
                        // the attendee row shows.
                        cvNew.put("Attendee_Employer", AttendeesList.get(position).getLine3());
                        cvNew.put("Attendee_Title", AttendeesList.get(position).getLine2());
                        cvNew.put("Event_Key", ((ConnectionsModuleFragment) getParentFragment()).EventKey);
                        cvNew.put("Attendee_Email", AttendeesList.get(position).getEmail());
                        cvNew.put("Attendee_Phone", AttendeesList.get(position).getPhone());
                        cvNew.put("ContactId", 0);
                        cvNew.put("ImagePath", AttendeesList.get(position).getImagePath());
                        cvNew.put("ImageFlag", AttendeesList.get(position).isDisplayListImage());
                        cvNew.put("Default_ImageFlag", AttendeesList.get(position).isDisplayListDefaultImage());
                        cvNew.put("is_Favorited", "true");

                        ContentValues cvFav = new ContentValues();
                        cvFav.put("is_Favorited", "true");
                        update = db.update("Attendees_Contact", cvFav, "Attendee_Key = ? and Event_Key = ?", new String[]{AttendeesList.get(position).getPrimaryKey(), ((ConnectionsModuleFragment) getParentFragment()).EventKey});
                        if (update <= 0)
                            update = db.insert("Attendees_Contact", null, cvNew);
                        // Either an updated count or a new row id above zero counts as success and
                        // turns the heart blue.
                        if (update > 0) {
                            String Addmessage = ((ConnectionsModuleFragment) getParentFragment()).AppResource.getValue("APP.FavoriteAddSuccessMessage", (getResources().getString(R.string.addedfavorite) + " " + ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ((ConnectionsModuleFragment) getParentFragment()).showMessage(getActivity(), Addmessage.replace("{MENU_NAME}", ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView img = (ImageView) view.findViewById(R.id.img_contact);
                            img.setImageResource(R.drawable.blue_heart);
                        }
                    }
                    DatabaseManager.getInstance().closeDatabase();


                }
            }

            class ViewHolder {
                TextView txt_Attendee_name;
                TextView txt_title;
                TextView txt_organisation;
                TextView Attendee_Key;
                ImageView img_contact;

            }
        }
    }

    /**
     * Sponsor page: lists sponsors with a favorite star backed by the Sponsers_Favorite table, and
     * opens SponsersInfo on a row tap.
     */
    public static class SponsorsConnectionFragment extends Fragment {
        ArrayList<ConnectionModel.Connections> SponsorsList = null;

        public SponsorsConnectionFragment(ArrayList<ConnectionModel.Connections> SponsorsList) {
            this.SponsorsList = SponsorsList;
        }

        public SponsorsConnectionFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View SponsorsrootView = inflater.inflate(R.layout.layout_connectionlist, container, false);
            // A page made anew by the fragment manager (the phone turned) has no list to show yet:
            // the connections load again and the pager makes new pages.
            if (SponsorsList == null) {
                return SponsorsrootView;
            }
            ListView SponsorsListView = (ListView) SponsorsrootView.findViewById(R.id.favListView);
            ((ConnectionsModuleFragment) getParentFragment()).calledFabAction(SponsorsrootView);
            SponsorsConnectionListAdadpter adapter = new SponsorsConnectionListAdadpter(getActivity(), R.layout.items_conncetionlist, SponsorsList);
            SponsorsListView.setAdapter(adapter);
            return SponsorsrootView;
        }

        public class SponsorsConnectionListAdadpter extends ArrayAdapter<ConnectionModel.Connections> {
            Context context;
            ArrayList<ConnectionModel.Connections> SponsorsList = null;

            public SponsorsConnectionListAdadpter(Context context,
                                                  int textViewResourceId, ArrayList<ConnectionModel.Connections> favList) {
                super(context, R.layout.items_conncetionlist, favList);
                this.context = context;
                SponsorsList = favList;

            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.item_connection_sponsors, parent, false);
                    holder = new ViewHolder();
                    holder.txt_spo_name = (TextView) convertView.findViewById(R.id.txt_spo_name);
                    holder.txt_spo_name.setTextColor(((ConnectionsModuleFragment) getParentFragment()).thm.getItemHeaderForeColor());
                    holder.sponsors_Key = (TextView) convertView.findViewById(R.id.sponsors_Key);
                    holder.img_contact = (ImageView) convertView.findViewById(R.id.img_contact);
                    holder.txt_weburl = (TextView) convertView.findViewById(R.id.txt_weburl);
                    convertView.setTag(holder);
                }
                try {
                    // The star is blue when a Sponsers_Favorite row exists for this sponsor and
                    // event, and grey otherwise or when the check fails.
                    if (checkISSponsorsAddedToFav(SponsorsList.get(position).getPrimaryKey()) <= 0) {

                        holder.img_contact.setImageResource(R.drawable.grey_favorite);
                    } else {

                        holder.img_contact.setImageResource(R.drawable.blue_favorited);
                    }
                } catch (Exception e) {
                    holder.img_contact.setImageResource(R.drawable.grey_favorite);
                }

                holder.img_contact.setOnClickListener(new addToContactClickListener(position, convertView));
                if (SponsorsList.get(position).getName() != null && !SponsorsList.get(position).getName().equals("null") && !SponsorsList.get(position).getName().trim().equals("")) {
                    holder.txt_spo_name.setVisibility(View.VISIBLE);
                    holder.txt_spo_name.setText(SponsorsList.get(position).getName().trim());

                }
                holder.sponsors_Key.setText(SponsorsList.get(position).getPrimaryKey());
                // Line2 is shown in the web URL field of the sponsor row.
                if (NetworkCheck.nullCheck(SponsorsList.get(position).getLine2())) {
                    holder.txt_weburl.setVisibility(View.VISIBLE);
                    holder.txt_weburl.setText(SponsorsList.get(position).getLine2());
                }
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String SponsersKey;
                        SponsersKey = ((TextView) v.findViewById(R.id.sponsors_Key)).getText().toString();
                        Fragment sponsersInfo = new SponsersInfo();
                        Bundle args = new Bundle();
                        args.putString("sponsers_key", SponsersKey);
                        sponsersInfo.setArguments(args);
                        MainFragmentsContainerActivity.mActivity.pushFragments(sponsersInfo, true, true, false);

                    }
                });
                return convertView;
            }

            /**
             * Returns 1 when any row matches the sponsor key and event, else 0; each call opens
             * and closes the database.
             */
            public int checkISSponsorsAddedToFav(String SponsorsKey) {

                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                Cursor mCursor = db.query("Sponsers_Favorite", new String[]{"Sponsers_Key"}, "Sponsers_Key = ? and Event_Key = ?", new String[]{SponsorsKey, ((ConnectionsModuleFragment) getParentFragment()).EventKey}, null, null, null);
                if (mCursor.getCount() > 0) {
                    mCursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    return 1;
                } else {
                    mCursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    return 0;
                }
            }

            class addToContactClickListener implements View.OnClickListener {
                private View view = null;
                int Sponserposition = 0;

                public addToContactClickListener(int position, View v) {
                    Sponserposition = position;
                    view = v;
                }

                /**
                 * The toggle direction is read fresh from the table on each tap, so the star state
                 * on screen does not decide it.
                 */
                public void onClick(View v) {

                    if (checkISSponsorsAddedToFav(SponsorsList.get(Sponserposition).getPrimaryKey()) > 0) {
                        addToFavrite(v, true);
                    } else {
                        addToFavrite(v, false);
                    }

                }

                private void addToFavrite(final View v, final Boolean IsDelete) {
                    long update = 0;
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                    if (IsDelete) {
                        // Removing deletes the sponsor's favorite row; the message and grey star
                        // follow only when a row was deleted.
                        long rowsAffected = db.delete("Sponsers_Favorite", "Sponsers_Key = ? and Event_Key = ?", new String[]{SponsorsList.get(Sponserposition).getPrimaryKey(), ((ConnectionsModuleFragment) getParentFragment()).EventKey});
                        if (rowsAffected > 0) {
                            String Addmessage = ((ConnectionsModuleFragment) getParentFragment()).AppResource.getValue("APP.FavoriteRemoveSuccessMessage", (getResources().getString(R.string.removedfavorite) + " " + ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ((ConnectionsModuleFragment) getParentFragment()).showMessage(getActivity(), Addmessage.replace("{MENU_NAME}", ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView img = (ImageView) view.findViewById(R.id.img_contact);
                            img.setImageResource(R.drawable.grey_favorite);
                        }
                    } else {
                        try {
                            ((ConnectionsModuleFragment) getParentFragment()).countlyAnalytics.sendEventData(((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("SponsorTypeList", "Sponsors"), getResources().getString(R.string.action_mark_fav), SponsorsList.get(Sponserposition).getName(), SponsorsList.get(Sponserposition).getPrimaryKey(), null);
                        } catch (Exception e) {
                        }
                        ContentValues harduCodeMenu = new ContentValues();
                        harduCodeMenu.put("Sponsers_Key", SponsorsList.get(Sponserposition).getPrimaryKey());
                        harduCodeMenu.put("Sponsers_TypeName", SponsorsList.get(Sponserposition).getName());
                        harduCodeMenu.put("Sponsers_Website", SponsorsList.get(Sponserposition).getWebsiteURL());
                        harduCodeMenu.put("Sponsers_Phone", SponsorsList.get(Sponserposition).getPhone());
                        // Appending "" stores the image flags as the text "true" or "false" rather
                        // than as booleans.
                        harduCodeMenu.put("ImageFlag", SponsorsList.get(Sponserposition).isDisplayListImage() + "");
                        harduCodeMenu.put("Default_ImageFlag", SponsorsList.get(Sponserposition).isDisplayListDefaultImage() + "");
                        harduCodeMenu.put("Sponsers_SmallLogo", SponsorsList.get(Sponserposition).getImagePath());
                        harduCodeMenu.put("Event_Key", ((ConnectionsModuleFragment) getParentFragment()).EventKey);
                        harduCodeMenu.put("ContactId", 0);
                        // Sponsers_Ref holds the name, or an empty string when the name is the
                        // literal text "null".
                        if (!SponsorsList.get(Sponserposition).getName().equals("null")) {
                            harduCodeMenu.put("Sponsers_Ref", SponsorsList.get(Sponserposition).getName());
                        } else {
                            harduCodeMenu.put("Sponsers_Ref", "");
                        }
                        update = db.insert("Sponsers_Favorite", null, harduCodeMenu);
                        if (update > 0) {
                            String Addmessage = ((ConnectionsModuleFragment) getParentFragment()).AppResource.getValue("APP.FavoriteAddSuccessMessage", (getResources().getString(R.string.addedfavorite) + " " + ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ((ConnectionsModuleFragment) getParentFragment()).showMessage(getActivity(), Addmessage.replace("{MENU_NAME}", ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView img = (ImageView) view.findViewById(R.id.img_contact);
                            img.setImageResource(R.drawable.blue_favorited);
                        }
                    }
                    DatabaseManager.getInstance().closeDatabase();
                }
            }

            class ViewHolder {
                TextView txt_spo_name;
                TextView txt_weburl;
                TextView sponsors_Key;
                ImageView img_contact;

            }
        }
    }

    /**
     * Exhibitor page: lists exhibitors with a favorite star backed by the Exbitors_Favorite table,
     * and opens ExhibitorInfo on a row tap.
     */
    public static class ExhibitorConnectionFragment extends Fragment {

        ArrayList<ConnectionModel.Connections> ExhibitorList = null;

        public ExhibitorConnectionFragment(ArrayList<ConnectionModel.Connections> ExhibitorList) {
            this.ExhibitorList = ExhibitorList;

        }

        public ExhibitorConnectionFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View exhibitorView = inflater.inflate(R.layout.layout_connectionlist, container, false);
            // A page made anew by the fragment manager (the phone turned) has no list to show yet:
            // the connections load again and the pager makes new pages.
            if (ExhibitorList == null) {
                return exhibitorView;
            }
            ListView ExhibitorListView = (ListView) exhibitorView.findViewById(R.id.favListView);
            ((ConnectionsModuleFragment) getParentFragment()).calledFabAction(exhibitorView);
            ExhibitorConnectionListAdadpter adapter = new ExhibitorConnectionListAdadpter(getActivity(), R.layout.items_conncetionlist, ExhibitorList);
            ExhibitorListView.setAdapter(adapter);
            return exhibitorView;
        }

        public class ExhibitorConnectionListAdadpter extends ArrayAdapter<ConnectionModel.Connections> {
            Context context;
            ArrayList<ConnectionModel.Connections> ExhibitorList = null;

            public ExhibitorConnectionListAdadpter(Context context,
                                                   int textViewResourceId, ArrayList<ConnectionModel.Connections> favList) {
                super(context, R.layout.items_conncetionlist, favList);
                this.context = context;
                ExhibitorList = favList;

            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.item_connection_exhibitor, parent, false);
                    holder = new ViewHolder();
                    holder.txt_exhibitor_name = (TextView) convertView.findViewById(R.id.txt_exhibitor_name);
                    holder.txt_exhibitor_name.setTextColor(((ConnectionsModuleFragment) getParentFragment()).thm.getItemHeaderForeColor());
                    holder.exhibitor_Key = (TextView) convertView.findViewById(R.id.exhibitor_Key);
                    holder.img_contact = (ImageView) convertView.findViewById(R.id.img_contact);
                    holder.txt_booth_location = (TextView) convertView.findViewById(R.id.txt_booth_location);
                    convertView.setTag(holder);
                }
                try {
                    // The star is blue when Exbitors_Favorite holds a row for this exhibitor and
                    // event, and grey otherwise or when the check fails.
                    if (checkAddedExbToFav(ExhibitorList.get(position).getPrimaryKey()) <= 0) {

                        holder.img_contact.setImageResource(R.drawable.grey_favorite);
                    } else {

                        holder.img_contact.setImageResource(R.drawable.blue_favorited);
                    }
                } catch (Exception e) {
                    holder.img_contact.setImageResource(R.drawable.grey_favorite);
                }

                holder.img_contact.setOnClickListener(new addToContactClickListener(position, convertView));
                if (ExhibitorList.get(position).getName() != null && !ExhibitorList.get(position).getName().equals("null") && !ExhibitorList.get(position).getName().trim().equals("")) {
                    holder.txt_exhibitor_name.setVisibility(View.VISIBLE);
                    holder.txt_exhibitor_name.setText(ExhibitorList.get(position).getName().trim());
                }
                holder.exhibitor_Key.setText(ExhibitorList.get(position).getPrimaryKey());
                // Line2 is shown as the booth location and is stored in the Booth column when
                // favorited.
                if (NetworkCheck.nullCheck(ExhibitorList.get(position).getLine2())) {
                    holder.txt_booth_location.setVisibility(View.VISIBLE);
                    holder.txt_booth_location.setText(ExhibitorList.get(position).getLine2());
                }

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String ExhibitorKey;
                        // The exhibitor key comes from the row's hidden key TextView set during
                        // binding.
                        ExhibitorKey = ((TextView) v.findViewById(R.id.exhibitor_Key)).getText().toString();
                        Fragment exhibitorInfo = new ExhibitorInfo();
                        Bundle args = new Bundle();
                        args.putString("ExhibitorKey", ExhibitorKey);
                        exhibitorInfo.setArguments(args);
                        MainFragmentsContainerActivity.mActivity.pushFragments(exhibitorInfo, true, true, false);

                    }
                });
                return convertView;
            }

            class addToContactClickListener implements View.OnClickListener {
                private View view = null;
                int Exhibitorposition = 0;

                public addToContactClickListener(int position, View v) {
                    Exhibitorposition = position;
                    view = v;
                }

                public void onClick(View v) {
                    // The toggle direction comes from the table on each tap; a stored row means
                    // remove, and no row means add.
                    if (checkAddedExbToFav(ExhibitorList.get(Exhibitorposition).getPrimaryKey()) > 0) {
                        addToFavrite(v, true);
                    } else {
                        addToFavrite(v, false);
                    }
                }

                private void addToFavrite(final View v, final Boolean IsDeleted) {
                    long update = 0;
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                    // removes the exhibitor from favorites if it was added before, otherwise adds it
                    if (IsDeleted) {

                        // Removal deletes the row; the message and grey star follow only when one
                        // was deleted.
                        long rowsAffected = db.delete("Exbitors_Favorite", "Exbitors_Key = ? and Event_Key = ?", new String[]{ExhibitorList.get(Exhibitorposition).getPrimaryKey(), ((ConnectionsModuleFragment) getParentFragment()).EventKey});
                        if (rowsAffected > 0) {
                            String Addmessage = ((ConnectionsModuleFragment) getParentFragment()).AppResource.getValue("APP.FavoriteRemoveSuccessMessage", (getResources().getString(R.string.removedfavorite) + " " + ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ((ConnectionsModuleFragment) getParentFragment()).showMessage(getActivity(), Addmessage.replace("{MENU_NAME}", ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView img = (ImageView) view.findViewById(R.id.img_contact);
                            img.setImageResource(R.drawable.grey_favorite);
                        }
                    } else {
                        try {
                            ((ConnectionsModuleFragment) getParentFragment()).countlyAnalytics.sendEventData(((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"), getResources().getString(R.string.action_mark_fav), ExhibitorList.get(Exhibitorposition).getName(), ExhibitorList.get(Exhibitorposition).getPrimaryKey(), null);
                        } catch (Exception e) {
                        }
                        ContentValues harduCodeMenu = new ContentValues();
                        harduCodeMenu.put("Exbitors_Key", ExhibitorList.get(Exhibitorposition).getPrimaryKey());
                        harduCodeMenu.put("Exbitors_Name", ExhibitorList.get(Exhibitorposition).getName());
                        harduCodeMenu.put("Event_Key", ((ConnectionsModuleFragment) getParentFragment()).EventKey);
                        // The image path is written only when present. The name is also stored as
                        // Exhibitor_type, and ContactId starts at 0.
                        if (ExhibitorList.get(Exhibitorposition).getImagePath() != null) {
                            harduCodeMenu.put("Exbitors_ImagePath", ExhibitorList.get(Exhibitorposition).getImagePath());
                        }
                        harduCodeMenu.put("Exbitors_Email", ExhibitorList.get(Exhibitorposition).getEmail());
                        harduCodeMenu.put("Exbitors_Description", ExhibitorList.get(Exhibitorposition).getDescription());
                        harduCodeMenu.put("ImageFlag", ExhibitorList.get(Exhibitorposition).isDisplayListImage());
                        harduCodeMenu.put("Default_ImageFlag", ExhibitorList.get(Exhibitorposition).isDisplayListDefaultImage());
                        harduCodeMenu.put("Exbitors_Phone", ExhibitorList.get(Exhibitorposition).getPhone());
                        harduCodeMenu.put("Exhibitor_type", ExhibitorList.get(Exhibitorposition).getName());
                        harduCodeMenu.put("ContactId", 0);
                        harduCodeMenu.put("Booth", ExhibitorList.get(Exhibitorposition).getLine2());
                        update = db.insert("Exbitors_Favorite", null, harduCodeMenu);
                        // A positive row id means the insert worked, and only then do the "added"
                        // message and blue star appear.
                        if (update > 0) {
                            String Addmessage = ((ConnectionsModuleFragment) getParentFragment()).AppResource.getValue("APP.FavoriteAddSuccessMessage", (getResources().getString(R.string.addedfavorite) + " " + ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ((ConnectionsModuleFragment) getParentFragment()).showMessage(getActivity(), Addmessage.replace("{MENU_NAME}", ((ConnectionsModuleFragment) getParentFragment()).menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView img = (ImageView) view.findViewById(R.id.img_contact);
                            img.setImageResource(R.drawable.blue_favorited);
                        }
                    }
                    DatabaseManager.getInstance().closeDatabase();
                }
            }

            /**
             * Returns 1 when any Exbitors_Favorite row matches the key and event, else 0, closing
             * the cursor and database on both paths.
             */
            public int checkAddedExbToFav(String key) {

                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                Cursor mCursor = db.query("Exbitors_Favorite", new String[]{"Exbitors_Key"}, "Exbitors_Key = ? and Event_Key = ?", new String[]{key, ((ConnectionsModuleFragment) getParentFragment()).EventKey}, null, null, null);

                if (mCursor.getCount() > 0) {

                    mCursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    return 1;
                }
                mCursor.close();
                DatabaseManager.getInstance().closeDatabase();
                return 0;
            }

            class ViewHolder {
                TextView txt_exhibitor_name;
                TextView txt_booth_location;
                TextView exhibitor_Key;
                ImageView img_contact;

            }
        }
    }
}
