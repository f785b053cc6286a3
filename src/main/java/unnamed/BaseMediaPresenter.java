package unnamed;

import android.net.Uri;
import android.view.View;

import java.util.Date;

/**
 * A news feed entry in the feed list: one news item shown as a card of the given view type, in
 * the feed itself or among the items related to another one. Opening it goes through the feed
 * controller; subclasses show videos, images and other kinds of items.
 */
public class BaseMediaPresenter extends ArticleItem {
    /** A card of the main feed. */
    public static final int FEED_VIEW_TYPE = NewsFeedItem.VIEW_TYPE;
    /** A card in the group of items related to another one. */
    public static final int RELATED_VIEW_TYPE = NotificationHelper.nextId();

    public final NewsFeedController controller;
    public final NewsFeedItem item;
    public final PresenterFactory presenterFactory;
    public final Presenter parent;
    /** The view the entry is bound to, null while it is not shown. */
    public View view;

    public BaseMediaPresenter(int viewType, NewsFeedController controller, NewsFeedItem item,
                              PresenterFactory presenterFactory, ListItem2.ViewListener listener,
                              Presenter parent) {
        super(viewType);
        this.controller = controller;
        this.item = item;
        this.presenterFactory = presenterFactory;
        this.owner = listener;
        this.parent = parent;
    }

    /** The view type the entry is shown with now. */
    public int getCurrentMode() {
        return viewType;
    }

    @Override
    public int countChildren() {
        return getCurrentMode();
    }

    public String getMediaId() {
        return item.itemId;
    }

    @Override
    public String getTitle() {
        return item.category;
    }

    @Override
    public String getSummary() {
        return item.summary;
    }

    @Override
    public String getSource() {
        return item.sourceName;
    }

    @Override
    public Uri getLink() {
        return item.shareUri;
    }

    @Override
    public Uri getImageUri() {
        return item.imageUri;
    }

    @Override
    public Date getPublishDate() {
        return new Date(item.timestamp);
    }

    @Override
    public String buildLabel(int width, int height) {
        return getImageUrl(width, height);
    }

    /** The item's image; width and height are the size it is shown at. */
    public String getImageUrl(int width, int height) {
        return item.imageUri != null ? item.imageUri.toString() : null;
    }

    /** Opens the item through the feed's url handler, and reports the open. */
    public void play() {
        if (parent != null) {
            parent.present(item);
        }
        controller.onArticleClicked(item);
    }

    /** A tap on the entry's row (its holder calls this before its click listener) opens it. */
    @Override
    public void clearState() {
        play();
    }

    /** Tells the feed controller that the item was tapped (logged once per item). */
    public void reportClick() {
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

    /**
     * Entries of one class on the same news item are equal, so a list that gets the item again
     * (FeedItemList.updateItems) keeps one entry for it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && item.equals(((BaseMediaPresenter) obj).item);
    }

    @Override
    public int hashCode() {
        return item.hashCode();
    }
}
