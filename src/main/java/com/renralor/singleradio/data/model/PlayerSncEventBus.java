package com.renralor.singleradio.data.model;

/**
 * EventBus event posted by the notification controls; message tells the main screen what to do
 * (0 and 1 toggle playback).
 */
public class PlayerSncEventBus {
    private final int message;
    private final int type;

    public PlayerSncEventBus(int message, int type) {
        this.message = message;
        this.type = type;
    }

    public int getMessage() {
        return message;
    }
}
