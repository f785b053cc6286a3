package unnamed;

import java.util.List;

/**
 * Chooses one of two NewsFeedRepository flows by switching_field.
 */
public final class FlowSource implements ContentRepository2 {

    public final int switching_field;

    public final Object source;

    public FlowSource(int i, Object obj) {
        this.switching_field = i; this.source = obj;
    }

    @Override
    public final Flowable<List<DiscoverItemBase>> getFlow() {
        // 0 gives the following items and 1 the official items; any other value throws a
        // NullPointerException.
        switch (this.switching_field) {
            case 0:
                return ((NewsFeedRepository) this.source).followingItems;
            case 1:
                return ((NewsFeedRepository) this.source).officialItems;
            default:
                throw null;
        }
    }
}
