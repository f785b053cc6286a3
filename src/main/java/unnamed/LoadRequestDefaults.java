package unnamed;

/**
 * What an Activity2.LoadRequest answers when it has no say of its own: no priority over the
 * others, and always ready to run.
 */
public final class LoadRequestDefaults {
    private LoadRequestDefaults() {
    }

    public static long getPriority(Activity2.LoadRequest request) {
        return 0L;
    }

    public static boolean isAvailable(Activity2.LoadRequest request) {
        return true;
    }
}
