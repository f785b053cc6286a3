package unnamed;

/** A subscription or scheduled task that can be cancelled. */
public interface pe9 {
    /** Cancels it; calling again does nothing. */
    void dispose();

    /** Whether it has been cancelled. */
    boolean d();
}
