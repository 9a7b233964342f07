/*
 * Extends the MultiPlayer AAC decoder to play a Radio, opening its location as a network stream or
 * a local file and feeding that stream to the inherited decoder. play blocks until the decoder
 * returns, while playAsync runs it on a new thread and passes failures to the player callback.
 * Network locations go through openConnection, which calls prepareConnection before connecting and
 * may retry an http location as icy. Streams and HTTP connections are closed in finally blocks, so
 * they are released whether playback ends or fails.
 */
package com.renralor.singleradio.player;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;
import com.renralor.singleradio.data.model.Radio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class Myplayer extends MultiPlayer {
    public Myplayer() {
    }

    public Myplayer(PlayerCallback pc) {
        super(pc);
    }

    public Myplayer(PlayerCallback pc, int audioBufSec, int decodeBufSec) {
        super(pc, audioBufSec, decodeBufSec);
    }

    public void play(Radio radio, int expectedKBitSecRate) throws Exception {
        // Reset before the headers are read, so a rate left over from an earlier stream is not
        // reused.
        this.declaredBitRate = -1;
        int kbs;
        URLConnection urlc = null;
        InputStream istream;
        // A colon in the location means a URL; anything else is a local file path
        if (radio.getUrl().indexOf(':') > 0) {
            urlc = this.openConnection(radio);
            istream = null;
            try {
                if (this.responseCodeCheckEnabled) {
                    this.checkResponseCode(urlc);
                }

                this.processHeaders(urlc);
                istream = this.getInputStream(urlc);
                // With -1, as playAsync(radio) passes, the bitrate declared by the stream is used
                // instead; any other value overrides it.
                if (expectedKBitSecRate == -1) {
                    kbs = this.declaredBitRate;
                } else {
                    kbs = expectedKBitSecRate;
                }

                super.play(istream, kbs);
            } finally {
                // Close errors are swallowed, including when the stream was never opened, so the
                // HTTP disconnect below still runs.
                try {
                    istream.close();
                } catch (Throwable ignored) {
                }

                if (urlc instanceof HttpURLConnection) {
                    try {
                        ((HttpURLConnection) urlc).disconnect();
                    } catch (Throwable ignored) {
                    }
                }

            }
        } else {
            this.processFileType(radio.getUrl());
            FileInputStream fileStream = new FileInputStream(radio.getUrl());

            try {
                // Unlike the network branch, a -1 rate is passed on unchanged to the inherited
                // stream player.
                this.play(fileStream, expectedKBitSecRate);
            } finally {
                try {
                    fileStream.close();
                } catch (Throwable ignored) {
                }

            }
        }

    }

    /**
     * Loops until it has a usable connection: any HTTP response code, or header fields for other
     * connection types. When no code comes back and the check is enabled, an "http:" location is
     * disconnected and retried once as "icy:". Any other location, including "https:", throws
     * IOException.
     */
    protected URLConnection openConnection(Radio radio) throws IOException {
        String location = radio.getUrl();
        while (true) {
            URL url = new URL(location);
            // The connection is wrapped for Firebase Performance monitoring before it is
            // configured or opened.
            URLConnection urlc = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Request properties must be set before connect, because URLConnection rejects them
            // once connected.
            this.prepareConnection(radio, urlc);
            urlc.connect();
            try {
                if (urlc instanceof HttpURLConnection) {
                    HttpURLConnection httpUrlc = (HttpURLConnection) urlc;

                    try {
                        if (httpUrlc.getResponseCode() != -1) {
                            return urlc;
                        }

                        if (!this.responseCodeCheckEnabled) {
                            Log.w("AACPlayer", "No response code, but ignoring - for url " + radio.getUrl());
                            return urlc;
                        }

                        Log.w("AACPlayer", "No response code for url " + radio.getUrl());
                    } catch (Exception e) {
                        // A failure to read the code is treated like a missing code and falls
                        // through to the retry check.
                        Log.w("AACPlayer", "Invalid response code for url " + radio.getUrl() + " - " + e);
                    }
                } else {
                    if (urlc.getHeaderFields() != null) {
                        return urlc;
                    }

                    Log.w("AACPlayer", "No header fields in response for url " + radio.getUrl());
                }

                if (!location.startsWith("http:")) {
                    throw new IOException("Invalid response - no response code / headers detected");
                }

                location = "icy" + location.substring(4);
                Log.i("AACPlayer", "Trying to re-connect as ICY url " + location);
            } catch (Throwable e) {
                // Also reached by the IOException above, so a failed connection is closed before
                // the error propagates.
                if (urlc instanceof HttpURLConnection) {
                    try {
                        ((HttpURLConnection) urlc).disconnect();
                    } catch (Throwable ignored) {
                    }
                }
                throw e;
            }

            // The attempt that returned nothing usable is closed before the loop opens the icy
            // location.
            if (urlc instanceof HttpURLConnection) {
                try {
                    ((HttpURLConnection) urlc).disconnect();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    protected void prepareConnection(Radio radio, URLConnection urlc) {
        if (this.metadataEnabled) {
            // Asks the server to interleave stream metadata into the audio data.
            urlc.setRequestProperty("Icy-MetaData", "1");
        }
    }

    public void playAsync(final Radio radio) {
        this.playAsync(radio, -1);
    }

    public void playAsync(final Radio radio, final int expectedKBitSecRate) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Myplayer.this.play(radio, expectedKBitSecRate);
                } catch (Exception e) {
                    Log.e("AACPlayer", "playAsync():", e);
                    if (Myplayer.this.playerCallback != null) {
                        Myplayer.this.playerCallback.playerException(e);
                    }
                }

            }
        })).start();
    }
}
