/*
 * Shows the chosen filters as horizontal chips, each with a close icon. Chips of type "DT" are
 * reformatted as a full date and others show their item text. Tapping the close icon hands the
 * FilterType to OnItemCleckedListener, and removing it from the list and notifying the adapter are
 * left to the caller.
 */
package com.pelnemex.eventapp.myschedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.util.ArrayList;

public class SelectedFilterListHorizentalAdapter extends RecyclerView.Adapter<SelectedFilterListHorizentalAdapter.FilterHolder> {

    Context context;
    OnItemCleckedListener listener;
    ArrayList<FilterType> list = null;

    public SelectedFilterListHorizentalAdapter(Context ctx, ArrayList<FilterType> list, OnItemCleckedListener listener) {
        this.list = list;
        this.context = ctx;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's context.
        View ProductView = LayoutInflater.from(context).inflate(R.layout.layout_items, parent, false);
        return new FilterHolder(ProductView);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        holder.bindview(position);
    }

    class FilterHolder extends RecyclerView.ViewHolder {

        TextView txt_item;
        ImageView img_close;

        public FilterHolder(@NonNull View view) {
            super(view);
            txt_item = view.findViewById(R.id.txt_item);
            img_close = view.findViewById(R.id.img_close);
        }

        public void bindview(final int pos) {
            // Here "DT" is matched ignoring case, unlike in FilterListAdapter.
            if(list.get(pos).getFiltertype().equalsIgnoreCase("DT")) {
                String value = null;
                if (list.get(pos).getFilteritem().toString().contains("-")) {
                    value = NetworkCheck.getDateStringInStringFormat("-", list.get(pos).getFilteritem().toString(), "EEEE, MMMM dd, yyyy");
                } else if (list.get(pos).getFilteritem().toString().contains("+")) {
                    value = NetworkCheck.getDateStringInStringFormat("+", list.get(pos).getFilteritem().toString(), "EEEE, MMMM dd, yyyy");
                } else {
                    value = NetworkCheck.getDateStringInStringFormat("", list.get(pos).getFilteritem().toString(), "EEEE, MMMM dd, yyyy");
                }
                // The formatted value is set even when it is null.
                txt_item.setText(value);
            }else {
                txt_item.setText(list.get(pos).getFilteritem());
            }

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up when the tap happens, using the position captured at
                    // bind time, so the chip reports whatever element sits at that position in the
                    // list then.
                    listener.onItemClicked(list.get(pos));
                }
            });
        }
    }

    public interface OnItemCleckedListener {
        void onItemClicked(FilterType item);
    }
}
