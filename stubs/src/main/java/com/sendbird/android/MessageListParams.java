// Stand-in for the chat SDK (com.sendbird.android, v3 API): how many messages to load before and
// after a timestamp.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

public class MessageListParams {
    private int previousResultSize = 20;
    private int nextResultSize = 0;

    public MessageListParams setPreviousResultSize(int size) {
        previousResultSize = size;
        return this;
    }

    public MessageListParams setNextResultSize(int size) {
        nextResultSize = size;
        return this;
    }

    /** From messages in time order: up to previousResultSize at or before ts, then up to nextResultSize after it. */
    List<BaseMessage> window(List<BaseMessage> ordered, long ts) {
        List<BaseMessage> before = new ArrayList<>();
        List<BaseMessage> after = new ArrayList<>();
        for (BaseMessage m : ordered) {
            if (m.createdAt <= ts) before.add(m);
            else if (after.size() < nextResultSize) after.add(m);
        }
        List<BaseMessage> result = new ArrayList<>(before.subList(Math.max(0, before.size() - previousResultSize), before.size()));
        result.addAll(after);
        return result;
    }
}
