/*
 * Factory interface whose single method builds a ChildSource.
 */
package unnamed;

public interface ComponentBuilder {
    ChildSource build();
}
