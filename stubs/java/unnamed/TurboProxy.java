package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the compression proxy engine that pages are loaded through. No proxy runs: the
 * start task opens no port (getPort stays -1, so the browser keeps its direct connection), the
 * proxy never connects, and the statistics and resources it is handed are dropped.
 */
public class TurboProxy {
    public static TurboProxy instance;
    public final Map<String, String> headers = new HashMap<>();
    public final Map<String, String> settings = new HashMap<>();
    public final AtomicBoolean connected = new AtomicBoolean(false);
    public final ConcurrentLinkedQueue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();
    public boolean directMode;
    public boolean compressionEnabled;
    public String serverName;

    public TurboProxy(CompositeFilter filter) {
    }

    /** Only http and https pages go through the proxy. */
    public static boolean isProxiable(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /** The settings as "key=value" pairs joined by '&', the form the start task takes. */
    public static String encodeSettings(Map<String, String> settings) {
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            if (encoded.length() > 0) {
                encoded.append('&');
            }
            encoded.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return encoded.toString();
    }

    public void setErrorMessages(String connectionFailed, String certificateFailed) {
    }

    public int getPort() {
        return -1;
    }

    /** With no proxy thread the task runs at once. */
    public void post(Runnable task) {
        task.run();
    }

    public void logStat(String line) {
    }

    /** The proxy would pick up the changed settings; with no proxy running there is nothing to tell. */
    public void onSettingsChanged() {
    }

    /** Compression on or off; with no proxy running there is nothing to switch. */
    public void setEnabled(boolean enabled) {
    }

    /** The upstream server; with no proxy running there is nothing to point. */
    public void setServer(String host, int port) {
    }

    public void reportResource(String url, String strippedUrl) {
    }

    public void reportMainFrameUrl(String url, int navigationSource, int trackingId) {
    }

    public void sendCommand(String command) {
    }

    /** Negative: no proxy is running. */
    public int getStatus() {
        return -1;
    }

    /** No verdict on any page (253 would send it to the compressed renderer). */
    public int checkUrl(String url, String title) {
        return 0;
    }

    /** No proxy events: waiting fails at once, which ends the event loop. */
    public int pollEvents(long timeoutMillis) {
        return -1;
    }

    public static void finishLoop(TurboProxy proxy, int status) {
    }

    /** The proxy's event loop, run on a ProxyRunner thread. */
    public class EventLoop {
        public final TurboProxy outer = TurboProxy.this;
    }

    public class InitTask extends AsyncTask<Void, Void, Void> {
        public InitTask(Object unused) {
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

    public class StartTask extends AsyncTask<Void, Void, Void> {
        public StartTask(ProxyUtils.ProxyAddress upstream, Map<String, String> headers, String settings, long cookieVersion) {
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

    /** Posted when the proxy's port changes. */
    /** The local port the proxy listens on (the stand-in opens none, so posts none). */
    public static class ProxyPortEvent {
        public final int port;

        public ProxyPortEvent(int port) {
            this.port = port;
        }
    }

    /** The proxy's connection to its server: a positive code, or a status (code 0). */
    public static class ServerConnectionEvent {
        public final int code;
        public final PriorityLevel status;

        public ServerConnectionEvent(int code, PriorityLevel status) {
            this.code = code;
            this.status = status;
        }
    }

    /** The device's date was found wrong while connecting (never posted: no proxy runs). */
    public static class BadDateEvent {
    }

    /** A page went around the proxy (never posted: no proxy runs). */
    public static class BypassEvent {
    }

    /** The number of ads the proxy blocked (never posted: no proxy runs). */
    public static class AdsBlockedEvent {
        public final int count;

        public AdsBlockedEvent(int count) {
            this.count = count;
        }
    }

    /** A video URL seen on its way through the proxy, and whether it came from the cache. */
    public static class VideoEvent {
        public final String url;
        public final boolean fromCache;
        public VideoEvent(String url, boolean fromCache, String contentType) {
            this.url = url;
            this.fromCache = fromCache;
        }
    }

    /** A page request the proxy sent, with the time it went out. */
    public static class TurboRequestSentEvent {
        public final int requestId;
        public final long sentTime;

        public TurboRequestSentEvent(int requestId, long sentTime) {
            this.requestId = requestId;
            this.sentTime = sentTime;
        }
    }
}
