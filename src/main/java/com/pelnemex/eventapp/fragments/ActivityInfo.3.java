package com.pelnemex.eventapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.apptask.PostDataToServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.ActivityRegisterCount;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.models.QuestionsSettingClass;
import com.pelnemex.eventapp.polls.PollType;
import com.pelnemex.eventapp.sendbird.consts.ConnectionManager;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Chat_Preference_Manager;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Data_Preference_Manager;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Detail screen for one activity of the current event. It builds the description, legends, notes,
 * likes, comments, registration, poll, favourite, check-in, Q&A, virtual meeting and sponsor
 * sections from ActModel and from per-event JSON files under the app's files directory.
 */
public class ActivityInfo extends BaseFragment {

    ApplicationResource AppResource = null;
    boolean SAC_DisplayPoll = false;
    boolean isActivtyList = false;
    String flag = "";
    boolean isMySession = false;
    boolean ComeFromMap = false;
    Theme thm = null;
    /**
     * Starts true. Each action block that makes its button visible sets it to false. If it is
     * still true after the check-in block, the note row is resized to stand alone.
     */
    boolean isOnlyNoteButton = true;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    String DataFilterKey = null;
    ActivityClassSingleton ActModel = null;
    boolean DisplayFavoriteButton = false;

    View activityInfoView;
    View view;
    private String eKey = null;
    private String loginUserKey = null;
    String isDeleteSessionCheckIn = null;
    String sessionCheckInMethod = null;
    Button btnJoinMeeting = null;
    LinearLayout llBtnJoinMeeting = null;
    String headerLabel = null;
    ProgressDialog pd = null;
    LinearLayout sponsor_banner;
    LinearLayout ll_sponsoredBy;
    LinearLayout ll_sponsoredByMain;
    /**
     * Set from the registration count response. It is true only when the user has registered and
     * the total count is positive.
     */
    boolean isUserRegisteredForSession = false;
    ArrayList<Bitmap> imageArray;
    int TotalActionCount = 0;
    int count = 0;
    ImageView addto_checkin_Image;
    LinearLayout layout_chkin;
    TextView txt_chkin;
    LinearLayout llContainer;

    /**
     * Whether the pending favourite action applies to an activity that already has a favourite
     * row.
     */
    Boolean flagDelete = false;
    private Context mContext;
    private LinearLayout layout_live_chat;
    private ImageView iv_live_chat;
    private TextView txt_live_chat;
    private Boolean DisplayLiveChat;
    private String LiveChatChannelURL;
    TextView txtMeetingPassCode;
    boolean ApprovalRequiredForQuestionDisplay = false;

    private String Eventkey = null;
    private String SubjectName = null;
    private String ActivityKey = null;
    private String ActivityStartTime_EndTime = null;
    private String ActivityFormatedDate = null;
    private String LiveChatLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        activityInfoView = inflater.inflate(R.layout.activity_info, null);

