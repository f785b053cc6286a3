/*
 * Creates a dialog of the app's own dialog class from the activity and the fragment's theme, and
 * for that class replaces the base setupDialog. STYLE_NO_TITLE and STYLE_NO_FRAME leave the window
 * alone, STYLE_NO_INPUT makes it neither focusable nor touchable, and all three then call
 * performMenuItem(1). STYLE_NORMAL and other styles return at once, and dialogs of other classes
 * get the base behaviour.
 */
package unnamed;

import android.app.Dialog;
import androidx.fragment.app.DialogFragment;
import android.os.Bundle;
import android.view.WindowManager;

public class OperaDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new OperaDialog(getActivity(), getTheme());
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        if (dialog instanceof OperaDialog) {
            OperaDialog operaDialog = (OperaDialog) dialog;
            switch (style) {
                case STYLE_NO_TITLE:
                case STYLE_NO_FRAME:
                    break;
                case STYLE_NO_INPUT:
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    break;
                default:
                    return;
            }
            operaDialog.performMenuItem(1);
            return;
        }
        super.setupDialog(dialog, style);
    }
}
