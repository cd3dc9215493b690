/*
 * Plugs a custom channel row into the chat UI kit's channel list; the adapter keeps the kit's own
 * binding and changes only the holder it creates.
 */
package com.pelnemex.eventapp.sendbird.groupChat.group_chat.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelnemex.eventapp.databinding.ViewCustomChannelHolderBinding;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.viewholders.CustomChannelViewHolder;
import com.sendbird.android.GroupChannel;
import com.sendbird.uikit.activities.adapter.ChannelListAdapter;
import com.sendbird.uikit.activities.viewholder.BaseViewHolder;

public class CustomChannelListAdapter extends ChannelListAdapter {

    @NonNull
    @Override
    public BaseViewHolder<GroupChannel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is a CustomChannelViewHolder; attachToParent is false
        // because the RecyclerView attaches the row itself.
        return new CustomChannelViewHolder(ViewCustomChannelHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<GroupChannel> holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
