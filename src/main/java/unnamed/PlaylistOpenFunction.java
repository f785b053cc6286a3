package unnamed;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function reference bound to the navigator: "show more" opens the country's view.
 */
public final class PlaylistOpenFunction extends FunctionReference implements Function1 {
    public PlaylistOpenFunction(PlaylistNavigator navigator) {
        super(1, navigator, PlaylistNavigator.class, "goToCountryView", "goToCountryView(Lcom/opera/android/freemusic2/model/Country;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Country country = (Country) o;
        Intrinsics.checkNotNullParameter(country, "p1");
        ((PlaylistNavigator) this.receiver).showCountry(country);
        return Unit.INSTANCE;
    }
}
