/*
 * Runnable that calls reload() on its target's load each time it runs.
 */
package unnamed;

public final class PendingRefresh implements Runnable
{
    public final Refreshable target;
    public final boolean force;
    
    public PendingRefresh(final Refreshable target, final boolean force) {
        this.target = target;
        this.force = force;
    }
    
    @Override
    public final void run() {
        this.target.load.reload();
    }
}
