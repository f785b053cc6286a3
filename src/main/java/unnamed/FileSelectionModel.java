/*
 * Holds a set of selected media entries and broadcasts a fresh copy of that set to subscribers
 * whenever it changes. The stream is exposed as a Flowable built with the LATEST buffer setting.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class FileSelectionModel {
    public final Set<MediaEntry> mItems;
    public final BroadcastSubject<Set<MediaEntry>> mSubject;
    public final Flowable<Set<MediaEntry>> observable;

    public FileSelectionModel() {
        BroadcastSubject<Set<MediaEntry>> subject = new BroadcastSubject<>();
        this.mSubject = subject;
        this.observable = subject.toPublisher(BufferStatus.LATEST);
        this.mItems = new HashSet<>();
        // Publishes the empty set at construction, so the stream starts with a value.
        publish();
    }

    public final void publish() {
        // A copy is sent so that later edits to mItems do not change sets already delivered.
        this.mSubject.onNext(new HashSet<>(this.mItems));
    }

    public void remove(MediaEntry item) {
        boolean success = this.mItems.remove(item);
        if (!success) {
            // If removal by equality finds nothing, every entry matched by ItemPredicate is
            // removed instead. The set is published only if either step removed something.
            success = this.mItems.removeAll(AppUtils.filterList(this.mItems, new ItemPredicate(item)));
        }
        if (success) {
            publish();
        }
    }
}
