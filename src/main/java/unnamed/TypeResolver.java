package unnamed;

/**
 * Maps a class to its TypeHelper; isSupported reports whether a class is handled.
 */
public interface TypeResolver {
    TypeHelper resolve(Class<?> cls);

	boolean isSupported(Class<?> cls);
}
