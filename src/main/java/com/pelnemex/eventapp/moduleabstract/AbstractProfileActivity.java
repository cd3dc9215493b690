/*
 * Shows one abstract's profile page. GetAbstractProfileRecordTask fetches the abstract as JSON
 * over HTTP, and onPostExecute parses it with Gson, shifts its times into the device zone when
 * that setting is on, and calls setAbstractProfileData to fill every section. Two calendar
 * buttons, one for the abstract and one for its first session, look up the Activity_Favorite row
 * and check calendar permission. They then go through addToFavrite and, after a reminder choice,
 * ReminderAfterAccept, which write the device calendar and the table and post a schedule sync. The
 * flags isPosterVal, isCalVal and addtoCalABS record the pending tap, so
 * onRequestPermissionsResult can replay it after a grant.
 */
package com.pelnemex.eventapp.moduleabstract;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.TrackDateWiseWithActivityListInfo;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.photoshare.ActivityFeeds;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.utils.AppPermissionUtill;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbstractProfileActivity extends BaseFragment {
    /**
     * Log tag taken from the class's simple name. Several later log calls pass the literal text
     * "TAG" instead, so filtering on this value does not show them.
     */
    String TAG = AbstractProfileActivity.class.getSimpleName();
    /**
     * Request code for the combined READ_CALENDAR and WRITE_CALENDAR request. Below API 29,
     * allowPermissionForFile also passes the literal 1, so those storage answers arrive in this
     * same case of onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALENDER = 1;
    /**
     * Request code for the storage request made from API 29 on, where only READ_EXTERNAL_STORAGE
     * is asked for. It selects the second case of onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_STROAGE = 143;

    /**
     * Set by callAddToCalMethod to the tapped session calendar view, next to calView.
     */
    View view;
    /**
     * Parsed response of the detail request, written in onPostExecute before
     * setAbstractProfileData reads its abstract. It stays null until a response has been parsed.
     */
    AbstractOnlineProfileModel onlineProfileModel;
    /**
     * The abstract entity taken from onlineProfileModel inside the condition of
     * setAbstractProfileData. The abstract calendar button and the calendar permission replay both
     * pass it to AddtoCalenderCall, and the date line at the end of page building reads it
     * directly.
     */
    AbstractOnlineProfileModel.AbstractEntity Abstract;
    /**
     * First entry of the abstract's session list, which is the only session rendered. The session
     * row's listeners, the permission replay and the session ReminderAfterAccept take their key
     * and UTC start and end from it. It stays null when the list is empty.
     */
    AbstractOnlineProfileModel.ActivitiesEntity anMainAbstract;

    /**
     * Loading dialog created in onPreExecute and dismissed at the start of onPostExecute, before
     * the response is parsed.
     */
    ProgressDialog pd;
    /**
     * The tapped session calendar view, kept so that a permission grant can hand it back to the
     * session addToFavrite.
     */
    View calView;
    /**
     * Profile page heading from the abstract settings, shown in the main activity's header.
     */
    String headerLabel;

    Theme thm = null;
    /**
     * Current event key from the application. It scopes every singleton lookup, every
     * Activity_Favorite query and every row written by this class.
     */
    private String Eventkey = null;
    ApplicationResource AppResource = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Abstract key from the fragment arguments. It goes into the detail request URL and into the
     * analytics events.
     */
    String AbstractKey = null;
    View abstractProfileActivityView = null;
    /**
     * Row view handed to the document download helper. A document tap sets it to that row and a
     * poster tap to the shared, unattached poster view; onDocViewClicked reads the hidden path and
     * name fields from it.
     */
    View docView = null;
    /**
     * Set by a tap on a non-poster document row. onRequestPermissionsResult tests it before
     * isCalVal and addtoCalABS. Each of the three taps clears the other two flags, so a grant
     * replays the last tapped action.
     */
    boolean isPosterVal = false;
    /**
     * Path of the last tapped poster or document, kept so the open can be repeated after a
     * permission grant.
     */
    String posterDocLink = "";
    /**
     * True until the first author of the sorted list has been copied into the collapsed summary
     * row. It is cleared after that copy and set back to true in onResume.
     */
    boolean isAutherVal = true;
    /**
     * True when the tapped item already had an Activity_Favorite row, false when it had none. A
     * calendar permission grant replays the session toggle with this value as isFavorite, which
     * chooses between the toggle path and the new-row path.
     */
    Boolean flagDelete = false;
    /**
     * Image path sent with the activity feed entry. The page build sets it from the first
     * session's image, and AddtoCalenderCall overwrites it with the abstract image.
     */
    private String PresenterImagePathToAddInFavrite = null;
    ActivityClassSingleton ActModel = null;
    /**
     * Reminder length chosen in the dialog: 10, 30, 60 or 120 minutes, or 0 for the No Reminder
     * item and for the path without a dialog. ReminderAfterAccept reads it after the dialog
     * closes, so each choice stores it before the call. The value 0 skips every reminder insert
     * and the hasAlarm column.
     */
    int MinutesReminder = 0;
    /**
     * End time of the first session. When it is null or empty, the calendar end falls back to
     * 23:59 of ActivityDate_ and the stored row gets "11:59 PM".
     */
    private String ActivityEndTime_ = null;
    /**
     * Date used by the all-day fallbacks and the Activity_Date column. The page build sets it to
     * the first session's epoch date time, and AddtoCalenderCall overwrites it with the abstract's
     * date.
     */
    private String ActivityDate_ = null;
    /**
     * Start time of the first session. When it is null or empty, the calendar start becomes 00:00
     * of ActivityDate_ and the stored row gets "12:00 AM".
     */
    private String ActivityStartTime_ = null;
    /**
     * Location text for calendar events and the Location column. Nothing in the class assigns it
     * after this line, so both receive an empty string.
     */
    private String ActivityLocation_ = "";
    /**
     * Presenter name for the A_PresenterName column. It is never assigned in the class, so that
     * column is written as an empty string.
     */
    private String PresenterNameToAddInFavrite = null;
    private String ActivityStartTime_EndTime = null;
    private String ActivityFormatedDate = null;
    /**
     * Values copied into the favorite row: the first session's image path, and the activity
     * settings' default-image and list-image flags turned into text. Both flags read "false" until
     * the settings supply a value.
     */
    String ImagePath = "", DefaultImageFlag = "false", ImageFalg = "false";
    /**
     * The abstract last passed to AddtoCalenderCall. The permission check and the favorite calls
     * that follow read this field rather than Abstract.
     */
    private AbstractOnlineProfileModel.AbstractEntity addCalAbstract;
    /**
     * Set by a tap on the session calendar button, which clears the other two pending-action
     * flags. onRequestPermissionsResult tests it after isPosterVal.
     */
    boolean isCalVal = false;
    /**
     * Holder of the abstract module settings for this event: the section labels and the switches
     * for profile image, authors and documents.
     */
    AbstractModuleSingleton AbstractObject = null;
    String StartDateTimeUTC, EndDateTimeUTC;
    /**
     * Database handle from DatabaseManager. The methods below also open and close their own local
     * handles.
     */
    private SQLiteDatabase database = null;
    /**
     * Views of the abstract-level calendar button. After a toggle, the abstract addToFavrite and
     * ReminderAfterAccept restyle these views.
     */
    private TextView txtAddToCalABS;
    private LinearLayout layAddToCalABS;
    private ImageView ivCalABS;
    /**
     * Set by a tap on the abstract calendar button, which clears the other two flags. A calendar
     * grant then replays AddtoCalenderCall with Abstract.
     */
    private boolean addtoCalABS = false;

    /**
     * Inflates the page and loads the event's theme, resources, menu names and abstract settings.
     * It reads the first-session image flags and then starts the detail request. Every section is
     * filled later, from onPostExecute. Without a connection the request is not started, a toast
     * is shown and the content area is hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        abstractProfileActivityView = inflater.inflate(R.layout.abstract_profile_layout, null);
        // getArguments must carry "AbstractKey", because a fragment without arguments throws here.
        // A missing key leaves null, which string concatenation turns into the text null in the
        // request URL.
        AbstractKey = getArguments().getString("AbstractKey");
        Log.d(TAG, "onCreateView: AbstractKey--->" + AbstractKey);
        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), Eventkey);
        AppResource = ApplicationResource.getInstance(getActivity());
        database = DatabaseManager.getInstance().openDatabase();
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);
        AbstractObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
        // The header label changes only when settings exist and the heading passes nullCheck.
        // Otherwise the main activity keeps its current header.
        if (AbstractObject.getSettings() != null) {
            if (NetworkCheck.nullCheck(AbstractObject.getSettings().getProfilePageHeading())) {
                headerLabel = AbstractObject.getSettings().getProfilePageHeading();
                mainFragmentActivity.setHeaderLabel(headerLabel);
            }
        }

        LinearLayout layMail = abstractProfileActivityView.findViewById(R.id.inner_content);
        // The inner content takes the event theme's page background colour.
        layMail.setBackgroundColor(thm.getPageBackColor());
        try {
            ActivityClassSingleton.act_instance = null;
            ActModel = ActivityClassSingleton.getAct_instance(
                    getActivity(), Eventkey);
            // Both flags are copied as text from the activity settings. If anything in this block
            // throws, the catch keeps the "false" defaults.
            if (ActModel.getActivitySetting() != null) {
                if (NetworkCheck.nullCheck("" + ActModel.getActivitySetting().isSAC_DisplayListImage())) {
                    ImageFalg = "" + ActModel.getActivitySetting().isSAC_DisplayListImage();
                }
            }

            if (ActModel.getActivitySetting() != null) {
                if (NetworkCheck.nullCheck(""
                        + ActModel.getActivitySetting()
                        .isSAC_DisplayListDefaultImage())) {
                    DefaultImageFlag = ""
                            + ActModel.getActivitySetting()
                            .isSAC_DisplayListDefaultImage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request starts only when there is a connection. Otherwise the inner content layout
        // is hidden and the page stays empty.
        if (NetworkCheck.checkNetworkConnection(getContext())) {
            try {
                // The task runs on a background thread and the page is built in onPostExecute when
                // the response arrives. Nothing else in this method depends on the data.
                new GetAbstractProfileRecordTask().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getContext(), "Internet is not available.", Toast.LENGTH_LONG).show();
            layMail.setVisibility(View.GONE);
        }

        return abstractProfileActivityView;
    }

    /**
     * Builds every section from onlineProfileModel, which onPostExecute must set first;
     * abstractKey is used only for analytics. Most of the work sits inside one try, so an
     * exception in any section skips every section after it. Afterwards the first session's fields
     * are copied for calendar use and the abstract calendar button is styled from
     * Activity_Favorite. The date and time line is filled last, outside any try.
     */
    private void setAbstractProfileData(String abstractKey) {
        try {
            AbstractObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
            // Abstract is assigned inside this condition. When the response holds no abstract,
            // every section is skipped.
            if (AbstractObject != null && (Abstract = onlineProfileModel.getAbstract()) != null) {
                try {
                    // Sends a profile-view analytics event with the abstract's title and key. A
                    // failure here is printed and page building continues.
                    countlyAnalytics.sendEventData(menuobject.getMenuName("AbstractTypeList", "Abstract"), getResources().getString(R.string.action_prof_view), Abstract.getAbstractTitle(), abstractKey, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The image area is shown only when settings exist and allow a profile image.
                // Otherwise the bordered frame is hidden.
                if (AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayProfileImage()) {
                    // Missing or failing images show the noimageavailable drawable. Memory and
                    // disk caching, EXIF handling and the RGB_565 format apply to this one image.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.noimageavailable)
                            .showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true)
                            .cacheOnDisc(true).considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();

                    if (NetworkCheck.nullCheck(Abstract.getImage())) {
                        LinearLayout imagelayout = abstractProfileActivityView.findViewById(R.id.imageborderlayout);
                        imagelayout.setVisibility(View.VISIBLE);
                        String foldername = getActivity().getFilesDir().toString();
                        String imagepath = Abstract.getImage();
                        imagepath = imagepath.replace("\\", "/");
                        ImageView eventImage = abstractProfileActivityView.findViewById(R.id.image);
                        imageLoader.displayImage("file://" + foldername + "/" + imagepath, eventImage,
                                options);
                    } else {
                        // With no image, the frame is still shown when the default-image setting
                        // is on, holding whatever the layout puts there. It is hidden otherwise.
                        if (AbstractObject.getSettings().isDisplayProfileDefaultImage()) {
                            LinearLayout imagelayout = abstractProfileActivityView.findViewById(R.id.imageborderlayout);
                            imagelayout.setVisibility(View.VISIBLE);
                        } else {
                            LinearLayout imagelayout = abstractProfileActivityView.findViewById(R.id.imageborderlayout);
                            imagelayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    LinearLayout imagelayout = abstractProfileActivityView.findViewById(R.id.imageborderlayout);
                    imagelayout.setVisibility(View.GONE);
                }


                TextView txt_abstract_title = abstractProfileActivityView.findViewById(R.id.txt_abstract_title);
                txt_abstract_title.setTextColor(thm.getItemHeaderForeColor());
                // The title text is set only when the title is present. Otherwise the view keeps
                // its layout visibility.
                if (NetworkCheck.nullCheck(Abstract.getAbstractTitle())) {
                    txt_abstract_title.setVisibility(View.VISIBLE);
                    txt_abstract_title.setText(Abstract.getAbstractTitle());
                }

                TextView txtPosterCode = abstractProfileActivityView.findViewById(R.id.txtPosterCode);
                Log.d(TAG, "setAbstractProfileData: txtPosterCode--->" + Abstract.getAbstractCode());
                Log.d(TAG, "setAbstractProfileData: getAbstractCodeLabel--->" + AbstractObject.getSettings().getAbstractCodeLabel());
                // The poster code view shows the abstract code whenever that code is non-empty.
                if (!TextUtils.isEmpty(Abstract.getAbstractCode())) {
                    txtPosterCode.setText(Abstract.getAbstractCode());
                    txtPosterCode.setVisibility(View.VISIBLE);
                }
                LinearLayout layProfileMain = abstractProfileActivityView.findViewById(R.id.layProfileMain);
                layProfileMain.setBackgroundColor(Color.WHITE);

                TextView txt_abstract_code = abstractProfileActivityView.findViewById(R.id.txt_abstract_code);
                // The same code is written into txt_abstract_code, but that view is set GONE, so
                // txtPosterCode is the visible copy. The program code below is handled the same
                // way.
                if (NetworkCheck.nullCheck(Abstract.getAbstractCode())) {
                    txt_abstract_code.setVisibility(View.GONE);
                    txt_abstract_code.setText(Abstract.getAbstractCode());

                }

                TextView program_code = abstractProfileActivityView.findViewById(R.id.txt_program_code);
                if (NetworkCheck.nullCheck(Abstract.getProgramCode())) {
                    program_code.setVisibility(View.GONE);
                    program_code.setText(Abstract.getProgramCode());
                }
                Log.d(TAG, "setAbstractProfileData: getTypeLabel--->" + AbstractObject.getSettings().getTypeLabel());
                Log.d(TAG, "setAbstractProfileData: getCategoryLabel--->" + AbstractObject.getSettings().getCategoryLabel());
                Log.d(TAG, "setAbstractProfileData: getSubCategoryLabel--->" + AbstractObject.getSettings().getSubCategoryLabel());
                //  Types:
                TextView txtTypes = abstractProfileActivityView.findViewById(R.id.txtTypes);
                // The type, category and topic rows each show their display name when it is
                // non-empty and are set GONE otherwise, so an empty value leaves no blank row.
                if (!TextUtils.isEmpty(Abstract.getAbstractTypeDisplayName())) {
                    txtTypes.setVisibility(View.VISIBLE);
                    txtTypes.setText(Abstract.getAbstractTypeDisplayName());
                } else {
                    txtTypes.setVisibility(View.GONE);
                }

                //  Category:
                TextView txtCategory = abstractProfileActivityView
                        .findViewById(R.id.txtCategory);
                if (!TextUtils.isEmpty(Abstract.getAbstractCategotyDisplayName())) {
                    txtCategory.setVisibility(View.VISIBLE);
                    txtCategory.setText(Abstract.getAbstractCategotyDisplayName());
                } else {
                    txtCategory.setVisibility(View.GONE);
                }
                //  Topics:
                TextView txtTopics = abstractProfileActivityView
                        .findViewById(R.id.txtTopics);
                if (!TextUtils.isEmpty(Abstract.getAbstractSubCategotyDisplayName())) {
                    txtTopics.setVisibility(View.VISIBLE);
                    txtTopics.setText(Abstract.getAbstractSubCategotyDisplayName());
                } else {
                    txtTopics.setVisibility(View.GONE);
                }

                // Session list; only the first session is shown
                LinearLayout mLaySession = abstractProfileActivityView.findViewById(R.id.mLay_SessionMain);
                TextView txtSessionMainTitle = abstractProfileActivityView.findViewById(R.id.txtSessionMainTitle);
                LinearLayout mSessionList = abstractProfileActivityView.findViewById(R.id.mView_Session);
                // The session block is made visible whether or not there are sessions. Only its
                // title depends on a non-empty list, and the title falls back to "Sessions" when
                // the settings give no label.
                mLaySession.setVisibility(View.VISIBLE);
                // getAbsActivityList must not return null here. A null list throws, and the catch
                // at the end of the method then skips all later sections.
                if (Abstract.getAbsActivityList().size() > 0) {
                    mLaySession.setVisibility(View.VISIBLE);
                    txtSessionMainTitle.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(AbstractObject.getSettings().getSessionByLabel())) {
                        txtSessionMainTitle.setText(AbstractObject.getSettings().getSessionByLabel());
                    } else {
                        txtSessionMainTitle.setText("Sessions");
                    }
                }

                // Only index 0 builds a row, so at most one session appears and anMainAbstract is
                // that first session. Later entries are passed over.
                for (int j = 0; j < Abstract.getAbsActivityList().size(); j++) {
                    if (j == 0) {
                        anMainAbstract = Abstract.getAbsActivityList().get(j);

                        // The row is inflated with mSessionList as parent but not attached, so it
                        // gets that parent's layout params. It is added at the end of the loop
                        // body.
                        View sessionview = LayoutInflater.from(getContext()).inflate(R.layout.lay_session_row, mSessionList, false);
                        TextView txtSessionTitle = sessionview.findViewById(R.id.txtSessionTitle);

                        FrameLayout laySessions = sessionview.findViewById(R.id.laySessions);
                        // Tapping the session opens ActivityInfo for this session's key with
                        // ComeFromMap false, pushed through the main activity's fragment stack.
                        laySessions.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Fragment fragment = new ActivityInfo();
                                Bundle b = new Bundle();
                                b.putString("ActivityKey", anMainAbstract.getEAC_EventActivityKEY());
                                b.putBoolean("ComeFromMap", false);
                                fragment.setArguments(b);
                                mainFragmentActivity.pushFragments(
                                        fragment, true, true, false);
                            }
                        });


                        RelativeLayout laySessionDateTime = sessionview.findViewById(R.id.laySessionDateTime);
                        TextView sessionDate = sessionview.findViewById(R.id.sessionDate);
                        TextView sessionTime = sessionview.findViewById(R.id.sessionTime);

                        LinearLayoutCompat laySessionLocation = sessionview.findViewById(R.id.laySessionLocation);
                        LinearLayout laySessionLoc = sessionview.findViewById(R.id.laySessionLoc);
                        ImageView ivLocationImage = sessionview.findViewById(R.id.ivLocationImage);
                        TextView txtLocationName = sessionview.findViewById(R.id.txtLocationName);

                        LinearLayout layAddToCal = sessionview.findViewById(R.id.layAddToCal);
                        ImageView ivCal = sessionview.findViewById(R.id.ivCal);
                        TextView txtAddToCal = sessionview.findViewById(R.id.txtAddToCal);


                        txtSessionTitle.setVisibility(View.VISIBLE);
                        txtSessionTitle.setText(Abstract.getAbsActivityList().get(j).getEAC_ActivityName());
                        // The session title uses the theme's header background colour as its text
                        // colour, the same colour the Remove state uses for its icon and text.
                        txtSessionTitle.setTextColor(thm.getHeaderBackColor());

                        laySessionDateTime.setVisibility(View.VISIBLE);
                        // The date is formatted as MMM dd, yyyy by the helper. The time line joins
                        // the start and end strings as given, and onPostExecute may already have
                        // shifted them into the device zone.
                        sessionDate.setText(NetworkCheck.getFormatedDate(Abstract.getAbsActivityList().get(j).getEAC_Date(), "MMM dd, yyyy"));
                        sessionTime.setText(Abstract.getAbsActivityList().get(j).getEAC_StartTime() + " - " + Abstract.getAbsActivityList().get(j).getEAC_EndTime());


                        laySessionLocation.setVisibility(View.VISIBLE);
                        try {
                            // RoomInfo holds parts separated by tildes, and only the first part is
                            // shown; for example, "Hall A~North wing" shows "Hall A". With no
                            // RoomInfo the location row becomes INVISIBLE, so it keeps its space.
                            if (Abstract.getAbsActivityList().get(j).getRoomInfo() != null && !TextUtils.isEmpty(Abstract.getAbsActivityList().get(j).getRoomInfo())) {
                                laySessionLoc.setVisibility(View.VISIBLE);

                                Log.d(TAG, "setAbstractProfileData: MyLoccc--->" + Abstract.getAbsActivityList().get(j).getRoomInfo().split("~")[0]);
                                txtLocationName.setText(Abstract.getAbsActivityList().get(j).getRoomInfo().split("~")[0]);
                            } else {
                                laySessionLoc.setVisibility(View.INVISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The button starts in the Add state, and the favorite lookup below
                        // decides its final look.
                        layAddToCal.setVisibility(View.VISIBLE);

                        txtAddToCal.setText("Add to calender");
                        layAddToCal.setBackground(getResources().getDrawable(R.drawable.border_with_white_back));
                        txtAddToCal.setTextColor(Color.BLACK);

                        // Reads the session's Activity_Favorite row for this event. A row of type
                        // null, AF or PF shows Remove only while Activity_Is_Deleted_ is "0". A
                        // row of any other type shows Remove whatever its delete flag is, and no
                        // row shows Add.
                        SQLiteDatabase database1 = DatabaseManager.getInstance().openDatabase();
                        Cursor c_view = database1.query("Activity_Favorite",
                                new String[]{"Activity_Key", "Favorited_Type", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?",
                                new String[]{Abstract.getAbsActivityList().get(j).getEAC_EventActivityKEY(), Eventkey}, null, null, null);
                        // moveToFirst on an empty cursor returns false without throwing. The reads
                        // below run only after the count check.
                        c_view.moveToFirst();
                        Log.d("TAG", "setAbstractProfileData: getEAC_EventActivityKEY--->" + Abstract.getAbsActivityList().get(j).getEAC_EventActivityKEY());
                        Log.d("TAG", "setAbstractProfileData: c_ser--->" + c_view.getCount());
                        if (c_view.getCount() > 0) {
                            String favorite_Type = c_view.getString(1);
                            if (favorite_Type == null || favorite_Type.equals("AF") || favorite_Type.equals("PF")) {
                                if (c_view.getString(2).equalsIgnoreCase("0")) {
                                    // Remove state: themed icon tint and text colour on the
                                    // theme's panel background.
                                    ivCal.setColorFilter(thm.getHeaderBackColor());
                                    txtAddToCal.setTextColor(thm.getHeaderBackColor());
                                    txtAddToCal.setText("Remove from calender");
                                    layAddToCal.setBackground(thm.getTabletRightbackground());
                                } else {
                                    // 0xFFBBBBBB is an opaque light grey tint. Every Add state in
                                    // this class uses it.
                                    ivCal.setColorFilter(0xFFBBBBBB);
                                    txtAddToCal.setText("Add to calender");
                                    txtAddToCal.setTextColor(Color.BLACK);
                                    layAddToCal.setBackground(getResources().getDrawable(R.drawable.border_with_white_back));
                                }
                            } else {
                                ivCal.setColorFilter(thm.getHeaderBackColor());
                                txtAddToCal.setText("Remove from calender");
                                layAddToCal.setBackground(thm.getTabletRightbackground());
                            }

                        } else {
                            ivCal.setColorFilter(0xFFBBBBBB);
                            txtAddToCal.setText("Add to calender");
                            layAddToCal.setBackground(getResources().getDrawable(R.drawable.border_with_white_back));
                            txtAddToCal.setTextColor(Color.BLACK);

                        }
                        // Cursor and database are released before the listener is attached, so
                        // each later tap opens its own handles.
                        c_view.close();
                        DatabaseManager.getInstance().closeDatabase();


                        // The listener passes the field anMainAbstract rather than the loop item.
                        // With only index 0 rendered, both refer to the same session.
                        layAddToCal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callAddToCalMethod(getContext(), anMainAbstract, v, ivCal, txtAddToCal, layAddToCal);
                            }
                        });

                        mSessionList.addView(sessionview);
                    }
                }

                // Tracks:
                LinearLayout ll_track_base_laout = abstractProfileActivityView.findViewById(R.id.ll_track_base_laout);
                // Each track adds one row and makes the track block visible. A null track list
                // leaves the block as the layout has it, and an exception stops the remaining
                // tracks from being added.
                try {
                    if (Abstract.getAbstractTracks() != null) {
                        for (AbstractOnlineProfileModel.TrackListEntity AbsTrack : Abstract.getAbstractTracks()) {
                            ll_track_base_laout.setVisibility(View.VISIBLE);
                            LayoutInflater inflater_auther = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // The row is inflated with a null parent, so the layout attributes of
                            // its root are not applied.
                            View itemView = inflater_auther.inflate(R.layout.track_item_in_activity_profile, null);

                            LinearLayout mainLayTrack = itemView.findViewById(R.id.mainLayTrack);

                            TextView activity_track = itemView.findViewById(R.id.activity_track);
                            activity_track.setText(AbsTrack.getName());
                            // Track names use the fixed GRAY_24 colour, and the second icon of
                            // each row is hidden.
                            activity_track.setTextColor(getResources().getColor(R.color.GRAY_24));
                            ImageView imgTrack = itemView.findViewById(R.id.imgTrack);
                            ImageView imageView2 = itemView.findViewById(R.id.imageView2);
                            imageView2.setVisibility(View.GONE);
                            LinearLayout lin_imgTrack = itemView.findViewById(R.id.lin_imgTrack);
                            // Tapping a track opens TrackDateWiseWithActivityListInfo with the
                            // track key under ETKEY.
                            mainLayTrack.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Fragment fragment = new TrackDateWiseWithActivityListInfo();
                                    Bundle b = new Bundle();
                                    b.putString("ETKEY", AbsTrack.getTrackKEY());
                                    fragment.setArguments(b);
                                    mainFragmentActivity.pushFragments(fragment, true, true, false);

                                }
                            });
                            try {
                                // When the colour code fails nullCheck, the row takes the theme's
                                // track colour and rounded gradient. Otherwise the code is read as
                                // hex after a # prefix; for example, FF8800 becomes #FF8800. A
                                // code that Color.parseColor rejects throws, the catch prints it,
                                // and the row is still added.
                                if (!NetworkCheck.nullCheck(AbsTrack.getColorCode())) {
                                    imgTrack.setBackgroundColor(thm.getTrackBgColor());
                                    lin_imgTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
                                } else {
                                    imgTrack.setBackgroundColor(Color.parseColor("#" + AbsTrack.getColorCode()));
                                    // setGradientColors returns null only when building the
                                    // drawable threw. In that case the theme colours are used
                                    // instead.
                                    GradientDrawable gradientColorWithRound1 = setGradientColors(Color.parseColor("#" + AbsTrack.getColorCode()));
                                    if (gradientColorWithRound1 != null) {
                                        // A second drawable of the same colour is built for the
                                        // background rather than reusing gradientColorWithRound1.
                                        lin_imgTrack.setBackgroundDrawable(setGradientColors(Color.parseColor("#" + AbsTrack.getColorCode())));
                                    } else {
                                        imgTrack.setBackgroundColor(thm.getTrackBgColor());
                                        lin_imgTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ll_track_base_laout.addView(itemView);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //  Introduction:
                LinearLayout ll_Intro_layout = abstractProfileActivityView.findViewById(R.id.ll_Intro_layout);
                // The introduction, methods, results, references, objectives, conclusions,
                // summary, detail and notes sections follow one pattern. A block is shown only
                // when its HTML passes nullCheck, and its heading takes the page foreground colour
                // and appears only when the settings give a label. The HTML then goes into that
                // block's own WebView.
                if (NetworkCheck.nullCheck(Abstract.getIntroduction())) {
                    ll_Intro_layout.setVisibility(View.VISIBLE);
                    WebView mWebView1 = abstractProfileActivityView.findViewById(R.id.intro_data_webview);
                    TextView introduction_textview = abstractProfileActivityView.findViewById(R.id.introduction_textview);
                    introduction_textview.setTextColor(thm.getPageForeColor());
                    if (AbstractObject.getSettings() != null) {
                        if (NetworkCheck.nullCheck(AbstractObject.getSettings().getIntroductionLabel())) {
                            introduction_textview.setVisibility(View.VISIBLE);
                            introduction_textview.setText(AbstractObject.getSettings().getIntroductionLabel());
                        }
                    }
                    // The HTML is loaded as text/html in UTF-8 with an empty base URL and the text
                    // "null" as history URL. Relative links and images in the HTML therefore have
                    // no base to resolve against.
                    mWebView1.loadDataWithBaseURL("", Abstract.getIntroduction(), "text/html", "UTF-8", "null");
                }

                //Methods:
                LinearLayout ll_Method_layout = abstractProfileActivityView.findViewById(R.id.ll_Method_layout);
                if (NetworkCheck.nullCheck(Abstract.getMethods())) {
                    ll_Method_layout.setVisibility(View.VISIBLE);
                    WebView mWebView2 = abstractProfileActivityView.findViewById(R.id.method_data_webview);
                    TextView method_textview = abstractProfileActivityView.findViewById(R.id.method_header_textview);
                    method_textview.setTextColor(thm.getPageForeColor());
                    if (AbstractObject.getSettings() != null) {
                        if (NetworkCheck.nullCheck(AbstractObject.getSettings().getMethodsLabel())) {
                            method_textview.setVisibility(View.VISIBLE);
                            method_textview.setText(AbstractObject.getSettings().getMethodsLabel());
                        }
                    }
                    mWebView2.loadDataWithBaseURL("", Abstract.getMethods(), "text/html", "UTF-8", "null");
                }

                //results:
                LinearLayout ll_Result_layout = abstractProfileActivityView.findViewById(R.id.ll_Result_layout);
                // Results, references, objectives and conclusions repeat the introduction's steps,
                // each with its own label getter, heading view and WebView.
                if (NetworkCheck.nullCheck(Abstract.getResults())) {
                    ll_Result_layout.setVisibility(View.VISIBLE);
                    WebView mWebView3 = abstractProfileActivityView.findViewById(R.id.result_data_webview);
                    TextView result_textview = abstractProfileActivityView.findViewById(R.id.result_textview);
                    result_textview.setTextColor(thm.getPageForeColor());
                    if (AbstractObject.getSettings() != null) {
                        if (NetworkCheck.nullCheck(AbstractObject.getSettings().getResultsLabel())) {
                            result_textview.setVisibility(View.VISIBLE);
                            result_textview.setText(AbstractObject.getSettings().getResultsLabel());
                        }
                    }
                    mWebView3.loadDataWithBaseURL("", Abstract.getResults(), "text/html", "UTF-8", "null");
                }

                //References:
                LinearLayout ll_Reference_layout = abstractProfileActivityView.findViewById(R.id.ll_Reference_layout);
                if (NetworkCheck.nullCheck(Abstract.getReferences())) {
                    ll_Reference_layout.setVisibility(View.VISIBLE);
                    WebView mWebView4 = abstractProfileActivityView.findViewById(R.id.Reference_data_webview);
                    TextView ref_textview = abstractProfileActivityView.findViewById(R.id.reference_header_textview);
                    ref_textview.setTextColor(thm.getPageForeColor());
                    if (AbstractObject.getSettings() != null) {
                        if (NetworkCheck.nullCheck(AbstractObject.getSettings().getReferencesLabel())) {
                            ref_textview.setVisibility(View.VISIBLE);
                            ref_textview.setText(AbstractObject.getSettings().getReferencesLabel());
                        }
                    }
                    mWebView4.loadDataWithBaseURL("", Abstract.getReferences(), "text/html", "UTF-8", "null");
                }

                //Objectives:
                LinearLayout ll_Objective_layout = abstractProfileActivityView.findViewById(R.id.ll_Objective_layout);
                if (NetworkCheck.nullCheck(Abstract.getObjectives())) {
                    ll_Objective_layout.setVisibility(View.VISIBLE);
                    WebView mWebView5 = abstractProfileActivityView.findViewById(R.id.Objective_data_webview);
                    TextView obj_textview = abstractProfileActivityView.findViewById(R.id.objective_header_textview);
                    obj_textview.setTextColor(thm.getPageForeColor());
                    if (AbstractObject.getSettings() != null) {
                        if (NetworkCheck.nullCheck(AbstractObject.getSettings().getObjectivesLabel())) {
                            obj_textview.setVisibility(View.VISIBLE);
                            obj_textview.setText(AbstractObject.getSettings().getObjectivesLabel());
                        }
                    }
                    mWebView5.loadDataWithBaseURL("", Abstract.getObjectives(), "text/html", "UTF-8", "null");
                }

                //Conclusions:
                LinearLayout ll_Conclusions_layout = abstractProfileActivityView.findViewById(R.id.ll_Conclusions_layout);
                if (NetworkCheck.nullCheck(Abstract.getConclusions())) {
                    ll_Conclusions_layout.setVisibility(View.VISIBLE);
                    WebView mWebView7 = abstractProfileActivityView.findViewById(R.id.Conclusions_data_webview);
                    TextView cons_textview = abstractProfileActivityView.findViewById(R.id.conclusions_header_textview);
                    cons_textview.setTextColor(thm.getPageForeColor());
                    if (AbstractObject.getSettings() != null) {
                        if (NetworkCheck.nullCheck(AbstractObject.getSettings().getConclusionsLabel())) {
                            cons_textview.setVisibility(View.VISIBLE);
                            cons_textview.setText(AbstractObject.getSettings().getConclusionsLabel());
                        }
                    }
                    mWebView7.loadDataWithBaseURL("", Abstract.getConclusions(), "text/html", "UTF-8", "null");
                }

                //Summary:
                LinearLayout ll_Summary_layout = abstractProfileActivityView.findViewById(R.id.ll_Summary_layout);
                // Summary, detail info and notes close the HTML sections with the same steps. The
                // detail and notes blocks also render into WebViews, despite their ids.
                if (NetworkCheck.nullCheck(Abstract.getSummary())) {
                    ll_Summary_layout.setVisibility(View.VISIBLE);
                    WebView mWebView8 = abstractProfileActivityView.findViewById(R.id.activity_Summary_data_webview);
                    TextView summ_textview = abstractProfileActivityView.findViewById(R.id.activity_Summery_textview);
                    summ_textview.setTextColor(thm.getPageForeColor());
                    if (AbstractObject.getSettings() != null) {
                        if (NetworkCheck.nullCheck(AbstractObject.getSettings().getSummaryLabel())) {
                            summ_textview.setVisibility(View.VISIBLE);
                            summ_textview.setText(AbstractObject.getSettings().getSummaryLabel());
                        }
                    }
                    mWebView8.loadDataWithBaseURL("", Abstract.getSummary(), "text/html", "UTF-8", "null");
                }

                //DetailInfo:
                LinearLayout ll_Detail_layout = abstractProfileActivityView.findViewById(R.id.ll_Detail_layout);
                if (NetworkCheck.nullCheck(Abstract.getDetailInfo())) {
                    ll_Detail_layout.setVisibility(View.VISIBLE);
                    WebView detail = abstractProfileActivityView.findViewById(R.id.activity_detail_data_textview);
                    TextView detailinfo_textview = abstractProfileActivityView.findViewById(R.id.activity_detail_textview);
                    detailinfo_textview.setTextColor(thm.getPageForeColor());
                    if (AbstractObject.getSettings() != null) {
                        if (NetworkCheck.nullCheck(AbstractObject.getSettings().getDetailInfoLabel())) {
                            detailinfo_textview.setVisibility(View.VISIBLE);
                            detailinfo_textview.setText(AbstractObject.getSettings().getDetailInfoLabel());
                        }
                    }
                    detail.loadDataWithBaseURL("", Abstract.getDetailInfo(), "text/html", "UTF-8", "null");
                }

                //NotesInfo:
                LinearLayout ll_Notes_layout = abstractProfileActivityView.findViewById(R.id.ll_Notes_layout);
                if (NetworkCheck.nullCheck(Abstract.getNotes())) {
                    ll_Notes_layout.setVisibility(View.VISIBLE);
                    WebView mNoteWeb = abstractProfileActivityView.findViewById(R.id.activity_Notes_data_textview);
                    TextView notesinfo_textview = abstractProfileActivityView.findViewById(R.id.activity_Notes_textview);
                    notesinfo_textview.setTextColor(thm.getPageForeColor());
                    if (AbstractObject.getSettings() != null) {
                        if (NetworkCheck.nullCheck(AbstractObject.getSettings().getNotesLabel())) {
                            notesinfo_textview.setVisibility(View.VISIBLE);
                            notesinfo_textview.setText(AbstractObject.getSettings().getNotesLabel());
                        }
                    }
                    mNoteWeb.loadDataWithBaseURL("", Abstract.getNotes(), "text/html", "UTF-8", "null");
                }


                //  Auther:
                final LinearLayout ll_Author_layout = abstractProfileActivityView.findViewById(R.id.ll_Author_layout);
                // The author block is built only when settings exist, authors are enabled, and the
                // author list is non-null and non-empty.
                if (AbstractObject.getSettings() != null) {
                    if (AbstractObject.getSettings().isDisplayAuthor()) {
                        if (Abstract.getAuthList() != null) {
                            if (Abstract.getAuthList().size() > 0) {

                                TextView Author_header_textview = abstractProfileActivityView
                                        .findViewById(R.id.Author_header_textview);
                                ImageView imgAuthor = abstractProfileActivityView
                                        .findViewById(R.id.imgAuthor);
                                FrameLayout layAuther = abstractProfileActivityView
                                        .findViewById(R.id.layAuther);
                                TextView txtAuthorHeader = abstractProfileActivityView
                                        .findViewById(R.id.txtAuthorHeader);
                                final ImageView ivHeaderIcon = abstractProfileActivityView
                                        .findViewById(R.id.ivHeaderIcon);

                                final RelativeLayout area_category_main_rl = abstractProfileActivityView.
                                        findViewById(R.id.area_category_main_rl);
                                // The collapsed summary row also uses onAuthorClicked, which reads
                                // the page's own txt_Auth_Key. That view is filled with the first
                                // author's key further down.
                                area_category_main_rl.setOnClickListener(onAuthorClicked);

                                TextView add_info_Heading = abstractProfileActivityView
                                        .findViewById(R.id.add_info_Heading);
                                RelativeLayout ll_isPresenter = abstractProfileActivityView
                                        .findViewById(R.id.ll_isPresenter);
                                // The summary heading is cleared first, because the first author's
                                // name is appended to it below.
                                add_info_Heading.setText("");
                                add_info_Heading.setTextColor(thm.getItemHeaderForeColor());
                                TextView add_info_shortinfo = abstractProfileActivityView
                                        .findViewById(R.id.add_info_shortinfo);
                                add_info_shortinfo.setVisibility(View.GONE);
                                TextView Presenter_employer = abstractProfileActivityView
                                        .findViewById(R.id.Presenter_employer);
                                Presenter_employer.setVisibility(View.GONE);
                                ImageView arrow = abstractProfileActivityView
                                        .findViewById(R.id.arrow);
                                TextView txt_Auth_Key = abstractProfileActivityView
                                        .findViewById(R.id.txt_Auth_Key);

                                // The header switches between the expanded author list and the
                                // collapsed one-line summary and flips the arrow icon. After each
                                // tap exactly one of the two is visible.
                                layAuther.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {

                                        if (ll_Author_layout.getVisibility() == View.VISIBLE) {
                                            ivHeaderIcon
                                                    .setImageDrawable(getResources()
                                                            .getDrawable(
                                                                    R.drawable.expandable_arrow));
                                            ll_Author_layout.setVisibility(View.GONE);
                                            area_category_main_rl.setVisibility(View.VISIBLE);
                                        } else {
                                            ll_Author_layout.setVisibility(View.VISIBLE);
                                            ivHeaderIcon
                                                    .setImageDrawable(getResources()
                                                            .getDrawable(
                                                                    R.drawable.expandable_arrow_close));
                                            area_category_main_rl.setVisibility(View.GONE);
                                        }

                                    }
                                });

                                // With an author label, the label goes on both header texts,
                                // rel_Author_layout is hidden, and the toggle header and summary
                                // row are shown. Without a label, these views keep their layout
                                // visibility.
                                if (NetworkCheck.nullCheck(
                                        AbstractObject.getSettings().getAuthorLabel())) {

                                    Author_header_textview.setTextColor(thm.getPageForeColor());
                                    Author_header_textview.setText(AbstractObject.getSettings()
                                            .getAuthorLabel());
                                    RelativeLayout rel_Author_layout = abstractProfileActivityView
                                            .findViewById(R.id.rel_Author_layout);
                                    rel_Author_layout.setVisibility(View.GONE);
                                    layAuther.setVisibility(View.VISIBLE);
                                    txtAuthorHeader.setTextColor(thm.getPageForeColor());
                                    txtAuthorHeader.setText(AbstractObject.getSettings().getAuthorLabel());
                                    area_category_main_rl.setVisibility(View.VISIBLE);

                                }
                                // Authors are split into presenters and others while walking the
                                // list from its end, so each group is reversed, and the presenters
                                // go first. The stable sort by sort order keeps that order among
                                // equal values. For A(presenter, 2), B(other, 1), C(presenter, 1),
                                // the split gives C, A, B and the sort gives C, B, A.
                                ArrayList<AbstractOnlineProfileModel.AuthorsEntity> sortingAuthors = new ArrayList<>();
                                ArrayList<AbstractOnlineProfileModel.AuthorsEntity> secondList = new ArrayList<>();
                                for (int i = Abstract.getAuthList().size() - 1; i >= 0; i--) {
                                    if (Abstract.getAuthList().get(i).getIsPresenter()) {
                                        sortingAuthors.add(Abstract.getAuthList().get(i));
                                    } else {
                                        secondList.add(Abstract.getAuthList().get(i));
                                    }
                                }

                                sortingAuthors.addAll(secondList);
                                try {
                                    Collections.sort(sortingAuthors, new Comparator<AbstractOnlineProfileModel.AuthorsEntity>() {
                                        @Override
                                        public int compare(AbstractOnlineProfileModel.AuthorsEntity lhs, AbstractOnlineProfileModel.AuthorsEntity rhs) {
                                            // Sorts in ascending sort order. If the sort throws,
                                            // the error is printed and building continues with the
                                            // list as it then stands.
                                            return new Integer(lhs.getSortOrder()).compareTo(new Integer(rhs.getSortOrder()));
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Loop for all the authers.
                                for (AbstractOnlineProfileModel.AuthorsEntity author : sortingAuthors) {
                                    LayoutInflater inflater_auther = (LayoutInflater) getActivity()
                                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View itemView = inflater_auther.inflate(
                                            R.layout.activity_info_presenter_list_custom_layout,
                                            null);

                                    itemView.setOnClickListener(onAuthorClicked);

                                    TextView add_info_Heading_inner = itemView
                                            .findViewById(R.id.add_info_Heading);
                                    RelativeLayout ll_isPresenter_inner = itemView
                                            .findViewById(R.id.ll_isPresenter);
                                    // Each row's heading is cleared before names are appended,
                                    // since append adds to whatever text the view already holds.
                                    add_info_Heading_inner.setText("");
                                    add_info_Heading_inner.setTextColor(thm.getItemHeaderForeColor());
                                    TextView add_info_shortinfo_inner = itemView
                                            .findViewById(R.id.add_info_shortinfo);
                                    add_info_shortinfo_inner.setVisibility(View.GONE);
                                    TextView Presenter_employer_inner = itemView
                                            .findViewById(R.id.Presenter_employer);
                                    Presenter_employer_inner.setVisibility(View.GONE);
                                    ImageView arrow_inner = itemView.findViewById(R.id.arrow);
                                    TextView txt_Auth_Key_inner = itemView
                                            .findViewById(R.id.txt_Auth_Key);

                                    // The heading is built by appending the first and last names,
                                    // each with a trailing space; for example, "Ana" and "Lee"
                                    // give "Ana Lee ". With neither name, the heading and arrow
                                    // keep their layout visibility.
                                    if (NetworkCheck.nullCheck(author.getFirstName())) {
                                        add_info_Heading_inner
                                                .append(author.getFirstName() + " ");
                                    }
                                    if (NetworkCheck.nullCheck(author.getLastName())) {
                                        add_info_Heading_inner.append(author.getLastName() + " ");
                                    }

                                    if (add_info_Heading_inner.getText().length() > 0) {
                                        add_info_Heading_inner.setVisibility(View.VISIBLE);
                                        arrow_inner.setVisibility(View.VISIBLE);
                                    }

                                    // setBackground exists from API 16, so API 15 and older use
                                    // setBackgroundDrawable.
                                    if (Build.VERSION.SDK_INT > 15) {
                                        ll_isPresenter_inner.setBackground(thm
                                                .getMenuImageColorWithRound());
                                    } else {
                                        ll_isPresenter_inner
                                                .setBackgroundDrawable(thm
                                                        .getMenuImageColorWithRound());
                                    }
                                    // Non-presenters get INVISIBLE rather than GONE, so the badge
                                    // still takes its space and the names stay aligned across
                                    // rows.
                                    if (author.getIsPresenter()) {
                                        ll_isPresenter_inner.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_isPresenter_inner.setVisibility(View.INVISIBLE);
                                    }

                                    // The person key stays in the row so that onAuthorClicked can
                                    // open that author's profile.
                                    txt_Auth_Key_inner.setText(author.getPersonKEY());

                                    ll_Author_layout.addView(itemView);

                                    // Only the first author in sorted order fills the collapsed
                                    // summary row, using the same name, badge and key rules as the
                                    // list rows.
                                    if (isAutherVal) {

                                        if (NetworkCheck.nullCheck(author.getFirstName())) {
                                            add_info_Heading.append(author.getFirstName() + " ");
                                        }
                                        if (NetworkCheck.nullCheck(author.getLastName())) {
                                            add_info_Heading.append(author.getLastName() + " ");
                                        }
                                        if (add_info_Heading.getText().length() > 0) {
                                            add_info_Heading.setVisibility(View.VISIBLE);
                                            arrow.setVisibility(View.VISIBLE);
                                        }


                                        if (Build.VERSION.SDK_INT > 15) {
                                            ll_isPresenter.setBackground(thm
                                                    .getMenuImageColorWithRound());
                                        } else {
                                            ll_isPresenter
                                                    .setBackgroundDrawable(thm
                                                            .getMenuImageColorWithRound());
                                        }
                                        if (author.getIsPresenter()) {
                                            ll_isPresenter.setVisibility(View.VISIBLE);
                                        } else {
                                            ll_isPresenter.setVisibility(View.INVISIBLE);
                                        }
                                        txt_Auth_Key.setText(author.getPersonKEY());


                                        isAutherVal = false;
                                    }

                                }
                            }
                        }
                    }
                }

                //  Document:
                Boolean doc = false;
                // doc, declared just above, becomes true once a non-poster document row is added.
                // A list with only posters leaves the document list hidden.
                LinearLayout ll_Document_layout = abstractProfileActivityView
                        .findViewById(R.id.ll_Document_layout);
                if (AbstractObject.getSettings() != null) {
                    if (AbstractObject.getSettings().isDisplayDocument()) {
                        if (Abstract.getAbsDocList() != null) {
                            if (Abstract.getAbsDocList().size() > 0) {
                                // The document header is shown only when the settings give a
                                // document label.
                                if (NetworkCheck
                                        .nullCheck(AbstractObject.getSettings().getDocumentLabel())) {
                                    TextView Abstract_info_Doc_Header = abstractProfileActivityView
                                            .findViewById(R.id.Abstract_info_Doc_Header);
                                    Abstract_info_Doc_Header.setTextColor(thm.getPageForeColor());
                                    Abstract_info_Doc_Header
                                            .setText(AbstractObject.getSettings().getDocumentLabel());
                                    RelativeLayout ll_Document_header_layout = abstractProfileActivityView
                                            .findViewById(R.id.ll_Document_header_layout);
                                    ll_Document_header_layout.setVisibility(View.VISIBLE);

                                }


                                LinearLayoutCompat layPoster = abstractProfileActivityView.findViewById(R.id.layPoster);
                                final LinearLayout mViewPoster = abstractProfileActivityView.findViewById(R.id.mView_Poster);

                                LayoutInflater inflater_doc = (LayoutInflater) getActivity()
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                // One document_custom_layout view is shared by all poster rows and
                                // is never attached to the page. Its name field is overwritten for
                                // each poster, so it ends with the last poster's path. Poster taps
                                // hand this view to the download helper as the row view.
                                View posterDocView = inflater_doc.inflate(
                                        R.layout.document_custom_layout, null);

                                TextView doc_name_textview = posterDocView
                                        .findViewById(R.id.doc_name_textview);
                                // Loop for all the documents.
                                for (final AbstractOnlineProfileModel.DocumentsEntity d : Abstract.getAbsDocList()) {
                                    // Poster documents go into the poster strip, which is shown on
                                    // the theme's panel background. Each poster gets its own row
                                    // with its name and a themed icon.
                                    if (d.getIsPoster()) {
                                        doc_name_textview.setText(d.getEDO_Path());
                                        layPoster.setBackground(thm.getTabletRightbackground());
                                        layPoster.setVisibility(View.VISIBLE);

                                        {
                                            // Poster rows are inflated against mViewPoster without
                                            // attaching, and each is added after its listener is
                                            // set.
                                            View posterView = LayoutInflater.from(getContext()).inflate(R.layout.lay_document_row, mViewPoster, false);
                                            LinearLayout layDocument = posterView.findViewById(R.id.layDocument);
                                            ImageView ivPosterIco = posterView.findViewById(R.id.ivPosterIco);
                                            TextView txtPoseterName = posterView.findViewById(R.id.txtPoseterName);

                                            txtPoseterName.setText(d.getEDO_Name());
                                            txtPoseterName.setTextColor(thm.getHeaderBackColor());
                                            ivPosterIco.setColorFilter(thm.getHeaderBackColor());

                                            final View finalDoc = posterDocView;
                                            layDocument.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Stores the tapped poster's path and the shared
                                                    // poster view. The pending-action flags are left as
                                                    // they are, so after a storage grant
                                                    // onRequestPermissionsResult replays whatever action
                                                    // those flags last named.
                                                    posterDocLink = d.getEDO_Path();
                                                    docView = finalDoc;
                                                    // Runtime permissions start at API 23. Older
                                                    // versions hold them from install, so the poster
                                                    // opens straight away.
                                                    if (Build.VERSION.SDK_INT >= 23) {
                                                        // Opening now requires both write and read storage
                                                        // permission. Otherwise allowPermissionForFile asks
                                                        // for them, and the open waits for
                                                        // onRequestPermissionsResult.
                                                        if (ContextCompat.checkSelfPermission(getActivity(),
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                                                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                                                == PackageManager.PERMISSION_GRANTED) {
                                                            try {
                                                                onPosterViewClicked(d.getEDO_Path());
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            allowPermissionForFile();
                                                        }
                                                    } else {
                                                        try {
                                                            onPosterViewClicked(d.getEDO_Path());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });

                                            mViewPoster.addView(posterView);
                                        }
                                    }

                                    // Every non-poster document gets its own row. The access code,
                                    // authentication flag, path and key are kept in hidden views
                                    // of that row.
                                    if (!d.getIsPoster()) {
                                        {
                                            LayoutInflater inflater_item = (LayoutInflater) getActivity()
                                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            View itemViewDoc = inflater_item.inflate(
                                                    R.layout.document_custom_layout, null);
                                            TextView doc_name_textview_inner = itemViewDoc
                                                    .findViewById(R.id.doc_name_textview);
                                            TextView doc_type_textview = itemViewDoc
                                                    .findViewById(R.id.doc_type_textview);
                                            TextView doc_mime_type_textview = itemViewDoc
                                                    .findViewById(R.id.doc_mime_type_textview);

                                            TextView access_code = itemViewDoc
                                                    .findViewById(R.id.access_code);
                                            TextView isAuth = itemViewDoc.findViewById(R.id.isAuth);
                                            // The access code is set only when present. The
                                            // authentication flag is stored as the text true or
                                            // false and decides whether the lock icon is shown.
                                            if (NetworkCheck.nullCheck(d.getAccessCode())) {
                                                access_code.setText(d.getAccessCode());
                                            }
                                            isAuth.setText(d.getIsAuthenticationRequired() + "");

                                            ImageView auth_lock = itemViewDoc.findViewById(R.id.auth_lock);

                                            if (d.getIsAuthenticationRequired()) {
                                                auth_lock.setVisibility(View.VISIBLE);
                                            } else {
                                                auth_lock.setVisibility(View.GONE);
                                            }
                                            TextView edo_path_inner = itemViewDoc.findViewById(R.id.edo_path);

                                            TextView doc_key_textview = itemViewDoc
                                                    .findViewById(R.id.doc_key_textview);

                                            ImageView imageView1 = itemViewDoc.findViewById(R.id.imageView1);
                                            ProgressBar mDoc_pdf_progressbar = itemViewDoc.findViewById(R.id.doc_pdf_progressbar);
                                            final Button mDoc_pdf_btn = itemViewDoc.findViewById(R.id.doc_pdf_btn);

                                            // The local copy is looked for under the app files
                                            // folder from API 29 and under the external storage
                                            // root before that, using the document path. For
                                            // example, Docs/a.pdf maps to <files dir>/Docs/a.pdf
                                            // on API 29.
                                            File filemat;
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                filemat = new File(getContext().getFilesDir() + "/" + d.getEDO_Path());
                                            } else {
                                                filemat = new File(Environment.getExternalStorageDirectory()
                                                        + "/" + d.getEDO_Path());
                                            }

                                            // An existing local copy hides the row's download icon
                                            // and shows the open button instead.
                                            if (filemat.exists()) {
                                                imageView1.setVisibility(View.GONE);
                                                mDoc_pdf_btn.setVisibility(View.VISIBLE);

                                            }
                                            itemViewDoc.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The tapped row becomes docView, so
                                                    // onDocViewClicked reads this document's hidden
                                                    // fields. Its path is kept so a grant opens it.
                                                    docView = view;
                                                    posterDocLink = d.getEDO_Path();
                                                    isPosterVal = true;
                                                    isCalVal = addtoCalABS = false;
                                                    // Same permission gate as the poster row, but it
                                                    // ends in onDocViewClicked, which reads this row's
                                                    // hidden fields.
                                                    if (Build.VERSION.SDK_INT >= 23) {
                                                        if (ContextCompat.checkSelfPermission(getActivity(),
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                                                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                                                == PackageManager.PERMISSION_GRANTED) {
                                                            try {
                                                                onDocViewClicked();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            allowPermissionForFile();
                                                        }
                                                    } else {
                                                        try {
                                                            onDocViewClicked();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });

                                            // The name and size are shown only when present. The
                                            // MIME type is written, but its view stays GONE.
                                            if (NetworkCheck.nullCheck(d.getEDO_Name())) {
                                                doc_name_textview_inner.setVisibility(View.VISIBLE);
                                                doc_name_textview_inner.setText(d.getEDO_Name());
                                            }
                                            if (NetworkCheck.nullCheck(d.getEDO_Size())) {
                                                doc_type_textview.setVisibility(View.VISIBLE);
                                                doc_type_textview.setText(d.getEDO_Size());
                                            }
                                            if (NetworkCheck.nullCheck(d.getLDT_MIMEType())) {
                                                doc_mime_type_textview.setVisibility(View.GONE);
                                                doc_mime_type_textview.setText(d.getLDT_MIMEType());
                                            }

                                            // The path written here is what onDocViewClicked reads
                                            // back after a tap or a permission grant.
                                            edo_path_inner.setText(d.getEDO_Path());

                                            ll_Document_layout.addView(itemViewDoc);
                                            doc = true;
                                        }
                                    }

                                }

                            }
                        }
                    }
                }
                // The document list is shown only when at least one non-poster row was added.
                if (doc) {
                    ll_Document_layout.setVisibility(View.VISIBLE);
                } else {
                    ll_Document_layout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Copies the first session's image, epoch date time and start and end times into the
        // fields the calendar code reads. With no session, anMainAbstract is null, this throws,
        // the catch prints it, and the fields keep their earlier values.
        try {
            PresenterImagePathToAddInFavrite = anMainAbstract.getEAC_Image();
            ActivityFormatedDate = ActivityDate_ = anMainAbstract.getEpochDateTime();
            ActivityStartTime_ = anMainAbstract.getEAC_StartTime();
            ActivityEndTime_ = anMainAbstract.getEAC_EndTime();

            if (NetworkCheck.nullCheck(anMainAbstract.getEAC_Image())) {
                ImagePath = anMainAbstract.getEAC_Image();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Styles the abstract calendar button from the abstract's own Activity_Favorite row:
        // Remove when Activity_Is_Deleted_ is "0", otherwise Add with the grey icon.
        try {
            layAddToCalABS = abstractProfileActivityView.findViewById(R.id.layAddToCalABS);
            ivCalABS = abstractProfileActivityView.findViewById(R.id.ivCalABS);
            txtAddToCalABS = abstractProfileActivityView.findViewById(R.id.txtAddToCalABS);

            // The database field is reassigned to a fresh handle, which is released through
            // DatabaseManager once the cursor is closed.
            database = DatabaseManager.getInstance().openDatabase();
            Cursor c_data = database.query("Activity_Favorite",
                    new String[]{"Activity_Key", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?",
                    new String[]{Abstract.getEventAbstractKEY(), Eventkey}, null, null, null);
            if (c_data.getCount() > 0) {
                c_data.moveToFirst();
                // Only the first matching row is read. A null delete flag throws here, and the
                // catch then leaves the button without a click listener.
                if (c_data.getString(1).equalsIgnoreCase("0")) {
                    layAddToCalABS.setVisibility(View.VISIBLE);
                    ivCalABS.setColorFilter(thm.getHeaderBackColor());
                    txtAddToCalABS.setTextColor(thm.getHeaderBackColor());
                    txtAddToCalABS.setText("Remove from calender");
                    layAddToCalABS.setBackground(thm.getTabletRightbackground());

                } else {
                    layAddToCalABS.setVisibility(View.VISIBLE);
                    // The Add state here swaps in the grey_calendar icon instead of tinting the
                    // existing one.
                    ivCalABS.setImageResource(R.drawable.grey_calendar);
                    txtAddToCalABS.setText("Add to calender");
                }
            } else {
                layAddToCalABS.setVisibility(View.VISIBLE);
                ivCalABS.setImageResource(R.drawable.grey_calendar);
                txtAddToCalABS.setText("Add to calender");
            }
            c_data.close();
            DatabaseManager.getInstance().closeDatabase();
            // The tap sets addtoCalABS and clears the other two flags before calling
            // AddtoCalenderCall. A calendar permission request raised inside that call then
            // replays this action.
            layAddToCalABS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addtoCalABS = true;
                    isPosterVal = isCalVal = false;
                    AddtoCalenderCall(getContext(), 0, Abstract);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The date and time line runs outside any try and reads Abstract directly, so it needs the
        // condition in setAbstractProfileData to have assigned it.
        LinearLayout layDateTime = abstractProfileActivityView.findViewById(R.id.layDateTime);
        RelativeLayout timeLayout = abstractProfileActivityView.findViewById(R.id.timeLayout);
        ImageView img1 = abstractProfileActivityView.findViewById(R.id.img1);
        TextView Activity_date = abstractProfileActivityView.findViewById(R.id.Activity_date);
        TextView Activity_time = abstractProfileActivityView.findViewById(R.id.Activity_time);

        // The line is shown when either the date or the end time is non-empty.
        if (!TextUtils.isEmpty(Abstract.getDate()) || !TextUtils.isEmpty(Abstract.getEndTime())) {
            layDateTime.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
        }
        String myDate = "";
        // A date containing - is passed to the helper with "-", any other date with "+", and the
        // result is formatted as MMMM dd, yyyy.
        if (!TextUtils.isEmpty(Abstract.getDate())) {
            if (Abstract.getDate().contains("-")) {
                myDate = NetworkCheck.getDateStringInStringFormat("-", Abstract.getDate(), "MMMM dd, yyyy");
            } else {
                myDate = NetworkCheck.getDateStringInStringFormat("+", Abstract.getDate(), "MMMM dd, yyyy");
            }
        }
        if (!TextUtils.isEmpty(Abstract.getDate())) {
            Activity_date.setVisibility(View.VISIBLE);
            Activity_date.setText(myDate);
        }

        // The time is shown only when both start and end are non-empty, written as start - end.
        if (!TextUtils.isEmpty(Abstract.getEndTime()) && !TextUtils.isEmpty(Abstract.getStartTime()))

        {
            Activity_time.setVisibility(View.VISIBLE);
            Activity_time.setText(Abstract.getStartTime() + " - " + Abstract.getEndTime());
        }

    }


    /**
     * Entry point of the abstract calendar button. It keeps the abstract in addCalAbstract,
     * refreshes the image and date fields, and checks the abstract's Activity_Favorite row. An RF
     * row only shows an alert. An existing row sets flagDelete and calls addToFavrite with
     * isFavorite true, and a missing row calls it with false. From API 23 both calendar
     * permissions must be held; otherwise they are requested and the call ends.
     */
    public void AddtoCalenderCall(Context context, int pos, AbstractOnlineProfileModel.AbstractEntity a) {

        addCalAbstract = a;
        PresenterImagePathToAddInFavrite = addCalAbstract.getImage();

        // ActivityDate_ takes the abstract's date, so the all-day fallbacks in ReminderAfterAccept
        // use this date rather than the session's.
        ActivityFormatedDate = ActivityDate_ = addCalAbstract.getDate();

        Log.d("TAG", "loadOnResume: addCalAbstract--->" + new GsonBuilder().create().toJson(addCalAbstract));

        if (NetworkCheck.nullCheck(addCalAbstract.getImage())) {
            ImagePath = addCalAbstract.getImage();

        }
        try {

            // This local handle hides the database field. It is released after the branch, or
            // before the early return for RF rows.
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = database.query("Activity_Favorite",
                    new String[]{"Activity_Key", "Favorited_Type"},
                    "Activity_Key = ? and Event_Key = ?",
                    new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey}, null, null,
                    null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A null Favorited_Type throws here, and the NotFoundException handler below does
                // not catch that exception.
                String favoritedType = cursor.getString(1);
                // An RF row cannot be toggled from this page, so the alert msg_remove_reg_fav is
                // shown. Cursor and database are closed here because the return skips the closes
                // below.
                if (favoritedType.equalsIgnoreCase("RF")) {
                    cursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                    return;
                }

                // flagDelete records that a row exists, so a later permission replay takes the
                // toggle path.
                flagDelete = true;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(true, true, addCalAbstract
                        );
                    } else {
                        // The answer comes later in onRequestPermissionsResult, which replays this
                        // call through addtoCalABS.
                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                MY_PERMISSIONS_REQUEST_CALENDER);
                    }
                } else {
                    // Below API 23 the calendar permissions come with install, so the toggle runs
                    // at once.
                    addToFavrite(true, true, addCalAbstract
                    );
                }

            } else {
                flagDelete = false;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(false, true, addCalAbstract
                        );
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                MY_PERMISSIONS_REQUEST_CALENDER);
                    }
                } else {
                    addToFavrite(false, true, addCalAbstract
                    );
                }

            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the reminder chosen in the dialog, if any, to the device calendar event with this id.
     */
    private void insertChosenReminder(ContentResolver cr, long eventId) {
        // For example, a 30-minute choice writes one reminder row for the event with METHOD_ALERT
        // and 30 minutes, while 0 writes nothing.
        if (MinutesReminder != 0) {
            ContentValues reminderValues = new ContentValues();
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            reminderValues.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
        }
    }

    /**
     * Toggles or creates the abstract's favorite. With isFavorite true, an existing row has its
     * device event deleted and its delete flag flipped. A live row becomes deleted and is reported
     * as removed; a deleted row is revived, and the reminder dialog leads to ReminderAfterAccept.
     * With isFavorite false, the dialog leads straight to ReminderAfterAccept, as does the
     * zero-reminder path when ShowAlert is false, and it writes a new row.
     */
    private void addToFavrite(Boolean isFavorite, Boolean ShowAlert, AbstractOnlineProfileModel.AbstractEntity aModel) {

        // A feed entry is posted only for a new favorite, when the feed setting is on and a
        // connection exists. Failures are printed and do not stop the toggle.
        if (isFavorite != true && PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()) == true) {
            if ((NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) || (NetworkCheck.checkNetworkConnection(getActivity()))) {
                try {
                    ActivityFeeds anActivityFeeds = new ActivityFeeds();
                    anActivityFeeds.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY, aModel.getEventAbstractKEY(), ApplicationClass.ClientKey,
                            Eventkey, aModel.getEventAbstractKEY(), false, PresenterImagePathToAddInFavrite);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (isFavorite) {
            // Local handle, closed at the end of this branch once the dialog has been shown.
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = database
                    .query("Activity_Favorite", new String[]{"Activity_EventId"},
                            "Activity_Key = ? and Event_Key = ?",
                            new String[]{aModel.getEventAbstractKEY(), Eventkey}, null, null, null);
            cursor.moveToFirst();
            try {

                // A null Activity_EventId means no device event was recorded, so nothing is
                // deleted.
                if (cursor.getCount() > 0 && cursor.getString(0) != null) {

                    if (ShowAlert == true) {
                        if (Build.VERSION.SDK_INT >= 14) {
                            // The stored id is parsed as a long. A non-numeric value throws, and
                            // the catch moves on to the flag flip.
                            Uri eventVal = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                            Log.d("TAG", "addToFavrite: cursorr---->" + cursor.getString(0));
                            Log.d("TAG", "addToFavrite: deleteUri---->" + eventVal);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                            // The device event is deleted whichever way the flag then flips. A
                            // revived row gets a fresh event in ReminderAfterAccept.
                            getActivity().getContentResolver().delete(eventVal, null, null);


                        } else {
                            // Before API 14 the legacy events URI is used, and a stored id of "0",
                            // meaning no event, is not deleted.
                            Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                            Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));
                            try {
                                if (!cursor.getString(0).equals("0")) {
                                    getActivity().getContentResolver().delete(eventUri, null, null);
                                }
                                Log.d("TAG", "addToFavrite: cursorr---->" + cursor.getString(0));
                                Log.d("TAG", "addToFavrite: DeleteEventsUri---->" + DeleteEventsUri);
                                Log.d("TAG", "addToFavrite: eventUri---->" + eventUri);
                                Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // isLocalDelete is true when the row's delete flag is anything other than "0", that
            // is, when the favorite is currently removed.
            boolean isLocalDelete = false;
            try {
                // A second query on the same handle reads the delete flag. A null flag throws, the
                // catch leaves isLocalDelete false, and the row is then marked removed.
                Cursor cursorMyFavorites = database
                        .query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"},
                                "Activity_Key = ? and Event_Key = ?",
                                new String[]{aModel.getEventAbstractKEY(), Eventkey}, null, null, null);
                cursorMyFavorites.moveToFirst();

                if (cursorMyFavorites.getCount() > 0) {
                    String deleteFlag = cursorMyFavorites.getString(0);
                    if (deleteFlag.equalsIgnoreCase("0")) {
                        isLocalDelete = false;
                    } else {
                        isLocalDelete = true;
                    }
                }
                cursorMyFavorites.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            long returnRow = 0;
            try {
                ContentValues values = new ContentValues();
                values.put("Activity_Key", aModel.getEventAbstractKEY());
                values.put("Event_Key", Eventkey);
                // Flips the flag: "0" becomes "1", which removes the favorite, and anything else
                // becomes "0", which revives it. Activity_Sync_Flag "1" marks the row for the next
                // schedule sync.
                if (isLocalDelete == false) {
                    values.put("Activity_Is_Deleted_", "1");
                } else {
                    values.put("Activity_Is_Deleted_", "0");
                }

                values.put("Activity_Sync_Flag", "1");

                // The where clause names Event_Key first, so the arguments follow that order.
                returnRow = database
                        .update("Activity_Favorite", values,
                                "Event_Key = ? AND Activity_Key = ? ",
                                new String[]{Eventkey, aModel.getEventAbstractKEY()});

            } catch (Exception e) {
                e.printStackTrace();
            }
            // update returns the number of rows changed. A result of 0 means no row matched, and
            // then neither a message nor a dialog appears.
            if (returnRow > 0) {

                if (isLocalDelete == false) {

                    // The removal is posted to the server with DeleteFlag true only when the
                    // client is registered and checkNetworkConnectionWithWifi passes.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true, aModel
                        );
                    }

                    // The message comes from APP.FavoriteRemoveSuccessMessage, which defaults to
                    // the removedfavorite string plus the menu name. Any {MENU_NAME} in it is
                    // replaced by the MyCalender menu name, whose default is "My Schedule".
                    String DefaultMessage = getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule");
                    String msg_favorite_added = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", DefaultMessage);
                    msg_favorite_added = msg_favorite_added.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));

                    showMessage(getActivity(), msg_favorite_added);
                    ivCalABS.setColorFilter(0xFFBBBBBB);
                    txtAddToCalABS.setText("Add to calender");
                    layAddToCalABS.setBackground(getResources().getDrawable(R.drawable.border_with_white_back));
                    txtAddToCalABS.setTextColor(Color.BLACK);

                } else {
                    // Reviving a row asks for a reminder. Item positions map to minutes: 0 to 10,
                    // 1 to 30, 2 to 60, 3 to 120, and 4, No Reminder, to 0.
                    if (ShowAlert == true) {
                        final CharSequence[] li = {
                                "10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"
                        };
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                getActivity());
                        LayoutInflater inflater = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View item = inflater.inflate(R.layout.custom_title, null);
                        TextView txtCustomTitle = item.findViewById(R.id.txtCustomTitle);
                        txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        alertDialog.setCustomTitle(item);
                        // Choosing an item closes the list dialog and runs this handler once with
                        // that item's position.
                        alertDialog.setItems(li, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch (item) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(ShowAlert, aModel
                                        );
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(ShowAlert, aModel
                                        );
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(ShowAlert, aModel
                                        );
                                        break;
                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(ShowAlert, aModel
                                        );
                                        break;
                                    case 4:
                                        // 00 is an octal literal for zero.
                                        MinutesReminder = 00;
                                        ReminderAfterAccept(ShowAlert, aModel
                                        );
                                        break;
                                }

                            }
                        });
                        AlertDialog alert = alertDialog.create();
                        alert.show();

                    } else {
                        // Without the dialog the reminder is zero, so ReminderAfterAccept adds no
                        // reminder.
                        MinutesReminder = 00;
                        ReminderAfterAccept(ShowAlert, aModel
                        );
                    }
                }
            }
            // Closed as soon as the dialog is shown. The dialog's callback runs later and opens
            // its own database handle in ReminderAfterAccept.
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } else {

            // No row exists yet, so the same reminder choice is offered and ReminderAfterAccept
            // then inserts a fresh ABF row.
            if (ShowAlert == true) {

                final CharSequence[] li = {
                        "10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"
                };
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View item = inflater.inflate(R.layout.custom_title, null);
                TextView txtCustomTitle = item.findViewById(R.id.txtCustomTitle);
                txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                alertDialog.setCustomTitle(item);
                alertDialog.setItems(li, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                MinutesReminder = 10;
                                ReminderAfterAccept(ShowAlert, aModel
                                );
                                break;
                            case 1:
                                MinutesReminder = 30;
                                ReminderAfterAccept(ShowAlert, aModel
                                );
                                break;
                            case 2:
                                MinutesReminder = 60;
                                ReminderAfterAccept(ShowAlert, aModel
                                );
                                break;
                            case 3:
                                MinutesReminder = 120;
                                ReminderAfterAccept(ShowAlert, aModel
                                );
                                break;
                            case 4:
                                MinutesReminder = 00;
                                ReminderAfterAccept(ShowAlert, aModel
                                );
                                break;
                        }

                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();


            } else {
                MinutesReminder = 00;
                ReminderAfterAccept(ShowAlert, aModel
                );
            }
        }
    }

    /**
     * Posts the prepared schedule JSON to ApplicationClass.syncUrl through PostScheduleAsyncTask.
     * An exception while building or starting the task is printed, and the local change stays as
     * written.
     */
    public void syncSchedule(boolean DeleteFlag, AbstractOnlineProfileModel.AbstractEntity addReminderPresenter) {
        try {
            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(DeleteFlag, addReminderPresenter
            ), false)
                    .execute(ApplicationClass.syncUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the body {EventKey, UserProfileKey, Schedules: [...]} for one abstract schedule item.
     * The item holds LocalKey, ScheduleDate as yyyy-MM-dd, start and end times, name, the
     * Abstract_Schedule type string and DeleteFlag. A JSONException is printed, and whatever had
     * been put by then is returned.
     */
    public String prepareJsonSchedule(boolean DeleteFlag, AbstractOnlineProfileModel.AbstractEntity addReminderPresenter) {

        String returnResult = "";
        JSONObject jObjMain = new JSONObject();
        JSONArray jArraySchedule = new JSONArray();

        try {
            // UserProfileKey comes from the registration preferences for
            // ApplicationClass.ClientKey.
            jObjMain.put("EventKey", Eventkey);
            jObjMain.put(
                    "UserProfileKey",
                    writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),
                            ApplicationClass.ClientKey));
            JSONObject jsonSchedule = new JSONObject();

            jsonSchedule.put("LocalKey", addReminderPresenter.getEventAbstractKEY());
            // The sign argument for the date helper follows the date text: "-" when it contains a
            // minus, "+" when it contains a plus, otherwise empty.
            if (addReminderPresenter.getDate().contains("-")) {
                jsonSchedule
                        .put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("-",
                                addReminderPresenter.getDate(), "yyyy-MM-dd"));
            } else if (addReminderPresenter.getDate().contains("+")) {
                jsonSchedule
                        .put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("+",
                                addReminderPresenter.getDate(), "yyyy-MM-dd"));
            } else {
                jsonSchedule
                        .put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("",
                                addReminderPresenter.getDate(), "yyyy-MM-dd"));
            }
            // Both times depend on the end time being non-blank. With an end time, the given start
            // and end are sent, even an empty start. Without one, the whole day from 12:00 AM to
            // 11:59 PM is sent.
            if (addReminderPresenter.getEndTime() != null
                    && addReminderPresenter.getEndTime().trim().length() > 0) {
                jsonSchedule.put("ScheduleEndTime", addReminderPresenter.getEndTime());
            } else {
                jsonSchedule.put("ScheduleEndTime", "11:59 PM");
            }

            jsonSchedule.put("ScheduleName", addReminderPresenter.getAbstractTitle());
            if (addReminderPresenter.getEndTime() != null
                    && addReminderPresenter.getEndTime().trim().length() > 0) {
                jsonSchedule.put("ScheduleStartTime", addReminderPresenter.getStartTime());
            } else {
                jsonSchedule.put("ScheduleStartTime", "12:00 AM");
            }
            jsonSchedule.put("ScheduleType", getActivity().getResources().getString(R.string.Abstract_Schedule));
            jsonSchedule.put("DeleteFlag", DeleteFlag);
            // When schedules are already waiting for sync, the array is replaced by all of them,
            // and this method does not add the new item.
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(),
                    Eventkey) > 0) {
                jArraySchedule = CommonMethodsForSyncSchedules
                        .getSchedulesArray(getActivity(), Eventkey);
            } else {
                jArraySchedule.put(jsonSchedule);
            }
            jObjMain.put("Schedules", jArraySchedule);
            Log.d("TAG", "prepareJsonSchedule:jObjMain---->" + jObjMain);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is returned as a string even when building stopped early.
        returnResult = jObjMain.toString();
        return returnResult;
    }

    /**
     * Writes the abstract into the device calendar and the favorite table after the reminder
     * choice. For an existing row, the old device event is removed, Activity_EventId is reset to
     * "0", and a new event with the chosen reminder is inserted into the first writable calendar (else id 3) when calendar
     * permission holds. With no row, a new event goes to the first writable calendar (else id 1), an optional reminder is
     * added, and a fresh "ABF" row is written.
     */
    public void ReminderAfterAccept(Boolean ShowAlert, AbstractOnlineProfileModel.AbstractEntity addreminder) {
        try {
            // Sends the mark-favorite analytics event under the Sessions menu name, with the
            // abstract title twice and its epoch date time. A failure here does not stop the
            // calendar work.
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav),
                    addreminder.getAbstractTitle(), addreminder.getAbstractTitle(), addreminder.getEpochDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Times are taken from the UTC start and end, shifted by the raw offset and one hour in daylight time
            Calendar startSource = Calendar.getInstance();
            TimeZone timeZone = startSource.getTimeZone();
            int rawOffset = timeZone.getRawOffset();
            // The pattern is yyyy-MM-dd HH:mm:ss. A UTC value in another form makes parse throw,
            // and the outer catch ends the method with no calendar or table change.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(timeZone);
            // For example, take a zone with a raw offset of +1 hour during daylight time and a
            // start of 10:00:00. It parses as 10:00 local, the offset makes it 11:00, and the
            // daylight step gives hour 12, the local reading of 10:00 UTC there.
            Date startDate = new Date(format.parse(addreminder.getStartDateTimeUTC()).getTime() + rawOffset);
            startSource.setTime(startDate);
            int startHour = startSource.get(Calendar.HOUR_OF_DAY);
            if (timeZone.inDaylightTime(startDate)) {
                startHour = startHour + 1;
            }
            // set with year, month, day, hour and minute keeps the seconds and milliseconds of the
            // moment getInstance ran. An hour of 24 after the daylight step rolls over to 00 on
            // the next day, because the calendar is lenient by default.
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.set(startSource.get(Calendar.YEAR), startSource.get(Calendar.MONTH),
                    startSource.get(Calendar.DAY_OF_MONTH), startHour, startSource.get(Calendar.MINUTE));

            Calendar endCalendar = Calendar.getInstance();
            Calendar endSource = Calendar.getInstance();
            Date endDate = new Date(format.parse(addreminder.getEndDateTimeUTC()).getTime() + rawOffset);
            endSource.setTime(endDate);
            int endHour = endSource.get(Calendar.HOUR_OF_DAY);
            if (timeZone.inDaylightTime(endDate)) {
                endHour = endHour + 1;
            }
            endCalendar.set(endSource.get(Calendar.YEAR), endSource.get(Calendar.MONTH),
                    endSource.get(Calendar.DAY_OF_MONTH), endHour, endSource.get(Calendar.MINUTE));

            long Session_Msnds = startCalendar.getTimeInMillis();
            long Session_Mends = endCalendar.getTimeInMillis();
            // Missing first-session times replace the computed values with 00:00 and 23:59 of
            // ActivityDate_ through getDefaultStartEndTime.
            if (ActivityStartTime_ == null || ActivityStartTime_.length() == 0) {
                Session_Msnds = getDefaultStartEndTime(true, ActivityDate_);
            }
            if (ActivityEndTime_ == null || ActivityEndTime_.length() == 0) {
                Session_Mends = getDefaultStartEndTime(false, ActivityDate_);
            }

            SQLiteDatabase database1 = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = database1.query("Activity_Favorite",
                    new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?",
                    new String[]{addreminder.getEventAbstractKEY(), Eventkey}, null, null,
                    null);
            cursor.moveToFirst();
            String eventId;
            // eventId is null both when there is no row and when the row's Activity_EventId is
            // null. Either way the new-row branch runs and deletes such a row before inserting.
            if (cursor.getCount() > 0) {
                eventId = cursor.getString(0);
            } else {
                eventId = null;
            }

            // Existing row with an event id: delete the old device event, store "0", sync, insert
            // a new event with the chosen reminder, store its id and restyle the button.
            if (eventId != null) {

                // Without ShowAlert the old event stays in the device calendar, but the row's id
                // is still reset to "0".
                if (ShowAlert == true) {
                    if (Build.VERSION.SDK_INT >= 14) {
                        Uri event = ContentUris.withAppendedId(
                                CalendarContract.Events.CONTENT_URI,
                                Long.parseLong(cursor.getString(0)));

                        // requireActivity throws once the fragment is detached. The outer catch
                        // then takes the exception before the table is touched.
                        int rows = requireActivity().getContentResolver().delete(event, null, null);
                        Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->111");
                        Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(cursor.getString(0)) + "1");
                        Log.d("TAG", "addToFavrite: deleteUri---->" + event);
                        Log.d("TAG", "addToFavrite: rows---->" + rows);

                    } else {
                        Uri eventVal = Uri.parse(returnCalenderEventUri());
                        Uri event = ContentUris.withAppendedId(eventVal,
                                Long.parseLong(cursor.getString(0)));
                        getActivity().getContentResolver().delete(event, null, null);
                    }
                }

                ContentValues values = new ContentValues();
                // "0" is written before the new insert, so if the insert fails or calendar
                // permission is missing, the row does not point at the deleted event.
                values.put("Activity_EventId", "0");
                database1.update(
                        "Activity_Favorite",
                        values,
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{addreminder.getEventAbstractKEY(), Eventkey});
                // This sync uses DeleteFlag false and runs before the new event exists, under the
                // same registration and Wi-Fi check as elsewhere.
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                    syncSchedule(false, addreminder
                    );
                }
                Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->22222");

                try {
                    // AppPermissionUtill decides whether the insert may run. Without permission,
                    // only a log line is written.
                    if (AppPermissionUtill.checkCalenderPermission(getContext())) {

                        Log.d("TAG",
                                "onClick: EventINFOADDADAD000---Event_long_Name-->"
                                        + addreminder.getAbstractTitle());
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values1 = new ContentValues();
                        values1.put(CalendarContract.Events.DTSTART, Session_Msnds);
                        values1.put(CalendarContract.Events.DTEND, Session_Mends);
                        values1.put(CalendarContract.Events.TITLE, addreminder.getAbstractTitle());
                        values1.put(CalendarContract.Events.DESCRIPTION, addreminder.getDetailInfo());
                        values1.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 3));
                        // This branch tags the event with the device zone id, while the new-row
                        // branch below uses UTC.
                        values1.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

                        // insert returns the new event's URI, and its last segment is the event
                        // id, which replaces the "0" stored above.
                        Uri insertedUri = cr.insert(
                                CalendarContract.Events.CONTENT_URI, values1);
                        long locApp = Long.parseLong(insertedUri.getLastPathSegment());
                        ContentValues idValues = new ContentValues();
                        idValues.put("Activity_EventId", String.valueOf(locApp));
                        database1.update("Activity_Favorite", idValues, "Activity_Key = ? and Event_Key = ?",
                                new String[]{addreminder.getEventAbstractKEY(), Eventkey});
                        insertChosenReminder(cr, locApp);

                        Uri uri = ContentUris.withAppendedId(
                                CalendarContract.Events.CONTENT_URI, locApp);
                        // The query only checks that exactly one event exists under the new id and
                        // logs the result. It does not change what was written.
                        Cursor cur_update = getActivity().managedQuery(uri, null, null, null,
                                null);
                        if (cur_update.getCount() == 1) {
                            Log.d("TAG", "ReminderAfterAccept: Added");
                        } else {
                            Log.d("TAG", "ReminderAfterAccept: Not_Added");
                        }

                    } else {
                        Log.d("PermissoinGranted", "addToFavrite: permission---->" + false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The added message and the Remove styling follow even when permission was missing
                // and no device event was inserted.
                String DefaultMessageAddMsg = getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule");
                String msg_favorite_added = AppResource.getValue("APP.FavoriteAddSuccessMessage", DefaultMessageAddMsg);
                msg_favorite_added = msg_favorite_added.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));

                showMessage(getActivity(), msg_favorite_added);
                ivCalABS.setColorFilter(thm.getHeaderBackColor());
                txtAddToCalABS.setTextColor(thm.getHeaderBackColor());
                txtAddToCalABS.setText("Remove from calender");
                layAddToCalABS.setBackground(thm.getTabletRightbackground());
                cursor.close();

            } else {
                // New favorite: with ShowAlert a device event is inserted. On API 8 to 13 it uses
                // the legacy provider columns and is marked all-day; from API 14 it uses
                // CalendarContract with the UTC zone. hasAlarm is set only for a non-zero
                // reminder.
                if (ShowAlert == true) {
                    if (Build.VERSION.SDK_INT > 7
                            && Build.VERSION.SDK_INT < 14) {
                        ContentValues values1 = new ContentValues();
                        values1.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
                        values1.put("title", addreminder.getAbstractTitle());
                        values1.put("description", addreminder.getDetailInfo());
                        values1.put("eventLocation", ActivityLocation_);
                        values1.put("dtstart",
                                Session_Msnds);
                        values1.put("dtend", Session_Mends);
                        // On the legacy path, allDay 1 marks the event as all-day, and the status
                        // and visibility columns are set to 1.
                        values1.put("allDay", 1);
                        values1.put("eventStatus", 1);
                        values1.put("visibility", 1);

                        if (MinutesReminder != 0) {
                            values1.put("hasAlarm", 1);
                        }
                        values1.put("eventTimezone", TimeZone.getTimeZone("UTC").getID());
                        Uri uri = Uri.parse(returnCalenderEventUri());
                        Uri insertedUri = getActivity().getContentResolver().insert(uri, values1);
                        // The new event id is the last path segment of the returned URI, and it
                        // goes into the row's Activity_EventId.
                        eventId = insertedUri.getLastPathSegment();

                    } else if (Build.VERSION.SDK_INT >= 14) {
                        TimeZone tz = TimeZone.getTimeZone("UTC");
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values1 = new ContentValues();
                        values1.put(CalendarContract.Events.DTSTART, Session_Msnds);
                        values1.put(CalendarContract.Events.DTEND, Session_Mends);
                        values1.put(CalendarContract.Events.TITLE, addreminder.getAbstractTitle());
                        // The description joins detail info, location and title with spaces. With
                        // the empty location this leaves two spaces between detail and title.
                        values1.put(CalendarContract.Events.DESCRIPTION, addreminder.getDetailInfo()
                                + " " + ActivityLocation_ + " "
                                + addreminder.getAbstractTitle());
                        values1.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                        values1.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());

                        if (MinutesReminder != 0) {
                            values1.put("hasAlarm", 1);
                        }

                        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values1);

                        eventId = uri.getLastPathSegment();

                    }
                }

                // Reminders are written only with ShowAlert and a non-zero choice. From API 14 the
                // reminders URI carries the sync-adapter flag. It also carries the first account
                // calendar's name and the local account type when account calendars are found.
                if (ShowAlert && MinutesReminder != 0) {
                    Uri uri;

                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        uri = Uri.parse(returnCalenderEventUri() + "reminders");
                    } else if (NetworkCheck.getAccountCalendars(getContext()) != null && NetworkCheck.getAccountCalendars(getContext()).size() > 0) {
                        Log.d("TAG", "ReminderAfterAccept: account_name---->" + NetworkCheck.getAccountCalendars(getContext()).get(0).getName());
                        uri = CalendarContract.Reminders.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, NetworkCheck.getAccountCalendars(getContext()).get(0).getName()).appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
                    } else {
                        uri = CalendarContract.Reminders.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").build();
                    }
                    try {
                        if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                            ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
                            ContentValues reminderValues = new ContentValues();

                            // eventId must hold the id from the insert above. A null or
                            // non-numeric value throws, and the catch skips the reminder, but the
                            // favorite row is still written.
                            long locApp = Long.parseLong(eventId);

                            Uri uri1 = ContentUris.withAppendedId(
                                    CalendarContract.Events.CONTENT_URI, locApp);
                            Cursor cur_update = getActivity().managedQuery(uri1, null, null, null,
                                    null);
                            if (cur_update.getCount() == 1) {
                                Log.d("TAG", "ReminderAfterAccept: Added");
                            } else {
                                Log.d("TAG", "ReminderAfterAccept: Not_Added");
                            }

                            // The reminder row links to the event through event_id, uses the alert
                            // method and the chosen minutes, and bulkInsert writes the
                            // single-entry array.
                            reminderValues.put("event_id", locApp);
                            reminderValues.put("method", CalendarContract.Reminders.METHOD_ALERT);
                            reminderValues.put("minutes", MinutesReminder);
                            cvList.add(reminderValues);
                            getActivity().getContentResolver().bulkInsert(uri, cvList.toArray(new ContentValues[cvList.size()]));
                        } else {
                            Log.d("PermissoinGranted", "addToFavrite: permission---->" + false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The new row holds the keys, name, date, location, and times with the 12:00 AM
                // and 11:59 PM defaults. It also holds the event id, the image fields, sync flag
                // "1", delete flag "0" and Favorited_Type ABF.
                ContentValues values = new ContentValues();
                values.put("Activity_Key",
                        addreminder.getEventAbstractKEY());
                values.put("Activity_Name",
                        addreminder.getAbstractTitle());

                // Date and location are put only when non-null. The location field starts as an
                // empty string and is not reassigned, so it is always put.
                if (ActivityDate_ != null) {
                    values.put("Activity_Date", ActivityDate_);
                }
                if (ActivityLocation_ != null) {
                    values.put("Location", ActivityLocation_);
                }

                if (ActivityStartTime_ != null && ActivityStartTime_.length() > 0) {
                    values.put("Activity_Stime", ActivityStartTime_);
                } else {
                    values.put("Activity_Stime", "12:00 AM");
                }

                if (ActivityEndTime_ != null && ActivityEndTime_.length() > 0) {
                    values.put("Activity_Etime", ActivityEndTime_);
                } else {
                    values.put("Activity_Etime", "11:59 PM");
                }

                if (ShowAlert == true) {
                    // With ShowAlert the new event id is stored, which is null if no insert ran;
                    // without ShowAlert "0" is stored.
                    values.put("Activity_EventId", eventId);
                } else {
                    values.put("Activity_EventId", "0");
                }
                values.put("Event_Key", Eventkey);
                values.put("Activity_imagepath", ImagePath);
                values.put("ImageFlag", ImageFalg);
                values.put("Default_ImageFlag", DefaultImageFlag);
                values.put("Activity_Sync_Flag", "1");
                values.put("Activity_Is_Deleted_", "0");
                values.put("Favorited_Type", "ABF");
                if (PresenterNameToAddInFavrite != null) {
                    values.put("A_PresenterName", PresenterNameToAddInFavrite);
                } else {
                    values.put("A_PresenterName", "");
                }

                try {
                    // Any earlier row for this abstract and event is deleted first, so the insert
                    // leaves exactly one row for the key pair.
                    database1.delete(
                            "Activity_Favorite",
                            "Activity_Key = ? and Event_Key = ?",
                            new String[]{addreminder.getEventAbstractKEY(),
                                    Eventkey});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->7777");
                // insert returns the new row id, or -1 on failure. Only a positive id leads to the
                // sync, the message and the Remove styling.
                long result = database1.insert("Activity_Favorite", null, values);
                if (result > 0) {

                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(false, addreminder
                        );
                    }
                    Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->8888");


                    String DefaultMessageAddMsg = getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule");
                    String msg_favorite_added = AppResource.getValue("APP.FavoriteAddSuccessMessage", DefaultMessageAddMsg);
                    msg_favorite_added = msg_favorite_added.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), msg_favorite_added);
                    ivCalABS.setColorFilter(thm.getHeaderBackColor());
                    txtAddToCalABS.setTextColor(thm.getHeaderBackColor());
                    txtAddToCalABS.setText("Remove from calender");
                    layAddToCalABS.setBackground(thm.getTabletRightbackground());

                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // Releases the database handle through DatabaseManager once the body finishes or
            // throws.
            DatabaseManager.getInstance().closeDatabase();

        }
    }

    /**
     * Entry point of the session calendar button. It records the session action in isCalVal,
     * clears the other flags and keeps the view for a permission replay. It then mirrors
     * AddtoCalenderCall for the session key: an RF row only gets the alert, an existing row sets
     * flagDelete true and toggles, and a missing row sets it false and creates. The row widgets
     * are passed on so the button can be restyled.
     */
    private void callAddToCalMethod(Context context, AbstractOnlineProfileModel.ActivitiesEntity anActivity, View calView,
                                    ImageView ivCal, TextView txtAddToCal, LinearLayout layAddToCal) {
        // showAlert is fixed at true.
        Boolean showAlert = true;
        isCalVal = true;
        isPosterVal = addtoCalABS = false;
        this.calView = calView;
        try {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = database.query("Activity_Favorite",
                    new String[]{"Activity_Key", "Favorited_Type"},
                    "Activity_Key = ? and Event_Key = ?",
                    new String[]{anActivity.getEAC_EventActivityKEY(), Eventkey}, null, null,
                    null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String favoritedType = cursor.getString(1);
                if (favoritedType.equalsIgnoreCase("RF")) {
                    cursor.close();
                    DatabaseManager.getInstance().closeDatabase();
                    NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                    return;
                }

                this.view = calView;
                flagDelete = showAlert;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED) {
                        // Because showAlert is true, the same value serves as isFavorite for an
                        // existing row.
                        addToFavrite(calView, showAlert, showAlert, anActivity, ivCal, txtAddToCal, layAddToCal);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                MY_PERMISSIONS_REQUEST_CALENDER);
                    }
                } else {
                    addToFavrite(calView, showAlert, showAlert, anActivity, ivCal, txtAddToCal, layAddToCal);
                }

            } else {
                this.view = calView;
                flagDelete = false;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_CALENDAR)
                            == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(calView, false, showAlert, anActivity, ivCal, txtAddToCal, layAddToCal);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                MY_PERMISSIONS_REQUEST_CALENDER);
                    }
                } else {
                    addToFavrite(calView, false, showAlert, anActivity, ivCal, txtAddToCal, layAddToCal);
                }

            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Session counterpart of the abstract addToFavrite, with the same toggle and dialog rules
     * keyed by the session's activity key. The feed entry carries the session name where the
     * abstract version passes its key. ReminderAfterAccept receives the row widgets so it can
     * restyle them.
     */
    private void addToFavrite(View v, Boolean isFavorite, Boolean ShowAlert,
                              AbstractOnlineProfileModel.ActivitiesEntity anActivity, ImageView ivCal, TextView txtAddToCal,
                              LinearLayout layAddToCal) {

        if (isFavorite != true && PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()) == true) {
            if ((NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) || (NetworkCheck.checkNetworkConnection(getActivity()))) {
                try {
                    ActivityFeeds anActivityFeeds = new ActivityFeeds();
                    anActivityFeeds.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY, anActivity.getEAC_ActivityName(), ApplicationClass.ClientKey,
                            Eventkey, anActivity.getEAC_EventActivityKEY(), false, PresenterImagePathToAddInFavrite);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (isFavorite) {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = database
                    .query("Activity_Favorite", new String[]{"Activity_EventId"},
                            "Activity_Key = ? and Event_Key = ?",
                            new String[]{anActivity.getEAC_EventActivityKEY(), Eventkey}, null, null, null);
            cursor.moveToFirst();
            try {

                if (cursor.getCount() > 0 && cursor.getString(0) != null) {

                    if (ShowAlert == true) {
                        if (Build.VERSION.SDK_INT >= 14) {
                            Uri eventVal = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                            Log.d("TAG", "addToFavrite: cursorr---->" + cursor.getString(0));
                            Log.d("TAG", "addToFavrite: deleteUri---->" + eventVal);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                            getActivity().getContentResolver().delete(eventVal, null, null);

                        } else {
                            Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                            Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));
                            try {
                                if (!cursor.getString(0).equals("0")) {
                                    getActivity().getContentResolver().delete(eventUri, null, null);
                                }
                                Log.d("TAG", "addToFavrite: cursorr---->" + cursor.getString(0));
                                Log.d("TAG", "addToFavrite: DeleteEventsUri---->" + DeleteEventsUri);
                                Log.d("TAG", "addToFavrite: eventUri---->" + eventUri);
                                Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean isLocalDelete = false;
            try {
                Cursor cursorMyFavorites = database
                        .query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"},
                                "Activity_Key = ? and Event_Key = ?",
                                new String[]{anActivity.getEAC_EventActivityKEY(), Eventkey}, null, null, null);
                cursorMyFavorites.moveToFirst();

                if (cursorMyFavorites.getCount() > 0) {
                    String deleteFlag = cursorMyFavorites.getString(0);
                    if (deleteFlag.equalsIgnoreCase("0")) {
                        isLocalDelete = false;
                    } else {
                        isLocalDelete = true;
                    }
                }
                cursorMyFavorites.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            long returnRow = 0;
            try {
                ContentValues values = new ContentValues();
                values.put("Activity_Key", anActivity.getEAC_EventActivityKEY());
                values.put("Event_Key", Eventkey);
                if (isLocalDelete == false) {
                    values.put("Activity_Is_Deleted_", "1");
                } else {
                    values.put("Activity_Is_Deleted_", "0");
                }

                values.put("Activity_Sync_Flag", "1");

                returnRow = database
                        .update("Activity_Favorite", values,
                                "Event_Key = ? AND Activity_Key = ? ",
                                new String[]{Eventkey, anActivity.getEAC_EventActivityKEY()});

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (returnRow > 0) {

                if (isLocalDelete == false) {

                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true, anActivity);
                    }

                    String DefaultMessage = getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule");
                    String msg_favorite_added = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", DefaultMessage);
                    msg_favorite_added = msg_favorite_added.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));

                    showMessage(getActivity(), msg_favorite_added);
                    // On a permission replay the widgets are null, so the removal restyle is
                    // skipped in that case.
                    if (ivCal != null && txtAddToCal != null) {
                        ivCal.setColorFilter(0xFFBBBBBB);
                        txtAddToCal.setText("Add to calender");
                        layAddToCal.setBackground(getResources().getDrawable(R.drawable.border_with_white_back));
                        txtAddToCal.setTextColor(Color.BLACK);
                    }

                } else {
                    if (ShowAlert == true) {
                        final CharSequence[] li = {
                                "10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"
                        };
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                getActivity());
                        LayoutInflater inflater = (LayoutInflater) getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View item = inflater.inflate(R.layout.custom_title, null);
                        TextView txtCustomTitle = item.findViewById(R.id.txtCustomTitle);
                        txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        alertDialog.setCustomTitle(item);
                        alertDialog.setItems(li, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                switch (item) {
                                    case 0:
                                        MinutesReminder = 10;
                                        // ShowAlert is a Boolean here and is unboxed for the
                                        // primitive parameter of the session ReminderAfterAccept.
                                        ReminderAfterAccept(v, ShowAlert.booleanValue(), anActivity, ivCal, txtAddToCal, layAddToCal);
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(v, ShowAlert.booleanValue(), anActivity, ivCal, txtAddToCal, layAddToCal);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(v, ShowAlert.booleanValue(), anActivity, ivCal, txtAddToCal, layAddToCal);
                                        break;
                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(v, ShowAlert.booleanValue(), anActivity, ivCal, txtAddToCal, layAddToCal);
                                        break;
                                    case 4:
                                        MinutesReminder = 00;
                                        ReminderAfterAccept(v, ShowAlert.booleanValue(), anActivity, ivCal, txtAddToCal, layAddToCal);
                                        break;
                                }

                            }
                        });
                        AlertDialog alert = alertDialog.create();
                        alert.show();

                    } else {
                        MinutesReminder = 00;
                        ReminderAfterAccept(v, ShowAlert.booleanValue(), anActivity, ivCal, txtAddToCal, layAddToCal);
                    }
                }
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } else {

            if (ShowAlert == true) {

                final CharSequence[] li = {
                        "10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"
                };
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View item = inflater.inflate(R.layout.custom_title, null);
                TextView txtCustomTitle = item.findViewById(R.id.txtCustomTitle);
                txtCustomTitle.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                alertDialog.setCustomTitle(item);
                alertDialog.setItems(li, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                MinutesReminder = 10;
                                ReminderAfterAccept(v, ShowAlert.booleanValue(), anActivity, ivCal, txtAddToCal, layAddToCal);
                                break;
                            case 1:
                                MinutesReminder = 30;
                                ReminderAfterAccept(v, ShowAlert.booleanValue(), anActivity, ivCal, txtAddToCal, layAddToCal);
                                break;
                            case 2:
                                MinutesReminder = 60;
                                ReminderAfterAccept(v, ShowAlert.booleanValue(), anActivity, ivCal, txtAddToCal, layAddToCal);
                                break;
                            case 3:
                                MinutesReminder = 120;
                                ReminderAfterAccept(v, ShowAlert.booleanValue(), anActivity, ivCal, txtAddToCal, layAddToCal);
                                break;
                            case 4:
                                MinutesReminder = 00;
                                ReminderAfterAccept(v, ShowAlert.booleanValue(), anActivity, ivCal, txtAddToCal, layAddToCal);
                                break;
                        }

                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();

            } else {
                MinutesReminder = 00;
                ReminderAfterAccept(v, ShowAlert.booleanValue(), anActivity, ivCal, txtAddToCal, layAddToCal);
            }
        }
    }

    public String returnCalenderEventUri() {
        if (Build.VERSION.SDK_INT <= 7) {
            return "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            return "content://com.android.calendar/events";
        }
        return null;
    }

    /**
     * Overload for a session, where the ActivitiesEntity argument selects the session JSON
     * builder.
     */
    public void syncSchedule(boolean DeleteFlag, AbstractOnlineProfileModel.ActivitiesEntity anActivity) {
        try {
            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(DeleteFlag, anActivity), false)
                    .execute(ApplicationClass.syncUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Session version of the schedule JSON, using the Session_Schedule type. The date is read from
     * the activity singleton's model for this key rather than from the entity.
     * ScheduleLocationDescription carries RoomInfo, or "" if reading it throws. A missing model
     * throws outside the JSONException catch and ends in syncSchedule's catch, so nothing is
     * posted.
     */
    public String prepareJsonSchedule(boolean DeleteFlag, AbstractOnlineProfileModel.ActivitiesEntity anActivity) {

        String returnResult = "";
        JSONObject jObjMain = new JSONObject();
        JSONArray jArraySchedule = new JSONArray();

        try {
            jObjMain.put("EventKey", Eventkey);
            jObjMain.put(
                    "UserProfileKey",
                    writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),
                            ApplicationClass.ClientKey));
            JSONObject jsonSchedule = new JSONObject();

            jsonSchedule.put("LocalKey", anActivity.getEAC_EventActivityKEY());
            // The singleton model is looked up again for each date check and each value.
            if (ActModel.getActivityModel(anActivity.getEAC_EventActivityKEY()).getEAC_Date().contains("-")) {
                jsonSchedule
                        .put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("-",
                                ActModel.getActivityModel(anActivity.getEAC_EventActivityKEY()).getEAC_Date(), "yyyy-MM-dd"));
            } else if (ActModel.getActivityModel(anActivity.getEAC_EventActivityKEY()).getEAC_Date().contains("+")) {
                jsonSchedule
                        .put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("+",
                                ActModel.getActivityModel(anActivity.getEAC_EventActivityKEY()).getEAC_Date(), "yyyy-MM-dd"));
            } else {
                jsonSchedule
                        .put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("",
                                ActModel.getActivityModel(anActivity.getEAC_EventActivityKEY()).getEAC_Date(), "yyyy-MM-dd"));
            }
            if (anActivity.getEAC_EndTime() != null
                    && anActivity.getEAC_EndTime().trim().length() > 0) {
                jsonSchedule.put("ScheduleEndTime", anActivity.getEAC_EndTime());
            } else {
                jsonSchedule.put("ScheduleEndTime", "11:59 PM");
            }
            try {
                jsonSchedule.put("ScheduleLocationDescription", anActivity.getRoomInfo());
            } catch (Exception e) {
                jsonSchedule.put("ScheduleLocationDescription", "");
                e.printStackTrace();
            }

            jsonSchedule.put("ScheduleName", anActivity.getEAC_ActivityName());
            // As in the abstract version, the start time falls back to 12:00 AM only when the end
            // time is blank.
            if (anActivity.getEAC_EndTime() != null
                    && anActivity.getEAC_EndTime().trim().length() > 0) {
                jsonSchedule.put("ScheduleStartTime", anActivity.getEAC_StartTime());
            } else {
                jsonSchedule.put("ScheduleStartTime", "12:00 AM");
            }
            jsonSchedule.put("ScheduleType", getActivity().getResources().getString(R.string.Session_Schedule));
            jsonSchedule.put("DeleteFlag", DeleteFlag);
            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(),
                    Eventkey) > 0) {
                jArraySchedule = CommonMethodsForSyncSchedules
                        .getSchedulesArray(getActivity(), Eventkey);
            } else {
                jArraySchedule.put(jsonSchedule);
            }
            jObjMain.put("Schedules", jArraySchedule);
            Log.d(TAG, "prepareJsonSchedule:jObjMain---->" + jObjMain);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        returnResult = jObjMain.toString();
        return returnResult;
    }

    /**
     * Session counterpart of ReminderAfterAccept, with the same delete, insert, reminder and row
     * steps. The times come from anMainAbstract's UTC fields whatever anActivity is, and the
     * stored row has Favorited_Type AF.
     */
    public void ReminderAfterAccept(View v, boolean ShowAlert, AbstractOnlineProfileModel.ActivitiesEntity anActivity,
                                    ImageView ivCal, TextView txtAddToCal, LinearLayout layAddToCal) {
        try {
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav),
                    anActivity.getEAC_ActivityName(), anActivity.getEAC_ActivityName(), anActivity.getEpochDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Times are taken from the UTC start and end of the first session, shifted by the raw offset and one hour in daylight time
            Calendar startSource = Calendar.getInstance();
            TimeZone timeZone = startSource.getTimeZone();
            int rawOffset = timeZone.getRawOffset();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(timeZone);
            // Reads anMainAbstract rather than the anActivity parameter. The two are the same
            // session when the call comes from the page's single session row.
            Date startDate = new Date(format.parse(anMainAbstract.getStartDateTimeUTC()).getTime() + rawOffset);
            startSource.setTime(startDate);
            int startHour = startSource.get(Calendar.HOUR_OF_DAY);
            if (timeZone.inDaylightTime(startDate)) {
                startHour = startHour + 1;
            }
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.set(startSource.get(Calendar.YEAR), startSource.get(Calendar.MONTH),
                    startSource.get(Calendar.DAY_OF_MONTH), startHour, startSource.get(Calendar.MINUTE));

            Calendar endCalendar = Calendar.getInstance();
            Calendar endSource = Calendar.getInstance();
            Date endDate = new Date(format.parse(anMainAbstract.getEndDateTimeUTC()).getTime() + rawOffset);
            endSource.setTime(endDate);
            int endHour = endSource.get(Calendar.HOUR_OF_DAY);
            if (timeZone.inDaylightTime(endDate)) {
                endHour = endHour + 1;
            }
            endCalendar.set(endSource.get(Calendar.YEAR), endSource.get(Calendar.MONTH),
                    endSource.get(Calendar.DAY_OF_MONTH), endHour, endSource.get(Calendar.MINUTE));

            long Session_Msnds = startCalendar.getTimeInMillis();
            long Session_Mends = endCalendar.getTimeInMillis();
            if (ActivityStartTime_ == null || ActivityStartTime_.length() == 0) {
                Session_Msnds = getDefaultStartEndTime(true, ActivityDate_);
            }
            if (ActivityEndTime_ == null || ActivityEndTime_.length() == 0) {
                Session_Mends = getDefaultStartEndTime(false, ActivityDate_);
            }

            SQLiteDatabase database1 = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = database1.query("Activity_Favorite",
                    new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?",
                    new String[]{anActivity.getEAC_EventActivityKEY(), Eventkey}, null, null,
                    null);
            cursor.moveToFirst();
            String eventId;
            if (cursor.getCount() > 0) {
                eventId = cursor.getString(0);
            } else {
                eventId = null;
            }

            if (eventId != null) {

                if (ShowAlert) {
                    if (Build.VERSION.SDK_INT >= 14) {
                        Uri event = ContentUris.withAppendedId(
                                CalendarContract.Events.CONTENT_URI,
                                Long.parseLong(cursor.getString(0)));

                        int rows = requireActivity().getContentResolver().delete(event, null, null);
                        Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->111");
                        Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(cursor.getString(0)) + "1");
                        Log.d("TAG", "addToFavrite: deleteUri---->" + event);
                        Log.d("TAG", "addToFavrite: rows---->" + rows);

                    } else {
                        Uri eventVal = Uri.parse(returnCalenderEventUri());
                        Uri event = ContentUris.withAppendedId(eventVal,
                                Long.parseLong(cursor.getString(0)));
                        getActivity().getContentResolver().delete(event, null, null);
                    }
                }

                ContentValues values = new ContentValues();
                values.put("Activity_EventId", "0");
                database1.update(
                        "Activity_Favorite",
                        values,
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{anActivity.getEAC_EventActivityKEY(), Eventkey});
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                    syncSchedule(false, anActivity);
                }
                Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->22222");

                try {
                    if (AppPermissionUtill.checkCalenderPermission(getContext())) {

                        Log.d("TAG",
                                "onClick: EventINFOADDADAD000---Event_long_Name-->"
                                        + anActivity.getEAC_ActivityName());
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values1 = new ContentValues();
                        values1.put(CalendarContract.Events.DTSTART, Session_Msnds);
                        values1.put(CalendarContract.Events.DTEND, Session_Mends);
                        values1.put(CalendarContract.Events.TITLE, anActivity.getEAC_ActivityName());
                        // The existing-row event gets the session description, whereas the new-row
                        // event below builds its description from the name.
                        values1.put(CalendarContract.Events.DESCRIPTION, anActivity.getEAC_Description());
                        values1.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 3));
                        values1.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

                        Uri insertedUri = cr.insert(
                                CalendarContract.Events.CONTENT_URI, values1);
                        long locApp = Long.parseLong(insertedUri.getLastPathSegment());
                        ContentValues idValues = new ContentValues();
                        idValues.put("Activity_EventId", String.valueOf(locApp));
                        database1.update("Activity_Favorite", idValues, "Activity_Key = ? and Event_Key = ?",
                                new String[]{anActivity.getEAC_EventActivityKEY(), Eventkey});
                        insertChosenReminder(cr, locApp);

                        Uri uri = ContentUris.withAppendedId(
                                CalendarContract.Events.CONTENT_URI, locApp);
                        Cursor cur_update = getActivity().managedQuery(uri, null, null, null,
                                null);
                        if (cur_update.getCount() == 1) {
                            Log.d("TAG", "ReminderAfterAccept: Added");
                        } else {
                            Log.d("TAG", "ReminderAfterAccept: Not_Added");
                        }

                    } else {
                        Log.d("PermissoinGranted", "addToFavrite: permission---->" + false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String DefaultMessageAddMsg = getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule");
                String msg_favorite_added = AppResource.getValue("APP.FavoriteAddSuccessMessage", DefaultMessageAddMsg);
                msg_favorite_added = msg_favorite_added.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));

                showMessage(getActivity(), msg_favorite_added);
                // These widgets come from the tapped row. When they are null, as on a permission
                // replay, this line throws, and the outer catch ends the method after the table
                // and calendar work is done.
                ivCal.setColorFilter(thm.getHeaderBackColor());
                txtAddToCal.setTextColor(thm.getHeaderBackColor());
                txtAddToCal.setText("Remove from calender");
                layAddToCal.setBackground(thm.getTabletRightbackground());
                cursor.close();

            } else {
                if (ShowAlert) {
                    if (Build.VERSION.SDK_INT > 7
                            && Build.VERSION.SDK_INT < 14) {
                        ContentValues values1 = new ContentValues();
                        values1.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
                        values1.put("title", anActivity.getEAC_ActivityName());
                        values1.put("description", anActivity.getEAC_Description());
                        values1.put("eventLocation", ActivityLocation_);
                        values1.put("dtstart", Session_Msnds);
                        values1.put("dtend", Session_Mends);
                        values1.put("allDay", 1);
                        values1.put("eventStatus", 1);
                        values1.put("visibility", 1);

                        if (MinutesReminder != 0) {
                            values1.put("hasAlarm", 1);
                        }
                        values1.put("eventTimezone", TimeZone.getTimeZone("UTC").getID());
                        Uri uri = Uri.parse(returnCalenderEventUri());
                        Uri insertedUri = getActivity().getContentResolver().insert(uri, values1);
                        eventId = insertedUri.getLastPathSegment();
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->4444");

                    } else if (Build.VERSION.SDK_INT >= 14) {
                        TimeZone tz = TimeZone.getTimeZone("UTC");
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values1 = new ContentValues();
                        values1.put(CalendarContract.Events.DTSTART, Session_Msnds);
                        values1.put(CalendarContract.Events.DTEND, Session_Mends);
                        values1.put(CalendarContract.Events.TITLE, anActivity.getEAC_ActivityName());
                        // The description repeats the session name on both sides of the location.
                        // For example, a session named Keynote gives "Keynote  Keynote" with the
                        // empty location.
                        values1.put(CalendarContract.Events.DESCRIPTION, anActivity.getEAC_ActivityName()
                                + " " + ActivityLocation_ + " "
                                + anActivity.getEAC_ActivityName());
                        values1.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                        values1.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());

                        if (MinutesReminder != 0) {
                            values1.put("hasAlarm", 1);
                        }

                        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values1);

                        eventId = uri.getLastPathSegment();
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->4444");

                    }
                }

                if (ShowAlert && MinutesReminder != 0) {
                    Uri uri;

                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        uri = Uri.parse(returnCalenderEventUri() + "reminders");
                    } else if (NetworkCheck.getAccountCalendars(getContext()) != null && NetworkCheck.getAccountCalendars(getContext()).size() > 0) {
                        Log.d("TAG", "ReminderAfterAccept: account_name---->" + NetworkCheck.getAccountCalendars(getContext()).get(0).getName());
                        uri = CalendarContract.Reminders.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, NetworkCheck.getAccountCalendars(getContext()).get(0).getName()).appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
                    } else {
                        uri = CalendarContract.Reminders.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").build();
                    }
                    Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->5555");
                    Log.d("TAG", "ReminderAfterAccept: REMINDERS_URI---->" + uri);
                    try {
                        if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                            ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
                            ContentValues reminderValues = new ContentValues();

                            long locApp = Long.parseLong(eventId);

                            Uri uri1 = ContentUris.withAppendedId(
                                    CalendarContract.Events.CONTENT_URI, locApp);
                            Cursor cur_update = getActivity().managedQuery(uri1, null, null, null,
                                    null);
                            if (cur_update.getCount() == 1) {
                                Log.d("TAG", "ReminderAfterAccept: Added");
                            } else {
                                Log.d("TAG", "ReminderAfterAccept: Not_Added");
                            }

                            reminderValues.put("event_id", locApp);
                            reminderValues.put("method", CalendarContract.Reminders.METHOD_ALERT);
                            reminderValues.put("minutes", MinutesReminder);
                            cvList.add(reminderValues);
                            Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->6666");
                            Log.d("TAG", "ReminderAfterAccept: values----->" + reminderValues);
                            getActivity().getContentResolver().bulkInsert(uri, cvList.toArray(new ContentValues[cvList.size()]));
                        } else {
                            Log.d("PermissoinGranted", "addToFavrite: permission---->" + false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ContentValues values = new ContentValues();
                values.put("Activity_Key",
                        anActivity.getEAC_EventActivityKEY());
                values.put("Activity_Name",
                        anActivity.getEAC_ActivityName());

                if (ActivityDate_ != null) {
                    values.put("Activity_Date", ActivityDate_);
                }
                if (ActivityLocation_ != null) {
                    values.put("Location", ActivityLocation_);
                }

                if (ActivityStartTime_ != null && ActivityStartTime_.length() > 0) {
                    values.put("Activity_Stime", ActivityStartTime_);
                } else {
                    values.put("Activity_Stime", "12:00 AM");
                }

                if (ActivityEndTime_ != null && ActivityEndTime_.length() > 0) {
                    values.put("Activity_Etime", ActivityEndTime_);
                } else {
                    values.put("Activity_Etime", "11:59 PM");
                }

                if (ShowAlert) {
                    values.put("Activity_EventId", eventId);
                } else {
                    values.put("Activity_EventId", "0");
                }
                values.put("Event_Key", Eventkey);
                values.put("Activity_imagepath", ImagePath);
                values.put("ImageFlag", ImageFalg);
                values.put("Default_ImageFlag", DefaultImageFlag);
                values.put("Activity_Sync_Flag", "1");
                values.put("Activity_Is_Deleted_", "0");
                // AF marks a session favorite and ABF an abstract favorite. The page's session
                // button judges AF rows by their delete flag.
                values.put("Favorited_Type", "AF");
                if (PresenterNameToAddInFavrite != null) {
                    values.put("A_PresenterName", PresenterNameToAddInFavrite);
                } else {
                    values.put("A_PresenterName", "");
                }

                try {
                    database1.delete(
                            "Activity_Favorite",
                            "Activity_Key = ? and Event_Key = ?",
                            new String[]{anActivity.getEAC_EventActivityKEY(),
                                    Eventkey});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->7777");
                long result = database1.insert("Activity_Favorite", null, values);
                if (result > 0) {

                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(false, anActivity);
                    }
                    Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->8888");

                    String DefaultMessageAddMsg = getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule");
                    String msg_favorite_added = AppResource.getValue("APP.FavoriteAddSuccessMessage", DefaultMessageAddMsg);
                    msg_favorite_added = msg_favorite_added.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), msg_favorite_added);
                    ivCal.setColorFilter(thm.getHeaderBackColor());
                    txtAddToCal.setTextColor(thm.getHeaderBackColor());
                    txtAddToCal.setText("Remove from calender");
                    layAddToCal.setBackground(thm.getTabletRightbackground());

                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();

        }
    }

    // Start (00:00) or end (23:59) of the given day in device time; 0 if the date cannot be parsed
    public long getDefaultStartEndTime(boolean isStart, String date) {
        try {
            String formattedDate;
            // The sign argument is chosen from the date text as in prepareJsonSchedule, and the
            // helper returns the date as yyyy-MM-dd.
            if (date.contains("-")) {
                formattedDate = NetworkCheck.getDateStringInStringFormat("-", date, "yyyy-MM-dd");
            } else if (date.contains("+")) {
                formattedDate = NetworkCheck.getDateStringInStringFormat("+", date, "yyyy-MM-dd");
            } else {
                formattedDate = NetworkCheck.getDateStringInStringFormat("", date, "yyyy-MM-dd");
            }
            Calendar daySource = Calendar.getInstance();
            TimeZone timeZone = daySource.getTimeZone();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(timeZone);
            // The day is read from its local midnight, so the start is 00:00 and the end 23:59 of
            // that day in any zone.
            Date dayDate = format.parse(formattedDate);
            daySource.setTime(dayDate);
            int hour = 0;
            int minute;
            // A start gives hour 0 and minute 0, and an end gives 23:59.
            if (isStart) {
                minute = 0;
            } else {
                hour = 23;
                minute = 59;
            }
            // Like the session times, the result keeps the current seconds and milliseconds. With
            // isStart false it is 23:59 of the given day in the device zone.
            Calendar result = Calendar.getInstance();
            result.set(daySource.get(Calendar.YEAR), daySource.get(Calendar.MONTH),
                    daySource.get(Calendar.DAY_OF_MONTH), hour, minute);
            return result.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
            // Callers use this 0 directly as a start or end time in milliseconds.
            return 0L;
        }
    }


    /**
     * Opens ActivityInfo for the key held in a mapkey text view inside the clicked view. The
     * clicked view must contain that child; otherwise mekey is null and this throws.
     */
    View.OnClickListener onActivityClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final TextView mekey = v.findViewById(R.id.mapkey);
            Fragment fragment = new ActivityInfo();
            Bundle b = new Bundle();
            b.putString("ActivityKey", mekey.getText().toString());
            b.putBoolean("ComeFromMap", false);
            fragment.setArguments(b);
            mainFragmentActivity.pushFragments(
                    fragment, true, true, false);
        }
    };

    /**
     * Opens AuthorProfileActivity for the person key in the clicked view's txt_Auth_Key. A key
     * that fails nullCheck does nothing. Each author row and the collapsed summary row hold that
     * hidden view.
     */
    View.OnClickListener onAuthorClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final TextView mekey = v.findViewById(R.id.txt_Auth_Key);
            if (NetworkCheck.nullCheck(mekey.getText().toString())) {
                Fragment fragment = new AuthorProfileActivity();
                Bundle b = new Bundle();
                b.putString("AuthorKey", mekey.getText().toString());
                fragment.setArguments(b);
                mainFragmentActivity.pushFragments(
                        fragment, true, true, false);
            }


        }

    };


    /**
     * Response body shared with the task. A failed request returns whatever the field already
     * holds, which is "" the first time, and onPostExecute then shows the error toast.
     */
    String strResponse = "";

    /**
     * Loads the abstract detail off the main thread and shows a loading dialog in the meantime. It
     * then parses the JSON into onlineProfileModel, shifts times into the device zone when that
     * setting is on, and builds the page.
     */
    public class GetAbstractProfileRecordTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... aparams) {
            try {
                // The key is appended to the URL as given, without encoding.
                String url = ApplicationClass.EventsUrl + "Event/AbstractDetails?AbstractKey=" + AbstractKey;
                URL urlval = new URL(url);
                Log.d(TAG, "doInBackground: GetAbstractProfileRecordTask--->" + urlval);
                HttpURLConnection conn = (HttpURLConnection) urlval.openConnection();
                conn.setRequestMethod("GET");
                // Connect and read timeouts are five seconds each, and the Authorization header
                // carries ApplicationClass.BasicAuth.
                conn.setRequestProperty("Content-length", "0");
                conn.setUseCaches(false);
                conn.setAllowUserInteraction(false);
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                conn.connect();
                // The status code is read but not tested. For an error status getInputStream
                // throws, the catch prints it, and strResponse keeps its old value.
                conn.getResponseCode();

                // read the response
                InputStream in = conn.getInputStream();

                // The reader decodes with the platform default charset, which is UTF-8 on Android.
                BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                StringBuffer buffer = new StringBuffer();
                String line = null;
                // readLine drops line breaks, so the lines are joined without separators, which
                // leaves JSON intact.
                while ((line = rd.readLine()) != null) {
                    buffer.append(line);
                }
                rd.close();
                strResponse = buffer.toString();
                conn.disconnect();
            } catch (Exception e) {

                e.printStackTrace();
            }
            return strResponse;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Loading...");
            pd.show();

        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            if (pd != null) {
                pd.dismiss();
            }
            try {
                // An empty body shows the error toast. A body Gson cannot parse throws into the
                // outer catch, and the page stays empty.
                if (response != null && !TextUtils.isEmpty(response)) {
                    // Gson maps the whole response onto AbstractOnlineProfileModel, and fields
                    // absent from the JSON keep their defaults.
                    onlineProfileModel = new Gson().fromJson(response, AbstractOnlineProfileModel.class);
                    try {
                        // With useDeviceTimeZone, the UTC start and end of the abstract and of
                        // each session become device-zone times in hh:mm a and HH:mm forms. Their
                        // dates change only when the helper returns one.
                        if (ApplicationSettingClass.useDeviceTimeZone) {
                            try {
                                AbstractOnlineProfileModel.AbstractEntity anAbstract = onlineProfileModel.getAbstract();

                                if (anAbstract.getStartDateTimeUTC() != null) {
                                    String convertedStartTime = NetworkCheck.getTimeInDeviceTimeZone(anAbstract.getStartDateTimeUTC(), "hh:mm a");
                                    String convertedStartTime24H = NetworkCheck.getTimeInDeviceTimeZone(anAbstract.getStartDateTimeUTC(), "HH:mm");
                                    anAbstract.setStartTime(convertedStartTime);
                                    anAbstract.setStartTime24H(convertedStartTime24H);

                                    String convertedDate = NetworkCheck.getDateInDeviceTimeZone(anAbstract.getStartDateTimeUTC(), anAbstract.getDate());
                                    if (convertedDate != null) {
                                        anAbstract.setDate(convertedDate);
                                    }
                                }

                                if (anAbstract.getEndDateTimeUTC() != null) {
                                    String convertedEndTime = NetworkCheck.getTimeInDeviceTimeZone(anAbstract.getEndDateTimeUTC(), "hh:mm a");
                                    String convertedEndTime24H = NetworkCheck.getTimeInDeviceTimeZone(anAbstract.getEndDateTimeUTC(), "HH:mm");
                                    anAbstract.setEndTime(convertedEndTime);
                                    anAbstract.setEndTime24H(convertedEndTime24H);
                                }
                                List<AbstractOnlineProfileModel.ActivitiesEntity> filteredActivities = new ArrayList<>();
                                List<AbstractOnlineProfileModel.ActivitiesEntity> activities = anAbstract.getAbsActivityList();
                                // Null sessions are dropped. A session whose conversion throws is
                                // kept with the times it already had, because the empty catch
                                // ignores the error.
                                for (AbstractOnlineProfileModel.ActivitiesEntity anActivity : activities) {
                                    if (anActivity != null) {
                                        if (ApplicationSettingClass.useDeviceTimeZone) {
                                            try {
                                                if (anActivity.getStartDateTimeUTC() != null) {
                                                    String convertedStartTime = NetworkCheck.getTimeInDeviceTimeZone(anActivity.getStartDateTimeUTC(), "hh:mm a");
                                                    String convertedStartTime24H = NetworkCheck.getTimeInDeviceTimeZone(anActivity.getStartDateTimeUTC(), "HH:mm");

                                                    anActivity.setEAC_StartTime(convertedStartTime);
                                                    anActivity.setEAC_StartTime24H(convertedStartTime24H);

                                                    String convertedDate = NetworkCheck.getDateInDeviceTimeZone(anActivity.getStartDateTimeUTC(), anActivity.getEAC_Date());
                                                    if (convertedDate != null) {
                                                        anActivity.setEAC_Date(convertedDate);
                                                    }
                                                }

                                                if (anActivity.getEndDateTimeUTC() != null) {
                                                    String convertedEndTime = NetworkCheck.getTimeInDeviceTimeZone(anActivity.getEndDateTimeUTC(), "hh:mm a");
                                                    String convertedEndTime24H = NetworkCheck.getTimeInDeviceTimeZone(anActivity.getEndDateTimeUTC(), "HH:mm");

                                                    anActivity.setEAC_EndTime(convertedEndTime);
                                                    anActivity.setEAC_EndTime24H(convertedEndTime24H);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        filteredActivities.add(anActivity);
                                    }
                                }
                                // The filtered list is stored back through setActivities, and the
                                // abstract is put back into the model before the page is built.
                                anAbstract.setActivities(filteredActivities);
                                onlineProfileModel.setAbstract(anAbstract);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The page is built even when the conversion step failed, using whatever times
                    // the model holds.
                    setAbstractProfileData(AbstractKey);
                } else {
                    Toast.makeText(getContext(), "Something went wrong, please try agian later.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Asks for storage access. From API 29 only READ_EXTERNAL_STORAGE is requested, with code 143.
     * Before that, write and read are requested with code 1, the calendar request code, so that
     * answer reaches the calendar case.
     */
    private void allowPermissionForFile() {
        if (Build.VERSION.SDK_INT >= 29) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_STROAGE);

        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Both cases replay the pending action in the same order: poster first, then the session
        // toggle, then the abstract toggle. Only one of these flags is set at a time: the one of
        // the last tapped action. Only grantResults[0] is checked, which is the first
        // permission of the request.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALENDER: {
                // An empty result array, as when the request is interrupted, does nothing. A
                // denial is passed to the superclass.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (isPosterVal) {
                            onPosterViewClicked(posterDocLink);
                        } else if (isCalVal) {
                            // The session replay passes flagDelete as isFavorite, ShowAlert true
                            // and null widgets.
                            addToFavrite(calView, flagDelete, true, anMainAbstract,
                                    null, null, null);
                        } else if (addtoCalABS) {
                            AddtoCalenderCall(getContext(), 0, Abstract);
                        } else {
                            Log.d(TAG, "onRequestPermissionsResult: DoNothinggggggg");
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions,
                                grantResults);
                    }
                }
                // Returns right away, so the calendar case never falls into the storage case.
                return;
            }
            case MY_PERMISSIONS_REQUEST_STROAGE: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            // Same replay as in the calendar case, with any exception printed.
                            if (isPosterVal) {
                                onPosterViewClicked(posterDocLink);
                            } else if (isCalVal) {
                                addToFavrite(calView, flagDelete, true, anMainAbstract,
                                        null, null, null);
                            } else if (addtoCalABS) {
                                AddtoCalenderCall(getContext(), 0, Abstract);
                            } else {
                                Log.d(TAG, "onRequestPermissionsResult: DoNothinggggggg");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions,
                                grantResults);
                    }
                }
            }
            break;
        }

    }

    /**
     * Opens a non-poster document from the row in docView, which a tap must have set. The URL is
     * ApplicationClass.EventsUrlImage plus the hidden path. It is stored on the main activity and
     * given, with the row, to the authenticated download helper, and an analytics event records
     * the document name.
     */
    public void onDocViewClicked() {

        // The hidden path view holds the document path written while the page was built.
        TextView edo_path_inner = docView.findViewById(R.id.edo_path);
        ProgressBar mDoc_pdf_progressbar = docView.findViewById(R.id.doc_pdf_progressbar);
        Button mDoc_pdf_btn = docView.findViewById(R.id.doc_pdf_btn);

        File filemat;
        if (Build.VERSION.SDK_INT >= 29) {
            filemat = new File(getContext().getFilesDir() + "/" + edo_path_inner.getText().toString());
        } else {
            filemat = new File(Environment.getExternalStorageDirectory()
                    + "/" + edo_path_inner.getText().toString());
        }

        // Both connection checks, checkNetworkConnection and checkNetworkConnectionWithWifi, must
        // pass before anything is downloaded.
        if (NetworkCheck.checkNetworkConnection(getActivity()) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
            TextView doc_name_textview = docView.findViewById(R.id.doc_name_textview);
            String docname = doc_name_textview.getText().toString();
            String documentpath = ApplicationClass.EventsUrlImage
                    + edo_path_inner.getText().toString();
            Log.d(TAG, "onDocViewClicked: documentpath--0000-->" + documentpath);
            mainFragmentActivity.setDocumentpath(documentpath);
            NetworkCheck.downloadDpcumentsWithAuth(getContext(), docView, documentpath);

            try {
                countlyAnalytics.sendEventData(menuobject.getMenuName("AbstractTypeList", "Abstract"), getResources().getString(R.string.action_doc_download),
                        docname, AbstractKey, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a connection, the title and message from the app resources are shown, and
            // the row's button and progress bar are hidden.
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

            mDoc_pdf_btn.setVisibility(View.GONE);
            mDoc_pdf_progressbar.setVisibility(View.GONE);
        }

    }

    /**
     * Opens a poster from its path with the same URL rule and download helper as onDocViewClicked.
     * It passes docView, the shared poster view, as the row. Analytics records the full URL rather
     * than a name, and without a connection only the message is shown.
     */
    public void onPosterViewClicked(String posterlink) {
        if (NetworkCheck.checkNetworkConnection(getActivity()) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
            String documentpath = ApplicationClass.EventsUrlImage
                    + posterlink;
            Log.d(TAG, "onDocViewClicked: documentpath--111-->" + documentpath);
            mainFragmentActivity.setDocumentpath(documentpath);
            NetworkCheck.downloadDpcumentsWithAuth(getActivity(), docView, documentpath);

            try {
                countlyAnalytics.sendEventData(menuobject.getMenuName("AbstractTypeList", "Abstract"), getResources().getString(R.string.action_doc_download),
                        documentpath, AbstractKey, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));


        }

    }

    /**
     * Builds a rounded rectangle filled with one colour. Both gradient stops are the same, so the
     * fill is solid, and the corner radius is 12 pixels.
     */
    public GradientDrawable setGradientColors(int mScheduleBgColorCode) {
        GradientDrawable grad_down = null;
        try {
            grad_down = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                    mScheduleBgColorCode, mScheduleBgColorCode});
            grad_down.setShape(GradientDrawable.RECTANGLE);

            grad_down.setCornerRadius(12);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return grad_down;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Resetting isAutherVal lets the next page build fill the collapsed author summary again.
     */
    @Override
    public void onResume()

    {
        super.onResume();
        isAutherVal = true;
    }

}
