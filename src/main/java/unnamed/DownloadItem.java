/*
 * Models one download as mutable state shared by the download machinery: URL, target file, byte
 * counts, timing, failure and user-intent flags, and usage counters, written by toJson and read
 * back by the JSON constructor. Progress arrives through TaskListener.onProgress, which feeds the
 * rolling byte counter and schedules a ProgressTask so that bursts of progress become one event
 * per 400 ms window; onFinished clears pendingTask and routes to onSuccess or onError. State
 * changes go through setState, which adds active time to elapsedMillis, turns pending pause and
 * cancel requests into counters and posts a status event. On Android Q and later a completion
 * first copies the file into the public Downloads collection on the disk executor. pause and
 * cancel set their request flags before calling the subclass hooks, and the next setState to a
 * different state clears them.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.opera.android.browser.Browser;
import com.opera.android.downloads.DownloadConfirmedEvent;
import com.opera.android.downloads.DownloadPauseReasonChangedEvent;
import com.opera.android.downloads.DownloadStatusEvent;
import com.opera.android.downloads.DownloadUpdateEvent;
import com.opera.android.downloads.DownloadWifiChangedEvent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a download.
 */

public abstract class DownloadItem {

    /**
     * Shared by all items; each new item takes the next value as its downloadId, starting at 0.
     */
    public static final AtomicInteger idSequence = new AtomicInteger(0);
    /**
     * Delay before a scheduled ProgressTask posts, so progress events come about once per this
     * period while bytes keep arriving.
     */
    private static final long STATUS_UPDATE_PERIOD_MS = 400;

    /**
     * Pair of a cause and an optional message, kept on the item and saved as a small JSON object
     * keyed by the cause's ordinal.
     */
    public static class Failure {
        
        public final DownloadFileInfo.LinkInfo cause;
        public final String message;

        public Failure(DownloadFileInfo.LinkInfo cause, String message) {
            this.cause = cause;
            this.message = message;
        }

        public static Failure of(DownloadFileInfo.LinkInfo cause, String message) {
            // A null cause means no failure, so this returns null whatever the message;
            // setStateWithError relies on this to hand setState a null failure.
            return cause == null ? null : new Failure(cause, message);
        }

        public static Failure fromJson(JSONObject json) {
            if (json != null) {
                // The cause is restored by ordinal, with ordinal 0 when the key is missing, so the
                // saved meaning depends on the order of LinkInfo constants; an ordinal outside the
                // array throws ArrayIndexOutOfBoundsException.
                return new Failure(DownloadFileInfo.LinkInfo.values()[json.optInt("failureCause", 0)],
                        json.optString("failureMessage"));
            }
            return null;
        }

        public JSONObject toJson() {
            try {
                JSONObject json = new JSONObject();
                // Written as an ordinal to match fromJson, which reads the same two keys.
                json.put("failureCause", cause.ordinal());
                json.put("failureMessage", message);
                return json;
            } catch (JSONException e) {
                // On null the item's toJson puts a null value, and JSONObject.put with null
                // removes the key, so the saved item then has no failure entry.
                return null;
            }
        }
    }

    /**
     * Saved by ordinal under the key "method", and only when not GET.
     */
    public enum HttpMethod {
        GET,
        POST;

        public static HttpMethod fromIndex(int index) {
            // An index outside 0..1 throws ArrayIndexOutOfBoundsException; the JSON constructor
            // passes 0 for a missing key, giving GET.
            return HttpMethod.values()[index];
        }
    }

    /** The kind of answer a save-URL request got, by its result code: one instance a code. */
    public static final class Kind {
        /**
         * Makes fromValue return the same instance for equal codes, so Kinds can be compared with
         * ==; entries are never removed.
         */
        private static final Map<Integer, Kind> KINDS = new HashMap<>();

        public final int value;

        private Kind(int value) {
            this.value = value;
        }

        /**
         * Synchronized because HashMap is not thread-safe and the lookup and insert must happen
         * together, or two threads could create two instances for one code.
         */
        public static synchronized Kind fromValue(int value) {
            Kind kind = KINDS.get(value);
            if (kind == null) {
                kind = new Kind(value);
                KINDS.put(value, kind);
            }
            return kind;
        }
    }

    /**
     * An item starts as COMPLETED; setState ignores a call that names the current state.
     */
    public enum DownloadState {
        IN_PROGRESS,
        PAUSED,
        FAILED,
        COMPLETED
    }

    /**
     * One per item, created on first need by onProgress; the scheduled flag keeps at most one run
     * pending, so many byte reports collapse into one event.
     */
    public class ProgressTask implements Runnable {
        public final DownloadProgressEvent updater;
        public boolean scheduled;

        public ProgressTask() {
            // The event object is built once and reposted on every run.
            updater = new DownloadProgressEvent(DownloadItem.this);
        }

        @Override
        public void run() {
            // post drops the event when eventsEnabled is false.
            DownloadItem.this.post(updater);
            // Cleared after posting so the next byte change can schedule a new run.
            scheduled = false;
        }
    }

    /**
     * Adapts DownloadTask callbacks to this item: subclasses implement onSuccess and onError,
     * while onFinished and onProgress update the shared item fields.
     */
    public abstract class TaskListener implements DownloadTask.Listener {
        @Override
        public final void onFinished(Failure failure) {
            DownloadItem item = DownloadItem.this;
            // The task is read before pendingTask is cleared so the callbacks still receive it,
            // while the item no longer points at a running task.
            DownloadTask task = item.pendingTask;
            item.pendingTask = null;
            // An INTERRUPTED failure ends here: neither callback runs, but pendingTask has already
            // been cleared.
            if (failure != null && failure.cause == DownloadFileInfo.LinkInfo.INTERRUPTED) {
                return;
            }
            if (failure == null) {
                onSuccess(task);
                return;
            }
            // waitForNetwork is true only when the cause is marked retryable and the device has no
            // connection right now; the same retryable cause while online gives false.
            onError(failure.cause.retryable && !AppContext.getConnectivityMonitor().getInfo().isConnected(), failure, task);
        }

