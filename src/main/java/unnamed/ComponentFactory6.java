/*
 * Builds a CountryPickerViewModel as a two-argument function. The first argument is used as a
 * lookup source: its three dependencies are fetched from it by class, in the same order as the
 * constructor takes them. The second argument is ignored, and the single shared INSTANCE serves
 * every call.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ComponentFactory6 extends Lambda implements TwoArgFunction {

    public final static ComponentFactory6 INSTANCE = new ComponentFactory6();

    public ComponentFactory6() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        // The receiver must be an ObservableFormat, or this cast throws ClassCastException.
        ObservableFormat $this$null = (ObservableFormat) receiver;
        return new CountryPickerViewModel(
                (GetCountriesUseCase) $this$null.get(Reflection.getOrCreateKotlinClass(GetCountriesUseCase.class), null, null),
                (CountryHolder) $this$null.get(Reflection.getOrCreateKotlinClass(CountryHolder.class), null, null),
                (SelectCountryUseCase2) $this$null.get(Reflection.getOrCreateKotlinClass(SelectCountryUseCase2.class), null, null));
    }

}
