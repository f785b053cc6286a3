package unnamed;

import android.os.SystemClock;

/**
 * A post in a video/clip list: the item keeps the post, its view type and flags, and measures how
 * long the post has been playing while it is the active one (between start and stop).
 */
public class Slot extends TaskBase<Post> {
    /** The post (the same as data). */
    public final Post post;
    /** Play time of the stopped runs, in milliseconds. */
    public long playDuration;
    /** When the current run started, or -1 while not playing. */
    public long startedAt = -1;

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

    /** Starts measuring play time; a running measurement goes on. */
    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    /** Stops measuring and adds the run to the play time. */
    public void stop() {
        if (startedAt >= 0) {
            playDuration += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    /** Drops the measured play time. */
    public void reset() {
        playDuration = 0;
        startedAt = -1;
    }

    /** The play time so far, the running part included. */
    public long getPlayDuration() {
        long running = startedAt >= 0 ? SystemClock.elapsedRealtime() - startedAt : 0;
        return playDuration + running;
    }

    /** The time the post has been playing, as the event log reports it. */
    public long getElapsedTime() {
        return getPlayDuration();
    }

    /** Sets the given flag bits. */
    public void setFlags(int flags) {
        setFlag(flags);
    }

    /** Whether this slot is the one playing now. */
    public boolean isCurrent() {
        return startedAt >= 0;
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
