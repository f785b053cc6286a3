package unnamed;

/**
 * Told how a task ended: with a result, with a failure, or cancelled.
 */
public interface CompletionCallback2 extends OnSuccessListener<Object>, OnFailureListener {
    void onCancel();
}
