package com.pelnemex.eventapp.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.SurveyTypes;
import com.pelnemex.eventapp.eventpediabetaModule.TrackDateWiseWithActivityListInfo;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.AbstractsModelList;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.ActivityPresentersModel;
import com.pelnemex.eventapp.models.EventAdditionalInfoList;
import com.pelnemex.eventapp.models.EventDocumentList;
import com.pelnemex.eventapp.models.PresentersModel;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.CustomFont;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile screen for a single activity. Content comes from ActivityClassSingleton and from the
 * event's JSON files under the app files directory.
 */
public class ActivityInfo extends BaseFragment {

    /**
     * Presenter keys in the order their rows were added, paired with the "Presenter<N>" row tags.
     */
    private final ArrayList<String> Presenter_Key_List = new ArrayList<String>();
    String headerLabel = null;
    String Name_for_google_analytics = "";
    boolean SAC_DisplayPoll = false;
    String SAC_SurveyCompletionLabel = null;
    Theme thm = null;
    String ImagePath = "";
    /**
     * Kept as the strings "true" or "false", not booleans.
     */
    String DefaultImageFlag = "false";
    String ImageFalg = "false";
    CountlyAnalyticsSingleton countlyAnalytics = null;
    String Date_activity = "";
    String Countly_EAC_Date = null;
    MenuNameValueSingleton menuobject = null;
    View view;
    View activityInfoView;
    ActivityClassSingleton ActModel = null;
    WebView SummaryTextView = null;
    WebView DetailTextView = null;
    WebView NotesTextView = null;
    WebView AAI_Summary = null;
    WebView AAI_DetailInfo = null;
    WebView AAI_Notes = null;
    LinearLayout sponsor_banner;
    boolean DisplayFavoriteButton = false;
    View docview = null;
    String CheckedInCode = null;
    boolean DisplayRotatingSponsorBanner = false;
    /**
     * Last rating stored or sent for this activity. Matching it again on a tap clears the rating.
     */
    float PreviousRating = 0;
    /**
     * True while a non-zero rating is stored or was just sent.
     */
    boolean isChanged = false;
    String QuestionAccessCode = null;
    String StartDateTimeUTC, EndDateTimeUTC;
    private String Eventkey = null;
    private int NO_OF_Prsenter_INFO = 0;
    private String SubjectName = null;
    private String ActivityEndTime_ = null;
    private String ActivityDate_ = null;
    private String ActivityStartTime_ = null;
    private String ActivityLocation_ = "";
    private String PresenterNameToAddInFavrite = null;
    private String PresenterImagePathToAddInFavrite = null;
    private String ActivityStartTime_EndTime = null;
    private String ActivityFormatedDate = null;

