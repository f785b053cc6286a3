/*
 * On finger release, toggles the dropdown of an AutoCompleteTextView through its DropdownHelper.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class DropdownTouchListener implements View.OnTouchListener {

	public final DropdownHelper dropDownHelper;
	public final AutoCompleteTextView textView;

	public DropdownTouchListener(DropdownHelper helper, AutoCompleteTextView textView) {
		dropDownHelper = helper;
		this.textView = textView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The dirty flag is cleared before toggling whenever the helper reports that its state
			// should reset, so the toggle starts from that cleared state.
			if (dropDownHelper.shouldResetDropdownState()) {
				dropDownHelper.dropdownPopupDirty = false;
			}
			DropdownHelper.toggleDropdown(dropDownHelper, textView);
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch itself.
		return false;
	}
}
