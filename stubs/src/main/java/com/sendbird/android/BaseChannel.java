// Stand-in for the chat SDK (com.sendbird.android, v3 API): what group and open channels share:
// messages (send, load, react) and operators.
package com.sendbird.android;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseChannel {

    public interface SendUserMessageHandler {
        void onSent(UserMessage message, SendBirdException e);
    }

    public interface CopyUserMessageHandler {
        void onCopied(UserMessage message, SendBirdException e);
    }

    public interface BaseSendFileMessageHandler {
        void onSent(FileMessage message, SendBirdException e);
    }

    public interface SendFileMessageWithProgressHandler extends BaseSendFileMessageHandler {
        void onProgress(int bytesSent, int totalBytesSent, int totalBytesToSend);
    }

    public interface SendFileMessagesWithProgressHandler {
        void onProgress(String requestId, int bytesSent, int totalBytesSent, int totalBytesToSend);
    }

    public interface CopyFileMessageHandler {
        void onCopied(FileMessage message, SendBirdException e);
    }

    public interface GetMessagesHandler {
        void onResult(List<BaseMessage> messages, SendBirdException e);
    }

    public interface ReactionHandler {
        void onResult(ReactionEvent event, SendBirdException e);
    }

    /** Result of operator, moderation, enter and exit calls. */
    public interface CompletionHandler {
        void onResult(SendBirdException e);
    }

    final String url;
    String name;
    String coverUrl;
    String customType;
    final long createdAt = System.currentTimeMillis();
    final List<BaseMessage> messages = new ArrayList<>();
    final Set<String> operatorIds = new LinkedHashSet<>();

    BaseChannel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /** Null when the user may send here, else the reason. */
    abstract SendBirdException checkSend(String userId);

    public UserMessage sendUserMessage(String message, SendUserMessageHandler handler) {
        return send(new UserMessage(url, message), handler::onSent);
    }

    public FileMessage sendFileMessage(File file, BaseSendFileMessageHandler handler) {
        int size = (int) file.length();
        return send(new FileMessage(url, file), (sent, e) -> {
            // Progress is reported once, with the file size for all three counts, because no
            // upload takes place. The real SDK reports progress while the file uploads.
            if (e == null && handler instanceof SendFileMessageWithProgressHandler) {
                ((SendFileMessageWithProgressHandler) handler).onProgress(size, size, size);
            }
            handler.onSent(sent, e);
        });
    }

    private interface SendCallback<M> {
        void onSent(M message, SendBirdException e);
    }

    /** Returns the pending message at once; the stored copy (or the failed one) reaches the callback. */
    @SuppressWarnings("unchecked")
    private <M extends BaseMessage> M send(M pending, SendCallback<M> callback) {
        // Nothing leaves the process: the message is stored in this process's memory with an id
        // from Store, and the callback gets that local copy. The real SDK sends the message to the
        // server and calls back with the server's copy.
        MessageDataSource.getInstance().upsert(pending);
        User me = SendBird.getCurrentUser();
        SendBirdException error = me == null ? SendBird.notConnected() : checkSend(me.getUserId());
        M done = (M) BaseMessage.clone(pending);
        if (error == null) {
            done.messageId = Store.nextId();
            done.createdAt = System.currentTimeMillis();
            done.sendingStatus = BaseMessage.SendingStatus.SUCCEEDED;
            synchronized (messages) {
                messages.add(done);
            }
        } else {
            done.sendingStatus = BaseMessage.SendingStatus.FAILED;
        }
        MessageDataSource.getInstance().upsert(done);
        if (error == null) SendBird.notifyMessage(this, done);
        SendBird.runOnUIThread(() -> callback.onSent(done, error));
        return pending;
    }

    List<BaseMessage> snapshot() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public void getMessagesByTimestamp(long ts, MessageListParams params, GetMessagesHandler handler) {
        // Messages come only from this process's memory, not from the server as in the real SDK.
        List<BaseMessage> result = params.window(snapshot(), ts);
        SendBird.runOnUIThread(() -> handler.onResult(result, null));
    }

    public void addReaction(BaseMessage message, String key, ReactionHandler handler) {
        react(message, key, true, handler);
    }

    public void deleteReaction(BaseMessage message, String key, ReactionHandler handler) {
        react(message, key, false, handler);
    }

    private void react(BaseMessage message, String key, boolean add, ReactionHandler handler) {
        User me = SendBird.getCurrentUser();
        BaseMessage stored = null;
        for (BaseMessage m : snapshot()) {
            if (m.messageId == message.messageId) stored = m;
        }
        SendBirdException error = me == null ? SendBird.notConnected()
                : stored == null ? new SendBirdException("Message not found.", 400201) : null;
        ReactionEvent event = me == null ? null : new ReactionEvent(message.messageId, key, me.getUserId(), add);
        if (error == null) {
            stored.applyReactionEvent(event);
            if (message != stored) message.applyReactionEvent(event);
            MessageDataSource.getInstance().updateReaction(event);
            SendBird.notifyChanged(this);
        }
        SendBird.runOnUIThread(() -> handler.onResult(error == null ? event : null, error));
    }

    public List<User> getOperators() {
        synchronized (operatorIds) {
            return Store.users(new ArrayList<>(operatorIds));
        }
    }

    public boolean isOperator(String userId) {
        synchronized (operatorIds) {
            return operatorIds.contains(userId);
        }
    }

    public void addOperators(List<String> userIds, CompletionHandler handler) {
        synchronized (operatorIds) {
            operatorIds.addAll(userIds);
        }
        done(handler, null);
    }

    public void removeOperators(List<String> userIds, CompletionHandler handler) {
        synchronized (operatorIds) {
            operatorIds.removeAll(userIds);
        }
        done(handler, null);
    }

    /** Reports the change to channel handlers (when there was no error) and then to the caller. */
    void done(CompletionHandler handler, SendBirdException e) {
        if (e == null) SendBird.notifyChanged(this);
        SendBird.runOnUIThread(() -> {
            if (handler != null) handler.onResult(e);
        });
    }
}
