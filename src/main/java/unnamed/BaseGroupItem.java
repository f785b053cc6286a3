/*
 * Keeps a group of media presenters built from a playlist and handles removing them from the news
 * feed. children starts sized to the group's track count. addChild and replaceChild both run the
 * same removal sequence: drop the child's article from the controller, log the user's feedback,
 * then remove the child locally. The two differ only in the feedback event they send. Once the
 * last child is gone, removeChild detaches the whole item and removes its match; otherwise it only
 * detaches from the parent. equals and hashCode both use key, so key must be set before the item
 * is compared or put in a hash collection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGroupItem extends Fragment2 {
    public final NewsFeedController controller;
    public final List<BaseMediaPresenter> children;
    public final Playlist2 group;
    public String key;

    public BaseGroupItem(NewsFeedController controller, Playlist2 group, ListItem2.ViewListener listener) {
        super(true);
        this.controller = controller;
        this.group = group;
        this.children = new ArrayList(group.tracks.size());
        this.owner = listener;
    }

    @Override
    public boolean equals(Object other) {
        // Items of different subclasses are never equal, even when their keys match.
        return other != null && other.getClass() == this.getClass() && this.key.equals(((BaseGroupItem) other).key);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    public BaseMediaPresenter getChild(int position) {
        return this.children.get(position);
    }

    public void addChild(List<ContentItem> items, BaseMediaPresenter child) {
        NewsFeedItem childItem = child.item;
        // The controller drops the article first, so the feedback event and local removal below
        // refer to an article already gone from the group.
        controller.removeArticle(group, childItem, true);
        NewsFeedEventLogger dispatcher = controller.eventDispatcher;
        // Records a not-interested event for the child's item, with the chosen content items
        // attached.
        dispatcher.onFeedbackNotInterested(childItem, items, false);
        this.removeChild(child);
    }

    public void replaceChild(List<ContentItem> items, BaseMediaPresenter child) {
        NewsFeedItem childItem = child.item;
        controller.removeArticle(group, childItem, true);
        NewsFeedEventLogger dispatcher = controller.eventDispatcher;
        // Same sequence as addChild, but it logs an inappropriate event instead.
        dispatcher.onFeedbackInappropriate(childItem, items, false);
        this.removeChild(child);
    }

    public void removeChild(BaseMediaPresenter child) {
        // When the child is absent or was already removed, nothing else happens, so repeated calls
        // do no harm.
        boolean removed = this.children.remove(child);
        if (removed) {
            boolean empty = this.children.isEmpty();
            if (empty) {
                this.detachAndRemoveMatch();
            } else {
                this.detachFromParent();
            }
        }
    }

    public abstract void onChildAdded(BaseMediaPresenter child);

    /** A tap on a child shown for the group (VideoFeedViewHolder binds the group's first child). */
    public abstract void onChildClicked(BaseMediaPresenter child);
}
