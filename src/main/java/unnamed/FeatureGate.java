package unnamed;

public final class FeatureGate {
    /**
     * Reflects the current state of the app instance on each call: the speed dial's sync button
     * is offered while sync is not signed in.
     */
    public static boolean isFeatureEnabled() {
        return !AppContext.getSyncController().isLoggedIn();
    }
}
