/*
 * Builds, shows and handles the per-event context menu. makeContextList fills the shared list of
 * row labels from network state, stored notification topics, settings and login state.
 * popupWindowDogs binds either that list, with a text filter, or a left-menu list to a
 * PopupWindow, and clicks reach makeItemsCalls, which dispatches on the label text. Chat opt-in
 * checks attendee status on the server and signs in or out of the chat service; the shared handler
 * then records the status in the database, restarts PubnubService and rebuilds the list. The host
 * activity must forward sign-in results to onActivityResult, keyed by the request codes used here.
 */
package com.pelnemex.eventapp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.adapters.LCMAdapter;
import com.pelnemex.eventapp.applogin.AppLevelLoginActivity;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.AboutUs;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationSettings;
import com.pelnemex.eventapp.eventpediabetaModule.EventClass;
import com.pelnemex.eventapp.eventpediabetaModule.EventListActivity;
import com.pelnemex.eventapp.eventpediabetaModule.EventsDataParser;
import com.pelnemex.eventapp.eventpediabetaModule.FeedbackFormFragment;
import com.pelnemex.eventapp.eventpediabetaModule.GetGroupsForNotificationAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.LoadPrepopulatedUserActivitiesTask;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.MeModuleMyProfileNew;
import com.pelnemex.eventapp.eventpediabetaModule.MenuAdapter;
import com.pelnemex.eventapp.eventpediabetaModule.SingleEventDownloadAsynTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.memodule.MyFavoriteActivity;
import com.pelnemex.eventapp.messagecenter.PubnubService;
import com.pelnemex.eventapp.messagecenter.UpdatePubnubAsyncTaskResultHandler;
import com.pelnemex.eventapp.models.MenusModel;
import com.pelnemex.eventapp.quiz.QuizConstants;
import com.pelnemex.eventapp.sendbird.consts.AppAlert;
import com.pelnemex.eventapp.sendbird.consts.ConnectionManager;
import com.pelnemex.eventapp.sendbird.consts.ToastUtils;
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
import com.pelnemex.eventapp.twitter.TwitterSession;
import com.pelnemex.eventapp.utils.MenuInfo;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.MyFavoriteSingleClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.TurnOutNowSettings;
import com.pelnemex.eventapp.utils.UpdatePubnubStatusAsyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.ParseUser;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one event key, ekey, and one context, c, which the code casts to Activity
 * and to MainFragmentsContainerActivity, so c must be that activity. Row labels are plain strings
 * that makeContextList writes and makeItemsCalls compares with equals, so a label changed in one
 * place must be changed in the other, or its click does nothing.
 */
public class ConntextMenuClass {
    ListView lvContextMenu;
    Context c = null;
    /**
     * Event key passed to the constructor; every database query, file path, topic check and server
     * URL in this class is scoped by it.
     */
    String ekey = null;
    /**
     * Last full-content download task started from the menu, kept so that a second click while it
     * is RUNNING shows a toast instead of starting another download.
     */
    SingleEventDownloadAsynTask AllDownloadTaskUpdate = null;
    /**
     * True while the notification row offers to turn notifications on. It chooses the dialog texts
     * and the action in the notification branch of makeItemsCalls, and that branch flips it after
     * acting. makeContextList sets it only when both network checks pass, so offline rebuilds keep
     * the previous value.
     */
    boolean flag = false;
    String datetime = "";
    String dateTimesUpdated = null;
    /**
     * Label of the download row, set by makeContextList; makeItemsCalls matches the click against
     * this field rather than a literal, so makeContextList must have run before a click can reach
     * the download branch.
     */
    String UpdateTitle = null;
    ApplicationResource AppRes = null;
    TextView nameContextMenuListItem = null;
    ImageView MessagingImage = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Message-center settings, loaded in the constructor only when the menu has a MessageCenter
     * entry, and null otherwise; the chat-row match in makeItemsCalls checks for null and falls
     * back to string resources.
     */
    MessageCenterSettingClass obj_message = null;
    /**
     * Member profile key read once in the constructor; used as the user key for every
     * message-center status row written by the handler and by onActivityResult.
     */
    String loginUserKey = "";
    TurnOutNowSettings ton = null;
    Theme thm = null;
    /**
     * Results of the two network checks, recomputed on each makeContextList. The Sync and download
     * branches of makeItemsCalls read these stored values, so they reflect the state at the last
     * rebuild, not at the click.
     */
    boolean network_no_wifi, network_no_wifi_Available;
    /**
     * Shared row labels. The search popup's myListAdapter wraps this same object, so edits
     * followed by notifyDataSetChanged show up in it. makeContextList clears and refills it in
     * place, which keeps that binding intact.
     */
    ArrayList<String> list = new ArrayList<String>();
    /**
     * Adapter over list created by the search popup; null until popupWindowDogs(LayoutInflater)
     * runs, so every use except the Twitter branch checks it first.
     */
    MenuAdapter myListAdapter = null;
    ApplicationSettings AppSetting = null;
    /**
     * Count of menu entries that are available on Android and require auth. makeContextList counts
     * all of them; the Logout branch stops at the first, so there it is 0 or 1, which is enough
     * for its > 0 tests.
     */
    int AuthModuleCount = 0;
    /**
     * Row view of the last chat click, stored so that onActivityResult can reopen the chat dialog
     * for request 30 with the same row.
     */
    View view;
    /**
     * Client used only by the opt-out path of the handler; each opt-out destroys the previous
     * client before building a new one, so at most one is held.
     */
    PubNub pubnub = null;
    /**
     * Chat row label that the handler updates after a result; makeItemsCalls resets it to null on
     * every click, and the handler writes to it only when it is non-null.
     */
    TextView tempTxtnameforChat = null;

