package com.renralor.singleradio.utils;

import android.app.Activity;
import android.content.Intent;

import com.renralor.singleradio.ui.main.MainActivity;

/**
 * Navigation between the app's screens.
 */
public class ActivityUtils {

    /**
     * Opens the main screen and finishes the given activity. Safe to call from any thread: the
     * work is posted to the activity's UI thread.
     */
    public static void goToMainActivity(Activity activity) {
        activity.runOnUiThread(() -> {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        });
    }
}
