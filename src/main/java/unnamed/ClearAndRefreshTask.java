/*
 * Runnable that clears the owner's pending task before calling refresh(true), so that slot is
 * already empty while the refresh runs.
 */
package unnamed;

public class ClearAndRefreshTask implements Runnable {
    public final GestureHost owner;

    public ClearAndRefreshTask(GestureHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pendingTask = null;
        owner.refresh(true);
    }
}
