/*
 * Feeds a RecyclerView calendar that mixes date header rows with scheduled activity rows taken
 * from one list of DateAndSessionList entries. getItemViewType maps isHeader to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder checks isHeader
 * again to cast the holder and fill it. Activity rows take an accent colour from their type code,
 * which is used for the row background and all of the row's text. Tapping a row hands its position
 * and entity to the CalnederListInterface given to the constructor.
 */
package com.pelnemex.eventapp.my_calender;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.DateAndSessionList;
import com.pelnemex.eventapp.utils.Theme;

import java.util.ArrayList;

public class CalenderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CalnederListInterface calnederListInterface;
    private Context mContext;
    private Theme appTheme;
    /**
     * getItemViewType returns only these two values, and onBindViewHolder's casts depend on
     * isHeader giving the same answer when a row is created and when it is bound.
     */
    private final int VIEW_TYPE_DATE = 0, VIEW_TYPE_DATA = 1;
    private ArrayList<DateAndSessionList> resultEntities;

    public CalenderListAdapter(Context context, Theme appTheme, ArrayList<DateAndSessionList> resultEntities, CalnederListInterface calnederListInterface) {
        this.resultEntities = resultEntities;
        this.mContext = context;
        this.appTheme = appTheme;
        this.calnederListInterface = calnederListInterface;
    }

    @Override
    public int getItemCount() {
        return resultEntities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {

            case VIEW_TYPE_DATE:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.lay_cal_list_header_row,
                                viewGroup,
                                false);
                holder = new headerViewHolder(view);
                break;
            case VIEW_TYPE_DATA:

                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.lay_cal_list_schedule_row,
                                viewGroup,
                                false);
                holder = new calenderViewHolder(view);
                break;
        }
        // For any viewType other than the two constants, holder stays null. getItemViewType never
        // produces another value, though.
        return holder;
    }


    @Override
    public int getItemViewType(int position) {

        if (resultEntities.get(position).isHeader()) {
            return VIEW_TYPE_DATE;
        } else {
            return VIEW_TYPE_DATA;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is copied into a final local and passed to populate, where the schedule
        // holder's click listener captures it.
        final int dataId = position;
        DateAndSessionList dateAndSessionList = resultEntities.get(position);

        if (dateAndSessionList.isHeader()) {
            // This cast holds only because getItemViewType picked the header layout from the same
            // isHeader value for this position.
            headerViewHolder view = (headerViewHolder) holder;
            view.populate(dataId, dateAndSessionList);
        } else {
            calenderViewHolder view = (calenderViewHolder) holder;
            view.populate(dataId, dateAndSessionList);
        }
    }

    /**
     * The returned list is the adapter's own list, so changes made through it show in the
     * RecyclerView once it is notified.
     */
    public ArrayList<DateAndSessionList> getList(){
        return resultEntities;
    }

    /**
     * Implemented by the screen that owns the list, and called from the click listener of each
     * schedule row.
     */
    public interface CalnederListInterface {
        void onCalenderListClick(int position, DateAndSessionList dateAndSessionList);
    }

    public class calenderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayoutCompat layoutSchedule;
        private AppCompatTextView txtScheduleTime, txtScheduleTitle, txtScheduleDiscription;

        public calenderViewHolder(View view) {
            super(view);
            layoutSchedule = (LinearLayoutCompat) view.findViewById(R.id.layout_schedule);
            txtScheduleTime = (AppCompatTextView) view.findViewById(R.id.txtScheduleTime);
            txtScheduleTitle = (AppCompatTextView) view.findViewById(R.id.txtScheduleTitle);
            txtScheduleDiscription = (AppCompatTextView) view.findViewById(R.id.txtScheduleDiscription);
        }

        public void populate(final int position, final DateAndSessionList entity) {
            int color = 0;
            // Type codes are matched ignoring case, so "age" and "AGE" both map to the agenda
            // blue, and an empty type falls to the theme header colour below.
            if (!TextUtils.isEmpty(entity.getFavActivities().getType())) {

                if (entity.getFavActivities().getType().equalsIgnoreCase("AGE")) {
                    color = mContext.getResources().getColor(R.color.Agenda_Blue);
                } else if (entity.getFavActivities().getType().equalsIgnoreCase(mContext.getString(R.string.Appointments_Schedule))) {
                    color = mContext.getResources().getColor(R.color.Appointment_Purple);
                } else if (entity.getFavActivities().getType().equalsIgnoreCase("CF")) {
                    color = mContext.getResources().getColor(R.color.Custom_Schedule_Orange);
                } else if (entity.getFavActivities().getType().equalsIgnoreCase("AF")) {
                    color = mContext.getResources().getColor(R.color.Sessions_Green);
                } else if (entity.getFavActivities().getType().equalsIgnoreCase("PF")) {
                    // "AF" and "PF" share the same sessions green, so the two types look the same
                    // in the calendar.
                    color = mContext.getResources().getColor(R.color.Sessions_Green);
                } else if (entity.getFavActivities().getType().equalsIgnoreCase("EA")) {
                    color = mContext.getResources().getColor(R.color.Exhibitor_Appointments_Red);
                } else if (entity.getFavActivities().getType().equalsIgnoreCase("ABF")) {
                    color = mContext.getResources().getColor(R.color.Abstracts_Blue);
                } else {
                    // Any type code not listed here gets the theme's header background colour, the
                    // same as an empty type.
                    color = appTheme.getHeaderBackColor();
                }
            } else {
                color = appTheme.getHeaderBackColor();
            }

            // The row background is built by the theme helper from the type colour, with a 20F
            // value for each of the four arguments after it.
            layoutSchedule.setBackground(appTheme.setRectangleWithCornerWithStrokeInt("#FFFFFF", color, 20F, 20F, 20F, 20F));

            // The time line is shown only when both ends are present, for example "09:00 - 10:00".
            // If either end is empty, the whole line is hidden.
            if (!TextUtils.isEmpty(entity.getFavActivities().getOriStartTime()) && !TextUtils.isEmpty(entity.getFavActivities().getOriEndTime())) {
                txtScheduleTime.setVisibility(View.VISIBLE);
                txtScheduleTime.setText(entity.getFavActivities().getOriStartTime() + " - " + entity.getFavActivities().getOriEndTime());
                txtScheduleTime.setTextColor(color);
            } else {
                txtScheduleTime.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(entity.getFavActivities().getSessionName())) {
                txtScheduleTitle.setVisibility(View.VISIBLE);
                txtScheduleTitle.setText(entity.getFavActivities().getSessionName());
                txtScheduleTitle.setTextColor(color);
            } else {
                txtScheduleTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(entity.getFavActivities().getActivityLocation())) {
                txtScheduleDiscription.setVisibility(View.VISIBLE);
                // Only the part before "~" is shown as the location
                if (entity.getFavActivities().getActivityLocation().contains("~")) {
                    // A limit of -1 keeps empty pieces, so "Hall A~Level 2" shows "Hall A", while
                    // "~Level 2" shows an empty string.
                    txtScheduleDiscription.setText(entity.getFavActivities().getActivityLocation().split("~", -1)[0]);
                } else {
                    txtScheduleDiscription.setText(entity.getFavActivities().getActivityLocation());
                }

                txtScheduleDiscription.setTextColor(color);
            } else {
                txtScheduleDiscription.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so a recycled holder reports the entity and
            // position it was most recently bound to.
            layoutSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calnederListInterface.onCalenderListClick(position, entity);
                }
            });
        }
    }


    public class headerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayoutCompat layHeader;
        private AppCompatTextView txtHeaderDate;
        private View headerViewLine;

        public headerViewHolder(View view) {
            super(view);
            layHeader = (LinearLayoutCompat) view.findViewById(R.id.layHeader);
            txtHeaderDate = (AppCompatTextView) view.findViewById(R.id.txtHeaderDate);
            headerViewLine = view.findViewById(R.id.headerViewLine);
        }

        /**
         * Only the date text and its colour are set. The text uses the theme header background
         * colour, which matches the fallback accent of schedule rows.
         */
        public void populate(int position, DateAndSessionList entity) {
            txtHeaderDate.setText(entity.getHeaderDate());
            txtHeaderDate.setTextColor(appTheme.getHeaderBackColor());
        }
    }
}
