/*
 * Shows the splash screen with an Arabic locale and an animation, attaches SplashPresenter, and
 * after a five-second wait on a background thread opens the main activity. startTimer creates that
 * thread at most once, from onResume or from onGetAppSettings, whichever runs first. The thread
 * always ends by calling goToNextInterface, even when it is interrupted.
 */
package com.renralor.singleradio.ui.splash;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renralor.singleradio.R;
import com.renralor.singleradio.data.model.AppSettingsData;
import com.renralor.singleradio.databinding.ActivitySplashBinding;
import com.renralor.singleradio.ui.base.BaseActivity;
import com.renralor.singleradio.utils.ActivityUtils;
import com.renralor.singleradio.utils.Utils;
import com.renralor.singleradio.utils.ViewUtil;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class SplashActivity extends BaseActivity implements SplashMVP {
    /**
     * Wait in milliseconds before leaving the splash screen; 5000 is five seconds.
     */
    private static final int SPLASH_TIME_OUT = 5000;
    ActivitySplashBinding binding;
    @Inject
    SplashPresenter splashPresenter;
    /**
     * The one timer this screen starts; null until then.
     */
    private Thread timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtil.removeStatusBar(this);

        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setLanguage(new Locale("ar"));
        // Injection must come before attachView, since splashPresenter stays null until it runs.
        activityComponent().inject(this);
        //attach Presenter
        splashPresenter.attachView(this);


        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_anim);
        // The animation starts on the snack_ly view, which is looked up directly rather than
        // through the binding.
        findViewById(R.id.snack_ly).startAnimation(animation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume starts the timer; later ones find it running.
        startTimer();
    }

    private void startTimer() {
        if (timer != null) {
            return;
        }
        timer = new Thread() {
            public void run() {
                try {
                    // This Thread has no Runnable target, so super.run returns at once and only
                    // the sleep matters.
                    super.run();
                    sleep(SPLASH_TIME_OUT);
                } catch (InterruptedException e) {
                    Timber.e("SplashActivity");
                } finally {
                    // Placed in finally, so an interrupted sleep still navigates, only sooner.
                    // This call runs on the timer thread, not the main thread.
                    goToNextInterface();
                }
            }
        };
        timer.start();
    }

    private void goToNextInterface() {
        // A screen destroyed meanwhile, e.g. the first one that setLanguage recreates, opens none.
        if (!isDestroyed()) {
            ActivityUtils.goToMainActivity(SplashActivity.this);
        }
    }

    @Override
    public void onGetAppSettings(AppSettingsData appSettingsData) {
        // A failed logo load is only logged; the timer starts either way unless it runs already.
        try {
            Utils.loadImage(this, appSettingsData.getAppSettings().getAppLogo(), binding.appImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startTimer();
    }

    @Override
    protected void onDestroy() {
        // Detaching disposes the presenter's pending settings request before the activity is torn
        // down.
        splashPresenter.detachView();
        super.onDestroy();
    }
}
