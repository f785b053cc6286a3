/*
 * Builds a recycler scroll controller around a feed child source without wrapping the source up
 * front. createFeedItem hands ProcessorSelector three suppliers: a spinner factory, a decorated
 * controller and a builder that runs wrapFeedItem. wrapFeedItem picks the main or other feed
 * wrapper, optionally adds a layer of in-feed items, and adds a ScrollLoadTracker last, whose
 * listener calls createSectionRunnable.
 */
package unnamed;

import com.opera.android.recommendations.RecommendationsSection;

public abstract class FeedItemFactory implements ItemModelFactory {
    /**
     * Throws NullPointerException when the registry is absent and UnsupportedOperationException
     * when the source is not a RecommendationsSection; otherwise it returns a runnable that calls
     * trackReadMore only when run.
     */
    public static Runnable createSectionRunnable(ChildSource childSource, ResultCallback resultCallback) {
        RecommendationsSectionRegistry registry = AppContext.getRecommendationsRegistry();
        RecommendationsSection section = null;
        if (registry == null) {
            throw null;
        }
        if (childSource instanceof RecommendationsSection) {
            section = (RecommendationsSection) childSource;
        }
        if (section == null) {
            throw new UnsupportedOperationException();
        }
        RecommendationsSection sectionForSource = section;
        return () -> RecommendationsSectionRegistry.trackReadMore(sectionForSource, resultCallback);
    }

    public static ChildSource wrapFeedItem(NewsViewFactory newsViewFactory, ChildSource childSource, ScrollLoadTracker.Listener listener, ScrollListenerHost scrollerView, InFeedItemsHolder inFeedItemsHolder, boolean fontTypeface) {
        ChildSource wrapSource;
        if (newsViewFactory == null) {
            throw null;
        }
        // The flag picks the wrapper and is passed on as its boolean; each call creates fresh
        // ThresholdSettings.
        if (fontTypeface) {
            wrapSource = AppContext.getBrowserContext().wrapMainFeed(childSource, new RecommendationsSectionRegistry.ThresholdSettings(), true);
        } else {
            wrapSource = AppContext.getBrowserContext().wrapOtherFeed(childSource, new RecommendationsSectionRegistry.ThresholdSettings(), false);
        }
        // Without an in-feed holder this layer is skipped, and the scroll tracker wraps the feed
        // wrapper directly.
        if (inFeedItemsHolder != null) {
            NullChecks.checkParameter(wrapSource, "toWrap");
            NullChecks.checkParameter(inFeedItemsHolder, "inFeedItemProvider");
            wrapSource = new WrappedFeedSection(wrapSource, inFeedItemsHolder, fontTypeface, null, 8);
        }
        return new ScrollLoadTracker(wrapSource, listener);
    }

    public ChildSource createFeedItem(NewsViewFactory newsViewFactory, ChildSource childSource, ScrollListenerHost scrollerView, InFeedItemsHolder inFeedItemsHolder, boolean fontTypeface) {
        // Both lambdas only capture the arguments, so nothing is wrapped here; wrapping happens
        // only if componentBuilder is invoked.
        ScrollLoadTracker.Listener listener = callback -> createSectionRunnable(childSource, callback);

        ComponentBuilder componentBuilder = () -> wrapFeedItem(newsViewFactory, childSource, listener, scrollerView, inFeedItemsHolder, fontTypeface);

        ChildSource.ControllerMode defaultState = childSource.getState();
        ProcessorSelector processorSelector = new ProcessorSelector(newsViewFactory::createSpinner, () -> RecyclerScrollController.decorate(newsViewFactory, childSource), componentBuilder, defaultState);
        

        return new RecyclerScrollController(childSource, processorSelector);
    }
}
