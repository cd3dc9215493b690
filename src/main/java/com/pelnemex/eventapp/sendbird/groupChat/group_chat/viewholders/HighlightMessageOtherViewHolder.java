/*
 * Shows a message from another channel member: the sent time, the sender's nickname and round
 * avatar, and the text. The nickname color and bubble background come from the current event's
 * theme. The constructor registers the text under Chat and the avatar under Profile in
 * clickableViewMap, which getClickableViewMap returns to the list. setEmojiReaction is empty, so
 * reactions are never drawn here.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.viewholders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.databinding.ViewHighlightMessageOtherHolderBinding;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.sendbird.groupChat.utils.DrawableUtils;
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.Reaction;
import com.sendbird.android.Sender;
import com.sendbird.uikit.activities.viewholder.GroupChannelMessageViewHolder;
import com.sendbird.uikit.consts.ClickableViewIdentifier;
import com.sendbird.uikit.consts.MessageGroupType;
import com.sendbird.uikit.interfaces.OnItemClickListener;
import com.sendbird.uikit.interfaces.OnItemLongClickListener;

import java.util.List;
import java.util.Map;

public class HighlightMessageOtherViewHolder extends GroupChannelMessageViewHolder {
    private final ViewHighlightMessageOtherHolderBinding binding;

    public HighlightMessageOtherViewHolder(@NonNull ViewHighlightMessageOtherHolderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.clickableViewMap.put(ClickableViewIdentifier.Chat.name(), binding.tvMessage);
        this.clickableViewMap.put(ClickableViewIdentifier.Profile.name(), binding.ivProfileView);
    }

    @Override
    public void bind(BaseChannel channel, BaseMessage message, MessageGroupType messageGroupType) {
        final Context context = binding.getRoot().getContext();
        // The time is visible only once the message status is SUCCEEDED, and hidden while it is
        // pending or failed.
        final boolean isMessageSent = message.getSendingStatus() == BaseMessage.SendingStatus.SUCCEEDED;
        binding.tvSentAt.setVisibility(isMessageSent ? View.VISIBLE : View.GONE);
        // FORMAT_SHOW_TIME formats only the time of day.
        final String sentAt = DateUtils.formatDateTime(context, message.getCreatedAt(), DateUtils.FORMAT_SHOW_TIME);
        binding.tvSentAt.setText(sentAt);


        // If reading the theme throws, the error is printed and the nickname color and bubble
        // background stay as they were before.
        try {
            String eventId = ((ApplicationClass) binding.getRoot().getContext().getApplicationContext()).getCurrentEventKey();
            Theme theme = Theme.getInstance(binding.getRoot().getContext(), eventId);
            binding.tvNickname.setTextColor(theme.getHeaderBackColor());
            binding.tvMessage.setBackground(theme.getGradientColorWithCircleOtherChat());
        } catch (Exception e) {
            e.printStackTrace();
        }


        final Sender sender = message.getSender();
        String senderName;
        // A missing sender or an empty nickname falls back to the shared unknown-title string, so
        // the name line is never blank.
        if (sender == null || TextUtils.isEmpty(sender.getNickname())) {
            senderName = context.getString(R.string.sb_text_channel_list_title_unknown);
        } else {
            senderName = sender.getNickname();
        }
        binding.tvNickname.setText(senderName);

        // The URL defaults to an empty string, which keeps both load and the ObjectKey signature
        // non-null. A sender with no avatar then ends on the error icon.
        String profileUrl = "";
        if (sender != null && !TextUtils.isEmpty(sender.getProfileUrl())) {
            profileUrl = sender.getProfileUrl();
        }

        // The oval user icon serves as the error image whenever the avatar cannot be loaded.
        final Drawable errorRecipe = DrawableUtils.createOvalIcon(
                binding.getRoot().getContext(),
                R.color.background_300,
                R.drawable.icon_user,
                R.color.ondark_01);
        // DiskCacheStrategy.ALL caches both the source and the circle-cropped result. The
        // signature keyed on the URL keeps cached avatars separate for each URL.
        Glide.with(context)
                .load(profileUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new ObjectKey(profileUrl))
                .error(errorRecipe)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.ivProfileView);

        // The text is set after the theme background, so a theme failure changes only the styling,
        // not the content.
        binding.tvMessage.setText(message.getMessage());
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
