/*
 * Builds a new, empty, insertion-ordered LinkedHashMap on each construct call and ignores the
 * constructor argument.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Factory for LinkedHashMap type.
 */
public class LinkedHashMapFactory implements ObjectConstructor {
    public LinkedHashMapFactory(ConstructorConstructor mConstructorConstructor) {
    }
    @Override public Object construct() {
        return new LinkedHashMap();
    }
}
