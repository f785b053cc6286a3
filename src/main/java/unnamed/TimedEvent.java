/*
 * Base for events that carry a fixed timestamp.
 */
package unnamed;

public abstract class TimedEvent implements Event {
    public final long timestamp;

    public TimedEvent(long timestamp, long extra) {
        this.timestamp = timestamp;
    }
}
