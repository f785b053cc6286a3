/*
 * Caches social API response bodies on disk, keyed by a digest of the request. The constructor
 * starts InitCacheTask on the disk executor, and state stays NO_READY until it finishes. Its
 * onPostExecute stores the opened cache or null, sets READY or FAIL, and then runs each task in
 * pendingTasks on the same executor. FetchTask reads a cached body and parses it as JSON for its
 * callback. OfferTask writes a response body under its key. Both treat a null diskCache as having
 * no cache.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialDiskCache {
    /**
     * This field is volatile because onPostExecute on the main thread writes it and the background
     * tasks read it.
     */
    public volatile DiskCache diskCache;
    public HashSet<AsyncTask<Void, Void, ?>> pendingTasks;
    public CacheState state;
    /**
     * This must refer to the live cache before InitCacheTask finishes, because its onPostExecute
     * writes through it.
     */
    public static SocialDiskCache instance;

    public static String getCacheKey(SocialDiskCache socialDiskCache, RequestUrlBuilder.AuthenticatedRequest request) {
        // The key is the MD5 of the request string. If that comes back empty, the request's hash
        // code as a decimal string is used instead.
        String digestbytes = AppUtils2.md5(request.toString());
        if (TextUtils.isEmpty(digestbytes)) {
            digestbytes = String.valueOf(request.hashCode());
        }
        return digestbytes;
    }

    public static void reportInitFailure(JsonResponseCallback jsonResponseCallback) {
        jsonResponseCallback.onError(false, "cache init failed.");
    }

    public class FetchTask extends AsyncTask<Void, Void, HttpResponse> {
        public final String key;
        public final JsonResponseCallback callback;

        public FetchTask(RequestUrlBuilder.AuthenticatedRequest request, JsonResponseCallback callback2) {
            this.key = SocialDiskCache.getCacheKey(SocialDiskCache.this, request);
            this.callback = callback2;
        }

        @Override
        public HttpResponse doInBackground(Void... params) {
            DiskCache.Snapshot snapshot = null;
            HttpResponse result = null;
            if (SocialDiskCache.this.diskCache == null) {
                return null;
            }
            try {
                snapshot = SocialDiskCache.this.diskCache.get(this.key);
                if (snapshot != null) {
                    // The buffer is sized by available() on stream 0, which for a file stream is
                    // the number of bytes left. A single read is then used to fill it.
                    byte[] data = new byte[((FileInputStream) snapshot.streams[0]).available()];
                    ((FileInputStream) snapshot.streams[0]).read(data);
                    result = new InMemoryResponse(data);
                }
                // Every path closes an opened snapshot. A failure while closing does not change
                // the result.
                if (snapshot == null) {
                    return result;
                }
                try {
                    snapshot.close();
                    return result;
                } catch (IOException e) {
                    return result;
                }
            } catch (IOException e2) {
                if (snapshot == null) {
                    return null;
                }
                try {
                    snapshot.close();
                    return null;
                } catch (IOException e3) {
                    return null;
                }
            } catch (ClassCastException e4) {
                if (snapshot == null) {
                    return null;
                }
                try {
                    snapshot.close();
                    return null;
                } catch (IOException e5) {
                    return null;
                }
            } catch (Throwable th) {
                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (IOException e6) {
                    }
                }
                // Any other throwable is rethrown after the snapshot is closed.
                throw th;
            }
        }

        @Override
        public void onPostExecute(HttpResponse response) {
            // A null result covers no cache, a miss and a read error, and all of these are
            // reported as the same fetch failure.
            if (response == null) {
                this.callback.onError(false, "cache fetch failed.");
                return;
            }
            try {
                byte[] data = response.getBodyBytes();
                if (data == null) {
                    throw new IOException("fetch response entity empty.");
                }
                // The body is decoded with the platform default charset and must parse as a JSON
                // object. If it does not, "cache parse failed" is reported.
                this.callback.onSuccess(response, new JSONObject(new String(data)));
            } catch (JSONException e) {
                this.callback.onError(false, "cache parse failed.");
            } catch (IOException e2) {
                this.callback.onError(false, "cache fetch failed.");
            }
        }
    }

    public class OfferTask extends AsyncTask<Void, Void, Boolean> {
        public final String key;
        public final HttpResponse response;

        public OfferTask(RequestUrlBuilder.AuthenticatedRequest request, HttpResponse response2) {
            this.key = SocialDiskCache.getCacheKey(SocialDiskCache.this, request);
            this.response = response2;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            if (SocialDiskCache.this.diskCache == null) {
                return false;
            }
            DiskCache.Editor editor = null;
            try {
                DiskCache.Editor editor2 = SocialDiskCache.this.diskCache.edit(this.key);
                try {
                    byte[] data = this.response.getBodyBytes();
                    if (data == null) {
                        throw new IOException("offer response entity empty.");
                    }
                    // A null editor skips both the write and the commit, and the task still
                    // returns true.
                    if (editor2 != null) {
                        OutputStream out = editor2.newOutputStream(0);
                        try {
                            out.write(data);
                        } finally {
                            out.close();
                        }
                    }
                } catch (Throwable th) {
                    // Only a failed write leaves an editor to be aborted.
                    editor = editor2;
                    throw th;
                }
                if (editor2 != null) {
                    editor2.commit();
                }
            } catch (IllegalStateException e3) {
            } catch (IOException e5) {
            } finally {
                // If the write failed, abortUnlessCommitted releases the entry it left open. An
                // IOException from that call is ignored.
                if (editor != null) {
                    try {
                        editor.abortUnlessCommitted();
                    } catch (IOException e7) {
                    }
                }
            }
            // The task returns true even when the write or commit threw an IOException or
            // IllegalStateException. Only a missing cache returns false.
            return true;
        }
    }

    public static class InitCacheTask extends AsyncTask<Void, Void, DiskCache> {
        public InitCacheTask() {
        }

        @Override
        public DiskCache doInBackground(Void... params) {
            DiskCache diskCache = null;
            StatFs stat = null;
            File cacheDir = null;
            // Without a storage directory, no cache is opened, the result stays null and the state
            // becomes FAIL.
            File rootDir = FileNameUtils.getStorageDir();
            if (rootDir != null) {
                stat = new StatFs(rootDir.toString());
                cacheDir = new File(rootDir, "social_cache");
                if (!cacheDir.exists()) {
                    cacheDir.mkdir();
                }
                // 1048576 bytes (1 MiB) must be free. The same figure is passed to open as the
                // size limit. A failure to open leaves the cache null.
                if (StorageUtils.getAvailableBytes(stat, 0) >= 1048576) {
                    try {
                        diskCache = DiskCache.open(cacheDir, 1, 1, 1048576);
                    } catch (IOException e) {
                    }
                }
            }
            return diskCache;
        }

        @Override
        public void onPostExecute(DiskCache result) {
            SocialDiskCache.instance.diskCache = result;
            SocialDiskCache.instance.state = result == null ? CacheState.FAIL : CacheState.READY;
            Iterator it = SocialDiskCache.instance.pendingTasks.iterator();
            while (it.hasNext()) {
                // Queued tasks start only after diskCache and state are set. If init failed, each
                // of them finds a null cache: a fetch reports failure and an offer returns false.
                TaskRunner3.executeOn(((ExecutorsProvider) AppContext.getExecutors()).diskExecutor, (AsyncTask) it.next(), new Void[0]);
            }
        }
    }

    public enum CacheState {
        NO_READY,
        READY,
        FAIL
    }

    public SocialDiskCache() {
        MainThread.init();
        // Init runs in the background right away. The NO_READY state and the empty set exist
        // before it can finish.
        this.state = CacheState.NO_READY;
        this.pendingTasks = new HashSet<>();
        TaskRunner3.executeOn(((ExecutorsProvider) AppContext.getExecutors()).diskExecutor, new InitCacheTask(), new Void[0]);
    }
}
