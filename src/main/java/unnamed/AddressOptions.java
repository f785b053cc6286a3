package unnamed;

/**
 * Options that may come with an {@link AddressInfo}.
 */
public final class AddressOptions {
}
