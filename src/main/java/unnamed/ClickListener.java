/*
 * Routes clicks from two EditProfileFragment buttons through one listener class and picks the
 * behavior by kind: kind 0 asks the view model to open the photo source menu, and kind 1 starts a
 * save.
 */
package unnamed;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                EditProfileViewModel viewModel = EditProfileFragment.access$getViewModel$p((EditProfileFragment)this.owner);
                // The remove option is offered only when the stored image uri already holds a
                // value.
                viewModel.dispatch(viewModel.userProfileStorage.imageUri.getValue() != null ? EditProfileViewModel.ProfileEditAction.SHOW_PHOTO_SOURCE_AND_REMOVE_MENU : EditProfileViewModel.ProfileEditAction.SHOW_PHOTO_SOURCE_MENU);
                break;
            case 1:
                EditProfileFragment.access$getViewModel$p((EditProfileFragment)this.owner).onSaveClicked();
                break;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public ClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
