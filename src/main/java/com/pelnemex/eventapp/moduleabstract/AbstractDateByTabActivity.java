/*
 * Shows an event's abstracts as swipeable date tabs, each a searchable list whose rows can be
 * added to or removed from the app schedule and the device calendar. onCreateView passes
 * prepareAbstractData to a LoadAbstractAsyncTask. That step groups the chosen abstract list by
 * date and orders each day through createAbstractListByDate and sortTime, filling the static
 * AbstratList and the parallel TabName. SectionsPagerAdapter then makes one
 * MeBookmarkActivityFragment per tab, and each reads its slice of AbstratList by index. A row's
 * calendar icon runs AddtoCalenderCall, addToFavrite and ReminderAfterAccept, which update
 * Activity_Favorite, the device calendar and, when registered on Wi-Fi, the server schedule.
 */
package com.pelnemex.eventapp.moduleabstract;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that hosts the date tabs. Its loader fills TabName and AbstratList in the same order,
 * so tab i shows AbstratList.get(i). The pager only gets an adapter after at least one tab exists.
 */
public class AbstractDateByTabActivity extends BaseFragment {
    /**
     * Key of the current event. onCreateView reads it from the application object and passes it to
     * the abstract and theme singletons.
     */
    private String Eventkey = null;
    /**
     * Distinct date strings of the abstracts that pass the filter. As a TreeSet it drops
     * duplicates and iterates in natural String order, and that order sets the tab order: the
     * first date string in that order becomes tab 0.
     */
    private Set<String> UniqeAgendaDates = new TreeSet<String>();
    /**
     * Tab to show after the pager is rebuilt. onPageSelected and onPause store it, and
     * loadOnPostExecute restores it with setCurrentItem.
     */
    private int selectedTabPosition = 0;
    /**
     * Tab titles, one per date. createAbstractListByDate appends them in step with AbstratList,
     * and the pager adapter's getCount and getPageTitle read this list directly.
     */
    private ArrayList<String> TabName = null;
    static int positiontoscroll = 0;
    SectionsPagerAdapter mSectionsPagerAdapter = null;
    Theme theme = null;
    ViewPager mViewPager = null;
    /**
     * Static so the static page fragments can reach it. The outer index is the tab and the inner
     * list holds that day's abstracts in display order. prepareAbstractData replaces it with a new
     * list at the start of every run.
     */
    public static ArrayList<ArrayList<AbstractsModelList.AbstractsList>> AbstratList = new ArrayList<>();
    View abstractDateByTabActivityView;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    String headerLabel;
    Fragment fragment;
    int bannerIndex = 0;
    /**
     * Optional DataFilterKey argument. When present, only abstracts whose own filter key equals
     * it, ignoring case, get tabs and rows.
     */
    String DataFilterKey = null;
    /**
     * Chooses the source list in prepareAbstractData: 0 uses getAbstractsModelList, 1 uses
     * getAbstractsModelListPresentation and 2 uses getAbstractsModelListPoster. Any other value
     * makes prepareAbstractData throw.
     */
    int abstractTypeFlag = 0;

    // hide keyboard on tap outside
    private void onTapOutsideBehaviour(View view) {
        // Puts a touch listener on any view that is not an EditText. The listener hides the soft
        // keyboard and returns false, so the touch still reaches the view's normal handling and
        // paging keeps working.
        try {
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeybord();
                        return false;
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public void hideKeybord() {
        try {
            // Needs an attached activity and a focused view. If either is missing the call throws,
            // the exception is caught and printed, and the keyboard stays as it was.
            InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so no container layout parameters are applied to the root.
        abstractDateByTabActivityView = inflater.inflate(R.layout.activitytabs, null);
        fragment = this;
        Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

        // Name, DataFilterKey and abstractTypeFlag all come from the fragment arguments, so the
        // arguments bundle must be set before this view is created.
        headerLabel = getArguments().getString("Name");

        DataFilterKey = getArguments().getString("DataFilterKey");

        theme = Theme.getInstance(getActivity(), Eventkey);
        // When the argument is absent the default 0 selects the full abstract list.
        abstractTypeFlag = getArguments().getInt("abstractTypeFlag", 0);
        Log.d("TAG", "onCreateView: abstractTypeFlag==----->" + abstractTypeFlag);

        // set globle theme color
        LinearLayout main = (LinearLayout) abstractDateByTabActivityView.findViewById(R.id.inner_content);
        main.setBackgroundColor(theme.getPageBackColor());

        mainFragmentActivity.setHeaderLabel(headerLabel);

        // Created before the loader starts, because createAbstractListByDate appends titles to it
        // while prepareAbstractData runs.
        TabName = new ArrayList<String>();

        // Loading is split across the loader's callbacks. loadDoInBackground builds TabName and
        // AbstratList, and loadOnPostExecute builds the pager from them, so the adapter is only
        // created once both lists are complete.
        new LoadAbstractAsyncTask(getActivity(), new AuthorLoaderInterface() {
            @Override
            public void loadAuthorProfile() {

            }

            @Override
            public void loadDoInBackground() {

                prepareAbstractData();
            }

            @Override
            public void loadOnPostExecute() {

                // The pager and tab strip are looked up only after loading. The strip takes the
                // theme's header colour for its indicator and text, dims unselected titles to half
                // opacity, drops the full underline and uses 16dip text.
                mViewPager = (ViewPager) abstractDateByTabActivityView.findViewById(R.id.pager);
                onTapOutsideBehaviour(mViewPager);
                PagerTabStrip pagerTabStrip = PagerTabStrip.class.cast(abstractDateByTabActivityView.findViewById(R.id.pager_title_strip));
                pagerTabStrip.setDrawFullUnderline(false);
                pagerTabStrip.setTabIndicatorColor(theme.getHeaderBackColor());
                pagerTabStrip.setBackgroundColor(Color.WHITE);
                pagerTabStrip.setNonPrimaryAlpha(0.5f);
                pagerTabStrip.setTextSpacing(20);
                pagerTabStrip.setTextColor(theme.getHeaderBackColor());

                pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                // Clear the search box when another tab is selected
                mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageSelected(int arg0) {
                        try {
                            // Switching tabs empties the search box and records the new tab. Any
                            // failure here, such as a missing view, is swallowed so paging
                            // continues.
                            EditText txtSearch = (EditText) abstractDateByTabActivityView.findViewById(R.id.searchbox);
                            txtSearch.setText("");
                            ((RecyclerView) abstractDateByTabActivityView.findViewById(R.id.favListView)).requestLayout();
                            selectedTabPosition = arg0;
                        } catch (Exception e) {
                        }
                    }
                });

                // With no dates there are no tab names, so the pager gets no adapter and shows
                // nothing.
                if (TabName.size() >= 1) {
                    mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);
                    // Set up the ViewPager with the sections adapter.
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    // Restores the tab saved by onPause or onPageSelected. On the first load this
                    // is tab 0.
                    mViewPager.setCurrentItem(selectedTabPosition);
                }
            }
        }).execute();
        return abstractDateByTabActivityView;
    }

    /**
     * Creates page fragments through this fragment's child fragment manager, so the pages belong
     * to this fragment rather than to the activity.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        public SectionsPagerAdapter(Fragment fm) {
            super(fm.getChildFragmentManager());
        }

        /**
         * A page carries only its tab index and looks up its rows in AbstratList by that index
         * when its view is built.
         */
        @Override
        public Fragment getItem(int position) {
            // Return a MeBookmarkActivityFragment
            Fragment fragment = new MeBookmarkActivityFragment(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return TabName.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) TabName.get(position);
        }

        /**
         * Returning null means the adapter hands back no saved fragment states. On restore, the
         * pages are therefore built again through getItem.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remembers the visible tab so a later rebuild of the pager returns to it.
        if (mViewPager != null)
            selectedTabPosition = mViewPager.getCurrentItem();
    }

    /**
     * Builds the per-date lists in two passes over the chosen source. The first pass collects
     * distinct dates. The second pass, for each date in sorted order, gathers the matching
     * abstracts and hands them to createAbstractListByDate. Example: items 1, 2, 3 dated A, B, A
     * give dates {A, B}, so AbstratList becomes [[1, 3], [2]] and TabName gets A's label and then
     * B's.
     */
    private void prepareAbstractData() {
        AbstratList = new ArrayList<>();
        AbstractModuleSingleton abstract_instance = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
        ArrayList<AbstractsModelList.AbstractsList> abstractsModelList = null;
        // The switch sits outside the try block, so the IllegalStateException for an unknown flag
        // is not caught here and reaches the loader callback.
        switch (abstractTypeFlag) {
            case 0:
                abstractsModelList = abstract_instance.getAbstractsModelList();
                break;
            case 1:
                abstractsModelList = abstract_instance.getAbstractsModelListPresentation();
                break;
            case 2:
                abstractsModelList = abstract_instance.getAbstractsModelListPoster();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + abstractTypeFlag);
        }

