package unnamed;

import com.airbnb.epoxy.EpoxyModel;

import java.util.Map;

/**
 * Builds the list model for the ads of one network; resourceMap is what the network's models are
 * laid out with.
 */
public abstract class LayoutStyleProvider<T> {
    public final Map<?, ?> resourceMap;

    public LayoutStyleProvider(Map<?, ?> resourceMap) {
        this.resourceMap = resourceMap;
    }

    public abstract T createSpec(T ad);

    public abstract EpoxyModel<?> createRenderer(int first, int second, T ad, int index);
}
