package unnamed;

import java.util.List;

/**
 * A list of news pages, replaced as a whole; an observer gets the current list and each one set
 * after it.
 */
public class PagesStore {
    public final BroadcastSubject<List<DiscoverItemBase>> subject = new BroadcastSubject<>();

    public void set(List<DiscoverItemBase> pages) {
        subject.onNext(pages);
    }

    public Pages observe() {
        return new Pages();
    }

    public final class Pages {
        public Flowable<List<DiscoverItemBase>> toFlowable(BufferStatus status) {
            return subject.toPublisher(status);
        }

        public Flowable<List<DiscoverItemBase>> observeOn(Scheduler scheduler) {
            return toFlowable(BufferStatus.LATEST).observeOn(scheduler);
        }
    }
}