    /**
     * Receives chat results. The message overload shows a toast. The int overload treats 1 as
     * opted in and 0 as opted out, matching the "1" and "0" it writes to the event, and ignores
     * any other value.
     */
    UpdatePubnubAsyncTaskResultHandler handler=new UpdatePubnubAsyncTaskResultHandler() {
        @Override
        public void onResultHandler(String message) {

            new Toast(c);
            Toast.makeText(c,message,Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResultHandler(int result) {
            Log.d("TAG", "onResultHandler: optInStatus---->"+result);
            MeetingCaddiesSQLiteQueries mcq = new MeetingCaddiesSQLiteQueries();
            // Opt-in: the event's opt-in status and the message-center row are set to 1 while the
            // database is open, and it is closed before the service restart and the UI refresh.
            if (result == 1) {
                Log.d("TAG", "onResultHandler: optInStatus--11111-->"+result);

                EventsDataParser eventsDataParserObj = new EventsDataParser(c);
                SQLiteDatabase dbObj = DatabaseManager.getInstance().openDatabase();
                eventsDataParserObj.updateOptInStatusOfEvent(dbObj, ekey, "1");
                MeetingCaddiesSQLiteQueries mcq_mc = new MeetingCaddiesSQLiteQueries();
                // Deleting before inserting keeps one status row per event and user; the else
                // branch covers the first write for this pair.
                if (mcq_mc.isRecordAvailableForEventAndUserAtMessageCenter(dbObj, c, ekey, loginUserKey)) {
                    mcq_mc.delete_message_center_status(dbObj, c, ekey, loginUserKey);
                    mcq_mc.insert_message_center_status(dbObj, c, 1, ekey, loginUserKey);
                } else {
                    mcq_mc.insert_message_center_status(dbObj, c, 1, ekey, loginUserKey);
                }
                DatabaseManager.getInstance().closeDatabase();
                Intent pubnubServiceIntent = new Intent(c, PubnubService.class);
                // Stopping and then starting PubnubService makes it start fresh, so it runs again
                // after the new status has been written.
                c.stopService(pubnubServiceIntent);
                c.startService(pubnubServiceIntent);
                // After opting in, the row shows the configured opted-in label, or the chatOptOut
                // string when none is configured.
                if(tempTxtnameforChat!=null)
                    tempTxtnameforChat.setText(obj_message.getContextMenuOptedInLabel() != null ? obj_message.getContextMenuOptedInLabel() : c.getResources().getString(R.string.chatOptOut));
                // The list is rebuilt before the adapter is notified, so the popup redraws from
                // the new labels.
                makeContextList();
                if (myListAdapter!=null)
                    myListAdapter.notifyDataSetChanged();
                MainFragmentsContainerActivity.mActivity.updateHeader();
            } else if (result == 0) {
              // Any failure while unsubscribing is swallowed, so the local opt-out status below is
              // still written.
              try {
                  Log.d("TAG", "onResultHandler: optInStatus--0000-->"+result);
                  String confKEY = writeRegistrationData.getEventRegistrationKey(c, ekey);
                  final List<String> channels1 = new ArrayList<>();
                  channels1.add(confKEY + ekey);
                  List<String> member_groups = new ArrayList<String>();
                  // Group keys come from the chat group table for this event and the member
                  // profile key; a null result leaves only the registration channel.
                  member_groups = mcq.get_chat_group_keys_list(DatabaseManager.getInstance().openDatabase(), ekey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey));
                  DatabaseManager.getInstance().closeDatabase();
                  if (member_groups != null) {
                      for (String group_key : member_groups) {
                          channels1.add(group_key + ekey);
                      }
                  }
                  PNConfiguration pnConfiguration = new PNConfiguration();
                  pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(c, ekey));
                  pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(c, ekey));
                  // Heartbeat notifications are turned off for this short-lived client, which is
                  // used only to unsubscribe.
                  pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);

                  // The previous client is destroyed before it is replaced, so its connections are
                  // not left open.
                  if (pubnub != null) {
                      pubnub.destroy();
                  }
                  pubnub = new PubNub(pnConfiguration);
                  pubnub.unsubscribe().channels(channels1).execute();
              }catch (Exception e){
              }
                // Same delete-then-insert pattern as the opt-in path, here with status 0, and the
                // event's opt-in flag is also set to "0" before closing.
                SQLiteDatabase dbObj = DatabaseManager.getInstance().openDatabase();
                MeetingCaddiesSQLiteQueries mcq_mc = new MeetingCaddiesSQLiteQueries();
                if (mcq_mc.isRecordAvailableForEventAndUserAtMessageCenter(dbObj, c, ekey, loginUserKey)) {
                    mcq_mc.delete_message_center_status(dbObj, c, ekey, loginUserKey);
                    mcq_mc.insert_message_center_status(dbObj, c, 0, ekey, loginUserKey);
                } else {
                    mcq_mc.insert_message_center_status(dbObj, c, 0, ekey, loginUserKey);
                }

                EventsDataParser eventsDataParserObj = new EventsDataParser(c);
                eventsDataParserObj.updateOptInStatusOfEvent(dbObj, ekey, "0");
                DatabaseManager.getInstance().closeDatabase();
                Intent pubnubServiceIntent = new Intent(c, PubnubService.class);
                c.stopService(pubnubServiceIntent);
                c.startService(pubnubServiceIntent);
                if(tempTxtnameforChat!=null)
                    tempTxtnameforChat.setText(obj_message.getContextMenuOptedOutLabel() != null ? obj_message.getContextMenuOptedOutLabel() : c.getResources().getString(R.string.chatOptin));
                makeContextList();
                if (myListAdapter!=null)
                    myListAdapter.notifyDataSetChanged();
                MainFragmentsContainerActivity.mActivity.updateHeader();
                // If the current menu is "Message Center", the screen is replaced with the menu
                // root fragment, tile or list as isTile() reports, since the user has just left
                // chat.
                if (((ApplicationClass) c.getApplicationContext()).getMenuName() != null &&
                        ((ApplicationClass) c.getApplicationContext()).getMenuName().equalsIgnoreCase("Message Center")) {
                    if (((MainFragmentsContainerActivity) c).isTile()) {
                        MenuTileFragment mFragment = new MenuTileFragment();
                        ((MainFragmentsContainerActivity) c).pushFragments(mFragment, true, true, false);
                    } else {
                        MenuActivity mFragment = new MenuActivity();
                        ((MainFragmentsContainerActivity) c).pushFragments(mFragment, true, true, false);
                    }
                }
            }

        }
    };


    PopupWindow popupWindow = null;

    /**
     * Loads per-event singletons once. TurnOutNowSettings' static instance is cleared before its
     * getter runs, so the settings are requested again for this ekey. obj_message is set only when
     * a MessageCenter menu exists.
     */
    public ConntextMenuClass(Context c, String ekey) {
        this.c = c;
        this.ekey = ekey;
        AppRes = ApplicationResource.getInstance(c);
        thm = Theme.getInstance(c, ekey);
        TurnOutNowSettings.obj_TurnOutNowSettings = null;
        ton = TurnOutNowSettings.getTurnOutNowSettings(c, ekey);
        menuobject = MenuNameValueSingleton.getMenu_instance(c, ekey);
        if (menuobject.isMenuAvailable("MessageCenter")) {
            obj_message = MessageCenterSettingClass.getMessageSetting(c, ekey);
        }
        loginUserKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey);
        AppSetting = ApplicationSettings.getAppSetting(c);
    }

    /**
     * Rebuilds the rows in a fixed order: notification, download, My Profile, My Events, My Notes,
     * the two sync rows, About This App, Sync, Twitter Logout, Login or Logout, Privacy Policy.
     * Conditional rows are simply skipped. It returns the same list object the adapter wraps, not
     * a copy.
     */
    public ArrayList<String> makeContextList() {

        // Cleared in place rather than replaced, so myListAdapter stays bound to the list it
        // displays.
        list.clear();
        Set<String> preferencesFcmTopics = writeRegistrationData.getFcmTopics(c, ekey);
        network_no_wifi = NetworkCheck.checkNetworkConnection(c.getApplicationContext());
        network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(c.getApplicationContext());
        // The notification row needs both network checks to pass; offline, neither label is added
        // and flag keeps its old value.
        if (network_no_wifi && network_no_wifi_Available) {
            if (preferencesFcmTopics != null && preferencesFcmTopics.size() > 0) {
                // With stored topics {A, ekey} the loop adds "Notification is On" and sets flag
                // false; with {A} nothing matches here, and the next check adds "Notification is
                // Off".
                for (String pref : preferencesFcmTopics) {
                    if (pref.equals(ekey)) {
                        list.add("Notification is On");
                        flag = false;
                    }
                }
                if (preferencesFcmTopics != null && !preferencesFcmTopics.contains(ekey)) {
                    list.add("Notification is Off");
                    // flag is set to true here. When the row is "On", flag is set to false.
                    flag = true;
                }
            } else {
                // A null or empty topic set is treated as not subscribed, giving "Notification is
                // Off" and flag true.
                list.add("Notification is Off");
                flag = true;
            }
        }
        // The download row label is fixed here, and makeItemsCalls compares clicks against this
        // field.
        UpdateTitle = "Download Full Event Content";

        list.add(UpdateTitle);
        MyFavoriteSingleClass inc_myFavorite = MyFavoriteSingleClass.getInc_myFavorite(c, ekey);
        // My Profile appears only online with both checks passing, when the menu has a MyProfile
        // entry and the user is registered for ClientKey or has an authenticated session; an
        // exception while checking just leaves the row out.
        if (network_no_wifi && network_no_wifi_Available) {
            try {
                if (menuobject.isMenuAvailable("MyProfile")) {
                    if (writeRegistrationData.checkPreferencesClientRegister(c, ApplicationClass.ClientKey) ||
                            (((ApplicationClass) c.getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey))) {
                        list.add("My Profile");
                    } else {
                        String usr_name = "";
                        if (!TextUtils.isEmpty(usr_name)) {
                            list.add("My Profile");
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        // My Events is added when NetworkCheck.nullCheck reports false for the current EventKey.
        if (!NetworkCheck.nullCheck(ApplicationClass.EventKey))
            {
            list.add("My Events");

        }
        list.add("My Notes");
        // The sync rows need only one of the two network checks, unlike the notification and
        // profile rows, and appear only while their pending-sync flags are set; the upload tasks
        // clear those flags after a complete sync.
        if(network_no_wifi||network_no_wifi_Available) {
            if(((ApplicationClass)c.getApplicationContext()).isSurveySyncFlag()) {
                list.add("Sync Survey");
            }
        }
        if(network_no_wifi||network_no_wifi_Available) {
            if(QuizConstants.isSyncFrmContextMenu) {
                list.add("Sync Quiz");
            }
        }
        list.add("About This App");
        // Sync appears only for a user registered with ClientKey whose favorites settings exist
        // and enable prepopulated activities.
        if (writeRegistrationData.checkPreferencesClientRegister(c, ApplicationClass.ClientKey) && inc_myFavorite != null && inc_myFavorite.getFavSetting() != null && inc_myFavorite.getFavSetting().isDisplayPrepopulatedActivity()) {
            list.add("Sync");
        }
        // The app settings are read again here so the login checks below see the current values.
        AppSetting = ApplicationSettings.getAppSetting(c);

        // Reset before counting so repeated rebuilds do not accumulate. For menus A (Android,
        // auth), B (Android, no auth) and C (Android, auth) the count is 2. If getMenu throws, the
        // count keeps whatever was reached.
        AuthModuleCount = 0;
        try {
            List<MenusModel.Menus> menuitems = menuobject.getMenu();
            for (MenusModel.Menus menuInfoObj : menuitems) {
                if (NetworkCheck.nullCheck("" + menuInfoObj.isELM_IsAndroidAvailable())) {
                    if (menuInfoObj.isELM_IsAndroidAvailable() && menuInfoObj.isELM_IsAuthReq()) {
                        AuthModuleCount++;
                    }
                }

            }

        } catch (Exception e) {

        }

        // Twitter Logout is offered only while a stored Twitter access token exists.
        TwitterSession twsesion = new TwitterSession(c);
        if (twsesion.getAccessToken() != null)
            list.add("Twitter Logout");

        if (!TextUtils.isEmpty("")) {

            if (writeRegistrationData.getApplicationUserKey(c) != null) {
                list.add("Logout");
            }
        } else if (!TextUtils.isEmpty(ApplicationClass.EventKey)) {
            try {
                if (AppSetting.isIsRegistrationRequired() ||
                        ((ApplicationClass) c.getApplicationContext()).getEc().isCEV_RequireLoginFlag() ||
                        AuthModuleCount > 0 || isUserLoggedIn()) {

                    if (isUserLoggedIn()) {
                        list.add("Logout");
                    } else {
                        list.add("Login");
                    }

                } else {
                    if (list != null && (list.contains("Logout") || list.contains("Login"))) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).equals("Logout") || list.get(i).equals("Login")) {
                                list.remove(i);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception in these checks, for example from the event or settings objects,
                // leaves out the Login or Logout row while the rest of the list stands.
                e.printStackTrace();
            }

        } else if (!TextUtils.isEmpty(ApplicationClass.ClientKey)) {
            try {
                AppSetting = ApplicationSettings.getAppSetting(c);
                if (AppSetting.isIsRegistrationRequired() ||
                        ((ApplicationClass) c.getApplicationContext()).getEc().isCEV_RequireLoginFlag() ||
                        AuthModuleCount > 0 || isUserLoggedIn()) {

                    if (isUserLoggedIn()) {
                        list.add("Logout");
                    } else {
                        list.add("Login");
                    }

                } else {
                    if (list != null && (list.contains("Logout") || list.contains("Login"))) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).equals("Logout") || list.get(i).equals("Login")) {
                                list.remove(i);
                                break;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (!TextUtils.isEmpty(ApplicationClass.ClientGroupKey)) {

            // For a client group, the registration-required setting is not consulted; only the
            // event's login flag, auth modules and current login count.
            if (((ApplicationClass) c.getApplicationContext()).getEc().isCEV_RequireLoginFlag() ||
                    AuthModuleCount > 0 || isUserLoggedIn()) {

                if (isUserLoggedIn()) {
                    list.add("Logout");
                } else {
                    list.add("Login");
                }

            } else {
                if (list != null && (list.contains("Logout") || list.contains("Login"))) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals("Logout") || list.get(i).equals("Login")) {
                            list.remove(i);
                            break;
                        }
                    }
                }
            }

        }
        // Privacy Policy is appended last on every run that reaches this point.
        list.add("Privacy Policy");
        return list;
    }

    /**
     * Logged in means either the stored registration for ClientKey or an authenticated session for
     * it; the menu rows, the Logout branch and login() all use this same test.
     */
    public boolean isUserLoggedIn() {
        return (writeRegistrationData.checkPreferencesClientRegister(c, ApplicationClass.ClientKey) ||
                ((ApplicationClass) c.getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey));
    }

    /**
     * Builds the left-menu popup over MenuInfo rows and stores it in the popupWindow field, which
     * the chat dialog's OK button also dismisses. A click on a non-header row hands its menu type
     * and index to MenuClickListener and closes the popup.
     */
    public PopupWindow popupWindowDogs(LayoutInflater mLayoutInflater, final ArrayList<MenuInfo> leftMenuInfoObjectList, ImageLoader imageLoader) {

        // initialize a pop up window type
        popupWindow = new PopupWindow(c);

        View view = mLayoutInflater.inflate(R.layout.left_menu,null, false);

        ListView lvContextMenu= (ListView) view.findViewById(R.id.list_lcm);

        LCMAdapter lcmAdapter = new LCMAdapter(leftMenuInfoObjectList, c, imageLoader);
        lvContextMenu.setAdapter(lcmAdapter);

        final MenuClickListener menuClickListener = new MenuClickListener(c, leftMenuInfoObjectList, ekey);
        lvContextMenu.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // The static click marker is set before the header check, so it is set even when a
                // header row is tapped.
                MainFragmentsContainerActivity.isLCMClicked = true;
                // header rows ("H") are not clickable
                if(leftMenuInfoObjectList.get(i).getContextMwnuType().equals("H")){

                }else {
                    menuClickListener.handleMenuClicked(leftMenuInfoObjectList.get(i).getMenuType(), i, view);
                    popupWindow.dismiss();
                }
            }
        });

        // some other visual settings for popup window
        popupWindow.setFocusable(true);
        // A width of 360 dp is converted to pixels for the current screen, for example 720 px at
        // density 2.0; the height follows the content.
        popupWindow.setWidth(dpToPx(360));
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // set the list view as pop up window content
        popupWindow.setContentView(view);


        /****Done button*********************/
        TextView txt_done = (TextView) view.findViewById(R.id.txt_done);
        txt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done only dismisses the popup; no selection is made.
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    /**
     * Builds the search popup over the shared list. Unlike the other overload, this popup is local
     * and not stored in the field; it is handed to the click listener and from there to
     * makeItemsCalls, so branches can dismiss it.
     */
    public PopupWindow popupWindowDogs(LayoutInflater mLayoutInflater) {

        // initialize a pop up window type
        final PopupWindow popupWindow = new PopupWindow(c);

        // the drop down list is a list view
        View view = mLayoutInflater.inflate(R.layout.search_bar_contextmenu,null, false);

        final ListView Clist = (ListView) view.findViewById(R.id.list);

        // Assigning myListAdapter here is what lets later list edits elsewhere refresh this popup
        // through notifyDataSetChanged.
        myListAdapter = new MenuAdapter(c, list, ekey);

        // set our adapter and pass our pop up window contents
        Clist.setAdapter(myListAdapter);
        // Clicks go through DogsDropdownOnItemClickListener, which passes the row's label to
        // makeItemsCalls.
        Clist.setOnItemClickListener(new DogsDropdownOnItemClickListener(popupWindow));

        // some other visual settings for popup window
        popupWindow.setFocusable(true);
        popupWindow.setWidth(dpToPx(360));
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // set the list view as pop up window content
        popupWindow.setContentView(view);

        final EditText Search = (EditText) view.findViewById(R.id.searchbox_in_context_menu_details);

        final ImageButton ClearButton = (ImageButton) view.findViewById(R.id.clearButtion);

        // Clearing the text fires the watcher, and an empty query matches every row (length-0
        // prefix, and contains of ""), so the full list is shown again before the keyboard is
        // hidden.
        ClearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Search.setText("");
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        // Android calls beforeTextChanged, onTextChanged, then afterTextChanged; onTextChanged
        // always shows the clear button, and afterTextChanged hides it again when the box is
        // empty, so it ends up hidden only for empty text.
        Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (Search.getText().toString().equals("")) {

                    ClearButton.setVisibility(View.GONE);
                }
                ClearButton.setVisibility(View.VISIBLE);

                // filter the menu items by prefix or substring match
                int textlength = Search.getText().length();
                ArrayList<String> tempArrayList = new ArrayList<String>();
                tempArrayList.clear();
                for (int i = 0; i < list.size(); i++) {

                    if (textlength <= list.get(i).length()) {
                        if (s.toString().equalsIgnoreCase(

                                (String) list.get(i).subSequence(0, textlength))

                                ||

                                list.get(i).toLowerCase().contains(s.toString().toLowerCase())) {

                            tempArrayList.add(list.get(i));
                        }
                    }

                }
                // The filtered rows get a new adapter, so the list view no longer shows
                // myListAdapter; the full list and myListAdapter are left unchanged.
                Clist.setAdapter(new MenuAdapter(c, tempArrayList, ekey));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,

                                          int after) {

                if (Search.getText().toString().equals("")) {

                    ClearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (Search.getText().toString().equals("")) {

                    ClearButton.setVisibility(View.GONE);
                }
            }
        });

        /****Done button*********************/
        TextView txt_done=(TextView) view.findViewById(R.id.txt_done);

        txt_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                popupWindow.dismiss();
            }
        });


        return popupWindow;
    }

    /**
     * Item click handler for the search popup; it keeps the popup so makeItemsCalls can dismiss
     * it.
     */
    public class DogsDropdownOnItemClickListener implements OnItemClickListener {

        PopupWindow popupWindow = null;

        public DogsDropdownOnItemClickListener(PopupWindow popupWindow) {

            super();
            this.popupWindow = popupWindow;
        }
        /**
         * Handles the click event of a list item in the drop down list (pop up window).
         */

        @Override

        public void onItemClick(AdapterView<?> adapter, final View view, int position, long id) {

            InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);

            // toggleSoftInput flips the keyboard between shown and hidden on each click.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            // The label is read from whichever adapter is showing, filtered or full, so the
            // position is not used to look anything up in list.
            String itemName = adapter.getItemAtPosition(position).toString();
            makeItemsCalls(view, position, itemName, popupWindow);


        }

    }

    /**
     * applyDimension multiplies dp by the display density and the cast truncates: 360 dp at
     * density 2.625 gives 945 px.
     */
    public int dpToPx(float dp) {

        Resources r = c.getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    /**
     * Signs the user out locally: leaves the chat service when chat data is stored, the chat
     * connection reports logged in and a chat user id exists, then deletes the stored client auth,
     * preferences and profile for ClientKey, clears the session and app login, and signs out of
     * Parse. One try wraps it all, so a failure skips the remaining steps.
     */
    private void userLogout() {
        try {

            if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(c)
                    && ConnectionManager.isLogin(c)
                    && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(c))) {
                // The chat sign-out reports back through the shared handler, which can update the
                // database and the list.
                LoginLogoutSendBird.logOutSendBird(c, false, "", ekey, handler);
            }

            if (!TextUtils.isEmpty("")) {
                writeRegistrationData.clearRememberAppLoginData(c);
                writeRegistrationData.clearApplicationUserKey(c);
            } else {
                if (TextUtils.isEmpty("")) {
                    writeRegistrationData.deleteClientAuthObject(c, ApplicationClass.ClientKey);
                    writeRegistrationData.deleteClientPreferences(c, ApplicationClass.ClientKey);
                    writeRegistrationData.deleteClientProfileForKey(c, ApplicationClass.ClientKey);
                    ((ApplicationClass) c.getApplicationContext()).setAuthenticatedSessionforClient(false);
                    writeRegistrationData.deleteAppLogin(c);
                }
                // The static logout marker is set before the Parse sign-out, so it is set even if
                // that call throws.
                ApplicationClass.isUserLogout = true;
                try {
                    ParseUser.logOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The member profile key kept for the event list is cleared last, after the other
            // local data.
            writeRegistrationData.clearClientMemprofileKeyForEventlist(c);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Yes/No confirmation for logout. Yes runs userLogout, then ID picks the next screen: 50000
     * app-level login in a cleared task, 10000 and 20000 the sign-in screen for a result, 30000
     * the event list, 40000 a new main container, any other value exits the app.
     */
    public void showAlert(String message, final PopupWindow popupWindow, final int ID) {
        final Dialog mDialog = new Dialog(c, R.style.ThemeDialogCustom);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            mDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDialog.setContentView(R.layout.dialog_box);
        mDialog.setCancelable(true);
        Button dialogOK = (Button) mDialog.findViewById(R.id.dialog_ok);
        dialogOK.setText("Yes");

        dialogOK.requestFocus();
        Button dialogCancel = (Button) mDialog.findViewById(R.id.dialog_cancel);

        // Both buttons use the event theme's header color.
        dialogOK.setTextColor(thm.getHeaderBackColor());
        dialogCancel.setVisibility(View.VISIBLE);
        dialogCancel.setText("No");
        dialogCancel.setTextColor(thm.getHeaderBackColor());
        TextView title = (TextView) mDialog.findViewById(R.id.title);
        TextView mMessage = (TextView) mDialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Logout");
        mMessage.setText("Do you want to logout?");
        dialogOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                userLogout();
                if (ID == 50000) {

                    Intent i = new Intent(c, AppLevelLoginActivity.class);
                    // CLEAR_TASK together with NEW_TASK empties the back stack, so back from the
                    // login screen does not return to the event.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("Flag", "LoginView");
                    MainFragmentsContainerActivity.mActivity.startActivity(i);
                    MainFragmentsContainerActivity.mActivity.finish();

                } else if (ID == 10000) {
                    Intent intent = new Intent(c, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    intent.putExtra("dialogtype", "Signin");
                    intent.putExtra("from", "");
                    intent.putExtra("reqestCode", 10000);
                    intent.putExtra("AccessCode", "");
                    intent.putExtra("menuType", "");
                    intent.putExtra("isSinglebrandedWithAuthReq", true);
                    intent.putExtra("LoginMessage", c.getApplicationContext().getString(R.string.login_msg));
                    // Request 10000 comes back to onActivityResult, which rebuilds the menu for
                    // the new login state.
                    MainFragmentsContainerActivity.mActivity.startActivityForResult(intent, 10000);

                } else if (ID == 20000) {
                    Intent intent = new Intent(c, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    intent.putExtra("dialogtype", "Signin");
                    intent.putExtra("from", "");
                    intent.putExtra("reqestCode", 20000);
                    intent.putExtra("AccessCode", "");
                    intent.putExtra("menuType", "");
                    // isSinglebrandedWithAuthReq is false here and true for 10000, otherwise the
                    // two sign-in launches send the same extras.
                    intent.putExtra("isSinglebrandedWithAuthReq", false);
                    intent.putExtra("LoginMessage", c.getApplicationContext().getString(R.string.login_msg));
                    MainFragmentsContainerActivity.mActivity.startActivityForResult(intent, 20000);
                    // The main activity is finished right after sign-in is launched, so the event
                    // screens are gone when it returns.
                    MainFragmentsContainerActivity.mActivity.finish();
                } else if (ID == 30000) {
                    Intent EventListIntent = new Intent(c, EventListActivity.class);
                    // SINGLE_TOP with CLEAR_TOP reuses an existing event list instance and drops
                    // the activities above it.
                    EventListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    c.startActivity(EventListIntent);
                    MainFragmentsContainerActivity.mActivity.finish();

                } else if (ID == 40000) {
                    Intent MeEventIntent = new Intent(c, MainFragmentsContainerActivity.class);
                    MeEventIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    c.startActivity(MeEventIntent);
                    MainFragmentsContainerActivity.mActivity.finish();

                } else {
                    appExit();

                }
                mDialog.dismiss();
            }
        });


        dialogCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        mDialog.show();
    }

    /**
     * Single-button notice that logout succeeded; the cancel button is hidden.
     */
    public void showMessage() {
        final Dialog mDialog = new Dialog(c, R.style.ThemeDialogCustom);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            mDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDialog.setContentView(R.layout.dialog_box);
        mDialog.setCancelable(true);
        Button dialogOK = (Button) mDialog.findViewById(R.id.dialog_ok);
        dialogOK.setText("OK");

        dialogOK.requestFocus();
        Button dialogCancel = (Button) mDialog.findViewById(R.id.dialog_cancel);

        dialogOK.setTextColor(thm.getHeaderBackColor());
        dialogCancel.setVisibility(View.GONE);
        TextView title = (TextView) mDialog.findViewById(R.id.title);
        TextView mMessage = (TextView) mDialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Logout");
        mMessage.setText("You have logged out successfully.");
        dialogOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Exits the application by finishing the main activity and opening the home screen.
     */

    public void appExit() {

        MainFragmentsContainerActivity.mActivity.finish();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK lets the home intent start from any Context, and it runs after
        // the main activity has been asked to finish.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(startMain);

    }

    /**
     * Dispatches on the exact label text. Labels from makeContextList, the search adapter and the
     * chat labels must match these strings, and an unmatched label does nothing. Branches that
     * leave the menu dismiss the popup on tablets and close the END drawer on phones.
     */
    public void makeItemsCalls(final View view, final int position, String itemName, final PopupWindow popupWindow) {
        // Cleared on every click so the handler never writes into a chat row from an earlier
        // click.
        tempTxtnameforChat=null;
        // Twitter logout resets the stored token and removes every WebView cookie;
        // CookieSyncManager.createInstance runs before CookieManager is used, as older Android
        // releases require.
        if (itemName.equals("Twitter Logout")) {

            TwitterSession twsesion = new TwitterSession(c);
            twsesion.resetAccessToken();
            CookieSyncManager.createInstance(c);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            // The row is removed by its label, because position may index a filtered list.
            list.remove(itemName);
            // This row is reachable only from the search popup, which has created myListAdapter by
            // then.
            myListAdapter.notifyDataSetChanged();
            Toast.makeText(c,AppRes.getValue("TWITTER.TWITTERLOGOUTMESSAGE", "Logout sucessfully"),Toast.LENGTH_SHORT).show();
        } else if (itemName.equals("Sync")) {
            // Sync reuses the network flags from the last rebuild; if either check failed then,
            // the click does nothing.
            if (network_no_wifi && network_no_wifi_Available) {
                LoadPrepopulatedUserActivitiesTask loadTask = new LoadPrepopulatedUserActivitiesTask(c, ekey, null);
                loadTask.execute();
            }
        }else if (itemName.equals("Sync Survey")) {
            // The survey upload receives the popup so it can dismiss it after a complete sync.
            AsynSurveyResponseUpload askingObj= new AsynSurveyResponseUpload(c,popupWindow);
            askingObj.execute();
        }else if (itemName.equals("Sync Quiz")) {
            // Quiz upload follows the same pattern as the survey upload, with its own file and
            // flag.
            AsynQuizResponseUpload askingObj= new AsynQuizResponseUpload(c,popupWindow);
            askingObj.execute();
        } else if (itemName.equals(UpdateTitle)) {
            if (NetworkCheck.checkNetworkConnection(c)) {
                // Only a task in the RUNNING state blocks a new one; a finished or never-started
                // task lets the confirmation open.
                if (AllDownloadTaskUpdate != null && AllDownloadTaskUpdate.getStatus() == AsyncTask.Status.RUNNING) {
                    Toast toast = Toast.makeText(c, "Update In Progress...", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    final Dialog mDialog = new Dialog(c, R.style.ThemeDialogCustom);
                    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mDialog.setContentView(R.layout.dialog_box);
                    mDialog.setCancelable(true);
                    Button dialogOK = (Button) mDialog.findViewById(R.id.dialog_ok);
                    dialogOK.setText(AppRes.getValue("APP.CheckUpdatesOKButtonLabel", "Yes"));
                    dialogOK.requestFocus();
                    Button dialogCancel = (Button) mDialog.findViewById(R.id.dialog_cancel);
                    dialogCancel.setText(AppRes.getValue("APP.CheckUpdatesCancelButtonLabel", "No"));
                    dialogOK.setTextColor(thm.getHeaderBackColor());
                    dialogCancel.setTextColor(thm.getHeaderBackColor());
                    TextView title = (TextView) mDialog.findViewById(R.id.title);
                    TextView mMessage = (TextView) mDialog.findViewById(R.id.message);
                    title.setText(AppRes.getValue("APP.CheckUpdatesTitle", "Message"));
                    mMessage.setText(AppRes.getValue("APP.CheckUpdatesMessage", "Do you want to download the full event content?"));
                    dialogOK.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed first, then the event row is read from the
                            // Event table into EventClass so the download task receives the stored
                            // event fields.
                            mDialog.dismiss();
                            EventClass EventClassObj = new EventClass();
                            try {
                                SQLiteDatabase dbObj = DatabaseManager.getInstance().openDatabase();
                                Cursor cursor = dbObj.query("Event", new String[]{"CEV_ClientEventKEY", "CEV_ClientKEY", "CEV_Code", "CEV_Enddate", "CEV_EventTypeKEY", "CEV_Image",
                                        "CEV_Icon", "CEV_Logo", "CEV_LongName", "CEV_ShortName", "CEV_StartDate", "DateInfo", "ELO_City", "ELO_Country", "ELO_State", "ServerDateTime"}, "CEV_ClientEventKEY = ?",
                                        new String[]{ekey}, null, null, null);
                                // Only the first row is used, and the setters follow the query's
                                // column order, index 0 through 14. With no row the EventClass
                                // stays empty and the download still starts.
                                if (cursor.getCount() >= 1) {
                                    cursor.moveToFirst();

                                    EventClassObj.setClienteventKey(cursor.getString(0));
                                    EventClassObj.setCevClientkey(cursor.getString(1));
                                    EventClassObj.setCEV_Code(cursor.getString(2));
                                    EventClassObj.setCEV_Enddate(cursor.getString(3));
                                    EventClassObj.setCEV_EventTypeKEY(cursor.getString(4));
                                    EventClassObj.setCEV_Image(cursor.getString(5));
                                    EventClassObj.setCEV_Icon(cursor.getString(6));
                                    EventClassObj.setCEV_Logo(cursor.getString(7));
                                    EventClassObj.setCEV_LongName(cursor.getString(8));
                                    EventClassObj.setCEV_ShortName(cursor.getString(9));
                                    EventClassObj.setCEV_StartDate(cursor.getString(10));
                                    EventClassObj.setDateInfo(cursor.getString(11));
                                    EventClassObj.setELO_City(cursor.getString(12));
                                    EventClassObj.setELO_Country(cursor.getString(13));
                                    EventClassObj.setELO_State(cursor.getString(14));
                                }
                                cursor.close();
                            } catch (Exception e) {
                            } finally {
                                // finally closes the database even if the query throws, keeping
                                // DatabaseManager's open and close calls paired.
                                DatabaseManager.getInstance().closeDatabase();
                            }
                            // Here either of the stored network checks suffices, while the outer
                            // test re-checked connectivity at click time.
                            if (network_no_wifi || network_no_wifi_Available) {
                                // Stored in the field so a later click can see that it is still
                                // running.
                                AllDownloadTaskUpdate = new SingleEventDownloadAsynTask(c, EventClassObj, null, false, false, true);
                                AllDownloadTaskUpdate.execute("");
                            } else {
                                Toast toast = Toast.makeText(c, AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }
                    });
                    dialogCancel.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        }
                    });

                    // The dialog is shown only while the activity is not finishing, since showing
                    // a dialog over a finishing activity fails.
                    if (!((Activity) c).isFinishing()) {
                        mDialog.show();
                    }
                }
            } else {
                Toast toast = Toast.makeText(c, "No Network Available.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (itemName.equals("Notification is On") || itemName.equals("Notification is Off")) {
            final TextView noti = (TextView) view.findViewById(R.id.name);
            final ImageView notiImage = (ImageView) view.findViewById(R.id.Image);
            final Dialog mDialog = new Dialog(c, R.style.ThemeDialogCustom);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDialog.setContentView(R.layout.dialog_box);
            mDialog.setCancelable(true);
            Button dialogOK = (Button) mDialog.findViewById(R.id.dialog_ok);
            // flag true means the row read "Off", so the dialog asks to turn notifications on;
            // every text falls back to a default when no resource value is set.
            dialogOK.setText(flag ? AppRes.getValue("APP.NotificationOnOKButtonLabel", "Yes") : AppRes.getValue("APP.NotificationOffOKButtonLabel", "Yes"));
            dialogOK.requestFocus();
            Button dialogCancel = (Button) mDialog.findViewById(R.id.dialog_cancel);
            dialogCancel.setText(flag ? AppRes.getValue("APP.NotificationOnCancelButtonLabel", "No") : AppRes.getValue("APP.NotificationOffCancelButtonLabel", "No"));
            dialogOK.setTextColor(thm.getHeaderBackColor());
            dialogCancel.setTextColor(thm.getHeaderBackColor());
            TextView title = (TextView) mDialog.findViewById(R.id.title);
            TextView mMessage = (TextView) mDialog.findViewById(R.id.message);
            title.setText(flag ? AppRes.getValue("APP.NotificationOnTitle", "Message") : AppRes.getValue("APP.NotificationOffTitle", "Message"));
            mMessage.setText(flag ? AppRes.getValue("APP.NotificationOnMessage", "Do you want to turn notifications on for this event?") : AppRes.getValue("APP.NotificationOffMessage", "Do you want to turn notifications off for this event?"));
            dialogOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        // Turning on: a user registered with ClientKey gets group-based
                        // registration through GetGroupsForNotificationAsyncTask with the member
                        // profile key; others get a plain device registration for ekey. The
                        // activity's listener, if any, is told true.
                        if (flag) {
                            if (writeRegistrationData.checkPreferencesClientRegister(c, ApplicationClass.ClientKey)) {
                                new GetGroupsForNotificationAsyncTask(c, ekey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey), true).execute();
                            } else {
                                ApplicationClass appClass = (ApplicationClass) c.getApplicationContext();
                                appClass.registerDevice(c, ekey, null);
                            }
                            if (MainFragmentsContainerActivity.mActivity.getMpsn() != null) {
                                MainFragmentsContainerActivity.mActivity.getMpsn().onContextMenuAction(true);
                            }
                            noti.setText("Notification is On");
                            notiImage.setImageDrawable(c.getResources().getDrawable(R.drawable.grey_notification));
                            flag = false;
                        } else {
                            if (MainFragmentsContainerActivity.mActivity.getMpsn() != null) {
                                MainFragmentsContainerActivity.mActivity.getMpsn().onContextMenuAction(false);
                            }
                            noti.setText("Notification is Off");
                            notiImage.setImageDrawable(c.getResources().getDrawable(R.drawable.grey_notification));
                            ApplicationClass appClass = (ApplicationClass) c.getApplicationContext();
                            appClass.unRegisterDevice(c, ekey);
                            flag = true;
                        }
                        mDialog.dismiss();
                        // The list is rebuilt from the stored topics after the change, which sets
                        // flag again from those topics whenever both network checks pass.
                        list.clear();
                        makeContextList();
                        if (myListAdapter != null) {
                            myListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            dialogCancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
            if (!((Activity) c).isFinishing()) {
                mDialog.show();
            }
        } else if (itemName.equals("My Events")) {

            // The popup may be null when this is called from elsewhere, hence the check before
            // dismissing.
            if (popupWindow != null)
                popupWindow.dismiss();

            Intent EventListIntent = new Intent(c, EventListActivity.class);
            EventListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(EventListIntent);

        } else if (itemName.equals("About This App")) {

            // About is pushed as a fragment on the main container before the popup or drawer is
            // closed.
            AboutUs frag = new AboutUs();
            ((MainFragmentsContainerActivity) c).pushFragments(frag, true, true, false);

            if(ApplicationClass.isTablet) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }else {
                ((MainFragmentsContainerActivity) c).getSlide_me().closeDrawer(Gravity.END);
            }


        } else if (itemName.equals("Send Feedback")) {

            FeedbackFormFragment frag = new FeedbackFormFragment();
            ((MainFragmentsContainerActivity) c).pushFragments(frag, true, true, false);
            if(ApplicationClass.isTablet) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }else {
                ((MainFragmentsContainerActivity) c).getSlide_me().closeDrawer(Gravity.END);
            }


        }
        else if (itemName.equals("Login")) {
            // Sign-in opens only with a network connection; request 50000 returns to
            // onActivityResult, which rebuilds the list and takes the main activity's adapter. The
            // popup or drawer is closed either way.
            if (NetworkCheck.checkNetworkConnection(c)) {
                Intent intent = new Intent(c, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                intent.putExtra("dialogtype", "Signin");
                intent.putExtra("from", "c_menu");
                intent.putExtra("reqestCode", 50000);
                ((Activity) c).startActivityForResult(intent, 50000);
            } else {
                Toast toast = Toast.makeText(c, "No Network Available.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            if(ApplicationClass.isTablet) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }else {
                ((MainFragmentsContainerActivity) c).getSlide_me().closeDrawer(Gravity.END);
            }

        } else if (itemName.equals("Logout")) {

            // Here counting stops at the first auth module, since the branches below need only to
            // know whether one exists.
            AuthModuleCount = 0;
            try {
                List<MenusModel.Menus> menuitems = menuobject.getMenu();
                for (MenusModel.Menus menuInfoObj : menuitems) {
                    if (NetworkCheck.nullCheck("" + menuInfoObj.isELM_IsAndroidAvailable())) {
                        if (menuInfoObj.isELM_IsAndroidAvailable() && menuInfoObj.isELM_IsAuthReq()) {
                            AuthModuleCount++;
                            break;
                        }
                    }
                }

            } catch (Exception e) {


            }

            if (!TextUtils.isEmpty("")) {
                showAlert("", popupWindow, 50000);
            } else if (!TextUtils.isEmpty(ApplicationClass.ClientGroupKey)) {
                // For a client group that neither requires login nor has an auth module, and whose
                // user is not logged in, the click does nothing.
                if (((ApplicationClass) c.getApplicationContext()).getEc().isCEV_RequireLoginFlag()) {
                    showAlert("", popupWindow, 30000);
                } else if (AuthModuleCount > 0) {
                    logout(popupWindow);
                } else if (isUserLoggedIn()) {
                    logout(popupWindow);
                }
            } else if (!TextUtils.isEmpty(ApplicationClass.ClientKey) && TextUtils.isEmpty(ApplicationClass.EventKey)) {

                if (ApplicationSettings.getAppSetting(c).isIsRegistrationRequired()) {
                    showAlert("", popupWindow, 20000);
                } else if (((ApplicationClass) c.getApplicationContext()).getEc().isCEV_RequireLoginFlag()) {
                    showAlert("", popupWindow, 30000);
                } else if (AuthModuleCount > 0) {
                    logout(popupWindow);
                } else if (isUserLoggedIn()) {
                    logout(popupWindow);
                }


            } else if (!TextUtils.isEmpty(ApplicationClass.EventKey)) {
                // For an event, a registration or event login requirement leads to confirmation
                // with code 10000, whose sign-in result rebuilds the menu; otherwise logout runs
                // without asking.
                if (AppSetting.isIsRegistrationRequired() || ((ApplicationClass) c.getApplicationContext()).getEc().isCEV_RequireLoginFlag()) {

                    showAlert("", popupWindow, 10000);
                } else {

                    logout(popupWindow);
                }

            }

        } else if (itemName.equals("My Profile")) {

            // My Profile needs a network connection. The fragment gets its title from the
            // MyProfile menu name before the popup or drawer closes.
            try {

                if (NetworkCheck.checkNetworkConnection(c)) {

                    MeModuleMyProfileNew fragment = new MeModuleMyProfileNew();
                    Bundle bndl = new Bundle();
                    bndl.putString("Name", menuobject.getMenuName("MyProfile", "My Profile"));
                    fragment.setArguments(bndl);

                    if(ApplicationClass.isTablet) {
                        if (popupWindow != null)
                            popupWindow.dismiss();
                    }else {
                        ((MainFragmentsContainerActivity) c).getSlide_me().closeDrawer(Gravity.END);
                    }

                    if (!TextUtils.isEmpty("")) {
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
                    } else if (!writeRegistrationData.checkPreferencesClientRegister(c, ApplicationClass.ClientKey) &&
                            !((ApplicationClass) c.getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
                        ((ApplicationClass) c.getApplicationContext()).setAftersignInFragment(fragment);
                        Intent intent = new Intent(c, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intent.putExtra("dialogtype", "Signin");
                        intent.putExtra("from", "");
                        intent.putExtra("reqestCode", 22);
                        intent.putExtra("LoginMessage", c.getApplicationContext().getString(R.string.login_msg));
                        MainFragmentsContainerActivity.mActivity.startActivityForResult(intent, 22);

                    } else {
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
                    }

                } else {
                    Toast toast = Toast.makeText(c, "No Network Available.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } catch (Exception e) {
                // Any failure while opening the profile is only logged, so the click has no
                // visible effect.
                Log.i("Exception message is--", e.getMessage());
            }
        } else if (itemName.equals("My Notes")) {
            // The static notes marker is set before the favorites screen opens, titled from the
            // MyBriefcase menu name.
            ApplicationClass.isNote = true;
            if(ApplicationClass.isTablet) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }else {
                ((MainFragmentsContainerActivity) c).getSlide_me().closeDrawer(Gravity.END);
            }

            try {
                MyFavoriteActivity fragment = new MyFavoriteActivity();
                Bundle bndl = new Bundle();
                bndl.putString("Name", menuobject.getMenuName("MyBriefcase", "My Favorites"));
                fragment.setArguments(bndl);
                ((MainFragmentsContainerActivity) c).pushFragments(fragment, true, true, false);
            } catch (Exception e) {
            }

        } else if (itemName.equals(obj_message != null && obj_message.getContextMenuOptedInLabel() != null ? obj_message.getContextMenuOptedInLabel() : c.getResources().getString(R.string.chatOptin))
                || itemName.equals(obj_message != null && obj_message.getContextMenuOptedOutLabel() != null ? obj_message.getContextMenuOptedOutLabel() : c.getResources().getString(R.string.chatOptOut))) {

            // The chat row is matched by either of its labels, configured or from string
            // resources. A registered user gets the server attendee check; anyone else is sent to
            // sign-in with request 30, which onActivityResult completes.
            if (!TextUtils.isEmpty("")
                    && !writeRegistrationData.checkPreferencesClientRegister(c, ApplicationClass.ClientKey)) {
                showNoAttendeeDialog();
            } else {
                if(ApplicationClass.isTablet) {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                }else {
                    ((MainFragmentsContainerActivity) c).getSlide_me().closeDrawer(Gravity.END);
                }

                if (writeRegistrationData.checkPreferencesClientRegister(c, ApplicationClass.ClientKey)) {
                    // The row is saved so onActivityResult can reopen the chat dialog with it.
                    this.view = view;
                    callSubDialoge(c, view);
                } else {

                    Intent intent = new Intent(c, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    intent.putExtra("dialogtype", "Signin");
                    intent.putExtra("from", "c_menu");
                    intent.putExtra("reqestCode", 30);
                    ((Activity) c).startActivityForResult(intent, 30);

                }
            }
        } else if (itemName.equals("Privacy Policy")) {
            // Privacy Policy opens a WebViewActivity fragment with the app's policy URL and a
            // fixed title.
            if(ApplicationClass.isTablet) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }else {
                ((MainFragmentsContainerActivity) c).getSlide_me().closeDrawer(Gravity.END);
            }

            Fragment frag = new WebViewActivity();
            Bundle bndl = new Bundle();
            bndl.putString("url", ApplicationClass.PrivacyPolicy);
            bndl.putString("Name", "Privacy Policy");
            frag.setArguments(bndl);
            ((MainFragmentsContainerActivity) c).pushFragments(frag, true, true, false);

        }
    }

    /**
     * Asks the server whether the current user attends ekey, then offers opt-in or opt-out. The
     * URL is CheckAttendee followed by the event key and the profile key, for example
     * CheckAttendee + "E1" + "&UserProfileKey=U9". IsSuccess true opens the chat dialog; false
     * shows the no-attendee dialog; a parse error is only logged.
     */
    private void callSubDialoge(final Context mContext, View view) {

        // A missing profile key becomes an empty string, so the URL never carries the text "null".
        String user_keys = (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(mContext, ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(mContext, ApplicationClass.ClientKey));
        String a_user_keys = writeRegistrationData.getApplicationUserKey(mContext);
        String strUrl="";
        if (!TextUtils.isEmpty("")) {
            strUrl = ApplicationClass.ApplicationUserIsAttendee + a_user_keys +
                    "&EventKey=" + ekey;
        }else{
            strUrl = ApplicationClass.CheckAttendee + ekey +
                    "&UserProfileKey=" + user_keys;
        }
        Log.d("TAG", "siginThenGoanotherActivity:strUrl--0000->"+strUrl);
        GetDataFromServerTask mGetDataFromServerTask = new GetDataFromServerTask(mContext, strUrl, true, new DataResponseListener() {

            @Override
            public void getResponseData(String result) {
                try {
                    JSONObject jObj = new JSONObject(result);
                    Log.d("TAG", "siginThenGoanotherActivity:jObj--->"+jObj);
                    if (jObj.getBoolean("IsSuccess")) {
                        final Dialog mDialog = new Dialog(mContext, R.style.ThemeDialogCustom);
                        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        try {
                            mDialog.getWindow().setBackgroundDrawableResource(
                                    android.R.color.transparent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        mDialog.setContentView(R.layout.dialog_box);

                        mDialog.setCancelable(true);
                        Button dialogOK = (Button) mDialog.findViewById(R.id.dialog_ok);
                        dialogOK.requestFocus();
                        Button dialogCancel = (Button) mDialog.findViewById(R.id.dialog_cancel);
                        dialogCancel.setText(R.string.no);
                        dialogCancel.requestFocus();

                        dialogOK.setTextColor(thm.getHeaderBackColor());
                        dialogCancel.setTextColor(thm.getHeaderBackColor());
                        TextView title = (TextView) mDialog.findViewById(R.id.title);
                        TextView mMessage = (TextView) mDialog.findViewById(R.id.message);

                        // The dialog text and OK label follow the chat login state when the dialog
                        // is built: logged in offers opt-out, otherwise opt-in.
                        if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(mContext)
                                && ConnectionManager.isLogin(mContext)
                                && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {
                            mMessage.setText(R.string.chatUnsubscribeDialogMsgAtContextMenu);
                            dialogOK.setText(R.string.optout);
                        } else {
                            mMessage.setText(R.string.chatFeatureisNotActive);
                            dialogOK.setText(R.string.optin);
                        }


                        title.setText("Chat");
                        dialogOK.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // popupWindow here is the field set by the left-menu overload, so
                                // it is null if that popup was never built.
                                if(ApplicationClass.isTablet) {
                                    if (popupWindow != null)
                                        popupWindow.dismiss();
                                }else {
                                    ((MainFragmentsContainerActivity) mContext).getSlide_me().closeDrawer(Gravity.END);
                                }

                                // For a registered user, OK signs out of chat when it is logged
                                // in, which ends in the handler's opt-out path, or else starts the
                                // sign-in flow below.
                                if (NetworkCheck.checkNetworkConnection(mContext)) {
                                    if (writeRegistrationData.checkPreferencesClientRegister(mContext, ApplicationClass.ClientKey)) {
                                        if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(mContext)
                                                && ConnectionManager.isLogin(mContext)
                                                && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {

                                            if (NetworkCheck.checkNetworkConnection(mContext)) {
                                                LoginLogoutSendBird.logOutSendBird(mContext, true, "", ekey, handler);
                                            } else {
                                                AppAlert.callAlert(mContext, mContext.getResources().getString(R.string.no_internet_available));
                                            }

                                        } else {
                                            try {
                                                if (NetworkCheck.checkNetworkConnection(mContext)) {
                                                    // Sign-in needs stored chat data with a non-empty
                                                    // publish key; otherwise the missing-key dialog is
                                                    // shown.
                                                    if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(mContext)
                                                            && !TextUtils.isEmpty(SendBird_Data_Preference_Manager.getSendBirdData(mContext).getKeys().getPublishkey())) {
                                                        new getUserStatusSendBird(mContext, true, new SendbirdResultInterface() {
                                                            @Override
                                                            public void getResponseData(String result) {
                                                                Log.d("getUserStatusSendBird", "getResponseData:result---->" + result);
                                                                // An empty status response shows the chat error
                                                                // dialog and no sign-in is attempted.
                                                                if (!TextUtils.isEmpty(result)) {
                                                                    SendBirdUserInfo mSendBirdUserInfo = new GsonBuilder().create().fromJson(result, SendBirdUserInfo.class);
                                                                    Log.d("getUserStatusSendBird", "onPostExecute: sendBirdUserInfo--getIsActive-->" + mSendBirdUserInfo.getIsActive());
                                                                    Log.d("getUserStatusSendBird", "onPostExecute: sendBirdUserInfo--getError-->" + mSendBirdUserInfo.getError());
                                                                    // Outcomes by status: no error and active signs in
                                                                    // now; no error and inactive reactivates the user
                                                                    // first; an error flag signs in directly.
                                                                    if (!mSendBirdUserInfo.getError()) {
                                                                        if (mSendBirdUserInfo.getIsActive() && !mSendBirdUserInfo.getError()) {
                                                                            LoginLogoutSendBird.logInSendBird(mContext, ekey, handler);
                                                                        } else {
                                                                            if (!mSendBirdUserInfo.getIsActive() && !mSendBirdUserInfo.getError()) {
                                                                                try {
                                                                                    // reactivate the user before logging in
                                                                                    SendbirdResultInterface listener = new SendbirdResultInterface() {
                                                                                        @Override
                                                                                        public void getResponseData(String result) {

                                                                                            Log.d("TAG", "getResponseData: ActiveDeactiveSendBirdUser:--->result---->" + result);
                                                                                            if (!TextUtils.isEmpty(result)) {
                                                                                                UserDeactivateModel userDeactivateModel = new Gson().fromJson(result, UserDeactivateModel.class);
                                                                                                Log.d("TAG", "onPostExecute: ActiveDeactiveSendBirdUser--->userDeactivateModel--->" + userDeactivateModel.getIsActive());
                                                                                                // Sign-in happens only if the reactivation response
                                                                                                // reports the user active; an empty or inactive
                                                                                                // response leaves chat signed out without a message.
                                                                                                if (userDeactivateModel.getIsActive()) {
                                                                                                    LoginLogoutSendBird.logInSendBird(mContext, ekey, handler);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    };
                                                                                    new ActiveDeactiveSendBirdUser(mContext, true, listener).execute();
                                                                                } catch (Exception e) {
                                                                                    e.printStackTrace();
                                                                                }
                                                                            } else {
                                                                                LoginLogoutSendBird.logInSendBird(mContext, ekey, handler);
                                                                            }
                                                                        }
                                                                    } else {
                                                                        LoginLogoutSendBird.logInSendBird(mContext, ekey, handler);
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
                                                    AppAlert.callAlert(mContext, mContext.getResources().getString(R.string.no_internet_available));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // Any exception in this flow, such as missing chat
                                                // data, ends in the same chat error dialog.
                                                AppAlert.showDialog(mContext, "Error", mContext.getResources().getString(R.string.sendbirdError), thm.getHeaderBackColor());
                                            }
                                        }
                                    } else {
                                        // Users not registered with ClientKey go to sign-in with
                                        // request 30, and onActivityResult finishes the chat step
                                        // afterwards.
                                        Intent intent = new Intent(mContext, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                        intent.putExtra("dialogtype", "Signin");
                                        intent.putExtra("from", "c_menu");
                                        intent.putExtra("reqestCode", 30);
                                        ((Activity) mContext).startActivityForResult(intent, 30);
                                    }
                                    // The header refreshes right after the choice, before any
                                    // async chat result; the handler refreshes it again when the
                                    // result arrives.
                                    MainFragmentsContainerActivity.mActivity.updateHeader();
                                } else {
                                    Toast toast = Toast.makeText(mContext, "No Network Available.", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }

                                // The dialog is closed on every OK path, including the offline
                                // toast.
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                            }
                        });

                        dialogCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                            }
                        });

                        // Same guard against showing over a finishing activity as the other
                        // dialogs.
                        if (!((Activity) mContext).isFinishing()) {
                            // show dialog
                            mDialog.show();
                        }

                    } else {
                        ToastUtils.showNoAttendeeDialog(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("Is Attendee...", "Dont Know");
            }

        });

        // Starts the request; everything above runs in its response callback.
        mGetDataFromServerTask.execute();


    }

    /**
     * Immediate logout: dismisses the popup, leaves the chat service, clears the client's stored
     * auth, preferences, profile and session, signs out of Parse, then swaps the menu row and
     * moves away from screens that need login.
     */
    private void logout(PopupWindow popupWindow) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(c)
                && ConnectionManager.isLogin(c)
                && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(c))) {
            LoginLogoutSendBird.logOutSendBird(c, false, "", ekey, handler);
        }

        writeRegistrationData.deleteClientAuthObject(c, ApplicationClass.ClientKey);
        writeRegistrationData.deleteClientPreferences(c, ApplicationClass.ClientKey);
        writeRegistrationData.deleteClientProfileForKey(c, ApplicationClass.ClientKey);
        ((ApplicationClass) c.getApplicationContext()).setAuthenticatedSessionforClient(false);

        try {
            ApplicationClass.isUserLogout = true;
            ParseUser.logOut();
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (myListAdapter != null) {
            myListAdapter.notifyDataSetChanged();
        }

        // The first Logout or Login row is replaced in place by the other label, so its position
        // is kept: [..., Logout, Privacy Policy] becomes [..., Login, Privacy Policy].
        if (c != null && list != null && list.contains("Logout")) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals("Logout")) {
                    list.remove(i);
                    list.add(i, "Login");
                    break;
                } else if (list.get(i).equals("Login")) {
                    list.remove(i);
                    list.add(i, "Logout");
                    break;
                }
            }
            if (myListAdapter != null) {
                myListAdapter.notifyDataSetChanged();
            }
        }

        // On tablets, if the saved menu entry needs auth, the current menu type is one of the
        // listed login-only types, or AuthModuleCount is positive, selection resets to the first
        // menu entry and a click on it is simulated.
        if(ApplicationClass.isTablet)
        {
            int menuposition = ((ApplicationClass)c.getApplicationContext()).getMenuposition();

            // menuposition must be a valid index into the menu list, since get runs before the
            // other tests.
            if ((menuobject != null && menuobject.getMenu().get(menuposition).isELM_IsAuthReq())
                    || ((ApplicationClass)c.getApplicationContext()).getMenuType().equalsIgnoreCase("MessageCenter")
                    || ((ApplicationClass)c.getApplicationContext()).getMenuType().equalsIgnoreCase("PhotoActivity")
                    || ((ApplicationClass)c.getApplicationContext()).getMenuType().equalsIgnoreCase("ExpenseReport")
                    || ((ApplicationClass)c.getApplicationContext()).getMenuType().equalsIgnoreCase("MyProfile")
                    || ((ApplicationClass)c.getApplicationContext()).getMenuType().equalsIgnoreCase("Scan")
                    ||((ApplicationClass)c.getApplicationContext()).getMenuType().equalsIgnoreCase("Connection")
                    || AuthModuleCount > 0) {

                // The reset runs only when the main activity has at least one menu entry; with
                // none, the current screen stays.
                if(((MainFragmentsContainerActivity)c).getMenuList().size()>0) {
                    ((ApplicationClass)c.getApplicationContext()).setMenuposition(0);
                    ((ApplicationClass)c.getApplicationContext()).setMenuName(((MainFragmentsContainerActivity)c).getMenuList().get(0).getMenuName());
                    ((ApplicationClass)c.getApplicationContext()).setMenuType(((MainFragmentsContainerActivity)c).getMenuList().get(0).getMenuType());
                    MenuClickListener menuClickListener = new MenuClickListener(c, ((MainFragmentsContainerActivity)c).getMenuList(), ekey);
                    menuClickListener.handleMenuClicked(((MainFragmentsContainerActivity)c).getMenuList().get(0).getMenuType(), 0, null);
                }

            }

        }else
        {
            // On phones the menu root, tile or list as isTile() reports, is pushed and the END
            // drawer closed.
            if (((MainFragmentsContainerActivity) c).isTile()) {
                MenuTileFragment mFragment = new MenuTileFragment();
                ((MainFragmentsContainerActivity) c).pushFragments(mFragment, true, true, false);
            } else {
                MenuActivity mFragment = new MenuActivity();
                ((MainFragmentsContainerActivity) c).pushFragments(mFragment, true, true, false);
            }

            ((MainFragmentsContainerActivity) c).getSlide_me().closeDrawer(Gravity.END);
        }

    }

    /**
     * ********Check Attendees
     *************/
    public boolean isAttendee(String speakerKey) {
        // True when the online-attendee map for ekey has the given key; any exception, for example
        // a missing map, gives false.
        try {
            final SingletonOnlineAttendeeClass object = SingletonOnlineAttendeeClass.get_Objects(c, ekey);
            if (object.getValue().keySet().contains(speakerKey)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Posts EventKey and Channel as JSON to the PubNub grant URL behind a non-cancelable progress
     * dialog, then subscribes through subscribeAfterGrantAccess when the reply has IsSuccess true.
     * Its own field c shadows the outer context.
     */
    public class GrantAccessAsyncTask extends AsyncTask<String, Void, String> {
        Context c = null;
        String EventKey = "", channel = "";
        JSONObject jobj = null;
        ProgressDialog pb = null;
        TextView name = null;

        public GrantAccessAsyncTask(Context cc, String Evntkey, String channel, TextView txtName) {
            c = cc;
            this.EventKey = Evntkey;
            this.channel = channel;
            name = txtName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
            pb.setCancelable(false);
            pb.setTitle("Please wait...");
            pb.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            jobj = new JSONObject();
            try {
                jobj.put("EventKey", EventKey);
                jobj.put("Channel", channel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return POST(ApplicationClass.pubnubGrantAccessUrl, jobj);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The progress dialog is dismissed before parsing, so it closes even when the reply is
            // unusable.
            if (pb != null) {
                pb.dismiss();
            }

            try {
                // A failed POST returns an empty string, which JSONObject rejects; the
                // JSONException is caught and nothing is subscribed.
                if (result != null) {
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getBoolean("IsSuccess")) {
                        subscribeAfterGrantAccess(name);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends jobj1 with Basic auth and returns the response body with each line followed by
         * '\r', or an empty string when any step throws; the connection is disconnected in every
         * case.
         */
        public String POST(String url, JSONObject jobj1) {
            InputStream inputStream = null;
            String result = "";
            HttpURLConnection urlConnection = null;
            try {
                URL jurl = new URL(url);
                urlConnection = (HttpURLConnection) jurl.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                // Chunk length 0 makes HttpURLConnection use its default chunk size, so the body
                // length need not be known in advance.
                urlConnection.setChunkedStreamingMode(0);

                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                urlConnection.setRequestProperty("Content-Language", "en-US");
                urlConnection.setUseCaches(false);
                urlConnection.connect();

                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.writeBytes(jobj1.toString());
                wr.flush();
                wr.close();

                // receive response as inputStream
                inputStream = urlConnection.getInputStream();
                // convert inputstream to string
                if (inputStream != null) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    StringBuffer response = new StringBuffer();
                    while ((line = br.readLine()) != null) {
                        response.append(line);
                        response.append('\r');
                    }
                    br.close();
                    result = response.toString();
                } else
                    result = "Did not work!";
            } catch (Exception e) {
                Log.d("InputStream", e.getLocalizedMessage());
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return result;
        }
    }

    /**
     * Uploads the stored survey responses of this event that are not yet synced. doInBackground
     * posts each one and collects them with updated flags; onPostExecute, on the UI thread,
     * updates the pending flag, the menu row and the file.
     */
    class AsynSurveyResponseUpload extends AsyncTask<String, Integer, String> {
        Context context=null;
        ProgressDialog pd=null;
        ArrayList<JSONObject> SurveyResponseAfterFlagEdit=new ArrayList<JSONObject>();
        PopupWindow popupWindow=null;
        public AsynSurveyResponseUpload(Context c, PopupWindow w){
            context=c;
            popupWindow=w;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... arg0) {
            // upload every survey response that is not yet synced
            try {
                // Responses live in <filesDir>/<ekey>/SurveyResponses.json; if the file is
                // missing, nothing is collected and onPostExecute does nothing.
                String path = c.getFilesDir() + "/" + ekey;
                File file = new File(path, "SurveyResponses.json");

                if (file.exists()) {
                    StringBuilder text = NetworkCheck.getStringFromJsonFile(c, ekey, "SurveyResponses");
                    JSONArray array = null;
                    if (text != null) {
                        try {
                            if (text.toString().length() != 0) {
                                array = new JSONArray(text.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    // If the file text is empty or cannot be parsed, array stays null, length()
                    // throws, and the outer catch ends the task with nothing collected.
                    if (array.length() != 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);

                            // SyncFlag is stored as the string "false" or "true"; only entries
                            // reading "false" are posted and collected.
                            if (obj.getString("SyncFlag").equals("false")) {
                                String result = UploadResponse(obj.toString());

                                // An upload counts as done only when the response body is exactly
                                // "true"; "false", any other body, or a failed request (which
                                // returns "false") leaves the flag false for the next sync.
                                if (result.equals("true")) {
                                    obj.put("SyncFlag", "true");
                                    SurveyResponseAfterFlagEdit.add(obj);
                                } else {
                                    SurveyResponseAfterFlagEdit.add(obj);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * POSTs one response as UTF-8 JSON to EventsUrl + "event/survey/post" and returns the body
         * with lines joined without separators, or "false" on any exception.
         */
        public String UploadResponse(String SurveyResponseObject) {
            HttpURLConnection urlConnection = null;
            String responseString = "false";
            try {
                URL jurl = new URL(ApplicationClass.EventsUrl + "event/survey/post");
                urlConnection = (HttpURLConnection) jurl.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setChunkedStreamingMode(0);
                urlConnection.setRequestProperty("Content-Type", "application/json");


                urlConnection.setRequestProperty("Content-Language", "en-US");
                urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                urlConnection.setUseCaches(false);
                urlConnection.connect();


                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.write(SurveyResponseObject.getBytes("UTF-8"));
                wr.flush();
                wr.close();

                InputStream in = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer response = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                responseString = response.toString();
            } catch (Exception e) {

            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return responseString;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(context!=null){
                // With nothing collected, the pending flag, the menu row and the file are all left
                // as they were.
                if(SurveyResponseAfterFlagEdit.size()>0){
                    int SurveyFeedbackFlagCount=0;
                    try {
                        for (int i = 0; i < SurveyResponseAfterFlagEdit.size(); i++) {
                            // A single entry still "false" keeps the pending flag set. Otherwise
                            // the flag is cleared, a success toast shows, the Sync Survey row is
                            // removed, and the popup or drawer closes.
                            if (SurveyResponseAfterFlagEdit.get(i).getString("SyncFlag").equals("false"))
                                SurveyFeedbackFlagCount = 1;
                        }
                        ApplicationClass appclass = (ApplicationClass) c.getApplicationContext();
                        if(SurveyFeedbackFlagCount==0) {
                            appclass.setSurveySyncFlag(false);
                            Toast.makeText(c, AppRes.getValue("APP.SyncSuccessTitle", "Message") + "\n" + AppRes.getValue("APP.SyncSuccessMessage", "Sync Completed"), Toast.LENGTH_SHORT).show();
                            if (context != null && list != null && list.contains("Sync Survey")) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).equals("Sync Survey")) {
                                        list.remove(i);
                                        break;
                                    }
                                }
                                if (myListAdapter != null) {
                                    myListAdapter.notifyDataSetChanged();
                                }
                                if (popupWindow != null)
                                    popupWindow.dismiss();
                                if (MainFragmentsContainerActivity.mActivity.getSlide_me() != null)
                                    MainFragmentsContainerActivity.mActivity.getSlide_me().closeDrawer(Gravity.END);
                            }
                        }else{
                            appclass.setSurveySyncFlag(true);
                        }
                        // The file is rewritten from the collected list; ArrayList.toString gives
                        // "[a, b]" with each element's JSON text, which is still a valid JSON
                        // array.
                        String path = c.getFilesDir() + "/" + ekey;
                        File file = new File(path, "SurveyResponses.json");
                        FileOutputStream stream = new FileOutputStream(file);
                        stream.write(SurveyResponseAfterFlagEdit.toString().getBytes());
                        stream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }


    }
    /**
     * Same flow as the survey upload, for QuizResponses.json, posting to PostQuiz and driving
     * QuizConstants.isSyncFrmContextMenu, which controls the Sync Quiz row.
     */
    class AsynQuizResponseUpload extends AsyncTask<String, Integer, String> {
        Context context=null;
        ProgressDialog pd=null;
        ArrayList<JSONObject> SurveyResponseAfterFlagEdit=new ArrayList<JSONObject>();
        PopupWindow popupWindow=null;
        public AsynQuizResponseUpload(Context c,PopupWindow w){
            context=c;
            popupWindow=w;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... arg0) {
            // upload every quiz response that is not yet synced
            try {
                String path = c.getFilesDir() + "/" + ekey;
                File file = new File(path, "QuizResponses.json");

                // A missing quiz file means nothing is collected, so the pending flag and row stay
                // unchanged.
                if (file.exists()) {
                    StringBuilder text = NetworkCheck.getStringFromJsonFile(c, ekey, "QuizResponses");
                    JSONArray array = null;
                    if (text != null) {
                        try {
                            if (text.toString().length() != 0) {
                                array = new JSONArray(text.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    // Empty or unparseable file text leaves array null; the exception ends the
                    // task with nothing collected.
                    if (array.length() != 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);

                            if (obj.getString("SyncFlag").equals("false")) {
                                String result = UploadResponse(obj.toString());

                                // As with surveys, only a response body of exactly "true" marks an
                                // entry synced.
                                if (result.equals("true")) {
                                    obj.put("SyncFlag", "true");
                                    SurveyResponseAfterFlagEdit.add(obj);
                                } else {
                                    SurveyResponseAfterFlagEdit.add(obj);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Same request as the survey upload, sent to PostQuiz; the default "false" is returned
         * when any step throws.
         */
        public String UploadResponse(String SurveyResponseObject) {
            HttpURLConnection urlConnection = null;
            String responseString = "false";
            try {
                URL jurl = new URL(ApplicationClass.PostQuiz);
                urlConnection = (HttpURLConnection) jurl.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setChunkedStreamingMode(0);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                urlConnection.setRequestProperty("Content-Language", "en-US");
                urlConnection.setUseCaches(false);
                urlConnection.connect();

                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.write(SurveyResponseObject.getBytes("UTF-8"));
                wr.flush();
                wr.close();

                InputStream in = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer response = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                responseString = response.toString();
            } catch (Exception e) {

            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(context!=null){
                if(SurveyResponseAfterFlagEdit.size()>0){
                    int SurveyFeedbackFlagCount=0;
                    try {
                        for (int i = 0; i < SurveyResponseAfterFlagEdit.size(); i++) {
                            if (SurveyResponseAfterFlagEdit.get(i).getString("SyncFlag").equals("false"))
                                SurveyFeedbackFlagCount = 1;
                        }
                        // Clearing the static flag removes Sync Quiz from later rebuilds; any
                        // entry still unsynced sets it again.
                        if(SurveyFeedbackFlagCount==0) {
                            QuizConstants.isSyncFrmContextMenu = false;
                            Toast.makeText(c, AppRes.getValue("APP.SyncSuccessTitle", "Message") + "\n" + AppRes.getValue("APP.SyncSuccessMessage", "Sync Completed"), Toast.LENGTH_SHORT).show();
                            if (context != null && list != null && list.contains("Sync Quiz")) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).equals("Sync Quiz")) {
                                        list.remove(i);
                                        break;
                                    }
                                }
                                if (myListAdapter != null) {
                                    myListAdapter.notifyDataSetChanged();
                                }
                                if (popupWindow != null)
                                    popupWindow.dismiss();
                                if (MainFragmentsContainerActivity.mActivity.getSlide_me() != null)
                                    MainFragmentsContainerActivity.mActivity.getSlide_me().closeDrawer(Gravity.END);
                            }
                        }else{
                            QuizConstants.isSyncFrmContextMenu = true;
                        }
                        // The quiz file is rewritten from the collected list in the same JSON
                        // array form as the surveys.
                        String path = c.getFilesDir() + "/" + ekey;
                        File file = new File(path, "QuizResponses.json");
                        FileOutputStream stream = new FileOutputStream(file);
                        stream.write(SurveyResponseAfterFlagEdit.toString().getBytes());
                        stream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }


    }

    public void OnResume() {

    }

    /**
     * Sends opt-in status 1 for ekey with the stored chat user id and video-call preference; the
     * result arrives in the shared handler, which records it and rebuilds the list.
     */
    public void subscribeAfterGrantAccess(TextView name) {
        UpdatePubnubStatusAsyncTask callUpdatePubnubStatusAsyncTask = new UpdatePubnubStatusAsyncTask(c, ekey, null, 1, handler, User_Preference_Manager.getChatUserIdSendBirdData(c), User_Preference_Manager.getAllowVideoCallSendBirdData(c));
        callUpdatePubnubStatusAsyncTask.execute();
    }

    /**
     * Opens sign-in with request 22 only when the user is neither registered nor in an
     * authenticated session; otherwise it does nothing.
     */
    public void login() {
        AppSetting = ApplicationSettings.getAppSetting(c);
        if (!writeRegistrationData.checkPreferencesClientRegister(c, ApplicationClass.ClientKey) &&
                !((ApplicationClass) c.getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
            Intent intent = new Intent(c, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
            intent.putExtra("dialogtype", "Signin");
            intent.putExtra("from", "");
            intent.putExtra("reqestCode", 22);
            intent.putExtra("AccessCode", "");
            intent.putExtra("menuType", "");
            intent.putExtra("LoginMessage", c.getApplicationContext().getString(R.string.login_msg));
            MainFragmentsContainerActivity.mActivity.startActivityForResult(intent, 22);
        }
    }

    /**
     * The host must call this with its activity results. Only the request code is tested; the
     * result code and data are not read, so each branch re-checks stored state where it matters.
     */
    public void onActivityResult(int request, int result, Intent data) {

        Log.d("TAG", "onActivityResult: requestCode=--->" + request);
        // Request 30 follows sign-in from the chat row: a registered user found in the
        // online-attendee map is opted in locally, PubnubService is restarted and the chat dialog
        // reopens with the saved row; a non-attendee gets the no-attendee dialog.
        if (request == 30) {
            if (writeRegistrationData.checkPreferencesClientRegister(c, ApplicationClass.ClientKey)) {
                if (isAttendee(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey))) {
                    EventsDataParser eventsDataParserObj = new EventsDataParser(c);
                    SQLiteDatabase dbObj = DatabaseManager.getInstance().openDatabase();
                    eventsDataParserObj.updateOptInStatusOfEvent(dbObj, ekey, "1");
                    MeetingCaddiesSQLiteQueries mcq_mc = new MeetingCaddiesSQLiteQueries();
                    // Same delete-then-insert of the status row as the handler's opt-in path.
                    if (mcq_mc.isRecordAvailableForEventAndUserAtMessageCenter(dbObj, c, ekey, loginUserKey)) {
                        mcq_mc.delete_message_center_status(dbObj, c, ekey, loginUserKey);
                        mcq_mc.insert_message_center_status(dbObj, c, 1, ekey, loginUserKey);
                    } else {
                        mcq_mc.insert_message_center_status(dbObj, c, 1, ekey, loginUserKey);
                    }
                    DatabaseManager.getInstance().closeDatabase();
                    Intent pubnubServiceIntent = new Intent(c, PubnubService.class);
                    c.stopService(pubnubServiceIntent);
                    c.startService(pubnubServiceIntent);
                    if(nameContextMenuListItem!=null)
                        nameContextMenuListItem.setText(obj_message.getContextMenuOptedOutLabel() != null ? obj_message.getContextMenuOptedOutLabel() : "Turn on Chat");
                    if(MessagingImage!=null)
                        MessagingImage.setImageDrawable(c.getResources().getDrawable(R.drawable.grey_chat_rcm));
                    callSubDialoge(c, view);
                } else {
                    ToastUtils.showNoAttendeeDialog(c);
                }
            }
            // The header refreshes for request 30 whether or not sign-in succeeded.
            MainFragmentsContainerActivity.mActivity.updateHeader();
        } else if (request == 10000) {
            // Requests 10000 and 40000 rebuild the list for the new login state; 40000 also
            // relaunches the main container with the event key.
            makeContextList();
            if (myListAdapter != null) {
                myListAdapter.notifyDataSetChanged();
            }
        } else if (request == 20000) {
            // Requests 20000 and 30000 reopen the event list, reusing an existing instance and
            // dropping the activities above it.
            Intent EventListIntent = new Intent(c, EventListActivity.class);
            EventListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(EventListIntent);
        } else if (request == 30000) {
            Intent EventListIntent = new Intent(c, EventListActivity.class);
            EventListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(EventListIntent);

        } else if (request == 40000) {
            makeContextList();
            if (myListAdapter != null) {
                myListAdapter.notifyDataSetChanged();
            }
            Intent intent = new Intent(c, MainFragmentsContainerActivity.class);
            intent.putExtra("eventkey", ekey);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(intent);
        } else if (request == 50000) {
            // Request 50000 rebuilds the list and then uses the main activity's adapter, and
            // notifies it if present.
            makeContextList();
            if (myListAdapter != null) {
                myListAdapter = null;
            }
            myListAdapter = MainFragmentsContainerActivity.mActivity.myListAdapter;
            if (myListAdapter != null) {
                myListAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * OK-only alert telling the user they are not a registered attendee; the cancel button is
     * hidden and OK just closes it.
     */
    private void showNoAttendeeDialog() {
        final Dialog mDialog = new Dialog(c, R.style.ThemeDialogCustom);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDialog.setContentView(R.layout.dialog_box);
        mDialog.setCancelable(true);
        Button dialogOK = (Button) mDialog.findViewById(R.id.dialog_ok);
        dialogOK.setText("OK");
        dialogOK.requestFocus();
        Button dialogCancel = (Button) mDialog.findViewById(R.id.dialog_cancel);
        dialogCancel.setVisibility(View.GONE);
        TextView title = (TextView) mDialog.findViewById(R.id.title);
        TextView mMessage = (TextView) mDialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        String message = "You are not registered attendee for this event\n" +
                "Please contact Event Planner.\n";
        mMessage.setText(message);
        dialogOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}
