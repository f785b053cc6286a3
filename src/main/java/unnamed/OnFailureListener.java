package unnamed;

/**
 * Callback invoked with the exception of a failed operation.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
