// Stand-in for the chat SDK internals: the channel cache, here only the reset of message chunks.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

final class ChannelDataSource {
    private static final ChannelDataSource INSTANCE = new ChannelDataSource();

    static ChannelDataSource getInstance() {
        return INSTANCE;
    }

    void resetAllMessageChunk() {
        List<GroupChannel> all;
        synchronized (Store.class) {
            all = new ArrayList<>(Store.groupChannels.values());
        }
        for (GroupChannel c : all) c.resetMessageChunk();
    }

    void resetMessageChunk(List<String> channelUrls) {
        for (String url : channelUrls) {
            GroupChannel c;
            synchronized (Store.class) {
                c = Store.groupChannels.get(url);
            }
            if (c != null) c.resetMessageChunk();
        }
    }
}
