// Stand-in for the chat UI kit (com.sendbird.uikit): the conversation of one open channel; the user
// enters the channel when it loads and exits when the screen goes.
package com.sendbird.uikit.fragments;

import com.sendbird.android.MessageListParams;
import com.sendbird.android.OpenChannel;
import com.sendbird.android.Sender;
import com.sendbird.uikit.activities.adapter.OpenChannelMessageListAdapter;
import com.sendbird.uikit.consts.KeyboardDisplayType;
import com.sendbird.uikit.interfaces.LoadingDialogHandler;
import com.sendbird.uikit.interfaces.OnItemClickListener;
import com.sendbird.uikit.interfaces.OnItemLongClickListener;
import com.sendbird.android.BaseMessage;
import com.sendbird.uikit.log.Logger;

public class OpenChannelFragment extends BaseChatFragment {

    @Override
    void loadChannel(ChannelCallback callback) {
        OpenChannel.getChannel(channelUrl(), (channel, e) -> {
            if (e != null) {
                callback.onLoaded(null, e);
                return;
            }
            channel.enter(enterError -> callback.onLoaded(channel, enterError));
        });
    }

    @Override
    public void onDestroy() {
        if (channel instanceof OpenChannel) {
            ((OpenChannel) channel).exit(e -> {
                if (e != null) Logger.w(e);
            });
        }
        super.onDestroy();
    }

    public static class Builder extends ChatBuilder<Builder, OpenChannelFragment> {
        private OpenChannelMessageListAdapter adapter;
        private MessageListParams params;
        private OnItemClickListener<BaseMessage> itemClickListener;
        private OnItemLongClickListener<BaseMessage> itemLongClickListener;
        private OnItemClickListener<Sender> profileClickListener;
        private boolean useUserProfile = true;
        private LoadingDialogHandler loadingDialogHandler;

        public Builder(String channelUrl, int themeResId) {
            super(channelUrl, themeResId);
        }

        public Builder setCustomOpenChannelFragment(OpenChannelFragment fragment) {
            customFragment = fragment;
            return this;
        }

        /** The stand-in has one way to show the keyboard. */
        public Builder setKeyboardDisplayType(KeyboardDisplayType type) {
            return this;
        }

        /** The header shows no description line in the stand-in. */
        public Builder setHeaderDescription(String description) {
            return this;
        }

        public Builder setOpenChannelMessageListAdapter(OpenChannelMessageListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setMessageListParams(MessageListParams params) {
            this.params = params;
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener<BaseMessage> listener) {
            itemClickListener = listener;
            return this;
        }

        public Builder setItemLongClickListener(OnItemLongClickListener<BaseMessage> listener) {
            itemLongClickListener = listener;
            return this;
        }

        public Builder setOnProfileClickListener(OnItemClickListener<Sender> listener) {
            profileClickListener = listener;
            return this;
        }

        public Builder setUseUserProfile(boolean use) {
            useUserProfile = use;
            return this;
        }

        public Builder setLoadingDialogHandler(LoadingDialogHandler handler) {
            loadingDialogHandler = handler;
            return this;
        }

        public OpenChannelFragment build() {
            OpenChannelFragment fragment = build(OpenChannelFragment::new);
            fragment.adapter = adapter;
            fragment.params = params;
            fragment.itemClickListener = itemClickListener;
            fragment.itemLongClickListener = itemLongClickListener;
            fragment.profileClickListener = useUserProfile ? profileClickListener : null;
            fragment.loadingDialogHandler = loadingDialogHandler;
            return fragment;
        }
    }
}
