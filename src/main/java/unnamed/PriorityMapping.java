/*
 * Keeps Priority2 values and their integers in two static maps filled once by the static
 * initializer. The enum-to-int map is written by hand and the reverse map is built from it, so
 * toValue and fromValue stay inverses of each other.
 */
package unnamed;

import android.util.SparseArray;

import java.util.EnumMap;
import java.util.Set;

/**
 * Two-way mapping between Priority2 and its stored integer: DEFAULT 0, VERY_LOW 1, HIGHEST 2.
 */
public final class PriorityMapping {

    public static SparseArray<Priority2> priorityByValue;
    public static EnumMap<Priority2, Integer> valueByPriority;

    static {
        PriorityMapping.priorityByValue = new SparseArray<>();
        (PriorityMapping.valueByPriority = new EnumMap<>(Priority2.class)).put(
            Priority2.DEFAULT,
            (0)
        );
        PriorityMapping.valueByPriority.put(
            Priority2.VERY_LOW,
            (1)
        );
        PriorityMapping.valueByPriority.put(
            Priority2.HIGHEST,
            (2)
        );
        // EnumMap iterates in ordinal order, and SparseArray.append is cheapest when keys arrive
        // in ascending order.
        Set<Priority2> evCase$iv = PriorityMapping.valueByPriority.keySet();
        for (Priority2 priority : (evCase$iv)) {
            int priority$iv = PriorityMapping.valueByPriority.get(priority);
            PriorityMapping.priorityByValue.append((priority$iv), priority);
        }
    }

    public static
    int toValue(Priority2 priority) {
        // A constant missing from the map gives IllegalStateException, and so does a null
        // priority, because EnumMap.get returns null for it.
        final Integer value = PriorityMapping.valueByPriority.get(priority);
        if (value == null) {
            final String message =
                "PriorityMapping is missing known Priority value " + priority;
            throw new IllegalStateException(message);
        }
        return value;
    }

    public static
    Priority2 fromValue(int value) {
        // Example: fromValue(2) returns HIGHEST, while fromValue(3) throws
        // IllegalArgumentException.
        final Priority2 priority = PriorityMapping.priorityByValue.get(value);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }
}
