/*
 * Stand-in for the Bungee library, which no registry serves: ready-made activity transitions. Its
 * animations are in stubs/res/anim, for which the build generates spencerstudios.com.bungeelib.R.
 */
package spencerstudios.com.bungeelib;

import android.app.Activity;
import android.content.Context;

public class Bungee {

    /**
     * Called right after an activity finishes: the leaving activity slides down off the screen
     * while the one below it slides down into place. The context must be that activity.
     */
    public static void slideDown(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.slide_down_enter,
                R.anim.slide_down_exit);
    }
}
