/*
 * Kotlin function object bound to one PlaylistNavigator: invoking it with a Country shows that
 * country in the navigator, then opens the free music website with the bottom-banner channel, and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

// bound reference to PlaylistNavigator.goToCountryViewFromBottomBanner
public final class CountryBannerHandler extends FunctionReference implements Function1 {
    public CountryBannerHandler(PlaylistNavigator navigator) {
        // The arity 1, receiver, owner class, name and JVM signature identify the reference, and
        // FunctionReference uses them for equality and reflection.
        super(1, navigator, PlaylistNavigator.class, "goToCountryViewFromBottomBanner", "goToCountryViewFromBottomBanner(Lcom/opera/android/freemusic2/model/Country;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        Country country = (Country) obj;
        Intrinsics.checkNotNullParameter(country, "p1");
        PlaylistNavigator navigator = (PlaylistNavigator) this.receiver;
        // throw null raises a NullPointerException when no receiver is bound.
        if (navigator == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(country, "country");
        navigator.showCountry(country);
        AggroFreeMusicWebsiteOpenContext channel = AggroFreeMusicWebsiteOpenContext.CHANNEL_BOTTOM_BANNER;
        Intrinsics.checkNotNullExpressionValue(channel, "AggroFreeMusicWebsiteOpe\u2026ext.CHANNEL_BOTTOM_BANNER");
        MiscUtils.openFreeMusicWebsite(channel);
        return Unit.INSTANCE;
    }
}
