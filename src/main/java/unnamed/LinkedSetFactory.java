/*
 * Object constructor that returns a new, empty LinkedHashSet on each call, so built sets keep
 * insertion order.
 */
package unnamed;

import java.util.LinkedHashSet;

public class LinkedSetFactory implements ObjectConstructor {
    public LinkedSetFactory(ConstructorConstructor registry) {
    }

    @Override
    public Object construct() {
        return new LinkedHashSet<>();
    }
}
