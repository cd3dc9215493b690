/*
 * Shows events in three tabs, downloaded ones from the local SQLite Event table and upcoming or
 * past ones from the server, and lets the user search, unlock events by passcode, download, open
 * or delete them. loadEventDataForTab fills EventClass lists, groups them under month header
 * timestamps and hands them to EventListRecyclerAdapter. The adapter's listener calls back into
 * startDownloadEvent, onEventClicked and the delete dialog. One static
 * SingleEventDownloadAsynTask, AllDownloadTask, serves every download path, and most actions wait
 * until it has finished. EventKey and EventReturnCount let the server tab loaders find and
 * download a deep-linked event that is not stored yet, and sign-in steps return through
 * onActivityResult.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.adapters.EventListRecyclerAdapter;
import com.pelnemex.eventapp.applogin.AppLevelLoginActivity;
import com.pelnemex.eventapp.applogin.UserData;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.CheckAttendeeModel;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.NotificationsModel;
import com.pelnemex.eventapp.moduleabstract.AbstractModuleSingleton;
import com.pelnemex.eventapp.moduleabstract.AuthorSingletonClass;
import com.pelnemex.eventapp.quiz.QuizConstants;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.AccessCodeCheckDialog;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.ClientAuth;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.ExhibitorTypeCategoryIndustrialParameterCount;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.MyFavoriteSingleClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.TempProfileKeys;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.winner.WinnerModelSingleton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.parse.ParseUser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import ly.count.android.sdk.Countly;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

/**
 * Activity whose fields hold the tab, search and deep-link state shared by the UI callbacks and
 * the asynchronous server responses. Every response listener reads and writes these fields
 * directly rather than receiving them as arguments, so a change to one field can affect several
 * callbacks.
 */
public class EventListActivity extends MeetingCaddieBaseActivity {
    /**
     * Last status string passed to showNoUserRegisterDialoug, for example "upcoming", which also
     * appears in that dialog's message.
     */
    String eveStatus = "";
    /**
     * Events of the current tab before month grouping. It is replaced with a new list on every tab
     * load, so any earlier reference keeps showing the old tab's events.
     */
    public ArrayList<EventClass> AllEventObjectList = null;
    EventListRecyclerAdapter adapter = null;
    ApplicationResource AppRes = null;
    RelativeLayout rel_myEvent, rel_upcomming, rel_past;
    TextView v_space;
    /**
     * Set to true by getEventURL when the app setting asks for a per-user event list; nothing in
     * this class sets it back to false. While true, an empty server tab shows the login prompt of
     * showNoUserRegisterDialoug instead of an empty list.
     */
    boolean isUserEventListRegister =false;
    /**
     * Event last chosen for download or opening. onActivityResult reuses it after sign-in: request
     * 21 runs the attendee check on it and request 22 opens it. It must therefore be set before
     * any sign-in screen is started.
     */
    EventClass CurrentEvent = null;
    /**
     * Keys of the locally stored events, refreshed by setUpDownloadedEventList. Server results
     * count as downloaded when their key is in this list, and its size decides whether My Events
     * can be the start tab.
     */
    ArrayList<String> EventkeyList = new ArrayList<>();
    EditText ed_eventSearch;
    ImageView img_search;
    TextView ToastForDoubleTap;
    TextView txt_hint;
    /**
     * True while the search box is in passcode mode. A keyboard submit then queries the server
     * with the typed code instead of filtering the adapter locally.
     */
    boolean isSearchByProtectionCode = false;
    /**
     * 1 when a deep-linked event was found in the local database or no deep link was handled, 0
     * when it was not. A value of 0 with a non-null EventKey makes onCreate and
     * setuptabDataWithStatus look the event up on the server and start its download.
     */
    int EventReturnCount = 1;
    /**
     * Event key taken from a deep link, or set from the download dialog while empty.
     * onBottomButtonClicked clears it, so switching tabs by hand does not trigger the deep-link
     * download.
     */
    String EventKey = null;
    /**
     * Set once the deep-linked key appears in an upcoming or past server list. It is never reset
     * here, so the past-list fallback in onCreate runs only while it is still false.
     */
    boolean isDeepLinkEventFound = false;
    Button btn_cancel = null;
    /**
     * Guards the deep-link forward in onCreate so that MainFragmentsContainerActivity is started
     * from there at most once per activity instance.
     */
    boolean firstTime = true;
    Theme thm = null;
    /**
     * Index of the deep-linked event within the grouped list, month headers included. It is a
     * field because the Runnables posted in setuptabDataWithStatus read it after the search loop
     * has ended.
     */
    int cnt = 0;

    public String deepLinkingKey = null;
    public String deepLinkingProfileKey = null;

    ImageView logoview;

    /**
     * Static, so it outlives this activity instance and can be handed through
     * ApplicationClass.aftersignInIntent and AccessCodeCheckDialog. Every path builds a new task
     * rather than running an old one again, because an AsyncTask instance can be executed only
     * once. The checks against FINISHED keep to one download at a time.
     */
    public static SingleEventDownloadAsynTask AllDownloadTask;
    LinearLayout linear_tabs = null;

    /**
     * Opens a deep-linked event that is already downloaded. The key is the text after the last
     * '=', so "...?eventkey=AB12" gives "AB12"; a link without '=' keeps the whole string because
     * lastIndexOf returns -1. With no local Event row for the key, EventReturnCount becomes 0 and
     * nothing opens, which leaves onCreate to search the server lists. This overload takes a
     * String and is called from onCreate.
     */
    public void onNewIntent(String intent) {

        if (intent != null) {
            EventKey = intent.substring(intent.lastIndexOf("=") + 1);
            if (!TextUtils.isEmpty(EventKey)) {
                SQLiteDatabase db = DatabaseManager
                        .getInstance().openDatabase();
                // Cursor columns are read by position in this projection: 0 key, 1 logo, 2 long
                // name, 3 date info, 4 to 6 location, 7 server time, 8 image, 9 start date, 10
                // client key, 11 login flag. Adding or reordering a column shifts every index used
                // below.
                Cursor c = db
                        .query("Event",
                                new String[]{"CEV_ClientEventKEY",
                                        "CEV_Logo", "CEV_LongName",
                                        "DateInfo", "ELO_City",
                                        "ELO_Country", "ELO_State",
                                        "ServerDateTime", "CEV_Image",
                                        "CEV_StartDate", "CEV_ClientKEY",
                                        "CEV_RequireLoginFlag"},
                                "CEV_ClientEventKEY=?",
                                new String[]{EventKey}, null, null,
                                null);
                c.moveToFirst();
                EventClass ec = new EventClass();

                // EventReturnCount records whether the key is stored locally. onCreate reads it
                // right after this method returns to pick the start tab.
                if (c.getCount() <= 0) {
                    EventReturnCount = 0;
                } else {
                    EventReturnCount = 1;
                }

                for (int i = 0; i < c.getCount(); i++) {
                    ec.setClienteventKey(c.getString(0));

                    PrepareNotificationData prepNotificationData = new PrepareNotificationData(
                            this, c.getString(0));
                    // The notification count is rebuilt through PrepareNotificationData for this
                    // row's key before the event is opened.
                    ec.setNotificationCount(prepNotificationData.getNotificationDataForEvent());
                    ec.setCEV_LongName(c.getString(2));
                    ec.setDateInfo(c.getString(3));
                    ec.setELO_City(c.getString(4));
                    ec.setELO_Country(c.getString(5));
                    ec.setELO_State(c.getString(6));
                    ec.setServerDateTime(c.getString(7));
                    ec.setCEV_StartDate(c.getString(9));
                    ec.setDownloadedEvent(true);
                    ec.setCevClientkey(c.getString(10));
                    // The login flag is stored as text, so Boolean.parseBoolean turns "true" in
                    // any case into true and anything else, null included, into false.
                    ec.setCEV_RequireLoginFlag(Boolean.parseBoolean(c.getString(11)));

                    // getDateMilliSecond extracts the millisecond number between "(" and the
                    // offset sign, and whether the text contains a "-" chooses the branch.
                    // Exceptions are swallowed, so the event keeps whatever start value it already
                    // had.
                    try {
                        if (ec.getCEV_StartDate().contains("-")) {
                            ec.setStartDateMilliSecond(getDateMilliSecond("-", ec.getCEV_StartDate(), "EEEE, MMMM dd"));
                        } else {
                            ec.setStartDateMilliSecond(getDateMilliSecond("+", ec.getCEV_StartDate(), "EEEE, MMMM dd"));
                        }
                    } catch (Exception e) {
                    }
                    String imagename = c.getString(1);
                    ec.setCEV_Image(c.getString(8));

                    // Backslashes in the stored logo name become slashes so the name can be joined
                    // under getFilesDir; for example logos\ev.png becomes logos/ev.png.
                    if (c.getString(1) != null) {
                        if (c.getString(1).contains("\\")) {
                            imagename = imagename.replace("\\", "/");
                            ec.setCEV_Logo(imagename);
                        } else {
                            ec.setCEV_Logo(imagename);
                        }
                    }

                    // The logo bitmap is decoded from local storage only when the file exists;
                    // otherwise the event keeps a null bitmap.
                    File f = new File(getApplicationContext().getFilesDir().toString(),
                            "/" + imagename);

                    if (f.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(f
                                .getAbsolutePath());
                        ec.setEventBitmap(bitmap);
                    } else {
                        ec.setEventBitmap(null);
                    }

                    // The cursor moves on before onEventClicked, which starts the event screen for
                    // this row.
                    c.moveToNext();
                    onEventClicked(ec);
                }
                // The cursor is closed and the handle is returned through closeDatabase, which
                // pairs with the openDatabase call above.
                c.close();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * Builds the screen in a fixed order. The adapter exists before initUI so it can receive the
     * hint and toast views, and EventkeyList is filled before any tab loads. Deep links are
     * handled before the start tab is chosen, because onNewIntent sets EventReturnCount.
     * setEventAdapter attaches the RecyclerView before loadEventDataForTab fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);

        findViewById(R.id.eventlayout_header).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.t1Header)).setVisibility(View.GONE);
        // Passes false to writeRegistrationData.saveInEvent. onEventClicked passes true just
        // before it opens MainFragmentsContainerActivity, and onResume and onActivityResult pass
        // false again whenever this list is shown.
        writeRegistrationData.saveInEvent(EventListActivity.this, false);

        // Initialize DatabaseManager
        DatabaseManager.initializeInstance(this);
        // The permit-all thread policy lets the database and file reads this class performs on the
        // UI thread pass without StrictMode penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The listener field is initialised during construction, before onCreate runs, so the
        // adapter receives a ready callback object.
        adapter = new EventListRecyclerAdapter(this, listener);

        AppRes = ApplicationResource.getInstance(this);

        logoview = (ImageView) findViewById(R.id.logoimage);

        initUI();
        setTopBanner();

        setUpDownloadedEventList();

