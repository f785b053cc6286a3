package unnamed;

public final class SelfiePickerCallbacks implements PhotoSourceSheet.Listener {
    public final EditProfileFragment owner;

    public SelfiePickerCallbacks(EditProfileFragment o) {
        this.owner = o;
    }

    @Override
    public void onTakeSelfie() {
        EditProfileFragment.viewModelOf(owner)
                .handleAction(EditProfileViewModel.ProfileEditAction.START_TAKE_SELFIE_INTENT);
    }

    @Override
    public void onPickPhoto() {
        EditProfileFragment.viewModelOf(owner)
                .handleAction(EditProfileViewModel.ProfileEditAction.START_PICK_PHOTO_INTENT);
    }

    @Override
    public void onRemovePhoto() {
        EditProfileViewModel vm = EditProfileFragment.viewModelOf(owner);
        vm.userProfileStorage.setTemporaryPhoto(null);
        vm.markEdited();
    }
}
