package unnamed;

/**
 * Supplies a Scope on request.
 */
public interface ValueProvider2 {
    Scope get();

}
