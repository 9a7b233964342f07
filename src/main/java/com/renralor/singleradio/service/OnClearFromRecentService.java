/*
 * Unbound, non-sticky service whose only job is cleanup when the app's task is removed from
 * recents: it drops its foreground state, cancels the app's notifications and stops itself.
 * Starting it just logs; the system does not recreate it after killing it.
 */
package com.renralor.singleradio.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class OnClearFromRecentService extends Service {
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d("ClearFromRecentService", "Service Started");
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.d("ClearFromRecentService", "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        // Passing true also removes the notification tied to foreground state.
        stopForeground(true);
        Log.e("ClearFromRecentService", "END");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //Cancel notification
        notificationManager.cancel(1);
        // Notification id 1 is cancelled explicitly first, then every remaining notification of
        // the app is cleared.
        notificationManager.cancelAll();
        Log.d("onTaskRemoved", "onDestroy: clear");

        //Cancel service
        stopSelf();
    }
}