        @Override
        public void onProgress(long bytes) {
            DownloadItem item = DownloadItem.this;
            // A report with an unchanged count is ignored, so it neither resets cancelledByUser
            // nor schedules an event.
            if (item.receivedBytes != bytes) {
                // The first changed report after setState(IN_PROGRESS) starts the active-time
                // clock; setState adds the uptime since then to elapsedMillis when the state
                // changes again.
                if (!item.progressStarted) {
                    item.progressStarted = true;
                    item.progressStartUptime = SystemClock.uptimeMillis();
                }
                // New data means the transfer is live again, so an earlier user cancel no longer
                // counts for isPartiallyCancelled.
                item.cancelledByUser = false;
                long previousBytes = item.receivedBytes;
                if (bytes > previousBytes) {
                    item.stats.addBytes(bytes - previousBytes);
                } else if (bytes < previousBytes) {
                    RollingByteCounter stats = item.stats;
                    Arrays.fill(stats.byteCounts, 0L);
                    Arrays.fill(stats.timestamps, 0L);
                    item.stats.addBytes(bytes);
                }
                item.receivedBytes = bytes;
                if (item.progressTask == null) {
                    item.progressTask = item.new ProgressTask();
                }
                ProgressTask task = item.progressTask;
                // While events are disabled nothing is scheduled; when a run is already pending,
                // only receivedBytes is updated and that run covers the change.
                if (item.eventsEnabled && !task.scheduled) {
                    task.scheduled = true;
                    MainThread.postDelayed(task, STATUS_UPDATE_PERIOD_MS);
                }
            }
        }

        public abstract void onSuccess(DownloadTask task);

        public abstract void onError(boolean waitForNetwork, Failure failure, DownloadTask task);
    }

    /**
     * Rolling window of received bytes over time; onProgress feeds it and setState clears it when
     * the item enters IN_PROGRESS.
     */
    public final RollingByteCounter stats = new RollingByteCounter();

    /**
     * Assigned at construction, also for items restored from JSON, since toJson does not save it,
     * so ids are not kept across process restarts.
     */
    public final int downloadId = idSequence.getAndIncrement();
    /**
     * Also COMPLETED for items restored from JSON, which do not save a state.
     */
    public DownloadState state = DownloadState.COMPLETED;

    public Failure failure;
    public boolean needsRestore;
    public boolean mustRecheck;
    /**
     * Starts true so a new item is saved at least once; setDirty and cancel of an item holding a
     * failure set it.
     */
    public boolean needsSave = true;
    public boolean confirmed;
    public boolean ready;
    /**
     * Gate for post: until something enables it, events sent with post are dropped, not queued.
     */
    public boolean eventsEnabled = false;
    /**
     * Set by cancel before onCancel and cleared, with a counter updated, by the next change of
     * state in setState; while set, further cancel calls return early.
     */
    public boolean cancelling;
    /**
     * Same pattern for pause: set before onPause, then counted as a pause by the user or by the
     * system when setState next changes state.
     */
    public boolean pauseRequested;
    public boolean pausedByUser;
    public boolean cancelledByUser;
    public DownloadTask pendingTask;
    /**
     * receivedBytes at the moment the item last entered IN_PROGRESS; setState compares it to tag a
     * failure that came before any new data as ON_RESUME.
     */
    public long resumeBytes;
    public long pausedAt = -1;
    public String userAgent;
    public String etag;
    public String lastModified;
    public ProgressTask progressTask;
    public HttpMethod method = HttpMethod.GET;
    public AbstractFile location;
    public String mimeType;
    /**
     * Measured when setState records a completion or a failure.
     */
    public long freeSpaceAtEnd;
    /**
     * Once true, sniffMimeType returns at once, so a finished sniff is not repeated even when it
     * found no type.
     */
    public boolean mimeSniffed;
    public String sniffedMimeType;
    public MediaSessionHolder mediaSessionHolder;
    public boolean suppressed;

    public boolean resumable = true;
    public boolean dontRestart;
    public boolean opened;
    public boolean progressStarted;
    /**
     * A SystemClock.uptimeMillis value; uptime stops in deep sleep, so that time is left out of
     * elapsedMillis.
     */
    public long progressStartUptime;
    /**
     * Filled on demand by getInfo2; cleared when the location or the sniffed type changes, since
     * both feed the lookup.
     */
    public ContentTypes.ContentType cachedInfo;
    /**
     * Run once by runFinishAction and then dropped.
     */
    public Runnable finishAction;
    public int redownloadCount;
    public int pausedByUserCount;
    public int pausedBySystemCount;
    public int resumedByUserCount;
    public int resumedBySystemCount;

    /**
     * Kept when a later setState passes a null failure or resetError clears failure, so the most
     * recent cause stays known after a resume.
     */
    public Failure lastFailure;
    public Date confirmedAt;
    /**
     * Changed through setWifiOnly, which also sets wasScheduledForWifi and posts an event; a
     * cancel by the user turns it off.
     */
    public boolean wifiOnly;

