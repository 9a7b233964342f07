/*
 * Exercises Myplayer directly, recording each PlayerCallback call as a string so that the order of
 * events can be compared with an expected list. One test streams from StandInServer on a free
 * port, and one plays a local file through the blocking play. A third uses a bare socket whose
 * answer starts with an ICY status line instead of an HTTP one. Waiting reuses
 * RadioPlayerTest.await.
 */
package com.renralor.singleradio.player;

import static com.renralor.singleradio.player.RadioPlayerTest.await;
import static org.junit.Assert.assertEquals;

import com.renralor.singleradio.data.model.Radio;
import com.spoledge.aacdecoder.PlayerCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job 2: the stream engine, Myplayer on the aacdecoder stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyplayerTest {
    /**
     * Synchronized because playAsync reports from another thread while the test thread reads the
     * list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final Myplayer player = new Myplayer(new PlayerCallback() {
        public void playerStarted() { events.add("started"); }
        public void playerStopped(int perf) { events.add("stopped"); }
        public void playerException(Throwable t) { events.add("error"); }
        public void playerMetadata(String key, String value) { events.add(key + "=" + value); }
    });

    @Test
    public void icyStreamGivesItsMetadataUntilStopped() throws Exception {
        // Port 0 asks the system for a free port, which port() reads back.
        StandInServer server = StandInServer.start(0);
        try {
            player.playAsync(new Radio(1, "Station", "http://127.0.0.1:" + server.port() + "/station/stream", null));
            await(() -> events.contains("StreamTitle=Song 1"));
            player.stop();
            await(() -> events.contains("stopped"));
            assertEquals(List.of("started", "StreamTitle=Song 1", "stopped"), events);
        } finally {
            server.stop();
        }
    }

    @Test
    public void localFilePlaysToItsEnd() throws Exception {
        File file = File.createTempFile("radio", ".mp3");
        // Ten thousand zero bytes stand as the file's content.
        Files.write(file.toPath(), new byte[10000]);
        // play blocks until the file ends: the events are asserted right after it returns, with no
        // await.
        player.play(new Radio(1, "File", file.getPath(), null), -1);
        assertEquals(List.of("started", "stopped"), events);
    }

    /** No answer has an HTTP status line: one more try as ICY, then an error, not endless reconnects. */
    @Test
    public void answerWithoutStatusLineEndsInError() throws Exception {
        // Listens only on the loopback address, with a backlog of 2, on a free port.
        ServerSocket socket = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    // The request ends with an empty line
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    // Reads header lines up to the blank line that ends the request, so the answer
                    // is sent only after the whole request.
                    while (!in.readLine().isEmpty()) {
                    }
                    // An ICY status line followed straight by the blank line that ends the
                    // headers, with no body.
                    client.getOutputStream().write("ICY 200 OK\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } catch (Exception ignored) {
                }
            }
        }).start();
        try {
            player.playAsync(new Radio(1, "Icy", "http://127.0.0.1:" + socket.getLocalPort() + "/", null));
            await(() -> events.contains("error"));
        } finally {
            socket.close();
        }
        // Checked after the socket is closed: the answer must give only an error, with no started
        // or stopped event.
        assertEquals(List.of("error"), events);
    }
}
