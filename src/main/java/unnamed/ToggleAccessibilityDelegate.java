/*
 * Adds an accessibility hint to the view it is attached to. The hint names year selection while
 * the host fragment's day selector is visible and day selection otherwise.
 */
package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class ToggleAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final CalendarFragment host;

    public ToggleAccessibilityDelegate(CalendarFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // this.host is the fragment, not the view parameter of the same name. The check runs on
        // each node-info build, so the hint follows later visibility changes.
        info.setHintText(this.host.daySelector.getVisibility() == View.VISIBLE
                ? this.host.getString(MaterialStrings.mtrl_picker_toggle_to_year_selection)
                : this.host.getString(MaterialStrings.mtrl_picker_toggle_to_day_selection));
    }

}
