package unnamed;

/**
 * This Predicate checks that the boolean triple's third value is true.
 */
public final class BooleanValuePredicate implements Predicate2 {
    public static final BooleanValuePredicate INSTANCE = new BooleanValuePredicate();

    private BooleanValuePredicate() {
    }

    @Override
    public final boolean apply(Object input) {
        // The input must be a Pair5 whose third value is a non-null Boolean.
        return (Boolean) ((Pair5) input).third;
    }
}
