/*
 * Shows a mixed list of date-header strings and agenda entries in a RecyclerView, and narrows it
 * by a search keyword. The constructor stores the given list as both AgendasList, which is
 * displayed, and FilteredAgendasList, which the filter reads. publishResults replaces only
 * AgendasList, so every search starts again from the full source. Binding picks a header row or an
 * agenda row from each element's runtime type. Taps on agenda rows or their calendar icon go to
 * OnListItemsClickedListener, and filter results are rebuilt as date groups with a time-range
 * header string before each group of agendas.
 */
package com.pelnemex.eventapp.myschedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.EventAgendaListModels;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AgendaListAdapter extends RecyclerView.Adapter<AgendaListAdapter.AgendasListViewHolder> implements Filterable {

    Context context;
    OnListItemsClickedListener listener;
    /**
     * Rows currently displayed: String elements become header rows and
     * EventAgendaListModels.Agendas elements become agenda rows. A row of any other type leaves
     * the recycled views as they were.
     */
    ArrayList<Object> AgendasList;
    /**
     * Source list that performFiltering searches, and returns whole for an empty keyword. It
     * starts as the same list object as AgendasList and is not reassigned here.
     */
    ArrayList<Object> FilteredAgendasList;
    CustomFilter filter = null;
    String EventKey = null;
    Theme thm;
    /**
     * Root view searched in publishResults for txt_noupcomming, the message shown when a search
     * finds nothing.
     */
    View AgendaView;

    public AgendaListAdapter(Context context, String EventKey, OnListItemsClickedListener listener, ArrayList<Object> AgendasList,View AgendaView) {
        this.context = context;
        this.listener = listener;
        this.AgendasList = AgendasList;
        this.FilteredAgendasList = AgendasList;
        this.EventKey = EventKey;
        this.AgendaView = AgendaView;

        thm = Theme.getInstance(context, EventKey);
    }

    @Override
    public int getItemCount() {
        // Follows the displayed list, so the count changes when publishResults swaps in a filtered
        // list.
        return AgendasList.size();
    }

    @NonNull
    @Override
    public AgendasListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View ProductView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_agenda_items, parent, false);
        return new AgendaListAdapter.AgendasListViewHolder(ProductView);
    }

    @Override
    public void onBindViewHolder(@NonNull AgendasListViewHolder holder, int position) {
        // The element is passed as well as the position, so the click handlers keep the object
        // that was bound at this moment.
        holder.bindSessionView(position, AgendasList.get(position));
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so every later getFilter call returns the same
        // instance.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    public class AgendasListViewHolder extends RecyclerView.ViewHolder {

        View sessionView;
        TextView Name;
        TextView desc;
        TextView summary;
        TextView details;
        TextView notes;
        TextView times;
        RelativeLayout rel_item;
        ImageView img_calendar;
        TextView txt_Date;
        TextView tvAgendaRooms;

        public AgendasListViewHolder(@NonNull View view) {
            super(view);
            sessionView = view;
            txt_Date = sessionView.findViewById(R.id.txt_date);
            Name = sessionView.findViewById(R.id.txt_line_2);
            // Set once per holder, because the header color does not depend on which item is
            // bound.
            Name.setTextColor(thm.getItemHeaderForeColor());
            desc = sessionView.findViewById(R.id.txt_line_3);
            times = sessionView.findViewById(R.id.txt_line_1);
            summary = sessionView.findViewById(R.id.txt_line_4);
            details = sessionView.findViewById(R.id.txt_line_5);
            notes = sessionView.findViewById(R.id.txt_line_6);
            img_calendar = sessionView.findViewById(R.id.img_calendar);
            rel_item = sessionView.findViewById(R.id.rel_item);
            tvAgendaRooms = sessionView.findViewById(R.id.tvAgendaRooms);
        }

        public void bindSessionView(final int pos, final Object item) {
            // Header rows hide the agenda block and drop the click listener, so a holder recycled
            // from an agenda row stops reporting taps.
            if (AgendasList.get(pos) instanceof String) {
                rel_item.setVisibility(View.GONE);
                txt_Date.setVisibility(View.VISIBLE);
                txt_Date.setText(AgendasList.get(pos).toString());
                txt_Date.setBackgroundColor(thm.getPageBackColor());
                sessionView.setOnClickListener(null);
            } else if (AgendasList.get(pos) instanceof EventAgendaListModels.Agendas) {
                // Both visibilities are set on every bind because one holder can be reused for
                // header and agenda rows in turn.
                rel_item.setVisibility(View.VISIBLE);
                txt_Date.setVisibility(View.GONE);

                EventAgendaListModels.Agendas Agenda = (EventAgendaListModels.Agendas) AgendasList.get(pos);
                // The time line is hidden on every agenda row.
                times.setVisibility(View.GONE);

                Name.setText(Agenda.getEAG_Activity().trim());
                // The description is shown only when NetworkCheck.nullCheck accepts it, and hidden
                // otherwise so text from a recycled row does not remain.
                if (NetworkCheck.nullCheck(Agenda.getEAG_Description())) {
                    desc.setText(Agenda.getEAG_Description());
                    desc.setVisibility(View.VISIBLE);
                } else {
                    desc.setVisibility(View.GONE);
                }
                // Summary, details and notes are given text when the check passes, but their views
                // end GONE in both branches.
                if (NetworkCheck.nullCheck(Agenda.getEAG_Summary())) {
                    summary.setText(Agenda.getEAG_Summary());
                    summary.setVisibility(View.GONE);
                } else {
                    summary.setVisibility(View.GONE);
                }
                if (NetworkCheck.nullCheck(Agenda.getEAG_DetailInfo())) {
                    details.setText(Agenda.getEAG_DetailInfo());
                    details.setVisibility(View.GONE);
                } else {
                    details.setVisibility(View.GONE);
                }
                if (NetworkCheck.nullCheck(Agenda.getEAG_Notes())) {
                    notes.setText(Agenda.getEAG_Notes());
                    notes.setVisibility(View.GONE);
                } else {
                    notes.setVisibility(View.GONE);
                }

                // Hidden first, and made visible only when at least one room name passes the
                // check. For rooms "Hall A", a rejected name and "Hall B", the text becomes "Rooms
                // : Hall A, Hall B".
                tvAgendaRooms.setVisibility(View.GONE);
                if (Agenda.getAgendaRoomsArrayList() != null && Agenda.getAgendaRoomsArrayList().size() > 0){
                    String SponsorString = "";
                    for (int i = 0; i < Agenda.getAgendaRoomsArrayList().size(); i++) {
                        if (NetworkCheck.nullCheck(Agenda.getAgendaRoomsArrayList().get(i).getName())) {
                            tvAgendaRooms.setVisibility(View.VISIBLE);
                            // A separator goes in only once a name has already been added, so the
                            // string never starts with ", ".
                            if (SponsorString.length() > 0)
                                SponsorString = SponsorString + ", " + Agenda.getAgendaRoomsArrayList().get(i).getName();
                            else
                                SponsorString = SponsorString + Agenda.getAgendaRoomsArrayList().get(i).getName();
                        }
                    }
                    tvAgendaRooms.setText("Rooms : "+SponsorString);
                }

                // The icon shows whether the agenda is in My Schedule and is visible in both
                // cases.
                if (Agenda.isAddedToMySchedule()) {
                    img_calendar.setImageResource(R.drawable.blue_calendar_added);
                    img_calendar.setVisibility(View.VISIBLE);
                } else {
                    img_calendar.setImageResource(R.drawable.grey_calendar);
                    img_calendar.setVisibility(View.VISIBLE);
                }

                // pos is the position in the displayed list, which may be filtered, not the
                // position in the source list.
                img_calendar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCalendarClicked(pos, (EventAgendaListModels.Agendas) item);
                    }
                });

                sessionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClicked(pos, (EventAgendaListModels.Agendas) item);
                    }
                });
            }
        }
    }

    /**
     * Callbacks fire only for agenda rows, because header rows have no click listeners.
     */
    public interface OnListItemsClickedListener {
        void onItemClicked(int pos, EventAgendaListModels.Agendas item);

        void onCalendarClicked(int pos, EventAgendaListModels.Agendas item);
    }

    /**
     * Under Android's Filter, performFiltering runs on a worker thread and publishResults runs on
     * the UI thread. Because of this, only publishResults touches the views and AgendasList.
     */
    @SuppressLint("DefaultLocale")
    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty keyword returns the source list unchanged, with its original
            // headers.
            if (constraint != null && constraint.length() > 0) {
                // The keyword and every searched field are upper-cased in the default locale,
                // which makes matching case-insensitive.
                @SuppressLint("DefaultLocale") CharSequence filterString = constraint.toString().toUpperCase();

                ArrayList<Object> TempList = new ArrayList<>();
                // Matching agendas grouped by date, in insertion order
                HashMap<String, ArrayList<EventAgendaListModels.Agendas>> MyData = new LinkedHashMap<>();

                // Only agenda elements are tested; header strings in the source are dropped and
                // new ones are built below.
                for (Object Agendas : FilteredAgendasList) {
                    if (Agendas instanceof EventAgendaListModels.Agendas) {
                        EventAgendaListModels.Agendas agendas = (EventAgendaListModels.Agendas) Agendas;

                        // Room names are joined the same way as in bindSessionView, so the keyword
                        // can match any listed room.
                        String SponsorString = "";
                        for (int i = 0; i < agendas.getAgendaRoomsArrayList().size(); i++) {
                            if (NetworkCheck.nullCheck(agendas.getAgendaRoomsArrayList().get(i).getName())) {
                                if (SponsorString.length() > 0)
                                    SponsorString = SponsorString + ", " + agendas.getAgendaRoomsArrayList().get(i).getName();
                                else
                                    SponsorString = SponsorString + agendas.getAgendaRoomsArrayList().get(i).getName();
                            }
                        }

                        // An agenda matches if the keyword appears in its activity, its combined
                        // time or its joined room names. For example, "hall" becomes "HALL" and
                        // matches "Hall A, Hall B".
                        if (((NetworkCheck.nullCheck(agendas.getEAG_Activity()) && agendas.getEAG_Activity().toUpperCase().contains(filterString.toString())) ||
                                (NetworkCheck.nullCheck(agendas.getAgendaCombinedTime()) && agendas.getAgendaCombinedTime().toUpperCase().contains(filterString.toString()))) || (SponsorString.toUpperCase().contains(filterString.toString()))) {
                            ArrayList<EventAgendaListModels.Agendas> Agenda = new ArrayList();

                            // Matches are grouped by EAG_Date: the first match for a date creates
                            // its list and later matches are appended, keeping source order within
                            // each date.
                            if (MyData.containsKey(agendas.getEAG_Date())) {
                                Agenda = MyData.get(agendas.getEAG_Date());
                                Agenda.add(agendas);
                                MyData.put(agendas.getEAG_Date(), Agenda);
                            } else {
                                Agenda.add(agendas);
                                MyData.put(agendas.getEAG_Date(), Agenda);
                            }
                        }
                    }
                }

                ArrayList<String> list = new ArrayList<>(MyData.keySet());
                // Date keys are sorted as plain strings, so groups come out in calendar order only
                // if the date text sorts that way.
                Collections.sort(list);

                // Within each date, emit a time-range header followed by the agendas sharing that range
                for (String oneItem : list) {
                    ArrayList<EventAgendaListModels.Agendas> agendas = MyData.get(oneItem);
                    // Ranges already emitted for this date, so each distinct range produces one
                    // header.
                    ArrayList<String> addedKeys = new ArrayList<>();
                    for (final EventAgendaListModels.Agendas item : agendas) {
                        // A start of "09:00" and an end of "10:00" give the header "09:00 -
                        // 10:00".
                        String key = item.getEAG_StartTime() + " - " + item.getEAG_EndTime();
                        if (addedKeys.contains(key)) {
                            continue;
                        }
                        addedKeys.add(key);
                        TempList.add(key);
                        // Collects every agenda of the date whose range equals the key, ignoring
                        // case. Ranges appear in order of first occurrence, so A(9-10), B(10-11),
                        // C(9-10) yields "9-10", A, C, "10-11", B.
                        for (final EventAgendaListModels.Agendas obj : agendas) {
                            if ((obj.getEAG_StartTime() + " - " + obj.getEAG_EndTime()).equalsIgnoreCase(key)) {
                                TempList.add(obj);
                            }
                        }
                    }
                }

                results.count = TempList.size();
                results.values = TempList;
            } else {
                results.count = FilteredAgendasList.size();
                results.values = FilteredAgendasList;
            }
            return results;
        }

        @SuppressLint("DefaultLocale")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Only the displayed list is replaced; FilteredAgendasList keeps the full source for
            // the next search.
            AgendasList = (ArrayList<Object>) results.values;

            TextView txt_noupcomming = AgendaView.findViewById(R.id.txt_noupcomming);
            // Also shows the message when an empty keyword returns an empty source list.
            if (AgendasList.size() <= 0) {
                txt_noupcomming.setVisibility(View.VISIBLE);
                txt_noupcomming.setText("Oops! No data is found based on keyword entered. Please check spelling or try different keyword.");
            } else {
                txt_noupcomming.setVisibility(View.GONE);
            }

            // A full refresh is used because filtering can change every position and row type.
            notifyDataSetChanged();
        }
    }
}
