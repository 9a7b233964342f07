/*
 * Stand-in for Firebase's FirebaseApp. Firebase is served, but it needs Google Play services on
 * the device, Google's servers and the maker's project settings, none of which can be had here:
 * this plain stand-in only keeps the application that the other Firebase stand-ins work in.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp sDefaultApp;

    private final Context mApplicationContext;

    private FirebaseApp(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    /**
     * Makes the application of the given context the default app and returns it.
     */
    public static FirebaseApp initializeApp(Context context) {
        sDefaultApp = new FirebaseApp(context.getApplicationContext());
        return sDefaultApp;
    }

    /**
     * Returns the default app, or null before initializeApp has run.
     */
    public static FirebaseApp getInstance() {
        return sDefaultApp;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }
}
