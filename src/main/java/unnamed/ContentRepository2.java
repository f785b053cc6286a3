package unnamed;

import java.util.List;

/**
 * A stream of news pages (FlowSource picks one of CategoryDataSource's); the start page settings
 * show their titles.
 */
public interface ContentRepository2 {
    Flowable<List<DiscoverItemBase>> getFlow();
}
