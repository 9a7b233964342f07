/*
 * Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection. Firebase is served,
 * but it needs Google Play services on the device, Google's servers and the maker's project
 * settings, none of which can be had here. The real class wraps a connection to time it for
 * Google's performance reports; with no reports to send, this one hands the connection back as
 * it is.
 */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    /**
     * Returns the connection it is given, unchanged.
     */
    public static Object instrument(Object connection) {
        return connection;
    }
}
