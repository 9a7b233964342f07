/*
 * Builds a RecyclerView over a RadioAdapter with two radios and lays it out under Robolectric. It
 * then checks the row names, the tap callback, and that the first row's logo arrives from a local
 * server.
 */
package com.renralor.singleradio.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renralor.singleradio.R;
import com.renralor.singleradio.data.model.Radio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RadioAdapterTest {

    /** Two radios give two rows with their names and the first one's logo; a tap reports its row. */
    @Test
    public void rowsShowRadiosAndReportTaps() throws Exception {
        // The server is stopped in the finally block, so a failed assertion still releases its
        // port.
        StandInServer server = StandInServer.start(0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            String logo = "http://127.0.0.1:" + server.port() + "/logo.png";
            List<Integer> taps = new ArrayList<>();
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(new RadioAdapter(Arrays.asList(new Radio(1, "First", "", logo),
                    new Radio(2, "Second", "", null)), taps::add));
            // A RecyclerView creates its rows only when it is laid out, so without this measure
            // and layout pass getChildCount would be 0; 800 by 800 pixels leaves room for both
            // rows.
            int spec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
            list.measure(spec, spec);
            list.layout(0, 0, 800, 800);

            assertEquals(2, list.getChildCount());
            assertEquals("First", ((TextView) list.getChildAt(0).findViewById(R.id.radioName)).getText());
            assertEquals("Second", ((TextView) list.getChildAt(1).findViewById(R.id.radioName)).getText());
            // Tapping the second row records 1, its position, whereas its radio's id is 2.
            list.getChildAt(1).performClick();
            assertEquals(Arrays.asList(1), taps);

            ImageView image = list.getChildAt(0).findViewById(R.id.radioImage);
            // The logo loads off the main thread: each 20 ms round runs what was posted to the
            // main looper, until a drawable appears or 5 s pass.
            long end = System.currentTimeMillis() + 5000;
            while (image.getDrawable() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(image.getDrawable() != null);
        } finally {
            server.stop();
        }
    }
}
