package unnamed;

/**
 * A named log channel; {@link #tag} is the log tag its messages go out under.
 */
public final class TaggedLog {
    public final String tag;

    public TaggedLog(String tag) {
        this.tag = tag;
    }
}
