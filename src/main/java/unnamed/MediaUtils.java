package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Media helpers of the ad creatives. */
public final class MediaUtils {
    /**
     * Asks the server for the size of the media at url (a HEAD request) and reports it; a failed
     * request or an unknown size reports nothing.
     */
    public static void fetchContentLength(String url, AdResponse.DurationListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                long length = connection.getContentLengthLong();
                if (length >= 0) {
                    listener.onDurationResolved(length);
                }
            }
        } catch (IOException e) {
            // The length stays unknown.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
