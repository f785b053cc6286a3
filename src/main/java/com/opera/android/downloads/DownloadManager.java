/*
 * Keeps the in-memory list of download items in step with a persisted state store and a run queue,
 * and keeps the download service, boot work, broadcast receiver and Wi-Fi lock matching whichever
 * downloads are active. Item events on the EventBus reach DownloadEventHandler, which persists the
 * item and recomputes service state. ConnectionListener restarts the queue when the network allows
 * waiting items to run. Startup runs in order: restored items arrive through addLoadedDownload,
 * and once both render backends report loaded, onDownloadsLoaded prunes, sorts, restores the
 * queue, starts the scheduler, runs deferred runnables and only then subscribes to connectivity.
 * updateServiceState stores the aggregate ActiveDownloadType, so the static refreshDownloadState
 * can act on it before any manager exists.
 */
package com.opera.android.downloads;

import androidx.work.WorkManager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.opera.android.browser.Browser;
import com.opera.android.io.RawOperaFile;
import com.opera.android.settings.SettingsManager;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbstractFile;
import unnamed.AppContext;
import unnamed.BrowserController;
import unnamed.Checks;
import unnamed.ConnectivityMonitor;
import unnamed.ContentTypes;
import androidx.core.content.ContextCompat;
import unnamed.DiscoverSettingsKey;
import unnamed.DocumentOperaFile;
import unnamed.DownloadItem;
import unnamed.DownloadNotifier;
import unnamed.DownloadQueue;
import unnamed.DownloadScheduler;
import unnamed.DownloadSpaceMonitor;
import unnamed.DownloadStateStore;
import unnamed.DownloadSubscriptions;
import unnamed.DownloadUtils;
import unnamed.EventBus;
import unnamed.FileNameUtils;
import unnamed.IconFlightRegistry;
import unnamed.HashCountComparator;
import unnamed.MainThread;
import unnamed.MediaPlayerHolder;
import unnamed.MediaPlayers;
import unnamed.ArticleCollection;
import unnamed.OpenHandler;
import unnamed.PlayTimeListener;
import unnamed.PreferenceStore2;
import unnamed.RuntimeMethodAnnotation;
import unnamed.ObmlDownload;
import unnamed.VideoPlayback;

public class DownloadManager {
    public final Context context;
    public final ConnectionListener connectionListener = new ConnectionListener();
    /**
     * Newly started downloads are inserted at index 0 and restored ones are appended;
     * onDownloadsLoaded then sorts the whole list by ascending creation time.
     */
    public final List<DownloadItem> downloads;
    /**
     * Set only after the queue is restored and the scheduler is started, just before the pending
     * runnables run; loadFinished is set at the very start of onDownloadsLoaded.
     */
    public boolean loaded;
    public boolean loadFinished;
    public final DownloadStateStore downloadStore;
    public final DownloadQueue downloadQueue;
    public final DownloadScheduler scheduler;
    public final DownloadSpaceMonitor notifier;
    public final WifiManager.WifiLock wifiLock;
    public final DownloadNotifier wifiController;
    public final DownloadSubscriptions subscriptions = new DownloadSubscriptions();
    public final IconFlightRegistry iconFlights = new IconFlightRegistry();
    public final NewDownloads newDownloads = new NewDownloads();
    /**
     * Seeded from preferences so that the first updateServiceState writes the preference only if
     * the computed type differs from the stored one.
     */
    public ActiveDownloadType activeType;
    public final StartupRunnable startupRunnable = new StartupRunnable();
    /**
     * Run once, in insertion order, at the end of onDownloadsLoaded, then cleared.
     */
    public final List<Runnable> pendingRunnables = new ArrayList();
    /**
     * Tried in openDownload before the built-in players or intents; the first handler that returns
     * true wins, in HashSet order.
     */
    public final Set<OpenHandler> openHandlers = new HashSet();

    /** The downloads not yet seen; opening the downloads view from the menu clears them. */
    public static final class NewDownloads {
        public final List<DownloadItem> items = new ArrayList<>();
    }

    /**
     * The ordinal is stored under "active_download_types", so reordering these constants changes
     * the meaning of values already saved.
     */
    public enum ActiveDownloadType {
        NONE,
        NORMAL,
        WIFI_ONLY,
        NORMAL_AND_WIFI_ONLY
    }

