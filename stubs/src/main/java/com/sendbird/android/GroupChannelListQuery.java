// Stand-in for the chat SDK (com.sendbird.android, v3 API): the current user's group channels, one page.
package com.sendbird.android;

import java.util.List;

public class GroupChannelListQuery {

    public interface GroupChannelListQueryResultHandler {
        void onResult(List<GroupChannel> list, SendBirdException e);
    }

    private boolean hasNext = true;

    GroupChannelListQuery() {
    }

    public boolean hasNext() {
        return hasNext;
    }

    /**
     * The stub returns all of the current user's channels in one call and then reports no further
     * page, whereas the SDK's query returns them in pages of its set limit.
     */
    public void next(GroupChannelListQueryResultHandler handler) {
        User me = SendBird.getCurrentUser();
        if (me == null) {
            SendBird.runOnUIThread(() -> handler.onResult(null, SendBird.notConnected()));
            return;
        }
        hasNext = false;
        List<GroupChannel> list = GroupChannel.myChannels(me.getUserId());
        SendBird.runOnUIThread(() -> handler.onResult(list, null));
    }
}
