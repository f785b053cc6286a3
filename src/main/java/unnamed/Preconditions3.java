package unnamed;

/**
 * Argument checks that throw {@link NullPointerException} or
 * {@link IllegalArgumentException} when they fail.
 */
public final class Preconditions3 {

    /**
     * Returns true if two possibly-null objects are equal.
     */
    public static boolean objectsEqual(Object a, Object b) {
        // a == b covers two nulls and the same instance. equals is called only on a non-null a.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Ensures that an object reference passed as a parameter to the
     * calling method is not null.
     *
     * @param reference an object reference
     * @param message   detail message to be used in the event that a {@link
     *                  NullPointerException} is thrown
     * @throws NullPointerException if the reference is {@code null}
     */
    public static <T> T requireNonNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * Zero is rejected too. The message reads like "count > 0 required but it was 0".
     */
    public static int requirePositive(int i, String detailMessage) {
        if (i <= 0) {
            throw new IllegalArgumentException(detailMessage + " > 0 required but it was " + i);
        }
        return i;
    }

    /**
     * One shared instance serves every caller.
     */
    public static final PairType<Object, Object> IDENTITY = new IdentityFunction();

    public static final class IdentityFunction implements PairType<Object, Object> {
        @Override
        public boolean test(Object first, Object second) {
            return first == second || (first != null && first.equals(second));
        }
    }

}
