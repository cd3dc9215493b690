// Stand-in for the chat SDK's local message store interface (com.sendbird.android.db), as the
// SDK-internal MessageDataSource calls it.
package com.sendbird.android.db;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.MessageListParams;
import com.sendbird.android.UserMessage;

import java.util.List;

public interface MessageDao {
    void clear();

    List<BaseMessage> deleteInvalidAndLoadAllPendingMessages();

    List<BaseMessage> loadAllFailedMessages();

    long upsert(BaseMessage message);

    boolean upsertAll(List<? extends BaseMessage> messages);

    BaseMessage get(long messageId);

    int deleteAll(String channelUrl);

    int deleteAll(List<String> channelUrls);

    int deleteAllByIds(List<Long> messageIds);

    int delete(long messageId);

    int deleteAllBefore(String channelUrl, long messageOffset);

    List<BaseMessage> loadMessages(long ts, BaseChannel channel, MessageListParams params);

    List<String> deleteFailedMessages(BaseChannel channel, List<BaseMessage> failedMessages);

    boolean deleteAllFailedMessages(BaseChannel channel);

    BaseMessage getOldestMessage();

    List<Boolean> deleteLocalMessages(List<BaseMessage> messages);

    List<BaseMessage> loadAutoResendRegisteredMessages();

    List<UserMessage> loadMessagesWithPoll(long pollId);

    int countIn(String channelUrl);

    int getCountInChunk(GroupChannel channel);
}
