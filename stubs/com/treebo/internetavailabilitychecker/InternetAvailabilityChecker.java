/*
 * Stand-in for the Internet Availability Checker library, which no registry serves: it listens to
 * the system's connectivity broadcast and tells its listeners, on each change, whether the active
 * network is connected.
 */
package com.treebo.internetavailabilitychecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class InternetAvailabilityChecker {

    private static InternetAvailabilityChecker sInstance;

    private final ConnectivityManager mConnectivityManager;
    /**
     * Held weakly, so a listener that is never removed drops out of this set once it is collected.
     */
    private final Set<InternetConnectivityListener> mListeners =
            Collections.newSetFromMap(new WeakHashMap<>());

    private InternetAvailabilityChecker(Context context) {
        mConnectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The system sends this broadcast each time the active network changes or loses its
        // connection; it is delivered on the main thread.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifyListeners(isConnected());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Starts the checker on the application of the given context. Each call starts a new checker
     * with no listeners and makes it the one getInstance returns.
     */
    public static void init(Context context) {
        sInstance = new InternetAvailabilityChecker(context.getApplicationContext());
    }

    /**
     * Returns the checker started by init, or null before init has run.
     */
    public static InternetAvailabilityChecker getInstance() {
        return sInstance;
    }

    public void addInternetConnectivityListener(InternetConnectivityListener listener) {
        mListeners.add(listener);
    }

    public void removeInternetConnectivityListener(InternetConnectivityListener listener) {
        mListeners.remove(listener);
    }

    /**
     * True when the system reports an active network that is connected.
     */
    private boolean isConnected() {
        NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private void notifyListeners(boolean isConnected) {
        for (InternetConnectivityListener listener : mListeners) {
            listener.onInternetConnectivityChanged(isConnected);
        }
    }
}
