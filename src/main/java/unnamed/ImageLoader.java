/*
 * Loads bitmaps for callers from an in-memory cache, from local files, APK icons and MediaStore
 * thumbnails, or from network URLs through a per-space disk cache and a throttled download queue.
 * enqueue first checks the CacheManager memory cache, then merges identical requests by RequestKey
 * into one PendingLoad held in pendingRequests, and schedule either starts a LoadTask or parks URL
 * loads in deferredRequests until the app is loaded. A LoadTask that finds a URL missing from the
 * disk cache marks the load for retry, so finish moves the key into queuedRequests and drainQueue
 * submits a DecodeRequest. When the body arrives, onLoadFinished schedules a second LoadTask that
 * writes the bytes to disk and decodes them, and finish then hands the bitmap or the error to
 * every callback. LoadThrottle caps concurrent downloads by network type and holds back downloads
 * lacking flag 0x800 while tab loads are in progress.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.opera.android.LoadingView;
import com.opera.android.OmniBar;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.browser.obml.Platform;
import com.opera.android.settings.SettingsManager;
import com.opera.android.startpage_common.StartPageActivateEvent;
import com.opera.android.startpage_common.StartPageDeactivateEvent;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Loads images locally and over the network, both asynchronously.
 */
public class ImageLoader {
    /**
     * Listeners told by notifyIdle whenever it runs with pendingRequests empty, which happens
     * after each finish and each cancel.
     */
    public static final ListenerList<IdleListener> idleListeners = new ListenerList<>();

    /**
     * Read when each RequestKey is built: while false, flag 0x200 is stripped from new keys, so
     * the 4x4 reduction in LoadTask applies only to keys made while this was true and only if it
     * is still true at decode time.
     */
    public static boolean lowQualityMode;

    /**
     * Disk caches opened lazily by getDiskCache, one per CacheSpace; a null value records a failed
     * open so it is not tried again. Access is guarded by synchronizing on the map itself.
     */
    public static final Map<CacheSpace, DiskCache> diskCaches = new EnumMap<>(CacheSpace.class);

    /**
     * Serializes thumbnail queries.
     */
    public static final Object thumbnailLock = new Object();

    /**
     * Every load still in progress, keyed so that identical requests share one PendingLoad.
     * Synchronizing on this map also guards the changes that enqueue, finish, cancel and
     * onLoadFinished make to queuedRequests and deferredRequests.
     */
    public static final HashMap<RequestKey, PendingLoad> pendingRequests = new HashMap<>();
    /**
     * Requests queued until the application is "loaded".
     */
    public static final ArrayList<RequestKey> deferredRequests = new ArrayList<>();
    /** Requests waiting for a free network slot */
    public static final ArrayList<RequestKey> queuedRequests = new ArrayList<>();

    /**
     * Orders keys by descending priority size; see comparePriority.
     */
    public static final Comparator<RequestKey> priorityComparator = ImageLoader::comparePriority;

    /**
     * Number of DecodeRequests submitted by drainQueue whose onLoadFinished has not yet run;
     * drainQueue stops submitting once it reaches throttle.maxConcurrentLoads.
     */
    public static int activeDecodes;
    /**
     * True while postResetRunnable is posted and has not yet run, so several requeues in a row
     * post it only once.
     */
    public static boolean postPending;

    /**
     * Posted to the main thread to batch requeued keys; the flag is cleared before draining so a
     * requeue during or after the drain can post again.
     */
    public static final Runnable postResetRunnable = new Runnable() {
        @Override
        public void run() {
            postPending = false;
            drainQueue();
        }
    };

