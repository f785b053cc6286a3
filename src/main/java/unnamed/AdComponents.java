/*
 * Bundles seven ad collaborators and, as an AdViewFactory, builds a PlaceholderTypes view from
 * three of them. The constructor checks that every argument is non-null before it assigns any
 * field. createAdView reads only adStyle, adEventReporter and adVisibilityListener; the provider,
 * collector, space type and context are kept as public fields for other readers.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AdComponents implements AdViewFactory {
    public final AdStyle adStyle;
    public final AdEventReporter adEventReporter;
    public final AdManager adVisibilityListener;
    public final AdSelector adProvider;
    public final RequestDispatcher3 incomingAdsCollector;
    public final AdSpaceType adSpaceType;
    public final AdState adContext;

    public AdComponents(AdStyle adStyle,
                        AdEventReporter adEventReporter,
                        AdManager adVisibilityListener,
                        AdSelector adProvider,
                        RequestDispatcher3 incomingAdsCollector,
                        AdSpaceType adSpaceType,
                        AdState adContext) {
        // Every argument is checked before the first assignment, so a null argument throws before
        // any field is set.
        Intrinsics.checkNotNullParameter(adStyle, "adStyle");
        Intrinsics.checkNotNullParameter(adEventReporter, "adEventReporter");
        Intrinsics.checkNotNullParameter(adVisibilityListener, "adVisibilityListener");
        Intrinsics.checkNotNullParameter(adProvider, "adProvider");
        Intrinsics.checkNotNullParameter(incomingAdsCollector, "incomingAdsCollector");
        Intrinsics.checkNotNullParameter(adSpaceType, "adSpaceType");
        Intrinsics.checkNotNullParameter(adContext, "adContext");
        this.adStyle = adStyle;
        this.adEventReporter = adEventReporter;
        this.adVisibilityListener = adVisibilityListener;
        this.adProvider = adProvider;
        this.incomingAdsCollector = incomingAdsCollector;
        this.adSpaceType = adSpaceType;
        this.adContext = adContext;
    }

    @Override
    public PlaceholderTypes createAdView() {
        // A new view is built on every call; nothing is cached between calls.
        return new PlaceholderTypes(adStyle, adEventReporter, adVisibilityListener);
    }
}
