/*
 * Exposes an ArrayHolder's keys as a live Set view, so changes show in both. Size, contains and
 * clear pass straight to the holder. Iteration and removal use the holder's delegate map when one
 * exists, and otherwise work on the holder itself.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class MapKeySetView extends AbstractSet
{

			public final ArrayHolder map;

			public MapKeySetView(ArrayHolder map) {
						this.map = map;
			}

			@Override
			public final Iterator iterator() {
						ArrayHolder builder = map;
						Map delegate = builder.delegateOrNull();
						if (delegate != null) {
									return delegate.keySet().iterator();
						} else {
									return new ArrayIndexedAccessor(builder);
						}
			}

			@Override
			public final int size() {
						return map.size();
			}

			@Override
			public final boolean contains(Object o) {
						return map.containsKey(o);
			}

			@Override
			public final boolean remove(@NullableDecl Object o) {
						ArrayHolder builder = map;
						Map delegate = builder.delegateOrNull();
						if (delegate != null) {
									return delegate.keySet().remove(o);
						} else {
									Object oldValue = builder.removeKey(o);
									// A missing key is signalled by the NOT_FOUND sentinel, so any
									// other return, null included, means a key was removed.
									return oldValue != ArrayHolder.NOT_FOUND;
						}
			}

			@Override
			public final void clear() {
						map.clear();
			}
}
