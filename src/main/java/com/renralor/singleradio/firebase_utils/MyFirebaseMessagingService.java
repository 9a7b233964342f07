/*
 * Turns Firebase Cloud Messaging callbacks into system notifications and a topic subscription.
 * onMessageReceived hands a message's notification block and data map to sendNotification, which
 * posts a notification whose tap starts an activity with the data as extras. onNewToken stores the
 * registration token in the static token field and subscribes the device to the "android_user"
 * topic. Both sendNotification overloads share the static counter count for notification ids and,
 * from API 26, the channel id "MyApp".
 */
package com.renralor.singleradio.firebase_utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renralor.singleradio.R;
import com.renralor.singleradio.ui.main.MainActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    public static String token;
    /**
     * Passed to notify and then incremented, so notifications get ids 0, 1, 2, ... and none
     * replaces another. A static field resets when the process restarts, so later notifications
     * can then reuse the ids of ones still shown and replace them.
     */
    private static int count = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only a notification payload is shown; getNotification() is null for data-only messages.
        // Notification messages reach this method only while the app is in the foreground.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification(), remoteMessage.getData());
        }
    }

    private void sendNotification(String title, String messageBody, Map<String, String> data) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("notification", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call with a matching intent
        // (extras are not compared) reuses this pending intent and replaces its extras, so an
        // older notification opens with the newest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_round))
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setColor(this.getResources().getColor(R.color.colorPrimary))
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library

            String channelId = "MyApp";
            // Creating a channel whose id already exists keeps its first importance but takes the
            // new name and description. The channel therefore shows the latest title and body, and
            // whichever overload created "MyApp" first fixes it at IMPORTANCE_DEFAULT or
            // IMPORTANCE_HIGH.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(messageBody);
            notificationManager.createNotificationChannel(notificationChannel);

            notificationBuilder.setChannelId(channelId);
        }

        notificationManager.notify(count, notificationBuilder.build());
        count++;
    }

    private void sendNotification(RemoteMessage.Notification serverNotification, Map<String, String> data) {
        // The payload's click_action becomes the intent action, so the activity opened is
        // whichever one declares a filter for that action; without one the main screen opens.
        Intent intent = serverNotification.getClickAction() != null
                ? new Intent(serverNotification.getClickAction()) : new Intent(this, MainActivity.class);

        // Concatenating with "" logs "null" instead of throwing when click_action is absent.
        Log.d("Notificationtype", "" + serverNotification.getClickAction());

        // Each data pair becomes a String extra; a data key named "notification" is then
        // overwritten by the boolean put further down.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }

        // NEW_TASK with CLEAR_TASK starts the activity as the root of a fresh task, finishing
        // activities already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        // The same Intent object is changed after pendingIntent was made. With request code 0 and
        // an intent that still matches, the next getActivity call updates that same pending
        // intent, so its extras now include "notification".
        intent.putExtra("notification", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent finalpendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_round))
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setColor(this.getResources().getColor(R.color.colorPrimary))
                        .setContentTitle(serverNotification.getTitle())
                        .setContentText(serverNotification.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(finalpendingIntent);


        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library

            String channelId = "MyApp";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, serverNotification.getTitle(), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(serverNotification.getBody());
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(channelId);
        }

        notificationManager.notify(count, notificationBuilder.build());
        count++;
    }

    @Override
    public void onNewToken(String deviceToken) {
        super.onNewToken(deviceToken);
        Log.d("New_token", "onNewToken: " + deviceToken);
        token = deviceToken;

        // Runs again on each new token. The subscription finishes asynchronously and its result is
        // only logged, with no retry on failure.
        FirebaseMessaging.getInstance().subscribeToTopic("android_user")
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.d(TAG, "subscribeFailed");
                    } else {
                        Log.d(TAG, "subscribe onComplete");
                    }
                });
    }
}
