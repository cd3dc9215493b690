/*
 * Turns a tap on an event menu entry into a screen. handleMenuClicked switches on the menu type
 * string and, for most types, checks that the matching JSON file under getFilesDir()/<ekey>
 * exists, is not empty and sometimes that it parses with content. Where a screen needs the network
 * it checks that too, then builds the target fragment with a Bundle of arguments and hands it to
 * siginThenGoanotherActivity. That gate pushes the fragment directly, or parks it in
 * ApplicationClass while the sign-in screen runs (request code 22), or puts a module access-code
 * dialog first, or sets up and logs into Parse first for the photo feed. The instance keeps the
 * menu list, the event key and the last clicked position (clickArgs); the chat opt-in handler at
 * the end reuses that position to open the channel list. The remaining helpers show dialog_box
 * messages, handle moderator access codes for the question module, sign the user into Parse, and
 * subscribe the user to chat.
 */
package com.pelnemex.eventapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.applogin.UserData;
import com.pelnemex.eventapp.apptask.GetDataFromServerTask;
import com.pelnemex.eventapp.asaquestionmodule.QuestionAnswerFragment;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.evaluation.EvaluationAttendeeList;
import com.pelnemex.eventapp.eventpediabetaModule.AgendaTabActivity;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.AreaCategoryList;
import com.pelnemex.eventapp.eventpediabetaModule.AreaInfoList;
import com.pelnemex.eventapp.eventpediabetaModule.AttendeeOnlineListFragment;
import com.pelnemex.eventapp.eventpediabetaModule.AttendiesList;
import com.pelnemex.eventapp.eventpediabetaModule.AutoEventDownloadAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.CustomElementsInfo;
import com.pelnemex.eventapp.eventpediabetaModule.CustomElementsList;
import com.pelnemex.eventapp.eventpediabetaModule.DocumentCenterTabActivity;
import com.pelnemex.eventapp.eventpediabetaModule.EventClass;
import com.pelnemex.eventapp.eventpediabetaModule.EventsDataParser;
import com.pelnemex.eventapp.eventpediabetaModule.ExhibitorsListDetails;
import com.pelnemex.eventapp.eventpediabetaModule.ExhibitorsTypeActivity;
import com.pelnemex.eventapp.eventpediabetaModule.FacebookTabActivity;
import com.pelnemex.eventapp.eventpediabetaModule.GlobalSearchActivity;
import com.pelnemex.eventapp.eventpediabetaModule.HappeningNowActivity;
import com.pelnemex.eventapp.eventpediabetaModule.InstagramTabActivityNew;
import com.pelnemex.eventapp.eventpediabetaModule.LoadPrepopulatedUserActivitiesTask;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.MapData;
import com.pelnemex.eventapp.eventpediabetaModule.MeModuleMyProfileNew;
import com.pelnemex.eventapp.eventpediabetaModule.ScanActivity;
import com.pelnemex.eventapp.eventpediabetaModule.SponsersList;
import com.pelnemex.eventapp.eventpediabetaModule.SponsersTypeActivity;
import com.pelnemex.eventapp.eventpediabetaModule.SurveyTypes;
import com.pelnemex.eventapp.eventpediabetaModule.TrackTypeList;
import com.pelnemex.eventapp.eventpediabetaModule.TwitterTabActivityNew;
import com.pelnemex.eventapp.eventpediabetaModule.VimeoActivity;
import com.pelnemex.eventapp.eventpediabetaModule.YoutubePlayListActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.expenses.ExpenseMainActivity;
import com.pelnemex.eventapp.gamification.BingoExhibiorListModel;
import com.pelnemex.eventapp.gamification.BingoExhibitorList;
import com.pelnemex.eventapp.leadershipboard.LeaderShipBoardList;
import com.pelnemex.eventapp.leadershipboard.LeadershipBordRequestClass;
import com.pelnemex.eventapp.matchmaking.MatchMakingContainerActivity;
import com.pelnemex.eventapp.matchmaking.MatchMakingResultFragments;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.member_schedule.MemberScheduleListFragment;
import com.pelnemex.eventapp.member_schedule.MemberScheduleModel;
import com.pelnemex.eventapp.member_schedule.MemberScheduleSingletone;
import com.pelnemex.eventapp.member_schedule.Search_member_schedule_fragment;
import com.pelnemex.eventapp.memodule.MyFavoriteActivity;
import com.pelnemex.eventapp.messagecenter.PubnubService;
import com.pelnemex.eventapp.messagecenter.UpdatePubnubAsyncTaskResultHandler;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.AreaInfosModel;
import com.pelnemex.eventapp.models.CheckAttendeeModel;
import com.pelnemex.eventapp.models.CustomElementsListModel;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.ExhibitorsModel;
import com.pelnemex.eventapp.models.MenuTypes;
import com.pelnemex.eventapp.models.PhotoActivityModel;
import com.pelnemex.eventapp.models.PresentersModel;
import com.pelnemex.eventapp.models.QuestionsSettingClass;
import com.pelnemex.eventapp.models.ScaheduleSettings;
import com.pelnemex.eventapp.models.SponsorsModel;
import com.pelnemex.eventapp.moduleabstract.AbstractModuleActivity;
import com.pelnemex.eventapp.my_calender.MyCalTabFragment;
import com.pelnemex.eventapp.myschedule.MyScheduleTabListFragment;
import com.pelnemex.eventapp.notifications.NotificationListFragment;
import com.pelnemex.eventapp.photoactivity.PhtoActivityTabFragment;
import com.pelnemex.eventapp.photogallery.ImageGridActivity;
import com.pelnemex.eventapp.photoshare.AbuseReport;
import com.pelnemex.eventapp.photoshare.Activities;
import com.pelnemex.eventapp.photoshare.ActivityFeedsActivity;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.Photo;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.polls.PollType;
import com.pelnemex.eventapp.profileScan.ProfileScanMainFragment;
import com.pelnemex.eventapp.quiz.QuizListFragment;
import com.pelnemex.eventapp.rssfields.RSSActivity;
import com.pelnemex.eventapp.schdule.ModuleVisitManagementClass;
import com.pelnemex.eventapp.sendbird.ConstCallChannelFragments;
import com.pelnemex.eventapp.sendbird.consts.AppAlert;
import com.pelnemex.eventapp.sendbird.consts.ToastUtils;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.adapters.CustomChannelListAdapter;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.fragments.CustomChannelListFragment;
import com.pelnemex.eventapp.sendbird.groupChat.models.UserDeactivateModel;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.ActiveDeactiveSendBirdUser;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.SendbirdResultInterface;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.getUserStatusSendBird;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Chat_Preference_Manager;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Data_Preference_Manager;
import com.pelnemex.eventapp.sendbird.sendbird_login.LoginLogoutSendBird;
import com.pelnemex.eventapp.sendbird.sendbird_login.SendBirdUserInfo;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.supplier_schedule.Search_supplier_schedule_fragment;
import com.pelnemex.eventapp.supplier_schedule.SupplierScheduleListFragment;
import com.pelnemex.eventapp.supplier_schedule.SupplierScheduleModel;
import com.pelnemex.eventapp.supplier_schedule.SupplierScheduleSingltone;
import com.pelnemex.eventapp.utils.AccessCodeCheckDialog;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.Client;
import com.pelnemex.eventapp.utils.ClientAuth;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.ExhibitorTypeCategoryIndustrialParameterCount;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.MenuInfo;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.MyFavoriteSingleClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonOnlineAttendeeClass;
import com.pelnemex.eventapp.utils.TempProfileKeys;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.winner.WinnerModelSingleton;
import com.pelnemex.eventapp.winner.WinnerTypeList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import com.sendbird.uikit.fragments.ChannelListFragment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuClickListener {

    static final String TAG = MenuClickListener.class.getSimpleName();
    /**
     * Several paths cast this to MainFragmentsContainerActivity (tile mode, list refresh,
     * auto-update callback, fragment pushes), so a Context of any other type makes those paths
     * throw ClassCastException, some of them inside try blocks that hide it.
     */
    Context ctx = null;
    /**
     * Menu entries addressed by the position given to handleMenuClicked; setUpSelector writes the
     * selection flag straight into these shared objects, so every adapter built on the list sees
     * the same selection.
     */
    ArrayList<MenuInfo> MenuInfoObjectList = null;
    /**
     * Event key: names the subfolder of getFilesDir() that holds the event's JSON files, and is
     * the Event_Key filter value for the favourites tables and chat status rows.
     */
    String ekey = null;
    /**
     * Its getFavSetting().isDisplayPrepopulatedActivity() is one of the three conditions that make
     * Schedule, MyBriefcase and MyCalender load prepopulated activities before showing their
     * screen.
     */
    MyFavoriteSingleClass inc_myFavorite = null;
    /**
     * Looked up in noNetWorkMes and AskQuestion for the no-network title and message text, with
     * the literal defaults passed alongside each key.
     */
    ApplicationResource AppRes = null;
    /**
     * Kept across clicks so that CheckUpdate can compare the previous task's status and avoid
     * starting a second download while one is RUNNING.
     */
    AutoEventDownloadAsyncTask UpdateTask = null;
    boolean isUpdateStart = false;
    /**
     * Per-event menu lookup; siginThenGoanotherActivity asks it whether a PhotoActivity menu
     * exists and passes the answer to the sign-in screen.
     */
    MenuNameValueSingleton menuobject = null;
    /**
     * Cleared at the start of handleMenuClicked and set true only in the PhotoActivity case, so
     * when siginThenGoanotherActivity runs it knows whether the pending fragment needs Parse set
     * up and a Parse user logged in.
     */
    boolean isPhotoActivity = false;
    /**
     * Per-event theme; its header background colour tints the dialog buttons and its header fore
     * colour tints the chat list header icons.
     */
    Theme theme = null;
    /**
     * Written in the AskQuestion case from questions.json and copied into the question fragment's
     * bundle by loadQAFragment and showLoginOptions, so those methods see whatever value the last
     * AskQuestion click read.
     */
    boolean ApprovalRequiredForQuestionDisplay = false;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    boolean isEventAttendee = false;
    /**
     * Menu name captured in the MessageCenter case; the chat bundle set on the container uses it,
     * both in that case and later in the opt-in handler.
     */
    private String tabName = "";
    /**
     * Member profile key captured in the MessageCenter case; the opt-in handler uses it as the
     * user key of message_center_status rows, so it must be set before that handler fires.
     */
    private String loginUserKey = "";
    /**
     * Position of the most recent click; the opt-in handler indexes MenuInfoObjectList with it
     * when the chat result arrives, so a click made in the meantime changes which entry the chat
     * list is gated by.
     */
    int clickArgs;



    /**
     * Fetches the per-event singletons once. They are keyed by ctx and ekey, so an instance is
     * tied to one event; a listener for another event needs a new instance.
     */
    public MenuClickListener(Context ctx, ArrayList<MenuInfo> MenuInfoObjectList, String ekey) {
        this.ctx = ctx;
        this.MenuInfoObjectList = MenuInfoObjectList;
        this.ekey = ekey;
        inc_myFavorite = MyFavoriteSingleClass.getInc_myFavorite(ctx, ekey);
        AppRes = ApplicationResource.getInstance(ctx);
        menuobject = MenuNameValueSingleton.getMenu_instance(ctx, ekey);
        theme = Theme.getInstance(ctx, ekey);
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(ctx);


    }

    /**
     * Shows Message in the shared dialog_box layout with the title hidden and only an OK button,
     * tinted with the theme header colour. OK, back, or a touch outside (the dialog is cancelable)
     * all dismiss it. Most "no content" and "not set up" outcomes of handleMenuClicked end here,
     * through getMessage.
     */
    public void showMessage(String Message) {
        final Dialog dialog = new Dialog(ctx, R.style.ThemeDialogCustom);
        // The title feature must be dropped before setContentView; requesting window features
        // after content is set throws on Android.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // The transparent window background lets the rounded layout of dialog_box show without
            // a rectangular frame; any exception is logged and the dialog is still built.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setText("OK");
        ok.requestFocus();
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        ok.setTextColor(theme.getHeaderBackColor());
        // dialog_box carries both buttons; this message needs only OK, so Cancel is removed from
        // layout with GONE rather than just hidden.
        cancel.setVisibility(View.GONE);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView Message1 = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.GONE);
        Message1.setText(Message);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Marks only the entry at position as selected and clears all others in one pass. A position
     * outside the list leaves every entry unselected; a null list throws inside the try and is
     * silently ignored, so the call never fails.
     */
    public void setUpSelector(int position) {
        try {

            for (int i = 0; i < MenuInfoObjectList.size(); i++) {
                MenuInfoObjectList.get(i).setSelected(false);
                if (i == position) {
                    MenuInfoObjectList.get(i).setSelected(true);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Acts on tablets only: reads the menu position stored on ApplicationClass, clears the
     * container's fragment stack, re-marks the selection and refreshes the visible menu. Phones
     * skip it entirely. The gate methods call it right before a fragment is pushed or an
     * access-code dialog is shown, so the highlighted entry matches the screen about to appear.
     */
    public void setupSelectorAfterClicked() {
        if (ApplicationClass.isTablet) {
            // The position comes from the application object, not from clickArgs, so it reflects
            // whatever the container last stored there.
            int postionClecked = ((ApplicationClass) ctx.getApplicationContext()).getMenuposition();
            ((MainFragmentsContainerActivity)ctx).mStacks.clear();
            setUpSelector(postionClecked);
            // Tile mode and list mode use different adapter classes, so the container's isTile()
            // decides which one is notified about the changed selection flags.
            if (((MainFragmentsContainerActivity) ctx).isTile()) {
                (new MenuTileFragment()).new ImageAdapter(MenuInfoObjectList).notifyDataSetChanged();
            } else {
                (new MenuActivity()).new ImageAdapter(ctx, MenuInfoObjectList).notifyDataSetChanged();
            }
            // The container's list view may be null in some layouts, so it is invalidated only
            // when present; invalidateViews redraws the rows with the new selection flags.
            if (((MainFragmentsContainerActivity) ctx).getView() != null) {
                ((MainFragmentsContainerActivity) ctx).getView().invalidateViews();
            }
        }

    }


    /**
     * Returns true only when ModeratorLogin.json in the event folder has a "Keys" array that
     * contains ekey. A missing file, empty content or malformed JSON all give false. Example:
     * {"Keys":["A","B"]} with ekey "B" returns true on the second loop pass; with ekey "C" the
     * loop ends and false is returned.
     */
    private boolean isModeratorLoggedIn() {
        File mDir = new File(ctx.getFilesDir() + "/" + ekey);
        File f = new File(mDir, "ModeratorLogin.json");
        boolean flag = false;
        // The existence test comes first because the content loader is only asked for a file known
        // to be there; a file that exists but is empty fails the length test below.
        if (f.exists()) {
            // NetworkCheck loads the file by base name without the .json suffix, from the same
            // event folder built above.
            StringBuilder srcStr = NetworkCheck.getStringFromJsonFile(ctx, ekey, "ModeratorLogin");
            if (srcStr != null && srcStr.length() > 0) {
                JSONObject ModeratorModel = null;
                try {
                    ModeratorModel = new JSONObject(srcStr.toString());
                    JSONArray keys = ModeratorModel.getJSONArray("Keys");
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < keys.length(); i++) {
                        list.add(keys.get(i).toString());
                        // The list is searched after each addition, so the loop stops at the first
                        // match instead of reading the whole array.
                        if (list.contains(ekey)) {
                            flag = true;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return flag;
    }

    /**
     * Builds the event-level question screen for pUserKey (the member key for registered users,
     * empty for moderators and anonymous users) and sends it through siginThenGoanotherActivity,
     * so the menu entry's own sign-in and access-code rules still apply.
     */
    private void loadQAFragment(String pUserKey, MenuInfo mMenuInfo) {

        EventInfo mEvent = null;
        // Info.json holds the event's question access code, which the question screen receives;
        // the file is read on every call, so edits made by an update are picked up.
        File file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
        Gson gson = new GsonBuilder()
                .create();
        try {
            // A missing or malformed file is only logged and leaves mEvent null, which the check
            // below turns into an empty access code.
            mEvent = NetworkCheck.readJson(gson, file, EventInfo.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        QuestionAnswerFragment happenNowFragment = new QuestionAnswerFragment();
        Bundle bundle = new Bundle();

        bundle.putString("UserProfileKey", pUserKey);
        // An empty ActivityKey together with ISEventLevel true marks the questions as belonging to
        // the whole event rather than to one activity.
        bundle.putString("ActivityKey", "");
        if(mEvent!=null && mEvent.getQuestionAccessCode()!=null){
            bundle.putString("QuestionAccessCode", mEvent.getQuestionAccessCode());
        }else{
            bundle.putString("QuestionAccessCode", "");
        }

        // Uses the field value set by the AskQuestion case just before; calling this without that
        // case first passes whatever value was read last (false initially).
        bundle.putBoolean("ApprovalRequiredForQuestionDisplay", ApprovalRequiredForQuestionDisplay);
        bundle.putBoolean("ISEventLevel", true);
        happenNowFragment.setArguments(bundle);
        siginThenGoanotherActivity(mMenuInfo, happenNowFragment);

    }


    /**
     * Lets an unauthenticated user pick how to reach the question module. "Attendee" parks a
     * question screen with an empty user key in ApplicationClass and opens the sign-in screen for
     * result 22; "Moderator" opens the access-code dialog with the event's question access code.
     */
    private void showLoginOptions(MenuInfo mMenuInfo) {
        if (!TextUtils.isEmpty("") && !writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)) {
            showNoAttendeeDialog();
        } else {

            final CharSequence[] items = {"Sign in as Attendee", "Sign in as Moderator"};

            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Info.json is read inside the click handler, so the access code reflects the
                    // file at the moment of choosing, not when the list was shown.
                    File file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
                    Gson gson = new GsonBuilder()
                            .create();
                    EventInfo mEvent = null;
                    try {
                        mEvent = NetworkCheck.readJson(gson, file, EventInfo.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // which is the index into items, so 0 is the attendee option and 1 the
                    // moderator option; any other value does nothing.
                    switch (which) {
                        case 0:

                            QuestionAnswerFragment happenNowFragment = new QuestionAnswerFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("UserProfileKey", "");
                            bundle.putString("ActivityKey", "");
                            if (mEvent != null && mEvent.getQuestionAccessCode() != null) {
                                bundle.putString("QuestionAccessCode", mEvent.getQuestionAccessCode());
                            } else {
                                bundle.putString("QuestionAccessCode", "");
                            }
                            bundle.putBoolean("ApprovalRequiredForQuestionDisplay", ApprovalRequiredForQuestionDisplay);
                            bundle.putBoolean("ISEventLevel", true);
                            happenNowFragment.setArguments(bundle);
                            // Stored as the after-sign-in fragment on the application object
                            // before the sign-in screen starts, using the same request code 22 as
                            // the other sign-in launches in this class.
                            ApplicationClass.getInstance().setAftersignInFragment(happenNowFragment);
                            Intent loginintent = new Intent(ctx, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                            loginintent.putExtra("dialogtype", "Signin");
                            loginintent.putExtra("from", "");
                            // The request code is passed both as an extra and as the
                            // startActivityForResult code, so the sign-in screen and the container
                            // see the same value.
                            loginintent.putExtra("reqestCode", 22);
                            loginintent.putExtra("LoginMessage", ctx.getApplicationContext().getString(R.string.login_msg));
                            MainFragmentsContainerActivity.mActivity.startActivityForResult(loginintent, 22);
                            break;
                        case 1:
                            // A missing event or access code becomes an empty string, which is
                            // what the entered code is then compared against.
                            authenticateModerator(ctx, mEvent != null && mEvent.getQuestionAccessCode() != null ? mEvent.getQuestionAccessCode() : "", mMenuInfo);
                            break;
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }


    /**
     * Shows a full-screen access-code dialog. On OK the keyboard is hidden and the trimmed input
     * is compared case-insensitively with pQuestionAccessCode: a match records ekey in
     * ModeratorLogin.json, so isModeratorLoggedIn returns true on later clicks, and opens the
     * question screen with an empty user key; a mismatch clears the field and shows the retry
     * dialog. Any exception while building the dialog is swallowed.
     */
    public void authenticateModerator(Context c, final String pQuestionAccessCode, MenuInfo mMenuInfo) {
        try {
            // The dialog takes the passed Context c, while the file and follow-up dialogs use the
            // ctx field; callers pass ctx, so both are the same here.
            final Dialog accesscodedialog = new Dialog(c, R.style.ThemeDialogCustom);
            try {
                accesscodedialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Requested after the background call but still before setContentView, which is the
            // order Android needs for window features.
            accesscodedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            accesscodedialog.setContentView(R.layout.layout_access_code_for_qa);
            accesscodedialog.setCancelable(true);
            Window window = accesscodedialog.getWindow();
            // MATCH_PARENT in both directions makes the dialog fill the screen; it is set after
            // setContentView so it applies to the inflated layout.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Button ok = (Button) accesscodedialog.findViewById(R.id.ok);
            ok.requestFocus();
            ImageView cancel = (ImageView) accesscodedialog.findViewById(R.id.cancel);
            final EditText ed_accesscode = (EditText) accesscodedialog.findViewById(R.id.ed_accesscode);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden before the dialog can be dismissed, using the field's
                    // window token while the window still exists.
                    InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_accesscode.getWindowToken(), 0);
                    // Example: stored code "Abc" matches input " abc " because the input is
                    // trimmed and compared without case.
                    if (ed_accesscode.getText().toString().trim().equalsIgnoreCase(pQuestionAccessCode)) {
                        if (accesscodedialog != null) {
                            accesscodedialog.dismiss();
                            // Remember this event as moderator-authenticated
                            String apath = ctx.getFilesDir() + "/" + ekey;
                            File f = new File(apath, "ModeratorLogin.json");
                            JSONObject ModeratorModel = new JSONObject();
                            JSONArray keys = new JSONArray();
                            try {
                                // Existing keys are kept: when the file already lists other events
                                // they are read back into keys, so the rewrite below adds ekey
                                // instead of replacing the list. A malformed file or a missing
                                // "Keys" array leaves keys empty.
                                if (f.exists()) {

                                    StringBuilder srcStr = NetworkCheck.getStringFromJsonFile(ctx, ekey, "ModeratorLogin");
                                    if (srcStr != null && srcStr.length() > 0) {
                                        try {
                                            ModeratorModel = new JSONObject(srcStr.toString());
                                            try {
                                                keys = ModeratorModel.getJSONArray("Keys");
                                            } catch (JSONException e) {
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }
                                ArrayList<String> list = new ArrayList<String>();
                                // Putting at index current_count, the old length, appends ekey at
                                // the end; the contains check keeps each key at most once.
                                // Example: ["A"] with ekey "B" becomes ["A","B"]; logging in again
                                // for "B" leaves it unchanged.
                                int current_count = keys.length();
                                for (int i = 0; i < keys.length(); i++) {
                                    list.add(keys.get(i).toString());
                                }
                                if (!list.contains(ekey)) {
                                    keys.put(current_count, ekey);
                                }
                                ModeratorModel.put("Keys", keys);
                                String json = ModeratorModel.toString();
                                // Opened with append false, so the file is replaced by the merged
                                // JSON rather than extended.
                                FileOutputStream fout = new FileOutputStream(f, false);
                                fout.write(json.getBytes());
                                fout.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs even when writing the file failed, so the current session still
                            // reaches the question screen; only later clicks would need the code
                            // again.
                            loadQAFragment("", mMenuInfo);
                        }
                    } else {
                        // The field is cleared before the retry message so the user types the code
                        // fresh instead of editing the wrong one.
                        ed_accesscode.setText("");
                        showAlertForWrongAccessCode(accesscodedialog);
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_accesscode.getWindowToken(), 0);
                    if (accesscodedialog != null) {
                        accesscodedialog.dismiss();
                    }
                }
            });
            // Showing a dialog on a finishing activity throws, so it is skipped then; c must be an
            // Activity, otherwise the cast throws and the catch below hides it.
            if (!((Activity) c).isFinishing()) {
                accesscodedialog.show();
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Shown over the access-code dialog after a wrong code. "Try again" closes only this message
     * and leaves the code dialog open for another attempt; "Cancel" closes both, ending the
     * moderator login.
     */
    void showAlertForWrongAccessCode(final Dialog accesscodedialog) {

        final Dialog dialog = new Dialog(ctx, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setText("Try again");
        ok.requestFocus();
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        ok.setTextColor(theme.getHeaderBackColor());
        // Unlike showMessage, this dialog keeps the Cancel button, because cancelling here also
        // has to close the access-code dialog underneath.
        cancel.setVisibility(View.VISIBLE);
        cancel.setText("Cancel");
        cancel.setTextColor(theme.getHeaderBackColor());

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView Message1 = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.GONE);
        title.setText("Error");
        Message1.setText("Invalid access code entered. Please try again.");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesscodedialog != null) {
                    accesscodedialog.dismiss();
                }
                dialog.dismiss();
            }
        });

        dialog.show();

    }
    /**
     * Entry point for a menu tap. ELM_MenuType selects the case; position indexes
     * MenuInfoObjectList for the display name, controller parameter and other entry settings;
     * viewclicked is used only by CheckUpdate. Network state is read once up front: networkstatus
     * from checkNetworkConnection and netStatus from checkNetworkConnectionWithWifi, and most
     * online-only cases require both. A type with no matching case falls through the switch and
     * nothing happens.
     */
    public void handleMenuClicked(String  ELM_MenuType, int position, View viewclicked) {
        // Saved for the chat opt-in handler, which runs later and reopens the entry at this
        // position.
        clickArgs=position;
        // Both checks are computed even for cases that never use them; cases that do call
        // noNetWorkMes when either is false.
        boolean networkstatus = NetworkCheck.checkNetworkConnection(ctx);
        boolean netStatus = NetworkCheck.checkNetworkConnectionWithWifi(ctx.getApplicationContext());
        // Shared Gson for the cases that read settings files without building their own.
        Gson gson = new GsonBuilder()
                .create();
        // Reset on every click so only the PhotoActivity case leaves it true when
        // siginThenGoanotherActivity runs.
        isPhotoActivity = false;
        // On tablets, position 0 refreshes the selection and scrolls the menu back to the top at
        // once; other positions get their selection refreshed by setupSelectorAfterClicked when
        // their screen opens.
        if (position == 0 && ApplicationClass.isTablet) {

            try {
                setUpSelector(position);
                if (((MainFragmentsContainerActivity) ctx).isTile()) {
                    (new MenuTileFragment()).new ImageAdapter(MenuInfoObjectList).notifyDataSetChanged();
                } else {
                    (new MenuActivity()).new ImageAdapter(ctx, MenuInfoObjectList).notifyDataSetChanged();
                }
                if (((MainFragmentsContainerActivity) ctx).getView() != null) {
                    ((MainFragmentsContainerActivity) ctx).getView().invalidateViews();
                    ((MainFragmentsContainerActivity) ctx).getView().smoothScrollToPosition(0);
                }
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }

        // Records the tapped menu name on the application object; the chat opt-in handler later
        // compares that name with "Message Center" to decide whether to leave the chat screen.
        try {
            ((ApplicationClass) ctx.getApplicationContext()).setMenuName(MenuInfoObjectList.get(position).getMenuName());
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
        // Logs the type string that drives the switch, which helps when a menu entry does nothing
        // because its type matches no case.
        Log.d("TAG", "handleMenuClicked: MenuType--->"+ELM_MenuType );
        switch (ELM_MenuType) {
            // Opens activities either as a type menu or as a date-wise list. The type menu is used
            // only when the activities settings enable it and there is more than one type or at
            // least one favourite; otherwise the date list opens directly with the item count.
            case "ActivityTypeList": {


                ((ApplicationClass) ctx.getApplicationContext()).flagUserComeFrom = "";
                File file = new File(ctx.getApplicationContext().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Activities.json");
                // Two checks guard the parse: a missing file and a zero-length file both show the
                // no-content message below.
                if (file.exists()) {
                    if (file.length() != 0) {
                        Bundle b = new Bundle();

                        // ListCountSingleton receives the controller parameter, so the type list
                        // and counts are restricted to that filter when the menu entry has one.
                        ListCountSingleton checkCountForActivity = ListCountSingleton.getInstance(ctx, ekey, "ActivityTypeList", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                        ModuleVisitManagementClass countmngobj = new ModuleVisitManagementClass(ctx);
                        int favCount = 0;
                        // With a controller parameter, favourites are counted only inside that
                        // filter; without one, all Activity_Favorite rows of the event count.
                        if (NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {
                            favCount = countmngobj.getCountInMyFavoriteWithDataFilter("Activity_Favorite", ekey, "Event_Key", MenuInfoObjectList.get(position).getELP_ControllerParameter(), "ActivityTypeList");
                        } else {
                            favCount = countmngobj.getCountInMyFavorite("Activity_Favorite", ekey, "Event_Key");
                        }
                        Fragment fragment = null;

                        ActivitiesModel mAct = null;
                        try {
                            Gson gson1 = new GsonBuilder()
                                    .create();
                            mAct = NetworkCheck.readJson(gson1, file, ActivitiesModel.class);

                        } catch (Exception ex15) {
                            ex15.printStackTrace();
                        }
                        // A file that exists but does not parse leaves mAct null; break then
                        // leaves the whole switch right after the message.
                        if (mAct == null) {
                            showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                            break;
                        }
                        if (mAct.getActivitySetting().isDisplayTypeListPage()) {
                            // Example: one type and zero favourites gives ActivitiesDateWiseTab
                            // with flag "1" and the list count; two types, or one type with three
                            // favourites, gives ActivitiesMenu with flag "0", where the user
                            // chooses a type or favourites first.
                            if (checkCountForActivity.getMenuTypeList("ActivityTypeList").size() <= 1 && favCount <= 0) {
                                fragment = new ActivitiesDateWiseTab();
                                b.putString("flag", "1");
                                b.putInt("ListCount", checkCountForActivity.getCount("ActivityTypeList"));
                            } else {
                                fragment = new ActivitiesMenu();
                                b.putString("flag", "0");
                            }
                        } else {
                            fragment = new ActivitiesDateWiseTab();
                            b.putString("flag", "1");
                            b.putInt("ListCount", checkCountForActivity.getCount("ActivityTypeList"));
                        }
                        ((ApplicationClass) ctx.getApplicationContext()).setHeaderLabelName(MenuInfoObjectList.get(position).getMenuName());
                        b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                        b.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                        // Empty calenderDate means no date is preselected; the list starts from
                        // its own default date.
                        b.putString("calenderDate", "");
                        fragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }
                break;
            }

            // Requires schedulesetting.json with at least one of My Schedule, Upcoming, Activity
            // or Agenda enabled; a file with all four off counts as not set up. It then decides
            // whether prepopulated activities must be loaded before the schedule opens.
            case "Schedule": {

                File file = new File(ctx.getFilesDir().toString(), "/" + ekey + "/schedulesetting.json");
                if (file.exists()) {
                    ScaheduleSettings setting = null;
                    try {
                        if (file.exists()) {
                            // The inner existence test repeats the outer one; parse errors are
                            // logged and leave setting null, which shows the no-content message.
                            setting = NetworkCheck.readJson(gson, file, ScaheduleSettings.class);
                        }
                    } catch (JsonSyntaxException ex1) {
                        ex1.printStackTrace();
                    } catch (JsonIOException ex1) {
                        ex1.printStackTrace();
                    } catch (FileNotFoundException ex1) {
                        ex1.printStackTrace();
                    }
                    if (setting != null && setting.getSetting() != null && (setting.getSetting().isDisplayMySchedule() || setting.getSetting().isDisplayUpcoming() || setting.getSetting().isDisplayActivity() || setting.getSetting().isDisplayAgenda())) {
                        // Counts this event's Activity_Favorite rows only to learn whether any
                        // exist; each openDatabase is paired with closeDatabase right after the
                        // cursor closes.
                        SQLiteDatabase mydb = DatabaseManager.getInstance().openDatabase();
                        Cursor cr = mydb.query("Activity_Favorite", null, "Event_Key = ?", new String[]{ekey}, null, null, null);
                        boolean isMyFavEmpty = (cr.getCount() <= 0);
                        cr.close();
                        DatabaseManager.getInstance().closeDatabase();
                        // The schedule opens directly unless all three hold: the user is
                        // registered, prepopulated activities are enabled, and the user has no
                        // favourites yet. Only then, with both network checks passing, is the
                        // fragment handed to LoadPrepopulatedUserActivitiesTask instead of being
                        // pushed here. Example: a registered user with two favourites opens the
                        // schedule directly even with prepopulation on.
                        if (!writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey) || !(inc_myFavorite.getFavSetting().isDisplayPrepopulatedActivity()) || !isMyFavEmpty) {
                            ((ApplicationClass) ctx.getApplicationContext()).flagUserComeFrom = "";
                            MyScheduleTabListFragment fragment = MyScheduleTabListFragment.newInstance(ekey,MenuInfoObjectList.get(position).getMenuName(),MenuInfoObjectList.get(position).getELP_ControllerParameter(),false,"");

                            // Return, clicked and agenda positions on the container are reset to 0
                            // so the schedule opens on its first tab and item rather than where a
                            // previous visit left off.
                            MainFragmentsContainerActivity.mActivity.setReturnPos(0);
                            MainFragmentsContainerActivity.mActivity.setClickedPos(0);
                            MainFragmentsContainerActivity.mActivity.setAgendaclickedPos(0);
                            siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                        } else {
                            if (!networkstatus) {
                                noNetWorkMes();

                            } else {
                                if (!netStatus) {
                                    noNetWorkMes();

                                } else {
                                    ((ApplicationClass) ctx.getApplicationContext()).flagUserComeFrom = "";
                                    MyScheduleTabListFragment fragment = MyScheduleTabListFragment.newInstance(ekey,MenuInfoObjectList.get(position).getMenuName(),MenuInfoObjectList.get(position).getELP_ControllerParameter(),false,"");

                                    MainFragmentsContainerActivity.mActivity.setReturnPos(0);
                                    MainFragmentsContainerActivity.mActivity.setClickedPos(0);
                                    MainFragmentsContainerActivity.mActivity.setAgendaclickedPos(0);

                                    Bundle b = new Bundle();
                                    b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                                    fragment.setArguments(b);
                                    // Passing the fragment to the task means this path does not
                                    // call siginThenGoanotherActivity here.
                                    LoadPrepopulatedUserActivitiesTask task = new LoadPrepopulatedUserActivitiesTask(ctx, ekey, fragment);
                                    task.execute();


                                }
                            }

                        }

                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }

                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }


                break;
            }

            // Starts a separate activity instead of pushing a fragment, so no sign-in, access-code
            // or network check applies. CLEAR_TOP with SINGLE_TOP reuses an existing feed activity
            // on the back stack instead of stacking a second one.
            case "ActivityFeed": {

                Intent i = new Intent(ctx, ActivityFeedsActivity.class);
                i.putExtra("ekey", ekey);
                i.putExtra("Name", MenuInfoObjectList.get(position).getMenuName());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ctx.startActivity(i);
                break;
            }
            // Reuses the date-wise activities list with isMySession true and flag "1". It is
            // online-only, and MySession is one of the types siginThenGoanotherActivity always
            // places behind sign-in.
            case "MySession": {

                if (!networkstatus) {
                    noNetWorkMes();

                } else {
                    if (!netStatus) {
                        noNetWorkMes();

                    } else {
                        Fragment fragment = new ActivitiesDateWiseTab();
                        Bundle b = new Bundle();
                        ((ApplicationClass) ctx.getApplicationContext()).setHeaderLabelName(MenuInfoObjectList.get(position).getMenuName());
                        b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                        b.putBoolean("isMySession", true);
                        b.putString("flag", "1");
                        b.putString("calenderDate", "");
                        b.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                        fragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                    }
                }
                break;
            }

            // The winner singleton is fetched before the file checks; a failure leaves it null,
            // and a null singleton, a null model or an empty winner list all show the no-content
            // message instead of an empty screen.
            case "Winner": {
                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/ACSWinners.json");
                WinnerModelSingleton winnerModelSingleton = null;
                try {
                    // Any exception from building the singleton is logged only, leaving the null
                    // handled below.
                    winnerModelSingleton = WinnerModelSingleton.get_instance(ctx, ekey);
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
                if (checkfile.exists()) {
                    if (checkfile.length() != 0) {

                        if (winnerModelSingleton == null || winnerModelSingleton.winnerModel == null || winnerModelSingleton.winnerModel.getWinnerList() == null || winnerModelSingleton.winnerModel.getWinnerList().size() == 0) {
                            showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                        } else {
                            WinnerTypeList fragment = new WinnerTypeList();
                            Bundle b = new Bundle();
                            b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                            b.putString("EVENT_KEY", ekey);
                            fragment.setArguments(b);
                            siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                        }
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }
                break;
            }
            // Needs only a non-empty Info.json; the info screen reads the details itself and
            // receives just the menu name.
            case "EventProfile": {
                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
                if (checkfile.exists()) {
                    if (checkfile.length() != 0) {
                        Fragment  infofragment = new EventInfoActivity();
                        Bundle b = new Bundle();
                        b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                        infofragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),infofragment);
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }
                break;
            }
            // Online-only. When a member profile key is stored, the leaderboard request singleton
            // posts its data before the list opens; without a key the list still opens, just
            // without that post.
            case "EventLeaderboard": {
                if (!networkstatus) {
                    noNetWorkMes();

                } else {
                    if (!netStatus) {
                        noNetWorkMes();

                    } else {
                        String k = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ctx, ApplicationClass.ClientKey);
                        if (k != null && k.trim().length() > 0) {
                            LeadershipBordRequestClass LeaderShoipRequest = LeadershipBordRequestClass.getLeaderInstance(ctx.getApplicationContext(), ekey);
                            LeaderShoipRequest.postLeaderData();
                        }
                        LeaderShipBoardList fragment = new LeaderShipBoardList();
                        Bundle b = new Bundle();
                        // The photo tab index is a static on PhtoActivityTabFragment and is reset
                        // to 0 here as well as in the PhotoActivity case.
                        PhtoActivityTabFragment.mCurrentTab = 0;
                        b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                        fragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);

                    }
                }
                break;
            }
            // Opens the feed only when the InstagramDetails object has a hash tag or a profile
            // name. Both are read with getString, so a missing key throws JSONException, which is
            // logged, and nothing is shown for that tap.
            case "EventInstagram": {
                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Instagram.json");
                if (checkfile.exists()) {
                    if (checkfile.length() != 0) {
                        String HashTag = "";
                        String ProfileName = "";

                        try {
                            StringBuilder instaInfo = NetworkCheck.getStringFromJsonFile(ctx, ekey, "Instagram");
                            // A null loader result skips the whole block silently; no message is
                            // shown in that case either.
                            if (instaInfo != null) {
                                JSONObject resultObj = new JSONObject(instaInfo.toString());
                                JSONObject IstagramSettingObj = resultObj.getJSONObject("InstagramDetails");
                                HashTag = IstagramSettingObj.getString("HashTag");
                                ProfileName = IstagramSettingObj.getString("ProfileName");
                                // Either field being set is enough; the message appears only when
                                // both are empty.
                                if (NetworkCheck.nullCheck(HashTag) || NetworkCheck.nullCheck(ProfileName)) {

                                    Fragment fragment = new InstagramTabActivityNew();
                                    Bundle b = new Bundle();
                                    b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                                    fragment.setArguments(b);
                                    siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                                } else {
                                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                                }
                            }
                        } catch (Exception ex1) {
                            ex1.printStackTrace();
                        }
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }
                break;
            }
            // The cached member-schedule singleton is cleared first so the next screen rebuilds it
            // from the file. The file must parse and hold at least one schedule; then a stored
            // member key opens that member's schedule, and a missing or blank key opens the search
            // screen.
            case "MemberSchedule": {
                MemberScheduleSingletone.member_schedule__instance = null;
                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/UniProMemberSchedules.json");
                // Starts true meaning "show the message"; only a parsed, non-empty schedule list
                // turns it false.
                boolean flagUnipro = true;
                if (checkfile.exists()) {
                    if (checkfile.length() != 0) {
                        try {
                            MemberScheduleModel memberModel = null;
                            memberModel = NetworkCheck.readJson(gson, checkfile, MemberScheduleModel.class);
                            if (memberModel.getmemberSchedulesList() != null && memberModel.getmemberSchedulesList().size() != 0) {
                                flagUnipro = false;
                            } else {
                                flagUnipro = true;
                            }
                        } catch (FileNotFoundException | JsonSyntaxException e) {
                            e.printStackTrace();
                            flagUnipro = true;
                        }
                    } else {
                        flagUnipro = true;
                    }
                } else {
                    flagUnipro = true;
                }

                if (flagUnipro) {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                } else {
                    // A key made only of spaces counts as missing because of the trim, which sends
                    // the user to search.
                    if (writeRegistrationData.getMemberKey(ctx, ekey) != null && writeRegistrationData.getMemberKey(ctx, ekey).trim().length() > 0) {
                        Fragment fragment = new MemberScheduleListFragment();
                        Bundle b = new Bundle();
                        b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                        b.putString("EVENT_KEY", ekey);
                        b.putString("MEMBER_KEY", writeRegistrationData.getMemberKey(ctx, ekey));
                        // False tells the list that the schedule for this key should not be
                        // fetched again on open.
                        b.putBoolean("GET_SCHEDULE_FLAG", false);
                        fragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                    } else {
                        // No member key yet: let the user search for it
                        Fragment fragment = new Search_member_schedule_fragment();
                        Bundle b = new Bundle();
                        b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                        b.putString("EVENT_KEY", ekey);
                        fragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                    }
                }
                break;
            }
            // Same pattern as MemberSchedule with the supplier file, singleton and key: the cached
            // singleton is cleared, the schedule list must be non-empty, and a stored supplier key
            // decides between the list and the search screen.
            case "SupplierSchedule": {
                SupplierScheduleSingltone.supplier_schedule__instance = null;
                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/UniProSupplierSchedules.json");
                boolean flaguNiprosupplier = true;
                if (checkfile.exists()) {
                    if (checkfile.length() != 0) {
                        try {
                            SupplierScheduleModel memberModel = null;
                            memberModel = NetworkCheck.readJson(gson, checkfile, SupplierScheduleModel.class);
                            if (memberModel.getSupplierSchedulesList() != null && memberModel.getSupplierSchedulesList().size() != 0) {
                                flaguNiprosupplier = false;
                            } else {
                                flaguNiprosupplier = true;
                            }
                        } catch (FileNotFoundException | JsonSyntaxException e) {
                            e.printStackTrace();
                            flaguNiprosupplier = true;
                        }
                    } else {
                        flaguNiprosupplier = true;
                    }
                } else {
                    flaguNiprosupplier = true;
                }

                if (flaguNiprosupplier) {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                } else {
                    // A key made only of spaces counts as missing, which opens the search screen
                    // instead.
                    if (writeRegistrationData.getSupplierKey(ctx, ekey) != null && writeRegistrationData.getSupplierKey(ctx, ekey).trim().length() > 0) {
                        Fragment fragment = new SupplierScheduleListFragment();
                        Bundle b = new Bundle();
                        b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                        b.putString("EVENT_KEY", ekey);
                        b.putString("SUPPLIER_KEY", writeRegistrationData.getSupplierKey(ctx, ekey));
                        b.putBoolean("GET_SCHEDULE_FLAG", false);
                        fragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                    } else {
                        // No supplier key yet: let the user search for it
                        Fragment fragment = new Search_supplier_schedule_fragment();
                        Bundle b = new Bundle();
                        b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                        b.putString("EVENT_KEY", ekey);
                        fragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                    }
                }

                break;
            }
            // With Quizes.json present and any network, the latest quiz data is fetched with the
            // last update date; a non-empty response overwrites the file and then the list opens.
            // An empty response, or no network at all, opens the list from the stored file. An
            // absent or empty file shows the message without fetching.
            case "Quiz": {
                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Quizes.json");
                if (checkfile.exists()) {
                    if (checkfile.length() != 0) {

                        // Only the basic connection check is used here, unlike the cases that also
                        // require checkNetworkConnectionWithWifi.
                        if (NetworkCheck.checkNetworkConnection(ctx)) {
                            String url = ApplicationClass.EventsUrl + "Event/Quizes?eventkey=" + ekey;
                            try {
                                // DownloadDate is URL-encoded because it may contain spaces and
                                // colons; if encoding throws, the URL without it from the line
                                // above is used.
                                url = ApplicationClass.EventsUrl + "Event/Quizes?eventkey=" + ekey + "&DownloadDate=" + URLEncoder.encode(ApplicationSettingClass.UpdatedDateString, "UTF-8");
                            } catch (Exception ex1) {
                                ex1.printStackTrace();
                            }
                            // The list is opened inside the callback, so it appears only after the
                            // request completes, whichever branch runs.
                            GetDataFromServerTask task = new GetDataFromServerTask(ctx, url, true, new DataResponseListener() {
                                @Override
                                public void getResponseData(String result) {
                                    if (!TextUtils.isEmpty(result)) {
                                        try {

                                            File f = new File(ctx.getFilesDir() + "/" + ekey, "Quizes.json");

                                            // Append false replaces the whole file with the
                                            // response; a write failure is logged and the list
                                            // still opens with the old content.
                                            FileOutputStream fout = new FileOutputStream(f, false);
                                            fout.write(result.getBytes());
                                            fout.close();

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        Fragment fragment = QuizListFragment.newInstance();
                                        Bundle b = new Bundle();
                                        b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                                        fragment.setArguments(b);
                                        siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
                                    } else {
                                        Fragment fragment = QuizListFragment.newInstance();
                                        Bundle b = new Bundle();
                                        b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                                        fragment.setArguments(b);
                                        siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
                                    }
                                }
                            });
                            task.execute();
                        } else {

                            Fragment fragment = QuizListFragment.newInstance();
                            Bundle b = new Bundle();
                            b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                            fragment.setArguments(b);
                            siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                        }
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }
                break;
            }
            // Reads authentication and approval settings from questions.json, then picks a path.
            // Without required authentication the question screen opens anonymously. With it, a
            // registered user opens it with the member key, a moderator recorded for this event
            // opens it anonymously, and anyone else is asked to sign in as attendee or moderator.
            // No network shows a message instead.
            case "AskQuestion": {
                String filename = ctx.getFilesDir().toString() + "/" + ekey;
                File file = new File(filename, "questions.json");
                // Reset before reading so that a missing file means no approval and no
                // authentication.
                ApprovalRequiredForQuestionDisplay = false;
                boolean mAuthenticationRequired = false;
                boolean isModerateratorLogin = false;
                if (file.exists()) {
                    QuestionsSettingClass mQModel = null;
                    try {
                        mQModel = NetworkCheck.readJson(gson, file, QuestionsSettingClass.class);
                        // Authentication is read only when the settings object is present;
                        // otherwise it stays false.
                        if (mQModel != null && mQModel.getQuestionSetting() != null) {
                            mAuthenticationRequired = mQModel.getQuestionSetting().isAuthenticationRequired();
                        }
                        // Outside the null check, so a model without settings throws here and is
                        // logged, leaving approval false and authentication as read above.
                        ApprovalRequiredForQuestionDisplay = mQModel.getQuestionSetting().isApprovalRequiredForQuestionDisplay();
                        mQModel.getQuestionSetting().getRefreshTimeInterval();
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }

                }
                try {

                    // Only the basic connection check applies here; the message combines the
                    // no-network title and text in one dialog instead of a toast.
                    if (NetworkCheck.checkNetworkConnection(ctx)) {
                        if (mAuthenticationRequired) {
                            if (writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)) {
                                String k = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ctx, ApplicationClass.ClientKey);
                                loadQAFragment(k, MenuInfoObjectList.get(position));
                            } else {
                                isModerateratorLogin = isModeratorLoggedIn();
                                if (isModerateratorLogin) {
                                    loadQAFragment("", MenuInfoObjectList.get(position));
                                } else {
                                    showLoginOptions(MenuInfoObjectList.get(position));
                                }
                            }
                        } else {
                            loadQAFragment("", MenuInfoObjectList.get(position));
                        }
                    } else {
                        showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                    }


                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }

                break;
            }

            // Online-only; Connection is one of the types siginThenGoanotherActivity always places
            // behind sign-in.
            case "Connection":
                if (!networkstatus) {
                    noNetWorkMes();

                } else if (!netStatus) {
                    noNetWorkMes();

                } else {
                    Fragment fragment = new com.pelnemex.eventapp.connectionmodule.ConnectionsModuleFragment();
                    Bundle b = new Bundle();
                    b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                    fragment.setArguments(b);
                    siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment);
                }
                break;

            // Same decision as ActivityTypeList, for presenters: the type page is shown only when
            // enabled and there is more than one presenter type or at least one presenter
            // favourite; otherwise PresenterList opens directly with the item count and flag "1".
            case "PresenterTypeList": {
                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Presenters.json");
                if (checkfile.exists()) {
                    if (checkfile.length() != 0) {
                        ListCountSingleton checkCountForActivity = ListCountSingleton.getInstance(ctx, ekey, "PresenterTypeList", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                        Bundle b = new Bundle();
                        ModuleVisitManagementClass countmngobj = new ModuleVisitManagementClass(ctx);
                        int favCount = 0;
                        if (NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {
                            // With a controller parameter only favourites within that filter
                            // count; otherwise all Presenter_Favorite rows of the event count.
                            favCount = countmngobj.getCountInMyFavoriteWithDataFilter("Presenter_Favorite", ekey, "Event_Key", MenuInfoObjectList.get(position).getELP_ControllerParameter(), "PresenterTypeList");
                        } else {
                            favCount = countmngobj.getCountInMyFavorite("Presenter_Favorite", ekey, "Event_Key");
                        }
                        Fragment fragment = null;
                        Gson gson2 = new GsonBuilder()
                                .create();
                        PresentersModel presentersModel = null;
                        try {
                            presentersModel = NetworkCheck.readJson(gson2, checkfile, PresentersModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An unparsable file leaves the model null; the break leaves the switch
                        // after the message.
                        if (presentersModel == null) {
                            showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                            break;
                        }


                        if (presentersModel.getSetting().isDisplayTypeListPage()) {
                            // Example: a single type with no favourites opens PresenterList; three
                            // types open PresenterTypeActivity with flag "0".
                            if (checkCountForActivity.getMenuTypeList("PresenterTypeList").size() <= 1 && favCount <= 0) {
                                fragment = new PresenterList();
                                b.putInt("ListCount", checkCountForActivity.getCount("PresenterTypeList"));
                                b.putString("flag", "1");
                            } else {
                                fragment = new PresenterTypeActivity();
                                b.putString("flag", "0");
                            }
                        } else {
                            fragment = new PresenterList();
                            b.putInt("ListCount", checkCountForActivity.getCount("PresenterTypeList"));
                            b.putString("flag", "1");
                        }
                        b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                        b.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                        fragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }
                break;
            }
            // Opens the agenda tabs only when the agenda list inside Info.json has at least one
            // entry. The flag below is true whenever there is nothing to show, including a file
            // that exists but has an empty agenda list, despite its name.
            case "AgendaList": {
                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
                EventInfo mEvent = null;
                try {

                    // Parsing runs before the existence check; a missing file throws
                    // FileNotFoundException, which is logged, and the checks below then show the
                    // message.
                    mEvent = NetworkCheck.readJson(gson, checkfile, EventInfo.class);


                } catch (JsonSyntaxException ex1) {
                    ex1.printStackTrace();
                } catch (JsonIOException ex1) {
                    ex1.printStackTrace();
                } catch (FileNotFoundException ex1) {
                    ex1.printStackTrace();
                }
                int fileSize = 0;
                boolean isInfoJsonFileDoesNotExits = true;
                // length() returns 0 for a missing file, so the size test also covers that case.
                fileSize = (int) checkfile.length();
                if (checkfile.exists() && fileSize != 0) {

                    if (mEvent != null && mEvent.getAgendaListObject() != null && mEvent.getAgendaListObject().getAG() != null && mEvent.getAgendaListObject().getAG().size() != 0) {
                        isInfoJsonFileDoesNotExits = false;
                    }

                }
                if (isInfoJsonFileDoesNotExits) {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                } else {
                    Fragment fragment = new AgendaTabActivity();
                    Bundle b = new Bundle();
                    b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                    b.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                    fragment.setArguments(b);
                    siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                }
                break;
            }
            case "MapList": {
                ((ApplicationClass) ctx.getApplicationContext()).flagUserComeFrom = "OK";
                File file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Maps.json");
                if (file.exists()) {
                    if (file.length() != 0) {
                        Fragment fragment = new MapData();
                        Bundle b = new Bundle();
                        b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                        fragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }
                break;
            }
            // Same rule as Schedule, gated by Favorites.json: the favourites screen opens directly
            // unless the user is registered, prepopulation is on and there are no favourites yet,
            // in which case prepopulated activities are loaded first, provided both network checks
            // pass.
            case "MyBriefcase": {
                File file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Favorites.json");
                if (file.exists()) {
                    if (file.length() != 0) {
                        SQLiteDatabase mydb1 = DatabaseManager.getInstance().openDatabase();
                        Cursor cr1 = mydb1.query("Activity_Favorite", null, "Event_Key = ?", new String[]{ekey}, null, null, null);
                        boolean isMyFavEmpty = (cr1.getCount() <= 0);
                        cr1.close();
                        DatabaseManager.getInstance().closeDatabase();
                        // Example: an unregistered user always gets the screen directly, whatever
                        // the other two conditions are.
                        if (!(writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)) || !(inc_myFavorite.getFavSetting().isDisplayPrepopulatedActivity()) || !isMyFavEmpty) {

                            try {
                                Fragment fragment = new MyFavoriteActivity();
                                Bundle b = new Bundle();
                                b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                                fragment.setArguments(b);
                                siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                            } catch (Exception ex1) {
                            }

                        } else {
                            if (!networkstatus) {
                                noNetWorkMes();

                            } else {
                                if (!netStatus) {
                                    noNetWorkMes();

                                } else {
                                    Fragment fragment = new MyFavoriteActivity();
                                    Bundle b = new Bundle();
                                    b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                                    fragment.setArguments(b);
                                    LoadPrepopulatedUserActivitiesTask task = new LoadPrepopulatedUserActivitiesTask(ctx, ekey, fragment);
                                    task.execute();


                                }
                            }
                        }

                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }

                break;
            }
            // Only the basic network check applies; MyProfile is one of the types
            // siginThenGoanotherActivity places behind sign-in. Exceptions while building the
            // fragment are swallowed, so a failure does nothing visible.
            case "MyProfile":
                if (!networkstatus) {
                    noNetWorkMes();
                } else {
                    try {
                        Fragment fragment = new MeModuleMyProfileNew();
                        Bundle b = new Bundle();
                        b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                        fragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                    } catch (Exception ex1) {
                    }
                }
                break;
            // Needs a non-empty Twitter.json and both network checks; an analytics event with the
            // menu name and the profile-view action is sent before the feed opens.
            case "EventTwitterFeed": {
                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Twitter.json");
                if (checkfile.exists()) {
                    if (checkfile.length() != 0) {
                        if (!networkstatus) {
                            noNetWorkMes();

                        } else {
                            if (!netStatus) {
                                noNetWorkMes();

                            } else {
                                countlyAnalytics.sendEventData(MenuInfoObjectList.get(position).getMenuName(),ctx.getResources().getString(R.string.action_prof_view),null,null,null);
                                Fragment fragment = new TwitterTabActivityNew();
                                Bundle b = new Bundle();
                                b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                                // "No" marks a normal menu open rather than a return from the
                                // feed's own login flow.
                                b.putString("callfromContextMenuForTwitterLogin", "No");
                                fragment.setArguments(b);
                                siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                            }
                        }
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }


                break;
            }
            // Opens the member URL from Info.json in the web view. It needs a non-empty Info.json
            // and both network checks; a null URL, which includes an unreadable file, shows the
            // no-content message.
            case "Memberfuse": {

                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
                if (checkfile.exists()) {
                    if (checkfile.length() != 0) {

                        if (!networkstatus) {
                            noNetWorkMes();

                        } else {
                            if (!netStatus) {
                                noNetWorkMes();

                            } else {
                                EventInfo mEvent = null;
                                try {
                                    mEvent = NetworkCheck.readJson(gson, checkfile, EventInfo.class);


                                } catch (JsonSyntaxException ex1) {
                                    ex1.printStackTrace();
                                } catch (JsonIOException ex1) {
                                    ex1.printStackTrace();
                                } catch (FileNotFoundException ex1) {
                                    ex1.printStackTrace();
                                }
                                String MemberFuseURL = null;
                                if (mEvent != null) {
                                    MemberFuseURL = mEvent.getCEV_MemberFuseURL();
                                }

                                // Only null is rejected; an empty URL string is still passed to
                                // the web view.
                                if (MemberFuseURL != null) {
                                    Fragment fragment1 = new WebViewActivity();
                                    Bundle b1 = new Bundle();
                                    b1.putString("url", MemberFuseURL);
                                    b1.putString("EventKey", ekey);
                                    b1.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                                    fragment1.setArguments(b1);
                                    siginThenGoanotherActivity(MenuInfoObjectList.get(position), fragment1);
                                } else {
                                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                                }

                            }
                        }
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }
                break;
            }
            // Needs a non-empty Tracks.json; the controller parameter is forwarded as
            // DataFilterKey so the track list can restrict itself to one filter.
            case "TrackList": {
                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Tracks.json");
                if (checkfile.exists()) {
                    if (checkfile.length() != 0) {

                        Fragment fragment = new TrackTypeList();
                        Bundle b = new Bundle();
                        b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                        b.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                        fragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }

                break;
            }

            // Same decision as ActivityTypeList, for sponsors: the type page is used only when
            // enabled and there is more than one sponsor type or at least one sponsor favourite;
            // otherwise SponsersList opens directly with the count and flag "1".
            case "SponsorTypeList": {
                File file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Sponsers.json");
                if (file.exists()) {
                    if (file.length() != 0) {
                        ListCountSingleton checkCountForActivity = ListCountSingleton.getInstance(ctx, ekey, "SponsorTypeList", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                        ModuleVisitManagementClass countmngobj = new ModuleVisitManagementClass(ctx);
                        int favCount = 0;
                        if (NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {
                            favCount = countmngobj.getCountInMyFavoriteWithDataFilter("Sponsers_Favorite", ekey, "Event_Key", MenuInfoObjectList.get(position).getELP_ControllerParameter(), "SponsorTypeList");
                        } else {
                            favCount = countmngobj.getCountInMyFavorite("Sponsers_Favorite", ekey, "Event_Key");
                        }
                        Fragment fragment = null;
                        Bundle b = new Bundle();
                        Gson gson3 = new GsonBuilder()
                                .create();
                        SponsorsModel mSponsers = null;
                        try {
                            mSponsers = NetworkCheck.readJson(gson3, file, SponsorsModel.class);

                        } catch (Exception ex15) {
                            ex15.printStackTrace();
                        }
                        // An unparsable Sponsers.json leaves the model null; break leaves the
                        // switch after the message.
                        if (mSponsers == null) {
                            showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                            break;
                        }
                        if (mSponsers.getSetting().isDisplayTypeListPage()) {
                            if (checkCountForActivity.getMenuTypeList("SponsorTypeList").size() <= 1 && favCount <= 0) {
                                fragment = new SponsersList();
                                b.putString("flag", "1");
                                b.putInt("ListCount", checkCountForActivity.getCount("SponsorTypeList"));
                            } else {
                                fragment = new SponsersTypeActivity();
                                b.putString("flag", "0");
                            }
                        } else {
                            fragment = new SponsersList();
                            b.putString("flag", "1");
                            b.putInt("ListCount", checkCountForActivity.getCount("SponsorTypeList"));

                        }
                        b.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                        b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                        fragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }
                break;
            }
            // The exhibitor type/category/industrial-parameter singleton is reset first so its
            // lists are rebuilt for this entry's filter. With the type page enabled, the type
            // screen opens when there is more than one type, any category or industrial-parameter
            // list, or at least one favourite; otherwise the detail list opens.
            case "ExhibitorTypeList": {
                ExhibitorTypeCategoryIndustrialParameterCount._instance = null;
                File file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Exhibitors.json");
                if (file.exists()) {
                    if (file.length() != 0) {
                        ListCountSingleton checkCountForActivity = ListCountSingleton.getInstance(ctx, ekey, "ExhibitorTypeList", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                        ModuleVisitManagementClass countmngobj = new ModuleVisitManagementClass(ctx);
                        int favCount = 0;
                        if (NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {
                            favCount = countmngobj.getCountInMyFavoriteWithDataFilter("Exbitors_Favorite", ekey, "Event_Key", MenuInfoObjectList.get(position).getELP_ControllerParameter(), "ExhibitorTypeList");
                        } else {
                            favCount = countmngobj.getCountInMyFavorite("Exbitors_Favorite", ekey, "Event_Key");
                        }

                        Fragment fragment = null;
                        Bundle b = new Bundle();
                        Gson gson5 = new GsonBuilder()
                                .create();
                        ExhibitorsModel mExhibitorsModel = null;
                        try {
                            mExhibitorsModel = NetworkCheck.readJson(gson5, file, ExhibitorsModel.class);

                        } catch (Exception ex15) {
                            ex15.printStackTrace();
                        }
                        if (mExhibitorsModel == null) {
                            showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                            break;
                        }
                        if (mExhibitorsModel.getSettings().isDisplayTypeListPage()) {

                            ExhibitorTypeCategoryIndustrialParameterCount instance = ExhibitorTypeCategoryIndustrialParameterCount.getInstance(ctx, ekey, "ExhibitorTypeList", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                            // Example: one type, no categories, no parameter levels and no
                            // favourites opens ExhibitorsListDetails; two types, or one type with
                            // a category list, open ExhibitorsTypeActivity. A single type alone is
                            // not enough, unlike the category and parameter lists.
                            boolean flag = instance.isTypelistAvailable() && instance.getList("TYPE").size() > 1;
                            if (flag || instance.isCategorylistAvailable() || instance.isIPLlistAvailable() || favCount >= 1) {
                                fragment = new ExhibitorsTypeActivity();
                                b.putString("flag", "0");
                            } else {
                                fragment = new ExhibitorsListDetails();
                                b.putString("flag", "1");
                                b.putInt("ListCount", checkCountForActivity.getCount("ExhibitorTypeList"));
                            }

                        } else {
                            fragment = new ExhibitorsListDetails();
                            b.putString("flag", "1");
                            b.putInt("ListCount", checkCountForActivity.getCount("ExhibitorTypeList"));
                        }

                        b.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                        b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                        fragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }

                break;
            }
            // Only the number of area categories matters here; favourites are not counted. More
            // than one category opens the category list; otherwise every area is listed with
            // MenuInfoName "All".
            case "AreaCategoryList": {
                File file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/AreaInfo.json");
                if (file.exists()) {
                    if (file.length() != 0) {
                        ListCountSingleton checkCountForActivity = ListCountSingleton.getInstance(ctx, ekey, "AreaCategoryList", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                        Fragment fragment = null;
                        Bundle b = new Bundle();

                        Gson gson6 = new GsonBuilder()
                                .create();
                        AreaInfosModel mAreaInfosModel = null;
                        try {
                            mAreaInfosModel = NetworkCheck.readJson(gson6, file, AreaInfosModel.class);

                        } catch (Exception ex15) {
                            ex15.printStackTrace();
                        }
                        if (mAreaInfosModel == null) {
                            showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                            break;
                        }

                        if (mAreaInfosModel.getSetting().isDisplayTypeListPage()) {
                            // Example: two categories open AreaCategoryList with flag "0"; a
                            // single category lists all areas directly.
                            if (checkCountForActivity.getMenuTypeList("AreaCategoryList").size() > 1) {
                                fragment = new AreaCategoryList();
                                b.putString("flag", "0");
                                b.putString("MenuInfoName", MenuInfoObjectList.get(position).getMenuName());
                            } else {
                                fragment = new AreaInfoList();
                                b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                                b.putString("MenuInfoName", "All");
                            }
                        } else {
                            fragment = new AreaInfoList();
                            b.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                            b.putString("MenuInfoName", "All");
                        }
                        b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                        fragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }

                break;
            }
            // With both network checks passing, the online attendee list opens and its cached
            // singleton is cleared so it is reloaded. Offline, the stored Attendees.json must
            // exist and be non-empty for the offline list.
            case "EventRegistrantList": {

                Fragment fragment = null;
                if (NetworkCheck.checkNetworkConnection(ctx.getApplicationContext()) && NetworkCheck.checkNetworkConnectionWithWifi(ctx.getApplicationContext())) {
                    fragment = new AttendeeOnlineListFragment();
                    SingletonOnlineAttendeeClass.object = null;
                } else {
                    File file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Attendees.json");
                    if (file.exists()) {
                        if (file.length() != 0) {
                            fragment = new AttendiesList();
                        } else {
                            showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                            // Each break leaves the switch before fragment would be used while
                            // still null.
                            break;
                        }
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                        break;
                    }
                }
                Bundle attendeelist = new Bundle();
                attendeelist.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                fragment.setArguments(attendeelist);
                siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment);
                break;
            }
            // Stores the member key and menu name for the opt-in handler. Chat needs network and
            // stored chat data with a non-empty publish key. A user with a member key who is not
            // yet connected, or has no chat user id, goes through SubscribeMessageCenter;
            // otherwise, including when no member key is stored, the channel list opens directly.
            case "MessageCenter":
                loginUserKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ctx, ApplicationClass.ClientKey);
                tabName = MenuInfoObjectList.get(position).getMenuName();
                if (NetworkCheck.checkNetworkConnection(ctx)) {
                    // Publish key missing or chat data absent shows the app-key dialog; both
                    // getters are read again on each call rather than cached.
                    if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(ctx) &&
                            SendBird_Data_Preference_Manager.getSendBirdData(ctx).getKeys() != null &&
                            !TextUtils.isEmpty(SendBird_Data_Preference_Manager.getSendBirdData(ctx).getKeys().getPublishkey())) {

                        if (!TextUtils.isEmpty(loginUserKey)) {
                            // getIsHasSendBirdData is already true at this point, so the test
                            // comes down to the connected flag and the stored chat user id.
                            if (!SendBird_Data_Preference_Manager.getIsHasSendBirdData(ctx) ||
                                    !SendBird_Chat_Preference_Manager.getConnected(ctx) ||
                                    TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(ctx))) {
                                SubscribeMessageCenter(ctx);
                            } else {
                                // The online attendee cache is cleared and the container is told
                                // this is the first visit to the list before the chat channel
                                // fragment is shown.
                                SingletonOnlineAttendeeClass.object = null;
                                MainFragmentsContainerActivity.mActivity.setFirstTimeAtMessageList(true);
                                MainFragmentsContainerActivity.mActivity.setSendbirdChatBundle(ekey, tabName);
                                ConstCallChannelFragments.showCustomChatListChannelFragment(ctx);
                            }
                        } else {
                            SingletonOnlineAttendeeClass.object = null;
                            MainFragmentsContainerActivity.mActivity.setFirstTimeAtMessageList(true);
                            MainFragmentsContainerActivity.mActivity.setSendbirdChatBundle(ekey, tabName);
                            ConstCallChannelFragments.showCustomChatListChannelFragment(ctx);
                        }
                    } else {
                        AppAlert.showDialog(ctx, "", ctx.getResources().getString(R.string.sendbirdAPPKeyNotFound), theme.getHeaderBackColor());
                    }
                } else {
                    noNetWorkMes();
                }
                break;
            // The controller parameter selects the screen: "Survey" (any case) needs a non-empty
            // Surveys.json, and "Poll" needs both network checks. A missing parameter returns
            // without any message, and any other value does nothing.
            case "EventSurveyList": {
                if(!NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())){
                    return;
                }
                if ((MenuInfoObjectList.get(position).getELP_ControllerParameter()).equalsIgnoreCase("Survey")) {
                    File file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Surveys.json");
                    // True means "show the message"; only an existing, non-empty file clears it.
                    boolean flagQues = true;

                    if (file.exists()) {
                        if (file.length() != 0) {
                            flagQues = false;
                        }

                    }
                    if (flagQues) {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    } else {
                        Fragment survayTypeFragment = new SurveyTypes();
                        Bundle b = new Bundle();
                        b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                        survayTypeFragment.setArguments(b);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),survayTypeFragment);
                    }
                }
                // A separate if rather than else, but a parameter cannot match both words, so at
                // most one screen opens.
                if ((MenuInfoObjectList.get(position).getELP_ControllerParameter()).equalsIgnoreCase("Poll")) {
                    if (!networkstatus) {
                        noNetWorkMes();

                    } else {
                        if (!netStatus) {
                            noNetWorkMes();

                        } else {

                            Fragment pollFragment = new PollType();
                            Bundle b = new Bundle();
                            b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                            b.putString("ActivityKey", ekey);
                            // PollQuestionsGroop is followed directly by ekey, then the client key
                            // as a second query parameter.
                            b.putString("URL", ApplicationClass.PollQuestionsGroop + ekey + "&Clientkey=" + ApplicationClass.ClientKey);
                            b.putBoolean("FromMenu", true);
                            pollFragment.setArguments(b);
                            siginThenGoanotherActivity(MenuInfoObjectList.get(position),pollFragment);
                        }
                    }
                }

                break;
            }
            // Opens notifications with no file or network check, so it works offline with whatever
            // the screen holds.
            case "UpdateList": {


                Fragment dateWiseFragment = new NotificationListFragment();
                Bundle b = new Bundle();
                b.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                dateWiseFragment.setArguments(b);
                siginThenGoanotherActivity(MenuInfoObjectList.get(position),dateWiseFragment);
                break;
            }
            // Needs a non-empty Vimeo.json and both network checks.
            case "VimeoChannelList": {
                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Vimeo.json");
                if (checkfile.exists()) {
                    if (checkfile.length() != 0) {
                        if (!networkstatus) {
                            noNetWorkMes();

                        } else {
                            if (!netStatus) {
                                noNetWorkMes();

                            } else {
                                Fragment fragment1 = new VimeoActivity();
                                Bundle bundle = new Bundle();
                                bundle.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                                fragment1.setArguments(bundle);

                                siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment1);
                            }
                        }
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }
                break;
            }
            // Online-only; Evaluation is one of the types siginThenGoanotherActivity always places
            // behind sign-in.
            case "Evaluation":
                if (!networkstatus) {
                    noNetWorkMes();

                } else {
                    if (!netStatus) {
                        noNetWorkMes();

                    } else {
                        Fragment fragmentobj = new EvaluationAttendeeList();
                        Bundle objBundle = new Bundle();
                        objBundle.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                        fragmentobj.setArguments(objBundle);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragmentobj);
                    }
                }
                break;
            // Acts only when a view was passed and ApplicationSettingClass reports an update;
            // otherwise the user is told the event is up to date. The update badge in the clicked
            // view is hidden, the event row is loaded into an EventClass, and
            // AutoEventDownloadAsyncTask is started unless one is running; on success the
            // container reloads its data.
            case "CheckUpdate":
                if (viewclicked != null && ApplicationSettingClass.isUpdateAvailable) {
                    // The badge lives inside the clicked menu row, so a null viewclicked skips the
                    // whole update path.
                    RelativeLayout txt_header_center_update = (RelativeLayout) viewclicked.findViewById(R.id.ll_update);
                    txt_header_center_update.setVisibility(View.GONE);

                    EventClass autoUpdateModel = new EventClass();
                    String currdate = null;
                    try {
                        SQLiteDatabase mydb = DatabaseManager.getInstance().openDatabase();

                        // Column order defines the getString indexes below: index 0 is the event
                        // key and index 15 is ServerDateTime.
                        Cursor cr = mydb.query("Event", new String[]{"CEV_ClientEventKEY", "CEV_ClientKEY", "CEV_Code", "CEV_Enddate",
                                        "CEV_EventTypeKEY", "CEV_Image", "CEV_Icon", "CEV_Logo", "CEV_LongName", "CEV_ShortName", "CEV_StartDate", "DateInfo",
                                        "ELO_City", "ELO_Country", "ELO_State", "ServerDateTime"},
                                "CEV_ClientEventKEY = ?", new String[]{ekey}, null, null, null);


                        // No matching row leaves the model empty and currdate null; database
                        // exceptions are swallowed and treated the same.
                        if (cr.getCount() >= 1) {
                            cr.moveToFirst();
                            autoUpdateModel.setClienteventKey(cr.getString(0));
                            autoUpdateModel.setCevClientkey(cr.getString(1));
                            autoUpdateModel.setCEV_Code(cr.getString(2));
                            autoUpdateModel.setCEV_Enddate(cr.getString(3));
                            autoUpdateModel.setCEV_EventTypeKEY(cr.getString(4));
                            autoUpdateModel.setCEV_Image(cr.getString(5));
                            autoUpdateModel.setCEV_Icon(cr.getString(6));
                            autoUpdateModel.setCEV_Logo(cr.getString(7));
                            autoUpdateModel.setCEV_LongName(cr.getString(8));
                            autoUpdateModel.setCEV_ShortName(cr.getString(9));
                            autoUpdateModel.setCEV_StartDate(cr.getString(10));
                            autoUpdateModel.setDateInfo(cr.getString(11));
                            autoUpdateModel.setELO_City(cr.getString(12));
                            autoUpdateModel.setELO_Country(cr.getString(13));
                            autoUpdateModel.setELO_State(cr.getString(14));
                            autoUpdateModel.setServerDateTime(cr.getString(15));
                            currdate = cr.getString(15);
                        }
                        cr.close();
                        DatabaseManager.getInstance().closeDatabase();

                    } catch (Exception ex1) {

                    }
                    if (NetworkCheck.checkNetworkConnection(ctx)) {

                        // Example: a"b.c"d becomes b.c after splitting on the double quote, then b
                        // after splitting on the dot.
                        if(currdate!=null) {
                            currdate = currdate.split("\"")[1];
                            currdate = currdate.split("\\.")[0];
                        }
                        // The first click creates the task; later clicks replace it only when the
                        // previous task is not RUNNING, so a click during a download does nothing.
                        if (UpdateTask == null) {

                            UpdateTask = new AutoEventDownloadAsyncTask(ctx, autoUpdateModel, ApplicationSettingClass.UpdatedDateString, null, new AutoEventDownloadAsyncTask.AutoupdateSuccessCallback() {

                                @Override
                                public void onAutoupdateFinished() {
                                    ((MainFragmentsContainerActivity) ctx).loadDataAfterAutoupdate();
                                }
                            },true);
                            UpdateTask.execute("");
                            isUpdateStart = true;
                        } else {
                            if (UpdateTask.getStatus() != AsyncTask.Status.RUNNING) {
                                UpdateTask = new AutoEventDownloadAsyncTask(ctx, autoUpdateModel, ApplicationSettingClass.UpdatedDateString, null, new AutoEventDownloadAsyncTask.AutoupdateSuccessCallback() {

                                    @Override
                                    public void onAutoupdateFinished() {
                                        ((MainFragmentsContainerActivity) ctx).loadDataAfterAutoupdate();
                                    }
                                },true);
                                UpdateTask.execute("");
                                isUpdateStart = true;
                            }
                        }

                    } else {
                        noNetWorkMes();
                    }
                } else {
                    showMessage("Event information is up to date");
                }
                break;
            // Needs a non-empty Facebook.json and both network checks; an analytics event with the
            // menu name and the profile-view action is sent before the page opens.
            case "EventFaceBook": {
                File file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Facebook.json");
                if (file.exists()) {
                    if (file.length() != 0) {
                        if (!networkstatus) {
                            noNetWorkMes();

                        } else {
                            if (!netStatus) {
                                noNetWorkMes();

                            } else {
                                countlyAnalytics.sendEventData(MenuInfoObjectList.get(position).getMenuName(),ctx.getResources().getString(R.string.action_prof_view),null,null,null);

                                Fragment fragment1 = new FacebookTabActivity();
                                Bundle faceb = new Bundle();
                                faceb.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                                fragment1.setArguments(faceb);
                                siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment1);
                            }
                        }
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }

                break;
            }
            // Available when Activities.json is non-empty or Info.json has agenda entries; then
            // the same registration, prepopulation and favourites rule as Schedule decides between
            // opening MyCalTabFragment directly and loading prepopulated activities first.
            case "MyCalender": {
                // The container flag is set before any check, so it is set even when the
                // no-content message follows.
                MainFragmentsContainerActivity.mActivity.setSyncScheduleVeryFirstTimeIfNoRecordFound(true);
                File activityFile = new File(ctx.getApplicationContext().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Activities.json");
                EventInfo mEventInfo = null;
                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");


                try {
                    mEventInfo = NetworkCheck.readJson(gson, checkfile, EventInfo.class);

                } catch (JsonSyntaxException ex1) {
                    ex1.printStackTrace();
                } catch (JsonIOException ex1) {
                    ex1.printStackTrace();
                } catch (FileNotFoundException ex1) {
                    ex1.printStackTrace();
                }
                int fileSize = 0;
                boolean isInfoJsonFileDoesNotExits = true;
                fileSize = (int) checkfile.length();
                if (checkfile.exists() && fileSize != 0) {

                    if (mEventInfo != null && mEventInfo.getAgendaListObject() != null && mEventInfo.getAgendaListObject().getAG() != null && mEventInfo.getAgendaListObject().getAG().size() != 0) {
                        isInfoJsonFileDoesNotExits = false;
                    }

                }


                boolean flagActivity = true;
                // Example: no Activities.json but an agenda with two entries still opens the
                // calendar; neither source present shows the message.
                if ((activityFile.exists() && activityFile.length() != 0) || !isInfoJsonFileDoesNotExits) {
                    flagActivity = false;
                }
                if (flagActivity) {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                } else {
                    SQLiteDatabase mydb = DatabaseManager.getInstance().openDatabase();
                    Cursor cr = mydb.query("Activity_Favorite", null, "Event_Key = ?", new String[]{ekey}, null, null, null);
                    boolean isMyFavEmpty = (cr.getCount() <= 0);
                    cr.close();
                    DatabaseManager.getInstance().closeDatabase();
                    if (!writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey) || !(inc_myFavorite.getFavSetting().isDisplayPrepopulatedActivity()) || !isMyFavEmpty) {

                        Fragment fragment1 = new MyCalTabFragment();
                        Bundle profile = new Bundle();
                        profile.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                        fragment1.setArguments(profile);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment1);
                    } else {
                        if (!networkstatus) {
                            noNetWorkMes();
                        } else {
                            if (!netStatus) {
                                noNetWorkMes();
                            } else {
                                MyCalTabFragment fragment = new MyCalTabFragment();
                                Bundle profile = new Bundle();
                                profile.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                                fragment.setArguments(profile);
                                LoadPrepopulatedUserActivitiesTask task = new LoadPrepopulatedUserActivitiesTask(ctx, ekey, fragment);
                                task.execute();

                            }
                        }

                    }
                }
                break;
            }


            // Uses the search menu entry stored on the container instead of the tapped position,
            // so its name and gate settings apply; when none is stored nothing happens.
            case "GlobalSearch":
                if (((MainFragmentsContainerActivity) ctx).getGlobalsearchMenuinfo() != null) {
                    Fragment fragment1 = new GlobalSearchActivity();
                    Bundle b1 = new Bundle();
                    b1.putString("Name", ((MainFragmentsContainerActivity) ctx).getGlobalsearchMenuinfo().getMenuName());
                    fragment1.setArguments(b1);
                    siginThenGoanotherActivity(((MainFragmentsContainerActivity) ctx).getGlobalsearchMenuinfo(),fragment1);
                }

                break;
            // Needs Customelements.json and a controller parameter naming the element. When the
            // element with that key has no items, the message is shown and the method returns; a
            // key that matches no element still opens the list.
            case "CustomItemElement": {
                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Customelements.json");
                if (checkfile.exists() && ((checkfile.length() != 0))) {

                    if (!NetworkCheck.nullCheck(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    } else {

                        try {

                            CustomElementsListModel custElemModel = null;
                            try {
                                if (checkfile.exists()) {
                                    custElemModel = NetworkCheck.readJson(gson, checkfile, CustomElementsListModel.class);
                                }
                            } catch (JsonSyntaxException ex1) {
                                ex1.printStackTrace();
                            } catch (JsonIOException ex1) {
                                ex1.printStackTrace();
                            } catch (FileNotFoundException ex1) {
                                ex1.printStackTrace();
                            }

                            if (custElemModel != null && custElemModel.getCustEleList() != null) {
                                for (CustomElementsListModel.CustomElement obj : custElemModel.getCustEleList()) {
                                    // Keys compare without case; the first matching element with
                                    // no items ends the method.
                                    if (obj.getECE_CustomElementKEY().equalsIgnoreCase(MenuInfoObjectList.get(position).getELP_ControllerParameter())
                                            && (obj.getCustomList() == null || obj.getCustomList().size() <= 0)) {
                                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                                        return;
                                    }
                                }

                            }
                        } catch (Exception ex1) {

                        }

                        Fragment fragment1 = new CustomElementsList();
                        Bundle b1 = new Bundle();
                        // MenuName carries the menu type here, while the display name goes in
                        // ELM_MenuName.
                        b1.putString("MenuName", MenuInfoObjectList.get(position).getMenuType());
                        b1.putString("ELM_MenuName", MenuInfoObjectList.get(position).getMenuName());
                        b1.putString("CEI_CustomElementKEY", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                        fragment1.setArguments(b1);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment1);
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }

                break;
            }
            // Finds the link whose ECL_CustomLinkKEY matches the entry's custom link key and opens
            // its ECL_URL in the web view, provided both network checks pass. The loop does not
            // stop at a match, so with duplicate keys the last one wins. No match or a parse error
            // leaves url null and shows the message.
            case "CustomLink": {
                File fileCustomLink = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/CustomLinks.json");
                if (fileCustomLink.exists() && ((fileCustomLink.length() != 0))) {

                    if (!networkstatus) {
                        noNetWorkMes();

                    } else {
                        if (!netStatus) {
                            noNetWorkMes();

                        } else {

                            String url = null;
                            StringBuilder customelements = NetworkCheck.getStringFromJsonFile(ctx.getApplicationContext(), ekey, "CustomLinks");
                            try {
                                JSONObject model = new JSONObject(customelements.toString());
                                JSONArray list = model.getJSONArray("CustomLinks");

                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject objjson = list.getJSONObject(i);
                                    if (objjson.getString("ECL_CustomLinkKEY").equalsIgnoreCase(MenuInfoObjectList.get(position).getCustomLinkKEY())) {
                                        url = objjson.getString("ECL_URL");
                                    }
                                }
                            } catch (JSONException ex1) {
                                ex1.printStackTrace();
                            }


                            if (!TextUtils.isEmpty(url)) {
                                Fragment fragment1 = new WebViewActivity();
                                Bundle b1 = new Bundle();
                                b1.putString("url", url);
                                b1.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                                fragment1.setArguments(b1);
                                siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment1);
                            } else {
                                showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                            }
                        }
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }

                break;
            }
            // Opens one custom element item. The element named by the controller parameter must
            // contain an item whose key equals the entry's CEI_CustomElementItemKEY; an element
            // with no items shows the message and returns. Without Customelements.json the model
            // stays null, the flag stays true and the message is shown.
            case "CustomPage": {
                String fileCustomElementInfo = ctx.getApplicationContext().getFilesDir().toString();
                CustomElementsListModel custElemModel = null;
                File checkfile = new File(fileCustomElementInfo, "/" + ekey + "/Customelements.json");

                try {
                    if (checkfile.exists()) {
                        custElemModel = NetworkCheck.readJson(gson, checkfile, CustomElementsListModel.class);

                    }

                } catch (JsonSyntaxException ex1) {
                    ex1.printStackTrace();
                } catch (JsonIOException ex1) {
                    ex1.printStackTrace();
                } catch (FileNotFoundException ex1) {
                    ex1.printStackTrace();
                }
                try {
                    boolean flagCustomElementinfo = true;
                    if (custElemModel != null && custElemModel.getCustEleList() != null) {
                        for (CustomElementsListModel.CustomElement obj : custElemModel.getCustEleList()) {
                            // The inner break leaves only the item loop; the outer loop keeps
                            // checking, so a later element with the same key and no items still
                            // shows the message and returns.
                            if (obj.getECE_CustomElementKEY().equalsIgnoreCase(MenuInfoObjectList.get(position).getELP_ControllerParameter())) {
                                if (obj.getCustomList() != null && obj.getCustomList().size() > 0) {
                                    for (CustomElementsListModel.CustomElement.ElementItemList item : obj.getCustomList()) {

                                        if (item.getCEI_CustomElementItemKEY().equalsIgnoreCase(MenuInfoObjectList.get(position).getCEI_CustomElementItemKEY())) {
                                            flagCustomElementinfo = false;
                                            break;
                                        }
                                    }
                                } else {
                                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                                    return;
                                }
                            }
                        }

                    }
                    if (flagCustomElementinfo) {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                        return;
                    }
                } catch (Exception ex2) {

                }
                Fragment fragment1 = new CustomElementsInfo();
                Bundle b1 = new Bundle();
                b1.putString("ELM_MenuName", MenuInfoObjectList.get(position).getMenuName());
                // IsCustomPageMenu true tells the info screen it was opened as a single page from
                // the menu rather than from a list.
                b1.putBoolean("IsCustomPageMenu", true);
                b1.putString("CEI_CustomElementKEY", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                b1.putString("CEI_CustomElementItemKEY", MenuInfoObjectList.get(position).getCEI_CustomElementItemKEY());
                fragment1.setArguments(b1);
                siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment1);
                break;
            }
            // Needs a non-empty Documents.json; the tabbed document screen receives only the menu
            // name.
            case "DocumentCenter": {
                File dmocCenterFile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Documents.json");
                if (dmocCenterFile.exists()) {
                    if (dmocCenterFile.length() != 0) {
                        Fragment dmocCenterFragment = new DocumentCenterTabActivity();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                        dmocCenterFragment.setArguments(mBundle);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),dmocCenterFragment);
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }
                break;
            }
            // No file or network check; the container's happening tab is reset to 0 so the screen
            // opens on its first tab.
            case "HappeningNow": {
                Fragment happenNowFragment = new HappeningNowActivity();
                Bundle profile = new Bundle();
                profile.putString("ekey", ekey);
                profile.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                happenNowFragment.setArguments(profile);
                MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(0);
                siginThenGoanotherActivity(MenuInfoObjectList.get(position),happenNowFragment);
                break;
            }

            // Needs a non-empty getnewsfeed.json and both network checks before the feed screen
            // opens.
            case "NewsFeed": {
                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/getnewsfeed.json");
                if (checkfile.exists()) {
                    if (checkfile.length() != 0) {

                        if (!networkstatus) {
                            noNetWorkMes();
                        } else {
                            if (!netStatus) {
                                noNetWorkMes();
                            } else {
                                Fragment fragment1 = new RSSActivity();
                                Bundle b1 = new Bundle();
                                b1.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                                fragment1.setArguments(b1);
                                siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment1);
                            }
                        }
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }

                break;
            }
            // The fragment is built before the network checks but pushed only when both pass;
            // exceptions from the push path are swallowed, so a failure shows nothing.
            case "ExpenseReport": {
                File file = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
                if (file.exists()) {
                    if (file.length() != 0) {
                        Fragment fragment1 = new ExpenseMainActivity();
                        Bundle a = new Bundle();
                        a.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                        fragment1.setArguments(a);
                        if (!networkstatus) {
                            noNetWorkMes();
                        } else {
                            if (!netStatus) {
                                noNetWorkMes();
                            } else {
                                try {
                                    siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment1);
                                } catch (Exception ex1) {
                                }
                            }
                        }
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }


                break;
            }
            // No file or network check; the controller parameter goes to the abstracts screen as
            // DataFilterKey.
            case "AbstractTypeList": {
                Fragment abstractfragment = new AbstractModuleActivity();
                Bundle extras = new Bundle();
                extras.putString("DataFilterKey", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                extras.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                abstractfragment.setArguments(extras);
                siginThenGoanotherActivity(MenuInfoObjectList.get(position),abstractfragment);
                break;
            }

            // Needs a non-empty Youtube.json and both network checks before the playlist screen
            // opens.
            case "YouTube": {

                File checkfile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Youtube.json");
                if (checkfile.exists()) {
                    if (checkfile.length() != 0) {

                        if (!networkstatus) {
                            noNetWorkMes();

                        } else {
                            if (!netStatus) {
                                noNetWorkMes();

                            } else {
                                Bundle b1 = new Bundle();
                                Fragment fragment1 = new YoutubePlayListActivity();
                                b1.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                                fragment1.setArguments(b1);
                                siginThenGoanotherActivity(MenuInfoObjectList.get(position),fragment1);
                            }
                        }
                    } else {
                        showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    }
                } else {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                }
                break;
            }
            // Online-only. The flag makes siginThenGoanotherActivity set up Parse and make sure a
            // Parse user is logged in, with an attendee check, before the photo tabs are pushed.
            case "PhotoActivity":
                if (!networkstatus) {
                    noNetWorkMes();
                } else {
                    if (!netStatus) {
                        noNetWorkMes();
                    } else {
                        Fragment mPhotoActivityTabFragment = PhtoActivityTabFragment.newInstance();
                        Bundle a = new Bundle();
                        PhtoActivityTabFragment.mCurrentTab = 0;
                        a.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                        mPhotoActivityTabFragment.setArguments(a);
                        isPhotoActivity = true;
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),mPhotoActivityTabFragment);
                    }
                }
                break;
            // Online-only. The container's scan origin is cleared and its happening tab reset
            // before the profile scan screen opens; any exception is swallowed.
            case "Scan":
                try {
                    if (!networkstatus) {
                        noNetWorkMes();

                    } else {
                        if (!netStatus) {
                            noNetWorkMes();

                        } else {


                            MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(0);
                            MainFragmentsContainerActivity.mActivity.setFromscanMenu(null);
                            ProfileScanMainFragment scanFragment = new ProfileScanMainFragment();
                            siginThenGoanotherActivity(MenuInfoObjectList.get(position),scanFragment);

                        }
                    }
                } catch (Exception ex2) {
                }
                break;

            case "QRScanner":
                if (!networkstatus) {
                    noNetWorkMes();
                } else {
                    if (!netStatus) {
                        noNetWorkMes();
                    } else {
                        // From API 23 the camera permission is checked at runtime; without it the
                        // container requests it with request code 11 and the scanner is not opened
                        // from here. Below 23 the install-time grant is enough.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int resultcode = ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA);
                            if (resultcode == PackageManager.PERMISSION_GRANTED) {
                                goToQRscanner();
                            } else {
                                MainFragmentsContainerActivity.mActivity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 11);
                            }
                        } else {
                            goToQRscanner();
                        }
                    }
                }
                break;
            // Online-only; the non-auth branch of siginThenGoanotherActivity initialises Parse for
            // ImageGridActivity if needed.
            case "PhotoGallery":
                if (!networkstatus) {
                    noNetWorkMes();
                } else {
                    if (!netStatus) {
                        noNetWorkMes();
                    } else {
                        Fragment mPhotoActivityTabFragment = new ImageGridActivity();
                        Bundle a = new Bundle();
                        a.putString("MenuName", MenuInfoObjectList.get(position).getMenuName());
                        mPhotoActivityTabFragment.setArguments(a);
                        siginThenGoanotherActivity(MenuInfoObjectList.get(position),mPhotoActivityTabFragment);
                    }
                }
                break;
            // Online-only and handled by singninThenGotoanotherActivityForMatchMaking, which
            // applies its own sign-in and wizard rules instead of the shared gate.
            case "MatchMaking":
                ((ApplicationClass) ctx.getApplicationContext()).setMenuName(MenuInfoObjectList.get(position).getMenuName());
                if (!networkstatus) {
                    noNetWorkMes();
                } else {
                    if (!netStatus) {
                        noNetWorkMes();
                    } else {
                        singninThenGotoanotherActivityForMatchMaking(MenuInfoObjectList.get(position));
                    }
                }
                break;
            // Online-only. Reads Exhibitors.json and maps it into the bingo model; the screen
            // opens only when both the exhibitor list and the settings are present.
            case "GamificationList":
                if (!networkstatus) {
                    noNetWorkMes();
                } else {
                    if (!netStatus) {
                        noNetWorkMes();
                    } else {
                        File bingoFile = new File(ctx.getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Exhibitors.json");
                        Fragment bingoFragment = new BingoExhibitorList();
                        Bundle a = new Bundle();
                        BingoExhibiorListModel model = null;

                        try {
                            BufferedReader br = new BufferedReader(new FileReader(bingoFile));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            String ls = System.getProperty("line.separator");
                            // Each line gets the platform separator appended, and the last
                            // character is then removed. With a one-character separator such as \n
                            // this drops exactly the final separator; an empty file makes
                            // deleteCharAt(-1) throw, which the outer catch logs, leaving model
                            // null.
                            while ((line = br.readLine()) != null) {
                                sb.append(line);
                                sb.append(ls);
                            }

                            // delete the last new line separator
                            sb.deleteCharAt(sb.length() - 1);
                            br.close();

                            String result = sb.toString();
                            // Parsing into a JSONObject first rejects text that is not a JSON
                            // object before Gson maps it; that failure is caught by the outer
                            // catch.
                            JSONObject jObj = new JSONObject(result);
                            try {
                                if (bingoFile.exists()) {
                                    model = gson.fromJson(jObj.toString(), BingoExhibiorListModel.class);
                                }
                            } catch (JsonSyntaxException ex1) {
                                ex1.printStackTrace();
                            } catch (JsonIOException ex1) {
                                ex1.printStackTrace();
                            }


                        } catch (Exception ex1) {
                            ex1.printStackTrace();
                        }
                        if (model != null) {
                            if (model.getExbList() != null && model.getSettings() != null) {
                                a.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                                bingoFragment.setArguments(a);
                                siginThenGoanotherActivity(MenuInfoObjectList.get(position),bingoFragment);
                            } else {
                                showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                            }
                        } else {
                            showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                        }
                    }
                }
                break;
            // The controller parameter is the URL. A null one shows the message at once and
            // returns; an empty one shows it only after both network checks pass.
            case "Appointment":
                if (MenuInfoObjectList.get(position).getELP_ControllerParameter() == null) {
                    showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                    return;
                }
                if (!networkstatus) {
                    noNetWorkMes();
                } else {

                    if (!netStatus) {
                        noNetWorkMes();

                    } else {
                        String attendeeProfileKey = "";
                        if (writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ctx, ApplicationClass.ClientKey).length() > 0)
                            attendeeProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ctx, ApplicationClass.ClientKey);

                        // The URL goes to the web view both as ControllerParameter and as url.
                        String Url = MenuInfoObjectList.get(position).getELP_ControllerParameter();

                        if(!TextUtils.isEmpty(Url)) {

                            Fragment Appointmentfragment = new WebViewActivity();
                            Bundle b1 = new Bundle();
                            b1.putString("ControllerParameter", MenuInfoObjectList.get(position).getELP_ControllerParameter());
                            b1.putString("url", Url);
                            b1.putString("Name", MenuInfoObjectList.get(position).getMenuName());
                            Appointmentfragment.setArguments(b1);
                            siginThenGoanotherActivity(MenuInfoObjectList.get(position), Appointmentfragment);
                        }else{
                            showMessage(getMessage(MenuInfoObjectList.get(position).getMenuName()));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Decides how MatchMaking opens. With the login wizard flag off, a registered user gets the
     * results pushed directly, and others go to sign-in with the results fragment pending (request
     * 22). With the flag on, a registered user starts MatchMakingContainerActivity, and others
     * sign in with request 2233 when online.
     */
    public  void singninThenGotoanotherActivityForMatchMaking(final MenuInfo mMenuInfo) {

        if (!TextUtils.isEmpty("") && !writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)) {
            String strUrl = ApplicationClass.ApplicationUserIsAttendee + writeRegistrationData.getApplicationUserKey(ctx) + "&EventKey=" + ekey;

            GetDataFromServerTask task = new GetDataFromServerTask(ctx, strUrl, true, new DataResponseListener() {
                @Override
                public void getResponseData(String result) {
                    try {

                        JSONObject mRes = new JSONObject(result);
                        boolean Isattend = mRes.getBoolean("IsSuccess");
                        if (Isattend) {
                            UserData userData = null;
                            String userD = writeRegistrationData.getRememberAppLoginData(ctx);
                            String username = "", password = "";
                            if (userD != null) {
                                userData = new GsonBuilder()
                                        .create().fromJson(userD, UserData.class);
                                if (userData != null) {
                                    username = userData.getUserName();
                                    password = userData.getPass();
                                }
                            }
                            String LoginKey = mRes.getString("AdditionalData");
                            String MemberKey = mRes.getString("PrimaryKey");

                            if (writeRegistrationData.getTempProfileKeys(ctx, ekey) == null) {
                                TempProfileKeys mtempProfileKeys = new TempProfileKeys(ApplicationClass.ClientKey, LoginKey, MemberKey);
                                String json = new GsonBuilder().create()
                                        .toJson(mtempProfileKeys);
                                writeRegistrationData.saveTempProfileKeys(ctx, ekey, json);
                            }
                            writeRegistrationData.setEventKeyForAppLogin(ctx, ekey);
                            writeRegistrationData.saveClientMapping(ctx, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(LoginKey, username, password));
                            writeRegistrationData.saveClientMappingDummy(ctx, ApplicationClass.ClientKey.toLowerCase(), new ClientAuth(LoginKey, username, password));
                            writeRegistrationData.saveClientMemprofileKey(ctx, LoginKey, ApplicationClass.ClientKey, MemberKey);
                            writeRegistrationData.saveClientMemprofileKeyForEventlist(ctx, LoginKey,ApplicationClass.ClientKey,MemberKey);


                        }

                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                    Log.d("Is Attendee...", "Dont Know");
                }
            });
            task.execute();

        }
        // isELM_IsAuthReq is tested first, but the type comparison makes this branch run for any
        // MatchMaking entry.
        if (mMenuInfo.isELM_IsAuthReq() || mMenuInfo.getMenuType().equalsIgnoreCase("MatchMaking")) {
            if (!writeRegistrationData.getDisplayLoginWizardFlag(ctx)) {
                if (writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)) {

                    // The tablet selection is refreshed before the push, as in the shared gate.
                    setupSelectorAfterClicked();
                    MatchMakingResultFragments mListFragment = new MatchMakingResultFragments();
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("FromMatchWizard", false);
                    mBundle.putString("MenuName", mMenuInfo.getMenuName());
                    mListFragment.setArguments(mBundle);
                    MainFragmentsContainerActivity.mActivity.pushFragments(mListFragment, true, true, true);

                } else {
                    if (!TextUtils.isEmpty("")) {
                        showNoAttendeeDialog();
                    } else {
                        MatchMakingResultFragments mListFragment = new MatchMakingResultFragments();
                        ((ApplicationClass)ctx.getApplicationContext()).setAftersignInFragment(mListFragment);
                        Intent loginintent = new Intent(ctx, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        loginintent.putExtra("dialogtype", "Signin");
                        loginintent.putExtra("from", "");
                        loginintent.putExtra("reqestCode", 22);
                        loginintent.putExtra("menuType", mMenuInfo.getMenuType());
                        loginintent.putExtra("LoginMessage", ctx.getApplicationContext().getString(R.string.login_msg));
                        MainFragmentsContainerActivity.mActivity.startActivityForResult(loginintent, 22);
                    }
                }

            } else {

                if (writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey)) {
                    Intent loginintent = new Intent(ctx, MatchMakingContainerActivity.class);
                    loginintent.putExtra("fromMenuClick", true);
                    ctx.startActivity(loginintent);

                } else {
                    // A local check, separate from the ones in handleMenuClicked, taken just
                    // before launching sign-in.
                    boolean networkstatus = NetworkCheck.checkNetworkConnection(ctx);
                    if (networkstatus) {

                        Intent loginintent = new Intent(ctx, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        loginintent.putExtra("dialogtype", "Signin");
                        loginintent.putExtra("from", "");
                        // 2233 is used only here, while the other sign-in launches use 22.
                        loginintent.putExtra("reqestCode", 2233);
                        loginintent.putExtra("menuType", mMenuInfo.getMenuType());
                        loginintent.putExtra("LoginMessage", ctx.getApplicationContext().getString(R.string.login_msg));
                        MainFragmentsContainerActivity.mActivity.startActivityForResult(loginintent, 2233);

                    } else {
                        noNetWorkMes();

                    }
                }
            }

        }

    }


    /**
     * Shows a long toast centred on screen, built from the no-network title and message resource
     * keys with "Alert" and the no-network text passed as defaults.
     */
    public void noNetWorkMes() {
        Toast toast = Toast.makeText(ctx, AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Returns the same fixed text for every menu name.
     */
    String getMessage(String MName) {
        return "This feature is not currently setup or has no content. Please check later.";
    }

    /**
     * FEATURE_CAMERA stands for the rear camera, so devices with only a front camera get a toast
     * instead; the scan result goes back to the container with request code 2001.
     */
    public void goToQRscanner() {
        boolean isRearCameraAvailable = ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (isRearCameraAvailable) {
            Intent i = new Intent(ctx, ScanActivity.class);
            MainFragmentsContainerActivity.mActivity.startActivityForResult(i, 2001);
        } else {
            Toast.makeText(ctx, "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Final gate for most menu fragments. Types that need sign-in (ELM_IsAuthReq or the listed
     * types) send a user without registration or session to the sign-in screen with the fragment
     * parked, or show the no-network toast. A signed-in photo-feed user gets Parse set up and
     * checked first. Otherwise, a module access code not yet accepted for this event shows the
     * access-code dialog with the fragment; if none is pending, the fragment is pushed.
     */
    public void siginThenGoanotherActivity(MenuInfo mMenuInfo, Fragment lastfragment){
        if(!TextUtils.isEmpty("") && !writeRegistrationData.checkPreferencesClientRegister(ctx,ApplicationClass.ClientKey)){
            String strUrl=ApplicationClass.ApplicationUserIsAttendee+writeRegistrationData.getApplicationUserKey(ctx)+"&EventKey="+ekey;

            GetDataFromServerTask task=new GetDataFromServerTask(ctx, strUrl, true, new DataResponseListener() {
                @Override
                public void getResponseData(String result) {
                    try{

                        JSONObject mRes=new JSONObject(result);
                        boolean Isattend=mRes.getBoolean("IsSuccess");
                        if(Isattend){
                            UserData userData=null;
                            String userD=writeRegistrationData.getRememberAppLoginData(ctx);
                            String username="",password="";
                            if(userD !=null) {
                                userData=new GsonBuilder()
                                        .create().fromJson(userD,UserData.class);
                                if(userData!=null) {
                                    username = userData.getUserName();
                                    password = userData.getPass();
                                }
                            }
                            String LoginKey=mRes.getString("AdditionalData");
                            String MemberKey=mRes.getString("PrimaryKey");

                            if(writeRegistrationData.getTempProfileKeys(ctx,ekey)==null) {
                                TempProfileKeys mtempProfileKeys = new TempProfileKeys(ApplicationClass.ClientKey, LoginKey, MemberKey);
                                String json = new GsonBuilder().create()
                                        .toJson(mtempProfileKeys);
                                writeRegistrationData.saveTempProfileKeys(ctx, ekey, json);
                            }
                            writeRegistrationData.setEventKeyForAppLogin(ctx,ekey);
                            writeRegistrationData.saveClientMapping(ctx,ApplicationClass.ClientKey.toLowerCase(),new ClientAuth(LoginKey,username,password));
                            writeRegistrationData.saveClientMappingDummy(ctx,ApplicationClass.ClientKey.toLowerCase(),new ClientAuth(LoginKey,username,password));
                            writeRegistrationData.saveClientMemprofileKey(ctx,LoginKey,ApplicationClass.ClientKey,MemberKey);
                            writeRegistrationData.saveClientMemprofileKeyForEventlist(ctx,LoginKey,ApplicationClass.ClientKey,MemberKey);

                        }

                    }catch(Exception ex1){
                        ex1.printStackTrace();
                    }
                    Log.d("Is Attendee...","Dont Know");
                }
            });
            task.execute();

        }
        // The listed type names force sign-in even when the menu entry does not set ELM_IsAuthReq.
        if(mMenuInfo.isELM_IsAuthReq() || mMenuInfo.getMenuType().equalsIgnoreCase("MessageCenter") || mMenuInfo.getMenuType().equalsIgnoreCase("PhotoActivity") || mMenuInfo.getMenuType().equalsIgnoreCase("ExpenseReport")
                || mMenuInfo.getMenuType().equalsIgnoreCase("MyProfile") || mMenuInfo.getMenuType().equalsIgnoreCase("Scan") || mMenuInfo.getMenuType().equalsIgnoreCase("Connection")
                || mMenuInfo.getMenuType().equalsIgnoreCase("Quiz") || mMenuInfo.getMenuType().equalsIgnoreCase("Evaluation") || mMenuInfo.getMenuType().equalsIgnoreCase("Appointment") || mMenuInfo.getMenuType().equalsIgnoreCase("MySession")){
            // Either a stored client registration or an authenticated session for the client key
            // counts as signed in.
            if(!writeRegistrationData.checkPreferencesClientRegister(ctx, ApplicationClass.ClientKey) && !((ApplicationClass)ctx.getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey) ){
                boolean networkstatus = NetworkCheck.checkNetworkConnection(ctx);
                if(networkstatus){

                    if(!TextUtils.isEmpty("")){
                        showNoAttendeeDialog();
                    }else {
                        ((ApplicationClass) ctx.getApplicationContext()).setAftersignInFragment(lastfragment);
                        Intent loginintent = new Intent(ctx, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        loginintent.putExtra("dialogtype", "Signin");
                        loginintent.putExtra("from", "");
                        loginintent.putExtra("reqestCode", 22);
                        // The access code and menu type travel to the sign-in screen with the
                        // request.
                        loginintent.putExtra("AccessCode", mMenuInfo.getELM_AccessCode());
                        loginintent.putExtra("menuType", mMenuInfo.getMenuType());
                        // Reports whether the event has a PhotoActivity menu at all, not whether
                        // this click was one.
                        loginintent.putExtra("isPhotoActivity", menuobject.isMenuAvailable("PhotoActivity"));
                        // Chat gets its own login prompt text; all other types use the shared
                        // login_msg string.
                        if (mMenuInfo.getMenuType().equalsIgnoreCase("MessageCenter")) {
                            loginintent.putExtra("LoginMessage", "In order to chat, you need to login first.");
                        } else {
                            loginintent.putExtra("LoginMessage", ctx.getApplicationContext().getString(R.string.login_msg));
                        }


                        MainFragmentsContainerActivity.mActivity.startActivityForResult(loginintent, 22);
                    }
                }else{

                    noNetWorkMes();
                    return;

                }

            }else{
                // Parse is set up at most once per process through the static flag, which
                // initialisedParse sets only when photoshare.json holds both ids.
                if(isPhotoActivity && !ApplicationClass.isParseInitialised){
                    initialisedParse();
                }
                // No Parse user yet: after an attendee check with CheckAttendee for this event and
                // the member key, loginToPS logs in or signs up and pushes the fragment; a false
                // result, a null response or an unparsable one shows the not-registered dialog.
                if(isPhotoActivity && ParseUser.getCurrentUser()==null){
                    boolean networkstatus = NetworkCheck.checkNetworkConnection(ctx);
                    if(networkstatus){
                        ((ApplicationClass) ctx.getApplicationContext()).setAftersignInFragment(lastfragment);
                        if(TextUtils.isEmpty("")){
                            String k = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ctx, ApplicationClass.ClientKey);
                            String strUrl = ApplicationClass.CheckAttendee + ekey + "&UserProfileKey=" + k;

                            GetDataFromServerTask task = new GetDataFromServerTask(ctx, strUrl, true, new DataResponseListener() {
                                @Override
                                public void getResponseData(String result) {
                                    if (result != null) {
                                        CheckAttendeeModel mRes = new GsonBuilder()
                                                .create().fromJson(result, CheckAttendeeModel.class);
                                        if (mRes != null) {
                                            if (mRes.isSuccess()) {
                                                loginToPS(lastfragment);

                                            } else {
                                                showNoAttendeeDialog();
                                            }

                                        } else {
                                            showNoAttendeeDialog();
                                        }

                                    } else {
                                        showNoAttendeeDialog();
                                    }

                                }
                            });
                            task.execute();
                        }
                        else{
                            loginToPS(lastfragment);
                        }
                    }else{
                        noNetWorkMes();
                    }

                }else {
                    // A module access code applies when the entry has one and the code last
                    // accepted for this event is missing or different, compared without case.
                    // Example: entry code "X1" with stored "x1" skips the dialog; stored "Y2"
                    // shows it, and the dialog receives the fragment to show on success.
                    if (NetworkCheck.nullCheck(mMenuInfo.getELM_AccessCode()) && (ApplicationClass.getInstance().getIsCheckedAccessCodeForModule(ekey) == null || !ApplicationClass.getInstance().getIsCheckedAccessCodeForModule(ekey).equalsIgnoreCase(mMenuInfo.getELM_AccessCode()))) {

                        setupSelectorAfterClicked();
                        AccessCodeCheckDialog.showDialog(ctx, mMenuInfo.getELM_AccessCode(), null, lastfragment, null, null, ekey, "MODULE");
                    }else {
                        setupSelectorAfterClicked();
                        if (TextUtils.isEmpty("")) {
                            // For the photo feed with a Parse user, the attendee check is repeated
                            // on every open, and the fragment is pushed only when IsSuccess is
                            // true.
                            if (mMenuInfo.getMenuType().equalsIgnoreCase("PhotoActivity")) {
                                if (ParseUser.getCurrentUser() != null) {
                                    String k = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ctx, ApplicationClass.ClientKey);
                                    String strUrl = ApplicationClass.CheckAttendee + ekey + "&UserProfileKey=" + k;

                                    GetDataFromServerTask task = new GetDataFromServerTask(ctx, strUrl, true, new DataResponseListener() {
                                        @Override
                                        public void getResponseData(String result) {
                                            if (result != null) {
                                                CheckAttendeeModel mRes = new GsonBuilder()
                                                        .create().fromJson(result, CheckAttendeeModel.class);
                                                if (mRes != null) {
                                                    if (mRes.isSuccess()) {

                                                        MainFragmentsContainerActivity.mActivity.pushFragments(lastfragment, true, true, true);
                                                    } else {
                                                        showNoAttendeeDialog();
                                                    }

                                                } else {
                                                    showNoAttendeeDialog();
                                                }

                                            } else {
                                                showNoAttendeeDialog();
                                            }

                                        }
                                    });
                                    task.execute();
                                }
                            } else {
                                MainFragmentsContainerActivity.mActivity.pushFragments(lastfragment, true, true, true);
                            }
                        }else {
                            MainFragmentsContainerActivity.mActivity.pushFragments(lastfragment, true, true, true);
                        }
                    }
                }
            }
        }
        else{
            // The same access-code rule as the signed-in branch, for types that need no sign-in.
            if(NetworkCheck.nullCheck(mMenuInfo.getELM_AccessCode()) && (ApplicationClass.getInstance().getIsCheckedAccessCodeForModule(ekey) ==null || !ApplicationClass.getInstance().getIsCheckedAccessCodeForModule(ekey).equalsIgnoreCase(mMenuInfo.getELM_AccessCode()) )){
                setupSelectorAfterClicked();
                AccessCodeCheckDialog.showDialog(ctx, mMenuInfo.getELM_AccessCode(), null,lastfragment,null,null,ekey, "MODULE");
            }
            else {
                setupSelectorAfterClicked();
                // The gallery needs Parse, so it is initialised here once if that has not happened
                // yet.
                if(lastfragment instanceof ImageGridActivity && !ApplicationClass.isParseInitialised){
                    initialisedParse();
                }
                MainFragmentsContainerActivity.mActivity.pushFragments(lastfragment, true, true, true);
            }
        }
    }
    /**
     * Reads Parse ids from photoshare.json. Only when both the application id and the client key
     * are set does it register the Photo, Activities and AbuseReport subclasses, initialise Parse,
     * save the installation and set a default ACL with public read and no public write. Without
     * those ids isParseInitialised stays false and the next call tries again.
     */
    public void initialisedParse(){
        Gson gson = new GsonBuilder()
                .create();
        File file = new File(ctx.getFilesDir().toString(), "/" + ekey + "/photoshare.json");
        PhotoActivityModel pModel = null;
        try {
            pModel = NetworkCheck.readJson(gson, file, PhotoActivityModel.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (pModel != null && NetworkCheck.nullCheck(pModel.psinfo.getParseApplicationID()) && NetworkCheck.nullCheck(pModel.psinfo.getParseClientKey())) {

                // Subclasses are registered before Parse.initialize, which is the order the Parse
                // SDK needs.
                ParseObject.registerSubclass(Photo.class);
                ParseObject.registerSubclass(Activities.class);
                ParseObject.registerSubclass(AbuseReport.class);

                // An empty API URL falls back to the default server; a "/" is appended to
                // whichever URL is chosen.
                String serverUrl = NetworkCheck.nullCheck(pModel.psinfo.getParseAPIURL()) ? pModel.psinfo.getParseAPIURL() : "https://api.parse.com/1/";

                ApplicationClass.isParseInitialised = true;

                Parse.initialize(new Parse.Configuration.Builder(ctx)
                        .applicationId(pModel.psinfo.getParseApplicationID())
                        .clientKey(pModel.psinfo.getParseClientKey())
                        .server(serverUrl + "/")
                        .build());
                // Saving the current installation registers this device with the server in the
                // background.
                ParseInstallation.getCurrentInstallation().saveInBackground();
                ParseACL defaultACL = new ParseACL();
                defaultACL.setPublicReadAccess(true);
                defaultACL.setPublicWriteAccess(false);
                // The second argument gives the current user read and write access on top of the
                // public-read default.
                ParseACL.setDefaultACL(defaultACL, true);
            }
        } catch (Exception ex) {
            Log.i("-------------->", ex.getMessage());
        }
    }
    /**
     * Signs the client into Parse using the stored client record. Any current Parse user is logged
     * out first. If a user with the lower-cased username exists, it logs in with the password from
     * NetworkCheck.getParsePassword; otherwise GetParseImageFile downloads the profile image and
     * signs a new user up. Both paths dismiss the progress dialog and push lastfragment on
     * success, or show a contact-planner dialog on failure.
     */
    public void loginToPS(Fragment lastfragment){
        try {
            if (ParseUser.getCurrentUser() != null) {
                ParseUser.logOut();
            }
            Client client=null;
            String username="";
            String password="";
            String firstName="";
            String lastName="";
            String nickName="";
            String image="";
            // Fields are taken as stored: the client key becomes the username, the lower-cased
            // sender name the password, company, email and phone the first, last and nick names,
            // and the title the image path.
            client = writeRegistrationData.getClientInfoForPS(ctx, ApplicationClass.ClientKey);
            username = client.getClientKey();
            password = client.getSenderName().toLowerCase();
            firstName = client.getSenderCompany();
            lastName = client.getSenderEmail();
            nickName = client.getSenderPhone();
            image = client.getTitle();
            final ProgressDialog pd = new ProgressDialog(ctx, AlertDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Please wait..");
            pd.show();
            ParseQuery<ParseUser> query = ParseUser.getQuery();
            query.whereExists(Constants.PARSE_USER_UNAME);
            query.whereEqualTo(Constants.PARSE_USER_UNAME,username.toLowerCase());
            // count() is the blocking Parse call, so this line waits for the server before
            // choosing between login and sign-up.
            if (query.count() > 0) {
                try {
                    String finalPassword= !TextUtils.isEmpty("") ? "PARSE_PASSWORD_PLACEHOLDER" : password;
                    password = NetworkCheck.getParsePassword(ctx,finalPassword);
                    ParseUser.logInInBackground(username.toLowerCase(), password, new LogInCallback() {
                        @Override
                        public void done(ParseUser user, ParseException e) {
                            if (user != null) {
                                // On login the show-my-activity field is set to "1" and saved in
                                // the background, and the local preference is turned on.
                                user.put(Constants.PARSE_SHOW_MY_ACTIVITY, "1");
                                user.saveInBackground();
                                PrefOfMyActivityFeeds.showFeedsActivity(ctx, true);
                                if(pd!=null){
                                    pd.dismiss();
                                }
                                setupSelectorAfterClicked();
                                MainFragmentsContainerActivity.mActivity.pushFragments(lastfragment, true, true, true);
                            } else {
                                if(pd!=null){
                                    pd.dismiss();
                                }
                                showDialog("Please contact Event Planer to check Event Feed Keys.");
                            }
                        }
                    });

                } catch (Exception ex) {
                    try {
                        Log.i("------------->", ex.getMessage());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            } else {
                // Base URL for the image; GetParseImageFile appends the stored image path to it.
                String finalUrl=ApplicationClass.ProfileImageDownloadBaseUrl;
                if(!TextUtils.isEmpty("")){
                    finalUrl=ApplicationClass.ApplicationImage;
                }
                new GetParseImageFile(username, password, firstName, lastName, nickName, image, lastfragment, pd).execute(finalUrl);
            }
        }catch(Exception ex1){
            ex1.printStackTrace();
        }
    }

    /**
     * Returns true when the exhibitor count singleton for moduleName and category has any type,
     * category or industrial-parameter-level entries. Example: zero types, two categories and zero
     * levels returns true; all three empty returns false.
     */
    public boolean loadLists(String moduleName, String category, String ekey) {

        ArrayList<MenuTypes>  list =null;

        Gson gson=new Gson();
        File checkFile=new File(ctx.getApplicationContext().getFilesDir().toString(),"/"+ekey+"/Exhibitors.json");

        try{

            ExhibitorsModel model=null;

            if(checkFile.exists()){
                model=NetworkCheck.readJson(gson,checkFile,ExhibitorsModel.class);
            }



        }catch(JsonSyntaxException ex){
            ex.printStackTrace();
        }catch(JsonIOException ex){
            ex.printStackTrace();
        }catch(FileNotFoundException ex){
            ex.printStackTrace();
        }

        list=new ArrayList<MenuTypes>();
        ArrayList<MenuTypes> catList=new ArrayList<MenuTypes>();
        ArrayList<MenuTypes> IPLList=new ArrayList<MenuTypes>();

        // getInstance takes the module name and category filter, so the lists reflect that filter.
        ExhibitorTypeCategoryIndustrialParameterCount instance=ExhibitorTypeCategoryIndustrialParameterCount.getInstance(ctx,ekey,moduleName,category);
        list=instance.getList("TYPE");
        catList=instance.getList("CATEGORY");
        IPLList=instance.getList("INDUSTRIAL_PARAMETER_LEVEL");
        boolean flag1 = false;
        if(list.size() >0){
            flag1=true;
        }
        boolean flag2 = false;
        if(catList.size() >0){
            flag2=true;
        }
        boolean flag3 = false;
        if(IPLList.size() >0){
            flag3=true;
        }
        return (flag1 || flag2 || flag3);
    }
    /**
     * Downloads the profile image in the background and PNG-encodes it, then on the UI thread
     * signs up a new Parse user with that picture and the passed profile fields; on success it
     * pushes the pending fragment.
     */
    private class GetParseImageFile extends AsyncTask<String, Void, byte[]> {
        ProgressDialog pd=null;
        Fragment fragment=null;
        String useranme,pass,firstName,lastName,nickName,image;
        public GetParseImageFile(String useranme,String pass,String firstName,String lastName,String nickName,String image,Fragment fragment,ProgressDialog pd) {
            this.useranme=useranme;
            this.pass=pass;
            this.firstName=firstName;
            this.lastName=lastName;
            this.nickName=nickName;
            this.image=image;
            this.fragment=fragment;
            this.pd=pd;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // loginToPS passes its own dialog, so a new one is created only when none was passed.
            if(pd==null) {

                pd = new ProgressDialog(ctx, AlertDialog.THEME_HOLO_LIGHT);
                pd.setMessage("Please wait..");
                pd.show();
            }
        }

        @Override
        protected byte[] doInBackground(String... params) {
            byte[] data = null;
            try {

                Bitmap bitmap = null;
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // A sample size of 1 decodes the image at full resolution.
                bmOptions.inSampleSize = 1;
                InputStream in = null;
                try {
                    // With no image path nothing is downloaded and data stays null, so the user is
                    // created without a picture.
                    if(NetworkCheck.nullCheck(image)){
                        // Backslashes become forward slashes before the path is joined to the base
                        // URL in params[0]; example: img\a.png becomes img/a.png.
                        String imagePath = image.replace("\\", "/");
                        in = getHttpConnection(params[0] + imagePath);
                        // A non-200 response gives a null stream; decoding then yields null, the
                        // compress call throws, and the outer catch leaves data null.
                        bitmap = BitmapFactory.decodeStream(in, null, bmOptions);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Quality 100 is ignored for PNG, which is lossless; re-encoding turns any
                        // source format into PNG bytes.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        in.close();
                        data = stream.toByteArray();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }


            } catch (Exception ex) {

            }
            return data;
        }

        @Override
        protected void onPostExecute(byte[] data) {
            try {
                ParseUser user = new ParseUser();

                // The password is passed through the same getParsePassword transform as the login
                // path, so later logins match.
                String finalPassword=NetworkCheck.getParsePassword(ctx,pass);
                if(!TextUtils.isEmpty("")){
                    user.setUsername(useranme);
                    user.setPassword(finalPassword);
                }
                else{
                    user.setUsername(useranme.toLowerCase());
                    user.setPassword(finalPassword);
                }
                // The display name is the nickname when set, otherwise "first last".
                if(NetworkCheck.nullCheck(nickName)){
                    user.put(Constants.PARSE_USER_DISPNAME, nickName);
                }else{
                    user.put(Constants.PARSE_USER_DISPNAME, firstName+" "+lastName);
                }
                user.put(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey.toLowerCase());
                user.put(Constants.PARSE_USER_FNAME, firstName);
                user.put(Constants.PARSE_USER_LNAME, lastName);
                user.put(Constants.PARSE_SHOW_MY_ACTIVITY, "1");
                ParseFile pic = null;
                ParseFile thumbnail = null;

                // Both files hold the same image bytes and are uploaded with the blocking save
                // before the user is signed up.
                if (data != null) {
                    pic = new ParseFile("file.png", data);
                    pic.save();
                    thumbnail = new ParseFile("file.png", data);
                    thumbnail.save();
                    user.put(Constants.PARSE_USER_PROFPIC, pic);
                    user.put(Constants.PARSE_USER_PROFTHUMB, thumbnail);
                }
                // Sign-up runs in the background; the callback dismisses the progress dialog in
                // both outcomes.
                user.signUpInBackground(new SignUpCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            PrefOfMyActivityFeeds.showFeedsActivity(ctx, true);
                            if(pd!=null){
                                pd.dismiss();
                            }
                            setupSelectorAfterClicked();
                            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);

                        } else {
                            if(pd!=null){
                                pd.dismiss();
                            }
                            Log.i("------------->", e.getMessage());
                            showDialog("Please contact Event Planer to check Event Feed Keys.");
                        }
                    }
                });

            }catch (Exception ex){
                if(pd!=null){
                    pd.dismiss();
                }
            }
        }

        /**
         * Opens a GET with the app's Basic Authorization header and returns the body stream only
         * on HTTP 200; any other status or exception returns null.
         */
        private InputStream getHttpConnection(String urlString) throws IOException {
            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            try {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.setRequestProperty("Authorization",ApplicationClass.BasicAuth);
                httpConnection.connect();
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }
    }
    /**
     * Tells the user they are not a registered attendee. "Login" opens the sign-in screen with
     * isCloseScreen true and request code 22; "Cancel" only closes the dialog.
     */
    private void showNoAttendeeDialog() {
        final Dialog dialog = new Dialog(ctx, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setText("Login");
        ok.requestFocus();
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setText("Cancel");

        ok.setTextColor(theme.getHeaderBackColor());
        cancel.setTextColor(theme.getHeaderBackColor());
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView Message1 = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        Message1.setText("You are not registered attendee for this event\nPlease contact Event Planner.\n");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Log.d("TAG", "onClick:22-ssdssdsdsdssd->22");
                Intent loginintent = new Intent(ctx, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                loginintent.putExtra("dialogtype", "Signin");
                loginintent.putExtra("from", "");
                loginintent.putExtra("reqestCode", 22);
                loginintent.putExtra("isCloseScreen", true);
                MainFragmentsContainerActivity.mActivity.startActivityForResult(loginintent, 22);
            }
        });
        dialog.show();
    }

    /**
     * Same layout as showMessage but with the "Alert" title shown; used for Parse login and
     * sign-up failures.
     */
    private void showDialog(String Message) {

        final Dialog dialog = new Dialog(ctx, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setText("OK");
        ok.requestFocus();
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancel.setVisibility(View.GONE);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView Message1 = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        Message1.setText(Message);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    /**
     * Checks with CheckAttendee that the member attends this event, then offers a chat opt-in
     * dialog. Accepting fetches the chat user status: an active user logs in, an inactive one is
     * activated and then logged in, and LoginLogoutSendBird reports back through handler. A
     * non-attendee gets the not-registered dialog.
     */
    public void SubscribeMessageCenter(final Context context) {
        String memberProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);
        // A missing key becomes an empty string, so the URL carries an empty UserProfileKey
        // instead of the text "null".
        if (TextUtils.isEmpty(memberProfileKey)) {
            memberProfileKey = "";
        } else {
            memberProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);

        }
        String applicationUserKey = writeRegistrationData.getApplicationUserKey(context);
        String strUrl = "";
        if (!TextUtils.isEmpty("")) {
            strUrl = ApplicationClass.ApplicationUserIsAttendee + applicationUserKey + "&EventKey=" + ekey;
        } else {
            strUrl = ApplicationClass.CheckAttendee + ekey + "&UserProfileKey=" + memberProfileKey;
        }

        Log.d("TAG", "siginThenGoanotherActivity:strUrl--0000->" + strUrl);
        GetDataFromServerTask task = new GetDataFromServerTask(context, strUrl, true, new DataResponseListener() {
            @Override
            public void getResponseData(String result) {
                try {
                    // A null or non-JSON result throws here and is only logged, so nothing is
                    // shown.
                    JSONObject jObj = new JSONObject(result);
                    Log.d("TAG", "siginThenGoanotherActivity:jObj--->" + jObj);
                    // A local variable; the field of the same name is left unchanged.
                    boolean isEventAttendee = jObj.getBoolean("IsSuccess");
                    if (isEventAttendee) {

                        try {
                            final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            try {
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            dialog.setContentView(R.layout.dialog_box);
                            dialog.setCancelable(true);

                            Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
                            ok.setText(R.string.optin);
                            ok.setTextColor(theme.getHeaderBackColor());
                            ok.requestFocus();
                            Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                            cancel.setTextColor(theme.getHeaderBackColor());
                            cancel.setText(R.string.no);
                            cancel.setVisibility(View.VISIBLE);
                            ok.requestFocus();
                            TextView title = (TextView) dialog.findViewById(R.id.title);
                            TextView Message1 = (TextView) dialog.findViewById(R.id.message);
                            title.setVisibility(View.GONE);
                            Message1.setText(R.string.chatFeatureisNotActive);
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    try {
                                        if (NetworkCheck.checkNetworkConnection(context)) {
                                            // The chat data and publish key are checked again at
                                            // click time, since they may have changed after the
                                            // dialog opened.
                                            if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(context) && !TextUtils.isEmpty(SendBird_Data_Preference_Manager.getSendBirdData(context).getKeys().getPublishkey())) {
                                                getUserStatusSendBird mgetUserStatusSendBird = new getUserStatusSendBird(ctx, true, new SendbirdResultInterface() {
                                                    @Override
                                                    public void getResponseData(String result) {
                                                        Log.d("getUserStatusSendBird", "getResponseData:result--0000-->" + result);
                                                        if (!TextUtils.isEmpty(result)) {
                                                            SendBirdUserInfo sendBirdUserInfo = new GsonBuilder().create().fromJson(result, SendBirdUserInfo.class);
                                                            Log.d("getUserStatusSendBird", "onPostExecute: sendBirdUserInfo-0000-getIsActive-->" + sendBirdUserInfo.getIsActive());
                                                            Log.d("getUserStatusSendBird", "onPostExecute: sendBirdUserInfo-0000-getError-->" + sendBirdUserInfo.getError());
                                                            // When the status call reports no error, an active
                                                            // user logs in directly and an inactive user is
                                                            // activated first; when it reports an error, login
                                                            // is still attempted.
                                                            if (!sendBirdUserInfo.getError()) {
                                                                if (sendBirdUserInfo.getIsActive() && !sendBirdUserInfo.getError()) {
                                                                    // Active user: log in directly
                                                                    LoginLogoutSendBird.logInSendBird(context, ekey, handler);

                                                                } else if (!sendBirdUserInfo.getIsActive() && !sendBirdUserInfo.getError()) {
                                                                    // Inactive user: activate first, then log in
                                                                    try {
                                                                        ActiveDeactiveSendBirdUser sendBirdUser = new ActiveDeactiveSendBirdUser(context, true, new SendbirdResultInterface() {
                                                                            @Override
                                                                            public void getResponseData(String result) {
                                                                                Log.d("TAG", "getResponseData: ActiveDeactiveSendBirdUser:--0000->result---->" + result);
                                                                                if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(result)) {
                                                                                    UserDeactivateModel userDeactivateModel = new Gson().fromJson(result, UserDeactivateModel.class);
                                                                                    Log.d("TAG", "onPostExecute: ActiveDeactiveSendBirdUser-0000-->userDeactivateModel--->" + userDeactivateModel.getIsActive());
                                                                                    // Login follows only if the activation response says
                                                                                    // active; otherwise nothing more happens.
                                                                                    if (userDeactivateModel.getIsActive()) {
                                                                                        LoginLogoutSendBird.logInSendBird(context, ekey, handler);
                                                                                    }
                                                                                }
                                                                            }
                                                                        });
                                                                        sendBirdUser.execute();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {
                                                                    LoginLogoutSendBird.logInSendBird(context, ekey, handler);
                                                                }
                                                            } else {
                                                                LoginLogoutSendBird.logInSendBird(context, ekey, handler);
                                                            }
                                                        } else {
                                                            // An empty status result shows the chat error dialog
                                                            // instead of attempting login.
                                                            AppAlert.showDialog(context, "Error", context.getResources().getString(R.string.sendbirdError), theme.getHeaderBackColor());
                                                        }
                                                    }
                                                });
                                                mgetUserStatusSendBird.execute();
                                            } else {
                                                AppAlert.showDialog(context, "", context.getResources().getString(R.string.sendbirdAPPKeyNotFound), theme.getHeaderBackColor());
                                            }
                                        } else {
                                            noNetWorkMes();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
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
        });
        task.execute();


    }

    private void checkUserIsAttendeeforEvent(MenuInfo mMenuInfo, Fragment lastfragment) {
    }

    /**
     * Receives the chat opt-in result from LoginLogoutSendBird. Status 1 records opt-in in
     * preferences, the event table and message_center_status, restarts the message service and
     * opens the custom channel list through the shared gate. Status 0 records opt-out the same
     * way, restarts the service, refreshes the header and returns to the menu when the current
     * menu is Message Center.
     */
    UpdatePubnubAsyncTaskResultHandler handler = new UpdatePubnubAsyncTaskResultHandler() {

        @Override
        public void onResultHandler(int optInStatus) {
            MeetingCaddiesSQLiteQueries mMeetingCaddiesSQLiteQueries = new MeetingCaddiesSQLiteQueries();
            Log.d(TAG, "onResultHandler: optInStatus--->" + optInStatus);
            // Saved first for every status, including values other than 0 and 1, which get no
            // further handling.
            writeRegistrationData.saveDefaultOptIn(ctx, ekey, String.valueOf(optInStatus));
            if (optInStatus == 1) {

                EventsDataParser mEventsDataParser = new EventsDataParser(ctx);
                SQLiteDatabase mDb = DatabaseManager.getInstance().openDatabase();
                mEventsDataParser.updateOptInStatusOfEvent(mDb, ekey, "1");
                boolean isRecordAvailableForMessageCenter = mMeetingCaddiesSQLiteQueries.isRecordAvailableForEventAndUserAtMessageCenter(mDb, ctx, ekey, loginUserKey);
                // Delete then insert keeps a single status row per event and user.
                if (isRecordAvailableForMessageCenter) {
                    mMeetingCaddiesSQLiteQueries.delete_message_center_status(mDb, ctx, ekey, loginUserKey);
                    mMeetingCaddiesSQLiteQueries.insert_message_center_status(mDb, ctx, 1, ekey, loginUserKey);
                } else {
                    mMeetingCaddiesSQLiteQueries.insert_message_center_status(mDb, ctx, 1, ekey, loginUserKey);
                }
                DatabaseManager.getInstance().closeDatabase();
                // Stopping and then starting the message service restarts it after the status
                // change.
                Intent intent1 = new Intent(ctx, PubnubService.class);
                ctx.stopService(intent1);
                ctx.startService(intent1);
                SingletonOnlineAttendeeClass.object = null;
                MainFragmentsContainerActivity.mActivity.setFirstTimeAtMessageList(true);
                MainFragmentsContainerActivity.mActivity.setSendbirdChatBundle(ekey, tabName);
                ChannelListFragment mChannelListFragment = new ChannelListFragment.Builder(R.style.CustomChannelListStyle)
                        .setCustomChannelListFragment(new CustomChannelListFragment())
                        .setUseHeader(false)
                        .setUseHeaderLeftButton(false)
                        .setUseHeaderRightButton(false)
                        .setHeaderLeftButtonIcon(
                                R.drawable.icon_arrow_left,
                                ColorStateList.valueOf(Theme.getInstance(ctx, ((ApplicationClass) ctx.getApplicationContext()).getCurrentEventKey()).getHeaderForeColor()))
                        .setHeaderRightButtonIcon(
                                R.drawable.icon_create,
                                ColorStateList.valueOf(Theme.getInstance(ctx, ((ApplicationClass) ctx.getApplicationContext()).getCurrentEventKey()).getHeaderForeColor()))
                        .setHeaderLeftButtonListener(null)
                        .setHeaderRightButtonListener(null)
                        .setChannelListAdapter(new CustomChannelListAdapter())
                        .setItemClickListener((view, position, channel) -> {
                            // Tapping a channel opens that channel by its URL.
                            ConstCallChannelFragments.showCustomChatChannelFragment(ctx, channel.getUrl());
                        })
                        .setItemLongClickListener(null)
                        .setGroupChannelListQuery(null)
                        .build();
                // Uses clickArgs, the position of the last menu click, so that entry's sign-in and
                // access-code rules apply to the chat list.
                siginThenGoanotherActivity(MenuInfoObjectList.get(clickArgs),mChannelListFragment);
            } else if (optInStatus == 0) {
                try {
                    String eventRegKey = writeRegistrationData.getEventRegistrationKey(ctx, ekey);
                    ArrayList<String> mChanelKeys = new ArrayList<>();
                    mChanelKeys.add(eventRegKey + ekey);
                    List<String> groupChatKeysList = mMeetingCaddiesSQLiteQueries.get_chat_group_keys_list(DatabaseManager.getInstance().openDatabase(), ekey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ctx, ApplicationClass.ClientKey));
                    DatabaseManager.getInstance().closeDatabase();

                    if (groupChatKeysList != null) {
                        for (String chatGroupKey : groupChatKeysList) {

                            mChanelKeys.add((chatGroupKey + ekey));
                        }
                    }
                } catch (Exception ex) {

                }

                SQLiteDatabase mDb = DatabaseManager.getInstance().openDatabase();

                boolean isRecordAvailableForMessageCenter = mMeetingCaddiesSQLiteQueries.isRecordAvailableForEventAndUserAtMessageCenter(mDb, ctx, ekey, loginUserKey);
                if (isRecordAvailableForMessageCenter) {
                    mMeetingCaddiesSQLiteQueries.delete_message_center_status(mDb, ctx, ekey, loginUserKey);
                    mMeetingCaddiesSQLiteQueries.insert_message_center_status(mDb, ctx, 0, ekey, loginUserKey);
                } else {
                    mMeetingCaddiesSQLiteQueries.insert_message_center_status(mDb, ctx, 0, ekey, loginUserKey);
                }
                EventsDataParser mEventsDataParser = new EventsDataParser(ctx);
                mEventsDataParser.updateOptInStatusOfEvent(mDb, ekey, "0");
                DatabaseManager.getInstance().closeDatabase();
                Intent intent1 = new Intent(ctx, PubnubService.class);
                ctx.stopService(intent1);
                ctx.startService(intent1);

                // Refreshes the container header after opt-out.
                MainFragmentsContainerActivity.mActivity.updateHeader();

                // Compared without case against the menu name stored by handleMenuClicked; the
                // menu is then pushed in tile or list form to match the container's mode.
                if (((ApplicationClass) ctx.getApplicationContext()).getMenuName() != null &&
                        ((ApplicationClass) ctx.getApplicationContext()).getMenuName().equalsIgnoreCase("Message Center")) {
                    if (((MainFragmentsContainerActivity) ctx).isTile()) {
                        ((MainFragmentsContainerActivity) ctx).pushFragments(new MenuTileFragment(), true, true, false);
                    } else {
                        ((MainFragmentsContainerActivity) ctx).pushFragments(new MenuActivity(), true, true, false);
                    }
                }
            }
        }

        @Override
        public void onResultHandler(String message) {
            new Toast(ctx);
            // Message results from the chat login are shown as a long toast.
            Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();

        }
    };

}
