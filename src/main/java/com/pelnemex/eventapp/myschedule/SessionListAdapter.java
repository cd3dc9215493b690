/*
 * Shows a schedule as a RecyclerView list that mixes String header rows with ActivitiesClass
 * session rows, and filters that list by keyword. The constructor stores the caller's list as
 * SessionList, which the adapter draws, and as FilterSessionList, which keeps the full data.
 * CustFilter builds a new grouped list from FilterSessionList, and publishResults swaps it into
 * SessionList before notifyDataSetChanged. Each bind reads its row from SessionList and fills
 * text, the calendar icon, the list image and the sponsor rows from files in the app's files
 * directory. It routes clicks to an OnListItemsClickedListener.
 */
package com.pelnemex.eventapp.myschedule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.SessionListViewHolder> implements Filterable {
    /**
     * Passed to Theme.getInstance in the constructor, so the colours used in every row come from
     * this key.
     */
    String EventKey = null;
    Context context;
    OnListItemsClickedListener listener;
    /**
     * The list the adapter currently draws. The filter replaces it with a new list, so its size is
     * what getItemCount reports.
     */
    ArrayList<Object> SessionList;
    /**
     * Holds the unfiltered list for as long as the adapter lives, because publishResults only
     * reassigns SessionList. An empty query hands this list back, which restores the full
     * schedule.
     */
    ArrayList<Object> FilterSessionList;
    Theme thm;
    CustFilter filter;
    /**
     * View supplied by the caller. publishResults looks up txt_noupcomming in it, so it must
     * contain that view or showing filter results will fail.
     */
    View SessionView;

    public SessionListAdapter(Context context, String EventKey, OnListItemsClickedListener listener, ArrayList<Object> Sessionlist, View view) {
        this.context = context;
        this.listener = listener;
        this.SessionList = Sessionlist;
        // Both fields point to the same list until the first filter result is published. Changes
        // the caller makes to its list before then show up in both.
        this.FilterSessionList = SessionList;
        this.EventKey = EventKey;
        thm = Theme.getInstance(context, this.EventKey);
        this.SessionView = view;
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so every call returns the same CustFilter.
        if(filter == null)
            filter=new CustFilter();
        return filter;
    }

    @Override
    public int getItemCount() {
        // Counts the rows now on screen: headers plus sessions, after any filtering.
        int itemCount = 0;
        itemCount = SessionList.size();
        return itemCount;
    }

    @NonNull
    @Override
    public SessionListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item, parent, false);

        SessionListViewHolder viewHolder = new SessionListViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SessionListViewHolder holder, int position) {

        // The row object is passed along with its position, so the click listeners set during
        // binding capture the item shown at bind time.
        holder.bindSessionView(position, SessionList.get(position));
    }

    public class SessionListViewHolder extends RecyclerView.ViewHolder {
        View sessionView;
        TextView SessionName, Roomname, times, txt_Date, presentername;
        RelativeLayout rel_item;
        ImageView img_calendar, img_image;
        LinearLayout ll_cal, ll_image, ll_sponsoredByMain,ll_sponsoredBy;

        public SessionListViewHolder(@NonNull View itemView) {
            super(itemView);
            sessionView = itemView;
            txt_Date = (TextView) itemView.findViewById(R.id.txt_date);
            SessionName = (TextView) itemView.findViewById(R.id.txt_line_1);
            // The header colour is set once per holder rather than on each bind, because the theme
            // does not change for the life of the adapter.
            SessionName.setTextColor(thm.getItemHeaderForeColor());
            Roomname = (TextView) itemView.findViewById(R.id.txt_line_2);
            times = (TextView) itemView.findViewById(R.id.txt_line_3);
            presentername =(TextView)itemView.findViewById(R.id.txt_line_4);
            img_calendar = (ImageView) itemView.findViewById(R.id.img_calendar);
            rel_item = (RelativeLayout) itemView.findViewById(R.id.rel_item);
            ll_image = (LinearLayout) itemView.findViewById(R.id.ll_image);
            ll_cal = (LinearLayout) itemView.findViewById(R.id.ll_cal);
            img_image = (ImageView) itemView.findViewById(R.id.img_image);
            ll_sponsoredByMain = (LinearLayout) itemView.findViewById(R.id.ll_sponsoredByMain);
            // Looks up the same id as ll_sponsoredByMain, so both fields refer to one container,
            // and rows added through ll_sponsoredBy go into the view that bindSessionView clears.
            ll_sponsoredBy=(LinearLayout) itemView.findViewById(R.id.ll_sponsoredByMain);
        }

        /**
         * Holders are recycled, so every branch resets each view it uses: visibility, image, click
         * listener and sponsor rows. Otherwise a reused holder would show the previous row's
         * state.
         */
        public void bindSessionView(final int pos, Object AC) {
            // Date header rows are plain strings, session rows are ActivitiesClass items
            if (SessionList.get(pos) instanceof String) {
                // Header rows drop the click listener that a session row may have set on this
                // recycled view, so tapping a date does nothing.
                sessionView.setOnClickListener(null);
                rel_item.setVisibility(View.GONE);
                txt_Date.setVisibility(View.VISIBLE);
                txt_Date.setText(SessionList.get(pos).toString());
                txt_Date.setBackgroundColor(thm.getPageBackColor());
            } else if (SessionList.get(pos) instanceof ActivitiesClass) {
                rel_item.setVisibility(View.VISIBLE);
                txt_Date.setVisibility(View.GONE);
                SessionName.setText(((ActivitiesClass) SessionList.get(pos)).getEAC_ActivityName().trim());

                // Room name
                if(!TextUtils.isEmpty(((ActivitiesClass) SessionList.get(pos)).getELR_Name())
                        &&!TextUtils.isEmpty(((ActivitiesClass) SessionList.get(pos)).getPresenterlistString())
                ) {
                    Roomname.setText(((ActivitiesClass) SessionList.get(pos)).getELR_Name().trim());
                    Roomname.setVisibility(View.VISIBLE);
                }else
                if (!TextUtils.isEmpty(((ActivitiesClass) SessionList.get(pos)).getELR_Name())) {
                    Roomname.setText(((ActivitiesClass) SessionList.get(pos)).getELR_Name().trim());
                    Roomname.setVisibility(View.VISIBLE);
                }else {
                    Roomname.setVisibility(View.GONE);
                }

                // Presenter Names
                if(!TextUtils.isEmpty(((ActivitiesClass) SessionList.get(pos)).getPresenterlistString())
                        && !TextUtils.isEmpty(((ActivitiesClass) SessionList.get(pos)).getELR_Name())){
                    presentername.setText(((ActivitiesClass) SessionList.get(pos)).getPresenterlistString().trim());
                    presentername.setVisibility(View.VISIBLE);
                } else  if (!TextUtils.isEmpty(((ActivitiesClass) SessionList.get(pos)).getPresenterlistString())) {
                    presentername.setText(((ActivitiesClass) SessionList.get(pos)).getPresenterlistString().trim());
                    presentername.setVisibility(View.VISIBLE);
                } else {
                    presentername.setVisibility(View.GONE);
                }

                // The time line is always hidden in this list. Times appear only in the header
                // strings that the filter builds.
                times.setVisibility(View.GONE);

                // The icon reflects isAddedToMySchedule. The calendar click further down passes
                // isAddedToDB to the listener instead.
                if (((ActivitiesClass) SessionList.get(pos)).isAddedToMySchedule()) {
                    img_calendar.setImageResource(R.drawable.blue_calendar_added);
                } else {
                    img_calendar.setImageResource(R.drawable.grey_calendar);
                }

                try {
                    // Both the foreground image and the background are cleared first, because a
                    // decoded file image is set as the background while the placeholder is set as
                    // the foreground bitmap.
                    img_image.setImageDrawable(null);
                    img_image.setBackgroundDrawable(null);
                    if (((ActivitiesClass) SessionList.get(pos)).getSAC_DisplayListImageFlag()
                            && ((ActivitiesClass) SessionList.get(pos)).getEAC_Imagepath() != null
                            && !((ActivitiesClass) SessionList.get(pos)).getEAC_Imagepath().isEmpty()) {
                        Bitmap imagebitmap = null;
                        // Casting context to Activity is required here. Any other Context type
                        // throws, and the surrounding catch then hides ll_image.
                        final DisplayMetrics metrics = new DisplayMetrics();
                        ((Activity) context).getWindowManager()
                                .getDefaultDisplay()
                                .getMetrics(metrics);
                        ll_image.setVisibility(View.VISIBLE);
                        // Resolves the image path under the app's files directory after passing it
                        // through NetworkCheck.buildImagePathforSlash, with a leading slash
                        // prepended.
                        File imgupdated = new File(context.getFilesDir().toString(), "/"+NetworkCheck.buildImagePathforSlash("\\",((ActivitiesClass) SessionList.get(pos)).getEAC_Imagepath()));
                        // When the file is absent, img_image stays empty while ll_image
                        // stays visible.
                        if(imgupdated.exists()){
                            imagebitmap = BitmapFactory.decodeFile(imgupdated.getAbsolutePath());
                            if (imagebitmap != null){
                                imagebitmap = NetworkCheck.getFavoriteImageBitmap(imagebitmap, metrics);
                                BitmapDrawable d = new BitmapDrawable(context.getResources(), imagebitmap);
                                img_image.setBackgroundDrawable(d);
                            } else {
                                // The file exists but cannot be decoded, so the noimageavailable
                                // drawable is scaled and shown in its place.
                                imagebitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
                                if (imagebitmap != null) {
                                    imagebitmap = NetworkCheck.getFavoriteImageBitmap(imagebitmap, metrics);
                                    img_image.setImageBitmap(imagebitmap);
                                }
                            }
                        }
                    } else
                    if (((ActivitiesClass) SessionList.get(pos)).getSAC_DisplayListDefaultImage()) {
                        Bitmap imagebitmap1 = ((BitmapDrawable) context.getResources()
                                .getDrawable(R.drawable.noimageavailable)).getBitmap();

                        ll_image.setVisibility(View.VISIBLE);
                        if (imagebitmap1 != null) {
                            final DisplayMetrics metrics = new DisplayMetrics();
                            ((Activity) context).getWindowManager()
                                    .getDefaultDisplay()
                                    .getMetrics(metrics);
                            imagebitmap1 = NetworkCheck.getFavoriteImageBitmap(imagebitmap1, metrics);
                            img_image.setImageBitmap(imagebitmap1);
                        }
                    }
                    else {
                        ll_image.setVisibility(View.GONE);
                    }
                } catch(Exception e){
                    // Any failure while loading, including the Activity cast, collapses the image
                    // area rather than leaving a half-filled row.
                    ll_image.setVisibility(View.GONE);
                }


                try {
                    // The container is hidden and emptied before rebuilding, so a recycled holder
                    // does not keep sponsor rows from another session. It becomes visible again
                    // only if at least one image decodes.
                    ll_sponsoredByMain.setVisibility(View.GONE);
                    ll_sponsoredByMain.removeAllViews();
                    ArrayList<String> imageList = new ArrayList<String>();

                    // Keep only sponsorship images that can be decoded from local storage
                    for (int j = 0; j < ((ActivitiesClass) SessionList.get(pos)).getSponsorshipsArrayList().size(); j++) {
                        Bitmap imagebitmap = null;
                        try {
                            imagebitmap = BitmapFactory.decodeFile(new File(context.getApplicationContext().getFilesDir().toString(), ((ActivitiesClass) SessionList.get(pos)).getSponsorshipsArrayList().get(j).getSponsorshipImage()).getAbsolutePath());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (imagebitmap != null) {
                            imageList.add(((ActivitiesClass) SessionList.get(pos)).getSponsorshipsArrayList().get(j).getSponsorshipImage());
                        }
                    }
                    if (imageList != null && imageList.size() > 0) {
                        // Three sponsor images per row
                        for (int z = 0; z < imageList.size(); z = z + 3) {
                            ll_sponsoredByMain.setVisibility(View.VISIBLE);

                            // The layout is inflated with a null parent and added manually through
                            // addView below. Each image is decoded again from disk for display.
                            View item_view = LayoutInflater.from(context).inflate(R.layout.sponsored_by_row_at_activitylist_layout, null);
                            ImageView imgOne = (ImageView) item_view.findViewById(R.id.imgOne);
                            ImageView imgTwo = (ImageView) item_view.findViewById(R.id.imgTwo);
                            ImageView imgThree = (ImageView) item_view.findViewById(R.id.imgThree);
                            try {
                                imgOne.setImageBitmap(BitmapFactory.decodeFile(new File(context.getApplicationContext().getFilesDir().toString(), imageList.get(z)).getAbsolutePath()));
                                imgOne.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if ((z + 1) < imageList.size()) {
                                try {
                                    imgTwo.setImageBitmap(BitmapFactory.decodeFile(new File(context.getApplicationContext().getFilesDir().toString(), imageList.get(z + 1)).getAbsolutePath()));
                                    imgTwo.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if ((z + 2) < imageList.size()) {
                                try {
                                    imgThree.setImageBitmap(BitmapFactory.decodeFile(new File(context.getApplicationContext().getFilesDir().toString(), imageList.get(z + 2)).getAbsolutePath()));
                                    imgThree.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ll_sponsoredBy.addView(item_view);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Set on every bind so it replaces the null listener a header row may have left on
                // this view. It reports the position and activity captured at bind time.
                sessionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClicked(pos, ((ActivitiesClass) AC));
                    }
                });

                // Returning false leaves the long press unconsumed, and no listener method is
                // called from it.
                sessionView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return false;
                    }
                });

                ll_cal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the isAddedToDB flag along with the activity, so the listener
                        // decides how to toggle. The adapter itself does not change the icon here.
                        listener.onCalendarButtonClicked(pos, ((ActivitiesClass) AC).isAddedToDB(), ((ActivitiesClass) AC));
                    }
                });
            }

        }
    }

    /**
     * Callbacks the hosting screen implements to react to row taps, calendar taps and long presses
     * on session rows.
     */
    public interface OnListItemsClickedListener {
        void onItemClicked(int position, ActivitiesClass ac);

        void onCalendarButtonClicked(int position, boolean flag, ActivitiesClass ac);

        void onListLongPress(int position, ActivitiesClass ac);
    }

    @SuppressWarnings("unchecked")
    class CustFilter extends android.widget.Filter
    {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Object> filterList = new ArrayList<Object>();
                // The query and every compared field are upper-cased, so matching ignores case.
                constraint=constraint.toString().toUpperCase();

                ArrayList<ActivitiesClass> ListViewArrayList_dates = new ArrayList<ActivitiesClass>();
                Set<String> setDateValues = new LinkedHashSet<String>();
                Set<String> setDateTime = new LinkedHashSet<String>();
                for (int i = 0; i < FilterSessionList.size(); i++) {
                    // Existing header strings are skipped. Headers are rebuilt from scratch for
                    // the matching sessions.
                    if (!(FilterSessionList.get(i) instanceof ActivitiesClass))
                        continue;
                    String SessionName =((ActivitiesClass)FilterSessionList.get(i)).getEAC_ActivityName().toUpperCase();
                    // A null field becomes an empty string so that contains simply fails. The
                    // activity name is used without a null check.
                    String Presentername =  ((ActivitiesClass)FilterSessionList.get(i)).getELR_Name() != null ? ((ActivitiesClass)FilterSessionList.get(i)).getELR_Name().toUpperCase():"";
                    String keywordsList =((ActivitiesClass)FilterSessionList.get(i)).getKeyWords() != null ? ((ActivitiesClass)FilterSessionList.get(i)).getKeyWords().toUpperCase():"";
                    String starttime =((ActivitiesClass)FilterSessionList.get(i)).getEAC_StartTime() != null ? ((ActivitiesClass)FilterSessionList.get(i)).getEAC_StartTime().toUpperCase():"";
                    String endtime =((ActivitiesClass)FilterSessionList.get(i)).getEAC_EndTime() != null ? ((ActivitiesClass)FilterSessionList.get(i)).getEAC_EndTime().toUpperCase():"";
                    // A session matches if the query appears in its activity name, ELR_Name,
                    // keywords, start time or end time.
                    if (SessionName.contains(constraint.toString()) || Presentername.contains(constraint.toString()) || keywordsList.contains(constraint.toString()) || starttime.contains(constraint.toString()) || endtime.contains(constraint.toString())) {
                        String dateName = ((ActivitiesClass)FilterSessionList.get(i)).getEAC_Date();
                        setDateValues.add(dateName);
                        // The key combines start, end and date, so the LinkedHashSet keeps each
                        // distinct time slot once per date, in the order first matched.
                        String dateTime =((ActivitiesClass)FilterSessionList.get(i)).getEAC_StartTime()+"="+((ActivitiesClass)FilterSessionList.get(i)).getEAC_EndTime()+"="+((ActivitiesClass)FilterSessionList.get(i)).getEAC_Date();
                        setDateTime.add(dateTime);
                        ActivitiesClass activity_Obj = (ActivitiesClass) FilterSessionList.get(i);
                        ListViewArrayList_dates.add(activity_Obj);
                    }

                }

                // Group the matching time slots by date, each list sorted by time
                LinkedHashMap<String, ArrayList<String>> dateWiseList = new LinkedHashMap<String, ArrayList<String>>();
                ArrayList<String> dateFilterList = new ArrayList<String>(setDateTime);
                ArrayList<String> dateValueList = new ArrayList<String>(setDateValues);
                // Date strings are sorted as plain strings, so the group order follows their text.
                Collections.sort(dateValueList);

                // Relies on ActivitiesClass being Comparable. This order decides the order of
                // sessions within each time slot.
                Collections.sort(ListViewArrayList_dates);
                for (int j = 0; j < dateValueList.size(); j++) {
                    ArrayList<String> timeList = new ArrayList<String>();
                    for (int i = 0; i < dateFilterList.size(); i++) {
                        // Picks the slots for this date by substring test on the combined key. For
                        // example, "09:00 AM=10:00 AM=Monday" splits on "=" and becomes "09:00 AM
                        // 10:00 AM".
                        if (dateFilterList.get(i).contains(dateValueList.get(j).toString())) {
                            String[] times = dateFilterList.get(i).split("=");
                            timeList.add(times[0] + " " + times[1]);
                        }
                    }

                    // The slot strings for one date are ordered by MyScheduleTabListFragment's
                    // sortTime before being stored under that date.
                    timeList = new MyScheduleTabListFragment().sortTime(timeList);
                    dateWiseList.put(dateValueList.get(j).toString(), timeList);
                }

                // Each time slot becomes a header row followed by its sessions
                for (String date : dateWiseList.keySet()) {
                    ArrayList<String> storeTimeList = new ArrayList<String>();
                    storeTimeList = dateWiseList.get(date);
                    for (String a : storeTimeList) {
                        // Turns a slot back into a header by counting space-separated parts. For
                        // example, "09:00 AM 10:00 AM" gives four parts and becomes "09:00 AM -
                        // 10:00 AM". An empty start time leaves a leading space, so times[0] is
                        // empty and the raw slot string is used as is.
                        String times[] = a.split(" ");
                        if (times[0].equals(""))
                            filterList.add(a);
                        else if (times.length==1)
                            filterList.add(times[0]);
                        else if (times.length==2)
                            filterList.add(times[0]+" "+times[1]);
                        else if (times.length==3)
                            filterList.add(times[0]+" "+times[1]+" - "+times[2]);
                        else
                            filterList.add(times[0]+" "+times[1]+" - "+times[2]+" "+times[3]);
                        // After each header, the sessions whose start and end time and date match
                        // that slot are appended. The filtered list therefore alternates header
                        // strings and their sessions.
                        for (Object s : ListViewArrayList_dates) {
                            String activityName = ((ActivitiesClass) s).getEAC_StartTime() + " " + ((ActivitiesClass) s).getEAC_EndTime();
                            if (activityName.equals(a) && ((ActivitiesClass) s).getEAC_Date().equals(date))
                                filterList.add(s);
                        }

                    }

                }

                results.count = filterList.size();
                results.values = filterList;
            }
            else
            {
                // A null or empty query returns the full original list unchanged, headers
                // included.
                results.count = FilterSessionList.size();
                results.values = FilterSessionList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // Replaces the drawn list with the filter result. FilterSessionList still holds the
            // full data, so later queries always search everything.
            SessionList = (ArrayList<Object>)results.values;
            TextView txt_noupcomingevents = (TextView) SessionView.findViewById(R.id.txt_noupcomming);
            // The empty-result message lives in the host view passed to the constructor, not in a
            // list row.
            if (SessionList.size() > 0) {
                txt_noupcomingevents.setVisibility(View.GONE);
            }else{
                txt_noupcomingevents.setVisibility(View.VISIBLE);
                txt_noupcomingevents.setText("Oops! No data is found based on keyword entered. Please check spelling or try different keyword.");
            }
            // A full refresh is needed because the new list can differ in size and content from
            // the old one.
            notifyDataSetChanged();
        }

    }
}
