/*
 * Called by the chat SDK for each incoming push. The "sendbird" data value is parsed with Gson
 * into a push model, which yields the sender name and the channel URL. An Intent to SplashActivity
 * with those extras is wrapped in a PendingIntent and posted as a high-priority notification on
 * FirebaseService's channel. Both the PendingIntent request code and the notification id are the
 * channel URL's hashCode.
 */
package com.pelnemex.eventapp.sendbird.groupChat.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.GsonBuilder;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.SplashActivity;
import com.pelnemex.eventapp.notifications.FirebaseService;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.models.SendBirdFirebasePushModel;
import com.sendbird.android.SendBirdPushHandler;

/**
 * The chat push handler registered with the chat SDK at login. A chat push (a "sendbird" data
 * value) becomes a notification that opens SplashActivity with the extras of its chat route
 * (firebase_key "SendBird", channel_url, SendBirdData, senderName), as FirebaseService does.
 */
public class SendBirdFirebaseMessagingServicess extends SendBirdPushHandler {

    private static final String TAG = SendBirdFirebaseMessagingServicess.class.getSimpleName();

    @Override
    public void onMessageReceived(Context context, RemoteMessage remoteMessage) {
        String sendBirdData = remoteMessage.getData().get("sendbird");
        Log.d(TAG, "onMessageReceived: sendbird--->" + sendBirdData);
        // Pushes without the key, or with an empty value, post no notification.
        if (TextUtils.isEmpty(sendBirdData)) {
            return;
        }
        try {
            // Malformed JSON makes Gson throw; the catch below then drops the push.
            SendBirdFirebasePushModel pushModel = new GsonBuilder().create().fromJson(sendBirdData, SendBirdFirebasePushModel.class);
            // A push without a sender comes from the chat admin.
            String senderName = pushModel.getSender() != null ? pushModel.getSender().getName() : "Admin";
            // A push without a channel uses "", whose hashCode is 0, so all such pushes share
            // request code and notification id 0.
            String channelUrl = pushModel.getChannel() != null ? pushModel.getChannel().getChannelUrl() : "";

            Intent intent = new Intent(context, SplashActivity.class);
            // NEW_TASK is needed to start an activity from a non-activity context such as this
            // handler.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("body", pushModel.getMessage());
            intent.putExtra("title", senderName);
            intent.putExtra("Param1", "");
            intent.putExtra("Param2", "");
            intent.putExtra("firebase_key", "SendBird");
            intent.putExtra("channel_url", channelUrl);
            intent.putExtra("SendBirdData", sendBirdData);
            intent.putExtra("senderName", senderName);
            // FLAG_UPDATE_CURRENT with a per-channel request code means a newer push for a channel
            // replaces that channel's extras, while other channels keep their own intents.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, channelUrl.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26. Creating one that already exists keeps
            // the user's settings for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(FirebaseService.notificationChanelId,
                        FirebaseService.notificationChanelIdName, NotificationManager.IMPORTANCE_HIGH));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, FirebaseService.notificationChanelId)
                    .setContentTitle(senderName)
                    .setContentText(pushModel.getMessage())
                    .setSmallIcon(R.drawable.app_icon)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);
            // One notification per channel: a newer message of the same channel replaces the older.
            notificationManager.notify(channelUrl.hashCode(), builder.build());
        } catch (Exception e) {
            // Any failure, including a parse error, only logs; no notification is posted.
            e.printStackTrace();
        }
    }
}
