/*
 * Callbacks for radio playback state changes, connection, errors and received stream metadata.
 */
package com.renralor.singleradio.player;

public interface RadioListener {

    void onRadioLoading();

    void onRadioStarted();

    void onRadioStopped();

    void onMetaDataReceived(String key, String value);

    void onError();

    void onRadioConnected();
}
