/*
 * Collection view over an ArrayHolder's values: size and clear go straight to the holder.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class MapValues
extends AbstractCollection {

	public final ArrayHolder map;

	public MapValues(ArrayHolder arrayHolder) {
		this.map = arrayHolder;
	}

	@Override
	public final void clear() {
		this.map.clear();
	}

	@Override
	public final Iterator iterator() {
		Map map = this.map.getBackingMap();
		// When the holder exposes a backing Map, that map's value iterator is used; otherwise a
		// ValuesIterator walks the holder.
		if (map != null) {
			return map.values().iterator();
		}
		return new ValuesIterator(this.map);
	}

	@Override
	public final int size() {
		return this.map.size();
	}
}
