/*
 * Serves the country list from a local database, filling it from the remote API when empty, and
 * keeps the selected country as a code in preferences. getCountries reads the cache first and
 * falls back to fetchCountries. fetchCountries downloads the countries, stores them and, if no
 * stored selection resolves, picks one.
 */
package unnamed

import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CountryRepository(
    private val api: CountryApi,
    private val database: LocalDatabase,
    private val preferences: PreferenceStore,
    private val baseUrl: String
) {
    suspend fun fetchCountries(): FreeMusicResult<List<Country>> {
        val response = try {
            val apiResponse = api.getCountries()
            if (apiResponse.isSuccessful) {
                // A null body throws here, and that is caught below and returned as a Failure like
                // any other exception.
                FreeMusicResult.Success(apiResponse.body()!!)
            } else {
                FreeMusicResult.Failure(MiscUtils.responseToAppError(HttpResponseException(apiResponse)))
            }
        } catch (e: Exception) {
            FreeMusicResult.Failure(MiscUtils.exceptionToAppError(e))
        }

        return when (response) {
            is FreeMusicResult.Failure -> FreeMusicResult.Failure(response.error)
            is FreeMusicResult.Success -> {
                // Each flag path is prefixed with baseUrl, so stored countries carry a full URL
                // rather than a relative one.
                val countries = response.data.countries.map {
                    Country(
                        it.code,
                        baseUrl + it.flagPath,
                        it.isDefault
                    )
                }
                withContext(Dispatchers.IO) { database.countryDao().insertAll(countries) }
                // Also true when a code is saved but has no matching row, so a stale code gets
                // replaced once the fresh list is stored.
                if (getSelectedCountry() == null) {
                    // Prefer the country of the device locale, else the one marked as default;
                    // with neither, nothing is selected
                    val localeCountryCode = LocaleUtil.getCountry(Locale.getDefault())
                    val defaultCountry = countries.firstOrNull {
                        it.code == localeCountryCode
                    } ?: countries.firstOrNull { it.isDefault }
                    defaultCountry?.let { saveSelectedCountry(it) }
                }
                FreeMusicResult.Success(countries)
            }
        }
    }

    suspend fun getCountries(): FreeMusicResult<List<Country>> {
        // An empty table is taken to mean nothing has been loaded yet, which triggers a network
        // fetch.
        val dbCountries = withContext(Dispatchers.IO) { database.countryDao().getAll() }
        return if (dbCountries.isNotEmpty()) {
            FreeMusicResult.Success(dbCountries)
        } else {
            fetchCountries()
        }
    }

    suspend fun getSelectedCountry(): Country? {
        // Null when no code was saved; the database lookup only runs when there is a code.
        val countryCode = preferences.getCountryCode()
        return countryCode?.let { withContext(Dispatchers.IO) { database.countryDao().getByCode(it) } }
    }

    fun saveSelectedCountry(country: Country) {
        preferences.saveCountryCode(country.code)
    }
}
