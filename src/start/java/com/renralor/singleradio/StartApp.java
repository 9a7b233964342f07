package com.renralor.singleradio;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.renralor.singleradio.player.RadioManager;
import com.renralor.singleradio.player.RadioPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the system would, with Robolectric as its Android host: the stand-in server
 * from stubs/, then the launcher activity that the manifest names. It prints each screen it reaches
 * and the main screen's status line and player state as they change, and saves a PNG of each
 * screen under target/screens/. Run with `mvn -B test -Pstart`; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(18080);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The system creates the radio service that RadioManager binds.
            RadioPlayerService service = Robolectric.buildService(RadioPlayerService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, RadioPlayerService.class), service.onBind(null));

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<? extends Activity> splash = open(launch);
            // The splash waits 5 s on its own thread, then opens the next screen.
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null) {
                throw new AssertionError("the splash opened no screen");
            }
            // The splash closes itself right after it opens the next screen.
            for (int i = 0; i < 20 && !splash.get().isFinishing(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("splash finishing: " + splash.get().isFinishing());
            Activity main = open(next).get();

            // The status line prints itself as it changes (see open); this waits for the stream.
            for (int i = 0; i < 60; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            save(main);
            service.stopFromNotification();
        } finally {
            server.stop();
        }
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        TextView status = controller.get().findViewById(R.id.text2);
        if (status != null) {
            status.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    RadioPlayerService service = RadioManager.getService();
                    System.out.println("status: " + s + " | playing: " + (service != null && service.isPlaying()));
                }
            });
        }
        controller.start().postCreate(null).resume().visible();
        System.out.println("screen: " + type.getSimpleName());
        // Lets the screen's opening animation run before it is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        save(controller.get());
        return controller;
    }

    private static void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
