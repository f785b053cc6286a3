package unnamed;

import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Map factory which creates instances of ConcurrentSkipListMap.
 */
public class SkipListMapFactory implements MapFactory {
    /**
     * The registry argument is accepted for a common constructor shape and is not used.
     */
    public SkipListMapFactory(FactoryRegistry factories) {
    }

    @Override
    public Object create() {
        // A new, independent sorted concurrent map is returned on each call.
        return new ConcurrentSkipListMap();
    }
}
