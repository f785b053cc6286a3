package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that asks the user to confirm: a message, a positive and a negative button.
 * Whoever shows it sets the listener that hears the buttons.
 */
public abstract class ConfirmDialogFragment extends DialogFragment {
    public final int messageResId;
    public final int positiveButtonResId;
    public final int negativeButtonResId;
    /** Hears both buttons, told apart by the button argument; may be null. */
    public DialogInterface.OnClickListener listener;

    public ConfirmDialogFragment(int messageResId, int positiveButtonResId, int negativeButtonResId) {
        this.messageResId = messageResId;
        this.positiveButtonResId = positiveButtonResId;
        this.negativeButtonResId = negativeButtonResId;
    }
}