        // First deep-link form: an IsDeepLinked flag plus an ActionData link whose trailing key
        // goes to onNewIntent. Exceptions are only logged, so a malformed bundle still shows the
        // list.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("IsDeepLinked") && bundle.containsKey("ActionData")) {
                    if (bundle.getBoolean("IsDeepLinked", false) && bundle.getString("ActionData") != null) {
                        onNewIntent(bundle.getString("ActionData"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Second deep-link form: when deepLinkingKey, deepLinkingProfileKey and eventkey are all
        // present, the activity forwards straight to MainFragmentsContainerActivity with the
        // profile key lower-cased.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("deepLinkingKey")
                    && getIntent().getExtras().containsKey("deepLinkingProfileKey") && getIntent().getExtras().containsKey("eventkey")) {

                deepLinkingKey = getIntent().getExtras().getString("deepLinkingKey");
                deepLinkingProfileKey = getIntent().getExtras().getString("deepLinkingProfileKey");

                if (firstTime) {
                    try {
                        Intent intentShow = new Intent(getApplicationContext(), MainFragmentsContainerActivity.class);
                        intentShow.putExtra("eventkey", getIntent().getExtras().getString("eventkey"));
                        intentShow.putExtra("deepLinkingKey", deepLinkingKey);
                        intentShow.putExtra("deepLinkingProfileKey", deepLinkingProfileKey.toLowerCase());

                        // Booth and room links are matched case-insensitively against string
                        // resources. Each carries a map key and coordinates, and both are
                        // lower-cased before forwarding.
                        if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_booth))) {
                            intentShow.putExtra("deepLinkingBoothMapKey", getIntent().getExtras().getString("deepLinkingBoothMapKey").toLowerCase());
                            intentShow.putExtra("deepLinkingBoothCoordinatesKey", getIntent().getExtras().getString("deepLinkingBoothCoordinatesKey").toLowerCase());
                        }
                        if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_room))) {
                            intentShow.putExtra("deepLinkingRoomMapKey", getIntent().getExtras().getString("deepLinkingRoomMapKey").toLowerCase());
                            intentShow.putExtra("deepLinkingRoomCoordinatesKey", getIntent().getExtras().getString("deepLinkingRoomCoordinatesKey").toLowerCase());
                        }

                        startActivity(intentShow);
                        firstTime = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }


        setEventAdapter();

        // My Events is the start tab only when something is downloaded and the deep-linked event,
        // if any, was found locally. Otherwise the upcoming list is fetched to decide between the
        // Upcoming and Past tabs.
        if (EventkeyList.size() > 0 && EventReturnCount == 1) {
            ToastForDoubleTap.setVisibility(View.VISIBLE);
            setTabinActiveBackground();
            rel_myEvent.setBackgroundColor(Color.parseColor("#FFFFFF"));
            loadEventDataForTab(1);
        } else {
            ToastForDoubleTap.setVisibility(View.GONE);
            setTabinActiveBackground();
            rel_upcomming.setBackgroundColor(Color.parseColor("#FFFFFF"));

            // status is being defined as an "Upcommming Event" on create.
            String url = getEventURL("upcoming");
            if (NetworkCheck.checkNetworkConnection(this)) {
                // This request only decides which tab to show; loadEventDataForTab(2) or (3) then
                // fetches the list again for display.
                new GetDataFromServerTask(this, url, false,
                        new DataResponseListener() {
                            @Override
                            public void getResponseData(
                                    String upcomming_response_json) {
                                if (upcomming_response_json != null) {
                                    try {
                                        JSONArray array = new JSONArray(
                                                upcomming_response_json
                                                        .toString());
                                        // Deep-link case where the key is not stored locally: the
                                        // upcoming list is scanned first and the past list second.
                                        // For example, a key K that is absent from upcoming but
                                        // present in past selects the Past tab, whose loader then
                                        // finds K and starts its download.
                                        if (EventReturnCount == 0 && EventKey != null) {
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject jsonObject = array
                                                        .getJSONObject(i);

                                                if (jsonObject
                                                        .getString(
                                                                "CEV_ClientEventKEY")
                                                        .equalsIgnoreCase(
                                                                EventKey)) {
                                                    isDeepLinkEventFound = true;
                                                    break;
                                                }
                                            }
                                            if (isDeepLinkEventFound) {
                                                loadEventDataForTab(2);
                                            } else {


                                                // Only reached when the key is not among the
                                                // upcoming events.
                                                String pastUrl = getEventURL("past");
                                                new GetDataFromServerTask(
                                                        EventListActivity.this,
                                                        pastUrl, true,
                                                        new DataResponseListener() {
                                                            @Override
                                                            public void getResponseData(
                                                                    String past_response_json) {


                                                                if (past_response_json != null) {
                                                                    try {
                                                                        JSONArray array = new JSONArray(
                                                                                past_response_json
                                                                                        .toString());
                                                                        for (int i = 0; i < array
                                                                                .length(); i++) {
                                                                            JSONObject jsonObject = array
                                                                                    .getJSONObject(i);

                                                                            if (jsonObject
                                                                                    .getString(
                                                                                            "CEV_ClientEventKEY")
                                                                                    .equalsIgnoreCase(
                                                                                            EventKey)) {
                                                                                isDeepLinkEventFound = true;
                                                                                break;
                                                                            }
                                                                        }

                                                                        if (isDeepLinkEventFound) {
                                                                            setTabinActiveBackground();
                                                                            loadEventDataForTab(3);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                                // Fallback when neither list holds the key. The
                                                                // array here is still the upcoming response from the
                                                                // outer listener, because the past array only exists
                                                                // inside the try block. A non-empty upcoming list
                                                                // opens Upcoming, otherwise Past, and the user is
                                                                // told the event does not exist.
                                                                if (!isDeepLinkEventFound) {
                                                                    if (array.length() > 0) {
                                                                        loadEventDataForTab(2);

                                                                    } else {
                                                                        setTabinActiveBackground();
                                                                        loadEventDataForTab(3);
                                                                    }

                                                                    showNoEventDialog("The event you trying to search does not exist.", false);

                                                                }
                                                            }
                                                        }).execute();


                                            }

                                            // Returning here skips the normal tab choice below,
                                            // which the deep-link branch has already made.
                                            return;
                                        } else {

                                            // Normal start: an empty upcoming list falls through
                                            // to the Past tab so the first screen is not blank.
                                            if (array.length() > 0) {
                                                loadEventDataForTab(2);

                                            } else {
                                                setTabinActiveBackground();
                                                loadEventDataForTab(3);
                                            }

                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).execute();
            } else {
                // Offline with no usable downloaded events: only the message is shown and no tab
                // data is loaded, although Upcoming is already painted as active.
                showMessage(AppRes
                        .getValue("APP.NoNetworkTitle", "Alert") + "\n"
                        + AppRes
                        .getValue("APP.NoNetworkMessage",
                                "No network avalible"));
            }
        }

        // The welcome dialog keeps appearing until its "do not show again" box is ticked, which
        // stores false through saveShowWelcomeDialog.
        if (writeRegistrationData.isShowWelcomeDialog(EventListActivity.this)) {
            displayHowToStartedDialog();
        }

        setUpEventSearch();
        rootLayout = (ViewGroup) findViewById(R.id.llRootLayout);
        // The returned flag records whether keyboard listeners were attached, so onResume attaches
        // them again only after onPause has removed them.
        keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(EventListActivity.this, rootLayout);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        writeRegistrationData.removeKeyBoardListener(rootLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag alongside removing the listener makes the next onResume attach a fresh
        // one.
        keyboardListenersAttached = false;
        writeRegistrationData.removeKeyBoardListener(rootLayout);
    }

    /**
     * Shows the shared dialog_box layout with an "Alert" title. showCancelButton does two jobs: it
     * shows the Cancel button, and it makes "Yes" open AppLevelLoginActivity with Flag GDView.
     * When it is false, as for the missing deep-link event in onCreate, "Yes" only dismisses.
     */
    public void showNoEventDialog(String message, boolean showCancelButton) {
        final Dialog dialog = new Dialog(this,
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // A transparent window background lets the dialog_box layout draw its own frame;
            // failures here are only logged.
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setText("Yes");
        ok.requestFocus();

        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);

        if (showCancelButton) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView masg = (TextView) dialog.findViewById(R.id.message);

        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        masg.setText(message);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (showCancelButton) {
                    Intent intent = new Intent(EventListActivity.this, AppLevelLoginActivity.class);
                    intent.putExtra("Flag", "GDView");
                    intent.putExtra("From", "Activity");
                    startActivity(intent);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    /**
     * True while the top-banner keyboard listener is attached to rootLayout. onPause clears it,
     * and onResume attaches the listener again when it is false.
     */
    boolean keyboardListenersAttached = false;
    private ViewGroup rootLayout;

    /**
     * Re-attaches keyboard listeners and reloads My Events when it is the active tab, so events
     * downloaded or deleted on another screen appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!keyboardListenersAttached) {
            keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(EventListActivity.this, rootLayout);
        }
        writeRegistrationData.saveInEvent(EventListActivity.this, false);
        if (adapter != null && adapter.getTabNumber() == 1) {
            loadEventDataForTab(1);
        }

        if (!TextUtils.isEmpty("")) {
            if (!writeRegistrationData.isGDCompleted(this)) {
                showNoEventDialog("Do you want to complete GD Profile?", true);
            }
        }

    }


    /**
     * Decides how a chosen event gets downloaded. The client settings are refreshed first when a
     * client group is set. The event's login flag and access code then pick a route: run
     * AllDownloadTask at once, ask for the code through AccessCodeCheckDialog, check attendee
     * status through checkIsAttendeeForEventDownloadEvent, or send the user to sign in with
     * request code 21. The row views passed in are handed to each new SingleEventDownloadAsynTask.
     */
    public void startDownloadEvent(final EventClass ec, final ImageView img_indicator_downloadtmp, final RateTextCircularProgressBar mRateTextCircularProgressBartmp) {

        ((ApplicationClass) getApplication()).setCurrentEventKey(ec.getClienteventKey());
        CurrentEvent = ec;

        // Under a client group each event can belong to a different client. ClientKey therefore
        // switches to the event's client, and ApplicationSettings.AppSetting is set to null before
        // the settings request runs.
        if (!TextUtils.isEmpty(ApplicationClass.ClientGroupKey) || !TextUtils.isEmpty("")) {
            ApplicationClass.ClientKey = ec.getCevClientkey();
            ApplicationSettings.AppSetting = null;
            new ApplicationSettingAsyncTask(EventListActivity.this, new AllActivityCommonInterface() {

                // Runs after the background step has written the file; getAppSetting is called
                // with the application context while AppSetting is still null from above.
                @Override
                public void loadOnPostExecute() {
                    ApplicationSettings.getAppSetting(getApplicationContext());
                }

                // Runs the settings request off the UI thread: a GET to Client/Settings for the
                // current ClientKey with the BasicAuth header and 30-second timeouts. Only status
                // 200 or 201 overwrites filesDir/<ClientKey>/AppSettings.json with the body. Any
                // other status leaves the earlier file as it was, and exceptions are swallowed, so
                // a failed fetch keeps the older settings.
                @Override
                public void loadDoInBackground() {
                    try {

                        File nomediafile = null;
                        String path = getFilesDir() + "/" + ApplicationClass.ClientKey;

                        File dir = new File(path);
                        // mkdir creates only the last directory level, which is enough because
                        // filesDir already exists.
                        if (!dir.exists()) {
                            dir.mkdir();

                        }
                        try {

                            nomediafile = new File(dir, "AppSettings.json");

                            URL url = new URL(ApplicationClass.EventsUrl + "Client/Settings?ClientKey=" + ApplicationClass.ClientKey);

                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                            conn.setRequestMethod("GET");
                            conn.setRequestProperty("Content-length", "0");
                            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                            conn.setUseCaches(false);
                            conn.setAllowUserInteraction(false);
                            conn.setConnectTimeout(30000);
                            conn.setReadTimeout(30000);

                            try {
                                conn.connect();

                                int status = conn.getResponseCode();
                                if (status == 200 || status == 201) {

                                    try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                                        StringBuilder sb = new StringBuilder();
                                        String line;
                                        // readLine strips line endings, so each line is
                                        // re-appended with "\n"; the written file therefore always
                                        // ends with a newline.
                                        while ((line = br.readLine()) != null) {
                                            sb.append(line + "\n");
                                        }
                                        // FileOutputStream with append set to false replaces the
                                        // previous content, and both streams close through
                                        // try-with-resources.
                                        try (FileOutputStream writer = new FileOutputStream(nomediafile, false)) {

                                            // write into file
                                            writer.write(sb.toString().getBytes());
                                        }
                                    }
                                }
                            } finally {
                                // The connection is released even when reading or writing fails.
                                conn.disconnect();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {

                    }

                }
            }).execute();
        }


        if (!TextUtils.isEmpty("")) {
            setLoginUserData(ec);
        }


        if (!TextUtils.isEmpty("")) {
            if (ec.isCEV_RequireLoginFlag()) {
                if (NetworkCheck.nullCheck(ec.getUserProfileKey()) && NetworkCheck.nullCheck(ec.getEventUserProfileKey())) {
                    if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {

                        ec.setProgressBarVisibility(true);
                        AllDownloadTask = new SingleEventDownloadAsynTask(
                                EventListActivity.this, ec, null, false, true, null, img_indicator_downloadtmp, mRateTextCircularProgressBartmp);


                        AllDownloadTask.execute("");
                    }

                } else {
                    showNoAttendeeDialogNew();
                }

            } else {

                if (NetworkCheck.nullCheck(ec.getCEV_AccessCode())) {
                    // need to show an alert box to enter the password

                    if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                        ApplicationClass.DownloadEventKeyAfterSignIn = ec.getClienteventKey();
                        AllDownloadTask = new SingleEventDownloadAsynTask(
                                EventListActivity.this, ec, null, false, true, null, img_indicator_downloadtmp, mRateTextCircularProgressBartmp);
                    }


                    AccessCodeCheckDialog.showDialog(
                            EventListActivity.this, ec.getCEV_AccessCode(),
                            AllDownloadTask, null, null, null,ec.getClienteventKey(),"EVENT");

                    return;
                } else {
                    if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                        AllDownloadTask = new SingleEventDownloadAsynTask(
                                EventListActivity.this, ec, null, false, true, null, img_indicator_downloadtmp, mRateTextCircularProgressBartmp);

                        checkIsAttendeeForEventDownloadEvent(ec);
                    }


                }
            }
        } else {
            // Login-required route: the user counts as signed in with a stored client login (auth
            // object plus registration) or an authenticated session for the event's client.
            if (ec.isCEV_RequireLoginFlag()) {
                // login software sign in

                if ((writeRegistrationData.getClientAuthObject(
                        EventListActivity.this, ec.getCevClientkey()) != null && writeRegistrationData.checkPreferencesClientRegister(
                        EventListActivity.this, ec.getCevClientkey())) || (((ApplicationClass) getApplicationContext()).isAuthenticatedWithSession(ec.getCevClientkey())) ) {

                    // A non-empty access code must be accepted once per event. If a code was
                    // already accepted for this event key and equals the event's code ignoring
                    // case, the dialog is skipped and the attendee check follows.
                    if (NetworkCheck.nullCheck(ec.getCEV_AccessCode())) {
                        // need to show an alert box to enter the password
                        if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                            ApplicationClass.DownloadEventKeyAfterSignIn = ec.getClienteventKey();
                            AllDownloadTask = new SingleEventDownloadAsynTask(
                                    EventListActivity.this, ec, null, false, true, null, img_indicator_downloadtmp, mRateTextCircularProgressBartmp);
                        }

                        if (ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(ec.getClienteventKey()) != null
                                && ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(ec.getClienteventKey())
                                .equalsIgnoreCase(ec.getCEV_AccessCode())) {

                            checkIsAttendeeForEventDownloadEvent(ec);

                        } else {

                            AccessCodeCheckDialog.showDialog(
                                    EventListActivity.this, ec.getCEV_AccessCode(),
                                    AllDownloadTask, null, null, null,ec.getClienteventKey(),"EVENT");
                        }
                    } else {
                        if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                            AllDownloadTask = new SingleEventDownloadAsynTask(
                                    EventListActivity.this, ec, null, false, true, null, img_indicator_downloadtmp, mRateTextCircularProgressBartmp);

                            checkIsAttendeeForEventDownloadEvent(ec);
                        }

                    }

                } else {

                    // Not signed in: the prepared task is kept in
                    // ApplicationClass.aftersignInIntent and DownloadEventKeyAfterSignIn holds the
                    // key. This lets onActivityResult resume the download when the sign-in screen
                    // returns result 21.
                    if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                        ApplicationClass.DownloadEventKeyAfterSignIn = ec.getClienteventKey();
                        AllDownloadTask = new SingleEventDownloadAsynTask(
                                EventListActivity.this, ec, null, false, true, null, img_indicator_downloadtmp, mRateTextCircularProgressBartmp);

                        ApplicationClass.aftersignInIntent = AllDownloadTask;

                        Intent intent = new Intent(
                                EventListActivity.this,
                                SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intent.putExtra("dialogtype", "Signin");
                        intent.putExtra("from", "");
                        intent.putExtra("reqestCode", 21);
                        intent.putExtra("AccessCode", ec.getCEV_AccessCode());
                        startActivityForResult(intent, 21);
                    }


                }

            } else {
                // normal case
                if (NetworkCheck.nullCheck(ec.getCEV_AccessCode())) {
                    // need to show an alert box to enter the password
                    if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                        // Open event with an access code: the task runs at once when the same code
                        // was already accepted for this event key, otherwise AccessCodeCheckDialog
                        // receives the task, the expected code and the key.
                        ApplicationClass.DownloadEventKeyAfterSignIn = ec.getClienteventKey();
                        AllDownloadTask = new SingleEventDownloadAsynTask(
                                EventListActivity.this, ec, null, false, true, null, img_indicator_downloadtmp, mRateTextCircularProgressBartmp);
                    }

                    if (ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(ec.getClienteventKey()) != null
                            && ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(ec.getClienteventKey())
                            .equalsIgnoreCase(ec.getCEV_AccessCode())) {
                        // proceed to download.
                        AllDownloadTask.execute("");
                    } else {
                        AccessCodeCheckDialog.showDialog(
                                EventListActivity.this, ec.getCEV_AccessCode(),
                                AllDownloadTask, null, null, null,ec.getClienteventKey(),"EVENT");

                    }

                } else {

                    // Open event without an access code: the row's progress bar is marked visible
                    // and the download starts straight away. If another download is still running,
                    // the tap does nothing.
                    if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                        ec.setProgressBarVisibility(true);
                        AllDownloadTask = new SingleEventDownloadAsynTask(
                                EventListActivity.this, ec, null, false, true, null, img_indicator_downloadtmp, mRateTextCircularProgressBartmp);


                        AllDownloadTask.execute("");
                    }

                }

            }
        }

    }

    /**
     * Copies the saved app-level login (user name and password from the UserData JSON) into the
     * per-client stores under the lower-cased ClientKey. This happens only when the event carries
     * both a user profile key and an event user profile key; otherwise nothing is saved.
     */
    private void setLoginUserData(EventClass ec) {
        String UserName = "";
        String password = "";
        String userProfilKey = "";
        String memProfileKey = "";

        String strAppLogindObj = writeRegistrationData
                .getAppLoginedSavedData(EventListActivity.this);

        if (NetworkCheck.nullCheck(strAppLogindObj)) {
            Gson gson = new GsonBuilder().create();
            UserData userDataObj = gson.fromJson(strAppLogindObj, UserData.class);
            if (userDataObj != null && !TextUtils.isEmpty(userDataObj.getUserName()))
                UserName = userDataObj.getUserName();
            if (userDataObj != null && !TextUtils.isEmpty(userDataObj.getPass()))
                password = userDataObj.getPass();
        }
        memProfileKey = ec.getUserProfileKey();
        userProfilKey = ec.getEventUserProfileKey();

        if (NetworkCheck.nullCheck(memProfileKey) && NetworkCheck.nullCheck(userProfilKey)) {
            writeRegistrationData.saveClientUSER_PASS(EventListActivity.this,
                    ApplicationClass.ClientKey.toLowerCase(),
                    new ClientAuth(memProfileKey, UserName, password, userProfilKey));
            writeRegistrationData.saveClientMapping(EventListActivity.this,
                    ApplicationClass.ClientKey.toLowerCase(),
                    new ClientAuth(memProfileKey, UserName, password, userProfilKey));
            writeRegistrationData
                    .saveClientMemprofileKey(EventListActivity.this,
                            memProfileKey, ApplicationClass.ClientKey,userProfilKey);
            writeRegistrationData
                    .saveClientMemprofileKey(EventListActivity.this,
                            memProfileKey, ApplicationClass.ClientKey,userProfilKey);
        }
    }

    /**
     * Last event passed to checkIsAttendeeForEventDownloadEvent.
     */
    EventClass eventClass;


    /**
     * Final gate before the prepared AllDownloadTask runs. Events open to everyone start at once.
     * For attendee-only events the server is first asked whether the stored member profile key
     * belongs to an attendee, and a null reply, unparsable reply or unsuccessful answer all lead
     * to showNoAttendeeDialog. Callers must already have built AllDownloadTask for this same
     * event, because this method only executes it.
     */
    public void checkIsAttendeeForEventDownloadEvent(final EventClass ec) {
        eventClass = ec;
        if (ec.isOnlyAttendeeCanAccess()) {
            final String url;
            String memProfileKey = "";
            // An empty member profile key is still sent, so the URL then ends with
            // "&UserProfileKey=".
            if (!TextUtils
                    .isEmpty(
                            writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
                                    EventListActivity.this,
                                    ApplicationClass.ClientKey))) {
                memProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
                        EventListActivity.this,
                        ApplicationClass.ClientKey);
            }

            if (!TextUtils.isEmpty("")) {
                String userProfilKey = writeRegistrationData
                        .getApplicationUserKey(EventListActivity.this);
                url = ApplicationClass.ApplicationUserIsAttendee + userProfilKey + "&EventKey=" + ec.getClienteventKey();

            } else {
                url = ApplicationClass.CheckAttendee + ec.getClienteventKey()
                        + "&UserProfileKey=" + memProfileKey;
            }

            new GetDataFromServerTask(EventListActivity.this, url, true, new DataResponseListener() {
                @Override
                public void getResponseData(String response) {
                    if (response != null) {
                        Gson gson = new GsonBuilder().create();
                        // Gson maps the reply onto CheckAttendeeModel, and only isSuccess decides
                        // the outcome.
                        CheckAttendeeModel data = gson.fromJson(response, CheckAttendeeModel.class);
                        if (data != null) {
                            if (data.isSuccess()) {
                                ec.setProgressBarVisibility(true);
                                AllDownloadTask.execute("");
                            } else {
                                showNoAttendeeDialog(EventListActivity.this, ec);

                            }
                        } else {
                            showNoAttendeeDialog(EventListActivity.this, ec);
                        }
                    } else {
                        showNoAttendeeDialog(EventListActivity.this, ec);
                    }
                }
            }
            ).execute();
        } else {
            ec.setProgressBarVisibility(true);
            AllDownloadTask.execute("");
        }
    }

    /**
     * Cancels the shared download with interruption allowed and clears the reference, so the next
     * tap builds a fresh task. The login and cancel buttons of the dialogs call it before
     * dismissing.
     */
    public static void setAsyntaskNull() {
        if (AllDownloadTask != null) {
            AllDownloadTask.cancel(true);
            AllDownloadTask = null;
        }
    }

    /**
     * Switches the app into the chosen event and opens it. Cached singletons of the previous event
     * are set to null, the event and app keys are stored, and analytics are halted; under a client
     * group the Parse user is also logged out. It then reloads notifications, refreshes banners,
     * reads Info.json and opens either the sponsor splash or MainFragmentsContainerActivity. The
     * whole body sits in one try block, so any failure is logged and the user stays on this list.
     */
    public void onEventClicked(EventClass ec) {

        writeRegistrationData.saveInEvent(EventListActivity.this, false);
        try {
            // Each static instance is set to null so the next event screen builds it again for the
            // new event instead of reusing the previous event's data.
            ExhibitorTypeCategoryIndustrialParameterCount
                    ._instance = null;
            if (!TextUtils.isEmpty(ApplicationClass.ClientGroupKey) || !TextUtils.isEmpty("")) {
                ApplicationClass.ClientKey = ec
                        .getCevClientkey();
            }
            // The update check runs only while isUpdateAvailable is false, so once an update is
            // flagged it is not checked again here.
            if (!ApplicationSettingClass.isUpdateAvailable) {
                ApplicationSettingClass.getEventDataUpdateFlag(this, ec.getClienteventKey());
            }
            WinnerModelSingleton.winner_instance = null;
            MyFavoriteSingleClass.inc_myFavorite = null;
            AuthorSingletonClass.obj_author = null;
            AbstractModuleSingleton.abs_instance = null;
            Theme.ThemeObject = null;
            ActivityClassSingleton.act_instance = null;
            SingletonObjects.object = null;
            ListCountSingleton._instance = null;
            MenuNameValueSingleton.menu_object = null;

            MessageCenterSettingClass.obj_MessageSetting=null;
            QuizConstants.isSyncFrmContextMenu=false;

            writeRegistrationData.saveEventKey(this,
                    ec.getClienteventKey(),
                    ec.getCevClientkey());

            writeRegistrationData.saveAppsKey(
                    EventListActivity.this, ec.getClienteventKey(),
                    ec.getCevClientkey());

            ((ApplicationClass) getApplication())
                    .setCurrentEventKey(ec.getClienteventKey());

            CountlyAnalyticsSingleton._instance = null;

            try {
                // Countly is halted together with the CountlyAnalyticsSingleton reset above; any
                // failure is logged and ignored.
                Countly.sharedInstance().halt();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Client key and Client Group key check null or Empty
            if (!TextUtils.isEmpty(ApplicationClass.ClientGroupKey) || !TextUtils.isEmpty("")) {
                // Under a client group any current Parse user is logged out before the event is
                // entered.
                try {
                    if (ParseUser.getCurrentUser() != null) {
                        ParseUser.logOut();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            ((ApplicationClass) getApplication()).setEc(ec);

            ((ApplicationClass) getApplicationContext())
                    .setNotificationCount(0);


            // The count is rebuilt for this event right after the application counter was reset to
            // 0, so it covers this event alone.
            PrepareNotificationData prepNotificationData = new PrepareNotificationData(
                    this, ec.getClienteventKey());

            ApplicationClass.getInstance().setNotificationCount(prepNotificationData
                    .getNotificationDataForEvent());

            NotificationsModel notificationModel = null;

            Gson gson = new GsonBuilder().create();

            // Notification.json in the event folder is optional. When it is absent or malformed,
            // notificationModel stays null and the refresh below is skipped.
            File notificationFile = new File(getApplicationContext().getFilesDir().toString(), "/" + ec.getClienteventKey() + "/Notification.json");
            try {
                if (notificationFile.exists()) {
                    try (FileReader notificationReader = new FileReader(notificationFile)) {
                        notificationModel = gson.fromJson(notificationReader, NotificationsModel.class);
                    }
                }
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            } catch (JsonIOException e1) {
                e1.printStackTrace();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            boolean haveInternet = NetworkCheck.checkNetworkConnection(getApplicationContext());
            boolean isWifiConnected = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext());

            // Newer notifications are fetched only with internet over Wi-Fi and only when a cached
            // list exists. The create date of its first entry is passed to
            // PrependNotificationAsyncTask as the starting point.
            if (haveInternet && isWifiConnected &&
                    notificationModel != null && notificationModel.notificationList != null && notificationModel.notificationList.size() > 0) {
                try {
                    ArrayList<NotificationsModel.Notifications> listNotifications = notificationModel.notificationList;
                    if (NetworkCheck.nullCheck(listNotifications.get(0).getEUP_CreateDate_Formatted())) {
                        // Execute async call here to get latest notifications
                        PrependNotificationAsyncTask asyncTask = new PrependNotificationAsyncTask(EventListActivity.this, listNotifications.get(0).getEUP_CreateDate_Formatted(), ec.getClienteventKey());
                        asyncTask.execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            NetworkCheck.UpdateBannerList(getApplicationContext(), ec.getClienteventKey());

            EventInfo eventInfo = null;

            // Info.json is read only when getCustomSponsorsmap returns false for this event.
            // Otherwise eventInfo stays null and the sponsor splash cannot be shown.
            if (!((ApplicationClass) getApplicationContext()).getCustomSponsorsmap(ec.getClienteventKey())) {

                File file = new File(getFilesDir().toString(), "/" + ec.getClienteventKey() + "/Info.json");
                try (FileReader infoReader = new FileReader(file)) {
                    eventInfo = gson.fromJson(infoReader, EventInfo.class);
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                } catch (JsonIOException e1) {
                    e1.printStackTrace();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            String baseDirectory = getFilesDir().toString();
            // Sponsor splash images live in a sibling folder named "<eventKey>-sponsorsplash";
            // without that folder imgList stays null.
            File sponsorSplashDir = new File(baseDirectory + "/" + ec.getClienteventKey() + "-sponsorsplash");
            String[] imgList = null;
            if (sponsorSplashDir.isDirectory()) {
                imgList = sponsorSplashDir.list();
            }

            String splashPath = null;

            if (imgList != null && imgList.length > 0) {
                String landSplashPath = null;
                String portSplashPath = null;
                // Names are split on "_": part 1 is the width and part 2 is the height followed by
                // a four-character extension. For example, "s_1080_1920.png" gives 1080 < 1920, a
                // portrait image, while "s_1920_1080.png" is landscape. When several files share
                // an orientation, the last one listed wins. A name with fewer parts throws, which
                // ends onEventClicked through the outer catch.
                for (int i = 0; i < imgList.length; i++) {
                    String name = imgList[i];
                    String[] strArr = name.split("_");
                    String targetheight = strArr[2].substring(0, (strArr[2]).length() - 4);
                    if (Integer.parseInt(strArr[1]) < Integer.parseInt(targetheight)) {
                        portSplashPath = name;
                    } else {
                        landSplashPath = name;
                    }
                }

                // The image for the current orientation is chosen; for any other orientation value
                // splashPath stays null.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    splashPath = landSplashPath != null ? sponsorSplashDir.getAbsolutePath() + "/" + landSplashPath : null;
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    splashPath = portSplashPath != null ? sponsorSplashDir.getAbsolutePath() + "/" + portSplashPath : null;
                }
            }
            // The splash is used only when Info.json enables the event-level sponsor splash and an
            // image fits the current orientation. For example, a portrait phone with only a
            // landscape image falls through to the event screen.
            if (eventInfo != null && eventInfo.getSettings() != null && eventInfo.getSettings().isDisplayEventLevelSponsorSplash() && splashPath != null) {

                Intent detailIntent = new Intent(EventListActivity.this, CustomSplashActivity.class);
                detailIntent.putExtra("eventkey", ec.getClienteventKey());
                detailIntent.putExtra("Path", splashPath);
                // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target forward,
                // clearing the activities above it, rather than adding another instance.
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(detailIntent);

            } else {

                // saveInEvent(true) is stored only on this direct route; the splash route leaves
                // the false value written at the start of the method.
                writeRegistrationData.saveInEvent(EventListActivity.this, true);
                // Send User to Event
                Intent detailIntent = new Intent(EventListActivity.this, MainFragmentsContainerActivity.class);
                detailIntent.putExtra("eventkey", ec.getClienteventKey());
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(detailIntent);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Wires the search box. A keyboard submit either filters the adapter locally or runs the
     * passcode search, and the clear button empties the box and restores the list for the current
     * mode.
     */
    public void setUpEventSearch() {


        final ImageButton clearButtion = (ImageButton) findViewById(R.id.clearButtion);


        ed_eventSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Done, Search, and an action id equal to KEYCODE_ENTER all count as a submit.
                // Returning false lets the editor also run its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (isSearchByProtectionCode) {
                        startSearchByProtectionCode();
                    } else {
                        adapter.getFilter().filter(ed_eventSearch.getText().toString());
                    }
                }
                return false;
            }
        });

        ed_eventSearch.addTextChangedListener(new TextWatcher() {


            // The clear button is visible exactly while the box has text. beforeTextChanged and
            // afterTextChanged only ever hide it, so this method is the only one that shows it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (ed_eventSearch.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                } else {
                    clearButtion.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (ed_eventSearch.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ed_eventSearch.getText().toString().equals("")) {
                    clearButtion.setVisibility(View.GONE);
                }
            }


        });

        // In passcode mode, clearing reruns startSearchByProtectionCode, which with empty text
        // shows the passcode hint and an empty list without calling the server. In name mode, an
        // empty filter restores the full tab.
        clearButtion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                txt_hint.setVisibility(View.GONE);
                ed_eventSearch.setText("");
                hideKeyboard();
                if (!isSearchByProtectionCode) {
                    adapter.getFilter().filter("");
                } else {
                    startSearchByProtectionCode();
                }
                displayHoldToDeleteOnTab1();
            }
        });

    }

    /**
     * Shows the long-press hint only on My Events, only with at least one downloaded event, and
     * only outside passcode mode.
     */
    public void displayHoldToDeleteOnTab1() {
        if (adapter.getTabNumber() == 1 && EventkeyList.size() > 0) {
            if (!isSearchByProtectionCode) {
                ToastForDoubleTap.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Looks events up on the server by the typed passcode, scoped by clientgroupkey when a client
     * group is set and by Clientkey otherwise, e.g.
     * "<EventSearchByProtectionCode>ABC&Clientkey=K". Nothing happens while a download is running,
     * and offline only the no-network message appears. Results are parsed like a server tab and
     * grouped by month in ascending date order.
     */
    public void startSearchByProtectionCode() {
        if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
            String url = null;
            if (NetworkCheck.checkNetworkConnection(this)) {
                if (!TextUtils.isEmpty("")) {
                    String userProfilKey = writeRegistrationData
                            .getApplicationUserKey(this);
                    url = ApplicationClass.EventSearchByProtectionCode + ed_eventSearch.getText().toString() + "&ApplicationKey=" +  "&ApplicationUserProfileKey=" + userProfilKey;
                } else {
                    url = ApplicationClass.EventSearchByProtectionCode + ed_eventSearch.getText().toString();
                    if (!TextUtils.isEmpty(ApplicationClass.ClientGroupKey)) {
                        url = url + "&clientgroupkey=" + ApplicationClass.ClientGroupKey;
                    } else {
                        url = url + "&Clientkey=" + ApplicationClass.ClientKey;
                    }
                }
                // An empty box is not sent: the hint comes back and the list is emptied.
                if (!TextUtils.isEmpty(ed_eventSearch.getText().toString())) {
                    GetDataFromServerTask dataFromServerTask = new GetDataFromServerTask(this, url, true, new DataResponseListener() {

                        @Override
                        public void getResponseData(String response) {
                            if (response != null) {
                                // dateSet keeps each distinct start millisecond once, in ascending
                                // order, for the grouping step below.
                                TreeSet<Long> dateSet = new TreeSet<>();
                                ArrayList<EventClass> eventList = new ArrayList<>();
                                try {
                                    JSONArray array = new JSONArray(
                                            response.toString());
                                    // The list is made visible again only when at least one event
                                    // came back, since onProtectionCodeClicked hid it.
                                    if (array.length() > 0) {
                                        txt_hint.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                    for (int i = 0; i < array.length(); i++) {

                                        JSONObject jsonObject = array.getJSONObject(i);
                                        // when a specific event key is configured, only that event is taken
                                        if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {

                                            // The break after adding the match means any later
                                            // entry with the same key is never read.
                                            if (jsonObject.getString("CEV_ClientEventKEY").equalsIgnoreCase(ApplicationClass.EventKey)) {
                                                EventClass ec1 = new EventClass();
                                                ec1.setClienteventKey(jsonObject
                                                        .getString("CEV_ClientEventKEY"));

                                                // The row is marked as downloaded when its key is
                                                // among the locally stored events.
                                                if (EventkeyList != null && EventkeyList.size() > 0 && EventkeyList.contains(jsonObject.getString("CEV_ClientEventKEY"))) {
                                                    ec1.setDownloadedEvent(true);
                                                } else {
                                                    ec1.setDownloadedEvent(false);
                                                }
                                                ec1.setCevClientkey(jsonObject
                                                        .getString("CEV_ClientKEY"));
                                                ec1.setCEV_Code(jsonObject
                                                        .getString("CEV_Code"));
                                                ec1.setCEV_Enddate(jsonObject
                                                        .getString("CEV_Enddate"));
                                                ec1.setCEV_EventTypeKEY(jsonObject
                                                        .getString("CEV_EventTypeKEY"));
                                                ec1.setCEV_Image(jsonObject
                                                        .getString("CEV_Image"));
                                                ec1.setCEV_LongName(jsonObject
                                                        .getString("CEV_LongName"));
                                                ec1.setCEV_ShortName(jsonObject
                                                        .getString("CEV_ShortName"));
                                                ec1.setCEV_StartDate(jsonObject
                                                        .getString("CEV_StartDate"));
                                                ec1.setDateInfo(jsonObject
                                                        .getString("DateInfo"));
                                                ec1.setELO_City(jsonObject
                                                        .getString("ELO_City"));
                                                ec1.setELO_Country(jsonObject
                                                        .getString("ELO_Country"));
                                                ec1.setELO_State(jsonObject
                                                        .getString("ELO_State"));
                                                ec1.setCEV_Icon(jsonObject
                                                        .getString("CEV_Icon"));
                                                ec1.setCEV_Logo(jsonObject
                                                        .getString("CEV_Logo"));
                                                if (!jsonObject.isNull("Keywords")) {
                                                    ec1.setKeywords(jsonObject
                                                            .getString("Keywords"));
                                                }
                                                if (!jsonObject.isNull("OnlyAttendeeCanAccess")) {
                                                    ec1.setOnlyAttendeeCanAccess(jsonObject
                                                            .getBoolean("OnlyAttendeeCanAccess"));
                                                }

                                                // getBoolean throws for a missing
                                                // CEV_RequireLoginFlag. The JSONException ends
                                                // parsing, but events added before it are still
                                                // grouped and shown.
                                                ec1.setCEV_RequireLoginFlag(jsonObject
                                                        .getBoolean("CEV_RequireLoginFlag"));


                                                if (jsonObject.getString(
                                                        "DocumentCenterEventsURL") != null) {
                                                    ec1.setDocumentCenterEventsURL(jsonObject.getString("DocumentCenterEventsURL"));
                                                }
                                                if (jsonObject.getString(
                                                        "DocumentCenterClientsURL") != null) {
                                                    ec1.setDocumentCenterClientsURL(jsonObject.getString("DocumentCenterClientsURL"));
                                                }

                                                // A missing or null ContentSize becomes "0 B", the
                                                // size text the download confirmation shows.
                                                if (NetworkCheck.nullCheckWithField(jsonObject, "ContentSize")) {
                                                    ec1.setContentSize(jsonObject.getString("ContentSize"));
                                                } else {
                                                    ec1.setContentSize("0 B");
                                                }


                                                if (NetworkCheck.nullCheckWithField(jsonObject, "CEV_AccessCode")) {
                                                    ec1.setCEV_AccessCode(jsonObject.getString("CEV_AccessCode"));
                                                } else {
                                                    ec1.setCEV_AccessCode("");
                                                }

                                                if (NetworkCheck.nullCheckWithField(jsonObject, "UserProfileKey")) {
                                                    ec1.setUserProfileKey(jsonObject.getString("UserProfileKey"));
                                                } else {
                                                    ec1.setUserProfileKey("");
                                                }

                                                if (NetworkCheck.nullCheckWithField(jsonObject, "EventUserProfileKey")) {
                                                    ec1.setEventUserProfileKey(jsonObject.getString("EventUserProfileKey"));
                                                } else {
                                                    ec1.setEventUserProfileKey("");
                                                }

                                                // A start date that contains neither "-" nor "+"
                                                // makes getDateMilliSecond return 0, which places
                                                // the event before all others.
                                                if (jsonObject.getString("CEV_StartDate").contains("-")) {
                                                    ec1.setStartDateMilliSecond(getDateMilliSecond("-", jsonObject.getString("CEV_StartDate"), "EEEE, MMMM dd"));
                                                } else {
                                                    ec1.setStartDateMilliSecond(getDateMilliSecond("+", jsonObject.getString("CEV_StartDate"), "EEEE, MMMM dd"));
                                                }
                                                dateSet.add(ec1.getStartDateMilliSecond());

                                                eventList.add(ec1);
                                                break;
                                            }

                                        } else {

                                            EventClass ec1 = new EventClass();
                                            ec1.setClienteventKey(jsonObject
                                                    .getString("CEV_ClientEventKEY"));
                                            if (EventkeyList != null && EventkeyList.size() > 0 && EventkeyList.contains(jsonObject.getString("CEV_ClientEventKEY"))) {
                                                ec1.setDownloadedEvent(true);
                                            } else {
                                                ec1.setDownloadedEvent(false);
                                            }
                                            ec1.setCevClientkey(jsonObject
                                                    .getString("CEV_ClientKEY"));
                                            ec1.setCEV_Code(jsonObject
                                                    .getString("CEV_Code"));
                                            ec1.setCEV_Enddate(jsonObject
                                                    .getString("CEV_Enddate"));
                                            ec1.setCEV_EventTypeKEY(jsonObject
                                                    .getString("CEV_EventTypeKEY"));
                                            ec1.setCEV_Image(jsonObject
                                                    .getString("CEV_Image"));
                                            ec1.setCEV_LongName(jsonObject
                                                    .getString("CEV_LongName"));
                                            ec1.setCEV_ShortName(jsonObject
                                                    .getString("CEV_ShortName"));
                                            ec1.setCEV_StartDate(jsonObject
                                                    .getString("CEV_StartDate"));
                                            ec1.setDateInfo(jsonObject
                                                    .getString("DateInfo"));
                                            ec1.setELO_City(jsonObject
                                                    .getString("ELO_City"));
                                            ec1.setELO_Country(jsonObject
                                                    .getString("ELO_Country"));
                                            ec1.setELO_State(jsonObject
                                                    .getString("ELO_State"));
                                            ec1.setCEV_Icon(jsonObject
                                                    .getString("CEV_Icon"));
                                            ec1.setCEV_Logo(jsonObject
                                                    .getString("CEV_Logo"));

                                            if (jsonObject.getString(
                                                    "DocumentCenterEventsURL") != null) {
                                                ec1.setDocumentCenterEventsURL(jsonObject.getString("DocumentCenterEventsURL"));
                                            }

                                            if (jsonObject.getString(
                                                    "DocumentCenterClientsURL") != null) {
                                                ec1.setDocumentCenterClientsURL(jsonObject.getString("DocumentCenterClientsURL"));
                                            }

                                            if (!jsonObject.isNull("Keywords")) {
                                                ec1.setKeywords(jsonObject
                                                        .getString("Keywords"));
                                            }
                                            if (!jsonObject.isNull("OnlyAttendeeCanAccess")) {
                                                ec1.setOnlyAttendeeCanAccess(jsonObject
                                                        .getBoolean("OnlyAttendeeCanAccess"));
                                            }

                                            ec1.setCEV_RequireLoginFlag(jsonObject
                                                    .getBoolean("CEV_RequireLoginFlag"));

                                            if (NetworkCheck.nullCheckWithField(jsonObject, "ContentSize")) {
                                                ec1.setContentSize(jsonObject.getString("ContentSize"));
                                            } else {
                                                ec1.setContentSize("0 B");
                                            }

                                            if (NetworkCheck.nullCheckWithField(jsonObject, "CEV_AccessCode")) {
                                                ec1.setCEV_AccessCode(jsonObject.getString("CEV_AccessCode"));
                                            } else {
                                                ec1.setCEV_AccessCode("");
                                            }

                                            if (jsonObject.getString("CEV_StartDate").contains("-")) {
                                                ec1.setStartDateMilliSecond(getDateMilliSecond("-", jsonObject.getString("CEV_StartDate"), "EEEE, MMMM dd"));
                                            } else {
                                                ec1.setStartDateMilliSecond(getDateMilliSecond("+", jsonObject.getString("CEV_StartDate"), "EEEE, MMMM dd"));
                                            }

                                            if (NetworkCheck.nullCheckWithField(jsonObject, "UserProfileKey")) {
                                                ec1.setUserProfileKey(jsonObject.getString("UserProfileKey"));
                                            } else {
                                                ec1.setUserProfileKey("");
                                            }

                                            if (NetworkCheck.nullCheckWithField(jsonObject, "EventUserProfileKey")) {
                                                ec1.setEventUserProfileKey(jsonObject.getString("EventUserProfileKey"));
                                            } else {
                                                ec1.setEventUserProfileKey("");
                                            }

                                            dateSet.add(ec1.getStartDateMilliSecond());

                                            eventList.add(ec1);
                                        }


                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                // The comparator orders by start time, newest first, with the
                                // lower-cased long name breaking ties. The grouping loop below
                                // walks dateSet instead, so only the name order among events with
                                // the same start time carries through.
                                Collections.sort(eventList, new Comparator<EventClass>() {
                                    @Override
                                    public int compare(EventClass lhs, EventClass rhs) {


                                        int diffDate = Long.valueOf(rhs.getStartDateMilliSecond()).compareTo(lhs.getStartDateMilliSecond());
                                        if (diffDate == 0) {
                                            return lhs.getCEV_LongName().toString().toLowerCase().compareTo(rhs.getCEV_LongName().toString().toLowerCase());
                                        } else {
                                            return diffDate;
                                        }
                                    }
                                });
                                // Grouping: each start time is visited in ascending order. The
                                // first time seen in a "MMMM yyyy" month adds that Long as a
                                // header, then every event with exactly that time follows.
                                // Example: times on 3 Mar, 20 Mar and 1 Apr give [3 Mar header, 3
                                // Mar events, 20 Mar events, 1 Apr header, 1 Apr events].
                                ArrayList<Long> EventDate = new ArrayList<Long>(dateSet);
                                ArrayList<Object> eventMapList = new ArrayList<>();
                                SimpleDateFormat fmt = new SimpleDateFormat("MMMM yyyy");
                                ArrayList<Long> listOfDates = new ArrayList<>();
                                for (long date : EventDate) {
                                    boolean isDateExits = false;
                                    for (long listDate : listOfDates) {
                                        // Each time is compared against every header already
                                        // taken, not just the last one, so a month never gets a
                                        // second header.
                                        if (fmt.format(new Date(listDate)).equalsIgnoreCase(fmt.format(new Date(date)))) {
                                            isDateExits = true;
                                            break;
                                        }
                                    }
                                    if (!isDateExits) {
                                        listOfDates.add(date);
                                        eventMapList.add(date);

                                    }
                                    ArrayList<EventClass> tmpEventList = new ArrayList<>();

                                    for (EventClass ec : eventList) {
                                        if (ec.getStartDateMilliSecond() == date) {
                                            tmpEventList.add(ec);
                                        }
                                    }

                                    eventMapList.addAll(tmpEventList);
                                }

                                // Headers and events share one Object list, and the code in
                                // setuptabDataWithStatus tells them apart with instanceof
                                // EventClass.
                                adapter.setEventData(eventMapList);
                            }
                        }
                    });

                    dataFromServerTask.execute();
                } else {
                    txt_hint.setVisibility(View.VISIBLE);
                    txt_hint.setText(getResources().getString(R.string.txt_passcodehint));
                    ArrayList<Object> list = new ArrayList<Object>();
                    adapter.setEventData(list);
                }
            } else {
                if (AppRes != null) {
                    showMessage(AppRes
                            .getValue("APP.NoNetworkTitle", "Alert")
                            + "\n"
                            + AppRes
                            .getValue("APP.NoNetworkMessage",
                                    "No network avalible"));
                }
            }
        }
    }

    /**
     * Hides the keyboard using the search box's window token rather than the focused view's;
     * failures are only logged.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(ed_eventSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads EventkeyList with column 0 of every Event row. The query has no projection, so
     * column 0 is the first column of the table itself. The rest of the class compares these
     * values with CEV_ClientEventKEY, so that column has to stay first.
     */
    private void setUpDownloadedEventList() {
        EventkeyList.clear();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor c = db.query("Event", null, null,
                null, null,
                null, null);
        c.moveToFirst();

        for (int i = 0; i < c.getCount(); i++) {
            EventkeyList.add(c.getString(0));
            c.moveToNext();

        }
        c.close();
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Created by setEventAdapter; onCancelClicked and the search and tab code all use it, so it
     * must be set before any tab load.
     */
    private RecyclerView recyclerView = null;

    /**
     * Attaches the adapter with a StickyHeaderLayoutManager. Clearing the scroll listeners first
     * keeps a repeated call from adding scrollListener twice.
     */
    private void setEventAdapter() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        recyclerView.clearOnScrollListeners();

        recyclerView.addOnScrollListener(scrollListener);
        StickyHeaderLayoutManager layoutManager = new StickyHeaderLayoutManager();
        layoutManager.setHeaderPositionChangedCallback(new StickyHeaderLayoutManager.HeaderPositionChangedCallback() {

            @Override
            public void onHeaderPositionChanged(int sectionIndex, View header, StickyHeaderLayoutManager.HeaderPosition oldPosition, StickyHeaderLayoutManager.HeaderPosition newPosition) {
                // Elevation exists from Lollipop on. A header pinned to the top gets 8 so it
                // shadows the rows scrolling under it, and it goes back to 0 once it scrolls
                // normally.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    boolean isStickToTop = (newPosition == StickyHeaderLayoutManager.HeaderPosition.STICKY);
                    header.setElevation(isStickToTop ? 8.0f : 0);
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Any touch on the list hides the keyboard, and returning false leaves scrolling and
        // clicks to the RecyclerView.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
    }

    /**
     * While the list moves (any state other than 0, SCROLL_STATE_IDLE) the My Events long-press
     * hint is hidden, and it returns when scrolling stops. This applies only to tab 1 with
     * downloaded events outside passcode mode.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (EventkeyList.size() > 0 && adapter.getTabNumber() == 1) {
                if (!isSearchByProtectionCode) {
                    if (newState != 0) {
                        ToastForDoubleTap.setVisibility(View.GONE);
                    } else {
                        ToastForDoubleTap.setVisibility(View.VISIBLE);
                    }
                }
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Callbacks from EventListRecyclerAdapter rows: the download tap, the open button and the long
     * press.
     */
    EventListRecyclerAdapter.OnEventListItemsActionListener listener = new EventListRecyclerAdapter.OnEventListItemsActionListener() {
        // Prepares the tapped row's download indicator and progress bar (max 100) and keeps them
        // in fields for the sign-in retry in showNoAttendeeDialog. It then halts analytics and,
        // when online with no download running, asks for confirmation showing the event's image,
        // name and size.
        @Override
        public void onDownEventClicked(final EventClass ec, int position, View view) {
            img_indicator_download = (ImageView) view.findViewById(R.id.img_downloadEvent);
            mRateTextCircularProgressBar = (RateTextCircularProgressBar) view.findViewById(R.id.progressBar);
            mRateTextCircularProgressBar.setMax(100);
            mRateTextCircularProgressBar.clearAnimation();
            mRateTextCircularProgressBar.getCircularProgressBar().setCircleWidth(10f);
            CircularProgressBar.isDownload = true;
            CountlyAnalyticsSingleton._instance = null;
            try {
                Countly.sharedInstance().halt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (NetworkCheck.checkNetworkConnection(EventListActivity.this)) {
                if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {


                    final Dialog dialog = new Dialog(EventListActivity.this, R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.setContentView(R.layout.confirmation_dialog_event_download_layout);
                    dialog.setCancelable(true);

                    ImageView ivDownload = (ImageView) dialog.findViewById(R.id.ivDownload);
                    ivDownload.requestFocus();
                    ImageView ivEventIcon = (ImageView) dialog.findViewById(R.id.ivEventIcon);
                    try {
                        // The image location joins DocumentCenterEventsURL and CEV_Image with
                        // backslashes turned into slashes; for example docs\ev and img\a.png give
                        // docs/ev/img/a.png. Any exception, such as a null base, hides the image.
                        if (NetworkCheck.nullCheck(ec.getCEV_Image())) {
                            ivEventIcon.setVisibility(View.VISIBLE);
                            String imagename1 = ec.getCEV_Image();
                            if (ec.getCEV_Image().contains("\\")) {
                                imagename1 = imagename1.replace("\\", "/");
                            }
                            String documentCenterURL = ec.getDocumentCenterEventsURL().replace("\\", "/");
                            Glide.with(EventListActivity.this).load(documentCenterURL + "/" + imagename1).placeholder(R.drawable.img_download_dummy).into(ivEventIcon);

                        } else {
                            ivEventIcon.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        ivEventIcon.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                    ImageView ivCancel = (ImageView) dialog.findViewById(R.id.ivCancel);

                    TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
                    TextView tvEventName = (TextView) dialog.findViewById(R.id.txt_EventNameTitle);
                    TextView tvMessage = (TextView) dialog.findViewById(R.id.message);

                    tvTitle.setText("You are about to download :");
                    tvEventName.setText(ec.getCEV_LongName());
                    tvMessage.setText(ec.getContentSize());

                    ivDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ((ApplicationClass) getApplication()).setCurrentEventKey(ec.getClienteventKey());
                            // EventKey is filled only while empty, so a pending deep-link key is
                            // not overwritten by a manual download.
                            if (!NetworkCheck.nullCheck(EventKey)) {
                                EventKey = ec.getClienteventKey();
                            }
                            startDownloadEvent(ec, img_indicator_download, mRateTextCircularProgressBar);

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }
                    });
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });

                    // No dialog is shown once the activity is finishing.
                    if (!isFinishing()) {
                        dialog.show();
                    }

                }
            } else {

                showMessage(AppRes.getValue(
                        "APP.NoNetworkTitle", "Alert")
                        + "\n"
                        + AppRes.getValue(
                        "APP.NoNetworkMessage",
                        "No network avalible"));
            }
        }

        // Opens a downloaded event. CurrentEvent is set first so that request 22 can reopen it
        // after sign-in. An event that needs login opens directly only when the client is
        // registered in preferences; otherwise the sign-in screen starts with request code 22.
        @Override
        public void onOpenButtonClicked(final EventClass ec, int position) {
            CurrentEvent = ec;
            ((ApplicationClass) getApplication())
                    .setCurrentEventKey(ec.getClienteventKey());

            if (!TextUtils.isEmpty(ApplicationClass.ClientGroupKey) || !TextUtils.isEmpty("")) {
                ApplicationClass.ClientKey = ec.getCevClientkey();

            }
            // Login
            if (!TextUtils.isEmpty("")) {
                // Login-data branch: when no client auth exists, the remembered app login is
                // copied into the per-client registration and mapping stores. When the stored auth
                // lacks a user profile key, only the mapping and member profile key are filled in
                // from the event.
                ClientAuth objClientAuth = writeRegistrationData.getClientAuthObject(EventListActivity.this, ec.getCevClientkey());

                String strAppLogindObj = writeRegistrationData
                        .getRememberAppLoginData(EventListActivity.this);
                UserData userDataObj = new Gson().fromJson(strAppLogindObj,
                        UserData.class);

                if (objClientAuth == null) {
                    String firstAndLastName = "";
                    if (NetworkCheck.nullCheck(userDataObj.getFirstName())) {
                        firstAndLastName = userDataObj.getFirstName();
                        if (NetworkCheck.nullCheck(userDataObj.getLastName()))
                            firstAndLastName += " " + userDataObj.getLastName();
                    }
                    writeRegistrationData.saveRegisterData(
                            EventListActivity.this, ApplicationClass.ClientKey.toString(),
                            firstAndLastName,
                            userDataObj.getCompanyName(),
                            userDataObj.getEmailAdds(),
                            "",
                            userDataObj.getJobTitle(), userDataObj
                                    .getUserName(), userDataObj.getPass(),
                            userDataObj.getProfileImage(),
                            userDataObj.getFirstName(),
                            userDataObj.getLastName(), "");

                    writeRegistrationData.saveClientMapping(EventListActivity.this,
                            ApplicationClass.ClientKey.toLowerCase(),
                            new ClientAuth(ec.getUserProfileKey(), userDataObj.getUserName(), userDataObj.getPass()));

                    writeRegistrationData.saveClientMappingDummy(EventListActivity.this,
                            ApplicationClass.ClientKey.toLowerCase(),
                            new ClientAuth(ec.getUserProfileKey(), userDataObj.getUserName(), userDataObj.getPass()));

                } else {
                    if (!TextUtils.isEmpty(objClientAuth.getUserprofilekey())) {

                    } else {
                        if (!TextUtils.isEmpty(ec.getUserProfileKey())) {
                            writeRegistrationData.saveClientMappingDummy(EventListActivity.this,
                                    ApplicationClass.ClientKey.toLowerCase(),
                                    new ClientAuth(ec.getUserProfileKey(), userDataObj.getUserName(), userDataObj.getPass()));
                            writeRegistrationData
                                    .saveClientMemprofileKey(EventListActivity.this,
                                            ec.getUserProfileKey(), ApplicationClass.ClientKey, ec.getEventUserProfileKey());
                        }
                    }
                }
                writeRegistrationData.chkUserRegisterForEvent(EventListActivity.this, ec.getClienteventKey(), ApplicationClass.ClientKey);
            }

            if (!ec.isCEV_RequireLoginFlag()
                    || (writeRegistrationData.checkPreferencesClientRegister(
                    EventListActivity.this, ApplicationClass.ClientKey))) {
                onEventClicked(ec);
            } else {
                Intent intent = new Intent(EventListActivity.this,
                        SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                intent.putExtra("dialogtype", "Signin");
                intent.putExtra("from", "");
                intent.putExtra("reqestCode", 22);
                intent.putExtra("AccessCode", ec.getCEV_AccessCode());
                startActivityForResult(intent, 22);
            }
        }

        // Asks before removing a downloaded event. Confirming unregisters the device for the
        // event, deletes the contents of filesDir/<eventKey>, drops the event's accepted access
        // code and removes its Event row. The rows in the favorite, contact, visit, attendee and
        // attendee setting tables are deleted, and My Events reloaded, only when the Event row was
        // actually removed.
        @Override
        public void onItemLongClicked(final EventClass ec, int position) {

            final Dialog dialog = new Dialog(EventListActivity.this, R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog_box);
            dialog.setCancelable(true);
            Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
            ok.setText(AppRes.getValue("APP.DeleteEventOKButtonLabel", "Yes"));
            ok.requestFocus();

            Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
            cancel.setText(AppRes.getValue("APP.DeleteEventCancelButtonLabel", "No"));
            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView masg = (TextView) dialog.findViewById(R.id.message);

            title.setText(AppRes.getValue("APP.DeleteEventTitle", "Message"));
            masg.setText(AppRes.getValue("APP.DeleteEventMessage", "Do you really want to remove this event from local device?"));

            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String eventKey = ec.getClienteventKey();
                    File dir = null;
                    try {
                        ApplicationClass app = (ApplicationClass) getApplicationContext();
                        app.unRegisterDevice(EventListActivity.this, eventKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dir = new File(getApplicationContext().getFilesDir()
                            .toString()
                            + "/" + eventKey);

                    // Only the entries inside the event folder are removed, with subfolders
                    // handled by deleteFolder; errors are swallowed so the database cleanup still
                    // runs.
                    try {
                        String[] children = null;
                        children = dir.list();

                        if (children != null) {
                            for (int i = 0; i < children.length; i++) {
                                File f = new File(dir, children[i]);

                                if (f.isDirectory()) {
                                    deleteFolder(f);
                                } else if (f.isFile()) {
                                    f.delete();

                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    // The accepted access code is dropped, so a later download of the same event
                    // asks for the code again.
                    ApplicationClass.getInstance().removeEventDownloadAccessCode(eventKey);

                    SQLiteDatabase db = DatabaseManager.getInstance()
                            .openDatabase();
                    // db.delete returns the number of removed rows. A result of 0 means the event
                    // was not stored, and then the dependent tables and the list are left as they
                    // are.
                    if (db.delete("Event", "CEV_ClientEventKEY = ?",
                            new String[]{eventKey}) > 0) {

                        try {
                            db.delete("Activity_Favorite", "Event_Key = ?",
                                    new String[]{eventKey});
                            db.delete("Presenter_Favorite", "Event_Key = ?",
                                    new String[]{eventKey});
                            db.delete("Exbitors_Favorite", "Event_Key = ?",
                                    new String[]{eventKey});
                            db.delete("Winners_Favorite", "EventKey = ?",
                                    new String[]{eventKey});
                            db.delete("Sponsers_Favorite", "Event_Key = ?",
                                    new String[]{eventKey});
                            db.delete("Agenda_Favorite", "Event_Key = ?",
                                    new String[]{eventKey});
                            db.delete("Attendees_Contact", "Event_Key = ?",
                                    new String[]{eventKey});

                            db.delete("User_Visited", "Event_Key=?",
                                    new String[]{eventKey});
                            db.delete("Attendees", "ERE_ClientEventKEY=?",
                                    new String[]{eventKey});

                            db.delete("Attendee_Setting", "Event_Key=?",
                                    new String[]{eventKey});
                            db.delete("Attendee_DateTime", "Event_Key=?",
                                    new String[]{eventKey});
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                        loadEventDataForTab(1);
                    }
                    DatabaseManager.getInstance().closeDatabase();

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            });

            if (!isFinishing()) {
                dialog.show();
            }
        }
    };

    ImageView img_indicator_download;
    RateTextCircularProgressBar mRateTextCircularProgressBar;

    /**
     * Resets the search state and fills the adapter for a tab: 1 reads downloaded events from the
     * database, while 2 and 3 fetch upcoming and past events through setuptabDataWithStatus. The
     * passcode button is hidden on tab 1. EventkeyList is refreshed first in every case so the
     * downloaded flags match local storage.
     */
    public void loadEventDataForTab(int tabNumber) {
        adapter.setModify(false);
        ed_eventSearch.setText("");
        hideKeyboard();
        isSearchByProtectionCode = false;
        if (adapter != null) {
            adapter.setSearchByProtectionCode(false);
        }
        // onCancelClicked reads adapter.getTabNumber, which still holds the previous tab at this
        // point; the visibility set right below then corrects the passcode button for the new tab.
        onCancelClicked();

        if (tabNumber == 1) {
            rel_code.setVisibility(View.GONE);
            v_space.setVisibility(View.GONE);
        } else {
            rel_code.setVisibility(View.VISIBLE);
            v_space.setVisibility(View.VISIBLE);
        }

        switch (tabNumber) {
            case 1:
                setUpDownloadedEventList();
                // The long-press hint is hidden here and shown again inside the row loop, so it
                // stays hidden when no event is stored.
                ToastForDoubleTap.setVisibility(View.GONE);

                setTabinActiveBackground();
                rel_myEvent.setBackgroundColor(Color.parseColor("#FFFFFF"));

                AllEventObjectList = new ArrayList<>();

                TreeSet<Long> dateSet;
                dateSet = new TreeSet<>();

                HashMap<String, EventClass> downloadedEventHash = new HashMap<String, EventClass>();

                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                // Same positional projection as in onNewIntent, plus ContentSize at index 12.
                Cursor c = db
                        .query("Event",
                                new String[]{"CEV_ClientEventKEY",
                                        "CEV_Logo", "CEV_LongName",
                                        "DateInfo", "ELO_City",
                                        "ELO_Country", "ELO_State",
                                        "ServerDateTime", "CEV_Image",
                                        "CEV_StartDate", "CEV_ClientKEY",
                                        "CEV_RequireLoginFlag", "ContentSize"}, null,
                                null, null, null, null);
                c.moveToFirst();

                for (int i = 0; i < c.getCount(); i++) {
                    ToastForDoubleTap.setVisibility(View.VISIBLE);
                    EventClass ec = new EventClass();

                    ec.setClienteventKey(c.getString(0));

                    PrepareNotificationData prepNotificationData = new PrepareNotificationData(
                            this, c.getString(0));
                    ec.setNotificationCount(prepNotificationData.getNotificationDataForEvent());
                    ec.setCEV_LongName(c.getString(2));
                    ec.setDateInfo(c.getString(3));
                    ec.setELO_City(c.getString(4));
                    ec.setELO_Country(c.getString(5));
                    ec.setELO_State(c.getString(6));
                    ec.setServerDateTime(c.getString(7));
                    ec.setCEV_StartDate(c.getString(9));
                    ec.setDownloadedEvent(true);
                    ec.setCevClientkey(c.getString(10));
                    ec.setCEV_RequireLoginFlag(Boolean.parseBoolean(c.getString(11)));

                    if (c.getString(12) != null) {
                        ec.setContentSize(c.getString(12));
                    } else {
                        ec.setContentSize("0 B");
                    }


                    try {
                        if (ec.getCEV_StartDate().contains("-")) {
                            ec.setStartDateMilliSecond(getDateMilliSecond("-", ec.getCEV_StartDate(), "EEEE, MMMM dd"));
                        } else {
                            ec.setStartDateMilliSecond(getDateMilliSecond("+", ec.getCEV_StartDate(), "EEEE, MMMM dd"));
                        }
                    } catch (Exception e) {
                    }

                    dateSet.add(ec.getStartDateMilliSecond());

                    String imagename = c.getString(1);
                    ec.setCEV_Image(c.getString(8));

                    if (c.getString(1) != null) {
                        if (c.getString(1).contains("\\")) {
                            imagename = imagename.replace("\\", "/");
                            ec.setCEV_Logo(imagename);
                        } else {
                            ec.setCEV_Logo(imagename);
                        }
                    }


                    File f = new File(getApplicationContext().getFilesDir().toString(),
                            "/" + imagename);
                    if (f.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                        ec.setEventBitmap(bitmap);
                    } else {
                        ec.setEventBitmap(null);
                    }

                    // Profile keys saved for the event through writeRegistrationData are copied
                    // onto it, because the projection above does not include them.
                    String temp = writeRegistrationData.getTempProfileKeys(EventListActivity.this,ec.getClienteventKey());
                    Gson gson = new Gson();
                    if (temp != null) {
                        TempProfileKeys tempProfileKeysObj = gson.fromJson(temp, TempProfileKeys.class);

                        ec.setUserProfileKey(tempProfileKeysObj.getUserProfileKey());
                        ec.setEventUserProfileKey(tempProfileKeysObj.getEventUserProfileKey());
                    }


                    AllEventObjectList.add(ec);
                    c.moveToNext();
                }

                c.close();

                DatabaseManager.getInstance().closeDatabase();

                // For one fixed client key, the downloaded events are checked with the server and
                // only those reported visible are listed. Every other client shows all stored
                // events straight away.
                if (ApplicationClass.ClientKey.equalsIgnoreCase("31932973-e437-4b37-af37-aeaf5e7b4dbd".toLowerCase())) {

                    String eventKey = "";
                    ArrayList<EventClass> tempList = new ArrayList<>();
                    tempList.addAll(AllEventObjectList);
                    AllEventObjectList = new ArrayList<>();
                    TreeSet<Long> dateSetNew = new TreeSet<>();

                    // The keys are indexed in downloadedEventHash for lookup and joined with
                    // commas for the request; for example, events A and B give EventList=A,B.
                    for (EventClass objEvent : tempList) {
                        downloadedEventHash.put(objEvent.getClienteventKey(), objEvent);
                        if (eventKey.length() > 0) {
                            eventKey = eventKey + "," + objEvent.getClienteventKey();
                        } else {
                            eventKey = objEvent.getClienteventKey();
                        }
                    }
                    String url = ApplicationClass.EventsUrl;
                    url = url + "CheckEventListVisibilityStatus?Clientkey=" + ApplicationClass.ClientKey + "&UserprofileKey=" + writeRegistrationData.getUserProfileKEY(this, ApplicationClass.ClientKey)
                            + "&EventList=" + eventKey;

                    GetDataFromServerTask requiredVisibilityTask = new GetDataFromServerTask(this, url, true, new DataResponseListener() {

                        @Override
                        public void getResponseData(String response) {
                            try {
                                // Expected reply: a Result object with IsSuccess true and a
                                // VisibilityStatusList of entries holding EventKey and IsVisible.
                                // Any other shape, or an unparsable reply, throws inside the try
                                // and leaves the list empty.
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("Result")) {
                                    JSONObject object = jsonObject.getJSONObject("Result");
                                    if (object != null && object.has("IsSuccess") && object.getBoolean("IsSuccess")) {
                                        if (jsonObject.has("VisibilityStatusList")) {
                                            JSONArray array = jsonObject.getJSONArray("VisibilityStatusList");
                                            if (array != null) {
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject objChild = array.getJSONObject(i);
                                                    if (objChild != null && objChild.has("IsVisible") && objChild.getBoolean("IsVisible") && objChild.has("EventKey")) {
                                                        if (objChild.getString("EventKey") != null) {
                                                            EventClass downloadedEvent = downloadedEventHash.get(objChild.getString("EventKey"));
                                                            AllEventObjectList.add(downloadedEvent);
                                                            dateSetNew.add(downloadedEvent.getStartDateMilliSecond());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Collections.sort(AllEventObjectList, new Comparator<EventClass>() {
                                @Override
                                public int compare(EventClass lhs, EventClass rhs) {

                                    int diffDate = Long.valueOf(rhs.getStartDateMilliSecond()).compareTo(lhs.getStartDateMilliSecond());
                                    if (diffDate == 0) {
                                        return lhs.getCEV_LongName().toString().toLowerCase().compareTo(rhs.getCEV_LongName().toString().toLowerCase());
                                    } else {
                                        return diffDate;
                                    }
                                }
                            });

                            // The ascending times are reversed so My Events lists the newest month
                            // first; the tab number is set only when this reply arrives.
                            ArrayList<Long> EventDate = new ArrayList<Long>(dateSetNew);

                            Collections.reverse(EventDate);

                            ArrayList<Object> eventMapList = new ArrayList<>();
                            SimpleDateFormat fmt = new SimpleDateFormat("MMMM yyyy");
                            ArrayList<Long> listOfDates = new ArrayList<>();
                            for (long date : EventDate) {
                                boolean isDateExits = false;
                                for (long listDate : listOfDates) {
                                    if (fmt.format(new Date(listDate)).equalsIgnoreCase(fmt.format(new Date(date)))) {
                                        isDateExits = true;
                                        break;
                                    }
                                }
                                if (!isDateExits) {
                                    listOfDates.add(date);
                                    eventMapList.add(date);

                                }
                                ArrayList<EventClass> tmpEventList = new ArrayList<>();

                                for (EventClass ec : AllEventObjectList) {
                                    if (ec.getStartDateMilliSecond() == date) {
                                        tmpEventList.add(ec);
                                    }
                                }
                                eventMapList.addAll(tmpEventList);
                            }
                            adapter.setEventData(eventMapList);
                            adapter.setTabNumber(1);

                        }
                    });

                    requiredVisibilityTask.execute();
                } else {
                    Collections.sort(AllEventObjectList, new Comparator<EventClass>() {
                        @Override
                        public int compare(EventClass lhs, EventClass rhs) {

                            int diffDate = Long.valueOf(rhs.getStartDateMilliSecond()).compareTo(lhs.getStartDateMilliSecond());
                            if (diffDate == 0) {
                                return lhs.getCEV_LongName().toString().toLowerCase().compareTo(rhs.getCEV_LongName().toString().toLowerCase());
                            } else {
                                return diffDate;
                            }
                        }
                    });
                    // Same grouping as the passcode search, but reversed. Example: 1 Apr, 20 Mar
                    // and 3 Mar give [Apr header, 1 Apr events, Mar header holding 20 Mar, 20 Mar
                    // events, 3 Mar events], since 3 Mar finds March already headed.
                    ArrayList<Long> EventDate = new ArrayList<Long>(dateSet);


                    Collections.reverse(EventDate);

                    ArrayList<Object> eventMapList = new ArrayList<>();
                    SimpleDateFormat fmt = new SimpleDateFormat("MMMM yyyy");
                    ArrayList<Long> listOfDates = new ArrayList<>();
                    for (long date : EventDate) {
                        boolean isDateExits = false;
                        for (long listDate : listOfDates) {
                            if (fmt.format(new Date(listDate)).equalsIgnoreCase(fmt.format(new Date(date)))) {
                                isDateExits = true;
                                break;
                            }
                        }
                        if (!isDateExits) {
                            listOfDates.add(date);
                            eventMapList.add(date);

                        }
                        ArrayList<EventClass> tmpEventList = new ArrayList<>();

                        for (EventClass ec : AllEventObjectList) {
                            if (ec.getStartDateMilliSecond() == date) {
                                tmpEventList.add(ec);
                            }
                        }
                        eventMapList.addAll(tmpEventList);
                    }
                    adapter.setEventData(eventMapList);
                    adapter.setTabNumber(1);
                }


                break;
            case 2:
                setUpDownloadedEventList();
                ToastForDoubleTap.setVisibility(View.GONE);

                // Tab 2 leaves the tab backgrounds to its caller, while tab 3 paints its own tab
                // white.
                setuptabDataWithStatus("upcoming");
                adapter.setTabNumber(2);
                break;
            case 3:
                setUpDownloadedEventList();
                ToastForDoubleTap.setVisibility(View.GONE);
                rel_past.setBackgroundColor(Color.parseColor("#FFFFFF"));
                setuptabDataWithStatus("past");
                adapter.setTabNumber(3);
                break;
        }

    }

    /**
     * Fetches the upcoming or past list, builds EventClass rows, groups them by month and installs
     * them in the adapter. When a deep-linked event is pending, it also scrolls to that event and
     * starts its download. Offline it only shows the no-network message. An empty reply or empty
     * array either shows the login prompt for per-user lists or clears the list.
     */
    private void setuptabDataWithStatus(final String satus) {

        if (NetworkCheck.checkNetworkConnection(EventListActivity.this)) {

            String url = getEventURL(satus);
            new GetDataFromServerTask(EventListActivity.this, url, true,
                    new DataResponseListener() {

                        @Override
                        public void getResponseData(
                                String data) {
                            // The reply is parsed once just to count entries, so an empty array is
                            // handled the same way as no data.
                            int tmpCount = 0;
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    JSONArray array = new JSONArray(data.toString());
                                    tmpCount = array.length();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                tmpCount = 0;
                            }
                            if (!TextUtils.isEmpty(data) && tmpCount > 0) {
                                TreeSet<Long> dateSet = new TreeSet<>();
                                AllEventObjectList = new ArrayList<EventClass>();
                                try {
                                    JSONArray array = new JSONArray(
                                            data.toString());
                                    for (int i = 0; i < array.length(); i++) {

                                        JSONObject jsonObject = array
                                                .getJSONObject(i);

                                        // when a specific event key is configured, only that event is taken
                                        if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {

                                            if (jsonObject.getString("CEV_ClientEventKEY").equalsIgnoreCase(ApplicationClass.EventKey)) {
                                                EventClass ec = new EventClass();
                                                ec.setClienteventKey(jsonObject
                                                        .getString("CEV_ClientEventKEY"));

                                                if (EventkeyList != null && EventkeyList.size() > 0 && EventkeyList.contains(jsonObject.getString("CEV_ClientEventKEY"))) {
                                                    ec.setDownloadedEvent(true);
                                                } else {
                                                    ec.setDownloadedEvent(false);
                                                }
                                                ec.setCevClientkey(jsonObject
                                                        .getString("CEV_ClientKEY"));
                                                ec.setCEV_Code(jsonObject
                                                        .getString("CEV_Code"));
                                                ec.setCEV_Enddate(jsonObject
                                                        .getString("CEV_Enddate"));
                                                ec.setCEV_EventTypeKEY(jsonObject
                                                        .getString("CEV_EventTypeKEY"));
                                                ec.setCEV_Image(jsonObject
                                                        .getString("CEV_Image"));
                                                ec.setCEV_LongName(jsonObject
                                                        .getString("CEV_LongName"));
                                                ec.setCEV_ShortName(jsonObject
                                                        .getString("CEV_ShortName"));
                                                ec.setCEV_StartDate(jsonObject
                                                        .getString("CEV_StartDate"));
                                                ec.setDateInfo(jsonObject
                                                        .getString("DateInfo"));
                                                ec.setELO_City(jsonObject
                                                        .getString("ELO_City"));
                                                ec.setELO_Country(jsonObject
                                                        .getString("ELO_Country"));
                                                ec.setELO_State(jsonObject
                                                        .getString("ELO_State"));
                                                ec.setCEV_Icon(jsonObject
                                                        .getString("CEV_Icon"));
                                                ec.setCEV_Logo(jsonObject
                                                        .getString("CEV_Logo"));


                                                if (jsonObject.getString(
                                                        "DocumentCenterEventsURL") != null) {
                                                    ec.setDocumentCenterEventsURL(jsonObject.getString("DocumentCenterEventsURL"));
                                                }

                                                if (jsonObject.getString(
                                                        "DocumentCenterClientsURL") != null) {
                                                    ec.setDocumentCenterClientsURL(jsonObject.getString("DocumentCenterClientsURL"));
                                                }

                                                // Profile keys are copied only when present and not
                                                // JSON null; unlike the passcode search, missing
                                                // keys are left unset rather than given empty
                                                // strings.
                                                if (!jsonObject.isNull("EventUserProfileKey")) {
                                                    ec.setEventUserProfileKey(jsonObject
                                                            .getString("EventUserProfileKey"));
                                                }

                                                if (!jsonObject.isNull("UserProfileKey")) {
                                                    ec.setUserProfileKey(jsonObject
                                                            .getString("UserProfileKey"));
                                                }

                                                if (!jsonObject.isNull("Keywords")) {
                                                    ec.setKeywords(jsonObject
                                                            .getString("Keywords"));
                                                }
                                                if (!jsonObject.isNull("OnlyAttendeeCanAccess")) {
                                                    ec.setOnlyAttendeeCanAccess(jsonObject
                                                            .getBoolean("OnlyAttendeeCanAccess"));
                                                }

                                                ec.setCEV_RequireLoginFlag(jsonObject
                                                        .getBoolean("CEV_RequireLoginFlag"));

                                                if (NetworkCheck.nullCheckWithField(jsonObject, "CEV_AccessCode")) {
                                                    ec.setCEV_AccessCode(jsonObject.getString("CEV_AccessCode"));
                                                } else {
                                                    ec.setCEV_AccessCode("");
                                                }

                                                if (NetworkCheck.nullCheckWithField(jsonObject, "ContentSize")) {
                                                    ec.setContentSize(jsonObject.getString("ContentSize"));
                                                } else {
                                                    ec.setContentSize("0 B");
                                                }

                                                if (jsonObject.getString("CEV_StartDate").contains("-")) {
                                                    ec.setStartDateMilliSecond(getDateMilliSecond("-", jsonObject.getString("CEV_StartDate"), "EEEE, MMMM dd"));
                                                } else {
                                                    ec.setStartDateMilliSecond(getDateMilliSecond("+", jsonObject.getString("CEV_StartDate"), "EEEE, MMMM dd"));
                                                }
                                                dateSet.add(ec.getStartDateMilliSecond());

                                                AllEventObjectList.add(ec);
                                                break;
                                            }

                                        } else {


                                            EventClass ec = new EventClass();
                                            ec.setClienteventKey(jsonObject
                                                    .getString("CEV_ClientEventKEY"));
                                            if (EventkeyList != null && EventkeyList.size() > 0 && EventkeyList.contains(jsonObject.getString("CEV_ClientEventKEY"))) {
                                                ec.setDownloadedEvent(true);
                                            } else {
                                                ec.setDownloadedEvent(false);
                                            }
                                            ec.setCevClientkey(jsonObject
                                                    .getString("CEV_ClientKEY"));
                                            ec.setCEV_Code(jsonObject
                                                    .getString("CEV_Code"));
                                            ec.setCEV_Enddate(jsonObject
                                                    .getString("CEV_Enddate"));
                                            ec.setCEV_EventTypeKEY(jsonObject
                                                    .getString("CEV_EventTypeKEY"));
                                            ec.setCEV_Image(jsonObject
                                                    .getString("CEV_Image"));
                                            ec.setCEV_LongName(jsonObject
                                                    .getString("CEV_LongName"));
                                            ec.setCEV_ShortName(jsonObject
                                                    .getString("CEV_ShortName"));
                                            ec.setCEV_StartDate(jsonObject
                                                    .getString("CEV_StartDate"));
                                            ec.setDateInfo(jsonObject
                                                    .getString("DateInfo"));
                                            ec.setELO_City(jsonObject
                                                    .getString("ELO_City"));
                                            ec.setELO_Country(jsonObject
                                                    .getString("ELO_Country"));
                                            ec.setELO_State(jsonObject
                                                    .getString("ELO_State"));
                                            ec.setCEV_Icon(jsonObject
                                                    .getString("CEV_Icon"));
                                            ec.setCEV_Logo(jsonObject
                                                    .getString("CEV_Logo"));

                                            if (jsonObject.getString(
                                                    "DocumentCenterEventsURL") != null) {
                                                ec.setDocumentCenterEventsURL(jsonObject.getString("DocumentCenterEventsURL"));
                                            }

                                            if (jsonObject.getString(
                                                    "DocumentCenterClientsURL") != null) {
                                                ec.setDocumentCenterClientsURL(jsonObject.getString("DocumentCenterClientsURL"));
                                            }

                                            if (!jsonObject.isNull("EventUserProfileKey")) {
                                                ec.setEventUserProfileKey(jsonObject
                                                        .getString("EventUserProfileKey"));
                                            }

                                            if (!jsonObject.isNull("UserProfileKey")) {
                                                ec.setUserProfileKey(jsonObject
                                                        .getString("UserProfileKey"));
                                            }

                                            if (!jsonObject.isNull("Keywords")) {
                                                ec.setKeywords(jsonObject
                                                        .getString("Keywords"));
                                            }
                                            if (!jsonObject.isNull("OnlyAttendeeCanAccess")) {
                                                ec.setOnlyAttendeeCanAccess(jsonObject
                                                        .getBoolean("OnlyAttendeeCanAccess"));
                                            }

                                            ec.setCEV_RequireLoginFlag(jsonObject
                                                    .getBoolean("CEV_RequireLoginFlag"));

                                            if (NetworkCheck.nullCheckWithField(jsonObject, "CEV_AccessCode")) {
                                                ec.setCEV_AccessCode(jsonObject.getString("CEV_AccessCode"));
                                            } else {
                                                ec.setCEV_AccessCode("");
                                            }

                                            if (jsonObject.getString("CEV_StartDate").contains("-")) {
                                                ec.setStartDateMilliSecond(getDateMilliSecond("-", jsonObject.getString("CEV_StartDate"), "EEEE, MMMM dd"));
                                            } else {
                                                ec.setStartDateMilliSecond(getDateMilliSecond("+", jsonObject.getString("CEV_StartDate"), "EEEE, MMMM dd"));
                                            }
                                            dateSet.add(ec.getStartDateMilliSecond());

                                            if (NetworkCheck.nullCheckWithField(jsonObject, "ContentSize")) {
                                                ec.setContentSize(jsonObject.getString("ContentSize"));
                                            } else {
                                                ec.setContentSize("0 B");
                                            }

                                            AllEventObjectList.add(ec);
                                        }


                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                                // Upcoming sorts ascending and past descending by start time, with
                                // the lower-cased name breaking ties. Because grouping walks
                                // dateSet, only the name order among events with the same start
                                // time carries through.
                                Collections.sort(AllEventObjectList, new Comparator<EventClass>() {
                                    @Override
                                    public int compare(EventClass lhs, EventClass rhs) {
                                        int diffNumDays = 0;
                                        if (satus.equalsIgnoreCase("upcoming")) {
                                            diffNumDays = Long.valueOf(lhs.getStartDateMilliSecond()).compareTo(rhs.getStartDateMilliSecond());
                                        } else {
                                            diffNumDays = Long.valueOf(rhs.getStartDateMilliSecond()).compareTo(lhs.getStartDateMilliSecond());
                                        }
                                        if (diffNumDays == 0) {
                                            return lhs.getCEV_LongName().toString().toLowerCase().compareTo(rhs.getCEV_LongName().toString().toLowerCase());
                                        } else {
                                            return diffNumDays;
                                        }
                                    }
                                });


                                ArrayList<Long> EventDate = new ArrayList<Long>(dateSet);

                                // dateSet is ascending, so only the past list is reversed, which
                                // puts the most recent month first.
                                if (!satus.equalsIgnoreCase("upcoming")) {
                                    Collections.reverse(EventDate);
                                }
                                ArrayList<Object> eventMapList = new ArrayList<>();
                                SimpleDateFormat fmt = new SimpleDateFormat("MMMM yyyy");
                                ArrayList<Long> listOfDates = new ArrayList<>();
                                for (long date : EventDate) {
                                    boolean isDateExits = false;
                                    for (long listDate : listOfDates) {
                                        if (fmt.format(new Date(listDate)).equalsIgnoreCase(fmt.format(new Date(date)))) {
                                            isDateExits = true;
                                            break;
                                        }
                                    }
                                    if (!isDateExits) {
                                        listOfDates.add(date);
                                        eventMapList.add(date);

                                    }
                                    ArrayList<EventClass> tmpEventList = new ArrayList<EventClass>();

                                    for (EventClass ec : AllEventObjectList) {
                                        if (ec.getStartDateMilliSecond() == date) {
                                            tmpEventList.add(ec);
                                        }
                                    }

                                    eventMapList.addAll(tmpEventList);
                                }

                                adapter.setEventData(eventMapList);
                                recyclerView.setAdapter(adapter);
                                // Deep-link download: cnt counts every entry before the match,
                                // headers included, so it is the event's index in eventMapList.
                                // Example: [Mar header, A, B, Apr header, K] gives cnt 4 for K.
                                // Without a match, cnt ends at the list size and EC_ForDownload
                                // keeps its earlier value.
                                if (EventReturnCount == 0 && EventKey != null) {

                                    cnt = 0;
                                    for (Object object : eventMapList) {
                                        if (object instanceof EventClass) {
                                            EventClass ecCnk = (EventClass) object;
                                            if (ecCnk.getClienteventKey().equalsIgnoreCase(EventKey)) {
                                                EC_ForDownload = ecCnk;
                                                break;
                                            }
                                        }
                                        cnt++;
                                    }
                                    if (EC_ForDownload != null) {

                                        try {
                                            // After 200 ms the list scrolls to that index.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    recyclerView.getLayoutManager().scrollToPosition(cnt);
                                                }
                                            }, 200);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The row view at cnt is looked up in a posted Runnable.
                                        // When that view is not laid out, the first view in
                                        // EventListRecyclerAdapter.viewMap whose tag is not "ABC"
                                        // is used instead, and its indicator and progress bar go
                                        // to the download. With no view at all, the download does
                                        // not start.
                                        recyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                View v = recyclerView.getLayoutManager().findViewByPosition(cnt);
                                                // fall back to the first tagged row view known to the adapter
                                                if (v == null) {
                                                    Iterator<Map.Entry<Integer, View>> iterator = EventListRecyclerAdapter.viewMap.entrySet().iterator();
                                                    while (iterator.hasNext()) {
                                                        View candidate = iterator.next().getValue();
                                                        if (candidate != null && candidate.getTag() != null && !candidate.getTag().toString().equals("ABC")) {
                                                            v = candidate;
                                                            break;
                                                        }
                                                    }
                                                }

                                                if (v != null) {
                                                    ImageView img_indicator_download = (ImageView) v.findViewById(R.id.img_downloadEvent);
                                                    RateTextCircularProgressBar mRateTextCircularProgressBar = (RateTextCircularProgressBar) v.findViewById(R.id.progressBar);
                                                    mRateTextCircularProgressBar.setMax(100);
                                                    mRateTextCircularProgressBar.clearAnimation();
                                                    mRateTextCircularProgressBar.getCircularProgressBar().setCircleWidth(10f);
                                                    CircularProgressBar.isDownload = true;

                                                    CountlyAnalyticsSingleton._instance = null;
                                                    try {
                                                        Countly.sharedInstance().halt();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    startDownloadEvent(EC_ForDownload, img_indicator_download, mRateTextCircularProgressBar);
                                                }
                                            }
                                        });


                                    }
                                    return;

                                }


                            } else {
                                // Empty result: per-user lists show the login prompt. Otherwise
                                // the list is cleared, and the timeout message is added only for a
                                // null or empty reply, not for an empty array.
                                if (isUserEventListRegister == true) {
                                    showNoUserRegisterDialoug(satus);
                                } else {
                                    ArrayList<Object> list = new ArrayList<Object>();

                                    adapter.setEventData(list);
                                    if (TextUtils.isEmpty(data)) {
                                        showMessage(AppRes.getValue(
                                                "APP.ConnectionTimeOutTitle",
                                                "Alert")
                                                + "\n"
                                                + AppRes.getValue(
                                                "APP.ConnectionTimeOutMessage",
                                                "Connection timeout. Please try again."));

                                    }
                                }


                            }
                        }
                    }).execute();
        } else {
            showMessage(AppRes.getValue("APP.NoNetworkTitle",
                    "Alert")
                    + "\n"
                    + AppRes.getValue("APP.NoNetworkMessage",
                    "No network avalible"));
        }


    }

    /**
     * Extracts the millisecond count from a date text of the form "/Date(<ms><sign><offset>)/".
     * With type "-" it takes the text between "(" and the last "-", so
     * "/Date(1672531200000-0500)/" gives 1672531200000. With any other type it takes the text
     * between "(" and the first "+". The offset itself is ignored, and any failure, such as a
     * string with no "+" on the second path, returns 0.
     */
    public long getDateMilliSecond(String type, String dateTime,
                                   String dateFrmStr) {
        try {
            if (type.equals("-")) {
                int startIndex = dateTime.indexOf("(");
                if (startIndex == -1)
                    startIndex = dateTime.indexOf("(-");
                String dateMiliSec = dateTime.substring(startIndex + 1,
                        dateTime.lastIndexOf("-"));
                return Long.valueOf(dateMiliSec);
            } else {
                String dateMiliSec = dateTime.substring(
                        dateTime.indexOf("(") + 1, dateTime.indexOf("+"));
                return Long.valueOf(dateMiliSec);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Passcode button row; it is hidden on My Events and while a name search is being typed.
     */
    RelativeLayout rel_code = null;

    /**
     * Leaves either search mode: the tabs and list come back, the passcode flag clears on the
     * activity and the adapter, and the box is emptied with its name-search hint. The passcode
     * button shows again except on tab 1. Exceptions are only logged, since loadEventDataForTab
     * calls this before every tab load.
     */
    public void onCancelClicked() {
        try {
            linear_tabs.setVisibility(View.VISIBLE);
            ToastForDoubleTap.setVisibility(View.GONE);
            txt_hint.setVisibility(View.GONE);
            isSearchByProtectionCode = false;
            if (adapter != null) {
                adapter.setSearchByProtectionCode(false);
            }
            hideKeyboard();
            img_search.setImageResource(R.drawable.grey_search);
            ed_eventSearch.setCursorVisible(false);
            recyclerView.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.GONE);
            ed_eventSearch.setText("");
            if (adapter.getTabNumber() == 1) {
                rel_code.setVisibility(View.GONE);
                v_space.setVisibility(View.GONE);
            } else {
                rel_code.setVisibility(View.VISIBLE);
                v_space.setVisibility(View.VISIBLE);
            }
            ed_eventSearch.setHint(" " + "Event name, city, state or keyword");
            displayHoldToDeleteOnTab1();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enters name-search mode: the cancel button shows and the passcode button hides, while the
     * list and tabs stay visible.
     */
    public void onSearchEdittextClicked() {
        txt_hint.setVisibility(View.GONE);
        isSearchByProtectionCode = false;

        img_search.setImageResource(R.drawable.grey_search);
        if (adapter != null) {
            adapter.setSearchByProtectionCode(false);
        }
        ed_eventSearch.setCursorVisible(true);
        btn_cancel.setVisibility(View.VISIBLE);
        rel_code.setVisibility(View.GONE);
        v_space.setVisibility(View.VISIBLE);
    }

    /**
     * Enters passcode mode: the tabs and list hide, the hint explains the passcode, and the box is
     * emptied so the next submit goes to startSearchByProtectionCode.
     */
    public void onProtectionCodeClicked() {
        linear_tabs.setVisibility(View.GONE);

        ToastForDoubleTap.setVisibility(View.GONE);
        txt_hint.setVisibility(View.VISIBLE);
        txt_hint.setText(getResources().getString(R.string.txt_passcodehint));
        isSearchByProtectionCode = true;
        if (adapter != null) {
            adapter.setSearchByProtectionCode(true);
        }
        img_search.setImageResource(R.drawable.grey_event_codelock);
        ed_eventSearch.setCursorVisible(true);
        btn_cancel.setVisibility(View.VISIBLE);
        v_space.setVisibility(View.VISIBLE);
        ed_eventSearch.setText("");
        ed_eventSearch.requestFocus();

        recyclerView.setVisibility(View.GONE);
        rel_code.setVisibility(View.GONE);
        ed_eventSearch.setHint(" Enter event passcode");
    }

    /**
     * Deep-linked event found in a server tab; the Runnable posted in setuptabDataWithStatus
     * starts its download.
     */
    EventClass EC_ForDownload = null;

    /**
     * Builds the list request for a status such as "upcoming" or "past". Without a client group it
     * asks for the client's events and adds UserProfileKey when one is stored, e.g.
     * "<EventsUrl>events?status=past&mode=1&Clientkey=K&UserProfileKey=P". With a group it asks by
     * clientgroupkey instead.
     */
    private String getEventURL(String status) {
        String url = null;
        if (!TextUtils.isEmpty("")) {
            url = !TextUtils.isEmpty(ApplicationClass.ClientGroupKey) ? ApplicationClass.EventsUrl
                    + "Application/Events?status="
                    + status
                    + "&ApplicationKey="
                    + "&mode=1" + "&clientgroupkey=" +
                    ApplicationClass.ClientGroupKey + "&ApplicationUserProfileKey=" + writeRegistrationData.getApplicationUserKey(EventListActivity.this)
                    : ApplicationClass.EventsUrl
                    + "Application/Events?status="
                    + status
                    + "&ApplicationKey="
                    + "&mode=1"
                    + "&Clientkey="
                    + ApplicationClass.ClientKey
                    + "&ApplicationUserProfileKey=" + writeRegistrationData.getApplicationUserKey(EventListActivity.this);

        } else {
            if (TextUtils.isEmpty(ApplicationClass.ClientGroupKey)) {
                // Side effect: a per-user list setting switches on isUserEventListRegister, which
                // changes how setuptabDataWithStatus handles an empty result.
                if (ApplicationSettings.getAppSetting(EventListActivity.this).isUserProfilewiseEventList()) {
                    isUserEventListRegister = true;
                }
                if (!TextUtils.isEmpty(writeRegistrationData.getUserProfileKEY(EventListActivity.this, ApplicationClass.ClientKey))) {
                    url = ApplicationClass.EventsUrl + "events?status=" + status
                            + "&mode="
                            + "1" + "&Clientkey=" + ApplicationClass.ClientKey + "&UserProfileKey=" + writeRegistrationData.getUserProfileKEY(this, ApplicationClass.ClientKey);
                } else {
                    url = ApplicationClass.EventsUrl + "events?status=" + status
                            + "&mode="
                            + "1" + "&Clientkey=" + ApplicationClass.ClientKey;
                }
            } else {
                url = ApplicationClass.EventsUrl + "events?status=" + status
                        + "&mode="
                        + "1" + "&clientgroupkey=" + ApplicationClass.ClientGroupKey;
            }
        }
        return url;
    }

    /**
     * Looks up the search and tab views and installs their listeners. The adapter created earlier
     * in onCreate receives the hint and toast views here.
     */
    private void initUI() {
        v_space = (TextView) findViewById(R.id.v_space);
        rel_myEvent = (RelativeLayout) findViewById(R.id.rel_myEvent);
        rel_upcomming = (RelativeLayout) findViewById(R.id.rel_upcomming);
        rel_past = (RelativeLayout) findViewById(R.id.rel_past);
        ed_eventSearch = (EditText) findViewById(R.id.ed_eventSearch);
        img_search = (ImageView) findViewById(R.id.img_search);

        ed_eventSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_eventSearch.setCursorVisible(true);
                if (!isSearchByProtectionCode) {
                    onSearchEdittextClicked();
                }
            }
        });


        ToastForDoubleTap = (TextView) findViewById(R.id.ToastForDoubleTap);
        txt_hint = (TextView) findViewById(R.id.txt_hint);
        if (adapter != null) {
            adapter.setTxt_hint(txt_hint);
            adapter.setToastForDoubleTap(ToastForDoubleTap);
        }

        linear_tabs = (LinearLayout) findViewById(R.id.linear_tabs);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Cancel is ignored while a download runs. In passcode mode the current tab is
                // reloaded, because the passcode results replaced its data; in name mode, clearing
                // the filter is enough.
                if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    if (isSearchByProtectionCode) {
                        if (adapter != null && adapter.getTabNumber() > 0) {
                            loadEventDataForTab(adapter.getTabNumber());
                        }
                    } else {
                        if (adapter != null && adapter.getTabNumber() > 0) {
                            adapter.getFilter().filter("");
                        }
                    }

                    onCancelClicked();
                }
            }
        });

        rel_code = (RelativeLayout) findViewById(R.id.rel_code);
        rel_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The keyboard is shown 200 ms after the focus request, and only when no download
                // is running.
                if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    onProtectionCodeClicked();
                    ed_eventSearch.requestFocus();

                    ed_eventSearch.postDelayed(new Runnable() {
                        public void run() {
                            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                                    .showSoftInput(ed_eventSearch, 0);
                        }
                    }, 200);
                }
            }
        });
    }

    /**
     * Paints all three tabs grey; callers then paint the chosen tab white.
     */
    private void setTabinActiveBackground() {
        rel_myEvent.setBackgroundColor(Color.parseColor("#eaeaea"));
        rel_upcomming.setBackgroundColor(Color.parseColor("#eaeaea"));
        rel_past.setBackgroundColor(Color.parseColor("#eaeaea"));
    }


    /**
     * Handles taps on the three tab views, identified by view id. It first drops passcode mode and
     * the deep-link state (EventReturnCount 1, EventKey null) so later tab loads do not start the
     * deep-link download. Tabs switch only when no download is running, and Upcoming and Past also
     * need a network connection.
     */
    @SuppressWarnings("deprecation")
    public void onBottomButtonClicked(View v) {
        isSearchByProtectionCode = false;
        if (adapter != null) {
            adapter.setSearchByProtectionCode(false);
        }
        EventReturnCount = 1;
        EventKey = null;
        int id = v.getId();
        if (id == R.id.rel_myEvent) {
            if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                setTabinActiveBackground();
                rel_myEvent.setBackgroundColor(Color.parseColor("#FFFFFF"));
                loadEventDataForTab(1);


                rel_code.setVisibility(View.GONE);
                v_space.setVisibility(View.GONE);
            }
        } else if (id == R.id.rel_upcomming) {


            if (NetworkCheck.checkNetworkConnection(EventListActivity.this)) {
                if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    setTabinActiveBackground();
                    rel_upcomming.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    loadEventDataForTab(2);
                    rel_code.setVisibility(View.VISIBLE);
                    v_space.setVisibility(View.VISIBLE);

                }
            } else {
                showMessage(AppRes.getValue("APP.NoNetworkTitle",
                        "Alert")
                        + "\n"
                        + AppRes.getValue("APP.NoNetworkMessage",
                        "No network avalible"));
            }

        } else if (id == R.id.rel_past) {
            if (NetworkCheck.checkNetworkConnection(EventListActivity.this)) {
                if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    setTabinActiveBackground();
                    rel_past.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    loadEventDataForTab(3);
                    rel_code.setVisibility(View.VISIBLE);
                    v_space.setVisibility(View.VISIBLE);
                }
            } else {
                showMessage(AppRes.getValue("APP.NoNetworkTitle",
                        "Alert")
                        + "\n"
                        + AppRes.getValue("APP.NoNetworkMessage",
                        "No network avalible"));
            }

        }

    }



    /**
     * Shown when a per-user list comes back empty. The list is cleared, and Cancel clears the
     * download task. Login clears it too and opens the sign-in screen with request code 23, after
     * which onActivityResult reloads the upcoming events.
     */
    private void showNoUserRegisterDialoug(String eveStatus) {
        this.eveStatus = eveStatus;

        if (isUserEventListRegister == true) {


            ArrayList<Object> list = new ArrayList<Object>();
            adapter.setEventData(list);
            final Dialog dialog = new Dialog(this,
                    R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.setContentView(R.layout.dialog_box);
            dialog.setCancelable(true);
            Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
            ok.setText("Login");
            ok.requestFocus();

            Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
            cancel.setVisibility(View.VISIBLE);
            cancel.setText("Cancel");
            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView masg = (TextView) dialog.findViewById(R.id.message);

            title.setVisibility(View.VISIBLE);
            title.setText("Alert");
            masg.setText("You are not registered for any " + eveStatus
                    + " event. Please try later.");

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    EventListActivity.setAsyntaskNull();
                    dialog.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    EventListActivity.setAsyntaskNull();
                    dialog.dismiss();
                    Intent intent = new Intent(
                            EventListActivity.this,
                            SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    intent.putExtra("dialogtype", "Signin");
                    intent.putExtra("from", "");
                    intent.putExtra("reqestCode", 23);
                    intent.putExtra("isCloseScreen", true);
                    startActivityForResult(intent, 23);
                }
            });

            dialog.show();
        }
    }

    /**
     * Tells the user they are not an attendee. Login clears the shared task and builds a new one
     * for the same event, using the row views stored by onDownEventClicked. The task is kept in
     * ApplicationClass.aftersignInIntent and sign-in opens with request code 21, so a successful
     * sign-in resumes this download.
     */
    private void showNoAttendeeDialog(final Context context, final EventClass ec) {

        final Dialog dialog = new Dialog(context,
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setText("Login");
        ok.requestFocus();

        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setText("Cancel");
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView masg = (TextView) dialog.findViewById(R.id.message);

        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        masg.setText("You are not an Attendee for this Event. You have no permission to download this event.");

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventListActivity.setAsyntaskNull();
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventListActivity.setAsyntaskNull();
                dialog.dismiss();
                if (AllDownloadTask == null || AllDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    ApplicationClass.DownloadEventKeyAfterSignIn = ec.getClienteventKey();
                    AllDownloadTask = new SingleEventDownloadAsynTask(
                            EventListActivity.this, ec, null, false, true, null, img_indicator_download, mRateTextCircularProgressBar);
                    ApplicationClass.aftersignInIntent = AllDownloadTask;

                    Intent intent = new Intent(
                            EventListActivity.this,
                            SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    intent.putExtra("dialogtype", "Signin");
                    intent.putExtra("from", "");
                    intent.putExtra("reqestCode", 21);
                    intent.putExtra("AccessCode", ec.getCEV_AccessCode());
                    intent.putExtra("isCloseScreen", true);
                    startActivityForResult(intent, 21);
                } else {
                    Intent intent = new Intent(context, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    intent.putExtra("dialogtype", "Signin");
                    intent.putExtra("from", "");
                    intent.putExtra("reqestCode", 21);
                    intent.putExtra("isCloseScreen", true);
                    startActivityForResult(intent, 21);
                }


            }
        });

        dialog.show();
    }


    /**
     * Resumes work after the sign-in screens. Request 21 with result 21 restores the kept download
     * and repeats the access-code and attendee checks, while any other result cancels the task.
     * Request 22 reopens CurrentEvent when the result extra is true, and request 23 reloads the
     * upcoming events.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        writeRegistrationData.saveInEvent(EventListActivity.this, false);

        Log.d("TAG", "onActivityResult: requestCode--->" + requestCode);
        switch (requestCode) {
            case 21:// coming after activity result from sign in / sign up screen.
                if (resultCode == 21) {
                    try {
                        if (ApplicationClass.aftersignInIntent != null) {
                            if (ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask) {

                                AllDownloadTask = (SingleEventDownloadAsynTask) ApplicationClass.aftersignInIntent;

                                // When sign-in returned an access code that matches one already
                                // accepted for the same key, the dialog is skipped and the
                                // attendee check runs only for login-required events. Without a
                                // code, the attendee check runs at once.
                                if (NetworkCheck.nullCheck(data.getExtras().getString("AccessCode"))) {
                                    if (ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(ApplicationClass.DownloadEventKeyAfterSignIn) != null && ApplicationClass.getInstance().getIsCheckedAccessCodeForEvent(ApplicationClass.DownloadEventKeyAfterSignIn)
                                            .equalsIgnoreCase(data.getExtras().getString("AccessCode"))) {

                                        if (CurrentEvent != null && CurrentEvent.isCEV_RequireLoginFlag()) {
                                            checkIsAttendeeForEventDownloadEvent(CurrentEvent);
                                        }

                                    } else {
                                        AccessCodeCheckDialog.showDialog(
                                                EventListActivity.this, data.getExtras().getString("AccessCode"),
                                                AllDownloadTask, null, null, null, ApplicationClass.DownloadEventKeyAfterSignIn, "EVENT");
                                    }
                                } else {


                                    checkIsAttendeeForEventDownloadEvent(CurrentEvent);

                                }


                            } else {
                                checkIsAttendeeForEventDownloadEvent(CurrentEvent);
                            }

                        } else {
                            checkIsAttendeeForEventDownloadEvent(CurrentEvent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, including a null data intent, is logged and the method
                        // returns before super.onActivityResult.
                        return;
                    }
                } else {
                    // Sign-in was cancelled or failed: the kept task is cancelled so the next tap
                    // starts a fresh one.
                    if (AllDownloadTask != null) {
                        AllDownloadTask.cancel(true);
                        AllDownloadTask = null;
                    }
                }
                break;
            case 22:

                if (data != null) {
                    boolean isReturn = false;
                    isReturn = data.getBooleanExtra("result", false);
                    if (isReturn) {
                        if (CurrentEvent != null) {
                            onEventClicked(CurrentEvent);
                        }
                    }
                }
                break;
            case 23: {
                setuptabDataWithStatus("upcoming");
            }
            break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Scales the event_banner drawable to the screen width while keeping its aspect ratio; for
     * example, a 720×240 image on a 1080-pixel-wide screen becomes 1080×360. Failures are
     * swallowed, leaving the logo view as laid out.
     */
    public void setTopBanner() {
        Bitmap logoBitmap = null;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(
                    R.drawable.event_banner);
            logoBitmap = drawable.getBitmap();
            double logoH = drawable.getBitmap().getHeight();

            double logoW = drawable.getBitmap().getWidth();

            int newW = width;

            // scale the banner to screen width keeping its aspect ratio
            logoH = logoH / logoW;
            int newH = (int) (logoH * newW);

            Bitmap scaledTopLogo = Bitmap.createScaledBitmap(logoBitmap, newW,
                    newH, true);

            BitmapDrawable logoImage = new BitmapDrawable(getResources(),
                    scaledTopLogo);

            logoview.setImageBitmap(scaledTopLogo);


        } catch (Exception e) {
        }

    }

    /**
     * Removes a directory tree depth first: files are deleted and logged, subdirectories recurse,
     * and the directory itself goes last because a non-empty directory cannot be deleted.
     */
    private void deleteFolder(File fileOrDirectory) {
        for (File child : fileOrDirectory.listFiles()) {

            if (child.isDirectory()) {
                deleteFolder(child);
            } else {
                child.delete();
                Log.i("file delete------>", child + "");
            }


        }
        if (fileOrDirectory.delete()) {
            Log.i("file delete------>", fileOrDirectory + "");
        }

    }

    /**
     * Explains the three tabs. Ticking the box stores false so onCreate stops showing the dialog,
     * and unticking stores true again.
     */
    public void displayHowToStartedDialog() {


        final Dialog dialog = new Dialog(EventListActivity.this,
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.how_to_started_dialog_layout);
        dialog.setCancelable(true);

        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.ivCancel);

        TextView txtMsgUpcoming = (TextView) dialog.findViewById(R.id.txtMsgUpcoming);
        TextView txtMsgMyEvent = (TextView) dialog.findViewById(R.id.txtMsgMyEvent);
        TextView txtMsgPast = (TextView) dialog.findViewById(R.id.txtMsgPast);

        // The two-argument Html.fromHtml exists from API 24; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            txtMsgUpcoming.setText(Html.fromHtml("<span>View and download events in the <b>Upcoming</b> Tab.</span>", Html.FROM_HTML_MODE_LEGACY));
            txtMsgMyEvent.setText(Html.fromHtml("<span>View downloaded events in <b>My Events</b> Tab.</span>", Html.FROM_HTML_MODE_LEGACY));
            txtMsgPast.setText(Html.fromHtml("<span>View completed events in the <b>Past</b> Tab.</span>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtMsgUpcoming.setText(Html.fromHtml("<span>View and download events in the <b>Upcoming</b> Tab.</span>"));
            txtMsgMyEvent.setText(Html.fromHtml("<span>View downloaded events in <b>My Events</b> Tab.</span>"));
            txtMsgPast.setText(Html.fromHtml("<span>View completed events in the <b>Past</b> Tab.</span>"));
        }


        AppCompatCheckBox chkBox =
                (AppCompatCheckBox) dialog.findViewById(R.id.chkDoNotShowAgain);

        try {
            chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        writeRegistrationData.saveShowWelcomeDialog(EventListActivity.this, false);
                    } else {
                        writeRegistrationData.saveShowWelcomeDialog(EventListActivity.this, true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Single-button notice that the user is not a registered attendee. OK only dismisses, and the
     * download task is not touched.
     */
    private void showNoAttendeeDialogNew() {

        final Dialog dialog = new Dialog(EventListActivity.this,
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setText("OK");
        ok.requestFocus();

        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancel.setVisibility(View.GONE);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView masg = (TextView) dialog.findViewById(R.id.message);

        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        masg.setText("You are not registered attendee for this event\nPlease contact Event Planner." + "\n");

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Phones are held in portrait whenever the configuration changes, while tablets may rotate;
     * the sponsor splash choice in onEventClicked reads the resulting orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        writeRegistrationData utilclass = new writeRegistrationData();
        boolean isTablet = writeRegistrationData.isTablet(EventListActivity.this);
        if (!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
