/*
 * Static lookup of an SSLSession for an HTTP response, which returns null for every input.
 */
package unnamed;

import javax.net.ssl.SSLSession;

public final class SslSessionHelper {
    public static SSLSession getSslSession(HttpResponse httpResponse) {
        return null;
    }
}
