/*
 * Shows a checkable list of chat users, each with an avatar and nickname, colored from the current
 * event's Theme. Every checkbox toggle is reported to a SelectSendBirdUser callback. The adapter
 * keeps two lists: result, the base that nickname searches run over, and resultEntities, the rows
 * actually shown, which start as the same list. The Filter swaps resultEntities for a matching
 * subset or back to result, while addAll and setList change only the shown list. Which rows appear
 * checked is read from the caller's userSet on each bind.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.customFragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.uikit.utils.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AdapterSendBirdCustomUserList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public String TAG = AdapterSendBirdCustomUserList.class.getSimpleName();

    private final Context mContext;
    private SelectSendBirdUser selectSendBirdUser;
    /**
     * Unfiltered list that the filter searches; it starts as the very list passed in.
     */
    private ArrayList<SenbirdUsersListModel.Users> result;
    /**
     * List the adapter shows and counts; filtering replaces it with a subset or with result.
     */
    private ArrayList<SenbirdUsersListModel.Users> resultEntities;
    private CustomFilter filter;
    private Theme theme = null;
    /**
     * Ids of users to show as checked; the constructor replaces this with the caller's own set.
     */
    HashSet<String> userSet = new HashSet<>();

    public AdapterSendBirdCustomUserList(Context mContext, ArrayList<SenbirdUsersListModel.Users> resultEntities, HashSet<String> userSet, SelectSendBirdUser selectSendBirdUser) {
        this.mContext = mContext;
        this.resultEntities = resultEntities;
        result = resultEntities;
        this.selectSendBirdUser = selectSendBirdUser;
        this.userSet = userSet;
        // Colors come from the Theme for the event key held by the application, so mContext's
        // application context must be an ApplicationClass.
        theme = Theme.getInstance(mContext, ((ApplicationClass)mContext.getApplicationContext()).getCurrentEventKey());

    }

    @Override
    public int getItemCount() {
        return resultEntities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sendbird_users_list_custom_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        SenbirdUsersListModel.Users entity = resultEntities.get(position);
        // Drops the recycled row's old listener first; otherwise the setChecked calls below would
        // report a toggle for the wrong user.
        viewHolder.mCbUser.setOnCheckedChangeListener(null);
        viewHolder.mTvNickname.setText(entity.getNickname());

        Glide.with(mContext)
                .load(entity.getProfile_url())
                .apply(new RequestOptions().placeholder(R.drawable.user).error(R.drawable.user).circleCrop())
                .into(viewHolder.mIvUserCover);

        // Circle background built by Theme.drawCircle from a light grey and the header foreground
        // color.
        viewHolder.mIvUserCover.setBackground(theme.drawCircle(Color.parseColor("#dddddd"), theme.getHeaderForeColor()));

        // With no profile URL the placeholder shows, so it is tinted with the header foreground
        // color; a real photo gets no tint.
        if (TextUtils.isEmpty(entity.getProfile_url())){
            viewHolder.mIvUserCover.setColorFilter(theme.getHeaderForeColor());
        }else {
            viewHolder.mIvUserCover.setColorFilter(null);
        }

        // The checked state follows userSet alone, so a toggle survives scrolling only if the
        // callback records it in that set.
        if (userSet.isEmpty()){
            viewHolder.mCbUser.setChecked(false);
        }else {
            if (userSet.contains(entity.getUser_id())) {
                viewHolder.mCbUser.setChecked(true);
            }else {
                viewHolder.mCbUser.setChecked(false);
            }
        }

        // position is captured at bind time and passed to the callback together with the entity.
        viewHolder.mCbUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                selectSendBirdUser.selectUsers(position, isChecked, entity);
            }
        });

        // Checkbox tint is grey when disabled and the header background color when enabled.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled}, // disabled
                        new int[]{android.R.attr.state_enabled} // enabled
                },
                new int[]{
                        Color.GRAY, // disabled
                        theme.getHeaderBackColor() // enabled
                }
        );

        viewHolder.mCbUser.setSupportButtonTintList(colorStateList);
    }

    public interface SelectSendBirdUser {
        void selectUsers(int position, boolean isChecked, SenbirdUsersListModel.Users users);
    }

    /**
     * Appends to the shown list and notifies only the new range; for example, 20 rows plus 10 new
     * ones inserts positions 20 to 29. Before any filter runs, this list is also result, so the
     * search base grows too.
     */
    public void addAll(List<SenbirdUsersListModel.Users> list) {
        int start = this.resultEntities.size();
        resultEntities.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<SenbirdUsersListModel.Users> getList() {
        return this.resultEntities;
    }

    /**
     * Replaces only the shown list; result, the filter's base, is left unchanged.
     */
    public void setList(ArrayList<SenbirdUsersListModel.Users> resultEntities) {
        this.resultEntities = resultEntities;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // One filter is created lazily and then reused.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    // custom filter class to filter the data
    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            try {

                // This runs off the main thread. A null constraint throws here, and the catch
                // below then returns the current shown list.
                if (constraint.length() > 0) {
                    constraint = constraint.toString().toUpperCase();
                    List<SenbirdUsersListModel.Users> filters = new ArrayList<>();

                    // keep users whose nickname contains the query, ignoring case
                    for (SenbirdUsersListModel.Users contact : result) {
                        // Case-insensitive substring match: the query "an" becomes "AN" and keeps
                        // a user nicknamed "Dana", compared as "DANA".
                        if (contact.getNickname().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filters.add(contact);
                        }
                    }
                    results.count = filters.size();
                    results.values = filters;

                } else {
                    // An empty query restores the full base list.
                    results.values = result;
                    results.count = result.size();
                }

            } catch (Exception e) {
                e.printStackTrace();
                results.values = resultEntities;
                results.count = resultEntities.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence arg0, FilterResults results) {

            // Runs on the main thread; both branches install the results, so a search with no
            // matches shows an empty list.
            if (results.count>0) {
                resultEntities = (ArrayList<SenbirdUsersListModel.Users>) results.values;
                notifyDataSetChanged();
            }else {

                resultEntities = (ArrayList<SenbirdUsersListModel.Users>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayoutCompat mLayImgBack;
        private AppCompatImageView mIvUserCover;
        private AppCompatTextView mTvNickname;
        private AppCompatCheckBox mCbUser;

        public MyViewHolder(View itemView) {
            super(itemView);
            mLayImgBack = itemView.findViewById(R.id.layImgBack);
            mIvUserCover = itemView.findViewById(R.id.ivUserCover);
            mTvNickname = itemView.findViewById(R.id.tvNickname);
            mCbUser = itemView.findViewById(R.id.cbUser);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation left on a row as it leaves the screen, before the row is recycled.
        holder.itemView.clearAnimation();
    }
}
