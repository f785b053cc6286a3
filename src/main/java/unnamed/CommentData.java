package unnamed;

/** State shared by counted comment-list rows: how many of their flags are on. */
public class CommentData {
    public int enabledCount;
}
