package unnamed;

import com.airbnb.epoxy.EpoxyModel;

/**
 * Listener typed by a model and its view holder.
 *
 * @param <T> The type of the model.
 * @param <V> The type of the view holder.
 */
public interface ModelEventListener<T extends EpoxyModel<?>, V> {
}
