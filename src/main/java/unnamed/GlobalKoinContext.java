package unnamed;

/**
 * The one started dependency container of the process, or null before it starts.
 */
public final class GlobalKoinContext {
    public static KoinApp app;

    private GlobalKoinContext() {
    }
}
