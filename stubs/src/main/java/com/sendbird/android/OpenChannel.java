// Stand-in for the chat SDK (com.sendbird.android, v3 API): an open channel (session chat) that users
// enter and exit. The channel for a URL is made on first use, since the app gets its URLs from its backend.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class OpenChannel extends BaseChannel {

    public interface OpenChannelGetHandler {
        void onResult(OpenChannel openChannel, SendBirdException e);
    }

    private final Set<String> participantIds = new LinkedHashSet<>();

    private OpenChannel(String url) {
        super(url);
        this.name = url;
    }

    public static void getChannel(String url, OpenChannelGetHandler handler) {
        if (url == null || url.isEmpty()) {
            SendBird.runOnUIThread(() -> handler.onResult(null, new SendBirdException("Channel not found.", 400201)));
            return;
        }
        OpenChannel channel;
        synchronized (Store.class) {
            channel = Store.openChannels.get(url);
            // A URL not yet seen gets a new channel here, whereas the SDK's getChannel reports an
            // error for a channel that does not exist on its server.
            if (channel == null) {
                channel = new OpenChannel(url);
                Store.openChannels.put(url, channel);
            }
        }
        OpenChannel result = channel;
        SendBird.runOnUIThread(() -> handler.onResult(result, null));
    }

    public void enter(CompletionHandler handler) {
        User me = SendBird.getCurrentUser();
        if (me != null) {
            synchronized (this) {
                participantIds.add(me.getUserId());
            }
        }
        done(handler, me == null ? SendBird.notConnected() : null);
    }

    public void exit(CompletionHandler handler) {
        User me = SendBird.getCurrentUser();
        if (me != null) {
            synchronized (this) {
                participantIds.remove(me.getUserId());
            }
        }
        done(handler, me == null ? SendBird.notConnected() : null);
    }

    public synchronized int getParticipantCount() {
        return participantIds.size();
    }

    public synchronized List<User> getParticipants() {
        return Store.users(new ArrayList<>(participantIds));
    }

    @Override
    synchronized SendBirdException checkSend(String userId) {
        return participantIds.contains(userId) ? null : new SendBirdException("Enter the channel first.", 900100);
    }
}
