/*
 * Singleton factory that creates a new ProvidedObject on each get and null-checks it before
 * returning it.
 */
package unnamed;

public final class ProvidedObjectFactory implements Factory<ProvidedObject> {
    public static final ProvidedObjectFactory INSTANCE = new ProvidedObjectFactory();

    @Override
    public ProvidedObject get() {
        ProvidedObject obj = new ProvidedObject();
        Preconditions.checkNotNull(obj,
                "Cannot return null from a non-@Nullable @Provides method");
        return obj;
    }
}
