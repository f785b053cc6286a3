/*
 * Exposes the country picker's state through LiveData and starts loading at once. The constructor
 * null-checks and stores the three use cases, then launches LoadCountriesAction, which receives
 * this instance, in the view model's scope. state pairs a countries lookup result with a Country
 * and holds no value until something sets it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

public final class CountryPickerViewModel extends KeyValueHolder {
    public final GetCountriesUseCase countriesUseCase;
    public final SelectCountryUseCase2 selectCountryUseCase;
    public final CountryHolder selectedCountryUseCase;
    public final MutableLiveData<Result2<FreeMusicResult<List<Country>>, Country>> state;

    public CountryPickerViewModel(GetCountriesUseCase getCountriesUseCase, CountryHolder getSelectedCountryUseCase, SelectCountryUseCase2 selectCountryUseCase) {
        super();
        Intrinsics.checkNotNullParameter(getCountriesUseCase, "getCountriesUseCase");
        Intrinsics.checkNotNullParameter(getSelectedCountryUseCase, "getSelectedCountryUseCase");
        Intrinsics.checkNotNullParameter(selectCountryUseCase, "selectCountryUseCase");
        this.countriesUseCase = getCountriesUseCase;
        this.selectedCountryUseCase = getSelectedCountryUseCase;
        this.selectCountryUseCase = selectCountryUseCase;
        // Created before the launch so the action never finds state unset.
        this.state = new MutableLiveData<>();
        // The coroutine runs on the scope's dispatcher and is cancelled along with the view
        // model's scope when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCountriesAction(this));
    }
}
