// Stand-in for the chat SDK internals: the local message store, in memory, keyed by request id (a
// message keeps its request id from pending to sent).
package com.sendbird.android;

import com.sendbird.android.db.MessageDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LocalMessageDao implements MessageDao {
    /**
     * Rows live only in this map and are lost when the process ends, unlike the SDK's local cache,
     * which keeps them in an on-device SQLite database.
     */
    private final Map<String, BaseMessage> rows = new LinkedHashMap<>();

    private List<BaseMessage> select(String channelUrl, BaseMessage.SendingStatus status) {
        List<BaseMessage> list = new ArrayList<>();
        for (BaseMessage m : rows.values()) {
            if ((channelUrl == null || channelUrl.equals(m.channelUrl)) && (status == null || m.sendingStatus == status)) {
                list.add(m);
            }
        }
        return list;
    }

    private int removeIf(java.util.function.Predicate<BaseMessage> test) {
        int n = 0;
        for (Iterator<BaseMessage> it = rows.values().iterator(); it.hasNext(); ) {
            if (test.test(it.next())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    @Override
    public void clear() {
        rows.clear();
    }

    /** Pending rows without a request id cannot be matched again, so they are dropped. */
    @Override
    public List<BaseMessage> deleteInvalidAndLoadAllPendingMessages() {
        removeIf(m -> m.sendingStatus == BaseMessage.SendingStatus.PENDING && (m.requestId == null || m.requestId.isEmpty()));
        return select(null, BaseMessage.SendingStatus.PENDING);
    }

    @Override
    public List<BaseMessage> loadAllFailedMessages() {
        return select(null, BaseMessage.SendingStatus.FAILED);
    }

    @Override
    public long upsert(BaseMessage message) {
        rows.put(message.requestId, message);
        return message.messageId;
    }

    @Override
    public boolean upsertAll(List<? extends BaseMessage> messages) {
        for (BaseMessage m : messages) upsert(m);
        return true;
    }

    @Override
    public BaseMessage get(long messageId) {
        for (BaseMessage m : rows.values()) {
            if (m.messageId == messageId) return m;
        }
        return null;
    }

    @Override
    public int deleteAll(String channelUrl) {
        return removeIf(m -> channelUrl.equals(m.channelUrl));
    }

    @Override
    public int deleteAll(List<String> channelUrls) {
        return removeIf(m -> channelUrls.contains(m.channelUrl));
    }

    @Override
    public int deleteAllByIds(List<Long> messageIds) {
        return removeIf(m -> messageIds.contains(m.messageId));
    }

    @Override
    public int delete(long messageId) {
        return removeIf(m -> m.messageId == messageId);
    }

    @Override
    public int deleteAllBefore(String channelUrl, long messageOffset) {
        return removeIf(m -> channelUrl.equals(m.channelUrl) && m.createdAt < messageOffset);
    }

    @Override
    public List<BaseMessage> loadMessages(long ts, BaseChannel channel, MessageListParams params) {
        List<BaseMessage> sent = select(channel.url, BaseMessage.SendingStatus.SUCCEEDED);
        sent.sort((a, b) -> Long.compare(a.createdAt, b.createdAt));
        return params.window(sent, ts);
    }

    @Override
    public List<String> deleteFailedMessages(BaseChannel channel, List<BaseMessage> failedMessages) {
        List<String> deleted = new ArrayList<>();
        for (BaseMessage m : failedMessages) {
            BaseMessage row = rows.get(m.requestId);
            if (row != null && row.sendingStatus == BaseMessage.SendingStatus.FAILED && channel.url.equals(row.channelUrl)) {
                rows.remove(m.requestId);
                deleted.add(m.requestId);
            }
        }
        return deleted;
    }

    @Override
    public boolean deleteAllFailedMessages(BaseChannel channel) {
        return removeIf(m -> channel.url.equals(m.channelUrl) && m.sendingStatus == BaseMessage.SendingStatus.FAILED) > 0;
    }

    @Override
    public BaseMessage getOldestMessage() {
        BaseMessage oldest = null;
        for (BaseMessage m : select(null, BaseMessage.SendingStatus.SUCCEEDED)) {
            if (oldest == null || m.createdAt < oldest.createdAt) oldest = m;
        }
        return oldest;
    }

    @Override
    public List<Boolean> deleteLocalMessages(List<BaseMessage> messages) {
        List<Boolean> result = new ArrayList<>();
        for (BaseMessage m : messages) {
            BaseMessage row = rows.get(m.requestId);
            boolean local = row != null && row.sendingStatus != BaseMessage.SendingStatus.SUCCEEDED;
            if (local) rows.remove(m.requestId);
            result.add(local);
        }
        return result;
    }

    @Override
    public List<BaseMessage> loadAutoResendRegisteredMessages() {
        List<BaseMessage> list = new ArrayList<>();
        for (BaseMessage m : rows.values()) {
            if (m.autoResendRegistered) list.add(m);
        }
        return list;
    }

    @Override
    public List<UserMessage> loadMessagesWithPoll(long pollId) {
        List<UserMessage> list = new ArrayList<>();
        for (BaseMessage m : rows.values()) {
            if (m instanceof UserMessage && ((UserMessage) m).getPoll() != null && ((UserMessage) m).getPoll().getId() == pollId) {
                list.add((UserMessage) m);
            }
        }
        return list;
    }

    @Override
    public int countIn(String channelUrl) {
        return select(channelUrl, null).size();
    }

    @Override
    public int getCountInChunk(GroupChannel channel) {
        return channel.countInChunk();
    }
}
