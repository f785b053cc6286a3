package unnamed

import java.io.File

/**
 * Sends the name and photo being edited (UserProfileStorage's temporary slots); a removed photo
 * asks the server to drop the avatar, an unchanged one is not sent.
 */
class UploadProfileUseCase(
    private val api: UserProfileApi,
    private val userProfileStorage: UserProfileStorage
) {
    suspend fun uploadProfile(): FreeMusicResult<UserProfile?> {
        val photoChanged = userProfileStorage.isPhotoChanged()
        val photo = userProfileStorage.temporaryPhoto()
        val options = ProfileUpdateOptions(
            photoChanged && photo == null,
            if (photoChanged) photo?.path?.let { File(it) } else null,
            userProfileStorage.temporaryUsername(), null, null, null
        )
        return try {
            val response = UserProfileRepository(api).updateProfile(options)
            if (response.isSuccessful) {
                FreeMusicResult.Success(response.body())
            } else {
                FreeMusicResult.Failure(MiscUtils.responseToAppError(HttpResponseException(response)))
            }
        } catch (e: Exception) {
            FreeMusicResult.Failure(MiscUtils.exceptionToAppError(e))
        }
    }
}
