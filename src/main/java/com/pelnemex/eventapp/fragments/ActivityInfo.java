package com.pelnemex.eventapp.fragments;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.EventsDataParser;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.TouchImageViewActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.messagecenter.PubnubService;
import com.pelnemex.eventapp.messagecenter.UpdatePubnubAsyncTaskResultHandler;
import com.pelnemex.eventapp.moduleabstract.AbstractProfileActivity;
import com.pelnemex.eventapp.polls.PollQuestion;
import com.pelnemex.eventapp.sendbird.ConstCallChannelFragments;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.ActivityRegisterCount;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import com.pelnemex.eventapp.apptask.PostDataToServerTask;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.models.QuestionsSettingClass;
import com.pelnemex.eventapp.polls.PollType;
import com.pelnemex.eventapp.sendbird.consts.ConnectionManager;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Chat_Preference_Manager;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Data_Preference_Manager;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import android.annotation.SuppressLint;
import android.provider.Settings;
import android.widget.FrameLayout;
import com.pelnemex.eventapp.models.ActivityLike;
import java.text.ParseException;
import java.util.Locale;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.pelnemex.eventapp.eventpediabetaModule.ScanActivity;
import java.io.FileOutputStream;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.CalendarContract;
import com.pelnemex.eventapp.asaquestionmodule.QuestionAnswerFragment;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.photoshare.ActivityFeeds;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import java.io.IOException;
import android.content.ContentResolver;
import com.pelnemex.eventapp.utils.AppPermissionUtill;
import com.pelnemex.eventapp.eventpediabetaModule.SyncSchedulesOnLogInAsyncTask;
import com.pelnemex.eventapp.models.ActivityRegUnRegPostClass;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import com.pelnemex.eventapp.eventpediabetaModule.SurveyTypes;
import com.pelnemex.eventapp.eventpediabetaModule.TrackDateWiseWithActivityListInfo;
import com.pelnemex.eventapp.models.AbstractsModelList;
import com.pelnemex.eventapp.models.ActivityPresentersModel;
import com.pelnemex.eventapp.models.EventAdditionalInfoList;
import com.pelnemex.eventapp.models.EventDocumentList;
import com.pelnemex.eventapp.models.PresentersModel;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.CustomFont;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import android.content.res.Resources;
import com.pelnemex.eventapp.sendbird.consts.AppAlert;
import com.pelnemex.eventapp.sendbird.consts.ToastUtils;
import com.pelnemex.eventapp.sendbird.groupChat.models.UserDeactivateModel;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.ActiveDeactiveSendBirdUser;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.SendbirdResultInterface;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.getUserStatusSendBird;
import com.pelnemex.eventapp.sendbird.sendbird_login.LoginLogoutSendBird;
import com.pelnemex.eventapp.sendbird.sendbird_login.SendBirdUserInfo;
import android.os.AsyncTask;
import com.pelnemex.eventapp.polls.PollAnswerActivity;
import com.pelnemex.eventapp.polls.PollingActivity;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * Fragment for one activity's detail screen. It keeps its six WebViews paused and resumed with its
 * own lifecycle and applies the result of a message-center opt-in change.
 *
 * Detail screen for one activity of the current event. It builds the description, legends, notes,
 * likes, comments, registration, poll, favourite, check-in, Q&A, virtual meeting and sponsor
 * sections from ActModel and from per-event JSON files under the app's files directory.
 *
 * This is the controller for Activity Info screen
 *
 * Fragment for one session. It adds the session to or removes it from the device calendar and the
 * Activity_Favorite table, and keeps per-date registration records in SessionConflict.json under
 * the event's folder.
 *
 * Detail screen for one activity. It handles register and unregister, check-in and check-out, and
 * back navigation for the key in ActivityKey within the event in Eventkey.
 *
 * Fragment for one activity's details, including the session check-in control. The fields thm,
 * ActModel, activityInfoView, ActivityKey and Eventkey must be set before any dialog or check-in
 * method here runs.
 *
 * Profile screen for a single activity. Content comes from ActivityClassSingleton and from the
 * event's JSON files under the app files directory.
 *
 * Fragment for one activity's details. It orders its presentations by time, opens its documents,
 * posts ratings, and handles the chat opt-in and live chat.
 */
@SuppressLint("RestrictedApi")
public class ActivityInfo extends BaseFragment {

    String TAG = ActivityInfo.class.getSimpleName();

    private static final int CHANNEL_LIST_LIMIT = 15;
    private static final String CONNECTION_HANDLER_ID = "CONNECTION_HANDLER_OPEN_CHANNEL_LIST";
    public static final String EXTRA_OPEN_CHANNEL_URL = "OPEN_CHANNEL_URL";
    private static final int INTENT_REQUEST_NEW_OPEN_CHANNEL = 402;


    private Context mContext;
    private String eKey = null;
    String dataStr;
    TextView txtMeetingPassCode;
    private String loginUserKey =null;
    private String tabName = "";
    /**
     * View handed back to addToFavrite after permission request 1 is answered.
     */
    View view;
    /**
     * Presenter keys in the order their rows were added, paired with the "Presenter<N>" row tags.
     */
    private final ArrayList<String> Presenter_Key_List = new ArrayList<>();
    ArrayList<Bitmap> imageArray;
    private final String SMA_SurveyMappingKEY = null;
    private final String SMA_ClientSurveyKEY = null;
    /**
     * Passed unchanged into the check-in and check-out tasks and into their post data builders.
     */
    String isDeleteSessionCheckIn = null;
    String sessionCheckInMethod = null;
    Button btnJoinMeeting = null;
    LinearLayout llBtnJoinMeeting = null;

    LinearLayout layout_chkin;
    LinearLayout llContainer, ll_sponsoredByMain, ll_sponsoredBy;
    LinearLayout sponsor_banner;
    TextView txt_chkin;
    ImageView addto_checkin_Image;

    private Boolean DisplayLiveChat;
    private String LiveChatChannelURL;
    private LinearLayout layout_live_chat;
    private ImageView iv_live_chat;
    private TextView txt_live_chat;

    String StartDateTimeUTC, EndDateTimeUTC;
    String headerLabel = null;
    ArrayList<PollQuestion> pollquestion = null;
    String Name_for_google_analytics = "";
    ProgressDialog pd = null;
    /**
     * The AppResource.
     */
    ApplicationResource AppResource = null;
    /**
     * THIS FLAG WILL CONTROL THE VISIBILITY OF THE POLL QUESTION FOR EACH SESSION
     *
     */
    boolean SAC_DisplayPoll = false;
    /**
     * THIS STOCKS STORES THE TEXT THAT SERVES AS A MESSAGE AFTER SURVEY
     * COMPLETION
     *
     */
    String SAC_SurveyCompletionLabel = null;
    boolean isActivtyList = false;
    /**
     * The minutes reminder passes to save the reminder alert into event.
     */
    int MinutesReminder = 0;
    String flag = "";
    boolean isMySession = false;
    boolean ComeFromMap = false;
    Theme thm = null;
    String ImagePath = "";
    /**
     * Kept as the strings "true" or "false", not booleans.
     */
    String DefaultImageFlag = "false";
    String ImageFalg = "false";
    /**
     * Starts true. Each action block that makes its button visible sets it to false. If it is
     * still true after the check-in block, the note row is resized to stand alone.
     */
    boolean isOnlyNoteButton = true;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    String Date_activity = "", Countly_EAC_Date = null;
    /**
     * The menuobject.
     */
    MenuNameValueSingleton menuobject = null;
    String MenuTypeName = "ActivityTypeList";

    String DataFilterKey = null;
    /**
     * The ActivityClassSingleton.
     */
    ActivityClassSingleton ActModel = null;
    WebView SummaryTextView = null, DetailTextView = null, NotesTextView = null,
            AAI_Summary = null, AAI_DetailInfo = null, AAI_Notes = null;
    boolean DisplayFavoriteButton = false;
    /**
     * The docview.
     */
    View docview = null;

    String CheckedInCode = null;
    /**
     * Set from the registration count response. It is true only when the user has registered and
     * the total count is positive.
     */
    /**
     * Local copy of the last registration status from the server. It decides whether the next
     * request is RG or UNRG.
     */
    boolean isUserRegisteredForSession = false;
    private String LiveChatLabel;
    /**
     * Count parsed from AdditionalData in the last registration response. It is shown in brackets
     * when greater than zero.
     */
    int TotalActionCount = 0;
    String ActivityKeyForConflict = null;
    /**
     * THIS FLAG WILL CONTROL THE VISIBILITY OF THE SPONSOR BANNER IMAGE FOR
     * EACH SESSION
     *
     */
    boolean DisplayRotatingSponsorBanner = false;
    boolean isUserLiked = false;
    NetworkCheck networkCheck = new NetworkCheck();
    int count = 0;
    /**
     * Whether the pending favourite action applies to an activity that already has a favourite
     * row.
     */
    /**
     * The flagDelete.
     */
    Boolean flagDelete = false;
    /**
     * Last rating stored or sent for this activity. Matching it again on a tap clears the rating.
     */
    float PreviousRating = 0;
    /**
     * True while a non-zero rating is stored or was just sent.
     */
    boolean isChanged = false;
    /**
     * Both question settings are handed unchanged to QuestionAnswerFragment in loadQAFragment.
     */
    String QuestionAccessCode = null;
    boolean ApprovalRequiredForQuestionDisplay = false;
    String activityName = null;
    BottomSheetDialog mBottomDialogNotificationAction;
    /**
     * Root view of this screen; addToFavrite looks up the activity name and the schedule icon in
     * it.
     */
    View activityInfoView;
    LayoutInflater inflater;

