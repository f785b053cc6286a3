/*
 * Sets up a page-leave confirmation dialog. After the base class binds the dialog, the reloadPage
 * flag switches the title and both button labels between reload wording and leave wording.
 */
package unnamed;

import android.widget.TextView;

import com.opera.mini.pro.R;

public class BeforeUnloadDialog extends JsDialogFactory {

    /**
     * Chosen once at construction; true selects the reload wording.
     */
    public final boolean reloadPage;

    public BeforeUnloadDialog(BrowserController.ConfirmListener listener, String message, String actionText, boolean reloadPage) {
        super(listener, message, actionText, null);

        this.reloadPage = reloadPage;
    }

    @Override
    public void bindDialog(AlertDialogBuilder alert) {
        // The base binding runs first, so the title and labels set below are the ones that remain.
        super.bindDialog(alert);

        alert.setTitle(reloadPage ? R.string.js_dialog_before_reload_title
                : R.string.js_dialog_before_unload_title);

        TextView negativeButton =
                (TextView) alert.findViewById(R.id.opera_dialog_button_negative);
        negativeButton.setText(reloadPage ? R.string.js_dialog_dont_reload_this_page_button
                : R.string.js_dialog_stay_on_this_page_button);

        TextView positiveButton =
                (TextView) alert.findViewById(R.id.opera_dialog_button_positive);
        positiveButton.setText(reloadPage ? R.string.reload_page_button
                : R.string.js_dialog_leave_this_page_button);
    }
}
