/*
 * Acts as a one-argument Kotlin function reference to PlaylistNavigator's
 * goToCountryViewFromTopBanner. Invoking it with a Country shows that country on the navigator
 * bound as receiver. It then opens the free-music website tagged with the top-banner channel and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

import kotlin.jvm.internal.Intrinsics;

public final class CountryClickReference extends FunctionReference implements Function1 {
    public CountryClickReference(PlaylistNavigator playlistNavigator) {
        // Arity is 1 and the navigator becomes the bound receiver. The name and signature strings
        // identify the referenced method.
        super(1, playlistNavigator, PlaylistNavigator.class, "goToCountryViewFromTopBanner", "goToCountryViewFromTopBanner(Lcom/opera/android/freemusic2/model/Country;)V", 0);
    }

    @Override
    public Object invoke(Object object) {
        Country country = (Country) object;
        // A null argument throws here, before any navigation or website opening happens.
        Intrinsics.checkNotNullParameter(country, "p1");
        PlaylistNavigator navigator = (PlaylistNavigator) this.receiver;
        navigator.showCountry(country);
        AggroFreeMusicWebsiteOpenContext channel = AggroFreeMusicWebsiteOpenContext.CHANNEL_TOP_BANNER;
        Intrinsics.checkNotNullExpressionValue(channel, "AggroFreeMusicWebsiteOpe\u2026ontext.CHANNEL_TOP_BANNER");
        MiscUtils.openFreeMusicWebsite(channel);
        return Unit.INSTANCE;
    }
}
