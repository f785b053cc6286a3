package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;

    public DialogClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Mode 0 confirms and mode 1 goes back; both dismiss the dialog first.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.mode;
        if (i == 0) {
            dialog.dismiss();
            EditProfileFragment.access$getViewModel$p((EditProfileFragment) this.owner).onSaveClicked();
        } else if (i == 1) {
            dialog.dismiss();
            EditProfileFragment.access$getViewModel$p((EditProfileFragment) this.owner).dispatch(EditProfileViewModel.ProfileEditAction.GO_BACK);
        } else {
            // Any other mode throws a NullPointerException.
            throw null;
        }
    }
}
