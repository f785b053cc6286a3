/*
 * Looks up the HTTP proxy that the system proxy selector picks for a URL and returns its host and
 * port. It also records at class load whether the device runs an early 4.4 release.
 * getDefaultProxyAddress runs the lookup for one fixed URL; getProxyAddress turns the first
 * selected proxy into a ProxyAddress, or returns null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URISyntaxException;
import java.net.URL;

public class ProxyUtils {
    // True on Android releases 4.4 up to 4.4.3.
    public static final boolean IS_KITKAT_4_4;

    static {
        boolean isEarlyKitKat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String release = Build.VERSION.RELEASE;
            int index = release.indexOf("4.4.");
            if (index >= 0) {
                // Example: release 4.4.2 finds "4.4." at 0, so index becomes 4 and '2' is at most
                // '3', giving true; release 4.4.4 gives false.
                index += 4;
                isEarlyKitKat = index < release.length() && release.charAt(index) <= '3';
            } else {
                isEarlyKitKat = false;
            }
        } else {
            isEarlyKitKat = false;
        }
        IS_KITKAT_4_4 = isEarlyKitKat;
    }

    public static Proxy selectProxy(URL url) {
        try {
            // Lookups through this method are serialised on the class lock.
            synchronized (ProxyUtils.class) {
                // Only the first proxy in the selector's list is used.
                return ProxySelector.getDefault().select(url.toURI()).get(0);
            }
        } catch (URISyntaxException e) {
            // A URL that cannot become a URI, or that the selector rejects, is treated as a direct
            // connection.
            return Proxy.NO_PROXY;
        } catch (IllegalArgumentException e) {
            return Proxy.NO_PROXY;
        }
    }

    public static ProxyAddress getDefaultProxyAddress(Context context) {
        try {
            return getProxyAddress(context, new URL("http://www.vendor.example"));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public static ProxyAddress getProxyAddress(Context context, URL url) {
        String host = null;
        int port = -1;
        try {
            Proxy proxy = selectProxy(url);
            // SOCKS and direct proxies leave host null, so the method returns null for them.
            if (proxy != null && proxy.type() == Proxy.Type.HTTP) {
                if (proxy.address() instanceof InetSocketAddress) {
                    InetSocketAddress inetSocketAddress = (InetSocketAddress) proxy.address();
                    // An unresolved address has no IP, so its host name is used; otherwise the
                    // numeric address string is used.
                    if (inetSocketAddress.isUnresolved()) {
                        host = inetSocketAddress.getHostName();
                    } else {
                        host = inetSocketAddress.getAddress().getHostAddress();
                    }
                    try {
                        port = inetSocketAddress.getPort();
                    } catch (Exception e) {
                        port = -1;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during the lookup also leads to a null result.
            host = null;
        }
        if (!TextUtils.isEmpty(host)) {
            // A missing or zero port falls back to 80; for example, a proxy reported with port 0
            // comes back as host:80.
            return new ProxyAddress(host, (port == -1 || port == 0) ? 80 : port);
        }
        return null;
    }

    public static class ProxyAddress {

        public final String host;

        public final int port;

        public ProxyAddress(String host, int port) {
            this.host = host;
            this.port = port;
        }

        @Override
        public String toString() {
            // Joins host and port with a colon; for example, port 8080 gives a string ending in
            // ":8080".
            return this.host + ":" + this.port;
        }
    }
}
