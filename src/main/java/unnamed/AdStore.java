package unnamed;

/**
 * Where the ads picked for showing are recorded.
 */
public interface AdStore {
}
