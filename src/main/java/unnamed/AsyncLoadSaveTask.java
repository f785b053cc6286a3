package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * Loads once, then runs the queued saves one at a time in order; all state changes happen under
 * lock.
 */
public abstract class AsyncLoadSaveTask<LoadData, SaveData> {
    public static final Executor EXECUTOR = ((ExecutorsProvider) AppContext.getExecutors()).legacyExecutor;
    public final Queue<SaveTask> pendingSaves = new LinkedList<>();
    public final Object lock = new Object();

    public final LoadTask loadTask = new LoadTask();
    public State state = State.INITIAL;

    /**
     * Loads this {@link AsyncLoadSaveTask}'s data.
     *
     * @return the loaded data
     * @throws IOException if a {@link IOException} occurred during loading
     */
    public abstract LoadData loadData() throws IOException;

    /**
     * Called with the loaded data once loading has finished.
     *
     * @param data the result of {@link #loadData}
     */
    public abstract void onLoaded(LoadData data);

    /**
     * Saves this {@link AsyncLoadSaveTask}'s data.
     *
     * @param data the data to store
     * @throws IOException if a {@link IOException} occurred during saving
     * @see #queueSave
     */
    public void saveData(SaveData data) throws IOException {}

    /**
     * Queue an operation to serialize {@code data} to storage.
     */
    public final void queueSave(SaveData data) {
        synchronized (lock) {
            pendingSaves.offer(new SaveTask(data));
            // Saves queued before loading has finished wait here, because startNextSave() only
            // starts one in the READY state.
            startNextSave();
        }
    }

    public final void startLoad() {
        synchronized (lock) {
            // A second call is ignored, so loading never runs twice.
            if (state != State.INITIAL) {
                return;
            }
            state = State.LOADING;
            EXECUTOR.execute(new FutureTask<>(loadTask));//开始任务
        }
    }

    /**
     * Must be called while holding lock; the state check plus poll keeps at most one save running.
     */
    public final void startNextSave() {
        if (state == State.READY) {
            SaveTask task = pendingSaves.poll();
            if (task == null) {
                return;
            }
            state = State.SAVING;
            // Register the pending save so it can be waited on; keep it locally if the method is missing.
            Method addMethod = QueuedWorkReflection.addMethod;
            if (addMethod != null) {
                try {
                    addMethod.invoke(null, task);
                } catch (IllegalAccessException | InvocationTargetException ignored) {}
            } else {
                QueuedWorkReflection.pendingRunnables.add(task);
            }
            EXECUTOR.execute(new FutureTask<>(task));
        }
    }

    /**
     * A queued save of one piece of data. {@link #run()} waits until the save has finished.
     */
    public class SaveTask implements Callable<Object>, Runnable {
        public final SaveData saveData;
        public final CountDownLatch doneLatch = new CountDownLatch(1);

        public SaveTask(SaveData data) {
            saveData = data;
        }

        @Override
        public Object call() throws Exception {
            try {
                saveData(saveData);
            } finally {
                // In finally so the next queued save starts even when saving fails.
                QueuedWorkReflection.removeRunnable(this);
                doneLatch.countDown();
                synchronized (lock) {
                    state = State.READY;
                    startNextSave();
                }
            }
            return null;
        }

        @Override
        public void run() {
            try {
                doneLatch.await();
            } catch (InterruptedException ignored) {}
        }
    }

    /**
     * Runs {@link #loadData()} on the executor and then posts itself so that {@link #run()}
     * hands the result to {@link #onLoaded}.
     */
    public class LoadTask implements Callable<Object>, Runnable {
        public final CountDownLatch doneLatch = new CountDownLatch(1);

        public LoadData loadedData;

        @Override
        public Object call() throws Exception {
            try {
                loadedData = loadData();
            } finally {
                // onLoaded is posted even if loading threw, and then receives null data.
                MainThread.post(this);

                doneLatch.countDown();
                synchronized (lock) {
                    // Moving to READY frees the saves queued during the load.
                    state = State.READY;
                    startNextSave();
                }
            }
            return null;
        }

        @Override
        public void run() {
            onLoaded(loadedData);
        }
    }

    public enum State {
        INITIAL,
        LOADING,
        READY,
        SAVING,
    }
}
