/*
 * Shows a mixed list of date headers (strings) and activity rows (ActivitiesClass) in a
 * RecyclerView, with a keyword filter that rebuilds that list. The adapter owns two list
 * references: SessionList is what is currently displayed, and FilterSessionList keeps the list
 * passed to the constructor as the source every search works from. CustFilter builds a new list in
 * which matching activities are grouped by date, then by start/end time, each time group preceded
 * by a header string. publishResults swaps that list in, toggles the fragment's empty-results text
 * and refreshes the view. Taps on a row or its calendar area are passed to the
 * OnListItemsClickedListener together with the bound position and activity.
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

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class UpcomingAndMyScheduleListAdapter extends RecyclerView.Adapter<UpcomingAndMyScheduleListAdapter.SessionListViewHolder>implements Filterable {

    /**
     * Displayed items, where a String is rendered as a date header and an ActivitiesClass as a
     * session row; publishResults replaces this reference after each filter pass.
     */
    ArrayList<Object> SessionList;
    Context context;
    OnListItemsClickedListener listener;
    String EventKey = null;
    Theme thm;
    CustFilter filter;
    /**
     * Starts as the same list object as SessionList but is never reassigned, so every search,
     * including clearing the search, starts again from the full list given to the constructor.
     */
    ArrayList<Object> FilterSessionList;
    /**
     * Fragment or page root view, not a row; the adapter looks up txt_isFav and txt_noupcomming in
     * it.
     */
    View SessionView;

    public UpcomingAndMyScheduleListAdapter(Context context, String EventKey, OnListItemsClickedListener listener, ArrayList<Object> SessionList, View view) {
        this.context = context;
        this.listener = listener;
        this.SessionList = SessionList;
        this.FilterSessionList=SessionList;
        this.EventKey = EventKey;
        thm = Theme.getInstance(context, EventKey);
        SessionView=view;
    }

    @Override
    public Filter getFilter() {
        // Creates the filter on first request and then reuses that one instance.
        if (filter == null)
            filter = new CustFilter();
        return filter;
    }

    @Override
    public int getItemCount() {
        return SessionList.size();
    }

    @Override
    public SessionListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Uses the favourites row layout only when the host view contains txt_isFav and the event
        // key matches ApplicationClass.ASSHEventKey, ignoring case; in every other case the plain
        // list layout is inflated.
        if (SessionView.findViewById(R.id.txt_isFav)!=null && EventKey.equalsIgnoreCase(ApplicationClass.ASSHEventKey)) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mysch_fav_items, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item, parent, false);
        }
        SessionListViewHolder pvh = new SessionListViewHolder(view);
        return pvh;
    }

    @Override
    public void onBindViewHolder(SessionListViewHolder holder, int position) {
        // The holder reads the item again from SessionList at this position, so the item argument
        // and the list lookup agree at bind time.
        holder.bindSessionView(position, SessionList.get(position));
    }

    public class SessionListViewHolder extends RecyclerView.ViewHolder {
        View sessionView;
        RelativeLayout rel_item;
        ImageView img_calendar, img_image;
        TextView txt_Date, SessionName, presentername, times, Roomname;
        LinearLayout ll_image, ll_cal;

        public SessionListViewHolder(View view) {
            super(view);
            this.sessionView = view;
            txt_Date = (TextView) view.findViewById(R.id.txt_date);
            SessionName = (TextView) view.findViewById(R.id.txt_line_1);
            // Header colour comes from the event theme and is set once per holder, because it does
            // not depend on the bound item.
            SessionName.setTextColor(thm.getItemHeaderForeColor());
            Roomname = (TextView) view.findViewById(R.id.txt_line_2);
            times = (TextView) view.findViewById(R.id.txt_line_3);
            presentername = (TextView) view.findViewById(R.id.txt_line_4);
            img_calendar = (ImageView) view.findViewById(R.id.img_calendar);
            rel_item = (RelativeLayout) view.findViewById(R.id.rel_item);
            ll_image = (LinearLayout) view.findViewById(R.id.ll_image);
            ll_cal = (LinearLayout) view.findViewById(R.id.ll_cal);
            img_image = (ImageView) view.findViewById(R.id.img_image);
        }

        /**
         * Each row layout holds both a date header view and an item container, and the item's
         * runtime type decides which one is visible; items of any other type leave the recycled
         * view's previous visibility and content as they were.
         */
        public void bindSessionView(final int pos, final Object AC) {
            if (SessionList.get(pos) instanceof String) {
                rel_item.setVisibility(View.GONE);
                txt_Date.setVisibility(View.VISIBLE);
                // The string is passed to NetworkCheck with "-" as separator if it contains a
                // dash, else "+" if it contains a plus, else an empty separator, and is formatted
                // as weekday, month name, two-digit day and year.
                String date = SessionList.get(pos).toString().contains("-") ?
                        NetworkCheck.getDateStringInStringFormat("-", SessionList.get(pos).toString(),
                                "EEEE, MMMM dd, yyyy") : SessionList.get(pos).toString().contains("+") ?
                        NetworkCheck.getDateStringInStringFormat("+", SessionList.get(pos).toString(),
                                "EEEE, MMMM dd, yyyy") : NetworkCheck.getDateStringInStringFormat("", SessionList.get(pos).toString(),
                        "EEEE, MMMM dd, yyyy");
                txt_Date.setText(date);
                txt_Date.setBackgroundColor(thm.getPageBackColor());
                // Clears any click listener left over from a recycled activity row, so tapping a
                // header does nothing.
                sessionView.setOnClickListener(null);
            } else if (SessionList.get(pos) instanceof ActivitiesClass) {
                rel_item.setVisibility(View.VISIBLE);
                txt_Date.setVisibility(View.GONE);
                SessionName.setText(((ActivitiesClass)SessionList.get(pos)).getEAC_ActivityName().trim());
                if (!TextUtils.isEmpty(((ActivitiesClass)SessionList.get(pos)).getELR_Name())) {
                    Roomname.setText(((ActivitiesClass)SessionList.get(pos)).getELR_Name().trim());
                    Roomname.setVisibility(View.VISIBLE);
                } else {
                    Roomname.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(((ActivitiesClass)SessionList.get(pos)).getPresenterlistString())) {
                    presentername.setText(((ActivitiesClass)SessionList.get(pos)).getPresenterlistString().trim());
                    presentername.setVisibility(View.VISIBLE);
                } else {
                    presentername.setVisibility(View.GONE);
                }
                // Times start hidden and are shown only when a start time exists; an end time is
                // appended as "start to end" only when there is also a start time.
                times.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(((ActivitiesClass)SessionList.get(pos)).getEAC_StartTime())) {
                    times.setText(((ActivitiesClass)SessionList.get(pos)).getEAC_StartTime().trim());
                    times.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(((ActivitiesClass)SessionList.get(pos)).getEAC_EndTime())) {
                        times.append(" to ");
                        times.append(((ActivitiesClass)SessionList.get(pos)).getEAC_EndTime().trim());
                    }
                } else {
                    times.setVisibility(View.GONE);
                }
                // The calendar icon shows whether the activity is already in the user's schedule.
                if (((ActivitiesClass)SessionList.get(pos)).isAddedToMySchedule()) {
                    img_calendar.setImageResource(R.drawable.blue_calendar_added);
                } else
                img_calendar.setImageResource(R.drawable.grey_calendar);
                try {
                    // A listed image is used only when the activity's display flag is set and its
                    // image path is non-empty; otherwise the default-image flag decides whether
                    // the placeholder is shown.
                    if (((ActivitiesClass) SessionList.get(pos)).getSAC_DisplayListImageFlag() &&
                            ((ActivitiesClass) SessionList.get(pos)).getEAC_Imagepath() != null && !((ActivitiesClass) SessionList.get(pos)).
                            getEAC_Imagepath().isEmpty()) {
                        Bitmap Bitmap_bg1;
                        DisplayMetrics metrics = new DisplayMetrics();
                        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        ll_image.setVisibility(View.VISIBLE);
                        img_image.setImageDrawable(null);
                        img_image.setBackgroundDrawable(null);
                        // The stored path is converted by buildImagePathforSlash with a backslash
                        // argument and looked up inside the app's private files directory.
                        File image = new File(context.getFilesDir().toString(), "/" +
                                NetworkCheck.buildImagePathforSlash("\\", ((ActivitiesClass) SessionList.get(pos)).getEAC_Imagepath()));
                        // If the file is missing, the image area stays visible but empty, because
                        // both drawables were cleared just above.
                        if (image.exists()) {
                            // A decoded file is scaled with the screen metrics and set as the
                            // background; if the file cannot be decoded, the placeholder is set as
                            // the foreground image instead.
                            Bitmap myBworBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                            if (myBworBitmap != null) {
                                Bitmap_bg1 = NetworkCheck.getFavoriteImageBitmap(myBworBitmap, metrics);
                                BitmapDrawable d = new BitmapDrawable(context.getResources(), Bitmap_bg1);
                                img_image.setBackgroundDrawable(d);
                            } else {
                                Bitmap defaultbworcolor = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
                                if (defaultbworcolor != null) {
                                    Bitmap_bg1 = NetworkCheck.getFavoriteImageBitmap(defaultbworcolor, metrics);
                                    img_image.setImageBitmap(Bitmap_bg1);
                                }
                            }
                        }
                    }else if (((ActivitiesClass) SessionList.get(pos)).getSAC_DisplayListDefaultImage()) {
                        // The placeholder bitmap is taken from a resource that is assumed to be a
                        // BitmapDrawable; any other drawable type would throw here and be caught
                        // below.
                        Bitmap defaultbworcolor = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.noimageavailable)).getBitmap();
                        if (defaultbworcolor != null) {
                            DisplayMetrics metrics = new DisplayMetrics();
                            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            Bitmap Bitmap_bg1 = NetworkCheck.getFavoriteImageBitmap(defaultbworcolor, metrics);
                            img_image.setImageBitmap(Bitmap_bg1);
                        }
                        ll_image.setVisibility(View.VISIBLE);
                    }
                    else {
                        ll_image.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any failure while loading an image hides only the image area, so the rest of
                    // the row still binds.
                    ll_image.setVisibility(View.GONE);
                }
                // The click handlers capture the position and item from this bind call, so they
                // report what was bound, not the current adapter position.
                sessionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClicked(pos, (ActivitiesClass) AC);
                    }
                });
                // Returning false leaves long presses unconsumed, so onListLongPress is never
                // called from here.
                sessionView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
                // The current schedule state is read when the tap happens, so the listener
                // receives the state at that moment, not at bind time.
                ll_cal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCalendarButtonClicked(pos, ((ActivitiesClass) AC).isAddedToMySchedule(), (ActivitiesClass) AC);
                    }
                });
            }
        }
    }

    /*Upcoming Fav Filter*/

    class CustFilter extends Filter {
        /**
         * Runs on the Filter's worker thread and only reads FilterSessionList; the list it builds
         * becomes visible in publishResults on the UI thread.
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // The search is case-insensitive: both the constraint and each checked field are
            // upper-cased, and an activity matches if its name, room, keywords, start time or end
            // time contains the text.
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toUpperCase();
                ArrayList<Object> filterList = new ArrayList<Object>();
                ArrayList<ActivitiesClass> ActivitiesList = new ArrayList<>();
                Set<String> uniqueDates = new LinkedHashSet<String>();
                // Keys combine start, end and date as "start=end=date", so one time slot gives one
                // key per date, and the linked set keeps first-seen order while dropping
                // duplicates.
                Set<String> uniequeTimings = new LinkedHashSet<String>();
                for (int i = 0; i < FilterSessionList.size(); i++) {
                    if (FilterSessionList.get(i) instanceof ActivitiesClass) {
                        ActivitiesClass obj = (ActivitiesClass) FilterSessionList.get(i);
                        if (((obj.getEAC_ActivityName().toUpperCase()).contains(constraint.toString())) ||
                                (obj.getELR_Name() != null && (obj.getELR_Name().toUpperCase()).contains(constraint.toString()))
                                || (obj.getKeyWords() != null && (obj.getKeyWords().toUpperCase()).contains(constraint.toString())) ||
                                (obj.getEAC_StartTime() != null && (obj.getEAC_StartTime().toUpperCase()).contains(constraint.toString())) ||
                                (obj.getEAC_EndTime() != null && (obj.getEAC_EndTime().toUpperCase()).contains(constraint.toString()))) {
                            uniqueDates.add(obj.getEAC_Date());
                            uniequeTimings.add(obj.getEAC_StartTime() + "=" + obj.getEAC_EndTime() + "=" + obj.getEAC_Date());
                            ActivitiesList.add(obj);
                        }
                    }
                }
                LinkedHashMap<String, ArrayList<String>> sortedDates = new LinkedHashMap();
                ArrayList<String> timings = new ArrayList<String>(uniequeTimings);
                ArrayList<String> unieqDates = new ArrayList<String>(uniqueDates);
                // Dates are sorted as plain strings, so the header order follows the text order of
                // the stored date values.
                Collections.sort(unieqDates);
                Collections.sort(ActivitiesList);
                for (String date : unieqDates) {
                    ArrayList<String> datesTimings = new ArrayList<String>();
                    for (String timing : timings) {
                        // A timing is assigned to a date when its key contains that date text; the
                        // "=" parts are then rejoined as "start end". For example, "9:00 AM=10:00
                        // AM=D" becomes "9:00 AM 10:00 AM".
                        if (timing.contains(date.toString())) {
                            String[] value = timing.split("=");
                            datesTimings.add(value[0] + " " + value[1]);
                        }
                    }
                    MyScheduleTabListFragment session = new MyScheduleTabListFragment();
                    // Each date maps to the list returned by the fragment's sortTime for that
                    // date's "start end" strings, and that list sets the order of time groups
                    // under the date.
                    sortedDates.put(date, session.sortTime(datesTimings));
                }
                Set set1 = sortedDates.keySet();
                for (String key : (Set<String>) set1) {
                    ArrayList<String> timelist = new ArrayList<>();
                    timelist = sortedDates.get(key);
                    for (String time : timelist) {
                        String[] parts = time.split(" ");
                        // The header is built from the space-separated parts of "start end": four
                        // parts such as "9:00 AM 10:00 AM" give "9:00 AM - 10:00 AM", three give
                        // "a b - c", two or one are joined with no dash, and a leading empty part
                        // keeps the raw string.
                        String header = parts[0].equals("") ? time : parts.length == 1 ? parts[0] : parts.length == 2 ? parts[0] + " " + parts[1] :
                                parts.length == 3 ? parts[0] + " " + parts[1] + " - " + parts[2] : parts[0] + " " + parts[1] + " - " + parts[2] + " " + parts[3];
                        filterList.add(header);
                        for (ActivitiesClass obj : ActivitiesList) {
                            // An activity falls under a header only when its start and end, joined
                            // by a space, equal that time string exactly and its date equals the
                            // key; the activities were sorted beforehand, so each group follows
                            // ActivitiesClass's natural order.
                            if ((obj.getEAC_StartTime() + " " + obj.getEAC_EndTime()).equals(time) && obj.getEAC_Date().equals(key)) {
                                filterList.add(obj);
                            }
                        }
                    }
                }
                result.count = filterList.size();
                result.values = filterList;
            } else {
                // An empty or null constraint restores the full original list, including its
                // original headers.
                result.count = FilterSessionList.size();
                result.values = FilterSessionList;
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The adapter now displays the filtered list; FilterSessionList is left unchanged for
            // later searches.
            SessionList = (ArrayList<Object>) results.values;
            TextView txt_nodata = (TextView) SessionView.findViewById(R.id.txt_noupcomming);
            // The message is shown only when nothing matches; it reads its view from the host
            // fragment view, which must contain txt_noupcomming.
            if (SessionList.size() <= 0) {
                txt_nodata.setVisibility(View.VISIBLE);
                txt_nodata.setText("Oops! No data is found based on keyword entered. Please check spelling or try different keyword.");
            }
            else txt_nodata.setVisibility(View.GONE);
            // Notifies the full data set because the filtered list is rebuilt rather than edited
            // in place.
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks get the position and activity captured when the row was bound; the calendar
     * callback also gets whether the activity was already scheduled when tapped.
     */
    public interface OnListItemsClickedListener {
        public void onItemClicked(int position, ActivitiesClass AC);

        public void onCalendarButtonClicked(int position, boolean isAddedToFavorite, ActivitiesClass AC);

        public void onListLongPress(final int position, final ActivitiesClass AC);
    }
}
