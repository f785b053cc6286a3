package unnamed;

/**
 * Shared stateless instance; getScheduler always returns the empty context.
 */
public final class SingletonSchedulerProvider implements Navigable {

    public static final SingletonSchedulerProvider INSTANCE = new SingletonSchedulerProvider();

    @Override
    public CoroutineContext getScheduler() {
        return EmptyContext.INSTANCE;
    }
}