        try {
            // Filtered branch. An abstract counts only if its filter key passes
            // NetworkCheck.nullCheck and equals DataFilterKey ignoring case. Both passes repeat
            // the same test, so the collected dates and the gathered lists agree.
            if (DataFilterKey != null) {
                if (abstract_instance != null && abstractsModelList != null) {
                    for (AbstractsModelList.AbstractsList abstractsList : abstractsModelList) {

                        // add date into list
                        if (NetworkCheck.nullCheck(abstractsList.getDataFilterKey())) {
                            if (abstractsList.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                // Abstracts whose date fails nullCheck add no tab, and the second
                                // pass cannot match them to any date.
                                if (NetworkCheck.nullCheck(abstractsList.getDate())) {
                                    UniqeAgendaDates.add(abstractsList.getDate());
                                }
                            }
                        }
                    }

                    // Create main list of abstract on behalf of date
                    for (String date : UniqeAgendaDates) {
                        ArrayList<AbstractsModelList.AbstractsList> list = new ArrayList<>();
                        for (AbstractsModelList.AbstractsList abstractsList : abstractsModelList) {
                            if (NetworkCheck.nullCheck(abstractsList.getDataFilterKey())) {
                                if (abstractsList.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
                                    // Exact, case-sensitive match against a date string collected
                                    // in the first pass.
                                    if (date.equals(abstractsList.getDate())) {
                                        list.add(abstractsList);
                                    }
                                }
                            }
                        }
                        createAbstractListByDate(date, list);
                    }
                }
            } else {
                // Unfiltered branch. It runs the same two passes, but every abstract with a usable
                // date is included, whatever its filter key.
                if (abstract_instance != null && abstractsModelList != null) {
                    for (AbstractsModelList.AbstractsList abstractsList : abstractsModelList) {

                        // add date into list
                        if (NetworkCheck.nullCheck(abstractsList.getDate())) {
                            UniqeAgendaDates.add(abstractsList.getDate());
                        }

                    }

                    // Create main list of abstract on behalf of date
                    for (String date : UniqeAgendaDates) {
                        ArrayList<AbstractsModelList.AbstractsList> list = new ArrayList<>();
                        for (AbstractsModelList.AbstractsList abstractsList : abstractsModelList) {
                            if (date.equals(abstractsList.getDate())) {
                                list.add(abstractsList);
                            }
                        }
                        createAbstractListByDate(date, list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns one day's abstracts into a display list and a tab title. The list is first put in the
     * model's natural order, then split into sessions without times and timed sessions. The timed
     * sessions are reordered by sortTime using their "start end" text. The finished list is
     * appended to AbstratList and the title to TabName, so both keep the same index.
     */
    private void createAbstractListByDate(String date, ArrayList<AbstractsModelList.AbstractsList> list) {
        Collections.sort(list);
        ArrayList<String> timelist = new ArrayList<>();
        ArrayList<AbstractsModelList.AbstractsList> tbaList = new ArrayList<>();
        // sessions without start and end time come first, the rest follow in time order
        for (AbstractsModelList.AbstractsList session : list) {
            if (TextUtils.isEmpty(session.getStartTime()) && TextUtils.isEmpty(session.getEndTime())) {
                tbaList.add(session);
            } else {
                // The key is the start and end time joined by one space, for example "9:30 AM
                // 10:15 AM". sortTime splits it on spaces in that same layout.
                timelist.add(session.getStartTime() + " " + session.getEndTime());
            }
        }
        ArrayList<String> newlist = sortTime(timelist);
        // sortTime returns one key per timed session, so sessions with identical times produce the
        // same key more than once. The inner loop already adds every session with that key, so a
        // repeated key, compared in lower case, is skipped. Example: two sessions at "9:30 AM
        // 10:15 AM" give that key twice; the first time both sessions are added, the second time
        // the key is skipped.
        HashSet<String> emitted = new HashSet<>();
        for (String str : newlist) {
            if (!emitted.add(str.toLowerCase(Locale.US)))
                continue;
            for (AbstractsModelList.AbstractsList session : list) {
                String strTime = session.getStartTime() + " " + session.getEndTime();
                // Compares ignoring case, to match the lower-cased key used for the skip above.
                if (strTime.equalsIgnoreCase(str))
                    tbaList.add(session);
            }
        }
        AbstratList.add(tbaList);
        if (date.indexOf("(-") == -1)
            date.indexOf("(");
        else
            date.indexOf("(-");

        String datef2;
        int datef1;
        if (date.indexOf("(-") == -1)
            datef1 = date.indexOf("(");
        else {
            datef1 = date.indexOf("(-");
            datef1 = datef1 + 1;
            datef2 = date.substring(datef1 + 1);
            date = datef2;
        }

        // The number is read from just after the opening parenthesis up to the last '-' if the
        // text has one, otherwise up to the last '+'. It is parsed as epoch milliseconds and
        // becomes the tab title.
        if (date.contains("-")) {
            int lastindxofdash = date.lastIndexOf("-");
            long ll = Long.valueOf(date.substring(datef1 + 1, lastindxofdash));
            // Tab title pattern: full weekday name, full month name and two-digit day in US
            // English. It is formatted in UTC so the label does not move with the device's time
            // zone.
            SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM dd", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            TabName.add(format.format(new Date(ll)));
        } else {
            int lastindxofplus = date.lastIndexOf("+");
            long ll = Long.valueOf(date.substring(datef1 + 1, lastindxofplus));
            SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM dd", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            TabName.add(format.format(new Date(ll)));
        }


    }

    /**
     * Orders "start end" time keys by start time and, among keys with the same start, by end time,
     * then returns the key strings themselves. Each key is turned into minutes since midnight:
     * "9:30 AM 10:15 AM" gives from 570 and to 615, and "2:00 PM 3:00 PM" gives 840 and 900. Hour
     * or minute parts that cannot be parsed count as 0.
     */
    public ArrayList<String> sortTime(ArrayList<String> strtimestringpair) {
        int i;
        ArrayList<ListValue> list = new ArrayList<>();

        for (i = 0; i < strtimestringpair.size(); i++) {
            // Hour and minute are parsed in separate try blocks, so a time with no minutes, such
            // as "9 AM", still keeps its hour with minutes 0.
            int th1 = 0, tm1 = 0, th2 = 0, tm2 = 0;
            try {
                th1 = Integer.parseInt(strtimestringpair.get(i).split(" ")[0].split(":")[0]);
                System.out.println("th1.............." + th1);
            } catch (Exception e) {
            }
            try {
                tm1 = Integer.parseInt(strtimestringpair.get(i).split(" ")[0].split(":")[1]);
            } catch (Exception e) {
            }
            System.out.println("tm1.............." + tm1);
            String ampm1 = strtimestringpair.get(i).split(" ")[1];
            System.out.println("ampm1.............." + ampm1);
            // Any second token containing "pm", ignoring case, moves hours 1 to 11 into the
            // afternoon. "2:00 PM" becomes hour 14, while "12:30 PM" keeps hour 12.
            if (ampm1.toLowerCase().contains("pm") && th1 != 12) {
                th1 += 12;
            }

            int timefrom = th1 * 60 + tm1;

            System.out.println("timeFrom................" + timefrom);

            String ampm2;
            try {
                // The end time is optional. With fewer than three tokens th2 and tm2 stay 0 and
                // ampm2 becomes null, so toTime is 0 and the key sorts first among keys with the
                // same start.
                if (strtimestringpair.get(i).split(" ").length >= 3) {
                    th2 = Integer.parseInt(strtimestringpair.get(i).split(" ")[2].split(":")[0]);
                }

            } catch (Exception e) {
                Log.i("Rxception", e.getMessage());
            }
            System.out.println("th2.............." + th2);
            try {
                tm2 = Integer.parseInt(strtimestringpair.get(i).split(" ")[2].split(":")[1]);
            } catch (Exception e) {
            }
            System.out.println("tm2.............." + tm2);
            try {
                ampm2 = strtimestringpair.get(i).split(" ")[3];
            } catch (Exception e) {
                ampm2 = null;
            }
            System.out.println("ampm2.............." + ampm2);
            if (ampm2 != null && ampm2.toLowerCase().contains("pm") && th2 != 12) {
                th2 += 12;
            }

            int timeTo = th2 * 60 + tm2;
            System.out.println("timeTo................" + timeTo);

            ListValue lv = new ListValue();
            lv.fromTime = timefrom;
            lv.originalTime = strtimestringpair.get(i);
            lv.toTime = timeTo;

            // Flag 1 makes compareTo compare start minutes, which is what the first sort below
            // uses.
            lv.flag = 1;
            list.add(lv);
        }

        Collections.sort(list);   // first sorting has been done using fromtime

        // The second pass walks the start-sorted list and emits each start time once.
        // time_check_temp records the start minutes already emitted, and avoidRepeat returns true
        // only when the current start is not yet recorded.
        ArrayList<ListValue> list_sorted = new ArrayList<>();
        ArrayList<Integer> time_check_temp = new ArrayList<>();
        int j, k;
        for (i = 0; i < list.size(); i++) {
            int count = 0;
            boolean isRepeat = false;
            if (time_check_temp.size() > 0)
                isRepeat = avoidRepeat(list.get(i).fromTime, time_check_temp);
            if (time_check_temp.size() == 0 || isRepeat == true) {
                ArrayList<ListValue> conti = new ArrayList<>();
                for (j = 0; j < list.size(); j++) {
                    System.out.println("time from..after.." + list.get(i).originalTime);
                    // Gathers every other entry with the same start and flags it 2, which makes
                    // compareTo order the group by end minutes. Trace with starts 570, 570, 840
                    // and ends 615, 660, 900. At i = 0 the group holds both 570 entries, is
                    // ordered 615 then 660, and is emitted. At i = 1 the start 570 is already
                    // recorded, so the entry is skipped. At i = 2 the 840 entry is emitted alone.
                    if (i != j && list.get(i).fromTime == list.get(j).fromTime) {
                        ListValue lv1 = new ListValue();
                        lv1 = list.get(j);
                        lv1.flag = 2;
                        conti.add(lv1);
                        count++;
                    }
                }
                if (count > 0) {
                    ListValue lv1 = new ListValue();
                    lv1 = list.get(i);
                    lv1.flag = 2;
                    conti.add(lv1);
                    time_check_temp.add(lv1.fromTime);
                    System.out.println("count > 0........" + lv1.originalTime);
                }
                // A start time that no other entry shares is emitted as it is and recorded.
                if (count == 0) {
                    list_sorted.add(list.get(i));
                    time_check_temp.add(list.get(i).fromTime);
                } else {
                    for (j = 0; j < conti.size(); j++) {
                        System.out.println("time from else before...." + conti.get(j).originalTime);
                    }
                    System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + conti.size());
                    Collections.sort(conti);
                    Collections.reverse(conti);
                    for (j = 0; j < conti.size(); j++) {
                        System.out.println("time from else middle...." + conti.get(j).originalTime);
                    }
                    Collections.sort(conti);
                    System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + conti.size());
                    // After the sorts the group is in ascending end-time order, and the whole
                    // group is emitted together, so each key appears once in the output.
                    list_sorted.addAll(conti);
                    for (j = 0; j < conti.size(); j++) {
                        System.out.println("time from else after...." + conti.get(j).originalTime);
                    }
                }

            }

        }

        // Only the original key texts are returned, in emitted order. Each input key appears
        // exactly once.
        ArrayList<String> value = new ArrayList<String>();
        for (i = 0; i < list_sorted.size(); i++) {
            System.out.println("time from...." + list_sorted.get(i).fromTime);
            value.add(list_sorted.get(i).originalTime);
        }


        return value;
    }

    /**
     * Parsed form of one time key: start and end as minutes since midnight, the key text, and a
     * flag that picks the field compareTo uses.
     */
    public class ListValue implements Comparable<ListValue> {
        int fromTime, toTime;
        int flag;
        String originalTime;

        @Override
        public int compareTo(ListValue another) {
            // The other entry's flag picks the field: 1 compares start minutes, any other value
            // compares end minutes. Values are minutes within one day, so the subtraction stays
            // far from int overflow.
            if (another.flag == 1) {
                return this.fromTime - another.fromTime;
            } else {
                if (another.flag == 1)
                    return 0;
                return this.toTime - another.toTime;
            }

        }
    }

    /**
     * Returns false as soon as time is found in time_check and true when it is absent. A true
     * result therefore means that start time has not been emitted yet.
     */
    public boolean avoidRepeat(int time, ArrayList<Integer> time_check) {
        int i;
        for (i = 0; i < time_check.size(); i++) {
            if (time == time_check.get(i))
                return false;
        }
        return true;
    }

    /**
     * One tab's page. It shows AbstratList.get(pos) in a RecyclerView with a search box, and it is
     * the AddToCalenderInterface for its rows, so a calendar tap lands in AddtoCalenderCall here.
     * The Activity* fields carry the tapped item between AddtoCalenderCall, the permission
     * callback and ReminderAfterAccept.
     */
    public static class MeBookmarkActivityFragment extends Fragment implements AddToCalenderInterface {

        /**
         * Bundle key under which the tab index is saved and read back.
         */
        String Key = "0";
        public AddToCalenderInterface addToCalenderInterface;
        ApplicationResource AppResource = null;
        /**
         * Whether the tapped abstract already had a favourite row. It is kept so
         * onRequestPermissionsResult can resume addToFavrite in the same mode.
         */
        Boolean flagDelete = false;
        private String PresenterImagePathToAddInFavrite = null;
        private RecyclerView dateListView;
        public AbstractListAdapter abstractListAdapter;
        /**
         * Reminder lead time chosen in the dialog, in minutes. A value of 0 means no reminder row
         * is written.
         */
        int MinutesReminder = 0;
        CountlyAnalyticsSingleton countlyAnalytics = null;
        MenuNameValueSingleton menuobject = null;

        /**
         * Snapshot of the tapped item's date and times, taken in AddtoCalenderCall. Empty times
         * make ReminderAfterAccept fall back to 00:00 and 23:59 for the calendar, and to 12:00 AM
         * and 11:59 PM in the stored row.
         */
        private String ActivityEndTime_ = null;
        private String ActivityDate_ = null;
        private String ActivityStartTime_ = null;
        private String ActivityLocation_ = "";
        private String PresenterNameToAddInFavrite = null;
        private String ActivityStartTime_EndTime = null;
        private String ActivityFormatedDate = null;
        /**
         * Values written as-is into the favourite row's image columns.
         */
        private String ImagePath = "";
        private String DefaultImageFlag = "false";
        private String ImageFalg = "false";
        private String Eventkey = null;
        AbstractsModelList.AbstractsList addCalAbstract;

        /**
         * Used by the pager adapter. When the framework recreates the fragment it uses the
         * no-argument constructor, and pos then comes back from the saved bundle.
         */
        public MeBookmarkActivityFragment(int position) {
            pos = position;
        }

        public MeBookmarkActivityFragment() {
        }

        int pos;
        private LinearLayoutManager layoutManager;
        private int childScrollPosition;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Reads back the tab index stored by onSaveInstanceState.
            if (savedInstanceState != null) {
                pos = savedInstanceState.getInt(Key);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(Key, pos);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated against the container without attaching it, since ViewPager attaches its
            // pages itself.
            View rootView = inflater.inflate(R.layout.abstract_activity_list, container, false);
            dateListView = (RecyclerView) rootView.findViewById(R.id.favListView);
            addToCalenderInterface = this;
            AppResource = ApplicationResource.getInstance(getActivity());

            countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
            menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), Eventkey);

            // Declaring a constant item size lets the RecyclerView skip re-measuring itself when
            // item contents change.
            dateListView.setHasFixedSize(true);
            dateListView.setItemAnimator(new DefaultItemAnimator());
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setSmoothScrollbarEnabled(true);
            dateListView.setLayoutManager(layoutManager);

            // The first adapter shows the tab's whole list. The search watcher later puts in new
            // adapters over filtered copies.
            abstractListAdapter = new AbstractListAdapter(getContext(), AbstratList.get(pos), addToCalenderInterface);
            dateListView.setAdapter(abstractListAdapter);

            final ImageButton clearButtion = (ImageButton) rootView.findViewById(R.id.clearButtion);
            final EditText Search = (EditText) rootView.findViewById(R.id.searchbox);
            Search.setText("");
            // Clear empties the box and hides the keyboard. Once the watcher is installed, the
            // emptied text is filtered again and matches every item with a usable title, abstract
            // code or program code.
            clearButtion.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Search.setText("");
                    InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.hideSoftInputFromWindow(Search.getWindowToken(), 0);
                }
            });

