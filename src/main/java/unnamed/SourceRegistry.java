package unnamed;

/**
 * Where a legacy builder holder keeps its sources.
 */
public interface SourceRegistry {
}
