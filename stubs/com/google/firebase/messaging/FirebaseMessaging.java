/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging. Firebase is served, but it needs
 * Google Play services on the device, Google's servers and the maker's project settings, none of
 * which can be had here: this plain stand-in makes this installation's token itself, keeps it in
 * shared preferences, and answers with completed tasks of the real play-services-tasks Task.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREF_FILE_NAME = "firebase_messaging";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences mPref;

    private FirebaseMessaging(Context context) {
        mPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the messaging of the default FirebaseApp; FirebaseApp.initializeApp must have run.
     * Every instance reads the same stored token.
     */
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
    }

    /**
     * Returns a completed task holding this installation's token. The first call makes a random
     * token and stores it; later calls, in this process or the next, give back the same one.
     */
    public Task<String> getToken() {
        String token = mPref.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            mPref.edit().putString(KEY_TOKEN, token).apply();
        }
        return Tasks.forResult(token);
    }

    /**
     * Topic subscriptions live on Google's servers, which can't be reached here: the returned task
     * is already completed successfully.
     */
    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }
}
