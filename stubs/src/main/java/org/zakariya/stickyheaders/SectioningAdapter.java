// Stand-in for the sticky-headers library's SectioningAdapter (that library is not served): a
// RecyclerView.Adapter over sections, each an optional header followed by its items. Subclasses say how
// many sections and items there are and create and bind the header and item holders; the adapter maps
// sections and items to adapter positions.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    private static final int BASE_TYPE_BITS = 8;
    private static final int BASE_TYPE_MASK = (1 << BASE_TYPE_BITS) - 1;

    /** Holder of a header or an item; knows the section (and item) it shows. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private int section = RecyclerView.NO_POSITION;
        private int positionInSection = RecyclerView.NO_POSITION;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public int getSection() {
            return section;
        }

        /** The item's index in its section; NO_POSITION for a header. */
        public int getPositionInSection() {
            return positionInSection;
        }

        public boolean isHeader() {
            return false;
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean isHeader() {
            return true;
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    /** Lets a section's header use its own layout; passed to onCreate/onBindHeaderViewHolder. */
    public int getSectionHeaderUserType(int sectionIndex) {
        return 0;
    }

    /** Lets items use their own layouts; passed to onCreate/onBindItemViewHolder. */
    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        throw new UnsupportedOperationException("onCreateItemViewHolder must be overridden");
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        throw new UnsupportedOperationException("onCreateHeaderViewHolder must be overridden when a section has a header");
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    /** Same as notifyDataSetChanged: positions are worked out from the counts on every call. */
    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0, n = getNumberOfSections(); s < n; s++) {
            count += sectionSize(s);
        }
        return count;
    }

    /** The section holding the adapter position (header or item); NO_POSITION when out of range. */
    public int getSectionForAdapterPosition(int adapterPosition) {
        int start = 0;
        for (int s = 0, n = getNumberOfSections(); s < n; s++) {
            int size = sectionSize(s);
            if (adapterPosition >= start && adapterPosition < start + size) {
                return s;
            }
            start += size;
        }
        return RecyclerView.NO_POSITION;
    }

    /** The item's index in its section; NO_POSITION for a header or out of range. */
    public int getPositionOfItemInSection(int adapterPosition) {
        int section = getSectionForAdapterPosition(adapterPosition);
        if (section == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        int offset = adapterPosition - getAdapterPositionForSection(section);
        if (doesSectionHaveHeader(section)) {
            offset--;
        }
        return offset < 0 ? RecyclerView.NO_POSITION : offset;
    }

    /** Position of the section's first row (its header if it has one). */
    public int getAdapterPositionForSection(int sectionIndex) {
        int start = 0;
        for (int s = 0; s < sectionIndex; s++) {
            start += sectionSize(s);
        }
        return start;
    }

    /** NO_POSITION when the section has no header. */
    public int getAdapterPositionForSectionHeader(int sectionIndex) {
        return doesSectionHaveHeader(sectionIndex) ? getAdapterPositionForSection(sectionIndex) : RecyclerView.NO_POSITION;
    }

    public int getAdapterPositionForSectionItem(int sectionIndex, int itemIndex) {
        return getAdapterPositionForSection(sectionIndex) + (doesSectionHaveHeader(sectionIndex) ? 1 : 0) + itemIndex;
    }

    /** TYPE_HEADER or TYPE_ITEM. */
    public int getItemViewBaseType(int adapterPosition) {
        int section = getSectionForAdapterPosition(adapterPosition);
        return doesSectionHaveHeader(section) && adapterPosition == getAdapterPositionForSection(section) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public final int getItemViewType(int position) {
        int section = getSectionForAdapterPosition(position);
        if (getItemViewBaseType(position) == TYPE_HEADER) {
            return (getSectionHeaderUserType(section) << BASE_TYPE_BITS) | TYPE_HEADER;
        }
        return (getSectionItemUserType(section, getPositionOfItemInSection(position)) << BASE_TYPE_BITS) | TYPE_ITEM;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int userType = viewType >> BASE_TYPE_BITS;
        if ((viewType & BASE_TYPE_MASK) == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, userType);
        }
        return onCreateItemViewHolder(parent, userType);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        int section = getSectionForAdapterPosition(position);
        holder.section = section;
        if (holder instanceof HeaderViewHolder) {
            holder.positionInSection = RecyclerView.NO_POSITION;
            onBindHeaderViewHolder((HeaderViewHolder) holder, section, getSectionHeaderUserType(section));
        } else {
            int item = getPositionOfItemInSection(position);
            holder.positionInSection = item;
            onBindItemViewHolder((ItemViewHolder) holder, section, item, getSectionItemUserType(section, item));
        }
    }

    private int sectionSize(int sectionIndex) {
        return getNumberOfItemsInSection(sectionIndex) + (doesSectionHaveHeader(sectionIndex) ? 1 : 0);
    }
}
