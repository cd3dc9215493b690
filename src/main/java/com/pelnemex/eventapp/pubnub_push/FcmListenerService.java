/*
 * Receives GCM data messages and reads the chat fields from the payload bundle. From the Google
 * message id it derives a numeric id, which becomes both the pending intent request code and the
 * notification id. When the source is "chat" in any letter case, it posts a notification that
 * opens MainFragmentsContainerActivity with those fields as extras. Messages with different ids
 * therefore get separate notifications, each with its own pending intent.
 */
package com.pelnemex.eventapp.pubnub_push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.google.android.gms.gcm.GcmListenerService;

import org.apache.commons.lang3.StringEscapeUtils;

public class FcmListenerService extends GcmListenerService {


    @Override
    public void onMessageReceived(String s, Bundle bundle) {

        String msg = bundle.getString("body");
        String title = bundle.getString("title");
        String groupKey = bundle.getString("groupKey");
        String source = bundle.getString("source");
        String senderUserProfileKey = bundle.getString("senderUserProfileKey");
        String eventKey = bundle.getString("EventKey");
        String eventRegistrationKey = bundle.getString("eventRegistrationKey");
        String google_message_id = bundle.getString("google.message_id");
        // Takes the part after the first ':' and keeps what precedes the first '%'. For example,
        // "0:1234%x" gives "1234%x", then "1234", then 1234. This runs for every message, before
        // the source check, so an id without ':' or with non-digits before '%' throws here.
        String[] array = google_message_id.split(":");
        String idParam = (array[1]);
        array = idParam.split("%");
        String google_id = (array[0]);
        long lgid = Long.parseLong(google_id);

        if (source != null && source.length() > 0 && source.equalsIgnoreCase("chat")) {
            sendNotification(lgid, title, StringEscapeUtils.unescapeJava(msg), groupKey, source, senderUserProfileKey, eventKey, eventRegistrationKey);

        }

    }

    private void sendNotification(long lgid, String title, String messageBody, String groupKey, String source, String senderUserProfileKey, String eventKey, String eventRegistrationKey) {


        Intent intent = null;


        intent = new Intent(this, MainFragmentsContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("msg", messageBody);
        bundle.putString("source", source);
        bundle.putString("title", title);
        bundle.putString("eventkey", eventKey);
        bundle.putString("groupKey", groupKey);
        bundle.putString("senderUserProfileKey", senderUserProfileKey);
        bundle.putString("eventRegistrationKey", eventRegistrationKey);
        intent.putExtras(bundle);

        // If the activity is already in the task, the activities above it are cleared and it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The cast keeps the low 32 bits, so ids that differ by exactly 2^32 share a request code
        // and notification id: 4294967297 becomes 1.
        int requestCode = (int) lgid /* Request code */;
        // PendingIntent matching ignores extras, so the distinct request code is what stops one
        // notification's extras from reusing another's pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode , intent, PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not change its importance or light and vibration settings.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "12345";
            String channelName = "chat123";
            // On API 26 and above the channel importance governs sound. At IMPORTANCE_LOW the
            // notification makes no sound, whatever setSound sets below.
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri).setContentIntent(pendingIntent);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // Must match the channel id created above, or the notification is not shown on API 26
            // and above.
            notificationBuilder.setChannelId("12345");
        }


        // Posting again with the same id replaces the earlier notification instead of adding a new
        // one.
        notificationManager.notify(requestCode, notificationBuilder.build());

    }

}
