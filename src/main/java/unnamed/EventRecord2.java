/*
 * Value type built from a numeric code, a message and a timestamp.
 */
package unnamed;

public final class EventRecord2 {
    public EventRecord2(int code, String message, long time) {
    }
}
