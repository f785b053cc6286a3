package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Collects the errors of concurrent inner sources in one atomic field until the field is
 * terminated; after that no error is taken any more.
 */
public final class ErrorHelper {
    /** Marks a field whose errors have been taken; never delivered itself. */
    public static final Throwable TERMINATED = new Terminated();

    private ErrorHelper() {
    }

    /**
     * Adds the error to the field, combining it with any error already there. Returns false
     * once the field is terminated.
     */
    public static boolean addThrowable(AtomicReference<Throwable> field, Throwable error) {
        for (;;) {
            Throwable current = field.get();
            if (current == TERMINATED) {
                return false;
            }
            Throwable update;
            if (current == null) {
                update = error;
            } else {
                update = new RuntimeException("Multiple errors, see the suppressed ones");
                update.addSuppressed(current);
                update.addSuppressed(error);
            }
            if (field.compareAndSet(current, update)) {
                return true;
            }
        }
    }

    /** Terminates the field and returns the errors it held (null for none, TERMINATED if done). */
    public static Throwable terminate(AtomicReference<Throwable> field) {
        Throwable current = field.get();
        if (current != TERMINATED) {
            current = field.getAndSet(TERMINATED);
        }
        return current;
    }

    static final class Terminated extends Throwable {
        Terminated() {
            super("No further exceptions", null, false, false);
        }
    }
}
