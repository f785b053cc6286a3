/*
 * Drives the screen where a texted verification code is entered. The code input, the submitting
 * and loading flags and errorRes are combined by buildState into a ViewState. Each mutator calls
 * updateState afterwards, so viewState stays current. Verify passes the code to signInUseCase,
 * resend asks phoneVerifier for a new code, and one-off messages go out to the ActionObserver
 * entries in actions.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.opera.mini.pro.R
import kotlinx.coroutines.launch

class ProfileViewModel2(
    private val navigator: EnterPhoneNumberNavigator,
    private val phoneVerifier: PhoneVerifier,
    @JvmField val signInUseCase: SignInUseCase,
    @JvmField val repository: UserProfileStorage,
    private val profileOnboardingData: PhoneAuthState,
) : ViewModel() {

    class ViewState(
        @JvmField val spinnerVisible: Boolean,
        @JvmField val resendEnabled: Boolean,
        @JvmField val codeEnabled: Boolean,
        @JvmField val verifyEnabled: Boolean,
        @JvmField val errorRes: Int?,
        @JvmField val phoneNumber: String,
    )

    sealed class Action {
        object Error : Action()
        class Message(@JvmField val message: String) : Action()
    }

    @JvmField val actions = ListenerList<ActionObserver>()
    @JvmField val verificationCodeInput = MutableLiveData("")
    @JvmField val resendTipsVisible = MutableLiveData(false)
    private var submitting = false
    private var loading = false
    private var errorRes: Int? = null
    /**
     * Must stay below verificationCodeInput and the flags, because property initializers run in
     * declaration order and buildState reads them here.
     */
    @JvmField val viewState = MutableLiveData(buildState())

    /**
     * Busy means submitting or loading; it shows the spinner and disables resend, code and verify.
     * When idle, a code of "" leaves verify disabled, while "4821" enables it.
     */
    private fun buildState(): ViewState {
        val busy = submitting || loading
        val code = verificationCodeInput.value ?: ""
        return ViewState(busy, !busy, !busy, !busy && code.isNotEmpty(), errorRes,
                formatPhoneNumber(profileOnboardingData.user))
    }

    private fun updateState() {
        viewState.value = buildState()
    }

    /**
     * Null gives an empty string; otherwise the number is printed in international format with its
     * country code.
     */
    fun formatPhoneNumber(number: PhoneNumber?): String {
        return if (number == null) "" else
            PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    }

    /**
     * Repeated identical input is ignored, and a real edit clears any error.
     */
    fun onCodeChanged(code: String) {
        if (code != verificationCodeInput.value) {
            verificationCodeInput.value = code
            errorRes = null
            updateState()
        }
    }

    fun onResendClicked() {
        val user = profileOnboardingData.user ?: return
        resendTipsVisible.value = false
        viewModelScope.launch { requestSmsCode(user) }
    }

    /**
     * Loading is on only while signInUseCase.execute runs and its result is handled.
     */
    fun onVerifyClicked() {
        val code = verificationCodeInput.value ?: return
        viewModelScope.launch {
            setLoading(isLoading = true)
            handleResult(signInUseCase.execute(code))
            setLoading(isLoading = false)
        }
    }

    fun retry() {
        onVerifyClicked()
    }

    fun cancel() {
        navigator.resetUi()
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        updateState()
    }

    private fun setSubmitting(isSubmitting: Boolean) {
        submitting = isSubmitting
        updateState()
    }

    private suspend fun handleSmsResult(result: PhoneVerifier.VerificationResult) {
        HandleSmsResultCoroutine(this, result).invoke()
    }

    /**
     * Pending leaves the state untouched. An error shows the generic message and reveals the
     * resend tips.
     */
    fun handleResult(result: SignInUseCase.SignInResult) {
        when (result) {
            // Signed in: the new profile is made next.
            is SignInUseCase.SignInResult.Success -> navigator.showAddProfile()
            is SignInUseCase.SignInResult.Pending -> Unit
            is SignInUseCase.SignInResult.Error -> {
                errorRes = R.string.ops_something_went_wrong
                updateState()
                resendTipsVisible.value = true
            }
        }
    }

    private fun resetState() {
        errorRes = null
        verificationCodeInput.value = ""
        updateState()
    }

    private fun hasActiveActionObservers(): Boolean = !actions.isEmpty

    private fun send(action: Action) {
        for (observer in actions) {
            observer.onAction(action)
        }
    }

    /**
     * A text error goes out as an Action.Message event, while the resource overload below stores
     * the error in the view state instead.
     */
    private fun showError(errorMessage: String) {
        send(Action.Message(errorMessage))
    }

    private fun showError(errorRes: Int) {
        this.errorRes = errorRes
        updateState()
    }

    /**
     * Submitting stays true for the whole request and is cleared at the end after every outcome.
     * An auto-verified result is handled in its own coroutine, so submitting is cleared without
     * waiting for it. An error clears the entered code and any error first, and an invalid
     * credential shows the verification limit message.
     */
    private suspend fun requestSmsCode(user: PhoneNumber) {
        setSubmitting(true)
        val verificationResult = phoneVerifier.sendVerificationCode(user, true)
        when (verificationResult) {
            is PhoneVerifier.VerificationResult.CodeSent -> Unit
            is PhoneVerifier.VerificationResult.AutoVerified -> {
                viewModelScope.launch {
                    handleSmsResult(
                            result = verificationResult,
                    )
                }
            }
            is PhoneVerifier.VerificationResult.Error -> {
                resetState()
                // The error is shown only when an action observer is active.
                if (hasActiveActionObservers()) {
                    showError(
                            errorMessage = verificationResult.e.message
                                    ?: "Failed to request sms code"
                    )
                }
            }
            is PhoneVerifier.VerificationResult.InvalidCredential -> {
                showError(R.string.create_profile_verification_limit_exceeded)
            }
            else -> Unit
        }
        setSubmitting(false)
    }
}
