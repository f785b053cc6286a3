/*
 * Watches the results for one comment row of the presenter's list, and when a like request fails
 * it puts the row's like state back and asks the list to redraw that row.
 */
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
    public void onLikeFinished(StringRecord config, boolean succeeded, CommentInfo commentData, boolean like) {
        // Ignores a like that went through. Otherwise the like shown on the row is set back.
        if (succeeded) {
            return;
        }
        child.setLiked(!like);
        // indexOf gives -1 once the row has left the list, and then no change is sent.
        int index = collection.entries.indexOf(child);
        if (index >= 0) {
            collection.notifier.notifyChanged(index, Collections.singletonList(child));
        }
    }
}
