package unnamed;

/**
 * A queue that an upstream stage can share with the stage below it, once both agree on a fusion
 * mode.
 */
public interface FusedQueue<T> extends Queue2<T> {
    /**
     * Asks for the given fusion mode and answers the mode granted.
     */
    int requestFusion(int mode);
}
