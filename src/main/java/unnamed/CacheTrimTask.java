/*
 * Trims the holder's store to the given id and then clears the holder's pendingTask field.
 */
package unnamed;

public final class CacheTrimTask implements Runnable {
    public final PendingTaskHolder cache;
    public final long id;

    public CacheTrimTask(PendingTaskHolder holder, long id) {
        this.cache = holder;
        this.id = id;
    }

    @Override
    public final void run() {
        this.cache.getStore().trimTo(this.id);
        this.cache.pendingTask = null;
    }
}
