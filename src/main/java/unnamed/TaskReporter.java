package unnamed;

/**
 * Holds the flags that page and location code read: the location accuracy (decimal places), the
 * user's consent to location use, and the web view feature tier.
 */
public class TaskReporter {
    private static final TaskReporter instance = new TaskReporter();
    public final TaskFlags flags = new TaskFlags();

    public static TaskReporter getInstance() {
        return instance;
    }

    public Object getFlags() {
        return flags;
    }

    public Object get() {
        return flags;
    }

    public static class TaskFlags {
        public int accuracy;
        public int tier;
        public boolean allowed;

        public boolean isAllowed() {
            return allowed;
        }
    }
}
