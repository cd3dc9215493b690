// Stand-in for the chat UI kit (com.sendbird.uikit): the conversation of one group channel.
package com.sendbird.uikit.fragments;

import com.sendbird.android.GroupChannel;

public class ChannelFragment extends BaseChatFragment {

    @Override
    void loadChannel(ChannelCallback callback) {
        GroupChannel.getChannel(channelUrl(), callback::onLoaded);
    }

    public static class Builder extends ChatBuilder<Builder, ChannelFragment> {
        public Builder(String channelUrl, int themeResId) {
            super(channelUrl, themeResId);
        }

        public Builder setCustomChannelFragment(ChannelFragment fragment) {
            customFragment = fragment;
            return this;
        }

        /** Read receipts are not drawn by the stand-in. */
        public Builder setUseLastSeenAt(boolean use) {
            return this;
        }

        /** Typing indicators are not drawn by the stand-in. */
        public Builder setUseTypingIndicator(boolean use) {
            return this;
        }

        public ChannelFragment build() {
            return build(ChannelFragment::new);
        }
    }
}
