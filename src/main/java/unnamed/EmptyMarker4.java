package unnamed;

/**
 * EMPTY is a shared instance for callers that need a non-null value.
 */
public interface EmptyMarker4 {

    /**
     * Shared instance with no behaviour of its own.
     */
    EmptyMarker4 EMPTY = new EmptyMarker4() {};
}
