package unnamed;

import java.util.LinkedHashSet;

/**
 * Creates empty LinkedHashSets, which keep insertion order; the registry is not used.
 */
public class LinkedSetFactory implements ObjectFactory {
    public LinkedSetFactory(ConstructorRegistry registry) {
    }

    @Override
    public Object create() {
        return new LinkedHashSet<>();
    }
}
