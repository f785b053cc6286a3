package unnamed;

/**
 * Small string-building helpers: a builder started with a prefix, the parts joined in order, and
 * a builder closed with a number and a suffix.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder builder(String prefix) {
        return newBuilder(prefix);
    }

    /** The parts' string values joined; null parts give "null". */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The capacity only sizes the builder. */
    public static String concat(int capacity, String prefix, int value) {
        return new StringBuilder(Math.max(capacity, 0)).append(prefix).append(value).toString();
    }

    public static String format(String prefix, int value) {
        return prefix + value;
    }

    public static String closeWithInt(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String closeWithLong(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
