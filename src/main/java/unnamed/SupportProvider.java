/*
 * Exposes a DefaultSupportChecker, which is satisfied only while BuildInfo.isTurboActive() returns
 * true.
 */
package unnamed;

public final class SupportProvider implements SupportProviderContract {
    public final SupportChecker checker = new DefaultSupportChecker();
}
