/*
 * Pairs a feed model with a combined controller. getModel returns the FeedSection passed in, and
 * getController returns one CompositeLifecycle grouping the scheduler registry, the superclass
 * controller and the two passed delegates.
 */
package unnamed;

import com.opera.android.recommendations.RecommendationsSection;

public class RecommendationsFeedSection extends RecommendationsSection implements ModelProvider {
    public final CompositeLifecycle delegates = new CompositeLifecycle();
    public FeedSection feed;

    public RecommendationsFeedSection(RecommendationsSectionParams params, FeedSection feed, DelegateManager handlers,
                                      RecommendationsDelegate recommendationsDelegate) {
        super(params);
        this.feed = feed;

        delegates.addPersistentChild(params.schedulerRegistry);
        // super is required here, because this class overrides getController to return delegates,
        // and an unqualified call would add the composite to itself.
        delegates.addPersistentChild(super.getController());

        delegates.addTransientChild(handlers);
        delegates.addTransientChild(recommendationsDelegate);
    }

    @Override
    public FeedSection getModel() {
        return feed;
    }

    @Override
    public DelegateManager getController() {
        return delegates;
    }
}
