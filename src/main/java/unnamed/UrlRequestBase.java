/*
 * Base for URL requests that holds a LoadCallback3 client and a CallbackHandler, together with a
 * URL-to-Uri.Builder helper, an empty NetworkException type and a success-or-error callback
 * interface.
 */
package unnamed;

import android.net.Uri;

import java.net.URL;

public class UrlRequestBase {
    public final LoadCallback3 client;
    public final CallbackHandler callbackHandler;

    public UrlRequestBase(LoadCallback3 client, CallbackHandler callbackHandler) {
        this.client = client;
        this.callbackHandler = callbackHandler;
    }

    /**
     * Copies only the scheme, authority and path, so the URL's query and fragment are dropped; the
     * encoded setters keep existing escapes without encoding them again.
     */
    public static Uri.Builder toUriBuilder(URL url) {
        return new Uri.Builder()
                .scheme(url.getProtocol())
                .encodedAuthority(url.getAuthority())
                .encodedPath(url.getPath());
    }

    public static class NetworkException extends Exception {
    }

    public interface ResponseCallback {
        void onSuccess(UrlResponse response);

        void onError(Exception e);
    }
}
