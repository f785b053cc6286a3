package unnamed;

/**
 * Base class for components with an initialization step.
 * <p/>
 * {@link #initialize()} may be called only once; it marks the component initialized
 * when {@link #canInitialize} returns true.
 */
public abstract class InitializableComponent extends ComponentBase {
    public boolean initialized;

    public InitializableComponent(FetchConfig config) {
        super(config);
        // Every construction raises the shared component count, whether or not initialization
        // later succeeds.
        this.config.componentCount++;
    }

    public abstract boolean canInitialize();

    public void onInitialized() {

    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }

        // When false, initialized stays false, so a later initialize() call is allowed.
        if (!canInitialize()) {
            return;
        }
        // The shared counter moves only on this path.
        config.initializedCount.incrementAndGet();
        initialized = true;
    }
}
