/*
 * Yes/no dialog asking whether to remember a password, or whether to replace it when replace is
 * true.
 */
package unnamed;

import com.opera.android.browser.dialog.PasswordDialogDismissedEvent;
import com.opera.mini.pro.R;

public class RememberPasswordDialog extends ConfirmDialogProvider {
    public RememberPasswordDialog(boolean replace, ConfirmDialogProvider.Listener listener) {
        super(R.string.remember_password_dialog_title, replace ? R.string.replace_password_dialog_message
                : R.string.remember_password_dialog_message, R.string.yes_button, R.string.no_button, new RememberPasswordListener(listener));
    }

    /**
     * Wraps the caller's listener so the dialog's outcome also reaches EventBus.
     */
    public static class RememberPasswordListener
            implements ConfirmDialogProvider.Listener {

        public final ConfirmDialogProvider.Listener listener;

        public RememberPasswordListener(ConfirmDialogProvider.Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(ConfirmDialogProvider.ButtonResult result) {
            // The wrapped listener runs first; the posted event's flag is true only for the
            // positive button, so a negative answer is posted too, as false.
            listener.onResult(result);

            EventBus.post(
                    new PasswordDialogDismissedEvent(result == ConfirmDialogProvider.ButtonResult.POSITIVE));
        }
    }
}
