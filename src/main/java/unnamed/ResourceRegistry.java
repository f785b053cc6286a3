/*
 * One static HashMap from string key to ResourceEntry, reachable from anywhere.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class ResourceRegistry {
    public static Map<String, ResourceEntry> registry = new HashMap<>();
}
