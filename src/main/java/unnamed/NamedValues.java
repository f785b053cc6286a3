/*
 * Pairs an array of names with one ValueEntry.
 */
package unnamed;

public class NamedValues {
    public final String[] names;
    public final ValueEntry value;

    public NamedValues(String[] names, ValueEntry value) {
        this.names = names;
        this.value = value;
    }
}
