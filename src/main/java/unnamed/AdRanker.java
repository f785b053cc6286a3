package unnamed;

/**
 * Orders the cached ads from which one is picked for showing.
 */
public interface AdRanker {
}
