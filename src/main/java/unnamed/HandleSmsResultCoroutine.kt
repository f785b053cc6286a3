/*
 * Signs in with the credential from an auto-verified phone result and hands the result to the view
 * model, with the loading flag set for the duration.
 */
package unnamed

class HandleSmsResultCoroutine(
    private val viewModel: ProfileViewModel2,
    private val request: PhoneVerifier.VerificationResult
) {

    suspend fun invoke() {
        viewModel.setLoading(isLoading = true)

        // Any result other than AutoVerified fails this cast with ClassCastException.
        val credential = (request as PhoneVerifier.VerificationResult.AutoVerified).credential

        val result = viewModel.signInUseCase.execute(credential)
        viewModel.handleResult(result)

        viewModel.setLoading(isLoading = false)
    }
}
