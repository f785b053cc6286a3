/*
 * Marker interface with one shared, memberless instance for use as a default.
 */
package unnamed;

public interface EmptyMarker {
    public static final EmptyMarker DEFAULT = new EmptyMarker() {};
}
