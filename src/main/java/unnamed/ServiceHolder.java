package unnamed;

/**
 * Holds one ObjectFactory, created when the class loads and shared by all callers.
 */
public final class ServiceHolder {
    public static final ObjectFactory INSTANCE = new ObjectFactory();
}
