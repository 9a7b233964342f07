/*
 * Stand-in for the aacdecoder library's PlayerCallback, which no registry serves: the callbacks a
 * MultiPlayer makes to its user while it plays. Only the ones this app's player uses are here.
 */
package com.spoledge.aacdecoder;

public interface PlayerCallback {

    /**
     * Called when the player starts reading the stream.
     */
    void playerStarted();

    /**
     * Called when the player stops, because the stream ended, stop() was called or reading
     * failed. In the last case playerException may follow.
     *
     * @param perf how much faster than the audio output the decoder was, in percent
     */
    void playerStopped(int perf);

    /**
     * Called when playing fails.
     */
    void playerException(Throwable t);

    /**
     * Called for each key/value pair of the stream's ICY metadata, e.g. ("StreamTitle", "Song").
     */
    void playerMetadata(String key, String value);
}
