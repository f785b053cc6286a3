/*
 * Creates and configures models for discover items; supports tells whether this factory can handle
 * a given item.
 */
package unnamed;

public interface ItemModelFactory {

    ChildSource createModel(DiscoverItemBase item, NewsViewFactory viewFactory);

    ChildSource withConfig(ChildSource model, NewsViewFactory viewFactory, ScrollListenerHost item, InFeedItemsHolder feed, boolean isPublic);

    boolean supports(DiscoverItemBase item);
}
