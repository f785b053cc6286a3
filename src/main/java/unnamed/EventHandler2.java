/*
 * Abstract receiver of named events, each with a payload, supplied through onEvent.
 */
package unnamed;

public abstract class EventHandler2 {
    public abstract void onEvent(String name, EventPayload payload);
}
