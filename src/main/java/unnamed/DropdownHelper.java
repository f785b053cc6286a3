package unnamed;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

/**
 * Opens and closes the dropdown of an auto-complete field when it is tapped. A tap that comes
 * right after the popup closed by itself (the same tap dismissed it) does not open it again.
 */
public final class DropdownHelper {
    /** The popup closed by itself just now, so the next toggle is swallowed. */
    public boolean dropdownPopupDirty;
    /** When the popup was last dismissed; Long.MAX_VALUE before the first dismissal. */
    public long dropdownPopupActivatedAt = Long.MAX_VALUE;

    /** Called when the popup closes on its own. */
    public void onDropdownDismissed() {
        dropdownPopupDirty = true;
        dropdownPopupActivatedAt = SystemClock.uptimeMillis();
    }

    /** True when the last dismissal is too old (or unknown) to belong to the current tap. */
    public boolean shouldResetDropdownState() {
        long sinceDismiss = SystemClock.uptimeMillis() - dropdownPopupActivatedAt;
        return sinceDismiss < 0 || sinceDismiss > 300;
    }

    public static void toggleDropdown(DropdownHelper helper, AutoCompleteTextView textView) {
        if (textView == null) {
            return;
        }
        if (helper.shouldResetDropdownState()) {
            helper.dropdownPopupDirty = false;
        }
        if (helper.dropdownPopupDirty) {
            helper.dropdownPopupDirty = false;
            return;
        }
        if (textView.isPopupShowing()) {
            textView.dismissDropDown();
        } else {
            textView.requestFocus();
            textView.showDropDown();
        }
    }
}
