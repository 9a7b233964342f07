/*
 * Checks that the application has set up its shared objects. Then runs SplashActivity under
 * Robolectric and checks its layout, its animation, its Arabic locale and the single delayed start
 * of MainActivity.
 */
package com.renralor.singleradio.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renralor.singleradio.MyApplication;
import com.renralor.singleradio.R;
import com.renralor.singleradio.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The app starts whole, the splash animates in Arabic, and 5 s later hands over to main once. */
    @Test
    public void appStartsAndSplashOpensMainAfterFiveSeconds() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertNotNull(MyApplication.gson);
        assertNotNull(MyApplication.client);
        assertNotNull(app.getComponent());

        // setup() takes the activity through create, start and resume, so the layout is inflated
        // and the animation started.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertSame(splash.binding.getRoot(), splash.findViewById(R.id.snack_ly).getParent());
        assertNotNull(splash.findViewById(R.id.snack_ly).getAnimation());
        assertEquals("ar", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // A pause and resume before the delay ends; the null check at the end shows that this
        // cycle queued no second start.
        controller.pause().resume();
        // Waits in real time half a second past the 5 s delay, then runs what has been posted to
        // the main looper.
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
