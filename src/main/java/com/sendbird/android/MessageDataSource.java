/*
 * Stores chat messages through a MessageDao and keeps per-channel in-memory lists of pending and
 * failed messages, keyed by channel URL and guarded by one lock. Each write hands a DBJob to the
 * base class and then updates the memory maps. Upserts look up any earlier copy by request id,
 * re-file the message by its sending status, and work out a status transition. Registered handlers
 * hear about those transitions, and about cancellations, on the UI thread. loadAllLocalMessages
 * fills the maps from the database, and channel-wide deletes reset chunk state in
 * ChannelDataSource before clearing memory and the database.
 */
package com.sendbird.android;

import com.sendbird.android.db.MessageDao;
import com.sendbird.android.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A single instance is reachable only through getInstance, because the constructor is private.
 */
class MessageDataSource extends BaseDataSource<MessageDao> {
    /**
     * Every list in these two maps holds only messages filed under that status when they were
     * inserted. Read or change them only while holding localMessageLock.
     */
    private final Map<String, List<BaseMessage>> pendingMessageMap = new HashMap<>();
    private final Map<String, List<BaseMessage>> failedMessageMap = new HashMap<>();
    /**
     * A ConcurrentHashMap lets a handler be added or removed while the UI-thread notification
     * loops iterate over values(), without a ConcurrentModificationException.
     */
    private final Map<String, LocalMessageHandler> handlers = new ConcurrentHashMap<>();
    /**
     * One lock covers both maps, so moving a message from the pending map to the failed map
     * happens as one step for other threads.
     */
    private final ReentrantLock localMessageLock = new ReentrantLock();

    private MessageDataSource() {
    }

    /**
     * The holder class is loaded on first call, which creates the instance lazily and
     * thread-safely through JVM class initialisation.
     */
    public static MessageDataSource getInstance() {
        return MessageCacheHolder.INSTANCE;
    }

    @Override
    boolean clearDb() {
        ChannelDataSource.getInstance().resetAllMessageChunk();
        Logger.d(">> MessageDataSource::clearAll()");
        return addDBJobForced(new DBJob<MessageDao, Boolean>() {
            @Override
            public Boolean call(MessageDao messageDao) {
                messageDao.clear();
                return true;
            }
        }, true, true);
    }

    @Override
    void clearMemoryCache() {
        localMessageLock.lock();
        try {
            failedMessageMap.clear();
            pendingMessageMap.clear();
        } finally {
            localMessageLock.unlock();
        }
    }

    @Override
    MessageDao getDao() {
        return DB.getDB().getMessageDao();
    }

    /**
     * Registering under an id that is already present replaces the earlier handler, because put
     * overwrites.
     */
    public void addLocalMessageHandler(String id, LocalMessageHandler handler) {
        Logger.d("id: %s, handler: %s", id, handler);

        handlers.put(id, handler);
    }

    public void removeLocalMessageHandler(String key) {
        handlers.remove(key);
    }

    /**
     * Fills the in-memory maps from the database inside a DB job. The DAO call first removes
     * invalid rows and then returns the pending messages. The lock is held only while each map is
     * being filled, never during DAO calls. Loaded messages are appended to any lists that already
     * exist, so a second run adds duplicates.
     */
    void loadAllLocalMessages() {
        Logger.d(">> MessageDataSource::loadAllLocalMessages()");
        addDBJob(new DBJob<MessageDao, Void>() {
            @Override
            public Void call(MessageDao messageDao) {
                List<BaseMessage> pendingMessages = messageDao.deleteInvalidAndLoadAllPendingMessages();
                localMessageLock.lock();
                try {
                    for (BaseMessage msg : pendingMessages) {
                        List<BaseMessage> messages = pendingMessageMap.get(msg.getChannelUrl());
                        if (messages == null) {
                            messages = new ArrayList<>();
                            messages.add(msg);
                            pendingMessageMap.put(msg.getChannelUrl(), messages);
                        } else {
                            messages.add(msg);
                        }
                    }
                } finally {
                    localMessageLock.unlock();
                }

                // Failed messages are loaded after the pending ones, under a separate lock
                // acquisition.
                List<BaseMessage> failedMessages = messageDao.loadAllFailedMessages();
                localMessageLock.lock();
                try {
                    for (BaseMessage msg : failedMessages) {
                        List<BaseMessage> messages = failedMessageMap.get(msg.getChannelUrl());
                        if (messages == null) {
                            messages = new ArrayList<>();
                            messages.add(msg);
                            failedMessageMap.put(msg.getChannelUrl(), messages);
                        } else {
                            messages.add(msg);
                        }
                    }
                } finally {
                    localMessageLock.unlock();
                }

                Logger.d("load all local messages finished()");
                return null;
            }
        }, null);
    }

