/*
 * Runs once the comment field should have focus. If focus has gone elsewhere it does nothing;
 * otherwise it asks the input method manager to show the keyboard for the field.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.opera.android.bar.EditCommentLayout;

/** Opens the soft keyboard for the comment field once it has gained focus. */
public class FocusGainedRunnable implements Runnable {
    public final EditCommentLayout layout;

    public FocusGainedRunnable(EditCommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Focus may have moved between scheduling and running, and the keyboard would then target
        // the wrong field.
        if (!layout.commentEditText.hasFocus()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) layout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not directly asked for by the user.
            imm.showSoftInput(layout.commentEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
