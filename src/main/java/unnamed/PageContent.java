package unnamed;

/** What a browser view can hand out of the page it shows; the views hand out none so far. */
public interface PageContent {
}
