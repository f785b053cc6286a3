/*
 * Tests whether a value, cast to String, equals a fixed string ignoring case; a null or non-string
 * value throws.
 */
package unnamed;

public final class CaseInsensitiveStringPredicate implements Predicate2 {
    public final String mExpectedValue;

    public CaseInsensitiveStringPredicate(String expectedValue) {
        this.mExpectedValue = expectedValue;
    }

    @Override
    public final boolean apply(Object v) {
        return ((String) v).equalsIgnoreCase(this.mExpectedValue);
    }
}
