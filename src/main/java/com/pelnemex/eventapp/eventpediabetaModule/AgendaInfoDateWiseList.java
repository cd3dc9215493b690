/*
 * Builds the detail screen for one agenda entry of the current event and lets the user add it to
 * or remove it from their schedule. onCreateView reads the event's Info.json and finds the agenda
 * whose key came in the arguments. It fills the name, time, date, rooms and text sections, copies
 * that agenda's times, date and description into fields, lists the linked activities grouped by
 * date and time slot, and sets the notes and calendar icons. The calendar button checks
 * permissions, saving the click in agview and isAdded while a request is pending, then calls
 * addToFavrite. addToFavrite toggles the Agenda_Favorite row in SQLite, or, for an addition, asks
 * for a reminder and calls ReminderAfterAccept, which writes the row and a device-calendar event
 * from those fields. Changes are posted through syncSchedule with JSON from prepareJsonSchedule,
 * so every handler depends on onCreateView having run first.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.NoteAddEditFragment;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.photoshare.ActivityFeeds;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.pelnemex.eventapp.utils.AppPermissionUtill;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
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
import com.parse.ParseUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment's arguments must hold the agenda key under "AgendakEY"; all other content is read
 * from files and the database for the current event key.
 */
public class AgendaInfoDateWiseList extends BaseFragment {

    /**
     * Root view inflated in onCreateView; every later handler finds its widgets through it, so
     * none of them may run before onCreateView.
     */
    View agendaInfoDateWiseListView;
    final ArrayList<String> TabName = new ArrayList<String>();
    int textlength = 0;
    /**
     * Eventkey is the current event from the application object and AgendakEY the agenda shown;
     * together they key the Agenda_Favorite row, the notes entry and the synced schedule entry.
     */
    String Eventkey = null, AgendakEY = null;
    /**
     * Shared database handle, reassigned by each method that opens the database; it is never
     * closed directly, only released through DatabaseManager.closeDatabase.
     */
    SQLiteDatabase db1 = null;
    /**
     * Supplies message texts by key, with a built-in fallback string when the key has no value.
     */
    ApplicationResource AppResource = null;
    /**
     * Date, local start and end time and raw UTC bounds of the matched agenda, copied in
     * onCreateView after any device time-zone rewrite; ReminderAfterAccept builds the favourite
     * row and calendar event from them.
     */
    String AgendaDateString = null;
    String AgendaStartTime = null;
    String AgendaEndTime = null;
    String StartDateTimeUTC = null;
    String EndDateTimeUTC = null;
    /**
     * Page heading from the agenda settings; also passed to the notes editor as PROFILE_TYPE.
     */
    String HeaderTitle = null;
    Theme thm = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    /**
     * Countly_EAC_Date holds the agenda date as MM/dd/yyyy followed by the start time, for
     * analytics; SubjectName is the agenda name as displayed, reused for analytics and as the map
     * page title.
     */
    String Countly_EAC_Date = null, SubjectName = null;

    DisplayImageOptions options = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Matched agenda model read by prepareJsonSchedule; it stays null when Info.json could not be
     * read or held no matching key, and then the synced entry carries only the key, type and
     * delete flag.
     */
    EventAgendaListModels.Agendas currentAgenda = null;
    /**
     * startDate and endDate repeat the raw UTC strings and are parsed as UTC for the calendar
     * event; strDesc stays null unless the agenda has a description.
     */
    String startDate,endDate,strDesc;
    /**
     * Reminder lead time in minutes chosen in the dialog (10, 30, 60, 120 or 0);
     * ReminderAfterAccept reads it, so it must be set before that call.
     */
    int MinutesReminder = 0;

    /**
     * The clicked view and the toggle direction saved before a calendar permission request, so
     * onRequestPermissionsResult can repeat the same addToFavrite call; isAdded true means a row
     * already existed.
     */
    View agview=null;
    boolean isAdded=false;



