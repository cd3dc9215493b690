// Stand-in for the chat SDK internals: a poll attached to a user message, stored serialized (JSON)
// by the project's PollDaoImpl.
package com.sendbird.android;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class Poll {
    private static final Gson GSON = new Gson();

    private long id;
    private String title;
    private PollDetails details;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public PollDetails getDetails() {
        return details;
    }

    byte[] serialize() {
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    static Poll buildFromSerializedData(byte[] data) {
        return GSON.fromJson(new String(data, StandardCharsets.UTF_8), Poll.class);
    }

    /** The incoming poll over the stored one; the stored details win only when they are newer. */
    static Poll merge(Poll incoming, Poll stored) {
        Poll merged = new Poll();
        merged.id = incoming.id;
        merged.title = incoming.title != null ? incoming.title : stored.title;
        merged.details = incoming.details == null
                || (stored.details != null && stored.details.getUpdatedAt() > incoming.details.getUpdatedAt())
                ? stored.details : incoming.details;
        return merged;
    }

    void applyPollUpdateEvent(PollUpdateEvent event) {
        Poll update = event.getPoll();
        Poll merged = merge(update, this);
        title = merged.title;
        details = merged.details;
    }

    void applyPollVoteEvent(PollVoteEvent event) {
        if (details == null) return;
        for (PollOption option : details.getOptions()) {
            Integer count = event.voteCounts.get(option.getId());
            if (count != null) option.setVoteCount(count, event.ts);
        }
    }

    @Override
    public String toString() {
        return "Poll{id=" + id + ", title=" + title + "}";
    }
}
