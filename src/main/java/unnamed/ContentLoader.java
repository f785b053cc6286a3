/*
 * Loads feed articles one section at a time over HTTP and wraps each load in a BidSingle. The
 * constructor builds one HTTP factory with its own cookie manager, and every request from this
 * instance shares it.
 */
package unnamed;

import android.net.Uri;

import java.net.CookieManager;
import java.util.Collections;
import java.util.List;

public class ContentLoader {
    public final ConfigHttpFactory httpFactory;
    public final LazyStore<ConfigItem> store;
    public final NewsFeedLoader2 loader;

    /** Hears the items a load brings, or that it failed. */
    public interface LoadCallback<T> {
        void onItemsLoaded(BaseNewsRequest loader, List<T> items);

        void onLoadError(BaseNewsRequest loader);
    }

    public ContentLoader(NewsFeedLoader2 newsFeedLoader2) {
        this.httpFactory = new ConfigHttpFactory(new RequestManager(new CookieManager(), new NewsFeedRequestFactory()));
        this.store = new LazyStore<>(newsFeedLoader2, true);
        this.loader = newsFeedLoader2;
    }

    public final BidSingle<List<FetchedArticle>> loadItems(Mapper<Uri, String> mapper, ConfigItem configItem, FeedSection feedSection, int n) {
        String sectionId = feedSection.id;
        if (this.httpFactory == null) {
            throw null;
        }
        // The request object is built as soon as loadItems is called, but it runs only when the
        // BidSingle's emitter callback runs; SectionArticlesHandler then sends that section's
        // articles to the emitter.
        BaseNewsRequest request = new FeedRequest(this.httpFactory.client, configItem, ConfigHttpFactory.DEFAULTS, sectionId, n);
        return BidSingle.create(emitter -> request.execute(new SectionArticlesHandler(emitter, feedSection, mapper)));
    }

    public void subscribe(BidEmitter emitter) throws Exception {
        this.loader.request(new LoaderCallback(this, emitter));
    }

    public Source<List<FetchedArticle>> loadAllItems(List list, Mapper mapper, int n, ConfigItem configItem) throws Exception {
        // Loads each section in list through loadItems. A section that fails yields an empty list,
        // so one failing section does not fail the whole stream.
        return new FlatMapSingleOperator<>(new IterableObservable<>(list), feedSection -> new SingleOnErrorReturn<>(loadItems(mapper, configItem, (FeedSection)feedSection, n), Collections.emptyList()), false);
    }
}