    public final class ConnectionListener implements ConnectivityMonitor.Listener {
        public ConnectionListener() {
        }

        @Override
        public void onConnectivityChanged(ConnectivityMonitor.DeviceInfo deviceInfo) {
            // First pass: with no network, every Wi-Fi pause flag is cleared; on a non-Wi-Fi
            // network, the flag is cleared on wifi-only items. Example: online on mobile data with
            // a wifi-only auto-resumable item gives wifiRecovered false, because neither wifi nor
            // !wifiOnly holds.
            boolean wifiRecovered = false;
            boolean online = deviceInfo.isOnline();
            boolean wifi = deviceInfo.isWifiConnected();
            for (DownloadItem item : DownloadManager.this.downloads) {
                if (item.isPausedForWifi()) {
                    if (!online) {
                        item.setPausedForWifi(false);
                    } else if (!wifi && item.wifiOnly) {
                        item.setPausedForWifi(false);
                    }
                }
                // Set when at least one auto-resumable item could run on the current network.
                if (online && item.isAutoResumable() && (wifi || !item.wifiOnly)) {
                    wifiRecovered = true;
                }
            }
            if (wifiRecovered) {
                // The queue is stopped and every remaining Wi-Fi pause flag is cleared before
                // restoreQueue re-sorts and offers each confirmed auto-resumable item again.
                DownloadManager.this.downloadQueue.stop(false);
                for (DownloadItem item2 : DownloadManager.this.downloads) {
                    if (item2.isPausedForWifi()) {
                        item2.setPausedForWifi(false);
                    }
                }
                DownloadManager.this.restoreQueue();
            }
        }
    }

    /**
     * Registered once by the constructor. Each handler writes the changed item to downloadStore,
     * and the handlers for changes that affect whether downloads run also recompute service state.
     */
    public final class DownloadEventHandler {
        // Backends whose downloads have not been reported as loaded yet.
        public final Set<Browser.RenderBackend> supportedBrowsers;

        public DownloadEventHandler() {
            // Both backends must report before the manager treats loading as finished.
            this.supportedBrowsers = new HashSet(2);
            this.supportedBrowsers.add(Browser.RenderBackend.OBML);
            this.supportedBrowsers.add(Browser.RenderBackend.Webview);
        }

        @RuntimeMethodAnnotation
        public void onDownloadConfirmed(DownloadConfirmedEvent event) {
            DownloadManager.this.downloadStore.persist(event.download);
            // Runs after persisting: other list entries with the same source URL that
            // DownloadUtils.shouldRetry accepts are dropped from the list.
            DownloadManager.this.deduplicateDownload(event.download);
            DownloadManager.this.updateServiceState();
            // A confirmed download that waits to run starts, as one whose Wi-Fi setting changed.
            if (event.download.isAutoResumable()) {
                DownloadManager.this.downloadQueue.tryStartWithInfo(event.download, AppContext.getConnectivityMonitor().getInfo(), true);
            }
        }

        @RuntimeMethodAnnotation
        public void onPauseReasonChanged(DownloadPauseReasonChangedEvent e) {
            DownloadManager.this.downloadStore.persist(e.download);
        }

        @RuntimeMethodAnnotation
        public void onStatusChanged(DownloadStatusEvent e) {
            DownloadManager.this.downloadStore.persist(e.download);
            DownloadManager.this.updateServiceState();
            // The media scan happens only for confirmed downloads reaching COMPLETED.
            if (e.status == DownloadItem.DownloadState.COMPLETED && e.download.confirmed) {
                DownloadManager.this.scanFile(e.download);
            }
        }

        @RuntimeMethodAnnotation
        public void onDownloadUpdated(DownloadUpdateEvent e) {
            // Only file moves are persisted; other update types are not written here.
            if (e.updateType == DownloadUpdateEvent.UpdateType.FILE_MOVED) {
                DownloadManager.this.downloadStore.persist(e.download);
            }
        }

