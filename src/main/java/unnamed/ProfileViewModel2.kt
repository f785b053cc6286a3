package unnamed

import androidx.lifecycle.viewModelScope
import com.opera.mini.pro.R
import kotlinx.coroutines.launch

class ProfileViewModel2 {

    private suspend fun requestSmsCode(user: FirebaseUser) {
        setSubmitting(true)
        val verificationResult = phoneVerifier.sendVerificationCode(user = user, force = true)
        when (verificationResult) {
            is PhoneVerifier.VerificationResult.CodeSent -> Unit
            is PhoneVerifier.VerificationResult.AutoVerified -> {
                // handleSmsResult runs in its own coroutine, so setSubmitting(false) below does
                // not wait for it.
                viewModelScope.launch {
                    handleSmsResult(
                            result = verificationResult,
                    )
                }
            }
            is PhoneVerifier.VerificationResult.Error -> {
                resetState()
                // The error is shown only when no action observer is active.
                if (!hasActiveActionObservers()) {
                    showError(
                            errorMessage = verificationResult.exception.message
                                    ?: "Failed to request sms code"
                    )
                }
            }
            is PhoneVerifier.VerificationResult.InvalidCredential -> {
                showError(R.string.create_profile_verification_limit_exceeded)
            }
            else -> Unit
        }
        // This is reached after every branch, but not when sendVerificationCode throws.
        setSubmitting(false)
    }
}
