package com.renralor.singleradio.player;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class StreamLinkDecoder extends AsyncTask<Void, Void, String> {
    String streamUrl;
    StringBuilder response;

    public StreamLinkDecoder(String streamUrl) {

        this.streamUrl = streamUrl;
    }

    @Override
    protected String doInBackground(Void... values) {
        try {
            URL url = new URL(streamUrl);
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // The reader, and with it the connection's stream, is closed even when reading fails.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                response = new StringBuilder();

                String line;
                // Only the first line holding a link is used
                while ((line = reader.readLine()) != null) {
                    // The match is a plain substring search, so any "http" text counts, and
                    // everything before it on the line is dropped.
                    if (line.contains("http")) {
                        line = line.substring(line.indexOf("http"));
                        response.append(line);
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The builder stays null only when opening the connection failed, because it is created as
        // soon as the stream is available.
        if (response == null) {
            return "";
        } else
            return response.toString();
    }

}
