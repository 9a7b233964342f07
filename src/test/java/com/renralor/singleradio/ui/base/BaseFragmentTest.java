/*
 * Checks BaseFragment's helpers once the fragment is attached to a SplashActivity. The fragment
 * holds the very same UserSession object as its host. It shows toasts, success and error banners
 * on the host's window, and drives a spinner. The banner checks reuse
 * BaseActivityTest.assertBanner from the same package.
 */
package com.renralor.singleradio.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.renralor.singleradio.R;
import com.renralor.singleradio.ui.splash.SplashActivity;
import com.victor.loading.rotate.RotateLoading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** Hosted in a screen, the fragment gets the screen's UserSession and shows its messages. */
    @Test
    public void hostedFragmentSharesSessionAndShowsMessages() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        // commitNow attaches the container-less fragment synchronously, so mUserSession is already
        // set when the asserts run.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "base").commitNow();
        assertNotNull(fragment.mUserSession);
        assertSame(activity.mUserSession, fragment.mUserSession);

        fragment.showToast("Hi");
        assertEquals("Hi", ShadowToast.getTextOfLatestToast());
        fragment.showSuccessAlert(activity, "Done");
        fragment.showErrorAlert(activity, "Oops");
        // The fragment's success banner uses colorPrimary, where the activity's success banner
        // uses green.
        BaseActivityTest.assertBanner(activity, "Done", R.color.colorPrimary);
        BaseActivityTest.assertBanner(activity, "Oops", R.color.red_btn_bg_color);

        RotateLoading spinner = new RotateLoading(activity);
        fragment.showProgressBar(true, spinner);
        assertNotNull(spinner.getAnimation());
        fragment.showProgressBar(false, spinner);
        assertNull(spinner.getAnimation());
    }
}
