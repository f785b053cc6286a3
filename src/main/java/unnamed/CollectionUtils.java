package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Small list helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** The size of a collection; for another iterable, the given guess. */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static <T, R> List<R> map(Collection<T> items, Mapper<? super T, ? extends R> mapper) {
        List<R> result = new ArrayList<>(items.size());
        for (T item : items) {
            result.add(mapper.apply(item));
        }
        return result;
    }

    /** The index of the first item that matches, or -1. */
    public static <T> int indexOfMatching(List<T> items, Predicate2<? super T> predicate) {
        for (int i = 0; i < items.size(); i++) {
            if (predicate.apply(items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The first item that matches, or null. */
    public static <T> T findFirst(Iterable<T> items, Predicate2<? super T> predicate) {
        for (T item : items) {
            if (predicate.apply(item)) {
                return item;
            }
        }
        return null;
    }

    public static <T> List<T> toList(Iterable<T> items) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            result.add(item);
        }
        return result;
    }

    /**
     * The fresh items in the order that the old list gives them: first the old items that are
     * still there, in their old order, then the new ones in their fresh order.
     */
    public static <T> List<T> merge(List<T> old, List<T> fresh) {
        Set<T> freshSet = new HashSet<>(fresh);
        Set<T> kept = new HashSet<>();
        List<T> result = new ArrayList<>(fresh.size());
        for (T item : old) {
            if (freshSet.contains(item) && kept.add(item)) {
                result.add(item);
            }
        }
        for (T item : fresh) {
            if (kept.add(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
