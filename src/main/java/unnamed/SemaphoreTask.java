/*
 * Background loader that gives its semaphore one permit each time a load completes. Starting a
 * load first clears stale permits, then forces a new load.
 */
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Semaphore;

public final class SemaphoreTask extends BackgroundLoader<Void> implements StartOptions {
    /**
     * Starts with no permits, so an acquirer blocks until onComplete releases one.
     */
    public Semaphore semaphore = new Semaphore(0);
    public Set<ConnectionListener> listeners;

    public SemaphoreTask(Context context, Set<ConnectionListener> listeners) {
        super(context);
        this.listeners = listeners;
    }

    @Override
    public final void onComplete() {
        this.semaphore.release();
    }

    @Override
    public final void onStartLoading() {
        // Drop completions left over from an earlier load.
        this.semaphore.drainPermits();
        forceLoad();
    }
}
