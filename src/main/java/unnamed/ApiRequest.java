/*
 * Performs one blocking HTTP exchange and reports the outcome on the main looper. run() sets both
 * timeouts, sends the body as a POST when there is one, reads the whole reply into memory as UTF-8
 * text and posts it to onResult; a non-2xx status or any exception goes through fail to onError
 * instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One call to the in-house ad server: posts the JSON body (a GET without one) and hands the
 * response text to the callback on the main thread, or the HTTP status / -1 and a message.
 */
public class ApiRequest {
    public final String url;
    public final int timeoutSeconds;
    public final String body;
    public final ResultCallback4<Object> callback;

    public ApiRequest(String url, int timeoutSeconds, String body, ResultCallback4<Object> callback) {
        this.url = url;
        this.timeoutSeconds = timeoutSeconds;
        this.body = body;
        this.callback = callback;
    }

    /**
     * Blocks on the network, so it belongs on a worker thread; each call posts exactly one of the
     * two callbacks.
     */
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The timeout is given in seconds, so 15 becomes 15000 ms, applied both to connecting
            // and to each read.
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int status = connection.getResponseCode();
            // Integer division accepts any 2xx code: 204 / 100 is 2 and passes, while 302 or 404
            // go to onError with their status.
            if (status / 100 != 2) {
                fail(status, connection.getResponseMessage());
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            String text = bytes.toString("UTF-8");
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(text));
        } catch (Exception e) {
            // Covers malformed urls, timeouts and I/O failures; -1 marks that no HTTP status was
            // received, and a missing message arrives as the string "null".
            fail(-1, String.valueOf(e.getMessage()));
        } finally {
            // Runs on every path, including the early return after an error status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(int code, String message) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(code, message));
    }
}
