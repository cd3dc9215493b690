// Stand-in for the chat SDK (com.sendbird.android, v3 API): a text message (may carry a poll).
package com.sendbird.android;

public class UserMessage extends BaseMessage {
    private Poll poll;

    UserMessage(String channelUrl, String message) {
        super(channelUrl, message);
    }

    private UserMessage(UserMessage other) {
        super(other);
        this.poll = other.poll;
    }

    @Override
    BaseMessage copy() {
        return new UserMessage(this);
    }

    Poll getPoll() {
        return poll;
    }

    void setPoll(Poll poll) {
        this.poll = poll;
    }
}
