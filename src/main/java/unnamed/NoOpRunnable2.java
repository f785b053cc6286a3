package unnamed;

/**
 * A no-op runnable instance.
 *
 */
public final class NoOpRunnable2 implements CompletableAction {

    /**
     * The only instance, since the constructor is private; share it instead of allocating.
     */
    public static final NoOpRunnable2 INSTANCE = new NoOpRunnable2();

    /**
     * Cannot instantiate this class.
     */
    private NoOpRunnable2() {
    }

    /**
     * This method does nothing.
     */
    @Override
    public final void run() {
        // deliberately no op
    }
}
