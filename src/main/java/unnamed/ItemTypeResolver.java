package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps item classes to type ids and resolves the type id when an item didn't set one explicitly.
 * Classes are registered lazily, with a negative id, the first time they are seen.
 */
public class ItemTypeResolver {

    /**
     * Shared and unsynchronized, so registration must stay on one thread.
     */
    public static final Map<Class, Integer> typeIds = new HashMap<>();
    public Item<?> item;

    public static int typeIdOf(Item<?> item) {
        int itemTypeId = item.getTypeId();
        // A nonzero explicit id always wins over the class mapping.
        if (itemTypeId != 0) return itemTypeId;

        Integer typeId = typeIds.get(item.getClass());
        return (typeId == null) ? registerType(item) : typeId;
    }

    private static int registerType(Item<?> item) {
        Class itemClass = item.getClass();
        // Ids count down from -1: the first class gets -1 and the third gets -3, so they never
        // meet positive explicit ids.
        int nextId = -typeIds.size() - 1;
        typeIds.put(itemClass, nextId);
        return nextId;
    }
}
