package unnamed;

/**
 * What the network client is configured with: the provider of the checks that tell which features
 * the device supports (SupportProvider).
 */
public interface SupportProviderContract {
}
