/*
 * Drives a tabbed schedule screen with up to four tabs: upcoming sessions, all sessions, an agenda
 * and the user's saved schedule. Each tab is rendered by a child fragment that receives one list
 * mixing header strings and item objects. Sessions come from the activity singleton, agendas from
 * the event's Info.json, and saved items from favorite tables in the local SQLite database, while
 * schedulesetting.json decides which tabs exist and what they are called. The date strip, the
 * filter dialog and the filter chips all edit the shared filterSelectedItems list and then call
 * loadTabByPosition, while tab switches go through onTabChanged; both rebuild the data for the
 * current tag and replace that tab's fragment. onCreateView must load the settings and build the
 * tabs before onActivityCreated picks the starting tab, and onDestroyView saves tab and scroll
 * positions for the next view.
 */
package com.pelnemex.eventapp.myschedule;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.AgendaModelSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.PresentationModelSingleton;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.MenusListCount;
import com.pelnemex.eventapp.models.PresentationsModel;
import com.pelnemex.eventapp.models.ScaheduleSettings;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The class registers itself as the TabHost listener. The tag string of each tab ("Upcoming",
 * "Session", "Agenda" or "Schedules") is the key that picks the list builder and child fragment,
 * both here and in loadTabByPosition.
 */
public class MyScheduleTabListFragment extends BaseFragment implements TabHost.OnTabChangeListener {
    /**
     * Set in getMyScheduleList, where its map turns each saved agenda key into the full agenda
     * model that supplies the date, times and title.
     */
    AgendaModelSingleton agenda_instance;
    /**
     * Set in getMyScheduleList, where its map turns each saved presentation key into the
     * presentation model that supplies the date, times and title.
     */
    PresentationModelSingleton presentation_instance;
    /**
     * Bundle keys for newInstance and onCreate. The map-coordinate key is written only when the
     * user arrived from the map, so otherwise it reads back as null.
     */
    private static final String ARG_PARAM1 = "EventKey";
    private static final String ARG_PARAM2 = "MenuName";
    private static final String ARG_PARAM3 = "DataFilterKey";
    private static final String ARG_PARAM4 = "ComeFromMap";
    private static final String ARG_PARAM5 = "mapCoordKey";
    /**
     * onCreateView overwrites EventKey and MenuName from the application object, so the values
     * taken from the arguments last only until the view is built.
     */
    String EventKey, MenuName, DataFilterKey, mapCoordKey;
    TabHost tabs = null;
    FragmentManager fm = null;
    /**
     * Index passed to TabHost.setCurrentTab and to the child fragments. The value 0 also puts
     * getSessionsList into happening-now mode when the upcoming tab is enabled.
     */
    int mCurrentTab = 1;
    Theme thm = null;
    /**
     * Read from the arguments but not consulted here; map mode is decided by the application-wide
     * flagUserComeFrom instead.
     */
    boolean ComeFromMap = false;

    ActivityClassSingleton ActModel = null;
    /**
     * Mixed list of String headers and ActivitiesClass rows. getSessionsList and getMyScheduleList
     * assign a new list rather than clearing this one, so a list handed to an earlier fragment is
     * not emptied by the next rebuild.
     */
    ArrayList<Object> SessionListObject = new ArrayList<Object>();
    /**
     * Agenda tab content: "start - end" strings, each followed by the agendas in that slot.
     * getAgendasList clears it in place.
     */
    ArrayList<Object> AgendaListObject = new ArrayList<Object>();
    /**
     * Maps each raw agenda date string to its agendas in insertion order. getAgendasList clears
     * and refills it on every call.
     */
    HashMap<String, ArrayList<EventAgendaListModels.Agendas>> Uniquemap = new LinkedHashMap<>();
    /**
     * Raw date strings behind the date strip, in sorted order. getAgendas and addCustDateForFilter
     * add to it, and getSessionsList replaces it only while it is empty, so the first non-empty
     * set of dates stays.
     */
    ArrayList<String> SessionDateSet = new ArrayList<String>();
    /**
     * Holds the date chosen on the strip, with type "DT", plus the activity types ("TY") and
     * tracks ("TR") confirmed in the filter dialog. All list builders read this list.
     */
    ArrayList<FilterType> filterSelectedItems = new ArrayList<FilterType>();
    /**
     * Tracks gathered by prepareListData, kept unique by case-insensitive name. The list only
     * grows across rebuilds and feeds the track section of the filter dialog.
     */
    ArrayList<ActivitiesModel.ActivitiesList.TrackList> tacklist = new ArrayList<>();
    /**
     * Tag of the tab whose content loadTabByPosition rebuilds. It starts as "Session", and
     * setupTabs and onTabChanged change it.
     */
    String CurrentTag = "Session";
    /**
     * Stays null when schedulesetting.json is missing or cannot be read; in that case setupTabs
     * adds no tabs.
     */
    ScaheduleSettings setting = null;
    MenuNameValueSingleton menuobject;
    /**
     * Gate for date-strip taps. While it is false, onDateSelect changes nothing and returns false
     * to the adapter. updateTab and onActivityCreated set it according to the active tab.
     */
    boolean isTabClick = false;
    View ScheduleView = null;
    TextView txt_date = null;
    LinearLayout sponsor_banner, ll_filtered_items;
    LinearLayoutManager layoutManager = null;
    /**
     * Last visible date-strip position, saved in onDestroyView. When it is non-zero, it replaces
     * SelectedPos as the scroll target on the next strip rebuild.
     */
    int lastPos = 0;
    /**
     * Index in SessionDateSet of the highlighted date. A value of 0 also tells
     * setDateHeaderForCurrentDatePosition to look for today's date.
     */
    int SelectedPos = 0;

    RecyclerView recycler_date = null;

