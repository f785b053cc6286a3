package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * {@link CompletableFuture} that also cancels the underlying {@link CancelableCall}
 * when cancelled with interruption allowed.
 */
public class CancellableFuture extends CompletableFuture {

    public final CancelableCall source;

    /**
     * The builder argument is not kept.
     */
    public CancellableFuture(FutureAdapterFactory.RequestBuilder builder, CancelableCall source) {
        this.source = source;
    }

    /**
     * The underlying call is cancelled only when interruption is allowed; the future itself is
     * always cancelled.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning) {
            this.source.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
