/*
 * Sends HTTP pings requested by native code on a background thread and follows a limited number of
 * redirects. handleHttpPingRequest parses the URL, creates a shared cached thread pool on first
 * use and queues pingWithRedirects, returning only whether the URL parsed. Each hop opens a
 * connection through openPingConnection, with automatic redirects off and fixed timeouts, reads
 * the status and follows a 3xx Location manually. Any IOException ends the ping silently, and the
 * response is never passed back to the caller.
 */
package com.opera.android.http;

import com.opera.android.UsedByNative;
import com.opera.android.browser.UserAgent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import unnamed.Request2;

public class HttpPingsHandler {

    public static final int TIMEOUT_MS =
            (int) TimeUnit.SECONDS.toMillis(15);

    public static Executor executor;

    public static void pingWithRedirects(URL url) {
        // The counter goes up after each hop that redirects, so at most four requests are made:
        // after the fourth, ++redirectsFollowed reaches 4 and the loop stops.
        final int MAX_REDIRECTS = 4;
        /* Once an HTTPS connection was made, a redirect back to plain HTTP is
         * not followed. */
        boolean wasHttps = false;
        int redirectsFollowed = 0;

        while (true) {
            Request2 request = null;
            try {
                request = openPingConnection(url);
                if (request.connection instanceof HttpsURLConnection) {
                    wasHttps = true;
                } else if (wasHttps) {
                    return;
                }

                int code = request.getResponseCode();
                if (code >= 300 && code < 400) {
                    code = request.getResponseCode();
                    if (code >= 300 && code < 400) {
                        request.consume();

                        String location =
                                request.connection.getHeaderField("Location");
                        if (location != null) {
                            // Continue to the new location
                            url = new URL(url, location);
                        } else {
                            url = null;
                        }
                    } else {
                        return;
                    }
                } else {
                    // A non-redirect response ends the ping; only 3xx codes lead to another
                    // request.
                    url = null;
                }
            } catch (IOException e) {
                return;
            } finally {
                // This runs on every exit from the try, including the early returns, so each
                // connection is released.
                if (request != null) {
                    request.disconnect();
                }
            }

            if (url == null || ++redirectsFollowed >= MAX_REDIRECTS) {
                return;
            }
        }
    }

    public static Request2 openPingConnection(
            URL url)
            throws IOException {
        boolean keepAlive = false;
        Request2 request = new Request2(url.openConnection(), keepAlive);
        // Redirects are handled by the loop instead, so it can apply its redirect limit and refuse
        // to go from HTTPS back to HTTP.
        request.setFollowRedirects(false);

        request.connection.setConnectTimeout(TIMEOUT_MS);
        request.connection.setReadTimeout(TIMEOUT_MS);
        request.connection.setAllowUserInteraction(false);
        request.connection.setUseCaches(false);

        String userAgentString = UserAgent.getUserAgent();
        request.connection.setRequestProperty("User-Agent", userAgentString);

        return request;
    }

    @UsedByNative
    public static boolean handleHttpPingRequest(String netloc) {
        final URL url;
        try {
            url = new URL(netloc);
        } catch (MalformedURLException e) {
            return false;
        }

        if (executor == null) {
            // Threads in this pool die if they are inactive for 60 seconds.
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(() -> pingWithRedirects(url));

        // True means only that the ping was queued, not that any request succeeded.
        return true;
    }
}
