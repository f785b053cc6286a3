package unnamed;

/**
 * Owner that a StateHolder hands view state on to: tracks played time and hands the position on
 * to its progress sink.
 */
public abstract class ViewStateOwner {
    public long startTime;
    public boolean segmentPending;
    public long segmentMillis;
    public long totalMillis;
    public long lastUpdate;
    public float speed;
    public ProgressSink progressSink;

    public abstract boolean isActive();

    public abstract long getPlayedMillis();

    /** Receives the played position. */
    public abstract static class ProgressSink {
        public long position;

        public abstract void update();
    }
}