    /**
     * Returns null when logged out, or when the message has no server id (0) and no sender.
     * Otherwise it queues the database upsert and returns the memory-cache result for this one
     * message.
     */
    MessageUpsertResult upsert(final BaseMessage message) {
        Logger.d(">> MessageDataSource::upsert() messageId:[%s], requestId: [%s]", message.getMessageId(), message.getRequestId());
        if (checkUserLoggedOutIfDoMemoryCache()) return null;

        // A message with messageId 0 and a null sender is neither stored nor cached.
        if (message.getMessageId() == 0 && message.getSender() == null) {
            return null;
        }

        addDBJob(new DBJob<MessageDao, Long>() {
            @Override
            public Long call(MessageDao messageDao) {
                return messageDao.upsert(message);
            }
        }, null);

        // The memory update does not use the DB job's return value, so the transition is computed
        // from the memory maps only.
        List<MessageUpsertResult> upsertResults = updateMemoryCacheAndNotify(Collections.singletonList(message));
        return upsertResults.get(0);
    }

    /**
     * Updates the cache and then queues the notifications. The returned list has one result per
     * input message, in input order.
     */
    private List<MessageUpsertResult> updateMemoryCacheAndNotify(List<BaseMessage> messages) {
        List<MessageUpsertResult> upsertResults = updateMemoryCache(messages);
        notifyUpsertResults(upsertResults);
        return upsertResults;
    }

