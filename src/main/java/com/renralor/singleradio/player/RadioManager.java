package com.renralor.singleradio.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.renralor.singleradio.data.model.Radio;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's link to RadioPlayerService: connect() starts and binds the service and hands it this
 * manager's listeners; the play, stop and notification calls go to the service once it is bound.
 */
public class RadioManager implements IRadioManager {

    /**
     * The service while at least one manager is bound to it, null otherwise.
     */
    private static RadioPlayerService service;
    private static int boundManagers;

    private final Context context;
    private final List<RadioListener> listeners = new ArrayList<>();
    private boolean logging;
    private boolean bound;
    private boolean connected;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((RadioPlayerService.LocalBinder) binder).getService();
            service.setLogging(logging);
            connected = true;
            for (RadioListener listener : listeners) {
                service.registerListener(listener);
            }
            for (RadioListener listener : listeners) {
                listener.onRadioConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connected = false;
            service = null;
        }
    };

    private RadioManager(Context context) {
        this.context = context;
    }

    /**
     * A new manager for each caller. The context is kept and used only from connect() on, so an
     * activity may call this while it is being constructed.
     */
    public static RadioManager with(Context context) {
        return new RadioManager(context);
    }

    public static RadioPlayerService getService() {
        return service;
    }

    @Override
    public void setLogging(boolean logging) {
        this.logging = logging;
        if (service != null) {
            service.setLogging(logging);
        }
    }

    /**
     * Starts the service and binds it; the listeners get onRadioConnected once it is bound. A
     * manager that is already bound stays as it is.
     */
    @Override
    public void connect() {
        if (bound) {
            return;
        }
        Intent intent = new Intent(context, RadioPlayerService.class);
        context.startService(intent);
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (bound) {
            boundManagers++;
        }
    }

    /**
     * Takes this manager's listeners off the service and unbinds it.
     */
    @Override
    public void disconnect() {
        if (!bound) {
            return;
        }
        if (connected && service != null) {
            for (RadioListener listener : listeners) {
                service.unregisterListener(listener);
            }
        }
        context.unbindService(connection);
        bound = false;
        connected = false;
        boundManagers--;
        if (boundManagers == 0) {
            service = null;
        }
    }

    /**
     * Plays the station; before the service is bound this does nothing.
     */
    @Override
    public void startRadio(Radio currentRadio) {
        if (service != null) {
            service.play(currentRadio);
        }
    }

    @Override
    public void stopRadio() {
        if (service != null) {
            service.stop();
        }
    }

    @Override
    public boolean isPlaying() {
        return service != null && service.isPlaying();
    }

    @Override
    public void registerListener(RadioListener listener) {
        listeners.add(listener);
        if (connected && service != null) {
            service.registerListener(listener);
        }
    }

    @Override
    public void unregisterListener(RadioListener listener) {
        listeners.remove(listener);
        if (service != null) {
            service.unregisterListener(listener);
        }
    }

    @Override
    public void updateNotification(final String appName, final String songName, final int iconResId,
                                   final int iconDrawableResId) {
        if (service != null) {
            service.updateNotification(appName, songName, iconResId, iconDrawableResId);
        }
    }

    @Override
    public void updateNotification(final String appName, final String songName, final int iconResId,
                                   final Bitmap bitmap) {
        if (service != null) {
            service.updateNotification(appName, songName, iconResId, bitmap);
        }
    }
}
