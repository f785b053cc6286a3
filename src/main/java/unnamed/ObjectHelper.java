package unnamed;

/**
 * Argument checks of the reactive streams.
 */
public final class ObjectHelper {
    private ObjectHelper() {
    }

    /** Returns object; throws NullPointerException with the message if it is null. */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /** Whether both are null or a equals b. */
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
