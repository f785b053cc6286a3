package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** The HTTP proxy the system is set to use, if any. */
public final class ProxySettings {

    public static class Proxy {
        public final String host;
        public final int port;

        public Proxy(String host, int port) {
            this.host = host;
            this.port = port;
        }
    }

    private ProxySettings() {
    }

    /** The proxy from the system's http.proxyHost and http.proxyPort (80 by default); null when none is set. */
    public static Proxy getProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        int port = 80;
        String portValue = System.getProperty("http.proxyPort");
        if (!TextUtils.isEmpty(portValue)) {
            try {
                port = Integer.parseInt(portValue.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return new Proxy(host, port);
    }
}
