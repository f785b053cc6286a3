package unnamed;

/**
 * The scope a BrowserContext resolves a URL for (resolveSubUrl, resolveXml, resolveSearch).
 */
public interface RequestScope {
}
