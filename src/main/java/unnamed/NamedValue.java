/*
 * Wraps a single immutable name string set at construction.
 */
package unnamed;

public class NamedValue {

    public final String name;

    public NamedValue(String name, int value) {
        this.name = name;
    }
}
