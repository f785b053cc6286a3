/*
 * Records a named event with its value, timestamp and session id. All fields are final except
 * dispatched, which starts false and can be changed later.
 */
package unnamed;

public final class TrackedEvent {
    public final String name;
    public final String value;
    public final long timestamp;
    public final long sessionId;

    public boolean dispatched;
    public final boolean nonInteractive;

    public TrackedEvent(String name, String value, long timestamp) {
        // The short form marks the event as interactive and sets the session id to 0.
        this(name, value, timestamp, false, 0);
    }

    public TrackedEvent(String name, String value, long timestamp, boolean nonInteractive, long sessionId) {
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
        this.dispatched = false;
        this.nonInteractive = nonInteractive;
        this.sessionId = sessionId;
    }
}
