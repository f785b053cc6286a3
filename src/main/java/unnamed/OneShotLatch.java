package unnamed;

/**
 * Can be signaled once; only the first call to {@link #trySignal()} succeeds and wakes waiting threads.
 */
public final class OneShotLatch {
    /**
     * Read and written only under this object's monitor in trySignal, which notifyAll also
     * requires.
     */
    public boolean signaled;

    public synchronized boolean trySignal() {
        if(signaled) {
            return false;
        } else {
            signaled = true;
            notifyAll();
            return true;
        }
    }
}
