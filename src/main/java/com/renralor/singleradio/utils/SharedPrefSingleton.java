package com.renralor.singleradio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renralor.singleradio.data.local.PreferencesHelper;

/**
 * Holds the app's shared preferences (the same file PreferencesHelper uses) once init has run.
 */
public class SharedPrefSingleton {

    private static SharedPreferences sharedPreferences;

    /**
     * Called first in MyApplication.onCreate, so it is set for everything that starts after it.
     */
    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences(PreferencesHelper.PREF_FILE_NAME, Context.MODE_PRIVATE);
    }
}
