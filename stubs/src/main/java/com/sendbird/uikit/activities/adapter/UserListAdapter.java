// Stand-in for the chat UI kit (com.sendbird.uikit): a list of users, optionally with a check box per
// row (selection screens) or an action button (moderation). Its own rows are plain views.
package com.sendbird.uikit.activities.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.uikit.activities.viewholder.BaseViewHolder;
import com.sendbird.uikit.interfaces.OnItemClickListener;
import com.sendbird.uikit.interfaces.OnItemLongClickListener;
import com.sendbird.uikit.interfaces.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UserListAdapter extends RecyclerView.Adapter<BaseViewHolder<UserInfo>> {

    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<String> selectedUserIds);
    }

    private final List<UserInfo> users = new ArrayList<>();
    private final Set<String> selectedUserIds = new LinkedHashSet<>();
    private List<String> disabledUserIds;
    private OnSelectionChangedListener selectionListener;
    private OnItemClickListener<UserInfo> itemClickListener;
    private OnItemLongClickListener<UserInfo> itemLongClickListener;
    private OnItemClickListener<UserInfo> actionItemClickListener;

    public void setItems(List<? extends UserInfo> items) {
        users.clear();
        users.addAll(items);
        notifyDataSetChanged();
    }

    public UserInfo getItem(int position) {
        return users.get(position);
    }

    /** Rows get a check box; disabled users show checked and cannot be changed. */
    public void setSelectionMode(List<String> disabledUserIds, OnSelectionChangedListener listener) {
        this.disabledUserIds = disabledUserIds;
        this.selectionListener = listener;
        notifyDataSetChanged();
    }

    public List<String> getSelectedUserList() {
        return new ArrayList<>(selectedUserIds);
    }

    public void setOnItemClickListener(OnItemClickListener<UserInfo> listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<UserInfo> listener) {
        itemLongClickListener = listener;
    }

    /** Rows get an action button that calls this listener. */
    public void setOnActionItemClickListener(OnItemClickListener<UserInfo> listener) {
        actionItemClickListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @NonNull
    @Override
    public BaseViewHolder<UserInfo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<UserInfo> holder, int position) {
        UserInfo user = getItem(position);
        holder.bind(user);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(v, holder.getAdapterPosition(), user);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (itemLongClickListener == null) return false;
            itemLongClickListener.onItemLongClick(v, holder.getAdapterPosition(), user);
            return true;
        });
        if (!(holder instanceof UserHolder)) return;
        UserHolder row = (UserHolder) holder;
        boolean disabled = disabledUserIds != null && disabledUserIds.contains(user.getUserId());
        row.cbUser.setOnCheckedChangeListener(null);
        row.cbUser.setVisibility(selectionListener != null ? View.VISIBLE : View.GONE);
        row.cbUser.setChecked(disabled || selectedUserIds.contains(user.getUserId()));
        row.cbUser.setEnabled(!disabled);
        row.cbUser.setOnCheckedChangeListener((button, checked) -> {
            if (checked) selectedUserIds.add(user.getUserId());
            else selectedUserIds.remove(user.getUserId());
            if (selectionListener != null) selectionListener.onSelectionChanged(getSelectedUserList());
        });
        row.ibAction.setVisibility(actionItemClickListener != null ? View.VISIBLE : View.GONE);
        row.ibAction.setOnClickListener(v -> {
            if (actionItemClickListener != null) actionItemClickListener.onItemClick(v, holder.getAdapterPosition(), user);
        });
    }

    static class UserHolder extends BaseViewHolder<UserInfo> {
        final TextView tvNickname;
        final CheckBox cbUser;
        final ImageButton ibAction;

        UserHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            tvNickname = new TextView(context);
            cbUser = new CheckBox(context);
            ibAction = new ImageButton(context);
            ibAction.setImageResource(android.R.drawable.ic_menu_more);
            root.addView(tvNickname, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(cbUser);
            root.addView(ibAction);
        }

        @Override
        public void bind(UserInfo item) {
            tvNickname.setText(item.getNickname() == null || item.getNickname().isEmpty() ? item.getUserId() : item.getNickname());
        }
    }
}
