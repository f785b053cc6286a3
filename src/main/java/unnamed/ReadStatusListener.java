package unnamed;

/**
 * The news feed controller's listener for the read status of the article being read
 * (ReadStatusTracker keeps it).
 */
public class ReadStatusListener {
    public final NewsFeedController controller;

    public ReadStatusListener(NewsFeedController controller) {
        this.controller = controller;
    }
}
