/*
 * Runs the add/edit profile screen: at construction it copies the stored photo and username into
 * temporary slots, and `saveButtonEnabled` is recomputed from `username`, `mode` and `isEdited`.
 * `onSaveClicked` uploads the temporary data and, on success, posts stats, copies a changed photo,
 * commits the temporary data and then navigates. On failure it dispatches `ProfileEditAction`
 * values to observers through `Broadcaster`. `isSaving` and `canSave` are set while a save
 * coroutine runs and reset when it ends.
 */
package unnamed

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.opera.android.profile.statistics.UserProfileStatsEvent
import java.io.File
import kotlinx.coroutines.launch

class EditProfileViewModel(
    @JvmField val navigator: EnterPhoneNumberNavigator,
    @JvmField val userProfileStorage: UserProfileStorage,
    private val uploadProfileUseCase: UploadProfileUseCase,
    private val commitTemporaryProfileDataUseCase: UserProfileDependencies,
    private val copyProfilePictureToHypeUseCase: CopyProfilePictureToHypeUseCase,
    private val stats: NetworkDependency
) : Broadcaster<EditProfileViewModel.ProfileEditAction>() {

    @JvmField var mode = MutableLiveData(ProfileMode.ADD_NEW_PROFILE)

    private var isEdited = false
    @JvmField var username: String? = userProfileStorage.name.value
    @JvmField val isSaving = MutableLiveData(false)
    @JvmField val canSave = MutableLiveData(true)

    @JvmField val saveButtonEnabled = MediatorLiveData<Boolean>()
    /**
     * Seeds the temporary slots before any save reads them. Each change of `mode` recomputes the
     * button state, and the trailing call sets an initial value for observers.
     */
    init {
        userProfileStorage.setTemporaryPhoto(userProfileStorage.currentPhoto())
        userProfileStorage.setTemporaryUsername(userProfileStorage.currentUsername())

        saveButtonEnabled.addSource(mode) {
            updateSaveButtonState()
        }

        updateSaveButtonState()
    }

    /**
     * Only affects the button in EDIT_PROFILE mode, because ADD_NEW_PROFILE enables it regardless
     * of `isEdited`.
     */
    fun markEdited() {
        isEdited = true
        updateSaveButtonState()
    }

    fun onSaveClicked() {
        // Once `canSave` is false inside a running save, further taps are ignored until the
        // coroutine resets it.
        if (saveButtonEnabled.value == true && canSave.value == true) {
            viewModelScope.launch {
                isSaving.setValue(true)
                canSave.setValue(false)
                // Pushes the on-screen name into temporary storage so the null checks below see
                // the value just typed.
                userProfileStorage.setTemporaryUsername(username)
                val result = uploadProfileUseCase.uploadProfile()
                if (result is FreeMusicResult.Success<*>) {
                    if (userProfileStorage.temporaryPhoto() != null) {
                        stats.postEvent(UserProfileStatsEvent.EventKey.PROFILE_PHOTO_SET)
                    }
                    if (userProfileStorage.temporaryUsername() != null) {
                        stats.postEvent(UserProfileStatsEvent.EventKey.USER_NAME_SET)
                    }

                    if (userProfileStorage.temporaryUsername() != null) {
                        // Requires the app instance to be available.
                        AppContext.getAppContextHolder()!!
                    }
                    // `isPhotoChanged` is read before `commitTemporaryProfileData` runs further
                    // down.
                    if (userProfileStorage.isPhotoChanged()) {
                        val fileUri = userProfileStorage.temporaryPhoto()
                        if (fileUri != null) {
                            copyProfilePictureToHypeUseCase.copyProfilePicture(File(fileUri.path))
                        }
                        // Requires the app instance to be available.
                        AppContext.getAppContextHolder()!!
                    }
                    commitTemporaryProfileDataUseCase.commitTemporaryProfileData()
                    // A new profile continues to the hype users screen, while an edit just
                    // returns.
                    if (mode.value == ProfileMode.ADD_NEW_PROFILE) {
                        navigator.showHypeUsers()
                    } else {
                        dispatch(ProfileEditAction.GO_BACK)
                    }
                }
                if (result is FreeMusicResult.Failure) {
                    val failure = result.error
                    // For an unauthorized error, the logout dialog is queued before leaving the
                    // screen. Every other error only shows a snackbar. A result that is neither
                    // Success nor Failure dispatches nothing.
                    if (failure is SlideContainer.Unauthorized) {
                        dispatch(ProfileEditAction.ENQUEUE_LOGOUT_MESSAGE_DIALOG)
                        dispatch(ProfileEditAction.GO_BACK)
                    } else {
                        dispatch(ProfileEditAction.SHOW_REQUEST_FAILURE_SNACKBAR)
                    }
                }
                // Runs after either branch, so a failed save leaves the button usable again.
                isSaving.setValue(false)
                canSave.setValue(true)
            }
        }
    }

    /**
     * Enabled only for a non-blank name plus either a new profile or a prior edit. For example, "
     * " gives false, "Ann" in EDIT_PROFILE before `markEdited` gives false, and "Ann" in
     * ADD_NEW_PROFILE gives true. Changing `username` does not recompute this on its own.
     */
    fun updateSaveButtonState() {
        saveButtonEnabled.setValue(
            !(username.isNullOrBlank()) &&
                    (mode.value == ProfileMode.ADD_NEW_PROFILE || isEdited)
        )
    }

    enum class ProfileMode {
        ADD_NEW_PROFILE,
        EDIT_PROFILE
    }

    enum class ProfileEditAction {
        SHOW_REQUEST_FAILURE_SNACKBAR,
        ENQUEUE_LOGOUT_MESSAGE_DIALOG,
        SHOW_PHOTO_SOURCE_MENU,
        SHOW_PHOTO_SOURCE_AND_REMOVE_MENU,
        START_PICK_PHOTO_INTENT,
        START_TAKE_SELFIE_INTENT,
        SHOW_UNSAVED_CHANGES_DIALOG,
        GO_BACK
    }
}
