/*
 * Creates a new empty TreeSet on each call, using natural ordering. The constructor argument is
 * ignored.
 */
package unnamed;

import java.util.TreeSet;

public class TreeSetFactory implements ObjectConstructor {
    public TreeSetFactory(ConstructorConstructor constructorConstructor) {
    }

    @Override
    public Object construct() {
        return new TreeSet<Object>();
    }
}
