/*
 * Shows an event's abstracts in a fragment with two collapsible sections. The "display by" rows
 * open list screens grouped by date, session, title and similar. The "find by" boxes search by
 * abstract code, author, title, organisation and topic. LoadAbstractTask loads
 * AbstractModuleSingleton in the background, and its onPostExecute builds both sections from the
 * loaded settings and wires the search boxes. An All/Presentation/Poster segment sets
 * abstractTypeFlag, which picks the list every search reads. Each result row has a calendar icon,
 * and a tap runs AddtoCalenderCall, then addToFavrite and ReminderAfterAccept, which keep
 * Activity_Favorite, the device calendar and the server schedule in step.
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
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.PostScheduleAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.AbstractsModelList;
import com.pelnemex.eventapp.models.AuthorsListModel;
import com.pelnemex.eventapp.photoshare.ActivityFeeds;
import com.pelnemex.eventapp.photoshare.Constants;
import com.pelnemex.eventapp.photoshare.PrefOfMyActivityFeeds;
import com.pelnemex.eventapp.utils.AppPermissionUtill;
import com.pelnemex.eventapp.utils.CommonMethodsForSyncSchedules;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The root view is inflated once and kept in abstractModuleActivityView, so every lookup of the
 * main layout goes through findViewById on that cached view. Many fields are shared by the
 * add-to-calendar chain. AddtoCalenderCall fills the Activity* fields, addCalAbstract and
 * ivAddToCalALL. addToFavrite, ReminderAfterAccept and onRequestPermissionsResult read them back
 * later, so one tap's state stays in place until the next tap overwrites it.
 */
public class AbstractModuleActivity extends BaseFragment {

    /**
     * Colours for the current event, read whenever rows, buttons and headers are styled.
     * onCreateView assigns it before LoadAbstractTask starts, so it is ready when onPostExecute
     * draws.
     */
    Theme thm = null;
    /**
     * Event key used for Theme, for the abstract and author singletons and for
     * AbstractModuleCommonTask. It comes from the same application getter as Eventkey, which the
     * database queries and the sync JSON use instead.
     */
    String ekey = null;
    /**
     * Created in onCreateView just before LoadAbstractTask starts. onPreExecute shows it and
     * onPostExecute dismisses it if it is still showing.
     */
    ProgressDialog pd = null;
    String headerLabel;
    private String Eventkey;
    AbstractModuleSingleton abs_instance = null;
    View abstractModuleActivityView;
    /**
     * Chooses the list the searches read: 0 for all abstracts, 1 for presentations, 2 for posters,
     * as mapped in SetSortedAbstractData. Every display-by screen also receives it as
     * "abstractTypeFlag", so the chosen segment carries over.
     */
    int abstractTypeFlag = 0;

    /**
     * Abstract data and settings for the event. LoadAbstractTask.doInBackground assigns it, so it
     * stays null until the first load finishes. Almost every method reads its getSettings() or its
     * lists.
     */
    AbstractModuleSingleton AbstractObject = null;

    /**
     * The list currently searched. SetSortedAbstractData swaps it whenever abstractTypeFlag
     * changes. The search methods iterate it directly, so the loader's onPostExecute must have set
     * it before any search runs.
     */
    ArrayList<AbstractsModelList.AbstractsList> Abstractslissss = null;

    /**
     * Optional filter taken from the fragment arguments. When it is non-null, the code, topic and
     * title searches keep only abstracts whose own DataFilterKey equals it, ignoring case. It is
     * also forwarded to each display-by screen.
     */
    String DataFilterKey = null;
    /**
     * Handle for the per-row favourite lookups while results are drawn. Each open is paired with a
     * closeDatabase call right after the cursor closes.
     */
    private SQLiteDatabase db1 = null;
    /**
     * Tells the pending calendar tap whether to take addToFavrite's remove path. It is kept as a
     * field because a permission request interrupts the call, and onRequestPermissionsResult
     * replays addToFavrite with this value.
     */
    Boolean flagDelete = false;
    /**
     * Image path of the tapped abstract, set in AddtoCalenderCall. It is passed to the activity
     * feed post when a favourite is added.
     */
    private String PresenterImagePathToAddInFavrite = null;
    /**
     * Reminder lead time in minutes chosen in the reminder dialog: 10, 30, 60, 120, or 0 for none.
     * ReminderAfterAccept creates a calendar reminder only when it is non-zero.
     */
    int MinutesReminder = 0;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    ApplicationResource AppResource = null;

    /**
     * Schedule fields of the tapped abstract, filled in AddtoCalenderCall. ReminderAfterAccept
     * treats a null or empty start or end time as missing. It then falls back to midnight or 23:59
     * of ActivityDate_ for the calendar, and stores "12:00 AM" or "11:59 PM" in the favourite row.
     */
    private String ActivityEndTime_ = null;
    private String ActivityDate_ = null;
    private String ActivityStartTime_ = null;

    /**
     * Location written into the calendar event and into the favourite row's Location column. It
     * starts as an empty string rather than null.
     */
    private String ActivityLocation_ = "";
    /**
     * Written to A_PresenterName in the favourite row. An empty string is stored when it is null.
     */
    private String PresenterNameToAddInFavrite = null;

    private String ActivityStartTime_EndTime = null;
    private String ActivityFormatedDate = null;
    /**
     * Calendar icon of the row whose tap started the current add or remove. The outcome arrives
     * later, after a dialog or a permission prompt, so the icon is kept here to be turned blue or
     * grey once it is known.
     */
    ImageView ivAddToCalALL;

    Button btnPresentation, btnPoster, btnAll;

    /**
     * Container of the three segment buttons. It gets the grey rounded border, and the selected
     * button gets its own border in the header colour.
     */
    LinearLayoutCompat rdGroup;

    /**
     * Values copied into the Activity_Favorite row by ReminderAfterAccept. ImagePath is replaced
     * only when the tapped abstract has an image, and the two flags keep their "false" strings.
     */
    String ImagePath = "";
    String DefaultImageFlag = "false";
    String ImageFalg = "false";

    /**
     * Clears the results and the one search box that belongs to the tapped clear button, chosen by
     * the button's view id. An unknown id clears only the results. Emptying a box fires its text
     * watchers, which hide that box's clear button once it is empty.
     */
    public void clearSearchBox(final View v) {
        LinearLayout liscont = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
        liscont.removeAllViews();

        switch (v.getId()) {
            case R.id.clearButtion:
                EditText AbstractSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AbstractSearch);
                AbstractSearch.setText("");
                break;

            case R.id.clearButtion1:
                EditText AuthorSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AuthorSearch);
                AuthorSearch.setText("");
                break;

            case R.id.clearButtionOrg:
                EditText orgSearch = (EditText) abstractModuleActivityView.findViewById(R.id.orgSearch);
                orgSearch.setText("");
                break;

            case R.id.clearButtionTitle:
                EditText TitleSearch = (EditText) abstractModuleActivityView.findViewById(R.id.TitleSearch);
                TitleSearch.setText("");
                break;

