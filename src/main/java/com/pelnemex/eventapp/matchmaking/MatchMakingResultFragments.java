/*
 * Shows the user's matchmaking results for the current event as tabbed lists of sessions,
 * attendees and exhibitors. The results are read from a JSON file kept in a directory named by the
 * member profile key under the event's folder. onCreateView builds the screen, renders that file
 * through showMatchResult and starts a background download of matchmaking settings; the download's
 * description and welcome text replace the ones built locally when they arrive. showMatchResult
 * fills ConnectionMap, KeysNames and menuDisplayNames, which the pager adapter and the CSV export
 * read by shared index, so all three must be refilled before a new adapter is set. "Match Now"
 * runs MatchMakingAsyncTask, whose callback through the handler field reloads the file and
 * redraws. Each nested page lists its connections and toggles favourites in local SQLite tables,
 * and the session page also manages device calendar events, optional reminders and a server
 * schedule sync.
 */
package com.pelnemex.eventapp.matchmaking;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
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
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.MenuActivity;
import com.pelnemex.eventapp.fragments.MenuClickListener;
import com.pelnemex.eventapp.fragments.MenuTileFragment;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.CategorySetting;
import com.pelnemex.eventapp.models.ConnectionModel;
import com.pelnemex.eventapp.models.ScaheduleSettings;
import com.pelnemex.eventapp.profileScan.GenerateCsvReport;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MatchMakingAsyncTask;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.Theme;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the results screen inside the app's fragment container. mainFragmentActivity and
 * showMessage, used below, are inherited. The nested page fragments reach back into this instance
 * for its theme, event key, menu names and dialogs.
 */
public class MatchMakingResultFragments extends BaseFragment {

    /**
     * Null until DownloadMatchMakingSettingsAsyncTask parses a downloaded feed into it on its
     * background thread. onCreateView reads it right after starting that download, so there it
     * holds only what an earlier download on this retained instance left. onPostExecute then
     * applies the fresh values to the screen.
     */
    public com.pelnemex.eventapp.models.MatchMakingSettings matchMakingSettings = null;
    /**
     * Built in onCreateView and used by the settings download to parse the feed; the other parsing
     * sites in this class build their own Gson.
     */
    Gson gson = null;
    GsonBuilder build = null;
    /**
     * Root of the inflated layout, returned by onCreateView and searched by showMatchResult and by
     * the download's onPostExecute. Both assume onCreateView has already set it.
     */
    View ConnectionView = null;
    Button butMatchNow, butSetting, butExport;
    /**
     * Current event key from ApplicationClass. It scopes the results folder, the schedule settings
     * file, the settings URL and every favourite, calendar and sync record that the nested pages
     * write.
     */
    String EventKey = null;
    Theme theme = null;
    /**
     * Connections grouped by their menu name, for example "Activity", "Attendee" or "Exhibitor".
     * showMatchResult rebuilds it from the JSON on each call, and the pager adapter and the CSV
     * export read it through the keys in KeysNames.
     */
    HashMap<String, ArrayList<ConnectionModel.Connections>> ConnectionMap = new HashMap<>();
    /**
     * Tab titles in the same order as KeysNames, each taken from the first connection of its
     * group, so index i in both lists names the same page. Its size is the pager's page count.
     */
    ArrayList<String> menuDisplayNames = new ArrayList<>();
    /**
     * Group keys sorted alphabetically by showMatchResult. getItem maps a page index to a group
     * through this list, and when it is empty the export button shows "No matches found" instead
     * of building a CSV.
     */
    ArrayList<String> KeysNames = new ArrayList<>();
    /**
     * Set to this in onCreateView; the pager adapter takes its child fragment manager from it.
     */
    Fragment fragment;
    ApplicationResource AppResource = null;
    TabLayout tabLayout;
    /**
     * Per-event menu name lookup, used for labels in texts and messages. When it is null the label
     * code is skipped, which leaves the description and welcome texts empty.
     */
    MenuNameValueSingleton menuobject = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    /**
     * Directory <files dir>/<EventKey>/<member profile key>. Whether it exists decides between
     * loading the stored results and showing the welcome text, and between the two no-match
     * messages in showMatchResult.
     */
    File DirFolderofJson = null;
    String JsonFileName = "MatchMakingJson.json";
    /**
     * Read from the "FromMatchWizard" argument and false when no arguments are given. It decides
     * the "fromMenuClick" extra sent to the settings screen and whether this fragment is popped
     * when that screen opens.
     */
    boolean fromMatchWizard = false;
    String menuName;
    /**
     * Results of the two network checks made in onCreateView; the settings download starts only
     * when both are true.
     */
    boolean network_no_wifi, network_no_wifi_Available;
    /**
     * Raw text last read from the results file; empty when the file could not be read.
     */
    String storeMatchFile;
    /**
     * Callback passed to every MatchMakingAsyncTask started here, and the only route by which a
     * finished match reaches this fragment. The status overload reloads the results file when the
     * folder exists and otherwise shows the empty state with the welcome text. The two boolean
     * overloads do nothing on this screen.
     */
    MatchmakingPostResultHandler handler = new MatchmakingPostResultHandler() {

        @Override
        public void handleResult(String status) {
            if (DirFolderofJson.exists()) {
                storeMatchFile = readFile(getActivity(), DirFolderofJson + "/" + JsonFileName);
                showMatchResult(storeMatchFile);
            } else {
                showMatchResult(null);

            }
        }

        @Override
        public void handleResult(boolean isFileDowload) {

        }

        @Override
        public void handleResultInNextActivity(boolean isFileDownload) {

        }
    };
    /**
     * Welcome text shown in the no-match view while the results folder does not exist. It is built
     * in onCreateView and replaced in onPostExecute when the downloaded message is non-empty.
     */
    String welcomeMgsStr = "";

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment.
     */
    public MatchMakingResultFragments() {
    }

