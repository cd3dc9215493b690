/*
 * Shows one event's saved favourites as swipeable tabs. The event key comes from the launching
 * intent, onCreate turns the favourite settings into an ordered list of Favrites tab descriptors
 * with type codes, and SectionsPagerAdapter maps each page position to a fragment. When a page is
 * built, getItem runs the matching loader, which reads the per-event favourite tables through
 * DatabaseManager or the per-event JSON files, stores the result in one of this activity's list
 * fields and passes it to a nested static fragment. The fragments keep no search source of their
 * own: they cast getActivity() to this class and read those same fields (plus ekey, thm and the
 * notes lists) to filter on each keystroke or to share notes, so a section's loader must have run
 * before its search is used. Activity favourites are ordered by date and then by start time
 * through sortTime, ListValue and avoidRepeat, and the last open page index is kept in a static
 * field across activity instances.
 */
package com.pelnemex.eventapp.memodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.EventClass;
import com.pelnemex.eventapp.eventpediabetaModule.Exhibitors;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.NoteList;
import com.pelnemex.eventapp.eventpediabetaModule.Presenter;
import com.pelnemex.eventapp.eventpediabetaModule.Sponsors;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.Attendee;
import com.pelnemex.eventapp.models.AttendeeOnlineModel;
import com.pelnemex.eventapp.models.AttendeesModel;
import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.utils.MyFavoriteSingleClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.SingletonObjects;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Host of the favourites pager. Its package-private list fields are state shared with the nested
 * fragments, which reach them by casting getActivity() to this class, so every fragment here must
 * run inside a BookmarkTabsActivity.
 */
public class BookmarkTabsActivity extends FragmentActivity {

    int pos = 0;
    TextView TabNameText = null;
    /**
     * One Favrites entry per tab, in display order. getCount, getPageTitle and getItem all index
     * into this list by page position, so its order is the tab order and its size is the page
     * count.
     */
    ArrayList<Favrites> ListOfFavObject = new ArrayList<>();
    /**
     * Favourite activities for the activity tab. getActivityAdapter appends to this field and then
     * replaces it with the list returned by sortTime; the activity fragment's search filters
     * whatever this field holds at the time of the keystroke.
     */
    ArrayList<ActivitiesClass> ActivityFavriteObjectList = new ArrayList<>();
    /**
     * Favourite exhibitors, filled by getExhibitorAdapter and read by the exhibitor fragment's
     * search on each text change.
     */
    ArrayList<Exhibitors> ExhibitorFavriteObjectList = new ArrayList<>();
    /**
     * Favourite sponsors, filled by getSponserAdapter and read by the sponsor fragment's search on
     * each text change.
     */
    ArrayList<Sponsors> SponserFavriteObjectList = new ArrayList<>();
    /**
     * Favourite presenters, filled by getPresenterAdapter and read by the presenter fragment's
     * search on each text change.
     */
    ArrayList<Presenter> PresenterFavriteObjectList = new ArrayList<>();
    /**
     * Favourite agenda items, stored as ActivitiesClass objects by getAgendaAdapter and read by
     * the agenda fragment's search.
     */
    ArrayList<ActivitiesClass> AgendaFavriteObjectList = new ArrayList<>();
    /**
     * Favourited attendees, rebuilt from scratch by getAttendeeslistAdapter and filtered by
     * setSearchForAttendees.
     */
    ArrayList<Attendee> AttendeeFavriteObjectList = new ArrayList<>();
    /**
     * Flat list for the Notes tab built by getActivityNotesAdapter: each header String is followed
     * by the NoteList items filed under it. It stays null until the Notes page has been built
     * through getItem, and the Notes fragment checks for null before showing the share control.
     */
    ArrayList<Object> ObjectNotesAndHeader = null;
    /**
     * Scratch result of the notes search. It is cleared and refilled from ObjectNotesAndHeader on
     * every text change, then handed to a new BookmarkNotesAdapter.
     */
    private ArrayList<Object> ArrayListOfActivityDataList = new ArrayList<>();
    int width = 0;
    SectionsPagerAdapter mSectionsPagerAdapter = null;
    ArrayList<String> al = new ArrayList<>();
    /**
     * The {@link androidx.viewpager.widget.ViewPager} that will host the section contents.
     */
    ViewPager mViewPager;
    /**
     * Event key from the launching intent. It is the WHERE argument of every favourite query, the
     * folder name for the per-event JSON files, and is passed to every list adapter.
     */
    String ekey = null;
    ApplicationResource AppResource = null;
    /**
     * Per-event theme; its header colour styles the tab strip and its rounded menu drawable backs
     * the notes share control.
     */
    Theme thm = null;
    /**
     * Every note read by getNoteList, in file order. The share action walks this list, not the
     * header-and-notes list, so headers never appear in the shared text.
     */
    ArrayList<NoteList> AllNotesList = null;
    /**
     * Per-event favourite settings holder; onCreate reads which sections are enabled and their
     * headings from it.
     */
    MyFavoriteSingleClass inc_myFavorite = null;

