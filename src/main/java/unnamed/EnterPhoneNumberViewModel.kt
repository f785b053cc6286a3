/*
 * Holds the state of the phone-number entry screen in LiveData and derives whether the verify
 * button is enabled from five of those sources. On creation it picks a default country if none is
 * selected and starts mirroring countdown ticks into text. goNext sends the verification request
 * for requestSmsInput. The result is mapped to an error string resource, a navigation call, or
 * Error and Reset events delivered to every listener in events.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.opera.android.profile.statistics.UserProfileStatsEvent
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.opera.mini.pro.R
import kotlinx.coroutines.launch

class EnterPhoneNumberViewModel(
    @JvmField val navigator: EnterPhoneNumberNavigator,
    private val requestSmsUseCase: PhoneVerifier,
    private val signInUseCase: SignInUseCase,
    private val isSignInFlow: Boolean,
    private val verificationCountDownTimer: CountdownTicker,
    private val getDefaultCountryUseCase: GetDefaultCountryUseCase,
    @JvmField val selectCountryUseCase: SelectCountryUseCase,
    private val getSelectedCountryUseCase: SelectedCountryHolder,
    private val stats: NetworkDependency,
    @JvmField val getCountryAndPhoneNumberForE164UseCase: GetCountryAndPhoneNumberForE164UseCase,
) : ViewModel() {

    @JvmField val events = ListenerList<ActionObserver>()

    @JvmField val selectedCountry = getSelectedCountryUseCase.repository.items

    @JvmField val phoneNumber = MutableLiveData<String?>()
    @JvmField val errorResId = MutableLiveData<Int?>(null)
    @JvmField val isLoading = MutableLiveData(false)
    @JvmField val countdownText = MutableLiveData("")
    @JvmField val isSubmitEnabled = MutableLiveData(true)

    // input for handling Requesting sms
    @JvmField var requestSmsInput = PhoneNumber()

    /**
     * Re-evaluated whenever any source changes: phone "12345", a selected country, no error, not
     * loading and countdown "" gives true; a countdown of "(30)" gives false.
     */
    @JvmField val verifyButtonEnabled: LiveData<Boolean> = LiveDataUtils.merge(
        //input sources
        phoneNumber,
        selectedCountry,
        errorResId,
        isLoading,
        countdownText,
        this::updateVerifyProfileButtonState,//combiner function
    )

    private fun updateVerifyProfileButtonState(
        phoneNumber: String?,
        selectedCountry: CountryWithCallingCode?,
        errorResId: Int?,
        isLoading: Boolean,
        countdownText: String?,
    ): Boolean {
        // Length above 4 means at least five characters are required.
        return (phoneNumber != null && phoneNumber.length > 4 && selectedCountry != null &&
                errorResId == null && !isLoading && (countdownText == null || countdownText.isEmpty()))
    }

    init {
        // Only runs when no country is selected yet: it tries the saved code, then the locale's
        // country if non-empty, then the fixed "NG" code.
        if (selectedCountry.value == null) {

            var countryCode: String? = getDefaultCountryUseCase.repository.savedCountryCode()
            if (countryCode.isNullOrEmpty()) {
                countryCode = getDefaultCountryUseCase.locale.country.takeIf { it.isNotEmpty() }
            }

            val default = getDefaultCountryUseCase.countryInfoFactory.getCountryInfo(
                countryCode ?: "NG"
            )
            // getCountryInfo can return null, in which case nothing is saved and the selection
            // stays empty.
            default?.let {
                selectCountryUseCase.save(default)
            }

        }

        viewModelScope.launch {
            // Runs until viewModelScope is cancelled; 30 becomes "(30)" and 0 or less becomes "",
            // which lets the button re-enable.
            verificationCountDownTimer.ticks.collect { newSeconds ->
                countdownText.value = if (newSeconds > 0) {
                    "(${newSeconds})"
                } else {
                    ""
                }
            }
        }
    }

    sealed class Event {
        class Error(@JvmField val message: String) : Event()
        object Reset : Event()
    }

    fun goNext() {
        // Posted before the request starts, so it is counted on every attempt whatever the
        // outcome.
        stats.postEvent(UserProfileStatsEvent.EventKey.PHONE_NUMBER_ENTERED)
        viewModelScope.launch {
            // Keeps the button disabled while the request and its handling run.
            isLoading.value = true
            val result = requestSmsUseCase.sendVerificationCode(requestSmsInput, false)

            handleRequestSmsResult(result)
            isLoading.value = false
        }
    }

    private suspend fun handleRequestSmsResult(result: PhoneVerifier.VerificationResult) {
        when (result) {
            is PhoneVerifier.VerificationResult.CodeSent -> {
                // sms code has been sent. take the user to verify
                errorResId.value = null
                navigator.showProfileVerifyPhone()
            }

            is PhoneVerifier.VerificationResult.AutoVerified -> {
                //sms verification completed. no need for verification step.
                //authenticate directly
                errorResId.value = null
                // Pending still needs the verify screen; Success and Error both send Reset, and
                // Error is only reported outside the sign-in flow.
                when (val result = signInUseCase.execute(result.credential)) {
                    is SignInUseCase.SignInResult.Pending ->
                        navigator.showProfileVerifyPhone()

                    is SignInUseCase.SignInResult.Success -> {
                        notifyReset()
                    }

                    is SignInUseCase.SignInResult.Error -> {
                        notifyReset()
                        if (!isSignInFlow) {
                            notifyError(result.debugMessage)
                        }
                    }
                }

            }

            is PhoneVerifier.VerificationResult.InvalidCredential-> {
                // InvalidCredential is shown with the invalid-format text, and NetworkFailure (the
                // verifier's request limit) below with the limit-exceeded text.
                errorResId.value =
                    R.string.create_profile_invalid_phone_number_format
            }

            is PhoneVerifier.VerificationResult.NetworkFailure-> {
                errorResId.value =
                    R.string.create_profile_verification_limit_exceeded
            }

            is PhoneVerifier.VerificationResult.Error -> {
                // Clears any shown error resource, and falls back to a fixed message when the
                // exception has none.
                errorResId.value = null
                notifyReset()
                if (!isSignInFlow) {
                    notifyError(result.e.message ?: "Failed to request sms code.")
                }
            }
        }
    }

    private fun notifyError(message: String) {
        // Listeners are called in the list's iteration order, each with its own Error instance.
        for (listener in events) {
            listener.onAction(Event.Error(message))
        }
    }

    private fun notifyReset() {
        for (listener in events) {
            // Reset is a singleton object, so every listener receives the same instance.
            listener.onAction(EnterPhoneNumberViewModel.Event.Reset)
        }
    }

}
