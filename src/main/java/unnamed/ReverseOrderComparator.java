package unnamed;

import java.util.Comparator;

/**
 * Orders Comparable values from the greatest to the least; its reverse is the natural order.
 */
public final class ReverseOrderComparator implements Comparator {
    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    @Override
    public int compare(Object a, Object b) {
        return ((Comparable) b).compareTo(a);
    }

    @Override
    public Comparator reversed() {
        return NaturalOrderComparator.INSTANCE;
    }
}
