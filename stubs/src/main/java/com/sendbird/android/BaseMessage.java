// Stand-in for the chat SDK (com.sendbird.android, v3 API): a message of a channel, with its sending
// state and reactions.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class BaseMessage {

    public enum SendingStatus {PENDING, FAILED, SUCCEEDED}

    final String channelUrl;
    final String requestId;
    final String message;
    final Sender sender;
    long messageId;
    long createdAt;
    SendingStatus sendingStatus;
    String customType;
    int threadReplyCount;
    boolean autoResendRegistered;
    final List<Reaction> reactions = new ArrayList<>();

    /** A new pending message from the current user. */
    BaseMessage(String channelUrl, String message) {
        User me = SendBird.getCurrentUser();
        this.channelUrl = channelUrl;
        this.requestId = UUID.randomUUID().toString();
        this.message = message == null ? "" : message;
        this.sender = me == null ? null : new Sender(me);
        this.createdAt = System.currentTimeMillis();
        this.sendingStatus = SendingStatus.PENDING;
    }

    BaseMessage(BaseMessage other) {
        this.channelUrl = other.channelUrl;
        this.requestId = other.requestId;
        this.message = other.message;
        this.sender = other.sender;
        this.messageId = other.messageId;
        this.createdAt = other.createdAt;
        this.sendingStatus = other.sendingStatus;
        this.customType = other.customType;
        this.threadReplyCount = other.threadReplyCount;
        this.autoResendRegistered = other.autoResendRegistered;
        for (Reaction r : other.reactions) this.reactions.add(new Reaction(r));
    }

    abstract BaseMessage copy();

    static BaseMessage clone(BaseMessage message) {
        return message == null ? null : message.copy();
    }

    public long getMessageId() {
        return messageId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getMessage() {
        return message;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Sender getSender() {
        return sender;
    }

    public SendingStatus getSendingStatus() {
        return sendingStatus;
    }

    public String getCustomType() {
        return customType;
    }

    public List<Reaction> getReactions() {
        synchronized (reactions) {
            return new ArrayList<>(reactions);
        }
    }

    void setAutoResendRegistered(boolean registered) {
        autoResendRegistered = registered;
    }

    /** Adds or removes the event's user under its key; true when the reactions changed. */
    boolean applyReactionEvent(ReactionEvent event) {
        if (event.messageId != messageId) return false;
        synchronized (reactions) {
            Reaction target = null;
            for (Reaction r : reactions) {
                if (r.key.equals(event.key)) target = r;
            }
            if (event.add) {
                if (target == null) {
                    target = new Reaction(event.key);
                    reactions.add(target);
                }
                if (target.userIds.contains(event.userId)) return false;
                target.userIds.add(event.userId);
            } else {
                if (target == null || !target.userIds.remove(event.userId)) return false;
                if (target.userIds.isEmpty()) reactions.remove(target);
            }
            return true;
        }
    }

    boolean applyThreadInfoUpdateEvent(ThreadInfoUpdateEvent event) {
        if (event.getTargetMessageId() != messageId || event.replyCount == threadReplyCount) return false;
        threadReplyCount = event.replyCount;
        return true;
    }
}
