/*
 * Immutable value that holds a single name, fixed when it is constructed.
 */
package unnamed;

public final class Listener {
    public final String name;

    public Listener(String name) {
        this.name = name;
    }
}
