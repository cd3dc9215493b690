/*
 * Builds a login-wizard settings screen with toggles for event chat, push notifications and five
 * profile privacy flags, and sends the privacy choices to the server when the wizard saves.
 * onCreateView reads its arguments and the container's profile JSON, and registers itself with the
 * container. It calls loadBottomSettingPannel, which fills the shared json request body from that
 * profile and wires the privacy toggles to edit it. It then hands loginWizardInterface to the
 * container, whose save posts json through AsynForUpdateProfileSettings. Chat and notification
 * toggles act at once after a confirmation dialog: chat through UpdatePubnubStatusAsyncTask and
 * the handler field, which records the status in SQLite; notifications through ApplicationClass
 * register and unregister calls.
 */
package com.pelnemex.eventapp.loginwizard;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.EventClass;
import com.pelnemex.eventapp.eventpediabetaModule.EventsDataParser;
import com.pelnemex.eventapp.eventpediabetaModule.GetGroupsForNotificationAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.matchmaking.PostResultHandeler;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.messagecenter.PubnubService;
import com.pelnemex.eventapp.messagecenter.UpdatePubnubAsyncTaskResultHandler;
import com.pelnemex.eventapp.sendbird.preferenceManagers.User_Preference_Manager;
import com.pelnemex.eventapp.signin.UserProfileConstants;
import com.pelnemex.eventapp.utils.ClientAuth;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.UpdatePubnubStatusAsyncTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * loginWizardContainerActivity and showMessage are not declared here, so they are inherited from
 * LoginWizardBaseFragament; the container must be set before onCreateView runs.
 */
public class LoginWizardSettingFragment extends LoginWizardBaseFragament{


    /**
     * The notification and message-center toggles are bound in onCreateView; the five privacy
     * toggles are bound in loadBottomSettingPannel, which also attaches their listeners.
     */
    ToggleButton togglebuttonToOnOffNotiInMyProfile , togglebuttonToOnOffShowPhoneAtMyProfile, togglebuttonToOnOffMessageCenterInMyProfile,
            togglebuttonToOnOffEmploymentInfoAtMyProfile,togglebuttonToOnOffShowAddressAtMyProfile,
            togglebuttonDisplayInAttendeeListAtMyProfile,togglebuttonShowEmailAtMyProfile;

    /**
     * Rows holding the notification and chat toggles; the chat row is shown only when displayChat
     * is true.
     */
    RelativeLayout  rlOnOffNotification,rlOnOffMessageCenter;
    LinearLayout llSettingBottom;

    /**
     * When true, onCreateView shows the container's title as "Settings" and relabels its Next
     * button "Finish".
     */
    boolean fromLoginWizard=false;;
    /**
     * The member profile key and the current event key; together they select the message-center
     * status row in SQLite.
     */
    String loginUserKey="",ekey="";

    /**
     * chatStr starts as "Chat" and is replaced by the event's opt-out label when that label is
     * non-empty.
     */
    MessageCenterSettingClass obj_message=null;
    String chatStr="Chat";
    /**
     * True means notifications are off for this event, so the next confirmed tap turns them on;
     * each confirmed tap flips it.
     */
    boolean notiFlag=false;
    ApplicationResource AppRes=null;
    /**
     * Captured once in onCreateView; the chat and notification dialogs open only when both are
     * true, and they are not refreshed afterwards.
     */
    boolean network_no_wifi,network_no_wifi_Available;
    /**
     * Read from the "displayChat" argument; missing means false, which hides the chat row and its
     * separator.
     */
    boolean displayChat=false;
    Button btnSaveSetting;
    Theme thm=null;
    View myProfileSettingsView;
    /**
     * Profile is the user profile JSON from the container, replaced by
     * JsonSettingsAndProfileDownloadTask on success; json is the request body that
     * loadBottomSettingPannel seeds, the privacy listeners edit and save posts unchanged.
     */
    JSONObject Profile=null,json = new JSONObject();

    /**
     * Reset to 0 in onCreateView and raised by one on each privacy toggle tap, whichever direction
     * it goes.
     */
    int countChange=0;


    /**
     * Clears the container's reference set by setMpsn(this) in onCreateView, so the container does
     * not keep a detached fragment.
     */
    @Override
    public void onDetach()
    {
        super.onDetach();
        loginWizardContainerActivity.setMpsn(null);
    }


    /**
     * Resyncs both toggles from outside: chat from the stored SQLite status, where 1 means on and
     * any other value off, and notifications from the flag passed in.
     */
    public void onContextMenuAction(boolean notiStatus)
    {
        MeetingCaddiesSQLiteQueries dbQueries=new MeetingCaddiesSQLiteQueries();
        // Every openDatabase in this class is paired with closeDatabase right after the query, so
        // the shared manager's open count stays balanced.
        SQLiteDatabase db=DatabaseManager.getInstance().openDatabase();
        int isEnable_msging_status=dbQueries.get_message_center_status(db, ekey, loginUserKey);
        DatabaseManager.getInstance().closeDatabase();
        if(isEnable_msging_status==1)
        {
            togglebuttonToOnOffMessageCenterInMyProfile.setChecked(true);
        }
        else
        {
            togglebuttonToOnOffMessageCenterInMyProfile.setChecked(false);
        }

        if(notiStatus)
        {
            togglebuttonToOnOffNotiInMyProfile.setChecked(true);
        }
        else
        {
            togglebuttonToOnOffNotiInMyProfile.setChecked(false);
        }
    }

