/*
 * Turns incoming push messages into system notifications that open SplashActivity. handleIntent
 * copies the raw intent extras into the shared jsonObject field and then calls onMessageReceived
 * itself, which reads titles, bodies and Param fields from that object rather than from the
 * RemoteMessage, so the two must run in that order. A payload with a sendbird entry becomes a chat
 * notification titled with the sender name, while other payloads use the standard notification
 * title and body. Both paths build a PendingIntent and a channel, briefly wake the screen and post
 * through NotificationManager under an ID derived from the current time.
 */
package com.pelnemex.eventapp.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.SplashActivity;
import com.pelnemex.eventapp.sendbird.groupChat.group_chat.models.SendBirdFirebasePushModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FirebaseService extends FirebaseMessagingService {

  public static String TAG = FirebaseService.class.getSimpleName();
  /**
   * Channel ID and name used when creating the high-importance channel on Android O and later;
   * both posting paths in onMessageReceived pass this ID.
   */
  public static String notificationChanelId = "100";
  public static String notificationChanelIdName = "Event_Notification";
  private final String str_promo_image = "";
  private Intent intent;
  private NotificationManager notificationManager;
  /**
   * Rebuilt for each message in onMessageReceived and read by the send methods, so those methods
   * must run after it is set.
   */
  private PendingIntent pendingIntent;
  private String body = "", title = "", Param1 = "", Param2 = "", Param3 = "";
  /**
   * Holds the last intent's extras as strings; written by handleIntent and read by
   * onMessageReceived, so it carries state from one call to the next.
   */
  private JsonObject jsonObject = new JsonObject();
  private Bitmap fcm_imageBitmap;
  private String FCM_token;
  private String sendBirdTitle = "", sendBirdBody = "";
  private Bitmap sendBirdProfileImg = null;
  private String channel_url;

  @Override
  public void onNewToken(String s) {
    // The token argument is ignored; the current instance ID is fetched asynchronously and its
    // token stored in FCM_token when the task completes, while a failure only logs a warning.
    FirebaseInstanceId.getInstance().getInstanceId()
        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
          @Override
          public void onComplete(@NonNull Task<InstanceIdResult> task) {
            if (!task.isSuccessful()) {
              Log.w(TAG, "getInstanceId failed", task.getException());
              return;
            }
            FCM_token = task.getResult().getToken();
            Log.e("FCMToken-->", FCM_token);
          }
        });

  }

  @Override
  public void handleIntent(Intent intent) {

    try {
      // With extras present, a RemoteMessage is built by hand and onMessageReceived is called
      // directly, so super.handleIntent and its own dispatch are skipped for this intent.
      if (intent.getExtras() != null) {
        RemoteMessage.Builder builder =
            new RemoteMessage.Builder("MyFirebaseMessagingService");
        for (String key : intent.getExtras().keySet()) {
          // Every extra value is converted with toString; a null value throws here, and the catch
          // below then hands the intent to super.handleIntent instead.
          builder.addData(key, intent.getExtras().get(key).toString());
        }
        Bundle extras = intent.getExtras();
        // A fresh object for each intent, so keys from an earlier message do not leak into this
        // one.
        jsonObject = new JsonObject();
        if (extras != null) {
          for (String key : extras.keySet()) {
            jsonObject.addProperty(key, extras.get(key).toString());
          }
        }
        onMessageReceived(builder.build());
      } else {
        super.handleIntent(intent);
      }
    } catch (Exception e) {
      super.handleIntent(intent);
    }

  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {

    Log.d(TAG, "handleIntent: remoteMessage--->" + remoteMessage.getData().toString());
    super.onMessageReceived(remoteMessage);

    // Resets every per-message field so that a message lacking a key does not reuse the value left
    // by the previous message.
    sendBirdTitle = "";
    sendBirdBody = "";
    sendBirdProfileImg = null;

    title = "";
    body = "";
    Param1 = "";
    Param2 = "";
    Param3 = "";

    if (!jsonObject.isJsonNull()) {
      try {

        // Values come from jsonObject, filled by handleIntent, not from remoteMessage; a missing
        // key leaves the empty string set above.
        if (jsonObject.has("gcm.notification.title")) {
          title = jsonObject.get("gcm.notification.title").getAsString();
        }
        if (jsonObject.has("gcm.notification.body")) {
          body = jsonObject.get("gcm.notification.body").getAsString();
        }
        if (jsonObject.has("Param1")) {
          Param1 = jsonObject.get("Param1").getAsString();
        }
        if (jsonObject.has("Param2")) {
          Param2 = jsonObject.get("Param2").getAsString();
        }
        if (jsonObject.has("Param3")) {
          Param3 = jsonObject.get("Param3").getAsString();
        }

        // Default tap target carrying the standard fields; it is replaced below when the message
        // is a SendBird push.
        intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("body", body);
        intent.putExtra("title", title);
        intent.putExtra("Param1", Param1);
        intent.putExtra("Param2", Param2);
        intent.putExtra("Param3", Param3);

        if (jsonObject.has("sendbird")) {
          Log.d(TAG,
              "sendNotification: sendbird--->" + jsonObject.get("sendbird").getAsString());

          // The sendbird extra is a JSON string parsed with Gson into the push model; malformed
          // JSON throws, is caught at the bottom of this method, and no notification is shown.
          SendBirdFirebasePushModel sendBirdFirebasePushModel =
              new GsonBuilder().create().fromJson(jsonObject.get("sendbird").getAsString(),
                  SendBirdFirebasePushModel.class);

          if (sendBirdFirebasePushModel.getSender() != null) {
            sendBirdTitle = sendBirdFirebasePushModel.getSender().getName();

            if (!TextUtils.isEmpty(sendBirdFirebasePushModel.getSender().getProfileUrl())) {
              // Downloads the profile image on the current thread, blocking until it finishes; a
              // failed download leaves the value null and the app icon is used instead.
              sendBirdProfileImg =
                  getBitmapfromUrl(sendBirdFirebasePushModel.getSender().getProfileUrl());
            }
          } else {
            sendBirdTitle = "Admin";
          }

          sendBirdBody = sendBirdFirebasePushModel.getMessage();
          channel_url = sendBirdFirebasePushModel.getChannel().getChannelUrl();

          // Replaces the default intent; Param3 is not copied, while channel_url, the raw SendBird
          // JSON and the sender name are added.
          intent = new Intent(getApplicationContext(), SplashActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.putExtra("body", sendBirdBody);
          intent.putExtra("title", sendBirdTitle);
          intent.putExtra("Param1", Param1);
          intent.putExtra("Param2", Param2);
          intent.putExtra("firebase_key", "SendBird");
          intent.putExtra("channel_url", channel_url);
          intent.putExtra("SendBirdData", jsonObject.get("sendbird").getAsString());
          if (sendBirdFirebasePushModel.getSender() != null) {
            intent.putExtra("senderName", sendBirdFirebasePushModel.getSender().getName());
          } else {
            intent.putExtra("senderName", "Admin");
          }
        }

        // The request code changes with each push, so a notification keeps its own PendingIntent
        // and extras instead of taking those of the latest message.
        pendingIntent = PendingIntent.getActivity(getApplicationContext(),
            createID() /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; recreating a channel with an existing ID on every
        // message keeps a single channel and does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          AudioAttributes attr = new AudioAttributes.Builder()
              .setUsage(AudioAttributes.USAGE_NOTIFICATION)
              .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
              .build();
          NotificationChannel mChannel =
              new NotificationChannel(notificationChanelId, notificationChanelIdName,
                  NotificationManager.IMPORTANCE_HIGH);
          notificationManager.createNotificationChannel(mChannel);
        }

        // A standard title or body takes precedence; with both empty, a SendBird notification is
        // posted only when a sender title was set, so a message with neither posts nothing. E.g.
        // title "", body "" and sendBirdTitle "Admin" go to sendSendBirdNotification.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(body)) {
          if (!TextUtils.isEmpty(sendBirdTitle)) {
            sendSendBirdNotification(createID(), notificationChanelId, sendBirdTitle,
                sendBirdBody, sendBirdProfileImg);
          }
        } else {
          sendNotification(createID(), notificationChanelId, title, body);
        }
      } catch (Exception e) {

        e.printStackTrace();
      }
    }
  }

  private void callScreenWakeLock(Context mContext, int wakeTime) {

    PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

    boolean isScreenOn;
    // isInteractive exists from API 20; older devices fall back to isScreenOn.
    if (Build.VERSION.SDK_INT >= 20) {
      isScreenOn = powerManager.isInteractive();
    } else {
      isScreenOn = powerManager.isScreenOn();
    }
    Log.d("callScreenWakeLock", "isScreenOn--->" + isScreenOn);
    if (!isScreenOn) {
      // Only when the screen is off: ACQUIRE_CAUSES_WAKEUP turns it on, and the timed acquire
      // releases the lock by itself after wakeTime milliseconds, e.g. 3000 gives three seconds.
      PowerManager.WakeLock wl = powerManager.newWakeLock(
          PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "myApp:notificationLock");
      wl.acquire(wakeTime);
    }
  }

  private void sendSendBirdNotification(int notification_id, String chancelID, String title,
                                        String body, Bitmap bitmap) {

    // Decoded even when a profile bitmap is passed, as the fallback large icon.
    Bitmap bitmap1 =
        BitmapFactory.decodeResource(getResources(), R.drawable.app_icon); /*Icon for notification*/

    /* Wake Lock to On the screen*/
    callScreenWakeLock(getApplicationContext(), 3000);
    // The large icon is the sender's profile image, or the app
    // icon when that is null.
    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(getApplicationContext(),
            chancelID)
            .setContentTitle(title)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.app_icon)
            .setContentText(body)
            .setDefaults(Notification.DEFAULT_SOUND)
            .setSmallIcon(R.drawable.app_icon)
            .setContentIntent(pendingIntent);

    if (bitmap != null) {
      notificationBuilder.setLargeIcon(bitmap);
    } else {
      notificationBuilder.setLargeIcon(bitmap1);
    }

    notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

    // Relies on notificationManager set in onMessageReceived; posting with an ID that is still
    // shown replaces that notification.
    notificationManager.notify(notification_id, notificationBuilder.build());
  }

  private void sendNotification(int notification_id, String chancelID, String title, String body) {

    Log.d(TAG, "sendNotification: Notification_id--->" + notification_id);
    Log.d(TAG, "sendNotification: chancelID--->" + chancelID);

    // Always the app icon as the large icon, unlike the SendBird path.
    Bitmap bitmap_icon = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);

    /* Wake Lock to On the screen*/
    callScreenWakeLock(getApplicationContext(), 3000);
    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(getApplicationContext(),
            chancelID)
            .setContentTitle(title)
            .setAutoCancel(true)
            .setLargeIcon(bitmap_icon)
            .setSmallIcon(R.drawable.app_icon)
            .setContentText(body)
            .setSmallIcon(R.drawable.app_icon)
            .setDefaults(Notification.DEFAULT_SOUND)
            .setContentIntent(pendingIntent);
    notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

    notificationManager.notify(notification_id, notificationBuilder.build());
  }

  /**
   * Display notification with a big picture: Params: notification id, channel Id, title, body, Bitmap
   */

  private void sendPromoNotification(int notification_id, String E_learning, String title,
                                     String body, Bitmap bitmap) {

    // Depends on pendingIntent and notificationManager from onMessageReceived; unlike the other
    // two senders it neither wakes the screen nor sets default sound, and it expands to show the
    // given bitmap.
    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(getApplicationContext(),
            E_learning)

            .setContentTitle(title)
            .setAutoCancel(true)

            .setLargeIcon(((BitmapDrawable) getDrawable(R.drawable.app_icon)).getBitmap())
            .setSmallIcon(R.drawable.app_icon)
            .setContentText(body)
            .setStyle(new NotificationCompat.BigPictureStyle()
                .bigPicture(bitmap))
            .setSmallIcon(R.drawable.app_icon)
            .setContentIntent(pendingIntent);
    notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

    notificationManager.notify(notification_id, notificationBuilder.build());
  }

  public int createID() {
    Date now = new Date();
    // Day of month, hour, minute and second as one number, e.g. the 25th at 14:03:07 gives
    // 25140307; the largest, 31235959, fits in an int. Calls within the same second return the
    // same ID, and an equal notification ID replaces the earlier notification.
    int id = Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));
    return id;
  }

  public Bitmap getBitmapfromUrl(String imageUrl) {
    HttpURLConnection connection = null;
    try {
      URL url = new URL(imageUrl);
      // Opens the URL with a plain GET; any exception, including a malformed URL or an HTTP error
      // status on getInputStream, makes the method return null.
      connection = (HttpURLConnection) url.openConnection();
      connection.setDoInput(true);
      connection.connect();
      InputStream input = connection.getInputStream();
      try {
        // decodeStream returns null for data that is not an image; the stream is closed here
        // before the outer finally disconnects the connection.
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        return bitmap;
      } finally {
        input.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
      return null;

    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }
}
