/*
 * Runnable that, when run, makes a new local SyncUser and passes it with the stored key to the
 * callback, which it casts to CommentFetcher.Handler.
 */
package unnamed;

public class CallbackRunnable4 implements Runnable {

    public final CommentCallback callback;
    public final String key;

    public CallbackRunnable4(final CommentService repository, final CommentCallback callback, final String key) {
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void run() {
        CommentCallback callback = this.callback;
        final String key = this.key;
        // A new local user is created on each run, so repeated runs never share one.
        final SyncUser user = SyncUser.createLocal();
        ((CommentFetcher.Handler) callback).deliver(key, user);
    }
}
