/*
 * Handles a registration intent whose boolean extra "isReg" chooses between registering and
 * unregistering for push. When both PubNub keys are non-blank, it replaces the shared static
 * PubNub client and then runs one of two paths. Registering fetches a GCM token, saves it under
 * Config.TOKEN, removes push from the channels of events that should stay silent and adds push to
 * the channels of events that should notify. Unregistering deletes the token and overwrites the
 * saved copy. Both paths end with a local broadcast of REGISTRATION_SUCCESS or REGISTRATION_ERROR;
 * the broadcast does not wait for the PubNub replies, which are only logged.
 */
package com.pelnemex.eventapp.pubnub_push;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.google.android.gms.iid.InstanceID;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;
import com.pubnub.api.enums.PNPushType;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult;
import com.pubnub.api.models.consumer.push.PNPushRemoveChannelResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FCMRegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public static final String REGISTRATION_SUCCESS = "RegistrationSuccess";
    public static final String REGISTRATION_ERROR = "RegistrationError";

    /**
     * Read fresh from each intent; Bundle.getBoolean yields false when the extra is absent, so a
     * missing flag leads to the unregister path.
     */
    boolean isReg = false;

    /**
     * Set by registerGCM and then passed to both PubNub requests as the device id.
     */
    String token = null;

    /**
     * Static, so every intent handled by any instance of this service shares one client, and each
     * handled intent swaps in a new one.
     */
    private static PubNub mPubnub;

    public FCMRegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle bundle = intent.getExtras();
        isReg = bundle.getBoolean("isReg");

        // Both keys must hold something besides whitespace; otherwise no client is built, nothing
        // is broadcast and only a log line is written.
        if (Config.SUB_KEY.trim().length() > 0 && Config.PUB_KEY.trim().length() > 0) {
            PNConfiguration pnConfiguration = new PNConfiguration();
            pnConfiguration.setSubscribeKey(Config.SUB_KEY);
            pnConfiguration.setPublishKey(Config.PUB_KEY);
            pnConfiguration.setSecure(true);
            // With NONE, the client reports no heartbeat status events.
            pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);
            // One client at a time: the requests below are not awaited, so the client is kept until
            // the next request replaces it.
            if (mPubnub != null)
                mPubnub.destroy();
            mPubnub = new PubNub(pnConfiguration);


            if (isReg)
                registerGCM();
            else
                UnRegisterGCM();
        } else {
            Log.d("PUBNUB Keys ", "are NOT available");
        }
    }


    /**
     * Runs on the IntentService worker thread, so the blocking token fetch below does not stall
     * the UI. A success broadcast means only that the token was obtained and both PubNub requests
     * were issued.
     */
    private void registerGCM() {
        Intent registrationComplete = null;

        try {
            InstanceID instanceID = InstanceID.getInstance(getApplicationContext());

            // A blocking call; any failure here jumps to the catch, so no token is saved and
            // neither PubNub request is sent.
            token = instanceID.getToken(Config.SENDER_ID, "GCM", null);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(Config.TOKEN, token);
            // commit writes synchronously, so a receiver of the broadcast below can already read
            // the new token from preferences.
            editor.commit();

            registrationComplete = new Intent(REGISTRATION_SUCCESS);
            registrationComplete.putExtra("token", token);


            //Integarion of Pubnub.........
            disablePushOnChannel(token);
            enablePushOnChannel(token);

        } catch (Exception e) {
            Log.d("GCMRegIntentService", "Registration error");

            registrationComplete = new Intent(REGISTRATION_ERROR);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Only the instance token and its saved copy are touched here; the PubNub client is built, but
     * no PubNub request is sent on this path.
     */
    private void UnRegisterGCM() {
        Intent registrationComplete = null;

        try {
            InstanceID instanceID = InstanceID.getInstance(getApplicationContext());

            instanceID.deleteToken(Config.SENDER_ID, "GCM");

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(Config.TOKEN, "");
            editor.commit();

            registrationComplete = new Intent(REGISTRATION_SUCCESS);

        } catch (Exception e) {
            Log.d("GCMRegIntentService", "Registration error");

            registrationComplete = new Intent(REGISTRATION_ERROR);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Collects channels for downloaded events whose message-center status is 0 or whose PubNub
     * notification flag is off. Each event yields its chat group keys plus its registration key,
     * each suffixed with the event key: groups "g1", "g2", registration "r9" and event "E5" give
     * "g1E5", "g2E5", "r9E5". One event's failure only skips that event. The profile key is
     * looked up with each event's own client key, as in the start list.
     */
    public ArrayList<String> getChannelListToStopPushNotification() {
        ArrayList<String> ListEventKeys = new ArrayList<String>();
        ArrayList<String> listAllChannels = new ArrayList<>();
        MeetingCaddiesSQLiteQueries mCQueries = new MeetingCaddiesSQLiteQueries();
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

        // Maps each downloaded event key to the client key used to look up the member profile key.
        HashMap<String, String> ListEventKeys_n_UserProfileKey = mCQueries.getDownloadedEventKes_n_ClientKeys(database, this);
        // Unlike the start list, which walks the map's keys, this walks the separate
        // downloaded-event list. An event missing from the map gets a null client key in the
        // lookup.
        ListEventKeys = mCQueries.getDownloadedEventlist(database, this);

        for (String EventKey : ListEventKeys) {
            try {
                String userProfilekey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getApplicationContext(), ListEventKeys_n_UserProfileKey.get(EventKey));
                // events whose message center is off or whose notifications are disabled get their push removed
                if (new MeetingCaddiesSQLiteQueries().get_message_center_status(database, EventKey, userProfilekey) == 0 || !writeRegistrationData.isPubnubNotificationFlag(this, EventKey)) {
                    List<String> tempListAllChatChannelGroups = mCQueries.get_chat_group_keys_list(database, EventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(this, ListEventKeys_n_UserProfileKey.get(EventKey)));
                    tempListAllChatChannelGroups.add(writeRegistrationData.getEventRegistrationKey(this, EventKey));
                    for (String s : tempListAllChatChannelGroups) {
                        listAllChannels.add(s + EventKey);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Paired with the open above. Failures inside the loop are caught per event, so they do
        // not skip this close.
        DatabaseManager.getInstance().closeDatabase();
        return listAllChannels;
    }

    /**
     * Collects channels for downloaded events whose message-center status is exactly 1 and whose
     * PubNub notification flag is on. Channels are built with the same group-plus-registration-key
     * suffix scheme as the stop list. For example, group "a" with registration "b" for event "X1"
     * gives "aX1" and "bX1". One event's failure only skips that event.
     */
    public ArrayList<String> getChannelListToStartPushNotification() {
        ArrayList<String> ListEventKeys = new ArrayList<String>();
        HashMap<String, String> ListEventKeys_n_UserProfileKey = new HashMap<>();
        ArrayList<String> listAllChannels = new ArrayList<>();

        MeetingCaddiesSQLiteQueries mCQueries = new MeetingCaddiesSQLiteQueries();
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();


        ListEventKeys_n_UserProfileKey = mCQueries.getDownloadedEventKes_n_ClientKeys(database, this);
        // Walks only events present in the client-key map, in HashMap order, which is not defined.
        ListEventKeys.addAll(ListEventKeys_n_UserProfileKey.keySet());

        for (String EventKey : ListEventKeys) {
            try {
                String userProfilekey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getApplicationContext(), ListEventKeys_n_UserProfileKey.get(EventKey));
                // Both conditions must hold, so a status of 0, any other value, or a disabled flag
                // keeps the event's channels out of this list.
                if (new MeetingCaddiesSQLiteQueries().get_message_center_status(database, EventKey, userProfilekey) == 1 && writeRegistrationData.isPubnubNotificationFlag(this, EventKey)) {
                    List<String> tempListAllChatChannelGroups = mCQueries.get_chat_group_keys_list(database, EventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(this, ListEventKeys_n_UserProfileKey.get(EventKey)));
                    tempListAllChatChannelGroups.add(writeRegistrationData.getEventRegistrationKey(this, EventKey));
                    for (String s : tempListAllChatChannelGroups) {
                        listAllChannels.add(s + EventKey);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return listAllChannels;
    }

    /**
     * Returns as soon as the request is queued. The reply is only logged and does not change the
     * broadcast that registerGCM sends.
     */
    private void enablePushOnChannel(String aGcmToken) {
        final ArrayList<String> chnllist = getChannelListToStartPushNotification();
        // An empty list sends no request at all.
        if (chnllist.size() > 0) {
            mPubnub.addPushNotificationsOnChannels()
                    .pushType(PNPushType.GCM)
                    .channels(chnllist) // add all channels from the list
                    .deviceId(aGcmToken) // the token which was obtained
                    // after user allowed reception of push notifications on this device
                    .async(new PNCallback<PNPushAddChannelResult>() {
                        @Override
                        public void onResponse(PNPushAddChannelResult result, PNStatus status) {
                            // Errors are logged and not retried.
                            if (status.isError()) {
                                Log.d("", "Error on push notification" + status.getErrorData());
                            } else {
                                Log.d("", "Push notification added ");
                            }
                        }
                    });
        }
    }

    /**
     * Unlike enablePushOnChannel, this sends the remove request whatever the list size. The reply
     * is only logged.
     */
    private void disablePushOnChannel(String aGcmToken) {
        final ArrayList<String> chnllist = getChannelListToStopPushNotification();

        mPubnub.removePushNotificationsFromChannels()
                .deviceId(aGcmToken)
                .channels(chnllist)    // all channels for which push notifications must be disabled
                .pushType(PNPushType.GCM)
                .async(new PNCallback<PNPushRemoveChannelResult>() {
                    @Override
                    public void onResponse(final PNPushRemoveChannelResult result, final PNStatus status) {
                        if (status.isError()) {
                            Log.d("", "Error on push notification" + status.getErrorData());
                        } else {
                            Log.d("", "Push notification removed ");
                        }
                    }
                });
    }
}
