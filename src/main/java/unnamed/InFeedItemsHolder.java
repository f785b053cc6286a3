/*
 * Pairs an in-feed items repository with a category name; construction throws if either argument
 * is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class InFeedItemsHolder {
    public final SubscriptionHolder repository;

    public final String category;

    public InFeedItemsHolder(SubscriptionHolder inFeedItemsRepository, String category) {
        Intrinsics.checkNotNullParameter(inFeedItemsRepository, "inFeedItemsRepository");
        Intrinsics.checkNotNullParameter(category, "category");

        this.repository = inFeedItemsRepository;
        this.category = category;
    }
}
