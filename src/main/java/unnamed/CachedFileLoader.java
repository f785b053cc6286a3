/*
 * Serves files from a disk cache keyed by a hash of the URL, and falls back to a network GET whose
 * body is written into the cache before the caller is told. getCachedFile reads the cache. A
 * RecommendationsRequest carries a URL and a Callback, and its handleResponse hands the body bytes
 * to a CacheWriteTask, which writes and commits the entry in the background and then reads the
 * file back in onPostExecute. notifyCallbacks drains the pending lists: boolean callbacks learn
 * whether the cache exists, and each pending request is answered from the cache, submitted to the
 * network client, or failed.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Provides easy and fast access to cached results, returning File objects.
 * If the requested data isn't already cached, then the request goes over network.
 */
public class CachedFileLoader
{
    public static final RequestTypes.Request.RetryPolicy CACHE_POLICY = new RequestTypes.Request.RetryPolicy(1, 20);

    public static final CachedFileLoader INSTANCE = new CachedFileLoader();

    /**
     * Filled outside this class and drained by notifyCallbacks; null means nothing is waiting.
     */
    public List<ResultCallback<Boolean>> pendingCallbacks;

    public List<RecommendationsRequest> pendingRequests;

    public final Runnable notifyCallbacks = new Runnable() {
        @Override
        public void run()
        {
            // Cache availability is sampled once, so every callback and request in this run sees
            // the same answer.
            boolean available = AppUtils2.getHolder(true) != null;

            if (pendingCallbacks != null) {
                for (ResultCallback<Boolean> callback : pendingCallbacks) {
                    callback.onResult(available);
                }
                // Cleared so that a later run does not notify the same callbacks a second time.
                pendingCallbacks = null;
            }

            if (pendingRequests != null) {
                for (RecommendationsRequest req : pendingRequests) {
                    if (!available) {
                        req.callback.onLoadFailed();
                    } else {
                        // A cache hit answers the request without a network round trip; a miss
                        // submits the request itself, whose handleResponse then fills the cache.
                        File file = getCachedFile(req.url3);
                        if (file != null) {
                            req.callback.onFileLoaded(file);
                        } else {
                            ((NetworkClient) AppContext.getNetworkClient()).submit(req);
                        }
                    }
                }
            }
        }
    };

    /**
     * Returns cached file for the given url, or null if its not in the cache yet.
     */
    public File getCachedFile(String url)
    {
        // Returns null instead of throwing when the cache holder is absent, so callers treat a
        // missing cache like a miss.
        DiskCache cache = AppUtils2.getHolder(true);
        if (cache == null) return null;

        try {
            // The key is the hash of the URL, the same derivation CacheWriteTask uses when
            // writing, so an entry it commits is found here.
            File file = cache.getFile(AppUtils2.md5OrHashCode(url));
            if (file != null) return file;
        } catch (IOException ignored) {}

        return null;
    }

    public interface Callback
    {
        void onFileLoaded(File file);

        void onLoadFailed();
    }

    public class RecommendationsRequest extends RequestTypes.Request
    {
        public final String url3;
        public final Callback callback;

        public RecommendationsRequest(String url2, Callback callback)
        {
            // Issued as a GET with the shared retry policy; url3 keeps the same URL so the cache
            // key can be derived again when the response arrives.
            super(url2, RequestTypes.Request.HttpMethod.GET, CACHE_POLICY, RequestTypes.RequestCategory.RECOMMENDATIONS);

            this.url3 = url2;
            this.callback = callback;
        }

        @Override
        public void onComplete(boolean success, String url)
        {
            // Reports failure whatever the success flag is; the success path reaches the callback
            // through CacheWriteTask.onPostExecute.
            callback.onLoadFailed();
        }

        @Override
        public boolean handleResponse(HttpResponse response) throws IOException
        {
            byte[] content = response.getBodyBytes();

            // A missing body counts as unhandled, and no cache write is attempted.
            if (content == null) {
                return false;
            }

            CacheWriteTask task = new CacheWriteTask(url3, callback, content);
            // This method returns the result of scheduling the write; the write's own outcome
            // reaches the callback later, in onPostExecute.
            boolean ok = TaskRunner3.executeOnDefaultSafely(task, new Void[0]);

            return ok;
        }

        @Override
        public void onFinished(unnamed.Request request)
        {
            // The header is added only to streaming requests, and only while the disk cache
            // exists.
            if (request.isStreaming()) {
                DiskCache cache = AppUtils2.getHolder(true);
                if (cache != null) {
                    request.setHeader("x-opera-client-nocache", "1");
                }
            }
        }
    }
    

    public class CacheWriteTask extends AsyncTask<Void, Void, Boolean>
    {
        public final String url;
        public final Callback callback;
        public final byte[] data;

        public CacheWriteTask(String url, Callback callback, byte[] data)
        {
            this.url = url;
            this.callback = callback;
            this.data = data;
        }

        @Override
        public Boolean doInBackground(Void... params)
        {
            // Without a cache the write fails, and onPostExecute then reports failure to the
            // callback.
            DiskCache cache = AppUtils2.getHolder(true);
            if (cache == null) {
                return Boolean.FALSE;
            }

            DiskCache.Editor editor = null;

            try {
                DiskCache.Editor newEditor = cache.edit(AppUtils2.md5OrHashCode(url));
                // A null editor means no entry could be opened, so there is nothing to abort.
                if (newEditor == null) {
                    return Boolean.FALSE;
                }

                editor = newEditor;
                // The whole body goes to value index 0, and the stream is closed even if write
                // throws.
                OutputStream out = editor.newOutputStream(0);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }

                // Only a failed write aborts the edit, a failed commit does not.
                editor = null;
                // If commit throws, editor is already null, so the finally block skips abort and
                // the catch falls through to return FALSE.
                newEditor.commit();
                return Boolean.TRUE;

            } catch (IllegalStateException e) {

            } catch (IOException e) {

            } finally {
                // editor is still set only when opening the stream or writing failed, so only
                // those cases abort the partial entry.
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }

            return Boolean.FALSE;
        }

        @Override
        public void onPostExecute(Boolean result)
        {
            // The file is read back from the cache. onFileLoaded can receive null if the cache is gone
            // by then.
            if (result) {
                callback.onFileLoaded(getCachedFile(url));
            } else {
                callback.onLoadFailed();
            }
        }
    }
}
