/*
 * A supplier that takes an object from the inner provider on each get call and returns it wrapped
 * in a new CreatedObjectImpl.
 */
package unnamed;

public final class CreatedObjectProvider implements Supplier3 {

    public final Supplier3<CreatedObject> provider;

    public CreatedObjectProvider(Supplier3<CreatedObject> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        CreatedObject input = provider.get();
        return new CreatedObjectImpl(input);
    }
}
