/*
 * Runs the radio player end to end under Robolectric. StandInServer answers on port 18080, and a
 * RadioPlayerService built here is handed out for every bind to its component. A RadioListener
 * records that service's callbacks in order. Tests drive MainActivity, the notification's action
 * intents, RadioManager or the service itself, then wait with await, which idles the main looper
 * between polls so posted callbacks run. tearDown stops playback through the notification path and
 * shuts the server, so each test starts with no stream.
 */
package com.renralor.singleradio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.renralor.singleradio.R;
import com.renralor.singleradio.data.model.PlayerSncEventBus;
import com.renralor.singleradio.data.model.Radio;
import com.renralor.singleradio.service.OnClearFromRecentService;
import com.renralor.singleradio.ui.main.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RadioPlayerTest {
    /**
     * The two status-line texts MainActivity sets; the test checks only that the first appears
     * before the second.
     */
    private static final String LOADING = "\u062c\u0627\u0631\u064a \u0627\u0644\u062a\u0640\u062d\u0645\u0640\u064a\u0644";
    private static final String PLAYING = "\u0642\u064a\u062f \u0627\u0644\u062a\u0634\u063a\u064a\u0640\u0640\u0644";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized so that listener calls made off the test thread and reads in await do not race.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private StandInServer server;
    private RadioPlayerService service;

    @Before
    public void setUp() throws Exception {
        // MainActivity never leaves the EventBus: start from a fresh bus, without earlier screens
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing the static defaultInstance makes EventBus.getDefault build a new bus, so
        // subscribers an earlier test left registered get no events.
        bus.set(null, null);
        // The fixed port matches the station links used below, which all name 18080.
        server = StandInServer.start(18080);
        // As the system does, the service that RadioManager binds
        service = Robolectric.buildService(RadioPlayerService.class).create().get();
        // Every bindService to RadioPlayerService now gets this instance's binder, so RadioManager
        // and the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioPlayerService.class), service.onBind(null));
        service.registerListener(new RadioListener() {
            public void onRadioLoading() { events.add("loading"); }
            public void onRadioStarted() { events.add("started"); }
            public void onRadioStopped() { events.add("stopped"); }
            public void onMetaDataReceived(String key, String value) { events.add(key + "=" + value); }
            public void onError() { events.add("error"); }
            public void onRadioConnected() { }
        });
    }

    @After
    public void tearDown() {
        service.stopFromNotification();
        server.stop();
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper after each sleep so
     * that callbacks posted to it run. The final assertTrue fails the test if the condition never
     * held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Job 1: the main screen connects and plays the first station of radioList.json. */
    @Test
    public void mainScreenAutoplaysTheFirstStation() throws Exception {
        // Only create has run, so the status view exists before the screen starts; adding the
        // watcher now catches every text the screen sets.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        List<String> texts = new ArrayList<>();
        ((TextView) controller.get().findViewById(R.id.text2)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { texts.add(s.toString()); }
        });
        MainActivity activity = controller.start().postCreate(null).resume().visible().get();
        assertEquals(OnClearFromRecentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        await(() -> events.contains("StreamTitle=Song 1"));
        assertTrue(RadioManager.getService().isPlaying());
        // Both texts must appear; indexOf takes the first occurrence of each, and loading must
        // come before playing.
        assertTrue(texts.indexOf(LOADING) >= 0 && texts.indexOf(LOADING) < texts.indexOf(PLAYING));
        ImageView playBtn = activity.findViewById(R.id.playBtn);
        // The play button's drawable was created from ic_pause, which is the playing state.
        assertEquals(R.drawable.ic_pause, shadowOf(playBtn.getDrawable()).getCreatedFromResId());
        controller.destroy();
    }

    private final List<Integer> posted = new ArrayList<>();

    /**
     * Receives PlayerSncEventBus posts only after the test registers itself on the bus, and keeps
     * the codes in arrival order.
     */
    @Subscribe
    public void onEvent(PlayerSncEventBus event) {
        posted.add(event.getMessage());
    }

    /** Sends the notification's action i as the system does when it is tapped. */
    private void tap(Notification notification, int i) throws Exception {
        // send fires the PendingIntent as a tap would, and idling then runs the receiver and
        // whatever it posts to the main thread.
        notification.actions[i].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 4: the notification's actions reach the player through the receiver and EventBus. */
    @Test
    public void notificationControlsDriveThePlayer() throws Exception {
        // setup runs the whole lifecycle from create to visible, after which the screen plays the
        // first station.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        await(service::isPlaying);
        EventBus.getDefault().register(this);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals(4, notification.actions.length);

        tap(notification, 0);
        assertFalse(service.isPlaying());
        tap(notification, 0);
        await(service::isPlaying);
        tap(notification, 1);
        tap(notification, 2);
        // Action 0 posted 1 and then 0 on its two taps, and actions 1 and 2 posted 3 and 2.
        assertEquals(List.of(1, 0, 3, 2), posted);

        tap(notification, 3);
        assertFalse(service.isPlaying());
        // Action 3 stops playback and cancels notification 1.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1));

        // Once no screen is bound, no action does anything
        controller.destroy();
        // Destroying the screen unbinds it, so RadioManager no longer holds a service.
        assertNull(RadioManager.getService());
        service.play(new Radio(1, "Single Radio", "http://127.0.0.1:18080/station/stream", null));
        await(service::isPlaying);
        for (int i = 0; i < 4; i++) {
            tap(notification, i);
        }
        // There are still four codes and the stream is still playing: with no bound screen, none
        // of the four taps posted or stopped anything.
        assertEquals(4, posted.size());
        assertTrue(service.isPlaying());
    }

    /** Job 5: both updateNotification forms change the notification's title, text and image. */
    @Test
    public void updateNotificationChangesTextsAndImage() throws Exception {
        // Connects RadioManager without any screen; idling lets the bind callback run before
        // startRadio.
        RadioManager manager = RadioManager.with(app);
        manager.connect();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            manager.startRadio(new Radio(1, "Single Radio", "http://127.0.0.1:18080/station/stream", null));
            await(manager::isPlaying);
            NotificationManager notifications = app.getSystemService(NotificationManager.class);
            assertNull(shadowOf(notifications).getNotification(1).getLargeIcon());

            // The resource form: the last argument is a drawable id that becomes the large icon.
            manager.updateNotification("Title 1", "Song A", R.mipmap.ic_launcher_round, R.drawable.hours_2);
            Notification notification = shadowOf(notifications).getNotification(1);
            assertEquals("Title 1", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Song A", notification.extras.getString(Notification.EXTRA_TEXT));
            assertNotNull(notification.getLargeIcon());

            manager.updateNotification("Title 2", "Song B", R.mipmap.ic_launcher_round, Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888));
            notification = shadowOf(notifications).getNotification(1);
            assertEquals("Title 2", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Song B", notification.extras.getString(Notification.EXTRA_TEXT));
            // The bitmap form keeps the given bitmap, so the 7 by 7 bitmap loads back 7 pixels
            // wide.
            assertEquals(7, ((BitmapDrawable) notification.getLargeIcon().loadDrawable(app)).getBitmap().getWidth());
        } finally {
            // Disconnecting in finally releases the binding even when an assertion fails.
            manager.disconnect();
        }
    }

    /** Job 3: a playlist station link plays the stream that the playlist names. */
    @Test
    public void playlistLinkPlaysTheStreamItNames() throws Exception {
        service.play(new Radio(2, "Playlist", "http://127.0.0.1:18080/station/stream.pls", null));
        await(() -> events.contains("StreamTitle=Song 1"));
        // The events match those of a direct stream link, with no error and no stop.
        assertEquals(List.of("loading", "started", "StreamTitle=Song 1"), events);
    }

    /** Job 2: an unreachable station ends in onError and the stopped state. */
    @Test
    public void unreachableLinkEndsInErrorAndStopped() throws Exception {
        // Nothing listens on loopback port 1, so the connection is refused.
        service.play(new Radio(3, "Nowhere", "http://127.0.0.1:1/stream", null));
        await(() -> events.contains("stopped"));
        // The error is reported before stopped, and started never appears.
        assertEquals(List.of("loading", "error", "stopped"), events);
        assertFalse(service.isPlaying());
    }
}
