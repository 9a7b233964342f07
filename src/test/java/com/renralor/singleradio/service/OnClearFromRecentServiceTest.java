/*
 * Checks that when the app's task is removed from recents, the service clears the app's
 * notifications and stops itself. The test posts two notifications, builds the service through
 * Robolectric's lifecycle, calls onTaskRemoved directly, and then reads the shadow notification
 * manager and the shadow service.
 */
package com.renralor.singleradio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.renralor.singleradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnClearFromRecentServiceTest {

    /** Job 6: removing the task clears the app's notifications and stops the service. */
    @Test
    public void removingTheTaskClearsNotificationsAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.notify(1, new NotificationCompat.Builder(app, "radio").setSmallIcon(R.mipmap.ic_launcher_round).build());
        // A second id on a second channel shows that the clearing is not limited to one id or one
        // channel.
        manager.notify(7, new NotificationCompat.Builder(app, "push").setSmallIcon(R.mipmap.ic_launcher_round).build());
        OnClearFromRecentService service = Robolectric.buildService(OnClearFromRecentService.class).create().get();

        // The method is called directly with a null intent rather than through a real task
        // removal.
        service.onTaskRemoved(null);
        assertEquals(0, shadowOf(manager).size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
