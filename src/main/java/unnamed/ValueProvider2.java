package unnamed;

/**
 * Supplies the dependency container on request.
 */
public interface ValueProvider2 {
    KoinCore get();

}
