package unnamed;

/**
 * Something a bundle of extras was taken from.
 */
public interface BundleSource {
}
