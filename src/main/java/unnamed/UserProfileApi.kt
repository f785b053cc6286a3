package unnamed

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

/** The profile server; UserProfileRepository builds the multipart parts it takes. */
interface UserProfileApi {
    suspend fun uploadProfile(
        avatar: MultipartBody.Part?,
        name: RequestBody?,
        mimeType: RequestBody?,
        prefix: RequestBody?,
        suffix: RequestBody?
    ): Response<UserProfile>
}