        @RuntimeMethodAnnotation
        public void onWifiChanged(DownloadWifiChangedEvent e) {
            DownloadManager.this.downloadStore.persist(e.download);
            DownloadManager.this.updateServiceState();
            if (e.download.isAutoResumable()) {
                DownloadManager.this.downloadQueue.tryStartWithInfo(e.download, AppContext.getConnectivityMonitor().getInfo(), true);
            }
        }

        @RuntimeMethodAnnotation
        public void onDownloadsLoaded(DownloadsLoadedEvent e) {
            // A repeated report from a backend already removed leaves the set unchanged.
            this.supportedBrowsers.remove(e.backend);
            if (this.supportedBrowsers.isEmpty()) {
                DownloadManager.this.onDownloadsLoaded();
            }
        }
    }

    /**
     * In the background, compares the saved downloads location with the default path. When a
     * location is set and differs, the default directory is returned and stored on the main thread
     * by onPostExecute. A null result leaves the setting as it is.
     */
    public static class DefaultLocationTask extends AsyncTask<Void, Void, Object> {
        public final SettingsManager settings;

        public DefaultLocationTask() {
            this.settings = PreferenceStore2.getSettings();
        }

        @Override
        public AbstractFile doInBackground(Void... params) {
            AbstractFile savedDir = this.settings.getDownloadsLocation();
            if (FileNameUtils.isUnset(savedDir)) {
                return null;
            }
            AbstractFile standardDir = AbstractFile.fromPath(this.settings.getDefaultDownloadsPath());
            if (savedDir.equals(standardDir)) {
                return null;
            }
            standardDir.isValid();
            return standardDir;
        }

        @Override
        public void onPostExecute(Object standardDir) {
            if (standardDir != null) {
                this.settings.setDownloadsLocation((AbstractFile) standardDir);
            }
        }
    }

    /**
     * Ascending by creationTime. It compares rather than subtracting, so a large gap between long
     * timestamps cannot overflow an int result.
     */
    public static class DownloadTimeComparator implements Comparator<DownloadItem> {
        public DownloadTimeComparator() {
        }

        @Override
        public int compare(DownloadItem i1, DownloadItem i2) {
            long a = i1.creationTime;
            long b = i2.creationTime;
            if (a == b) {
                return 0;
            }
            if (a > b) {
                return 1;
            }
            return -1;
        }
    }

    /**
     * Attached to the internal video player in openDownload; each reported play time is posted as
     * a DurationEvent on the bus.
     */
    public static class PlayTimeReporter extends PlayTimeListener {

        public static class DurationEvent {
            public final ContentTypes.ContentType mediaType;
            public final long time;

            public DurationEvent(ContentTypes.ContentType mediaType, long time) {
                this.mediaType = mediaType;
                this.time = time;
            }
        }

        public PlayTimeReporter() {
        }

        @Override
        public void onPlayTime(ContentTypes.ContentType mediaType, long time) {
            EventBus.post(new DurationEvent(mediaType, time));
        }
    }

    public static final class StartupRunnable implements Runnable {
        public StartupRunnable() {
        }

        @Override
        public void run() {
            // Loaded through ObmlDownload with the application context rather than the manager's
            // context.
            ObmlDownload.loadDownloads(AppContext.context);
        }
    }

    public DownloadManager(Context context) {
        this.context = context;
        this.downloads = new LinkedList();
        this.downloadStore = new DownloadStateStore();
        this.downloadQueue = new DownloadQueue(context);
        this.scheduler = new DownloadScheduler(this);
        this.notifier = new DownloadSpaceMonitor(this);
        this.wifiController = new DownloadNotifier(context, this);
        // The persisted type is read before the handler is registered, so events handled later
        // compare against the stored state.
        this.activeType = loadActiveType();
        EventBus.register(new DownloadEventHandler());
        WifiManager manager = (WifiManager) context.getSystemService("wifi");
        if (manager != null) {
            // With reference counting off, a single release undoes any number of acquires, so
            // repeated acquire calls from updateServiceState do not build up.
            this.wifiLock = manager.createWifiLock(3, "DownloadManager");
            this.wifiLock.setReferenceCounted(false);
            return;
        }
        // Without a WifiManager the lock stays null and updateServiceState skips it.
        this.wifiLock = null;
    }

