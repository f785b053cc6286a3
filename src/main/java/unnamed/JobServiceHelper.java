package unnamed;

/**
 * Works for a job service: callback is the service itself, which is told when a job it started is
 * finished (it implements JobFinishCallback).
 */
public final class JobServiceHelper {
    public final Object callback;

    public JobServiceHelper(Object callback) {
        this.callback = callback;
    }
}
