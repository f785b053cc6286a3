package unnamed;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * Orders values by the keys that the selectors pick from them: by the first selector's key, ties
 * by the second's, and so on. Keys are compared as Comparables; a null key sorts first.
 */
public final class SelectorComparator<T> implements Comparator<T> {
    private final Function1<? super T, ? extends Comparable<?>>[] selectors;

    public SelectorComparator(Function1<? super T, ? extends Comparable<?>>[] selectors) {
        this.selectors = selectors;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compare(T a, T b) {
        for (Function1<? super T, ? extends Comparable<?>> selector : selectors) {
            Comparable ka = selector.invoke(a);
            Comparable kb = selector.invoke(b);
            if (ka == kb) {
                continue;
            }
            if (ka == null) {
                return -1;
            }
            if (kb == null) {
                return 1;
            }
            int diff = ka.compareTo(kb);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
