/*
 * Fetches or posts to one beacon URL per send call, and get lazily makes one shared instance that
 * keeps the application context. send does blocking network I/O on the thread that calls it.
 * EXECUTOR is a single-threaded executor that runs the tasks given to it one after another.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Sends auction beacons (win and loss notices); the beacons run on EXECUTOR, one at a time. */
public final class BeaconSender {
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    public static BeaconSender instance;

    public final Context context;

    public BeaconSender(Context context) {
        this.context = context;
    }

    public static synchronized BeaconSender get(Context context) {
        if (instance == null) {
            // Keeping the application context stops the shared instance from holding an Activity.
            instance = new BeaconSender(context.getApplicationContext());
        }
        return instance;
    }

    /** A GET, or a POST of the body when there is one; failures are only logged. */
    public void send(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // With both timeouts at 10000 ms, a silent server can hold the thread about 10 s to
            // connect and 10 s per read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Reading the status sends the request and waits for the answer, and any status, even
            // an error code, counts as sent.
            connection.getResponseCode();
        } catch (IOException | RuntimeException e) {
            // A malformed URL lands here as an IOException, and a URL that is not HTTP lands here
            // as a ClassCastException.
            Logger5.warn("Beacon failed: " + url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
