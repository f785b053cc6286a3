/*
 * A Runnable that ends the holder's session for the event at the captured time and clears the
 * current entry. It then checks the client's thread and initialization and runs a screen report
 * task on that client.
 */
package unnamed;

public final class SessionEndTask implements Runnable {
    public final PendingTaskHolder manager;
    public final TrackedEvent target;
    public final long timestamp;

    public SessionEndTask(PendingTaskHolder manager, TrackedEvent target, long timestamp) {
        this.manager = manager;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        PendingTaskHolder holder = this.manager;
        TrackedEvent trackedEvent = this.target;
        long time = this.timestamp;
        holder.endSession(trackedEvent, false, time);
        holder.current = null;
        MeasurementClient client = holder.getClient();
        // Both checks run before the report task is created, so a failed check stops the report.
        client.checkThread();
        client.checkInitialized();
        ScreenReportTask screenReportTask = new ScreenReportTask(client, null);
        client.runTask(screenReportTask);
    }
}
