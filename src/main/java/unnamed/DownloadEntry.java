/*
 * Represents a WebView-started download that keeps its own seven-value status next to the shared
 * DownloadState of its base class and maps one onto the other. An entry is either built fresh from
 * request data or restored from JSON, and toJson writes back the fields that restoring reads.
 * Lifecycle hooks start, wake or stop the DownloadTask held in pendingTask. The inner callback
 * receives that task's metadata, progress and outcome. Every setStatus call flushes
 * PendingRequests, and outgoing HTTP requests get CookieManager cookies plus the stored headers.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.opera.android.browser.Browser;
import com.opera.android.downloads.DownloadUpdateEvent;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadEntry extends DownloadItem {
    public enum WebviewDownloadState {
        CREATED, IN_PROGRESS, PAUSED, FAILED, COMPLETED, REMOVED, DELETED;

        /**
         * CREATED and PAUSED both map to PAUSED, while REMOVED and DELETED fall through to the
         * default IN_PROGRESS; setStatus never forwards those two values.
         */
        public static DownloadState toDownloadStatus(WebviewDownloadState downloadState) {
            switch (downloadState) {
                case IN_PROGRESS:
                    return DownloadState.IN_PROGRESS;

                case CREATED:
                case PAUSED:
                    return DownloadState.PAUSED;

                case FAILED:
                    return DownloadState.FAILED;

                case COMPLETED:
                    return DownloadState.COMPLETED;

                default:
                    return DownloadState.IN_PROGRESS;

            }
        }
    }

    /**
     * Starts as CREATED, so the base state of a fresh entry begins as PAUSED.
     */
    public WebviewDownloadState status = WebviewDownloadState.CREATED;
    public final Map<String, String> headers = new HashMap<>();
    public final RequestOwner owner;
    /** Runs once, on the main thread, when the transfer reports the entry prepared. */
    public Runnable onInitialized;

    /**
     * The fileName argument is stored as the referer header and mimeType as userAgent; a task is
     * created at once unless passThrough is set.
     */
    public DownloadEntry(String id, String url, String fileName, boolean passThrough, String mimeType, long contentLength, String contentDisposition, AbstractFile location, RequestOwner owner) {
        super(passThrough, id, url, location, contentDisposition, Browser.RenderBackend.Webview);

        if (fileName != null) {
            setHeader("referer", fileName);
        }

        this.totalBytes = contentLength;
        this.userAgent = mimeType;
        this.owner = owner;
        setState(WebviewDownloadState.toDownloadStatus(status), Failure.of(getFailureCause(), getFailureMessage()), null);

        if (!passThrough) {
            pendingTask = new DownloadTask(new WebviewDownloadCallback(), this, true, null);
        }
    }

    public DownloadEntry(JSONObject jsonObject) {
        super(jsonObject);
        owner = null;

        // optString with a null fallback yields null when the key is absent, and setHeader then
        // removes the key instead of storing it.
        setHeader("referer", jsonObject.optString("referrer", null));
        JSONObject customHeadersObject = jsonObject.optJSONObject("custom_headers");

        if (customHeadersObject != null) {
            for (Iterator<String> iterator = customHeadersObject.keys(); iterator.hasNext();) {
                addHeaderFrom(customHeadersObject, iterator.next());
            }
        }

        // The ordinal written by toJson indexes values(), so the enum order must stay fixed; a
        // stored ordinal outside 0..6 throws ArrayIndexOutOfBoundsException.
        status = WebviewDownloadState.values()[jsonObject.optInt("status", 0)];

        // This constructor starts no task, so a saved IN_PROGRESS is downgraded to PAUSED.
        if (status == WebviewDownloadState.IN_PROGRESS) {
            status = WebviewDownloadState.PAUSED;
        }
        setState(WebviewDownloadState.toDownloadStatus(status), Failure.of(getFailureCause(), getFailureMessage()), null);
    }

    /**
     * A null entry raises NullPointerException; otherwise the entry itself is not used and only
     * the shared pending queue is flushed.
     */
    public static void saveDownloads(DownloadEntry downloadEntry) {
        if (downloadEntry == null) {
            throw null;
        }

        PendingRequests.INSTANCE.flushPending();
    }

    @Override
    public void onPause() {
        // Only an active or failed entry is paused; entries in any other state are left unchanged.
        if (status == WebviewDownloadState.IN_PROGRESS || status == WebviewDownloadState.FAILED) {
            if (pendingTask != null) {
                pendingTask.stop();
            }
            setStatus(WebviewDownloadState.PAUSED, null, null);
        }
    }

    @Override
    public void onRemove() {
        // An active entry is paused first and then marked REMOVED, which setStatus keeps out of
        // the base state; the task is stopped again afterwards.
        if (DownloadState.IN_PROGRESS.equals(state)) {
            onPause();
        }
        setStatus(WebviewDownloadState.REMOVED, null, null);

        if (pendingTask != null) {
            pendingTask.stop();
        }
    }

    @Override
    public void onCancel() {
        // Resumes from CREATED, PAUSED, FAILED or DELETED; calls made while IN_PROGRESS, COMPLETED
        // or REMOVED do nothing.
        if (status == WebviewDownloadState.CREATED || status == WebviewDownloadState.PAUSED || status == WebviewDownloadState.FAILED || status == WebviewDownloadState.DELETED) {
            if (pendingTask != null) {
                DownloadTask oldPendingTask = pendingTask;
                boolean resumed;
                // An unfinished task is woken up instead of being replaced
                synchronized (oldPendingTask) {
                    // Clearing paused under the task's own monitor and calling notifyAll wakes any
                    // thread waiting on it; a task that has recorded an error is not reused.
                    if (oldPendingTask.error != null) {
                        resumed = false;
                    } else {
                        oldPendingTask.paused = false;
                        oldPendingTask.notifyAll();
                        resumed = true;
                    }
                }

                if (resumed) {
                    setStatus(WebviewDownloadState.IN_PROGRESS, null, null);
                    return;
                }
            }

            // The previous task, which may be null or failed, is passed to the new one.
            pendingTask = new DownloadTask(new WebviewDownloadCallback(), this, false, pendingTask);
            setStatus(WebviewDownloadState.IN_PROGRESS, null, null);
        }
    }

    @Override
    public void onConfirmedChanged(boolean confirmed) {
        // Confirmation puts this entry at the head of the pending list before the flush; an
        // unconfirmed change does nothing.
        PendingRequests instance = PendingRequests.INSTANCE;
        if (instance == null) {
            throw null;
        } else if (confirmed) {
            instance.pending.add(0, this);
            instance.flushPending();
        }
    }

    @Override
    public void onLocationChanged(AbstractFile oldFile, AbstractFile abstractFile2) {
        // With a live task, only its destination is redirected. With no task, an existing old file
        // is copied, and location is overwritten only when the copy landed somewhere other than
        // the requested target.
        DownloadTask downloadTask = pendingTask;
        if (downloadTask != null) {
            downloadTask.destination = abstractFile2;
        } else if (oldFile.exists()) {
            AbstractFile copyTo = oldFile.copyTo(abstractFile2);
            if (copyTo != null && !abstractFile2.equals(copyTo)) {
                location = copyTo;
            }
        }
    }

    @Override
    public void onRestart() {
        PendingRequests.INSTANCE.flushPending();
    }

    @Override
    public void onUrlRequest(Request2 request2, URL url, boolean isRedirect) throws IOException {
        // Cookies are looked up for each URL, so every redirect hop gets the cookies for its own
        // address.
        String cookie = CookieManager.getInstance().getCookie(url.toString());

        if (!TextUtils.isEmpty(cookie)) {
            request2.connection.setRequestProperty("cookie", cookie);
        }

        // The stored custom headers go only on the first request, never on redirects.
        if (!isRedirect) {
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                String key = headerEntry.getKey();
                String value = headerEntry.getValue();
                request2.connection.setRequestProperty(key, value);
            }
        }
    }

    @Override
    public String getCategory() {
        return "Webview";
    }

    @Override
    public JSONObject toJson() {
        try {
            // status is stored as its ordinal, which the JSON constructor reads back; any
            // JSONException makes the whole result null.
            JSONObject jsonObject = super.toJson();

            if (!headers.isEmpty()) {
                jsonObject.put("custom_headers", new JSONObject(headers));
            }
            jsonObject.put("url", url);
            jsonObject.put("userAgent", userAgent);
            jsonObject.put("status", status.ordinal());

            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    public void addHeaderFrom(JSONObject jsonObject, String key) {
        // optString without a fallback does not return null, so each listed key is stored, at
        // worst with an empty value.
        setHeader(key, jsonObject.optString(key));
    }

    public void setHeader(String key, String value) {
        // Keys are lowercased with Locale.US so that getHeaderValues matches them regardless of
        // case; a null value removes the key.
        if (value == null) {
            headers.remove(key.toLowerCase(Locale.US));
        } else {
            headers.put(key.toLowerCase(Locale.US), value);
        }
    }

    @Override
    public List<String> getAllHeaders() {
        // The cookie name is listed first, and only when CookieManager holds a non-empty cookie
        // for the url; the stored header names follow it.
        String cookie = CookieManager.getInstance().getCookie(url);
        ArrayList<String> allHeaders = new ArrayList<String>();

        if (!TextUtils.isEmpty(cookie)) {
            allHeaders.add("cookie");
        }
        allHeaders.addAll(headers.keySet());

        return allHeaders;
    }

    public final void setStatus(WebviewDownloadState successful, Failure failure, DownloadTask task) {
        status = successful;

        // A completed data URL is cut just before the first character code 44 found from
        // UrlUtils.DEFAULT_DEPTH onward; if none is found, the URL is kept whole.
        if (status == WebviewDownloadState.COMPLETED && UrlUtils.isDataUrl(url)) {
            String dataUrl = url;
            int indexOf = dataUrl.indexOf(44, UrlUtils.DEFAULT_DEPTH);

            url = indexOf < 0 ? dataUrl : new String(dataUrl.substring(0, indexOf));
        }
        // The pending queue is flushed on every status change, including REMOVED and DELETED.
        PendingRequests.INSTANCE.flushPending();

        // REMOVED and DELETED update only status, so the base state keeps its previous value.
        boolean removed = status == WebviewDownloadState.DELETED || status == WebviewDownloadState.REMOVED;

        if (!removed) {
            setState(WebviewDownloadState.toDownloadStatus(successful), failure, task);
        }
    }

    @Override
    public List<String> getHeaderValues(String key) {
        // The cookie comes live from CookieManager rather than from the headers map; either branch
        // yields at most one value or an empty list.
        String lowerCaseKey = key.toLowerCase(Locale.US);

        List<String> values;
        if (lowerCaseKey.equals("cookie")) {
            String cookie = CookieManager.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                values = Collections.singletonList(cookie);
            } else {
                values = Collections.emptyList();
            }
        } else {
            String value = headers.get(lowerCaseKey);
            if (value != null) {
                values = Collections.singletonList(value);
            } else {
                values = Collections.emptyList();
            }
        }
        return values;
    }

    @Override
    public RequestOwner getPieces() {
        return owner;
    }

    @Override
    public String getLinkUrl() {
        return url;
    }

    /**
     * Pauses an active transfer, marks the entry DELETED, stops any task and deletes the file; the
     * base state keeps its prior value because setStatus skips DELETED.
     */
    @Override
    public void start() {
        if (DownloadState.IN_PROGRESS.equals(state)) {
            onPause();
        }
        setStatus(WebviewDownloadState.DELETED, null, null);

        if (pendingTask != null) {
            pendingTask.stop();
        }
        deleteFile();
    }

    /**
     * Receives events from the DownloadTask built for this entry and writes them back into the
     * fields of the enclosing entry.
     */
    public class WebviewDownloadCallback extends TaskListener {
        private WebviewDownloadCallback() {
            super();
        }

        @Override
        public void setFileName(String fileName) {
            // Events are ignored once the entry is destroyed. A non-empty name that differs from
            // the current file name moves location to a unique file in the same parent directory.
            if (!destroyed) {
                AbstractFile abstractFile = location;
                String filename = abstractFile.getName();

                if (!TextUtils.isEmpty(fileName) && !fileName.equals(filename)) {
                    setLocation(DownloadUtils.makeUniqueFile(abstractFile.getParent(), fileName, filename));
                }
                runFinishAction();
                notifyUpdate(DownloadUpdateEvent.UpdateType.OTHER);
                saveDownloads(DownloadEntry.this);
            }
        }

        @Override
        public void onLastModified(String etag) {
            // TextUtils.equals handles null, so a save happens only when the value really changes,
            // including to or from null.
            if (!TextUtils.equals(lastModified, etag)) {
                lastModified = etag;
                saveDownloads(DownloadEntry.this);
            }
        }

        @Override
        public void onRangeSupport(boolean needsRestore) {
            // needsRestore is always set to true; the argument goes into mustRecheck.
            DownloadEntry.this.needsRestore = true;
            mustRecheck = needsRestore;
        }

        @Override
        public void onEtag(String etag) {
            if (!TextUtils.equals(DownloadEntry.this.etag, etag)) {
                DownloadEntry.this.etag = etag;
                saveDownloads(DownloadEntry.this);
            }
        }

        @Override
        public void setLength(long length) {
            totalBytes = length;
            notifyUpdate(DownloadUpdateEvent.UpdateType.OTHER);
            saveDownloads(DownloadEntry.this);
        }

        @Override
        public void onPrepared() {
            ready = true;
            // onInitialized is cleared before posting, so a second onPrepared cannot run it again.
            Runnable callback = onInitialized;
            onInitialized = null;
            // The download manager is used on the main thread only.
            if (callback != null) {
                MainThread.post(callback);
            }
        }

        @Override
        public void onSuccess(DownloadTask task) {
            setStatus(WebviewDownloadState.COMPLETED, null, task);
        }

        @Override
        public void onError(boolean notifyError, Failure failure, DownloadTask task) {
            // One silent retry: while needsSave is set, a notifying error during IN_PROGRESS
            // replaces the task and clears the flag, so the next such error falls through to
            // FAILED.
            if (needsSave && notifyError && status == WebviewDownloadState.IN_PROGRESS) {
                needsSave = false;
                pendingTask = new DownloadTask(this, DownloadEntry.this, false, null);
                return;
            }
            setStatus(WebviewDownloadState.FAILED, failure, task);
        }
    }
}
