/*
 * Empty deprecated interface with no methods, used only as a marker.
 */
package unnamed;

@Deprecated
public interface LegacyMarker {
}
