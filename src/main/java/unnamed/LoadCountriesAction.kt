/*
 * Loads the country list without forcing a refresh, reads the selected country, then publishes
 * both together as the view model's state.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class LoadCountriesAction(private val viewModel: CountryPickerViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val countries = viewModel.countriesUseCase.execute(forceRefresh = false)
        val country = viewModel.selectedCountryUseCase.countryRepository.getSelectedCountry()
        viewModel.state.value = Result2(countries, country)
    }

}
