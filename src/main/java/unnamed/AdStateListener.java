package unnamed;

/**
 * Told of the state of the ads an ad loader or feed inserter places.
 */
public interface AdStateListener {
    /** The listener for callers that don't follow the ads' state. */
    class Empty implements AdStateListener {
    }
}
