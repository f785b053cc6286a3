package unnamed;

/**
 * Marks a type without adding members.
 */
public interface BaseMarker {
}
