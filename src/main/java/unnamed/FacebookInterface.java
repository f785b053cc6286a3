package unnamed;

/**
 * The Facebook side that BrowserContext's page and element filters are created with.
 */
public interface FacebookInterface {
}
