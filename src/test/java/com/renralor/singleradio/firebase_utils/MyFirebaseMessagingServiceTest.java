/*
 * Drives MyFirebaseMessagingService directly under Robolectric by feeding it RemoteMessage objects
 * and a new token. It then inspects the shadow NotificationManager, the Intent saved in each
 * notification's content PendingIntent, and the shadow log. Each test builds its own service
 * through Robolectric's create step.
 */
package com.renralor.singleradio.firebase_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.renralor.singleradio.ui.main.MainActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** A push becomes a notification whose intent carries the click action and the data. */
    @Test
    public void pushPostsNotification() {
        MyFirebaseMessagingService service =
                Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The message carries a notification part with a title, a body and a click action, plus
        // one data pair. The action must become the intent's action, and the pair must become an
        // extra.
        service.onMessageReceived(new RemoteMessage(
                new RemoteMessage.Notification("News", "A new station", "OPEN_NEWS"),
                Collections.singletonMap("newsId", "42")));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one posted notification shows that one message leads to a single notify.
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("News",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A new station",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the Intent wrapped in the PendingIntent, so the tap target can be
        // checked without sending it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("OPEN_NEWS", intent.getAction());
        assertEquals("42", intent.getStringExtra("newsId"));
    }

    /** A data-only push posts nothing; a push without a click action opens the main screen. */
    @Test
    public void dataOnlyPushIsSkippedAndNoClickActionOpensMain() {
        MyFirebaseMessagingService service =
                Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A null notification part makes this a data-only message; the list staying empty shows
        // that nothing was posted for it.
        service.onMessageReceived(new RemoteMessage(null, Collections.singletonMap("newsId", "42")));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        service.onMessageReceived(new RemoteMessage(
                new RemoteMessage.Notification("News", "A new station", null), Collections.emptyMap()));
        // Index 0 belongs to the second message, because the data-only one posted nothing.
        Intent intent = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** A new token is kept and the "android_user" subscription completes. */
    @Test
    public void newTokenIsKeptAndSubscribed() {
        MyFirebaseMessagingService service =
                Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The static token field is read right after the call, so the service must store the token
        // before onNewToken returns.
        service.onNewToken("token-1");
        assertEquals("token-1", MyFirebaseMessagingService.token);
        // The subscription's completion listener runs on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // The service must log this message under this tag once the topic subscription task
        // completes.
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMsgService").stream()
                .anyMatch(log -> log.msg.equals("subscribe onComplete")));
    }
}
