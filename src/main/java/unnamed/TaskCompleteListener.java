package unnamed;

/**
 * Told once a task has completed, whatever its outcome.
 */
public interface TaskCompleteListener<TResult> {
    void onComplete(PendingTask<TResult> task);
}
