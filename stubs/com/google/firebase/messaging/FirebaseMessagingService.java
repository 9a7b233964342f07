/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService. Firebase is served, but it
 * needs Google Play services on the device, Google's servers and the maker's project settings,
 * none of which can be had here: this plain stand-in is a service whose two callbacks the app's
 * messaging service overrides.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /**
     * Called with this installation's new token. Empty here, for subclasses to override.
     */
    public void onNewToken(String token) {
    }

    /**
     * Called with each push message that reaches the app. Empty here, for subclasses to override.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Clients can't bind to this service: it is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
