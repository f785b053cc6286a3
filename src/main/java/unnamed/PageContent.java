package unnamed;

/**
 * The content of the page a browser view shows, as {@link BrowserController#getPageContent()}
 * hands it out.
 */
public interface PageContent {
}
