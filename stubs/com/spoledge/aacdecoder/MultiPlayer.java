/*
 * Stand-in for the aacdecoder library's MultiPlayer, which no registry serves. Only the members
 * this app's Myplayer and RadioPlayerService use are here. The real library decodes the audio
 * with native code and plays it on the device's audio output; neither exists on the JVM, so this
 * stand-in reads the audio bytes and drops them. Everything else is done for real: the response
 * code check, the ICY headers (icy-br, icy-metaint), the ICY metadata blocks inside the stream
 * and the callbacks around the read.
 */
package com.spoledge.aacdecoder;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiPlayer {

    /**
     * One metadata pair: key='value'; (the value may hold quotes, it ends at "';").
     */
    private static final Pattern METADATA_PAIR = Pattern.compile("(\\w+)='(.*?)';");

    protected PlayerCallback playerCallback;
    /**
     * The bit rate the stream's icy-br header declared, in kbit/s; -1 when none did.
     */
    protected int declaredBitRate = -1;
    /**
     * When set, an HTTP answer must carry a 2xx response code.
     */
    protected boolean responseCodeCheckEnabled = true;
    /**
     * When set, the player asks the server to put ICY metadata into the stream.
     */
    protected boolean metadataEnabled = true;
    /**
     * Audio bytes between two ICY metadata blocks (icy-metaint); 0 when the stream has none.
     */
    protected int metadataInterval;
    private volatile boolean stopped;

    public MultiPlayer() {
        this(null);
    }

    public MultiPlayer(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    /**
     * The two sizes are those of the native decoder's audio and decode buffers, which this
     * stand-in doesn't have.
     */
    public MultiPlayer(PlayerCallback playerCallback, int audioBufSec, int decodeBufSec) {
        this(playerCallback);
    }

    /**
     * Ends the play in progress after its current read. A stopped player stays stopped (also for
     * a play that had not begun yet): each play takes a new player.
     */
    public void stop() {
        stopped = true;
    }

    /**
     * Throws unless an HTTP connection answered with a 2xx response code.
     */
    protected void checkResponseCode(URLConnection urlc) throws IOException {
        if (urlc instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) urlc).getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("Invalid HTTP response code " + code + " for " + urlc.getURL());
            }
        }
    }

    /**
     * Reads the ICY headers: icy-br into declaredBitRate and icy-metaint into metadataInterval.
     */
    protected void processHeaders(URLConnection urlc) {
        String bitRate = urlc.getHeaderField("icy-br");
        declaredBitRate = bitRate == null ? -1 : Integer.parseInt(bitRate.trim());
        String interval = urlc.getHeaderField("icy-metaint");
        metadataInterval = interval == null ? 0 : Integer.parseInt(interval.trim());
    }

    protected InputStream getInputStream(URLConnection urlc) throws IOException {
        return urlc.getInputStream();
    }

    /**
     * A local file carries no ICY metadata, so no interval from an earlier stream applies to it.
     */
    protected void processFileType(String file) {
        metadataInterval = 0;
    }

    /**
     * Reads the stream until it ends or stop() is called, passing the pairs of each ICY metadata
     * block to playerCallback. playerStarted comes before the read and playerStopped after it;
     * a failure is thrown to the caller once playerStopped has been called.
     *
     * @param expectedKBitSecRate the stream's bit rate in kbit/s, or -1 when unknown; the native
     *                            decoder sizes its buffers with it, this stand-in has none
     */
    public void play(InputStream is, int expectedKBitSecRate) throws Exception {
        if (playerCallback != null) {
            playerCallback.playerStarted();
        }
        try {
            DataInputStream in = new DataInputStream(is);
            byte[] audio = new byte[4096];
            // Audio bytes left before the next metadata block
            int untilMetadata = metadataInterval;
            while (!stopped) {
                int wanted = metadataInterval > 0 ? Math.min(audio.length, untilMetadata) : audio.length;
                int read = in.read(audio, 0, wanted);
                if (read < 0) {
                    break;
                }
                // The audio bytes are dropped here: decoding and output are the device's.
                untilMetadata -= read;
                if (metadataInterval > 0 && untilMetadata == 0) {
                    readMetadata(in);
                    untilMetadata = metadataInterval;
                }
            }
        } finally {
            if (playerCallback != null) {
                // No decoder, so no performance figure to report.
                playerCallback.playerStopped(0);
            }
        }
    }

    /**
     * A metadata block is one length byte (in units of 16 bytes, 0 for no change) followed by
     * that many bytes of "key='value';" pairs padded with zeros.
     */
    private void readMetadata(DataInputStream in) throws IOException {
        byte[] block = new byte[in.readUnsignedByte() * 16];
        in.readFully(block);
        Matcher pair = METADATA_PAIR.matcher(new String(block, StandardCharsets.UTF_8));
        while (pair.find()) {
            if (playerCallback != null) {
                playerCallback.playerMetadata(pair.group(1), pair.group(2));
            }
        }
    }
}
