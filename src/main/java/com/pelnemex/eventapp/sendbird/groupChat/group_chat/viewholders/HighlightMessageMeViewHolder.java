/*
 * Shows a message the current user sent in a group channel: the sent time, the delivery status
 * icon, and the text on a bubble styled by the event theme. The constructor puts the text view in
 * clickableViewMap under the Chat key. getClickableViewMap returns that map so the channel list
 * can attach click handling. setEmojiReaction does nothing, so reactions never appear on this row.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.viewholders;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.databinding.ViewHighlightMessageMeHolderBinding;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.Reaction;
import com.sendbird.uikit.activities.viewholder.GroupChannelMessageViewHolder;
import com.sendbird.uikit.consts.ClickableViewIdentifier;
import com.sendbird.uikit.consts.MessageGroupType;
import com.sendbird.uikit.interfaces.OnItemClickListener;
import com.sendbird.uikit.interfaces.OnItemLongClickListener;

import java.util.List;
import java.util.Map;

public class HighlightMessageMeViewHolder extends GroupChannelMessageViewHolder {
    private final ViewHighlightMessageMeHolderBinding binding;

    public HighlightMessageMeViewHolder(@NonNull ViewHighlightMessageMeHolderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The map is filled once per holder, so rebinding keeps the same clickable view.
        this.clickableViewMap.put(ClickableViewIdentifier.Chat.name(), binding.tvMessage);
    }

    @Override
    public void bind(BaseChannel channel, BaseMessage message, MessageGroupType messageGroupType) {
        final Context context = binding.getRoot().getContext();
        // The time shows only for messages whose status is SUCCEEDED. Pending or failed messages
        // hide it but still show their text and status icon.
        final boolean isMessageSent = message.getSendingStatus() == BaseMessage.SendingStatus.SUCCEEDED;
        binding.tvSentAt.setVisibility(isMessageSent ? View.VISIBLE : View.GONE);
        // FORMAT_SHOW_TIME gives only the time of day, with no date.
        final String sentAt = DateUtils.formatDateTime(context, message.getCreatedAt(), DateUtils.FORMAT_SHOW_TIME);
        binding.tvSentAt.setText(sentAt);
        binding.ivStatus.drawStatus(message, channel);

        binding.tvMessage.setText(message.getMessage());
        try {
            // The theme is looked up from the current event key on the application class. If the
            // cast or the theme lookup throws, the error is printed and the bubble keeps its
            // earlier background.
            String eventId = ((ApplicationClass) binding.getRoot().getContext().getApplicationContext()).getCurrentEventKey();
            Theme theme = Theme.getInstance(binding.getRoot().getContext(), eventId);
            binding.tvMessage.setBackground(theme.getGradientColorWithCircleChat());
        } catch (Exception e) {
            e.printStackTrace();
        }



        // The top and bottom padding both come from sb_size_8, while the left and right padding
        // stay as they were.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.sb_size_8);
        int vPadding = context.getResources().getDimensionPixelSize(R.dimen.sb_size_8);
        binding.root.setPadding(binding.root.getPaddingLeft(), padding, binding.root.getPaddingRight(), vPadding);
    }

    @NonNull
    @Override
    public Map<String, View> getClickableViewMap() {
        return clickableViewMap;
    }

    @Override
    public void setEmojiReaction(@NonNull List<Reaction> reactionList, OnItemClickListener<String> onEmojiClickListener, OnItemLongClickListener<String> onEmojiLongClickListener, View.OnClickListener onMoreButtonClickListener) {
    }
}
