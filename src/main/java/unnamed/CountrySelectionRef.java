/*
 * Kotlin function reference for PlaylistNavigator.goToCountrySelectionView. Invoking it posts an
 * operation that shows a new CountrySelectionFragment and returns Unit, without touching the
 * receiver.
 */
package unnamed;

import com.opera.android.ShowFragmentOperation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

public final class CountrySelectionRef extends FunctionReference implements Function0 {
    public CountrySelectionRef(PlaylistNavigator receiver) {
        super(0, receiver, PlaylistNavigator.class, "goToCountrySelectionView", "goToCountrySelectionView()V", 0);
    }

    @Override
    public Object invoke() {
        EventBus.post(ShowFragmentOperation.of(new CountrySelectionFragment()).build());
        return Unit.INSTANCE;
    }
}
