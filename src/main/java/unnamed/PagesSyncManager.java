package unnamed;

/**
 * Keeps the start page's news pages in step with the news categories; AppContext makes the one
 * instance (see {@link PagesSyncManagerImpl}).
 */
public interface PagesSyncManager {
}
