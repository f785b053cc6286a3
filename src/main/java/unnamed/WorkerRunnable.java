/*
 * Runs a subclass's work once and records success, or the thrown failure, in mOperation.
 * cancelWorkTree marks a work item and each transitive dependent cancelled in the database, then
 * stops the item in the processor and passes its ID to each scheduler.
 */
package unnamed;

import androidx.work.Logger;

import androidx.work.impl.WorkDatabase;

import java.util.LinkedList;

public abstract class WorkerRunnable implements Runnable {
    public final OperationTracker mOperation = new OperationTracker();

    public abstract void doWork();

    public void cancelWorkTree(JobScheduler jobScheduler, String workSpecId) {
        WorkDatabase workDatabase = jobScheduler.database;
        WorkSpecQueries workSpecs = workDatabase.t();
        DependencyQueries dependencies = workDatabase.n();
        LinkedList linkedList = new LinkedList();
        linkedList.add(workSpecId);
        // Breadth-first walk over dependents: succeeded or failed items keep their state but their
        // dependents are still visited, and with no visited set an ID reached by two paths is
        // handled twice.
        while (!linkedList.isEmpty()) {
            String currentId = (String) linkedList.remove();
            WorkState state = ((WorkSpecQueriesImpl) workSpecs).getState(currentId);
            if (!(state == WorkState.SUCCEEDED || state == WorkState.FAILED)) {
                ((WorkSpecQueriesImpl) workSpecs).setState(WorkState.CANCELLED, currentId);
            }
            linkedList.addAll(((DependencyQueriesImpl) dependencies).getDependents(currentId));
        }
        WorkProcessor processor = jobScheduler.processor;
        // Under the processor lock the ID is recorded as cancelled, the task is taken from the
        // active map or else the queued map, and interrupt receives whichever was found, possibly
        // null.
        synchronized (processor.lock) {
            Logger.get().debug(WorkProcessor.TAG, String.format("Processor cancelling %s", workSpecId));
            processor.cancelledIds.add(workSpecId);
            WorkerTask task = processor.activeTasks.remove(workSpecId);
            boolean wasActive = task != null;
            WorkProcessor.interrupt(workSpecId, task == null ? processor.queuedTasks.remove(workSpecId) : task);
            // Only a task that was active triggers onActiveTaskCancelled; a queued or unknown one
            // does not.
            if (wasActive) {
                processor.onActiveTaskCancelled();
            }
        }
        // Runs after the lock is released; each scheduler gets only the root ID, not the
        // dependents marked cancelled above.
        for (PlaybackControl playbackControl : jobScheduler.schedulers) {
            playbackControl.setSource(workSpecId);
        }
    }

    @Override
    public void run() {
        // Any Throwable, Errors included, becomes a Failure result instead of escaping from run.
        try {
            doWork();
            this.mOperation.setState(WorkOperation.SUCCESS);
        } catch (Throwable error) {
            this.mOperation.setState(new WorkOperation.Result.Failure(error));
        }
    }
}
