package unnamed;

/**
 * Stand-in for the task library's listener for all three outcomes of a task: success with its
 * result, failure with its exception, or cancellation.
 */
public interface CombinedTaskListener {
    void onSuccess(Object result);

    void onFailure(Exception exception);

    void onCanceled();
}
