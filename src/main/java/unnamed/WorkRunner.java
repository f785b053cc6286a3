/*
 * Starts a wrapped worker, stores the returned result on the wrapper and reports it to the
 * callback.
 */
package unnamed;

import androidx.work.Logger;

public class WorkRunner implements Runnable {
    public final WorkWrapper worker;
    public final ResultFuture callback;

    public WorkRunner(WorkWrapper worker, ResultFuture callback) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Logger.get().debug(WorkWrapper.TAG, String.format("Starting work for %s", worker.workSpec.workerClassName));
            worker.result = worker.listenableWorker.startWork();
            callback.onSuccess(worker.result);
        } catch (Throwable t) {
            // Catches any Throwable, including one thrown by onSuccess, so the callback may hear
            // of failure after success.
            callback.onFailure(t);
        }
    }
}
