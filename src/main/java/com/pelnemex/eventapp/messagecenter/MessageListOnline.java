/*
 * Shows one event's chat conversation list, with one row per individual partner and per chat
 * group, rebuilt each time from the local SQLite message store that PubNub fills. On first entry
 * GetOnlineAttendeeListTask checks that the user is an attendee. GetChatGroupListAsyncTask then
 * syncs chat groups into SQLite, and GrantChatGroupListAsyncTask asks the server for chat access
 * before loadPostExecuteData wires up the list and PubNub. The opt-in flag optInStatusFlagGlobal
 * is stored per event and user and mirrored by the header toggle; it decides whether a client
 * subscribes and whether live messages are stored. Every stored message or deleted thread is
 * followed by loadListOnly.
 */
package com.pelnemex.eventapp.messagecenter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.EventsDataParser;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.models.AttendeeOnlineModel;
import com.pelnemex.eventapp.sendbird.preferenceManagers.User_Preference_Manager;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.NetworkStateReceiver;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.UpdatePubnubStatusAsyncTask;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.ios.IosEmojiProvider;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListOnline extends BaseFragment implements NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Root view inflated in onCreateView. loadPostExecuteData looks up the sub-header inside it
     * again, so it must be set before that method runs.
     */
    View MessageListActivityView;
    /**
     * Holds 1 when the user has opted into chat for this event, and any other value otherwise.
     * getOptInStatus fills it from the database and handler changes it. It gates subscribing in
     * onResume and loadPostExecuteData, storing live messages, and the history fetches in
     * networkAvailable.
     */
    int optInStatusFlagGlobal = 0;
    /**
     * Backing list of SessionCustomAdapter. Every load clears it and refills it from the sorted
     * msgList, so adapter positions and msgList positions name the same row.
     */
    ArrayList<MessageListPojo> objects = new ArrayList<>();
    boolean isFirstTimeAtMessageList = true;
    /**
     * Rebuilt by every load from the database. Item clicks read it by position and notification
     * navigation reads it by group key, both relying on it matching objects.
     */
    ArrayList<MessageListPojo> msgList = new ArrayList<>();

    private NetworkStateReceiver networkStateReceiver;
    ImageButton btnToMenuLanding, ivContext;
    /**
     * ownerKey is the member profile key read from preferences in onCreateView. ownerName becomes
     * the owner's attendee name or "Anonymous" in loadPostExecuteData and is passed on to the chat
     * and user list screens.
     */
    String ownerName = "",ownerKey = "";
    /**
     * Set from the "source" argument when the screen opens from a notification. The value "chat"
     * makes GetOnlineAttendeeListTask drop the cached attendee singleton and reset ClientKey from
     * the Event table.
     */
    public String chatNotiSource = null;
    String msg = "";
    SessionCustomAdapter adapter = null;
    ListView lvList = null;
    ToggleButton togglebuttonToOnOffMessageCenter = null;
    ImageView img_pubnub_push_notification = null;
    /**
     * The live PubNub client. onResume and loadPostExecuteData unsubscribe and destroy the
     * previous client before creating a new one, and unSubscribeMessageCenter removes its
     * listener.
     */
    PubNub pubnub = null;
    MessageCenterSettingClass obj_message = null;
    /**
     * Keys of the chat groups the user belongs to, read from the database after the server sync;
     * it stays null until GetChatGroupListAsyncTask has run. It supplies the group channel names
     * and tells group messages apart from individual ones.
     */
    List<String> groupList = null;
    /**
     * Stored group rows. They give group list rows their category name and attendee count, and
     * name the group in the delete dialog.
     */
    ArrayList<GroupsModel> groupDetailList = new ArrayList<GroupsModel>();
    /**
     * Channels last subscribed: the user's event registration key plus eKey, then each group key
     * plus eKey. Each name's first 36 characters are taken as its key when history is fetched, so
     * keys are expected to be exactly that long.
     */
    List<String> channelList= new ArrayList<>();
    String eKey = null;
    Theme thm = null;
    SingletonObjects obj = null;
    ApplicationResource AppResource = null;
    /**
     * Current PubNub listener. subscribe replaces it and unsubscribe removes it, so a message is
     * not handled by two listeners.
     */
    SubscribeCallback subListener = null;
    MeetingCaddiesSQLiteQueries pbnbSh = null;
    /**
     * Receives the results of the UpdatePubnubStatusAsyncTask runs started by the subscribe,
     * unsubscribe and default opt-in paths. The String overload shows a server message; the int
     * overload applies the new opt-in flag to the toggle, the database and PubNub.
     */
    UpdatePubnubAsyncTaskResultHandler handler = new UpdatePubnubAsyncTaskResultHandler() {

        @Override
        public void onResultHandler(String result) {
            Toast toast = new Toast(getActivity());
            // Only the instance built by Toast.makeText is shown.
            Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();

        }

        @Override
        public void onResultHandler(int flag) {
            if (flag == 1) {
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                togglebuttonToOnOffMessageCenter.setChecked(true);
                optInStatusFlagGlobal = 1;
                EventsDataParser parser = new EventsDataParser(getActivity());
                parser.updateOptInStatusOfEvent(db, eKey, "1");
                DatabaseManager.getInstance().closeDatabase();
                // Heartbeat notifications are switched off, so PubNub reports no heartbeat results
                // to the listener.
                PNConfiguration pnConfiguration = new PNConfiguration();
                pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(),eKey));
                pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(),eKey));
                pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);


                pubnub = new PubNub(pnConfiguration);
                // subscribe clears the client's subscriptions, attaches a fresh listener, and
                // subscribes to channelList rebuilt from groupList.
                subscribe(pubnub);
            } else if (flag == 0) {
                togglebuttonToOnOffMessageCenter.setChecked(false);
                optInStatusFlagGlobal = 0;
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                EventsDataParser parser = new EventsDataParser(getActivity());
                parser.updateOptInStatusOfEvent(db, eKey, "0");
                DatabaseManager.getInstance().closeDatabase();
            }

            // Deleting and then inserting keeps one status row per event and user. This runs for
            // every flag value, so an unexpected value is stored even though the toggle was left
            // unchanged.
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            if (pbnbSh.isRecordAvailableForEventAndUserAtMessageCenter(db, getActivity(), eKey, ownerKey)) {
                pbnbSh.delete_message_center_status(db, getActivity(), eKey, ownerKey);
                pbnbSh.insert_message_center_status(db, getActivity(), flag, eKey, ownerKey);
            } else {
                pbnbSh.insert_message_center_status(db, getActivity(), flag, eKey, ownerKey);
            }
            DatabaseManager.getInstance().closeDatabase();

            // Stopping before starting makes PubnubService go through a full restart after every
            // opt-in change, rather than only receiving another start request.
            Intent intent1 = new Intent(getActivity(), PubnubService.class);
            getActivity().stopService(intent1);
            getActivity().startService(intent1);
            // The header is refreshed last, after the flag, the database and the service have all
            // been updated.
            mainFragmentActivity.updateHeader();
        }
    };
    SingletonOnlineAttendeeClass OnlineAttendeeObject = null;
    MainFragmentsContainerActivity mActivity = null;

    /**
     * Turns a stored PubNub timetoken, counted in ten-millionths of a second, into display text.
     * For 15000000004567890 the division gives 1500000000 whole seconds (the fraction is dropped),
     * and multiplying by 1000 gives 1500000000000 ms. The result is formatted in the device's
     * default locale and time zone.
     */
    public String convertMillisecondsToDateTime(long MillisecondDate) {
        MillisecondDate = (MillisecondDate / 10000000) * 1000;
        SimpleDateFormat format = new SimpleDateFormat("EEE, MMM dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(MillisecondDate);
        String normalDate = format.format(calendar.getTime());

        String normalDate2 = format.format(System.currentTimeMillis());
        // When the weekday, month and day text equals today's, the row shows hour, minute and
        // AM/PM instead of the date text.
        if (normalDate.equalsIgnoreCase(normalDate2))
            normalDate = new SimpleDateFormat("hh:mm aa").format(MillisecondDate);
        return normalDate;
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(networkStateReceiver);

    }

    @Override
    public void onResume() {
        super.onResume();
        mainFragmentActivity.txtGroupMemberMsg.setVisibility(View.GONE);
        try {
            // A missing "Name" argument throws on length(), and the catch at the end then skips
            // every later step of this method, including registering the receiver.
            String Name = getArguments().getString("Name");
            if (Name.length() > 0)
                mainFragmentActivity.setHeaderLabel(Name);
            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            getActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

            // These views live in the activity's header rather than in this fragment's layout, so
            // each resume looks them up through the activity.
            togglebuttonToOnOffMessageCenter = (ToggleButton) getActivity().findViewById(R.id.togglebuttonToOnOffMessageCenter);
            img_pubnub_push_notification = (ImageView) getActivity().findViewById(R.id.img_pubnub_push_notification);
            // The app-level flag decides whether the push icon is shown at all; the per-event flag
            // picks the on or off image.
            if (writeRegistrationData.isAppLevelPubnubNotificationFlag(getActivity())) {
                img_pubnub_push_notification.setVisibility(View.VISIBLE);
                if (writeRegistrationData.isPubnubNotificationFlag(getActivity(), eKey)) {
                    img_pubnub_push_notification.setImageResource(R.drawable.pubnub_push_on);
                } else {
                    img_pubnub_push_notification.setImageResource(R.drawable.pubnub_push_off);

                }
            } else {
                img_pubnub_push_notification.setVisibility(View.INVISIBLE);
            }
            // Both conditions are needed: a stored client registration and an opt-in flag of 1.
            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && optInStatusFlagGlobal == 1) {
                togglebuttonToOnOffMessageCenter.setChecked(true);
            } else {
                togglebuttonToOnOffMessageCenter.setChecked(false);
            }
            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && optInStatusFlagGlobal == 1) {
               // Passing false keeps the current adapter attached and only redraws it with the
               // refreshed rows.
               loadListOnly(false);
                PNConfiguration pnConfiguration = new PNConfiguration();
                pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(),eKey));
                pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(),eKey));
                pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);


                // The previous client is unsubscribed and destroyed first, so only one client
                // keeps a live subscription and listener.
                if (pubnub != null) {
                    pubnub.unsubscribeAll();
                    pubnub.destroy();
                }
                pubnub = new PubNub(pnConfiguration);
                pubnub.getSubscribedChannels();
                try {
                    // A failure to subscribe is swallowed, so the service restart below still
                    // happens.
                    subscribe(pubnub);
                } catch (Exception e) {

                }
                Intent intent = new Intent(getActivity(), PubnubService.class);
                getActivity().stopService(intent);
                getActivity().startService(intent);
                togglebuttonToOnOffMessageCenter.setChecked(true);
            } else {
                loadListOnly(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored message center status for eKey and ownerKey into optInStatusFlagGlobal. If
     * the query throws, the previous value is returned unchanged (0 before any read). onCreateView
     * calls it only after ownerKey is set, because the row is keyed by both.
     */
    public int getOptInStatus() {
        try {
            if (pbnbSh == null) {
                pbnbSh = new MeetingCaddiesSQLiteQueries();
            }
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            optInStatusFlagGlobal = pbnbSh.get_message_center_status(db, eKey, ownerKey);
            DatabaseManager.getInstance().closeDatabase();
            return optInStatusFlagGlobal;
        } catch (Exception e) {
            return optInStatusFlagGlobal;

        }
    }
    /**
     * Downloads the event's chat groups, stores them in SQLite and rebuilds the list. It then
     * starts GrantChatGroupListAsyncTask with the same progress dialog, which that task closes.
     * Groups must be loaded first, because channel names and group rows depend on groupList.
     */
    public class GetChatGroupListAsyncTask extends AsyncTask<String, Void, String> {
        ProgressDialog pb = null;
        Context c = null;
        public GetChatGroupListAsyncTask(Context c, ProgressDialog pb) {
            this.c = c;
            this.pb = pb;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A dialog passed in by GetOnlineAttendeeListTask is reused. This task creates and
            // shows its own only when none is given.
            if (pb == null) {
                pb = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
                pb.setMessage("Loading...Please wait");
                pb.setCancelable(false);

                pb.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            ApplicationClass app = (ApplicationClass) ((Activity) this.c).getApplication();
            // eKey and the member profile key are appended to the group list URL exactly as they
            // are.
            String encodeUrl = ApplicationClass.getChatGroupListUrl + eKey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey);
            String Jsonresponse = "";
            try {
                // readJSONFeed returns an empty string on errors or a non-2xx status. Parsing that
                // below throws JSONException, so only the chained task at the end runs.
                Jsonresponse = readJSONFeed(encodeUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Jsonresponse;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // When the fragment is detached, nothing is parsed or stored, but the chained
                // grant task is still started.
                if(getActivity() != null){
                JSONObject objects = new JSONObject(result);
                if (!objects.isNull("Categories")) {
                    JSONArray array = objects.getJSONArray("Categories");
                    if (pbnbSh == null) {
                        pbnbSh = new MeetingCaddiesSQLiteQueries();
                    }
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                    // All of this user's groups for the event are first marked inactive, then each
                    // returned group is inserted or updated. Groups missing from the response
                    // therefore keep the inactive mark.
                    pbnbSh.deactive_All_chat_groups(db, getActivity(), eKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));
                    for (int i = 0; i < array.length(); i++) {
                        GroupsModel model = new GroupsModel();
                        // Only entries with GroupChat set to true are stored; absent fields leave
                        // the GroupsModel defaults.
                        JSONObject obj = (JSONObject) array.get(i);
                        // for group chat
                        if (!obj.isNull("GroupChat") && obj.getBoolean("GroupChat")) {
                            if (!obj.isNull("Category") && obj.getString("Category").length() > 0) {
                                model.setCategory(obj.getString("Category"));
                            }
                            if (!obj.isNull("ClientCategoryKey") && obj.getString("ClientCategoryKey").length() > 0) {
                                model.setClientCategoryKey(obj.getString("ClientCategoryKey"));
                            }

                            if (!obj.isNull("IsSelected")) {
                                model.setSelected(obj.getBoolean("IsSelected"));
                            }
                            if (!obj.isNull("AttendeeCount")) {
                                model.setAttendeeCount(obj.getInt("AttendeeCount"));
                            }
                            // Upsert keyed by ClientCategoryKey for this event and user.
                            if (!pbnbSh.is_chat_group_available(db, getActivity(), model.getClientCategoryKey(), eKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey))) {
                                pbnbSh.insert_chat_groups(db, getActivity(), model.getClientCategoryKey(), model.getCategory(), model.isSelected(), eKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey), model.getAttendeeCount());
                            } else {
                                pbnbSh.update_chat_groups(db, getActivity(), model.getClientCategoryKey(), model.getCategory(), model.isSelected(), eKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey), model.getAttendeeCount());
                            }
                        }

                    }
                    // Group details and keys are read back from the database after the sync, not
                    // taken from the response.
                    groupDetailList = pbnbSh.get_chat_group(db, eKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));
                    groupList = new ArrayList<>();
                    groupList = pbnbSh.get_chat_group_keys_list(db, eKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));
                    try {

                        // Individual conversations are read with group key "-1", the value the
                        // message handlers store for non-group messages.
                        msgList = pbnbSh.getAllMessageOfIndivisual(db, eKey, "-1", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));
                        ArrayList<MessageListPojo> list = pbnbSh.getAllMessageOfGroups(db, eKey, "", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));
                        // Each group message row gets its group's name and attendee count.
                        // Removing and re-adding the same object keeps it at index j.
                        for (int j = 0; j < list.size(); j++) {
                            MessageListPojo p = list.get(j);
                            for (GroupsModel model : groupDetailList) {
                                if (p.getGroupKey().equalsIgnoreCase(model.getClientCategoryKey())) {
                                    p.setName(model.getCategory());
                                    p.setAttendeeCountOfGroup(model.getAttendeeCount());
                                    list.remove(j);
                                    list.add(j, p);
                                }
                            }
                        }
                        // Individual rows come first, then group rows that have messages, then the
                        // placeholders added below for member groups that have none.
                        msgList.addAll(list);
                        for (GroupsModel model : groupDetailList) {
                            if (groupList.contains(model.getClientCategoryKey())) {
                                // A placeholder is added only if no row already carries this group
                                // key. Its time of "0" later hides the time label, and its count
                                // of 0 hides the badge.
                                boolean flag = true;
                                for (MessageListPojo msg : msgList) {
                                    if (msg.getGroupKey().equalsIgnoreCase(model.ClientCategoryKey)) {
                                        flag = false;
                                    }
                                }
                                if (flag) {
                                    MessageListPojo obj = new MessageListPojo();
                                    obj.setGroup(true);
                                    obj.setGroupKey(model.getClientCategoryKey());
                                    obj.setName(model.getCategory());
                                    obj.setKey("");
                                    obj.setTime("0");
                                    obj.setCount(0);
                                    obj.setNewMsg(0);
                                    obj.setAttendeeCountOfGroup(model.getAttendeeCount());
                                    msgList.add(obj);
                                }
                            }
                        }// for closed


                        // Unread counts: group rows are counted with the user's event registration
                        // key, individual rows with the partner's key.
                        for (int i = 0; i < msgList.size(); i++) {
                            if (msgList.get(i).isGroup()) {
                                int count = pbnbSh.getCountofAllNewMessageOfGroup(db, eKey, msgList.get(i).getGroupKey(), writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey), writeRegistrationData.getEventRegistrationKey(getActivity(),eKey));
                                msgList.get(i).setCount(count);
                            } else {
                                int count = pbnbSh.getCountofAllNewMessageOfAttendee(db, eKey, msgList.get(i).getKey(), writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));
                                msgList.get(i).setCount(count);
                            }
                        }
                        // Row order comes from MessageListPojo's own comparison.
                        Collections.sort(msgList);
                        // objects is refilled only after sorting, so adapter positions match
                        // msgList positions for click handling.
                        MessageListOnline.this.objects.clear();
                        MessageListOnline.this.objects.addAll(msgList);
                        adapter = new MessageListOnline.SessionCustomAdapter(getActivity());
                        boolean network_state = NetworkCheck.checkNetworkConnection(getActivity());
                        boolean Nw = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
                        // Returning here skips attaching the adapter and also skips the chained
                        // grant task at the end of this method.
                        if (!network_state) {
                            noNetWorkMes();
                            return;
                        }
                        if (!Nw) {
                            noNetWorkMes();
                            return;
                        }
                        lvList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        lvList.invalidateViews();

                    } catch (Exception e) {

                    }
                    DatabaseManager.getInstance().closeDatabase();

                }
            }
            } catch (JSONException e) {
            }
            // this code will be executed even after exception is thrown

            new GrantChatGroupListAsyncTask(getActivity(), pb,true).execute();

        }
    }

    /**
     * Asks the server whether the user may chat in this event. isDefault true is the automatic
     * path from the load chain, which can opt in without asking. False comes from the user ticking
     * the toggle and leads to the confirmation dialog.
     */
    public class GrantChatGroupListAsyncTask extends AsyncTask<String, Void, String> {
        ProgressDialog pb = null;
        Context c = null;
        Boolean isDefault = false;

        public GrantChatGroupListAsyncTask(Context c, ProgressDialog pb, Boolean isDefault) {
            this.c = c;
            this.pb = pb;
            this.isDefault = isDefault;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuses a dialog passed in; otherwise creates and shows its own.
            if (pb == null) {
                pb = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
                pb.setMessage("Loading...Please wait");
                pb.setCancelable(false);
                pb.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // The body carries the event key and the member profile key. If building it throws,
            // whatever was already put is still sent.
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("EventKey", eKey);
                jobj.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));
            } catch (Exception e) {

            }
            ApplicationClass app = (ApplicationClass) ((Activity) this.c).getApplication();
            String url = ApplicationClass.getGrantForChatGroupsUrl;
            HttpURLConnection httpcon = null;
            try {
                httpcon = (HttpURLConnection) new URL(url).openConnection();
                httpcon.setDoOutput(true);
                httpcon.setRequestMethod("POST");
                // A chunk length of 0 selects the default chunk size, so the body is streamed
                // without a Content-Length header.
                httpcon.setChunkedStreamingMode(0);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Content-Language", "en-US");
                httpcon.setUseCaches(false);
                // Uses the same basic authorization header as the other server calls.
                httpcon.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                httpcon.connect();
                DataOutputStream wr = new DataOutputStream(httpcon.getOutputStream());
                wr.writeBytes(jobj.toString());
                wr.flush();
                wr.close();
                InputStream inputStream = httpcon.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer stringBuffer = new StringBuffer();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                bufferedReader.close();
                return stringBuffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // Any connection, write or read failure returns null, which onPostExecute treats
                // as a denial.
                return null;
            } finally {
                if (httpcon != null)
                    httpcon.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A null result shows the denial toast and unticks the toggle, so the toggle does
                // not show chat as on.
                if (result == null) {
                    Toast toast = Toast.makeText(getActivity(), "You are not allowed to chat, please contact event planner.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    if (togglebuttonToOnOffMessageCenter != null) {
                        togglebuttonToOnOffMessageCenter.setChecked(false);
                    }
                } else {
                    JSONObject objResult = new JSONObject(result);
                    // IsSuccess false: a "NO_ATTENDEE" status shows a dialog whose OK leaves this
                    // screen. Any other status, or a missing Status key that throws, shows the
                    // denial toast instead.
                    if (!objResult.getBoolean("IsSuccess")) {
                        if (togglebuttonToOnOffMessageCenter != null) {
                            togglebuttonToOnOffMessageCenter.setChecked(false);
                        }
                        try {
                            if (objResult.getString("Status").equalsIgnoreCase("NO_ATTENDEE")) {
                                if (objResult.getString("Message") != null) {
                                    showDialoug(objResult.getString("Message").toString());
                                } else {
                                    showDialoug("You are not registered as an attendee for this event.");
                                }
                            } else {
                                Toast toast = Toast.makeText(getActivity(), "You are not allowed to chat, please contact event planner.", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            Toast toast = Toast.makeText(getActivity(), "You are not allowed to chat, please contact event planner.", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else {
                        // On success, the automatic path opts in only when getDefaultOptIn reports
                        // nothing stored for this event. The toggle path asks the user to confirm.
                        if (isDefault) {
                            if (!writeRegistrationData.getDefaultOptIn(getActivity(), eKey)) {
                                defaultResisterToChat();
                            }
                        } else {
                            subscribeMessageCenter(togglebuttonToOnOffMessageCenter);
                        }
                        try {
                            // Both connectivity checks must pass before the list is wired.
                            // Clearing the first-time flag lets later visits skip the load chain.
                            boolean network_state = NetworkCheck.checkNetworkConnection(getActivity());
                            boolean Nw = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
                            if (!network_state) {
                                noNetWorkMes();
                            } else if (Nw) {
                                mActivity.setFirstTimeAtMessageList(false);
                                loadPostExecuteData();
                                // Runs after loadPostExecuteData, so msgList already holds the
                                // group names used to title a chat opened from a notification.
                                goToChatFromNotification();
                            } else {
                                noNetWorkMes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                // A response that cannot be parsed, or one missing IsSuccess, is treated as a
                // denial.
                e.printStackTrace();
                if (pb != null) {
                    pb.cancel();
                }
                if (togglebuttonToOnOffMessageCenter != null) {
                    togglebuttonToOnOffMessageCenter.setChecked(false);
                }
                Toast toast = Toast.makeText(getActivity(), "You are not allowed to chat, please contact event planner.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } finally {
                // The finally block closes the dialog in every outcome, including a dialog shared
                // from earlier tasks in the chain.
                if (pb != null) {
                    pb.cancel();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The query helper must exist before getOptInStatus and the load tasks use it.
        if (pbnbSh == null) {
            pbnbSh = new MeetingCaddiesSQLiteQueries();
        }
        // Emoji support is installed before the layout whose rows use EmojiTextView is inflated,
        // as the emoji library requires.
        EmojiManager.install(new IosEmojiProvider());
        MessageListActivityView = inflater.inflate(R.layout.fragment_message_list_online, null);
        mActivity = (MainFragmentsContainerActivity) getActivity();
        lvList = (ListView) MessageListActivityView.findViewById(R.id.list_subscriber);
        Bundle extras = getArguments();
        // eKey normally comes from "ekey". When both "source" and "ekey" are present, it is
        // replaced by the "eventkey" value, which is null if that key is absent.
        eKey = extras.getString("ekey", "");
        if (extras.containsKey("source") && extras.containsKey("ekey")) {
            chatNotiSource = extras.getString("source");
            eKey = extras.getString("eventkey");

        }

        String Name = extras.getString("Name");
        mainFragmentActivity.setHeaderLabel(Name);
        // ownerKey must be known before getOptInStatus runs, because the status row is keyed by
        // event and owner.
        ownerKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey);
        getOptInStatus();

        // Theme, resources and message settings are loaded per event to supply the colours and
        // labels below.
        thm = Theme.getInstance(getActivity(), eKey);
        AppResource = ApplicationResource.getInstance(getActivity().getApplicationContext());
        obj_message = MessageCenterSettingClass.getMessageSetting(getActivity(), eKey);
        btnToMenuLanding = (ImageButton) getActivity().findViewById(R.id.btnToMenuLanding);
        ivContext = (ImageButton) getActivity().findViewById(R.id.home);
        togglebuttonToOnOffMessageCenter = (ToggleButton) getActivity().findViewById(R.id.togglebuttonToOnOffMessageCenter);
        img_pubnub_push_notification = (ImageView) getActivity().findViewById(R.id.img_pubnub_push_notification);
        RelativeLayout llSubHeader = (RelativeLayout) MessageListActivityView.findViewById(R.id.rl_btn_message);
        llSubHeader.setBackgroundColor(thm.getHeaderBackColor());
        TextView lblMessage = (TextView) MessageListActivityView.findViewById(R.id.txtBtnMessage);
        lblMessage.setText(obj_message.getUserListHeading());

        // Only the first visit runs the attendee, group and grant chain; later visits rebuild from
        // whatever state is already loaded.
        if(mActivity.isFirstTimeAtMessageList()){
            new GetOnlineAttendeeListTask(null).execute();
        }else {
                loadPostExecuteData();
        }


        if (writeRegistrationData.isAppLevelPubnubNotificationFlag(getActivity())) {

            // Tapping the push icon flips the per-event notification preference and swaps its
            // image.
            img_pubnub_push_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (writeRegistrationData.isPubnubNotificationFlag(getActivity(), eKey)) {
                        writeRegistrationData.savePubnubNotificationFlag(getActivity(), false, eKey);
                        img_pubnub_push_notification.setImageResource(R.drawable.pubnub_push_off);
                    } else {
                        writeRegistrationData.savePubnubNotificationFlag(getActivity(), true, eKey);
                        img_pubnub_push_notification.setImageResource(R.drawable.pubnub_push_on);
                    }


                }
            });
        }
        // isChecked already holds the new state when the click arrives. Ticking first asks the
        // server for access; unticking asks the user to confirm leaving chat.
        togglebuttonToOnOffMessageCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((ToggleButton) v).isChecked()) {
                    new GrantChatGroupListAsyncTask(getActivity(),null,false).execute();
                } else {
                    unSubscribeMessageCenter(togglebuttonToOnOffMessageCenter);
                }
            }
        });
        // The initial toggle state uses the same registration and opt-in test as the other
        // methods.
        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && optInStatusFlagGlobal == 1) {
            togglebuttonToOnOffMessageCenter.setChecked(true);
        }else{
                togglebuttonToOnOffMessageCenter.setChecked(false);

        }

        if (writeRegistrationData.isAppLevelPubnubNotificationFlag(getActivity())) {
            img_pubnub_push_notification.setVisibility(View.VISIBLE);
        }
        togglebuttonToOnOffMessageCenter.setVisibility(View.VISIBLE);
        // The menu and home buttons are hidden while this screen is shown.
        btnToMenuLanding.setVisibility(View.GONE);
        ivContext.setVisibility(View.GONE);



        return MessageListActivityView;
    }


    /**
     * Shows an alert with only an OK button. OK dismisses it and pops this fragment, so it is used
     * where the user may not chat on this screen.
     */
    public void showDialoug(String message) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        final Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setText("Ok");
        ok.requestFocus();
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancel.setVisibility(View.GONE);
        ok.setTextColor(thm.getHeaderBackColor());
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView tv = (TextView) dialog.findViewById(R.id.message);

        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        tv.setText(message);

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                mActivity.popFragments();
            }
        });


        dialog.show();
    }

    /**
     * Refreshes the rows with the adapter attached, rebuilds and subscribes the PubNub client when
     * opted in, and resolves the owner's name. It also wires the header and list listeners. When
     * the user is not opted in and no default opt-in is stored, it starts the automatic grant
     * path.
     */
    private void loadPostExecuteData(){
        loadListOnly(true);
        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && optInStatusFlagGlobal == 1) {
            // Same rebuild as in onResume: a new client with the event's keys, the old client
            // destroyed first, then a service restart.
            PNConfiguration pnConfiguration = new PNConfiguration();
            pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(),eKey));
            pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(),eKey));
            pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);


            if (pubnub != null) {
                pubnub.unsubscribeAll();
                pubnub.destroy();
            }
            pubnub = new PubNub(pnConfiguration);
            subscribe(pubnub);
            Intent intent = new Intent(getActivity(), PubnubService.class);
            getActivity().stopService(intent);
            getActivity().startService(intent);
            togglebuttonToOnOffMessageCenter.setChecked(true);
        }

        // The owner's name comes from the online attendee list, or "Anonymous" when no record is
        // found.
        if (OnlineAttendeeObject != null && OnlineAttendeeObject.getAttendeeModel(ownerKey) != null) {
            ownerName = OnlineAttendeeObject.getAttendeeModel(ownerKey).getERE_FirstName() + " " + OnlineAttendeeObject.getAttendeeModel(ownerKey).getERE_LastName();
        } else {
            ownerName = "Anonymous";
        }


        RelativeLayout llSubHeader = (RelativeLayout) MessageListActivityView.findViewById(R.id.rl_btn_message);
        llSubHeader.setBackgroundColor(thm.getHeaderBackColor());
        llSubHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user list opens only with a network connection; otherwise a no-network
                // message is shown.
                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                    Fragment userLis = new UserListOnline();
                    Bundle bundel = new Bundle();
                    bundel.putString("YOUR_NAME", ownerName);
                    bundel.putString("YOUR_KEY", ownerKey);
                    bundel.putString("EventKey", eKey);
                    userLis.setArguments(bundel);
                    mainFragmentActivity.pushFragments(userLis, true,true, false);
                } else {

                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

                }
            }
        });

        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && optInStatusFlagGlobal == 1) {
            togglebuttonToOnOffMessageCenter.setChecked(true);
        }else{
            togglebuttonToOnOffMessageCenter.setChecked(false);
        }

        // Starts the automatic grant path only while the toggle is off and getDefaultOptIn reports
        // no stored default opt-in for this event.
        if (!togglebuttonToOnOffMessageCenter.isChecked() && !writeRegistrationData.getDefaultOptIn(getActivity(), eKey)) {
            new GrantChatGroupListAsyncTask(getActivity(),null,true).execute();
        }

        lvList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                // SessionCustomAdapter does not override getItemViewType, so BaseAdapter's default
                // of 0 lets every row open the delete dialog.
                if (adapter.getItemViewType(pos) == 0) {
                    String subscriberName = "";
                    // The name comes from the attendee list first, then from the group's category
                    // for group rows, and otherwise is "Anonymous".
                    if (OnlineAttendeeObject != null && OnlineAttendeeObject.getAttendeeModel(objects.get(pos).getKey()) != null) {
                        subscriberName = OnlineAttendeeObject.getAttendeeModel(objects.get(pos).getKey()).getERE_FirstName() + " " + OnlineAttendeeObject.getAttendeeModel(objects.get(pos).getKey()).getERE_LastName();
                    } else if (objects.get(pos).isGroup()) {
                        for (GroupsModel model : groupDetailList) {
                            if (model.getClientCategoryKey().equalsIgnoreCase(objects.get(pos).getGroupKey())) {
                                subscriberName = model.getCategory();
                                break;
                            }
                        }
                    } else {
                        subscriberName = "Anonymous";
                    }

                    final String userName = subscriberName;

                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);
                    final Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
                    ok.requestFocus();
                    Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    TextView tv = (TextView) dialog.findViewById(R.id.message);
                    ok.setTextColor(thm.getHeaderBackColor());
                    cancel.setTextColor(thm.getHeaderBackColor());
                    ok.setText("Delete");
                    cancel.setText("Cancel");
                    title.setText("Delete Conversation");
                    if (objects.get(pos).isGroup()) {
                        tv.setText("Are you sure, you want to delete your conversation in '" + userName + "'?");

                    } else {
                        tv.setText("Are you sure, you want to delete your conversation with '" + userName + "'?");

                    }
                    ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Deletes the whole thread by group key or partner key for this event,
                            // then rebuilds the list without re-attaching the adapter.
                            SQLiteDatabase db_ = DatabaseManager.getInstance().openDatabase();
                            if (objects.get(pos).isGroup()) {
                                pbnbSh.deleteMessageThreadsOfGroup(db_, objects.get(pos).getGroupKey().toString(), eKey);
                            } else {
                                pbnbSh.deleteMessageThreads(db_, objects.get(pos).getKey().toString(), eKey);
                            }
                            DatabaseManager.getInstance().closeDatabase();
                            loadListOnly(false);
                            dialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                    return true;
                }//if end
                return false;
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Marks the thread as read before opening it, so its badge is gone when the
                    // user returns.
                    SQLiteDatabase db_ = DatabaseManager.getInstance().openDatabase();
                    if (msgList.get(position).isGroup()) {
                        pbnbSh.setAsReadGroupMsg(db_, msgList.get(position).getGroupKey(), eKey, writeRegistrationData.getEventRegistrationKey(getActivity(),eKey));
                    } else {
                        pbnbSh.setAsReadIndivisualMsg(db_, msgList.get(position).getKey(), eKey,writeRegistrationData.getEventRegistrationKey(getActivity(),eKey));
                    }
                    DatabaseManager.getInstance().closeDatabase();
                    // Also clears the in-memory new-message count for this row.
                    msgList.get(position).setNewMsg(0);
                    Fragment chatActivity = new ChatOnlineFragment();
                    Bundle bundel = new Bundle();

                    String userName = "";
                    if (msgList.get(position).isGroup()) {
                        userName = msgList.get(position).getName();
                    } else if (OnlineAttendeeObject != null && OnlineAttendeeObject.getAttendeeModel(msgList.get(position).getKey()) != null) {
                        userName = OnlineAttendeeObject.getAttendeeModel(msgList.get(position).getKey()).getERE_FirstName() + " " + OnlineAttendeeObject.getAttendeeModel(msgList.get(position).getKey()).getERE_LastName();
                    } else {
                        userName = "Anonymous";
                    }
                    bundel.putString("NAME", userName);
                    // For group rows, KEY is the row's key, which is empty for placeholder groups;
                    // GroupKey carries the group itself.
                    bundel.putString("KEY", msgList.get(position).getKey());
                    if (msgList.get(position).isGroup()) {
                        // Group chats pass "-1" as the registration key. Individual chats pass the
                        // attendee's key from the attendee list, or null when the partner is not in it.
                        bundel.putString("EVENT_REGISTRATION_KEY", "-1");
                    } else {
                        bundel.putString("EVENT_REGISTRATION_KEY", OnlineAttendeeObject != null && OnlineAttendeeObject.getAttendeeModel(msgList.get(position).getKey()) != null ? OnlineAttendeeObject.getAttendeeModel(msgList.get(position).getKey()).getERE_EventRegistrationKey() : null);
                    }
                    bundel.putString("YOUR_NAME", ownerName);
                    bundel.putString("YOUR_KEY", ownerKey);
                    bundel.putString("EventKey", eKey);
                    bundel.putString("GroupKey", msgList.get(position).getGroupKey());
                    // IS_NEW is 0 on every chat opened from this list.
                    bundel.putInt("IS_NEW", 0);
                    chatActivity.setArguments(bundel);
                    mainFragmentActivity.pushFragments(chatActivity, true, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The toast uses resource texts with built-in fallbacks and is centred on screen.
     */
    public void noNetWorkMes() {
        Toast toast = Toast.makeText(getActivity(), AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Draws a square avatar with side outerWidth: a filled circle in the next colour from COLORS,
     * with white initials at its centre. The colour index wraps to 0 at the end of the array, so
     * successive rows cycle through the colours. With imageSize 80 the circle has radius 40, and
     * on API levels above 15 the text baseline sits at 40 + 30 = 70.
     */
    private Bitmap getResizedBitmap(String Name, int outerWidth, int outerHeight, ImageView imageV) {

        Bitmap outputbmp = Bitmap.createBitmap(outerWidth, outerWidth, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        if (index >= COLORS.length)
            index = 0;
        paint.setColor(COLORS[index]);
        index++;

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));


        Canvas canvas = new Canvas(outputbmp);
        LinearLayout.LayoutParams square = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the height difference is halved into a margin. Callers pass equal sizes, so both
        // margins are 0.
        int dy = outerHeight - outerWidth;
        int dx = outerWidth - outerWidth;
        if (dy != 0) {
            dy = dy / 2;
        }
        if (dx != 0) {
            dx = dx / 2;
        }

        square.setMargins(dy, dx, 0, dx);
        imageV.setLayoutParams(square);

        paint.setAntiAlias(true);
        float radius = outerWidth / 2.0f;
        canvas.drawCircle(radius, radius, radius, paint);
        // SRC_IN keeps the fill only where the circle was drawn, leaving the corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawPaint(paint);
        paint.setColor(Color.WHITE);

        paint.setTextSize(50);
        int textOffset = 20;
        // Newer API levels get the larger text size and a matching baseline offset.
        if (Build.VERSION.SDK_INT > 15) {
            try {
                paint.setTextSize(70);
                textOffset = 30;
            } catch (Exception ee) {

            }
        }
        // Align.CENTER centres the text horizontally; the offset moves the baseline below the
        // middle so the letters sit near the centre.
        canvas.drawText(Name, canvas.getWidth() / 2, canvas.getHeight() / 2 + textOffset, paint);


        return outputbmp;
    }

    @Override
    public Bitmap getResizedBitmap(Bitmap bScaled, int maxWidth, int maxHeight, ImageView imageV) {
        int height = bScaled.getHeight();
        int width = bScaled.getWidth();
        Log.i("H-N-W", maxWidth + " - " + maxHeight);


        double heightRatio = ((double) maxHeight) / ((double) width);
        double widthRatio = ((double) maxWidth) / ((double) height);
        double maxRatio = (heightRatio > widthRatio) ? heightRatio : widthRatio;
        int newWidth = (int) (width * (maxRatio));
        int newHeight = (int) (height * (maxRatio));
        // Keeps either side from ending up smaller than the target size.
        if (newWidth < maxHeight)
            newWidth = maxHeight;
        if (newHeight < maxWidth)
            newHeight = maxWidth;
        Bitmap outputbmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(outputbmp);
        LinearLayout.LayoutParams square = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int dy = maxHeight - newWidth;
        int dx = maxWidth - newHeight;
        if (dy != 0) {
            dy = dy / 2;
        }
        if (dx != 0) {
            dx = dx / 2;
        }

        square.setMargins(dy, dx, dy, dx);
        imageV.setLayoutParams(square);

        Rect rect = new Rect(0, 0, newWidth, newHeight);
        paint.setAntiAlias(true);
        // The scaled copy is drawn through SRC_IN, so only pixels inside the circle remain.
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bScaled, newWidth, newHeight, true);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        float radius = maxWidth / 2.0f;
        canvas.drawCircle(newWidth / 2.0f, newHeight / 2.0f, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap2, rect, rect, paint);
        // createScaledBitmap can return the source itself when the size already matches, so only a
        // separate copy is recycled.
        if (bScaled != bitmap2) {
            bitmap2.recycle();
        }
        return outputbmp;

    }

    /**
     * Returns null for a missing or recycled bitmap. Otherwise it returns a circular copy at
     * imageSize and also stores that copy as the view's tag.
     */
    public Bitmap getCircularBitmap(Bitmap bitmap, ImageView imageV) {
        if (bitmap != null && !bitmap.isRecycled()) {


            Bitmap output = getResizedBitmap(bitmap, imageSize, imageSize, imageV);
            imageV.setTag(output);

            return output;
        } else {
            return null;
        }
    }


    /**
     * Avatar side in pixels; 80 is the base value that getSize scales for screen density.
     */
    int imageSize = 80;//additional variable for defining the required size of bitmap

    /**
     * Resets to 80 on each call so repeated calls do not compound, then scales with integer
     * arithmetic. The results are: low 40, medium 53, high 80, extra-high 106, 560 and
     * extra-extra-high 160, and every other density 200.
     */
    int getSize(DisplayMetrics displayMetrics) {
        int density = displayMetrics.densityDpi;
        imageSize = 80;
        if (density == DisplayMetrics.DENSITY_HIGH) // HDPI Screen
            imageSize = imageSize;
        else if (density == DisplayMetrics.DENSITY_MEDIUM)//MDPI Screen
            imageSize = imageSize * 2 / 3;
        else if (density == DisplayMetrics.DENSITY_LOW) // LDPI Screen
            imageSize = imageSize * 1 / 2;
        else if (density == DisplayMetrics.DENSITY_XHIGH) // XHDPI Screen
            imageSize = imageSize * 4 / 3;
        else if (density == DisplayMetrics.DENSITY_560 || density == DisplayMetrics.DENSITY_XXHIGH) // XXHDPI Screen
            imageSize = imageSize * 2;
        else // any other density
            imageSize = imageSize * 5 / 2;
        return imageSize;
    }

    /**
     * Rebuilds the rows from SQLite the same way GetChatGroupListAsyncTask does: individual
     * threads, named group threads, placeholders for member groups without messages, unread
     * counts, then sorting into objects. With isPubnubEvent true the new adapter is attached. With
     * false the current adapter stays, and because it reads the same objects list, invalidateViews
     * redraws it with the new rows. Exceptions are swallowed.
     */
    public void loadListOnly(boolean isPubnubEvent) {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            //for individual chat
            if (db != null) {
                // "-1" selects individual threads, while "" is passed when reading group threads.
                msgList = pbnbSh.getAllMessageOfIndivisual(db, eKey, "-1", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));
                ArrayList<MessageListPojo> list = pbnbSh.getAllMessageOfGroups(db, eKey, "", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));
                for (int i = 0; i < list.size(); i++) {
                    MessageListPojo p = list.get(i);
                    for (GroupsModel model : groupDetailList) {
                        if (p.getGroupKey().equalsIgnoreCase(model.getClientCategoryKey())) {
                            p.setName(model.getCategory());
                            p.setAttendeeCountOfGroup(model.getAttendeeCount());
                            list.remove(i);
                            list.add(i, p);
                        }
                    }
                }
                msgList.addAll(list);
                // groupList and groupDetailList come from the most recent group sync.
                for (GroupsModel model : groupDetailList) {
                    if (groupList.contains(model.getClientCategoryKey())) {
                        boolean flag = true;
                        for (MessageListPojo msg : msgList) {
                            if (msg.getGroupKey().equalsIgnoreCase(model.ClientCategoryKey)) {
                                flag = false;
                            }
                        }
                        if (flag) {
                            MessageListPojo obj = new MessageListPojo();
                            obj.setGroup(true);
                            obj.setGroupKey(model.getClientCategoryKey());
                            obj.setName(model.getCategory());
                            obj.setKey("");
                            obj.setTime("0");
                            obj.setAttendeeCountOfGroup(model.getAttendeeCount());
                            obj.setCount(0);
                            obj.setNewMsg(0);
                            msgList.add(obj);
                        }
                    }
                }// for closed


                for (int i = 0; i < msgList.size(); i++) {
                    if (msgList.get(i).isGroup()) {
                        int count = pbnbSh.getCountofAllNewMessageOfGroup(db, eKey, msgList.get(i).getGroupKey(), writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey), writeRegistrationData.getEventRegistrationKey(getActivity(),eKey));
                        msgList.get(i).setCount(count);
                    } else {
                        int count = pbnbSh.getCountofAllNewMessageOfAttendee(db, eKey, msgList.get(i).getKey(), writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey));
                        msgList.get(i).setCount(count);
                    }
                }
                // Closed only when a database was actually opened.
                DatabaseManager.getInstance().closeDatabase();

            }
            Collections.sort(msgList);
            objects.clear();
            objects.addAll(msgList);
            adapter = new MessageListOnline.SessionCustomAdapter(getActivity());
            boolean network_state = NetworkCheck.checkNetworkConnection(getActivity());
            boolean Nw = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
            // Without a network the refresh stops after objects has been refilled but before the
            // list is redrawn.
            if (!network_state) {
                noNetWorkMes();
                return;
            }
            if (!Nw) {
                noNetWorkMes();
                return;
            }
            if (isPubnubEvent) {
                lvList.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            lvList.invalidateViews();
        } catch (Exception e) {
        }

    }

    /**
     * Row adapter over objects. Its constructor sizes avatars for the current screen density
     * through getSize.
     */
    private class SessionCustomAdapter extends BaseAdapter {

        Context context = null;
        LayoutInflater inflater = null;

        public SessionCustomAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageSize = 80;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            imageSize = getSize(displayMetrics);
        }

        /**
         * Caches a row's views, so a recycled row skips findViewById.
         */
        class ViewHolder {
            TextView txt_Attendees_First_last_Name,
                       txt_time,
                        UnreadCount,
                    AttendeesKey;
            EmojiTextView txt_messages;
            ImageView img_user;
            boolean isGroup;
            int attendeeCount;
        }


        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public MessageListPojo getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled. Everything that varies per row is set below on every call, while
            // the view lookups and the name colour are set once when the view is created.
            MessageListPojo oldMessage = objects.get(position);
            MessageListOnline.SessionCustomAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msg_subscriberlist_items, null);
                holder = new MessageListOnline.SessionCustomAdapter.ViewHolder();
                holder.txt_Attendees_First_last_Name = (TextView) convertView.findViewById(R.id.txt_Attendees_First_last_Name);
                holder.txt_Attendees_First_last_Name.setTextColor(thm.getItemHeaderForeColor());
                holder.txt_messages = (EmojiTextView) convertView.findViewById(R.id.txt_messages);
                holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
                holder.txt_time.setVisibility(View.VISIBLE);
                holder.AttendeesKey = (TextView) convertView.findViewById(R.id.AttendiesrKeyTextView);
                holder.img_user = (ImageView) convertView.findViewById(R.id.img_user);
                holder.UnreadCount = (TextView) convertView.findViewById(R.id.UnreadMsgCount);
                holder.attendeeCount = oldMessage.getAttendeeCountOfGroup();
                convertView.setTag(holder);
            } else {
                holder = (MessageListOnline.SessionCustomAdapter.ViewHolder) convertView.getTag();
            }
            // "AN" is the initials used when no attendee record names the partner.
            String firstLatter = "AN";
            if (!oldMessage.isGroup()) {
                if (OnlineAttendeeObject != null && OnlineAttendeeObject.getAttendeeModel(oldMessage.getKey()) != null) {
                    // The initials use the first character of the trimmed first and last names; an
                    // empty name adds no initial.
                    firstLatter = NetworkCheck.initialOf(OnlineAttendeeObject.getAttendeeModel(oldMessage.getKey()).getERE_FirstName()) + NetworkCheck.initialOf(OnlineAttendeeObject.getAttendeeModel(oldMessage.getKey()).getERE_LastName());
                    holder.txt_Attendees_First_last_Name.setText(OnlineAttendeeObject.getAttendeeModel(oldMessage.getKey()).getERE_FirstName() + " " + OnlineAttendeeObject.getAttendeeModel(oldMessage.getKey()).getERE_LastName());
                } else if (obj != null && obj.getAttendeeModel(oldMessage.getKey()) != null) {
                    firstLatter = NetworkCheck.initialOf(obj.getAttendeeModel(oldMessage.getKey()).getFirstName()) + NetworkCheck.initialOf(obj.getAttendeeModel(oldMessage.getKey()).getERE_LastName());
                    holder.txt_Attendees_First_last_Name.setText(obj.getAttendeeModel(oldMessage.getKey()).getFirstName() + " " + obj.getAttendeeModel(oldMessage.getKey()).getERE_LastName());

                } else {
                    firstLatter = "AN";
                }

                try {
                    // Cleared first so a recycled row does not keep another partner's avatar while
                    // loading. If the partner is missing from the online list, the lookup below
                    // throws and the outer catch leaves the avatar empty.
                    holder.img_user.setImageBitmap(null);
                    AttendeeOnlineModel.OnlineAttendeeList onlineAttendee = OnlineAttendeeObject.getAttendeeModel(oldMessage.getKey());
                    // When the locally stored attendee has the same profile-image update date, the
                    // image is loaded from the app's files directory; otherwise it is loaded from
                    // the server.
                    if (obj.getAttendee(onlineAttendee.getERE_EventRegistrationKey()) != null && onlineAttendee.getProfileImageUpdateDate().equalsIgnoreCase(obj.getAttendee(onlineAttendee.getERE_EventRegistrationKey()).getProfileImageUpdateDate())) {
                        try {
                            String imgUrl = obj.getAttendee(onlineAttendee.getERE_EventRegistrationKey()).getERE_ProfileImage();
                            // Backslashes in the stored path become slashes to form a file URI.
                            String imgPath = "file://" + getActivity().getApplicationContext().getFilesDir().toString() + "/" + imgUrl.replace("\\", "/");
                            if (NetworkCheck.nullCheck(imgUrl)) {
                                final String fl = firstLatter;
                                imageLoader.displayImage(imgPath, holder.img_user, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                        ImageView iv = ((ImageView) view);
                                        // A failed load falls back to the initials avatar.
                                        iv.setImageBitmap(getResizedBitmap(fl, imageSize, imageSize, iv));

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        // An empty URI also gets initials, while a loaded image is
                                        // clipped to a circle.
                                        if (TextUtils.isEmpty(imageUri)) {
                                            ImageView img = ((ImageView) view);
                                            img.setImageBitmap(getResizedBitmap(fl, imageSize, imageSize, img));
                                        } else {
                                            ImageView img = ((ImageView) view);
                                            img.setImageBitmap(getCircularBitmap(loadedImage, img));
                                        }


                                    }


                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });


                            } else {
                                holder.img_user.setImageBitmap(getResizedBitmap(firstLatter, imageSize, imageSize, holder.img_user));

                            }
                        } catch (Exception e) {
                            holder.img_user.setImageBitmap(getResizedBitmap(firstLatter, imageSize, imageSize, holder.img_user));

                        }
                    } else {
                        try {

                            String imgUrl = onlineAttendee.getERE_ProfileImage();
                            if (NetworkCheck.nullCheck(imgUrl)) {
                                // Paths that begin with ClientKey are served from the client image
                                // base; all others come from the event image base.
                                String imgPath = ApplicationClass.EventsUrlImage + imgUrl.replace("\\", "/");
                                if (imgUrl.replace("\\", "/").startsWith(ApplicationClass.ClientKey))
                                    imgPath = ApplicationClass.ClientUrlImage + imgUrl.replace("\\", "/");
                                final String fl = firstLatter;

                                imageLoader.displayImage(imgPath, holder.img_user, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        ImageView iv = ((ImageView) view);
                                        iv.setImageBitmap(getResizedBitmap(fl, imageSize, imageSize, iv));

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        if (TextUtils.isEmpty(imageUri)) {
                                            ImageView img = ((ImageView) view);
                                            img.setImageBitmap(getResizedBitmap(fl, imageSize, imageSize, img));
                                        } else {
                                            ImageView img = ((ImageView) view);
                                            img.setImageBitmap(getCircularBitmap(loadedImage, img));
                                        }


                                    }


                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });


                            } else {
                                holder.img_user.setImageBitmap(getResizedBitmap(firstLatter, imageSize, imageSize, holder.img_user));

                            }

                        } catch (Exception e) {
                            holder.img_user.setImageBitmap(getResizedBitmap(firstLatter, imageSize, imageSize, holder.img_user));
                        }
                    }
                } catch (Exception e) {

                }
                // unescapeJava turns Java escape sequences in the stored text, such as \n or \t,
                // back into characters.
                holder.txt_messages.setText(StringEscapeUtils.unescapeJava(oldMessage.getMsg()));
                // Individual rows always show a time, parsed from the stored timetoken string.
                holder.txt_time.setText(convertMillisecondsToDateTime(Long.parseLong(oldMessage.getTime())));
                holder.txt_time.setVisibility(View.VISIBLE);
                holder.AttendeesKey.setText(oldMessage.getKey());
                holder.isGroup = false;
                // A count of 0 hides the unread badge; any other count is shown.
                if (oldMessage.getCount() == 0) {
                    holder.UnreadCount.setVisibility(View.GONE);

                } else {
                    holder.UnreadCount.setVisibility(View.VISIBLE);
                    holder.UnreadCount.setText(oldMessage.getCount() + "");
                }


            } else {
                // The group title shows the name and member count, for example "Speakers (12) ".
                holder.txt_Attendees_First_last_Name.setText(oldMessage.getName() + " (" + oldMessage.getAttendeeCountOfGroup() + ") ");
                holder.isGroup = true;
                holder.AttendeesKey.setText(oldMessage.getGroupKey());
                // The group icon is decoded and clipped again on each call.
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.group_chat);
                Bitmap cBitmap = getCircularBitmap(icon, holder.img_user);
                holder.img_user.setImageBitmap(null);
                holder.img_user.setImageBitmap(cBitmap);
                holder.txt_messages.setText(StringEscapeUtils.unescapeJava(oldMessage.getMsg()));
                // A time of "0" marks a placeholder group with no messages, so its time label is
                // hidden.
                if (oldMessage.getTime().equalsIgnoreCase("0")) {
                    holder.txt_time.setVisibility(View.GONE);

                } else {
                    holder.txt_time.setText(convertMillisecondsToDateTime(Long.parseLong(oldMessage.getTime())));
                    holder.txt_time.setVisibility(View.VISIBLE);
                }

                if (oldMessage.getCount() == 0) {
                    holder.UnreadCount.setVisibility(View.GONE);

                } else {
                    holder.UnreadCount.setVisibility(View.VISIBLE);
                    holder.UnreadCount.setText(oldMessage.getCount() + "");
                }
            }

            return convertView;
        }
    }

    /**
     * Subscribes to the registration channel and the group channels.
     */
    public void subscribe(final PubNub pubnub_) {
        // Clears any existing subscriptions on the client, attaches a new listener, rebuilds
        // channelList from the registration key and groupList, and subscribes. On connect the
        // listener fetches missed history for every channel. Each live message is stored and the
        // list reloaded.
        pubnub_.unsubscribeAll();
        subListener = null;
        subListener = new SubscribeCallback() {
            @Override
            public void status(PubNub pub, PNStatus status) {
                if (status.getCategory() == PNStatusCategory.PNConnectedCategory) {
                    try {
                        if (ApplicationClass.getInstance() != null) {
                            try {
                                for (String channelObj : channelList) {
                                    // The first 36 characters are the key the channel name was
                                    // built from. The user's own registration channel is fetched
                                    // as individual history; every other channel as group history.
                                    // A name shorter than 36 characters throws, and the catch
                                    // stops the remaining channels.
                                    if (channelObj.substring(0,36).equalsIgnoreCase(writeRegistrationData.getEventRegistrationKey(getActivity(),eKey))) {
                                        try {

                                            getPubNubHistory(getActivity(), eKey, channelObj.substring(0,36), pub, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            getPubNubHistory(getActivity(), eKey, channelObj.substring(0,36), pub, true);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }


                                }

                            } catch (Exception ew) {
                                ew.printStackTrace();
                            }

                            if(getActivity() != null){

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void message(PubNub pubnub, final PNMessageResult message) {
                try {
                    // Live messages are ignored unless the user is opted in.
                    if (optInStatusFlagGlobal == 1) {
                        if (getActivity() != null && message != null) {
                            try {
                                // Parsing and storing happen on the UI thread, and the reload
                                // below is queued after them, so the list is rebuilt after the
                                // insert.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject senderMessage = new JSONObject(message.getMessage().toString());
                                            String MessageID = "";
                                            if (!senderMessage.isNull("MessageID"))
                                                MessageID = senderMessage.getString("MessageID");
                                            //Open Chat Database
                                            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                                            //Check the message is already in database
                                            boolean isNewMessage = true;
                                            // Duplicates are detected by MessageID. A message
                                            // without one is always stored as new, unlike history
                                            // entries.
                                            if (MessageID != null && MessageID.length() > 0 && db != null) {
                                                isNewMessage = !pbnbSh.isMessageAvailable(db, MessageID);
                                            } else {
                                                isNewMessage = true;
                                            }
                                            //If message id is new
                                            if (isNewMessage) {
                                                String msgContent = "";
                                                String sender = "";
                                                String senderName = "Anonymous";
                                                String eventKey;
                                                String eventRegistrationKey = "";
                                                // "msg", "sender", "name" and "eventKey" are
                                                // required; a missing one throws and the message is
                                                // not stored.
                                                msgContent = senderMessage.getString("msg");
                                                 sender = senderMessage.getString("sender");
                                                 senderName = senderMessage.getString("name");

                                                 eventKey = senderMessage.getString("eventKey");
                                                if (!senderMessage.isNull("eventRegistrationKey"))
                                                    eventRegistrationKey = senderMessage.getString("eventRegistrationKey");
                                                String groupKey = "";
                                                // A channel whose key prefix is a member group is
                                                // stored under that group key; any other channel is
                                                // stored as individual with "-1".
                                                if (groupList != null && message != null && message.getChannel() != null && groupList.contains(message.getChannel().toString().substring(0,36))) {
                                                    groupKey = message.getChannel().toString().substring(0,36);
                                                } else {
                                                    groupKey = "-1";
                                                }
                                                if (getActivity() != null) {
                                                    int recieved = 1;
                                                    // groupKey is never empty here, so any message whose
                                                    // sender is this user is stored as sent (0), on
                                                    // group and individual channels alike.
                                                    if (groupKey.length() > 0 && sender.equalsIgnoreCase(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey).toString())) {
                                                        recieved = 0;
                                                    }
                                                    long timetoken = message.getTimetoken();
                                                    // The PubNub timetoken is stored as the message
                                                    // time, which convertMillisecondsToDateTime later
                                                    // shows.
                                                    long rowId = db != null ? pbnbSh.insert_message(db, msgContent, sender, String.valueOf(timetoken), recieved, 1, eventKey, MessageID, groupKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey), eventRegistrationKey) : 0L;
                                                    Log.d("recored inserted ... ", "" + rowId);

                                                }
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } finally {
                                            // Closes the database opened for this message, even
                                            // when parsing fails.
                                            DatabaseManager.getInstance().closeDatabase();
                                        }
                                    }
                                });
                            } catch (Exception ew) {
                                ew.printStackTrace();
                            }

                            if(getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        loadListOnly(false);
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void presence(PubNub pub, PNPresenceEventResult pnPresenceEventResult) {

            }
        };
        // The listener is attached before subscribing, so the connect status and the first
        // messages reach it.
        pubnub_.addListener(subListener);
        String eventRegistrationKey = writeRegistrationData.getEventRegistrationKey(getActivity(),eKey);
        channelList = new ArrayList<>();
        // Channel names have the form key plus event key, which the history fetch splits apart
        // again.
        channelList.add(eventRegistrationKey+  eKey);
        if (groupList != null) {
            for (String channelObj : groupList) {
                channelList.add(channelObj+ eKey);
            }
        }

        try {
            // Subscription errors are swallowed.
            pubnub_.subscribe()
                    .channels(channelList)
                    .execute();
        } catch (Exception e) {

        }

    }

    /**
     * Loads the online attendee singleton into OnlineAttendeeObject and checks whether key is one
     * of its keys. The result is saved to preferences, where subscribeMessageCenter reads it. Any
     * exception saves and returns false.
     */
    public boolean isAttendee(String key) {
        try {
            OnlineAttendeeObject = SingletonOnlineAttendeeClass.get_Objects(getActivity(), eKey);
            Set str = OnlineAttendeeObject.getValue().keySet();
            if (str.contains(key)) {

                writeRegistrationData.saveIsAttendee(getActivity(), true);
                return true;
            }
            writeRegistrationData.saveIsAttendee(getActivity(), false);
            return false;
        } catch (Exception e) {
            writeRegistrationData.saveIsAttendee(getActivity(), false);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Posts EventKey and Channel to the chat-group grant URL. On IsSuccess it either opts in
     * automatically or asks the user, like GrantChatGroupListAsyncTask. The progress dialog is
     * created in the constructor and always shown.
     */
    public class GrantAccessAsyncTask extends AsyncTask<String, Void, String> {
        Context c = null;
        String EventKey = "";
        String channel = "";
        JSONObject jobj = null;
        ProgressDialog pb = null;
        Boolean isDefault  = false;
        public GrantAccessAsyncTask(Context c, String EventKey, String channel,Boolean isDefault) {
            this.c = c;
            this.EventKey = EventKey;
            this.channel = channel;
            this.pb = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
            this.isDefault = isDefault;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pb.setCancelable(false);
            pb.setTitle("Please wait...");
            pb.show();
        }

        @Override
        protected String doInBackground(String... params) {
            jobj = new JSONObject();
            try {
                jobj.put("EventKey", EventKey);
                jobj.put("Channel", channel);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return POST(ApplicationClass.getGrantForChatGroupsUrl, jobj);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pb.cancel();
            // POST returns an empty string on failure, which fails to parse and takes the "Please
            // try again." path. An IsSuccess of false does nothing.
            if (result != null) {
                try {
                    JSONObject objResult = new JSONObject(result);
                    if (objResult.getBoolean("IsSuccess")) {
                        if(isDefault){
                            defaultResisterToChat();
                        }else{
                            subscribeMessageCenter(togglebuttonToOnOffMessageCenter);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (togglebuttonToOnOffMessageCenter != null) {
                        togglebuttonToOnOffMessageCenter.setChecked(false);
                    }
                    Toast toast = Toast.makeText(getActivity(), "Please try again.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }

        /**
         * Sends obj as JSON with basic authorization and returns the response body, with each line
         * ended by '\r'. Any exception leaves the empty result, and a null stream gives "Did not
         * work!".
         */
        public String POST(String url, JSONObject obj) {
            InputStream inputStream = null;
            String result = "";
            HttpURLConnection httpcon = null;
            try {
                URL urlObject = new URL(url);
                httpcon = (HttpURLConnection) urlObject.openConnection();
                httpcon.setDoOutput(true);
                httpcon.setRequestMethod("POST");
                httpcon.setChunkedStreamingMode(0);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Content-Language", "en-US");
                httpcon.setUseCaches(false);
                httpcon.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                httpcon.connect();
                //Send request
                DataOutputStream wr = new DataOutputStream(httpcon.getOutputStream());
                wr.writeBytes(obj.toString());
                wr.flush();
                wr.close();
                inputStream = httpcon.getInputStream();

                if (inputStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                        stringBuffer.append('\r');
                    }
                    inputStream.close();
                    bufferedReader.close();
                    result = stringBuffer.toString();
                } else {
                    result = "Did not work!";
                }
            } catch (Exception e) {
                Log.d("InputStream", e.getLocalizedMessage());
            } finally {
                if (httpcon != null)
                    httpcon.disconnect();
            }

            return result;
        }
    }

    /**
     * In the background it loads the online attendee and event attendee singletons for eKey.
     * Afterwards, if the user is an attendee, it starts GetChatGroupListAsyncTask with the same
     * progress dialog. Otherwise it closes the dialog and shows the alert that leaves the screen.
     */
    public class GetOnlineAttendeeListTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd = null;

        public GetOnlineAttendeeListTask(ProgressDialog pd) {
            this.pd = pd;
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (chatNotiSource != null && chatNotiSource.equalsIgnoreCase("chat")) {
                // Opening from a chat notification drops the cached online attendee object before
                // get_Objects is called.
                SingletonOnlineAttendeeClass.object = null;
            }
            OnlineAttendeeObject = SingletonOnlineAttendeeClass.get_Objects(getActivity(), eKey);
            obj = SingletonObjects.get_Objects(getActivity(), eKey);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
                pd.setMessage("Loading...Please wait");
                pd.setCancelable(false);
                pd.show();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // When opened from a chat notification with a client group set, ClientKey is reset
            // from the Event table for eKey and lowercased; with several rows the last one wins.
            // This runs before the attendee check, which reads the member key for ClientKey.
            if (chatNotiSource != null && chatNotiSource.equalsIgnoreCase("chat") && ApplicationClass.ClientGroupKey.length() != 0) {
                try {
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                    Cursor cursor = db.query("Event", new String[]{"CEV_ClientKEY"}, "CEV_ClientEventKEY = ?", new String[]{eKey}, null, null, null);
                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        ApplicationClass.ClientKey = cursor.getString(0).toLowerCase();
                        cursor.moveToNext();
                    }
                    cursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {

                }
            }

            // The member profile key for the current ClientKey decides attendee status.
            if (isAttendee(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey))) {
                new GetChatGroupListAsyncTask(getActivity(), pd).execute();
            } else {
                if(getActivity() != null && pd != null){
                    pd.dismiss();

                }
                showDialoug("You are not registered as an attendee for this event.");
            }

        }
    }
    /**
     * Relies on the attendee flag saved by isAttendee. For attendees, Yes in the confirmation
     * dialog stores the default opt-in and starts UpdatePubnubStatusAsyncTask, whose result
     * reaches handler; No unticks the toggle. Non-attendees get a toast and an unticked toggle.
     */
    public void subscribeMessageCenter(final View view) {
        final ToggleButton tb = ((ToggleButton) view);
        if (writeRegistrationData.getIsAttendee(getActivity())) {
            final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.setContentView(R.layout.dialog_box);
            dialog.setCancelable(true);
            final Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
            ok.requestFocus();
            Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView tv = (TextView) dialog.findViewById(R.id.message);
            ok.setTextColor(thm.getHeaderBackColor());
            cancel.setTextColor(thm.getHeaderBackColor());
            ok.setText("Yes");
            cancel.setText("No");
            title.setText("Chat");
            tv.setText(R.string.chatSubscribeDialogMsg);
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Stores the default opt-in that loadPostExecuteData and the grant task check
                    // through getDefaultOptIn.
                    writeRegistrationData.saveDefaultOptIn(getActivity(),eKey,"1");
                    try {
                        UpdatePubnubStatusAsyncTask updatePubnubStatusAsyncTask =  new UpdatePubnubStatusAsyncTask(getActivity(), eKey, null, 0, handler, User_Preference_Manager.getChatUserIdSendBirdData(getContext()), User_Preference_Manager.getAllowVideoCallSendBirdData(getContext()));
                        updatePubnubStatusAsyncTask.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                        tb.setChecked(false);
                        mainFragmentActivity.updateHeader();
                    }
                }
            });
            dialog.show();
        } else {
            Toast toast = Toast.makeText(getActivity(), "You are not registered as an attendee for this event.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            tb.setChecked(false);
        }
    }
    /**
     * Asks the user to confirm leaving chat. Yes rebuilds channelList, removes the listener,
     * unsubscribes those channels and starts UpdatePubnubStatusAsyncTask, whose result reaches
     * handler. An exception in these steps silently skips the rest, and the dialog closes either
     * way. No ticks the toggle again.
     */
    public void unSubscribeMessageCenter(final View view) {
        final ToggleButton tb = ((ToggleButton) view);
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        final Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.requestFocus();
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView tv = (TextView) dialog.findViewById(R.id.message);
        ok.setTextColor(thm.getHeaderBackColor());
        cancel.setTextColor(thm.getHeaderBackColor());
        ok.setText("Yes");
        cancel.setText("No");
        title.setText("Chat");
        tv.setText(R.string.chatUnsubscribeDialogMsgAtContextMenu);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String eventRegistrationKey = "";
                OnlineAttendeeObject.getValue();
                try {
                    eventRegistrationKey = writeRegistrationData.getEventRegistrationKey(getActivity(),eKey);
                    // The list is rebuilt here, so unsubscribe covers the same channels that
                    // subscribe would use.
                    channelList= new ArrayList<>();
                    channelList.add(eventRegistrationKey + eKey);
                    if (groupList != null) {
                        for (String channelObj : groupList) {
                            channelList.add(channelObj+ eKey);
                        }
                    }
                    pubnub.removeListener(subListener);
                    subListener = null;
                    pubnub.unsubscribe()
                            .channels(channelList)
                            .execute();
                    UpdatePubnubStatusAsyncTask updatePubnubStatusAsyncTask =  new UpdatePubnubStatusAsyncTask(getActivity(), eKey, null, 0, handler, User_Preference_Manager.getChatUserIdSendBirdData(getContext()), User_Preference_Manager.getAllowVideoCallSendBirdData(getContext()));
                    updatePubnubStatusAsyncTask.execute();
                } catch (Exception e) {
                }
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    tb.setChecked(true);
                    mainFragmentActivity.updateHeader();
                }
            }
        });
        dialog.show();
    }

    /**
     * Fetches PubNub history for one channel (key plus eventKey), stores entries not yet in
     * SQLite, then reloads the list on the UI thread. The lower bound is the newest stored
     * timetoken for that group, or for the user's registration key when isGroup is false.
     */
    public void getPubNubHistory(Context ctx, String eventKey, final String channelHistory, final PubNub pubnub, final boolean isGroup) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String tsNum = pbnbSh.getMaxDateTimeForGroupChat(db, eventKey, (isGroup?channelHistory:writeRegistrationData.getEventRegistrationKey(getActivity(),eventKey)), writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey),isGroup);
        DatabaseManager.getInstance().closeDatabase();
        long ts = 0;
        // With no stored message, ts stays 0 and is passed as a null end, so the fetch has no
        // lower bound.
        if (tsNum != null && tsNum.length() > 0) {
            ts = Long.parseLong(tsNum);
        }
        // A message already stored, such as one at the boundary timetoken, is skipped by the
        // MessageID check below.
        pubnub.history().channel(channelHistory+eventKey).start(null).end(ts != 0 ? Long.valueOf(ts) : null).includeTimetoken(true).async(new PNCallback<PNHistoryResult>() {
            @Override
            public void onResponse(PNHistoryResult result, PNStatus status) {
                if (result != null) {
                    try {
                        List<PNHistoryItemResult> messages = result.getMessages();
                        // Entries whose content is not a JSON object are skipped.
                        if (messages != null && messages.size() > 0) {
                            for (int j = 0; j < messages.size(); j++) {
                                PNHistoryItemResult item = messages.get(j);
                                long timetoken = item.getTimetoken();

                                String MessageID = "";
                                JSONObject senderMessage = null;
                                try {
                                    senderMessage = new JSONObject(item.getEntry().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (senderMessage != null) {
                                    if (!senderMessage.isNull("MessageID"))
                                        MessageID = senderMessage.getString("MessageID");

                                    String msgContent = "";
                                    if (!senderMessage.isNull("msg"))
                                        msgContent = senderMessage.getString("msg");
                                    String sender = "";
                                    if (!senderMessage.isNull("sender"))
                                        sender = senderMessage.getString("sender");
                                    String senderName = "Anonymous";
                                    if (!senderMessage.isNull("name"))
                                        senderName = senderMessage.getString("name");

                                    String eventKey = "";
                                    if (!senderMessage.isNull("eventKey"))
                                        eventKey = senderMessage.getString("eventKey");
                                    String eventRegistrationKey = "";
                                    if (!senderMessage.isNull("eventRegistrationKey"))
                                        eventRegistrationKey = senderMessage.getString("eventRegistrationKey");
                                    String groupKey = "";
                                    // History is stored under the channel key only when that key
                                    // is in groupList; otherwise it is stored as individual with
                                    // "-1".
                                    if (groupList != null && channelHistory != null && groupList.contains(channelHistory)) {
                                        groupKey = channelHistory;
                                    } else {
                                        groupKey = "-1";
                                    }
                                    if (getActivity() != null && pbnbSh != null) {
                                        SQLiteDatabase db1 = DatabaseManager.getInstance().openDatabase();
                                        if (db1 != null) {

                                            //Check the message is already in database
                                            boolean isNewMessage = true;
                                            if (MessageID != null && MessageID.length() > 0 && db1 != null) {
                                                isNewMessage = !pbnbSh.isMessageAvailable(db1, MessageID);
                                            } else {
                                                // Entries without a MessageID are not stored, since
                                                // they cannot be checked for duplicates.
                                                isNewMessage = false;
                                            }
                                            //If message id is new
                                            if (isNewMessage) {
                                                int recieved = 1;
                                                // Here only group messages from this user are stored
                                                // as sent (0). In the live message path, individual
                                                // messages from this user are also stored as sent.
                                                if (groupKey != null && groupKey.length() > 0 && !groupKey.equalsIgnoreCase("-1") && sender.equalsIgnoreCase(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey).toString())) {
                                                    recieved = 0;
                                                }
                                                // ownerKey holds the same member key that the live
                                                // path reads from preferences.
                                                long rowId = pbnbSh.insert_message(db1, msgContent, sender, String.valueOf(timetoken), recieved, 1, eventKey, MessageID, groupKey, ownerKey, eventRegistrationKey);
                                                Log.d("recored inserted ... ", "" + rowId);
                                            }

                                            // The database is opened and closed once per entry.
                                            DatabaseManager.getInstance().closeDatabase();
                                        }
                                    }
                                }
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                if (result != null) {
                    if(getActivity() != null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                // The first history load for an event waits one second, reloads
                                // with the adapter attached and marks the event; later loads only
                                // redraw.
                                if (!writeRegistrationData.isVeryFirstTimeInChat(getActivity(), eKey)) {
                                    try {
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadListOnly(true);
                                                writeRegistrationData.saveVeryFirstTimeInChat(getActivity(), eKey, "1");
                                            }
                                        }, 1000);
                                    } catch (OutOfMemoryError ex) {

                                    }

                                } else {
                                    loadListOnly(false);
                                }
                            }
                        });
                    }


                }
            }
        });
    }

    @Override
    public void networkAvailable() {
        try {
            if(pubnub!= null){
                pubnub.reconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && optInStatusFlagGlobal == 1) {
                for (String channelObj : channelList) {
                    if(channelObj.substring(0,36).equalsIgnoreCase(writeRegistrationData.getEventRegistrationKey(getActivity(),eKey))) {
                        try {
                            getPubNubHistory(getActivity(), eKey, channelObj.substring(0,36), pubnub, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            getPubNubHistory(getActivity(), eKey, channelObj.substring(0,36), pubnub, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    @Override
    public void networkUnavailable() {

    }

    /**
     * Stores the default opt-in for eKey, then starts UpdatePubnubStatusAsyncTask without a
     * confirmation dialog. Its result reaches handler, whose flag 1 path subscribes.
     */
    public void defaultResisterToChat(){
        writeRegistrationData.saveDefaultOptIn(getActivity(), eKey, "1");
        try {
            UpdatePubnubStatusAsyncTask updatePubnubStatusAsyncTask = new UpdatePubnubStatusAsyncTask(getActivity(), eKey, null, 1, handler, User_Preference_Manager.getChatUserIdSendBirdData(getContext()), User_Preference_Manager.getAllowVideoCallSendBirdData(getContext()));
            updatePubnubStatusAsyncTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToChatFromNotification(){
        // Runs only when the screen was opened from a notification carrying both keys. "-1" marks
        // an individual chat named by the notification title. For groups the name comes from
        // msgList, the last match wins, and it stays "Anonymous" if the group has no row.
        if (getArguments().containsKey("groupKey") && getArguments().containsKey("senderUserProfileKey")) {
            String senderUserProfileKey = getArguments().getString("senderUserProfileKey");
            String groupKey = getArguments().getString("groupKey");
            String eventRegistrationKey = getArguments().getString("eventRegistrationKey");
            String userName = "Anonymous";
            if(groupKey.equalsIgnoreCase("-1")){
                userName = getArguments().getString("title");
            }else{
                for (MessageListPojo msg : msgList) {
                    if (msg.getGroupKey().equalsIgnoreCase(groupKey)) {
                        userName = msg.getName();
                    }
                }
            }

            Fragment chatActivity = new ChatOnlineFragment();
            Bundle bundel = new Bundle();

            bundel.putString("NAME", userName);
            bundel.putString("KEY", senderUserProfileKey);
            bundel.putString("YOUR_NAME", ownerName);
            bundel.putString("YOUR_KEY", ownerKey);
            bundel.putString("EventKey", eKey);
            bundel.putString("GroupKey", groupKey);
            bundel.putString("EVENT_REGISTRATION_KEY", eventRegistrationKey);
            bundel.putInt("IS_NEW", 0);
            chatActivity.setArguments(bundel);
            mainFragmentActivity.pushFragments(chatActivity, true, true, false);
        }
    }

    /**
     * Sends a GET with basic authorization and 50-second connect and read timeouts. Only a 200 or
     * 201 body is read, with lines joined without separators. Any other status or any I/O error
     * yields an empty string.
     */
    public String readJSONFeed(String URL) {

        StringBuilder stringBuilder = new StringBuilder();

        HttpURLConnection httpcon = null;
        try {
            URL url = new URL(URL);

            httpcon = (HttpURLConnection) url.openConnection();
            httpcon.setRequestMethod("GET");

            httpcon.setRequestProperty("Content-length", "0");
            httpcon.setUseCaches(false);
            httpcon.setAllowUserInteraction(false);
            httpcon.setConnectTimeout(50 * 1000);
            httpcon.setReadTimeout(50 * 1000);
            httpcon.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            httpcon.connect();

            int status = httpcon.getResponseCode();

            switch (status) {
                case 200:
                case 201:
                    BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        stringBuilder.append(line);
                    }

            }

        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (ProtocolException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (httpcon != null) {
                httpcon.disconnect();
            }
        }

        return stringBuilder.toString();
    }


}
