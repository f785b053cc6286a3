/*
 * Creates its value through the base class on the first get and reuses it afterwards. A null
 * result stays unset and makes get throw IllegalStateException.
 */
package unnamed;

public final class SingletonProvider<T> extends BaseProvider<T> {

    public T instance;

    public SingletonProvider(Provider2<T> delegate) {
        super(delegate);
    }

    @Override
    public <T> T get(ConfigMigrationWrapper wrapper) {
        if (instance == null) {
            instance = create(wrapper);
        }
        Object value = instance;
        if (value == null) {
            throw new IllegalStateException("Single instance created couldn't return value");
        }
        return (T) value;
    }
}
