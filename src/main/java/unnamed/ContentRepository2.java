package unnamed;

import java.util.List;

/**
 * A stream of news items (FlowSource picks one of NewsFeedRepository's); the start page settings
 * show their titles.
 */
public interface ContentRepository2 {
    Flowable<List<DiscoverItemBase>> getFlow();
}
