package unnamed;

public final class FeatureGate {
    /**
     * Reflects the current state of the app instance on each call.
     */
    public static boolean isFeatureEnabled() {
        return AppContext.getInstance().isEnabled();
    }
}
