package unnamed;

import android.content.DialogInterface;

/**
 * The buttons of the profile editor's "unsaved changes" dialog: button 0 saves the profile,
 * button 1 leaves the editor without saving.
 */
public class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int button;
    public final EditProfileFragment fragment;

    public DialogButtonListener(int button, EditProfileFragment fragment) {
        this.button = button;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (button == 0) {
            fragment.getViewModel().onSaveClicked();
        } else {
            fragment.close();
        }
    }
}
