/*
 * Queues save-URL requests to native code, keeping at most four running at once and retrying each
 * failed one up to twice. saveUrl starts a request straight away when a slot is free, and
 * otherwise appends it to a first-in, first-out waiting queue. Native code later calls back into
 * the request with either a response, which updates its download task, or a failure. Either
 * callback frees the slot and calls dispatchPending to start waiting requests. Failures go into a
 * time-ordered retry queue, which pumpTask drains through MainThread posts into the waiting queue.
 */
package com.opera.android.browser.obml;

import android.os.SystemClock;
import android.text.TextUtils;

import com.opera.android.UsedByNative;
import com.opera.android.downloads.DownloadUpdateEvent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.DownloadFileInfo;
import unnamed.DownloadItem;
import unnamed.MainThread;
import unnamed.ObmlDownload;

public class SaveUrlManager {

    /**
     * Base wait before a failed request is retried: one second.
     */
    public static final long RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Shared instance; all the queues and the retry pump live on it.
     */
    public static final SaveUrlManager instance = new SaveUrlManager();

    // Moves scheduled retries whose time has come into the pending queue.
    public final Runnable pumpTask = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            boolean hasRequests = false;
            Request request = null;
            // The scheduled queue is in retry-time order, so the first request not yet due means
            // none behind it is due either. That request goes back to the front, and the task
            // reposts itself for the remaining delay.
            while ((request = scheduledRequests.pollFirst()) != null) {
                long delay = request.nextRetryTime - now;
                if (delay > 0) {
                    scheduledRequests.addFirst(request);
                    MainThread.postDelayed(this, delay);
                    break;
                }
                hasRequests = true;
                pendingRequests.addLast(request);
            }
            // Dispatch only when something was moved and a slot is free; dispatchPending itself
            // stops at four active.
            if (hasRequests && (activeRequests.size() < 4)) {
                dispatchPending();
            }
        }
    };

    /**
     * Requests that hold a native handle; the checks against 4 in saveUrl, dispatchPending and
     * pumpTask keep this list at most four long.
     */
    public final ArrayList<Request> activeRequests = new ArrayList<>(4);
    /**
     * Requests waiting for a free slot, started first in, first out.
     */
    public final ArrayDeque<Request> pendingRequests = new ArrayDeque<>();
    /**
     * Failed requests waiting for their retry time, in nondecreasing nextRetryTime order, because
     * saveUrlFailed never schedules one earlier than the current tail.
     */
    public final ArrayDeque<Request> scheduledRequests = new ArrayDeque<>(2);
    public final Random random = new Random();

    /**
     * Returns null only when a slot was free and native code refused the request (handle 0). A
     * queued request is returned as its handle before it starts, so it can still be cancelled.
     */
    public Handle saveUrl(String url, int mode, int flags, Callback callback) {
        Request request = new Request(url, mode, flags, callback);
        if (activeRequests.size() < 4) {
            if (!startRequest(request)) {
                return null;
            }
        } else {
            pendingRequests.addLast(request);
        }
        return request;
    }

    public final void dispatchPending() {
        Request request = null;

        // A request that native code refuses here is reported as failed at once, with cancel
        // false, protocol '\0' and status 0, and is not retried; the loop goes on to the next one.
        while ((request = pendingRequests.pollFirst()) != null) {
            if (startRequest(request)) {
                if (activeRequests.size() == 4) {
                    return;
                }
            } else {
                request.callback.onSaveUrlResponse(
                        false,
                        '\0',
                        0);
            }
        }
    }

    public final boolean startRequest(Request request) {
        // A zero handle means native code did not accept the request; only accepted requests take
        // a slot.
        request.nativeHandle = request.requestSaveUrl(request.url, request.mode, request.flags);
        if (request.nativeHandle != 0) {
            activeRequests.add(request);
            return true;
        } else {
            return false;
        }
    }

    public interface Callback {
        /**
         * The save request failed for good: cancel when it was interrupted, else the protocol
         * that failed ('\0' for none) and the HTTP status.
         */
        void onSaveUrlResponse(boolean cancel, char protocol, int httpStatus);
    }

    public class Request implements Handle {

        /**
         * Non-zero only while the request is active; cancel uses this to tell an active request
         * from a waiting one.
         */
        public long nativeHandle;
        public final String url;
        public final int mode;
        public final int flags;
        public final Callback callback;
        /**
         * Uptime in milliseconds after which pumpTask may move this request back to the waiting
         * queue.
         */
        public long nextRetryTime;
        /**
         * Retries already made; saveUrlFailed allows two before reporting failure.
         */
        public int retryCount;

        public Request(String url, int mode, int flags, Callback callback) {
            this.url = url;
            this.mode = mode;
            this.flags = flags;
            this.callback = callback;
        }

        /** An active request is cancelled natively and frees its slot; a waiting one is dropped. */
        public void cancel() {
            if (nativeHandle != 0) {
                cancelSaveUrl(nativeHandle);
                nativeHandle = 0;
                activeRequests.remove(this);
                dispatchPending();
            } else {
                pendingRequests.remove(this);
                scheduledRequests.remove(this);
            }
        }

        public final native long requestSaveUrl(String url, int mode, int flags);

        @UsedByNative
        private void saveUrlResponse(String etag, String mimeType, int size, long timestamp,
                int resultCode, String[] headers, byte[] body, String filename, int extraFlags) {
            // The slot is freed and waiting requests are started before the result is handled.
            nativeHandle = 0;
            activeRequests.remove(this);
            dispatchPending();

            // The response path needs the callback to be an ObmlDownload.SaveUrlCallback; any
            // other Callback makes this cast throw.
            ObmlDownload.SaveUrlCallback callback = (ObmlDownload.SaveUrlCallback) this.callback;
            callback.task.saveUrlRequest = null;
            DownloadItem.Kind kind = DownloadItem.Kind.fromValue(resultCode);
            // Compared before the task fields below are overwritten; after those assignments the
            // comparison would find no change.
            boolean changed = changed(
                    callback.task, mimeType, etag, size, timestamp, kind, headers, body);
            callback.task.totalBytes = size;
            callback.task.mimeType = mimeType;
            callback.task.etag = etag;
            callback.task.timestamp = timestamp;
            callback.task.kind = kind;
            callback.task.headers = headers;
            callback.task.payload = body;
            callback.task.headerFileName = filename;
            ObmlDownload.schedulePersist();
            // Only an in-progress task is finished here. New data completes it; unchanged data
            // fails it with its last error, or with RESTART_NOT_SUPPORTED when it has none.
            if (callback.task.isInProgress()) {
                callback.task.finished = true;
                if (changed) {
                    callback.task.completeSuccess();
                } else {
                    callback.task.setState(
                            DownloadItem.DownloadState.FAILED,
                            (callback.task.lastError == null)
                                    ? DownloadItem.Failure.of(DownloadFileInfo.LinkInfo.RESTART_NOT_SUPPORTED, null)
                                    : DownloadItem.Failure.of(callback.task.lastError.cause,
                                            callback.task.lastError.message),
                            null);
                }
            }
            callback.task.notifyUpdate(DownloadUpdateEvent.UpdateType.OTHER);
        }

        @UsedByNative
        private void saveUrlFailed(boolean interrupted, char result0, int result1) {
            nativeHandle = 0;
            activeRequests.remove(this);
            dispatchPending();

            // retryCount goes from 0 to 1 to 2, so a request gets three attempts in total before
            // its callback hears of the failure.
            if (retryCount < 2) {
                retryCount += 1;
                nextRetryTime = SystemClock.uptimeMillis() + RETRY_DELAY_MS;
                Request tail = scheduledRequests.peekLast();
                // An empty retry queue needs a pump posted; a non-empty one is drained by
                // pumpTask, which reposts itself while entries remain.
                if (tail == null) {
                    MainThread.postDelayed(pumpTask, RETRY_DELAY_MS);
                } else {
                    // Spread retries out behind the last scheduled one with some jitter.
                    nextRetryTime =
                            Math.max(nextRetryTime, tail.nextRetryTime + 20 + random.nextInt(480));
                }
                // Example: now + 1000 = 5300 and a tail due at 5000 give a jittered time of 5020
                // to 5499, so max keeps 5300 or later. Appending therefore keeps the queue in time
                // order.
                scheduledRequests.add(this);
            } else {
                this.callback.onSaveUrlResponse(
                        interrupted, result0, result1);
            }
        }

        private boolean changed(ObmlDownload task, String mimeType, String etag, int size,
                long timestamp, DownloadItem.Kind kind, String headers[], byte[] body) {
            // False once the task is finished. Otherwise true when any of mime type, etag, size,
            // timestamp, kind, headers or body differs from what the task holds; strings are
            // compared null-tolerantly by TextUtils.equals.
            return !task.finished
                    && !(TextUtils.equals(mimeType, task.mimeType)
                            && TextUtils.equals(etag, task.etag) && size == task.totalBytes
                            && timestamp == task.timestamp && kind == task.kind
                            && Arrays.equals(headers, task.headers)
                            && Arrays.equals(body, task.payload));
        }
    }

    /**
     * Exposes no methods; any non-null value saveUrl returns is a Request.
     */
    public interface Handle {
    }

    /**
     * Cancels the native request behind a handle; Request.cancel calls it only with a non-zero
     * handle.
     */
    public static native void cancelSaveUrl(long nativeHandle);
}