    /**
     * Fills the activity profile screen with the data of the given activity.
     */
    private void loadUiWithData(String key) {

        // The shared static instance is cleared before the lookup, so the lookup starts without an
        // instance held from an earlier call.
        ActivityClassSingleton.act_instance = null;
        ActModel = ActivityClassSingleton.getAct_instance(getActivity(),
                Eventkey);
        // This sets a static flag shared across the app: check-out counts as available only when
        // the visibility setting is the string "2".
        ApplicationSettingClass.isCheckOutAvailable = ActModel
                .getActivitySetting().getCheckInCheckOutVisibility()
                .equalsIgnoreCase("2") ? true : false;

        try {
            if (ActModel.getActivitySetting() != null
                    && NetworkCheck.nullCheck(ActModel.getActivitySetting()
                    .isSAC_DisplayPoll() + "")) {
                SAC_DisplayPoll = ActModel.getActivitySetting()
                        .isSAC_DisplayPoll();
            }

            ActivitiesModel.ActivitiesList objItem = ActModel.getActivityModel(key);

            // An unknown key ends the method. When the screen came from a deep link the fragment
            // is popped, otherwise it stays as inflated.
            if (objItem == null) {
                if (getArguments().containsKey("deepLinkingKey")) {
                    mainFragmentActivity.popFragments();
                }
                return;
            }

            CheckedInCode = objItem.getCheckInCode();

            if (ActModel.getActivitySetting() != null) {
                DisplayFavoriteButton = ActModel.getActivitySetting().isDisplayFavoriteButton();
                DisplayRotatingSponsorBanner = ActModel.getActivitySetting().isDisplayRotatingSponsorBanner();
            }

            if (DisplayRotatingSponsorBanner) {
                if (sponsor_banner != null)
                    sponsor_banner.setVisibility(View.VISIBLE);
            } else {
                if (sponsor_banner != null)
                    sponsor_banner.setVisibility(View.GONE);
            }

            StartDateTimeUTC = objItem.getStartDateTimeUTC();
            EndDateTimeUTC = objItem.getEndDateTimeUTC();
            QuestionAccessCode = objItem.getQuestionAccessCode();

            try {
                RatingBar ratingBar = (RatingBar) activityInfoView.findViewById(R.id.ratingBar);
                // The rating bar appears only when both the activity and the activity settings
                // allow ratings.
                if (objItem.isShowRating() && ActModel.getActivitySetting().isShowRating()) {
                    ratingBar.setVisibility(View.VISIBLE);

                    // Ratings are read from files/<Eventkey>/RateActivity.json, shaped as
                    // {"Rate":[{<activityKey>: "<value>"}, ...]}. The first entry holding this key
                    // wins, and any parse error leaves the bar at its default.
                    String FilePath = getActivity().getFilesDir() + "/" + Eventkey;
                    File file = new File(FilePath, "RateActivity.json");
                    try {
                        if (file.exists()) {
                            JSONArray jsonArray;
                            StringBuilder objJsonResponse;

                            objJsonResponse = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "RateActivity");

                            if (objJsonResponse != null && objJsonResponse.length() > 0) {
                                try {
                                    String s = objJsonResponse.toString();
                                    JSONObject jsonObj = new JSONObject(s);
                                    jsonArray = jsonObj
                                            .getJSONArray("Rate");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject c1 = jsonArray.getJSONObject(i);
                                        if (!c1.isNull(key)) {
                                            PreviousRating = Float.parseFloat(c1.getString(key));
                                            // isChanged records that a stored rating exists, which
                                            // the touch listener relies on to allow clearing it.
                                            if (PreviousRating > 0) {
                                                isChanged = true;
                                            }
                                            ratingBar.setRating(Float.parseFloat(c1.getString(key)));
                                            break;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ratingBar.setVisibility(View.GONE);
                }
                // When a stored rating exists and the bar still shows it, a touch resets the bar
                // to 0 first. Returning false lets the RatingBar still handle the touch itself.
                ratingBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (isChanged) {
                            if (PreviousRating == ratingBar.getRating()) {
                                isChanged = false;
                                ratingBar.setRating(0);
                            }
                        }

                        return false;
                    }
                });
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating,
                                                boolean fromUser) {
                        JSONArray jsonArray;
                        StringBuilder objJsonResponse;

                        // Calls to setRating made inside this listener fire it again with fromUser
                        // false. This guard is what keeps those calls from recursing or saving a
                        // rating.
                        if (fromUser) {
                            boolean isAvalibleInternetStatus = NetworkCheck.checkNetworkConnection(getActivity());
                            boolean isAvalibleInternetStatusWiFi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                            // When offline, the rating is not saved. The bar goes back to the
                            // stored value for this key, or 0 if none is stored, and an alert is
                            // shown.
                            if (isAvalibleInternetStatus != true) {
                                float rate = 0;
                                String FilePath = getActivity().getFilesDir() + "/" + Eventkey;
                                File file = new File(FilePath, "RateActivity.json");
                                try {
                                    if (file.exists()) {

                                        objJsonResponse = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "RateActivity");

                                        if (objJsonResponse != null && objJsonResponse.length() > 0) {

                                            try {
                                                String s = objJsonResponse.toString();
                                                JSONObject jsonObj = new JSONObject(s);
                                                jsonArray = jsonObj
                                                        .getJSONArray("Rate");
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject c1 = jsonArray.getJSONObject(i);
                                                    if (!c1.isNull(key)) {
                                                        rate = Float.parseFloat(c1.getString(key));
                                                        ratingBar.setRating(rate);
                                                        break;
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ratingBar.setRating(rate);
                                showAlert();
                            } else if (isAvalibleInternetStatusWiFi != true) {

                                float rate = 0;
                                String FilePath = getActivity().getFilesDir() + "/" + Eventkey;
                                File file = new File(FilePath, "RateActivity.json");
                                try {
                                    if (file.exists()) {

                                        objJsonResponse = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "RateActivity");

                                        if (objJsonResponse != null && objJsonResponse.length() > 0) {

                                            try {
                                                String s = objJsonResponse.toString();
                                                JSONObject jsonObj = new JSONObject(s);
                                                jsonArray = jsonObj
                                                        .getJSONArray("Rate");
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject c1 = jsonArray.getJSONObject(i);
                                                    if (!c1.isNull(key)) {
                                                        rate = Float.parseFloat(c1.getString(key));
                                                        ratingBar.setRating(rate);
                                                        break;
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ratingBar.setRating(rate);
                                showAlert();
                            } else {
                                // Tapping the stored value again clears the rating. For example,
                                // with 3 stored, a tap on 3 gives 0. A user change to 0 is raised
                                // to 1, so a saved rating is never 0 unless it was cleared this
                                // way.
                                if (rating == PreviousRating) {
                                    rating = 0;
                                    ratingBar.setRating(0);
                                } else if (rating == 0) {
                                    rating = 1;
                                    ratingBar.setRating(1);
                                }
                                // PreviousRating and isChanged now describe the value just sent,
                                // so the next tap on the same star clears it.
                                PreviousRating = rating;
                                isChanged = true;
                                setupRating(rating, key);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The image flags are kept as the strings "true" or "false", built by appending ""
                // to the booleans.
                if (ActModel.getActivitySetting() != null
                        && NetworkCheck.nullCheck(ActModel.getActivitySetting()
                        .isSAC_DisplayListImage() + "")) {
                    ImageFalg = ActModel.getActivitySetting()
                            .isSAC_DisplayListImage()
                            + "";
                }

                if (ActModel.getActivitySetting() != null
                        && NetworkCheck.nullCheck(ActModel.getActivitySetting()
                        .isSAC_DisplayListDefaultImage() + "")) {
                    DefaultImageFlag = ActModel.getActivitySetting()
                            .isSAC_DisplayListDefaultImage()
                            + "";
                }

                if (NetworkCheck.nullCheck(objItem.getEAC_Image())) {
                    ImagePath = objItem.getEAC_Image();
                }

            } catch (Exception e) {
            }

            if (ActModel.getActivitySetting() != null
                    && NetworkCheck.nullCheck(ActModel.getActivitySetting()
                    .getSAC_ProfilePageHeading())) {
                headerLabel = ActModel.getActivitySetting()
                        .getSAC_ProfilePageHeading();
                mainFragmentActivity.setHeaderLabel(headerLabel);
            }

            if (ActModel.getActivitySetting() != null
                    && NetworkCheck.nullCheck(ActModel.getActivitySetting()
                    .getSAC_SurveyCompletionLabel())) {
                SAC_SurveyCompletionLabel = ActModel.getActivitySetting()
                        .getSAC_SurveyCompletionLabel();
            }

            try {
                // The survey section is hidden only when the mapping list exists and is empty.
                if (objItem.getSurveymap() != null && objItem.getSurveymap().size() == 0) {
                    LinearLayout layout = (LinearLayout) activityInfoView
                            .findViewById(R.id.surwayLayout);
                    layout.setVisibility(View.GONE);
                } else {
                    if (ActModel.getActivitySetting() != null
                            && ActModel.getActivitySetting()
                            .isSAC_DisplaySurvey()) {
                        LinearLayout llsurvey = (LinearLayout) activityInfoView
                                .findViewById(R.id.surwayLayout);

                        // SurveyResponses.json is a JSON array of saved responses. Each one is
                        // matched to a mapping by its SurveyMappingKEY.
                        JSONArray objJsonResponse = null;
                        try {
                            String FilePath = getActivity().getFilesDir()
                                    + "/" + Eventkey;

                            StringBuilder builder = null;
                            File file = new File(FilePath,
                                    "SurveyResponses.json");
                            if (file.exists()) {

                                builder = NetworkCheck
                                        .getStringFromJsonFile(getActivity(),
                                                Eventkey, "SurveyResponses");
                            }
                            if (builder != null
                                    && builder.toString().length() != 0) {
                                objJsonResponse = new JSONArray(
                                        builder.toString());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Now counts the mapped surveys that already have a saved response. It is
                        // declared outside the loop, so it keeps counting across mappings, and the
                        // completion test below can only pass once every mapping has been seen and
                        // answered.
                        int Now = 0;
                        for (ActivitiesModel.ActivitiesList.SurveyMappings items : objItem.getSurveymap()) {

                            final View child = LayoutInflater.from(
                                    getActivity()).inflate(
                                    R.layout.layout_survey_item, null);
                            final TextView txtSurwayName = (TextView) child
                                    .findViewById(R.id.activity_Survay);

                            // These hidden TextViews carry the mapping keys on the row itself, and
                            // the click handler reads them back from there.
                            final TextView txt_SMA_SurveyMappingKEY = (TextView) child
                                    .findViewById(R.id.txt_SMA_SurveyMappingKEY);
                            final TextView txt_SMA_ClientSurveyKEY = (TextView) child
                                    .findViewById(R.id.txt_SMA_ClientSurveyKEY);
                            final TextView txt_SurveyMappingKeyOfJson = (TextView) child
                                    .findViewById(R.id.txt_SurveyMappingKeyOfJson);
                            ImageView cellImageView = (ImageView) child
                                    .findViewById(R.id.imageView2);
                            RelativeLayout rel_survey_item = (RelativeLayout) child
                                    .findViewById(R.id.rel_survey_item);

                            if (ActModel.getActivitySetting() != null
                                    && NetworkCheck.nullCheck(ActModel
                                    .getActivitySetting()
                                    .getSAC_SurveyLabel())) {
                                txtSurwayName.setText(ActModel
                                        .getActivitySetting()
                                        .getSAC_SurveyLabel());
                            }
                            txt_SMA_SurveyMappingKEY.setText(items
                                    .getSMA_SurveyMappingKEY());
                            txt_SMA_ClientSurveyKEY.setText(items
                                    .getSMA_ClientSurveyKEY());
                            txt_SurveyMappingKeyOfJson.setText(items
                                    .getSMA_SurveyMappingKEY());

                            rel_survey_item
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View arg0) {
                                            // With a single survey mapping the survey opens
                                            // directly with that mapping's keys. With more than
                                            // one, SurveyTypes gets the whole activity serialised
                                            // as JSON to list them.
                                            if (objItem.getSurveymap().size() == 1) {
                                                Fragment fragment = new Survey();
                                                Bundle args = new Bundle();
                                                // The argument keys, including "HeaderNmae", are
                                                // string contracts with the receiving fragment and
                                                // must keep this exact spelling.
                                                args.putString("SurveyType",
                                                        "Session");
                                                args.putString(
                                                        "Activityflag", "true");
                                                args.putString("HeaderNmae", "");

                                                if (ActModel.getActivitySetting() != null
                                                        && NetworkCheck
                                                        .nullCheck(ActModel
                                                                .getActivitySetting()
                                                                .getSAC_SurveyLabel())) {
                                                    args.putString(
                                                            "HeaderNmae",
                                                            ActModel.getActivitySetting().getSAC_SurveyLabel());
                                                }

                                                args.putString("ActivityKey",
                                                        key);
                                                args.putString(
                                                        "SMA_SurveyMappingKEY",
                                                        txt_SMA_SurveyMappingKEY
                                                                .getText()
                                                                .toString());
                                                args.putString(
                                                        "SMA_ClientSurveyKEY",
                                                        txt_SMA_ClientSurveyKEY
                                                                .getText()
                                                                .toString());

                                                fragment.setArguments(args);
                                                ((ApplicationClass) getActivity().getApplication()).setQuestionCounter(-1);
                                                mainFragmentActivity.pushFragments(
                                                        fragment, true,
                                                        true, false);
                                            } else {
                                                Fragment fragment = new SurveyTypes();
                                                Bundle args = new Bundle();
                                                args.putString("Name", ActModel
                                                        .getActivitySetting()
                                                        .getSAC_SurveyLabel());
                                                Gson gson = new GsonBuilder().create();
                                                args.putString("SurveyData", gson.toJson(objItem));
                                                args.putString("ActivityKey", key);
                                                args.putString("SurveyType", "Session");
                                                args.putString("Activityflag", "true");
                                                args.putString("HeaderNmae", "");
                                                if (ActModel.getActivitySetting() != null &&
                                                        NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel())) {
                                                    args.putString("HeaderNmae", ActModel
                                                            .getActivitySetting().getSAC_SurveyLabel());
                                                }

                                                fragment.setArguments(args);
                                                mainFragmentActivity.pushFragments(fragment, true, true, false);
                                            }

                                        }
                                    });

                            if (objJsonResponse != null) {
                                for (int i = 0; i < objJsonResponse.length(); i++) {
                                    JSONObject jobj = objJsonResponse
                                            .getJSONObject(i);
                                    if (jobj.getString("SurveyMappingKEY")
                                            .equals(items
                                                    .getSMA_SurveyMappingKEY())) {
                                        Now++;
                                        break;
                                    }
                                }
                            }

                            // every mapped survey already answered
                            if (Now == objItem.getSurveymap().size()) {
                                rel_survey_item.setClickable(false);
                                txtSurwayName.setTextColor(getResources().getColor(R.color.SILVER_APP));
                                cellImageView.setVisibility(View.GONE);
                                txtSurwayName.setText(SAC_SurveyCompletionLabel);
                            }
                            // Each pass clears the survey container before adding its own row, so
                            // only the row from the last mapping stays on screen. That row alone
                            // shows the completed state when all mappings are answered.
                            llsurvey.removeAllViews();
                            llsurvey.addView(child);
                        }
                    } else {
                        LinearLayout layout = (LinearLayout) activityInfoView
                                .findViewById(R.id.surwayLayout);
                        layout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }

            try {
                ActivitiesModel.Settings setting = ActModel.getActivitySetting();

                if (setting != null
                        && (ActModel.getActivitySetting()
                        .isSAC_DisplayProfileImage())) {
                    // RGB_565 uses 2 bytes per pixel instead of 4 and drops transparency. Missing
                    // or failing images fall back to noimageavailable.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.noimageavailable)
                            .showImageOnFail(R.drawable.noimageavailable)
                            .cacheInMemory(true).cacheOnDisc(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();

                    if (NetworkCheck.nullCheck(objItem.getEAC_Image())) {
                        LinearLayout borderlayout = (LinearLayout) activityInfoView
                                .findViewById(R.id.imageborderlayout);
                        borderlayout.setVisibility(View.VISIBLE);
                        String presenter_Image = objItem.getEAC_Image();
                        // The favorite image path keeps the stored form, backslashes included.
                        PresenterImagePathToAddInFavrite = presenter_Image;
                        String PATH = getActivity().getApplicationContext()
                                .getFilesDir().toString();
                        presenter_Image = objItem.getEAC_Image().replace("\\",
                                "/");
                        ImageView image = (ImageView) activityInfoView
                                .findViewById(R.id.image);

                        imageLoader.displayImage("file://" + PATH + "/"
                                + presenter_Image, image, options);
                    } else if (ActModel.getActivitySetting()
                            .isSAC_DisplayProfileDefaultImage()) {
                        LinearLayout borderlayout = (LinearLayout) activityInfoView
                                .findViewById(R.id.imageborderlayout);
                        borderlayout.setVisibility(View.VISIBLE);
                    } else {
                        LinearLayout borderlayout = (LinearLayout) activityInfoView
                                .findViewById(R.id.imageborderlayout);
                        borderlayout.setVisibility(View.GONE);
                    }

                } else {
                    LinearLayout borderlayout = (LinearLayout) activityInfoView
                            .findViewById(R.id.imageborderlayout);
                    borderlayout.setVisibility(View.GONE);
                }

                TextView ActivityName_textview = (TextView) activityInfoView
                        .findViewById(R.id.Eac_Activity_name);
                if (NetworkCheck.nullCheck(objItem.getEAC_ActivityName())) {
                    ActivityName_textview.setVisibility(View.VISIBLE);
                    ActivityName_textview.setText(objItem.getEAC_ActivityName());
                    Name_for_google_analytics = objItem.getEAC_ActivityName();
                    SubjectName = objItem.getEAC_ActivityName();
                }

                TextView ActivityDesc_textview = (TextView) activityInfoView
                        .findViewById(R.id.Eac_Activity_description);
                if (NetworkCheck.nullCheck(objItem.getEAC_Description())) {
                    ActivityDesc_textview.setVisibility(View.VISIBLE);
                    ActivityDesc_textview
                            .setText(objItem.getEAC_Description());
                }

                String Act_time = null;
                RelativeLayout timeLayout = (RelativeLayout) activityInfoView
                        .findViewById(R.id.timeLayout);
                LinearLayout timeDate_layout = (LinearLayout) activityInfoView
                        .findViewById(R.id.ll_time_date);
                TextView timeView = (TextView) activityInfoView
                        .findViewById(R.id.timeView);
                TextView Date_view = (TextView) activityInfoView
                        .findViewById(R.id.Activity_date);

                String EAC_Date = objItem.getEAC_Date();
                String symbol = "";
                String stringDate = null;
                // Any "-" in the raw date, including one in the offset, selects the "-" handling.
                // Both the display date ("MMMM dd, yyyy") and the analytics date ("MM/dd/yyyy")
                // are derived from the same string.
                if (EAC_Date.contains("-")) {
                    symbol = "-";
                    stringDate = NetworkCheck
                            .getDateStringInStringFormat(symbol, EAC_Date,
                                    "MMMM dd, yyyy");
                    Countly_EAC_Date = NetworkCheck
                            .getDateStringInStringFormat(symbol, EAC_Date,
                                    "MM/dd/yyyy");
                } else {
                    symbol = "+";
                    stringDate = NetworkCheck
                            .getDateStringInStringFormat(symbol, EAC_Date,
                                    "MMMM dd, yyyy");
                    Countly_EAC_Date = NetworkCheck
                            .getDateStringInStringFormat(symbol, EAC_Date,
                                    "MM/dd/yyyy");
                }

                // Use the date as stored with the favorites when it falls on the same day
                try {
                    SimpleDateFormat dateformate = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                    Cursor avri = null;
                    // Only favorites rows for this event are read, and only their Activity_Date
                    // column. The loop below compares calendar days, not raw strings.
                    avri = DatabaseManager.getInstance().openDatabase().query("Activity_Favorite", new String[]{"Activity_Date"}, "Event_Key = ?", new String[]{Eventkey}, null, null, null);
                    avri.moveToFirst();

                    String tempDate = null;
                    String date = null;
                    String NewAd = null;
                    boolean match = false;

                    // With no favorites rows for the event, EAC_Date stays the item's raw string.
                    if (avri.getCount() > 0) {

                        if (EAC_Date.contains("-")) {
                            tempDate = "-";
                        } else if (EAC_Date.contains("+")) {
                            tempDate = "+";
                        } else {
                            tempDate = "";
                        }

                        if (tempDate.equals("-")) {
                            // Dates look like "/Date(<millis><sign><offset>)/". The millis run
                            // from just after "(" up to the last "-". For example,
                            // "/Date(1500000000000-0500)/" gives 1500000000000. A leading minus on
                            // the millis stays inside the range, so negative values parse too.
                            int open_brac = EAC_Date.indexOf("(");
                            if (open_brac == -1) {
                                open_brac = EAC_Date.indexOf("(-");
                            }
                            int i = EAC_Date.lastIndexOf("-");
                            long ActivityDate = Long.valueOf(EAC_Date
                                    .substring(open_brac + 1, i));
                            // This formatter has no time zone set, so days are compared in the
                            // device's local zone. The abstract headings further down use UTC.
                            EAC_Date = dateformate
                                    .format(new Date(ActivityDate));

                        } else if (tempDate.equals("+")) {
                            // With a "+" offset the millis end at the first "+". For example,
                            // "/Date(1500000000000+0000)/" gives 1500000000000.
                            long ActivityDate = Long.valueOf(EAC_Date
                                    .substring(EAC_Date.indexOf("(") + 1,
                                            EAC_Date.indexOf("+")));
                            EAC_Date = dateformate
                                    .format(new Date(ActivityDate));
                        }

                        for (int k = 0; k < avri.getCount(); k++) {

                            date = avri.getString(0);

                            if (date.contains("-")) {
                                tempDate = "-";
                            } else if (date.contains("+")) {
                                tempDate = "+";
                            } else {
                                tempDate = "";
                            }

                            if (tempDate.equals("-")) {
                                int open_brac = date.indexOf("(");
                                if (open_brac == -1) {
                                    open_brac = date.indexOf("(-");
                                }
                                int i = date.lastIndexOf("-");
                                long ActivityDate = Long.valueOf(date
                                        .substring(open_brac + 1, i));
                                NewAd = dateformate
                                        .format(new Date(ActivityDate));

                            } else if (tempDate.equals("+")) {

                                long ActivityDate = Long.valueOf(date
                                        .substring(date.indexOf("(") + 1,
                                                date.indexOf("+")));
                                NewAd = dateformate
                                        .format(new Date(ActivityDate));
                            } else {
                                // A stored value with no sign is taken as plain epoch
                                // milliseconds.
                                long ActivityDate = Long.valueOf(date);
                                NewAd = dateformate
                                        .format(new Date(ActivityDate));
                            }

                            // On a same-day match the exact string stored in the favorites table
                            // replaces the item's date. ActivityDate_ then carries that stored
                            // form.
                            if (EAC_Date.equals(NewAd)) {
                                EAC_Date = avri.getString(0);
                                match = true;
                                break;
                            }
                            avri.moveToNext();
                        }

                        // EAC_Date was overwritten with a formatted day above. With no match it
                        // goes back to the item's raw date string.
                        if (!match) {
                            EAC_Date = objItem.getEAC_Date();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including exceptions, so each openDatabase here is
                    // paired with a close.
                    DatabaseManager.getInstance().closeDatabase();
                }

                ActivityDate_ = EAC_Date;

                ActivityFormatedDate = EAC_Date;

                final String EAC_StartTime = objItem.getEAC_StartTime();
                ActivityStartTime_ = EAC_StartTime;
                if (NetworkCheck.nullCheck(EAC_StartTime)) {
                    // The analytics date gets the start time appended, giving "MM/dd/yyyy <start
                    // time>".
                    Countly_EAC_Date = Countly_EAC_Date + " " + EAC_StartTime;
                }

                final String ActivityEndTime = objItem.getEAC_EndTime();
                Act_time = stringDate;
                Date_activity = Act_time;

                ActivityEndTime_ = ActivityEndTime;

                // Both the literal text "null" and an empty string leave the date hidden.
                if (!Date_activity.equals("null") && !Date_activity.equals("")) {
                    Date_view.setVisibility(View.VISIBLE);
                    Date_view.setText(Date_activity);
                }

                TextView nextline_Acttime = (TextView) activityInfoView
                        .findViewById(R.id.Activity_time);
                if (NetworkCheck.nullCheck(Act_time)
                        || NetworkCheck.nullCheck(EAC_StartTime)) {
                    timeDate_layout.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                }
                if (NetworkCheck.nullCheck(Act_time)
                        || NetworkCheck.nullCheck(ActivityEndTime)) {
                    timeDate_layout.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                }
                // With no start time the line reads " - <end>". When a start time exists, the line
                // below overwrites it with "<start> - <end>".
                if (NetworkCheck.nullCheck(Act_time)
                        || NetworkCheck.nullCheck(EAC_StartTime)) {
                    if (ActivityEndTime != null && !ActivityEndTime.equals("")) {
                        nextline_Acttime.setVisibility(View.VISIBLE);
                        nextline_Acttime.setText(" - " + ActivityEndTime);
                    } else {
                        timeDate_layout.setVisibility(View.VISIBLE);
                        timeLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (NetworkCheck.nullCheck(EAC_StartTime)) {
                    nextline_Acttime.setVisibility(View.VISIBLE);
                    nextline_Acttime.setText(EAC_StartTime + " - " + ActivityEndTime);
                    ActivityStartTime_EndTime = EAC_StartTime + " - " + ActivityEndTime;
                }

                // An analytics failure is caught here so it cannot stop the rest of the page from
                // being filled.
                try {
                    countlyAnalytics.sendEventData(
                            menuobject.getMenuName("ActivityTypeList", "Sessions"),
                            getResources().getString(R.string.action_prof_view),
                            SubjectName,
                            key,
                            Countly_EAC_Date
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LinearLayout roomLayout = (LinearLayout) activityInfoView
                        .findViewById(R.id.LocationLayout);

                try {
                    if (ActModel.getActivitySetting() != null
                            && ActModel.getActivitySetting().isSAC_DisplayLocation()) {

                        if (objItem.getRoomList() != null) {

                            for (ActivitiesModel.ActivitiesList.ActivityRooms activityRooms : objItem
                                    .getRoomList()) {
                                View child = null;
                                child = LayoutInflater.from(getActivity())
                                        .inflate(R.layout.exb_booths_list, null);

                                final ImageView roomImage = (ImageView) child
                                        .findViewById(R.id.imageView3);
                                final TextView txtBoothName = (TextView) child
                                        .findViewById(R.id.txtBoothName);
                                timeView.setVisibility(View.VISIBLE);
                                final TextView txtMapKey = (TextView) child
                                        .findViewById(R.id.mapkey);
                                final TextView txtCord = (TextView) child
                                        .findViewById(R.id.cordkey);
                                ImageView ivRoomLocation = (ImageView) child
                                        .findViewById(R.id.ivRoomLocation);
                                ivRoomLocation.setVisibility(View.VISIBLE);
                                if (NetworkCheck.nullCheck(activityRooms.getName())) {

                                    txtMapKey.setText(activityRooms.getEventMapKEY());
                                    txtCord.setText(activityRooms
                                            .getImageMapCoordinateKEY());
                                    txtBoothName.setText(activityRooms.getName());

                                    roomLayout.addView(child);
                                }

                                // Only rows with a map key are clickable and drawn in the link
                                // colour. OnRoomClicked gets the row, and the map and coordinate
                                // keys ride along in its hidden TextViews.
                                if (NetworkCheck.nullCheck(txtMapKey.getText()
                                        .toString())) {
                                    child.setOnClickListener(OnRoomClicked);
                                    roomImage.setVisibility(View.VISIBLE);
                                    txtBoothName.setTextColor(Color
                                            .parseColor("#2489ce"));
                                }

                                // Room names are joined with ", ", for example "Hall A, Hall B".
                                ActivityLocation_ = TextUtils.isEmpty(ActivityLocation_) ? txtBoothName.getText().toString() : (ActivityLocation_ + ", " + txtBoothName.getText().toString());
                            }

                        } else if (NetworkCheck.nullCheck(objItem.getELR_Name())) {
                            timeView.setVisibility(View.VISIBLE);
                            View child = null;
                            child = LayoutInflater.from(getActivity()).inflate(
                                    R.layout.exb_booths_list, null);

                            final ImageView roomImage = (ImageView) child
                                    .findViewById(R.id.imageView3);

                            ImageView ivRoomLocation = (ImageView) child
                                    .findViewById(R.id.ivRoomLocation);
                            ivRoomLocation.setVisibility(View.VISIBLE);
                            // setBackground exists from API 16. SDK_INT > 15 selects it there, and
                            // the older call is used below that.
                            if (android.os.Build.VERSION.SDK_INT > 15) {
                                ivRoomLocation.setBackground(thm.getGradientColorWithRound());
                            } else {
                                ivRoomLocation.setBackgroundDrawable(thm.getGradientColorWithRound());
                            }

                            roomLayout.addView(child);
                            TextView set_Date = (TextView) child.findViewById(R.id.timeView);
                            set_Date.setVisibility(View.GONE);

                            final TextView txtBoothName = (TextView) child
                                    .findViewById(R.id.txtBoothName);

                            final TextView txtMapKey = (TextView) child
                                    .findViewById(R.id.mapkey);
                            final TextView txtCord = (TextView) child
                                    .findViewById(R.id.cordkey);

                            txtMapKey.setText(objItem.getIMC_EventMapKEY());
                            txtCord.setText(objItem.getELR_ImageMapCoordinateKEY());
                            txtBoothName.setText(objItem.getELR_Name());

                            if (NetworkCheck.nullCheck(txtMapKey.getText()
                                    .toString())) {
                                child.setOnClickListener(OnRoomClicked);
                                roomImage.setVisibility(View.VISIBLE);
                                txtBoothName.setTextColor(Color
                                        .parseColor("#2489ce"));
                            }
                            ActivityLocation_ = txtBoothName.getText().toString();
                        } else {
                            roomLayout.setVisibility(View.GONE);
                        }
                    } else {
                        roomLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LinearLayout llTrack = (LinearLayout) activityInfoView.findViewById(R.id.ll_track_base_laout);

                if (objItem.getTrackList() != null && objItem.getTrackList().size() > 0) {
                    llTrack.setVisibility(View.VISIBLE);
                    TextView locView = (TextView) activityInfoView.findViewById(R.id.locView);
                    int count_for_Spacer = 0;

                    locView.setVisibility(View.VISIBLE);
                    for (final ActivitiesModel.ActivitiesList.TrackList t : objItem.getTrackList()) {
                        View child = LayoutInflater.from(getActivity()).inflate(R.layout.track_item_in_activity_profile, null);

                        final TextView txtTrackName = (TextView) child.findViewById(R.id.activity_track);
                        txtTrackName.setText(t.getName());

                        ImageView trackColor = (ImageView) child.findViewById(R.id.imgTrack);
                        TextView track_line = (TextView) child.findViewById(R.id.surView);
                        LinearLayout lin_imgTrack = (LinearLayout) child.findViewById(R.id.lin_imgTrack);

                        child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Fragment fragment = new TrackDateWiseWithActivityListInfo();
                                Bundle args = new Bundle();
                                // The track list screen receives the event key and this track's
                                // key.
                                args.putString("EKEY", Eventkey);
                                args.putString("ETKEY", t.getTrackKEY());
                                fragment.setArguments(args);
                                mainFragmentActivity.pushFragments(fragment, true, true, false);
                            }
                        });

                        try {
                            if (NetworkCheck.nullCheck(t.getColorCode())) {
                                // Colour codes are stored without "#". For example, "FF0000"
                                // becomes "#FF0000". A bad code throws in parseColor and is caught
                                // for this track only.
                                trackColor.setBackgroundColor(Color.parseColor("#" + t.getColorCode()));
                                // When setGradientColors returns null, the theme's track colours
                                // are used instead.
                                if (setGradientColors(Color.parseColor("#" + t.getColorCode())) != null) {
                                    lin_imgTrack.setBackgroundDrawable(setGradientColors(Color.parseColor("#" + t.getColorCode())));
                                } else {
                                    trackColor.setBackgroundColor(thm.getTrackBgColor());
                                    lin_imgTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
                                }
                            } else {
                                try {
                                    trackColor.setBackgroundColor(thm.getTrackBgColor());
                                    lin_imgTrack.setBackgroundDrawable(thm.getTrackGradientColorWithRound());
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        llTrack.addView(child);

                        // The separator line is hidden under the last track only.
                        if (count_for_Spacer == objItem.getTrackList().size() - 1) {
                            track_line.setVisibility(View.GONE);
                        }
                        count_for_Spacer++;
                    }
                }

                LinearLayout Summary_and_labellayout = (LinearLayout) activityInfoView
                        .findViewById(R.id.ll_Summary_layout);

                if (NetworkCheck.nullCheck(objItem.getEAC_Summary())) {
                    Summary_and_labellayout.setVisibility(View.VISIBLE);
                    SummaryTextView = (WebView) activityInfoView
                            .findViewById(R.id.activity_Summary_data_webview);
                    TextView SummaryTextView_label = (TextView) activityInfoView
                            .findViewById(R.id.activity_Summery_textview);

                    if (ActModel.getActivitySetting() != null
                            && NetworkCheck.nullCheck(ActModel
                            .getActivitySetting().getSAC_SummaryLabel())) {
                        SummaryTextView_label.setVisibility(View.VISIBLE);
                        SummaryTextView_label.setText(ActModel
                                .getActivitySetting().getSAC_SummaryLabel());
                    }

                    SummaryTextView.getSettings().setJavaScriptEnabled(true);
                    // Content is loaded with an empty base URL and the text "null" as the history
                    // URL, after CustomFont wraps the HTML.
                    SummaryTextView.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(objItem.getEAC_Summary()), "text/html", "UTF-8", "null");
                } else {
                    Summary_and_labellayout.setVisibility(View.GONE);
                }

                LinearLayout Detail_and_labellayout = (LinearLayout) activityInfoView
                        .findViewById(R.id.ll_Detail_layout);

                if (NetworkCheck.nullCheck(objItem.getEAC_DetailInfo())) {
                    Detail_and_labellayout.setVisibility(View.VISIBLE);
                    DetailTextView = (WebView) activityInfoView
                            .findViewById(R.id.activity_detail_data_textview);

                    TextView detailtextview_label = (TextView) activityInfoView
                            .findViewById(R.id.activity_detail_textview);

                    if (ActModel.getActivitySetting() != null
                            && NetworkCheck.nullCheck(ActModel
                            .getActivitySetting()
                            .getSAC_DetailInfoLabel())) {
                        detailtextview_label.setVisibility(View.VISIBLE);
                        detailtextview_label.setText(ActModel
                                .getActivitySetting()
                                .getSAC_DetailInfoLabel());
                    }

                    DetailTextView.getSettings().setJavaScriptEnabled(true);
                    DetailTextView.loadDataWithBaseURL(
                            "",
                            CustomFont.getTypeFaceForWebviewRegular(objItem.getEAC_DetailInfo()),
                            "text/html", "UTF-8", "null");
                } else {
                    Detail_and_labellayout.setVisibility(View.GONE);
                }

                LinearLayout Notes_and_labellayout = (LinearLayout) activityInfoView
                        .findViewById(R.id.ll_Notes_layout);

                if (NetworkCheck.nullCheck(objItem.getEAC_Notes())) {
                    Notes_and_labellayout.setVisibility(View.VISIBLE);
                    NotesTextView = (WebView) activityInfoView
                            .findViewById(R.id.activity_Notes_data_textview);
                    TextView noted_textview_Label_ = (TextView) activityInfoView
                            .findViewById(R.id.activity_Notes_textview);

                    if (ActModel.getActivitySetting() != null
                            && NetworkCheck.nullCheck(ActModel
                            .getActivitySetting().getSAC_NotesLabel())) {
                        noted_textview_Label_.setVisibility(View.VISIBLE);
                        noted_textview_Label_.setText(ActModel
                                .getActivitySetting().getSAC_NotesLabel());
                    }

                    NotesTextView.getSettings().setJavaScriptEnabled(true);
                    NotesTextView.loadDataWithBaseURL("",
                            CustomFont.getTypeFaceForWebviewRegular(objItem.getEAC_Notes()), "text/html", "UTF-8", "null");
                } else {
                    Notes_and_labellayout.setVisibility(View.GONE);
                }

                LinearLayout Document_layout = (LinearLayout) activityInfoView
                        .findViewById(R.id.ll_Document_layout);

                if (ActModel.getActivitySetting() != null
                        && ActModel.getActivitySetting()
                        .isSAC_DisplayDocument()) {
                    Document_layout.setVisibility(View.VISIBLE);
                    TextView DocHeader = (TextView) activityInfoView
                            .findViewById(R.id.Activity_info_Doc_Header);
                    DocHeader.setTextColor(thm.getPageForeColor());
                    DocHeader.setText(ActModel.getActivitySetting()
                            .getSAC_DocumentLabel());

                    // Documents are ordered by category first. An empty or null result hides the
                    // section.
                    ArrayList<EventDocumentList> arrSortedDoc = NetworkCheck.getCategorywiseDocList(getActivity(), objItem.getDocList());
                    if (arrSortedDoc == null || arrSortedDoc.size() == 0) {
                        Document_layout.setVisibility(View.GONE);
                    }

                    if (objItem.getDocList() != null) {
                        for (EventDocumentList doclist : arrSortedDoc) {
                            View child = null;
                            child = LayoutInflater.from(getActivity()).inflate(
                                    R.layout.document_custom_layout, null);

                            final TextView txtDoc_Name = (TextView) child
                                    .findViewById(R.id.doc_name_textview);

                            final TextView txtDoc_Size = (TextView) child
                                    .findViewById(R.id.doc_type_textview);

                            final TextView txtDoc_Mime_Type = (TextView) child
                                    .findViewById(R.id.doc_mime_type_textview);

                            final TextView access_code = (TextView) child
                                    .findViewById(R.id.access_code);

                            final TextView isAuth = (TextView) child
                                    .findViewById(R.id.isAuth);

                            final TextView isExternal = (TextView) child
                                    .findViewById(R.id.isExternal);

                            // The access code, authentication flag, external flag, path and key
                            // travel as text in hidden TextViews on the row passed to
                            // callDocumentDownload.
                            if (NetworkCheck.nullCheck(doclist.getAccessCode())) {
                                access_code.setText(doclist.getAccessCode());
                            }

                            if (doclist.isExternal()) {
                                isExternal.setText("true");
                            } else {
                                isExternal.setText("false");
                            }

                            isAuth.setText(doclist.isIsAuthenticationRequired() + "");

                            ImageView imgIsAuth = (ImageView) child
                                    .findViewById(R.id.auth_lock);

                            if (doclist.isIsAuthenticationRequired()) {
                                imgIsAuth.setVisibility(View.VISIBLE);
                            } else {
                                imgIsAuth.setVisibility(View.GONE);
                            }

                            final TextView edo_path = (TextView) child
                                    .findViewById(R.id.edo_path);
                            final TextView txtLDT_EDOKey = (TextView) child
                                    .findViewById(R.id.doc_key_textview);

                            final ImageView img = (ImageView) child
                                    .findViewById(R.id.imageView1);
                            final ProgressBar progressBar = (ProgressBar) child.findViewById(R.id.doc_pdf_progressbar);
                            final Button btnDownLoad = (Button) child.findViewById(R.id.doc_pdf_btn);

                            File folder = null;
                            // From Android 10 the document is looked for under the app files
                            // directory, and before that under the external storage root. If it
                            // already exists, the download image is swapped for the open button.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
                                String externalStoragePath = getContext().getFilesDir() + "/" + doclist.getEDO_Path();
                                folder = new File(externalStoragePath);
                            }
                            else {
                                String externalStoragePath = Environment.getExternalStorageDirectory() + "/" + doclist.getEDO_Path();
                                folder = new File(externalStoragePath);
                            }

                            Log.d("TAG", "loadUiWithData: PPAPAPPAATTAHAHAHAH_------->"+ doclist.getEDO_Path());

                            if (folder.exists()) {
                                img.setVisibility(View.GONE);
                                btnDownLoad.setVisibility(View.VISIBLE);
                            }

                            child.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tapped row is kept in a field so it is still available
                                    // after this callback returns.
                                    docview = v;
                                    // From API 23 both read and write storage permissions must
                                    // already be granted before opening. Otherwise permission is
                                    // requested and this tap does nothing more.
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                                            try {
                                                callDocumentDownload(v, key);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {

                                            allowPermissionForFile();
                                        }
                                    } else {
                                        try {
                                            callDocumentDownload(v, key);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }


                            });

                            if (NetworkCheck.nullCheck(doclist.getEDO_Name())) {
                                txtDoc_Name.setVisibility(View.VISIBLE);
                                txtDoc_Name.setText(doclist.getEDO_Name());
                            }
                            if (NetworkCheck.nullCheck(doclist.getEDO_Size())) {
                                txtDoc_Size.setVisibility(View.VISIBLE);
                                txtDoc_Size.setText(doclist.getEDO_Size());
                            }
                            // The MIME type text is set but the view stays hidden.
                            if (NetworkCheck.nullCheck(doclist
                                    .getLDT_MIMEType())) {
                                txtDoc_Mime_Type.setVisibility(View.GONE);
                                txtDoc_Mime_Type.setText(doclist
                                        .getLDT_MIMEType());
                            }

                            edo_path.setText(doclist.getEDO_Path());
                            Document_layout.addView(child);
                        }
                    }
                } else {
                    Document_layout.setVisibility(View.GONE);
                }
                LinearLayout presentationLayout = (LinearLayout) activityInfoView
                        .findViewById(R.id.llPrasentationLayout);
                presentationLayout.removeAllViews();

                TextView tvPrasantationLabel = (TextView) activityInfoView.findViewById(R.id.tvPrasentationLabel);

                if (ActModel.getActivitySetting() != null && (objItem.getActivityPresentations().size() > 0 && ActModel.getActivitySetting().isDisplayPresentations())) {
                    presentationLayout.setVisibility(View.VISIBLE);
                    if(NetworkCheck.nullCheck(ActModel.getActivitySetting().getPresentationsLabel())){
                        tvPrasantationLabel.setVisibility(View.VISIBLE);
                        tvPrasantationLabel.setTextColor(thm.getPageForeColor());
                        tvPrasantationLabel.setText(ActModel.getActivitySetting().getPresentationsLabel());
                    }else {
                        tvPrasantationLabel.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < objItem.getActivityPresentations().size(); i++) {
                        // The list is sorted and stored back on the item before element i is read,
                        // so rows follow the sorted order.
                        objItem.setActivityPresentations(sortPresentaationList(objItem.getActivityPresentations()));
                        LayoutInflater mit_inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View mit_child = mit_inflater.inflate(R.layout.presentation_list_layout, null);
                        TextView tvPrasentationTitle = (TextView) mit_child.findViewById(R.id.tvPrasentationTitle);
                        TextView tvPrasentationDate = (TextView) mit_child.findViewById(R.id.tvPrasentationDate);
                        TextView tvPrasentationTime = (TextView) mit_child.findViewById(R.id.tvPrasentationTime);

                        if (NetworkCheck.nullCheck(objItem.getActivityPresentations().get(i).getPresentationTitle())) {
                            tvPrasentationTitle.setVisibility(View.VISIBLE);
                            tvPrasentationTitle.setTextColor(thm.getItemHeaderForeColor());
                            tvPrasentationTitle.setText(objItem.getActivityPresentations().get(i).getPresentationTitle());
                        } else {
                            tvPrasentationTitle.setVisibility(View.GONE);
                        }
                        if (NetworkCheck.nullCheck(objItem.getActivityPresentations().get(i).getPresentationDate())) {
                            // The presentation date text is set but stays hidden in both branches.
                            tvPrasentationDate.setVisibility(View.GONE);
                            tvPrasentationDate.setText(objItem.getActivityPresentations().get(i).getPresentationDate());
                        } else {
                            tvPrasentationDate.setVisibility(View.GONE);
                        }
                        if (NetworkCheck.nullCheck(objItem.getActivityPresentations().get(i).getStartTime())) {
                            tvPrasentationTime.setVisibility(View.VISIBLE);
                            String time = objItem.getActivityPresentations().get(i).getStartTime();
                            // The time reads "<start> - <end>", or just the start when there is no
                            // end.
                            if (NetworkCheck.nullCheck(objItem.getActivityPresentations().get(i).getEndTime())) {
                                time += " - " + objItem.getActivityPresentations().get(i).getEndTime();
                            }

                            tvPrasentationTime.setText(time);
                        } else {
                            tvPrasentationTime.setVisibility(View.GONE);
                        }

                        final ActivitiesModel.ActivitiesList.Presentations presentationsObj = objItem.getActivityPresentations().get(i);
                        mit_child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String presentationKey = presentationsObj.getPresentationKey();
                                Fragment fragment = new PresentationsInfoFragment();
                                Bundle args = new Bundle();
                                args.putString("PresentationKey", presentationKey);
                                fragment.setArguments(args);
                                mainFragmentActivity.pushFragments(fragment, true, true, false);
                            }
                        });

                        presentationLayout.addView(mit_child);
                    }
                } else {
                    presentationLayout.setVisibility(View.GONE);
                }

                LinearLayout Presenter_Layout = (LinearLayout) activityInfoView.findViewById(R.id.ll_Presenter_layout);

                if (ActModel.getActivitySetting() != null
                        && ActModel.getActivitySetting()
                        .isSAC_DisplayPresenter()) {
                    String PATH = getActivity().getApplicationContext().getFilesDir().toString();
                    // Presenters.json is read only for its list-image settings. A missing or
                    // unreadable file leaves both image flags false, so no presenter images are
                    // shown.
                    File file = new File(PATH, "/" + Eventkey + "/Presenters.json");
                    PresentersModel mode = null;
                    Gson gson = new GsonBuilder().create();
                    try {
                        mode = gson.fromJson(new FileReader(file), PresentersModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    boolean spr_DisplayListImage = false;
                    boolean spr_DisplayListDefaultImage = false;
                    if (mode != null) {
                        if (mode.getSetting() != null) {
                            spr_DisplayListImage = mode
                                    .getSetting()
                                    .isSPR_DisplayListImage();
                            spr_DisplayListDefaultImage = mode
                                    .getSetting()
                                    .isSPR_DisplayListDefaultImage();
                        }
                    }
                    ActivityPresentersModel presenter = objItem.getActivityPresenters();
                    PresenterNameToAddInFavrite = objItem.getEPR_FirstName();

                    // Presenter count comes from the activity's own presenter list, not from
                    // Presenters.json. Zero hides the whole section.
                    NO_OF_Prsenter_INFO = presenter.Pre.size();

                    // Presenters grouped by role, role names sorted
                    ArrayList<String> keyForSorted = new ArrayList<String>();
                    HashMap<String, ArrayList<ActivityPresentersModel.Presenters>> mapData = new HashMap<String, ArrayList<ActivityPresentersModel.Presenters>>();
                    if (NO_OF_Prsenter_INFO == 0) {
                        Presenter_Layout.setVisibility(View.GONE);
                    } else {
                        try {
                            for (ActivityPresentersModel.Presenters pre : presenter.Pre) {
                                ArrayList<ActivityPresentersModel.Presenters> listSorted = null;
                                // Presenters with no role, or a role that is only whitespace, are
                                // grouped under the activity's presenter label. Roles are trimmed,
                                // so "Chair " and "Chair" land in one group.
                                String roleKey = ActModel.getActivitySetting().getSAC_PresenterLabel();

                                if (pre != null) {
                                    if (pre.getAPR_PresenterRole() != null
                                            && pre.getAPR_PresenterRole()
                                            .trim().length() > 0) {
                                        roleKey = pre.getAPR_PresenterRole().trim();
                                    }
                                }

                                if (!mapData.containsKey(roleKey)) {
                                    listSorted = new ArrayList<ActivityPresentersModel.Presenters>();
                                    listSorted.add(pre);
                                    mapData.put(roleKey, listSorted);
                                } else {
                                    listSorted = mapData.get(roleKey);
                                    listSorted.add(pre);
                                    try {
                                        mapData.remove(roleKey);
                                        mapData.put(roleKey, listSorted);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            keyForSorted.addAll(mapData.keySet());

                            // Role headings sort by natural String order, which is case-sensitive,
                            // so uppercase initials come before lowercase ones.
                            Collections.sort(keyForSorted);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Presenter_Layout.setVisibility(View.VISIBLE);
                    }
                    // counter runs across all role groups. Only the very first presenter row hides
                    // its spacer, and tags run "Presenter0", "Presenter1", ... in display order.
                    int counter = 0;
                    for (String headername : keyForSorted) {
                        if (mapData.get(headername).size() > 0) {
                            LayoutInflater header = (LayoutInflater) getActivity()
                                    .getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                            final View header_child = header
                                    .inflate(
                                            R.layout.presenter_header_sesstion_profile_layout,
                                            null);

                            TextView headertextview = (TextView) header_child
                                    .findViewById(R.id.presenter_textview);
                            headertextview.setText(headername);
                            headertextview.setTextColor(thm.getPageForeColor());
                            Presenter_Layout.addView(header_child);

                            ArrayList<ActivityPresentersModel.Presenters> listSorted = mapData.get(headername);
                            Collections.sort(
                                    listSorted,
                                    new Comparator<ActivityPresentersModel.Presenters>() {
                                        @Override
                                        public int compare(
                                                ActivityPresentersModel.Presenters presenters,
                                                ActivityPresentersModel.Presenters presenters2) {
                                            // Within a role, presenters sort by last name,
                                            // ignoring case.
                                            return presenters.getEPR_LastName().compareToIgnoreCase(presenters2.getEPR_LastName());
                                        }
                                    });
                            for (ActivityPresentersModel.Presenters items : listSorted) {

                                final View mit_child = header
                                        .inflate(
                                                R.layout.activity_info_presenter_list_custom_layout,
                                                null);
                                mit_child.setTag("Presenter"
                                        + counter);

                                TextView txtView_space = (TextView) mit_child
                                        .findViewById(R.id.add_info_spacer);
                                final int zero = 0;
                                txtView_space.setVisibility(View.VISIBLE);
                                if (counter == zero) {
                                    txtView_space
                                            .setVisibility(View.GONE);
                                }
                                counter++;
                                mit_child
                                        .setOnClickListener(PresenterClickListener);
                                TextView heading = (TextView) mit_child
                                        .findViewById(R.id.add_info_Heading);
                                heading.setTextColor(thm.getItemHeaderForeColor());

                                TextView shortinfo = (TextView) mit_child
                                        .findViewById(R.id.add_info_shortinfo);
                                TextView employer = (TextView) mit_child
                                        .findViewById(R.id.Presenter_employer);

                                ImageView arrow = (ImageView) mit_child
                                        .findViewById(R.id.arrow);
                                // The name is built as prefix, first name, last name, then
                                // credential, separated by single spaces. For example, "Dr", "A",
                                // "B", "MD" gives "Dr A B MD". The last name is used alone when
                                // there is no first name.
                                StringBuffer presenterName = new StringBuffer();

                                if (NetworkCheck.nullCheck(items
                                        .getEPR_Prefix())) {

                                    String Prifix = items.getEPR_Prefix()
                                            + " ";
                                    presenterName.append(Prifix);

                                }
                                if (NetworkCheck.nullCheck(items
                                        .getEPR_FirstName())) {

                                    String FirstName = items
                                            .getEPR_FirstName();
                                    presenterName.append(FirstName);
                                    if (NetworkCheck.nullCheck(items
                                            .getEPR_LastName())) {

                                        String LastName = " "
                                                + items.getEPR_LastName();
                                        presenterName.append(LastName);

                                    }

                                } else if (NetworkCheck
                                        .nullCheck(items.getEPR_LastName())) {

                                    String LastName = items.getEPR_LastName();
                                    presenterName.append(LastName);

                                }


                                if (NetworkCheck.nullCheck(items
                                        .getEPR_Credential())) {

                                    String Credential = " "
                                            + items.getEPR_Credential();
                                    presenterName.append(Credential);

                                }

                                if (NetworkCheck.nullCheck(presenterName
                                        .toString())) {
                                    heading.setVisibility(View.VISIBLE);
                                    heading.setText(presenterName.toString());
                                    arrow.setVisibility(View.VISIBLE);
                                }

                                if (NetworkCheck.nullCheck(items
                                        .getEPR_Employer())) {
                                    employer.setVisibility(View.VISIBLE);
                                    employer.setText(items
                                            .getEPR_Employer());
                                } else {
                                    employer.setVisibility(View.GONE);
                                }

                                if (NetworkCheck.nullCheck(items
                                        .getEPR_Title())) {
                                    shortinfo.setVisibility(View.VISIBLE);
                                    shortinfo
                                            .setText(items.getEPR_Title());
                                } else {
                                    shortinfo.setVisibility(View.GONE);
                                }

                                LinearLayout ll = (LinearLayout) mit_child
                                        .findViewById(R.id.presenterimageLayout);
                                ll.setVisibility(View.GONE);
                                try {
                                    ImageView image = (ImageView) mit_child
                                            .findViewById(R.id.presenter_image);
                                    String filesPath = getActivity()
                                            .getApplicationContext()
                                            .getFilesDir().toString();
                                    image.setBackgroundColor(0);
                                    if (spr_DisplayListImage
                                            && (items.getEPR_Image() != null && !items
                                            .getEPR_Image().isEmpty())) {
                                        String presenter_Image = items
                                                .getEPR_Image()
                                                .replace("\\", "/");

                                        ll.setVisibility(View.VISIBLE);

                                        imageLoader
                                                .displayImage(
                                                        "file://"
                                                                + filesPath
                                                                + "/"
                                                                + presenter_Image,
                                                        image,
                                                        new ImageLoadingListener() {
                                                            @Override
                                                            public void onLoadingStarted(
                                                                    String arg0,
                                                                    View arg1) {
                                                                // The default person picture is shown while loading.
                                                                // If loading fails it stays in place, since
                                                                // onLoadingFailed does nothing.
                                                                Bitmap defaultimage = BitmapFactory
                                                                        .decodeResource(getActivity().getApplicationContext().getResources(),
                                                                                R.drawable.default_persion);
                                                                final ImageView cellImageView = (ImageView) arg1;
                                                                cellImageView
                                                                        .setImageBitmap(getCircularBitmap(
                                                                                defaultimage,
                                                                                cellImageView,
                                                                                100));

                                                            }

                                                            @Override
                                                            public void onLoadingFailed(
                                                                    String arg0,
                                                                    View arg1,
                                                                    FailReason arg2) {

                                                            }

                                                            @Override
                                                            public void onLoadingComplete(
                                                                    String arg0,
                                                                    View arg1,
                                                                    Bitmap arg2) {
                                                                if (!(TextUtils.isEmpty(arg0))) {
                                                                    final ImageView cellImageView = (ImageView) arg1;
                                                                    cellImageView
                                                                            .setImageBitmap(getCircularBitmap(
                                                                                    arg2,
                                                                                    cellImageView,
                                                                                    100));
                                                                }
                                                            }

                                                            @Override
                                                            public void onLoadingCancelled(
                                                                    String arg0,
                                                                    View arg1) {

                                                            }
                                                        });
                                    } else if (spr_DisplayListDefaultImage) {
                                        image.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.VISIBLE);
                                        // An empty URI makes the loader finish with an empty URI.
                                        // The isEmpty branch in onLoadingComplete then draws the
                                        // default picture.
                                        imageLoader.displayImage("", image,
                                                new ImageLoadingListener() {

                                                    @Override
                                                    public void onLoadingStarted(String arg0, View arg1) {
                                                        Bitmap defaultimage = BitmapFactory.decodeResource(getActivity()
                                                                .getApplicationContext().getResources(), R.drawable.default_persion);
                                                        final ImageView cellImageView = (ImageView) arg1;
                                                        cellImageView.setImageBitmap(getCircularBitmap(defaultimage, cellImageView, 100));

                                                    }

                                                    @Override
                                                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                                        Bitmap defaultimage = BitmapFactory.decodeResource(getActivity()
                                                                .getApplicationContext().getResources(), R.drawable.default_persion);
                                                        final ImageView cellImageView = (ImageView) arg1;
                                                        cellImageView.setImageBitmap(getCircularBitmap(defaultimage, cellImageView,
                                                                100));

                                                    }

                                                    @Override
                                                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                                        if (TextUtils.isEmpty(arg0)) {
                                                            Bitmap defaultimage = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.default_persion);
                                                            final ImageView cellImageView = (ImageView) arg1;
                                                            cellImageView.setImageBitmap(getCircularBitmap(defaultimage,
                                                                    cellImageView, 100));
                                                        } else {
                                                            final ImageView cellImageView = (ImageView) arg1;
                                                            cellImageView.setImageBitmap(getCircularBitmap(arg2, cellImageView, 100));

                                                        }
                                                    }

                                                    @Override
                                                    public void onLoadingCancelled(String arg0, View arg1) {

                                                    }

                                                });
                                    } else {
                                        ll.setVisibility(View.GONE);
                                    }
                                } catch (Exception ex) {
                                    ll.setVisibility(View.GONE);
                                }

                                // The arrow is shown on every presenter row, even when no name was
                                // built.
                                arrow.setVisibility(View.VISIBLE);
                                Presenter_Layout.addView(mit_child);
                                // Keys are added in the same order as the row tags. Row
                                // "PresenterN" matches Presenter_Key_List position N as long as
                                // the list starts empty for this screen.
                                Presenter_Key_List.add(items
                                        .getAPR_PresenterKEY());
                            }
                        }
                    }
                } else {
                    LinearLayout presenterlayout_ = (LinearLayout) activityInfoView
                            .findViewById(R.id.ll_Presenter_layout);
                    presenterlayout_.setVisibility(View.GONE);
                }

                LinearLayout Abstractlayout = (LinearLayout) activityInfoView
                        .findViewById(R.id.ll_Abstract_layout);

                if (ActModel.getActivitySetting() != null
                        && ActModel.getActivitySetting().isDisplayAbstract()) {
                    final TextView abstraTextview = (TextView) activityInfoView.findViewById(R.id.abstract_textview);
                    abstraTextview.setTextColor(thm.getPageForeColor());

                    if (NetworkCheck.nullCheck(ActModel.getActivitySetting().getAbstractLabel())) {
                        abstraTextview.setText(ActModel.getActivitySetting().getAbstractLabel());
                    }
                    final int one = 1;
                    try {
                        if (objItem.getAbstraList() != null) {
                            // distinct abstract dates, "1" stands for abstracts without a date
                            Set<String> set = new TreeSet<String>();
                            ArrayList<Long> arrayList1 = new ArrayList<Long>();

                            for (AbstractsModelList.AbstractsList abstract_List_Model : objItem.getAbstraList()) {
                                String time_date_for_array = abstract_List_Model.getDate();

                                if (NetworkCheck.nullCheck(time_date_for_array)) {
                                    int open_brac;
                                    // Abstract dates follow the same
                                    // "/Date(<millis><sign><offset>)/" shape. For example,
                                    // "/Date(1500000000000+0000)/" gives open_brac 5 and the
                                    // heading value 1500000000000.
                                    if (time_date_for_array.indexOf("(-") == -1) {
                                        open_brac = time_date_for_array.indexOf("(");
                                    } else {
                                        open_brac = time_date_for_array.indexOf("(-") + 1;
                                        time_date_for_array = time_date_for_array.substring(open_brac + 1);
                                    }

                                    if (time_date_for_array.contains("-")) {

                                        int i = time_date_for_array.lastIndexOf("-");
                                        long l1 = Long.valueOf(time_date_for_array.substring(open_brac + 1, i));

                                        set.add(String.valueOf(l1));

                                    } else if (time_date_for_array.contains("+")) {
                                        int i = time_date_for_array.lastIndexOf("+");

                                        long l1 = Long.valueOf(time_date_for_array.substring(open_brac + 1, i));
                                        set.add(String.valueOf(l1));

                                    }
                                } else {
                                    // "1" marks an abstract without a date. It is turned back into
                                    // 1L below and shown as "NO DATE".
                                    set.add("1");
                                }
                            }


                            for (String i : set) {
                                if (i.equals("1")) {
                                    arrayList1.add(1l);
                                } else {
                                    long i1 = Long.parseLong(i);
                                    arrayList1.add(i1);
                                }
                            }

                            for (int i = 0; i < arrayList1.size(); i++) {

                                LayoutInflater mit_inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View mit_child = mit_inflater.inflate(R.layout.presenter_info_activity_list_custom_layout, null);
                                final ImageView imageView1 = (ImageView) mit_child.findViewById(R.id.imageView1);
                                imageView1.setVisibility(View.GONE);

                                RelativeLayout common_date_ll = (RelativeLayout) mit_child.findViewById(R.id.commom_date_ll);
                                common_date_ll.setBackgroundColor(thm.getPageBackColor());
                                common_date_ll.setVisibility(View.VISIBLE);

                                TextView common_date = (TextView) mit_child.findViewById(R.id.common_date);
                                common_date.setTextColor(thm.getItemHeaderForeColor());
                                common_date.setVisibility(View.VISIBLE);
                                SimpleDateFormat dateformate = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                                // Headings are formatted in UTC, so an abstract near midnight can
                                // fall on a different day here than in the activity date shown
                                // above.
                                dateformate.setTimeZone(TimeZone.getTimeZone("UTC"));

                                if (arrayList1.get(i) == 1l) {
                                    common_date.setText("NO DATE");
                                } else {
                                    long ActivityDate = arrayList1.get(i);
                                    common_date.setText(dateformate.format(new Date(ActivityDate)));
                                }

                                Abstractlayout.addView(mit_child);

                                ArrayList<String> abstract_List_key_common = new ArrayList<String>();
                                ArrayList<String> abstract_List_title_common = new ArrayList<String>();
                                ArrayList<String> abstract_List_ProgramCode_common = new ArrayList<String>();

                                ArrayList<AbstractsModelList.AbstractsList> AL = objItem.getAbstraList();

                                // Abstracts sort by code, then by display order, then by title,
                                // ignoring case. A missing code or title compares as
                                // "zzzzz-99999", so it sorts after ordinary values.
                                Collections.sort(AL, new Comparator<AbstractsModelList.AbstractsList>() {
                                    @Override
                                    public int compare(AbstractsModelList.AbstractsList presenters, AbstractsModelList.AbstractsList presenters2) {
                                        int compare;
                                        String s1 = TextUtils.isEmpty(presenters.getAbstractCode()) ? null : presenters.getAbstractCode();
                                        String s2 = TextUtils.isEmpty(presenters2.getAbstractCode()) ? null : presenters2.getAbstractCode();
                                        compare = (s1 != null ? s1 : "zzzzz-99999").compareToIgnoreCase((s2 != null ? s2 : "zzzzz-99999"));
                                        if (compare == 0) {
                                            int i1 = presenters.getDisplayOrder();
                                            int i2 = presenters2.getDisplayOrder();
                                            compare = Integer.valueOf(i1).compareTo(Integer.valueOf(i2));
                                            if (compare == 0) {
                                                s1 = TextUtils.isEmpty(presenters.getAbstractTitle()) ? null : presenters.getAbstractTitle();
                                                s2 = TextUtils.isEmpty(presenters2.getAbstractTitle()) ? null : presenters2.getAbstractTitle();
                                                compare = (s1 != null ? s1 : "zzzzz-99999").compareToIgnoreCase((s2 != null ? s2 : "zzzzz-99999"));
                                            }
                                        }
                                        return compare;
                                    }
                                });
                                int abstract_Counter = 0;

                                // Abstracts without a date take this first branch.
                                for (AbstractsModelList.AbstractsList abstract_List_Model : AL) {
                                    if (!NetworkCheck.nullCheck(abstract_List_Model.getDate())) {
                                        Abstractlayout.setVisibility(View.VISIBLE);
                                        final String ActId_Abstract_List = abstract_List_Model.getEventAbstractKEY();
                                        LayoutInflater mit_inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        final View mit_child1 = mit_inflater1.inflate(R.layout.presenter_info_activity_list_custom_layout, null);
                                        mit_child1.setOnClickListener(AbstractListClickListener);
                                        // abstract_Counter is declared inside the heading loop, so
                                        // the "activity<N>" tags restart at 0 under each date
                                        // heading.
                                        mit_child1.setTag("activity" + (abstract_Counter));
                                        abstract_Counter = abstract_Counter + one;
                                        TextView activity_Titel = (TextView) mit_child1.findViewById(R.id.activitytitle);
                                        activity_Titel.setTextColor(thm.getItemHeaderForeColor());
                                        TextView activity_time = (TextView) mit_child1.findViewById(R.id.activity_time);
                                        TextView tv_aac_key = (TextView) mit_child1.findViewById(R.id.program_code);
                                        TextView activity_location = (TextView) mit_child1.findViewById(R.id.activity_location);
                                        TextView tv_key = (TextView) mit_child1.findViewById(R.id.presenter_activity_list_activity_key);
                                        final ImageView imageView1_ = (ImageView)mit_child1.findViewById(R.id.imageView1);

                                        if (NetworkCheck.nullCheck(abstract_List_Model.getAbstractTitle())) {
                                            LinearLayout lnAcrivityInfo = (LinearLayout) mit_child1.findViewById(R.id.activity_info);
                                            lnAcrivityInfo.setVisibility(View.VISIBLE);
                                            activity_Titel.setVisibility(View.VISIBLE);
                                            activity_Titel.setText(abstract_List_Model.getAbstractTitle());
                                            imageView1_.setVisibility(View.VISIBLE);
                                        }

                                        final String startTime;
                                        final String endTime;

                                        if (NetworkCheck.nullCheck(abstract_List_Model.getStartTime())) {
                                            activity_time.setVisibility(View.VISIBLE);
                                            LinearLayout lnAcrivityInfo = (LinearLayout) mit_child1.findViewById(R.id.activity_info);
                                            lnAcrivityInfo.setVisibility(View.VISIBLE);
                                            startTime = abstract_List_Model.getStartTime();
                                            imageView1_.setVisibility(View.VISIBLE);
                                        } else {
                                            startTime = "";
                                        }
                                        if (NetworkCheck.nullCheck(abstract_List_Model.getEndTime())) {
                                            activity_time.setVisibility(View.VISIBLE);
                                            LinearLayout lnAcrivityInfo = (LinearLayout) mit_child1.findViewById(R.id.activity_info);
                                            lnAcrivityInfo.setVisibility(View.VISIBLE);
                                            endTime = abstract_List_Model.getEndTime();
                                            imageView1_.setVisibility(View.VISIBLE);
                                        } else {
                                            endTime = "";
                                        }
                                        // Missing times become empty strings. A start with no end
                                        // reads like "9:00 - ", and neither gives " - ".
                                        activity_time.setText(startTime + " - " + endTime);

                                        if (NetworkCheck.nullCheck(abstract_List_Model.getAbstractCode())) {
                                            activity_location.setVisibility(View.VISIBLE);
                                            activity_location.setText(abstract_List_Model.getAbstractCode());
                                        }

                                        if (NetworkCheck.nullCheck(abstract_List_Model.getProgramCode())) {
                                            tv_aac_key.setVisibility(View.VISIBLE);
                                            tv_aac_key.setText(abstract_List_Model.getProgramCode());
                                        }
                                        tv_key.setText(ActId_Abstract_List);
                                        Abstractlayout.addView(mit_child1);
                                    } else {
                                        // A dated abstract is listed under heading i when its raw
                                        // date string contains that heading's millis as text.
                                        if (abstract_List_Model.getDate().contains(String.valueOf(arrayList1.get(i)))) {
                                            Abstractlayout.setVisibility(View.VISIBLE);
                                            final String ActId_Abstract_List = abstract_List_Model
                                                    .getEventAbstractKEY();
                                            LayoutInflater mit_inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            final View mit_child1 = mit_inflater1.inflate(R.layout.presenter_info_activity_list_custom_layout, null);
                                            mit_child1.setOnClickListener(AbstractListClickListener);
                                            mit_child1.setTag("activity" + (abstract_Counter));
                                            abstract_Counter = abstract_Counter + one;
                                            TextView activity_Titel = (TextView) mit_child1.findViewById(R.id.activitytitle);
                                            activity_Titel.setTextColor(thm.getItemHeaderForeColor());
                                            TextView activity_time = (TextView) mit_child1.findViewById(R.id.activity_time);
                                            TextView tv_aac_key = (TextView) mit_child1.findViewById(R.id.program_code);
                                            TextView activity_location = (TextView) mit_child1.findViewById(R.id.activity_location);
                                            TextView tv_key = (TextView) mit_child1.findViewById(R.id.presenter_activity_list_activity_key);
                                            final ImageView imageView1_ = (ImageView)mit_child1.findViewById(R.id.imageView1);

                                            if (NetworkCheck.nullCheck(abstract_List_Model.getAbstractTitle())) {
                                                LinearLayout lnAcrivityInfo = (LinearLayout) mit_child1.findViewById(R.id.activity_info);
                                                lnAcrivityInfo.setVisibility(View.VISIBLE);
                                                activity_Titel.setVisibility(View.VISIBLE);
                                                activity_Titel
                                                        .setText(abstract_List_Model
                                                                .getAbstractTitle());
                                                imageView1_.setVisibility(View.VISIBLE);
                                            }

                                            final String startTime;
                                            final String endTime;

                                            if (NetworkCheck.nullCheck(abstract_List_Model.getStartTime())) {
                                                activity_time.setVisibility(View.VISIBLE);
                                                LinearLayout lnAcrivityInfo = (LinearLayout) mit_child1.findViewById(R.id.activity_info);
                                                lnAcrivityInfo.setVisibility(View.VISIBLE);
                                                startTime = abstract_List_Model.getStartTime();
                                                imageView1_.setVisibility(View.VISIBLE);
                                            } else {
                                                startTime = "";
                                            }
                                            if (NetworkCheck.nullCheck(abstract_List_Model.getEndTime())) {
                                                activity_time.setVisibility(View.VISIBLE);
                                                LinearLayout lnAcrivityInfo = (LinearLayout) mit_child1.findViewById(R.id.activity_info);
                                                lnAcrivityInfo.setVisibility(View.VISIBLE);
                                                endTime = abstract_List_Model.getEndTime();
                                                imageView1_.setVisibility(View.VISIBLE);
                                            } else {
                                                endTime = "";
                                            }
                                            activity_time.setText(startTime + " - " + endTime);

                                            if (NetworkCheck.nullCheck(abstract_List_Model.getAbstractCode())) {
                                                activity_location.setVisibility(View.VISIBLE);
                                                activity_location.setText(abstract_List_Model.getAbstractCode());
                                            }

                                            if (NetworkCheck.nullCheck(abstract_List_Model.getProgramCode())) {
                                                tv_aac_key.setVisibility(View.VISIBLE);
                                                tv_aac_key.setText(abstract_List_Model.getProgramCode());
                                            }
                                            tv_key.setText(ActId_Abstract_List);
                                            Abstractlayout.addView(mit_child1);
                                        }
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                /*
                Additional Info Portion goes here
                 */
                {
                    final LinearLayout Additional_Info_Layout = (LinearLayout) activityInfoView
                            .findViewById(R.id.ll_Additional_layout);

                    final TextView spacerofadd_info = (TextView) activityInfoView
                            .findViewById(R.id.spacerofadd_info);

                    if (ActModel.getActivitySetting() != null
                            && ActModel.getActivitySetting()
                            .isSAC_DisplayAdditionalInfo()) {
                        TextView Additional_info_textview = (TextView) activityInfoView
                                .findViewById(R.id.AdditionalInfo_Header);
                        Additional_info_textview.setTextColor(thm
                                .getPageForeColor());

                        // The header label and spacer appear only when there is at least one
                        // additional-info entry.
                        if (objItem.getAddInfoList() != null
                                && objItem.getAddInfoList().size() != 0) {
                            Additional_Info_Layout.setVisibility(View.VISIBLE);
                            spacerofadd_info.setVisibility(View.VISIBLE);
                            Additional_info_textview.setText(ActModel
                                    .getActivitySetting()
                                    .getSAC_AdditionalInfoLabel());
                        }

                        if (objItem.getAddInfoList() != null) {
                            for (EventAdditionalInfoList addinfo : objItem
                                    .getAddInfoList()) {
                                View addinfochild = null;
                                addinfochild = LayoutInflater.from(getActivity())
                                        .inflate(
                                                R.layout.activity_additional_info_section,
                                                null);

                                final TextView Aai_Heading = (TextView) addinfochild
                                        .findViewById(R.id.Aai_Heading);
                                Aai_Heading.setTextColor(thm
                                        .getItemHeaderForeColor());

                                final TextView Aai_Description = (TextView) addinfochild
                                        .findViewById(R.id.Aai_Description);
                                // These fields are reassigned for every entry and end up holding
                                // the WebViews of the last entry.
                                AAI_Summary = (WebView) addinfochild.findViewById(R.id.Aai_Summery);
                                AAI_DetailInfo = (WebView) addinfochild.findViewById(R.id.Aai_detailInfo);
                                AAI_Notes = (WebView) addinfochild.findViewById(R.id.Aai_Notes);

                                if (NetworkCheck.nullCheck(addinfo.getHeading())) {
                                    Aai_Heading.setVisibility(View.VISIBLE);
                                    Aai_Heading.setText(addinfo.getHeading());
                                }
                                if (NetworkCheck.nullCheck(addinfo
                                        .getDescription())) {
                                    Aai_Description.setVisibility(View.VISIBLE);
                                    Aai_Description.setText(addinfo
                                            .getDescription());
                                }
                                if (NetworkCheck.nullCheck(addinfo.getSummary())) {
                                    AAI_Summary.setVisibility(View.VISIBLE);
                                    AAI_Summary.getSettings().setJavaScriptEnabled(true);
                                    // Here the history URL is an empty string, unlike the "null"
                                    // text used for the summary, detail and notes views.
                                    AAI_Summary.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(addinfo.getSummary()),
                                            "text/html", "UTF-8", "");
                                }
                                if (NetworkCheck.nullCheck(addinfo.getDetailInfo())) {
                                    AAI_DetailInfo.setVisibility(View.VISIBLE);
                                    AAI_DetailInfo.getSettings().setJavaScriptEnabled(true);
                                    AAI_DetailInfo.loadDataWithBaseURL("",
                                            CustomFont
                                                    .getTypeFaceForWebviewRegular(addinfo
                                                            .getDetailInfo()),
                                            "text/html", "UTF-8", "");
                                }
                                if (NetworkCheck.nullCheck(addinfo.getNotes())) {
                                    AAI_Notes.setVisibility(View.VISIBLE);
                                    AAI_Notes.getSettings().setJavaScriptEnabled(true);
                                    AAI_Notes.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(addinfo.getNotes()), "text/html", "UTF-8", "");
                                }

                                Additional_Info_Layout.addView(addinfochild);
                            }
                        }
                    } else {
                        Additional_Info_Layout.setVisibility(View.GONE);
                    }

                }

                // The schedule state is checked only after every section above has been filled.
                checkActivityAddToSchuduleNew(key);

            } catch (Exception ex) {
                // Any exception not caught inside a section stops the remaining sections, leaving
                // them as they were inflated.
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            // Catches failures from the setup before the inner try, such as the initial settings
            // and rating steps.
            ex.printStackTrace();
        }
    }

}
