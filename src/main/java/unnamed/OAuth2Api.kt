package unnamed

import retrofit2.Response

/** The OAuth2 server; SignInUseCase trades the sign-in token for a refresh token. */
interface OAuth2Api {
    suspend fun getRefreshToken(
        operaToken: String,
        mode: String,
        clientId: String,
        clientSecret: String
    ): Response<RefreshTokenResponse>
}
