/*
 * Singleton comparator that orders Comparable values by their own compareTo and rejects null on
 * either side; reversed returns a shared reverse-order instance.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE =
            new NaturalOrderComparator();

    @Override
    public int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        // A null on either side throws here, before compareTo runs.
        Intrinsics.checkNotNullParameter(comparable, "a");
        Intrinsics.checkNotNullParameter(comparable2, "b");
        return comparable.compareTo(comparable2);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        // Returns the shared reverse singleton instead of a wrapper built around this comparator.
        return (Comparator<Comparable<Object>>) (Comparator) ReverseOrderComparator.INSTANCE;
    }
}
