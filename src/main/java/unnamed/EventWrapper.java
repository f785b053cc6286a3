/*
 * Immutable holder that carries a single ByteString2 value in a public field.
 */
package unnamed;

public final class EventWrapper {

    public final ByteString2 event;

    public EventWrapper(ByteString2 data) {
        event = data;
    }
}