    public boolean wasScheduledForWifi;
    public boolean pausedForWifi;
    public String owningHub;
    public boolean hasShownIncompleteMessage;
    public boolean destroyed;
    public String displayName;
    public Uri fileUri;
    public Browser.RenderBackend backend;
    public String freeMusicSongId;
    public String tag;
    public boolean proceedUnsafe;
    /** The name the server sent in a "filename" header. */
    public String headerFileName;
    /** The file name and extension taken from the MIME type, and whether the name is settled. */
    public String cachedFileName;
    public String cachedFileExtension;
    public boolean fileNameConfirmed;

    public String url;
    /** A retry needs a URL other than this one; null lets any valid URL through (DownloadUtils.shouldRetry). */
    public String initialUrl;
    public final String serverFileName;
    public final long creationTime;
    public long elapsedMillis;
    public Date finishedAt;
    public final long freeSpaceAtStart;

    public final List<Runnable> pendingCallbacks = new ArrayList<>();

    public long totalBytes;
    public long receivedBytes;
    public int speedSampleCount;
    public long averageSpeed;
    public long currentSpeed;
    public long maxSpeed;
    public boolean viewed;
    public boolean showInDownloads;
    /** What the link that offered the download tells about it; null when nothing is known. */
    public Metadata metadata;
    /**
     * Bound to this item, so it returns whatever location holds after relocate or setLocation.
     */
    public final FileSource fileSource = new FileSource();

    public static final class Metadata {
        public final LinkInfo linkInfo;

        public Metadata(LinkInfo linkInfo) {
            this.linkInfo = linkInfo;
        }
    }

    /** Gives the file the download is written to. */
    public final class FileSource {
        /**
         * Reads the field on each call; a move after the call does not change a file already
         * returned.
         */
        public AbstractFile resolveFile() {
            return location;
        }
    }

    /**
     * Uses the current wall-clock time, which the delegate keeps because it is not zero.
     */
    public DownloadItem(boolean destroyed, String url, String serverFileName,
                        AbstractFile location, String mimeType, Browser.RenderBackend backend) {
        this(destroyed, url, serverFileName, location, mimeType, System.currentTimeMillis(), backend);
    }

    public DownloadItem(boolean destroyed, String url, String serverFileName,
                        AbstractFile location, String mimeType, long creationTime,
                        Browser.RenderBackend backend) {
        this.destroyed = destroyed;
        this.url = url;
        this.serverFileName = serverFileName;
        this.location = location;
        this.mimeType = mimeType;
        // Needs location set first because it reads the file's first bytes; when reading fails or
        // the file has fewer than 14 bytes, mimeSniffed stays false so the completion step in
        // setState tries again.
        sniffMimeType(false);
        // Zero, as optLong gives when the JSON lacks the key, falls back to the file's
        // modification time.
        this.creationTime = creationTime != 0 ? creationTime : location.lastModified();
        this.backend = backend;
        if (location.exists()) {
            this.freeSpaceAtStart = MiscUtils.getFreeSpace(AppContext.context, location.getUri());
        } else {
            // -1 means free space was not measured because the file does not exist.
            this.freeSpaceAtStart = -1;
        }
    }

    /**
     * Restores a saved item; the delegate gets destroyed=true, so runFinishAction does nothing for
     * a restored item, and a null backend that backend_type may set below.
     */
    public DownloadItem(JSONObject json) {
        this(true, json.optString("url", null), json.optString("serverFileName", null),
                AbstractFile.fromPathOrUri(json.optString("path", null)),
                json.optString("mime", null), json.optLong("creationTime"), null);

        totalBytes = json.optLong("totalBytes", 0);
        receivedBytes = json.optLong("receivedBytes", 0);
        userAgent = json.optString("userAgent", null);
        etag = json.optString("etag", null);
        lastModified = json.optString("lastModified", null);
        elapsedMillis = json.optLong("time");

        // A missing key counts as opened.
        opened = json.optBoolean("opened", true);

        // A saved current failure also becomes lastFailure; toJson writes last_failure only when
        // there is no current failure, so both cases read back the same.
        failure = Failure.fromJson(json.optJSONObject("failure"));
        if (failure == null) {
            lastFailure = Failure.fromJson(json.optJSONObject("last_failure"));
        } else {
            lastFailure = failure;
        }

        redownloadCount = json.optInt("redownloadCounter", 0);
        pausedByUserCount = json.optInt("pausedByUserCounter", 0);
        pausedBySystemCount = json.optInt("pausedBySystemCounter", 0);
        resumedByUserCount = json.optInt("resumedByUserCounter", 0);
        resumedBySystemCount = json.optInt("resumedBySystemCounter", 0);
        // A missing key gives ordinal 0, GET, matching toJson, which leaves the key out for GET.
        method = HttpMethod.fromIndex(json.optInt("method", 0));
        proceedUnsafe = json.optBoolean("proceedUnsafe", false);

        wasScheduledForWifi = json.optBoolean("was_scheduled_for_wifi", false);
        hasShownIncompleteMessage = json.optBoolean("has_shown_incomplete_message", false);

        owningHub = json.optString("owning_hub", null);
        displayName = json.optString("display_name", null);
        freeMusicSongId = json.optString("free_music_song_id", null);
        String uriString = json.optString("fileUri", null);
        fileUri = uriString != null ? Uri.parse(uriString) : null;
        String backendType = json.optString("backend_type", null);
        // An unknown backend_type leaves backend null, as the delegate constructor set it.
        if (backendType != null) {
            switch (backendType) {
                case "webview":
                    backend = Browser.RenderBackend.Webview;
                    break;
                case "obml":
                    backend = Browser.RenderBackend.OBML;
                    break;
            }
        }
    }

