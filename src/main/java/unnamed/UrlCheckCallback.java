package unnamed;

import java.net.URL;
import java.util.List;

/**
 * A {@link ResponseCallback} implementation which checks if the given expected values list is
 * the same as the values stored for the given URL.
 */
public class UrlCheckCallback implements ResponseCallback {

    public final List expectedValues;
    public final NewsRequest owner;
    public final ResultCallback resultCallback;
    public final URL url;

    /**
     * @param owner          Holds the city store the values are read from
     * @param url            The key
     * @param expectedValues The values that are checked for equality
     * @param resultCallback Result will be delivered here
     */
    public UrlCheckCallback(NewsRequest owner, URL url, List expectedValues, ResultCallback resultCallback) {
        this.owner = owner;
        this.url = url;
        this.expectedValues = expectedValues;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onError(boolean badSSLCertificate, String errorMessage) {
        // A failed request always reports false, whatever the SSL flag or message.
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
    }

    @Override
    public void onSuccess() {
        List values = owner.cityStore.getSubscribedCities(url);
        // Only two non-null lists that differ report false. A null on either side counts as a
        // match. A null resultCallback is ignored.
        if (expectedValues != null && values != null && !expectedValues.equals(values)) {
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
            return;
        }
        if (resultCallback != null) {
            resultCallback.onResult(true);
        }
    }
}
