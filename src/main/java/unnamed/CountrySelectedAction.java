/*
 * Kotlin function reference bound to a CountrySelectionFragment. Invoking it with a Country hands
 * the country to the view model's selectCountryUseCase. It then pops the parent back stack if the
 * fragment is still added, is not being removed, and its manager has not saved state.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

import kotlin.jvm.internal.Intrinsics;

public final class CountrySelectedAction extends FunctionReference implements Function1 {
    public CountrySelectedAction(CountrySelectionFragment picker) {
        // The name and JVM signature strings describe the referenced method for Kotlin reflection
        // and have to match onCountrySelected(Country).
        super(1, picker, CountrySelectionFragment.class, "onCountrySelected", "onCountrySelected(Lcom/opera/android/freemusic2/model/Country;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Country country = (Country) o;
        Intrinsics.checkNotNullParameter(country, "p1");

        CountrySelectionFragment picker = (CountrySelectionFragment) this.receiver;
        CountryPickerViewModel viewModel = (CountryPickerViewModel) picker.viewModelLazy.getValue();
        viewModel.selectCountryUseCase.execute(country);
        if (picker.isAdded()) {
            CountrySelectionFragment fragment = picker;
            FragmentManager fragmentManager = fragment.getParentFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
            // The FragmentManager refuses a pop once its state is saved, so both checks guard the
            // pop.
            if (!fragment.isRemoving() && !fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
        return Unit.INSTANCE;
    }
}
