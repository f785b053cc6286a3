package unnamed;

import android.view.View;

/**
 * Sets the accessibility hint of the calendar mode toggle to name the mode it switches to.
 */
public class ToggleAccessibilityDelegate extends AccessibilityDelegateBase {

    public final CalendarFragment host;

    public ToggleAccessibilityDelegate(CalendarFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
        // While the day selector is visible the hint offers year selection, otherwise day
        // selection.
        info.setHintText(this.host.daySelector.getVisibility() == View.VISIBLE
                ? this.host.getString(MaterialStrings.mtrl_picker_toggle_to_year_selection)
                : this.host.getString(MaterialStrings.mtrl_picker_toggle_to_day_selection));
    }

}
