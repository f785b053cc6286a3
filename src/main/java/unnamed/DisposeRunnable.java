/*
 * Wraps an ApiRequestInfo so that it can be disposed wherever a Runnable is accepted; each run
 * calls dispose again.
 */
package unnamed;

public final class DisposeRunnable implements Runnable {
    public final ApiManager.ApiRequestInfo disposable;

    public DisposeRunnable(ApiManager.ApiRequestInfo disposable) {
        super();
        this.disposable = disposable;
    }

    @Override
    public final void run() {
        this.disposable.dispose();
    }
}
