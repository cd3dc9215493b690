// Stand-in for the chat SDK (com.sendbird.android, v3 API): connection, current user and channel
// handlers. Everything lives in this process (see Store); callbacks arrive on the main looper.
package com.sendbird.android;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SendBird {

    public enum ConnectionState {OPEN, CLOSED}

    public interface ConnectHandler {
        void onConnected(User user, SendBirdException e);
    }

    public interface DisconnectHandler {
        void onDisconnected();
    }

    public interface UserInfoUpdateHandler {
        void onUpdated(SendBirdException e);
    }

    /** Connection events; this in-process stand-in never drops the connection, so it never calls them. */
    public static abstract class ConnectionHandler {
        public abstract void onReconnectStarted();

        public abstract void onReconnectSucceeded();

        public abstract void onReconnectFailed();
    }

    /** Channel events: onMessageReceived for every message stored in a channel, onChannelChanged for any change. */
    public static abstract class ChannelHandler {
        public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);

        public void onChannelChanged(BaseChannel channel) {
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, ChannelHandler> channelHandlers = new ConcurrentHashMap<>();
    private static final Map<String, ConnectionHandler> connectionHandlers = new ConcurrentHashMap<>();
    private static volatile User currentUser;

    static void runOnUIThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    static boolean isLoggedOut() {
        return currentUser == null;
    }

    static SendBirdException notConnected() {
        return new SendBirdException("Connection must be made before you use this method.", 800101);
    }

    private static volatile String appId;

    /** Keeps the application id; this in-process stand-in has no server to reach with it. */
    public static boolean init(String applicationId, android.content.Context context) {
        appId = applicationId;
        return true;
    }

    public static void connect(String userId, ConnectHandler handler) {
        if (TextUtils.isEmpty(userId)) {
            runOnUIThread(() -> handler.onConnected(null, new SendBirdException("Invalid user id.", 400108)));
            return;
        }
        User user = Store.user(userId);
        currentUser = user;
        runOnUIThread(() -> handler.onConnected(user, null));
    }

    /** Logs out: the local message cache of this user is dropped. */
    public static void disconnect(DisconnectHandler handler) {
        currentUser = null;
        MessageDataSource.getInstance().clearDb();
        MessageDataSource.getInstance().clearMemoryCache();
        runOnUIThread(() -> {
            if (handler != null) handler.onDisconnected();
        });
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static ApplicationUserListQuery createApplicationUserListQuery() {
        return new ApplicationUserListQuery();
    }

    public static ConnectionState getConnectionState() {
        return currentUser != null ? ConnectionState.OPEN : ConnectionState.CLOSED;
    }

    public static void updateCurrentUserInfo(String nickname, String profileUrl, UserInfoUpdateHandler handler) {
        User user = currentUser;
        if (user != null) {
            user.nickname = nickname;
            user.profileUrl = profileUrl;
        }
        runOnUIThread(() -> handler.onUpdated(user == null ? notConnected() : null));
    }

    /** Kept for the caller's sake; the stand-in has no background connection to guard. */
    public static void setAutoBackgroundDetection(boolean autoDetect) {
    }

    public static void addConnectionHandler(String id, ConnectionHandler handler) {
        connectionHandlers.put(id, handler);
    }

    public static ConnectionHandler removeConnectionHandler(String id) {
        return connectionHandlers.remove(id);
    }

    public static void addChannelHandler(String id, ChannelHandler handler) {
        channelHandlers.put(id, handler);
    }

    public static ChannelHandler removeChannelHandler(String id) {
        return channelHandlers.remove(id);
    }

    static void notifyMessage(BaseChannel channel, BaseMessage message) {
        runOnUIThread(() -> {
            for (ChannelHandler h : channelHandlers.values()) {
                h.onMessageReceived(channel, message);
                h.onChannelChanged(channel);
            }
        });
    }

    static void notifyChanged(BaseChannel channel) {
        runOnUIThread(() -> {
            for (ChannelHandler h : channelHandlers.values()) {
                h.onChannelChanged(channel);
            }
        });
    }
}
