/*
 * Opens the night mode dialog when a settings item is clicked. The value 300 is passed to the
 * debouncing base class.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.opera.android.settings.SettingsFragment;

public class DelayedViewAction extends DebouncedClickListener {
    public final SettingsFragment fragment;

    public DelayedViewAction(SettingsFragment settingsFragment) {
        super(300);
        this.fragment =settingsFragment;
    }

    @Override
    public void onThrottledClick(View view) {
        Fragment host = fragment;
        // The dialog is shown only while the fragment is added, not detached and not being
        // removed, since getActivity can be null outside that window.
        if (!host.isDetached() && host.isAdded() && !host.isRemoving()) {
            NightModeDialogFragment.showNightModeDialog(host.getActivity());
        }
    }
}
