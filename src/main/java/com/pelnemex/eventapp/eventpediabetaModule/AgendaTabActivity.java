/*
 * Shows an event's agenda as one swipeable page per day, each page holding a searchable list of
 * sessions. prepareAgendaData parses the event's Info.json with Gson and groups agendas by date
 * into Uniquemap. It filters them by DataFilterKey and, when FlagFavorite is "2", by favorite keys
 * read from the Agenda_Favorite table, then fills dates, DateList and TabName in one sorted order.
 * onCreateView can narrow the days to one room, picks today's tab and a row near the current hour,
 * then builds the pager and its custom tabs. Each page fragment reads the parent's shared
 * collections by index, and its sort popup rebuilds them through loadSortListData.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.EventAgendaListModels.Agendas;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.models.NotesModel;
import com.pelnemex.eventapp.models.NotesModel.Notes;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment owns all agenda state. The nested page fragments keep a reference back to it and
 * read and change its fields directly, so these fields act as the shared model for every page and
 * every rebuild.
 */
public class AgendaTabActivity extends BaseFragment {
    /**
     * Key of the current event. It names the folder under the app's files directory that holds
     * Info.json and AgendaNotes.json, and it limits both Agenda_Favorite queries to this event.
     */
    private String Eventkey = null;
    /**
     * Index of the tab to open. It becomes today's tab in onCreateView, 0 when there is a single
     * day, and the pager's current page in onPause, so a later rebuild through loadSortListData
     * returns to that day.
     */
    private int selectedTabPosition = 0;
    /**
     * Long day labels in "EEEE, MMMM dd" form, one per tab. Its size is the pager's page count,
     * and each index refers to the same day as that index in DateList and dates.
     */
    private ArrayList<String> TabName = null;
    private String SAG_DetailInfoLabel = null;
    private String SAG_SummaryLabel = null;
    private String SAG_NotesLabel = null;
    String Name = null;
    SQLiteDatabase db1 = null;
    SectionsPagerAdapter mSectionsPagerAdapter = null;
    /**
     * Row index each page list scrolls to when created. It is set from the row whose time range
     * covers the current hour, or from the first visible row when an item is opened, so coming
     * back restores roughly the same place; 0 means no scroll.
     */
    int positiontoscroll=0;
    Theme thm = null;
    View agendaTabActivityView;
    ViewPager mViewPager = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    String DataFilterKey=null;
    /**
     * Date key to the agendas of that day. The LinkedHashMap keeps days in the order they first
     * appear in the agenda list. Pages hand these very lists to their adapters and search filters.
     */
    HashMap<String, ArrayList<Agendas>> Uniquemap = new LinkedHashMap<>();
    /**
     * Date keys in tab order. getTabView, onPageSelected and afterSetAdapter format headers from
     * it by tab index, so it must stay the same length and order as TabName.
     */
    final ArrayList<String> DateList = new ArrayList<>();
    /**
     * Date keys used by the pages to look up their day in Uniquemap as dates.get(pos).
     * prepareAgendaData fills it with the same sorted keys as DateList.
     */
    ArrayList<String> dates = null;
    Fragment fragment;
    /**
     * Label of the sort option currently chosen in the popup. SpinnerAdapter compares it with each
     * option to color the active one, and the item click handler reads it to keep the favorites
     * filter.
     */
    String sortByValue = "Date & Time";
    /**
     * Options shown in the sort popup, in display order; a tapped row's position indexes straight
     * into this list.
     */
    final ArrayList<String> categoryList = new ArrayList<>();
    /**
     * Keys of agendas marked favorite and not deleted for this event, loaded once per
     * onCreateView. Favorites sorting is only allowed when it is non-empty.
     */
    ArrayList<String> list = null;
    private ViewGroup rootLayout;
    private boolean keyboardListenersAttached = false;
    String headerLabel;
    /**
     * Taken from the CoordinateKey argument. When present, only agendas that have a room with this
     * image map coordinate key are kept, and the header reads "Agenda".
     */
    String coordinateKey = null;
    /**
     * Entire parsed Info.json. It stays after prepareAgendaData because AgendaAdapter reads the
     * room display setting and room label from it for every row.
     */
    EventInfo infos = null;
    /**
     * "2" makes prepareAgendaData keep only agendas whose key is in list; any other value keeps
     * all of them.
     */
    String FlagFavorite="0";
    TabLayout tabLayout = null;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //hide keyBoard on tap Other place
    private void onTapOutsideBehaviour(final View parent) {
        try {

            // Only a non-text view gets the listener, so touching an EditText still brings up the
            // keyboard. Returning false leaves the touch unconsumed, so the view still handles it
            // normally, for example a pager swipe.
            if (!(parent instanceof EditText)) {
                parent.setOnTouchListener(new OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeybord();
                        return false;
                    }

                });
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the soft keyboard using the window token of whatever view has focus. If nothing has
     * focus, getCurrentFocus returns null and the resulting exception is caught and logged, so the
     * call does nothing.
     */
    public void hideKeybord() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads favorite agenda keys for the current event whose Agenda_Is_Deleted_ column is "0". It
     * opens the database through the DatabaseManager singleton and must pair that with
     * closeDatabase before returning.
     */
    public ArrayList<String> getAgendaFavoriteKeylist() {
        ArrayList<String> myList = new ArrayList<>();
        db1 = DatabaseManager.getInstance().openDatabase();
        // 1st argument = Table name
        // 2nd argument = String array of the columns from the data to be accessed
        // 3rd argument = Condition for the rows to be retrieved, ? indicates dynamic supply of data whereas
        // actual column name indicates the static values
        // 4th argument = String array containing the values for substitution against the ? of the third argument
        // Rest 3 arguments are null since not used

        Cursor cr2 = db1.query("Agenda_Favorite", new String[]{"Agenda_Key"}, "Event_Key = ?  AND Agenda_Is_Deleted_ = ?", new String[]{Eventkey, "0"}, null, null, null);
        // One key per matching row; an event without favorites yields an empty list rather than
        // null.
        while (cr2.moveToNext()) {
            myList.add(cr2.getString(0).toString());

        }
        // The cursor is closed before the shared connection is released by closeDatabase.
        cr2.close();
        // Close the database connection
        DatabaseManager.getInstance().closeDatabase();
        // Return the keys of the favorite agendas
        return myList;
    }


    /**
     * Order matters here: Eventkey is read first because the theme, menu, favorites query and file
     * paths depend on it. The favorites list is loaded before prepareAgendaData, which filters by
     * it. The pager and tabs are built only after the day data exists. getArguments must be
     * non-null, since both keys are read from it without a check.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        agendaTabActivityView = inflater.inflate(R.layout.layout_datetabs, null);
        fragment = this;
        // current event key
        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // count analytics singleton object
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
        // menu name from the application class
        Name = ApplicationClass.getInstance().getMenuName();
        // dynamic header label
        headerLabel = Name;

        // filter key
        DataFilterKey=getArguments().getString("DataFilterKey");
        // coordinate key
        coordinateKey =getArguments().getString("CoordinateKey");
        // theme class
        thm = Theme.getInstance(getActivity(), Eventkey);
        // menu object singleton class
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);

        LinearLayout mainfragmentLayout = (LinearLayout) agendaTabActivityView.findViewById(R.id.inner_content);
        mainfragmentLayout.setBackgroundColor(thm.getPageBackColor());

        // set spiner sort data
        categoryList.clear();
        // These labels are the sort options. The page's sort handler compares the chosen text with
        // "Favorites", so a renamed label must be changed there too.
        categoryList.add("Date & Time");
        categoryList.add("Favorites");
        // keys of the favorite agendas
        list = getAgendaFavoriteKeylist();
        // With no favorites the filter flag is forced back to "0", so a Favorites choice left from
        // an earlier view can't make prepareAgendaData produce no days at all.
        if (list != null && list.size() == 0) {
            FlagFavorite="0";
        }
        if (categoryList.size() > 2) {
            categoryList.add("Clear Filter");
        }

        // A fresh TabName is required because prepareAgendaData only appends labels and never
        // clears this list.
        TabName = new ArrayList<>();
        prepareAgendaData();

        HashMap<String, ArrayList<Agendas>> tempHs = new HashMap<>();
        // Room mode: dates and TabName are rebuilt together in the same loop, so index h of each
        // still describes the same day. A day with no agenda in the requested room disappears
        // entirely. For example, day A with agendas x in room R1 and y in room R2, and
        // coordinateKey R2, yields A→[y] and one tab.
        if (coordinateKey != null) {
            dates.clear();
            TabName.clear();
            headerLabel = "Agenda";
            for (Map.Entry<String, ArrayList<Agendas>> entry : Uniquemap.entrySet()) {

                final ArrayList<Agendas> tempData = new ArrayList<>();
                System.out.println(entry.getKey() + " = " + entry.getValue());
                final ArrayList<Agendas> typeName = entry.getValue();
                Log.d("TAG", "onBubbleClicked: typeName--tempAg->"+typeName);
                for (int k = 0; k < typeName.size(); k++) {
                    if (typeName.get(k).getAgendaRoomsArrayList().size() > 0) {
                        for (int t = 0; t < typeName.get(k).getAgendaRoomsArrayList().size(); t++) {
                            Log.d("TAG", "onBubbleClicked: typeName--rooms->" + typeName.get(k).getAgendaRoomsArrayList().get(t).getImageMapCoordinateKEY());
                            Log.d("TAG", "onBubbleClicked: typeName--coordinateKey->" + coordinateKey);
                            // Coordinate keys are compared ignoring case, so "r2" matches "R2".
                            if (coordinateKey.equalsIgnoreCase(typeName.get(k).getAgendaRoomsArrayList().get(t).getImageMapCoordinateKEY())) {
                                // The date check files an agenda only under its own day's key. The
                                // day itself is still recorded in tempHs and gets a tab once any
                                // agenda in it matches.
                                if (typeName.get(k).getEAG_Date().equalsIgnoreCase(entry.getKey().toString())) {
                                    tempData.add(typeName.get(k));
                                }

                                tempHs.put(entry.getKey().toString(), tempData);
                                // The contains check adds each day's tab label only once, however
                                // many of that day's agendas match.
                                if (!dates.contains(entry.getKey().toString())) {
                                    dates.add(entry.getKey().toString());
                                    String getHeaderDate = "";
                                    if (entry.getKey().toString().contains("-")) {
                                        getHeaderDate = NetworkCheck.getDateStringInStringFormat("-", entry.getKey().toString(), "EEEE, MMMM dd");
                                    } else {
                                        getHeaderDate = NetworkCheck.getDateStringInStringFormat("+", entry.getKey().toString(), "EEEE, MMMM dd");
                                    }
                                    TabName.add(getHeaderDate);
                                }
                                // Stops scanning this agenda's rooms at the first match, so an
                                // agenda with two rooms on the same coordinate is added only once.
                                break;
                            } else {
                                Log.d("TAG", "onCreateView: TabName--111111->"+TabName);
                            }
                        }

                    }
                }
            }
            //Now set your new unique list
            Uniquemap.clear();
            // The filtered map replaces the full one, and DateList is set from dates. This way
            // pages, tab views and headers all see only the matching days in the same order.
            Uniquemap.putAll(tempHs);
            DateList.clear();
            DateList.addAll(dates);
            Log.d("TAG", "onCreateView: tempHs--->"+tempHs);
            Log.d("TAG", "onCreateView: Uniquemap--->"+Uniquemap);
        }
        // set main fragment labal name
        mainFragmentActivity.setHeaderLabel(headerLabel);


        Log.d("Size of Map", Uniquemap.size() + "");

        mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);

        mViewPager = (ViewPager) agendaTabActivityView.findViewById(R.id.pager);
        // The listener goes on the pager view itself, so touching the pager area hides the
        // keyboard before the touch is handled.
        onTapOutsideBehaviour(mViewPager);
        tabLayout = (TabLayout) agendaTabActivityView.findViewById(R.id.tabs);
        tabLayout.removeAllTabs();
        // Unselected tab text is gray, while the selected tab and the indicator use the theme's
        // header color. onPageSelected and afterSetAdapter repaint the custom tab views with the
        // same two colors.
        tabLayout.setSelectedTabIndicatorColor(thm.getHeaderBackColor());
        tabLayout.setTabTextColors(Color.GRAY, thm.getHeaderBackColor());
        tabLayout.setSelectedTabIndicatorHeight(12);

        final TextView txt_date = (TextView) agendaTabActivityView.findViewById(R.id.txt_date);

        mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
            // This method is triggered when the page is scrolled either by swipe or selection of a tab
            // Can be used to change the header component when the page is scrolled
            @Override
            public void onPageSelected(int position) {
                // Set the disabled tab color and thickness
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    // Assumes every tab already has a custom view with txt1 and txt2, which
                    // afterSetAdapter installs for each tab after the adapter is set.
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    TextView txt1 = (TextView) tab.getCustomView().findViewById(R.id.txt1);
                    txt1.setTextColor(Color.GRAY);

                    TextView txt2 = (TextView) tab.getCustomView().findViewById(R.id.txt2);
                    txt2.setTextColor(Color.GRAY);
                    txt2.setTypeface(null, Typeface.NORMAL);
                }

                // Set the selected tab color and thickness
                TextView txt1 = (TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.txt1);
                txt1.setTextColor(thm.getHeaderBackColor());

                TextView txt2 = (TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.txt2);
                txt2.setTextColor(thm.getHeaderBackColor());
                txt2.setTypeface(null, Typeface.BOLD);

                // Change the contents in the Month/Year Header to the one whose tab is selected
                String getHeaderDate = "";
                // The separator argument given to NetworkCheck is "-" when the date key contains a
                // hyphen and "+" otherwise. Every place in this class that formats a key makes the
                // same choice.
                if (DateList.get(position).contains("-")) {
                    getHeaderDate = NetworkCheck.getDateStringInStringFormat("-", DateList.get(position), "MMMM yyyy");
                } else {
                    getHeaderDate = NetworkCheck.getDateStringInStringFormat("+", DateList.get(position), "MMMM yyyy");
                }
                txt_date.setText(getHeaderDate);

                // Switching days empties the search box and hides the keyboard. Any failure, such
                // as the views not being found yet, is ignored so page changes never stop here.
                try {
                    EditText txt_Search = (EditText) agendaTabActivityView.findViewById(R.id.ed_Search);
                    txt_Search.setText("");
                    ListView lv1 = (ListView) agendaTabActivityView.findViewById(R.id.favListView);
                    lv1.requestLayout();
                    hideKeybord();
                } catch (Exception e) {

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // Today is formatted with the same "EEEE, MMMM dd" pattern used for TabName, so a tab is
        // chosen only when its label text equals today's exactly.
        CharSequence getcurrentDate = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());
        loop:
        for (int h = 0; h < TabName.size(); h++) {
            if (getcurrentDate.toString().equals(TabName.get(h))) {
                selectedTabPosition = h;
                int lengthlist = Uniquemap.get(dates.get(h)).size();

                finding:
                for (int r = 0; r < lengthlist; r++) {
                    // instanceof is false for null, so rows without a combined time are skipped
                    // instead of failing in split.
                    if (Uniquemap.get(dates.get(selectedTabPosition)).get(r).getAgendaCombinedTime() instanceof String) {

                        try {

                            int startTime = 0, endTime = 0;
                            String times = Uniquemap.get(dates.get(selectedTabPosition)).get(r).getAgendaCombinedTime();

                            // The combined time is split on spaces. For "01:00 PM - 03:00 PM" the
                            // tokens are "01:00", "PM", "-", "03:00", "PM". The start hour comes
                            // from token 0, its AM/PM from token 1, and the end hour from token 3.
                            String[] splitStr1 = times.split(" ");
                            String temp = splitStr1[0];
                            String[] temp2 = temp.split(":");
                            startTime = Integer.parseInt(temp2[0].toString().replaceFirst("^0+(?!$)", ""));
                            String firstTime = splitStr1[1];


                            String temp3 = splitStr1[3];
                            String[] temp4 = temp3.split(":");
                            endTime = Integer.parseInt(temp4[0].toString().replaceFirst("^0+(?!$)", ""));


                            // Converts to 24-hour form: a PM hour gains 12 unless it is 12, so
                            // "01:00 PM" gives 13 and "12:30 PM" stays 12.
                            if (firstTime.equals("PM")) {
                                if (startTime != 12) {
                                    startTime = startTime + 12;
                                }

                            }
                            // The end suffix is read only when a fifth token exists; with four
                            // tokens the end hour is used as written.
                            if (splitStr1.length == 5) {
                                String lastTime = splitStr1[4];

                                if (lastTime.equals("PM")) {
                                    if (endTime != 12) {
                                        endTime = endTime + 12;
                                    }

                                }
                            }

                            // Only whole hours are compared. With a range of 13 to 15 and a
                            // current hour of 14, the row matches and the search stops. Because
                            // the end hour is inclusive, "10:45 AM - 11:15 AM" still matches at
                            // 11:50.
                            if (getCurrentHour() <= endTime && getCurrentHour() >= startTime) {
                                positiontoscroll = r;
                                break finding;
                            }
                        } catch (Exception e) {
                            // A time text with too few tokens or a non-numeric hour only skips
                            // that row; the scan goes on with the next one.
                            e.printStackTrace();
                        }
                    }
                }
                // Only the first tab whose label equals today is examined. If no tab matches,
                // selectedTabPosition keeps its earlier value, which is 0 at first or the page
                // saved in onPause.
                break loop;

            }

        }
        // With no days, the pager gets no adapter and afterSetAdapter is not called, because it
        // reads DateList at the selected tab index. afterSetAdapter must follow setAdapter, since
        // the tabs come from the adapter.
        if (TabName.size() >= 1) {
            mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);
            mViewPager.setAdapter(mSectionsPagerAdapter);
            afterSetAdapter();
            mViewPager.setCurrentItem(selectedTabPosition);
        }


        // attach the keyboard listener to the root layout
        rootLayout = (ViewGroup) agendaTabActivityView.findViewById(R.id.inner_content);
        // rootLayout is kept in a field so onPause and onDestroyView can hand the same view to
        // removeKeyBoardListener.
        keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);

        return agendaTabActivityView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        writeRegistrationData.removeKeyBoardListener(rootLayout);
    }

    /**
     * Lays out and styles the tabs after the pager has an adapter. It is used both by onCreateView
     * and by loadSortListData after a sort change.
     */
    private void afterSetAdapter() {
        // to center Tab items in horizontal centre of screen,if days are only 1
        try {
            // A single day is centered instead of stretched, and selectedTabPosition is reset to 0
            // since that is the only valid page.
            if (TabName.size() == 1) {
                selectedTabPosition = 0;
                tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            } else {
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // to make tab scrollable, if days are more than 7
        if (TabName.size() > 7) {
            // Up to seven days share the width as fixed tabs; from eight days on the strip scrolls
            // horizontally.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // setupWithViewPager recreates the tabs from the adapter's page titles. The loop below
        // then replaces each tab's content with the two-line custom view.
        tabLayout.setupWithViewPager(mViewPager);
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        float actualwidth = getActivity().getResources().getDisplayMetrics().density;

        // The division by 16 is integer division, and multiplying then dividing by density cancels
        // out. For a 1080 px wide screen at density 2.75: 1080/16 = 67, 67×2.75 = 184.25,
        // 184.25/2.75 = 67 px per tab view.
        float tempwidth = (width / 16) * actualwidth;
        tempwidth = tempwidth / actualwidth;

        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);

            View view = mSectionsPagerAdapter.getTabView(i);

            LayoutParams params = new LayoutParams((int) tempwidth, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            tab.setCustomView(view);
        }

        // Paints the initially selected tab, because onPageSelected runs only on later page
        // changes.
        TextView txt1 = (TextView) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().findViewById(R.id.txt1);
        txt1.setTextColor(thm.getHeaderBackColor());

        TextView txt2 = (TextView) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().findViewById(R.id.txt2);
        txt2.setTextColor(thm.getHeaderBackColor());
        txt2.setTypeface(null, Typeface.BOLD);


        TextView txt_date = (TextView) agendaTabActivityView.findViewById(R.id.txt_date);
        // Sets the month/year header for the selected tab from its DateList key, using the same
        // separator choice as the page-change listener.
        txt_date.setText(DateList.get(tabLayout.getSelectedTabPosition()).contains("-") ? NetworkCheck.getDateStringInStringFormat("-", DateList.get(tabLayout.getSelectedTabPosition()), "MMMM yyyy") : NetworkCheck.getDateStringInStringFormat("+", DateList.get(tabLayout.getSelectedTabPosition()), "MMMM yyyy"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving the current page lets loadSortListData, or a rebuild on a day that has no tab for
        // today, reopen the same day.
        selectedTabPosition = mViewPager.getCurrentItem();
        writeRegistrationData.removeKeyBoardListener(rootLayout);
    }

    public int getCurrentHour() {
        // java.sql.Time's getHours gives the current hour from 0 to 23 in the device's default
        // time zone, matching the 24-hour values built from the agenda times.
        return new Time(System.currentTimeMillis()).getHours();
    }

    // Return the Fragment to add to the ViewPager based on the position of the tab selected
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(Fragment fragment) {
            // Pages are placed in the child fragment manager because they are nested inside this
            // fragment, which also lets a recreated page find this fragment through
            // getParentFragment.
            super(fragment.getChildFragmentManager());
        }

        public Fragment getItem(int position) {
            // Every request creates a new page for that day index, passing this fragment so the
            // page can read the shared day data.
            return new MeBookmarkActivityFragment(position, AgendaTabActivity.this);
        }

        @Override
        public int getCount() {
            // The page count comes from TabName, so TabName, DateList and dates must all have the
            // same size.
            return TabName.size();
        }


        /**
         * Builds the two-line tab content: the key is formatted as "EEE dd" and split at the first
         * space, so "Mon 05" shows "Mon" on top and "05" below. The formatted text must contain a
         * space for the split to work.
         */
        public View getTabView(int position) {
            String getHeaderDate = "";
            if (DateList.get(position).contains("-")) {
                getHeaderDate = NetworkCheck.getDateStringInStringFormat("-", DateList.get(position), "EEE dd");
            } else {
                getHeaderDate = NetworkCheck.getDateStringInStringFormat("+", DateList.get(position), "EEE dd");
            }
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
            TextView day = (TextView) v.findViewById(R.id.txt1);
            TextView date = (TextView) v.findViewById(R.id.txt2);
            day.setText(getHeaderDate.substring(0, getHeaderDate.indexOf(" ")));
            date.setText(getHeaderDate.substring(getHeaderDate.indexOf(" ") + 1));
            return v;
        }

        // changing the tab tiltle
        @Override
        public CharSequence getPageTitle(int position) {
            String tabname = TabName.get(position);
            return tabname;
        }

        // No state is saved
        @Override
        public Parcelable saveState() {
            // Returning null means no page state is kept across a restore; pages are recreated
            // through getItem, and each keeps only its own pos in its own saved bundle.
            return null;
        }

    }

    // Custom adapter to hold the label and description showing event agenda data
    private class AgendaAdapter extends ArrayAdapter<Agendas> {
        private final Context context;
        private final ArrayList<Agendas> AgendaList;
        AgendaTabActivity instance;

        /**
         * objects is both the adapter's backing list and AgendaList, so rows are read from the
         * exact list the page passed in, such as a Uniquemap day list or a search result.
         */
        public AgendaAdapter(Context context, ArrayList<Agendas> objects, AgendaTabActivity instance) {
            super(context, R.layout.agenda_item_new, objects);
            this.context = context;
            this.AgendaList = objects;
            this.instance = instance;
        }

        /**
         * Fills one agenda row: room names, time range, favorite star, note marker, title and
         * description, plus a hidden agenda key that the item click handler reads back.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep the previous row's visibility settings, so every branch below
            // sets each view's visibility explicitly.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.agenda_item_new, parent, false);
            }


            TextView time = (TextView) convertView.findViewById(R.id.Agenda_Activity_Time);
            time.setTextColor(thm.getItemHeaderForeColor());
            TextView activityName = (TextView) convertView.findViewById(R.id.Agenda_Activity_Name);
            TextView activityKey = (TextView) convertView.findViewById(R.id.AgendaKey);
            TextView activityDescription = (TextView) convertView.findViewById(R.id.Agenda_Activity_Description);
            TextView activityHeadingSummary = (TextView) convertView.findViewById(R.id.Agenda_Activity_Heading_Summary);
            TextView activitySummary = (TextView) convertView.findViewById(R.id.Agenda_Activity_Summary);
            TextView activityHeadingDetailInfo = (TextView) convertView.findViewById(R.id.Agenda_Activity_Heading_DetailInfo);
            TextView activityDetailInfo = (TextView) convertView.findViewById(R.id.Agenda_Activity_DetailInfo);
            TextView activityHeadingNotes = (TextView) convertView.findViewById(R.id.Agenda_Activity_Heading_Notes);
            TextView activityNotes = (TextView) convertView.findViewById(R.id.Agenda_Activity_Notes);
            // room name
            TextView agendaRoomName = (TextView) convertView.findViewById(R.id.agendaRoomName);
            // The room line appears only if the event setting enables room display and the agenda
            // has rooms. Names that pass nullCheck are joined with ", ". For example, rooms "Hall
            // A" and "Hall B" with label "Room" give "Room : Hall A, Hall B".
            if (infos.getAgendaListObject().getSetting().isSAG_DisplayRoom() && AgendaList.get(position).getAgendaRoomsArrayList() != null && AgendaList.get(position).getAgendaRoomsArrayList().size() > 0) {
                String RoomName = "";
                for (int t = 0; t < AgendaList.get(position).getAgendaRoomsArrayList().size(); t++) {
                    if (NetworkCheck.nullCheck(AgendaList.get(position).getAgendaRoomsArrayList().get(t).getName())) {
                        agendaRoomName.setVisibility(View.VISIBLE);
                        if (RoomName.length() > 0) {
                            RoomName = RoomName + ", " + AgendaList.get(position).getAgendaRoomsArrayList().get(t).getName();
                        } else {
                            RoomName = RoomName + AgendaList.get(position).getAgendaRoomsArrayList().get(t).getName();
                        }

                    }
                }
                if (NetworkCheck.nullCheck(RoomName)) {
                    if (NetworkCheck.nullCheck(infos.getAgendaListObject().getSetting().getSAG_RoomLabel())) {
                        agendaRoomName.setText("" + infos.getAgendaListObject().getSetting().getSAG_RoomLabel() + " : " + RoomName);
                    } else {
                        agendaRoomName.setText("" + RoomName);
                    }
                } else {
                    agendaRoomName.setVisibility(View.GONE);
                }
            } else {
                agendaRoomName.setVisibility(View.GONE);
            }

            // Both times empty shows " - "; an end time that passes nullCheck shows "start - end";
            // otherwise only "start - " is shown. Both getters must return non-null for the first
            // check.
            if (AgendaList.get(position).getEAG_StartTime().equals("") && AgendaList.get(position).getEAG_EndTime().equals("")) {
                time.setText(" - ");
            } else if (NetworkCheck.nullCheck(AgendaList.get(position).getEAG_EndTime())) {
                time.setText(AgendaList.get(position).getEAG_StartTime() + " - " + AgendaList.get(position).getEAG_EndTime());
            } else {
                time.setText(AgendaList.get(position).getEAG_StartTime() + " - ");
            }

            ImageView imgDisplay = (ImageView) convertView.findViewById(R.id.activity_menu_details_image);
            db1 = DatabaseManager.getInstance().openDatabase();
            // 1st argument = Table name
            // 2nd argument = String array of the columns from the data to be accessed
            // 3rd argument = Condition for the rows to be retrieved, ? indicates dynamic supply of data whereas
            // actual column name indicates the static values
            // 4th argument = String array containing the values for substitution against the ? of the third argument
            // Rest 3 arguments are null since not used

            Cursor myCursor = db1.query("Agenda_Favorite", new String[]{"Agenda_Is_Deleted_",}, "Agenda_Key = ? and Event_Key = ?", new String[]{AgendaList.get(position).getEAG_EventAgendaKEY(), Eventkey}, null, null, null);
            // If the agenda is a favorite that is not deleted, the star icon is displayed
            if (myCursor.getCount() > 0) {
                myCursor.moveToFirst();
                // Only the first matching row is checked, and the star is shown only when its
                // deleted flag equals "0".
                if (myCursor.getString(0).equalsIgnoreCase("0")) {
                    imgDisplay.setVisibility(View.VISIBLE);
                    myCursor.close();
                } else {
                    imgDisplay.setVisibility(View.GONE);
                    myCursor.close();
                }
            } else {
                imgDisplay.setVisibility(View.GONE);
                myCursor.close();
            }
            // Close the database connection
            DatabaseManager.getInstance().closeDatabase();
            // note track
            ImageView noteTrack = (ImageView) convertView.findViewById(R.id.noteTrack);
            noteTrack.setVisibility(View.GONE);
            // The notes file sits in the event's folder under the app's files directory and is
            // parsed again for every row drawn.
            String directoryinternal = getActivity().getFilesDir().toString() + "/" + Eventkey;
            // Create a File for the file being read
            File fileinternal = new File(directoryinternal, "AgendaNotes.json");

            if (fileinternal.exists()) {
                NotesModel data = null;
                Gson gson1 = new GsonBuilder().create();
                try (FileReader notesReader = new FileReader(fileinternal)) {

                    data = gson1.fromJson(notesReader, NotesModel.class);
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                } catch (JsonIOException e1) {
                    e1.printStackTrace();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }


                try {
                    // The first note whose profile key equals this agenda's key for this event
                    // decides the marker: any non-blank text shows it. If parsing failed, data is
                    // null and the caught exception hides the marker.
                    for (Notes notes : data.notes) {
                        if (notes.getProfileKey().equals(AgendaList.get(position).getEAG_EventAgendaKEY()) && notes.getEventKey().equals(Eventkey)) {
                            if (notes.getNote().trim().length() > 0) {
                                noteTrack.setVisibility(View.VISIBLE);
                            } else {
                                noteTrack.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    noteTrack.setVisibility(View.GONE);
                }
            } else {
                noteTrack.setVisibility(View.GONE);
            }
            activityName.setText(AgendaList.get(position).getEAG_Activity());
            if (NetworkCheck.nullCheck(AgendaList.get(position).getEAG_Description())) {
                activityDescription.setText(AgendaList.get(position).getEAG_Description());
                activityDescription.setVisibility(View.VISIBLE);
            } else {
                activityDescription.setVisibility(View.GONE);
            }


            if (NetworkCheck.nullCheck(AgendaList.get(position).getEAG_Summary())) {
                activityHeadingSummary.setText(SAG_SummaryLabel);
                activityHeadingSummary.setVisibility(View.GONE);
                activityHeadingSummary.append(":");
                activitySummary.setText(AgendaList.get(position).getEAG_Summary());
                activitySummary.setVisibility(View.GONE);
                activityHeadingSummary.setVisibility(View.GONE);
            } else {
                activitySummary.setVisibility(View.GONE);
                activityHeadingSummary.setVisibility(View.GONE);
            }

            if (NetworkCheck.nullCheck(AgendaList.get(position).getEAG_DetailInfo())) {
                activityHeadingDetailInfo.setText(SAG_DetailInfoLabel);
                activityHeadingDetailInfo.append(":");
                activityDetailInfo.setText(AgendaList.get(position).getEAG_DetailInfo());
                activityHeadingDetailInfo.setVisibility(View.GONE);
                activityDetailInfo.setVisibility(View.GONE);
            } else {
                activityHeadingDetailInfo.setVisibility(View.GONE);
                activityDetailInfo.setVisibility(View.GONE);
            }

            if (NetworkCheck.nullCheck(AgendaList.get(position).getEAG_Notes())) {
                activityHeadingNotes.setText(SAG_NotesLabel);
                activityHeadingNotes.setVisibility(View.GONE);
                activityHeadingNotes.append(":");
                activityNotes.setText(AgendaList.get(position).getEAG_Notes());

            } else {
                activityHeadingNotes.setVisibility(View.GONE);
                activityNotes.setVisibility(View.GONE);
            }

            // The agenda key is written into a view of the row so the list's click handler can get
            // it back from the clicked view.
            activityKey.setText(AgendaList.get(position).getEAG_EventAgendaKEY());

            return convertView;
        }
    }

    // Prepare the list of dates for which the agenda is present from the event Info.json file
    private void prepareAgendaData() {
        // Uniquemap and DateList are cleared here, but TabName is not. Every caller empties or
        // replaces TabName first, otherwise labels would pile up across rebuilds.
        Uniquemap.clear();
        DateList.clear();

        // Reads files/<Eventkey>/Info.json from app-private storage. If reading or parsing fails,
        // infos keeps its earlier value, and when it is null the later steps fail inside their try
        // blocks and produce no days.
        File file = new File(this.getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/Info.json");


        Gson gson = new GsonBuilder().create();


        try (FileReader infoReader = new FileReader(file)) {
            infos = gson.fromJson(infoReader, EventInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean find = Uniquemap.size() > 0;
        try {
            // With device time zone mode on, each agenda's start and end times are rebuilt from
            // the UTC fields in "hh:mm a" form, and its date is recomputed. The original date is
            // kept when the conversion returns null. Any exception just leaves the remaining
            // agendas unconverted.
            if (ApplicationSettingClass.useDeviceTimeZone && infos.getAgendaListObject() != null && infos.getAgendaListObject().getAG() != null) {
                for (int i = 0; i < infos.getAgendaListObject().getAG().size(); i++) {
                    Agendas hotel = infos.getAgendaListObject().getAG().get(i);
                    if (hotel.getStartDateTimeUTC() != null) {
                        hotel.setEAG_StartTime(NetworkCheck.getTimeInDeviceTimeZone(hotel.getStartDateTimeUTC(),
                                "hh:mm a"));
                        String date = NetworkCheck
                                .getDateInDeviceTimeZone(hotel.getStartDateTimeUTC(),
                                        hotel.getEAG_Date());
                        if (date != null) {
                            hotel.setEAG_Date(date);
                        }
                    }
                    if (hotel.getEndDateTimeUTC() != null) {
                        hotel.setEAG_EndTime(NetworkCheck
                                .getTimeInDeviceTimeZone(hotel.getEndDateTimeUTC(),
                                        "hh:mm a"));

                    }
                    infos.getAgendaListObject().getAG().remove(i);
                    infos.getAgendaListObject().getAG().add(i, hotel);
                }
            }
        } catch (Exception e) {

        }
        try {
            // Four filter combinations: a data filter key alone, favorites alone, both, or
            // neither. DataFilterKey is compared ignoring case, and favorites are matched by
            // agenda key against list.
            if (DataFilterKey != null) {
                if (FlagFavorite.equals("2")) {
                    if (list != null && list.size() > 0) {
                        for (Agendas agendaitem : infos.getAgendaListObject().getAG()) {
                            if (list.contains(agendaitem.getEAG_EventAgendaKEY())) {
                                if (NetworkCheck.nullCheck(agendaitem.getDataFilterKey()) && agendaitem.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                    if (!find) {
                                        // Agendas are grouped by their date text in list order.
                                        // For example, A on d1, B on d2 and C on d1 give {d1:[A,
                                        // C], d2:[B]}.
                                        if (Uniquemap.containsKey(agendaitem.getEAG_Date())) {
                                            final ArrayList<Agendas> typeName = Uniquemap.get(agendaitem.getEAG_Date());
                                            typeName.add(agendaitem);
                                            Uniquemap.put(agendaitem.getEAG_Date(), typeName);
                                        } else {
                                            final ArrayList<Agendas> typeName = new ArrayList<Agendas>();
                                            typeName.add(agendaitem);
                                            Uniquemap.put(agendaitem.getEAG_Date(), typeName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (Agendas agendaitem : infos.getAgendaListObject().getAG()) {
                        if (NetworkCheck.nullCheck(agendaitem.getDataFilterKey()) && agendaitem.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                            if (!find) {
                                if (Uniquemap.containsKey(agendaitem.getEAG_Date())) {
                                    final ArrayList<Agendas> typeName = Uniquemap.get(agendaitem.getEAG_Date());
                                    typeName.add(agendaitem);
                                    Uniquemap.put(agendaitem.getEAG_Date(), typeName);
                                } else {
                                    final ArrayList<Agendas> typeName = new ArrayList<Agendas>();
                                    typeName.add(agendaitem);
                                    Uniquemap.put(agendaitem.getEAG_Date(), typeName);
                                }
                            }
                        }
                    }
                }
            } else {
                if (FlagFavorite.equals("2")) {
                    if (list != null && list.size() > 0) {
                        for (Agendas agendaitem : infos.getAgendaListObject().getAG()) {
                            if (list.contains(agendaitem.getEAG_EventAgendaKEY())) {
                                if (!find) {
                                    if (Uniquemap.containsKey(agendaitem.getEAG_Date())) {
                                        final ArrayList<Agendas> typeName = Uniquemap.get(agendaitem.getEAG_Date());
                                        typeName.add(agendaitem);
                                        Uniquemap.put(agendaitem.getEAG_Date(), typeName);
                                    } else {
                                        final ArrayList<Agendas> typeName = new ArrayList<Agendas>();
                                        typeName.add(agendaitem);
                                        Uniquemap.put(agendaitem.getEAG_Date(), typeName);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (Agendas agendaitem : infos.getAgendaListObject().getAG()) {
                        if (!find) {
                            if (Uniquemap.containsKey(agendaitem.getEAG_Date())) {
                                final ArrayList<Agendas> typeName = Uniquemap.get(agendaitem.getEAG_Date());
                                typeName.add(agendaitem);
                                Uniquemap.put(agendaitem.getEAG_Date(), typeName);
                            } else {
                                final ArrayList<Agendas> typeName = new ArrayList<Agendas>();
                                typeName.add(agendaitem);
                                Uniquemap.put(agendaitem.getEAG_Date(), typeName);
                            }
                        }
                    }
                }
            }

            // Keys are sorted as plain strings, so day order is chronological only when the date
            // key format sorts that way.
            dates = new ArrayList<String>(Uniquemap.keySet());

            Collections.sort(dates);

            // TabName and DateList are appended in the same loop, keeping index i of both tied to
            // the same day.
            for (String key : dates) {
                String getHeaderDate = "";
                if (key.contains("-")) {
                    getHeaderDate = NetworkCheck.getDateStringInStringFormat("-", key, "EEEE, MMMM dd");
                } else {
                    getHeaderDate = NetworkCheck.getDateStringInStringFormat("+", key, "EEEE, MMMM dd");
                }
                TabName.add(getHeaderDate);
                DateList.add(key);
            }
        } catch (Exception e) {
        }
    }

    /**
     * One day's page: a list of that day's agendas with search and a sort popup. It holds only its
     * day index and reaches all data through the parent AgendaTabActivity.
     */
    public static class MeBookmarkActivityFragment extends Fragment {
        RelativeLayout filterTextRelativelayout;
        int pos;
        /**
         * Bundle key under which pos is saved and restored.
         */
        String Key = "0";
        AgendaTabActivity instance;

        public MeBookmarkActivityFragment(int position, AgendaTabActivity instance) {
            pos = position;
            this.instance = instance;
        }

        /**
         * The no-argument constructor is what the system uses to recreate the page. instance is
         * then null until onCreateView takes it from getParentFragment.
         */
        public MeBookmarkActivityFragment() {
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Restores the day index saved in onSaveInstanceState so the page shows the same day
            // after recreation.
            if (savedInstanceState != null) {
                pos = savedInstanceState.getInt(Key);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(Key, pos);
        }

        // reload sort data
        public void loadSortListData() {
            // Rebuilds the day data with the current FlagFavorite, then installs a new pager
            // adapter and tabs. Callers clear Uniquemap and TabName first. With no resulting days
            // the old adapter stays in place.
            instance.prepareAgendaData();
            if (instance.TabName.size() >= 1) {
                instance.mSectionsPagerAdapter = instance.new SectionsPagerAdapter(instance);
                instance.mViewPager.setAdapter(instance.mSectionsPagerAdapter);
                instance.afterSetAdapter();
                instance.mViewPager.setCurrentItem(instance.selectedTabPosition);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A page recreated by the system has no parent reference yet, so the enclosing
            // fragment is taken from the child fragment manager's parent.
            if (instance == null) {
                instance = (AgendaTabActivity) getParentFragment();
            }
            if (savedInstanceState != null) {
                pos = savedInstanceState.getInt(Key);
            }
            View rootView = inflater
                    .inflate(R.layout.activity_list_item, container, false);
            final ListView lv1 = (ListView) rootView.findViewById(R.id.favListView);

            // The adapter gets the parent's list for this day directly, with pos indexing dates,
            // so pos must be valid for the current dates list.
            final AgendaAdapter Agendadapter = instance.new AgendaAdapter(getActivity(), instance.Uniquemap.get(instance.dates.get(pos)), instance);
            lv1.setAdapter(Agendadapter);

            try {
                // Position 0 is already the top, so only a non-zero saved row is scrolled to.
                if (instance.positiontoscroll != 0) {
                    lv1.setSelectionFromTop(instance.positiontoscroll, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The popup's adapter is built once per page over the parent's categoryList and reused
            // each time the popup opens.
            final SpinnerAdapter adp = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, instance.categoryList);

            filterTextRelativelayout = (RelativeLayout) rootView.findViewById(R.id.filterTextRelativelayout);

            filterTextRelativelayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A titleless dialog with a transparent background. The close icon and tapping
                    // outside both dismiss it.
                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    dialog.setContentView(R.layout.custom_sort_popup);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    ImageView ivCloseActionPopup = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);
                    ListView lvActionPopup = (ListView) dialog.findViewById(R.id.lvActionPopup);
                    dialog.setCancelable(true);
                    dialog.show();
                    // if cancel is pressed , dismiss the pop up
                    ivCloseActionPopup.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View popUpView) {
                            dialog.dismiss();
                        }
                    });
                    lvActionPopup.setAdapter(adp);
                    lvActionPopup.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                // The tapped row's position indexes categoryList. Choosing
                                // Favorites filters only when favorites exist; any other choice
                                // turns the filter off and rebuilds all days.
                                instance.sortByValue = instance.categoryList.get(position).toString();
                                if (instance.sortByValue != null && instance.sortByValue.equals("Favorites")) {
                                    if (instance.list != null && instance.list.size() > 0) {
                                        instance.FlagFavorite = "2";
                                        instance.Uniquemap.clear();
                                        instance.TabName.clear();
                                        loadSortListData();

                                    } else {
                                        instance.FlagFavorite = "0";
                                        // With no favorites, the current data is left as it is and
                                        // only a centered toast is shown.
                                        showMessage(getActivity(), "Alert\n" + "No data available");
                                    }

                                } else {
                                    instance.Uniquemap.clear();
                                    instance.TabName.clear();
                                    instance.FlagFavorite = "0";
                                    loadSortListData();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                }
            });

            // clear button and search box of the list
            final ImageButton clearButtion = (ImageButton) rootView.findViewById(R.id.clearButtion);
            final EditText Search = (EditText) rootView.findViewById(R.id.ed_Search);

            // Emptied on creation so each new page starts unfiltered.
            Search.setText("");
            // Clearing empties the text, which makes the text watcher restore the full day list
            // and hide the button, and then hides the keyboard.
            clearButtion.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    Search.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Search.getWindowToken(), 0);
                }
            });


            // open the agenda details on item click
            lv1.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adp, View view, int pos, long l) {
                    // The hidden key view written by AgendaAdapter identifies which agenda was
                    // tapped.
                    TextView activityKey = (TextView) view.findViewById(R.id.AgendaKey);
                    // Remembers the scroll position so the list reopens near this row after
                    // returning from the detail screen.
                    instance.positiontoscroll = lv1.getFirstVisiblePosition();
                    Fragment infg = new AgendaInfoDateWiseList();
                    Bundle bundle = new Bundle();
                    bundle.putString("AgendakEY", activityKey.getText().toString());
                    bundle.putString("Name", instance.headerLabel);
                    // Keeps FlagFavorite at "2" only if Favorites is the active sort and favorites
                    // exist. Otherwise the sort falls back to the first option, so a rebuild of
                    // this fragment's view applies the same filter as before.
                    instance.FlagFavorite="0";
                    if (instance.sortByValue != null && instance.sortByValue.equals("Favorites")) {
                        instance.FlagFavorite = "2";
                        if(instance.list != null && instance.list.size() > 0){
                        }else{
                            instance.FlagFavorite = "0";
                            instance.sortByValue = instance.categoryList.get(0);
                        }
                    }
                    infg.setArguments(bundle);
                    // Opens the agenda details, passing the agenda key and the current header
                    // label as arguments.
                    instance.mainFragmentActivity.pushFragments(infg, true, true, false);

                }
            });
            // search listener for the list
            addSearchTOEditTextActivity(Search, lv1, clearButtion);

            return rootView;
        }

        // show toast in centre postion
        public void showMessage(Context context, String st) {
            // Short toast placed in the middle of the screen rather than at the bottom.
            Toast toast = Toast.makeText(context, st, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        // filter the list by activity name, time or room name while typing
        private void addSearchTOEditTextActivity(final EditText et, final ListView list_of_Fav_Activity,
                                                 final ImageButton clearButtion) {
            // Each text change filters the current day's agendas again from the full list in
            // Uniquemap, so deleting characters widens the result again.
            et.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(final android.text.Editable s) {

                    // An empty box hides the clear button; onTextChanged shows it again for any
                    // change, and afterTextChanged runs last.
                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }
                }

                public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                              final int after) {

                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }
                }

                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }
                    clearButtion.setVisibility(View.VISIBLE);


                    final ArrayList<Agendas> newData = new ArrayList<Agendas>();
                    newData.clear();

                    // Room names are joined with ", " the same way AgendaAdapter shows them, so a
                    // search for text seen on a row's room line can match.
                    for (int i = 0; i < instance.Uniquemap.get(instance.dates.get(pos)).size(); i++) {
                        int RoomNameCount = instance.Uniquemap.get(instance.dates.get(pos)).get(i).getAgendaRoomsArrayList().size();
                        String RoomName = "";
                        if (RoomNameCount > 0) {
                            for (int t = 0; t < instance.Uniquemap.get(instance.dates.get(pos)).get(i).getAgendaRoomsArrayList().size(); t++) {
                                if (NetworkCheck.nullCheck(instance.Uniquemap.get(instance.dates.get(pos)).get(i).getAgendaRoomsArrayList().get(t).getName())) {
                                    if (RoomName.length() > 0) {
                                        RoomName = RoomName + ", " + instance.Uniquemap.get(instance.dates.get(pos)).get(i).getAgendaRoomsArrayList().get(t).getName();
                                    } else {
                                        RoomName = RoomName + instance.Uniquemap.get(instance.dates.get(pos)).get(i).getAgendaRoomsArrayList().get(t).getName();
                                    }
                                }
                            }
                        }

                        // A row matches if the lowercased text appears in its activity name, its
                        // combined time or its joined room names. For example "hall" matches room
                        // "Main Hall". An empty search matches every row whose activity name
                        // passes nullCheck.
                        if (NetworkCheck.nullCheck(instance.Uniquemap.get(instance.dates.get(pos)).get(i).getEAG_Activity()) &&
                                (instance.Uniquemap.get(instance.dates.get(pos)).get(i).getEAG_Activity().toLowerCase().startsWith(s.toString().toLowerCase())
                                        || instance.Uniquemap.get(instance.dates.get(pos)).get(i).getEAG_Activity().toLowerCase().contains(s.toString().toLowerCase())) ||
                                NetworkCheck.nullCheck(instance.Uniquemap.get(instance.dates.get(pos)).get(i).getAgendaCombinedTime()) &&
                                        instance.Uniquemap.get(instance.dates.get(pos)).get(i).getAgendaCombinedTime().toLowerCase().contains(s.toString().toLowerCase()) ||
                                NetworkCheck.nullCheck(RoomName) &&
                                        RoomName.toLowerCase().contains(s.toString().toLowerCase())
                                ) {
                            newData.add(instance.Uniquemap.get(instance.dates.get(pos)).get(i));
                        }
                    }
                    // A new adapter over the filtered copy is set on every keystroke, so the day
                    // list in Uniquemap itself is never changed.
                    AgendaAdapter Agendadapter = instance.new AgendaAdapter(getActivity(), newData, instance);
                    list_of_Fav_Activity.setAdapter(Agendadapter);
                }
            });
        }

        /**
         * Shows the sort options in the popup and colors the active option dark and the others
         * light.
         */
        class SpinnerAdapter extends ArrayAdapter<String> {
            List<String> objects = null;

            public SpinnerAdapter(Context context, int textViewResourceId, List<String> objects) {
                super(context, textViewResourceId, objects);
                this.objects = objects;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {

                return getCustomView(position, convertView, parent);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = getCustomView(position, convertView, parent);
                TextView textView = (TextView) v.findViewById(R.id.txt_category);
                // The active option is recognized by comparing its text with the parent's
                // sortByValue.
                if (instance.sortByValue.equals(objects.get(position))) {
                    textView.setTextColor(Color.parseColor("#333333"));
                } else {
                    textView.setTextColor(Color.parseColor("#999999"));
                }
                return v;
            }


            public View getCustomView(int position, View convertView, ViewGroup parent) {

                LayoutInflater inflater = getActivity().getLayoutInflater();
                ViewHolder holder;
                // Recycled rows reuse the TextView cached in their tag instead of searching the
                // layout again.
                if (convertView == null) {


                    convertView = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);
                    holder = new ViewHolder();
                    holder.txt_category = (TextView) convertView
                            .findViewById(R.id.txt_category);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }


                // Color is set on every bind because recycled rows may carry the previous option's
                // color.
                if (instance.sortByValue.equals(objects.get(position))) {
                    holder.txt_category.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.txt_category.setTextColor(Color.parseColor("#999999"));
                }

                holder.txt_category.setText(objects.get(position));
                return convertView;
            }

            class ViewHolder {
                TextView txt_category;
            }
        }

    }

}
