package unnamed;

/**
 * The worker that a {@link BackgroundTask} creates to carry out its work.
 */
public interface TaskWorker {
}
