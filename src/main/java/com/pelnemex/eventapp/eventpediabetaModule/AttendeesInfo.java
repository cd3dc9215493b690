/*
 * Renders one attendee's profile page as a retained fragment and wires up its actions: chat,
 * phone-contact export, favourites, notes, leaderboard, call, mail and social links. onCreateView
 * builds the view once. It reads the event's Info.json settings, the cached attendee map from
 * SingletonObjects and the local Attendees_Contact table, and displayAttendeesInfo then fills the
 * text, image and button rows. Chat access runs as a chain: an online-members download decides
 * whether the chat row shows, a tap checks the stored message-center status, a grant-access POST
 * leads to an opt-in dialog, and the opt-in result handler restarts PubnubService and opens
 * ChatOnlineFragment. Contact export and calling go through runtime permission requests, and their
 * results come back through onRequestPermissionsResult using fields saved before each request.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.NoteAddEditFragment;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.leadershipboard.LeaderboardActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.messagecenter.ChatOnlineFragment;
import com.pelnemex.eventapp.messagecenter.PubnubService;
import com.pelnemex.eventapp.messagecenter.UpdatePubnubAsyncTaskResultHandler;
import com.pelnemex.eventapp.models.AttendeeOnlineModel;
import com.pelnemex.eventapp.models.AttendeesModel;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.sendbird.preferenceManagers.User_Preference_Manager;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.CustomFont;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.UpdatePubnubStatusAsyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inflated layout is cached in AttendeeView and the instance is retained, so the profile is
 * built once per fragment instance. The lifecycle callbacks below pause the WebViews, detach the
 * cached view and refresh the notes icon instead of rebuilding.
 */
public class AttendeesInfo extends BaseFragment {

    /**
     * *
     * Attendee Instance Variables
     ***/
    private String evtkey = null;
    /**
     * Message-center settings for the current event; their isDisplayOnProfile flag is one of the
     * conditions that must hold before the chat row can appear.
     */
    MessageCenterSettingClass obj_message = null;
    /**
     * Email and phone of the viewed attendee, filled by displayAttendeesInfo and read later by
     * mailButtonEvent and getCalled. Both stay null until that method reaches its contact-row
     * step.
     */
    private String email = null;
    private String phone = null;
    ApplicationResource AppResource = null;
    Theme thm = null;
    /**
     * The four social URLs are stored only when at least one of them is non-empty. Each matching
     * ButtonEvent method hands its stored value to WebViewActivity.
     */
    private String GooglePlusUrl = null;
    private String LinkedInUrl = null;
    private String TwitterUrl = null;
    private String facebookUrl = null;
    /**
     * The four WebViews are looked up in displayAttendeesInfo and receive pause and resume calls
     * from onPause and onResume. Each stays null if that method stops before reaching its lookup,
     * which is why those callbacks null-check every one.
     */
    WebView SummeryText;
    WebView DescriptionText;
    /**
     * Profile page heading from the attendee settings. When it is empty the header falls back to
     * "Attendee Profile". It is also passed as PROFILE_TYPE to the note editor.
     */
    String headerLabel;
    WebView NotesText;
    WebView DetailInfoText;
    /**
     * Background color for the generated initials image. It is read from the COLOR argument before
     * displayAttendeesInfo runs.
     */
    int COLOR;
    /**
     * attendeesKey is the viewed attendee's key in the SingletonObjects map and in the notes and
     * Attendees_Contact lookups. attendeeUserProfileKey is that attendee's user profile key; it is
     * compared with the logged-in user's key to hide chat on one's own profile.
     */
    String attendeesKey = null;
    String attendeeUserProfileKey = null;
    /**
     * flgDel and AttenObj hold the pending add-or-remove choice and the attendee while the
     * contacts permission request with code 3 is outstanding, so that onRequestPermissionsResult
     * can finish the operation afterwards.
     */
    Boolean flgDel;
    ImageView ivToChat = null;
    /**
     * Chat participants: owner is the logged-in user and other is the viewed attendee. These
     * fields are set just before a chat attempt and are read when ChatOnlineFragment opens,
     * including later from the asynchronous opt-in handler.
     */
    String ownerName = null;
    String ownerKey = null;
    String otherName = null;
    String otherKey = null;
    String event_resistration_key = null;
    MenuNameValueSingleton menuobject = null;
    AttendeesModel.AttendeeiesInfoModel AttenObj;
    /**
     * Set by DownloadPubNubOptINUserListAsyncTask when the logged-in user's registration key
     * appears in the online-members response. It decides whether the chat icon is drawn blue or
     * grey.
     */
    boolean isLoginUserOptInForChat = false;
    /**
     * Client built after a successful opt-in, using the event's publish and subscribe keys.
     */
    PubNub pubnub;
    /**
     * Starts empty so that the length check in the download task treats an unknown user as not
     * opted in. Because it is a field, a key found on an earlier run is kept.
     */
    String logInUserEventRegistrationKey = "";
    /**
     * Rank text from the optional LeaderRank argument, such as "#2". Only the characters after the
     * first one are parsed for the award badge.
     */
    String leaderRank = null;


    /*****
     * Attendee Instance Variables
     ****/
    /****
     * Gson
     ***/
    EventInfo.EventInfoSetting Settings;
    /**
     * Parsed from the event's Info.json in onCreateView before displayAttendeesInfo runs. Settings
     * supplies the leaderboard tracking flag, which is used both for the award badge and for the
     * leaderboard row.
     */
    EventInfo infos;
    /*****
     * Gson
     ****/

    View AttendeeView = null;
    /**
     * Cached attendee data and settings for the current event. It is fetched once in onCreateView
     * and handed to displayAttendeesInfo and to the contact and favourite listeners.
     */
    SingletonObjects obj = null;
    /**
     * Last item picked in the call dialog, which only offers "Call" and "Cancel".
     */
    String sortByValue = "Call";