    /**
     * Builds the whole screen in one pass; the agenda section and the activity list are
     * independent, so a failure while filling the agenda still leaves the activities, icons and
     * click handlers set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the layout's root layout parameters are ignored and the
        // view is returned as is.
        agendaInfoDateWiseListView = inflater.inflate(
                R.layout.agenda_info_datewise_itemlist_layout, null);
        AppResource = ApplicationResource.getInstance(getActivity());
        Log.d("TAG", "onCreateView: shjgsdhjsjdhhjdsghjsdghjdgdjds");
        Eventkey = ((ApplicationClass) getActivity().getApplication())
                .getCurrentEventKey();
        // Arguments must be present; a missing "AgendakEY" leaves AgendakEY null, no agenda
        // matches and the agenda section stays at the layout defaults.
        Bundle getdata = this.getArguments();
        AgendakEY = getdata.getString("AgendakEY");
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        thm = Theme.getInstance(getActivity(), Eventkey);
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),Eventkey);
        // Options for activity thumbnails: a placeholder for empty or failed paths, memory and
        // disk caching, EXIF orientation, and RGB_565, which uses two bytes per pixel instead of
        // four.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.noimageavailable).showImageOnFail(R.drawable.noimageavailable)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        LinearLayout linlay = (LinearLayout) agendaInfoDateWiseListView.findViewById(R.id.inner_content);
        linlay.setBackgroundColor(thm.getPageBackColor());

        // Read Resource Json File
        EventAgendaListModels AgendaListObject = null;
        ArrayList<EventAgendaListModels.Agendas> AgendaListArray = null;

        // Info.json sits under the app's files directory in a folder named after the event key.
        File infoFile = new File(getActivity().getFilesDir().toString(), "/"
                + Eventkey + "/" + "Info.json");

        Gson gson = new GsonBuilder().create();
        EventInfo infomdl = null;
        // A parse or open failure is printed and leaves infomdl null, which skips the whole agenda
        // section below; a failure to close the reader is ignored.
        try {
            FileReader infoReader = new FileReader(infoFile);
            try {
                infomdl = gson.fromJson(infoReader, EventInfo.class);
            } finally {
                try {
                    infoReader.close();
                } catch (IOException e1) {
                }
            }
        } catch (JsonSyntaxException e1) {

            e1.printStackTrace();
        } catch (JsonIOException e1) {

            e1.printStackTrace();
        } catch (FileNotFoundException e1) {

            e1.printStackTrace();
        }

            LinearLayout ll_fav_note = (LinearLayout) agendaInfoDateWiseListView.findViewById(R.id.ll_fav_note);

            if (infomdl != null) {
                AgendaListObject = infomdl.getAgendaListObject();
                if (AgendaListObject != null) {
                    // One catch covers the whole fill, so an exception part way, such as a null
                    // settings block, logs its message and leaves the later sections and the field
                    // copies undone.
                    try {


                        HeaderTitle = AgendaListObject.getSetting().getSAG_ListPageHeading();
                        // The header label is set before the search, so it shows even when no
                        // agenda matches.
                        mainFragmentActivity.setHeaderLabel(HeaderTitle);

                        AgendaListArray = AgendaListObject.getAG();
                        // Linear search for the agenda with the requested key, compared ignoring
                        // case; the break at the end of the match stops at the first one.
                        for (EventAgendaListModels.Agendas as : AgendaListArray) {

                

                            if (as.getEAG_EventAgendaKEY().equalsIgnoreCase(AgendakEY)) {
                                // With the device time-zone setting on, the shown start and end
                                // are rebuilt from the UTC values as hh:mm a, and the date is
                                // replaced only when the conversion returns one. The agenda model
                                // is changed in place, so the field copies below and currentAgenda
                                // carry the converted values.
                                if (ApplicationSettingClass.useDeviceTimeZone) {
                                    if (as.getStartDateTimeUTC() != null) {
                                        as.setEAG_StartTime(NetworkCheck.getTimeInDeviceTimeZone(as.getStartDateTimeUTC(), "hh:mm a"));
                                        String concatinatedate = NetworkCheck.getDateInDeviceTimeZone(as.getStartDateTimeUTC(), as.getEAG_Date());
                                        if (concatinatedate != null) {
                                            as.setEAG_Date(concatinatedate);
                                        }

                                    }
                                    if (as.getEndDateTimeUTC() != null) {
                                        as.setEAG_EndTime(NetworkCheck.getTimeInDeviceTimeZone(as.getEndDateTimeUTC(), "hh:mm a"));

                                    }
                                }


                                currentAgenda = as;
                                // The name view is made visible even when the activity name is
                                // empty, in which case it keeps the layout's text, and SubjectName
                                // copies whatever the view finally shows.
                                TextView clientnametext = (TextView) agendaInfoDateWiseListView
                                        .findViewById(R.id.Agenda_Name);
                                clientnametext.setTextColor(thm.getItemHeaderForeColor());
                                clientnametext.setVisibility(View.VISIBLE);
                                if (NetworkCheck.nullCheck(as.getEAG_Activity())) {
                                    clientnametext.setVisibility(View.VISIBLE);
                                    clientnametext.setText(as.getEAG_Activity());
                                }
                                SubjectName = clientnametext.getText().toString();

                                // Both times present give "10:00 AM - 11:00 AM"; otherwise a
                                // missing side becomes empty, e.g. "10:00 AM - ", or " - " when
                                // both are missing.
                                if (NetworkCheck.nullCheck(as
                                        .getEAG_StartTime())
                                        && NetworkCheck.nullCheck(as
                                        .getEAG_EndTime())) {
                                    TextView timstarttext = (TextView) agendaInfoDateWiseListView
                                            .findViewById(R.id.Agenda_Time);
                                    timstarttext.setVisibility(View.VISIBLE);
                                    timstarttext.setText((as.getEAG_StartTime() + " - " + as
                                            .getEAG_EndTime()));
                                } else {
                                    TextView timstarttext = (TextView) agendaInfoDateWiseListView
                                            .findViewById(R.id.Agenda_Time);
                                    String strStartTime = "";
                                    String strEndTime = "";
                                    if (NetworkCheck.nullCheck(as
                                            .getEAG_StartTime()))
                                        strStartTime = as.getEAG_StartTime();
                                    if (NetworkCheck.nullCheck(as
                                            .getEAG_EndTime()))
                                        strEndTime = as.getEAG_EndTime();
                                    timstarttext.setVisibility(View.VISIBLE);
                                    timstarttext.setText(strStartTime + " - " + strEndTime);
                                }
                                if (NetworkCheck.nullCheck(as.getEAG_Date())) {
                                    TextView header = (TextView) agendaInfoDateWiseListView
                                            .findViewById(R.id.Agenda_Date);
                                    header.setVisibility(View.VISIBLE);
                                    String formatedDate = null;
                                    if (as.getEAG_Date().contains("-")) {
                                        formatedDate = NetworkCheck.getDateStringInStringFormat(
                                                "-", as.getEAG_Date(),
                                                "EEEE, MMMM  dd");
                                        Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat(
                                                "-", as.getEAG_Date(),
                                                "MM/dd/yyyy");
                                    } else {
                                        formatedDate = NetworkCheck.getDateStringInStringFormat(
                                                "+", as.getEAG_Date(),
                                                "EEEE, MMMM  dd");
                                        Countly_EAC_Date = NetworkCheck.getDateStringInStringFormat(
                                                "+", as.getEAG_Date(),
                                                "MM/dd/yyyy");
                                    }

                                    header.setText(formatedDate);

                                }
                                // Rooms of the agenda
                                if (AgendaListObject.getSetting().isSAG_DisplayRoom()) {
                                    LinearLayout agnedatrackLayout = (LinearLayout) agendaInfoDateWiseListView
                                            .findViewById(R.id.ll_track_base_laout);
                                    if (as.getAgendaRoomsArrayList() != null
                                            && as.getAgendaRoomsArrayList().size() > 0) {
                                        agnedatrackLayout.setVisibility(View.VISIBLE);
                                        for (int k = 0; k < as.getAgendaRoomsArrayList()
                                                .size(); k++) {
                                            View agendaTrackView = null;
                                            
                                            agendaTrackView = inflater.inflate(R.layout.exb_booths_list, null);
                                            final ImageView ivMap = (ImageView) agendaTrackView.findViewById(R.id.imageView3);
                                            TextView boothname = (TextView) agendaTrackView.findViewById(R.id.txtBoothName);
                                            TextView MapKey = (TextView) agendaTrackView.findViewById(R.id.mapkey);
                                            TextView CordKey = (TextView) agendaTrackView.findViewById(R.id.cordkey);
                                            ImageView ivRoomLocation = (ImageView) agendaTrackView.findViewById(R.id.ivRoomLocation);
                                            ivRoomLocation.setVisibility(View.VISIBLE);
                                            // A named room with a map key is drawn blue; both
                                            // branches prefix the room label as "label : name"
                                            // when a label is set, and an unnamed room hides its
                                            // text but still gets a row.
                                            if (NetworkCheck.nullCheck(as.getAgendaRoomsArrayList().get(k).getName())) {
                                                boothname.setVisibility(View.VISIBLE);
                                                if (as.getAgendaRoomsArrayList().get(k).getEventMapKEY() != null && as
                                                        .getAgendaRoomsArrayList().get(k).getEventMapKEY().trim().length() > 0) {
                                                    String text = as.getAgendaRoomsArrayList().get(k).getName();
                                                    if (NetworkCheck.nullCheck(AgendaListObject.getSetting().getSAG_RoomLabel())) {
                                                        text = AgendaListObject.getSetting().getSAG_RoomLabel() + " : " + text;
                                                    }
                                                    SpannableString content = new SpannableString(text);
                                                    boothname.setTextColor(Color.BLUE);
                                                    boothname.setText(content);
                                                }
                                                else {
                                                    if (NetworkCheck.nullCheck(AgendaListObject.getSetting().getSAG_RoomLabel()))
                                                        boothname.setText(AgendaListObject.getSetting().getSAG_RoomLabel() + " : " + as.getAgendaRoomsArrayList().get(k).getName());
                                                    else
                                                        boothname.setText(as.getAgendaRoomsArrayList().get(k).getName());


                                                }
                                            }
                                            else
                                                boothname.setVisibility(View.GONE);
                                            agnedatrackLayout.addView(agendaTrackView);
                                            final String eventMapKey = as.getAgendaRoomsArrayList().get(k).getEventMapKEY();
                                            final String imgCoOrKey = as.getAgendaRoomsArrayList().get(k).getImageMapCoordinateKEY();
                                            // The map icon shows only when the room links to a
                                            // map.
                                            if (eventMapKey != null && eventMapKey.trim().length() > 0) {
                                                ivMap.setVisibility(View.VISIBLE);
                                            } else {
                                                ivMap.setVisibility(View.GONE);
                                            }
                                            final View finalAgendaTrackView = agendaTrackView;
                                            // Clicking a room with a map opens the map page with
                                            // the map and coordinate keys, this agenda's key and
                                            // its name as title, after resetting the application's
                                            // image id to -1 and marking the origin as
                                            // "AGENDA_INFO". A room without a map disables its own
                                            // row on the first click.
                                            agendaTrackView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (eventMapKey != null && eventMapKey.trim().length() > 0) {
                                                        ((ApplicationClass) getActivity()
                                                                .getApplication())
                                                                .setImgId(-1);
                                                        Bundle MapData = new Bundle();
                                                        MapData.putString("MapKey",
                                                                eventMapKey);
                                                        MapData.putString("CoordKey",
                                                                imgCoOrKey);
                                                        MapData.putString("AgendaKey",
                                                                AgendakEY);
                                                        MapData.putString("displayName",
                                                                SubjectName);

                                                        Fragment toStarBuzzMapListFragment = new TouchImageViewActivity();
                                                        toStarBuzzMapListFragment
                                                                .setArguments(MapData);

                                                        ((ApplicationClass) getActivity()
                                                                .getApplication()).flagUserComeFrom = "AGENDA_INFO";

                                                        mainFragmentActivity.pushFragments(toStarBuzzMapListFragment, true,
                                                                true, false);

                                                    }
                                                    else{
                                                        finalAgendaTrackView.setClickable(false);
                                                        finalAgendaTrackView.setEnabled(false);
                                                    }
                                                }

                                            });

                                        }
                                    }


                                }


                                // strDesc is set only here, so an agenda without a description
                                // yields a calendar event with a null description. The label
                                // header is made visible only when a label is set, though its text
                                // is always assigned.
                                if (NetworkCheck.nullCheck(as.getEAG_Description())) {
                                    strDesc = as.getEAG_Description();
                                    if (NetworkCheck.nullCheck(as
                                            .getEAG_Description())) {
                                        LinearLayout descriptionLayout = (LinearLayout) agendaInfoDateWiseListView
                                                .findViewById(R.id.ll_description_layout);
                                        descriptionLayout.setVisibility(View.VISIBLE);
                                        TextView descriptiontext = (TextView) agendaInfoDateWiseListView
                                                .findViewById(R.id.agenda_DescriptionHeader);
                                        if (NetworkCheck.nullCheck(AgendaListObject.getSetting().getSAG_DescriptionLabel()))
                                            descriptiontext.setVisibility(View.VISIBLE);
                                        TextView descriptiondata = (TextView) agendaInfoDateWiseListView
                                                .findViewById(R.id.agenda_Description);
                                        descriptiontext.setTextColor(thm
                                                .getPageForeColor());
                                        descriptiontext.setText(AgendaListObject.getSetting().getSAG_DescriptionLabel());
                                        descriptiondata.setText(as
                                                .getEAG_Description());
                                    }

                                }

                                // SUMMARY
                                if (NetworkCheck.nullCheck(as.getEAG_Summary())
                                        && NetworkCheck.nullCheck(as
                                        .getEAG_Summary())) {
                                    // Summary, detail info and notes share one pattern: the
                                    // section appears when the agenda field is non-empty, its
                                    // header only when the label is non-empty, and the HTML is
                                    // wrapped by CustomFont and loaded into a WebView with
                                    // JavaScript on.
                                    LinearLayout summerylayout = (LinearLayout) agendaInfoDateWiseListView
                                            .findViewById(R.id.ll_Summary_layout);
                                    summerylayout.setVisibility(View.VISIBLE);
                                    TextView summeryHeadertext = (TextView) agendaInfoDateWiseListView
                                            .findViewById(R.id.agenda_SummeryHeader);
                                    if (NetworkCheck.nullCheck(AgendaListObject.getSetting().getSAG_SummaryLabel()))
                                        summeryHeadertext.setVisibility(View.VISIBLE);
                                    summeryHeadertext.setTextColor(thm
                                            .getPageForeColor());
                                    summeryHeadertext.setText(AgendaListObject.getSetting().getSAG_SummaryLabel());
                                    WebView summerydata = (WebView) agendaInfoDateWiseListView
                                            .findViewById(R.id.activity_Summary_data_webview);
                                    summerydata.getSettings()
                                            .setJavaScriptEnabled(true);
                                    // Loads with an empty base URL, text/html and UTF-8; the last
                                    // argument is the history URL.
                                    summerydata
                                            .loadDataWithBaseURL(
                                                    "",
                                                    CustomFont
                                                            .getTypeFaceForWebviewRegular((as
                                                                    .getEAG_Summary())),
                                                    "text/html", "UTF-8", "null");
                                }

                                // DETAIL INFO

                                if (NetworkCheck.nullCheck(as
                                        .getEAG_DetailInfo())
                                        && NetworkCheck.nullCheck(as
                                        .getEAG_DetailInfo())) {
                                    LinearLayout detaillayout = (LinearLayout) agendaInfoDateWiseListView
                                            .findViewById(R.id.ll_detail_info_layout);
                                    detaillayout.setVisibility(View.VISIBLE);
                                    TextView detailInfoHeadertext = (TextView) agendaInfoDateWiseListView
                                            .findViewById(R.id.agenda_DetailInfoHeader);
                                    if (NetworkCheck.nullCheck(AgendaListObject.getSetting().getSAG_DetailInfoLabel()))
                                        detailInfoHeadertext.setVisibility(View.VISIBLE);
                                    detailInfoHeadertext.setTextColor(thm
                                            .getPageForeColor());
                                    detailInfoHeadertext.setText(AgendaListObject.getSetting().getSAG_DetailInfoLabel());
                                    WebView detailInfodata = (WebView) agendaInfoDateWiseListView
                                            .findViewById(R.id.activity_DetailInfo_data_webview);
                                    detailInfodata.getSettings()
                                            .setJavaScriptEnabled(true);
                                    detailInfodata
                                            .loadDataWithBaseURL(
                                                    "",
                                                    CustomFont
                                                            .getTypeFaceForWebviewRegular((as
                                                                    .getEAG_DetailInfo())),
                                                    "text/html", "UTF-8", "null");
                                }

                                // NOTES

                                if (NetworkCheck.nullCheck(as.getEAG_Notes())
                                        && NetworkCheck.nullCheck(as
                                        .getEAG_Notes())) {
                                    LinearLayout noteslayout = (LinearLayout) agendaInfoDateWiseListView
                                            .findViewById(R.id.ll_notes_layout);
                                    noteslayout.setVisibility(View.VISIBLE);
                                    TextView notesHeadertext = (TextView) agendaInfoDateWiseListView
                                            .findViewById(R.id.agenda_NotesHeader);
                                    if (NetworkCheck.nullCheck(AgendaListObject.getSetting().getSAG_NotesLabel()))
                                        notesHeadertext.setVisibility(View.VISIBLE);
                                    notesHeadertext.setTextColor(thm
                                            .getPageForeColor());
                                    notesHeadertext.setText(AgendaListObject.getSetting().getSAG_NotesLabel());
                                    WebView notesdata = (WebView) agendaInfoDateWiseListView
                                            .findViewById(R.id.activity_Notes_data_webview);
                                    notesdata.getSettings()
                                            .setJavaScriptEnabled(true);
                                    notesdata
                                            .loadDataWithBaseURL(
                                                    "",
                                                    CustomFont
                                                            .getTypeFaceForWebviewRegular((as
                                                                    .getEAG_Notes())),
                                                    "text/html", "UTF-8", "null");
                                }

                                // Copies taken after any time-zone rewrite above; the schedule and
                                // reminder handlers read only these fields and not the model.
                                startDate=as.getStartDateTimeUTC();
                                endDate=as.getEndDateTimeUTC();

                                StartDateTimeUTC = as.getStartDateTimeUTC();
                                EndDateTimeUTC = as.getEndDateTimeUTC();
                                AgendaDateString = as.getEAG_Date();
                                AgendaStartTime = as.getEAG_StartTime();
                                AgendaEndTime = as.getEAG_EndTime();
                                // Appends the start time for analytics, giving MM/dd/yyyy, a space
                                // and the start time; without a formatted date the string
                                // concatenation begins with "null".
                                if(NetworkCheck.nullCheck(AgendaStartTime))
                                    Countly_EAC_Date = Countly_EAC_Date+" "+AgendaStartTime;
                                try{
                                    // Records a profile-view event under the agenda menu name;
                                    // analytics failures are ignored so they never stop the
                                    // screen.
                                    countlyAnalytics.sendEventData(menuobject.getMenuName("AgendaList",
                                            "Agenda"), getResources().getString(R.string.action_prof_view), SubjectName,AgendakEY,Countly_EAC_Date);
                                }catch(Exception e){}
                                break;
                            }

                        }
                    } catch (Exception e) {
                        Log.i("------------------->", "" + e.getMessage());
                    }

                }
            }

        // Agenda Data Activities Schedule Layout
        LinearLayout ll_activities_datewise = (LinearLayout) agendaInfoDateWiseListView
                .findViewById(R.id.agenda_ll_activities_layout);
        // Map from date to that date's rows, in date order; each list holds a time slot string
        // followed by the activities with exactly that start and end, and the loop below renders
        // them in that order.
        HashMap<String, ArrayList<Object>> filteredItems = PrepareSessionData1(AgendakEY);
        // Each date key gets a header row, reusing the activity row layout with only its date part
        // shown and the favourite icon hidden.
        for (String dateList : filteredItems.keySet()) {
            ll_activities_datewise.setVisibility(View.VISIBLE);

            String formatedDate = null;
            if (dateList.contains("-")) {
                formatedDate = NetworkCheck.getDateStringInStringFormat(
                        "-", dateList,
                        "EEEE, MMMM  dd");
            } else {
                formatedDate = NetworkCheck.getDateStringInStringFormat(
                        "+", dateList,
                        "EEEE, MMMM  dd");
            }
            LayoutInflater inflater1 = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View datewiseview = inflater1.inflate(R.layout.track_activity_list_items, null);
            ImageView imgFavorite = (ImageView) datewiseview.findViewById(R.id.imageView1);
            imgFavorite.setVisibility(View.GONE);
            RelativeLayout commomDateLayout = (RelativeLayout) datewiseview.findViewById(R.id.commom_date_ll);
            commomDateLayout.setBackgroundColor(thm.getPageBackColor());
            commomDateLayout.setVisibility(View.VISIBLE);
            TextView commonDate = (TextView) datewiseview.findViewById(R.id.common_date);
            commonDate.setTextColor(thm.getPageForeColor());
            commonDate.setVisibility(View.VISIBLE);
            commonDate.setText(formatedDate);
            ll_activities_datewise.addView(datewiseview);

            // A String entry becomes a time slot header and an ActivitiesClass entry an activity
            // row; any other type is skipped.
            for (int k = 0; k < (filteredItems.get(dateList).size()); k++) {
                ActivitiesClass session = new ActivitiesClass();

                if (filteredItems.get(dateList).get(k) instanceof String) {
                    View headerListView = inflater
                            .inflate(
                                    R.layout.activity_list_datewise_header_with_time,
                                    null);
                    TextView headerText = (TextView) headerListView
                            .findViewById(R.id.header_activities_menu_details);
                    headerText.setTextColor(ContextCompat.getColor(getActivity(), R.color.GRAY_24));
                    ImageView imageView1 = (ImageView) headerListView.findViewById(R.id.imageView1);

                    imageView1.setVisibility(View.GONE);
                    String temp = filteredItems.get(dateList).get(k).toString();
                    // The slot string is "start end" split on spaces: four tokens, e.g. "10:00 AM
                    // 11:00 AM", show as "10:00 AM - 11:00 AM"; a slot with no end, "10:00 AM ",
                    // splits into two tokens because split drops trailing empty strings, and shows
                    // just the start.
                    String[] time_array = temp.split(" ");
                    if (time_array.length == 1)
                        headerText.setText(time_array[0]);
                    else if (time_array.length == 2)
                        headerText.setText(time_array[0] + " " + time_array[1]);
                    else if (time_array.length == 3)
                        headerText.setText(time_array[0] + " "
                                + time_array[1] + " - " + time_array[2]);
                    else
                        headerText.setText(time_array[0] + " "
                                + time_array[1] + " - " + time_array[2] + " "
                                + time_array[3]);

                    // Padding values are raw pixels, not density-independent units.
                    headerListView.setPadding(0, 8, 0, 8);
                    headerListView
                            .setBackgroundColor(Color.parseColor("#FFFFFF"));
                    ll_activities_datewise.addView(headerListView);
                } else if (filteredItems.get(dateList).get(k) instanceof ActivitiesClass) {
                    session = (ActivitiesClass) filteredItems.get(dateList)
                            .get(k);
                    final String EAC_EventActivityKEY = session
                            .getEAC_EventActivityKEY();
                    View activities_layout1 = inflater.inflate(
                            R.layout.track_activity_list_items, null);

                    // The tag carries the row's position within the date's list; clicks go to
                    // PresenterActivityListClickListener, which reads the key from the hidden text
                    // view filled below.
                    activities_layout1.setTag("activity" + k);
                    activities_layout1
                            .setOnClickListener(PresenterActivityListClickListener);
                    TextView activityTitle = (TextView) activities_layout1
                            .findViewById(R.id.activitytitle);
                    activityTitle.setTextColor(thm.getItemHeaderForeColor());
                    TextView activitypresenter = (TextView) activities_layout1
                            .findViewById(R.id.activity_presenter);
                    TextView activity_location = (TextView) activities_layout1
                            .findViewById(R.id.activity_location);
                    TextView activity_activitykey = (TextView) activities_layout1
                            .findViewById(R.id.presenter_activity_list_activity_key);
                    ImageView imageView1 = (ImageView) activities_layout1.findViewById(R.id.imageView1);

                    // Title and location each reveal the info block; the trailing icon is made
                    // visible whether or not a location exists.
                    if (NetworkCheck.nullCheck(session
                            .getEAC_ActivityName())) {
                        LinearLayout ll_activitymenu_header = (LinearLayout) activities_layout1
                                .findViewById(R.id.activity_info);
                        ll_activitymenu_header.setVisibility(View.VISIBLE);
                        activityTitle.setVisibility(View.VISIBLE);
                        activityTitle.setText(session
                                .getEAC_ActivityName());
                        imageView1.setVisibility(View.VISIBLE);
                    }
                    if (NetworkCheck.nullCheck(session
                            .getPresenterlistString())) {
                        // presenter name
                        activitypresenter.setVisibility(View.VISIBLE);
                        activitypresenter.setText(session
                                .getPresenterlistString().trim());
                    }
                    if (NetworkCheck.nullCheck(session.getELR_Name())) {

                        LinearLayout ll_activitymenu_header = (LinearLayout) activities_layout1
                                .findViewById(R.id.activity_info);
                        ll_activitymenu_header.setVisibility(View.VISIBLE);
                        activity_location.setVisibility(View.VISIBLE);
                        activity_location.setText(session.getELR_Name());
                        imageView1.setVisibility(View.VISIBLE);
                    } else {
                        imageView1.setVisibility(View.VISIBLE);
                    }
                    LinearLayout imageLayout = (LinearLayout) activities_layout1
                            .findViewById(R.id.activityimageLayout);
                    ImageView image = (ImageView) activities_layout1
                            .findViewById(R.id.activity_image);
                    // Thumbnails load from the app's files directory, with backslashes in the
                    // stored path turned into slashes for the file URI. With no path but the
                    // default-image flag set, only the image block is shown with its layout
                    // default; any exception hides the block.
                    try {
                        if (session.getSAC_DisplayListImageFlag()) {
                            if (NetworkCheck.nullCheck(session
                                    .getEAC_Imagepath())) {
                                imageLayout.setVisibility(View.VISIBLE);
                                String extPath = getActivity()
                                        .getApplicationContext().getFilesDir()
                                        .toString();
                                String imagePath = session.getEAC_Imagepath()
                                        .replace("\\", "/");
                                imageLoader.displayImage("file://"
                                                + extPath + "/" + imagePath, image,
                                        options);
                            } else if (session.getSAC_DisplayListDefaultImage()) {

                                imageLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        imageLayout.setVisibility(View.GONE);
                    }

                    // Layout adjustments for sparse rows: with no title and no presenter the title
                    // gets a 50-pixel minimum height and vertical centering; with only a location
                    // the info block gets those settings instead.
                    if (activityTitle.getVisibility() == View.GONE
                            && activitypresenter.getVisibility() == View.GONE) {
                        LinearLayout activity_info_layout = (LinearLayout) activities_layout1
                                .findViewById(R.id.activity_info);
                        activity_info_layout.setVisibility(View.VISIBLE);
                        activityTitle.setMinimumHeight(50);
                        activityTitle.setGravity(Gravity.CENTER_VERTICAL);
                        activityTitle.setPadding(5, 0, 20, 0);

                    } else if (activitypresenter.getVisibility() == View.GONE
                            && activity_location.getVisibility() == View.VISIBLE) {
                        LinearLayout activity_info_layout = (LinearLayout) activities_layout1
                                .findViewById(R.id.activity_info);
                        activity_info_layout.setMinimumHeight(50);
                        activity_info_layout
                                .setGravity(Gravity.CENTER_VERTICAL);
                        activity_info_layout.setPadding(5, 0, 20, 0);
                        activity_info_layout.setVisibility(View.VISIBLE);
                    }
                    // The activity key is kept in a hidden text view so the shared click listener
                    // can recover it from the clicked row.
                    activity_activitykey.setText(EAC_EventActivityKEY);
                    ll_activities_datewise.addView(activities_layout1);
                }

            }
        }
       // Sets the calendar icon from Agenda_Favorite; any failure leaves the icon as laid out.
       try {
            checkActivityAddToSchudule();
        } catch (Exception e) {
        }
        // Notes icon: the first note in AgendaNotes.json for this agenda and event shows blue when
        // its text is non-blank and grey when blank; with no file it is grey, and when the file
        // exists but holds no match the icon stays as laid out.
        ImageView imageView = (ImageView)agendaInfoDateWiseListView.findViewById(R.id.noteTrack);
        File dir = new File(getActivity().getFilesDir().toString()+"/"+Eventkey);
        File notesFile = new File(dir, "AgendaNotes.json");

        if (notesFile.exists()) 
        {
            Gson gson1 = new GsonBuilder().create();
            NotesModel notelist = null;
            // A failed read leaves notelist null, so the loop below throws and only a log line
            // results.
            try 
            {
                FileReader notesReader = new FileReader(notesFile);
                try {
                    notelist = gson1.fromJson(notesReader, NotesModel.class);
                } finally {
                    try {
                        notesReader.close();
                    } catch (IOException e) {
                    }
                }

            } 
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            } 
            catch (JsonIOException e)
            {
                e.printStackTrace();
            } 
            catch (FileNotFoundException e) 
            {
                e.printStackTrace();
            }
            try
            {
                for(NotesModel.Notes note : notelist.notes)
                {
                    if(note.getProfileKey().equals(AgendakEY) &&  note.getEventKey().equals(Eventkey))
                    {
                        if(note.getNote().trim().length() > 0)
                        {
                            imageView.setImageResource(R.drawable.blue_notes_added);
                        }
                        else
                        {
                            imageView.setImageResource(R.drawable.grey_notes);
                        }
                      
                        break;
                    }
                        
                }    
            }
            catch(Exception e)
            {
                Log.i("",e.getMessage());
            }
       }else
       imageView.setImageResource(R.drawable.grey_notes);
       // The notes editor receives the agenda key, event key, heading and the "AgendaNotes" file
       // name that matches the file read above, plus the agenda name and formatted date as shown
       // on screen; time, e-mail and phone are empty and the indicator is "ag".
       LinearLayout noteLayoutTrackInfo =(LinearLayout)agendaInfoDateWiseListView.findViewById(R.id.layout_notes); 
       noteLayoutTrackInfo.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TextView agendaNote = (TextView)agendaInfoDateWiseListView.findViewById(R.id.Agenda_Name);
                TextView daywise_date = (TextView)agendaInfoDateWiseListView.findViewById(R.id.Agenda_Date);
                TextView daywise_typename = (TextView)agendaInfoDateWiseListView.findViewById(R.id.Title);
                Bundle trackInfo = new Bundle();
                trackInfo.putString("PROFILE_KEY", AgendakEY);
                trackInfo.putString("EVENT_KEY", Eventkey);
                trackInfo.putString("PROFILE_TYPE", HeaderTitle);
                trackInfo.putString("FILE_NAME", "AgendaNotes");
                trackInfo.putString("SUBJECT_NAME", agendaNote.getText().toString());
                trackInfo.putString("ACTIVITY_FORMATED_DATE", daywise_date.getText().toString());
                trackInfo.putString("ACTIVITY_START_TIME_END_TIME", "");
                trackInfo.putString("EMAIL", "");
                trackInfo.putString("PHONE", "");
                trackInfo.putString("INDICATOR", "ag");
                Fragment addEditFrag = new NoteAddEditFragment();
                addEditFrag.setArguments(trackInfo);
                mainFragmentActivity.pushFragments(addEditFrag, true, true, false);
            }
           
        });
        ImageView imageFavourite = (ImageView) agendaInfoDateWiseListView.findViewById(R.id.addto_schedule_Image);
        LinearLayout favourateLayout = (LinearLayout) agendaInfoDateWiseListView.findViewById(R.id.layout_cal);
        // An existing Agenda_Favorite row for this agenda and event, active or removed, sends the
        // call down the toggle path (isDeleteOperation true); no row means a first-time add. On
        // API 23 and above both calendar permissions must be held, otherwise they are requested
        // with code 1 and the call resumes in onRequestPermissionsResult from agview and isAdded.
        favourateLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
             
                    // Opened for the lookup and released at the end of the click, after
                    // addToFavrite has done its own open and release.
                    db1 = DatabaseManager.getInstance().openDatabase();
                     Cursor checkcursor = db1.query("Agenda_Favorite", null, "Agenda_Key = ? and Event_Key = ?",new String[]{AgendakEY,Eventkey},null,null,null);
                  
                    if (checkcursor.getCount()>0)
                    {
                        checkcursor.close();
                        agview=v;
                        isAdded=true;
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                addToFavrite(v, true, true);

                            } else {

                                requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);

                            }}else
                        addToFavrite(v, true, true);
                    }
                    else
                    {
                        agview=v;
                        isAdded=false;
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(v, false, true);

                            } else {

                                requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);

                            }
                        }
                        else
                        {
                            addToFavrite(v, false, true);
                        }                    }
                
                checkcursor.close();
                DatabaseManager.getInstance().closeDatabase();

            }
        });
        // check in

        final ImageView checkIn = (ImageView)agendaInfoDateWiseListView.findViewById(R.id.addto_checkin_Image);
        View rlselectionSP = agendaInfoDateWiseListView.findViewById(R.id.sp_3);
        // Check-in and the implicit visit feed exist only when the feeds preference is on; the
        // check-in button stays hidden otherwise.
        if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()))
        {
            rlselectionSP.setVisibility(View.VISIBLE);
            checkIn.setVisibility(View.VISIBLE);
        }
        // Check-in needs a signed-in Parse user and a network connection; without a user the
        // sign-in screen opens with request code 42 and the "checkin" origin, while a signed-in
        // user who is offline gets no response. Errors are swallowed.
        checkIn.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                try
                {
                
                    if (ParseUser.getCurrentUser()!=null)
                    {
                        if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity()))
                        {
                            TextView agendaNote = (TextView)agendaInfoDateWiseListView.findViewById(R.id.Agenda_Name);
                            ActivityFeeds act = new ActivityFeeds();
                            act.checkInStatus(checkIn,AgendakEY,Constants.TYPE_PARSE_CHECKIN_AGENDA,agendaNote.getText().toString(),Eventkey,false,"");
                        }
                    }
                    else
                    {
                        Intent intent = new Intent(getActivity(),SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        intent.putExtra("dialogtype","Signin");
                        intent.putExtra("from","checkin");
                        intent.putExtra("reqestCode", 42);
                        startActivityForResult(intent,42);
                    }
                }
                catch(Exception e)
                {
                    
                }
            }
        });
    
        //add to feeds        

        if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()))
        {
            // Records a visit to this agenda each time the view is created; failures are ignored.
            try
            {
                
               
                TextView agendaNote = (TextView)agendaInfoDateWiseListView.findViewById(R.id.Agenda_Name);
                ActivityFeeds feeds = new ActivityFeeds();
                feeds.addActivityFeedsImplicitly(Constants.TYPE_PARSE_VISIT_AGENDA,agendaNote.getText().toString(),ApplicationClass.ClientKey,Eventkey,AgendakEY,false,"");
            }
            catch(Exception e)
            {
                
            }
        }
        
    
        return agendaInfoDateWiseListView;
    }
    /**
     * Only request code 1, the calendar request, is handled. Both grants repeat the saved call
     * with calendar access; otherwise the row is still toggled or added without touching the
     * device calendar, and the result goes on to the base class. An empty result, as when the
     * request is cancelled, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {

            if (grantResults.length > 0) {

                if((grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    addToFavrite(agview, isAdded, true);
                }else{
                    addToFavrite(agview, isAdded, false);
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }}

    }

    /**
     * Sets the calendar icon from the row's Agenda_Is_Deleted_ value: "0" is active and shows
     * blue, anything else grey; with no row the icon is untouched. Errors are ignored and the
     * database is always released.
     */
    private void checkActivityAddToScheduleNew()
    {
        try
         {
             db1 = DatabaseManager.getInstance().openDatabase();
             String[] selectArgs = new String[] { "Agenda_Is_Deleted_" };
             String queryWhere = "Agenda_Key = ? and Event_Key = ?";
             Cursor cursor = db1.query("Agenda_Favorite", selectArgs, queryWhere, new String[]{AgendakEY,Eventkey},  null, null, null);
             ImageView addtoschedule_image = (ImageView) agendaInfoDateWiseListView.findViewById(R.id.addto_schedule_Image);
             if (cursor.getCount() > 0)
             {
                 cursor.moveToFirst();
                 String isdeletestatus = cursor.getString(0).toString();
                 if (isdeletestatus.equalsIgnoreCase("0"))
                 {
                     addtoschedule_image.setImageResource(R.drawable.blue_calendar_added);
                 } else
                 {
                     addtoschedule_image.setImageResource(R.drawable.grey_calendar);
                 }
             }
             cursor.close();
         } catch (Exception e)
         {
         } finally
         {
             DatabaseManager.getInstance().closeDatabase();
         }
     }

