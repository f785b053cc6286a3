/*
 * Click handler that flips the fragment's selector mode between YEAR and DAY; any other mode is
 * left as it is.
 */
package unnamed;

import android.view.View;

/**
 * Toggle between YEAR and DAY mode
 */
public class DateModeToggleListener implements View.OnClickListener {
    public final DisplayUtils fragment;

    public DateModeToggleListener(DisplayUtils datePickerFragment) {
        this.fragment = datePickerFragment;
    }

    @Override
    public void onClick(View v) {
        DatePickerView.SelectorMode dayMode = DatePickerView.SelectorMode.DAY;
        DatePickerView.SelectorMode yearMode = DatePickerView.SelectorMode.YEAR;

        DisplayUtils fragment = this.fragment;
        // Enum constants are singletons, so == compares the modes correctly.
        if (fragment.selectorMode == yearMode)
            fragment.setSelectorMode(dayMode);
        else if (fragment.selectorMode == dayMode)
            fragment.setSelectorMode(yearMode);
    }
}
