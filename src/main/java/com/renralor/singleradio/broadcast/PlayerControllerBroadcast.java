/*
 * Turns notification button intents into player actions: play/pause, next and previous become
 * PlayerSncEventBus posts on the default EventBus, while cancel calls the service's
 * stopFromNotification directly. Every branch requires RadioManager to hold a service; without one
 * the intent is ignored.
 */
package com.renralor.singleradio.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renralor.singleradio.data.model.PlayerSncEventBus;
import com.renralor.singleradio.player.RadioManager;

import org.greenrobot.eventbus.EventBus;

public class PlayerControllerBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action=intent.getAction();
        boolean isRunning = RadioManager.getService() != null;
        if(action.equals("com.quranradio.radio.INTENT_PLAYPAUSE") && isRunning){

            // The pair posted depends on the service's current state: (1,1) while it is playing,
            // (0,0) otherwise.
            if(RadioManager.getService().isPlaying()){
                EventBus.getDefault().post(new PlayerSncEventBus(1,1));
            }else{
                EventBus.getDefault().post(new PlayerSncEventBus(0,0));
            }
        } else if(action.equals("com.quranradio.radio.INTENT_PLAYNEXT") && isRunning){

            EventBus.getDefault().post(new PlayerSncEventBus(2,2));
        }
        else if(action.equals("com.quranradio.radio.INTENT_PLAYPREVIOUS") && isRunning ){

            EventBus.getDefault().post(new PlayerSncEventBus(3,3));

        }
        else if (action.equals("com.quranradio.radio.INTENT_CANCEL") && isRunning){
            RadioManager.getService().stopFromNotification();
        }
    }
}
