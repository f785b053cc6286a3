package unnamed;

/**
 * Features that depend on the kind of build: the debug ones are off in a release build.
 * (FeatureFlags is the feature-flag message.)
 */
public final class BuildFlags {
    public static final Flag testDeviceIdFlag = new Flag(!"release".equals(AppConfig2.BuildType));

    public static final class Flag {
        public final boolean enabled;

        public Flag(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