    public List<DownloadItem> getDownloads() {
        // A read-only view, not a copy, so later changes to the list show through it.
        return Collections.unmodifiableList(this.downloads);
    }

    /**
     * Returns a new list of the items the queue holds as active or pending, in download-list
     * order.
     */
    public List<DownloadItem> getQueuedDownloads() {
        ArrayList<DownloadItem> queuedDownloads = new ArrayList();
        for (DownloadItem item : getDownloads()) {
            if (isQueued(item)) {
                queuedDownloads.add(item);
            }
        }
        return queuedDownloads;
    }

    public boolean isQueued(DownloadItem item) {
        DownloadQueue queue = this.downloadQueue;
        // An item counts as queued when it is in either the active or the pending list.
        return queue.pendingDownloads.contains(item) || queue.activeDownloads.contains(item);
    }

    public DownloadItem findDownload(AbstractFile file) {
        return findDownloadFrom(file, 0);
    }

    /**
     * Returns the first item at index from or later whose location equals file, or null if there
     * is none or from is past the end. Passing the index after a match continues the search.
     */
    public final DownloadItem findDownloadFrom(AbstractFile file, int from) {
        for (int i = from; i < this.downloads.size(); i++) {
            DownloadItem item = this.downloads.get(i);
            if (item.location.equals(file)) {
                return item;
            }
        }
        return null;
    }

    private void deduplicateDownload(DownloadItem download) {
        // A null or empty URL skips deduplication; removal goes through the iterator so the list
        // can change during the walk.
        String sourceUrl = download.getUrl();
        if (!TextUtils.isEmpty(sourceUrl)) {
            Iterator<DownloadItem> it = this.downloads.iterator();
            while (it.hasNext()) {
                DownloadItem other = it.next();
                if (DownloadUtils.shouldRetry(other) && sourceUrl.equals(other.getUrl())) {
                    it.remove();
                }
            }
        }
    }

    /**
     * started=true is a fresh download: its Wi-Fi pause flag is cleared, it is persisted and
     * placed first. started=false is a restored item: its state is reset and its wifiOnly and
     * pausedByUser flags are read back from the JSON saved under its location URI, and it is
     * appended. Both paths enable events and post DownloadAddedEvent.
     */
    public void addDownload(DownloadItem download, boolean started, BrowserController browserController) {
        boolean hasController = true;
        if (started) {
            if (download.isPausedForWifi()) {
                download.setPausedForWifi(false);
            }
            this.downloadStore.persist(download);
            this.downloads.add(0, download);
        } else {
            download.onRestart();
            download.progressStarted = false;
            JSONObject json = null;
            String path = download.location.getUri().toString();
            String urlJson = this.downloadStore.prefs.getString(path, null);
            if (!TextUtils.isEmpty(urlJson)) {
                try {
                    json = new JSONObject(urlJson);
                } catch (JSONException e) {
                }
            }
            if (json != null) {
                // wifiOnly can only be switched on here; pausedByUser is always assigned and
                // becomes false when the key is absent.
                if (json.optBoolean("wifiOnly")) {
                    download.setWifiOnly(true);
                }
                download.setPausedByUser(json.optBoolean("pausedByUser"));
            }
            this.downloads.add(download);
        }
        download.eventsEnabled = true;
        if (browserController == null) {
            hasController = false;
        }
        // Example: a controller is given and the download is unconfirmed, so silent is true; with
        // a null controller silent is always false.
        boolean silent = hasController && !download.confirmed;
        EventBus.post(new DownloadAddedEvent(download, started, silent, browserController));
    }

    public void addLoadedDownload(DownloadItem download) {
        addDownload(download, false, null);
    }

    public void stopDownload(DownloadItem download) {
        // Items not in the list are ignored.
        if (this.downloads.contains(download)) {
            download.cancelling = true;
            // The transfer stops and its file goes (a restart begins from zero).
            download.start();
            removeDownload(download);
        }
    }

