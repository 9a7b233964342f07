/*
 * Drives SplashPresenter against local HTTP servers under Robolectric: the settings request
 * replacing the logo, a view detached before its answer is delivered, and which failures raise the
 * error alert. Answers are handled through work posted to the main looper, so await pumps that
 * looper until a condition holds, and awaitPosted only waits for something to be posted.
 * startSplash sets the base URL before it builds the activity, so the presenter's requests reach
 * the test's server.
 */
package com.renralor.singleradio.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.renralor.singleradio.MyApplication;
import com.renralor.singleradio.injection.module.ApplicationModule;
import com.renralor.singleradio.ui.base.BasePresenter;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {

    /** Runs main-thread work until done holds (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 500 tries of at least 20 ms each give the 10 s.
        await(done, 500);
    }

    /** Runs main-thread work until done holds, checking it every 20 ms at most tries times. */
    static void await(BooleanSupplier done, int tries) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns without
        // idling the looper.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Turns running out of tries into a test failure.
        assertTrue(done.getAsBoolean());
    }

    /** Waits (10 s at most) until another thread posts work to the main looper; runs none of it. */
    public static void awaitPosted() throws InterruptedException {
        // Only polls isIdle, so the posted work stays queued for the caller to act on first.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Opens the splash screen; its setLanguage recreates it, so the recreated one is returned. */
    private static SplashActivity startSplash(int port) {
        ApplicationModule.baseUrl = "http://127.0.0.1:" + port + "/";
        Robolectric.buildActivity(SplashActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        return (SplashActivity) MyApplication.currentActivity;
    }

    @Test
    public void appSettingsLoadTheServersLogo() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            SplashActivity activity = startSplash(server.port());
            // Kept to compare by identity: any new drawable means the logo replaced the icon.
            Drawable launcherIcon = activity.binding.appImage.getDrawable();
            activity.splashPresenter.getAppSettings(activity, MyApplication.API_KEY);
            // The logo from the settings' URL replaces the layout's icon.
            await(() -> activity.binding.appImage.getDrawable() != launcherIcon);
        } finally {
            server.stop();
        }
    }

    /** A view detached while its request is under way gets no late callback. */
    @Test
    public void detachedViewGetsNoLateCallback() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            SplashActivity activity = startSplash(server.port());
            activity.splashPresenter.getAppSettings(activity, MyApplication.API_KEY);
            // The answer is now posted but not run; detaching first and then idling runs it with
            // no view attached, and the test passes if that throws nothing.
            awaitPosted();
            activity.splashPresenter.detachView();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop();
        }
    }

    @Test
    public void onlyCode500OrNoServerAlerts() throws Exception {
        MockWebServer web = new MockWebServer();
        // MockWebServer serves queued answers in order, so the first request gets 500 and the
        // second 422.
        web.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":500,\"message\":\"x\"}"));
        web.enqueue(new MockResponse().setResponseCode(422).setBody("{\"code\":422,\"message\":\"x\"}"));
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        SplashActivity activity = startSplash(web.getPort());
        SplashPresenter presenter = activity.splashPresenter;
        // A later call to the same method overwrites the earlier entry, so each phase clears the
        // map first.
        Map<String, Object> calls = new HashMap<>();
        // Records each view call's name with its last argument.
        presenter.attachView((SplashMVP) Proxy.newProxyInstance(SplashMVP.class.getClassLoader(),
                new Class<?>[]{SplashMVP.class}, (p, m, a) -> calls.put(m.getName(), a[a.length - 1])));

        presenter.getAppSettings(activity, MyApplication.API_KEY);
        // showProgressBar marks the answer as handled, so by then any alert has been recorded.
        await(() -> calls.containsKey("showProgressBar"));
        assertEquals("Server Error", calls.get("showErrorAlert"));

        calls.clear();
        presenter.getAppSettings(activity, MyApplication.API_KEY);
        await(() -> calls.containsKey("showProgressBar"));
        // An error code other than 500 shows no alert.
        assertFalse(calls.containsKey("showErrorAlert"));

        // A server that takes the request and never answers fails it after the 10 s timeout.
        web.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        calls.clear();
        presenter.getAppSettings(activity, MyApplication.API_KEY);
        // 750 tries, at least 15 s, outlast the 10 s timeout.
        await(() -> calls.containsKey("showErrorAlert"), 750);
        assertEquals("Server Error", calls.get("showErrorAlert"));

        // With the server shut down the connection fails, which counts as no server and alerts.
        web.shutdown();
        calls.clear();
        presenter.getAppSettings(activity, MyApplication.API_KEY);
        await(() -> calls.containsKey("showErrorAlert"));
        assertEquals("Server Error", calls.get("showErrorAlert"));

        // Once detached, the presenter refuses the request by throwing straight from
        // getAppSettings.
        presenter.detachView();
        assertThrows(BasePresenter.MvpViewNotAttachedException.class,
                () -> presenter.getAppSettings(activity, MyApplication.API_KEY));
    }
}
