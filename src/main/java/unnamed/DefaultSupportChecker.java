/*
 * Reports support as satisfied exactly when BuildInfo.isTurboActive() returns true.
 */
package unnamed;

public final class DefaultSupportChecker implements SupportChecker {
    public DefaultSupportChecker() {
    }

    @Override
    public boolean isSatisfied() {
        return BuildInfo.isTurboActive();
    }
}
