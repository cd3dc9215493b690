// Stand-in for the chat UI kit (com.sendbird.uikit): the current user's group channels, newest first,
// refreshed on resume and whenever a channel changes. A long press offers to leave the channel.
package com.sendbird.uikit.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelListQuery;
import com.sendbird.android.SendBird;
import com.sendbird.uikit.activities.adapter.ChannelListAdapter;
import com.sendbird.uikit.consts.CreateableChannelType;
import com.sendbird.uikit.interfaces.OnItemClickListener;
import com.sendbird.uikit.interfaces.OnItemLongClickListener;
import com.sendbird.uikit.log.Logger;
import com.sendbird.uikit.widgets.AppBarView;

public class ChannelListFragment extends KitFragment {
    private final String handlerId = "CHANNEL_LIST_" + System.identityHashCode(this);
    ChannelListAdapter adapter;
    GroupChannelListQuery query;
    OnItemClickListener<GroupChannel> itemClickListener;
    OnItemLongClickListener<GroupChannel> itemLongClickListener;
    private TextView emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = column();
        AppBarView header = buildHeader("Channels");
        if (headerRightButtonListener == null) {
            header.getRightImageButton().setOnClickListener(v -> onSelectedChannelType(CreateableChannelType.Normal));
        }
        root.addView(header);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        if (adapter == null) adapter = new ChannelListAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemLongClickListener(itemLongClickListener != null ? itemLongClickListener
                : (v, position, channel) -> showLeaveDialog(channel));
        list.setAdapter(adapter);
        emptyView = buildEmptyView("No channels");
        root.addView(emptyView);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        SendBird.addChannelHandler(handlerId, new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel channel, BaseMessage message) {
            }

            @Override
            public void onChannelChanged(BaseChannel channel) {
                loadChannels();
            }
        });
        loadChannels();
    }

    @Override
    public void onPause() {
        SendBird.removeChannelHandler(handlerId);
        super.onPause();
    }

    private void loadChannels() {
        // Fetches one page of channels only; the kit itself loads further pages as the list is
        // scrolled down.
        GroupChannelListQuery q = query != null && query.hasNext() ? query : GroupChannel.createMyGroupChannelListQuery();
        query = null;
        q.next((channels, e) -> {
            if (e != null) {
                Logger.w(e);
                return;
            }
            if (adapter == null || !isActive()) return;
            adapter.setItems(channels);
            if (emptyView != null) emptyView.setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void showLeaveDialog(GroupChannel channel) {
        new AlertDialog.Builder(requireContext())
                .setTitle(channel.getName())
                .setItems(new CharSequence[]{"Leave channel"}, (d, which) -> leaveChannel(channel))
                .show();
    }

    /** The kind of channel the user chose to create; the app decides what to open. */
    protected void onSelectedChannelType(CreateableChannelType channelType) {
        // This stub only logs the chosen type; the kit itself goes on to open its own screen for
        // creating a channel.
        Logger.dev("selected channel type " + channelType);
    }

    protected void leaveChannel(GroupChannel channel) {
        channel.leave(e -> {
            if (e != null) Logger.w(e);
            loadChannels();
        });
    }

    public static class Builder extends KitBuilder<Builder, ChannelListFragment> {
        private ChannelListAdapter adapter;
        private GroupChannelListQuery query;
        private OnItemClickListener<GroupChannel> itemClickListener;
        private OnItemLongClickListener<GroupChannel> itemLongClickListener;

        public Builder(int themeResId) {
            super(null, themeResId);
        }

        public Builder setCustomChannelListFragment(ChannelListFragment fragment) {
            customFragment = fragment;
            return this;
        }

        public Builder setChannelListAdapter(ChannelListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setGroupChannelListQuery(GroupChannelListQuery query) {
            this.query = query;
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener<GroupChannel> listener) {
            itemClickListener = listener;
            return this;
        }

        public Builder setItemLongClickListener(OnItemLongClickListener<GroupChannel> listener) {
            itemLongClickListener = listener;
            return this;
        }

        public ChannelListFragment build() {
            ChannelListFragment fragment = build(ChannelListFragment::new);
            fragment.adapter = adapter;
            fragment.query = query;
            fragment.itemClickListener = itemClickListener;
            fragment.itemLongClickListener = itemLongClickListener;
            return fragment;
        }
    }
}