    /**
     * Pauses every profile WebView together with the fragment so their pages stop running while
     * the fragment is not in the foreground. onResume resumes them.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (DescriptionText != null) {
            DescriptionText.onPause();
        }
        if (SummeryText != null) {
            SummeryText.onPause();
        }
        if (DetailInfoText != null) {
            DetailInfoText.onPause();
        }
        if (NotesText != null) {
            NotesText.onPause();
        }

    }

    /**
     * Hides the soft keyboard each time the profile comes back and resumes the WebViews paused in
     * onPause. A failure to reach the window is only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DescriptionText != null) {
            DescriptionText.onResume();
        }
        if (SummeryText != null) {
            SummeryText.onResume();
        }
        if (DetailInfoText != null) {
            DetailInfoText.onResume();
        }
        if (NotesText != null) {
            NotesText.onResume();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Receives results from the UpdatePubnubStatusAsyncTask started by the opt-in dialog in
     * subscribeAfterLogin. A text result is shown as a long toast, and a numeric status drives the
     * chat setup.
     */
    UpdatePubnubAsyncTaskResultHandler handler = new UpdatePubnubAsyncTaskResultHandler() {

        @Override
        public void onResultHandler(String message) {
            Toast msg = new Toast(AttendeesInfo.this.getActivity());
            msg = Toast.makeText(AttendeesInfo.this.getActivity(), message, Toast.LENGTH_LONG);
            msg.show();

        }

        // On status 1 the handler marks the event as opted in, builds a PubNub client, restarts
        // PubnubService and opens the chat screen using the participant fields set before the
        // opt-in. For any status it then writes that status to the local message-center table,
        // where the next chat tap reads it through get_message_center_status.
        @Override
        public void onResultHandler(int status) {
            ApplicationClass appclass = (ApplicationClass) AttendeesInfo.this.getActivity().getApplication();
            EventClass ec = appclass.getEc();

            if (status == 1) {
                ec.setOpt_in("1");
                EventsDataParser es = new EventsDataParser(AttendeesInfo.this.getActivity());
                es.parseEvent(ec);

                PNConfiguration pnCnf = new PNConfiguration();
                // Publish and subscribe keys are looked up from stored registration data for the
                // current event key.
                String pubk = writeRegistrationData.getPubnubPublishKey(AttendeesInfo.this.getActivity(), evtkey);
                String subk = writeRegistrationData.getPubnubSubscribeKey(AttendeesInfo.this.getActivity(), evtkey);
                pnCnf.setPublishKey(pubk);
                pnCnf.setSubscribeKey(subk);
                // Heartbeat notifications are turned off for this client.
                pnCnf.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);
                pubnub = new PubNub(pnCnf);

                Intent mIntent = new Intent(AttendeesInfo.this.getActivity(), PubnubService.class);
                // Stopping before starting gives a fresh service start even when the service is
                // already running, since startService alone would only deliver another start
                // request to the existing instance.
                AttendeesInfo.this.getActivity().stopService(mIntent);
                AttendeesInfo.this.getActivity().startService(mIntent);


                Fragment fragment = new ChatOnlineFragment();
                Bundle args = new Bundle();
                args.putString("EVENT_REGISTRATION_KEY", event_resistration_key);
                args.putString("NAME", otherName);
                args.putString("KEY", otherKey);
                args.putString("YOUR_NAME", ownerName);
                args.putString("YOUR_KEY", ownerKey);
                args.putString("EventKey", evtkey);
                // These are the same arguments as the other two ChatOnlineFragment launches in
                // this class. Keep all three in step when changing keys.
                args.putString("GroupKey", "-1");
                args.putInt("IS_NEW", 0);
                fragment.setArguments(args);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }

            MeetingCaddiesSQLiteQueries obj_sql_queries = new MeetingCaddiesSQLiteQueries();
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            boolean isStatusExist = obj_sql_queries.isRecordAvailableForEventAndUserAtMessageCenter(db, AttendeesInfo.this.getActivity(), evtkey, ownerKey);

            // Delete-then-insert acts as an upsert for the event and user pair; both branches end
            // by inserting the new status.
            if (isStatusExist) {
                obj_sql_queries.delete_message_center_status(db, AttendeesInfo.this.getActivity(), evtkey, ownerKey);
                obj_sql_queries.insert_message_center_status(db, AttendeesInfo.this.getActivity(), status, evtkey, ownerKey);
            } else {
                obj_sql_queries.insert_message_center_status(db, AttendeesInfo.this.getActivity(), status, evtkey, ownerKey);
            }
            DatabaseManager.getInstance().closeDatabase();
        }

    };

    /**
     * Runs after each onCreateView, so it re-reads AttendeeNotes.json and recolours the notes icon
     * even when the cached view is shown again without being rebuilt. Any exception is swallowed,
     * leaving the icon grey.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps AttendeeView and the other fields across configuration
        // changes. That is what lets onCreateView skip rebuilding when AttendeeView is already
        // set.
        setRetainInstance(true);
        try {
            ImageView ivNotes = (ImageView) AttendeeView.findViewById(R.id.noteTrack);
            // Grey is the default; the icon turns blue only when a matching note has non-blank
            // text.
            ivNotes.setImageResource(R.drawable.grey_notes);

            String filesDirectory = getActivity().getFilesDir().toString();
            String mainFolder = filesDirectory + "/" + evtkey;
            // Notes for every attendee of the event share this one file under files/<event key>/.
            final File json = new File(mainFolder, "AttendeeNotes.json");

            Gson gson = new GsonBuilder().create();
            NotesModel notesModel = null;

            if (json.exists()) {
                try (FileReader reader = new FileReader(json)) {
                    notesModel = gson.fromJson(reader, NotesModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (notesModel != null) {
                    Iterator<NotesModel.Notes> iterator = notesModel.notes.iterator();
                    NotesModel.Notes objnotes = null;
                    while (iterator.hasNext()) {
                        objnotes = iterator.next();
                        // The first entry matching both this attendee key and the event key
                        // decides the icon. For example, a note of "   " trims to length 0 and
                        // stays grey.
                        if (objnotes.getProfileKey().equals(attendeesKey) && objnotes.getEventKey().equals(evtkey)) {
                            if(objnotes.getNote().trim().length() > 0){
                                ivNotes.setImageResource(R.drawable.blue_notes_added);
                            }else{
                                ivNotes.setImageResource(R.drawable.grey_notes);
                            }

                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Detaches the cached view from its old container. Android refuses to add a view that still
     * has a parent, so without this step returning AttendeeView from the next onCreateView would
     * fail.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        if (AttendeeView.getParent() != null)
            ((ViewGroup) AttendeeView.getParent()).removeView(AttendeeView);
    }

    /**
     * Builds the profile only when AttendeeView is null; later calls return the cached view and
     * only reset the header label. Order matters: the event key, theme, arguments and Info.json
     * settings are loaded before displayAttendeesInfo, which reads Settings, leaderRank, COLOR and
     * thm. Any exception in the build is logged, and the partly filled view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (AttendeeView == null) {
            try {

                // Inflated without a parent so that the same view can later be attached to
                // whatever container hosts the fragment.
                AttendeeView = inflater.inflate(R.layout.attendees_info, null);

                AppResource = ApplicationResource.getInstance(getActivity());

                Bundle b = getArguments();

                /*****
                 * Attendee Local Variables
                 ****/
                evtkey = ((ApplicationClass) getActivity().getApplicationContext()).getCurrentEventKey();
                // The message settings, theme and menu objects are all looked up per event key, so
                // evtkey has to be set first.
                obj_message = MessageCenterSettingClass.getMessageSetting(getActivity(), evtkey);
                thm = Theme.getInstance(getActivity(), evtkey);
                attendeesKey = b.getString("attendeesKey");
                if (b != null) {
                    // LeaderRank is optional. When it is absent, leaderRank stays null and the
                    // award badge is hidden.
                    if (b.containsKey("LeaderRank")) {
                        leaderRank = b.getString("LeaderRank");
                    }
                }
                LinearLayout relativeLayout = (LinearLayout) AttendeeView.findViewById(R.id.inner_content);
                menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), evtkey);

                // Bundle.getInt returns 0 for a missing key, so COLOR is 0 when the argument is
                // absent.
                COLOR = b.getInt("COLOR");
                relativeLayout.setBackgroundColor(thm.getPageBackColor());
                obj = SingletonObjects.get_Objects(getActivity(), evtkey);

                /*****
                 * Attendee Local Variables
                 ****/


                /*****
                 * Gson Reader
                 ****/
                File f = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + evtkey + "/" + "Info.json");
                // Info.json under files/<event key>/ supplies the event settings. Parse and IO
                // errors are logged and leave Settings null.
                Gson gson = new GsonBuilder().create();
                try (FileReader reader = new FileReader(f)) {
                    infos = gson.fromJson(reader, EventInfo.class);
                    Settings = infos.getSettings();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                /*****
                 * Gson Reader
                 ****/


                displayAttendeesInfo(obj);

                ImageView addContact = (ImageView) AttendeeView.findViewById(R.id.addContacts);

                // ContactId and is_Favorited from this attendee's row decide the two icons; with
                // no row yet both stay grey. is_Favorited is stored as text, so "true" parses to
                // true and anything else, including null, parses to false.
                SQLiteDatabase objsql = DatabaseManager.getInstance().openDatabase();
                Cursor c = objsql.query("Attendees_Contact", new String[]{"ContactId", "is_Favorited"},
                        "Attendee_Key = ? and Event_Key = ?", new String[]{attendeesKey, evtkey}, null, null, null);
                c.moveToFirst();
                String contactId = null;
                boolean isFav = false;
                if (c.getCount() > 0) {
                    contactId = c.getString(0);
                    isFav = Boolean.parseBoolean(c.getString(1));
                }
                c.close();
                DatabaseManager.getInstance().closeDatabase();
                // ContactId "0" marks a row that exists without a phone contact, as inserted by
                // the click listener or reset by a removal. Any other value is the raw contact id
                // stored by addAttendeeToContacts.
                if (contactId == null || contactId.equals("0")) {
                    addContact.setImageResource(R.drawable.grey_addtophone);
                } else {
                    addContact.setImageResource(R.drawable.blue_addtophone);
                }

                LinearLayout llAdd = (LinearLayout) AttendeeView.findViewById(R.id.layout_contact);
                // One listener class handles both rows; its flags say whether this is the contact
                // toggle or the favourite toggle. isFav is only the starting state, because each
                // click re-reads the table.
                llAdd.setOnClickListener(new addToAttendeesContactClickListener(obj, false, false));

                ImageView addFav = (ImageView) AttendeeView.findViewById(R.id.addAttendeefavrite);
                LinearLayout llfav = (LinearLayout) AttendeeView.findViewById(R.id.layout_fav);
                TextView txtFav = (TextView) AttendeeView.findViewById(R.id.txt_fav);

                if (isFav) {
                    addFav.setImageResource(R.drawable.blue_heart);
                } else {
                    addFav.setImageResource(R.drawable.grey_heart);
                }

                llfav.setOnClickListener(new addToAttendeesContactClickListener(obj, true, isFav));


                // ivToChat must be assigned here, before the download task and onActivityResult
                // use it.
                ivToChat = (ImageView) AttendeeView.findViewById(R.id.ivChat);

                attendeeUserProfileKey = obj.getAttendee(attendeesKey).getUserProfileKEY();
                LinearLayout llChat = (LinearLayout) AttendeeView.findViewById(R.id.layout_chat);

                attendeeUserProfileKey = obj.getAttendee(attendeesKey).getUserProfileKEY();
                // Final so that the note click handler below can read it when the row is tapped.
                final AttendeesModel.AttendeeiesInfoModel attendee = obj.getAttendee(attendeesKey);
                RelativeLayout rlLeaderBoard = (RelativeLayout) AttendeeView.findViewById(R.id.rlLeaderBoard);

                // The leaderboard row and the award badge in displayAttendeesInfo depend on this
                // same tracking flag.
                if (Settings.isTrackLeaderboardActivities()) {
                    rlLeaderBoard.setVisibility(View.VISIBLE);
                    rlLeaderBoard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Either connectivity check is enough. The leaderboard opens for the
                            // viewed attendee's user profile key, not the logged-in user's.
                            if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())
                                    || NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {
                                Fragment fragment = null;
                                Bundle args = null;
                                fragment = new LeaderboardActivity();
                                args = new Bundle();
                                args.putString("UserProfileKey", attendeeUserProfileKey);
                                fragment.setArguments(args);
                                mainFragmentActivity.pushFragments(fragment, true, true, false);
                            } else {
                                final Toast msg = Toast.makeText(getActivity(), "Alert\n" + "No network available",
                                        Toast.LENGTH_LONG);
                                msg.setGravity(Gravity.CENTER, 0, 0);
                                msg.show();
                            }

                        }
                    });
                } else {
                    rlLeaderBoard.setVisibility(View.GONE);
                }

                // The chat row shows only when the menu is loaded and contains MessageCenter,
                // profiles may show chat, and the attendee is listed in the message center. It is
                // then hidden for a logged-in user viewing their own profile. A visible row starts
                // grey until the download task decides the colour.
                if (menuobject != null) {
                    if (menuobject.isMenuAvailable("MessageCenter")) {
                        if (obj_message.isDisplayOnProfile() && attendee.isDisplayInMessageCenter()) {

                            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                                String loggedInAttendeeProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                                if (loggedInAttendeeProfileKey.equalsIgnoreCase(attendeeUserProfileKey)) {
                                    llChat.setVisibility(View.GONE);

                                } else {
                                    ivToChat.setImageResource(R.drawable.grey_chat);
                                    ivToChat.setVisibility(View.VISIBLE);
                                    llChat.setVisibility(View.VISIBLE);
                                }

                            } else {
                                ivToChat.setImageResource(R.drawable.grey_chat);
                                llChat.setVisibility(View.VISIBLE);
                            }
                        } else {

                            llChat.setVisibility(View.GONE);
                        }
                    } else {
                        llChat.setVisibility(View.GONE);
                    }
                } else {
                    llChat.setVisibility(View.GONE);
                }


                // Only a visible chat row triggers the online-members download, which may hide the
                // row again if the attendee is absent from the response. The activity is passed as
                // context because the task casts it to Activity.
                if (llChat.getVisibility() == View.VISIBLE) {
                    /*AsyncTask to check the Pubnub status*/
                    DownloadPubNubOptINUserListAsyncTask pb = new DownloadPubNubOptINUserListAsyncTask(getActivity(), attendee.getERE_EventRegistrationKey());
                    pb.execute();
                } else {
                    llChat.setVisibility(View.GONE);
                }

                // Chat tap: it requires a connection and then a login. A logged-in user who is in
                // this event's attendee map gets the chat screen if their stored status is 1, and
                // otherwise a grant-access request that leads to the opt-in dialog. A user who is
                // not logged in is sent to sign-in with request code 222.
                ivToChat.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        boolean isNetworkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
                        boolean hasWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                        if (isNetworkAvailable || hasWifi) {
                            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                                String loggedInUserProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                                if (isAttendee(loggedInUserProfileKey)) {


                                    SingletonObjects obj = SingletonObjects.get_Objects(getActivity(), evtkey);
                                    HashMap<String, AttendeesModel.AttendeeiesInfoModel> hashs = obj.getValue();
                                    // The owner's name comes from the attendee map; the isAttendee
                                    // check above is what ensures the logged-in key is present in
                                    // it.
                                    ownerName = hashs.get(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)).getFirstName().trim()
                                            + " " + hashs.get(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)).getERE_LastName().trim();
                                    ownerKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                                    AttendeesModel.AttendeeiesInfoModel attendeesModel = obj.getAttendee(attendeesKey);

                                    otherName = attendeesModel.getFirstName() + " " +
                                            attendeesModel.getERE_LastName();
                                    otherKey = attendeesModel.getUserProfileKEY();
                                    event_resistration_key = attendeesModel.getERE_EventRegistrationKey();
                                    MeetingCaddiesSQLiteQueries obj_queries = new MeetingCaddiesSQLiteQueries();
                                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                                    // The status comes from the local table that the opt-in
                                    // handler writes; 1 is the value stored after a successful
                                    // opt-in.
                                    int status = obj_queries.get_message_center_status(db, evtkey, ownerKey);
                                    DatabaseManager.getInstance().closeDatabase();
                                    if (status == 1) {
                                        Fragment fragment = new ChatOnlineFragment();
                                        Bundle args = new Bundle();
                                        args.putString("EVENT_REGISTRATION_KEY", event_resistration_key);
                                        args.putString("NAME", otherName);
                                        args.putString("KEY", otherKey);
                                        args.putString("YOUR_NAME", ownerName);
                                        args.putString("YOUR_KEY", ownerKey);
                                        args.putString("EventKey", evtkey);
                                        args.putString("GroupKey", "-1");
                                        args.putInt("IS_NEW", 0);
                                        fragment.setArguments(args);
                                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                                    } else {
                                        // The channel sent with the grant request is the logged-in
                                        // user's profile key.
                                        GrantAccessAsyncTask obj_grant_access = new GrantAccessAsyncTask(getActivity(), evtkey, ownerKey);
                                        obj_grant_access.execute();
                                    }


                                } else {

                                    final Toast msg = Toast.makeText(getActivity(), "You are not registered for this event.", Toast.LENGTH_LONG);
                                    msg.setGravity(Gravity.CENTER, 0, 0);
                                    msg.show();
                                }
                            } else if (!TextUtils.isEmpty("")) {
                                showNoAttendeeDialog();
                            } else {
                                Intent intent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                intent.putExtra("dialogtype", "Signin");
                                intent.putExtra("from", "");
                                intent.putExtra("reqestCode", 222);
                                // Request code 222 routes the sign-in result to onActivityResult,
                                // which repeats this chat flow once sign-in reports success.
                                startActivityForResult(intent, 222);
                            }
                        } else {
                            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                        }
                    }
                });

                // Same notes-icon lookup as onActivityCreated, run on the first build. Both copies
                // must use the same file name and matching rule so that they agree.
                ImageView ivNotes = (ImageView) AttendeeView.findViewById(R.id.noteTrack);
                ivNotes.setImageResource(R.drawable.grey_notes);

                String filesDirectory = getActivity().getFilesDir().toString();
                String mainFolder = filesDirectory + "/" + evtkey;
                File json = new File(mainFolder, "AttendeeNotes.json");

                Gson notesGson = new GsonBuilder().create();
                NotesModel notesModel = null;

                if (json.exists()) {
                    try (FileReader reader = new FileReader(json)) {
                        notesModel = notesGson.fromJson(reader, NotesModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (notesModel != null) {
                        Iterator<NotesModel.Notes> iterator = notesModel.notes.iterator();
                        NotesModel.Notes objnotes = null;
                        while (iterator.hasNext()) {
                            objnotes = iterator.next();
                            if (objnotes.getProfileKey().equals(attendeesKey) && objnotes.getEventKey().equals(evtkey)) {
                                if (objnotes.getNote().trim().length() > 0) {
                                    ivNotes.setImageResource(R.drawable.blue_notes_added);
                                } else {
                                    ivNotes.setImageResource(R.drawable.grey_notes);
                                }

                                break;
                            }
                        }
                    }
                }

                LinearLayout llNotes = (LinearLayout) AttendeeView.findViewById(R.id.layout_notes);
                // Opens the note editor for this attendee. The date and time argument keys carry
                // the title and the company name. FILE_NAME matches the AttendeeNotes.json name
                // read for the icon.
                llNotes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String contactName = attendee.getFirstName() + " " + attendee.getERE_LastName();
                        String email = attendee.getERE_Email();
                        String phone = attendee.getERE_Phone();
                        String empName = attendee.getERE_CompanyName();
                        String position = attendee.getERE_Title();

                        Bundle args = new Bundle();
                        args.putString("PROFILE_KEY", attendeesKey);
                        args.putString("EVENT_KEY", evtkey);
                        args.putString("PROFILE_TYPE", headerLabel);
                        args.putString("FILE_NAME", "AttendeeNotes");
                        args.putString("SUBJECT_NAME", contactName);
                        args.putString("ACTIVITY_FORMATED_DATE", position);
                        args.putString("ACTIVITY_START_TIME_END_TIME", empName);
                        args.putString("EMAIL", email);
                        args.putString("PHONE", phone);
                        args.putString("INDICATOR", "AT");
                        Fragment fragment = new NoteAddEditFragment();
                        fragment.setArguments(args);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Runs on every call, including when the cached view is returned, so the header is reset
        // each time the profile is shown.
        if (headerLabel != null && headerLabel.trim().length() > 0)
            mainFragmentActivity.setHeaderLabel(headerLabel);
        else
            mainFragmentActivity.setHeaderLabel("Attendee Profile");
        return AttendeeView;
    }

    /**
     * Single-button alert: the cancel button is hidden, and OK only dismisses the dialog.
     */
    private void showNoAttendeeDialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button btnYes = (Button) dialog.findViewById(R.id.dialog_ok);
        btnYes.setText("OK");
        btnYes.requestFocus();
        Button btnNo = (Button) dialog.findViewById(R.id.dialog_cancel);
        btnNo.setVisibility(View.GONE);


        TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
        TextView txtMsg = (TextView) dialog.findViewById(R.id.message);

        {

            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText("Alert");
            txtMsg.setText("You are not registered attendee for this event\nPlease contact Event Planner."
                    + "\n");

        }

        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });


        dialog.show();


    }

    /**
     * Blocking GET with Basic auth. It returns the body for status 200 or 201 and an empty string
     * for any other status or on any URL or IO error. Android forbids network calls on the main
     * thread, so callers must run it in the background, as the download task does.
     */
    public String readJSONFeed(String URL) {
        StringBuilder stringBuilder = new StringBuilder();
        HttpURLConnection client = null;
        try {
            URL url = new URL(URL);
            client = (HttpURLConnection) url.openConnection();
            client.setRequestMethod("GET");
            client.setRequestProperty("Content-length", "0");
            client.setUseCaches(false);
            client.setAllowUserInteraction(false);
            // Connect and read timeouts are 50 seconds each.
            client.setConnectTimeout(50000);
            client.setReadTimeout(50000);
            client.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            client.connect();
            int status = client.getResponseCode();

            switch (status) {
                case 200:
                case 201:
                    BufferedReader br = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    String line;
                    // Lines are appended without separators, so callers should only do substring
                    // checks on the result, as the download task does.
                    while ((line = br.readLine()) != null) {
                        stringBuilder.append(line);
                    }
            }


        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (client != null) {
                client.disconnect();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * With flagAddDelete true, inserts a new device contact with name, mobile number, email,
     * company and title in one batch and stores its raw contact id in Attendees_Contact. With
     * false, resets ContactId to "0" and deletes the stored raw contact. The contact icon changes
     * only when the table update touches a row.
     */
    public void addAttendeeToContacts(AttendeesModel.AttendeeiesInfoModel attendeesModel, Boolean flagAddDelete) {


        final String contactName = attendeesModel.getFirstName() + " " + attendeesModel.getERE_LastName();
        final String email = attendeesModel.getERE_Email();
        final String phone = attendeesModel.getERE_Phone();
        final String empName = attendeesModel.getERE_CompanyName();
        final String position = attendeesModel.getERE_Title();

        if (flagAddDelete) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            // rawContactID is 0, the index of the RawContacts insert added first. The data rows
            // use it as a back reference so they attach to the raw contact created in the same
            // batch; the email and organization rows pass 0 directly, which is the same index.
            int rawContactID = ops.size();
            // Adding insert operation to operations list
            // to insert a new raw contact in the table ContactsContract.RawContacts
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME,
                            null).build());

            // Adding insert operation to operations list
            // to insert display name in the table ContactsContract.Data
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                            rawContactID)
                    .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            contactName).build());

            // Adding insert operation to operations list
            // to insert Mobile Number in the table ContactsContract.Data
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                            rawContactID)
                    .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            phone + "")
                    .withValue(
                            ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());

            // Adding insert operation to operations list
            // to insert Email Id in the table ContactsContract.Data
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
                            0)
                    .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA,
                            email + "")
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());

            // Adding insert operation to operations list
            // to insert Company in the table ContactsContract.Data
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
                            0)
                    .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.Organization.COMPANY,
                            empName + "")
                    .withValue(
                            ContactsContract.CommonDataKinds.Organization.TYPE,
                            ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .withValue(
                            ContactsContract.CommonDataKinds.Organization.TITLE,
                            position + "")
                    .withValue(
                            ContactsContract.CommonDataKinds.Organization.TYPE,
                            ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .build());
            // applyBatch runs all five inserts together; the first result belongs to the raw
            // contact insert.
            try {
                // Executing all the insert operations as a single database
                // transaction
                ContentProviderResult[] res = getActivity().getContentResolver().applyBatch(
                        ContactsContract.AUTHORITY, ops);
                if (res != null) {
                    if (res[0] != null) {
                        // The raw contact URI path has the form /raw_contacts/<id>, so dropping
                        // its 14-character prefix leaves the numeric id; for example,
                        // /raw_contacts/57 yields 57.
                        String rawContactId = res[0].uri.getPath().substring(14);
                        int id = new Integer(rawContactId);

                        ContentValues values = new ContentValues();
                        values.put("ContactId", id);
                        SQLiteDatabase objSQLDB = DatabaseManager.getInstance().openDatabase();
                        // Rows are matched by the attendee's event registration key, the same
                        // Attendee_Key value the click listener inserts.
                        long rowcount = objSQLDB.update("Attendees_Contact", values, "Attendee_Key = ? and Event_Key = ?", new String[]{attendeesModel.getERE_EventRegistrationKey(), evtkey});
                        DatabaseManager.getInstance().closeDatabase();
                        if (rowcount != 0) {
                            showMessage(getActivity(), AppResource.getValue("FAVORITE.PhoneContactAddMessage", getResources().getString(R.string.addedcontact)));
                            ImageView imgAddFavorites = (ImageView) AttendeeView.findViewById(R.id.addContacts);
                            imgAddFavorites.setVisibility(View.VISIBLE);
                            imgAddFavorites.setImageResource(R.drawable.blue_addtophone);
                        }
                    }
                }
            } catch (RemoteException e) {
            } catch (OperationApplicationException e) {
            }


        } else {
            // Reads the stored raw contact id before overwriting it with "0", because the id is
            // still needed for the contacts delete.
            ContentValues values = new ContentValues();
            values.put("ContactId", "0");

            SQLiteDatabase objSQLDB = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = objSQLDB.query("Attendees_Contact", new String[]{"ContactId"},
                    "Attendee_Key = ? and Event_Key = ?", new String[]{attendeesModel.getERE_EventRegistrationKey(), evtkey}, null, null, null);
            cursor.moveToFirst();
            String contactId = null;
            if (cursor.getCount() > 0) {
                contactId = cursor.getString(0);
            }
            cursor.close();
            long rows = objSQLDB.update("Attendees_Contact", values, "Attendee_Key = ? and Event_Key = ?", new String[]{attendeesModel.getERE_EventRegistrationKey(), evtkey});
            // The device contact is deleted only if a table row was reset and an id was read. The
            // icon turns grey in that case even when the delete removed nothing, while the toast
            // appears only when it did remove something.
            if (rows != 0 && contactId != null) {
                long rawCount = getActivity().getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                        ContactsContract.RawContacts._ID + " = ? ", new String[]{contactId});
                if (rawCount != 0) {
                    showMessage(getActivity(), AppResource.getValue("FAVORITE.PhoneContactRemovedMessage", getResources().getString(R.string.removedcontact)));
                }
                ImageView imgAddFavorites = (ImageView) AttendeeView.findViewById(R.id.addContacts);
                imgAddFavorites.setVisibility(View.VISIBLE);
                imgAddFavorites.setImageResource(R.drawable.grey_addtophone);
            }
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Fills the profile sections from the cached attendee and settings: heading, image or
     * initials, award badge, name line, title and company, badge/type/chapter, address, four HTML
     * sections, the call/mail/web row and the social links. Each section is made visible only when
     * its data passes NetworkCheck.nullCheck. It also sets the email and phone fields. An
     * exception in the main block returns early and skips the social-link section.
     */
    private void displayAttendeesInfo(SingletonObjects obj) {

        if (obj != null) {
            AttendeesModel.AttendeeiesInfoModel Data = obj.getAttendee(attendeesKey);
            AttendeesModel.Setting setting = obj.getSettings();

            DisplayMetrics metrics;

            try {
                if (setting != null) {
                    if (NetworkCheck.nullCheck(setting.getSRE_ProfilePageHeading())) {
                        headerLabel = setting.getSRE_ProfilePageHeading();
                    }
                }

                final String displayDefaultImage = setting.getSRE_DisplayProfileDefaultImage();
                final String GetImage = Data.getERE_ProfileImage();
                final String showImage = setting.getSRE_DisplayProfileImage();

                LinearLayout LLimageborder = (LinearLayout) AttendeeView.findViewById(R.id.imageborder);
                ImageView imgview = (ImageView) AttendeeView.findViewById(R.id.Attendees_image);
                imgview.setBackgroundColor(Color.WHITE);
                ImageView imgViewAwardRankingImage = (ImageView) AttendeeView.findViewById(R.id.imgAwardRankingImage);

                //add award image according to ranking
                {

                    // Only ranks 1 to 3 get an image. "#2" parses to 2, passes the under-10 test
                    // and shows winner_second, while "#5" passes too but falls to the hide branch.
                    // A rank of 10 or more, such as "#12", leaves the badge's visibility
                    // unchanged.
                    if (leaderRank != null && Settings.isTrackLeaderboardActivities()) {
                        if (Integer.parseInt(leaderRank.substring(1)) < 10) {
                            if (leaderRank.equals("#1")) {
                                Drawable d = getResources().getDrawable(R.drawable.winner_first, null);
                                imgViewAwardRankingImage.setImageDrawable(d);
                                imgViewAwardRankingImage.setVisibility(View.VISIBLE);

                            } else if (leaderRank.equals("#2")) {
                                imgViewAwardRankingImage.setVisibility(View.VISIBLE);
                                Drawable d = getResources().getDrawable(R.drawable.winner_second, null);
                                imgViewAwardRankingImage.setImageDrawable(d);
                            } else if (leaderRank.equals("#3")) {
                                imgViewAwardRankingImage.setVisibility(View.VISIBLE);
                                Drawable d = getResources().getDrawable(R.drawable.winner_third, null);
                                imgViewAwardRankingImage.setImageDrawable(d);
                            } else {
                                imgViewAwardRankingImage.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        imgViewAwardRankingImage.setVisibility(View.GONE);
                    }

                }

                if (showImage.equals("true")) {

                    try {


                        if (NetworkCheck.nullCheck(GetImage)) {

                            LLimageborder.setVisibility(View.VISIBLE);
                            // Profile image paths are relative to the app files directory and may
                            // use backslashes, which are turned into slashes before decoding. The
                            // bitmap is drawn circular at size 120.
                            Bitmap bm = BitmapFactory.decodeFile(AttendeesInfo.this
                                    .getActivity().getApplicationContext()
                                    .getFilesDir().toString()
                                    + "/" + GetImage.replace("\\", "/"));

                            imgview.setImageBitmap(getCircularBitmap(bm, imgview, 120));
                        } else {


                            // With no image path, a default image of the two uppercase initials is
                            // drawn on the COLOR background; for example, "ana" and "lee" give
                            // "AL". An empty first or last name makes charAt(0) throw, and the
                            // catch then hides the image border.
                            if (displayDefaultImage.equals("true")) {

                                imgview.setImageBitmap(getResizedBitmap(String
                                        .valueOf(
                                                Data.getFirstName().trim()
                                                        .charAt(0))
                                        .toUpperCase()
                                        + String.valueOf(Data.getERE_LastName().trim().charAt(0)).toUpperCase(), imageSize, imageSize, imgview, COLOR));
                                LLimageborder.setVisibility(View.VISIBLE);

                            }
                        }
                    } catch (Exception e) {
                        LLimageborder.setVisibility(View.GONE);
                    }
                }
                TextView txtName = (TextView) AttendeeView.findViewById(R.id.Attendees_Suffix_FML_Suffix);
                txtName.setTextColor(thm.getItemHeaderForeColor());
                {
                    // The name line appears when any part is non-empty. Parts join with single
                    // spaces in prefix, first, middle, last and suffix order, and the designation
                    // follows a comma: "Dr", "Ana", "Lee" and "PhD" give "Dr Ana Lee, PhD". Empty
                    // parts are skipped without leaving double spaces.
                    if (NetworkCheck.nullCheck(Data.getFirstName()) || NetworkCheck.nullCheck(Data.getERE_LastName()) || NetworkCheck.nullCheck(Data.getERE_MiddleName()) || NetworkCheck.nullCheck(Data.getERE_Prefix())
                            || NetworkCheck.nullCheck(Data.getERE_Suffix())
                            || NetworkCheck.nullCheck(Data.getDesignation())
                            ) {

                        txtName.setVisibility(View.VISIBLE);
                        StringBuilder fullName = new StringBuilder();

                        if (NetworkCheck.nullCheck(Data.getERE_Prefix())) {
                            fullName.append(Data.getERE_Prefix());
                        }
                        if (NetworkCheck.nullCheck(Data.getFirstName())) {
                            if (fullName.length() > 0) {
                                fullName.append(" " + Data.getFirstName());
                            } else {
                                fullName.append(Data.getFirstName());
                            }
                        }
                        if (NetworkCheck.nullCheck(Data.getERE_MiddleName())) {
                            if (fullName.length() > 0) {
                                fullName.append(" " + Data.getERE_MiddleName());
                            } else {
                                fullName.append(Data.getERE_MiddleName());
                            }
                        }
                        if (NetworkCheck.nullCheck(Data.getERE_LastName())) {
                            if (fullName.length() > 0) {
                                fullName.append(" " + Data.getERE_LastName());
                            } else {
                                fullName.append(Data.getERE_LastName());
                            }
                        }
                        if (NetworkCheck.nullCheck(Data.getERE_Suffix())) {
                            if (fullName.length() > 0) {
                                fullName.append(" " + Data.getERE_Suffix());

                            } else {
                                fullName.append(Data.getERE_Suffix());
                            }
                        }
                        if (NetworkCheck.nullCheck(Data.getDesignation())) {
                            if (fullName.length() > 0) {
                                fullName.append(", " + Data.getDesignation());


                            } else {
                                fullName.append(Data.getDesignation());
                            }
                        }


                        txtName.setText(fullName.toString());

                    }
                }

                String strposition = Data.getERE_Title();
                String empName = Data.getERE_CompanyName();
                String pos = Data.getChapter();

                TextView txtposition = (TextView) AttendeeView.findViewById(R.id.Attendees_Title_Company_name);
                TextView txtEmp = (TextView) AttendeeView.findViewById(R.id.Attendees_Company_name);

                // Title and company each show only when non-empty, and are trimmed.
                if (NetworkCheck.nullCheck(strposition)) {
                    txtposition.setVisibility(View.VISIBLE);
                    txtposition.setText(strposition.trim());
                }

                if (NetworkCheck.nullCheck(empName)) {
                    txtEmp.setVisibility(View.VISIBLE);
                    txtEmp.setText(empName.trim());
                }

                LinearLayout layout = (LinearLayout) AttendeeView.findViewById(R.id.ll_company_badge);
                View datev = AttendeeView.findViewById(R.id.dateV);
                TextView txtname = (TextView) AttendeeView.findViewById(R.id.Attendees_Badge_Name);
                TextView txttype = (TextView) AttendeeView.findViewById(R.id.Attendees_Type_Name);
                View chapterSeprator = AttendeeView.findViewById(R.id.chapterSeparator);
                TextView txtchapter = (TextView) AttendeeView.findViewById(R.id.Attendees_chapter);

                String BadgeName = Data.getERE_BadgeName();
                String type = Data.getERE_RegistrationType();
                String isShowBadge = setting.getDisplayBadgeName();
                String isShowRegistraiont = setting.getDisplayRegistrationType();


                // The badge, registration type and chapter share one container. The chapter block,
                // the last of the three, sets its visibility in every branch, so that block
                // decides: the container is visible when the chapter is non-empty or either
                // display flag is "true", even if the flagged value is empty, and gone otherwise.
                if (isShowBadge.equalsIgnoreCase("true")) {
                    if (NetworkCheck.nullCheck(BadgeName)) {
                        layout.setVisibility(View.VISIBLE);
                        txtname.setVisibility(View.VISIBLE);
                        String nameStr = AttendeesInfo.this.getResources().getString(R.string.attendeesBadge);
                        nameStr = nameStr + " " + BadgeName;
                        txtname.setText(nameStr);
                    }
                } else {
                    if (isShowRegistraiont.equalsIgnoreCase("true")) {
                        layout.setVisibility(View.VISIBLE);
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                }

                // Type text appears only when the flag is "true" and the type is non-empty. The
                // resource label and the value are joined by a space, as for the badge.
                if (isShowRegistraiont.equalsIgnoreCase("true")) {
                    if (NetworkCheck.nullCheck(type)) {
                        datev.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.VISIBLE);
                        txttype.setVisibility(View.VISIBLE);
                        String nameStr = AttendeesInfo.this.getResources().getString(R.string.attendeesType);
                        nameStr = nameStr + " " + type;
                        txttype.setText(nameStr);
                    }
                } else {
                    if (isShowBadge.equalsIgnoreCase("true")) {
                        layout.setVisibility(View.VISIBLE);
                    } else {
                        layout.setVisibility(View.GONE);
                    }


                }

                // Chapter text shows whenever the chapter is non-empty, with no display flag of
                // its own, together with its separator.
                if (NetworkCheck.nullCheck(pos)) {
                    chapterSeprator.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.VISIBLE);
                    txtchapter.setVisibility(View.VISIBLE);
                    String nameStr = AttendeesInfo.this.getResources().getString(R.string.chapter);
                    nameStr = nameStr + " " + pos;
                    txtchapter.setText(nameStr);
                } else {
                    if (isShowRegistraiont.equalsIgnoreCase("true")) {
                        layout.setVisibility(View.VISIBLE);
                    } else if (isShowBadge.equalsIgnoreCase("true")) {
                        layout.setVisibility(View.VISIBLE);
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                }

                String strAddress = Data.getERE_AddressLine1();
                String strAddress1 = Data.getERE_Addressline2();
                String strCity = Data.getERE_City();
                String strState = Data.getERE_State();
                String strCountry = Data.getERE_Country();


                // The address section appears when any of the five parts is non-empty. City and
                // state share a line joined by a comma, so "Austin" and "TX" give "Austin, TX",
                // and a state with no city shows as just "TX".
                if (NetworkCheck.nullCheck(strAddress) || NetworkCheck.nullCheck(strAddress1) || NetworkCheck.nullCheck(strCity) || NetworkCheck.nullCheck(strState) || NetworkCheck.nullCheck(strCountry)) {
                    {
                        StringBuilder cityState = new StringBuilder();
                        LinearLayout adressLinearLayout = (LinearLayout) AttendeeView.findViewById(R.id.attendees_ll_Addresses);
                        TextView show_Hide = (TextView) AttendeeView.findViewById(R.id.location_Header_textview);
                        show_Hide.setTextColor(thm.getPageForeColor());

                        show_Hide.setVisibility(View.VISIBLE);
                        show_Hide.setText("Address");
                        TextView txtstrAddress = (TextView) AttendeeView.findViewById(R.id.Attendees_AddressLine1);
                        TextView txtstrAddress1 = (TextView) AttendeeView.findViewById(R.id.Attendees_AddressLine2);
                        TextView txtstrCity = (TextView) AttendeeView.findViewById(R.id.Attendees_City_State);
                        TextView txtstrCountry = (TextView) AttendeeView.findViewById(R.id.Attendees_Country);
                        adressLinearLayout.setVisibility(View.VISIBLE);


                        if (NetworkCheck.nullCheck(strCity)) {
                            cityState.append(strCity);


                        }
                        if (NetworkCheck.nullCheck(strState)) {

                            if (cityState.length() > 0) {
                                cityState.append(", " + strState);
                            } else {
                                cityState.append(strState);
                            }


                        }


                        if (NetworkCheck.nullCheck(strAddress)) {
                            txtstrAddress.setVisibility(View.VISIBLE);
                            txtstrAddress.setText(strAddress);
                        }

                        if (NetworkCheck.nullCheck(strAddress1)) {
                            txtstrAddress1.setVisibility(View.VISIBLE);
                            txtstrAddress1.setText(strAddress1);
                        }


                        // The combined city and state line is shown only when at least one of the
                        // two contributed text.
                        if (NetworkCheck.nullCheck(cityState.toString())) {
                            txtstrCity.setVisibility(View.VISIBLE);
                            txtstrCity.setText(cityState);
                        }


                        if (NetworkCheck.nullCheck(strCountry)) {
                            txtstrCountry.setVisibility(View.VISIBLE);
                            txtstrCountry.setText(strCountry.trim());
                        }
                    }
                }

                /**********************
                 * Setting and Data getting and checking
                 **********************/


                String str2 = null;
                {
                    LinearLayout show_hide = (LinearLayout) AttendeeView
                            .findViewById(R.id.ll_Description);
                    TextView show_Hide = (TextView) AttendeeView
                            .findViewById(R.id.Description_Header);
                    show_Hide.setTextColor(thm.getPageForeColor());

                    // Each HTML section follows one pattern: it is shown only when its content is
                    // non-empty, its heading only when the label is also non-empty, and the
                    // content is wrapped by CustomFont and loaded as HTML with JavaScript enabled
                    // and no base URL.
                    DescriptionText = (WebView) AttendeeView
                            .findViewById(R.id.Description_text);
                    str2 = setting.getSRE_DescriptionLabel();
                    String description = Data.getERE_Description();
                    if (NetworkCheck.nullCheck(description)) {
                        show_hide.setVisibility(View.VISIBLE);
                        if (NetworkCheck.nullCheck(str2)) {
                            show_Hide.setVisibility(View.VISIBLE);
                            show_Hide.setText(str2);
                        }

                        DescriptionText.setVisibility(View.VISIBLE);
                        DescriptionText.getSettings().setJavaScriptEnabled(true); // enable JavaScript
                        DescriptionText.loadDataWithBaseURL(null,
                                CustomFont.getTypeFaceForWebviewRegular(description), "text/html",
                                "utf-8", null);
                    }
                }

                {
                    LinearLayout Layout_Summery = (LinearLayout) AttendeeView
                            .findViewById(R.id.ll_summary_layout);
                    TextView show_Hide = (TextView) AttendeeView
                            .findViewById(R.id.areaInfo_summary_header_textview);
                    show_Hide.setTextColor(thm.getPageForeColor());

                    SummeryText = (WebView) AttendeeView
                            .findViewById(R.id.Summary_text);
                    // Here the label comes from the settings and the content from the attendee,
                    // the reverse of how str2 is used in the description block above.
                    String summaryLabel = setting.getSRE_SummaryLabel();
                    str2 = Data.getERE_Summary();

                    if (NetworkCheck.nullCheck(str2)) {
                        Layout_Summery.setVisibility(View.VISIBLE);
                        if (NetworkCheck.nullCheck(summaryLabel)) {
                            show_Hide.setVisibility(View.VISIBLE);
                            show_Hide.setText(summaryLabel);
                        }

                        SummeryText.setVisibility(View.VISIBLE);
                        SummeryText.getSettings().setJavaScriptEnabled(true); // enable JavaScript
                        SummeryText.loadDataWithBaseURL(null,
                                CustomFont.getTypeFaceForWebviewRegular(str2), "text/html",
                                "utf-8", null);
                    }
                }

                {
                    LinearLayout show_hide = (LinearLayout) AttendeeView
                            .findViewById(R.id.ll_Detail_Info);
                    TextView show_Hide = (TextView) AttendeeView
                            .findViewById(R.id.Detail_Info_Header);
                    show_Hide.setTextColor(thm.getPageForeColor());

                    DetailInfoText = (WebView) AttendeeView
                            .findViewById(R.id.Detail_Info_text);
                    str2 = setting.getSRE_DetailInfoLabel();
                    String detailInfo = Data.getERE_DetailInfo();

                    if (NetworkCheck.nullCheck(detailInfo)) {
                        show_hide.setVisibility(View.VISIBLE);
                        if (NetworkCheck.nullCheck(str2)) {
                            show_Hide.setVisibility(View.VISIBLE);
                            show_Hide.setText(str2);
                        }

                        DetailInfoText.setVisibility(View.VISIBLE);
                        DetailInfoText.getSettings().setJavaScriptEnabled(true); // enable JavaScript
                        DetailInfoText.loadDataWithBaseURL(null,
                                CustomFont.getTypeFaceForWebviewRegular(detailInfo), "text/html",
                                "utf-8", null);
                    }
                }
                {
                    LinearLayout Layout_NotesText = (LinearLayout) AttendeeView
                            .findViewById(R.id.ll_note_layout);
                    TextView show_Hide = (TextView) AttendeeView
                            .findViewById(R.id.Attendees_note_heading_textview);
                    show_Hide.setTextColor(thm.getPageForeColor());
                    NotesText = (WebView) AttendeeView
                            .findViewById(R.id.Attendees_NoteText);
                    // The attendee's own notes from the registration data, which are separate from
                    // the user's private notes in AttendeeNotes.json.
                    String notesLabel = setting.getSRE_NotesLabel();
                    str2 = Data.getERE_Notes();

                    if (NetworkCheck.nullCheck(str2)) {
                        Layout_NotesText.setVisibility(View.VISIBLE);
                        if (NetworkCheck.nullCheck(notesLabel)) {
                            show_Hide.setVisibility(View.VISIBLE);
                            show_Hide.setText(notesLabel);
                        }

                        NotesText.setVisibility(View.VISIBLE);
                        NotesText.getSettings().setJavaScriptEnabled(true); // enable JavaScript
                        NotesText.loadDataWithBaseURL(null,
                                CustomFont.getTypeFaceForWebviewRegular(str2), "text/html",
                                "utf-8", null);
                    }
                }

                // Display metrics scale the web, mail, phone and social icons through
                // NetworkCheck.getBitmap. metrics is also read by the social-link block in the
                // second try.
                metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                ImageButton web = (ImageButton) AttendeeView.findViewById(R.id.Web);
                Bitmap bitmapweb = BitmapFactory.decodeResource(AttendeesInfo.this
                                .getActivity().getApplicationContext().getResources(),
                        R.drawable.grey_web);
                web.setImageDrawable(new BitmapDrawable(getResources(),
                        NetworkCheck.getBitmap(bitmapweb, metrics)));

                ImageButton mail = (ImageButton) AttendeeView.findViewById(R.id.mail);

                mail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mailButtonEvent();
                    }
                });
                Bitmap bitmapmail = BitmapFactory.decodeResource(AttendeesInfo.this
                                .getActivity().getApplicationContext().getResources(),
                        R.drawable.grey_mail);
                mail.setImageDrawable(new BitmapDrawable(getResources(),
                        NetworkCheck.getBitmap(bitmapmail, metrics)));

                ImageButton tel = (ImageButton) AttendeeView.findViewById(R.id.tel);

                tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        telButtonEvent();
                    }
                });
                Bitmap bitmaptel = BitmapFactory.decodeResource(AttendeesInfo.this
                                .getActivity().getApplicationContext().getResources(),
                        R.drawable.grey_phone);
                tel.setImageDrawable(new BitmapDrawable(getResources(),
                        NetworkCheck.getBitmap(bitmaptel, metrics)));

                // These assignments feed mailButtonEvent and getCalled; they are reached only if
                // nothing above has thrown.
                email = Data.getERE_Email();
                phone = Data.getERE_Phone();
                boolean isTelBefore = false;
                boolean isEmailBefore = false;
                boolean isWeblBefore = false;


                // Each contact action shows its row only for a non-empty value. Separators sp1 and
                // spp1 appear before mail when a phone precedes it, and sp2 and spp2 before the
                // website when either precedes it. The isXBefore flags record which rows are
                // shown.
                if (NetworkCheck.nullCheck(phone)) {
                    ((RelativeLayout) AttendeeView.findViewById(R.id.rel_tel)).setVisibility(View.VISIBLE);
                    ((TextView) AttendeeView.findViewById(R.id.txt_tel)).setText(phone);
                    tel.setClickable(true);
                    tel.setEnabled(true);
                    isTelBefore = true;
                }

                if (NetworkCheck.nullCheck(email)) {
                    if (isTelBefore) {
                        TextView sp1 = (TextView) AttendeeView.findViewById(R.id.sp1);
                        TextView spp1 = (TextView) AttendeeView.findViewById(R.id.spp1);
                        sp1.setVisibility(View.VISIBLE);
                        spp1.setVisibility(View.VISIBLE);
                    }
                    ((RelativeLayout) AttendeeView.findViewById(R.id.rel_mail)).setVisibility(View.VISIBLE);
                    ((TextView) AttendeeView.findViewById(R.id.txt_mail)).setText(email);
                    mail.setClickable(true);
                    mail.setEnabled(true);
                    isEmailBefore = true;
                }

                String webURL = Data.getERE_Website();
                if (NetworkCheck.nullCheck(webURL)) {
                    if (isEmailBefore || isTelBefore) {
                        TextView sp2 = (TextView) AttendeeView.findViewById(R.id.sp2);
                        TextView spp2 = (TextView) AttendeeView.findViewById(R.id.spp2);
                        sp2.setVisibility(View.VISIBLE);
                        spp2.setVisibility(View.VISIBLE);
                    }
                    ((RelativeLayout) AttendeeView.findViewById(R.id.rel_web)).setVisibility(View.VISIBLE);
                    ((TextView) AttendeeView.findViewById(R.id.txt_web)).setText(webURL);
                    web.setClickable(true);
                    web.setEnabled(true);
                    isWeblBefore = true;
                }


                // Theme gradient assignment. Mail gets it whenever an email exists, since its four
                // branches cover every phone and website combination; tel gets it whenever a phone
                // or a website exists, and web whenever a website or a phone exists. SDK_INT above
                // 15 uses setBackground, which exists from API 16; older versions use
                // setBackgroundDrawable.
                if (isTelBefore && !isEmailBefore && !isWeblBefore) {

                    if (Build.VERSION.SDK_INT > 15) {
                        tel.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }

                } else if ((isTelBefore && isEmailBefore) || isWeblBefore) {

                    if (Build.VERSION.SDK_INT > 15) {
                        tel.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                }

                if (isEmailBefore && !isTelBefore && !isWeblBefore) {

                    if (Build.VERSION.SDK_INT > 15) {
                        mail.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }

                } else if (isEmailBefore && !isTelBefore && isWeblBefore) {

                    if (Build.VERSION.SDK_INT > 15) {
                        mail.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }

                } else if ((isEmailBefore && isTelBefore) && !isWeblBefore) {

                    if (Build.VERSION.SDK_INT > 15) {
                        mail.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }

                } else if ((isEmailBefore && isTelBefore) && isWeblBefore) {

                    if (Build.VERSION.SDK_INT > 15) {
                        mail.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }

                }

                if (isWeblBefore && !isEmailBefore && !isTelBefore) {

                    if (Build.VERSION.SDK_INT > 15) {
                        web.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }

                } else if ((isWeblBefore && isEmailBefore) || isTelBefore) {

                    if (Build.VERSION.SDK_INT > 15) {
                        web.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }

                }
                // The bottom button bar appears if any of the three contact rows is shown.
                if (isTelBefore || isEmailBefore || isWeblBefore) {
                    LinearLayout ll_bottom_button_layout =
                            (LinearLayout) AttendeeView.findViewById(R.id.ll_bottom_button_layout);

                    ll_bottom_button_layout.setVisibility(View.VISIBLE);

                }

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }


            // Social links run in their own try, so a failure here only stops this section. The
            // section runs only when setting is non-null and at least one URL is non-empty.
            try {
                {
                    if (setting != null) {


                        if (NetworkCheck.nullCheck(Data.getFacebookPageURL()) || NetworkCheck.nullCheck(Data.getGooglePlusPageURL()) || NetworkCheck.nullCheck(Data.getLinkedInPageURL()) || NetworkCheck.nullCheck(Data.getTwitterPageURL())) {

                            LinearLayout show_hide = (LinearLayout) AttendeeView
                                    .findViewById(R.id.ll_Follow_me_layout);
                            facebookUrl = Data.getFacebookPageURL();
                            GooglePlusUrl = Data.getGooglePlusPageURL();
                            LinkedInUrl = Data.getLinkedInPageURL();
                            TwitterUrl = Data.getTwitterPageURL();


                            show_hide.setVisibility(View.VISIBLE);

                            ImageButton face = (ImageButton) AttendeeView.findViewById(R.id.atten_facebook);

                            face.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    facebookButtonEvent();
                                }
                            });
                            Bitmap facebookbitmap = BitmapFactory.decodeResource(AttendeesInfo.this
                                            .getActivity().getApplicationContext().getResources(),
                                    R.drawable.social_facebook);
                            face.setImageDrawable(new BitmapDrawable(getResources(),
                                    NetworkCheck.getBitmap(facebookbitmap, metrics)));
                            // A button whose URL is empty stays disabled and keeps its default
                            // background; the active background is applied only with a URL. The
                            // Google Plus button is hidden in every case.
                            if (NetworkCheck.nullCheck(facebookUrl)) {
                                face.setClickable(true);
                                face.setEnabled(true);
                                face.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
                            } else {
                                face.setClickable(false);
                                face.setEnabled(false);
                            }

                            ImageButton goog = (ImageButton) AttendeeView.findViewById(R.id.atten_googleplus);
                            goog.setVisibility(View.GONE);

                            goog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    googleplusButtonEvent();
                                }
                            });
                            Bitmap googlebitmap = BitmapFactory.decodeResource(AttendeesInfo.this
                                            .getActivity().getApplicationContext().getResources(),
                                    R.drawable.social_gplus);
                            goog.setImageDrawable(new BitmapDrawable(getResources(),
                                    NetworkCheck.getBitmap(googlebitmap, metrics)));
                            if (NetworkCheck.nullCheck(GooglePlusUrl)) {
                                goog.setClickable(true);
                                goog.setEnabled(true);
                                goog.setBackgroundResource(R.drawable.google_plus_back_button_active);
                            } else {
                                goog.setClickable(false);
                                goog.setEnabled(false);
                            }

                            ImageButton linke = (ImageButton) AttendeeView.findViewById(R.id.atten_linkedin);
                            linke.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    linkedInButtonEvent();
                                }
                            });
                            Bitmap linkedinbitmap = BitmapFactory.decodeResource(AttendeesInfo.this
                                            .getActivity().getApplicationContext().getResources(),
                                    R.drawable.social_linkedin);
                            linke.setImageDrawable(new BitmapDrawable(getResources(),
                                    NetworkCheck.getBitmap(linkedinbitmap, metrics)));
                            if (NetworkCheck.nullCheck(LinkedInUrl)) {
                                linke.setClickable(true);
                                linke.setEnabled(true);
                                linke.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);
                            } else {
                                linke.setClickable(false);
                                linke.setEnabled(false);
                            }

                            ImageButton twitt = (ImageButton) AttendeeView.findViewById(R.id.atten_twitter);
                            twitt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    twitterButtonEvent();
                                }
                            });
                            Bitmap twitterbitmap = BitmapFactory.decodeResource(AttendeesInfo.this
                                            .getActivity().getApplicationContext().getResources(),
                                    R.drawable.social_twitter);
                            twitt.setImageDrawable(new BitmapDrawable(getResources(),
                                    NetworkCheck.getBitmap(twitterbitmap, metrics)));
                            if (NetworkCheck.nullCheck(TwitterUrl)) {
                                twitt.setClickable(true);
                                twitt.setEnabled(true);
                                twitt.setBackgroundResource(R.drawable.twitter_button_draw_active);
                            } else {
                                twitt.setClickable(false);
                                twitt.setEnabled(false);
                            }

                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Shows a two-item action list, Call and Cancel. Call dials directly below API 23; from API 23
     * it checks CALL_PHONE and, when that is missing, requests it with code 1 so that
     * onRequestPermissionsResult can call getCalled. The dialog is dismissed after any selection.
     */
    public void telButtonEvent() {

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.layout_call_item);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ListView lvCatagory = (ListView) dialog.findViewById(R.id.lvActionPopup);

        dialog.setCancelable(true);
        dialog.show();

        final ArrayList<String> categoryList = new ArrayList<>();
        categoryList.add("Call");
        categoryList.add("Cancel");

        SpinnerAdapter categoryAdapter = new SpinnerAdapter(getActivity(),
                R.layout.att_sortby_catagory_items, categoryList);
        lvCatagory.setAdapter(categoryAdapter);

        lvCatagory
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        try {
                            // The picked label is compared by text, so changing the list entries
                            // also requires changing these comparisons.
                            sortByValue = categoryList.get(arg2).toString();

                            if (sortByValue.equals("Cancel")) {
                                dialog.dismiss();
                            } else if (sortByValue.equals("Call")) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                                    } else
                                        getCalled();
                                } else
                                    getCalled();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        dialog.dismiss();
                    }
                });

    }


    /**
     * Code 1 is the call permission from telButtonEvent, and code 3 is the pair of contacts
     * permissions from addInContact; each completes only if granted. Code 3 needs READ_CONTACTS
     * and WRITE_CONTACTS at indexes 0 and 1, in request order, and reuses AttenObj and flgDel
     * saved before the request. A denial is passed to the superclass, and nothing more happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        getCalled();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            }
            case 3: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        addAttendeeToContacts(AttenObj, flgDel);
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            }

        }
    }

    /**
     * Registers a new PhoneCallListener for call-state changes, then dials the phone field
     * directly with ACTION_CALL, which requires CALL_PHONE. An empty phone shows a message
     * instead, and a failure to start the call shows "Unable to call.".
     */
    void getCalled() {

        PhoneCallListener phoneListener=new PhoneCallListener();
        TelephonyManager telephonyManager =(TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);

        if (phone.equals("") || phone.equals(null)) {
            showMessage("Check Phone Number.");
        } else {
            try {
                Intent in = new Intent(Intent.ACTION_CALL);
                in.setData(Uri.parse("tel:" + phone));
                startActivity(in);
            } catch (Exception e) {
                showMessage("Unable to call.");
            }
        }

    }

    /**
     * Opens a chooser for a plain-text send with the attendee's address as the only recipient. Any
     * exception is ignored.
     */
    public void mailButtonEvent() {
        try {
            new Intent(Intent.ACTION_SEND);
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL,
                    new String[]{email});
            startActivity(Intent.createChooser(emailIntent, ""));
        } catch (Exception e) {
        }
    }

    /**
     * Each social handler opens WebViewActivity inside the app with the stored URL and a display
     * name. It goes ahead only when NetworkCheck.checkNetworkConnection reports a connection, and
     * otherwise shows the localized no-network alert.
     */
    public void twitterButtonEvent() {
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            Fragment fragment = null;
            Bundle args = null;
            fragment = new WebViewActivity();
            args = new Bundle();
            args.putString("url", TwitterUrl);
            args.putString("EventWeb", "presenInfo");
            args.putString("Name", "Twitter");
            fragment.setArguments(args);
            mainFragmentActivity.pushFragments(fragment, true, true, false);
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
        }
    }

    /**
     * Same flow as twitterButtonEvent, using the stored LinkedIn URL.
     */
    public void linkedInButtonEvent() {
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            Fragment fragment = null;
            Bundle args = null;
            fragment = new WebViewActivity();
            args = new Bundle();
            args.putString("url", LinkedInUrl);
            args.putString("EventWeb", "presenInfo");
            args.putString("Name", "LinkedIn");
            fragment.setArguments(args);
            mainFragmentActivity.pushFragments(fragment, true, true, false);
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
        }
    }

    /**
     * Same flow as twitterButtonEvent, using the stored Google Plus URL.
     */
    public void googleplusButtonEvent() {
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            Fragment fragment = null;
            Bundle args = null;
            fragment = new WebViewActivity();
            args = new Bundle();
            args.putString("url", GooglePlusUrl);
            args.putString("EventWeb", "presenInfo");
            args.putString("Name", "GooglePlus");
            fragment.setArguments(args);
            mainFragmentActivity.pushFragments(fragment, true, true, false);
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
        }
    }

    /**
     * Same flow as twitterButtonEvent, using the stored Facebook URL.
     */
    public void facebookButtonEvent() {
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            Fragment fragment = null;
            Bundle args = null;
            fragment = new WebViewActivity();
            args = new Bundle();
            args.putString("url", facebookUrl);
            args.putString("EventWeb", "presenInfo");
            args.putString("Name", "Facebook");
            fragment.setArguments(args);
            mainFragmentActivity.pushFragments(fragment, true, true, false);
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
        }
    }

    /**
     * Adapter for the call dialog's list. List rows and dropdown rows both use
     * att_sortby_catagory_items, and list-row text is forced to grey #999999.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {

        List<String> objects = null;

        public SpinnerAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            this.objects = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getCustomView(position, convertView, parent);
            TextView text = (TextView) view.findViewById(R.id.txt_category);
            text.setTextColor(Color.parseColor("#999999"));
            return view;
        }

        /**
         * Reuses convertView when one is given and finds its text view through the ViewHolder tag
         * rather than a fresh lookup; the text shown is the item at position.
         */
        public View getCustomView(final int position, View convertView, final ViewGroup parent) {
            final ViewHolder viewHolder;
            LayoutInflater inflater = AttendeesInfo.this.getActivity().getLayoutInflater();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.txt_category = (TextView) convertView.findViewById(R.id.txt_category);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.txt_category.setText(objects.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView txt_category;

        }
    }

    /**
     * Returns true when the given profile key is a key in this event's attendee map. The answer is
     * also saved through saveIsAttendee, and any exception, such as a missing map, saves and
     * returns false.
     */
    public boolean isAttendee(String key) {
        try {


            SingletonObjects objSingle = SingletonObjects.get_Objects(getActivity(), evtkey);
            HashMap<String, AttendeesModel.AttendeeiesInfoModel> items = objSingle.getValue();
            if (items.keySet().contains(key)) {
                writeRegistrationData.saveIsAttendee(getActivity(), true);
                return true;
            } else {
                writeRegistrationData.saveIsAttendee(getActivity(), false);
                return false;
            }


        } catch (Exception e) {
            writeRegistrationData.saveIsAttendee(getActivity(), false);
            return false;
        }

    }

    /**
     * Click handler for both the phone-contact and favourite rows. Each click re-reads this
     * attendee's Attendees_Contact row; if none exists, it first inserts one with ContactId 0 and
     * is_Favorited "false" and then performs the requested action.
     */
    class addToAttendeesContactClickListener implements View.OnClickListener {

        SingletonObjects obj = null;
        AttendeesModel.AttendeeiesInfoModel attendeesModel = null;
        boolean favClicked = false;
        boolean isFav = false;


        /**
         * attendeesModel is taken from the passed obj at construction; onClick fetches a fresh
         * SingletonObjects only for the image settings of a new row.
         */
        public addToAttendeesContactClickListener(SingletonObjects obj, boolean favClicked, boolean isFav) {
            this.obj = obj;
            this.attendeesModel = obj.getAttendee(attendeesKey);
            this.favClicked = favClicked;
            this.isFav = isFav;
        }

        @Override
        public void onClick(View v) {
            SingletonObjects obj = SingletonObjects.get_Objects(getActivity(), evtkey);
            SQLiteDatabase objsql = DatabaseManager.getInstance().openDatabase();
            Cursor c = objsql.query("Attendees_Contact", new String[]{"ContactId", "is_Favorited"},
                    "Attendee_Key = ? and Event_Key = ?", new String[]{attendeesKey, evtkey}, null, null, null);
            c.moveToFirst();
            String contactId = null;
            if (c.getCount() > 0) {
                contactId = c.getString(0);
                isFav = Boolean.parseBoolean(c.getString(1));
            }
            // New row: a favourite click adds to favourites unless isFav still holds true from
            // construction, and a contact click asks to add a phone contact. contactId stays null,
            // so the branches below skip this click and the action runs only once.
            if (contactId == null) {
                final String contactName = attendeesModel.getFirstName() + " " + attendeesModel.getERE_LastName();
                final String email = attendeesModel.getERE_Email();
                final String phone = attendeesModel.getERE_Phone();
                final String empName = attendeesModel.getERE_CompanyName();
                final String position = attendeesModel.getERE_Title();
                ContentValues values = new ContentValues();
                values.put("Attendee_Key", attendeesModel.getERE_EventRegistrationKey());
                values.put("Attendee_Name", contactName);
                values.put("Attendee_Employer", empName);
                values.put("Attendee_Title", position);
                values.put("Event_Key", evtkey);
                values.put("Attendee_Email", email);
                values.put("Attendee_Phone", phone);
                values.put("ContactId", Integer.valueOf(0));
                values.put("ImagePath", attendeesModel.getERE_ProfileImage());
                // With no settings available, both image flags are stored as the text "false".
                if (obj.getSettings() != null) {
                    values.put("ImageFlag", obj.getSettings().getSRE_DisplayListImage());
                    values.put("Default_ImageFlag", obj.getSettings().getSRE_DisplayListDefaultImage());
                } else {
                    values.put("ImageFlag", "false");
                    values.put("Default_ImageFlag", "false");
                }

                values.put("is_Favorited", "false");
                long row = objsql.insert("Attendees_Contact", null, values);
                if (row > 0) {
                    if (favClicked) {
                        if (isFav) {
                            addToFavrite(v, true);
                        } else {
                            addToFavrite(v, false);
                        }
                    } else {
                        addInContact(true, attendeesModel);
                    }
                }
            }
            // Existing row: ContactId "0" means there is no phone contact yet, so the dialog
            // offers to add one, and any other id offers removal. For favourites, the isFav value
            // just read decides: true removes and false adds.
            if (!favClicked) {
                if (contactId != null && contactId.equals("0")) {
                    addInContact(true, attendeesModel);
                } else if (contactId != null) {
                    addInContact(false, attendeesModel);
                }
            } else if (contactId != null) {
                if (isFav) {
                    addToFavrite(v, true);
                } else {
                    addToFavrite(v, false);
                }
            }
            // The cursor stays open across the insert and the actions above and is closed here,
            // before the outer closeDatabase. The open and close inside addToFavrite are paired on
            // their own.
            c.close();
            DatabaseManager.getInstance().closeDatabase();
        }


        /**
         * flag true means the attendee is currently a favourite, so the method writes "false";
         * flag false writes "true". The heart icon and the toast change only when the update hits
         * a row. The {MENU_NAME} placeholder becomes the MyBriefcase menu name, with "My
         * Favorites" as the fallback.
         */
        private void addToFavrite(View v, Boolean flag) {


            SQLiteDatabase objSQLDB = DatabaseManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            if (flag) {
                values.put("is_Favorited", "false");
                long rowcount = objSQLDB.update("Attendees_Contact", values, "Attendee_Key = ? and Event_Key = ?", new String[]{attendeesModel.getERE_EventRegistrationKey(), evtkey});
                if (rowcount > 0) {
                    String message = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyBriefcase", "My Favorites"));
                    showMessage(getActivity(), message.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
                    ImageView img = (ImageView) AttendeeView.findViewById(R.id.addAttendeefavrite);
                    img.setImageResource(R.drawable.grey_heart);

                }
            } else {
                values.put("is_Favorited", "true");
                long rowcount = objSQLDB.update("Attendees_Contact", values, "Attendee_Key = ? and Event_Key = ?", new String[]{attendeesModel.getERE_EventRegistrationKey(), evtkey});
                if (rowcount > 0) {
                    String message = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyBriefcase", "My Favorites"));
                    showMessage(getActivity(), (message.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites"))));
                    ImageView img = (ImageView) AttendeeView.findViewById(R.id.addAttendeefavrite);
                    img.setImageResource(R.drawable.blue_heart);
                }
            }
            DatabaseManager.getInstance().closeDatabase();
        }

        /**
         * Confirmation dialog whose labels are chosen for adding or removing by flagAddDelete. OK
         * saves the attendee and flag in AttenObj and flgDel before any permission request,
         * because the contacts write may finish later in onRequestPermissionsResult. The dialog is
         * shown only while the activity is not finishing.
         */
        private void addInContact(final Boolean flagAddDelete, final AttendeesModel.AttendeeiesInfoModel attendeeObject) {

            final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.setContentView(R.layout.dialog_box);
            dialog.setCancelable(true);

            Button btnYes = (Button) dialog.findViewById(R.id.dialog_ok);
            Button btnNo = (Button) dialog.findViewById(R.id.dialog_cancel);

            TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
            TextView txtMsg = (TextView) dialog.findViewById(R.id.message);


            btnYes.setText(flagAddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactOKButtonLabel", "Ok")
                    : AppResource.getValue("FAVORITE.RemovePhoneContactOKButtonLabel", "Ok")
            );
            btnNo.setText(flagAddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactCancelButtonLabel", "Cancel")
                    : AppResource.getValue("FAVORITE.RemovePhoneContactCancelButtonLabel", "Cancel")
            );
            txtTitle.setText(flagAddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactTitle", getResources().getString(R.string.addcontacttitle))
                    : AppResource.getValue("FAVORITE.RemovePhoneContactTitle", getResources().getString(R.string.removecontacttitle))
            );
            txtMsg.setText(flagAddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactMessage", getResources().getString(R.string.addcontactmessage))
                    : AppResource.getValue("FAVORITE.RemovePhoneContactMessage", getResources().getString(R.string.removecontactmessage))
            );
            btnYes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    AttenObj = attendeeObject;
                    flgDel = flagAddDelete;
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 3);
                        } else
                            addAttendeeToContacts(AttenObj, flgDel);
                    } else
                        addAttendeeToContacts(AttenObj, flgDel);

                    // The dialog closes right away, even while the permission prompt is still
                    // pending.
                    if (dialog != null)
                        dialog.dismiss();

                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    if (dialog != null)
                        dialog.dismiss();

                }
            });
            if (!getActivity().isFinishing())
                dialog.show();
        }


    }

    /**
     * Handles the sign-in started by the chat tap with code 222. When the "result" extra is true,
     * it repeats the chat flow for the newly signed-in user. Viewing one's own profile hides the
     * chat row with a message. Otherwise the row turns visible with a blue icon, and the stored
     * status picks either the chat screen or the grant request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 222) {
            if (data != null) {
                boolean flagSubscribe = data.getBooleanExtra("result", false);
                if (flagSubscribe) {
                    SingletonObjects obj = SingletonObjects.get_Objects(getActivity(), evtkey);
                    AttendeesModel.AttendeeiesInfoModel attendeesModel = obj.getAttendee(attendeesKey);
                    ownerKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                    otherName = attendeesModel.getFirstName() + " " + attendeesModel.getERE_LastName();
                    otherKey = attendeesModel.getUserProfileKEY();
                    event_resistration_key = attendeesModel.getERE_EventRegistrationKey();

                    MeetingCaddiesSQLiteQueries obj_queries = new MeetingCaddiesSQLiteQueries();
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                    int status = obj_queries.get_message_center_status(db, evtkey, ownerKey);
                    DatabaseManager.getInstance().closeDatabase();

                    LinearLayout llChat = (LinearLayout) AttendeeView.findViewById(R.id.layout_chat);
                    // Compares against attendeeUserProfileKey captured in onCreateView for the
                    // viewed attendee.
                    if (!writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).equalsIgnoreCase(attendeeUserProfileKey)) {
                        llChat.setVisibility(View.VISIBLE);
                        ivToChat.setImageResource(R.drawable.grey_chat);
                        ivToChat.setVisibility(View.VISIBLE);
                        llChat.setVisibility(View.VISIBLE);
                        ivToChat.setImageResource(R.drawable.blue_chat);

                        if (this.isAttendee(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                            HashMap<String, AttendeesModel.AttendeeiesInfoModel> hashs = obj.getValue();
                            // The owner key is known to be in the map here because isAttendee just
                            // confirmed it.
                            ownerName = hashs.get(ownerKey).getFirstName().trim() + " " + hashs.get(ownerKey).getERE_LastName().trim();
                            if (status == 1) {
                                Fragment fragment = new ChatOnlineFragment();
                                Bundle args = new Bundle();
                                args.putString("EVENT_REGISTRATION_KEY", event_resistration_key);
                                args.putString("NAME", otherName);
                                args.putString("KEY", otherKey);
                                args.putString("YOUR_NAME", ownerName);
                                args.putString("YOUR_KEY", ownerKey);
                                args.putString("EventKey", evtkey);
                                args.putString("GroupKey", "-1");
                                args.putInt("IS_NEW", 0);
                                fragment.setArguments(args);
                                mainFragmentActivity.pushFragments(fragment, true, true, false);
                            } else {
                                GrantAccessAsyncTask obj_grant_access = new GrantAccessAsyncTask(getActivity(), evtkey, ownerKey);
                                obj_grant_access.execute();
                            }
                        } else {

                            final Toast msg = Toast.makeText(getActivity(), "You are not registered for this event.", Toast.LENGTH_LONG);
                            msg.setGravity(Gravity.CENTER, 0, 0);
                            msg.show();
                        }
                    } else {
                        ivToChat.setVisibility(View.GONE);
                        llChat.setVisibility(View.GONE);
                        final Toast msg = Toast.makeText(getActivity(), "You can not talk with yourself.", Toast.LENGTH_LONG);
                        msg.setGravity(Gravity.CENTER, 0, 0);
                        msg.show();
                    }
                }
            }
        }
    }

    /**
     * Downloads the event's online-members response and checks it with plain substring matches.
     * The viewed attendee's registration key decides whether chat stays visible, and the logged-in
     * user's key decides the icon colour. A progress dialog that cannot be cancelled covers the
     * download.
     */
    public class DownloadPubNubOptINUserListAsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog pb = null;
        Context context = null;
        String attendeeEventRegistrationKey;

        public DownloadPubNubOptINUserListAsyncTask(Context context, String attendeeEventRegistrationKey) {
            this.context = context;
            this.attendeeEventRegistrationKey = attendeeEventRegistrationKey;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
            pb.setCancelable(false);
            pb.setTitle("Please wait...");
            pb.show();
        }


        @Override
        protected Boolean doInBackground(String... params) {

            // context must be an Activity because it is cast here to reach the application object.
            ApplicationClass appClass = (ApplicationClass) ((Activity) context).getApplication();

            // The event key is appended directly to the base URL.
            String url = appClass.pubnubOnlineMembersUrl + evtkey;

            String lisenceInfo = readJSONFeed(url);

            try {

                SingletonObjects obj_singleton = SingletonObjects.get_Objects(getActivity(), evtkey);
                // The logged-in user's registration key comes from the attendee map, or from the
                // online-attendee map when the user is not a listed attendee. If neither holds it,
                // the key from an earlier run, or the initial empty string, is used.
                AttendeesModel.AttendeeiesInfoModel atendiModel = obj_singleton.
                        getValue().get(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                if (atendiModel != null) {
                    logInUserEventRegistrationKey = atendiModel.getERE_EventRegistrationKey();
                } else {
                    AttendeeOnlineModel.OnlineAttendeeList model =
                            SingletonOnlineAttendeeClass.get_Objects(getActivity(), evtkey).
                                    getValue().get(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                    if (model != null) {
                        logInUserEventRegistrationKey = model.getERE_EventRegistrationKey();
                    }
                }

                // Without this length check an empty key would match any response, because every
                // string contains the empty string.
                if (logInUserEventRegistrationKey.length() > 0) {
                    if (lisenceInfo.contains(logInUserEventRegistrationKey)) {
                        isLoginUserOptInForChat = true;
                    } else {
                        isLoginUserOptInForChat = false;
                    }
                } else {
                    isLoginUserOptInForChat = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A failed download returns an empty string, so this returns false and the chat
                // row is hidden. A null key makes contains throw, which also returns false.
                if (lisenceInfo.contains(attendeeEventRegistrationKey)) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * AsyncTask runs this on the main thread after doInBackground, so the fields that method
         * set are visible here. Chat is shown only on someone else's profile, and its icon is blue
         * only when the user is logged in and opted in.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            pb.cancel();

            LinearLayout llChat = (LinearLayout) AttendeeView.findViewById(R.id.layout_chat);
            if (result) {

                if (!writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)
                        .equalsIgnoreCase(attendeeUserProfileKey)) {
                    llChat.setVisibility(View.VISIBLE);
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (isLoginUserOptInForChat) {
                            ivToChat.setImageResource(R.drawable.blue_chat);
                        } else {
                            ivToChat.setImageResource(R.drawable.grey_chat);
                        }
                    } else {
                        ivToChat.setImageResource(R.drawable.grey_chat);
                    }

                } else {
                    llChat.setVisibility(View.GONE);
                }

                // The row is left clickable only when shown. The chat action itself is attached to
                // ivToChat, not to this row.
                llChat.setClickable(true);
            } else {
                llChat.setVisibility(View.GONE);
                llChat.setClickable(false);
            }

        }
    }

    /**
     * POSTs the event key and channel as JSON to the grant-access URL and opens the opt-in dialog
     * when the response reports IsSuccess true. The progress dialog is created in the constructor,
     * which therefore has to run on a thread with a Looper, as the main-thread chat handlers
     * provide.
     */
    public class GrantAccessAsyncTask extends AsyncTask<String, Void, String> {
        Context context = null;
        String EventKey = "";
        String channel = "";
        JSONObject jobj = null;
        ProgressDialog pb = null;

        public GrantAccessAsyncTask(Context context, String eventKey, String channel) {
            this.context = context;
            this.EventKey = eventKey;
            this.channel = channel;
            pb = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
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

            String result = POST(ApplicationClass.pubnubGrantAccessUrl, jobj);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pb.cancel();

            // An empty or non-JSON body, or one without IsSuccess, raises JSONException, which is
            // only logged, so no dialog appears.
            if (result != null) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    boolean isSuccess = jobj.getBoolean("IsSuccess");
                    if (isSuccess) {
                        subscribeAfterLogin();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * setDoOutput makes this a request with a body, sent with chunked streaming so the length
         * need not be known in advance. The response comes back with each line followed by a
         * carriage return. Any exception is logged and leaves the empty string as the result.
         */
        public String POST(String url, JSONObject jobj) {
            InputStream inputStream = null;
            String result = "";
            HttpURLConnection con = null;
            DataOutputStream os = null;
            try {


                URL urll = new URL(url);

                con = (HttpURLConnection) urll.openConnection();
                con.setDoOutput(true);// Triggers POST.
                con.setRequestMethod("POST");
                con.setChunkedStreamingMode(0);
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("Content-Language", "en-US");
                con.setUseCaches(false);
                con.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

                con.connect();

                os = new DataOutputStream(con.getOutputStream());
                // writeBytes keeps only the low byte of each character, so the JSON body is sent
                // as single-byte text.
                os.writeBytes(jobj.toString());

                os.flush();
                os.close();

                inputStream = con.getInputStream();

                // convert inputstream to string
                if (inputStream != null) {

                    BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer buf = new StringBuffer();
                    String line;
                    while ((line = rd.readLine()) != null) {
                        buf.append(line).append('\r');

                    }
                    rd.close();

                    result = buf.toString();
                } else
                    result = "Did not work!";


            } catch (Exception e) {
                Log.d("InputStream", e.getLocalizedMessage());
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }

            return result;
        }
    }

    /**
     * Asks the user to opt in to chat. Accepting starts UpdatePubnubStatusAsyncTask with status 1
     * and the class's handler, whose onResultHandler(int) records the status and opens the chat.
     * Any error while starting the task is ignored, and the dialog still closes.
     */
    public void subscribeAfterLogin() {

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button btnYes = (Button) dialog.findViewById(R.id.dialog_ok);
        btnYes.requestFocus();
        Button btnNo = (Button) dialog.findViewById(R.id.dialog_cancel);
        btnNo.requestFocus();

        TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
        TextView txtMsg = (TextView) dialog.findViewById(R.id.message);


        btnYes.setTextColor(thm.getHeaderBackColor());
        btnNo.setTextColor(thm.getHeaderBackColor());
        btnYes.setText(R.string.optin);
        btnNo.setText(R.string.no);
        txtTitle.setText("Chat");
        txtMsg.setText(R.string.chatFeatureisNotActive);

        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    SingletonObjects obj = SingletonObjects.get_Objects(AttendeesInfo.this.getActivity(), evtkey);
                    obj.getAttendee(attendeesKey);

                    // The SendBird user id and video-call setting from saved preferences are
                    // passed along with the status.
                    UpdatePubnubStatusAsyncTask obj_pubnubupdate_task = new UpdatePubnubStatusAsyncTask(AttendeesInfo.this.getActivity(), evtkey, null, 1, handler,
                            User_Preference_Manager.getChatUserIdSendBirdData(getContext()),
                            User_Preference_Manager.getAllowVideoCallSendBirdData(getContext()));
                    obj_pubnubupdate_task.execute();
                } catch (Exception ex) {
                }

                dialog.dismiss();

            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (dialog != null)
                    dialog.dismiss();

            }
        });
        dialog.show();


    }

    /**
     * Sets a flag when a call goes off-hook and clears it once the line returns to idle; getCalled
     * registers a new instance on every call attempt.
     */
    private class PhoneCallListener extends PhoneStateListener {
        private boolean isPhoneCalling = false;
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                isPhoneCalling = true;
            }

            if (TelephonyManager.CALL_STATE_IDLE == state) {

                if (isPhoneCalling) {
                    isPhoneCalling = false;
                }
            }
        }
    }

}
