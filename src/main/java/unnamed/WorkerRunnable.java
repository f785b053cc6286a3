package unnamed;

import androidx.work.Logger;

import androidx.work.impl.WorkDatabase;

import java.util.LinkedList;

public abstract class WorkerRunnable implements Runnable {
    public final OperationTracker mOperation = new OperationTracker();

    public abstract void doWork();

    /**
     * Walks the id and all its dependents breadth-first. Any whose state is neither SUCCEEDED nor
     * FAILED becomes CANCELLED, and dependents of finished items are still visited.
     */
    public void cancelWorkTree(JobScheduler jobScheduler, String str) {
        WorkDatabase workDatabase = jobScheduler.database;
        WorkSpecQueries workSpecs = workDatabase.t();
        DependencyQueries dependencies = workDatabase.n();
        LinkedList linkedList = new LinkedList();
        linkedList.add(str);
        while (!linkedList.isEmpty()) {
            String str2 = (String) linkedList.remove();
            WorkState state = ((WorkSpecQueriesImpl) workSpecs).getState(str2);
            if (!(state == WorkState.SUCCEEDED || state == WorkState.FAILED)) {
                ((WorkSpecQueriesImpl) workSpecs).setState(WorkState.CANCELLED, str2);
            }
            linkedList.addAll(((DependencyQueriesImpl) dependencies).getDependents(str2));
        }
        WorkProcessor processor = jobScheduler.processor;
        // Only the root id goes to the processor. Under its lock it is marked cancelled, and its
        // active task, or else its queued task, is interrupted.
        synchronized (processor.lock) {
            Logger.get().debug(WorkProcessor.TAG, String.format("Processor cancelling %s", str));
            processor.cancelledIds.add(str);
            WorkerTask task = processor.activeTasks.remove(str);
            boolean wasActive = task != null;
            WorkProcessor.interrupt(str, task == null ? processor.queuedTasks.remove(str) : task);
            if (wasActive) {
                processor.onActiveTaskCancelled();
            }
        }
        for (PlaybackControl playbackControl : jobScheduler.schedulers) {
            playbackControl.setSource(str);
        }
    }

    @Override
    public void run() {
        // Any Throwable from doWork is stored as a Failure and never rethrown.
        try {
            doWork();
            this.mOperation.setState(WorkOperation.SUCCESS);
        } catch (Throwable th) {
            this.mOperation.setState(new WorkOperation.Result.Failure(th));
        }
    }
}
