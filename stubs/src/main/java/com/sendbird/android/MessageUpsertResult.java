// Stand-in for the chat SDK internals: how a local message changed state when it was stored.
package com.sendbird.android;

final class MessageUpsertResult {

    enum UpsertType {NOTHING, PENDING_CREATED, PENDING_TO_SUCCEEDED, PENDING_TO_FAILED, FAILED_TO_SUCCEEDED, FAILED_TO_PENDING}

    private final BaseMessage oldMessage;
    private final BaseMessage newMessage;
    private final UpsertType type;

    MessageUpsertResult(BaseMessage oldMessage, BaseMessage newMessage, UpsertType type) {
        this.oldMessage = oldMessage;
        this.newMessage = newMessage;
        this.type = type;
    }

    UpsertType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "MessageUpsertResult{" + type + ", old=" + (oldMessage == null ? null : oldMessage.getRequestId())
                + ", new=" + newMessage.getRequestId() + "}";
    }
}
