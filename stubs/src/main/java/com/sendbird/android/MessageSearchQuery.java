// Stand-in for the chat SDK (com.sendbird.android, v3 API): finds text messages of one channel by keyword.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageSearchQuery {

    public interface MessageSearchQueryResultHandler {
        void onResult(List<BaseMessage> messages, SendBirdException e);
    }

    private final String keyword;
    private final String channelUrl;

    private MessageSearchQuery(Builder builder) {
        this.keyword = builder.keyword;
        this.channelUrl = builder.channelUrl;
    }

    /** Newest first; the keyword is matched without regard to case. */
    public void next(MessageSearchQueryResultHandler handler) {
        BaseChannel channel;
        synchronized (Store.class) {
            channel = Store.groupChannels.get(channelUrl);
            if (channel == null) channel = Store.openChannels.get(channelUrl);
        }
        List<BaseMessage> result = new ArrayList<>();
        String key = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        if (channel != null && !key.isEmpty()) {
            // This stub searches only the messages held in memory by this process, unlike the SDK,
            // whose search query asks the Sendbird server for matching messages.
            for (BaseMessage m : channel.snapshot()) {
                if (m instanceof UserMessage && m.getMessage().toLowerCase(Locale.ROOT).contains(key)) result.add(0, m);
            }
        }
        SendBird.runOnUIThread(() -> handler.onResult(result, null));
    }

    public static class Builder {
        private String keyword;
        private String channelUrl;

        public Builder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder setChannelUrl(String channelUrl) {
            this.channelUrl = channelUrl;
            return this;
        }

        public MessageSearchQuery build() {
            return new MessageSearchQuery(this);
        }
    }
}
