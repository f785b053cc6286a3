package unnamed;

import android.view.View;

/**
 * A news feed entry in the feed list: one news item shown as a card of the given view type, in
 * the feed itself or among the items related to another one. Opening it goes through the feed
 * controller; subclasses show videos, images and other kinds of items.
 */
public class BaseMediaPresenter extends ListItem2 {
    /** A card of the main feed. */
    public static final int FEED_VIEW_TYPE = NotificationHelper.nextId();
    /** A card in the group of items related to another one. */
    public static final int RELATED_VIEW_TYPE = NotificationHelper.nextId();

    public final int viewType;
    public final NewsFeedController controller;
    public final NewsFeedItem item;
    public final PresenterFactory presenterFactory;
    public final Presenter parent;
    /** The view the entry is bound to, null while it is not shown. */
    public View view;

    public BaseMediaPresenter(int viewType, NewsFeedController controller, NewsFeedItem item,
                              PresenterFactory presenterFactory, ListItem2.ViewListener listener,
                              Presenter parent) {
        this.viewType = viewType;
        this.controller = controller;
        this.item = item;
        this.presenterFactory = presenterFactory;
        this.owner = listener;
        this.parent = parent;
    }

    @Override
    public int countChildren() {
        return 1;
    }

    /** The view type the entry is shown with now. */
    public int getCurrentMode() {
        return viewType;
    }

    public String getMediaId() {
        return item.itemId;
    }

    public String getTitle() {
        FeedInfo feedInfo = item.feedInfo;
        return feedInfo != null ? feedInfo.title : null;
    }

    /** The item's image; width and height are the size it is shown at. */
    public String getImageUrl(int width, int height) {
        return item.imageUri != null ? item.imageUri.toString() : null;
    }

    /** Opens the item. */
    public void play() {
        controller.onArticleClicked(item);
    }

    /** Called once the entry leaves the list: it stops listening and lets its view go. */
    public void release() {
        unregisterListeners();
        view = null;
    }

    /** Stops what the entry listens to; subclasses that register listeners drop them here. */
    public void unregisterListeners() {
    }
}
