/*
 * Forwards a finished task to a callback on the given executor. onComplete ignores a task that is
 * not yet done, checks under the lock that a listener is still set, and then posts a
 * DeferredCallbackRunner for this forwarder.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

public final class CompletionForwarder<TResult>
implements TaskCompletionListener<TResult> {

    public final Object lock;
    public final Executor executor;
    public Callback3 listener;

    public CompletionForwarder( Executor executor, Callback3 listener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete( Task<TResult> task) {
        if (!((TaskCompletionSource)task).done) return;

            Object object = this.lock;
            synchronized (object) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new DeferredCallbackRunner(this));

    }
}
