/*
 * Provider whose load passes the context to the inherited resolve.
 */
package unnamed;

public final class TypedLoader<T> extends BaseProvider<T> {
    public TypedLoader(Provider2<T> provider) {
        super(provider);
    }

    @Override
    public <T> T load(ProviderContext context) {
        return this.resolve(context);
    }
}
