package unnamed;

/** A clip post as the news feed lists it: the post and the configuration its card is shown with. */
public class ClipPostItem {
    public final Post post;
    public final Config config;

    public ClipPostItem(Post post, Config config) {
        this.post = post;
        this.config = config;
    }
}