    /**
     * Detaches the root view from whatever parent still holds it when the view is destroyed.
     * ConnectionView is dereferenced without a check, so this relies on onCreateView having
     * completed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ConnectionView.getParent() != null) {
            ViewGroup parent = (ViewGroup) ConnectionView.getParent();
            parent.removeView(ConnectionView);
        }
    }

    /**
     * Hides the soft keyboard on any touch of the given view. The listener returns false so the
     * touch still reaches the view's own handling, which keeps pager swipes working. EditText
     * views are left alone so that tapping into a field does not close the keyboard it uses.
     */
    private void onTapOutsideBehaviour(View pView) {
        try {
            if (!(pView instanceof EditText)) {
                pView.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeybord();
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When no view has focus, getCurrentFocus returns null and the resulting exception is caught,
     * so the call then does nothing.
     */
    public void hideKeybord() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0); //hide keyboard
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the screen in a fixed order: read arguments, check network, set up Gson, event key,
     * theme and resources, start the settings download, and build the description and welcome
     * texts. It then styles the buttons and tab strip, resolves the results folder, renders stored
     * results and wires the three buttons. The results folder is set before any button listener
     * exists, and both matching and export rely on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, menuName keeps its previous value (null on a new instance) and may be
        // filled from ApplicationClass below. With arguments but no "MenuName" key it becomes
        // "MatchMaking".
        if (getArguments() != null) {
            fromMatchWizard = getArguments().getBoolean("FromMatchWizard");
            menuName = getArguments().getString("MenuName", "MatchMaking");
        }

        network_no_wifi = NetworkCheck.checkNetworkConnection(getActivity());
        network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
        build = new GsonBuilder();
        gson = build.create();
        EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        theme = Theme.getInstance(getActivity(), EventKey);
        AppResource = ApplicationResource.getInstance(getActivity());
        fragment = this;
        // The retained instance keeps these collections across view rebuilds, so they are emptied
        // before the stored results are loaded again.
        ConnectionMap.clear();
        menuDisplayNames.clear();
        KeysNames.clear();

        try {
            // Both checks must pass for the download to start. An exception while starting it is
            // swallowed, so the screen still builds from local data.
            if (network_no_wifi && network_no_wifi_Available) {

                // The download runs off the main thread; the texts below are built from the
                // settings held now, and the task's onPostExecute puts in the downloaded
                // description and welcome text once they arrive.
                DownloadMatchMakingSettingsAsyncTask task = new DownloadMatchMakingSettingsAsyncTask(getActivity(), null);
                task.execute();
            }
        } catch (Exception e) {

        }

        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
        // The application's stored menu name is used only when no argument supplied one and the
        // stored name is non-empty.
        if (menuName == null && (((ApplicationClass) getActivity().getApplication()).getMenuName() != null && !((ApplicationClass) getActivity().getApplication()).getMenuName().equalsIgnoreCase(""))) {
            menuName = ((ApplicationClass) getActivity().getApplication()).getMenuName();
        }
        mainFragmentActivity.setHeaderLabel(menuName);

        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

        ConnectionView = inflater.inflate(R.layout.fragment_connections_module, container, false);

        TextView tvDesc = (TextView) ConnectionView.findViewById(R.id.tvMatchDesc);

        if (fragment instanceof MatchMakingResultFragments) {
            tvDesc.setVisibility(View.VISIBLE);

            // When the "Schedule" menu exists, schedulesetting.json decides the session label;
            // only otherwise is the "ActivityTypeList" menu name used. For example,
            // DisplayActivity true with ActivityLabel "Talks" gives "Talks", and true with no
            // usable label gives "Sessions". False gives null, which the text builders below turn
            // into "Sessions".
            String descStr = "";
            try {
                String activityLabel = "";
                String exhibitorLabel = "";
                String attendeeLabel = "";
                if (menuobject != null) {
                    if (menuobject.isMenuAvailable("Schedule")) {

                        // The settings file sits at <files dir>/<EventKey>/schedulesetting.json.
                        // When it is absent, settings stays null and the session label becomes
                        // null.
                        File jsonFile = new File(getActivity().getFilesDir().toString(), "/" + EventKey + "/schedulesetting.json");
                        ScaheduleSettings settings = null;
                        if (jsonFile.exists()) {
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            // The reader is closed by try-with-resources. Any parse or read
                            // failure is only printed and leaves settings null.
                            try (FileReader reader = new FileReader(jsonFile)) {
                                settings = gson.fromJson(reader, ScaheduleSettings.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (JsonIOException e) {
                                e.printStackTrace();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (settings != null && settings.getSetting() != null && settings.getSetting().isDisplayActivity()) {
                            if (NetworkCheck.nullCheck(settings.getSetting().getActivityLabel())) {
                                activityLabel = settings.getSetting().getActivityLabel();
                            } else {
                                activityLabel = "Sessions";
                            }

                        } else {
                            activityLabel = null;
                        }
                    } else if (menuobject.isMenuAvailable("ActivityTypeList")) {
                        activityLabel = menuobject.getMenuName("ActivityTypeList", "Sessions");

                    }

                    // Attendee and exhibitor labels stay empty when their menus are absent; they
                    // get their defaults when the texts are built.
                    if (menuobject.isMenuAvailable("EventRegistrantList")) {
                        attendeeLabel = menuobject.getMenuName("EventRegistrantList", "Attendees");
                    }
                    if (menuobject.isMenuAvailable("ExhibitorTypeList")) {
                        exhibitorLabel = menuobject.getMenuName("ExhibitorTypeList", "Exhibitors");
                    }

                    // A non-empty description from the downloaded settings wins. Otherwise one is
                    // composed from the labels, after each empty or null label is replaced by its
                    // default.
                    if (matchMakingSettings != null && matchMakingSettings.getSettings() != null && matchMakingSettings.getSettings().getMatchMakingResultDescription() != null && matchMakingSettings.getSettings().getMatchMakingResultDescription().length() > 0) {
                        descStr = matchMakingSettings.getSettings().getMatchMakingResultDescription();
                    } else {
                        // Worked case: activityLabel null, exhibitorLabel "Booths" and
                        // attendeeLabel "" give "Sessions", "Booths" and "Attendees" in the
                        // sentence below.
                        if (!TextUtils.isEmpty(activityLabel)) {

                        } else {
                            activityLabel = "Sessions";
                        }

                        if (!TextUtils.isEmpty(exhibitorLabel)) {

                        } else {
                            exhibitorLabel = "Exhibitors";
                        }

                        if (!TextUtils.isEmpty(attendeeLabel)) {

                        } else {
                            attendeeLabel = "Attendees";
                        }

                        descStr = "Records displayed in the lists have been matched with your interests. The ones with the most matches appear on the top of the list. Those are the " + activityLabel + " you may wish to attend, plus " + exhibitorLabel + " and " + attendeeLabel + " with whom you may consider connecting. You can click on the “Match Now” to get the updated list.";

                    }

                    // The same rule applies to the welcome message. The defaults above are only
                    // applied when no downloaded description was used, so they are repeated here
                    // before trim is called on each label.
                    if (matchMakingSettings != null && matchMakingSettings.getSettings() != null && matchMakingSettings.getSettings().getMatchMakingWelcomeMessage() != null && matchMakingSettings.getSettings().getMatchMakingWelcomeMessage().length() > 0) {
                        welcomeMgsStr = matchMakingSettings.getSettings().getMatchMakingWelcomeMessage();
                    } else {
                        if (!TextUtils.isEmpty(activityLabel)) {

                        } else {
                            activityLabel = "Sessions";
                        }

                        if (!TextUtils.isEmpty(exhibitorLabel)) {

                        } else {
                            exhibitorLabel = "Exhibitors";
                        }

                        if (!TextUtils.isEmpty(attendeeLabel)) {

                        } else {
                            attendeeLabel = "Attendees";
                        }
                        // For example, labels "Talks", "Attendees" and "Booths" give "Welcome to
                        // Matchmaking! Start finding Talks, Attendees and Booths of interest to
                        // you by "Settings" below." Attendees come before exhibitors here, unlike
                        // in the description.
                        welcomeMgsStr = "Welcome to Matchmaking! Start finding " + activityLabel.trim() + ", " + attendeeLabel.trim() + " and " + exhibitorLabel.trim() + " of interest to you by \"Settings\" below.";

                    }
                }

            } catch (Exception e) {
                // Any failure while building the texts is printed, and descStr keeps whatever it
                // held at that point, possibly the empty string.
                e.printStackTrace();
            }
            // The description is set even when empty; showMatchResult later hides it when there
            // are no results.
            tvDesc.setText(descStr);
        } else {
            tvDesc.setVisibility(View.GONE);

        }

        LinearLayout innerContent = (LinearLayout) ConnectionView.findViewById(R.id.inner_content);
        innerContent.setBackgroundColor(theme.getPageBackColor());

        butMatchNow = (Button) ConnectionView.findViewById(R.id.butMatchNow);
        butMatchNow.setTextColor(theme.getHeaderBackColor());

        butSetting = (Button) ConnectionView.findViewById(R.id.butSetting);
        butSetting.setTextColor(theme.getHeaderBackColor());

        butExport = (Button) ConnectionView.findViewById(R.id.butExport);
        butExport.setTextColor(theme.getHeaderBackColor());

        // The pager title strip is styled but hidden; the TabLayout filled in showMatchResult
        // provides the tab headers instead.
        PagerTabStrip strip = (PagerTabStrip) ConnectionView.findViewById(R.id.pager_title_strip);
        strip.setDrawFullUnderline(false);
        strip.setTabIndicatorColor(theme.getHeaderBackColor());
        strip.setBackgroundColor(Color.WHITE);
        strip.setNonPrimaryAlpha(0.5f);
        strip.setTextSpacing(5);
        strip.setTextColor(theme.getHeaderBackColor());
        strip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        strip.setVisibility(View.GONE);

        // The results folder is named by the member profile key kept in registration preferences,
        // so each profile on the device has its own results file for the event.
        String file_path = getActivity().getFilesDir() + "/" + EventKey + "/" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);

        DirFolderofJson = new File(file_path);
        // A missing folder shows the welcome text through showMatchResult(null). When the folder
        // exists but the file is missing or unreadable, readFile gives an empty string, Gson
        // returns null for it, and the "no matching records" message is shown instead.
        if (!DirFolderofJson.exists()) {
            showMatchResult(null);
        } else {
            storeMatchFile = readFile(getActivity(), DirFolderofJson + "/" + JsonFileName);
            showMatchResult(storeMatchFile);
        }


        // Asks for confirmation before matching. The message names the labels found by the same
        // lookup used for the description, and the dialog's OK starts the match.
        butMatchNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // These defaults are used when menuobject is null or the lookup throws; in those
                // cases the message shown is the fixed text below.
                String activityLabel = "Sessions";
                String attendeeLabel = null;
                String exhibitorLabel = "Exhibitors";
                String messageText = "We are about to match your settings with Sessions, Exhibitors and other Attendees. This may take a while to complete. Do you want to match now?";
                try {
                    if (menuobject != null) {

                        if (menuobject.isMenuAvailable("Schedule")) {

                            File jsonFile = new File(getActivity().getFilesDir().toString(), "/" + EventKey + "/schedulesetting.json");
                            ScaheduleSettings settings = null;
                            if (jsonFile.exists()) {
                                GsonBuilder builder = new GsonBuilder();
                                Gson gson = builder.create();
                                try (FileReader reader = new FileReader(jsonFile)) {
                                    settings = gson.fromJson(reader, ScaheduleSettings.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                } catch (JsonIOException e) {
                                    e.printStackTrace();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (settings != null && settings.getSetting() != null && settings.getSetting().isDisplayActivity()) {
                                if (NetworkCheck.nullCheck(settings.getSetting().getActivityLabel())) {
                                    activityLabel = settings.getSetting().getActivityLabel();
                                } else {
                                    activityLabel = "Sessions";
                                }

                            } else {
                                activityLabel = null;
                            }
                        } else if (menuobject.isMenuAvailable("ActivityTypeList")) {
                            activityLabel = menuobject.getMenuName("ActivityTypeList", "Sessions");

                        }

                        if (menuobject.isMenuAvailable("EventRegistrantList")) {
                            attendeeLabel = menuobject.getMenuName("EventRegistrantList", "Attendees");
                        }
                        if (menuobject.isMenuAvailable("ExhibitorTypeList")) {
                            exhibitorLabel = menuobject.getMenuName("ExhibitorTypeList", "Exhibitors");
                        }

                        // Each empty or null label falls back to its default. For example,
                        // "Talks", an absent exhibitor menu and a null attendee label give "We are
                        // about to match your settings with Talks, Exhibitors and other Attendees.
                        // This may take a while to complete. Do you want to match now?"
                        messageText = "We are about to match your settings with " + (!TextUtils.isEmpty(activityLabel) ? activityLabel : "Sessions") + ", " + (!TextUtils.isEmpty(exhibitorLabel) ? exhibitorLabel : "Exhibitors") + " " + (!TextUtils.isEmpty(attendeeLabel) ? ("and other " + attendeeLabel) : "and other Attendees") + ". This may take a while to complete. Do you want to match now?";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is shown even when the lookup failed, with the message as far as it
                // was built.
                showMatchDialoug(messageText);
            }
        });

        // Opens the settings screen only when a network connection is reported. Otherwise a
        // centred toast shows the app's no-network title and message, with English fallbacks.
        butSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                    Intent in = new Intent(getActivity(), MatchMakingContainerActivity.class);
                    // The extra is true when the screen was opened from the menu; in that case
                    // this fragment is also popped from the container's stack after the settings
                    // activity starts.
                    in.putExtra("fromMenuClick", !fromMatchWizard);
                    getActivity().startActivity(in);

                    if (mainFragmentActivity != null && !fromMatchWizard) {
                        mainFragmentActivity.popFragments();
                    }
                } else {
                    Toast toast = Toast.makeText(getActivity(), AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        // Exports only when a rendered result has filled KeysNames. From API 23, both storage
        // permissions must already be granted; otherwise they are requested and the export resumes
        // in onRequestPermissionsResult. Below API 23 the export runs directly.
        butExport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    if (KeysNames.size() > 0) {

                        if (Build.VERSION.SDK_INT >= 23) {
                            if ((ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED)) {
                                try {
                                    exportedCSV();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                allowPermissionForFile();
                            }
                        } else {
                            try {
                                exportedCSV();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // With nothing to export, an alert is shown whose two buttons only close
                        // it. From Lollipop it uses the Material light alert theme.
                        AlertDialog.Builder dialog;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            dialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
                        } else {
                            dialog = new AlertDialog.Builder(getActivity());
                        }
                        dialog
                                .setMessage("No matches found for export...")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert).show();

                    }
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(),
                            "No app available on this device to share this file.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return ConnectionView;
    }

    /**
     * Requests the storage permissions needed for the CSV export.
     */

    private void allowPermissionForFile() {
        // The request code routes the answer in onRequestPermissionsResult. From API Q, code 143
        // carries only the read permission. Below Q, code 1 carries write then read, and the
        // result check indexes them in that order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 143);
        } else {
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 1);
        }
    }

    /**
     * Builds the CSV through GenerateCsvReport from ConnectionMap and the sorted keys, then shares
     * the file at the location chosen below through a FileProvider content URI. If no app can
     * receive the share, startActivity throws ActivityNotFoundException to the caller.
     */
    private void exportedCSV() {


        GenerateCsvReport generateCsvReport = new GenerateCsvReport(getActivity());
        generateCsvReport.genMatchMakingCSV(ConnectionMap, KeysNames);

        File fileLocation;
        // From API 29 the path is under the app's internal files directory; below that it is under
        // external storage. File collapses the doubled slash in the path.
        if (Build.VERSION.SDK_INT >= 29) {
            fileLocation = new File(getActivity().getFilesDir() + "//Matches/Matches.csv");
        } else {
            fileLocation = new File(Environment.getExternalStorageDirectory() + "//Matches/Matches.csv");
        }
        Log.d("TAG", "GenerateCsvReport: file---->6565656---->" + fileLocation.getAbsoluteFile());
        String mimetype = NetworkCheck.getMimeType(fileLocation.getAbsoluteFile());
        Log.d("TAG", "GenerateCsvReport: file---->mimetype---->" + mimetype);

        // The authority is the package name plus ".provider_paths". It has to match a declared
        // FileProvider, or getUriForFile throws.
        Uri path = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider_paths", fileLocation);
        // setType sets one type, then setDataAndType replaces it with the type NetworkCheck
        // derived from the file, so receivers see the latter. The grant flag lets the receiving
        // app read the content URI.
        Intent fileIntent = ShareCompat.IntentBuilder.from(getActivity())
                .setStream(path)
                .setType("application/pdf")
                .getIntent()
                .setAction(Intent.ACTION_SEND)
                .setDataAndType(path, mimetype)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        getActivity().startActivity(fileIntent);


    }

    /**
     * Resumes the export after the storage request made by allowPermissionForFile. Code 1 needs
     * both entries granted, and code 143 needs its single entry. On denial the result is passed to
     * the superclass and nothing else happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            exportedCSV();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
            }
            case 143: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            exportedCSV();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            }

        }
    }

    /**
     * Builds an intent that sends an email with a file attachment
     *
     * @param email     Email Id
     * @param subject   Subject of the Email
     * @param body      Body of the Email
     * @param fileName  File Name
     * @param authority Prefix of the content provider authority
     */
    public Intent getSendEmailIntent(String email, String subject, String body,
                                     String fileName, String authority) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + authority + ".provider/" + fileName));
        return intent;
    }

    /**
     * Reads the whole file into a string with IOUtils, using the platform default charset. Any
     * IOException, including a missing file, gives an empty string, which showMatchResult treats
     * as no results.
     */
    public String readFile(Context context, String PATH) {
        try {
            FileInputStream fis = new FileInputStream(new File(PATH));
            String content = IOUtils.toString(fis);
            fis.close();

            return content;
        } catch (IOException e) {
            return "";

        }
    }

    /**
     * Writes data as the results file, creating the profile folder first; an existing file is
     * overwritten, not appended to. Write errors are only printed, and the first-time matchmaking
     * flag is saved afterwards either way.
     */
    public void writeFile(Context context, String data) {
        try {
            if (!DirFolderofJson.exists()) {
                DirFolderofJson.mkdirs();
            }
        } catch (Exception e) {
        }

        try {
            File jsonFile = new File(DirFolderofJson, JsonFileName);

            FileOutputStream fos = new FileOutputStream(jsonFile);
            // getBytes uses the platform default charset, the same one readFile decodes with.
            fos.write(data.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        writeRegistrationData.saveInMatchmakingModuleFirstTime(getActivity(), EventKey);

    }

    /**
     * Informational dialog with only OK visible. menuobject must be set, since the message reads
     * three menu names from it. OK closes the dialog and then starts a match whose result arrives
     * through the handler field.
     */
    public void showDialoug() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button dialog_ok = (Button) dialog.findViewById(R.id.dialog_ok);
        dialog_ok.setText("Ok");
        dialog_ok.requestFocus();

        Button dialog_cancle = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialog_ok.setTextColor(theme.getHeaderBackColor());
        dialog_cancle.setTextColor(theme.getHeaderBackColor());
        dialog_cancle.setText("No");

        dialog_cancle.setVisibility(View.GONE);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.GONE);
        message.setText("This module displays " + menuobject.getMenuName("ActivityTypeList", "sessions") + ", " + menuobject.getMenuName("ExhibitorTypeList", "exhibitors") + " and " + menuobject.getMenuName("EventRegistrantList", "attendees") + " that match your interests. You need to specify your interests so we can make the connections for you.  You can go to “my profile” to update your interests.");

        dialog_ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();

                MatchMakingAsyncTask task = new MatchMakingAsyncTask(EventKey, mainFragmentActivity, handler, false);
                task.execute();

            }

        });

        dialog.show();
    }

