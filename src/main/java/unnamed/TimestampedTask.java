/*
 * Carries a start and an end time and, when run, hands itself wrapped in an AppBackgroundRunnable
 * to the owner's service executor.
 */
package unnamed;

public final class TimestampedTask implements Runnable {
    public final ActionController owner;

    public long startTime;

    public long endTime;

    public TimestampedTask(ActionController actionController, long startTime, long endTime) {
        this.owner = actionController;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        this.owner.service.getExecutor()
                .submit(new AppBackgroundRunnable(this));
    }
}
