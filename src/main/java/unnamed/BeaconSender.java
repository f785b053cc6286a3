package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Fires auction beacons (win and loss notices): a GET to the given URL whose answer is read and
 * dropped. Callers run it on {@link #EXECUTOR}, off the main thread.
 */
public final class BeaconSender {
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static BeaconSender instance;

    public final String userAgent;

    public BeaconSender(Context context) {
        this.userAgent = System.getProperty("http.agent", context.getPackageName());
    }

    public static synchronized BeaconSender get(Context context) {
        if (instance == null) {
            instance = new BeaconSender(context.getApplicationContext());
        }
        return instance;
    }

    /** Sends the beacon with the given extra headers (none when null); failures are dropped. */
    public void send(String url, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            connection.getResponseCode();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[1024];
            while (in.read(buffer) != -1) {
                // drained so the connection can be reused
            }
            in.close();
        } catch (IOException | IllegalArgumentException e) {
            // A beacon that can't be delivered is not retried.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