            case R.id.clearButtionTopic:
                EditText topicSearch = (EditText) abstractModuleActivityView.findViewById(R.id.topicSearch);
                topicSearch.setText("");
                break;
        }
        hideKeybord();
    }

    /**
     * Builds the screen once and returns the same view on later calls, for example when the
     * fragment returns from the back stack. Listeners, arguments and the loading task are
     * therefore set up only the first time. The order matters: theme and singletons first, then
     * view wiring, then the progress dialog and LoadAbstractTask, whose onPostExecute fills the
     * sections.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (abstractModuleActivityView == null) {
            // Inflated with a null parent because the view is cached and returned as is. Layout
            // params from the container are therefore not applied to the root.
            abstractModuleActivityView = inflater.inflate(R.layout.abstract_module_main_layout, null);
            ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
            thm = Theme.getInstance(getActivity(), ekey);


            // Eventkey is read through getContext() while ekey came through getActivity(). Both
            // calls reach the application object's getCurrentEventKey.
            Eventkey = ((ApplicationClass) getContext().getApplicationContext()).getCurrentEventKey();

            AppResource = ApplicationResource.getInstance(getActivity());

            countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
            // Menu names resolved for this event. They are used later in message texts such as the
            // "My Schedule" label.
            menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);

            rdGroup = (LinearLayoutCompat) abstractModuleActivityView.findViewById(R.id.rdGroup);

            btnAll = (Button) abstractModuleActivityView.findViewById(R.id.btnAll);
            btnPresentation = (Button) abstractModuleActivityView.findViewById(R.id.btnPresentation);
            btnPoster = (Button) abstractModuleActivityView.findViewById(R.id.btnPoster);

            // Two rounded rectangles with radius 20 and stroke width 5. The first, in the header
            // colour, marks the selected segment, and the second, light grey, outlines the whole
            // group. The same selected drawable object is moved between the three buttons.
            GradientDrawable shapedrawableWithHeaderColor = new GradientDrawable();
            shapedrawableWithHeaderColor.setShape(GradientDrawable.RECTANGLE);
            shapedrawableWithHeaderColor.setCornerRadius(20);
            shapedrawableWithHeaderColor.setStroke(5, thm.getHeaderBackColor());

            GradientDrawable border = new GradientDrawable();
            border.setShape(GradientDrawable.RECTANGLE);
            border.setCornerRadius(20);
            border.setStroke(5, Color.LTGRAY);
            rdGroup.setBackground(border);

            // The initial styling marks All as selected, to match the default abstractTypeFlag of
            // 0.
            btnAll.setTextColor(thm.getHeaderBackColor());
            btnPresentation.setTextColor(Color.BLACK);
            btnPoster.setTextColor(Color.BLACK);

            btnAll.setBackground(shapedrawableWithHeaderColor);
            btnPresentation.setBackground(getResources().getDrawable(R.color.color_transperent));
            btnPoster.setBackground(getResources().getDrawable(R.color.color_transperent));

            // Each segment button sets its flag and reloads the searched list through
            // SetSortedAbstractData, which also reopens both sections and clears every search box
            // and result. It then restyles all three buttons so that exactly one shows the header
            // colour.
            btnAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    abstractTypeFlag = 0;
                    SetSortedAbstractData();

                    btnAll.setTextColor(thm.getHeaderBackColor());
                    btnPresentation.setTextColor(Color.BLACK);
                    btnPoster.setTextColor(Color.BLACK);

                    btnAll.setBackground(shapedrawableWithHeaderColor);
                    btnPresentation.setBackground(getResources().getDrawable(R.color.color_transperent));
                    btnPoster.setBackground(getResources().getDrawable(R.color.color_transperent));

                }
            });

            // Presentation segment: flag 1, so the searches read
            // getAbstractsModelListPresentation().
            btnPresentation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    abstractTypeFlag = 1;
                    SetSortedAbstractData();

                    btnAll.setTextColor(Color.BLACK);
                    btnPresentation.setTextColor(thm.getHeaderBackColor());
                    btnPoster.setTextColor(Color.BLACK);

                    btnAll.setBackground(getResources().getDrawable(R.color.color_transperent));
                    btnPresentation.setBackground(shapedrawableWithHeaderColor);
                    btnPoster.setBackground(getResources().getDrawable(R.color.color_transperent));
                }
            });

            // Poster segment: flag 2, so the searches read getAbstractsModelListPoster().
            btnPoster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    abstractTypeFlag = 2;
                    SetSortedAbstractData();

                    btnAll.setTextColor(Color.BLACK);
                    btnPresentation.setTextColor(Color.BLACK);
                    btnPoster.setTextColor(thm.getHeaderBackColor());

                    btnAll.setBackground(getResources().getDrawable(R.color.color_transperent));
                    btnPresentation.setBackground(getResources().getDrawable(R.color.color_transperent));
                    btnPoster.setBackground(shapedrawableWithHeaderColor);
                }
            });

            // Views captured as finals for the two header listeners below, so each is looked up
            // once here rather than on every click.
            final LinearLayout list_abstractby = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_abstractby);
            final RelativeLayout rlDisplayBy = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rlDisplayBy);
            final ImageView ivIndicatorArrow1 = (ImageView) abstractModuleActivityView.findViewById(R.id.ivIndicatorArrow1);

            final RelativeLayout rel_sortby = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_sortby);
            final RelativeLayout rel_findBy_author = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_findBy_author);
            final RelativeLayout rel_find_by_title = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_find_by_title);
            final RelativeLayout rel_find_by_Org = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_find_by_Org);
            final RelativeLayout rel_find_by_Topic = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_find_by_Topic);

            final RelativeLayout rlFindBy = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rlFindBy);
            final LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
            final ImageView ivIndicatorArrow = (ImageView) abstractModuleActivityView.findViewById(R.id.ivIndicatorArrow);
            final LinearLayout layFindByViews = (LinearLayout) abstractModuleActivityView.findViewById(R.id.layFindByViews);
            // Display-by header tap. Every branch leaves exactly one of list_abstractby and
            // layFindByViews visible, and the arrow icons and the five find rows follow the find
            // section. From the state where both are visible, as hideViews leaves it, this header
            // collapses its own display-by list and opens find-by.
            rlDisplayBy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TAG", "onClick: list_abstractby-111->" + list_abstractby.getVisibility());
                    Log.d("TAG", "onClick: layFindByViews-111->" + layFindByViews.getVisibility());
                    // Example: with display-by open and find-by closed, a tap closes display-by,
                    // opens find-by and points its arrow up.
                    if (list_abstractby.getVisibility() == View.VISIBLE && layFindByViews.getVisibility() == View.GONE) {
                        ivIndicatorArrow1.setImageResource(R.drawable.arrow_down);
                        list_abstractby.setVisibility(View.GONE);
                        layFindByViews.setVisibility(View.VISIBLE);
                        ivIndicatorArrow.setImageResource(R.drawable.arrow_up);
                        rel_sortby.setVisibility(View.VISIBLE);
                        rel_findBy_author.setVisibility(View.VISIBLE);
                        rel_find_by_title.setVisibility(View.VISIBLE);
                        rel_find_by_Org.setVisibility(View.VISIBLE);
                        rel_find_by_Topic.setVisibility(View.VISIBLE);
                    } else if (list_abstractby.getVisibility() == View.GONE && layFindByViews.getVisibility() == View.VISIBLE) {
                        ivIndicatorArrow1.setImageResource(R.drawable.arrow_up);
                        list_abstractby.setVisibility(View.VISIBLE);
                        layFindByViews.setVisibility(View.GONE);
                        ivIndicatorArrow.setImageResource(R.drawable.arrow_down);
                        rel_sortby.setVisibility(View.GONE);
                        rel_findBy_author.setVisibility(View.GONE);
                        rel_find_by_title.setVisibility(View.GONE);
                        rel_find_by_Org.setVisibility(View.GONE);
                        rel_find_by_Topic.setVisibility(View.GONE);
                    } else if (list_abstractby.getVisibility() == View.VISIBLE && layFindByViews.getVisibility() == View.VISIBLE) {
                        ivIndicatorArrow1.setImageResource(R.drawable.arrow_down);
                        list_abstractby.setVisibility(View.GONE);
                        layFindByViews.setVisibility(View.VISIBLE);
                        ivIndicatorArrow.setImageResource(R.drawable.arrow_up);
                        rel_sortby.setVisibility(View.VISIBLE);
                        rel_findBy_author.setVisibility(View.VISIBLE);
                        rel_find_by_title.setVisibility(View.VISIBLE);
                        rel_find_by_Org.setVisibility(View.VISIBLE);
                        rel_find_by_Topic.setVisibility(View.VISIBLE);
                    } else {
                        // Remaining case: both sections are gone, or in another visibility such as
                        // INVISIBLE. Display-by is opened and find-by is closed.
                        ivIndicatorArrow1.setImageResource(R.drawable.arrow_up);
                        list_abstractby.setVisibility(View.VISIBLE);
                        layFindByViews.setVisibility(View.GONE);
                        ivIndicatorArrow.setImageResource(R.drawable.arrow_down);
                        rel_sortby.setVisibility(View.GONE);
                        rel_findBy_author.setVisibility(View.GONE);
                        rel_find_by_title.setVisibility(View.GONE);
                        rel_find_by_Org.setVisibility(View.GONE);
                        rel_find_by_Topic.setVisibility(View.GONE);
                    }

                    // Every toggle drops the old results and blanks the search boxes, so a section
                    // never reopens showing matches for text that is no longer there.
                    LinearLayout liscont = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
                    liscont.removeAllViews();

                    EditText AbstractSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AbstractSearch);
                    if (!TextUtils.isEmpty(AbstractSearch.getText().toString().trim()))
                        AbstractSearch.setText("");


                    EditText AuthorSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AuthorSearch);
                    if (!TextUtils.isEmpty(AuthorSearch.getText().toString().trim()))
                        AuthorSearch.setText("");

                    EditText TitleSearch = (EditText) abstractModuleActivityView.findViewById(R.id.TitleSearch);
                    if (!TextUtils.isEmpty(TitleSearch.getText().toString().trim()))
                        TitleSearch.setText("");

                    EditText orgSearch = (EditText) abstractModuleActivityView.findViewById(R.id.orgSearch);
                    if (!TextUtils.isEmpty(orgSearch.getText().toString().trim()))
                        orgSearch.setText("");

                    EditText topicSearch = (EditText) abstractModuleActivityView.findViewById(R.id.topicSearch);
                    if (!TextUtils.isEmpty(topicSearch.getText().toString().trim()))
                        topicSearch.setText("");

                    hideKeybord();
                }
            });


            // Find-by header tap, the mirror of the display-by handler. Each branch also ends with
            // exactly one section visible. From both visible it collapses find-by and opens
            // display-by, and from both gone it opens find-by.
            rlFindBy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("TAG", "onClick: list_abstractby-222->" + list_abstractby.getVisibility());
                    Log.d("TAG", "onClick: layFindByViews-222->" + layFindByViews.getVisibility());

                    if (list_abstractby.getVisibility() == View.VISIBLE && layFindByViews.getVisibility() == View.GONE) {
                        ivIndicatorArrow1.setImageResource(R.drawable.arrow_down);
                        list_abstractby.setVisibility(View.GONE);
                        layFindByViews.setVisibility(View.VISIBLE);
                        ivIndicatorArrow.setImageResource(R.drawable.arrow_up);
                        rel_sortby.setVisibility(View.VISIBLE);
                        rel_findBy_author.setVisibility(View.VISIBLE);
                        rel_find_by_title.setVisibility(View.VISIBLE);
                        rel_find_by_Org.setVisibility(View.VISIBLE);
                        rel_find_by_Topic.setVisibility(View.VISIBLE);
                    } else if (list_abstractby.getVisibility() == View.GONE && layFindByViews.getVisibility() == View.VISIBLE) {
                        ivIndicatorArrow1.setImageResource(R.drawable.arrow_up);
                        list_abstractby.setVisibility(View.VISIBLE);
                        layFindByViews.setVisibility(View.GONE);
                        ivIndicatorArrow.setImageResource(R.drawable.arrow_down);
                        rel_sortby.setVisibility(View.GONE);
                        rel_findBy_author.setVisibility(View.GONE);
                        rel_find_by_title.setVisibility(View.GONE);
                        rel_find_by_Org.setVisibility(View.GONE);
                        rel_find_by_Topic.setVisibility(View.GONE);
                    } else if (list_abstractby.getVisibility() == View.VISIBLE && layFindByViews.getVisibility() == View.VISIBLE) {
                        // Both sections open: this header closes its own find-by section and
                        // leaves display-by open, the reverse of what the display-by header does
                        // in the same state.
                        ivIndicatorArrow1.setImageResource(R.drawable.arrow_up);
                        list_abstractby.setVisibility(View.VISIBLE);
                        layFindByViews.setVisibility(View.GONE);
                        ivIndicatorArrow.setImageResource(R.drawable.arrow_down);
                        rel_sortby.setVisibility(View.GONE);
                        rel_findBy_author.setVisibility(View.GONE);
                        rel_find_by_title.setVisibility(View.GONE);
                        rel_find_by_Org.setVisibility(View.GONE);
                        rel_find_by_Topic.setVisibility(View.GONE);
                    } else {
                        ivIndicatorArrow1.setImageResource(R.drawable.arrow_down);
                        list_abstractby.setVisibility(View.GONE);
                        layFindByViews.setVisibility(View.VISIBLE);
                        ivIndicatorArrow.setImageResource(R.drawable.arrow_up);
                        rel_sortby.setVisibility(View.VISIBLE);
                        rel_findBy_author.setVisibility(View.VISIBLE);
                        rel_find_by_title.setVisibility(View.VISIBLE);
                        rel_find_by_Org.setVisibility(View.VISIBLE);
                        rel_find_by_Topic.setVisibility(View.VISIBLE);
                    }

                    LinearLayout liscont = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
                    liscont.removeAllViews();

                    EditText AbstractSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AbstractSearch);
                    if (!TextUtils.isEmpty(AbstractSearch.getText().toString().trim()))
                        AbstractSearch.setText("");


                    EditText AuthorSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AuthorSearch);
                    if (!TextUtils.isEmpty(AuthorSearch.getText().toString().trim()))
                        AuthorSearch.setText("");

                    EditText TitleSearch = (EditText) abstractModuleActivityView.findViewById(R.id.TitleSearch);
                    if (!TextUtils.isEmpty(TitleSearch.getText().toString().trim()))
                        TitleSearch.setText("");

                    EditText orgSearch = (EditText) abstractModuleActivityView.findViewById(R.id.orgSearch);
                    if (!TextUtils.isEmpty(orgSearch.getText().toString().trim()))
                        orgSearch.setText("");

                    EditText topicSearch = (EditText) abstractModuleActivityView.findViewById(R.id.topicSearch);
                    if (!TextUtils.isEmpty(topicSearch.getText().toString().trim()))
                        topicSearch.setText("");

                    hideKeybord();
                }
            });

            // The arguments must carry "Name" for the header. DataFilterKey may be absent, which
            // leaves the searches unfiltered.
            headerLabel = getArguments().getString("Name");
            mainFragmentActivity.setHeaderLabel(headerLabel);
            DataFilterKey = getArguments().getString("DataFilterKey");

            LinearLayout inner_content = (LinearLayout) abstractModuleActivityView.findViewById(R.id.inner_content);
            // The page colour goes on inner_content, which is also the view whose touches dismiss
            // the keyboard.
            inner_content.setBackgroundColor(thm.getPageBackColor());

            onTapOutsideBehaviour(inner_content);

            // The dialog must exist before execute(), because onPreExecute shows it only when pd
            // is non-null.
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            // Starts loading. Everything that depends on AbstractObject is set up in the task's
            // onPostExecute, not here.
            new LoadAbstractTask().execute();

            // All five clear buttons route to clearSearchBox, which picks the box from the tapped
            // view's id.
            ImageButton clearButtion = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion);
            clearButtion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSearchBox(view);
                }
            });

            ImageButton clearButtion1 = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion1);
            clearButtion1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSearchBox(view);
                }
            });

            ImageButton clearButtionTitle = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtionTitle);
            clearButtionTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSearchBox(view);
                }
            });

            ImageButton clearButtionOrg = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtionOrg);
            clearButtionOrg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSearchBox(view);
                }
            });

            ImageButton clearButtionTopic = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtionTopic);
            clearButtionTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSearchBox(view);
                }
            });
        }
        return abstractModuleActivityView;
    }

    /**
     * Reopens both sections with up arrows, shows all five find rows, and wipes the results and
     * the search text. SetSortedAbstractData calls it on every segment change and after loading,
     * so switching lists never leaves matches from the previous list on screen.
     */
    private void hideViews(Context ctx) {
        final LinearLayout list_abstractby = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_abstractby);
        final RelativeLayout rlDisplayBy = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rlDisplayBy);
        final ImageView ivIndicatorArrow1 = (ImageView) abstractModuleActivityView.findViewById(R.id.ivIndicatorArrow1);

        final RelativeLayout rel_sortby = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_sortby);
        final RelativeLayout rel_findBy_author = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_findBy_author);
        final RelativeLayout rel_find_by_title = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_find_by_title);
        final RelativeLayout rel_find_by_Org = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_find_by_Org);
        final RelativeLayout rel_find_by_Topic = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_find_by_Topic);
        final RelativeLayout rlFindBy = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rlFindBy);

        final ImageView ivIndicatorArrow = (ImageView) abstractModuleActivityView.findViewById(R.id.ivIndicatorArrow);
        final LinearLayout layFindByViews = (LinearLayout) abstractModuleActivityView.findViewById(R.id.layFindByViews);

        Log.d("TAG", "onClick: list_abstractby-111->" + list_abstractby.getVisibility());
        Log.d("TAG", "onClick: layFindByViews-111->" + layFindByViews.getVisibility());

        // Both sections open: this is the state that the two header handlers treat in their third
        // branch.
        ivIndicatorArrow1.setImageResource(R.drawable.arrow_up);
        list_abstractby.setVisibility(View.VISIBLE);
        layFindByViews.setVisibility(View.VISIBLE);
        ivIndicatorArrow.setImageResource(R.drawable.arrow_up);
        rel_sortby.setVisibility(View.VISIBLE);
        rel_findBy_author.setVisibility(View.VISIBLE);
        rel_find_by_title.setVisibility(View.VISIBLE);
        rel_find_by_Org.setVisibility(View.VISIBLE);
        rel_find_by_Topic.setVisibility(View.VISIBLE);

        LinearLayout liscont = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
        liscont.removeAllViews();

        // Each box is cleared only if its trimmed text is non-empty, so a box holding only spaces
        // keeps them.
        EditText AbstractSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AbstractSearch);
        if (!TextUtils.isEmpty(AbstractSearch.getText().toString().trim()))
            AbstractSearch.setText("");


        EditText AuthorSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AuthorSearch);
        if (!TextUtils.isEmpty(AuthorSearch.getText().toString().trim()))
            AuthorSearch.setText("");

        EditText TitleSearch = (EditText) abstractModuleActivityView.findViewById(R.id.TitleSearch);
        if (!TextUtils.isEmpty(TitleSearch.getText().toString().trim()))
            TitleSearch.setText("");

        EditText orgSearch = (EditText) abstractModuleActivityView.findViewById(R.id.orgSearch);
        if (!TextUtils.isEmpty(orgSearch.getText().toString().trim()))
            orgSearch.setText("");

        EditText topicSearch = (EditText) abstractModuleActivityView.findViewById(R.id.topicSearch);
        if (!TextUtils.isEmpty(topicSearch.getText().toString().trim()))
            topicSearch.setText("");

        hideKeybord();
    }

    /**
     * Loads the event's abstract data off the UI thread, then builds the sections that depend on
     * its settings. onCreateView starts it once per created view.
     */
    class LoadAbstractTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (pd != null) {
                pd.setMessage("Loading..");
                pd.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The shared static instance is cleared before the getter is called, so this load asks
            // AbstractModuleSingleton for ekey starting from an empty static field.
            AbstractModuleSingleton.abs_instance = null;
            AbstractObject = AbstractModuleSingleton.getAbstract_instance(getActivity(), ekey);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Must run before any search can happen. It sets Abstractslissss from AbstractObject
            // according to abstractTypeFlag and resets both sections through hideViews.
            SetSortedAbstractData();
            if (AbstractObject != null) {
                // With the display-by group enabled in settings, its parent box is shown with the
                // grey rounded border. loadAbstractBySection then fills it with one row per
                // enabled grouping.
                if (AbstractObject.getSettings() != null &&
                        AbstractObject.getSettings().isDisplayAbstractByGroup()) {
                    final LinearLayout liAbstractByParent = (LinearLayout) abstractModuleActivityView.findViewById(R.id.li_abstract_by_parent);
                    liAbstractByParent.setVisibility(View.VISIBLE);

                    GradientDrawable border = new GradientDrawable();
                    border.setShape(GradientDrawable.RECTANGLE);
                    border.setCornerRadius(20);
                    border.setStroke(5, Color.LTGRAY);
                    liAbstractByParent.setBackground(border);

                    loadAbstractBySection();
                }
                // With the find-by group enabled, each row whose own setting is on is made
                // visible, and its separator line takes the header colour.
                if (AbstractObject.getSettings() != null &&
                        AbstractObject.getSettings().isDisplayFindByGroup()) {
                    final RelativeLayout rel_sortby = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_sortby);
                    final RelativeLayout rel_findBy_author = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_findBy_author);
                    final RelativeLayout rel_find_by_title = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_find_by_title);
                    final RelativeLayout rel_find_by_Org = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_find_by_Org);
                    final RelativeLayout rel_find_by_Topic = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_find_by_Topic);

                    if (AbstractObject.getSettings() != null &&
                            AbstractObject.getSettings().isDisplayAbstractNoFind()) {
                        rel_sortby.setVisibility(View.VISIBLE);
                        TextView sp1 = (TextView) abstractModuleActivityView.findViewById(R.id.sp1);

                        sp1.setBackgroundColor(thm.getHeaderBackColor());

                    }
                    if (AbstractObject.getSettings() != null &&
                            AbstractObject.getSettings().isDisplayAuthorFind()) {
                        rel_findBy_author.setVisibility(View.VISIBLE);
                        TextView sp2 = (TextView) abstractModuleActivityView.findViewById(R.id.sp2);
                        sp2.setBackgroundColor(thm.getHeaderBackColor());
                    }

                    if (AbstractObject.getSettings() != null &&
                            AbstractObject.getSettings().isDisplayTitleFind()) {
                        rel_find_by_title.setVisibility(View.VISIBLE);
                        TextView sp3 = (TextView) abstractModuleActivityView.findViewById(R.id.sp3);
                        sp3.setBackgroundColor(thm.getHeaderBackColor());
                    }

                    if (AbstractObject.getSettings() != null &&
                            AbstractObject.getSettings().isDisplayOrganizationFind()) {
                        rel_find_by_Org.setVisibility(View.VISIBLE);
                        TextView sp4 = (TextView) abstractModuleActivityView.findViewById(R.id.sp4);
                        sp4.setBackgroundColor(thm.getHeaderBackColor());
                    }

                    if (AbstractObject.getSettings() != null &&
                            AbstractObject.getSettings().isDisplaySubCategoryFind()) {
                        rel_find_by_Topic.setVisibility(View.VISIBLE);
                        TextView sp5 = (TextView) abstractModuleActivityView.findViewById(R.id.sp5);
                        sp5.setBackgroundColor(thm.getHeaderBackColor());
                    }

                    // The parent box with its grey border is shown when any find row is visible at
                    // this point. This includes rows left visible by the hideViews call inside
                    // SetSortedAbstractData above.
                    if (rel_sortby.getVisibility() == View.VISIBLE ||
                            rel_findBy_author.getVisibility() == View.VISIBLE ||
                            rel_findBy_author.getVisibility() == View.VISIBLE ||
                            rel_find_by_title.getVisibility() == View.VISIBLE ||
                            rel_find_by_Org.getVisibility() == View.VISIBLE ||
                            rel_find_by_Topic.getVisibility() == View.VISIBLE) {

                        final LinearLayout liSortByParent = (LinearLayout) abstractModuleActivityView.findViewById(R.id.li_sortby_parent);
                        liSortByParent.setVisibility(View.VISIBLE);

                        GradientDrawable border = new GradientDrawable();
                        border.setShape(GradientDrawable.RECTANGLE);
                        border.setCornerRadius(20);
                        border.setStroke(5, Color.LTGRAY);
                        liSortByParent.setBackground(border);
                    }

                    // Sets the hints and header text, and adds the result-clearing watchers for
                    // the search boxes.
                    loadAbstractFindBySection();
                }
                // The five boxes are captured as finals so that each listener below can clear the
                // others before running its own search.
                final EditText AbstractSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AbstractSearch);
                final EditText AuthorSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AuthorSearch);
                final EditText TitleSearch = (EditText) abstractModuleActivityView.findViewById(R.id.TitleSearch);
                final EditText orgSearch = (EditText) abstractModuleActivityView.findViewById(R.id.orgSearch);
                final EditText topicSearch = (EditText) abstractModuleActivityView.findViewById(R.id.topicSearch);

                // Clear-button visibility for the organisation box. After an edit, onTextChanged
                // ends with the button visible, and afterTextChanged runs after it and hides the
                // button again when the box is empty. Typing therefore shows it, and deleting the
                // last character hides it.
                orgSearch.addTextChangedListener(new android.text.TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        ImageButton clearButtionOrg = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtionOrg);
                        if (orgSearch.getText().toString().equals(""))

                            clearButtionOrg.setVisibility(View.GONE);

                        clearButtionOrg.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        ImageButton clearButtionOrg = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtionOrg);
                        if (orgSearch.getText().toString().equals("")) {
                            clearButtionOrg.setVisibility(View.GONE);
                        }
                    }


                    @Override
                    public void afterTextChanged(Editable s) {
                        ImageButton clearButtionOrg = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtionOrg);
                        if (orgSearch.getText().toString().equals("")) {
                            clearButtionOrg.setVisibility(View.GONE);

                        }
                    }
                });

                // Organisation search button. It blanks the author, abstract and title boxes, then
                // requires more than two trimmed characters.
                ImageView serchButtionOrg = (ImageView) abstractModuleActivityView.findViewById(R.id.serchButtionOrg);
                serchButtionOrg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AuthorSearch.setText("");
                        AbstractSearch.setText("");
                        TitleSearch.setText("");

                        // Example: "ab" or " ab " shows the prompt, while "abc" runs the search
                        // with the trimmed text.
                        if (orgSearch.getText().toString().trim().length() > 2) {
                            searchAbstractsByOrganisationByString(orgSearch.getText().toString().trim());
                        } else {
                            showMessage("Please enter more than 2 characters");
                        }
                    }
                });

                // Keyboard action for the organisation box. On search or done it hides the
                // keyboard, blanks the four other boxes and applies the same length rule.
                orgSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            AuthorSearch.setText("");
                            AbstractSearch.setText("");
                            TitleSearch.setText("");
                            topicSearch.setText("");
                            if (orgSearch.getText().toString().trim().length() > 2) {
                                searchAbstractsByOrganisationByString(orgSearch.getText().toString().trim());
                            } else {
                                showMessage("Please enter more than 2 characters");
                            }
                        }
                        // Returning false leaves the action unconsumed, so the keyboard's own
                        // handling of it still runs.
                        return false;
                    }
                });


                // Clear button for the title box, handled like the organisation box: visible while
                // there is text, hidden once the box becomes empty.
                TitleSearch.addTextChangedListener(new android.text.TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        ImageButton clearButtionTitle = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtionTitle);
                        if (TitleSearch.getText().toString().equals(""))
                            clearButtionTitle.setVisibility(View.GONE);

                        clearButtionTitle.setVisibility(View.VISIBLE);


                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        ImageButton clearButtionTitle = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtionTitle);
                        if (TitleSearch.getText().toString().equals("")) {
                            clearButtionTitle.setVisibility(View.GONE);
                        }
                    }


                    @Override
                    public void afterTextChanged(Editable s) {

                        ImageButton clearButtionTitle = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtionTitle);
                        if (TitleSearch.getText().toString().equals("")) {
                            clearButtionTitle.setVisibility(View.GONE);

                        }
                    }
                });

                // Title search button. Here the length test counts the untrimmed text, and
                // searchAbstractsByTitle reads the box itself rather than taking the query as an
                // argument.
                ImageView serchButtionTitle = (ImageView) abstractModuleActivityView.findViewById(R.id.SearchButtionTitle);
                serchButtionTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuthorSearch.setText("");
                        AbstractSearch.setText("");
                        orgSearch.setText("");
                        topicSearch.setText("");
                        if (TitleSearch.getText().toString().length() > 2) {
                            searchAbstractsByTitle();
                        } else {
                            showMessage("Please enter more than 2 characters");
                        }
                    }
                });
                // Keyboard action for titles. It does the same clearing as the button and uses the
                // same untrimmed length test.
                TitleSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            AuthorSearch.setText("");
                            AbstractSearch.setText("");
                            orgSearch.setText("");
                            topicSearch.setText("");
                            if (TitleSearch.getText().toString().length() > 2) {
                                searchAbstractsByTitle();
                            } else {
                                showMessage("Please enter more than 2 characters");
                            }

                        }
                        return false;
                    }
                });

                // Clear button for the topic box, with the same visibility pattern as the other
                // boxes.
                topicSearch.addTextChangedListener(new android.text.TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        ImageButton clearButtionTopic = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtionTopic);
                        if (topicSearch.getText().toString().equals(""))
                            clearButtionTopic.setVisibility(View.GONE);

                        clearButtionTopic.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        ImageButton clearButtionTopic = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtionTopic);
                        if (topicSearch.getText().toString().equals("")) {
                            clearButtionTopic.setVisibility(View.GONE);
                        }
                    }


                    @Override
                    public void afterTextChanged(Editable s) {
                        ImageButton clearButtionTopic = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtionTopic);
                        if (topicSearch.getText().toString().equals("")) {
                            clearButtionTopic.setVisibility(View.GONE);

                        }
                    }
                });

                // Topic search button. It tests the untrimmed length, while the keyboard action
                // below trims before testing.
                ImageView serchButtionTopic = (ImageView) abstractModuleActivityView.findViewById(R.id.serchButtionTopic);
                serchButtionTopic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AuthorSearch.setText("");
                        AbstractSearch.setText("");
                        orgSearch.setText("");
                        TitleSearch.setText("");
                        if (topicSearch.getText().toString().length() > 2) {
                            searchAbstractsByTopic();
                        } else {
                            showMessage("Please enter more than 2 characters");
                        }
                    }
                });
                // Topic keyboard action. The four other boxes are blanked, then the trimmed length
                // must exceed two.
                topicSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            AuthorSearch.setText("");
                            AbstractSearch.setText("");
                            orgSearch.setText("");
                            TitleSearch.setText("");
                            if (topicSearch.getText().toString().trim().length() > 2) {
                                searchAbstractsByTopic();
                            } else {
                                showMessage("Please enter more than 2 characters");
                            }

                        }
                        return false;
                    }
                });

                // Clear button for the abstract-code box, with the same pattern.
                AbstractSearch.addTextChangedListener(new android.text.TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        ImageButton clearButtion = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion);
                        if (AbstractSearch.getText().toString().equals(""))
                            clearButtion.setVisibility(View.GONE);

                        clearButtion.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        ImageButton clearButtion = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion);
                        if (AbstractSearch.getText().toString().equals(""))
                            clearButtion.setVisibility(View.GONE);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ImageButton clearButtion = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion);
                        if (AbstractSearch.getText().toString().equals(""))
                            clearButtion.setVisibility(View.GONE);
                    }
                });

                // Abstract-code search button. It blanks the four other boxes and requires more
                // than two trimmed characters, and searchAbstracts then reads the box again
                // itself.
                ImageView serchButtion = (ImageView) abstractModuleActivityView.findViewById(R.id.SearchButtion);
                serchButtion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuthorSearch.setText("");
                        TitleSearch.setText("");
                        orgSearch.setText("");
                        topicSearch.setText("");
                        if (AbstractSearch.getText().toString().trim().length() > 2) {
                            searchAbstracts();
                        } else {
                            showMessage("Please enter more than 2 characters");
                        }
                    }
                });
                // Keyboard action for the code box. It blanks only the author box before
                // searching, so the title, organisation and topic boxes keep their text.
                AbstractSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            AuthorSearch.setText("");
                            if (AbstractSearch.getText().toString().trim().length() > 2) {
                                searchAbstracts();
                            } else {
                                showMessage("Please enter more than 2 characters");
                            }

                        }
                        return false;
                    }
                });

                // Clear button for the author box, with the same pattern.
                AuthorSearch.addTextChangedListener(new android.text.TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        ImageButton clearButtion1 = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion1);
                        if (AuthorSearch.getText().toString().equals(""))
                            clearButtion1.setVisibility(View.GONE);

                        clearButtion1.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        ImageButton clearButtion1 = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion1);
                        if (AuthorSearch.getText().toString().equals(""))
                            clearButtion1.setVisibility(View.GONE);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ImageButton clearButtion1 = (ImageButton) abstractModuleActivityView.findViewById(R.id.clearButtion1);
                        if (AuthorSearch.getText().toString().equals(""))
                            clearButtion1.setVisibility(View.GONE);

                    }
                });
                // Author search button. It blanks the four other boxes and passes the trimmed text
                // as the query.
                ImageView serchButtion1 = (ImageView) abstractModuleActivityView.findViewById(R.id.serchButtion);
                serchButtion1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbstractSearch.setText("");
                        TitleSearch.setText("");
                        orgSearch.setText("");
                        topicSearch.setText("");
                        if (AuthorSearch.getText().toString().trim().length() > 2) {
                            searchAbstractsByAuthorByString(AuthorSearch.getText().toString().trim().trim());
                        } else {
                            showMessage("Please enter more than 2 characters");
                        }
                    }
                });
                // Keyboard action for the author box. It blanks only the code box, and its length
                // test counts untrimmed text while the query passed on is trimmed.
                AuthorSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            AbstractSearch.setText("");
                            if (AuthorSearch.getText().toString().length() > 2) {
                                searchAbstractsByAuthorByString(AuthorSearch.getText().toString().trim());
                            } else {
                                showMessage("Please enter more than 2 characters");
                            }
                        }
                        return false;
                    }
                });
            }
        }

    }

    /**
     * Fills the display-by list with one tappable row per grouping that settings enable. Each row
     * shows the configured label or a built-in default. Rows are added in a fixed order: Date,
     * Session, Title, Topic, Type, Track, Category. Any exception is caught and logged, which can
     * leave only the rows added before it.
     */
    public void loadAbstractBySection() {

        try {
            // The header keeps its layout text unless settings supply a non-empty group label.
            final TextView txt_abstractby_header = (TextView) abstractModuleActivityView.findViewById(R.id.txt_abstractby_header);
            if (AbstractObject.getSettings() != null &&
                    !TextUtils.isEmpty(AbstractObject.getSettings().getAbstractByGroupLabel()))
                txt_abstractby_header.setText(AbstractObject.getSettings().getAbstractByGroupLabel());
            txt_abstractby_header.setTextColor(thm.getPageForeColor());
            LinearLayout list_abstractby = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_abstractby);

            ArrayList<String> common_list_abstractby_newList = new ArrayList<>();
            // A TreeSet collects the distinct non-empty dates. Only its size is used, to decide
            // whether a Date row is offered at all.
            Set<String> date_arrayList = new TreeSet<String>();
            if (AbstractObject != null)
                for (AbstractsModelList.AbstractsList a : AbstractObject.getAbstractsModelList()) {
                    if (NetworkCheck.nullCheck(a.getDate())) {
                        date_arrayList.add(a.getDate());
                    }
                }

            // Example: settings enable dates and titles, the title label is empty, and some
            // abstract has a date. The list becomes the configured date label (or "Date") followed
            // by "Title". With no dated abstracts, the Date row is left out even when it is
            // enabled.
            if (date_arrayList.size() > 0 && AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayDateBy())
                common_list_abstractby_newList.add(TextUtils.isEmpty(AbstractObject.getSettings().getDateByLabel()) ?
                        "Date" : AbstractObject.getSettings().getDateByLabel());
            if (AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplaySessionBy())
                common_list_abstractby_newList.add(TextUtils.isEmpty(AbstractObject.getSettings().getSessionByLabel()) ?
                        "Session" : AbstractObject.getSettings().getSessionByLabel());
            if (AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayTitleBy())
                common_list_abstractby_newList.add(TextUtils.isEmpty(AbstractObject.getSettings().getTitleByLabel()) ?
                        "Title" : AbstractObject.getSettings().getTitleByLabel());
            if (AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplaySubCategoryBy())
                common_list_abstractby_newList.add(TextUtils.isEmpty(AbstractObject.getSettings().getSubCategoryByLabel()) ?
                        "Topic" : AbstractObject.getSettings().getSubCategoryByLabel());

            if (AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayTypeBy())
                common_list_abstractby_newList.add(TextUtils.isEmpty(AbstractObject.getSettings().getTypeByLabel()) ?
                        "Type" : AbstractObject.getSettings().getTypeByLabel());

            if (AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayTrackBy())
                common_list_abstractby_newList.add(TextUtils.isEmpty(AbstractObject.getSettings().getTrackByLabel()) ?
                        "Track" : AbstractObject.getSettings().getTrackByLabel());
            if (AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayCategoryBy())
                common_list_abstractby_newList.add(TextUtils.isEmpty(AbstractObject.getSettings().getCategoryByLabel()) ?
                        "Category" : AbstractObject.getSettings().getCategoryByLabel());

            // Each label becomes a row of text_arrow_commonlist_layout with its count hidden.
            // AbstractByListener later identifies the row by this text, so the labels must match
            // what the listener compares against.
            for (String s : common_list_abstractby_newList) {

                LayoutInflater inflaterr = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View viewItem = inflaterr.inflate(R.layout.text_arrow_commonlist_layout, null);

                TextView tv = (TextView) viewItem.findViewById(R.id.name);
                TextView ActivityTypeCount = (TextView) viewItem.findViewById(R.id.ActivityTypeCount);
                ActivityTypeCount.setVisibility(View.GONE);
                tv.setText(s);
                tv.setTextColor(thm.getItemHeaderForeColor());
                list_abstractby.addView(viewItem);
                viewItem.setOnClickListener(AbstractByListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the built-in name for an empty or null label. AbstractByListener uses it so that
     * rows shown with a default still match.
     */
    private String labelOrDefault(String label, String defaultLabel) {
        return TextUtils.isEmpty(label) ? defaultLabel : label;
    }

    /**
     * Opens the list screen for the tapped grouping. Every branch passes the same three arguments:
     * DataFilterKey, the settings' list page heading as "Name", and abstractTypeFlag. Each then
     * pushes the new fragment through the host. A row whose text matches no label does nothing,
     * and exceptions during navigation are only logged.
     */
    View.OnClickListener AbstractByListener = new View.OnClickListener() {
        public void onClick(View v) {

            TextView tv = (TextView) v.findViewById(R.id.name);

            // The tapped row is matched by its displayed text against the configured labels,
            // ignoring case. The first matching branch wins, in this order: Title, Track, Session,
            // Date, Type, Topic, Category. A row shown under a built-in default such as "Date"
            // is matched against that default when the configured label is empty.
            if (AbstractObject.getSettings() != null && tv.getText().toString().equalsIgnoreCase(labelOrDefault(AbstractObject.getSettings().getTitleByLabel(), "Title"))) {
                try {

                    Fragment AbstractFrag = new AbsractTitleListActivity();
                    Bundle bundle = new Bundle();
                    bundle.putString("DataFilterKey", DataFilterKey);
                    bundle.putString("Name", AbstractObject.getSettings().getListPageHeading());
                    bundle.putInt("abstractTypeFlag", abstractTypeFlag);

                    AbstractFrag.setArguments(bundle);

                    mainFragmentActivity.pushFragments(AbstractFrag, true, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((AbstractObject.getSettings()) != null && tv.getText().toString().equalsIgnoreCase(labelOrDefault(AbstractObject.getSettings().getTrackByLabel(), "Track"))) {
                try {
                    Fragment AbstractFrag = new AbstractByTrackList();
                    Bundle bundle = new Bundle();
                    bundle.putString("DataFilterKey", DataFilterKey);
                    bundle.putString("Name", AbstractObject.getSettings().getListPageHeading());
                    bundle.putInt("abstractTypeFlag", abstractTypeFlag);

                    AbstractFrag.setArguments(bundle);

                    mainFragmentActivity.pushFragments(AbstractFrag, true, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((AbstractObject.getSettings()) != null && tv.getText().toString().equalsIgnoreCase(labelOrDefault(AbstractObject.getSettings().getSessionByLabel(), "Session"))) {
                try {
                    Fragment AbstractFrag = new AbstractSessionByListActivity();
                    Bundle bundle = new Bundle();
                    bundle.putString("DataFilterKey", DataFilterKey);
                    bundle.putString("Name", AbstractObject.getSettings().getListPageHeading());
                    bundle.putInt("abstractTypeFlag", abstractTypeFlag);

                    AbstractFrag.setArguments(bundle);

                    mainFragmentActivity.pushFragments(AbstractFrag, true, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((AbstractObject.getSettings()) != null && tv.getText().toString().equalsIgnoreCase(labelOrDefault(AbstractObject.getSettings().getDateByLabel(), "Date"))) {
                try {
                    Fragment AbstractFrag = new AbstractDateByTabActivity();
                    Bundle bundle = new Bundle();
                    bundle.putString("DataFilterKey", DataFilterKey);
                    bundle.putString("Name", AbstractObject.getSettings().getListPageHeading());
                    bundle.putInt("abstractTypeFlag", abstractTypeFlag);

                    AbstractFrag.setArguments(bundle);

                    mainFragmentActivity.pushFragments(AbstractFrag, true, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((AbstractObject.getSettings()) != null && tv.getText().toString().equalsIgnoreCase(labelOrDefault(AbstractObject.getSettings().getTypeByLabel(), "Type"))) {
                try {
                    Fragment AbstractFrag = new AbstractTypeByListActivity();
                    Bundle bundle = new Bundle();
                    bundle.putString("DataFilterKey", DataFilterKey);
                    bundle.putString("Name", AbstractObject.getSettings().getListPageHeading());
                    bundle.putInt("abstractTypeFlag", abstractTypeFlag);

                    AbstractFrag.setArguments(bundle);

                    mainFragmentActivity.pushFragments(AbstractFrag, true, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((AbstractObject.getSettings()) != null && tv.getText().toString().equalsIgnoreCase(labelOrDefault(AbstractObject.getSettings().getSubCategoryByLabel(), "Topic"))) {
                try {
                    Fragment AbstractFrag = new AbstractTopicByListActivity();
                    Bundle bundle = new Bundle();
                    bundle.putString("DataFilterKey", DataFilterKey);
                    bundle.putString("Name", AbstractObject.getSettings().getListPageHeading());
                    bundle.putInt("abstractTypeFlag", abstractTypeFlag);
                    AbstractFrag.setArguments(bundle);

                    mainFragmentActivity.pushFragments(AbstractFrag, true, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if ((AbstractObject.getSettings()) != null && tv.getText().toString().equalsIgnoreCase(labelOrDefault(AbstractObject.getSettings().getCategoryByLabel(), "Category"))) {
                try {
                    Fragment AbstractFrag = new AbstractCategoryByListActivity();
                    Bundle bundle = new Bundle();

                    bundle.putString("DataFilterKey", DataFilterKey);
                    bundle.putString("Name", AbstractObject.getSettings().getListPageHeading());
                    bundle.putInt("abstractTypeFlag", abstractTypeFlag);

                    AbstractFrag.setArguments(bundle);

                    mainFragmentActivity.pushFragments(AbstractFrag, true, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Puts the settings' hints and the find-by header text on the search boxes. It then adds
     * watchers that empty the results whenever the code, author or title box is empty. These
     * watchers sit alongside the clear-button watchers added in onPostExecute.
     */
    public void loadAbstractFindBySection() {

        try {
            EditText AbstractSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AbstractSearch);
            // The code and author hints are set whenever settings exist, even to a null label. The
            // title, organisation and topic hints are set only when their label is non-null.
            if (AbstractObject.getSettings() != null)
                AbstractSearch.setHint(AbstractObject.getSettings().getAbstractNoFindLabel());

            EditText AuthorSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AuthorSearch);
            if (AbstractObject.getSettings() != null)
                AuthorSearch.setHint(AbstractObject.getSettings().getAuthorFindLabel());

            EditText TitleSearch = (EditText) abstractModuleActivityView.findViewById(R.id.TitleSearch);
            if (AbstractObject.getSettings() != null && AbstractObject.getSettings().getTitleFindLabel() != null)
                TitleSearch.setHint(AbstractObject.getSettings().getTitleFindLabel());

            EditText orgSearch = (EditText) abstractModuleActivityView.findViewById(R.id.orgSearch);
            if (AbstractObject.getSettings() != null && AbstractObject.getSettings().getOrganizationFindLabel() != null)
                orgSearch.setHint(AbstractObject.getSettings().getOrganizationFindLabel());

            EditText topicSearch = (EditText) abstractModuleActivityView.findViewById(R.id.topicSearch);
            if (AbstractObject.getSettings() != null && AbstractObject.getSettings().getSubCategoryFindLabel() != null)
                topicSearch.setHint(AbstractObject.getSettings().getSubCategoryFindLabel());

            final TextView txt_sortby_header = (TextView) abstractModuleActivityView.findViewById(R.id.txt_sortby_header);
            if (AbstractObject.getSettings() != null && !TextUtils.isEmpty(AbstractObject.getSettings().getFindByGroupLabel()))
                txt_sortby_header.setText(AbstractObject.getSettings().getFindByGroupLabel());
            txt_sortby_header.setTextColor(thm.getPageForeColor());

            // Both callbacks clear the results when the box is empty. beforeTextChanged catches
            // the user starting to type into an empty box, and afterTextChanged catches the
            // removal of the last character. Example: deleting "abc" down to "" clears the list on
            // the final deletion.
            AuthorSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (AuthorSearch.getText().toString().equals("")) {
                        LinearLayout liscont = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
                        liscont.removeAllViews();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (AuthorSearch.getText().toString().equals("")) {
                        LinearLayout liscont = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
                        liscont.removeAllViews();
                    }
                }
            });
            AbstractSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // The box is looked up again inside the callback rather than through the
                    // captured variable, but it is the same view.
                    EditText AbstractSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AbstractSearch);
                    if (AbstractSearch.getText().toString().equals("")) {
                        LinearLayout liscont = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
                        liscont.removeAllViews();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    EditText AbstractSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AbstractSearch);
                    if (AbstractSearch.getText().toString().equals("")) {
                        LinearLayout liscont = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
                        liscont.removeAllViews();
                    }
                }
            });

            TitleSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    EditText TitleSearch = (EditText) abstractModuleActivityView.findViewById(R.id.TitleSearch);
                    if (TitleSearch.getText().toString().equals("")) {
                        LinearLayout liscont = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
                        liscont.removeAllViews();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    EditText TitleSearch = (EditText) abstractModuleActivityView.findViewById(R.id.TitleSearch);
                    if (TitleSearch.getText().toString().equals("")) {
                        LinearLayout liscont = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
                        liscont.removeAllViews();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Searches Abstractslissss by abstract code and lists the matches. It clears the old results
     * and gathers matches into abstractList, one per abstract key. If there are none it stops with
     * a message. Otherwise it collapses both sections, sorts, and inflates one row per match with
     * its calendar state, title, presenters, code, type and category.
     */
    public void searchAbstracts() {
        final LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
        list_finded_abstract.removeAllViews();
        hideKeybord();

        try {

            final EditText AbstractSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AbstractSearch);
            // The query is the box's raw text. The callers' length checks trim it, but the text
            // compared here keeps any surrounding spaces.
            CharSequence search = AbstractSearch.getText().toString();

            final ArrayList<AbstractsModelList.AbstractsList> abstractList = new ArrayList<AbstractsModelList.AbstractsList>();
            final ArrayList<String> abstractKey = new ArrayList<String>();

            list_finded_abstract.setVisibility(View.VISIBLE);

            abstractList.clear();
            // With a DataFilterKey set, abstracts whose key is null or different are skipped
            // before matching.
            if (DataFilterKey != null) {
                for (AbstractsModelList.AbstractsList a : Abstractslissss) {
                    if (NetworkCheck.nullCheck(a.getDataFilterKey()) &&
                            a.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                        processAbstractSearch(search, abstractList, abstractKey, a);
                    }
                }
            } else {
                for (AbstractsModelList.AbstractsList a : Abstractslissss) {
                    processAbstractSearch(search, abstractList, abstractKey, a);
                }
            }
            // No match: the box is emptied and a message is shown. The results were already
            // cleared at the start, and the sections stay as they were.
            if (abstractList.size() <= 0) {
                AbstractSearch.setText("");
                showMessage("No records found.");
                return;
            }
            // Collapsing both sections leaves the result list as the main content.
            hideFindByViews(getContext());
            // The ordering comes from AbstractsList's own compareTo.
            Collections.sort(abstractList);
            for (final AbstractsModelList.AbstractsList al : abstractList) {

                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.abstract_list_item_new_layout, null);

                ImageView ivAddToCal = (ImageView) view.findViewById(R.id.ivAddToCal);

                // Each row opens the database, reads this abstract's favourite row and closes
                // again. Icon rule: a row with Activity_Is_Deleted_ equal to "0" shows the blue
                // added calendar, while a deleted row or no row shows grey.
                db1 = DatabaseManager.getInstance().openDatabase();

                Cursor cursorAddedToFav = db1.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Is_Deleted_"},
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{al.getEventAbstractKEY(), Eventkey},
                        null, null, null);

                if (cursorAddedToFav.getCount() > 0) {
                    cursorAddedToFav.moveToFirst();

                    if (cursorAddedToFav.getString(1).equalsIgnoreCase("0")) {
                        ivAddToCal.setImageResource(R.drawable.blue_calendar_added);
                        ivAddToCal.setVisibility(View.VISIBLE);
                    } else {
                        ivAddToCal.setImageResource(R.drawable.grey_calendar);
                        ivAddToCal.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivAddToCal.setImageResource(R.drawable.grey_calendar);
                    ivAddToCal.setVisibility(View.VISIBLE);
                }

                cursorAddedToFav.close();
                DatabaseManager.getInstance().closeDatabase();

                // The row's own icon is passed along, so the outcome of the add or remove can
                // recolour it later through ivAddToCalALL.
                ivAddToCal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AddtoCalenderCall(getContext(), al, ivAddToCal);
                    }
                });

                TextView title = (TextView) view.findViewById(R.id.Attendees_First_last_Name);
                title.setTextColor(thm.getItemHeaderForeColor());
                if (!TextUtils.isEmpty(al.getAbstractTitle())) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(al.getAbstractTitle().toString());
                } else {
                    title.setVisibility(View.GONE);
                }
                TextView desc = (TextView) view.findViewById(R.id.Attendees_Title_Company_name);

                // Presenter line. For each author flagged as presenter, the title, prefix, first,
                // middle and last names and suffix are joined with single spaces, skipping empty
                // parts, and presenters are separated by ", ". Example: title "Dr", first "A",
                // last "B", then a presenter with only first "C", gives "Dr A B, C". An author
                // whose parts are all empty adds nothing.
                String mainPresenterStr = "";
                if (al.getAuthList() != null && al.getAuthList().size() > 0) {
                    for (AuthorsListModel.AuthorsList authorsList : al.getAuthList()) {
                        if (authorsList.isIsPresenter()) {
                            String presenter = "";
                            if (!TextUtils.isEmpty(authorsList.getTitle())) {
                                presenter = presenter + authorsList.getTitle();
                            }
                            if (!TextUtils.isEmpty(authorsList.getPrefix())) {
                                presenter = presenter + " " + authorsList.getPrefix();
                            }
                            if (!TextUtils.isEmpty(authorsList.getFirstName())) {
                                presenter = presenter + " " + authorsList.getFirstName();
                            }
                            if (!TextUtils.isEmpty(authorsList.getMiddleName())) {
                                presenter = presenter + " " + authorsList.getMiddleName();
                            }
                            if (!TextUtils.isEmpty(authorsList.getLastName())) {
                                presenter = presenter + " " + authorsList.getLastName();
                            }
                            if (!TextUtils.isEmpty(authorsList.getSuffix())) {
                                presenter = presenter + " " + authorsList.getSuffix();
                            }
                            if (!TextUtils.isEmpty(presenter.trim())) {
                                if (!TextUtils.isEmpty(mainPresenterStr)) {
                                    mainPresenterStr = mainPresenterStr + ", " + presenter.trim();
                                } else {
                                    mainPresenterStr = presenter.trim();
                                }
                            }
                        }
                    }
                }
                Log.d("TAG", "loadAuthorProfile: SearchBy-Abstract-mainPresenterStr->" + mainPresenterStr);
                if (!TextUtils.isEmpty(mainPresenterStr.trim())) {
                    desc.setVisibility(View.VISIBLE);
                    desc.setText(mainPresenterStr.trim());
                } else {
                    desc.setVisibility(View.GONE);
                }

                // The abstract code goes in the poster number slot, hidden when empty.
                TextView TextViewposter_no = (TextView) view.findViewById(R.id.poster_no);
                if (!TextUtils.isEmpty(al.getAbstractCode())) {
                    TextViewposter_no.setVisibility(View.VISIBLE);
                    TextViewposter_no.setText(al.getAbstractCode().toString());
                } else {
                    TextViewposter_no.setVisibility(View.GONE);
                }

                // The type name shows in the organisation slot and the category in the category
                // slot. Each view is hidden when its value is empty.
                TextView organisation = (TextView) view.findViewById(R.id.Attendees_Company_name);
                if (!TextUtils.isEmpty(al.getAbstractTypeName())) {
                    organisation.setVisibility(View.VISIBLE);
                    organisation.setText(al.getAbstractTypeName().toString());
                } else {
                    organisation.setVisibility(View.GONE);
                }

                TextView category = (TextView) view.findViewById(R.id.category_name);
                if (!TextUtils.isEmpty(al.getAbstractCategotyName())) {
                    category.setVisibility(View.VISIBLE);
                    category.setText(al.getAbstractCategotyName().toString());
                } else {
                    category.setVisibility(View.GONE);
                }

                // The abstract key is stored in a hidden text view, and AbstractListClickListener
                // reads it back to know which abstract was tapped.
                TextView AttendiesrKeyTextView = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);
                AttendiesrKeyTextView.setText(al.getEventAbstractKEY());
                AttendiesrKeyTextView.setVisibility(View.GONE);
                TextView separator = (TextView) view.findViewById(R.id.separator);
                separator.setVisibility(View.VISIBLE);
                view.setOnClickListener(AbstractListClickListener);
                list_finded_abstract.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A match is an abstract whose code contains the query, ignoring case; a code that starts with
     * the query also contains it. abstractKey blocks a second entry for the same abstract key.
     * Example: the query "p1" matches the codes "P12" and "AP1".
     */
    private void processAbstractSearch(CharSequence search, ArrayList<AbstractsModelList.AbstractsList> abstractList, ArrayList<String> abstractKey, AbstractsModelList.AbstractsList a) {
        if (NetworkCheck.nullCheck(a.getAbstractCode()) &&
                (a.getAbstractCode().toLowerCase().startsWith(search.toString().toLowerCase()) ||
                        a.getAbstractCode().toLowerCase().contains(search.toString().toLowerCase().toLowerCase())
                )) {
            if (!abstractKey.contains(a.getEventAbstractKEY())) {
                abstractKey.add(a.getEventAbstractKEY());
                abstractList.add(a);
            }
        }
    }

    /**
     * Same flow as searchAbstracts, but each abstract's subcategory name is matched against the
     * topic box.
     */
    public void searchAbstractsByTopic() {
        final LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
        list_finded_abstract.removeAllViews();
        hideKeybord();
        try {
            final EditText topicSearch = (EditText) abstractModuleActivityView.findViewById(R.id.topicSearch);
            CharSequence search = topicSearch.getText().toString();

            final ArrayList<AbstractsModelList.AbstractsList> abstractList = new ArrayList<AbstractsModelList.AbstractsList>();
            final ArrayList<String> abstractKey = new ArrayList<String>();

            list_finded_abstract.setVisibility(View.VISIBLE);
            abstractList.clear();
            if (DataFilterKey != null) {
                for (AbstractsModelList.AbstractsList a : Abstractslissss) {
                    if (NetworkCheck.nullCheck(a.getDataFilterKey()) &&
                            a.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                        processAbstractSearchByTopic(search, abstractList, abstractKey, a);
                    }
                }
            } else {
                for (AbstractsModelList.AbstractsList a : Abstractslissss) {

                    processAbstractSearchByTopic(search, abstractList, abstractKey, a);
                }
            }
            if (abstractList.size() <= 0) {
                topicSearch.setText("");
                showMessage("No records found.");
                return;
            }
            hideFindByViews(getContext());
            Collections.sort(abstractList);
            for (final AbstractsModelList.AbstractsList al : abstractList) {

                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.abstract_list_item_new_layout, null);

                ImageView ivAddToCal = (ImageView) view.findViewById(R.id.ivAddToCal);

                // Favourite lookup per row, with the same blue and grey rule as in
                // searchAbstracts.
                db1 = DatabaseManager.getInstance().openDatabase();

                Cursor cursorAddedToFav = db1.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?",
                        new String[]{al.getEventAbstractKEY(), Eventkey},
                        null, null, null);

                if (cursorAddedToFav.getCount() > 0) {
                    cursorAddedToFav.moveToFirst();

                    if (cursorAddedToFav.getString(1).equalsIgnoreCase("0")) {
                        ivAddToCal.setImageResource(R.drawable.blue_calendar_added);
                        ivAddToCal.setVisibility(View.VISIBLE);
                    } else {
                        ivAddToCal.setImageResource(R.drawable.grey_calendar);
                        ivAddToCal.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivAddToCal.setImageResource(R.drawable.grey_calendar);
                    ivAddToCal.setVisibility(View.VISIBLE);

                }

                cursorAddedToFav.close();
                DatabaseManager.getInstance().closeDatabase();

                ivAddToCal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AddtoCalenderCall(getContext(), al, ivAddToCal);
                    }
                });
                TextView title = (TextView) view.findViewById(R.id.Attendees_First_last_Name);
                title.setTextColor(thm.getItemHeaderForeColor());
                if (!TextUtils.isEmpty(al.getAbstractTitle())) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(al.getAbstractTitle().toString());
                } else {
                    title.setVisibility(View.GONE);
                }
                TextView desc = (TextView) view.findViewById(R.id.Attendees_Title_Company_name);
                // The presenter line is built the same way as in searchAbstracts.
                String mainPresenterStr = "";
                if (al.getAuthList() != null && al.getAuthList().size() > 0) {
                    for (AuthorsListModel.AuthorsList authorsList : al.getAuthList()) {
                        if (authorsList.isIsPresenter()) {
                            String presenter = "";
                            if (!TextUtils.isEmpty(authorsList.getTitle())) {
                                presenter = presenter + authorsList.getTitle();
                            }
                            if (!TextUtils.isEmpty(authorsList.getPrefix())) {
                                presenter = presenter + " " + authorsList.getPrefix();
                            }
                            if (!TextUtils.isEmpty(authorsList.getFirstName())) {
                                presenter = presenter + " " + authorsList.getFirstName();
                            }
                            if (!TextUtils.isEmpty(authorsList.getMiddleName())) {
                                presenter = presenter + " " + authorsList.getMiddleName();
                            }
                            if (!TextUtils.isEmpty(authorsList.getLastName())) {
                                presenter = presenter + " " + authorsList.getLastName();
                            }
                            if (!TextUtils.isEmpty(authorsList.getSuffix())) {
                                presenter = presenter + " " + authorsList.getSuffix();
                            }
                            if (!TextUtils.isEmpty(presenter.trim())) {
                                if (!TextUtils.isEmpty(mainPresenterStr)) {
                                    mainPresenterStr = mainPresenterStr + ", " + presenter.trim();
                                } else {
                                    mainPresenterStr = presenter.trim();
                                }
                            }
                        }
                    }
                }
                Log.d("TAG", "loadAuthorProfile: SearchBy-Topic-mainPresenterStr->" + mainPresenterStr);
                if (!TextUtils.isEmpty(mainPresenterStr.trim())) {
                    desc.setVisibility(View.VISIBLE);
                    desc.setText(mainPresenterStr.trim());
                } else {
                    desc.setVisibility(View.GONE);
                }


                TextView TextViewposter_no = (TextView) view.findViewById(R.id.poster_no);
                if (!TextUtils.isEmpty(al.getAbstractCode())) {
                    TextViewposter_no.setVisibility(View.VISIBLE);
                    TextViewposter_no.setText(al.getAbstractCode().toString());
                } else {
                    TextViewposter_no.setVisibility(View.GONE);
                }

                TextView organisation = (TextView) view.findViewById(R.id.Attendees_Company_name);
                if (!TextUtils.isEmpty(al.getAbstractTypeName())) {
                    organisation.setVisibility(View.VISIBLE);
                    organisation.setText(al.getAbstractTypeName().toString());
                } else {
                    organisation.setVisibility(View.GONE);
                }

                TextView category = (TextView) view.findViewById(R.id.category_name);
                if (!TextUtils.isEmpty(al.getAbstractCategotyName())) {
                    category.setVisibility(View.VISIBLE);
                    category.setText(al.getAbstractCategotyName().toString());
                } else {
                    category.setVisibility(View.GONE);
                }

                TextView AttendiesrKeyTextView = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);
                AttendiesrKeyTextView.setText(al.getEventAbstractKEY());
                AttendiesrKeyTextView.setVisibility(View.GONE);
                TextView separator = (TextView) view.findViewById(R.id.separator);
                separator.setVisibility(View.VISIBLE);
                view.setOnClickListener(AbstractListClickListener);
                list_finded_abstract.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Topic match: a non-empty subcategory name that contains the query, ignoring case, with each
     * abstract key added once. Example: "cardio" matches "Cardiology".
     */
    private void processAbstractSearchByTopic(CharSequence search, ArrayList<AbstractsModelList.AbstractsList> abstractList, ArrayList<String> abstractKey, AbstractsModelList.AbstractsList a) {
        if (NetworkCheck.nullCheck(a.getAbstractSubCategotyName()) &&
                (a.getAbstractSubCategotyName().toLowerCase().startsWith(search.toString().toLowerCase()) ||
                        a.getAbstractSubCategotyName().toLowerCase().contains(search.toString().toLowerCase().toLowerCase())
                )) {
            if (!abstractKey.contains(a.getEventAbstractKEY())) {
                abstractKey.add(a.getEventAbstractKEY());
                abstractList.add(a);
            }
        }
    }

    /**
     * Title search with the same flow. The query comes from the title box, and both sides pass
     * through NetworkCheck.abstractTitleASCII before they are compared.
     */
    public void searchAbstractsByTitle() {

        final LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
        list_finded_abstract.removeAllViews();
        hideKeybord();
        try {

            final EditText TitleSearch = (EditText) abstractModuleActivityView.findViewById(R.id.TitleSearch);
            String search = TitleSearch.getText().toString();

            final ArrayList<AbstractsModelList.AbstractsList> abstractList = new ArrayList<AbstractsModelList.AbstractsList>();
            final ArrayList<String> abstractKey = new ArrayList<String>();

            list_finded_abstract.setVisibility(View.VISIBLE);
            abstractList.clear();
            if (DataFilterKey != null) {
                for (AbstractsModelList.AbstractsList a : Abstractslissss) {
                    if (NetworkCheck.nullCheck(a.getDataFilterKey()) &&
                            a.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                        processAbstractSearchByTitle(search, abstractList, abstractKey, a);
                    }
                }
            } else {
                for (AbstractsModelList.AbstractsList a : Abstractslissss) {
                    processAbstractSearchByTitle(search, abstractList, abstractKey, a);
                }
            }

            // No match empties the title box and shows the message. The results were cleared at
            // the start.
            if (abstractList.size() <= 0) {
                TitleSearch.setText("");
                showMessage("No records found.");
                return;
            }
            hideFindByViews(getContext());
            Collections.sort(abstractList);
            for (final AbstractsModelList.AbstractsList al : abstractList) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.abstract_list_item_new_layout, null);

                ImageView ivAddToCal = (ImageView) view.findViewById(R.id.ivAddToCal);

                // Per-row favourite state, with the same rule as the other searches.
                db1 = DatabaseManager.getInstance().openDatabase();

                Cursor cursorAddedToFav = db1.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Is_Deleted_"},
                        "Activity_Key = ? and Event_Key = ?", new String[]{al.getEventAbstractKEY(), Eventkey},
                        null, null, null);

                if (cursorAddedToFav.getCount() > 0) {
                    cursorAddedToFav.moveToFirst();

                    if (cursorAddedToFav.getString(1).equalsIgnoreCase("0")) {
                        ivAddToCal.setImageResource(R.drawable.blue_calendar_added);
                        ivAddToCal.setVisibility(View.VISIBLE);
                    } else {
                        ivAddToCal.setImageResource(R.drawable.grey_calendar);
                        ivAddToCal.setVisibility(View.VISIBLE);
                    }

                } else {
                    ivAddToCal.setImageResource(R.drawable.grey_calendar);
                    ivAddToCal.setVisibility(View.VISIBLE);
                }

                cursorAddedToFav.close();
                DatabaseManager.getInstance().closeDatabase();
                ivAddToCal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AddtoCalenderCall(getContext(), al, ivAddToCal);
                    }
                });

                TextView title = (TextView) view.findViewById(R.id.Attendees_First_last_Name);
                title.setTextColor(thm.getItemHeaderForeColor());

                if (!TextUtils.isEmpty(al.getAbstractTitle())) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(al.getAbstractTitle().toString());
                } else {
                    title.setVisibility(View.GONE);
                }
                TextView desc = (TextView) view.findViewById(R.id.Attendees_Title_Company_name);
                String mainPresenterStr = "";
                if (al.getAuthList() != null && al.getAuthList().size() > 0) {
                    for (AuthorsListModel.AuthorsList authorsList : al.getAuthList()) {
                        if (authorsList.isIsPresenter()) {
                            String presenter = "";
                            if (!TextUtils.isEmpty(authorsList.getTitle())) {
                                presenter = presenter + authorsList.getTitle();
                            }
                            if (!TextUtils.isEmpty(authorsList.getPrefix())) {
                                presenter = presenter + " " + authorsList.getPrefix();
                            }
                            if (!TextUtils.isEmpty(authorsList.getFirstName())) {
                                presenter = presenter + " " + authorsList.getFirstName();
                            }
                            if (!TextUtils.isEmpty(authorsList.getMiddleName())) {
                                presenter = presenter + " " + authorsList.getMiddleName();
                            }
                            if (!TextUtils.isEmpty(authorsList.getLastName())) {
                                presenter = presenter + " " + authorsList.getLastName();
                            }
                            if (!TextUtils.isEmpty(authorsList.getSuffix())) {
                                presenter = presenter + " " + authorsList.getSuffix();
                            }
                            if (!TextUtils.isEmpty(presenter.trim())) {
                                if (!TextUtils.isEmpty(mainPresenterStr)) {
                                    mainPresenterStr = mainPresenterStr + ", " + presenter.trim();
                                } else {
                                    mainPresenterStr = presenter.trim();
                                }
                            }
                        }
                    }
                }
                Log.d("TAG", "loadAuthorProfile: SearchBy-Title-mainPresenterStr->" + mainPresenterStr);
                if (!TextUtils.isEmpty(mainPresenterStr.trim())) {
                    desc.setVisibility(View.VISIBLE);
                    desc.setText(mainPresenterStr.trim());
                } else {
                    desc.setVisibility(View.GONE);
                }


                TextView TextViewposter_no = (TextView) view.findViewById(R.id.poster_no);
                if (!TextUtils.isEmpty(al.getAbstractCode())) {
                    TextViewposter_no.setVisibility(View.VISIBLE);
                    TextViewposter_no.setText(al.getAbstractCode().toString());
                } else {
                    TextViewposter_no.setVisibility(View.GONE);
                }

                TextView organisation = (TextView) view.findViewById(R.id.Attendees_Company_name);
                if (!TextUtils.isEmpty(al.getAbstractTypeName())) {
                    organisation.setVisibility(View.VISIBLE);
                    organisation.setText(al.getAbstractTypeName().toString());
                } else {
                    organisation.setVisibility(View.GONE);
                }
                TextView category = (TextView) view.findViewById(R.id.category_name);
                if (!TextUtils.isEmpty(al.getAbstractCategotyName())) {
                    category.setVisibility(View.VISIBLE);
                    category.setText(al.getAbstractCategotyName().toString());
                } else {
                    category.setVisibility(View.GONE);
                }

                TextView AttendiesrKeyTextView = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);
                AttendiesrKeyTextView.setText(al.getEventAbstractKEY());
                AttendiesrKeyTextView.setVisibility(View.GONE);
                TextView separator = (TextView) view.findViewById(R.id.separator);
                separator.setVisibility(View.VISIBLE);
                view.setOnClickListener(AbstractListClickListener);
                list_finded_abstract.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapses whichever section is open and points its arrow down, so the results take the
     * screen. Sections that are already closed are left alone.
     */
    private void hideFindByViews(Context ctx) {
        final LinearLayout layFindByViews = (LinearLayout) abstractModuleActivityView.findViewById(R.id.layFindByViews);
        final LinearLayout list_abstractby = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_abstractby);
        final ImageView ivIndicatorArrow = (ImageView) abstractModuleActivityView.findViewById(R.id.ivIndicatorArrow);
        final RelativeLayout rel_sortby = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_sortby);
        final RelativeLayout rel_findBy_author = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_findBy_author);
        final RelativeLayout rel_find_by_title = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_find_by_title);
        final RelativeLayout rel_find_by_Org = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_find_by_Org);
        final RelativeLayout rel_find_by_Topic = (RelativeLayout) abstractModuleActivityView.findViewById(R.id.rel_find_by_Topic);
        final ImageView ivIndicatorArrow1 = (ImageView) abstractModuleActivityView.findViewById(R.id.ivIndicatorArrow1);
        if (layFindByViews.getVisibility() == View.VISIBLE) {
            layFindByViews.setVisibility(View.GONE);
            ivIndicatorArrow.setImageResource(R.drawable.arrow_down);
            rel_sortby.setVisibility(View.GONE);
            rel_findBy_author.setVisibility(View.GONE);
            rel_find_by_title.setVisibility(View.GONE);
            rel_find_by_Org.setVisibility(View.GONE);
            rel_find_by_Topic.setVisibility(View.GONE);
        }
        if (list_abstractby.getVisibility() == View.VISIBLE) {
            ivIndicatorArrow1.setImageResource(R.drawable.arrow_down);
            list_abstractby.setVisibility(View.GONE);
        }
    }
    /**
     * Title match after both strings are normalised with NetworkCheck.abstractTitleASCII and
     * lowercased. The normalised title must pass nullCheck and contain the normalised query, and
     * each abstract key is added once.
     */
    private void processAbstractSearchByTitle(String search, ArrayList<AbstractsModelList.AbstractsList> abstractList, ArrayList<String> abstractKey, AbstractsModelList.AbstractsList a) {
        if (NetworkCheck.nullCheck(NetworkCheck.abstractTitleASCII(a.getAbstractTitle())) &&
                (NetworkCheck.abstractTitleASCII(a.getAbstractTitle()).toLowerCase().startsWith(NetworkCheck.abstractTitleASCII(search).toLowerCase()) ||
                        NetworkCheck.abstractTitleASCII(a.getAbstractTitle()).toLowerCase().contains(NetworkCheck.abstractTitleASCII(search).toLowerCase()))) {
            if (!abstractKey.contains(a.getEventAbstractKEY())) {
                abstractKey.add(a.getEventAbstractKEY());
                abstractList.add(a);
            }
        }
    }

    /**
     * Opens the detail screen for a result row, passing the key from its hidden text view as
     * "AbstractKey". A row whose key fails nullCheck does nothing.
     */
    View.OnClickListener AbstractListClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            TextView tv = (TextView) v.findViewById(R.id.AttendiesrKeyTextView);

            if (NetworkCheck.nullCheck(tv.getText().toString())) {
                Fragment fm = new AbstractProfileActivity();
                Bundle bundle = new Bundle();
                bundle.putString("AbstractKey", tv.getText().toString());

                fm.setArguments(bundle);
                mainFragmentActivity.pushFragments(fm, true, true, false);
            }
        }
    };

    /**
     * Author search over Abstractslissss. An abstract matches when any of its authors' names
     * contains the query. Matches are collected here first, then drawn inside the
     * loadAuthorProfile callback given to AbstractModuleCommonTask.
     */
    public void searchAbstractsByAuthorByString(String query) {

        final LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
        list_finded_abstract.removeAllViews();

        hideKeybord();

        try {
            final EditText AuthorSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AuthorSearch);
            CharSequence search = query;

            list_finded_abstract.setVisibility(View.VISIBLE);

            final ArrayList<AbstractsModelList.AbstractsList> abstractsList = new ArrayList<AbstractsModelList.AbstractsList>();
            // Maps each abstract key to its abstract so that the drawing step can fetch the author
            // list by key. If two abstracts share a key, the later one wins.
            final HashMap<String,AbstractsModelList.AbstractsList> abstractsListHashMap=new HashMap<>();
            for (int i = 0; i < Abstractslissss.size(); i++) {
                abstractsListHashMap.put(Abstractslissss.get(i).getEventAbstractKEY(),Abstractslissss.get(i));
                // For each author, a match is a non-empty first name containing the query, a
                // non-empty last name containing it, or "first last" containing it, all
                // lowercased. The break adds the abstract once, on its first matching author.
                // Example: the query "a b" fails both single names of first "A", last "B", but
                // matches "a b".
                for (int j = 0; j < Abstractslissss.get(i).getAuthList().size(); j++) {
                    if ((Abstractslissss.get(i).getAuthList().get(j).getFirstName() != null
                            && !TextUtils.isEmpty(Abstractslissss.get(i).getAuthList().get(j).getFirstName())
                            && (Abstractslissss.get(i).getAuthList().get(j).getFirstName().toLowerCase().startsWith(search.toString().toLowerCase())
                            || Abstractslissss.get(i).getAuthList().get(j).getFirstName().toLowerCase().contains(search.toString().toLowerCase())))
                            || (Abstractslissss.get(i).getAuthList().get(j).getLastName() != null
                            && !TextUtils.isEmpty(Abstractslissss.get(i).getAuthList().get(j).getLastName())
                            && (Abstractslissss.get(i).getAuthList().get(j).getLastName().toLowerCase().startsWith(search.toString().toLowerCase())
                            || Abstractslissss.get(i).getAuthList().get(j).getLastName().toLowerCase().contains(search.toString().toLowerCase())))
                            || (!TextUtils.isEmpty(Abstractslissss.get(i).getAuthList().get(j).getFirstName() + " " + Abstractslissss.get(i).getAuthList().get(j).getLastName())
                            && ((Abstractslissss.get(i).getAuthList().get(j).getFirstName() + " " + Abstractslissss.get(i).getAuthList().get(j).getLastName()).toLowerCase().startsWith(search.toString().toLowerCase()) || (Abstractslissss.get(i).getAuthList().get(j).getFirstName() + " " + Abstractslissss.get(i).getAuthList().get(j).getLastName()).toLowerCase().contains(search.toString().toLowerCase())))) {
                        abstractsList.add(Abstractslissss.get(i));
                        break;
                    }
                }
            }

            Log.d("TAG", "loadList: abstractsList-->"+abstractsList.size());
            // No match empties the author box and shows the message before any task starts.
            if (abstractsList.size() <= 0) {
                AuthorSearch.setText("");
                showMessage("No records found.");
                return;
            }

            // Only loadAuthorProfile does work, and the other two callbacks are empty. The task
            // receives the activity and ekey and is started with an empty string argument.
            new AbstractModuleCommonTask(new AuthorLoaderInterface() {
                @Override
                public void loadDoInBackground() {

                }

                @Override
                public void loadOnPostExecute() {

                }

                @Override
                public void loadAuthorProfile() {
                    try {
                        // Sorting and drawing follow the same rules as searchAbstracts, with the
                        // calendar icon and presenter line built for each row.
                        Collections.sort(abstractsList);
                        for (final AbstractsModelList.AbstractsList al : abstractsList) {
                            LayoutInflater inflater = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view = inflater.inflate(R.layout.abstract_list_item_new_layout, null);

                            ImageView ivAddToCal = (ImageView) view.findViewById(R.id.ivAddToCal);

                            db1 = DatabaseManager.getInstance().openDatabase();

                            Cursor cursorAddedToFav = db1.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Is_Deleted_"},
                                    "Activity_Key = ? and Event_Key = ?", new String[]{al.getEventAbstractKEY(), Eventkey},
                                    null, null, null);

                            if (cursorAddedToFav.getCount() > 0) {
                                cursorAddedToFav.moveToFirst();

                                if (cursorAddedToFav.getString(1).equalsIgnoreCase("0")) {
                                    ivAddToCal.setImageResource(R.drawable.blue_calendar_added);
                                    ivAddToCal.setVisibility(View.VISIBLE);
                                } else {
                                    ivAddToCal.setImageResource(R.drawable.grey_calendar);
                                    ivAddToCal.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ivAddToCal.setImageResource(R.drawable.grey_calendar);
                                ivAddToCal.setVisibility(View.VISIBLE);
                            }

                            cursorAddedToFav.close();
                            DatabaseManager.getInstance().closeDatabase();
                            ivAddToCal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AddtoCalenderCall(getContext(), al, ivAddToCal);
                                }
                            });

                            TextView title = (TextView) view.findViewById(R.id.Attendees_First_last_Name);
                            title.setTextColor(thm.getItemHeaderForeColor());
                            if (!TextUtils.isEmpty(al.getAbstractTitle())) {
                                title.setVisibility(View.VISIBLE);
                                title.setText(al.getAbstractTitle().toString());
                            } else {
                                title.setVisibility(View.GONE);
                            }

                            TextView desc = (TextView) view.findViewById(R.id.Attendees_Title_Company_name);

                            // The presenter line reads the author list through the key map, and
                            // the line is hidden when the abstract has no authors.
                            if (abstractsListHashMap != null
                                    && abstractsListHashMap.get(al.getEventAbstractKEY()).getAuthList() != null &&
                                    abstractsListHashMap.get(al.getEventAbstractKEY()).getAuthList().size() > 0) {
                                String mainPresenterStr = "";
                                if (abstractsListHashMap.get(al.getEventAbstractKEY()).getAuthList() != null && abstractsListHashMap.get(al.getEventAbstractKEY()).getAuthList().size() > 0) {
                                    for (AuthorsListModel.AuthorsList authorsList : abstractsListHashMap.get(al.getEventAbstractKEY()).getAuthList()) {
                                        if (authorsList.isIsPresenter()) {
                                            String presenter = "";
                                            if (!TextUtils.isEmpty(authorsList.getTitle())) {
                                                presenter = presenter + authorsList.getTitle();
                                            }
                                            if (!TextUtils.isEmpty(authorsList.getPrefix())) {
                                                presenter = presenter + " " + authorsList.getPrefix();
                                            }
                                            if (!TextUtils.isEmpty(authorsList.getFirstName())) {
                                                presenter = presenter + " " + authorsList.getFirstName();
                                            }
                                            if (!TextUtils.isEmpty(authorsList.getMiddleName())) {
                                                presenter = presenter + " " + authorsList.getMiddleName();
                                            }
                                            if (!TextUtils.isEmpty(authorsList.getLastName())) {
                                                presenter = presenter + " " + authorsList.getLastName();
                                            }
                                            if (!TextUtils.isEmpty(authorsList.getSuffix())) {
                                                presenter = presenter + " " + authorsList.getSuffix();
                                            }
                                            if (!TextUtils.isEmpty(presenter.trim())) {
                                                if (!TextUtils.isEmpty(mainPresenterStr)) {
                                                    mainPresenterStr = mainPresenterStr + ", " + presenter.trim();
                                                } else {
                                                    mainPresenterStr = presenter.trim();
                                                }
                                            }
                                        }
                                    }
                                }
                                Log.d("TAG", "loadAuthorProfile: SearchBy-Auther-mainPresenterStr->" + mainPresenterStr);
                                if (!TextUtils.isEmpty(mainPresenterStr.trim())) {
                                    desc.setVisibility(View.VISIBLE);
                                    desc.setText(mainPresenterStr.trim());
                                } else {
                                    desc.setVisibility(View.GONE);
                                }
                            } else {
                                desc.setVisibility(View.GONE);
                            }
                            TextView TextViewposter_no = (TextView) view.findViewById(R.id.poster_no);
                            if (!TextUtils.isEmpty(al.getAbstractCode())) {
                                TextViewposter_no.setVisibility(View.VISIBLE);
                                TextViewposter_no.setText(al.getAbstractCode().toString());
                            } else {
                                TextViewposter_no.setVisibility(View.GONE);
                            }

                            TextView organisation = (TextView) view.findViewById(R.id.Attendees_Company_name);
                            if (!TextUtils.isEmpty(al.getAbstractTypeName())) {
                                organisation.setVisibility(View.VISIBLE);
                                organisation.setText(al.getAbstractTypeName().toString());
                            } else {
                                organisation.setVisibility(View.GONE);
                            }
                            TextView category = (TextView) view.findViewById(R.id.category_name);
                            if (!TextUtils.isEmpty(al.getAbstractCategotyName())) {
                                category.setVisibility(View.VISIBLE);
                                category.setText(al.getAbstractCategotyName().toString());
                            } else {
                                category.setVisibility(View.GONE);
                            }

                            TextView AttendiesrKeyTextView = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);
                            AttendiesrKeyTextView.setText(al.getEventAbstractKEY());
                            AttendiesrKeyTextView.setVisibility(View.GONE);
                            TextView separator = (TextView) view.findViewById(R.id.separator);
                            separator.setVisibility(View.VISIBLE);
                            view.setOnClickListener(AbstractListClickListener);
                            list_finded_abstract.addView(view);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }, getActivity(), ekey).execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Organisation search. An abstract matches when any author's employer contains the query,
     * ignoring case. Both sections are collapsed before the drawing task starts.
     */
    public void searchAbstractsByOrganisationByString(String query) {

        final LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
        list_finded_abstract.removeAllViews();
        hideKeybord();

        try {
            final EditText Orgnaisation = (EditText) abstractModuleActivityView.findViewById(R.id.orgSearch);
            CharSequence search = query;

            list_finded_abstract.setVisibility(View.VISIBLE);

            final ArrayList<AbstractsModelList.AbstractsList> abstractsList = new ArrayList<AbstractsModelList.AbstractsList>();
            final HashMap<String,AbstractsModelList.AbstractsList> abstractsListHashMap = new HashMap<>();
            // hashSet keeps each abstract key once, because several authors of one abstract may
            // share the matching employer.
            final HashSet<String> hashSet = new HashSet<String>();

            for (int i = 0; i < Abstractslissss.size(); i++) {
                abstractsListHashMap.put(Abstractslissss.get(i).getEventAbstractKEY(),Abstractslissss.get(i));
                for (int j = 0; j < Abstractslissss.get(i).getAuthList().size(); j++) {
                    // The employer must be non-null. With a query longer than two characters an
                    // empty employer cannot contain it, so the test comes down to contains.
                    // Example: "univ" matches "State University".
                    if (Abstractslissss.get(i).getAuthList().get(j).getEmployer() != null
                            && ((!TextUtils.isEmpty(Abstractslissss.get(i).getAuthList().get(j).getEmployer())
                            && Abstractslissss.get(i).getAuthList().get(j).getEmployer().toLowerCase().startsWith(search.toString().toLowerCase()))
                            || Abstractslissss.get(i).getAuthList().get(j).getEmployer().toLowerCase().contains(search.toString().toLowerCase()))) {
                        if (!hashSet.contains(Abstractslissss.get(i).getEventAbstractKEY())) {
                            hashSet.add(Abstractslissss.get(i).getEventAbstractKEY());
                            abstractsList.add(Abstractslissss.get(i));
                        }

                    }
                }
            }
            Log.d("TAG", "loadList: abstractsList-->"+abstractsList.size());
            if (abstractsList.size() <= 0) {
                Orgnaisation.setText("");
                showMessage("No records found.");
                return;
            }
            hideFindByViews(getContext());
            // Drawing happens in loadAuthorProfile, as in the author search.
            new AbstractModuleCommonTask(new AuthorLoaderInterface() {
                @Override
                public void loadDoInBackground() {
                }

                @Override
                public void loadOnPostExecute() {
                }

                @Override
                public void loadAuthorProfile() {
                    try {
                        Collections.sort(abstractsList);
                        for (final AbstractsModelList.AbstractsList al : abstractsList) {
                            LayoutInflater inflater = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view = inflater.inflate(R.layout.abstract_list_item_new_layout, null);

                            ImageView ivAddToCal = (ImageView) view.findViewById(R.id.ivAddToCal);
                            db1 = DatabaseManager.getInstance().openDatabase();
                            Cursor cursorAddedToFav = db1.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Is_Deleted_"},
                                    "Activity_Key = ? and Event_Key = ?",
                                    new String[]{al.getEventAbstractKEY(), Eventkey},
                                    null, null, null);

                            if (cursorAddedToFav.getCount() > 0) {
                                cursorAddedToFav.moveToFirst();

                                if (cursorAddedToFav.getString(1).equalsIgnoreCase("0")) {
                                    ivAddToCal.setImageResource(R.drawable.blue_calendar_added);
                                    ivAddToCal.setVisibility(View.VISIBLE);
                                } else {
                                    ivAddToCal.setImageResource(R.drawable.grey_calendar);
                                    ivAddToCal.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ivAddToCal.setImageResource(R.drawable.grey_calendar);
                                ivAddToCal.setVisibility(View.VISIBLE);
                            }

                            cursorAddedToFav.close();
                            DatabaseManager.getInstance().closeDatabase();
                            ivAddToCal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    AddtoCalenderCall(getContext(), al, ivAddToCal);
                                }
                            });

                            TextView title = (TextView) view.findViewById(R.id.Attendees_First_last_Name);
                            title.setTextColor(thm.getItemHeaderForeColor());
                            if (!TextUtils.isEmpty(al.getAbstractTitle())) {
                                title.setVisibility(View.VISIBLE);
                                title.setText(al.getAbstractTitle().toString());
                            } else {
                                title.setVisibility(View.GONE);
                            }
                            TextView desc = (TextView) view.findViewById(R.id.Attendees_Title_Company_name);


                            // Presenter line from the key map, hidden when the abstract has no
                            // authors.
                            if (abstractsListHashMap != null
                                    && abstractsListHashMap.get(al.getEventAbstractKEY()).getAuthList() != null &&
                                    abstractsListHashMap.get(al.getEventAbstractKEY()).getAuthList().size() > 0) {

                                String mainPresenterStr = "";
                                if (abstractsListHashMap.get(al.getEventAbstractKEY()).getAuthList() != null && abstractsListHashMap.get(al.getEventAbstractKEY()).getAuthList().size() > 0) {
                                    for (AuthorsListModel.AuthorsList authorsList : abstractsListHashMap.get(al.getEventAbstractKEY()).getAuthList()) {
                                        if (authorsList.isIsPresenter()) {
                                            String presenter = "";
                                            if (!TextUtils.isEmpty(authorsList.getTitle())) {
                                                presenter = presenter + authorsList.getTitle();
                                            }
                                            if (!TextUtils.isEmpty(authorsList.getPrefix())) {
                                                presenter = presenter + " " + authorsList.getPrefix();
                                            }
                                            if (!TextUtils.isEmpty(authorsList.getFirstName())) {
                                                presenter = presenter + " " + authorsList.getFirstName();
                                            }
                                            if (!TextUtils.isEmpty(authorsList.getMiddleName())) {
                                                presenter = presenter + " " + authorsList.getMiddleName();
                                            }
                                            if (!TextUtils.isEmpty(authorsList.getLastName())) {
                                                presenter = presenter + " " + authorsList.getLastName();
                                            }
                                            if (!TextUtils.isEmpty(authorsList.getSuffix())) {
                                                presenter = presenter + " " + authorsList.getSuffix();
                                            }
                                            if (!TextUtils.isEmpty(presenter.trim())) {
                                                if (!TextUtils.isEmpty(mainPresenterStr)) {
                                                    mainPresenterStr = mainPresenterStr + ", " + presenter.trim();
                                                } else {
                                                    mainPresenterStr = presenter.trim();
                                                }
                                            }
                                        }
                                    }
                                }
                                Log.d("TAG", "loadAuthorProfile: SearchBy_Org-mainPresenterStr->" + mainPresenterStr);
                                if (!TextUtils.isEmpty(mainPresenterStr.trim())) {
                                    desc.setVisibility(View.VISIBLE);
                                    desc.setText(mainPresenterStr.trim());
                                } else {
                                    desc.setVisibility(View.GONE);
                                }
                            } else {
                                desc.setVisibility(View.GONE);
                            }


                            TextView TextViewposter_no = (TextView) view.findViewById(R.id.poster_no);
                            if (!TextUtils.isEmpty(al.getAbstractCode())) {
                                TextViewposter_no.setVisibility(View.VISIBLE);
                                TextViewposter_no.setText(al.getAbstractCode().toString());
                            } else {
                                TextViewposter_no.setVisibility(View.GONE);
                            }

                            TextView organisation = (TextView) view.findViewById(R.id.Attendees_Company_name);
                            if (!TextUtils.isEmpty(al.getAbstractTypeName())) {
                                organisation.setVisibility(View.VISIBLE);
                                organisation.setText(al.getAbstractTypeName().toString());
                            } else {
                                organisation.setVisibility(View.GONE);
                            }
                            TextView category = (TextView) view.findViewById(R.id.category_name);
                            if (!TextUtils.isEmpty(al.getAbstractCategotyName())) {
                                category.setVisibility(View.VISIBLE);
                                category.setText(al.getAbstractCategotyName().toString());
                            } else {
                                category.setVisibility(View.GONE);
                            }

                            TextView AttendiesrKeyTextView = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);
                            AttendiesrKeyTextView.setText(al.getEventAbstractKEY());
                            AttendiesrKeyTextView.setVisibility(View.GONE);
                            TextView separator = (TextView) view.findViewById(R.id.separator);
                            separator.setVisibility(View.VISIBLE);
                            view.setOnClickListener(AbstractListClickListener);
                            list_finded_abstract.addView(view);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }, getActivity(), ekey).execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Author search over the author singleton instead of the abstract list. Every author whose
     * first, last or combined name contains the box's text contributes all abstracts in
     * getAuthAbstactList, once per key. Matching and drawing both run inside loadAuthorProfile.
     * Rows here carry no calendar icon and no presenter line.
     */
    public void searchAbstractsByAuthor() {

        final LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
        list_finded_abstract.removeAllViews();
        hideKeybord();

        try {
            final EditText AuthorSearch = (EditText) abstractModuleActivityView.findViewById(R.id.AuthorSearch);
            CharSequence search = AuthorSearch.getText().toString();

            final ArrayList<AbstractsModelList.AbstractsList> abstractList = new ArrayList<AbstractsModelList.AbstractsList>();
            final ArrayList<String> abstractKey = new ArrayList<String>();
            abstractKey.clear();

            list_finded_abstract.setVisibility(View.VISIBLE);

            abstractList.clear();
            new AbstractModuleCommonTask(new AuthorLoaderInterface() {
                @Override
                public void loadDoInBackground() {

                }

                @Override
                public void loadOnPostExecute() {

                }

                @Override
                public void loadAuthorProfile() {
                    try {
                        // The author singleton is fetched for ekey inside the callback. A null
                        // object or an empty list leads straight to the no-records message.
                        AuthorSingletonClass objAuth = AuthorSingletonClass.getAuthor_Object(getActivity(), ekey);
                        if (objAuth != null && objAuth.getAuthorsModelList() != null) {
                            if (objAuth.getAuthorsModelList().size() > 0) {
                                for (AuthorsListModel.AuthorsList a : objAuth.getAuthorsModelList()) {

                                    // Each name must pass nullCheck before contains is tested, and
                                    // the combined "first last" string is tested the same way.
                                    if ((NetworkCheck.nullCheck(a.getFirstName()) &&
                                            (a.getFirstName().toLowerCase().startsWith(search.toString().toLowerCase()) ||
                                                    a.getFirstName().toLowerCase().contains(search.toString().toLowerCase().toLowerCase())))
                                            || (NetworkCheck.nullCheck(a.getLastName()) &&
                                            (a.getLastName().toLowerCase().startsWith(search.toString().toLowerCase()) ||
                                                    a.getLastName().toLowerCase().contains(search.toString().toLowerCase().toLowerCase())))
                                            || (NetworkCheck.nullCheck(a.getFirstName() + " " + a.getLastName()) &&
                                            ((a.getFirstName() + " " + a.getLastName()).toLowerCase().startsWith(search.toString().toLowerCase()) ||
                                                    (a.getFirstName() + " " + a.getLastName()).toLowerCase().contains(search.toString().toLowerCase().toLowerCase())))) {
                                        for (AbstractsModelList.AbstractsList al : a.getAuthAbstactList()) {
                                            if (!abstractKey.contains(al.getEventAbstractKEY())) {
                                                abstractKey.add(al.getEventAbstractKEY());
                                                abstractList.add(al);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // No match empties the author box and shows the message, and the return
                        // leaves only this callback.
                        if (abstractList.size() <= 0) {
                            AuthorSearch.setText("");
                            showMessage("No records found.");
                            return;
                        }
                        hideFindByViews(getContext());
                        Collections.sort(abstractList);
                        for (AbstractsModelList.AbstractsList al : abstractList) {
                            LayoutInflater inflater = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view = inflater.inflate(R.layout.abstract_list_item_new_layout, null);

                            TextView title = (TextView) view.findViewById(R.id.Attendees_First_last_Name);
                            title.setTextColor(thm.getItemHeaderForeColor());

                            if (!TextUtils.isEmpty(al.getAbstractTitle())) {
                                title.setVisibility(View.VISIBLE);
                                title.setText(al.getAbstractTitle().toString());
                            } else {
                                title.setVisibility(View.GONE);
                            }

                            TextView TextViewposter_no = (TextView) view.findViewById(R.id.poster_no);
                            if (!TextUtils.isEmpty(al.getAbstractCode())) {
                                TextViewposter_no.setVisibility(View.VISIBLE);
                                TextViewposter_no.setText(al.getAbstractCode().toString());
                            } else {
                                TextViewposter_no.setVisibility(View.GONE);
                            }

                            TextView organisation = (TextView) view.findViewById(R.id.Attendees_Company_name);
                            if (!TextUtils.isEmpty(al.getAbstractTypeName())) {
                                organisation.setVisibility(View.VISIBLE);
                                organisation.setText(al.getAbstractTypeName().toString());
                            } else {
                                organisation.setVisibility(View.GONE);
                            }

                            TextView category = (TextView) view.findViewById(R.id.category_name);
                            if (!TextUtils.isEmpty(al.getAbstractCategotyName())) {
                                category.setVisibility(View.VISIBLE);
                                category.setText(al.getAbstractCategotyName().toString());
                            } else {
                                category.setVisibility(View.GONE);
                            }

                            TextView AttendiesrKeyTextView = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);
                            AttendiesrKeyTextView.setText(al.getEventAbstractKEY());
                            AttendiesrKeyTextView.setVisibility(View.GONE);

                            TextView separator = (TextView) view.findViewById(R.id.separator);
                            separator.setVisibility(View.VISIBLE);
                            view.setOnClickListener(AbstractListClickListener);

                            list_finded_abstract.addView(view);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, getActivity(), ekey).execute("");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Employer search over the author singleton. Each author whose employer contains the box's
     * text adds all of that author's abstracts, once per key. Rows show the abstract code in the
     * description slot and the program code in the organisation slot.
     */
    public void searchAbstractsByOrg() {

        final LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
        list_finded_abstract.removeAllViews();
        hideKeybord();

        try {
            final EditText orgSearch = (EditText) abstractModuleActivityView.findViewById(R.id.orgSearch);
            CharSequence search = orgSearch.getText().toString();

            final ArrayList<AbstractsModelList.AbstractsList> abstractList = new ArrayList<AbstractsModelList.AbstractsList>();
            final ArrayList<String> abstractKey = new ArrayList<String>();
            abstractKey.clear();

            list_finded_abstract.setVisibility(View.VISIBLE);

            abstractList.clear();
            new AbstractModuleCommonTask(new AuthorLoaderInterface() {
                @Override
                public void loadDoInBackground() {

                }

                @Override
                public void loadOnPostExecute() {

                }

                @Override
                public void loadAuthorProfile() {
                    try {
                        AuthorSingletonClass objAuth = AuthorSingletonClass.getAuthor_Object(getActivity(), ekey);

                        if (objAuth != null && objAuth.getAuthorsModelList() != null) {
                            if (objAuth.getAuthorsModelList().size() > 0) {
                                for (AuthorsListModel.AuthorsList a : objAuth.getAuthorsModelList()) {

                                    // Example: "clinic" matches the employer "City Clinic", and
                                    // all of that author's abstracts are added.
                                    if (NetworkCheck.nullCheck(a.getEmployer()) &&
                                            (a.getEmployer().toLowerCase().startsWith(search.toString().toLowerCase()) ||
                                                    a.getEmployer().toLowerCase().contains(search.toString().toLowerCase().toLowerCase()))) {
                                        for (AbstractsModelList.AbstractsList al : a.getAuthAbstactList()) {
                                            if (!abstractKey.contains(al.getEventAbstractKEY())) {
                                                abstractKey.add(al.getEventAbstractKEY());
                                                abstractList.add(al);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (abstractList.size() <= 0) {
                            orgSearch.setText("");

                            showMessage("No records found.");
                            return;
                        }
                        hideFindByViews(getContext());
                        Collections.sort(abstractList);

                        for (AbstractsModelList.AbstractsList al : abstractList) {
                            LayoutInflater inflater = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view = inflater.inflate(R.layout.abstract_list_item_new_layout, null);

                            TextView title = (TextView) view.findViewById(R.id.Attendees_First_last_Name);
                            title.setTextColor(thm.getItemHeaderForeColor());
                            if (!TextUtils.isEmpty(al.getAbstractTitle())) {
                                title.setVisibility(View.VISIBLE);
                                title.setText(al.getAbstractTitle().toString());
                            } else {
                                title.setVisibility(View.GONE);
                            }

                            TextView desc = (TextView) view.findViewById(R.id.Attendees_Title_Company_name);
                            if (!TextUtils.isEmpty(al.getAbstractCode())) {
                                desc.setVisibility(View.VISIBLE);
                                desc.setText(al.getAbstractCode().toString());
                            } else {
                                desc.setVisibility(View.GONE);
                            }

                            TextView organisation = (TextView) view.findViewById(R.id.Attendees_Company_name);
                            if (!TextUtils.isEmpty(al.getProgramCode())) {
                                organisation.setVisibility(View.VISIBLE);
                                organisation.setText(al.getProgramCode().toString());
                            } else {
                                organisation.setVisibility(View.GONE);
                            }

                            TextView AttendiesrKeyTextView = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);
                            AttendiesrKeyTextView.setText(al.getEventAbstractKEY());
                            AttendiesrKeyTextView.setVisibility(View.GONE);


                            TextView separator = (TextView) view.findViewById(R.id.separator);
                            separator.setVisibility(View.VISIBLE);
                            view.setOnClickListener(AbstractListClickListener);

                            list_finded_abstract.addView(view);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, getActivity(), ekey).execute("");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Touching the page outside a text box hides the keyboard. Returning false leaves the touch
     * for normal handling, so taps on the page's own views still work.
     */
    private void onTapOutsideBehaviour(View view) {
        try {
            //Set up touch listener for non-text box views to hide keyboard.
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeybord();
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard for the focused view. With nothing focused, getCurrentFocus()
     * returns null, and the resulting exception is caught and logged with nothing else happening.
     */
    public void hideKeybord() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On pause the result list is made visible, so the results drawn earlier are shown when the
     * fragment returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        final LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView.findViewById(R.id.list_finded_abstract);
        list_finded_abstract.setVisibility(View.VISIBLE);
    }

    /**
     * Points Abstractslissss at the list for abstractTypeFlag, after hideViews has reset the
     * sections and search boxes. Any value other than 0, 1 or 2 throws and is caught, which leaves
     * Abstractslissss unchanged.
     */
    public void SetSortedAbstractData(){
        hideViews(getContext());
        try {
            switch (abstractTypeFlag) {
                case 0:
                    Abstractslissss = AbstractObject.getAbstractsModelList();
                    break;
                case 1:
                    Abstractslissss = AbstractObject.getAbstractsModelListPresentation();
                    break;
                case 2:
                    Abstractslissss = AbstractObject.getAbstractsModelListPoster();
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + abstractTypeFlag);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for a calendar icon tap. It records the abstract and its icon in fields, then
     * reads the favourite row. A row of type "RF" is refused with an alert, any other existing row
     * goes to addToFavrite's remove path, and no row goes to its add path. On API 23 and above,
     * missing calendar permissions trigger a request instead, and onRequestPermissionsResult
     * finishes the call.
     */
    public void AddtoCalenderCall(Context context, AbstractsModelList.AbstractsList al, ImageView ivAddToCal) {

        ivAddToCalALL = ivAddToCal;
        addCalAbstract = al;
        PresenterImagePathToAddInFavrite=addCalAbstract.getImage();
        // ActivityFormatedDate and ActivityDate_ both take the abstract's EAC date.
        // getDefaultStartEndTime later parses it when the start or end time is missing.
        ActivityFormatedDate = ActivityDate_ = addCalAbstract.getEAC_Date();
        ActivityStartTime_ = addCalAbstract.getStartTime();
        ActivityEndTime_ = addCalAbstract.getEndTime();

        // Logs the whole tapped abstract as JSON through Gson for tracing.
        Log.d("TAG", "loadOnResume: addCalAbstract--->" + new GsonBuilder().create().toJson(addCalAbstract));

        if (NetworkCheck.nullCheck(al.getImage()))
            ImagePath = al.getImage();

        try { //To get holdtype(RF or ABF)
            // This cursor reads Favorited_Type rather than the deletion flag that drives the icon.
            Cursor cursorAddedToFav = DatabaseManager.getInstance().openDatabase().query("Activity_Favorite", new String[]{"Activity_Key", "Favorited_Type"},
                    "Activity_Key = ? and Event_Key = ?",
                    new String[]{al.getEventAbstractKEY(), Eventkey},
                    null, null, null);

            if (cursorAddedToFav.getCount() > 0) {
                cursorAddedToFav.moveToFirst();
                // The cursor and database are closed before the early return, because the closing
                // lines at the end are skipped.
                if (cursorAddedToFav.getString(1).equalsIgnoreCase("RF")) {
                    cursorAddedToFav.close();
                    DatabaseManager.getInstance().closeDatabase();
                    NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                    return;
                } else {
                    // An existing row that is not "RF" sends addToFavrite down the remove branch,
                    // which toggles the row's deleted state.
                    flagDelete = true;

                    // Both calendar permissions must already be granted. Otherwise a request with
                    // code 1 is made, which onRequestPermissionsResult checks.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

                            addToFavrite(true, true, addCalAbstract);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                        }
                    } else {
                        addToFavrite(true, true, addCalAbstract);
                    }
                }
            } else {

                flagDelete = false;

                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        addToFavrite(false, true, addCalAbstract);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                    }
                } else {
                    addToFavrite(false, true, addCalAbstract);
                }
            }
            // Reached on every path except the "RF" return. A permission prompt may still be
            // pending at this point.
            cursorAddedToFav.close();
            DatabaseManager.getInstance().closeDatabase();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Abstract of the last tapped calendar icon, read again when the permission result arrives.
     */
    AbstractsModelList.AbstractsList addCalAbstract;

    /**
     * Adds or toggles a favourite. With flagRemove true a row exists: its calendar event is
     * removed and the row's deleted flag flips. Then either a removal message shows, or, when the
     * row was already deleted, the add flow continues with a reminder choice. flagRemove false
     * goes straight to the reminder choice, or to ReminderAfterAccept with no reminder when
     * permission is false.
     */
    private void addToFavrite(final Boolean flagRemove, Boolean permission, final AbstractsModelList.AbstractsList al) {

        // Posts to the activity feed only when adding, when feeds are enabled in preferences and a
        // network check passes. Failures are only logged.
        if (!flagRemove && PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity()) && (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity()))) {
            try {
                new ActivityFeeds().addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY, al.getEventAbstractKEY(), ApplicationClass.ClientKey, this.Eventkey, al.getEventAbstractKEY(), false, PresenterImagePathToAddInFavrite);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (flagRemove) {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            Cursor c = db.query("Activity_Favorite", new String[]{"Activity_EventId"},
                    "Activity_Key = ? and Event_Key = ?",
                    new String[]{al.getEventAbstractKEY(), Eventkey}, null, null, null);

            // moveToFirst runs before the count check, and with no row the count test below
            // prevents reading a column.
            c.moveToFirst();
            try {
                if (c.getCount() > 0 && c.getString(0) != null) {
                    if (permission) {
                        // API 14 and above delete through CalendarContract.Events by the stored
                        // id. Older levels build the event URI from returnCalenderEventUri and
                        // skip the "0" placeholder id.
                        if (Build.VERSION.SDK_INT >= 14) {
                            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c.getString(0)));
                            Log.d("TAG", "addToFavrite: cursorr---->" + c.getString(0));
                            Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                            getActivity().getContentResolver().delete(deleteUri, null, null);
                        } else {
                            Uri deleteUri = Uri.parse(returnCalenderEventUri());
                            Uri eventUri = ContentUris.withAppendedId(deleteUri, Long.parseLong(c.getString(0)));
                            if (!c.getString(0).equals("0"))
                                getActivity().getContentResolver().delete(eventUri, null, null);
                            Log.d("TAG", "addToFavrite: cursorr---->" + c.getString(0));
                            Log.d("TAG", "addToFavrite: DeleteEventsUri---->" + deleteUri);
                            Log.d("TAG", "addToFavrite: eventUri---->" + eventUri);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                        }
                    }

                    // Grey is set as soon as a linked event exists, before the row's state is
                    // known.
                    ivAddToCalALL.setImageResource(R.drawable.grey_calendar);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // canUpdate is true when the row is currently marked deleted, meaning its flag is
            // anything but "0". Example: flag "0" gives false, so the update below writes "1" and
            // the favourite is removed. Flag "1" gives true, writes "0" and restores it.
            boolean canUpdate = false;
            try {
                Cursor cursorAddedToFav = db.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"},
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{al.getEventAbstractKEY(), Eventkey},
                        null, null, null);
                cursorAddedToFav.moveToFirst();
                if (cursorAddedToFav.getCount() > 0) {
                    canUpdate = !cursorAddedToFav.getString(0).equalsIgnoreCase("0");
                } else {
                    canUpdate = false;
                }
                cursorAddedToFav.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            long sq = 0;
            try {
                ContentValues values = new ContentValues();
                values.put("Activity_Key", al.getEventAbstractKEY());
                values.put("Event_Key", Eventkey);

                if (!canUpdate) {
                    values.put("Activity_Is_Deleted_", "1");
                } else {
                    values.put("Activity_Is_Deleted_", "0");
                }
                values.put("Activity_Sync_Flag", "1");

                // The where arguments follow the clause order, with Event_Key first and
                // Activity_Key second, unlike the queries above.
                String[] whereValueArray = new String[2];
                whereValueArray[0] = Eventkey;
                whereValueArray[1] = al.getEventAbstractKEY();

                sq = db.update("Activity_Favorite", values, "Event_Key = ? AND Activity_Key = ? ", whereValueArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When no row was updated, nothing follows except closing the cursor and database.
            if (sq > 0) {
                if (!canUpdate) {
                    // The removal is sent to the server with DeleteFlag true only when the client
                    // is registered and checkNetworkConnectionWithWifi passes.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(true, al);
                    }
                    // The message comes from app resources with a built-in fallback. Any
                    // {MENU_NAME} placeholder is replaced by the menu name for "MyCalender", which
                    // defaults to "My Schedule".
                    String msg = AppResource.getValue("APP.FavoriteRemoveSuccessMessage",
                            getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    msg = msg.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), msg);

                    ivAddToCalALL.setImageResource(R.drawable.grey_calendar);
                } else {
                    if (permission) {
                        // A restored favourite gets the same reminder dialog as a new add.
                        CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View customTitleView = inflater.inflate(R.layout.custom_title, null);
                        TextView titleTxt = (TextView) customTitleView.findViewById(R.id.txtCustomTitle);
                        titleTxt.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");

                        builder.setCustomTitle(customTitleView);
                        builder.setItems(items, new DialogInterface.OnClickListener() {

                            // Item position maps to minutes: 0 to 10, 1 to 30, 2 to 60, 3 to 120,
                            // 4 to 0 for no reminder. Example: choosing "1 hour" sets 60 before
                            // ReminderAfterAccept runs. Dismissing the dialog without a choice
                            // runs nothing.
                            public void onClick(DialogInterface dialog, int item) {
                                switch (item) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(permission, al);
                                        break;
                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(permission, al);
                                        break;
                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(permission, al);
                                        break;
                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(permission, al);
                                        break;
                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(permission, al);
                                        break;
                                }
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();

                    } else {
                        MinutesReminder = 0;
                        ReminderAfterAccept(permission, al);
                    }
                }
            }
            // The remove branch closes its first cursor and the database only here, after every
            // path through it.
            c.close();
            DatabaseManager.getInstance().closeDatabase();
        } else if (permission) {
            CharSequence[] items = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customTitleView = inflater.inflate(R.layout.custom_title, null);
            TextView titleTxt = (TextView) customTitleView.findViewById(R.id.txtCustomTitle);
            titleTxt.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");

            builder.setCustomTitle(customTitleView);
            builder.setItems(items, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case 0:
                            MinutesReminder = 10;
                            ReminderAfterAccept(permission, al);
                            break;
                        case 1:
                            MinutesReminder = 30;
                            ReminderAfterAccept(permission, al);
                            break;
                        case 2:
                            MinutesReminder = 60;
                            ReminderAfterAccept(permission, al);
                            break;
                        case 3:
                            MinutesReminder = 120;
                            ReminderAfterAccept(permission, al);
                            break;
                        case 4:
                            MinutesReminder = 0;
                            ReminderAfterAccept(permission, al);
                            break;
                    }
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Without calendar permission no dialog is shown, and the row is still written without
            // a calendar event.
            MinutesReminder = 0;
            ReminderAfterAccept(permission, al);
        }
    }


    /**
     * Returns the legacy calendar provider URI string for API 7 and below, or a different one for
     * API 8 to 13. From API 14 on it returns null, and every caller in this class reaches it only
     * below API 14.
     */
    public String returnCalenderEventUri()
    {
        String calanderEventUriURl = null;
        if (Build.VERSION.SDK_INT <= 7)
        {
            calanderEventUriURl = "content://calendar/events";
        }
        else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14)
        {
            calanderEventUriURl = "content://com.android.calendar/events";
        }
        return calanderEventUriURl;
    }

    /**
     * Posts the JSON from prepareJsonSchedule to ApplicationClass.syncUrl through
     * PostScheduleAsyncTask. Errors while building or starting it are only logged.
     */
    public void syncSchedule(boolean remove,AbstractsModelList.AbstractsList abstractsList) {
        try {
            PostScheduleAsyncTask asyncTask = new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(remove,abstractsList), false);
            asyncTask.execute(ApplicationClass.syncUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the sync payload: the event key, the registered member's profile key, and a Schedules
     * array. The entry built here describes one abstract with its date as yyyy-MM-dd, start and
     * end times, title, a type string and DeleteFlag. When CommonMethodsForSyncSchedules reports
     * stored schedules to sync, the array comes from there and this entry is not added.
     */
    public String prepareJsonSchedule(boolean remove,AbstractsModelList.AbstractsList abstractsList) {

        JSONObject jObjMain = new JSONObject();
        JSONArray scheduleArray = new JSONArray();
        try {
            jObjMain.put("EventKey", Eventkey);
            jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            JSONObject jObjTemp = new JSONObject();
            jObjTemp.put("LocalKey", abstractsList.getEventAbstractKEY());
            // The date's separator decides how NetworkCheck.getDateStringInStringFormat splits it:
            // "-" is tried first, then "+", otherwise an empty separator.
            jObjTemp.put("ScheduleDate",abstractsList.getDate().contains("-")? NetworkCheck.getDateStringInStringFormat("-", abstractsList.getDate(), "yyyy-MM-dd"):(abstractsList.getDate().contains("+")?NetworkCheck.getDateStringInStringFormat("+", abstractsList.getDate(), "yyyy-MM-dd"):NetworkCheck.getDateStringInStringFormat("", abstractsList.getDate(), "yyyy-MM-dd")));
            // Missing times default to the whole day: start "12:00 AM", end "11:59 PM".
            if (abstractsList.getEndTime() != null &&abstractsList.getEndTime().trim().length() > 0)
                jObjTemp.put("ScheduleEndTime", abstractsList.getEndTime());
            else
                jObjTemp.put("ScheduleEndTime", "11:59 PM");
            jObjTemp.put("ScheduleName", abstractsList.getAbstractTitle());

            if (abstractsList.getStartTime() != null && abstractsList.getStartTime().trim().length() > 0)
                jObjTemp.put("ScheduleStartTime", abstractsList.getStartTime());
            else
                jObjTemp.put("ScheduleStartTime", "12:00 AM");
            jObjTemp.put("ScheduleType", getActivity().getResources().getString(R.string.Abstract_Schedule));
            jObjTemp.put("DeleteFlag", remove);


            if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {
                scheduleArray = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
            } else
                scheduleArray.put(jObjTemp);

            jObjMain.put("Schedules", scheduleArray);
            Log.d("TAG", "prepareJsonSchedule:jObjMain---->" + jObjMain);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObjMain.toString();

    }
    /**
     * Writes the favourite and its device calendar event once the reminder choice is known. It
     * computes the start and end times from the abstract's UTC strings. It then either replaces
     * the calendar event of an existing row, or creates a new event, reminder and row. Database
     * and cursor are closed in finally, and any exception is logged and ends the work early.
     */
    public void ReminderAfterAccept(Boolean permission, final AbstractsModelList.AbstractsList al) {
        try {
            // Records the favourite action with the analytics singleton first. A failure there
            // does not stop the rest.
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources().getString(R.string.action_mark_fav), al.getAbstractTitle(), al.getAbstractTitle(), al.getEpochDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Cursor c = null;

        try {

            long startTime = 0, endTime = 0;

            // The UTC start text is parsed as if it were local time, then the zone's raw offset is
            // added to reach the real local time. Example: with a raw offset of +2h, a time of
            // 09:00:00 becomes 11:00 local, or 12:00 if daylight time applies at that instant.
            Calendar c1 = Calendar.getInstance();
            TimeZone nuTimeZone = c1.getTimeZone();
            int offset = nuTimeZone.getRawOffset();

            SimpleDateFormat dateFormatUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormatUTC.setTimeZone(nuTimeZone);
            Date date11 = dateFormatUTC.parse(al.getStartDateTimeUTC());
            Date GMT = new Date(date11.getTime() + offset);
            c1.setTime(GMT);
            int year = c1.get(Calendar.YEAR);
            int month = c1.get(Calendar.MONTH);
            int date = c1.get(Calendar.DAY_OF_MONTH);
            int hour = c1.get(Calendar.HOUR_OF_DAY);
            // getRawOffset excludes daylight saving, so an hour is added by hand when the instant
            // falls in daylight time.
            if (nuTimeZone.inDaylightTime(GMT))
                hour = hour + 1;
            int minutes = c1.get(Calendar.MINUTE);
            Calendar time = Calendar.getInstance();
            // time.set keeps the seconds and milliseconds from the current clock, because
            // Calendar.getInstance() starts at now and set() changes only the listed fields.
            time.set(year, month, date, hour, minutes);

            Calendar time2 = Calendar.getInstance();
            // The end time goes through the same conversion as the start.
            Date date12 = dateFormatUTC.parse(al.getEndDateTimeUTC());
            Calendar c2 = Calendar.getInstance();
            Date GMT1 = new Date(date12.getTime() + offset);
            c2.setTime(GMT1);
            year = c2.get(Calendar.YEAR);
            month = c2.get(Calendar.MONTH);
            date = c2.get(Calendar.DAY_OF_MONTH);
            hour = c2.get(Calendar.HOUR_OF_DAY);
            minutes = c2.get(Calendar.MINUTE);
            if (nuTimeZone.inDaylightTime(GMT1)) {
                hour = hour + 1;
            }


            time2.set(year, month, date, hour, minutes);

            startTime = time.getTimeInMillis();
            endTime = time2.getTimeInMillis();

            // A missing start or end time on the tapped abstract replaces the parsed value with
            // 00:00 or 23:59 of ActivityDate_.
            if (ActivityStartTime_ == null || ActivityStartTime_.length() == 0)
                startTime = getDefaultStartEndTime(true, this.ActivityDate_);
            if (ActivityEndTime_ == null || ActivityEndTime_.length() == 0)
                endTime = getDefaultStartEndTime(false, this.ActivityDate_);

            // Opened here and closed in finally, together with c.
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            String Event_Id = null;
            c = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?", new String[]{al.getEventAbstractKEY(), Eventkey}, null, null, null);
            c.moveToFirst();

            // A non-null Event_Id means a favourite row already exists for this abstract. That
            // branch resets the stored event id to "0", re-creates the calendar event with the
            // chosen reminder and stores the new event's id. A null Event_Id means a new entry.
            if (c.getCount() > 0) {
                Event_Id = c.getString(0);
            }

            // Existing row: when permission is present, the old calendar event is deleted first,
            // through the legacy URI below API 14 and through CalendarContract otherwise.
            if (Event_Id != null) {
                if (permission) {
                    if (Build.VERSION.SDK_INT < 14) {
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(c.getString(0)));
                        getActivity().getContentResolver().delete(deleteUri, null, null);
                    } else {

                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(c.getString(0)));
                        int rows = requireActivity().getContentResolver().delete(deleteUri, null, null);
                        Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->111");
                        Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(c.getString(0)) + "1");
                        Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                        Log.d("TAG", "addToFavrite: rows---->" + rows);

                    }
                }
                // update activity favorite
                ContentValues valuesupdate = new ContentValues();
                // "0" is the stored value for "no linked calendar event". It is written before the
                // new event is inserted, and replaced by the new event's id once it is.
                valuesupdate.put("Activity_EventId", "0");
                db.update("Activity_Favorite", valuesupdate, "Activity_Key = ? and Event_Key = ?", new String[]{al.getEventAbstractKEY(), Eventkey});

                // Schedule sync with DeleteFlag false, under the same registration and connection
                // checks as a removal.
                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                    syncSchedule(false, al);
                }
                Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->22222");

                try {
                    // Calendar permission is checked again before inserting. Without it the row
                    // keeps "0" and only the log line runs, while the success message below still
                    // appears.
                    if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                        Log.d("TAG", "onClick: EventINFOADDADAD000---Event_long_Name-->" + al.getAbstractTitle());
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.DTSTART, startTime);
                        values.put(CalendarContract.Events.DTEND, endTime);
                        values.put(CalendarContract.Events.TITLE, al.getAbstractTitle());
                        values.put(CalendarContract.Events.DESCRIPTION, al.getDetailInfo());
                        // The event goes into the calendar that NetworkCheck.getEventCalendarId
                        // returns for argument 3, in the device's default time zone.
                        values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 3));
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                        // The provider returns the new event's URI. Its last segment is the
                        // numeric id stored in the row, so a later remove can delete that event.
                        long eventID = Long.parseLong(uri.getLastPathSegment());
                        valuesupdate.put("Activity_EventId", String.valueOf(eventID));
                        db.update("Activity_Favorite", valuesupdate, "Activity_Key = ? and Event_Key = ?", new String[]{al.getEventAbstractKEY(), Eventkey});
                        // A reminder row is added only for a non-zero choice, using the alert
                        // method and the chosen minutes.
                        if (MinutesReminder != 0) {
                            ContentValues reminderValues = new ContentValues();
                            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
                            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                            reminderValues.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                        }

                        // Reads the event back only to log whether it exists.
                        Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
                        Cursor event_cur = getActivity().managedQuery(eventUri, null, null, null, null);
                        if (event_cur.getCount() == 1) {
                            Log.d("TAG", "ReminderAfterAccept: Added");
                        } else {
                            Log.d("TAG", "ReminderAfterAccept: Not_Added");
                        }
                    } else {
                        Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String msg = AppResource.getValue("APP.FavoriteAddSuccessMessage",
                        getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                msg = msg.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                showMessage(getActivity(), msg);
                ivAddToCalALL.setImageResource(R.drawable.blue_calendar_added);

                c.close();
            } else {
                // New favourite: creates a calendar event when permission is true, adds its
                // reminder, then writes a fresh favourite row.
                if (permission) {
                    // API 8 to 13 path through the legacy provider: an all-day event in UTC, with
                    // HAS_ALARM set when a reminder was chosen.
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                        values.put(CalendarContract.Events.TITLE, al.getAbstractTitle());
                        values.put("description", al.getDetailInfo());
                        values.put("eventLocation", ActivityLocation_);
                        values.put(CalendarContract.Events.DTSTART, startTime);
                        values.put(CalendarContract.Events.DTEND, endTime);
                        values.put(CalendarContract.Events.ALL_DAY, 1);
                        values.put("eventStatus", 1);
                        values.put("visibility", 1);

                        if (MinutesReminder != 0) {
                            values.put(CalendarContract.Events.HAS_ALARM, 1);
                        }

                        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());
                        Uri uri = Uri.parse(returnCalenderEventUri());
                        Uri calendarReturnUri = getActivity().getContentResolver().insert(uri, values);
                        Event_Id = calendarReturnUri.getLastPathSegment();

                    } else if (Build.VERSION.SDK_INT >= 14) {
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        ContentResolver cr = getActivity().getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.DTSTART, startTime);
                        values.put(CalendarContract.Events.DTEND, endTime);
                        values.put(CalendarContract.Events.TITLE, al.getAbstractTitle());
                        values.put(CalendarContract.Events.DESCRIPTION, al.getDetailInfo() + " " + ActivityLocation_ + " " + al.getAbstractTitle());
                        values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());

                        if (MinutesReminder != 0) {
                            values.put(CalendarContract.Events.HAS_ALARM, 1);
                        }

                        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                        Event_Id = uri.getLastPathSegment();
                    }
                }

                // Reminder target URI. For API 8 to 13 it is the legacy events URI plus
                // "reminders". Otherwise it is the Reminders URI marked as a sync adapter, with
                // the first account calendar's name and the local account type when any account
                // calendar exists.
                if (permission && MinutesReminder != 0) {
                    Uri ContactUri = null;
                    if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                        ContactUri = Uri.parse(returnCalenderEventUri() + "reminders");
                    } else if (NetworkCheck.getAccountCalendars(getContext()) != null && NetworkCheck.getAccountCalendars(getContext()).size() > 0) {
                        Log.d("TAG", "ReminderAfterAccept: account_name---->" + NetworkCheck.getAccountCalendars(getContext()).get(0).getName());
                        ContactUri = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                .appendQueryParameter(CalendarContract.EventsEntity.ACCOUNT_NAME, NetworkCheck.getAccountCalendars(getContext()).get(0).getName())
                                .appendQueryParameter(CalendarContract.EventsEntity.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                                .build();
                    } else {
                        ContactUri = Uri.parse(CalendarContract.Reminders.CONTENT_URI + "?" + CalendarContract.CALLER_IS_SYNCADAPTER + "=true");
                    }
                    try {
                        if (AppPermissionUtill.checkCalenderPermission(getContext()))
                        {
                            List<ContentValues> reminders = new ArrayList<>();

                            {
                                ContentValues addReminderValues = new ContentValues();
                                // Parses the id returned by the insert above. A parse failure is
                                // caught below, and the favourite row is still written.
                                long eventID = Long.parseLong(Event_Id);

                                Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
                                Cursor event_cur = getActivity().managedQuery(eventUri, null, null, null, null);
                                if (event_cur.getCount() == 1) {
                                    Log.d("TAG", "ReminderAfterAccept: Added");
                                } else {
                                    Log.d("TAG", "ReminderAfterAccept: Not_Added");
                                }
                                addReminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
                                addReminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                addReminderValues.put(CalendarContract.Reminders.MINUTES, MinutesReminder);

                                reminders.add(addReminderValues);
                            }

                            //multiple insert of reminders
                            getActivity().getContentResolver().bulkInsert(ContactUri, reminders.toArray(new ContentValues[reminders.size()]));
                        } else {
                            Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // The new row takes its title, date, location and times from the fields set by
                // AddtoCalenderCall, with "12:00 AM" and "11:59 PM" for missing times.
                ContentValues values = new ContentValues();
                values.put("Activity_Key", al.getEventAbstractKEY());
                values.put("Activity_Name", al.getAbstractTitle());
                if (this.ActivityDate_ != null)
                    values.put("Activity_Date", this.ActivityDate_);
                if (this.ActivityLocation_ != null)
                    values.put("Location", this.ActivityLocation_);
                if (this.ActivityStartTime_ != null && this.ActivityStartTime_.length() > 0)
                    values.put("Activity_Stime", this.ActivityStartTime_);
                else
                    values.put("Activity_Stime", "12:00 AM");
                if (this.ActivityEndTime_ != null && this.ActivityEndTime_.length() > 0)
                    values.put("Activity_Etime", this.ActivityEndTime_);
                else
                    values.put("Activity_Etime", "11:59 PM");
                // The event id is stored only when permission is true, and "0" otherwise.
                if (permission)
                    values.put("Activity_EventId", Event_Id);
                else
                    values.put("Activity_EventId", "0");
                values.put("Event_Key", Eventkey);
                values.put("Activity_imagepath", ImagePath);
                values.put("ImageFlag", ImageFalg);
                values.put("Default_ImageFlag", DefaultImageFlag);


                // New rows start as changed and not deleted.
                values.put("Activity_Sync_Flag", "1");
                values.put("Activity_Is_Deleted_", "0");
                try {
                    // Writes the type "ABF", so a later tap takes AddtoCalenderCall's toggle path
                    // rather than the "RF" refusal.
                    values.put("Favorited_Type", "ABF");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (this.PresenterNameToAddInFavrite != null) {
                    values.put("A_PresenterName", PresenterNameToAddInFavrite);
                } else {
                    values.put("A_PresenterName", "");
                }
                try {
                    // Any old row for this abstract and event is removed first, so the insert
                    // replaces it rather than duplicating it.
                    db.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?", new String[]{al.getEventAbstractKEY(), Eventkey});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->7777");
                // Only a successful insert syncs, shows the success message and turns the icon
                // blue.
                if (db.insert("Activity_Favorite", null, values) > 0) {
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(false, al);
                    }
                    Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->8888");
                    String msg = AppResource.getValue("APP.FavoriteAddSuccessMessage",
                            getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    msg = msg.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), msg);
                    ivAddToCalALL.setImageResource(R.drawable.blue_calendar_added);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Returns midnight for a start or 23:59 for an end of the given date, in local time, as
     * milliseconds. The date string is first normalised to yyyy-MM-dd according to its separator.
     * Any failure, including a null date, returns 0.
     */
    public long getDefaultStartEndTime(boolean startFlag, String actvityDate) {
        long time = 0;
        try {
            String date = actvityDate.contains("-") ? NetworkCheck.getDateStringInStringFormat("-", actvityDate, "yyyy-MM-dd") : (actvityDate.contains("+") ? NetworkCheck.getDateStringInStringFormat("+", actvityDate, "yyyy-MM-dd") : NetworkCheck.getDateStringInStringFormat("", actvityDate, "yyyy-MM-dd"));
            Calendar c1 = Calendar.getInstance();
            TimeZone nuTimeZone = c1.getTimeZone();

            SimpleDateFormat dateFormatUTC = new SimpleDateFormat("yyyy-MM-dd");
            dateFormatUTC.setTimeZone(nuTimeZone);
            Date date11 = dateFormatUTC.parse(date);
            c1.setTime(date11);

            int year = c1.get(Calendar.YEAR);
            int month = c1.get(Calendar.MONTH);
            int day = c1.get(Calendar.DAY_OF_MONTH);

            int hour = c1.get(Calendar.HOUR_OF_DAY);
            int minutes = c1.get(Calendar.MINUTE);

            // Example: startFlag false gives 23:59 of that day. The seconds come from the current
            // clock, because Calendar.set leaves them untouched.
            if (!startFlag) {
                hour = 23;
                minutes = 59;
            } else {
                hour = 0;
                minutes = 0; // remove minute to default midnight starttime
            }

            Calendar defaultTime = Calendar.getInstance();

            defaultTime.set(year, month, day, hour, minutes);
            time = defaultTime.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;

    }

    /**
     * Finishes a calendar tap that needed permission. Request code 1 with a non-empty result
     * replays addToFavrite for the remembered abstract and flagDelete. Only the first result,
     * READ_CALENDAR, decides: granted passes permission true, and denied passes false, so the
     * favourite is handled without calendar events.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                addToFavrite(flagDelete, true, addCalAbstract);

            } else {

                addToFavrite(flagDelete, false, addCalAbstract);
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
            }

        }

    }


}
