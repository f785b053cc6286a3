package unnamed;

public final class TimestampedTask implements Runnable {
    public final ActionController this$host;

    public long $startMillis;

    public long $endMillis;

    /**
     * The two times are stored as given, with no check that the end comes after the start.
     */
    public TimestampedTask(ActionController actionController, long j, long j2) {
        this.this$host = actionController;
        this.$startMillis = j;
        this.$endMillis = j2;
    }

    @Override
    public final void run() {
        // The work is handed to the service executor, so this Runnable returns at once.
        this.this$host.service.getExecutor()
                .submit(new TimestampedTaskCallback(this));
    }
}
