package unnamed;

/**
 * A callable (function or property) seen through reflection: it has a name and can be called.
 */
public interface ReflectedCallable {
    Object call(Object... args);

    String getName();
}
