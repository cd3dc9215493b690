/*
 * Lays out photos grouped by section as a list in which each section shows a title row followed by
 * rows of three thumbnails, and tracks which photos the user ticks. getCount must run first: it
 * fills sectionRowsCount, and isSectionHeader, whichSection, positionInSection and
 * isLastRowInSection then walk the sections in map order to turn a list position into a section
 * and a row. getView fills each row from hm. It puts a shared ButtonViewHolder on every thumbnail
 * and checkbox, and onClick and CheckChangeClass read it back. Ticking writes the set flag into
 * the ImageGallery objects and recolours the photosave bar depending on whether anything is still
 * selected.
 */
package com.pelnemex.eventapp.photogallery;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.utils.Theme;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SectionedGridViewAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Returned by getItemViewType; getViewTypeCount reports these two kinds so recycled views keep
     * the matching layout.
     */
    public final static int VIEW_TYPE_HEADER = 0;
    public final static int VIEW_TYPE_ROW = 1;
    public final static int MIN_SPACING = 4;
    public SparseBooleanArray mSparseBooleanArray;
    /**
     * Section title mapped to its images; every position helper walks these keys in the map's
     * insertion order, so rows appear in that order.
     */
    LinkedHashMap<String, ArrayList<ImageGallery>> hm = null;
    Theme thm = null;
    String eventkey = null;
    LinearLayout photosave = null;
    /**
     * Image slots per row; each row also holds one spacer between neighbouring slots, giving 3 * 2
     * - 1 = 5 children.
     */
    private int numberOfChildrenInRow = 3;
    private int childSpacing = 5;
    /**
     * Image-row count per section, cleared and rebuilt by each getCount call; the position helpers
     * read it, so getCount must run before them and again after hm changes.
     */
    private LinkedHashMap<String, Integer> sectionRowsCount = new LinkedHashMap<String, Integer>();
    private Context mContext = null;
    private OnGridItemClickListener listener = null;
    /**
     * Switches photosave between the active and inactive themed backgrounds and stores the checked
     * state in mSparseBooleanArray under the button's Integer tag.
     */
    CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                // View.setBackground exists from API 16 on; older releases take the
                // setBackgroundDrawable path.
                if (android.os.Build.VERSION.SDK_INT > 15)
                    photosave.setBackground(thm.getWebButtonGradientColorWithRound());
                else
                    photosave.setBackgroundDrawable(thm.getWebButtonGradientColorWithRound());
            } else {
                if (android.os.Build.VERSION.SDK_INT > 15)
                    photosave.setBackground(thm.getSelectInactiveButtonColorWithRightRound());
                else
                    photosave.setBackgroundDrawable(thm.getSelectInactiveButtonColorWithRightRound());
            }


            mSparseBooleanArray.put((Integer) compoundButton.getTag(), b);
        }
    };

    /**
     * Keeps the caller's map rather than a copy, so set flags written by CheckChangeClass land in
     * the caller's ImageGallery objects.
     */
    public SectionedGridViewAdapter(Context c, LinkedHashMap<String, ArrayList<ImageGallery>> hm, int numberOfItemsPerRows, int spacing, int itemwidth, String eventkey, LinearLayout photosave) {

        this.hm = hm;
        mContext = c;
        this.eventkey = eventkey;
        this.photosave = photosave;
        mSparseBooleanArray = new SparseBooleanArray();
        thm = Theme.getInstance(mContext, eventkey);
    }

    // One header row per section plus the image rows needed for its items
    @Override
    public int getCount() {

        // Example: sections of 7 and 3 photos give 3 and 1 rows, plus 2 headers, so 6 positions: 0
        // header A, 1 to 3 rows of A, 4 header B, 5 the row of B.
        sectionRowsCount.clear();
        int totalRows = this.hm.size();

        for (String key : hm.keySet()) {
            ArrayList<ImageGallery> alg = hm.get(key);

            // Ceiling division: 7 photos make 7 / 3 = 2 full rows, and the remainder 1 adds a
            // third.
            int rowsForKey = alg.size() / numberOfChildrenInRow;

            if ((alg.size() % numberOfChildrenInRow) != 0) {
                rowsForKey++;
            }

            sectionRowsCount.put(key, rowsForKey);
            totalRows += rowsForKey;
        }
        return totalRows;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view-type pair lets the list pass back only a view of the same kind, so a recycled
        // header is never filled as a row.
        boolean isHeader = isSectionHeader(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (isHeader) {
                convertView = inflater.inflate(R.layout.pg_griddate_header, null);

            } else {
                LinearLayout row = (LinearLayout) inflater.inflate(R.layout.list_row, null);
                LinearLayout rowItems = (LinearLayout) row.findViewById(R.id.row_item);

                // image slots alternate with spacer views
                for (int itemNum = 0; itemNum < numberOfChildrenInRow; itemNum++) {
                    View imgView = inflater.inflate(R.layout.pg_item_grid_image, null);
                    rowItems.addView(imgView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    if (itemNum < (numberOfChildrenInRow - 1)) {
                        View spaceView = new View(mContext);
                        // Fixed 5 px wide, zero-height spacer, so images sit at even child indexes
                        // and spacers at odd ones.
                        rowItems.addView(spaceView, new LinearLayout.LayoutParams(5, 0));
                    }
                }

                convertView = row;

            }
        }

        String sectionKey = whichSection(position);
        if (isHeader) {

            TextView txt = (TextView) convertView.findViewById(R.id.date_header_details);
            txt.setTextColor(thm.getPageForeColor());
            txt.setText(sectionKey);

        } else {


            LinearLayout row = (LinearLayout) convertView;
            LinearLayout rowItems = (LinearLayout) row.findViewById(R.id.row_item);

            boolean lastRowInSection = isLastRowInSection(position);
            // Row index within the section, header excluded: position 5 in the example above is
            // row 0 of B.
            int positionInSection = this.positionInSection(position);

            ArrayList<ImageGallery> sectionArguments = hm.get(sectionKey);
            // First photo index for this row; row 2 of a section starts at 2 * 3 = 6.
            int cursorStartAt = positionInSection * numberOfChildrenInRow;
            // fill the image slots (even child indexes) while the section still has items


            for (int i = 0; i < numberOfChildrenInRow * 2 - 1; i++) {


                View child = rowItems.getChildAt(i);
                // A recycled row may have hidden slots from a shorter last row, so each child is
                // shown again before filling.
                child.setVisibility(View.VISIBLE);
                if (i % 2 == 0) {
                    if (sectionArguments.size() > cursorStartAt) {
                        ImageView iconImage = (ImageView) child.findViewById(R.id.image);
                        CheckBox checkbox = (CheckBox) child.findViewById(R.id.ch_select);

                        // The checkbox's visibility follows isChecked, while its ticked state
                        // below follows isSet.
                        if (sectionArguments.get(cursorStartAt).isChecked) {
                            checkbox.setVisibility(View.VISIBLE);
                        } else {
                            checkbox.setVisibility(View.GONE);
                        }
                        CheckChangeClass ctc = new CheckChangeClass(sectionKey, cursorStartAt);
                        checkbox.setOnCheckedChangeListener(ctc);

                        // Thumbnails are square. A 1080 px phone gets (1080 - 34) / 3 = 348 px; a
                        // 1200 px tablet first narrows to (1200 / 3) * 2 = 800, then (800 - 38) /
                        // 3 = 254 px.
                        int dwidht = mContext.getResources().getDisplayMetrics().widthPixels;
                        int width = 0;
                        if (ApplicationClass.isTablet) {
                            dwidht = (dwidht / 3) * 2;
                            width = (dwidht - 38) / 3;
                        } else {
                            width = (dwidht - 34) / 3;
                        }
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
                        iconImage.setLayoutParams(layoutParams);

                        Picasso.with(mContext).load(sectionArguments.get(cursorStartAt).getThumbnailurl())
                                .placeholder(R.drawable.noimageavailable).error(R.drawable.noimageavailable).into(iconImage);


                        // The same holder goes on the image and the checkbox, so onClick and
                        // CheckChangeClass both learn the section, the index in it and the
                        // thumbnail URL.
                        ButtonViewHolder holder = new ButtonViewHolder();
                        holder.sectionName = sectionKey;
                        holder.positionInSection = cursorStartAt;
                        holder.Url = sectionArguments.get(cursorStartAt).getThumbnailurl();
                        iconImage.setTag(holder);
                        checkbox.setTag(holder);

                        // The tag must be set first, because setChecked can fire CheckChangeClass,
                        // which reads the holder from the tag.
                        if (sectionArguments.get(cursorStartAt).isSet())
                            checkbox.setChecked(true);
                        else
                            checkbox.setChecked(false);


                        iconImage.setOnClickListener(this);

                        cursorStartAt++;

                    }
                }
            }

            // hide the unused slots of a partially filled last row
            if (lastRowInSection) {
                int itemsModulus = hm.get(sectionKey).size() % numberOfChildrenInRow;
                if (itemsModulus > 0) {
                    // Skips the shown images and the spacers between them: with 1 photo left it
                    // hides from child 1, with 2 it hides from child 3, so the spacer after the
                    // last image goes too.
                    int viewStartingAt = itemsModulus + (itemsModulus - 1);

                    for (int i = viewStartingAt; i < rowItems.getChildCount(); i++) {
                        View child = rowItems.getChildAt(i);
                        child.setVisibility(View.GONE);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Gathers every photo whose set flag is true across all sections, in map order; an exception
     * is printed and the items found so far are returned.
     */
    public ArrayList<ImageGallery> getCheckedItems() {
        ArrayList<ImageGallery> mTempArry = new ArrayList<ImageGallery>();
        try {
            for (String key : hm.keySet()) {
                ArrayList<ImageGallery> sectin = hm.get(key);
                for (ImageGallery ig : sectin) {
                    if (ig.isSet())
                        mTempArry.add(ig);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTempArry;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The last row of a section sits at offset sectionCount from its header; in the example,
     * position 3 (A) and position 5 (B) return true.
     */
    private boolean isLastRowInSection(int position) {
        int testPos = position;
        for (String key : this.hm.keySet()) {
            int sectionCount = this.sectionRowsCount.get(key);
            if (testPos == (sectionCount + 1) - 1) {
                return true;
            } else {
                testPos -= (sectionCount + 1);
            }
        }
        return false;
    }

    /**
     * True when the position lands exactly on a section's header offset; an exception during the
     * walk is swallowed and the position counts as a row.
     */
    private boolean isSectionHeader(int position) {
        int testPos = position;
        try {
            for (String key : this.hm.keySet()) {
                int sectionCount = this.sectionRowsCount.get(key);
                if (testPos == 0) {
                    return true;
                }

                testPos -= (sectionCount + 1);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Subtracts each section's header plus rows until the position falls inside one; past the end
     * it gives null.
     */
    private String whichSection(int position) {

        int testPos = position;

        for (String key : this.hm.keySet()) {
            int sectionCount = this.sectionRowsCount.get(key);
            if (testPos < (sectionCount + 1)) {
                return key;
            }

            testPos -= (sectionCount + 1);
        }
        return null;
    }


    public int gapBetweenChildrenInRow() {
        return childSpacing;
    }

    /**
     * Returns -1 for a header and for a position past the end.
     */
    private int positionInSection(int position) {
        int testPos = position;

        for (String key : this.hm.keySet()) {
            int sectionCount = this.sectionRowsCount.get(key);
            if (testPos < (sectionCount + 1)) {
                return testPos - 1;
            }

            testPos -= (sectionCount + 1);
        }
        return -1;
    }


    @Override
    public int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            return VIEW_TYPE_HEADER;
        }

        return VIEW_TYPE_ROW;
    }


    public void setListener(OnGridItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * No list row is selectable; taps reach the adapter only through the thumbnail listeners set
     * in getView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Forwards the tapped thumbnail's section, index and URL; with no listener set, the tap does
     * nothing.
     */
    @Override
    public void onClick(View v) {

        ButtonViewHolder holder = (ButtonViewHolder) v.getTag();
        if (this.listener != null) {
            listener.onGridItemClicked(holder.sectionName, holder.positionInSection, holder.Url);
        }

    }

    public interface OnGridItemClickListener {

        void onGridItemClicked(String sectionName, int positionInSection, String url);
    }

    public static class ButtonViewHolder {
        String sectionName;
        String Url;
        int positionInSection;
    }

    /**
     * Bound per thumbnail in getView; the handler locates the photo through the view's
     * ButtonViewHolder tag.
     */
    class CheckChangeClass implements CompoundButton.OnCheckedChangeListener {
        String sectionName = null;
        int cursorStartAt = 0;

        public CheckChangeClass(String sectionName, int cursorStartAt) {
            this.sectionName = sectionName;
            this.cursorStartAt = cursorStartAt;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            ButtonViewHolder holder = (ButtonViewHolder) compoundButton.getTag();

            ArrayList<ImageGallery> sectionArguments = hm.get(holder.sectionName);
            if (b) {
                sectionArguments.get(holder.positionInSection).setSet(true);
                if (android.os.Build.VERSION.SDK_INT > 15)
                    photosave.setBackground(thm.getWebButtonGradientColorWithRound());
                else
                    photosave.setBackgroundDrawable(thm.getWebButtonGradientColorWithRound());
            } else {
                sectionArguments.get(holder.positionInSection).setSet(false);
            }
            // Runs after either change: if no photo in any section remains set, photosave goes
            // back to the inactive colour, even right after the active colour was applied.
            if (getCheckedItems().size() <= 0) {
                if (android.os.Build.VERSION.SDK_INT > 15)
                    photosave.setBackground(thm.getSelectInactiveButtonColorWithRightRound());
                else
                    photosave.setBackgroundDrawable(thm.getSelectInactiveButtonColorWithRightRound());
            }

        }
    }


}
