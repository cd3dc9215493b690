/*
 * Turns the activity's mixed list of month markers and events into header rows and event rows, and
 * passes row gestures to the listener. allData holds the list given to setEventData. shownData is
 * what the RecyclerView sees: either a copy of allData or the filter's last result, and every
 * lookup by position (view type, binding, taps) reads it. The tab number and the modify and
 * protection-code flags are set from outside and read on each bind and tap. The static viewMap is
 * filled as rows are bound and emptied whenever shownData is replaced.
 */
package com.pelnemex.eventapp.adapters;

import android.graphics.Color;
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

import com.bumptech.glide.Glide;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.EventClass;
import com.pelnemex.eventapp.eventpediabetaModule.EventListActivity;
import com.pelnemex.eventapp.eventpediabetaModule.RateTextCircularProgressBar;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The event list of EventListActivity. The data is a flat list where a Long (a start date in
 * milliseconds) opens a month section and the EventClass items after it are that month's events.
 * Tab 1 lists the downloaded events: tapping a row opens it and a long press asks to delete it.
 * On the other tabs the download button (or the row of an event not yet downloaded) starts the
 * download, and a downloaded event opens. The filter keeps the events whose name, place, code or
 * keywords hold the search text, with their month headers.
 */
public class EventListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * View type codes returned by getItemViewType; any item in shownData that is not an EventClass
     * gets a header row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_EVENT = 1;

    /**
     * The row view last bound at each adapter position. Header rows are tagged "ABC", event rows
     * with their event key.
     */
    public static HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

    private final EventListActivity activity;
    private final OnEventListItemsActionListener listener;
    /**
     * The unfiltered list; the filter always searches this, never shownData.
     */
    private ArrayList<Object> allData = new ArrayList<Object>();
    /**
     * The list that adapter positions index into, so a position from a tap refers to the filtered
     * list while a search is active.
     */
    private ArrayList<Object> shownData = new ArrayList<Object>();
    private int tabNumber = 0;
    /**
     * Set to true only by a long press; this class never clears it, the owner must call
     * setModify(false).
     */
    private boolean modify = false;
    /**
     * When true, long presses are ignored and the filter leaves the hint and double-tap views as
     * they are.
     */
    private boolean searchByProtectionCode = false;
    private TextView txt_hint;
    private TextView toastForDoubleTap;
    private EventFilter filter;

    /**
     * Each callback's position is getAdapterPosition() at the time of the gesture, which indexes
     * shownData.
     */
    public interface OnEventListItemsActionListener {
        void onDownEventClicked(EventClass ec, int position, View view);

        void onOpenButtonClicked(EventClass ec, int position);

        void onItemLongClicked(EventClass ec, int position);
    }

    public EventListRecyclerAdapter(EventListActivity activity, OnEventListItemsActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Replaces the list; any search filter is dropped.
     */
    public void setEventData(ArrayList<Object> data) {
        // A null list becomes empty so later size and filter calls never meet null; a non-null
        // list is kept as it is, so later changes to it show up in the next filter pass.
        allData = data == null ? new ArrayList<Object>() : data;
        // shownData gets its own list so a filter result can later replace it without touching
        // allData.
        shownData = new ArrayList<Object>(allData);
        // The old positions no longer match the new rows, so the map is emptied before the rebind
        // refills it.
        viewMap.clear();
        notifyDataSetChanged();
    }

    public int getTabNumber() {
        return tabNumber;
    }

    public void setTabNumber(int tabNumber) {
        // No refresh happens here; rows already bound keep their icon and click behaviour until
        // they are bound again, for example through notifyAllSectionsDataSetChanged.
        this.tabNumber = tabNumber;
    }

    /**
     * True while a row's long-press dialog is open; row taps are ignored until it is cleared.
     */
    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public void setSearchByProtectionCode(boolean searchByProtectionCode) {
        this.searchByProtectionCode = searchByProtectionCode;
    }

    public void setTxt_hint(TextView txt_hint) {
        this.txt_hint = txt_hint;
    }

    public void setToastForDoubleTap(TextView toastForDoubleTap) {
        this.toastForDoubleTap = toastForDoubleTap;
    }

    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shownData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example [Long, event, event, Long, event] gives types 0, 1, 1, 0, 1.
        return shownData.get(position) instanceof EventClass ? TYPE_EVENT : TYPE_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.event_list_recycler_header, parent, false));
        }
        return new EventHolder(inflater.inflate(R.layout.event_list_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = shownData.get(position);
        // A recycled view is stored again under its new position while its old key stays in the
        // map, so one view can sit under more than one key.
        viewMap.put(position, holder.itemView);
        if (holder instanceof HeaderHolder) {
            holder.itemView.setTag("ABC");
            String title = "";
            // Any millisecond value inside a month gives that month's full name and year; a header
            // item that is not a Long shows an empty title.
            if (item instanceof Long) {
                title = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(new Date((Long) item));
            }
            ((HeaderHolder) holder).txt_header.setText(title);
        } else {
            EventClass ec = (EventClass) item;
            holder.itemView.setTag(ec.getClienteventKey());
            ec.setAdapterOfList(this);
            ((EventHolder) holder).bind(ec);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView txt_header;

        HeaderHolder(View itemView) {
            super(itemView);
            txt_header = (TextView) itemView.findViewById(R.id.txt_header);
        }
    }

    class EventHolder extends RecyclerView.ViewHolder {
        TextView eventName;
        TextView eventDate;
        TextView eventLocation;
        ImageView eventImage;
        ImageView locationImage;
        ImageView eventLock;
        ImageView img_downloadEvent;
        RateTextCircularProgressBar progressBar;
        LinearLayout imageLayout;
        RelativeLayout lay_downloading;

        EventHolder(View itemView) {
            super(itemView);
            eventName = (TextView) itemView.findViewById(R.id.eventname);
            eventDate = (TextView) itemView.findViewById(R.id.date);
            eventLocation = (TextView) itemView.findViewById(R.id.location);
            eventImage = (ImageView) itemView.findViewById(R.id.image);
            locationImage = (ImageView) itemView.findViewById(R.id.image_location);
            eventLock = (ImageView) itemView.findViewById(R.id.event_lock);
            img_downloadEvent = (ImageView) itemView.findViewById(R.id.img_downloadEvent);
            progressBar = (RateTextCircularProgressBar) itemView.findViewById(R.id.progressBar);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.imageLayout);
            lay_downloading = (RelativeLayout) itemView.findViewById(R.id.lay_downloading);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // During a layout change getAdapterPosition() can be -1; eventAt returns null
                    // for that, so the tap is dropped.
                    EventClass ec = eventAt(getAdapterPosition());
                    // Taps are ignored while the long-press dialog is open and while this event is
                    // downloading.
                    if (ec == null || modify || ec.isProgressBarVisibility()) {
                        return;
                    }
                    // On tab 1, or when the event is already downloaded, a row tap opens it;
                    // otherwise the tap starts the download and passes the row view along.
                    if (tabNumber == 1 || ec.isDownloadedEvent()) {
                        listener.onOpenButtonClicked(ec, getAdapterPosition());
                    } else {
                        listener.onDownEventClicked(ec, getAdapterPosition(), itemView);
                    }
                }
            });
            img_downloadEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventClass ec = eventAt(getAdapterPosition());
                    if (ec == null || modify || ec.isProgressBarVisibility()) {
                        return;
                    }
                    // Unlike a row tap, the button starts a download on every tab except 1, even
                    // for an event that is already downloaded.
                    if (tabNumber == 1) {
                        listener.onOpenButtonClicked(ec, getAdapterPosition());
                    } else {
                        listener.onDownEventClicked(ec, getAdapterPosition(), itemView);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventClass ec = eventAt(getAdapterPosition());
                    // Long press works only on tab 1 and outside protection-code search; returning
                    // false leaves the press unconsumed.
                    if (ec == null || tabNumber != 1 || searchByProtectionCode) {
                        return false;
                    }
                    // The flag is set before the listener runs, so taps are already blocked while
                    // its dialog is showing.
                    modify = true;
                    listener.onItemLongClicked(ec, getAdapterPosition());
                    return true;
                }
            });
        }

        void bind(EventClass ec) {
            // The lock icon shows only for events that require a login.
            eventLock.setVisibility(ec.isCEV_RequireLoginFlag() ? View.VISIBLE : View.GONE);
            if (NetworkCheck.nullCheck(ec.getCEV_LongName())) {
                eventName.setVisibility(View.VISIBLE);
                eventName.setText(ec.getCEV_LongName());
            } else {
                eventName.setVisibility(View.GONE);
            }

            // "Mar 3-Mar 5" shows as "Mar 3 - Mar 5".
            if (NetworkCheck.nullCheck(ec.getDateInfo())) {
                eventDate.setVisibility(View.VISIBLE);
                // More than one dash keeps just the first two parts, so "A-B-C" shows "A - B";
                // text with no dash is shown unchanged.
                String[] parts = ec.getDateInfo().split("-");
                eventDate.setText(parts.length > 1 ? parts[0].trim() + " - " + parts[1].trim() : ec.getDateInfo());
            } else {
                eventDate.setVisibility(View.GONE);
            }

            StringBuilder place = new StringBuilder();
            // City, state and country are joined with ", ", and parts that nullCheck rejects are
            // skipped, so city "X", no state and country "Y" give "X, Y".
            for (String part : new String[]{ec.getELO_City(), ec.getELO_State(), ec.getELO_Country()}) {
                if (NetworkCheck.nullCheck(part)) {
                    if (place.length() > 0) {
                        place.append(", ");
                    }
                    place.append(part.trim());
                }
            }
            eventLocation.setText(place.toString());
            // The pin icon hides when no part of the place is left.
            locationImage.setVisibility(place.length() > 0 ? View.VISIBLE : View.GONE);

            progressBar.setMax(100);
            progressBar.setTextVisibility(View.VISIBLE);
            // While downloading, the button is replaced by the progress bar over a dark cover;
            // otherwise the bar becomes INVISIBLE, so it keeps its space in the layout.
            if (ec.isProgressBarVisibility()) {
                // a half-transparent black cover behind the progress while downloading
                lay_downloading.setBackgroundColor(Color.parseColor("#80000000"));
                img_downloadEvent.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(ec.getProgress1());
            } else {
                lay_downloading.setBackgroundColor(Color.TRANSPARENT);
                progressBar.setVisibility(View.INVISIBLE);
                img_downloadEvent.setVisibility(View.VISIBLE);
            }
            // Tab 1 always shows the downloaded icon, whatever the event's own flag says.
            img_downloadEvent.setImageResource(ec.isDownloadedEvent() || tabNumber == 1
                    ? R.drawable.list_downloaded : R.drawable.list_remaining_download);

            // An in-memory bitmap is used first, then an image path loaded from the server, and
            // the image area is hidden when there is neither.
            if (ec.getEventBitmap() != null) {
                imageLayout.setVisibility(View.VISIBLE);
                eventImage.setImageBitmap(ec.getEventBitmap());
            } else if (NetworkCheck.nullCheck(ec.getCEV_Image())) {
                imageLayout.setVisibility(View.VISIBLE);
                // Backslashes become slashes in both parts; with a document URL "base\docs" and an
                // image "img\a.png" the result is "base/docs/img/a.png". The EventsUrlImage
                // fallback gets no added slash.
                String image = ec.getCEV_Image().replace("\\", "/");
                String url = NetworkCheck.nullCheck(ec.getDocumentCenterEventsURL())
                        ? ec.getDocumentCenterEventsURL().replace("\\", "/") + "/" + image
                        : ApplicationClass.EventsUrlImage + image;
                // Glide loads the image off the main thread, showing the placeholder meanwhile and
                // the error drawable if the load fails.
                Glide.with(activity).load(url).placeholder(R.drawable.img_download_dummy)
                        .error(R.drawable.noimageavailable).into(eventImage);
            } else {
                imageLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null for -1, for any position outside shownData and for a header row, so callers
     * only need a null check.
     */
    private EventClass eventAt(int position) {
        if (position < 0 || position >= shownData.size() || !(shownData.get(position) instanceof EventClass)) {
            return null;
        }
        return (EventClass) shownData.get(position);
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused for every search.
        if (filter == null) {
            filter = new EventFilter();
        }
        return filter;
    }

    /**
     * The search text is already lowercased by the caller; a null field never matches.
     */
    private static boolean matches(String value, String search) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(search);
    }

    private class EventFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // performFiltering runs on a worker thread, so it searches a copy of allData taken
            // when the pass starts.
            ArrayList<Object> source = new ArrayList<Object>(allData);
            ArrayList<Object> result = new ArrayList<Object>();
            // The search text is trimmed and lowercased; null or blank text gives back the whole
            // list with every header.
            String search = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
            if (search.length() == 0) {
                result.addAll(source);
            } else {
                // header is the last non-event item seen, and headerAdded makes sure it goes in at
                // most once, just before the first match under it. With [H1, a, b, H2, c] where b
                // and c match, the result is [H1, b, H2, c]; a month with no match loses its
                // header, and a match before any header is added without one.
                Object header = null;
                boolean headerAdded = false;
                for (Object item : source) {
                    if (!(item instanceof EventClass)) {
                        header = item;
                        headerAdded = false;
                        continue;
                    }
                    EventClass ec = (EventClass) item;
                    if (matches(ec.getCEV_LongName(), search) || matches(ec.getCEV_ShortName(), search)
                            || matches(ec.getELO_City(), search) || matches(ec.getELO_State(), search)
                            || matches(ec.getELO_Country(), search) || matches(ec.getCEV_Code(), search)
                            || matches(ec.getKeywords(), search)) {
                        if (header != null && !headerAdded) {
                            result.add(header);
                            headerAdded = true;
                        }
                        result.add(ec);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = result;
            results.count = result.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the main thread and replaces shownData with the result; a
            // null result gives an empty list.
            shownData = results.values == null ? new ArrayList<Object>() : (ArrayList<Object>) results.values;
            viewMap.clear();
            notifyDataSetChanged();

            // Uses the same trimming as performFiltering, so a search of only spaces counts as no
            // search.
            boolean searching = constraint != null && constraint.toString().trim().length() > 0;
            // Headers alone do not count; empty means the result holds no event.
            boolean empty = true;
            for (Object item : shownData) {
                if (item instanceof EventClass) {
                    empty = false;
                    break;
                }
            }
            // The no-events hint shows only for a real search with no events; in protection-code
            // search the hint is left untouched.
            if (txt_hint != null && !searchByProtectionCode) {
                if (searching && empty) {
                    txt_hint.setText(R.string.support_no_event_found);
                    txt_hint.setVisibility(View.VISIBLE);
                } else {
                    txt_hint.setVisibility(View.GONE);
                }
            }
            // On tab 1 the double-tap hint shows while at least one event is listed.
            if (toastForDoubleTap != null && tabNumber == 1 && !searchByProtectionCode) {
                toastForDoubleTap.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        }
    }
}
