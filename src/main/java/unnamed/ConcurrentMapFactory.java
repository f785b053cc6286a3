/*
 * Object constructor that returns a new, empty ConcurrentHashMap on each construct call and keeps
 * nothing from the registry it receives.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentMapFactory implements ObjectConstructor {
    public ConcurrentMapFactory(ConstructorConstructor registry) {}

    @Override
    public Object construct() {
        return new ConcurrentHashMap<>();
    }
}
