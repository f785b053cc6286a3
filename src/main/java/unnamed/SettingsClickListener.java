/*
 * Click handler that passes 300 to its debouncing base; a handled click opens a
 * FacebookNotificationsFragment only while the settings fragment is added, not being removed, and
 * its attached flag is false.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.opera.android.settings.SettingsFragment;

public class SettingsClickListener extends DebouncedClickListener {

    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment) {
        super(300);
        this.fragment = fragment;
    }

    @Override
    public void onThrottledClick(View view) {
        Fragment fragment = this.fragment;
        if (!fragment.isRemoving() && fragment.isAdded() && !this.fragment.attached) {
            BaseDialogFragment.showFragment(new FacebookNotificationsFragment());
        }
    }
}
