/*
 * One click handler shared by two EditProfileFragment dialog buttons and chosen by mode. Mode 0
 * dismisses the dialog and saves through the fragment's view model; mode 1 dismisses it and
 * dispatches GO_BACK. owner must be that fragment.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;

    public DialogClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // In both modes the dialog is dismissed before the view model is called.
        if (this.mode == 0) {
            dialog.dismiss();
            EditProfileFragment.access$getViewModel$p((EditProfileFragment) this.owner).onSaveClicked();
        } else if (this.mode == 1) {
            dialog.dismiss();
            EditProfileFragment.access$getViewModel$p((EditProfileFragment) this.owner).dispatch(EditProfileViewModel.ProfileEditAction.GO_BACK);
        } else {
            throw null;
        }
    }
}
