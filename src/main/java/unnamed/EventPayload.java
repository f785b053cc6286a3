package unnamed;

/**
 * What a nearby discovery reports along with the id of an endpoint it found.
 */
public final class EventPayload {
}
