package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

/**
 * Opens the two shared disk caches off the main thread (primary: cached files, secondary: images),
 * then publishes them in AppUtils2 and runs the callbacks queued by AppUtils2.whenReady.
 */
public class HolderLoadTask extends AsyncTask<Void, Void, DiskCache[]> {
    private static final long PRIMARY_MAX_SIZE = 10 * 1024 * 1024;
    private static final long SECONDARY_MAX_SIZE = 20 * 1024 * 1024;

    @Override
    protected DiskCache[] doInBackground(Void... params) {
        File cacheDir = FileNameUtils.getCacheDirectory();
        if (cacheDir == null) {
            return new DiskCache[2];
        }
        return new DiskCache[]{
                open(new File(cacheDir, "http.files"), PRIMARY_MAX_SIZE),
                open(new File(cacheDir, "http.images"), SECONDARY_MAX_SIZE)};
    }

    private static DiskCache open(File dir, long maxSize) {
        try {
            return DiskCache.open(dir, 1, 1, maxSize);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(DiskCache[] caches) {
        AppUtils2.primaryHolder = caches[0];
        AppUtils2.secondaryHolder = caches[1];
        // A cache that could not be opened counts as loaded and empty, so nobody waits on it.
        if (caches[0] == null || caches[1] == null) {
            AppUtils2.loadState = DiskCacheLoadState.ERROR;
        }
        java.util.HashSet<Runnable> callbacks = AppUtils2.pendingCallbacks;
        AppUtils2.pendingCallbacks = null;
        if (callbacks != null) {
            for (Runnable callback : callbacks) {
                callback.run();
            }
        }
    }
}