    private void notifyUpsertResults(final List<MessageUpsertResult> upsertResults) {
        // The loop runs later on the UI thread over the same list object, so the caller should not
        // change upsertResults after this call.
        SendBird.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < upsertResults.size(); i++) {
                    final MessageUpsertResult upsertResult = upsertResults.get(i);

                    // A NOTHING result, such as a new SUCCEEDED message with no cached earlier
                    // copy, is not sent to handlers.
                    if (upsertResult.getType() != MessageUpsertResult.UpsertType.NOTHING) {
                        for (LocalMessageHandler handler : handlers.values()) {
                            handler.onUpsert(upsertResult);
                        }
                    }
                }
            }
        });
    }

    /**
     * Holds the lock across the whole batch, so other threads see either none of the batch's
     * changes or all of them.
     */
    private List<MessageUpsertResult> updateMemoryCache(List<BaseMessage> messages) {
        localMessageLock.lock();
        try {
            List<MessageUpsertResult> upsertResults = new ArrayList<>();
            for (BaseMessage msg : messages) {
                upsertResults.add(unsafeUpdateMemoryCache(msg));
            }
            return upsertResults;
        } finally {
            localMessageLock.unlock();
        }
    }

    /**
     * The caller must hold localMessageLock. Any cached copy with the same request id is removed,
     * and the new message is then filed by its status. A SUCCEEDED message is filed nowhere, so it
     * simply leaves the cache. For example, a cached PENDING copy plus an incoming SUCCEEDED
     * message gives PENDING_TO_SUCCEEDED, while FAILED followed by FAILED stays NOTHING.
     */
    private MessageUpsertResult unsafeUpdateMemoryCache(BaseMessage msg) {
        BaseMessage oldMsg = unsafeRemoveMemoryCache(msg);
        unsafeInsertToMemoryCache(msg);

        MessageUpsertResult.UpsertType type = MessageUpsertResult.UpsertType.NOTHING;

        // Only the old status, read from the copy just removed, and the new status are compared. A
        // pair not listed below keeps NOTHING.
        if (oldMsg != null) {
            switch (oldMsg.getSendingStatus()) {
                case FAILED:
                    switch (msg.getSendingStatus()) {
                        case SUCCEEDED:
                            type = MessageUpsertResult.UpsertType.FAILED_TO_SUCCEEDED;
                            break;
                        case PENDING:
                            type = MessageUpsertResult.UpsertType.FAILED_TO_PENDING;
                            break;
                    }
                    break;
                case PENDING:
                    switch (msg.getSendingStatus()) {
                        case SUCCEEDED:
                            type = MessageUpsertResult.UpsertType.PENDING_TO_SUCCEEDED;
                            break;
                        case FAILED:
                            type = MessageUpsertResult.UpsertType.PENDING_TO_FAILED;
                            break;
                    }
                    break;
            }
        } else if (msg.getSendingStatus() == BaseMessage.SendingStatus.PENDING) {
            type = MessageUpsertResult.UpsertType.PENDING_CREATED;
        }

        return new MessageUpsertResult(oldMsg, msg, type);
    }

    /**
     * The caller must hold the lock. The pending list for the channel is searched first, and the
     * failed list is tried only when nothing matched there. At most one copy is removed, from one
     * of the two maps.
     */
    private BaseMessage unsafeRemoveMemoryCache(BaseMessage msg) {
        List<BaseMessage> pendingMsgs = pendingMessageMap.get(msg.getChannelUrl());
        if (pendingMsgs != null) {
            BaseMessage oldMsg = findAndDelete(pendingMsgs, msg.getRequestId());
            if (oldMsg != null) return oldMsg;
        }
        return unsafeRemoveMemoryFailedMessage(msg);
    }

    /**
     * The caller must hold the lock. Returns the removed failed message with the same request id,
     * or null when the channel has no failed list or no match.
     */
    private BaseMessage unsafeRemoveMemoryFailedMessage(BaseMessage msg) {
        List<BaseMessage> failedMsgs = failedMessageMap.get(msg.getChannelUrl());
        if (failedMsgs != null) {
            return findAndDelete(failedMsgs, msg.getRequestId());
        }
        return null;
    }

    /**
     * Removes and returns the first entry whose request id equals the given one, so a later
     * duplicate stays in the list. Removing through the iterator avoids a
     * ConcurrentModificationException during the loop.
     */
    private BaseMessage findAndDelete(List<BaseMessage> msgs, String requestId) {
        Iterator<BaseMessage> iterator = msgs.iterator();
        while (iterator.hasNext()) {
            BaseMessage msg = iterator.next();
            if (msg.getRequestId().equals(requestId)) {
                iterator.remove();
                return msg;
            }
        }
        return null;
    }

    /**
     * The caller must hold the lock. PENDING and FAILED messages are appended to their channel's
     * list, which is created on first use. Any other status is not cached.
     */
    private void unsafeInsertToMemoryCache(BaseMessage msg) {
        if (msg.getSendingStatus() == BaseMessage.SendingStatus.PENDING) {
            List<BaseMessage> pendingMsgs = pendingMessageMap.get(msg.getChannelUrl());
            if (pendingMsgs == null) {
                pendingMsgs = new ArrayList<>();
                pendingMsgs.add(msg);
                pendingMessageMap.put(msg.getChannelUrl(), pendingMsgs);
            } else {
                pendingMsgs.add(msg);
            }
        } else if (msg.getSendingStatus() == BaseMessage.SendingStatus.FAILED) {
            List<BaseMessage> failedMsgs = failedMessageMap.get(msg.getChannelUrl());
            if (failedMsgs == null) {
                failedMsgs = new ArrayList<>();
                failedMsgs.add(msg);
                failedMessageMap.put(msg.getChannelUrl(), failedMsgs);
            } else {
                failedMsgs.add(msg);
            }
        }
    }

    /**
     * Same as the two-argument form, with handlers notified.
     */
    List<MessageUpsertResult> upsertAll(final List<BaseMessage> messages) {
        return upsertAll(messages, true);
    }

    /**
     * Returns an empty list when logged out. When isNotify is false, the memory cache is still
     * updated but no handler callbacks are queued.
     */
    List<MessageUpsertResult> upsertAll(final List<BaseMessage> messages, boolean isNotify) {
        Logger.d(">> MessageDataSource::upsertAll()");
        if (checkUserLoggedOutIfDoMemoryCache()) return Collections.emptyList();

        addDBJob(new DBJob<MessageDao, Boolean>() {
            @Override
            public Boolean call(MessageDao messageDao) {
                return messageDao.upsertAll(messages);
            }
        }, true);

        List<MessageUpsertResult> upsertResults = updateMemoryCache(messages);
        if (isNotify) {
            notifyUpsertResults(upsertResults);
        }
        return upsertResults;
    }

    /**
     * The whole read, apply and write runs inside one DB job. It returns the updated message, or
     * null when the message is not stored or applyReactionEvent reports no change. The memory maps
     * and handlers are not touched.
     */
    BaseMessage updateReaction(final ReactionEvent event) {
        Logger.d(">> MessageDataSource::updateReaction()");
        return addDBJob(new DBJob<MessageDao, BaseMessage>() {
            @Override
            public BaseMessage call(MessageDao dao) {
                BaseMessage target = dao.get(event.getMessageId());
                boolean isSuccess = target != null && target.applyReactionEvent(event);
                if (isSuccess) {
                    dao.upsert(target);
                    return target;
                }
                return null;
            }
        }, null);
    }

    /**
     * Works like updateReaction, but looks up the thread's target message id and applies the
     * thread-info event. Returns null when nothing was applied.
     */
    BaseMessage updateThreadInfo(final ThreadInfoUpdateEvent event) {
        Logger.d(">> MessageDataSource::updateThreadInfo()");
        return addDBJob(new DBJob<MessageDao, BaseMessage>() {
            @Override
            public BaseMessage call(MessageDao dao) {
                BaseMessage target = dao.get(event.getTargetMessageId());
                boolean isSuccess = target != null && target.applyThreadInfoUpdateEvent(event);
                if (isSuccess) {
                    dao.upsert(target);
                    return target;
                }
                return null;
            }
        }, null);
    }

    /**
     * Order matters here: chunk state and memory go first, then the database rows for the channel
     * are deleted. The returned count comes from the DB job.
     */
    int deleteAll(final String channelUrl) {
        Logger.d(">> MessageDataSource::deleteAll(): %s", channelUrl);
        ChannelDataSource.getInstance().resetMessageChunk(Collections.singletonList(channelUrl));
        clearMemoryCache(Collections.singletonList(channelUrl));

        return addDBJobForced(new DBJob<MessageDao, Integer>() {
            @Override
            public Integer call(MessageDao messageDao) {
                return messageDao.deleteAll(channelUrl);
            }
        }, 0, false);
    }

    /**
     * Works like the single-channel form for a batch of channel URLs. The log line prints only how
     * many URLs were given.
     */
    int deleteAll(final List<String> channelUrls) {
        Logger.d(">> MessageDataSource::deleteAll(): %s", channelUrls.size());
        ChannelDataSource.getInstance().resetMessageChunk(channelUrls);
        clearMemoryCache(channelUrls);

        return addDBJobForced(new DBJob<MessageDao, Integer>() {
            @Override
            public Integer call(MessageDao messageDao) {
                return messageDao.deleteAll(channelUrls);
            }
        }, 0, false);
    }

    /**
     * Drops both the pending and failed lists of each given channel under one lock. Handlers are
     * not notified.
     */
    private void clearMemoryCache(final List<String> channelUrls) {
        Logger.d(">> MessageDataSource::clearMemoryCache()");
        localMessageLock.lock();
        try {
            for (String channelUrl : channelUrls) {
                pendingMessageMap.remove(channelUrl);
                failedMessageMap.remove(channelUrl);
            }
        } finally {
            localMessageLock.unlock();
        }
    }

    /**
     * Deletes database rows only. The memory maps and chunk state are left as they are.
     */
    int deleteAllByIds(final List<Long> ids) {
        Logger.d(">> MessageDataSource::deleteAllByIds()");
        return addDBJobForced(new DBJob<MessageDao, Integer>() {
            @Override
            public Integer call(MessageDao messageDao) {
                return messageDao.deleteAllByIds(ids);
            }
        }, 0, false);
    }

    int delete(final long msgId) {
        Logger.d(">> MessageDataSource::delete(), messageId = %s", msgId);
        return addDBJobForced(new DBJob<MessageDao, Integer>() {
            @Override
            public Integer call(MessageDao messageDao) {
                return messageDao.delete(msgId);
            }
        }, 0, false);
    }

    /**
     * Delegates to the DAO with the channel URL and offset. The memory maps are not touched.
     */
    int deleteAllBefore(final String channelUrl, final long messageOffset) {
        Logger.d(">> MessageDataSource::deleteAllBefore(), messageOffset = %s", messageOffset);
        return addDBJobForced(new DBJob<MessageDao, Integer>() {
            @Override
            public Integer call(MessageDao messageDao) {
                return messageDao.deleteAllBefore(channelUrl, messageOffset);
            }
        }, 0, false);
    }

    /**
     * Reads only from the database. Pending and failed messages held in memory are fetched
     * separately by the methods below.
     */
    List<BaseMessage> loadMessages(final long ts, final BaseChannel channel, final MessageListParams params) {
        Logger.d(">> MessageDataSource::loadMessages()");
        return addDBJob(new DBJob<MessageDao, List<BaseMessage>>() {
            @Override
            public List<BaseMessage> call(MessageDao messageDao) {
                return messageDao.loadMessages(ts, channel, params);
            }
        }, Collections.<BaseMessage>emptyList());
    }

    /**
     * Returns the list stored in the map itself rather than a copy, so later cache changes show
     * through it. A channel with no entry gives an immutable empty list.
     */
    List<BaseMessage> loadFailedMessages(BaseChannel channel) {
        Logger.d(">> MessageDataSource::loadFailedMessages()");
        if (checkUserLoggedOutIfDoMemoryCache()) return Collections.emptyList();

        localMessageLock.lock();
        try {
            List<BaseMessage> failedMsgList = failedMessageMap.get(channel.getUrl());
            return failedMsgList == null ? Collections.<BaseMessage>emptyList() : failedMsgList;
        } finally {
            localMessageLock.unlock();
        }
    }

    /**
     * The returned request ids are those removed from the memory map. The DB job's own result is
     * not used. Messages not found in the failed map are left out of the returned list.
     */
    List<String> deleteFailedMessages(final BaseChannel channel, final List<BaseMessage> failedMessages) {
        Logger.d(">> MessageDataSource::removeFailedMessages()");
        addDBJobForced(new DBJob<MessageDao, List<String>>() {
            @Override
            public List<String> call(MessageDao messageDao) {
                return messageDao.deleteFailedMessages(channel, failedMessages);
            }
        }, Collections.<String>emptyList(), false);

        localMessageLock.lock();
        try {
            List<String> deleted = new ArrayList<>();
            for (BaseMessage msg : failedMessages) {
                BaseMessage succeeded = unsafeRemoveMemoryFailedMessage(msg);
                if (succeeded != null) {
                    deleted.add(succeeded.getRequestId());
                }
            }
            return deleted;
        } finally {
            localMessageLock.unlock();
        }
    }

    /**
     * Removes the channel's whole failed list after queuing the database delete.
     */
    void deleteAllFailedMessages(final BaseChannel channel) {
        Logger.d(">> MessageDataSource::removeAllFailedMessages()");

        addDBJobForced(new DBJob<MessageDao, Boolean>() {
            @Override
            public Boolean call(MessageDao messageDao) {
                return messageDao.deleteAllFailedMessages(channel);
            }
        }, false, false);

        localMessageLock.lock();
        try {
            failedMessageMap.remove(channel.getUrl());
        } finally {
            localMessageLock.unlock();
        }
    }

    /**
     * Like loadFailedMessages, this returns the map's own pending list for the channel, or an
     * immutable empty list.
     */
    List<BaseMessage> loadPendingMessages(BaseChannel channel) {
        Logger.d(">> MessageDataSource::loadPendingMessages()");
        if (checkUserLoggedOutIfDoMemoryCache()) return Collections.emptyList();

        localMessageLock.lock();
        try {
            List<BaseMessage> pendingMsgList = pendingMessageMap.get(channel.getUrl());
            return pendingMsgList == null ? Collections.<BaseMessage>emptyList() : pendingMsgList;
        } finally {
            localMessageLock.unlock();
        }
    }

    /**
     * Unlike the per-channel form, this builds a new list that gathers every channel's pending
     * messages. The order follows HashMap iteration.
     */
    List<BaseMessage> loadAllPendingMessages() {
        Logger.d(">> MessageDataSource::loadAllPendingMessages()");
        if (checkUserLoggedOutIfDoMemoryCache()) return Collections.emptyList();

        localMessageLock.lock();
        try {
            List<BaseMessage> result = new ArrayList<>();
            for (List<BaseMessage> pendingMsgList : pendingMessageMap.values()) {
                result.addAll(pendingMsgList);
            }

            return result;
        } finally {
            localMessageLock.unlock();
        }
    }

    /**
     * Returns whatever the DAO returns, with null as the value passed along with the job.
     */
    BaseMessage getOldestMessage() {
        return addDBJob(new DBJob<MessageDao, BaseMessage>() {
            @Override
            public BaseMessage call(MessageDao messageDao) {
                return messageDao.getOldestMessage();
            }
        }, null);
    }

    BaseMessage getMessage(final long messageId) {
        Logger.d(">> MessageDataSource::BaseMessage(), messageId = %s", messageId);
        return addDBJob(new DBJob<MessageDao, BaseMessage>() {
            @Override
            public BaseMessage call(MessageDao messageDao) {
                return messageDao.get(messageId);
            }
        }, null);
    }

    /**
     * Removes the message from the database and from whichever memory map holds it. When notify is
     * set, handlers receive onCancelled on the UI thread even if no cached copy was found.
     */
    void deleteLocalMessage(final BaseMessage message, final boolean notify) {
        Logger.d(">> MessageDataSource::cancelMessage(), requestId = %s", message.getRequestId());
        addDBJobForced(new DBJob<MessageDao, List<Boolean>>() {
            @Override
            public List<Boolean> call(MessageDao messageDao) {
                return messageDao.deleteLocalMessages(Collections.singletonList(message));
            }
        }, Collections.<Boolean>emptyList(), false);

        localMessageLock.lock();
        try {
            unsafeRemoveMemoryCache(message);
        } finally {
            localMessageLock.unlock();
        }

        if (notify) {
            SendBird.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (LocalMessageHandler handler : handlers.values()) {
                        handler.onCancelled(message);
                    }
                }
            });
        }
    }

    /**
     * Reads from the database only.
     */
    List<BaseMessage> loadAutoResendRegisteredMessages() {
        return addDBJob(new DBJob<MessageDao, List<BaseMessage>>() {
            @Override
            public List<BaseMessage> call(MessageDao messageDao) {
                return messageDao.loadAutoResendRegisteredMessages();
            }
        }, Collections.<BaseMessage>emptyList());
    }

    /**
     * Works on clones, so the caller's messages keep their status. Each clone is marked FAILED
     * with auto-resend off, so updateMemoryCache moves a cached pending copy into the failed map
     * and reports PENDING_TO_FAILED. The new state is saved to the database and handlers are
     * always notified.
     */
    void cancelAutoResendMessages(List<BaseMessage> messages) {
        final List<BaseMessage> failedMessages = new ArrayList<>();

        for (BaseMessage msg : messages) {
            BaseMessage clone = BaseMessage.clone(msg);
            clone.sendingStatus = BaseMessage.SendingStatus.FAILED;
            clone.setAutoResendRegistered(false);
            failedMessages.add(clone);
        }

        addDBJobForced(new DBJob<MessageDao, Boolean>() {
            @Override
            public Boolean call(MessageDao messageDao) {
                return messageDao.upsertAll(failedMessages);
            }
        }, true, false);

        notifyUpsertResults(updateMemoryCache(failedMessages));
    }

    /**
     * Sets the given poll on every stored user message that refers to its id, and writes them all
     * back in the same DB job. Returns the updated messages. The memory maps are not touched.
     */
    List<UserMessage> updatePoll(final Poll poll) {
        Logger.d(">> MessageDataSource::updatePoll()");
        return addDBJob(new DBJob<MessageDao, List<UserMessage>>() {
            @Override
            public List<UserMessage> call(MessageDao messageDao) {
                List<UserMessage> messages = messageDao.loadMessagesWithPoll(poll.getId());
                for (UserMessage message : messages) {
                    message.setPoll(poll);
                }
                messageDao.upsertAll(messages);
                return messages;
            }
        }, Collections.<UserMessage>emptyList());
    }

    /**
     * Counts the messages stored for the channel.
     */
    int getMessageCount(final String channelUrl) {
        return addDBJob(new DBJob<MessageDao, Integer>() {
            @Override
            public Integer call(MessageDao messageDao) {
                return messageDao.countIn(channelUrl);
            }
        }, 0);
    }


    /**
     * Counts the stored messages that fall inside the group channel's current message chunk, as
     * decided by the DAO.
     */
    int getCountInChunk(final GroupChannel groupChannel) {
        Logger.d(">> MessageDataSource::getCount(), channelUrl=%s, chunk=%s", groupChannel.getUrl(), groupChannel.getMessageChunk());
        return addDBJob(new DBJob<MessageDao, Integer>() {
            @Override
            public Integer call(MessageDao messageDao) {
                return messageDao.getCountInChunk(groupChannel);
            }
        }, 0);
    }


    /**
     * Every memory-cache entry point that calls this returns early with null or an empty list
     * while logged out, so no cache changes are made.
     */
    private boolean checkUserLoggedOutIfDoMemoryCache() {
        return SendBird.isLoggedOut();
    }

    /**
     * Callbacks run on the UI thread through SendBird.runOnUIThread. onUpsert fires only for
     * results whose type is not NOTHING.
     */
    interface LocalMessageHandler {
        void onUpsert(MessageUpsertResult data);

        void onCancelled(BaseMessage message);
    }

    private static class MessageCacheHolder {
        private static final MessageDataSource INSTANCE = new MessageDataSource();
    }
}
