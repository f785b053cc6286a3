/*
 * Dependency error whose message lists every component in the detected cycle, rendered with
 * Arrays.toString.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class CircularDependencyException extends DependencyException {
    public CircularDependencyException(List<ComponentDefinition<?>> list) {
        super("Dependency cycle detected: " + Arrays.toString(list.toArray()));
    }
}
