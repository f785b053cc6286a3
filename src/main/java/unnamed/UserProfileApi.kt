/*
 * Declares the profile server's two suspending calls. One uploads the avatar as multipart with
 * name, type, prefix and suffix parts. The other posts a form that creates or updates a profile
 * from four identity fields.
 */
package unnamed

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The profile server; UserProfileRepository builds the multipart parts it takes. */
interface UserProfileApi {
    @Multipart
    @POST("profile/upload")
    suspend fun uploadProfile(
        @Part avatar: MultipartBody.Part?,
        @Part("name") name: RequestBody?,
        @Part("mime_type") mimeType: RequestBody?,
        @Part("prefix") prefix: RequestBody?,
        @Part("suffix") suffix: RequestBody?
    ): Response<UserProfile>

    /**
     * All four fields are non-null Strings, so each is always sent. Wrapping the reply in Response
     * lets callers read the HTTP status instead of getting an exception.
     */
    @FormUrlEncoded
    @POST("profile")
    suspend fun createOrUpdateProfile(
        @Field("opera_id_token") operaIdToken: String,
        @Field("phone") phone: String,
        @Field("hashed_opera_id") hashedOperaId: String,
        @Field("advertising_id") advertisingId: String
    ): Response<ProfileResponse>
}
