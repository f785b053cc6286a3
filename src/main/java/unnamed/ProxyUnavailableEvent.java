package unnamed;

/**
 * The compression proxy could not be reached.
 */
public class ProxyUnavailableEvent {
}