    /**
     * Packs the arguments into a Bundle so the fragment can be rebuilt by the framework with the
     * public no-argument constructor.
     */
    public static MyScheduleTabListFragment newInstance(String param1, String param2, String param3, boolean param4, String param5) {
        MyScheduleTabListFragment fragment = new MyScheduleTabListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putBoolean(ARG_PARAM4, param4);
        // The map-coordinate key is stored only while the app-wide origin flag is "MAP", which is
        // the same flag getSessionsList checks before filtering by location.
        if (ApplicationClass.getInstance().flagUserComeFrom.equals("MAP")) {
            args.putString(ARG_PARAM5, param5);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public MyScheduleTabListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments can be absent, for example when the fragment is created with the bare
        // constructor; the fields then keep their defaults.
        if (getArguments() != null) {
            EventKey = getArguments().getString(ARG_PARAM1);
            MenuName = getArguments().getString(ARG_PARAM2);
            DataFilterKey = getArguments().getString(ARG_PARAM3);
            mapCoordKey = getArguments().getString(ARG_PARAM5);
            ComeFromMap = getArguments().getBoolean(ARG_PARAM4);
        }
    }

    /**
     * Builds the view in a fixed order: theme and sponsor-banner flag first, then setting from
     * schedulesetting.json, then the date strip, then setupTabs (which needs setting), and last
     * the strip contents (which need the SessionDateSet that setupTabs fills).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        EventKey = ApplicationClass.getInstance().getCurrentEventKey();
        ScheduleView = inflater.inflate(R.layout.fragment_my_schedule_tab_list, container, false);
        // The sponsor banner lives in the host activity's layout, not in this fragment's, and may
        // be missing, hence the null checks before its visibility changes.
        sponsor_banner = getActivity().findViewById(R.id.sponsor_banner);
        ll_filtered_items = ScheduleView.findViewById(R.id.ll_filtered_items);
        tabs = ScheduleView.findViewById(R.id.tabs);
        fm = getChildFragmentManager();
        // The theme is looked up per event key, so EventKey has to be set before this line.
        thm = Theme.getInstance(getActivity(), EventKey);
        // Set page back ground color
        LinearLayout ll_parent = ScheduleView.findViewById(R.id.ll_parent);
        // The page background colour comes from the event theme, not from the layout.
        ll_parent.setBackgroundColor(thm.getPageBackColor());
        // Set Title for the page
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
        MenuName = ApplicationClass.getInstance().getMenuName();
        // The header label is taken from the menu singleton with "Schedule" as both key and
        // fallback; the MenuName just read above is not used for it.
        mainFragmentActivity.setHeaderLabel(menuobject.getMenuName("Schedule", "Schedule"));
        ActModel = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
        // The banner stays hidden unless the activity settings exist and ask for the rotating
        // sponsor banner.
        boolean bannerflag = false;
        if (ActModel != null && ActModel.getActivitySetting() != null)
            bannerflag = ActModel.getActivitySetting().isDisplayRotatingSponsorBanner();

        // The path is <files dir>/<EventKey>/schedulesetting.json. A missing file leaves setting
        // null, and a parse or read error is only printed, which also leaves it null.
        File file = new File(getActivity().getFilesDir().toString(), "/" + EventKey + "/schedulesetting.json");
        try {
            if (file.exists()) {
                Gson gson = new GsonBuilder().create();
                setting = NetworkCheck.readJson(gson, file, ScaheduleSettings.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // onDestroyView sets the banner back to visible, so hiding it here affects only this
        // screen.
        if (bannerflag) {
            if (sponsor_banner != null)
                sponsor_banner.setVisibility(View.VISIBLE);
        } else {
            if (sponsor_banner != null)
                sponsor_banner.setVisibility(View.GONE);
        }
        txt_date = ScheduleView.findViewById(R.id.txt_date);
        recycler_date = ScheduleView.findViewById(R.id.recycler_date);
        // Kept in a field so the strip can scroll to a date and onDestroyView can save its last
        // visible position.
        layoutManager
                = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_date.setLayoutManager(layoutManager);
        // Called before any filter exists; with an empty filterSelectedItems it only hides the
        // chip container.
        setUpFilterbarWithItems();
        // Builds the tab set and the first session or agenda data; it must run after setting is
        // loaded.
        setupTabs();

        Button btn_filter = ScheduleView.findViewById(R.id.btn_filter);
        // Opening the filter dialog clears the search box and resets the saved list positions in
        // the host activity, so the filtered lists start at the top.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText ed_search = ScheduleView.findViewById(R.id.ed_search);
                ed_search.setText("");
                showFilterDialog();
                mainFragmentActivity.setReturnPos(0);
                mainFragmentActivity.setAgendaclickedPos(0);
                mainFragmentActivity.setClickedPos(0);
            }
        });
        // Needs SessionDateSet, which setupTabs filled, and loads the current tab through
        // setDateHeaderbyPosition.
        setDateHeaderForCurrentDatePosition();
        return ScheduleView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds the date strip. It finds today's entry when nothing is selected, marks exactly one
     * header as selected, applies that date as a filter (which reloads the tab), then scrolls the
     * strip.
     */
    public void setDateHeaderForCurrentDatePosition() {
        ArrayList<DateHeader> list = new ArrayList<>();
        // Today's date in the same "EEEE, MMMM dd" layout as the strip dates, so the year plays no
        // part in the match.
        CharSequence newdt = DateFormat.format("EEEE, MMMM dd",
                System.currentTimeMillis());
        // A selection at index 0 counts as none, so the search runs again; if today is not among
        // the dates, SelectedPos stays 0.
        if (SelectedPos == 0) {
            int i = 0;
            for (String date : SessionDateSet) {
                String datetoFilter = "";
                // Date strings may carry a '-' or '+' offset sign, and the formatting helper takes
                // that sign, or "" when there is none, as its first argument.
                if (date.contains("-"))
                    datetoFilter = NetworkCheck.getDateStringInStringFormat("-", date, "EEEE, MMMM dd");
                else if (date.contains("+"))
                    datetoFilter = NetworkCheck.getDateStringInStringFormat("+", date, "EEEE, MMMM dd");
                else
                    datetoFilter = NetworkCheck.getDateStringInStringFormat("", date, "EEEE, MMMM dd");
                if (datetoFilter.equals(newdt)) {
                    SelectedPos = i;
                    break;
                }
                i += 1;
            }
        }
        // One DateHeader per stored date. Only the entry at SelectedPos is flagged as selected.
        int i = 0;
        for (String date : SessionDateSet) {
            if (i == SelectedPos)
                list.add(new DateHeader(date, true));
            else
                list.add(new DateHeader(date, false));
            i += 1;
        }
        // This also replaces the date filter and reloads the current tab. With an empty
        // SessionDateSet the lookup there throws and is caught, so nothing is reloaded.
        setDateHeaderbyPosition(SelectedPos);
        recycler_date.setAdapter(new DateAdapter(getActivity(), list, onDateSelect));
        // After returning to the screen, the strip scrolls back to where it was left rather than
        // to the selected date.
        if (lastPos == 0)
            layoutManager.scrollToPositionWithOffset(SelectedPos, 0);
        else
            layoutManager.scrollToPositionWithOffset(lastPos, 0);
    }

    /**
     * The return value tells DateAdapter whether the tap was taken; while isTabClick is false the
     * selection and filter stay as they are.
     */
    DateAdapter.OnDateSeleted onDateSelect = new DateAdapter.OnDateSeleted() {
        @Override
        public boolean onDateSelect(int position) {
            if (isTabClick) {
                SelectedPos = position;
                setDateHeaderbyPosition(position);
            }
            return isTabClick;
        }
    };

    /**
     * Shows the month and year of the chosen date, swaps the old date filter for the new one and
     * rebuilds the current tab. Any exception, such as an index past the end of SessionDateSet, is
     * printed and skips the reload.
     */
    public void setDateHeaderbyPosition(int position) {
        try {
            String updateddate = "";
            // The header uses "MMMM yyyy", while the strip entries use weekday and day.
            if (SessionDateSet.get(position).contains("-"))
                updateddate = NetworkCheck.getDateStringInStringFormat("-", SessionDateSet.get(position), "MMMM yyyy");
            else if (SessionDateSet.get(position).contains("+"))
                updateddate = NetworkCheck.getDateStringInStringFormat("+", SessionDateSet.get(position), "MMMM yyyy");
            else
                updateddate = NetworkCheck.getDateStringInStringFormat("", SessionDateSet.get(position), "MMMM yyyy");
            txt_date.setText(updateddate);
            // Date entries are dropped before the new one is added, so the strip replaces the
            // previous date instead of adding to it.
            for (int i = 0; i < filterSelectedItems.size(); i++) {
                if (filterSelectedItems.get(i).getFiltertype().equalsIgnoreCase("DT"))
                    filterSelectedItems.remove(i);
            }
            // A date filter holds the raw date string, state false and an empty key. The filter
            // dialog only builds "TY" and "TR" rows, so "DT" entries come only from this method.
            FilterType ft = new FilterType();
            ft.setFilteritem(SessionDateSet.get(position));
            ft.setFiltertype("DT");
            ft.setState(false);
            ft.setFilterkey("");
            filterSelectedItems.add(ft);
            loadTabByPosition();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the dialog's toggle callback, which refreshes it after each tap.
     */
    FilterListAdapter adapter = null;
    /**
     * Used by the chip callback, which refreshes it after a chip is removed.
     */
    SelectedFilterListHorizentalAdapter filterAdapter = null;

    /**
     * Show full screen dailog
     */
    private void showFilterDialog() {
        // Builds a full-screen dialog listing a "Type" header with activity types and a track
        // header with tracks. Toggles change only the rows of filterList; they reach
        // filterSelectedItems only when Apply is pressed.
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.FILL);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Window features must be requested before content is set; calling requestFeature after
        // setContentView throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.layout_filter);
        // Back presses do not close the dialog, so only Apply and the close icon dismiss it; Clear
        // keeps it open.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        RecyclerView recycler_filter = dialog.findViewById(R.id.recycler_filter);
        ArrayList<Object> filterList = new ArrayList<Object>();
        try {
            // The type section appears only when more than one activity type exists. An error
            // while reading the types is printed and leaves that section out.
            ArrayList<MenusListCount.ListCount.MenuTypes> MenuTypeList = ListCountSingleton.getInstance(getActivity(), EventKey, "ActivityTypeList", DataFilterKey).getMenuTypeList("ActivityTypeList");
            if (MenuTypeList != null && MenuTypeList.size() > 1) {
                Collections.sort(MenuTypeList);
                // Plain String entries act as section headers, and FilterListAdapter tells them
                // apart from FilterType rows.
                filterList.add("Type");
                for (MenusListCount.ListCount.MenuTypes tp : MenuTypeList) {
                    FilterType ft = new FilterType();
                    ft.setFilteritem(tp.getDisplayName());
                    ft.setFiltertype("TY");
                    ft.setState(false);
                    ft.setFilterkey(tp.getTypeKey());
                    filterList.add(ft);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tracks are shown only when the settings enable them. They come from tacklist, which
        // fills as prepareListData runs, so the section is empty until some session list has been
        // built.
        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayTrack()) {
            try {
                if (tacklist != null && tacklist.size() > 0) {
                    Collections.sort(tacklist);
                    String trackheader = menuobject.getMenuName("TrackList", "Tracks");
                    // A track label from the settings, trimmed, overrides the menu-derived header.
                    if (NetworkCheck.nullCheck(setting.getSetting().getTrackLabel()))
                        trackheader = setting.getSetting().getTrackLabel().trim();
                    filterList.add(trackheader);
                    for (ActivitiesModel.ActivitiesList.TrackList tp : tacklist) {
                        FilterType ft = new FilterType();
                        ft.setFilteritem(tp.getName());
                        ft.setFiltertype("TR");
                        ft.setState(false);
                        ft.setFilterkey(tp.getTrackKEY());
                        filterList.add(ft);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity());
        recycler_filter.setItemAnimator(new DefaultItemAnimator());
        recycler_filter.setLayoutManager(layoutManager);
        // Only FilterType rows flip their state; tapping a header does nothing but still refreshes
        // the list.
        FilterListAdapter.OnTypeSeleted o = new FilterListAdapter.OnTypeSeleted() {
            @Override
            public void onTypeSelect(int position) {
                if (filterList.get(position) instanceof FilterType) {
                    if (((FilterType) filterList.get(position)).isState())
                        ((FilterType) filterList.get(position)).setState(false);
                    else
                        ((FilterType) filterList.get(position)).setState(true);
                }
                adapter.notifyDataSetChanged();
            }
        };
        // Earlier selections are restored by matching display text without regard to case. The
        // inner break means only the first row with that text gets the stored state.
        for (FilterType tp : filterSelectedItems) {
            for (Object ft : filterList) {
                if (ft instanceof FilterType) {
                    FilterType fit = (FilterType) ft;
                    if (fit.getFilteritem().equalsIgnoreCase(tp.getFilteritem())) {
                        fit.setState(tp.isState());
                        break;
                    }
                }
            }
        }

        adapter = new FilterListAdapter(getActivity(), filterList, o);
        recycler_filter.setAdapter(adapter);
        Button btn_clear = dialog.findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear unchecks every row and empties the selection list, then re-applies only
                // the strip date, which reloads the tab with no type or track filter.
                for (Object ft : filterList) {
                    if (ft instanceof FilterType) {
                        FilterType fit = (FilterType) ft;
                        fit.setState(false);
                    }
                }
                filterSelectedItems.clear();
                setDateHeaderbyPosition(SelectedPos);
                adapter.notifyDataSetChanged();
            }
        });
        // Reports the current filter count to the host activity before anything in the dialog
        // changes.
        MainFragmentsContainerActivity.mActivity.setMyScheduleFilterlistSize(filterSelectedItems.size());
        Button btn_apply = dialog.findViewById(R.id.btn_apply);
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply first resets to the strip date alone, which already reloads the tab once.
                // It then adds the checked rows, rebuilds the chip bar and reloads again with
                // every filter.
                filterSelectedItems.clear();
                setDateHeaderbyPosition(SelectedPos);
                for (Object ft : filterList) {
                    if (ft instanceof FilterType) {
                        FilterType fit = (FilterType) ft;
                        if (fit.isState()) {
                            // Only rows whose state is true become filters; unchecked rows are
                            // dropped from the selection.
                            filterSelectedItems.add(fit);
                        }
                    }
                }
                MainFragmentsContainerActivity.mActivity.setMyScheduleFilterlistSize(filterSelectedItems.size());
                setUpFilterbarWithItems();
                loadTabByPosition();
                if (dialog != null) dialog.dismiss();
            }
        });

        // Closing keeps the filters from before the dialog opened, because the dialog's toggles
        // are not copied, but it still refreshes the chip bar and reloads the tab.
        ImageView btn_close = dialog.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpFilterbarWithItems();
                loadTabByPosition();
                if (dialog != null) dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * FIlter bar
     */
    private void setUpFilterbarWithItems() {
        // With filters present, a horizontal adapter over the live filterSelectedItems list is
        // attached. Tapping a chip removes the first entry with the same text, reports the new
        // count, rebuilds this bar and reloads the tab.
        if (filterSelectedItems.size() > 0) {
            ll_filtered_items.setVisibility(View.GONE);
            SelectedFilterListHorizentalAdapter.OnItemCleckedListener o = new
                    SelectedFilterListHorizentalAdapter.OnItemCleckedListener() {
                        @Override
                        public void onItemClicked(FilterType obj) {
                            // fList is the same list object as filterSelectedItems, not a copy, so
                            // removing by index here changes the shared filters.
                            ArrayList<FilterType> fList = filterSelectedItems;
                            for (int i = 0; i < fList.size(); i++) {
                                if (fList.get(i).getFilteritem().equalsIgnoreCase(obj.getFilteritem())) {
                                    filterSelectedItems.remove(i);
                                    break;
                                }
                            }
                            filterAdapter.notifyDataSetChanged();
                            MainFragmentsContainerActivity.mActivity.setMyScheduleFilterlistSize(filterSelectedItems.size());
                            setUpFilterbarWithItems();
                            loadTabByPosition();

                        }
                    };
            RecyclerView recycler_filter = ScheduleView.findViewById(R.id.recycler_filter);
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_filter.setLayoutManager(layoutManager);
            // The adapter shares the live filter list, so notifyDataSetChanged after a removal
            // shows the current filters.
            filterAdapter = new SelectedFilterListHorizentalAdapter(getActivity(), filterSelectedItems, o);
            recycler_filter.setAdapter(filterAdapter);
        } else {
            ll_filtered_items.setVisibility(View.GONE);
        }
    }


    /**
     * Load tab after selecting filter
     */
    private void loadTabByPosition() {
        // Rebuilds the data for the tab named by CurrentTag and replaces that tab's child
        // fragment. mCurrentTab is set before getSessionsList runs because the value 0 switches it
        // into happening-now mode.
        switch (CurrentTag) {
            case "Upcoming":
                // Upcoming is always tab 0, which makes getSessionsList keep only today's current
                // or soon-starting sessions.
                mCurrentTab = 0;
                getSessionsList();
                if (SessionListObject.size() > 0)
                    updateTab(CurrentTag, R.id.tab1, MyScheduleUpcommingFragment.
                            newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                else {
                    SessionListObject.clear();
                    updateTab(CurrentTag, R.id.tab1, MyScheduleUpcommingFragment.
                            newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                }
                break;
            case "Session":
                // The Sessions tab follows Upcoming when that tab is enabled, so its index is 1
                // then and 0 otherwise.
                mCurrentTab = setting.getSetting().isDisplayUpcoming() ? 1 : 0;
                getSessionsList();
                updateTab(CurrentTag, R.id.tab2, MySchduleSessionFragment.
                        newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                break;
            case "Agenda":
                // The Agenda tab index is 2 when sessions exist or it was already 2, and 1
                // otherwise; the size of the session list decides whether a sessions tab comes
                // before it.
                if (SessionListObject.size() > 0 || mCurrentTab == 2)
                    mCurrentTab = 2;
                else
                    mCurrentTab = 1;
                getAgendasList();
                updateTab(CurrentTag, R.id.tab3, MyScheduleAgendaFragment.
                        newInstance(EventKey, DataFilterKey, AgendaListObject));
                break;
            case "Schedules":
                // The Schedules tab reuses the tab index saved in onDestroyView when there is one,
                // and otherwise uses 3.
                if (lastCurrentpos != 0)
                    mCurrentTab = lastCurrentpos;
                else
                    mCurrentTab = 3;
                // The saved schedule ignores filterSelectedItems and always lists every saved
                // item.
                getMyScheduleList();
                updateTab(CurrentTag, R.id.tab4, MyScheduleFavoritedFragment.
                        newInstance(EventKey, DataFilterKey, SessionListObject));
                break;
        }
    }

    /**
     * Adds the activity through prepareListData when it falls on today's date and is either
     * running now or starts within four hours. Times of day are compared as milliseconds of bare
     * "kk:mm" values, so only the hour and minute matter.
     */
    private void getHappeningNowSessions(Set<String> Dates, Set<String> preparedData, ArrayList<ActivitiesClass> HappeningNow, ActivitiesModel.ActivitiesList singleModel) {
        CharSequence newdt = DateFormat.format("EEEE, MMMM dd",
                System.currentTimeMillis());
        CharSequence time = DateFormat.format("kk:mm",
                System.currentTimeMillis());
        String timee[] = time.toString().split(":");
        String time1 = timee[0] + ":" + timee[1];
        String datetoFilter = "";
        // Dates without a '-' are handed to the helper with '+' as their sign; there is no
        // separate case for an unsigned date here.
        if (singleModel.getEAC_Date().contains("-"))
            datetoFilter = NetworkCheck.getDateStringInStringFormat("-", singleModel.getEAC_Date(), "EEEE, MMMM dd");
        else
            datetoFilter = NetworkCheck.getDateStringInStringFormat("+", singleModel.getEAC_Date(), "EEEE, MMMM dd");
        if (datetoFilter.equals(newdt)) {
            try {
                String activityStartTime = singleModel.getEAC_StartTime24H();
                String activityEndTime = singleModel.getEAC_EndTime24H();
                // Both the current time and the activity times are parsed with the same pattern,
                // so they land on the same base day and compare directly.
                SimpleDateFormat dateFormat = new SimpleDateFormat("kk:mm");
                Date startdt = dateFormat.parse(time1);
                Date activityStart = dateFormat.parse(activityStartTime);
                Date activityEnd = dateFormat.parse(activityEndTime);
                // A time parsed without a date falls on the first day of 1970, so its millisecond
                // value stays far inside int range, because a whole day is only 86,400,000 ms.
                int start = (int) startdt.getTime();
                int astart = (int) activityStart.getTime();
                int aend = (int) activityEnd.getTime();
                // Four hours is 14,400,000 ms past now. At 14:30 the window runs to 18:30, so a
                // session starting at 17:00 is added and one starting at 19:00 is not.
                int Currenttime = start + 4 * 60 * 60 * 1000;
                // sessions running now or starting within the next four hours
                if (astart <= start && start <= aend) {
                    Dates.add(singleModel.getEAC_Date());
                    prepareListData(Dates, preparedData, HappeningNow, singleModel);
                } else if (start <= astart && astart <= Currenttime) {
                    Dates.add(singleModel.getEAC_Date());
                    prepareListData(Dates, preparedData, HappeningNow, singleModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the agenda list, grouped by date and time slot, from Info.json
     */
    private void getAgendasList() {
        // Reads Info.json on every call and can shift agenda times to the device time zone. It
        // keeps agendas that match DataFilterKey and any strip date, groups them by date through
        // getAgendas, then flattens the groups into AgendaListObject.
        Uniquemap.clear();
        AgendaListObject.clear();
        // The path is <files dir>/<EventKey>/Info.json, the same file setupTabs reads to decide
        // whether the Agenda tab exists.
        File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + EventKey + "/Info.json");
        Gson gson = new GsonBuilder().create();
        EventInfo eventobject = null;

        try {
            // If reading fails, eventobject stays null. The loops below then throw inside their
            // try blocks, and the agenda list stays empty.
            eventobject = NetworkCheck.readJson(gson, file, EventInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        boolean isContainDateFIlter = false;
        try {
            // With device time enabled, each agenda's start and end are rewritten in "hh:mm a"
            // form from its UTC fields, and its date may move to the local day. Only the freshly
            // read objects change.
            if (ApplicationSettingClass.useDeviceTimeZone) {
                if (eventobject.getAgendaListObject() != null && eventobject.getAgendaListObject().getAG() != null) {
                    for (int i = 0; i < eventobject.getAgendaListObject().getAG().size(); i++) {
                        EventAgendaListModels.Agendas ag = eventobject.getAgendaListObject().getAG().get(i);
                        if (ag.getStartDateTimeUTC() != null) {
                            String st = NetworkCheck.getTimeInDeviceTimeZone(ag.getStartDateTimeUTC(), "hh:mm a");
                            ag.setEAG_StartTime(st);
                            String date = NetworkCheck.getDateInDeviceTimeZone(ag.getStartDateTimeUTC(), ag.getEAG_Date());
                            if (date != null)
                                ag.setEAG_Date(date);

                        }
                        if (ag.getEndDateTimeUTC() != null) {
                            String ed = NetworkCheck.getTimeInDeviceTimeZone(ag.getEndDateTimeUTC(), "hh:mm a");
                            ag.setEAG_EndTime(ed);
                        }
                        eventobject.getAgendaListObject().getAG().remove(i);
                        eventobject.getAgendaListObject().getAG().add(i, ag);
                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            // Finds out whether the strip has contributed a "DT" filter. Type and track filters do
            // not apply to agendas.
            for (FilterType ft : filterSelectedItems) {
                if (ft.getFiltertype().equals("DT")) {
                    isContainDateFIlter = true;
                    break;
                }
            }
            // There are four cases: with or without a data filter key, each with or without a date
            // filter. A date filter keeps only agendas whose raw date string equals the filter
            // text, ignoring case.
            if (DataFilterKey != null) {
                if (isContainDateFIlter) {
                    for (FilterType ft : filterSelectedItems) {
                        if (ft.getFiltertype().equals("DT")) {
                            for (EventAgendaListModels.Agendas agenda : eventobject.getAgendaListObject().getAG()) {
                                if (ft.getFilteritem().equalsIgnoreCase(agenda.getEAG_Date())) {
                                    // When a key is set, agendas without a usable data filter key
                                    // are left out.
                                    if (NetworkCheck.nullCheck(agenda.getDataFilterKey()) && agenda.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                        getAgendas(agenda);
                                    }
                                }
                            }
                        }

                    }
                } else {
                    for (EventAgendaListModels.Agendas agenda : eventobject.getAgendaListObject().getAG()) {
                        if (NetworkCheck.nullCheck(agenda.getDataFilterKey()) && agenda.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                            getAgendas(agenda);
                        }
                    }
                }
            } else {
                if (isContainDateFIlter) {
                    for (FilterType ft : filterSelectedItems) {
                        if (ft.getFiltertype().equals("DT")) {
                            for (EventAgendaListModels.Agendas agenda : eventobject.getAgendaListObject().getAG()) {
                                if (ft.getFilteritem().equalsIgnoreCase(agenda.getEAG_Date())) {
                                    getAgendas(agenda);
                                }
                            }
                        }
                    }
                } else {
                    for (EventAgendaListModels.Agendas agenda : eventobject.getAgendaListObject().getAG()) {
                        getAgendas(agenda);
                    }
                }
            }
            // The keys are sorted as strings. This follows time order only while the date strings
            // share one layout and digit count.
            ArrayList<String> sortedKeys = new ArrayList<>(Uniquemap.keySet());
            Collections.sort(sortedKeys);

            // Within each date, the first agenda of each "start - end" slot adds the slot string
            // and then every agenda in that date with the same slot. For example, A and B at
            // 9:00–10:00 and C at 11:00–12:00 give the slot, A, B, the next slot, C.
            for (String keys : sortedKeys) {
                ArrayList<EventAgendaListModels.Agendas> list = Uniquemap.get(keys);
                for (EventAgendaListModels.Agendas local : list) {
                    String value = local.getEAG_StartTime() + " - " + local.getEAG_EndTime();
                    if (!AgendaListObject.contains(value)) {
                        AgendaListObject.add(value);
                        for (EventAgendaListModels.Agendas local2 : list) {
                            String value2 = local2.getEAG_StartTime() + " - " + local2.getEAG_EndTime();
                            if (value2.equalsIgnoreCase(value)) {
                                AgendaListObject.add(local2);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records whether the agenda is saved, appends it to its date bucket in Uniquemap, and adds
     * its date to SessionDateSet when that date is new. Both branches do the same work, except
     * that the second creates the bucket.
     */
    private void getAgendas(EventAgendaListModels.Agendas agenda) {
        if (Uniquemap.containsKey(agenda.getEAG_Date())) {
            ArrayList<EventAgendaListModels.Agendas> list = Uniquemap.get(agenda.getEAG_Date());
            getAddedScheduleAgendas(agenda);
            list.add(agenda);
            Uniquemap.put(agenda.getEAG_Date(), list);
        } else {
            ArrayList<EventAgendaListModels.Agendas> list = new ArrayList<>();
            getAddedScheduleAgendas(agenda);
            list.add(agenda);
            Uniquemap.put(agenda.getEAG_Date(), list);
        }
        boolean isExist = false;
        // The check for a known date ignores case. After an insert, the whole list is sorted again
        // as strings.
        for (String dates : SessionDateSet) {
            if (agenda.getEAG_Date().equalsIgnoreCase(dates)) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            SessionDateSet.add(agenda.getEAG_Date());
            Collections.sort(SessionDateSet);
        }
    }

    /**
     * Marks the agenda as stored when any favorite row exists for its key in this event, and as
     * scheduled only when the first row's deleted flag is "0". Each call opens and closes through
     * DatabaseManager, so the two calls stay paired.
     */
    private void getAddedScheduleAgendas(EventAgendaListModels.Agendas agendas) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor act = db.query("Agenda_Favorite", new String[]{"Agenda_Is_Deleted_"},
                "Agenda_Key = ? and Event_Key = ?", new String[]{agendas.getEAG_EventAgendaKEY(), EventKey}, null, null, null);
        if (act.getCount() > 0) {
            act.moveToFirst();
            agendas.setAddedToDB(true);
            if (act.getString(0).equalsIgnoreCase("0")) {
                agendas.setAddedToMySchedule(true);
                act.close();
            } else {
                agendas.setAddedToMySchedule(false);
                act.close();
            }
        } else {
            agendas.setAddedToDB(false);
            agendas.setAddedToMySchedule(false);
            act.close();
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Adds the dates of saved "CF" entries whose calendar day, formatted "MMMM dd, yyyy" in the US
     * locale, is not yet in SessionDateSet. It then sorts SessionDateSet by the milliseconds
     * embedded in each string.
     */
    private void addCustDateForFilter() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor act = null;
        boolean isNeedSort = false;
        act = db.query("Activity_Favorite", new String[]{"Activity_Date"},
                "Event_Key = ? AND Activity_Is_Deleted_ = ? AND Favorited_Type = ?", new String[]{EventKey, "0", "CF"}, null, null, null);

        // Entries are walked with moveToNext, and the first column holds each entry's stored date.
        if (act.getCount() > 0) {
            act.moveToFirst();
            for (int i = 0; i < act.getCount(); i++) {
                boolean isCurrent = false;
                for (String dates : SessionDateSet) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                    String dates1 = "";
                    String modifierDate1 = "";
                    // The milliseconds lie between '(' and the last sign character, or make up the
                    // whole string when it has no sign. For example, "(86400000+0000)" yields
                    // 86400000, which is 2 January 1970 in UTC.
                    if (act.getString(0).contains("-"))
                        modifierDate1 = "-";
                    else if (act.getString(0).contains("+"))
                        modifierDate1 = "+";
                    if (modifierDate1.equals("")) {
                        long l1 = Long.valueOf(act.getString(0));
                        dates1 = sdf.format(new Date(l1));
                    } else {
                        long l1 = Long.valueOf(act.getString(0).substring(act.getString(0).indexOf("(") + 1, act.getString(0).lastIndexOf(modifierDate1)));
                        dates1 = sdf.format(new Date(l1));
                    }
                    String modifierDate2 = "";
                    if (dates.contains("-"))
                        modifierDate2 = "-";
                    else if (dates.contains("+"))
                        modifierDate2 = "+";
                    String dates2 = "";
                    if (modifierDate2.equals("")) {
                        long l2 = Long.valueOf(dates);
                        dates2 = sdf.format(new Date(l2));
                    } else {
                        long l2 = Long.valueOf(dates.substring(dates.indexOf("(") + 1, dates.lastIndexOf(modifierDate2)));
                        dates2 = sdf.format(new Date(l2));
                    }
                    // The days are compared as formatted text in the device's default zone, so
                    // different offsets on the same local day count as one date.
                    if (dates2.equalsIgnoreCase(dates1)) {
                        isCurrent = true;
                        break;
                    }
                }
                if (!isCurrent) {
                    isNeedSort = true;
                    SessionDateSet.add(act.getString(0));
                }
                act.moveToNext();
            }
        }
        // Sorting happens only when a date was added; it is numeric, by embedded milliseconds, not
        // by string order.
        if (isNeedSort)
            Collections.sort(SessionDateSet, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return getDateInmiliSec(lhs).compareTo(getDateInmiliSec(rhs));
                }
            });
        // The cursor is not closed here before the database is released through DatabaseManager.
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Pulls the epoch milliseconds out of a date string. "(1500-0100)" gives 1500, "1500" gives
     * 1500, and text that is not a number throws NumberFormatException.
     */
    private Long getDateInmiliSec(String date) {
        String myDate = null;
        if (date.contains("-")) {
            myDate = date.substring(date.indexOf("(") + 1, date.lastIndexOf("-"));
        } else if (date.contains("+")) {
            myDate = date.substring(date.indexOf("(") + 1, date.lastIndexOf("+"));
        }
        if (myDate == null)
            return Long.valueOf(date);
        else
            return Long.valueOf(myDate);
    }

    /**
     * My SChedule List
     */
    private void getMyScheduleList() {
        // Builds the saved-schedule list from three favorite tables: activities, agendas and
        // presentations. It sorts by the date's milliseconds, orders each day by time with
        // sortTime, then emits one header per calendar day followed by that day's items. Cursors
        // and the database are closed in the finally block even after an error.
        SessionListObject = new ArrayList<>();
        SessionListObject.clear();
        ArrayList<ActivitiesClass> sList = new ArrayList<>();
        Cursor act = null, ag = null, pt = null;
        HashMap<String, EventAgendaListModels.Agendas> meta = null;
        HashMap<String, PresentationsModel.Presentations> ptmeta = null;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            // Column indexes used below: 0 name, 1 date, 2 start, 3 end, 4 location, 5 key, 6
            // event id, 7 presenter names, 8 image path, 9 image flag, 10 default-image flag, 11
            // favorited type, 12 start UTC, 13 end UTC.
            act = db.query("Activity_Favorite", new String[]{"Activity_Name", "Activity_Date", "Activity_Stime",
                            "Activity_Etime", "Location", "Activity_Key", "Activity_EventId", "A_PresenterName", "Activity_imagepath", "ImageFlag", "Default_ImageFlag", "Favorited_Type", "Activity_StartDateTimeUTC", "Activity_EndDateTimeUTC"},
                    "Event_Key = ? AND Activity_Is_Deleted_ = ? ", new String[]{EventKey, "0"}, null, null, null);
            if (act.getCount() > 0) {
                act.moveToFirst();
                for (int i = 0; i < act.getCount(); i++) {
                    String flag = act.getString(11);
                    ActivitiesModel.ActivitiesList singleModel = null;
                    // Only rows typed AF, PF, CF or RF, or with no type, become entries; any other
                    // type is skipped.
                    if (flag == null || flag.equals("AF") || flag.equals("PF") || flag.equals("CF") || flag.equals("RF")) {

                        // "CF" rows are never looked up in the activity model. Other rows fall
                        // back to the stored columns when the model has no activity for the key.
                        if (!"CF".equals(flag))
                            singleModel = ActModel.getActivityModel(act.getString(5));
                        ActivitiesClass ac = new ActivitiesClass();
                        // A row stored before Favorited_Type existed has none; it is a session.
                        ac.setType(flag == null ? "AF" : flag);
                        ac.setAddedToDB(true);

                        // With a model, the name, date, times and room come from the current
                        // activity data; only the calendar flag, image and presenter text come
                        // from the stored row.
                        if (singleModel != null) {
                            ac.setEAC_ActivityName(singleModel.getEAC_ActivityName());
                            ac.setEAC_Date(singleModel.getEAC_Date());

                            String dates = null;
                            if (singleModel.getEAC_Date().contains("-"))
                                dates = singleModel.getEAC_Date()
                                        .substring(singleModel.getEAC_Date().indexOf("(") + 1, singleModel.getEAC_Date().lastIndexOf("-"));
                            else if (singleModel.getEAC_Date().contains("+"))
                                dates = singleModel.getEAC_Date()
                                        .substring(singleModel.getEAC_Date().indexOf("(") + 1, singleModel.getEAC_Date().lastIndexOf("+"));

                            // The milliseconds drive the date sort below; a date without a sign
                            // must be entirely digits.
                            ac.setMilliseconds(dates == null ? Long.valueOf(singleModel.getEAC_Date()) : Long.valueOf(dates));
                            ac.setEAC_StartTime(singleModel.getEAC_StartTime());
                            ac.setEAC_EndTime(singleModel.getEAC_EndTime());
                            ac.setELR_Name(singleModel.getELR_Name());
                            ac.setEAC_EventActivityKEY(singleModel.getEAC_EventActivityKEY());
                            ac.setCalenderAddRemoveFlag(act.getString(6));
                            String presenatationlist = "";
                            if (act.getString(7) != null)
                                presenatationlist = act.getString(7);
                            ac.setEAC_Imagepath(act.getString(8));
                            ac.setEndDateTimeUTC(singleModel.getEndDateTimeUTC());
                            ac.setStartDateTimeUTC(singleModel.getStartDateTimeUTC());
                            // Boolean.parseBoolean gives true only for "true", ignoring case; null
                            // or any other text gives false.
                            ac.setSAC_DisplayListImageFlag(Boolean.parseBoolean(act.getString(9)));
                            ac.setSAC_DisplayListDefaultImage(Boolean.parseBoolean(act.getString(10)));
                            ac.setPresenterUnderFavriteActivity(presenatationlist);
                            ac.setAddedToMySchedule(true);
                        } else {
                            // Without a model, the row itself supplies the data. When both UTC
                            // columns are present, they set the local start and end times, and the
                            // start UTC string becomes the entry's date.
                            ac.setEAC_Date(act.getString(1));
                            if (act.getString(12) != null && act.getString(13) != null) {
                                String startDatetime = act.getString(12);
                                String endDateTime = act.getString(13);
                                NetworkCheck.getFormatedDate(endDateTime, "yyyy-MM-dd HH:mm:ss");
                                NetworkCheck.getFormatedDate(startDatetime, "yyyy-MM-dd HH:mm:ss");
                                if (startDatetime != null && endDateTime != null && startDatetime.length() > 0 && endDateTime.length() > 0) {
                                    try {
                                        String Stime = "";
                                        String modifier = "";
                                        if (startDatetime.contains("-"))
                                            modifier = "-";
                                        else if (startDatetime.contains("+"))
                                            modifier = "+";
                                        // The sign of the offset, or "" when there is none, tells
                                        // the helper how to read the stored string.
                                        Stime = NetworkCheck.getTimeFromDateTimeInLocalTZ(modifier, startDatetime);
                                        ac.setEAC_Date(act.getString(12));
                                        ac.setEAC_StartTime(Stime);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        String modifier = "";
                                        if (endDateTime.contains("-"))
                                            modifier = "-";
                                        else if (endDateTime.contains("+"))
                                            modifier = "+";
                                        ac.setEAC_EndTime(NetworkCheck.getTimeFromDateTimeInLocalTZ(modifier, endDateTime));

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Older rows without UTC columns fall back to the stored start and
                                // end text.
                                ac.setEAC_StartTime(act.getString(2));
                                ac.setEAC_EndTime(act.getString(3));
                            }
                            ac.setEAC_ActivityName(act.getString(0));
                            ac.setActivityLocation(act.getString(4));
                            ac.setEAC_EventActivityKEY(act.getString(5));
                            ac.setCalenderAddRemoveFlag(act.getString(6));
                            String dates = null;
                            // The sort value always comes from the stored date column, even when
                            // the entry's date was replaced by the start UTC string above.
                            if (act.getString(1).contains("-"))
                                dates = act.getString(1)
                                        .substring(act.getString(1).indexOf("(") + 1, act.getString(1).lastIndexOf("-"));
                            else if (act.getString(1).contains("+"))
                                dates = act.getString(1)
                                        .substring(act.getString(1).indexOf("(") + 1, act.getString(1).lastIndexOf("+"));

                            ac.setMilliseconds(dates == null ? Long.valueOf(act.getString(1)) : Long.valueOf(dates));
                            ac.setCalenderAddRemoveFlag(act.getString(6));
                            String presenatationlist = "";
                            if (act.getString(7) != null)
                                presenatationlist = act.getString(7);
                            ac.setPresenterUnderFavriteActivity(presenatationlist);
                            ac.setAddedToMySchedule(true);
                        }
                        sList.add(ac);
                    }
                    act.moveToNext();
                }
            }
            act.close();
            // Maps agenda keys to models; the favorite row supplies only the key, and everything
            // shown comes from the model.
            agenda_instance = AgendaModelSingleton.getAgenda_instance(getActivity(), EventKey);
            meta = agenda_instance.getValue();
            ag = db.query("Agenda_Favorite", new String[]{"Agenda_Key", "Agenda_Name",
                            "Agenda_Time_Start", "Agenda_Time_End", "Event_Key", "Cal_Id", "Agenda_EventId", "Agenda_Date", "Agenda_Sync_Flag", "Agenda_Is_Deleted_"},
                    "Event_Key = ? AND Agenda_Is_Deleted_ = ? ", new String[]{EventKey, "0"}, null, null, null);
            ag.moveToFirst();
            if (ag.getCount() > 0) {
                ag.moveToFirst();
                for (int i = 0; i < ag.getCount(); i++) {

                    ActivitiesClass ac = new ActivitiesClass();
                    EventAgendaListModels.Agendas model = meta.get(ag.getString(0));
                    ac.setType("AG");
                    ac.setEAC_Date(model.getEAG_Date());
                    ac.setEAC_StartTime(model.getEAG_StartTime());
                    ac.setEAC_EndTime(model.getEAG_EndTime());
                    ac.setEAC_ActivityName(model.getEAG_Activity());
                    ac.setActivityLocation("");
                    ac.setEAC_EventActivityKEY(model.getEAG_EventAgendaKEY());
                    // Column 9 is the deleted flag, which the query has already limited to "0".
                    ac.setCalenderAddRemoveFlag(ag.getString(9));

                    String dates = null;
                    if (model.getEAG_Date().contains("-"))
                        dates = model.getEAG_Date()
                                .substring(model.getEAG_Date().indexOf("(") + 1, model.getEAG_Date().lastIndexOf("-"));
                    else if (model.getEAG_Date().contains("+"))
                        dates = model.getEAG_Date()
                                .substring(model.getEAG_Date().indexOf("(") + 1, model.getEAG_Date().lastIndexOf("+"));

                    ac.setMilliseconds(dates == null ? Long.valueOf(model.getEAG_Date()) : Long.valueOf(dates));

                    ac.setPresenterUnderFavriteActivity("");
                    ac.setAddedToMySchedule(true);
                    ac.setAddedToDB(true);
                    sList.add(ac);
                    ag.moveToNext();
                }
            }
            ag.close();

            // Presentations follow the same pattern as agendas: the row gives the key, and the
            // singleton's map gives the date, times and title.
            presentation_instance = PresentationModelSingleton.getPresenter_instance(getActivity(), EventKey);
            ptmeta = presentation_instance.getValue();

            pt = db.query("Presentation_Favorite", new String[]{"Presentation_Key", "Presentation_Name",
                            "Presentation_Time_Start", "Presentation_Time_End", "Event_Key", "Cal_Id", "Presentation_EventId", "Presentation_Date", "Presentation_Sync_Flag", "Presentation_Is_Deleted_"},
                    "Event_Key = ? AND Presentation_Is_Deleted_ = ? ", new String[]{EventKey, "0"}, null, null, null);
            pt.moveToFirst();
            if (pt.getCount() > 0) {
                pt.moveToFirst();
                for (int i = 0; i < pt.getCount(); i++) {

                    ActivitiesClass ac = new ActivitiesClass();
                    PresentationsModel.Presentations model = ptmeta.get(pt.getString(0));
                    ac.setType("PN");
                    ac.setEAC_Date(model.getPresentationDate());
                    ac.setEAC_StartTime(model.getStartTime());
                    ac.setEAC_EndTime(model.getEndTime());
                    ac.setEAC_ActivityName(model.getPresentationTitle());
                    ac.setActivityLocation("");
                    ac.setEAC_EventActivityKEY(model.getEventPresentationKey());
                    ac.setCalenderAddRemoveFlag(pt.getString(9));

                    String dates = null;
                    if (model.getPresentationDate().contains("-"))
                        dates = model.getPresentationDate()
                                .substring(model.getPresentationDate().indexOf("(") + 1, model.getPresentationDate().lastIndexOf("-"));
                    else if (model.getPresentationDate().contains("+"))
                        dates = model.getPresentationDate()
                                .substring(model.getPresentationDate().indexOf("(") + 1, model.getPresentationDate().lastIndexOf("+"));

                    ac.setMilliseconds(dates == null ? Long.valueOf(model.getPresentationDate()) : Long.valueOf(dates));

                    ac.setPresenterUnderFavriteActivity("");
                    ac.setAddedToMySchedule(true);
                    ac.setAddedToDB(true);
                    sList.add(ac);
                    pt.moveToNext();
                }
            }
            pt.close();
            // Sorting newest first and then reversing gives oldest first. Because the sort is
            // stable, entries with equal milliseconds end up in reverse order of insertion.
            Collections.sort(sList, new Comparator<ActivitiesClass>() {
                @Override
                public int compare(ActivitiesClass lhs, ActivitiesClass rhs) {
                    return Long.valueOf(rhs.getMilliseconds()).compareTo(Long.valueOf(lhs.getMilliseconds()));
                }
            });
            Collections.reverse(sList);
            // Raw date strings in first-seen order after the sort; sortTime walks them in this
            // order.
            Set<String> Dates = new LinkedHashSet<>();
            for (int i = 0; i < sList.size(); i++) {
                Dates.add(sList.get(i).getEAC_Date());
            }
            // Regroups the entries date by date, ordered by start time within each date, with
            // entries that share a start ordered by end time.
            sList = sortTime(sList, Dates);
            ArrayList<String> myDates = new ArrayList<>(Dates);
            ArrayList<String> uniqueDates = new ArrayList<>();
            // Raw strings that format to the same "EEEE, MMMM dd, yyyy" day collapse into one
            // header, and the first raw string wins.
            for (String dateList : myDates) {
                String dtt1 = "";
                if (dateList.toString().contains("-"))
                    dtt1 = NetworkCheck.getDateStringInStringFormat("-", dateList.toString(), "EEEE, MMMM dd, yyyy");
                else if (dateList.toString().contains("+"))
                    dtt1 = NetworkCheck.getDateStringInStringFormat("+", dateList.toString(), "EEEE, MMMM dd, yyyy");
                else
                    dtt1 = NetworkCheck.getDateStringInStringFormat("", dateList.toString(), "EEEE, MMMM dd, yyyy");
                boolean isExist = false;
                for (String dates : uniqueDates) {
                    String dtt2 = "";
                    if (dates.toString().contains("-"))
                        dtt2 = NetworkCheck.getDateStringInStringFormat("-", dates.toString(), "EEEE, MMMM dd, yyyy");
                    else if (dates.toString().contains("+"))
                        dtt2 = NetworkCheck.getDateStringInStringFormat("+", dates.toString(), "EEEE, MMMM dd, yyyy");
                    else
                        dtt2 = NetworkCheck.getDateStringInStringFormat("", dates.toString(), "EEEE, MMMM dd, yyyy");
                    if (dtt2.equalsIgnoreCase(dtt1)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist)
                    uniqueDates.add(dateList);
            }
            // Every item whose formatted day equals the header's day is emitted after that header,
            // in the order sortTime produced.
            for (String keys : uniqueDates) {
                SessionListObject.add(keys);
                for (ActivitiesClass list : sList) {
                    String dtt1 = "";
                    if (keys.toString().contains("-"))
                        dtt1 = NetworkCheck.getDateStringInStringFormat("-", keys.toString(), "EEEE, MMMM dd, yyyy");
                    else if (keys.toString().contains("+"))
                        dtt1 = NetworkCheck.getDateStringInStringFormat("+", keys.toString(), "EEEE, MMMM dd, yyyy");
                    else
                        dtt1 = NetworkCheck.getDateStringInStringFormat("", keys.toString(), "EEEE, MMMM dd, yyyy");

                    String dtt2 = "";
                    if (list.getEAC_Date().toString().contains("-"))
                        dtt2 = NetworkCheck.getDateStringInStringFormat("-", list.getEAC_Date().toString(), "EEEE, MMMM dd, yyyy");
                    else if (list.getEAC_Date().toString().contains("+"))
                        dtt2 = NetworkCheck.getDateStringInStringFormat("+", list.getEAC_Date().toString(), "EEEE, MMMM dd, yyyy");
                    else
                        dtt2 = NetworkCheck.getDateStringInStringFormat("", list.getEAC_Date().toString(), "EEEE, MMMM dd, yyyy");
                    if (dtt2.equalsIgnoreCase(dtt1)) {
                        SessionListObject.add(list);
                    }
                }

            }


        } catch (Exception e) {
        } finally {
            // Cursors may still be open when an exception skipped their close calls; the database
            // is released every time.
            if (act != null && !act.isClosed()) act.close();
            if (ag != null && !ag.isClosed()) ag.close();
            if (pt != null && !pt.isClosed()) pt.close();
            DatabaseManager.getInstance().closeDatabase();
        }
    }


    /**
     * One entry's start and end in minutes after midnight, its source text and, for activity
     * sorting, the item itself. For example, "2:30 PM" becomes 14*60+30 = 870. Flag 1 marks an
     * entry as it is first built, and flag 2 marks one that shares its start time with another.
     */
    public class ListValue implements Comparable<ListValue> {
        int fromTime, toTime;
        String originalTime;
        int flag;
        ActivitiesClass Act;

        /**
         * The other value's flag picks the key: start minutes when it is 1, end minutes otherwise.
         * Minute values are small, so subtracting them cannot overflow.
         */
        @Override
        public int compareTo(ListValue myTime) {

            if (myTime.flag == 1)
                return this.fromTime - myTime.fromTime;
            else if (myTime.flag == 1)
                return 0;
            else

                return this.toTime - myTime.toTime;
        }
    }


    /**
     * For each date in Dates order, turns that date's entries into ListValue objects and sorts
     * them by start. For each start time not yet emitted, it outputs either the single entry or
     * the whole group sharing that start, ordered by end. The dates' results are concatenated.
     */
    public ArrayList<ActivitiesClass> sortTime(ArrayList<ActivitiesClass> sList, Set<String> Dates) {
        ArrayList<ListValue> myTime = new ArrayList<ListValue>();
        ArrayList<ActivitiesClass> myFlag = new ArrayList<ActivitiesClass>();
        ArrayList<String> myUDate = new ArrayList<String>(Dates);
        for (int j = 0; j < myUDate.size(); j++) {
            String date = myUDate.get(j);
            myTime = new ArrayList<ListValue>();
            for (int i = 0; i < sList.size(); i++) {
                int th1, tm1, th2 = 0, tm2 = 0;
                String ampm1, ampm2;
                int timeFrom = 0, timeTo = 0;
                if (sList.get(i).getEAC_Date().equalsIgnoreCase(date)) {
                    // Start and end joined by a space. For example, "9:30 AM 10:15 AM" splits into
                    // the tokens 9:30, AM, 10:15 and AM.
                    String timerange = sList.get(i).getEAC_StartTime() + " " + sList.get(i).getEAC_EndTime();
                    try {
                        // A part that cannot be parsed becomes 0, which sorts the entry to the top
                        // of its day.
                        th1 = Integer.parseInt(timerange.split(" ")[0].split(":")[0]);
                        System.out.println("th1.............." + th1);
                    } catch (Exception e1) {
                        th1 = 0;
                    }
                    try {
                        tm1 = Integer.parseInt(timerange.split(" ")[0].split(":")[1]);
                    } catch (Exception e1) {
                        tm1 = 0;
                    }

                    System.out.println("tm1.............." + tm1);

                    ampm1 = timerange.split(" ")[1];

                    System.out.println("ampm1.............." + ampm1);
                    // PM hours other than 12 gain 12. For example, "1:45 PM" gives 13*60+45 = 825,
                    // and "12:10 PM" stays 12*60+10 = 730.
                    if (ampm1.toLowerCase().contains("pm")) {

                        // 12:00 Pm is 12:00 in 24 hrs time format
                        if (!(th1 == 12)) {
                            th1 = th1 + 12;
                        }


                    }
                    timeFrom = th1 * 60 + tm1;
                    System.out.println("timeFrom................" + timeFrom);
                    try {
                        if (timerange.length() >= 3) {
                            th2 = Integer.parseInt(timerange.split(" ")[2].split(":")[0]);
                        }
                    } catch (Exception e) {
                        Log.i("Rxception", e.getMessage());
                    }

                    System.out.println("th2.............." + th2);
                    try {
                        tm2 = Integer.parseInt(timerange.split(" ")[2].split(":")[1]);
                    } catch (Exception e1) {
                        tm2 = 0;
                    }
                    System.out.println("tm2.............." + tm2);
                    try {
                        // With no fourth token there is no end suffix, and the end hour stays as
                        // parsed.
                        ampm2 = timerange.split(" ")[3];
                    } catch (Exception e) {
                        ampm2 = null;
                    }

                    System.out.println("ampm2.............." + ampm2);
                    if (ampm2 != null && ampm2.toLowerCase().contains("pm")) {
                        if (!(th2 == 12)) {
                            th2 = th2 + 12;
                        }
                    }
                    timeTo = th2 * 60 + tm2;
                    System.out.println("timeTo................" + timeTo);
                    ListValue lv = new ListValue();
                    lv.fromTime = timeFrom;
                    lv.originalTime = timerange;
                    lv.toTime = timeTo;
                    // Flag 1 makes the first sort order by start minutes.
                    lv.flag = 1;
                    lv.Act = sList.get(i);
                    myTime.add(lv);
                }

            }
            // sort the list by starting time
            Collections.sort(myTime);
            ArrayList<ListValue> newMyTime = new ArrayList<ListValue>();
            ArrayList<Integer> fill = new ArrayList<Integer>();
            // The fill list holds start minutes that have already been emitted. Entries that share
            // a start sit next to each other after the sort, so the first one handles the whole
            // group and the rest are skipped.
            for (int i = 0; i < myTime.size(); i++) {
                boolean isAvailable = false;
                if (fill.size() > 0)
                    isAvailable = avoidRepeat(myTime.get(i).fromTime, fill);
                if (fill.size() == 0 || isAvailable) {
                    ArrayList<ListValue> myTemp = new ArrayList<ListValue>();
                    int count = 0;
                    for (int k = 0; k < myTime.size(); k++) {
                        System.out.println("time from..after.." + myTime.get(i).originalTime);
                        // Collects every other entry with the same start and switches it to flag
                        // 2; the current entry is appended after them.
                        if (i != k && myTime.get(i).fromTime == myTime.get(k).fromTime) {
                            ListValue ln = new ListValue();
                            ln = myTime.get(k);
                            ln.flag = 2;
                            myTemp.add(ln);
                            count++;
                        }
                    }
                    if (count > 0) {
                        ListValue ln = new ListValue();
                        ln = myTime.get(i);
                        ln.flag = 2;
                        myTemp.add(ln);
                        fill.add(ln.fromTime);
                        System.out.println("count > 0........" + ln.originalTime);
                    }
                    // An entry with a unique start is emitted as it is, and its start is recorded.
                    if (count == 0) {
                        newMyTime.add(myTime.get(i));
                        fill.add(myTime.get(i).fromTime);
                    } else {

                        for (int lm = 0; lm < myTemp.size(); lm++) {
                            System.out.println("time from else before...." + myTemp.get(lm).originalTime);
                        }

                        System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + myTemp.size());
                        Collections.sort(myTemp);
                        Collections.reverse(myTemp);
                        // this needs to sort the list by time
                        for (int lm = 0; lm < myTemp.size(); lm++) {
                            System.out.println("time from else middle...." + myTemp.get(lm).originalTime);
                        }
                        // The final sort decides the order: ascending end minutes, since every
                        // member now has flag 2. For example, ends of 600, 570 and 630 after a 540
                        // start come out as 570, 600, 630.
                        Collections.sort(myTemp);
                        System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + myTemp.size());
                        newMyTime.addAll(myTemp);
                        for (int lm = 0; lm < myTemp.size(); lm++) {
                            System.out.println("time from else after...." + myTemp.get(lm).originalTime);
                        }
                    }
                }
            }
            // here we have new sorted list

            for (int i = 0; i < newMyTime.size(); i++) {
                System.out.println("time from...." + newMyTime.get(i).fromTime);
                myFlag.add(newMyTime.get(i).Act);
            }
        }

        return myFlag;
    }

    /**
     * Rebuilds SessionListObject for the Upcoming and Sessions tabs from the activity singleton.
     * It can limit activities to a map location and applies the key, date, type and track filters,
     * or in upcoming mode the happening-now test. It then emits time-slot headers and rows, and
     * may also set SessionDateSet and SelectedPos.
     */
    private void getSessionsList() {
        SessionListObject = new ArrayList<Object>();
        ArrayList<ActivitiesModel.ActivitiesList> atlist = ActModel.getActivities();
        ArrayList<ActivitiesModel.ActivitiesList> mapatList = new ArrayList<ActivitiesModel.ActivitiesList>();
        try {
            // In map mode, it keeps listed activities where any room, or the activity's own
            // coordinate when it has no rooms, equals mapCoordKey. If the scan throws, atlist
            // stays the full list.
            if (((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equals("MAP")) {
                for (ActivitiesModel.ActivitiesList al : ActModel.getActivities()) {
                    if (al.isShowInList()) {
                        if (al.getRoomList() != null) {
                            boolean isMatched = false;
                            for (ActivitiesModel.ActivitiesList.ActivityRooms rooms : al.getRoomList()) {
                                if (rooms.getImageMapCoordinateKEY().equals(mapCoordKey)) {
                                    isMatched = true;
                                    break;
                                }
                            }
                            if (isMatched)
                                mapatList.add(al);
                        } else {
                            if (al.getELR_ImageMapCoordinateKEY().equals(mapCoordKey)) {
                                mapatList.add(al);
                            }
                        }
                    }
                }
                atlist = new ArrayList<ActivitiesModel.ActivitiesList>();
                atlist = mapatList;
            }

        } catch (Exception e) {
        }
        Set<String> Dates = new LinkedHashSet<>();
        Set<String> filterDates = new LinkedHashSet<>();
        Set<String> preparedData = new LinkedHashSet<>();
        ArrayList<ActivitiesClass> HappeningNow = new ArrayList<>();
        ArrayList<FilterType> myDate = new ArrayList<>();
        ArrayList<FilterType> myType = new ArrayList<>();
        ArrayList<FilterType> myTrack = new ArrayList<>();
        // Filters are split by type only while SessionDateSet has dates. On the first build,
        // before any dates exist, no filter applies.
        if (SessionDateSet.size() > 0)
            for (FilterType ft : filterSelectedItems) {
                switch (ft.getFiltertype()) {
                    case "DT":
                        myDate.add(ft);
                        break;
                    case "TY":
                        myType.add(ft);
                        break;
                    case "TR":
                        myTrack.add(ft);
                        break;
                }
            }

        // The data-filter-key test applies whenever a key is given. Without one the second loop
        // runs, and every listed activity is considered.
        if (DataFilterKey != null) {
            if (atlist != null)
                for (ActivitiesModel.ActivitiesList singleModel : atlist) {
                    if (singleModel.isShowInList()) {
                        boolean isDateMatched = true;
                        boolean isTypesMatched = true;
                        boolean isTracksMatched = true;
                        // Each filter type passes when it has no entries, and otherwise when any
                        // one entry matches: OR within a type, AND across types. Dates compare raw
                        // strings and types compare display names, both ignoring case.
                        if (myDate.size() > 0) {
                            isDateMatched = false;
                            for (FilterType d : myDate) {
                                if (d.getFilteritem().equalsIgnoreCase(singleModel.getEAC_Date())) {
                                    isDateMatched = true;
                                    break;
                                }
                            }
                        }
                        if (myType.size() > 0) {
                            isTypesMatched = false;
                            for (FilterType d : myType) {
                                if (d.getFilteritem().equalsIgnoreCase(singleModel.getECT_ActivityTypeName())) {
                                    isTypesMatched = true;
                                    break;
                                }
                            }
                        }
                        if (myTrack.size() > 0) {
                            isTracksMatched = false;
                            // A track filter needs both the name and the key to match, so an
                            // activity without tracks fails any track filter.
                            if (singleModel.getTrackList() != null && singleModel.getTrackList().size() > 0) {
                                trackSearch:
                                for (FilterType d : myTrack) {
                                    for (ActivitiesModel.ActivitiesList.TrackList track : singleModel.getTrackList()) {
                                        if (d.getFilteritem().equalsIgnoreCase(track.getName()) && d.getFilterkey().equalsIgnoreCase(track.getTrackKEY())) {
                                            isTracksMatched = true;
                                            break trackSearch;
                                        }
                                    }
                                }
                            }
                        }
                        // filterDates gathers the dates of every activity with a matching key,
                        // whether or not it passes the filters, so the strip can offer all of
                        // them.
                        if (NetworkCheck.nullCheck(singleModel.getDataFilterKey()) && singleModel.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                            filterDates.add(singleModel.getEAC_Date());
                            // Upcoming mode ignores every filter and uses only the today and
                            // four-hour test.
                            if (setting.getSetting().isDisplayUpcoming() && mCurrentTab == 0) {
                                getHappeningNowSessions(Dates, preparedData, HappeningNow, singleModel);
                            } else if (isDateMatched && isTypesMatched && isTracksMatched) {
                                Dates.add(singleModel.getEAC_Date());
                                prepareListData(Dates, preparedData, HappeningNow, singleModel);
                            }
                        }

                    }
                }
        } else {
            if (atlist != null)
                for (ActivitiesModel.ActivitiesList singleModel : atlist) {
                    if (singleModel.isShowInList()) {
                        boolean isDateMatched = true;
                        boolean isTypesMatched = true;
                        boolean isTracksMatched = true;
                        if (myDate.size() > 0) {
                            isDateMatched = false;
                            for (FilterType d : myDate) {
                                if (d.getFilteritem().equalsIgnoreCase(singleModel.getEAC_Date())) {
                                    isDateMatched = true;
                                    break;
                                }
                            }

                        }
                        if (myType.size() > 0) {
                            isTypesMatched = false;
                            for (FilterType d : myType) {
                                if (d.getFilteritem().equalsIgnoreCase(singleModel.getECT_ActivityTypeName())) {
                                    isTypesMatched = true;
                                    break;
                                }
                            }

                        }
                        if (myTrack.size() > 0) {
                            isTracksMatched = false;
                            if (singleModel.getTrackList() != null && singleModel.getTrackList().size() > 0) {
                                trackSearch:
                                for (FilterType d : myTrack) {
                                    for (ActivitiesModel.ActivitiesList.TrackList track : singleModel.getTrackList()) {
                                        if (d.getFilteritem().equalsIgnoreCase(track.getName()) && d.getFilterkey().equalsIgnoreCase(track.getTrackKEY())) {
                                            isTracksMatched = true;
                                            break trackSearch;
                                        }
                                    }
                                }

                            }
                        }
                        // Without a data filter key, every listed activity adds its date and goes
                        // through the same upcoming or filter test.
                        filterDates.add(singleModel.getEAC_Date());
                        if (setting.getSetting().isDisplayUpcoming() && mCurrentTab == 0) {
                            getHappeningNowSessions(Dates, preparedData, HappeningNow, singleModel);
                        } else if (isDateMatched && isTypesMatched && isTracksMatched) {
                            Dates.add(singleModel.getEAC_Date());
                            prepareListData(Dates, preparedData, HappeningNow, singleModel);
                        }

                    }

                }
        }
        // Maps each date to its "start end" slot strings in sorted time order.
        LinkedHashMap<String, ArrayList<String>> stackoverflow = new LinkedHashMap();
        // Entries have the form "start=end=date", written by prepareListData. Because preparedData
        // is a set, each slot on a date appears only once.
        ArrayList<String> prepareDataListDates = new ArrayList<>(preparedData);
        ArrayList<String> SortedDateForKey = new ArrayList<>(Dates);
        // A string sort of the dates that produced rows; the output groups follow this order.
        Collections.sort(SortedDateForKey);
        // SessionDateSet is filled only while empty, so the first set of gathered dates stays for
        // later rebuilds.
        if (SessionDateSet.size() == 0) {
            ArrayList<String> sortedDates = new ArrayList<>(filterDates);
            Collections.sort(sortedDates);
            SessionDateSet = sortedDates;
        }
        try {
            // In map mode, activities are sorted by the milliseconds of their dates, and
            // SelectedPos moves to the strip index of the earliest activity's date.
            if (((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equals("MAP")) {
                Collections.sort(SessionDateSet);
                if (atlist != null) {
                    Collections.sort(atlist, new Comparator<ActivitiesModel.ActivitiesList>() {
                        @Override
                        public int compare(ActivitiesModel.ActivitiesList o1, ActivitiesModel.ActivitiesList o2) {

                            long list1 = getTimeInMilliForObject(o1);
                            long list2 = getTimeInMilliForObject(o2);
                            return Long.valueOf(list1).compareTo(list2);
                        }
                    });

                    // The labelled break stops both loops at the first match.
                    selectedDate:
                    for (ActivitiesModel.ActivitiesList al : atlist) {
                        for (int i = 0; i < SessionDateSet.size(); i++) {
                            if (al.getEAC_Date().equalsIgnoreCase(SessionDateSet.get(i))) {
                                SelectedPos = i;
                                break selectedDate;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // HappeningNow is sorted with the ordering that ActivitiesClass itself defines.
        Collections.sort(HappeningNow);
        for (String date : SortedDateForKey) {
            ArrayList<String> unSortedTime = new ArrayList<>();
            // A substring test on the "start=end=date" entry. Splitting on '=' turns "9:30
            // AM=10:30 AM=D" into "9:30 AM 10:30 AM".
            for (String dates : prepareDataListDates) {
                if (dates.contains(date.toString())) {
                    String datestr[] = dates.split("=");
                    unSortedTime.add(datestr[0].trim() + " " + datestr[1].trim());
                }
            }
            ArrayList<String> sorted = sortTime(unSortedTime);
            stackoverflow.put(date, sorted);
        }


        // In upcoming mode, each group starts with the raw date string as its header and lists
        // only rows that match both the slot and the date exactly.
        if (setting.getSetting().isDisplayUpcoming() && mCurrentTab == 0) {
            for (String date : stackoverflow.keySet()) {
                String time = "";
                ArrayList<String> times = new ArrayList<>();
                times = stackoverflow.get(date);
                SessionListObject.add(date);
                for (String t : times) {
                    for (ActivitiesClass ac : HappeningNow) {
                        time = ac.getEAC_StartTime() + " " + ac.getEAC_EndTime();
                        if (time.equals(t) && ac.getEAC_Date().equals(date))
                            SessionListObject.add(ac);
                    }
                }

            }
        } else {
            // In the other mode, no date header is added. Each slot becomes a header such as "9:30
            // AM - 10:30 AM" from four tokens, a blank slot becomes "-", and text starting with a
            // space is kept as it is.
            for (String date : stackoverflow.keySet()) {
                String time = "";
                ArrayList<String> times = new ArrayList<>();
                times = stackoverflow.get(date);
                for (String t : times) {
                    String dateT = "";
                    if (t.trim().length() > 0) {
                        String dateTime[] = t.split(" ");
                        if (dateTime[0].equals(""))
                            dateT = t;
                        else if (dateTime.length == 1)
                            dateT = dateTime[0];
                        else if (dateTime.length == 2)
                            dateT = dateTime[0] + " " + dateTime[1];
                        else if (dateTime.length == 3)
                            dateT = dateTime[0] + " " + dateTime[1] + " - " + dateTime[2];
                        else if (dateTime.length == 4)
                            dateT = dateTime[0] + " " + dateTime[1] + " - " + dateTime[2] + " " + dateTime[3];
                        else
                            dateT = dateTime[0] + " " + dateTime[1] + " - " + dateTime[2] + " " + dateTime[3];
                    } else
                        dateT = "-";
                    SessionListObject.add(dateT);
                    // Rows are matched to a slot by exact "start end" text and exact date
                    // equality.
                    for (ActivitiesClass ac : HappeningNow) {
                        time = ac.getEAC_StartTime() + " " + ac.getEAC_EndTime();
                        if (time.equals(t) && ac.getEAC_Date().equals(date))
                            SessionListObject.add(ac);
                    }
                }

            }
        }
    }

    /**
     * Sort key for activities: the milliseconds between '(' and the sign, or the whole date string
     * when it has no sign.
     */
    private long getTimeInMilliForObject(ActivitiesModel.ActivitiesList o1) {
        String list1 = null;
        if (o1.getEAC_Date().contains("-")) {
            list1 = o1.getEAC_Date().substring(o1.getEAC_Date().indexOf("(") + 1, o1.getEAC_Date().lastIndexOf("-"));
        } else if (o1.getEAC_Date().contains("+")) {
            list1 = o1.getEAC_Date().substring(o1.getEAC_Date().indexOf("(") + 1, o1.getEAC_Date().lastIndexOf("+"));
        }
        if (list1 == null) list1 = o1.getEAC_Date();
        return Long.valueOf(list1);
    }

    /**
     * Turns one activity model into a list row. It joins the room names, reads the saved state
     * from the database, records the time slot in preparedData, collects new tracks and appends
     * the row to HappeningNow.
     */
    private void prepareListData(Set<String> Dates, Set<String> preparedData, ArrayList<ActivitiesClass> HappeningNow, ActivitiesModel.ActivitiesList singleModel) {
        SQLiteDatabase db;
        Cursor act = null;
        ActivitiesClass ac = new ActivitiesClass();
        ac.setEAC_ActivityName(singleModel.getEAC_ActivityName());
        try {
            // Rooms whose names fail nullCheck are skipped, and the others are joined with ", ";
            // for example, rooms A and B give "A, B".
            if (singleModel.getRoomList() != null) {
                String names = "";
                for (ActivitiesModel.ActivitiesList.ActivityRooms rooms : singleModel.getRoomList()) {
                    if (NetworkCheck.nullCheck(rooms.getName())) {
                        if (names.length() > 0)
                            names = names + ", " + rooms.getName();
                        else
                            names = names + "" + rooms.getName();
                    }
                }
                ac.setELR_Name(names);

            } else {
                if (NetworkCheck.nullCheck(singleModel.getELR_Name()))
                    ac.setELR_Name(singleModel.getELR_Name());
                else
                    ac.setELR_Name("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (NetworkCheck.nullCheck(singleModel.getEPR_FirstName()))
            ac.setPresenterlistString(singleModel.getEPR_FirstName());
        else
            ac.setPresenterlistString("");

        if (NetworkCheck.nullCheck(singleModel.getStartDateTimeUTC()))
            ac.setStartDateTimeUTC(singleModel.getStartDateTimeUTC());
        else
            ac.setStartDateTimeUTC("");

        if (NetworkCheck.nullCheck(singleModel.getEndDateTimeUTC()))
            ac.setEndDateTimeUTC(singleModel.getEndDateTimeUTC());
        else
            ac.setEndDateTimeUTC("");

        try {

            db = DatabaseManager.getInstance().openDatabase();
            // With a row, a favorited type other than AF or PF counts as scheduled even when its
            // deleted flag is set. AF, PF or a missing type counts only when the deleted flag is
            // "0". A failed query marks the row as neither stored nor scheduled.
            act = db.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Is_Deleted_", "Favorited_Type"},
                    "Activity_Key = ? and Event_Key = ?", new String[]{singleModel.getEAC_EventActivityKEY(), EventKey}, null, null, null);
            act.moveToFirst();
            if (act.getCount() > 0) {
                ac.setAddedToDB(true);
                String flag = act.getString(2);
                if (flag != null && !(flag.equals("AF")) && !(flag.equals("PF"))) {
                    ac.setAddedToMySchedule(true);
                } else {
                    if (act.getString(1).equalsIgnoreCase("0")) {
                        ac.setAddedToMySchedule(true);
                    } else {
                        ac.setAddedToMySchedule(false);
                    }
                }
                act.close();
            } else {
                ac.setAddedToDB(false);
                ac.setAddedToMySchedule(false);
                act.close();
            }

        } catch (Exception e) {
            ac.setAddedToDB(false);
            ac.setAddedToMySchedule(false);
        } finally {
            // The database is released even when the query throws, which keeps each open paired
            // with a close.
            DatabaseManager.getInstance().closeDatabase();
        }

        ac.setEAC_Date(singleModel.getEAC_Date());

        ac.setEAC_EventActivityKEY(singleModel.getEAC_EventActivityKEY());
        ac.setEAC_EndTime(singleModel.getEAC_EndTime());
        ac.setEAC_StartTime(singleModel.getEAC_StartTime());
        ac.setKeyWords(singleModel.getKeywords());
        if (ActModel.getActivitySetting() != null) {
            ac.setSAC_DisplayListImageFlag(ActModel.getActivitySetting().isSAC_DisplayListImage());
            ac.setSAC_DisplayListDefaultImage(ActModel.getActivitySetting().isSAC_DisplayListDefaultImage());
        }
        ac.setEAC_Imagepath(singleModel.getEAC_Image());
        // This slot key is split on '=' in getSessionsList, so its order (start, end, date) must
        // not change.
        preparedData.add(singleModel.getEAC_StartTime() + "=" + singleModel.getEAC_EndTime() + "=" + singleModel.getEAC_Date());
        if (singleModel.getTrackList() != null) {
            // collect every track not already known
            for (ActivitiesModel.ActivitiesList.TrackList track : singleModel.getTrackList()) {
                // Tracks are unique by case-insensitive name, so a later track with the same name
                // but a different key is not added.
                boolean isExist = false;
                for (ActivitiesModel.ActivitiesList.TrackList tinner : tacklist) {
                    if (tinner.getName().equalsIgnoreCase(track.getName())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist)
                    tacklist.add(track);
                else
                    continue;
            }

            // Several tracks mark the row as multitrack; exactly one gives the row that track's
            // colour; none changes neither.
            if (singleModel.getTrackList().size() > 1)
                ac.setMultitrack(true);
            else if (singleModel.getTrackList().size() > 0)
                ac.setColorCode(singleModel.getTrackList().get(0).getColorCode());

        }
        if (singleModel.getSponsorshipsList() != null)
            ac.setSponsorshipsArrayList(singleModel.getSponsorshipsList());
        HappeningNow.add(ac);
    }

    /**
     * Uses the same grouping as the ActivitiesClass overload but returns the original "start end"
     * strings. Any failure returns an empty list, which leaves that date with no rows.
     */
    public ArrayList<String> sortTime(ArrayList<String> unSortedTime) {
        try {
            int th1, tm1, th2 = 0, tm2 = 0;
            String ampm1, ampm2;
            int timeFrom = 0, timeTo = 0;
            // this will contain logged time.
            ArrayList<String> loggedTime = new ArrayList<String>();
            ArrayList<ListValue> myTime = new ArrayList<ListValue>();


            for (int i = 0; i < unSortedTime.size(); i++) {
                try {
                    th1 = Integer.parseInt(unSortedTime.get(i).split(" ")[0].split(":")[0]);
                    System.out.println("th1.............." + th1);
                } catch (Exception e1) {
                    th1 = 0;
                }
                try {
                    tm1 = Integer.parseInt(unSortedTime.get(i).split(" ")[0].split(":")[1]);
                } catch (Exception e1) {
                    tm1 = 0;
                }

                System.out.println("tm1.............." + tm1);
                try {
                    // A missing second token counts as "am", so the hour is not shifted.
                    ampm1 = unSortedTime.get(i).split(" ")[1];
                } catch (Exception e) {
                    ampm1 = "am";
                }

                System.out.println("ampm1.............." + ampm1);
                if (ampm1.toLowerCase().contains("pm")) {

                    // 12:00 Pm is 12:00 in 24 hrs time format
                    if (!(th1 == 12)) {
                        th1 = th1 + 12;
                    }


                }
                timeFrom = th1 * 60 + tm1;
                System.out.println("timeFrom................" + timeFrom);
                try {
                    // The end hour is read when the string splits into at least three parts, as
                    // with the usual four parts ("9:30 AM 10:00 AM"). Otherwise it stays 0.
                    if ((unSortedTime.get(i).split(" ").length >= 3)) {
                        th2 = Integer.parseInt(unSortedTime.get(i).split(" ")[2].split(":")[0]);
                    } else {
                        th2 = 0;
                    }
                } catch (Exception e) {
                    Log.i("Rxception", e.getMessage());
                    th2 = 0;
                }

                System.out.println("th2.............." + th2);
                try {
                    tm2 = Integer.parseInt(unSortedTime.get(i).split(" ")[2].split(":")[1]);
                } catch (Exception e1) {
                    tm2 = 0;
                }
                System.out.println("tm2.............." + tm2);
                try {
                    ampm2 = unSortedTime.get(i).split(" ")[3];
                } catch (Exception e) {
                    ampm2 = null;
                }

                System.out.println("ampm2.............." + ampm2);
                if (ampm2 != null && ampm2.toLowerCase().contains("pm")) {
                    if (!(th2 == 12)) {
                        th2 = th2 + 12;
                    }
                }
                timeTo = th2 * 60 + tm2;
                System.out.println("timeTo................" + timeTo);
                ListValue lv = new ListValue();
                lv.fromTime = timeFrom;
                lv.originalTime = unSortedTime.get(i);
                lv.toTime = timeTo;
                lv.flag = 1;
                myTime.add(lv);
            }
            // sort the list by starting time
            Collections.sort(myTime);
            ArrayList<ListValue> newMyTime = new ArrayList<ListValue>();
            ArrayList<Integer> fill = new ArrayList<Integer>();
            // Each distinct start is emitted once: either the lone entry or its whole group
            // ordered by end minutes.
            for (int i = 0; i < myTime.size(); i++) {
                boolean isAvailable = false;
                if (fill.size() > 0)
                    isAvailable = avoidRepeat(myTime.get(i).fromTime, fill);
                if (fill.size() == 0 || isAvailable) {
                    ArrayList<ListValue> myTemp = new ArrayList<ListValue>();
                    int count = 0;
                    for (int k = 0; k < myTime.size(); k++) {
                        System.out.println("time from..after.." + myTime.get(i).originalTime);
                        if (i != k && myTime.get(i).fromTime == myTime.get(k).fromTime) {
                            ListValue ln = new ListValue();
                            ln = myTime.get(k);
                            ln.flag = 2;
                            myTemp.add(ln);
                            count++;
                        }
                    }
                    if (count > 0) {
                        ListValue ln = new ListValue();
                        ln = myTime.get(i);
                        ln.flag = 2;
                        myTemp.add(ln);
                        fill.add(ln.fromTime);
                        System.out.println("count > 0........" + ln.originalTime);
                    }
                    if (count == 0) {
                        newMyTime.add(myTime.get(i));
                        fill.add(myTime.get(i).fromTime);
                    } else {

                        for (int lm = 0; lm < myTemp.size(); lm++) {
                            System.out.println("time from else before...." + myTemp.get(lm).originalTime);
                        }

                        System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + myTemp.size());
                        Collections.sort(myTemp);
                        Collections.reverse(myTemp);
                        // this needs to sort the list by time
                        for (int lm = 0; lm < myTemp.size(); lm++) {
                            System.out.println("time from else middle...." + myTemp.get(lm).originalTime);
                        }
                        Collections.sort(myTemp);
                        System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + myTemp.size());
                        newMyTime.addAll(myTemp);
                        for (int lm = 0; lm < myTemp.size(); lm++) {
                            System.out.println("time from else after...." + myTemp.get(lm).originalTime);
                        }
                    }
                }
            }
            // here we have new sorted list

            for (int i = 0; i < newMyTime.size(); i++) {
                System.out.println("time from...." + newMyTime.get(i).fromTime);
                // Original strings are returned so the callers can match them against "start end"
                // text built the same way.
                loggedTime.add(newMyTime.get(i).originalTime);
            }
            return loggedTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * Returns true when fromTime is not yet in fill, meaning that start time has not been emitted.
     * The scan is linear over fill.
     */
    public boolean avoidRepeat(int fromTime, ArrayList<Integer> fill) {
        boolean isAvailable = true;
        for (int i = 0; i < fill.size(); i++) {
            if (fromTime == fill.get(i)) {
                isAvailable = false;
                break;
            }
        }
        return isAvailable;

    }

    /**
     * Adds tabs in the fixed order Upcoming, Sessions, Agenda, Schedules, each only when enabled.
     * This is why tab indexes shift with the set of tabs present. It also chooses the starting
     * CurrentTag and mCurrentTab and builds the first lists.
     */
    private void setupTabs() {
        tabs.setup();
        mCurrentTab = 0;
        // The upcoming list is built with mCurrentTab at 0, so it holds only today's current or
        // soon-starting sessions.
        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayUpcoming())
            if (ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0)
                getSessionsList();
        // On a first view, a non-empty upcoming list makes Upcoming the starting tab; after a
        // return, the saved tab index takes over.
        if (lastCurrentpos == 0 && SessionListObject.size() > 0) {
            mCurrentTab = 0;
            CurrentTag = "Upcoming";
        } else if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayActivity()) {
            if (ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
                // The same index rule as for the Sessions tab, unless a saved tab index from a
                // previous view overrides it.
                mCurrentTab = setting.getSetting().isDisplayUpcoming() ? 1 : 0;
                if (lastCurrentpos != 0)
                    mCurrentTab = lastCurrentpos;
                getSessionsList();
            }
        }
        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayUpcoming())
            tabs.addTab(newTab("Upcoming", NetworkCheck.nullCheck(setting.getSetting().getUpcomingLabel()) ? setting.getSetting().getUpcomingLabel() : "Upcoming", R.id.tab1));
        boolean isSessionAdded = false;
        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayActivity()) {
            if (ActModel != null && ActModel.getActivities() != null && ActModel.getActivities().size() > 0) {
                isSessionAdded = true;
                tabs.addTab(newTab("Session", NetworkCheck.nullCheck(setting.getSetting().getActivityLabel()) ? setting.getSetting().getActivityLabel() : "All Sessions", R.id.tab2));
            }
        }
        // The Agenda tab is added only when Info.json holds at least one agenda. Building its list
        // here also adds agenda dates to SessionDateSet.
        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayAgenda()) {

            File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + EventKey + "/Info.json");
            Gson gson = new GsonBuilder().create();
            EventInfo eventobject = null;

            try {
                eventobject = NetworkCheck.readJson(gson, file, EventInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                if (ApplicationSettingClass.useDeviceTimeZone) {
                    if (eventobject.getAgendaListObject() != null && eventobject.getAgendaListObject().getAG() != null) {
                        for (int i = 0; i < eventobject.getAgendaListObject().getAG().size(); i++) {
                            EventAgendaListModels.Agendas ag = eventobject.getAgendaListObject().getAG().get(i);
                            if (ag.getStartDateTimeUTC() != null) {
                                String st = NetworkCheck.getTimeInDeviceTimeZone(ag.getStartDateTimeUTC(), "hh:mm a");
                                ag.setEAG_StartTime(st);
                                String date = NetworkCheck.getDateInDeviceTimeZone(ag.getStartDateTimeUTC(), ag.getEAG_Date());
                                if (date != null)
                                    ag.setEAG_Date(date);

                            }
                            if (ag.getEndDateTimeUTC() != null) {
                                String ed = NetworkCheck.getTimeInDeviceTimeZone(ag.getEndDateTimeUTC(), "hh:mm a");
                                ag.setEAG_EndTime(ed);
                            }
                            eventobject.getAgendaListObject().getAG().remove(i);
                            eventobject.getAgendaListObject().getAG().add(i, ag);
                        }
                    }
                }
            } catch (Exception e) {
            }

            if (eventobject != null && eventobject.getAgendaListObject().getAG() != null && eventobject.getAgendaListObject().getAG().size() > 0) {
                getAgendasList();
                // Without a Sessions tab, the agenda becomes the tab that loadTabByPosition
                // rebuilds first.
                if (!isSessionAdded)
                    CurrentTag = "Agenda";
                tabs.addTab(newTab("Agenda", NetworkCheck.nullCheck(setting.getSetting().getAgendaLabel()) ? setting.getSetting().getAgendaLabel() : "At a Glance", R.id.tab3));
            }
        }

        // The saved-schedule tab depends only on its setting flag, not on whether anything is
        // saved.
        if (setting != null && setting.getSetting() != null && setting.getSetting().isDisplayMySchedule()) {
            tabs.addTab(newTab("Schedules", NetworkCheck.nullCheck(setting.getSetting().getMyScheduleLabel()) ? setting.getSetting().getMyScheduleLabel() : "My Schedule", R.id.tab4));

        }
    }

    /**
     * The tag identifies the tab in onTabChanged and becomes the fragment tag in updateTab.
     */
    private TabHost.TabSpec newTab(String tag, String labelId, int tabContentId) {

        TabHost.TabSpec tabSpec = tabs.newTabSpec(tag);
        // Set indicator view
        tabSpec.setIndicator(makeTabIndicator(labelId));
        // Set tabSpec Content and return tabSpec
        tabSpec.setContent(tabContentId);
        return tabSpec;
    }

    /**
     * Every indicator starts with inactive styling; setupTabSelector later styles the selected
     * one.
     */
    private View makeTabIndicator(String label) {
        // Inflate the tab indicator layout
        View tabIndicator = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tabs, null);

        TextView textIndicator = tabIndicator.findViewById(R.id.tabsText);
        // setTextSize with a single value uses scaled pixels, so 12 follows the user's font-size
        // setting.
        textIndicator.setTextSize(12);

        textIndicator.setText(label);

        setUpInActivetab(textIndicator, tabIndicator);
        return tabIndicator;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Clearing the origin flag turns map mode off for later visits that do not come from the map.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "";
    }

    /**
     * Selects the starting tab after the views exist. TabHost calls onTabChanged only when the
     * index changes from the initial 0, so tab 0 is loaded explicitly here, or earlier by the
     * strip setup in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The retained instance keeps fields such as lastCurrentpos, SelectedPos and lastPos when
        // the view is rebuilt.
        setRetainInstance(true);
        try {
            // The listener is registered before the tab is selected, so a non-zero start index
            // loads its tab through onTabChanged.
            tabs.setOnTabChangedListener(this);
            tabs.setCurrentTab(mCurrentTab);
            // The upcoming list covers only today, so the date strip is disabled and its taps are
            // ignored.
            if (setting.getSetting().isDisplayUpcoming() && mCurrentTab == 0) {
                if (recycler_date != null) {
                    if (setting.getSetting().isDisplayUpcoming())
                        isTabClick = false;
                    else
                        isTabClick = true;
                    recycler_date.setClickable(false);
                    recycler_date.setEnabled(false);
                }
                if (SessionListObject.size() > 0)
                    updateTab("Upcoming", R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                else {
                    SessionListObject.clear();
                    updateTab("Upcoming", R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                }
            } else {
                // Every other starting tab enables the date strip and accepts taps.
                if (recycler_date != null) {
                    isTabClick = true;
                    recycler_date.setClickable(true);
                    recycler_date.setEnabled(true);
                }
            }
            setupTabSelector();
            // In map mode, the strip is rebuilt to show the SelectedPos that getSessionsList set
            // from the earliest matching activity.
            if (((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equals("MAP")) {
                setDateHeaderForCurrentDatePosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Restyles the indicators, records the new tag, resets the host's saved positions and rebuilds
     * the chosen tab's data before replacing its fragment.
     */
    @Override
    public void onTabChanged(String s) {

        setupTabSelector();
        mainFragmentActivity.setClickedPos(0);
        CurrentTag = s;
        switch (s) {
            case "Upcoming":
                mainFragmentActivity.setAgendaclickedPos(0);
                mainFragmentActivity.setReturnPos(0);
                mCurrentTab = 0;

                getSessionsList();
                if (SessionListObject.size() > 0) {
                    // Entering Upcoming resets SelectedPos to 0, so the strip looks for today's
                    // date again.
                    SelectedPos = 0;
                    setDateHeaderForCurrentDatePosition();
                    updateTab(s, R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                } else {
                    SessionListObject.clear();
                    updateTab(s, R.id.tab1, MyScheduleUpcommingFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                }
                break;
            case "Session":
                mainFragmentActivity.setAgendaclickedPos(0);
                mCurrentTab = setting.getSetting().isDisplayUpcoming() ? 1 : 0;
                getSessionsList();
                updateTab(s, R.id.tab2, MySchduleSessionFragment.newInstance(EventKey, DataFilterKey, SessionListObject, mCurrentTab));
                break;
            case "Agenda":
                // The Agenda tab index is 2 when a session list exists and 1 otherwise.
                mCurrentTab = SessionListObject.size() > 0 ? 2 : 1;
                mainFragmentActivity.setReturnPos(0);
                getAgendasList();
                updateTab(s, R.id.tab3, MyScheduleAgendaFragment.newInstance(EventKey, DataFilterKey, AgendaListObject));
                break;
            case "Schedules":
                mainFragmentActivity.setReturnPos(0);
                mainFragmentActivity.setAgendaclickedPos(0);
                if (lastCurrentpos != 0)
                    mCurrentTab = lastCurrentpos;
                else
                    mCurrentTab = 3;
                getMyScheduleList();
                updateTab(s, R.id.tab4, MyScheduleFavoritedFragment.newInstance(EventKey, DataFilterKey, SessionListObject));
                break;
        }
    }

    /**
     * Index of the tab shown when the view was destroyed. The value 0 counts as none, so the first
     * tab is never restored from it.
     */
    int lastCurrentpos = 0;

    /**
     * Saves the current tab, the agenda and session scroll positions (read from the child
     * fragments' static lists) and the date-strip position. It also shows the sponsor banner again
     * for other screens.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tabs != null)
            lastCurrentpos = tabs.getCurrentTab();
        try {
            if (MyScheduleAgendaFragment.recycler_view_agendas != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) MyScheduleAgendaFragment.recycler_view_agendas.getLayoutManager();
                int pos = layoutManager.findLastVisibleItemPosition();
                MainFragmentsContainerActivity.mActivity.setAgendaclickedPos(pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sponsor_banner != null)
            sponsor_banner.setVisibility(View.VISIBLE);
        if (MySchduleSessionFragment.recycler_view_sessions != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) MySchduleSessionFragment.recycler_view_sessions.getLayoutManager();
            int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
            MainFragmentsContainerActivity.mActivity.setReturnPos(pos);
        }
        // Here layoutManager is the date strip's field again; the locals of the same name above
        // belong only to their blocks.
        if (layoutManager != null)
            lastPos = layoutManager.findLastVisibleItemPosition();
    }

    /**
     * Marks every indicator inactive, then restyles the current one, so exactly one tab looks
     * active.
     */
    private void setupTabSelector() {
        try {
            for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
                TextView tabsText = tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText);
                setUpInActivetab(tabsText, tabs.getTabWidget().getChildTabViewAt(i));
            }
            TextView tabsText = tabs.getTabWidget().getChildTabViewAt(tabs.getCurrentTab()).findViewById(R.id.tabsText);
            setUpActivetab(tabsText, tabs.getTabWidget().getChildTabViewAt(tabs.getCurrentTab()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // To set Active tab
    public void setUpActivetab(TextView tabsText, View tabsCon) {
        // White text on a #bbbbbb rectangle marks the selected tab.
        tabsText.setTextColor(Color.parseColor("#ffffff"));
        // View.setBackground exists from API 16, so older devices use the older
        // setBackgroundDrawable call.
        if (Build.VERSION.SDK_INT > 15)
            tabsCon.setBackground(getActiveTabRectangle());
        else
            tabsCon.setBackgroundDrawable(getActiveTabRectangle());


    }

    // To set InActive tab
    public void setUpInActivetab(TextView tabsText, View tabsCon) {
        // Grey #919191 text on a white rectangle marks the unselected tabs.
        tabsText.setTextColor(Color.parseColor("#919191"));

        if (Build.VERSION.SDK_INT > 15)
            tabsCon.setBackground(getInActiveTabRectangle());
        else
            tabsCon.setBackgroundDrawable(getInActiveTabRectangle());
    }

    /**
     * this will update main fragment based on selected tab
     *
     * @param tabid    tag of the selected tab
     * @param position container view id of the tab content
     * @param fragment fragment to show in the container
     */
    private void updateTab(String tabid, int position, Fragment fragment) {

        // The Upcoming and Schedules lists do not use the strip date, so the strip is disabled.
        // Taps are ignored only when the upcoming setting is on.
        if (tabid.equalsIgnoreCase("Upcoming") || tabid.equalsIgnoreCase("Schedules")) {
            if (recycler_date != null) {
                if (setting.getSetting().isDisplayUpcoming())
                    isTabClick = false;
                else
                    isTabClick = true;
                recycler_date.setClickable(false);
                recycler_date.setEnabled(false);
            }
        } else {
            if (recycler_date != null) {
                isTabClick = true;
                recycler_date.setClickable(true);
                recycler_date.setEnabled(true);
            }
        }
        // Replacing by container id swaps the tab's content fragment. commitAllowingStateLoss lets
        // the swap run even after the state is saved, at the cost that such a late change may be
        // lost on restore.
        fm.beginTransaction().replace(position, fragment, tabid).commitAllowingStateLoss();
    }

    /**
     * Two equal colours give a plain white fill. A new drawable is built on each call, so no two
     * tab views share one drawable's state.
     */
    public GradientDrawable getInActiveTabRectangle() {
        try {
            int[] colors = new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};
            GradientDrawable tabRect = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
            tabRect.setShape(GradientDrawable.RECTANGLE);
            return tabRect;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * The same plain rectangle, filled with the #bbbbbb grey that marks the selected tab.
     */
    public GradientDrawable getActiveTabRectangle() {
        try {
            int[] colors = new int[]{Color.parseColor("#bbbbbb"), Color.parseColor("#bbbbbb")};
            GradientDrawable tabRect = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
            tabRect.setShape(GradientDrawable.RECTANGLE);
            return tabRect;
        } catch (Exception e) {

            return null;
        }
    }
}
