// Stand-in for the chat UI kit (com.sendbird.uikit): a message row; clickableViewMap names its
// clickable parts (see ClickableViewIdentifier).
package com.sendbird.uikit.activities.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.uikit.consts.MessageGroupType;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder {
    protected final Map<String, View> clickableViewMap = new HashMap<>();

    public MessageViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(BaseChannel channel, BaseMessage message, MessageGroupType messageGroupType);

    @NonNull
    public abstract Map<String, View> getClickableViewMap();
}
