/*
 * Runs the player screen for a radio list read from a bundled JSON asset. onCreate injects the
 * presenter, starts a service and registers with the radio manager and the event bus. It then
 * requests a messaging token, parses the asset into Radio objects and starts the first one before
 * wiring the UI. Playback changes arrive through RadioListener callbacks that update a status
 * label and the play button; the play button, the event bus and the connect callback all go
 * through playRadio's toggle. A repeating 300 ms handler task resizes twenty bar views while
 * playing. A static sleep timer counts down and stops the stream, and onDestroy cancels it.
 */
package com.renralor.singleradio.ui.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renralor.singleradio.MyApplication;
import com.renralor.singleradio.R;
import com.renralor.singleradio.data.model.PlayerSncEventBus;
import com.renralor.singleradio.data.model.Radio;
import com.renralor.singleradio.data.model.RadiosData;
import com.renralor.singleradio.databinding.ActivityMainBinding;
import com.renralor.singleradio.player.RadioListener;
import com.renralor.singleradio.player.RadioManager;
import com.renralor.singleradio.service.OnClearFromRecentService;
import com.renralor.singleradio.ui.base.BaseActivity;
import com.renralor.singleradio.utils.CircularSeekBar;
import com.renralor.singleradio.utils.Utils;
import com.renralor.singleradio.utils.ViewUtil;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MainActivity extends BaseActivity implements MainMVP, RadioListener, View.OnClickListener {
    @Inject
    MainPresenter presenter;

    /**
     * RadioManager.with(this) runs during field initialization, before onCreate. This one manager
     * gets the listener registration in onCreate, connect in onStart and disconnect in onDestroy.
     */
    RadioManager mRadioManager = RadioManager.with(this);
    /**
     * Page number that getData passes to the presenter.
     */
    int currentPage = 1;
    /**
     * Filled with the radios parsed from the asset in onCreate.
     */
    List<Radio> radioList = new ArrayList<>();
    InfiniteScrollAdapter wrapper;
    /**
     * Set only by playRadio; the play button and event-bus messages replay it. Being static, it is
     * shared by every instance and outlives the activity.
     */
    public static Radio currentRadio;
    /**
     * Built lazily by the first showNewTimer call and reused by later ones.
     */
    Dialog timerDialog;
    ActivityMainBinding binding;
    /**
     * Replaced each time showRadioInfoDialog runs; the dialog's close buttons dismiss whichever
     * dialog is stored here.
     */
    AlertDialog alertDialog;
    private Context context;
    /**
     * Runs the equaliser bars; its callbacks are removed in onDestroy.
     */
    Handler handler;

    /**
     * Order matters here: the binding must exist before initUI touches its views, and injection
     * must come before presenter.attachView and before the token callback reads mUserSession.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        ViewUtil.removeStatusBar(MainActivity.this);
        activityComponent().inject(this);
        presenter.attachView(this);

        startService(new Intent(this, OnClearFromRecentService.class));
        mRadioManager.registerListener(this);
        EventBus.getDefault().register(this);
        addFcmToken();
        Gson gson = new Gson();
        // The TypeToken carries the generic element type, so Gson builds Radio objects rather than
        // generic maps.
        Type type = new TypeToken<ArrayList<Radio>>() {}.getType();
        List<Radio> assetRadioList = gson.fromJson(loadJSONFromAsset(), type);
        radioList.addAll(assetRadioList);
        // The asset must hold at least one entry, or get(0) throws IndexOutOfBoundsException. The
        // first entry starts playing at once.
        playRadio(assetRadioList.get(0));

        initUI();

    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; returns
     * null when opening or reading throws IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("radioList.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Fetches the messaging token asynchronously. On failure the listener returns without storing
     * anything; on success it saves the token in the user session and hands it with the device id
     * to the presenter.
     */
    private void addFcmToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    // Get new FCM registration token
                    String token = task.getResult();
                    mUserSession.setFireBaseToken(token);
                    // Log

                    Timber.d("FCMToken received");
                    mUserSession.setFireBaseToken(token);
                    presenter.addFcmToken(token, mUserSession.getDeviceId());
                    Timber.d("FCMToken received");

                });

    }

    @Override
    public void onClick(View view) {
    }

    private void initUI() {

        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread because initUI runs from onCreate.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Bars are resized only while playing; when stopped they keep their last heights,
                // but the task still reschedules itself every 300 ms.
                if (mRadioManager.isPlaying()) {

                    setAnimation(binding.view1);
                    setAnimation(binding.view2);
                    setAnimation(binding.view3);
                    setAnimation(binding.view4);
                    setAnimation(binding.view5);
                    setAnimation(binding.view6);
                    setAnimation(binding.view7);
                    setAnimation(binding.view8);
                    setAnimation(binding.view9);
                    setAnimation(binding.view10);
                    setAnimation(binding.view11);
                    setAnimation(binding.view12);
                    setAnimation(binding.view13);
                    setAnimation(binding.view14);
                    setAnimation(binding.view15);
                    setAnimation(binding.view16);
                    setAnimation(binding.view17);
                    setAnimation(binding.view18);
                    setAnimation(binding.view19);
                    setAnimation(binding.view20);


                }

                // Repeat this same runnable again after 300 ms
                // 'this' is referencing the Runnable object
                handler.postDelayed(this, 300);
            }
        }, 300);


        // Presses are ignored until some radio has been chosen. After that each press toggles
        // through playRadio and gives a short vibration. onRadioConnected also fires this listener
        // through performClick.
        binding.playBtn.setOnClickListener(v -> {
            if (currentRadio == null) {
                return;
            }
            playRadio(currentRadio);
            doVibration();
        });

        binding.timerBtn.setOnClickListener(v -> {
            // A sleep timer can be set only while playing. A null sleepTimer means no countdown
            // is running, which prevents two overlapping countdowns.
            if (mRadioManager.isPlaying() && sleepTimer == null) {
                showNewTimer();
            }
        });

        binding.infoBtn.setOnClickListener(v -> {
            showRadioInfoDialog(v);
        });
    }

    /**
     * Replaces the view's layout params with a fixed 4 dp width, a random 10–20 dp height and a 2
     * dp end margin, so each tick gives each bar a new height.
     */
    private void setAnimation(View view) {
        LinearLayout.LayoutParams lp =   new LinearLayout.LayoutParams(get4_dp(), getRandomNumber());
        lp.setMarginEnd(get2_dp());
        view.setLayoutParams(lp);
        Log.d("NOVA2", lp + "");
    }

    private int getRandomNumber() {
        int min = 10;
        int max = 20;
        // Math.random() lies in [0,1), so multiplying by 11 and truncating gives 0..10 and the
        // result is 10..20 dp inclusive; for example 0.5 gives 5.5, then 5, then 15 dp.
        int random = min + (int) (Math.random() * (max - min + 1));
        return (int) Utils.convertDpToPixel(random, this);
    }
    private int get4_dp() {
        return (int) Utils.convertDpToPixel(4, this);
    }
    private int get2_dp() {
        return (int) Utils.convertDpToPixel(2, this);
    }

    private void showRadioInfoDialog(View v) {
        // Used only as the inflate root with attachToRoot false, so the dialog view is not added
        // to it.
        ViewGroup viewGroup = v.findViewById(android.R.id.content);

// Then we need a LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_about_radio, viewGroup, false);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        // Get the custom alert dialog view widgets reference

        View ivClose = dialogView.findViewById(R.id.ivClose);
        View ivTwitter = dialogView.findViewById(R.id.ivTwitter);
        View ivGmail = dialogView.findViewById(R.id.ivGmail);
        View ivWebsite = dialogView.findViewById(R.id.ivWebsite);
        View stroreBtn = dialogView.findViewById(R.id.stroreBtn);
        View closeBtn = dialogView.findViewById(R.id.closeBtn);

        // Close buttons dismiss the dialog
        ivClose.setOnClickListener(view -> {
            alertDialog.dismiss();

        });

        closeBtn.setOnClickListener(view -> {
            alertDialog.dismiss();
        });

        // getPackageInfo throws when the named app package is not installed; the catch then falls
        // back to a web URL opened by any browser.
        ivTwitter.setOnClickListener(view -> {
            Intent intent;
            try
            {
                this.getPackageManager()
                        .getPackageInfo("com.twitter.android", 0);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=SampleRadio"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            catch (Exception e)
            {
                // no Twitter app, revert to browser
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/SampleRadio"));
            }

            this.startActivity(intent);
        });


        ivGmail.setOnClickListener(view -> {


            // ACTION_SENDTO with a mailto URI limits matches to email apps; the resolveActivity
            // check means nothing is launched when no app can handle it.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:info@radio.example"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, "info@radio.example");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "New Application needed");


            // Verify that the intent will resolve to an activity
            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(emailIntent);
            }

        });

        ivWebsite.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.radio.example "));
            startActivity(intent);

        });

        stroreBtn.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://store.radio.example "));
            startActivity(intent);

        });

        // Set the custom layout as alert dialog view

        builder.setView(dialogView);

        // Finally, display the custom alert dialog
        alertDialog = builder.create();

        // The dialog is shown before its window is resized, because setLayout on a dialog window
        // takes effect only after show().
        alertDialog.show();


        // The dialog takes 90% of the screen in each dimension; for example a 1080×2400 screen
        // gives 972×2160 pixels.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.90);

        alertDialog.getWindow().setLayout(width, height);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The dialog is built only on the first call. Later calls show the cached dialog, so the dials
     * keep their previous positions.
     */
    private void showNewTimer() {
        if (timerDialog == null) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View timer_new_dialog = inflater.inflate(R.layout.timer_new_dialog, null);

            ImageView hours_img = timer_new_dialog.findViewById(R.id.hours_img);
            ImageView minute_img = timer_new_dialog.findViewById(R.id.minute_img);

            Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.hours_2);
            // Scales the dial faces to 250 dp and 175 dp squares; the false filter flag selects
            // nearest-neighbour scaling.
            Bitmap bitmap_scaled2 = Bitmap.createScaledBitmap(bitmap2, (int)Utils.convertDpToPixel(250,context),(int)Utils.convertDpToPixel(250,context), false);//w,h

            Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.minute_2);
            Bitmap bitmap_scaled3 = Bitmap.createScaledBitmap(bitmap3, (int)Utils.convertDpToPixel(175,context),(int)Utils.convertDpToPixel(175,context), false);//w,h

            hours_img.setImageBitmap(bitmap_scaled2);
            minute_img.setImageBitmap(bitmap_scaled3);

            CircularSeekBar hours = timer_new_dialog.findViewById(R.id.seekArc);
            CircularSeekBar min = timer_new_dialog.findViewById(R.id.seekArc2);
            TextView timer_tv = timer_new_dialog.findViewById(R.id.timer_tv);
            View ivClose = timer_new_dialog.findViewById(R.id.ivClose);

            ivClose.setOnClickListener(view ->
                timerDialog.dismiss());

            TextView cancel = timer_new_dialog.findViewById(R.id.timer_new_cancel);
            TextView save = timer_new_dialog.findViewById(R.id.timer_new_save);
            TextView half_hour = timer_new_dialog.findViewById(R.id.timer_new_half_hour);
            TextView hour = timer_new_dialog.findViewById(R.id.timer_new_hour);
            TextView hour_and_half = timer_new_dialog.findViewById(R.id.timer_new_hour_and_half);

            hours.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
                @Override
                public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
                    // Ten hour-dial units make one hour and integer division drops the rest, so
                    // progress 15 reads as 1 hour. The minute dial's progress is taken as minutes
                    // directly.
                    int hours_a = hours.getProgress() / 10;
                    int min_a = min.getProgress();
                    timer_tv.setText(prog2st(hours_a, min_a));
                }

                @Override
                public void onStartTrackingTouch(CircularSeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(CircularSeekBar seekBar) {
                }
            });
            min.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
                @Override
                public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
                    int hours_a = hours.getProgress() / 10;
                    int min_a = min.getProgress();
                    timer_tv.setText(prog2st(hours_a, min_a));
                }

                @Override
                public void onStartTrackingTouch(CircularSeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(CircularSeekBar seekBar) {
                }
            });
            //Cancel the timer dialog
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timerDialog.dismiss();
                }
            });

            //Save the timer value and times
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int hours_a = hours.getProgress() / 10;
                    int min_a = min.getProgress();

                    //cancel the dialog and set the timer
                    int hours_ = hours_a * 60 * 60;
                    int minutes_ = min_a * 60;
                    setTimer((hours_ + minutes_));
                    timerDialog.dismiss();
                }
            });

            // The three presets set the dials to 0/30, 10/0 and 10/30, shown as 00:30, 01:00 and
            // 01:30. The label is refreshed here directly.
            half_hour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hours.setProgress(0);
                    min.setProgress(30);
                    timer_tv.setText(prog2st(hours.getProgress() / 10, min.getProgress()));
                }
            });

            hour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hours.setProgress(10);
                    min.setProgress(0);
                    timer_tv.setText(prog2st(hours.getProgress() / 10, min.getProgress()));
                }
            });

            hour_and_half.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hours.setProgress(10);
                    min.setProgress(30);
                    timer_tv.setText(prog2st(hours.getProgress() / 10, min.getProgress()));
                }
            });

            //Create a new instance of dialog
            timerDialog = new Dialog(context, R.style.dialogTheme);
            timerDialog.setCancelable(true);
            timerDialog.setContentView(timer_new_dialog);
            // On API 19 and later the dialog window draws under a translucent status bar.
            if (Build.VERSION.SDK_INT >= 19) {
                timerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        timerDialog.show();
    }

    /**
     * Pads each part to at least two digits, for example (1, 5) becomes "01:05"; values of 100 or
     * more are not cut.
     */
    private String prog2st(int hours, int min) {
        String toast = "";
        if (hours < 10)
            toast += "0";
        toast += hours + ":";
        if (min < 10)
            toast += "0";
        toast += min;
        return toast;
    }

    /**
     * Null means no countdown is running. setTimer sets it, and onFinish and onDestroy clear it;
     * the timer button checks it before opening the dialog.
     */
    public static CountDownTimer sleepTimer;

    /**
     * A total of zero seconds returns early, so saving with both dials at zero starts nothing and
     * leaves sleepTimer null.
     */
    private void setTimer(long seconds) {
        if (seconds == 0) {
            return;
        }
        // For example 5400 seconds becomes 5,400,000 ms, ticking once a second.
        long sleepMillis = seconds * 1000;
        sleepTimer = (new CountDownTimer(sleepMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {

                    // Splits the remaining time into h:m:s; for example 5,399,000 ms gives 59
                    // seconds, 89 % 60 = 29 minutes and 1 hour, shown as "01:29:59".
                    long seconds1 = (millisUntilFinished / 1000) % 60;
                    long minutes = ((millisUntilFinished / (1000 * 60)) % 60);
                    long hours = ((millisUntilFinished / (1000 * 60 * 60)) % 60);
                    binding.tvPlayerCounter.setVisibility(View.VISIBLE);
                    binding.tvPlayerCounter.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds1));

                } catch (Exception e) {

                    e.printStackTrace();

                }
            }

            @Override
            public void onFinish() {
                // Clears the shared timer before stopping the stream, so the timer button can
                // start a new countdown, then hides the counter.
                sleepTimer.cancel();
                sleepTimer = null;
                stopRadioStream();
                binding.tvPlayerCounter.setVisibility(View.GONE);
            }
        }).start();
    }

    private void stopRadioStream() {
        mRadioManager.stopRadio();
    }

    /**
     * Vibrates for 200 ms, using VibrationEffect on API 26 and later and the older long overload
     * before that.
     */
    public void doVibration() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 200 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            v.vibrate(200);
        }
    }

    /**
     * Acts as a toggle: if the same radio id is already playing it stops, otherwise the radio
     * becomes current and starts. For example, pressing play while the current radio plays stops
     * it, and pressing again starts it, because isPlaying is then false.
     */
    private void playRadio(Radio radio) {
        if (mRadioManager.isPlaying() && currentRadio != null && currentRadio.getId() == radio.getId()) {
            mRadioManager.stopRadio();
            return;
        }

        currentRadio = radio;

        mRadioManager.startRadio(radio);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // connect here pairs with disconnect in onDestroy, not in onStop.
        mRadioManager.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRadioManager.disconnect();
        // Removes the bar runnable, which would otherwise keep rescheduling itself and touching
        // binding views after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // A countdown left running would stop a later screen's playback and block its own timer.
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
    }

    /**
     * Asks the presenter for page currentPage with the app's API key; results come back through
     * onGetRadioList.
     */
    private void getData() {
        presenter.getRadiosList(this, MyApplication.API_KEY, currentPage);
    }

    @Override
    public void onGetRadioList(RadiosData radiosData) {

    }

    @Override
    public void onRadioLoading() {
        // Every listener callback posts its view changes through runOnUiThread, so they run on the
        // main thread whatever thread calls them.
        runOnUiThread(() -> {
            binding.text2.setText("\u062c\u0627\u0631\u064a \u0627\u0644\u062a\u0640\u062d\u0645\u0640\u064a\u0644");
        });
    }

    @Override
    public void onRadioConnected() {
        runOnUiThread(() -> {
            binding.text2.setText("\u0645\u062a\u0640\u0640\u0635\u0644");
            // The click goes through playRadio's toggle: it starts the current radio when it is
            // not playing and stops it when it is.
            binding.playBtn.performClick();
        });

    }

    @Override
    public void onRadioStarted() {
        runOnUiThread(() -> {
            binding.text2.setText("\u0642\u064a\u062f \u0627\u0644\u062a\u0634\u063a\u064a\u0640\u0640\u0644");
            // The button shows the pause icon while a stream is started and the play icon again in
            // onRadioStopped.
            binding.playBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
        });

    }

    @Override
    public void onRadioStopped() {
        runOnUiThread(() -> {
            binding.text2.setText("\u0645\u062a\u0640\u0648\u0642\u0640\u0641");
            binding.playBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_icon));
        });

    }

    @Override
    public void onMetaDataReceived(String key, String value) {
    }

    @Override
    public void onError() {
    }

    /**
     * Delivered on the main thread; any message value other than 0 or 1 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerSncEventBus event) {
        // 0 and 1 both toggle the current radio
        if (event.getMessage() == 0) {
            playRadio(currentRadio);
        } else if (event.getMessage() == 1) {
            playRadio(currentRadio);
        }
    }
}
