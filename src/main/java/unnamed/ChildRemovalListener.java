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
    public void onChildAdded(StringRecord config, CommentInfo data, boolean changed) {}

    @Override
    public void onChildRemoved(StringRecord config, boolean changed, CommentInfo commentData, boolean hasChildComments) {
        // Ignores results flagged as changed. Otherwise the like shown on the row is set back.
        if (changed) {
            return;
        }
        child.setLiked(!hasChildComments);
        int index = collection.entries.indexOf(child);
        // The child may already be gone from the list, and then no change is posted.
        if (index >= 0) {
            collection.notifier.notifyChanged(index, Collections.singletonList(child));
        }
    }
}
