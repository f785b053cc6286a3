/*
 * A dialog built by JsDialogFactory from a callback, title and message, with null as the last
 * argument. After the parent binds it, the negative button is hidden with GONE.
 */
package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

public class NegativeButtonHiddenDialog extends JsDialogFactory {

	public NegativeButtonHiddenDialog(BrowserController.ConfirmListener dialogCallback, String        title,
	                           String             message) {
		super(dialogCallback, title, message, null);
	}

	@Override
	public void bindDialog(AlertDialogBuilder dialog) {
		super.bindDialog(dialog);
		dialog.findViewById(R.id.opera_dialog_button_negative)
				.setVisibility(View.GONE);
	}
}
