/*
 * Chooses the repository call per request: forceRefresh uses fetchCountries, otherwise
 * getCountries, and the result is returned unchanged.
 */
package unnamed

class GetCountriesUseCase(
        private val countryRepository: CountryRepository
) {

    suspend fun execute(forceRefresh: Boolean): FreeMusicResult<List<Country>> =
            if (forceRefresh) {
                countryRepository.fetchCountries()
            } else {
                countryRepository.getCountries()
            }

}
