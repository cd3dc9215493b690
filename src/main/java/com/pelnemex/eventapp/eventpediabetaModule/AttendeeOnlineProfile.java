/*
 * Shows one attendee's profile for the current event and offers actions on it: saving the attendee
 * as a device contact, marking a favorite, writing notes, opening social pages, calling, mailing
 * and starting a SendBird chat. onCreateView reads the event's Info.json and starts
 * GetOnlineAttendeeIndividualRecordTask, whose onPostExecute fills the page through
 * displayAttendeesInfo and wires the contact, favorite, chat and notes rows. Contact and favorite
 * state live in the local Attendees_Contact table, keyed by attendee key and event key. Chat
 * passes through permission checks, sign-in (request code 222) and message-center opt-in before
 * callCreateChat, with flgdDelete, AttObj and onLineAttendee carrying state between steps.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.fragments.NoteAddEditFragment;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.leadershipboard.LeaderboardActivity;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.messagecenter.UpdatePubnubAsyncTaskResultHandler;
import com.pelnemex.eventapp.models.AttendeeOnlineModel;
import com.pelnemex.eventapp.models.AttendeesModel;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.sendbird.ConstCallChannelFragments;
import com.pelnemex.eventapp.sendbird.consts.AppAlert;
import com.pelnemex.eventapp.sendbird.consts.ConnectionManager;
import com.pelnemex.eventapp.sendbird.consts.ToastUtils;
import com.pelnemex.eventapp.sendbird.groupChat.models.UserDeactivateModel;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.ActiveDeactiveSendBirdUser;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.SendbirdResultInterface;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.getUserStatusSendBird;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Chat_Preference_Manager;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Data_Preference_Manager;
import com.pelnemex.eventapp.sendbird.sendbird_login.LoginLogoutSendBird;
import com.pelnemex.eventapp.sendbird.sendbird_login.SendBirdUserInfo;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.CustomFont;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.MessageCenterSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.pubnub.api.PubNub;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelParams;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment that builds its view once and keeps it. setRetainInstance(true) in onActivityCreated
 * keeps this instance across activity recreation, so AttendeeView and the fields below survive.
 * onCreateView therefore skips inflating when AttendeeView is already set, and onDestroyView only
 * unhooks that view from its old parent so it can be returned again.
 */
public class AttendeeOnlineProfile extends BaseFragment {

    /**
     * The four HTML panes filled in displayAttendeesInfo. They are kept as fields so onPause and
     * onResume can pause and resume the WebViews' work. Each stays null until a fetched profile
     * has been displayed, which is why those callbacks test for null first.
     */
    WebView DescriptionText, SummeryText, DetailInfoText, NotesText;
    Context mContext;
    /**
     * Event key read on every onCreateView call; subscribeMessageCenter builds its URL from it.
     * Most other code uses evtkey, which comes from the same getCurrentEventKey source but is read
     * only when the view is first inflated.
     */
    private String eventKey;

    /**
     * Pauses each HTML pane that exists, so the WebViews of a profile left in the back stack stop
     * their work while the fragment is not in front.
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
     * Current event key captured at first inflation. It names the per-event folder under the app's
     * files dir (Info.json, AttendeeNotes.json) and is the Event_Key value in every
     * Attendees_Contact query and update.
     */
    private String evtkey = null;
    MessageCenterSettingClass obj_message = null;
    /**
     * Loading dialog shown by GetOnlineAttendeeIndividualRecordTask from onPreExecute until
     * onPostExecute.
     */
    ProgressDialog pd;
    PubNub pubnub;
    /**
     * Attendee email and phone, assigned in displayAttendeesInfo and read later by mailButtonEvent
     * and telButtonEvent, so those actions depend on the profile having been displayed first.
     */
    private String email = null;
    private String phone = null;
    ApplicationResource AppResource = null;
    Theme thm = null;
    /**
     * Add-or-remove choice from the contact dialog, saved together with AttObj so
     * onRequestPermissionsResult can replay addAttendeeToContact with the same arguments once
     * contact permissions (request code 3) have been granted.
     */
    Boolean flgdDelete;

    /**
     * Social page URLs copied from the attendee in displayAttendeesInfo and read by the matching
     * button handlers further down.
     */
    private String GooglePlusUrl = null;
    private String LinkedInUrl = null;
    private String TwitterUrl = null;
    private String facebookUrl = null;
    EventInfo infos;

    /**
     * Profile key from the fragment arguments. It is sent to the details endpoint and used as
     * Attendee_Key in the contact and favorite lookups of the click listener and of onPostExecute.
     */
    String attendeesKey = null;
    /**
     * User profile key of the displayed attendee. It is compared with the signed-in member's
     * profile key to avoid chat with oneself and is passed on to the leaderboard screen.
     */
    String attendeeUserProfileKey = null;
    String attendeeUserName = null;
    ImageView ivToChat = null;
    /**
     * Set in OpenChatCallModule from onLineAttendee. ownerKey then serves as the user key of the
     * message-center status rows written by handler and read in onActivityResult.
     */
    String ownerName = null;
    String ownerKey = null;
    String otherName = null;
    String otherKey = null;
    /**
     * Optional "LeaderRank" argument. In displayAttendeesInfo only the exact texts "#1", "#2" and
     * "#3" show an award badge.
     */
    String leaderRank = null;
    String event_resistration_key = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Written by DownloadPubNubOptINUserListAsyncTask in the background and read in its
     * onPostExecute to choose the chat icon colour.
     */
    boolean isLoginUserOptInForChat = false;
    String logInUserEventRegistrationKey = "";
    /**
     * Colour from the "COLOR" argument, 0 when the argument is absent as Bundle.getInt returns,
     * passed to getResizedBitmap for the initials placeholder.
     */
    int COLOR;
    /**
     * Profile page heading from the attendee settings, set in displayAttendeesInfo and forwarded
     * to the notes editor as PROFILE_TYPE. It stays null when the settings carry no heading.
     */
    String headerLabel;

    /**
     * Keeps the soft keyboard hidden whenever the profile comes back to the front, then resumes
     * the HTML panes paused in onPause. The window call sits in its own try so a failure there
     * does not stop the panes from resuming.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception ex) {
            ex.printStackTrace();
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

    private String TAG = AttendeeOnlineProfile.class.getSimpleName();

    private List<String> mSelectedIds = new ArrayList<String>();

   /**
    * Event settings parsed from Info.json in onCreateView. displayAttendeesInfo reads
    * isTrackLeaderboardActivities from it for the rank badge and the leaderboard row; it stays
    * null when that file cannot be read.
    */
   EventInfo.EventInfoSetting  Settings;


    /**
     * Set to true by the chat row click and passed on to callCreateChat.
     */
    private Boolean isChat = false;


    @Override
    public void onDetach() {
        super.onDetach();

    }



    /**
     * Marks the fragment as retained and sets the notes icon from the saved notes. The icon starts
     * grey and turns blue only when the first note for this attendee and event has non-blank text.
     * Every exception here is swallowed, leaving the icon in whatever state it reached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // retain this fragment
        setRetainInstance(true);
        try {
            ImageView notes = (ImageView) AttendeeView.findViewById(R.id.noteTrack);
            notes.setImageResource(R.drawable.grey_notes);

            // Notes are kept per event in <files dir>/<evtkey>/AttendeeNotes.json, the same file
            // onPostExecute reads and whose base name is passed as FILE_NAME to the notes editor.
            String baseDir = getActivity().getFilesDir().toString() + "/" + evtkey;

            File file = new File(baseDir, "AttendeeNotes.json");
            NotesModel noteModel = null;

            Gson gy = new GsonBuilder().create();
            // Without the file the grey icon stays; a parse error leaves noteModel null with the
            // same result.
            if (file.exists()) {
                try (FileReader reader = new FileReader(file)) {
                    noteModel = gy.fromJson(reader,
                            NotesModel.class);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();


                } catch (JsonIOException e) {
                    e.printStackTrace();


                } catch (FileNotFoundException e) {
                    e.printStackTrace();


                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (noteModel != null) {
                    // Only the first note matching both the attendee key and the event key counts.
                    // A note text of "   " trims to length 0 and keeps the grey icon, while "call
                    // back" turns it blue.
                    for (NotesModel.Notes note : noteModel.notes) {
                        if (note.getProfileKey().equals(attendeesKey) && note.getEventKey().equals(evtkey)) {
                            if (note.getNote().trim().length() > 0) {
                                notes.setImageResource(R.drawable.blue_notes_added);
                            } else {
                                notes.setImageResource(R.drawable.grey_notes);
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The retained AttendeeView is returned again by the next onCreateView, so it must first leave
     * the container it was added to; a view that still has a parent cannot be added to another
     * ViewGroup.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the content view needs to be removed
        if (AttendeeView.getParent() != null) {
            ((ViewGroup) AttendeeView.getParent()).removeView(AttendeeView);
        }
    }

    /**
     * Attendee chosen in the contact dialog, paired with flgdDelete for the permission replay in
     * onRequestPermissionsResult.
     */
    AttendeesModel.AttendeeiesInfoModel AttObj;
    /**
     * Root view inflated once and reused for the fragment's whole life; every findViewById in this
     * class goes through it.
     */
    View AttendeeView = null;