    /**
     * Reads the key from a TextView inside the clicked row and opens the abstract profile only
     * when NetworkCheck.nullCheck accepts that text.
     */
    View.OnClickListener AbstractListClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView akey = v.findViewById(R.id.presenter_activity_list_activity_key);
            if (NetworkCheck.nullCheck(akey.getText().toString())) {

                Fragment fragment1 = new AbstractProfileActivity();
                Bundle args1 = new Bundle();
                args1.putString("AbstractKey", akey.getText().toString());

                fragment1.setArguments(args1);
                mainFragmentActivity.pushFragments(fragment1, true, true, false);
            }
        }
    };
    private String Eventkey = null;
    private int NO_OF_Prsenter_INFO = 0;

    View.OnClickListener PresenterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tags run "Presenter0" to "Presenter" + (NO_OF_Prsenter_INFO - 1), and tag number i
            // must match index i of Presenter_Key_List. For example, tag "Presenter2" opens
            // Presenter_Key_List.get(2). The list must hold at least NO_OF_Prsenter_INFO entries.
            for (int i = 0; i < NO_OF_Prsenter_INFO; i++) {
                // The first matching tag wins and ends the loop, so a duplicate tag number opens
                // only the first match.
                if (v.getTag().equals("Presenter" + i)) {
                    String presenterKey = Presenter_Key_List.get(i);
                    Fragment fragment = new PresenterInfo();
                    Bundle args = new Bundle();
                    args.putString("PresenterKey", presenterKey);
                    args.putBoolean("flag", false);
                    fragment.setArguments(args);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                    break;
                }

            }
        }
    };
    private String SubjectName = null;
    private String ActivityKey = null;
    View.OnClickListener OnRoomClicked = new View.OnClickListener() {

        @Override
        public void onClick(View paramView) {
            // Any failure while reading the map and coordinate keys or opening the map is printed
            // and dropped, so the click simply does nothing.
            try {
                ((ApplicationClass) (getActivity().getApplication())).setImgId(-1);
                String mapKey = ((TextView) paramView.findViewById(R.id.mapkey)).getText().toString();
                String cordinate = ((TextView) paramView.findViewById(R.id.cordkey)).getText().toString();

                if (NetworkCheck.nullCheck(mapKey)) {
                    Bundle args = new Bundle();
                    args.putString("MapKey", mapKey);
                    args.putString("CoordKey", cordinate);
                    args.putString("ActivityKey", ActivityKey);
                    args.putString("displayName", SubjectName);
                    Fragment fragment = new TouchImageViewActivity();
                    fragment.setArguments(args);
                    ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "ACTIVITY_INFO";
                    mainFragmentActivity.pushFragments(fragment, true, true, false);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private String ActivityEndTime_ = null;
    private String ActivityDate_ = null;
    private String ActivityStartTime_ = null;
    private String ActivityLocation_ = "";


    private String PresenterNameToAddInFavrite = null;
    private String PresenterImagePathToAddInFavrite = null;


    private String ActivityStartTime_EndTime = null;
    private String ActivityFormatedDate = null;

    /**
     * A URL passes only if java.net.URL parses it and both URLUtil.isValidUrl and a full
     * Patterns.WEB_URL match accept it. A parse failure gives false.
     */
    public static boolean IsValidUrl(String url) {
        boolean valid = true;

        try {
            new URL(url);
            valid = URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
        } catch (MalformedURLException e) {
            valid = false;
        }

        return valid;
    }

    public static void intentWebURL(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // no scheme given, so default to http
            url = "http://" + url;
        }
        if (IsValidUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } else {
            Toast.makeText(
                    context,
                    "Inappropriate URL format",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Installs a trust manager that hands every check to the platform default X509 trust manager.
     * A chain is therefore accepted exactly when the default would accept it. If the default
     * factory cannot be obtained, the method returns and nothing is installed.
     */
    private static void disableSSLCertificateChecking() {
        final X509TrustManager defaultTrustManager;
        try {
            // certificates are still checked by the platform's default trust manager
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            defaultTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
            return;
        }

        // Every override delegates unchanged, so issuers and client and server checks all match
        // the default trust manager.
        TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return defaultTrustManager.getAcceptedIssuers();
            }

            @Override
            public void checkClientTrusted(X509Certificate[] arg0, String arg1)
                    throws CertificateException {
                defaultTrustManager.checkClientTrusted(arg0, arg1);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] arg0, String arg1)
                    throws CertificateException {
                defaultTrustManager.checkServerTrusted(arg0, arg1);
            }
        }};

        try {
            SSLContext sc = SSLContext.getInstance("TLS");

            sc.init(null, trustAllCerts, new SecureRandom());

            // This sets a process-wide default. It applies to HttpsURLConnection objects created
            // after this call, while connections that already exist keep their own factory.
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sc.getSocketFactory());

        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each WebView may still be null if its part of the layout was never built, so each one is
     * checked on its own.
     */
    public void pauseWebview() {
        if (SummaryTextView != null)
            SummaryTextView.onPause();
        if (DetailTextView != null)
            DetailTextView.onPause();
        if (NotesTextView != null)
            NotesTextView.onPause();
        if (AAI_Summary != null)
            AAI_Summary.onPause();
        if (AAI_DetailInfo != null)
            AAI_DetailInfo.onPause();
        if (AAI_Notes != null)
            AAI_Notes.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeWebview();
    }

    /**
     * Mirrors pauseWebview, with the same null checks for the same six views.
     */
    public void resumeWebview() {
        if (SummaryTextView != null)
            SummaryTextView.onResume();
        if (DetailTextView != null)
            DetailTextView.onResume();
        if (NotesTextView != null)
            NotesTextView.onResume();
        if (AAI_Summary != null)
            AAI_Summary.onResume();
        if (AAI_DetailInfo != null)
            AAI_DetailInfo.onResume();
        if (AAI_Notes != null)
            AAI_Notes.onResume();
    }

    @Override
    public void onPause() {

        // The WebViews are paused before super.onPause, the reverse of onResume, which calls super
        // first and then resumes them.
        pauseWebview();
        super.onPause();

    }

    /**
     * Passing the same colour twice gives a solid fill in gradient form, with a 10-pixel corner
     * radius. Any exception returns null, so callers must handle null.
     */
    public GradientDrawable setGradientColors(int bgColor) {
        try {
            int[] colors = {bgColor, bgColor};
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP, colors);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * AppResource must be set before this is called, because the field starts as null.
     */
    public void noNetWorkMes() {
        Toast nonetworkMessage = Toast.makeText(ActivityInfo.this.getActivity(),
                AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                        + AppResource.getValue("APP.NoNetworkMessage",
                        "No network avalible"), Toast.LENGTH_LONG);
        nonetworkMessage.setGravity(Gravity.CENTER, 0, 0);
        nonetworkMessage.show();
    }

    UpdatePubnubAsyncTaskResultHandler handler = new UpdatePubnubAsyncTaskResultHandler() {


        @Override
        public void onResultHandler(String result) {
            Toast toast = new Toast(mContext);
            toast = Toast.makeText(mContext, result, Toast.LENGTH_LONG);
            toast.show();
        }


        // Whatever the value, it is saved first as the default opt-in for eKey. Only 1 (opt in)
        // and 0 (opt out) go on to update the database, the service and the UI.
        @Override
        public void onResultHandler(int result) {
            MeetingCaddiesSQLiteQueries meetingCaddiesSQLiteQueries = new MeetingCaddiesSQLiteQueries();
            Log.d(TAG, "onResultHandler: optInStatus--->" + result);
            writeRegistrationData.saveDefaultOptIn(mContext, eKey, String.valueOf(result));
            if (result == 1) {
                EventsDataParser eventParser = new EventsDataParser(mContext);
                // Every openDatabase here is paired with DatabaseManager.closeDatabase before the
                // service is restarted.
                SQLiteDatabase mydatabase = DatabaseManager.getInstance().openDatabase();
                eventParser.updateOptInStatusOfEvent(mydatabase, eKey, "1");
                MeetingCaddiesSQLiteQueries msgCtrStatsQuery = new MeetingCaddiesSQLiteQueries();
                // An existing row is deleted before the insert, so either branch leaves one fresh
                // message-center row with status 1 for this event and user.
                if (msgCtrStatsQuery.isRecordAvailableForEventAndUserAtMessageCenter(mydatabase, mContext, eKey, loginUserKey)) {
                    msgCtrStatsQuery.delete_message_center_status(mydatabase, mContext,
                            eKey, loginUserKey);
                    msgCtrStatsQuery.insert_message_center_status(mydatabase, mContext, 1, eKey, loginUserKey);
                } else {
                    msgCtrStatsQuery.insert_message_center_status(mydatabase, mContext, 1, eKey, loginUserKey);
                }
                DatabaseManager.getInstance().closeDatabase();

                // Stopping before starting makes the next start create a new service instance,
                // rather than delivering another start to the one already running.
                Intent intent = new Intent(mContext, PubnubService.class);
                mContext.stopService(intent);
                mContext.startService(intent);
                // MainFragmentsContainerActivity.mActivity is static and must be non-null when the
                // result arrives.
                MainFragmentsContainerActivity.mActivity.updateHeader();
                MainFragmentsContainerActivity.mActivity.setSendbirdChatBundle(eKey, LiveChatLabel);

                // The chat is opened with the LiveChatChannelURL already held by this fragment.
                ConstCallChannelFragments.showCustomOpenChatFragment(mContext, LiveChatChannelURL);

            } else if (result == 0) {
                List<String> channelUrls = null;
                try {
                    String user = writeRegistrationData.getEventRegistrationKey(mContext, eKey);
                    channelUrls = new ArrayList<String>();
                    channelUrls.add(user + eKey);
                    List<String> chatid_list = new ArrayList<String>();
                    SQLiteDatabase _myDB = DatabaseManager.getInstance().openDatabase();
                    chatid_list = meetingCaddiesSQLiteQueries.get_chat_group_keys_list(_myDB, eKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(mContext, ApplicationClass.ClientKey));
                    DatabaseManager.getInstance().closeDatabase();
                    if (chatid_list != null) {
                        for (final String chat_id : chatid_list) {
                            channelUrls.add(chat_id + eKey);
                        }
                    }
                } catch (Exception e) {

                }
                SQLiteDatabase mydatabase = DatabaseManager.getInstance().openDatabase();
                MeetingCaddiesSQLiteQueries msgCtrStatsQuery = new MeetingCaddiesSQLiteQueries();

                // As in the opt-in branch, delete then insert leaves a single row, here with
                // status 0.
                if (msgCtrStatsQuery.isRecordAvailableForEventAndUserAtMessageCenter(mydatabase, mContext, eKey, loginUserKey)) {
                    msgCtrStatsQuery.delete_message_center_status(mydatabase, mContext,
                            eKey, loginUserKey);
                    msgCtrStatsQuery.insert_message_center_status(mydatabase, mContext, 0, eKey, loginUserKey);
                } else {
                    msgCtrStatsQuery.insert_message_center_status(mydatabase, mContext, 0, eKey, loginUserKey);
                }
                EventsDataParser eventParser = new EventsDataParser(mContext);
                // The event's opt-in flag is written on the same open database before it is
                // closed.
                eventParser.updateOptInStatusOfEvent(mydatabase, eKey, "0");
                DatabaseManager.getInstance().closeDatabase();
                Intent intent = new Intent(mContext, PubnubService.class);
                mContext.stopService(intent);
                mContext.startService(intent);
                MainFragmentsContainerActivity.mActivity.updateHeader();
                // Only when the current menu name is "Message Center" (ignoring case) is the menu
                // screen pushed. isTile() chooses the tile or the list form. mContext must be a
                // MainFragmentsContainerActivity for the casts.
                if (((ApplicationClass) mContext.getApplicationContext()).getMenuName() != null && ((ApplicationClass) mContext.getApplicationContext()).getMenuName().equalsIgnoreCase("Message Center")) {
                    boolean isTileDisplayed = ((MainFragmentsContainerActivity) mContext).isTile();
                    if (isTileDisplayed) {
                        ((MainFragmentsContainerActivity) mContext).pushFragments(new MenuTileFragment(), true, true, false);
                    } else
                        ((MainFragmentsContainerActivity) mContext).pushFragments(new MenuActivity(), true, true, false);
                }
            }
        }

    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String userProfilekey = "";
        Log.d(TAG, "onActivityResult: requestCode--->" + requestCode);

        switch (requestCode) {

            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // get the extra data
                    dataStr = data.getStringExtra("SCAN_RESULT");
                    if (dataStr.length() > 0) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {

                            if (dataStr.startsWith("Session") || dataStr.startsWith("session")) {
                                // Keeps only the text after the first colon when the scan starts
                                // with "Session" or "session", so "Session:ABC" becomes "ABC".
                                // With no colon, indexOf gives -1, the start index is 0 and the
                                // whole string is kept.
                                dataStr = dataStr.substring(dataStr.indexOf(":") + 1);
                            }
                            new SessionCheckedIntask(getActivity(), dataStr, Eventkey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(dataStr, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {
                                @Override
                                public void onResultHandle(String response) {
                                    if (response != null) {
                                        // When the setting is not "2", the label follows the local
                                        // CheckedIn.json lookup. When it is "2", a non-null
                                        // response is taken as a check-in, saved locally as
                                        // "CheckIn", and the label is set directly.
                                        if (!ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                                            if (isSessionCheckedIn(ActivityKey)) {
                                                addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                                txt_chkin.setText(R.string.lbl_checked_in);

                                            } else {
                                                addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                                txt_chkin.setText(R.string.lbl_check_in);
                                            }
                                        } else {
                                            writeRegistrationData.saveCheckInOut(getActivity(), ActivityKey, "CheckIn");
                                            ActivitiesModel.ActivitiesList activityModel = ActModel.getActivityModel(ActivityKey);
                                            // remind the user when the session ends
                                            if (activityModel.getEndDateTimeUTC() != null) {
                                                NetworkCheck.scheduleLocalNotification(getActivity(), Eventkey, ActivityKey, activityModel.getEndDateTimeUTC());
                                            }
                                            addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                            txt_chkin.setText(R.string.lbl_checked_in);
                                        }
                                    }
                                }
                            }).execute();
                        } else {
                            noNetWorkMes();
                        }
                    }
                }
                break;

            case 5002:
                if (data != null) {
                    // The "result" extra defaults to false, so a returned intent without it does
                    // nothing. A null intent is skipped.
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        displayCommentList();
                    }
                }
                break;

            case 5001:
                if (data != null) {
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        onLikeIconClicked();
                    }
                }
                break;

            case 222:
                if (NetworkCheck.checkNetworkConnection(mContext)) {
                    subscribeMessageCenter(mContext);
                } else {
                    // The cast needs mContext to be an Activity, or it throws ClassCastException.
                    Snackbar mySnackbar = Snackbar.make(((Activity) mContext).findViewById(android.R.id.content), getString(R.string.no_internet_available), Snackbar.LENGTH_SHORT);
                    mySnackbar.show();
                }

                break;
            case 220:
                if (data != null) {
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        // If the session is already in the local file, the user is offered an
                        // uncheck instead of a new check-in request.
                        if (isSessionCheckedIn(ActivityKey))// session exists in current json file
                        {
                            // This flag is passed as IsDeleted by buildSessionCheckedInPostData,
                            // so any later check-in request from this fragment is sent as a
                            // removal until the field is changed.
                            isDeleteSessionCheckIn="1";
                            showAlertForSessionUncheck("You are already checked in");
                        } else {
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                new SessionCheckedIntask(getActivity(), ActivityKey, Eventkey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(ActivityKey, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {
                                    @Override
                                    public void onResultHandle(String response) {
                                        if (response != null) {
                                            if (!ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                                                if (isSessionCheckedIn(ActivityKey)) {
                                                    addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                                    txt_chkin.setText(R.string.lbl_checked_in);

                                                } else {
                                                    addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                                    txt_chkin.setText(R.string.lbl_check_in);
                                                }
                                            } else {
                                                // In check-in/check-out mode the label follows the
                                                // stored state for the activity. No entry shows the
                                                // combined label. Any value other than "CheckIn" or
                                                // "CheckOut" leaves the label unchanged.
                                                if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey) == null) {
                                                    addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                                    txt_chkin.setText(R.string.lbl_check_in_out);

                                                } else {
                                                    if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckIn")) {
                                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                                        txt_chkin.setText(R.string.lbl_checked_in);

                                                    } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckOut")) {
                                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                                        txt_chkin.setText("Checked Out");

                                                    }
                                                }
                                            }
                                        }

                                    }
                                }).execute();
                            } else {
                                noNetWorkMes();
                            }
                        }
                    }
                }
                break;
            case 320:
                if (data != null) {
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        // Same already-checked-in guard as request 220. Only a session that is not
                        // yet checked in goes on to scanning.
                        if (isSessionCheckedIn(ActivityKey))// session exists in current json file
                        {
                            isDeleteSessionCheckIn="1";
                            showAlertForSessionUncheck("You are already checked in");
                        } else {
                            startQRActivity();
                        }
                    }
                }
                break;
            case 420:
                if (data != null) {
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        userProfilekey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                        loadQAFragment(userProfilekey);
                    }
                }


                break;
            case 520:
                if (data != null) {
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        // Same guard again. Here a new check-in goes through the code-entry
                        // dialog, using CheckedInCode.
                        if (isSessionCheckedIn(ActivityKey))// session exists in current json file
                        {
                            isDeleteSessionCheckIn="1";
                            showAlertForSessionUncheck("You are already checked in");
                        } else {
                            sessionCheckedInCodeValidationDialog(getActivity(), CheckedInCode);
                        }
                    }
                }
                break;

            case 720:
                if (data != null) {
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {
                            String Userlocalprofilekey = "";
                            // A missing or empty member key leaves Userlocalprofilekey as "".
                            if (!TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                                Userlocalprofilekey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                            }
                            // Request URL is the registration-count base, the event key, then
                            // ActivityKey. UserProfileKey is appended only when
                            // NetworkCheck.nullCheck accepts the stored member key. Otherwise the
                            // count is requested without a user.
                            new GetDataFromServerTask(getActivity(), ApplicationClass.ActivityRegistrationCount + Eventkey + "&ActivityKey=" + ActivityKey + (NetworkCheck.nullCheck(Userlocalprofilekey) ? "&UserProfileKey=" + Userlocalprofilekey : ""), true, new DataResponseListener() {
                                @Override
                                public void getResponseData(String response) {
                                    try {
                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        Gson gson = gsonBuilder.create();
                                        ActivityRegisterCount ActRegisterCount = gson.fromJson(response, ActivityRegisterCount.class);
                                        if (ActRegisterCount != null) {
                                            ImageView img_reg = (ImageView) activityInfoView.findViewById(R.id.img_reg);
                                            TextView txt_reg = (TextView) activityInfoView.findViewById(R.id.txt_reg);

                                            TotalActionCount = ActRegisterCount.getActivityRegClass().getTotalActionCount();

                                            // A done action counts as registered only while the
                                            // total is above zero. With a total of zero, the flag
                                            // is reset and the plain "Register" label is shown.
                                            if (ActRegisterCount.getActivityRegClass() != null && ActRegisterCount.getActivityRegClass().isUserActionDone()) {
                                                isUserRegisteredForSession = true;
                                                img_reg.setImageResource(R.drawable.blue_register);
                                                if (TotalActionCount > 0) {
                                                    isRegirationConflictForSession(true, true);
                                                    txt_reg.setText("Registered" + " " + "(" + TotalActionCount + ")");
                                                } else {
                                                    isUserRegisteredForSession = false;
                                                    img_reg.setImageResource(R.drawable.grey_unregister);
                                                    txt_reg.setText("Register");
                                                }
                                            } else {
                                                isUserRegisteredForSession = false;
                                                isRegirationConflictForSession(false, true);
                                                img_reg.setImageResource(R.drawable.grey_unregister);
                                                // For an unregistered user the total is still shown,
                                                // e.g. "Register (12)". A total of zero shows the
                                                // bare label.
                                                if (TotalActionCount > 0) {
                                                    txt_reg.setText("Register" + " " + "(" + TotalActionCount + ")");
                                                } else {
                                                    txt_reg.setText("Register");
                                                }
                                            }
                                            // Runs only after isUserRegisteredForSession and the
                                            // labels above have been set for this response.
                                            registerUnregisterUserForSession();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).execute();
                        } else {
                            // Title and message come from app resources, with the quoted defaults
                            // used when a key has no value.
                            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                        }
                    }
                }
                break;

            case 999:
                if (data != null) {
                    Boolean isOk = data.getBooleanExtra("result", false);
                    if (isOk) {
                        showDialogCheckedInAction();
                    }
                }
                break;
        }
    }

    /*Check Session Checked in or not*/
    private boolean isSessionCheckedIn(String sessionId) {
        boolean flag = false;
        if (new File(ApplicationClass.getInstance().getFilesDir() + "/" + Eventkey, "CheckedIn.json").exists()) {
            JSONObject jsonObj = new JSONObject();
            JSONArray jsonArr = new JSONArray();
            StringBuilder builder = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), Eventkey, "CheckedIn");
            if (builder != null) {
                try {
                    jsonObj = new JSONObject(builder.toString());
                    JSONArray array = jsonObj.getJSONArray(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                    for (int i = 0; i < array.length(); i++) {
                        if (array.get(i).toString().equalsIgnoreCase(sessionId)) {
                            flag = true;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        if (!ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
            if (flag) {
                addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                txt_chkin.setText(R.string.lbl_checked_in);

            } else {
                addto_checkin_Image.setImageResource(R.drawable.grey_location);
                txt_chkin.setText(R.string.lbl_check_in);
            }
        } else {
            // With no stored state the combined check-in/out label is shown, whatever the JSON
            // lookup found.
            if (writeRegistrationData.getCheckInOut(getActivity(), sessionId) == null) {
                addto_checkin_Image.setImageResource(R.drawable.grey_location);
                txt_chkin.setText(R.string.lbl_check_in_out);
            } else {
                if (writeRegistrationData.getCheckInOut(getActivity(), sessionId).equalsIgnoreCase("CheckIn")) {
                    addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                    txt_chkin.setText(R.string.lbl_checked_in);

                } else if (writeRegistrationData.getCheckInOut(getActivity(), sessionId).equalsIgnoreCase("CheckOut")) {
                    addto_checkin_Image.setImageResource(R.drawable.grey_location);
                    txt_chkin.setText("Checked Out");
                }
            }
        }
        return flag;
    }

    /**
     * Builds {"EventKey": ..., "Profiles": [ one entry ]} with Type "IN" and an empty
     * CheckOutTime. Returns null if anything throws. Callers pass that null on unchanged.
     */
    private String buildSessionCheckedInPostData(String id, String methode, String isdeletesession) {

        JSONObject Eventobj = null;
        try {
            Date currentLocalTime = Calendar.getInstance().getTime();
            SimpleDateFormat date = new SimpleDateFormat("MM-dd-yyy HH:mm:ss");
            date.setTimeZone(TimeZone.getTimeZone("UTC"));

            String localTime = date.format(currentLocalTime);
            String service_date = localTime;
            System.out.println(service_date);
            String timevalue = "";

            // The formatted string has exactly one space, so element 1 is the time part. For
            // example, "14:03:27" is sent as CheckInTime, in UTC and on a 24-hour clock.
            String time_separate[] = service_date.split(" ");
            timevalue = time_separate[1];

            String checkoutTime = "";

            Eventobj = new JSONObject();
            Eventobj.put("EventKey", Eventkey);


            JSONObject obj = new JSONObject();
            obj.put("ActivityKEY", id);
            obj.put("UserProfileKEY", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            obj.put("UserProfileID", "");
            // ActivityDate is formatted separately from the current millis in the device time
            // zone, not from the UTC value used for the time.
            obj.put("ActivityDate", DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
            obj.put("CheckInTime", timevalue);
            obj.put("CheckOutTime", checkoutTime);

            obj.put("Type", "IN");
            obj.put("CheckInMethod", methode);
            obj.put("IsDeleted", isdeletesession);
            JSONArray arr = new JSONArray();
            arr.put(obj);
            Eventobj.put("Profiles", arr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return Eventobj.toString();


    }
    /**
     * Same payload shape as the check-in builder, but Type is "OUT", the check-in time is empty
     * and IsDeleted is always "0". The time uses the device zone and the "HH" field, a 24-hour
     * clock, so 14:03:27 is sent as 14:03:27.
     */
    private String buildSessionCheckedOutPostData(String id, String methode, String isdeletesession) {

        JSONObject Eventobj = null;
        try {
            Date currentLocalTime = Calendar.getInstance().getTime();
            SimpleDateFormat date = new SimpleDateFormat("MM-dd-yyy HH:mm:ss");
            date.setTimeZone(TimeZone.getDefault());

            String localTime = date.format(currentLocalTime);
            String service_date = localTime;
            System.out.println(service_date);
            String timevalue = "";

            String time_separate[] = service_date.split(" ");
            timevalue = time_separate[1];

            String checkinTime = "";

            Eventobj = new JSONObject();
            Eventobj.put("EventKey", Eventkey);


            JSONObject obj = new JSONObject();
            obj.put("ActivityKEY", id);
            obj.put("UserProfileKEY", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            obj.put("UserProfileID", "");
            obj.put("ActivityDate", DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
            obj.put("CheckInTime", checkinTime);
            obj.put("CheckOutTime", timevalue);

            obj.put("Type", "OUT");
            obj.put("CheckInMethod", methode);
            obj.put("IsDeleted", "0");
            JSONArray arr = new JSONArray();
            arr.put(obj);
            Eventobj.put("Profiles", arr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return Eventobj.toString();


    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner may never have been assigned. When it was, it is made visible again as this
        // view goes away.
        if (sponsor_banner != null)
            sponsor_banner.setVisibility(View.VISIBLE);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        activityInfoView = inflater.inflate(R.layout.activity_info, null);

        ll_sponsoredBy=((LinearLayout)activityInfoView.findViewById(R.id.ll_sponsoredBy));
        ll_sponsoredByMain=((LinearLayout)activityInfoView.findViewById(R.id.ll_sponsoredByMain));
        ll_sponsoredByMain.setVisibility(View.GONE);
        // sponsor_banner is looked up in the host activity's view hierarchy, not in this
        // fragment's view.
        sponsor_banner = (LinearLayout) getActivity().findViewById(R.id.sponsor_banner);
        AppResource = ApplicationResource.getInstance(getActivity().getApplicationContext());
        pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);

        ApplicationClass objAppclass = null;
        objAppclass = ((ApplicationClass) (getActivity().getApplication()));
        Eventkey = objAppclass.getCurrentEventKey();

        // getArguments() must be non-null here. ActivityKey selects everything shown on this
        // screen.
        ActivityKey = getArguments().getString("ActivityKey");
        ComeFromMap = getArguments().getBoolean("ComeFromMap");
        isActivtyList = getArguments().getBoolean("isActivtyList");
        flag = getArguments().getString("flag");
        DataFilterKey = getArguments().getString("DataFilterKey");
        // isMySession is read only when the key is present. Otherwise the field keeps its false
        // initializer.
        if (getArguments().containsKey("isMySession")) {
            isMySession = getArguments().getBoolean("isMySession");

        }

        thm = Theme.getInstance(getActivity(), Eventkey);
        mContext = getContext();

        eKey = ApplicationClass.getInstance().getCurrentEventKey();
        loginUserKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);

        btnJoinMeeting = (Button) activityInfoView.findViewById(R.id.btnJoinMeeting);
        txtMeetingPassCode = (TextView) activityInfoView.findViewById(R.id.txtMeetingPassCode);
        llBtnJoinMeeting = (LinearLayout) activityInfoView.findViewById(R.id.llBtnJoinMeeting);

        // setBackground exists from API 16. Older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 15) {
            llBtnJoinMeeting.setBackground(thm.getGradientColorWithRound());
        } else {
            llBtnJoinMeeting.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        btnJoinMeeting.setTextColor(thm.getHeaderForeColor());

        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);

        // Countly Analytics Instance
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

        LinearLayout inner_content_header = (LinearLayout) activityInfoView.findViewById(R.id.inner_content);
        inner_content_header.setBackgroundColor(thm.getPageBackColor());

        // This linear layout for like,collection,notes.
        LinearLayout ll_fav_note = (LinearLayout) activityInfoView.findViewById(R.id.ll_fav_note);
        TextView ActivityName = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
        ActivityName.setTextColor(thm.getItemHeaderForeColor());

        TextView txt_Act_summry = (TextView) activityInfoView.findViewById(R.id.activity_Summery_textview);
        txt_Act_summry.setTextColor(thm.getPageForeColor());
        TextView textview_activity_detail = (TextView) activityInfoView.findViewById(R.id.activity_detail_textview);
        textview_activity_detail.setTextColor(thm.getPageForeColor());
        TextView txtNotes = (TextView) activityInfoView.findViewById(R.id.activity_Notes_textview);
        txtNotes.setTextColor(thm.getPageForeColor());

        loadUiWithData(ActivityKey);

        //********************** Live Chat *******************************
        layout_live_chat = (LinearLayout) activityInfoView.findViewById(R.id.layout_live_chat);
        iv_live_chat = (ImageView) activityInfoView.findViewById(R.id.iv_live_chat);
        txt_live_chat = (TextView) activityInfoView.findViewById(R.id.txt_live_chat);

        // From here on ActModel and its activity model for ActivityKey are used without null
        // checks, so loadUiWithData above must leave both non-null.
        LiveChatChannelURL = ActModel.getActivityModel(ActivityKey).getLiveChatChannelURL();
        LiveChatLabel = ActModel.getActivitySetting().getLiveChatLabel();
        DisplayLiveChat = ActModel.getActivitySetting().getDisplayLiveChat();

        try {
            // Tints the live chat icon with the event's header back colour. A failure is only
            // logged and the icon keeps its default tint.
            iv_live_chat.setColorFilter(Theme.getInstance(getContext(), ((ApplicationClass) (getActivity().getApplicationContext())).getCurrentEventKey()).getHeaderBackColor());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Live chat needs all three: stored SendBird data, the setting turned on, and a non-empty
        // channel URL. DisplayLiveChat is a boxed Boolean and is unboxed by &&, so
        // getDisplayLiveChat() must not return null.
        if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(getContext()) && DisplayLiveChat && !TextUtils.isEmpty(LiveChatChannelURL)) {
            layout_live_chat.setVisibility(View.VISIBLE);
            txt_live_chat.setText(LiveChatLabel);
        } else {
            layout_live_chat.setVisibility(View.GONE);
        }

        layout_live_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: LiveChatChannelURL--->"+LiveChatChannelURL);
                // Chat needs a registered user and a network connection. With SendBird logged in
                // and a user id stored, the channel opens. Otherwise the user is subscribed first.
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                        ApplicationClass.ClientKey)) {
                    if (NetworkCheck.checkNetworkConnection(mContext)) {
                        if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(getContext()) && ConnectionManager.isLogin(mContext) && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {
                            openOpenChats(getContext(), ActModel);
                        } else {
                            if (NetworkCheck.checkNetworkConnection(mContext)) {
                                subscribeMessageCenter(mContext);
                            } else {
                                Snackbar.make(((Activity) mContext).findViewById(android.R.id.content), getString(R.string.no_internet_available), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Snackbar.make(((Activity) mContext).findViewById(android.R.id.content), getString(R.string.no_internet_available), Snackbar.LENGTH_SHORT).show();
                    }

                } else {
                    if (!TextUtils.isEmpty("")) {
                        showNoAttendeeDialog();
                    } else {
                        Intent intentsignin = new Intent(mContext, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intentsignin.putExtra("dialogtype", "Signin");
                        intentsignin.putExtra("from", "");
                        intentsignin.putExtra("menuType", "c_menu");
                        intentsignin.putExtra("reqestCode", 222);
                        // Request code 222 identifies this sign-in when its result returns to the
                        // fragment. The "reqestCode" extra carries the same value.
                        startActivityForResult(intentsignin, 222);
                    }

                }
            }
        });

        //The layout for the legend images  //
        llContainer = (LinearLayout) activityInfoView.findViewById(R.id.llContainer);
        imageArray = new ArrayList<>();

        // Set the images in the imageview using a for loop
        LayoutInflater vi = getActivity().getLayoutInflater();
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Converts the screen width to dp. The +0.5 before the int cast rounds to the nearest dp,
        // for example 1080 px at density 3.0 gives 360 dp.
        double dpWidth = screenWidth / metrics.density;
        int dpColumnsWidth = (int) (dpWidth + 0.5);

        // Continuing the example, 360 - 20 = 340 dp of usable width.
        dpColumnsWidth = dpColumnsWidth - 20; // Removing 20 for padding space...

        // Legend images
        for (int index = 0; index < ActModel.getActivityModel(ActivityKey).getLegends().size(); index++) {
            // The stored legend path may use backslashes. They are turned into '/' so the file
            // resolves under the app's files directory.
            String imagePath = getActivity().getApplicationContext().getFilesDir().toString() + "/" + ActModel.getActivityModel(ActivityKey).getLegends().get(index).getImagePath().replace("\\", "/");
            FileInputStream fis;
            Bitmap bmp1 = null;
            try {
                File ff = new File(imagePath);
                fis = new FileInputStream(ff);
                // decodeStream returns null for a file it cannot decode. That null is still added,
                // so the legend keeps an empty ImageView and counts toward the visibility check
                // below. A missing file only logs and adds nothing.
                bmp1 = BitmapFactory.decodeStream(fis);
                imageArray.add(bmp1);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        }

        int itemsInRow = dpColumnsWidth / 40;

        LinearLayout ll = (LinearLayout) vi.inflate(R.layout.image_rd_item_cont, null);
        // Image width is one thirteenth of the usable screen width in dp
        int imageWidth = dpColumnsWidth / 13;
        // Continuing the example, 340 / 13 = 26 dp with integer division, which is 78 px at
        // density 3.0. The line below trims that to 74 px.
        imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageWidth, getResources().getDisplayMetrics());
        imageWidth = imageWidth - 4; // padding for image

        // Drops any children the inflated layout declares, so the row holds only legend images.
        ll.removeAllViews();
        for (int index = 0; index < imageArray.size(); index++) {
            ImageView ivLegendImage = new ImageView(getActivity());
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            // These margins are in raw pixels, not dp.
            parms.setMargins(4, 7, 4, 7);
            ivLegendImage.setLayoutParams(parms);
            ivLegendImage.setImageBitmap(imageArray.get(index));
            ll.addView(ivLegendImage);

        }
        // Cleared first so a second onCreateView on this instance does not stack another legend
        // row.
        llContainer.removeAllViews();
        llContainer.addView(ll);
        if (imageArray.size() > 0)
            llContainer.setVisibility(View.VISIBLE);
        else
            llContainer.setVisibility(View.GONE);

        //Activity Notes
        ImageView imgeViewNote = (ImageView) activityInfoView.findViewById(R.id.noteTrack);
        imgeViewNote.setImageResource(R.drawable.grey_notes);

        // Show notes if Notes avalible
        String FileNameSot = getActivity().getFilesDir().toString() + "/" + Eventkey;

        // Notes live in <filesDir>/<Eventkey>/ActivityNotes.json. This is the same file named by
        // FILE_NAME "ActivityNotes" when the note editor is opened below.
        File file1 = new File(FileNameSot, "ActivityNotes.json");
        if (file1.exists()) {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            NotesModel obj = null;
            try {
                // If parsing fails, obj stays null. The loop below then throws, the exception is
                // caught, and the icon keeps the grey default.
                obj = gson.fromJson(new FileReader(file1),
                        NotesModel.class);
            } catch (JsonSyntaxException e) {
                obj = null;
                e.printStackTrace();
            } catch (JsonIOException e) {
                obj = null;
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                obj = null;
                e.printStackTrace();
            }

            try {
                // Only the first note whose profile key equals ActivityKey and whose event key
                // equals Eventkey decides the icon. A note that is empty after trim counts as no
                // note.
                for (NotesModel.Notes activitynotes : obj.notes) {
                    if (activitynotes.getProfileKey().equals(ActivityKey) && activitynotes.getEventKey().equals(Eventkey)) {
                        if (activitynotes.getNote().trim().length() > 0) {
                            imgeViewNote.setImageResource(R.drawable.blue_notes_added);
                        } else {
                            imgeViewNote.setImageResource(R.drawable.grey_notes);
                        }
                        break;
                    }
                }
            } catch (Exception ex) {
                Log.i("", ex.getMessage());
            }
        } else {
            imgeViewNote.setImageResource(R.drawable.grey_notes);
        }

        imgeViewNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bnd = new Bundle();
                bnd.putString("PROFILE_KEY", ActivityKey);
                bnd.putString("EVENT_KEY", Eventkey);
                bnd.putString("PROFILE_TYPE", headerLabel);
                bnd.putString("FILE_NAME", "ActivityNotes");

                bnd.putString("SUBJECT_NAME", SubjectName);
                bnd.putString("ACTIVITY_FORMATED_DATE", ActivityFormatedDate);
                bnd.putString("ACTIVITY_START_TIME_END_TIME", ActivityStartTime_EndTime);
                bnd.putString("EMAIL", "");
                bnd.putString("PHONE", "");
                bnd.putString("INDICATOR", "A");

                Fragment fragment = new NoteAddEditFragment();
                fragment.setArguments(bnd);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }
        });

        //**************************** For the Like Starts from here********************* //
        LinearLayout layout_likes = (LinearLayout) activityInfoView.findViewById(R.id.layout_likes);
        layout_likes.setVisibility(View.GONE);

        if (ActModel != null) {
            if (ActModel.getActivitySetting().isDisplayLikes()) {
                isOnlyNoteButton = false;
                layout_likes.setVisibility(View.VISIBLE);
                ImageView img_like = (ImageView) activityInfoView.findViewById(R.id.img_like);

                // Like state is fetched only when online. Offline, the like views keep their
                // inflated state.
                if (NetworkCheck.checkNetworkConnection(getActivity()))
                    setSessionLikes(true, false);

                img_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            // When likes require authentication, only registered users reach
                            // onLikeIconClicked. Others go to sign-in with request code 5001.
                            if (ActModel.getActivitySetting().isAuthenticationRequiredForLikes()) {
                                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                                        ApplicationClass.ClientKey)) {
                                    onLikeIconClicked();
                                } else {
                                    if (!TextUtils.isEmpty("")) {
                                        showNoAttendeeDialog();
                                    } else {
                                        Intent intentsignin = new Intent(getActivity(),
                                                SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                        intentsignin.putExtra("dialogtype", "Signin");
                                        intentsignin.putExtra("from", "");
                                        intentsignin.putExtra("reqestCode", 5001);
                                        intentsignin.putExtra("LoginMessage", getActivity().getApplicationContext()
                                                .getString(R.string.login_msg));
                                        startActivityForResult(intentsignin, 5001);
                                    }
                                }
                            } else {
                                onLikeIconClicked();
                            }
                        } else {
                            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                                    + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                        }
                    }
                });

                TextView textview_like = (TextView) activityInfoView.findViewById(R.id.txt_like);
                textview_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The likers list opens only when count is positive and the network is up.
                        // Otherwise the tap does nothing.
                        if (count > 0) {
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                Fragment fragment_show_att = DisplaySessionLikeAttendeesList.newInstance(ActivityKey);
                                mainFragmentActivity.pushFragments(fragment_show_att, true, true, false);
                            }
                        }
                    }
                });
            }
        }
        // **************************** For the Like end here********************* //

        //**************************** For the comment Starts from here********************* //
        LinearLayout layout_comment = (LinearLayout) activityInfoView.findViewById(R.id.layout_comment);
        layout_comment.setVisibility(View.GONE);

        if (ActModel != null) {
            if (ActModel.getActivitySetting().isDisplayComments()) {
                isOnlyNoteButton = false;
                layout_comment.setVisibility(View.VISIBLE);
                ImageView img_comment = (ImageView) activityInfoView.findViewById(R.id.img_comment);

                // Initial icon from local state. When online, the server response below overwrites
                // it.
                if (isUserCommented()) {
                    img_comment.setImageResource(R.drawable.blue_comments);
                } else {
                    img_comment.setImageResource(R.drawable.grey_comments);
                }
                final TextView txt_comment = (TextView) activityInfoView.findViewById(R.id.txt_comment);

                // The registered user's profile key is appended below so the response can report
                // UserCommented for that user.
                String url = ApplicationClass.ActivityCommentCount + Eventkey + "&ActivityKey=" + ActivityKey;

                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                        ApplicationClass.ClientKey)) {
                    url = ApplicationClass.ActivityCommentCount + Eventkey + "&ActivityKey=" + ActivityKey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);

                }

                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                    new GetDataFromServerTask(getActivity(), url, true, new DataResponseListener() {
                        @Override
                        public void getResponseData(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // Expected response:
                                // {"CommentCount":{"TotalCount":n,"UserCommented":bool}}. For
                                // example, TotalCount 3 sets "Comment (3)". A parse failure leaves
                                // the label and icon as set before the request.
                                int TotalCount = jsonObject.getJSONObject("CommentCount").getInt("TotalCount");
                                if (TotalCount > 0) {
                                    txt_comment.setText("Comment (" + TotalCount + ")");
                                } else {
                                    txt_comment.setText("Comment");
                                }
                                if (jsonObject.getJSONObject("CommentCount").getBoolean("UserCommented")) {
                                    img_comment.setImageResource(R.drawable.blue_comments);
                                } else {
                                    img_comment.setImageResource(R.drawable.grey_comments);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).execute();
                }

                layout_comment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {

                            // Comments that require authentication open for registered users or a
                            // logged-in moderator. Anyone else gets login options with request
                            // code 5002.
                            if (ActModel.getActivitySetting().isAuthenticationRequiredForComments()) {
                                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                                    displayCommentList();
                                } else if (isModeratorLoggedIn()) {
                                    displayCommentList();
                                } else {
                                    if (!TextUtils.isEmpty("")) {
                                        showNoAttendeeDialog();
                                    } else {
                                        showLoginOptions(5002, false, true);
                                    }
                                }
                            } else {
                                displayCommentList();
                            }
                        } else {
                            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                                    + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                        }
                    }
                });
            }
        }
        // **************************** For the comment end here********************* //

        //**************************** For the Registration button Starts from here********************* //
        LinearLayout layout_reg = (LinearLayout) activityInfoView.findViewById(R.id.layout_reg);

        if (ActModel != null && ActModel.getActivityModel(ActivityKey) != null
                && ActModel.getActivityModel(ActivityKey).isShowRegistration()) {

            layout_reg.setVisibility(View.VISIBLE);
            isOnlyNoteButton = false;
            final ImageView img_reg = (ImageView) activityInfoView.findViewById(R.id.img_reg);
            final TextView txt_reg = (TextView) activityInfoView.findViewById(R.id.txt_reg);

            if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {
                String profilekey = "";
                if (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),
                        ApplicationClass.ClientKey))) {
                    profilekey = "";
                } else {
                    profilekey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),
                            ApplicationClass.ClientKey);
                }

                // UserProfileKey is appended only when nullCheck accepts profilekey, so a user
                // with no profile key gets the count without a per-user flag.
                String URL = ApplicationClass.ActivityRegistrationCount + Eventkey
                        + "&ActivityKey="
                        + ActivityKey
                        + (NetworkCheck.nullCheck(profilekey) ? "&UserProfileKey="
                        + profilekey : "");

                new GetDataFromServerTask(getActivity(), URL, false, new DataResponseListener() {
                    @Override
                    public void getResponseData(String data) {
                        try {
                            GsonBuilder gsonb = new GsonBuilder();
                            Gson gson = gsonb.create();

                            ActivityRegisterCount session_regCount_object = null;
                            session_regCount_object = gson.fromJson(data, ActivityRegisterCount.class);

                            if (session_regCount_object != null) {
                                // Registration display states. If the user has registered and the
                                // count is positive, the label reads "Registered (n)", e.g. 12
                                // gives "Registered (12)". If the user has registered but the
                                // count is 0, the view falls back to unregistered. If the user has
                                // not registered, the label reads "Register (n)", or just
                                // "Register" when the count is 0.
                                TotalActionCount = session_regCount_object.getActivityRegClass().getTotalActionCount();
                                if (session_regCount_object.getActivityRegClass() != null && session_regCount_object.getActivityRegClass().isUserActionDone()) {
                                    isUserRegisteredForSession = true;
                                    img_reg.setImageResource(R.drawable.blue_register);
                                    if (TotalActionCount > 0) {
                                        isRegirationConflictForSession(true, true);
                                        txt_reg.setText("Registered (" + TotalActionCount + ")");
                                    } else {
                                        // A zero total overrides the user's action flag, so the
                                        // session is shown as not registered.
                                        isUserRegisteredForSession = false;
                                        img_reg.setImageResource(R.drawable.grey_unregister);
                                        txt_reg.setText("Register");
                                    }
                                } else {
                                    isUserRegisteredForSession = false;
                                    isRegirationConflictForSession(false, true);
                                    img_reg.setImageResource(R.drawable.grey_unregister);
                                    if (TotalActionCount > 0) {
                                        txt_reg.setText("Register"+" (" + TotalActionCount + ")");
                                    } else {
                                        txt_reg.setText("Register");
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).execute();
            }

            layout_reg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Registered users toggle registration directly. Others are sent to sign-in
                    // with request code 720 when online.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                            ApplicationClass.ClientKey)) {
                        registerUnregisterUserForSession();
                    } else {
                        if (!TextUtils.isEmpty("")) {
                            showNoAttendeeDialog();
                        } else {
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                Intent intentsignin = new Intent(getActivity(),
                                        SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                intentsignin.putExtra("dialogtype", "Signin");
                                intentsignin.putExtra("from", "");
                                intentsignin.putExtra("reqestCode", 720);
                                intentsignin.putExtra("LoginMessage", getActivity().getApplicationContext()
                                        .getString(R.string.login_msg));
                                startActivityForResult(intentsignin, 720);

                            } else {
                                noNetWorkMes();
                            }
                        }
                    }
                }
            });
        } else {
            layout_reg.setVisibility(View.GONE);
        }
        //**************************** For the Registration Ends from here********************* //

        // ************* Show Poll Button Start from here************** //

        ImageView poleimage = (ImageView) activityInfoView.findViewById(R.id.poleimage);
        TextView view_poll = (TextView) activityInfoView.findViewById(R.id.view_poll);
        RelativeLayout layout_poll = (RelativeLayout) activityInfoView.findViewById(R.id.layout_poll);

        try {
            StringBuilder jsonString;
            jsonString = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey,
                    "PollShowMapping");

            // Poll mappings come from the event's PollShowMapping file. The poll button shows only
            // if a mapping key matches ActivityKey (ignoring case) and SAC_DisplayPoll is true.
            // The search stops at the first match. Any read or parse failure is ignored and leaves
            // the poll views as inflated.
            if (NetworkCheck.nullCheck(jsonString.toString())) {
                JSONObject menu_object = new JSONObject(jsonString.toString());

                JSONArray jsMappings = menu_object.getJSONArray("Mappings");
                for (int i = 0; i < jsMappings.length(); i++) {
                    JSONObject elementMappingObject = jsMappings.getJSONObject(i);
                    if (NetworkCheck.nullCheck(elementMappingObject.getString("SMA_MappingElementKEY"))) {
                        if (elementMappingObject.getString("SMA_MappingElementKEY").equalsIgnoreCase(ActivityKey)) {
                            if (SAC_DisplayPoll) {
                                layout_poll.setVisibility(View.VISIBLE);
                                view_poll.setVisibility(View.VISIBLE);
                                isOnlyNoteButton = false;

                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        layout_poll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isNetworkAvailable = NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
                boolean isNetworkAvailableWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
                // Both network checks must pass to open polls. Either failing shows the same
                // no-network message.
                if (!isNetworkAvailable) {
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                            + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                } else if (!isNetworkAvailableWifi) {
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                            + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                } else {
                    Fragment fragment = new PollType();
                    Bundle bundle = new Bundle();
                    bundle.putString("Name", ActModel.getActivitySetting().getSAC_PollLabel());
                    bundle.putString("ActivityKey", ActivityKey);
                    // The poll question URL is keyed by ActivityKey and the client key.
                    bundle.putString("URL", ApplicationClass.PollQuestionsGroop + ActivityKey + "&Clientkey=" + ApplicationClass.ClientKey);
                    bundle.putBoolean("FromMenu", false);
                    fragment.setArguments(bundle);
                    MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
                }
            }
        });

        // ************* Show Poll Button End here************** //

        // ************* Calander Button Starts from here************** //
        final ImageView addto_schedule_Image = (ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
        LinearLayout layout_cal = (LinearLayout) activityInfoView.findViewById(R.id.layout_cal);

        // The favourite button is shown only when DisplayFavoriteButton is true. Otherwise it
        // keeps its inflated visibility.
        if (DisplayFavoriteButton) {
            addto_schedule_Image.setVisibility(View.VISIBLE);
            layout_cal.setVisibility(View.VISIBLE);
            isOnlyNoteButton = false;
        }

        layout_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SQLiteDatabase myDb = DatabaseManager.getInstance().openDatabase();
                String[] columns = new String[]{"Activity_Key", "Favorited_Type"};
                String[] selectionArgs = new String[]{ActivityKey, Eventkey};
                String selection = "Activity_Key = ? and Event_Key = ?";
                // Looks up this activity's favourite row for the current event. Whether a row
                // exists decides the first argument passed to addToFavrite.
                Cursor cus = myDb.query("Activity_Favorite", columns, selection, selectionArgs, null, null, null);
                if (cus.getCount() > 0) {
                    cus.moveToFirst();
                    // A favourite of type "RF" cannot be removed from here. The user is told so
                    // and the click ends.
                    if (cus.getString(1).equalsIgnoreCase("RF")) {
                        cus.close();
                        DatabaseManager.getInstance().closeDatabase();
                        NetworkCheck.showAlert(ActivityInfo.this.getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                        return;
                    } else {
                        // The clicked view and the delete flag are kept in fields because a
                        // permission request returns later, with request code 1, not in this call.
                        ActivityInfo.this.view = view;
                        flagDelete = true;
                        // READ_CALENDAR and WRITE_CALENDAR are runtime permissions from API 23.
                        // Below that they are granted at install, so addToFavrite is called
                        // directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (ContextCompat.checkSelfPermission(ActivityInfo.this.getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ActivityInfo.this.getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                                addToFavrite(view, true, true);
                            else
                                ActivityInfo.this.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                        } else {
                            addToFavrite(view, true, true);
                        }
                    }
                } else {
                    ActivityInfo.this.view = view;
                    flagDelete = false;
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(ActivityInfo.this.getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ActivityInfo.this.getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                            addToFavrite(view, false, true);
                        else
                            ActivityInfo.this.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                    } else {
                        addToFavrite(view, false, true);
                    }
                }
                cus.close();
                DatabaseManager.getInstance().closeDatabase();
            }
        });
        // ************* Calander Button Ends here************** //
        // ***** for the check in and check out****** //

        addto_checkin_Image = (ImageView) activityInfoView.findViewById(R.id.addto_checkin_Image);
        txt_chkin = (TextView) activityInfoView.findViewById(R.id.txt_chkin);
        layout_chkin = (LinearLayout) activityInfoView.findViewById(R.id.layout_chkin);

        try {
            // "0" hides check-in entirely. A null visibility value throws here and is caught
            // below, leaving the check-in views as inflated.
            if (ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("0"))
                layout_chkin.setVisibility(View.GONE);
            else {
                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().getDisplayCheckIn() != null) {

                    // Methods "1", "2" and "3" use the same display logic. Any other value leaves
                    // the check-in views as inflated.
                    switch (ActModel.getActivitySetting().getDisplayCheckIn()) {
                        case "1":
                            if (ActModel.getActivityModel(ActivityKey).isShowCheckIn()) {
                                isOnlyNoteButton = false;
                                layout_chkin.setVisibility(View.VISIBLE);
                                // Visibility "2" is the check-in/check-out mode, driven by the
                                // value stored by writeRegistrationData.getCheckInOut. Other
                                // values use the single checked-in state from isSessionCheckedIn.
                                if (!ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {

                                    if (isSessionCheckedIn(ActivityKey)) {
                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                        txt_chkin.setText(R.string.lbl_checked_in);
                                    } else {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText(R.string.lbl_check_in);
                                    }
                                } else {
                                    // With no stored value the label offers check in/out. With
                                    // "CheckIn" it shows checked in, and with "CheckOut" it shows
                                    // "Checked Out". Any other stored value leaves the icon and
                                    // label as inflated.
                                    if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey) == null) {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText(R.string.lbl_check_in_out);
                                    } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckIn")) {
                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                        txt_chkin.setText(R.string.lbl_checked_in);
                                    } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckOut")) {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText("Checked Out");
                                    }
                                }


                            } else
                                layout_chkin.setVisibility(View.GONE);
                            break;
                        case "2":
                            if (ActModel.getActivityModel(ActivityKey).isShowCheckIn()) {
                                isOnlyNoteButton = false;
                                layout_chkin.setVisibility(View.VISIBLE);
                                if (!ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                                    if (isSessionCheckedIn(ActivityKey)) {
                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                        txt_chkin.setText(R.string.lbl_checked_in);

                                    } else {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText(R.string.lbl_check_in);
                                    }
                                } else {
                                    if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey) == null) {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText(R.string.lbl_check_in_out);
                                    } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckIn")) {
                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                        txt_chkin.setText(R.string.lbl_checked_in);
                                    } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckOut")) {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText("Checked Out");
                                    }
                                }

                            } else {
                                layout_chkin.setVisibility(View.GONE);
                            }
                            break;
                        case "3":
                            if (ActModel.getActivityModel(ActivityKey).isShowCheckIn()) {
                                isOnlyNoteButton = false;
                                layout_chkin.setVisibility(View.VISIBLE);

                                if (!ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {

                                    if (isSessionCheckedIn(ActivityKey)) {
                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                        txt_chkin.setText(R.string.lbl_checked_in);

                                    } else {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText(R.string.lbl_check_in);
                                    }
                                } else {
                                    if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey) == null) {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText(R.string.lbl_check_in_out);
                                    } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckIn")) {
                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                        txt_chkin.setText(R.string.lbl_checked_in);
                                    } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckOut")) {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText("Checked Out");
                                    }
                                }
                            } else {
                                layout_chkin.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // ** for check in end here **** //
        if (isOnlyNoteButton) {
            // The view has not been measured yet, so this is the height from the layout XML, which
            // may be a MATCH_PARENT or WRAP_CONTENT constant. Passing it on keeps that sizing
            // mode.
            int Height = ll_fav_note.getLayoutParams().height;

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int notewidth = displaymetrics.widthPixels / 2;
            LinearLayout.LayoutParams relparams = new LinearLayout.LayoutParams(notewidth, Height);
            relparams.gravity = Gravity.CENTER_HORIZONTAL;
            relparams.setMargins(5, 10, 5, 10);
            ll_fav_note.setLayoutParams(relparams);

        }

        layout_chkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().getDisplayCheckIn() != null) {
                    // In check-in/out mode a registered user gets the action dialog. Anyone else
                    // is sent to sign-in with request code 999.
                    if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                            showDialogCheckedInAction();
                        } else {
                            if (!TextUtils.isEmpty("")) {
                                showNoAttendeeDialog();
                            } else {
                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                    Intent intentsignin = new Intent(getActivity(),
                                            SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                    intentsignin.putExtra("dialogtype", "Signin");
                                    intentsignin.putExtra("from", "");
                                    intentsignin.putExtra("reqestCode", 999);
                                    intentsignin.putExtra("LoginMessage", getActivity().getApplicationContext()
                                            .getString(R.string.login_msg));
                                    startActivityForResult(intentsignin, 999);

                                } else {
                                    noNetWorkMes();
                                }
                            }
                        }
                    } else {
                        // An unchecked session offers check-in. An already checked-in session goes
                        // through the per-method handling below.
                        if (!isSessionCheckedIn(ActivityKey)) {
                            showAlertForSessionCheckIn();
                        } else {
                            // if checked in already show uncheck message
                            try {
                                // The fields record the method and that this is a delete before
                                // any prompt or sign-in starts.
                                isDeleteSessionCheckIn = "1";
                                switch (ActModel.getActivitySetting().getDisplayCheckIn()) {
                                    case "1":
                                        sessionCheckInMethod = "1";
                                        layout_chkin.setVisibility(View.VISIBLE);
                                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                                                ApplicationClass.ClientKey)) {
                                            if (isSessionCheckedIn(ActivityKey)) {
                                                isDeleteSessionCheckIn = "1";
                                                showAlertForSessionUncheck("You are already checked in");
                                            }

                                        } else {
                                            if (!TextUtils.isEmpty("")) {
                                                showNoAttendeeDialog();
                                            } else {
                                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                                    Intent intentsignin = new Intent(getActivity(),
                                                            SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                                    intentsignin.putExtra("dialogtype", "Signin");
                                                    intentsignin.putExtra("from", "");
                                                    // Each method uses its own sign-in request code:
                                                    // method 1 uses 220, method 2 uses 320 and method 3
                                                    // uses 520. The result can therefore tell which
                                                    // method started it.
                                                    intentsignin.putExtra("reqestCode", 220);
                                                    intentsignin.putExtra("LoginMessage", getActivity().getApplicationContext()
                                                            .getString(R.string.login_msg));
                                                    startActivityForResult(intentsignin, 220);

                                                } else {
                                                    noNetWorkMes();
                                                }

                                            }
                                        }
                                        break;
                                    case "2":
                                        sessionCheckInMethod = "2";
                                        layout_chkin.setVisibility(View.VISIBLE);
                                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                                                ApplicationClass.ClientKey)) {
                                            if (isSessionCheckedIn(ActivityKey)) {
                                                isDeleteSessionCheckIn = "1";
                                                showAlertForSessionUncheck("You are already checked in");
                                            }

                                        } else {

                                            if (!TextUtils.isEmpty("")) {
                                                showNoAttendeeDialog();
                                            } else {
                                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                                    Intent intentsignin = new Intent(getActivity(),
                                                            SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                                    intentsignin.putExtra("dialogtype", "Signin");
                                                    intentsignin.putExtra("from", "");
                                                    intentsignin.putExtra("reqestCode", 320);
                                                    intentsignin.putExtra("LoginMessage", getActivity().getApplicationContext()
                                                            .getString(R.string.login_msg));
                                                    startActivityForResult(intentsignin, 320);

                                                } else {
                                                    noNetWorkMes();
                                                }
                                            }
                                        }
                                        break;
                                    case "3":
                                        sessionCheckInMethod = "3";
                                        layout_chkin.setVisibility(View.VISIBLE);
                                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                                                ApplicationClass.ClientKey)) {
                                            if (isSessionCheckedIn(ActivityKey)) {
                                                isDeleteSessionCheckIn = "1";
                                                showAlertForSessionUncheck("You are already checked in");
                                            }

                                        } else {

                                            if (!TextUtils.isEmpty("")) {
                                                showNoAttendeeDialog();
                                            } else {
                                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                                    Intent intentsignin = new Intent(getActivity(),
                                                            SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                                    intentsignin.putExtra("dialogtype", "Signin");
                                                    intentsignin.putExtra("from", "");
                                                    intentsignin.putExtra("reqestCode", 520);
                                                    intentsignin.putExtra("LoginMessage", getActivity().getApplicationContext()
                                                            .getString(R.string.login_msg));
                                                    startActivityForResult(intentsignin, 520);

                                                } else {
                                                    noNetWorkMes();
                                                }

                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        // ************* End here************** //
        // ************************* Live Q&A starts from here************************* //
        final RelativeLayout layout_qa = (RelativeLayout) activityInfoView.findViewById(R.id.layout_qa);
        TextView view_qa = (TextView) activityInfoView.findViewById(R.id.view_qa);

        layout_qa.setVisibility(View.GONE);

        // Q&A settings are read from questions.json in the same event directory as the notes file.
        File clfile = new File(FileNameSot, "questions.json");
        if (clfile.exists()) {
            GsonBuilder gsonbc = new GsonBuilder();
            Gson gsonc = gsonbc.create();
            QuestionsSettingClass QASetting_res;
            try {
                QASetting_res = gsonc.fromJson(new FileReader(clfile),
                        QuestionsSettingClass.class);
                if (QASetting_res != null && QASetting_res.getQuestionSetting() != null) {
                    if (QASetting_res.getQuestionSetting().isActivityQuestionFeatureOn()) {
                        layout_qa.setVisibility(View.VISIBLE);
                        view_qa.setVisibility(View.VISIBLE);
                        // Stored from the Q&A settings at view creation.
                        ApprovalRequiredForQuestionDisplay = QASetting_res.getQuestionSetting().isApprovalRequiredForQuestionDisplay();
                        layout_qa.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                    // When authentication is required, a registered user opens Q&A
                                    // with their profile key and a moderator opens it with an
                                    // empty key. Others get the login options with request code
                                    // 420. Without authentication, the key is always empty.
                                    if (QASetting_res.getQuestionSetting().isAuthenticationRequired()) {
                                        if (writeRegistrationData.checkPreferencesClientRegister(
                                                getActivity(), ApplicationClass.ClientKey)) {
                                            loadQAFragment(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ActivityInfo.this.getActivity(),
                                                    ApplicationClass.ClientKey));
                                        } else {
                                            if (isModeratorLoggedIn()) {
                                                loadQAFragment("");
                                            } else {
                                                if (!TextUtils.isEmpty("")) {
                                                    showNoAttendeeDialog();
                                                } else {
                                                    showLoginOptions(420, false, false);
                                                }
                                            }
                                        }
                                    } else {
                                        loadQAFragment("");
                                    }
                                } else {
                                    noNetWorkMes();
                                }
                            }
                        });
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // ************************* Live Q&A ends here************************* //

        ActivitiesModel.ActivitiesList obj = ActModel.getActivityModel(ActivityKey);

        // The join button's label depends on the meeting kind. A BBB meeting takes the join label,
        // and a third-party meeting takes the watch label.
        if (obj.getAVI_IsBBBMeeting()) {
            btnJoinMeeting.setText(ActModel.getActivitySetting().getVirtualJoinButtonLabel());
        } else if (obj.getAVI_IsThirdPartyMeeting()) {
            btnJoinMeeting.setText(ActModel.getActivitySetting().getVirtualWatchButtonLabel());
        }
        // The join button's visibility is decided once, when the view is created. It shows only
        // for virtual sessions whose UTC start/end range isWithinRange accepts, so a session
        // ending while this screen stays open keeps the button shown.
        boolean isWithinRange = isWithinRange(obj.getStartDateTimeUTC(), obj.getEndDateTimeUTC());
        if (obj.getVirtual() && isWithinRange) {
            llBtnJoinMeeting.setVisibility(View.VISIBLE);
            // The passcode line appears only for a non-empty attendee password.
            if (obj.getAVI_AttendeePassword() != null && obj.getAVI_AttendeePassword().length() > 0) {
                txtMeetingPassCode.setVisibility(View.VISIBLE);
                txtMeetingPassCode.setText("Passcode: " + obj.getAVI_AttendeePassword());
            }
        } else
            llBtnJoinMeeting.setVisibility(View.GONE);

        llBtnJoinMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (obj.getAVI_IsBBBMeeting()) {
                    // A BBB join is a request built from the attendee password and meeting ID. The
                    // browser opens only when the reply has code "200", message "success"
                    // (case-insensitive) and a url. Any other reply, or an empty reply, does
                    // nothing.
                    String URL = "https://meetings.example/api.php?action=joinMeeting&name=attendee&password="+obj.getAVI_AttendeePassword()+"&meetingID="+obj.getAVI_MeetingID();
                    new PostDataToServerTask(getActivity(), URL, "", "Please wait...", new DataResponseListener() {
                        @Override
                        public void getResponseData(String data) {
                            Log.d("RESULT_BBB...", String.valueOf(data));
                            try {
                                if(data != null && data.trim().length()>0) {
                                JSONObject mJsonObject = new JSONObject(data);
                                if (mJsonObject.has("code") && mJsonObject.getString("code").equalsIgnoreCase("200")
                                        && mJsonObject.has("message") && mJsonObject.getString("message").equalsIgnoreCase("success")
                                        && mJsonObject.has("url")) {
                                    intentWebURL(getActivity(), mJsonObject.getString("url"));
                                }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }).execute();
                } else if (obj.getAVI_IsThirdPartyMeeting()) {
                    // A third-party meeting opens its stored URL directly, with no server call.
                    intentWebURL(getActivity(), obj.getAVI_ThirdPartyMeetingURL());
                    Log.d("THIRD_PARTY...","Meeting");
                }
            }
        });

        try {
            if (obj.getSponsorshipsList().size() > 0) {
                ArrayList<String> ActivitySponsorShipsimgspathlst = new ArrayList<String>();
                // First pass: only sponsorship images that decode to a non-null bitmap are kept.
                // This decodes each kept image here and again when it is shown.
                for (int i = 0; i < obj.getSponsorshipsList().size(); i++) {
                    Bitmap exhibitor_imageBitMap=null;
                    try{
                        exhibitor_imageBitMap= BitmapFactory.decodeFile(new File(getActivity().getApplicationContext().getFilesDir().toString(), obj.getSponsorshipsList().get(i).getSponsorshipImage()).getAbsolutePath());
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    if(exhibitor_imageBitMap != null) {
                        ActivitySponsorShipsimgspathlst.add(obj.getSponsorshipsList().get(i).getSponsorshipImage());
                    }
                }
                // Sponsor logos are shown three to a row
                for (int i = 0; i < ActivitySponsorShipsimgspathlst.size(); i += 3) {

                    // With no decodable sponsor images this loop never runs, and the section stays
                    // hidden from its initial GONE.
                    ll_sponsoredByMain.setVisibility(View.VISIBLE);
                    View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.sponsored_by_row_at_activityinfo_layout, null);

                    // index walks the row's slots. The second and third slots are filled only if
                    // more images remain. For example, 5 images give rows [0,1,2] and [3,4], and
                    // the last row's third view stays as inflated.
                    int index = i;
                    ImageView imgOne = (ImageView) rowView.findViewById(R.id.imgOne);
                    try {
                        imgOne.setImageBitmap(BitmapFactory.decodeFile(new File(getActivity().getApplicationContext().getFilesDir().toString(), ActivitySponsorShipsimgspathlst.get(index)).getAbsolutePath()));
                        imgOne.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ImageView imgTwo =  (ImageView) rowView.findViewById(R.id.imgTwo);
                    if (index + 1 < ActivitySponsorShipsimgspathlst.size()) {
                        index++;
                        try {
                            imgTwo.setImageBitmap(BitmapFactory.decodeFile(new File(getActivity().getApplicationContext().getFilesDir().toString(), ActivitySponsorShipsimgspathlst.get(index)).getAbsolutePath()));
                            imgTwo.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    ImageView imgThree =  (ImageView) rowView.findViewById(R.id.imgThree);
                    if (index + 1 < ActivitySponsorShipsimgspathlst.size()) {
                        index++;
                        try {
                            imgThree.setImageBitmap(BitmapFactory.decodeFile(new File(getActivity().getApplicationContext().getFilesDir().toString(), ActivitySponsorShipsimgspathlst.get(index)).getAbsolutePath()));
                            imgThree.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ll_sponsoredBy.addView(rowView);
                }

            }
        } catch (
                Exception e) {
            // A null sponsorship list or a decode error lands here, and the sponsor section keeps
            // whatever rows were already added.
            e.printStackTrace();
        }

        return activityInfoView;
    }



    /**
     * Returns whether the current moment lies between the two timestamps, with both ends
     * inclusive. Both arguments must be "yyyy-MM-dd HH:mm:ss" strings and are read as UTC.
     */
    boolean isWithinRange(String testTimestamp1, String testTimestamp2) {

        Date testDate = null;
        Date startDate = null;
        Date endDate = null;
        try {
            long currentTimeInMilliSeconds=System.currentTimeMillis();
            Date UTCDate=new Date(currentTimeInMilliSeconds);
            SimpleDateFormat sdfTOUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);

            final TimeZone utcZone = TimeZone.getTimeZone("UTC");

            sdfTOUTC.setTimeZone(utcZone);
            // The current time is formatted and parsed back with the same pattern so it drops its
            // milliseconds and compares at whole-second precision. For example, 10:15:30.750 UTC
            // becomes 10:15:30, so a range ending at 10:15:30 still counts as inside.
            String dateToString=sdfTOUTC.format(UTCDate);
            testDate = sdfTOUTC.parse(dateToString);
            startDate = sdfTOUTC.parse(testTimestamp1);
            endDate = sdfTOUTC.parse(testTimestamp2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return !testDate.before(startDate) && !testDate.after(endDate);
    }


    /**
     * Fetches this user's check-in list for the event, updates the check-in icon and label from
     * it, then opens a bottom sheet offering check-in and check-out.
     */
    private void showDialogCheckedInAction() {
        try {
            String clientRegisterKey = "";
            // Without a stored member profile key, an empty key is sent, so the query ends in
            // "UserProfileKey=" with no value.
            if (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                clientRegisterKey = "";
            } else {
                clientRegisterKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
            }

            String getCheckInURl = ApplicationClass.EventsUrl + "Event/UserProfile/ActivityCheckinList?"
                    + "EventKey=" + Eventkey
                    + "&UserProfileKey=" + clientRegisterKey;

            // With no connection, nothing is requested and no sheet opens; only the no-network
            // message is shown.
            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                new GetDataFromServerTask(getActivity(), getCheckInURl, true, new DataResponseListener() {
                    @Override
                    public void getResponseData(String responseData) {
                        try {
                            String checkInDate = "", checkInTime = "", checkOutTime = "",checkOutDate="";
                            int isCheckedIn = 0, isCheckedOut = 0;
                            JSONObject responseJson = new JSONObject(responseData);
                            // With org.json, a JSON null is JSONObject.NULL, and its equals(null)
                            // is true, so this test skips a "List" that is null.
                            if (!responseJson.get("List").equals(null)) {
                                JSONArray array = responseJson.getJSONArray("List");
                                for (int k = 0; k < array.length(); k++) {
                                    JSONObject json = (JSONObject) array.get(k);
                                    // Activity keys are compared ignoring case.
                                    if (json.get("ActivityKey").toString().equalsIgnoreCase(ActivityKey)) {

                                        // The server state only sets the icon and the saved state
                                        // when nothing is saved locally for this activity yet.
                                        // Once a state is saved, later server answers no longer
                                        // change the icon here.
                                        if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey) == null) {
                                            // Null date fields arrive as JSONObject.NULL, whose
                                            // toString() is "null", so each field is tested
                                            // against that string.
                                            if (json.get("CheckInDateTime").toString().equalsIgnoreCase("null") && json.get("CheckOutDateTime").toString().equalsIgnoreCase("null")) {
                                                addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                                txt_chkin.setText(R.string.lbl_check_in_out);

                                            } else if (!json.get("CheckInDateTime").toString().equalsIgnoreCase("null") && json.get("CheckOutDateTime").toString().equalsIgnoreCase("null")) {
                                                addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                                txt_chkin.setText(R.string.lbl_checked_in);
                                                writeRegistrationData.saveCheckInOut(getActivity(), ActivityKey, "CheckIn");

                                            } else if (json.get("CheckInDateTime").toString().equalsIgnoreCase("null") && !json.get("CheckOutDateTime").toString().equalsIgnoreCase("null")) {
                                                addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                                txt_chkin.setText("Checked Out");
                                                writeRegistrationData.saveCheckInOut(getActivity(), ActivityKey, "CheckOut");
                                            } else {
                                                // Both a check-in and a check-out time exist, so the
                                                // later one decides the state.
                                                String CheckInDateTime=json.get("CheckInDateTime").toString();
                                                String CheckOutDateTime=json.get("CheckOutDateTime").toString();

                                                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
                                                Date date1 = simpleDateFormat.parse(CheckInDateTime);
                                                Date date2 = simpleDateFormat.parse(CheckOutDateTime);

                                                // Only a check-in strictly later than the check-out
                                                // counts as checked in. Equal timestamps end up as
                                                // checked out.
                                                if (date1.compareTo(date2) > 0) {
                                                    addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                                    txt_chkin.setText(R.string.lbl_checked_in);
                                                    writeRegistrationData.saveCheckInOut(getActivity(), ActivityKey, "CheckIn");

                                                } else {
                                                    addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                                    txt_chkin.setText("Checked Out");
                                                    writeRegistrationData.saveCheckInOut(getActivity(), ActivityKey, "CheckOut");
                                                }

                                            }
                                        }

                                        // These fields feed only the bottom sheet text below, and
                                        // they are filled whether or not a local state was already
                                        // saved.
                                        if (!json.get("CheckInDateTime").toString().equalsIgnoreCase("null")) {
                                            isCheckedIn = 1;
                                            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
                                            simpleDateFormat.setTimeZone(TimeZone.getDefault());
                                            Date checkIndate=simpleDateFormat.parse(json.get("CheckInDateTime").toString());
                                            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfTo=new SimpleDateFormat("MM-dd-yyyy hh:mm aa",Locale.ENGLISH);
                                            // The display form "MM-dd-yyyy hh:mm aa" is split at
                                            // its first space into a date part and a time part.
                                            // For example, a time of 14:05:00 gives "02:05 PM" as
                                            // the time part.
                                            String checkInArray[]=sdfTo.format(checkIndate).split(" ",2);
                                            if (!checkInArray[1].equalsIgnoreCase("00:00:00")) {
                                                checkInTime = checkInArray[1];
                                                checkInDate = checkInArray[0];
                                            } else {
                                                checkInTime = "";
                                                checkInDate = "";
                                            }
                                        }

                                        if (!json.get("CheckOutDateTime").toString().equalsIgnoreCase("null")) {
                                            isCheckedOut = 1;
                                            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
                                            simpleDateFormat.setTimeZone(TimeZone.getDefault());
                                            Date checkOutdate=simpleDateFormat.parse(json.get("CheckOutDateTime").toString());
                                            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfTo=new SimpleDateFormat("MM-dd-yyyy hh:mm aa",Locale.ENGLISH);
                                            TimeZone currentTimezone = Calendar.getInstance().getTimeZone();
                                            String checkInTimeZone = currentTimezone.getID();
                                            String checkOutArray[]=sdfTo.format(checkOutdate).split(" ",2);
                                            if (!checkOutArray[1].equalsIgnoreCase("00:00:00")) {
                                                checkOutTime = checkOutArray[1];
                                                checkOutDate = checkOutArray[0];
                                                isCheckedOut = 1;
                                            } else {
                                                checkOutTime = "";
                                                checkOutDate = "";
                                                isCheckedOut = 0;
                                            }
                                        }

                                        // only the first matching activity is used
                                        break;
                                    }
                                }
                            }


                            // If the response fails to parse, the exception is caught below and no
                            // sheet is shown.
                            View mBottomSheetNotificationAction = getActivity().getLayoutInflater().inflate(R.layout.dialog_bottom_checkedin_action, null);
                            mBottomDialogNotificationAction = new BottomSheetDialog(getActivity());
                            mBottomDialogNotificationAction.setContentView(mBottomSheetNotificationAction);
                            // The sheet is shown before its views are looked up, so the framework
                            // container design_bottom_sheet exists when it is searched for.
                            mBottomDialogNotificationAction.show();

                            FrameLayout bottomSheet = (FrameLayout) mBottomDialogNotificationAction.findViewById(R.id.design_bottom_sheet);
                            // Clearing the container background lets the inflated layout's own
                            // background show.
                            bottomSheet.setBackground(null);
                            LinearLayout llClose = (LinearLayout) mBottomSheetNotificationAction.findViewById(R.id.llClose);
                            LinearLayout llCheckIn = (LinearLayout) mBottomSheetNotificationAction.findViewById(R.id.llChkin);
                            LinearLayout llCheckOut = (LinearLayout) mBottomSheetNotificationAction.findViewById(R.id.llCheckOut);
                            LinearLayout llselfcheckout = (LinearLayout) mBottomSheetNotificationAction.findViewById(R.id.llSelf);
                            TextView txtCheckIn = (TextView) mBottomSheetNotificationAction.findViewById(R.id.txtCheckIn);
                            TextView txtAlreadyCheckedText = (TextView) mBottomSheetNotificationAction.findViewById(R.id.txtCheckedInText);
                            TextView txtCheckOut = (TextView) mBottomSheetNotificationAction.findViewById(R.id.txtCheckOut);
                            TextView txtClose = (TextView) mBottomSheetNotificationAction.findViewById(R.id.txtClose);
                            TextView txtSelf = (TextView) mBottomSheetNotificationAction.findViewById(R.id.txtCheckedOutText);

                            txtAlreadyCheckedText.setVisibility(View.GONE);
                            // The check-in button stays available even when a check-in exists.
                            // Only the note under it changes.
                            if (isCheckedIn == 0) {
                                txtCheckIn.setText("Check In");
                                txtAlreadyCheckedText.setVisibility(View.GONE);
                            } else {
                                txtCheckIn.setText("Check In");
                                txtAlreadyCheckedText.setVisibility(View.VISIBLE);
                                // When the time part is empty, the note shows the date alone.
                                txtAlreadyCheckedText.setText(checkInTime.isEmpty() ? "Already Checked In on "+checkInDate : "Already Checked In on "+checkInDate + " " + "at "+checkInTime );
                            }
                            if (isCheckedOut == 0) {
                                txtCheckOut.setText("Check Out");
                                txtSelf.setVisibility(View.GONE);
                            } else {
                                txtSelf.setVisibility(View.VISIBLE);
                                txtCheckOut.setText("Check Out");
                                txtSelf.setText(checkOutTime.isEmpty() ? "Already Checked Out on "+checkOutDate : "Already Checked Out on "+checkOutDate + " " + "at "+checkOutTime );
                            }

                            llClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mBottomDialogNotificationAction.dismiss();
                                }
                            });

                            llCheckIn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The session check-in prompt starts first, and then the sheet
                                    // is dismissed.
                                    showAlertForSessionCheckIn();
                                    mBottomDialogNotificationAction.dismiss();
                                }

                            });

                            llCheckOut.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    checkOutSession();
                                    mBottomDialogNotificationAction.dismiss();
                                }

                            });

                            llselfcheckout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }

                            });


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).execute();
            } else {
                noNetWorkMes();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logic for checking the check out action
     */
    private void checkOutSession() {
        try {

            isDeleteSessionCheckIn = "0";
            switch (ActModel.getActivitySetting().getDisplayCheckIn()) {
                case "1":
                    sessionCheckInMethod = "1";
                    layout_chkin.setVisibility(View.VISIBLE);
                    // A registered client goes straight to the check-out prompt. Anyone else is
                    // sent to sign in when online.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        isDeleteSessionCheckIn = "0";
                        showAlertForSessionCheckOut("You are already checked in");
                    } else if (TextUtils.isEmpty("") || writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                            intent.putExtra("dialogtype", "Signin");
                            intent.putExtra("from", "");
                            // Each setting uses its own request code (220, 320 or 520). The same
                            // code goes into the extras and into startActivityForResult, so the
                            // returned result tells which setting started the sign-in.
                            intent.putExtra("reqestCode", 220);
                            intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                            startActivityForResult(intent, 220);
                        } else {
                            noNetWorkMes();
                        }
                    } else {
                        showNoAttendeeDialog();

                    }
                    break;
                case "2":
                    sessionCheckInMethod = "2";
                    layout_chkin.setVisibility(View.VISIBLE);
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        isDeleteSessionCheckIn = "0";
                        showAlertForSessionCheckOut("You are already checked in");
                    } else if (TextUtils.isEmpty("") || writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                            intent.putExtra("dialogtype", "Signin");
                            intent.putExtra("from", "");
                            intent.putExtra("reqestCode", 320);
                            intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                            startActivityForResult(intent, 320);
                        } else {
                            noNetWorkMes();
                        }
                    } else {
                        showNoAttendeeDialog();

                    }
                    break;
                case "3":
                    sessionCheckInMethod = "3";
                    layout_chkin.setVisibility(View.VISIBLE);
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        isDeleteSessionCheckIn = "0";
                        showAlertForSessionCheckOut("You are already checked in");
                    } else if (TextUtils.isEmpty("") || writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                            intent.putExtra("dialogtype", "Signin");
                            intent.putExtra("from", "");
                            intent.putExtra("reqestCode", 520);
                            intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                            startActivityForResult(intent, 520);
                        } else {
                            noNetWorkMes();
                        }
                    } else {
                        showNoAttendeeDialog();

                    }

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Method for displaying the comment list and will navigate to that particular fragment
     */
    public void displayCommentList() {
        // Opens the comment list for this activity and adds it to the back stack.
        DisplayAddCommentListFragment fragment = DisplayAddCommentListFragment.newInstance(ActivityKey, SubjectName);
        mainFragmentActivity.pushFragments(fragment, true, true, false);
    }

    /**
     * Checking whether user commented to this session
     */
    private boolean isUserCommented() {
        try {
            // Returns true only when this activity's "Keys" array is non-empty. A missing file,
            // empty content, a missing entry or a parse failure all give false.
            if (new File(getActivity().getFilesDir() + "/" + ApplicationClass.getInstance().getCurrentEventKey() + "/" + "usercomment.json").exists()) {
                StringBuilder responseData = NetworkCheck.getStringFromJsonFile(getActivity(), ApplicationClass.getInstance().getCurrentEventKey(), "usercomment");
                if (responseData != null && responseData.length() > 0) {


                    JSONObject responseJson = null;
                    try {
                        responseJson = new JSONObject(responseData.toString());
                        if (!responseJson.isNull(ActivityKey)) {
                            JSONArray data = responseJson.getJSONObject(ActivityKey).getJSONArray("Keys");
                            if (data != null) {
                                if (data.length() > 0) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }











    /**
     * Based on like ->User Liked will be sent else unliked will be sent
     */
    public void onLikeIconClicked() {

        ActivityLike objActivityLike = new ActivityLike();
        objActivityLike.setEventKey(Eventkey);
        ActivityLike.ActivityLikes activityLikeListObj = objActivityLike.new ActivityLikes();
        activityLikeListObj.setEntityKey(ActivityKey);
        activityLikeListObj.setLike(isUserLiked ? 0 : 1);
        activityLikeListObj.setDeleted(isUserLiked ? true : false);
        // The device's ANDROID_ID goes with the like, alongside the profile key, which is empty
        // when no profile key is stored.
        String deviceID = Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        activityLikeListObj.setDeviceID(deviceID);
        String clientRegisterKey = "";
        if (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
            clientRegisterKey = "";
        } else {
            clientRegisterKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
        }
        activityLikeListObj.setUserProfileKey(clientRegisterKey);


        // The request body always carries a list, here holding this single entry.
        ArrayList<ActivityLike.ActivityLikes> likelist = new ArrayList<ActivityLike.ActivityLikes>();
        likelist.add(activityLikeListObj);
        objActivityLike.setActlist(likelist);


        Gson gson = new GsonBuilder().create();
        String sendActivityLikes = gson.toJson(objActivityLike);

        // The request is posted without a network check. isUserLiked is not changed in this
        // method.
        new PostDataToServerTask(getActivity(), ApplicationClass.ActivityLike, sendActivityLikes, new DataResponseListener() {
            @Override
            public void getResponseData(String response) {
                // The response body is ignored, so any reply leads to setSessionLikes(false,
                // true).
                setSessionLikes(false, true);
            }
        }).execute();
    }


    // Reads the stored likes, toggles this session's like when asked, saves the list and updates the icon.
    public boolean checkIsLiked(boolean isForLike) {
        boolean isUserLiked = false;
        try {

            File f = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/SessionLike" + ".json");
            JSONObject existingFileObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            if (f.exists()) {
                StringBuilder stringBuilder = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "SessionLike");

                if (stringBuilder != null && stringBuilder.length() > 0) {
                    try {
                        existingFileObject = new JSONObject(stringBuilder.toString());
                        jsonArray = existingFileObject.getJSONArray("Likes");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            int length = jsonArray.length();
            ArrayList<String> keyList = new ArrayList<String>();
            int likedIndex = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                keyList.add(jsonArray.get(i).toString());
                if (jsonArray.get(i).toString().equalsIgnoreCase(ActivityKey)) {
                    likedIndex = i;
                }
            }

            if (keyList.contains(ActivityKey)) {
                isUserLiked = true;
            }
            if (isForLike) {
                if (!keyList.contains(ActivityKey)) {
                    jsonArray.put(length, ActivityKey);
                    isUserLiked = true;
                } else {
                    jsonArray.remove(likedIndex);
                    isUserLiked = false;
                }

            }
            existingFileObject.put("Likes", jsonArray);
            String output = existingFileObject.toString();
            FileOutputStream fos = new FileOutputStream(f, false);
            fos.write(output.getBytes());
            fos.close();
            this.isUserLiked = isUserLiked;
            ImageView img_like = (ImageView) activityInfoView.findViewById(R.id.img_like);
            if (isUserLiked) {
                img_like.setImageResource(R.drawable.blue_like);
            } else {
                img_like.setImageResource(R.drawable.grey_like);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUserLiked;
    }

    public void setSessionLikes(boolean isFromClick, boolean isForLike) {
        final TextView txt_like = (TextView) activityInfoView.findViewById(R.id.txt_like);
        String URL = ApplicationClass.ActivityLikeCount + Eventkey + "&ActivityKey=" + ActivityKey;
        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
            URL = ApplicationClass.ActivityLikeCount + Eventkey + "&ActivityKey=" + ActivityKey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
        }
        new GetDataFromServerTask(getActivity(), URL, isFromClick, new DataResponseListener() {
            @Override
            public void getResponseData(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    count = jsonObject.getJSONObject("LikeCount").getInt("TotalCount");
                    if (count > 0) {
                        txt_like.setText("Like (" + count + ")");
                        txt_like.setTextColor(Color.parseColor("#2489ce"));
                    } else {
                        txt_like.setTextColor(Color.parseColor("#8f8f8f"));
                        txt_like.setText("Like");
                    }
                    checkIsLiked(isForLike);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    public void onSurveyItemClicked(View v) {
        Fragment v2 = new Survey();
        Bundle args = new Bundle();
        args.putString("SurveyType", "Session");
        args.putString("Activityflag", "true");
        args.putString("HeaderNmae", "");
        if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel())) {
            args.putString("HeaderNmae", ActModel.getActivitySetting().getSAC_SurveyLabel());
        }
        args.putString("ActivityKey", ActivityKey);
        TextView sma_Surveymappingkey = (TextView) v.findViewById(R.id.txt_SMA_SurveyMappingKEY);
        TextView sma_ClientSurveyKey = (TextView) v.findViewById(R.id.txt_SMA_ClientSurveyKEY);
        args.putString("SMA_SurveyMappingKEY", sma_Surveymappingkey.getText().toString());
        args.putString("SMA_ClientSurveyKEY", sma_ClientSurveyKey.getText().toString());
        v2.setArguments(args);
        ((ApplicationClass) getActivity().getApplication()).setQuestionCounter(-1);
        mainFragmentActivity.pushFragments(v2, true, true, false);

    }

    private void startQRActivity() {
        boolean isCameraAvailable = isCameraAvailable();
        if (isCameraAvailable) {

            Intent i = new Intent(getActivity(), ScanActivity.class);
            startActivityForResult(i, 0);
        } else Toast.makeText(getActivity(), "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
    }

    private void showLoginOptions(final int rspcode, final boolean isForLike, final boolean isForComment) {
        CharSequence[] LoginOptions = new CharSequence[]{"Sign in as Attendee",
                "Sign in as Moderator",};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setItems(LoginOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent i = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);

                    i.putExtra("dialogtype", "Signin");
                    i.putExtra("from", "");
                    i.putExtra("reqestCode", rspcode);
                    i.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                    startActivityForResult(i, rspcode);

                } else if (which == 1) {
                    authenticateModerator(getActivity(), QuestionAccessCode, isForLike, isForComment);

                }

            }
        });

        AlertDialog loginOptionDialog = builder.create();

        loginOptionDialog.show();
    }

    void showAlertForWrongAccessCode(final Dialog d) {

        final Dialog alrtPopup = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        alrtPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            alrtPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        alrtPopup.setContentView(R.layout.dialog_box);
        alrtPopup.setCancelable(true);
        Button btn_ok = (Button) alrtPopup.findViewById(R.id.dialog_ok);
        btn_ok.setText("Try again");
        btn_ok.requestFocus();
        Button btn_cancel = (Button) alrtPopup.findViewById(R.id.dialog_cancel);
        btn_ok.setTextColor(thm.getHeaderBackColor());
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText("Cancel");
        btn_cancel.setTextColor(thm.getHeaderBackColor());
        TextView titlemsg = (TextView) alrtPopup.findViewById(R.id.title);
        TextView textMsg = (TextView) alrtPopup.findViewById(R.id.message);
        titlemsg.setVisibility(View.GONE);
        titlemsg.setText("Error");
        textMsg.setText("Invalid access code entered. Please try again.");
        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alrtPopup.dismiss();

            }
        });

        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (d != null) d.dismiss();
                alrtPopup.dismiss();

            }
        });
        alrtPopup.show();

    }

    void showAlertForWrongCheckinCode(final Dialog d) {

        final Dialog alrtPopup = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        alrtPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            alrtPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        alrtPopup.setContentView(R.layout.dialog_box);
        alrtPopup.setCancelable(true);
        Button btn_ok = (Button) alrtPopup.findViewById(R.id.dialog_ok);
        btn_ok.setText("Try Again");
        btn_ok.requestFocus();
        Button btn_cancel = (Button) alrtPopup.findViewById(R.id.dialog_cancel);
        btn_ok.setTextColor(thm.getHeaderBackColor());
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText("Cancel");
        btn_cancel.setTextColor(thm.getHeaderBackColor());
        TextView titlemsg = (TextView) alrtPopup.findViewById(R.id.title);
        TextView textMsg = (TextView) alrtPopup.findViewById(R.id.message);
        titlemsg.setVisibility(View.GONE);
        titlemsg.setText("Error");
        textMsg.setText("Invalid check In code entered.");
        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alrtPopup.dismiss();

            }
        });

        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (d != null) d.dismiss();
                alrtPopup.dismiss();

            }
        });
        alrtPopup.show();

    }

    public void authenticateModerator(final Context context, final String code, final boolean isForLike, final boolean isForComment) {

        try {
            final Dialog access_code_dialog = new Dialog(context, R.style.ThemeDialogCustom);
            try {
                access_code_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            access_code_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            access_code_dialog.setContentView(R.layout.layout_access_code_for_qa);
            access_code_dialog.setCancelable(true);
            access_code_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            final Button ok = (Button) access_code_dialog.findViewById(R.id.ok);
            ok.requestFocus();
            final ImageView cancel = (ImageView) access_code_dialog.findViewById(R.id.cancel);
            final EditText ed_accesscode = (EditText) access_code_dialog.findViewById(R.id.ed_accesscode);
            final TextView mes_txt = (TextView) access_code_dialog.findViewById(R.id.lbl_txt);
            if (isForComment) {
                mes_txt.setText("You are about to login as a moderator to manage the comments submitted by attendees");
            }

            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_accesscode.getWindowToken(), 0);

                    if (ed_accesscode.getText().toString().trim().equalsIgnoreCase(code)) {

                        if (access_code_dialog != null) {
                            access_code_dialog.dismiss();

                            String filespath = getActivity().getFilesDir() + "/" + Eventkey;
                            File f = new File(filespath, "ModeratorLogin" + ".json");
                            JSONObject existingFileObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            if (f.exists()) {
                                StringBuilder stringBuilder = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "ModeratorLogin");

                                if (stringBuilder != null && stringBuilder.length() > 0) {
                                    try {
                                        existingFileObject = new JSONObject(stringBuilder.toString());
                                        jsonArray = existingFileObject.getJSONArray("Keys");
                                    } catch (JSONException e) {
                                        // Unreadable content: keep what could be read
                                    }
                                }
                            }
                            try {
                                int length = jsonArray.length();
                                ArrayList<String> keyList = new ArrayList<String>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    keyList.add(jsonArray.get(i).toString());
                                }

                                if (!keyList.contains(ActivityKey)) {
                                    jsonArray.put(length, ActivityKey);
                                }


                                existingFileObject.put("Keys", jsonArray);
                                String output = existingFileObject.toString();
                                FileOutputStream fos = new FileOutputStream(f, false);
                                fos.write(output.getBytes());
                                fos.close();
                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            if (isForLike)
                                onLikeIconClicked();
                            else if (isForComment)
                                displayCommentList();
                            else loadQAFragment("");
                        }
                    } else {
                        ed_accesscode.setText("");
                        showAlertForWrongAccessCode(access_code_dialog);
                    }

                }
            });

            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_accesscode.getWindowToken(), 0);
                    if (access_code_dialog != null) access_code_dialog.dismiss();

                }
            });
            if (!((Activity) context).isFinishing()) {
                access_code_dialog.show();
            }
        } catch (Exception e) {
        }
    }


    public void sessionCheckedInCodeValidationDialog(final Context context, final String code) {

        try {
            final Dialog access_checkin_code_dialog = new Dialog(context, R.style.ThemeDialogCustom);
            try {
                access_checkin_code_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            access_checkin_code_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            access_checkin_code_dialog.setContentView(R.layout.layout_access_code_for_qa);
            access_checkin_code_dialog.setCancelable(true);
            access_checkin_code_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            final Button checkin_Ok_Btn = (Button) access_checkin_code_dialog.findViewById(R.id.ok);
            checkin_Ok_Btn.requestFocus();
            final ImageView checkin_Cancel_Image = (ImageView) access_checkin_code_dialog.findViewById(R.id.cancel);
            final EditText checkin_ed_accesscode = (EditText) access_checkin_code_dialog.findViewById(R.id.ed_accesscode);
            checkin_ed_accesscode.setHint("Enter check In code");
            final TextView modlogin_txt = (TextView) access_checkin_code_dialog.findViewById(R.id.lbl_modlogin);
            modlogin_txt.setText("");
            final TextView mes_txt = (TextView) access_checkin_code_dialog.findViewById(R.id.lbl_txt);
            mes_txt.setText("Please Enter Check In Code");

            checkin_Ok_Btn.setText("Check In");
            checkin_Ok_Btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(checkin_ed_accesscode.getWindowToken(), 0);

                    if (checkin_ed_accesscode.getText().toString().trim().equalsIgnoreCase(code)) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            new SessionCheckedIntask(getActivity(), ActivityKey, Eventkey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(ActivityKey, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {

                                @Override
                                public void onResultHandle(String result) {
                                    if (result != null) {
                                        if (ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                                            writeRegistrationData.saveCheckInOut(getActivity(), ActivityKey, "CheckIn");

                                            if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey) == null) {


                                                addto_checkin_Image.setImageResource(R.drawable.grey_location);

                                                txt_chkin.setText(R.string.lbl_check_in_out);
                                            } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckIn")) {
                                                addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);

                                                txt_chkin.setText(R.string.lbl_checked_in);
                                            } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckOut")) {
                                                addto_checkin_Image.setImageResource(R.drawable.grey_location);

                                                txt_chkin.setText("Checked Out");
                                            }
                                        } else {
                                            if (isSessionCheckedIn(ActivityKey)) {
                                                addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);

                                                txt_chkin.setText(R.string.lbl_checked_in);
                                            } else {
                                                addto_checkin_Image.setImageResource(R.drawable.grey_location);

                                                txt_chkin.setText(R.string.lbl_check_in);
                                            }
                                        }
                                    }
                                }
                            }

                            ).execute();

                        } else {
                            noNetWorkMes();
                        }

                        if (access_checkin_code_dialog != null)
                            access_checkin_code_dialog.dismiss();
                    } else {
                        checkin_ed_accesscode.setText("");
                        showAlertForWrongCheckinCode(access_checkin_code_dialog);
                    }
                }
            });

            checkin_Cancel_Image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(checkin_ed_accesscode.getWindowToken(), 0);
                    if (access_checkin_code_dialog != null)
                        access_checkin_code_dialog.dismiss();

                }
            });
            if (!((Activity) context).isFinishing()) {
                access_checkin_code_dialog.show();
            }
        } catch (Exception e) {
        }
    }


    /**
     * True only when ModeratorLogin.json exists under the files directory for this event and its
     * "Keys" array holds this ActivityKey. A missing or empty file, or unreadable JSON, gives
     * false.
     */
    private boolean isModeratorLoggedIn() {
        String _path = getActivity().getFilesDir() + "/" + Eventkey;
        File file = new File(_path, "ModeratorLogin.json");
        if (file.exists()) {
            StringBuilder jsonDataInString = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "ModeratorLogin");
            if (jsonDataInString != null && jsonDataInString.length() > 0) {
                try {
                    JSONArray jsonArr = new JSONObject(jsonDataInString.toString()).getJSONArray("Keys");
                    ArrayList<String> newList = new ArrayList<>();
                    for (int i = 0; i < jsonArr.length(); i++) {
                        newList.add(jsonArr.get(i).toString());
                        // Checked after each add, so the method returns at the first matching key.
                        if (newList.contains(ActivityKey))
                            return true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Load QA fragment.
     *
     * @param logImpl the user profile key
     */
    private void loadQAFragment(String logImpl) {
        Fragment fragment = new QuestionAnswerFragment();
        Bundle b = new Bundle();
        b.putString("UserProfileKey", logImpl);
        b.putString("ActivityKey", ActivityKey);
        b.putString("QuestionAccessCode", QuestionAccessCode);
        b.putBoolean("ApprovalRequiredForQuestionDisplay", ApprovalRequiredForQuestionDisplay);
        fragment.setArguments(b);
        mainFragmentActivity.pushFragments(fragment, true, true, false);
    }

    /**
     * Request codes: 1 is add to schedule, 2 opens the QR screen, and 143 and 4 start the document
     * download. Every case ignores an empty result, which means the request was cancelled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Request 1 reads two results, and both must be granted to offer a reminder.
                    // Otherwise the schedule change still goes ahead, but without a reminder.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(view, flagDelete, true);
                    } else {
                        addToFavrite(view, flagDelete, false);
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startQRActivity();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;

            case 143:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            callDocumentDownload(docview, ActivityKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;

            case 4:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Request 4 needs both of its two permissions before the download starts.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            callDocumentDownload(docview, ActivityKey);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
        }
    }

    /*
     * Adds the activity to or removes it from the schedule and the device
     * calendar. When the activity ends up in the schedule, the user is asked
     * for a reminder if calendar permission was granted; otherwise no
     * reminder is set.
     */
    private void addToFavrite(final View v, Boolean PermissionFlag, final Boolean REMINDER_FLAG) {
        // An activity feed entry is posted only when PermissionFlag is false, feeds are enabled,
        // and a network connection exists. Feed failures are ignored so they never block the
        // schedule change.
        if (!PermissionFlag && PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())
                && (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity()))) {
            try {
                final TextView eventName = activityInfoView.findViewById(R.id.Eac_Activity_name);
                // Show feeds of my activity when a network connection is available
                ActivityFeeds _objFeeds = new ActivityFeeds();
                _objFeeds.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY,
                        eventName.getText().toString(), ApplicationClass.ClientKey, Eventkey, ActivityKey, false, PresenterImagePathToAddInFavrite);
            } catch (Exception e) {

            }
        }
        // Only this branch changes the stored row; the other branches only ask for or skip a
        // reminder.
        if (PermissionFlag) {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            // Activity_EventId holds the id of the device calendar event linked to this activity.
            // It is read first so that event can be deleted before the row is toggled.
            Cursor cursorr = db.query("Activity_Favorite", new String[]{"Activity_EventId"},
                    "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey, Eventkey}, null,
                    null, null);
            cursorr.moveToFirst();

            try {
                if (cursorr.getCount() > 0) {

                    if (cursorr.getString(0) != null) {

                        // The calendar event is deleted whenever an id is stored and REMINDER_FLAG
                        // is set, whether the row is being removed or restored.
                        if (REMINDER_FLAG) {
                            if (Build.VERSION.SDK_INT < 14) {
                                Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                                Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri,
                                        Long.parseLong(cursorr.getString(0)));
                                // On the pre-14 path, an id of "0" is treated as no calendar
                                // event, so no delete is issued.
                                if (!(cursorr.getString(0)).equals("0")) {
                                    getActivity().getContentResolver().delete(eventUri, null, null);
                                }

                                Log.d(TAG, "addToFavrite: cursorr---->" + cursorr.getString(0));
                                Log.d(TAG, "addToFavrite: DeleteEventsUri---->" + DeleteEventsUri);
                                Log.d(TAG, "addToFavrite: eventUri---->" + eventUri);
                                Log.d(TAG, "addToFavrite: DELEETTETEETTETETE------->11111");

                            } else {
                                Uri deleteUri = null;
                                deleteUri = ContentUris.withAppendedId(
                                        CalendarContract.Events.CONTENT_URI,
                                        Long.parseLong(cursorr.getString(0)));
                                Log.d(TAG, "addToFavrite: cursorr---->" + cursorr.getString(0));
                                Log.d(TAG, "addToFavrite: deleteUri---->" + deleteUri);
                                Log.d(TAG, "addToFavrite: DELEETTETEETTETETE------->11111");
                                getActivity().getContentResolver().delete(deleteUri, null, null);
                            }

                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Activity_Is_Deleted_ of "0" means the activity is in the schedule; any other value
            // means it was removed. With no row, DeleteFlagStatus stays false.
            boolean DeleteFlagStatus = false;
            try {
                Cursor cursor = db.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"},
                        "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey, Eventkey}, null,
                        null, null);
                cursor.moveToFirst();

                if (cursor.getCount() > 0) {
                    DeleteFlagStatus = !cursor.getString(0).equalsIgnoreCase("0");
                }
                cursor.close();
            } catch (Exception e) {
            }

            long success = 0;
            try {
                ContentValues values = new ContentValues();
                values.put("Activity_Key", ActivityKey);
                values.put("Event_Key", Eventkey);

                // Flip the state: an active row becomes "1" (removed) and a removed row becomes
                // "0" (restored).
                if (!DeleteFlagStatus) {
                    values.put("Activity_Is_Deleted_", "1");
                } else {
                    values.put("Activity_Is_Deleted_", "0");
                }

                // Marks the row as changed since the last sync.
                values.put("Activity_Sync_Flag", "1");

                // Only an update is issued, so a missing row gives success 0, and then no message,
                // sync or reminder follows.
                success = db.update("Activity_Favorite", values, "Event_Key = ? AND Activity_Key = ? ",
                        new String[]{Eventkey, ActivityKey});
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (success > 0) {
                if (!DeleteFlagStatus) {

                    // After a removal, the server sync runs only for a registered client on a
                    // Wi-Fi connection.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                            ApplicationClass.ClientKey)) {

                        if (NetworkCheck.checkNetworkConnectionWithWifi(
                                this.getActivity())) {
                            syncSchedule(true);
                        }
                    }
                    String myScheduleName = menuobject
                            .getMenuName("MyCalender", "My Schedule");

                    String message = AppResource
                            .getValue(
                                    "APP.FavoriteRemoveSuccessMessage",
                                    this.getResources()
                                            .getString(
                                                    R.string.removedfavorite)
                                            + " " + myScheduleName);

                    // The configured message may hold the {MENU_NAME} placeholder, which is filled
                    // with the schedule's menu name.
                    message = message.replace("{MENU_NAME}", myScheduleName);

                    showMessage(getActivity(), message);
                    ImageView imgDetailfav = (ImageView) activityInfoView
                            .findViewById(R.id.addto_schedule_Image);
                    imgDetailfav.setImageResource(R.drawable.grey_calendar);

                } else if (REMINDER_FLAG) {

                    // The order of these items must match the switch indices below, e.g. index 2,
                    // "1 hour", sets 60 minutes.
                    final CharSequence[] items = {"10 Minutes", "30 minutes",
                            "1 hour", "2 hours", "No Reminder"};

                    // Choose reminder alert....
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getActivity());
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view2 = inflater.inflate(R.layout.custom_title, null);
                    TextView title = (TextView) view2
                            .findViewById(R.id.txtCustomTitle);
                    title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                    builder.setCustomTitle(view2);

                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            switch (item) {
                                case 0:
                                    MinutesReminder = 10;
                                    ReminderAfterAccept(v, REMINDER_FLAG);
                                    break;
                                case 1:
                                    MinutesReminder = 30;
                                    ReminderAfterAccept(v, REMINDER_FLAG);
                                    break;

                                case 2:
                                    MinutesReminder = 60;
                                    ReminderAfterAccept(v, REMINDER_FLAG);
                                    break;

                                case 3:
                                    MinutesReminder = 120;
                                    ReminderAfterAccept(v, REMINDER_FLAG);
                                    break;

                                case 4:
                                    MinutesReminder = 0;
                                    ReminderAfterAccept(v, REMINDER_FLAG);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    MinutesReminder = 0;
                    ReminderAfterAccept(v, REMINDER_FLAG);
                }

            }

            // Closed only on this branch, together with the database opened above.
            cursorr.close();
            DatabaseManager.getInstance().closeDatabase();
        } else if (REMINDER_FLAG) {
            final CharSequence[] items = {"10 Minutes", "30 minutes",
                    "1 hour", "2 hours", "No Reminder"};

            // Choose reminder alert....
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view2 = inflater.inflate(R.layout.custom_title, null);
            TextView title = (TextView) view2
                    .findViewById(R.id.txtCustomTitle);
            title.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
            builder.setCustomTitle(view2);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case 0:
                            MinutesReminder = 10;
                            ReminderAfterAccept(v, REMINDER_FLAG);
                            break;
                        case 1:
                            MinutesReminder = 30;
                            ReminderAfterAccept(v, REMINDER_FLAG);
                            break;

                        case 2:
                            MinutesReminder = 60;
                            ReminderAfterAccept(v, REMINDER_FLAG);
                            break;

                        case 3:
                            MinutesReminder = 120;
                            ReminderAfterAccept(v, REMINDER_FLAG);
                            break;

                        case 4:
                            MinutesReminder = 0;
                            ReminderAfterAccept(v, REMINDER_FLAG);
                            break;

                        default:
                            break;
                    }
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } else {
            MinutesReminder = 0;
            ReminderAfterAccept(v, REMINDER_FLAG);
        }
    }

    /**
     * Builds the schedule sync body. If other schedules are waiting to sync, those are sent
     * instead of this activity's entry.
     */
    public String prepareJsonSchedule(boolean PermissionFlag) {

        JSONObject objectMaster = new JSONObject();
        JSONArray objectArray = new JSONArray();
        try {
            objectMaster.put("EventKey", Eventkey);
            objectMaster.put(
                    "UserProfileKey",
                    writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
                            getActivity(), ApplicationClass.ClientKey));
            JSONObject obj = new JSONObject();
            // Object name (Activity) is being specified in local key only.
            obj.put("LocalKey", ActivityKey);
            // The separator found in EAC_Date ("-", "+" or none) picks the argument for the
            // helper; the result is in yyyy-MM-dd form.
            obj.put(
                    "ScheduleDate",
                    ActModel.getActivityModel(ActivityKey)
                            .getEAC_Date().contains("-") ? NetworkCheck
                            .getDateStringInStringFormat("-",
                                    ActModel.getActivityModel(ActivityKey).getEAC_Date(), "yyyy-MM-dd")
                            : ActModel.getActivityModel(ActivityKey)
                            .getEAC_Date().contains("+") ? NetworkCheck
                            .getDateStringInStringFormat("+",
                                    ActModel.getActivityModel(
                                            ActivityKey).getEAC_Date(), "yyyy-MM-dd")
                            : NetworkCheck.getDateStringInStringFormat("", ActModel.getActivityModel(ActivityKey).getEAC_Date(), "yyyy-MM-dd"));

            if (ActModel.getActivityModel(ActivityKey)
                    .getEAC_EndTime() != null
                    && ActModel.getActivityModel(ActivityKey).getEAC_EndTime()
                    .trim().length() > 0) {
                obj.put(
                        "ScheduleEndTime",
                        ActModel.getActivityModel(ActivityKey)
                                .getEAC_EndTime());
            } else {
                // With no end time, the entry is sent as lasting until 11:59 PM.
                obj.put("ScheduleEndTime", "11:59 PM");
            }

            try {
                // The first room's name is used. With no rooms, the exception path sends an empty
                // location.
                obj.put(
                        "ScheduleLocationDescription",
                        ActModel.getActivityModel(ActivityKey)
                                .getRoomList().get(0).getName());
            } catch (Exception e) {
                obj.put("ScheduleLocationDescription", "");
                e.printStackTrace();
            }

            obj.put(
                    "ScheduleName",
                    ActModel.getActivityModel(ActivityKey)
                            .getEAC_ActivityName());

            // This test is on the end time as well, so an activity without an end time is sent as
            // the whole day, 12:00 AM to 11:59 PM.
            if (ActModel.getActivityModel(ActivityKey)
                    .getEAC_EndTime() != null
                    && ActModel.getActivityModel(ActivityKey).getEAC_EndTime()
                    .trim().length() > 0) {
                obj.put(
                        "ScheduleStartTime",
                        ActModel.getActivityModel(ActivityKey)
                                .getEAC_StartTime());
            } else {
                obj.put("ScheduleStartTime", "12:00 AM");
            }
            obj.put(
                    "ScheduleType",
                    getActivity().getResources().getString(
                            R.string.Session_Schedule));
            // Sent as DeleteFlag; addToFavrite calls syncSchedule(true) after a removal.
            obj.put("DeleteFlag", PermissionFlag);

            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {

                objectArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);

            } else {
                objectArray.put(obj);
            }

            objectMaster.put("Schedules", objectArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a JSONException occurs, the object is returned with whatever fields were set before
        // it.
        return objectMaster.toString();
    }

    /**
     * Posts the schedule JSON to ApplicationClass.syncUrl in the background. Any error while
     * starting the task is ignored.
     */
    public void syncSchedule(boolean mPermissionFlag) {
        try {
            PostScheduleAsyncTask postScheduleAsyncTaskTask = new PostScheduleAsyncTask(
                    getActivity(), prepareJsonSchedule(mPermissionFlag), false);
            postScheduleAsyncTaskTask.execute(new String[]{ApplicationClass.syncUrl});
        } catch (Exception e) {
        }

    }

    /**
     * Returns epoch millis for 00:00 (isStart) or 23:59 in the device time zone on the given date,
     * or 0 if parsing fails.
     */
    public long getDefaultStartEndTime(boolean isStart, String date) {
        String formattedDateStr;
        String sdate = date;
        Date dateIs;
        long dateJustMillis = 0;
        try {
            if (sdate.contains("-")) {

                formattedDateStr = NetworkCheck
                        .getDateStringInStringFormat("-", sdate,
                                "yyyy-MM-dd");

            } else if (sdate.contains("+")) {

                formattedDateStr = NetworkCheck
                        .getDateStringInStringFormat("+", sdate,
                                "yyyy-MM-dd");

            } else {

                formattedDateStr = NetworkCheck
                        .getDateStringInStringFormat("", sdate,
                                "yyyy-MM-dd");
            }
            //Getting TimeZone, enable DST for that TimeZone.
            final Calendar c = Calendar.getInstance();
            TimeZone tz = c.getTimeZone();

            // Parse a date in the default time zone; its local midnight gives the day
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(tz);
            dateIs = sdf.parse(formattedDateStr);

            c.setTime(dateIs);

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DATE);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            int hours;
            int minutes;
            if (isStart) {
                hours = 0;
                minutes = 0;
            } else {
                hours = 23;
                minutes = 59;
            }

            Calendar result = Calendar.getInstance();
            // Only year to minute are set, so seconds and milliseconds keep the values from the
            // current time.
            result.set(year, month, day, hours, minutes);

            dateJustMillis = result.getTimeInMillis();

        } catch (Exception e) {

            e.printStackTrace();
            dateJustMillis = 0;

        }

        return dateJustMillis;
    }


    /**
     * Adds this activity to the favorites table and, when is_accepted is set, to the device
     * calendar. If a favorite row already exists, its Activity_EventId is reset and a calendar
     * event is written again. Otherwise a new row is built from the fragment's fields and
     * inserted. The database is closed on every exit path.
     */
    public void ReminderAfterAccept(View view, boolean is_accepted) {

        TextView tv = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
        String meesage = "";

        try {
            // An analytics failure is logged and does not stop the favorite from being saved.
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), SubjectName, ActivityKey, Countly_EAC_Date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->1111");
        try {
            long alarmTime = 0, end_time = 0;
            long offset = 0;
            SimpleDateFormat dateFormatUT = null;
            Date dt = null;
            final Calendar cal = Calendar.getInstance();
            TimeZone tz = cal.getTimeZone();
            offset = tz.getRawOffset();
            // Both stored times must match this pattern exactly, for example "2000-01-01
            // 09:30:00". They are read in the device's own time zone.
            dateFormatUT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormatUT.setTimeZone(tz);
            dt = dateFormatUT.parse(StartDateTimeUTC);
            dt = new Date(dt.getTime() + offset);
            cal.setTime(dt);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            boolean isInDaylightTime = tz.inDaylightTime(dt);
            if (isInDaylightTime) {
                hour++;
            }
            int minut = cal.get(Calendar.MINUTE);
            Calendar epoch = Calendar.getInstance();
            epoch.set(year, month, day, hour, minut);
            Calendar cal2 = Calendar.getInstance();

            dt = dateFormatUT.parse(EndDateTimeUTC);
            final Calendar cal3 = Calendar.getInstance();
            dt = new Date(dt.getTime() + offset);
            cal3.setTime(dt);
            int year2 = cal3.get(Calendar.YEAR);
            int month2 = cal3.get(Calendar.MONTH);
            int day2 = cal3.get(Calendar.DAY_OF_MONTH);
            int hour2 = cal3.get(Calendar.HOUR_OF_DAY);
            boolean isInDaylightTime2 = tz.inDaylightTime(dt);
            if (isInDaylightTime2) {
                hour2++;
            }
            int minut2 = cal3.get(Calendar.MINUTE);
            cal2.set(year2, month2, day2, hour2, minut2);
            alarmTime = epoch.getTimeInMillis();
            end_time = cal2.getTimeInMillis();
            // An empty start or end time replaces the parsed value with the day default from
            // getDefaultStartEndTime for ActivityDate_. Both StartDateTimeUTC and EndDateTimeUTC
            // must still parse, because a ParseException jumps to the outer catch and nothing is
            // saved.
            if (ActivityStartTime_ == null || ActivityStartTime_.length() == 0) {
                alarmTime = getDefaultStartEndTime(true, ActivityDate_);
            }
            if (ActivityEndTime_ == null || ActivityEndTime_.length() == 0) {
                end_time = getDefaultStartEndTime(false, ActivityDate_);
            }

            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            String Activity_EventId = null;

            String[] columnList_By_Activity_EventId = new String[]{"Activity_EventId"};
            // The favorite row is looked up by the Activity_Key and Event_Key pair. A row whose
            // Activity_EventId was earlier reset to "0" still yields a non-null id here, so it
            // also takes the existing-row branch below.
            Cursor eventAc_Cursor = db.query("Activity_Favorite", columnList_By_Activity_EventId, "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey, Eventkey}, null, null, null);
            // moveToFirst is called before reading, and the count check keeps getString off an
            // empty cursor.
            eventAc_Cursor.moveToFirst();
            if (eventAc_Cursor.getCount() > 0) {
                Activity_EventId = eventAc_Cursor.getString(0);
            }

            if (Activity_EventId != null) {

                if (is_accepted) {
                    if (Build.VERSION.SDK_INT < 14) {
                        Uri deleteUri = null;
                        deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(eventAc_Cursor.getString(0)));
                        getActivity().getContentResolver().delete(deleteUri, null, null);
                    } else {
                        Uri deleteUri = null;
                        deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(eventAc_Cursor.getString(0)));
                        int rows = requireActivity().getContentResolver().delete(deleteUri, null, null);
                        Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->111");
                        Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(eventAc_Cursor.getString(0)) + "1");
                        Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                        Log.d("TAG", "addToFavrite: rows---->" + rows);
                    }
                }

                // The id is reset to "0" whether or not is_accepted is set. A "0" here means the
                // row has no calendar event stored for it.
                ContentValues cv = new ContentValues();
                cv.put("Activity_EventId", "0");
                db.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey, Eventkey});
                // The schedule is pushed to the server only when the client is registered and a
                // network connection is available. Otherwise the local change stays on the device.
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                    syncSchedule(false);
                }

                Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->22222");

                try {
                    // Writing to the calendar needs calendar permission. Without it the favorite
                    // is still updated and only a log line is written. The id of the event
                    // inserted here replaces the "0" stored above, and a chosen reminder is
                    // attached to it.
                    if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                        Log.d("TAG", "onClick: EventINFOADDADAD000---Event_long_Name-->" + tv.getText().toString());
                        ContentResolver epc = getActivity().getContentResolver();
                        ContentValues event = new ContentValues();
                        event.put("dtstart", alarmTime);
                        event.put("dtend", end_time);
                        event.put("title", tv.getText().toString());
                        event.put("description", tv.getText().toString());
                        event.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 3));
                        event.put("eventTimezone", TimeZone.getDefault().getID());
                        Uri myevent1 = epc.insert(CalendarContract.Events.CONTENT_URI, event);
                        long in1 = Long.parseLong(myevent1.getLastPathSegment());
                        ContentValues idCv = new ContentValues();
                        idCv.put("Activity_EventId", String.valueOf(in1));
                        db.update("Activity_Favorite", idCv, "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey, Eventkey});
                        if (MinutesReminder != 0) {
                            ContentValues reminderCv = new ContentValues();
                            reminderCv.put(CalendarContract.Reminders.EVENT_ID, in1);
                            reminderCv.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                            reminderCv.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                            epc.insert(CalendarContract.Reminders.CONTENT_URI, reminderCv);
                        }

                        Uri EVENTS_URI = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, in1);

                        Cursor epc_cr = getActivity().managedQuery(EVENTS_URI, null, null, null, null);        //get cursor for same
                        if (epc_cr.getCount() == 1) {
                            Log.d("TAG", "ReminderAfterAccept: Added");
                        } else {
                            Log.d("TAG", "ReminderAfterAccept: Not_Added");
                        }
                    } else {
                        Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                    }
                } catch (Exception mE) {
                    // a failed calendar insert does not stop the schedule update
                }

                // The configured message takes priority over the built-in text. Any {MENU_NAME}
                // placeholder in it is replaced with the schedule menu name.
                meesage = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), meesage.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                ((ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image)).setImageResource(R.drawable.blue_calendar_added);
                eventAc_Cursor.close();
            } else {

                // With no existing row, a calendar event is inserted only when the user accepted.
                // Below API 14 the legacy events URI and raw column names are used, and from API
                // 14 CalendarContract is used. The new event id comes from the last path segment
                // of the returned URI.
                if (is_accepted) {
                    if ((Build.VERSION.SDK_INT > 7) && (Build.VERSION.SDK_INT < 14)) {
                        ContentValues event = new ContentValues();
                        event.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
                        event.put("title", tv.getText().toString());
                        event.put("description", tv.getText().toString());
                        event.put("eventLocation", ActivityLocation_);
                        event.put("dtstart", alarmTime);
                        event.put("dtend", end_time);
                        event.put("allDay", 1);
                        event.put("eventStatus", 1);
                        event.put("visibility", 1);
                        if (MinutesReminder != 0)
                            event.put("hasAlarm", 1);
                        event.put("eventTimezone", TimeZone.getTimeZone("UTC").getID());
                        Uri eventsUri = Uri.parse(returnCalenderEventUri());
                        Uri url = getActivity().getContentResolver().insert(eventsUri, event);
                        Activity_EventId = url.getLastPathSegment();
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->4444");


                    } else {
                        if (Build.VERSION.SDK_INT >= 14) {

                            TimeZone timeZone = TimeZone.getTimeZone("UTC");
                            ContentResolver cr = getActivity().getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Events.DTSTART, alarmTime);
                            values.put(CalendarContract.Events.DTEND, end_time);
                            values.put(CalendarContract.Events.TITLE, tv.getText().toString());
                            values.put(CalendarContract.Events.DESCRIPTION, tv.getText().toString() + " " + ActivityLocation_ + " " + tv.getText().toString());
                            values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                            if (MinutesReminder != 0)
                                values.put(CalendarContract.Events.HAS_ALARM, 1);
                            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                            Activity_EventId = uri.getLastPathSegment();

                            Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->4444");
                        }

                    }
                }

                try {
                    // A reminder is added only for an accepted add with a nonzero MinutesReminder.
                    // From API 14 the reminders URI is marked as a sync-adapter call. When
                    // calendars are found, it also carries the first account's name and the local
                    // account type.
                    if (is_accepted && MinutesReminder != 0) {
                        Uri URI = null;
                        if ((Build.VERSION.SDK_INT > 7) && (Build.VERSION.SDK_INT < 14)) {
                            URI = Uri.parse(returnCalenderEventUri() + "reminders");
                        } else {
                            if (NetworkCheck.getAccountCalendars(getContext()) != null && NetworkCheck.getAccountCalendars(getContext()).size() > 0) {
                                Log.d(TAG, "ReminderAfterAccept: account_name---->" + NetworkCheck.getAccountCalendars(getContext()).get(0).getName());
                                URI = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, NetworkCheck.getAccountCalendars(getContext()).get(0).getName())
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                                        .build();

                            } else {
                                URI = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                        .build();
                            }
                        }
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->5555");
                        Log.d(TAG, "ReminderAfterAccept: REMINDERS_URI---->" + URI);

                        try {
                            if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                                ArrayList<ContentValues> values2 = new ArrayList<>();
                                ContentValues rem = new ContentValues();
                                long in = Long.parseLong(Activity_EventId);

                                Uri EVENTS_URI = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, in);

                                Cursor epc_cr = getActivity().managedQuery(EVENTS_URI, null, null, null, null);        //get cursor for same
                                if (epc_cr.getCount() == 1) {
                                    Log.d("TAG", "ReminderAfterAccept: Added");
                                } else {
                                    Log.d("TAG", "ReminderAfterAccept: Not_Added");
                                }
                                // The reminder is attached to the event inserted above,
                                // Activity_EventId.
                                rem.put(CalendarContract.Reminders.EVENT_ID, in);
                                rem.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                rem.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                                values2.add(rem);
                                Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->6666");
                                Log.d("TAG", "ReminderAfterAccept: values----->" + rem);

                                // bulkInsert is given a one-element array holding the single
                                // reminder built above.
                                getActivity().getContentResolver().bulkInsert(URI, values2.toArray(new ContentValues[0]));

                            } else {
                                Log.d("PermissoinGranted", "addToFavrite: permission---->false");

                            }
                        } catch (Exception mE) {
                            mE.printStackTrace();
                        }

                    }

                    ContentValues cv = new ContentValues();
                    cv.put("Activity_Key", ActivityKey);
                    cv.put("Activity_Name", tv.getText().toString());
                    if (ActivityDate_ != null)
                        cv.put("Activity_Date", ActivityDate_);
                    if (ActivityLocation_ != null)
                        cv.put("Location", ActivityLocation_);
                    // Missing times default to "12:00 AM" and "11:59 PM", so the stored row spans
                    // the whole day, matching the day defaults used for the calendar times.
                    String st_time = "12:00 AM";
                    if (ActivityStartTime_ != null && ActivityStartTime_.length() > 0) {
                        st_time = ActivityStartTime_;
                    }
                    cv.put("Activity_Stime", st_time);
                    String end_time_ = "11:59 PM";
                    if (ActivityEndTime_ != null && ActivityEndTime_.length() > 0) {
                        end_time_ = ActivityEndTime_;
                    }
                    cv.put("Activity_Etime", end_time_);
                    // Only an accepted add stores the calendar event id taken from the insert
                    // above. Otherwise "0" is stored. If is_accepted was set but the API level
                    // matched neither insert branch, the id stays null.
                    if (is_accepted) {
                        cv.put("Activity_EventId", Activity_EventId);
                    } else {
                        cv.put("Activity_EventId", "0");
                    }
                    cv.put("Event_Key", Eventkey);
                    cv.put("Activity_imagepath", ImagePath);
                    cv.put("ImageFlag", ImageFalg);
                    cv.put("Default_ImageFlag", DefaultImageFlag);
                    // Every row written here gets Activity_Sync_Flag "1" and Activity_Is_Deleted_
                    // "0", whatever values an earlier row had.
                    cv.put("Activity_Sync_Flag", "1");
                    cv.put("Activity_Is_Deleted_", "0");
                    try {
                        cv.put("Favorited_Type", "AF");
                    } catch (Exception mE) {
                        mE.printStackTrace();
                    }
                    // A_PresenterName is stored as an empty string rather than null when no
                    // presenter name is known.
                    if (PresenterNameToAddInFavrite != null) {
                        cv.put("A_PresenterName", PresenterNameToAddInFavrite);

                    } else {
                        cv.put("A_PresenterName", "");
                    }

                    // The old row is deleted before the insert so each Activity_Key and Event_Key
                    // pair keeps at most one favorite row. A failed delete is ignored because
                    // there may be no earlier row.
                    try {
                        db.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{ActivityKey, Eventkey});
                    } catch (Exception mE) {
                        // a missing previous row is not an error
                    }
                    Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->7777");
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure. The sync,
                    // message and icon change happen only when a row was actually written.
                    if (db.insert("Activity_Favorite", null, cv) > 0) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(false);
                        }
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->8888");
                        meesage = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                        showMessage(getActivity(), meesage.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                        ((ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image)).setImageResource(R.drawable.blue_calendar_added);
                    }
                } catch (Exception mE) {
                    mE.printStackTrace();
                }

            }
        } catch (Exception mE) {
            // errors in the date parsing or the database work end the operation quietly
        } finally {
            // The shared database handle is released here whether the method returns normally or
            // through one of the catches.
            DatabaseManager.getInstance().closeDatabase();
        }
        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->1001010");
    }


	/**
	 * Toggles the session on the device calendar. A stored Activity_EventId leads to deleting that
	 * calendar event; no stored id leads to inserting a new event and a favorite row. Any
	 * exception, such as a start or end string not matching "yyyy-MM-dd HH:mm:ss", ends the method
	 * with no message.
	 */
	public void ReminderAfterAcceptUpdate(View v) {
		// Analytics has its own catch, so a failure there never stops the calendar update.
		try {
			countlyAnalytics.sendEventData(
					menuobject.getMenuName("ActivityTypeList", "Sessions"),
					getResources().getString(R.string.action_mark_fav),
					SubjectName, ActivityKey, Countly_EAC_Date);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			Calendar c = Calendar.getInstance();
			TimeZone tz = c.getTimeZone();
			// Worked numbers: with a raw offset of -5 h, "14:00:00" is parsed as local 14:00 and
			// moved to 09:00. The daylight check below then makes it 10:00.
			int offset = tz.getRawOffset();

			SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateTimeFormat.setTimeZone(tz);

			Date date1 = dateTimeFormat.parse(StartDateTimeUTC);
			Calendar cal2 = Calendar.getInstance();
			Date convertedDate2 = new Date(date1.getTime() + offset);
			cal2.setTime(convertedDate2);
			int dyearr = cal2.get(Calendar.YEAR);
			int dmonth2 = cal2.get(Calendar.MONTH);
			int dday = cal2.get(Calendar.DAY_OF_MONTH);

			// The raw offset leaves out daylight saving time, so the hour is moved on by one while it is in effect
			int hours = cal2.get(Calendar.HOUR_OF_DAY);
			if (tz.inDaylightTime(convertedDate2)) {
				hours = hours + 1;
			}

			int minutes = cal2.get(Calendar.MINUTE);
			final Calendar cal = Calendar.getInstance();
			// cal.set leaves seconds and milliseconds as they were at getInstance(), so startTime
			// carries the current second and millisecond. The same holds for endTime.
			cal.set(dyearr, dmonth2, dday, hours, minutes);
			long startTime = cal.getTimeInMillis();

			Calendar cal1 = Calendar.getInstance();
			Date date = dateTimeFormat.parse(EndDateTimeUTC);
			Calendar cal3 = Calendar.getInstance();
			Date convertedDate = new Date(date.getTime() + offset);
			cal3.setTime(convertedDate);
			int dyear = cal3.get(Calendar.YEAR);
			int dmonth = cal3.get(Calendar.MONTH);
			int dday1 = cal3.get(Calendar.DAY_OF_MONTH);
			int dhour = cal3.get(Calendar.HOUR_OF_DAY);

			if (tz.inDaylightTime(convertedDate)) {
				dhour = dhour + 1;

			}
			cal1.set(dyear, dmonth, dday1, dhour, cal3.get(Calendar.MINUTE));
			long endTime = cal1.getTimeInMillis();

			SQLiteDatabase myDatabase = DatabaseManager.getInstance().openDatabase();
			String query = "Activity_Favorite";
			String[] table_columns = new String[] { "Activity_EventId" };
			String whereClause = "Activity_Key = ? and Event_Key = ?";
			String[] whereArgs = new String[] { ActivityKey, Eventkey };
			String groupBy = null;
			String having = null;
			String orderBy = null;
			// Only the first row for this activity and event pair is read.
			Cursor cursor = myDatabase.query(query, table_columns, whereClause, whereArgs, groupBy, having, orderBy);
			cursor.moveToFirst();
			String Event_Id = null;
			if (cursor.getCount() > 0) {
				Event_Id = cursor.getString(0);
			}
			// A non-null id means a calendar event was recorded earlier, so this call removes it.
			if (Event_Id != null) {
				// Activity_EventId exists
				if (android.os.Build.VERSION.SDK_INT < 14) {
					Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
					// Use Event Id to create an Uri with id
					Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));
					// Delete calendar event for which Event Id already exists in Db
					int rows = getActivity().getContentResolver().delete(eventUri, null, null);
					Log.d(TAG, "addToFavrite: cursorr---->" + cursor.getString(0));
					Log.d(TAG, "addToFavrite: DeleteEventsUri---->" + DeleteEventsUri);
					Log.d(TAG, "addToFavrite: eventUri---->" + eventUri);
					Log.d(TAG, "addToFavrite: DELEETTETEETTETETE------->11111");
					// The id is reset to "0" only when the provider reports a deleted row. The
					// favorite row itself is kept.
					if (rows > 0) {
						// Calendar Deleted successfully
						// Update Activity_EventId to "0" if record deleted from calendar table

						ContentValues initialValues = new ContentValues();
						long Event_Id2 = 0;
						initialValues.put("Activity_EventId", String.valueOf(Event_Id2));

						String query1 = "Activity_Favorite";
						String whereClause1 = "Activity_Key = ? and Event_Key = ?";
						String[] whereArgs1 = new String[] { ActivityKey, Eventkey };
						myDatabase.update(query1, initialValues, whereClause1, whereArgs1);
					}
					cursor.close();

				}
				else  {
					long Event_Id1 = Long.parseLong(cursor.getString(0));
					Event_Id1 = Event_Id1 + 1;
					Uri deleteUri = null;
					deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Event_Id1);
					int rows = requireActivity().getContentResolver().delete(deleteUri, null, null);
					Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->111");
					Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(cursor.getString(0)) + "1");
					Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
					Log.d("TAG", "addToFavrite: rows---->" + rows);

					if (rows > 0) {
						// Calendar Deleted successfully
						// Update Activity_EventId to "0" if record deleted from calendar table
						ContentValues initialValues = new ContentValues();
						long Event_Id2 = 0;
						initialValues.put("Activity_EventId", String.valueOf(Event_Id2));

						String query1 = "Activity_Favorite";
						String whereClause1 = "Activity_Key = ? and Event_Key = ?";
						String[] whereArgs1 = new String[] { ActivityKey, Eventkey };
						myDatabase.update(query1, initialValues, whereClause1, whereArgs1);
					}
					cursor.close();
				}

			}
			else {
				// Add Activity Information in Calendar Table and get Event Id
				TextView Eac_activity_name = activityInfoView.findViewById(R.id.Eac_Activity_name);

				// At API 7 or lower neither branch runs, so Event_Id stays null and no favorite
				// row is written.
				if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
					ContentValues values = new ContentValues();
					values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
					values.put(CalendarContract.Events.TITLE, Eac_activity_name.getText().toString());
					values.put(CalendarContract.Events.DESCRIPTION, Eac_activity_name.getText().toString());
					values.put(CalendarContract.Events.EVENT_LOCATION, ActivityLocation_);
					values.put(CalendarContract.Events.DTSTART, startTime);
					values.put(CalendarContract.Events.DTEND, endTime);
					values.put(CalendarContract.Events.ALL_DAY, 1);
					values.put(CalendarContract.Events.STATUS, 1);
					values.put("visibility", 1);
					if (MinutesReminder != 0) {
						values.put(CalendarContract.Events.HAS_ALARM, 1);
					}
					values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());
					Uri EventsUri = Uri.parse(returnCalenderEventUri());
					Uri eventUri = getActivity().getContentResolver().insert(EventsUri, values);
					// The last path segment of the returned URI is the new event's row id. A null
					// URI from insert throws, and the outer catch swallows it.
					Event_Id = eventUri.getLastPathSegment();

				}
				else if (android.os.Build.VERSION.SDK_INT >= 14) {

					TimeZone tzz = TimeZone.getTimeZone("UTC");

					ContentResolver cr = getActivity().getContentResolver();
					ContentValues valuesF = new ContentValues();
					valuesF.put(CalendarContract.Events.DTSTART, startTime);
					valuesF.put(CalendarContract.Events.DTEND, endTime);

					valuesF.put(CalendarContract.Events.TITLE, Eac_activity_name.getText().toString());
					valuesF.put(CalendarContract.Events.DESCRIPTION, Eac_activity_name.getText().toString() + " "
							+ ActivityLocation_ + " " + Eac_activity_name.getText().toString());
					valuesF.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
					valuesF.put(CalendarContract.Events.EVENT_TIMEZONE, tzz.getID());
					if (MinutesReminder != 0) {
						valuesF.put(CalendarContract.Events.HAS_ALARM, 1);
					}
					// getting the Event_ID after Added Event in Calendar
					Uri addedEventuri = cr.insert(CalendarContract.Events.CONTENT_URI, valuesF);
					Event_Id = addedEventuri.getLastPathSegment();

				}
				if (Event_Id != null) {

					ContentValues values = null;
					// Calendar Event added successfully
					// Check reminders if set
					if (MinutesReminder != 0) {
						// Reminder value set
						Uri web = null;
						if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
							web = Uri.parse(returnCalenderEventUri() + "reminders");
							values = new ContentValues();
							values.put("event_id", Event_Id);
							values.put("method", CalendarContract.Reminders.METHOD_ALERT);
							values.put("minutes", MinutesReminder);
						}
						else if (android.os.Build.VERSION.SDK_INT >= 14) {
							web = CalendarContract.Reminders.CONTENT_URI;

							values = new ContentValues();
							values.put(CalendarContract.Reminders.EVENT_ID, Event_Id);
							values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
							values.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
						}
					}

					ContentValues values1 = new ContentValues();

					values1.put("Activity_Key", ActivityKey);
					values1.put("Activity_Name", Eac_activity_name.getText().toString());
					if (ActivityDate_ != null) {
						values1.put("Activity_Date", ActivityDate_);
					}
					if (ActivityLocation_ != null) {
						values1.put("Location", ActivityLocation_);
					}

					// A missing or empty start time is stored as 12:00 AM. With the end fallback
					// below, the session spans the whole day.
					if (ActivityStartTime_ != null && ActivityStartTime_.length() > 0) {
						values1.put("Activity_Stime", ActivityStartTime_);
					}
					else {
						values1.put("Activity_Stime", "12:00 AM");
					}

					if (ActivityEndTime_ != null && ActivityEndTime_.length() > 0) {
						values1.put("Activity_Etime", ActivityEndTime_);
					}
					else {
						values1.put("Activity_Etime", "11:59 PM");
					}

					// Storing the calendar id lets the next call find the event and delete it.
					values1.put("Activity_EventId", Event_Id);
					values1.put("Event_Key", Eventkey);
					values1.put("Activity_imagepath", ImagePath);
					values1.put("ImageFlag", ImageFalg);
					values1.put("Default_ImageFlag", DefaultImageFlag);
					String Activity_Sync_Flag = "1";
					values1.put("Activity_Sync_Flag", Activity_Sync_Flag);
					String Activity_Is_Deleted_ = "0";
					values1.put("Activity_Is_Deleted_", Activity_Is_Deleted_);
					try {
						values1.put("Favorited_Type", "AF");
					}
					catch (Exception IE) {
						IE.printStackTrace();
					}

					// A null presenter is stored as an empty string, never as null.
					if (PresenterNameToAddInFavrite != null) {
						values1.put("A_PresenterName", PresenterNameToAddInFavrite);
					}
					else {
						values1.put("A_PresenterName", "");
					}

					// insert returns -1 on failure, so the sync, the message and the icon change
					// happen only for a positive row id.
					long int_rowa = myDatabase.insert(query, null, values1);

					if (int_rowa > 0) {
						// The schedule syncs only for a registered client whose network check
						// passes. Otherwise the row keeps Activity_Sync_Flag "1".
						if (writeRegistrationData.checkPreferencesClientRegister(
								getActivity(), ApplicationClass.ClientKey)) {
							if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
								syncSchedule(false);
							}
						}
						String msgFavAdded = getResources().getString(R.string.addedfavorite) + " " +
								menuobject.getMenuName("MyCalender", "My Schedule");
						String FavoriteAddSuccessMessage = AppResource.getValue("APP.FavoriteAddSuccessMessage", msgFavAdded);
						showMessage(getActivity(),
								FavoriteAddSuccessMessage.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));

						ImageView BlueAddToScheduleImage = (ImageView)activityInfoView.findViewById(R.id.addto_schedule_Image);
						BlueAddToScheduleImage.setImageResource(R.drawable.blue_calendar_added);
					}
				}
			}
		}
		catch (Exception we) {
		}

	}

	/* Checking already Add To Schedule */
	private void checkActivityAddToSchuduleNew(String ACT_KEY) {
		// Sets the schedule icon from the favorite row. No row gives grey. A null, "AF" or "PF"
		// type is blue only while Activity_Is_Deleted_ is "0". Any other type is always blue.
		String query;
		SQLiteDatabase myDatabase = DatabaseManager.getInstance().openDatabase();
		String[] table_columns = new String[] { "Activity_Key", "Favorited_Type","Activity_Is_Deleted_" };
		String whereClause = "Activity_Key = ? and Event_Key = ?";
		String[] whereArgs = new String[] { ACT_KEY, Eventkey };
		String groupBy = null;
		String having = null;
		String orderBy = null;
		query = "Activity_Favorite";
		Cursor cursor = myDatabase.query(query, table_columns, whereClause, whereArgs, groupBy, having, orderBy);

		ImageView BlueAddToScheduleImage = (ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			if (cursor.getString(1) == null || cursor.getString(1).equals("AF")
					|| cursor.getString(1).equals("PF")) {
				String deltedFromDevice =cursor.getString(2);
				if(deltedFromDevice.equalsIgnoreCase("0")) {
					BlueAddToScheduleImage.setImageResource(R.drawable.blue_calendar_added);
				}else {
					BlueAddToScheduleImage.setImageResource(R.drawable.grey_calendar);
				}
			}
			else {
				BlueAddToScheduleImage.setImageResource(R.drawable.blue_calendar_added);
			}
		}
		else {
			BlueAddToScheduleImage.setImageResource(R.drawable.grey_calendar);

		}
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();

	}


	/**
	 * Returns the Calendar Event Uri based on the API level of the device:
	 * API level 7 or lower: "content://calendar/events",
	 * API level 8 to 13: "content://com.android.calendar/events",
	 * otherwise null.
	 */
	public String returnCalenderEventUri() {
		String uri = null;
		if (android.os.Build.VERSION.SDK_INT <= 7) {
			// OS is less than 2.2
			uri = "content://calendar/events";
		}
		else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
			// OS from 2.2 up to, but not including, 4.0
			uri = "content://com.android.calendar/events";

		}
		// From API 14 up this returns null, and callers take CalendarContract URIs there instead.
		return uri;
	}


	/**
	 * The file is a JSON object keyed by EAC_Date. Each value is an array of {ActivityKey,
	 * UserProfilekey, StartTimein24Hr, EndTimein24Hr}. With isRegister false, the first entry for
	 * this user and activity is removed. With true, it returns true and sets
	 * ActivityKeyForConflict on the first overlapping entry for this user; otherwise it appends an
	 * entry. Any exception returns false.
	 */
	public boolean isRegirationConflictForSession(boolean isRegister, boolean isCheckingForRegister) {
		File file = new File(getActivity().getFilesDir().getAbsolutePath() + "/" + Eventkey + "/SessionConflict.json");
		try {
			ActivitiesModel.ActivitiesList activityList = ActModel.getActivityModel(ActivityKey);

			JSONObject jsonArrayObject = new JSONObject();
			JSONArray sessionsWithDate = new JSONArray();
			if (file.exists()) {
				if (activityList != null) {
					String memberProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
							getActivity(), ApplicationClass.ClientKey);
					StringBuilder text = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "SessionConflict");
					if (text != null) {
						jsonArrayObject = new JSONObject(text.toString());
						try {
							// A date with no key leaves the array empty, so nothing conflicts and
							// a new array is started for that date.
							sessionsWithDate = jsonArrayObject
									.getJSONArray(activityList.getEAC_Date());
						}
						catch (JSONException e) {
							e.printStackTrace();
						}
						if (!isRegister) {
							boolean isUpdate = false;
							for (int i = 0; i < sessionsWithDate.length(); i++) {
								JSONObject sessionsObject = sessionsWithDate.getJSONObject(i);
								if (sessionsObject.getString("UserProfilekey").equalsIgnoreCase(memberProfileKey)) {
									if (sessionsObject.getString("ActivityKey").equalsIgnoreCase(ActivityKey)) {
										sessionsWithDate.remove(i);
										isUpdate = true;
										break;
									}
								}
							}

							if (isUpdate) {
								jsonArrayObject.remove(activityList.getEAC_Date());
								jsonArrayObject.put(activityList.getEAC_Date(), sessionsWithDate);
								// false truncates the file, so the whole object is rewritten.
								FileOutputStream stream = new FileOutputStream(file, false);
								stream.write(jsonArrayObject.toString().getBytes());
								stream.flush();
								stream.close();
							}

						}
						else {
							boolean isConflicted = false;
							for (int i = 0; i < sessionsWithDate.length(); i++) {
								JSONObject sessionsObject = sessionsWithDate.getJSONObject(i);
								if (sessionsObject.getString("UserProfilekey").equalsIgnoreCase(memberProfileKey)) {
									if (isDateConfliced(activityList.getEAC_StartTime24H(), activityList.getEAC_EndTime24H(),
											sessionsObject.getString("StartTimein24Hr"), sessionsObject.getString("EndTimein24Hr"))) {
										isConflicted = true;
										ActivityKeyForConflict = sessionsObject.getString("ActivityKey");
										break;
									}
								}
							}

							// Without a conflict the session is recorded below
							if (isConflicted) {
								return true;
							}
						}
					}
					// If the file exists but its text is null, the file is overwritten with an
					// object holding only this entry.
					if (isRegister) {
						if (activityList != null) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("ActivityKey", ActivityKey);
							jsonObject.put("UserProfilekey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
									getActivity(), ApplicationClass.ClientKey));
							jsonObject.put("StartTimein24Hr", activityList.getEAC_StartTime24H());
							jsonObject.put("EndTimein24Hr", activityList.getEAC_EndTime24H());
							sessionsWithDate.put(jsonObject);
							jsonArrayObject.put(activityList.getEAC_Date(), sessionsWithDate);

							FileOutputStream stream = new FileOutputStream(file, false);
							stream.write(jsonArrayObject.toString().getBytes());
							stream.flush();
							stream.close();

						}
					}
				}
			}
			else {
				// The first registration creates the file. If the event's folder does not exist,
				// the write throws and the method returns false.
				if (isRegister) {
					if (activityList != null) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("ActivityKey", ActivityKey);
						jsonObject.put("UserProfilekey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
								getActivity(), ApplicationClass.ClientKey));
						jsonObject.put("StartTimein24Hr", activityList.getEAC_StartTime24H());
						jsonObject.put("EndTimein24Hr", activityList.getEAC_EndTime24H());
						sessionsWithDate.put(jsonObject);
						jsonArrayObject.put(activityList.getEAC_Date(), sessionsWithDate);
						FileOutputStream stream = new FileOutputStream(file, false);
						stream.write(jsonArrayObject.toString().getBytes());
						stream.flush();
						stream.close();

					}
				}

			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Compares two same-day sessions in "kk:mm", where "24:00" parses as midnight. Bounds are
	 * inclusive, so 09:00–10:00 and 10:00–11:00 conflict. Between them the three checks cover any
	 * overlap. An unparsable time counts as no conflict.
	 */
	public boolean isDateConfliced(String startTime, String endTime, String startDateTOAdd, String endDateTOAdd) {
		SimpleDateFormat sdf = new SimpleDateFormat("kk:mm");

		try {
			Date sTime = sdf.parse(startTime);
			Date eTime = sdf.parse(endTime);

			Date sTimeToAdd = sdf.parse(startDateTOAdd);
			Date eTimeToAdd = sdf.parse(endDateTOAdd);

			if (sTimeToAdd.getTime() <= sTime.getTime() && sTime.getTime() <= eTimeToAdd.getTime()) {

				return true;
			}

			if (sTimeToAdd.getTime() <= eTime.getTime() && eTime.getTime() <= eTimeToAdd.getTime()) {

				return true;
			}

			// the other session lies wholly inside this one
			if (sTime.getTime() <= sTimeToAdd.getTime() && sTimeToAdd.getTime() <= eTime.getTime()) {

				return true;
			}

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * The register prompt is shown only when the network check passes. Otherwise a no-network
	 * message is shown.
	 */
	private void registerUnregisterUserForSession() {
		if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {
			showAlertForRegister();
		}
		else {
			String no_network_Title = AppResource.getValue("APP.NoNetworkTitle", "Alert");
			String no_network_Message = AppResource.getValue("APP.NoNetworkMessage",
					"No network avalible");
			showMessage(no_network_Title + "\n" + no_network_Message);
		}
	}

	void showAlertForRegister() {
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
		btnOk.setText("Yes");
		btnOk.requestFocus();

		Button btncancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		btnOk.setTextColor(thm.getHeaderBackColor());

		btncancel.setVisibility(View.VISIBLE);
		btncancel.setText("No");
		btncancel.setTextColor(thm.getHeaderBackColor());
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView lblMsg = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.GONE);

		title.setText("Alert");

		String loginMessage = null;
		if (isUserRegisteredForSession) {
			loginMessage = "Do you want to unregister from this session?";
		}
		else {
			loginMessage = "Do you want to register for this session?";
		}

		lblMsg.setText(loginMessage);

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The conflict check runs only when registering. With no conflict it has already
				// written this session into the file before onRegisterButtonClicked runs, whatever
				// that call's outcome.
				if (!isUserRegisteredForSession && isRegirationConflictForSession(true, true)) {
					// The conflicting key may be missing from the model, so the name falls back to
					// empty.
					ActivitiesModel.ActivitiesList activityList = ActModel.getActivityModel(ActivityKeyForConflict);

					String message = "There is a schedule conflict, you cannot register this session. Please check.  \nConflict session: "
							+ (activityList != null ? activityList.getEAC_ActivityName() : "");
					showAlert(message);
				}
				else {
					onRegisterButtonClicked();
				}
				// The dialog closes in both outcomes.
				dialog.dismiss();
			}

		});
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});

		dialog.show();
	}


    private void onRegisterButtonClicked() {

        ActivityRegUnRegPostClass ActivityObject = new ActivityRegUnRegPostClass();
        ActivityObject.setEventKey(Eventkey);
        ActivityObject.setActivityKey(ActivityKey);
        // The request type follows the current local flag, so the same button sends UNRG when the
        // user is registered and RG when not. The flag must match the last server status or the
        // wrong action is sent.
        if (isUserRegisteredForSession) {
            ActivityObject.setType("UNRG");
        } else {
            ActivityObject.setType("RG");
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing member profile key is always
        // sent as "".
        ActivityObject
                .setUserProfileKey(TextUtils
                        .isEmpty(writeRegistrationData
                                .checkPreferencesClientRegisterGetMemberProfileKEY(
                                        this.getActivity(),
                                        ApplicationClass.ClientKey)) ? ""
                        : writeRegistrationData
                        .checkPreferencesClientRegisterGetMemberProfileKEY(
                                this.getActivity(),
                                ApplicationClass.ClientKey));

        String msg = "";

        if (isUserRegisteredForSession) {
            msg = "Please wait...";
        } else {
            msg = "Checking availability";
        }

        new PostDataToServerTask(getActivity(),
                ApplicationClass.ActivityRegisterUnRegister,
                new GsonBuilder().create().toJson(ActivityObject), msg,
                new DataResponseListener() {

                    @Override
                    public void getResponseData(String result) {

                        ImageView imgReg = (ImageView) activityInfoView
                                .findViewById(R.id.img_reg);
                        TextView txtReg = (TextView) activityInfoView
                                .findViewById(R.id.txt_reg);
                        try {

                            // ScheduleList is read before IsSuccess is checked, so a response
                            // without it throws here and the outer catch skips the whole handler,
                            // including the icon and label updates.
                            JSONObject jsonObj = new JSONObject(result);
                            JSONObject ScheduleListObj = jsonObj
                                    .getJSONObject("ScheduleList");

                            boolean isSuccess = jsonObj
                                    .getBoolean("IsSuccess");

                            // Status is compared case-insensitively. When IsSuccess is false,
                            // nothing on screen or in the local schedule changes.
                            if (isSuccess) {
                                if (jsonObj.getString("Status").equalsIgnoreCase(
                                        "UNREGISTERED")) {
                                    isUserRegisteredForSession = false;
                                    imgReg.setImageResource(R.drawable.grey_unregister);
                                    txtReg.setText("Register");

                                    String additionalData = jsonObj
                                            .getString("AdditionalData");
                                    // AdditionalData must parse as an integer, for example "3"
                                    // gives "Register (3)". Any other text throws
                                    // NumberFormatException, which the outer catch swallows, and
                                    // then the schedule sync below never runs.
                                    TotalActionCount = (Integer
                                            .valueOf(additionalData));
                                    if (TotalActionCount > 0) {
                                        txtReg.setText("Register ("
                                                + TotalActionCount + ")");
                                    } else {
                                        txtReg.setText("Register");
                                    }
                                    isRegirationConflictForSession(false, false);
                                } else if (jsonObj.getString("Status")
                                        .equalsIgnoreCase("REGISTERED")) {
                                    isUserRegisteredForSession = true;
                                    imgReg.setImageResource(R.drawable.blue_register);
                                    String additionalData = jsonObj
                                            .getString("AdditionalData");
                                    TotalActionCount = (Integer
                                            .valueOf(additionalData));
                                    if (TotalActionCount > 0) {
                                        txtReg.setText("Registered ("
                                                + TotalActionCount + ")");
                                    } else {
                                        // A REGISTERED status with a count of zero or less is
                                        // shown as not registered. The flag is reset so the next
                                        // tap sends RG again, not UNRG.
                                        isUserRegisteredForSession = false;
                                        imgReg.setImageResource(R.drawable.grey_unregister);
                                        txtReg.setText("Register");
                                    }
                                    isRegirationConflictForSession(true, false);
                                } else if (jsonObj.getString("Status")
                                        .equalsIgnoreCase("FULL")) {
                                    isUserRegisteredForSession = false;

                                    showAlert("" + jsonObj.getString("Message"));
                                    imgReg.setImageResource(R.drawable.grey_unregister);
                                    // This inner try keeps a FULL response that has a missing or
                                    // non-numeric count from aborting the handler. The alert and
                                    // the grey icon stay in place, and the sync below still runs.
                                    try {
                                        String additionalData = jsonObj
                                                .getString("AdditionalData");
                                        TotalActionCount = (Integer
                                                .valueOf(additionalData));
                                        if (TotalActionCount > 0) {
                                            txtReg.setText("Register ("
                                                    + TotalActionCount + ")");
                                        } else {
                                            txtReg.setText("Register");
                                        }
                                    } catch (NumberFormatException e) {

                                        e.printStackTrace();
                                    } catch (JSONException e) {

                                        e.printStackTrace();
                                    }
                                } else if (jsonObj.getString("Status")
                                        .equalsIgnoreCase("CONFLICT")) {
                                    // CONFLICT only shows the server message. The registration
                                    // flag, the icon and the label keep their previous values.
                                    showAlert("" + jsonObj.getString("Message"));
                                }
                                // This step runs for any successful status, including ones not
                                // matched above. The local schedule is rewritten from ScheduleList
                                // before the add-to-schedule state is checked again, so that check
                                // reads the fresh rows.
                                SyncSchedulesOnLogInAsyncTask sync = new SyncSchedulesOnLogInAsyncTask(
                                        getActivity(), false);
                                sync.insertSyncedRecords(ScheduleListObj
                                        .toString());

                                checkActivityAddToSchuduleNew(ActivityKey);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();

    }

    public void backToBackScreen() {
        if (ComeFromMap) {
            ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "MAP";
        } else {
            ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "";
        }
        // Clearing the singleton forces getInstance to rebuild its lists with the current event,
        // menu type and filter key, not the ones from an earlier screen.
        ListCountSingleton._instance = null;
        int counter = ListCountSingleton.getInstance(
                getActivity(), Eventkey, MenuTypeName, DataFilterKey)
                .getMenuTypeList(MenuTypeName).size();
        // More than one activity type means there is a type list to return to.
        boolean isMultipleTypeExist = false;
        if (counter > 1)
            isMultipleTypeExist = true;

        // Leaving a map screen, or having a null flag, always ends in a plain pop of the current
        // fragment.
        if (flag != null && !ComeFromMap) {

            // With flag "2", no favorites and not in My Sessions, back leads to a menu or type
            // list instead of the previous fragment.
            if (flag.equals("2") && getActivityFavoritekeyList().size() == 0
                    && !isMySession) {
                if (!ActModel.getActivitySetting().isDisplayTypeListPage()) {
                    if (!ApplicationClass.isTablet) {
                        ((ApplicationClass) getActivity().getApplication())
                                .setBackPressed(false);
                        Fragment Fragment = null;

                        if (mainFragmentActivity.isTile()) {
                            Fragment = new MenuTileFragment();
                        } else {
                            Fragment = new MenuActivity();
                        }
                        mainFragmentActivity.mStacks.pop();
                        mainFragmentActivity.pushFragments(Fragment, true,
                                true, false);
                    }
                } else {
                    if (isMultipleTypeExist) {
                        ((ApplicationClass) getActivity().getApplication())
                                .setBackPressed(false);
                        ActivitiesMenu curFragment = new ActivitiesMenu();
                        // This pops the current entry, and a second pop follows when two or three
                        // entries remain. The new type list then replaces what was under it
                        // instead of stacking on top.
                        mainFragmentActivity.mStacks.pop();
                        if (mainFragmentActivity.mStacks.size() == 2
                                || mainFragmentActivity.mStacks.size() == 3)
                            mainFragmentActivity.mStacks.pop();
                        Bundle b = new Bundle();
                        String MenuName = ((ApplicationClass) getActivity()
                                .getApplicationContext()).getHeaderLabelName();
                        b.putString("Name", MenuName);
                        curFragment.setArguments(b);
                        mainFragmentActivity.pushFragments(curFragment, true,
                                false, false);
                    } else {
                        // On a phone the root menu is pushed again, as a tile grid or a list
                        // depending on the menu style. On a tablet the stored menu type and
                        // position are replayed through MenuClickListener.
                        if (!ApplicationClass.isTablet) {
                            ((ApplicationClass) getActivity().getApplication())
                                    .setBackPressed(false);
                            Fragment Fragment = null;
                            if (mainFragmentActivity.isTile()) {
                                Fragment = new MenuTileFragment();
                            } else {
                                Fragment = new MenuActivity();
                            }
                            mainFragmentActivity.mStacks.pop();
                            mainFragmentActivity.pushFragments(Fragment, true,
                                    true, false);
                        } else {
                            ((ApplicationClass) getActivity().getApplication())
                                    .setBackPressed(true);
                            ((ApplicationClass) getActivity().getApplication())
                                    .setBackPressed(true);
                            MenuClickListener menuClick = new MenuClickListener(
                                    this.getActivity(),
                                    mainFragmentActivity.getMenuList(),
                                    Eventkey);
                            menuClick.handleMenuClicked(
                                    ((ApplicationClass) getActivity()
                                            .getApplication()).getMenuType(),
                                    ((ApplicationClass) getActivity()
                                            .getApplication()).getMenuposition(),
                                    null);
                        }
                    }
                }
            } else {
                ((ApplicationClass) getActivity().getApplication())
                        .setBackPressed(true);
                mainFragmentActivity.popFragments();
            }
        } else {
            ((ApplicationClass) getActivity().getApplication())
                    .setBackPressed(true);
            mainFragmentActivity.popFragments();
        }
    }

    /**
     * Returns the keys of non-deleted favorites for the current event, leaving out rows whose
     * Favorited_Type is "CF". When DataFilterKey passes nullCheck, only activities whose key and
     * filter key both match are kept. Any exception returns null, not an empty list.
     */
    private ArrayList<String> getActivityFavoritekeyList() {
        ArrayList<String> favoriteList = new ArrayList<String>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            if (NetworkCheck.nullCheck(DataFilterKey)) {
                // Both queries bind Eventkey and "0" as selection arguments. Activity_Is_Deleted_
                // is matched as the text "0".
                Cursor cur = db.query("Activity_Favorite", new String[]{
                                "Activity_Key", "Favorited_Type",}, "Event_Key = ? AND Activity_Is_Deleted_ = ?",
                        new String[]{Eventkey,
                                "0"}, null, null, null);
                while (cur.moveToNext()) {
                    if (!cur.getString(1).equals("CF")) {
                        for (int i = 0; i < cur.getCount(); i++) {
                            String activityKey = cur.getString(0);
                            for (ActivitiesModel.ActivitiesList activitiesList : ActModel
                                    .getActivities()) {
                                if (activitiesList.getEAC_EventActivityKEY()
                                        .equalsIgnoreCase(activityKey)
                                        && activitiesList.getDataFilterKey()
                                        .equalsIgnoreCase(DataFilterKey)) {
                                    favoriteList.add(cur.getString(0));
                                    break;
                                }
                            }
                        }
                    }
                }
                cur.close();
            } else {
                Cursor cur = db.query("Activity_Favorite", new String[]{
                                "Activity_Key", "Favorited_Type",}, "Event_Key = ? AND Activity_Is_Deleted_ = ?",
                        new String[]{Eventkey,
                                "0"}, null, null, null);
                while (cur.moveToNext()) {
                    if (!cur.getString(1).equals("CF")) {
                        favoriteList.add(cur.getString(0));
                    }
                }
                cur.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The database is closed in finally, so every openDatabase call is paired with a
            // close, even when null is returned.
            DatabaseManager.getInstance().closeDatabase();
        }
        return favoriteList;
    }

    /**
     * Shows the no-network message with only the OK button. The title and text come from
     * AppResource keys, with built-in fallbacks when a key has no value.
     */
    void showAlert() {
        final Dialog alertDialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If setting the transparent background fails, the error is logged and the dialog is still
        // shown with its default background.
        try {
            alertDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        alertDialog.setContentView(R.layout.dialog_box);
        alertDialog.setCancelable(true);

        Button onBtn = (Button) alertDialog.findViewById(R.id.dialog_ok);
        onBtn.setText("Ok");
        onBtn.requestFocus();

        Button OffBtn = (Button) alertDialog.findViewById(R.id.dialog_cancel);
        onBtn.setTextColor(thm.getHeaderBackColor());
        OffBtn.setVisibility(View.GONE);
        OffBtn.setText("No");
        OffBtn.setTextColor(thm.getHeaderBackColor());
        TextView title = (TextView) alertDialog.findViewById(R.id.title);
        TextView message = (TextView) alertDialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);

        title.setText(AppResource.getValue("APP.NoNetworkTitle",
                "Alert"));
        message.setText(AppResource.getValue("APP.NoNetworkMessage",
                "No network avalible"));
        onBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the check-in request only for a registered client with a network connection. Otherwise
     * it opens sign-in, or shows the no-network message.
     */
    public void sessionUncheck() {
        Intent intent = null;
        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                ApplicationClass.ClientKey)) {
            if (NetworkCheck.checkNetworkConnection(getActivity())) {

                SessionCheckedIntask sessionUncheck = new SessionCheckedIntask(
                        getActivity(),
                        ActivityKey,
                        Eventkey,
                        isDeleteSessionCheckIn,
                        buildSessionCheckedInPostData(ActivityKey,
                                sessionCheckInMethod, isDeleteSessionCheckIn),
                        new onPostResulthandler() {
                            @Override
                            public void onResultHandle(String result) {
                                // A null result leaves the check-in icon and label as they were.
                                if (result != null) {
                                    // When visibility is not "2", the label is worked out again
                                    // from isSessionCheckedIn. When it is "2", the label comes
                                    // from the locally stored CheckIn or CheckOut value.
                                    if (!ActModel
                                            .getActivitySetting()
                                            .getCheckInCheckOutVisibility()
                                            .equalsIgnoreCase("2")) {
                                        if (isSessionCheckedIn(ActivityKey)) {
                                            addto_checkin_Image
                                                    .setImageResource(R.drawable.blue_checkedin);
                                            txt_chkin
                                                    .setText(R.string.lbl_checked_in);
                                        } else {
                                            addto_checkin_Image
                                                    .setImageResource(R.drawable.grey_location);
                                            txt_chkin
                                                    .setText(R.string.lbl_check_in);
                                        }
                                    } else {
                                        // No stored value means the session has not been checked
                                        // in or out, so the combined "check in/out" label is
                                        // shown.
                                        if (writeRegistrationData
                                                .getCheckInOut(getActivity(),
                                                        ActivityKey) == null) {
                                            addto_checkin_Image
                                                    .setImageResource(R.drawable.grey_location);
                                            txt_chkin
                                                    .setText(R.string.lbl_check_in_out);

                                        } else {
                                            // A stored value other than CheckIn or CheckOut leaves
                                            // the icon and label unchanged.
                                            if (writeRegistrationData
                                                    .getCheckInOut(
                                                            getActivity(),
                                                            ActivityKey)
                                                    .equalsIgnoreCase("CheckIn")) {
                                                addto_checkin_Image
                                                        .setImageResource(R.drawable.blue_checkedin);
                                                txt_chkin
                                                        .setText(R.string.lbl_checked_in);
                                            } else if (writeRegistrationData
                                                    .getCheckInOut(
                                                            getActivity(),
                                                            ActivityKey)
                                                    .equalsIgnoreCase("CheckOut")) {
                                                addto_checkin_Image
                                                        .setImageResource(R.drawable.grey_location);
                                                txt_chkin.setText("Checked Out");
                                            }
                                        }
                                    }
                                }
                            }
                        });

                sessionUncheck.execute();

            } else {
                noNetWorkMes();
            }
        } else {
            // TextUtils.isEmpty("") is always true, so an unregistered user always goes to the
            // sign-in path below.
            if (TextUtils.isEmpty("")
                    || writeRegistrationData.checkPreferencesClientRegister(
                    getActivity(), ApplicationClass.ClientKey)) {

                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                    intent = new Intent(getActivity(),
                            SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    intent.putExtra("dialogtype", "Signin");
                    intent.putExtra("from", "");
                    // 220 is used both as the extra and as the request code. The sign-in result
                    // comes back to this fragment with that code.
                    intent.putExtra("reqestCode", 220);
                    intent.putExtra(
                            "LoginMessage",
                            getActivity()
                                    .getApplicationContext()
                                    .getString(
                                            R.string.login_msg));
                    startActivityForResult(intent, 220);
                } else {
                    noNetWorkMes();
                }

            } else {
                showNoAttendeeDialog();
            }

        }
    }

    /**
     * Same flow as sessionUncheck, but it builds the check-out post data.
     */
    public void sessionCheckOut() {
        Intent intent = null;

        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                ApplicationClass.ClientKey)) {
            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                SessionCheckedIntask sessionCheckedIn = new SessionCheckedIntask(
                        getActivity(),
                        ActivityKey,
                        Eventkey,
                        isDeleteSessionCheckIn,
                        buildSessionCheckedOutPostData(ActivityKey,
                                sessionCheckInMethod, isDeleteSessionCheckIn),
                        new onPostResulthandler() {
                            @Override
                            public void onResultHandle(String result) {
                                if (result != null) {
                                    if (!ActModel
                                            .getActivitySetting()
                                            .getCheckInCheckOutVisibility()
                                            .equalsIgnoreCase("2")) {
                                        if (isSessionCheckedIn(ActivityKey)) {
                                            addto_checkin_Image
                                                    .setImageResource(R.drawable.blue_checkedin);
                                            txt_chkin
                                                    .setText(R.string.lbl_checked_in);
                                        } else {
                                            addto_checkin_Image
                                                    .setImageResource(R.drawable.grey_location);
                                            txt_chkin
                                                    .setText(R.string.lbl_check_in);
                                        }
                                    } else {
                                        // With visibility "2", CheckOut is saved locally and the
                                        // session notification is removed before the label
                                        // changes. A later sessionUncheck in this mode then shows
                                        // "Checked Out" from that stored value.
                                        writeRegistrationData.saveCheckInOut(
                                                getActivity(), ActivityKey,
                                                "CheckOut");
                                        NetworkCheck.deleteScheduleNotification(getActivity(), ActivityKey);
                                        addto_checkin_Image
                                                .setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText("Checked Out");

                                    }
                                }
                            }
                        });

                sessionCheckedIn.execute();

            } else {
                noNetWorkMes();
            }
        } else {
            if (TextUtils.isEmpty("")
                    || writeRegistrationData.checkPreferencesClientRegister(
                    getActivity(), ApplicationClass.ClientKey)) {

                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                    intent = new Intent(getActivity(),
                            SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    intent.putExtra("dialogtype", "Signin");
                    intent.putExtra("from", "");
                    intent.putExtra("reqestCode", 220);
                    intent.putExtra(
                            "LoginMessage",
                            getActivity()
                                    .getApplicationContext()
                                    .getString(
                                            R.string.login_msg));
                    startActivityForResult(intent, 220);
                } else {
                    noNetWorkMes();
                }

            } else {
                showNoAttendeeDialog();
            }

        }
    }

    /**
     * Asks the user to confirm before unchecking. OK calls sessionUncheck and then closes the
     * dialog, while Cancel only closes it. The message always comes from R.string.unCheckIn_msg.
     */
    void showAlertForSessionUncheck(String mes) {
        final Dialog alertDialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            alertDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        alertDialog.setContentView(R.layout.dialog_box);
        alertDialog.setCancelable(true);

        Button onBtn = (Button) alertDialog.findViewById(R.id.dialog_ok);
        onBtn.setText("Ok");
        onBtn.requestFocus();

        Button OffBtn = (Button) alertDialog.findViewById(R.id.dialog_cancel);
        onBtn.setTextColor(thm.getHeaderBackColor());
        OffBtn.setVisibility(View.VISIBLE);
        OffBtn.setText("Cancel");
        OffBtn.setTextColor(thm.getHeaderBackColor());
        TextView title = (TextView) alertDialog.findViewById(R.id.title);
        TextView message = (TextView) alertDialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText(R.string.unCheckIn_msg);
        onBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionUncheck();
                alertDialog.dismiss();
            }
        });
        OffBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Confirmation before checking out. OK runs sessionCheckOut() and then closes the dialog.
     * Cancel, back or an outside tap only closes it, because the dialog is cancelable.
     */
    void showAlertForSessionCheckOut(String msg) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The transparent window background lets the custom layout's own shape show. If this
        // fails, the error is only logged and the dialog still opens.
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }


        dialog.setContentView(R.layout.dialog_box);

        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("Ok");
        dialogButton.requestFocus();

        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        // Both buttons take the theme's header colour, so thm must not be null here.
        dialogButton.setTextColor(thm.getHeaderBackColor());

        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("Cancel");
        cancelButton.setTextColor(thm.getHeaderBackColor());

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText(R.string.CheckOut_msg);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionCheckOut();
                dialog.dismiss();
            }
        });

        // if button is clicked, close the custom dialog
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Confirmation before checking in. Only OK calls checkedInSession(); every other way of
     * closing does nothing.
     */
    void showAlertForSessionCheckIn() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }


        dialog.setContentView(R.layout.dialog_box);

        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("Ok");
        dialogButton.requestFocus();

        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialogButton.setTextColor(thm.getHeaderBackColor());

        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("Cancel");
        cancelButton.setTextColor(thm.getHeaderBackColor());

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText(R.string.checkedIn_msg);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedInSession();
                dialog.dismiss();
            }
        });

        // if button is clicked, close the custom dialog
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Starts check-in by the activity's display setting: "1" posts straight to the server, "2"
     * opens the QR scanner and "3" asks for a code. Any other value does nothing. A null setting
     * throws NullPointerException at the switch.
     */
    public void checkedInSession() {
        // Reset to "0" before each attempt. The value goes into both the task and its post data.
        isDeleteSessionCheckIn = "0";
        // This local shadows the field of the same name, so the field itself is not set here.
        LinearLayout layout_chkin = (LinearLayout) activityInfoView.findViewById(R.id.layout_chkin);
        String sessionCheckinMethod = ActModel.getActivitySetting().getDisplayCheckIn();

        // Each branch first checks whether the client is registered as an attendee. If not, and
        // the network is up, it opens sign-in for a result. Without a network it only shows the
        // no-network message.
        switch (sessionCheckinMethod) {
            case "1": {
                sessionCheckInMethod = "1";
                layout_chkin.setVisibility(View.VISIBLE);

                String clientKey = ApplicationClass.ClientKey;
                boolean isAttendee = writeRegistrationData.checkPreferencesClientRegister(getActivity(), clientKey);
                if (isAttendee) {
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        // The task also receives the post data built from the key, method and
                        // delete flag. All view updates wait for its callback.
                        new SessionCheckedIntask(getActivity(), ActivityKey, Eventkey, isDeleteSessionCheckIn, buildSessionCheckedInPostData(ActivityKey, sessionCheckInMethod, isDeleteSessionCheckIn), new onPostResulthandler() {
                            @Override
                            public void onResultHandle(String result) {
                                // A null result leaves the check-in icon and label unchanged.
                                if (result != null) {
                                    // For any visibility other than "2", the icon reflects
                                    // isSessionCheckedIn(). For "2", the check-in is saved locally
                                    // and the icon is forced to checked in.
                                    if (!ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                                        if (isSessionCheckedIn(ActivityKey)) {
                                            addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                            txt_chkin.setText(R.string.lbl_checked_in);
                                        } else {
                                            addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                            txt_chkin.setText(R.string.lbl_check_in);
                                        }
                                    } else {
                                        writeRegistrationData.saveCheckInOut(getActivity(), ActivityKey, "CheckIn");
                                        ActivitiesModel.ActivitiesList act = ActModel.getActivityModel(ActivityKey);
                                        // The local notification is scheduled only when the
                                        // activity has an end time.
                                        if (act.getEndDateTimeUTC() != null) {
                                            NetworkCheck.scheduleLocalNotification(getActivity(), Eventkey, ActivityKey, act.getEndDateTimeUTC());
                                        }
                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                        txt_chkin.setText(R.string.lbl_checked_in);
                                    }
                                }
                            }
                        }).execute();
                    } else {
                        noNetWorkMes();
                    }
                } else if ((!TextUtils.isEmpty(""))
                        && !writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    showNoAttendeeDialog();
                } else {
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intent.putExtra("dialogtype", "Signin");
                        intent.putExtra("from", "");
                        intent.putExtra("reqestCode", 220);
                        intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        // Each flow uses its own request code: 220 for direct, 320 for QR and 520
                        // for code. The code goes both in the extra and to startActivityForResult,
                        // so the returning result can tell which flow asked for sign-in.
                        startActivityForResult(intent, 220);
                    } else {
                        noNetWorkMes();
                    }
                }
                break;
            }
            case "2": {
                sessionCheckInMethod = "2";
                isDeleteSessionCheckIn = "0";
                //QR code scanner open
                layout_chkin.setVisibility(View.VISIBLE);

                String clientKey = ApplicationClass.ClientKey;
                boolean isAttendee = writeRegistrationData.checkPreferencesClientRegister(getActivity(), clientKey);
                if (isAttendee) {
                    // Runtime permissions exist from API 23. Below that, camera access is granted
                    // at install, so the scanner opens at once.
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Code for Marshmallow
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // The scanner is not opened here. Request code 2 marks this request in
                            // the permission result.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                        } else {
                            startQRActivity();
                        }
                    } else {//Older version process same job
                        startQRActivity();
                    }
                } else if ((!TextUtils.isEmpty(""))
                        && !writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    showNoAttendeeDialog();
                } else {
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intent.putExtra("dialogtype", "Signin");
                        intent.putExtra("from", "");
                        intent.putExtra("reqestCode", 320);
                        intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        startActivityForResult(intent, 320);
                    } else {
                        noNetWorkMes();
                    }
                }
                break;
            }
            case "3": {//Code
                sessionCheckInMethod = "3";

                isDeleteSessionCheckIn = "0";
                layout_chkin.setVisibility(View.VISIBLE);
                String clientKey = ApplicationClass.ClientKey;
                boolean isAttendee = writeRegistrationData.checkPreferencesClientRegister(getActivity(), clientKey);
                if (isAttendee) {
                    // The dialog receives CheckedInCode to validate what the attendee enters.
                    sessionCheckedInCodeValidationDialog(getActivity(), CheckedInCode);
                } else if ((!TextUtils.isEmpty(""))
                        && !writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    showNoAttendeeDialog();
                } else {
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intent.putExtra("dialogtype", "Signin");
                        intent.putExtra("from", "");
                        intent.putExtra("reqestCode", 520);
                        intent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        startActivityForResult(intent, 520);
                    } else {
                        noNetWorkMes();
                    }
                }
                break;
            }
        }
    }

    /**
     * Plain message dialog with only an OK button. The cancel button is hidden, and the "No" text
     * and colour set on it are never seen.
     */
    void showAlert(String msg) {

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("Ok");
        dialogButton.requestFocus();

        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialogButton.setTextColor(thm.getHeaderBackColor());

        cancelButton.setVisibility(View.GONE);
        cancelButton.setText("No");
        cancelButton.setTextColor(thm.getHeaderBackColor());

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText(msg);

        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Fills the activity profile screen with the data of the given activity.
     */
    private void loadUiWithData(String key) {

        // The shared static instance is cleared before the lookup, so the lookup starts without an
        // instance held from an earlier call.
        ActivityClassSingleton.act_instance = null;
        ActModel = ActivityClassSingleton.getAct_instance(getActivity(),
                Eventkey);
        // This sets a static flag shared across the app: check-out counts as available only when
        // the visibility setting is the string "2".
        ApplicationSettingClass.isCheckOutAvailable = ActModel
                .getActivitySetting().getCheckInCheckOutVisibility()
                .equalsIgnoreCase("2") ? true : false;

        try {
            if (ActModel.getActivitySetting() != null
                    && NetworkCheck.nullCheck(ActModel.getActivitySetting()
                    .isSAC_DisplayPoll() + "")) {
                SAC_DisplayPoll = ActModel.getActivitySetting()
                        .isSAC_DisplayPoll();
            }

            ActivitiesModel.ActivitiesList objItem = ActModel.getActivityModel(key);

            // An unknown key ends the method. When the screen came from a deep link the fragment
            // is popped, otherwise it stays as inflated.
            if (objItem == null) {
                if (getArguments().containsKey("deepLinkingKey")) {
                    mainFragmentActivity.popFragments();
                }
                return;
            }

            CheckedInCode = objItem.getCheckInCode();

            if (ActModel.getActivitySetting() != null) {
                DisplayFavoriteButton = ActModel.getActivitySetting().isDisplayFavoriteButton();
                DisplayRotatingSponsorBanner = ActModel.getActivitySetting().isDisplayRotatingSponsorBanner();
            }

            if (DisplayRotatingSponsorBanner) {
                if (sponsor_banner != null)
                    sponsor_banner.setVisibility(View.VISIBLE);
            } else {
                if (sponsor_banner != null)
                    sponsor_banner.setVisibility(View.GONE);
            }

            StartDateTimeUTC = objItem.getStartDateTimeUTC();
            EndDateTimeUTC = objItem.getEndDateTimeUTC();
            QuestionAccessCode = objItem.getQuestionAccessCode();

            try {
                RatingBar ratingBar = (RatingBar) activityInfoView.findViewById(R.id.ratingBar);
                // The rating bar appears only when both the activity and the activity settings
                // allow ratings.
                if (objItem.isShowRating() && ActModel.getActivitySetting().isShowRating()) {
                    ratingBar.setVisibility(View.VISIBLE);

                    // Ratings are read from files/<Eventkey>/RateActivity.json, shaped as
                    // {"Rate":[{<activityKey>: "<value>"}, ...]}. The first entry holding this key
                    // wins, and any parse error leaves the bar at its default.
                    String FilePath = getActivity().getFilesDir() + "/" + Eventkey;
                    File file = new File(FilePath, "RateActivity.json");
                    try {
                        if (file.exists()) {
                            JSONArray jsonArray;
                            StringBuilder objJsonResponse;

                            objJsonResponse = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "RateActivity");

                            if (objJsonResponse != null && objJsonResponse.length() > 0) {
                                try {
                                    String s = objJsonResponse.toString();
                                    JSONObject jsonObj = new JSONObject(s);
                                    jsonArray = jsonObj
                                            .getJSONArray("Rate");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject c1 = jsonArray.getJSONObject(i);
                                        if (!c1.isNull(key)) {
                                            PreviousRating = Float.parseFloat(c1.getString(key));
                                            // isChanged records that a stored rating exists, which
                                            // the touch listener relies on to allow clearing it.
                                            if (PreviousRating > 0) {
                                                isChanged = true;
                                            }
                                            ratingBar.setRating(Float.parseFloat(c1.getString(key)));
                                            break;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ratingBar.setVisibility(View.GONE);
                }
                // When a stored rating exists and the bar still shows it, a touch resets the bar
                // to 0 first. Returning false lets the RatingBar still handle the touch itself.
                ratingBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (isChanged) {
                            if (PreviousRating == ratingBar.getRating()) {
                                isChanged = false;
                                ratingBar.setRating(0);
                            }
                        }

                        return false;
                    }
                });
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating,
                                                boolean fromUser) {
                        JSONArray jsonArray;
                        StringBuilder objJsonResponse;

                        // Calls to setRating made inside this listener fire it again with fromUser
                        // false. This guard is what keeps those calls from recursing or saving a
                        // rating.
                        if (fromUser) {
                            boolean isAvalibleInternetStatus = NetworkCheck.checkNetworkConnection(getActivity());
                            boolean isAvalibleInternetStatusWiFi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                            // When offline, the rating is not saved. The bar goes back to the
                            // stored value for this key, or 0 if none is stored, and an alert is
                            // shown.
                            if (isAvalibleInternetStatus != true) {
                                float rate = 0;
                                String FilePath = getActivity().getFilesDir() + "/" + Eventkey;
                                File file = new File(FilePath, "RateActivity.json");
                                try {
                                    if (file.exists()) {

                                        objJsonResponse = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "RateActivity");

                                        if (objJsonResponse != null && objJsonResponse.length() > 0) {

                                            try {
                                                String s = objJsonResponse.toString();
                                                JSONObject jsonObj = new JSONObject(s);
                                                jsonArray = jsonObj
                                                        .getJSONArray("Rate");
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject c1 = jsonArray.getJSONObject(i);
                                                    if (!c1.isNull(key)) {
                                                        rate = Float.parseFloat(c1.getString(key));
                                                        ratingBar.setRating(rate);
                                                        break;
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ratingBar.setRating(rate);
                                showAlert();
                            } else if (isAvalibleInternetStatusWiFi != true) {

                                float rate = 0;
                                String FilePath = getActivity().getFilesDir() + "/" + Eventkey;
                                File file = new File(FilePath, "RateActivity.json");
                                try {
                                    if (file.exists()) {

                                        objJsonResponse = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "RateActivity");

                                        if (objJsonResponse != null && objJsonResponse.length() > 0) {

                                            try {
                                                String s = objJsonResponse.toString();
                                                JSONObject jsonObj = new JSONObject(s);
                                                jsonArray = jsonObj
                                                        .getJSONArray("Rate");
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject c1 = jsonArray.getJSONObject(i);
                                                    if (!c1.isNull(key)) {
                                                        rate = Float.parseFloat(c1.getString(key));
                                                        ratingBar.setRating(rate);
                                                        break;
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ratingBar.setRating(rate);
                                showAlert();
                            } else {
                                // Tapping the stored value again clears the rating. For example,
                                // with 3 stored, a tap on 3 gives 0. A user change to 0 is raised
                                // to 1, so a saved rating is never 0 unless it was cleared this
                                // way.
                                if (rating == PreviousRating) {
                                    rating = 0;
                                    ratingBar.setRating(0);
                                } else if (rating == 0) {
                                    rating = 1;
                                    ratingBar.setRating(1);
                                }
                                // PreviousRating and isChanged now describe the value just sent,
                                // so the next tap on the same star clears it.
                                PreviousRating = rating;
                                isChanged = true;
                                setupRating(rating, key);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The image flags are kept as the strings "true" or "false", built by appending ""
                // to the booleans.
                if (ActModel.getActivitySetting() != null
                        && NetworkCheck.nullCheck(ActModel.getActivitySetting()
                        .isSAC_DisplayListImage() + "")) {
                    ImageFalg = ActModel.getActivitySetting()
                            .isSAC_DisplayListImage()
                            + "";
                }

                if (ActModel.getActivitySetting() != null
                        && NetworkCheck.nullCheck(ActModel.getActivitySetting()
                        .isSAC_DisplayListDefaultImage() + "")) {
                    DefaultImageFlag = ActModel.getActivitySetting()
                            .isSAC_DisplayListDefaultImage()
                            + "";
                }

                if (NetworkCheck.nullCheck(objItem.getEAC_Image())) {
                    ImagePath = objItem.getEAC_Image();
                }

            } catch (Exception e) {
            }

            if (ActModel.getActivitySetting() != null
                    && NetworkCheck.nullCheck(ActModel.getActivitySetting()
                    .getSAC_ProfilePageHeading())) {
                headerLabel = ActModel.getActivitySetting()
                        .getSAC_ProfilePageHeading();
                mainFragmentActivity.setHeaderLabel(headerLabel);
            }

            if (ActModel.getActivitySetting() != null
                    && NetworkCheck.nullCheck(ActModel.getActivitySetting()
                    .getSAC_SurveyCompletionLabel())) {
                SAC_SurveyCompletionLabel = ActModel.getActivitySetting()
                        .getSAC_SurveyCompletionLabel();
            }

            try {
                // The survey section is hidden only when the mapping list exists and is empty.
                if (objItem.getSurveymap() != null && objItem.getSurveymap().size() == 0) {
                    LinearLayout layout = (LinearLayout) activityInfoView
                            .findViewById(R.id.surwayLayout);
                    layout.setVisibility(View.GONE);
                } else {
                    if (ActModel.getActivitySetting() != null
                            && ActModel.getActivitySetting()
                            .isSAC_DisplaySurvey()) {
                        LinearLayout llsurvey = (LinearLayout) activityInfoView
                                .findViewById(R.id.surwayLayout);

                        // SurveyResponses.json is a JSON array of saved responses. Each one is
                        // matched to a mapping by its SurveyMappingKEY.
                        JSONArray objJsonResponse = null;
                        try {
                            String FilePath = getActivity().getFilesDir()
                                    + "/" + Eventkey;

                            StringBuilder builder = null;
                            File file = new File(FilePath,
                                    "SurveyResponses.json");
                            if (file.exists()) {

                                builder = NetworkCheck
                                        .getStringFromJsonFile(getActivity(),
                                                Eventkey, "SurveyResponses");
                            }
                            if (builder != null
                                    && builder.toString().length() != 0) {
                                objJsonResponse = new JSONArray(
                                        builder.toString());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Now counts the mapped surveys that already have a saved response. It is
                        // declared outside the loop, so it keeps counting across mappings, and the
                        // completion test below can only pass once every mapping has been seen and
                        // answered.
                        int Now = 0;
                        for (ActivitiesModel.ActivitiesList.SurveyMappings items : objItem.getSurveymap()) {

                            final View child = LayoutInflater.from(
                                    getActivity()).inflate(
                                    R.layout.layout_survey_item, null);
                            final TextView txtSurwayName = (TextView) child
                                    .findViewById(R.id.activity_Survay);

                            // These hidden TextViews carry the mapping keys on the row itself, and
                            // the click handler reads them back from there.
                            final TextView txt_SMA_SurveyMappingKEY = (TextView) child
                                    .findViewById(R.id.txt_SMA_SurveyMappingKEY);
                            final TextView txt_SMA_ClientSurveyKEY = (TextView) child
                                    .findViewById(R.id.txt_SMA_ClientSurveyKEY);
                            final TextView txt_SurveyMappingKeyOfJson = (TextView) child
                                    .findViewById(R.id.txt_SurveyMappingKeyOfJson);
                            ImageView cellImageView = (ImageView) child
                                    .findViewById(R.id.imageView2);
                            RelativeLayout rel_survey_item = (RelativeLayout) child
                                    .findViewById(R.id.rel_survey_item);

                            if (ActModel.getActivitySetting() != null
                                    && NetworkCheck.nullCheck(ActModel
                                    .getActivitySetting()
                                    .getSAC_SurveyLabel())) {
                                txtSurwayName.setText(ActModel
                                        .getActivitySetting()
                                        .getSAC_SurveyLabel());
                            }
                            txt_SMA_SurveyMappingKEY.setText(items
                                    .getSMA_SurveyMappingKEY());
                            txt_SMA_ClientSurveyKEY.setText(items
                                    .getSMA_ClientSurveyKEY());
                            txt_SurveyMappingKeyOfJson.setText(items
                                    .getSMA_SurveyMappingKEY());

                            rel_survey_item
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View arg0) {
                                            // With a single survey mapping the survey opens
                                            // directly with that mapping's keys. With more than
                                            // one, SurveyTypes gets the whole activity serialised
                                            // as JSON to list them.
                                            if (objItem.getSurveymap().size() == 1) {
                                                Fragment fragment = new Survey();
                                                Bundle args = new Bundle();
                                                // The argument keys, including "HeaderNmae", are
                                                // string contracts with the receiving fragment and
                                                // must keep this exact spelling.
                                                args.putString("SurveyType",
                                                        "Session");
                                                args.putString(
                                                        "Activityflag", "true");
                                                args.putString("HeaderNmae", "");

                                                if (ActModel.getActivitySetting() != null
                                                        && NetworkCheck
                                                        .nullCheck(ActModel
                                                                .getActivitySetting()
                                                                .getSAC_SurveyLabel())) {
                                                    args.putString(
                                                            "HeaderNmae",
                                                            ActModel.getActivitySetting().getSAC_SurveyLabel());
                                                }

                                                args.putString("ActivityKey",
                                                        key);
                                                args.putString(
                                                        "SMA_SurveyMappingKEY",
                                                        txt_SMA_SurveyMappingKEY
                                                                .getText()
                                                                .toString());
                                                args.putString(
                                                        "SMA_ClientSurveyKEY",
                                                        txt_SMA_ClientSurveyKEY
                                                                .getText()
                                                                .toString());

                                                fragment.setArguments(args);
                                                ((ApplicationClass) getActivity().getApplication()).setQuestionCounter(-1);
                                                mainFragmentActivity.pushFragments(
                                                        fragment, true,
                                                        true, false);
                                            } else {
                                                Fragment fragment = new SurveyTypes();
                                                Bundle args = new Bundle();
                                                args.putString("Name", ActModel
                                                        .getActivitySetting()
                                                        .getSAC_SurveyLabel());
                                                Gson gson = new GsonBuilder().create();
                                                args.putString("SurveyData", gson.toJson(objItem));
                                                args.putString("ActivityKey", key);
                                                args.putString("SurveyType", "Session");
                                                args.putString("Activityflag", "true");
                                                args.putString("HeaderNmae", "");
                                                if (ActModel.getActivitySetting() != null &&
                                                        NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel())) {
                                                    args.putString("HeaderNmae", ActModel
                                                            .getActivitySetting().getSAC_SurveyLabel());
                                                }

                                                fragment.setArguments(args);
                                                mainFragmentActivity.pushFragments(fragment, true, true, false);
                                            }

                                        }
                                    });

                            if (objJsonResponse != null) {
                                for (int i = 0; i < objJsonResponse.length(); i++) {
                                    JSONObject jobj = objJsonResponse
                                            .getJSONObject(i);
                                    if (jobj.getString("SurveyMappingKEY")
                                            .equals(items
                                                    .getSMA_SurveyMappingKEY())) {
                                        Now++;
                                        break;
                                    }
                                }
                            }

                            // every mapped survey already answered
                            if (Now == objItem.getSurveymap().size()) {
                                rel_survey_item.setClickable(false);
                                txtSurwayName.setTextColor(getResources().getColor(R.color.SILVER_APP));
                                cellImageView.setVisibility(View.GONE);
                                txtSurwayName.setText(SAC_SurveyCompletionLabel);
                            }
                            // Each pass clears the survey container before adding its own row, so
                            // only the row from the last mapping stays on screen. That row alone
                            // shows the completed state when all mappings are answered.
                            llsurvey.removeAllViews();
                            llsurvey.addView(child);
                        }
                    } else {
                        LinearLayout layout = (LinearLayout) activityInfoView
                                .findViewById(R.id.surwayLayout);
                        layout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }

            try {
                ActivitiesModel.Settings setting = ActModel.getActivitySetting();

                if (setting != null
                        && (ActModel.getActivitySetting()
                        .isSAC_DisplayProfileImage())) {
                    // RGB_565 uses 2 bytes per pixel instead of 4 and drops transparency. Missing
                    // or failing images fall back to noimageavailable.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.noimageavailable)
                            .showImageOnFail(R.drawable.noimageavailable)
                            .cacheInMemory(true).cacheOnDisc(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();

                    if (NetworkCheck.nullCheck(objItem.getEAC_Image())) {
                        LinearLayout borderlayout = (LinearLayout) activityInfoView
                                .findViewById(R.id.imageborderlayout);
                        borderlayout.setVisibility(View.VISIBLE);
                        String presenter_Image = objItem.getEAC_Image();
                        // The favorite image path keeps the stored form, backslashes included.
                        PresenterImagePathToAddInFavrite = presenter_Image;
                        String PATH = getActivity().getApplicationContext()
                                .getFilesDir().toString();
                        presenter_Image = objItem.getEAC_Image().replace("\\",
                                "/");
                        ImageView image = (ImageView) activityInfoView
                                .findViewById(R.id.image);

                        imageLoader.displayImage("file://" + PATH + "/"
                                + presenter_Image, image, options);
                    } else if (ActModel.getActivitySetting()
                            .isSAC_DisplayProfileDefaultImage()) {
                        LinearLayout borderlayout = (LinearLayout) activityInfoView
                                .findViewById(R.id.imageborderlayout);
                        borderlayout.setVisibility(View.VISIBLE);
                    } else {
                        LinearLayout borderlayout = (LinearLayout) activityInfoView
                                .findViewById(R.id.imageborderlayout);
                        borderlayout.setVisibility(View.GONE);
                    }

                } else {
                    LinearLayout borderlayout = (LinearLayout) activityInfoView
                            .findViewById(R.id.imageborderlayout);
                    borderlayout.setVisibility(View.GONE);
                }

                TextView ActivityName_textview = (TextView) activityInfoView
                        .findViewById(R.id.Eac_Activity_name);
                if (NetworkCheck.nullCheck(objItem.getEAC_ActivityName())) {
                    ActivityName_textview.setVisibility(View.VISIBLE);
                    ActivityName_textview.setText(objItem.getEAC_ActivityName());
                    Name_for_google_analytics = objItem.getEAC_ActivityName();
                    SubjectName = objItem.getEAC_ActivityName();
                }

                TextView ActivityDesc_textview = (TextView) activityInfoView
                        .findViewById(R.id.Eac_Activity_description);
                if (NetworkCheck.nullCheck(objItem.getEAC_Description())) {
                    ActivityDesc_textview.setVisibility(View.VISIBLE);
                    ActivityDesc_textview
                            .setText(objItem.getEAC_Description());
                }

                String Act_time = null;
                RelativeLayout timeLayout = (RelativeLayout) activityInfoView
                        .findViewById(R.id.timeLayout);
                LinearLayout timeDate_layout = (LinearLayout) activityInfoView
                        .findViewById(R.id.ll_time_date);
                TextView timeView = (TextView) activityInfoView
                        .findViewById(R.id.timeView);
                TextView Date_view = (TextView) activityInfoView
                        .findViewById(R.id.Activity_date);

                String EAC_Date = objItem.getEAC_Date();
                String symbol = "";
                String stringDate = null;
                // Any "-" in the raw date, including one in the offset, selects the "-" handling.
                // Both the display date ("MMMM dd, yyyy") and the analytics date ("MM/dd/yyyy")
                // are derived from the same string.
                if (EAC_Date.contains("-")) {
                    symbol = "-";
                    stringDate = NetworkCheck
                            .getDateStringInStringFormat(symbol, EAC_Date,
                                    "MMMM dd, yyyy");
                    Countly_EAC_Date = NetworkCheck
                            .getDateStringInStringFormat(symbol, EAC_Date,
                                    "MM/dd/yyyy");
                } else {
                    symbol = "+";
                    stringDate = NetworkCheck
                            .getDateStringInStringFormat(symbol, EAC_Date,
                                    "MMMM dd, yyyy");
                    Countly_EAC_Date = NetworkCheck
                            .getDateStringInStringFormat(symbol, EAC_Date,
                                    "MM/dd/yyyy");
                }

                // Use the date as stored with the favorites when it falls on the same day
                try {
                    SimpleDateFormat dateformate = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                    Cursor favDates = null;
                    // Only favorites rows for this event are read, and only their Activity_Date
                    // column. The loop below compares calendar days, not raw strings.
                    favDates = DatabaseManager.getInstance().openDatabase().query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ?", new String[]{Eventkey}, null, null, null);
                    favDates.moveToFirst();

                    String tempDate = null;
                    String date = null;
                    String NewAd = null;
                    boolean match = false;

                    // With no favorites rows for the event, EAC_Date stays the item's raw string.
                    if (favDates.getCount() > 0) {

                        if (EAC_Date.contains("-")) {
                            tempDate = "-";
                        } else if (EAC_Date.contains("+")) {
                            tempDate = "+";
                        } else {
                            tempDate = "";
                        }

                        if (tempDate.equals("-")) {
                            // Dates look like "/Date(<millis><sign><offset>)/". The millis run
                            // from just after "(" up to the last "-". For example,
                            // "/Date(1500000000000-0500)/" gives 1500000000000. A leading minus on
                            // the millis stays inside the range, so negative values parse too.
                            int open_brac = EAC_Date.indexOf("(");
                            if (open_brac == -1) {
                                open_brac = EAC_Date.indexOf("(-");
                            }
                            int i = EAC_Date.lastIndexOf("-");
                            long ActivityDate = Long.valueOf(EAC_Date
                                    .substring(open_brac + 1, i));
                            // This formatter has no time zone set, so days are compared in the
                            // device's local zone. The abstract headings further down use UTC.
                            EAC_Date = dateformate
                                    .format(new Date(ActivityDate));

                        } else if (tempDate.equals("+")) {
                            // With a "+" offset the millis end at the first "+". For example,
                            // "/Date(1500000000000+0000)/" gives 1500000000000.
                            long ActivityDate = Long.valueOf(EAC_Date
                                    .substring(EAC_Date.indexOf("(") + 1,
                                            EAC_Date.indexOf("+")));
                            EAC_Date = dateformate
                                    .format(new Date(ActivityDate));
                        }

                        for (int k = 0; k < favDates.getCount(); k++) {

                            date = favDates.getString(0);

                            if (date.contains("-")) {
                                tempDate = "-";
                            } else if (date.contains("+")) {
                                tempDate = "+";
                            } else {
                                tempDate = "";
                            }

                            if (tempDate.equals("-")) {
                                int open_brac = date.indexOf("(");
                                if (open_brac == -1) {
                                    open_brac = date.indexOf("(-");
                                }
                                int i = date.lastIndexOf("-");
                                long ActivityDate = Long.valueOf(date
                                        .substring(open_brac + 1, i));
                                NewAd = dateformate
                                        .format(new Date(ActivityDate));

                            } else if (tempDate.equals("+")) {

                                long ActivityDate = Long.valueOf(date
                                        .substring(date.indexOf("(") + 1,
                                                date.indexOf("+")));
                                NewAd = dateformate
                                        .format(new Date(ActivityDate));
                            } else {
                                // A stored value with no sign is taken as plain epoch
                                // milliseconds.
                                long ActivityDate = Long.valueOf(date);
                                NewAd = dateformate
                                        .format(new Date(ActivityDate));
                            }

                            // On a same-day match the exact string stored in the favorites table
                            // replaces the item's date. ActivityDate_ then carries that stored
                            // form.
                            if (EAC_Date.equals(NewAd)) {
                                EAC_Date = favDates.getString(0);
                                match = true;
                                break;
                            }
                            favDates.moveToNext();
                        }

                        // EAC_Date was overwritten with a formatted day above. With no match it
                        // goes back to the item's raw date string.
                        if (!match) {
                            EAC_Date = objItem.getEAC_Date();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including exceptions, so each openDatabase here is
                    // paired with a close.
                    DatabaseManager.getInstance().closeDatabase();
                }

                ActivityDate_ = EAC_Date;

                ActivityFormatedDate = EAC_Date;

                final String EAC_StartTime = objItem.getEAC_StartTime();
                ActivityStartTime_ = EAC_StartTime;
                if (NetworkCheck.nullCheck(EAC_StartTime)) {
                    // The analytics date gets the start time appended, giving "MM/dd/yyyy <start
                    // time>".
                    Countly_EAC_Date = Countly_EAC_Date + " " + EAC_StartTime;
                }

                final String ActivityEndTime = objItem.getEAC_EndTime();
                Act_time = stringDate;
                Date_activity = Act_time;

                ActivityEndTime_ = ActivityEndTime;

                // Both the literal text "null" and an empty string leave the date hidden.
                if (!Date_activity.equals("null") && !Date_activity.equals("")) {
                    Date_view.setVisibility(View.VISIBLE);
                    Date_view.setText(Date_activity);
                }

                TextView nextline_Acttime = (TextView) activityInfoView
                        .findViewById(R.id.Activity_time);
                if (NetworkCheck.nullCheck(Act_time)
                        || NetworkCheck.nullCheck(EAC_StartTime)) {
                    timeDate_layout.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                }
                if (NetworkCheck.nullCheck(Act_time)
                        || NetworkCheck.nullCheck(ActivityEndTime)) {
                    timeDate_layout.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                }
                // With no start time the line reads " - <end>". When a start time exists, the line
                // below overwrites it with "<start> - <end>".
                if (NetworkCheck.nullCheck(Act_time)
                        || NetworkCheck.nullCheck(EAC_StartTime)) {
                    if (ActivityEndTime != null && !ActivityEndTime.equals("")) {
                        nextline_Acttime.setVisibility(View.VISIBLE);
                        nextline_Acttime.setText(" - " + ActivityEndTime);
                    } else {
                        timeDate_layout.setVisibility(View.VISIBLE);
                        timeLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (NetworkCheck.nullCheck(EAC_StartTime)) {
                    nextline_Acttime.setVisibility(View.VISIBLE);
                    nextline_Acttime.setText(EAC_StartTime + " - " + ActivityEndTime);
                    ActivityStartTime_EndTime = EAC_StartTime + " - " + ActivityEndTime;
                }

                // An analytics failure is caught here so it cannot stop the rest of the page from
                // being filled.
                try {
                    countlyAnalytics.sendEventData(
                            menuobject.getMenuName("ActivityTypeList", "Sessions"),
                            getResources().getString(R.string.action_prof_view),
                            SubjectName,
                            key,
                            Countly_EAC_Date
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LinearLayout roomLayout = (LinearLayout) activityInfoView
                        .findViewById(R.id.LocationLayout);

                try {
                    if (ActModel.getActivitySetting() != null
                            && ActModel.getActivitySetting().isSAC_DisplayLocation()) {

                        if (objItem.getRoomList() != null) {

                            for (ActivitiesModel.ActivitiesList.ActivityRooms activityRooms : objItem
                                    .getRoomList()) {
                                View child = null;
                                child = LayoutInflater.from(getActivity())
                                        .inflate(R.layout.exb_booths_list, null);

                                final ImageView roomImage = (ImageView) child
                                        .findViewById(R.id.imageView3);
                                final TextView txtBoothName = (TextView) child
                                        .findViewById(R.id.txtBoothName);
                                timeView.setVisibility(View.VISIBLE);
                                final TextView txtMapKey = (TextView) child
                                        .findViewById(R.id.mapkey);
                                final TextView txtCord = (TextView) child
                                        .findViewById(R.id.cordkey);
                                ImageView ivRoomLocation = (ImageView) child
                                        .findViewById(R.id.ivRoomLocation);
                                ivRoomLocation.setVisibility(View.VISIBLE);
                                if (NetworkCheck.nullCheck(activityRooms.getName())) {

                                    txtMapKey.setText(activityRooms.getEventMapKEY());
                                    txtCord.setText(activityRooms
                                            .getImageMapCoordinateKEY());
                                    txtBoothName.setText(activityRooms.getName());

                                    roomLayout.addView(child);
                                }

                                // Only rows with a map key are clickable and drawn in the link
                                // colour. OnRoomClicked gets the row, and the map and coordinate
                                // keys ride along in its hidden TextViews.
                                if (NetworkCheck.nullCheck(txtMapKey.getText()
                                        .toString())) {
                                    child.setOnClickListener(OnRoomClicked);
                                    roomImage.setVisibility(View.VISIBLE);
                                    txtBoothName.setTextColor(Color
                                            .parseColor("#2489ce"));
                                }

                                // Room names are joined with ", ", for example "Hall A, Hall B".
                                ActivityLocation_ = TextUtils.isEmpty(ActivityLocation_) ? txtBoothName.getText().toString() : (ActivityLocation_ + ", " + txtBoothName.getText().toString());
                            }

                        } else if (NetworkCheck.nullCheck(objItem.getELR_Name())) {
                            timeView.setVisibility(View.VISIBLE);
                            View child = null;
                            child = LayoutInflater.from(getActivity()).inflate(
                                    R.layout.exb_booths_list, null);

                            final ImageView roomImage = (ImageView) child
                                    .findViewById(R.id.imageView3);

                            ImageView ivRoomLocation = (ImageView) child
                                    .findViewById(R.id.ivRoomLocation);
                            ivRoomLocation.setVisibility(View.VISIBLE);
                            // setBackground exists from API 16. SDK_INT > 15 selects it there, and
                            // the older call is used below that.
                            if (android.os.Build.VERSION.SDK_INT > 15) {
                                ivRoomLocation.setBackground(thm.getGradientColorWithRound());
                            } else {
                                ivRoomLocation.setBackgroundDrawable(thm.getGradientColorWithRound());
                            }

                            roomLayout.addView(child);
                            TextView set_Date = (TextView) child.findViewById(R.id.timeView);
                            set_Date.setVisibility(View.GONE);

                            final TextView txtBoothName = (TextView) child
                                    .findViewById(R.id.txtBoothName);

                            final TextView txtMapKey = (TextView) child
                                    .findViewById(R.id.mapkey);
                            final TextView txtCord = (TextView) child
                                    .findViewById(R.id.cordkey);

                            txtMapKey.setText(objItem.getIMC_EventMapKEY());
                            txtCord.setText(objItem.getELR_ImageMapCoordinateKEY());
                            txtBoothName.setText(objItem.getELR_Name());

                            if (NetworkCheck.nullCheck(txtMapKey.getText()
                                    .toString())) {
                                child.setOnClickListener(OnRoomClicked);
                                roomImage.setVisibility(View.VISIBLE);
                                txtBoothName.setTextColor(Color
                                        .parseColor("#2489ce"));
                            }
                            ActivityLocation_ = txtBoothName.getText().toString();
                        } else {
                            roomLayout.setVisibility(View.GONE);
                        }
                    } else {
                        roomLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LinearLayout llTrack = (LinearLayout) activityInfoView.findViewById(R.id.ll_track_base_laout);

                if (objItem.getTrackList() != null && objItem.getTrackList().size() > 0) {
                    llTrack.setVisibility(View.VISIBLE);
                    TextView locView = (TextView) activityInfoView.findViewById(R.id.locView);
                    int count_for_Spacer = 0;

                    locView.setVisibility(View.VISIBLE);
                    for (final ActivitiesModel.ActivitiesList.TrackList t : objItem.getTrackList()) {
                        View child = LayoutInflater.from(getActivity()).inflate(R.layout.track_item_in_activity_profile, null);

                        final TextView txtTrackName = (TextView) child.findViewById(R.id.activity_track);
                        txtTrackName.setText(t.getName());

                        ImageView trackColor = (ImageView) child.findViewById(R.id.imgTrack);
                        TextView track_line = (TextView) child.findViewById(R.id.surView);
                        LinearLayout lin_imgTrack = (LinearLayout) child.findViewById(R.id.lin_imgTrack);

                        child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Fragment fragment = new TrackDateWiseWithActivityListInfo();
                                Bundle args = new Bundle();
                                // The track list screen receives the event key and this track's
                                // key.
                                args.putString("EKEY", Eventkey);
                                args.putString("ETKEY", t.getTrackKEY());
                                fragment.setArguments(args);
                                mainFragmentActivity.pushFragments(fragment, true, true, false);
                            }
                        });

                        try {
                            if (NetworkCheck.nullCheck(t.getColorCode())) {
                                // Colour codes are stored without "#". For example, "FF0000"
                                // becomes "#FF0000". A bad code throws in parseColor and is caught
                                // for this track only.
                                trackColor.setBackgroundColor(Color.parseColor("#" + t.getColorCode()));
                                // When setGradientColors returns null, the theme's track colours
                                // are used instead.
                                if (setGradientColors(Color.parseColor("#" + t.getColorCode())) != null) {
                                    lin_imgTrack.setBackgroundDrawable(setGradientColors(Color.parseColor("#" + t.getColorCode())));
                                } else {
                                    trackColor.setBackgroundColor(thm.getTrackBgColor());
                                    lin_imgTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
                                }
                            } else {
                                try {
                                    trackColor.setBackgroundColor(thm.getTrackBgColor());
                                    lin_imgTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        llTrack.addView(child);

                        // The separator line is hidden under the last track only.
                        if (count_for_Spacer == objItem.getTrackList().size() - 1) {
                            track_line.setVisibility(View.GONE);
                        }
                        count_for_Spacer++;
                    }
                }

                LinearLayout Summary_and_labellayout = (LinearLayout) activityInfoView
                        .findViewById(R.id.ll_Summary_layout);

                if (NetworkCheck.nullCheck(objItem.getEAC_Summary())) {
                    Summary_and_labellayout.setVisibility(View.VISIBLE);
                    SummaryTextView = (WebView) activityInfoView
                            .findViewById(R.id.activity_Summary_data_webview);
                    TextView SummaryTextView_label = (TextView) activityInfoView
                            .findViewById(R.id.activity_Summery_textview);

                    if (ActModel.getActivitySetting() != null
                            && NetworkCheck.nullCheck(ActModel
                            .getActivitySetting().getSAC_SummaryLabel())) {
                        SummaryTextView_label.setVisibility(View.VISIBLE);
                        SummaryTextView_label.setText(ActModel
                                .getActivitySetting().getSAC_SummaryLabel());
                    }

                    SummaryTextView.getSettings().setJavaScriptEnabled(true);
                    // Content is loaded with an empty base URL and the text "null" as the history
                    // URL, after CustomFont wraps the HTML.
                    SummaryTextView.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(objItem.getEAC_Summary()), "text/html", "UTF-8", "null");
                } else {
                    Summary_and_labellayout.setVisibility(View.GONE);
                }

                LinearLayout Detail_and_labellayout = (LinearLayout) activityInfoView
                        .findViewById(R.id.ll_Detail_layout);

                if (NetworkCheck.nullCheck(objItem.getEAC_DetailInfo())) {
                    Detail_and_labellayout.setVisibility(View.VISIBLE);
                    DetailTextView = (WebView) activityInfoView
                            .findViewById(R.id.activity_detail_data_textview);

                    TextView detailtextview_label = (TextView) activityInfoView
                            .findViewById(R.id.activity_detail_textview);

                    if (ActModel.getActivitySetting() != null
                            && NetworkCheck.nullCheck(ActModel
                            .getActivitySetting()
                            .getSAC_DetailInfoLabel())) {
                        detailtextview_label.setVisibility(View.VISIBLE);
                        detailtextview_label.setText(ActModel
                                .getActivitySetting()
                                .getSAC_DetailInfoLabel());
                    }

                    DetailTextView.getSettings().setJavaScriptEnabled(true);
                    DetailTextView.loadDataWithBaseURL(
                            "",
                            CustomFont.getTypeFaceForWebviewRegular(objItem.getEAC_DetailInfo()),
                            "text/html", "UTF-8", "null");
                } else {
                    Detail_and_labellayout.setVisibility(View.GONE);
                }

                LinearLayout Notes_and_labellayout = (LinearLayout) activityInfoView
                        .findViewById(R.id.ll_Notes_layout);

                if (NetworkCheck.nullCheck(objItem.getEAC_Notes())) {
                    Notes_and_labellayout.setVisibility(View.VISIBLE);
                    NotesTextView = (WebView) activityInfoView
                            .findViewById(R.id.activity_Notes_data_textview);
                    TextView noted_textview_Label_ = (TextView) activityInfoView
                            .findViewById(R.id.activity_Notes_textview);

                    if (ActModel.getActivitySetting() != null
                            && NetworkCheck.nullCheck(ActModel
                            .getActivitySetting().getSAC_NotesLabel())) {
                        noted_textview_Label_.setVisibility(View.VISIBLE);
                        noted_textview_Label_.setText(ActModel
                                .getActivitySetting().getSAC_NotesLabel());
                    }

                    NotesTextView.getSettings().setJavaScriptEnabled(true);
                    NotesTextView.loadDataWithBaseURL("",
                            CustomFont.getTypeFaceForWebviewRegular(objItem.getEAC_Notes()), "text/html", "UTF-8", "null");
                } else {
                    Notes_and_labellayout.setVisibility(View.GONE);
                }

                LinearLayout Document_layout = (LinearLayout) activityInfoView
                        .findViewById(R.id.ll_Document_layout);

                if (ActModel.getActivitySetting() != null
                        && ActModel.getActivitySetting()
                        .isSAC_DisplayDocument()) {
                    Document_layout.setVisibility(View.VISIBLE);
                    TextView DocHeader = (TextView) activityInfoView
                            .findViewById(R.id.Activity_info_Doc_Header);
                    DocHeader.setTextColor(thm.getPageForeColor());
                    DocHeader.setText(ActModel.getActivitySetting()
                            .getSAC_DocumentLabel());

                    // Documents are ordered by category first. An empty or null result hides the
                    // section.
                    ArrayList<EventDocumentList> arrSortedDoc = NetworkCheck.getCategorywiseDocList(getActivity(), objItem.getDocList());
                    if (arrSortedDoc == null || arrSortedDoc.size() == 0) {
                        Document_layout.setVisibility(View.GONE);
                    }

                    if (objItem.getDocList() != null) {
                        for (EventDocumentList doclist : arrSortedDoc) {
                            View child = null;
                            child = LayoutInflater.from(getActivity()).inflate(
                                    R.layout.document_custom_layout, null);

                            final TextView txtDoc_Name = (TextView) child
                                    .findViewById(R.id.doc_name_textview);

                            final TextView txtDoc_Size = (TextView) child
                                    .findViewById(R.id.doc_type_textview);

                            final TextView txtDoc_Mime_Type = (TextView) child
                                    .findViewById(R.id.doc_mime_type_textview);

                            final TextView access_code = (TextView) child
                                    .findViewById(R.id.access_code);

                            final TextView isAuth = (TextView) child
                                    .findViewById(R.id.isAuth);

                            final TextView isExternal = (TextView) child
                                    .findViewById(R.id.isExternal);

                            // The access code, authentication flag, external flag, path and key
                            // travel as text in hidden TextViews on the row passed to
                            // callDocumentDownload.
                            if (NetworkCheck.nullCheck(doclist.getAccessCode())) {
                                access_code.setText(doclist.getAccessCode());
                            }

                            if (doclist.isExternal()) {
                                isExternal.setText("true");
                            } else {
                                isExternal.setText("false");
                            }

                            isAuth.setText(doclist.isIsAuthenticationRequired() + "");

                            ImageView imgIsAuth = (ImageView) child
                                    .findViewById(R.id.auth_lock);

                            if (doclist.isIsAuthenticationRequired()) {
                                imgIsAuth.setVisibility(View.VISIBLE);
                            } else {
                                imgIsAuth.setVisibility(View.GONE);
                            }

                            final TextView edo_path = (TextView) child
                                    .findViewById(R.id.edo_path);
                            final TextView txtLDT_EDOKey = (TextView) child
                                    .findViewById(R.id.doc_key_textview);

                            final ImageView img = (ImageView) child
                                    .findViewById(R.id.imageView1);
                            final ProgressBar progressBar = (ProgressBar) child.findViewById(R.id.doc_pdf_progressbar);
                            final Button btnDownLoad = (Button) child.findViewById(R.id.doc_pdf_btn);

                            File folder = null;
                            // From Android 10 the document is looked for under the app files
                            // directory, and before that under the external storage root. If it
                            // already exists, the download image is swapped for the open button.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
                                String externalStoragePath = getContext().getFilesDir() + "/" + doclist.getEDO_Path();
                                folder = new File(externalStoragePath);
                            }
                            else {
                                String externalStoragePath = Environment.getExternalStorageDirectory() + "/" + doclist.getEDO_Path();
                                folder = new File(externalStoragePath);
                            }

                            Log.d("TAG", "loadUiWithData: PPAPAPPAATTAHAHAHAH_------->"+ doclist.getEDO_Path());

                            if (folder.exists()) {
                                img.setVisibility(View.GONE);
                                btnDownLoad.setVisibility(View.VISIBLE);
                            }

                            child.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tapped row is kept in a field so it is still available
                                    // after this callback returns.
                                    docview = v;
                                    // From API 23 both read and write storage permissions must
                                    // already be granted before opening. Otherwise permission is
                                    // requested and this tap does nothing more.
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                                            try {
                                                callDocumentDownload(v, key);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {

                                            allowPermissionForFile();
                                        }
                                    } else {
                                        try {
                                            callDocumentDownload(v, key);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }


                            });

                            if (NetworkCheck.nullCheck(doclist.getEDO_Name())) {
                                txtDoc_Name.setVisibility(View.VISIBLE);
                                txtDoc_Name.setText(doclist.getEDO_Name());
                            }
                            if (NetworkCheck.nullCheck(doclist.getEDO_Size())) {
                                txtDoc_Size.setVisibility(View.VISIBLE);
                                txtDoc_Size.setText(doclist.getEDO_Size());
                            }
                            // The MIME type text is set but the view stays hidden.
                            if (NetworkCheck.nullCheck(doclist
                                    .getLDT_MIMEType())) {
                                txtDoc_Mime_Type.setVisibility(View.GONE);
                                txtDoc_Mime_Type.setText(doclist
                                        .getLDT_MIMEType());
                            }

                            edo_path.setText(doclist.getEDO_Path());
                            Document_layout.addView(child);
                        }
                    }
                } else {
                    Document_layout.setVisibility(View.GONE);
                }
                LinearLayout presentationLayout = (LinearLayout) activityInfoView
                        .findViewById(R.id.llPrasentationLayout);
                presentationLayout.removeAllViews();

                TextView tvPrasantationLabel = (TextView) activityInfoView.findViewById(R.id.tvPrasentationLabel);

                if (ActModel.getActivitySetting() != null && (objItem.getActivityPresentations().size() > 0 && ActModel.getActivitySetting().isDisplayPresentations())) {
                    presentationLayout.setVisibility(View.VISIBLE);
                    if(NetworkCheck.nullCheck(ActModel.getActivitySetting().getPresentationsLabel())){
                        tvPrasantationLabel.setVisibility(View.VISIBLE);
                        tvPrasantationLabel.setTextColor(thm.getPageForeColor());
                        tvPrasantationLabel.setText(ActModel.getActivitySetting().getPresentationsLabel());
                    }else {
                        tvPrasantationLabel.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < objItem.getActivityPresentations().size(); i++) {
                        // The list is sorted and stored back on the item before element i is read,
                        // so rows follow the sorted order.
                        objItem.setActivityPresentations(sortPresentaationList(objItem.getActivityPresentations()));
                        LayoutInflater mit_inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View mit_child = mit_inflater.inflate(R.layout.presentation_list_layout, null);
                        TextView tvPrasentationTitle = (TextView) mit_child.findViewById(R.id.tvPrasentationTitle);
                        TextView tvPrasentationDate = (TextView) mit_child.findViewById(R.id.tvPrasentationDate);
                        TextView tvPrasentationTime = (TextView) mit_child.findViewById(R.id.tvPrasentationTime);

                        if (NetworkCheck.nullCheck(objItem.getActivityPresentations().get(i).getPresentationTitle())) {
                            tvPrasentationTitle.setVisibility(View.VISIBLE);
                            tvPrasentationTitle.setTextColor(thm.getItemHeaderForeColor());
                            tvPrasentationTitle.setText(objItem.getActivityPresentations().get(i).getPresentationTitle());
                        } else {
                            tvPrasentationTitle.setVisibility(View.GONE);
                        }
                        if (NetworkCheck.nullCheck(objItem.getActivityPresentations().get(i).getPresentationDate())) {
                            // The presentation date text is set but stays hidden in both branches.
                            tvPrasentationDate.setVisibility(View.GONE);
                            tvPrasentationDate.setText(objItem.getActivityPresentations().get(i).getPresentationDate());
                        } else {
                            tvPrasentationDate.setVisibility(View.GONE);
                        }
                        if (NetworkCheck.nullCheck(objItem.getActivityPresentations().get(i).getStartTime())) {
                            tvPrasentationTime.setVisibility(View.VISIBLE);
                            String time = objItem.getActivityPresentations().get(i).getStartTime();
                            // The time reads "<start> - <end>", or just the start when there is no
                            // end.
                            if (NetworkCheck.nullCheck(objItem.getActivityPresentations().get(i).getEndTime())) {
                                time += " - " + objItem.getActivityPresentations().get(i).getEndTime();
                            }

                            tvPrasentationTime.setText(time);
                        } else {
                            tvPrasentationTime.setVisibility(View.GONE);
                        }

                        final ActivitiesModel.ActivitiesList.Presentations presentationsObj = objItem.getActivityPresentations().get(i);
                        mit_child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String presentationKey = presentationsObj.getPresentationKey();
                                Fragment fragment = new PresentationsInfoFragment();
                                Bundle args = new Bundle();
                                args.putString("PresentationKey", presentationKey);
                                fragment.setArguments(args);
                                mainFragmentActivity.pushFragments(fragment, true, true, false);
                            }
                        });

                        presentationLayout.addView(mit_child);
                    }
                } else {
                    presentationLayout.setVisibility(View.GONE);
                }

                LinearLayout Presenter_Layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Presenter_layout);

                if (ActModel.getActivitySetting() != null
                        && ActModel.getActivitySetting()
                        .isSAC_DisplayPresenter()) {
                    String PATH = getActivity().getApplicationContext().getFilesDir().toString();
                    // Presenters.json is read only for its list-image settings. A missing or
                    // unreadable file leaves both image flags false, so no presenter images are
                    // shown.
                    File file = new File(PATH, "/" + Eventkey + "/Presenters.json");
                    PresentersModel mode = null;
                    Gson gson = new GsonBuilder().create();
                    try {
                        mode = gson.fromJson(new FileReader(file), PresentersModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    boolean spr_DisplayListImage = false;
                    boolean spr_DisplayListDefaultImage = false;
                    if (mode != null) {
                        if (mode.getSetting() != null) {
                            spr_DisplayListImage = mode
                                    .getSetting()
                                    .isSPR_DisplayListImage();
                            spr_DisplayListDefaultImage = mode
                                    .getSetting()
                                    .isSPR_DisplayListDefaultImage();
                        }
                    }
                    ActivityPresentersModel presenter = objItem.getActivityPresenters();
                    PresenterNameToAddInFavrite = objItem.getEPR_FirstName();

                    // Presenter count comes from the activity's own presenter list, not from
                    // Presenters.json. Zero hides the whole section.
                    NO_OF_Prsenter_INFO = presenter.Pre.size();

                    // Presenters grouped by role, role names sorted
                    ArrayList<String> keyForSorted = new ArrayList<String>();
                    HashMap<String, ArrayList<ActivityPresentersModel.Presenters>> mapData = new HashMap<String, ArrayList<ActivityPresentersModel.Presenters>>();
                    if (NO_OF_Prsenter_INFO == 0) {
                        Presenter_Layout.setVisibility(View.GONE);
                    } else {
                        try {
                            for (ActivityPresentersModel.Presenters pre : presenter.Pre) {
                                ArrayList<ActivityPresentersModel.Presenters> listSorted = null;
                                // Presenters with no role, or a role that is only whitespace, are
                                // grouped under the activity's presenter label. Roles are trimmed,
                                // so "Chair " and "Chair" land in one group.
                                String roleKey = ActModel.getActivitySetting().getSAC_PresenterLabel();

                                if (pre != null) {
                                    if (pre.getAPR_PresenterRole() != null
                                            && pre.getAPR_PresenterRole()
                                            .trim().length() > 0) {
                                        roleKey = pre.getAPR_PresenterRole().trim();
                                    }
                                }

                                if (!mapData.containsKey(roleKey)) {
                                    listSorted = new ArrayList<ActivityPresentersModel.Presenters>();
                                    listSorted.add(pre);
                                    mapData.put(roleKey, listSorted);
                                } else {
                                    listSorted = mapData.get(roleKey);
                                    listSorted.add(pre);
                                    try {
                                        mapData.remove(roleKey);
                                        mapData.put(roleKey, listSorted);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            keyForSorted.addAll(mapData.keySet());

                            // Role headings sort by natural String order, which is case-sensitive,
                            // so uppercase initials come before lowercase ones.
                            Collections.sort(keyForSorted);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Presenter_Layout.setVisibility(View.VISIBLE);
                    }
                    // counter runs across all role groups. Only the very first presenter row hides
                    // its spacer, and tags run "Presenter0", "Presenter1", ... in display order.
                    int counter = 0;
                    for (String headername : keyForSorted) {
                        if (mapData.get(headername).size() > 0) {
                            LayoutInflater header = (LayoutInflater) getActivity()
                                    .getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                            final View header_child = header
                                    .inflate(
                                            R.layout.presenter_header_sesstion_profile_layout,
                                            null);

                            TextView headertextview = (TextView) header_child
                                    .findViewById(R.id.presenter_textview);
                            headertextview.setText(headername);
                            headertextview.setTextColor(thm.getPageForeColor());
                            Presenter_Layout.addView(header_child);

                            ArrayList<ActivityPresentersModel.Presenters> listSorted = mapData.get(headername);
                            Collections.sort(
                                    listSorted,
                                    new Comparator<ActivityPresentersModel.Presenters>() {
                                        @Override
                                        public int compare(
                                                ActivityPresentersModel.Presenters presenters,
                                                ActivityPresentersModel.Presenters presenters2) {
                                            // Within a role, presenters sort by last name,
                                            // ignoring case; an absent last name compares as "".
                                            return Objects.toString(presenters.getEPR_LastName(), "").compareToIgnoreCase(Objects.toString(presenters2.getEPR_LastName(), ""));
                                        }
                                    });
                            for (ActivityPresentersModel.Presenters items : listSorted) {

                                final View mit_child = header
                                        .inflate(
                                                R.layout.activity_info_presenter_list_custom_layout,
                                                null);
                                mit_child.setTag("Presenter"
                                        + counter);

                                TextView txtView_space = (TextView) mit_child
                                        .findViewById(R.id.add_info_spacer);
                                final int zero = 0;
                                txtView_space.setVisibility(View.VISIBLE);
                                if (counter == zero) {
                                    txtView_space
                                            .setVisibility(View.GONE);
                                }
                                counter++;
                                mit_child
                                        .setOnClickListener(PresenterClickListener);
                                TextView heading = (TextView) mit_child
                                        .findViewById(R.id.add_info_Heading);
                                heading.setTextColor(thm.getItemHeaderForeColor());

                                TextView shortinfo = (TextView) mit_child
                                        .findViewById(R.id.add_info_shortinfo);
                                TextView employer = (TextView) mit_child
                                        .findViewById(R.id.Presenter_employer);

                                ImageView arrow = (ImageView) mit_child
                                        .findViewById(R.id.arrow);
                                // The name is built as prefix, first name, last name, then
                                // credential, separated by single spaces. For example, "Dr", "A",
                                // "B", "MD" gives "Dr A B MD". The last name is used alone when
                                // there is no first name.
                                StringBuffer presenterName = new StringBuffer();

                                if (NetworkCheck.nullCheck(items
                                        .getEPR_Prefix())) {

                                    String Prifix = items.getEPR_Prefix()
                                            + " ";
                                    presenterName.append(Prifix);

                                }
                                if (NetworkCheck.nullCheck(items
                                        .getEPR_FirstName())) {

                                    String FirstName = items
                                            .getEPR_FirstName();
                                    presenterName.append(FirstName);
                                    if (NetworkCheck.nullCheck(items
                                            .getEPR_LastName())) {

                                        String LastName = " "
                                                + items.getEPR_LastName();
                                        presenterName.append(LastName);

                                    }

                                } else if (NetworkCheck
                                        .nullCheck(items.getEPR_LastName())) {

                                    String LastName = items.getEPR_LastName();
                                    presenterName.append(LastName);

                                }


                                if (NetworkCheck.nullCheck(items
                                        .getEPR_Credential())) {

                                    String Credential = " "
                                            + items.getEPR_Credential();
                                    presenterName.append(Credential);

                                }

                                if (NetworkCheck.nullCheck(presenterName
                                        .toString())) {
                                    heading.setVisibility(View.VISIBLE);
                                    heading.setText(presenterName.toString());
                                    arrow.setVisibility(View.VISIBLE);
                                }

                                if (NetworkCheck.nullCheck(items
                                        .getEPR_Employer())) {
                                    employer.setVisibility(View.VISIBLE);
                                    employer.setText(items
                                            .getEPR_Employer());
                                } else {
                                    employer.setVisibility(View.GONE);
                                }

                                if (NetworkCheck.nullCheck(items
                                        .getEPR_Title())) {
                                    shortinfo.setVisibility(View.VISIBLE);
                                    shortinfo
                                            .setText(items.getEPR_Title());
                                } else {
                                    shortinfo.setVisibility(View.GONE);
                                }

                                LinearLayout ll = (LinearLayout) mit_child
                                        .findViewById(R.id.presenterimageLayout);
                                ll.setVisibility(View.GONE);
                                try {
                                    ImageView image = (ImageView) mit_child
                                            .findViewById(R.id.presenter_image);
                                    String filesPath = getActivity()
                                            .getApplicationContext()
                                            .getFilesDir().toString();
                                    image.setBackgroundColor(0);
                                    if (spr_DisplayListImage
                                            && (items.getEPR_Image() != null && !items
                                            .getEPR_Image().isEmpty())) {
                                        String presenter_Image = items
                                                .getEPR_Image()
                                                .replace("\\", "/");

                                        ll.setVisibility(View.VISIBLE);

                                        imageLoader
                                                .displayImage(
                                                        "file://"
                                                                + filesPath
                                                                + "/"
                                                                + presenter_Image,
                                                        image,
                                                        new ImageLoadingListener() {
                                                            @Override
                                                            public void onLoadingStarted(
                                                                    String arg0,
                                                                    View arg1) {
                                                                // The default person picture is shown while loading.
                                                                // If loading fails it stays in place, since
                                                                // onLoadingFailed does nothing.
                                                                Bitmap defaultimage = BitmapFactory
                                                                        .decodeResource(getActivity().getApplicationContext().getResources(),
                                                                                R.drawable.default_persion);
                                                                final ImageView cellImageView = (ImageView) arg1;
                                                                cellImageView
                                                                        .setImageBitmap(getCircularBitmap(
                                                                                defaultimage,
                                                                                cellImageView,
                                                                                100));

                                                            }

                                                            @Override
                                                            public void onLoadingFailed(
                                                                    String arg0,
                                                                    View arg1,
                                                                    FailReason arg2) {

                                                            }

                                                            @Override
                                                            public void onLoadingComplete(
                                                                    String arg0,
                                                                    View arg1,
                                                                    Bitmap arg2) {
                                                                if (!(TextUtils.isEmpty(arg0))) {
                                                                    final ImageView cellImageView = (ImageView) arg1;
                                                                    cellImageView
                                                                            .setImageBitmap(getCircularBitmap(
                                                                                    arg2,
                                                                                    cellImageView,
                                                                                    100));
                                                                }
                                                            }

                                                            @Override
                                                            public void onLoadingCancelled(
                                                                    String arg0,
                                                                    View arg1) {

                                                            }
                                                        });
                                    } else if (spr_DisplayListDefaultImage) {
                                        image.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.VISIBLE);
                                        // An empty URI makes the loader finish with an empty URI.
                                        // The isEmpty branch in onLoadingComplete then draws the
                                        // default picture.
                                        imageLoader.displayImage("", image,
                                                new ImageLoadingListener() {

                                                    @Override
                                                    public void onLoadingStarted(String arg0, View arg1) {
                                                        Bitmap defaultimage = BitmapFactory.decodeResource(getActivity()
                                                                .getApplicationContext().getResources(), R.drawable.default_persion);
                                                        final ImageView cellImageView = (ImageView) arg1;
                                                        cellImageView.setImageBitmap(getCircularBitmap(defaultimage, cellImageView, 100));

                                                    }

                                                    @Override
                                                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                                        Bitmap defaultimage = BitmapFactory.decodeResource(getActivity()
                                                                .getApplicationContext().getResources(), R.drawable.default_persion);
                                                        final ImageView cellImageView = (ImageView) arg1;
                                                        cellImageView.setImageBitmap(getCircularBitmap(defaultimage, cellImageView,
                                                                100));

                                                    }

                                                    @Override
                                                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                                        if (TextUtils.isEmpty(arg0)) {
                                                            Bitmap defaultimage = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                                            final ImageView cellImageView = (ImageView) arg1;
                                                            cellImageView.setImageBitmap(getCircularBitmap(defaultimage,
                                                                    cellImageView, 100));
                                                        } else {
                                                            final ImageView cellImageView = (ImageView) arg1;
                                                            cellImageView.setImageBitmap(getCircularBitmap(arg2, cellImageView, 100));

                                                        }
                                                    }

                                                    @Override
                                                    public void onLoadingCancelled(String arg0, View arg1) {

                                                    }

                                                });
                                    } else {
                                        ll.setVisibility(View.GONE);
                                    }
                                } catch (Exception ex) {
                                    ll.setVisibility(View.GONE);
                                }

                                // The arrow is shown on every presenter row, even when no name was
                                // built.
                                arrow.setVisibility(View.VISIBLE);
                                Presenter_Layout.addView(mit_child);
                                // Keys are added in the same order as the row tags. Row
                                // "PresenterN" matches Presenter_Key_List position N as long as
                                // the list starts empty for this screen.
                                Presenter_Key_List.add(items
                                        .getAPR_PresenterKEY());
                            }
                        }
                    }
                } else {
                    LinearLayout presenterlayout_ = (LinearLayout) activityInfoView
                            .findViewById(R.id.ll_Presenter_layout);
                    presenterlayout_.setVisibility(View.GONE);
                }

                LinearLayout Abstractlayout = (LinearLayout) activityInfoView
                        .findViewById(R.id.ll_Abstract_layout);

                if (ActModel.getActivitySetting() != null
                        && ActModel.getActivitySetting().isDisplayAbstract()) {
                    final TextView abstraTextview = (TextView) activityInfoView.findViewById(R.id.abstract_textview);
                    abstraTextview.setTextColor(thm.getPageForeColor());

                    if (NetworkCheck.nullCheck(ActModel.getActivitySetting().getAbstractLabel())) {
                        abstraTextview.setText(ActModel.getActivitySetting().getAbstractLabel());
                    }
                    final int one = 1;
                    try {
                        if (objItem.getAbstraList() != null) {
                            // distinct abstract dates, "1" stands for abstracts without a date
                            Set<String> set = new TreeSet<String>();
                            ArrayList<Long> arrayList1 = new ArrayList<Long>();

                            for (AbstractsModelList.AbstractsList abstract_List_Model : objItem.getAbstraList()) {
                                String time_date_for_array = abstract_List_Model.getDate();

                                if (NetworkCheck.nullCheck(time_date_for_array)) {
                                    int open_brac;
                                    // Abstract dates follow the same
                                    // "/Date(<millis><sign><offset>)/" shape. For example,
                                    // "/Date(1500000000000+0000)/" gives open_brac 5 and the
                                    // heading value 1500000000000.
                                    if (time_date_for_array.indexOf("(-") == -1) {
                                        open_brac = time_date_for_array.indexOf("(");
                                    } else {
                                        open_brac = time_date_for_array.indexOf("(-") + 1;
                                        time_date_for_array = time_date_for_array.substring(open_brac + 1);
                                    }

                                    if (time_date_for_array.contains("-")) {

                                        int i = time_date_for_array.lastIndexOf("-");
                                        long l1 = Long.valueOf(time_date_for_array.substring(open_brac + 1, i));

                                        set.add(String.valueOf(l1));

                                    } else if (time_date_for_array.contains("+")) {
                                        int i = time_date_for_array.lastIndexOf("+");

                                        long l1 = Long.valueOf(time_date_for_array.substring(open_brac + 1, i));
                                        set.add(String.valueOf(l1));

                                    }
                                } else {
                                    // "1" marks an abstract without a date. It is turned back into
                                    // 1L below and shown as "NO DATE".
                                    set.add("1");
                                }
                            }


                            for (String i : set) {
                                if (i.equals("1")) {
                                    arrayList1.add(1l);
                                } else {
                                    long i1 = Long.parseLong(i);
                                    arrayList1.add(i1);
                                }
                            }

                            for (int i = 0; i < arrayList1.size(); i++) {

                                LayoutInflater mit_inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View mit_child = mit_inflater.inflate(R.layout.presenter_info_activity_list_custom_layout, null);
                                final ImageView imageView1 = (ImageView) mit_child.findViewById(R.id.imageView1);
                                imageView1.setVisibility(View.GONE);

                                RelativeLayout common_date_ll = (RelativeLayout) mit_child.findViewById(R.id.commom_date_ll);
                                common_date_ll.setBackgroundColor(thm.getPageBackColor());
                                common_date_ll.setVisibility(View.VISIBLE);

                                TextView common_date = (TextView) mit_child.findViewById(R.id.common_date);
                                common_date.setTextColor(thm.getItemHeaderForeColor());
                                common_date.setVisibility(View.VISIBLE);
                                SimpleDateFormat dateformate = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                                // Headings are formatted in UTC, so an abstract near midnight can
                                // fall on a different day here than in the activity date shown
                                // above.
                                dateformate.setTimeZone(TimeZone.getTimeZone("UTC"));

                                if (arrayList1.get(i) == 1l) {
                                    common_date.setText("NO DATE");
                                } else {
                                    long ActivityDate = arrayList1.get(i);
                                    common_date.setText(dateformate.format(new Date(ActivityDate)));
                                }

                                Abstractlayout.addView(mit_child);

                                ArrayList<String> abstract_List_key_common = new ArrayList<String>();
                                ArrayList<String> abstract_List_title_common = new ArrayList<String>();
                                ArrayList<String> abstract_List_ProgramCode_common = new ArrayList<String>();

                                ArrayList<AbstractsModelList.AbstractsList> AL = objItem.getAbstraList();

                                // Abstracts sort by code, then by display order, then by title,
                                // ignoring case. A missing code or title compares as
                                // "zzzzz-99999", so it sorts after ordinary values.
                                Collections.sort(AL, new Comparator<AbstractsModelList.AbstractsList>() {
                                    @Override
                                    public int compare(AbstractsModelList.AbstractsList presenters, AbstractsModelList.AbstractsList presenters2) {
                                        int compare;
                                        String s1 = TextUtils.isEmpty(presenters.getAbstractCode()) ? null : presenters.getAbstractCode();
                                        String s2 = TextUtils.isEmpty(presenters2.getAbstractCode()) ? null : presenters2.getAbstractCode();
                                        compare = (s1 != null ? s1 : "zzzzz-99999").compareToIgnoreCase((s2 != null ? s2 : "zzzzz-99999"));
                                        if (compare == 0) {
                                            int i1 = presenters.getDisplayOrder();
                                            int i2 = presenters2.getDisplayOrder();
                                            compare = Integer.valueOf(i1).compareTo(Integer.valueOf(i2));
                                            if (compare == 0) {
                                                s1 = TextUtils.isEmpty(presenters.getAbstractTitle()) ? null : presenters.getAbstractTitle();
                                                s2 = TextUtils.isEmpty(presenters2.getAbstractTitle()) ? null : presenters2.getAbstractTitle();
                                                compare = (s1 != null ? s1 : "zzzzz-99999").compareToIgnoreCase((s2 != null ? s2 : "zzzzz-99999"));
                                            }
                                        }
                                        return compare;
                                    }
                                });
                                int abstract_Counter = 0;

                                // Abstracts without a date take this first branch.
                                for (AbstractsModelList.AbstractsList abstract_List_Model : AL) {
                                    if (!NetworkCheck.nullCheck(abstract_List_Model.getDate())) {
                                        Abstractlayout.setVisibility(View.VISIBLE);
                                        final String ActId_Abstract_List = abstract_List_Model.getEventAbstractKEY();
                                        LayoutInflater mit_inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        final View mit_child1 = mit_inflater1.inflate(R.layout.presenter_info_activity_list_custom_layout, null);
                                        mit_child1.setOnClickListener(AbstractListClickListener);
                                        // abstract_Counter is declared inside the heading loop, so
                                        // the "activity<N>" tags restart at 0 under each date
                                        // heading.
                                        mit_child1.setTag("activity" + (abstract_Counter));
                                        abstract_Counter = abstract_Counter + one;
                                        TextView activity_Titel = (TextView) mit_child1.findViewById(R.id.activitytitle);
                                        activity_Titel.setTextColor(thm.getItemHeaderForeColor());
                                        TextView activity_time = (TextView) mit_child1.findViewById(R.id.activity_time);
                                        TextView tv_aac_key = (TextView) mit_child1.findViewById(R.id.program_code);
                                        TextView activity_location = (TextView) mit_child1.findViewById(R.id.activity_location);
                                        TextView tv_key = (TextView) mit_child1.findViewById(R.id.presenter_activity_list_activity_key);
                                        final ImageView imageView1_ = (ImageView)mit_child1.findViewById(R.id.imageView1);

                                        if (NetworkCheck.nullCheck(abstract_List_Model.getAbstractTitle())) {
                                            LinearLayout lnAcrivityInfo = (LinearLayout) mit_child1.findViewById(R.id.activity_info);
                                            lnAcrivityInfo.setVisibility(View.VISIBLE);
                                            activity_Titel.setVisibility(View.VISIBLE);
                                            activity_Titel.setText(abstract_List_Model.getAbstractTitle());
                                            imageView1_.setVisibility(View.VISIBLE);
                                        }

                                        final String startTime;
                                        final String endTime;

                                        if (NetworkCheck.nullCheck(abstract_List_Model.getStartTime())) {
                                            activity_time.setVisibility(View.VISIBLE);
                                            LinearLayout lnAcrivityInfo = (LinearLayout) mit_child1.findViewById(R.id.activity_info);
                                            lnAcrivityInfo.setVisibility(View.VISIBLE);
                                            startTime = abstract_List_Model.getStartTime();
                                            imageView1_.setVisibility(View.VISIBLE);
                                        } else {
                                            startTime = "";
                                        }
                                        if (NetworkCheck.nullCheck(abstract_List_Model.getEndTime())) {
                                            activity_time.setVisibility(View.VISIBLE);
                                            LinearLayout lnAcrivityInfo = (LinearLayout) mit_child1.findViewById(R.id.activity_info);
                                            lnAcrivityInfo.setVisibility(View.VISIBLE);
                                            endTime = abstract_List_Model.getEndTime();
                                            imageView1_.setVisibility(View.VISIBLE);
                                        } else {
                                            endTime = "";
                                        }
                                        // Missing times become empty strings. A start with no end
                                        // reads like "9:00 - ", and neither gives " - ".
                                        activity_time.setText(startTime + " - " + endTime);

                                        if (NetworkCheck.nullCheck(abstract_List_Model.getAbstractCode())) {
                                            activity_location.setVisibility(View.VISIBLE);
                                            activity_location.setText(abstract_List_Model.getAbstractCode());
                                        }

                                        if (NetworkCheck.nullCheck(abstract_List_Model.getProgramCode())) {
                                            tv_aac_key.setVisibility(View.VISIBLE);
                                            tv_aac_key.setText(abstract_List_Model.getProgramCode());
                                        }
                                        tv_key.setText(ActId_Abstract_List);
                                        Abstractlayout.addView(mit_child1);
                                    } else {
                                        // A dated abstract is listed under heading i when its raw
                                        // date string contains that heading's millis as text.
                                        if (abstract_List_Model.getDate().contains(String.valueOf(arrayList1.get(i)))) {
                                            Abstractlayout.setVisibility(View.VISIBLE);
                                            final String ActId_Abstract_List = abstract_List_Model
                                                    .getEventAbstractKEY();
                                            LayoutInflater mit_inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            final View mit_child1 = mit_inflater1.inflate(R.layout.presenter_info_activity_list_custom_layout, null);
                                            mit_child1.setOnClickListener(AbstractListClickListener);
                                            mit_child1.setTag("activity" + (abstract_Counter));
                                            abstract_Counter = abstract_Counter + one;
                                            TextView activity_Titel = (TextView) mit_child1.findViewById(R.id.activitytitle);
                                            activity_Titel.setTextColor(thm.getItemHeaderForeColor());
                                            TextView activity_time = (TextView) mit_child1.findViewById(R.id.activity_time);
                                            TextView tv_aac_key = (TextView) mit_child1.findViewById(R.id.program_code);
                                            TextView activity_location = (TextView) mit_child1.findViewById(R.id.activity_location);
                                            TextView tv_key = (TextView) mit_child1.findViewById(R.id.presenter_activity_list_activity_key);
                                            final ImageView imageView1_ = (ImageView)mit_child1.findViewById(R.id.imageView1);

                                            if (NetworkCheck.nullCheck(abstract_List_Model.getAbstractTitle())) {
                                                LinearLayout lnAcrivityInfo = (LinearLayout) mit_child1.findViewById(R.id.activity_info);
                                                lnAcrivityInfo.setVisibility(View.VISIBLE);
                                                activity_Titel.setVisibility(View.VISIBLE);
                                                activity_Titel
                                                        .setText(abstract_List_Model
                                                                .getAbstractTitle());
                                                imageView1_.setVisibility(View.VISIBLE);
                                            }

                                            final String startTime;
                                            final String endTime;

                                            if (NetworkCheck.nullCheck(abstract_List_Model.getStartTime())) {
                                                activity_time.setVisibility(View.VISIBLE);
                                                LinearLayout lnAcrivityInfo = (LinearLayout) mit_child1.findViewById(R.id.activity_info);
                                                lnAcrivityInfo.setVisibility(View.VISIBLE);
                                                startTime = abstract_List_Model.getStartTime();
                                                imageView1_.setVisibility(View.VISIBLE);
                                            } else {
                                                startTime = "";
                                            }
                                            if (NetworkCheck.nullCheck(abstract_List_Model.getEndTime())) {
                                                activity_time.setVisibility(View.VISIBLE);
                                                LinearLayout lnAcrivityInfo = (LinearLayout) mit_child1.findViewById(R.id.activity_info);
                                                lnAcrivityInfo.setVisibility(View.VISIBLE);
                                                endTime = abstract_List_Model.getEndTime();
                                                imageView1_.setVisibility(View.VISIBLE);
                                            } else {
                                                endTime = "";
                                            }
                                            activity_time.setText(startTime + " - " + endTime);

                                            if (NetworkCheck.nullCheck(abstract_List_Model.getAbstractCode())) {
                                                activity_location.setVisibility(View.VISIBLE);
                                                activity_location.setText(abstract_List_Model.getAbstractCode());
                                            }

                                            if (NetworkCheck.nullCheck(abstract_List_Model.getProgramCode())) {
                                                tv_aac_key.setVisibility(View.VISIBLE);
                                                tv_aac_key.setText(abstract_List_Model.getProgramCode());
                                            }
                                            tv_key.setText(ActId_Abstract_List);
                                            Abstractlayout.addView(mit_child1);
                                        }
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                /*
                Additional Info Portion goes here
                 */
                {
                    final LinearLayout Additional_Info_Layout = (LinearLayout) activityInfoView
                            .findViewById(R.id.ll_Additional_layout);

                    final TextView spacerofadd_info = (TextView) activityInfoView
                            .findViewById(R.id.spacerofadd_info);

                    if (ActModel.getActivitySetting() != null
                            && ActModel.getActivitySetting()
                            .isSAC_DisplayAdditionalInfo()) {
                        TextView Additional_info_textview = (TextView) activityInfoView
                                .findViewById(R.id.AdditionalInfo_Header);
                        Additional_info_textview.setTextColor(thm
                                .getPageForeColor());

                        // The header label and spacer appear only when there is at least one
                        // additional-info entry.
                        if (objItem.getAddInfoList() != null
                                && objItem.getAddInfoList().size() != 0) {
                            Additional_Info_Layout.setVisibility(View.VISIBLE);
                            spacerofadd_info.setVisibility(View.VISIBLE);
                            Additional_info_textview.setText(ActModel
                                    .getActivitySetting()
                                    .getSAC_AdditionalInfoLabel());
                        }

                        if (objItem.getAddInfoList() != null) {
                            for (EventAdditionalInfoList addinfo : objItem
                                    .getAddInfoList()) {
                                View addinfochild = null;
                                addinfochild = LayoutInflater.from(getActivity())
                                        .inflate(
                                                R.layout.activity_additional_info_section,
                                                null);

                                final TextView Aai_Heading = (TextView) addinfochild
                                        .findViewById(R.id.Aai_Heading);
                                Aai_Heading.setTextColor(thm
                                        .getItemHeaderForeColor());

                                final TextView Aai_Description = (TextView) addinfochild
                                        .findViewById(R.id.Aai_Description);
                                // These fields are reassigned for every entry and end up holding
                                // the WebViews of the last entry.
                                AAI_Summary = (WebView) addinfochild.findViewById(R.id.Aai_Summery);
                                AAI_DetailInfo = (WebView) addinfochild.findViewById(R.id.Aai_detailInfo);
                                AAI_Notes = (WebView) addinfochild.findViewById(R.id.Aai_Notes);

                                if (NetworkCheck.nullCheck(addinfo.getHeading())) {
                                    Aai_Heading.setVisibility(View.VISIBLE);
                                    Aai_Heading.setText(addinfo.getHeading());
                                }
                                if (NetworkCheck.nullCheck(addinfo
                                        .getDescription())) {
                                    Aai_Description.setVisibility(View.VISIBLE);
                                    Aai_Description.setText(addinfo
                                            .getDescription());
                                }
                                if (NetworkCheck.nullCheck(addinfo.getSummary())) {
                                    AAI_Summary.setVisibility(View.VISIBLE);
                                    AAI_Summary.getSettings().setJavaScriptEnabled(true);
                                    // Here the history URL is an empty string, unlike the "null"
                                    // text used for the summary, detail and notes views.
                                    AAI_Summary.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(addinfo.getSummary()),
                                            "text/html", "UTF-8", "");
                                }
                                if (NetworkCheck.nullCheck(addinfo.getDetailInfo())) {
                                    AAI_DetailInfo.setVisibility(View.VISIBLE);
                                    AAI_DetailInfo.getSettings().setJavaScriptEnabled(true);
                                    AAI_DetailInfo.loadDataWithBaseURL("",
                                            CustomFont
                                                    .getTypeFaceForWebviewRegular(addinfo
                                                            .getDetailInfo()),
                                            "text/html", "UTF-8", "");
                                }
                                if (NetworkCheck.nullCheck(addinfo.getNotes())) {
                                    AAI_Notes.setVisibility(View.VISIBLE);
                                    AAI_Notes.getSettings().setJavaScriptEnabled(true);
                                    AAI_Notes.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(addinfo.getNotes()), "text/html", "UTF-8", "");
                                }

                                Additional_Info_Layout.addView(addinfochild);
                            }
                        }
                    } else {
                        Additional_Info_Layout.setVisibility(View.GONE);
                    }

                }

                // The schedule state is checked only after every section above has been filled.
                checkActivityAddToSchuduleNew(key);

            } catch (Exception ex) {
                // Any exception not caught inside a section stops the remaining sections, leaving
                // them as they were inflated.
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            // Catches failures from the setup before the inner try, such as the initial settings
            // and rating steps.
            ex.printStackTrace();
        }
    }



    /**
     * Sort key for one presentation. fromTime and toTime are minutes from midnight, and flag is
     * always set to 1 here.
     */
    /**
     * Orders ascending by fromTime, then by toTime. presentationKey and flag are ignored, so
     * entries with equal times compare as 0.
     */
    public class ListValue implements Comparable<ListValue> {
        String presentationKey;
        int fromTime, toTime, flag;

        @Override
        public int compareTo(ListValue value) {
            // For example, fromTime 900 against 1000 gives -100, so the first entry sorts earlier.
            int value1 = this.fromTime - value.fromTime;
            return value1 != 0 ? value1 : this.toTime - value.toTime;
        }

    }

    /**
     * Returns the presentations ordered by start time, then by end time. Times are read as "h:mm
     * AM/PM" text. For example, "1:30 PM" becomes 13*60+30 = 810 minutes and "12:15 PM" becomes
     * 735. An hour or minute that fails to parse counts as 0. Presentations that share a key with
     * different case match only the first of them, so that one is returned twice and the other is
     * left out.
     */
    private ArrayList<ActivitiesModel.ActivitiesList.Presentations> sortPresentaationList(ArrayList<ActivitiesModel.ActivitiesList.Presentations> presentationList) {
        ArrayList<ListValue> list = new ArrayList<ListValue>();
        for (int i = 0; i < presentationList.size(); i++) {
            int th1 = 0, tm1 = 0, timeFrom, th2 = 0, tm2 = 0, timeTo;
            String ampm1, ampm2;
            try {
                th1 = Integer.parseInt(presentationList.get(i).getStartTime().split(":")[0]);
                System.out.println("th1.............." + th1);
            } catch (Exception ee) {
            }

            try {
                tm1 = Integer.parseInt(presentationList.get(i).getStartTime().split(":")[1].split(" ")[0]);
            } catch (Exception ee) {
            }
            System.out.println("tm1.............." + tm1);

            // The start suffix is read outside any try, so a null start time, or one with no
            // space, throws out of this method.
            ampm1 = presentationList.get(i).getStartTime().split(" ")[1];
            System.out.println("ampm1.............." + ampm1);
            if (ampm1.toLowerCase().contains("pm")) {
                if (th1 != 12)
                    th1 = th1 + 12;
            }

            timeFrom = (th1 * 60) + (tm1);
            System.out.println("timeFrom................" + timeFrom);

            try {
                // The end hour is taken only when the end time has a space-separated suffix.
                // Otherwise th2 stays 0 and timeTo holds just the minutes.
                if (presentationList.get(i).getEndTime().split(" ").length >= 2) {
                    th2 = Integer.parseInt(presentationList.get(i).getEndTime().split(":")[0]);
                }
            } catch (Exception ee) {
                Log.i("Rxception", ee.getMessage());
            }

            System.out.println("th2.............." + th2);

            try {
                tm2 = Integer.parseInt(presentationList.get(i).getEndTime().split(":")[1].split(" ")[0]);
            } catch (Exception ee) {
            }

            System.out.println("tm2.............." + tm2);

            // A missing end suffix becomes null, so no PM shift is applied to the end hour.
            try {
                ampm2 = presentationList.get(i).getEndTime().split(" ")[1];
            } catch (Exception ee) {
                ampm2 = null;
            }

            System.out.println("ampm2.............." + ampm2);

            if (ampm2 != null) {
                if (ampm2.toLowerCase().contains("pm")) {
                    if (th2 != 12)
                        th2 = th2 + 12;
                }
            }

            timeTo = (th2 * 60) + (tm2);
            System.out.println("timeTo................" + timeTo);
            ListValue listValue = new ListValue();
            listValue.fromTime = timeFrom;
            listValue.presentationKey = presentationList.get(i).getPresentationKey();
            listValue.toTime = timeTo;
            listValue.flag = 1;
            list.add(listValue);
        }

        // Collections.sort is stable, so presentations with equal start and end keep their input
        // order.
        Collections.sort(list);

        ArrayList<ActivitiesModel.ActivitiesList.Presentations> newpresentationList = new ArrayList<>();

        // Maps each sorted key back to its presentation by a case-insensitive match. The first
        // match wins and the scan stops there.
        for (int i = 0; i < list.size(); i++) {
            String eachPresentationKey = list.get(i).presentationKey;

            for (int j = 0; j < presentationList.size(); j++) {
                if (eachPresentationKey.equalsIgnoreCase((presentationList.get(j).getPresentationKey()))) {
                    newpresentationList.add(presentationList.get(j));
                    break;
                }
            }
        }
        return newpresentationList;
    }


    /**
     * Returns false if newnumber is already in array and true otherwise, including when array is
     * empty.
     */
    public boolean avoidRepeat(int newnumber, ArrayList<Integer> array) {

        for (int i = 0; i < array.size(); i++) {
            if (newnumber == array.get(i)) {
                return false;
            }
        }
        return true;

    }

    /*Doc Handling*/

    private void callDocumentDownload(View view, String EntityKey) throws IOException {
        TextView edo_path = view.findViewById(R.id.edo_path);
        String countly_document_name = ((TextView) view.findViewById(R.id.doc_name_textview)).getText().toString();
        // Boolean.valueOf gives true only for the text "true", ignoring case. Any other text,
        // including an empty one, gives false.
        Boolean isExternal = Boolean.valueOf(((TextView) view.findViewById(R.id.isExternal)).getText().toString());
        File myFile;

        // On Android 10 and later the file is looked up under the app's own files directory. Older
        // versions use the root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            myFile = new File(getContext().getFilesDir() + "/" + edo_path.getText().toString());
        } else {
            myFile = new File(Environment.getExternalStorageDirectory() + "/" + edo_path.getText().toString());
        }
        Log.d("TAG", "callDocumentDownload: PPAAThhhhh------>" + edo_path.getText().toString());
        // The path is stored on the container activity before the document is shown.
        MainFragmentsContainerActivity.mActivity.setDocumentpath(edo_path.getText().toString());
        networkCheck.displayDoc(getActivity(), myFile, edo_path.getText().toString(), isExternal, view, mainFragmentActivity);
        // An analytics failure is only logged, so it cannot undo the document display above.
        try {

            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_doc_download), countly_document_name, EntityKey, Countly_EAC_Date);
        } catch (Exception ee) {
            ee.printStackTrace();

        }
    }

    /*Rating containing Methods*/
    private void setupRating(float rating, String activityKey) {
        try {
            JSONObject mainObject = new JSONObject();
            JSONArray array = new JSONArray();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EntityKey", activityKey);/*Activity Key*/
            jsonObject.put("UserProfileKey", TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            jsonObject.put("DeviceID", Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            jsonObject.put("Rating", String.valueOf(rating));

            array.put(jsonObject);

            mainObject.put("Ratings", array);
            // The rating uses Eventkey, while the attendee and chat calls use eKey.
            mainObject.put("EventKey", Eventkey);

            String postUrl = ApplicationClass.EventsUrl + "Event/Activity/Rate";
            RatePostAsyncTask ratePostAsyncTask = new RatePostAsyncTask(getActivity(), Eventkey, "Activity", postUrl, mainObject.toString(), activityKey, String.valueOf(rating));
            ratePostAsyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        // Clears the shared list counter and cancels any running document task, so neither carries
        // over past this fragment.
        super.onDetach();
        ListCountSingleton._instance = null;
        if (ApplicationSettingClass.doctask != null) {
            ApplicationSettingClass.doctask.cancel(true);
            ApplicationSettingClass.doctask = null;
        }


    }

    /*
     *
     * Dialog boxes*/
    private void showNoAttendeeDialog() {
        // Dialog with only an OK button, because the cancel button is hidden below.
        final Dialog dialog1 = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If the window cannot be made transparent, the dialog is still shown with its default
        // background.
        try {
            dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog1.setContentView(R.layout.dialog_box);
        dialog1.setCancelable(true);
        final Button btnDialogOk = (Button) dialog1.findViewById(R.id.dialog_ok);
        btnDialogOk.setText("OK");
        btnDialogOk.requestFocus();
        Button btnDialogCancel = (Button) dialog1.findViewById(R.id.dialog_cancel);
        btnDialogCancel.setVisibility(View.GONE);

        TextView titleText = (TextView) dialog1.findViewById(R.id.title);
        TextView desText = (TextView) dialog1.findViewById(R.id.message);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("Alert");

        desText.setText("You are not registered attendee for this event\nPlease contact Event Planner.\n");
        btnDialogOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }
    /*SendBird integration*/

    /*
     * Method for Showing Subscribe Message Center Alert.
     * */
    public void subscribeMessageCenter(Context context) {
        /*Check whether the client already registered or not*/
        String strMemberProfileKey = (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey));

        String mainApplicationUserKey = writeRegistrationData.getApplicationUserKey(context);
        String strUrl;
        if (!TextUtils.isEmpty("")) {
            strUrl = ApplicationClass.ApplicationUserIsAttendee + mainApplicationUserKey + "&EventKey=" + eKey;
        } else {
            strUrl = ApplicationClass.CheckAttendee + eKey + "&UserProfileKey=" + strMemberProfileKey;
        }
        Log.d("TAG", "siginThenGoanotherActivity:strUrl--0000->" + strUrl);
        new GetDataFromServerTask(context, strUrl, true, new DataResponseListener() {
            public void getResponseData(String result) {
                try {
                    JSONObject jObj = new JSONObject(result);
                    Log.d("TAG", "siginThenGoanotherActivity:jObj--->" + jObj);
                    // A missing IsSuccess field throws JSONException, which is caught below, so no
                    // dialog or toast is shown.
                    if (jObj.getBoolean("IsSuccess")) {
                        try {
                            final Dialog dialog1 = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            try {
                                dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog1.setContentView(R.layout.dialog_box);
                            dialog1.setCancelable(true);
                            final Button btnDialogOk = (Button) dialog1.findViewById(R.id.dialog_ok);
                            btnDialogOk.requestFocus();
                            Button btnDialogCancel = (Button) dialog1.findViewById(R.id.dialog_cancel);
                            btnDialogCancel.requestFocus();

                            TextView titleText = (TextView) dialog1.findViewById(R.id.title);
                            TextView desText = (TextView) dialog1.findViewById(R.id.message);

                            btnDialogOk.setTextColor(thm.getHeaderBackColor());
                            btnDialogCancel.setTextColor(thm.getHeaderBackColor());


                            Resources rs = context.getResources();
                            btnDialogOk.setText(rs.getString(R.string.optin));
                            btnDialogCancel.setText(rs.getString(R.string.no));

                            titleText.setText("Chat");
                            desText.setText(R.string.chatFeatureisNotActive);
                            btnDialogOk.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The opt-in is saved for eKey before any network check, so it
                                    // stays stored even when the chat login below never happens.
                                    writeRegistrationData.saveDefaultOptIn(getActivity(), eKey, "1");

                                    //Checked Available SEND Bird keys
                                    try {
                                        if (NetworkCheck.checkNetworkConnection(mContext)) {
                                            if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(mContext) && !TextUtils.isEmpty(SendBird_Data_Preference_Manager.getSendBirdData(mContext).getKeys().getPublishkey())) {
                                                new getUserStatusSendBird(mContext, true, new SendbirdResultInterface() {
                                                    @Override
                                                    public void getResponseData(String result) {
                                                        Log.d("getUserStatusSendBird", "getResponseData:result---->" + result);
                                                        // An empty status reply shows an error and skips
                                                        // login.
                                                        if (!TextUtils.isEmpty(result)) {
                                                            SendBirdUserInfo sendBirdUserInfo = new GsonBuilder().create().fromJson(result, SendBirdUserInfo.class);
                                                            Log.d("getUserStatusSendBird", "onPostExecute: sendBirdUserInfo--getIsActive-->" + sendBirdUserInfo.getIsActive());
                                                            Log.d("getUserStatusSendBird", "onPostExecute: sendBirdUserInfo--getError-->" + sendBirdUserInfo.getError());
                                                            // A status with the error flag set, an active user,
                                                            // and any other state all lead straight to login.
                                                            // Only an inactive user is activated first.
                                                            if (!sendBirdUserInfo.getError()) {
                                                                if (sendBirdUserInfo.getIsActive() && !sendBirdUserInfo.getError()) {
                                                                    LoginLogoutSendBird.logInSendBird(mContext, eKey, handler);

                                                                } else if (!sendBirdUserInfo.getIsActive() && !sendBirdUserInfo.getError()) {
                                                                    try {
                                                                        ActiveDeactiveSendBirdUser activeDeactiveSendBirdUser = new ActiveDeactiveSendBirdUser(mContext, true, new SendbirdResultInterface() {
                                                                            @Override
                                                                            public void getResponseData(String result) {
                                                                                Log.d("TAG", "getResponseData: ActiveDeactiveSendBirdUser:--->result---->" + result);
                                                                                if (!TextUtils.isEmpty(result)) {
                                                                                    if (!TextUtils.isEmpty(result)) {
                                                                                        Gson gson = new Gson();
                                                                                        UserDeactivateModel userDeactivateModel = gson.fromJson(result, UserDeactivateModel.class);
                                                                                        Log.d("TAG", "onPostExecute: ActiveDeactiveSendBirdUser--->userDeactivateModel--->" + userDeactivateModel.getIsActive());
                                                                                        // Login follows activation only when the reply
                                                                                        // reports the user as active. Otherwise nothing more
                                                                                        // happens.
                                                                                        if (userDeactivateModel.getIsActive()) {
                                                                                            LoginLogoutSendBird.logInSendBird(mContext, eKey, handler);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        });
                                                                        activeDeactiveSendBirdUser.execute();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {

                                                                    LoginLogoutSendBird.logInSendBird(mContext, eKey, handler);


                                                                }
                                                            } else {


                                                                LoginLogoutSendBird.logInSendBird(mContext, eKey, handler);

                                                            }
                                                        } else {
                                                            AppAlert.showDialog(mContext, "Error", mContext.getResources().getString(R.string.sendbirdError), thm.getHeaderBackColor());
                                                        }
                                                    }
                                                }).execute();
                                            } else {
                                                AppAlert.showDialog(mContext, "", mContext.getResources().getString(R.string.sendbirdAPPKeyNotFound), thm.getHeaderBackColor());
                                            }
                                        } else {
                                            AppAlert.showDialog(mContext, "Error", mContext.getResources().getString(R.string.no_internet_available), thm.getHeaderBackColor());
                                        }
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                        AppAlert.showDialog(mContext, "", mContext.getResources().getString(R.string.sendbirdError), thm.getHeaderBackColor());
                                    }

                                    // Runs right after the async status call is started, so the
                                    // dialog closes whatever the outcome.
                                    dialog1.dismiss();

                                }
                            });
                            btnDialogCancel.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (dialog1 != null) {
                                        dialog1.dismiss();
                                        // The header is refreshed only when the user declines the
                                        // opt-in.
                                        mainFragmentActivity.updateHeader();
                                    }
                                }
                            });
                            dialog1.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showNoAttendeeDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after every response, whether or not a dialog was shown.
                Log.d("Is Attendee...", "Dont Know");
            }
        }).execute();
    }

    /*
     * Opens the activity's live chat channel, or alerts when it has no channel URL.
     * */
    private void openOpenChats(Context context, ActivityClassSingleton activityClassSingleton) {
        if (activityClassSingleton.getActivityModel(ActivityKey) != null) {
            Log.d(TAG, "onCreateView: ChatURl---->" + activityClassSingleton.getActivityModel(ActivityKey).getLiveChatChannelURL());
            Log.d(TAG, "onCreateView: getDisplayLiveChat--->" + activityClassSingleton.getActivitySetting().getDisplayLiveChat());
            Log.d(TAG, "onCreateView: getLiveChatLabel--->" + activityClassSingleton.getActivitySetting().getLiveChatLabel());

            if (!TextUtils.isEmpty(activityClassSingleton.getActivityModel(ActivityKey).getLiveChatChannelURL())) {
                // The event key and chat label are stored on the container activity before the
                // chat fragment is shown.
                MainFragmentsContainerActivity.mActivity.setSendbirdChatBundle(eKey, activityClassSingleton.getActivitySetting().getLiveChatLabel());

                ConstCallChannelFragments.showCustomOpenChatFragment(mContext, activityClassSingleton.getActivityModel(ActivityKey).getLiveChatChannelURL());
            } else {
                AppAlert.callAlert(mContext, getResources().getString(R.string.sendbirdAPPKeyNotFound));
            }
        }
    }

    //region Check Permission for Android 10
    private void allowPermissionForFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 143);
        } else {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        }
    }
    //endregion


    /**
     * Sorts the given list in place and returns that same list, so callers holding the original
     * reference see the new order.
     */
    private ArrayList<AbstractsModelList.AbstractsList> sortAbstractList(ArrayList<AbstractsModelList.AbstractsList> abstractList) {

        // Sort by abstract code, then by title when the codes are equal
        Collections.sort(abstractList, new Comparator<AbstractsModelList.AbstractsList>() {
            @Override
            public int compare(AbstractsModelList.AbstractsList val1, AbstractsModelList.AbstractsList val2) {

                int comparator;
                // A null or empty abstract code becomes "", which sorts ahead of every non-empty
                // code.
                String str1 = !TextUtils.isEmpty(val1.getAbstractCode()) ? val1.getAbstractCode() : "";
                String str2 = !TextUtils.isEmpty(val2.getAbstractCode()) ? val2.getAbstractCode() : "";

                Log.d(TAG, "compare:val1--->" + str1);
                Log.d(TAG, "compare:val2--->" + str2);

                str1 = (str1 == null) ? "" : str1;
                str2 = (str2 == null) ? "" : str2;

                // Case-insensitive, so "a12" and "A12" tie and fall through to the title
                // comparison.
                comparator = str1.compareToIgnoreCase(str2);
                Log.d(TAG, "compare:comparator--->" + comparator);

                if (comparator == 0) {
                    // A null title counts as "", so untitled abstracts come first among those with
                    // the same code.
                    comparator = ((val1.getAbstractTitle() == null)
                            ? ""
                            : val1.getAbstractTitle()).compareToIgnoreCase((val2.getAbstractTitle() == null)
                            ? ""
                            : val2.getAbstractTitle());
                }
                return comparator;

            }
        });
        return abstractList;
    }

    /**
     * Runs on a background thread and leaves its result in the fragment's pollquestion field,
     * which onPostExecute then reads on the main thread.
     */
    class PollQuestionAsyncTask extends AsyncTask<Void, Void, Void> {
        Context context = null;
        String activitykey = null;

        public PollQuestionAsyncTask(Context mcontext, String activitykey) {
            this.context = mcontext;
            this.activitykey = activitykey;
        }

        @Override
        protected Void doInBackground(Void... params) {
            java.net.HttpURLConnection urlc = null;
            try {
                // The activity key and client key are appended to the URL as they are, without
                // encoding.
                URL url = new URL(ApplicationClass.PollQuestionsGroop + activitykey + "&Clientkey=" + ApplicationClass.ClientKey);

                urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestMethod("GET");
                urlc.setRequestProperty("Content-length", "0");
                urlc.setUseCaches(false);
                urlc.setAllowUserInteraction(false);
                // Connecting and each read may each block for up to 5 seconds.
                urlc.setConnectTimeout(5000);
                urlc.setReadTimeout(5000);
                urlc.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

                urlc.connect();
                int code = urlc.getResponseCode();

                StringBuilder stringBuilder = new StringBuilder();
                // Any status other than 200 or 201 leaves the builder empty, and the body is not
                // read.
                if (code == 200 || code == 201) {
                    String line = "";

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    urlc.getInputStream()));

                    while ((line = in.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    in.close();
                }

                Log.i("Question list===", stringBuilder.toString());
                if (NetworkCheck.nullCheck(stringBuilder.toString())) {
                    JSONObject jsonObject = new JSONObject(stringBuilder.toString());
                    JSONArray arrayPollQuestion = jsonObject.getJSONArray("Mappings");
                    ArrayList<PollQuestion> arrayForPoll = new ArrayList<>();


                    String SurveyMappingKey = null;
                    String ClientSurveyKey = null;
                    // After this loop SurveyMappingKey holds the last mapping's key, and every
                    // question built below gets that one key. If Mappings is empty, the key stays
                    // null.
                    for (int i = 0; i < arrayPollQuestion.length(); i++) {
                        SurveyMappingKey = arrayPollQuestion.getJSONObject(i).getString("SMA_SurveyMappingKEY");
                        ClientSurveyKey = arrayPollQuestion.getJSONObject(i).getString("SMA_ClientSurveyKEY");
                        arrayForPoll.add(new PollQuestion(SurveyMappingKey, ClientSurveyKey));
                    }

                    JSONArray jArray = jsonObject.getJSONArray("Surveys");
                    // Replaced before the surveys are parsed. If parsing throws partway through,
                    // the list keeps the questions added so far. If it throws before this line,
                    // the list stays as it was.
                    pollquestion = new ArrayList<>();

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject object = jArray.getJSONObject(i);


                        String title = object.getString("CSU_Title");
                        String ClientServeykey = object.getString("CSU_ClientSurveyKEY");
                        String SubmitText = object.getString("CSU_SubmitText");
                        String ViewResultText = object.getString("CSU_ViewResultText");
                        String StartDateTimeUTC = object.getString("StartDateTimeUTC");
                        String EndDateTimeUTC = object.getString("EndDateTimeUTC");


                        // A pre-survey message, when present, takes the place of the closed message
                        String SurveyClosedMessage = "";
                        if (!object.isNull("SurveyClosedMessage")) {
                            if (object.getString("SurveyClosedMessage") != null)
                                SurveyClosedMessage = object.getString("SurveyClosedMessage").trim();
                        }
                        if (!object.isNull("PreSurveyMessage")) {
                            if (object.getString("PreSurveyMessage") != null)
                                SurveyClosedMessage = object.getString("PreSurveyMessage").trim();
                        }

                        boolean ShowResult = true;
                        // Both flags default to true when the field is missing or is JSON null.
                        if (!object.isNull("ShowResults")) {
                            ShowResult = object.getBoolean("ShowResults");
                        }
                        boolean ShowNextQuestion = true;
                        if (!object.isNull("ShowNextQuestion")) {
                            ShowNextQuestion = object.getBoolean("ShowNextQuestion");
                        }


                        JSONArray jSurveyElements = object.getJSONArray("SurveyElements");
                        // Elements from every survey go into one flat list, one PollQuestion for
                        // each element, with its answer items attached.
                        for (int z = 0; z < jSurveyElements.length(); z++) {
                            JSONObject jransactionObj = jSurveyElements.getJSONObject(z);
                            JSONArray jArrayElementItems = jransactionObj.getJSONArray("ElementItems");

                            ArrayList<PollQuestion> arrayAnswerList = new ArrayList<>();

                            for (int k = 0; k < jArrayElementItems.length(); k++) {
                                JSONObject jObjEI = jArrayElementItems.getJSONObject(k);
                                String SEI_Label = jObjEI.getString("SEI_Label");
                                // Sort orders arrive as strings. A non-numeric value throws
                                // NumberFormatException, which ends all parsing through the outer
                                // catch.
                                int SEI_SortOrder = Integer.parseInt(jObjEI.getString("SEI_SortOrder"));
                                String SEI_SurveyElementItemKEY = jObjEI.getString("SEI_SurveyElementItemKEY");
                                String SEI_SurveyElementKEY = jObjEI.getString("SEI_SurveyElementKEY");
                                arrayAnswerList.add(new PollQuestion(SEI_Label, SEI_SortOrder, SEI_SurveyElementItemKEY, SEI_SurveyElementKEY));
                            }

                            String SEL_Label = jransactionObj.getString("SEL_Label");
                            String SEL_SurveyElementKEY = jransactionObj.getString("SEL_SurveyElementKEY");
                            String LSE_SurveyElementTypeName = jransactionObj.getString("LSE_SurveyElementTypeName");
                            int SEL_SortOrder = Integer.parseInt(jransactionObj.getString("SEL_SortOrder"));


                            pollquestion.add(new PollQuestion(SEL_Label, SEL_SurveyElementKEY, LSE_SurveyElementTypeName,
                                    arrayAnswerList, SurveyMappingKey, title, arrayForPoll, ClientServeykey,
                                    SEL_SortOrder, SubmitText, ViewResultText, StartDateTimeUTC, EndDateTimeUTC,
                                    ShowResult, SurveyClosedMessage, "", ShowNextQuestion));

                        }


                    }


                }

            } catch (Exception e) {

            } finally {
                if (urlc != null) {
                    urlc.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // pd must be set before execute() runs, because onPreExecute and this method both use
            // it without a null check.
            if (pd.isShowing())
                pd.dismiss();

            try {
                // A null list (a failure before parsing began) and an empty list both show the
                // same message.
                if (pollquestion == null || pollquestion.size() == 0) {
                    showMessage("No poll available for this session");
                } else if (pollquestion.size() == 1 && pollquestion != null) {
                    String key = pollquestion.get(0).getLSE_SurveyElementTypeName();
                    String questionKey = pollquestion.get(0).getQuestionKey();


                    Fragment fragment = new PollAnswerActivity();
                    Bundle bundle = new Bundle();
                    bundle.putString("AnswerType", key);
                    bundle.putString("QuestionKey", questionKey);
                    bundle.putString("ActivityKey", ActivityKey);
                    bundle.putSerializable("ListOfQuestionAnswer", new PollQuestion(pollquestion));
                    fragment.setArguments(bundle);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                } else if (pollquestion.size() > 1 && pollquestion != null) {
                    Fragment fragment = new PollingActivity();
                    Collections.sort(pollquestion);
                    Bundle bundle = new Bundle();
                    bundle.putString("MenuName", ActModel.getActivitySetting().getSAC_PollLabel());
                    bundle.putString("ActivityKey", ActivityKey);
                    bundle.putSerializable("ListOfQuestionAnswer", new PollQuestion(pollquestion));
                    fragment.setArguments(bundle);
                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                }

            } catch (Exception e) {

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Please wait....");
            pd.show();
        }
    }
}
