// Stand-in for the chat SDK internals: a poll changed (title, options).
package com.sendbird.android;

public class PollUpdateEvent {
    private final Poll poll;

    PollUpdateEvent(Poll poll) {
        this.poll = poll;
    }

    public long getPollId() {
        return poll.getId();
    }

    Poll getPoll() {
        return poll;
    }
}
