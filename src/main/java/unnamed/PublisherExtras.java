package unnamed;

/**
 * Mutable report details of a publisher card: the page it is shown on, the request and news entry
 * it came with, the server's feedback token, its label and whether the user follows it.
 */
public final class PublisherExtras {
    public AppConfig pageType;
    public String requestId;
    public String newsEntryId;
    public String infraFeedback;
    public String label;
    public boolean following;
}
