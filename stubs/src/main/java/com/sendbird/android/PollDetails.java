// Stand-in for the chat SDK internals: the body of a poll (times and options).
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

public class PollDetails {
    private long createdAt;
    private long updatedAt;
    private List<PollOption> options = new ArrayList<>();

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public List<PollOption> getOptions() {
        return options;
    }
}
