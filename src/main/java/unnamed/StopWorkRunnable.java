/*
 * Stops one work item inside a database transaction. It first checks, under the processor's lock,
 * whether the item runs as foreground work. If stopping in the foreground is requested, it stops
 * the foreground work. Otherwise a running non-foreground item is set back to ENQUEUED before it
 * is stopped. The result is logged, and the transaction is marked successful.
 */
package unnamed;

import androidx.work.Logger;

import androidx.work.impl.WorkDatabase;

public class StopWorkRunnable implements Runnable {
    public static final String TAG = Logger.tagWithPrefix("StopWorkRunnable");
    public final WorkManagerCore workManager;
    public final String workSpecId;
    public final boolean stopInForeground;

    public StopWorkRunnable(WorkManagerCore workManager, String workSpecId, boolean stopInForeground) {
        this.workManager = workManager;
        this.workSpecId = workSpecId;
        this.stopInForeground = stopInForeground;
    }

    @Override
    public void run() {
        WorkDatabase workDatabase = this.workManager.workDatabase;
        WorkProcessor processor = this.workManager.processor;
        WorkSpecStore workSpecStore = workDatabase.workSpecDao();
        workDatabase.beginTransaction();

        try {
            boolean isForegroundWork;
            // The foreground map is read under the processor's lock so it is not read while
            // another thread changes it.
            synchronized (processor.lock) {
                isForegroundWork = processor.foregroundWorkers.containsKey(this.workSpecId);
            }

            boolean stopped;
            // The foreground flag read above is used only in the other branch, to avoid
            // re-enqueueing work that runs in the foreground.
            if (this.stopInForeground) {
                stopped = this.workManager.processor.stopForegroundWork(this.workSpecId);
            } else {
                // work that is not running in the foreground goes back to the queue
                if (!isForegroundWork && ((WorkSpecStoreImpl) workSpecStore).getState(this.workSpecId) == WorkState.RUNNING) {
                    ((WorkSpecStoreImpl) workSpecStore).setState(WorkState.ENQUEUED, this.workSpecId);
                }

                stopped = this.workManager.processor.stopWork(this.workSpecId);
            }

            Logger.get().debug(TAG, String.format("StopWorkRunnable for %s; Processor.stopWork = %s", this.workSpecId, stopped));
            // This is reached only if nothing above threw; endTransaction in finally commits in
            // that case and otherwise rolls back the state change.
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
    }

}
