package unnamed;

/**
 * A function without parameters; c() runs it and returns its result.
 */
public interface yq9<R> {
    R c();
}
