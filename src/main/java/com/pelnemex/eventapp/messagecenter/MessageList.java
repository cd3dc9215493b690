/*
 * Shows the signed-in user's chat conversations for one event as a list and lets the user opt in
 * to or out of the message center. Conversations come from the local SQLite store through
 * MeetingCaddiesSQLiteQueries. They are sorted, bound to SessionCustomAdapter and reloaded on
 * resume, after a thread is deleted, and when the PubNub client delivers a message on the channel
 * named by ownerKey. Opting in runs GrantAccessAsyncTask, then a confirmation dialog, then
 * UpdatePubnubStatusAsyncTask, whose result reaches handler; handler stores the status per event
 * and owner, sets the toggle and restarts PubnubService. A registered client with a stored status
 * of 1 decides, in onCreateView, onResume and networkAvailable, whether a PubNub client is built
 * or subscribed again. eKey and ownerKey are set in onCreateView and read by every later path,
 * while msgList, adapter and pubnub are replaced on each reload or opt-in.
 */
package com.pelnemex.eventapp.messagecenter;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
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
import android.os.SystemClock;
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
import com.pelnemex.eventapp.eventpediabetaModule.EventClass;
import com.pelnemex.eventapp.eventpediabetaModule.EventsDataParser;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.sendbird.preferenceManagers.User_Preference_Manager;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.NetworkStateReceiver;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.UpdatePubnubStatusAsyncTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.presence.PNSetStateResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageList extends BaseFragment implements NetworkStateReceiver.NetworkStateReceiverListener {
    View MessageListActivityView;
    /**
     * Replaced by a fresh query result on each reload rather than refilled. The adapter keeps the
     * list instance it was built with, which is why every reload also builds a new adapter.
     */
    ArrayList<MessageListPojo> msgList = new ArrayList<MessageListPojo>();
    /**
     * ownerKey is the member profile key of the registered client. It is the PubNub channel this
     * user subscribes to, the channel sent in the grant request and half of the key of the stored
     * message-center status row. ownerName is that attendee's full name, or Anonymous.
     */
    String ownerName = "", ownerKey = "", msg = "";
    SessionCustomAdapter adapter = null;
    /**
     * Current PubNub client. onCreateView and onResume unsubscribe and destroy any former client
     * before replacing it, while handler and resisterToChat assign a new one directly.
     */
    PubNub pubnub;
    ListView lvList = null;
    DisplayImageOptions options;
    ToggleButton togglebuttonToOnOffMessageCenter = null;
    MessageCenterSettingClass obj_message = null;
    /**
     * Event key from the "ekey" argument, empty when the argument is absent. It scopes every
     * database query, preference lookup and PubNub key lookup in this class.
     */
    String eKey = null;
    Theme thm = null;
    /**
     * Attendee lookup for the event. It may be null, and every name lookup falls back to Anonymous
     * when it is null or when a key has no attendee model.
     */
    SingletonObjects obj = null;
    /**
     * Created and registered in each onResume and unregistered in onPause, so those two calls must
     * stay paired.
     */
    private NetworkStateReceiver networkStateReceiver;
    ApplicationResource AppResource = null;
    /**
     * Edge length in pixels of avatar bitmaps. The adapter constructor resets it and rescales it
     * with getSize.
     */
    int imageSize = 100;

    /**
     * Treats the input as a count of 100-nanosecond units and returns the date in the form "MMMM
     * dd, yyyy", or only "hh:mm aa" when that date is today. Both formats use the default locale
     * and time zone.
     */
    public String convertMillisecondsToDateTime(long tokenMillisecond) {
        // Integer division drops everything below one second before scaling to milliseconds. For
        // example, 17000000123456789 / 10000000 gives 1700000012, and times 1000 that is
        // 1700000012000.
        long timeinMilliSeconds = ((tokenMillisecond / 10000000) * 1000);
        String dateData = null;
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MMMM dd, yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeinMilliSeconds);
        dateData = dateTimeFormat.format(calendar.getTime());
        // Today is found by comparing the two formatted day strings. A token from the current
        // calendar day is shown as a clock time with an AM/PM marker, and any other day keeps the
        // full date.
        String curdateData = dateTimeFormat.format(System.currentTimeMillis());
        if (dateData.equalsIgnoreCase(curdateData)) {
            SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");
            String timeWt = time.format(timeinMilliSeconds);
            dateData = timeWt;
        }
        return dateData;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Each resume creates a new receiver, so without
        // this call the previous receiver would stay registered.
        getActivity().unregisterReceiver(networkStateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Connectivity broadcasts reach this fragment through the NetworkStateReceiverListener
        // methods, which it implements below.
        this.getActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The toggle belongs to the activity's layout, not to this fragment's view, so it is
        // looked up again through getActivity.
        togglebuttonToOnOffMessageCenter = (ToggleButton) getActivity().findViewById(R.id.togglebuttonToOnOffMessageCenter);
        MeetingCaddiesSQLiteQueries objQuery = new MeetingCaddiesSQLiteQueries();
        // Stored message-center status for this event and owner, where 1 means opted in. It is
        // read fresh on each resume, so a status written by handler or resisterToChat is picked
        // up.
        int status = objQuery.get_message_center_status(DatabaseManager.getInstance().openDatabase(), eKey, ownerKey);
        DatabaseManager.getInstance().closeDatabase();
        // Opted in means a registered client and a stored status of 1. Each resume releases the
        // former PubNub client, builds a new one and subscribes it to ownerKey.
        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && status == 1) {
            PNConfiguration pnConfiguration = new PNConfiguration();
            pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), eKey));
            pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);
            pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), eKey));
            if (pubnub != null) {
                pubnub.unsubscribeAll();
                pubnub.destroy();
            }
            pubnub = new PubNub(pnConfiguration);
            subscribe(ownerKey, pubnub);
            Intent p = new Intent(getActivity(), PubnubService.class);
            // Stopping before starting means startService creates a new PubnubService instance
            // rather than delivering another start to a running one.
            getActivity().stopService(p);
            getActivity().startService(p);
            togglebuttonToOnOffMessageCenter.setChecked(true);
        }
        // Sets the toggle in both branches, so it is cleared when the client is not registered or
        // the status is anything other than 1.
        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && status == 1) {
            togglebuttonToOnOffMessageCenter.setChecked(true);
        } else {
            togglebuttonToOnOffMessageCenter.setChecked(false);
        }
        MeetingCaddiesSQLiteQueries message = new MeetingCaddiesSQLiteQueries();
        // Reloads the conversations for the event and this user's event registration key, then
        // closes the shared database handle.
        msgList = message.getAllMessageOfIndivisual(DatabaseManager.getInstance().openDatabase(), eKey, "", writeRegistrationData.getEventRegistrationKey(getActivity(), eKey));
        for (int i = 0; i < msgList.size(); i++) {
        }
        DatabaseManager.getInstance().closeDatabase();
        // The order comes from MessageListPojo's Comparable implementation.
        Collections.sort(msgList);
        // A new adapter is needed because msgList now refers to a different list than the one the
        // old adapter holds.
        adapter = new SessionCustomAdapter(getActivity(), msgList);
        lvList.setAdapter(adapter);
    }

    /**
     * Reports whether a service with exactly this class name is in the system's list of running
     * services. Integer.MAX_VALUE asks for the whole list.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root view.
        MessageListActivityView = inflater.inflate(R.layout.msg_subscriberlist_activity_layout, null);
        lvList = (ListView) MessageListActivityView.findViewById(R.id.list_subscriber);
        // getArguments must not be null, so the caller has to supply a bundle. A missing ekey
        // becomes an empty string, while a missing Name passes null to the header label.
        Bundle b = getArguments();
        eKey = b.getString("ekey", "");
        String name = b.getString("Name");
        mainFragmentActivity.setHeaderLabel(name);
        thm = Theme.getInstance(getActivity(), eKey);
        AppResource = ApplicationResource.getInstance(getActivity().getApplicationContext());
        obj_message = MessageCenterSettingClass.getMessageSetting(getActivity(), eKey);
        // Showing the chat toggle and hiding the menu and home buttons adjusts the activity's
        // shared header for this screen.
        togglebuttonToOnOffMessageCenter = (ToggleButton) getActivity().findViewById(R.id.togglebuttonToOnOffMessageCenter);
        togglebuttonToOnOffMessageCenter.setVisibility(View.VISIBLE);
        ImageButton btnToMenuLanding = (ImageButton) getActivity().findViewById(R.id.btnToMenuLanding);
        btnToMenuLanding.setVisibility(View.GONE);
        ImageButton btnHome = (ImageButton) getActivity().findViewById(R.id.home);
        btnHome.setVisibility(View.GONE);
        RelativeLayout rl = (RelativeLayout) MessageListActivityView.findViewById(R.id.rl_btn_message);
        rl.setBackgroundColor(thm.getHeaderBackColor());
        TextView btn_message = (TextView) MessageListActivityView.findViewById(R.id.txtBtnMessage);
        btn_message.setText(obj_message.getUserListHeading());
        // Read from the client-registration preferences. Every status row, PubNub channel and
        // next-screen argument below uses this key.
        ownerKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
        // The return value is not used here. isAttendee stores the result in preferences, and
        // subscribeMessageCenter and unSubscribeMessageCenter read it from there.
        isAttendee(ownerKey);
        MeetingCaddiesSQLiteQueries objQuery = new MeetingCaddiesSQLiteQueries();
        // Same opt-in test and client setup as in onResume, so an opted-in user is subscribed as
        // soon as the view is created.
        int status = objQuery.get_message_center_status(DatabaseManager.getInstance().openDatabase(), eKey, ownerKey);
        DatabaseManager.getInstance().closeDatabase();
        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && status == 1) {
            PNConfiguration pnConfiguration = new PNConfiguration();
            pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), eKey));
            pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), eKey));
            pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);
            if (pubnub != null) {
                pubnub.unsubscribeAll();
                pubnub.destroy();
            }
            pubnub = new PubNub(pnConfiguration);
            subscribe(ownerKey, pubnub);
            Intent p = new Intent(getActivity(), PubnubService.class);
            getActivity().stopService(p);
            getActivity().startService(p);
            togglebuttonToOnOffMessageCenter.setChecked(true);
        }
        // Rounded display with radius 100, memory and disk caching, EXIF orientation honoured, and
        // RGB_565, which uses two bytes per pixel instead of the four of ARGB_8888.
        options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(100)).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // The static SingletonObjects.object is cleared before get_Objects is called for this
        // event, the same sequence isAttendee uses.
        SingletonObjects.object = null;
        obj = SingletonObjects.get_Objects(getActivity(), eKey);
        if (obj != null && obj.getAttendeeModel(ownerKey) != null) {
            // The full name is the first name, a space and the ERE last name. Each row, dialog and
            // next-screen name below is built the same way.
            ownerName = obj.getAttendeeModel(ownerKey).getFirstName() + " " + obj.getAttendeeModel(ownerKey).getERE_LastName();
        } else {
            ownerName = "Anonymous";
        }
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the user list requires a connection. Otherwise an alert is shown whose
                // title and text come from localized values with English fallbacks.
                boolean isNetworkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
                if (isNetworkAvailable) {
                    MeetingCaddieSQLiteHelper sqlite = new MeetingCaddieSQLiteHelper(getActivity());
                    Fragment userList = new UserListActivity();
                    Bundle b = new Bundle();
                    b.putString("YOUR_NAME", ownerName);
                    b.putString("YOUR_KEY", ownerKey);
                    b.putString("EventKey", eKey);
                    userList.setArguments(b);
                    mainFragmentActivity.pushFragments(userList, true, true, false);
                } else {
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                }
            }
        });
        MeetingCaddiesSQLiteQueries objQueryForatuser = new MeetingCaddiesSQLiteQueries();
        // A third status read. The toggle is set from it whether or not the PubNub block above
        // ran, so a client that is not registered sees the toggle off.
        int statusForAtUsers = objQueryForatuser.get_message_center_status(DatabaseManager.getInstance().openDatabase(), eKey, ownerKey);
        DatabaseManager.getInstance().closeDatabase();
        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && statusForAtUsers == 1) {
            togglebuttonToOnOffMessageCenter.setChecked(true);
        } else {
            togglebuttonToOnOffMessageCenter.setChecked(false);
        }
        // A user who is off and has no default opt-in is prompted at once. GrantAccessAsyncTask
        // posts the grant request, and on IsSuccess it opens the subscribe dialog.
        if (!togglebuttonToOnOffMessageCenter.isChecked() && !writeRegistrationData.getDefaultOptIn(getActivity(), eKey)) {
            new GrantAccessAsyncTask(getActivity(), eKey, ownerKey).execute();
        }
        togglebuttonToOnOffMessageCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToggleButton tb = (ToggleButton) view;
                // ToggleButton flips its checked state before onClick runs, so checked here means
                // the user has just switched it on. Switching on goes through the grant request
                // and a confirmation. Switching off asks for confirmation in
                // unSubscribeMessageCenter, whose No button checks the toggle again.
                if (tb.isChecked()) {
                    new GrantAccessAsyncTask(getActivity(), eKey, ownerKey).execute();
                } else {
                    unSubscribeMessageCenter(togglebuttonToOnOffMessageCenter);
                }
            }
        });
        lvList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                // SessionCustomAdapter does not override getItemViewType, so BaseAdapter reports
                // type 0 for every row and each long press opens the delete dialog.
                int itemViewType = adapter.getItemViewType(pos);
                if (itemViewType == 0) {
                    String name;
                    if (obj != null && obj.getAttendeeModel(msgList.get(pos).getKey()) != null) {
                        name = obj.getAttendeeModel(msgList.get(pos).getKey()).getFirstName() + " " + obj.getAttendeeModel(msgList.get(pos).getKey()).getERE_LastName();
                    } else {
                        name = "Anonymous";
                    }
                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Makes the window background transparent. If that fails, the exception is
                    // logged and the dialog still opens.
                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);
                    Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
                    ok.requestFocus();
                    Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    TextView message = (TextView) dialog.findViewById(R.id.message);
                    ok.setTextColor(thm.getHeaderBackColor());
                    cancel.setTextColor(thm.getHeaderBackColor());
                    ok.setText("Yes");
                    cancel.setText("No");
                    title.setText("Delete Conversation?");
                    message.setText("Are you sure, to delete your conversation with '" + name + "' ?");
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MeetingCaddiesSQLiteQueries objQuery = new MeetingCaddiesSQLiteQueries();
                            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
                            // pos is the row position captured at the long press and is read again
                            // when Yes is tapped. All threads with that conversation key in this
                            // event are deleted, and the reload below uses the same open database
                            // before it is closed.
                            boolean isDeleted = objQuery.deleteMessageThreads(database, msgList.get(pos).getKey().toString(), eKey);
                            if (isDeleted) {
                                // The old list is emptied before the field is pointed at the fresh
                                // query result.
                                msgList.clear();
                                msgList = objQuery.getAllMessageOfIndivisual(database, eKey, "", writeRegistrationData.getEventRegistrationKey(getActivity(), eKey));
                                Collections.sort(msgList);
                                adapter = new SessionCustomAdapter(getActivity(), msgList);
                                lvList.setAdapter(adapter);
                            } else {
                                showMessage("Unable to delete mesasage threads, try later");
                            }
                            // Closed on both outcomes, after the reload has used the handle.
                            DatabaseManager.getInstance().closeDatabase();
                            dialog.dismiss();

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
                    dialog.show();
                    // Returning true marks the long press as handled.
                    return true;
                }
                return false;
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Resets the row's new-message mark on the in-memory object before the chat opens.
                msgList.get(position).setNewMsg(0);
                Fragment demoFragment = new DemoActivity();
                Bundle bundle = new Bundle();
                // The partner's name falls back to Anonymous, as in the list rows. KEY carries the
                // partner's key, and IS_NEW is 0 for every chat opened from this list.
                bundle.putString("NAME", obj != null && obj.getAttendeeModel(msgList.get(position).getKey()) != null ? obj.getAttendeeModel(msgList.get(position).getKey()).getFirstName() + " " + obj.getAttendeeModel(msgList.get(position).getKey()).getERE_LastName() : "Anonymous");
                bundle.putString("KEY", msgList.get(position).getKey());
                bundle.putString("YOUR_NAME", ownerName);
                bundle.putString("YOUR_KEY", ownerKey);
                bundle.putString("EventKey", eKey);
                bundle.putInt("IS_NEW", 0);
                demoFragment.setArguments(bundle);
                mainFragmentActivity.pushFragments(demoFragment, true, true, false);
            }
        });
        return MessageListActivityView;
    }

    /**
     * Draws an initials avatar: a circle filled with the next COLORS entry, with white bold text
     * centred in it. The bitmap is width by width, and height only feeds the left margin through
     * widthDif. Every caller here passes imageSize for both, so all margins come out as 0.
     */
    private Bitmap getResizedBitmap(String textToBeDrawnOnImage, int width, int height, ImageView imvUser) {
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Paint paint1 = new Paint();
        // index advances once per call and wraps to 0 when it reaches COLORS.length, so
        // consecutive avatars take consecutive colours. With three colours, the fourth avatar
        // reuses the first.
        if (index >= COLORS.length) index = 0;
        paint1.setColor(COLORS[index]);
        index++;
        paint1.setTextAlign(Paint.Align.CENTER);
        paint1.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // widthDif is height minus width, so equal arguments give 0. heightDif is width minus
        // width, which is 0 for any input.
        int widthDif = height - width;
        int heightDif = width - width;
        Canvas canvas = new Canvas(bitmap);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(widthDif != 0 ? widthDif / 2 : 0, heightDif != 0 ? heightDif / 2 : 0, 0, heightDif != 0 ? heightDif / 2 : 0);
        imvUser.setLayoutParams(llp);
        paint1.setAntiAlias(true);
        canvas.drawCircle(width / 2.0F, width / 2.0F, width / 2.0F, paint1);
        // SRC_IN keeps the source only where the bitmap already has alpha, so drawPaint refills
        // just the circle and leaves the corners transparent.
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawPaint(paint1);
        paint1.setColor(Color.WHITE);
        // The text size is 50 with a baseline offset of 20, and API levels above 15 switch to 70
        // and 30. The offset tracks the size so the glyphs sit near the vertical middle.
        paint1.setTextSize(50);
        int textSize = 20;
        if (Build.VERSION.SDK_INT > 15) {
            try {
                paint1.setTextSize(70);
                textSize = 30;
            } catch (Exception e) {

            }
        }
        // Paint.Align.CENTER centres the text horizontally on x. Adding textSize to half the
        // height lowers the baseline so capitals are roughly centred.
        canvas.drawText(textToBeDrawnOnImage, canvas.getWidth() / 2, (canvas.getHeight() / 2) + textSize, paint1);
        return bitmap;
    }

    @Override
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth, ImageView imvUser) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        double scale = (double) newWidth / (double) width;
        double yscale = (double) newHeight / (double) height;
        // Taking the larger ratio means neither scaled side falls below its target, apart from
        // rounding.
        if (yscale > scale) scale = yscale;
        int resizeWidth = (int) (width * scale);
        int resizeHeight = (int) (height * scale);
        // The int casts truncate, so 99.9 becomes 99. These clamps bring each side back up to at
        // least its target.
        if (resizeWidth < newWidth) resizeWidth = newWidth;
        if (resizeHeight < newHeight) resizeHeight = newHeight;
        Bitmap cropedBitmap = Bitmap.createBitmap(resizeWidth, resizeHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(cropedBitmap);
        int widthDif = newWidth - resizeWidth;
        int heightDif = newHeight - resizeHeight;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(widthDif != 0 ? widthDif / 2 : 0, heightDif != 0 ? heightDif / 2 : 0, widthDif != 0 ? widthDif / 2 : 0, heightDif != 0 ? heightDif / 2 : 0);
        imvUser.setLayoutParams(llp);
        Rect rect = new Rect(0, 0, resizeWidth, resizeHeight);
        paint.setAntiAlias(true);
        // The identity check below keeps bm from being recycled if the same object comes back from
        // scaling.
        Bitmap croppedImage = Bitmap.createScaledBitmap(bm, resizeWidth, resizeHeight, true);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so only the circle drawn next carries alpha for
        // SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        // The centre is the middle of the scaled image, and the radius is half of newHeight
        // regardless of the scaled size.
        canvas.drawCircle(resizeWidth / 2.0F, resizeHeight / 2.0F, newHeight / 2.0F, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect is used for source and destination because the scaled bitmap already has
        // the canvas size.
        canvas.drawBitmap(croppedImage, rect, rect, paint);
        if (bm != croppedImage) {
            croppedImage.recycle();
        }
        return cropedBitmap;
    }

    /**
     * Returns null for a null or already recycled source. Otherwise the source is cut to a circle
     * of imageSize on both axes.
     */
    public Bitmap getCircularBitmap(Bitmap source, ImageView imvUser) {
        if (source != null && !source.isRecycled()) {
            return getResizedBitmap(source, imageSize, imageSize, imvUser);
        }
        return null;
    }

    /**
     * Scales imageSize by screen density relative to high density. With imageSize 100, hdpi gives
     * 100, mdpi 66 (200 divided by 3, truncated), ldpi 50 and xhdpi 133. Both 560 dpi and xxhdpi
     * give 200, and any other density gives 250.
     */
    int getSize(DisplayMetrics metrics) {
        int size;
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                size = imageSize;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                size = imageSize * 2 / 3;
                break;
            case DisplayMetrics.DENSITY_LOW:
                size = imageSize * 1 / 2;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                size = imageSize * 4 / 3;
                break;
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXHIGH:
                size = imageSize * 2;
                break;
            default:
                size = imageSize * 5 / 2;
                break;
        }
        return size;
    }

    /**
     * Binds MessageListPojo rows to msg_subscriberlist_items views and keeps a ViewHolder in each
     * row's tag so recycled rows skip findViewById.
     */
    private class SessionCustomAdapter extends BaseAdapter {
        ArrayList<MessageListPojo> objects = null;
        Context context = null;
        LayoutInflater inflater = null;

        public SessionCustomAdapter(Context context, ArrayList<MessageListPojo> objects) {
            super();
            this.objects = objects;
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // imageSize is reset to 100 before scaling because getSize reads the field. Without
            // the reset, each new adapter would scale the previous result: 100, then 133, then 177
            // on an xhdpi screen.
            imageSize = 100;
            imageSize = getSize(context.getResources().getDisplayMetrics());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A null convertView means no recycled row is available, so one is inflated and its
            // holder is created once.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msg_subscriberlist_items, null);
                holder = new ViewHolder();
                holder.txt_Attendees_First_last_Name = (TextView) convertView.findViewById(R.id.txt_Attendees_First_last_Name);
                // The theme colour is applied only when a row is first inflated. Recycled rows
                // keep it.
                holder.txt_Attendees_First_last_Name.setTextColor(thm.getItemHeaderForeColor());
                holder.txt_messages = (TextView) convertView.findViewById(R.id.txt_messages);
                holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
                holder.AttendeesKey = (TextView) convertView.findViewById(R.id.AttendiesrKeyTextView);
                holder.img_user = (ImageView) convertView.findViewById(R.id.img_user);
                holder.UnreadCount = (TextView) convertView.findViewById(R.id.UnreadMsgCount);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MessageListPojo obj_MessageListPojo = objects.get(position);
            // Rows whose key has an attendee model get a name, an avatar and a formatted time.
            // Other rows show Anonymous, a default picture and the raw time string.
            if (obj != null && obj.getAttendeeModel(obj_MessageListPojo.getKey()) != null) {

                holder.txt_Attendees_First_last_Name.setText(obj.getAttendeeModel(obj_MessageListPojo.getKey()).getFirstName() + " " + obj.getAttendeeModel(obj_MessageListPojo.getKey()).getERE_LastName());
                final String url = obj.getAttendeeModel(obj_MessageListPojo.getKey()).getERE_ProfileImage();
                // The initials take the first character of the trimmed first and last names,
                // upper-cased. An empty or blank name adds no character.
                String FLFirstChar = NetworkCheck.initialOf(obj.getAttendeeModel(obj_MessageListPojo.getKey()).getFirstName()) + NetworkCheck.initialOf(obj.getAttendeeModel(obj_MessageListPojo.getKey()).getERE_LastName());
                final String textToBeDrawnOnImage = FLFirstChar;
                if (obj_MessageListPojo.isGroup()) {
                    holder.img_user.setImageResource(R.drawable.group_chat);
                } else {
                    // The literal text "null" is treated like a missing URL, so it falls through
                    // to the initials avatar.
                    if (url != null && !url.equals("null") && !url.equals("")) {
                        String path = context.getApplicationContext().getFilesDir().toString();
                        String newUrl = url.replace("\\", "/");
                        imageLoader.displayImage("file://" + path + "/" + newUrl, holder.img_user, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                ImageView imageView = (ImageView) view;
                                imageView.setImageBitmap(getResizedBitmap(textToBeDrawnOnImage, imageSize, imageSize, imageView));
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                ImageView imageView = (ImageView) view;
                                imageView.setImageBitmap(getResizedBitmap(textToBeDrawnOnImage, imageSize, imageSize, imageView));
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // An empty URI keeps the initials. Otherwise the loaded picture is
                                // cut to a circle sized by imageSize.
                                if (TextUtils.isEmpty(imageUri.toString())) {
                                    ImageView imageView = (ImageView) view;
                                    imageView.setImageBitmap(getResizedBitmap(textToBeDrawnOnImage, imageSize, imageSize, imageView));
                                } else {
                                    ImageView imageView = (ImageView) view;
                                    imageView.setImageBitmap(getCircularBitmap(loadedImage, imageView));
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });

                    } else {
                        holder.img_user.setImageBitmap(getResizedBitmap(textToBeDrawnOnImage, imageSize, imageSize, holder.img_user));
                    }
                }
                holder.txt_messages.setText(obj_MessageListPojo.getMsg());
                // getTime must hold a decimal number in this branch, because Long.parseLong throws
                // NumberFormatException on anything else.
                holder.txt_time.setText(convertMillisecondsToDateTime(Long.parseLong(obj_MessageListPojo.getTime())));
                holder.AttendeesKey.setText(obj_MessageListPojo.getKey());
                // A zero count hides the badge. The explicit GONE also matters for recycled rows,
                // so an earlier count does not linger.
                if (obj_MessageListPojo.getCount() == 0) {
                    holder.UnreadCount.setVisibility(View.GONE);
                } else {
                    holder.UnreadCount.setVisibility(View.VISIBLE);
                    holder.UnreadCount.setText(obj_MessageListPojo.getCount() + "");
                }
            } else {
                holder.txt_Attendees_First_last_Name.setText("Anonymous");
                if (obj_MessageListPojo.isGroup()) {
                    holder.img_user.setImageResource(R.drawable.group_chat);
                } else {
                    holder.img_user.setImageResource(R.drawable.rounded_defaultperson);
                }
                holder.txt_messages.setText(obj_MessageListPojo.getMsg());
                // The time is shown as stored, without the conversion used for known attendees.
                holder.txt_time.setText(obj_MessageListPojo.getTime());
                holder.AttendeesKey.setText(obj_MessageListPojo.getKey());
                if (obj_MessageListPojo.getCount() == 0) {
                    holder.UnreadCount.setVisibility(View.GONE);
                } else {
                    holder.UnreadCount.setVisibility(View.VISIBLE);
                    holder.UnreadCount.setText(obj_MessageListPojo.getCount() + "");
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView txt_Attendees_First_last_Name;
            TextView txt_messages;
            TextView txt_time;
            TextView AttendeesKey;
            TextView UnreadCount;
            ImageView img_user;
        }

        @Override
        public int getCount() {
            return this.objects.size();
        }

        @Override
        public MessageListPojo getItem(int position) {
            return this.objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids are not stable across reloads.
            return position;
        }
    }

    /**
     * Each call adds one more listener to p and then subscribes p to the given channel. This class
     * always passes ownerKey, so each user listens on the channel named by their own key.
     * networkAvailable renews the subscription on the existing client without adding another
     * listener.
     */
    public void subscribe(String channel, PubNub p) {
        // The callback is registered before subscribe executes, so it is in place for that
        // subscription.
        p.addListener(new SubscribeCallback() {
            @Override
            public void status(PubNub pubnub, PNStatus status) {
                // On connecting, the client sets presence state for a fixed channel and a fixed
                // channel-group name, and the response is ignored.
                if (status.getCategory() == PNStatusCategory.PNConnectedCategory) {
                    pubnub.setPresenceState().channels(Arrays.asList("awesomeChannel")).channelGroups(Arrays.asList("awesomeChannelGroup")).async(new PNCallback<PNSetStateResult>() {
                        @Override
                        public void onResponse(PNSetStateResult result, PNStatus status) {
                        }
                    });
                }
            }

            @Override
            public void message(PubNub pubnub, final PNMessageResult message) {
                // Waits one second on the thread that delivered the callback, not on the UI
                // thread, before the reload is posted.
                SystemClock.sleep(1000);
                // The message payload itself is not read, because the list is rebuilt from the
                // database. The reload is skipped when the fragment is no longer attached, since
                // getActivity is then null.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MeetingCaddiesSQLiteQueries message = new MeetingCaddiesSQLiteQueries();
                            msgList = message.getAllMessageOfIndivisual(DatabaseManager.getInstance().openDatabase(), eKey, "", writeRegistrationData.getEventRegistrationKey(getActivity(), eKey));
                            for (int i = 0; i < msgList.size(); i++) {
                            }
                            DatabaseManager.getInstance().closeDatabase();
                            Collections.sort(msgList);
                            // Rebuilds the adapter for the new list instance and forces the
                            // visible rows to be redrawn.
                            adapter = new SessionCustomAdapter(getActivity(), msgList);
                            lvList.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            lvList.invalidateViews();
                        }
                    });
                }
            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult presence) {

            }
        });
        // Subscribes to exactly one channel, the one passed in.
        p.subscribe().channels(Arrays.asList(channel)).execute();
    }

    /**
     * Membership means ownerKey is among the keys of the map returned by
     * get_Objects(...).getValue(). The outcome is written with saveIsAttendee as well as returned.
     */
    public boolean isAttendee(String ownerKey) {
        try {
            SingletonObjects.object = null;
            // The singleton is cleared first so the membership check runs against the lookup built
            // for this eKey.
            if (SingletonObjects.get_Objects(getActivity(), eKey).getValue().keySet().contains(ownerKey)) {
                writeRegistrationData.saveIsAttendee(getActivity(), true);
                return true;
            } else {
                writeRegistrationData.saveIsAttendee(getActivity(), false);
                return false;
            }
        } catch (Exception ex) {
            // Any exception, including a null anywhere along the lookup chain, is recorded as not
            // an attendee.
            writeRegistrationData.saveIsAttendee(getActivity(), false);
            return false;
        }
    }

    /**
     * Asks an event member to confirm joining chat. Yes stores default opt-in "1" and starts
     * UpdatePubnubStatusAsyncTask with status 1, whose result comes back through handler; No
     * unchecks the toggle. A non-member gets a toast and an unchecked toggle.
     */
    public void subscribeMessageCenter(View v) {
        final ToggleButton tb = (ToggleButton) v;
        boolean isEventMember = writeRegistrationData.getIsAttendee(getActivity());
        if (isEventMember) {
            final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dialog.setContentView(R.layout.dialog_box);
            // The dialog is cancelable, so the back key dismisses it without running either button
            // handler and leaves the toggle as it is.
            dialog.setCancelable(true);
            Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
            ok.requestFocus();
            Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView message = (TextView) dialog.findViewById(R.id.message);
            ok.setTextColor(thm.getHeaderBackColor());
            cancel.setTextColor(thm.getHeaderBackColor());
            ok.setText("Yes");
            cancel.setText("No");
            title.setText("Chat");
            message.setText(R.string.chatSubscribeDialogMsg);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving the default opt-in before the request means the prompt in
                    // onCreateView is not shown again for this event, even before the server
                    // answers.
                    writeRegistrationData.saveDefaultOptIn(getActivity(), eKey, "1");
                    SingletonObjects.object = null;
                    SingletonObjects.get_Objects(getActivity(), eKey).getValue();
                    try {
                        // Status 1 requests opt-in. The task also receives the stored chat user id
                        // and video-call setting, and reports back through handler.
                        UpdatePubnubStatusAsyncTask objUpdatePubnubStatusAsyncTask = new UpdatePubnubStatusAsyncTask(getActivity(), eKey, null, 1, handler, User_Preference_Manager.getChatUserIdSendBirdData(getContext()), User_Preference_Manager.getAllowVideoCallSendBirdData(getContext()));
                        objUpdatePubnubStatusAsyncTask.execute();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                        // Undoes the check that the user's tap set, then refreshes the header.
                        tb.setChecked(false);
                        mainFragmentActivity.updateHeader();
                    }
                }
            });
            dialog.show();
        } else {
            Toast toast = Toast.makeText(getActivity(), "You are not registered for this event.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            tb.setChecked(false);
        }
    }

    /**
     * Mirror of subscribeMessageCenter for leaving chat. Yes starts UpdatePubnubStatusAsyncTask
     * with status 0, and No checks the toggle again. A non-member gets an error toast and the
     * toggle checked again.
     */
    public void unSubscribeMessageCenter(View v) {
        final ToggleButton tb = (ToggleButton) v;
        boolean isEventMember = writeRegistrationData.getIsAttendee(getActivity());
        if (isEventMember) {
            final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dialog.setContentView(R.layout.dialog_box);
            dialog.setCancelable(true);
            Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
            ok.requestFocus();
            Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView message = (TextView) dialog.findViewById(R.id.message);
            ok.setTextColor(thm.getHeaderBackColor());
            cancel.setTextColor(thm.getHeaderBackColor());
            ok.setText("Yes");
            cancel.setText("No");
            title.setText("Chat");
            message.setText(R.string.chatUnsubscribeDialogMsgAtContextMenu);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Any exception from creating or starting the task is dropped, and the
                        // dialog still closes.
                        UpdatePubnubStatusAsyncTask objUpdatePubnubStatusAsyncTask = new UpdatePubnubStatusAsyncTask(getActivity(), eKey, null, 0, handler, User_Preference_Manager.getChatUserIdSendBirdData(getContext()), User_Preference_Manager.getAllowVideoCallSendBirdData(getContext()));
                        objUpdatePubnubStatusAsyncTask.execute();
                    } catch (Exception ex) {

                    }
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                        // The tap had unchecked the toggle, so No restores the checked state.
                        tb.setChecked(true);
                        mainFragmentActivity.updateHeader();
                    }
                }
            });
            dialog.show();
        } else {
            // Without the stored attendee flag, the opt-out is refused and the toggle goes back
            // on.
            Toast toast = Toast.makeText(getActivity(), "Error try again...", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            tb.setChecked(true);
        }
    }

    /**
     * Receives UpdatePubnubStatusAsyncTask results. A text result becomes a toast, and a status
     * number updates the toggle, the event's opt-in flag, the database and the service.
     */
    UpdatePubnubAsyncTaskResultHandler handler = new UpdatePubnubAsyncTaskResultHandler() {
        @Override
        public void onResultHandler(String result) {
            // Text results are shown as a long toast.
            Toast toast = new Toast(getActivity());
            toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResultHandler(int UserPubnubStatus) {
            // Status 1 checks the toggle, records opt_in "1" on the app's EventClass, passes it to
            // EventsDataParser.parseEvent, then builds a client and subscribes it to ownerKey.
            // Status 0 unchecks the toggle and records "0". Any other value skips both branches
            // but is still written to the database below.
            EventClass eventClass = ((ApplicationClass) (getActivity()).getApplication()).getEc();
            if (UserPubnubStatus == 1) {
                togglebuttonToOnOffMessageCenter.setChecked(true);
                eventClass.setOpt_in("1");
                EventsDataParser objEventsDataParser = new EventsDataParser(getActivity());
                objEventsDataParser.parseEvent(eventClass);
                PNConfiguration pnConfiguration = new PNConfiguration();
                pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), eKey));
                pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), eKey));
                pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);
                pubnub = new PubNub(pnConfiguration);
                subscribe(ownerKey, pubnub);
            } else if (UserPubnubStatus == 0) {
                togglebuttonToOnOffMessageCenter.setChecked(false);
                eventClass.setOpt_in("0");
                EventsDataParser objEventsDataParser = new EventsDataParser(getActivity());
                objEventsDataParser.parseEvent(eventClass);
            }
            MeetingCaddiesSQLiteQueries objQuery = new MeetingCaddiesSQLiteQueries();
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            // Delete then insert replaces the stored status for this event and owner, which
            // onResume, onCreateView and networkAvailable read back.
            if (objQuery.isRecordAvailableForEventAndUserAtMessageCenter(database, getActivity(), eKey, ownerKey)) {
                objQuery.delete_message_center_status(database, getActivity(), eKey, ownerKey);
                objQuery.insert_message_center_status(database, getActivity(), UserPubnubStatus, eKey, ownerKey);
            } else {
                objQuery.insert_message_center_status(database, getActivity(), UserPubnubStatus, eKey, ownerKey);
            }
            DatabaseManager.getInstance().closeDatabase();
            // PubnubService is restarted for every status value, followed by a header refresh.
            Intent p = new Intent(getActivity(), PubnubService.class);
            getActivity().stopService(p);
            getActivity().startService(p);
            mainFragmentActivity.updateHeader();
        }
    };

    @Override
    public void networkAvailable() {
        try {
            MeetingCaddiesSQLiteQueries objQuery = new MeetingCaddiesSQLiteQueries();
            int status = objQuery.get_message_center_status(DatabaseManager.getInstance().openDatabase(), eKey, ownerKey);
            DatabaseManager.getInstance().closeDatabase();
            // Same opt-in test as onCreateView and onResume: a registered client and a stored
            // status of 1.
            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && status == 1) {
                getPubNubHistory(getActivity(), eKey, ownerKey, pubnub);
                pubnub.subscribe().channels(Arrays.asList(ownerKey)).execute();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void networkUnavailable() {

    }


    /**
     * Posts the event key and channel to the grant URL on a background thread while a progress
     * dialog that cannot be dismissed is shown. onPostExecute decides whether the subscribe dialog
     * follows.
     */
    public class GrantAccessAsyncTask extends AsyncTask<String, Void, String> {
        Context context = null;
        String EventKey = "";
        String channel = "";
        JSONObject jobj = null;
        ProgressDialog pb = null;

        /**
         * The progress dialog is built here with the given context, so the task must be created on
         * the UI thread, as all callers in this class do.
         */
        public GrantAccessAsyncTask(Context context, String EventKey, String channel) {
            super();
            this.context = context;
            this.EventKey = EventKey;
            this.channel = channel;
            pb = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be dismissed by the user, so it stays until onPostExecute cancels
            // it.
            pb.setCancelable(false);
            pb.setTitle("Please wait...");
            pb.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // params are not used. The body is a JSON object with EventKey and Channel, and a
            // JSONException is only logged, leaving that key out.
            jobj = new JSONObject();
            try {
                jobj.put("EventKey", this.EventKey);
                jobj.put("Channel", this.channel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The response text, or an empty string after a failure, goes to onPostExecute.
            return POST(ApplicationClass.pubnubGrantAccessUrl, jobj);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pb.cancel();
            // A null result is ignored. POST returns an empty string after any exception; parsing
            // that throws JSONException, which unchecks the toggle and shows the retry toast. A
            // missing IsSuccess key takes the same path. A response with IsSuccess false unchecks
            // the toggle.
            if (result != null) {
                try {
                    JSONObject jResponse = new JSONObject(result);
                    if (jResponse.getBoolean("IsSuccess")) {
                        subscribeMessageCenter(togglebuttonToOnOffMessageCenter);
                    } else {
                        togglebuttonToOnOffMessageCenter.setChecked(false);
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
         * Returns the response body with a carriage return after each line, a fixed error text
         * when the stream is null, or an empty string after any exception.
         * HttpURLConnection.getInputStream throws for HTTP error statuses, so those also end with
         * an empty string.
         */
        public String POST(String url, JSONObject postdata) {
            String result = "";
            URL obj;
            HttpURLConnection con = null;
            try {
                obj = new URL(url);
                con = (HttpURLConnection) obj.openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                // A chunk length of 0 selects the default chunk size, so the body is streamed
                // without a Content-Length header.
                con.setChunkedStreamingMode(0);
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                con.setRequestProperty("Content-Language", "en-US");
                con.setUseCaches(false);
                // Headers and the request method must be set before connect, because they cannot
                // be changed once the connection is open.
                con.connect();
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                wr.writeBytes(postdata.toString());
                wr.flush();
                wr.close();
                // Reading the input stream waits for the server's response after the body has been
                // written.
                InputStream in = con.getInputStream();
                if (in != null) {
                    BufferedReader sb = new BufferedReader(new InputStreamReader(in));
                    String line;
                    StringBuffer response = new StringBuffer();
                    while ((line = sb.readLine()) != null) {
                        response.append(line);
                        // Each line keeps a trailing carriage return, which JSONObject parsing
                        // treats as whitespace.
                        response.append('\r');
                    }
                    sb.close();
                    result = response.toString();
                } else {
                    // This text is not JSON, so onPostExecute takes its JSONException path.
                    result = "Did not work!";
                }
            } catch (Exception e1) {
                // Logged under the tag InputStream, and result stays empty.
                Log.d("InputStream", e1.getLocalizedMessage());
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            return result;
        }
    }

    /**
     * Called by networkAvailable just before the channel is subscribed again.
     */
    public void getPubNubHistory(Context context, String EventKey, String channel, PubNub pubnub) {


    }

    /**
     * Opts in without the confirmation dialog. It stores default opt-in "1" and starts
     * UpdatePubnubStatusAsyncTask with status 1, then at once records opt_in "1", builds a new
     * client subscribed to ownerKey, writes status 1 and restarts PubnubService. When the task
     * reports 1, handler makes the same updates again.
     */
    public void resisterToChat() {
        writeRegistrationData.saveDefaultOptIn(getActivity(), eKey, "1");
        SingletonObjects.object = null;
        SingletonObjects.get_Objects(getActivity(), eKey).getValue();
        try {
            UpdatePubnubStatusAsyncTask objUpdatePubnubStatusAsyncTask = new UpdatePubnubStatusAsyncTask(getActivity(), eKey, null, 1, handler, User_Preference_Manager.getChatUserIdSendBirdData(getContext()), User_Preference_Manager.getAllowVideoCallSendBirdData(getContext()));
            objUpdatePubnubStatusAsyncTask.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Sets the app-wide event's opt-in flag before any server answer arrives.
        EventClass eventClass = ((ApplicationClass) (getActivity()).getApplication()).getEc();
        eventClass.setOpt_in("1");
        EventsDataParser objEventsDataParser = new EventsDataParser(getActivity());
        objEventsDataParser.parseEvent(eventClass);
        PNConfiguration pnConfiguration = new PNConfiguration();
        pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), eKey));
        pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), eKey));
        pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);
        pubnub = new PubNub(pnConfiguration);
        subscribe(ownerKey, pubnub);
        // Delete then insert leaves the stored status for this event and owner at 1, as handler
        // does after a reply.
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        MeetingCaddiesSQLiteQueries objQuery = new MeetingCaddiesSQLiteQueries();
        if (objQuery.isRecordAvailableForEventAndUserAtMessageCenter(database, getActivity(), eKey, ownerKey)) {
            objQuery.delete_message_center_status(database, getActivity(), eKey, ownerKey);
            objQuery.insert_message_center_status(database, getActivity(), 1, eKey, ownerKey);
        } else {
            objQuery.insert_message_center_status(database, getActivity(), 1, eKey, ownerKey);
        }
        DatabaseManager.getInstance().closeDatabase();
        Intent p = new Intent(getActivity(), PubnubService.class);
        getActivity().stopService(p);
        getActivity().startService(p);
    }
}
