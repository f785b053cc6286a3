package unnamed;

/**
 * A resource that can be cancelled.
 */
public interface CancelAction {
    /**
     * Cancel operation on this object.
     */
    void cancel() throws Exception;
}
