/*
 * Holds a diff item callback and the executor for background work; the builder supplies a shared
 * two-thread pool when no executor was set.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ParallelTask<T> {
    public final MyersDiff.ItemCallback<T> callback;
    public final Executor backgroundExecutor;
    public final Executor mainExecutor = null;

    public ParallelTask(Executor mainExecutor, Executor backgroundExecutor, MyersDiff.ItemCallback<T> callback) {
        this.backgroundExecutor = backgroundExecutor;
        this.callback = callback;
    }

    public static final class ParallelTaskBuilder<T> {
        public static Executor sharedExecutor;
        public static final Object lock = new Object();
        public final MyersDiff.ItemCallback<T> callback;
        public Executor executor = null;

        public ParallelTaskBuilder(MyersDiff.ItemCallback<T> callback) {
            this.callback = callback;
        }

        /**
         * The pool is created at most once, under lock, and then reused by every builder that had
         * no executor. The builder keeps the pool, so later build calls skip the lock.
         */
        public ParallelTask<T> build() {
            if (this.executor == null) {
                synchronized (lock) {
                    if (sharedExecutor == null) {
                        sharedExecutor = Executors.newFixedThreadPool(2);
                    }
                }
                this.executor = sharedExecutor;
            }
            return new ParallelTask<>(null, this.executor, this.callback);
        }
    }
}
