/*
 * Posts a check-out notification when an alarm broadcast arrives for an event activity. onReceive
 * reads the event key, activity key and a millisecond time from the intent extras, and looks up
 * the activity model through ActivityClassSingleton. Tapping the notification opens
 * MainFragmentsContainerActivity with deep-link extras for that activity. The activity key doubles
 * as the channel id, and on Android O and later the channel is registered before notify is called.
 */
package com.pelnemex.eventapp.localnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.models.ActivitiesModel;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Static, so it survives between broadcasts in the same process: a null activity key reuses
     * the last non-null key, or the empty string if none has arrived yet.
     */
    private static String CHANNEL_ID = "";

    @Override
    public void onReceive(Context context, Intent intent) {

        String kline = "";
        String activityKey = "";
        TaskStackBuilder stackBuilder;
        NotificationManager manager;
        Notification myNotication;
        Notification.Builder builder;
        Bundle extras = intent.getExtras();
        // The intent must carry extras; getExtras returns null otherwise and this line throws.
        kline = extras.getString("eventkey");
        activityKey = extras.getString("ActivityKey");
        // getLong yields 0 when the key is absent; the value only sets the timestamp shown on the
        // notification.
        long longVal = extras.getLong("Milisec");

        if (activityKey != null) {
            CHANNEL_ID = activityKey;
        }

        Intent resultIntent = new Intent(context, MainFragmentsContainerActivity.class);
        resultIntent.putExtra("eventkey", kline);
        resultIntent.putExtra("ActivityKey", activityKey);
        resultIntent.putExtra("deepLinkingKey", "ACTIVITY");
        resultIntent.putExtra("deepLinkingProfileKey", activityKey);
        stackBuilder = TaskStackBuilder.create(context);
        // addParentStack adds the parent activities declared in the manifest, so Back from the
        // opened screen walks up to them instead of leaving the app.
        stackBuilder.addParentStack(MainFragmentsContainerActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm share one PendingIntent, whose
        // extras are replaced by the newest ones.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);


        builder = new Notification.Builder(context);

        ActivitiesModel.ActivitiesList mdl = ActivityClassSingleton.getAct_instance(context, kline).getActivityModel(activityKey);
        ActivitiesModel.ActivitiesList modelList = mdl;
        // The end time must match "yyyy-MM-dd HH:mm:ss" exactly; any other form, or a null string,
        // makes this line throw and no notification is posted.
        LocalDateTime givenDate = LocalDateTime.parse(modelList.getEndDateTimeUTC(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
        // The wall-clock time is read as UTC, so the epoch value does not depend on the device
        // zone; the Calendar below reports its fields in the device's default zone.
        ZonedDateTime zonedUTC = givenDate.atOffset(ZoneOffset.UTC).toZonedDateTime();
        Instant instant = zonedUTC.toInstant();
        long timeInMilliseconds = instant.toEpochMilli();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMilliseconds);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        int mMonth = calendar.get(Calendar.MONTH);
        int mYear = calendar.get(Calendar.YEAR);
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        int mSecond = calendar.get(Calendar.SECOND);

        Calendar alramCal = Calendar.getInstance();
        alramCal.setTimeInMillis(timeInMilliseconds);
        alramCal.add(Calendar.SECOND, 1);

        // The channel id must be set before the notification is built
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }

        myNotication = builder.setContentTitle("Check Out")
                .setContentText("Please check out \"" + modelList.getEAC_ActivityName() + "\"")
                .setTicker("New Message Alert!")
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.app_icon)
                .setWhen(longVal)
                .setContentIntent(pendingIntent).build();

        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "NotificationDemo", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(null, null);
            manager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 0 means each new check-out notification replaces the one before it.
        manager.notify(0, myNotication);

    }
}
