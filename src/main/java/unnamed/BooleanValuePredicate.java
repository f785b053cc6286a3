package unnamed;

/**
 * This Predicate checks that the boolean pair's second value is true.
 */
public final class BooleanValuePredicate implements Predicate {
    public static final BooleanValuePredicate INSTANCE = new BooleanValuePredicate();

    private BooleanValuePredicate() {
    }

    @Override
    public final boolean apply(Object input) {
        // The input must be a Pair5 whose second value is a non-null Boolean.
        return (Boolean) ((Pair5) input).second;
    }
}
