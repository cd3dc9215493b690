/*
 * Shows what the signed-in user has scanned at the current event, in up to three tabs: attendee
 * profiles from the local profile_scan table, checked-in sessions from CheckedIn.json, and
 * exhibitors from ExhibitorScan.json matched against the Exhibitors.json catalog. onCreateView
 * fills the session and exhibitor lists held in this fragment's fields, picks which tabs to add
 * from the data found and the menus the event offers, and chooses the opening tab from the
 * activity's saved scan category. The tab-change listener then swaps in one of three nested list
 * fragments, which read those shared fields and the theme back through the parent reference they
 * get in their constructors. With no tab at all it shows a hint and, for a registered member,
 * downloads the member's profile and draws it as a QR code in the format that scan.json names.
 * Attendee rows can be opened, removed with a long press, or exported as a CSV file through a
 * share intent.
 */
package com.pelnemex.eventapp.profileScan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.AttendeeOnlineProfile;
import com.pelnemex.eventapp.eventpediabetaModule.AttendeesInfo;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.ExhibitorInfo;
import com.pelnemex.eventapp.eventpediabetaModule.Exhibitors;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.GetAttendeetask;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.memodule.QRCodeEncoder;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.ExhibitorsModel;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.models.ScanSetting;
import com.pelnemex.eventapp.models.SingleAttendeeModel;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.property.StructuredName;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ValidFragment", "ClickableViewAccessibility"})
public class ScannedProfileListFragment extends BaseFragment {
    // Root view of the attendee tab, created by AttendeeListFragment each time that tab builds its
    // view; the session and exhibitor tabs hide it when they are created, and the delete handler
    // hides its fab once the list is empty.
    View scannedProfileListFragmentView;
    // Event whose data is shown. Set first in onCreateView and used afterwards in every file path,
    // database query, theme lookup and menu lookup, so nothing that reads it may run before that
    // assignment.
    String EventKey = null;
    ApplicationResource AppRes = null;
    Theme thm = null;
    MenuNameValueSingleton menuobject = null;
    // Checked-in sessions, rebuilt in onCreateView and read by position in ActivityListFragment's
    // adapter, so the adapter always reflects this list object.
    ArrayList<ActivitiesModel.ActivitiesList> ActList = new ArrayList<>();
    // Scanned exhibitors, built once per onCreateView; ExhibitorListFragment sorts this same list
    // again and hands the list object itself to its adapter.
    ArrayList<Exhibitors> ExhibitorList = new ArrayList<>();
    // Empty-state text of the exhibitor tab, set when that tab builds its view; the session tab
    // hides it when it opens.
    TextView txt_nodata_exb;
    // Session list view, set by ActivityListFragment; the exhibitor tab hides it when it opens.
    ListView list_sessions = null;
    View root;
    // Empty-state text of the session tab; the exhibitor tab hides it when it opens.
    TextView txt_nodata_session = null;
    // Hint shown on the outer layout only when no tab was added.
    TextView txt_nodata = null;
    // Text of that hint, built from the menu names and the scan label.
    String lable = "";
    // Tab strip whose tab ids are the menu names; each id also serves as the tag of the child
    // fragment for that tab.
    TabHost tHost;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // Order matters here: the tab listener is installed before any tab is added, because TabHost
    // makes the first added tab current and reports that change to the listener, which creates the
    // first child fragment. The data for the session and exhibitor tabs is loaded before the tabs
    // are added so the tab choice can depend on it.
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tab layout is inflated without attaching it to the container, as onCreateView must
        // return the view unattached.
        root = inflater.inflate(R.layout.layout_scanned_tabs, container, false);
        txt_nodata = root.findViewById(R.id.txt_nodata);
        AppRes = ApplicationResource.getInstance(getActivity());
        // EventKey must be read before the theme and menu singletons, which are both looked up per
        // event.
        EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), EventKey);
        tHost = (TabHost) root.findViewById(android.R.id.tabhost);
        // setup() is required before tabs can be added to a TabHost found with findViewById;
        // clearing leaves the tab count at zero, which the index mapping for the opening tab
        // relies on.
        tHost.setup();
        tHost.clearAllTabs();
        // Supplies the display names used as tab labels, tab ids and fragment tags, with
        // "Attendees", "Sessions" and "Exhibitors" as the fallbacks.
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);

        // Runs on every tab change, including the changes TabHost makes by itself when the first
        // tab is added and when the opening tab is set: it restyles all tabs, then shows the child
        // fragment for the chosen tab.
        TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Every tab is first reset to grey text and an inactive shape: index 0 gets the
                // left-rounded background and every later index the right-rounded one, so a strip
                // of three reads as left, right, right.
                for (int i = 0; i < tHost.getTabWidget().getTabCount(); i++) {
                    TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText);
                    tv.setTextColor(Color.parseColor("#919191"));
                    if (i == 0) {
                        // SDK_INT above 15 means API 16 and up, where View.setBackground exists;
                        // older releases use setBackgroundDrawable with the same drawable.
                        if (Build.VERSION.SDK_INT > 15) {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackground(thm.getInActiveTabWithLeftRound());
                        } else {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackgroundDrawable(thm.getInActiveTabWithLeftRound());
                        }
                    } else {
                        if (Build.VERSION.SDK_INT > 15) {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackground(thm.getInActiveTabWithRightRound());
                        } else {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackgroundDrawable(thm.getInActiveTabWithRightRound());

                        }
                    }
                }

                // The selected tab then gets white text on top of the grey reset above.
                TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.tabsText);
                tv.setTextColor(Color.parseColor("#ffffff"));
                // A lone tab gets the shape rounded on both sides; otherwise the active shape
                // follows the same left-for-first, right-for-the-rest rule as the inactive shapes.
                if (tHost.getTabWidget().getTabCount() == 1) {
                    if (Build.VERSION.SDK_INT > 15) {
                        tHost.getTabWidget().getChildTabViewAt(0).setBackground(thm.getActiveTabWithRound());
                    } else {
                        tHost.getTabWidget().getChildTabViewAt(0).setBackgroundDrawable(thm.getActiveTabWithRound());
                    }
                } else {
                    if (tHost.getCurrentTab() == 0) {
                        if (Build.VERSION.SDK_INT > 15) {
                            tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).setBackground(thm.getActiveTabWithLeftRound());
                        } else {
                            tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).setBackgroundDrawable(thm.getActiveTabWithLeftRound());
                        }
                    } else {
                        if (Build.VERSION.SDK_INT > 15) {
                            tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).setBackground(thm.getActiveTabWithRightRound());
                        } else {
                            tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).setBackgroundDrawable(thm.getActiveTabWithRightRound());
                        }
                    }
                }
                // Tab ids, fragment tags and menu names are the same strings, so a child fragment
                // is found again by its tab's menu name. Every known child is detached first, and
                // only the one for the selected tab is attached or created. That keeps one list in
                // realtabcontent while the other instances survive for reuse. A child added by the
                // tab change just before (the first tab, then the opening tab) is committed first,
                // so that it is found and detached too.
                FragmentManager fm = getChildFragmentManager();
                fm.executePendingTransactions();
                AttendeeListFragment attendeeListFragment = (AttendeeListFragment) fm.findFragmentByTag(menuobject.getMenuName("EventRegistrantList", "Attendees"));
                ActivityListFragment activityListFragment = (ActivityListFragment) fm.findFragmentByTag(menuobject.getMenuName("ActivityTypeList", "Sessions"));
                ExhibitorListFragment exhibitorListFragment = (ExhibitorListFragment) fm.findFragmentByTag(menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"));

                // All detaches and the single attach or add go into one transaction, so the
                // content area changes in one step.
                FragmentTransaction ft = fm.beginTransaction();
                if (attendeeListFragment != null)
                    ft.detach(attendeeListFragment);

                if (activityListFragment != null)
                    ft.detach(activityListFragment);

                if (exhibitorListFragment != null)
                    ft.detach(exhibitorListFragment);

                // The tab id is compared case-insensitively with the menu names; any id that
                // matches neither the attendee nor the exhibitor name falls through to the session
                // branch.
                if (tabId.equalsIgnoreCase(menuobject.getMenuName("EventRegistrantList", "Attendees"))) {
                    if (attendeeListFragment == null) {
                        // Each child receives this fragment in its constructor and reads the
                        // shared lists, views and theme through that reference.
                        ft.add(R.id.realtabcontent, new AttendeeListFragment(ScannedProfileListFragment.this), menuobject.getMenuName("EventRegistrantList", "Attendees"));
                    } else
                        ft.attach(attendeeListFragment);
                } else if (tabId.equalsIgnoreCase(menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"))) {
                    if (exhibitorListFragment == null) {
                        ft.add(R.id.realtabcontent, new ExhibitorListFragment(ScannedProfileListFragment.this), menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"));
                    } else
                        ft.attach(exhibitorListFragment);
                } else {
                    if (activityListFragment == null) {
                        ft.add(R.id.realtabcontent, new ActivityListFragment(ScannedProfileListFragment.this), menuobject.getMenuName("ActivityTypeList", "Sessions"));
                    } else
                        ft.attach(activityListFragment);
                }
                // When the activity is finishing the transaction is left uncommitted and no child
                // changes.
                if (!getActivity().isFinishing())
                    ft.commit();
            }
        };
        // Installed before the first addTab so that the automatic selection of the first tab
        // already creates its child fragment.
        tHost.setOnTabChangedListener(tabChangeListener);

        // Each flag records whether a category has data: isAttendee any profile_scan row for this
        // event, isEventSession at least one checked-in session known to the activity catalog,
        // isExhibitor at least one scanned exhibitor found in the exhibitor catalog.
        boolean isAttendee, isEventSession, isExhibitor;

        // All columns are queried only to count this event's rows; the attendee tab reads them
        // again itself.
        Cursor cs = DatabaseManager.getInstance().openDatabase().query("profile_scan", null, "ps_event_key=?", new String[]{EventKey}, null, null, null);
        cs.moveToFirst();
        if (cs.getCount() > 0) {
            isAttendee = true;
        } else
            isAttendee = false;
        cs.close();
        // The database is closed only after the cursor, pairing the openDatabase call above.
        DatabaseManager.getInstance().closeDatabase();

        // Session check-ins live in CheckedIn.json inside a folder named by the event key under
        // the app's files directory.
        File FilePathprofile = new File(ApplicationClass.getInstance().getFilesDir() + "/" + EventKey, "CheckedIn.json");
        if (FilePathprofile.exists()) {
            // The fragment object keeps its fields when its view is rebuilt, so the list is
            // cleared to keep a second onCreateView from appending the same sessions again.
            ActList.clear();
            JSONArray ActArr = new JSONArray();
            // A null result leaves ActArr as the empty array created above, so no session is
            // added.
            StringBuilder result = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), (EventKey), "CheckedIn");
            try {
                if (result != null) {
                    JSONObject ActObj = new JSONObject(result.toString());
                    // The check-in object is keyed by the member profile key saved for the client;
                    // when that key is absent getJSONArray throws a JSONException, which the catch
                    // below logs, leaving ActList empty.
                    ActArr = ActObj.getJSONArray(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                }
                ActivityClassSingleton act_instance = null;
                if (ActArr.length() > 0) {
                    // The activity catalog singleton is fetched only when there is at least one
                    // key to look up.
                    act_instance = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
                }
                for (int i = 0; i < ActArr.length(); i++) {
                    // Each array entry's string form is an activity key; keys the catalog does not
                    // return are skipped.
                    String ActKey = ActArr.get(i).toString();
                    if (act_instance != null) {
                        ActivitiesModel.ActivitiesList tempActivity = act_instance.getActivityModel(ActKey);
                        if (tempActivity != null) {
                            ActList.add(tempActivity);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (ActList.size() > 0) {
                // The first sort uses the natural order of the activities; the second, stable sort
                // then orders by date while keeping that order among equal dates. The comparator
                // compares the second date with the first, giving descending dates, and reverse
                // turns that into ascending, e.g. 300, 100, 200 become 300, 200, 100 and then 100,
                // 200, 300.
                Collections.sort(ActList);
                Collections.sort(ActList, new Comparator<ActivitiesModel.ActivitiesList>() {
                    @Override
                    public int compare(ActivitiesModel.ActivitiesList o1, ActivitiesModel.ActivitiesList o2) {
                        Long newDate = getLongDateValue(o1.getEAC_Date());
                        Long oldDate = getLongDateValue(o2.getEAC_Date());
                        return oldDate.compareTo(newDate);
                    }
                });
                Collections.reverse(ActList);
                // A LinkedHashSet keeps first-seen order and drops repeats, so alldates holds each
                // distinct date string once, in the ascending order just produced.
                Set<String> alldates = new LinkedHashSet<>();
                for (int i = 0; i < ActList.size(); i++) {
                    alldates.add(ActList.get(i).getEAC_Date());
                }
                // sortTime rebuilds the list one date at a time, ordering each day's sessions by
                // start and end time.
                ActList = sortTime(ActList, alldates);
                isEventSession = true;
            } else {
                isEventSession = false;
            }
        } else {
            isEventSession = false;
        }
        // The same File variable is reused for the exhibitor scans, which sit in the same event
        // folder.
        FilePathprofile = new File(ApplicationClass.getInstance().getFilesDir() + "/" + EventKey, "ExhibitorScan.json");
        if (FilePathprofile.exists()) {
            JSONArray ExhibArr = new JSONArray();
            StringBuilder result = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), (EventKey), "ExhibitorScan");
            try {
                if (result != null) {
                    JSONObject ExhibObj = new JSONObject(result.toString());
                    // As with check-ins, the scans are keyed by the member profile key; a missing
                    // key throws JSONException and no exhibitor is added.
                    ExhibArr = ExhibObj.getJSONArray(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                }
                if (ExhibArr.length() > 0) {
                    ExhibitorsModel exhibModel = null;
                    // Exhibitors.json is the event's exhibitor catalog; if it is absent or
                    // unreadable exhibModel stays null and the scanned keys cannot be matched.
                    File temp = new File(getActivity().getFilesDir().toString(), ("/" + EventKey + "/Exhibitors.json"));
                    try {
                        if (temp.exists()) {
                            Gson gson = new GsonBuilder().create();
                            exhibModel = NetworkCheck.readJson(gson, temp, ExhibitorsModel.class);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (exhibModel != null) {
                        // Each scanned key is looked up by a linear search of the catalog,
                        // compared case-insensitively; the break ends the search at the first
                        // catalog entry that matches.
                        for (int j = 0; j < ExhibArr.length(); j++) {
                            String ExhibKey = ExhibArr.get(j).toString();
                                for (ExhibitorsModel.ExhibitorsList eachexhibitor : exhibModel.getExbList()) {
                                    if (eachexhibitor.getEEX_EventExhibitorKEY().equalsIgnoreCase(ExhibKey)) {
                                        Exhibitors temp_exhibitor = new Exhibitors();
                                        temp_exhibitor.setEEX_DisplayName(eachexhibitor.getEEX_DisplayName());
                                        temp_exhibitor.setEEX_Description(eachexhibitor.getEEX_Description());
                                        // Category and products are not carried over from the
                                        // catalog and are set to empty strings.
                                        temp_exhibitor.setEEX_Catagory("");
                                        temp_exhibitor.setEEX_Products("");
                                        temp_exhibitor.setEEX_Image(eachexhibitor.getEEX_Image());
                                        temp_exhibitor.setEEX_Email(eachexhibitor.getEEX_Email());
                                        temp_exhibitor.setEEX_Phone(eachexhibitor.getEEX_Phone());
                                        // The exhibitor's own key is stored in the
                                        // EET_ExhibitorTypeKEY field; the exhibitor adapter shows
                                        // that field and its row click reads it back as the
                                        // ExhibitorKey argument.
                                        temp_exhibitor.setEET_ExhibitorTypeKEY(eachexhibitor.getEEX_EventExhibitorKEY());
                                        // The two image settings from the catalog are stored as
                                        // the strings "true" or "false".
                                        temp_exhibitor.setImageFlag("" + exhibModel.getSettings().isSEX_DisplayListImage());
                                        temp_exhibitor.setImageDefFlag("" + exhibModel.getSettings().isSEX_DisplayListDefaultImage());
                                        String boothId = "";
                                        // Booth ids are joined with ", ", so booths A1 and B2 give
                                        // "A1, B2"; an exhibitor with no booths keeps "".
                                        for (ExhibitorsModel.ExhibitorBooths eacbooth : eachexhibitor.getBooths()) {
                                            if (TextUtils.isEmpty(boothId)) {
                                                boothId = eacbooth.getBoothID();
                                            } else {
                                                boothId = boothId + ", " + eacbooth.getBoothID();
                                            }
                                        }
                                        temp_exhibitor.setBoothId(boothId);
                                        ExhibitorList.add(temp_exhibitor);
                                        break;
                                    }
                                }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (ExhibitorList.size() > 0) {
            // Exhibitors are put in their natural order before the flag is set; the exhibitor tab
            // sorts the list again when it opens.
            Collections.sort(ExhibitorList);
            isExhibitor = true;
        } else {
            isExhibitor = false;
        }

        // Tabs are always added in the order Attendees, Sessions, Exhibitors. The first branch
        // that matches sets the opening category "A", "S" or "E", but only when the activity has
        // none saved yet. A category without data still gets a tab when its menu is offered:
        // attendees need EventRegistrantList, sessions ActivityTypeList or Schedule, exhibitors
        // ExhibitorTypeList. When all three flags are false no branch runs and no tab is added.
        if (isAttendee && isEventSession && isExhibitor) {
            if (TextUtils.isEmpty(mainFragmentActivity.getFromscanMenu()))
                mainFragmentActivity.setFromscanMenu("A");
            addAttedeeTab();
            addSeesionTab();
            addExhibitorTab();
        } else if (isAttendee) {
            if (TextUtils.isEmpty(mainFragmentActivity.getFromscanMenu()))
                mainFragmentActivity.setFromscanMenu("A");
            addAttedeeTab();
            // Both conditions add the same tab: the first when there are no sessions but a session
            // menu exists, the second when there are sessions.
            if (isEventSession == false && (menuobject.isMenuAvailable("ActivityTypeList") || menuobject.isMenuAvailable("Schedule"))) {
                addSeesionTab();
            } else if (isEventSession) {
                addSeesionTab();
            }

            if (isExhibitor == false && menuobject.isMenuAvailable("ExhibitorTypeList")) {
                addExhibitorTab();
            } else if (isExhibitor) {
                addExhibitorTab();
            }
        } else if (isEventSession) {
            if (TextUtils.isEmpty(mainFragmentActivity.getFromscanMenu()))
                mainFragmentActivity.setFromscanMenu("S");
            if (isAttendee == false && menuobject.isMenuAvailable("EventRegistrantList")) {
                addAttedeeTab();
            } else if (isAttendee) {
                addAttedeeTab();
            }
            addSeesionTab();
            if (isExhibitor == false && menuobject.isMenuAvailable("ExhibitorTypeList")) {
                addExhibitorTab();
            } else if (isExhibitor) {
                addExhibitorTab();
            }
        } else if (isExhibitor) {
            if (TextUtils.isEmpty(mainFragmentActivity.getFromscanMenu()))
                mainFragmentActivity.setFromscanMenu("E");
            if (isAttendee == false && menuobject.isMenuAvailable("EventRegistrantList")) {
                addAttedeeTab();
            } else if (isAttendee) {
                addAttedeeTab();
            }
            if (isEventSession == false && (menuobject.isMenuAvailable("ActivityTypeList") || menuobject.isMenuAvailable("Schedule"))) {
                addSeesionTab();
            } else if (isEventSession) {
                addSeesionTab();
            }
            addExhibitorTab();
        }
        // Maps the opening category to a tab index. "A" is 0 because Attendees is always first
        // when present. "E" is the last index because Exhibitors is always added last: 1 tab gives
        // 0, 2 give 1, 3 give 2. "S" is 1 after an attendee tab, else 0.
        if (!TextUtils.isEmpty(mainFragmentActivity.getFromscanMenu())) {
            switch (mainFragmentActivity.getFromscanMenu()) {
                case "A":
                    mainFragmentActivity.setCurrentHappeningtab(0);
                    break;
                case "S":
                    if (tHost.getTabWidget().getTabCount() == 1) {
                        mainFragmentActivity.setCurrentHappeningtab(0);
                    } else {
                        // An attendee tab exists exactly when there are attendee rows or the
                        // attendee menu is offered, the same conditions that added it above.
                        if (isAttendee || menuobject.isMenuAvailable("EventRegistrantList"))
                            mainFragmentActivity.setCurrentHappeningtab(1);
                        else
                            mainFragmentActivity.setCurrentHappeningtab(0);
                    }
                    break;
                case "E":
                    if (tHost.getTabWidget().getTabCount() == 1) {
                        mainFragmentActivity.setCurrentHappeningtab(0);
                    } else if (tHost.getTabWidget().getTabCount() == 2) {
                        mainFragmentActivity.setCurrentHappeningtab(1);
                    } else {
                        mainFragmentActivity.setCurrentHappeningtab(2);
                    }
                    break;
            }
        }
        // The initial styling repeats the listener's rules for the saved tab index. Any exception,
        // for example when the saved index has no tab view, is logged and the rest of the styling
        // is skipped.
        try {
            if (tHost.getTabWidget().getTabCount() > 0) {
                for (int i = 0; i < tHost.getTabWidget().getTabCount(); i++) {
                    TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText);
                    tv.setTextColor(Color.parseColor("#919191"));
                    if (i == 0) {
                        if (Build.VERSION.SDK_INT > 15) {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackground(thm.getInActiveTabWithLeftRound());
                        } else {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackgroundDrawable(thm.getInActiveTabWithLeftRound());
                        }
                    } else {
                        if (Build.VERSION.SDK_INT > 15) {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackground(thm.getInActiveTabWithRightRound());
                        } else {
                            tHost.getTabWidget().getChildTabViewAt(i).setBackgroundDrawable(thm.getInActiveTabWithRightRound());

                        }
                    }
                }
                // When the saved index differs from the tab TabHost selected on the first addTab,
                // this change calls the listener, which swaps in the matching child fragment;
                // index 0 causes no change and keeps the first child.
                tHost.setCurrentTab(mainFragmentActivity.getCurrentHappeningtab());
                TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(mainFragmentActivity.getCurrentHappeningtab()).findViewById(R.id.tabsText);
                tv.setTextColor(Color.parseColor("#ffffff"));
                // The active shape follows the index, left-rounded for 0 and right-rounded
                // otherwise.
                if (mainFragmentActivity.getCurrentHappeningtab() == 0) {
                    if (Build.VERSION.SDK_INT > 15) {
                        tHost.getTabWidget().getChildTabViewAt(mainFragmentActivity.getCurrentHappeningtab()).setBackground(thm.getActiveTabWithLeftRound());
                    } else {
                        tHost.getTabWidget().getChildTabViewAt(mainFragmentActivity.getCurrentHappeningtab()).setBackgroundDrawable(thm.getActiveTabWithLeftRound());
                    }
                } else {
                    if (Build.VERSION.SDK_INT > 15) {
                        tHost.getTabWidget().getChildTabViewAt(mainFragmentActivity.getCurrentHappeningtab()).setBackground(thm.getActiveTabWithRightRound());
                    } else {
                        tHost.getTabWidget().getChildTabViewAt(mainFragmentActivity.getCurrentHappeningtab()).setBackgroundDrawable(thm.getActiveTabWithRightRound());
                    }
                }
                // Applied last so a lone tab ends with the shape rounded on both sides, replacing
                // the left-rounded one set just above.
                if (tHost.getTabWidget().getTabCount() == 1) {
                    if (Build.VERSION.SDK_INT > 15) {
                        tHost.getTabWidget().getChildTabViewAt(0).setBackground(thm.getActiveTabWithRound());
                    } else {
                        tHost.getTabWidget().getChildTabViewAt(0).setBackgroundDrawable(thm.getActiveTabWithRound());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // No category had data or a menu, so the tab strip is empty and the hint and QR code area
        // are shown instead.
        if (tHost.getTabWidget().getTabCount() <= 0) {
            try {
                Log.i("The View is ", "null OR Not " + MainFragmentsContainerActivity.ScanFragment);
                String FILE_PATH = getActivity().getFilesDir().toString() + "/" + EventKey;
                File File_scan = new File(FILE_PATH, "scan.json");
                Gson gson = new GsonBuilder().create();
                ScanSetting scanTypeModel = null;
                try {
                    // readJson is given the scan settings file; a missing file is logged and
                    // scanLable stays "", leaving a gap in the hint text.
                    scanTypeModel = NetworkCheck.readJson(gson, File_scan, ScanSetting.class);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                String scanLable = "";
                if ((scanTypeModel != null) && (scanTypeModel.getScanSetting() != null)) {
                    scanLable = scanTypeModel.getScanSetting().getScanLabel();
                }
                MenuNameValueSingleton obj = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
                // The hint names attendees and sessions by their menu names, falling back to
                // "attendees" and "Sessions", and names the scan icon by the label from scan.json.
                lable = "You have no " + obj.getMenuName("EventRegistrantList", "attendees") + " or " + obj.getMenuName("ActivityTypeList", "Sessions") + " scanned. Please use the " + scanLable + " icon below to start scanning.";

                txt_nodata.setText(lable);
                txt_nodata.setVisibility(View.VISIBLE);
                txt_nodata.setTextColor(thm.getPageForeColor());
                final LinearLayout layout_qr = root.findViewById(R.id.layout_qr);
                final LinearLayout rel_nodata = root.findViewById(R.id.rel_nodata);
                rel_nodata.setVisibility(View.VISIBLE);
                ((TextView) root.findViewById(R.id.txt_lbl)).setTextColor(thm.getPageForeColor());
                layout_qr.setVisibility(View.VISIBLE);
                ImageView image_qrcode = root.findViewById(R.id.image_qrcode);
                // The download that fills image_qrcode starts only when NetworkCheck.nullCheck
                // passes for the saved member profile key; otherwise the QR area stays empty.
                if (NetworkCheck.nullCheck(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                    JsonSettingsAndProfileDownloadTask gl = new JsonSettingsAndProfileDownloadTask(image_qrcode);
                    gl.execute();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return root;
    }

    // One scanned attendee row from profile_scan. It is an inner class, so code outside this
    // fragment creates it with instance.new. compareTo compares the other item's time with this
    // one's, so a sort puts the newest scan first: 200 comes before 100.
    public class ScanProfileInfoModel implements Comparable<ScanProfileInfoModel> {

        /**
         * Every text field starts as "" except Address, which starts as null; the adapter checks
         * it with TextUtils.isEmpty, which accepts both.
         */
        String UserProfileID = "", UserProfilekey = "", Address = null, UserEventRegistrationkey = "", firstname = "", lastname = "", user_title = "",
                user_employer = "", email = "", phone = "", notes = "";

        /**
         * Scan time in milliseconds, parsed from the ps_date_time column.
         */
        long DateTime = 0;

        @Override
        public int compareTo(@NonNull ScanProfileInfoModel o) {
            return Long.valueOf(o.getDateTime()).compareTo(getDateTime());
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getUserEventRegistrationkey() {
            return UserEventRegistrationkey;
        }

        public void setUserEventRegistrationkey(String userEventRegistrationkey) {
            UserEventRegistrationkey = userEventRegistrationkey;
        }

        String getUserProfileID() {
            return UserProfileID;
        }

        void setUserProfileID(String userProfileID) {
            UserProfileID = userProfileID;
        }

        public String getUserProfilekey() {
            return UserProfilekey;
        }

        public void setUserProfilekey(String userProfilekey) {
            UserProfilekey = userProfilekey;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public String getUser_title() {
            return user_title;
        }

        public void setUser_title(String user_title) {
            this.user_title = user_title;
        }

        public String getUser_employer() {
            return user_employer;
        }

        public void setUser_employer(String user_employer) {
            this.user_employer = user_employer;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public long getDateTime() {
            return DateTime;
        }

        public void setDateTime(long dateTime) {
            DateTime = dateTime;
        }
    }


    // Session tab content. The class is static, so it reaches the parent's ActList, theme and
    // shared views only through the instance passed to its constructor, and it writes
    // list_sessions and txt_nodata_session back into the parent for the exhibitor tab to hide.
    public static class ActivityListFragment extends Fragment {
        ScannedProfileListFragment instance;

        public ActivityListFragment(ScannedProfileListFragment parent) {
            instance = parent;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View schduleview = inflater.inflate(R.layout.scanned_session_list, container, false);
            // The attendee tab's root view is hidden when it exists, so only the session list
            // remains visible in the content area.
            if (instance.scannedProfileListFragmentView != null) {
                instance.scannedProfileListFragmentView.setVisibility(View.GONE);
            }
            // Sessions list view
            instance.list_sessions = (ListView) schduleview.findViewById(R.id.list_sessions);
            instance.list_sessions.setVisibility(View.VISIBLE);
            // The adapter reads instance.ActList on every call and keeps no copy, so it shows the
            // parent's list as it stands.
            ActivityListAdapter adapter = new ActivityListAdapter();
            instance.list_sessions.setAdapter(adapter);
            instance.txt_nodata_session = (TextView) schduleview.findViewById(R.id.txt_nodata_session);


            // An empty session list shows "No data to display" instead of rows.
            if (instance.ActList.size() == 0) {
                instance.txt_nodata_session.setText("No data to display");
                instance.txt_nodata_session.setVisibility(View.VISIBLE);
            } else {
                instance.txt_nodata_session.setVisibility(View.GONE);
            }
            // The exhibitor tab's empty text, if that tab was opened before, is hidden here.
            if (instance.txt_nodata_exb != null) {
                instance.txt_nodata_exb.setVisibility(View.GONE);
            }
            return schduleview;
        }


        /**
         * Adapter over the parent's ActList; the item id is the row position.
         */
        public class ActivityListAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return instance.ActList.size();
            }

            @Override
            public Object getItem(int position) {
                return instance.ActList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            class ViewHolder {
                TextView ActivtySchduleName, ActivityLocation, ActivityDate, ActivtiyTime, jsondate, Activtykey, Activity_Presenter;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // generate view for a row
                View view = convertView;
                ViewHolder holder;
                // A recycled row is reused only when its tag is a ViewHolder; any other view is
                // replaced by a freshly inflated row.
                if (view != null && view.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) view.getTag();
                } else {
                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(R.layout.layout_activity_items, parent, false);
                    holder = new ViewHolder();
                    holder.ActivtySchduleName = view.findViewById(R.id.my_schdule_activity_name);
                    // The header colour is set once when the row is inflated, not on every bind.
                    holder.ActivtySchduleName.setTextColor(instance.thm.getItemHeaderForeColor());
                    holder.ActivityLocation = view.findViewById(R.id.myschdule_activity_Location);
                    holder.ActivityDate = view.findViewById(R.id.activity_date);
                    holder.ActivtiyTime = view.findViewById(R.id.activity_Time);
                    holder.Activtykey = view.findViewById(R.id.Activity_Key);
                    holder.jsondate = view.findViewById(R.id.activity_json_date);
                    holder.Activity_Presenter = view.findViewById(R.id.myschdule_activity_presenter);
                    view.setTag(holder);
                }
                String ActivityName, LocationName;
                ActivityName = instance.ActList.get(position).getEAC_ActivityName();
                LocationName = instance.ActList.get(position).getELR_Name();
                // The name is shown only when it is non-null, not the literal text "null" and not
                // blank. Rows are recycled, so a field that fails such a test keeps the text and
                // visibility from the row's earlier use.
                if (ActivityName != null && !ActivityName.equalsIgnoreCase("null") && !ActivityName.trim().equals("")) {
                    holder.ActivtySchduleName.setVisibility(View.VISIBLE);
                    holder.ActivtySchduleName.setText(ActivityName);
                }
                // A valid location is written into its view, and that view is then set GONE.
                if (LocationName != null && !LocationName.equalsIgnoreCase("null") && !LocationName.trim().equals("")) {
                    holder.ActivityLocation.setVisibility(View.GONE);
                    holder.ActivityLocation.setText("Location: " + LocationName);
                }
                holder.jsondate.setText(instance.ActList.get(position).getEAC_Date());
                String EventDate;
                // The date string holds either a "-" or a "+" before its offset, and that sign is
                // passed along so getDateStringInStringFormat can split the string and format it
                // as "MMMM dd, yyyy".
                if ((instance.ActList.get(position).getEAC_Date()).contains("-")) {
                    EventDate = NetworkCheck.getDateStringInStringFormat("-", instance.ActList.get(position).getEAC_Date(), "MMMM dd, yyyy");
                } else {
                    EventDate = NetworkCheck.getDateStringInStringFormat("+", instance.ActList.get(position).getEAC_Date(), "MMMM dd, yyyy");
                }
                holder.ActivityDate.setText(EventDate);
                // The date is made visible only when formatting returned a value.
                if (EventDate != null) {
                    holder.ActivityDate.setVisibility(View.VISIBLE);
                    holder.ActivityDate.setText(EventDate);
                }
                String Activitytime;
                // The start and end are joined with " - ", so this string is never null and never
                // blank; the checks below therefore always pass.
                Activitytime = instance.ActList.get(position).getEAC_StartTime() + " - " + instance.ActList.get(position).getEAC_EndTime();
                if (Activitytime != null && !Activitytime.equalsIgnoreCase("null") && !Activitytime.trim().equals("")) {
                    holder.ActivtiyTime.setVisibility(View.VISIBLE);
                    holder.ActivtiyTime.setText(Activitytime);
                }
                // The activity key is written into a row TextView so the click handler can read it
                // back from the clicked view rather than by position.
                holder.Activtykey.setText(instance.ActList.get(position).getEAC_EventActivityKEY());
                // The presenter line shows EPR_FirstName and is hidden when NetworkCheck.nullCheck
                // fails for it.
                if (NetworkCheck.nullCheck(instance.ActList.get(position).getEPR_FirstName())) {
                    holder.Activity_Presenter.setVisibility(View.VISIBLE);
                    holder.Activity_Presenter.setText(instance.ActList.get(position).getEPR_FirstName());
                } else {
                    holder.Activity_Presenter.setVisibility(View.GONE);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The key comes from the Activity_Key view bound above, so the details
                        // shown match the row the user touched.
                        String txtActkey = ((TextView) view.findViewById(R.id.Activity_Key)).getText().toString();

                        Fragment ActScheduleInfo = new ActivityInfo();
                        Bundle args = new Bundle();
                        args.putString("ActivityKey", txtActkey);
                        ActScheduleInfo.setArguments(args);
                        // The details screen is pushed through the activity held in
                        // MainFragmentsContainerActivity.mActivity, with the key in the
                        // "ActivityKey" argument.
                        MainFragmentsContainerActivity.mActivity.pushFragments(ActScheduleInfo, true, true, false);
                    }
                });
                return view;
            }
        }
    }

    //exhibitorlist
    public static class ExhibitorListFragment extends Fragment {
        ScannedProfileListFragment instance;

        public ExhibitorListFragment(ScannedProfileListFragment parent) {
            instance = parent;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View exhibitorview = inflater.inflate(R.layout.scanned_exhibitor_list, container, false);
            // The attendee root and, on the next lines, the session list are hidden when they
            // exist, leaving only the exhibitor list visible.
            if (instance.scannedProfileListFragmentView != null) {
                instance.scannedProfileListFragmentView.setVisibility(View.GONE);
            }
            ListView list_exhibitors = exhibitorview.findViewById(R.id.list_exhibitors);
            if (instance.list_sessions != null) instance.list_sessions.setVisibility(View.GONE);
            // Stored in the parent so the session tab can hide this text later.
            instance.txt_nodata_exb = exhibitorview.findViewById(R.id.txt_nodata_exb);
            // The parent's list is sorted in place, and the adapter receives that same list
            // object.
            Collections.sort(instance.ExhibitorList);
            list_exhibitors.setAdapter(new ExhibitorAdapter(instance.ExhibitorList));
            if (instance.ExhibitorList.size() == 0) {
                instance.txt_nodata_exb.setText("No data to display");
                instance.txt_nodata_exb.setVisibility(View.VISIBLE);
            } else {
                instance.txt_nodata_exb.setVisibility(View.GONE);
            }
            // The session tab's empty text, if that tab was opened before, is hidden here.
            if (instance.txt_nodata_session != null) instance.txt_nodata_session.setVisibility(View.GONE);

            return exhibitorview;
        }

        // Exbitorlist

        class ExhibitorAdapter extends BaseAdapter {
            /**
             * The list handed in by the fragment, read by position on every call.
             */
            ArrayList<Exhibitors> ExhibitorList = null;

            public ExhibitorAdapter(ArrayList<Exhibitors> list) {
                ExhibitorList = list;
            }

            @Override
            public int getCount() {
                return ExhibitorList.size();
            }


            @Override
            public Object getItem(int position) {
                return ExhibitorList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;

            }

            class ViewHolder {
                ImageView ExhibitorImage, add_contacts;
                TextView ExhibitorName, Booth, ExhibitorKey;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View Exhibitoreview = convertView;
                ViewHolder holder;
                // A row is inflated only when there is no recycled view; a recycled view's tag is
                // taken as its holder.
                if (Exhibitoreview == null) {
                    LayoutInflater Exhibitorinflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    Exhibitoreview = Exhibitorinflater.inflate(R.layout.me_bookmark_exhibitor_listitem, parent, false);

                    holder = new ViewHolder();
                    holder.ExhibitorName = Exhibitoreview.findViewById(R.id.Exhibiter_name);
                    holder.ExhibitorName.setTextColor(instance.thm.getItemHeaderForeColor());
                    holder.Booth = Exhibitoreview.findViewById(R.id.Booth);
                    holder.ExhibitorImage = Exhibitoreview.findViewById(R.id.exhibiter_image);
                    holder.ExhibitorKey = Exhibitoreview.findViewById(R.id.ExhibiterKeyTextView);
                    holder.add_contacts = Exhibitoreview.findViewById(R.id.addContacts);
                    // The add-contacts icon in this shared row layout is hidden for scanned
                    // exhibitors.
                    holder.add_contacts.setVisibility(View.GONE);
                    Exhibitoreview.setTag(holder);

                } else {
                    holder = (ViewHolder) Exhibitoreview.getTag();
                }
                holder.ExhibitorName.setText(ExhibitorList.get(position).getEEX_DisplayName());
                // The booth text is set and shown only when NetworkCheck.nullCheck passes for it;
                // otherwise a recycled row keeps its earlier booth text and visibility.
                if (NetworkCheck.nullCheck(ExhibitorList.get(position).getBoothId())) {
                    holder.Booth.setVisibility(View.VISIBLE);
                    holder.Booth.setText(ExhibitorList.get(position).getBoothId());
                }
                // The key shown here is the exhibitor key stored in EET_ExhibitorTypeKEY when the
                // list was built.
                holder.ExhibitorKey.setText(ExhibitorList.get(position).getEET_ExhibitorTypeKEY());

                Exhibitoreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The key is read back from the clicked row's key view and passed as
                        // "ExhibitorKey" to the exhibitor details screen.
                        String ExhibitorKey = ((TextView) v.findViewById(R.id.ExhibiterKeyTextView)).getText().toString();
                        Fragment ExhibInfo = new ExhibitorInfo();
                        Bundle args = new Bundle();
                        args.putString("ExhibitorKey", ExhibitorKey);
                        ExhibInfo.setArguments(args);
                        MainFragmentsContainerActivity.mActivity.pushFragments(ExhibInfo, true, true, false);
                    }
                });

                return Exhibitoreview;
            }
        }
    }

    // Attendee tab content. It reads this event's profile_scan rows and the notes file, fills a
    // list sorted newest first, and offers CSV export through the fab; the row adapter is the
    // parent's DiscussArrayAdapter, created with instance.new.
    public static class AttendeeListFragment extends Fragment {
        /**
         * Keeps the list from the latest fab click so onRequestPermissionsResult can export it
         * once the permission prompt returns.
         */
        ArrayList<ScanProfileInfoModel> sortedlistsss = new ArrayList<>();

        /**
         * Notes parsed from AttendeeNotes.json; null when the file is missing or unreadable, in
         * which case every note is "".
         */
        NotesModel NotModel = null;
        ScannedProfileListFragment instance;

        public AttendeeListFragment(ScannedProfileListFragment instance) {
            this.instance = instance;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The view is stored in the parent so the other tabs and the delete handler can reach
            // it; it is inflated again each time this tab builds its view.
            instance.scannedProfileListFragmentView = inflater.inflate(R.layout.scanned_profile_list_fragment_view, container, false);
            instance.scannedProfileListFragmentView.setVisibility(View.VISIBLE);
            String FILE_PATH = getActivity().getFilesDir().toString() + "/" + instance.EventKey;
            File f = new File(FILE_PATH, "AttendeeNotes.json");

            final TextView txt_nodata = instance.scannedProfileListFragmentView.findViewById(R.id.txt_nodata);
// Create a default Gson parser
            Gson gson = new GsonBuilder().create();
            if (f.exists()) {
// Parse the file
                try {
                    // Parse failures are logged and leave NotModel null, so rows still load with
                    // empty notes.
                    NotModel = NetworkCheck.readJson(gson, f, NotesModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Every column is read by index below, so the code depends on the table's column
            // order: 0 to 2 are the id and keys, 4 to 9 the name, title, email, phone and
            // employer, 10 the scan time and 12 the address; 3 and 11 are not read.
            Cursor cursor = DatabaseManager.getInstance()
                    .openDatabase().query("profile_scan", null, "ps_event_key=?", new String[]{instance.EventKey}, null, null, null);
            cursor.moveToFirst();
            final ArrayList<ScanProfileInfoModel> sortedlist = new ArrayList<>();
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    ScanProfileInfoModel model = instance.new ScanProfileInfoModel();
                    model.setUserProfileID(cursor.getString(0));
                    model.setUserProfilekey(cursor.getString(1));
                    model.setUserEventRegistrationkey(cursor.getString(2));
                    model.setFirstname(cursor.getString(4));
                    model.setLastname(cursor.getString(5));
                    model.setUser_title(cursor.getString(6));
                    model.setEmail(cursor.getString(7));
                    model.setPhone(cursor.getString(8));
                    model.setUser_employer(cursor.getString(9));
                    // Long.parseLong throws NumberFormatException for a null or non-numeric time,
                    // and nothing in this method catches it.
                    model.setDateTime(Long.parseLong(cursor.getString(10)));
                    model.setAddress(cursor.getString(12));
                    // The note lookup uses column 2, the value also stored as
                    // UserEventRegistrationkey, and matches it against each note's profile key.
                    model.setNotes(setNoteData(cursor.getString(2)));
                    sortedlist.add(model);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            // With no rows only the empty text shows; with rows the fab appears, tinted with the
            // header background colour.
            if (sortedlist.size() == 0) {
                txt_nodata.setText("No data to display");
                txt_nodata.setVisibility(View.VISIBLE);
            } else {
                FloatingActionButton fab = instance.scannedProfileListFragmentView.findViewById(R.id.fab);
                fab.setVisibility(View.VISIBLE);
                txt_nodata.setVisibility(View.GONE);
                fab.setBackgroundTintList(ColorStateList.valueOf(instance.thm.getHeaderBackColor()));
                fab.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onClick(View view) {
                        try {
                            // The list is saved before any permission prompt so the callback
                            // exports the same rows.
                            sortedlistsss = sortedlist;
                            // From API 23, storage permissions are runtime grants. Without both,
                            // the export waits for the prompt instead of running now. From Android Q
                            // the file is in the app's files directory and needs none.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    try {
                                        exportCSV(sortedlist);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Requests the storage permissions; the export then resumes in
                                    // onRequestPermissionsResult if they are granted.
                                    allowPermissionForFile();
                                }
                            } else {
                                try {
                                    exportCSV(sortedlist);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(getActivity(), "No app available on this device to share this file.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            // Sorting happens after the fab handler captured this list, but the handler only runs
            // on a later click, so the export and the screen both see the newest-first order.
            Collections.sort(sortedlist);
            ListView lvScannedProfile = instance.scannedProfileListFragmentView.findViewById(R.id.lvScannedProfile);
            // The adapter keeps this same list object, so a delete in the adapter also shrinks the
            // list the fab exports.
            lvScannedProfile.setAdapter(instance.new DiscussArrayAdapter(getActivity(), sortedlist));
            return instance.scannedProfileListFragmentView;
        }

        @SuppressLint("SimpleDateFormat")
        private void exportCSV(ArrayList<ScanProfileInfoModel> sortedlist) {
            new GenerateCsvReport(getActivity()).genCSV(sortedlist);
            File data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                data = new File(getActivity().getFilesDir() + "//Attendee" + "/" + "Attendee.csv");
            } else {
                data = new File(Environment.getExternalStorageDirectory() + "//" + "Attendee" + "/" + "Attendee.csv");
            }
            Log.d("TAG", "GenerateCsvReport: file---->3333333333---->" + data.getAbsoluteFile());
            // The MIME type used for the share intent comes from the file's extension through
            // NetworkCheck.getMimeType.
            String extension = NetworkCheck.getMimeType(data.getAbsoluteFile());
            Log.d("TAG", "GenerateCsvReport: file---->mimetype---->" + extension);
            // FileProvider.getUriForFile throws IllegalArgumentException when the authority
            // package name plus ".provider_paths" is not a configured provider or the file lies
            // outside its configured paths.
            Uri uriForFile = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider_paths", data);
            // setDataAndType, called after the builder, replaces the "application/pdf" type with
            // the type from getMimeType; the grant flag lets the receiving app read the content
            // URI.
            Intent target = ShareCompat.IntentBuilder.from(getActivity())
                    .setStream(uriForFile)
                    .setType("application/pdf")
                    .getIntent()
                    .setAction(Intent.ACTION_SEND)
                    .setDataAndType(uriForFile, extension)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // startActivity is called without a chooser and throws ActivityNotFoundException when
            // no app accepts ACTION_SEND for this type.
            getActivity().startActivity(target);
        }

        /**
         * From Android Q only read access is requested, under code 143; before it both write and
         * read are requested, under code 1. onRequestPermissionsResult tells the two apart by
         * these codes.
         */
        private void allowPermissionForFile() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 143);

            } else {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }

        /**
         * Grant results come in the order of the requested array, so for code 1 index 0 is write
         * and index 1 is read, and both must be granted; code 143 needs only its single grant. An
         * empty result array, as from a cancelled prompt, exports nothing, and a denial is passed
         * to super without exporting.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            switch (requestCode) {
                case 1:
                    if (grantResults.length > 0) {
                        if ((grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                            try {
                                exportCSV(sortedlistsss);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                    break;
                case 143:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                            try {
                                exportCSV(sortedlistsss);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else { // permission denied...
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                    break;

            }

        }

        /**
         * Returns the trimmed note of the first note whose profile key and event key both match
         * case-insensitively; a blank note gives "". A note for the same key but another event
         * does not stop the search, and no match or no notes file gives "".
         */
        private String setNoteData(String UserProfilekey) {


            if (NotModel != null) {
                for (NotesModel.Notes note : NotModel.notes) {
                    if (note.getProfileKey().equalsIgnoreCase(UserProfilekey)) {
                        if (note.getEventKey().equalsIgnoreCase(instance.EventKey)) {
                            if (note.getNote().trim().length() > 0) {
                                return note.getNote().trim();
                            }
                            return "";
                        }
                    }
                }
            }
            return "";
        }

    }

    // Time slot used by sortTime: fromTime and toTime are minutes since midnight, flag is 1 when
    // created and set to 2 once the slot shares its start time with another. compareTo looks at
    // the other slot's flag: with 1 it orders by start, otherwise by end. So timevalue, all flag
    // 1, sorts by start, and a group of flag-2 slots sorts by end, e.g. ends 600 and 570 give 570
    // first.
    public class ListValue implements Comparable<ListValue> {
        int fromTime;
        String originalTime;
        int toTime;
        int flag;
        ActivitiesModel.ActivitiesList Act;

        @Override
        public int compareTo(@NonNull ListValue listValue) {

            if (listValue.flag == 1) {
                return this.fromTime - listValue.fromTime;
            } else {
                if (listValue.flag == 1) {
                    return 0;
                } else {
                    return this.toTime - listValue.toTime;
                }
            }
        }

    }

    // Returns false when frmTime is already in usedTime and true when it is not, e.g. 540 against
    // [540] gives false, 600 against [540] gives true.
    public boolean avoidRepeat(int frmTime, ArrayList<Integer> usedTime) {
        for (int j = 0; j < usedTime.size(); j++) {
            if (frmTime == usedTime.get(j)) {
                return false;
            }
        }
        return true;
    }

    // Builds the result one date at a time in the order of alldates. For each date it collects
    // that date's sessions, turns their times into minutes, sorts them by start, and then keeps
    // sessions with the same start together, ordered by end. Each session is placed once: a start
    // time seen before is skipped on later passes. Sessions whose date matches no entry of
    // alldates are left out of the result.
    public ArrayList<ActivitiesModel.ActivitiesList> sortTime(ArrayList<ActivitiesModel.ActivitiesList> actList, Set<String> alldates) {
        ArrayList<String> date = new ArrayList<String>(alldates);
        ArrayList<ActivitiesModel.ActivitiesList> sortedlist = new ArrayList<>();
        for (int l = 0; l < date.size(); l++) {
            String currentDate = date.get(l);
            ArrayList<ListValue> timevalue = new ArrayList<>();
            for (int i = 0; i < actList.size(); i++) {
                if ((actList.get(i).getEAC_Date()).equalsIgnoreCase(currentDate)) {
                    int hourfrom, minutesfrom = 0, hourto = 0, minutesto = 0;
                    // Start and end are joined with a space and split on spaces, so "9:30 AM" and
                    // "1:15 PM" give the tokens 9:30, AM, 1:15, PM, from which the start is
                    // 9*60+30 = 570 and the end (1+12)*60+15 = 795 minutes.
                    String time = actList.get(i).getEAC_StartTime() + " " + actList.get(i).getEAC_EndTime();
                    try {
                        hourfrom = Integer.parseInt((time.split(" ")[0]).split(":")[0]);
                        System.out.println("th1.............." + hourfrom);
                    } catch (Exception ex) {
                        // An hour that cannot be parsed counts as 0, and a missing or unparseable
                        // minute part leaves minutesfrom at 0.
                        hourfrom = 0;
                    }
                    try {
                        minutesfrom = Integer.parseInt((time.split(" ")[0]).split(":")[1]);
                    } catch (Exception ex) {

                    }
                    System.out.println("tm1.............." + minutesfrom);
                    String AMPM1 = time.split(" ")[1];
                    System.out.println("ampm1.............." + AMPM1);
                    // Any PM hour other than 12 gains 12 hours, so 1 PM becomes 13 while 12 PM
                    // stays 12, i.e. 720 minutes at 12:00.
                    if (AMPM1.toLowerCase().contains("pm")) {
                        if (hourfrom == 12) {

                        } else {
                            hourfrom = hourfrom + 12;
                        }
                    }
                    int time_from = (hourfrom * 60) + minutesfrom;

                    System.out.println("timeFrom................" + time_from);
                    try {
                        // The end hour is read only when the split produced more than two tokens;
                        // otherwise hourto stays 0.
                        if (time.split(" ").length > 2) {
                            hourto = Integer.parseInt((time.split(" ")[2]).split(":")[0]);
                        }
                    } catch (Exception ex) {
                        Log.i("Rxception", ex.getMessage());
                    }
                    System.out.println("th2.............." + hourto);
                    try {
                        minutesto = Integer.parseInt((time.split(" ")[2]).split(":")[1]);
                    } catch (Exception ex) {

                    }
                    System.out.println("tm2.............." + minutesto);
                    // AMPM2 stays null when there is no fourth token, and then the end hour gets
                    // no PM shift.
                    String AMPM2 = null;
                    try {
                        AMPM2 = time.split(" ")[3];
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    System.out.println("ampm2.............." + AMPM2);
                    if (AMPM2 != null && AMPM2.toLowerCase().contains("pm")) {
                        if (hourto == 12) {

                        } else {
                            hourto = hourto + 12;
                        }
                    }
                    int time_to = (hourto * 60) + minutesto;
                    System.out.println("timeTo................" + time_to);
                    ListValue tmval = new ListValue();
                    tmval.fromTime = time_from;
                    tmval.originalTime = time;
                    tmval.toTime = time_to;
                    // Flag 1 makes the sort below order these slots by start time.
                    tmval.flag = 1;
                    tmval.Act = actList.get(i);
                    timevalue.add(tmval);
                }
            }
            // Sorted by start, so equal start times sit next to each other when the grouping loop
            // runs.
            Collections.sort(timevalue);
            ArrayList<ListValue> finalValue = new ArrayList<>();
            ArrayList<Integer> usedTime = new ArrayList<>();
            for (int j = 0; j < timevalue.size(); j++) {
                boolean used = false;
                if (usedTime.size() > 0) {
                    // used is true when this start time has not been placed yet, so the block
                    // below runs once for each distinct start.
                    used = avoidRepeat(timevalue.get(j).fromTime, usedTime);
                }
                if (usedTime.size() == 0 || used) {
                    ArrayList<ListValue> twoItems = new ArrayList<>();
                    int count = 0;
                    for (int k = 0; k < timevalue.size(); k++) {
                        System.out.println("time from..after.." + timevalue.get(j).originalTime);
                        // The new ListValue is replaced at once by the existing element, so flag 2
                        // is set on the element inside timevalue itself; every other slot with the
                        // same start joins the group.
                        if (!(j == k)) {
                            if (timevalue.get(j).fromTime == timevalue.get(k).fromTime) {
                                ListValue add = new ListValue();
                                add = timevalue.get(k);
                                add.flag = 2;
                                twoItems.add(add);
                                count++;
                            }
                        }
                    }

                    // When others share the start, the current slot joins the group too and its
                    // start is recorded, so those others are skipped when the outer loop reaches
                    // them.
                    if (count > 0) {
                        ListValue add = new ListValue();
                        add = timevalue.get(j);
                        add.flag = 2;
                        twoItems.add(add);
                        usedTime.add(add.fromTime);
                        System.out.println("count > 0........" + add.originalTime);
                    }
                    if (count == 0) {
                        finalValue.add(timevalue.get(j));
                        usedTime.add(timevalue.get(j).fromTime);
                    } else {

                        for (int total = 0; total < twoItems.size(); total++) {
                            System.out.println("time from else before...." + twoItems.get(total).originalTime);
                        }
                        System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + twoItems.size());
                        // Every slot in the group now has flag 2, so the final sort orders the
                        // group by end time, e.g. two 9:00 starts ending at 10:00 and 9:30 come
                        // out 9:30 first.
                        Collections.sort(twoItems);
                        Collections.reverse(twoItems);
                        for (int total = 0; total < twoItems.size(); total++) {
                            System.out.println("time from else middle...." + twoItems.get(total).originalTime);
                        }
                        Collections.sort(twoItems);
                        System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + twoItems.size());
                        finalValue.addAll(twoItems);
                        for (int total = 0; total < twoItems.size(); total++) {
                            System.out.println("time from else after...." + twoItems.get(total).originalTime);
                        }
                    }
                }
            }
            // The day's slots are appended after those of earlier dates, keeping the date order of
            // alldates.
            for (int last = 0; last < finalValue.size(); last++) {
                System.out.println("time from...." + finalValue.get(last).fromTime);
                sortedlist.add(finalValue.get(last).Act);
            }
        }

        return sortedlist;
    }

    // Extracts the number before the offset: with a "-" it takes the text between the first "("
    // and the last "-", otherwise with a "+" the text up to the last "+", and with neither the
    // whole string is parsed. For example "(1500+0100)" gives 1500, and with no "(" the text
    // starts at index 0. Long.valueOf throws NumberFormatException for any non-numeric result,
    // which reaches the date sort in onCreateView.
    public long getLongDateValue(String actStartDate) {
        String timeStamp = null;
        if (actStartDate.contains("-")) {
            timeStamp = actStartDate.substring(actStartDate.indexOf("(") + 1, actStartDate.lastIndexOf("-"));// for negative timstamp
        } else if (actStartDate.contains("+")) {
            timeStamp = actStartDate.substring(actStartDate.indexOf("(") + 1, actStartDate.lastIndexOf("+"));//for positive timestamp
        }

        Long longDateData;
        if (timeStamp == null) {
            longDateData = Long.valueOf(actStartDate);
        } else {
            longDateData = Long.valueOf(timeStamp);
        }
        return longDateData;
    }

    // Attendee row adapter. It is an inner class of the outer fragment, so thm, EventKey,
    // getActivity and mainFragmentActivity here belong to that fragment. It holds the list passed
    // in and removes deleted rows from it directly.
    public class DiscussArrayAdapter extends BaseAdapter {

        Context context;
        ArrayList<ScanProfileInfoModel> sortedlist;

        public DiscussArrayAdapter(Context context, ArrayList<ScanProfileInfoModel> sortedqueslist) {
            this.context = context;
            this.sortedlist = sortedqueslist;
        }

        @Override
        public int getCount() {

            return sortedlist.size();
        }

        @Override
        public ScanProfileInfoModel getItem(int arg0) {

            return sortedlist.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {

            return arg0;
        }

        class ViewHolder {
            TextView txtpsName, txtpsTitle, txtpsEmployer, txtpsaddress;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewgroup) {
            final ViewHolder viewholder;
            // A row is inflated only when there is no recycled view; otherwise the holder stored
            // in the tag is reused.
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(
                        R.layout.ps_list_item, viewgroup, false);

                viewholder = new ViewHolder();
                viewholder.txtpsName = (TextView) view
                        .findViewById(R.id.txtpsName);
                viewholder.txtpsName.setTextColor(thm.getItemHeaderForeColor());
                viewholder.txtpsTitle = (TextView) view
                        .findViewById(R.id.txtpsTitle);
                viewholder.txtpsEmployer = (TextView) view.findViewById(R.id.txtpsEmployer);
                viewholder.txtpsaddress = view.findViewById(R.id.txtpsaddress);

                view.setTag(viewholder);

            } else {
                viewholder = (ViewHolder) view.getTag();
            }
            // The name line joins first and last name with a space.
            viewholder.txtpsName.setText(sortedlist.get(position).getFirstname() + " " + sortedlist.get(position).getLastname());

            // Title, employer and address are each shown only when non-empty and hidden otherwise,
            // so a recycled row never keeps an old value visible.
            if (!TextUtils.isEmpty(sortedlist.get(position).getUser_title())) {
                viewholder.txtpsTitle.setVisibility(View.VISIBLE);
                viewholder.txtpsTitle.setText(sortedlist.get(position).getUser_title());
            } else {
                viewholder.txtpsTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(sortedlist.get(position).getUser_employer())) {
                viewholder.txtpsEmployer.setVisibility(View.VISIBLE);
                viewholder.txtpsEmployer.setText(sortedlist.get(position).getUser_employer());
            } else {
                viewholder.txtpsEmployer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(sortedlist.get(position).getAddress())) {
                viewholder.txtpsaddress.setVisibility(View.VISIBLE);
                viewholder.txtpsaddress.setText(sortedlist.get(position).getAddress());
            } else {
                viewholder.txtpsaddress.setVisibility(View.GONE);
            }

            // A long press opens a delete confirmation; returning true consumes the press so the
            // click handler below does not also run.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        // The transparent window background lets the dialog layout draw its own
                        // shape; a failure is only logged.
                        dialog.getWindow().setBackgroundDrawableResource(
                                android.R.color.transparent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);
                    Button ok = dialog.findViewById(R.id.dialog_ok);
                    ok.requestFocus();
                    Button cancel = dialog.findViewById(R.id.dialog_cancel);
                    TextView title = dialog.findViewById(R.id.title);
                    TextView message = dialog.findViewById(R.id.message);
                    ok.setText("Delete");
                    cancel.setText("Cancel");
                    title.setText("Alert");
                    // The message takes its label from a TextView in the view of the fragment held
                    // in MainFragmentsContainerActivity.ScanFragment, so that fragment must have a
                    // view when the dialog opens.
                    message.setText("Do you want to remove this from " + ((TextView) MainFragmentsContainerActivity.ScanFragment.getView().findViewById(R.id.txt_display_scan_data_lable)).getText().toString() + "?");
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                SQLiteDatabase openDb = DatabaseManager.getInstance().openDatabase();
                                // A row without a profile key is matched by first name, last name,
                                // email and event; a row with one by key and event. The delete
                                // removes every row matching those values, so two saved scans of
                                // the same person go together.
                                if (TextUtils.isEmpty(sortedlist.get(position).getUserProfilekey())) {
                                    Cursor cs = openDb.query("profile_scan", null, "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?",
                                            new String[]{sortedlist.get(position).getFirstname(), sortedlist.get(position).getLastname(), sortedlist.get(position).getEmail(),
                                                    EventKey}, null, null, null);
                                    cs.moveToFirst();
                                    if (cs.getCount() > 0) {
                                        openDb.delete("profile_scan", "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?",
                                                new String[]{sortedlist.get(position).getFirstname(), sortedlist.get(position).getLastname(), sortedlist.get(position).getEmail(),
                                                        EventKey});
                                    }
                                    cs.close();
                                } else {
                                    Cursor cs = openDb.query("profile_scan", null, "ps_user_profile_key=? and ps_event_key=?",
                                            new String[]{sortedlist.get(position).getUserProfilekey(), EventKey}, null, null, null);
                                    cs.moveToFirst();
                                    if (cs.getCount() > 0) {
                                        openDb.delete("profile_scan", "ps_user_profile_key=?" + "and ps_event_key=?",
                                                new String[]{sortedlist.get(position).getUserProfilekey(), EventKey});
                                    }
                                    cs.close();
                                }
                                DatabaseManager.getInstance().closeDatabase();
                                // The list has no equals override for its items, so remove(Object)
                                // drops this exact item.
                                sortedlist.remove(sortedlist.get(position));
                                // When the last row is gone the fab is hidden and the scan
                                // fragment, cast to its list listener, is told the list now has 0
                                // items.
                                if (sortedlist.size() == 0) {
                                    scannedProfileListFragmentView.findViewById(R.id.fab).setVisibility(View.GONE);
                                    ((ScanQRcodeFragment.loadListPageListener) MainFragmentsContainerActivity.ScanFragment).onListLoad(0);
                                }
                                // Redraws the list without the removed row.
                                notifyDataSetChanged();
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // The dialog is dismissed after the delete attempt, whether or not it
                            // threw an SQLException.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    // The dialog is shown only while the activity, taken from the adapter's
                    // context, is not finishing.
                    if (!((Activity) context).isFinishing()) {
                        dialog.show();
                    }
                    return true;
                }
            });
            // A row that already has an event registration key opens the online profile when the
            // network is up and the offline attendee info otherwise, passing the key as
            // "attendeesKey".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (NetworkCheck.nullCheck(sortedlist.get(position).getUserEventRegistrationkey())) {
                            Fragment fr;
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                fr = new AttendeeOnlineProfile();
                            } else {
                                fr = new AttendeesInfo();
                            }
                            Bundle args = new Bundle();
                            args.putString("attendeesKey", sortedlist.get(position).getUserEventRegistrationkey());
                            fr.setArguments(args);
                            mainFragmentActivity.pushFragments(fr, true, true, false);
                        } else {
                            // Without a key and with a network, the lead is looked up on the
                            // server by event, name and email; offline the user gets the
                            // not-in-list message.
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                GetAttendeetask task = new GetAttendeetask(getActivity(), new ScanQRcodeFragment.getLeadsListener() {
                                    @Override
                                    public void getLeadsModel(String json) {
                                        SingleAttendeeModel model = null;
                                        Gson gson = new GsonBuilder().create();
                                        model = gson.fromJson(json, SingleAttendeeModel.class);
                                        // Only the first attendee returned is used; no attendee at
                                        // all gives the not-in-list message.
                                        if (model != null && model.getAttendee() != null && model.getAttendee().size() > 0) {
                                            SQLiteDatabase openDb = DatabaseManager.getInstance().openDatabase();
                                            ContentValues cv = new ContentValues();
                                            cv.put("ps_user_profile_id", "");
                                            // Missing keys from the server are stored as "" rather
                                            // than null.
                                            cv.put("ps_user_profile_key", model.getAttendee().get(0).getUserProfileKey() != null ? model.getAttendee().get(0).getUserProfileKey() : "");
                                            cv.put("ps_user_event_reg_key", model.getAttendee().get(0).getEventUserProfileKey() != null ? model.getAttendee().get(0).getEventUserProfileKey() : "");
                                            cv.put("ps_event_key", EventKey);
                                            cv.put("ps_first_name", model.getAttendee().get(0).getFirstName());
                                            cv.put("ps_last_name", model.getAttendee().get(0).getLastName());
                                            cv.put("ps_title", model.getAttendee().get(0).getTitle());
                                            cv.put("ps_email", model.getAttendee().get(0).getEmail());
                                            cv.put("ps_phone", model.getAttendee().get(0).getPhone());
                                            cv.put("ps_employer", model.getAttendee().get(0).getEmployer());
                                            // The scan time is reset to now, so the row moves to
                                            // the top the next time the newest-first list is
                                            // built.
                                            cv.put("ps_date_time", System.currentTimeMillis() + "");
                                            cv.put("ps_is_deleted", "0");
                                            // The update matches on the name and email the list
                                            // row had before the update, and ps_is_deleted is
                                            // written as "0".
                                            openDb.update("profile_scan", cv, "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?",
                                                    new String[]{sortedlist.get(position).getFirstname(), sortedlist.get(position).getLastname(), sortedlist.get(position).getEmail(),
                                                            EventKey});
                                            DatabaseManager.getInstance().closeDatabase();
                                            // The profile opens only when the server returned an
                                            // event user profile key; otherwise the not-in-list
                                            // message is shown.
                                            if (NetworkCheck.nullCheck(model.getAttendee().get(0).getEventUserProfileKey())) {
                                                Fragment fragment;
                                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                                    fragment = new AttendeeOnlineProfile();
                                                } else {
                                                    fragment = new AttendeesInfo();
                                                }
                                                Bundle args = new Bundle();
                                                args.putString("attendeesKey", model.getAttendee().get(0).getEventUserProfileKey());
                                                fragment.setArguments(args);
                                                mainFragmentActivity.pushFragments(fragment, true, true, false);
                                            } else {
                                                showMessage("This attendee scanned is not in the mobile app attendee list. Please check with the event organizer.");
                                            }
                                        } else {
                                            showMessage("This attendee scanned is not in the mobile app attendee list. Please check with the event organizer.");
                                        }
                                    }
                                });
                                // The names and the email are percent-encoded, so a space becomes
                                // %20.
                                task.execute(ApplicationClass.EventsUrl + "Event/LeadInfo?EventKey=" + EventKey + "&FirstName=" + Uri.encode(sortedlist.get(position).getFirstname()) + "&LastName=" + Uri.encode(sortedlist.get(position).getLastname()) + "&Email=" + Uri.encode(sortedlist.get(position).getEmail()));
                            } else {
                                showMessage("This attendee scanned is not in the mobile app attendee list. Please check with the event organizer.");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return view;
        }
    }

    // Fetches the member's profile for the empty-state QR code: a progress dialog shows on the
    // main thread, the GET runs in the background, and setUserInfo runs back on the main thread
    // with the response. The URL is built inside doInBackground, so execute() is called with no
    // arguments.
    public class JsonSettingsAndProfileDownloadTask extends AsyncTask<String, Void, String> {
        String Type = null;
        ProgressDialog pd = null;
        ImageView image_qrcode;

        public JsonSettingsAndProfileDownloadTask(ImageView image_qrcode) {
            this.image_qrcode = image_qrcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Please wait..");
            pd.show();


        }

        @Override
        protected String doInBackground(String... urls) {
            String responseStr = null;
            HttpURLConnection conn = null;
            try {
                // The query carries the lower-cased client key and the member profile key saved
                // for that client.
                URL url = new URL(ApplicationClass.EventsUrl + "event/UserProfile?ClientKey=" + ApplicationClass.ClientKey.toLowerCase() + "&UserProfileKEY=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // The GET sends a zero content length and the stored basic authorization header,
                // with 30000 ms (1000 * 30) for both connecting and reading.
                conn.setRequestProperty("Content-length", "0");
                conn.setUseCaches(false);
                conn.setAllowUserInteraction(false);
                conn.setConnectTimeout(1000 * 30);
                conn.setReadTimeout(1000 * 30);
                conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                conn.connect();
                StringBuilder result = new StringBuilder();
                int status = conn.getResponseCode();
                // Only status 200 or 201 is read; lines are appended without separators. Any other
                // status, and any exception, which is swallowed, leave the result null.
                if (status == 200 || status == 201) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        result.append(line);
                    }
                    br.close();
                    responseStr = result.toString();
                }

            } catch (Exception e) {

            } finally {
                // The connection is released in finally, after success or failure.
                if (conn != null)
                    conn.disconnect();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // The progress dialog is closed before the result is used; a null result skips
            // setUserInfo, so no QR code is drawn.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            if (response != null) {
                setUserInfo(response, image_qrcode);
            }
        }
    }

    // Fills the QR image from the first entry of "Profiles". Every field starts as ""; a parse
    // failure stops filling the fields still left. The payload format comes from the attendee scan
    // type in scan.json, compared case-insensitively; any other type, or no readable scan.json,
    // gives no QR code.
    private void setUserInfo(String result, ImageView image_qrcode) {
        String Email = "", Phone = "", FirstName = "", LastName = "", Title = "", Employer = "", ReportName = "";
        JSONObject jsonObject = null;
        try {
            JSONObject tempObject = new JSONObject(result);
            JSONArray jsonArray = tempObject.getJSONArray("Profiles");
            jsonObject = jsonArray.getJSONObject(0);
            // Email, phone, title and employer are read only when NetworkCheck.nullCheckWithField
            // passes for that field, so they may stay "".
            if (NetworkCheck.nullCheckWithField(jsonObject, "Email")) {
                Email = jsonObject.getString("Email");
            }
            if (NetworkCheck.nullCheckWithField(jsonObject, "Phone")) {
                Phone = jsonObject.getString("Phone");
            }
            FirstName = jsonObject.getString("FirstName");
            // The literal placeholders "FirstName" and "LastName" count as empty. The next line
            // capitalises the first letter of a non-empty name, so "abc" becomes "Abc", and an
            // empty name stays "".
            FirstName = FirstName != null && !FirstName.equals("") && !FirstName.equals("FirstName") ? FirstName : "";
            if (FirstName.length() > 0)
                FirstName = FirstName.substring(0, 1).toUpperCase() + FirstName.substring(1);
            LastName = jsonObject.getString("LastName");
            LastName = LastName != null && !LastName.equals("") && !LastName.equals("LastName") ? LastName : "";
            if (LastName.length() > 0)
                LastName = LastName.substring(0, 1).toUpperCase() + LastName.substring(1);
            if (NetworkCheck.nullCheckWithField(jsonObject, "Title")) {
                Title = jsonObject.getString("Title");
            }
            if (NetworkCheck.nullCheckWithField(jsonObject, "Employer")) {
                Employer = jsonObject.getString("Employer");
            }
            // UserProfileID becomes the first field of the comma-separated payload.
            ReportName = jsonObject.getString("UserProfileID");
        } catch (Exception ex) {

        }
        String QRCodeString = null;
        String FILE_PATH = getActivity().getFilesDir().toString() + "/" + EventKey;
        File f = new File(FILE_PATH, "scan.json");
        Gson gson = new GsonBuilder().create();
        ScanSetting scanTypeModel = null;
        try {
            scanTypeModel = NetworkCheck.readJson(gson, f, ScanSetting.class);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if ((scanTypeModel != null) && (scanTypeModel.getScanSetting() != null) && (scanTypeModel.getScanSetting().getAttendeeScanType() != null) && (scanTypeModel.getScanSetting().getAttendeeScanType().equalsIgnoreCase("Eventpedia"))) {
            // Fields are joined with commas in a fixed order, e.g. id P1 and name Ann Lee with
            // nothing else give "P1,Ann,Lee,,,,".
            QRCodeString = ReportName + "," + FirstName + "," + LastName + "," + Email + "," + Phone + "," + Title + "," + Employer;
        } else if ((scanTypeModel != null) && (scanTypeModel.getScanSetting() != null) && (scanTypeModel.getScanSetting().getAttendeeScanType() != null) && (scanTypeModel.getScanSetting().getAttendeeScanType().equalsIgnoreCase("vCardV3.0"))) {
            // The same fields are written as a vCard 3.0 text through ez-vcard, with family and
            // given name, organisation, email, title and phone.
            VCard vcard = new VCard();
            StructuredName n = new StructuredName();
            n.setFamily(LastName);
            n.setGiven(FirstName);
            vcard.setStructuredName(n);
            vcard.setOrganization(Employer);
            vcard.addEmail(Email);
            vcard.addTitle(Title);
            vcard.addTelephoneNumber(Phone);
            QRCodeString = Ezvcard.write(vcard).version(VCardVersion.V3_0).go();
        } else if ((scanTypeModel != null) && (scanTypeModel.getScanSetting() != null) && (scanTypeModel.getScanSetting().getAttendeeScanType() != null) && (scanTypeModel.getScanSetting().getAttendeeScanType().equalsIgnoreCase("BadgeID"))) {
            try {
                // The badge name is taken from the EventUserProfiles entry whose event key matches
                // this event; a later matching entry overwrites an earlier one.
                JSONArray eventuserprofile = jsonObject.getJSONArray("EventUserProfiles");
                for (int i = 0; i < eventuserprofile.length(); i++) {
                    String evntkey = eventuserprofile.getJSONObject(i).getString("EventKey");
                    if (evntkey.equalsIgnoreCase(EventKey)) {
                        QRCodeString = eventuserprofile.getJSONObject(i).getString("BadgeName");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Nothing is encoded when NetworkCheck.nullCheck fails for the payload, as when no branch
        // above set it.
        if (NetworkCheck.nullCheck(QRCodeString)) {
            // QR code edge is three quarters of the shorter screen side
            int width = 0, height = 0, widthheight = 0;
            Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            // getSize is used from API 11, falling back to getWidth and getHeight if it throws an
            // exception and on older releases.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                try {
                    display.getSize(size);
                    width = size.x;
                    height = size.y;
                } catch (Exception ex) {
                    width = display.getWidth();
                    height = display.getHeight();
                }
            } else {
                width = display.getWidth();
                height = display.getHeight();
            }
            // The shorter side is taken and three quarters of it kept, e.g. 1080 by 1920 gives
            // 1080 * 3 / 4 = 810.
            widthheight = width < height ? width : height;
            widthheight = widthheight * 3 / 4;
            // The payload is encoded as plain text in a square QR bitmap of that edge; a
            // WriterException is logged and leaves the image empty.
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(QRCodeString, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), widthheight);
            try {
                Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
                image_qrcode.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    // The session menu name is both the tab id and the label, and the listener matches it against
    // fragment tags. The content view is a blank placeholder, since the real list goes into
    // realtabcontent through the listener.
    private void addSeesionTab() {
        TabHost.TabSpec session = tHost.newTabSpec(menuobject.getMenuName("ActivityTypeList", "Sessions"));
        session.setIndicator(makeTabIndicator(menuobject.getMenuName("ActivityTypeList", "Sessions")));
        session.setContent(new DummyTabContent(getActivity().getBaseContext()));
        tHost.addTab(session);
    }

    // Same as the session tab, with the exhibitor menu name as id and label.
    private void addExhibitorTab() {
        TabHost.TabSpec exhibitors = tHost.newTabSpec(menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"));
        exhibitors.setIndicator(makeTabIndicator(menuobject.getMenuName("ExhibitorTypeList", "Exhibitors")));
        exhibitors.setContent(new DummyTabContent(getActivity().getBaseContext()));
        tHost.addTab(exhibitors);
    }

    // Same as the session tab, with the attendee menu name as id and label; addTab on an empty
    // host also selects this tab and calls the listener.
    private void addAttedeeTab() {
        TabHost.TabSpec attendees = tHost.newTabSpec(menuobject.getMenuName("EventRegistrantList", "Attendees"));
        attendees.setIndicator(makeTabIndicator(menuobject.getMenuName("EventRegistrantList", "Attendees")));
        attendees.setContent(new DummyTabContent(getActivity().getBaseContext()));
        tHost.addTab(attendees);
    }

    // Gives each tab an empty View, as TabHost needs content for every tab while the lists live in
    // separate fragments.
    public class DummyTabContent implements TabHost.TabContentFactory {
        private Context mContext;

        public DummyTabContent(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            return v;
        }
    }

    // Inflates the tab label layout without a parent; the listener and the initial styling look up
    // the same tabsText view to colour it.
    private View makeTabIndicator(String tabname) {
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tabs, null);
        // set lable
        TextView tvTabname = (TextView) tabView.findViewById(R.id.tabsText);
        tvTabname.setText(tabname);
        return tabView;
    }

    @SuppressWarnings("MissingPermission")
    @SuppressLint("MissingPermission")
    public Intent getSendEmailIntent(String address, String subject,
                                     String body, String filepath, String packagename) {
        Intent email = new Intent(Intent.ACTION_SEND);

        email.setType("plain/text");
        email.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{address});
        email.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        email.putExtra(android.content.Intent.EXTRA_TEXT, body);

        Uri uri = Uri.parse("content://" + packagename + ".provider/"
                + filepath);
        email.putExtra(Intent.EXTRA_STREAM, uri);
        return email;
    }
}
