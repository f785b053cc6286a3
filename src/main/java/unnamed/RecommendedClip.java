package unnamed;

/** A clip the recommendation reply suggests after an effective play. */
public class RecommendedClip {
    public final Post post;

    public RecommendedClip(Post post) {
        this.post = post;
    }
}
