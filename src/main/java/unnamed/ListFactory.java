/*
 * ObjectConstructor that returns a new empty ArrayList on every construct call, whatever
 * constructor argument it was given.
 */
package unnamed;

import java.util.ArrayList;

public class ListFactory implements ObjectConstructor {
    public ListFactory(ConstructorConstructor constructorConstructor) {
    }

    @Override
    public Object construct() {
        return new ArrayList<>();
    }
}
