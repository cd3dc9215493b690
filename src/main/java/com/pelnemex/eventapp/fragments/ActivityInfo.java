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

/**
 * Fragment for one activity's detail screen. It keeps its six WebViews paused and resumed with its
 * own lifecycle and applies the result of a message-center opt-in change.
 */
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
    View view;
    private final ArrayList<String> Presenter_Key_List = new ArrayList<>();
    ArrayList<Bitmap> imageArray;
    private final String SMA_SurveyMappingKEY = null;
    private final String SMA_ClientSurveyKEY = null;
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
    int MinutesReminder = 0;
    String flag = "";
    boolean isMySession = false;
    boolean ComeFromMap = false;
    Theme thm = null;
    String ImagePath = "";
    String DefaultImageFlag = "false";
    String ImageFalg = "false";
    boolean isOnlyNoteButton = true;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    String Date_activity = "", Countly_EAC_Date = null;
    MenuNameValueSingleton menuobject = null;
    String MenuTypeName = "ActivityTypeList";

    String DataFilterKey = null;
    ActivityClassSingleton ActModel = null;
    WebView SummaryTextView = null, DetailTextView = null, NotesTextView = null,
            AAI_Summary = null, AAI_DetailInfo = null, AAI_Notes = null;
    boolean DisplayFavoriteButton = false;
    View docview = null;

    String CheckedInCode = null;
    boolean isUserRegisteredForSession = false;
    private String LiveChatLabel;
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
    Boolean flagDelete = false;
    float PreviousRating = 0;
    boolean isChanged = false;
    String QuestionAccessCode = null;
    boolean ApprovalRequiredForQuestionDisplay = false;
    String activityName = null;
    BottomSheetDialog mBottomDialogNotificationAction;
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

}
