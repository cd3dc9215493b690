/*
 * Shows and saves a signed-in user's per-event profile privacy settings, along with switches for
 * event push notifications and the in-app chat feature. onCreateView reads the arguments and
 * stored keys. It then fills the privacy toggles in one of two ways: from a profile passed in the
 * arguments through loadBottomSettingPannel, or by downloading the profile with
 * JsonSettingsAndProfileDownloadTask, which calls the same method once the response arrives.
 * getGDProfileFromServer is a second loader that fills the same toggles from a differently shaped
 * response. Every privacy toggle writes into the shared json field, which the save button posts
 * through AsynForUpdateProfileSettings before popping the fragment. The notification and chat
 * switches act at once after a confirmation dialog and put themselves back when the user declines.
 * Chat results come back through the handler field, which writes the opt-in state to the local
 * database and restarts PubnubService.
 */
package com.pelnemex.eventapp.fragments;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.EventClass;
import com.pelnemex.eventapp.eventpediabetaModule.EventListActivity;
import com.pelnemex.eventapp.eventpediabetaModule.EventsDataParser;
import com.pelnemex.eventapp.eventpediabetaModule.GetGroupsForNotificationAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.SingleEventDownloadAsynTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.matchmaking.PostResultHandeler;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.messagecenter.PubnubService;
import com.pelnemex.eventapp.messagecenter.UpdatePubnubAsyncTaskResultHandler;
import com.pelnemex.eventapp.sendbird.consts.AppAlert;
import com.pelnemex.eventapp.sendbird.consts.ConnectionManager;
import com.pelnemex.eventapp.sendbird.groupChat.models.UserDeactivateModel;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.ActiveDeactiveSendBirdUser;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.SendbirdResultInterface;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.getUserStatusSendBird;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Chat_Preference_Manager;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Data_Preference_Manager;
import com.pelnemex.eventapp.sendbird.preferenceManagers.User_Preference_Manager;
import com.pelnemex.eventapp.sendbird.sendbird_login.LoginLogoutSendBird;
import com.pelnemex.eventapp.sendbird.sendbird_login.SendBirdUserInfo;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.signin.UserProfileConstants;
import com.pelnemex.eventapp.utils.AlertMessageDialog;
import com.pelnemex.eventapp.utils.ClientAuth;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.UpdatePubnubStatusAsyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the host activity through setMpsn while its view exists and clears that
 * registration in onDetach. The view must be built before loadBottomSettingPannel or any toggle
 * handler runs, because they all look up views in myProfileSettingsView.
 */
public class MyProfileSettngsNew extends BaseFragment {

    private String TAG = MyProfileSettngsNew.class.getSimpleName();
    /**
     * eventKey and ekey are both filled from the application's current event key in onCreateView.
     * eventKey feeds only callUpdateStatus; ekey is used for every other lookup, topic match and
     * database row.
     */
    private String tabName = "", eventKey = "";
    ToggleButton togglebuttonDisplayInAttendeeListAtMyProfile, togglebuttonToOnOffEmploymentInfoAtMyProfile;
    ToggleButton togglebuttonToOnOffShowPhoneAtMyProfile;
    ToggleButton togglebuttonShowEmailAtMyProfile, togglebuttonToOnOffShowAddressAtMyProfile;
    Button btnSaveSetting;
    View myProfileSettingsView;
    /**
     * Member profile key stored for the client, read in onCreateView. Together with ekey it
     * selects the message-center status row in the local database.
     */
    String loginUserKey = "";
    String ekey = "";
    /**
     * Message-center settings for the event. When they carry a non-empty opt-out label, chatStr
     * takes that label in place of its default text.
     */
    MessageCenterSettingClass obj_message = null;
    String chatStr = "Chat";
    /**
     * Direction of the next notification change. It is true when the event's topic was not found
     * among the subscribed topics, so confirming turns notifications on. It is false when
     * confirming turns them off. It flips after each confirmed change.
     */
    boolean notiFlag = false;
    ApplicationResource AppRes = null;
    RelativeLayout rlDisplayInAttendeeList;
    /**
     * Taken from the displayChat argument. When false, the message-center row and its separator
     * are hidden.
     */
    boolean displayChat = false;
    Theme thm = null;
    RelativeLayout rlOnOffNotification;
    ToggleButton togglebuttonToOnOffNotiInMyProfile, togglebuttonToOnOffMessageCenterInMyProfile;
    RelativeLayout rlOnOffMessageCenter;
    TextView txtSeparator21;
    private Context mContext;

