/*
 * Performs a blocking HTTP GET and returns the body, decoded as UTF-8, inside a Response. Failures
 * are logged and leave the body null, so callers check getBody rather than catch exceptions.
 * Because it blocks, get must run off the main thread, where Android refuses network access.
 */
package com.brilavan.core.common.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    /**
     * Used for both connecting and reading, so a stalled server can hold a call for about 10 s in
     * each phase.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    public static class Response {
        private String body;

        /** The answer's body; null when the request failed. */
        public String getBody() {
            return body;
        }
    }

    public Response get(String url) {
        Response response = new Response();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // HttpURLConnection throws here for error statuses such as 404, so those also end with
            // a null body.
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads up to 4096 bytes per pass until read returns -1 at end of stream.
            for (int n; (n = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, n);
            }
            input.close();
            response.body = output.toString("UTF-8");
        } catch (IOException e) {
            Log.e("HttpClient", "GET " + url + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }
}
