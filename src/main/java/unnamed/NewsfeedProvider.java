/*
 * Builds or reuses the recommendations feed section shown for a RecommendationsFeedItem.
 * createModel looks up a section in the app-wide registry by the view factory's cache key and
 * builds one only when none is found. A new section gets handlers, a delegate, the news feed
 * controller and an item context through RecommendationsSectionParams and is then registered under
 * that key. Per-feed like-state and article-state handlers are cached through weak references, so
 * they are shared while something still holds them. withConfig passes the built section on to
 * createFeedItem.
 */
package unnamed;

import com.opera.android.recommendations.RecommendationsSection;

import java.lang.ref.WeakReference;

public class NewsfeedProvider extends FeedItemFactory {

    public final PresenterFactory sectionFactory;

    public NewsfeedProvider(PresenterFactory sectionFactory) {
        this.sectionFactory = sectionFactory;
    }

    @Override
    public ChildSource createModel(DiscoverItemBase item, NewsViewFactory env) {

        final RecommendationsFeedItem section = (RecommendationsFeedItem) item;

        final SectionState state = new SectionState(env.viewPool,
                env.headerFactory);

        RecommendationsSectionRegistry registry = AppContext.getRecommendationsRegistry();

        String cacheKey = env.getCacheKey();
        ItemStateController headerFactory = env.headerFactory;

        EmptyPlaceholder loaderFactory = env.loaderFactory;
        VideoPlayer emptyStateFactory = env.emptyStateFactory;
        Activity2 nullUserFactory = env.errorFactory;

        RecommendationsSection feedSection = registry.findSection(cacheKey, section);

        if (feedSection == null) {

            UrlOpenHandler urlOpenHandler = new UrlOpenHandler(
                    AppContext.getBrowserContext());

            FeedSection feed = section.feed;

            // Reuse the handlers cached for this feed while they are still referenced.
            NewsLikeStateFeedHandler likeStateHandler = null;

            // A missing entry and a cleared reference both lead to a new handler that replaces the
            // map entry.
            WeakReference<NewsLikeStateFeedHandler> ref = registry.sectionViews.get(feed);
            if (ref != null) {
                likeStateHandler = ref.get();
            }
            if (likeStateHandler == null) {
                likeStateHandler = new NewsLikeStateFeedHandler();
                registry.sectionViews.put(feed, new WeakReference<>(likeStateHandler));
            }

            ArticleStateFeedHandler mma = null;

            WeakReference<ArticleStateFeedHandler> refa = registry.articleViews.get(feed);
            if (refa != null) {
                mma = refa.get();
            }
            if (mma == null) {
                mma = new ArticleStateFeedHandler();
                registry.articleViews.put(feed, new WeakReference<>(mma));
            }

            RecommendationsDelegate delegateb = new RecommendationsDelegate();

            NewsFeedController currentRegulation = AppContext.getNewsFacade().getNewsFeed();
            if (currentRegulation == null) {
                // Throwing null raises a NullPointerException when no news feed controller is
                // available.
                throw null;
            }

            ItemContext context;
            // Fake feeds share the plain "newsfeed" name, while a real feed with id 42 gets
            // "newsfeed42".
            if (feed.isFake()) {
                context = new ItemContext(currentRegulation,
                        "newsfeed", feed);
            } else {
                context = new ItemContext(currentRegulation,
                        "newsfeed" + feed.id, feed);
            }

            RecommendationsSectionParams arg6 = new RecommendationsSectionParams(
                    AppContext.getNewsFacade(),
                    likeStateHandler,
                    mma,
                    delegateb,
                    state,
                    headerFactory,
                    sectionFactory,
                    emptyStateFactory,
                    nullUserFactory,
                    urlOpenHandler,
                    context
            );

            NewsLikeStateFeedHandler arg8 = likeStateHandler;

            feedSection = new RecommendationsFeedSection(arg6, feed, arg8, delegateb);
            // The loader factory becomes the section's page state before the section is
            // registered.
            feedSection.pageState = loaderFactory;
            RecommendationsSectionRegistry.SectionEntry entry = new RecommendationsSectionRegistry.SectionEntry(
                    feedSection, section);
            registry.sectionsByKey.put(cacheKey, entry);
        }

        env.footerFactory.setProvider(feedSection);

        return feedSection;
    }

    @Override
    public boolean supports(DiscoverItemBase item) {
        // Only RecommendationsFeedItem instances are handled by this provider.
        return item instanceof RecommendationsFeedItem;
    }

    @Override
    public ChildSource withConfig(ChildSource child, NewsViewFactory env,
                                  ScrollListenerHost key, InFeedItemsHolder model, boolean fromTheFeed) {
        return createFeedItem(env, child, key, model, fromTheFeed);
    }

}
