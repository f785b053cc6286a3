/*
 * Tracks one pending request id, with -1 meaning none. complete removes cancelRunnable from the
 * main handler, clears the id and reports the old id to the callback.
 */
package unnamed;

public class SwipeDeleteHelper {

    public int requestId = -1;
    public ResultCallback<Integer> callback;

    public final Runnable cancelRunnable = new SwipeDeleteRunnable(this);

    public SwipeDeleteHelper(ResultCallback<Integer> callback) {
        this.callback = callback;
    }

    public void complete() {
        if (!isPending()) {
            return;
        }
        MainThread.mainHandler.removeCallbacks(cancelRunnable);
        int requestId = this.requestId;
        // Cleared before the callback, so isPending is false inside it and a new request can
        // start.
        this.requestId = -1;
        callback.onResult(requestId);
    }

    public boolean isPending() {
        return requestId != -1;
    }
}
