package unnamed;

/**
 * An immutable holder for yielding both a boolean and a second related boolean.
 */
public class BooleanPair {

    public final boolean first;
    public final boolean second;

    public BooleanPair(boolean a, boolean b) {
        first = a;
        second = b;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match, so a subclass instance never equals a BooleanPair.
        if (o == null || BooleanPair.class != o.getClass()) return false;

        BooleanPair that = (BooleanPair) o;

        return (first == that.first && second == that.second);
    }

    @Override
    public int hashCode() {
        // Gives 0, 1, 31 or 32, a distinct value for each pair.
        return (first ? 1 : 0) * 31 + (second ? 1 : 0);
    }
}
