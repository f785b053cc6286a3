package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;

/** The system's HTTP proxy; downloads look the proxy credentials up by its host. */
public final class StorageInfo {
    public static final class Entry {
        public final String path;

        public Entry(String path) {
            this.path = path;
        }
    }

    /** Null when no proxy is set. */
    public static Entry query(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ProxyInfo proxy = manager != null ? manager.getDefaultProxy() : null;
        if (proxy == null || proxy.getHost() == null) {
            return null;
        }
        return new Entry(proxy.getHost());
    }
}