    /**
     * Inflates the layout with no parent, reads the arguments (getArguments must not be null),
     * seeds the privacy panel, sets the initial chat and notification toggle states, attaches
     * their listeners and finally registers the save interface with the container.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        countChange = 0;
        myProfileSettingsView= inflater.inflate(R.layout.me_module_my_profile_setting, null);
        btnSaveSetting = myProfileSettingsView.findViewById(R.id.btnSaveSetting);
        // The screen's own save button stays hidden; saving happens only through save in
        // loginWizardInterface.
        btnSaveSetting.setVisibility(View.GONE);
        fromLoginWizard = getArguments().getBoolean("FromLoginWizard", false);
        displayChat = getArguments().getBoolean("displayChat");
        Profile = loginWizardContainerActivity.getProfile();
        loginWizardContainerActivity.setMpsn(this);
        // Loads the message-center settings for the app's current event; the opt-out label from it
        // only feeds chatStr.
        obj_message=MessageCenterSettingClass.getMessageSetting(getActivity(), ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey());
        if(obj_message.getProfileOptOutLabel()!=null && obj_message.getProfileOptOutLabel().length()>0)
        {
            chatStr=obj_message.getProfileOptOutLabel();
        }
        if (fromLoginWizard) {
            loginWizardContainerActivity.txtLoginWizardTitle.setVisibility(View.VISIBLE);
            loginWizardContainerActivity.btnNext.setText("Finish");
            loginWizardContainerActivity.txtLoginWizardTitle.setText("Settings");
        }
        // Both keys must be set before loadBottomSettingPannel runs below, because it writes ekey
        // and the profile key into json.
        loginUserKey= writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey);
        ekey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
        thm=Theme.getInstance(getActivity(),ekey);
        btnSaveSetting.setBackgroundColor(thm.getHeaderBackColor());
        AppRes=ApplicationResource.getInstance(getActivity().getApplicationContext());

        llSettingBottom= myProfileSettingsView.findViewById(R.id.llSettingBottom);
        llSettingBottom.setVisibility(View.VISIBLE);
        // The settings block is visible only while writeRegistrationData.isInEvent is true; any
        // exception here is ignored and the layout's default visibility stays.
        try {
            LinearLayout llSetting= myProfileSettingsView.findViewById(R.id.llSetting);
            if(writeRegistrationData.isInEvent(getActivity()))
            {
                llSetting.setVisibility(View.VISIBLE);
            }
            else
            {
                llSetting.setVisibility(View.GONE);
            }

        }
        catch (Exception e) {

        }


        // If Profile is null, the NullPointerException from loadBottomSettingPannel is not a
        // JSONException, so it ends that method early and is swallowed here; the privacy toggles
        // then keep their layout defaults and get no listeners.
        try
        {
            loadBottomSettingPannel();

        }
        catch (Exception e)
        {

        }

        rlOnOffNotification= myProfileSettingsView.findViewById(R.id.rlOnOffNotification);
        rlOnOffMessageCenter= myProfileSettingsView.findViewById(R.id.rlOnOffMessageCenter);
        togglebuttonToOnOffNotiInMyProfile=(ToggleButton) myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffNotiInMyProfile);
        togglebuttonToOnOffMessageCenterInMyProfile=(ToggleButton) myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffMessageCenterInMyProfile);

        // Initial chat state: checked only when the stored status equals 1, for example 0 or a
        // missing row leaves it unchecked.
        MeetingCaddiesSQLiteQueries dbQueries=new MeetingCaddiesSQLiteQueries();
        SQLiteDatabase db=DatabaseManager.getInstance().openDatabase();
        int isEnable_msging_status=dbQueries.get_message_center_status(db, ekey, loginUserKey);

        DatabaseManager.getInstance().closeDatabase();
        if(isEnable_msging_status==1)
            togglebuttonToOnOffMessageCenterInMyProfile.setChecked(true);
        else
            togglebuttonToOnOffMessageCenterInMyProfile.setChecked(false);

        TextView txtSeparator1= myProfileSettingsView.findViewById(R.id.txtSeparator1);
        if(displayChat)
        {
            rlOnOffMessageCenter.setVisibility(View.VISIBLE);
            txtSeparator1.setVisibility(View.VISIBLE);
        }
        else
        {
            rlOnOffMessageCenter.setVisibility(View.GONE);
            txtSeparator1.setVisibility(View.GONE);
        }

        // ToggleButton flips its checked state before onClick runs, so isChecked is the state the
        // user asks for; every path that does not go ahead sets it back to !isChecked.
        togglebuttonToOnOffMessageCenterInMyProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ToggleButton tb=(ToggleButton)v;
                final boolean isChecked = tb.isChecked();

                // Uses the network flags captured in onCreateView, not the network state at tap
                // time.
                if(network_no_wifi && network_no_wifi_Available)
                {

                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        dialog.getWindow()
                                .setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);
                    // Dismissing by back or outside touch counts as cancel and restores the
                    // earlier state.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            tb.setChecked(!isChecked);
                        }
                    });
                    Button btnOk,btnCancel;
                    btnOk = (Button)dialog. findViewById(R.id.dialog_ok);
                    btnOk.requestFocus();
                    btnCancel = (Button)dialog. findViewById(R.id.dialog_cancel);
                    btnCancel.setText(R.string.chatSubscribeDialogCancelBtnLable);
                    btnOk.setTextColor(thm.getHeaderBackColor());
                    btnCancel.setTextColor(thm.getHeaderBackColor());


                    TextView txt1=(TextView)dialog. findViewById(R.id.title);
                    TextView txt2=(TextView)dialog. findViewById(R.id.message);

                    // The dialog text follows the stored status rather than the toggle: status 1
                    // gives the unsubscribe message and turn-off button, anything else gives the
                    // subscribe message.
                    MeetingCaddiesSQLiteQueries dbQueries=new MeetingCaddiesSQLiteQueries();
                    SQLiteDatabase db=DatabaseManager.getInstance().openDatabase();
                    int isEnable_msging_status=dbQueries.get_message_center_status(db, ekey, loginUserKey);

                    DatabaseManager.getInstance().closeDatabase();
                    if(isEnable_msging_status==1)
                    {
                        //Unsub
                        txt2.setText(R.string.chatUnsubscribeDialogMsgAtContextMenu);
                        btnOk.setText(R.string.chatSubscribeDialogTurnOffBtnLable);

                    }
                    else
                    {
                        txt2.setText(R.string.chatSubscribeDialogMsg);
                        btnOk.setText(R.string.chatSubscribeDialogOkBtnLable);
                    }

                    txt1.setText("Chat");

                    //clcik on "Ok" Button
                    btnOk.setOnClickListener( new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {

                            // OK asks the server for status 1 when the toggle is now checked and 0
                            // when not, after checking the network again at tap time; offline it
                            // only sets the toggle back. handler is passed as the task's result
                            // handler, which writes the status to SQLite.
                            if( isChecked ) {

                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                    UpdatePubnubStatusAsyncTask asyncObj = new UpdatePubnubStatusAsyncTask(getActivity(), ekey, null, 1, handler,
                                            User_Preference_Manager.getChatUserIdSendBirdData(getContext()),
                                            User_Preference_Manager.getAllowVideoCallSendBirdData(getContext())
                                    );
                                    asyncObj.execute();
                                }else{
                                    tb.setChecked(false);
                                }
                            }else {
                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                    try {
                                        UpdatePubnubStatusAsyncTask asyncObj = new UpdatePubnubStatusAsyncTask(getActivity(), ekey, null, 0, handler,
                                            User_Preference_Manager.getChatUserIdSendBirdData(getContext()),
                                            User_Preference_Manager.getAllowVideoCallSendBirdData(getContext())
                                        );
                                        asyncObj.execute();
                                    }catch(Exception e){

                                    }
                                }else{
                                    tb.setChecked(true);
                                }
                            }

                            if(dialog!=null)
                                dialog.dismiss();
                        }
                    });

                    //click on cancel button
                    btnCancel.setOnClickListener( new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v) {
                            // Cancel restores the state from before the tap.
                            if( isChecked )
                                tb.setChecked(false);
                            else
                                tb.setChecked(true);
                            if(dialog!=null)
                                dialog.dismiss();
                        }
                    });



                    // Skips showing when the activity is finishing, since the dialog needs a live
                    // window.
                    if(!getActivity().isFinishing())
                        dialog.show();

                }
                else
                {
                    // Offline, the tap is undone and only the no-network alert is shown.
                    showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                    if( isChecked )
                        tb.setChecked(false);
                    else
                        tb.setChecked(true);
                }
            }
        });

        // Initial notification state comes from the event's FCM topics. For example, topics {"x",
        // ekey} check the toggle and leave notiFlag false, while an empty or null set unchecks it
        // and sets notiFlag true. When offline the toggle keeps its layout default and notiFlag
        // stays false.
        Set<String> topics = writeRegistrationData.getFcmTopics(getActivity(), ekey);
        network_no_wifi = NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
        network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
        if(network_no_wifi && network_no_wifi_Available)
        {
            if(topics!=null && topics.size()>0)
            {
                Iterator<String> itr_topics=topics.iterator();
                while(itr_topics.hasNext())
                {
                    String topic=itr_topics.next();
                    if(topic.equals(ekey))
                    {
                        togglebuttonToOnOffNotiInMyProfile.setChecked(true);
                        break;
                    }
                }
                if(topics!=null && !topics.contains(ekey))
                {
                    togglebuttonToOnOffNotiInMyProfile.setChecked(false);
                    notiFlag=true;
                }
            }
            else
            {
                togglebuttonToOnOffNotiInMyProfile.setChecked(false);
                notiFlag=true;
            }
        }
        else
        {
            showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
        }

        // Same tap flow as chat, but the dialog labels and the OK action depend on notiFlag rather
        // than on the toggle state, so the two must stay in step.
        togglebuttonToOnOffNotiInMyProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ToggleButton tb=(ToggleButton)v;
                final boolean isChecked=tb.isChecked();

                if(network_no_wifi && network_no_wifi_Available)
                {

                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        dialog.getWindow()
                               .setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            tb.setChecked(!isChecked);
                        }
                    });
                    Button btnOk,btnCancel;
                    btnOk = (Button)dialog. findViewById(R.id.dialog_ok);
                    // notiFlag true picks the "On" resource keys, false the "Off" keys, each with
                    // a default text when the key is missing.
                    btnOk.setText(notiFlag?AppRes.getValue("APP.NotificationOnOKButtonLabel", "Yes"):AppRes.getValue("APP.NotificationOffOKButtonLabel", "Yes"));
                    btnOk.requestFocus();
                    btnCancel = (Button)dialog. findViewById(R.id.dialog_cancel);
                    btnCancel.setText(notiFlag?AppRes.getValue("APP.NotificationOnCancelButtonLabel", "No"):AppRes.getValue("APP.NotificationOffCancelButtonLabel", "No"));
                    btnOk.setTextColor(thm.getHeaderBackColor());
                    btnCancel.setTextColor(thm.getHeaderBackColor());
                    TextView txt1=(TextView)dialog. findViewById(R.id.title);
                    TextView txt2=(TextView)dialog. findViewById(R.id.message);
                    txt1.setText(notiFlag?AppRes.getValue("APP.NotificationOnTitle", "Message"):AppRes.getValue("APP.NotificationOffTitle", "Message"));
                    txt2.setText(notiFlag?AppRes.getValue("APP.NotificationOnMessage", "Do you want to turn notifications on for this event?"):AppRes.getValue("APP.NotificationOffMessage", "Do you want to turn notifications off for this event?"));
                    //clcik on "Ok" Button
                    btnOk.setOnClickListener( new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            // OK dismisses first, then turns notifications on (a registered client
                            // fetches notification groups, otherwise the device is registered) or
                            // off, and flips notiFlag; the toggle keeps the state the user tapped
                            // to.
                            if(dialog!=null)
                                dialog.dismiss();
                            if(notiFlag)
                            {
                                if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
                                    new GetGroupsForNotificationAsyncTask(getActivity(), ekey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey), true).execute();
                                else
                                    ((ApplicationClass)getActivity().getApplicationContext()).registerDevice(getActivity(), ekey, null);
                                notiFlag=false;
                            }
                            else
                            {
                                ((ApplicationClass)getActivity().getApplicationContext()).unRegisterDevice(getActivity(), ekey);
                                notiFlag=true;
                            }
                        }
                    });

                    //click on cancel button
                    btnCancel.setOnClickListener( new View.OnClickListener() {

                        // Cancel restores the toggle; notiFlag is unchanged, so it still matches
                        // the state shown.
                        @Override
                        public void onClick(View v) {
                            if(dialog!=null)
                                dialog.dismiss();
                            if( isChecked )
                                tb.setChecked(false);
                            else
                                tb.setChecked(true);
                        }
                    });


                    if(!getActivity().isFinishing())
                        dialog.show();

                }
                else
                {
                    showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                    if( isChecked )
                        tb.setChecked(false);
                    else
                        tb.setChecked(true);
                }
            }
        });

        // save below runs only when the container calls it through this interface.
        loginWizardContainerActivity.setLoginWizardInterface(loginWizardInterface);
        return myProfileSettingsView;
    }

    /**
     * Result handler passed to UpdatePubnubStatusAsyncTask by the chat dialog's OK button.
     */
    UpdatePubnubAsyncTaskResultHandler handler = new UpdatePubnubAsyncTaskResultHandler()
    {

        // Shows the server text as a long toast, then rereads the stored status so the chat toggle
        // matches SQLite; any failure in the reread is ignored.
        @Override
        public void onResultHandler(String result)
        {
            Toast toast = new Toast(getActivity());
            toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
            try
            {
                MeetingCaddiesSQLiteQueries dbQueries=new MeetingCaddiesSQLiteQueries();
                SQLiteDatabase db=DatabaseManager.getInstance().openDatabase();
                int status=dbQueries.get_message_center_status(db, ekey, loginUserKey);
                DatabaseManager.getInstance().closeDatabase();
                if(status==1)
                    togglebuttonToOnOffMessageCenterInMyProfile.setChecked(true);
                else
                    togglebuttonToOnOffMessageCenterInMyProfile.setChecked(false);

            }catch(Exception e){}
        }

        // Records a new chat status. A detached fragment returns at once. 1 or 0 also sets the
        // event's opt-in and reparses the event; any other value skips that but is still stored.
        // Delete then insert keeps one row per event and user, and stopping then starting
        // PubnubService restarts it after the change.
        @Override
        public void onResultHandler(int result)
        {
            if(getActivity()==null) return;
            ApplicationClass applicationClassObj = (ApplicationClass)getActivity().getApplication();
            EventClass ec = applicationClassObj.getEc();
            if(result==1)
            {
                ec.setOpt_in("1");
                EventsDataParser edp = new EventsDataParser(getActivity());
                edp.parseEvent(ec);
            }
            else if(result==0)
            {
                ec.setOpt_in("0");
                EventsDataParser edp = new EventsDataParser(getActivity());
                edp.parseEvent(ec);
            }
            MeetingCaddiesSQLiteQueries dbQueries=new MeetingCaddiesSQLiteQueries();
            SQLiteDatabase db=DatabaseManager.getInstance().openDatabase();
            if(dbQueries.isRecordAvailableForEventAndUserAtMessageCenter(db, getActivity(), ekey, loginUserKey))
            {
                dbQueries.delete_message_center_status(db, getActivity(), ekey, loginUserKey);
                dbQueries.insert_message_center_status(db, getActivity(), result, ekey, loginUserKey);
            }
            else
            {
                dbQueries.insert_message_center_status(db, getActivity(), result, ekey, loginUserKey);
            }
            DatabaseManager.getInstance().closeDatabase();
            Intent intent =new Intent(getActivity(), PubnubService.class);
            getActivity().stopService(intent);
            getActivity().startService(intent);
        }
    };

