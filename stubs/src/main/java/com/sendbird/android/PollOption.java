// Stand-in for the chat SDK internals: one option of a poll and its vote count.
package com.sendbird.android;

public class PollOption {
    private long id;
    private int voteCount;
    private long updatedAt;

    public long getId() {
        return id;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    void setVoteCount(int voteCount, long ts) {
        this.voteCount = voteCount;
        this.updatedAt = ts;
    }
}
