/*
 * Caps how many downloads run at once: activeDownloads holds running items up to maxConcurrent,
 * and pendingDownloads holds the rest in arrival order. Items enter through setQueued or tryStart,
 * which either start them or park them as pending. onDownloadStatus, received through the EventBus
 * registration, frees a slot when an item stops and promotes pending items through startNext. It
 * does so at once, or five seconds later via queueTask for auto-resumable items. While started is
 * true, saveState rewrites the combined order to SharedPreferences as items move, and a change to
 * the concurrency setting starts or pauses items to match the new limit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.opera.android.downloads.DownloadQueueStateChangedEvent;
import com.opera.android.downloads.DownloadQueuedEvent;
import com.opera.android.downloads.DownloadStatusEvent;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

public final class DownloadQueue {
    /**
     * Posted with a five-second delay by onDownloadStatus; it saves state, then calls startNext
     * once per free slot until a call fails. Example: maxConcurrent 3 with one active item allows
     * at most two starts.
     */
    public class QueueTask implements Runnable {
        public QueueTask() {
        }

        @Override
        public void run() {
            DownloadQueue.this.saveState();
            for (int i = DownloadQueue.this.maxConcurrent - DownloadQueue.this.activeDownloads.size(); i > 0 && DownloadQueue.this.startNext(); i--) {
            }
        }
    }

    public class QueueStorage {
        public final SharedPreferences prefs;

        public QueueStorage(Context context) {
            // Queue order lives in its own private preferences file, which saveState clears and
            // rewrites whole.
            this.prefs = context.getSharedPreferences("downloads_queue", Context.MODE_PRIVATE);
        }
    }

    public final List<DownloadItem> activeDownloads = new ArrayList();
    /**
     * Holds the setting value plus one, or Integer.MAX_VALUE when the setting is 5; isFull and
     * startNext compare the active count against it.
     */
    public int maxConcurrent;
    public final List<DownloadItem> pendingDownloads = new ArrayList();
    public final QueueTask queueTask = new QueueTask();
    public final QueueStorage storage;
    /**
     * Gates saveState and onDownloadStatus; stop resets it to false.
     */
    public boolean started;

    public DownloadQueue(Context context) {
        this.storage = new QueueStorage(context);
        EventBus.register(this);
        SettingsManager settings = PreferenceStore2.getSettingsManager();
        int concurrentCount = settings.getInt("downloads_concurrent_count");
        // The highest setting value means no limit.
        if (concurrentCount == 5) {
            concurrentCount = Integer.MAX_VALUE;
        } else {
            // Other setting values are offset by one, so 0 allows one download and 4 allows five.
            concurrentCount++;
        }
        this.maxConcurrent = concurrentCount;
    }

    /**
     * Positions run over active items first, then pending ones, keyed by each file URI: two active
     * and one pending get 0, 1 and 2. Items sharing a URI leave one key holding the later
     * position. apply writes asynchronously.
     */
    public final void saveState() {
        if (this.started) {
            int position = 0;
            SharedPreferences.Editor edit = this.storage.prefs.edit();
            edit.clear();
            for (DownloadItem item : this.activeDownloads) {
                edit.putInt(item.location.getUri().toString(), position);
                position++;
            }
            for (DownloadItem item : this.pendingDownloads) {
                edit.putInt(item.location.getUri().toString(), position);
                position++;
            }
            edit.apply();
        }
    }

    @RuntimeMethodAnnotation
    public void onSettingChanged(SettingChangedEvent event) {
        if (TextUtils.equals(event.key, "downloads_concurrent_count")) {
            int maxConcurrent = PreferenceStore2.getSettingsManager().getInt("downloads_concurrent_count");
            if (maxConcurrent == 5) {
                maxConcurrent = Integer.MAX_VALUE;
            } else {
                maxConcurrent++;
            }
            // Only a real change of limit acts, using the same mapping as the constructor.
            if (this.maxConcurrent != maxConcurrent) {
                this.maxConcurrent = maxConcurrent;
                // Example: the limit drops from five to two with four items active, so diff is -2
                // and two active items are moved back to pending and paused.
                int diff = this.maxConcurrent - this.activeDownloads.size();
                if (diff > 0) {
                    for (int i = 0; i < diff && startNext(); i++) {
                    }
                    return;
                } else if (diff < 0) {
                    for (int i = 0; i < (-diff); i++) {
                        boolean pausedItem = false;
                        if (this.activeDownloads.size() != 0) {
                            // Picks the first active item unless it is in progress and
                            // cancelledByUser. The break right after removal stops the for-each
                            // from continuing over a modified list, which would throw
                            // ConcurrentModificationException.
                            for (DownloadItem item : this.activeDownloads) {
                                if (!(item.isInProgress() ? item.cancelledByUser : false)) {
                                    this.activeDownloads.remove(item);
                                    this.pendingDownloads.add(item);
                                    item.pause(false);
                                    pausedItem = true;
                                    break;
                                }
                            }
                        }
                        // No active item could be paused, so later rounds would find none either.
                        if (!pausedItem) {
                            return;
                        }
                    }
                    return;
                } else {
                    return;
                }
            }
        }
    }

    @RuntimeMethodAnnotation
    public void onDownloadStatus(DownloadStatusEvent event) {
        DownloadItem item = event.download;
        // Status updates for items still in progress, and any update while not started, are
        // ignored.
        if (this.started && !item.isInProgress()) {
            boolean raiseQueueState = false;
            boolean wasFull = isFull();
            if (item.isPausedByUser()) {
                raiseQueueState = this.pendingDownloads.remove(item);
            } else if (item.state == DownloadItem.DownloadState.FAILED) {
                raiseQueueState = this.pendingDownloads.remove(item);
            }
            boolean autoResumable = item.isAutoResumable();
            // An active item stopping frees a slot. Auto-resumable items defer the refill: any
            // earlier post of queueTask is removed first, so only one delayed run is pending.
            // Other items save state and start the next item now.
            if (this.activeDownloads.remove(item)) {
                raiseQueueState = true;
                if (autoResumable) {
                    MainThread.mainHandler.removeCallbacks(this.queueTask);
                    MainThread.postDelayed(this.queueTask, TimeUnit.SECONDS.toMillis(5));
                } else {
                    saveState();
                    startNext();
                }
            } else if (raiseQueueState) {
                if (autoResumable) {
                    MainThread.mainHandler.removeCallbacks(this.queueTask);
                    MainThread.postDelayed(this.queueTask, TimeUnit.SECONDS.toMillis(5));
                } else {
                    saveState();
                }
            }
            // Announces queued=false whenever the item left either list.
            if (raiseQueueState) {
                postQueuedEvent(item, false);
            }
            // DownloadQueueStateChangedEvent fires only when isFull differs between before and
            // after.
            if (wasFull != isFull()) {
                EventBus.dispatchEvent(new DownloadQueueStateChangedEvent());
            }
        }
    }

    public boolean isFull() {
        return this.activeDownloads.size() >= this.maxConcurrent;
    }

    /**
     * Removal goes through each iterator so the lists can shrink mid-loop. Pending items are only
     * flagged as paused by the user, while active ones receive pause(true).
     */
    public void stopAll() {
        ListIterator it = this.pendingDownloads.listIterator();
        while (it.hasNext()) {
            DownloadItem download = (DownloadItem) it.next();
            it.remove();
            download.setPausedByUser(true);
        }
        it = this.activeDownloads.listIterator();
        while (it.hasNext()) {
            DownloadItem download = (DownloadItem) it.next();
            it.remove();
            download.pause(true);
        }
    }

    public void stop(boolean tryToPause) {
        if (this.started) {
            this.started = false;
            MainThread.mainHandler.removeCallbacks(this.queueTask);
            // With tryToPause false the items are dropped from both lists without changing their
            // state.
            if (tryToPause) {
                stopAll();
            } else {
                this.activeDownloads.clear();
                this.pendingDownloads.clear();
            }
        }
    }

    /**
     * Queuing starts the item as the user would; unqueuing drops it from the pending items.
     */
    public final void setQueued(DownloadItem download, boolean queued) {
        if (queued) {
            tryStart(download, true);
        } else if (this.pendingDownloads.remove(download)) {
            saveState();
            postQueuedEvent(download, false);
        }
    }

    public final void postQueuedEvent(DownloadItem download, boolean queued) {
        EventBus.dispatchEvent(new DownloadQueuedEvent(download, queued));
    }

    /**
     * Returns true only when the item moves to activeDownloads. Two kinds of item are marked
     * FAILED instead: paused items with received bytes whose file no longer exists, and
     * suppressed items.
     */
    public boolean tryStart(DownloadItem download, boolean userInitiated) {
        if (download.isPaused() && download.receivedBytes > 0 && !download.location.exists()) {
            download.setState(DownloadItem.DownloadState.FAILED, null, null);
            return false;
        } else if (download.suppressed) {
            download.setState(DownloadItem.DownloadState.FAILED, null, null);
            return false;
        } else {
            boolean wasFull;
            boolean inQueue;
            AbstractFile downloadRoot = download.location.getParent();
            // A paused item with no bytes yet gets a fresh file from its server file name when its
            // parent folder is missing or not eligible for MediaScanner.
            if (download.isPaused() && download.receivedBytes == 0) {
                if (downloadRoot == null || !MediaScanner.isEligible(downloadRoot)) {
                    download.setLocation(DownloadUtils.createDownloadFile(download.serverFileName));
                }
            }
            // At this point wasFull means a user start of an item already pending. That case skips
            // the capacity check below, so the item runs even when the queue is full.
            if (userInitiated && this.pendingDownloads.contains(download)) {
                wasFull = true;
            } else {
                wasFull = false;
            }
            boolean wasFull2 = isFull();
            // Full queue: the item joins pending once and is no longer marked paused by the user,
            // and a user start also clears wifiOnly. An item already pending is left untouched.
            if (wasFull2 && !wasFull) {
                if (!this.pendingDownloads.contains(download)) {
                    this.pendingDownloads.add(download);
                    saveState();
                    download.setPausedByUser(false);
                    if (userInitiated && download.wifiOnly) {
                        download.setWifiOnly(false);
                    }
                    postQueuedEvent(download, true);
                }
                return false;
            }
            // Here wasFull is reused to record whether the item came out of pending; such items
            // were already announced as queued, so no second event is sent.
            if (this.pendingDownloads.remove(download)) {
                wasFull = true;
            } else {
                wasFull = false;
            }
            this.activeDownloads.add(download);
            saveState();
            if (userInitiated && !wasFull) {
                inQueue = true;
            } else {
                inQueue = false;
            }
            // cancel receives true only for a user start of an item that was not pending.
            download.cancel(inQueue);
            if (!wasFull) {
                postQueuedEvent(download, true);
            }
            if (wasFull2 != isFull()) {
                EventBus.dispatchEvent(new DownloadQueueStateChangedEvent());
            }
            return true;
        }
    }

    /**
     * An unmetered connection starts the item outright; otherwise the device must be connected and
     * the item must not be wifiOnly. When neither holds and queueIfFull is true, the item also
     * leaves pending; startNext passes false, so the item keeps its place.
     */
    public final boolean tryStartWithInfo(DownloadItem download, ConnectivityMonitor.DeviceInfo info, boolean queueIfFull) {
        if (info.getConnectionType().isUnmetered()) {
            return tryStart(download, false);
        }
        if (!download.wifiOnly && info.isConnected()) {
            return tryStart(download, false);
        }
        if (queueIfFull && this.pendingDownloads.remove(download)) {
            postQueuedEvent(download, false);
        }
        return false;
    }

    public final boolean startNext() {
        if (this.activeDownloads.size() >= this.maxConcurrent) {
            return false;
        }
        if (this.pendingDownloads.isEmpty()) {
            return false;
        }
        // Iterates a copy because tryStart removes items from pendingDownloads; the first
        // successful start ends the call, so each call starts at most one item.
        for (DownloadItem item : new ArrayList<>(this.pendingDownloads)) {
            if (item.isAutoResumable() ? tryStartWithInfo(item, AppContext.getConnectivityMonitor().getInfo(), false) : tryStart(item, false)) {
                return true;
            }
        }
        return false;
    }
}
