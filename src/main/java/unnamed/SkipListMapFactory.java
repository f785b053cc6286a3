package unnamed;

import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Map factory which creates instances of ConcurrentSkipListMap.
 */
public class SkipListMapFactory implements ObjectConstructor {
    /**
     * The registry argument is accepted for a common constructor shape and is not used.
     */
    public SkipListMapFactory(ConstructorConstructor factories) {
    }

    @Override
    public Object construct() {
        // A new, independent sorted concurrent map is returned on each call.
        return new ConcurrentSkipListMap();
    }
}
