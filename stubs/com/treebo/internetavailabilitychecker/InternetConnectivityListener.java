/*
 * Stand-in for the Internet Availability Checker library, which no registry serves: the callback
 * its checker calls when the connection comes or goes.
 */
package com.treebo.internetavailabilitychecker;

public interface InternetConnectivityListener {

    /**
     * Called on the main thread with the connection state after each connectivity change.
     */
    void onInternetConnectivityChanged(boolean isConnected);
}
