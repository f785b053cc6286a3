package unnamed;

/**
 * Hands out the values of a definition: create makes a new one from the provider, get decides
 * when (SingletonProvider makes one and keeps it).
 */
public abstract class BaseProvider<T> {
    public final Provider2<T> provider;

    public BaseProvider(Provider2<T> provider) {
        this.provider = provider;
    }

    public abstract <R> R get(ConfigMigrationWrapper wrapper);

    @SuppressWarnings("unchecked")
    public <R> R create(ConfigMigrationWrapper wrapper) {
        return (R) provider.get();
    }
}