            // The watcher is installed lazily, on the first click or touch of the box. Both paths
            // call the same method, which guards against a second install.
            Search.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    addSearchTOEditTextActivity(Search, clearButtion);

                }
            });

            Search.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    addSearchTOEditTextActivity(Search, clearButtion);
                    return false;
                }
            });

            return rootView;
        }

        public void showMessage(Context context, String message) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);

            toast.show();
        }


        /**
         * Adds the filtering TextWatcher only once per box. The Boolean tag stored under the
         * searchbox id marks the box as wired, so later clicks and touches return early.
         */
        private void addSearchTOEditTextActivity(final EditText Search, final ImageButton clearButtion) {
            if (Search.getTag(R.id.searchbox) != null)
                return;
            Search.setTag(R.id.searchbox, Boolean.TRUE);
            Search.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // onTextChanged always ends with the clear button visible. afterTextChanged
                    // runs after it and hides the button again when the text is empty, so the
                    // final state follows the box's content.
                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }
                    clearButtion.setVisibility(View.VISIBLE);
                    ArrayList<AbstractsModelList.AbstractsList> filterlist = new ArrayList<>();
                    filterlist.clear();
                    // Keys already added to the result. An abstract whose EventAbstractKEY appears
                    // twice in the tab is listed once.
                    HashSet<String> id = new HashSet<>();
                    for (int i = 0; i < AbstratList.get(pos).size(); i++) {
                        // An abstract matches when its title, abstract code or program code passes
                        // nullCheck and contains the typed text, both lower-cased. Example: typing
                        // "p1" matches the code "P12" and the title "Group P1 results".
                        if((NetworkCheck.nullCheck(AbstratList.get(pos).get(i).getAbstractTitle())
                                && (AbstratList.get(pos).get(i).getAbstractTitle().toLowerCase().startsWith(s.toString().toLowerCase())
                                || AbstratList.get(pos).get(i).getAbstractTitle().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())))

                                || (NetworkCheck.nullCheck(AbstratList.get(pos).get(i).getAbstractCode())
                                && (AbstratList.get(pos).get(i).getAbstractCode().toLowerCase().startsWith(s.toString().toLowerCase())
                                || AbstratList.get(pos).get(i).getAbstractCode().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())))

                                || (NetworkCheck.nullCheck(AbstratList.get(pos).get(i).getProgramCode())
                                && (AbstratList.get(pos).get(i).getProgramCode().toLowerCase().startsWith(s.toString().toLowerCase())
                                || AbstratList.get(pos).get(i).getProgramCode().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())))
                        ) {
                            if (!id.contains(AbstratList.get(pos).get(i).getEventAbstractKEY())) {
                                id.add(AbstratList.get(pos).get(i).getEventAbstractKEY());
                                AbstractsModelList.AbstractsList abstractsList = AbstratList.get(pos).get(i);
                                filterlist.add(abstractsList);
                            }
                        }

                    }
                    // A new adapter wraps the filtered copy, so searching leaves the shared
                    // AbstratList unchanged.
                    abstractListAdapter = new AbstractListAdapter(getActivity(), filterlist, addToCalenderInterface);
                    dateListView.setAdapter(abstractListAdapter);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().equals("")) {
                        clearButtion.setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * Entry point from a row's calendar icon. It stores the item, its date and its times in
         * fields, then checks Activity_Favorite for a row with this abstract and event. An "RF"
         * row is refused with an alert. An existing row sends addToFavrite into the toggle path,
         * and no row sends it into the add path. On API 23 and later both calendar permissions
         * must already be granted; otherwise a request with code 1 is made and
         * onRequestPermissionsResult continues the flow.
         */
        @Override
        public void AddtoCalenderCall(Context context, int position, AbstractsModelList.AbstractsList AbstractsList) {
            childScrollPosition = position;
            Log.d("TAG", "AddtoCalenderCall: childScrollPosition-->" + childScrollPosition);
            // This is the only place the fragment's Eventkey is assigned, so the table filters and
            // sync payload that follow use the event that is current at tap time.
            Eventkey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
            addCalAbstract = AbstractsList;
            PresenterImagePathToAddInFavrite = AbstractsList.getImage();
            ActivityDate_ = addCalAbstract.getEAC_Date();
            ActivityStartTime_ = addCalAbstract.getStartTime();
            ActivityEndTime_ = addCalAbstract.getEndTime();
            ActivityFormatedDate = ActivityDate_;
            if (NetworkCheck.nullCheck(AbstractsList.getImage())) {
                ImagePath = AbstractsList.getImage();
            }
            Log.d("TAG", "AddtoCalenderCall: getEventAbstractKEY--->" + AbstractsList.getEventAbstractKEY());

            try {
                SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
                Cursor cursor = database.query("Activity_Favorite", new String[]{"Activity_Key", "Favorited_Type"}, "Activity_Key = ? and Event_Key = ?",
                        new String[]{AbstractsList.getEventAbstractKEY(), Eventkey}, null, null, null);

                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // An "RF" row is left untouched. The cursor and database are closed before
                    // returning because the shared close at the end of the try is skipped.
                    if (cursor.getString(1).equalsIgnoreCase("RF")) {
                        cursor.close();
                        DatabaseManager.getInstance().closeDatabase();
                        NetworkCheck.showAlert(getActivity(), getActivity().getResources().getString(R.string.msg_remove_reg_fav));
                        return;
                    } else {
                        flagDelete = true;
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                                addToFavrite(true, true, addCalAbstract);
                            } else {
                                // The permission request returns later. flagDelete and
                                // addCalAbstract, set above, let onRequestPermissionsResult resume
                                // with the same item.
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
                cursor.close();
                DatabaseManager.getInstance().closeDatabase();
            } catch (Resources.NotFoundException e1) {
                e1.printStackTrace();
            }
        }

        /**
         * Handles both modes. With bookMark false (no row yet) it may post an activity feed entry,
         * then asks for a reminder if permission allows, and ReminderAfterAccept creates the row
         * and calendar event. With bookMark true it toggles the row's Activity_Is_Deleted_: an
         * active row is marked deleted and synced as a removal, while a deleted row is revived and
         * goes on to the reminder choice. permission is passed on as ReminderAfterAccept's
         * bookmark argument.
         */
        private void addToFavrite(Boolean bookMark, Boolean permission, AbstractsModelList.AbstractsList addCalAbstract) {
            if (!bookMark) {
                // The feed entry is posted only when the feed preference is on and a Wi-Fi or
                // other connection is up. Failures are printed and do not stop the favourite.
                if (PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())) {
                    if (NetworkCheck.checkNetworkConnectionWithWifi(getActivity()) || NetworkCheck.checkNetworkConnection(getActivity())) {
                        try {
                            ActivityFeeds feeds = new ActivityFeeds();
                            feeds.addActivityFeedsImplicitly(Constants.TYPE_PARSE_FAV_ACTIVITY, addCalAbstract.getEventAbstractKEY(), ApplicationClass.ClientKey, Eventkey, addCalAbstract.getEventAbstractKEY(), false, PresenterImagePathToAddInFavrite);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }


            if (bookMark == true) {
                SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
                Cursor cursor = database.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?",
                        new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey}, null, null, null);
                cursor.moveToFirst();
                try {
                    // Before toggling, any device calendar event recorded for the row is deleted
                    // when permission allows. On API 14 and later the id is appended to
                    // CalendarContract.Events.CONTENT_URI. Older versions use the provider path
                    // from returnCalenderEventUri and skip the id "0".
                    if (cursor.getCount() > 0 && cursor.getString(0) != null && permission) {
                        Uri DeleteEventsUri = null;
                        if (Build.VERSION.SDK_INT >= 14) {
                            DeleteEventsUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
                            Log.d("TAG", "addToFavrite: cursorr---->" + cursor.getString(0));
                            Log.d("TAG", "addToFavrite: deleteUri---->" + DeleteEventsUri);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                            getActivity().getContentResolver().delete(DeleteEventsUri, null, null);
                        } else {
                            DeleteEventsUri = Uri.parse(returnCalenderEventUri());
                            Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri, Long.parseLong(cursor.getString(0)));
                            if (!cursor.getString(0).equals("0")) {
                                getActivity().getContentResolver().delete(eventUri, null, null);
                            }
                            Log.d("TAG", "addToFavrite: cursorr---->" + cursor.getString(0));
                            Log.d("TAG", "addToFavrite: DeleteEventsUri---->" + DeleteEventsUri);
                            Log.d("TAG", "addToFavrite: eventUri---->" + eventUri);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->11111");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // do unfav operation if already fav instead of add entry
                boolean isFlag = false;
                try {

                    Cursor cur = database.query("Activity_Favorite", new String[]{"Activity_Is_Deleted_"}, "Activity_Key = ? and Event_Key = ?",
                            new String[]{addCalAbstract.getEventAbstractKEY(), Eventkey}, null, null, null);
                    cur.moveToFirst();
                    if (cur.getCount() > 0) {
                        // isFlag is true when the row is currently marked deleted (column not
                        // "0"), so this tap revives it. When false, the row is active and this tap
                        // removes it.
                        if (!cur.getString(0).equalsIgnoreCase("0")) {
                            isFlag = true;
                        }
                    }
                    cur.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                long affectedRows = 0;

                try {
                    ContentValues values = new ContentValues();
                    values.put("Activity_Key", addCalAbstract.getEventAbstractKEY());
                    values.put("Event_Key", Eventkey);
                    if (!isFlag) {
                        values.put("Activity_Is_Deleted_", "1");// make entry deleted
                    } else {
                        values.put("Activity_Is_Deleted_", "0");// make entry not deleted
                    }
                    // Every toggle writes Activity_Sync_Flag "1", whichever direction it goes.
                    values.put("Activity_Sync_Flag", "1");
                    String whereClause = "Event_Key = ? AND Activity_Key = ? ";
                    affectedRows = database.update("Activity_Favorite", values, whereClause, new String[]{Eventkey, addCalAbstract.getEventAbstractKEY()});
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If the update touched no rows, nothing else happens.
                if (affectedRows > 0) {

                    if (!isFlag) {
                        // The removal reaches the server only when the client is registered and
                        // Wi-Fi is connected. syncSchedule(true) sends DeleteFlag true.
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                            syncSchedule(true, addCalAbstract);
                        }
                        // The message comes from the ApplicationResource key, with a built-in
                        // fallback. Any {MENU_NAME} placeholder is replaced by the schedule menu's
                        // display name.
                        String message = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                        showMessage(getActivity(), message.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                        abstractListAdapter.notifyDataSetChanged();

                    } else if (permission) {
                        // Dialog item index maps to reminder minutes: 0 gives 10, 1 gives 30, 2
                        // gives 60, 3 gives 120 and 4 gives 0 (no reminder). The choice is stored
                        // in MinutesReminder before ReminderAfterAccept reads it.
                        final String[] list = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.custom_title, null);
                        TextView textView = view.findViewById(R.id.txtCustomTitle);
                        textView.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                        alertDialogBuilder.setCustomTitle(view); // allows to set custom title which enable center alignment of title


                        alertDialogBuilder.setItems(list, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                switch (which) {
                                    case 0:
                                        MinutesReminder = 10;
                                        ReminderAfterAccept(permission, addCalAbstract);
                                        break;

                                    case 1:
                                        MinutesReminder = 30;
                                        ReminderAfterAccept(permission, addCalAbstract);
                                        break;

                                    case 2:
                                        MinutesReminder = 60;
                                        ReminderAfterAccept(permission, addCalAbstract);
                                        break;

                                    case 3:
                                        MinutesReminder = 120;
                                        ReminderAfterAccept(permission, addCalAbstract);
                                        break;

                                    case 4:
                                        MinutesReminder = 0;
                                        ReminderAfterAccept(permission, addCalAbstract);
                                        break;
                                }

                            }

                        });


                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // Without calendar permission no dialog is shown and no reminder is set.
                        MinutesReminder = 0;
                        ReminderAfterAccept(permission, addCalAbstract);
                    }
                }
                // These closes run right after the dialog is shown. The dialog's callback opens
                // the database again later, inside ReminderAfterAccept.
                cursor.close();
                DatabaseManager.getInstance().closeDatabase();

            } else {
                // Add path for an abstract with no row. It offers the same reminder choice as
                // above, or goes straight to ReminderAfterAccept with no reminder when permission
                // is missing.
                if (permission) {
                    final String[] list = {"10 Minutes", "30 minutes", "1 hour", "2 hours", "No Reminder"};
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.custom_title, null);
                    TextView textView = view.findViewById(R.id.txtCustomTitle);
                    textView.setText("This has been added to my schedule in the app and device calendar.  Do you also want to get a reminder?");
                    alertDialogBuilder.setCustomTitle(view); // allows to set custom title which enable center alignment of title


                    alertDialogBuilder.setItems(list, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            switch (which) {
                                case 0:
                                    MinutesReminder = 10;
                                    ReminderAfterAccept(permission, addCalAbstract);
                                    break;

                                case 1:
                                    MinutesReminder = 30;
                                    ReminderAfterAccept(permission, addCalAbstract);
                                    break;

                                case 2:
                                    MinutesReminder = 60;
                                    ReminderAfterAccept(permission, addCalAbstract);
                                    break;

                                case 3:
                                    MinutesReminder = 120;
                                    ReminderAfterAccept(permission, addCalAbstract);
                                    break;

                                case 4:
                                    MinutesReminder = 0;
                                    ReminderAfterAccept(permission, addCalAbstract);
                                    break;
                            }
                        }

                    });

                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    MinutesReminder = 0;
                    ReminderAfterAccept(permission, addCalAbstract);
                }
            }
        }

        /**
         * Legacy calendar provider path: one path for API 7 and below, another for API 8 to 13. On
         * API 14 and later it returns null, and callers use it only on the pre-14 branches.
         */
        public String returnCalenderEventUri() {
            String eventUriString = null;
            if (Build.VERSION.SDK_INT <= 7) {
                eventUriString = "content://calendar/events";
            } else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                eventUriString = "content://com.android.calendar/events";
            }
            return eventUriString;
        }


        /**
         * Posts the schedule JSON to ApplicationClass.syncUrl through PostScheduleAsyncTask. Any
         * exception while building or starting the task is printed, and no sync is sent.
         */
        public void syncSchedule(boolean isFavorite, AbstractsModelList.AbstractsList addCalAbstractsList) {
            try {
                PostScheduleAsyncTask task = new PostScheduleAsyncTask(getActivity(), prepareJsonSchedule(isFavorite, addCalAbstractsList), false);
                task.execute(new String[]{ApplicationClass.syncUrl});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds {EventKey, UserProfileKey, Schedules:[...]}. The entry for this abstract holds
         * LocalKey, ScheduleDate as yyyy-MM-dd, start and end times, title, the abstract schedule
         * type and DeleteFlag. If CommonMethodsForSyncSchedules reports pending schedules, the
         * array is replaced by those entries and this entry is not added itself. A JSONException
         * leaves the object as far as it was built.
         */
        public String prepareJsonSchedule(boolean isFavFlag, AbstractsModelList.AbstractsList addCalAbstractsList) {
            JSONObject jObjMain = new JSONObject();
            JSONArray geo;
            try {
                geo = new JSONArray();
                jObjMain.put("EventKey", Eventkey);
                jObjMain.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                JSONObject geoObj = new JSONObject();
                geoObj.put("LocalKey", addCalAbstractsList.getEventAbstractKEY());
                // The sign found in the date text is passed to
                // NetworkCheck.getDateStringInStringFormat as its separator. '-' is checked before
                // '+', and text with neither passes an empty separator.
                if (addCalAbstractsList.getDate().contains("-")) {
                    geoObj.put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("-", addCalAbstractsList.getDate(), "yyyy-MM-dd"));
                } else if (addCalAbstractsList.getDate().contains("+")) {
                    geoObj.put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("+", addCalAbstractsList.getDate(), "yyyy-MM-dd"));
                } else {
                    geoObj.put("ScheduleDate", NetworkCheck.getDateStringInStringFormat("", addCalAbstractsList.getDate(), "yyyy-MM-dd"));
                }
                // A missing or blank time is sent as the whole day: start 12:00 AM and end 11:59
                // PM, the same defaults the local row stores.
                if (addCalAbstractsList.getEndTime() != null && addCalAbstractsList.getEndTime().trim().length() > 0) {
                    geoObj.put("ScheduleEndTime", addCalAbstractsList.getEndTime());
                } else {
                    geoObj.put("ScheduleEndTime", "11:59 PM");
                }
                geoObj.put("ScheduleName", addCalAbstractsList.getAbstractTitle());
                if (addCalAbstractsList.getStartTime() != null && addCalAbstractsList.getStartTime().trim().length() > 0) {
                    geoObj.put("ScheduleStartTime", addCalAbstractsList.getStartTime());
                } else {
                    geoObj.put("ScheduleStartTime", "12:00 AM");
                }
                geoObj.put("ScheduleType", getActivity().getResources().getString(R.string.Abstract_Schedule));
                geoObj.put("DeleteFlag", isFavFlag);
                if (CommonMethodsForSyncSchedules.isScheduleAvailableToSync(getActivity(), Eventkey) > 0) {
                    geo = CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), Eventkey);
                } else {
                    geo.put(geoObj);
                }
                jObjMain.put("Schedules", geo);
                Log.d("TAG", "prepareJsonSchedule:jObjMain---->" + jObjMain);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jObjMain.toString();
        }


        /**
         * Writes the device calendar event, the optional reminder and the local favourite row for
         * one abstract. It first derives start and end instants from the UTC date-time strings,
         * then branches on whether a favourite row with an event id exists. If one does, it
         * deletes the old event, resets the id, syncs and inserts a fresh event. If not, it
         * inserts an event when bookmark is true, adds the reminder and replaces the row.
         */
        public void ReminderAfterAccept(Boolean bookmark, AbstractsModelList.AbstractsList abstractsList) {
            ContentResolver cr;
            // Run query
            Cursor cur = null;

            // Analytics failures are printed and do not stop the calendar work.
            try {
                countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"), getResources()
                        .getString(R.string.action_mark_fav), abstractsList.getAbstractTitle(), abstractsList.getAbstractTitle(), abstractsList.getEpochDateTime());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                long startDate = 0, endDate = 0;

                Calendar cal1 = Calendar.getInstance();
                TimeZone local = cal1.getTimeZone();
                // The raw offset leaves out daylight saving, which is added separately below.
                int offSet = local.getRawOffset();

                SimpleDateFormat incomingFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                incomingFormat.setTimeZone(local);

                // The UTC text is parsed as local wall time and then shifted by the raw offset.
                // With no daylight saving in effect, the Date lands on the instant the UTC text
                // denotes. Example in a zone at +5:30: "... 09:00:00" parses as 03:30 UTC, adding
                // 5 h 30 gives 09:00 UTC, and its local fields read 14:30.
                Date tempStartDate = incomingFormat.parse(abstractsList.getStartDateTimeUTC());
                tempStartDate = new Date(tempStartDate.getTime() + offSet);

                cal1.setTime(tempStartDate);

                int year = cal1.get(Calendar.YEAR);
                int month = cal1.get(Calendar.MONTH);
                int day = cal1.get(Calendar.DAY_OF_MONTH);
                int hour = cal1.get(Calendar.HOUR_OF_DAY);
                // When the instant falls in daylight time, the hour field is raised by one. This
                // covers the daylight part of the offset that the raw offset left out.
                if (local.inDaylightTime(tempStartDate))
                    hour++;
                int min = cal1.get(Calendar.MINUTE);

                Calendar cal = Calendar.getInstance();
                cal.set(year, month, day, hour, min);

                Calendar cal11 = Calendar.getInstance();

                Date tempEndDate = incomingFormat.parse(abstractsList.getEndDateTimeUTC());
                cal1 = Calendar.getInstance();
                tempEndDate = new Date(tempEndDate.getTime() + offSet);
                cal1.setTime(tempEndDate);
                int year1 = cal1.get(Calendar.YEAR);
                int month1 = cal1.get(Calendar.MONTH);
                int day1 = cal1.get(Calendar.DAY_OF_MONTH);
                int hour1 = cal1.get(Calendar.HOUR_OF_DAY);
                if (local.inDaylightTime(tempEndDate))
                    hour1++;
                int min1 = cal1.get(Calendar.MINUTE);

                cal11.set(year1, month1, day1, hour1, min1);

                startDate = cal.getTimeInMillis();
                endDate = cal11.getTimeInMillis();
                // Without a start or end time text, the event spans the activity date from 00:00
                // to 23:59 local time through getDefaultStartEndTime. A failure there gives 0.
                if (ActivityStartTime_ == null || ActivityStartTime_.length() == 0) {
                    startDate = getDefaultStartEndTime(true, ActivityDate_);
                }
                if (ActivityEndTime_ == null || ActivityEndTime_.length() == 0) {
                    endDate = getDefaultStartEndTime(false, ActivityDate_);
                }

                // Reads the event id stored for this abstract and event. The cursor stays open
                // until the explicit close in the first branch or the finally block.
                SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
                cur = database.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Event_Key = ?",
                        new String[]{abstractsList.getEventAbstractKEY(), Eventkey}, null, null, null);
                cur.moveToFirst();
                String _id = null;
                if (cur.getCount() > 0) {
                    _id = cur.getString(0);
                }

                // Any existing row with a non-null Activity_EventId takes this branch, including a
                // stored "0".
                if (_id != null) {
                    // entry already has a device calendar event: remove it and add a fresh one
                    if (bookmark) {
                        // With bookmark true, the old calendar event is removed first: through the
                        // legacy path below API 14, and through CalendarContract otherwise.
                        if (Build.VERSION.SDK_INT < 14) {
                            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(cur.getString(0)));
                            getActivity().getContentResolver().delete(deleteUri, null, null);
                        } else {
                            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(cur.getString(0)));
                            int rows = requireActivity().getContentResolver().delete(deleteUri, null, null);
                            Log.d("TAG", "addToFavrite: DELEETTETEETTETETE------->111");
                            Log.d("TAG", "addToFavrite: Event_Id1-dddddd--->" + Long.parseLong(cur.getString(0)) + "1");
                            Log.d("TAG", "addToFavrite: deleteUri---->" + deleteUri);
                            Log.d("TAG", "addToFavrite: rows---->" + rows);
                        }
                    }
                    // The stored id is reset to "0" before the new insert, so if that insert fails
                    // the row no longer points at the deleted event.
                    ContentValues resetValues = new ContentValues();
                    resetValues.put("Activity_EventId", "0");
                    database.update("Activity_Favorite", resetValues, "Activity_Key = ? and Event_Key = ?",
                            new String[]{abstractsList.getEventAbstractKEY(), Eventkey});
                    // Same sync condition as elsewhere. syncSchedule(false) sends DeleteFlag
                    // false.
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                        syncSchedule(false, abstractsList);
                    }
                    Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->22222");
                    try {
                        // In this branch the new event is inserted whenever calendar permission is
                        // held, whatever the value of bookmark.
                        if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                            Log.d("TAG", "onClick: EventINFOADDADAD000---Event_long_Name-->" + abstractsList.getAbstractTitle());
                            cr = getActivity().getContentResolver();
                            ContentValues event = new ContentValues();
                            event.put(CalendarContract.Events.DTSTART, startDate);
                            event.put(CalendarContract.Events.DTEND, endDate);
                            event.put(CalendarContract.Events.TITLE, abstractsList.getAbstractTitle());
                            event.put(CalendarContract.Events.DESCRIPTION, abstractsList.getDetailInfo());
                            // The calendar id comes from NetworkCheck.getEventCalendarId with
                            // argument 3, and the event's zone is the device default. The add
                            // branch below uses argument 1 and UTC instead.
                            event.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 3));
                            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                            // The new event id is the last path segment of the returned URI. It is
                            // written back to the row so a later toggle can delete this event.
                            long eventId = Long.parseLong(cr.insert(CalendarContract.Events.CONTENT_URI, event).getLastPathSegment());
                            resetValues.put("Activity_EventId", String.valueOf(eventId));
                            database.update("Activity_Favorite", resetValues, "Activity_Key = ? and Event_Key = ?",
                                    new String[]{abstractsList.getEventAbstractKEY(), Eventkey});
                            if (MinutesReminder != 0) {
                                ContentValues reminderValues = new ContentValues();
                                reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
                                reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                reminderValues.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                                cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                            }
                            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                            // Only logs whether the provider returns exactly one event for the new
                            // id. The result does not change what is stored.
                            if (getActivity().managedQuery(uri, null, null, null, null).getCount() == 1) {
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
                    abstractListAdapter.notifyDataSetChanged();
                    String message = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                    showMessage(getActivity(), message.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                    cur.close();
                    abstractListAdapter.notifyDataSetChanged();
                } else {
                    // No existing row. With bookmark false no calendar event is written and _id
                    // stays null, so the row stores "0" as its event id below.
                    if (bookmark) {
                        // On API 8 to 13 the legacy columns are written directly: allDay,
                        // eventStatus and visibility are set to 1, and hasAlarm is set when a
                        // reminder was chosen.
                        if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                            ContentValues event = new ContentValues();
                            event.put("calendar_id", NetworkCheck.getEventCalendarId(getActivity(), 1));
                            event.put("title", abstractsList.getAbstractTitle());
                            event.put("description", abstractsList.getDetailInfo());
                            event.put("eventLocation", ActivityLocation_);
                            event.put("dtstart", startDate);
                            event.put("dtend", endDate);
                            event.put("allDay", 1);
                            event.put("eventStatus", 1);
                            event.put("visibility", 1);

                            if (MinutesReminder != 0)
                                event.put("hasAlarm", 1);
                            event.put("eventTimezone", TimeZone.getTimeZone("UTC").getID());
                            Uri url = Uri.parse(returnCalenderEventUri());
                            _id = getActivity().getContentResolver().insert(url, event).getLastPathSegment();
                        } else if (Build.VERSION.SDK_INT >= 14) {
                            // On API 14 and later the event uses UTC as its zone, and its
                            // description joins the detail text, location and title. HAS_ALARM is
                            // set when a reminder was chosen.
                            TimeZone timeZone = TimeZone.getTimeZone("UTC");

                            cr = getActivity().getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Events.DTSTART, startDate);
                            values.put(CalendarContract.Events.DTEND, endDate);
                            values.put(CalendarContract.Events.TITLE, abstractsList.getAbstractTitle());
                            values.put(CalendarContract.Events.DESCRIPTION, abstractsList.getDetailInfo() + " " + ActivityLocation_ + " " + abstractsList.getAbstractTitle());
                            values.put(CalendarContract.Events.CALENDAR_ID, NetworkCheck.getEventCalendarId(getActivity(), 1));
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());

                            if (MinutesReminder != 0) {
                                values.put(CalendarContract.Events.HAS_ALARM, 1);
                            }
                            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

                            // _id keeps the inserted event's id as text for the reminder and the
                            // favourite row.
                            _id = uri.getLastPathSegment();
                        }
                    }

                    try {
                        if (bookmark && MinutesReminder != 0) {

                            Uri reminderUri;
                            // Reminder target: the legacy reminders path before API 14. Otherwise
                            // it is the Reminders URI marked as a sync-adapter call, carrying the
                            // first account calendar's name and the local account type when any
                            // account calendars are found.
                            if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
                                reminderUri = Uri.parse(returnCalenderEventUri() + "reminders");
                            } else if (NetworkCheck.getAccountCalendars(getContext()) != null
                                    && NetworkCheck.getAccountCalendars(getContext()).size() > 0) {
                                Log.d("TAG", "ReminderAfterAccept: account_name---->" + NetworkCheck.getAccountCalendars(getContext()).get(0).getName());
                                reminderUri = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, NetworkCheck.getAccountCalendars(getContext()).get(0).getName())
                                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                                        .build();
                            } else {
                                reminderUri = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                                        .build();
                            }

                            try {
                                if (AppPermissionUtill.checkCalenderPermission(getContext())) {
                                    ArrayList<ContentValues> reminders = new ArrayList<ContentValues>();
                                    ContentValues values = new ContentValues();

                                    // Parsing _id fails when no event was inserted. The exception
                                    // is caught just below, so the favourite row is still written.
                                    long reminderEventId = Long.parseLong(_id);

                                    Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, reminderEventId);
                                    Cursor cursor = getActivity().managedQuery(uri, null, null, null, null);
                                    if (cursor.getCount() == 1) {
                                        Log.d("TAG", "ReminderAfterAccept: Added");
                                    } else {
                                        Log.d("TAG", "ReminderAfterAccept: Not_Added");
                                    }

                                    values.put(CalendarContract.Reminders.EVENT_ID, reminderEventId);
                                    values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                    values.put(CalendarContract.Reminders.MINUTES, MinutesReminder);
                                    reminders.add(values);

                                    // One reminder with the alert method, MinutesReminder minutes
                                    // before the start, sent as a bulk insert of a single row.
                                    getActivity().getContentResolver().bulkInsert(reminderUri, reminders.toArray(new ContentValues[0]));
                                } else {
                                    Log.d("PermissoinGranted", "addToFavrite: permission---->false");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Builds the whole favourite row. Absent times fall back to 12:00 AM and
                        // 11:59 PM, and Activity_EventId holds the new event id only when bookmark
                        // is true. Sync flag is "1", Is_Deleted is "0" and Favorited_Type is
                        // "ABF".
                        ContentValues values = new ContentValues();
                        values.put("Activity_Key", abstractsList.getEventAbstractKEY());
                        values.put("Activity_Name", abstractsList.getAbstractTitle());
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

                        if (bookmark) {
                            values.put("Activity_EventId", _id);
                        } else {
                            values.put("Activity_EventId", "0");
                        }
                        values.put("Event_Key", Eventkey);
                        values.put("Activity_imagepath", ImagePath);
                        values.put("ImageFlag", ImageFalg);
                        values.put("Default_ImageFlag", DefaultImageFlag);
                        values.put("Activity_Sync_Flag", "1");
                        values.put("Activity_Is_Deleted_", "0");

                        try {
                            values.put("Favorited_Type", "ABF");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (PresenterNameToAddInFavrite != null) {
                            values.put("A_PresenterName", PresenterNameToAddInFavrite);
                        } else {
                            values.put("A_PresenterName", "");
                        }

                        // Any old row for this abstract and event is deleted before the insert, so
                        // each abstract and event pair keeps one row.
                        try {
                            database.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?",
                                    new String[]{abstractsList.getEventAbstractKEY(), Eventkey});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->7777");
                        long insertID = database.insert("Activity_Favorite", null, values);
                        // Sync and the success message follow only a successful insert, which
                        // returns a positive row id.
                        if (insertID > 0) {
                            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
                                syncSchedule(false, abstractsList);
                            }
                            Log.d("TAG", "ReminderAfterAccept: sjsgshjshjhsgjhsgjhss----->8888");
                            String message = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyCalender", "My Schedule"));
                            showMessage(getActivity(), message.replace("{MENU_NAME}", menuobject.getMenuName("MyCalender", "My Schedule")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Redraws the rows so each calendar icon reads its state from the table again.
                abstractListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even after an exception, releasing the cursor and the shared database
                // handle opened above.
                if (cur != null)
                    cur.close();
                DatabaseManager.getInstance().closeDatabase();
            }
        }


        /**
         * Returns the local time in milliseconds of 00:00 (isStartTime true) or 23:59 (false) on
         * the given date. NetworkCheck turns the date text into yyyy-MM-dd, with '-' or '+' chosen
         * as separator the same way prepareJsonSchedule chooses it. The result is then parsed in
         * the device zone. Any failure returns 0.
         */
        public long getDefaultStartEndTime(boolean isStartTime, String time) {

            try {
                String ActivityDate_Server = "";
                if (time.contains("-")) {
                    ActivityDate_Server = NetworkCheck.getDateStringInStringFormat("-", time, "yyyy-MM-dd");
                } else if (time.contains("+")) {
                    ActivityDate_Server = NetworkCheck.getDateStringInStringFormat("+", time, "yyyy-MM-dd");
                } else {
                    ActivityDate_Server = NetworkCheck.getDateStringInStringFormat("", time, "yyyy-MM-dd");
                }

                Calendar cal11 = Calendar.getInstance();

                Calendar cal1 = Calendar.getInstance();
                TimeZone local = cal1.getTimeZone();

                int hour = 0, minute = 0;

                SimpleDateFormat incomingFormat = new SimpleDateFormat("yyyy-MM-dd");
                incomingFormat.setTimeZone(local);

                Date tempEndDate = incomingFormat.parse(ActivityDate_Server);
                cal1.setTime(tempEndDate);
                int year1 = cal1.get(Calendar.YEAR);
                int month1 = cal1.get(Calendar.MONTH);
                int day1 = cal1.get(Calendar.DAY_OF_MONTH);
                int hour1 = cal1.get(Calendar.HOUR_OF_DAY);
                int min1 = cal1.get(Calendar.MINUTE);

                if (isStartTime) {
                    hour = 0;
                    minute = 0;
                } else {
                    hour = 23;
                    minute = 59;
                }

                // Only the date fields of the parsed day are reused. Hour and minute come from the
                // choice above, so an end time gives that day at 23:59 device time.
                cal11.set(year1, month1, day1, hour, minute);
                long dateTime = cal11.getTimeInMillis();
                return dateTime;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Resumes the flow paused in AddtoCalenderCall for request code 1, judged on the first
         * result only. Granted continues with permission true. Denied continues with permission
         * false, so the favourite is still saved, without a calendar event or reminder dialog.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == 1 && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addToFavrite(flagDelete, true, addCalAbstract);
                } else {
                    addToFavrite(flagDelete, false, addCalAbstract);
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * Adapter for one tab's rows, bound to the list it is given. Searching puts in a new adapter
     * rather than changing this list. Each bind reads the favourite state from the database to
     * choose the calendar icon.
     */
    private static class AbstractListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final ArrayList<AbstractsModelList.AbstractsList> arrayList;
        public AddToCalenderInterface addToCalenderInterface;
        private String Eventkey;
        private SQLiteDatabase database = null;
        private ApplicationResource AppResource = null;
        private final Context context;

        public AbstractListAdapter(Context context, ArrayList<AbstractsModelList.AbstractsList> arrayList, AddToCalenderInterface addToCalenderInterface) {
            this.context = context;
            this.arrayList = arrayList;
            this.addToCalenderInterface = addToCalenderInterface;
            // The event key is taken when the adapter is created and used for every favourite
            // lookup during binding.
            this.Eventkey = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
            AppResource = ApplicationResource.getInstance(context.getApplicationContext());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.abstract_list_item_new_layout, parent, false);
            return new MyViewHolder(view);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private ImageView ivAddToCal;
            private TextView AbstractTitle, AbstractCode, AbstractKey, txtPresenter, posterType, category_name;
            private RelativeLayout layMain;

            public MyViewHolder(View itemView) {
                super(itemView);

                layMain = itemView.findViewById(R.id.layMain);
                ivAddToCal = itemView.findViewById(R.id.ivAddToCal);
                AbstractTitle = (TextView) itemView.findViewById(R.id.Attendees_First_last_Name);
                txtPresenter = (TextView) itemView.findViewById(R.id.Attendees_Title_Company_name);
                AbstractCode = (TextView) itemView.findViewById(R.id.poster_no);
                posterType = (TextView) itemView.findViewById(R.id.Attendees_Company_name);
                category_name = (TextView) itemView.findViewById(R.id.category_name);
                AbstractKey = (TextView) itemView.findViewById(R.id.AttendiesrKeyTextView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int index) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;

            final AbstractsModelList.AbstractsList abstractsList = arrayList.get(index);

            Log.d("TAG", "onBindViewHolder: getAbstractTitle-->" + abstractsList.getAbstractTitle());

            // Blue icon only when a row exists and its Activity_Is_Deleted_ is "0"; a deleted row
            // or no row shows grey. The database is opened and closed on every bind.
            database = DatabaseManager.getInstance().openDatabase();
            Cursor cursor = database.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Is_Deleted_"},
                    "Activity_Key = ? and Event_Key = ?", new String[]{abstractsList.getEventAbstractKEY(), Eventkey}, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor.getString(1).equalsIgnoreCase("0"))
                    myViewHolder.ivAddToCal.setImageResource(R.drawable.blue_calendar_added);
                else
                    myViewHolder.ivAddToCal.setImageResource(R.drawable.grey_calendar);
                myViewHolder.ivAddToCal.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.ivAddToCal.setImageResource(R.drawable.grey_calendar);
                myViewHolder.ivAddToCal.setVisibility(View.VISIBLE);
            }

            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

            // Passes the bound index and item to the page fragment, which keeps the index as
            // childScrollPosition.
            myViewHolder.ivAddToCal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToCalenderInterface.AddtoCalenderCall(context, index, abstractsList);
                }
            });

            //set theme
            myViewHolder.AbstractTitle.setTextColor(Theme.getInstance(context, (((ApplicationClass) context.getApplicationContext()).getCurrentEventKey())).getItemHeaderForeColor());


            if (!TextUtils.isEmpty(abstractsList.getAbstractTitle())) {
                myViewHolder.AbstractTitle.setVisibility(View.VISIBLE);
                myViewHolder.AbstractTitle.setText(abstractsList.getAbstractTitle());
            } else {
                myViewHolder.AbstractTitle.setVisibility(View.GONE);
            }

            // Joins the names of authors flagged as presenter with ", ". Each name is title,
            // prefix, first, middle, last and suffix, with empty parts skipped. Example: title
            // "Dr.", first "X" and last "Y" give "Dr. X Y", and a second presenter "Z" makes it
            // "Dr. X Y, Z".
            String presenterName = "";
            if (abstractsList.getAuthList() != null && abstractsList.getAuthList().size() > 0) {

                for (AuthorsListModel.AuthorsList authorsList : abstractsList.getAuthList()) {
                    if (authorsList.isIsPresenter()) {
                        String authorName = "";
                        if (!TextUtils.isEmpty(authorsList.getTitle())) {
                            authorName = authorsList.getTitle();
                        }
                        if (!TextUtils.isEmpty(authorsList.getPrefix())) {
                            authorName = authorName + " " + authorsList.getPrefix();
                        }
                        if (!TextUtils.isEmpty(authorsList.getFirstName())) {
                            authorName = authorName + " " + authorsList.getFirstName();
                        }
                        if (!TextUtils.isEmpty(authorsList.getMiddleName())) {
                            authorName = authorName + " " + authorsList.getMiddleName();
                        }
                        if (!TextUtils.isEmpty(authorsList.getLastName())) {
                            authorName = authorName + " " + authorsList.getLastName();
                        }
                        if (!TextUtils.isEmpty(authorsList.getSuffix())) {
                            authorName = authorName + " " + authorsList.getSuffix();
                        }

                        // The trim removes the leading space left when the title is empty, and a
                        // name whose parts are all empty is skipped.
                        if (!TextUtils.isEmpty(authorName.trim())) {
                            if (!TextUtils.isEmpty(presenterName)) {
                                presenterName = presenterName + ", " + authorName.trim();
                            } else {
                                presenterName = authorName.trim();
                            }
                        }

                    }
                }
            }

            if (!TextUtils.isEmpty(presenterName.trim())) {
                myViewHolder.txtPresenter.setVisibility(View.VISIBLE);
                myViewHolder.txtPresenter.setText(presenterName.trim());
            } else {
                myViewHolder.txtPresenter.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(abstractsList.getAbstractCode())) {
                myViewHolder.AbstractCode.setVisibility(View.VISIBLE);
                myViewHolder.AbstractCode.setText(abstractsList.getAbstractCode());
            } else {
                myViewHolder.AbstractCode.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(abstractsList.getAbstractTypeName())) {
                myViewHolder.posterType.setVisibility(View.VISIBLE);
                myViewHolder.posterType.setText(abstractsList.getAbstractTypeName());
            } else {
                myViewHolder.posterType.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(abstractsList.getAbstractCategotyName())) {
                myViewHolder.category_name.setVisibility(View.VISIBLE);
                myViewHolder.category_name.setText(abstractsList.getAbstractCategotyName());
            } else {
                myViewHolder.category_name.setVisibility(View.GONE);
            }

            // The key is put on a hidden view, so it stays with the row without being shown.
            myViewHolder.AbstractKey.setText(abstractsList.getEventAbstractKEY());
            myViewHolder.AbstractKey.setVisibility(View.GONE);

            // Opening a row pushes AbstractProfileActivity with the abstract key through the
            // shared MainFragmentsContainerActivity. Failures are printed and the tap then does
            // nothing.
            myViewHolder.layMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Fragment fragment = new AbstractProfileActivity();
                        Bundle bundle = new Bundle();
                        bundle.putString("AbstractKey", abstractsList.getEventAbstractKEY());
                        fragment.setArguments(bundle);
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }
}
