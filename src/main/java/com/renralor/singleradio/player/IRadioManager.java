/*
 * Contract for a radio playback controller: connecting and disconnecting, starting and stopping a
 * Radio, reporting play state, managing RadioListener callbacks and updating the playback
 * notification with either a resource id or a Bitmap image.
 */
package com.renralor.singleradio.player;

import android.graphics.Bitmap;

import com.renralor.singleradio.data.model.Radio;

public interface IRadioManager {

    void setLogging(boolean logging);

    void connect();

    void disconnect();

    void startRadio(Radio currentRadio);

    void stopRadio();

    boolean isPlaying();

    void registerListener(RadioListener listener);

    void unregisterListener(RadioListener listener);

    void updateNotification(final String appName, final String songName, final int iconResId,
                            final int iconDrawableResId);

    void updateNotification(final String appName, final String songName, final int iconResId,
                            final Bitmap bitmap);
}
