package com.renralor.singleradio.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.renralor.singleradio.R;
import com.renralor.singleradio.broadcast.PlayerControllerBroadcast;
import com.renralor.singleradio.data.model.Radio;
import com.spoledge.aacdecoder.PlayerCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one station at a time with Myplayer and tells the registered listeners how it goes.
 * Once a station plays it shows notification 1, whose play/pause, previous, next and close
 * actions are broadcast to PlayerControllerBroadcast. RadioManager binds it through LocalBinder.
 */
public class RadioPlayerService extends Service {

    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "radio_player";
    public static final String INTENT_PLAYPAUSE = "com.quranradio.radio.INTENT_PLAYPAUSE";
    public static final String INTENT_PLAYPREVIOUS = "com.quranradio.radio.INTENT_PLAYPREVIOUS";
    public static final String INTENT_PLAYNEXT = "com.quranradio.radio.INTENT_PLAYNEXT";
    public static final String INTENT_CANCEL = "com.quranradio.radio.INTENT_CANCEL";
    private static final String TAG = "RadioPlayerService";

    private final IBinder binder = new LocalBinder();
    private final List<RadioListener> listeners = new CopyOnWriteArrayList<>();
    private NotificationManager notificationManager;
    /**
     * The station being loaded or played; null when stopped.
     */
    private Playback playback;
    private boolean playing;
    private boolean notificationShown;
    private boolean logging;
    // What the notification shows; updateNotification changes it
    private String title;
    private String text;
    private int smallIconResId = R.mipmap.ic_launcher_round;
    private Bitmap largeIcon;

    public class LocalBinder extends Binder {
        public RadioPlayerService getService() {
            return RadioPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        title = getString(R.string.app_name);
        // From Android 8 a notification needs a channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopFromNotification();
        super.onDestroy();
    }

    public void registerListener(RadioListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(RadioListener listener) {
        listeners.remove(listener);
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    /**
     * Stops what plays and starts the station. A playlist link (.pls, .m3u) is first read by
     * StreamLinkDecoder on a background thread, and the first stream link in it is played.
     */
    public synchronized void play(final Radio radio) {
        stop();
        final Playback current = new Playback();
        playback = current;
        text = radio.getName();
        log("Loading " + radio.getUrl());
        for (RadioListener listener : listeners) {
            listener.onRadioLoading();
        }
        String url = radio.getUrl();
        if (url.endsWith(".pls") || url.endsWith(".m3u")) {
            new StreamLinkDecoder(url) {
                @Override
                protected void onPostExecute(String streamUrl) {
                    log("Playlist " + url + " names " + streamUrl);
                    synchronized (RadioPlayerService.this) {
                        // Nothing to do when the station was stopped or replaced meanwhile
                        if (playback == current) {
                            current.player.playAsync(new Radio(radio.getId(), radio.getName(), streamUrl, radio.getLogo()));
                        }
                    }
                }
            }.execute();
        } else {
            current.player.playAsync(radio);
        }
    }

    /**
     * Stops the station being loaded or played, if any; the listeners get onRadioStopped and the
     * notification, if shown, offers play again.
     */
    public synchronized void stop() {
        if (playback == null) {
            return;
        }
        log("Stop");
        playback.cancelled = true;
        playback.player.stop();
        playback = null;
        stopped();
    }

    /**
     * Stops playback and removes the notification (its close action).
     */
    public synchronized void stopFromNotification() {
        stop();
        notificationManager.cancel(NOTIFICATION_ID);
        notificationShown = false;
    }

    /**
     * Sets the notification's title, text, small icon and, decoded from a drawable resource, its
     * image.
     */
    public void updateNotification(String appName, String songName, int iconResId, int iconDrawableResId) {
        updateNotification(appName, songName, iconResId, BitmapFactory.decodeResource(getResources(), iconDrawableResId));
    }

    /**
     * Sets the notification's title, text, small icon and image; a shown notification is
     * redrawn at once.
     */
    public synchronized void updateNotification(String appName, String songName, int iconResId, Bitmap bitmap) {
        title = appName;
        text = songName;
        smallIconResId = iconResId;
        largeIcon = bitmap;
        if (notificationShown) {
            showNotification();
        }
    }

    private void stopped() {
        playing = false;
        if (notificationShown) {
            showNotification();
        }
        for (RadioListener listener : listeners) {
            listener.onRadioStopped();
        }
    }

    private void showNotification() {
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(smallIconResId)
                .setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(largeIcon)
                // Play/pause shows what pressing it does now
                .addAction(playing ? R.drawable.ic_pause : R.drawable.play_icon,
                        "\u062a\u0634\u063a\u064a\u0644/\u0625\u064a\u0642\u0627\u0641", broadcast(INTENT_PLAYPAUSE))
                .addAction(android.R.drawable.ic_media_previous, "\u0627\u0644\u0633\u0627\u0628\u0642",
                        broadcast(INTENT_PLAYPREVIOUS))
                .addAction(android.R.drawable.ic_media_next, "\u0627\u0644\u062a\u0627\u0644\u064a",
                        broadcast(INTENT_PLAYNEXT))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.close),
                        broadcast(INTENT_CANCEL))
                .build();
        notificationManager.notify(NOTIFICATION_ID, notification);
        notificationShown = true;
    }

    /**
     * A broadcast of the action to PlayerControllerBroadcast.
     */
    private PendingIntent broadcast(String action) {
        Intent intent = new Intent(this, PlayerControllerBroadcast.class).setAction(action);
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }

    /**
     * One play of a station: its player and that player's callbacks, which come on the player's
     * thread. Callbacks of a play that is no longer the current one change nothing.
     */
    private class Playback implements PlayerCallback {
        final Myplayer player = new Myplayer(this);
        /**
         * Set when stop() ended this play.
         */
        boolean cancelled;

        @Override
        public void playerStarted() {
            synchronized (RadioPlayerService.this) {
                if (playback != this) {
                    return;
                }
                log("Started");
                playing = true;
                showNotification();
                for (RadioListener listener : listeners) {
                    listener.onRadioStarted();
                }
            }
        }

        @Override
        public void playerMetadata(String key, String value) {
            synchronized (RadioPlayerService.this) {
                if (playback != this) {
                    return;
                }
                log("Metadata " + key + "=" + value);
                for (RadioListener listener : listeners) {
                    listener.onMetaDataReceived(key, value);
                }
            }
        }

        /**
         * The stream ended by itself, or its read failed (playerException follows).
         */
        @Override
        public void playerStopped(int perf) {
            synchronized (RadioPlayerService.this) {
                if (playback != this) {
                    return;
                }
                log("Stream ended");
                playback = null;
                stopped();
            }
        }

        /**
         * Playing failed, before the stream started or while it played: the listeners get
         * onError, then the stopped state.
         */
        @Override
        public void playerException(Throwable t) {
            synchronized (RadioPlayerService.this) {
                if (cancelled) {
                    return;
                }
                log("Error " + t);
                for (RadioListener listener : listeners) {
                    listener.onError();
                }
                playerStopped(0);
            }
        }
    }
}
