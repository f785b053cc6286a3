/*
 * Forwards the photo source sheet's three choices to the edit-profile view model: taking a selfie
 * and picking a photo dispatch their start-intent actions, while removing the photo clears the
 * stored temporary photo and then marks the profile as edited.
 */
package unnamed;

public final class SelfiePickerCallbacks implements PhotoSourceSheet.Listener {
    public final EditProfileFragment owner;

    public SelfiePickerCallbacks(EditProfileFragment o) {
        this.owner = o;
    }

    @Override
    public void onTakeSelfie() {
        EditProfileFragment.access$getViewModel$p(owner)
                .dispatch(EditProfileViewModel.ProfileEditAction.START_TAKE_SELFIE_INTENT);
    }

    @Override
    public void onPickPhoto() {
        EditProfileFragment.access$getViewModel$p(owner)
                .dispatch(EditProfileViewModel.ProfileEditAction.START_PICK_PHOTO_INTENT);
    }

    @Override
    public void onRemovePhoto() {
        EditProfileViewModel vm = EditProfileFragment.access$getViewModel$p(owner);
        vm.userProfileStorage.setTemporaryPhoto(null);
        vm.markEdited();
    }
}
