/*
 * Has no members; INSTANCE is the only instance, since the constructor is private.
 */
package unnamed;

public final class EmptySingleton implements OptionalFeature
{
    public static final EmptySingleton INSTANCE = new EmptySingleton();

    private EmptySingleton()
    {}
}
