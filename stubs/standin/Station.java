/*
 * Stand-in for the radio station, an internet radio server (SHOUTcast/Icecast style) that can't
 * be had here. StandInServer hosts it under /station/:
 * - /station/stream: an endless ICY stream at 128 kbit/s (icy-br) of filler audio bytes; when the
 *   client asks for metadata (Icy-MetaData: 1) a metadata block follows every METADATA_INTERVAL
 *   bytes (icy-metaint) and its StreamTitle changes every TITLE_BLOCKS blocks (about 5 s);
 * - /station/stream.pls and /station/stream.m3u: playlists that name the stream's URL, built from
 *   the request's Host header.
 * It stops writing when the client disconnects.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Station implements HttpHandler {

    public static final int METADATA_INTERVAL = 8192;
    /**
     * 128 kbit/s is 16000 bytes a second, so a block of audio lasts about half a second.
     */
    static final int BYTES_PER_SECOND = 16000;
    static final int TITLE_BLOCKS = 10;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        String streamUrl = "http://" + exchange.getRequestHeaders().getFirst("Host")
                + exchange.getHttpContext().getPath() + "stream";
        try {
            if (name.equals("stream")) {
                stream(exchange);
            } else if (name.equals("stream.pls")) {
                text(exchange, "audio/x-scpls", "[playlist]\nNumberOfEntries=1\nFile1=" + streamUrl
                        + "\nTitle1=Single Radio\nLength1=-1\nVersion=2\n");
            } else if (name.equals("stream.m3u")) {
                text(exchange, "audio/x-mpegurl", "#EXTM3U\n#EXTINF:-1,Single Radio\n" + streamUrl + "\n");
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private static void text(HttpExchange exchange, String contentType, String body) throws IOException {
        StandInServer.send(exchange, 200, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes audio until the client goes away (the write then fails) or the server stops.
     */
    private static void stream(HttpExchange exchange) throws IOException {
        boolean metadata = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.getResponseHeaders().set("icy-name", "Single Radio");
        exchange.getResponseHeaders().set("icy-br", "128");
        if (metadata) {
            exchange.getResponseHeaders().set("icy-metaint", String.valueOf(METADATA_INTERVAL));
        }
        // Length 0: chunked, with no end
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        byte[] audio = new byte[METADATA_INTERVAL];
        // Filler audio: a constant byte, as silence would be
        Arrays.fill(audio, (byte) 0x55);
        try {
            for (int block = 0; !Thread.currentThread().isInterrupted(); block++) {
                out.write(audio);
                if (metadata) {
                    // The title is sent when it changes; the blocks between carry length 0.
                    out.write(block % TITLE_BLOCKS == 0 ? metadataBlock("Song " + (block / TITLE_BLOCKS + 1)) : new byte[1]);
                }
                out.flush();
                Thread.sleep(1000L * METADATA_INTERVAL / BYTES_PER_SECOND);
            }
        } catch (InterruptedException e) {
            // The server is stopping
        }
    }

    /**
     * A length byte (in units of 16 bytes) and "StreamTitle='title';" padded with zeros.
     */
    static byte[] metadataBlock(String title) {
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int units = (text.length + 15) / 16;
        byte[] block = new byte[1 + units * 16];
        block[0] = (byte) units;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }
}
