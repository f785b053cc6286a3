package unnamed;

/**
 * Maps a class to its MessageInfo; isSupported reports whether a class is handled.
 */
public interface TypeResolver {
    MessageInfo resolve(Class<?> cls);

	boolean isSupported(Class<?> cls);
}
