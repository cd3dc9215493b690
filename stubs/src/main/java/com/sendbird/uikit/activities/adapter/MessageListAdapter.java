// Stand-in for the chat UI kit (com.sendbird.uikit): the message list of a channel screen. Its own rows
// are plain text views ("nickname: text", time, state, reactions).
package com.sendbird.uikit.activities.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.Reaction;
import com.sendbird.android.Sender;
import com.sendbird.uikit.activities.viewholder.GroupChannelMessageViewHolder;
import com.sendbird.uikit.activities.viewholder.MessageViewHolder;
import com.sendbird.uikit.consts.ClickableViewIdentifier;
import com.sendbird.uikit.consts.MessageGroupType;
import com.sendbird.uikit.interfaces.OnItemClickListener;
import com.sendbird.uikit.interfaces.OnItemLongClickListener;
import com.sendbird.uikit.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageListAdapter extends RecyclerView.Adapter<MessageViewHolder> {
    /** Row kinds of the kit's own rows (kept clear of the small numbers apps use for their own). */
    static final int VIEW_TYPE_MINE = 100;
    static final int VIEW_TYPE_OTHER = 101;

    private BaseChannel channel;
    private final List<BaseMessage> messages = new ArrayList<>();
    private OnItemClickListener<BaseMessage> itemClickListener;
    private OnItemLongClickListener<BaseMessage> itemLongClickListener;
    private OnItemClickListener<Sender> profileClickListener;

    /** useMessageGroupUI is taken but not drawn: every message is its own group. */
    public MessageListAdapter(BaseChannel channel, OnItemClickListener<BaseMessage> itemClickListener,
                              OnItemLongClickListener<BaseMessage> itemLongClickListener, boolean useMessageGroupUI) {
        this.channel = channel;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setItems(BaseChannel channel, List<BaseMessage> messages) {
        this.channel = channel;
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<BaseMessage> listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener<BaseMessage> listener) {
        itemLongClickListener = listener;
    }

    public void setOnProfileClickListener(OnItemClickListener<Sender> listener) {
        profileClickListener = listener;
    }

    public BaseMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return MessageUtils.isMine(getItem(position)) ? VIEW_TYPE_MINE : VIEW_TYPE_OTHER;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextMessageHolder(parent.getContext(), viewType == VIEW_TYPE_MINE);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        BaseMessage message = getItem(position);
        holder.bind(channel, message, MessageGroupType.GROUPING_TYPE_SINGLE);
        // Passes null for all three reaction listeners, so reactions in these rows cannot be
        // tapped, unlike the kit's message rows.
        if (holder instanceof GroupChannelMessageViewHolder) {
            ((GroupChannelMessageViewHolder) holder).setEmojiReaction(message.getReactions(), null, null, null);
        }
        Map<String, View> views = holder.getClickableViewMap();
        View chat = views.get(ClickableViewIdentifier.Chat.name());
        if (chat != null) {
            chat.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(v, holder.getAdapterPosition(), message);
            });
            chat.setOnLongClickListener(v -> {
                if (itemLongClickListener == null) return false;
                itemLongClickListener.onItemLongClick(v, holder.getAdapterPosition(), message);
                return true;
            });
        }
        View profile = views.get(ClickableViewIdentifier.Profile.name());
        if (profile != null) {
            profile.setOnClickListener(v -> {
                if (profileClickListener != null) profileClickListener.onItemClick(v, holder.getAdapterPosition(), message.getSender());
            });
        }
    }

    /** The kit's own row. */
    static class TextMessageHolder extends GroupChannelMessageViewHolder {
        private final TextView tvNickname;
        private final TextView tvMessage;
        private final TextView tvInfo;
        private final boolean mine;

        TextMessageHolder(Context context, boolean mine) {
            super(new LinearLayout(context));
            this.mine = mine;
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad / 2, pad, pad / 2);
            root.setGravity(mine ? Gravity.END : Gravity.START);
            tvNickname = new TextView(context);
            tvMessage = new TextView(context);
            tvMessage.setPadding(pad, pad / 2, pad, pad / 2);
            tvInfo = new TextView(context);
            tvInfo.setTextSize(11);
            root.addView(tvNickname);
            root.addView(tvMessage);
            root.addView(tvInfo);
            tvNickname.setVisibility(mine ? View.GONE : View.VISIBLE);
            clickableViewMap.put(ClickableViewIdentifier.Chat.name(), tvMessage);
            clickableViewMap.put(ClickableViewIdentifier.Profile.name(), tvNickname);
        }

        @Override
        public void bind(BaseChannel channel, BaseMessage message, MessageGroupType messageGroupType) {
            Sender sender = message.getSender();
            tvNickname.setText(sender == null ? "" : sender.getNickname());
            // A file message shows only its name in brackets, with no image or file preview as in
            // the kit.
            tvMessage.setText(message instanceof FileMessage ? "[" + ((FileMessage) message).getName() + "]" : message.getMessage());
            String info = DateUtils.formatDateTime(itemView.getContext(), message.getCreatedAt(), DateUtils.FORMAT_SHOW_TIME);
            // For your own unsent messages, the status is written as the lower-case enum name in
            // place of the time. The kit shows a status icon instead.
            if (mine && message.getSendingStatus() != BaseMessage.SendingStatus.SUCCEEDED) {
                info = message.getSendingStatus().name().toLowerCase();
            }
            tvInfo.setText(info);
        }

        @NonNull
        @Override
        public Map<String, View> getClickableViewMap() {
            return clickableViewMap;
        }

        @Override
        public void setEmojiReaction(@NonNull List<Reaction> reactionList, OnItemClickListener<String> onEmojiClickListener,
                                     OnItemLongClickListener<String> onEmojiLongClickListener, View.OnClickListener onMoreButtonClickListener) {
            // The emoji listeners and the "more" listener are ignored here. Each reaction is
            // appended to the info text as its key and user count rather than drawn as a tappable
            // reaction view.
            StringBuilder sb = new StringBuilder(tvInfo.getText());
            for (Reaction r : reactionList) sb.append("  ").append(r.getKey()).append(' ').append(r.getUserIds().size());
            tvInfo.setText(sb);
        }
    }
}
