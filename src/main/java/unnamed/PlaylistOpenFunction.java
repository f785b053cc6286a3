package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function reference bound to the navigator: the news header's "show more" opens the country's
 * news page, from the remote-config URL template.
 */
public final class PlaylistOpenFunction extends FunctionReference implements Function1 {
    public PlaylistOpenFunction(PlaylistNavigator navigator) {
        super(1, navigator, PlaylistNavigator.class, "goToArticleMainView", "goToArticleMainView(Lcom/opera/android/freemusic2/model/Country;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Country country = (Country) o;
        Intrinsics.checkNotNullParameter(country, "p1");
        String urlTemplate = AppContext.getRemoteConfigProvider().remoteConfig.getString(RemoteConfigDefaults.DefaultUrl.ARTICLE_MAIN_URL.key);
        ((PlaylistNavigator) this.receiver).openUrl(urlTemplate.replace("{countryCode}", country.code));
        return Unit.INSTANCE;
    }
}
