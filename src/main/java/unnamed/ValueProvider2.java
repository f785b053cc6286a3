package unnamed;

/**
 * Supplies a ValueHolder on request.
 */
public interface ValueProvider2 {
    ValueHolder get();

}
