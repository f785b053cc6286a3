package unnamed;

/**
 * Combines DataSource and ChangeSource.
 */
public interface CombinedSource extends DataSource, ChangeSource {
}
