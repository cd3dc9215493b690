// Stand-in for the chat SDK (com.sendbird.android, v3 API): the app's push handler (an FCM service
// registers through SendBirdPushHelper).
package com.sendbird.android;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public abstract class SendBirdPushHandler {

    public abstract void onMessageReceived(Context context, RemoteMessage remoteMessage);

    /** A new FCM token becomes the current user's push token. */
    public void onNewToken(String token) {
        SendBirdPushHelper.token = token;
    }
}
