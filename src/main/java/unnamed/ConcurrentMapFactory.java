package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentMapFactory implements ObjectFactory {
    /**
     * The registry is not used.
     */
    public ConcurrentMapFactory(ObjectFactoryRegistry registry) {}

    @Override
    public Object create() {
        // Each call returns a new, empty map.
        return new ConcurrentHashMap<>();
    }
}
