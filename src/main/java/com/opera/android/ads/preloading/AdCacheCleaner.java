/*
 * Removes expired entries from an ad cache while a lifecycle owner is started, using one delayed
 * Handler task timed to the nearest expiry. onStart and onStop set the started flag and register
 * or unregister this object as a cache listener. onChanged reschedules only when its flag is true
 * and the owner is started, and onReset cancels the task once the cache is empty. Each run of the
 * task removes done entries and reschedules while any remain.
 */
package com.opera.android.ads.preloading;

import android.os.Handler;
import android.os.SystemClock;

import java.util.Collections;
import java.util.Set;

import unnamed.TaskCollection;
import unnamed.AdSpaceType;
import unnamed.AppUtils;
import unnamed.ExpiringItem;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AdCacheCleaner implements LifecycleObserver, TaskCollection.Listener {
    public final TaskCollection cache;

    public final Handler handler;
    public final Runnable cleanupTask = new CleanupTask();

    public boolean started;

    public AdCacheCleaner(TaskCollection cache, Handler handler) {
        this.cache = cache;
        this.handler = handler;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        started = true;

        if (!cache.isEmpty()) {
            scheduleCleanup();
        }

        cache.listeners.add(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        started = false;

        // Only the posted cleanup task is cancelled; the started flag set above blocks further
        // scheduling from onChanged.
        if (!cache.isEmpty()) {
            handler.removeCallbacks(cleanupTask);
        }

        cache.listeners.remove(this);
    }

    @Override
    public void onChanged(boolean enable, Set<AdSpaceType> adPlacement) {
        if (enable && started) {
            scheduleCleanup();
        }
    }

    @Override
    public void onReset() {
        if (cache.isEmpty()) {
            handler.removeCallbacks(cleanupTask);
        }
    }

    public final void scheduleCleanup() {
        TaskCollection adCache = cache;
        // Collections.min throws NoSuchElementException on an empty collection, so the cache must
        // hold at least one item when this runs.
        long nearestExpiry = Collections.min(
                AppUtils.mapAll(adCache.items, ExpiringItem::getExpiryTime)
        );
        if (adCache.scope == null) {
            throw new NullPointerException();
        }
        long now = SystemClock.elapsedRealtime();
        // Expiry times are read on the elapsedRealtime clock, and an expired item gives zero
        // delay: expiry 5000 at now 6000 runs at once, while expiry 5000 at now 3000 waits 2000
        // ms.
        long delay = Math.max(0L, nearestExpiry - now);
        // Cancelling before posting keeps at most one cleanup task pending.
        handler.removeCallbacks(cleanupTask);
        handler.postDelayed(cleanupTask, delay);
    }

    public class CleanupTask implements Runnable {
        @Override
        public void run() {
            cache.removeDone();
            if (!cache.isEmpty()) {
                scheduleCleanup();
            }
        }
    }
}
