/*
 * Wraps an ApiManager.ApiRequestInfo as a Runnable; run calls its execute on whichever thread runs
 * it.
 */
package unnamed;

public final class CallbackRunnable6 implements Runnable {
    public CallbackRunnable6(ApiManager.ApiRequestInfo callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ApiManager.ApiRequestInfo callback = this.callback;
        callback.execute();
    }

    public final ApiManager.ApiRequestInfo callback;
}
