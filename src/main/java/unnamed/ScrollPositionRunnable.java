/*
 * Runs the helper's restore(), so returning the list to its saved row can be queued as a task.
 */
package unnamed;

public final class ScrollPositionRunnable implements Runnable {
    public final ScrollPositionHelper helper;

    public ScrollPositionRunnable(ScrollPositionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.restore();
    }
}
