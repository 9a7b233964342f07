/*
 * Tests MainPresenter against a StandInServer on a free port, whose address goes into
 * ApplicationModule.baseUrl before the activity is built. A fixed ANDROID_ID lets the FCM token
 * registration be matched by device id. Each test attaches a dynamic proxy as the MainMVP view,
 * which records calls by method name. The await and awaitPosted helpers from SplashPresenterTest
 * wait for the asynchronous results.
 */
package com.renralor.singleradio.ui.main;

import static com.renralor.singleradio.ui.splash.SplashPresenterTest.await;
import static com.renralor.singleradio.ui.splash.SplashPresenterTest.awaitPosted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.renralor.singleradio.MyApplication;
import com.renralor.singleradio.data.model.RadiosData;
import com.renralor.singleradio.injection.module.ApplicationModule;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {
    private StandInServer server;
    private MainActivity activity;
    /**
     * Keyed by method name, so a repeated call keeps only its latest argument.
     */
    private final Map<String, Object> calls = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick any free port, and port() reports the one it got.
        server = StandInServer.start(0);
        // Set before the activity is built, so the screen's own requests also go to this server.
        ApplicationModule.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-7");
        // The activity is only created, not started or resumed.
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // The screen's own token request comes first; a later request drops the one before it.
        await(() -> !server.tokens().isEmpty());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Attaches a view that records each call's name with its last argument. */
    private MainPresenter recordingPresenter() {
        activity.presenter.attachView((MainMVP) Proxy.newProxyInstance(MainMVP.class.getClassLoader(),
                new Class<?>[]{MainMVP.class}, (p, m, a) -> calls.put(m.getName(), a[a.length - 1])));
        return activity.presenter;
    }

    @Test
    public void openingRegistersTheFcmTokenWithTheDeviceId() throws Exception {
        await(() -> !server.tokens().isEmpty());
        // The session's device id is the ANDROID_ID set in setUp, and the server maps the
        // session's token to that id.
        assertEquals("device-7", activity.mUserSession.getDeviceId());
        assertEquals("device-7", server.tokens().get(activity.mUserSession.getFirebaseToken()));
    }

    @Test
    public void radioListGivesThatPage() throws Exception {
        // Asks for page 2; the server's answer for that page has two radios, the first with id 11.
        recordingPresenter().getRadiosList(activity, MyApplication.API_KEY, 2);
        await(() -> calls.containsKey("onGetRadioList"));
        RadiosData page = (RadiosData) calls.get("onGetRadioList");
        assertEquals(2, page.getRadios().size());
        assertEquals(11, page.getRadios().get(0).getId());
    }

    @Test
    public void fcmTokenIsStoredAndAnErrorMessageShown() throws Exception {
        MainPresenter presenter = recordingPresenter();
        presenter.addFcmToken("token-1", "device-1");
        await(() -> "device-1".equals(server.tokens().get("token-1")));
        // A null token makes the server answer with an error, and its message reaches the view
        // through showSnackBar.
        presenter.addFcmToken(null, "device-1");
        await(() -> calls.containsKey("showSnackBar"));
        assertEquals("token is required", calls.get("showSnackBar"));
    }

    /** A view detached while a request is under way gets no late callback. */
    @Test
    public void detachedViewGetsNoLateCallback() throws Exception {
        MainPresenter presenter = recordingPresenter();
        presenter.getRadiosList(activity, MyApplication.API_KEY, 1);
        // The view is detached after awaitPosted returns, and only then is the main looper run.
        // Any callback already queued therefore runs with no view attached.
        awaitPosted();
        presenter.detachView();
        shadowOf(Looper.getMainLooper()).idle();

        // recordingPresenter attaches the proxy again for a second request of another kind, which
        // is then detached the same way.
        recordingPresenter().addFcmToken("token-2", "device-2");
        awaitPosted();
        presenter.detachView();
        shadowOf(Looper.getMainLooper()).idle();
        // The map is empty, so neither the list response nor the token response reached the
        // detached view.
        assertTrue(calls.isEmpty());
    }
}
