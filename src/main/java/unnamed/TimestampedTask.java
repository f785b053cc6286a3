package unnamed;

public final class TimestampedTask implements Runnable {
    public final ActionController owner;

    public long startTime;

    public long endTime;

    /**
     * The two times are stored as given, with no check that the end comes after the start.
     */
    public TimestampedTask(ActionController actionController, long j, long j2) {
        this.owner = actionController;
        this.startTime = j;
        this.endTime = j2;
    }

    @Override
    public final void run() {
        // The work is handed to the service executor, so this Runnable returns at once.
        this.owner.service.getExecutor()
                .submit(new AppBackgroundRunnable(this));
    }
}
