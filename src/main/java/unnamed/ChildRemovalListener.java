package unnamed;

import java.util.Collections;

public class ChildRemovalListener implements ChildListener {

    public final CommentListPresenter collection;
    public final CommentEntry child;

    public ChildRemovalListener(CommentListPresenter collection, CommentEntry child) {
        this.collection = collection;
        this.child = child;
    }

    @Override
    public void onChildAdded(CommentConfig config, CommentData data, boolean changed) {}

    @Override
    public void onChildRemoved(CommentConfig config, boolean changed, CommentData commentData, boolean hasChildComments) {
        // Ignores removals flagged as changed. Otherwise the child is hidden once it has no child
        // comments left.
        if (changed) {
            return;
        }
        child.setHidden(!hasChildComments);
        int index = collection.items.indexOf(child);
        // The child may already be gone from the list, and then no change is posted.
        if (index >= 0) {
            collection.listener.onItemsChanged(index, Collections.singletonList(child));
        }
    }
}