    /**
     * 15 000 ms, the preload timeout used for most network types and while disconnected.
     */
    public static final long DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);

    /**
     * Created during static initialization, so its constructor registers the event handler and the
     * connectivity listener as soon as the class is first used.
     */
    public static final LoadThrottle throttle = new LoadThrottle();

    /** Used to cancel callbacks */
    public static final class RequestHandle {
        /**
         * Set to null by cancel, so a second cancel on the same handle returns early.
         */
        public PendingLoad pending;
        public final ImageRequest callback;

        public RequestHandle(PendingLoad pending, ImageRequest callback) {
            this.pending = pending;
            this.callback = callback;
        }
    }

    /**
     * Memory-cache entry for a decoded bitmap, optionally tied to the file it was read from.
     */
    public static class BitmapCacheValue implements CacheManager.CacheValue {
        public final Bitmap bitmap;
        public final File file;
        /**
         * Modification time of file when the entry was made, or 0 when there is no file.
         */
        public final long lastModified;

        public BitmapCacheValue(Bitmap bitmap, File file) {
            this.bitmap = bitmap;
            this.file = file;
            lastModified = file.lastModified();
        }

        public BitmapCacheValue(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.file = null;
            lastModified = 0;
        }

        @Override
        public boolean isStale() {
            // An entry without a file never goes stale; with one, any change of the file's
            // modification time, earlier or later, marks it stale.
            return file != null && file.lastModified() != lastModified;
        }

        @Override
        public int size() {
            // The entry is charged against the memory cache by the bitmap's byte count.
            return BitmapUtils.getByteCount(bitmap);
        }
    }

    /**
     * Identifies a load by path, target size, flags and cache space. requestedSize and
     * sizeProvider only set priority and are left out of equals and hashCode, so requests that
     * differ only in priority merge into one load.
     */
    public static class RequestKey implements CacheManager.CacheKey {
        public final String path;
        public final int width;
        public final int height;
        public final int flags;
        public final CacheSpace cacheSpace;
        /**
         * Fallback priority size, used by comparePriority only when sizeProvider is null.
         */
        public int requestedSize;
        public SizeProvider sizeProvider;

        public RequestKey(String path, final int width,
                final int height, final int flags, final CacheSpace cacheSpace) {
            this.path = path;
            this.width = width;
            this.height = height;
            // Flag 0x200 survives only if lowQualityMode is on when the key is built; with the
            // mode off, flags 0x204 become 0x004, so such a key equals one built without 0x200.
            this.flags = !lowQualityMode ? (flags & ~0x200) : flags;
            this.cacheSpace = cacheSpace;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            RequestKey other = (RequestKey)o;

            // Both this and hashCode call methods on path, so every key needs a non-null path.
            return width == other.width
                    && height == other.height
                    && flags == other.flags
                    && cacheSpace == other.cacheSpace
                    && path.equals(other.path);
        }

        @Override
        public int hashCode() {
            int result = path.hashCode();
            result = 31 * result + width;
            result = 31 * result + height;
            result = 31 * result + flags;
            result = 31 * result + (cacheSpace != null ? cacheSpace.hashCode() : 0);
            return result;
        }
    }

    /**
     * State of one in-flight load, shared by all callbacks merged onto it; it passes from LoadTask
     * to DecodeRequest and back until finish delivers the outcome.
     */
    public static class PendingLoad {
        public final List<ImageRequest> callbacks = new ArrayList<>(1);
        public final RequestKey key;
        public final Context context;
        /** Downloaded image data; reset to null once decoded */
        public volatile byte[] bytes;
        /** Status code of a failed network response */
        public int statusCode;
        /**
         * Overwritten by DecodeRequest and LoadTask with the latest failure; finish reports it
         * only when bitmap is null.
         */
        public ImageErrorType error = ImageErrorType.UNKNOWN;
        /**
         * Download time in ms set by handleResponse; it stays -1 for loads served from disk or
         * local files and is passed on to onSuccess.
         */
        public long elapsedMs;
        public Bitmap bitmap;
        /**
         * The running LoadTask; startTask creates one only while this is null, and finish clears
         * it so the decode pass after a download can start a new task.
         */
        public LoadTask task;
        /**
         * Incremented on each failed network attempt; onLoadFinished requeues while it is below 2,
         * so a URL gets at most two download attempts unless a reconnect from no connectivity
         * resets it.
         */
        public int failureCount;
        /**
         * Set by LoadTask when a URL is missing from the disk cache; finish then queues a download
         * instead of notifying callbacks.
         */
        public boolean retryPending;

        public PendingLoad(Context context, RequestKey key) {
            this.elapsedMs = -1;
            this.context = context;
            this.key = key;
        }

        /**
         * Looks up the entry keyed by AppUtils2.md5OrHashCode(url) in the given space's disk
         * cache, or the default cache for null, and decodes it through the stream's file
         * descriptor. Returns null on a miss, an I/O error, or when the value stream is not a
         * FileInputStream.
         */
        public final Bitmap readFromDiskCache(String url, int width, int height, CacheSpace cacheSpace) {
            DiskCache cache = ImageLoader.getDiskCache(cacheSpace);
            if (cache != null) {
                DiskCache.Snapshot snapshot = null;
                try {
                    snapshot = cache.get(AppUtils2.md5OrHashCode(url));
                    if (snapshot != null) {
                        FileInputStream stream = (FileInputStream) snapshot.inputs[0];
                        Bitmap bitmap = BitmapUtils.decodeFileDescriptor(stream.getFD(), width, height);
                        // WebP fallback, used only when the normal decode fails and
                        // SystemUtils.webpSimpleSupported is false.
                        if (bitmap == null && !SystemUtils.webpSimpleSupported) {
                            bitmap = Platform.loadWebpStream(stream);
                        }
                        return bitmap;
                    }
                } catch (IOException | ClassCastException e) {
                    // treated as a cache miss
                } finally {
                    // Runs on every path, including the return above, so the snapshot is closed
                    // once the bitmap is decoded.
                    if (snapshot != null) {
                        try {
                            ((Closeable) snapshot).close();
                        } catch (IOException e) {
                            // ignore close failures
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Finds the MediaStore row whose _data column equals path, choosing the video or image
         * table by MIME type, and asks MediaStore for a thumbnail of that row's id. Returns null
         * if the query returns no cursor or matches nothing.
         */
        public final Bitmap loadThumbnail(Context context, String path, int kind) {
            ContentResolver resolver = context.getContentResolver();
            boolean video = isVideo(path);
            Cursor cursor = resolver.query(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?",
                    new String[]{path}, null);
            if (cursor == null) {
                return null;
            }
            Bitmap bitmap;
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                // Thumbnail calls from all LoadTasks run one at a time under thumbnailLock.
                synchronized (thumbnailLock) {
                    bitmap = video ? MediaStore.Video.Thumbnails.getThumbnail(resolver, id, kind, null)
                            : MediaStore.Images.Thumbnails.getThumbnail(resolver, id, kind, null);
                }
            } finally {
                // In finally so the cursor is released on the early return as well.
                cursor.close();
            }
            return bitmap;
        }

        /**
         * Called after a LoadTask ends, when startTask's executor rejects the task, and from
         * onLoadFinished once download retries are used up.
         */
        public void finish() {
            task = null;
            // A disk-cache miss: the key goes to queuedRequests for drainQueue, posted once
            // through postResetRunnable, and the callbacks stay attached for the later result.
            if (retryPending) {
                retryPending = false;
                synchronized (pendingRequests) {
                    queuedRequests.add(key);
                    if (!postPending) {
                        postPending = true;
                        MainThread.post(postResetRunnable);
                    }
                }
                return;
            }
            synchronized (pendingRequests) {
                // Removed before callbacks run, so notifyIdle sees the load as done and a callback
                // that requests the same image starts a fresh load.
                pendingRequests.remove(key);
            }
            notifyIdle();
            // Callbacks are served in the order they were added; each gets the same bitmap
            // instance with isCacheHit false.
            while (!callbacks.isEmpty()) {
                if (bitmap != null) {
                    callbacks.remove(0).onSuccess(bitmap, false, elapsedMs);
                    continue;
                }
                ImageRequest callback = callbacks.remove(0);
                ImageErrorType type = error;
                // Only RESPONSE_ERROR passes the HTTP status; other errors pass -1, so a timeout
                // gives onError(TIMEOUT, -1).
                callback.onError(type, type == ImageErrorType.RESPONSE_ERROR ? statusCode : -1);
            }
        }

        /**
         * Stores the downloaded bytes in the key's disk cache under AppUtils2.md5OrHashCode(url),
         * then decodes them from memory at the requested size with a WebP fallback. A failed cache
         * write does not stop the decode; bytes must be non-null.
         */
        public final Bitmap decodeAndCache(String url, int width, int height) {
            DiskCache cache = cacheFor(key);
            if (cache != null) {
                DiskCache.Editor editor = null;
                try {
                    editor = cache.edit(AppUtils2.md5OrHashCode(url));
                    if (editor != null) {
                        // Value index 0, the only value per entry, since getDiskCache opens its
                        // caches with valueCount 1.
                        OutputStream stream = editor.newOutputStream(0);
                        try {
                            stream.write(bytes);
                        } finally {
                            stream.close();
                        }
                        DiskCache.Editor written = editor;
                        // a failed commit is not aborted
                        editor = null;
                        written.commit();
                    }
                } catch (IllegalStateException | IOException e) {
                    // the image is still decoded from memory below
                } finally {
                    // Reached with a non-null editor only when writing failed before commit, so
                    // the partial entry is discarded.
                    if (editor != null) {
                        try {
                            editor.abort();
                        } catch (IOException e) {
                            // ignore abort failures
                        }
                    }
                }
            }
            // Decodes from bytes rather than the cache file, so the result does not depend on the
            // cache write succeeding.
            Bitmap bitmap = BitmapUtils.decodeByteArray(bytes, width, height);
            return bitmap == null && !SystemUtils.webpSimpleSupported
                    ? Platform.loadWebpStream(new ByteArrayInputStream(bytes)) : bitmap;
        }
    }

    /**
     * Priority size that can change after a request is made; comparePriority calls it again at
     * each sort.
     */
    public interface SizeProvider {
        int size();
    }

    /**
     * Constant priority; mergeSizes uses it to wrap a plain requestedSize.
     */
    public static class FixedSize implements SizeProvider {
        public final int size;

        public FixedSize(int size) {
            this.size = size;
        }

        @Override
        public int size() {
            return size;
        }
    }

    /**
     * Priority of two merged requests: the larger of both sizes, so 120 and 300 give 300. Nested
     * MaxSize objects cover any number of merges.
     */
    public static class MaxSize implements SizeProvider {
        public final SizeProvider first;
        public final SizeProvider second;

        public MaxSize(SizeProvider first, SizeProvider second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public int size() {
            return Math.max(first.size(), second.size());
        }
    }

    /**
     * Network download for one PendingLoad; its callbacks report back through onLoadFinished,
     * which chooses between decoding, retrying and failing.
     */
    public static class DecodeRequest extends RequestTypes.Request {
        public final PendingLoad pending;
        public long startTime;

        public DecodeRequest(PendingLoad pending) {
            super(pending.key.path, RequestTypes.RequestCategory.IMAGE);
            this.pending = pending;
        }

        @Override
        public void onComplete(boolean success, String errorMessage) {
            // Counts as a failed attempt; onLoadFinished then requeues unless this was the second
            // failure.
            pending.failureCount++;
            onLoadFinished(pending.key);
        }

        @Override
        public boolean onHeaders(HttpResponse response) throws IOException {
            // Records the status so finish can report it if no body ever arrives.
            pending.error = ImageErrorType.RESPONSE_ERROR;
            pending.statusCode = response.getStatusCode();
            return false;
        }

        @Override
        public boolean handleResponse(HttpResponse response)
                throws IOException {
            // A null body is a failed attempt; a body clears the error, stamps the download time
            // and lets onLoadFinished schedule the decode pass.
            pending.bytes = response.getBodyBytes();
            if (pending.bytes == null) {
                pending.error = ImageErrorType.RESPONSE_EMPTY;
                pending.failureCount++;
            } else {
                pending.error = ImageErrorType.UNKNOWN;
                pending.elapsedMs = SystemClock.elapsedRealtime() - startTime;
            }
            onLoadFinished(pending.key);
            return true;
        }

        @Override
        public boolean tryRetry(ErrorType type) {
            // Maps the error's ordinal: 0 to TIMEOUT, 1 to CONNECT_FAILED, 2 to
            // COMMUNICATION_ERROR, any other to UNKNOWN. Whether to retry is left to the
            // superclass.
            switch (type.ordinal()) {
                case 0:
                    pending.error = ImageErrorType.TIMEOUT;
                    break;
                case 1:
                    pending.error = ImageErrorType.CONNECT_FAILED;
                    break;
                case 2:
                    pending.error = ImageErrorType.COMMUNICATION_ERROR;
                    break;
                default:
                    pending.error = ImageErrorType.UNKNOWN;
                    break;
            }
            return super.tryRetry(type);
        }

        @Override
        public boolean allowsReuse(SettingsManager.CompressionMode compression,
                boolean httpCacheEnabled) {
            // True when the key has flag 0x400 or the last attempt failed to connect or timed out.
            final boolean slowOrDead = (pending.key.flags & 0x400) != 0
                    || pending.error == ImageErrorType.CONNECT_FAILED
                    || pending.error == ImageErrorType.TIMEOUT;
            // Reuse is refused only in that case and only while compression is on; with
            // NO_COMPRESSION it is always allowed.
            return !slowOrDead || compression == SettingsManager.CompressionMode.NO_COMPRESSION;
        }

        @Override
        public void onFinished(unnamed.Request outRequest) {
            // Extra headers go only on streaming requests: flag 0x40 adds the ad-block disable
            // header and 0x80 requests the HIGH image level.
            if (outRequest.isStreaming()) {
                if ((pending.key.flags & 0x40) != 0) {
                    outRequest.setHeader("X-Opera-Adblock-Disable", "1");
                }
                if ((pending.key.flags & 0x80) != 0) {
                    outRequest.setHeader("X-Opera-Media-Quality",
                            String.valueOf(SettingsManager.ImageLevel.HIGH.value));
                }
                // disable OBML HTTP caching since we use
                // our own disk cache
                if (ImageLoader.getDiskCache(pending.key.cacheSpace) != null) {
                    outRequest.setHeader("x-opera-client-nocache", "1");
                }
            }
            // Start time for elapsedMs, on the elapsedRealtime clock that handleResponse subtracts
            // from.
            startTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Manages the download and decoding of a single image.
     */
    public static class LoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Tasks between onPreExecute and onPostExecute or onCancelled; cancel stops an unneeded
         * task only while more than 5 are active.
         */
        public static int activeTasks;
        public final PendingLoad pending;

        public LoadTask(PendingLoad pending) {
            this.pending = pending;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            activeTasks++;
        }

        /**
         * Runs on the executor and leaves its outcome in pending: a bitmap, an error, or
         * retryPending for a URL not yet on disk. URLs are read from the disk cache, or from
         * downloaded bytes on the second pass; other paths are read as local files, APK icons or
         * MediaStore thumbnails. The result is then resized, EXIF-rotated, optionally reduced and
         * put in the memory cache.
         */
        @Override
        public Void doInBackground(Void... params) {
            try {
                final int width = pending.key.width;
                final int height = pending.key.height;
                final int flags = pending.key.flags;
                final String path = pending.key.path;

                // Flag 0x4 asks for BitmapUtils.scaleBitmap after loading; APK icons turn it off.
                boolean shouldResize = (flags & 0x4) != 0;

                if (isKnownScheme(path)) {
                    // Bytes are present only on the pass that onLoadFinished schedules after a
                    // download.
                    if (pending.bytes != null) {
                        try {
                            pending.bitmap = pending.decodeAndCache(path, width, height);
                        } finally {
                            // Cleared even if decoding throws, which also tells cancel and
                            // onLoadFinished that the data has been used.
                            pending.bytes = null;
                        }
                    } else {
                        pending.bitmap = pending.readFromDiskCache(path, width, height, pending.key.cacheSpace);
                        // A keyed space that misses falls back to the default cache, so an image
                        // already cached there is reused.
                        if (pending.bitmap == null && pending.key.cacheSpace != null) {
                            // try the default location
                            pending.bitmap = pending.readFromDiskCache(path, width, height, null);
                        }
                        if (pending.bitmap == null) {
                            // Nothing cached yet: finish will queue a download instead of
                            // reporting an error.
                            pending.retryPending = true;
                            return null;
                        }
                    }
                } else {
                    String filePath = path;
                    if (path.startsWith("file://")) {
                        filePath = Uri.parse(path).getPath();
                    }
                    if (filePath.toLowerCase(Locale.US).endsWith(".apk")) {
                        Context ctx = pending.context;
                        PackageManager manager = ctx.getPackageManager();
                        PackageInfo info = manager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                        if (info != null) {
                            final ApplicationInfo appInfo = info.applicationInfo;
                            // Pointing both source dirs at the archive lets loadIcon read the icon
                            // from an APK that is not installed.
                            appInfo.sourceDir = filePath;
                            appInfo.publicSourceDir = filePath;
                            Drawable icon = appInfo.loadIcon(manager);
                            if (icon instanceof BitmapDrawable) {
                                // Only bitmap icons are used; any other drawable leaves bitmap
                                // null for the checks below.
                                pending.bitmap = ((BitmapDrawable)icon).getBitmap();
                            }
                        }
                        shouldResize = false;
                    } else if ((flags & 0x1) != 0) {
                        pending.bitmap = pending.loadThumbnail(pending.context, filePath,
                                MediaStore.Images.Thumbnails.MICRO_KIND);
                    } else if ((flags & 0x2) != 0 || isVideo(filePath)) {
                        pending.bitmap = pending.loadThumbnail(pending.context, filePath,
                                MediaStore.Images.Thumbnails.MINI_KIND);
                    }

                    // Falls back to decoding the file itself when no thumbnail or icon came back
                    // and the path has an image MIME type or flag 0x8 forces it.
                    if (pending.bitmap == null
                            && ((flags & 0x8) != 0
                                    || FileNameUtils.getMimeTypeFromPath(filePath).startsWith(
                                            "image/"))) {
                        Bitmap bitmap = null;
                        // tryLock never waits: the task holding the lock decodes with
                        // BitmapUtils.createOptions, and any other task decodes at once with
                        // default options.
                        if (BitmapUtils.decodeLock.tryLock()) {
                            try {
                                bitmap = BitmapUtils.decodeFile(filePath, width, height, BitmapUtils.createOptions(null));
                            } finally {
                                BitmapUtils.decodeLock.unlock();
                            }
                        } else {
                            /*
                             * Contention for the decode lock,
                             * decode with default options instead
                             */
                            bitmap = BitmapUtils.decodeFile(filePath, width, height, new BitmapFactory.Options());
                        }
                        if (bitmap == null && !SystemUtils.webpSimpleSupported) {
                            bitmap = Platform.loadWebpFile(filePath);
                        }
                        pending.bitmap = bitmap;
                    }
                }

                if (pending.bitmap != null) {
                    // Flag 0x4 takes precedence over 0x10; 0x10 stretches to exactly width by
                    // height with filtering.
                    if (shouldResize) {
                        pending.bitmap = BitmapUtils.scaleBitmap(pending.bitmap, width, height);
                    } else if ((flags & 0x10) != 0) {
                        pending.bitmap = Bitmap.createScaledBitmap(pending.bitmap, width, height, true);
                    }
                }

                // EXIF orientation is read only when the path's MIME type is JPEG.
                if (pending.bitmap != null && FileNameUtils.getMimeTypeFromPath(path).startsWith(
                        "image/jpeg")) {
                    try {
                        ExifInterface exif = new ExifInterface(path.startsWith("file://")
                                ? Uri.parse(path).getPath() : path);
                        // Orientation 0 when the tag is missing, which applyExifOrientation leaves
                        // unchanged.
                        final int orientation = exif.getAttributeInt("Orientation", 0);
                        pending.bitmap = applyExifOrientation(pending.bitmap, orientation);
                    } catch (IOException e) {
                        // keep the image as decoded
                    }
                }

                // In low quality mode, keys with 0x200 keep only a 4 by 4 pixel image: a 200x100
                // bitmap gets scale 0.02 by 0.04, giving 4x4.
                if (pending.bitmap != null && lowQualityMode
                        && (flags & 0x200) != 0) {
                    Bitmap src = pending.bitmap;
                    if (src != null) {
                        Matrix matrix = new Matrix();
                        matrix.setScale(4.0f / src.getWidth(), 4.0f / src.getHeight());
                        try {
                            src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
                                    matrix, false);
                        } catch (OutOfMemoryError e) {
                            // keep the full size bitmap
                        }
                    }
                    pending.bitmap = src;
                }
                if (pending.bitmap != null) {
                    // reuse a copy already in the memory cache
                    final CacheManager mgr = CacheManager.getInstance();
                    // Another load of the same key may have cached first; taking its bitmap means
                    // all callers share one instance.
                    BitmapCacheValue cachedCopy = (BitmapCacheValue) mgr.get(pending.key);
                    if (cachedCopy != null) {
                        pending.bitmap = cachedCopy.bitmap;
                    } else {
                        // Flag 0x1000 skips caching; 0x20 ties the entry to the file so it goes
                        // stale when the file changes.
                        if ((flags & 0x1000) == 0) {
                            BitmapCacheValue value;
                            if ((flags & 0x20) != 0) {
                                value = new BitmapCacheValue(pending.bitmap, new File(path));
                            } else {
                                value = new BitmapCacheValue(pending.bitmap);
                            }
                            mgr.put(pending.key, value);
                        }
                    }
                } else {
                    // Covers failed thumbnails and unsupported files as well as bad image data.
                    pending.error = ImageErrorType.DECODE_ERROR;
                }
            } catch (OutOfMemoryError e) {
                // cannot decode bitmap
                pending.error = ImageErrorType.DECODE_OOM;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void dummy) {
            // Decremented on both completion paths so the count matches onPreExecute.
            activeTasks--;
            pending.finish();
        }

        @Override
        public void onCancelled(Void result) {
            activeTasks--;
            pending.finish();
        }
    }

    /** Calling this forces the static initialization of the class. */
    public static void ensureInitialized() {
    }

    /**
     * True for image or video MIME types and for names ending in .apk in any letter case.
     */
    public static boolean isLoadableMedia(String path) {
        return FileNameUtils.getMimeTypeFromPath(path).startsWith("image/")
                    || path.toLowerCase(Locale.US).endsWith(".apk")
                    || isVideo(path);
    }

    public static boolean isImage(String path) {
        return FileNameUtils.getMimeTypeFromPath(path).startsWith("image/");
    }

    public static boolean isVideo(String path) {
        return FileNameUtils.getMimeTypeFromPath(path).startsWith("video/");
    }

    /** Returns true if the event handler is idle */
    public static boolean isIdle() {
        MainThread.init();
        // Memory-cache hits never enter pendingRequests, so they do not affect this result.
        return pendingRequests.isEmpty();
    }

    public static void addIdleListener(IdleListener listener) {
        MainThread.init();
        idleListeners.add(listener);
    }

    /**
     * Listeners are told only when nothing at all is pending, not when a single load ends among
     * others.
     */
    public static void notifyIdle() {
        MainThread.init();
        if (pendingRequests.isEmpty()) {
            for (IdleListener listener : idleListeners) {
                listener.onIdle();
            }
        }
    }

    /**
     * Debug summary, built only on the main thread; elsewhere it is an empty string. Example
     * output: "Tasks 3 Download active: 1/4 queued: 2 allowed ".
     */
    public static String describe() {
        if (!MainThread.isMainThread()) {
            return "";
        }
        return String.format("Tasks %d Download active: %d/%d queued: %d %s %s",
                pendingRequests.size(),
                activeDecodes, throttle.maxConcurrentLoads, queuedRequests.size(),
                throttle.preloadsAllowed ? "allowed" : "pageload",
                postPending ? "nextposted" : "");
    }

    /** Sorts requests with larger sizes first */
    public static int comparePriority(RequestKey lhs, RequestKey rhs) {
        // sizeProvider wins over requestedSize when both are set.
        int rhsSize = rhs.sizeProvider == null ? rhs.requestedSize : rhs.sizeProvider.size();
        int lhsSize = lhs.sizeProvider == null ? lhs.requestedSize : lhs.sizeProvider.size();
        // Positive when rhs is larger, so larger sizes sort first: lhs 100 and rhs 300 give 200,
        // putting rhs ahead.
        return rhsSize - lhsSize;
    }

    /** Loads the specified image asynchronously */
    public static RequestHandle load(Context context, String path,
            int width, int height, int flags, final ImageRequest callback) {
        // No fallback size, so without a size provider the request sorts with priority 0.
        return load(context, path, width, height, flags, 0, callback);
    }

    /** Loads the specified image asynchronously */
    public static RequestHandle load(Context context, String path,
            int width, int height, int flags, int fallbackSize, ImageRequest callback) {
        // Uses the default disk cache and no size provider.
        return enqueue(context, path, width, height, flags, fallbackSize, null, null, callback);
    }

    /** Loads the image at the desired size, each side capped at the maximum. */
    public static RequestHandle loadBitmap(Context context, String path, int desiredWidth, int desiredHeight,
            int maxWidth, int maxHeight, ImageRequest callback) {
        // Example: desired 800x600 with a 400x400 maximum loads at 400x400.
        return load(context, path, Math.min(desiredWidth, maxWidth), Math.min(desiredHeight, maxHeight), 0, callback);
    }

    /**
     * Returns null after calling onSuccess synchronously on a memory-cache hit; otherwise returns
     * a handle for cancel. Identical requests share one PendingLoad, so the callback may get a
     * bitmap that another caller also holds.
     */
    public static RequestHandle enqueue(Context context, String path,
            int width, int height, int flags, int fallbackSize,
            SizeProvider sizeProvider, CacheSpace cacheSpace, ImageRequest callback) {
        final RequestKey key = new RequestKey(path, width, height, flags, cacheSpace);
        final CacheManager mgr = CacheManager.getInstance();
        final BitmapCacheValue cachedCopy = (BitmapCacheValue) mgr.get(key);
        if (cachedCopy != null) {
            // A hit reports isCacheHit true and load time -1, and yields no handle.
            callback.onSuccess(cachedCopy.bitmap, true, -1);
            return null;
        }
        // Priority fields are set after the lookup; they take no part in the key's identity.
        key.requestedSize = fallbackSize;
        key.sizeProvider = sizeProvider;
        // Only the application context is kept, since the load can outlive the caller.
        final Context app = context.getApplicationContext();
        MainThread.init();
        AppUtils2.whenReady(drainDeferred);
        synchronized (pendingRequests) {
            PendingLoad pending = pendingRequests.get(key);
            if (pending != null) {
                // make sure this request maintains a reference
                // to existing load's callback
                pending.callbacks.add(callback);
                // The existing load now sorts by the larger of both priorities.
                mergeSizes(pending.key, key);
                // Removing and rescheduling a deferred load re-sorts it under its merged priority;
                // it starts now only if it has a cache space or the app has since loaded.
                if (deferredRequests.remove(pending.key)) {
                    schedule(pending.key);
                }
                return new RequestHandle(pending, callback);
            } else {
                // The new load keeps this request's key, whose priority later callers merge into.
                pending = new PendingLoad(app, key);
                pending.callbacks.add(callback);
                pendingRequests.put(key, pending);
                schedule(key);
                return new RequestHandle(pending, callback);
            }
        }
    }

    /**
     * Wraps enqueue in a BidSingle that emits one BitmapResult or an ImageLoadException; disposing
     * cancels this callback's share of the load. Subscription and unsubscription both run on the
     * unconfined dispatcher.
     */
    public static BidSingle<BitmapResult> loadSingle(Context context, String path,
                                               int width, int height, int flags,
                                               DispatcherProvider dispatchers) {
        BidSingle<BitmapResult> single = BidSingle.<BitmapResult>create(emitter -> {
            final RequestHandle handle = enqueue(context, path, width, height, flags, 0, null, null, new ImageRequest() {
                @Override
                public void onSuccess(Bitmap bitmap, boolean isHit, long loadTime) {
                    emitter.onSuccess(new BitmapResult(bitmap, isHit, loadTime));
                }

                @Override
                public void onError(ImageErrorType type, int statusCode) {
                    emitter.onError(new ImageLoadException(type, statusCode));
                }
            });
            // A memory-cache hit has already emitted and returns no handle, so there is nothing to
            // dispose.
            if (handle != null) {
                emitter.setDisposable(new Disposable() {
                    public boolean disposed = false;

                    @Override
                    public boolean isDisposed() {
                        return disposed;
                    }

                    @Override
                    public void dispose() {
                        cancel(handle);
                        disposed = true;
                    }
                });
            }
        }).subscribeOn(dispatchers.unconfined());
        Scheduler scheduler = dispatchers.unconfined();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return single.unsubscribeOn(scheduler);
    }

    public static class BitmapResult {
        public final Bitmap bitmap;

        public BitmapResult(Bitmap bitmap, boolean isHit, long loadTime) {
            this.bitmap = bitmap;
        }
    }

    /**
     * The message names the error type and status, e.g. TIMEOUT with status -1.
     */
    public static class ImageLoadException extends RuntimeException {
        public ImageLoadException(ImageErrorType type, int statusCode) {
            super("Failed to provide image, reason: " + type.name() + ", status: " + statusCode);
        }
    }

    /**
     * Returns a new bitmap transformed for the EXIF orientation value, or the same instance for 0,
     * 1, unknown values, or when the copy runs out of memory. Quarter turns swap the sides, so
     * orientation 6 turns 100x50 into 50x100.
     */
    public static Bitmap applyExifOrientation(Bitmap bitmap, int orientation)  {
        final Matrix matrix = new Matrix();
        boolean supported = true;
        switch (orientation) {
            case 2: // flip horizontal
                matrix.setScale(-1, 1);
                break;
            case 3: // rotate 180
                matrix.setRotate(180);
                break;
            case 4: // flip vertical
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case 5: // transpose
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case 6: // rotate 90
                matrix.setRotate(90);
                break;
            case 7: // transverse
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case 8: // rotate 270
                matrix.setRotate(-90);
                break;
            default:
                supported = false;
                break;
        }
        if (supported) {
            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, false);
            } catch (OutOfMemoryError e) {
                /*
                 * Keep the bitmap without rotating
                 */
            }
        }
        return bitmap;
    }

    /**
     * Detaches one callback. Only when none remain is the load dropped, and then only if it is
     * still waiting in deferredRequests or queuedRequests; a running task is stopped only if it
     * has no downloaded data and more than 5 tasks are active.
     */
    public static void cancel(RequestHandle handle) {
        MainThread.init();
        PendingLoad pending = handle.pending;
        if (pending == null) {
            // already finished
            return;
        }
        final ImageRequest callback = handle.callback;
        pending.callbacks.remove(callback);
        if (pending.callbacks.isEmpty()) {
            // canceled
            synchronized (pendingRequests) {
                // Short-circuit: queuedRequests is searched only if the key was not deferred. A
                // load already downloading or decoding stays in pendingRequests and finishes with
                // no callbacks.
                if (deferredRequests.remove(pending.key)
                        || queuedRequests.remove(pending.key)) {
                    pendingRequests.remove(pending.key);
                }
            }
            notifyIdle();
            // A task holding downloaded bytes is kept so the download is not wasted.
            if (pending.task != null && pending.bytes == null
                    && LoadTask.activeTasks > 5) {
                // cancel the task since it is no longer needed
                pending.task.cancel(false);
                pending.task = null;
            }
        }
        handle.pending = null;
    }

    /**
     * Paths with a known URL scheme go through the disk cache and download path; all others are
     * read as local files.
     */
    public static boolean isKnownScheme(String path) {
        return UrlUtils.startsWithKnownScheme(path);
    }

    /**
     * Starts the deferred loads in list order, which schedule keeps sorted by priority.
     */
    public static Runnable drainDeferred = () -> {
        while (!deferredRequests.isEmpty()) {
            startTask(deferredRequests.remove(0));
        }
    };

    /**
     * Gives originKey the larger of both keys' priorities. With no providers the fixed sizes are
     * compared, so 64 and 128 give 128. With a provider on either side the result is a MaxSize, so
     * it follows later changes of that provider.
     */
    public static void mergeSizes(RequestKey originKey, RequestKey sourceKey) {
        if (sourceKey.sizeProvider != null) {
            if (originKey.sizeProvider != null) {
                originKey.sizeProvider = new MaxSize(sourceKey.sizeProvider, originKey.sizeProvider);
            } else {
                SizeProvider sizeProvider = new FixedSize(originKey.requestedSize);
                originKey.sizeProvider = new MaxSize(sourceKey.sizeProvider, sizeProvider);
            }
        } else if (originKey.sizeProvider != null) {
            SizeProvider sizeProvider = new FixedSize(sourceKey.requestedSize);
            originKey.sizeProvider = new MaxSize(sizeProvider, originKey.sizeProvider);
        } else {
            originKey.requestedSize = Math.max(sourceKey.requestedSize, originKey.requestedSize);
        }
    }

    /**
     * Local paths start at once. A URL starts at once when it has a cache space or the app is
     * loaded; otherwise it waits, sorted by priority, in deferredRequests for drainDeferred.
     */
    public static void schedule(RequestKey key) {
        if (isKnownScheme(key.path)) {
            if (key.cacheSpace != null || AppUtils2.isLoaded(false)) {
                startTask(key);
            } else {
                deferredRequests.add(key);
                Collections.sort(deferredRequests, priorityComparator);
            }
        } else {
            startTask(key);
        }
    }

    /**
     * Does nothing if the load was dropped or already has a task. If the executor rejects the
     * task, the load finishes at once with REJECTED_EXECUTION.
     */
    public static void startTask(RequestKey key) {
        final PendingLoad pending = pendingRequests.get(key);
        if (pending == null) {
            return;
        }
        /*
         * AsyncTask instances need to be created from the main thread.
         */
        MainThread.init();
        if (pending.task == null) {
            pending.task = new LoadTask(pending);
            if (!TaskRunner3.executeOnExecutorSafely(
                    ((ExecutorsProvider) AppContext.getExecutors()).legacyExecutor, pending.task, new Void[0])) {
                pending.error = ImageErrorType.REJECTED_EXECUTION;
                pending.finish();
            }
        }
    }

    /**
     * Called by DecodeRequest after each attempt. Frees one download slot, then: with bytes,
     * schedules the decode pass; without bytes and below 2 failures, requeues the key; otherwise
     * finishes the load with its recorded error. The drain at the end refills the freed slot.
     */
    public static void onLoadFinished(RequestKey key) {
        activeDecodes--;
        PendingLoad pending;
        synchronized (pendingRequests) {
            pending = pendingRequests.get(key);
            if (pending != null) {
                if (pending.bytes != null) {
                    pending = null;
                    // For a URL with no cache space while the app is not loaded, this parks the
                    // key in deferredRequests instead of decoding now.
                    schedule(key);
                } else if (pending.failureCount < 2) {
                    queuedRequests.add(key);
                    pending = null;
                    if (!postPending) {
                        postPending = true;
                        MainThread.post(postResetRunnable);
                    }
                }
            }
        }
        // finish runs after the lock is released, so callbacks run without holding
        // pendingRequests.
        if (pending != null) {
            pending.finish();
        }
        drainQueue();
    }

    /**
     * Submits queued downloads, highest priority first, until active downloads reach
     * throttle.maxConcurrentLoads. While preloads are disallowed only keys with flag 0x800 may
     * start, and the loop ends at the first pass that finds none. Example: a limit of 2 with 1
     * active lets one more start.
     */
    public static void drainQueue() {
        Collections.sort(queuedRequests, priorityComparator);
        while (true) {
            if (activeDecodes >= throttle.maxConcurrentLoads) {
                return;
            }
            int i = 0;
            // i stops at the first 0x800 key, or reaches the list size if there is none, which
            // ends the loop below.
            if (!throttle.preloadsAllowed) {
                // preloading disabled, since a page load is in progress
                while (i < queuedRequests.size()) {
                    if ((queuedRequests.get(i).flags & 0x800) != 0) {
                        break;
                    }
                    i++;
                }
            }
            if (i >= queuedRequests.size()) {
                break;
            }
            final RequestKey key = queuedRequests.remove(i);
            PendingLoad pending;
            synchronized (pendingRequests) {
                pending = pendingRequests.get(key);
            }
            // A key whose load was dropped meanwhile is discarded without using a slot.
            if (pending != null) {
                activeDecodes++;
                ((NetworkClient)AppContext.getNetworkClient()).submit(
                        new DecodeRequest(pending));
            }
        }
    }

    /**
     * Decides how many downloads may run and whether keys without flag 0x800 may start; fed by
     * connectivity changes, UI events and its own delayed re-checks through run.
     */
    public static class LoadThrottle implements ConnectivityMonitor.Listener, Runnable {
        /**
         * These three mirror UI state reported by ImageEventHandler.
         */
        public boolean startPageActive;
        public boolean loadingVisible;
        public boolean omniBarFocused;

        /** True if preloads are allowed */
        public boolean preloadsAllowed = true;

        /** Max number of concurrent HTTP requests */
        public int maxConcurrentLoads;

        /** Implicit timeout for preloads */
        public long preloadTimeoutMs;

        /** Start times of tab loads in progress */
        public final WeakHashMap<Tab, Long> loadingTabs = new WeakHashMap<>();

        /**
         * Reads the current connectivity at once, so limits are set before the first drain.
         */
        public LoadThrottle() {
            EventBus.register(new ImageEventHandler());
            AppContext.getConnectivityMonitor().addListener(this);
            updateLimits(AppContext.getConnectivityMonitor().getInfo());
        }

        /**
         * Recomputes preloadsAllowed. Example with a 15 000 ms timeout: a tab that began loading
         * at uptime 10 000, checked at 20 000, has 5 000 ms left, so preloads stay off and run is
         * posted 5 000 ms later; at 25 000 the tab is dropped and, with no other tab loading,
         * preloads turn on.
         */
        public final void updatePreloadState() {
            // preloads are allowed on the start page, while the omnibar is focused,
            // or once no tab load is in progress or all of them have timed out
            boolean newValue;
            // Reads as (startPageActive && !loadingVisible) || omniBarFocused.
            if (startPageActive && !loadingVisible || omniBarFocused) {
                newValue = true;
            } else {
                long cutoff = SystemClock.uptimeMillis() - preloadTimeoutMs;
                Iterator<Map.Entry<Tab, Long>> iterator = loadingTabs.entrySet().iterator();
                long nextExpiry = Long.MAX_VALUE;
                while (iterator.hasNext()) {
                    long remaining = iterator.next().getValue().longValue() - cutoff;
                    if (remaining <= 0L) {
                        iterator.remove();
                        continue;
                    }
                    if (remaining < nextExpiry) {
                        nextExpiry = remaining;
                    }
                }
                if (nextExpiry < Long.MAX_VALUE) {
                    // Removed first so only one delayed re-check is pending.
                    MainThread.mainHandler.removeCallbacks(this);
                    MainThread.postDelayed(this, nextExpiry);
                }
                newValue = loadingTabs.isEmpty();
            }
            if (newValue != preloadsAllowed) {
                preloadsAllowed = newValue;
                // Drains only on the change to true; with no connection the limit is 0 and nothing
                // could start anyway.
                if (newValue && maxConcurrentLoads > 0) {
                    // start loads even if new requests were initiated
                    drainQueue();
                }
            }
        }

        /**
         * Sets the limit and preload timeout by the simplified network type's ordinal: 1 or 2 give
         * 4 loads and 15 s, 3 gives 1 load and 60 s, 4 gives 2 loads and 30 s, any other 3 loads
         * and 15 s. With no connection the limit is 0, so drainQueue submits nothing.
         */
        public final void updateLimits(ConnectivityMonitor.DeviceInfo deviceInfo) {
            if (!deviceInfo.isConnected()) {
                maxConcurrentLoads = 0;
                preloadTimeoutMs = DEFAULT_TIMEOUT_MS;
                return;
            }
            switch (deviceInfo.getSimplifiedNetworkType().ordinal()) {
                case 1:
                    // fall-through
                case 2:
                    maxConcurrentLoads = 4;
                    preloadTimeoutMs = DEFAULT_TIMEOUT_MS;
                    break;
                case 3:
                    maxConcurrentLoads = 1;
                    preloadTimeoutMs = TimeUnit.SECONDS.toMillis(60);
                    break;
                case 4:
                    maxConcurrentLoads = 2;
                    preloadTimeoutMs = TimeUnit.SECONDS.toMillis(30);
                    break;
                default:
                    maxConcurrentLoads = 3;
                    preloadTimeoutMs = DEFAULT_TIMEOUT_MS;
                    break;
            }
        }

        @Override
        public void onConnectivityChanged(ConnectivityMonitor.DeviceInfo deviceInfo) {
            final int limit = maxConcurrentLoads;
            updateLimits(deviceInfo);
            // Acts only when the limit grows, for example on reconnecting from 0.
            if (maxConcurrentLoads > limit) {
                if (limit == 0) {
                    // queued requests may have exceeded the max failure count
                    // reset the failure count
                    for (RequestKey key : queuedRequests) {
                        PendingLoad pending = pendingRequests.get(key);
                        if (pending != null) {
                            pending.failureCount = 0;
                        }
                    }
                }
                // Drains only while preloads are allowed; otherwise the queue waits for a later
                // drain, such as the one updatePreloadState runs when preloads turn on.
                if (preloadsAllowed) {
                    drainQueue();
                }
            }
        }

        @Override
        public void run() {
            // Delayed re-check posted by updatePreloadState for when the earliest tab timeout is
            // due.
            updatePreloadState();
        }
    }

    /**
     * Receives UI events through EventBus and passes them to throttle; each handler re-evaluates
     * only on an actual change, except tab events, which always re-evaluate.
     */
    public static class ImageEventHandler {

        @RuntimeMethodAnnotation
        public void onVisibilityChanged(LoadingView.VisibilityChangeEvent event) {
            if (throttle.loadingVisible != event.visible) {
                throttle.loadingVisible = event.visible;
                throttle.updatePreloadState();
            }
        }

        @RuntimeMethodAnnotation
        public void onFocusChanged(OmniBar.FocusChangeEvent event) {
            if (throttle.omniBarFocused != event.focused) {
                throttle.omniBarFocused = event.focused;
                throttle.updatePreloadState();
            }
        }

        @RuntimeMethodAnnotation
        public void onStartPageActivated(final StartPageActivateEvent event) {
            if (!throttle.startPageActive) {
                throttle.startPageActive = true;
                throttle.updatePreloadState();
            }
        }

        @RuntimeMethodAnnotation
        public void onStartPageDeactivated(final StartPageDeactivateEvent event) {
            if (throttle.startPageActive) {
                throttle.startPageActive = false;
                throttle.updatePreloadState();
            }
        }

        @RuntimeMethodAnnotation
        public void onTabLoadingStateChanged(
                TabLoadingStateChangedEvent event) {
            final Tab tab = event.tab;
            if (!event.loading) {
                throttle.loadingTabs.remove(tab);
            } else {
                // Start time in uptime, the clock updatePreloadState compares against.
                throttle.loadingTabs.put(tab, SystemClock.uptimeMillis());
            }
            throttle.updatePreloadState();
        }
    }

    /**
     * A key with a null cacheSpace uses the default cache.
     */
    public static DiskCache cacheFor(RequestKey key) {
        return getDiskCache(key.cacheSpace);
    }

    /**
     * The default cache for null comes from AppUtils2.getHolder; a CacheSpace's cache is opened on
     * first use in its own subdirectory and remembered, with a failed open stored as null so it is
     * not retried.
     */
    public static DiskCache getDiskCache(CacheSpace cacheSpace) {
        if (cacheSpace == null) {
            return AppUtils2.getHolder(false);
        }
        synchronized (diskCaches) {
            DiskCache diskCache = diskCaches.get(cacheSpace);
            if (diskCache == null) {
                // containsKey tells a recorded failure apart from a space never opened.
                if (diskCaches.containsKey(cacheSpace)) {
                    return null;
                }
                MainThread.shutdown();

                // the cache directory may be unavailable
                File cacheDir = FileNameUtils.getCacheDirectory();
                if (cacheDir != null) {
                    /*
                     * Only allow 1 cached entry per url.
                     */
                    int appVersion = 1;
                    int valueCount = 1;
                    // 4 MiB, that is 4 194 304 bytes, for INTERSTITAL.
                    long maxSize = cacheSpace.sizeLimitBytes;
                    try {
                        // For example the cache directory's http.interstitial subdirectory.
                        File subCacheDir = new File(cacheDir, cacheSpace.directoryName);
                        if (!subCacheDir.exists()) {
                            subCacheDir.mkdirs();
                        }
                        diskCache = DiskCache.open(subCacheDir, appVersion, valueCount, maxSize);
                    } catch (IOException e) {
                        // cache open failure
                        diskCache = null;
                    }
                }
                diskCaches.put(cacheSpace, diskCache);
            }
            return diskCache;
        }
    }

    /**
     * Adapter that reduces both outcomes to onResult: an error becomes (null, false) and the load
     * time is dropped.
     */
    public abstract static class ImageLoadCallback implements ImageRequest {

        @Override
        public void onSuccess(Bitmap bitmap, boolean isCacheHit, long loadTimeMs) {
            onResult(bitmap, isCacheHit);
        }

        @Override
        public void onError(ImageErrorType errorType, int statusCode) {
            onResult(null, false);
        }

        public abstract void onResult(Bitmap bitmap, boolean isCacheHit);
    }

    /**
     * Result callback, called synchronously from enqueue on a memory-cache hit and otherwise from
     * finish.
     */
    public interface ImageRequest {
        void onSuccess(Bitmap bitmap, boolean isCacheHit, long loadTimeMs);

        void onError(ImageErrorType errorType, int statusCode);
    }

    /**
     * Called by notifyIdle once no load is pending.
     */
    public interface IdleListener {
        void onIdle();
    }

    /**
     * Value kept in PendingLoad.error; finish reports it when no bitmap was produced.
     */
    public enum ImageErrorType {
        /** Unspecified error type */
        UNKNOWN,
        /** The task could not be executed since the executor rejected it  */
        REJECTED_EXECUTION,
        /** Failed to connect */
        CONNECT_FAILED,
        /** An I/O error occurred */
        COMMUNICATION_ERROR,
        /** The response had no body. */
        RESPONSE_EMPTY,
        /** The server returned an error response.
         * Look at the status code property for details. */
        RESPONSE_ERROR,
        /** The bitmap could not be decoded, returned
         * when OutOfMemoryError is caught. */
        DECODE_OOM,
        /** The bitmap could not be decoded due to some problem
         * with the image data. */
        DECODE_ERROR,
        /** A timeout occurred */
        TIMEOUT,
    }

    /**
     * Named disk-cache spaces; a request with a space is never deferred until the app loads, and
     * it reads its own cache before the default one.
     */
    public enum CacheSpace {
        INTERSTITAL("interstitial", 4 * 1024 * 1024);

        public final String directoryName;
        public final long sizeLimitBytes;

        CacheSpace(String name, long sizeLimit) {
            // The prefix gives a directory name such as http.interstitial.
            this.directoryName = "http." + name;
            this.sizeLimitBytes = sizeLimit;
        }
    }
}
