// Stand-in for the chat SDK (com.sendbird.android, v3 API): a reaction added to or removed from a message.
package com.sendbird.android;

public class ReactionEvent {
    final long messageId;
    final String key;
    final String userId;
    final boolean add;

    ReactionEvent(long messageId, String key, String userId, boolean add) {
        this.messageId = messageId;
        this.key = key;
        this.userId = userId;
        this.add = add;
    }

    public long getMessageId() {
        return messageId;
    }
}
