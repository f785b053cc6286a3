package unnamed;

/**
 * A callback interface for tracking the progress of an operation.
 */
public interface ProgressListener2 {

    /**
     * Called with the progress and the sizes before and after the change.
     */
    void onProgress(int progress, long oldSize, long newSize);

}
