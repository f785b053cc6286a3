package unnamed;

/**
 * A listener waiting in a ListenerQueue for its task to complete.
 */
public interface QueuedListener<TResult> {
    void onComplete(TaskResult result);
}
