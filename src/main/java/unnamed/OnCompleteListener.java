package unnamed;

/**
 * Told when a task completes, successfully or not; the task holds the result or the exception.
 */
public interface OnCompleteListener<ResultT> {
    void onComplete(TaskResult task);
}
