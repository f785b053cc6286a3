/*
 * Matcher whose string form is the fixed name given when it is built.
 */
package unnamed;

public abstract class NamedValue4 extends CharMatcher {
    public final String name;

    public NamedValue4(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