        ll_sponsoredBy=((LinearLayout)activityInfoView.findViewById(R.id.ll_sponsoredBy));
        ll_sponsoredByMain=((LinearLayout)activityInfoView.findViewById(R.id.ll_sponsoredByMain));
        ll_sponsoredByMain.setVisibility(View.GONE);
        // sponsor_banner is looked up in the host activity's view hierarchy, not in this
        // fragment's view.
        sponsor_banner = (LinearLayout) getActivity().findViewById(R.id.sponsor_banner);
        AppResource = ApplicationResource.getInstance(getActivity().getApplicationContext());
        pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);

        ApplicationClass objAppclass = null;
        objAppclass = ((ApplicationClass) (getActivity().getApplication()));
        Eventkey = objAppclass.getCurrentEventKey();

        // getArguments() must be non-null here. ActivityKey selects everything shown on this
        // screen.
        ActivityKey = getArguments().getString("ActivityKey");
        ComeFromMap = getArguments().getBoolean("ComeFromMap");
        isActivtyList = getArguments().getBoolean("isActivtyList");
        flag = getArguments().getString("flag");
        DataFilterKey = getArguments().getString("DataFilterKey");
        // isMySession is read only when the key is present. Otherwise the field keeps its false
        // initializer.
        if (getArguments().containsKey("isMySession")) {
            isMySession = getArguments().getBoolean("isMySession");

        }

        thm = Theme.getInstance(getActivity(), Eventkey);
        mContext = getContext();

        eKey = ApplicationClass.getInstance().getCurrentEventKey();
        loginUserKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);

        btnJoinMeeting = (Button) activityInfoView.findViewById(R.id.btnJoinMeeting);
        txtMeetingPassCode = (TextView) activityInfoView.findViewById(R.id.txtMeetingPassCode);
        llBtnJoinMeeting = (LinearLayout) activityInfoView.findViewById(R.id.llBtnJoinMeeting);

        // setBackground exists from API 16. Older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 15) {
            llBtnJoinMeeting.setBackground(thm.getGradientColorWithRound());
        } else {
            llBtnJoinMeeting.setBackgroundDrawable(thm.getGradientColorWithRound());
        }
        btnJoinMeeting.setTextColor(thm.getHeaderForeColor());

        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);

        // Countly Analytics Instance
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

        LinearLayout inner_content_header = (LinearLayout) activityInfoView.findViewById(R.id.inner_content);
        inner_content_header.setBackgroundColor(thm.getPageBackColor());

        // This linear layout for like,collection,notes.
        LinearLayout ll_fav_note = (LinearLayout) activityInfoView.findViewById(R.id.ll_fav_note);
        TextView ActivityName = (TextView) activityInfoView.findViewById(R.id.Eac_Activity_name);
        ActivityName.setTextColor(thm.getItemHeaderForeColor());

        TextView txt_Act_summry = (TextView) activityInfoView.findViewById(R.id.activity_Summery_textview);
        txt_Act_summry.setTextColor(thm.getPageForeColor());
        TextView textview_activity_detail = (TextView) activityInfoView.findViewById(R.id.activity_detail_textview);
        textview_activity_detail.setTextColor(thm.getPageForeColor());
        TextView txtNotes = (TextView) activityInfoView.findViewById(R.id.activity_Notes_textview);
        txtNotes.setTextColor(thm.getPageForeColor());

        loadUiWithData(ActivityKey);

        //********************** Live Chat *******************************
        layout_live_chat = (LinearLayout) activityInfoView.findViewById(R.id.layout_live_chat);
        iv_live_chat = (ImageView) activityInfoView.findViewById(R.id.iv_live_chat);
        txt_live_chat = (TextView) activityInfoView.findViewById(R.id.txt_live_chat);

        // From here on ActModel and its activity model for ActivityKey are used without null
        // checks, so loadUiWithData above must leave both non-null.
        LiveChatChannelURL = ActModel.getActivityModel(ActivityKey).getLiveChatChannelURL();
        LiveChatLabel = ActModel.getActivitySetting().getLiveChatLabel();
        DisplayLiveChat = ActModel.getActivitySetting().getDisplayLiveChat();

        try {
            // Tints the live chat icon with the event's header back colour. A failure is only
            // logged and the icon keeps its default tint.
            iv_live_chat.setColorFilter(Theme.getInstance(getContext(), ((ApplicationClass) (getActivity().getApplicationContext())).getCurrentEventKey()).getHeaderBackColor());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Live chat needs all three: stored SendBird data, the setting turned on, and a non-empty
        // channel URL. DisplayLiveChat is a boxed Boolean and is unboxed by &&, so
        // getDisplayLiveChat() must not return null.
        if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(getContext()) && DisplayLiveChat && !TextUtils.isEmpty(LiveChatChannelURL)) {
            layout_live_chat.setVisibility(View.VISIBLE);
            txt_live_chat.setText(LiveChatLabel);
        } else {
            layout_live_chat.setVisibility(View.GONE);
        }

        layout_live_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: LiveChatChannelURL--->"+LiveChatChannelURL);
                // Chat needs a registered user and a network connection. With SendBird logged in
                // and a user id stored, the channel opens. Otherwise the user is subscribed first.
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                        ApplicationClass.ClientKey)) {
                    if (NetworkCheck.checkNetworkConnection(mContext)) {
                        if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(getContext()) && ConnectionManager.isLogin(mContext) && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(mContext))) {
                            openOpenChats(getContext(), ActModel);
                        } else {
                            if (NetworkCheck.checkNetworkConnection(mContext)) {
                                subscribeMessageCenter(mContext);
                            } else {
                                Snackbar.make(((Activity) mContext).findViewById(android.R.id.content), getString(R.string.no_internet_available), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Snackbar.make(((Activity) mContext).findViewById(android.R.id.content), getString(R.string.no_internet_available), Snackbar.LENGTH_SHORT).show();
                    }

                } else {
                    if (!TextUtils.isEmpty("")) {
                        showNoAttendeeDialog();
                    } else {
                        Intent intentsignin = new Intent(mContext, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intentsignin.putExtra("dialogtype", "Signin");
                        intentsignin.putExtra("from", "");
                        intentsignin.putExtra("menuType", "c_menu");
                        intentsignin.putExtra("reqestCode", 222);
                        // Request code 222 identifies this sign-in when its result returns to the
                        // fragment. The "reqestCode" extra carries the same value.
                        startActivityForResult(intentsignin, 222);
                    }

                }
            }
        });

        //The layout for the legend images  //
        llContainer = (LinearLayout) activityInfoView.findViewById(R.id.llContainer);
        imageArray = new ArrayList<>();

        // Set the images in the imageview using a for loop
        LayoutInflater vi = getActivity().getLayoutInflater();
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Converts the screen width to dp. The +0.5 before the int cast rounds to the nearest dp,
        // for example 1080 px at density 3.0 gives 360 dp.
        double dpWidth = screenWidth / metrics.density;
        int dpColumnsWidth = (int) (dpWidth + 0.5);

        // Continuing the example, 360 - 20 = 340 dp of usable width.
        dpColumnsWidth = dpColumnsWidth - 20; // Removing 20 for padding space...

        // Legend images
        for (int index = 0; index < ActModel.getActivityModel(ActivityKey).getLegends().size(); index++) {
            // The stored legend path may use backslashes. They are turned into '/' so the file
            // resolves under the app's files directory.
            String imagePath = getActivity().getApplicationContext().getFilesDir().toString() + "/" + ActModel.getActivityModel(ActivityKey).getLegends().get(index).getImagePath().replace("\\", "/");
            FileInputStream fis;
            Bitmap bmp1 = null;
            try {
                File ff = new File(imagePath);
                fis = new FileInputStream(ff);
                // decodeStream returns null for a file it cannot decode. That null is still added,
                // so the legend keeps an empty ImageView and counts toward the visibility check
                // below. A missing file only logs and adds nothing.
                bmp1 = BitmapFactory.decodeStream(fis);
                imageArray.add(bmp1);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        }

        int itemsInRow = dpColumnsWidth / 40;

        LinearLayout ll = (LinearLayout) vi.inflate(R.layout.image_rd_item_cont, null);
        // Image width is one thirteenth of the usable screen width in dp
        int imageWidth = dpColumnsWidth / 13;
        // Continuing the example, 340 / 13 = 26 dp with integer division, which is 78 px at
        // density 3.0. The line below trims that to 74 px.
        imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageWidth, getResources().getDisplayMetrics());
        imageWidth = imageWidth - 4; // padding for image

        // Drops any children the inflated layout declares, so the row holds only legend images.
        ll.removeAllViews();
        for (int index = 0; index < imageArray.size(); index++) {
            ImageView ivLegendImage = new ImageView(getActivity());
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            // These margins are in raw pixels, not dp.
            parms.setMargins(4, 7, 4, 7);
            ivLegendImage.setLayoutParams(parms);
            ivLegendImage.setImageBitmap(imageArray.get(index));
            ll.addView(ivLegendImage);

        }
        // Cleared first so a second onCreateView on this instance does not stack another legend
        // row.
        llContainer.removeAllViews();
        llContainer.addView(ll);
        if (imageArray.size() > 0)
            llContainer.setVisibility(View.VISIBLE);
        else
            llContainer.setVisibility(View.GONE);

        //Activity Notes
        ImageView imgeViewNote = (ImageView) activityInfoView.findViewById(R.id.noteTrack);
        imgeViewNote.setImageResource(R.drawable.grey_notes);

        // Show notes if Notes avalible
        String FileNameSot = getActivity().getFilesDir().toString() + "/" + Eventkey;

        // Notes live in <filesDir>/<Eventkey>/ActivityNotes.json. This is the same file named by
        // FILE_NAME "ActivityNotes" when the note editor is opened below.
        File file1 = new File(FileNameSot, "ActivityNotes.json");
        if (file1.exists()) {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            NotesModel obj = null;
            try {
                // If parsing fails, obj stays null. The loop below then throws, the exception is
                // caught, and the icon keeps the grey default.
                obj = gson.fromJson(new FileReader(file1),
                        NotesModel.class);
            } catch (JsonSyntaxException e) {
                obj = null;
                e.printStackTrace();
            } catch (JsonIOException e) {
                obj = null;
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                obj = null;
                e.printStackTrace();
            }

            try {
                // Only the first note whose profile key equals ActivityKey and whose event key
                // equals Eventkey decides the icon. A note that is empty after trim counts as no
                // note.
                for (NotesModel.Notes activitynotes : obj.notes) {
                    if (activitynotes.getProfileKey().equals(ActivityKey) && activitynotes.getEventKey().equals(Eventkey)) {
                        if (activitynotes.getNote().trim().length() > 0) {
                            imgeViewNote.setImageResource(R.drawable.blue_notes_added);
                        } else {
                            imgeViewNote.setImageResource(R.drawable.grey_notes);
                        }
                        break;
                    }
                }
            } catch (Exception ex) {
                Log.i("", ex.getMessage());
            }
        } else {
            imgeViewNote.setImageResource(R.drawable.grey_notes);
        }

        imgeViewNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bnd = new Bundle();
                bnd.putString("PROFILE_KEY", ActivityKey);
                bnd.putString("EVENT_KEY", Eventkey);
                bnd.putString("PROFILE_TYPE", headerLabel);
                bnd.putString("FILE_NAME", "ActivityNotes");

                bnd.putString("SUBJECT_NAME", SubjectName);
                bnd.putString("ACTIVITY_FORMATED_DATE", ActivityFormatedDate);
                bnd.putString("ACTIVITY_START_TIME_END_TIME", ActivityStartTime_EndTime);
                bnd.putString("EMAIL", "");
                bnd.putString("PHONE", "");
                bnd.putString("INDICATOR", "A");

                Fragment fragment = new NoteAddEditFragment();
                fragment.setArguments(bnd);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }
        });

        //**************************** For the Like Starts from here********************* //
        LinearLayout layout_likes = (LinearLayout) activityInfoView.findViewById(R.id.layout_likes);
        layout_likes.setVisibility(View.GONE);

        if (ActModel != null) {
            if (ActModel.getActivitySetting().isDisplayLikes()) {
                isOnlyNoteButton = false;
                layout_likes.setVisibility(View.VISIBLE);
                ImageView img_like = (ImageView) activityInfoView.findViewById(R.id.img_like);

                // Like state is fetched only when online. Offline, the like views keep their
                // inflated state.
                if (NetworkCheck.checkNetworkConnection(getActivity()))
                    setSessionLikes(true, false);

                img_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            // When likes require authentication, only registered users reach
                            // onLikeIconClicked. Others go to sign-in with request code 5001.
                            if (ActModel.getActivitySetting().isAuthenticationRequiredForLikes()) {
                                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                                        ApplicationClass.ClientKey)) {
                                    onLikeIconClicked();
                                } else {
                                    if (!TextUtils.isEmpty("")) {
                                        showNoAttendeeDialog();
                                    } else {
                                        Intent intentsignin = new Intent(getActivity(),
                                                SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                        intentsignin.putExtra("dialogtype", "Signin");
                                        intentsignin.putExtra("from", "");
                                        intentsignin.putExtra("reqestCode", 5001);
                                        intentsignin.putExtra("LoginMessage", getActivity().getApplicationContext()
                                                .getString(R.string.login_msg));
                                        startActivityForResult(intentsignin, 5001);
                                    }
                                }
                            } else {
                                onLikeIconClicked();
                            }
                        } else {
                            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                                    + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                        }
                    }
                });

                TextView textview_like = (TextView) activityInfoView.findViewById(R.id.txt_like);
                textview_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The likers list opens only when count is positive and the network is up.
                        // Otherwise the tap does nothing.
                        if (count > 0) {
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                Fragment fragment_show_att = DisplaySessionLikeAttendeesList.newInstance(ActivityKey);
                                mainFragmentActivity.pushFragments(fragment_show_att, true, true, false);
                            }
                        }
                    }
                });
            }
        }
        // **************************** For the Like end here********************* //

        //**************************** For the comment Starts from here********************* //
        LinearLayout layout_comment = (LinearLayout) activityInfoView.findViewById(R.id.layout_comment);
        layout_comment.setVisibility(View.GONE);

        if (ActModel != null) {
            if (ActModel.getActivitySetting().isDisplayComments()) {
                isOnlyNoteButton = false;
                layout_comment.setVisibility(View.VISIBLE);
                ImageView img_comment = (ImageView) activityInfoView.findViewById(R.id.img_comment);

                // Initial icon from local state. When online, the server response below overwrites
                // it.
                if (isUserCommented()) {
                    img_comment.setImageResource(R.drawable.blue_comments);
                } else {
                    img_comment.setImageResource(R.drawable.grey_comments);
                }
                final TextView txt_comment = (TextView) activityInfoView.findViewById(R.id.txt_comment);

                // The registered user's profile key is appended below so the response can report
                // UserCommented for that user.
                String url = ApplicationClass.ActivityCommentCount + Eventkey + "&ActivityKey=" + ActivityKey;

                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                        ApplicationClass.ClientKey)) {
                    url = ApplicationClass.ActivityCommentCount + Eventkey + "&ActivityKey=" + ActivityKey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);

                }

                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                    new GetDataFromServerTask(getActivity(), url, true, new DataResponseListener() {
                        @Override
                        public void getResponseData(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // Expected response:
                                // {"CommentCount":{"TotalCount":n,"UserCommented":bool}}. For
                                // example, TotalCount 3 sets "Comment (3)". A parse failure leaves
                                // the label and icon as set before the request.
                                int TotalCount = jsonObject.getJSONObject("CommentCount").getInt("TotalCount");
                                if (TotalCount > 0) {
                                    txt_comment.setText("Comment (" + TotalCount + ")");
                                } else {
                                    txt_comment.setText("Comment");
                                }
                                if (jsonObject.getJSONObject("CommentCount").getBoolean("UserCommented")) {
                                    img_comment.setImageResource(R.drawable.blue_comments);
                                } else {
                                    img_comment.setImageResource(R.drawable.grey_comments);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).execute();
                }

                layout_comment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (NetworkCheck.checkNetworkConnection(getActivity())) {

                            // Comments that require authentication open for registered users or a
                            // logged-in moderator. Anyone else gets login options with request
                            // code 5002.
                            if (ActModel.getActivitySetting().isAuthenticationRequiredForComments()) {
                                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                                    displayCommentList();
                                } else if (isModeratorLoggedIn()) {
                                    displayCommentList();
                                } else {
                                    if (!TextUtils.isEmpty("")) {
                                        showNoAttendeeDialog();
                                    } else {
                                        showLoginOptions(5002, false, true);
                                    }
                                }
                            } else {
                                displayCommentList();
                            }
                        } else {
                            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                                    + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                        }
                    }
                });
            }
        }
        // **************************** For the comment end here********************* //

        //**************************** For the Registration button Starts from here********************* //
        LinearLayout layout_reg = (LinearLayout) activityInfoView.findViewById(R.id.layout_reg);

        if (ActModel != null && ActModel.getActivityModel(ActivityKey) != null
                && ActModel.getActivityModel(ActivityKey).isShowRegistration()) {

            layout_reg.setVisibility(View.VISIBLE);
            isOnlyNoteButton = false;
            final ImageView img_reg = (ImageView) activityInfoView.findViewById(R.id.img_reg);
            final TextView txt_reg = (TextView) activityInfoView.findViewById(R.id.txt_reg);

            if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext())) {
                String profilekey = "";
                if (TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),
                        ApplicationClass.ClientKey))) {
                    profilekey = "";
                } else {
                    profilekey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),
                            ApplicationClass.ClientKey);
                }

                // UserProfileKey is appended only when nullCheck accepts profilekey, so a user
                // with no profile key gets the count without a per-user flag.
                String URL = ApplicationClass.ActivityRegistrationCount + Eventkey
                        + "&ActivityKey="
                        + ActivityKey
                        + (NetworkCheck.nullCheck(profilekey) ? "&UserProfileKey="
                        + profilekey : "");

                new GetDataFromServerTask(getActivity(), URL, false, new DataResponseListener() {
                    @Override
                    public void getResponseData(String data) {
                        try {
                            GsonBuilder gsonb = new GsonBuilder();
                            Gson gson = gsonb.create();

                            ActivityRegisterCount session_regCount_object = null;
                            session_regCount_object = gson.fromJson(data, ActivityRegisterCount.class);

                            if (session_regCount_object != null) {
                                // Registration display states. If the user has registered and the
                                // count is positive, the label reads "Registered (n)", e.g. 12
                                // gives "Registered (12)". If the user has registered but the
                                // count is 0, the view falls back to unregistered. If the user has
                                // not registered, the label reads "Register (n)", or just
                                // "Register" when the count is 0.
                                TotalActionCount = session_regCount_object.getActivityRegClass().getTotalActionCount();
                                if (session_regCount_object.getActivityRegClass() != null && session_regCount_object.getActivityRegClass().isUserActionDone()) {
                                    isUserRegisteredForSession = true;
                                    img_reg.setImageResource(R.drawable.blue_register);
                                    if (TotalActionCount > 0) {
                                        isRegirationConflictForSession(true, true);
                                        txt_reg.setText("Registered (" + TotalActionCount + ")");
                                    } else {
                                        // A zero total overrides the user's action flag, so the
                                        // session is shown as not registered.
                                        isUserRegisteredForSession = false;
                                        img_reg.setImageResource(R.drawable.grey_unregister);
                                        txt_reg.setText("Register");
                                    }
                                } else {
                                    isUserRegisteredForSession = false;
                                    isRegirationConflictForSession(false, true);
                                    img_reg.setImageResource(R.drawable.grey_unregister);
                                    if (TotalActionCount > 0) {
                                        txt_reg.setText("Register"+" (" + TotalActionCount + ")");
                                    } else {
                                        txt_reg.setText("Register");
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).execute();
            }

            layout_reg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Registered users toggle registration directly. Others are sent to sign-in
                    // with request code 720 when online.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                            ApplicationClass.ClientKey)) {
                        registerUnregisterUserForSession();
                    } else {
                        if (!TextUtils.isEmpty("")) {
                            showNoAttendeeDialog();
                        } else {
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                Intent intentsignin = new Intent(getActivity(),
                                        SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                intentsignin.putExtra("dialogtype", "Signin");
                                intentsignin.putExtra("from", "");
                                intentsignin.putExtra("reqestCode", 720);
                                intentsignin.putExtra("LoginMessage", getActivity().getApplicationContext()
                                        .getString(R.string.login_msg));
                                startActivityForResult(intentsignin, 720);

                            } else {
                                noNetWorkMes();
                            }
                        }
                    }
                }
            });
        } else {
            layout_reg.setVisibility(View.GONE);
        }
        //**************************** For the Registration Ends from here********************* //

        // ************* Show Poll Button Start from here************** //

        ImageView poleimage = (ImageView) activityInfoView.findViewById(R.id.poleimage);
        TextView view_poll = (TextView) activityInfoView.findViewById(R.id.view_poll);
        RelativeLayout layout_poll = (RelativeLayout) activityInfoView.findViewById(R.id.layout_poll);

        try {
            StringBuilder jsonString;
            jsonString = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey,
                    "PollShowMapping");

            // Poll mappings come from the event's PollShowMapping file. The poll button shows only
            // if a mapping key matches ActivityKey (ignoring case) and SAC_DisplayPoll is true.
            // The search stops at the first match. Any read or parse failure is ignored and leaves
            // the poll views as inflated.
            if (NetworkCheck.nullCheck(jsonString.toString())) {
                JSONObject menu_object = new JSONObject(jsonString.toString());

                JSONArray jsMappings = menu_object.getJSONArray("Mappings");
                for (int i = 0; i < jsMappings.length(); i++) {
                    JSONObject elementMappingObject = jsMappings.getJSONObject(i);
                    if (NetworkCheck.nullCheck(elementMappingObject.getString("SMA_MappingElementKEY"))) {
                        if (elementMappingObject.getString("SMA_MappingElementKEY").equalsIgnoreCase(ActivityKey)) {
                            if (SAC_DisplayPoll) {
                                layout_poll.setVisibility(View.VISIBLE);
                                view_poll.setVisibility(View.VISIBLE);
                                isOnlyNoteButton = false;

                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        layout_poll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isNetworkAvailable = NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
                boolean isNetworkAvailableWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
                // Both network checks must pass to open polls. Either failing shows the same
                // no-network message.
                if (!isNetworkAvailable) {
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                            + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                } else if (!isNetworkAvailableWifi) {
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                            + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                } else {
                    Fragment fragment = new PollType();
                    Bundle bundle = new Bundle();
                    bundle.putString("Name", ActModel.getActivitySetting().getSAC_PollLabel());
                    bundle.putString("ActivityKey", ActivityKey);
                    // The poll question URL is keyed by ActivityKey and the client key.
                    bundle.putString("URL", ApplicationClass.PollQuestionsGroop + ActivityKey + "&Clientkey=" + ApplicationClass.ClientKey);
                    bundle.putBoolean("FromMenu", false);
                    fragment.setArguments(bundle);
                    MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
                }
            }
        });

        // ************* Show Poll Button End here************** //

        // ************* Calander Button Starts from here************** //
        final ImageView addto_schedule_Image = (ImageView) activityInfoView.findViewById(R.id.addto_schedule_Image);
        LinearLayout layout_cal = (LinearLayout) activityInfoView.findViewById(R.id.layout_cal);

        // The favourite button is shown only when DisplayFavoriteButton is true. Otherwise it
        // keeps its inflated visibility.
        if (DisplayFavoriteButton) {
            addto_schedule_Image.setVisibility(View.VISIBLE);
            layout_cal.setVisibility(View.VISIBLE);
            isOnlyNoteButton = false;
        }

        layout_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SQLiteDatabase myDb = DatabaseManager.getInstance().openDatabase();
                String[] columns = new String[]{"Activity_Key", "Favorited_Type"};
                String[] selectionArgs = new String[]{ActivityKey, Eventkey};
                String selection = "Activity_Key = ? and Event_Key = ?";
                // Looks up this activity's favourite row for the current event. Whether a row
                // exists decides the first argument passed to addToFavrite.
                Cursor cus = myDb.query("Activity_Favorite", columns, selection, selectionArgs, null, null, null);
                if (cus.getCount() > 0) {
                    cus.moveToFirst();
                    // A favourite of type "RF" cannot be removed from here. The user is told so
                    // and the click ends.
                    if (cus.getString(1).equalsIgnoreCase("RF")) {
                        cus.close();
                        NetworkCheck.showAlert(ActivityInfo.this.getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                        return;
                    } else {
                        // The clicked view and the delete flag are kept in fields because a
                        // permission request returns later, with request code 1, not in this call.
                        ActivityInfo.this.view = view;
                        flagDelete = true;
                        // READ_CALENDAR and WRITE_CALENDAR are runtime permissions from API 23.
                        // Below that they are granted at install, so addToFavrite is called
                        // directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (ContextCompat.checkSelfPermission(ActivityInfo.this.getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ActivityInfo.this.getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                                addToFavrite(view, true, true);
                            else
                                ActivityInfo.this.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                        } else {
                            addToFavrite(view, true, true);
                        }
                    }
                } else {
                    ActivityInfo.this.view = view;
                    flagDelete = false;
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(ActivityInfo.this.getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ActivityInfo.this.getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                            addToFavrite(view, false, true);
                        else
                            ActivityInfo.this.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                    } else {
                        addToFavrite(view, false, true);
                    }
                }
                cus.close();
                DatabaseManager.getInstance().closeDatabase();
            }
        });
        // ************* Calander Button Ends here************** //
        // ***** for the check in and check out****** //

        addto_checkin_Image = (ImageView) activityInfoView.findViewById(R.id.addto_checkin_Image);
        txt_chkin = (TextView) activityInfoView.findViewById(R.id.txt_chkin);
        layout_chkin = (LinearLayout) activityInfoView.findViewById(R.id.layout_chkin);

        try {
            // "0" hides check-in entirely. A null visibility value throws here and is caught
            // below, leaving the check-in views as inflated.
            if (ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("0"))
                layout_chkin.setVisibility(View.GONE);
            else {
                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().getDisplayCheckIn() != null) {

                    // Methods "1", "2" and "3" use the same display logic. Any other value leaves
                    // the check-in views as inflated.
                    switch (ActModel.getActivitySetting().getDisplayCheckIn()) {
                        case "1":
                            if (ActModel.getActivityModel(ActivityKey).isShowCheckIn()) {
                                isOnlyNoteButton = false;
                                layout_chkin.setVisibility(View.VISIBLE);
                                // Visibility "2" is the check-in/check-out mode, driven by the
                                // value stored by writeRegistrationData.getCheckInOut. Other
                                // values use the single checked-in state from isSessionCheckedIn.
                                if (!ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {

                                    if (isSessionCheckedIn(ActivityKey)) {
                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                        txt_chkin.setText(R.string.lbl_checked_in);
                                    } else {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText(R.string.lbl_check_in);
                                    }
                                } else {
                                    // With no stored value the label offers check in/out. With
                                    // "CheckIn" it shows checked in, and with "CheckOut" it shows
                                    // "Checked Out". Any other stored value leaves the icon and
                                    // label as inflated.
                                    if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey) == null) {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText(R.string.lbl_check_in_out);
                                    } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckIn")) {
                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                        txt_chkin.setText(R.string.lbl_checked_in);
                                    } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckOut")) {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText("Checked Out");
                                    }
                                }


                            } else
                                layout_chkin.setVisibility(View.GONE);
                            break;
                        case "2":
                            if (ActModel.getActivityModel(ActivityKey).isShowCheckIn()) {
                                isOnlyNoteButton = false;
                                layout_chkin.setVisibility(View.VISIBLE);
                                if (!ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                                    if (isSessionCheckedIn(ActivityKey)) {
                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                        txt_chkin.setText(R.string.lbl_checked_in);

                                    } else {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText(R.string.lbl_check_in);
                                    }
                                } else {
                                    if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey) == null) {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText(R.string.lbl_check_in_out);
                                    } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckIn")) {
                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                        txt_chkin.setText(R.string.lbl_checked_in);
                                    } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckOut")) {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText("Checked Out");
                                    }
                                }

                            } else {
                                layout_chkin.setVisibility(View.GONE);
                            }
                            break;
                        case "3":
                            if (ActModel.getActivityModel(ActivityKey).isShowCheckIn()) {
                                isOnlyNoteButton = false;
                                layout_chkin.setVisibility(View.VISIBLE);

                                if (!ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {

                                    if (isSessionCheckedIn(ActivityKey)) {
                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                        txt_chkin.setText(R.string.lbl_checked_in);

                                    } else {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText(R.string.lbl_check_in);
                                    }
                                } else {
                                    if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey) == null) {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText(R.string.lbl_check_in_out);
                                    } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckIn")) {
                                        addto_checkin_Image.setImageResource(R.drawable.blue_checkedin);
                                        txt_chkin.setText(R.string.lbl_checked_in);
                                    } else if (writeRegistrationData.getCheckInOut(getActivity(), ActivityKey).equalsIgnoreCase("CheckOut")) {
                                        addto_checkin_Image.setImageResource(R.drawable.grey_location);
                                        txt_chkin.setText("Checked Out");
                                    }
                                }
                            } else {
                                layout_chkin.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // ** for check in end here **** //
        if (isOnlyNoteButton) {
            // The view has not been measured yet, so this is the height from the layout XML, which
            // may be a MATCH_PARENT or WRAP_CONTENT constant. Passing it on keeps that sizing
            // mode.
            int Height = ll_fav_note.getLayoutParams().height;

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int notewidth = (int) (displaymetrics.widthPixels / 2);
            LinearLayout.LayoutParams relparams = new LinearLayout.LayoutParams(notewidth, Height);
            relparams.gravity = Gravity.CENTER_HORIZONTAL;
            relparams.setMargins(5, 10, 5, 10);
            ll_fav_note.setLayoutParams(relparams);

        }

        layout_chkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().getDisplayCheckIn() != null) {
                    // In check-in/out mode a registered user gets the action dialog. Anyone else
                    // is sent to sign-in with request code 999.
                    if (ActModel.getActivitySetting() != null && ActModel.getActivitySetting().getCheckInCheckOutVisibility().equalsIgnoreCase("2")) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                            showDialogCheckedInAction();
                        } else {
                            if (!TextUtils.isEmpty("")) {
                                showNoAttendeeDialog();
                            } else {
                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                    Intent intentsignin = new Intent(getActivity(),
                                            SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                    intentsignin.putExtra("dialogtype", "Signin");
                                    intentsignin.putExtra("from", "");
                                    intentsignin.putExtra("reqestCode", 999);
                                    intentsignin.putExtra("LoginMessage", getActivity().getApplicationContext()
                                            .getString(R.string.login_msg));
                                    startActivityForResult(intentsignin, 999);

                                } else {
                                    noNetWorkMes();
                                }
                            }
                        }
                    } else {
                        // An unchecked session offers check-in. An already checked-in session goes
                        // through the per-method handling below.
                        if (!isSessionCheckedIn(ActivityKey)) {
                            showAlertForSessionCheckIn();
                        } else {
                            // if checked in already show uncheck message
                            try {
                                // The fields record the method and that this is a delete before
                                // any prompt or sign-in starts.
                                isDeleteSessionCheckIn = "1";
                                switch (ActModel.getActivitySetting().getDisplayCheckIn()) {
                                    case "1":
                                        sessionCheckInMethod = "1";
                                        layout_chkin.setVisibility(View.VISIBLE);
                                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                                                ApplicationClass.ClientKey)) {
                                            if (isSessionCheckedIn(ActivityKey)) {
                                                isDeleteSessionCheckIn = "1";
                                                showAlertForSessionUncheck("You are already checked in");
                                            }

                                        } else {
                                            if (!TextUtils.isEmpty("")) {
                                                showNoAttendeeDialog();
                                            } else {
                                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                                    Intent intentsignin = new Intent(getActivity(),
                                                            SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                                    intentsignin.putExtra("dialogtype", "Signin");
                                                    intentsignin.putExtra("from", "");
                                                    // Each method uses its own sign-in request code:
                                                    // method 1 uses 220, method 2 uses 320 and method 3
                                                    // uses 520. The result can therefore tell which
                                                    // method started it.
                                                    intentsignin.putExtra("reqestCode", 220);
                                                    intentsignin.putExtra("LoginMessage", getActivity().getApplicationContext()
                                                            .getString(R.string.login_msg));
                                                    startActivityForResult(intentsignin, 220);

                                                } else {
                                                    noNetWorkMes();
                                                }

                                            }
                                        }
                                        break;
                                    case "2":
                                        sessionCheckInMethod = "2";
                                        layout_chkin.setVisibility(View.VISIBLE);
                                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                                                ApplicationClass.ClientKey)) {
                                            if (isSessionCheckedIn(ActivityKey)) {
                                                isDeleteSessionCheckIn = "1";
                                                showAlertForSessionUncheck("You are already checked in");
                                            }

                                        } else {

                                            if (!TextUtils.isEmpty("")) {
                                                showNoAttendeeDialog();
                                            } else {
                                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                                    Intent intentsignin = new Intent(getActivity(),
                                                            SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                                    intentsignin.putExtra("dialogtype", "Signin");
                                                    intentsignin.putExtra("from", "");
                                                    intentsignin.putExtra("reqestCode", 320);
                                                    intentsignin.putExtra("LoginMessage", getActivity().getApplicationContext()
                                                            .getString(R.string.login_msg));
                                                    startActivityForResult(intentsignin, 320);

                                                } else {
                                                    noNetWorkMes();
                                                }
                                            }
                                        }
                                        break;
                                    case "3":
                                        sessionCheckInMethod = "3";
                                        layout_chkin.setVisibility(View.VISIBLE);
                                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
                                                ApplicationClass.ClientKey)) {
                                            if (isSessionCheckedIn(ActivityKey)) {
                                                isDeleteSessionCheckIn = "1";
                                                showAlertForSessionUncheck("You are already checked in");
                                            }

                                        } else {

                                            if (!TextUtils.isEmpty("")) {
                                                showNoAttendeeDialog();
                                            } else {
                                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                                    Intent intentsignin = new Intent(getActivity(),
                                                            SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                                    intentsignin.putExtra("dialogtype", "Signin");
                                                    intentsignin.putExtra("from", "");
                                                    intentsignin.putExtra("reqestCode", 520);
                                                    intentsignin.putExtra("LoginMessage", getActivity().getApplicationContext()
                                                            .getString(R.string.login_msg));
                                                    startActivityForResult(intentsignin, 520);

                                                } else {
                                                    noNetWorkMes();
                                                }

                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        // ************* End here************** //
        // ************************* Live Q&A starts from here************************* //
        final RelativeLayout layout_qa = (RelativeLayout) activityInfoView.findViewById(R.id.layout_qa);
        TextView view_qa = (TextView) activityInfoView.findViewById(R.id.view_qa);

        layout_qa.setVisibility(View.GONE);

        // Q&A settings are read from questions.json in the same event directory as the notes file.
        File clfile = new File(FileNameSot, "questions.json");
        if (clfile.exists()) {
            GsonBuilder gsonbc = new GsonBuilder();
            Gson gsonc = gsonbc.create();
            QuestionsSettingClass QASetting_res;
            try {
                QASetting_res = gsonc.fromJson(new FileReader(clfile),
                        QuestionsSettingClass.class);
                if (QASetting_res != null && QASetting_res.getQuestionSetting() != null) {
                    if (QASetting_res.getQuestionSetting().isActivityQuestionFeatureOn()) {
                        layout_qa.setVisibility(View.VISIBLE);
                        view_qa.setVisibility(View.VISIBLE);
                        // Stored from the Q&A settings at view creation.
                        ApprovalRequiredForQuestionDisplay = QASetting_res.getQuestionSetting().isApprovalRequiredForQuestionDisplay();
                        layout_qa.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                    // When authentication is required, a registered user opens Q&A
                                    // with their profile key and a moderator opens it with an
                                    // empty key. Others get the login options with request code
                                    // 420. Without authentication, the key is always empty.
                                    if (QASetting_res.getQuestionSetting().isAuthenticationRequired()) {
                                        if (writeRegistrationData.checkPreferencesClientRegister(
                                                getActivity(), ApplicationClass.ClientKey)) {
                                            loadQAFragment(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ActivityInfo.this.getActivity(),
                                                    ApplicationClass.ClientKey));
                                        } else {
                                            if (isModeratorLoggedIn()) {
                                                loadQAFragment("");
                                            } else {
                                                if (!TextUtils.isEmpty("")) {
                                                    showNoAttendeeDialog();
                                                } else {
                                                    showLoginOptions(420, false, false);
                                                }
                                            }
                                        }
                                    } else {
                                        loadQAFragment("");
                                    }
                                } else {
                                    noNetWorkMes();
                                }
                            }
                        });
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // ************************* Live Q&A ends here************************* //

        ActivitiesModel.ActivitiesList obj = ActModel.getActivityModel(ActivityKey);

        // The join button's label depends on the meeting kind. A BBB meeting takes the join label,
        // and a third-party meeting takes the watch label.
        if (obj.getAVI_IsBBBMeeting()) {
            btnJoinMeeting.setText(ActModel.getActivitySetting().getVirtualJoinButtonLabel());
        } else if (obj.getAVI_IsThirdPartyMeeting()) {
            btnJoinMeeting.setText(ActModel.getActivitySetting().getVirtualWatchButtonLabel());
        }
        // The join button's visibility is decided once, when the view is created. It shows only
        // for virtual sessions whose UTC start/end range isWithinRange accepts, so a session
        // ending while this screen stays open keeps the button shown.
        boolean isWithinRange = isWithinRange(obj.getStartDateTimeUTC(), obj.getEndDateTimeUTC());
        if (obj.getVirtual() && isWithinRange) {
            llBtnJoinMeeting.setVisibility(View.VISIBLE);
            // The passcode line appears only for a non-empty attendee password.
            if (obj.getAVI_AttendeePassword() != null && obj.getAVI_AttendeePassword().length() > 0) {
                txtMeetingPassCode.setVisibility(View.VISIBLE);
                txtMeetingPassCode.setText("Passcode: " + obj.getAVI_AttendeePassword());
            }
        } else
            llBtnJoinMeeting.setVisibility(View.GONE);

        llBtnJoinMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (obj.getAVI_IsBBBMeeting()) {
                    // A BBB join is a request built from the attendee password and meeting ID. The
                    // browser opens only when the reply has code "200", message "success"
                    // (case-insensitive) and a url. Any other reply, or an empty reply, does
                    // nothing.
                    String URL = "https://meetings.example/api.php?action=joinMeeting&name=attendee&password="+obj.getAVI_AttendeePassword()+"&meetingID="+obj.getAVI_MeetingID();
                    new PostDataToServerTask(getActivity(), URL, "", "Please wait...", new DataResponseListener() {
                        @Override
                        public void getResponseData(String data) {
                            Log.d("RESULT_BBB...", String.valueOf(data));
                            try {
                                if(data != null && data.trim().length()>0) {
                                JSONObject mJsonObject = new JSONObject(data);
                                if (mJsonObject.has("code") && mJsonObject.getString("code").equalsIgnoreCase("200")
                                        && mJsonObject.has("message") && mJsonObject.getString("message").equalsIgnoreCase("success")
                                        && mJsonObject.has("url")) {
                                    intentWebURL(getActivity(), mJsonObject.getString("url"));
                                }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }).execute();
                } else if (obj.getAVI_IsThirdPartyMeeting()) {
                    // A third-party meeting opens its stored URL directly, with no server call.
                    intentWebURL(getActivity(), obj.getAVI_ThirdPartyMeetingURL());
                    Log.d("THIRD_PARTY...","Meeting");
                }
            }
        });

        try {
            if (obj.getSponsorshipsList().size() > 0) {
                ArrayList<String> ActivitySponsorShipsimgspathlst = new ArrayList<String>();
                // First pass: only sponsorship images that decode to a non-null bitmap are kept.
                // This decodes each kept image here and again when it is shown.
                for (int i = 0; i < obj.getSponsorshipsList().size(); i++) {
                    Bitmap exhibitor_imageBitMap=null;
                    try{
                        exhibitor_imageBitMap= BitmapFactory.decodeFile(new File(getActivity().getApplicationContext().getFilesDir().toString(), obj.getSponsorshipsList().get(i).getSponsorshipImage()).getAbsolutePath());
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    if(exhibitor_imageBitMap != null) {
                        ActivitySponsorShipsimgspathlst.add(obj.getSponsorshipsList().get(i).getSponsorshipImage());
                    }
                }
                // Sponsor logos are shown three to a row
                for (int i = 0; i < ActivitySponsorShipsimgspathlst.size(); i += 3) {

                    // With no decodable sponsor images this loop never runs, and the section stays
                    // hidden from its initial GONE.
                    ll_sponsoredByMain.setVisibility(View.VISIBLE);
                    View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.sponsored_by_row_at_activityinfo_layout, null);

                    // index walks the row's slots. The second and third slots are filled only if
                    // more images remain. For example, 5 images give rows [0,1,2] and [3,4], and
                    // the last row's third view stays as inflated.
                    int index = i;
                    ImageView imgOne = (ImageView) rowView.findViewById(R.id.imgOne);
                    try {
                        imgOne.setImageBitmap(BitmapFactory.decodeFile(new File(getActivity().getApplicationContext().getFilesDir().toString(), ActivitySponsorShipsimgspathlst.get(index)).getAbsolutePath()));
                        imgOne.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ImageView imgTwo =  (ImageView) rowView.findViewById(R.id.imgTwo);
                    if (index + 1 < ActivitySponsorShipsimgspathlst.size()) {
                        index++;
                        try {
                            imgTwo.setImageBitmap(BitmapFactory.decodeFile(new File(getActivity().getApplicationContext().getFilesDir().toString(), ActivitySponsorShipsimgspathlst.get(index)).getAbsolutePath()));
                            imgTwo.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    ImageView imgThree =  (ImageView) rowView.findViewById(R.id.imgThree);
                    if (index + 1 < ActivitySponsorShipsimgspathlst.size()) {
                        index++;
                        try {
                            imgThree.setImageBitmap(BitmapFactory.decodeFile(new File(getActivity().getApplicationContext().getFilesDir().toString(), ActivitySponsorShipsimgspathlst.get(index)).getAbsolutePath()));
                            imgThree.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ll_sponsoredBy.addView(rowView);
                }

            }
        } catch (
                Exception e) {
            // A null sponsorship list or a decode error lands here, and the sponsor section keeps
            // whatever rows were already added.
            e.printStackTrace();
        }

        return activityInfoView;
    }

}
