/*
 * Builds the detail screen for one event track: it reads the event's Tracks.json from app storage,
 * finds the track whose key arrives in the "ETKEY" argument, and fills the name, code, description
 * and HTML summary, detail and notes sections in the colours from Theme. When the track settings
 * turn on the activity list, PrepareSessionData1 groups the event's activities by date and time
 * slot, sortTime orders the slots within each date, and onCreateView renders a date header, a slot
 * header and one row per activity. PrepareSessionData1 also loads ActModel, which the row-building
 * loop reads afterwards for image settings, so that call has to come before any row is built.
 * Tapping a row opens ActivityInfo for the activity key stored in a hidden view of that row.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.TracksListCategoryModel;
import com.pelnemex.eventapp.utils.CustomFont;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

@SuppressLint({"SimpleDateFormat", "ResourceAsColor"})
public class TrackDateWiseWithActivityListInfo extends BaseFragment {


    // Key of the event currently selected in ApplicationClass; it names the per-event folder under
    // the app's files directory and selects the Theme and ActivityClassSingleton instances for
    // that event.
    private String Eventkey = null;

    // Track to show, read from the "ETKEY" argument; the value "allKey" makes PrepareSessionData1
    // take every listed activity instead of filtering by track.
    private String EventTracksKey = null;

    // Root of the inflated layout; every findViewById in this fragment, clearSearchBox included,
    // goes through it, so it is only usable once onCreateView has run.
    View trackDateWiseActivityListView;

    int textlength = 0;


    final ArrayList<String> TabName = new ArrayList<String>();

    boolean first = false;
    boolean flagNote = true;

    int SavePosiotion = 0;
    // Copied from the track settings; it gates both the reveal of the activity section and the
    // adding of the date-grouped rows.
    boolean DisplayActivityListFlag = false;

    int SavePosition = 0;

    Theme thm = null;

    // Shared by every image request of the activity rows: an empty or failing image shows the
    // noimageavailable drawable, and RGB_565 stores two bytes per pixel instead of four.
    DisplayImageOptions options = null;

    // Count from the matched track; the activity section is only made visible when this is above
    // zero.
    int TrackCount = 0;

    // Assigned inside PrepareSessionData1 and read later by the row-building loop for the
    // list-image settings; null until that call has run.
    ActivityClassSingleton ActModel = null;

    // Empties the search box and hides the soft keyboard. getCurrentFocus must return a view at
    // this point, otherwise getWindowToken is called on null and throws.
    public void clearSearchBox(View v) {

        ((EditText) trackDateWiseActivityListView.findViewById(R.id.searchbox))
                .setText("");
        ((InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getActivity().getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        trackDateWiseActivityListView = inflater.inflate(
                R.layout.trackdatewisewith_activity_list_layout, container,
                false);

        Eventkey = ((ApplicationClass) getActivity().getApplication())
                .getCurrentEventKey();

        thm = Theme.getInstance(getActivity(), Eventkey);

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.noimageavailable)
                .showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // applying theme
        ((LinearLayout) trackDateWiseActivityListView
                .findViewById(R.id.inner_content)).setBackgroundColor(thm
                .getPageBackColor());

        // The caller must supply an arguments bundle; without one this throws before anything is
        // shown.
        EventTracksKey = getArguments().getString("ETKEY");

        TracksListCategoryModel ETR = null;

        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.create();

        // For event key E1 this reads <filesDir>/E1/Tracks.json; when the file does not exist, ETR
        // stays null.
        File file = new File(getActivity().getFilesDir().toString(), "/" + Eventkey + "/Tracks.json");
        try {
            if (file.exists()) {
                // try-with-resources closes the reader even when Gson throws; each parse or read
                // error is only printed, leaving ETR null so the screen still builds with empty
                // fields.
                try (FileReader reader = new FileReader(file)) {
                    ETR = gson.fromJson(reader,
                            TracksListCategoryModel.class);
                }
            }

        } catch (JsonSyntaxException e1) {

            e1.printStackTrace();
        } catch (JsonIOException e1) {

            e1.printStackTrace();
        } catch (IOException e1) {

            e1.printStackTrace();
        }

        String ETR_Name = null;
        String ETR_Notes = null;
        String ETR_Code = null;
        String ETR_Description = null;
        String ETR_DetailInfo = null;
        String ETR_Summary = null;

        String ACTIVITY_LABEL = null;
        String DESCRIPTION_LABEL = null;
        String NOTES_LABEL = null;
        String SUMMARY_LABEL = null;
        String DETAIL_INFO_LABEL = null;
        String PROFILE_PAGE_HEADING = null;

        try {

            // Labels stay null and the activity-list flag keeps its value when the file or its
            // settings block is missing.
            if (ETR != null) {

                if (ETR.getTrackSettings() != null) {

                    ACTIVITY_LABEL = ETR.getTrackSettings()
                            .getSTR_ActivityLabel();

                    DESCRIPTION_LABEL = ETR.getTrackSettings()
                            .getSTR_DesciptionLabel();

                    SUMMARY_LABEL = ETR.getTrackSettings()
                            .getSTR_SummaryLabel();

                    DETAIL_INFO_LABEL = ETR.getTrackSettings()
                            .getSTR_DetailInfoLabel();

                    NOTES_LABEL = ETR.getTrackSettings().getSTR_NotesLabel();

                    PROFILE_PAGE_HEADING = ETR.getTrackSettings()
                            .getSTR_ProfilePageHeading();

                    DisplayActivityListFlag = ETR.getTrackSettings()
                            .isSTR_DisplayActivityList();
                }
            }

            // a missing track model ends up in the catch below
            for (TracksListCategoryModel.TrackList list : ETR
                    .getTracklist()) {

                // Keys match ignoring case; the first matching track wins and the break leaves
                // later entries unread. If none matches, every ETR_ value stays null and
                // TrackCount keeps its current value; a null track key throws and ends the search
                // in the catch below.
                boolean equalstrackKEY = list.getETR_EventTrackKEY()
                        .equalsIgnoreCase(EventTracksKey);

                if (equalstrackKEY == true) {
                    ETR_Name = list.getETR_Name();

                    ETR_Code = list.getETR_Code();

                    ETR_Notes = list.getETR_Notes();

                    ETR_Description = list.getETR_Description();

                    ETR_Summary = list.getETR_Summary();

                    ETR_DetailInfo = list.getETR_DetailInfo();

                    TrackCount = list.getTrackCount();
                    break;
                }

            }

        } catch (Exception e) {
            Log.e("Json object is null", "" + "......." + e);
        }

        // Runs even when no heading was loaded, in which case the header receives null.
        mainFragmentActivity.setHeaderLabel(PROFILE_PAGE_HEADING);

        TextView ETR_Name_textview;

        TextView ETR_Code_textview;

        ETR_Name_textview = (TextView) trackDateWiseActivityListView
                .findViewById(R.id.txtETR_Name);

        ETR_Name_textview.setTextColor(thm.getItemHeaderForeColor());

        ETR_Code_textview = (TextView) trackDateWiseActivityListView
                .findViewById(R.id.txtCode);

        // Each block below reveals a view only when its value passes NetworkCheck.nullCheck;
        // otherwise the view keeps the visibility the layout gives it.
        if (NetworkCheck.nullCheck(ETR_Name)) {

            ETR_Name_textview.setVisibility(View.VISIBLE);
            ETR_Name_textview.setText(ETR_Name);
        }
        if (NetworkCheck.nullCheck(ETR_Code)) {

            ETR_Code_textview.setVisibility(View.VISIBLE);
            ETR_Code_textview.setText(ETR_Code);
        }

        LinearLayout llDescription_Layout;

        TextView Description_Header;

        TextView Description_text;

        llDescription_Layout = (LinearLayout) trackDateWiseActivityListView
                .findViewById(R.id.ll_Description);

        Description_Header = (TextView) trackDateWiseActivityListView
                .findViewById(R.id.Description_Header);

        Description_Header.setTextColor(thm.getPageForeColor());

        Description_text = (TextView) trackDateWiseActivityListView
                .findViewById(R.id.Description_text);
        // The section container appears whenever there is a description, but its header only when
        // a label is configured too, so a description can show without a heading.
        if (NetworkCheck.nullCheck(ETR_Description)) {
            llDescription_Layout.setVisibility(View.VISIBLE);

            if (NetworkCheck.nullCheck(DESCRIPTION_LABEL)) {
                Description_Header.setVisibility(View.VISIBLE);
                Description_Header.setText(DESCRIPTION_LABEL);

            }

            Description_text.setVisibility(View.VISIBLE);
            Description_text.setText(ETR_Description);

        }

        LinearLayout llSummary_Layout;

        TextView Summary_Header;

        WebView Summary_text;

        llSummary_Layout = (LinearLayout) trackDateWiseActivityListView
                .findViewById(R.id.ll_Summary);

        Summary_Header = (TextView) trackDateWiseActivityListView
                .findViewById(R.id.summary_Header);

        Summary_Header.setTextColor(thm.getPageForeColor());

        Summary_text = (WebView) trackDateWiseActivityListView
                .findViewById(R.id.Summary_text);

        if (NetworkCheck.nullCheck(ETR_Summary)) {

            llSummary_Layout.setVisibility(View.VISIBLE);

            if (NetworkCheck.nullCheck(SUMMARY_LABEL)) {

                Summary_Header.setVisibility(View.VISIBLE);
                Summary_Header.setText(SUMMARY_LABEL);
            }

            Summary_text.setVisibility(View.VISIBLE);
            // The HTML first goes through CustomFont; the empty base URL and the literal string
            // "null" as history URL are handed to WebView as they are.
            Summary_text.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(ETR_Summary), "text/html", "UTF-8", "null");

        }

        LinearLayout llDetail_Info_Layout;

        TextView Detail_Info_Header;

        WebView Detail_Info_text;

        llDetail_Info_Layout = (LinearLayout) trackDateWiseActivityListView
                .findViewById(R.id.ll_Detail_Info);

        Detail_Info_Header = (TextView) trackDateWiseActivityListView
                .findViewById(R.id.Detail_Info_Header);

        Detail_Info_Header.setTextColor(thm.getPageForeColor());

        Detail_Info_text = (WebView) trackDateWiseActivityListView
                .findViewById(R.id.Detail_Info_text);
        // Same scheme as the summary: container on any content, header only with a label, body
        // loaded as HTML.
        if (NetworkCheck.nullCheck(ETR_DetailInfo)) {

            llDetail_Info_Layout.setVisibility(View.VISIBLE);

            if (NetworkCheck.nullCheck(DETAIL_INFO_LABEL)) {

                Detail_Info_Header.setVisibility(View.VISIBLE);
                Detail_Info_Header.setText(DETAIL_INFO_LABEL);
            }

            Detail_Info_text.setVisibility(View.VISIBLE);
            Detail_Info_text.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(ETR_DetailInfo), "text/html", "UTF-8", "null");

        }

        LinearLayout llNotes_Layout;

        TextView Notes_Header;

        WebView Notes_text;

        llNotes_Layout = (LinearLayout) trackDateWiseActivityListView
                .findViewById(R.id.ll_Notes);

        Notes_Header = (TextView) trackDateWiseActivityListView
                .findViewById(R.id.Notes_Header);

        Notes_Header.setTextColor(thm.getPageForeColor());

        Notes_text = (WebView) trackDateWiseActivityListView
                .findViewById(R.id.Notes_text);

        if (NetworkCheck.nullCheck(ETR_Notes)) {

            llNotes_Layout.setVisibility(View.VISIBLE);

            if (NetworkCheck.nullCheck(NOTES_LABEL)) {
                Notes_Header.setVisibility(View.VISIBLE);
                Notes_Header.setText(NOTES_LABEL);
            }

            Notes_text.setVisibility(View.VISIBLE);
            Notes_text.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(ETR_Notes), "text/html", "UTF-8", "null");

        }

        LinearLayout track_ll_activities_layout;

        track_ll_activities_layout = (LinearLayout) trackDateWiseActivityListView
                .findViewById(R.id.track_ll_activities_layout);

        // Both conditions are needed to reveal the section; the header row inside it is further
        // gated by ACTIVITY_LABEL.
        if (DisplayActivityListFlag && TrackCount > 0) {

            TextView presenter_activities_header_textview;

            track_ll_activities_layout.setVisibility(View.VISIBLE);

            presenter_activities_header_textview = (TextView) trackDateWiseActivityListView
                    .findViewById(R.id.presenter_activities_header_textview);

            RelativeLayout ll_activity_header;

            ll_activity_header = (RelativeLayout) trackDateWiseActivityListView
                    .findViewById(R.id.ll_activity_header);

            ll_activity_header.setBackgroundColor(thm.getPageBackColor());

            if (NetworkCheck.nullCheck(ACTIVITY_LABEL)) {

                presenter_activities_header_textview.setVisibility(View.VISIBLE);

                ll_activity_header.setVisibility(View.VISIBLE);
                presenter_activities_header_textview.setTextColor(thm
                        .getPageForeColor());
                presenter_activities_header_textview
                        .setText(ACTIVITY_LABEL);

            }

        }

        // Must run before the rows are built: besides grouping, it assigns ActModel, which the
        // image block below reads. The returned map keeps insertion order, so dates come out in
        // the order PrepareSessionData1 sorted them.
        HashMap<String, ArrayList<Object>> listDservic = PrepareSessionData1(
                EventTracksKey);

        for (String key : listDservic.keySet()) {

            String date;

            // Date keys containing a hyphen are passed with "-" as separator and all others with
            // "+", together with the pattern "EEEE, MMMM  dd", which in SimpleDateFormat syntax is
            // weekday name, month name and two-digit day.
            if (key.contains("-")) {

                date = NetworkCheck.getDateStringInStringFormat("-",
                        key, "EEEE, MMMM  dd");
            }

            else {
                date = NetworkCheck.getDateStringInStringFormat("+",
                        key, "EEEE, MMMM  dd");
            }

            // Unlike the section reveal above, this check ignores TrackCount.
            if (DisplayActivityListFlag == true) {

                // One header row per date, built from the activity row layout with its first image
                // hidden and the date strip shown.
                View viewhead = ((LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.track_activity_list_items, null);

                ImageView imageView1 = (ImageView) viewhead
                        .findViewById(R.id.imageView1);
                imageView1.setVisibility(View.GONE);

                RelativeLayout rl_commom_date_ll = (RelativeLayout) viewhead
                        .findViewById(R.id.commom_date_ll);

                rl_commom_date_ll.setBackgroundColor(thm.getPageBackColor());

                rl_commom_date_ll.setVisibility(View.VISIBLE);

                ImageView imageview = (ImageView) viewhead
                        .findViewById(R.id.imageView11);

                imageview.setVisibility(View.VISIBLE);

                TextView txtCommon_date_textview = (TextView) viewhead
                        .findViewById(R.id.common_date);

                txtCommon_date_textview.setTextColor(thm.getPageForeColor());

                txtCommon_date_textview.setVisibility(View.VISIBLE);

                txtCommon_date_textview.setText(date);

                track_ll_activities_layout.addView(viewhead);

                // A date's list holds each String slot header followed by the ActivitiesList
                // entries in that slot, so the instanceof checks decide which kind of row to
                // inflate.
                for (int i = 0; i < listDservic.get(key).size(); i++) {
                    if (listDservic.get(key).get(i) instanceof String) {

                        View view = inflater
                                .inflate(
                                        R.layout.activity_list_datewise_header_with_time,
                                        null);

                        TextView titleForHeader = (view) != null ? (TextView) view
                                .findViewById(R.id.header_activities_menu_details)
                                : null;

                        titleForHeader.setTextColor(getResources().getColor(R.color.GRAY_24));

                        ImageView txtImage = (ImageView) view
                                .findViewById(R.id.imageView1);

                        txtImage.setVisibility(View.GONE);

                        String str = listDservic.get(key).get(i).toString();

                        // The slot string is start and end joined by a space, so "9:00 AM" and
                        // "10:30 AM" split into four tokens and display as "9:00 AM - 10:30 AM";
                        // three tokens give "a b - c", two keep their space, one is shown alone,
                        // and tokens past the fourth are dropped.
                        String[] arrMyString = str.split(" ");

                        if (arrMyString.length == 1) {
                            titleForHeader.setText(arrMyString[0]);

                        } else if (arrMyString.length == 2) {
                            titleForHeader.setText(arrMyString[0] + " "
                                    + arrMyString[1]);
                        } else if (arrMyString.length == 3) {
                            titleForHeader.setText(arrMyString[0] + " "
                                    + arrMyString[1] + " - "
                                    + arrMyString[2]);

                        } else {
                            titleForHeader.setText(arrMyString[0] + " "
                                    + arrMyString[1] + " - "
                                    + arrMyString[2] + " " + arrMyString[3]);

                        }
                        // setPadding takes pixels, not dp.
                        view.setPadding(0, 8, 0, 8);
                        view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        track_ll_activities_layout.addView(view);

                    } else if (listDservic.get(key).get(i) instanceof ActivitiesModel.ActivitiesList) {
                        try {

                            ActivitiesModel.ActivitiesList session = (ActivitiesModel.ActivitiesList) listDservic
                                    .get(key).get(i);

                            String EAC_EVENT_ACTIVITY_KEY = session
                                    .getEAC_EventActivityKEY();

                            View view = inflater.inflate(
                                    R.layout.track_activity_list_items, null);
                            // i counts within this date's list, so the same tag repeats across
                            // dates.
                            view.setTag("activity" + i);

                            // The click handler finds the activity key through the hidden TextView
                            // filled at the end of this block, not through the tag.
                            view.setOnClickListener(PresenterActivityListClickListener);

                            TextView txtEAC_ActivityName = (TextView) view
                                    .findViewById(R.id.activitytitle);

                            txtEAC_ActivityName.setTextColor(thm
                                    .getItemHeaderForeColor());

                            TextView activity_presenter = (TextView) view
                                    .findViewById(R.id.activity_presenter);

                            TextView txtELR_Name = (TextView) view
                                    .findViewById(R.id.activity_location);

                            TextView EAC_Eventkey = (TextView) view
                                    .findViewById(R.id.presenter_activity_list_activity_key);

                            // Reuses the variable from the date header, whose image is already
                            // hidden; from here on it refers to this row's image.
                            imageView1 = (ImageView) view
                                    .findViewById(R.id.imageView1);

                            if (NetworkCheck.nullCheck(session
                                    .getEAC_ActivityName())) {

                                LinearLayout activity_info = (LinearLayout) view
                                        .findViewById(R.id.activity_info);

                                activity_info.setVisibility(View.VISIBLE);

                                txtEAC_ActivityName.setVisibility(View.VISIBLE);
                                txtEAC_ActivityName.setText(session
                                        .getEAC_ActivityName());

                                imageView1.setVisibility(View.VISIBLE);

                            }

                            // The presenter's first name is trimmed before display. The location
                            // block below decides the row image last, hiding it when there is no
                            // location even if the name branch showed it.
                            if (NetworkCheck.nullCheck(session.getEPR_FirstName())) {
                                activity_presenter.setVisibility(View.VISIBLE);
                                activity_presenter.setText(session.getEPR_FirstName().trim());
                            }

                            if (NetworkCheck.nullCheck(session.getELR_Name())) {

                                LinearLayout activity_info = (LinearLayout) view
                                        .findViewById(R.id.activity_info);

                                activity_info.setVisibility(View.VISIBLE);

                                txtELR_Name.setVisibility(View.VISIBLE);
                                txtELR_Name.setText(session.getELR_Name());

                                imageView1.setVisibility(View.VISIBLE);

                            } else {

                                imageView1.setVisibility(View.GONE);

                            }

                            LinearLayout activityimageLayout = (LinearLayout) view
                                    .findViewById(R.id.activityimageLayout);

                            ImageView activity_image = (ImageView) view
                                    .findViewById(R.id.activity_image);

                            try {

                                // If ActModel is null or any settings call throws, the catch below
                                // hides the image area for this row only.
                                if (ActModel.getActivitySetting() != null) {
                                    if (ActModel.getActivitySetting()
                                            .isSAC_DisplayListImage()) {

                                        if (NetworkCheck
                                                .nullCheck(session.getEAC_Image())) {

                                            activityimageLayout
                                                    .setVisibility(View.VISIBLE);

                                            String filesDir = this.getActivity().getApplicationContext().getFilesDir().toString();
                                            String image_path = session.getEAC_Image().replace("\\", "/");

                                            imageLoader.displayImage("file://" + filesDir + "/" + image_path, activity_image, options);


                                        } else {
                                            // Without an image of its own, the area is shown only
                                            // when the default-image setting is on; no load is
                                            // issued, so the ImageView shows whatever the layout
                                            // gives it.
                                            if (ActModel.getActivitySetting()
                                                    .isSAC_DisplayListDefaultImage())
                                                activityimageLayout
                                                        .setVisibility(View.VISIBLE);
                                        }
                                    }

                                }

                            } catch (Exception ex) {
                                activityimageLayout.setVisibility(View.GONE);
                            }

                            // With neither name nor presenter shown, the info block is forced
                            // visible and the title view gets a 50-pixel minimum height, vertical
                            // centring and padding; with no presenter but a location, the same
                            // sizing goes on the info block itself. Both tests match only views
                            // whose visibility is exactly GONE.
                            if (txtEAC_ActivityName.getVisibility() == View.GONE && activity_presenter.getVisibility() == View.GONE) {

                                LinearLayout activity_info = (LinearLayout) view
                                        .findViewById(R.id.activity_info);

                                activity_info.setVisibility(View.VISIBLE);

                                txtEAC_ActivityName.setMinimumHeight(50);

                                txtEAC_ActivityName.setGravity(Gravity.CENTER_VERTICAL);

                                txtEAC_ActivityName
                                        .setPadding(5, 0, 20, 0);

                            } else if (activity_presenter.getVisibility() == View.GONE && txtELR_Name.getVisibility() == View.VISIBLE) {

                                LinearLayout activity_info = (LinearLayout) view
                                        .findViewById(R.id.activity_info);

                                activity_info.setMinimumHeight(50);

                                activity_info.setGravity(Gravity.CENTER_VERTICAL);

                                activity_info.setPadding(5, 0, 20, 0);

                                activity_info.setVisibility(View.VISIBLE);
                            }

                            // Kept in a hidden view so the click listener can read it back from
                            // the clicked row.
                            EAC_Eventkey.setText(EAC_EVENT_ACTIVITY_KEY);

                            track_ll_activities_layout.addView(view);

                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }
                    }
                }

            }

        }

        return trackDateWiseActivityListView;

    }

    // Picks the calendar provider URI by API level: 7 and below use the old "calendar" authority,
    // 8 to 13 use com.android.calendar, and on 14 and above neither branch matches and null is
    // returned.
    public String returnCalenderUri() {

        String CalenderURL = null;
        if (Build.VERSION.SDK_INT <= 7) {
            CalenderURL = "content://calendar/calendars";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            CalenderURL = "content://com.android.calendar/calendars";
        }

        return CalenderURL;
    }

    // Same API-level split as returnCalenderUri, for the events table; null on API 14 and above.
    public String returnCalenderEventUri() {

        String CalenderEventURL = null;
        if (Build.VERSION.SDK_INT <= 7) {
            CalenderEventURL = "content://calendar/events";
        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
            CalenderEventURL = "content://com.android.calendar/events";
        }

        return CalenderEventURL;
    }


    // Linear search of avoid: false as soon as time is found, true when it is absent, including
    // for an empty list.
    public boolean avoidRepeat(int time, ArrayList<Integer> avoid) {

        for (int i = 0; i < avoid.size(); i++) {

            if (time == avoid.get(i)) {

                return false;
            }

        }

        return true;

    }


    // Orders the "start end" slot strings of one date by start time, and slots sharing a start by
    // end time, and returns the original strings. Each string is split on spaces: token 0 is the
    // start h:mm, token 1 its AM/PM marker, token 2 the end h:mm and token 3 its marker; any hour
    // or minute that fails to parse counts as 0.
    public ArrayList<String> sortTime(ArrayList<String> dataList) {

        int th1 = 0, tm1 = 0, th2 = 0, tm2 = 0;

        String ampm1 = null, ampm2 = null;

        int timeFrom, timeTo;

        ArrayList<ListValue> list = new ArrayList<ListValue>();

        for (int i = 0; i < dataList.size(); i++) {

            try {

                th1 = Integer.parseInt(dataList.get(i).split(" ")[0]
                        .split(":")[0]);
                System.out.println("th1.............." + th1);
            } catch (Exception e) {

                th1 = 0;
            }

            try {
                tm1 = Integer.parseInt(dataList.get(i).split(" ")[0]
                        .split(":")[1]);
            } catch (Exception e) {

                tm1 = 0;
            }
            System.out.println("tm1.............." + tm1);

            // Not guarded: a string without a space throws here, the exception leaves sortTime,
            // and PrepareSessionData1's catch returns only the dates finished before it.
            ampm1 = dataList.get(i).split(" ")[1];

            System.out.println("ampm1.............." + ampm1);

            // A marker containing "pm" adds 12 hours to any hour but 12; AM hours are used as
            // written. Example "1:30 PM 2:45 PM": from = 13*60+30 = 810, to = 14*60+45 = 885.
            if (ampm1.toLowerCase().contains("pm")) {

                if (th1 != 12) {
                    th1 = th1 + 12;
                }
            }

            timeFrom = th1 * 60 + tm1;

            System.out.println("timeFrom................" + timeFrom);

            try {

                // With fewer than three tokens there is no end time: th2 and tm2 both end at 0, so
                // timeTo is 0.
                if (dataList.get(i).split(" ").length >= 3) {

                    th2 = Integer.parseInt(dataList.get(i).split(" ")[2]
                            .split(":")[0]);

                } else {

                    th2 = 0;

                }
            } catch (Exception ex) {
                Log.i("Rxception", ex.getMessage());
                th2 = 0;
            }
            System.out.println("th2.............." + th2);

            try {
                tm2 = Integer.parseInt(dataList.get(i).split(" ")[2]
                        .split(":")[1]);
            } catch (Exception e) {

                tm2 = 0;
            }
            System.out.println("tm2.............." + tm2);

            try {
                ampm2 = dataList.get(i).split(" ")[3];
            } catch (Exception e) {

                ampm2 = null;
            }
            System.out.println("ampm2.............." + ampm2);

            if (ampm2 != null) {

                if (ampm2.toLowerCase().contains("pm")) {
                    if (th2 != 12) {
                        th2 = th2 + 12;
                    }

                }

            }

            timeTo = th2 * 60 + tm2;

            System.out.println("timeTo................" + timeTo);

            ListValue lv = new ListValue();

            lv.fromTime = timeFrom;

            lv.originalTime = dataList.get(i);

            lv.toTime = timeTo;

            // Flag 1 makes compareTo order by fromTime during the first sort.
            lv.flag = 1;

            list.add(lv);

        }

        // Ascending start time; Collections.sort is stable, so equal starts keep their input
        // order.
        Collections.sort(list);

        ArrayList<ListValue> list2 = new ArrayList<ListValue>();

        ArrayList<Integer> avoid = new ArrayList<Integer>();

        boolean flag = false;

        // The second pass handles each distinct start once: avoid records starts already emitted,
        // so later entries with the same start are skipped. A start shared with other entries
        // gathers all of them into list3 with flag 2; a unique start is copied across unchanged.
        for (int k = 0; k < list.size(); k++) {

            if (avoid.size() > 0) {

                flag = avoidRepeat(list.get(k).fromTime, avoid);
            }

            if (avoid.size() == 0 || flag == true) {

                int count = 0;

                ArrayList<ListValue> list3 = new ArrayList<ListValue>();

                for (int l = 0; l < list.size(); l++) {

                    System.out.println("time from..after.."
                            + list.get(k).originalTime);

                    if (k != l) {

                        if (list.get(k).fromTime == list.get(l).fromTime) {

                            ListValue lv = new ListValue();

                            // lv is replaced by the element itself, so flag 2 is written on the
                            // shared object in list, not on a copy.
                            lv = list.get(l);

                            lv.flag = 2;

                            list3.add(lv);

                            count++;
                        }
                    }

                }

                if (count > 0) {

                    ListValue lv = new ListValue();

                    lv = list.get(k);

                    lv.flag = 2;

                    list3.add(lv);

                    avoid.add(lv.fromTime);

                    System.out.println("count > 0........" + lv.originalTime);
                }

                if (count != 0) {

                    for (int p = 0; p < list3.size(); p++) {
                        System.out.println("time from else before...."
                                + list3.get(p).originalTime);
                    }
                    System.out.println("size befor>>>>>>>>>>>>>>>>>>>> "
                            + list3.size());
                    // With every element flagged 2, compareTo orders by toTime, so the group ends
                    // up by ascending end time; the reverse before the second sort only affects
                    // entries with equal end times. Example: "9:00 AM 10:00 AM" and "9:00 AM 9:30
                    // AM" both start at 540 with ends 600 and 570, so "9:00 AM 9:30 AM" comes
                    // first.
                    Collections.sort(list3);

                    Collections.reverse(list3);

                    for (int q = 0; q < list3.size(); q++) {
                        System.out.println("time from else middle...."
                                + list3.get(q).originalTime);
                    }
                    Collections.sort(list3);

                    System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> "
                            + list3.size());

                    list2.addAll(list3);

                    for (int w = 0; w < list3.size(); w++) {
                        System.out.println("time from else after...."
                                + list3.get(w).originalTime);
                    }

                } else {

                    list2.add(list.get(k));

                    avoid.add(list.get(k).fromTime);
                }

            }

        }

        // Each input string appears exactly once in the output, in the grouped order.
        ArrayList<String> list1 = new ArrayList<String>();

        for (int s = 0; s < list2.size(); s++) {

            System.out.println("time from...." + list2.get(s).fromTime);

            list1.add(list2.get(s).originalTime);

        }

        return list1;

    }

    // ListValue class for sorting values

    public class ListValue implements Comparable<ListValue> {

        /**
         * Start and end in minutes after midnight as computed by sortTime; originalTime is the
         * string to return, and flag selects which time compareTo uses, 1 for start and 2 for end.
         */
        int fromTime;

        int toTime;

        String originalTime;

        int flag;

        /**
         * The order depends only on the other element's flag: flag 1 compares fromTime, any other
         * value compares toTime.
         */
        @Override
        public int compareTo(ListValue another) {

            System.out.println("toTime compared .....at listvalue. FLAG>>>>>>..."
                    + another.flag);

            if (another.flag == 1) {


                return this.fromTime - another.fromTime;

            } else {

                if (another.flag == 1) {

                    System.out.println("no data to sort...........");
                    return 0;

                } else {

                    System.out
                            .println("toTime compared .....at listvalue...."
                                    + another.originalTime);

                    return this.toTime - another.toTime;

                }

            }

        }

    }


    // Opens ActivityInfo for the clicked row, passing the key read from the row's hidden key view
    // under "ActivityKey".
    View.OnClickListener PresenterActivityListClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            TextView EAC_Eventkey = (TextView) v
                    .findViewById(R.id.presenter_activity_list_activity_key);

            final Fragment activityinfo = new ActivityInfo();
            final Bundle arg = new Bundle();
            arg.putString("ActivityKey", EAC_Eventkey.getText().toString());
            activityinfo.setArguments(arg);
            mainFragmentActivity.pushFragments(activityinfo, true, true, false);

        }

    };

    // Builds a map from date to its ordered row list. It collects listed activities, all of them
    // for "allKey" and otherwise those linked to tracksKey, records each date and a
    // "start=end=date" slot string, then for each date in ascending string order emits every slot
    // from sortTime followed by the activities whose start, end and date match it.
    private HashMap<String, ArrayList<Object>> PrepareSessionData1(String tracksKey) {

        ArrayList<ActivitiesModel.ActivitiesList> SessionData = new ArrayList<ActivitiesModel.ActivitiesList>();
        // Also stored in the ActModel field for the row builder in onCreateView.
        ActModel = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
        // Linked sets drop duplicate dates and duplicate start/end/date combinations while keeping
        // first-seen order.
        Set<String> Date = new LinkedHashSet<String>();
        LinkedHashMap<String, ArrayList<Object>> result = new LinkedHashMap<String, ArrayList<Object>>();
        Set<String> TimeHeader = new LinkedHashSet<String>();

        try {

            if (ActModel != null && ActModel.getActivities() != null) {

                for (ActivitiesModel.ActivitiesList session : ActModel
                        .getActivities()) {


                    if (session.isShowInList()) {

                        if (tracksKey.equals("allKey")) {

                            Date.add(session.getEAC_Date());
                            TimeHeader.add(session.getEAC_StartTime() + "="
                                    + session.getEAC_EndTime() + "="
                                    + session.getEAC_Date());

                            SessionData.add(session);

                        } else {

                            // For a track filter, each link of a listed session to tracksKey is
                            // resolved by ActivityKEY against all activities, including ones not
                            // shown in the list, and the first match is added; an activity reached
                            // through several links is added once per link and gets a row for
                            // each.
                            if (session.getTrackList() != null && session.getTrackList().size() > 0) {

                                for (ActivitiesModel.ActivitiesList.TrackList trackList : session.getTrackList()) {

                                    // Track keys match case-sensitively here, unlike the
                                    // case-insensitive match in onCreateView.
                                    if (trackList.getTrackKEY().equals(tracksKey)) {

                                        String ActiviyKEY = trackList.getActivityKEY();

                                        for (ActivitiesModel.ActivitiesList AL : ActModel.getActivities()) {

                                            if (AL.getEAC_EventActivityKEY().equals(ActiviyKEY)) {

                                                Date.add(AL.getEAC_Date());
                                                TimeHeader.add(AL.getEAC_StartTime() + "=" + AL.getEAC_EndTime() + "=" + AL.getEAC_Date());
                                                SessionData.add(AL);

                                                break;
                                            }

                                        }
                                    }

                                }

                            }

                        }

                    }

                }
            }

            LinkedHashMap<String, ArrayList<String>> time = new LinkedHashMap<String, ArrayList<String>>();

            ArrayList<String> myList = new ArrayList<String>(TimeHeader);

            // Uses ActivitiesList's own ordering, which decides the order of activities inside one
            // slot.
            Collections.sort(SessionData);

            // TreeSet sorts the dates as strings, so the order is lexicographic on the stored date
            // text.
            for (Iterator<String> iterator = new TreeSet<String>(Date).iterator(); iterator.hasNext(); ) {

                ArrayList<String> timelist = new ArrayList<String>();

                String TreeDate = iterator.next();

                for (String time1 : myList) {

                    // Substring match of the date inside "start=end=date"; splitting on "="
                    // recovers start and end, so "9:00 AM=10:00 AM=<date>" gives "9:00 AM 10:00
                    // AM".
                    if (time1.contains(TreeDate.toString())) {

                        String[] strSplit = time1.split("=");

                        String start_end_Time = strSplit[0] + " " + strSplit[1];

                        timelist.add(start_end_Time);

                    }

                }

                ArrayList<String> newlist = sortTime(timelist);

                time.put(TreeDate, newlist);

            }

            // Each slot string is followed by the activities with the same start, end and date, in
            // SessionData's sorted order.
            for (String date : time.keySet()) {
                ArrayList<Object> li_dfsds = new ArrayList<Object>();
                for (String aa : time.get(date)) {

                    li_dfsds.add(aa);
                    for (ActivitiesModel.ActivitiesList a : SessionData) {

                        String time1 = a.getEAC_StartTime() + " " + a.getEAC_EndTime();
                        if (time1.equals(aa) && a.getEAC_Date().equals(date)) {

                            li_dfsds.add(a);
                        }
                    }
                }
                result.put(date, li_dfsds);
            }

        } catch (Exception ex) {
            // Any exception is printed and the map built so far is returned; when ActModel or its
            // activities are null the result is empty.
            ex.printStackTrace();
        }

        return result;
    }

}
