/*
 * Holds a cache's name and maximum age and builds a ChunkedList.Downloader from them, together
 * with the preferences, directory and callback.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CacheConfig {
    /**
     * Thirty seconds in milliseconds, so 30000.
     */
    public static final int readTimeout = (int) TimeUnit.SECONDS.toMillis(30);

    public final long maxAge;
    public final String name;
    public final ChunkedList.Downloader downloader;

    public CacheConfig(String name, long maxAge, SharedPreferences prefs, File cacheDir,
            ChunkedList.DownloadCallback callback) {
        this.name = name;
        this.maxAge = maxAge;
        // The downloader gets the same name and maxAge stored on this config, so the two always
        // match.
        this.downloader = new ChunkedList.Downloader(prefs, name, maxAge, cacheDir, callback);
    }

}
