/*
 * Shows a list of filter options that mixes String section headers with FilterType options.
 * Options of type "DT" have their item text reformatted as a full date, and other options show the
 * text as it is. The state flag shows the indicator and uses darker text. Tapping an option
 * reports only its position to OnTypeSeleted; the adapter does not change state itself, so the
 * caller must update the item and notify the adapter to see the change.
 */
package com.pelnemex.eventapp.myschedule;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.util.ArrayList;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterViewHolder> {

    Context context;
    OnTypeSeleted listener;
    /**
     * Elements are String headers or FilterType options; any other type binds nothing.
     */
    ArrayList<Object> FilterList;

    public FilterListAdapter(Context context, ArrayList<Object> FilterList, OnTypeSeleted listener) {
        this.context = context;
        this.FilterList = FilterList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return FilterList.size();
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View ProductView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_filter_items, parent, false);
        return new FilterViewHolder(ProductView);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        holder.bindView(position);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        View filterView;
        TextView txt_header;
        TextView txt_filter_item;
        ImageView img_indicator;
        LinearLayout lay_filter_item;

        public FilterViewHolder(@NonNull View view) {
            super(view);
            filterView = view;
            txt_header = view.findViewById(R.id.txt_header);
            txt_filter_item = view.findViewById(R.id.txt_filter_item);
            lay_filter_item = view.findViewById(R.id.lay_filter_item);
            img_indicator = view.findViewById(R.id.img_indicator);
        }


        public void bindView(final int pos) {
            // Header rows drop the click listener so a recycled option row stops reporting taps.
            if (FilterList.get(pos) instanceof String) {
                txt_header.setVisibility(View.VISIBLE);
                lay_filter_item.setVisibility(View.GONE);
                txt_header.setText(FilterList.get(pos).toString());
                filterView.setOnClickListener(null);
            } else if (FilterList.get(pos) instanceof FilterType) {
                txt_header.setVisibility(View.GONE);
                lay_filter_item.setVisibility(View.VISIBLE);

                // The type is compared case-sensitively here, so only exactly "DT" is treated as a
                // date.
                if (((FilterType) FilterList.get(pos)).getFiltertype().equals("DT")) {
                    String value = null;
                    // The separator is chosen by what the item text contains, checking "-" first,
                    // then "+", then none. The text is formatted with the pattern "EEEE, MMMM dd,
                    // yyyy".
                    if (((FilterType) FilterList.get(pos)).getFilteritem().toString().contains("-")) {
                        value = NetworkCheck.getDateStringInStringFormat("-", ((FilterType) FilterList.get(pos)).getFilteritem(), "EEEE, MMMM dd, yyyy");
                    } else if (((FilterType) FilterList.get(pos)).getFilteritem().toString().contains("+")) {
                        value = NetworkCheck.getDateStringInStringFormat("+", ((FilterType) FilterList.get(pos)).getFilteritem(), "EEEE, MMMM dd, yyyy");
                    } else {
                        value = NetworkCheck.getDateStringInStringFormat("", ((FilterType) FilterList.get(pos)).getFilteritem(), "EEEE, MMMM dd, yyyy");
                    }
                    // When formatting returns null, txt_filter_item keeps whatever text it already
                    // had.
                    if (value != null) {
                        txt_filter_item.setText(value);
                    }
                } else {
                    txt_filter_item.setText(((FilterType) FilterList.get(pos)).getFilteritem());
                }

                // Both branches set the indicator and the color, because holders are recycled
                // between selected and unselected options.
                if (((FilterType) FilterList.get(pos)).isState()) {
                    img_indicator.setVisibility(View.VISIBLE);
                    txt_filter_item.setTextColor(Color.parseColor("#333333"));
                } else {
                    txt_filter_item.setTextColor(Color.parseColor("#8f8f8f"));
                    img_indicator.setVisibility(View.GONE);
                }

                filterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the position is reported; the caller looks up the option in its own
                        // list.
                        listener.onTypeSelect(pos);
                    }
                });
            }
        }
    }

    public interface OnTypeSeleted {
        void onTypeSelect(int pos);
    }
}
