/*
 * Shows the question-and-answer list for a whole event or for one activity, fetched from the
 * events server, and lets a user become a moderator by entering an access code. onCreateView reads
 * the refresh interval and approval setting from the event's questions.json, takes keys from the
 * fragment arguments, builds the views once and loads the list through getQAdata. A Timer started
 * from onCreateView or onResume calls checkQAUpdate at that interval; the poll only reveals an
 * "updated" banner and leaves redrawing to getQAdata. Moderator state lives as a "Keys" array in
 * ModeratorLogin.json in the event folder, shared by isModeratorLoggedIn, authenticateModerator
 * and moderatorLogout, and every request sends it as IsModerator.
 */
package com.pelnemex.eventapp.asaquestionmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.QuastionAnswerClass;
import com.pelnemex.eventapp.models.QuestionsSettingClass;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the moderator login and logout buttons, the rel_addresses area
 * and the refresh area wired in initUI, and as the pull-to-refresh listener for the swipe layout.
 */
public class QuestionAnswerFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Inflated once and kept. When the fragment's view is recreated, onCreateView finds it
     * non-null and returns it without reading the arguments again or looking up the views again.
     */
    View QAView = null;
    /**
     * Current event key from ApplicationClass. It names the app-private folder that holds
     * questions.json and ModeratorLogin.json, and at event level it is also the key stored for
     * moderator login.
     */
    String Eventkey = null;
    /**
     * Taken from the arguments; a blank value falls back to the member profile key in the
     * registration preferences. When it is null or empty, request URLs leave the UserProfileKey
     * parameter out instead of sending it.
     */
    String UserProfileKey = null;
    /**
     * Used as the ActivityKey query parameter and as the stored moderator key whenever
     * ISEventLevel is false.
     */
    String ActivityKey = null;
    /**
     * Code that the text typed in authenticateModerator must match, trimmed and ignoring case,
     * before moderator mode is switched on.
     */
    String QuestionAccessCode = null;
    TextView txt_noqa = null;
    ApplicationResource AppResource = null;
    ListView list_qa = null;
    RelativeLayout rel_refresh, rel_addresses;
    /**
     * True when the key for the current scope is listed in ModeratorLogin.json. It decides which
     * of the login and logout buttons show, and it is sent as IsModerator in every question
     * request.
     */
    boolean isModeratorLogedIn = false;
    /**
     * When true the questions are event-wide: URLs leave out ActivityKey, and moderator login is
     * stored and checked by Eventkey instead of ActivityKey.
     */
    boolean ISEventLevel = false;
    TextView txt_moderator, s1, s2;
    /**
     * Reference to this fragment so that anonymous listeners can pass it to QnAListAdapter.
     */
    QuestionAnswerFragment fragment;

    RelativeLayout btn_moderatorlogin, btn_moderatorlogout;
    SwipeRefreshLayout swipe_refresh_layout;
    boolean showProgressFlag = true;
    int mLastFirstVisibleItem;
    TextView txtQueUpdated;
    Theme thm;
    /**
     * questionArrayList holds the newest list, from a full load or a poll. previousQuestionArray
     * is a snapshot from the last full load, and polls compare against it.
     */
    ArrayList<QuastionAnswerClass.QuestionClass> questionArrayList, previousQuestionArray;

    /**
     * Non-null only while polling runs. onPause and onDestroy cancel it and null it, and every
     * start is guarded by timer == null, so two timers never run at once.
     */
    Timer timer = null;
    TimerTask timerTask;
    /**
     * Bound to the looper of the thread that constructs the fragment, so posting through it moves
     * each poll from the Timer's background thread onto that thread, where views can be changed.
     */
    final Handler handler = new Handler();
    /**
     * Static, so it outlives each fragment instance. It holds the server timestamp fetched in
     * onResume, is moved forward by one refresh interval after each successful poll, and is sent
     * as DownloadDate.
     */
    static String lastQARequestDate;

    public QuestionAnswerFragment() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainFragmentActivity.setHeaderLabel("Q & A");

        Eventkey = ApplicationClass.getInstance().getCurrentEventKey();
        fragment = this;
        // Per-event folder inside the app's files directory, e.g. files dir + "/" + event key. The
        // moderator methods build the same path again on their own.
        String Eventfolder = getActivity().getFilesDir().toString()
                + "/" + Eventkey;

        File QuestionfolderFolder = new File(Eventfolder,
                "questions.json");

        // The settings file is optional. When it is absent, qaAutoRefreshTime keeps whatever value
        // ApplicationSettingClass already held.
        if (QuestionfolderFolder.exists()) {
            try {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                Reader reader = new FileReader(QuestionfolderFolder);
                QuestionsSettingClass dataList = gson.fromJson(reader,
                        QuestionsSettingClass.class);
                reader.close();

                if (dataList != null) {
                    if (dataList.getQuestionSetting() != null) {
                        dataList.getQuestionSetting().isAuthenticationRequired();
                    }
                }

                // This value survives only when QAView already exists. On first creation, the
                // fragment argument read further down replaces it.
                ApprovalRequiredForQuestionDisplay = dataList.getQuestionSetting().isApprovalRequiredForQuestionDisplay();

                // The interval arrives in seconds and the Timer needs milliseconds, e.g. 30
                // becomes 30000. Zero or a negative value is stored as it is, and every timer
                // start checks qaAutoRefreshTime > 0, so polling stays off.
                int refreshTime = dataList.getQuestionSetting().getRefreshTimeInterval();
                if (refreshTime > 0){
                    ApplicationSettingClass.qaAutoRefreshTime = refreshTime * 1000; // in milisecond
                }else {
                    ApplicationSettingClass.qaAutoRefreshTime = refreshTime; // stop time scheduler
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Everything in this block runs on first creation only. A returning fragment keeps its
        // keys, its timer state and the list it last showed.
        if (QAView == null) {
            QAView = inflater.inflate(R.layout.fragment_question_answer, container, false);

            thm = Theme.getInstance(getActivity(), Eventkey);
            AppResource = ApplicationResource
                    .getInstance(getActivity());

            // This block needs the arguments to be set: UserProfileKey, ActivityKey, ISEventLevel,
            // QuestionAccessCode and ApprovalRequiredForQuestionDisplay all come from them.
            UserProfileKey = getArguments().getString("UserProfileKey");
            if (UserProfileKey != null) {
                // Only a non-null but blank key is replaced, and only when nullCheck accepts the
                // stored value. A null argument stays null and is later left out of URLs.
                if (UserProfileKey.trim().length() <= 0) {
                    if (NetworkCheck
                            .nullCheck(writeRegistrationData
                                    .checkPreferencesClientRegisterGetMemberProfileKEY(
                                            getActivity(),
                                            ApplicationClass.ClientKey))) {
                        UserProfileKey = writeRegistrationData
                                .checkPreferencesClientRegisterGetMemberProfileKEY(
                                        getActivity(),
                                        ApplicationClass.ClientKey);
                    }
                }
            }

            ActivityKey = getArguments().getString("ActivityKey");
            ISEventLevel = getArguments().getBoolean("ISEventLevel", false);
            swipe_refresh_layout =  QAView.findViewById(R.id.swipe_refresh_layout);
            swipe_refresh_layout.setOnRefreshListener(this);

            // Must run after ISEventLevel and ActivityKey are read, because it matches the stored
            // keys against one of them.
            isModeratorLoggedIn();

            QuestionAccessCode = getArguments().getString(
                    "QuestionAccessCode");

            ApprovalRequiredForQuestionDisplay = getArguments().getBoolean("ApprovalRequiredForQuestionDisplay");

            // initUI must come before getQAdata, which at once touches txtQueUpdated and the other
            // views that initUI looks up.
            initUI();
            getQAdata(true);

            // Starts polling right away when an interval is configured. onResume may also try, but
            // the timer == null guard stops a second timer.
            if(timer == null && ApplicationSettingClass.qaAutoRefreshTime>0)
                startTimer();
        }

        // Wired on every call, not only the first. Tapping the "updated" banner runs a full
        // reload, which also hides the banner again.
        txtQueUpdated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getQAdata(true);
            }
        });

        return QAView;
    }

    @Override
    public void onRefresh() {
        // Keeps the spinner showing until the success or failure callback in getQAdata turns it
        // off.
        swipe_refresh_layout.setRefreshing(true);
        getQAdata(true);
    }

    /**
     * Resets the flag, then sets it only if the stored Keys hold Eventkey at event level or
     * ActivityKey otherwise. The test runs after each key is added and stops at the first match,
     * e.g. Keys [A, B] with ActivityKey B becomes true on the second pass. This comparison is
     * case-sensitive.
     */
    private void isModeratorLoggedIn() {
        String FolderPath = getActivity().getFilesDir() + "/" + Eventkey;
        File myFile = new File(FolderPath, "ModeratorLogin.json");
        isModeratorLogedIn = false;
        if (myFile.exists()) {
            StringBuilder logindata = new StringBuilder();
            logindata = NetworkCheck.getStringFromJsonFile(getActivity(),
                    Eventkey, "ModeratorLogin");
            if (logindata != null) {
                if (logindata.length() > 0) {

                    try {
                        JSONObject jsonRootObject = new JSONObject(
                                logindata.toString());
                        JSONArray jsonArray = jsonRootObject
                                .getJSONArray("Keys");

                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.get(i).toString());

                            if (ISEventLevel) {
                                if (list.contains(Eventkey)) {
                                    isModeratorLogedIn = true;
                                    break;
                                }
                            } else {
                                if (list.contains(ActivityKey)) {
                                    isModeratorLogedIn = true;
                                    break;
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
        }
    }

    /**
     * Rewrites ModeratorLogin.json without the key for the current scope, matched ignoring case,
     * and keeps every other key. It clears the flag when that key is found, then pops this
     * fragment off the container.
     */
    private void moderatorLogout() {
        String FolderPath = getActivity().getFilesDir() + "/" + Eventkey;
        File myFile = new File(FolderPath, "ModeratorLogin.json");
        isModeratorLogedIn = true;
        if (myFile.exists()) {
            StringBuilder logindata = new StringBuilder();
            logindata = NetworkCheck.getStringFromJsonFile(getActivity(),
                    Eventkey, "ModeratorLogin");

            if (logindata != null) {
                if (logindata.length() > 0) {
                    try {
                        JSONObject jsonRootObject = new JSONObject(
                                logindata.toString());
                        JSONArray jsonArray = jsonRootObject
                                .getJSONArray("Keys");

                        JSONArray jsonFinalArray = new JSONArray();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            String key = jsonArray.get(i).toString();

                            if (ISEventLevel) {
                                if (key.equalsIgnoreCase(Eventkey)) {
                                    isModeratorLogedIn = false;
                                } else {
                                    jsonFinalArray.put(key);
                                }
                            } else {
                                if (key.equalsIgnoreCase(ActivityKey)) {
                                    isModeratorLogedIn = false;
                                } else {
                                    jsonFinalArray.put(key);
                                }
                            }

                        }

                        // The file is overwritten (append false) with the filtered array. The
                        // fragment is popped only after a successful write, because any exception
                        // skips straight to the catch.
                        jsonRootObject.put("Keys", jsonFinalArray);

                        String jsonDataString = jsonRootObject.toString();

                        FileOutputStream fos = new FileOutputStream(myFile,
                                false);
                        fos.write(jsonDataString.getBytes());
                        fos.close();

                        MainFragmentsContainerActivity.mActivity.popFragments();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds the questions URL for the current scope and moderator state, fetches it with
     * GetQuestionAnswerTask, and on success replaces the adapter and sets the moderator controls.
     * refreshListFlag is only passed through to the task. The "updated" banner is hidden first
     * because a full reload makes it stale.
     */
    public void getQAdata(final boolean refreshListFlag) {
        txtQueUpdated.setVisibility(View.GONE);
        String url = "";
        // The device's Android ID, sent as DeviceID with every question request.
        String android_id = Settings.Secure.getString(ApplicationClass.getInstance().getBaseContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (ISEventLevel) {
            url = ApplicationClass.EventsUrl + "Event/questions?EventKey="
                    + Eventkey + "&UserProfileKey=" + UserProfileKey
                    + "&IsModerator=" + isModeratorLogedIn+
                    "&DeviceID="+android_id;
            // An empty or null profile key drops the parameter; otherwise a null would be written
            // into the URL as the text "null". E.g. event level gives
            // EventKey=E&IsModerator=false&DeviceID=D.
            if(TextUtils.isEmpty(UserProfileKey)){
                url = ApplicationClass.EventsUrl + "Event/questions?EventKey="
                        + Eventkey
                        + "&IsModerator=" + isModeratorLogedIn+
                        "&DeviceID="+android_id;
            }
        } else {
            url = ApplicationClass.EventsUrl + "Event/questions?EventKey="
                    + Eventkey + "&ActivityKey=" + ActivityKey
                    + "&UserProfileKey=" + UserProfileKey + "&IsModerator="
                    + isModeratorLogedIn+"&DeviceID="+android_id;

            if(TextUtils.isEmpty(UserProfileKey)){
                url = ApplicationClass.EventsUrl + "Event/questions?EventKey="
                        + Eventkey + "&ActivityKey=" + ActivityKey
                        + "&IsModerator=" + isModeratorLogedIn+"&DeviceID="+android_id;
            }
        }

        // Without a connection no task is started and only the no-network toast appears; the list
        // on screen is left as it is.
        if (NetworkCheck
                .checkNetworkConnection(MainFragmentsContainerActivity.mActivity)) {

            qamodulelistener gallerylistener = new qamodulelistener() {
                @Override
                public void onSuccess(String dataString) {

                    QuastionAnswerClass qa;
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    qa = gson.fromJson(dataString, QuastionAnswerClass.class);

                    // A null response, a missing list or an empty list all take the empty branch
                    // below.
                    if (qa != null && qa.getQuestions() != null && qa.getQuestions().size() > 0) {
                        txt_noqa.setVisibility(View.GONE);

                        // Non-moderators see the login button and the rel_addresses area.
                        // Moderators see the logout button instead, with s2 and rel_addresses
                        // hidden.
                        if (!isModeratorLogedIn) {
                            s1.setVisibility(View.VISIBLE);
                            s2.setVisibility(View.VISIBLE);
                            btn_moderatorlogin.setVisibility(View.VISIBLE);
                            rel_addresses.setVisibility(View.VISIBLE);
                            btn_moderatorlogout.setVisibility(View.GONE);
                        } else {
                            s1.setVisibility(View.VISIBLE);
                            s2.setVisibility(View.GONE);
                            btn_moderatorlogin.setVisibility(View.GONE);
                            rel_addresses.setVisibility(View.GONE);
                            btn_moderatorlogout.setVisibility(View.VISIBLE);

                        }
                        rel_refresh.setVisibility(View.VISIBLE);

                        questionArrayList = qa.getQuestions();
                        // ArrayList.clone is shallow: it copies the list but shares the question
                        // objects. Later polls replace questionArrayList and leave this snapshot
                        // alone, so checkQAUpdate keeps comparing against the last full load.
                        previousQuestionArray = (ArrayList<QuastionAnswerClass.QuestionClass>) questionArrayList.clone();

                        list_qa.setAdapter(new QnAListAdapter(qa.getQuestions(), isModeratorLogedIn, ApprovalRequiredForQuestionDisplay, fragment));

                        if (swipe_refresh_layout != null) {
                            if (swipe_refresh_layout.isRefreshing())
                                swipe_refresh_layout.setRefreshing(false);
                        }
                    } else {
                        // An empty adapter clears any rows left from an earlier load. The text
                        // shown instead depends on whether a moderator is logged in.
                        list_qa.setAdapter(new QnAListAdapter(new ArrayList<QuastionAnswerClass.QuestionClass>(), isModeratorLogedIn, ApprovalRequiredForQuestionDisplay, fragment));

                        txt_noqa.setVisibility(View.VISIBLE);
                        if (isModeratorLogedIn) {

                            txt_noqa.setText(getActivity().getResources().getString(R.string.txt_noquestion_mod));
                            rel_addresses.setVisibility(View.GONE);
                            btn_moderatorlogout.setVisibility(View.VISIBLE);
                            btn_moderatorlogin.setVisibility(View.GONE);
                        } else {
                            txt_noqa.setText(getActivity().getResources().getString(R.string.txt_noquestion));
                            rel_addresses.setVisibility(View.VISIBLE);
                            btn_moderatorlogout.setVisibility(View.GONE);
                            btn_moderatorlogin.setVisibility(View.VISIBLE);
                        }
                        s1.setVisibility(View.VISIBLE);
                        s2.setVisibility(View.VISIBLE);
                        rel_refresh.setVisibility(View.VISIBLE);

                        if (swipe_refresh_layout != null) {
                            if (swipe_refresh_layout.isRefreshing())
                                swipe_refresh_layout.setRefreshing(false);
                        }
                    }

                    // Final pass that sets the login and logout buttons from the flag in both
                    // branches above.
                    if (!isModeratorLogedIn) {
                        btn_moderatorlogout.setVisibility(View.GONE);
                        btn_moderatorlogin.setVisibility(View.VISIBLE);
                    } else {
                        if (isModeratorLogedIn) {
                            btn_moderatorlogout.setVisibility(View.VISIBLE);
                            btn_moderatorlogin.setVisibility(View.GONE);

                        } else if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                                ApplicationClass.ClientKey)) {
                            btn_moderatorlogout.setVisibility(View.GONE);
                            btn_moderatorlogin.setVisibility(View.VISIBLE);
                        }
                    }

                }

                // Stops the spinner and shows a centred timeout toast. The list already on screen
                // stays as it was.
                @Override
                public void onFailuer(String failure) {

                    if (swipe_refresh_layout != null) {
                        if (swipe_refresh_layout.isRefreshing())
                            swipe_refresh_layout.setRefreshing(false);
                    }

                    Toast toast = Toast.makeText(getActivity(),
                            "Connection time out. Please try again.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            };

            // Runs asynchronously; the listener above handles the response body or the failure.
            new GetQuestionAnswerTask(swipe_refresh_layout, refreshListFlag, gallerylistener).execute(url);

        } else {
            noNetWorkMes();
        }

    }

    /**
     * Polls need lastQARequestDate, so while it is null the server time is fetched first and the
     * timer starts in the callback. Once it is set, a resume starts the timer at once. A null
     * response leaves it null, so the next resume tries again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (lastQARequestDate == null) {
            String urlServerDate = ApplicationClass.EventsUrl + "ServerDateTime";
            if (NetworkCheck.checkNetworkConnection(MainFragmentsContainerActivity.mActivity)) {

                new GetDataFromServerTask(getActivity(), urlServerDate, false, new DataResponseListener() {
                    @Override
                    public void getResponseData(String result) {
                        if (result != null) {
                            lastQARequestDate = result;
                            // The server time can arrive as a JSON string literal, so quotes and
                            // surrounding spaces are removed before the value is parsed in
                            // checkQAUpdate.
                            lastQARequestDate = lastQARequestDate.replaceAll("\"", "");
                            lastQARequestDate = lastQARequestDate.trim();

                            // The null check stops this from adding a second timer when
                            // onCreateView already started one.
                            if (timer == null && ApplicationSettingClass.qaAutoRefreshTime > 0)
                                startTimer();
                        }
                    }
                }).execute();

            }
        } else {
            if (timer == null && ApplicationSettingClass.qaAutoRefreshTime > 0)
                startTimer();
        }
    }

    /**
     * Stops polling while the screen is not visible. A cancelled Timer cannot be scheduled again,
     * so onResume builds a new one after the field is nulled here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Cancels a timer that is still running, so no poll fires after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The first run comes one interval after the start and then repeats every interval, e.g. 30000
     * ms polls at 30 s, 60 s and so on. Callers check qaAutoRefreshTime > 0, because Timer rejects
     * a period that is not positive.
     */
    public void startTimer() {
        Log.d("startTimer", "In the start timer");
        timer = new Timer();//schedule task
        initializeTimerTask();

        timer.scheduleAtFixedRate(timerTask, ApplicationSettingClass.qaAutoRefreshTime, ApplicationSettingClass.qaAutoRefreshTime); //scheduale the time
    }


    /**
     * The Timer runs its task on its own background thread, so the task only posts checkQAUpdate
     * to handler instead of touching views itself.
     */
    public void initializeTimerTask() {
        Log.d("InitializeTimerTask", "In the initialise timer");
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkQAUpdate();
                    }
                });
            }
        };
    }

    /**
     * Requests the same URL as getQAdata plus DownloadDate. It never redraws the list: it compares
     * the result with previousQuestionArray and only shows or hides txtQueUpdated, leaving the
     * user to tap it for a full reload.
     */
    public void checkQAUpdate() {
        Log.d("CheckUpdate", "In the Check Update Method");
        String url = "";
        String android_id = Settings.Secure.getString(ApplicationClass.getInstance().getBaseContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (ISEventLevel) {
            url = ApplicationClass.EventsUrl + "Event/questions?EventKey="
                    + Eventkey + "&UserProfileKey=" + UserProfileKey
                    + "&IsModerator=" + isModeratorLogedIn +
                    "&DeviceID=" + android_id;
            if(TextUtils.isEmpty(UserProfileKey)){
                url = ApplicationClass.EventsUrl + "Event/questions?EventKey="
                        + Eventkey
                        + "&IsModerator=" + isModeratorLogedIn+
                        "&DeviceID="+android_id;
            }
        } else {
            url = ApplicationClass.EventsUrl + "Event/questions?EventKey="
                    + Eventkey + "&ActivityKey=" + ActivityKey
                    + "&UserProfileKey=" + UserProfileKey + "&IsModerator="
                    + isModeratorLogedIn+
                    "&DeviceID="+android_id;

            if(TextUtils.isEmpty(UserProfileKey)){
                url = ApplicationClass.EventsUrl + "Event/questions?EventKey="
                        + Eventkey + "&ActivityKey=" + ActivityKey
                        + "&IsModerator=" + isModeratorLogedIn+"&DeviceID="+android_id;
            }
        }

        try {
            // If lastQARequestDate is still null, string concatenation writes the text "null" into
            // the parameter.
            url = url + "&DownloadDate=" + lastQARequestDate;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (NetworkCheck.checkNetworkConnection(MainFragmentsContainerActivity.mActivity)) {
            qamodulelistener gallerylistener = new qamodulelistener() {
                @Override
                public void onSuccess(String dataString) {

                    // Moves the timestamp forward by one interval in whole seconds, e.g. 30000 ms
                    // adds 30 s. Text not in the exact yyyy-MM-dd HH:mm:ss.SSS form fails to
                    // parse; the error is logged and the value stays unchanged.
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        Date date = simpleDateFormat.parse(lastQARequestDate);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.add(Calendar.SECOND, ApplicationSettingClass.qaAutoRefreshTime / 1000);
                        lastQARequestDate = simpleDateFormat.format(calendar.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Log.d("lastQARequestDate     ", String.valueOf(lastQARequestDate));

                    QuastionAnswerClass qa;
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    qa = gson.fromJson(dataString, QuastionAnswerClass.class);

                    // flag is true when new QA is added or like is done, answer is added, question is modified
                    boolean flag = false;
                    // An empty or missing poll result leaves the banner as it was.
                    if (qa != null && qa.getQuestions() != null && qa.getQuestions().size() > 0) {

                        // previousQuestionArray is not updated here, so once a change is seen,
                        // every later poll keeps reporting it until getQAdata takes a new
                        // snapshot.
                        questionArrayList = qa.getQuestions();
                        Log.d("questionArrayList","List Size "+questionArrayList.size());
                        // check new Q/A is added or not
                        if (previousQuestionArray != null && questionArrayList.size() == previousQuestionArray.size()) {
                            for (int i = 0; i < questionArrayList.size(); i++) {
                                // compare new Q/A with previous Q/A
                                if (!questionArrayList.get(i).getEventQuestionKey().equalsIgnoreCase(previousQuestionArray.get(i).getEventQuestionKey())) {
                                    // if event question key does not match then question is added
                                    flag = true;
                                    break;
                                } else {  // if event question key matches then check like count and answers are added
                                    if (questionArrayList.get(i).getLikeCount() != previousQuestionArray.get(i).getLikeCount() ||
                                            questionArrayList.get(i).getAnswers().size() != previousQuestionArray.get(i).getAnswers().size() ||
                                            !questionArrayList.get(i).getQuestion().equalsIgnoreCase(previousQuestionArray.get(i).getQuestion())) {
                                        flag = true;
                                        break;
                                    }
                                }

                            }
                        } else
                            flag = true;

                        if (flag) { // if new Q/A is added or like count or answer is added
                            txtQueUpdated.setVisibility(View.VISIBLE);
                        } else {
                            txtQueUpdated.setVisibility(View.GONE);
                        }
                    }
                }

                // Poll failures are ignored; the next tick simply tries again.
                @Override
                public void onFailuer(String failure) {

                }
            };

            // Passes false for the refresh flag, unlike the full reloads.
            new GetQuestionAnswerTask(swipe_refresh_layout, false, gallerylistener).execute(url);
        }
    }

    /**
     * Read from questions.json and then from the fragment argument, and passed to each list
     * adapter and to QADialogFragment.
     */
    boolean ApprovalRequiredForQuestionDisplay = false;

    /**
     * Shows a full-screen dialog for the access code. A trimmed, case-insensitive match with
     * givenCode stores the scope key, sets the moderator flag and reloads the list. A mismatch
     * clears the field and opens an error dialog over this one. A null givenCode never matches.
     * context must be an Activity, or the cast below fails, the outer catch swallows it and
     * nothing appears.
     */
    public void authenticateModerator(final Context context,
                                      final String givenCode) {
        try {
            final Dialog Accessdialog = new Dialog(context, R.style.ThemeDialogCustom);
            try {
                Accessdialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
            Accessdialog.setCancelable(true);
            Accessdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            final Button btnOK = (Button) Accessdialog.findViewById(R.id.ok);
            btnOK.requestFocus();
            ImageView btnCancel = (ImageView) Accessdialog
                    .findViewById(R.id.cancel);

            final EditText meaasge = (EditText) Accessdialog
                    .findViewById(R.id.ed_accesscode);

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

                    String getEnterdCode = meaasge.getText().toString().trim();
                    if (getEnterdCode.equalsIgnoreCase(givenCode)) {
                        if (Accessdialog != null) {
                            Accessdialog.dismiss();

                            String FolderPath = getActivity().getFilesDir()
                                    + "/" + Eventkey;
                            File myFile = new File(FolderPath,
                                    "ModeratorLogin.json");

                            JSONObject jsonRootObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();

                            // Starts from an empty object when the file is missing, empty or
                            // unparsable, so the first login creates the file with a single key.
                            if (myFile.exists()) {
                                StringBuilder logindata = new StringBuilder();
                                logindata = NetworkCheck.getStringFromJsonFile(
                                        getActivity(), Eventkey,
                                        "ModeratorLogin");
                                if (logindata != null) {
                                    if (logindata.length() > 0) {
                                        try {
                                            jsonRootObject = new JSONObject(
                                                    logindata.toString());
                                            jsonArray = jsonRootObject
                                                    .getJSONArray("Keys");

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }

                            try {

                                ArrayList<String> list = new ArrayList<String>();
                                // Putting at index length appends the key at the end. The contains
                                // check keeps keys unique, e.g. [A] plus A stays [A], and [A] plus
                                // B becomes [A, B].
                                int lenth = jsonArray.length();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    list.add(jsonArray.get(i).toString());
                                }

                                if (ISEventLevel) {

                                    if (!list.contains(Eventkey)) {
                                        jsonArray.put(lenth, Eventkey);
                                    }
                                } else {
                                    if (!list.contains(ActivityKey)) {
                                        jsonArray.put(lenth, ActivityKey);
                                    }
                                }

                                jsonRootObject.put("Keys", jsonArray);

                                String jsonDataString = jsonRootObject
                                        .toString();

                                FileOutputStream fos = new FileOutputStream(
                                        myFile, false);
                                fos.write(jsonDataString.getBytes());
                                fos.close();

                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                            // The flag and the reload follow whether or not the file write above
                            // succeeded.
                            isModeratorLogedIn = true;
                            getQAdata(true);
                        }

                    } else {
                        isModeratorLogedIn = false;
                        meaasge.setText("");
                        showAlertForWrongAccessCode(Accessdialog);
                    }

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

                    if (Accessdialog != null) {
                        Accessdialog.dismiss();
                    }
                }
            });

            // The dialog is shown only while the activity is not finishing.
            if (!((Activity) context).isFinishing()) {
                Accessdialog.show();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Error dialog shown over the code dialog. "Try again" closes only this dialog and leaves code
     * entry open; "Cancel" closes both.
     */
    void showAlertForWrongAccessCode(final Dialog Accessdialog) {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        final Button btnOK = (Button) dialog.findViewById(R.id.dialog_ok);
        btnOK.setText("Try again");
        btnOK.requestFocus();
        final Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        // Both buttons take the theme's header colour, so this dialog follows the event's theme.
        btnOK.setTextColor(thm.getHeaderBackColor());
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText("Cancel");
        btnCancel.setTextColor(thm.getHeaderBackColor());
        final TextView dialogTitle = (TextView) dialog
                .findViewById(R.id.title);
        final TextView dialogText = (TextView) dialog
                .findViewById(R.id.message);
        dialogTitle.setVisibility(View.GONE);
        dialogTitle.setText("Error");
        dialogText.setText("Invalid access code entered. Please try again.");

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Accessdialog != null) {
                    Accessdialog.dismiss();
                }
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Looks up the views kept in fields and wires their clicks. It needs QAView inflated and thm
     * set, and must run before any call that reaches getQAdata.
     */
    private void initUI() {

        LinearLayout content_panel = (LinearLayout) QAView.findViewById(R.id.inner_content);
        content_panel.setBackgroundColor(thm.getPageBackColor());

        txt_noqa = (TextView) QAView.findViewById(R.id.txt_noqa);
        btn_moderatorlogin = (RelativeLayout) QAView
                .findViewById(R.id.btn_moderatorlogin);
        btn_moderatorlogout = (RelativeLayout) QAView
                .findViewById(R.id.btn_moderatorlogout);

        rel_addresses = QAView.findViewById(R.id.rel_addresses);
        rel_refresh = QAView.findViewById(R.id.rel_refresh);

        s1 = (TextView) QAView.findViewById(R.id.s1);
        txt_moderator = (TextView) QAView.findViewById(R.id.txt_moderator);
        s2 = (TextView) QAView.findViewById(R.id.s2);

        s1.setBackgroundColor(thm.getPageBackColor());
        s2.setBackgroundColor(thm.getPageBackColor());

        btn_moderatorlogin.setOnClickListener(this);
        btn_moderatorlogout.setOnClickListener(this);
        list_qa = (ListView) QAView.findViewById(R.id.list_qa);

        txtQueUpdated = (TextView) QAView.findViewById(R.id.txtQueUpdated);
        rel_refresh.setOnClickListener(this);
        rel_addresses.setOnClickListener(this);

    }

    /**
     * Login opens the code dialog with QuestionAccessCode. Logout removes the stored key.
     * rel_addresses pushes QADialogFragment with the current keys and approval setting, and its
     * callback reloads the list. rel_refresh reloads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_moderatorlogin:
                authenticateModerator(getActivity(), QuestionAccessCode);
                break;
            case R.id.btn_moderatorlogout:
                moderatorLogout();
                break;
            case R.id.rel_addresses:
                dialogCallbackListener callbackListener = new dialogCallbackListener() {
                    @Override
                    public void onCallback() {
                        getQAdata(true);
                    }
                };
                QADialogFragment dialogFragment = QADialogFragment.getInstance(true, ApprovalRequiredForQuestionDisplay, ActivityKey, UserProfileKey, null, null, callbackListener);
                mainFragmentActivity.pushFragments(dialogFragment, true, true, false);
                break;
            case R.id.rel_refresh:
                // Skipped while a refresh spinner is showing, so a second request does not stack
                // on one already running.
                if (!swipe_refresh_layout.isRefreshing()) {
                    getQAdata(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Title and message come from AppResource, each with a built-in fallback, and are joined by a
     * newline into a single centred long toast.
     */
    public void noNetWorkMes() {
        Toast toast = Toast.makeText(
                getActivity(),
                AppResource
                        .getValue("APP.NoNetworkTitle",
                                "Alert")
                        + "\n"
                        + AppResource
                        .getValue(
                                "APP.NoNetworkMessage",
                                "No network avalible"),
                Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

}
