package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Shared instance holding a set of registered listeners.
 */
public class ObserverRegistry {

    /**
     * Volatile so a thread reading the instance sees it fully constructed.
     */
    public static volatile ObserverRegistry instance;

    /**
     * A plain HashSet, so callers must synchronize access themselves.
     */
    public final Set<AutoValueBase> listeners = new HashSet<>();
}