    /**
     * Runs pending fragment transactions, then stores the current page index in the static
     * ApplicationClass.BookmarkTabPos, which onCreate passes to setCurrentItem so the next
     * instance reopens on the same tab.
     */
    @Override
    protected void onPause() {
        super.onPause();

        getSupportFragmentManager().executePendingTransactions();

        ApplicationClass.BookmarkTabPos = mViewPager.getCurrentItem();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Gives a non-EditText view a touch listener that hides the soft keyboard on every touch. The
     * listener returns false, so the touch is not consumed and still reaches the view's own
     * handling, which for the pager means swiping keeps working. An EditText is left alone so
     * tapping a search box can still bring the keyboard up.
     */
    private void onTapOutsideBehaviour(View view) {
        //Set up touch listener for non-text box views to hide keyboard.

        try {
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
     * Hides the keyboard using the window token of the currently focused view. When nothing has
     * focus, getCurrentFocus returns null, the dereference throws, and the catch prints the trace,
     * so calling this with no focus has no effect.
     */
    public void hideKeybord() {
        try {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the event key, fetches the per-event theme and favourite settings, builds the tab
     * descriptors, then wires the pager, the tab strip and the page-change listener. The tab list
     * must be complete before setAdapter, because the adapter reads its size and titles from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.me_module_bookmark_tabs_layout);

        Bundle b = getIntent().getExtras();
        // The launching intent must carry extras holding an "ekey" string; every query and file
        // path below depends on it.
        ekey = b.getString("ekey");

        AppResource = ApplicationResource.getInstance(getApplicationContext());

        thm = Theme.getInstance(this, ekey);

        inc_myFavorite =
                MyFavoriteSingleClass.getInc_myFavorite(BookmarkTabsActivity.this, ekey);

        // Each enabled section adds one tab with a type code that getItem switches on: a0
        // activities, p0 presenters, e0 exhibitors, s0 sponsors, ag agenda, att attendees. The
        // order of these checks is the order of the tabs, so moving a block moves its tab.
        try {
            if (inc_myFavorite.getFavSetting().isSFA_DisplayActivity()) {
                Favrites fav = new Favrites();
                fav.setTabName(inc_myFavorite.getFavSetting().getSFA_ActivityHeading());
                fav.setType("a0");
                ListOfFavObject.add(fav);
            }

            if (inc_myFavorite.getFavSetting().isSFA_DisplayPresenter()) {
                Favrites fav = new Favrites();
                fav.setTabName(inc_myFavorite.getFavSetting().getSFA_PresenterHeading());
                fav.setType("p0");
                ListOfFavObject.add(fav);
            }

            if (inc_myFavorite.getFavSetting().isSFA_DisplayExhibitor()) {
                Favrites fav = new Favrites();
                fav.setTabName(inc_myFavorite.getFavSetting().getSFA_ExhibitorHeading());
                fav.setType("e0");
                ListOfFavObject.add(fav);
            }

            if (inc_myFavorite.getFavSetting().isSFA_DisplaySponsor()) {
                Favrites fav = new Favrites();
                fav.setTabName(inc_myFavorite.getFavSetting().getSFA_SponsorHeading());
                fav.setType("s0");
                ListOfFavObject.add(fav);
            }

            if (inc_myFavorite.getFavSetting().isSFA_DisplayAgenda()) {
                Favrites fav = new Favrites();
                fav.setTabName(inc_myFavorite.getFavSetting().getSFA_AgendaHeading());
                fav.setType("ag");
                ListOfFavObject.add(fav);
            }

            if (inc_myFavorite.getFavSetting().isDisplayAttendee()) {
                Favrites fav = new Favrites();
                // A null attendee heading falls back to the literal title "Attendee"; the other
                // sections use their heading as given.
                fav.setTabName(inc_myFavorite.getFavSetting().getAttendeeHeading() != null ? inc_myFavorite.getFavSetting().getAttendeeHeading() : "Attendee");
                fav.setType("att");
                ListOfFavObject.add(fav);
            }

            // The Notes tab with type n0 is added after all enabled sections, so it is the last
            // page. Because it sits inside the same try, an exception from any settings call above
            // skips it too, and the tabs added before the exception stand.
            Favrites fav = new Favrites();
            fav.setTabName("Notes");
            fav.setType("n0");
            ListOfFavObject.add(fav);
        } catch (Exception e) {
        }


        // Create the adapter that will return a fragment for each enabled tab.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // Touches on the pager itself hide a keyboard left open by a tab's search box.
        onTapOutsideBehaviour(mViewPager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Reopens the tab whose index onPause last stored in the static
        // ApplicationClass.BookmarkTabPos.
        mViewPager.setCurrentItem(ApplicationClass.BookmarkTabPos);

        // The tab strip draws no full underline; the indicator and the title text take the theme
        // header colour, and titles other than the selected one draw at half alpha.
        PagerTabStrip pagerTabStrip = PagerTabStrip.class.cast(findViewById(R.id.pager_title_strip));
        pagerTabStrip.setDrawFullUnderline(false);
        pagerTabStrip.setTabIndicatorColor(thm.getHeaderBackColor());
        pagerTabStrip.setBackgroundColor(Color.WHITE);
        pagerTabStrip.setNonPrimaryAlpha(0.5f);
        pagerTabStrip.setTextSpacing(20);
        pagerTabStrip.setTextColor(thm.getHeaderBackColor());
        pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);

        // On every page change the search box is emptied and the keyboard hidden. Every tab
        // inflates the same layout with the same searchbox id, so findViewById returns the first
        // such view in the activity's hierarchy; emptying it fires that box's watcher, which
        // restores its full list. A missing view throws and is ignored by the catch.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    EditText search_Box_Edtxt = (EditText) findViewById(R.id.searchbox);
                    search_Box_Edtxt.setText("");

                    hideKeybord();
                } catch (Exception e) {
                    // do nothing
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

    }

    /**
     * A {@link FragmentStatePagerAdapter} that returns a fragment
     * representing an object in the collection.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds the fragment for a page from its tab's type code. Each branch empties the
         * activity's list for that section before the loader runs, because the loaders append to
         * that same field; without the clear, building a page a second time would list every
         * favourite twice. The attendee loader clears the list itself as well. A type code with no
         * branch returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (ListOfFavObject.get(position).getType().equals("a0")) {

                ActivityFavriteObjectList.clear();

                ActivityFavriteObjectList = getActivityAdapter();

                fragment = new MeBookmarkActivityFragment(ActivityFavriteObjectList);
            } else if (ListOfFavObject.get(position).getType().equals("p0")) {

                PresenterFavriteObjectList.clear();

                PresenterFavriteObjectList = getPresenterAdapter();

                fragment = new MeBookmarkPresenterFragment(PresenterFavriteObjectList);
            } else if (ListOfFavObject.get(position).getType().equals("e0")) {
                ExhibitorFavriteObjectList.clear();

                ExhibitorFavriteObjectList = getExhibitorAdapter();

                fragment = new MeBookmarkExhibitorsFragment(ExhibitorFavriteObjectList);
            } else if (ListOfFavObject.get(position).getType().equals("s0")) {

                SponserFavriteObjectList.clear();

                SponserFavriteObjectList = getSponserAdapter();

                fragment = new MeBookmarkSponsorsFragment(SponserFavriteObjectList);
            } else if (ListOfFavObject.get(position).getType().equals("n0")) {

                // The notes loader's result is not passed in: it stores ObjectNotesAndHeader and
                // AllNotesList on the activity, and the Notes fragment reads those fields when its
                // view is created. The adapter it returns is not used here.
                getActivityNotesAdapter();

                fragment = new MeBookmarkNotesFragment();
            } else if (ListOfFavObject.get(position).getType().equals("ag")) {

                AgendaFavriteObjectList.clear();

                AgendaFavriteObjectList = getAgendaAdapter();

                fragment = new MeBookmarkAgentaFragment(AgendaFavriteObjectList);
            } else if (ListOfFavObject.get(position).getType().equals("att")) {
                AttendeeFavriteObjectList.clear();

                AttendeeFavriteObjectList = getAttendeeslistAdapter();

                fragment = new MeBookmarkAttendeeFragment(AttendeeFavriteObjectList);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return ListOfFavObject.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return ListOfFavObject.get(position).getTabName();
        }

        /**
         * Overridden with an empty body, so the saved state handed back by the pager is not
         * restored and pages are created again through getItem, which reloads their data.
         */
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
            // Do nothing.
        }

    }

    /**
     * Activity favourites tab: shows the list passed in and filters the activity's
     * ActivityFavriteObjectList by name as the user types.
     */
    public static class MeBookmarkActivityFragment extends Fragment {
        ArrayList<ActivitiesClass> activityFavriteObjectList = null;

        /**
         * No-argument constructor, needed when the fragment framework re-creates the fragment; it
         * starts with an empty list, so such a fragment shows nothing until the page is built
         * again through getItem.
         */
        public MeBookmarkActivityFragment() {
            this(new ArrayList<ActivitiesClass>());
        }

        public MeBookmarkActivityFragment(ArrayList<ActivitiesClass> activityFavriteObjectList) {
            this.activityFavriteObjectList = activityFavriteObjectList;
        }

        /**
         * Inflates the shared favourites list layout, binds the list passed to the constructor,
         * then wires the clear button and the search watcher. The event key for the adapter comes
         * from the host activity.
         */
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.me_session_list, container, false);
            ListView list_of_Fav_Activity = (ListView)
                    view.findViewById(R.id.favListView);

            BookmarkActivityAdapter activityAdapter = new BookmarkActivityAdapter(getActivity(),
                    R.layout.me_bookmarklist_items, activityFavriteObjectList, ((BookmarkTabsActivity) getActivity()).ekey);

            list_of_Fav_Activity.setAdapter(activityAdapter);

            ImageButton clearButtion = (ImageButton) view.findViewById(R.id.clearButtion);
            final EditText SearchExhibitor = (EditText) view.findViewById(R.id.searchbox);
            // The box is reset before the watcher is attached below, so this reset does not
            // trigger a filter pass.
            SearchExhibitor.setText("");
            // Emptying the box fires the watcher with an empty query, which matches every name and
            // so restores the full list; the keyboard is then hidden through the box's own window
            // token.
            clearButtion.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SearchExhibitor.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchExhibitor.getWindowToken(), 0);
                }
            });

            addSearchTOEditTextActivity(SearchExhibitor, list_of_Fav_Activity, clearButtion);

            return view;
        }

        /**
         * Filters on every text change and replaces the list's adapter with a new one over the
         * matches. An item is kept when its lower-cased activity name starts with or contains the
         * lower-cased query; a prefix is also a substring, so the result is that of a contains
         * test. Example: query "key" keeps "Keynote" and "Opening keynote" but not "Lunch". An
         * empty query matches every name. The source is the activity's field, read on each
         * keystroke.
         */
        private void addSearchTOEditTextActivity(EditText SearchActivity, final ListView list_of_Fav_Activity, final ImageButton clearButtion) {
            SearchActivity.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    if (cs.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                    clearButtion.setVisibility(View.VISIBLE);

                    ArrayList<ActivitiesClass> filterData = new ArrayList<>();

                    filterData.clear();

                    for (int i = 0; i < ((BookmarkTabsActivity) getActivity()).ActivityFavriteObjectList.size(); i++) {

                        if (((BookmarkTabsActivity) getActivity()).ActivityFavriteObjectList.get(i).getEAC_ActivityName().toLowerCase().startsWith(cs.toString().toLowerCase()) || ((BookmarkTabsActivity) getActivity()).ActivityFavriteObjectList.get(i).getEAC_ActivityName().toLowerCase().contains(cs.toString().toLowerCase())) {
                            filterData.add(((BookmarkTabsActivity) getActivity()).ActivityFavriteObjectList.get(i));
                        }

                    }

                    BookmarkActivityAdapter activityAdapter = new BookmarkActivityAdapter(getActivity(),
                            R.layout.me_bookmarklist_items, filterData, ((BookmarkTabsActivity) getActivity()).ekey);

                    list_of_Fav_Activity.setAdapter(activityAdapter);

                }


                // Hides the clear button when the text before the change is empty.
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }

                // Runs after onTextChanged, which always sets the button visible; for an empty
                // result this hides it again, so the button ends visible only while the box holds
                // text.
                @Override
                public void afterTextChanged(Editable cs) {

                    if (cs.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    /**
     * Attendee favourites tab. It shows the list passed in, but its search is attached through the
     * activity's setSearchForAttendees, which filters the activity's AttendeeFavriteObjectList.
     */
    public static class MeBookmarkAttendeeFragment extends Fragment {
        ArrayList<Attendee> AttendeeFavriteObjectList = null;

        /**
         * No-argument constructor for re-creation by the fragment framework; it starts with an
         * empty list.
         */
        public MeBookmarkAttendeeFragment() {
            this(new ArrayList<Attendee>());
        }

        public MeBookmarkAttendeeFragment(ArrayList<Attendee> AttendeeFavriteObjectList) {
            this.AttendeeFavriteObjectList = AttendeeFavriteObjectList;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.me_session_list, container, false);

            ListView list_of_Fav_Attendee = (ListView)
                    view.findViewById(R.id.favListView);

            // The adapter receives the event key from the host activity, so this fragment must run
            // inside a BookmarkTabsActivity.
            BookmarkAttendeeListAdapter attendeeAdapter = new BookmarkAttendeeListAdapter(getActivity(), AttendeeFavriteObjectList, ((BookmarkTabsActivity) getActivity()).ekey);

            list_of_Fav_Attendee.setAdapter(attendeeAdapter);

            ImageButton clearButtion = (ImageButton) view.findViewById(R.id.clearButtion);
            final EditText SearchAttendee = (EditText) view.findViewById(R.id.searchbox);
            // The box is reset before the activity attaches its watcher, so this reset does not
            // filter. The clear button below empties the box, which fires that watcher with an
            // empty query.
            SearchAttendee.setText("");
            clearButtion.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SearchAttendee.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchAttendee.getWindowToken(), 0);
                }
            });

            ((BookmarkTabsActivity) getActivity()).setSearchForAttendees(SearchAttendee, list_of_Fav_Attendee, clearButtion);

            return view;
        }

    }


    /**
     * Notes tab. It holds no state of its own: the list, the share text and the theme all come
     * from the host activity's ObjectNotesAndHeader, AllNotesList, thm and ekey, which
     * getActivityNotesAdapter and getNoteList fill when getItem builds this page.
     */
    public static class MeBookmarkNotesFragment extends Fragment {

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

            // inflate the layout
            View view = inflater.inflate(R.layout.me_session_list, container, false);
            ListView listViewNotes = (ListView)
                    view.findViewById(R.id.favListView);

            RelativeLayout rl_BgImg = (RelativeLayout) view.findViewById(R.id.rlImageBg);
            // The share control is made visible only when there is at least one header or note;
            // otherwise it keeps the visibility set in the layout. The SDK check calls
            // setBackground on Jelly Bean and later and setBackgroundDrawable on older releases.
            if (((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader != null && ((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader.size() > 0) {
                rl_BgImg.setVisibility(View.VISIBLE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    rl_BgImg.setBackground(((BookmarkTabsActivity) getActivity()).thm.getMenuImageColorWithRound());
                } else {
                    rl_BgImg.setBackgroundDrawable(((BookmarkTabsActivity) getActivity()).thm.getMenuImageColorWithRound());
                }
            }


            // The adapter wraps the activity's header-and-notes list directly, so headers and
            // notes are interleaved exactly as getActivityNotesAdapter built them.
            BookmarkNotesAdapter notesAdapter = new BookmarkNotesAdapter(getActivity(), ((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader, ((BookmarkTabsActivity) getActivity()).ekey);

            listViewNotes.setAdapter(notesAdapter);

            ImageButton clearButtion = (ImageButton) view.findViewById(R.id.clearButtion);

            final EditText SearchExhibitor = (EditText) view.findViewById(R.id.searchbox);
            SearchExhibitor.setText("");

            clearButtion.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    SearchExhibitor.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchExhibitor.getWindowToken(), 0);
                }
            });

            // Share all notes as plain text.
            rl_BgImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The subject is "Notes - " followed by the event's long name when the
                    // application object holds an EventClass, and just "Notes" otherwise.
                    EventClass evntcls = ((ApplicationClass) getActivity().getApplication()).getEc();

                    String eventname = null;

                    if (evntcls != null) {
                        eventname = "Notes" + " - " + evntcls.getCEV_LongName();
                    } else {
                        eventname = "Notes";
                    }

                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, eventname);
                    String msg = null;
                    StringBuffer msgBfr = new StringBuffer();

                    // Builds one text block per note in AllNotesList, picking the layout by
                    // activityIndicator, and follows each block with a blank line. msg is declared
                    // outside the loop, so a note whose indicator is none of the six handled
                    // reuses the previous note's block, or the text null if it comes first.
                    for (NoteList activitynoteList : ((BookmarkTabsActivity) getActivity()).AllNotesList) {
                        if (activitynoteList.getActivityIndicator().equals("A")) {
                            String[] eventTime = null;
                            String eventdate = null;
                            // The separator handed to NetworkCheck.getDateStringInStringFormat is
                            // "-" when the stored date contains one and "+" otherwise; the pattern
                            // "EEEE, MMMM dd" yields the weekday name, month name and day of
                            // month.
                            if (activitynoteList.getActivityDate().contains("-")) {
                                eventdate = NetworkCheck.getDateStringInStringFormat("-", activitynoteList.getActivityDate(), "EEEE, MMMM dd");
                            } else {
                                eventdate = NetworkCheck.getDateStringInStringFormat("+", activitynoteList.getActivityDate(), "EEEE, MMMM dd");
                            }
                            // The stored time is split on "-" into start and end, so it needs at
                            // least one "-": for example "9:00 AM-10:00 AM" gives "9:00 AM" as
                            // Start Time and "10:00 AM" as End Time.
                            eventTime = activitynoteList.getActivityTime().split("-");

                            msg = "Name: " + activitynoteList.getActivityname() + "\n"
                                    + "Date: " + eventdate + "\n"
                                    + "Start Time: " + eventTime[0] + "\n"
                                    + "End Time: " + eventTime[1] + "\n\n" + activitynoteList.getActivityNotes();
                        }

                        // Exhibitor notes put the booth in getBodyData's second argument and the
                        // contact person in the third, labelled Booth and Contact Person.
                        if (activitynoteList.getActivityIndicator().equals("E")) {
                            msg = getBodyData(activitynoteList.getActivityname(),
                                    activitynoteList.getExhibitorBooth(),
                                    activitynoteList.getExhibitorContactPerson(),
                                    activitynoteList.getEmail(),
                                    activitynoteList.getPhone(),
                                    activitynoteList.getActivityNotes(), "E").toString();
                        }

                        // Sponsor notes pass an empty booth and put the website in the third
                        // argument, which getBodyData labels Website for flag S.
                        if (activitynoteList.getActivityIndicator().equals("S")) {
                            msg = getBodyData(activitynoteList.getActivityname(),
                                    "",
                                    activitynoteList.getWebsite(),
                                    activitynoteList.getEmail(),
                                    activitynoteList.getPhone(),
                                    activitynoteList.getActivityNotes(), "S").toString();
                        }

                        // Presenter notes follow the sponsor layout; flag P also labels the third
                        // argument Website.
                        if (activitynoteList.getActivityIndicator().equals("P")) {
                            msg = getBodyData(activitynoteList.getActivityname(),
                                    "",
                                    activitynoteList.getWebsite(),
                                    activitynoteList.getEmail(),
                                    activitynoteList.getPhone(),
                                    activitynoteList.getActivityNotes(), "P").toString();
                        }

                        // Agenda notes carry only a date, passed in the third argument and
                        // labelled AgendaDate, with empty booth, email and phone.
                        if (activitynoteList.getActivityIndicator().equals("ag")) {
                            msg = getBodyData(activitynoteList.getActivityname(),
                                    "",
                                    activitynoteList.getActivityDate(),
                                    "",
                                    "",
                                    activitynoteList.getActivityNotes(), "ag").toString();
                        }

                        // Attendee notes put the title in the second argument and the employer in
                        // the third; flag AT relabels them Title and Employer.
                        if (activitynoteList.getActivityIndicator().equals("AT")) {
                            msg = getBodyData(activitynoteList.getActivityname(),
                                    activitynoteList.getTitle(),
                                    activitynoteList.getEmployer(),
                                    activitynoteList.getEmail(),
                                    activitynoteList.getPhone(),
                                    activitynoteList.getActivityNotes(), "AT").toString();
                        }

                        msgBfr.append(msg + "\n\n");

                    }
                    // All blocks go into one plain-text body, and the chooser lets the user pick
                    // any app that handles ACTION_SEND.
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, msgBfr.toString());
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
                    startActivity(Intent.createChooser(emailIntent, ""));

                }
            });

            addSearchTOEditTextNoteList(SearchExhibitor, listViewNotes, clearButtion);
            return view;

        }

        /**
         * Formats one note as labelled lines: Name first, then the second and third arguments
         * under labels chosen by flag, then Email and Phone, then a blank line and the note text.
         * Each optional line is added only when NetworkCheck.nullCheck accepts its value. Example:
         * flag "E", name "North Hall Demo", booth "12", contact "Sales desk", email and phone
         * rejected by nullCheck, note "Follow up" gives Name: North Hall Demo, Booth: 12, Contact
         * Person: Sales desk, a blank line, then Follow up.
         */
        StringBuffer getBodyData(String NoteListName, String NoteListBooth, String NoteListContactPerson, String email, String phone, String notes, String flag) {

            StringBuffer msgBodyBfr = new StringBuffer();

            msgBodyBfr.append("Name: " + NoteListName);
            // The second argument is labelled Title for attendee notes and Booth for every other
            // flag; the sponsor, presenter and agenda callers pass an empty string here.
            if (NetworkCheck.nullCheck(NoteListBooth)) {
                if (flag.equals("AT")) {
                    msgBodyBfr.append("\nTitle: " + NoteListBooth);
                } else {
                    msgBodyBfr.append("\nBooth: " + NoteListBooth);
                }
            }
            // The third argument's label depends on flag: E gives Contact Person, S and P give
            // Website, ag gives AgendaDate and AT gives Employer. A flag outside these five drops
            // the line even when the value is present.
            if (NetworkCheck.nullCheck(NoteListContactPerson)) {
                if (flag.equals("E")) {
                    msgBodyBfr.append("\nContact Person: " + NoteListContactPerson);
                }
                if (flag.equals("S")) {
                    msgBodyBfr.append("\nWebsite: " + NoteListContactPerson);
                }
                if (flag.equals("P")) {
                    msgBodyBfr.append("\nWebsite: " + NoteListContactPerson);
                }
                if (flag.equals("ag")) {
                    msgBodyBfr.append("\nAgendaDate: " + NoteListContactPerson);
                }
                if (flag.equals("AT")) {
                    msgBodyBfr.append("\nEmployer: " + NoteListContactPerson);
                }

            }
            if (NetworkCheck.nullCheck(email)) {
                msgBodyBfr.append("\nEmail: " + email);
            }
            if (NetworkCheck.nullCheck(phone)) {
                msgBodyBfr.append("\nPhone: " + phone);
            }
            // The note text is appended unconditionally, after a blank line, even when no optional
            // line was added.
            msgBodyBfr.append("\n\n" + notes);
            return msgBodyBfr;
        }


        /**
         * Rebuilds the activity's ArrayListOfActivityDataList from ObjectNotesAndHeader on every
         * text change and binds a new adapter over it. A header that matches the query brings
         * every note after it, up to the next header; a note that matches on its own is added
         * unless that same object is already in the result, checked by reference. Matching is
         * case-insensitive, on the header text, or for a note on its profile name and note text. A
         * matching note whose header did not match appears without that header.
         */
        private void addSearchTOEditTextNoteList(EditText SearchSponsers, final ListView lv, final ImageButton clearButtion) {
            SearchSponsers.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    if (SearchSponsers.getText().toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                    clearButtion.setVisibility(View.VISIBLE);
                    // The query length decides both the empty-query copy and the prefix comparison
                    // below.
                    int len = cs.length();

                    ((BookmarkTabsActivity) getActivity()).ArrayListOfActivityDataList.clear();

                    String entryText = null;
                    for (int i = 0; i < ((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader.size(); i++) {

                        if (((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader.get(i) instanceof String) {
                            String titles = (String) ((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader.get(i);

                            entryText = titles;
                        } else {
                            NoteList activity = (NoteList) ((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader.get(i);

                            // For a note, the searchable text is the profile name, the name again
                            // and the note text, joined by spaces. Example: name "Keynote" and
                            // note "ask about slides" give "Keynote Keynote ask about slides", so
                            // the query "slides" matches this note.
                            entryText = activity.getActivityname();
                            if (activity.getActivityname() != null) {
                                entryText = entryText + " " + activity.getActivityname();
                            }
                            if (activity.getActivityNotes() != null) {
                                entryText = entryText + " " + activity.getActivityNotes();
                            }
                        }

                        // An empty query copies every element in order; the match branch below is
                        // skipped because it requires len != 0.
                        if (len == 0) {
                            ((BookmarkTabsActivity) getActivity()).ArrayListOfActivityDataList.add(((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader.get(i));
                        }
                        // A query longer than the entry text cannot match, and this test also
                        // keeps subSequence(0, len) from running past the end of the entry. The
                        // match is a case-insensitive prefix test or a case-insensitive contains
                        // test.
                        if (len <= entryText.length()) {
                            if (len != 0) {
                                if (cs.toString().equalsIgnoreCase((String) entryText.subSequence(0, len))
                                        || entryText.toLowerCase().contains(cs.toString().toLowerCase())) {

                                    if (((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader.get(i) instanceof String) {
                                        // A matching header brings all of its notes with it.
                                        ((BookmarkTabsActivity) getActivity()).ArrayListOfActivityDataList.add(((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader.get(i));
                                        // Walks forward from the matching header and copies notes
                                        // until the next header String or the end of the list.
                                        int j = i + 1;
                                        while (j < ((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader.size() && ((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader.get(j) instanceof NoteList) {
                                            ((BookmarkTabsActivity) getActivity()).ArrayListOfActivityDataList.add(((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader.get(j));
                                            j++;
                                        }
                                    } else {
                                        // Skips a note already copied as part of a matching
                                        // header's group, so a query that hits both the header and
                                        // one of its notes lists that note once. Example: header
                                        // "Booth visits" followed by a note whose text contains
                                        // "booth"; the query "booth" adds the header and its notes
                                        // first, then finds this note already present.
                                        boolean flag = false;
                                        for (int k = 0; k < ((BookmarkTabsActivity) getActivity()).ArrayListOfActivityDataList.size(); k++) {
                                            if (((BookmarkTabsActivity) getActivity()).ArrayListOfActivityDataList.get(k) instanceof NoteList) {
                                                if (((BookmarkTabsActivity) getActivity()).ArrayListOfActivityDataList.get(k) == ((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader.get(i)) {
                                                    flag = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!flag) {
                                            ((BookmarkTabsActivity) getActivity()).ArrayListOfActivityDataList.add(((BookmarkTabsActivity) getActivity()).ObjectNotesAndHeader.get(i));
                                        }
                                    }

                                }
                            }
                        }
                    }
                    // A new adapter is created for every keystroke, all over the same shared
                    // scratch list.
                    BookmarkNotesAdapter activityAdapter = new BookmarkNotesAdapter(
                            getActivity(), ((BookmarkTabsActivity) getActivity()).ArrayListOfActivityDataList, ((BookmarkTabsActivity) getActivity()).ekey);

                    lv.setAdapter(activityAdapter);
                }


                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }

                @Override
                public void afterTextChanged(Editable cs) {

                    if (cs.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }
            });
        }

        /**
         * Replaces an adapter's contents with the given items one by one, notifies it of the
         * change and binds it to the list view again.
         */
        public class AdapterHelper {
            public void update(BookmarkNotesAdapter adapter, ArrayList<Object> ObjectNotesAndHeader, ListView lv) {
                adapter.clear();
                for (Object obj : ObjectNotesAndHeader) {
                    adapter.add(obj);
                }
                adapter.notifyDataSetChanged();
                lv.setAdapter(adapter);
            }
        }


    }


    /**
     * Agenda favourites tab: shows the list passed in and filters the activity's
     * AgendaFavriteObjectList by name as the user types.
     */
    public static class MeBookmarkAgentaFragment extends Fragment {
        ArrayList<ActivitiesClass> agendaFavriteObjectList = null;

        /**
         * No-argument constructor for re-creation by the fragment framework; it starts with an
         * empty list.
         */
        public MeBookmarkAgentaFragment() {
            this(new ArrayList<ActivitiesClass>());
        }

        public MeBookmarkAgentaFragment(ArrayList<ActivitiesClass> agendaFavriteObjectList) {
            this.agendaFavriteObjectList = agendaFavriteObjectList;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.me_session_list, container, false);

            ListView list_of_Fav_Activity = (ListView)
                    view.findViewById(R.id.favListView);

            BookmarkAgendaAdapter activityAdapter = new BookmarkAgendaAdapter(getActivity(), agendaFavriteObjectList, ((BookmarkTabsActivity) getActivity()).ekey);

            list_of_Fav_Activity.setAdapter(activityAdapter);

            ImageButton clearButtion = (ImageButton) view.findViewById(R.id.clearButtion);
            final EditText SearchExhibitor = (EditText) view.findViewById(R.id.searchbox);

            // The box is reset before the watcher is attached, so the reset does not filter; the
            // clear button below empties it, which restores the full list through the watcher.
            SearchExhibitor.setText("");
            clearButtion.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SearchExhibitor.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchExhibitor.getWindowToken(), 0);
                }
            });

            addSearchTOEditTextActivity(SearchExhibitor, list_of_Fav_Activity, clearButtion);

            return view;
        }

        /**
         * Keeps each agenda favourite whose lower-cased name contains the lower-cased query and
         * binds a new BookmarkAgendaAdapter over the matches. The names tested are those
         * getAgendaAdapter copied from the Agenda_Name column. An empty query matches every name.
         */
        private void addSearchTOEditTextActivity(EditText SearchActivity, final ListView list_of_Fav_Activity, final ImageButton clearButtion) {
            SearchActivity.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    if (cs.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                    clearButtion.setVisibility(View.VISIBLE);

                    ArrayList<ActivitiesClass> filterData = new ArrayList<>();

                    filterData.clear();

                    for (int i = 0; i < ((BookmarkTabsActivity) getActivity()).AgendaFavriteObjectList.size(); i++) {

                        if (((BookmarkTabsActivity) getActivity()).AgendaFavriteObjectList.get(i).getEAC_ActivityName().toLowerCase().startsWith(cs.toString().toLowerCase()) || ((BookmarkTabsActivity) getActivity()).AgendaFavriteObjectList.get(i).getEAC_ActivityName().toLowerCase().contains(cs.toString().toLowerCase())) {
                            filterData.add(((BookmarkTabsActivity) getActivity()).AgendaFavriteObjectList.get(i));
                        }

                    }

                    BookmarkAgendaAdapter activityAdapter = new BookmarkAgendaAdapter(getActivity(), filterData, ((BookmarkTabsActivity) getActivity()).ekey);

                    list_of_Fav_Activity.setAdapter(activityAdapter);

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }

                // Runs after onTextChanged; for an empty result it hides the button that
                // onTextChanged made visible, so the button shows only while there is text.
                @Override
                public void afterTextChanged(Editable cs) {

                    if (cs.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }
            });
        }

    }

    /**
     * Attendee search, kept on the activity because it reads AttendeeFavriteObjectList directly.
     * An attendee is kept when its name, title or employer contains the query, case-insensitively;
     * each field is tested only when NetworkCheck.nullCheck accepts it. Example: the query "eng"
     * keeps an attendee titled "Senior Engineer" even if neither name nor employer match. The
     * filtered list goes into a new BookmarkAttendeeListAdapter bound to the list view.
     */
    private void setSearchForAttendees(EditText SearchADetails, final ListView attendiesListView, final ImageButton ClearButtion) {
        SearchADetails.addTextChangedListener(new TextWatcher() {
            // The three callbacks read the box's current text rather than their arguments;
            // afterTextChanged runs last, so the clear button ends hidden whenever the box is
            // empty and visible otherwise.
            @Override
            public void afterTextChanged(Editable s) {
                if (SearchADetails.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (SearchADetails.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                if (SearchADetails.getText().toString().equals("")) {
                    ClearButtion.setVisibility(View.GONE);
                }
                ClearButtion.setVisibility(View.VISIBLE);

                ArrayList<Attendee> filtertedList = new ArrayList<>();
                filtertedList.clear();
                for (Attendee att : AttendeeFavriteObjectList) {
                    if ((NetworkCheck.nullCheck(att.getName()) && (att.getName().toLowerCase().startsWith(cs.toString().toLowerCase()) || att.getName().toLowerCase().contains(cs.toString().toLowerCase().toLowerCase()))) || (NetworkCheck.nullCheck(att.getTitle()) && (att.getTitle().toLowerCase().startsWith(cs.toString().toLowerCase()) || att.getTitle().toLowerCase().contains(cs.toString().toLowerCase().toLowerCase()))) || (NetworkCheck.nullCheck(att.getEmployer()) && (att.getEmployer().toLowerCase().startsWith(cs.toString().toLowerCase()) || att.getEmployer().toLowerCase().contains(cs.toString().toLowerCase().toLowerCase())))) {
                        filtertedList.add(att);
                    }
                }
                BookmarkAttendeeListAdapter attendeeAdapter = new BookmarkAttendeeListAdapter(BookmarkTabsActivity.this, filtertedList, ekey);
                attendiesListView.setAdapter(attendeeAdapter);
            }
        });
    }


    /**
     * Exhibitor favourites tab: shows the list passed in and filters the activity's
     * ExhibitorFavriteObjectList by display name as the user types.
     */
    public static class MeBookmarkExhibitorsFragment extends Fragment {

        ArrayList<Exhibitors> exhibitorFavriteObjectList = null;

        /**
         * No-argument constructor for re-creation by the fragment framework; it starts with an
         * empty list.
         */
        public MeBookmarkExhibitorsFragment() {
            this(new ArrayList<Exhibitors>());
        }

        public MeBookmarkExhibitorsFragment(ArrayList<Exhibitors> exhibitorFavriteObjectList) {
            this.exhibitorFavriteObjectList = exhibitorFavriteObjectList;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.me_session_list, container, false);

            ListView list_of_Fav_Exhibitors = (ListView)
                    view.findViewById(R.id.favListView);

            BookmarkExhibitorAdapter exhibitorListAdp = new BookmarkExhibitorAdapter(getActivity(),
                    exhibitorFavriteObjectList, ((BookmarkTabsActivity) getActivity()).ekey);

            list_of_Fav_Exhibitors.setAdapter(exhibitorListAdp);

            ImageButton clearButtion = (ImageButton) view.findViewById(R.id.clearButtion);
            final EditText SearchExhibitor = (EditText) view.findViewById(R.id.searchbox);

            // The box is reset before the watcher is attached, so the reset does not filter.
            SearchExhibitor.setText("");
            clearButtion.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SearchExhibitor.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchExhibitor.getWindowToken(), 0);
                }
            });

            addSearchTOEditTextExhibitors(SearchExhibitor, list_of_Fav_Exhibitors, clearButtion);

            return view;
        }

        /**
         * Keeps each exhibitor whose lower-cased display name contains the lower-cased query and
         * binds a new BookmarkExhibitorAdapter over the matches. An empty query matches every
         * name, so clearing the box restores the full list.
         */
        private void addSearchTOEditTextExhibitors(EditText SearchExhibitor, final ListView list_of_Fav_Exhibitors, final ImageButton clearButtion) {
            SearchExhibitor.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    if (cs.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                    clearButtion.setVisibility(View.VISIBLE);

                    ArrayList<Exhibitors> filterData = new ArrayList<>();

                    filterData.clear();

                    for (int i = 0; i < ((BookmarkTabsActivity) getActivity()).ExhibitorFavriteObjectList.size(); i++) {

                        if (((BookmarkTabsActivity) getActivity()).ExhibitorFavriteObjectList.get(i).getEEX_DisplayName().toLowerCase().startsWith(cs.toString().toLowerCase()) || ((BookmarkTabsActivity) getActivity()).ExhibitorFavriteObjectList.get(i).getEEX_DisplayName().toLowerCase().contains(cs.toString().toLowerCase())) {
                            filterData.add(((BookmarkTabsActivity) getActivity()).ExhibitorFavriteObjectList.get(i));
                        }

                    }

                    BookmarkExhibitorAdapter activityAdapter = new BookmarkExhibitorAdapter(getActivity(),
                            filterData, ((BookmarkTabsActivity) getActivity()).ekey);

                    list_of_Fav_Exhibitors.setAdapter(activityAdapter);

                }


                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }

                // Runs after onTextChanged; for an empty result it hides the button again, so the
                // button shows only while there is text.
                @Override
                public void afterTextChanged(Editable cs) {

                    if (cs.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }
            });
        }

    }

    /**
     * Presenter favourites tab: shows the list passed in and filters the activity's
     * PresenterFavriteObjectList by full name as the user types.
     */
    public static class MeBookmarkPresenterFragment extends Fragment {
        ArrayList<Presenter> presenterFavriteObjectList = null;

        /**
         * No-argument constructor for re-creation by the fragment framework; it starts with an
         * empty list.
         */
        public MeBookmarkPresenterFragment() {
            this(new ArrayList<Presenter>());
        }

        public MeBookmarkPresenterFragment(ArrayList<Presenter> presenterFavriteObjectList1) {
            this.presenterFavriteObjectList = presenterFavriteObjectList1;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.me_session_list, container, false);

            ListView list_of_Fav_Presenters = (ListView)
                    view.findViewById(R.id.favListView);

            BookmarkPresenterAdapter presenterListAdp = new BookmarkPresenterAdapter(getActivity(), presenterFavriteObjectList, ((BookmarkTabsActivity) getActivity()).ekey);

            list_of_Fav_Presenters.setAdapter(presenterListAdp);

            ImageButton clearButtion = (ImageButton) view.findViewById(R.id.clearButtion);
            final EditText SearchPresenter = (EditText) view.findViewById(R.id.searchbox);

            SearchPresenter.setText("");
            clearButtion.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SearchPresenter.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchPresenter.getWindowToken(), 0);
                }
            });
            addSearchTOEditTextPresenters(SearchPresenter, list_of_Fav_Presenters, clearButtion);

            return view;
        }

        /**
         * Keeps each presenter whose lower-cased full name contains the lower-cased query and
         * binds a new BookmarkPresenterAdapter over the matches. The names come from the
         * Presenter_Name column copied by getPresenterAdapter. An empty query matches every name.
         */
        private void addSearchTOEditTextPresenters(EditText SearchPresenter, final ListView list_of_Fav_Presenters, final ImageButton clearButtion) {
            SearchPresenter.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    if (cs.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                    clearButtion.setVisibility(View.VISIBLE);

                    ArrayList<Presenter> filterData = new ArrayList<>();

                    filterData.clear();

                    for (Presenter presenter : ((BookmarkTabsActivity) getActivity()).PresenterFavriteObjectList) {

                        if (presenter.getPresenterFnameLname().toLowerCase().startsWith(cs.toString().toLowerCase()) || presenter.getPresenterFnameLname().toLowerCase().contains(cs.toString().toLowerCase())) {
                            filterData.add(presenter);
                        }

                    }

                    BookmarkPresenterAdapter presenterListAdp = new BookmarkPresenterAdapter(getActivity(), filterData, ((BookmarkTabsActivity) getActivity()).ekey);

                    list_of_Fav_Presenters.setAdapter(presenterListAdp);

                }


                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }

                // Runs after onTextChanged; for an empty result it hides the button again, so the
                // button shows only while there is text.
                @Override
                public void afterTextChanged(Editable cs) {

                    if (cs.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    /**
     * Sponsor favourites tab: shows the list passed in and filters the activity's
     * SponserFavriteObjectList by name as the user types.
     */
    public static class MeBookmarkSponsorsFragment extends Fragment {
        ArrayList<Sponsors> sponserFavriteObjectList = null;

        /**
         * No-argument constructor for re-creation by the fragment framework; it starts with an
         * empty list.
         */
        public MeBookmarkSponsorsFragment() {
            this(new ArrayList<Sponsors>());
        }

        public MeBookmarkSponsorsFragment(ArrayList<Sponsors> sponserFavriteObjectList1) {
            this.sponserFavriteObjectList = sponserFavriteObjectList1;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.me_session_list, container, false);

            ListView list_of_Fav_Sponsers = (ListView)
                    view.findViewById(R.id.favListView);

            BookmarkSponsorsAdapter sponserListAdp = new BookmarkSponsorsAdapter(getActivity(),
                    sponserFavriteObjectList, ((BookmarkTabsActivity) getActivity()).ekey);

            list_of_Fav_Sponsers.setAdapter(sponserListAdp);

            ImageButton clearButtion = (ImageButton) view.findViewById(R.id.clearButtion);
            final EditText SearchExhibitor = (EditText) view.findViewById(R.id.searchbox);

            SearchExhibitor.setText("");
            clearButtion.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SearchExhibitor.setText("");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchExhibitor.getWindowToken(), 0);
                }
            });

            addSearchTOEditTextSponsers(SearchExhibitor, list_of_Fav_Sponsers, clearButtion);

            return view;
        }

        /**
         * Keeps each sponsor whose lower-cased name contains the lower-cased query and binds a new
         * BookmarkSponsorsAdapter over the matches. The names come from the Sponsers_TypeName
         * column copied by getSponserAdapter. An empty query matches every name.
         */
        private void addSearchTOEditTextSponsers(EditText SearchSponsers, final ListView lv, final ImageButton clearButtion) {
            SearchSponsers.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    if (cs.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                    clearButtion.setVisibility(View.VISIBLE);

                    ArrayList<Sponsors> filterData = new ArrayList<>();

                    filterData.clear();

                    for (int i = 0; i < ((BookmarkTabsActivity) getActivity()).SponserFavriteObjectList.size(); i++) {

                        if (((BookmarkTabsActivity) getActivity()).SponserFavriteObjectList.get(i).getSponsorsName().toLowerCase().startsWith(cs.toString().toLowerCase()) || ((BookmarkTabsActivity) getActivity()).SponserFavriteObjectList.get(i).getSponsorsName().toLowerCase().contains(cs.toString().toLowerCase())) {
                            filterData.add(((BookmarkTabsActivity) getActivity()).SponserFavriteObjectList.get(i));
                        }

                    }

                    BookmarkSponsorsAdapter activityAdapter = new BookmarkSponsorsAdapter(getActivity(),
                            filterData, ((BookmarkTabsActivity) getActivity()).ekey);

                    lv.setAdapter(activityAdapter);

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }

                // Runs after onTextChanged; for an empty result it hides the button again, so the
                // button shows only while there is text.
                @Override
                public void afterTextChanged(Editable cs) {

                    if (cs.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    /**
     * Descriptor of one tab. onCreate sets only TabName and type; getPageTitle reads the first and
     * getItem switches on the second.
     */
    class Favrites {
        Class ActivityName = null;
        String TabName = null;
        String type = null;
        ArrayAdapter adapter = null;

        public ArrayAdapter getAdapter() {
            return adapter;
        }

        public void setAdapter(ArrayAdapter adapter) {
            this.adapter = adapter;
        }

        public Class getActivityName() {
            return ActivityName;
        }

        public void setActivityName(Class activityName) {
            ActivityName = activityName;
        }

        public String getTabName() {
            return TabName;
        }

        public void setTabName(String tabName) {
            TabName = tabName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Loads favourite activities. It queries Activity_Favorite for this event's rows whose
     * Activity_Is_Deleted_ is "0", builds an ActivitiesClass per kept row from the in-memory
     * activity model plus the row's own columns, then orders the list by date and, within each
     * date, by start time. Any exception is swallowed and the list as built so far is returned;
     * the cursor and the database handle are released in finally, and closeDatabase is called only
     * when the open succeeded.
     */
    @SuppressWarnings("deprecation")
    private ArrayList<ActivitiesClass> getActivityAdapter() {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            ActivitiesClass activitiesClass = null;

            ActivityClassSingleton act_instance = ActivityClassSingleton.getAct_instance(
                    BookmarkTabsActivity.this, ekey);

            database = DatabaseManager.getInstance().openDatabase();

            // getString(n) below reads by position in this array, so reordering it changes what
            // each call returns: 5 is Activity_Key, 6 Activity_EventId, 7 A_PresenterName, 8
            // Activity_imagepath, 9 ImageFlag, 10 Default_ImageFlag and 11 Favorited_Type.
            String[] columns = {"Activity_Name",
                    "Activity_Date", "Activity_Stime",
                    "Activity_Etime", "Location",
                    "Activity_Key", "Activity_EventId",
                    "A_PresenterName",

                    "Activity_imagepath", "ImageFlag",
                    "Default_ImageFlag", "Favorited_Type"};

            String whereCondition = "Event_Key = ? AND Activity_Is_Deleted_ = ? ";

            cursor = database.query("Activity_Favorite", columns,
                    whereCondition, new String[]{ekey, "0"}, null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {

                    String favType = cursor.getString(11);

                    // Only favourite types "AF" and "PF", or a null type, are listed. Rows of any
                    // other type are skipped, but the cursor still advances.
                    if (favType == null || favType.equals("AF") || favType.equals("PF")) {
                        // Name, date, start and end times, location and the UTC stamps come from
                        // the activity model looked up by Activity_Key; the favourite row supplies
                        // only the calendar flag, presenter name, image path and image flags.
                        ActivitiesModel.ActivitiesList activitiesObj = act_instance.getActivityModel(cursor.getString(5));

                        activitiesClass = new ActivitiesClass();
                        activitiesClass.setEAC_ActivityName(activitiesObj.getEAC_ActivityName());

                        activitiesClass.setEAC_Date(activitiesObj.getEAC_Date());
                        String dateBetweenBrakets = null;

                        // The sort key is the number between "(" and the last "-", or else the
                        // last "+". Example: a date text of the form "x(12345-0100)" gives 12345.
                        // A date containing neither sign is parsed whole as a long.
                        if (activitiesObj.getEAC_Date().contains("-")) {
                            int startBracket = activitiesObj.getEAC_Date().indexOf("(");
                            int endBracket = activitiesObj.getEAC_Date().lastIndexOf("-");
                            dateBetweenBrakets = activitiesObj.getEAC_Date().substring(startBracket + 1, endBracket);
                        } else if (activitiesObj.getEAC_Date().contains("+")) {
                            int startBracket = activitiesObj.getEAC_Date().indexOf("(");
                            int endBracket = activitiesObj.getEAC_Date().lastIndexOf("+");
                            dateBetweenBrakets = activitiesObj.getEAC_Date().substring(startBracket + 1, endBracket);
                        }

                        if (dateBetweenBrakets == null) {
                            activitiesClass.setMilliseconds(Long.valueOf(activitiesObj.getEAC_Date()));
                        } else {
                            activitiesClass.setMilliseconds(Long.valueOf(dateBetweenBrakets));
                        }

                        activitiesClass.setEAC_StartTime(activitiesObj.getEAC_StartTime());
                        activitiesClass.setEAC_EndTime(activitiesObj.getEAC_EndTime());
                        activitiesClass.setELR_Name(activitiesObj.getELR_Name());

                        activitiesClass.setEAC_EventActivityKEY(activitiesObj.getEAC_EventActivityKEY());

                        // The calendar flag is taken from column 6, Activity_EventId.
                        activitiesClass.setCalenderAddRemoveFlag(cursor.getString(6));

                        String presenterNameFav = "";

                        // A null presenter name becomes an empty string.
                        if (cursor.getString(7) != null) {

                            presenterNameFav = cursor.getString(7);
                        }

                        activitiesClass.setEAC_Imagepath(cursor.getString(8));

                        activitiesClass.setEndDateTimeUTC(activitiesObj.getEndDateTimeUTC());
                        activitiesClass.setStartDateTimeUTC(activitiesObj.getStartDateTimeUTC());

                        // Boolean.parseBoolean gives true only for the text "true", ignoring case;
                        // null or any other text gives false.
                        activitiesClass.setSAC_DisplayListImageFlag(Boolean.parseBoolean(cursor.getString(9)));
                        activitiesClass.setSAC_DisplayListDefaultImage(Boolean.parseBoolean(cursor.getString(10)));

                        activitiesClass.setPresenterUnderFavriteActivity(presenterNameFav);

                        ActivityFavriteObjectList.add(activitiesClass);

                    }
                    cursor.moveToNext();

                }

            }

            // The comparator orders by milliseconds descending and the reverse then makes the list
            // ascending, so the earliest date comes first.
            Collections.sort(ActivityFavriteObjectList, new Comparator<ActivitiesClass>() {
                @Override
                public int compare(ActivitiesClass obj1, ActivitiesClass obj2) {
                    return Long.valueOf(obj2.getMilliseconds()).compareTo(Long.valueOf(obj1.getMilliseconds()));
                }
            });

            Collections.reverse(ActivityFavriteObjectList);

            // distinct dates, in list order
            Set<String> set = new LinkedHashSet<>();
            for (int i = 0; i < ActivityFavriteObjectList.size(); i++) {
                set.add(ActivityFavriteObjectList.get(i).getEAC_Date());
            }

            Log.i("===", set.toString());

            // sortTime keeps the date order collected in the set and reorders start times inside
            // each date; it returns a new list, which then becomes the value of the field.
            final ArrayList<ActivitiesClass> newactivitylist = sortTime(ActivityFavriteObjectList, set);

            ActivityFavriteObjectList = newactivitylist;

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }

        return ActivityFavriteObjectList;

    }

    // Orders the activities of each date by their start time.
    public ArrayList<ActivitiesClass> sortTime(ArrayList<ActivitiesClass> activityList, Set<String> set) {

        // Dates are visited in the set's iteration order, which for the LinkedHashSet built by
        // getActivityAdapter is the order of the date-sorted list.
        ArrayList<String> sortedDates = new ArrayList<>(set);
        ArrayList<ActivitiesClass> actList = new ArrayList<>();


        for (int i = 0; i < sortedDates.size(); i++) {

            String EAC_Date = sortedDates.get(i);

            // For the current date, each matching activity becomes a ListValue holding its start
            // and end as minutes since midnight, its raw time text and flag 1.
            ArrayList<ListValue> valueList = new ArrayList<>();

            for (int j = 0; j < activityList.size(); j++) {

                String time = "";
                String originalTime = "";

                if (activityList.get(j).getEAC_Date().equalsIgnoreCase(EAC_Date)) {

                    // convert start and end time into minutes of the day

                    time = activityList.get(j).getEAC_StartTime() + " " + activityList.get(j).getEAC_EndTime();
                    // The combined text is split on spaces and read as start clock, start suffix,
                    // end clock, end suffix, as in "1:30 PM 3:00 PM".
                    originalTime = activityList.get(j).getEAC_StartTime() + " " + activityList.get(j).getEAC_EndTime();

                    int th1 = 0;
                    int tm1 = 0;
                    int th2 = 0;
                    int tm2 = 0;

                    // Each part is parsed in its own try, so a part that is missing or not a
                    // number stays 0 instead of ending the sort.
                    try {
                        th1 = Integer.parseInt(time.split(" ")[0].split(":")[0]);
                        System.out.println("th1.............." + th1);

                    } catch (Exception e) {

                    }
                    try {
                        tm1 = Integer.parseInt(time.split(" ")[0].split(":")[1]);
                    } catch (Exception e) {

                    }

                    System.out.println("tm1.............." + tm1);

                    String ampm1 = time.split(" ")[1];
                    System.out.println("ampm1.............." + ampm1);

                    // PM adds 12 to any hour other than 12. Example: "1:30 PM 3:00 PM" gives th1
                    // 13, so timeFrom is 13*60+30 = 810, and the end gives 15*60 = 900; "12:15 PM"
                    // stays 12*60+15 = 735.
                    if (ampm1.toLowerCase().contains("pm")) {
                        if ((th1 != 12)) {
                            th1 += 12;
                        }
                    }

                    int timeFrom = (th1 * 60) + tm1;
                    System.out.println("timeFrom................" + timeFrom);

                    try {
                        // The end hour is read only when the text has more than two
                        // space-separated parts; otherwise the end stays at 0 minutes.
                        if (time.split(" ").length > 2) {
                            th2 = Integer.parseInt(time.split(" ")[2].split(":")[0]);
                        }

                    } catch (Exception e) {
                        Log.i("Rxception", e.getMessage());
                    }
                    System.out.println("th2.............." + th2);

                    try {

                        tm2 = Integer.parseInt(time.split(" ")[2].split(":")[1]);

                    } catch (Exception e) {

                    }

                    System.out.println("tm2.............." + tm2);

                    String ampm2 = null;

                    try {
                        ampm2 = time.split(" ")[3];

                    } catch (Exception e) {

                    }

                    System.out.println("ampm2.............." + ampm2);

                    // A missing end suffix leaves ampm2 null, and the end hour is then used
                    // without the PM adjustment.
                    if (ampm2 != null) {
                        if (ampm2.toLowerCase().contains("pm")) {
                            if ((th2 != 12)) {
                                th2 += 12;
                            }
                        }
                    }

                    int timeTo = (th2 * 60) + tm2;
                    System.out.println("timeTo................" + timeTo);

                    ListValue list = new ListValue();
                    list.fromTime = timeFrom;
                    list.originalTime = originalTime;
                    list.toTime = timeTo;
                    // Flag 1 marks an item that ListValue.compareTo orders by start minute.
                    list.flag = 1;
                    list.Act = activityList.get(j);

                    valueList.add(list);

                }

            }

            //sort valuelist arraylist on the basis of fromtime

            Collections.sort(valueList);

            // Second pass over the start-sorted items. timeCheck records start minutes already
            // emitted: an item with a start shared by no other is appended alone; the first item
            // met for a shared start gathers all items with that start into one group; later
            // members of the group are skipped because avoidRepeat finds their start in timeCheck.
            ArrayList<ListValue> sortedList = new ArrayList<>();

            ArrayList<Integer> timeCheck = new ArrayList<>();

            for (int j = 0; j < valueList.size(); j++) {


                boolean avoidRepeatTime = false;

                if (timeCheck.size() > 0) {
                    // avoidRepeat returns true when this start minute has not been emitted yet.
                    avoidRepeatTime = avoidRepeat(valueList.get(j).fromTime, timeCheck);
                }

                if ((timeCheck.size() == 0) || (avoidRepeatTime)) {

                    ArrayList<ListValue> returnList = new ArrayList<>();

                    int count = 0;
                    for (int k = 0; k < valueList.size(); k++) {
                        System.out.println("time from..after.." + valueList.get(j).originalTime);
                        // val refers to the element itself, not a copy, so flag 2 is set on the
                        // item inside valueList; every other item with the same start minute joins
                        // the group.
                        if (j != k && valueList.get(j).fromTime == valueList.get(k).fromTime) {
                            count++;
                            ListValue val = new ListValue();
                            val = valueList.get(k);
                            val.flag = 2;
                            returnList.add(val);

                        }
                    }

                    // The current item joins its own group last, and its start minute is recorded
                    // so the other members are skipped when the outer loop reaches them.
                    if (count > 0) {
                        ListValue val = new ListValue();
                        val = valueList.get(j);
                        val.flag = 2;
                        returnList.add(val);
                        timeCheck.add(val.fromTime);
                        System.out.println("count > 0........" + val.originalTime);

                    }

                    if (count == 0) {

                        sortedList.add(valueList.get(j));

                        timeCheck.add(valueList.get(j).fromTime);

                    } else {

                        for (int k = 0; k < returnList.size(); k++) {
                            System.out.println("time from else before...." + returnList.get(k).originalTime);
                        }

                        System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + returnList.size());

                        // Every member now has flag 2, so compareTo compares end minutes and the
                        // group ends ordered by end time ascending. Example: two items starting at
                        // 810 and ending at 900 and 870 come out as 870, then 900.
                        Collections.sort(returnList);
                        Collections.reverse(returnList);

                        for (int k = 0; k < returnList.size(); k++) {
                            System.out.println("time from else middle...." + returnList.get(k).originalTime);
                        }

                        Collections.sort(returnList);

                        System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + returnList.size());

                        sortedList.addAll(returnList);

                        for (int k = 0; k < returnList.size(); k++) {
                            System.out.println("time from else after...." + returnList.get(k).originalTime);
                        }
                    }
                }

            }

            // Only the wrapped activities are kept, in the order built for this date, and appended
            // after the previous dates.
            for (int j = 0; j < sortedList.size(); j++) {
                System.out.println("time from...." + sortedList.get(j).fromTime);
                actList.add(sortedList.get(j).Act);
            }

        }

        return actList;

    }

    /**
     * Returns false when time already appears in the list and true otherwise; an empty list gives
     * true. The Integer elements are unboxed for ==, so values compare by number.
     */
    public boolean avoidRepeat(int time, ArrayList<Integer> list) {

        for (int i = 0; i < list.size(); i++) {

            if (time == list.get(i)) {
                return false;
            }
        }

        return true;
    }


    /**
     * One activity's place within a date: start and end in minutes since midnight, flag 1 before
     * grouping and 2 once in a same-start group. compareTo orders by start minute when the other
     * item has flag 1 and by end minute otherwise, returning a plain difference, which stays small
     * for minute values within a day.
     */
    public class ListValue implements Comparable<ListValue> {
        int fromTime;
        int toTime;
        int flag;
        String originalTime;
        ActivitiesClass Act;

        @Override
        public int compareTo(ListValue another) {

            if (another.flag == 1) {
                return (this.fromTime - another.fromTime);
            } else {
                if (another.flag == 1) {
                    return 0;
                }
                return (this.toTime - another.toTime);
            }

        }
    }

    /**
     * Loads Presenter_Favorite rows for this event, builds a Presenter per row with an image
     * drawable when ImageFlag is "true", appends each to PresenterFavriteObjectList and sorts the
     * list with Presenter's natural ordering. An exception anywhere stops the load and returns
     * what was added so far; closeDatabase runs in finally.
     */
    @SuppressWarnings("deprecation")
    private ArrayList<Presenter> getPresenterAdapter() {
        Presenter presenter;
        SQLiteDatabase database = null;
        try {
            database = DatabaseManager.getInstance().openDatabase();

            String[] columns = {"Presenter_Name",
                    "Presenter_Title", "Presenter_Employer",
                    "Presenter_Key", "Presenter_Phone",
                    "Presenter_Email", "Presenter_ImagePath",
                    "ContactId", "ImageFlag",
                    "Default_ImageFlag"};

            String whereCondition =
                    "Event_Key = ?";

            Cursor cursor = database.query("Presenter_Favorite",
                    columns, whereCondition, new String[]{ekey}, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    presenter = new Presenter();

                    presenter.setPresenterFnameLname(cursor.getString(0));
                    presenter.setPresenter_Title(cursor.getString(1));
                    presenter.setPresenter_Employer(cursor.getString(2));

                    presenter.setPresenter_key(cursor.getString(3));
                    presenter.setPresenter_Phone(cursor.getString(4));

                    presenter.setPresenter_Email(cursor.getString(5));
                    presenter.setPresenter_ImagePath(cursor.getString(6));

                    presenter.setImageFlag(cursor.getString(8));
                    presenter.setDefaultImageFlag(cursor.getString(9));

                    // Column 8 is ImageFlag; only the exact text "true" turns on image loading,
                    // and any other value leaves the presenter without an image.
                    if (cursor.getString(8).equals("true")) {
                        if (presenter.getPresenterImage() == null) {
                            // The display metrics are handed to
                            // NetworkCheck.getFavoriteImageBitmap together with each bitmap it
                            // processes.
                            DisplayMetrics metrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metrics);

                            Bitmap image = null;
                            File imgFile = null;

                            try {
                                if (NetworkCheck.nullCheck(presenter.getPresenter_ImagePath())) {

                                    // stored path uses backslashes; turn it into a relative path
                                    StringTokenizer stringTokenizer =
                                            new StringTokenizer(presenter.getPresenter_ImagePath(), "\\");

                                    // Each backslash-separated part becomes a "/part" segment
                                    // resolved under the app's files directory; for example a
                                    // stored path img\p\a.png becomes /img/p/a.png.
                                    StringBuffer imagePathString = new StringBuffer("");

                                    while (stringTokenizer.hasMoreTokens()) {
                                        imagePathString.append("/" +
                                                stringTokenizer.nextToken());
                                    }

                                    imgFile = new File(getApplicationContext().getFilesDir().toString(),
                                            imagePathString.toString());

                                    // A path whose file does not exist leaves the presenter
                                    // without an image.
                                    if (imgFile.exists()) {

                                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                                        image = NetworkCheck.getFavoriteImageBitmap(myBitmap, metrics);
                                        BitmapDrawable bdrawable = new BitmapDrawable(getResources(), image);
                                        presenter.setPresenterImage(bdrawable);

                                    } else {
                                        presenter.setPresenterImage(null);

                                    }
                                } else {
                                    // With no stored path, the bundled dummyperson placeholder is
                                    // used when column 9, Default_ImageFlag, is "true"; otherwise
                                    // there is no image.
                                    if (cursor.getString(9).equals("true")) {
                                        BitmapDrawable placeholderDrawable = (BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);

                                        Bitmap placeholderBitmap = null;

                                        placeholderBitmap = placeholderDrawable.getBitmap();

                                        if (placeholderBitmap != null) {
                                            image = NetworkCheck.getFavoriteImageBitmap(placeholderBitmap, metrics);
                                            BitmapDrawable bdrawable = new BitmapDrawable(getResources(), image);
                                            presenter.setPresenterImage(bdrawable);
                                        }
                                    } else {
                                        presenter.setPresenterImage(null);
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure while building the image falls back to the
                                // dummyperson placeholder, whatever the default-image flag says.
                                BitmapDrawable placeholderDrawable = (BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.dummyperson);

                                Bitmap placeholderBitmap = null;

                                placeholderBitmap = placeholderDrawable.getBitmap();

                                if (placeholderBitmap != null) {
                                    image = NetworkCheck.getFavoriteImageBitmap(placeholderBitmap, metrics);
                                    BitmapDrawable bdrawable = new BitmapDrawable(getResources(), image);
                                    presenter.setPresenterImage(bdrawable);
                                }

                            }

                        }
                    } else {
                        presenter.setPresenterImage(null);
                    }

                    // The contact flag is the raw ContactId column, index 7.
                    presenter.setContactFlag(cursor.getString(7));
                    PresenterFavriteObjectList.add(presenter);
                    cursor.moveToNext();
                }
                // Sorting runs only when at least one row was read.
                Collections.sort(PresenterFavriteObjectList);
            }

            cursor.close();
        } catch (Exception e) {
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        return PresenterFavriteObjectList;
    }

    /**
     * Copies each Exbitors_Favorite row for the event into an Exhibitors object by column index,
     * appends it to ExhibitorFavriteObjectList and sorts the list with Exhibitors' natural
     * ordering. Image columns are stored as text; no bitmap is loaded here. An exception stops the
     * load and returns what was added; closeDatabase runs in finally.
     */
    private ArrayList<Exhibitors> getExhibitorAdapter() {
        SQLiteDatabase database = null;

        try {

            database = DatabaseManager.getInstance().openDatabase();

            String[] columns = {"Exbitors_Name",
                    "Exbitors_Description", "Exbitors_catagory",
                    "Exbitors_products", "Exbitors_ImagePath",

                    "Exbitors_Email", "Exbitors_Phone",
                    "Exbitors_Key", "ContactId",

                    "ImageFlag", "Default_ImageFlag",
                    "Booth"};

            String whereCondition = "Event_Key = ?";

            Cursor cursorExhibitors = database.query("Exbitors_Favorite",
                    columns, whereCondition, new String[]{ekey}, null, null, null);

            if (cursorExhibitors.getCount() > 0) {
                cursorExhibitors.moveToFirst();

                for (int i = 0; i < cursorExhibitors.getCount(); i++) {
                    Exhibitors exhibitors = new Exhibitors();

                    exhibitors.setEEX_DisplayName(cursorExhibitors.getString(0));
                    exhibitors.setEEX_Description(cursorExhibitors.getString(1));
                    exhibitors.setEEX_Catagory(cursorExhibitors.getString(2));
                    exhibitors.setEEX_Products(cursorExhibitors.getString(3));
                    exhibitors.setEEX_Image(cursorExhibitors.getString(4));

                    exhibitors.setEEX_Email(cursorExhibitors.getString(5));
                    exhibitors.setEEX_Phone(cursorExhibitors.getString(6));
                    // Column 7, Exbitors_Key, is stored through setEET_ExhibitorTypeKEY; column 8,
                    // ContactId, becomes the contact flag.
                    exhibitors.setEET_ExhibitorTypeKEY(cursorExhibitors.getString(7));

                    exhibitors.setContactFlag(cursorExhibitors.getString(8));

                    exhibitors.setImageFlag(cursorExhibitors.getString(9));
                    exhibitors.setImageDefFlag(cursorExhibitors.getString(10));

                    exhibitors.setBoothId(cursorExhibitors.getString(11));

                    ExhibitorFavriteObjectList.add(exhibitors);
                    cursorExhibitors.moveToNext();

                }
                Collections.sort(ExhibitorFavriteObjectList);
            }

            cursorExhibitors.close();

        } catch (Exception e) {

        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        return ExhibitorFavriteObjectList;
    }

    /**
     * Copies each Sponsers_Favorite row for the event into a Sponsors object by column index,
     * appends it to SponserFavriteObjectList and sorts the list with Sponsors' natural ordering.
     * An exception stops the load and returns what was added; closeDatabase runs in finally.
     */
    private ArrayList<Sponsors> getSponserAdapter() {
        SQLiteDatabase database = null;
        try {

            database = DatabaseManager.getInstance().openDatabase();

            String[] columns = {"Sponsers_TypeName",
                    "Sponsers_Key",
                    "Sponsers_SmallLogo",
                    "Sponsers_Website", "Sponsers_Phone",
                    "ContactId", "Sponsers_Ref",
                    "ImageFlag", "Default_ImageFlag"};

            String whereCondition = "Event_Key = ?";

            Cursor cursorSponsers = database.query("Sponsers_Favorite", columns,
                    whereCondition, new String[]{ekey}, null, null, null);

            if (cursorSponsers.getCount() > 0) {
                cursorSponsers.moveToFirst();

                for (int i = 0; i < cursorSponsers.getCount(); i++) {
                    Sponsors sponsers = new Sponsors();

                    sponsers.setSponsorsName(cursorSponsers.getString(0));
                    sponsers.setSponsorsKey(cursorSponsers.getString(1));

                    sponsers.setSponsorsImage(cursorSponsers.getString(2));

                    // Column 3, Sponsers_Website, is stored through setSponsersMail; column 6,
                    // Sponsers_Ref, is not read.
                    sponsers.setSponsersMail(cursorSponsers.getString(3));
                    sponsers.setSponsersPhone(cursorSponsers.getString(4));
                    sponsers.setContactFlag(cursorSponsers.getString(5));

                    sponsers.setSSP_DisplayListImageFlag(cursorSponsers.getString(7));
                    sponsers.setSSP_DisplayListDefaultImage(cursorSponsers.getString(8));

                    SponserFavriteObjectList.add(sponsers);
                    cursorSponsers.moveToNext();

                }

                Collections.sort(SponserFavriteObjectList);
            }
            cursorSponsers.close();
        } catch (Exception e) {

        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        return SponserFavriteObjectList;
    }

    /**
     * Reads Attendees_Contact rows for the event, keeps those whose is_Favorited text parses as
     * true, and merges each with its entry in the AttendeeOnline.json snapshot when one exists;
     * rows without an entry use the stored columns. The list is cleared first, so this loader
     * replaces rather than appends. Duplicate attendee keys are dropped and the result is sorted
     * with Attendee's natural ordering.
     */
    private ArrayList<Attendee> getAttendeeslistAdapter() {
        SQLiteDatabase database = null;

        try {
            AttendeeFavriteObjectList.clear();
            database = DatabaseManager.getInstance().openDatabase();
            String[] columns = {
                    "Attendee_Name",
                    "Attendee_Title",
                    "Attendee_Employer",

                    "ImagePath",
                    "ImageFlag",
                    "Default_ImageFlag",
                    "Attendee_Key",

                    "is_Favorited",
                    "ContactId",
                    "Attendee_Email",
                    "Attendee_Phone"
            };

            AttendeesModel.AttendeeiesInfoModel attendeesModel = null;
            String whereCondition =
                    "Event_Key = ?";

            Cursor cursor = database.query("Attendees_Contact",
                    columns, whereCondition, new String[]{ekey}, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {

                    // Column 7 is is_Favorited; only the text "true", in any case, keeps the row.
                    if (Boolean.parseBoolean(cursor.getString(7))) {
                        Attendee attendee1 = new Attendee();

                        // The online snapshot supplies name, title and company; first and last
                        // names are trimmed and joined by one space, so " First " and "Last" give
                        // "First Last".
                        AttendeeOnlineModel.OnlineAttendeeList onlineAttendee = getAttendeeOnlineModel(cursor.getString(6));
                        if (onlineAttendee != null) {
                            // The locally held model for the same key supplies the update stamps
                            // that decide which image path to use and whether the profile counts
                            // as online.
                            attendeesModel = SingletonObjects.get_Objects(BookmarkTabsActivity.this, ekey).getAttendee(cursor.getString(6));

                            attendee1.setName(onlineAttendee.getERE_FirstName().trim() + " " + onlineAttendee.getERE_LastName().trim());
                            attendee1.setTitle(onlineAttendee.getERE_Title());
                            attendee1.setEmployer(onlineAttendee.getERE_CompanyName());

                            // The stored image path is kept, and marked old, only when the local
                            // profile-image stamp equals the online one, ignoring case; otherwise
                            // the online profile image is used and marked new.
                            if ((attendeesModel != null) && attendeesModel.getProfileImageUpdateDate() != null && attendeesModel.getProfileImageUpdateDate().equalsIgnoreCase(onlineAttendee.getProfileImageUpdateDate())) {
                                attendee1.setImagePath(cursor.getString(3));
                                attendee1.setOldImage(true);
                            } else {
                                attendee1.setImagePath(onlineAttendee.getERE_ProfileImage());
                                attendee1.setOldImage(false);
                            }
                            // The online-profile flag is false with no local model; true when the
                            // local update stamp is null or when either non-null local stamp
                            // differs from the online one; false otherwise.
                            if (attendeesModel == null) {
                                attendee1.setOnlineProfile(false);
                            } else {
                                if ((attendeesModel.getUpdateDate() != null && !onlineAttendee.getUpdateDate().equalsIgnoreCase(attendeesModel.getUpdateDate())) || (attendeesModel.getProfileImageUpdateDate() != null && !onlineAttendee.getProfileImageUpdateDate().equalsIgnoreCase(attendeesModel.getProfileImageUpdateDate()))) {
                                    attendee1.setOnlineProfile(true);
                                } else {
                                    if (attendeesModel.getUpdateDate() == null && attendeesModel.getUpdateDate() == null) {
                                        attendee1.setOnlineProfile(true);
                                    } else {
                                        attendee1.setOnlineProfile(false);
                                    }
                                }
                            }
                            attendee1.setDisplayimageFlag(Boolean.parseBoolean(cursor.getString(4)));
                            attendee1.setDisplayDefaultimageFlag(Boolean.parseBoolean(cursor.getString(5)));
                            attendee1.setAttendeekey(cursor.getString(6));

                            String contactID = cursor.getString(8);

                            // A ContactId of null or "0" means not added to contacts; any other
                            // value means added.
                            if ((contactID == null) || contactID.equals("0")) {
                                attendee1.setContactAdded(false);
                            } else {
                                attendee1.setContactAdded(true);
                            }

                            attendee1.setEmail(cursor.getString(9));
                            attendee1.setPhone(cursor.getString(10));

                        } else {
                            attendee1.setName(cursor.getString(0));

                            attendee1.setTitle(cursor.getString(1));
                            attendee1.setEmployer(cursor.getString(2));

                            attendee1.setImagePath(cursor.getString(3));
                            attendee1.setOldImage(true);
                            attendee1.setDisplayimageFlag(Boolean.parseBoolean(cursor.getString(4)));
                            attendee1.setDisplayDefaultimageFlag(Boolean.parseBoolean(cursor.getString(5)));
                            attendee1.setAttendeekey(cursor.getString(6));

                            String contactID = cursor.getString(8);
                            attendee1.setOnlineProfile(false);
                            if ((contactID == null) || contactID.equals("0")) {
                                attendee1.setContactAdded(false);
                            } else {
                                attendee1.setContactAdded(true);
                            }

                            attendee1.setEmail(cursor.getString(9));
                            attendee1.setPhone(cursor.getString(10));
                        }

                        // Unless both checkNetworkConnection and checkNetworkConnectionWithWifi
                        // return true, the online-profile flag is forced off, whichever branch set
                        // it.
                        if (!NetworkCheck.checkNetworkConnection(getApplicationContext()) || !NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext())) {
                            attendee1.setOnlineProfile(false);
                        }

                        // Keys are compared ignoring case, and the first row seen for a key wins;
                        // later rows with the same key are dropped.
                        boolean flag = false;
                        int j = 0;
                        while (j < AttendeeFavriteObjectList.size()) {
                            if (AttendeeFavriteObjectList.get(j).getAttendeekey().equalsIgnoreCase(cursor.getString(6))) {
                                flag = true;
                                break;
                            }
                            j++;
                        }

                        if (!flag) {
                            AttendeeFavriteObjectList.add(attendee1);
                        }
                    }
                    cursor.moveToNext();

                }

            }
            cursor.close();
            Collections.sort(AttendeeFavriteObjectList);
        } catch (Exception e) {
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        return AttendeeFavriteObjectList;
    }

    /**
     * Parses files/<ekey>/AttendeeOnline.json with Gson through NetworkCheck.readJson on every
     * call and returns the first entry whose registration key matches reg_key, ignoring case. It
     * returns null when the file is absent, fails to parse, or has no match.
     * getAttendeeslistAdapter calls it once per favourited row, so the file is parsed again for
     * each row.
     */
    public AttendeeOnlineModel.OnlineAttendeeList getAttendeeOnlineModel(String reg_key) {
        String pathStr = getFilesDir() + "/" + ekey;
        File UrlFile = new File(pathStr, "AttendeeOnline.json");
        GsonBuilder gsonb = new GsonBuilder();

        Gson gson = gsonb.create();

        AttendeeOnlineModel _AttendeeOnlineModel = null;

        try {
            if (UrlFile.exists()) {
                _AttendeeOnlineModel = NetworkCheck.readJson(gson, UrlFile, AttendeeOnlineModel.class);
            }
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        if (_AttendeeOnlineModel != null) {
            for (AttendeeOnlineModel.OnlineAttendeeList attendee : _AttendeeOnlineModel.getOnlineAttList()) {
                if (attendee.getERE_EventRegistrationKey().equalsIgnoreCase(reg_key)) {
                    return attendee;
                }
            }
        }

        return null;
    }

    /**
     * Reads the event's Info.json for agenda details, then queries Agenda_Favorite for this
     * event's rows whose Agenda_Is_Deleted_ is "0". Each row whose Agenda_Key matches an agenda
     * entry becomes an ActivitiesClass with its name from the row and its date, times and UTC
     * stamps from the entry; rows without a match are skipped. The list is sorted ascending by the
     * number taken from the date, without the per-day time ordering that activities get.
     * Exceptions are swallowed.
     */
    private ArrayList<ActivitiesClass> getAgendaAdapter() {

        try {

            String pathStr = getApplicationContext().getFilesDir().toString();
            File InfoFile = new File(pathStr, "/" + ekey + "/Info.json");
            EventInfo _EventInfo = null;

            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();

            // A failed read leaves _EventInfo null; getAgendaObject then returns null for every
            // row, so no agenda favourite is added.
            try {
                _EventInfo = NetworkCheck.readJson(gson, InfoFile, EventInfo.class);
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            } catch (JsonIOException e1) {
                e1.printStackTrace();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }

            SQLiteDatabase database = null;

            database = DatabaseManager.getInstance().openDatabase();

            String[] columns = {"Agenda_Name",
                    "Agenda_Date", "Agenda_Time_Start",
                    "Agenda_Time_End",

                    "Agenda_Key", "Agenda_EventId"};

            String whereCondition = "Event_Key = ? AND Agenda_Is_Deleted_ = ? ";

            Cursor cursor = database.query("Agenda_Favorite", columns,
                    whereCondition, new String[]{ekey, "0"}, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {

                    EventAgendaListModels.Agendas agendaObj = getAgendaObject(_EventInfo, cursor.getString(4));

                    if (agendaObj != null) {
                        ActivitiesClass activitiesClass = new ActivitiesClass();
                        activitiesClass.setEAC_ActivityName(cursor.getString(0));

                        activitiesClass.setEAC_Date(agendaObj.getEAG_Date());
                        String dateBetweenBrakets = null;

                        // The number between "(" and the last "-", or else the last "+", becomes
                        // the sort key, as for activities.
                        if (agendaObj.getEAG_Date().contains("-")) {
                            int startBracket = agendaObj.getEAG_Date().indexOf("(");
                            int endBracket = agendaObj.getEAG_Date().lastIndexOf("-");
                            dateBetweenBrakets = agendaObj.getEAG_Date().substring(startBracket + 1, endBracket);
                        } else {
                            int startBracket = agendaObj.getEAG_Date().indexOf("(");
                            int endBracket = agendaObj.getEAG_Date().lastIndexOf("+");
                            dateBetweenBrakets = agendaObj.getEAG_Date().substring(startBracket + 1, endBracket);
                        }

                        activitiesClass.setMilliseconds(Long.valueOf(dateBetweenBrakets));
                        activitiesClass.setEndDateTimeUTC(agendaObj.getEndDateTimeUTC());
                        activitiesClass.setStartDateTimeUTC(agendaObj.getStartDateTimeUTC());
                        activitiesClass.setEAC_StartTime(agendaObj.getEAG_StartTime());
                        activitiesClass.setEAC_EndTime(agendaObj.getEAG_EndTime());
                        activitiesClass.setEAC_EventActivityKEY(cursor.getString(4));
                        // Column 5, Agenda_EventId, becomes the calendar flag.
                        activitiesClass.setCalenderAddRemoveFlag(cursor.getString(5));

                        AgendaFavriteObjectList.add(activitiesClass);
                    }

                    cursor.moveToNext();

                }

            }

            cursor.close();

            DatabaseManager.getInstance().closeDatabase();

            // Sorting descending and then reversing leaves the earliest agenda date first.
            Collections.sort(AgendaFavriteObjectList, new Comparator<ActivitiesClass>() {
                @Override
                public int compare(ActivitiesClass obj1, ActivitiesClass obj2) {
                    return Long.valueOf(obj2.getMilliseconds()).compareTo(Long.valueOf(obj1.getMilliseconds()));
                }
            });

            Collections.reverse(AgendaFavriteObjectList);

        } catch (Exception e) {
        }

        return AgendaFavriteObjectList;

    }

    /**
     * Linear search of the event's agenda list for a key matching agendaKey, ignoring case.
     * Returns null when the info object is null, the list is empty or nothing matches; an
     * exception is printed and also gives null.
     */
    public EventAgendaListModels.Agendas getAgendaObject(EventInfo _info, String agendaKey) {
        try {
            if (_info != null) {

                if (_info.getAgendaListObject().getAG().size() > 0) {
                    for (EventAgendaListModels.Agendas ag : _info.getAgendaListObject().getAG()) {
                        if (ag.getEAG_EventAgendaKEY().equalsIgnoreCase(agendaKey)) {
                            return ag;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds ObjectNotesAndHeader from getNoteList: for each map key, in the TreeMap's sorted
     * order of key strings, the key itself followed by that key's notes. It also builds an adapter
     * over that list and returns it, or null if the rebuild throws.
     */
    private BookmarkNotesAdapter getActivityNotesAdapter() {
        BookmarkNotesAdapter adapter = null;
        try {

            Map<String, ArrayList<NoteList>> notesMapInfo = getNoteList();
            Set<String> notesInfoSet = notesMapInfo.keySet();
            ObjectNotesAndHeader = new ArrayList<>();

            // each profile type header is followed by its notes
            for (String key : notesInfoSet) {
                ObjectNotesAndHeader.add(key);
                for (int i = 0; i < notesMapInfo.get(key).size(); i++) {
                    ObjectNotesAndHeader.add(notesMapInfo.get(key).get(i));
                }
            }

            adapter = new BookmarkNotesAdapter(BookmarkTabsActivity.this, ObjectNotesAndHeader, ekey);

        } catch (Exception e) {

        }
        return adapter;
    }

    /**
     * Reads up to six notes JSON files in getJsonFileNameSeq order through
     * NetworkCheck.getStringFromJsonFile and resets AllNotesList first. Each file's Notes array
     * becomes a NoteList list that is appended to AllNotesList and stored in the map under the
     * profileType of its last note. A null builder or an empty array contributes nothing; a parse
     * error drops that file's notes entirely and is logged. Two files with the same profileType
     * leave only the later list in the map, while both stay in AllNotesList.
     */
    public Map<String, ArrayList<NoteList>> getNoteList() {

        AllNotesList = new ArrayList<>();
        StringBuilder stringBuilder = null;
        Map<String, ArrayList<NoteList>> notesIdentify = new TreeMap<>();

        // i runs from 1 to 6, matching the six cases of getJsonFileNameSeq.
        for (int i = 1; i < 7; i++) {
            stringBuilder = NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey, getJsonFileNameSeq(i));
            if (stringBuilder != null) {
                try {

                    JSONObject noteObject = new JSONObject(stringBuilder.toString());
                    JSONArray notesArray = noteObject.getJSONArray("Notes");

                    if (notesArray.length() > 0) {

                        ArrayList<NoteList> noteList = new ArrayList<>();

                        String NoteValue = null;
                        for (int j = 0; j < notesArray.length(); j++) {

                            JSONObject CustObj = notesArray.getJSONObject(j);
                            NoteList note_List = new NoteList();
                            note_List.setActivityname(CustObj.getString("ProfileName"));
                            note_List.setActivityNotes(CustObj.getString("Note"));
                            // NoteValue is overwritten for each note, so the profileType of the
                            // file's last note becomes its map key.
                            NoteValue = CustObj.getString("profileType");
                            note_List.setNoteType(CustObj.getString("profileType"));
                            note_List.setActivityKey(CustObj.getString("profileKey"));

                            note_List.setActivityIndicator(CustObj.getString("activityIndicator"));

                            // Extra fields depend on activityIndicator. For E, S, P, ag and AT
                            // each JSON null or missing key becomes an empty string, while A reads
                            // activityDate and activityTime with getString, which throws on a
                            // missing key and drops the whole file.
                            if (CustObj.getString("activityIndicator").equals("A")) {
                                note_List.setActivityDate(CustObj.getString("activityDate"));
                                note_List.setActivityTime(CustObj.getString("activityTime"));
                            } else if (CustObj.getString("activityIndicator").equals("E")) {
                                note_List.setPhone(CustObj.isNull("exhibitorPhone") ? "" : CustObj.getString("exhibitorPhone"));
                                note_List.setEmail(CustObj.isNull("exhibitorEmail") ? "" : CustObj.getString("exhibitorEmail"));
                                note_List.setExhibitorBooth(CustObj.isNull("exhibitorBooth") ? "" : CustObj.getString("exhibitorBooth"));
                                note_List.setExhibitorContactPerson(CustObj.isNull("exhibitorContactPerson") ? "" : CustObj.getString("exhibitorContactPerson"));
                            } else if (CustObj.getString("activityIndicator").equals("S")) {
                                note_List.setPhone(CustObj.isNull("sponsorPhone") ? "" : CustObj.getString("sponsorPhone"));
                                note_List.setEmail(CustObj.isNull("sponsorEmail") ? "" : CustObj.getString("sponsorEmail"));
                                note_List.setWebsite(CustObj.isNull("sponsorWebsite") ? "" : CustObj.getString("sponsorWebsite"));
                            } else if (CustObj.getString("activityIndicator").equals("P")) {
                                note_List.setPhone(CustObj.isNull("presenterPhone") ? "" : CustObj.getString("presenterPhone"));
                                note_List.setEmail(CustObj.isNull("presenterEmail") ? "" : CustObj.getString("presenterEmail"));
                                note_List.setWebsite(CustObj.isNull("presenterWebsite") ? "" : CustObj.getString("presenterWebsite"));
                            } else if (CustObj.getString("activityIndicator").equals("ag")) {
                                note_List.setActivityDate(CustObj.isNull("AgendaDate") ? "" : CustObj.getString("AgendaDate"));
                            } else if (CustObj.getString("activityIndicator").equals("AT")) {
                                note_List.setPhone(CustObj.isNull("Phone") ? "" : CustObj.getString("Phone"));
                                note_List.setEmail(CustObj.isNull("Email") ? "" : CustObj.getString("Email"));
                                note_List.setTitle(CustObj.isNull("Title") ? "" : CustObj.getString("Title"));
                                note_List.setEmployer(CustObj.isNull("Employer") ? "" : CustObj.getString("Employer"));
                            }

                            noteList.add(note_List);

                        }

                        // Notes are added only after the whole array has parsed, so a file is
                        // either fully present in both collections or absent from both.
                        AllNotesList.addAll(noteList);

                        notesIdentify.put(NoteValue, noteList);

                    }

                } catch (Exception e) {

                    Log.i("", e.getMessage());
                }
            }
        }


        return notesIdentify;
    }


    /**
     * Back pops a fragment from MainFragmentsContainerActivity's stack while it holds more than
     * one entry, and otherwise finishes. Back is marked as handled; other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Reads the static MainFragmentsContainerActivity.mActivity, so that activity must
            // already exist in this process; the pop acts on its fragment stack, not on this
            // activity's pager.
            if (MainFragmentsContainerActivity.mActivity.mStacks.size() > 1) {
                MainFragmentsContainerActivity.mActivity.popFragments();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows msg as a long toast centred on the screen.
     */
    public void showMessage(Context con, String msg) {
        Toast toast = Toast.makeText(con, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    /**
     * Runs any pending fragment transactions, then finishes this activity.
     */
    @Override
    public void onBackPressed() {
        getSupportFragmentManager().executePendingTransactions();
        finish();
    }


    /**
     * On each configuration change delivered here, a device that writeRegistrationData.isTablet
     * reports as not a tablet is locked to portrait; on a tablet the requested orientation is left
     * as it is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        writeRegistrationData writeData = new writeRegistrationData();
        boolean flag = false;
        flag = writeData.isTablet(BookmarkTabsActivity.this);

        if (!flag) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Maps 1 to 6 to the notes file base names that getNoteList reads in that order, which is also
     * the order of AllNotesList and so of the shared notes text. Any other value returns null.
     */
    public String getJsonFileNameSeq(int i) {

        String JsonFileName = null;
        switch (i) {
            case 1:
                JsonFileName = "SponsersNotes";
                break;
            case 2:
                JsonFileName = "ExhibitorsNotes";
                break;
            case 3:
                JsonFileName = "PresentersNotes";
                break;
            case 4:
                JsonFileName = "ActivityNotes";
                break;
            case 5:
                JsonFileName = "AgendaNotes";
                break;
            case 6:
                JsonFileName = "AttendeeNotes";
                break;


        }

        return JsonFileName;
    }


}