    public final void removeDownload(DownloadItem download) {
        this.downloads.remove(download);
        DownloadQueue queue = this.downloadQueue;
        // The next item starts only when an active entry is freed; leaving the pending
        // queue just updates the queued state.
        if (queue.activeDownloads.remove(download)) {
            queue.startNext();
            queue.postQueuedEvent(download, false);
        } else if (queue.pendingDownloads.remove(download)) {
            queue.postQueuedEvent(download, false);
        }
        // Service state is recomputed after the queue change, and the removed event is posted
        // last.
        updateServiceState();
        EventBus.post(new DownloadRemovedEvent(download));
    }

    /** Starts a waiting download now, ahead of the queue: a user start of a pending item skips the full check. */
    public void prioritize(DownloadItem download) {
        if (this.downloadQueue.pendingDownloads.contains(download)) {
            this.downloadQueue.tryStart(download, true);
        }
    }

    public void dequeueDownload(DownloadItem download) {
        // Takes the item out of the queue without removing it from the download list.
        this.downloadQueue.setQueued(download, false);
    }

    public boolean openDownload(DownloadItem download, Context context, boolean allowInternalPlayer, boolean showChooser) {
        // Must run on the main thread; the steps are registered handlers first, then the internal
        // players, then an external intent.
        MainThread.check();
        boolean opened = false;
        for (OpenHandler handler : this.openHandlers) {
            if (handler.tryOpen(download)) {
                opened = true;
                break;
            }
        }
        if (!opened) {
            boolean playedInternally;
            // The internal players are used only without a chooser. VIDEO goes to the video player
            // with a play-time reporter, AUDIO and AUDIO_PLAYLIST go to the shared media player,
            // and any other type falls through to an intent.
            if (!showChooser && allowInternalPlayer) {
                if (download.getMediaType() == ContentTypes.ContentType.VIDEO) {
                    VideoPlayback.Request request = MediaPlayers.createVideoPlayback(download);
                    PlayTimeReporter reporter = new PlayTimeReporter();
                    request.player.playTimeListener = reporter;
                    request.start();
                    playedInternally = true;
                } else if (!isAudio(download)) {
                    playedInternally = false;
                } else {
                    MediaPlayerHolder.getInstance().play(new ArticleCollection.PlaybackTracker(download, ArticleCollection.PlaybackSource.DownloadManager), null);
                    playedInternally = true;
                }
            } else {
                playedInternally = false;
            }
            if (!playedInternally) {
                try {
                    Intent intent = DownloadUtils.createOpenIntent(context, download);
                    context.startActivity(showChooser
                            ? Intent.createChooser(intent, context.getString(R.string.downloads_ctx_menu_open_with))
                            : intent);
                    // When no activity can handle the intent, opened stays false.
                    opened = true;
                } catch (ActivityNotFoundException e) {
                }
            } else {
                opened = true;
            }
            // The opened flag and DownloadOpenedEvent are set only when no registered handler took
            // the item.
            download.opened = opened;
            EventBus.post(new DownloadOpenedEvent(download, opened));
        }
        if (!opened) {
            Toast.make(context, context.getResources().getText(R.string.download_open_failed), 2500).show(true);
        }
        return opened;
    }

    public void restart(DownloadItem download) {
        // stopDownload drops the item from the list and the queue, and the counters and flags are
        // then reset. cancelling must be cleared again before re-adding so the new run is not
        // treated as cancelled.
        stopDownload(download);
        download.redownloadCount++;
        download.totalBytes = -1L;
        download.receivedBytes = 0L;
        download.speedSampleCount = 0;
        download.averageSpeed = 0;
        download.currentSpeed = 0;
        download.maxSpeed = 0;
        download.cancelling = false;
        download.setState(DownloadItem.DownloadState.PAUSED, null, null);
        download.opened = false;
        download.viewed = false;
        // The item is re-added as a fresh download (persisted, at the front of the list) and then
        // queued.
        addDownload(download, true, null);
        this.downloadQueue.setQueued(download, true);
    }

