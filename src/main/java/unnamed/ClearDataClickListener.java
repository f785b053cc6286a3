package unnamed;

import android.view.View;

import com.opera.android.settings.SettingsFragment;
import com.opera.android.settings.StatusButton;

/**
 * Opens the clear browsing data dialog; the dialog shows the regenerated installation id on the
 * status button with the given id.
 */
public class ClearDataClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int statusButtonId;

    public ClearDataClickListener(SettingsFragment fragment, int statusButtonId) {
        this.fragment = fragment;
        this.statusButtonId = statusButtonId;
    }

    @Override
    public void onClick(View view) {
        SettingsFragment.ClearDataDialogFragment dialog = new SettingsFragment.ClearDataDialogFragment();
        dialog.button = (StatusButton) SettingsFragment.getContainer(fragment).findViewById(statusButtonId);
        dialog.show(fragment.getParentFragmentManager(), "clear_browsing_data");
    }
}
