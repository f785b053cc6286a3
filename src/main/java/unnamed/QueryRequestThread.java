/*
 * Thread that sends one request built from a fixed base string, with each map entry appended as a
 * query parameter. It reads the response code and disconnects afterwards. IOException and
 * RuntimeException are caught, so failures never leave the thread, and the outcome is not passed
 * to any caller.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public final class QueryRequestThread extends Thread {
    public final Map<String, String> params;

    public QueryRequestThread(Map<String, String> map) {
        this.params = map;
    }

    @Override
    public final void run() {
        Uri.Builder builder = Uri.parse("fuck").buildUpon();
        Iterator iterator = this.params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // appendQueryParameter percent-encodes each key and value; parameter order follows the
            // map's key iteration order.
            builder.appendQueryParameter(key, this.params.get(key));
        }
        String uri = builder.build().toString();
        String message;
        try {
            // With no method set, HttpURLConnection uses GET.
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(uri).openConnection();
            try {
                // Reading the response code is what performs the request.
                int responseCode = httpURLConnection.getResponseCode();
                if (responseCode < 200 || responseCode >= 300) {
                    String.valueOf(uri).length();
                    return;
                }
                return;
            } finally {
                // The finally block disconnects on every path out of the inner try, including the
                // early returns.
                httpURLConnection.disconnect();
            }
        } catch (IndexOutOfBoundsException e) {
            message = e.getMessage();
        } catch (IOException | RuntimeException e) {
            message = e.getMessage();
        }
        String.valueOf(uri).length();
        String.valueOf(message).length();
    }

}
