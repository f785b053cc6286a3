/*
 * Shows the night mode dialog, hosted by the settings fragment's activity, when the bound view is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.SettingsFragment;

/**
 * Opens the night mode dialog from the settings screen.
 */
public class NightModeClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public NightModeClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireActivity throws if the fragment is not attached to an activity.
        NightModeDialogFragment.showNightModeDialog(fragment.requireActivity());
    }
}
