/*
 * Shows a horizontal strip of dates with a single selection. Each DateHeader holds a date string
 * and a selected flag, and each is drawn as a day name over a day number, with theme colors for
 * the selected entry. A tap first asks OnDateSeleted, and only if it returns true does the adapter
 * move the selection to the tapped entry and redraw. The theme comes from the current event key
 * held by ApplicationClass.
 */
package com.pelnemex.eventapp.myschedule;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.util.ArrayList;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.FilterViewHolder> {

    Context context;
    OnDateSeleted listener;
    /**
     * List shared with the caller; the click handler changes the selection flags in place, so the
     * caller sees the new selection.
     */
    ArrayList<DateHeader> DateList;
    Theme thm;

    public DateAdapter(Context context, ArrayList<DateHeader> DateList, OnDateSeleted listener) {
        this.context = context;
        this.DateList = DateList;
        this.listener = listener;
        thm = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());
    }

    @Override
    public int getItemCount() {
        return DateList.size();
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View ProductView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_date, parent, false);

        // Spread the items over the screen, showing at most 7 at a time
        int DeviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Widths use the system display width. With 1080 px and 4 dates each item is 270 px; with
        // 10 dates each is 1080 / 7 = 154 px after integer division, and the strip scrolls.
        if (DateList.size() < 7) {
            ProductView.getLayoutParams().width = DeviceWidth / DateList.size();
        } else {
            ProductView.getLayoutParams().width = DeviceWidth / 7;
        }
        return new DateAdapter.FilterViewHolder(ProductView);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        holder.bindView(position);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        View DateView;
        TextView txt_month, txt_date, txt_selector;

        public FilterViewHolder(@NonNull View view) {
            super(view);
            DateView = view;
            txt_month = view.findViewById(R.id.txt_month);
            txt_date = DateView.findViewById(R.id.txt_date);
            txt_selector = DateView.findViewById(R.id.txt_selector);
            txt_selector.setBackgroundColor(thm.getHeaderBackColor());
        }

        public void bindView(final int pos) {
            String value = "";
            // The separator passed to NetworkCheck.getDateStringInStringFormat is chosen by what
            // the date text contains, checking "-" first, then "+", then none, with pattern "EEE
            // dd".
            if (DateList.get(pos).getHeaderDate().contains("-")) {
                value = NetworkCheck.getDateStringInStringFormat("-", DateList.get(pos).getHeaderDate(), "EEE dd");
            } else if (DateList.get(pos).getHeaderDate().contains("+")) {
                value = NetworkCheck.getDateStringInStringFormat("+", DateList.get(pos).getHeaderDate(), "EEE dd");
            } else {
                value = NetworkCheck.getDateStringInStringFormat("", DateList.get(pos).getHeaderDate(), "EEE dd");
            }

            // The formatted value is split at its first space, so "Mon 05" puts "Mon" in txt_month
            // and "05" in txt_date.
            txt_month.setText(value.substring(0, value.indexOf(" ")));
            txt_date.setText(value.substring(value.indexOf(" ") + 1));
            // Reset on every bind because holders are recycled, then shown again only for the
            // selected entry.
            txt_selector.setVisibility(View.INVISIBLE);

            if (DateList.get(pos).isSelected()) {
                txt_selector.setVisibility(View.VISIBLE);
                txt_month.setTextColor(thm.getHeaderBackColor());
                txt_date.setTextColor(thm.getHeaderBackColor());
                txt_date.setTypeface(null, Typeface.BOLD);
            } else {
                txt_month.setTextColor(Color.parseColor("#808080"));
                txt_date.setTextColor(Color.parseColor("#808080"));
                txt_date.setTypeface(null, Typeface.NORMAL);
            }

            DateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener can refuse a date by returning false, which leaves the
                    // selection and display unchanged.
                    if (listener.onDateSelect(pos)) {
                        // Leaves only the tapped entry selected and clears the flag on all others.
                        int i = 0;
                        for (DateHeader item : DateList) {
                            if (i == pos) {
                                item.setSelected(true);
                            } else {
                                item.setSelected(false);
                            }
                            i++;
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * Returns whether the tapped date should become the selected one.
     */
    public interface OnDateSeleted {
        boolean onDateSelect(int pos);
    }
}