    private void onDownloadsLoaded() {
        MainThread.check();
        this.loadFinished = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Context context = AppContext.context;
            List<DownloadItem> docDownloads = new ArrayList();
            for (DownloadItem download : this.downloads) {
                Uri uri = download.location.getUri();
                // Selects items stored at a document URI whose permission check does not return
                // granted; they are deleted and removed from the list.
                if (DocumentsContract.isDocumentUri(context, uri) && context.checkCallingOrSelfUriPermission(uri, 3) != 0) {
                    docDownloads.add(download);
                }
            }
            // The items are removed in a second pass, because removing them while iterating
            // downloads would throw ConcurrentModificationException.
            for (DownloadItem download2 : docDownloads) {
                if (this.downloads.contains(download2)) {
                    download2.deleteFile();
                    removeDownload(download2);
                }
            }
        }
        Collections.sort(this.downloads, new DownloadTimeComparator());
        restoreQueue();
        updateServiceState();
        // The scheduler starts only once: its event handler is registered and each pending task is
        // executed.
        if (!scheduler.started) {
            scheduler.started = true;
            EventBus.register(scheduler.eventHandler);
            for (DownloadScheduler.ScheduledTask task : scheduler.tasks.values()) {
                if (task.isPending()) {
                    task.execute();
                }
            }
        }
        this.loaded = true;
        for (Runnable runnable : this.pendingRunnables) {
            runnable.run();
        }
        this.pendingRunnables.clear();
        // Subscribed last, so connectivity changes cannot restore the queue before loading
        // finishes.
        AppContext.getConnectivityMonitor().addListener(this.connectionListener);
    }

    public final void restoreQueue() {
        // When a downloads location is set, the default path is stored if it is valid.
        if (!FileNameUtils.isUnset(PreferenceStore2.getSettings().getDownloadsLocation())) {
            AbstractFile dir = AbstractFile.fromPath(PreferenceStore2.getSettings().getDefaultDownloadsPath());
            if (dir.isValid()) {
                DownloadUtils.storeDownloadPath(dir);
            }
        }
        // Only confirmed auto-resumable items are re-offered to the queue.
        List<DownloadItem> external = new ArrayList();
        for (DownloadItem download : this.downloads) {
            if (download.confirmed && download.isAutoResumable()) {
                external.add(download);
            }
        }
        // Marks the queue started before any item is offered.
        downloadQueue.started = true;
        DownloadQueue.QueueStorage loaderConfig = downloadQueue.storage;
        SparseIntArray indices = new SparseIntArray(external.size());
        for (int i = 0; i < external.size(); i++) {
            DownloadItem item = external.get(i);
            // Items without a saved position keep their list order after the saved ones.
            indices.append(item.hashCode(), loaderConfig.prefs.getInt(DownloadStateStore.keyOf(item), external.size() + i));
        }
        Collections.sort(external, new HashCountComparator(loaderConfig, indices));
        // A single connectivity snapshot is used for every item, and a single queue-state event is
        // posted after all are offered.
        ConnectivityMonitor.DeviceInfo info = AppContext.getConnectivityMonitor().getInfo();
        for (DownloadItem external2 : external) {
            downloadQueue.tryStartWithInfo(external2, info, true);
        }
        EventBus.post(new DownloadQueueStateChangedEvent());
    }

    public final void updateServiceState() {
        // Aggregates the confirmed items that are auto-resumable or in progress. Example: one
        // normal item plus one wifi-only item gives WIFI_ONLY after the first and
        // NORMAL_AND_WIFI_ONLY after the second; two wifi-only items stay WIFI_ONLY.
        ActiveDownloadType newType = ActiveDownloadType.NONE;
        boolean hasRunning = false;
        for (DownloadItem item : this.downloads) {
            if (item.confirmed) {
                boolean active = item.isAutoResumable();
                boolean executing = item.state == DownloadItem.DownloadState.IN_PROGRESS;
                if (active || executing) {
                    if (executing) {
                        hasRunning = true;
                    }
                    boolean itemWifi = item.wifiOnly;
                    if (newType == ActiveDownloadType.NONE) {
                        newType = itemWifi ? ActiveDownloadType.WIFI_ONLY : ActiveDownloadType.NORMAL;
                    } else if ((newType == ActiveDownloadType.NORMAL && itemWifi) || (newType == ActiveDownloadType.WIFI_ONLY && !itemWifi)) {
                        newType = ActiveDownloadType.NORMAL_AND_WIFI_ONLY;
                    }
                }
            }
        }
        // The preference is written only when the type changes.
        if (this.activeType != newType) {
            this.activeType = newType;
            SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("active_download_types", newType.ordinal());
            edit.apply();
        }
        boolean networked = newType != ActiveDownloadType.NONE;
        // The paused notification shows when the active set includes wifi-only items and the
        // current network is metered.
        this.wifiController.setNotifyPaused((this.activeType == ActiveDownloadType.NORMAL_AND_WIFI_ONLY || this.activeType == ActiveDownloadType.WIFI_ONLY) && AppContext.getConnectivityMonitor().getInfo().isMetered());
        // The service should run if any item is executing, or if items are active and Wi-Fi is
        // connected.
        boolean running = hasRunning || (networked && AppContext.getConnectivityMonitor().getInfo().isWifiConnected());
        // Start and stop are sent only when the desired state changes; a stop is an
        // ACTION_STOP_DEFERRED intent to the same service.
        if (DownloadService.running != running) {
            DownloadService.running = running;
            if (running) {
                ContextCompat.startForegroundService(AppContext.context, new Intent(AppContext.context, DownloadService.class));
            } else {
                Context context = AppContext.context;
                Intent intent = new Intent(context, DownloadService.class);
                intent.setAction("ACTION_STOP_DEFERRED");
                ContextCompat.startForegroundService(context, intent);
            }
        }
        DownloadBroadcastReceiver.setReceiverEnabled(networked);
        // Boot work is cancelled when nothing is active or something is already running; otherwise
        // it is enqueued, restricted to Wi-Fi only when every active item is wifi-only.
        if (!networked || hasRunning) {
            WorkManager.getInstance(AppContext.context).cancelUniqueWork("DownloadBootWorker");
        } else {
            DownloadBootWorker.enqueueBootWork(newType == ActiveDownloadType.WIFI_ONLY);
        }
        if (this.wifiLock != null) {
            // The lock is held while any download is active and released at NONE.
            if (this.activeType == ActiveDownloadType.NONE) {
                this.wifiLock.release();
            } else {
                this.wifiLock.acquire();
            }
        }
    }

    public static void refreshDownloadState() {
        // Acts only before downloads have been started, using the type saved by
        // updateServiceState.
        if (!Checks.downloadsStarted) {
            ActiveDownloadType activeType = loadActiveType();
            ConnectivityMonitor.DeviceInfo info = AppContext.getConnectivityMonitor().getInfo();
            boolean stop = false;
            // NORMAL and NORMAL_AND_WIFI_ONLY need any connection, WIFI_ONLY needs Wi-Fi, and NONE
            // leaves stop false.
            switch (activeType) {
                case NORMAL:
                    stop = info.isConnected();
                    break;
                case WIFI_ONLY:
                    stop = info.isWifiConnected();
                    break;
                case NORMAL_AND_WIFI_ONLY:
                    stop = info.isConnected();
                    break;
            }
            if (stop) {
                Checks.initDownloads();
            } else if (activeType != ActiveDownloadType.NONE) {
                boolean wifiOnly = activeType == ActiveDownloadType.WIFI_ONLY;
                DownloadBootWorker.enqueueBootWork(wifiOnly);
                DownloadNotifier.updatePausedNotification(AppContext.context, info.isMetered() && (wifiOnly || activeType == ActiveDownloadType.NORMAL_AND_WIFI_ONLY));
            }
        }
    }

    public static ActiveDownloadType loadActiveType() {
        // Defaults to 0, and any out-of-range stored index also maps to NONE.
        int index = AppContext.context.getSharedPreferences(DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE).getInt("active_download_types", 0);
        return (index < 0 || index >= ActiveDownloadType.values().length) ? ActiveDownloadType.NONE : ActiveDownloadType.values()[index];
    }

    public static boolean isAudio(DownloadItem download) {
        ContentTypes.ContentType type = download.getMediaType();
        return type == ContentTypes.ContentType.AUDIO || type == ContentTypes.ContentType.AUDIO_PLAYLIST;
    }

    private void scanFile(DownloadItem item) {
        AbstractFile file = item.location;
        // Document-backed files are not passed to the media scan; any other location is handed
        // over as a RawOperaFile.
        if (!(file instanceof DocumentOperaFile)) {
            FileNameUtils.scanFile(this.context, (RawOperaFile) file);
        }
    }
}
