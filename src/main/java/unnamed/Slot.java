package unnamed;

/**
 * A post in a video/clip list: the item keeps the post, its view type and flags, and measures how
 * long the post has been playing while it is the active one (between start and stop).
 */
public class Slot extends TimedRequest<Post> {
    /** The post (the same as data). */
    public final Post post;

    public Slot(int type, String id, Post data) {
        super(type, id, data);
        this.post = data;
    }

    /**
     * A copy of another slot: same type, id, post and flags; the play time starts from zero.
     */
    public Slot(Slot other) {
        super(other.type, other.id, other.data);
        this.post = other.data;
        this.flags = other.flags;
    }

    /** The play time so far, the running part included. */
    public long getPlayDuration() {
        return getElapsedTime();
    }

    /** Sets the given flag bits. */
    public void setFlags(int flags) {
        setFlag(flags);
    }

    /** Whether this slot is the one playing now. */
    public boolean isCurrent() {
        return isRunning();
    }

    public void activate() {
        start();
    }

    public void deactivate() {
        stop();
    }

    public void recycle() {
        reset();
    }

    public void addFlag(int flag) {
        setFlag(flag);
    }

    public void removeFlag(int flag) {
        clearFlag(flag);
    }
}
