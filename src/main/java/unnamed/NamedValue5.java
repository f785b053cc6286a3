/*
 * Holds one name string, set once by the constructor.
 */
package unnamed;

public final class NamedValue5 {

    public final String name;

    public NamedValue5(String name) {

        this.name = name;
    }
}
