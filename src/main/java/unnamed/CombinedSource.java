package unnamed;

/**
 * Combines DataSource and ChangeSource.
 */
public interface CombinedSource extends DataSource, ChangeSource {
    /** The name key paths match against. */
    String getName();
}
