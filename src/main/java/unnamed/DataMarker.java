/*
 * Marker interface that adds no members beyond what BaseMarker declares.
 */
package unnamed;

public interface DataMarker extends BaseMarker {}
