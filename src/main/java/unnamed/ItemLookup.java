/*
 * Looks toggleable items up by key in one static map that all callers share; a null key, or one
 * never put, yields null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Finds toggleable items by their key. */
public final class ItemLookup {
    public static final Map<String, ToggleableItem> items = new HashMap<>();

    private ItemLookup() {
    }

    public static ToggleableItem findItem(String key) {
        return key == null ? null : items.get(key);
    }
}
