package unnamed;

/**
 * Shared stateless instance; getCoroutineContext always returns the empty context.
 */
public final class SingletonSchedulerProvider implements Navigable {

    public static final SingletonSchedulerProvider INSTANCE = new SingletonSchedulerProvider();

    @Override
    public CoroutineContext getCoroutineContext() {
        return EmptyContext.INSTANCE;
    }
}
