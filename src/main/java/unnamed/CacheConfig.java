package unnamed;

import android.content.SharedPreferences;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CacheConfig {
    public static final int DEFAULT_TTL_MILLIS = (int) TimeUnit.SECONDS.toMillis(30);

    public final long maxAge;
    public final String name;
    public final FileDownloads.Downloader downloader;

    public CacheConfig(String name, long maxAge, SharedPreferences prefs, File cacheDir,
            FileDownloads.DownloadCallback callback) {
        this.name = name;
        this.maxAge = maxAge;
        this.downloader = new FileDownloads.Downloader(prefs, name, maxAge, cacheDir, callback);
    }

}
