// Stand-in for the chat UI kit (com.sendbird.uikit): the group channel list. Its own rows are plain
// text views (name, last message, member count).
package com.sendbird.uikit.activities.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.Member;
import com.sendbird.uikit.activities.viewholder.BaseViewHolder;
import com.sendbird.uikit.interfaces.OnItemClickListener;
import com.sendbird.uikit.interfaces.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter<BaseViewHolder<GroupChannel>> {
    private final List<GroupChannel> channels = new ArrayList<>();
    private OnItemClickListener<GroupChannel> itemClickListener;
    private OnItemLongClickListener<GroupChannel> itemLongClickListener;

    public void setItems(List<GroupChannel> items) {
        channels.clear();
        channels.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<GroupChannel> listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<GroupChannel> listener) {
        itemLongClickListener = listener;
    }

    public GroupChannel getItem(int position) {
        return channels.get(position);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @NonNull
    @Override
    public BaseViewHolder<GroupChannel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<GroupChannel> holder, int position) {
        GroupChannel channel = getItem(position);
        holder.bind(channel);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(v, holder.getAdapterPosition(), channel);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (itemLongClickListener == null) return false;
            itemLongClickListener.onItemLongClick(v, holder.getAdapterPosition(), channel);
            return true;
        });
    }

    /** The channel's name, or its members' nicknames when it has none. */
    static String title(GroupChannel channel) {
        if (channel.getName() != null && !channel.getName().isEmpty()) return channel.getName();
        StringBuilder sb = new StringBuilder();
        for (Member m : channel.getMembers()) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(m.getNickname());
        }
        return sb.toString();
    }

    static class ChannelHolder extends BaseViewHolder<GroupChannel> {
        private final TextView tvTitle;
        private final TextView tvLastMessage;

        ChannelHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            tvTitle = new TextView(context);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvLastMessage = new TextView(context);
            root.addView(tvTitle);
            root.addView(tvLastMessage);
        }

        @Override
        public void bind(GroupChannel channel) {
            // Shows only the title, the member count and the last message text. The kit's own
            // channel preview row also shows the cover image, the unread count and the last
            // message time.
            tvTitle.setText(title(channel) + "  (" + channel.getMemberCount() + ")");
            BaseMessage last = channel.getLastMessage();
            tvLastMessage.setText(last == null ? "" : last.getMessage());
        }
    }
}
