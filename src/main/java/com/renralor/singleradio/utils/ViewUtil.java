package com.renralor.singleradio.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Small view helpers shared by the screens.
 */
public class ViewUtil {

    /**
     * Shows the message in a short toast.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the status bar by making the activity's window full screen. Only a window flag is
     * set, so this may be called before or after setContentView.
     */
    public static void removeStatusBar(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