    /**
     * Confirmation dialog used by "Match Now", titled "Alert" and showing the given message with
     * OK and Cancel. OK dismisses it and starts a match whose result comes back through handler;
     * Cancel only dismisses.
     */
    public void showMatchDialoug(String message) {

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button dialog_ok = (Button) dialog.findViewById(R.id.dialog_ok);
        dialog_ok.setText("Ok");
        dialog_ok.requestFocus();

        Button dialog_cancle = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialog_ok.setTextColor(theme.getHeaderBackColor());
        dialog_cancle.setTextColor(theme.getHeaderBackColor());
        dialog_cancle.setText("Cancel");

        dialog_cancle.setVisibility(View.VISIBLE);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView messageBody = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        messageBody.setText(message);

        dialog_ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();

                MatchMakingAsyncTask task = new MatchMakingAsyncTask(EventKey, mainFragmentActivity, handler, false);
                task.execute();

            }

        });

        dialog_cancle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        dialog.show();
    }

    /**
     * Keeps this fragment instance across configuration changes. Fields such as ConnectionMap,
     * matchMakingSettings and welcomeMgsStr survive while onCreateView inflates a fresh view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);

    }

    /**
     * Parses the results JSON and renders it. A model with connections fills the groups, sorts the
     * keys, shows tabs and pager and sets a new adapter. A model whose list is empty shows the
     * no-match message but still resets tabs and adapter. A null or unparsable input takes the
     * final branch and only shows the no-match or welcome text. The three shared collections are
     * emptied first so that a shorter result leaves no stale tabs.
     */
    public void showMatchResult(String json) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();

        ConnectionMap.clear();
        KeysNames.clear();
        menuDisplayNames.clear();
        ConnectionModel connection = null;
        try {
            // Null and empty input give a null model without an exception. Malformed JSON throws
            // JsonSyntaxException, which is printed and then treated as no results.
            connection = gson.fromJson(json, ConnectionModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (connection != null && connection.getConnectionsList() != null) {
            // Groups connections by menu name, keeping arrival order within each group. For
            // example, Activity, Attendee, Activity gives {Activity: [first, third], Attendee:
            // [second]}.
            for (ConnectionModel.Connections connections : connection.getConnectionsList()) {
                if (ConnectionMap.containsKey(connections.getMenuName())) {
                    ArrayList<ConnectionModel.Connections> list = ConnectionMap.get(connections.getMenuName());
                    list.add(connections);
                    ConnectionMap.put(connections.getMenuName(), list);
                } else {
                    ArrayList<ConnectionModel.Connections> list = new ArrayList<ConnectionModel.Connections>();
                    list.add(connections);
                    ConnectionMap.put(connections.getMenuName(), list);
                }
            }

            if (ConnectionMap.size() > 0) {
                LinearLayout TabLayoutContainer = (LinearLayout) ConnectionView.findViewById(R.id.llTabLayoutContainer);
                TextView tvDesc = (TextView) ConnectionView.findViewById(R.id.tvMatchDesc);
                TextView NoMatchText = (TextView) ConnectionView.findViewById(R.id.tvNoMatchText);
                ViewPager pager = (ViewPager) ConnectionView.findViewById(R.id.pager);

                // With a single group, the tab container takes the page background colour.
                if (ConnectionMap.size() == 1) {
                    TabLayoutContainer.setBackgroundColor(theme.getPageBackColor());
                }
                NoMatchText.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                TabLayoutContainer.setVisibility(View.VISIBLE);
                pager.setVisibility(View.VISIBLE);

                // The keys are copied out of the map and sorted, which fixes the tab order. For
                // example, keys Exhibitor, Activity, Attendee become Activity, Attendee,
                // Exhibitor, and menuDisplayNames receives the display name of the first
                // connection of each group in that order.
                KeysNames = new ArrayList<String>(ConnectionMap.keySet());

                Collections.sort(KeysNames);
                for (String name : KeysNames) {
                    if (ConnectionMap.get(name) != null && ConnectionMap.get(name).size() > 0)
                        menuDisplayNames.add(ConnectionMap.get(name).get(0).getMenuDisplayName());
                }
            } else {
                LinearLayout TabLayoutContainer = (LinearLayout) ConnectionView.findViewById(R.id.llTabLayoutContainer);
                TextView NoMatchText = (TextView) ConnectionView.findViewById(R.id.tvNoMatchText);
                ViewPager pager = (ViewPager) ConnectionView.findViewById(R.id.pager);

                if (fragment instanceof MatchMakingResultFragments) {
                    NoMatchText.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.GONE);
                    TabLayoutContainer.setVisibility(View.GONE);
                    TextView tvDesc = (TextView) ConnectionView.findViewById(R.id.tvMatchDesc);

                    tvDesc.setVisibility(View.GONE);
                    // Whether the folder exists chooses between the "no matching records" message
                    // and the welcome text.
                    if (DirFolderofJson.exists()) {
                        NoMatchText.setText("You have no matching records at the moment. You might not have click on “Match Now” or no one matches your interest.  Please click on “Match Now” at the bottom of the page or adjust your settings to match again.");

                    } else {
                        NoMatchText.setText(welcomeMgsStr);
                    }
                } else {
                    NoMatchText.setVisibility(View.GONE);
                    pager.setVisibility(View.VISIBLE);
                }


            }

            tabLayout = (TabLayout) ConnectionView.findViewById(R.id.tabs);
            tabLayout.setTabTextColors(getResources().getColor(R.color.lightGrayTextColorAtMyProfile), getResources().getColor(R.color.WHITE));

            // Tabs are removed and rebuilt on each render, one per display name, each with a
            // custom view from makeTabIndicator.
            tabLayout.removeAllTabs();

            if (menuDisplayNames.size() > 0) {
                for (int i = 0; i < menuDisplayNames.size(); i++) {
                    tabLayout.addTab(tabLayout.newTab());
                    tabLayout.getTabAt(i).setCustomView(makeTabIndicator(menuDisplayNames.get(i)));
                }
            }


            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


            // When the TabLayout's first child is a LinearLayout, the container holding the tab
            // views, it gets a 2 by 1 silver divider between tabs with no padding.
            View root = tabLayout.getChildAt(0);
            if (root instanceof LinearLayout) {
                ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(getResources().getColor(R.color.SILVER_APP));
                drawable.setSize(2, 1);
                ((LinearLayout) root).setDividerPadding(0);

                ((LinearLayout) root).setDividerDrawable(drawable);
            }

            // The pager gets a new adapter on every render, which makes it build its pages again
            // from the refreshed collections.
            final ViewPager finalMViewPager = (ViewPager) ConnectionView.findViewById(R.id.pager);

            onTapOutsideBehaviour(finalMViewPager);

            finalMViewPager.setAdapter(new SectionsPagerAdapter(fragment));
            // The first tab starts out highlighted in white. tabsText is searched inside the tab
            // container, which yields the first tab's text view.
            if (tabLayout.getTabCount() > 0) {
                TextView myView = (TextView) tabLayout.getChildAt(0).findViewById(R.id.tabsText);
                myView.setTextColor(getActivity().getResources().getColor(R.color.WHITE));
            }
            // Swipes update the selected tab through the page-change listener, and tab taps move
            // the pager. On each selection every tab text is greyed and then the selected one is
            // set to white; with three tabs, selecting the second leaves only it white.
            finalMViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    finalMViewPager.setCurrentItem(tab.getPosition());
                    try {
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TextView myView1 = (TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tabsText);
                            myView1.setTextColor(getActivity().getResources().getColor(R.color.lightGrayTextColorAtMyProfile));
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (tabLayout.getTabCount() > 0) {
                            TextView myView1 = (TextView) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().findViewById(R.id.tabsText);
                            myView1.setTextColor(getActivity().getResources().getColor(R.color.WHITE));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

        } else {
            // Null-model path: the same empty-state handling as a result with no groups, except
            // that tabs and adapter are left as they were.
            LinearLayout TabLayoutContainer = (LinearLayout) ConnectionView.findViewById(R.id.llTabLayoutContainer);
            TextView NoMatchText = (TextView) ConnectionView.findViewById(R.id.tvNoMatchText);
            ViewPager pager = (ViewPager) ConnectionView.findViewById(R.id.pager);

            if (fragment instanceof MatchMakingResultFragments) {
                NoMatchText.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
                TabLayoutContainer.setVisibility(View.GONE);
                TextView tvDesc = (TextView) ConnectionView.findViewById(R.id.tvMatchDesc);

                tvDesc.setVisibility(View.GONE);

                if (DirFolderofJson.exists()) {
                    NoMatchText.setText("You have no matching records at the moment. You might not have click on “Match Now” or no one matches your interest.  Please click on “Match Now” at the bottom of the page or adjust your settings to match again.");

                } else {
                    NoMatchText.setText(welcomeMgsStr);
                }
            } else {
                NoMatchText.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the tab layout with a 12sp label. It is inflated without a parent because the
     * TabLayout attaches it as the tab's custom view.
     */
    private View makeTabIndicator(String string_tabs) {
        View indicator = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tabs, null);
        TextView tv = (TextView) indicator.findViewById(R.id.tabsText);
        tv.setTextSize(12f);
        tv.setText(string_tabs);
        return indicator;
    }

    /**
     * Shows the full list of matched interests in a full-screen dialog, one row per "~"-separated
     * item. For example, "Cloud~Java~Design" gives three rows. An empty string gives one empty
     * row, since split then returns a single empty element.
     */
    public void showMatchString(String matchString) {

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.match_string_show_layout);
        dialog.setCancelable(true);

        ImageView cancel = (ImageView) dialog.findViewById(R.id.cancelDialog);

        ListView lv_match = (ListView) dialog.findViewById(R.id.lvMatchString);
        String[] arr = matchString.split("~");
        lv_match.setAdapter(new MyAdapter(getActivity(), R.layout.match_string_list_item, arr));

        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Minimal adapter for those rows. getCount comes from the array, and getView inflates a new
     * row on every call instead of reusing convertView.
     */
    public class MyAdapter extends ArrayAdapter {
        String[] objects;


        public MyAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;
        }

        @Override
        public int getCount() {

            return objects.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.match_string_list_item, null);
            TextView text = (TextView) row.findViewById(R.id.textView);

            text.setText(objects[position]);

            return row;
        }
    }

    /**
     * Alert for a category result, titled "Alert", with a single "Yes" button that only closes it.
     * The message is the trimmed NoCategorySelectedAlertMessage from the given JSON. A null result
     * gives a fixed English message, and JSON without that message leaves the layout's own text.
     * Malformed JSON makes fromJson throw out of this method.
     */
    public void showDialoug(String result) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button dialog_ok = (Button) dialog.findViewById(R.id.dialog_ok);
        dialog_ok.setText("Yes");
        dialog_ok.requestFocus();

        Button dialog_cancle = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialog_ok.setTextColor(theme.getHeaderBackColor());
        dialog_cancle.setTextColor(theme.getHeaderBackColor());
        dialog_cancle.setText("No");

        dialog_cancle.setVisibility(View.GONE);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");

        CategorySetting selectAlertMessage = null;
        if (result != null) {
            selectAlertMessage = new GsonBuilder().create().fromJson(result, CategorySetting.class);
            if (selectAlertMessage != null && selectAlertMessage.getCategorySettings() != null && selectAlertMessage.getCategorySettings().getNoCategorySelectedAlertMessage() != null) {
                message.setText(selectAlertMessage.getCategorySettings().getNoCategorySelectedAlertMessage().trim());

            }
        } else {
            message.setText("You have not selected any Category, please select atleast one.");

        }

        dialog_ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();

            }

        });
        // The "No" button is hidden, but its listener navigates back to the menu. On phones it
        // pops the top of the container's stack and pushes the tile or list menu, as configured.
        // On tablets it replays the stored menu click through MenuClickListener. The dialog then
        // closes.
        dialog_cancle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    if (!ApplicationClass.isTablet) {
                        if (MainFragmentsContainerActivity.mActivity.isTile()) {
                            Fragment fragment = new MenuTileFragment();
                            MainFragmentsContainerActivity.mActivity.mStacks.pop();
                            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
                        } else {
                            Fragment fragment = new MenuActivity();
                            MainFragmentsContainerActivity.mActivity.mStacks.pop();
                            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
                        }
                    } else {
                        MenuClickListener menuList = new MenuClickListener(getActivity(), MainFragmentsContainerActivity.mActivity.getMenuList(), EventKey);
                        menuList.handleMenuClicked(((ApplicationClass) getActivity().getApplicationContext()).getMenuType(), ((ApplicationClass) getActivity().getApplicationContext()).getMenuposition(), null);

                    }
                    if (dialog != null)
                        dialog.dismiss();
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
     * Underlines the whole text; used for the joined match values shown in each list row.
     */
    public SpannableString getSpannableText(String keyName) {
        SpannableString spanString = new SpannableString(keyName);
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        return spanString;
    }

    /**
     * Fetches a URL with GET, using 5-second connect and read timeouts, and returns the body of a
     * 200 or 201 response with line breaks removed. Any other status, an invalid URL or an I/O
     * failure returns an empty string, or whatever was read before the failure. An opened
     * connection is disconnected in finally. The call blocks, so it is run from the download
     * task's background thread.
     */
    public String readJSONFeed(String URL) {
        StringBuilder stringBuilder = new StringBuilder();
        HttpURLConnection client = null;
        try {
            URL url = new URL(URL);
            client = (HttpURLConnection) url.openConnection();
            client.setRequestMethod("GET");
            client.setRequestProperty("Content-length", "0");
            client.setUseCaches(false);
            client.setAllowUserInteraction(false);
            client.setConnectTimeout(5000);
            client.setReadTimeout(5000);
            client.connect();
            if (client != null) {
                int status = client.getResponseCode();
                switch (status) {
                    case 200:
                    case 201:
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(client.getInputStream()));
                        String line;
                        while ((line = br.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (client != null) // Make sure the connection is not null.
                client.disconnect();
        }
        return stringBuilder.toString();
    }

    /**
     * Supplies one page per group: page i shows the group KeysNames[i] with the title
     * menuDisplayNames[i]. Pages are built on demand from the current collections and held in this
     * fragment's child fragment manager.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(Fragment fragment) {

            super(fragment.getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            ArrayList<ConnectionModel.Connections> ConnectionList = new ArrayList<>();
            // Sorts the group's list in place by the connections' natural ordering, which also
            // reorders the shared list in ConnectionMap.
            ConnectionList = ConnectionMap.get(KeysNames.get(position));
            Collections.sort(ConnectionList);
            // Only the keys "Activity", "Attendee" and "Exhibitor" produce a page; any other key
            // leaves fragment null.
            switch (KeysNames.get(position)) {
                case "Activity":
                    // Sessions are grouped under their date headers
                    Set<String> uniqueDatesList = new LinkedHashSet<>();
                    // Worked example: connections dated d2, d1, d2 give the ordered set d2, d1 and
                    // the list d2, first, third, d1, second. In the page's adapter a date string
                    // is a header row and a connection is a session row.
                    ArrayList<Object> unionConList = new ArrayList<>();
                    for (ConnectionModel.Connections con : ConnectionList) {
                        uniqueDatesList.add(con.getDate());
                    }
                    for (String dateKey : uniqueDatesList) {
                        unionConList.add(dateKey);
                        for (ConnectionModel.Connections con : ConnectionList) {
                            if (con.getDate().equals(dateKey)) {
                                unionConList.add(con);
                            }
                        }
                    }
                    fragment = new ActivityConnectionFragment(unionConList, MatchMakingResultFragments.this);
                    break;
                case "Attendee":
                    fragment = new AttendeeConnectionFragment(ConnectionList, MatchMakingResultFragments.this);
                    break;
                case "Exhibitor":
                    fragment = new ExhibitorConnectionFragment(ConnectionList, MatchMakingResultFragments.this);
                    break;
            }

            return fragment;
        }


        @Override
        public int getCount() {
            return menuDisplayNames.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return menuDisplayNames.get(position);
        }


        // Pager state is not saved
        @Nullable
        @Override
        public Parcelable saveState() {
            return null;
        }
    }


    /**
     * Downloads the event's matchmaking settings behind a non-cancelable progress dialog. The
     * caller here passes no dialog, so onPreExecute creates and shows one and onPostExecute
     * cancels it.
     */
    public class DownloadMatchMakingSettingsAsyncTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog = null;
        Context context = null;

        public DownloadMatchMakingSettingsAsyncTask(Context activity, ProgressDialog progressDialog) {
            this.context = activity;
            this.progressDialog = progressDialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A dialog passed in is neither restyled nor shown here, but onPostExecute still
            // cancels it.
            if (this.progressDialog == null) {
                progressDialog = new ProgressDialog(context,
                        ProgressDialog.THEME_HOLO_LIGHT);
                progressDialog.setCancelable(false);
                progressDialog.setTitle("Please wait...");
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // The URL is the settings base URL with the event key appended. The parsed result is
            // written to the fragment's matchMakingSettings field, and an empty body or a parse
            // failure leaves the previous value there. onPostExecute works from that field rather
            // than from the returned string.
            String data = readJSONFeed(ApplicationClass.getMatchMakingSettingsUrl + EventKey);
            String storeData = data;
            try {
                if (data != null && data.length() > 0) {
                    matchMakingSettings = gson.fromJson(data, com.pelnemex.eventapp.models.MatchMakingSettings.class);
                }

            } catch (Exception e) {
            }
            return storeData;
        }

        /**
         * Runs on the main thread after onCreateView has built the screen, and shows the downloaded
         * non-empty description and welcome text in place of the ones built there.
         */
        @Override
        protected void onPostExecute(String result) {

            try {
                // The progress dialog is closed first, whether or not the download produced
                // settings.
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // Texts are replaced only when the menu lookup exists, the same condition
                // onCreateView uses. The welcome text reaches the screen only while the results
                // folder is missing, the same case in which showMatchResult shows it.
                if (menuobject != null && matchMakingSettings != null && matchMakingSettings.getSettings() != null) {
                    String descStr = matchMakingSettings.getSettings().getMatchMakingResultDescription();
                    if (descStr != null && descStr.length() > 0) {
                        ((TextView) ConnectionView.findViewById(R.id.tvMatchDesc)).setText(descStr);
                    }
                    String welcomeStr = matchMakingSettings.getSettings().getMatchMakingWelcomeMessage();
                    if (welcomeStr != null && welcomeStr.length() > 0) {
                        welcomeMgsStr = welcomeStr;
                        if (!DirFolderofJson.exists()) {
                            ((TextView) ConnectionView.findViewById(R.id.tvNoMatchText)).setText(welcomeMgsStr);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Page of matched exhibitors. The list and the parent fragment come in through the
     * constructor. The no-argument constructor, used when the framework recreates the page, leaves
     * both null.
     */
    public static class ExhibitorConnectionFragment extends Fragment {
        ArrayList<ConnectionModel.Connections> ExhibitorList = null;
        MatchMakingResultFragments instance;

        public ExhibitorConnectionFragment(ArrayList<ConnectionModel.Connections> exhibitorList, MatchMakingResultFragments matchMakingResultFragments) {
            ExhibitorList = exhibitorList;
            instance = matchMakingResultFragments;
        }

        public ExhibitorConnectionFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View root = inflater.inflate(R.layout.layout_connectionlist, container, false);
            // A page made anew by the fragment manager (the phone turned) has no list to show:
            // the results are read again and the pager makes new pages.
            if (ExhibitorList == null) {
                return root;
            }
            ListView ListView = (ListView) root.findViewById(R.id.favListView);
            // The list view gets an adapter over the shared group list; getView inflates the rows
            // from the exhibitor item layout.
            ExhibitorConnectionListAdadpter adadpter = new ExhibitorConnectionListAdadpter(getActivity(), R.layout.items_conncetionlist, ExhibitorList);
            ListView.setAdapter(adadpter);

            return root;
        }

        public class ExhibitorConnectionListAdadpter extends ArrayAdapter<ConnectionModel.Connections> {

            Context context;
            ArrayList<ConnectionModel.Connections> ExhibitorList = null;

            public ExhibitorConnectionListAdadpter(Context context, int resource, ArrayList<ConnectionModel.Connections> List) {
                super(context, R.layout.items_conncetionlist, List);
                this.context = context;
                ExhibitorList = List;
            }

            /**
             * Reuses convertView only when its tag is one of this adapter's holders; otherwise a
             * new row is inflated, themed and tagged. Every bind queries the database for the
             * favourite icon and installs new listeners bound to this position.
             */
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
                    // The name colour comes from the parent's theme and is set once, when the row
                    // is created.
                    holder.txt_exhibitor_name.setTextColor(instance.theme.getItemHeaderForeColor());
                    holder.exhibitor_Key = (TextView) convertView.findViewById(R.id.exhibitor_Key);
                    holder.img_contact = (ImageView) convertView.findViewById(R.id.img_contact);
                    holder.txt_booth_location = (TextView) convertView.findViewById(R.id.txt_booth_location);
                    holder.matchValue = (TextView) convertView.findViewById(R.id.matchValue);
                    holder.llmatchCount = (LinearLayout) convertView.findViewById(R.id.llmatchCount);

                    convertView.setTag(holder);
                }
                //Adding to Favoriting Process
                try {
                    // The icon is grey when the exhibitor has no favourite row for this event and
                    // blue when it has one. Any database error also shows grey.
                    if (checkAddedExbToFav(ExhibitorList.get(position).getPrimaryKey()) <= 0) {
                        holder.img_contact.setImageResource(R.drawable.grey_favorite);
                    } else {
                        holder.img_contact.setImageResource(R.drawable.blue_favorited);
                    }
                } catch (Exception e) {
                    holder.img_contact.setImageResource(R.drawable.grey_favorite);
                }


                holder.img_contact.setOnClickListener(new addToContactClickListener(position, convertView));

                // The name is hidden when it is null, blank or the literal text "null".
                if (ExhibitorList.get(position).getName() != null && !ExhibitorList.get(position).getName().equals("null") && !ExhibitorList.get(position).getName().trim().equals("")) {
                    holder.txt_exhibitor_name.setVisibility(View.VISIBLE);
                    holder.txt_exhibitor_name.setText(ExhibitorList.get(position).getName().trim());
                } else {
                    holder.txt_exhibitor_name.setVisibility(View.GONE);
                }


                // The key is stored in the row's own text view because the row click below reads
                // it back from the clicked view.
                holder.exhibitor_Key.setText(ExhibitorList.get(position).getPrimaryKey());

                if (NetworkCheck.nullCheck(ExhibitorList.get(position).getLine2())) {
                    holder.txt_booth_location.setVisibility(View.VISIBLE);
                    holder.txt_booth_location.setText(ExhibitorList.get(position).getLine2());
                } else {
                    holder.txt_booth_location.setVisibility(View.GONE);
                }
                // Match strings are "~"-separated. For example, "Cloud~Java" is shown underlined
                // as "Cloud, Java", and tapping it opens the full list through showMatchString.
                if (NetworkCheck.nullCheck(ExhibitorList.get(position).getMatchString())) {
                    holder.llmatchCount.setVisibility(View.VISIBLE);
                    String[] arr = ExhibitorList.get(position).getMatchString().split("~");
                    String joinedMatches = "";
                    if (arr.length > 0) {
                        for (int i = 0; i < arr.length; i++) {
                            if (i == 0) {
                                joinedMatches = arr[i];
                            } else {
                                joinedMatches = joinedMatches + ", " + arr[i];
                            }
                        }
                        holder.matchValue.setText(instance.getSpannableText(joinedMatches));
                    }
                } else {
                    holder.llmatchCount.setVisibility(View.GONE);
                }

                holder.llmatchCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        instance.showMatchString(ExhibitorList.get(position).getMatchString());
                    }
                });

                // Opens the exhibitor detail screen with the key taken from the row, pushed onto
                // the container's stack.
                convertView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        TextView exhibitorkey = (TextView) v.findViewById(R.id.exhibitor_Key);
                        String exhibitorKey = exhibitorkey.getText().toString();

                        Fragment exhibitors = new ExhibitorInfo();
                        Bundle bundle = new Bundle();
                        bundle.putString("ExhibitorKey", exhibitorKey);
                        exhibitors.setArguments(bundle);
                        MainFragmentsContainerActivity.mActivity.pushFragments(exhibitors, true, true, false);

                    }
                });
                return convertView;
            }

            /**
             * Returns 1 when a favourite row exists for this exhibitor and event, else 0. It opens
             * the database for the single query and closes it again before returning.
             */
            public int checkAddedExbToFav(String exhibitorKey) {

                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                Cursor cursor = db.query("Exbitors_Favorite", new String[]{"Exbitors_Key"}, "Exbitors_Key = ? and Event_Key = ?", new String[]{exhibitorKey, instance.EventKey}, null, null, null);

                if (cursor.getCount() > 0) {

                    cursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    return 1;
                } else {
                    cursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    return 0;
                }
            }

            /**
             * Toggles the favourite for one row. The current state is read from the database at
             * click time, not from the icon.
             */
            class addToContactClickListener implements View.OnClickListener {
                int Exhibitorposition;
                private View view = null;

                public addToContactClickListener(int position, View convertView) {
                    Exhibitorposition = position;
                    view = convertView;
                }

                @Override
                public void onClick(View v) {
                    int isAddedContact = checkAddedExbToFav(ExhibitorList.get(Exhibitorposition).getPrimaryKey());
                    if (isAddedContact > 0) {
                        addToFavrite(view, true);
                    } else {
                        addToFavrite(view, false);
                    }
                }

                /**
                 * true deletes every favourite row for the key and event. false sends an analytics
                 * event and inserts a new row from the connection's fields, adding the image path
                 * only when present. On success a message names the "My Favorites" menu and the
                 * icon is updated; when no row changed, nothing is shown.
                 */
                private void addToFavrite(View view, Boolean isFavorited) {
                    SQLiteDatabase sqldb = DatabaseManager.getInstance().openDatabase();
                    ContentValues cv = new ContentValues();
                    if (isFavorited) {

                        int deleteId = sqldb.delete("Exbitors_Favorite", "Exbitors_Key = ? and Event_Key = ?", new String[]{ExhibitorList.get(Exhibitorposition).getPrimaryKey(), instance.EventKey});
                        if (deleteId > 0) {
                            String value = instance.AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + instance.menuobject.getMenuName("MyBriefcase", "My Favorites"));

                            // The message template may contain {MENU_NAME}. For example, "Removed
                            // from {MENU_NAME}" with the default menu name becomes "Removed from
                            // My Favorites".
                            instance.showMessage(getActivity(), value.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView imgAddToCon = (ImageView) view.findViewById(R.id.img_contact);
                            imgAddToCon.setImageResource(R.drawable.grey_favorite);

                        }
                    } else {

                        try {
                            // Analytics failures are ignored, so the favourite is still saved.
                            instance.countlyAnalytics.sendEventData(instance.menuobject.getMenuName("ExhibitorTypeList", "Exhibitors"), getResources().getString(R.string.action_mark_fav), ExhibitorList.get(Exhibitorposition).getName(), ExhibitorList.get(Exhibitorposition).getPrimaryKey(), null);
                        } catch (Exception e) {

                        }

                        cv.put("Exbitors_Key", ExhibitorList.get(Exhibitorposition).getPrimaryKey());
                        cv.put("Exbitors_Name", ExhibitorList.get(Exhibitorposition).getName());
                        cv.put("Event_Key", instance.EventKey);
                        if (ExhibitorList.get(Exhibitorposition).getImagePath() != null)
                            cv.put("Exbitors_ImagePath", ExhibitorList.get(Exhibitorposition).getImagePath());
                        cv.put("Exbitors_Email", ExhibitorList.get(Exhibitorposition).getEmail());
                        cv.put("Exbitors_Description", ExhibitorList.get(Exhibitorposition).getDescription());
                        cv.put("ImageFlag", ExhibitorList.get(Exhibitorposition).isDisplayListImage());
                        cv.put("Default_ImageFlag", ExhibitorList.get(Exhibitorposition).isDisplayListDefaultImage());
                        cv.put("Exbitors_Phone", ExhibitorList.get(Exhibitorposition).getPhone());
                        cv.put("Exhibitor_type", ExhibitorList.get(Exhibitorposition).getName());
                        cv.put("ContactId", 0);
                        cv.put("Booth", ExhibitorList.get(Exhibitorposition).getLine2());
                        // insert returns -1 on failure, so only a positive row id counts as added.
                        long row = sqldb.insert("Exbitors_Favorite", null, cv);
                        if (row > 0) {

                            String value = instance.AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + instance.menuobject.getMenuName("MyBriefcase", "My Favorites"));

                            instance.showMessage(getActivity(), value.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyBriefcase", "My Favorites")));

                            ImageView imgAddToCon = (ImageView) view.findViewById(R.id.img_contact);
                            imgAddToCon.setImageResource(R.drawable.blue_favorited);
                        }

                    }
                    DatabaseManager.getInstance().closeDatabase();
                }
            }

            class ViewHolder {
                TextView txt_exhibitor_name;
                TextView txt_booth_location, exhibitor_Key, matchValue;
                LinearLayout llmatchCount;
                ImageView img_contact;
            }
        }
    }

    /**
     * Page of matched attendees, with the same constructor rules as the exhibitor page.
     */
    public static class AttendeeConnectionFragment extends Fragment {
        ArrayList<ConnectionModel.Connections> AttendeeList = null;
        MatchMakingResultFragments instance;


        public AttendeeConnectionFragment(ArrayList<ConnectionModel.Connections> attendeeList, MatchMakingResultFragments instance) {
            AttendeeList = attendeeList;
            this.instance = instance;
        }

        public AttendeeConnectionFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View root = inflater.inflate(R.layout.layout_connectionlist, container, false);
            // A page made anew by the fragment manager (the phone turned) has no list to show:
            // the results are read again and the pager makes new pages.
            if (AttendeeList == null) {
                return root;
            }
            ListView ListView = (ListView) root.findViewById(R.id.favListView);
            AttendeeConnectionListAdadpter adadpter = new AttendeeConnectionListAdadpter(getActivity(), R.layout.items_conncetionlist, AttendeeList);
            ListView.setAdapter(adadpter);

            return root;
        }

        public class AttendeeConnectionListAdadpter extends ArrayAdapter<ConnectionModel.Connections> {

            Context context;
            ArrayList<ConnectionModel.Connections> AttendeesList = null;

            public AttendeeConnectionListAdadpter(Context context, int resource, ArrayList<ConnectionModel.Connections> List) {
                super(context, R.layout.items_conncetionlist, List);
                this.context = context;
                AttendeesList = List;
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
                    holder.txt_Attendee_name.setTextColor(instance.theme.getItemHeaderForeColor());
                    holder.Attendee_Key = (TextView) convertView.findViewById(R.id.presenter_Key);
                    holder.img_contact = (ImageView) convertView.findViewById(R.id.img_contact);
                    holder.txt_organisation = (TextView) convertView.findViewById(R.id.txt_organisation);
                    holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
                    holder.matchValue = (TextView) convertView.findViewById(R.id.matchValue);
                    holder.llmatchCount = (LinearLayout) convertView.findViewById(R.id.llmatchCount);

                    convertView.setTag(holder);
                }
                //Adding to Favoriting Process
                try {
                    // Attendee favourites are stored in Attendees_Contact as a text flag. Only a
                    // row whose is_Favorited parses as true shows the blue heart, and any database
                    // error shows grey.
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
                if (NetworkCheck.nullCheck(AttendeesList.get(position).getLine2())) {
                    holder.txt_title.setVisibility(View.VISIBLE);
                    holder.txt_title.setText(AttendeesList.get(position).getLine2());
                }
                if (NetworkCheck.nullCheck(AttendeesList.get(position).getLine3())) {
                    holder.txt_organisation.setVisibility(View.VISIBLE);
                    holder.txt_organisation.setText(AttendeesList.get(position).getLine3());
                }
                // Same "~" joining and underlining as the exhibitor rows; tapping opens the full
                // list.
                if (NetworkCheck.nullCheck(AttendeesList.get(position).getMatchString())) {
                    holder.llmatchCount.setVisibility(View.VISIBLE);
                    String[] arr = AttendeesList.get(position).getMatchString().split("~");
                    String joinedMatches = "";
                    if (arr.length > 0) {
                        for (int i = 0; i < arr.length; i++) {
                            if (i == 0) {
                                joinedMatches = arr[i];
                            } else {
                                joinedMatches = joinedMatches + ", " + arr[i];
                            }
                        }
                        holder.matchValue.setText(instance.getSpannableText(joinedMatches));
                    }
                } else {
                    holder.llmatchCount.setVisibility(View.GONE);
                }
                holder.llmatchCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        instance.showMatchString(AttendeesList.get(position).getMatchString());
                    }
                });

                // Opens the attendee's profile with the key from the row. The online profile is
                // used when both network checks pass, otherwise the locally stored one; the key is
                // passed as "attendeesKey".
                convertView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        TextView PresenterKey = (TextView) v.findViewById(R.id.presenter_Key);
                        String presenterKey = PresenterKey.getText().toString();
                        Fragment fragment = null;
                        SingletonOnlineAttendeeClass Object = SingletonOnlineAttendeeClass.get_Objects(getActivity(), instance.EventKey);
                        Object.getAttendee(presenterKey);
                        if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext()) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {
                            fragment = new AttendeeOnlineProfile();
                        } else {
                            fragment = new AttendeesInfo();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("attendeesKey", presenterKey);
                        fragment.setArguments(bundle);
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
                    }
                });
                return convertView;
            }

            /**
             * Returns 1 only when the first matching row's is_Favorited text parses as true, for
             * example "true" or "TRUE". "false", any other text, or no row gives 0.
             */
            public int checkAddedTofavorite(String key) {

                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                Cursor cursor = db.query("Attendees_Contact", new String[]{"is_Favorited"}, "Attendee_Key = ? and Event_Key = ?", new String[]{key, instance.EventKey}, null, null, null);
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    String isFavorite = cursor.getString(0);

                    if (Boolean.parseBoolean(isFavorite)) {
                        cursor.close();
                        DatabaseManager.getInstance().closeDatabase();
                        return 1;
                    } else {
                        cursor.close();
                        DatabaseManager.getInstance().closeDatabase();
                        return 0;
                    }
                } else {
                    cursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    return 0;
                }
            }

            class addToContactClickListener implements View.OnClickListener {
                boolean isFav;
                int position;
                private View view = null;

                public addToContactClickListener(int position, View convertView) {
                    this.position = position;
                    view = convertView;
                }

                /**
                 * Reads the current flag. When the attendee has no contact row yet, one is
                 * inserted with is_Favorited "false" so that the update in addToFavrite has a row
                 * to change; the toggle then marks it as a favourite.
                 */
                @Override
                public void onClick(View v) {
                    isFav = false;
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                    Cursor cursor = db.query("Attendees_Contact", new String[]{"is_Favorited"}, "Attendee_Key = ? and Event_Key = ?", new String[]{AttendeesList.get(position).getPrimaryKey(), instance.EventKey}, null, null, null);
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        String isFavorite = cursor.getString(0);

                        if (Boolean.parseBoolean(isFavorite)) {
                            isFav = true;

                        } else {
                            isFav = false;
                        }
                    } else {
                        ContentValues cv = new ContentValues();
                        cv.put("Attendee_Key", AttendeesList.get(position).getPrimaryKey());
                        cv.put("Attendee_Name", AttendeesList.get(position).getName());
                        cv.put("Attendee_Employer", AttendeesList.get(position).getLine3());
                        cv.put("Attendee_Title", AttendeesList.get(position).getLine2());
                        cv.put("Event_Key", instance.EventKey);
                        cv.put("Attendee_Email", AttendeesList.get(position).getEmail());
                        cv.put("Attendee_Phone", AttendeesList.get(position).getPhone());
                        cv.put("ContactId", 0);
                        cv.put("ImagePath", AttendeesList.get(position).getImagePath());
                        cv.put("ImageFlag", AttendeesList.get(position).isDisplayListImage());
                        cv.put("Default_ImageFlag", AttendeesList.get(position).isDisplayListDefaultImage());
                        cv.put("is_Favorited", "false");
                        db.insert("Attendees_Contact", null, cv);
                    }
                    // addToFavrite opens its own database handle inside this one; the cursor and
                    // this handle are closed after it returns.
                    if (isFav) {
                        addToFavrite(view, true);
                    } else {
                        addToFavrite(view, false);
                    }
                    cursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                }

                /**
                 * Flips is_Favorited by updating the text flag rather than deleting the row, so
                 * the contact details stay stored. true writes "false" and false writes "true".
                 * The message and icon change only when the update touched a row.
                 */
                private void addToFavrite(View view, Boolean isFavorited) {
                    SQLiteDatabase sqldb = DatabaseManager.getInstance().openDatabase();
                    ContentValues cv = new ContentValues();
                    if (isFavorited) {
                        cv.put("is_Favorited", "false");

                        long row = sqldb.update("Attendees_Contact", cv, "Attendee_Key = ? and Event_Key = ?", new String[]{AttendeesList.get(position).getPrimaryKey(), instance.EventKey});
                        if (row > 0) {

                            String value = instance.AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + instance.menuobject.getMenuName("MyBriefcase", "My Favorites"));

                            instance.showMessage(getActivity(), value.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyBriefcase", "My Favorites")));
                            ImageView imgAddToCon = (ImageView) view.findViewById(R.id.img_contact);
                            imgAddToCon.setImageResource(R.drawable.grey_heart);
                        }
                    } else {
                        cv.put("is_Favorited", "true");
                        long row = sqldb.update("Attendees_Contact", cv, "Attendee_Key = ? and Event_Key = ?", new String[]{AttendeesList.get(position).getPrimaryKey(), instance.EventKey});
                        if (row > 0) {
                            String value = instance.AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + instance.menuobject.getMenuName("MyBriefcase", "My Favorites"));

                            instance.showMessage(getActivity(), value.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyBriefcase", "My Favorites")));

                            ImageView imgAddToCon = (ImageView) view.findViewById(R.id.img_contact);
                            imgAddToCon.setImageResource(R.drawable.blue_heart);
                        }

                    }
                    DatabaseManager.getInstance().closeDatabase();
                }
            }

            class ViewHolder {
                TextView txt_Attendee_name;
                TextView txt_organisation, txt_title, Attendee_Key, matchValue;
                LinearLayout llmatchCount;
                ImageView img_contact;
            }
        }
    }

    /**
     * Page of matched sessions grouped under date headers. Actcon and Actview hold the session and
     * row being acted on, because the permission callback and the reminder dialog run later
     * without row context. MinutesReminder carries the reminder chosen in that dialog into
     * ReminderAfterAccept.
     */
    public static class ActivityConnectionFragment extends Fragment {
        ArrayList<Object> ActivityList = null;
        MatchMakingResultFragments instance;
        /**
         * Minutes before the session for the device reminder. 0 means no reminder row and no alarm
         * flag on the event.
         */
        int MinutesReminder = 0;
        private View Actview = null;
        ConnectionModel.Connections Actcon;

        public ActivityConnectionFragment(ArrayList<Object> activityList, MatchMakingResultFragments matchMakingResultFragments) {
            ActivityList = activityList;
            instance = matchMakingResultFragments;
        }

        public ActivityConnectionFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View root = inflater.inflate(R.layout.layout_connectionlist, container, false);
            // A page made anew by the fragment manager (the phone turned) has no list to show:
            // the results are read again and the pager makes new pages.
            if (ActivityList == null) {
                return root;
            }
            ListView ListView = (ListView) root.findViewById(R.id.favListView);
            ActivityConnectionListAdadpter adadpter = new ActivityConnectionListAdadpter(getActivity(), R.layout.items_conncetionlist, ActivityList);
            ListView.setAdapter(adadpter);

            return root;
        }

        public class ActivityConnectionListAdadpter extends ArrayAdapter<Object> {

            Context context;
            ArrayList<Object> ActivityList = null;


            public ActivityConnectionListAdadpter(Context context, int resource, ArrayList<Object> List) {
                super(context, R.layout.items_conncetionlist, List);
                this.context = context;
                ActivityList = List;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                ViewHolder holder = null;
                if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.items_conncetionlist, parent, false);
                    holder = new ViewHolder();
                    holder.ActivtySchduleName = (TextView) convertView.findViewById(R.id.my_schdule_activity_name);
                    holder.ActivtySchduleName.setTextColor(instance.theme.getItemHeaderForeColor());
                    holder.ActivityDate = (TextView) convertView.findViewById(R.id.activity_date);
                    holder.ActivityDate.setTextColor(instance.theme.getPageForeColor());
                    holder.ActivtiyTime = (TextView) convertView.findViewById(R.id.activity_Time);
                    holder.Activtykey = (TextView) convertView.findViewById(R.id.Activity_Key);
                    holder.activity_date_sep = (TextView) convertView.findViewById(R.id.activity_date_sep);
                    holder.image = (ImageView) convertView.findViewById(R.id.myschdule_image);
                    holder.Activity_Presenter = (TextView) convertView.findViewById(R.id.myschdule_activity_presenter);
                    holder.rel_items = (RelativeLayout) convertView.findViewById(R.id.rel_items);

                    holder.matchValue = (TextView) convertView.findViewById(R.id.matchValue);
                    holder.llmatchCount = (LinearLayout) convertView.findViewById(R.id.llmatchCount);

                    convertView.setTag(holder);
                }
                // A string item is a date header. Its "yyyy-MM-dd" text is shown with the full
                // month name, day and year, and the session part of the row is hidden. A header
                // that fails to parse is only printed.
                if (ActivityList.get(position) instanceof String) {
                    if (ActivityList.get(position) != null) {
                        try {

                            holder.ActivityDate.setVisibility(View.VISIBLE);
                            SimpleDateFormat dateFormatin = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = dateFormatin.parse(((String) ActivityList.get(position)));
                            SimpleDateFormat sd = new SimpleDateFormat("MMMM dd, yyyy");
                            String date_str = sd.format(date);

                            holder.ActivityDate.setText(date_str);
                            holder.activity_date_sep.setVisibility(View.GONE);
                            holder.rel_items.setVisibility(View.GONE);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (ActivityList.get(position) instanceof ConnectionModel.Connections) {
                    // A session row hides the date header views and shows the session block.
                    holder.ActivityDate.setVisibility(View.GONE);
                    holder.activity_date_sep.setVisibility(View.GONE);
                    holder.rel_items.setVisibility(View.VISIBLE);

                    ConnectionModel.Connections con = (ConnectionModel.Connections) ActivityList.get(position);

                    try {
                        // The calendar icon is blue when the session is live in Activity_Favorite,
                        // and grey otherwise or on any database error.
                        if (checkActivityAddToSchuduleNew(con.getPrimaryKey()) <= 0) {
                            holder.image.setImageResource(R.drawable.grey_calendar);
                        } else {
                            holder.image.setImageResource(R.drawable.blue_calendar_added);

                        }
                    } catch (Exception e) {
                        holder.image.setImageResource(R.drawable.grey_calendar);
                    }

                    holder.image.setOnClickListener(new addToCalenderActivityClickListener(con, convertView));

                    if (con.getName() != null && !con.getName().equals("null") && !con.getName().trim().equals("")) {
                        holder.ActivtySchduleName.setVisibility(View.VISIBLE);
                        holder.ActivtySchduleName.setText(con.getName().trim());
                    }

                    // The time text joins start and end: "9:00 AM" and "10:00 AM" give "9:00 AM -
                    // 10:00 AM", and an end time alone gives " - 10:00 AM". It is prefixed with
                    // the date and two spaces, and written only when both time and date are
                    // non-blank and not the text "null".
                    String mergeTime = "";
                    if (!TextUtils.isEmpty(con.getStartTime())) {
                        mergeTime = mergeTime + con.getStartTime();
                    }
                    if (!TextUtils.isEmpty(con.getEndTime())) {
                        mergeTime = mergeTime + " - " + con.getEndTime();
                    }

                    String mergeDate = "";
                    if (con.getDate() != null || TextUtils.isEmpty(con.getDate())) {
                        mergeDate = con.getDate();
                    }

                    if (mergeTime != null && !mergeTime.equals("null") && !mergeTime.trim().equals("")) {
                        holder.ActivtiyTime.setVisibility(View.VISIBLE);
                        if (mergeDate != null && !mergeDate.equals("null") && !mergeDate.trim().equals("")) {
                            holder.ActivtiyTime.setText(mergeDate + "  " + mergeTime);
                        }
                    }
                    holder.Activtykey.setText(con.getPrimaryKey());

                    if (NetworkCheck.nullCheck(con.getLine2())) {
                        holder.Activity_Presenter.setVisibility(View.VISIBLE);
                        holder.Activity_Presenter.setText(con.getLine2());
                    } else {
                        holder.Activity_Presenter.setVisibility(View.GONE);
                    }
                    if (NetworkCheck.nullCheck(con.getMatchString())) {
                        holder.llmatchCount.setVisibility(View.VISIBLE);
                        String[] arr = con.getMatchString().split("~");
                        String joinedMatches = "";
                        if (arr.length > 0) {
                            for (int i = 0; i < arr.length; i++) {
                                if (i == 0) {
                                    joinedMatches = arr[i];
                                } else {
                                    joinedMatches = joinedMatches + ", " + arr[i];
                                }
                            }
                            holder.matchValue.setText(instance.getSpannableText(joinedMatches));
                        }
                    } else {
                        holder.llmatchCount.setVisibility(View.GONE);
                    }
                    holder.llmatchCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            instance.showMatchString(con.getMatchString());
                        }
                    });
                }

                // Header and session rows share this listener. Only a non-empty key read from the
                // row's key view opens the session detail screen.
                convertView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        TextView Activitykey = (TextView) v.findViewById(R.id.Activity_Key);
                        String activityKey = Activitykey.getText().toString();

                        if (!TextUtils.isEmpty(activityKey)) {
                            Fragment act = new ActivityInfo();
                            Bundle bundle = new Bundle();
                            bundle.putString("ActivityKey", activityKey);
                            act.setArguments(bundle);
                            MainFragmentsContainerActivity.mActivity.pushFragments(act, true, true, false);
                        }
                    }
                });
                return convertView;
            }

            /**
             * Stores the tapped session and row in the fragment before any permission request,
             * since the permission result carries no row. From API 23 both calendar permissions
             * are needed; otherwise they are requested with code 1 and the work resumes in
             * onRequestPermissionsResult.
             */
            class addToCalenderActivityClickListener implements View.OnClickListener {
                ConnectionModel.Connections con;
                private View view = null;

                public addToCalenderActivityClickListener(ConnectionModel.Connections con, View convertView) {
                    this.con = con;
                    view = convertView;
                }

                @Override
                public void onClick(View v) {


                    Actcon = con;
                    Actview = view;
                    if (Build.VERSION.SDK_INT >= 23) {
                        if ((ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_CALENDAR)
                                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_CALENDAR)
                                == PackageManager.PERMISSION_GRANTED)) {
                            addToCalendar();
                        } else {
                            requestPermissions(new String[]{
                                    Manifest.permission.READ_CALENDAR,
                                    Manifest.permission.WRITE_CALENDAR
                            }, 1);
                        }
                    } else {
                        addToCalendar();
                    }

                }
            }

            class ViewHolder {
                TextView ActivtySchduleName, ActivityDate, ActivtiyTime, Activtykey, activity_date_sep;
                TextView Activity_Presenter;
                RelativeLayout rel_items;
                ImageView image;
                TextView matchValue;
                LinearLayout llmatchCount;

            }
        }

        /**
         * Resumes the calendar action for the stored session once both calendar permissions are
         * granted. A denial is passed to the superclass.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode,
                                               String[] permissions, int[] grantResults) {
            switch (requestCode) {
                case 1: {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            addToCalendar();
                        } else {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                }
            }
        }

        /**
         * Chooses removal when the session is live in the schedule table, and adding otherwise;
         * adding first asks for a reminder.
         */
        public void addToCalendar() {

            int isAddedContact = checkActivityAddToSchuduleNew(Actcon.getPrimaryKey());
            if (isAddedContact > 0) {
                addToFavrite(Actview, true);
            } else {
                addToFavrite(Actview, false);
            }


        }

        /**
         * Returns 1 only for a row whose Favorited_Type is "AF", "PF" or none and whose
         * Activity_Is_Deleted_ is "0". A missing row, any other type or a soft-deleted row gives
         * 0. Removal is recorded by the flag, so rows stay in the table.
         */
        private int checkActivityAddToSchuduleNew(String myScheduleActivityKey) {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_Key", "Favorited_Type", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{myScheduleActivityKey, instance.EventKey}, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                String favorite_Type = cursor.getString(1);

                if (favorite_Type != null && !favorite_Type.equals("AF") && !favorite_Type.equals("PF")) {
                    cursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    return 0;

                } else {
                    String Deleted = cursor.getString(2);
                    if (Deleted.equalsIgnoreCase("0")) {
                        cursor.close();
                        DatabaseManager.getInstance().closeDatabase();
                        return 1;
                    } else {
                        cursor.close();
                        DatabaseManager.getInstance().closeDatabase();
                        return 0;
                    }
                }
            } else {
                cursor.close();
                DatabaseManager.getInstance().closeDatabase();
                return 0;
            }
        }

        /**
         * Returns the device-local start (00:00) or end (23:59) of the given day in milliseconds;
         * it is used for sessions with no start or end time. NetworkCheck first normalises the
         * date to "yyyy-MM-dd", with the separator passed as "-", "+" or none depending on which
         * the input contains. Any failure gives 0.
         */
        public long getDefaultStartEndTime(boolean isStart, String date) {

            try {
                if (date.contains("-"))
                    date = NetworkCheck.getDateStringInStringFormat("-", date, "yyyy-MM-dd");
                else if (date.contains("+"))
                    date = NetworkCheck.getDateStringInStringFormat("+", date, "yyyy-MM-dd");
                else
                    date = NetworkCheck.getDateStringInStringFormat("", date, "yyyy-MM-dd");

                Calendar cal = Calendar.getInstance();
                TimeZone tz = cal.getTimeZone();

                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
                sdf3.setTimeZone(tz);
                Date d = sdf3.parse(date);
                cal.setTime(d);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minutes = cal.get(Calendar.MINUTE);
                if (isStart) {
                    hour = 00;
                    minutes = 00;
                } else {
                    hour = 23;
                    minutes = 59;
                }
                Calendar c = Calendar.getInstance();
                //local time zone..
                c.set(year, month, day, hour, minutes); // updating time in milliseconds
                return c.getTimeInMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }

        /**
         * Adds the stored session to the device calendar and the schedule table after the reminder
         * choice. It logs an analytics event and works out the event's start and end. It then
         * either handles an existing live row that has an event id and returns, or inserts a
         * calendar event, an optional reminder and a new Activity_Favorite row.
         */
        public void ReminderAfterAccept(final View v) {

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The analytics date is rewritten from "yyyy-MM-dd" to "MM/dd/yyyy".
                Date result = sdf.parse(Actcon.getDate());
                sdf = new SimpleDateFormat("MM/dd/yyyy");

                instance.countlyAnalytics.sendEventData(instance.menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), Actcon.getName(), Actcon.getPrimaryKey(), sdf.format(result));
            } catch (Exception e) {
                e.printStackTrace();
            }

            long fromMillis = 0;
            long toMillis = 0;
            SQLiteDatabase db = null;
            String eventID = null;
            try {

                // The UTC start text is parsed in the device zone only to extract its fields,
                // which are then set on a UTC calendar, so the text is read as UTC. For example, a
                // start of 14:30:00 becomes 14:30 UTC in any device zone; the end is handled the
                // same way.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date fromDate = simpleDateFormat.parse(Actcon.getStartDateTimeUTC());

                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(fromDate);

                int fromYear = cal1.get(Calendar.YEAR);
                int fromMonth = cal1.get(Calendar.MONTH);
                int fromDay = cal1.get(Calendar.DATE);
                int fromHour = cal1.get(Calendar.HOUR_OF_DAY);
                int frommins = cal1.get(Calendar.MINUTE);

                Calendar beginTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

                beginTime.set(fromYear, fromMonth, fromDay, fromHour, frommins); // updating time in milliseconds
                Calendar endTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

                //to date..
                Date toDate = simpleDateFormat.parse(Actcon.getEndDateTimeUTC());

                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(toDate);

                int toYear = cal2.get(Calendar.YEAR);
                int toMonth = cal2.get(Calendar.MONTH);
                int toDay = cal2.get(Calendar.DATE);
                int toHour = cal2.get(Calendar.HOUR_OF_DAY);
                int toMins = cal2.get(Calendar.MINUTE);

                endTime.set(toYear, toMonth, toDay, toHour, toMins); // updating time in milliseconds


                fromMillis = beginTime.getTimeInMillis();
                toMillis = endTime.getTimeInMillis();

                // A blank start or end time replaces the computed instant with the local start or
                // end of the session's day, so such a session spans 00:00 to 23:59 on the device.
                if (Actcon.getStartTime() == null || Actcon.getStartTime().trim().length() == 0) {
                    fromMillis = getDefaultStartEndTime(true, Actcon.getDate());
                }
                if (Actcon.getEndTime() == null || Actcon.getEndTime().trim().length() == 0) {
                    toMillis = getDefaultStartEndTime(false, Actcon.getDate());
                }

                db = DatabaseManager.getInstance().openDatabase();
                String eventIdStr = null;
                Cursor evCursor = db.query("Activity_Favorite", new String[]{"Activity_EventId", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{Actcon.getPrimaryKey(), instance.EventKey}, null, null, null);
                evCursor.moveToFirst();
                // An event id is taken only from a row that exists and is not soft-deleted.
                if (evCursor.getCount() > 0 && "0".equals(evCursor.getString(1))) {
                    eventIdStr = evCursor.getString(0);
                }

                // A live row that already holds an event id takes this branch. The calendar event with
                // that id is deleted, and the stored id is reset to "0" when the delete succeeds.
                // The method then returns here without inserting a new event.
                if (eventIdStr != null) {


                    int value = 0;
                    Uri updateUri = null;
                    // The id is read again from the cursor and parsed as a long. Below API 14 the
                    // older events URI is used, otherwise CalendarContract. A delete count above
                    // zero leads to resetting the stored id.
                    if (Build.VERSION.SDK_INT < 14) {
                        updateUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(evCursor.getString(0)));
                        value = getActivity().getContentResolver().delete(updateUri, null, null);
                    } else {
                        updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(evCursor.getString(0)));
                        value = getActivity().getContentResolver().delete(updateUri, null, null);
                    }
                    //update DB to for event...
                    if (value > 0) {
                        ContentValues values = new ContentValues();
                        values.put("Activity_EventId", "0");
                        long row = db.update("Activity_Favorite", values, "Activity_Key = ? and Event_Key = ?", new String[]{Actcon.getPrimaryKey(), instance.EventKey});


                        // After the id reset, a sync runs when the client is registered and the
                        // Wi-Fi check passes, and the add message and blue icon are shown. The
                        // same follow-up runs when the delete removed nothing.
                        if (row > 0) {
                            if (writeRegistrationData.checkPreferencesClientRegister(
                                    getActivity(), ApplicationClass.ClientKey)
                                    && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                                syncSchedule(false);
                            }
                            String value_fav = instance.AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + instance.menuobject.getMenuName("MyCalender", "My Schedule"));

                            instance.showMessage(getActivity(), value_fav.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyCalender", "My Schedule")));

                            ImageView imgAddToCon = (ImageView) Actview.findViewById(R.id.myschdule_image);
                            imgAddToCon.setImageResource(R.drawable.blue_calendar_added);
                        }
                    } else {
                        if (writeRegistrationData.checkPreferencesClientRegister(
                                getActivity(), ApplicationClass.ClientKey)
                                && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(false);
                        }
                        String value_fav = instance.AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + instance.menuobject.getMenuName("MyCalender", "My Schedule"));

                        instance.showMessage(getActivity(), value_fav.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyCalender", "My Schedule")));

                        ImageView imgAddToCon = (ImageView) Actview.findViewById(R.id.myschdule_image);
                        imgAddToCon.setImageResource(R.drawable.blue_calendar_added);
                    }
                    evCursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    return;
                }
                evCursor.close();

                // Below API 14, raw column names and the older events URI are used; from 14,
                // CalendarContract. Both paths insert into the first writable calendar (else id 1) and set the
                // event time zone to the id of UTC.
                if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                    ContentValues event = new ContentValues();
                    event.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
                    event.put("title", Actcon.getName());
                    event.put("description", Actcon.getName());
                    event.put("eventLocation", Actcon.getLine3());

                    event.put("dtstart", fromMillis);
                    event.put("dtend", toMillis);
                    event.put("allDay", 1);
                    event.put("eventStatus", 1);
                    event.put("visibility", 1);
                    if (MinutesReminder != 0) {
                        event.put("hasAlarm", 1);
                    }
                    event.put("eventTimezone", TimeZone.getTimeZone("UTC").getID());

                    Uri url = Uri.parse(returnCalenderEventUri());
                    // The insert returns the new event's URI, whose last path segment is its id.
                    url = getActivity().getContentResolver().insert(url, event);
                    eventID = url.getLastPathSegment();
                } else if (Build.VERSION.SDK_INT >= 14) {

                    TimeZone timeZone = TimeZone.getTimeZone("UTC");

                    ContentResolver cr = getActivity().getContentResolver();
                    ContentValues values2 = new ContentValues();
                    values2.put(CalendarContract.Events.DTSTART, fromMillis);
                    values2.put(CalendarContract.Events.DTEND, toMillis);

                    values2.put(CalendarContract.Events.TITLE, Actcon.getName());
                    values2.put(CalendarContract.Events.DESCRIPTION, Actcon.getName() + " " + Actcon.getLine3() + " " + Actcon.getName());
                    values2.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                    values2.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                    if (MinutesReminder != 0) {
                        values2.put(CalendarContract.Events.HAS_ALARM, 1);
                    }

                    try {

                        Uri uri = CalendarContract.Events.CONTENT_URI;
                        uri = cr.insert(uri, values2);
                        eventID = uri.getLastPathSegment();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                if (db != null) {
                    DatabaseManager.getInstance().closeDatabase();
                }
                return;
            }

            // Without an event id, nothing is written to the schedule table and the database is
            // closed.
            if (eventID == null) {

                DatabaseManager.getInstance().closeDatabase();
                return;
            }
            try {
                // The reminder row is written only when a reminder was chosen; it ties the new
                // event id to MinutesReminder minutes.
                if (MinutesReminder != 0) {
                    Uri REMINDERS_URI;
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        REMINDERS_URI = Uri.parse(returnCalenderEventUri() + "reminders");

                    } else {
                        REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI;
                    }
                    ContentValues values = new ContentValues();
                    values.put("event_id", eventID);
                    values.put("method", 1);
                    values.put("minutes", MinutesReminder);
                    getActivity().getContentResolver().insert(REMINDERS_URI, values);
                }

                ContentValues myActivity = new ContentValues();
                myActivity.put("Activity_Key", Actcon.getPrimaryKey());
                myActivity.put("Activity_Name", Actcon.getName());

                ActivityClassSingleton act_instance = ActivityClassSingleton.getAct_instance(getActivity(), instance.EventKey);
                // The stored date comes from the session model held by ActivityClassSingleton, not
                // from the connection.
                if (act_instance.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date() != null) {
                    myActivity.put("Activity_Date", act_instance.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date());
                }

                if (Actcon.getLine3() != null) {
                    myActivity.put("Location", Actcon.getLine3());
                }
                // Blank times are stored as "12:00 AM" and "11:59 PM", matching the whole-day span
                // used for the calendar event.
                if (Actcon.getStartTime() != null && Actcon.getStartTime().trim().length() > 0) {
                    myActivity.put("Activity_Stime", Actcon.getStartTime());
                } else {
                    myActivity.put("Activity_Stime", "12:00 AM");
                }

                if (Actcon.getEndTime() != null && Actcon.getEndTime().trim().length() > 0) {
                    myActivity.put("Activity_Etime", Actcon.getEndTime());
                } else {
                    myActivity.put("Activity_Etime", "11:59 PM");
                }

                myActivity.put("Activity_EventId", eventID);
                myActivity.put("Event_Key", instance.EventKey);
                myActivity.put("Activity_imagepath", Actcon.getImagePath());
                myActivity.put("ImageFlag", Actcon.isDisplayListImage());
                myActivity.put("Default_ImageFlag", Actcon.isDisplayListDefaultImage() );

                try {
                    myActivity.put("Favorited_Type", "AF");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Actcon.getLine2() != null) {
                    myActivity.put("A_PresenterName", Actcon.getLine2());
                } else {
                    myActivity.put("A_PresenterName", "");
                }

                // Sync flag "0" and deleted flag "0" are written for a newly added row; removal
                // later sets both to "1".
                myActivity.put("Activity_Sync_Flag", "0");
                myActivity.put("Activity_Is_Deleted_", "0");
                try {
                    // Any existing row for the key and event, soft-deleted or not, is deleted
                    // first, so this path leaves one row for the session.
                    db.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{Actcon.getPrimaryKey(), instance.EventKey});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On success, the schedule is synced when the client is registered and the Wi-Fi
                // check passes; a message names the "My Schedule" menu and the icon turns blue.
                long rows = db.insert("Activity_Favorite", null, myActivity);
                if (rows > 0) {
                    if (writeRegistrationData.checkPreferencesClientRegister(
                            getActivity(), ApplicationClass.ClientKey)
                            && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(false);
                    }
                    String value_fav = instance.AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + instance.menuobject.getMenuName("MyCalender", "My Schedule"));

                    instance.showMessage(getActivity(), value_fav.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyCalender", "My Schedule")));

                    ImageView imgAddToCon = (ImageView) Actview.findViewById(R.id.myschdule_image);
                    imgAddToCon.setImageResource(R.drawable.blue_calendar_added);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            DatabaseManager.getInstance().closeDatabase();
        }

        /**
         * Returns the events URI for old platform levels: the "calendar" authority up to API 7 and
         * "com.android.calendar" for 8 to 13. From 14 it returns null, and callers use
         * CalendarContract there.
         */
        public String returnCalenderEventUri() {
            if (Build.VERSION.SDK_INT <= 7) {
                return "content://calendar/events";
            } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                // Use the Older API
                return "content://com.android.calendar/events";
            }
            return null;
        }

        /**
         * true removes: it deletes the calendar event whose id is stored for the session, then
         * flips the soft-delete flag and sets the sync flag. A live row becomes deleted, syncs
         * with DeleteFlag true and turns grey. A row that is already deleted is set live again and
         * the reminder dialog re-adds it. false goes straight to the reminder dialog, whose choice
         * runs ReminderAfterAccept.
         */
        private void addToFavrite(View v, Boolean noval_value) {
            SQLiteDatabase db = null;
            db = DatabaseManager.getInstance().openDatabase();
            Cursor evCursor = null;
            if (noval_value) {
                //REMOVE FROM DEVICE CALENDER CODE....
                evCursor = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{Actcon.getPrimaryKey(), instance.EventKey}, null, null, null);
                evCursor.moveToFirst();
                if (evCursor.getCount() > 0) {
                    Uri updateUri = null;
                    if (Build.VERSION.SDK_INT < 14) {
                        updateUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(evCursor.getString(0)));
                        // Below API 14, the delete is skipped when the stored id is "0", the value
                        // written after an earlier event deletion.
                        if (!evCursor.getString(0).equals("0")) {
                            int value = getActivity().getContentResolver().delete(updateUri, null, null);
                        }

                    } else {
                        updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(evCursor.getString(0)));
                        int value = getActivity().getContentResolver().delete(updateUri, null, null);
                    }
                }

                long row = 0;

                // True when the row is already soft-deleted; no row or a read failure leaves it
                // false.
                boolean isAlreadyBeenExecuted = false;
                try {
                    Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?", new String[]{Actcon.getPrimaryKey(), instance.EventKey}, null, null, null);

                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        if (!cursor.getString(0).equalsIgnoreCase("0")) {
                            isAlreadyBeenExecuted = true;
                        } else {
                            isAlreadyBeenExecuted = false;
                        }
                    } else {
                        isAlreadyBeenExecuted = false;
                    }
                    try {
                        cursor.close();
                    } catch (Exception ex) {

                    }
                } catch (Exception ex) {

                }
                try {
                    ContentValues values = new ContentValues();
                    values.put("Activity_Key", Actcon.getPrimaryKey());
                    values.put("Event_Key", instance.EventKey);
                    if (!isAlreadyBeenExecuted) {
                        values.put("Activity_Is_Deleted_", "1");
                    } else {
                        values.put("Activity_Is_Deleted_", "0");
                    }
                    // The sync flag is set to "1" on this update, the counterpart of the "0"
                    // written when a row is added.
                    values.put("Activity_Sync_Flag", "1");
                    String whereClause = "Event_Key = ? AND Activity_Key = ? ";
                    // Only existing rows are updated. With no row, row stays 0 and neither the
                    // message nor the dialog appears.
                    row = db.update("Activity_Favorite", values, whereClause, new String[]{instance.EventKey, Actcon.getPrimaryKey()});

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (row > 0) {
                    if (!isAlreadyBeenExecuted) {

                        if (writeRegistrationData.checkPreferencesClientRegister(
                                getActivity(), ApplicationClass.ClientKey)
                                && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(true);
                        }
                        String value = instance.AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + instance.menuobject.getMenuName("MyCalender", "My Schedule"));

                        instance.showMessage(getActivity(), value.replace("{MENU_NAME}", instance.menuobject.getMenuName("MyCalender", "My Schedule")));

                        ImageView imgAddToCon = (ImageView) Actview.findViewById(R.id.myschdule_image);
                        imgAddToCon.setImageResource(R.drawable.grey_calendar);

                    } else {

                        // Choice index maps to minutes: 0 to 10, 1 to 30, 2 to 60, 3 to 120 and 4
                        // to none. Every choice then runs ReminderAfterAccept, and closing the
                        // dialog without a choice adds nothing.
                        CharSequence[] items = new CharSequence[5];
                        items[0] = "10 Minutes";
                        items[1] = "30 minutes";
                        items[2] = "1 hour";
                        items[3] = "2 hours";
                        items[4] = "No Reminder";


                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View customTitleView = layoutInflater.inflate(R.layout.custom_title, null);
                        TextView title = (TextView) customTitleView.findViewById(R.id.txtCustomTitle);
                        title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        builder.setCustomTitle(customTitleView);


                        builder.setItems(items, new DialogInterface.OnClickListener() {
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


                        builder.create().show();

                    }
                }
                evCursor.close();
            } else {

                // Same reminder choice as above, for a session not yet live in the schedule.
                CharSequence[] items = new CharSequence[5];
                items[0] = "10 Minutes";
                items[1] = "30 minutes";
                items[2] = "1 hour";
                items[3] = "2 hours";
                items[4] = "No Reminder";


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customTitleView = layoutInflater.inflate(R.layout.custom_title, null);
                TextView title = (TextView) customTitleView.findViewById(R.id.txtCustomTitle);
                title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                builder.setCustomTitle(customTitleView);


                builder.setItems(items, new DialogInterface.OnClickListener() {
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

                builder.create().show();
            }

            // The database is closed before the user answers the dialog; ReminderAfterAccept opens
            // its own handle later.
            DatabaseManager.getInstance().closeDatabase();
        }

        /**
         * Builds the sync request for the stored session: {"EventKey": ..., "UserProfileKey": ...,
         * "Schedules": [one object]}. The object carries the local key, normalised date, start and
         * end times, first room name, session name, the session schedule type and DeleteFlag.
         * Values come from the ActivityClassSingleton model, not the connection. A JSON error is
         * printed, and the request as built so far is returned.
         */
        public String prepareJsonSchedule(boolean isremove) {
            JSONObject req_obj = new JSONObject();
            JSONArray scheduleChoisesArray = new JSONArray();
            ActivityClassSingleton act_instance = ActivityClassSingleton.getAct_instance(getActivity(), instance.EventKey);
            try {
                req_obj.put("EventKey", instance.EventKey);
                req_obj.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));


                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LocalKey", Actcon.getPrimaryKey());
                // The separator passed to the normaliser is "-" when the date contains one and "+"
                // otherwise.
                jsonObject.put("ScheduleDate", (act_instance.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date()).contains("-") ? NetworkCheck.getDateStringInStringFormat("-", act_instance.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date(), "yyyy-MM-dd") : NetworkCheck.getDateStringInStringFormat("+", act_instance.getActivityModel(Actcon.getPrimaryKey()).getEAC_Date(), "yyyy-MM-dd"));
                jsonObject.put("ScheduleEndTime", act_instance.getActivityModel(Actcon.getPrimaryKey()).getEAC_EndTime());
                try {
                    // A session without rooms sends an empty location.
                    jsonObject.put("ScheduleLocationDescription", act_instance.getActivityModel(Actcon.getPrimaryKey()).getRoomList().get(0).getName());
                } catch (Exception e) {
                    jsonObject.put("ScheduleLocationDescription", "");
                    e.printStackTrace();
                }
                jsonObject.put("ScheduleName", act_instance.getActivityModel(Actcon.getPrimaryKey()).getEAC_ActivityName());
                jsonObject.put("ScheduleStartTime", act_instance.getActivityModel(Actcon.getPrimaryKey()).getEAC_StartTime());
                jsonObject.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
                jsonObject.put("DeleteFlag", isremove);
                scheduleChoisesArray.put(jsonObject);
                req_obj.put("Schedules", scheduleChoisesArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return req_obj.toString();
        }

        /**
         * Posts the request to the sync URL in the background: false after adding and true after
         * removing. Errors while starting the task are ignored.
         */
        public void syncSchedule(boolean isremove) {
            try {
                new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isremove), false).execute(ApplicationClass.syncUrl);
            } catch (Exception e) {

            }
        }
    }
}
