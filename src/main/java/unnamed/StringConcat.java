package unnamed;

/**
 * String building helpers in the shape the compiler emits for string concatenation: a capacity
 * hint first (it only sizes the builder), then the parts in order.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** The length of the string plus extra; a null string counts as "null". */
    public static int addLength(String s, int extra) {
        return String.valueOf(s).length() + extra;
    }

    public static StringBuilder newBuilder(int capacity, String... parts) {
        StringBuilder builder = new StringBuilder(Math.max(capacity, 0));
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static String concat(int capacity, String... parts) {
        return newBuilder(capacity, parts).toString();
    }

    public static String concat(String... parts) {
        return newBuilder(16, parts).toString();
    }

    public static String concatInt(int capacity, String prefix, int value) {
        return newBuilder(capacity, prefix).append(value).toString();
    }
}
