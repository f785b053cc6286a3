package unnamed;

import kotlin.Unit;

/**
 * A dispatcher that can run work after a delay.
 */
public interface Delay {
    /** Resumes the continuation on this dispatcher once timeMillis have passed. */
    void scheduleResumeAfterDelay(long timeMillis, Subscriber<? super Unit> continuation);

    /** Runs block after timeMillis; disposing the handle cancels it if it has not run. */
    Disposable2 dispatchDelayed(long timeMillis, Runnable block, CoroutineContext context);
}
