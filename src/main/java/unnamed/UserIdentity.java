/*
 * An immutable name and value pair, both set once in the constructor.
 */
package unnamed;

public class UserIdentity {

    public final String name;

    public final String value;

    public UserIdentity(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
