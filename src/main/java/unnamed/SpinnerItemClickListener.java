/*
 * Handles a click in a DropdownSpinner's list and resolves the selected item. A valid position
 * reads the item from the adapter; a negative position uses the popup's current selection, or null
 * when the popup is hidden. The listener stores the item with setSelection, forwards the click to
 * the spinner's own listener if one is set, and then dismisses the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
	public final DropdownSpinner spinner;

	public SpinnerItemClickListener(DropdownSpinner dropdownSpinner) {
		this.spinner = dropdownSpinner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		Object selectedItem;
		if(pos < 0) {
			SpinnerListPopup spinnerListPopup = this.spinner.popup;
			if(!spinnerListPopup.isShowing()) {
				selectedItem = null;
			}
			else {
				selectedItem = spinnerListPopup.dropdownSpinner.getSelectedItem();
			}
		}
		else {
			selectedItem = this.spinner.getAdapter().getItem(pos);
		}

		DropdownSpinner.setSelection(this.spinner, selectedItem);

		AdapterView.OnItemClickListener onClickListener = this.spinner.getOnItemClickListener();
		if(onClickListener != null) {
			// A missing view or a negative position is replaced by the popup's selected view,
			// position and id. When the popup is hidden, these become null, -1 and Long.MIN_VALUE.
			if(view == null || pos < 0) {
				SpinnerListPopup spinnerListPopup2 = this.spinner.popup;
				if(!spinnerListPopup2.isShowing()) {
					view = null;
				}
				else {
					view = spinnerListPopup2.dropdownSpinner.getSelectedView();
				}

				spinnerListPopup2 = this.spinner.popup;
				if(!spinnerListPopup2.isShowing()) {
					pos = -1;
				}
				else {
					pos = spinnerListPopup2.dropdownSpinner.getSelectedItemPosition();
				}

				spinnerListPopup2 = this.spinner.popup;
				if(!spinnerListPopup2.isShowing()) {
					id = -9223372036854775808L;
				}
				else {
					id = spinnerListPopup2.dropdownSpinner.getSelectedItemId();
				}
			}

			onClickListener.onItemClick(this.spinner.popup.dropdownSpinner, view, pos, id);
		}

		// Dismissal runs on every click, after the forwarded listener.
		this.spinner.popup.dismiss();
	}
}
