package unnamed;

/**
 * Brings up the news backend the app starts with (Checks.applyStartupAction): the primary is the
 * backend of source ordinal 1, the recommendation feed, the secondary that of ordinal 2, the news
 * feed; each is made, and its stream loaded, by the news facade on first use.
 */
public class NewsFeedBackend {
    public void selectPrimary() {
        AppContext.getNewsFacade().getAlternateBackend();
    }

    public void selectSecondary() {
        AppContext.getNewsFacade().getFeedBackend();
    }
}
