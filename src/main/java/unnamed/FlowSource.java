package unnamed;

import java.util.List;

/**
 * Chooses one of the two page flows of the news source (CategoryDataSource) by switching_field.
 */
public final class FlowSource implements ContentRepository2 {

    public final int switching_field;

    public final Object source;

    public FlowSource(int i, Object source) {
        this.switching_field = i; this.source = source;
    }

    @Override
    public final Flowable<List<DiscoverItemBase>> getFlow() {
        // 0 gives the followed (enabled) pages and 1 all the offered pages; any other value throws a
        // NullPointerException.
        switch (this.switching_field) {
            case 0:
                return ((CategoryDataSource) this.source).enabledPagesStore.observe().toFlowable(BufferStatus.LATEST);
            case 1:
                return ((CategoryDataSource) this.source).allPagesStore.observe().toFlowable(BufferStatus.LATEST);
            default:
                throw null;
        }
    }
}
