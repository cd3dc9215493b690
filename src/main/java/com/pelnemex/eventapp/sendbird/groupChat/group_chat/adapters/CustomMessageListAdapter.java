/*
 * Extends the UI kit's message list so that user messages with the custom type "highlight" get
 * their own rows. getItemViewType picks one of two highlight types depending on whether the
 * current user sent the message. onCreateViewHolder maps those types to the matching highlight
 * holders. Every other message keeps the kit's own type and holder, and the kit binds all rows.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.databinding.ViewHighlightMessageMeHolderBinding;
import com.pelnemex.eventapp.databinding.ViewHighlightMessageOtherHolderBinding;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.viewholders.HighlightMessageMeViewHolder;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.viewholders.HighlightMessageOtherViewHolder;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.UserMessage;
import com.sendbird.uikit.activities.adapter.MessageListAdapter;
import com.sendbird.uikit.activities.viewholder.MessageViewHolder;
import com.sendbird.uikit.utils.MessageUtils;

public class CustomMessageListAdapter extends MessageListAdapter {
    /**
     * Type codes returned by getItemViewType and read back in onCreateViewHolder: 0 is the current
     * user's highlight and 1 is anyone else's.
     */
    public static final int VIEW_HIGHLIGHT_MESSAGE_ME_TYPE = 0;
    public static final int VIEW_HIGHLIGHT_MESSAGE_OTHER_TYPE = 1;

    public CustomMessageListAdapter(boolean addTimeStampView) {
        // Passes null for the kit's first three constructor arguments and forwards only whether
        // time stamps are shown.
        super(null, null, null, addTimeStampView);
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each highlight branch inflates through DataBindingUtil with attachToParent false, so the
        // RecyclerView attaches the row.
        if (viewType == VIEW_HIGHLIGHT_MESSAGE_ME_TYPE) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ViewHighlightMessageMeHolderBinding binding =
                    DataBindingUtil.inflate(inflater, R.layout.view_highlight_message_me_holder, parent, false);
            return new HighlightMessageMeViewHolder(binding);
        } else if (viewType == VIEW_HIGHLIGHT_MESSAGE_OTHER_TYPE) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ViewHighlightMessageOtherHolderBinding binding =
                    DataBindingUtil.inflate(inflater, R.layout.view_highlight_message_other_holder, parent, false);
            return new HighlightMessageOtherViewHolder(binding);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        BaseMessage message =getItem(position);
        String messageCustomType = message.getCustomType();

        // A message is treated as highlighted only when its custom type is exactly "highlight"
        // (case matters) and it is a UserMessage. A file message with that type falls through to
        // the kit.
        if (!TextUtils.isEmpty(messageCustomType) && messageCustomType.equals("highlight") && message instanceof UserMessage) {
            if (MessageUtils.isMine(message)) {
                return VIEW_HIGHLIGHT_MESSAGE_ME_TYPE;
            } else {
                return VIEW_HIGHLIGHT_MESSAGE_OTHER_TYPE;
            }
        } else {
            return super.getItemViewType(position);
        }
    }
}
