package unnamed;

/**
 * A page in the browsing history, as the history file stores it: its url, title and shown url,
 * the time of the last visit in milliseconds and how often it was visited.
 */
public class VisitedPage {
    public final String url;
    public final String title;
    public final String displayUrl;
    public final long timestamp;
    public final int visits;

    public VisitedPage(String url, String title, String displayUrl, long timestamp, int visits) {
        this.url = url;
        this.title = title;
        this.displayUrl = displayUrl;
        this.timestamp = timestamp;
        this.visits = visits;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
