/*
 * Adds one row kind to the chat kit's open-channel list adapter. getItemViewType picks the
 * highlight type for a message, onCreateViewHolder inflates the highlight binding for that type,
 * and the kit then calls bind on the holder it got. Every other type goes through the kit's own
 * methods unchanged. Each bind reads the current event's theme for the row's colours and loads the
 * sender's picture with Glide, with a DrawableUtils oval icon as the error image.
 */
package com.pelnemex.eventapp.sendbird.openChat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.databinding.ViewOpenChannelHighlightMessageHolderBinding;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.sendbird.groupChat.utils.DrawableUtils;
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.Sender;
import com.sendbird.android.UserMessage;
import com.sendbird.uikit.activities.adapter.OpenChannelMessageListAdapter;
import com.sendbird.uikit.activities.viewholder.MessageViewHolder;
import com.sendbird.uikit.consts.ClickableViewIdentifier;
import com.sendbird.uikit.consts.MessageGroupType;

import java.util.Map;

/**
 * Message list of a session's live chat. Text messages whose custom type is "highlight" get the
 * highlight row (sender's picture and name over the message, in the event's colours), whoever
 * sent them; all others get the kit's rows.
 */
public class CustomOpenChannelMessageListAdapter extends OpenChannelMessageListAdapter {
    /**
     * getItemViewType returns this value and onCreateViewHolder checks for it, so both must keep
     * the same number.
     */
    public static final int VIEW_HIGHLIGHT_MESSAGE_TYPE = 2;

    /**
     * The flag goes to the kit's adapter unchanged.
     */
    public CustomOpenChannelMessageListAdapter(boolean useMessageGroupUI) {
        super(useMessageGroupUI);
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_HIGHLIGHT_MESSAGE_TYPE) {
            // attachToParent is false because the RecyclerView attaches the row itself.
            return new HighlightMessageViewHolder(ViewOpenChannelHighlightMessageHolderBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        BaseMessage message = getItem(position);
        // The custom type is compared case-sensitively, and the literal comes first so a null
        // custom type does not throw; file and admin messages never get this row.
        if (message instanceof UserMessage && "highlight".equals(message.getCustomType())) {
            return VIEW_HIGHLIGHT_MESSAGE_TYPE;
        }
        return super.getItemViewType(position);
    }

    static class HighlightMessageViewHolder extends MessageViewHolder {
        private final ViewOpenChannelHighlightMessageHolderBinding binding;

        HighlightMessageViewHolder(ViewOpenChannelHighlightMessageHolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The kit finds the views that take clicks through this inherited map, so the message
            // bubble and the profile picture are registered under the kit's identifiers.
            clickableViewMap.put(ClickableViewIdentifier.Chat.name(), binding.tvMessage);
            clickableViewMap.put(ClickableViewIdentifier.Profile.name(), binding.ivProfileView);
        }

        @Override
        public void bind(BaseChannel channel, BaseMessage message, MessageGroupType messageGroupType) {
            Context context = binding.getRoot().getContext();
            // The time shows only once sending has succeeded; a pending or failed message hides
            // it, while its text is still set.
            boolean isMessageSent = message.getSendingStatus() == BaseMessage.SendingStatus.SUCCEEDED;
            binding.tvSentAt.setVisibility(isMessageSent ? View.VISIBLE : View.GONE);
            binding.tvSentAt.setText(DateUtils.formatDateTime(context, message.getCreatedAt(), DateUtils.FORMAT_SHOW_TIME));
            binding.tvMessage.setText(message.getMessage());

            // The theme is looked up on each bind; if that throws, the row keeps its layout
            // colours but still gets its name, text and picture below.
            try {
                String eventId = ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey();
                Theme theme = Theme.getInstance(context, eventId);
                binding.tvNickname.setTextColor(theme.getHeaderBackColor());
                binding.tvMessage.setBackground(theme.getGradientColorWithCircleOtherChat());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Sender sender = message.getSender();
            // A missing sender or an empty nickname shows the kit's unknown title instead.
            binding.tvNickname.setText(sender == null || TextUtils.isEmpty(sender.getNickname())
                    ? context.getString(R.string.sb_text_channel_list_title_unknown) : sender.getNickname());
            // With no picture URL, an empty string is loaded, so Glide fails and shows the error
            // image.
            String profileUrl = sender != null && !TextUtils.isEmpty(sender.getProfileUrl()) ? sender.getProfileUrl() : "";
            // A new placeholder is built for each bind: the user icon, tinted, on a grey oval.
            Drawable errorRecipe = DrawableUtils.createOvalIcon(context, R.color.background_300, R.drawable.icon_user, R.color.ondark_01);
            Glide.with(context)
                    .load(profileUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(errorRecipe)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.ivProfileView);
        }

        @NonNull
        @Override
        public Map<String, View> getClickableViewMap() {
            // The map filled in the constructor, holding the message bubble and the profile
            // picture.
            return clickableViewMap;
        }
    }
}
