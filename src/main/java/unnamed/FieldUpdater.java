/*
 * Abstract base for writing a long or an object into a target at a raw offset. Two shared
 * instances are provided, one from UnsafeFieldUpdater and one from ReflectionFieldUpdater.
 */
package unnamed;

public abstract class FieldUpdater {
    public static final FieldUpdater UNSAFE_UPDATER =
            new UnsafeFieldUpdater(null);
    public static final FieldUpdater REFLECTION_UPDATER =
            new ReflectionFieldUpdater(null);

    public abstract void putLong(Object target, long offset);

    public abstract <L> void putObject(Object target, Object value, long offset);

    public FieldUpdater(SchemaFactory wrapper) {}
}