    /**
     * No row shows grey; a row defers to checkActivityAddToScheduleNew, which opens the database a
     * second time before this method releases its own. Exceptions are not caught here;
     * onCreateView catches them.
     */
    private void checkActivityAddToSchudule()
     {

         db1 = DatabaseManager.getInstance()
                .openDatabase();
         String[] selectArgs = new String[] { "Agenda_Key" };
         String queryWhere = "Agenda_Key = ? and Event_Key = ?";
         Cursor cursor = db1.query("Agenda_Favorite", selectArgs, queryWhere,
                 new String[] { AgendakEY,Eventkey }, null, null, null);

         ImageView addtoschedule_image = (ImageView) agendaInfoDateWiseListView
                 .findViewById(R.id.addto_schedule_Image);
         if (cursor.getCount() > 0) {

             checkActivityAddToScheduleNew(); // show whether the agenda is still in the schedule
         } else {
             addtoschedule_image.setImageResource(R.drawable.grey_calendar);
         }

         cursor.close();
         DatabaseManager.getInstance().closeDatabase();

     }
    /**
     * Handles both directions of the calendar button. permission says whether calendar access was
     * granted and gates both the calendar deletion and the reminder dialog. A first-time add
     * records analytics and defers all writing to ReminderAfterAccept; an existing row is flipped
     * between active and removed.
     */
    private void addToFavrite(final View v, Boolean isDeleteOperation,final boolean permission) 
     {
         if(!isDeleteOperation)
         {
     
             // A first-time add posts a favourite feed entry when feeds are on and a network is
             // up; failures are ignored.
             if(PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()))
             {
                 if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity()))
                 {
                     try
                     {
                         TextView agendaNote = (TextView)agendaInfoDateWiseListView.findViewById(R.id.Agenda_Name);
                         ActivityFeeds feeds = new ActivityFeeds();
                         feeds.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_AGENDA,agendaNote.getText().toString(),ApplicationClass.ClientKey,Eventkey,AgendakEY,false,"");
                     }
                     catch(Exception e)
                     {
                        
                     }
                     
                 }
             }
         }
         // db1 is a shared field. ReminderAfterAccept, which may run later from a dialog click,
         // opens and releases its own reference in it.
         db1 = DatabaseManager.getInstance().openDatabase();
         // Removal first deletes the device-calendar event named by Agenda_EventId, unless the id
         // is "0" (no event) or calendar access was refused.
         if (isDeleteOperation) 
         {
             String[] selectArgs = new String[] { "Agenda_EventId" };
             String queryWhere = "Agenda_Key = ? and Event_Key = ?";
             Cursor cursor = db1.query("Agenda_Favorite", selectArgs, queryWhere,new String[]{AgendakEY,Eventkey},  null, null, null);
             cursor.moveToFirst();
             if (cursor.getCount() > 0 && !cursor.getString(0).equals("0") && permission) {
                 // Below API 14 the legacy events URI from returnCalenderEventUri is used, from 14
                 // the CalendarContract events URI; a failed delete on the newer path is ignored
                 // and the row update still runs.
                 if (Build.VERSION.SDK_INT < 14) 
                 {
                     Uri EVENTS_URI = Uri.parse(returnCalenderEventUri());
                     Uri deleteUri = ContentUris.withAppendedId(EVENTS_URI,Long.parseLong(cursor.getString(0)));
                     if (!cursor.getString(0).equals("0"))
                         requireActivity()
                                .getContentResolver()
                                .delete(deleteUri, null, null); 
                 }  
                 else
                 {
                     try
                     {
                         long calID = Long.parseLong(cursor.getString(0));
                         Uri uri= CalendarContract.Events.CONTENT_URI;
                         Uri deleteUri = ContentUris.withAppendedId(uri, calID);
                         requireActivity().getContentResolver().delete(deleteUri, null, null);
                     }
                     catch(Exception e){}
                    
                 }            
             }
             // Reads the current state: "0" means active, so isDeleted is false; any other value
             // means removed. No row, or a read error, also counts as active.
             String  isdeletestatus="0";
             boolean isDeleted=false;

             try {
                 String[] selection1Args = new String[] { "Agenda_Is_Deleted_" };
                 String query1Where = "Agenda_Key = ? and Event_Key = ?";
                 Cursor cursor1 = db1.query("Agenda_Favorite", selection1Args, query1Where,new String[]{AgendakEY,Eventkey},null, null, null);
                 cursor1.moveToFirst();
                 if(cursor1.getCount()> 0)
                 {
                     isdeletestatus = cursor1.getString(0).toString();
                     if(isdeletestatus.equalsIgnoreCase("0"))
                     {
                         isDeleted=false;
                     }
                     else
                     {
                         isDeleted=true;
                     }
                 }
                 try
                 {
                     cursor1.close();
                 }
                 catch(Exception e)
                 {}

             }
             catch(Exception e)
             {
                 isDeleted=false;
             }
             // update returns the number of rows changed; 0 skips the messages, sync and dialog
             // below.
             long result = 0;
             try 
             {
                 ContentValues values = new ContentValues();
                 values.put("Agenda_Key",AgendakEY);
                 values.put("Event_Key",Eventkey);
                 
                 // Flips the state: an active row is marked removed ("1") and a removed row
                 // restored ("0"); either way the sync flag becomes "1". The stored calendar id is
                 // left as it is here.
                 if(!isDeleted) {
                     values.put("Agenda_Is_Deleted_","1");
                 }else
                 {
                     values.put("Agenda_Is_Deleted_","0");
                 }
                 values.put("Agenda_Sync_Flag","1");

                 String where="Event_Key = ? AND Agenda_Key = ? ";
                 String whereArgs[] = {Eventkey,AgendakEY};
                 result =db1.update("Agenda_Favorite",values,where,whereArgs);
             } 
             catch(Exception e)
             {
                 e.printStackTrace();
             }
             if (result > 0) {
                 // After a removal: a registered client on Wi-Fi posts the schedule with
                 // DeleteFlag "true", the removal message is shown with {MENU_NAME} replaced by
                 // the schedule menu name, and the icon turns grey.
                 if(!isDeleted)
                 {
                     if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
                     {
                         if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                         {
                             syncSchedule("true");
                         }
                     }

                     String RemoveFavrite = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite)+" "+menuobject.getMenuName("MyCalender","My Schedule"));
                     RemoveFavrite = RemoveFavrite.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender","My Schedule"));

                     showMessage(getActivity(),RemoveFavrite);
                     ImageView addtoschedule_image = (ImageView) agendaInfoDateWiseListView.findViewById(R.id.addto_schedule_Image);
                     addtoschedule_image.setImageResource(R.drawable.grey_calendar);
                 }
                 else
                 {
                     // After a restore: with calendar access the user picks a reminder, where the
                     // item index maps to 10, 30, 60, 120 or 0 minutes, so "1 hour", index 2,
                     // gives 60. Without access no reminder is set. ReminderAfterAccept then
                     // rewrites the row and adds the calendar event.
                     if(permission) {
                         final CharSequence[] LocationListItems = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                         AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                         LayoutInflater inflater11 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                         View dialoglayout1 = inflater11.inflate(R.layout.custom_title, null);
                         TextView titlebar = (TextView) dialoglayout1.findViewById(R.id.txtCustomTitle);
                         titlebar.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                         adb.setCustomTitle(dialoglayout1);
                         adb.setItems(LocationListItems, new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int Selectedindex) {
                                 switch (Selectedindex) {
                                     case 0:
                                         MinutesReminder=10;
                                         ReminderAfterAccept(v,true);
                                         break;
                                     case 1:
                                         MinutesReminder=30;
                                         ReminderAfterAccept(v,true);
                                         break;
                                     case 2:
                                         MinutesReminder=60;
                                         ReminderAfterAccept(v,true);
                                         break;
                                     case 3:
                                         MinutesReminder=120;
                                         ReminderAfterAccept(v,true);
                                         break;
                                     case 4:
                                         MinutesReminder=0;
                                         ReminderAfterAccept(v,true);

                                         break;


                                 }
                             }
                         });

                         // The dialog returns at once, so ReminderAfterAccept runs later on the
                         // user's choice, after this method has released the database; dismissing
                         // it without a choice leaves the row restored but with no new calendar
                         // event.
                         adb.create().show();
                     }else
                     {MinutesReminder=0;
                         ReminderAfterAccept(v,permission);
                     }
                 }
             }
             // Closes the Agenda_EventId cursor only after the whole toggle, since its value was
             // read above.
             cursor.close();
         }
         else {

             try
             {
                 // First-time add: records a mark-favourite analytics event, then offers the same
                 // reminder choice; nothing is written until ReminderAfterAccept runs, so
                 // dismissing the dialog adds nothing.
                 countlyAnalytics.sendEventData(menuobject.getMenuName("AgendaList",
                         "Agenda"), getResources().getString(R.string.action_mark_fav), SubjectName,AgendakEY,Countly_EAC_Date);
             }catch (Exception e){}
            Log.d("TAG", "addToFavrite: CAASSASAASS--->");

             if(permission) {
                 final View finalV=v;
                 final CharSequence[] LocationListItems = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                 AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                 LayoutInflater inflater11 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                 View dialoglayout1 = inflater11.inflate(R.layout.custom_title, null);
                 TextView titlebar = (TextView) dialoglayout1.findViewById(R.id.txtCustomTitle);
                 titlebar.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                 adb.setCustomTitle(dialoglayout1);
                 adb.setItems(LocationListItems, new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int Selectedindex) {
                         switch (Selectedindex) {
                             case 0:
                                 MinutesReminder=10;
                                 ReminderAfterAccept(finalV,true);
                                 break;
                             case 1:
                                 MinutesReminder=30;
                                 ReminderAfterAccept(finalV,true);
                                 break;
                             case 2:
                                 MinutesReminder=60;
                                 ReminderAfterAccept(finalV,true);
                                 break;
                             case 3:
                                 MinutesReminder=120;
                                 ReminderAfterAccept(finalV,true);
                                 break;
                             case 4:
                                 MinutesReminder=0;
                                 ReminderAfterAccept(finalV,true);

                                 break;


                         }
                     }
                 });
                 adb.create().show();
             } else
             {MinutesReminder=0;
                 ReminderAfterAccept(v,permission);
             }
         }
         // Releases the reference opened above; ReminderAfterAccept, whether called directly or
         // from the dialog, opens its own.
         DatabaseManager.getInstance().closeDatabase();

     }

    /**
     * Writes the Agenda_Favorite row. When calendar permission is held, it also writes a
     * device-calendar event with a reminder of MinutesReminder minutes. It opens and releases its
     * own db1 reference and depends on the fields filled in onCreateView from the matched agenda.
     */
    private void ReminderAfterAccept(View v,boolean permission)

    {
        try {

            // shift the UTC start and end times into the device time zone
            Calendar c = Calendar.getInstance();
            TimeZone tz = c.getTimeZone();
            int offsetFromUtc = 0;
            offsetFromUtc = tz.getRawOffset();
            SimpleDateFormat utcfomat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utcfomat.setTimeZone(tz);
            Date d = utcfomat.parse(StartDateTimeUTC);
            long resultdsttime = d.getTime() + offsetFromUtc;
            Date d1 = new Date(resultdsttime);
            c.setTime(d1);
            int y = c.get(Calendar.YEAR);
            int m = c.get(Calendar.MONTH);
            int dy = c.get(Calendar.DAY_OF_MONTH);
            int hr = c.get(Calendar.HOUR_OF_DAY);
            if (tz.inDaylightTime(d1))
                hr = hr + 1;
            int min = c.get(Calendar.MINUTE);
            Calendar cal = Calendar.getInstance();
            cal.set(y, m, dy, hr, min);
            long startDate = cal.getTimeInMillis();

            Date da = utcfomat.parse(EndDateTimeUTC);
            Calendar cal1 = Calendar.getInstance();
            Date d2 = new Date(offsetFromUtc + da.getTime());
            cal1.setTime(d2);
            int y1 = cal1.get(Calendar.YEAR);
            int m1 = cal1.get(Calendar.MONTH);
            int dy1 = cal1.get(Calendar.DAY_OF_MONTH);
            int hr1 = cal1.get(Calendar.HOUR_OF_DAY);

            if (tz.inDaylightTime(d2))
                hr1 = hr1 + 1;
            int min1 = cal1.get(Calendar.MINUTE);
            Calendar cal2 = Calendar.getInstance();

            cal2.set(y1, m1, dy1, hr1, min1);
            long endDate = cal2.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty start and end times are stored as "12:00 AM" and "11:59 PM", so the row always has
        // both bounds. Agenda_EventId is written as "0", the marker for no calendar event that is
        // checked when the entry is removed, and is replaced by the event id once one is created.
        ContentValues values = new ContentValues();
        // The stored name is the text on screen, not the model field.
        TextView agendaNote = (TextView)agendaInfoDateWiseListView.findViewById(R.id.Agenda_Name);
        values.put("Agenda_Key", AgendakEY);
        values.put("Event_Key", Eventkey);
        values.put("Agenda_Name",agendaNote.getText().toString());
        // Agenda_Date is left out when unknown, so an update keeps any earlier date in the row.
        if (AgendaDateString != null) {
            values.put("Agenda_Date", AgendaDateString);
        }
        if (AgendaStartTime != null && AgendaStartTime.length() > 0) {
            values.put("Agenda_Time_Start", AgendaStartTime);
        }
        else
        {
            values.put("Agenda_Time_Start", "12:00 AM");
        }
        values.put("Agenda_EventId","0");
        if (AgendaEndTime != null && AgendaEndTime.length() > 0) {
            values.put("Agenda_Time_End", AgendaEndTime);
        }
        else
        {
            values.put("Agenda_Time_End", "11:59 PM");
        }

        values.put("Agenda_Sync_Flag","1");
        values.put("Agenda_Is_Deleted_","0");

        // A row left by an earlier removal is updated in place, otherwise a new row is inserted.
        // Only a positive count or row id continues to the sync, the calendar write and the
        // success message.
        db1 = DatabaseManager.getInstance().openDatabase();
        String favWhere = "Event_Key = ? AND Agenda_Key = ? ";
        String favWhereArgs[] = {Eventkey, AgendakEY};
        long result = db1.update("Agenda_Favorite", values, favWhere, favWhereArgs);
        if (result == 0)
            result = db1.insert("Agenda_Favorite", null, values);
        // A registered client on Wi-Fi posts the schedule with DeleteFlag "false".
        if (result > 0) {
            if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
            {
                if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
                {
                    syncSchedule("false");
                }
            }
            try
            {
                // startDate and endDate are the raw StartDateTimeUTC and EndDateTimeUTC strings
                // and must match "yyyy-MM-dd HH:mm:ss". A parse failure, or a calendar that takes
                // no event, skips the calendar part, while the row, the sync and the message remain.
                if(AppPermissionUtill.checkCalenderPermission(getContext())) {
                    Log.d("TAG", "addToFavrite: Eventkey--->"+Eventkey);
                    Log.d("TAG", "addToFavrite: AgendakEY--->"+AgendakEY);
                    Log.d("TAG", "addToFavrite: naneeee--->"+agendaNote.getText().toString());
                    Log.d("TAG", "addToFavrite: AgendaStartTime--->"+AgendaStartTime);
                        Log.d("TAG", "addToFavrite: AgendaEndTime--->"+AgendaEndTime);
                    Log.d("TAG", "addToFavrite: startDate--->"+startDate);
                    Log.d("TAG", "addToFavrite: endDate--->"+endDate);
                    Log.d("TAG", "addToFavrite: strDesc--->"+strDesc);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // Parsing
                    // start
                    // date
                    // time
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Both strings are read as UTC, giving epoch milliseconds that the calendar
                    // then shows in the device zone.
                    long millisecondsstartDate = format.parse(startDate).getTime();
                    long millisecondsendDate = format.parse(endDate).getTime();
                    System.out.println("millisecondsstartDate-->" + millisecondsstartDate);
                    System.out.println("millisecondsendDate-->" + millisecondsendDate);

                    ContentResolver cr = getActivity().getContentResolver();
                    // ContentValues class is used to store a set of values that
                    // the ContentResolver can process
                    ContentValues cv = new ContentValues();

                    // put the strating time
                    cv.put(CalendarContract.Events.DTSTART, millisecondsstartDate);

                    // put the end time
                    cv.put(CalendarContract.Events.DTEND, millisecondsendDate);

                    // put the title of the activity
                    cv.put(CalendarContract.Events.TITLE, agendaNote.getText().toString());

                    // put the description
                    cv.put(CalendarContract.Events.DESCRIPTION, strDesc);
                    // The calendar id comes from NetworkCheck.getEventCalendarId with the argument
                    // 3; the event time zone is the device default.
                    cv.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 3));

                    cv.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                    // HAS_ALARM is set only for a non-zero lead time.
                    if (MinutesReminder!=0) {
                        cv.put(CalendarContract.Events.HAS_ALARM, 1);
                    }

                    // The new event's id is the last path segment of the returned URI; it is
                    // stored in Agenda_EventId so a later removal can delete the event. A null URI
                    // throws here and skips the rest of the calendar part.
                    Uri newEvent = cr.insert(CalendarContract.Events.CONTENT_URI, cv);
                    long calID = Long.parseLong(newEvent.getLastPathSegment());
                    ContentValues eventIdValues = new ContentValues();
                    eventIdValues.put("Agenda_EventId", String.valueOf(calID));
                    db1.update("Agenda_Favorite", eventIdValues, favWhere, favWhereArgs);
                    Uri myUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calID);
                    // Re-reads the event only to log whether it was stored; the outcome changes
                    // nothing.
                    Cursor cur = getActivity().managedQuery(myUri, null, null, null, null);
                    if (cur.getCount() == 1) {
                        Log.d("TAG", "ReminderAfterAccept: Added");
                        // cursor has one row so this activity was added to the user calendar
                    } else {
                        Log.d("TAG", "ReminderAfterAccept: Not_Added");

                        // this activity not added in user calendar
                    }
                    // Reminder failures are caught separately, so the event and its stored id
                    // remain.
                    try {
                        ContentResolver remindercr = getActivity().getContentResolver();
                        Uri REMINDERS_URI;
                        // API 8 to 13 build the reminders URI from the legacy events string; newer
                        // versions use CalendarContract.Reminders as a sync adapter, adding the
                        // first account calendar's name with account type "LOCAL" when any account
                        // calendar is found.
                        if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                            REMINDERS_URI = Uri.parse(returnCalenderEventUri() + "reminders");

                        } else {
                            if (NetworkCheck.getAccountCalendars(getContext()) != null && NetworkCheck.getAccountCalendars(getContext()).size() > 0) {
                                Log.d("TAG", "ReminderAfterAccept: account_name---->" + NetworkCheck.getAccountCalendars(getContext()).get(0).getName());
                                REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI
                                        .buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,"true")
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, NetworkCheck.getAccountCalendars(getContext()).get(0).getName())
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL")
                                        .build();
                            } else
                                REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI
                                        .buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,"true")
                                        .build();
                        }
                        Log.d("TAG", "ReminderAfterAccept: REMINDERS_URI----->" + REMINDERS_URI);
                        // One reminder row with the alert method and MinutesReminder as lead time
                        // is inserted for each created event, including when "No Reminder" left it
                        // at 0.
                        List<ContentValues> values1 = new ArrayList<ContentValues>();
                        ContentValues reminders = new ContentValues();
                        reminders.put(CalendarContract.Reminders.EVENT_ID, calID);
                        reminders.put(CalendarContract.Reminders.METHOD,CalendarContract.Reminders.METHOD_ALERT);
                        reminders.put(CalendarContract.Reminders.MINUTES,MinutesReminder);
                        values1.add(reminders);
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->6666");
                        Log.d("TAG", "ReminderAfterAccept: values----->"+reminders);
                        remindercr.bulkInsert(REMINDERS_URI,values1.toArray(new ContentValues[values1.size()]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else
                {
                    Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The success message, with {MENU_NAME} replaced, and the blue icon follow any
            // positive write, whether or not the calendar part succeeded.
            String AddtoFavrite = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite)+" "+menuobject.getMenuName("MyCalender","My Schedule"));
            AddtoFavrite = AddtoFavrite.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender","My Schedule"));
            showMessage(getActivity(),AddtoFavrite);
            ImageView addtoschedule_image = (ImageView) agendaInfoDateWiseListView.findViewById(R.id.addto_schedule_Image);
            addtoschedule_image.setImageResource(R.drawable.blue_calendar_added);
            //added to favorite
        }
        DatabaseManager.getInstance().closeDatabase();
    }
    /**
     * Builds the sync payload: the event key, the member profile key and a Schedules array. The
     * array holds this agenda's entry unless CommonMethodsForSyncSchedules reports schedules
     * waiting to sync, in which case it is replaced by the array that helper returns. A
     * JSONException is printed and the partly built object is still returned.
     */
    public String prepareJsonSchedule(String deleteFlag)
    {
        JSONObject scheduleObject=new JSONObject();
        JSONArray scheduleArray=new JSONArray();

        try {

            scheduleObject.put("EventKey",Eventkey);
            scheduleObject.put("UserProfileKey",writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));


            JSONObject schedulesObject=new JSONObject();    
            schedulesObject.put("LocalKey",AgendakEY);
            // Without currentAgenda only the local key, type and delete flag are sent.
            if (currentAgenda != null)
            {
                // The date is reformatted to yyyy-MM-dd, passing "-", "+" or an empty separator
                // depending on what the stored date contains; a null date throws past the
                // JSONException catch up to syncSchedule's catch.
                if(currentAgenda.getEAG_Date().contains("-")) {
                    schedulesObject.put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("-", currentAgenda.getEAG_Date(), "yyyy-MM-dd"));
                }else if(currentAgenda.getEAG_Date().contains("+")){
                    schedulesObject.put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("+", currentAgenda.getEAG_Date(), "yyyy-MM-dd"));
                }else
                {
                    schedulesObject.put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("", currentAgenda.getEAG_Date(), "yyyy-MM-dd"));
                }
                // Empty end and start times default to "11:59PM" and "12:00 AM"; the end default
                // has no space, unlike the "11:59 PM" stored in the local row.
                if (currentAgenda.getEAG_EndTime() != null && currentAgenda.getEAG_EndTime().length() > 0) {
                    schedulesObject.put("ScheduleEndTime", currentAgenda.getEAG_EndTime());
                } else {
                    schedulesObject.put("ScheduleEndTime", "11:59PM");
                }
                try {
                    schedulesObject.put("ScheduleLocationDescription", "");
                } catch (Exception e) {
                    schedulesObject.put("ScheduleLocationDescription", "");
                    e.printStackTrace();
                }
                schedulesObject.put("ScheduleName", currentAgenda.getEAG_Activity());

                if (currentAgenda.getEAG_StartTime() != null && currentAgenda.getEAG_StartTime().length() > 0) {
                    schedulesObject.put("ScheduleStartTime", currentAgenda.getEAG_StartTime());
                } else {
                    schedulesObject.put("ScheduleStartTime", "12:00 AM");
                }
            }
            schedulesObject.put("ScheduleType",getActivity().getResources().getString(R.string.Agenda_Schedule));
            schedulesObject.put("DeleteFlag", deleteFlag);


            if(CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0)
            {
                scheduleArray=CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
            }
            else {
                scheduleArray.put(schedulesObject);
            }
            scheduleObject.put("Schedules", scheduleArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return scheduleObject.toString();

    }
    /**
     * Posts the payload asynchronously to ApplicationClass.syncUrl; any failure while building or
     * starting the task is swallowed, so nothing is sent and no error is shown.
     */
    public void syncSchedule(String deleteFlag)
    {
        try
        {
            new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(deleteFlag),false).execute(ApplicationClass.syncUrl);

        }catch(Exception e){}
    }
    /**
     * Opens the activity detail page for a clicked activity row, reading the key from the row's
     * hidden text view and passing it as "ActivityKey".
     */
    OnClickListener PresenterActivityListClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView new_activity_key = (TextView) v
                    .findViewById(R.id.presenter_activity_list_activity_key);
            Bundle activityInfodata = new Bundle();
            Fragment AgendaToActivityInfoFrag = new ActivityInfo();
            final String activityInfo = new_activity_key.getText().toString();
            activityInfodata.putString("ActivityKey", activityInfo);
            AgendaToActivityInfoFrag.setArguments(activityInfodata);
            mainFragmentActivity.pushFragments(AgendaToActivityInfoFrag, true, true, false);
        }
    };

    /**
     * Collects activities linked to the given agenda and groups them by date and time slot;
     * activities come from ActivityClassSingleton for the event. The result is a LinkedHashMap, so
     * the date order built here is the order the caller renders.
     */
    private HashMap<String, ArrayList<Object>> PrepareSessionData1(final String SelectedAgendaKey) {
        ArrayList<ActivitiesClass> ActivitiesClassListArray = new ArrayList<ActivitiesClass>();
        ActivitiesModel activitiesMenu = new ActivitiesModel();
        Gson getActivities = new GsonBuilder().create();
        File ActivitiesFiles = new File(getActivity().getFilesDir()
                .toString(), "/" + Eventkey + "/" + "Activities.json");
        try
        {
            ActivityClassSingleton actIns =ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
            activitiesMenu.setActivities(actIns.getActivities());
            activitiesMenu.setActivitySetting(actIns.getActivitySetting());

        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        }
        Set<String> sessiondate = new LinkedHashSet<String>();
        ArrayList<String> reverseAlist = new ArrayList<String>();
        ArrayList<String> timeNames;
        HashMap<String, ArrayList<Object>> dayWiseList = new LinkedHashMap<String, ArrayList<Object>>();
        Set<String> timeList = new LinkedHashSet<String>();

        try {

            // activities loop
            for (ActivitiesModel.ActivitiesList act : activitiesMenu.getActivities()) {
                // Only activities shown in lists are scanned; each link whose agenda key equals
                // SelectedAgendaKey, compared case-sensitively, looks up the activity the link
                // names, compared ignoring case, and copies its data into session.
                if (act.isShowInList()) {
                    ActivitiesClass session = new ActivitiesClass();
                    if (act.getAgList() != null && act.getAgList().size() > 0) {
                        // agenda links of the activity
                        for (ActivitiesModel.ActivitiesList.AgendaList rm : act.getAgList()) {
                            if (rm.getAgendaKEY().equals(SelectedAgendaKey)) {
                                // find the linked activity
                                for (ActivitiesModel.ActivitiesList agenda : activitiesMenu.getActivities()) {
                                    if (agenda.getEAC_EventActivityKEY().equalsIgnoreCase(rm.getActivityKEY())) {
                                        session.setEAC_ActivityName(agenda.getEAC_ActivityName());
                                        if (NetworkCheck.nullCheck(agenda.getELR_Name())) {
                                            session.setELR_Name(agenda.getELR_Name());
                                        } else {
                                            // A blank location is stored as an empty string so the
                                            // renderer's empty check hides it.
                                            session.setELR_Name("");
                                        }

                                        session.setEAC_Date(agenda.getEAC_Date());
                                        session.setEAC_EventActivityKEY(agenda.getEAC_EventActivityKEY());
                                        session.setEAC_EndTime(agenda.getEAC_EndTime());
                                        session.setEAC_StartTime(agenda.getEAC_StartTime());
                                        session.setSAC_DisplayListImageFlag(activitiesMenu.getActivitySetting().isSAC_DisplayListImage());
                                        session.setSAC_DisplayListDefaultImage(activitiesMenu.getActivitySetting().isSAC_DisplayListDefaultImage());

                                        session.setEAC_Imagepath(agenda.getEAC_Thumbnail());
                                        // Dates and "start=end=date" keys go into
                                        // insertion-ordered sets, so a repeated slot appears once;
                                        // 10:00 AM to 11:00 AM on date D gives "10:00 AM=11:00
                                        // AM=D".
                                        sessiondate.add(agenda.getEAC_Date());
                                        timeList.add(agenda.getEAC_StartTime() + "=" + agenda.getEAC_EndTime() + "=" + agenda.getEAC_Date());

                                        session.setPresenterlistString(agenda
                                                .getEPR_FirstName());
                                        ActivitiesClassListArray.add(session);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            LinkedHashMap<String, ArrayList<String>> sortedTimeMap = new LinkedHashMap<String, ArrayList<String>>();

            reverseAlist = new ArrayList<String>(timeList);
            // TreeSet orders the dates as strings, which matches calendar order only when the date
            // text sorts that way.
            Set<String> uniqueValues1 = new TreeSet<String>(sessiondate);
            Collections.sort(ActivitiesClassListArray);
            for (String dl : uniqueValues1) {
                timeNames = new ArrayList<String>();
                for (String tl : reverseAlist) {
                    // A slot belongs to a date when its key contains the date text anywhere; its
                    // start and end become "10:00 AM 11:00 AM", the form sortTime and the renderer
                    // expect.
                    if (tl.contains(dl)) {
                        String[] temp_array = tl.split("=");
                        timeNames.add(temp_array[0] + " " + temp_array[1]);
                    }
                }
                sortedTimeMap.put(dl, sortTime(timeNames));

            }
            for (String dl : sortedTimeMap.keySet()) {
                ArrayList<String> timeList1 = new ArrayList<String>();
                timeList1 = sortedTimeMap.get(dl);
                ArrayList<Object> sortedActivityList = new ArrayList<Object>();
                // Each sorted slot string is followed by every activity whose start and end,
                // joined with a space, equal it and whose date equals the key, in the order left
                // by the earlier sort of ActivitiesClassListArray.
                for (String tl : timeList1) {
                    sortedActivityList.add(tl);
                    for (ActivitiesClass items : ActivitiesClassListArray) {
                        if ((items.getEAC_StartTime() + " " + items
                                .getEAC_EndTime()).equals(tl)
                                && items.getEAC_Date().equals(dl)) {

                            sortedActivityList.add(items);

                        }
                    }
                }
                dayWiseList.put(dl, sortedActivityList);
            }

        } catch (Exception e) {
            // On an error the map built so far is returned; dates not yet reached are absent.
            e.printStackTrace();
        }

        return dayWiseList;
    }

    /**
     * Each entry must have at least two space-separated tokens, a start time and AM or PM; a bare
     * time throws out of this method. Times become minutes since midnight, adding 12 hours to PM
     * hours other than 12, so "2:15 PM" is 14*60+15 = 855; a missing or unreadable end counts as
     * 0.
     */
    public ArrayList<String> sortTime(ArrayList<String> timeList) {
        // Sorts "start end" time strings by start time; equal start times are ordered by end time

        ArrayList<ListValue> tempList = new ArrayList<ListValue>();

        ArrayList<ListValue> newTimeList = new ArrayList<ListValue>();

        ListValue listVal = null;
        int th1 = 0, tm1 = 0, th2 = 0, tm2 = 0;
        String ampm1 = null, ampm2 = null;
        int timeFrom = 0, timeTo = 0;

        for (int i = 0; i < timeList.size(); i++) {
            try {
                // Unreadable hour or minute parts fall back to 0 instead of failing the entry.
                th1 = Integer.parseInt(timeList.get(i).split(" ")[0].split(":")[0]);
                System.out.println("th1.............." + th1);
            } catch (Exception ex) {
                th1 = 0;
            }
            try {
                tm1 = Integer.parseInt(timeList.get(i).split(" ")[0].split(":")[1]);
            } catch (Exception ex) {
                tm1 = 0;
            }

            System.out.println("tm1.............." + tm1);
            ampm1 = timeList.get(i).split(" ")[1];
            System.out.println("ampm1.............." + ampm1);

            if (ampm1.toLowerCase().contains("pm")) {
                if (th1 != 12) {
                    th1 += 12;
                }
            }

            timeFrom = th1 * 60 + tm1;

            System.out.println("timeFrom................" + timeFrom);

            // to time

            try {
                // The end is read from tokens 2 and 3; when they are absent the end stays 0
                // minutes and the PM shift is skipped.
                if (timeList.get(i).split(" ").length >= 3) {
                    th2 = Integer.parseInt(timeList.get(i).split(" ")[2].split(":")[0]);
                } else {
                    th2 = 0;
                }
            } catch (Exception ex) {
                th2 = 0;
                Log.i("Rxception", ex.getMessage());
            }
            System.out.println("th2.............." + th2);
            try {
                tm2 = Integer.parseInt(timeList.get(i).split(" ")[2].split(":")[1]);
            } catch (Exception ex) {
                tm2 = 0;
            }
            System.out.println("tm2.............." + tm2);

            ampm2 = null;
            try {
                ampm2 = timeList.get(i).split(" ")[3];
            } catch (Exception ex) {
            }
            System.out.println("ampm2.............." + ampm2);
            if (ampm2 != null) {
                if (ampm2.toLowerCase().contains("pm")) {
                    if (th2 != 12) {
                        th2 += 12;
                    }
                }
            }
            timeTo = th2 * 60 + tm2;
            System.out.println("timeTo................" + timeTo);

            listVal = new ListValue();
            listVal.fromTime = timeFrom;
            listVal.originalTime = timeList.get(i);
            listVal.toTime = timeTo;

            listVal.flag = 1;
            tempList.add(listVal);
        }

        // Every flag is still 1 here, so ListValue compares by start minutes.
        Collections.sort(tempList);

        int count = 0;

        boolean isIn = false;
        ArrayList<Integer> availList = new ArrayList<Integer>();
        ArrayList<ListValue> tempList2 = null;
        // Walks start times in order; availList holds start minutes already emitted, and
        // avoidRepeat is true for a start not yet seen. Entries sharing a start are gathered,
        // marked flag 2 so they compare by end, sorted and appended together. Example: "9:00 AM
        // 10:00 AM", "9:00 AM 9:30 AM", "1:00 PM 2:00 PM" give starts 540, 540, 780; the first
        // pass emits both 540 entries with ends 570 then 600, the second 540 is skipped, and 780
        // follows.
        for (int s = 0; s < tempList.size(); s++) {
            isIn = false;
            if (availList.size() > 0) {
                isIn = avoidRepeat(tempList.get(s).fromTime, availList);
            }
            if (availList.size() == 0 || isIn) {
                tempList2 = new ArrayList<ListValue>();
                count = 0;
                for (int s1 = 0; s1 < tempList.size(); s1++) {
                    System.out.println("time from..after.."
                            + tempList.get(s).originalTime);
                    if (s == s1) {

                    } else if (tempList.get(s).fromTime == tempList.get(s1).fromTime) {
                        listVal = new ListValue();
                        listVal = tempList.get(s1);
                        // The flag is set on the shared ListValue object itself, so it compares by
                        // end from here on, in tempList as well.
                        listVal.flag = 2;
                        tempList2.add(listVal);
                        count++;

                    }
                }
                if (count > 0) {
                    listVal = new ListValue();
                    listVal = tempList.get(s);
                    listVal.flag = 2;
                    tempList2.add(listVal);
                    availList.add(listVal.fromTime);
                    System.out.println("count > 0........" + listVal.originalTime);
                }
                if (count == 0) {
                    newTimeList.add(tempList.get(s));
                    availList.add(tempList.get(s).fromTime);

                } else {
                    for (int i = 0; i < tempList2.size(); i++) {
                        System.out
                                .println("time from else before...."
                                        + tempList2
                                        .get(i).originalTime);
                    }
                    System.out.println("size befor>>>>>>>>>>>>>>>>>>>> "
                            + tempList2.size());
                    // Sort, reverse and sort again; the group ends ordered by end minutes.
                    Collections.sort(tempList2);

                    Collections.reverse(tempList2);
                    for (int i = 0; i < tempList2.size(); i++) {
                        System.out.println("time from else middle...."
                                + tempList2.get(i).originalTime);
                    }
                    Collections.sort(tempList2);

                    System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> "
                            + tempList2.size());

                    newTimeList.addAll(tempList2);
                    for (int i = 0; i < tempList2.size(); i++) {
                        System.out.println("time from else after...."
                                + tempList2.get(i).originalTime);
                    }

                }
            }
        }

        // Only the original strings are returned, in the new order.
        ArrayList<String> finallist = new ArrayList<String>();
        for (int i = 0; i < newTimeList.size(); i++) {
            System.out.println("time from...." + newTimeList.get(i).fromTime);
            finallist.add(newTimeList.get(i).originalTime);
        }
        return finallist;
    }

    /**
     * Returns true when timeFrom is not yet in availList, meaning its group has not been emitted.
     */
    public boolean avoidRepeat(int timeFrom, ArrayList<Integer> availList) {

        for (int i = 0; i < availList.size(); i++) {
            if (timeFrom == availList.get(i)) {
                return false;
            }

        }
        return true;
    }

    /**
     * Sort key holder: start and end as minutes since midnight, the input string, and a flag
     * choosing the key. compareTo looks only at the other object's flag: 1 compares start minutes,
     * any other value end minutes, each by subtraction.
     */
    public class ListValue implements Comparable<ListValue> {

        int fromTime, toTime;
        String originalTime;
        int flag;

        @Override
        public int compareTo(ListValue arg0) {
            System.out.println("toTime compared .....at listvalue. FLAG>>>>>>..."
                    + arg0.flag);
            if (arg0.flag == 1) {

                return this.fromTime - arg0.fromTime;
            } else if (arg0.flag == 1) {
                System.out.println("no data to sort...........");
                return 0;
            } else {
                System.out.println("toTime compared .....at listvalue...."
                        + arg0.originalTime);

                return this.toTime - arg0.toTime;

            }

        }

    }

    public String returnCalenderUri() {

        String calendar_uri = null;

        if (Build.VERSION.SDK_INT <= 7) {

            calendar_uri = "content://calendar/calendars";

        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {

            calendar_uri = "content://com.android.calendar/calendars";

        }

        return calendar_uri;

    }
    /**
     * Same version split for the events table; its callers here use it only below API 14, where it
     * is non-null.
     */
    public String returnCalenderEventUri() {

        String calendarevent_uri = null;

        if (Build.VERSION.SDK_INT <= 7) {

            calendarevent_uri = "content://calendar/events";

        } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {

            calendarevent_uri = "content://com.android.calendar/events";

        }

        return calendarevent_uri;

    }
}
