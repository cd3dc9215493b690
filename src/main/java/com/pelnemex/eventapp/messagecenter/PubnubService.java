/*
 * Android service that keeps one PubNub subscription open for the current event and writes the
 * chat messages it receives into the local SQLite database. onCreate loads the user's group keys
 * from the database, takes a partial wake lock, builds a PubNub client from the per-event keys and
 * subscribes to one personal channel and one channel per group. Each channel name is a
 * registration or group key followed by the event key. On the first connected status,
 * getPubNubHistory pulls each channel's history back to the newest stored time token. Live
 * messages and history items both pass a MessageID duplicate check before insert_message, so the
 * two paths do not store the same message twice. onDestroy unsubscribes, destroys the client and
 * releases the wake lock.
 */
package com.pelnemex.eventapp.messagecenter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.NetworkStateReceiver;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.endpoints.History;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PubnubService extends Service implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Created in onCreate and shared with the subscribe callback and onDestroy; it stays null
     * whenever onCreate returns early.
     */
    PubNub pubnub=null;
    SubscribeCallback subCallBack=null;
    ApplicationResource AppResource=null;
    /**
     * Held from onCreate until onDestroy, so the CPU stays awake while the service exists.
     */
    PowerManager.WakeLock wl=null;
    /**
     * Event key read once in onCreate. It is appended to every channel name and passed to every
     * database query.
     */
    String eKeyGlobal=null;
    /**
     * Group keys without the event-key suffix. Incoming channel prefixes are compared against
     * these to decide whether a message belongs to a group.
     */
    List<String> groupList=null;

    public PubnubService() {
    }

    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            DatabaseManager.initializeInstance(this);
            AppResource=ApplicationResource.getInstance(getApplicationContext());
            eKeyGlobal =((ApplicationClass)getApplication()).getCurrentEventKey();
            // Without a current event there is nothing to subscribe to, so the service stays idle:
            // no wake lock and no client.
            if(eKeyGlobal==null)
                return;
            // If loading the group keys fails, the error is swallowed. groupList is then empty
            // and only the personal channel is subscribed.
            try{
                MeetingCaddiesSQLiteQueries DBQueries=new MeetingCaddiesSQLiteQueries();
                SQLiteDatabase mDatabase = DatabaseManager.getInstance().openDatabase();
                if(mDatabase!=null){
                    // If openDatabase returns null, this line is skipped and groupList stays null.
                    // Later loops then check for null and subscribe only the personal channel.
                    groupList = DBQueries.get_chat_group_keys_list(mDatabase,eKeyGlobal,writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(this, ApplicationClass.ClientKey));
                    DBQueries = null;
                    // Closed immediately after the single query, pairing this openDatabase call
                    // with its own closeDatabase.
                    DatabaseManager.getInstance().closeDatabase();
                }
            } catch (Exception e) {
                // The null check keeps a list that was already loaded.
                if(groupList==null)
                    groupList = new ArrayList<>();
            }

            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off so the subscription
            // can continue receiving messages.
            wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SubscribeAtBoot");
            if ( wl!=null ) {
                wl.acquire();
                Log.i("PUBNUB","Partial Wake Lock : " + wl.isHeld());
            }

            Log.i("PUBNUB","PubnubService created...");

            // Returns with the wake lock already held; onDestroy still releases it.
            if(!NetworkCheck.checkNetworkConnection(this)){
                return;
            }

            // Both per-event keys must be stored; otherwise no client is built and pubnub stays
            // null.
            if(writeRegistrationData.getPubnubPublishKey(this,eKeyGlobal)==null||writeRegistrationData.getPubnubSubscribeKey(this,eKeyGlobal)==null)
                return;

            PNConfiguration pnConfiguration = new PNConfiguration();
            pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(this,eKeyGlobal));
            pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(this,eKeyGlobal));
            // Heartbeat notifications are turned off, so status() is not called for heartbeat
            // results.
            pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);

            if(pubnub!=null) {
                pubnub = null;
            }
            // Any earlier client reference is dropped and replaced; this instance is the one the
            // listener and subscribe calls below use.
            pubnub = new PubNub(pnConfiguration);

            try{
                subCallBack=new SubscribeCallback() {
                    @Override
                    public void status(PubNub pubnub, PNStatus status) {
                        // Errors of unknown category are only printed; no reconnect or cleanup
                        // follows.
                        if(status.getCategory() == PNStatusCategory.PNUnknownCategory) {
                            System.out.println(status.getErrorData());
                        }

                        if (status.getCategory() == PNStatusCategory.PNConnectedCategory) {

                            // Once connected, fetch the history of the personal channel and every group channel

                            String channel = writeRegistrationData.getEventRegistrationKey(PubnubService.this, eKeyGlobal);
                            ApplicationClass applicationContext = (ApplicationClass) getApplicationContext();
                            try {
                                List<String> channelList=new ArrayList<>();
                                // Personal channel = event registration key + event key. It is
                                // added first, so index 0 in the loop below always names it.
                                channelList.add(channel + eKeyGlobal);
                                if(groupList!=null){
                                    for(String chl:groupList){
                                        channelList.add(chl+eKeyGlobal);
                                    }
                                }

                                // Each channel's history is fetched separately, and a failure on
                                // one channel is caught inside the loop so the remaining channels
                                // are still requested.
                                for(int j=0;j<channelList.size();j++) {
                                    try {
                                        // Index 0 is the personal channel and is fetched with
                                        // isGroup false. Every later index is a group channel.
                                        // Only the first 36 characters of each name are passed;
                                        // getPubNubHistory appends eKeyGlobal again to rebuild the
                                        // full channel name.
                                        if (j == 0) {
                                            getPubNubHistory(PubnubService.this, eKeyGlobal, channelList.get(j).substring(0,36), pubnub, writeRegistrationData.getEventRegistrationKey(PubnubService.this, eKeyGlobal), false);
                                        } else {
                                            getPubNubHistory(PubnubService.this, eKeyGlobal, channelList.get(j).substring(0,36), pubnub, writeRegistrationData.getEventRegistrationKey(PubnubService.this, eKeyGlobal), true);
                                        }
                                    } catch (Exception ex){
                                        ex.printStackTrace();
                                    }
                                }

                            } catch(Exception e) {

                            }

                        }
                    }
                    @Override
                    public void message(PubNub pubnub, final PNMessageResult message) {
                        System.out.println(message.getMessage().toString());

                        try {
                            MeetingCaddiesSQLiteQueries DBQueries=new MeetingCaddiesSQLiteQueries();
                            // The payload is reparsed from its string form. A missing msg, sender,
                            // name or eventKey makes getString throw JSONException, and the
                            // message is then dropped.
                            JSONObject jObject = new JSONObject(message.getMessage().toString());
                            String MessageID="";
                            // MessageID is optional while parsing, but the insert condition below
                            // requires it to be non-empty.
                            if(!jObject.isNull("MessageID"))
                                MessageID = jObject.getString("MessageID");
                            String msg = jObject.getString("msg");
                            String sender = jObject.getString("sender");
                            // The value is discarded; the call only requires the key to be
                            // present.
                            jObject.getString("name");
                            String eventKey = jObject.getString("eventKey");
                            String referenceOfChannel="-1";

                            // For example, a channel named G + eventKey, where G is a 36-character
                            // group key, gives chlnkey = G. If groupList contains G, the message
                            // is stored against that group; otherwise the reference stays "-1",
                            // which marks a personal message.
                            String chlnkey=message.getChannel().toString().substring(0,36);
                            if(groupList.contains(chlnkey)) {
                                referenceOfChannel = message.getChannel().toString().substring(0,36);
                            }


                            SQLiteDatabase mDatabase = DatabaseManager.getInstance().openDatabase();
                            if(mDatabase!=null) {
                                int isUserMessageCenterEnable=DBQueries.get_message_center_status(mDatabase, eventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey));
                                // A message is stored only when all of these hold: the client is
                                // registered, the event and user have a message-center record, the
                                // user's message-center status is above 0, the MessageID is
                                // non-empty, and no row with that MessageID exists yet.
                                if(writeRegistrationData.checkPreferencesClientRegister(PubnubService.this,ApplicationClass.ClientKey)&&DBQueries.isRecordAvailableForEventAndUserAtMessageCenter(mDatabase,PubnubService.this, eventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey)) && isUserMessageCenterEnable>0 && MessageID!=null&&MessageID.length()>0 && !DBQueries.isMessageAvailable(mDatabase, MessageID)) {
                                    int isFirst = 1;
                                    int incomingOutGoing = 1;
                                    // referenceOfChannel is either "-1" or a 36-character key, so
                                    // its length is above 0 in both cases. The message is
                                    // therefore marked outgoing (0) whenever the sender equals the
                                    // user's own profile key, whatever the channel.
                                    if(referenceOfChannel.length()>0 && sender.equalsIgnoreCase(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey).toString())){
                                        incomingOutGoing = 0;
                                    }
                                    // The PubNub time token is stored as text. getPubNubHistory
                                    // later reads the largest stored value back to bound its
                                    // history request.
                                    long lastId = DBQueries.insert_message(mDatabase, msg, sender, String.valueOf(message.getTimetoken()), incomingOutGoing, isFirst, eventKey, MessageID,referenceOfChannel,writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey),writeRegistrationData.getEventRegistrationKey(PubnubService.this, eKeyGlobal));
                                    Log.d("recored inserted ... ", "" + lastId);
                                }
                            }
                            // Runs whether or not openDatabase returned a database, pairing every
                            // open in this callback with one close.
                            DatabaseManager.getInstance().closeDatabase();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void presence(PubNub pubnub, PNPresenceEventResult presence) {

                    }
                };
            } catch(Exception e) {

            }

            try{

                // The listener is added before subscribing so the connected status that triggers
                // the history fetch is not missed.
                pubnub.addListener(subCallBack);

                // Rebuilds the same channel list as in status(): the personal channel first, then
                // each group key with the event key appended.
                String channel = writeRegistrationData.getEventRegistrationKey(PubnubService.this, eKeyGlobal).toString();
                List<String> channelList=new ArrayList<>();
                channelList.add(channel+eKeyGlobal);
                if(groupList!=null){
                    for(String chl:groupList){
                        channelList.add(chl+eKeyGlobal);
                    }
                }

                // Clears any earlier subscriptions on this client so only the channels listed here
                // stay active.
                pubnub.unsubscribeAll();
                pubnub.subscribe().channels(channelList).execute();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        e.printStackTrace();
        }



    }

    @Override
    public void networkAvailable() {

    }

    @Override
    public void networkUnavailable() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Any exception here, including the one raised when onCreate returned before creating pubnub,
     * is printed so that the wake lock below is still released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

            try {
                pubnub.removeListener(subCallBack);
                pubnub.unsubscribeAll();
                pubnub.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        if ( wl!=null ) {
            wl.release();
            Log.i("PUBNUB","Partial Wake Lock : " + wl.isHeld());
            // Setting the field to null keeps a second onDestroy call from releasing the same lock
            // again.
            wl=null;
        }
    }

    /**
     * Shows a long toast centered on the screen; it needs a thread that can show UI.
     */
    public void showMessage(String message)
    {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Handler handle=new Handler();
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 20000);
        }
    };

    /**
     * Fetches one channel's history and stores each new message. The newest stored time token for
     * the channel becomes the request's end bound, so the fetch stops there. The fetch runs
     * asynchronously; rows are inserted from the callback after the method has returned.
     */
    public void getPubNubHistory(final Context context, final String eKey, final String channelHistory , PubNub pubnub, final String eventRegistrationKey, final boolean isGroup) {


        MeetingCaddiesSQLiteQueries DBQueries=new MeetingCaddiesSQLiteQueries();
        long endTimeToken =0;
        SQLiteDatabase mDatabase = DatabaseManager.getInstance().openDatabase();
        if(mDatabase!=null) {
            String latestDateTime =null;
            // The last argument is true only when channelHistory is one of the group keys, so the
            // query looks up group or personal messages to match.
            latestDateTime= DBQueries.getMaxDateTimeForGroupChat(mDatabase, eKey, channelHistory, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey), groupList!=null && groupList.contains(channelHistory));
            DatabaseManager.getInstance().closeDatabase();
            if (latestDateTime!=null&&latestDateTime.length()>0) {
                // Long.parseLong throws NumberFormatException on a non-numeric stored value. The
                // caller's try/catch then skips this channel.
                endTimeToken = Long.parseLong(latestDateTime);
            }
        }

        History history ;

        // For a group, the channel is rebuilt as group key + eKey. For the personal channel,
        // channelHistory is ignored and eventRegistrationKey + eKey is used instead.
        if(isGroup)
            history = pubnub.history().channel(channelHistory+eKey);
        else
            history = pubnub.history().channel(eventRegistrationKey+eKey);

        // With no stored time token, endTimeToken stays 0 and end(null) is passed, so the request
        // carries no lower bound.
        history
                .start(null).end(endTimeToken != 0 ? endTimeToken : null)
                .includeTimetoken(true)
                .async(new PNCallback<PNHistoryResult>() {
                    @Override
                    public void onResponse(PNHistoryResult result, PNStatus status) {
                        // A null result returns quietly, and status is not checked, so a failed
                        // request stores nothing and logs nothing.
                        if(result!=null){
                            try {
                                List<PNHistoryItemResult> list = result.getMessages();
                                if(list==null||list.size()<=0)
                                    return;
                                JSONObject jObject = null;
                                PNHistoryItemResult obj = null;

                                for (int i = 0; i < list.size(); i++) {
                                    obj = list.get(i);
                                    long tmToken = obj.getTimetoken();

                                    try {
                                        // An entry whose text is not a JSON object is skipped
                                        // after its stack trace is printed; the remaining items
                                        // are still processed.
                                        jObject = new JSONObject(obj.getEntry().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        jObject = null;
                                    }
                                    if (jObject != null) {

                                        // Entries that contain a nameValuePairs key are skipped
                                        // entirely. Only flat objects are stored.
                                        if(jObject.isNull("nameValuePairs")){
                                            // Unlike the live path, every field here is optional
                                            // and defaults to an empty string. An entry without a
                                            // MessageID is then rejected by the check below.
                                            String MessageID="";
                                            if(!jObject.isNull("MessageID"))
                                                MessageID = jObject.getString("MessageID");

                                            String msg="";
                                            if(!jObject.isNull("msg"))
                                                msg = jObject.getString("msg");
                                            String sender="";
                                            if(!jObject.isNull("sender"))
                                                sender = jObject.getString("sender");
                                            if(!jObject.isNull("name"))
                                                jObject.getString("name");
                                            String eventKey="";
                                            if(!jObject.isNull("eventKey"))
                                                eventKey = jObject.getString("eventKey");

                                            // The registration key comes from the entry itself and
                                            // is stored with the row. The live path instead stores
                                            // the user's own registration key.
                                            String eventRegistrationKeySubscribe="";
                                            if(!jObject.isNull("eventRegistrationKey"))
                                                eventRegistrationKeySubscribe = jObject.getString("eventRegistrationKey");

                                            // The same rule as the live path: the group key when
                                            // the channel is a known group, otherwise "-1".
                                            String referenceOfChannel="-1";
                                            if(groupList.contains(channelHistory)) {
                                                referenceOfChannel = channelHistory;
                                            }

                                            MeetingCaddiesSQLiteQueries DBQueries=new MeetingCaddiesSQLiteQueries();
                                            SQLiteDatabase mDatabase = DatabaseManager.getInstance().openDatabase();

                                            if(mDatabase!=null) {
                                                // The MessageID duplicate check lets this fetch
                                                // overlap with live messages, or with rows from an
                                                // earlier fetch, without inserting any message
                                                // twice.
                                                if (MessageID!=null&&MessageID.length()>0&&!DBQueries.isMessageAvailable(mDatabase, MessageID)) {
                                                    int isFirst = 1;
                                                    int incomingOutGoing = 1;

                                                    // Here a message is marked outgoing (0) only on a
                                                    // group channel, that is, when the reference is not
                                                    // "-1", and only when the sender equals the user's
                                                    // own profile key. Personal-channel history is
                                                    // stored as incoming (1).
                                                    if(referenceOfChannel.length()>0 && !referenceOfChannel.equalsIgnoreCase("-1") && sender.equalsIgnoreCase(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey).toString())){
                                                        incomingOutGoing = 0;
                                                    }

                                                    long lastId = DBQueries.insert_message(mDatabase, msg, sender, String.valueOf(tmToken), incomingOutGoing, isFirst, eventKey, MessageID,referenceOfChannel,writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey),eventRegistrationKeySubscribe);
                                                    Log.d("recored inserted ... ", "" + lastId);
                                                }
                                            }
                                            // The database is opened and closed once per history
                                            // item, so each open is closed before the next item
                                            // starts.
                                            DatabaseManager.getInstance().closeDatabase();
                                            DBQueries = null;
                                        }
                                    }
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
