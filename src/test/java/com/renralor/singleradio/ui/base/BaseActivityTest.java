/*
 * Tests the behaviour BaseActivity shares with every screen, using SplashActivity as the concrete
 * screen. The tests cover connectivity tracking through a static companion flag, alert banners,
 * toasts, a touch-blocking progress spinner, keeping the presenter across recreation, notch
 * helpers and the back transition. banners and assertBanner are package-level helpers, and
 * BaseFragmentTest reuses assertBanner.
 */
package com.renralor.singleradio.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.renralor.singleradio.R;
import com.renralor.singleradio.ui.splash.SplashActivity;
import com.victor.loading.rotate.RotateLoading;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Flags are compared after masking with this bit, so other flags set on the window do not
     * change the result.
     */
    private static final int NOT_TOUCHABLE = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

    /** The alert banners over the activity that show this text. */
    static ArrayList<View> banners(Activity activity, String text) {
        // The search covers the whole decor view, so a banner attached anywhere in the window is
        // found. TextView matches on contained text and ignores case.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView()
                .findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    static void assertBanner(Activity activity, String text, int colorRes) {
        ArrayList<View> found = banners(activity, text);
        // Exactly one match is required, so a duplicate banner, or a leftover banner with the same
        // text, fails the check.
        assertEquals(1, found.size());
        // The background must be a ColorDrawable or the cast throws. The colour is compared as the
        // resolved ARGB int of the resource.
        assertEquals(ContextCompat.getColor(activity, colorRes),
                ((ColorDrawable) found.get(0).getBackground()).getColor());
    }

    /** The system's connectivity broadcast drives hasConnection; a lost connection is alerted. */
    @Test
    public void lostConnectionIsTrackedAndAlerted() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The first broadcast uses Robolectric's default active network. Idling the main looper
        // delivers the broadcast to the receiver before the flag is read.
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        // hasConnection lives on the companion, so it is one shared value and not a per-screen
        // field.
        assertTrue(BaseActivity.Companion.getHasConnection());

        // With the active network info cleared, resending the same intent now reads as
        // disconnected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BaseActivity.Companion.getHasConnection());

        // The banner is raised by calling the method directly with false, separately from the
        // broadcast path.
        activity.hasActiveInternetConnection(false);
        assertBanner(activity, activity.getString(R.string.no_connection),
                R.color.red_btn_bg_color);
    }

    /** Green and red alerts for 3 s with vibration; the toast; the spinner blocks touches. */
    @Test
    public void alertsToastAndProgress() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both alerts are on screen together, each as its own banner with its own colour.
        activity.showSuccessAlert(activity, "Saved");
        activity.showErrorAlert(activity, "Failed");
        assertBanner(activity, "Saved", R.color.green);
        assertBanner(activity, "Failed", R.color.red_btn_bg_color);
        // Vibration is checked right after the alerts are shown, before the looper runs.
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE))
                .isVibrating());
        // Advancing the main looper clock by 3000 ms runs the delayed dismissal, so the "Saved"
        // banner is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(banners(activity, "Saved").isEmpty());

        activity.showToast("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());

        // The spinner is created outside any layout, which shows that showProgressBar works on
        // whatever RotateLoading it is given.
        RotateLoading spinner = new RotateLoading(activity);
        activity.showProgressBar(true, spinner);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertNotNull(spinner.getAnimation());
        // While the spinner shows, the window carries FLAG_NOT_TOUCHABLE so the screen ignores
        // touches. Hiding the spinner clears that bit, removes the animation and sets the view to
        // GONE.
        assertEquals(NOT_TOUCHABLE, activity.getWindow().getAttributes().flags & NOT_TOUCHABLE);
        activity.showProgressBar(false, spinner);
        assertNull(spinner.getAnimation());
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & NOT_TOUCHABLE);
    }

    /** A recreated screen keeps its presenter; notch helpers run; back slides down. */
    @Test
    public void recreationNotchAndBack() {
        ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity first = controller.get();
        // recreate destroys and rebuilds the activity as a configuration change would, so a new
        // instance is returned.
        SplashActivity second = controller.recreate().get();
        assertNotSame(first, second);
        // The presenter is scoped to the ConfigPersistentComponent, so it is kept only with it.
        assertSame(ReflectionHelpers.getField(first, "splashPresenter"),
                ReflectionHelpers.getField(second, "splashPresenter"));

        // The screen's window is set to short-edges display cutout mode.
        second.setNotchMode(second);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                second.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(0, second.getNotchHeight(second));
        View view = new View(second);
        view.setPadding(0, 7, 0, 0);
        // The notch height is 0 here, so the preset top padding of 7 comes back unchanged.
        second.setViewForNotchSupport(view, second);
        assertEquals(7, view.getPaddingTop());

        // Back finishes the screen and queues the slide_down_exit animation from the transitions
        // library as the exit animation.
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertEquals(spencerstudios.com.bungeelib.R.anim.slide_down_exit,
                shadowOf(second).getPendingTransitionExitAnimationResourceId());
    }
}
