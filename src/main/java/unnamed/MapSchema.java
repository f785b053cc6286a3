/*
 * Operations on map-valued fields held as untyped objects: reading entries and entry metadata,
 * switching between mutable and immutable forms, and merging two maps.
 */
package unnamed;

import java.util.Map;

public interface MapSchema {

  Map<?, ?> forMapData(Object mapField);

  MapEntryDescriptor.Metadata<?, ?> forMapMetadata(Object mapDefaultEntry);

  Object toImmutable(Object mapField);

  boolean isImmutable(Object mapField);

  Object toMutable(Object mapField);

  Map<?, ?> forMutableMapData(Object mapField);

  Object mergeMaps(Object mapFrom, Object mapTo);
}
