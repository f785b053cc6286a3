package unnamed;

/**
 * Holds the feature config in force: its flag bits (bit 4: in-app updates go through the
 * preference-backed update manager). Until a config is set, no flag is on.
 */
public class FeatureConfigStore {
    public static FeatureConfigStore instance;

    public Config current = new Config(0);

    public static synchronized FeatureConfigStore getInstance() {
        if (instance == null) {
            instance = new FeatureConfigStore();
        }
        return instance;
    }

    public Config getCurrent() {
        return current;
    }

    public static class Config {
        public final int flags;

        public Config(int flags) {
            this.flags = flags;
        }
    }
}
