package unnamed;

/**
 * Where an article opened from outside leads back to: the news backend and the page of it to go
 * back to, and the hint shown for it with the scroll position (0 to 1) to show it at.
 */
public class ArticleInfo {
    public final AdSize backend;
    public final String backDestination;
    public final String hintText;
    public final float hintScrollPosition;

    public ArticleInfo(AdSize backend, String backDestination, String hintText, float hintScrollPosition) {
        this.backend = backend;
        this.backDestination = backDestination;
        this.hintText = hintText;
        this.hintScrollPosition = hintScrollPosition;
    }
}
