// Stand-in for the chat SDK internals: new vote counts of a poll's options.
package com.sendbird.android;

import java.util.Map;

public class PollVoteEvent {
    private final long pollId;
    final Map<Long, Integer> voteCounts;
    final long ts;

    PollVoteEvent(long pollId, Map<Long, Integer> voteCounts, long ts) {
        this.pollId = pollId;
        this.voteCounts = voteCounts;
        this.ts = ts;
    }

    public long getPollId() {
        return pollId;
    }
}
