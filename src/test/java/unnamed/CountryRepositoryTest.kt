/*
 * Runs CountryRepository.fetchCountries under the US locale, using a Proxy-made CountryApi that
 * answers every call with one country, an in-memory database and a PreferenceStore. The result
 * must be a Success holding that country, with its flag path joined to the base URL. No country
 * code may be saved.
 */
package unnamed

import androidx.room.Room
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class CountryRepositoryTest {
    @Test
    fun fetchWithNeitherLocaleNorDefaultCountrySucceedsWithNothingSelected() {
        val saved = Locale.getDefault()
        // The default locale is global JVM state, so it is set to US for this test and restored in
        // finally, even when an assertion fails.
        Locale.setDefault(Locale.US)
        try {
            val body = CountriesResponse().apply {
                countries = listOf(CountriesResponse.Entry().apply { code = "NG"; flagPath = "flags/ng.png" })
            }
            // Every method of this proxy returns the same successful Response, whatever was
            // called.
            val api = Proxy.newProxyInstance(CountryApi::class.java.classLoader, arrayOf(CountryApi::class.java)) { _, _, _ ->
                Response.success(body)
            } as CountryApi
            val app = RuntimeEnvironment.getApplication()
            val db = Room.inMemoryDatabaseBuilder(app, LocalDatabase::class.java).allowMainThreadQueries().build()
            val preferences = PreferenceStore(app.getSharedPreferences("countries", 0))

            val result = runBlocking { CountryRepository(api, db, preferences, "https://music/").fetchCountries() }

            // The fetched flag path is appended to the base URL given to the repository, and the
            // country comes back not selected.
            assertEquals(FreeMusicResult.Success(listOf(Country("NG", "https://music/flags/ng.png", false))), result)
            // With only NG fetched under the US locale, no country code is saved.
            assertNull(preferences.getCountryCode())
            db.close()
        } finally {
            Locale.setDefault(saved)
        }
    }
}
