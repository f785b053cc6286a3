/*
 * HTTP request that opens its connection through a given proxy and adds two fixed headers. When
 * the certificate manager holds a key store and can build an SSL context from it, HTTPS
 * connections use that context's socket factory. A 504 response is reported as a connect failure.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ProxiedHttpRequest extends HttpRequest2 {

    /**
     * Passed to URL.openConnection for every connection this request opens.
     */
    public final Proxy proxy;

    public ProxiedHttpRequest(RequestTypes.Request request, Proxy proxy, String cacheBuster, RequestCallback callback) {
        super(request, cacheBuster, callback);
        this.proxy = proxy;
    }

    @Override
    public Request2 openConnection(URL url) throws IOException {
        Request2 connection = new Request2(url.openConnection(proxy), true);
        // Plain HTTP connections return here, keeping the default socket factory.
        if (!(connection.connection instanceof HttpsURLConnection)) {
            return connection;
        }
        CustomCertificateManager manager = CustomCertificateManager.INSTANCE;
        KeyStore certificateStore = manager.keyStoreHolder.get();
        // With no key store, or no SSL context built from it, the HTTPS connection keeps the
        // platform default.
        if (certificateStore == null) {
            return connection;
        }
        SSLContext sslContext = manager.createSslContext(certificateStore);
        if (sslContext == null) {
            return connection;
        }
        connection.setSslSocketFactory(sslContext.getSocketFactory());
        return connection;
    }

    @Override
    public boolean handleResponseCode(int responseCode) {
        // Only 504 is handled here; every other code returns false.
        if (responseCode != HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
            return false;
        }
        errorMessage = "Gateway timeout";
        // Reports a connect failure to the callback, with false as the second argument.
        callback.onRequestError(RequestTypes.Request.ErrorType.CONNECT_FAILED, false);
        return true;
    }

    @Override
    public void configureConnection() {
        // Runs after the base setup, and only if urlRequest is non-null, so the two headers are
        // added to the connection it prepared.
        super.configureConnection();
        if (urlRequest != null) {
            urlRequest.connection.setRequestProperty("x-requested-with", "XMLHttpRequest");
        }
        if (urlRequest != null) {
            urlRequest.connection.setRequestProperty("x-opera-client-cache", "1");
        }
    }

    @Override
    public void onBeforeRequest() {
    }

}