    /**
     * Bridge the container uses to save this step; the listener gets the server result together
     * with isBackPress.
     */
    LoginWizardInterface loginWizardInterface = new LoginWizardInterface() {
        @Override
        public void save(LoginWizardTaskCompleteHandler listener, boolean isBackPress) {

            // These locals shadow the fields and are read fresh here. Unlike the toggles, either
            // connection check is enough to save.
            boolean network_no_wifi = true;
            boolean network_no_wifi_Available = true;

            network_no_wifi = NetworkCheck.checkNetworkConnection(getActivity());
            network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

            if (network_no_wifi || network_no_wifi_Available) {
                AsynForUpdateProfileSettings obj = new AsynForUpdateProfileSettings(getActivity(), new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT), new PostResultHandeler() {

                    @Override
                    public void handleResult(boolean isSuccess) {
                        listener.taskComplete(isSuccess, isBackPress);
                    }

                    @Override
                    public void handleResult(String result) {
                    }
                });
                // Posts json as built so far: identity keys plus the privacy flags. When offline
                // only a message is shown and the listener is never called.
                obj.execute(new JSONObject[]{json});

            } else {
                showMessage(AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
            }
        }
    };

    /**
     * Reads column 0 of every row in the Event table, lowercased, and tests membership
     * case-insensitively; for example, a stored "AB12" matches "ab12". Any exception gives false.
     */
    private boolean isEventDownloaded(String EventKey)
    {
        ArrayList<String> ekeys=new ArrayList<String>();
        try
        {
            ekeys.clear();
            Cursor cursor=DatabaseManager.getInstance().openDatabase().query("Event", null, null, null, null, null, null);
            cursor.moveToFirst();
            for(int i=0;i<cursor.getCount();i++)
            {
                ekeys.add(cursor.getString(0).toLowerCase());
                cursor.moveToNext();
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

            if(ekeys.contains(EventKey.toLowerCase()))
                return true;
            else
                return false;

        }catch(Exception e){e.printStackTrace();return false;}
    }

    /**
     * Downloads the user profile and settings; on success it replaces Profile with the first entry
     * of "Profiles" and rebuilds the privacy panel from it.
     */
    public class JsonSettingsAndProfileDownloadTask extends AsyncTask<String, Void, String>
    {
        ProgressDialog pd=null;
        /**
         * Type is only ever "EditModeProfile", so both the request and the parsing branch always
         * run.
         */
        String Type="EditModeProfile";
        String from=null;

        /**
         * Only from is stored; the EventKey argument is not kept.
         */
        public JsonSettingsAndProfileDownloadTask(String EventKey, String from)
        {
            this.from=from;
        }

        /**
         * The progress dialog is created as cancelable with a wait message; onPostExecute
         * dismisses it only if it is showing.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd=new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pd.setCancelable(true);
            pd.setMessage("Please wait...");
        }

        /**
         * GET for the current member's profile with Basic authorization. It returns the joined
         * body lines on 200 or 201, an empty string on any other status, and null when an
         * exception occurs.
         */
        @Override
        protected String doInBackground(String... params)
        {
            String response=null;
            HttpURLConnection connection=null;
            try
            {
                if(Type.equals("EditModeProfile"))
                {
                    // The URL is EventsUrl + "Event/UserProfile?ClientKey=" + the lowercased
                    // client key + "&UserProfileKEY=" + the member profile key.
                    String url =ApplicationClass.EventsUrl + "Event/UserProfile"+"?ClientKey="+(ApplicationClass.ClientKey.toLowerCase())+"&UserProfileKEY="+writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);

                    connection= (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Content-length", "0");
                    connection.setUseCaches(false);
                    connection.setAllowUserInteraction(false);
                    connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                    connection.connect();

                    int status = connection.getResponseCode();
                    StringBuilder sb = new StringBuilder();
                    switch (status)
                    {
                        case 200:
                        case 201:
                            BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                            String line;
                            while ((line = br.readLine()) != null)
                            {
                                sb.append(line);
                            }
                            br.close();
                    }
                    response=sb.toString();

                }
            }catch(Exception e){}
            finally
            {
                if(connection!=null)
                    connection.disconnect();
            }
            return response;
        }



        /**
         * A result that NetworkCheck.nullCheck does not accept shows the connection-timeout alert
         * instead.
         */
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if(pd.isShowing())	{ pd.dismiss(); }
            if(NetworkCheck.nullCheck(result))
            {
                if(Type.equals("EditModeProfile"))
                {
                    try
                    {
                        ClientAuth clientAuthObj=null;
                        try
                        {
                            clientAuthObj=writeRegistrationData.getClientAuthObject(getActivity(), ApplicationClass.ClientKey);
                        }
                        catch(Exception ec)
                        {
                            ec.printStackTrace();
                        }

                        // Any one of the three client checks is enough to apply the downloaded
                        // profile.
                        if((clientAuthObj!=null) || (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) || ((ApplicationClass)getActivity().getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey))
                        {
                            JSONObject PersonalProfileJObj=new JSONObject(result);
                            JSONArray EventUserProfiles=PersonalProfileJObj.getJSONArray("Profiles");
                            // Index 0 of "Profiles" is taken; an empty array throws, which the
                            // empty catch below absorbs, and Profile stays as it was.
                            Profile=EventUserProfiles.getJSONObject(0);

                            JSONObject SettingsJObj=PersonalProfileJObj.getJSONObject("Settings");

                            // Rebuilding writes every privacy key of json again from the new
                            // Profile, replacing edits made since the last build, and attaches
                            // fresh listeners.
                            loadBottomSettingPannel();

                        }
                        else
                        {
                            new JSONObject(result);
                        }
                    }
                    catch (Exception ec)
                    {
                    }
                }
            }
            else
            {
                showMessage(AppRes.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" + AppRes.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
            }

        }

        /**
         * Returns a rectangle filled white at both gradient ends with a 2-pixel #666666 border, or
         * null if building it throws.
         */
        public GradientDrawable getGradientStaticColorWithRound()
        {
            try
            {
                int[] gradientColors={Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF")};
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setStroke(2, Color.parseColor("#666666"));
                return gd;
            }catch(Exception e){return null;}
        }
    }


    /**
     * Seeds json with the event, client and member keys, then sets each privacy toggle and its
     * json value from Profile, then attaches listeners that keep json in step with taps. Each flag
     * sits in its own try, so a missing key leaves only that toggle unchanged and that key out of
     * json. Profile must not be null.
     */
    public void loadBottomSettingPannel() {

      try {
            // EventKey is added only when the app's current event key passes nullCheck; the value
            // written is ekey.
            if (NetworkCheck.nullCheck(ApplicationClass.getInstance().getCurrentEventKey()))
                json.put(UserProfileConstants.EventKey, ekey);

            // The client key is sent lowercased, the same as in the download URL.
            json.put(UserProfileConstants.ClientKEY, ApplicationClass.ClientKey.toLowerCase());

          json.put(UserProfileConstants.UserProfileKEY, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));


        } catch (JSONException e) {
            e.printStackTrace();
        }

        togglebuttonDisplayInAttendeeListAtMyProfile=(ToggleButton) myProfileSettingsView.findViewById(R.id.togglebuttonDisplayInAttendeeListAtMyProfile);
        togglebuttonToOnOffEmploymentInfoAtMyProfile=(ToggleButton) myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffEmploymentInfoAtMyProfile);
        togglebuttonToOnOffShowPhoneAtMyProfile=(ToggleButton) myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffShowPhoneAtMyProfile);
        togglebuttonShowEmailAtMyProfile=(ToggleButton) myProfileSettingsView.findViewById(R.id.togglebuttonShowEmailAtMyProfile);
        togglebuttonToOnOffShowAddressAtMyProfile=(ToggleButton) myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffShowAddressAtMyProfile);

        try {
            // Finds this event's entry in EventUserProfiles by case-insensitive EventKey. For
            // example, ekey "abc" matches {"EventKey":"ABC","DisplayInAttendeeList":true}, so
            // contain and the flag are both true. No match leaves the row hidden and sends false.
            JSONArray EventUserProfiles = Profile.getJSONArray("EventUserProfiles");
            boolean contain = false, IsDisplayInAttendeeList = false;
            for (int i = 0; i < EventUserProfiles.length(); i++)
            {
                JSONObject jo = EventUserProfiles.getJSONObject(i);
                if (ekey.equalsIgnoreCase(jo.getString("EventKey")))
                {
                    IsDisplayInAttendeeList = jo.getBoolean("DisplayInAttendeeList");
                    contain = true;
                    break;
                }
            }
            try
            {
               TextView txtSeparator21= myProfileSettingsView.findViewById(R.id.txtSeparator21);
               RelativeLayout rlDisplayInAttendeeList= myProfileSettingsView.findViewById(R.id.rlDisplayInAttendeeList);
                // The attendee-list row shows only when the user is in the event and a matching
                // entry was found.
                if(writeRegistrationData.isInEvent(getActivity()))
                {
                    if(contain)
                    {
                        rlDisplayInAttendeeList.setVisibility(View.VISIBLE);
                        txtSeparator21.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        rlDisplayInAttendeeList.setVisibility(View.GONE);
                        txtSeparator21.setVisibility(View.GONE);
                    }
                }
                else
                {
                    rlDisplayInAttendeeList.setVisibility(View.GONE);
                    txtSeparator21.setVisibility(View.GONE);
                }

            }
            catch(Exception e){}
            // DisplayInAttendeeList is sent as a boolean, while the four share flags below are
            // sent as 1 or 0.
            if(IsDisplayInAttendeeList)
            {
                togglebuttonDisplayInAttendeeListAtMyProfile.setChecked(true);
                json.put(UserProfileConstants.DisplayInAttendeeList, true);

            }
            else
            {
                togglebuttonDisplayInAttendeeListAtMyProfile.setChecked(false);
                json.put(UserProfileConstants.DisplayInAttendeeList, false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }



        try {

            // Any positive value counts as on and is sent normalized: a stored 2 checks the toggle
            // and puts 1.
            if(Profile.getInt(UserProfileConstants.ShareDisplayEmployerInfo)>0)
            {
                togglebuttonToOnOffEmploymentInfoAtMyProfile.setChecked(true);
                json.put(UserProfileConstants.ShareDisplayEmployerInfo, 1);
            } else {
                togglebuttonToOnOffEmploymentInfoAtMyProfile.setChecked(false);
                json.put(UserProfileConstants.ShareDisplayEmployerInfo,0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            if(Profile.getInt(UserProfileConstants.ShareDisplayPhone)>0)
            {
                togglebuttonToOnOffShowPhoneAtMyProfile.setChecked(true);
                json.put(UserProfileConstants.ShareDisplayPhone,1);
            }
            else
            {
                togglebuttonToOnOffShowPhoneAtMyProfile.setChecked(false);
                json.put(UserProfileConstants.ShareDisplayPhone,0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {


            if(Profile.getInt(UserProfileConstants.ShareDisplayEmail)>0)
            {
                togglebuttonShowEmailAtMyProfile.setChecked(true);
                json.put(UserProfileConstants.ShareDisplayEmail,1);
            }
            else
            {
                togglebuttonShowEmailAtMyProfile.setChecked(false);
                json.put(UserProfileConstants.ShareDisplayEmail,0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {

            if(Profile.getInt(UserProfileConstants.ShareDisplayAddress)>0)
            {
                togglebuttonToOnOffShowAddressAtMyProfile.setChecked(true);
                json.put(UserProfileConstants.ShareDisplayAddress,1);
            }
            else
            {
                togglebuttonToOnOffShowAddressAtMyProfile.setChecked(false);
                json.put(UserProfileConstants.ShareDisplayAddress,0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The privacy listeners only edit json and bump countChange; nothing reaches the server
        // until save posts json.
        togglebuttonDisplayInAttendeeListAtMyProfile.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = ((ToggleButton) v).isChecked();
                try {
                    countChange++;
                    if (isChecked) {
                        json.put(UserProfileConstants.DisplayInAttendeeList, true);

                    } else {
                        json.put(UserProfileConstants.DisplayInAttendeeList, false);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }



        });

        togglebuttonToOnOffShowPhoneAtMyProfile.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = ((ToggleButton) v).isChecked();
                try {
                    countChange++;
                    if (isChecked) {
                        json.put(UserProfileConstants.ShareDisplayPhone, 1);


                    } else {
                        json.put(UserProfileConstants.ShareDisplayPhone, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

        togglebuttonToOnOffEmploymentInfoAtMyProfile.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = ((ToggleButton) v).isChecked();
                try {
                    countChange++;
                    if (isChecked) {
                        json.put(UserProfileConstants.ShareDisplayEmployerInfo, 1);
                    } else {
                        json.put(UserProfileConstants.ShareDisplayEmployerInfo, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

        togglebuttonShowEmailAtMyProfile.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = ((ToggleButton) v).isChecked();
                try {
                    countChange++;
                    if (isChecked) {
                        json.put(UserProfileConstants.ShareDisplayEmail, 1);
                    } else {
                        json.put(UserProfileConstants.ShareDisplayEmail, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

        togglebuttonToOnOffShowAddressAtMyProfile.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = ((ToggleButton) v).isChecked();
                try {
                    countChange++;
                    if (isChecked) {
                        json.put(UserProfileConstants.ShareDisplayAddress, 1);
                    } else {
                        json.put(UserProfileConstants.ShareDisplayAddress, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

    }


    // Checks whether the given user key is among the event's online attendees
    public boolean isAttendee(String userKey)
    {
        // True only when userKey is a key of the event's online attendee map; any exception, such
        // as a null map, gives false.
        try
        {
            if(SingletonOnlineAttendeeClass.get_Objects(getActivity(),ekey).getValue().keySet().contains(userKey))
                return true;
            else
                return false;
        }
        catch(Exception e){return false;}
    }

    // Shows an alert that the user is not a registered attendee of the event
    private void showNoAttendeeDialog()
    {
        // Single-button alert: cancel is hidden, the dialog is cancelable, and OK only dismisses
        // it.
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow()
                    .setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button btnOk;
        btnOk = (Button)dialog. findViewById(R.id.dialog_ok);
        btnOk.setText("OK");
        btnOk.requestFocus();

        Button btnCancel;
        btnCancel = (Button)dialog. findViewById(R.id.dialog_cancel);
        btnCancel.setVisibility(View.GONE);
        TextView txt1=(TextView)dialog. findViewById(R.id.title);
        TextView txt2=(TextView)dialog. findViewById(R.id.message);
        txt1.setVisibility(View.VISIBLE);
        txt1.setText("Alert");
        txt2.setText("You are not registered attendee for this event\nPlease contact Event Planner.\n");

        //clcik on "Ok" Button
        btnOk.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(dialog!=null)
                    dialog.dismiss();

            }
        });
        dialog.show();
    }


    /**
     * Posts the settings JSON to updateProfileSettings with Basic authorization behind a
     * non-cancelable "Saving" dialog, and reports success or failure to the PostResultHandeler.
     */
    class AsynForUpdateProfileSettings extends AsyncTask<JSONObject, Integer,String>
    {
        Context context = null;
        ProgressDialog pd = null;
        PostResultHandeler listener = null;
        JSONObject ValueJson=null;
        String user = "";
        /**
         * The progress dialog comes from the caller; onPreExecute configures and shows it, and
         * onPostExecute dismisses it.
         */
        public AsynForUpdateProfileSettings(Context context,ProgressDialog pd, PostResultHandeler listener)
        {
            this.context = context;
            this.pd= pd;
            this.listener = listener;

        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd.setCancelable(false);
            pd.setMessage("Saving");
            pd.show();

        }
        @Override
        protected String doInBackground(JSONObject... params)
        {
            HttpURLConnection connection = null;
            try
            {
                URL url = new URL(ApplicationClass.updateProfileSettings);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // A chunk length of 0 selects the default chunk size, so the body is streamed
                // without a known length.
                connection.setChunkedStreamingMode(0);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Content-Language", "en-US");
                connection.setUseCaches(false);
                connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

                connection.connect();
                //Send request
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream ());
                // Only params[0] is sent; save always passes exactly the json field.
                wr.writeBytes(params[0].toString());
                wr.flush();
                wr.close();
                StringBuilder sb = new StringBuilder();
                // Lines are joined with '\r' after each one; a status other than 200 or 201 leaves
                // sb empty and returns "".
                int status = connection.getResponseCode();
                switch (status)
                {
                    case 200:
                    case 201:
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line;
                        while ((line = br.readLine()) != null)
                        {
                            sb.append(line+'\r');
                        }
                }
                return sb.toString();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (connection != null)
                {
                    connection.disconnect();
                }
            }
            // Reached only after an exception, so onPostExecute sees null.
            return null;
        }
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if(context != null && pd != null ) { pd.dismiss(); }
            // Exceptions other than JSONException, including any thrown by the listener itself,
            // are only printed and never reach the listener.
            try
            {
                // The listener gets true only when the body parses as JSON and holds IsSuccess
                // true. A null result, the empty string from a status other than 200/201, or a
                // body without IsSuccess gives it false.
                if(result!=null)
                {
                    JSONObject mainObjJson=new JSONObject(result.toString());
                    if(mainObjJson.getBoolean("IsSuccess"))
                    {

                        listener.handleResult(true);
                    }
                    else
                    {
                        listener.handleResult(false);

                    }
                }
                else
                {
                    listener.handleResult(false);
                }
            }
            catch(JSONException e){e.printStackTrace(); listener.handleResult(false);}
            catch(Exception e){e.printStackTrace();}
        }
    }
}
