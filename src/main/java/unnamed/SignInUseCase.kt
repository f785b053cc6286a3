/*
 * Completes phone sign-in for the profile service. A Firebase phone credential yields an ID token,
 * which creates or updates the profile and returns a token that is exchanged for refresh and
 * access tokens. The tokens and the phone number are then stored, and the Hype connector is signed
 * in. The verification-code path reads verificationId from PhoneAuthState, whose user must also be
 * set before execute runs.
 */
package unnamed

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.opera.android.profile.statistics.UserProfileStatsEvent
import kotlinx.coroutines.tasks.await

class SignInUseCase(
    private val profileOnboardingData: PhoneAuthState,
    private val firebaseAuth: FirebaseAuth,
    private val operaOAuth2Api: OAuth2Api,
    private val userProfileApi: UserProfileRepository,
    private val stats: NetworkDependency,
    private val authTokenStorage: TextStore,
    private val userProfileStorage: UserProfileStorage,
    private val hashedOperaIdProvider: () -> String,
    private val advertisingIdProvider: () -> String,
    private val isProduction: Boolean
) {
    /**
     * Without a stored verificationId, this returns Error before any network call.
     */
    suspend fun execute(
        phoneVerificationCode: String
    ): SignInResult {
        val phoneCredential = profileOnboardingData.verificationId
            ?.let { PhoneAuthProvider.getCredential(it, phoneVerificationCode) }
            ?: return SignInResult.Error("PhoneAuthCredential failed.")

        return execute(phoneCredential)
    }

    suspend fun execute(phoneCredential: PhoneAuthCredential): SignInResult {
        return try {
            val jwtToken = fetchFirebaseJwtToken(phoneCredential)
                ?: return SignInResult.Error("Fetching JWT token failed")

            // A null user throws here and is caught below as a generic Exception Error.
            val phoneNumberE164 = NotificationHelper.toE164(profileOnboardingData.user!!)

            val profileResponse = userProfileApi.api.createOrUpdateProfile(
                operaIdToken = jwtToken,
                phone = phoneNumberE164,
                hashedOperaId = hashedOperaIdProvider.invoke(),
                advertisingId = advertisingIdProvider.invoke(),
            )
                .body()
                ?: return SignInResult.Error("Body missing in verify response.")

            val hypeToken = profileResponse.token
                ?: return SignInResult.Error("Auth token missing.")
            // The profile token is exchanged for OAuth tokens; a missing body or access token ends
            // with Error and nothing stored.
            val refreshTokenResponse = fetchRefreshToken(hypeToken)
                ?: return SignInResult.Error("Body missing token response.")
            val accessToken = refreshTokenResponse.accessToken
                ?: return SignInResult.Error("Access token missing.")

            // The sign-in is kept: the tokens for the profile server, the number as the user's.
            refreshTokenResponse.refreshToken?.let { authTokenStorage.saveRefreshToken(it) }
            refreshTokenResponse.accessToken?.let {
                // A missing expiresIn is stored as 0.
                authTokenStorage.saveAccessToken(it, refreshTokenResponse.expiresIn ?: 0)
            }
            // If the Hype sign-in below throws, what was stored here stays while the result is
            // Error.
            userProfileStorage.setPhoneNumber(profileOnboardingData.user!!)

            // Initialize Hype SDK
            AppContext.getHypeConnector().signIn(
                NotificationHelper.toE164(profileOnboardingData.user!!),
                profileResponse.account.id.toString(),
                accessToken,
                if (isProduction) "mini-profiles" else "mini-profiles-dev"
            )

            SignInResult.Success
        } catch (e: ApiException) {
            // Any ApiException from any step is reported as a wrong verification code.
            stats.postEvent(UserProfileStatsEvent.EventKey.ERROR_WRONG_VERIFICATION_CODE)
            SignInResult.Error("Wrong verification code.")
        } catch (e: Exception) {
            SignInResult.Error("Exception: ${e.message}")
        }
    }

    /**
     * Signs in to Firebase, then forces a fresh ID token; returns null when there is no user or no
     * token.
     */
    private suspend fun fetchFirebaseJwtToken(phoneCredential: PhoneAuthCredential): String? {
        val authResultTask = firebaseAuth.signInWithCredential(phoneCredential)
        return authResultTask.await()?.run {
            // Get the JWT token
            val firebaseTokenTask = user?.let {
                it.getIdToken(true)
            }
            firebaseTokenTask?.await()?.token
        }
    }

    /**
     * Returns null when the response carries no body.
     */
    private suspend fun fetchRefreshToken(hypeToken: String): RefreshTokenResponse? = operaOAuth2Api
        .getRefreshToken(
            operaToken = hypeToken,
            mode = "auth_token",
            clientId = "mini_profiles",
            clientSecret = "mini_profiles"
        )
        .body()

    /**
     * The debugMessage of Error names the failed step or carries the caught exception's message.
     */
    sealed class SignInResult {
        object Success : SignInResult()
        object Pending : SignInResult()
        class Error(val debugMessage: String) : SignInResult()

    }
}
