/*
 * Drives MainActivity end to end under Robolectric. A real RadioPlayerService is bound through the
 * shadow application, and a StandInServer runs on port 18080. setUp waits until the status line
 * reads playing, so every test starts with playback running. tearDown cancels the static
 * sleepTimer, destroys the screen if it is still alive and stops the server. The player reports
 * back from its own thread, so awaitStatus polls in real time while it runs the main looper. The
 * tests cover the play toggle and the visualiser bars, cleanup on close, the sleep-timer dialog
 * and countdown, and the about dialog's links.
 */
package com.renralor.singleradio.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renralor.singleradio.R;
import com.renralor.singleradio.player.RadioPlayerService;
import com.renralor.singleradio.utils.CircularSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Status texts exactly as MainActivity sets them (with tatweel). */
    private static final String PLAYING = "\u0642\u064a\u062f \u0627\u0644\u062a\u0634\u063a\u064a\u0640\u0640\u0644";
    private static final String STOPPED = "\u0645\u062a\u0640\u0648\u0642\u0640\u0641";

    /**
     * The server listens on fixed port 18080, whereas MainPresenterTest asks for port 0 and takes
     * the port it is given.
     */
    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(18080);
        app = RuntimeEnvironment.getApplication();
        // bindService creates no service under Robolectric: create it and hand out its binder.
        RadioPlayerService service = Robolectric.buildService(RadioPlayerService.class).create().get();
        // Robolectric returns this binder for any bind to that component, so the activity talks to
        // the service created above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioPlayerService.class), service.onBind(null));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Blocks until playback has started, so no test begins in the stopped state.
        awaitStatus(PLAYING);
    }

    @After
    public void tearDown() {
        // sleepTimer is static on MainActivity, so a timer left over from one test would keep
        // ticking into the next. Cancelling it and nulling it resets that state.
        if (MainActivity.sleepTimer != null) MainActivity.sleepTimer.cancel();
        MainActivity.sleepTimer = null;
        // closingStopsBarsTimerAndEventBus has already destroyed the controller, so it is
        // destroyed here only if still alive.
        if (!activity.isDestroyed()) controller.destroy();
        server.stop();
    }

    /** Runs the main looper until the status line shows text (the player calls back from its thread). */
    private void awaitStatus(String text) throws InterruptedException {
        // The wait allows 10 s of wall-clock time. Each round sleeps 20 ms so the player thread
        // can post, then runs whatever has reached the main looper. Past the deadline the assert
        // fails with the awaited text in its message.
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(activity.binding.text2.getText().toString())) {
            assertTrue("status " + text, System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<Integer> barHeights() {
        List<Integer> heights = new ArrayList<>();
        // Five of the visualiser bars are sampled, and their layout heights are compared as an
        // ordered list.
        View[] bars = {activity.binding.view1, activity.binding.view5, activity.binding.view10,
                activity.binding.view15, activity.binding.view20};
        for (View bar : bars) heights.add(bar.getLayoutParams().height);
        return heights;
    }

    /**
     * Advances the main looper's clock and runs every delayed task that falls due within that
     * time.
     */
    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playButtonTogglesPlaybackAndBars() throws Exception {
        List<Integer> before = barHeights();
        // While playing, 300 ms of animation changes at least one bar's height.
        idleFor(300);
        assertNotEquals(before, barHeights());

        // A click while playing stops playback. The status changes only when the player calls
        // back, hence the wait.
        activity.binding.playBtn.performClick();
        awaitStatus(STOPPED);
        assertEquals(R.drawable.play_icon,
                shadowOf(activity.binding.playBtn.getDrawable()).getCreatedFromResId());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow vibrator records the duration of the last vibration, which is 200 ms for this
        // click.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        List<Integer> stopped = barHeights();
        // The heights are identical after 900 ms stopped, so the bar animation is no longer
        // running.
        idleFor(900);
        assertEquals(stopped, barHeights());

        activity.binding.playBtn.performClick();
        awaitStatus(PLAYING);
        assertEquals(R.drawable.ic_pause,
                shadowOf(activity.binding.playBtn.getDrawable()).getCreatedFromResId());
    }

    /** Closing the screen ends its bar animation and sleep timer and takes it off the event bus. */
    @Test
    public void closingStopsBarsTimerAndEventBus() {
        // A half-hour timer is started first, so closing the screen has a live timer to cancel.
        activity.binding.timerBtn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        press(dialog, R.id.timer_new_half_hour);
        press(dialog, R.id.timer_new_save);
        // The full pause, stop and destroy sequence runs, as when the user leaves the screen.
        controller.pause().stop().destroy();
        assertNull(MainActivity.sleepTimer);
        assertFalse(EventBus.getDefault().isRegistered(activity));
        idleFor(1000);
        // After 1 s the next scheduled time is Duration.ZERO, which Robolectric reports when
        // nothing is queued. So no bar or timer callbacks are left on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** Presses one of the dialog's controls and returns the time text. */
    private String press(Dialog dialog, int id) {
        // Every control in the dialog updates the same timer_tv text, so its text is read back
        // after each click.
        dialog.findViewById(id).performClick();
        return timeText(dialog);
    }

    private String timeText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.timer_tv)).getText().toString();
    }

    @Test
    public void sleepTimerDialogSetsAndRunsCountdown() throws Exception {
        // A running countdown keeps the dialog closed.
        MainActivity.sleepTimer = new CountDownTimer(1000, 1000) {
            // The timer is never started; setting the field alone keeps the dialog from opening.
            @Override public void onTick(long millisUntilFinished) { }
            @Override public void onFinish() { }
        };
        activity.binding.timerBtn.performClick();
        // No dialog was created, so the latest dialog is still null.
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity.sleepTimer = null;

        activity.binding.timerBtn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Runs posted work so the dialog finishes showing before its controls are used.
        shadowOf(Looper.getMainLooper()).idle();
        CircularSeekBar hours = dialog.findViewById(R.id.seekArc);
        CircularSeekBar minutes = dialog.findViewById(R.id.seekArc2);
        // Each preset sets both dials: 01:30 gives the hours dial 10 and the minutes dial 30,
        // 01:00 sets minutes to 0, and 00:30 sets hours to 0.
        assertEquals("01:30", press(dialog, R.id.timer_new_hour_and_half));
        assertEquals(10, hours.getProgress());
        assertEquals(30, minutes.getProgress());
        assertEquals("01:00", press(dialog, R.id.timer_new_hour));
        assertEquals(0, minutes.getProgress());
        assertEquals("00:30", press(dialog, R.id.timer_new_half_hour));
        assertEquals(0, hours.getProgress());

        // Dragging the minutes dial to 3 o'clock gives 15, then to 12 o'clock 0: 00:00 saves no timer.
        float c = minutes.getWidth() / 2f;
        // c is the dial's centre. Touching (2c − 5, c) lands 5 px inside the right edge at
        // mid-height, while (c, 5) lands 5 px below the top at mid-width.
        minutes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2 * c - 5, c, 0));
        assertEquals("00:15", timeText(dialog));
        minutes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, c, 5, 0));
        minutes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, c, 5, 0));
        assertEquals("00:00", timeText(dialog));
        // Saving 00:00 closes the dialog and creates no timer.
        press(dialog, R.id.timer_new_save);
        assertFalse(dialog.isShowing());
        assertNull(MainActivity.sleepTimer);

        // The same dialog object is shown again each time; both cancel and the close icon dismiss
        // it.
        activity.binding.timerBtn.performClick();
        assertTrue(dialog.isShowing());
        press(dialog, R.id.timer_new_cancel);
        assertFalse(dialog.isShowing());
        activity.binding.timerBtn.performClick();
        assertTrue(dialog.isShowing());
        press(dialog, R.id.ivClose);
        assertFalse(dialog.isShowing());

        // Thirty minutes, started through the half-hour preset and save.
        activity.binding.timerBtn.performClick();
        press(dialog, R.id.timer_new_half_hour);
        press(dialog, R.id.timer_new_save);
        // A minute into the half hour the counter shows 29 minutes left.
        idleFor(60 * 1000);
        assertEquals(View.VISIBLE, activity.binding.tvPlayerCounter.getVisibility());
        assertEquals("00:29:00", activity.binding.tvPlayerCounter.getText().toString());
        // The remaining 29 minutes plus one second finish the countdown. Playback stops and the
        // counter is hidden.
        idleFor(29 * 60 * 1000 + 1000);
        awaitStatus(STOPPED);
        assertEquals(View.GONE, activity.binding.tvPlayerCounter.getVisibility());

        // Stopped: the button opens nothing.
        activity.binding.timerBtn.performClick();
        // After playback stops, a click on the timer button leaves the dialog closed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutDialogOpensLinks() {
        activity.binding.infoBtn.performClick();
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is sized to 90% of the display, cast to int, so a 1080 px width would give
        // 972.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.90),
                dialog.getWindow().getAttributes().width);
        assertEquals((int) (activity.getResources().getDisplayMetrics().heightPixels * 0.90),
                dialog.getWindow().getAttributes().height);

        dialog.findViewById(R.id.ivTwitter).performClick();
        // With no app package installed the web profile URL is opened. Once the package is
        // installed, the click opens the app's own URI scheme instead.
        assertEquals("https://twitter.com/SampleRadio", nextStartedUri());
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(activity.getPackageManager()).installPackage(twitter);
        dialog.findViewById(R.id.ivTwitter).performClick();
        assertEquals("twitter://user?screen_name=SampleRadio", nextStartedUri());

        dialog.findViewById(R.id.ivGmail).performClick();
        // While nothing resolves the mailto SENDTO intent, the click starts no activity. Once a
        // resolver is registered for exactly that intent, the mailto URI is started.
        assertNull(shadowOf(app).getNextStartedActivity());
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:info@radio.example")), mailApp);
        dialog.findViewById(R.id.ivGmail).performClick();
        assertEquals("mailto:info@radio.example", nextStartedUri());

        dialog.findViewById(R.id.ivWebsite).performClick();
        assertEquals("http://www.radio.example ", nextStartedUri());
        dialog.findViewById(R.id.stroreBtn).performClick();
        assertEquals("http://store.radio.example ", nextStartedUri());

        // closeBtn dismisses the first dialog. A second click builds a new alert dialog, which
        // closes through ivClose.
        dialog.findViewById(R.id.closeBtn).performClick();
        assertFalse(dialog.isShowing());
        activity.binding.infoBtn.performClick();
        Dialog second = ShadowAlertDialog.getLatestAlertDialog();
        second.findViewById(R.id.ivClose).performClick();
        assertFalse(second.isShowing());
    }

    /**
     * Takes the next started intent off the shadow's queue, so each check sees only the activity
     * started by the latest click.
     */
    private String nextStartedUri() {
        return shadowOf(app).getNextStartedActivity().getDataString();
    }
}
