package unnamed;

/**
 * Resolves a value of type V from a T and a callable.
 */
public interface Resolver<T,V> {
    V resolve(T t, lt9<?> kCallable);

}