    /**
     * Profile JSON read by loadBottomSettingPannel. It comes from the PROFILE_OBJECT argument or,
     * when that is absent, from the first entry of Profiles in the downloaded response.
     */
    JSONObject Profile = null;
    /**
     * Request body posted by the save button. Each loader replaces it with a fresh object holding
     * the keys plus the loaded flag values, and each toggle click overwrites one flag. At save
     * time it therefore holds the last position of every toggle that loaded. Before any loader
     * finishes it is still this empty object.
     */
    JSONObject json = new JSONObject();
    /**
     * Raised by one on every privacy-toggle click, in the listeners set by both loaders.
     */
    int countChange = 0;
    LinearLayout llSettingBottom;

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host's reference set by setMpsn(this) in onCreateView, so the activity no
        // longer reaches this fragment after it is detached.
        MainFragmentsContainerActivity.mActivity.setMpsn(null);
    }

    /**
     * Resyncs the two switches from outside. The message-center toggle follows the stored status
     * for this event and user, where only 1 counts as on. The notification toggle simply follows
     * flag. The database is opened and closed around the single status read.
     */
    public void onContextMenuAction(boolean flag) {
        int statusFlag = new MeetingCaddiesSQLiteQueries().get_message_center_status(DatabaseManager.getInstance().openDatabase(), this.ekey, this.loginUserKey);
        DatabaseManager.getInstance().closeDatabase();
        if (statusFlag == 1) {
            this.togglebuttonToOnOffMessageCenterInMyProfile.setChecked(true);
        } else {
            this.togglebuttonToOnOffMessageCenterInMyProfile.setChecked(false);
        }
        if (flag) {
            this.togglebuttonToOnOffNotiInMyProfile.setChecked(true);
        } else {
            this.togglebuttonToOnOffNotiInMyProfile.setChecked(false);
        }
    }

    /**
     * Needs non-null arguments: getArguments() is dereferenced without a check for Name, MenuName,
     * displayChat and PROFILE_OBJECT. The method builds the view, binds the switches and sets
     * their starting states from stored chat data and subscribed topics. It then wires three kinds
     * of action: immediate notification changes, immediate chat opt-in or opt-out, and the
     * deferred save of privacy flags.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in a field because the chat dialogs and the result handler use it after this method
        // returns.
        mContext = getContext();

        Log.d("TAG", "onCreateView: IsOptIn--->" + User_Preference_Manager.getIsOptInSendBirdData(mContext));
        Log.d("TAG", "onCreateView: AllowVideoCall--->" + User_Preference_Manager.getAllowVideoCallSendBirdData(mContext));
        Log.d("TAG", "onCreateView: ChatUserId--->" + User_Preference_Manager.getChatUserIdSendBirdData(mContext));

        tabName = getArguments().getString("Name", "");
        this.eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        Log.d(this.TAG, "onCreateView: tabName--->" + tabName);
        Log.d(this.TAG, "onCreateView: eKey--->" + this.eventKey);
        if (!TextUtils.isEmpty(tabName)) {
            mainFragmentActivity.setHeaderLabel(tabName);
        }

        // Inflated with no parent, so the layout root's layout parameters are not resolved against
        // the container.
        this.myProfileSettingsView = inflater.inflate(R.layout.me_module_my_profile_setting, null);
        this.txtSeparator21 = myProfileSettingsView.findViewById(R.id.txtSeparator21);
        // Runs after the tabName label is set. Where both calls reach the same header, the
        // MenuName argument is what the user sees.
        MainFragmentsContainerActivity.mActivity.setHeaderLabel(getArguments().getString("MenuName"));
        this.displayChat = getArguments().getBoolean("displayChat");
        Profile = (JSONObject) getArguments().getSerializable("PROFILE_OBJECT");

        btnSaveSetting = (Button) myProfileSettingsView.findViewById(R.id.btnSaveSetting);
        btnSaveSetting.setVisibility(View.VISIBLE);
        // Registers this fragment with the host; onDetach undoes it.
        mainFragmentActivity.setMpsn(this);

        obj_message = MessageCenterSettingClass.getMessageSetting(getActivity(), ekey);
        if (obj_message.getProfileOptOutLabel() != null && obj_message.getProfileOptOutLabel().length() > 0) {
            chatStr = obj_message.getProfileOptOutLabel();
        }
        // loginUserKey and ekey must be set before the loader below runs. It matches profile
        // entries on ekey, and the database lookups use both keys.
        loginUserKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // The theme's header colour is used for the save button and for the button text of every
        // dialog this fragment opens.
        thm = Theme.getInstance(getActivity(), ekey);
        btnSaveSetting.setBackgroundColor(thm.getHeaderBackColor());
        AppRes = ApplicationResource.getInstance(getActivity().getApplicationContext());

        this.rlDisplayInAttendeeList = this.myProfileSettingsView.findViewById(R.id.rlDisplayInAttendeeList);
        this.llSettingBottom = this.myProfileSettingsView.findViewById(R.id.llSettingBottom);
        llSettingBottom.setVisibility(View.VISIBLE);

        // Chooses where the privacy values come from. With a profile in the arguments, the toggles
        // are filled now. Without one, the download task fills them when its response arrives;
        // until then they keep their layout defaults and json holds no keys. Any exception here is
        // swallowed, which leaves the toggles unfilled.
        try {
            if (!TextUtils.isEmpty("")) {
                getGDProfileFromServer();
            } else if (Profile == null) {
                new JsonSettingsAndProfileDownloadTask("", "").execute();
            } else {
                loadBottomSettingPannel();
            }
        } catch (Exception e) {
            // Ignore
        }

        this.rlOnOffNotification = this.myProfileSettingsView.findViewById(R.id.rlOnOffNotification);
        this.rlOnOffMessageCenter = this.myProfileSettingsView.findViewById(R.id.rlOnOffMessageCenter);
        this.togglebuttonToOnOffNotiInMyProfile = (ToggleButton) this.myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffNotiInMyProfile);
        this.togglebuttonToOnOffMessageCenterInMyProfile = (ToggleButton) this.myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffMessageCenterInMyProfile);

        // The message-center switch starts on only when all three conditions hold: stored chat
        // data exists, the connection manager reports a login, and a chat user id is stored. If
        // any one is missing, the switch starts off.
        if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(mContext)
                && ConnectionManager.isLogin(mContext)
                && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {
            this.togglebuttonToOnOffMessageCenterInMyProfile.setChecked(true);
        } else {
            this.togglebuttonToOnOffMessageCenterInMyProfile.setChecked(false);
        }

        TextView txtSeparator1 = (TextView) this.myProfileSettingsView.findViewById(R.id.txtSeparator1);
        // Without displayChat, the message-center row and its separator are removed from the
        // layout. The switch still gets its state and listener.
        if (this.displayChat) {
            this.rlOnOffMessageCenter.setVisibility(View.VISIBLE);
            txtSeparator1.setVisibility(View.VISIBLE);
        } else {
            this.rlOnOffMessageCenter.setVisibility(View.GONE);
            txtSeparator1.setVisibility(View.GONE);
        }

        // ToggleButton has already flipped its state when onClick runs, so isChecked is the
        // position the user asked for. callSubDialoge either acts on that position or puts the
        // switch back.
        this.togglebuttonToOnOffMessageCenterInMyProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ToggleButton tb = (ToggleButton) v;
                final boolean isChecked = tb.isChecked();
                callSubDialoge(mContext, tb, isChecked);
            }
        });

        // The notification switch's starting state comes from the stored FCM topics: it is on only
        // when the topics contain ekey. For example, topics {A, B} with ekey B leave it on and
        // notiFlag false. With ekey C it is turned off and notiFlag becomes true. A null or empty
        // set also turns it off.
        Set<String> selectTopic = writeRegistrationData.getFcmTopics(getActivity(), ekey);
        // Both network flags are read once here and stored in fields. The notification and chat
        // handlers reuse these values, so they do not see a network change that happens after the
        // view is built.
        network_no_wifi = NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
        network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
        if (network_no_wifi && network_no_wifi_Available) {
            if (selectTopic != null && selectTopic.size() > 0) {
                for (String topic : selectTopic) {
                    if (topic.equals(ekey)) {
                        togglebuttonToOnOffNotiInMyProfile.setChecked(true);
                    }
                }
                // The loop above can only turn the switch on. This check covers the no-match case
                // and records that the next confirmation should subscribe.
                if (selectTopic != null && !selectTopic.contains(ekey)) {
                    togglebuttonToOnOffNotiInMyProfile.setChecked(false);
                    notiFlag = true;
                }
            } else {
                togglebuttonToOnOffNotiInMyProfile.setChecked(false);
                notiFlag = true;
            }
        } else {
            // Without a network, the switch keeps its layout default and notiFlag stays false.
            showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
        }
        // Asks for confirmation before changing the subscription. The dialog's title, message and
        // button labels come from resource keys chosen by notiFlag, each with an English fallback.
        togglebuttonToOnOffNotiInMyProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final ToggleButton tb = (ToggleButton) v;
                final boolean isChecked = tb.isChecked();
                if (network_no_wifi && network_no_wifi_Available) {
                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        // A failure setting the transparent background is logged, and the dialog
                        // still opens with the default background.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    // The dialog is cancelable. Back or an outside touch closes it without running
                    // either button handler, so the switch keeps its flipped position and the
                    // subscription is not changed.
                    dialog.setCancelable(true);
                    Button yButton = (Button) dialog.findViewById(R.id.dialog_ok);
                    yButton.setText(notiFlag ? AppRes.getValue("APP.NotificationOnOKButtonLabel", "Yes") : AppRes.getValue("APP.NotificationOffOKButtonLabel", "Yes"));
                    yButton.requestFocus();
                    Button NButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                    NButton.setText(notiFlag ? AppRes.getValue("APP.NotificationOnCancelButtonLabel", "No") : AppRes.getValue("APP.NotificationOffCancelButtonLabel", "No"));
                    yButton.setTextColor(thm.getHeaderBackColor());
                    NButton.setTextColor(thm.getHeaderBackColor());
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    TextView message = (TextView) dialog.findViewById(R.id.message);
                    title.setText(notiFlag ? AppRes.getValue("APP.NotificationOnTitle", "Message") : AppRes.getValue("APP.NotificationOffTitle", "Message"));
                    message.setText(notiFlag ? AppRes.getValue("APP.NotificationOnMessage", "Do you want to turn notifications on for this event?") : AppRes.getValue("APP.NotificationOffMessage", "Do you want to turn notifications off for this event?"));
                    yButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // notiFlag, not the switch position, decides the action. Turning on
                            // uses GetGroupsForNotificationAsyncTask when a client registration is
                            // stored, and registers the device otherwise; turning off unregisters
                            // the device. The flag flips right away without waiting for those
                            // calls to finish.
                            if (notiFlag) {
                                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                                    new GetGroupsForNotificationAsyncTask(getActivity(), ekey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey), true).execute();
                                } else {
                                    ((ApplicationClass) getActivity().getApplicationContext()).registerDevice(getActivity(), ekey, null);
                                }
                                notiFlag = false;
                            } else {
                                ((ApplicationClass) getActivity().getApplicationContext()).unRegisterDevice(getActivity(), ekey);
                                notiFlag = true;
                            }
                        }
                    });
                    NButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // No restores the position the switch had before the click.
                            if (isChecked) {
                                tb.setChecked(false);
                            } else {
                                tb.setChecked(true);
                            }
                        }
                    });
                    // Showing a dialog on a finishing activity fails, so the dialog is skipped in
                    // that case and the switch stays flipped.
                    if (!getActivity().isFinishing()) {
                        dialog.show();
                    }
                } else {
                    showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                    // Offline, the click is undone and the no-network message is shown instead of
                    // the dialog.
                    if (isChecked) {
                        tb.setChecked(false);
                    } else {
                        tb.setChecked(true);
                    }
                }
            }
        });

        // Unlike the other handlers, the save button checks the network afresh on each click. The
        // request goes ahead when either check passes; the no-network message appears only when
        // both fail.
        btnSaveSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean network_no_wifi = NetworkCheck.checkNetworkConnection(getActivity());
                boolean network_no_wifi_11 = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                if (!network_no_wifi && !network_no_wifi_11) {
                    showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network available"));
                } else {
                    // Posts the current json. The boolean handler pops this fragment for any
                    // parsed response, whether IsSuccess is true or false. An empty, unparseable
                    // or failed response calls neither handler, and the screen stays open once the
                    // progress dialog closes.
                    new AsynForUpdateProfileSettings(getActivity(), new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT), new PostResultHandeler() {
                        public void handleResult(boolean response) {
                            mainFragmentActivity.popFragments();
                        }

                        public void handleResult(String response) {

                        }
                    }).execute(new JSONObject[]{MyProfileSettngsNew.this.json});
                }

            }
        });

        return myProfileSettingsView;
    }

    /**
     * Handles a click on the chat switch. It first asks the server whether the user is an attendee
     * of the event. Only an attendee gets the confirmation dialog; a non-attendee sees the sign-in
     * prompt with the switch forced off. isChecked is the switch's new position, and every path
     * that does not act restores or clears it. The mContext parameter shadows the field of the
     * same name.
     */
    private void callSubDialoge(Context mContext, ToggleButton tb, boolean isChecked)
    {
        // Uses the network flags captured in onCreateView, not a fresh check.
        if (network_no_wifi && network_no_wifi_Available)
        {
            String memberkey = null;
            // The member profile key falls back to an empty string when none is stored, so the
            // query never carries a null value.
            if (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(mContext, ApplicationClass.ClientKey))) {
                memberkey = "";
            } else {
                memberkey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(mContext, ApplicationClass.ClientKey);
            }
            String applicationKey = writeRegistrationData.getApplicationUserKey(mContext);
            String strUrl = "";
            // Of the two attendee-check URLs, the CheckAttendee form carries the event key and the
            // member profile key. The other form carries the application user key and the event
            // key.
            if (!TextUtils.isEmpty(""))
            {
                strUrl = ApplicationClass.ApplicationUserIsAttendee + applicationKey + "&EventKey=" + ekey;
            } else
            {
                strUrl =  ApplicationClass.CheckAttendee + ekey + "&UserProfileKey=" + memberkey;
            }
            Log.d("TAG", "siginThenGoanotherActivity:strUrl--0000->" + strUrl);
            new GetDataFromServerTask(mContext, strUrl, true, new DataResponseListener() {
                @Override
                public void getResponseData(String result)
                {
                    try
                    {
                        // A response that is not JSON, or that lacks IsSuccess, throws here and is
                        // handled by the catch below.
                        JSONObject jObj = new JSONObject(result);
                        Log.d("TAG", "siginThenGoanotherActivity:jObj--->" + jObj);
                        // IsSuccess true means the user counts as an attendee for this event. The
                        // dialog built here then confirms the chat opt-in or opt-out.
                        if (jObj.getBoolean("IsSuccess")) {
                            final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            try {
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.setContentView(R.layout.dialog_box);
                            dialog.setCancelable(true);
                            Button yButton = (Button) dialog.findViewById(R.id.dialog_ok);
                            yButton.requestFocus();
                            yButton.setTextColor(thm.getHeaderBackColor());
                            Button nButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                            nButton.setText(R.string.no);
                            nButton.setTextColor(thm.getHeaderBackColor());
                            nButton.requestFocus();
                            TextView title = (TextView) dialog.findViewById(R.id.title);
                            TextView message = (TextView) dialog.findViewById(R.id.message);

                            // The wording follows the current chat login and uses the same three
                            // conditions as the switch's starting state. A logged-in user is
                            // offered opt-out; anyone else is offered opt-in.
                            if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(mContext)
                                    && ConnectionManager.isLogin(mContext)
                                    && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {
                                message.setText(R.string.chatUnsubscribeDialogMsgAtContextMenu);
                                yButton.setText(R.string.optout);
                            } else {
                                message.setText(R.string.chatFeatureisNotActive);
                                yButton.setText(R.string.optin);
                            }
                            title.setText("Chat");

                            yButton.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // The switch position, not the login state used for the
                                    // wording, decides the action: on means log in and off means
                                    // log out.
                                    if (isChecked)
                                    {
                                        try
                                        {
                                            // Checks the network again here, using only the first
                                            // of the two checks.
                                            if (NetworkCheck.checkNetworkConnection(mContext))
                                            {
                                                // Login needs stored chat data whose keys hold a
                                                // non-empty publish key. Without it, the switch goes
                                                // off and the app-key error is shown.
                                                if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(mContext)
                                                        && SendBird_Data_Preference_Manager.getSendBirdData(mContext).getKeys() != null
                                                        && !TextUtils.isEmpty(SendBird_Data_Preference_Manager.getSendBirdData(
                                                        mContext).getKeys().getPublishkey()))
                                                {
                                                    // Asks the chat service for the user's status before
                                                    // logging in, with this fragment's handler used for
                                                    // the later login.
                                                    new getUserStatusSendBird(mContext, true, new SendbirdResultInterface()
                                                    {
                                                        @Override
                                                        public void getResponseData(String result)
                                                        {
                                                            Log.d("getUserStatusSendBird", "getResponseData:result---->" + result);
                                                            if (!TextUtils.isEmpty(result))
                                                            {
                                                                // Parsed with Gson into SendBirdUserInfo. The active
                                                                // and error fields read below decide the next step.
                                                                SendBirdUserInfo sendBirdUserInfo = new GsonBuilder().create().fromJson(result,
                                                                        SendBirdUserInfo.class);

                                                                Log.d("getUserStatusSendBird", "onPostExecute: sendBirdUserInfo--getIsActive-->" +
                                                                        sendBirdUserInfo.getIsActive());
                                                                Log.d("getUserStatusSendBird", "onPostExecute: sendBirdUserInfo--getError-->" +
                                                                        sendBirdUserInfo.getError());

                                                                // Login is attempted for an active user and also
                                                                // when the status reports an error. Only an inactive
                                                                // user with no error is reactivated first, and that
                                                                // user is logged in only when the reactivation
                                                                // answer reports them active.
                                                                if (!sendBirdUserInfo.getError())
                                                                {
                                                                    if (sendBirdUserInfo.getIsActive() && !sendBirdUserInfo.getError())
                                                                    {
                                                                        LoginLogoutSendBird.logInSendBird(mContext, ekey, handler);
                                                                    }
                                                                    else if (!sendBirdUserInfo.getIsActive() && !sendBirdUserInfo.getError())
                                                                    {
                                                                        try
                                                                        {
                                                                            // Reactivates the chat user. Its answer is parsed
                                                                            // into UserDeactivateModel before deciding whether
                                                                            // to log in.
                                                                            new ActiveDeactiveSendBirdUser(mContext, true, new SendbirdResultInterface()
                                                                            {
                                                                                @Override
                                                                                public void getResponseData(String result)
                                                                                {
                                                                                    Log.d("TAG", "getResponseData: ActiveDeactiveSendBirdUser:--->result---->" +
                                                                                            result);
                                                                                    if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(result))
                                                                                    {
                                                                                        UserDeactivateModel userDeactivateModel =
                                                                                                new Gson().fromJson(result,
                                                                                                        UserDeactivateModel.class);
                                                                                        Log.d("TAG", "onPostExecute: " +
                                                                                                "ActiveDeactiveSendBirdUser--->userDeactivateModel--->" +
                                                                                                userDeactivateModel.getIsActive());

                                                                                        // A reactivation answer that is empty, or whose
                                                                                        // model is not active, ends with no login. The
                                                                                        // switch is left in the on position the user chose.
                                                                                        if (userDeactivateModel.getIsActive())
                                                                                        {
                                                                                            LoginLogoutSendBird.logInSendBird(mContext, ekey, handler);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }).execute();
                                                                        }
                                                                        catch (Exception ex)
                                                                        {
                                                                            ex.printStackTrace();
                                                                        }
                                                                    } else {
                                                                        LoginLogoutSendBird.logInSendBird(mContext, ekey, handler);
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    LoginLogoutSendBird.logInSendBird(mContext, ekey, handler);
                                                                }
                                                            }
                                                            else
                                                            {
                                                                // An empty status answer turns the switch off and
                                                                // shows the chat error dialog.
                                                                tb.setChecked(false);
                                                                AppAlert.showDialog(mContext, "Error",
                                                                        mContext.getResources().getString(R.string.sendbirdError), thm.getHeaderBackColor());
                                                            }
                                                        }
                                                    }).execute();

                                                }
                                                else
                                                {
                                                    // Missing chat keys turn the switch off before any
                                                    // network call is made.
                                                    tb.setChecked(false);
                                                    AppAlert.showDialog(mContext, "",
                                                            mContext.getResources().getString(R.string.sendbirdAPPKeyNotFound), thm.getHeaderBackColor());
                                                }
                                            }
                                            else
                                            {
                                                AppAlert.showDialog(mContext, "Error",
                                                        mContext.getResources().getString(R.string.no_internet_available), thm.getHeaderBackColor());
                                                tb.setChecked(false);
                                            }
                                        }
                                        catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                            // Any exception thrown while starting these calls
                                            // shows the chat error and turns the switch off.
                                            AppAlert.showDialog(mContext, "Error",
                                                    mContext.getResources().getString(R.string.sendbirdError), thm.getHeaderBackColor());
                                            tb.setChecked(false);
                                        }
                                    }
                                    else
                                    {
                                        if (NetworkCheck.checkNetworkConnection(mContext))
                                        {
                                            // Turning chat off logs out and passes this fragment's
                                            // handler, whose int callback updates the switch, the
                                            // database row and the service.
                                            LoginLogoutSendBird.logOutSendBird(mContext, true, "", ekey, handler);

                                        }
                                        else
                                        {
                                            // Offline, the switch goes back on and an alert
                                            // explains why.
                                            tb.setChecked(true);
                                            AppAlert.callAlert(mContext,
                                                    mContext.getResources().getString(R.string.no_internet_available));
                                        }
                                    }
                                    // The dialog closes after either branch. The login, logout or
                                    // status call started above carries on after it closes.
                                    if (dialog != null)
                                    {
                                        dialog.dismiss();
                                    }
                                }
                            });

                            nButton.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // No restores the switch to the position it had before the
                                    // click.
                                    if (isChecked)
                                    {
                                        tb.setChecked(false);
                                    }
                                    else
                                    {
                                        tb.setChecked(true);
                                    }
                                    if (dialog != null)
                                    {
                                        dialog.dismiss();
                                    }
                                }
                            });

                            // Skipped when the activity is finishing; the switch then keeps its
                            // new position.
                            if (!getActivity().isFinishing()) {
                                dialog.show();
                            }
                        } else {
                            // Not an attendee: the switch is forced off whatever direction was
                            // asked, and the sign-in prompt opens.
                            tb.setChecked(false);
                            showNoAttendeeDialog(getContext());
                        }
                    } catch (Exception ex) {
                        // A response that cannot be parsed lands here. The flip is undone and the
                        // user is told.
                        ex.printStackTrace();
                        tb.setChecked(!isChecked);
                        showMessage(AppRes.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" + AppRes.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
                    }
                    // Logged after every response, whether it parsed or not.
                    Log.d("Is Attendee...", "Dont Know");
                }
            }).execute();
        } else {
            // Offline, the click is undone and no server call is made.
            showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
            if (isChecked) {
                tb.setChecked(false);
            } else {
                tb.setChecked(true);
            }
        }
    }

    /**
     * Captured in onCreateView and read by the notification and chat handlers. The save button
     * does its own checks instead.
     */
    boolean network_no_wifi, network_no_wifi_Available;

    /**
     * Fills the privacy section from Profile and rebuilds json for saving. Profile must be
     * non-null: only JSONException is caught here, so a null Profile throws out of the method
     * before any toggle is set. Each flag is read in its own try, so a missing or non-integer
     * field leaves just that toggle at its layout default and its key out of json. Listeners are
     * attached last, so only clicks made after loading change json.
     */
    public void loadBottomSettingPannel() {
        try {
            // A fresh object replaces any earlier body, so keys from a previous load do not carry
            // over.
            this.json = new JSONObject();
            // EventKey is added only when the application's current event key passes nullCheck.
            // The value written is ekey.
            if (NetworkCheck.nullCheck(ApplicationClass.getInstance().getCurrentEventKey())) {
                this.json.put(UserProfileConstants.EventKey, this.ekey);
            }
            // The client key is sent in lower case.
            this.json.put(UserProfileConstants.ClientKEY, ApplicationClass.ClientKey.toLowerCase());
            this.json.put(UserProfileConstants.UserProfileKEY, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The toggles are bound here and in getGDProfileFromServer, not in onCreateView, so they
        // are null until one of the loaders has run.
        this.togglebuttonDisplayInAttendeeListAtMyProfile = (ToggleButton) this.myProfileSettingsView.findViewById(R.id.togglebuttonDisplayInAttendeeListAtMyProfile);
        this.togglebuttonToOnOffEmploymentInfoAtMyProfile = (ToggleButton) this.myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffEmploymentInfoAtMyProfile);
        this.togglebuttonToOnOffShowPhoneAtMyProfile = (ToggleButton) this.myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffShowPhoneAtMyProfile);
        this.togglebuttonShowEmailAtMyProfile = (ToggleButton) this.myProfileSettingsView.findViewById(R.id.togglebuttonShowEmailAtMyProfile);
        this.togglebuttonToOnOffShowAddressAtMyProfile = (ToggleButton) this.myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffShowAddressAtMyProfile);
        try {
            // If EventUserProfiles is missing, this whole block is skipped. The attendee-list row
            // keeps its layout visibility and json gets no DisplayInAttendeeList key.
            JSONArray jArray = this.Profile.getJSONArray("EventUserProfiles");
            boolean DisplayInAttendeeList = false;
            boolean forForLL = false;
            // Look up the current event's entry in the user's event profiles
            for (int i = 0; i < jArray.length(); i++) {
                // Event keys are compared ignoring case, and the first matching entry wins.
                JSONObject json1 = jArray.getJSONObject(i);
                if (this.ekey.equalsIgnoreCase(json1.getString("EventKey"))) {
                    DisplayInAttendeeList = json1.getBoolean("DisplayInAttendeeList");
                    forForLL = true;
                    break;
                }
            }
            try {
                // The attendee-list row shows only when the user is in an event and the profile
                // has an entry for this event. Otherwise the row and its separator are hidden. A
                // failure in isInEvent leaves them as they were.
                if (writeRegistrationData.isInEvent(getActivity())) {
                    if (forForLL) {
                        this.rlDisplayInAttendeeList.setVisibility(View.VISIBLE);
                        this.txtSeparator21.setVisibility(View.VISIBLE);
                    } else {
                        this.rlDisplayInAttendeeList.setVisibility(View.GONE);
                        this.txtSeparator21.setVisibility(View.GONE);
                    }
                } else {
                    this.rlDisplayInAttendeeList.setVisibility(View.GONE);
                    this.txtSeparator21.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Ignore
            }
            // With no matching entry the value stays false, so the toggle is off and false is
            // sent.
            if (DisplayInAttendeeList) {
                this.togglebuttonDisplayInAttendeeListAtMyProfile.setChecked(true);
                this.json.put(UserProfileConstants.DisplayInAttendeeList, true);
            } else {
                this.togglebuttonDisplayInAttendeeListAtMyProfile.setChecked(false);
                this.json.put(UserProfileConstants.DisplayInAttendeeList, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Flags are integers here. Any value above zero counts as on and is sent back as 1, so
            // a stored 2 is saved as 1. Zero or a negative value counts as off and is sent as 0.
            // The phone, email and address flags below follow the same rule.
            if (this.Profile.getInt(UserProfileConstants.ShareDisplayEmployerInfo) > 0) {
                this.togglebuttonToOnOffEmploymentInfoAtMyProfile.setChecked(true);
                this.json.put(UserProfileConstants.ShareDisplayEmployerInfo, 1);
            } else {
                this.togglebuttonToOnOffEmploymentInfoAtMyProfile.setChecked(false);
                this.json.put(UserProfileConstants.ShareDisplayEmployerInfo, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (this.Profile.getInt(UserProfileConstants.ShareDisplayPhone) > 0) {
                this.togglebuttonToOnOffShowPhoneAtMyProfile.setChecked(true);
                this.json.put(UserProfileConstants.ShareDisplayPhone, 1);
            } else {
                this.togglebuttonToOnOffShowPhoneAtMyProfile.setChecked(false);
                this.json.put(UserProfileConstants.ShareDisplayPhone, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (this.Profile.getInt(UserProfileConstants.ShareDisplayEmail) > 0) {
                this.togglebuttonShowEmailAtMyProfile.setChecked(true);
                this.json.put(UserProfileConstants.ShareDisplayEmail, 1);
            } else {
                this.togglebuttonShowEmailAtMyProfile.setChecked(false);
                this.json.put(UserProfileConstants.ShareDisplayEmail, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (this.Profile.getInt(UserProfileConstants.ShareDisplayAddress) > 0) {
                this.togglebuttonToOnOffShowAddressAtMyProfile.setChecked(true);
                this.json.put(UserProfileConstants.ShareDisplayAddress, 1);
            } else {
                this.togglebuttonToOnOffShowAddressAtMyProfile.setChecked(false);
                this.json.put(UserProfileConstants.ShareDisplayAddress, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each listener writes the toggle's new position into json under the key the loader used,
        // and in the same type: a boolean for the attendee list, 1 or 0 for the share flags.
        // Repeated clicks overwrite the key, so only the last position is sent.
        this.togglebuttonDisplayInAttendeeListAtMyProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean status = ((ToggleButton) v).isChecked();
                try {
                    MyProfileSettngsNew.this.countChange++;
                    if (status) {
                        MyProfileSettngsNew.this.json.put(UserProfileConstants.DisplayInAttendeeList, true);
                    } else {
                        MyProfileSettngsNew.this.json.put(UserProfileConstants.DisplayInAttendeeList, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        this.togglebuttonToOnOffShowPhoneAtMyProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean status = ((ToggleButton) v).isChecked();
                try {
                    MyProfileSettngsNew.this.countChange++;
                    if (status) {
                        MyProfileSettngsNew.this.json.put(UserProfileConstants.ShareDisplayPhone, 1);
                    } else {
                        MyProfileSettngsNew.this.json.put(UserProfileConstants.ShareDisplayPhone, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        this.togglebuttonToOnOffEmploymentInfoAtMyProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean status = ((ToggleButton) v).isChecked();
                try {
                    MyProfileSettngsNew.this.countChange++;
                    if (status) {
                        MyProfileSettngsNew.this.json.put(UserProfileConstants.ShareDisplayEmployerInfo, 1);
                    } else {
                        MyProfileSettngsNew.this.json.put(UserProfileConstants.ShareDisplayEmployerInfo, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        this.togglebuttonShowEmailAtMyProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean status = ((ToggleButton) v).isChecked();
                try {
                    MyProfileSettngsNew.this.countChange++;
                    if (status) {
                        MyProfileSettngsNew.this.json.put(UserProfileConstants.ShareDisplayEmail, 1);
                    } else {
                        MyProfileSettngsNew.this.json.put(UserProfileConstants.ShareDisplayEmail, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        this.togglebuttonToOnOffShowAddressAtMyProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean status = ((ToggleButton) v).isChecked();
                try {
                    MyProfileSettngsNew.this.countChange++;
                    if (status) {
                        MyProfileSettngsNew.this.json.put(UserProfileConstants.ShareDisplayAddress, 1);
                    } else {
                        MyProfileSettngsNew.this.json.put(UserProfileConstants.ShareDisplayAddress, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true only when the online-attendee map for this event has from among its keys. Any
     * exception while fetching the map or its keys yields false.
     */
    public boolean isAttendee(String from) {
        try {
            if (SingletonOnlineAttendeeClass.get_Objects(getActivity(), this.ekey).getValue().keySet().contains(from)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Static, so any context can show it. Login closes the dialog and starts the sign-in screen
     * for a result with request code 22 through MainFragmentsContainerActivity.mActivity, so the
     * result goes to that activity rather than to context. Cancel only closes the dialog.
     */
    public static void showNoAttendeeDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button yButton = (Button) dialog.findViewById(R.id.dialog_ok);
        yButton.setText("Login");
        yButton.requestFocus();
        Button NButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        NButton.setVisibility(View.VISIBLE);
        NButton.setText("Cancel");
        // A failure fetching the theme colour is logged, and the button text keeps the layout
        // colours.
        try {
            yButton.setTextColor(Theme.getInstance(context, ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey()).getHeaderBackColor());
            NButton.setTextColor(Theme.getInstance(context, ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey()).getHeaderBackColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText("You are not registered attendee for this event\nPlease contact Event Planner.\n");
        NButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                intent.putExtra("dialogtype", "Signin");
                intent.putExtra("from", "");
                intent.putExtra("reqestCode", 22);
                intent.putExtra("isCloseScreen", true);
                MainFragmentsContainerActivity.mActivity.startActivityForResult(intent, 22);
            }
        });
        dialog.show();
    }

    /**
     * Alternative loader that fetches the profile from the ApplicationUserGetGDProfile endpoint
     * and fills the same five toggles. Unlike loadBottomSettingPannel, it reads boolean Display*
     * fields from a Profile object and writes booleans under those names. The saved body therefore
     * has a different shape depending on which loader ran.
     */
    private void getGDProfileFromServer() {
        try {
            String strUrl = null;
            // The event key comes from ApplicationClass.EventKey when it is set. Otherwise it
            // comes from the stored key when the host is MainFragmentsContainerActivity and that
            // key is non-null. Failing both, the parameter is sent with no value.
            if (!TextUtils.isEmpty(ApplicationClass.EventKey)) {
                strUrl = ApplicationClass.ApplicationUserGetGDProfile + writeRegistrationData.getApplicationUserKey(getActivity()) + "&EventKey=" + ApplicationClass.EventKey;
            } else if ((getActivity() instanceof MainFragmentsContainerActivity)
                    && writeRegistrationData.getEventKey(getActivity(), ApplicationClass.ClientKey) != null) {
                strUrl = ApplicationClass.ApplicationUserGetGDProfile + writeRegistrationData.getApplicationUserKey(getActivity())
                        + "&EventKey=" + writeRegistrationData.getEventKey(getActivity(), ApplicationClass.ClientKey);
            } else {
                strUrl = ApplicationClass.ApplicationUserGetGDProfile + writeRegistrationData.getApplicationUserKey(getActivity())
                        + "&EventKey=";
            }
            new GetDataFromServerTask(getActivity(), strUrl, true, new DataResponseListener() {
                @Override
                public void getResponseData(String jsonString) {
                    // json is replaced when the response arrives, which drops anything written
                    // into it earlier.
                    MyProfileSettngsNew.this.json = new JSONObject();
                    try {
                        if (NetworkCheck.nullCheck(ApplicationClass.getInstance().getCurrentEventKey())) {
                            MyProfileSettngsNew.this.json.put("EventKey", MyProfileSettngsNew.this.ekey);
                        }
                        MyProfileSettngsNew.this.json.put(UserProfileConstants.ApplicationKey, "".toLowerCase());
                        MyProfileSettngsNew.this.json.put(UserProfileConstants.ApplicationUserProfileKey, writeRegistrationData.getApplicationUserKey(MyProfileSettngsNew.this.getActivity()));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // The toggles are bound here too, because this path can run without
                    // loadBottomSettingPannel.
                    MyProfileSettngsNew.this.togglebuttonDisplayInAttendeeListAtMyProfile = (ToggleButton) MyProfileSettngsNew.this.myProfileSettingsView.findViewById(R.id.togglebuttonDisplayInAttendeeListAtMyProfile);
                    MyProfileSettngsNew.this.togglebuttonToOnOffEmploymentInfoAtMyProfile = (ToggleButton) MyProfileSettngsNew.this.myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffEmploymentInfoAtMyProfile);
                    MyProfileSettngsNew.this.togglebuttonToOnOffShowPhoneAtMyProfile = (ToggleButton) MyProfileSettngsNew.this.myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffShowPhoneAtMyProfile);
                    MyProfileSettngsNew.this.togglebuttonShowEmailAtMyProfile = (ToggleButton) MyProfileSettngsNew.this.myProfileSettingsView.findViewById(R.id.togglebuttonShowEmailAtMyProfile);
                    MyProfileSettngsNew.this.togglebuttonToOnOffShowAddressAtMyProfile = (ToggleButton) MyProfileSettngsNew.this.myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffShowAddressAtMyProfile);
                    try {
                        // A response without a Profile object jumps to the outer catch. The
                        // toggles then stay unset, but the listeners below are still attached.
                        JSONObject json1 = new JSONObject(jsonString).getJSONObject("Profile");
                        try {
                            // The attendee-list lookup has its own try, so a missing
                            // EventUserProfiles still lets the Display* flags load.
                            JSONArray jArray = json1.getJSONArray("EventUserProfiles");
                            boolean DisplayInAttendeeList = false;
                            boolean forForLL = false;
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject eventProfile = jArray.getJSONObject(i);
                                if (MyProfileSettngsNew.this.ekey.equalsIgnoreCase(eventProfile.getString("EventKey"))) {
                                    DisplayInAttendeeList = eventProfile.getBoolean("DisplayInAttendeeList");
                                    forForLL = true;
                                    break;
                                }
                            }
                            try {
                                if (writeRegistrationData.isInEvent(MyProfileSettngsNew.this.getActivity())) {
                                    if (forForLL) {
                                        MyProfileSettngsNew.this.rlDisplayInAttendeeList.setVisibility(View.VISIBLE);
                                        MyProfileSettngsNew.this.txtSeparator21.setVisibility(View.VISIBLE);
                                    } else {
                                        MyProfileSettngsNew.this.rlDisplayInAttendeeList.setVisibility(View.GONE);
                                        MyProfileSettngsNew.this.txtSeparator21.setVisibility(View.GONE);
                                    }
                                } else {
                                    MyProfileSettngsNew.this.rlDisplayInAttendeeList.setVisibility(View.GONE);
                                    MyProfileSettngsNew.this.txtSeparator21.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                            if (DisplayInAttendeeList) {
                                MyProfileSettngsNew.this.togglebuttonDisplayInAttendeeListAtMyProfile.setChecked(true);
                                MyProfileSettngsNew.this.json.put("DisplayInAttendeeList", true);
                            } else {
                                MyProfileSettngsNew.this.togglebuttonDisplayInAttendeeListAtMyProfile.setChecked(false);
                                MyProfileSettngsNew.this.json.put("DisplayInAttendeeList", false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The four Display* reads share one try. The first missing or non-boolean
                        // field stops the reads after it, in the order address, email, employer,
                        // phone.
                        if (json1.getBoolean("DisplayAddress")) {
                            MyProfileSettngsNew.this.togglebuttonToOnOffShowAddressAtMyProfile.setChecked(true);
                            MyProfileSettngsNew.this.json.put("DisplayAddress", true);
                        } else {
                            MyProfileSettngsNew.this.togglebuttonToOnOffShowAddressAtMyProfile.setChecked(false);
                            MyProfileSettngsNew.this.json.put("DisplayAddress", false);
                        }
                        if (json1.getBoolean("DisplayEmail")) {
                            MyProfileSettngsNew.this.togglebuttonShowEmailAtMyProfile.setChecked(true);
                            MyProfileSettngsNew.this.json.put("DisplayEmail", true);
                        } else {
                            MyProfileSettngsNew.this.togglebuttonShowEmailAtMyProfile.setChecked(false);
                            MyProfileSettngsNew.this.json.put("DisplayEmail", false);
                        }
                        if (json1.getBoolean("DisplayEmployerInfo")) {
                            MyProfileSettngsNew.this.togglebuttonToOnOffEmploymentInfoAtMyProfile.setChecked(true);
                            MyProfileSettngsNew.this.json.put("DisplayEmployerInfo", true);
                        } else {
                            MyProfileSettngsNew.this.togglebuttonToOnOffEmploymentInfoAtMyProfile.setChecked(false);
                            MyProfileSettngsNew.this.json.put("DisplayEmployerInfo", false);
                        }
                        if (json1.getBoolean("DisplayPhone")) {
                            MyProfileSettngsNew.this.togglebuttonToOnOffShowPhoneAtMyProfile.setChecked(true);
                            MyProfileSettngsNew.this.json.put("DisplayPhone", true);
                        } else {
                            MyProfileSettngsNew.this.togglebuttonToOnOffShowPhoneAtMyProfile.setChecked(false);
                            MyProfileSettngsNew.this.json.put("DisplayPhone", false);
                        }
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                    try {
                        // These listeners write booleans under the Display* names to match this
                        // loader's json, counting each click in countChange like the other path.
                        MyProfileSettngsNew.this.togglebuttonDisplayInAttendeeListAtMyProfile.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                boolean status = ((ToggleButton) v).isChecked();
                                try {
                                    MyProfileSettngsNew.this.countChange++;
                                    if (status) {
                                        MyProfileSettngsNew.this.json.put("DisplayInAttendeeList", true);
                                    } else {
                                        MyProfileSettngsNew.this.json.put("DisplayInAttendeeList", false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        MyProfileSettngsNew.this.togglebuttonToOnOffShowPhoneAtMyProfile.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                boolean status = ((ToggleButton) v).isChecked();
                                try {
                                    MyProfileSettngsNew.this.countChange++;
                                    if (status) {
                                        MyProfileSettngsNew.this.json.put("DisplayPhone", true);
                                    } else {
                                        MyProfileSettngsNew.this.json.put("DisplayPhone", false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        MyProfileSettngsNew.this.togglebuttonToOnOffEmploymentInfoAtMyProfile.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                boolean status = ((ToggleButton) v).isChecked();
                                try {
                                    MyProfileSettngsNew.this.countChange++;
                                    if (status) {
                                        MyProfileSettngsNew.this.json.put("DisplayEmployerInfo", true);
                                    } else {
                                        MyProfileSettngsNew.this.json.put("DisplayEmployerInfo", false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        MyProfileSettngsNew.this.togglebuttonShowEmailAtMyProfile.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                boolean status = ((ToggleButton) v).isChecked();
                                try {
                                    MyProfileSettngsNew.this.countChange++;
                                    if (status) {
                                        MyProfileSettngsNew.this.json.put("DisplayEmail", true);
                                    } else {
                                        MyProfileSettngsNew.this.json.put("DisplayEmail", false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        MyProfileSettngsNew.this.togglebuttonToOnOffShowAddressAtMyProfile.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                boolean status = ((ToggleButton) v).isChecked();
                                try {
                                    MyProfileSettngsNew.this.countChange++;
                                    if (status) {
                                        MyProfileSettngsNew.this.json.put("DisplayAddress", true);
                                    } else {
                                        MyProfileSettngsNew.this.json.put("DisplayAddress", false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the status update task for eventKey with the stored chat user id and passes handler
     * as its result callback.
     */
    private void callUpdateStatus(Context context) {
        new UpdatePubnubStatusAsyncTask(getActivity(), this.eventKey, null, 1, this.handler,
                User_Preference_Manager.getChatUserIdSendBirdData(getContext()), 1).execute();
    }

    /**
     * Returns true below API 21, or when storage read, camera and audio recording are all granted.
     * A single missing grant makes it false.
     */
    private boolean permissionGranted(Context context) {
        if (Build.VERSION.SDK_INT < 21 ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                                PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                                PackageManager.PERMISSION_GRANTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * From API 21 up, the status is updated only when all three permissions are held. Otherwise it
     * asks for them with request code 123, and the update waits for onRequestPermissionsResult.
     * Below 21 it updates at once. Any exception is logged and nothing else happens.
     */
    private void callAppPermission(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                                PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                                PackageManager.PERMISSION_GRANTED) {
                    callUpdateStatus(context);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO}, 123);
                }
            } else {
                callUpdateStatus(context);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Handles any request code, not only 123. An empty permissions array means the request was
     * interrupted, so nothing happens. The status update runs when every result is granted, and
     * also when grantResults is empty while permissions is not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionsGranted = true;
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }
        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            // Sorts each permission. If a rationale may be shown, the user denied it but can be
            // asked again. If it is not granted and no rationale may be shown, the platform will
            // not ask again. For example, camera denied with "don't ask again" gives false from
            // the rationale check and a denied status, which sets somePermissionsForeverDenied.
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                    //denied
                    Log.e("denied", permission);
                } else {
                    if (ActivityCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED) {
                        //allowed
                        Log.e("allowed", permission);
                    } else {
                        //set to never ask again
                        Log.e("set to never ask again", permission);
                        somePermissionsForeverDenied = true;

                    }
                }
            }
            // Only a permanently denied permission leads to the settings dialog. Plain denials end
            // quietly with no status update.
            if (somePermissionsForeverDenied) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle(mContext.getResources().getString(R.string.permissions_required))
                        .setMessage(mContext.getResources().getString(R.string.app_permission))
                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Opens this app's details page in system settings, where the user
                                // can grant the permissions by hand.
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", mContext.getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setCancelable(true)
                        .create()
                        .show();
            }
        } else {
            callUpdateStatus(mContext);
        }
    }

    /**
     * Result callback shared by the chat login, logout and status-update calls. The int callback
     * keeps the message-center switch, the cached event, the local database row and the background
     * service in step with the new opt-in status.
     */
    UpdatePubnubAsyncTaskResultHandler handler = new UpdatePubnubAsyncTaskResultHandler() {
        public void onResultHandler(String result) {
            new Toast(MyProfileSettngsNew.this.getActivity());
            // Shows the text result as a long toast.
            Toast.makeText(MyProfileSettngsNew.this.getActivity(), result, Toast.LENGTH_LONG).show();
        }

        public void onResultHandler(int optInStatus) {
            // The callback can arrive after the fragment has left its activity. getActivity() is
            // then null, and the method returns before touching anything.
            if (MyProfileSettngsNew.this.getActivity() == null) {
                return;
            }
            EventClass eventClass = ((ApplicationClass) MyProfileSettngsNew.this.getActivity().getApplication()).getEc();
            Log.d(MyProfileSettngsNew.this.TAG, "onResultHandler:optInStatus--->" + optInStatus);
            try {
                // statusFlag is read before the new status is written below, so it holds the
                // previous value. It is only logged.
                int statusFlag = new MeetingCaddiesSQLiteQueries().get_message_center_status(DatabaseManager.getInstance().openDatabase(), MyProfileSettngsNew.this.ekey, MyProfileSettngsNew.this.loginUserKey);
                DatabaseManager.getInstance().closeDatabase();
                Log.d(MyProfileSettngsNew.this.TAG, "onResultHandler:statusFlag--->" + statusFlag);
                // Opt-in 1 turns the switch on only when the message settings allow calls, and
                // otherwise leaves it as it is. Any other status turns it off.
                if (optInStatus == 1) {
                    try {
                        MessageCenterSettingClass mcsc = MessageCenterSettingClass.getMessageSetting(mContext, ekey);
                        Log.d("TAG", "loadOnResume: isAllowCall--->" + mcsc.isAllowCall());
                        if (mcsc.isAllowCall()) {
                            MyProfileSettngsNew.this.togglebuttonToOnOffMessageCenterInMyProfile.setChecked(true);
                        }
                    } catch (Exception ex) {
                        Log.d(MyProfileSettngsNew.this.TAG, "onCreate: exception--->" + ex.getMessage());
                        ex.printStackTrace();
                    }
                } else {
                    MyProfileSettngsNew.this.togglebuttonToOnOffMessageCenterInMyProfile.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only 0 and 1 change the cached event's opt-in field and reparse the event. Other
            // values leave the event unchanged, though the database row below still stores them.
            if (optInStatus == 1) {
                eventClass.setOpt_in("1");
                new EventsDataParser(MyProfileSettngsNew.this.getActivity()).parseEvent(eventClass);
            } else if (optInStatus == 0) {
                eventClass.setOpt_in("0");
                new EventsDataParser(MyProfileSettngsNew.this.getActivity()).parseEvent(eventClass);
            }
            MeetingCaddiesSQLiteQueries mcq = new MeetingCaddiesSQLiteQueries();
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            // Delete then insert keeps a single status row for this event and user, whether or not
            // a row existed before.
            if (mcq.isRecordAvailableForEventAndUserAtMessageCenter(db, MyProfileSettngsNew.this.getActivity(), MyProfileSettngsNew.this.ekey, MyProfileSettngsNew.this.loginUserKey)) {
                mcq.delete_message_center_status(db, MyProfileSettngsNew.this.getActivity(), MyProfileSettngsNew.this.ekey,
                        MyProfileSettngsNew.this.loginUserKey);
                mcq.insert_message_center_status(db, MyProfileSettngsNew.this.getActivity(), optInStatus, MyProfileSettngsNew.this.ekey,
                        MyProfileSettngsNew.this.loginUserKey);
            } else {
                mcq.insert_message_center_status(db, MyProfileSettngsNew.this.getActivity(), optInStatus, MyProfileSettngsNew.this.ekey,
                        MyProfileSettngsNew.this.loginUserKey);
            }
            DatabaseManager.getInstance().closeDatabase();
            // Stopping and then starting the service restarts it after the status change.
            Intent intent = new Intent(MyProfileSettngsNew.this.getActivity(), PubnubService.class);
            MyProfileSettngsNew.this.getActivity().stopService(intent);
            MyProfileSettngsNew.this.getActivity().startService(intent);
        }
    };

    /**
     * Posts one JSON body to the profile-settings endpoint on a background thread and reports
     * IsSuccess to the listener. Only the first argument passed to execute is sent.
     */
    class AsynForUpdateProfileSettings extends AsyncTask<JSONObject, Integer, String> {
        Context context = null;
        JSONObject ValueJson = null;
        PostResultHandeler listener = null;
        ProgressDialog pd = null;

        public AsynForUpdateProfileSettings(Context applicationContext, ProgressDialog dialog,
                PostResultHandeler postResultHandeler) {
            this.context = applicationContext;
            this.pd = dialog;
            this.listener = postResultHandeler;
        }

        /**
         * A non-cancelable progress dialog covers the screen until onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            this.pd.setCancelable(false);
            this.pd.setMessage("Saving");
            this.pd.show();
        }

        protected String doInBackground(JSONObject... objctJsonList) {
            String str = null;
            HttpURLConnection connection = null;
            try {
                String urlToupdatePrifle = "";
                // Selects one of two settings URLs; the same body is posted to either.
                if (!TextUtils.isEmpty("")) {
                    urlToupdatePrifle = ApplicationClass.updateAppLevelProfileSettings;
                } else {
                    urlToupdatePrifle = ApplicationClass.updateProfileSettings;
                }
                URL url = new URL(urlToupdatePrifle);

                connection = (HttpURLConnection) url.openConnection();

                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // Chunk length 0 streams the body in chunks of the default size, so the content
                // length need not be known in advance.
                connection.setChunkedStreamingMode(0);
                connection.setRequestProperty("Content-Type", "application/json");

                connection.setRequestProperty("Content-Language", "en-US");
                connection.setUseCaches(false);
                connection.setRequestProperty("Authorization",ApplicationClass.BasicAuth);
                connection.connect();
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(objctJsonList[0].toString());
                wr.flush();
                wr.close();
                StringBuilder stringBuilder = new StringBuilder();
                int responseCode = connection.getResponseCode();
                // Only 200 and 201 bodies are read. Any other status returns an empty string,
                // which fails to parse in onPostExecute, so no handler is called. Lines are joined
                // with a carriage return, which JSON parsing treats as whitespace.
                if (responseCode == 200 || responseCode == 201) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        stringBuilder.append(line).append('\r');
                    }
                }
                str = stringBuilder.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return str;
        }

        protected void onPostExecute(String postizeMethod) {
            super.onPostExecute(postizeMethod);
            // The dialog is dismissed before the result is handled, even when the result is null.
            if (!(this.context == null || this.pd == null)) {
                this.pd.dismiss();
            }
            if (postizeMethod != null) {
                try {
                    // For example, {"IsSuccess":false} calls handleResult(false). A body without
                    // IsSuccess throws and is only logged.
                    if (new JSONObject(postizeMethod.toString()).getBoolean("IsSuccess")) {
                        this.listener.handleResult(true);
                    } else {
                        this.listener.handleResult(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts a member profile to MemberProfileinsert. On success it stores the returned primary key
     * as the client's member profile key; a DUPLICATE status shows the username-exists alert
     * instead.
     */
    class AsynForMemberRegistration extends AsyncTask<JSONObject, Integer, String> {
        Context context = null;
        CheckBox activityfeeds = null;
        String cfrom = null;
        PostResultHandeler listener = null;
        ProgressDialog pd = null;
        String resultLog = null;
        JSONObject ValueJson = null;

        public AsynForMemberRegistration(Context context, ProgressDialog dialog, CheckBox checkBox, String resultsLog,
                String from, PostResultHandeler resultHandeler) {
            this.context = context;
            this.pd = dialog;
            this.activityfeeds = checkBox;
            this.resultLog = resultsLog;
            this.cfrom = from;
            this.listener = resultHandeler;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.pd.setCancelable(false);
            this.pd.setMessage("Saving");
            this.pd.show();
        }

        protected String doInBackground(JSONObject... valueJson) {
            String buffer = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(ApplicationClass.MemberProfileinsert);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setChunkedStreamingMode(0);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Content-Language", "en-US");
                connection.setUseCaches(false);


                connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                connection.connect();
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                // The body is encoded as UTF-8 bytes.
                wr.write(valueJson[0].toString().getBytes("UTF-8"));
                wr.flush();
                wr.close();
                // getInputStream throws for error status codes, so a 4xx or 5xx reply, like any
                // other failure, leaves buffer null.
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer stringBuffer = new StringBuffer();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuffer.append(line).append('\r');
                }
                reader.close();
                buffer = stringBuffer.toString();
            } catch (Exception e) {
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return buffer;
        }

        protected void onPostExecute(String primarykey) {
            String displayMessage = "";
            String primaryKey = "";
            super.onPostExecute(primarykey);
            if (!(this.context == null || this.pd == null)) {
                this.pd.dismiss();
            }
            if (primarykey != null) {
                Boolean status = Boolean.valueOf(false);
                // Fields are read in the order PrimaryKey, IsSuccess, Status. A missing PrimaryKey
                // stops the parse with status false and an empty message, so nothing further
                // happens.
                try {
                    JSONObject json = new JSONObject(primarykey.toString());
                    primaryKey = json.getString("PrimaryKey");
                    status = Boolean.valueOf(json.getBoolean("IsSuccess"));
                    displayMessage = json.getString("Status");
                } catch (Exception e) {
                }
                // DUPLICATE is checked before IsSuccess, so it wins even when the server also
                // reports success.
                if (displayMessage.equals("DUPLICATE")) {
                    AlertMessageDialog.showAlertDialogWithImage(MyProfileSettngsNew.this.getActivity(),
                            MyProfileSettngsNew.this.AppRes.getValue("MEM_PRO.EmailValidationTitle", "Alert"),
                            MyProfileSettngsNew.this.AppRes.getValue("MEM_PRO.EmailValidationMessage", "Username entered is already exists."),
                            MyProfileSettngsNew.this.AppRes.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK"),
                            MyProfileSettngsNew.this.getActivity().getResources().getDrawable(R.drawable.stop), MyProfileSettngsNew.this.ekey);
                } else if (status.booleanValue()) {
                    if (this.ValueJson != null) {
                        String mail = "";
                        String pwd = "";
                        String imgSrc = "";
                        String displayName = "";
                        String fName = "";
                        String lName = "";
                        String nickName = "";
                        String cName = "";
                        String title = "";
                        String phone = "";
                        String clintkey = "";
                        String userName = "";
                        // A field that fails to parse is left empty together with every field read after it
                        try {
                            if (NetworkCheck.nullCheckWithField(this.ValueJson, UserProfileConstants.Email)) {
                                mail = this.ValueJson.getString(UserProfileConstants.Email);
                            }
                            if (NetworkCheck.nullCheck(this.ValueJson.getString(UserProfileConstants.Password))) {
                                pwd = this.ValueJson.getString(UserProfileConstants.Password);
                            }
                            if (NetworkCheck.nullCheck(this.ValueJson.getString(UserProfileConstants.ProfileImage))) {
                                imgSrc = this.ValueJson.getString(UserProfileConstants.ProfileImage);
                            }
                            // displayName is the first name, with a space and the last name added
                            // when both are present: Ann and Lee give "Ann Lee". A last name
                            // without a first name is not read at all.
                            if (NetworkCheck.nullCheckWithField(this.ValueJson, UserProfileConstants.FirstName)) {
                                displayName = this.ValueJson.getString(UserProfileConstants.FirstName);
                                fName = this.ValueJson.getString(UserProfileConstants.FirstName);
                                if (NetworkCheck.nullCheckWithField(this.ValueJson, UserProfileConstants.LastName)) {
                                    lName = this.ValueJson.getString(UserProfileConstants.LastName);
                                    displayName = displayName + " " + this.ValueJson.getString(UserProfileConstants.LastName);
                                }
                            }
                            if (NetworkCheck.nullCheckWithField(this.ValueJson, UserProfileConstants.NickName)) {
                                nickName = this.ValueJson.getString(UserProfileConstants.NickName);
                            }
                            if (NetworkCheck.nullCheckWithField(this.ValueJson, UserProfileConstants.Employer)) {
                                cName = this.ValueJson.getString(UserProfileConstants.Employer);
                            }
                            if (NetworkCheck.nullCheckWithField(this.ValueJson, UserProfileConstants.Title)) {
                                title = this.ValueJson.getString(UserProfileConstants.Title);
                            }
                            if (NetworkCheck.nullCheckWithField(this.ValueJson, UserProfileConstants.Phone)) {
                                phone = this.ValueJson.getString(UserProfileConstants.Phone);
                            }
                            if (NetworkCheck.nullCheckWithField(this.ValueJson, UserProfileConstants.ClientKEY)) {
                                // The client key is saved in lower case, matching how it is sent.
                                clintkey = this.ValueJson.getString(UserProfileConstants.ClientKEY).toLowerCase();
                            }
                            if (NetworkCheck.nullCheckWithField(this.ValueJson, UserProfileConstants.UserName)) {
                                userName = this.ValueJson.getString(UserProfileConstants.UserName);
                            }
                        } catch (JSONException e) {
                        }
                        writeRegistrationData.saveRegisterData(MyProfileSettngsNew.this.getActivity(), clintkey, displayName, cName, mail, phone,
                                title, userName, pwd, imgSrc, fName, lName, nickName);
                    }
                    // Runs on every successful reply, whether or not ValueJson is set, so the
                    // member profile key is saved either way.
                    writeRegistrationData.saveClientMemprofileKey(MyProfileSettngsNew.this.getActivity(), primaryKey,
                            ApplicationClass.ClientKey, "");
                    // The condition reduces to "aftersignInIntent is a
                    // SingleEventDownloadAsynTask", since instanceof is false for null. Only then
                    // is it cleared, together with the event list's task reference.
                    if (!(ApplicationClass.aftersignInIntent == null || !(ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask))) {
                        ApplicationClass.aftersignInIntent = null;
                        try {
                            EventListActivity.setAsyntaskNull();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads the user's profile and settings when no profile came in the arguments, then hands
     * the first profile to loadBottomSettingPannel. Type starts as EditModeProfile, which both the
     * request and the parse step test for. The constructor keeps only from.
     */
    public class JsonSettingsAndProfileDownloadTask extends AsyncTask<String, Void, String> {
        String Type = "EditModeProfile";
        String from = null;
        ProgressDialog pd = null;

        public JsonSettingsAndProfileDownloadTask(String applicationKey, String from2) {
            this.from = from2;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.pd = new ProgressDialog(MyProfileSettngsNew.this.getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            // The dialog is cancelable. Backing out closes it, but the download continues and
            // onPostExecute still runs; isShowing then guards the dismiss.
            this.pd.setCancelable(true);
            this.pd.setMessage("Please wait...");
            this.pd.show();
        }

        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            String result = null;
            try {
                if (this.Type.equals("EditModeProfile")) {
                    // The client key is lower-cased, and the member profile key comes from stored
                    // registration data.
                    String strURL = ApplicationClass.EventsUrl + "Event/UserProfile?ClientKey=" + ApplicationClass.ClientKey.toLowerCase() + "&UserProfileKEY=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MyProfileSettngsNew.this.getActivity(), ApplicationClass.ClientKey);
                    URL url = new URL(strURL);

                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Content-length", "0");
                    urlConnection.setUseCaches(false);
                    urlConnection.setAllowUserInteraction(false);

                    urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                    urlConnection.connect();
                    StringBuilder stringBuilder = new StringBuilder();
                    int HttpResult = urlConnection.getResponseCode();
                    // Only 200 or 201 bodies are read, with lines joined and no separator. Other
                    // statuses give an empty string, while an exception gives null.
                    if (HttpResult == 200 || HttpResult == 201) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        while (true) {
                            String line = br.readLine();
                            if (line == null) {
                                break;
                            }
                            stringBuilder.append(line);
                        }
                        br.close();
                    }
                    result = stringBuilder.toString();
                }
            } catch (Exception ex) {
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (this.pd.isShowing()) {
                this.pd.dismiss();
            }
            if (NetworkCheck.nullCheck(result)) {
                if (this.Type.equals("EditModeProfile")) {
                    ClientAuth ca = null;
                    try {
                        ca = writeRegistrationData.getClientAuthObject(MyProfileSettngsNew.this.getActivity(), ApplicationClass.ClientKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Any one of three things lets the profile load: a stored client auth
                        // object, a stored client registration, or an authenticated session.
                        // Without all three, the result is only parsed, and a parse failure shows
                        // the timeout message.
                        if (ca != null || writeRegistrationData.checkPreferencesClientRegister(MyProfileSettngsNew.this.getActivity(),
                                ApplicationClass.ClientKey) || ((ApplicationClass) MyProfileSettngsNew.this.getActivity().getApplicationContext()).
                                        isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
                            JSONObject json = new JSONObject(result);
                            // Only the first entry of Profiles is used. An empty array or a
                            // missing Settings object throws into the catch, which disables the
                            // save button.
                            MyProfileSettngsNew.this.Profile = json.getJSONArray("Profiles").getJSONObject(0);
                            json.getJSONObject("Settings");
                            // Exceptions from loadBottomSettingPannel itself also land in the
                            // catch below and disable saving.
                            MyProfileSettngsNew.this.loadBottomSettingPannel();
                        } else {
                            new JSONObject(result);
                        }
                    } catch (Exception ex) {
                        MyProfileSettngsNew.this.btnSaveSetting.setEnabled(false);
                        MyProfileSettngsNew.this.showMessage(MyProfileSettngsNew.this.AppRes.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n"
                                + MyProfileSettngsNew.this.AppRes.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
                    }
                }
            } else {
                // Reached only when the result fails nullCheck. For a result that passes it, auth
                // failures end silently.
                MyProfileSettngsNew.this.showMessage(MyProfileSettngsNew.this.AppRes.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n"
                        + MyProfileSettngsNew.this.AppRes.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
            }
        }

        /**
         * Builds a rectangle filled with one colour, since both gradient stops are equal, with a
         * 2-pixel stroke in a second colour. No corner radius is set, so the corners are square.
         * Returns null if building it throws.
         */
        public GradientDrawable getGradientStaticColorWithRound() {
            try {
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setStroke(2, Color.parseColor("#666666"));
                return gradientDrawable;
            } catch (Exception e) {
                return null;
            }
        }
    }

}
