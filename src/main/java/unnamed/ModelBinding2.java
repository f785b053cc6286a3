/*
 * Marker interface with no members, typed by an Epoxy model and its view type.
 */
package unnamed;

import com.airbnb.epoxy.EpoxyModel;

public interface ModelBinding2<T extends EpoxyModel<V>, V> {
}
