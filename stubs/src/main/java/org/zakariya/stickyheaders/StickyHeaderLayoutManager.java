// Stand-in for the sticky-headers library's StickyHeaderLayoutManager (that library is not served): a
// vertical LinearLayoutManager for a SectioningAdapter that reports where each shown section header is.
// Headers scroll with their sections; one touching the top edge is reported as STICKY.
package org.zakariya.stickyheaders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the sticky-headers library, which pins the top header in place, this stub lets every
 * header scroll away with its section and only reports STICKY while the header spans the top
 * padding edge.
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public enum HeaderPosition {
        /**
         * The library's enum also has TRAILING; this stub never reports it, so a header at the
         * bottom of a section shows as NATURAL or STICKY.
         */
        NONE, NATURAL, STICKY
    }

    public interface HeaderPositionChangedCallback {
        void onHeaderPositionChanged(int sectionIndex, View header, HeaderPosition oldPosition, HeaderPosition newPosition);
    }

    private HeaderPositionChangedCallback headerPositionChangedCallback;
    private RecyclerView recyclerView;
    private final Map<Integer, HeaderPosition> headerPositions = new HashMap<>();

    public StickyHeaderLayoutManager() {
        // LinearLayoutManager does not use the context.
        super(null, RecyclerView.VERTICAL, false);
    }

    public void setHeaderPositionChangedCallback(HeaderPositionChangedCallback callback) {
        this.headerPositionChangedCallback = callback;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        updateHeaderPositions();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        updateHeaderPositions();
        return scrolled;
    }

    /** Reports each shown header whose position changed; a header shown again starts from NONE. */
    private void updateHeaderPositions() {
        if (recyclerView == null) {
            return;
        }
        Map<Integer, View> shown = new HashMap<>();
        Map<Integer, HeaderPosition> now = new HashMap<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder instanceof SectioningAdapter.HeaderViewHolder) {
                int section = ((SectioningAdapter.HeaderViewHolder) holder).getSection();
                boolean atTop = getDecoratedTop(child) <= getPaddingTop() && getDecoratedBottom(child) > getPaddingTop();
                shown.put(section, child);
                now.put(section, atTop ? HeaderPosition.STICKY : HeaderPosition.NATURAL);
            }
        }
        for (Map.Entry<Integer, HeaderPosition> entry : now.entrySet()) {
            HeaderPosition old = headerPositions.get(entry.getKey());
            if (old != entry.getValue()) {
                notifyChange(entry.getKey(), shown.get(entry.getKey()), old == null ? HeaderPosition.NONE : old, entry.getValue());
            }
        }
        headerPositions.clear();
        headerPositions.putAll(now);
    }

    private void notifyChange(int section, View header, HeaderPosition oldPosition, HeaderPosition newPosition) {
        if (headerPositionChangedCallback != null) {
            headerPositionChangedCallback.onHeaderPositionChanged(section, header, oldPosition, newPosition);
        }
    }
}
