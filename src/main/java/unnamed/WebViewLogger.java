package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad SDK's shared worker, made once by {@link #init()} or {@link #getInstance()}; its executor
 * runs the SDK's background fetches.
 */
public final class WebViewLogger {
    public static WebViewLogger instance;

    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized WebViewLogger getInstance() {
        if (instance == null) {
            instance = new WebViewLogger();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }
}
