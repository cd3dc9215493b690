/*
 * Binds a group channel to a chat list row: the title from getTitle, the last message text, and
 * the cover image loaded by Glide, cropped to a circle. getTitle is static so that other screens,
 * such as the channel screen's header, can use the same naming.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.viewholders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.databinding.ViewCustomChannelHolderBinding;
import com.pelnemex.eventapp.sendbird.groupChat.utils.DrawableUtils;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.Member;
import com.sendbird.android.SendBird;
import com.sendbird.android.User;
import com.sendbird.uikit.activities.viewholder.BaseViewHolder;

/**
 * A row of the chat list: the channel's cover, its title and its last message.
 */
public class CustomChannelViewHolder extends BaseViewHolder<GroupChannel> {

    private final ViewCustomChannelHolderBinding binding;

    public CustomChannelViewHolder(ViewCustomChannelHolderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(GroupChannel channel) {
        // A null channel leaves the row as it was.
        if (channel == null) {
            return;
        }
        Context context = binding.getRoot().getContext();
        binding.tvTitle.setText(getTitle(context, channel));

        BaseMessage lastMessage = channel.getLastMessage();
        String lastText = "";
        // A file message shows its file name, any other message its text, and a channel with no
        // messages shows "".
        if (lastMessage instanceof FileMessage) {
            lastText = ((FileMessage) lastMessage).getName();
        } else if (lastMessage != null) {
            lastText = lastMessage.getMessage();
        }
        binding.tvLastMessage.setText(lastText);

        // Shown when the cover URL is missing or fails to load.
        final Drawable errorRecipe = DrawableUtils.createOvalIcon(context,
                R.color.background_300, R.drawable.icon_chat, R.color.ondark_01);
        Glide.with(context)
                .load(channel.getCoverUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorRecipe)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.ivChannelCover);
    }

    /**
     * The channel's name, or else the nicknames of the other members (for a one-to-one chat the
     * other person's name), or else the "unknown" text.
     */
    public static String getTitle(Context context, GroupChannel channel) {
        // A non-empty channel name always wins over member names.
        if (!TextUtils.isEmpty(channel.getName())) {
            return channel.getName();
        }
        // With no current user, nobody is skipped and the user's own nickname is listed too.
        User me = SendBird.getCurrentUser();
        StringBuilder names = new StringBuilder();
        for (Member member : channel.getMembers()) {
            if (me != null && me.getUserId().equals(member.getUserId())) {
                continue;
            }
            // Members other than the user become "Ann, Bo" for two others, or just "Ann" in a
            // one-to-one chat.
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(member.getNickname());
        }
        // When no other member is found, for example a channel holding only the user, the
        // "unknown" string is used.
        return names.length() > 0 ? names.toString() : context.getString(R.string.sb_text_channel_list_title_unknown);
    }
}
