package unnamed;

/**
 * Maps the request numbers of {@link GeneratedMessage#dynamicMethod} (1-based) to the cases the
 * messages switch on: 1 a new mutable instance, 2 a new builder, 3 the message layout, 4 the
 * default instance, 5 the parser, 6 the memoized "initialized" flag, 7 setting that flag.
 */
public final class RequestOrdinalMap {
    public static final int[] ordinalMap = {1, 2, 3, 4, 5, 6, 7};

    private RequestOrdinalMap() {
    }
}
