/*
 * Wraps one private SharedPreferences file with typed put, get and remove helpers keyed by plain
 * strings. Writes use apply(), which updates memory at once and saves to disk in the background,
 * except clearSharedPreferences, which uses commit() and blocks until the write finishes.
 */
package com.renralor.singleradio.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renralor.singleradio.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreferencesHelper {

    public static final String PREF_FILE_NAME = "android_home_agent_pref_file";
    private final SharedPreferences mPref;
    private final String currentUserKey = "userSession_admin";
    private final String selectedStateKey = "selectedStateKey";
    Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();

    @Inject
    public PreferencesHelper(@ApplicationContext Context context) {
        mPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void clear() {
        mPref.edit().clear().apply();
    }

    public void addWithKey(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    public void addWithKey(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }


    /**
     * Missing keys read as an empty string, and removeKey stores that same empty string, so a
     * removed key and an absent one look alike to callers.
     */
    public String getWithKey(String key) {
        return mPref.getString(key, "");
    }

    /**
     * Int reads default to -1, matching the value removeIntKey writes.
     */
    public int getIntWithKey(String key) {
        return mPref.getInt(key, -1);
    }

    public void removeKey(String key) {
        mPref.edit().putString(key, "").apply();
    }

    public void removeIntKey(String key) {
        mPref.edit().putInt(key, -1).apply();
    }


    public void clearSharedPreferences() {
        mPref.edit().clear().commit();
    }



    public void removeUserSession() {
        mPref.edit().putString("", null).apply();
    }



}
