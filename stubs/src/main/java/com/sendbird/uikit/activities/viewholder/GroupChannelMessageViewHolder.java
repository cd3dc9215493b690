// Stand-in for the chat UI kit (com.sendbird.uikit): a message row that also shows reactions.
package com.sendbird.uikit.activities.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.sendbird.android.Reaction;
import com.sendbird.uikit.interfaces.OnItemClickListener;
import com.sendbird.uikit.interfaces.OnItemLongClickListener;

import java.util.List;

public abstract class GroupChannelMessageViewHolder extends MessageViewHolder {
    public GroupChannelMessageViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void setEmojiReaction(@NonNull List<Reaction> reactionList,
                                          OnItemClickListener<String> onEmojiClickListener,
                                          OnItemLongClickListener<String> onEmojiLongClickListener,
                                          View.OnClickListener onMoreButtonClickListener);
}
