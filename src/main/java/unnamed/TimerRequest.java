/*
 * Each call builds a fresh pair of executors and wraps them as dispatchers. The io and default
 * dispatchers are made once per call and captured, so the returned set always hands back those
 * same two. The main dispatcher is looked up anew on each request.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.Executor;

/**
 * Registry definition that answers with the dispatcher set: main posts to the main looper, io and
 * default run on the app's io and cached executors.
 */
public final class TimerRequest extends Lambda implements TwoArgFunction {
    public static final TimerRequest INSTANCE = new TimerRequest();

    public TimerRequest() {
        // The arity passed up is 2, matching the two arguments invoke takes.
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Both arguments are cast to their expected types, so a wrong type throws
        // ClassCastException and a null throws before any executor is made.
        Intrinsics.checkNotNullParameter((ObservableFormat) obj, "$receiver");
        Intrinsics.checkNotNullParameter((ArgsHolder2) obj2, "it");
        ExecutorFactory2 executors = AppContext.getExecutors();
        DiskDispatcher io = on(executors.newIoExecutor());
        DiskDispatcher pool = on(executors.newCachedExecutor());
        return new ProviderSet() {
            @Override
            public DiskDispatcher ioDispatcher() {
                return io;
            }

            @Override
            public DiskDispatcher mainDispatcher() {
                return Dispatchers.getMain();
            }

            @Override
            public DiskDispatcher defaultDispatcher() {
                return pool;
            }
        };
    }

    public static DiskDispatcher on(Executor executor) {
        return new DiskDispatcher() {
            @Override
            public void dispatch(CoroutineContext context, Runnable block) {
                // The coroutine context is ignored; the block simply runs on the wrapped executor.
                executor.execute(block);
            }
        };
    }
}
