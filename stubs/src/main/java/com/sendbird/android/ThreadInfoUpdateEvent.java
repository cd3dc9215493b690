// Stand-in for the chat SDK (com.sendbird.android, v3 API): a new reply count for a message's thread.
package com.sendbird.android;

public class ThreadInfoUpdateEvent {
    private final long targetMessageId;
    final int replyCount;

    ThreadInfoUpdateEvent(long targetMessageId, int replyCount) {
        this.targetMessageId = targetMessageId;
        this.replyCount = replyCount;
    }

    public long getTargetMessageId() {
        return targetMessageId;
    }
}
