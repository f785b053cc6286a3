/*
 * Builds a sorted list of countries with calling codes from the supported phone regions and tracks
 * where the currently selected country sits in that list. The selection comes from a repository
 * LiveData, which selectedIndex mirrors as a list position. uiState is a separate event stream for
 * back actions.
 */
package unnamed;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CountrySelectionViewModel extends ViewModel {
    public final MutableLiveData<List<CountryWithCallingCode>> callingCodes;
    public final LiveEvent<BackAction> uiState;
    public final MediatorLiveData<Integer> selectedIndex;
    public final SelectCountryUseCase countryStore;
    public final NetworkDependency statsReporter;

    public CountrySelectionViewModel(CountryInfoFactory callingCodesRepository, SelectCountryUseCase selectCountryUseCase, SelectedCountryHolder getSelectedCountryUseCase, NetworkDependency stats) {
        this.countryStore = selectCountryUseCase;
        this.statsReporter = stats;
        Iterable<String> regions = callingCodesRepository.phoneNumberUtil.getSupportedRegions();
        ArrayList<CountryWithCallingCode> countries = new ArrayList<>();
        // Regions for which getCountryInfo returns null are left out, so the list can be shorter
        // than the region set.
        for (String region : regions) {
            CountryWithCallingCode country = callingCodesRepository.getCountryInfo(region);
            if (country != null) {
                countries.add(country);
            }
        }
        // The list is sorted once here and never rebuilt, so indexes computed later refer to this
        // order.
        this.callingCodes = new MutableLiveData<>(CollectionsKt.sortedWith(countries, new CountryComparator<>()));
        this.uiState = new LiveEvent<>();
        this.selectedIndex = new MediatorLiveData<>();
        this.selectedIndex.addSource(getSelectedCountryUseCase.repository.items, new Observer() {
            @Override
            public void onChanged(Object obj) {
                CountryWithCallingCode selected = (CountryWithCallingCode) obj;
                List<CountryWithCallingCode> list = CountrySelectionViewModel.this.callingCodes.getValue();
                // indexOf yields -1 when the selected country is not in the list, and the index is
                // null while the list has no value.
                CountrySelectionViewModel.this.selectedIndex.setValue(list != null ? Integer.valueOf(list.indexOf(selected)) : null);
            }
        });
    }
}
