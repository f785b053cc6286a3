/*
 * Checks that a failed phone verification with an invalid-credentials error makes the view model
 * show the invalid-number-format message. A PhoneAuthProvider subclass fails every
 * verifyPhoneNumber call at once, and a direct executor runs the verifier's work on the calling
 * thread. The main looper is idled after goNext so that posted updates reach errorResId. The other
 * collaborators get proxies or null arguments.
 */
package unnamed

import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider
import com.opera.mini.pro.R
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EnterPhoneNumberViewModelTest {
    /**
     * Builds a dynamic proxy of interface T whose every method returns null. It works only for
     * interface types, because java.lang.reflect.Proxy cannot implement classes.
     */
    private inline fun <reified T> proxy(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun invalidNumberIsToldItsFormatIsInvalid() {
        val provider = object : PhoneAuthProvider(FirebaseAuth(null)) {
            override fun verifyPhoneNumber(phoneNumber: String?, timeout: Long, unit: TimeUnit?, executor: Executor?,
                    callbacks: OnVerificationStateChangedCallbacks?, token: ForceResendingToken?) {
                // Calls the failure callback synchronously, on the thread that asked for
                // verification, instead of contacting any service.
                callbacks!!.onVerificationFailed(InvalidCredentialsException("invalid number"))
            }
        }
        val ticker = CountdownTicker(60000, 1, TimeUnit.SECONDS)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("profile", 0)
        val signIn = SignInUseCase(PhoneAuthState(), FirebaseAuth(null), proxy(), UserProfileRepository(proxy()),
                NetworkDependency(), proxy(), UserProfileStorage(prefs, null, null), { "" }, { "" }, false)
        val countries = SelectedCountryRepository()
        // Nigeria, with calling code 234, is preselected so the number entered below has a
        // country.
        countries.items.value = CountryWithCallingCode("NG", "Nigeria", 234, "")
        val viewModel = EnterPhoneNumberViewModel(proxy(), PhoneVerifier(Executor { it.run() }, PhoneAuthState(), provider, ticker, 0L),
                signIn, false, ticker, GetDefaultCountryUseCase(null, null, null), SelectCountryUseCase(countries),
                SelectedCountryHolder(countries), NetworkDependency(), GetCountryAndPhoneNumberForE164UseCase(null, null))
        // The provider fails whatever number it gets, so the digits chosen here do not affect the
        // outcome; only the mapping from error to message is tested.
        viewModel.requestSmsInput.setCountryCode(234).setNationalNumber(12L)

        viewModel.goNext()
        // Runs the tasks queued on the main looper, so updates posted to the main thread arrive
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.string.create_profile_invalid_phone_number_format, viewModel.errorResId.value)
    }
}
