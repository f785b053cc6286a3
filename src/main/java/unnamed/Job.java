/*
 * Contract for a coroutine job held as a context element: cancel with a cause, start, check
 * completion, read the cancellation cause, attach children and register completion handlers.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineExceptionHandler;

public interface Job extends CoroutineContext.ContextElement {
    // 获取单例
    JobKey Key = JobKey.INSTANCE;

    void cancel(CancellationException cause);

    boolean start();

    boolean isCompleted();

    CancellationException getCancellationException();

    ChildHandle attachChild(EventSubscriber child);

    Disposable2 invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1<? super Throwable, Unit> handler);

    /**
     * Key under which a Job is stored in a CoroutineContext, kept as one shared instance.
     */
    final class JobKey implements CoroutineContext.ElementKey<Job> {
        public static final JobKey INSTANCE = new JobKey();
        static {
            CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        }
    }
}
