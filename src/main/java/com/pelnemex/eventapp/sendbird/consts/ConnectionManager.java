package com.pelnemex.eventapp.sendbird.consts;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Chat_Preference_Manager;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;

/**
 * The chat connection of the signed-in chat user. The user id and the "connected" flag saved in
 * the chat preferences at login outlive the process; the chat connection does not, so it is made
 * again from the saved user id when a chat screen or check needs it.
 */
public class ConnectionManager {

    private static final String TAG = ConnectionManager.class.getSimpleName();

    /** Told when the chat connection is there: false when first made, true after a reconnect. */
    public interface ConnectionManagementHandler {
        void onConnected(boolean reconnect);
    }

    /**
     * True while a chat login is saved (flag and user id). When the connection has gone since
     * (a new process), it is made again from the saved user id.
     */
    public static boolean isLogin(Context context) {
        boolean isLogin = SendBird_Chat_Preference_Manager.getConnected(context)
                && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(context));
        if (isLogin && SendBird.getConnectionState() != SendBird.ConnectionState.OPEN) {
            reconnect(context, null);
        }
        return isLogin;
    }

    public static void login(Context context, String userId, String userNickname, final SendBird.ConnectHandler handler) {
        Log.d(TAG, "login: userId--->" + userId + " nickname--->" + userNickname);
        SendBird.connect(userId, new SendBird.ConnectHandler() {
            @Override
            public void onConnected(User user, SendBirdException e) {
                if (handler != null) {
                    handler.onConnected(user, e);
                }
            }
        });
    }

    /**
     * Registers the handler under the id (a later call with the same id replaces it). It is told
     * at once when connected, after the connection is made again for a saved login, and after each
     * reconnect.
     */
    public static void addConnectionManagementHandler(Context context, String handlerId, final ConnectionManagementHandler handler) {
        SendBird.addConnectionHandler(handlerId, new SendBird.ConnectionHandler() {
            @Override
            public void onReconnectStarted() {
            }

            @Override
            public void onReconnectSucceeded() {
                if (handler != null) {
                    handler.onConnected(true);
                }
            }

            @Override
            public void onReconnectFailed() {
            }
        });

        if (SendBird.getConnectionState() == SendBird.ConnectionState.OPEN) {
            if (handler != null) {
                handler.onConnected(false);
            }
        } else if (SendBird_Chat_Preference_Manager.getConnected(context)
                && !TextUtils.isEmpty(SendBird_Chat_Preference_Manager.getUserId(context))) {
            reconnect(context, handler);
        }
    }

    public static void removeConnectionManagementHandler(String handlerId) {
        SendBird.removeConnectionHandler(handlerId);
    }

    private static void reconnect(Context context, final ConnectionManagementHandler handler) {
        String userId = SendBird_Chat_Preference_Manager.getUserId(context);
        String nickname = SendBird_Chat_Preference_Manager.getNickname(context);
        login(context, userId, nickname, new SendBird.ConnectHandler() {
            @Override
            public void onConnected(User user, SendBirdException e) {
                if (e != null) {
                    e.printStackTrace();
                    return;
                }
                if (handler != null) {
                    handler.onConnected(false);
                }
            }
        });
    }
}
