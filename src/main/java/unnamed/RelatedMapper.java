package unnamed;

import java.util.List;

/**
 * Builds the section of a related-items group, through the feed's adapter factory and with its
 * view holder factory.
 */
public class RelatedMapper {
    public final AdapterFactory adapterFactory;
    public final ViewHolderFactory environment;

    public RelatedMapper(AdapterFactory adapterFactory, ViewHolderFactory environment) {
        this.adapterFactory = adapterFactory;
        this.environment = environment;
    }

    /** The number of related entries the group is made from. */
    public int countRelated(List<?> related) {
        return related.size();
    }

    /** The section's lifecycle is kept by the tracker for as long as the list lives. */
    public Renderer buildGroup(List<ListItem2> items, CompositeLifecycle tracker) {
        ItemListData data = new ItemListData(items, null, environment);
        Renderer renderer = adapterFactory.createRenderer(data, false, null);
        tracker.addPersistentChild(renderer.getDelegate());
        return renderer;
    }
}
