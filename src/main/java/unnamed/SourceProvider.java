package unnamed;

/**
 * Supplies a Source.
 */
public interface SourceProvider {
    Source getSource();
}
