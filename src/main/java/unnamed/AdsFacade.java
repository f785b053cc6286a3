package unnamed;

import kotlinx.coroutines.flow.Flow;

/**
 * The app's ads entry point: feed wrapping, ad loaders and slots, interstitials, and the ad
 * config's ids and limits; it follows the activity's lifecycle.
 */
public interface AdsFacade {
    void setLifecycle(androidx.lifecycle.Lifecycle lifecycle);

    void release();

    String getSecondaryId();

    String getPrimaryId();

    String getName();

    long getConfigVersion();

    long getRequestTimeout();

    boolean isExcluded(String value);

    boolean isResumed();

    ChildSource wrapMainFeed(ChildSource source, Range2 positions, boolean flag);

    ChildSource wrapFreeMusicFeed(ChildSource source, Range2 positions, boolean flag);

    ChildSource wrapOtherFeed(ChildSource source, Range2 positions, boolean flag);

    ChildSource wrapVideoDetailFeed(ChildSource source, Range2 positions);

    ChildSource wrapDefaultFeed(ChildSource source);

    AdLoader2 createAdLoader(String url, AdManager stateListener, SectionPosition position);

    AdLoader2 createUrlAdLoader(String resourceUrl, String url, AdManager stateListener, SectionPosition position);

    AdSource createVideoFeedSource();

    AdHost.ParamsProvider createParamsProvider();

    AdComponents createSyncAdProvider(AdSpaceType space);

    Flow<SortedRangeSet<AdSpaceType>> getSlotCalculator(AdSpaceType space, boolean flag);

    /** Hands out a fresh ad calculator for each feed load. */
    default Provider2<AdsCalculator> getCalculatorProvider() {
        return () -> new AdsCalculator() {
        };
    }

    void showInterstitial(String fromUrl, String toUrl, AdHost host);

    void showReaderModeInterstitial(AdHost host);

    void countReaderModeVisit();

    void releaseAd(ExpiringItem ad);

    void onStart();

    void onResume();

    void onPause();

    void onStop();
}