    /**
     * Writes under the keys the JSON constructor reads; optional values are left out when null or
     * at their default, so the reader's fallbacks give them back.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("serverFileName", serverFileName);
        // location must be non-null; it is saved as its URI string.
        json.put("path", location.getUri().toString());
        json.put("totalBytes", totalBytes);
        json.put("receivedBytes", receivedBytes);
        json.put("time", elapsedMillis);
        json.put("etag", etag);
        json.put("lastModified", lastModified);
        json.put("mime", mimeType);
        json.put("creationTime", creationTime);
        json.put("opened", opened);

        json.put("redownloadCounter", redownloadCount);
        json.put("pausedByUserCounter", pausedByUserCount);
        json.put("pausedBySystemCounter", pausedBySystemCount);
        json.put("resumedByUserCounter", resumedByUserCount);
        json.put("resumedBySystemCounter", resumedBySystemCount);

        json.put("was_scheduled_for_wifi", wasScheduledForWifi);
        json.put("has_shown_incomplete_message", hasShownIncompleteMessage);

        if (method != HttpMethod.GET) {
            json.put("method", method.ordinal());
        }

        if (failure != null) {
            json.put("failure", failure.toJson());
        }
        if (lastFailure != null && failure == null) { // avoid double-saving
            json.put("last_failure", lastFailure.toJson());
        }
        if (proceedUnsafe) {
            json.put("proceedUnsafe", true);
        }

        if (owningHub != null) {
            json.put("owning_hub", owningHub);
        }
        if (displayName != null) {
            json.put("display_name", displayName);
        }
        if (fileUri != null) {
            json.put("fileUri", fileUri);
        }
        // putOpt skips a null value, so the key is absent and the reader gets null.
        json.putOpt("free_music_song_id", freeMusicSongId);
        if (backend != null) {
            switch (backend) {
                case OBML:
                    json.put("backend_type", "obml");
                    break;
                case Webview:
                    json.put("backend_type", "webview");
                    break;
            }
        }
        return json;
    }

    /**
     * Asks the content provider for the _size column of the URI; true only when a first row exists
     * with a positive size, false for a null cursor, no row or size 0.
     */
    public boolean hasContentSize(Uri fileUri) {
        ContentResolver resolver = AppContext.context.getContentResolver();
        Cursor cursor = resolver.query(fileUri, new String[]{"_size"},
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            long size = cursor.getLong(0);
            cursor.close();
            return size > 0;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    public abstract void onPause();

    public abstract void start();

    public abstract void onCancel();

    /** Seconds a download connection waits, as HttpFileDownloader's connect and read timeouts. */
    public int getTimeoutSeconds() {
        return 30;
    }

    /**
     * A total of zero or less means the size is unknown; getProgress and getRemainingBytes then
     * return 0.
     */
    public boolean hasTotalBytes() {
        return totalBytes > 0;
    }

    public boolean isHidden() {
        return false;
    }

    /** Where the download came from: the backend that started it. */
    public Browser.RenderBackend getSource() {
        return backend;
    }

    /** A download waiting for Wi-Fi comes after the others. */
    public int getPriority() {
        return wifiOnly ? 0 : 1;
    }

    /** Cancelled by the user after part of the file came in. */
    public boolean isPartiallyCancelled() {
        // cancelledByUser is reset by onProgress when new data arrives and by setState when no
        // cancel is pending.
        return cancelledByUser && receivedBytes > 0;
    }

    /** Whether the item has changes still to be saved. */
    public void setDirty(boolean dirty) {
        needsSave = dirty;
    }

    /** Marks the item set up and ready to be added. */
    public void initialize() {
        ready = true;
    }

    /** Whether the item is listed in the downloads. */
    public void setShowInDownloads(boolean showInDownloads) {
        this.showInDownloads = showInDownloads;
    }

    public boolean isCompleted() {
        return state == DownloadState.COMPLETED;
    }

    public boolean isInProgress() {
        return state == DownloadState.IN_PROGRESS;
    }

    public boolean hasMediaSession() {
        return mediaSessionHolder != null;
    }

    public boolean isPaused() {
        return state == DownloadState.PAUSED;
    }

    public boolean isPausedBySystem() {
        // Any paused state without the user flag counts as a system pause, which makes it a
        // candidate for isAutoResumable.
        return isPaused() && !isPausedByUser();
    }

    public boolean isPausedForWifi() {
        return pausedForWifi;
    }

    public void setPausedForWifi(boolean pausedForWifi) {
        this.pausedForWifi = pausedForWifi;
    }

    public boolean isPausedByUser() {
        return isPaused() && pausedByUser;
    }

    /** A paused or failed download can be picked up again. */
    public boolean canResume() {
        return state == DownloadState.PAUSED || state == DownloadState.FAILED;
    }

    /** Only a finished download whose file is still there frees space when removed. */
    public boolean isRemovable() {
        return isCompleted() && isFileAvailable();
    }

    /**
     * Decides by the cause's ordinal: ordinal 9 allows a retry, ordinal 14 only while the device
     * reports a connection, and every other cause or a null failure does not. Reordering LinkInfo
     * constants changes which causes these are.
     */
    public boolean canRetryAfter(Failure failure) {
        if (failure == null) {
            return false;
        }
        switch (failure.cause.ordinal()) {
            case 9:
                return true;
            case 14:
                return AppContext.getConnectivityMonitor().getInfo().isConnected();
        }
        return false;
    }

    public final boolean isAutoResumable() {
        // Needs a system pause, no suppression and no cancel in flight; a pause by the user is not
        // auto-resumed.
        return !suppressed && isPausedBySystem() && !cancelling;
    }

    /**
     * Copies the local file into a MediaStore collection under the public Downloads directory,
     * then deletes the local copy and points fileUri and location at the new entry. On an
     * IOException the new entry is deleted and the item keeps its old location; an
     * IllegalArgumentException is passed to CrashReporter. setState calls this on the disk
     * executor.
     */
    public void moveToPublicDownloads(Uri destination) {
        if (location.exists()) {
            ContentResolver resolver = AppContext.context.getContentResolver();
            ContentValues values = new ContentValues();
            // MediaStore honours relative_path from Android Q on, matching the version check in
            // setState.
            values.put("relative_path", Environment.DIRECTORY_DOWNLOADS);
            values.put("_display_name", location.getName());
            values.put("mime_type", location.getMimeType());
            Cursor cursor = null;
            Uri newUri = null;
            try {
                newUri = resolver.insert(destination, values);
                if (newUri == null) {
                    throw new IOException("Failed to create a new file.");
                }
                // try-with-resources closes both streams before the local file is deleted below,
                // so the copy is complete by then.
                try (OutputStream output = resolver.openOutputStream(newUri)) {
                    if (output == null) {
                        throw new IOException("Failed to get output stream.");
                    }
                    try (InputStream input = location.openInputStream()) {
                        CoroutineBuilders.copyStream(input, output, 8192);
                    }
                }
                // Reached only after a full copy; an exception during the copy skips these steps
                // and leaves location on the original file.
                fileUri = newUri;
                location.delete();
                location = AbstractFile.fromUri(fileUri);
                // Handed to MainThread instead of called here, since setState runs this method on
                // the disk executor.
                MainThread.post(() -> notifyUpdate(DownloadUpdateEvent.UpdateType.FILE_MOVED));
            } catch (IOException e) {
                // Removes the partly written MediaStore entry, and setting newUri to null skips
                // the name lookup below.
                if (newUri != null) {
                    resolver.delete(newUri, null, null);
                    newUri = null;
                }
            } catch (IllegalArgumentException e) {
                CrashReporter.reportException(e);
            }
            // The provider can store a display name other than the one requested, so the stored
            // name is read back into displayName when present.
            if (newUri != null) {
                try {
                    cursor = resolver.query(newUri, new String[]{"_display_name"}, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        int columnIndex = cursor.getColumnIndex("_display_name");
                        if (columnIndex != -1) {
                            cursor.moveToFirst();
                            String name = cursor.getString(columnIndex);
                            if (name != null) {
                                displayName = name;
                            }
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } else if (fileUri != null) {
            hasContentSize(fileUri);
        }
    }

    /**
     * Copies the file into newLocation under the current file name and switches location to the
     * copy, without calling onLocationChanged; an active or cancelling download is paused by the
     * user first and cancel(true) is called afterwards. A null copy result leaves location
     * unchanged and sends no event.
     */
    public void relocate(AbstractFile newLocation) {
        boolean cancelAfterRelocate = false;
        if (this.isInProgress() || this.cancelling) {
            pause(true);
            cancelAfterRelocate = true;
        }
        if (location.exists()) {
            AbstractFile before = location;
            // Only the directory part of newLocation matters: its name is replaced with
            // getFileName().
            newLocation = AbstractFile.withName(newLocation, getFileName());
            AbstractFile after = before.copyTo(newLocation);
            if (after != null) {
                location = after;
                notifyUpdate(DownloadUpdateEvent.UpdateType.FILE_MOVED);
            }
        }
        if (cancelAfterRelocate) {
            cancel(true);
        }
    }

    public void onConfirmedChanged(boolean confirmedBefore) {}

    public abstract void onLocationChanged(AbstractFile oldLocation, AbstractFile newLocation);

    /**
     * Goes through post, so nothing is sent while eventsEnabled is false.
     */
    public void notifyUpdate(DownloadUpdateEvent.UpdateType type) {
        post(new DownloadUpdateEvent(this, type));
    }

    /** The storage permission a download to public storage needs. */
    public boolean hasStoragePermission() {
        return AppContext.getPermissionManager().hasStoragePermission();
    }

    /** Resumes (true) or pauses by the user (false). */
    public void setDownloading(boolean downloading) {
        if (downloading) {
            start();
        } else {
            pause(true);
        }
    }

    public void update() {
        notifyUpdate(DownloadUpdateEvent.UpdateType.OTHER);
    }

    /**
     * Returns early while a pause is pending or done; the flag is set before onPause so a
     * re-entrant call also returns early. setState later turns the request into a counter
     * increment and clears it.
     */
    public final void pause(boolean byUser) {
        if (isPaused() || pauseRequested) {
            return;
        }
        pauseRequested = true;
        // Recorded before onPause so the subclass and the reason event already see who paused.
        setPausedByUser(byUser);
        onPause();
    }

    public void post(Object event) {
        if (eventsEnabled) {
            EventBus.dispatchEvent(event);
        }
    }

    public abstract void onRestart();

    /**
     * Returns early while in progress or already cancelling. Otherwise it flags the cancel, marks
     * an item holding a failure as needing a save, calls onCancel, and turns off wifi-only on a
     * cancel by the user.
     */
    public final void cancel(boolean byUser) {
        // Reset even when the call returns early below.
        hasShownIncompleteMessage = false;
        if (isInProgress() || cancelling) {
            return;
        }
        cancelling = true;
        cancelledByUser = byUser;
        if (failure != null) {
            needsSave = true;
        }
        onCancel();

        if (byUser && wifiOnly) {
            setWifiOnly(false);
        }
    }

    public final void setLocation(AbstractFile newLocation) {
        AbstractFile locationBefore = location;
        // Compared with equals, so a distinct but equal file object changes nothing and
        // onLocationChanged is not called; cachedInfo is dropped because it came from the old
        // name.
        if (!newLocation.equals(location)) {
            location = newLocation;
            cachedInfo = null;
            onLocationChanged(locationBefore, newLocation);
        }
    }

    /**
     * confirmedAt is stamped only when confirmedBefore is true; the hook and the event run on
     * every call, even when the item was already confirmed.
     */
    public final void confirm(boolean confirmedBefore) {
        confirmed = true;
        if (confirmedBefore) {
            confirmedAt = new Date();
        }
        onConfirmedChanged(confirmedBefore);
        post(new DownloadConfirmedEvent(this));
    }

    /**
     * Without a holder, a non-null callback creates one whose runnable clears the field, so a
     * later call builds a new holder; a null callback does nothing. With a holder, a changed
     * callback replaces the old one, is registered on the controller if there is one, and gets the
     * current playback state unless that state is buffering.
     */
    public void attachSession(MediaSessionHolder.PlaybackCallbackBase callback) {
        if (mediaSessionHolder == null) {
            if (callback != null) {
                mediaSessionHolder = new MediaSessionHolder(callback, new Runnable() {
                    @Override
                    public void run() {
                        mediaSessionHolder = null;
                    }
                });
            }
            return;
        }
        // Compared by identity, so passing the same callback again does nothing; a null callback
        // is stored without registering anything.
        if (mediaSessionHolder.callback != callback) {
            mediaSessionHolder.callback = callback;
            if (callback != null) {
                MediaControllerCompat controller = mediaSessionHolder.controller;
                if (controller != null) {
                    MediaSessionHolder.PlaybackCallbackBase.registerCallback(callback, controller);
                    if (mediaSessionHolder.controller.getPlaybackState().getState() != PlaybackStateCompat.STATE_BUFFERING) {
                        mediaSessionHolder.updateState(mediaSessionHolder.controller.getPlaybackState());
                    }
                }
            }
        }
    }

    /**
     * data: URLs go to DataUriDataSource, which gets no listener; any other URL, including null,
     * goes to HttpFileDownloader.
     */
    public DownloadThread createRequest(DownloadTask.Listener listener, DownloadTask task) {
        String url = this.url;
        return URLUtil.isDataUrl(url)
                ? new DataUriDataSource(task, url)
                : new HttpFileDownloader(listener, task, url);
    }

    /**
     * Turning wifi-only off leaves wasScheduledForWifi true, so it records that the item was
     * scheduled for Wi-Fi at some point.
     */
    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        if (wifiOnly) {
            wasScheduledForWifi = true;
        }
        post(new DownloadWifiChangedEvent(this));
    }

    /**
     * Guesses a type from the file's first 14 bytes when the known type is empty or one of the two
     * generic download types. An entry matches when every masked byte equals its pattern byte, and
     * the first match wins. Unreadable files or files shorter than 14 bytes leave mimeSniffed
     * false, so a later call tries again.
     */
    public final void sniffMimeType(boolean finished) {
        if (mimeSniffed) {
            return;
        }
        String mimeType = getMimeType();
        // A specific type from the file name or the server is kept as it is, and mimeSniffed stays
        // false.
        if (!TextUtils.isEmpty(mimeType) && !TextUtils.equals(mimeType, "application/octet-stream")
                && !TextUtils.equals(mimeType, "application/force-download")) {
            return;
        }
        if (MimeSignatures.instance == null) {
            MimeSignatures.instance = new MimeSignatures();
        }
        // Read the first 14 bytes of the file to match them against the known signatures.
        int[] signature = new int[14];
        BufferedInputStream stream = null;
        try {
            stream = new BufferedInputStream(location.openInputStream(), 14);
            for (int i = 0; i < 14; i++) {
                signature[i] = stream.read();
                // read returns -1 at end of stream; a short file ends sniffing without setting
                // mimeSniffed.
                if (signature[i] == -1) {
                    signature = null;
                    break;
                }
            }
        } catch (IOException e) {
            signature = null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        if (signature == null) {
            return;
        }
        if (MimeSignatures.instance == null) {
            MimeSignatures.instance = new MimeSignatures();
        }
        MimeSignatures signatures = MimeSignatures.instance;
        String sniffed = null;
        if (signature.length >= 14) {
            for (MimeSignatures.Signature entry : signatures.entries) {
                boolean matches = true;
                for (int i = 0; i < entry.mask.length && matches; i++) {
                    // Example: mask 0xFF with pattern 0x25 matches only a byte equal to 0x25,
                    // while mask 0x00 with pattern 0x00 accepts any byte.
                    matches = (signature[i] & entry.mask[i]) == entry.pattern[i];
                }
                if (matches) {
                    sniffed = entry.mimeType;
                    break;
                }
            }
        }
        // Set even when no entry matched, so a failed match is final and getMimeType falls back to
        // the path or server type.
        sniffedMimeType = sniffed;
        mimeSniffed = true;
        // getInfo2 derives its cached value from getMimeType, which now may return the sniffed
        // type.
        cachedInfo = null;
        // MimeTypeChangedTask is posted only for a finished download whose type was found.
        if (finished && !TextUtils.isEmpty(sniffed)) {
            MainThread.post(new MimeTypeChangedTask(this));
        }
    }

    /**
     * Posts the reason-changed event only on an actual change.
     */
    public void setPausedByUser(boolean pausedByUser) {
        if (this.pausedByUser == pausedByUser) {
            return;
        }
        this.pausedByUser = pausedByUser;
        post(new DownloadPauseReasonChangedEvent(this));
    }

    /**
     * Tries the local file first and falls back to the content resolver, counting it deleted when
     * at least one row was removed.
     */
    public boolean deleteFile() {
        boolean deleted = location.delete();
        if (!deleted && fileUri != null) {
            deleted = AppContext.context.getContentResolver().delete(fileUri, null, null) > 0;
        }
        return deleted;
    }

    public void setProceedUnsafe() {
        proceedUnsafe = true;
        notifyUpdate(DownloadUpdateEvent.UpdateType.OTHER);
    }

    /**
     * Runs at most once per item: destroyed is set before the action, so a re-entrant call
     * returns. Items built from JSON start destroyed and skip it.
     */
    public final void runFinishAction() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        Runnable finishAction = this.finishAction;
        if (finishAction != null) {
            finishAction.run();
            this.finishAction = null;
        }
    }

    /**
     * A local file counts even when empty; a content URI counts only with a positive size.
     */
    public boolean isFileAvailable() {
        if (location.exists()) {
            return true;
        }
        return fileUri != null && hasContentSize(fileUri);
    }

    public void onUrlRequest(Request2 restart, URL url, boolean reset) throws IOException {
    }

    public String getTitle() {
        // A non-null displayName, such as the one read back from MediaStore, is shown instead of
        // the location's file name.
        return displayName == null ? getFileName() : displayName;
    }

    /** A failure that came while the item was not ready yet fails it now. */
    public void refreshState() {
        // setState returns at once if the item is already FAILED.
        if (failure != null) {
            setState(DownloadState.FAILED, failure, pendingTask);
        }
    }

    /**
     * A call naming the current state is ignored. A FAILED call with a failure canRetryAfter
     * accepts becomes a system pause, returning before state, flags and the status event change.
     * Otherwise pending pause and cancel requests are settled into counters and a status event is
     * posted, after the file move for a completion on Android Q and later.
     */
    public void setState(DownloadState state, Failure failure, DownloadTask task) {
        if (this.state == state) {
            return;
        }

        // Only the first onProgress after this sets progressStarted, so a span with no new bytes
        // adds no time. Example: started at uptime 10000, failed at 25000, elapsedMillis grows by
        // 15000.
        if (state == DownloadState.IN_PROGRESS) {
            progressStarted = false;
            resumeBytes = receivedBytes;
        } else if (progressStarted) {
            elapsedMillis += SystemClock.uptimeMillis() - progressStartUptime;
        }

        if (failure != null) {
            lastFailure = failure;
        }
        // A null failure clears the current failure but keeps lastFailure.
        this.failure = failure;

        if (state == DownloadState.FAILED) {
            finishedAt = new Date();
            freeSpaceAtEnd = MiscUtils.getFreeSpace(AppContext.context,
                    location.getUri());

            // hasError decides whether a sampled crash report is sent: yes when the message
            // contains ftruncate, no without a failure or with autoRetry off, otherwise by cause
            // and connectivity.
            boolean hasError;
            if (failure != null) {
                if (failure.message == null || !failure.message.contains("ftruncate")) {
                    if (!DownloadFlags.instance.autoRetry) {
                        hasError = false;
                    } else if (!canRetryAfter(failure)) {
                        DownloadFileInfo.LinkInfo cause = failure.cause;
                        // When canRetryAfter rejects the failure, NOT_ENOUGH_SPACE and
                        // FILE_MISSING are not reported, UNHANDLED_SERVER_STATUS is reported only
                        // while connected, and other causes are reported.
                        if (cause != DownloadFileInfo.LinkInfo.UNHANDLED_SERVER_STATUS) {
                            hasError = cause != DownloadFileInfo.LinkInfo.NOT_ENOUGH_SPACE
                                    && cause != DownloadFileInfo.LinkInfo.FILE_MISSING;
                        } else {
                            hasError = AppContext.getConnectivityMonitor().getInfo().isConnected();
                        }
                    } else {
                        // A failure canRetryAfter accepts is reported only while connected.
                        hasError = AppContext.getConnectivityMonitor().getInfo().isConnected();
                    }
                } else {
                    hasError = true;
                }
            } else {
                hasError = false;
            }
            if (hasError) {
                String failureContext = null;
                // isInProgress still reads the old state here; a failure right after resuming,
                // before any new bytes, is tagged ON_RESUME.
                if (resumeBytes == receivedBytes && isInProgress()) {
                    failureContext = "ON_RESUME";
                }
                CrashReporter.reportWithSampling(new DownloadReport(this, failureContext), 4f);
            }

            // A failure canRetryAfter accepts becomes a system pause, unless the user cancelled
            // during the transfer; the return skips setting FAILED, so the subclass's pause path
            // decides the next state.
            if (canRetryAfter(failure) && !(isInProgress() && cancelledByUser)) {
                pause(false);
                return;
            }
        } else if (state == DownloadState.COMPLETED) {
            finishedAt = new Date();
            // The received count becomes the total, so for a nonempty file getProgress gives 1.0
            // and getRemainingBytes 0.
            totalBytes = receivedBytes;
            freeSpaceAtEnd = MiscUtils.getFreeSpace(AppContext.context,
                    location.getUri());
            // Tries sniffing again now that the whole file exists, posting MimeTypeChangedTask if
            // a type is found.
            sniffMimeType(true);
        }
        this.state = state;

        // Without a pause request the user-pause flag is cleared, posting a reason event if it was
        // set; a requested pause is counted by who asked for it.
        if (!pauseRequested) {
            setPausedByUser(false);
        } else {
            pauseRequested = false;
            if (pausedByUser) {
                pausedByUserCount++;
            } else {
                pausedBySystemCount++;
            }
        }
        // A pending cancel is settled here: a user cancel increments resumedByUserCount, a system
        // one increments resumedBySystemCount only when the new state is IN_PROGRESS.
        if (!cancelling) {
            cancelledByUser = false;
        } else {
            cancelling = false;
            if (cancelledByUser) {
                resumedByUserCount++;
            } else if (state == DownloadState.IN_PROGRESS) {
                resumedBySystemCount++;
            }
        }

        // A new run starts with an empty speed window so old samples do not mix in.
        if (this.state == DownloadState.IN_PROGRESS) {
            Arrays.fill(stats.byteCounts, 0L);
            Arrays.fill(stats.timestamps, 0L);
        }
        // totalSize stays -1 without a task or with a threadCount of 0; otherwise it is the task
        // size split evenly, e.g. size 9000 over 3 threads gives 3000.
        long totalSize = -1;
        boolean multipleStreams = false;
        if (task != null) {
            // threads is read under the task's monitor.
            synchronized (task) {
                if (task.threads != null && task.threads.length > 1) {
                    multipleStreams = true;
                }
            }
            int threadCount = task.threadCount;
            if (threadCount > 0) {
                totalSize = task.size / threadCount;
            }
        }
        // The status event follows 1000 ms after the move through MainThread and reads this.state
        // at that later time, not now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this.state == DownloadState.COMPLETED) {
            boolean finalMultipleStreams = multipleStreams;
            long finalTotalSize = totalSize;
            ((ExecutorsProvider) AppContext.getExecutors()).diskExecutor.execute(() -> {
                moveToPublicDownloads(MediaStore.Downloads.EXTERNAL_CONTENT_URI);
                MainThread.postDelayed(() ->
                        post(new DownloadStatusEvent(this, this.state, finalMultipleStreams,
                                finalTotalSize)), 1000);
            });
        } else {
            post(new DownloadStatusEvent(this, this.state, multipleStreams, totalSize));
        }
    }

    public abstract String getCategory();

    /**
     * A null cause gives a null failure, and with no task the status event carries totalSize -1
     * and a single stream.
     */
    public void setStateWithError(DownloadState state, DownloadFileInfo.LinkInfo cause, String message) {
        setState(state, Failure.of(cause, message), null);
    }

    /** Active download time, paused spans left out. */
    public long getDurationMillis() {
        return elapsedMillis;
    }

    /**
     * Bytes per millisecond over active time, integer division, with 0 ms counted as 1; e.g. 50000
     * bytes over 2000 ms gives 25. During a run elapsedMillis holds only the spans already
     * finished.
     */
    public long getAverageSpeed() {
        return receivedBytes / Math.max(elapsedMillis, 1);
    }

    public DownloadFileInfo.LinkInfo getFailureCause() {
        return failure == null ? null : failure.cause;
    }

    public String getFailureMessage() {
        return failure == null ? null : failure.message;
    }

    /** Forgets the failure, so that a resumed download no longer shows it. */
    public void resetError() {
        failure = null;
    }

    public String getFileName() {
        return location.getName();
    }

    public abstract List<String> getAllHeaders();

    public abstract List<String> getHeaderValues(String name);

    public RequestOwner getPieces() {
        return null;
    }

    public ContentTypes.ContentType getInfo2() {
        if (cachedInfo == null) {
            // Cached until location or the sniffed type changes; getMediaType does the same lookup
            // without caching.
            cachedInfo = ContentTypes.getInstance().typeOf(location.getName(), getMimeType());
        }
        return cachedInfo;
    }

    public boolean removeCallback(Runnable onBindCallback) {
        return false;
    }

    public String getCookie2() {
        return null;
    }

    public String getUrl() {
        return url;
    }

    public double getProgress() {
        // 0 when the total is unknown; e.g. 250 of 1000 bytes gives 0.25.
        return hasTotalBytes() ? receivedBytes / (double) totalBytes : 0;
    }

    @Override
    public String toString() {
        return StringUtils.newStringBuilder("Download{file=")
                .append(location)
                .append("}")
                .toString();
    }

    public final String getReferer() {
        // First referer value the subclass reports, or null when there is none; getHeaderValues
        // must return a list, possibly empty, not null.
        List<String> list = getHeaderValues("referer");
        return list.isEmpty() ? null : list.get(0);
    }

    public final long getRemainingBytes() {
        if (!hasTotalBytes()) {
            return 0;
        }
        return totalBytes - receivedBytes;
    }

    public String getMethodName() {
        return method.name();
    }

    /**
     * Preference order: a sniffed type, then the type from the file name's extension, then the
     * type given at creation. Example: a server type of application/octet-stream with a name
     * ending in a known extension yields the extension's type.
     */
    public final String getMimeType() {
        if (!TextUtils.isEmpty(sniffedMimeType)) {
            return sniffedMimeType;
        }
        String pathMimeType = FileNameUtils.getMimeTypeFromPath(location.getName());
        return TextUtils.isEmpty(pathMimeType) ? mimeType : pathMimeType;
    }

    /** The kind of media the download holds, from its file name and its mime type. */
    public final ContentTypes.ContentType getMediaType() {
        return ContentTypes.getInstance().typeOf(location.getName(), getMimeType());
    }

    public abstract String getLinkUrl();

    public abstract void onRemove();
}
