package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's schedulers, made from its executors: computation work on the computation pool, io
 * on the disk executor, main on the main thread's looper, and unconfined on the thread that
 * schedules the work (delayed unconfined work runs on the timer thread).
 */
public class ExecutorDispatcherProvider implements DispatcherProvider {
    public final Scheduler computation;
    public final Scheduler io;
    public final Scheduler main;
    public final Scheduler unconfined;

    public ExecutorDispatcherProvider(ExecutorFactory2 executors) {
        this.computation = new ExecutorScheduler(executors.newSingleExecutor());
        this.io = new ExecutorScheduler(executors.newIoExecutor());
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.main = new ExecutorScheduler(mainHandler::post);
        this.unconfined = new ExecutorScheduler(Runnable::run);
    }

    @Override
    public Scheduler computation() {
        return computation;
    }

    @Override
    public Scheduler io() {
        return io;
    }

    @Override
    public Scheduler main() {
        return main;
    }

    @Override
    public Scheduler unconfined() {
        return unconfined;
    }
}
