package unnamed

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The OAuth2 server; SignInUseCase trades the sign-in token for a refresh token. */
interface OAuth2Api {
    @FormUrlEncoded
    @POST("refresh_token")
    suspend fun getRefreshToken(
        @Field("token") operaToken: String,
        @Field("mode") mode: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<RefreshTokenResponse>
}