    /**
     * Inflates and configures the profile only on the first call; later calls return the retained
     * view unchanged, so arguments are read only once. The steps run in order: resources, event
     * key, message settings and theme, arguments, page background, then Info.json. The network
     * task starts last so Settings is already loaded when its result is displayed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        if (AttendeeView == null) {
            try {
                // Inflated without a parent, so it is not bound to this call's container and can
                // be handed back after onDestroyView detaches it.
                AttendeeView = inflater.inflate(R.layout.fragment_attendee_online_profile, null);

                AppResource = ApplicationResource.getInstance(getActivity());
                Bundle bundle = getArguments();
                evtkey = ((ApplicationClass) getActivity().getApplicationContext()).getCurrentEventKey();
                obj_message =  MessageCenterSettingClass.getMessageSetting(getActivity(), evtkey);

                thm = Theme.getInstance(getActivity(), evtkey);

                // The fragment must be created with arguments holding attendeesKey; LeaderRank and
                // COLOR are optional.
                attendeesKey = bundle.getString("attendeesKey");
                if(bundle!=null && bundle.containsKey("LeaderRank")){
                    leaderRank=bundle.getString("LeaderRank");
                }
                LinearLayout title;


                title = (LinearLayout) AttendeeView
                        .findViewById(R.id.inner_content);

                menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),
                        evtkey);

                COLOR =bundle.getInt("COLOR");

                title.setBackgroundColor(thm.getPageBackColor());



                // Event settings come from <files dir>/<evtkey>/Info.json. A missing or malformed
                // file is only logged, leaving infos and Settings null.
                File file = new File(getActivity().getApplicationContext()
                        .getFilesDir().toString(), "/" + evtkey + "/"+ "Info.json");

                Gson gson = new GsonBuilder().create();
                try (FileReader reader = new FileReader(file)) {
                    infos = gson.fromJson(reader,
                            EventInfo.class);
                    Settings=infos.getSettings();

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();

                } catch (JsonIOException e) {
                    e.printStackTrace();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Started after Settings is loaded; the task's onPostExecute displays the attendee
                // and wires every action row.
                new GetOnlineAttendeeIndividualRecordTask().execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return AttendeeView;

    }

    /**
     * Runtime-permission gate for the chat module. From API 23, camera and both storage
     * permissions must already be granted before OpenChatCallModule runs; otherwise
     * allowPermissionForFile requests them and onRequestPermissionsResult resumes under request
     * code 1 or 143. Below API 23 these permissions are granted at install time, so the module
     * opens directly.
     */
    private void callChatVideoModule(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)

            ) {
                try {
                    OpenChatCallModule(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                allowPermissionForFile();
            }
        } else {
            try {
                OpenChatCallModule(getContext());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a chat with the displayed attendee once its preconditions hold. It uses
     * onLineAttendee, which only the task's onPostExecute sets, so it must not run before the
     * profile has loaded. A signed-in client with a SendBird session and user id goes to
     * callCreateChat; a signed-in client without one goes through subscribeMessageCenter to opt in
     * first; a client not signed in is sent to the sign-in screen.
     */
    private void OpenChatCallModule(Context context) {
        boolean netAvailable = false;
        netAvailable = NetworkCheck.checkNetworkConnection(getActivity());
        boolean hwifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

        // Both NetworkCheck results must be true here, whereas the leaderboard click further down
        // accepts either one.
        if (netAvailable && hwifi) {
            if (writeRegistrationData.checkPreferencesClientRegister(
                    getActivity(), ApplicationClass.ClientKey)) {

                SingletonObjects objects = SingletonObjects.get_Objects(getActivity(), evtkey);
                ownerName = onLineAttendee.getFirstName() + " " + onLineAttendee.getERE_LastName();
                ownerKey = onLineAttendee.getUserProfileKEY();

                otherName = onLineAttendee.getFirstName() + " " + onLineAttendee.getERE_LastName();
                otherKey = onLineAttendee.getUserProfileKEY();
                event_resistration_key = onLineAttendee.getERE_EventRegistrationKey();
                if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(getContext()) && ConnectionManager.isLogin(mContext) && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {
                    // Skips chat creation when the signed-in SendBird user id equals the
                    // attendee's chat id, compared ignoring case, so no channel is made with
                    // oneself.
                    if (!SendBird_Chat_Preference_Manager.getUserId(mContext).equalsIgnoreCase(onLineAttendee.getChatUserId())) {
                        callCreateChat(isChat, false, onLineAttendee, true);
                    }
                } else
                {
                    // Without stored SendBird data, a SendBird login or a user id, the user is
                    // first offered the message-center opt-in.
                    subscribeMessageCenter(mContext);
                }

            } else {

                if (!TextUtils.isEmpty("")) {
                    showNoAttendeeDialog();
                } else {
                    // Opens the sign-in screen; its answer comes back to onActivityResult under
                    // request code 222, which is both passed as an extra and used as the request
                    // code.
                    Intent signIntent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                    signIntent.putExtra("dialogtype", "Signin");
                    signIntent.putExtra("from", "");
                    signIntent.putExtra("reqestCode", 222);
                    startActivityForResult(signIntent, 222);
                }
            }
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
                    + "\n" + AppResource.getValue("APP.NoNetworkMessage",
                    "No network avalible"));
        }

    }

    /**
     * Single-button alert on the shared dialog_box layout: the cancel button is hidden and OK only
     * dismisses the dialog.
     */
    private void showNoAttendeeDialog() {
        final Dialog mDialog = new Dialog(
                getActivity(),
                R.style.ThemeDialogCustom);

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            mDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDialog.setContentView(R.layout.dialog_box);

        mDialog.setCancelable(true);
        Button btncancel = (Button) mDialog
                .findViewById(R.id.dialog_ok);


        btncancel
                .setText("OK");

        btncancel.requestFocus();

        Button cancel = (Button) mDialog.findViewById(R.id.dialog_cancel);
        cancel.setVisibility(View.GONE);

        TextView title = (TextView) mDialog
                .findViewById(R.id.title);
        TextView message = (TextView) mDialog
                .findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);

        title.setText("Alert");

        message.setText("You are not registered attendee for this event\n" + "Please contact Event Planner.\n");

        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mDialog.dismiss();
            }
        });

        mDialog.show();
    }




    /**
     * Blocking GET with the app's Basic authorization header, so it must run off the main thread,
     * as DownloadPubNubOptINUserListAsyncTask does. The lines of a 200 or 201 body are joined; any
     * other status, a malformed URL or an I/O error yields an empty string rather than null, so
     * callers can call contains on the result. An opened connection is released in finally.
     */
    public String readJSONFeed(String URL) {
        StringBuilder stringBuilder = new StringBuilder();

        HttpURLConnection con = null;

        try {
            URL url = new URL(URL);

            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.setRequestProperty("Content-length", "0");
            con.setUseCaches(false);
            con.setAllowUserInteraction(false);
            // Five-second limits on connecting and on reading, so a stalled server ends in a
            // timeout IOException that is logged, giving an empty result.
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);

            con.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            con.connect();

            int status = con.getResponseCode();

            if (status == HttpURLConnection.HTTP_OK
                    || status == HttpURLConnection.HTTP_CREATED) {

                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String line;
                // readLine drops the line breaks, so a body of two lines "a" and "b" comes back as
                // "ab".
                while ((line = reader.readLine()) != null) {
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

            if (con != null) {
                con.disconnect();
            }
        }

        return stringBuilder.toString();
    }

    // add the attendee to the device contacts, or remove the stored device contact
    public void addAttendeeToContact(Boolean flagaddDelete, AttendeesModel.AttendeeiesInfoModel attendeeObject) {
        // Adding runs one ContactsContract batch: a raw contact with no account, then name, phone,
        // email and organization data rows pointing back to it; the new raw contact id is stored
        // in Attendees_Contact.ContactId so a later removal can find it. Removing reads that id,
        // resets ContactId to "0" and deletes the raw contact. Contact permissions must be held,
        // which addInContact and onRequestPermissionsResult check before calling.
        String attendeeName = attendeeObject.getFirstName() + " " + attendeeObject.getERE_LastName();
        String email = attendeeObject.getERE_Email();
        String phone = attendeeObject.getERE_Phone();
        String employer = attendeeObject.getERE_CompanyName();
        String title = attendeeObject.getERE_Title();
        String contactId = null;

        if (flagaddDelete) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            // ops is empty at this point, so rawContactInsertIndex is 0, the position of the
            // raw-contact insert; back references resolve to the id that operation produces, and
            // the rows below using a literal 0 point at the same insert.
            int rawContactInsertIndex = ops.size();

            // Null account type and name create a device-local contact that belongs to no sync
            // account.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue("account_type", null)
                    .withValue("account_name", null).build());

            // Name row: data1 is StructuredName.DISPLAY_NAME, filled with first and last name
            // joined by one space.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference("raw_contact_id", rawContactInsertIndex)
                    .withValue("mimetype", "vnd.android.cursor.item/name")
                    .withValue("data1", attendeeName).build());

            // Phone row: data1 is the number and data2 = 2 is Phone.TYPE_MOBILE. A null phone is
            // stored as an empty text.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference("raw_contact_id", rawContactInsertIndex)
                    .withValue("mimetype", "vnd.android.cursor.item/phone_v2")
                    .withValue("data1", Objects.toString(phone, ""))
                    .withValue("data2", 2).build());

            // Email row: data2 = 2 is Email.TYPE_WORK. A null email is stored as an empty text,
            // the same as the phone.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference("raw_contact_id", 0)
                    .withValue("mimetype", "vnd.android.cursor.item/email_v2")
                    .withValue("data1", Objects.toString(email, ""))
                    .withValue("data2", 2).build());

            // Organization row: data1 is the company, data4 the job title and data2 = 1 is
            // Organization.TYPE_WORK; null company or title become empty texts.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference("raw_contact_id", 0)
                    .withValue("mimetype", "vnd.android.cursor.item/organization")
                    .withValue("data1", Objects.toString(employer, ""))
                    .withValue("data2", 1)
                    .withValue("data4", Objects.toString(title, ""))
                    .withValue("data2", 1).build());

            try {
                // applyBatch runs the operations in order and returns one result per operation;
                // results[0] belongs to the raw-contact insert, whose uri carries the new id.
                ContentProviderResult[] results = getActivity().getContentResolver()
                        .applyBatch("com.android.contacts", ops);
                if (results != null && results[0] != null) {
                    // strip the "/raw_contacts/" prefix to get the new raw contact id
                    String rawContactId = results[0].uri.getPath().substring(14);
                    // For a result path "/raw_contacts/57" the 14-character prefix is cut, leaving
                    // "57", which parses to 57.
                    int id = Integer.parseInt(rawContactId);

                    ContentValues attendeeContact = new ContentValues();
                    attendeeContact.put("ContactId", id);

                    // The id is written only into an existing Attendees_Contact row for this
                    // registration key and event, a row the click listener inserts before it first
                    // opens the add dialog. The message and the blue icon appear only when that
                    // update touched a row.
                    if (DatabaseManager.getInstance().openDatabase().update("Attendees_Contact", attendeeContact,
                            "Attendee_Key = ? and Event_Key = ?",
                            new String[]{attendeeObject.getERE_EventRegistrationKey(), evtkey}) != 0) {
                        showMessage(getActivity(), AppResource.getValue("FAVORITE.PhoneContactAddMessage",
                                getResources().getString(R.string.addedcontact)));
                        ImageView cont = (ImageView) AttendeeView.findViewById(R.id.addContacts);
                        cont.setVisibility(View.VISIBLE);
                        cont.setImageResource(R.drawable.blue_addtophone);
                    }
                }
            } catch (RemoteException | OperationApplicationException e) {
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }
        } else {
            // Remove path: the stored id is read before the update, because the update overwrites
            // ContactId with "0" in the same row.
            ContentValues attendeeContact = new ContentValues();
            attendeeContact.put("ContactId", "0");

            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor attendeecontact = db.query("Attendees_Contact", new String[]{"ContactId"},
                    "Attendee_Key = ? and Event_Key = ?",
                    new String[]{attendeeObject.getERE_EventRegistrationKey(), evtkey}, null, null, null);
            attendeecontact.moveToFirst();
            // No row leaves contactId null, and then nothing is deleted; getString is reached only
            // when the cursor holds a row.
            if (attendeecontact.getCount() > 0) {
                contactId = attendeecontact.getString(0);
            }
            attendeecontact.close();

            if (db.update("Attendees_Contact", attendeeContact, "Attendee_Key = ? and Event_Key = ?",
                    new String[]{attendeeObject.getERE_EventRegistrationKey(), evtkey}) != 0 && contactId != null) {
                // Deletes the raw contact by _id. The removed message appears only when the
                // provider reports a deleted row, while the icon turns grey whenever the table row
                // was reset.
                if (getActivity().getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                        "_id = ? ", new String[]{contactId}) != 0) {
                    showMessage(getActivity(), AppResource.getValue("FAVORITE.PhoneContactRemovedMessage",
                            getResources().getString(R.string.removedcontact)));
                }
                ImageView cont = (ImageView) AttendeeView.findViewById(R.id.addContacts);
                cont.setVisibility(View.VISIBLE);
                cont.setImageResource(R.drawable.grey_addtophone);
            }
            DatabaseManager.getInstance().closeDatabase();
        }
    }


    // add contact or delete contact
    class addToAttendeesContactClickListener implements View.OnClickListener {

        /**
         * One listener class serves two rows: with favClicked false it drives the device-contact
         * toggle, with favClicked true the favorite toggle. isFav from the constructor is only a
         * starting value; each click replaces it with is_Favorited from the table when a row
         * exists.
         */
        AttendeesModel attendeesModel = null;
        AttendeesModel.AttendeeiesInfoModel attendee = null;
        boolean favClicked = false;
        boolean isFav = false;

        /**
         * attendee is taken from the model once, so every later click works on the record fetched
         * when the task finished.
         */
        public addToAttendeesContactClickListener(
                AttendeesModel attendeesModel, boolean favClicked, boolean isFav) {
            this.attendeesModel = attendeesModel;
            attendee = attendeesModel.getAttendeeOnlineObject();
            this.favClicked = favClicked;
            this.isFav = isFav;
        }

        /**
         * Each click first makes sure an Attendees_Contact row exists for the attendee and event,
         * then performs the toggle. After a fresh insert contactId stays null, so the second block
         * below does nothing and the action runs exactly once per click.
         */
        @Override
        public void onClick(View v) {

            SingletonObjects objects = SingletonObjects.get_Objects(
                    getActivity(), evtkey);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            String contactId = null;
            // Column 0 is ContactId ("0" while no device contact is saved) and column 1 is
            // is_Favorited stored as text; Boolean.parseBoolean treats any text other than "true",
            // ignoring case, as false.
            Cursor attendeecontact = db.query(
                    "Attendees_Contact",
                    new String[]{"ContactId", "is_Favorited"},
                    "Attendee_Key = ? and Event_Key = ?",
                    new String[]{attendeesKey, evtkey}, null, null, null);

            attendeecontact.moveToFirst();

            if (attendeecontact.getCount() > 0) {
                contactId = attendeecontact.getString(0);
                isFav = Boolean
                        .parseBoolean(attendeecontact.getString(1));
            }

            if (contactId == null) {
                String attendeeName = attendee.getFirstName()
                        + " " + attendee.getERE_LastName();

                String email = attendee.getERE_Email();

                String phone = attendee.getERE_Phone();
                String employer = attendee.getERE_CompanyName();
                String title = attendee.getERE_Title();

                // Fresh row: ContactId 0 marks no device contact yet and is_Favorited "false" no
                // favorite; names, contact details and the image path are stored with it.
                ContentValues attendeeContact = new ContentValues();

                attendeeContact.put("Attendee_Key",
                        attendee.getERE_EventRegistrationKey());
                attendeeContact.put("Attendee_Name", attendeeName);
                attendeeContact.put("Attendee_Employer", employer);
                attendeeContact.put("Attendee_Title", title);
                attendeeContact.put("Event_Key", evtkey);
                attendeeContact.put("Attendee_Email", email);
                attendeeContact.put("Attendee_Phone", phone);
                attendeeContact.put("ContactId", 0);
                attendeeContact.put("ImagePath",
                        attendee.getERE_ProfileImage());
                // Image flags are copied from the attendee settings when those are loaded,
                // otherwise stored as "false".
                if (objects.getSettings() != null) {
                    attendeeContact.put("ImageFlag", objects
                            .getSettings()
                            .getSRE_DisplayListImage());
                    attendeeContact.put("Default_ImageFlag", objects.getSettings()
                            .getSRE_DisplayListDefaultImage());
                } else {
                    attendeeContact.put("ImageFlag", "false");
                    attendeeContact.put("Default_ImageFlag", "false");
                }
                attendeeContact.put("is_Favorited", "false");

                // insert returns the new row id, or -1 on failure, so the follow-up action runs
                // only when a row was written.
                if (db.insert("Attendees_Contact", null, attendeeContact) > 0) {
                    if (favClicked) {
                        // isFav is the constructor value here, since no row existed to read it
                        // from; addToFavrite(v, true) clears the favorite and addToFavrite(v,
                        // false) sets it.
                        if (isFav) {
                            addToFavrite(v, true);
                        } else {
                            addToFavrite(v, false);
                        }

                    } else {
                        addInContact(true, attendee);
                    }
                }

            }

            // Existing row, contact row clicked: ContactId "0" means no device contact yet, so the
            // add dialog opens; any other id opens the remove dialog.
            if (!favClicked) {

                if (contactId != null
                        && contactId.equals("0")) {

                    addInContact(true, attendee);

                } else if (contactId != null) {
                    // show popup to remove device contact
                    addInContact(false, attendee);
                }

            } else if (contactId != null) {
                // Existing row, favorite row clicked: isFav now holds the stored value, so a
                // stored "true" is cleared and anything else is set.
                if (isFav) {
                    addToFavrite(v, true);
                } else {
                    addToFavrite(v, false);
                }
            }
            attendeecontact.close();
            DatabaseManager.getInstance().closeDatabase();
        }

        /**
         * isFavrite is the current state and the method writes its opposite: true stores "false",
         * false stores "true". The message and the heart icon change only when the update hit at
         * least one row. {MENU_NAME} in a configured message is replaced by the name menuobject
         * gives for MyBriefcase, so "Added to {MENU_NAME}" with the name "Saved" shows "Added to
         * Saved".
         */
        private void addToFavrite(View v, Boolean isFavrite) {

            SQLiteDatabase db = DatabaseManager.getInstance()
                    .openDatabase();
            ContentValues attendeeContact = new ContentValues();

            if (isFavrite) {

                attendeeContact.put("is_Favorited", "false");

                if (db.update("Attendees_Contact", attendeeContact,
                        "Attendee_Key = ? and Event_Key = ?",
                        new String[]{attendee.getERE_EventRegistrationKey(), evtkey}) > 0) {

                    String message = AppResource
                            .getValue(
                                    "APP.FavoriteRemoveSuccessMessage",
                                    getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyBriefcase", "My Favorites"));

                    showMessage(getActivity(), message.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));

                    ((ImageView) AttendeeView.findViewById(R.id.addAttendeefavrite))
                            .setImageResource(R.drawable.grey_heart);
                }

            } else {

                attendeeContact.put("is_Favorited", "true");

                if (db.update("Attendees_Contact", attendeeContact, "Attendee_Key = ? and Event_Key = ?",
                        new String[]{attendee.getERE_EventRegistrationKey(), evtkey}) > 0) {


                    String message = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyBriefcase", "My Favorites"));
                    showMessage(getActivity(), message.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
                    ((ImageView) AttendeeView.findViewById(R.id.addAttendeefavrite))
                            .setImageResource(R.drawable.blue_heart);

                }

            }
            DatabaseManager.getInstance().closeDatabase();
        }

        /**
         * Confirmation dialog for adding (flagaddDelete true) or removing the device contact; each
         * label comes from AppResource under the add or remove key picked by the flag. OK stores
         * the choice in flgdDelete and AttObj before checking permissions, so a READ_CONTACTS and
         * WRITE_CONTACTS request under code 3 can be replayed by onRequestPermissionsResult. The
         * dialog closes after OK whether the action ran or waits for permission.
         */
        private void addInContact(Boolean flagaddDelete,
                                  final AttendeesModel.AttendeeiesInfoModel attendeeObject) {

            final Dialog mDialog = new Dialog(getActivity(),
                    R.style.ThemeDialogCustom);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                mDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDialog.setContentView(R.layout.dialog_box);

            mDialog.setCancelable(true);
            Button btnOK = (Button) mDialog.findViewById(R.id.dialog_ok);
            Button btnCAncel = (Button) mDialog
                    .findViewById(R.id.dialog_cancel);
            TextView title = (TextView) mDialog.findViewById(R.id.title);
            TextView message = (TextView) mDialog
                    .findViewById(R.id.message);

            btnOK.setText(flagaddDelete ? AppResource.getValue(
                    "FAVORITE.AddPhoneContactOKButtonLabel", "Ok")
                    : AppResource.getValue(
                    "FAVORITE.RemovePhoneContactOKButtonLabel", "Ok"));

            btnCAncel
                    .setText(flagaddDelete ? AppResource.getValue(
                            "FAVORITE.AddPhoneContactCancelButtonLabel",
                            "Cancel") : AppResource.getValue(
                            "FAVORITE.RemovePhoneContactCancelButtonLabel",
                            "Cancel"));

            title.setText(flagaddDelete ? AppResource.getValue(
                    "FAVORITE.AddPhoneContactTitle",
                    getResources().getString(R.string.addcontacttitle))
                    : AppResource.getValue(
                    "FAVORITE.RemovePhoneContactTitle", getResources()
                            .getString(R.string.removecontacttitle)));

            message.setText(flagaddDelete ? AppResource
                    .getValue("FAVORITE.AddPhoneContactMessage",
                            getResources().getString(
                                    R.string.addcontactmessage)) : AppResource
                    .getValue("FAVORITE.RemovePhoneContactMessage",
                            getResources().getString(
                                    R.string.removecontactmessage)));

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flgdDelete = flagaddDelete;
                    AttObj = attendeeObject;
                    if (Build.VERSION.SDK_INT >= 23) {
                        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_CONTACTS)
                                == PackageManager.PERMISSION_GRANTED)
                        ) {
                            addAttendeeToContact(flgdDelete, AttObj);

                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 3);
                        }
                    } else {
                        addAttendeeToContact(flgdDelete, AttObj);
                    }
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }

                }
            });
            btnCAncel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }

                }
            });
            // A dialog cannot be attached to a finishing activity, so it is shown only while the
            // activity is still running.
            if (!getActivity().isFinishing())
                mDialog.show();
        }
    }

    /**
     * List adapter for the Call, Text and Cancel menu in telButtonEvent. Both the normal and the
     * drop-down view come from getCustomView; the normal view additionally greys its text with
     * #999999.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {
        List<String> objects = null;

        public SpinnerAdapter(Context context, int textViewResourceId,
                              List<String> objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {

            View view = getCustomView(pos, cnvtView, prnt);

            TextView nameTextView = (TextView) view
                    .findViewById(R.id.txt_category);

            nameTextView.setTextColor(Color.parseColor("#999999"));

            return view;
        }

        /**
         * View-holder reuse: a recycled convertView keeps its TextView in the tag, so only new
         * rows are inflated and searched.
         */
        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {

            LayoutInflater inflater = getActivity().getLayoutInflater();

            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.att_sortby_catagory_items, parent, false);

                holder = new ViewHolder();

                holder.txt_category = (TextView) convertView
                        .findViewById(R.id.txt_category);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            holder.txt_category.setText(objects.get(position));

            return convertView;
        }

        class ViewHolder {
            TextView txt_category;

        }

    }


    /**
     * Label of the last item picked in the phone menu; starts as "Call".
     */
    String sortByValue = "Call";


    /**
     * Last fetched details. The field shares its type's name: inside the task,
     * AttendeesModel.class still names the type while the bare name assigned to is this field. A
     * failed request returns whatever the field already holds, null on the first run.
     */
    AttendeesModel AttendeesModel = null;

    /**
     * Downloads one attendee's details and displays them; onCreateView runs it once per inflation.
     */
    public class GetOnlineAttendeeIndividualRecordTask extends
            AsyncTask<Void, Void, AttendeesModel> {

        /**
         * GET Event/attendee/details for evtkey and attendeesKey with Basic authorization and
         * five-second timeouts; a 200 or 201 body is parsed straight from the stream with Gson.
         * Any exception is logged and the connection is released in finally.
         */
        @Override
        protected AttendeesModel doInBackground(Void... args) {

            HttpURLConnection con = null;
            try {

                URL eventsUrl;
                if (!TextUtils.isEmpty("")) {
                    eventsUrl = new URL(
                            ApplicationClass.EventsUrl
                                    + "Event/attendee/details?EventKey="
                                    + evtkey + "&EventUserProfileKey="
                                    + attendeesKey
                                    + "&ApplicationKey=");
                } else {
                    eventsUrl = new URL(
                            ApplicationClass.EventsUrl
                                    + "Event/attendee/details?EventKey="
                                    + evtkey + "&EventUserProfileKey="
                                    + attendeesKey);
                }
                Log.d(TAG, "doInBackground: GetOnlineAttendeeIndividualRecordTask--->"+eventsUrl);
                con = (HttpURLConnection) eventsUrl
                        .openConnection();
                con.setRequestMethod("GET");
                con.setRequestProperty("Content-length", "0");
                con.setUseCaches(false);
                con.setAllowUserInteraction(false);
                con.setConnectTimeout(5000);
                con.setReadTimeout(5000);

                con.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

                con.connect();

                int status = con.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK
                        || status == HttpURLConnection.HTTP_CREATED) {
                    Gson gson = new GsonBuilder().create();
                    AttendeesModel = gson
                            .fromJson(
                                    new InputStreamReader(con.getInputStream()),
                                    AttendeesModel.class);

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            return AttendeesModel;
        }

        /**
         * Runs on the main thread before the request, so the loading dialog is up before the
         * network call starts; onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Loading...");
            pd.show();

        }

        /**
         * Runs on the main thread: fills the page, restores the contact and favorite icons from
         * Attendees_Contact, wires the contact, favorite, chat and notes rows and decides chat
         * visibility. A null result closes the dialog and leaves the page unfilled. One catch
         * covers the whole block, so an exception part way leaves the later rows unwired.
         */
        @Override
        protected void onPostExecute(AttendeesModel result) {
            super.onPostExecute(result);
            if (pd != null)
                pd.dismiss();
            if (result != null) {
                try {
                    displayAttendeesInfo(result);
                    ImageView cont = (ImageView) AttendeeView.findViewById(R.id.addContacts);

                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                    String contactId = null;
                    Boolean isFav = false;
                    // Same lookup as the click listener; ContactId "57" gives the blue contact
                    // icon, while "0" or no row gives the grey one.
                    Cursor attendeecontact = db.query("Attendees_Contact", new String[]{"ContactId", "is_Favorited"}, "Attendee_Key = ? and Event_Key = ?", new String[]{attendeesKey, evtkey}, null, null, null);
                    attendeecontact.moveToFirst();

                    if (attendeecontact.getCount() > 0) {
                        contactId = attendeecontact.getString(0);
                        isFav = Boolean.parseBoolean(attendeecontact.getString(1));
                    }
                    attendeecontact.close();
                    DatabaseManager.getInstance().closeDatabase();

                    if (contactId != null && !contactId.equals("0")) {
                        cont.setImageResource(R.drawable.blue_addtophone);
                    } else {
                        cont.setImageResource(R.drawable.grey_addtophone);
                    }

                    LinearLayout layoutContacts = (LinearLayout) AttendeeView.findViewById(R.id.layout_contact);


                    // Two instances of one listener class: the contact row with favClicked false,
                    // and the favorite row with favClicked true and the favorite state just read
                    // as its starting value.
                    addToAttendeesContactClickListener addtocontact = new addToAttendeesContactClickListener(result, false, false);

                    layoutContacts.setOnClickListener(addtocontact);


                    ImageView Fav = (ImageView) AttendeeView.findViewById(R.id.addAttendeefavrite);

                    LinearLayout layout_fav = (LinearLayout) AttendeeView.findViewById(R.id.layout_fav);

                    TextView txt_fav = (TextView) AttendeeView.findViewById(R.id.txt_fav);

                    if (isFav) {
                        Fav.setImageResource(R.drawable.blue_heart);
                    } else {
                        Fav.setImageResource(R.drawable.grey_heart);
                    }


                    layout_fav.setOnClickListener(new addToAttendeesContactClickListener(result, true, isFav));


                    ivToChat = (ImageView) AttendeeView.findViewById(R.id.ivChat);
                    LinearLayout layoutToChat = (LinearLayout) AttendeeView.findViewById(R.id.layout_chat);

                    // These fields feed later steps: attendeeUserProfileKey the self-chat and
                    // leaderboard checks, onLineAttendee OpenChatCallModule, onActivityResult and
                    // handler.
                    attendeeUserProfileKey = result.getAttendeeOnlineObject().getUserProfileKEY();
                    attendeeUserName = result.getAttendeeOnlineObject().getFirstName() + " " + result.getAttendeeOnlineObject().getERE_LastName();
                    onLineAttendee = result.getAttendeeOnlineObject();

                    SingletonObjects objects = SingletonObjects.get_Objects(getActivity(), evtkey);

                    // Two lookups of the same key: onlineAttendee_obj from the online-attendee
                    // cache drives chat visibility, attendee_obj from the attendee cache feeds the
                    // notes editor; either can be null.
                    AttendeeOnlineModel.OnlineAttendeeList onlineAttendee_obj = SingletonOnlineAttendeeClass.get_Objects(getActivity(), evtkey).getAttendee(attendeesKey);
                    AttendeesModel.AttendeeiesInfoModel attendee_obj = objects.getAttendee(attendeesKey);
                    // First pass: the chat row shows only if the MessageCenter menu exists,
                    // message settings allow display on profiles, the attendee is in the online
                    // list and flagged for the message center, and a signed-in viewer is not the
                    // attendee. Every path sets the row explicitly, so VISIBLE after this pass
                    // implies onlineAttendee_obj is not null.
                    if (menuobject != null && menuobject.isMenuAvailable("MessageCenter")) {
                        if (obj_message.isDisplayOnProfile()
                                && onlineAttendee_obj != null) {
                            if (onlineAttendee_obj
                                    .isDisplayInMessageCenter()) {
                                if (writeRegistrationData
                                        .checkPreferencesClientRegister(
                                                getActivity(),
                                                ApplicationClass.ClientKey)) {
                                    if (writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).equalsIgnoreCase(attendeeUserProfileKey)) {
                                        layoutToChat.setVisibility(View.GONE);
                                    } else {
                                        ivToChat.setColorFilter(getResources().getColor(R.color.lightGrayTextColorAtMyProfile));
                                        ivToChat.setVisibility(View.VISIBLE);
                                        layoutToChat.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ivToChat.setColorFilter(getResources().getColor(R.color.lightGrayTextColorAtMyProfile));
                                    layoutToChat.setVisibility(View.VISIBLE);
                                }
                            } else {
                                layoutToChat.setVisibility(View.GONE);
                            }
                        } else {
                            layoutToChat.setVisibility(View.GONE);
                        }
                    } else {
                        layoutToChat.setVisibility(View.GONE);
                    }
                    // Second pass, only for a visible row: an opted-in attendee gets the header
                    // colour when the viewer has a SendBird login and user id, and grey when the
                    // viewer has neither; every other combination hides the row.
                    if (layoutToChat.getVisibility() == View.VISIBLE) {
                        Log.d(TAG, "onCreateView: getIsOptIn------>" + attendeesKey);
                        Log.d(TAG, "onCreateView: getHeadetColor------>" + thm.getHeadetColor());
                        Log.d(TAG, "onCreateView: getIsOptIn------>" + onlineAttendee_obj.getIsOptIn());
                        if (onlineAttendee_obj.getIsOptIn() && ConnectionManager.isLogin(mContext) && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {
                            ivToChat.setColorFilter(Color.parseColor(thm.getHeadetColor()));
                        } else if (onlineAttendee_obj.getIsOptIn() && !ConnectionManager.isLogin(mContext) && TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {
                            ivToChat.setColorFilter(getResources().getColor(R.color.lightGrayTextColorAtMyProfile));

                        } else if (!onlineAttendee_obj.getIsOptIn() && !ConnectionManager.isLogin(mContext) && TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {
                            layoutToChat.setVisibility(View.GONE);
                            ivToChat.setColorFilter(getResources().getColor(R.color.lightGrayTextColorAtMyProfile));

                        } else {
                            layoutToChat.setVisibility(View.GONE);
                            ivToChat.setColorFilter(getResources().getColor(R.color.lightGrayTextColorAtMyProfile));
                        }
                    } else {
                        layoutToChat.setVisibility(View.GONE);
                    }

                    // This last block decides the final state of the chat row and icon, and it can
                    // show the row even where the passes above hid it. A null onlineAttendee_obj
                    // hides the chat icon.
                    if (onlineAttendee_obj == null) {
                        ivToChat.setVisibility(View.GONE);
                    } else if (onlineAttendee_obj.getIsOptIn() && !TextUtils.isEmpty(onlineAttendee_obj.getChatUserId()) && ConnectionManager.isLogin(mContext) && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {
                        try {
                            layoutToChat.setVisibility(View.VISIBLE);
                            ivToChat.setVisibility(View.VISIBLE);
                            ivToChat.setColorFilter(Color.parseColor(thm.getHeadetColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (onlineAttendee_obj.getIsOptIn() && !TextUtils.isEmpty(onlineAttendee_obj.getChatUserId()) && !ConnectionManager.isLogin(mContext) && TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {
                        try {
                            layoutToChat.setVisibility(View.VISIBLE);
                            ivToChat.setVisibility(View.VISIBLE);
                            ivToChat.setColorFilter(getResources().getColor(R.color.lightGrayTextColorAtMyProfile));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!onlineAttendee_obj.getIsOptIn() && !ConnectionManager.isLogin(mContext) && TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {
                        ivToChat.setVisibility(View.GONE);

                    } else {
                        ivToChat.setVisibility(View.GONE);
                    }

                    // The click sets isChat and goes straight to OpenChatCallModule, not through
                    // the permission gate in callChatVideoModule.
                    layoutToChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isChat = true;
                            OpenChatCallModule(getContext());

                        }
                    });
                    // Same notes lookup as onActivityCreated, reset to grey first, so the icon
                    // also reflects the notes file once the profile is displayed.
                    ImageView noteTrack = (ImageView) AttendeeView.findViewById(R.id.noteTrack);
                    noteTrack.setImageResource(R.drawable.grey_notes);

                    String baseDir = getActivity().getFilesDir().toString() + "/" + evtkey;

                    File file = new File(baseDir, "AttendeeNotes.json");
                    NotesModel noteModel = null;

                    Gson gy = new GsonBuilder().create();
                    if (file.exists()) {
                        try (FileReader reader = new FileReader(file)) {
                            noteModel = gy.fromJson(reader,
                                    NotesModel.class);

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();


                        } catch (JsonIOException e) {
                            e.printStackTrace();


                        } catch (FileNotFoundException e) {
                            e.printStackTrace();


                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (noteModel != null) {
                            for (NotesModel.Notes note : noteModel.notes) {
                                if (note.getProfileKey().equals(attendeesKey) && note.getEventKey().equals(evtkey)) {
                                    if (note.getNote().trim().length() > 0) {
                                        noteTrack.setImageResource(R.drawable.blue_notes_added);
                                    } else {
                                        noteTrack.setImageResource(R.drawable.grey_notes);
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    LinearLayout layoutNotes = (LinearLayout) AttendeeView.findViewById(R.id.layout_notes);
                    // Opens NoteAddEditFragment for this attendee and event, saving into
                    // AttendeeNotes. Subject details prefer the cached attendee and fall back to
                    // the online record, which supplies no email or phone. Company goes under
                    // ACTIVITY_START_TIME_END_TIME and title under ACTIVITY_FORMATED_DATE;
                    // INDICATOR "AT" and PROFILE_TYPE from headerLabel travel with them.
                    layoutNotes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String notesName = "";
                            String email = "";
                            String phone = "";
                            String activityDate = "";
                            String activityFormatedTime = "";
                            if (attendee_obj != null) {
                                notesName = attendee_obj.getFirstName() + " " + attendee_obj.getERE_LastName();
                                email = attendee_obj.getERE_Email();
                                phone = attendee_obj.getERE_Phone();
                                activityDate = attendee_obj.getERE_CompanyName();
                                activityFormatedTime = attendee_obj.getERE_Title();
                            } else if (onlineAttendee_obj != null) {
                                notesName = onlineAttendee_obj.getERE_FirstName() + " " + onlineAttendee_obj.getERE_LastName();
                                activityDate = onlineAttendee_obj.getERE_CompanyName();
                                activityFormatedTime = onlineAttendee_obj.getERE_Title();
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("PROFILE_KEY", attendeesKey);
                            bundle.putString("EVENT_KEY", evtkey);
                            bundle.putString("PROFILE_TYPE", headerLabel);

                            bundle.putString("FILE_NAME", "AttendeeNotes");
                            bundle.putString("SUBJECT_NAME", notesName);
                            bundle.putString("ACTIVITY_FORMATED_DATE", activityFormatedTime);
                            bundle.putString("ACTIVITY_START_TIME_END_TIME", activityDate);

                            bundle.putString("EMAIL", email);
                            bundle.putString("PHONE", phone);
                            bundle.putString("INDICATOR", "AT");

                            NoteAddEditFragment noteAddEditFragment = new NoteAddEditFragment();
                            noteAddEditFragment.setArguments(bundle);
                            mainFragmentActivity.pushFragments(noteAddEditFragment, true, true, false);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Attendee record from the last successful fetch; OpenChatCallModule, onActivityResult and
     * handler pass it to callCreateChat, so it is null until onPostExecute has run.
     */
    private AttendeesModel.AttendeeiesInfoModel onLineAttendee;

    /**
     * Fills every section of the page from the fetched model and the attendee settings held by
     * SingletonObjects, in layout order: heading, rank badge, photo, name, leaderboard row, title
     * and company, badge area, address, four HTML panes, call, mail and web buttons, then social
     * links. One outer try covers everything, so an exception, such as null Settings when
     * Info.json was missing, stops the remaining sections.
     */
    private void displayAttendeesInfo(AttendeesModel attendeesModel) {

        if (attendeesModel != null) {

            AttendeesModel.AttendeeiesInfoModel attendee = attendeesModel.getAttendeeOnlineObject();


            LinearLayout areaInfoLayout;

            SingletonObjects objects = SingletonObjects.get_Objects(
                    getActivity(), evtkey);
            AttendeesModel.Setting settings = objects.getSettings();


            try {
                if (settings != null) {
                    // The heading is applied only when the setting passes nullCheck; if it is then
                    // blank after trimming, "Attendee Profile" is shown instead.
                    if (NetworkCheck.nullCheck(settings.getSRE_ProfilePageHeading())) {
                        headerLabel = settings.getSRE_ProfilePageHeading();
                        if (headerLabel == null || !(headerLabel.trim().length() > 0)) {
                            mainFragmentActivity.setHeaderLabel("Attendee Profile");
                        } else {
                            mainFragmentActivity.setHeaderLabel(headerLabel);
                        }
                    }
                }

                String DisplayDefImage = settings.getSRE_DisplayProfileDefaultImage();

                String imageName;
                imageName = attendee.getERE_ProfileImage();

                String DisplayProImage = settings.getSRE_DisplayProfileImage();

                areaInfoLayout = (LinearLayout) AttendeeView.findViewById(R.id.imageborder);


                final ImageView attachment_Image = (ImageView) AttendeeView
                        .findViewById(R.id.Attendees_image);

                final ImageView imgAwardRankingImage = (ImageView) AttendeeView
                        .findViewById(R.id.imgAwardRankingImage);

                // The rank badge needs leaderboard tracking on in the event settings and a rank of
                // exactly "#1", "#2" or "#3"; "#4" or an empty rank hides it. From Lollipop the
                // getDrawable overload taking a theme is used, here with a null theme.
                if(Settings.isTrackLeaderboardActivities()){
                    Log.d("TAG", "displayAttendeesInfo: leaderRank---->" + leaderRank);
                    if(!TextUtils.isEmpty(leaderRank)){

                        if(leaderRank.equals("#1"))                 {
                            if ( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)  {
                                imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_first,null));
                                imgAwardRankingImage.setVisibility(View.VISIBLE);
                            }else{
                                imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_first));
                                imgAwardRankingImage.setVisibility(View.VISIBLE);
                            }

                        }else if(leaderRank.equals("#2")){
                            if ( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)  {
                                imgAwardRankingImage.setVisibility(View.VISIBLE);
                                imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_second, null));
                            }else{
                                imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_second));
                                imgAwardRankingImage.setVisibility(View.VISIBLE);
                            }
                        }else if(leaderRank.equals("#3")){
                            if ( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)  {
                                imgAwardRankingImage.setVisibility(View.VISIBLE);
                                imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_third, null));
                            }else{
                                imgAwardRankingImage.setImageDrawable(getResources().getDrawable(R.drawable.winner_third));
                                imgAwardRankingImage.setVisibility(View.VISIBLE);
                            }
                        }else{
                            imgAwardRankingImage.setVisibility(View.GONE);
                        }
                    }else{
                        imgAwardRankingImage.setVisibility(View.GONE);
                    }
                }else{
                    imgAwardRankingImage.setVisibility(View.GONE);
                }
                attachment_Image.setBackgroundColor(Color.WHITE);
                // Initials for the placeholder avatar: first name " ana " and last name "lee" give
                // "AL". A name that is empty after trimming contributes no letter.
                final String FLFirstChar = NetworkCheck.initialOf(attendee.getFirstName())
                        + NetworkCheck.initialOf(attendee.getERE_LastName());
                // Photo choice when profile images are enabled: if the cached attendee has the
                // same ProfileImageUpdateDate as the fetched one, the image already stored under
                // the files dir is decoded and shown; otherwise it is fetched by URL with
                // imageLoader. Without an image name, the initials placeholder is drawn only when
                // default images are enabled. Both flags use equals("true"), so "True" counts as
                // off.
                if (DisplayProImage.equals("true")) {

                    if (objects.getAttendee(attendeesKey) != null
                            && attendee
                            .getProfileImageUpdateDate()
                            .equalsIgnoreCase(
                                    objects.getAttendee(
                                            attendeesKey)
                                            .getProfileImageUpdateDate())) {
                        if (NetworkCheck.nullCheck(imageName)) {
                            areaInfoLayout.setVisibility(View.VISIBLE);
                            String base = getActivity().getApplicationContext()
                                    .getFilesDir().toString();

                            // Stored names may use backslashes; a name img\a.png becomes the
                            // relative path img/a.png under the files dir.
                            imageName = imageName.replace("\\", "/");
                            File imgFile = new File(base + "/" + imageName);
                            BitmapFactory.Options options = new BitmapFactory.Options();

                            Bitmap bitmap = BitmapFactory.decodeFile(
                                    imgFile.getPath(), options);
                            attachment_Image
                                    .setImageBitmap(getCircularBitmap(
                                            bitmap, attachment_Image, 120));
                        } else {

                            if (DisplayDefImage.equals("true")) {

                                attachment_Image
                                        .setImageBitmap(getResizedBitmap(
                                                FLFirstChar,
                                                imageSize,
                                                imageSize,
                                                attachment_Image, COLOR));
                                areaInfoLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {

                        try {
                            if (NetworkCheck.nullCheck(imageName)) {

                                areaInfoLayout.setVisibility(View.VISIBLE);

                                String BaseUrlImage = ApplicationClass.EventsUrlImage;
                                imageName = imageName.replace("\\", "/");

                                if (imageName
                                        .toLowerCase()
                                        .startsWith(
                                                "".toLowerCase())) {
                                    BaseUrlImage = ApplicationClass.ApplicationImage;
                                }
                                // Names beginning with the client key are served from the client
                                // image host instead.
                                if (imageName
                                        .startsWith(ApplicationClass.ClientKey)) {
                                    BaseUrlImage = ApplicationClass.ClientUrlImage;
                                }
                                // While the download runs the initials placeholder is shown; a
                                // loaded image replaces it with the circular version, and a failed
                                // load leaves the placeholder in place.
                                imageLoader.displayImage(
                                        BaseUrlImage + imageName,
                                        attachment_Image,
                                        new ImageLoadingListener() {
                                            @Override
                                            public void onLoadingStarted(
                                                    String arg0, View arg1) {

                                                attachment_Image.setImageBitmap(getResizedBitmap(
                                                        FLFirstChar,
                                                        imageSize,
                                                        imageSize,
                                                        attachment_Image, COLOR));

                                            }

                                            @Override
                                            public void onLoadingFailed(
                                                    String arg0, View arg1,
                                                    FailReason arg2) {
                                            }

                                            @Override
                                            public void onLoadingComplete(
                                                    String arg0, View view,
                                                    Bitmap loadedImage) {
                                                ImageView attachment_Image = (ImageView) view;
                                                attachment_Image.setImageBitmap(getCircularBitmap(
                                                        loadedImage, attachment_Image, 120));

                                            }

                                            @Override
                                            public void onLoadingCancelled(
                                                    String arg0, View arg1) {

                                            }
                                        });

                            } else {

                                if (DisplayDefImage.equals("true")) {

                                    imageLoader.displayImage("", attachment_Image,
                                            new ImageLoadingListener() {

                                                @Override
                                                public void onLoadingStarted(String arg0, View arg1) {

                                                    attachment_Image.setImageBitmap(getResizedBitmap(
                                                            FLFirstChar,
                                                            imageSize,
                                                            imageSize,
                                                            attachment_Image, COLOR));
                                                }

                                                @Override
                                                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                                    attachment_Image.setImageBitmap(getResizedBitmap(
                                                            FLFirstChar,
                                                            imageSize,
                                                            imageSize,
                                                            attachment_Image, COLOR));
                                                }

                                                @Override
                                                public void onLoadingComplete(String arg0,
                                                                              View arg1, Bitmap arg2) {

                                                    if (TextUtils.isEmpty(arg0)) {
                                                        attachment_Image.setImageBitmap(getResizedBitmap(
                                                                FLFirstChar,
                                                                imageSize,
                                                                imageSize,
                                                                attachment_Image, COLOR));
                                                    } else {
                                                        attachment_Image.setImageBitmap(getCircularBitmap(
                                                                arg2, attachment_Image, 120));
                                                    }

                                                }

                                                @Override
                                                public void onLoadingCancelled(String arg0, View arg1) {

                                                }
                                            });
                                }

                            }

                        } catch (Exception e) {
                            // If building the image request throws, the whole photo area is
                            // hidden.
                            areaInfoLayout.setVisibility(View.GONE);
                        }
                    }

                }

                /****************** Attendee name with prefix and suffix *********************/
                TextView attendeeSuffix = (TextView) AttendeeView
                        .findViewById(R.id.Attendees_Suffix_FML_Suffix);
                attendeeSuffix.setTextColor(thm.getItemHeaderForeColor());
                // The full name line joins prefix, first, middle, last name and suffix with single
                // spaces and adds the designation after a comma. With prefix "Dr.", first "Ana",
                // last "Lee" and designation "PhD" passing the check and the rest not, it reads
                // "Dr. Ana Lee, PhD".
                if (NetworkCheck.nullCheck(attendee.getFirstName())
                        || NetworkCheck.nullCheck(attendee.getERE_LastName())
                        || NetworkCheck.nullCheck(attendee.getERE_MiddleName())
                        || NetworkCheck.nullCheck(attendee.getERE_Prefix())
                        || NetworkCheck.nullCheck(attendee.getERE_Suffix())
                        || NetworkCheck.nullCheck(attendee.getDesignation())) {
                    attendeeSuffix.setVisibility(View.VISIBLE);

                    StringBuilder sb = new StringBuilder();

                    if (NetworkCheck.nullCheck(attendee.getERE_Prefix())) {
                        sb.append(attendee.getERE_Prefix());
                    }

                    if (NetworkCheck.nullCheck(attendee.getFirstName())) {

                        if (sb.length() > 0) {
                            sb.append(" " + attendee.getFirstName());
                        } else
                            sb.append(attendee.getFirstName());
                    }

                    if (NetworkCheck.nullCheck(attendee.getERE_MiddleName())) {

                        if (sb.length() > 0) {
                            sb.append(" " + attendee.getERE_MiddleName());
                        } else
                            sb.append(attendee.getERE_MiddleName());
                    }
                    if (NetworkCheck.nullCheck(attendee.getERE_LastName())) {
                        if (sb.length() > 0) {
                            sb.append(" " + attendee.getERE_LastName());
                        } else
                            sb.append(attendee.getERE_LastName());
                    }
                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {

                        if (sb.length() > 0) {
                            sb.append(" " + attendee.getERE_Suffix());
                        } else
                            sb.append(attendee.getERE_Suffix());
                    }
                    if (NetworkCheck.nullCheck(attendee.getDesignation())) {
                        if (sb.length() > 0) {
                            sb.append(", " + attendee.getDesignation());
                        } else
                            sb.append(attendee.getDesignation());
                    }

                    attendeeSuffix.setText(sb.toString());

                }
                // With leaderboard tracking on, the row opens LeaderboardActivity, a Fragment, for
                // attendeeUserProfileKey when either network check passes; otherwise a centred
                // toast reports no network.
                RelativeLayout rlLeaderBoard = (RelativeLayout)AttendeeView.findViewById(R.id.rlLeaderBoard);

                if(Settings.isTrackLeaderboardActivities()){
                    rlLeaderBoard.setVisibility(View.VISIBLE);
                    rlLeaderBoard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())
                                    || NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {
                                Fragment leaderboardActivity = new LeaderboardActivity();
                                Bundle bundle = new Bundle();
                                bundle.putString("UserProfileKey",attendeeUserProfileKey);
                                leaderboardActivity.setArguments(bundle);
                                mainFragmentActivity.pushFragments(leaderboardActivity, true, true, false);
                            } else {
                                Toast toast = Toast.makeText(getActivity(), "Alert\nNo network available",
                                        Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }
                    });
                }else{
                    rlLeaderBoard.setVisibility(View.GONE);
                }


                String title = attendee.getERE_Title();
                String company = attendee.getERE_CompanyName();
                String chapter = attendee.getChapter();

                TextView cmpnytitle = (TextView) AttendeeView.findViewById(R.id.Attendees_Title_Company_name);

                TextView companyname = (TextView) AttendeeView.findViewById(R.id.Attendees_Company_name);
                // Title and company are trimmed before display and each shown only when it passes
                // the check.
                if (NetworkCheck.nullCheck(title)) {
                    cmpnytitle.setVisibility(View.VISIBLE);
                    cmpnytitle.setText(title.trim());
                }
                if (NetworkCheck.nullCheck(company)) {
                    companyname.setVisibility(View.VISIBLE);
                    companyname.setText(company.trim());
                }

                /*************** Area Info ER_BadgeName ***********************/
                LinearLayout badgeInfo = (LinearLayout) AttendeeView.findViewById(R.id.ll_company_badge);
                View rline = AttendeeView.findViewById(R.id.dateV);
                View line = AttendeeView.findViewById(R.id.chapterSeparator);

                TextView textviewchapter = (TextView) AttendeeView.findViewById(R.id.Attendees_chapter);

                TextView badgetext = (TextView) AttendeeView.findViewById(R.id.Attendees_Badge_Name);

                TextView typetext = (TextView) AttendeeView.findViewById(R.id.Attendees_Type_Name);

                String badgeName = attendee.getERE_BadgeName();
                String type = attendee.getERE_RegistrationType();
                // The two display switches are setting texts compared with
                // equalsIgnoreCase("true"), so "TRUE" also counts. Their choices for badgeInfo are
                // provisional, since the chapter block below sets the area's final state; a badge
                // switch of "true" with an empty badge name leaves the badge text hidden but the
                // area visible.
                String attendeeNameBage = settings.getDisplayBadgeName();
                String attendeesType = settings.getDisplayRegistrationType();

                //analyze the isDisplayBadgeName value and badgeName having value or not
                if (attendeeNameBage.equalsIgnoreCase("true")) {
                    if (NetworkCheck.nullCheck(badgeName)) {
                        badgeInfo.setVisibility(View.VISIBLE);
                        //if true then set badgename and make view visible
                        badgetext.setVisibility(View.VISIBLE);
                        // Shown as the attendeesBadge string, one space, then the badge name.
                        badgetext.setText(getResources().getString(R.string.attendeesBadge) + " " + badgeName);
                    }
                } else {
                    badgeInfo.setVisibility(View.GONE);
                }

                //analyze the isDisplayRegistartionType value and registration type having value or not
                if (attendeesType.equalsIgnoreCase("true")) {
                    if (NetworkCheck.nullCheck(type)) {
                        rline.setVisibility(View.VISIBLE);
                        //if true then set registration type and make layout and view visible
                        badgeInfo.setVisibility(View.VISIBLE);
                        typetext.setVisibility(View.VISIBLE);
                        typetext.setText(getResources().getString(R.string.attendeesType) + " " + type);
                    }
                } else {
                    badgeInfo.setVisibility(View.GONE);
                }

                //without a chapter, hide the area only when both badge name and type are off
                if (NetworkCheck.nullCheck(chapter)) {

                    line.setVisibility(View.VISIBLE);
                    badgeInfo.setVisibility(View.VISIBLE);
                    textviewchapter.setVisibility(View.VISIBLE);
                    textviewchapter.setText(getResources().getString(R.string.chapter) + " " + chapter);

                } else if (attendeesType.equalsIgnoreCase("true") || attendeeNameBage.equalsIgnoreCase("true")) {

                    badgeInfo.setVisibility(View.VISIBLE);

                } else {
                    badgeInfo.setVisibility(View.GONE);
                }
                // address------------

                String addr1 = attendee.getERE_AddressLine1();
                String addr2 = attendee.getERE_Addressline2();
                String city = attendee.getERE_City();
                String state = attendee.getERE_State();
                String country = attendee.getERE_Country();

                // Each address part is tested once; the block is entered when any of the five
                // passes, and every line is then shown on its own test.
                Boolean chck1 = NetworkCheck.nullCheck(addr1);
                Boolean chck2 = NetworkCheck.nullCheck(addr2);
                Boolean chck3 = NetworkCheck.nullCheck(city);
                Boolean chck4 = NetworkCheck.nullCheck(state);
                Boolean chck5 = NetworkCheck.nullCheck(country);
                if (chck1 || chck2 || chck3 || chck4 || chck5) {
                    LinearLayout locationlayout = (LinearLayout) AttendeeView.findViewById(R.id.attendees_ll_Addresses);
                    // The header text "Address" is fixed here rather than taken from settings and
                    // uses the page fore colour.
                    TextView headerTV = (TextView) AttendeeView.findViewById(R.id.location_Header_textview);
                    headerTV.setTextColor(thm.getPageForeColor());
                    headerTV.setVisibility(View.VISIBLE);
                    headerTV.setText("Address");

                    TextView addressLine1TV = (TextView) AttendeeView.findViewById(R.id.Attendees_AddressLine1);
                    TextView addressLine2TV = (TextView) AttendeeView.findViewById(R.id.Attendees_AddressLine2);
                    TextView city_stateTV = (TextView) AttendeeView.findViewById(R.id.Attendees_City_State);
                    TextView country_nameTV = (TextView) AttendeeView.findViewById(R.id.Attendees_Country);

                    locationlayout.setVisibility(View.VISIBLE);

                    // City, state and postal code form one line: city "Austin", state "TX" and
                    // postal code "78701" give "Austin, TX 78701", and a state with no city gives
                    // "TX 78701".
                    StringBuilder sb = new StringBuilder();
                    if (chck3) {

                        sb.append(city);

                        if (chck4) {
                            sb.append(", " + state);
                        }

                    } else if (chck4) {
                        if (!TextUtils.isEmpty(sb.toString()))
                        {
                            sb.append(", ");
                        }

                        sb.append(state);
                    }
                    if (!TextUtils.isEmpty(attendee.getPostalCode()))
                    {
                        sb.append(" ");
                        sb.append(attendee.getPostalCode());
                    }

                    if (chck1) {
                        addressLine1TV.setText(addr1);
                        addressLine1TV.setVisibility(View.VISIBLE);
                    }
                    if (chck2) {
                        addressLine2TV.setText(addr2);
                        addressLine2TV.setVisibility(View.VISIBLE);
                    }

                    if (NetworkCheck.nullCheck(sb.toString())) {
                        city_stateTV.setText(sb);
                        city_stateTV.setVisibility(View.VISIBLE);
                    }

                    if (chck5) {
                        country_nameTV.setText(country.trim());
                        country_nameTV.setVisibility(View.VISIBLE);
                    }

                }

                // Description
                LinearLayout descriptionlayout = (LinearLayout) AttendeeView.findViewById(R.id.ll_Description);
                // Each HTML pane follows one pattern: the section shows only when its attendee
                // text passes the check, its heading only when the settings label does, and the
                // text is wrapped by CustomFont.getTypeFaceForWebviewRegular and loaded with
                // JavaScript off. The WebView fields are assigned even when a section stays
                // hidden, so onPause and onResume find non-null panes after display.
                TextView descriptionText = (TextView) AttendeeView.findViewById(R.id.Description_Header);
                descriptionText.setTextColor(thm.getPageForeColor());
                DescriptionText = (WebView) AttendeeView.findViewById(R.id.Description_text);
                String Desc_Header = settings.getSRE_DescriptionLabel();
                String typefaceDescription_Text = attendee.getERE_Description();
                if (NetworkCheck.nullCheck(typefaceDescription_Text)) {
                    descriptionlayout.setVisibility(View.VISIBLE);
                    if (NetworkCheck.nullCheck(Desc_Header)) {
                        descriptionText.setVisibility(View.VISIBLE);
                        descriptionText.setText(Desc_Header);

                    }
                    DescriptionText.setVisibility(View.VISIBLE);
                    // With a null base URL the markup loads as about:blank content, so relative
                    // links in it have no base to resolve against.
                    DescriptionText.getSettings().setJavaScriptEnabled(false);
                    DescriptionText
                            .loadDataWithBaseURL(
                                    null,
                                    CustomFont
                                            .getTypeFaceForWebviewRegular(typefaceDescription_Text),
                                    "text/html", "utf-8", null);

                }

                // Summary
                LinearLayout summerylayout = (LinearLayout) AttendeeView.findViewById(R.id.ll_summary_layout);
                TextView summatyText = (TextView) AttendeeView.findViewById(R.id.areaInfo_summary_header_textview);
                summatyText.setTextColor(thm.getPageForeColor());

                SummeryText = (WebView) AttendeeView.findViewById(R.id.Summary_text);
                String summary_Header = settings.getSRE_SummaryLabel();
                String summaryTypeText = attendee.getERE_Summary();
                if (NetworkCheck.nullCheck(summaryTypeText)) {
                    summerylayout.setVisibility(View.VISIBLE);
                    if (NetworkCheck.nullCheck(summary_Header)) {
                        summatyText.setVisibility(View.VISIBLE);

                        summatyText.setText(summary_Header);
                    }

                    SummeryText.setVisibility(View.VISIBLE);
                    SummeryText.getSettings().setJavaScriptEnabled(false);
                    SummeryText
                            .loadDataWithBaseURL(null,
                                    CustomFont
                                            .getTypeFaceForWebviewRegular(summaryTypeText),
                                    "text/html", "utf-8", null);

                }

                // Detail Info
                LinearLayout deatilUinfolayout = (LinearLayout) AttendeeView.findViewById(R.id.ll_Detail_Info);
                TextView deatilUinfoText = (TextView) AttendeeView.findViewById(R.id.Detail_Info_Header);
                deatilUinfoText.setTextColor(thm.getPageForeColor());
                DetailInfoText = (WebView) AttendeeView.findViewById(R.id.Detail_Info_text);
                String detailInfo_Header = settings.getSRE_DetailInfoLabel();
                String deailInfoTypeText = attendee.getERE_DetailInfo();
                if (NetworkCheck.nullCheck(deailInfoTypeText)) {
                    deatilUinfolayout.setVisibility(View.VISIBLE);
                    if (NetworkCheck.nullCheck(detailInfo_Header)) {
                        deatilUinfoText.setVisibility(View.VISIBLE);
                        deatilUinfoText.setText(detailInfo_Header);
                    }
                    DetailInfoText.setVisibility(View.VISIBLE);
                    DetailInfoText.getSettings().setJavaScriptEnabled(false);
                    DetailInfoText
                            .loadDataWithBaseURL(null,
                                    CustomFont
                                            .getTypeFaceForWebviewRegular(deailInfoTypeText),
                                    "text/html", "utf-8", null);

                }

                // meeting notes
                LinearLayout notelayout = (LinearLayout) AttendeeView.findViewById(R.id.ll_note_layout);
                TextView notetextview = (TextView) AttendeeView.findViewById(R.id.Attendees_note_heading_textview);
                notetextview.setTextColor(thm.getPageForeColor());

                NotesText = (WebView) AttendeeView.findViewById(R.id.Attendees_NoteText);
                String notes_Header = settings.getSRE_NotesLabel();
                String noteTypeText = attendee.getERE_Notes();
                if (NetworkCheck.nullCheck(noteTypeText)) {
                    notelayout.setVisibility(View.VISIBLE);
                    if (NetworkCheck.nullCheck(notes_Header)) {
                        notetextview.setVisibility(View.VISIBLE);
                        notetextview.setText(notes_Header);
                    }

                    NotesText.setVisibility(View.VISIBLE);
                    NotesText.getSettings().setJavaScriptEnabled(false);
                    NotesText
                            .loadDataWithBaseURL(null,
                                    CustomFont
                                            .getTypeFaceForWebviewRegular(noteTypeText),
                                    "text/html", "utf-8", null);

                }

                // The call, mail and web icons are passed together with the display metrics to
                // NetworkCheck.getBitmap before being set on their buttons.
                DisplayMetrics outMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay()
                        .getMetrics(outMetrics);
                final ImageButton website_btn = (ImageButton) AttendeeView
                        .findViewById(R.id.Web);

                Bitmap pagerImage = BitmapFactory.decodeResource(getActivity()
                        .getApplicationContext().getResources(), R.drawable.grey_web);

                website_btn.setImageDrawable(new BitmapDrawable(getResources(),
                        NetworkCheck.getBitmap(pagerImage, outMetrics)));

                final ImageButton mail_btn = (ImageButton) AttendeeView.findViewById(R.id.mail);
                // The mail and phone handlers read the email and phone fields, which are assigned
                // a few lines below, before any click can happen.
                mail_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        mailButtonEvent();
                    }
                });
                Bitmap mailIcon = BitmapFactory.decodeResource(getActivity()
                        .getApplicationContext().getResources(), R.drawable.grey_mail);

                mail_btn.setImageDrawable(new BitmapDrawable(getResources(),
                        NetworkCheck.getBitmap(mailIcon,
                                outMetrics)));

                final ImageButton tell_btn = (ImageButton) AttendeeView
                        .findViewById(R.id.tel);
                tell_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        telButtonEvent();
                    }
                });
                Bitmap phoneIcon = BitmapFactory.decodeResource(getActivity()
                        .getApplicationContext().getResources(), R.drawable.grey_phone);

                tell_btn.setImageDrawable(new BitmapDrawable(getResources(),
                        NetworkCheck.getBitmap(phoneIcon,
                                outMetrics)));


                boolean isCall = false;
                boolean isMail = false;
                boolean isWeb = false;

                // email
                email = attendee.getERE_Email();

                // phone
                phone = attendee.getERE_Phone();
                // A phone that passes the check shows the phone row with its number and enables
                // the phone button.
                if (NetworkCheck.nullCheck(phone)) {
                    isCall = true;

                    RelativeLayout rel_phone = (RelativeLayout) AttendeeView.findViewById(R.id.rel_tel);

                    rel_phone.setVisibility(View.VISIBLE);

                    TextView txt_phone = (TextView) AttendeeView.findViewById(R.id.txt_tel);

                    txt_phone.setText(phone);
                    tell_btn.setClickable(true);
                    tell_btn.setEnabled(true);
                }
                // Email Address
                if (NetworkCheck.nullCheck(email)) {
                    isMail = true;
                    RelativeLayout rel_mail = (RelativeLayout) AttendeeView
                            .findViewById(R.id.rel_mail);
                    // Separators appear only between rows that exist: sp1 and spp1 when both phone
                    // and mail exist, sp2 and spp2 when the website follows phone or mail.
                    if (isCall) {

                        TextView textsp1 = (TextView) AttendeeView
                                .findViewById(R.id.sp1);
                        TextView textspp1 = (TextView) AttendeeView
                                .findViewById(R.id.spp1);

                        textsp1.setVisibility(View.VISIBLE);

                        textspp1.setVisibility(View.VISIBLE);

                    }

                    rel_mail.setVisibility(View.VISIBLE);

                    TextView txt_mail = (TextView) AttendeeView
                            .findViewById(R.id.txt_mail);
                    txt_mail.setText(email);
                    mail_btn.setClickable(true);
                    mail_btn.setEnabled(true);

                }
                // webPage
                String w_txt = attendee.getERE_Website();

                if (NetworkCheck.nullCheck(w_txt)) {
                    isWeb = true;

                    if (isMail || isCall) {
                        TextView textsp2 = (TextView) AttendeeView
                                .findViewById(R.id.sp2);

                        TextView textspp2 = (TextView) AttendeeView
                                .findViewById(R.id.spp2);

                        textsp2.setVisibility(View.VISIBLE);

                        textspp2.setVisibility(View.VISIBLE);
                    }

                    RelativeLayout rel_web = (RelativeLayout) AttendeeView
                            .findViewById(R.id.rel_web);

                    rel_web.setVisibility(View.VISIBLE);

                    TextView txt_web = (TextView) AttendeeView
                            .findViewById(R.id.txt_web);

                    txt_web.setText(w_txt);
                    website_btn.setClickable(true);
                    website_btn.setEnabled(true);

                }

                // Gradients traced through the three chains: the phone button gets one when isCall
                // or isWeb is true, the mail button exactly when isMail is true, the web button
                // when isWeb or isCall is true. Mail alone gives only the mail button a gradient;
                // phone and web without mail give it to all but mail. Above SDK 15 setBackground,
                // added in API 16, is used, below it setBackgroundDrawable.
                if ((isCall && !isMail && !isWeb)) {
                    if (Build.VERSION.SDK_INT > 15) {
                        tell_btn.setBackground(thm
                                .getGradientColorCallMailWeb());
                    } else {
                        tell_btn.setBackgroundDrawable(thm
                                .getGradientColorCallMailWeb());
                    }

                } else if ((isCall && isMail) || (isWeb)) {

                    if (Build.VERSION.SDK_INT > 15) {
                        tell_btn.setBackground(thm
                                .getGradientColorCallMailWeb());
                    } else {
                        tell_btn.setBackgroundDrawable(thm
                                .getGradientColorCallMailWeb());
                    }
                }


                if ((isMail && !isCall && !isWeb)) {
                    if (Build.VERSION.SDK_INT > 15) {
                        mail_btn.setBackground(thm
                                .getGradientColorCallMailWeb());
                    } else {
                        mail_btn.setBackgroundDrawable(thm
                                .getGradientColorCallMailWeb());
                    }

                } else if (isMail && !isCall && isWeb) {
                    if (Build.VERSION.SDK_INT > 15) {
                        mail_btn.setBackground(thm
                                .getGradientColorCallMailWeb());
                    } else {
                        mail_btn.setBackgroundDrawable(thm
                                .getGradientColorCallMailWeb());
                    }
                } else if (isMail && isCall && !isWeb) {
                    if (Build.VERSION.SDK_INT > 15) {
                        mail_btn.setBackground(thm
                                .getGradientColorCallMailWeb());
                    } else {
                        mail_btn.setBackgroundDrawable(thm
                                .getGradientColorCallMailWeb());
                    }

                } else if (isMail && isCall && isWeb) {
                    if (Build.VERSION.SDK_INT > 15) {
                        mail_btn.setBackground(thm
                                .getGradientColorCallMailWeb());
                    } else {
                        mail_btn.setBackgroundDrawable(thm
                                .getGradientColorCallMailWeb());
                    }
                }


                if ((isWeb && !isMail && !isCall)) {
                    if (Build.VERSION.SDK_INT > 15) {
                        website_btn.setBackground(thm
                                .getGradientColorCallMailWeb());
                    } else {
                        website_btn.setBackgroundDrawable(thm
                                .getGradientColorCallMailWeb());
                    }

                } else if (((isWeb && isMail) || isCall)) {

                    if (Build.VERSION.SDK_INT > 15) {
                        website_btn.setBackground(thm
                                .getGradientColorCallMailWeb());
                    } else {
                        website_btn.setBackgroundDrawable(thm
                                .getGradientColorCallMailWeb());
                    }
                }


                // The bottom bar shows when at least one of the three contact rows does.
                if (isCall || isMail || isWeb) {
                    LinearLayout ll_BottomLayout = (LinearLayout) AttendeeView
                            .findViewById(R.id.ll_bottom_button_layout);
                    ll_BottomLayout.setVisibility(View.VISIBLE);
                }

                // Social links need loaded attendee settings and at least one of the four page
                // URLs. Each button is then enabled, with its active background, only when its own
                // URL passes the check, and its handler reads the matching URL field. Errors here
                // are swallowed so the sections already drawn stay as they are.
                try {
                    // Follow me layout
                    if (settings != null) {
                        if (NetworkCheck.nullCheck(attendee.getFacebookPageURL())
                                || NetworkCheck.nullCheck(attendee.getGooglePlusPageURL())
                                || NetworkCheck.nullCheck(attendee.getLinkedInPageURL())
                                || NetworkCheck.nullCheck(attendee.getTwitterPageURL())) {
                            LinearLayout followMeLayout = (LinearLayout) AttendeeView
                                    .findViewById(R.id.ll_Follow_me_layout);

                            facebookUrl = attendee.getFacebookPageURL();

                            GooglePlusUrl = attendee.getGooglePlusPageURL();

                            LinkedInUrl = attendee.getLinkedInPageURL();

                            TwitterUrl = attendee.getTwitterPageURL();

                            followMeLayout.setVisibility(View.VISIBLE);

                            final ImageButton facebook_btn = (ImageButton) AttendeeView
                                    .findViewById(R.id.atten_facebook);
                            facebook_btn
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            facebookButtonEvent();

                                        }
                                    });
                            Bitmap facebookImage = BitmapFactory
                                    .decodeResource(getActivity()
                                            .getApplicationContext()
                                            .getResources(), R.drawable.social_facebook);

                            facebook_btn.setImageDrawable(new BitmapDrawable(
                                    getResources(), NetworkCheck.getBitmap(
                                    facebookImage, outMetrics)));

                            if (NetworkCheck.nullCheck(facebookUrl)) {
                                facebook_btn.setClickable(true);
                                facebook_btn.setEnabled(true);
                                facebook_btn
                                        .setBackgroundResource(R.drawable.facebook_button_back_draw_active);

                            } else {
                                facebook_btn.setClickable(false);
                                facebook_btn.setEnabled(false);
                            }

                            // The button found by R.id.atten_googleplus is held in twitter_btn,
                            // hidden and wired to googleplusButtonEvent; the Twitter link uses
                            // twitter_linkedin_btn on R.id.atten_twitter.
                            final ImageButton twitter_btn = (ImageButton) AttendeeView
                                    .findViewById(R.id.atten_googleplus);
                            twitter_btn.setVisibility(View.GONE);
                            twitter_btn
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            googleplusButtonEvent();
                                        }
                                    });
                            Bitmap googlePlusImage = BitmapFactory
                                    .decodeResource(getActivity()
                                            .getApplicationContext()
                                            .getResources(), R.drawable.social_gplus);
                            twitter_btn.setImageDrawable(new BitmapDrawable(
                                    getResources(), NetworkCheck.getBitmap(
                                    googlePlusImage, outMetrics)));

                            if (NetworkCheck.nullCheck(GooglePlusUrl)) {
                                twitter_btn.setClickable(true);
                                twitter_btn.setEnabled(true);
                                twitter_btn
                                        .setBackgroundResource(R.drawable.google_plus_back_button_active);

                            } else {
                                twitter_btn.setClickable(false);
                                twitter_btn.setEnabled(false);

                            }


                            // linkedIn
                            final ImageButton linkedin_btn = (ImageButton) AttendeeView
                                    .findViewById(R.id.atten_linkedin);
                            linkedin_btn
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            linkedInButtonEvent();

                                        }
                                    });

                            Bitmap linkedInImage = BitmapFactory.decodeResource(getActivity()
                                    .getApplicationContext().getResources(), R.drawable.social_linkedin);

                            linkedin_btn.setImageDrawable(new BitmapDrawable(
                                    getResources(), NetworkCheck.getBitmap(
                                    linkedInImage, outMetrics)));

                            if (NetworkCheck.nullCheck(LinkedInUrl)) {
                                linkedin_btn.setClickable(true);
                                linkedin_btn.setEnabled(true);
                                linkedin_btn
                                        .setBackgroundResource(R.drawable.linkedin_button_back_draw_active);

                            } else {
                                linkedin_btn.setClickable(false);
                                linkedin_btn.setEnabled(false);
                            }

                            // twitter
                            final ImageButton twitter_linkedin_btn = (ImageButton) AttendeeView
                                    .findViewById(R.id.atten_twitter);
                            twitter_linkedin_btn
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            twitterButtonEvent();
                                        }
                                    });

                            Bitmap twitterImage = BitmapFactory
                                    .decodeResource(getActivity()
                                            .getApplicationContext()
                                            .getResources(), R.drawable.social_twitter);
                            twitter_linkedin_btn
                                    .setImageDrawable(new BitmapDrawable(
                                            getResources(), NetworkCheck
                                            .getBitmap(twitterImage,
                                                    outMetrics)));

                            if (NetworkCheck.nullCheck(TwitterUrl)) {
                                twitter_linkedin_btn.setClickable(true);
                                twitter_linkedin_btn.setEnabled(true);
                                twitter_linkedin_btn
                                        .setBackgroundResource(R.drawable.twitter_button_draw_active);

                            } else {
                                twitter_linkedin_btn.setClickable(false);
                                twitter_linkedin_btn.setEnabled(false);
                            }

                        }
                    }
                } catch (Exception e) {

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows a list dialog with Call, Text and Cancel for the phone field. Call opens the dialer
     * pre-filled through ACTION_DIAL, which needs no call permission, and Text opens a messaging
     * app with an smsto: URI; a start that throws is reported with a message. The dialog closes
     * after any choice.
     */
    public void telButtonEvent() {
        final Dialog mDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDialog.setContentView(R.layout.layout_call_item);
        mDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ListView itemListView = (ListView) mDialog
                .findViewById(R.id.lvActionPopup);
        mDialog.setCancelable(true);
        mDialog.show();

        final List<String> categoryList = new ArrayList<String>();
        categoryList.add("Call");
        categoryList.add("Text");
        categoryList.add("Cancel");
        itemListView.setAdapter(new SpinnerAdapter(getActivity(),
                R.layout.att_sortby_catagory_items, categoryList));

        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    // The picked label selects the action, so the texts tested below must match
                    // the entries added to categoryList.
                    sortByValue = categoryList.get(i).toString();

                    if (sortByValue.equals("Cancel")) {
                        mDialog.dismiss();
                    } else if (sortByValue.equals("Call")) {
                        if (!phone.equals("") && !phone.equals(null)) {
                            try {
                                Intent varIntent = new Intent(Intent.ACTION_DIAL);
                                // For the phone 5550100 the URI is tel:5550100; the dialer shows
                                // it without placing the call.
                                varIntent.setData(Uri.parse("tel:" + phone));
                                startActivity(varIntent);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                showMessage("Unable to call.");
                            }
                        } else {
                            showMessage("Check Phone Number.");
                        }
                    }else if (sortByValue.equals("Text")) {
                        if (!phone.equals("") && !phone.equals(null)) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // smsto: opens a messaging app with the recipient already filled
                                // in.
                                intent.setData(Uri.parse("smsto:" + phone));
                                startActivity(intent);
                            } catch (Exception ex) {
                                showMessage("Unable to send sms.");
                            }
                        } else {
                            showMessage("Check Phone Number.");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDialog.dismiss();
            }

        });
    }
    /**
     * Tracks whether a call is in progress: CALL_STATE_OFFHOOK sets isPhoneCalling and the next
     * CALL_STATE_IDLE clears it; ringing leaves the flag as it was.
     */
    private class PhoneCallListener extends PhoneStateListener {

        private boolean isPhoneCalling = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // a call is active
                isPhoneCalling = true;
            }

            if (state == TelephonyManager.CALL_STATE_IDLE) {
                // the call has ended
                if (isPhoneCalling) {
                    isPhoneCalling = false;
                }
            }
        }
    }


    /**
     * Opens a chooser of apps handling a plain-text ACTION_SEND addressed to the email field;
     * EXTRA_EMAIL takes an array of recipients, here holding one. Any exception is swallowed.
     */
    public void mailButtonEvent() {

        try {
            Intent sendSMST = new Intent(Intent.ACTION_SEND);

            Intent sendMail = new Intent(Intent.ACTION_SEND);
            sendMail.setType("text/plain");
            sendMail.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            startActivity(Intent.createChooser(sendMail, ""));
        } catch (Exception ex) {

        }
    }

    // Twitter
    public void twitterButtonEvent() {

        // The four social handlers share one pattern: with a network connection, a WebViewActivity
        // fragment is pushed with the page URL under "url", "presenInfo" under "EventWeb" and the
        // service name under "Name"; without one, the no-network message from AppResource is
        // shown.
        if (NetworkCheck.checkNetworkConnection(getActivity())) {

            Fragment frag = new WebViewActivity();

            Bundle b = new Bundle();

            b.putString("url", TwitterUrl);
            b.putString("EventWeb", "presenInfo");
            b.putString("Name", "Twitter");
            frag.setArguments(b);
            mainFragmentActivity
                    .pushFragments(frag, true, true, false);

        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
                    + "\n"
                    + AppResource.getValue("APP.NoNetworkMessage",
                    "No network avalible"));
        }
    }

    /**
     * Same flow as twitterButtonEvent with LinkedInUrl and the name "LinkedIn".
     */
    public void linkedInButtonEvent() {
        if (NetworkCheck.checkNetworkConnection(getActivity())) {

            Fragment frag = new WebViewActivity();
            Bundle b = new Bundle();
            b.putString("url", LinkedInUrl);
            b.putString("EventWeb", "presenInfo");
            b.putString("Name", "LinkedIn");
            frag.setArguments(b);
            mainFragmentActivity
                    .pushFragments(frag, true, true, false);

        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
                    + "\n"
                    + AppResource.getValue("APP.NoNetworkMessage",
                    "No network avalible"));
        }
    }

    /**
     * Same flow with GooglePlusUrl and the name "GooglePlus".
     */
    public void googleplusButtonEvent() {
        if (NetworkCheck.checkNetworkConnection(getActivity())) {

            Fragment frag = new WebViewActivity();

            Bundle b = new Bundle();

            b.putString("url", GooglePlusUrl);
            b.putString("EventWeb", "presenInfo");
            b.putString("Name", "GooglePlus");
            frag.setArguments(b);
            mainFragmentActivity
                    .pushFragments(frag, true, true, false);

        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
                    + "\n"
                    + AppResource.getValue("APP.NoNetworkMessage",
                    "No network avalible"));
        }
    }

    // Facebook click event
    public void facebookButtonEvent() {
        // Same flow with facebookUrl and the name "Facebook".
        if (NetworkCheck.checkNetworkConnection(getActivity())) {

            Fragment frag = new WebViewActivity();
            Bundle b = new Bundle();
            b.putString("url", facebookUrl);
            b.putString("EventWeb", "presenInfo");
            b.putString("Name", "Facebook");
            frag.setArguments(b);
            mainFragmentActivity
                    .pushFragments(frag, true, true, false);

        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
                    + "\n"
                    + AppResource.getValue("APP.NoNetworkMessage",
                    "No network avalible"));
        }
    }


    /**
     * True when profileKey is a key of the online-attendee map for this event. The answer is also
     * stored through saveIsAttendee, and any exception stores and returns false.
     */
    public boolean isAttendee(String profileKey) {

        try {
            if (SingletonOnlineAttendeeClass.get_Objects(getActivity(), evtkey).getValue().keySet().contains(profileKey)) {
                writeRegistrationData.saveIsAttendee(getActivity(), true);
                return true;
            } else {
                writeRegistrationData.saveIsAttendee(getActivity(), false);
                return false;
            }
        } catch (Exception ex) {
            writeRegistrationData.saveIsAttendee(getActivity(), false);
            return false;
        }
    }

    /**
     * Callback object passed to LoginLogoutSendBird.logInSendBird in subscribeMessageCenter. The
     * text callback shows a long toast. The numeric callback records the opt-in result: for n == 1
     * the event is marked opted in, re-parsed and a chat with onLineAttendee is created; for every
     * n the message-center status row for evtkey and ownerKey is then written with n.
     */
    UpdatePubnubAsyncTaskResultHandler handler = new UpdatePubnubAsyncTaskResultHandler() {
        @Override
        public void onResultHandler(String message) {
            Toast m = new Toast(getActivity());
            m = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);

            m.show();
        }

        @Override
        public void onResultHandler(int n) {

            // ec is the application's current event object; its opt-in value is set to "1" and
            // passed to EventsDataParser.parseEvent before the chat is created.
            EventClass ec = ((ApplicationClass) getActivity().getApplication()).getEc();
            if (n == 1) {
                ec.setOpt_in("1");
                EventsDataParser eventDataParser = new EventsDataParser(getActivity());
                eventDataParser.parseEvent(ec);

                callCreateChat(isChat, false, onLineAttendee, true);

            }
            MeetingCaddiesSQLiteQueries mcsl = new MeetingCaddiesSQLiteQueries();
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            // Delete before insert, so an existing status row for this event and owner is replaced
            // rather than joined by a second one.
            if (mcsl.isRecordAvailableForEventAndUserAtMessageCenter(db,
                    getActivity(), evtkey, ownerKey)) {

                // if this record already exist delete it and add new one
                mcsl.delete_message_center_status(db, getActivity(), evtkey,
                        ownerKey);
                mcsl.insert_message_center_status(db, getActivity(), n, evtkey,
                        ownerKey);
            } else {

                // else directly add a new record in table.
                mcsl.insert_message_center_status(db, getActivity(), n, evtkey,
                        ownerKey);
            }

            DatabaseManager.getInstance().closeDatabase();


        }
    };

    /**
     * Handles the return from the sign-in screen opened in OpenChatCallModule under request code
     * 222; only a "result" extra of true continues. If the signed-in member is not the displayed
     * attendee, the chat row is shown grey and the same SendBird-or-opt-in choice as in
     * OpenChatCallModule is made; otherwise chat is hidden and a toast explains why.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222) {
            if (data !=null && data.getBooleanExtra("result", false)) {
                MeetingCaddiesSQLiteQueries mcsl = new MeetingCaddiesSQLiteQueries();
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                mcsl.get_message_center_status(db, evtkey, ownerKey);

                SingletonObjects singletonObjects = SingletonObjects.get_Objects(getActivity(), evtkey);
                singletonObjects.getAttendee(attendeesKey);

                DatabaseManager.getInstance().closeDatabase();
                // Profile keys are compared ignoring case, as in the visibility checks of
                // onPostExecute.
                if (!writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).equalsIgnoreCase(attendeeUserProfileKey)) {
                    AttendeeView.findViewById(R.id.layout_chat).setVisibility(View.VISIBLE);
                    ivToChat.setVisibility(View.VISIBLE);
                    ivToChat.setColorFilter(getResources().getColor(R.color.lightGrayTextColorAtMyProfile));
                    if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(getContext()) && ConnectionManager.isLogin(mContext) && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {
                        if (!SendBird_Chat_Preference_Manager.getUserId(mContext).equalsIgnoreCase(onLineAttendee.getChatUserId())) {
                            callCreateChat(isChat, false, onLineAttendee, true);
                        }
                    } else
                    {
                        subscribeMessageCenter(mContext);
                    }
                } else {
                    ivToChat.setVisibility(View.GONE);
                    AttendeeView.findViewById(R.id.layout_chat).setVisibility(View.GONE);
                    Toast m = new Toast(getActivity());
                    m = Toast.makeText(getActivity(), "You can not talk with yourself.", Toast.LENGTH_LONG);
                    m.setGravity(Gravity.CENTER, 0, 0);
                    m.show();
                }
            }
        }
    }

    /**
     * Generic one-button alert titled "Alert" with the given text, its OK button coloured with the
     * theme header back colour.
     */
    public void showDialoug(String message) {

        final Dialog mDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDialog.setContentView(R.layout.dialog_box);
        mDialog.setCancelable(true);
        Button btnOk = (Button) mDialog.findViewById(R.id.dialog_ok);
        btnOk.setText("Ok");
        btnOk.requestFocus();
        Button btnCancel = (Button) mDialog.findViewById(R.id.dialog_cancel);

        btnCancel.setVisibility(View.GONE);
        btnOk.setTextColor(thm.getHeaderBackColor());

        TextView title = (TextView) mDialog.findViewById(R.id.title);
        TextView messagetV = (TextView) mDialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);

        title.setText("Alert");
        messagetV.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }

            }
        });
        mDialog.show();
    }

    /**
     * Asks the server whether the signed-in member is an attendee of eventKey and, if so, offers
     * chat opt-in. The member profile key is read from the stored client registration. On
     * IsSuccess true a dialog offers opt-in; any other reply shows the not-an-attendee dialog from
     * ToastUtils, and replies that are not JSON are only logged.
     */
    public void subscribeMessageCenter(final Context context) {

        String strUrl = "";
        String pMemberkey = "";
        if (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context,
                ApplicationClass.ClientKey))) {
            pMemberkey = "";
        } else {
            pMemberkey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context,
                    ApplicationClass.ClientKey);
        }
        String appuserKey = writeRegistrationData
                .getApplicationUserKey(context);

        if (!TextUtils.isEmpty("")) {
            strUrl = ApplicationClass.ApplicationUserIsAttendee + appuserKey + "&EventKey=" + eventKey;
        } else {
            strUrl = ApplicationClass.CheckAttendee + eventKey + "&UserProfileKey=" + pMemberkey;
        }
        Log.d("TAG", "siginThenGoanotherActivity:strUrl--0000->" + strUrl);
        // The response body arrives in getResponseData and is parsed as JSON; a missing IsSuccess
        // throws a JSONException caught at the end.
        new GetDataFromServerTask(context, strUrl, true, new DataResponseListener() {
            @Override
            public void getResponseData(String result) {
                try {
                    JSONObject jObj = new JSONObject(result);
                    Log.d("TAG", "siginThenGoanotherActivity:jObj--->" + jObj);
                    if (jObj.getBoolean("IsSuccess")) {
                        try {
                            final Dialog mDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            try {
                                mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mDialog.setContentView(R.layout.dialog_box);
                            mDialog.setCancelable(true);


                            Button btnOk = (Button) mDialog.findViewById(R.id.dialog_ok);
                            btnOk.requestFocus();
                            Button btnCancel = (Button) mDialog.findViewById(R.id.dialog_cancel);
                            btnCancel.requestFocus();

                            TextView title = (TextView) mDialog.findViewById(R.id.title);
                            TextView message = (TextView) mDialog.findViewById(R.id.message);
                            btnOk.setTextColor(thm.getHeaderBackColor());
                            btnCancel.setTextColor(thm.getHeaderBackColor());

                            btnOk.setText(R.string.optin);
                            btnCancel.setText(R.string.no);

                            title.setText("Chat");

                            message.setText(R.string.chatFeatureisNotActive);

                            // Opt-in path: with a network connection and stored SendBird data
                            // holding a publish key, the user's SendBird status is fetched. An
                            // active user, or a reply whose error flag is set, leads to
                            // logInSendBird with the handler above; an inactive user is first
                            // reactivated through ActiveDeactiveSendBirdUser and logged in only if
                            // that reports active. An empty status reply shows the SendBird error
                            // dialog.
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                    try {
                                        if (NetworkCheck.checkNetworkConnection(context)) {
                                            if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(context) && !TextUtils.isEmpty(SendBird_Data_Preference_Manager.getSendBirdData(context).getKeys().getPublishkey())) {
                                                new getUserStatusSendBird(context, true, new SendbirdResultInterface() {
                                                    @Override
                                                    public void getResponseData(String result) {
                                                        Log.d("getUserStatusSendBird", "getResponseData:result--0000-->" + result);
                                                        if (!TextUtils.isEmpty(result)) {
                                                            Gson gson = new GsonBuilder().create();
                                                            SendBirdUserInfo sendBirdUserInfo = gson.fromJson(result, SendBirdUserInfo.class);
                                                            Log.d("getUserStatusSendBird", "onPostExecute: sendBirdUserInfo-0000-getIsActive-->" + sendBirdUserInfo.getIsActive());
                                                            Log.d("getUserStatusSendBird", "onPostExecute: sendBirdUserInfo-0000-getError-->" + sendBirdUserInfo.getError());
                                                            if (!sendBirdUserInfo.getError()) {
                                                                if (sendBirdUserInfo.getIsActive() && !sendBirdUserInfo.getError()) {
                                                                    //active user
                                                                    LoginLogoutSendBird.logInSendBird(context, eventKey, handler);
                                                                } else if (!sendBirdUserInfo.getIsActive() && !sendBirdUserInfo.getError()) {
                                                                    try {
                                                                        new ActiveDeactiveSendBirdUser(context, true, new SendbirdResultInterface() {
                                                                            @Override
                                                                            public void getResponseData(String result) {
                                                                                Log.d("TAG", "getResponseData: ActiveDeactiveSendBirdUser:--0000->result---->" + result);
                                                                                if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(result)) {
                                                                                    UserDeactivateModel userDeactivateModel = new Gson().fromJson(result, UserDeactivateModel.class);
                                                                                    Log.d("TAG", "onPostExecute: ActiveDeactiveSendBirdUser-0000-->userDeactivateModel--->" + userDeactivateModel.getIsActive());
                                                                                    if (userDeactivateModel.getIsActive()) {

                                                                                        //active user
                                                                                        LoginLogoutSendBird.logInSendBird(context, eventKey, handler);

                                                                                    }
                                                                                }
                                                                            }
                                                                        }).execute();
                                                                    } catch (Exception e)
                                                                    {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {
                                                                    LoginLogoutSendBird.logInSendBird(context, eventKey, handler);
                                                                }
                                                            } else {
                                                                LoginLogoutSendBird.logInSendBird(context, eventKey, handler);
                                                            }
                                                        } else {
                                                            AppAlert.showDialog(context, "Error", context.getResources().getString(R.string.sendbirdError), thm.getHeaderBackColor());
                                                        }
                                                    }
                                                }).execute();
                                            } else {
                                                AppAlert.showDialog(context, "", context.getResources().getString(R.string.sendbirdAPPKeyNotFound), thm.getHeaderBackColor());
                                            }
                                        } else {
                                            AppAlert.callAlert(context, context.getResources().getString(R.string.no_internet_available));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // Declining closes the dialog and refreshes the header of the hosting
                            // activity.
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                        mainFragmentActivity.updateHeader();
                                    }
                                }
                            });
                            mDialog.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        ToastUtils.showNoAttendeeDialog(context);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Log.d("Is Attendee...", "Dont Know");
            }
        }).execute();
    }


    /**
     * Creates a SendBird group channel between the current SendBird user, added as operator, and
     * the attendee's chat user id, then opens it. With isDistinct true, which every caller here
     * passes, SendBird returns the existing channel for the same members instead of making a new
     * one. The custom type holds the event key as JSON text such as {"EventKey":"E1"}. On an error
     * it is logged and nothing opens.
     */
    private void callCreateChat(boolean isChat, boolean isVideoCall, AttendeesModel.AttendeeiesInfoModel selectedAttendeeData, boolean isDistinct) {

        Log.d(TAG, "createChatOrCallModule: attendeeList-->" + selectedAttendeeData.getChatUserId());
        Log.d(TAG, "createChatOrCallModule: isChat-->" + isChat);
        Log.d(TAG, "createChatOrCallModule: videoVall-->" + isVideoCall);

        try {
            ivToChat.setColorFilter(Color.parseColor(thm.getHeadetColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        GroupChannelParams groupchannelParams = new GroupChannelParams();
        List<User> operators = new ArrayList<>();
        User sendBirdUser = SendBird.getCurrentUser();
        operators.add(sendBirdUser);
        groupchannelParams.setOperators(operators);
        List<String> userID = new ArrayList<>();
        userID.add(selectedAttendeeData.getChatUserId());

        groupchannelParams.setDistinct(isDistinct);
        groupchannelParams.addUserIds(userID);

        JsonObject eventKey = new JsonObject();
        eventKey.addProperty("EventKey", ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey());


        groupchannelParams.setCustomType(String.valueOf(eventKey));
        Log.d(TAG, "callCreateChat: params--->" + groupchannelParams);
        GroupChannel.createChannel(groupchannelParams, new GroupChannel.GroupChannelCreateHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                if (e != null) {
                    e.printStackTrace();
                    return;
                }
                Log.d(TAG, "onResult: groupChannel--->" + groupChannel.getUrl());
                Log.d(TAG, "onResult: attendeeUserProfileKey--->" + selectedAttendeeData.getChatUserId());
                // The chat bundle is set with the current event key before the chat fragment is
                // shown for the channel URL.
                MainFragmentsContainerActivity.mActivity.setSendbirdChatBundle(((ApplicationClass) getActivity().getApplication()).getCurrentEventKey(), "");
                ConstCallChannelFragments.showCustomChatChannelFragment(mContext, groupChannel.getUrl());
            }
        });
    }

    /**
     * Completes the permission requests made in this class: code 3 for contacts, 1 and 143 for the
     * chat module. Empty arrays mean the request was interrupted and are ignored. If any
     * permission was refused and one counts as "don't ask again", a dialog offers the app's
     * settings page. When all are granted, code 3 replays addAttendeeToContact with the saved
     * flgdDelete and AttObj, and codes 1 and 143 open the chat module.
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
            for (String permission : permissions) {
                // Right after a request, no rationale to show means either granted or refused with
                // "don't ask again"; the checkSelfPermission call below separates the two.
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
            if (somePermissionsForeverDenied) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle(mContext.getResources().getString(R.string.permissions_required))
                        .setMessage(mContext.getResources().getString(R.string.app_permission))
                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Go to app settings to allow permissions
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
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

            switch (requestCode) {
                case 3: {
                    addAttendeeToContact(flgdDelete, AttObj);
                }
                break;
                case 1: {

                    if (grantResults.length > 0) {

                        // Code 1 asks for three permissions and code 143 for two, matching the
                        // arrays built in allowPermissionForFile, so indexes 0 to 2 and 0 to 1
                        // line up with those arrays.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                            try {
                                OpenChatCallModule(mContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                }
                break;
                case 143: {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            try {
                                OpenChatCallModule(mContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                }
            }
        }
    }

    /**
     * From Android 10 (API 29) only camera and read storage are requested, under code 143; earlier
     * versions also ask for write storage, under code 1. These codes must stay in step with the
     * switch in onRequestPermissionsResult.
     */
    private void allowPermissionForFile() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissions(new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 143);
        } else {
            requestPermissions(new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Checks off the main thread whether the displayed attendee and the signed-in member appear in
     * the PubNub opt-in member list for the event, then shows or hides the chat row. Both tests
     * are substring searches on the raw text returned by readJSONFeed, with no JSON parsing.
     */
    public class DownloadPubNubOptINUserListAsyncTask extends
            AsyncTask<String, Void, Boolean> {

        ProgressDialog pb = null;
        Context c = null;
        String attendeeEventRegistrationKey;

        /**
         * context must be an Activity: doInBackground casts it to one, and the progress dialog is
         * built on it.
         */
        public DownloadPubNubOptINUserListAsyncTask(Context context,
                                                    String attendeeEventRegistrationKey) {

            c = context;
            this.attendeeEventRegistrationKey = attendeeEventRegistrationKey;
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
        protected Boolean doInBackground(String... params) {

            Boolean flag = false;
            Activity act = (Activity) c;
            ApplicationClass baseactivity = (ApplicationClass) act
                    .getApplication();
            String url = ApplicationClass.pubnubOnlineMembersUrl + evtkey;
            String responsePubNubOptINMembers = AttendeeOnlineProfile.this.readJSONFeed(url);

            try {

                // The signed-in member's registration key is looked up in the cached attendees by
                // member profile key; a member not found keeps the previous value.
                // isLoginUserOptInForChat becomes true only for a non-empty key found in the
                // response.
                AttendeesModel.AttendeeiesInfoModel currentUserObj = SingletonObjects.get_Objects(getActivity(), evtkey).getAttendeeModel(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                if (currentUserObj != null) {
                    logInUserEventRegistrationKey = currentUserObj.getERE_EventRegistrationKey();
                }

                if (logInUserEventRegistrationKey.length() > 0 && responsePubNubOptINMembers.contains(logInUserEventRegistrationKey)) {
                    isLoginUserOptInForChat = true;
                } else
                {
                    isLoginUserOptInForChat = false;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            try {
                // The result is whether the displayed attendee's registration key occurs anywhere
                // in the response text.
                if (responsePubNubOptINMembers.contains(attendeeEventRegistrationKey))
                    flag = true;
            } catch (Exception ex) {
                flag = false;
            }

            return flag;
        }

        /**
         * Listed attendee: the row shows unless the viewer is that attendee, in the header colour
         * when the viewer is signed in and in the opt-in list, grey otherwise. Not listed: the row
         * is hidden and made unclickable.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            pb.cancel();

            LinearLayout layoutToChat = (LinearLayout) AttendeeView.findViewById(R.id.layout_chat);
            if (result) {
                if (!writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).equalsIgnoreCase(attendeeUserProfileKey)) {
                    layoutToChat.setVisibility(View.VISIBLE);
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && isLoginUserOptInForChat) {
                        ivToChat.setColorFilter(Color.parseColor(thm.getHeadetColor()));
                    } else {
                        ivToChat.setColorFilter(getResources().getColor(R.color.lightGrayTextColorAtMyProfile));
                    }
                } else {
                    layoutToChat.setVisibility(View.GONE);
                }
                layoutToChat.setClickable(true);

            } else {
                // the attendee has not opted in for chat, so hide the chat option
                layoutToChat.setVisibility(View.GONE);
                layoutToChat.setClickable(false);
            }
        }
    }
}
