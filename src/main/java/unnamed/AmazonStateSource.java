package unnamed;

/**
 * The source of the Amazon assistant's state that the integration holds.
 */
public interface AmazonStateSource {
}
