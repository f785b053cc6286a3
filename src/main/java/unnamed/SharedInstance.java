/*
 * Exposes a single shared Converter2 instance through INSTANCE and adds no members.
 */
package unnamed;

public final class SharedInstance implements Converter2 {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
